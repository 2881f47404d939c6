package com.welrelin.weloan.shared.core.integration;

import com.welrelin.weloan.core.model.dto.LibraryDTO;
import com.welrelin.weloan.logic.core.model.Person;
import com.welrelin.weloan.shared.integration.AbstractDAO;
import com.welrelin.weloan.shared.integration.NoSuchRecordException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Data access for a person's communication entries, library registrations and temporary contact
 * data. Each method opens its own connection and closes it before returning.
 */
public final class PersonDAO extends AbstractDAO {
	
	/**
	 * Writes the telephone as the entry with medium code 7 and type code 7. It tries an update
	 * first and inserts only if no row matched.
	 */
	public void insertOrUpdateTelephone(Person person) throws SQLException{
		Connection con = null;
		PreparedStatement updateStmt = null;
		PreparedStatement insertStmt = null;
		PreparedStatement getVrsnUpStmt = null;
		PreparedStatement getCmctnKeyStmt = null;
		ResultSet rsN = null;
		ResultSet rs1 = null;
		int cmctnKey = 0;
		int vrsnUp = 0;
		try{
			con= datasource.getConnection();
			// The version is looked up by medium code alone, so any medium-7 row of the person
			// supplies it. Without such a row it starts at 1.
			getVrsnUpStmt = con.prepareStatement("SELECT LCKG_VRSN_UPDT_NBR FROM PRSN_CMCTN WHERE PRSN_NBR=? AND PRSN_CMCTN_MDM_TYP_CDE = ?");
			getVrsnUpStmt.setInt(1, person.getPersonNumber());
			getVrsnUpStmt.setInt(2, 7);
			rsN = getVrsnUpStmt.executeQuery();
			if(rsN.next()){
				vrsnUp = rsN.getInt("LCKG_VRSN_UPDT_NBR");
				
			}else{
				vrsnUp = 1;
			}
			// NVL turns "no entries yet" into 0, so the first key is 1. The key is the highest key
			// over all of the person's entries plus one, e.g. keys 1..3 give 4.
			getCmctnKeyStmt = con.prepareStatement("SELECT NVL(MAX(PRSN_CMCTN_KEY_NBR), 0)    L_CMCTN_KEY_NBR FROM PRSN_CMCTN WHERE PRSN_NBR = ?");
			getCmctnKeyStmt.setInt(1, person.getPersonNumber());
			rs1 = getCmctnKeyStmt.executeQuery();
			if(rs1.next()){
				cmctnKey = rs1.getInt("L_CMCTN_KEY_NBR")+1;

			}else{
				cmctnKey = 1;
			}
			
			// The version is bumped modulo 128, e.g. a stored 127 becomes 0 and 5 becomes 6.
			updateStmt = con.prepareStatement("UPDATE PRSN_CMCTN SET PRSN_CMCTN_NBR = ?,  LCKG_VRSN_UPDT_NBR = MOD(?, 128) WHERE PRSN_NBR = ? AND PRSN_CMCTN_MDM_TYP_CDE = ? AND  PRSN_CMCTN_TYP_CDE = ?");
			updateStmt.setString(1,person.getTelephone());
			updateStmt.setInt(2, (vrsnUp+1));
			updateStmt.setInt(3, person.getPersonNumber());
			updateStmt.setInt(4, 7);
			updateStmt.setInt(5, 7);
			// An insert stores the version read above unchanged (1 for a person without a medium-7
			// row). The key computed earlier is used only on this path.
			if(updateStmt.executeUpdate() == 0){
				insertStmt = con.prepareStatement("INSERT INTO PRSN_CMCTN (PRSN_NBR, LCKG_VRSN_UPDT_NBR, PRSN_CMCTN_KEY_NBR, PRSN_CMCTN_NBR, PRSN_CMCTN_MDM_TYP_CDE, PRSN_CMCTN_TYP_CDE) VALUES (?, ?, ?, ?, ?, ?)");
				insertStmt.setInt(1, person.getPersonNumber());
				insertStmt.setInt(2, vrsnUp);
				insertStmt.setInt(3, cmctnKey);
				insertStmt.setString(4, person.getTelephone());
				insertStmt.setInt(5, 7);
				insertStmt.setInt(6, 7);
				insertStmt.executeUpdate();
			}
		}catch (SQLException sqle){
	       // SQLExceptions pass through unchanged. Any other exception is wrapped so callers only
	       // handle SQLException.
	       throw sqle;
	    } catch (Exception e){                
	    	throw new SQLException(e);
	    }
		finally{
			// Each close is guarded on its own because any handle may still be null if an earlier
			// step failed. Result sets close before statements, and statements before the
			// connection.
			try { rsN.close(); } catch (Exception e) { }
			try { rs1.close(); } catch (Exception e) { }
			try { getVrsnUpStmt.close(); } catch (Exception e) { }
			try { getCmctnKeyStmt.close(); } catch (Exception e) { }
			try { updateStmt.close(); } catch (Exception e) { }
			try { insertStmt.close(); } catch (Exception e) { }
			try { con.close(); } catch (Exception e) { }
		}

	}
	
	/**
	 * Same flow as the telephone, but with medium code 11 and type code 1.
	 */
	public void insertOrUpdateEmail(Person person) throws SQLException{
		Connection con = null;
		PreparedStatement updateStmt = null;
		PreparedStatement insertStmt = null;
		PreparedStatement getVrsnUpStmt = null;
		PreparedStatement getCmctnKeyStmt = null;
		ResultSet rsN = null;
		ResultSet rs1 = null;
		int cmctnKey = 0;
		int vrsnUp = 0;
		try{
			con= datasource.getConnection();
			getVrsnUpStmt = con.prepareStatement("SELECT LCKG_VRSN_UPDT_NBR FROM PRSN_CMCTN WHERE PRSN_NBR=? AND PRSN_CMCTN_MDM_TYP_CDE = ?");
			getVrsnUpStmt.setInt(1, person.getPersonNumber());
			getVrsnUpStmt.setInt(2, 11);
			rsN = getVrsnUpStmt.executeQuery();
			if(rsN.next()){
				vrsnUp = rsN.getInt("LCKG_VRSN_UPDT_NBR");
				
			}else{
				vrsnUp = 1;
			}
			getCmctnKeyStmt = con.prepareStatement("SELECT NVL(MAX(PRSN_CMCTN_KEY_NBR), 0)    L_CMCTN_KEY_NBR FROM PRSN_CMCTN WHERE PRSN_NBR = ?");
			getCmctnKeyStmt.setInt(1, person.getPersonNumber());
			rs1 = getCmctnKeyStmt.executeQuery();
			if(rs1.next()){
				cmctnKey = rs1.getInt("L_CMCTN_KEY_NBR")+1;

			}else{
				cmctnKey = 1;
			}
			
			updateStmt = con.prepareStatement("UPDATE PRSN_CMCTN SET PRSN_CMCTN_NBR = ?,  LCKG_VRSN_UPDT_NBR = MOD(?, 128) WHERE PRSN_NBR = ? AND PRSN_CMCTN_MDM_TYP_CDE = ? AND  PRSN_CMCTN_TYP_CDE = ?");
			// an empty or missing mail is stored as a single blank
			updateStmt.setString(1,person.getMail() == null || person.getMail().equals("")? " ":person.getMail());
			updateStmt.setInt(2, (vrsnUp+1));
			updateStmt.setInt(3, person.getPersonNumber());
			updateStmt.setInt(4, 11);
			updateStmt.setInt(5, 1);
			// No row is inserted for a null or whitespace-only mail. Such a mail only blanks an
			// existing entry.
			if(updateStmt.executeUpdate() == 0 && person.getMail() != null && person.getMail().trim().length() != 0){
				insertStmt = con.prepareStatement("INSERT INTO PRSN_CMCTN (PRSN_NBR, LCKG_VRSN_UPDT_NBR, PRSN_CMCTN_KEY_NBR, PRSN_CMCTN_NBR, PRSN_CMCTN_MDM_TYP_CDE, PRSN_CMCTN_TYP_CDE) VALUES (?, ?, ?, ?, ?, ?)");
				insertStmt.setInt(1, person.getPersonNumber());
				insertStmt.setInt(2, vrsnUp);
				insertStmt.setInt(3, cmctnKey);
				insertStmt.setString(4, person.getMail());
				insertStmt.setInt(5, 11);
				insertStmt.setInt(6, 1);
				insertStmt.executeUpdate();
			}
		}catch (SQLException sqle){
	       throw sqle;
	    } catch (Exception e){                
	    	throw new SQLException(e);
	    }
		finally{
			try { rsN.close(); } catch (Exception e) { }
			try { rs1.close(); } catch (Exception e) { }
			try { getVrsnUpStmt.close(); } catch (Exception e) { }
			try { getCmctnKeyStmt.close(); } catch (Exception e) { }
			try { updateStmt.close(); } catch (Exception e) { }
			try { insertStmt.close(); } catch (Exception e) { }
			try { con.close(); } catch (Exception e) { }
		}

	}
	/**
	 * Returns one entry per registration of the person. It throws NoSuchRecordException rather
	 * than returning an empty list.
	 */
	public List<LibraryDTO> findPersonByNumber(int personNumber) throws SQLException, NoSuchRecordException {
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<LibraryDTO> libraryDTOs = new ArrayList<LibraryDTO>();
		LibraryDTO libraryDTO = null;
		try{
			con= datasource.getConnection();
			// The outer join keeps registrations without a matching type row. Their user type is
			// then null.
			stmt = con.prepareStatement(
							  "SELECT B.CIR_DTE, "
							+ "B.CIR_END_DATE, "
							+ "B.PRSN_CIRTN_BLCKL_DTE, "
							+ "B.ORG_NBR, "
							+ "B.PRSN_CIRTN_TRP_IND, "
							+ "B.PRSN_CIRTN_NOT_BRW_IND, "
							+ "C.TBL_SHRT_FR_TXT "
							+ "FROM PRSN_CIRTN B LEFT OUTER JOIN T_PRSN_CIRTN_TYP C ON C.TBL_VLU_CDE= B.PRSN_CIRTN_TYP_CDE "
							+ "WHERE B.PRSN_NBR =?");
			stmt.setInt(1, personNumber);
			rs = stmt.executeQuery();
			while(rs.next()){
				libraryDTO = new LibraryDTO();
				libraryDTO.setActivationDate(rs.getDate("CIR_DTE"));
				libraryDTO.setExpiryDate(rs.getDate("CIR_END_DATE"));
				libraryDTO.setBlackListDate(rs.getDate("PRSN_CIRTN_BLCKL_DTE"));
				// A null ORG_NBR reads as 0 and a null indicator reads as false under JDBC getInt
				// and getBoolean.
				libraryDTO.setMainLibrarId(rs.getInt("ORG_NBR"));
				libraryDTO.setTrapSet(rs.getBoolean("PRSN_CIRTN_TRP_IND"));
				libraryDTO.setLoanAllowed(rs.getBoolean("PRSN_CIRTN_NOT_BRW_IND"));
				libraryDTO.setUserType(rs.getString("TBL_SHRT_FR_TXT"));
				libraryDTOs.add(libraryDTO);
			}
			if (libraryDTOs.size() == 0){
				throw  new NoSuchRecordException();
			}
		}catch (NoSuchRecordException nsre){
			throw nsre;
		} catch (SQLException sqle){
		       throw sqle;
	    } catch (Exception e){                
	    	throw new SQLException(e);
	    } finally{
			try { rs.close(); } catch (Exception e) { }
			try { stmt.close(); } catch (Exception e) { }
			try { con.close(); } catch (Exception e) { }
	    }
		return libraryDTOs;
	}
	
	/**
	 * Only the first row matching person and library is read. It throws NoSuchRecordException when
	 * there is none.
	 */
	public LibraryDTO findPersonByNumberMainLibrary(int personNumber, int mainLibrary) throws SQLException, NoSuchRecordException {
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		LibraryDTO libraryDTO = null;
		try{
			con= datasource.getConnection();
			stmt = con.prepareStatement(
							  "SELECT B.CIR_DTE, "
							+ "B.CIR_END_DATE, "
							+ "B.PRSN_CIRTN_BLCKL_DTE, "
							+ "B.ORG_NBR, "
							+ "B.PRSN_CIRTN_TRP_IND, "
							+ "B.PRSN_CIRTN_NOT_BRW_IND, "
							+ "C.TBL_SHRT_FR_TXT "
							+ "FROM PRSN_CIRTN B LEFT OUTER JOIN T_PRSN_CIRTN_TYP C ON C.TBL_VLU_CDE= B.PRSN_CIRTN_TYP_CDE "
							+ "WHERE B.PRSN_NBR =? AND B.ORG_NBR =?");
			stmt.setInt(1, personNumber);
			stmt.setInt(2, mainLibrary);
			rs = stmt.executeQuery();
			if(rs.next()){
				libraryDTO = new LibraryDTO();
				libraryDTO.setActivationDate(rs.getDate("CIR_DTE"));
				libraryDTO.setExpiryDate(rs.getDate("CIR_END_DATE"));
				libraryDTO.setBlackListDate(rs.getDate("PRSN_CIRTN_BLCKL_DTE"));
				libraryDTO.setMainLibrarId(rs.getInt("ORG_NBR"));
				libraryDTO.setTrapSet(rs.getBoolean("PRSN_CIRTN_TRP_IND"));
				libraryDTO.setLoanAllowed(rs.getBoolean("PRSN_CIRTN_NOT_BRW_IND"));
				libraryDTO.setUserType(rs.getString("TBL_SHRT_FR_TXT"));
			}
			if (libraryDTO == null){
				throw  new NoSuchRecordException();
			}
		}catch (NoSuchRecordException nsre){
			throw nsre;
		} catch (SQLException sqle){
		       throw sqle;
	    } catch (Exception e){                
	    	throw new SQLException(e);
	    } finally{
			try { rs.close(); } catch (Exception e) { }
			try { stmt.close(); } catch (Exception e) { }
			try { con.close(); } catch (Exception e) { }
	    }
		return libraryDTO;
	}
	/**
	 * Inserts a new row on every call. Removing an earlier row is left to
	 * deletePersonTemporaryInfosByPersonNumberAndOrgNbr.
	 */
	public void insertPersonTemporaryInfos(int orgNbr, int personNumber, String address, String cap, String city, String prov, String email, String telephone, String mobile, String comm_mod )throws SQLException{
		Connection con = null;
		PreparedStatement stmt = null;
		try{
			con= datasource.getConnection();
			stmt = con.prepareStatement("INSERT INTO SMSLIBRARY.PRSN_INFO_APP (ORG_NBR, PRSN_NBR, ADDRESS, CAP, CITY, PROV, EMAIL, TELEPHONE, MOBILE, COMM_MOD) VALUES (?,?,?,?,?,?,?,?,?,?)");
			stmt.setInt(1, orgNbr);
			stmt.setInt(2, personNumber);
			stmt.setString(3, address);
			stmt.setString(4, cap);
			stmt.setString(5, city);
			stmt.setString(6, prov);
			stmt.setString(7, email);
			stmt.setString(8, telephone);
			stmt.setString(9, mobile);
			stmt.setString(10, comm_mod);
			stmt.executeUpdate();
		} catch (Exception e){                
	    	// Unlike the other methods, an SQLException is wrapped here as well, so the driver's
	    	// exception arrives as the cause.
	    	throw new SQLException(e);
	    } finally{
			try { stmt.close(); } catch (Exception e) { }
			try { con.close(); } catch (Exception e) { }
	    }
	}
	public void deletePersonTemporaryInfosByPersonNumberAndOrgNbr(int personNumber,int orgNbr) throws SQLException{
		Connection con = null;
		PreparedStatement stmt = null;
		try{
			con= datasource.getConnection();
			stmt = con.prepareStatement("DELETE FROM SMSLIBRARY.PRSN_INFO_APP WHERE PRSN_NBR = ? AND ORG_NBR = ?");
			stmt.setInt(1, personNumber);
			stmt.setInt(2, orgNbr);
			stmt.executeUpdate();
		} catch (SQLException sqle){
		       throw sqle;
	    } catch (Exception e){                
	    	throw new SQLException(e);
	    } finally{
			try { stmt.close(); } catch (Exception e) { }
			try { con.close(); } catch (Exception e) { }
	    }
	}
	
	
	/*Online service*/
	
	public void loadOnlineData(Person borrower) throws SQLException {
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try{
			con= datasource.getConnection();
			// If no row exists for the person, the borrower is left unchanged.
			stmt = con.prepareStatement("SELECT * FROM CUSTOM.PRSN_ADD_INF_ANG WHERE PRSN_NBR = ?");
			stmt.setInt(1, borrower.getPersonNumber());
			rs = stmt.executeQuery();
			if(rs.next()){
				borrower.setCodiceFiscale(rs.getString("PRSN_NIN_TXT"));
				
			}
		} catch (SQLException sqle){
	       throw sqle;
	    } catch (Exception e){                
	    	throw new SQLException(e);
	    }
		finally{
			try { rs.close(); } catch (Exception e) { }
			try { stmt.close(); } catch (Exception e) { }
			try { con.close(); } catch (Exception e) { }
		}
		
	}
}
