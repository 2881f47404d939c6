package com.welrelin.weloan.shared.core.integration;
import com.welrelin.weloan.logic.core.model.Address;
import com.welrelin.weloan.logic.core.model.Circulation;
import com.welrelin.weloan.logic.core.model.Person;
import com.welrelin.weloan.shared.integration.AbstractDAO;
import com.welrelin.weloan.shared.model.AmicusQueryResponse;
import com.welrelin.weloan.shared.model.Library;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class PersonDAO extends AbstractDAO {

	/**
	 * A single shared instance with an empty list and a total of 0.
	 */
	private static final AmicusQueryResponse<Person> EMPTY_RESULT = new AmicusQueryResponse<Person>(new ArrayList<Person>(), 0);


	/**
	 * Inserts one postal address row with the mode code fixed to '1'. Null street type, direction
	 * or country are stored as 0.
	 */
	public void insertAddress(int personNumber, Address address) throws SQLException {
		Connection connection = null;
		PreparedStatement queryStatement = null;
		try {
			connection = datasource.getConnection();
			queryStatement = connection.prepareStatement(
					"INSERT INTO PRSN_PSTL_ADR(PRSN_NBR, PRSN_PSTL_ADR_TYP_CDE, PSTL_ADR_CTY_SRT_FORM, PSTL_ADR_ST_NBR, PSTL_ADR_FLR_NBR, PSTL_ADR_RM_NBR, "
							+ "PSTL_ADR_MDE_CDE, PSTL_ADR_ST_TYP_CDE, PSTL_ADR_ST_DRCTN_CDE, ADR_PROV_TRTRY_STATE_CDE, PSTL_ADR_PSTL_CDE, "
							+ "PSTL_ADR_CNTRY_CDE, PSTL_ADR_ST_NME, PSTL_ADR_CTY_NME, PSTL_ADR_RGN_CDE, PSTL_ADR_GEOG_CDE) VALUES "
							+ "(?, ?, ?, ?, ?, ?, '1', ?, ?, ?, ?, ?, ?, ?, ?, ?)");
			queryStatement.setInt(1, personNumber);
			queryStatement.setInt(2, address.getType());
			// The city is stored twice, once in normalized sort form for searching and once as
			// entered.
			queryStatement.setString(3, AbstractDAO.getNormalizedSortForm(connection, address.getCity()));
			queryStatement.setString(4, address.getStreetNumber());
			queryStatement.setString(5, address.getFloorNumber());
			queryStatement.setString(6, address.getRoomAppNumber());
			queryStatement.setInt(7, address.getStreetType() != null ? address.getStreetType().intValue() : 0);
			queryStatement.setInt(8, address.getDirection() != null ? address.getDirection().intValue() : 0);
			queryStatement.setString(9, address.getProvinceState());
			queryStatement.setString(10, address.getPostalCode());
			queryStatement.setInt(11, address.getCountry() != null ? address.getCountry().intValue() : 0);
			queryStatement.setString(12, address.getStreetName());
			queryStatement.setString(13, address.getCity());
			// Region and geography are held as strings and parsed here; a non-numeric value throws
			// NumberFormatException, which the catch below rethrows as SQLException.
			queryStatement.setInt(14, address.getRegion() != null ? Integer.parseInt(address.getRegion()) : 0);
			queryStatement.setInt(15, address.getGeography() != null ? Integer.parseInt(address.getGeography()) : 0);
			queryStatement.executeUpdate();
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			// If getConnection or prepareStatement failed, these variables are still null; the
			// resulting NullPointerException is swallowed so the original exception is the one
			// that propagates.
			try { queryStatement.close(); } catch (Exception e) {}
			try { connection.close(); } catch (Exception e) {}
		}
	}

	/**
	 * True when at least one address of the given type exists for the person.
	 */
	public boolean hasAddress(int personNumber, int addressType) throws SQLException {
		Connection connection = null;
		PreparedStatement queryStatement = null;
		ResultSet resultSet = null;
		try {
			connection = datasource.getConnection();
			queryStatement = connection.prepareStatement(
				"SELECT PRSN_PSTL_ADR_TYP_CDE FROM  PRSN_PSTL_ADR WHERE PRSN_NBR=? AND PRSN_PSTL_ADR_TYP_CDE=?");
			queryStatement.setInt(1, personNumber);
			queryStatement.setInt(2, addressType);
			resultSet = queryStatement.executeQuery();
			if (resultSet.next())
				return true;
			return false;
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try { resultSet.close(); } catch (Exception e) {}
			try { queryStatement.close(); } catch (Exception e) {}
			try { connection.close(); } catch (Exception e) {}
		}
	}

	/**
	 * Updates the address matched by person number and address type; if none matches, no row
	 * changes and no error is raised.
	 */
	public void updateAddress(int personNumber, Address address) throws SQLException {
		Connection connection = null;
		PreparedStatement queryStatement = null;
		try {
			int i = 0;
			connection = datasource.getConnection();
			queryStatement = connection.prepareStatement(
					"UPDATE PRSN_PSTL_ADR " + "SET PSTL_ADR_CTY_SRT_FORM=?, PSTL_ADR_ST_NBR=?, PSTL_ADR_FLR_NBR=?, PSTL_ADR_RM_NBR=?, PSTL_ADR_ST_TYP_CDE=?, "
							+ "PSTL_ADR_RGN_CDE=?, PSTL_ADR_GEOG_CDE=?, PSTL_ADR_ST_DRCTN_CDE=?, ADR_PROV_TRTRY_STATE_CDE=?, PSTL_ADR_PSTL_CDE=?, "
							+ "PSTL_ADR_CNTRY_CDE=?, PSTL_ADR_ST_NME=?, PSTL_ADR_CTY_NME=? WHERE PRSN_NBR=? AND PRSN_PSTL_ADR_TYP_CDE=?");
			// The index is advanced before each bind so the parameters follow the column order in
			// the SET clause, ending with the two WHERE keys.
			i++;
			queryStatement.setString(i, AbstractDAO.getNormalizedSortForm(connection, address.getCity()));
			i++;
			queryStatement.setString(i, address.getStreetNumber() != null ? address.getStreetNumber() : null);
			i++;
			queryStatement.setString(i, address.getFloorNumber() != null ? address.getFloorNumber() : null);
			i++;
			queryStatement.setString(i, address.getRoomAppNumber() != null ? address.getRoomAppNumber() : null);
			i++;
			setNullOrInteger(queryStatement, i, address.getStreetType() != null ? address.getStreetType().intValue() : 0);
			i++;
			setNullOrInteger(queryStatement, i, address.getRegion() != null ? Integer.parseInt(address.getRegion()) : 0);
			i++;
			setNullOrInteger(queryStatement, i, address.getGeography() != null ? Integer.parseInt(address.getGeography()) : 0);
			i++;
			setNullOrInteger(queryStatement, i, address.getDirection() != null ? address.getDirection().intValue() : 0);
			i++;
			queryStatement.setString(i, address.getProvinceState() != null ? address.getProvinceState() : null);
			i++;
			queryStatement.setString(i, address.getPostalCode() != null ? address.getPostalCode() : null);
			i++;
			setNullOrInteger(queryStatement, i, address.getCountry() != null ? address.getCountry().intValue() : 0);
			i++;
			queryStatement.setString(i, address.getStreetName() != null ? address.getStreetName() : null);
			i++;
			queryStatement.setString(i, address.getCity() != null ? address.getCity() : null);
			i++;
			queryStatement.setInt(i, personNumber);
			i++;
			setNullOrInteger(queryStatement, i, address.getType() != null ? address.getType() : null);
			queryStatement.executeUpdate();
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try { queryStatement.close(); } catch (Exception e) {}
			try { connection.close(); } catch (Exception e) {}
		}
	}

	public void deletePerson(int personNumber, int mainLibraryNumber, int branchLibraryNumber) throws SQLException {
		Connection connection = null;
		PreparedStatement queryStatement = null;
		try {
			connection = datasource.getConnection();
			// Only access-point rows with role code 114 at the main or branch library are removed,
			// while the address and communication deletes below take every row for the person.
			queryStatement = connection.prepareStatement("DELETE FROM PRSN_ROLE_ACS_PNT WHERE PRSN_NBR=? AND (ORG_NBR=? OR ORG_NBR=?) AND PRSN_ROLE_TYP_CDE=114");
			queryStatement.setInt(1, personNumber);
			queryStatement.setInt(2, mainLibraryNumber);
			queryStatement.setInt(3, branchLibraryNumber);
			queryStatement.executeUpdate();
			// Each statement is closed before the variable is reused, because the finally block
			// only closes the last one assigned.
			queryStatement.close();

			queryStatement = connection.prepareStatement("DELETE FROM PRSN_PSTL_ADR WHERE PRSN_NBR=?");
			queryStatement.setInt(1, personNumber);
			queryStatement.executeUpdate();
			queryStatement.close();

			queryStatement = connection.prepareStatement("DELETE FROM PRSN_CMCTN WHERE PRSN_NBR=?");
			queryStatement.setInt(1, personNumber);
			queryStatement.executeUpdate();
			queryStatement.close();

			queryStatement = connection.prepareStatement("DELETE FROM PRSN WHERE PRSN_NBR=?");
			queryStatement.setInt(1, personNumber);
			queryStatement.executeUpdate();
			queryStatement.close();

			queryStatement = connection.prepareStatement("DELETE FROM PRSN_CIRTN WHERE PRSN_NBR=? AND (ORG_NBR=? OR ORG_NBR=?)");
			queryStatement.setInt(1, personNumber);
			queryStatement.setInt(2, mainLibraryNumber);
			queryStatement.setInt(3, branchLibraryNumber);
			queryStatement.executeUpdate();
			queryStatement.close();

			queryStatement = connection.prepareStatement("DELETE FROM PRSN_NTE WHERE PRSN_NBR=? AND (ORG_NBR=? OR ORG_NBR=?)");
			queryStatement.setInt(1, personNumber);
			queryStatement.setInt(2, mainLibraryNumber);
			queryStatement.setInt(3, branchLibraryNumber);
			queryStatement.executeUpdate();
			queryStatement.close();
			
			// Fine payments go first because their subquery reads PRSN_FINE to find the fine
			// numbers, so deleting PRSN_FINE before this would leave the payments behind.
			queryStatement = connection.prepareStatement("DELETE FROM PRSN_FINE_PAYMT WHERE PRSN_FINE_NBR IN (SELECT PRSN_FINE_NBR FROM PRSN_FINE WHERE PRSN_NBR=? AND (ORG_NBR=? OR ORG_NBR=?))");
			queryStatement.setInt(1, personNumber);
			queryStatement.setInt(2, mainLibraryNumber);
			queryStatement.setInt(3, branchLibraryNumber);
			queryStatement.executeUpdate();
			queryStatement.close();
			
			queryStatement = connection.prepareStatement("DELETE FROM PRSN_FINE WHERE PRSN_NBR=? AND (ORG_NBR=? OR ORG_NBR=?)");
			queryStatement.setInt(1, personNumber);
			queryStatement.setInt(2, mainLibraryNumber);
			queryStatement.setInt(3, branchLibraryNumber);
			queryStatement.executeUpdate();
			queryStatement.close();

			// After the deletions, one statistics row is written against the branch library with
			// the current time, a fixed set of codes and a 14-character padded empty barcode.
			queryStatement = connection
					.prepareStatement("INSERT INTO S_CIRTN_STATS(ORG_NBR, CIRTN_STATS_TMEST, LOAN_PRD_CDE, PRSN_CIRTN_TYP_CDE, PRSN_LCL_1ST_TYP_CDE, PRSN_LCL_2ND_TYP_CDE, PRSN_LCL_3RD_TYP_CDE, PRSN_LCL_4TH_TYP_CDE, CIRTN_STATS_TYP_CDE, PRSN_CIRTN_BRCDE_NBR) "
							+ "VALUES (?, ?,'0', TO_NUMBER(?), ?, ?, ?, ?, ?, ?)");
			queryStatement.setInt(1, branchLibraryNumber);
			queryStatement.setTimestamp(2, new Timestamp(System.currentTimeMillis()));
			queryStatement.setInt(3, 1);
			queryStatement.setInt(4, 1);
			queryStatement.setInt(5, 1);
			queryStatement.setInt(6, 1);
			queryStatement.setInt(7, 1);
			queryStatement.setInt(8, 10);
			queryStatement.setString(9, AbstractDAO.fixedCharPadding("", 14));
			queryStatement.executeUpdate();
		} catch (SQLException e) {
			throw e;
		} catch (Exception exception) {
			throw new SQLException(exception);
		} finally {
			try { queryStatement.close(); } catch (Exception e) {}
			try { connection.close(); } catch (Exception e) {}
		}
	}
	
	/**
	 * Returns each person at most once (DISTINCT) whose circulation end date is strictly before
	 * the given date for the given organisation, or an empty list when none match.
	 */
	public List<Integer> findPersonBeforeCirculationEndDate(Date circulationEndDate, int parentOrg) throws SQLException {
		List<Integer> peopleNbrs = new ArrayList<Integer>();
		Connection connection = null;
		PreparedStatement queryStatement = null;
		ResultSet resultSet = null;
		try {
			connection = datasource.getConnection();
			queryStatement = connection.prepareStatement(
					"SELECT DISTINCT PRSN_NBR FROM PRSN_CIRTN WHERE CIR_END_DATE < ? AND ORG_NBR = ?");
			// A null date fails here and is rethrown as SQLException.
			queryStatement.setDate(1, new java.sql.Date(circulationEndDate.getTime()));
			queryStatement.setInt(2, parentOrg);
			resultSet = queryStatement.executeQuery();
			while(resultSet.next()){
				peopleNbrs.add(resultSet.getInt("PRSN_NBR"));
			}
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try { resultSet.close(); } catch (Exception e) {}
			try { queryStatement.close(); } catch (Exception e) {}
			try { connection.close(); } catch (Exception e) {}
		}
		return peopleNbrs;

	}

	/**
	 * True when the barcode is already used at the main or branch library.
	 */
	public boolean checkPersonBarcode(String personBarcode, int mainLibraryNumber, int branchLibraryNumber) throws SQLException {
		Connection connection = null;
		PreparedStatement queryStatement = null;
		ResultSet resultSet = null;
		try {
			connection = datasource.getConnection();
			queryStatement = connection.prepareStatement("SELECT PRSN_CIRTN_BRCDE_NBR FROM PRSN_CIRTN WHERE PRSN_CIRTN_BRCDE_NBR = ? AND (ORG_NBR = ? OR ORG_NBR = ?) ");
			// The barcode is compared in the same 14-character padded form that fixedCharPadding
			// produces when barcodes are written.
			queryStatement.setString(1, AbstractDAO.fixedCharPadding(personBarcode, 14));
			queryStatement.setInt(2, mainLibraryNumber);
			queryStatement.setInt(3, branchLibraryNumber);
			resultSet = queryStatement.executeQuery();
			if (resultSet.next())
				return true;
			return false;
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try { resultSet.close(); } catch (Exception e) {}
			try { queryStatement.close(); } catch (Exception e) {}
			try { connection.close(); } catch (Exception e) {}
		}
	}

	public AmicusQueryResponse<Person> findBorrowerBySurname(String surnamePrefix, int mainLibraryId, int startIndex, int endIndex) throws SQLException {
		Connection connection = null;
		PreparedStatement countStatement = null;
		PreparedStatement queryStatement = null;
		ResultSet countResultSet = null;
		ResultSet resultSet = null;
		try {
			connection = datasource.getConnection();
			surnamePrefix = AbstractDAO.getNormalizedSortForm(connection, surnamePrefix);
			countStatement = connection
					.prepareStatement("select count(prsn.prsn_nbr)  from prsn, prsn_role_acs_pnt,prsn_cirtn WHERE prsn_cirtn.org_nbr=? AND prsn.prsn_nbr = prsn_role_acs_pnt.prsn_nbr AND prsn_role_acs_pnt.prsn_nbr = prsn_cirtn.prsn_nbr (+) AND prsn_role_acs_pnt.org_nbr=prsn_cirtn.org_nbr (+)  AND prsn_role_typ_cde = 114 AND upper(prsn_srnme_srt_form)=?");
			countStatement.setInt(1, mainLibraryId);
			// The match uses = against the upper-cased normalized sort form, so the input gets the
			// same normalization and upper-casing as the column.
			countStatement.setString(2, surnamePrefix.toUpperCase());
			countResultSet = countStatement.executeQuery();
			int howManyBorrowers = 0;
			if (countResultSet.next()) {
				howManyBorrowers = countResultSet.getInt(1);
			}
			// No rows counted means the page query is skipped and the shared EMPTY_RESULT is
			// returned, so callers must not modify its list.
			if (howManyBorrowers == 0)
				return EMPTY_RESULT;
			List<Person> result = new ArrayList<Person>();
			// ROWNUM is taken outside the ordered subquery so it numbers rows after sorting; both
			// bounds are 1-based and inclusive, so startIndex 11 and endIndex 20 give at most 10
			// rows.
			queryStatement = connection
					.prepareStatement("select * from ( select x.*, rownum row_num from (select prsn.prsn_nbr, prsn.prsn_srnme_nme, prsn.prsn_1st_nme, birth_dte, PRSN_CIRTN_BRCDE_NBR,cir_dte, cir_end_date, prsn_cirtn_typ_cde,prsn_role_acs_pnt.org_nbr,prsn_cirtn_blckl_dte,prsn_cirtn_trp_ind,prsn_cirtn_not_brw_ind,PRSN_CIRTN_DLVRY_IND,prsn_lcl_1st_typ_cde,prsn_lcl_2nd_typ_cde,prsn_lcl_3rd_typ_cde,prsn_lcl_4th_typ_cde from prsn, prsn_role_acs_pnt,prsn_cirtn WHERE prsn_cirtn.org_nbr=? AND prsn.prsn_nbr = prsn_role_acs_pnt.prsn_nbr AND prsn_role_acs_pnt.prsn_nbr = prsn_cirtn.prsn_nbr (+) AND prsn_role_acs_pnt.org_nbr=prsn_cirtn.org_nbr (+)  AND prsn_role_typ_cde = 114 AND upper(prsn_srnme_srt_form) = ? order by prsn_srnme_srt_form asc, prsn_1st_nme_srt_form asc ) x where rownum <= ?)  where row_num >= ?");
			queryStatement.setInt(1, mainLibraryId);
			queryStatement.setString(2, surnamePrefix.toUpperCase());
			queryStatement.setInt(3, endIndex);
			queryStatement.setInt(4, startIndex);
			resultSet = queryStatement.executeQuery();
			while (resultSet.next()) {
				Person person = new Person();
				person.setPersonNumber(resultSet.getInt("PRSN_NBR"));
				person.setName(resultSet.getString("PRSN_1ST_NME"));
				person.setSurname(resultSet.getString("PRSN_SRNME_NME"));
				person.setBirthDate(resultSet.getDate("BIRTH_DTE"));
				Circulation circulation = person.getCirculation();
				circulation.setUserType(resultSet.getInt("PRSN_CIRTN_TYP_CDE"));
				circulation.setBarcode(resultSet.getString("PRSN_CIRTN_BRCDE_NBR"));
				circulation.setBlackListDate(resultSet.getDate("PRSN_CIRTN_BLCKL_DTE"));
				// The blacklist flag is true exactly when a blacklist date is stored.
				circulation.setBlackList(circulation.getBlackListDate() != null);
				circulation.setDelivered(resultSet.getBoolean("PRSN_CIRTN_DLVRY_IND"));
				circulation.setTrapSet(resultSet.getBoolean("prsn_cirtn_trp_ind"));
				// The stored indicator says "not borrow", so it is negated here.
				circulation.setLoanAllowed(!resultSet.getBoolean("prsn_cirtn_not_brw_ind"));
				// getInt returns 0 for SQL NULL, so missing local codes read as 0.
				circulation.setLocalCode1(resultSet.getInt("prsn_lcl_1st_typ_cde"));
				circulation.setLocalCode2(resultSet.getInt("prsn_lcl_2nd_typ_cde"));
				circulation.setLocalCode3(resultSet.getInt("prsn_lcl_3rd_typ_cde"));
				circulation.setLocalCode4(resultSet.getInt("prsn_lcl_4th_typ_cde"));
				// The main library comes from the access-point organisation number.
				circulation.setMainLibrary(new Library(resultSet.getInt("ORG_NBR")));
				circulation.setExpirationDate(resultSet.getDate("CIR_END_DATE"));
				circulation.setActivationDate(resultSet.getDate("CIR_DTE"));
				result.add(person);
			}
			// The total comes from the count query, not the page size, so it stays the full number
			// of matches whatever the bounds.
			return new AmicusQueryResponse<Person>(result, howManyBorrowers);
		} catch (SQLException exception) {
			throw exception;
		} catch (Exception exception) {
			throw new SQLException(exception);
		} finally {
			// Result sets are closed before their statements, and the connection is closed last.
			try { resultSet.close(); } catch (Exception e) {}
			try { countResultSet.close(); } catch (Exception e) {}
			try { countStatement.close(); } catch (Exception e) {}
			try { queryStatement.close(); } catch (Exception e) {}
			try { connection.close(); } catch (Exception e) {}
		}
	}

}
