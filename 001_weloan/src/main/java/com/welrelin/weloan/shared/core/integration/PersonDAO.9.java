package com.welrelin.weloan.shared.core.integration;
import com.welrelin.weloan.logic.core.model.Address;
import com.welrelin.weloan.logic.core.model.Note;
import com.welrelin.weloan.logic.core.model.Person;
import com.welrelin.weloan.logic.core.model.Role;
import com.welrelin.weloan.shared.integration.AbstractDAO;
import com.welrelin.weloan.shared.model.Fine;
import com.welrelin.weloan.shared.model.Money;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each method borrows its own connection from the datasource and closes it before returning.
 * SQLExceptions are rethrown unchanged, and any other exception is wrapped in one, so callers
 * handle a single checked type. The empty catches around each close also absorb the
 * NullPointerException raised when an earlier step failed and left that resource null.
 */
public final class PersonDAO extends AbstractDAO {

	public void loadPersonAddress(Person person) throws SQLException {
		Connection connection = null;
		PreparedStatement queryStatement = null;
		ResultSet resultSet = null;
		Address address = null;
		try {
			connection = datasource.getConnection();
			queryStatement = connection
					.prepareStatement("SELECT PRSN_PSTL_ADR_TYP_CDE,PSTL_ADR_PSTL_CDE,PSTL_ADR_CTY_NME,PSTL_ADR_ST_NME,PSTL_ADR_ST_NBR,PSTL_ADR_ST_TYP_CDE,PSTL_ADR_RM_NBR,PSTL_ADR_FLR_NBR,PSTL_ADR_ST_DRCTN_CDE,ADR_PROV_TRTRY_STATE_CDE,PSTL_ADR_CNTRY_CDE,PSTL_ADR_RGN_CDE,PSTL_ADR_GEOG_CDE "
							+ "FROM PRSN_PSTL_ADR WHERE PRSN_PSTL_ADR_TYP_CDE IN (7,8) AND PRSN_NBR =?");
			queryStatement.setInt(1, person.getPersonNumber());
			resultSet = queryStatement.executeQuery();
			while (resultSet.next()) {
				address = new Address();
				address.setType(resultSet.getInt("PRSN_PSTL_ADR_TYP_CDE"));
				address.setPostalCode(resultSet.getString("PSTL_ADR_PSTL_CDE"));
				address.setCity(resultSet.getString("PSTL_ADR_CTY_NME"));
				address.setStreetName(resultSet.getString("PSTL_ADR_ST_NME"));
				address.setStreetNumber(resultSet.getString("PSTL_ADR_ST_NBR"));
				address.setStreetType(resultSet.getInt("PSTL_ADR_ST_TYP_CDE"));
				address.setRoomAppNumber(resultSet.getString("PSTL_ADR_RM_NBR"));
				address.setFloorNumber(resultSet.getString("PSTL_ADR_FLR_NBR"));
				address.setDirection(resultSet.getInt("PSTL_ADR_ST_DRCTN_CDE"));
				address.setProvinceState(resultSet.getString("ADR_PROV_TRTRY_STATE_CDE"));
				address.setCountry(resultSet.getInt("PSTL_ADR_CNTRY_CDE"));
				address.setRegion(resultSet.getString("PSTL_ADR_RGN_CDE"));
				address.setGeography(resultSet.getString("PSTL_ADR_GEOG_CDE"));
				// Rows of type 7 fill the main address, and all other rows, which the query limits
				// to type 8, fill the other address. With several rows of one type the last one
				// read wins. With no rows the person is left unchanged.
				if (address.getType() == 7)
					person.setAddress(address);
				else {
					person.setOtherAddress(address);
				}
			}
		} catch (SQLException sqle) {
			throw sqle;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				resultSet.close();
			} catch (Exception ex) {
			}
			try {
				queryStatement.close();
			} catch (Exception ex) {
			}
			try {
				connection.close();
			} catch (Exception ex) {
			}
		}
	}

	public void loadPersonNoteList(Person person, int mainLibraryId) throws SQLException {
		Connection connection = null;
		PreparedStatement queryStatement = null;
		ResultSet resultSet = null;
		Note note = null;

		try {
			connection = datasource.getConnection();
			queryStatement = connection.prepareStatement("SELECT * FROM PRSN_NTE WHERE PRSN_NBR = ?");
			queryStatement.setInt(1, person.getPersonNumber());
			resultSet = queryStatement.executeQuery();
			while (resultSet.next()) {
				note = new Note();
				note.setNote(resultSet.getString("PRSN_NTE_CNTNT_DSC"));
				note.setNoteNbr(resultSet.getInt("PRSN_NTE_NBR"));
				// Notes are appended to the existing list, so loading twice duplicates them. The
				// sort uses Note's natural ordering.
				person.getNoteList().add(note);
			}
			Collections.sort(person.getNoteList());
		} catch (SQLException sqle) {
			throw sqle;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				resultSet.close();
			} catch (Exception ex) {
			}
			try {
				queryStatement.close();
			} catch (Exception ex) {
			}
			try {
				connection.close();
			} catch (Exception ex) {
			}
		}
	}

	public boolean hasFines(Person person) throws SQLException {
		return checkPersonNumberExistence(person.getPersonNumber(),
				"SELECT PRSN_NBR FROM PRSN_FINE WHERE PRSN_NBR = ? AND PRSN_FINE_BLNC_DUE_AMT <> 0");
	}

	public boolean hasCirculationItems(Person person) throws SQLException {
		return checkPersonNumberExistence(person.getPersonNumber(),
				"SELECT PRSN_NBR FROM CIRT_ITM WHERE PRSN_NBR = ?");
	}

	public boolean hasOtherRoles(Person person) throws SQLException {
		return checkPersonNumberExistence(person.getPersonNumber(),
				"SELECT PRSN_NBR FROM PRSN_ROLE_ACS_PNT WHERE PRSN_NBR = ?");
	}

	public int countRoles(Person person) throws SQLException {
		Connection connection = null;
		PreparedStatement queryStatement = null;
		ResultSet resultSet = null;

		try {
			connection = datasource.getConnection();
			queryStatement = connection
					.prepareStatement("SELECT COUNT(*) AS ROLES_COUNT FROM PRSN_ROLE_ACS_PNT WHERE PRSN_NBR = ?");
			queryStatement.setInt(1, person.getPersonNumber());
			resultSet = queryStatement.executeQuery();

			// COUNT(*) returns one row even when nothing matches, so the fallback of 0 is reached
			// only if no row comes back.
			if (resultSet.next())
				return resultSet.getInt("ROLES_COUNT");

			return 0;
		} catch (SQLException sqle) {
			throw sqle;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				resultSet.close();
			} catch (Exception ex) {
			}
			try {
				queryStatement.close();
			} catch (Exception ex) {
			}
			try {
				connection.close();
			} catch (Exception ex) {
			}
		}
	}

	public List<Role> retrieveRoles(int personNumber) throws SQLException {
		Connection connection = null;
		PreparedStatement queryStatement = null;
		ResultSet resultSet = null;
		List<Role> result = new ArrayList<Role>();

		try {
			connection = datasource.getConnection();
			queryStatement = connection
					.prepareStatement("SELECT A.PRSN_NBR, A.ORG_NBR, A.PRSN_ROLE_TYP_CDE, A.PRSN_STRT_DTE, A.PRSN_END_DTE, A.PRSN_ROLE_NTE, B.ORG_FR_NME AS BRANCH_NAME, D.ORG_FR_NME AS PARENT_NAME "
							+ "FROM PRSN_ROLE_ACS_PNT A "
							+ "JOIN ORG_NME B ON A.ORG_NBR = B.ORG_NBR "
							+ "JOIN ORG_HRCHY C ON C.ORG_NBR = B.ORG_NBR "
							+ "JOIN ORG_NME D ON D.ORG_NBR = C.PARNT_ORG_NBR "
							+ "WHERE  PRSN_NBR = ?");
			queryStatement.setInt(1, personNumber);
			resultSet = queryStatement.executeQuery();

			while (resultSet.next()) {
				Role role = new Role();
				role.setOrgNumber(resultSet.getInt("ORG_NBR"));
				role.setPersonNumber(personNumber);
				role.setOrgName(resultSet.getString("BRANCH_NAME"));
				role.setParentOrgName(resultSet.getString("PARENT_NAME"));
				role.setRoleTypeCode(resultSet.getInt("PRSN_ROLE_TYP_CDE"));
				role.setStart(resultSet.getDate("PRSN_STRT_DTE"));
				role.setEnd(resultSet.getDate("PRSN_END_DTE"));
				role.setNote(resultSet.getString("PRSN_ROLE_NTE"));
				result.add(role);
			}

			return result;
		} catch (SQLException sqle) {
			throw sqle;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				resultSet.close();
			} catch (Exception ex) {
			}
			try {
				queryStatement.close();
			} catch (Exception ex) {
			}
			try {
				connection.close();
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * The query must take exactly one int parameter, the person number. The result is true when at
	 * least one row matches.
	 */
	private boolean checkPersonNumberExistence(int personNumber, String query) throws SQLException {
		Connection connection = null;
		PreparedStatement queryStatement = null;
		ResultSet resultSet = null;

		try {
			connection = datasource.getConnection();
			queryStatement = connection.prepareStatement(query);
			queryStatement.setInt(1, personNumber);
			resultSet = queryStatement.executeQuery();
			return resultSet.next();
		} catch (SQLException sqle) {
			throw sqle;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				resultSet.close();
			} catch (Exception ex) {
			}
			try {
				queryStatement.close();
			} catch (Exception ex) {
			}
			try {
				connection.close();
			} catch (Exception ex) {
			}
		}
	}

	public List<Fine> getBorrowerFines(int personNumber, int mainLibraryId) throws SQLException {
		Connection connection = null;
		PreparedStatement queryStatement = null;
		ResultSet resultSet = null;
		List<Fine> fines = new ArrayList<Fine>();
		try {
			connection = datasource.getConnection();
			queryStatement = connection
					.prepareStatement("SELECT PRSN_FINE_TOTL_FINE_AMT FROM PRSN_FINE WHERE PRSN_NBR = ? AND PRSN_FINE_BLNC_DUE_AMT <> 0 AND PRSN_FINE.ORG_NBR = ?");
			queryStatement.setInt(1, personNumber);
			queryStatement.setInt(2, mainLibraryId);
			resultSet = queryStatement.executeQuery();
			while (resultSet.next()) {
				// The amount read is the total fine, while the filter is on the outstanding
				// balance. The currency is fixed to EUR for every row.
				Money money = new Money(resultSet.getDouble(1), "EUR");
				// Every Fine gets Integer.MIN_VALUE as its first argument, since no per-row value
				// is read for it.
				fines.add(new Fine(Integer.MIN_VALUE, money));
			}
			return fines;
		} catch (SQLException sqle) {
			throw sqle;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				resultSet.close();
			} catch (Exception ex) {
			}
			try {
				queryStatement.close();
			} catch (Exception ex) {
			}
			try {
				connection.close();
			} catch (Exception ex) {
			}
		}
	}

	public boolean checkBorrowerChangesNeedApproval(int personNumber, int mainLibraryId) throws SQLException {
		Connection connection = null;
		PreparedStatement queryStatement = null;
		ResultSet resultSet = null;

		try {
			connection = datasource.getConnection();
			queryStatement = connection.prepareStatement("SELECT * FROM SMSLIBRARY.PRSN_INFO_APP WHERE PRSN_NBR = ? AND ORG_NBR = ?");
			queryStatement.setInt(1, personNumber);
			queryStatement.setInt(2, mainLibraryId);
			resultSet = queryStatement.executeQuery();
			// True when a pending change row exists for this person at this library.
			return resultSet.next();
		} catch (SQLException sqle) {
			throw sqle;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				resultSet.close();
			} catch (Exception ex) {
			}
			try {
				queryStatement.close();
			} catch (Exception ex) {
			}
			try {
				connection.close();
			} catch (Exception ex) {
			}
		}
	}

	public void loadMobileAndCommunicationPreferences(Person person) throws SQLException, NoSuchPersonException {
		Connection connection = null;
		PreparedStatement queryStatement = null;
		ResultSet resultSet = null;
		String commMod = null;

		try {
			connection = datasource.getConnection();
			queryStatement = connection.prepareStatement("SELECT * FROM SMSLIBRARY.PRSN_INFO WHERE PRSN_NBR = ?");
			queryStatement.setInt(1, person.getPersonNumber());
			resultSet = queryStatement.executeQuery();
			// With no row, the person is left unchanged and no exception is raised. A null
			// COMM_MOD also leaves the three flags as they were.
			if (resultSet.next()) {
				person.setMobile(resultSet.getString("MOBILE"));
				commMod = resultSet.getString("COMM_MOD");
				if (commMod != null) {
					// Any character other than '0' counts as allowed. A COMM_MOD shorter than
					// three characters raises an index exception, which is rethrown as an
					// SQLException, and the flags set before that index keep their new values.
					person.setAllowedSMS(commMod.toCharArray()[0] != '0');
					person.setAllowedEmail(commMod.toCharArray()[1] != '0');
					person.setAllowedPrint(commMod.toCharArray()[2] != '0');
				}
			}
		} catch (SQLException sqle) {
			throw sqle;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				resultSet.close();
			} catch (Exception ex) {
			}
			try {
				queryStatement.close();
			} catch (Exception ex) {
			}
			try {
				connection.close();
			} catch (Exception ex) {
			}

		}
	}

	public void loadPersonTemporaryInfos(Person person, int mainLibraryId) throws SQLException, NoSuchPersonException {
		Connection connection = null;
		PreparedStatement queryStatement = null;
		ResultSet resultSet = null;
		String commMod = null;

		try {
			connection = datasource.getConnection();
			queryStatement = connection.prepareStatement("SELECT * FROM SMSLIBRARY.PRSN_INFO_APP WHERE PRSN_NBR = ? AND ORG_NBR = ?");
			queryStatement.setInt(1, person.getPersonNumber());
			queryStatement.setInt(2, mainLibraryId);
			resultSet = queryStatement.executeQuery();
			if (resultSet.next()) {
				// The person must already have an address object, or this throws and the failure
				// surfaces as an SQLException. Only city, province, postal code and street name
				// are overwritten; the other address fields keep their loaded values.
				person.getAddress().setCity(resultSet.getString("CITY"));
				person.getAddress().setProvinceState(resultSet.getString("PROV"));
				person.getAddress().setPostalCode(resultSet.getString("CAP"));
				person.getAddress().setStreetName(resultSet.getString("ADDRESS"));
				person.setTelephone(resultSet.getString("TELEPHONE"));
				person.setMail(resultSet.getString("EMAIL"));
				person.setMobile(resultSet.getString("MOBILE"));
				commMod = resultSet.getString("COMM_MOD");
				if (commMod != null) {
					person.setAllowedSMS(commMod.toCharArray()[0] != '0');
					person.setAllowedEmail(commMod.toCharArray()[1] != '0');
					person.setAllowedPrint(commMod.toCharArray()[2] != '0');
				}
			} else
				throw new NoSuchPersonException();
		} catch (SQLException sqle) {
			throw sqle;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				resultSet.close();
			} catch (Exception ex) {
			}
			try {
				queryStatement.close();
			} catch (Exception ex) {
			}
			try {
				connection.close();
			} catch (Exception ex) {
			}

		}
	}

	public void deletePersonTemporaryInfos(int personNumber) throws SQLException {
		Connection connection = null;
		PreparedStatement queryStatement = null;
		try {
			connection = datasource.getConnection();
			// This deletes pending rows for every library, unlike the reads, which filter by
			// ORG_NBR.
			queryStatement = connection.prepareStatement("DELETE FROM SMSLIBRARY.PRSN_INFO_APP WHERE PRSN_NBR = ?");
			queryStatement.setInt(1, personNumber);
			queryStatement.executeUpdate();

		} catch (SQLException sqle) {
			throw sqle;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				queryStatement.close();
			} catch (Exception ex) {
			}
			try {
				connection.close();
			} catch (Exception ex) {
			}
		}

	}

	public List<Person> retrieveBorrowersWaitingForConfirm(int mainLibraryId) throws SQLException {
		Connection connection = null;
		PreparedStatement queryStatement = null;
		ResultSet resultSet = null;
		List<Person> result = new ArrayList<Person>();

		try {
			connection = datasource.getConnection();
			queryStatement = connection.prepareStatement("SELECT * FROM SMSLIBRARY.PRSN_INFO_APP  WHERE ORG_NBR = ?");
			queryStatement.setInt(1, mainLibraryId);
			resultSet = queryStatement.executeQuery();

			while (resultSet.next()) {
				Person person = new Person();
				// Only the person number is filled in. A person with several pending rows for the
				// library appears once per row.
				person.setPersonNumber(resultSet.getInt("PRSN_NBR"));
				result.add(person);
			}

			return result;
		} catch (SQLException sqle) {
			throw sqle;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				resultSet.close();
			} catch (Exception ex) {
			}
			try {
				queryStatement.close();
			} catch (Exception ex) {
			}
			try {
				connection.close();
			} catch (Exception ex) {
			}
		}

	}

	protected String buildCommModString(Person person) {
		// The positions match the parsing in the load methods: SMS, then email, then print. For
		// example, SMS allowed, email not, print allowed gives "101".
		return String.format("%c%c%c", person.isAllowedSMS() ? '1' : '0', person.isAllowedEmail() ? '1' : '0',
				person.isAllowedPrint() ? '1' : '0');
	}

	public void insertOrUpdateMobileAndCommunicationPreferences(Person person) throws SQLException {
		Connection connection = null;
		PreparedStatement updateStatement = null;
		PreparedStatement insertStatement = null;
		try {
			connection = datasource.getConnection();
			updateStatement = connection.prepareStatement("UPDATE SMSLIBRARY.PRSN_INFO SET MOBILE = ?, COMM_MOD = ? WHERE PRSN_NBR = ?");
			updateStatement.setString(1, person.getMobile());
			updateStatement.setString(2, buildCommModString(person));
			updateStatement.setInt(3, person.getPersonNumber());

			// Zero updated rows means no row exists yet, so one is inserted with the same values.
			// The two statements are separate, and nothing here locks the row between them.
			if (updateStatement.executeUpdate() == 0) {
				insertStatement = connection.prepareStatement("INSERT INTO SMSLIBRARY.PRSN_INFO (PRSN_NBR, MOBILE, COMM_MOD) VALUES (?, ?, ?)");
				insertStatement.setInt(1, person.getPersonNumber());
				insertStatement.setString(2, person.getMobile());
				insertStatement.setString(3, buildCommModString(person));
				insertStatement.executeUpdate();
			}
		} catch (SQLException sqle) {
			throw sqle;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				updateStatement.close();
			} catch (Exception ex) {
			}
			try {
				// insertStatement stays null when the update matched a row, and the empty catch
				// absorbs that.
				insertStatement.close();
			} catch (Exception ex) {
			}
			try {
				connection.close();
			} catch (Exception ex) {
			}
		}
	}

	public void deleteMobileAndCommunicationPreferences(Person person) throws SQLException {
		Connection connection = null;
		PreparedStatement queryStatement = null;
		try {
			connection = datasource.getConnection();
			// After this delete, loadMobileAndCommunicationPreferences leaves the person's mobile
			// and flags untouched.
			queryStatement = connection.prepareStatement("DELETE FROM SMSLIBRARY.PRSN_INFO WHERE PRSN_NBR = ?");
			queryStatement.setInt(1, person.getPersonNumber());
			queryStatement.executeUpdate();
		} catch (SQLException sqle) {
			throw sqle;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				queryStatement.close();
			} catch (Exception ex) {
			}
			try {
				connection.close();
			} catch (Exception ex) {
			}
		}
	}
}
