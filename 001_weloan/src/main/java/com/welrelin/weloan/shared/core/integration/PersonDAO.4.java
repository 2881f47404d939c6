package com.welrelin.weloan.shared.core.integration;

import com.welrelin.weloan.logic.core.model.Address;
import com.welrelin.weloan.logic.core.model.Circulation;
import com.welrelin.weloan.logic.core.model.Person;
import com.welrelin.weloan.shared.integration.AbstractDAO;
import com.welrelin.weloan.shared.integration.NoSuchRecordException;
import com.welrelin.weloan.shared.integration.VariableQueryBuilder;
import com.welrelin.weloan.shared.model.Library;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Data access for person records. Every method takes its own connection from the datasource and
 * closes it before returning, so no connection outlives a call.
 */
public final class PersonDAO extends AbstractDAO {

	/**
	 * Returns one Person per distinct row, or an empty list when nothing matches. DISTINCT covers
	 * the barcode column, so a person with several circulation barcodes appears once per barcode.
	 * Surname and name are compared through their normalized sort forms, not as typed.
	 */
	public List<Person> searchPersonByFields(String surname, String name,
			String secondName, String barcode, String localNumber,
			String birthOperator, Date birthDate, String loanOperator,
			Date loanDate, String expirationOperator, Date expirationDate,
			String creationOperator, Date creationDate, Integer orgNumber)
			throws SQLException, NoSuchRecordException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<Person> result = new ArrayList<Person>();
		Person p = null;
		// Padding is applied only to a non-blank barcode; null or blank values reach the builder
		// unchanged.
		if (barcode != null && !barcode.trim().equals("")) {
			barcode = fixedCharPadding(barcode, 14);
		}
		try {
			conn = datasource.getConnection();
			VariableQueryBuilder vqb = new VariableQueryBuilder(
					"SELECT DISTINCT A.PRSN_SRNME_SRT_FORM,A.PRSN_1ST_NME_SRT_FORM,A.PRSN_NBR, "
							+ "A.PRSN_1ST_NME,A.PRSN_SRNME_NME, A.PRSN_MDDL_NME, A.BIRTH_DTE, A.CRTN_DATE, "
							+ "A.REP_MAIL_IDX, A.PRSN_INITL_NME, A.PRSN_TTL_CDE,A.LANG_PRFNC_CDE,C.PRSN_CIRTN_BRCDE_NBR "
							+ "FROM PRSN A LEFT OUTER JOIN PRSN_ROLE_ACS_PNT B ON A.PRSN_NBR = B.PRSN_NBR "
							+ "LEFT OUTER JOIN PRSN_CIRTN C ON C.PRSN_NBR = B.PRSN_NBR AND C.ORG_NBR = B.ORG_NBR "
							+ "LEFT OUTER JOIN RFID.ACCOUNTUTENTIFINALI AUF ON AUF.PRSN_NBR = A.PRSN_NBR  AND AUF.BIBID = B.ORG_NBR "
							+ "WHERE B.PRSN_ROLE_TYP_CDE = 114 ");

			vqb.addAndCondition("A.PRSN_SRNME_SRT_FORM", "LIKE",
					getNormalizedSortForm(conn, surname));
			vqb.addAndCondition("A.PRSN_1ST_NME_SRT_FORM", "LIKE",
					getNormalizedSortForm(conn, name));
			vqb.addAndCondition("A.PRSN_MDDL_NME", "LIKE", secondName);
			// The barcode may match either the circulation barcode or the RFID tag id. Nesting
			// keeps this OR inside the AND chain, so it cannot widen the other filters.
			vqb.addAndNestedCondition(new VariableQueryBuilder.Condition(
					"C.PRSN_CIRTN_BRCDE_NBR", "LIKE", barcode), "OR",
					new VariableQueryBuilder.Condition("AUF.TAGID", "LIKE", barcode));
			vqb.addAndCondition("C.PRSN_CIRTN_LCL_NBR", "LIKE", localNumber);
			vqb.addAndCondition("A.BIRTH_DTE", birthOperator, birthDate);
			vqb.addAndCondition("C.CIR_DTE", loanOperator, loanDate);
			vqb.addAndCondition("C.CIR_END_DATE", expirationOperator,
					expirationDate);
			vqb.addAndCondition("A.CRTN_DATE", creationOperator, creationDate);
			vqb.addAndCondition("C.ORG_NBR", "=", orgNumber);

			ps = vqb.getPreparedStatement(conn);
			rs = ps.executeQuery();
			while (rs.next()) {
				p = new Person();
				p.setPersonNumber(rs.getInt("PRSN_NBR"));
				p.setName(rs.getString("PRSN_1ST_NME"));
				p.setSurname(rs.getString("PRSN_SRNME_NME"));
				p.setSecondName(rs.getString("PRSN_MDDL_NME"));
				p.setBirthDate(rs.getDate("BIRTH_DTE"));
				p.setCreationDate(rs.getDate("CRTN_DATE"));
				// ResultSet.getInt returns 0 for SQL NULL, so a missing report type, title or
				// language code reaches Person as 0.
				p.setReportType(rs.getInt("REP_MAIL_IDX"));
				p.setInitials(rs.getString("PRSN_INITL_NME"));
				p.setTitle(rs.getInt("PRSN_TTL_CDE"));
				p.setPreferredLang(rs.getInt("LANG_PRFNC_CDE"));
				p.getCirculation().setBarcode(
						rs.getString("PRSN_CIRTN_BRCDE_NBR"));
				result.add(p);
			}
		} catch (SQLException e) {
			// An SQLException is rethrown as is; any other exception is wrapped, so callers only
			// see SQLException.
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				// Each close has its own try so that one failure does not skip the later closes.
				// If an earlier step failed, the handle is still null and the resulting
				// NullPointerException is swallowed here.
				rs.close();
			} catch (Exception e) {
			}
			try {
				ps.close();
			} catch (Exception e) {
			}
			try {
				conn.close();
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * Finds a persons by his person number
	 * 
	 * @param personNumber
	 *            the person's number
	 * @return the person found if present
	 * @throws SQLException
	 * @throws NoSuchRecordException
	 *             if the person if not found
	 */
	public Person findPersonByNbr(int personNumber) throws SQLException,
			NoSuchRecordException {
		Connection connection = null;
		PreparedStatement queryStatement = null;
		ResultSet resultSet = null;
		Person person = null;

		try {
			connection = datasource.getConnection();

			queryStatement = connection
					.prepareStatement("SELECT A.PRSN_NBR, A.PRSN_1ST_NME, A.PRSN_SRNME_NME, "
							+ "A.PRSN_MDDL_NME, A.BIRTH_DTE, A.CRTN_DATE,REP_MAIL_IDX, "
							+ "A.PRSN_INITL_NME, A.PRSN_TTL_CDE, A.LANG_PRFNC_CDE, B.PRSN_CIRTN_BRCDE_NBR "
							+ "FROM PRSN A, PRSN_CIRTN B "
							+ "WHERE A.PRSN_NBR = B.PRSN_NBR AND A.PRSN_NBR=?");
			queryStatement.setInt(1, personNumber);

			resultSet = queryStatement.executeQuery();

			// Only the first row is read. The inner join with PRSN_CIRTN means a person with no
			// circulation row raises NoSuchRecordException, just like an unknown number.
			if (resultSet.next()) {
				person = new Person();
				person.setPersonNumber(resultSet.getInt("PRSN_NBR"));
				person.setName(resultSet.getString("PRSN_1ST_NME"));
				person.setSurname(resultSet.getString("PRSN_SRNME_NME"));
				person.setSecondName(resultSet.getString("PRSN_MDDL_NME"));
				person.setBirthDate(resultSet.getDate("BIRTH_DTE"));
				person.setCreationDate(resultSet.getDate("CRTN_DATE"));
				person.setReportType(resultSet.getInt("REP_MAIL_IDX"));
				person.setInitials(resultSet.getString("PRSN_INITL_NME"));
				person.setTitle(resultSet.getInt("PRSN_TTL_CDE"));
				person.setPreferredLang(resultSet.getInt("LANG_PRFNC_CDE"));

				person.getCirculation()
						.setBarcode(
								resultSet.getString("PRSN_CIRTN_BRCDE_NBR"));
			} else {
				throw new NoSuchRecordException();
			}
		} catch (NoSuchRecordException e) {
			throw e;
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				resultSet.close();
			} catch (Exception e) {
			}
			try {
				queryStatement.close();
			} catch (Exception e) {
			}
			try {
				connection.close();
			} catch (Exception e) {
			}
		}
		return person;
	}

	/**
	 * Returns every matching row, possibly several for one barcode, or an empty list.
	 */
	public List<Person> findPersonByBarcode(String barcode) throws SQLException {
		Connection connection = null;
		PreparedStatement queryStatement = null;
		ResultSet resultSet = null;
		List<Person> result = new ArrayList<Person>();
		try {
			connection = datasource.getConnection();
			queryStatement = connection
					.prepareStatement("SELECT PRSN.PRSN_NBR, PRSN.PRSN_SRNME_NME, PRSN.PRSN_1ST_NME, "
							+ "BIRTH_DTE, PRSN_CIRTN_BRCDE_NBR,CIR_DTE, CIR_END_DATE, "
							+ "PRSN_CIRTN_TYP_CDE,PRSN_ROLE_ACS_PNT.ORG_NBR,PRSN_CIRTN_BLCKL_DTE,PRSN_CIRTN_TRP_IND,"
							+ "PRSN_CIRTN_NOT_BRW_IND,PRSN_LCL_1ST_TYP_CDE,PRSN_LCL_2ND_TYP_CDE,PRSN_LCL_3RD_TYP_CDE,"
							+ "PRSN_LCL_4TH_TYP_CDE "
							+ "FROM PRSN, PRSN_ROLE_ACS_PNT,PRSN_CIRTN, RFID.ACCOUNTUTENTIFINALI UTENTE "
							+ "WHERE "
							+ " PRSN_ROLE_TYP_CDE = 114  "
							+ "AND PRSN_CIRTN_BRCDE_NBR=?  AND PRSN_CIRTN.PRSN_NBR = UTENTE.PRSN_NBR (+) "
							+ "AND PRSN.PRSN_NBR = PRSN_ROLE_ACS_PNT.PRSN_NBR "
							+ "AND PRSN_ROLE_ACS_PNT.PRSN_NBR = PRSN_CIRTN.PRSN_NBR (+) "
							+ "AND PRSN_ROLE_ACS_PNT.ORG_NBR=PRSN_CIRTN.ORG_NBR (+)");
			// The column is compared with =, so the argument must be padded to the same
			// 14-character form used by searchPersonByFields.
			queryStatement.setString(1, AbstractDAO
					.fixedCharPadding(barcode, 14));
			resultSet = queryStatement.executeQuery();

			while (resultSet.next()) {
				Person person = new Person();
				person.setPersonNumber(resultSet.getInt("PRSN_NBR"));
				person.setName(resultSet.getString("PRSN_1ST_NME"));
				person.setSurname(resultSet.getString("PRSN_SRNME_NME"));
				person.setBirthDate(resultSet.getDate("BIRTH_DTE"));

				Circulation circulation = person.getCirculation();
				circulation.setUserType(resultSet
						.getInt("PRSN_CIRTN_TYP_CDE"));
				// Stores the barcode as the caller passed it, not the padded value used in the
				// query.
				circulation.setBarcode(barcode);
				circulation.setBlackListDate(resultSet
						.getDate("PRSN_CIRTN_BLCKL_DTE"));
				circulation.setTrapSet(resultSet.getBoolean("PRSN_CIRTN_TRP_IND"));
				// getBoolean returns false for SQL NULL, so a null not-borrow indicator means
				// loans are allowed.
				circulation.setLoanAllowed(!resultSet
						.getBoolean("PRSN_CIRTN_NOT_BRW_IND"));
				circulation.setLocalCode1(resultSet
						.getInt("PRSN_LCL_1ST_TYP_CDE"));
				circulation.setLocalCode2(resultSet
						.getInt("PRSN_LCL_2ND_TYP_CDE"));
				circulation.setLocalCode3(resultSet
						.getInt("PRSN_LCL_3RD_TYP_CDE"));
				circulation.setLocalCode4(resultSet
						.getInt("PRSN_LCL_4TH_TYP_CDE"));
				circulation.setExpirationDate(resultSet
						.getDate("CIR_END_DATE"));
				circulation.setActivationDate(resultSet
						.getDate("CIR_DTE"));
				circulation.setMainLibrary(new Library(resultSet
						.getInt("ORG_NBR")));
				result.add(person);
			}
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				resultSet.close();
			} catch (Exception e) {
			}
			try {
				queryStatement.close();
			} catch (Exception e) {
			}
			try {
				connection.close();
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * Same mapping as findPersonByBarcode, but the tag id is bound unpadded and the barcode comes
	 * from the row.
	 */
	public List<Person> findPersonByTagId(String tagId) throws SQLException {
		Connection connection = null;
		PreparedStatement queryStatement = null;
		ResultSet resultSet = null;
		List<Person> result = new ArrayList<Person>();
		try {
			connection = datasource.getConnection();
			queryStatement = connection
					.prepareStatement("SELECT PRSN.PRSN_NBR, PRSN.PRSN_SRNME_NME, PRSN.PRSN_1ST_NME, "
							+ "BIRTH_DTE, PRSN_CIRTN_BRCDE_NBR,CIR_DTE, CIR_END_DATE, "
							+ "PRSN_CIRTN_TYP_CDE,PRSN_ROLE_ACS_PNT.ORG_NBR,PRSN_CIRTN_BLCKL_DTE,PRSN_CIRTN_TRP_IND,"
							+ "PRSN_CIRTN_NOT_BRW_IND,PRSN_LCL_1ST_TYP_CDE,PRSN_LCL_2ND_TYP_CDE,PRSN_LCL_3RD_TYP_CDE,"
							+ "PRSN_LCL_4TH_TYP_CDE "
							+ "FROM PRSN, PRSN_ROLE_ACS_PNT,PRSN_CIRTN, RFID.ACCOUNTUTENTIFINALI UTENTE "
							+ "WHERE "
							+ " PRSN_ROLE_TYP_CDE = 114  "
							+ "AND UTENTE.TAGID=? AND PRSN_CIRTN.PRSN_NBR = UTENTE.PRSN_NBR (+) "
							+ "AND PRSN.PRSN_NBR = PRSN_ROLE_ACS_PNT.PRSN_NBR "
							+ "AND PRSN_ROLE_ACS_PNT.PRSN_NBR = PRSN_CIRTN.PRSN_NBR (+) "
							+ "AND PRSN_ROLE_ACS_PNT.ORG_NBR=PRSN_CIRTN.ORG_NBR (+)");
			queryStatement.setString(1, tagId);
			resultSet = queryStatement.executeQuery();

			while (resultSet.next()) {
				Person person = new Person();
				person.setPersonNumber(resultSet.getInt("PRSN_NBR"));
				person.setName(resultSet.getString("PRSN_1ST_NME"));
				person.setSurname(resultSet.getString("PRSN_SRNME_NME"));
				person.setBirthDate(resultSet.getDate("BIRTH_DTE"));

				Circulation circulation = person.getCirculation();
				circulation.setUserType(resultSet
						.getInt("PRSN_CIRTN_TYP_CDE"));
				circulation.setBarcode((resultSet.getString("PRSN_CIRTN_BRCDE_NBR")));
				circulation.setBlackListDate(resultSet
						.getDate("PRSN_CIRTN_BLCKL_DTE"));
				circulation.setTrapSet(resultSet.getBoolean("PRSN_CIRTN_TRP_IND"));
				circulation.setLoanAllowed(!resultSet
						.getBoolean("PRSN_CIRTN_NOT_BRW_IND"));
				circulation.setLocalCode1(resultSet
						.getInt("PRSN_LCL_1ST_TYP_CDE"));
				circulation.setLocalCode2(resultSet
						.getInt("PRSN_LCL_2ND_TYP_CDE"));
				circulation.setLocalCode3(resultSet
						.getInt("PRSN_LCL_3RD_TYP_CDE"));
				circulation.setLocalCode4(resultSet
						.getInt("PRSN_LCL_4TH_TYP_CDE"));
				circulation.setExpirationDate(resultSet
						.getDate("CIR_END_DATE"));
				circulation.setActivationDate(resultSet
						.getDate("CIR_DTE"));
				circulation.setMainLibrary(new Library(resultSet
						.getInt("ORG_NBR")));
				result.add(person);
			}
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				resultSet.close();
			} catch (Exception e) {
			}
			try {
				queryStatement.close();
			} catch (Exception e) {
			}
			try {
				connection.close();
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * Fills mail and telephone on the given person and returns that same object. The query uses
	 * personNumber, not person.getPersonNumber().
	 */
	public Person findPersonComunicationByNbr(int personNumber, Person person)
			throws SQLException {
		Connection connection = null;
		PreparedStatement queryStatement = null;
		ResultSet resultSet = null;
		try {
			connection = datasource.getConnection();
			// The outer joins keep the person row when there is no email (type 11) or telephone
			// (type 7). When there are several emails or phones, several rows come back and only
			// the first is read.
			String query = "SELECT DISTINCT P.PRSN_SRNME_NME surname, P.PRSN_1ST_NME name, "
					+ "PC.email email, TE.telefono telephone "
					+ "FROM PRSN P, "
					+ "(select PRSN_NBR, PRSN_CMCTN_NBR email from PRSN_CMCTN where PRSN_CMCTN_MDM_TYP_CDE=11 ) PC, "
					+ "(select PRSN_NBR, PRSN_CMCTN_NBR telefono from PRSN_CMCTN where PRSN_CMCTN_MDM_TYP_CDE=7 and PRSN_CMCTN_MDM_TYP_CDE(+)=7) TE "
					+ "WHERE P.PRSN_NBR=PC.PRSN_NBR(+) "
					+ "AND P.PRSN_NBR=TE.PRSN_NBR(+) " + "AND P.PRSN_NBR = ?";

			queryStatement = connection.prepareStatement(query);
			queryStatement.setInt(1, personNumber);
			resultSet = queryStatement.executeQuery();
			// With no row, mail and telephone keep whatever values the person already had, and
			// mobile and preferences are still loaded.
			if (resultSet.next()) {
				person.setMail(resultSet.getString("email"));
				person.setTelephone(resultSet.getString("telephone"));
			}
			// Runs inside the try, so its failures are wrapped in SQLException as well.
			loadMobileAndCommunicationPreferences(person);
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				resultSet.close();
			} catch (Exception e) {
			}
			try {
				queryStatement.close();
			} catch (Exception e) {
			}
			try {
				connection.close();
			} catch (Exception e) {
			}
		}
		return person;
	}

	/**
	 * Loads the addresses of types 7 and 8 into the given person. If several rows share a slot,
	 * the last one read wins; if no row is found, both fields are left untouched.
	 */
	public Person findAddressByNbr(Person person) throws SQLException {
		Connection connection = null;
		PreparedStatement queryStatement = null;
		ResultSet resultSet = null;
		Address address = null;
		try {
			connection = datasource.getConnection();
			queryStatement = connection
					.prepareStatement("SELECT PRSN_PSTL_ADR_TYP_CDE,PSTL_ADR_PSTL_CDE,PSTL_ADR_CTY_NME,PSTL_ADR_ST_NME,PSTL_ADR_ST_NBR,"
							+ "PSTL_ADR_ST_TYP_CDE,PSTL_ADR_RM_NBR,PSTL_ADR_FLR_NBR,PSTL_ADR_ST_DRCTN_CDE,"
							+ "ADR_PROV_TRTRY_STATE_CDE,PSTL_ADR_CNTRY_CDE,PSTL_ADR_RGN_CDE,PSTL_ADR_GEOG_CDE "
							+ "FROM PRSN_PSTL_ADR "
							+ "WHERE PRSN_PSTL_ADR_TYP_CDE IN (7,8) "
							+ "AND PRSN_NBR =?");
			queryStatement.setInt(1, person.getPersonNumber());
			resultSet = queryStatement.executeQuery();
			while (resultSet.next()) {
				address = new Address();
				address.setType(resultSet
						.getInt("PRSN_PSTL_ADR_TYP_CDE"));
				address.setPostalCode(resultSet.getString("PSTL_ADR_PSTL_CDE"));
				address.setCity(resultSet.getString("PSTL_ADR_CTY_NME"));
				address.setStreetName(resultSet.getString("PSTL_ADR_ST_NME"));
				address.setStreetNumber(resultSet.getString("PSTL_ADR_ST_NBR"));
				address.setStreetType(resultSet
						.getInt("PSTL_ADR_ST_TYP_CDE"));
				address.setRoomAppNumber(resultSet
						.getString("PSTL_ADR_RM_NBR"));
				address.setFloorNumber(resultSet.getString("PSTL_ADR_FLR_NBR"));
				address.setDirection(resultSet
						.getInt("PSTL_ADR_ST_DRCTN_CDE"));
				address.setProvinceState(resultSet
						.getString("ADR_PROV_TRTRY_STATE_CDE"));
				address.setCountry(resultSet
						.getInt("PSTL_ADR_CNTRY_CDE"));
				address.setRegion(resultSet.getString("PSTL_ADR_RGN_CDE"));
				address.setGeography(resultSet.getString("PSTL_ADR_GEOG_CDE"));
				// For example, street "Elm", number "12", postal "10100", city "Springfield" and
				// country 1 give "Elm,12 10100 Springfield 1". A null number leaves "Elm, 10100
				// ...", while any other null field is printed as "null".
				address.setAddressForm(address.getStreetName() + ","
						+ (address.getStreetNumber() == null ? "" : address
								.getStreetNumber())
						+ " " + address.getPostalCode() + " "
						+ address.getCity() + " " + address.getCountry());
				// type 7 is the main address, any other is stored as the other address
				if (address.getType() == 7) {
					person.setAddress(address);
				} else {
					person.setOtherAddress(address);
				}

			}
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				resultSet.close();
			} catch (Exception e) {
			}
			try {
				queryStatement.close();
			} catch (Exception e) {
			}
			try {
				connection.close();
			} catch (Exception e) {
			}
		}
		return person;
	}

}
