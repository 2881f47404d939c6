package com.welrelin.weloan.shared.core.integration;
import com.welrelin.weloan.logic.core.model.Circulation;
import com.welrelin.weloan.logic.core.model.Person;
import com.welrelin.weloan.shared.integration.AbstractDAO;
import com.welrelin.weloan.shared.model.AmicusQueryResponse;
import com.welrelin.weloan.shared.model.Library;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Loads and deletes borrowers. Every public method takes its own connection from the datasource
 * and closes it before returning.
 */
public final class PersonDAO extends AbstractDAO {
    /**
     * One shared instance is returned for every empty search, so callers must not add to its list.
     */
    private static final AmicusQueryResponse<Person> EMPTY_RESULT = new AmicusQueryResponse<>(new ArrayList<>(), 0);
	
    /**
     * Rows come from the join with prsn_role_acs_pnt, so a person with several access points can
     * appear more than once. Null circulation columns map to 0, false or null.
     */
    public AmicusQueryResponse<Person> findBorrowerBySurnameAndName(String surname, String name, int NoLibrary, int firstRow,int lastRow) throws SQLException {

        Connection connection = null;
        Person person = null;
	PreparedStatement ps1 = null;
	PreparedStatement ps2 = null;
        ResultSet rs1 = null;
        ResultSet rs2 = null;
	List<Person> ret=new ArrayList<Person>();
	int resultCount=0;

        try {
            connection = datasource.getConnection();
            // The surname is compared against prsn_srnme_srt_form, so it is brought into the same
            // sort form first. This needs the open connection.
            surname = AbstractDAO.getNormalizedSortForm(connection, surname);

			 // The WHERE clause must stay identical to the paged query below, or resultCount will
			 // not match the rows that can be paged through.
			 String q_x = "select count(prsn.prsn_nbr)  from prsn, prsn_role_acs_pnt,prsn_cirtn "+
			"WHERE prsn_cirtn.org_nbr=? AND prsn.prsn_nbr = prsn_role_acs_pnt.prsn_nbr AND prsn_role_acs_pnt.prsn_nbr = prsn_cirtn.prsn_nbr (+) AND prsn_role_acs_pnt.org_nbr=prsn_cirtn.org_nbr (+)  AND prsn_role_typ_cde = 114 AND "+
			"upper(prsn_srnme_srt_form)=? AND upper(prsn_1st_nme_srt_form) LIKE ? ";
			ps1 = connection.prepareStatement(q_x);
                  	ps1.setInt(1,NoLibrary);
			ps1.setString(2, surname.toUpperCase());
			// Wrapping in % gives a substring match, so "ann" becomes "%ANN%". A null name binds
			// NULL, and LIKE NULL matches no row, so the count is 0 and EMPTY_RESULT is returned.
			ps1.setString(3, (name!=null ? "%"+name.toUpperCase()+"%" : name));
                  	rs1 = ps1.executeQuery();
			if (rs1.next()) {
				resultCount = rs1.getInt(1);
			}
		/*	Se il risultato della query di conteggio e 0 allora restituiamo una lista vuota e 0 evitando di controllare
		    su ogni variante*/
			if (resultCount==0) { return EMPTY_RESULT; }

            // Oracle paging: rownum is assigned only after the inner ordered select, and the
            // middle level cuts at lastRow. The outer level then drops rows below firstRow,
            // because "rownum >= n" with n > 1 at a single level returns nothing. Bounds are
            // 1-based and inclusive, so firstRow=11, lastRow=20 yields at most 10 rows.
            String q_x_x =  "select * from ( select x.*, rownum row_num from (select prsn.prsn_nbr, prsn.prsn_srnme_nme, prsn.prsn_1st_nme, birth_dte, PRSN_CIRTN_BRCDE_NBR,cir_dte, cir_end_date, prsn_cirtn_typ_cde,prsn_role_acs_pnt.org_nbr,prsn_cirtn_blckl_dte,prsn_cirtn_trp_ind,prsn_cirtn_not_brw_ind,PRSN_CIRTN_DLVRY_IND,prsn_lcl_1st_typ_cde,prsn_lcl_2nd_typ_cde,prsn_lcl_3rd_typ_cde,prsn_lcl_4th_typ_cde "+
            "from prsn, prsn_role_acs_pnt,prsn_cirtn WHERE prsn_cirtn.org_nbr=? AND prsn.prsn_nbr = prsn_role_acs_pnt.prsn_nbr AND prsn_role_acs_pnt.prsn_nbr = prsn_cirtn.prsn_nbr (+) AND prsn_role_acs_pnt.org_nbr=prsn_cirtn.org_nbr (+)  AND prsn_role_typ_cde = 114 AND upper(prsn_srnme_srt_form) = ? AND upper(prsn_1st_nme_srt_form) LIKE ? "+
            "order by prsn_srnme_srt_form asc, prsn_1st_nme_srt_form asc )"+
              " x where rownum <= ?)  where row_num >= ?";

			ps2 = connection.prepareStatement(q_x_x);
		  	ps2.setInt(1, NoLibrary);
		  	ps2.setString(2, surname.toUpperCase());
		  	ps2.setString(3, (name!=null ? "%"+name.toUpperCase()+"%" : name));
			// lastRow is bound before firstRow because the placeholders appear in that order in
			// the query text.
			ps2.setInt(4,lastRow);
			ps2.setInt(5,firstRow);
		  	rs2 = ps2.executeQuery();

            while(rs2.next()) {
             person =new Person();
			person.setPersonNumber(rs2.getInt("PRSN_NBR"));
			person.setName(rs2.getString("PRSN_1ST_NME"));
			person.setSurname(rs2.getString("PRSN_SRNME_NME"));
			person.setBirthDate(rs2.getDate("BIRTH_DTE"));
			Circulation cir=person.getCirculation();
			cir.setUserType(rs2.getInt("PRSN_CIRTN_TYP_CDE"));
			cir.setBarcode(rs2.getString("PRSN_CIRTN_BRCDE_NBR"));
			cir.setBlackListDate(rs2.getDate("PRSN_CIRTN_BLCKL_DTE"));
			// The blacklist flag is derived only from whether a blacklist date is present.
			cir.setBlackList(cir.getBlackListDate()!=null);
			cir.setDelivered(rs2.getBoolean("PRSN_CIRTN_DLVRY_IND"));
			cir.setTrapSet(rs2.getBoolean("prsn_cirtn_trp_ind"));
			// The column stores "not allowed", so it is inverted. A null column reads as false,
			// which makes loans allowed.
			cir.setLoanAllowed(!rs2.getBoolean("prsn_cirtn_not_brw_ind"));
			cir.setLocalCode1(rs2.getInt("prsn_lcl_1st_typ_cde"));
			cir.setLocalCode2(rs2.getInt("prsn_lcl_2nd_typ_cde"));
			cir.setLocalCode3(rs2.getInt("prsn_lcl_3rd_typ_cde"));
			cir.setLocalCode4(rs2.getInt("prsn_lcl_4th_typ_cde"));
			cir.setMainLibrary(new Library(rs2.getInt("ORG_NBR")));
			cir.setExpirationDate(rs2.getDate("CIR_END_DATE"));
			cir.setActivationDate(rs2.getDate("CIR_DTE"));
			ret.add(person);
        }
        } catch (SQLException sqle) {
            throw sqle;
        } catch (Exception e) {
            // Non-SQL exceptions are wrapped so that callers only ever handle SQLException.
            throw new SQLException(e);
        } finally {
            // Each close has its own try so that a null handle or a failing close does not skip
            // the rest. When the count is 0, rs2 and ps2 were never opened.
            try {
                rs2.close();
            } catch (Exception ignore) {
            }
            try {
                ps2.close();
            } catch (Exception ignore) {
            }
	    try {
                rs1.close();
            } catch (Exception ignore) {
            }
            try {
                ps1.close();
            } catch (Exception ignore) {
            }
		try {
                    connection.close();
                } catch (Exception ignore) {
                }
        }

        	// resultCount is the total number of matches, not the size of this page.
        	return (new AmicusQueryResponse<Person>(ret, resultCount));
    }
    
    /**
     * Returns a List of Persons (borrowers) whose surname matches the given one
     * @param surname the last name of the person to be retrieved
     * @return the List of found Persons (borrowers)
     * @throws SQLException
     */
    public List<Person> findBorrowerBySurname(String surname) throws SQLException {

        Connection connection = null;

        Person person = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        List<Person> ret = new ArrayList<Person>();
        
        try {
            connection = datasource.getConnection();
            surname = AbstractDAO.getNormalizedSortForm(connection, surname);
            ps = connection.prepareStatement("select prsn.prsn_nbr, prsn.prsn_srnme_nme, prsn.prsn_1st_nme, birth_dte, PRSN_CIRTN_BRCDE_NBR,cir_dte, cir_end_date, prsn_cirtn_typ_cde,prsn_role_acs_pnt.org_nbr,prsn_cirtn_blckl_dte,prsn_cirtn_trp_ind,prsn_cirtn_not_brw_ind,PRSN_CIRTN_DLVRY_IND,prsn_lcl_1st_typ_cde,prsn_lcl_2nd_typ_cde,prsn_lcl_3rd_typ_cde,prsn_lcl_4th_typ_cde "+
            "from prsn, prsn_role_acs_pnt,prsn_cirtn WHERE prsn.prsn_nbr = prsn_role_acs_pnt.prsn_nbr AND prsn_role_acs_pnt.prsn_nbr = prsn_cirtn.prsn_nbr (+) AND prsn_role_acs_pnt.org_nbr=prsn_cirtn.org_nbr (+)  AND prsn_role_typ_cde = 114 AND "+
            "upper(prsn_srnme_srt_form) LIKE ?");
            // Substring match on the surname sort form with no library filter, so borrowers of
            // every library are returned.
            ps.setString(1, (surname!=null ? "%"+surname.toUpperCase()+"%" : surname));
            rs = ps.executeQuery();

            while(rs.next()) {
             person =new Person();
			person.setPersonNumber(rs.getInt("PRSN_NBR"));
			person.setName(rs.getString("PRSN_1ST_NME"));
			person.setSurname(rs.getString("PRSN_SRNME_NME"));
			person.setBirthDate(rs.getDate("BIRTH_DTE"));
			Circulation cir=person.getCirculation();
			cir.setUserType(rs.getInt("PRSN_CIRTN_TYP_CDE"));
			cir.setBarcode(rs.getString("PRSN_CIRTN_BRCDE_NBR"));
			cir.setBlackListDate(rs.getDate("PRSN_CIRTN_BLCKL_DTE"));
				cir.setBlackList(cir.getBlackListDate()!=null);
			cir.setDelivered(rs.getBoolean("PRSN_CIRTN_DLVRY_IND"));
			cir.setTrapSet(rs.getBoolean("prsn_cirtn_trp_ind"));
			cir.setLoanAllowed(!rs.getBoolean("prsn_cirtn_not_brw_ind"));
			cir.setLocalCode1(rs.getInt("prsn_lcl_1st_typ_cde"));
			cir.setLocalCode2(rs.getInt("prsn_lcl_2nd_typ_cde"));
			cir.setLocalCode3(rs.getInt("prsn_lcl_3rd_typ_cde"));
			cir.setLocalCode4(rs.getInt("prsn_lcl_4th_typ_cde"));
			cir.setMainLibrary(new Library(rs.getInt("ORG_NBR")));
			cir.setExpirationDate(rs.getDate("CIR_END_DATE"));
			cir.setActivationDate(rs.getDate("CIR_DTE"));
			ret.add(person);
        }
        } catch (SQLException sqle) {
            throw sqle;
        } catch (Exception e) {
            throw new SQLException(e);
        } finally {
            try {
                rs.close();
            } catch (Exception ignore) {
            }
            try {
                ps.close();
            } catch (Exception ignore) {
            }
	try {
                connection.close();
            } catch (Exception ignore) {
            }
        }
        return ret;
        
    }
    
    /**
     * Returns a List of Persons (borrowers) whose first name matches the given one
     * @param name the name of the person to be retrieved
     * @return the List of found Persons (borrowers)
     * @throws SQLException
     */
    public List<Person> findBorrowerByName(String name) throws SQLException {

        Connection connection = null;

        Person person = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        List<Person> ret = new ArrayList<Person>();
        
        try {
            connection = datasource.getConnection();
            ps = connection.prepareStatement("select prsn.prsn_nbr, prsn.prsn_srnme_nme, prsn.prsn_1st_nme, birth_dte, PRSN_CIRTN_BRCDE_NBR,cir_dte, cir_end_date, prsn_cirtn_typ_cde,prsn_role_acs_pnt.org_nbr,prsn_cirtn_blckl_dte,prsn_cirtn_trp_ind,prsn_cirtn_not_brw_ind,PRSN_CIRTN_DLVRY_IND,prsn_lcl_1st_typ_cde,prsn_lcl_2nd_typ_cde,prsn_lcl_3rd_typ_cde,prsn_lcl_4th_typ_cde "+
            "from prsn, prsn_role_acs_pnt,prsn_cirtn WHERE prsn.prsn_nbr = prsn_role_acs_pnt.prsn_nbr AND prsn_role_acs_pnt.prsn_nbr = prsn_cirtn.prsn_nbr (+) AND prsn_role_acs_pnt.org_nbr=prsn_cirtn.org_nbr (+)  AND prsn_role_typ_cde = 114 AND "+
            "upper(prsn_1st_nme) LIKE ?");
            // Unlike the surname search, the name is not normalized. It is matched against
            // upper(prsn_1st_nme), not against a sort form.
            ps.setString(1, (name!=null ? "%"+name.toUpperCase()+"%" : name));
            rs = ps.executeQuery();

            while(rs.next()) {
             person =new Person();
			person.setPersonNumber(rs.getInt("PRSN_NBR"));
			person.setName(rs.getString("PRSN_1ST_NME"));
			person.setSurname(rs.getString("PRSN_SRNME_NME"));
			person.setBirthDate(rs.getDate("BIRTH_DTE"));
			Circulation cir=person.getCirculation();
			cir.setUserType(rs.getInt("PRSN_CIRTN_TYP_CDE"));
			cir.setBarcode(rs.getString("PRSN_CIRTN_BRCDE_NBR"));
			cir.setBlackListDate(rs.getDate("PRSN_CIRTN_BLCKL_DTE"));
				cir.setBlackList(cir.getBlackListDate()!=null);
			cir.setDelivered(rs.getBoolean("PRSN_CIRTN_DLVRY_IND"));
			cir.setTrapSet(rs.getBoolean("prsn_cirtn_trp_ind"));
			cir.setLoanAllowed(!rs.getBoolean("prsn_cirtn_not_brw_ind"));
			cir.setLocalCode1(rs.getInt("prsn_lcl_1st_typ_cde"));
			cir.setLocalCode2(rs.getInt("prsn_lcl_2nd_typ_cde"));
			cir.setLocalCode3(rs.getInt("prsn_lcl_3rd_typ_cde"));
			cir.setLocalCode4(rs.getInt("prsn_lcl_4th_typ_cde"));
			cir.setMainLibrary(new Library(rs.getInt("ORG_NBR")));
			cir.setExpirationDate(rs.getDate("CIR_END_DATE"));
			cir.setActivationDate(rs.getDate("CIR_DTE"));
			ret.add(person);
        }
        } catch (SQLException sqle) {
            throw sqle;
        } catch (Exception e) {
            throw new SQLException(e);
        } finally {
            try {
                rs.close();
            } catch (Exception ignore) {
            }
            try {
                ps.close();
            } catch (Exception ignore) {
            }
	try {
                connection.close();
            } catch (Exception ignore) {
            }
        }
        return ret;
        
    }
    
    /**
     * Deletes the borrowers whose end circulation date is before the specified date
     *   
     * @param endCirculationDate
     * @throws SQLException
     */
    public void deleteBorrowersWithEndCirculationBeforeGivenDate(Date endCirculationDate) throws SQLException {
        CallableStatement cs = null;
         Connection conn = null;
        try { 
            conn = datasource.getConnection();
            // The stored procedure is called through an anonymous PL/SQL block.
            cs = conn.prepareCall("BEGIN CIR_DEL_BORROWERS(?); END;");
            
     // A null date throws NullPointerException here, which reaches the caller wrapped in
     // SQLException.
     cs.setDate((1),new java.sql.Date(endCirculationDate.getTime()));
     cs.execute();
        } catch (SQLException sqle) {
            throw sqle;
        } catch (Exception e) {
            throw new SQLException(e);
        } finally {
            try {
                cs.close();
            } catch (Exception i) {
            }
            try {
                conn.close();
            } catch (Exception i) {
            }
        }
    }
    
        /**
     * Loads data inherithed (or shared) from other tables
     */
    private void loadInherithedSharedData(Connection connection, Person person) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            
            /**
             * carica il flag di inclusione nel trapSet
             */
            ps = connection.prepareStatement("SELECT * FROM PRSN_CIRTN WHERE PRSN_NBR =?");
            ps.setInt(1, person.getPersonNumber());
            rs = ps.executeQuery();

            // With no row, the trap flag keeps its previous value.
            if (rs.next()) {
                person.getCirculation().setTrapSet(rs.getBoolean("PRSN_CIRTN_TRP_IND"));
            }
        } finally {
            try {
                rs.close();
            } catch (Exception ignore) {
            }
            try {
                ps.close();
            } catch (Exception ignore) {
            }
        }
    }
    
    /**
     * Loads loans count of the given person.
     * @param person the person that we want to know the loans count of
     * @throws java.sql.SQLException if something goes wrong with the db
     * @return the count of the loans of the given person
     */
    public int loadLoansCount(Person person, int inuac) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection connection = null;
        try {
            connection = datasource.getConnection();
            /**
             * Loads number of loans
             */
            ps = connection.prepareStatement("SELECT count(PRSN_NBR) FROM CIRT_ITM WHERE PRSN_NBR =? AND ORG_NBR=?");
            ps.setInt(1, person.getPersonNumber());
            ps.setInt(2, inuac);
            rs = ps.executeQuery();

            // A count query always returns a row, so 0 is only a fallback. The finally block still
            // runs after this return.
            return (rs.next()? rs.getInt(1):0);                
                
        } finally {
            try {
                rs.close();
            } catch (Exception ignore) {
            }
            try {
                ps.close();
            } catch (Exception ignore) {
            }
            try {
                connection.close();
            } catch (Exception ignore) {
            }
        } 
}
    
    /**
     * Load specified person with the given person number.
     *  
     * @param person the person object whitout data to be loaded.
     * @param inuac
     * @throws java.sql.SQLException
     */
    public void loadPerson(Person person, int inuac) throws SQLException, NoSuchPersonException  {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try { 
            conn = datasource.getConnection();
            
            // The outer join to the RFID table keeps the person when there is no tag, and TAGID is
            // then null. If several rows match, only the first is read.
            ps = conn.prepareStatement("SELECT * FROM PRSN A "+
                    "JOIN PRSN_CIRTN C ON A.PRSN_NBR = C.PRSN_NBR "+
                    "LEFT OUTER JOIN RFID.ACCOUNTUTENTIFINALI AUF ON AUF.PRSN_NBR = C.PRSN_NBR "+
                    "WHERE A.PRSN_NBR = ? AND C.ORG_NBR = ?");
                    
            ps.setInt(1, person.getPersonNumber());
            ps.setInt(2, inuac);
            rs = ps.executeQuery();

            // No circulation row for this person in library inuac also ends up here, because
            // PRSN_CIRTN is inner-joined.
            if(!rs.next()) {
                throw new NoSuchPersonException();
            }
            person.setName(rs.getString("PRSN_1ST_NME"));
            person.setSurname(rs.getString("PRSN_SRNME_NME"));
            person.setBirthDate(rs.getDate("BIRTH_DTE"));
            person.setSecondName(rs.getString("PRSN_MDDL_NME"));
            person.setCreationDate(rs.getDate("CRTN_DATE"));
            person.setReportType(rs.getInt("REP_MAIL_IDX"));
            person.setInitials(rs.getString("PRSN_INITL_NME"));
            person.setTitle(rs.getInt("PRSN_TTL_CDE"));
            person.setPreferredLang(rs.getInt("LANG_PRFNC_CDE"));
            
            Circulation cir=person.getCirculation();
            cir.setUserType(rs.getInt("PRSN_CIRTN_TYP_CDE"));
            cir.setBarcode(rs.getString("PRSN_CIRTN_BRCDE_NBR"));
            cir.setBlackListDate(rs.getDate("PRSN_CIRTN_BLCKL_DTE"));
            cir.setBlackList(cir.getBlackListDate()!=null);
            // Delivered is true only when the column holds exactly 1.
            cir.setDelivered(rs.getInt("PRSN_CIRTN_DLVRY_IND") == 1);
            cir.setTrapSet(rs.getBoolean("PRSN_CIRTN_TRP_IND"));
            cir.setLoanAllowed(!rs.getBoolean("PRSN_CIRTN_NOT_BRW_IND"));
            cir.setLocalCode1(rs.getInt("PRSN_LCL_1ST_TYP_CDE"));
            cir.setLocalCode2(rs.getInt("PRSN_LCL_2ND_TYP_CDE"));
            cir.setLocalCode3(rs.getInt("PRSN_LCL_3RD_TYP_CDE"));
            cir.setLocalCode4(rs.getInt("PRSN_LCL_4TH_TYP_CDE"));
            cir.setMainLibrary(new Library(rs.getInt("ORG_NBR")));
            cir.setLocalNumber(rs.getInt("PRSN_CIRTN_LCL_NBR"));
            cir.setExpirationDate(rs.getDate("CIR_END_DATE"));
            cir.setActivationDate(rs.getDate("CIR_DTE"));
            cir.setLocalText(rs.getString("PRSN_CIRTN_SMRY_TXT"));
            // This copies the title set a few lines above, so it must stay after setTitle.
            cir.setTitleType(person.getTitle());
            
            cir.setTagRFID(rs.getString("TAGID"));
            
            cir.setLastUpdateDate(rs.getTimestamp("PRSN_CIRTN_UPDT_TMEST"));
            // This runs on the same open connection, before the finally block closes it. It
            // overwrites the trap flag read above.
            loadInherithedSharedData(conn,person);
        } catch (NoSuchPersonException e) {
            throw e;      
        } catch (SQLException sqle) {
            throw sqle;
        } catch (Exception e) {
            throw new SQLException(e);
        } finally {
            try {
                rs.close();
            } catch (Exception i) {
            }
            try {
                ps.close();
            } catch (Exception i) {
            }
            try {
                conn.close();
            } catch (Exception i) {
            }
        }
    }
    
    /**
     * Loads person communication thats are mail and  telephone number.
     * @param person the person that we want to load communication data.
     * @throws SQLException
     */
    public void loadPersonCommunication(Person person) throws SQLException {
        Connection connection = null;

        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            connection = datasource.getConnection();
            
            // Outer joins keep the person row when the email or telephone is missing, and those
            // values are then null. Several entries of one medium give several rows, and only the
            // first is read.
            ps = connection.prepareStatement("SELECT DISTINCT P.PRSN_SRNME_NME surname, P.PRSN_1ST_NME name, PC.email email, TE.telefono telephone "+
"FROM PRSN P, "+
"(select PRSN_NBR, PRSN_CMCTN_NBR email from PRSN_CMCTN where PRSN_CMCTN_MDM_TYP_CDE=11 ) PC, "+
"(select PRSN_NBR, PRSN_CMCTN_NBR telefono from PRSN_CMCTN where PRSN_CMCTN_MDM_TYP_CDE=7 and PRSN_CMCTN_MDM_TYP_CDE(+)=7) TE "+
"WHERE P.PRSN_NBR=PC.PRSN_NBR(+) AND P.PRSN_NBR=TE.PRSN_NBR(+) AND P.PRSN_NBR = ?");

            
            ps.setInt(1, person.getPersonNumber());
            rs = ps.executeQuery();
            
           if(rs.next()) {
                person.setMail(rs.getString("EMAIL"));
                person.setTelephone(rs.getString("TELEPHONE"));
                
            }
        } catch (Exception e) {
            throw new SQLException(e);
        } finally {
            try {
                rs.close();
            } catch (Exception ignore) {
            }
            try {
                ps.close();
            } catch (Exception ignore) {
            }
             try {
                 connection.close();
             } catch (Exception ignore) {
             }
        }
    }
}
