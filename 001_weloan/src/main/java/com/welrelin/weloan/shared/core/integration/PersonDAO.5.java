package com.welrelin.weloan.shared.core.integration;

import com.welrelin.weloan.logic.core.model.Circulation;
import com.welrelin.weloan.logic.core.model.Note;
import com.welrelin.weloan.logic.core.model.Person;
import com.welrelin.weloan.shared.integration.AbstractDAO;
import com.welrelin.weloan.shared.integration.NoSuchRecordException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for patrons' circulation records, fine and reservation counts and notes. Every
 * method opens its own connection from the datasource and closes it before returning, so no call
 * shares a transaction with another.
 */
public final class PersonDAO extends AbstractDAO {

    /**
     * Adds the patron's circulation info to the {@link Person} passed in.
     * If no record is found, the Person's Circulation is left unchanged.
     *
     * @param person An instance of {@link Person}
     * @param mainLibraryId The id of the main library.
     * @return The same person passed in
     * @throws SQLException
     */
    public Person findCirculationByNbr(Person person, int mainLibraryId) throws SQLException {

        Connection dbConn = null;
        PreparedStatement prepst = null;
        ResultSet rs = null;
        Circulation c = null;

        try {
            dbConn = datasource.getConnection();
            prepst = dbConn.prepareStatement("SELECT PRSN_NBR, PRSN_CIRTN_BRCDE_NBR, "
                    + "PRSN_CIRTN_LCL_NBR "
                    + ",PRSN_LCL_1ST_TYP_CDE "
                    + ",PRSN_LCL_2ND_TYP_CDE "
                    + ",PRSN_LCL_3RD_TYP_CDE "
                    + ",PRSN_LCL_4TH_TYP_CDE "
                    + ",PRSN_CIRTN_TYP_CDE, PRSN_CIRTN_SMRY_TXT, PRSN_CIRTN_UPDT_TMEST "
                    + ",PRSN_CIRTN_BLCKL_DTE "
                    + ",PRSN_CIRTN_DLVRY_IND "
                    + ",PRSN_CIRTN_NOT_BRW_IND "
                    + ",PRSN_CIRTN_TRP_IND, CIR_DTE, CIR_END_DATE "
                    + "FROM PRSN_CIRTN WHERE PRSN_NBR =? AND ORG_NBR=?");
            prepst.setInt(1, person.getPersonNumber());
            prepst.setInt(2, mainLibraryId);

            rs = prepst.executeQuery();
            // Only the first row is read. If several rows match the person and library, the others
            // are ignored, and no ORDER BY decides which row comes first.
            if (rs.next()) { // circ record found
                c = new Circulation();
                c.setUserType(rs.getInt("PRSN_CIRTN_TYP_CDE"));
                c.setTrapSet(rs.getBoolean("PRSN_CIRTN_TRP_IND"));
                c.setLocalCode1(rs.getInt("PRSN_LCL_1ST_TYP_CDE"));
                c.setLocalCode2(rs.getInt("PRSN_LCL_2ND_TYP_CDE"));
                c.setLocalCode3(rs.getInt("PRSN_LCL_3RD_TYP_CDE"));
                c.setLocalCode4(rs.getInt("PRSN_LCL_4TH_TYP_CDE"));
                c.setLocalText(rs.getString("PRSN_CIRTN_SMRY_TXT"));
                c.setLocalNumber(rs.getInt("PRSN_CIRTN_LCL_NBR"));
                c.setBarcode(rs.getString("PRSN_CIRTN_BRCDE_NBR"));
                c.setExpirationDate(rs.getDate("CIR_END_DATE"));
                c.setActivationDate(rs.getDate("CIR_DTE"));

                // These counts are zero placeholders. loadFinesCount and
                // loadReservationsLoanAndNoteCount overwrite them later, and both need the
                // Circulation set here.
                c.setOnLoan(0);//dummy values
                c.setFinesNoPaid(0);
                c.setFinesPaid(0);
                // Delivered is true only when the indicator is exactly 1. A value of 2 gives
                // false, and so does NULL, because getInt returns 0 for SQL NULL.
                c.setDelivered(rs.getInt("PRSN_CIRTN_DLVRY_IND") == 1);
                c.setReservations(0);
                c.setReservationDoc(0);
                c.setReservationCopy(0);
                c.setLastUpdateDate(rs.getDate("PRSN_CIRTN_UPDT_TMEST"));
                c.setBlackListDate(rs.getDate("PRSN_CIRTN_BLCKL_DTE"));
                // The blacklist flag comes only from the date column. A row with no blacklist date
                // counts as not blacklisted.
                c.setBlackList(c.getBlackListDate() != null);
                // The column records "not allowed to borrow", so its value is negated. SQL NULL
                // reads as false through getBoolean, which makes loans allowed.
                c.setLoanAllowed(!rs.getBoolean("PRSN_CIRTN_NOT_BRW_IND")); // borrowing not allowed

                person.setCirculation(c);
            }
        } catch (final Exception e) {
            // Every exception is wrapped, including a SQLException, so callers find the original
            // as the cause.
            throw new SQLException(e);
        } finally {
            // Each close has its own try so that a null left by an earlier failure, or a failing
            // close, does not skip the closes after it. They run in reverse order of opening.
            try {
                rs.close();
            } catch (final Exception ignore) {
            }
            try {
                prepst.close();
            } catch (final Exception ignore) {
            }
            try {
                dbConn.close();
            } catch (final Exception ignore) {
            }
        }
        return person;
    } //findCirculationByNbr(person, mainlib)

    /**
     * Returns {@link Person} that corresponds to an existing {@link Circulation}
     *
     * @param personNbr The id of the patron whose circulation record is loaded.
     * @param mainLibraryNbr The id of the main library.
     * @return A new {@link Person} holding the circulation record
     * @throws NoSuchRecordException
     * @throws SQLException
     */
    public Person findCirculationByNbr(final int personNbr, final int mainLibraryNbr)
            throws SQLException, NoSuchRecordException {

        Connection dbConn = null;
        PreparedStatement prepst = null;
        ResultSet rs = null;

        try {
            dbConn = datasource.getConnection();
            prepst = dbConn.prepareStatement("SELECT PRSN_NBR, PRSN_CIRTN_BRCDE_NBR, "
                    + "PRSN_CIRTN_LCL_NBR "
                    + ",PRSN_LCL_1ST_TYP_CDE "
                    + ",PRSN_LCL_2ND_TYP_CDE "
                    + ",PRSN_LCL_3RD_TYP_CDE "
                    + ",PRSN_LCL_4TH_TYP_CDE "
                    + ",PRSN_CIRTN_TYP_CDE, PRSN_CIRTN_SMRY_TXT, PRSN_CIRTN_UPDT_TMEST "
                    + ",PRSN_CIRTN_BLCKL_DTE "
                    + ",PRSN_CIRTN_DLVRY_IND "
                    + ",PRSN_CIRTN_NOT_BRW_IND "
                    + ",PRSN_CIRTN_TRP_IND, CIR_DTE, CIR_END_DATE "
                    + "FROM PRSN_CIRTN WHERE PRSN_NBR =? AND ORG_NBR=?");
            prepst.setInt(1, personNbr);
            prepst.setInt(2, mainLibraryNbr);

            rs = prepst.executeQuery();
            // Unlike the overload that takes a Person, a missing row is an error here rather than
            // a no-op.
            if (rs.next()) {
                final Person person = new Person();
                person.setPersonNumber(personNbr);
                final Circulation c = new Circulation();
                c.setUserType(rs.getInt("PRSN_CIRTN_TYP_CDE"));
                c.setTrapSet(rs.getBoolean("PRSN_CIRTN_TRP_IND"));
                c.setLocalCode1(rs.getInt("PRSN_LCL_1ST_TYP_CDE"));
                c.setLocalCode2(rs.getInt("PRSN_LCL_2ND_TYP_CDE"));
                c.setLocalCode3(rs.getInt("PRSN_LCL_3RD_TYP_CDE"));
                c.setLocalCode4(rs.getInt("PRSN_LCL_4TH_TYP_CDE"));
                c.setLocalText(rs.getString("PRSN_CIRTN_SMRY_TXT"));
                c.setLocalNumber(rs.getInt("PRSN_CIRTN_LCL_NBR"));
                c.setBarcode(rs.getString("PRSN_CIRTN_BRCDE_NBR"));
                c.setExpirationDate(rs.getDate("CIR_END_DATE"));
                c.setActivationDate(rs.getDate("CIR_DTE"));
                c.setOnLoan(0);//dummy values
                c.setFinesNoPaid(0);
                c.setFinesPaid(0);
                c.setDelivered(rs.getInt("PRSN_CIRTN_DLVRY_IND") == 1);
                c.setReservations(0);
                c.setReservationDoc(0);
                c.setReservationCopy(0);
                c.setLastUpdateDate(rs.getDate("PRSN_CIRTN_UPDT_TMEST"));
                c.setBlackListDate(rs.getDate("PRSN_CIRTN_BLCKL_DTE"));
                c.setBlackList(c.getBlackListDate() != null);
                c.setLoanAllowed(!rs.getBoolean("PRSN_CIRTN_NOT_BRW_IND")); // borrowing not allowed
                person.setCirculation(c);
                return person;
            } else {
                throw new NoSuchRecordException();
            }

        } catch (final NoSuchRecordException e) {
            throw e;
        } catch (final SQLException e) {
            throw e;
        } catch (final Exception e) {
            throw new SQLException(e); // Re-throw the exception as a SQLException
        } finally {
            try {
                rs.close();
            } catch (final Exception ignore) {
            }
            try {
                prepst.close();
            } catch (final Exception ignore) {
            }
            try {
                dbConn.close();
            } catch (final Exception ignore) {
            }
        }
    } //findCirculationByNbr(nbr,lib)

    /**
     * Loads the counts of unpaid and paid fines of a person into the
     * person's circulation record.
     *
     * @param person An instance of {@link Person}
     * @param mainLibraryNbr The id of the main library.
     * @param homeLibraryNbr The id of the branch library
     **/
    public void loadFinesCount(final Person person, final int mainLibraryNbr,
            final int homeLibraryNbr) throws SQLException {

        Connection dbConn = null;
        PreparedStatement prepst = null;
        ResultSet rs = null;

        // Unpaid means a balance above 0 and paid means a balance of exactly 0. Rows with a
        // negative or NULL balance fall in neither count. Fines from either the main or the home
        // library are counted.
        final String fineNoPaidQuery = "SELECT COUNT(*) FINESNOPAID FROM PRSN_FINE WHERE PRSN_NBR =? "
                + "AND prsn_fine_blnc_due_amt > 0 AND ( ORG_NBR = ? or ORG_NBR = ? )", finePaidQuery = "SELECT COUNT(*) FINESPAID "
                + "FROM PRSN_FINE WHERE PRSN_NBR = ? AND prsn_fine_blnc_due_amt = 0 AND  ( ORG_NBR = ? or ORG_NBR = ? )";

        try {
            dbConn = datasource.getConnection();
            // Each subquery returns exactly one row, so joining them gives one row holding both
            // counts. Placeholders 1-3 belong to the unpaid query and 4-6 to the paid one.
            prepst = dbConn.prepareStatement("SELECT * FROM "
                    + "(" + fineNoPaidQuery + "), "
                    + "(" + finePaidQuery + ")");
            prepst.setInt(1, person.getPersonNumber());
            prepst.setInt(2, mainLibraryNbr);
            prepst.setInt(3, homeLibraryNbr);

            prepst.setInt(4, person.getPersonNumber());
            prepst.setInt(5, mainLibraryNbr);
            prepst.setInt(6, homeLibraryNbr);

            rs = prepst.executeQuery();
            if (rs.next()) {
                // This needs a Circulation already on the person. Without one, the
                // NullPointerException is wrapped into a SQLException. The labels match the
                // upper-case aliases because JDBC column labels are case-insensitive.
                person.getCirculation().setFinesNoPaid(rs.getInt("FinesNoPaid"));
                person.getCirculation().setFinesPaid(rs.getInt("FinesPaid"));
            }

        } catch (final Exception e) {
            throw new SQLException(e);
        } finally {
            try {
                rs.close();
            } catch (final Exception ignore) {
            }
            try {
                prepst.close();
            } catch (final Exception ignore) {
            }
            try {
                dbConn.close();
            } catch (final Exception ignore) {
            }
        }
    } //loadFinesCount(person,lib1,lib2)

    /**
     * Loads the counts of copy reservations, document reservations,
     * reservations, loans and notes into the person's circulation record.
     *
     * @param person An instance of {@link Person}
     * @param mainLibraryNbr The id of the main library
     * @param homeLibraryNbr The id of the branch library, used for the loans count
     *
     **/
    public void loadReservationsLoanAndNoteCount(final Person person,
            final int mainLibraryNbr, final int homeLibraryNbr) throws SQLException {
        Connection dbConn = null;
        PreparedStatement prepst = null;
        ResultSet rs = null;

        try {
            dbConn = datasource.getConnection();
            // The copy and document counts differ only in CPY_ID_NBR: nonzero marks a copy hold
            // and 0 a document hold. A NULL CPY_ID_NBR falls in neither count, because NOT (NULL =
            // 0) is not true.
            prepst = dbConn.prepareStatement("SELECT * FROM "
                    + "(SELECT COUNT(*) COPYRESERVATIONCOUNT  FROM CIRTN_HLD WHERE PRSN_NBR = ? AND ORG_NBR = ? AND BIB_ITM_NBR IS NOT NULL AND NOT CPY_ID_NBR = 0),"
                    + "(SELECT COUNT(*) DOCRESERVATIONCOUNT FROM CIRTN_HLD WHERE PRSN_NBR = ? AND ORG_NBR = ? AND BIB_ITM_NBR IS NOT NULL AND CPY_ID_NBR = 0),"
                    + "(SELECT COUNT(*) RESERVATIONSCOUNT FROM CIRTN_HLD  WHERE PRSN_NBR = ? AND ORG_NBR = ? AND TME_HLD_STRT_DTE IS NOT NULL AND TME_HLD_END_DTE IS NOT NULL AND TME_HLD_STUS_IND IS NOT NULL), "
                    + "(SELECT COUNT(*) LOANSCOUNT FROM CIRT_ITM WHERE PRSN_NBR = ? AND ORG_NBR = ?), "
                    + "(SELECT COUNT(*) NOTESCOUNT FROM PRSN_NTE WHERE PRSN_NBR = ?)");

            // There are nine placeholders in subquery order. Holds use the main library, loans use
            // the home library, and notes are counted across all libraries, so the last subquery
            // takes only the person.
            prepst.setInt(1, person.getPersonNumber());
            prepst.setInt(2, mainLibraryNbr);
            prepst.setInt(3, person.getPersonNumber());
            prepst.setInt(4, mainLibraryNbr);
            prepst.setInt(5, person.getPersonNumber());
            prepst.setInt(6, mainLibraryNbr);
            prepst.setInt(7, person.getPersonNumber());
            prepst.setInt(8, homeLibraryNbr);
            prepst.setInt(9, person.getPersonNumber());

            rs = prepst.executeQuery();
            if (rs.next()) {
                person.getCirculation().setReservationCopy(rs.getInt("COPYRESERVATIONCOUNT"));
                person.getCirculation().setReservationDoc(rs.getInt("DOCRESERVATIONCOUNT"));
                person.getCirculation().setReservations(rs.getInt("RESERVATIONSCOUNT"));
                person.getCirculation().setOnLoan(rs.getInt("LOANSCOUNT"));
                person.getCirculation().setNotesCount(rs.getInt("NOTESCOUNT"));
            }

        } catch (final SQLException e) {
            throw e;
        } catch (final Exception e) {
            throw new SQLException(e);
        } finally {
            try {
                rs.close();
            } catch (final Exception ignore) {
            }
            try {
                prepst.close();
            } catch (final Exception ignore) {
            }
            try {
                dbConn.close();
            } catch (final Exception ignore) {
            }
        }

    } //loadReservationsLoanAndNoteCount(person,mainlib,homelib)

    /**
     * Loads the notes for a patron, sorted.
     *
     * @param personNbr The id of a patron you can retrieve notes for.
     * @param mainLibraryNbr The id of the main library (not used by the query)
     * @return A List with {@link Note} objects
     * @throws SQLException
     */
    public List<Note> findNotesByNbr(int personNbr, int mainLibraryNbr)
            throws SQLException {

        Connection dbConn = null;
        PreparedStatement prepst = null;
        ResultSet rs = null;
        List<Note> ns = new ArrayList<Note>();
        Note n = null;

        try {
            dbConn = datasource.getConnection();
            // The outer join keeps notes whose library has no ORG_NME row; their main library name
            // is null. Notes from every library are returned, whatever mainLibraryNbr is.
            prepst = dbConn.prepareStatement("SELECT * FROM PRSN_NTE A "
                    + "LEFT OUTER JOIN ORG_NME B "
                    + "ON A.ORG_NBR=B.ORG_NBR WHERE PRSN_NBR = ?");
            prepst.setInt(1, personNbr);
            rs = prepst.executeQuery();

            while (rs.next()) {
                n = new Note();
                n.setNote(rs.getString("PRSN_NTE_CNTNT_DSC"));
                n.setNoteNbr(rs.getInt("PRSN_NTE_NBR"));
                // Both tables have ORG_NBR. JDBC returns the first column with a given label,
                // which is the note's own column because A's columns come first.
                n.setOrgNbr(rs.getInt("ORG_NBR"));
                n.setMainLibrary(rs.getString("ORG_FR_NME"));
                ns.add(n);
            }

            // Sorted by Note's natural ordering. A patron with no notes gets an empty list, not an
            // exception.
            Collections.sort(ns);

        } catch (final Exception e) {
            throw new SQLException(e);
        } finally {
            try {
                rs.close();
            } catch (final Exception ignore) {
            }
            try {
                prepst.close();
            } catch (final Exception ignore) {
            }
            try {
                dbConn.close();
            } catch (final Exception ignore) {
            }
        }
        return ns;
    } //findNotesByNbr(nbr,lib)

    /**
     * <p>Inserts a note for a patron.</p>
     *
     * @param person The patron the note belongs to.
     * @param n A note to be inserted in the database
     * @param mainLibraryNbr - the main library number
     * @throws SQLException
     **/
    public void insertNote(final Person person, final Note n, final int mainLibraryNbr)
            throws SQLException {

        Connection dbConn = null;
        PreparedStatement prepst = null;

        try {
            dbConn = datasource.getConnection();
            prepst = dbConn.prepareStatement("INSERT INTO AMICUS.PRSN_NTE "
                    + "(PRSN_NBR, PRSN_NTE_NBR, PRSN_NTE_CNTNT_DSC,ORG_NBR ) VALUES (?,?,?,?)");
            prepst.setInt(1, person.getPersonNumber());
            // The note number comes from the caller. Nothing here generates it.
            prepst.setInt(2, n.getNoteNbr());
            prepst.setString(3, n.getNote());
            prepst.setInt(4, mainLibraryNbr);
            prepst.executeUpdate();
        } catch (final Exception e) {
            throw new SQLException(e);
        } finally {
            try {
                prepst.close();
            } catch (final Exception ignore) {
            }
            try {
                dbConn.close();
            } catch (final Exception ignore) {
            }
        } // try-finally
    }

    /**
     * <p>Updates or inserts a note for a patron.</p>
     *
     * @param person The person to add the note to.
     * @param n The note to be added.
     * @param mainLibraryNbr The main library number.
     *
     * @throws SQLException If an error at a database operation occurred.
     **/
    public void upsertNote(final Person person, final Note n, final int mainLibraryNbr)
            throws SQLException {
        Connection dbConn = null;
        PreparedStatement prepst = null;
        try {
            dbConn = datasource.getConnection();

            // The single-row source from DUAL carries the bound values. A note matches on person,
            // note number and library, and a match updates only the text.
            final String sqlSyntax = "MERGE INTO PRSN_NTE dst "
                    + "USING ( SELECT ? PRSN_NBR, ? PRSN_NTE_NBR, ? PRSN_NTE_CNTNT_DSC, ? ORG_NBR FROM DUAL) src "
                    + "ON (dst.PRSN_NBR = src.PRSN_NBR AND dst.PRSN_NTE_NBR = src.PRSN_NTE_NBR AND dst.ORG_NBR = src.ORG_NBR) "
                    + "WHEN MATCHED THEN UPDATE SET dst.PRSN_NTE_CNTNT_DSC = src.PRSN_NTE_CNTNT_DSC "
                    + "WHEN NOT MATCHED THEN INSERT (dst.PRSN_NBR, dst.PRSN_NTE_NBR, dst.PRSN_NTE_CNTNT_DSC, dst.ORG_NBR) "
                    + "VALUES (src.PRSN_NBR, src.PRSN_NTE_NBR, src.PRSN_NTE_CNTNT_DSC, src.ORG_NBR) ";

            prepst = dbConn.prepareStatement(sqlSyntax);
            prepst.setInt(1, person.getPersonNumber());
            prepst.setInt(2, n.getNoteNbr());
            prepst.setString(3, n.getNote());
            prepst.setInt(4, mainLibraryNbr);

            prepst.executeUpdate();
        } catch (final Exception e) {
            throw new SQLException(e);
        } finally {
            try {
                prepst.close();
            } catch (final Exception ignore) {
            }
            try {
                dbConn.close();
            } catch (final Exception ignore) {
            }
        }
    } // upsertNote(Person, Note, int)

    /**
     * <p>Deletes a note of a patron for the given main library.</p>
     *
     * @param personNbr The patronnumber you want to delete a note for.
     * @param noteNbr The notenumber you want to delete.
     * @param orgNbr The main library number for which you want to delete the note.
     *
     * @throws SQLException If an error at a database operation occurred.
     **/
    public void deleteNote(int personNbr, int noteNbr, int orgNbr) throws SQLException {

        Connection dbConn = null;
        PreparedStatement prepst = null;

        try {
            dbConn = datasource.getConnection();
            prepst = dbConn.prepareStatement("DELETE FROM PRSN_NTE WHERE PRSN_NBR = ? AND PRSN_NTE_NBR = ? AND ORG_NBR = ?");
            prepst.setInt(1, personNbr);
            prepst.setInt(2, noteNbr);
            prepst.setInt(3, orgNbr);
            // The number of rows deleted is not checked, so deleting a note that does not exist
            // completes without error.
            prepst.executeUpdate();

        } catch (final Exception e) {
            throw new SQLException(e);
        } finally {
            try {
                prepst.close();
            } catch (final Exception ignore) {
            }
            try {
                dbConn.close();
            } catch (final Exception ignore) {
            }
        }
    }

    /**
     *
     * <P>Retrieves the maximum note number given in amicus for a patron.</P>
     *
     * @param personNbr The patron whose notes are looked at.
     * @param mainLibraryId The main library number (not used by the query).
     *
     * @return The highest note number
     * @throws NoSuchRecordException If the query returned no row.
     * @throws SQLException If an error occurred before or during a database operation was called.
     **/
    public int getMaxNoteNbr(final int personNbr, final int mainLibraryId)
            throws SQLException, NoSuchRecordException {
        Connection dbConn = null;
        PreparedStatement prepst = null;
        ResultSet rs = null;

        try {
            dbConn = datasource.getConnection();
            // MAX over no rows still returns one row, holding NULL, and getInt reads it as 0. A
            // patron without notes therefore gets 0 rather than NoSuchRecordException. The maximum
            // covers notes from all libraries.
            prepst = dbConn.prepareStatement("SELECT MAX(PRSN_NTE_NBR) AS MAX_PRSN_NTE_NBR "
                    + "FROM PRSN_NTE WHERE PRSN_NBR = ?");
            prepst.setInt(1, personNbr);
            rs = prepst.executeQuery();
            if (rs.next()) {
                return rs.getInt("MAX_PRSN_NTE_NBR");
            } else {
                throw new NoSuchRecordException();
            }
        } catch (final NoSuchRecordException e) {
            throw new NoSuchRecordException();
        } catch (final SQLException e) {
            throw e;
        } catch (final Exception e) {
            throw new SQLException(e);
        } finally {
            try {
                rs.close();
            } catch (final Exception ignore) {
            }
            try {
                prepst.close();
            } catch (final Exception ignore) {
            }
            try {
                dbConn.close();
            } catch (final Exception ignore) {
            }
        }
    }//getMaxNoteNbr(patron,lib)

} //PersonDAO
