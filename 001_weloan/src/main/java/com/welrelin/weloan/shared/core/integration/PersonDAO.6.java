package com.welrelin.weloan.shared.core.integration;
import com.welrelin.weloan.logic.core.model.Circulation;
import com.welrelin.weloan.logic.core.model.Person;
import com.welrelin.weloan.shared.integration.AbstractDAO;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

/**
 * This DAO provides basic CRUD access to Person objects and their related circulation contacts.
 * 
 */
public final class PersonDAO extends AbstractDAO {
	/**
	 * Persists the given person and creates its related role, circulation and statistics entries.
	 * 
	 * @param person
	 * @param mainLibraryNumber
	 * @param branchLibraryNumber
	 */
	public void insertPerson(Person person, int mainLibraryNumber, int branchLibraryNumber) throws SQLException {
		// The statements run one after another with no commit or rollback here. Whether earlier
		// inserts remain after a later one fails depends on the connection's auto-commit setting.
		Connection connection = null;
		PreparedStatement queryStatement = null;
		PreparedStatement roleStatement = null;
		PreparedStatement circulationStatement = null;
		PreparedStatement statisticsStatement = null;
		try {
			connection = datasource.getConnection();
			
			// The person object keeps the drawn number and creation date even if a later insert
			// fails.
			person.setPersonNumber(getNextNumber(connection, "QQ"));
			person.setCreationDate(new java.sql.Date(System.currentTimeMillis()));
			// The millis are copied rather than the object shared, so the creation date and the
			// circulation's update date hold the same instant.
			person.getCirculation().setLastUpdateDate(new java.sql.Date(person.getCreationDate().getTime()));
			
			queryStatement = connection.prepareStatement("INSERT INTO PRSN(PRSN_NBR, LCKG_VRSN_UPDT_NBR, PRSN_TTL_CDE, LANG_PRFNC_CDE, PRSN_1ST_NME, PRSN_1ST_NME_SRT_FORM, PRSN_INITL_NME, PRSN_MDDL_NME, PRSN_SRNME_NME, PRSN_SRNME_SRT_FORM, FNC_ACNT_STNDG_IND, PST_EXPTN_IND, GST_EXPTN_IND, PRVCL_SERV_TAX_EXPTN_IND, CRTN_DATE) VALUES (?, 1, ?, ?, ?, ?, ?, ?, ?, ?, '0', '0', '0', '0', ?)");
			queryStatement.setInt(1, person.getPersonNumber());
			queryStatement.setInt(2, person.getTitle());
			queryStatement.setInt(3, person.getPreferredLang());
			queryStatement.setString(4, person.getName());
			queryStatement.setString(5, getNormalizedSortForm(connection, person.getName()));
			queryStatement.setString(6, person.getInitials());
			queryStatement.setString(7, person.getSecondName());
			queryStatement.setString(8, person.getSurname());
			queryStatement.setString(9, getNormalizedSortForm(connection, person.getSurname()));
			queryStatement.setDate(10, new java.sql.Date(person.getCreationDate().getTime()));
			queryStatement.executeUpdate();
			queryStatement.close();
			
			roleStatement = connection.prepareStatement("INSERT INTO PRSN_ROLE_ACS_PNT(PRSN_NBR, ORG_NBR, PRSN_ROLE_TYP_CDE, PRSN_STRT_DTE) VALUES (?, ?, 114, ?)");
			roleStatement.setInt(1, person.getPersonNumber());
			roleStatement.setInt(2, mainLibraryNumber);		
			roleStatement.setDate(3, new java.sql.Date(person.getCreationDate().getTime()));
			roleStatement.executeUpdate();
			roleStatement.close();
			
			circulationStatement = connection.prepareStatement("INSERT INTO PRSN_CIRTN(ORG_NBR, PRSN_NBR, PRSN_CIRTN_BRCDE_NBR, PRSN_CIRTN_TYP_CDE, PRSN_CIRTN_UPDT_TMEST, PRSN_LCL_1ST_TYP_CDE,  PRSN_LCL_2ND_TYP_CDE, PRSN_LCL_3RD_TYP_CDE, PRSN_LCL_4TH_TYP_CDE, PRSN_CIRTN_LCL_NBR,  PRSN_CIRTN_DLVRY_IND, PRSN_CIRTN_NOT_BRW_IND, PRSN_CIRTN_TRP_IND) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, '0', '0', '0')");
			circulationStatement.setInt(1, mainLibraryNumber);
			circulationStatement.setInt(2, person.getPersonNumber());
			// The same fixedCharPadding(..., 14) form is used wherever PRSN_CIRTN_BRCDE_NBR is
			// written, so barcodes stored in different tables compare equal.
			circulationStatement.setString(3, fixedCharPadding(person.getCirculation().getBarcode(), 14));
			circulationStatement.setInt(4, person.getCirculation().getUserType());
			circulationStatement.setTimestamp(5, new Timestamp(person.getCirculation().getLastUpdateDate().getTime()));
			circulationStatement.setInt(6, person.getCirculation().getLocalCode1());
			circulationStatement.setInt(7, person.getCirculation().getLocalCode2());
			circulationStatement.setInt(8, person.getCirculation().getLocalCode3());
			circulationStatement.setInt(9, person.getCirculation().getLocalCode4());
			circulationStatement.setInt(10, person.getCirculation().getLocalNumber());
			circulationStatement.executeUpdate();
			circulationStatement.close();
			
			// Parameter indexes skip LOAN_PRD_CDE, which is the literal '0'. So ?3 is
			// PRSN_CIRTN_TYP_CDE, ?4 to ?7 are the four local codes, ?8 is CIRTN_STATS_TYP_CDE and
			// ?9 is the barcode.
			statisticsStatement = connection.prepareStatement("INSERT INTO S_CIRTN_STATS(ORG_NBR, CIRTN_STATS_TMEST, LOAN_PRD_CDE, PRSN_CIRTN_TYP_CDE, PRSN_LCL_1ST_TYP_CDE, PRSN_LCL_2ND_TYP_CDE, PRSN_LCL_3RD_TYP_CDE, PRSN_LCL_4TH_TYP_CDE, CIRTN_STATS_TYP_CDE, PRSN_CIRTN_BRCDE_NBR) VALUES (?, ?,'0', TO_NUMBER(?), ?, ?, ?, ?, ?, ?)");
			// Statistics are recorded against the branch library, while the role and circulation
			// rows use the main library.
			statisticsStatement.setInt(1, branchLibraryNumber);
			// This is a fresh clock read, so it can be a few milliseconds after the creation date.
			statisticsStatement.setTimestamp(2, new Timestamp(System.currentTimeMillis()));
			// The statistics row takes fixed codes, not the person's user type or local codes.
			statisticsStatement.setInt(3, 1);
			statisticsStatement.setInt(4, 1);
			statisticsStatement.setInt(5, 1);
			statisticsStatement.setInt(6, 1);
			statisticsStatement.setInt(7, 1);
			statisticsStatement.setInt(8, 8);
			statisticsStatement.setString(9, fixedCharPadding(person.getCirculation().getBarcode(), 14));
			statisticsStatement.executeUpdate();
			statisticsStatement.close();
			
		} catch (SQLException sqle) {
			throw sqle;
		} catch (Exception e) {
			// Non-SQL failures, such as a NullPointerException from a person without a
			// circulation, reach the caller as an SQLException.
			throw new SQLException(e);
		} finally {
			// Statements closed above, or never created and still null, are closed again here. The
			// catch swallows the resulting exceptions, and closing an already closed statement has
			// no effect.
			try {
				queryStatement.close();
			} catch (Exception ignore) { }
			try {
				roleStatement.close();
			} catch (Exception ignore) { }
			try {
				circulationStatement.close();
			} catch (Exception ignore) { }
			try {
				statisticsStatement.close();
			} catch (Exception ignore) { }
			try {
				connection.close();
			} catch (Exception ignore) { }
		}
	}
	
	/**
	 * Persists the given circulation contact, specified by the passed main library and represented by an instance of <b>Circulation</b>. Both related
	 * person role and circulation entries are being made.
	 * 
	 * @param personNumber
	 * @param circulation
	 * @param mainLibraryId
	 */
	public void insertCirculation(int personNumber, Circulation circulation, int mainLibraryId) throws SQLException {
		Connection conn = null;
		PreparedStatement ps = null;

		try {
			String trapSet = (circulation.isTrapSet() ? "1" : "0");
			
			conn = datasource.getConnection();

			ps = conn.prepareStatement("INSERT INTO PRSN_ROLE_ACS_PNT(PRSN_NBR, ORG_NBR, PRSN_ROLE_TYP_CDE, PRSN_STRT_DTE) VALUES (?, ?, 114, ?)");
			ps.setInt(1, personNumber);
			ps.setInt(2, mainLibraryId);
			ps.setDate(3, new java.sql.Date(System.currentTimeMillis()));
			ps.executeUpdate();
			ps.close();
			
			// The trap indicator is passed as the string "1" or "0" and converted with TO_CHAR(?).
			ps = conn.prepareStatement("INSERT INTO PRSN_CIRTN(ORG_NBR, PRSN_NBR, PRSN_CIRTN_BRCDE_NBR, PRSN_CIRTN_TYP_CDE, PRSN_CIRTN_UPDT_TMEST, PRSN_CIRTN_DLVRY_IND, PRSN_CIRTN_NOT_BRW_IND, PRSN_CIRTN_TRP_IND, PRSN_LCL_1ST_TYP_CDE, PRSN_LCL_2ND_TYP_CDE, PRSN_LCL_3RD_TYP_CDE, PRSN_LCL_4TH_TYP_CDE) VALUES (?, ?, ?, ?, ?, '0', '0', TO_CHAR(?),?, ?, ?, ?)");
			ps.setInt(1, mainLibraryId);
			ps.setInt(2, personNumber);
			ps.setString(3, fixedCharPadding(circulation.getBarcode(), 14));
			ps.setInt(4, circulation.getUserType());
			// java.sql.Date keeps the full millis, so the timestamp still carries the time of day.
			ps.setTimestamp(5, new Timestamp(new java.sql.Date(System.currentTimeMillis()).getTime()));
			ps.setString(6, trapSet);
			ps.setInt(7, circulation.getLocalCode1());
			ps.setInt(8, circulation.getLocalCode2());
			ps.setInt(9, circulation.getLocalCode3());
			ps.setInt(10, circulation.getLocalCode4());
			ps.executeUpdate();
			
			// This opens its own connection and ignores conn, so it sees the row inserted above
			// only if that insert is already committed. It sets the flag on every PRSN_CIRTN row
			// of the person, in any library.
			globallyUpdateTrapsetFlag(personNumber, trapSet, conn);
		} catch (SQLException sqle) {
			throw sqle;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {						
			try {
				// If the second prepare failed, ps still refers to the first statement, which is
				// already closed; closing it again has no effect.
				ps.close();
			} catch (Exception ignore) { }
			try {
				conn.close();
			} catch (Exception ignore) { }
		}
	}
	
	/**
	 * Creates an RFID entry for the given person and main library, then sets the given tag on all RFID entries of the person.
	 * Does nothing if no tag is given.
	 * 
	 * @param personNumber
	 * @param mainLibraryId
	 * @param tagId
	 */
	public void createRfidEntry(int personNumber, int mainLibraryId, String tagId) throws SQLException {
		if (tagId == null || tagId.trim().length() == 0) {
			// No RFID value given; do nothing but return
			return;
		}

		Connection conn = null;
		PreparedStatement ps = null;

		try {
			conn = datasource.getConnection();
			ps = conn.prepareStatement("insert into rfid.accountutentifinali (prsn_nbr, bibid, tagid) values (?, ?, ?)");
			ps.setInt(1, personNumber);
			ps.setInt(2, mainLibraryId);
			ps.setString(3, tagId);
			ps.executeUpdate();
		} catch (Exception e) {
			// a failed insert is ignored; the update below still sets the tag
		} finally {
			try {
				ps.close();
			} catch (Exception ignore) { }
		}

		PreparedStatement updateps = null;

		// If no connection was obtained above, conn is null here and the resulting
		// NullPointerException reaches the caller as an SQLException.
		try {
			// The tag is written to every entry of the person, whatever the bibid. All entries end
			// up sharing it, even when the insert above failed, for example because a row already
			// existed.
			updateps = conn.prepareStatement("update rfid.accountutentifinali set tagid = ? where prsn_nbr = ?");
			updateps.setString(1, tagId);
			updateps.setInt(2, personNumber);
			updateps.executeUpdate();
		} catch (SQLException sqle) {
			throw sqle;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				updateps.close();
			} catch (Exception ignore) { }
			try {
				conn.close();
			} catch (Exception ignore) { }
		}
	}

	/**
	 * Checks if an RFID entry already exists for the circulation specified by his personNumber and mainLibraryId.
	 * 
	 * @param personNumber
	 * @param mainLibraryId
	 */
	public boolean existsRfidEntry(int personNumber, int mainLibraryId) throws SQLException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			conn = datasource.getConnection();
			ps = conn.prepareStatement("select tagid from rfid.accountutentifinali where prsn_nbr=? and bibid=?");
			ps.setInt(1, personNumber);
			ps.setInt(2, mainLibraryId);
			rs = ps.executeQuery();

			// This is true as soon as one row exists, even if its tagid is null.
			return rs.next();
		} catch (SQLException sqle) {
			throw sqle;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) { }
			try {
				ps.close();
			} catch (Exception ignore) { }
			try {
				conn.close();
			} catch (Exception ignore) { }
		}

	}

	/**
	 * Returns the currently set RFID tag, or null if there is no entry.
	 * 
	 * @param personNumber
	 * @param mainLibraryId
	 */
	public String getRfid(int personNumber, int mainLibraryId) throws SQLException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			conn = datasource.getConnection();
			ps = conn.prepareStatement("select tagid from rfid.accountutentifinali where prsn_nbr=? and bibid=?");
			ps.setInt(1, personNumber);
			ps.setInt(2, mainLibraryId);
			rs = ps.executeQuery();
			
			// Only the first matching row is read. A null tagid also returns null, so it cannot be
			// told apart from a missing entry.
			if (rs.next()) {
				return rs.getString("tagid");
			} else {
				return null;
			}
		} catch (SQLException sqle) {
			throw sqle;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) { }
			try {
				ps.close();
			} catch (Exception ignore) { }
			try {
				conn.close();
			} catch (Exception ignore) { }
		}
	}
	
	/**
	 * Updates the person related information from the given <b>Person</b> instance.
	 * 
	 * @param person
	 */
	public void updatePerson(Person person) throws SQLException {
		Connection connection = null;
		PreparedStatement queryStatement = null;
		
		try {
			connection = datasource.getConnection();
			queryStatement = connection.prepareStatement("UPDATE PRSN SET PRSN_TTL_CDE = ?, LANG_PRFNC_CDE = ?, BLNG_GRP_1_CDE = ?, PRSN_SRNME_SRT_FORM = ?, PRSN_1ST_NME_SRT_FORM = ?, PRSN_1ST_NME = ?, PRSN_INITL_NME = ?, PRSN_SRNME_NME = ?, PRSN_MDDL_NME = ?, BIRTH_DTE = ?, CRTN_DATE = ? WHERE PRSN_NBR = ?");
			// The title code comes from the person's circulation, so getCirculation() must not be
			// null.
			queryStatement.setInt(1, person.getCirculation().getTitleType());
			queryStatement.setInt(2, person.getPreferredLang());
			// BLNG_GRP_1_CDE is reset to 0 on every update.
			queryStatement.setInt(3, 0);
			queryStatement.setString(4, getNormalizedSortForm(connection, person.getSurname()));
			queryStatement.setString(5, getNormalizedSortForm(connection, person.getName()));
			queryStatement.setString(6, person.getName());
			queryStatement.setString(7, person.getInitials());
			queryStatement.setString(8, person.getSurname());
			queryStatement.setString(9, person.getSecondName());
			// A null birth or creation date clears the column instead of keeping the stored value.
			queryStatement.setDate(10, (person.getBirthDate() == null ? null : new java.sql.Date(person.getBirthDate().getTime())));
			queryStatement.setDate(11, (person.getCreationDate() == null ? null : new java.sql.Date(person.getCreationDate().getTime())));
			queryStatement.setInt(12, person.getPersonNumber());
			queryStatement.executeUpdate();
		} catch (SQLException sqle) {
			throw sqle;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				queryStatement.close();
			} catch (Exception ignore) { }
			try {
				connection.close();
			} catch (Exception ignore) { }
		}
	}
	
	/**
	 * Updates the trapset flag on all of the person's entries in the "PRSN_CIRTN" table, using a connection of its own.
	 * 
	 * @param personNumber
	 * @param trapset
	 * @param conn
	 */
	public void globallyUpdateTrapsetFlag(int personNumber, String trapset, Connection conn) throws SQLException {
		PreparedStatement statement = null;
		Connection connection = null;
		
		try {
			connection = datasource.getConnection();
			// The trapset value is stored as given; the callers here pass "1" or "0".
			statement = connection.prepareStatement("UPDATE PRSN_CIRTN SET PRSN_CIRTN_TRP_IND=? WHERE PRSN_NBR=?");
			statement.setString(1, trapset);
			statement.setInt(2, personNumber);
			statement.executeUpdate();
		} catch (SQLException sqle) {
			throw sqle;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				statement.close();
			} catch (Exception ignore) { }
			try {
				connection.close();
			} catch (Exception ignore) { }
		}
	}
	
	/**
	 * Updates the circulation contact entry, distinguished by main library and person.
	 * 
	 * @param personNumber
	 * @param circulation
	 * @param mainLibraryNumber
	 * @param branchLibraryNumber
	 */
	public void updateCirculation(int personNumber, Circulation circulation, int mainLibraryNumber, int branchLibraryNumber) throws SQLException {		
		Connection connection = null;
		PreparedStatement updateStatement = null;
		
		try {
			String trapset = (circulation.isTrapSet() ? "1" : "0");
	
			connection = datasource.getConnection();
			// The WHERE clause matches either library number, so up to two rows of the person are
			// changed. When both numbers are equal, only that library's row is.
			updateStatement = connection.prepareStatement("UPDATE PRSN_CIRTN SET PRSN_CIRTN_BRCDE_NBR=?, PRSN_CIRTN_LCL_NBR=?, PRSN_LCL_1ST_TYP_CDE=?, PRSN_LCL_2ND_TYP_CDE=?, PRSN_LCL_3RD_TYP_CDE=?, PRSN_LCL_4TH_TYP_CDE=?, PRSN_CIRTN_TYP_CDE=?, PRSN_CIRTN_UPDT_TMEST=?, PRSN_CIRTN_BLCKL_DTE=?, PRSN_CIRTN_DLVRY_IND=TO_CHAR(?), PRSN_CIRTN_NOT_BRW_IND=?, PRSN_CIRTN_TRP_IND=TO_CHAR(?), PRSN_CIRTN_SMRY_TXT=?, CIR_DTE=?, CIR_END_DATE=? WHERE PRSN_NBR=? AND (ORG_NBR=? OR ORG_NBR=?)");
			// The object gets a java.util.Date, while the stored timestamp comes from a second
			// clock read, so the two can differ by a few milliseconds.
			circulation.setLastUpdateDate(new Date(System.currentTimeMillis()));
			updateStatement.setString(1, fixedCharPadding(circulation.getBarcode(), 14));
			updateStatement.setInt(2, circulation.getLocalNumber());
			updateStatement.setInt(3, circulation.getLocalCode1());
			updateStatement.setInt(4, circulation.getLocalCode2());
			updateStatement.setInt(5, circulation.getLocalCode3());
			updateStatement.setInt(6,  circulation.getLocalCode4());
			updateStatement.setInt(7, circulation.getUserType());
			setNullOrTimestamp(updateStatement, 8, new Timestamp(new java.sql.Date(System.currentTimeMillis()).getTime()));
			setNullOrDate(updateStatement, 9, circulation.getBlackListDate());
			updateStatement.setString(10, (circulation.isDelivered() ? "1" : "0"));
			// The column holds the opposite of isLoanAllowed: an allowed loan writes '0'.
			updateStatement.setString(11,  (circulation.isLoanAllowed() ? "0" : "1"));
			updateStatement.setString(12, trapset);
			updateStatement.setString(13, circulation.getLocalText());
			setNullOrDate(updateStatement, 14, circulation.getActivationDate());
			setNullOrDate(updateStatement, 15, circulation.getExpirationDate());
			updateStatement.setInt(16, personNumber);
			updateStatement.setInt(17, mainLibraryNumber);
			updateStatement.setInt(18, branchLibraryNumber);
			updateStatement.executeUpdate();
			updateStatement.close();
			
			// Only the entry for the main library is touched. If none exists nothing is written,
			// since no insert is done here.
			updateStatement = connection.prepareStatement("update rfid.accountutentifinali set tagid = ? where prsn_nbr = ? and bibid = ?");
			updateStatement.setString(1, circulation.getTagRFID());
			updateStatement.setInt(2, personNumber);
			updateStatement.setInt(3, mainLibraryNumber);
			updateStatement.executeUpdate();
			// This runs on its own connection and copies the local codes to all PRSN_CIRTN rows of
			// the person, not just the rows updated above.
			updateLocalCodesInGlobalSystem(personNumber, circulation);
			globallyUpdateTrapsetFlag(personNumber, trapset, connection);
		} catch (SQLException sqle) {
			throw sqle;
		} catch (Exception e) {	
			throw new SQLException(e);
		} finally {
			try {
				updateStatement.close();
			} catch (Exception ignore) { }
			try {
				connection.close();
			} catch (Exception ignore) { }
		}
	}

    /**
     * Copies the four local codes to every PRSN_CIRTN row of the person, in every library, on a
     * connection of its own.
     */
    public void updateLocalCodesInGlobalSystem(int personNumber, Circulation circulation) throws SQLException {
        Connection connection = null;
        PreparedStatement updateStatement = null;
        
        try {
            connection = datasource.getConnection();
            updateStatement = connection.prepareStatement("UPDATE PRSN_CIRTN SET PRSN_LCL_1ST_TYP_CDE=?,PRSN_LCL_2ND_TYP_CDE=?,PRSN_LCL_3RD_TYP_CDE=?,PRSN_LCL_4TH_TYP_CDE=? WHERE PRSN_NBR=?");
            updateStatement.setInt(1, circulation.getLocalCode1());
            updateStatement.setInt(2, circulation.getLocalCode2());
            updateStatement.setInt(3, circulation.getLocalCode3());
            updateStatement.setInt(4,  circulation.getLocalCode4());
            updateStatement.setInt(5,  personNumber);
            updateStatement.executeUpdate();
        } catch (SQLException sqle) {
            throw sqle;
        } catch (Exception e) {
            throw new SQLException(e);
        } finally {
            try {
                updateStatement.close();
            } catch (Exception ignore) { }
            try {
            	connection.close();
            } catch (Exception ignore) { }
        }
    }
}
