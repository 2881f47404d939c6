/*
 * Reads and writes library organisation data over JDBC: the branch hierarchy, addresses and
 * contacts, weekly opening hours, closure dates, general and online-service settings, shelflists,
 * loan types and inventory requests. Each public method borrows its own connection from the
 * DataSource kept by AbstractDAO, runs one or a few prepared statements, maps the rows to model
 * objects and closes everything in a finally block, so no state is kept between calls. ORG_HRCHY
 * ties the hierarchy queries together: a main library is a row whose ORG_NBR equals its
 * PARNT_ORG_NBR, and a branch is a row that points at another parent. Most writes update first and
 * insert only when the affected row count is zero.
 */
package com.welrelin.weloan.shared.core.integration;

import com.welrelin.weloan.logic.core.model.ClosureDate;
import com.welrelin.weloan.logic.core.model.LibraryGeneralSettings;
import com.welrelin.weloan.shared.integration.AbstractDAO;
import com.welrelin.weloan.shared.integration.NoSuchRecordException;
import com.welrelin.weloan.shared.model.AmicusCopy;
import com.welrelin.weloan.shared.model.DailyLibraryHours;
import com.welrelin.weloan.shared.model.DailyLibraryHoursExt;
import com.welrelin.weloan.shared.model.Group;
import com.welrelin.weloan.shared.model.Library;
import com.welrelin.weloan.shared.model.LibraryHoursSettings;
import com.welrelin.weloan.shared.model.ValueLabelElement;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

/**
 * SQLException always leaves a method unchanged, and NoSuchRecordException does too where it is
 * declared; any other exception is rethrown as a new SQLException. Callers therefore only have to
 * handle the declared types.
 */
public class LibraryDAO extends AbstractDAO {

	/**
	 * Returns loan type codes flagged with TIME_HOLD_IND = 1 that are linked to the given
	 * organisation. The "OR B.ORG_NBR = 0" arm also returns links stored under organisation 0, so
	 * those are merged with the organisation's own rows. Results are ordered by the code.
	 */
	private static final String SELECT_LOAN_TYPES_WITH_HOLD_INDICATOR =
			"SELECT TBL_VLU_CDE " +
					"FROM T_LOAN_PRD A, S_LOAN_ORG_PRD B " +
					"WHERE A.TBL_VLU_CDE = B.LOAN_TYP " +
					"AND (B.ORG_NBR = ? OR B.ORG_NBR = 0)  " +
					"AND TIME_HOLD_IND = 1 " +
					"ORDER BY 1";

	/**
	 * Has the same shape as the loan query but covers person circulation types;
	 * getBorrowerTypesWithHoldIndicatorSet reads the codes as integers.
	 */
	private static final String SELECT_PERSON_TYPES_WITH_HOLD_INDICATOR =
			"SELECT TBL_VLU_CDE " +
					"FROM T_PRSN_CIRTN_TYP A, S_PRSN_ORG_CIRTN B " +
					"WHERE A.TBL_VLU_CDE = B.PRSN_CIRTN_TYP " +
					"AND (B.ORG_NBR = ?  OR B.ORG_NBR = 0) AND TIME_HOLD_IND = 1 " +
					"ORDER BY 1";

	/**
	 * Returns a row whenever the organisation has a closure entry on that date, whatever its
	 * GNRL_STNG_IND value. isNotWorkingDay only tests whether a row exists.
	 */
	private static final String SELECT_CLOSED_DATE =
			"SELECT ORG_DTE_CLSE_DTE FROM ORG_DTE_CLSE WHERE ORG_DTE_CLSE_DTE=? AND ORG_NBR = ?";

	public static final String SELECT_LIBRARY_SYMBOL = "SELECT LIB_SMBL_CDE FROM LIB WHERE LIB.ORG_NBR=?";

	/**
	 * Takes three placeholders in this order: organisation, communication type code, medium type
	 * code. getCommunicationByType binds them the same way.
	 */
	public static final String SELECT_COMMUNICATION_BY_TYPE =
			"SELECT ORG_CMCTN_NBR FROM ORG_CMCTN WHERE ORG_NBR=? AND ORG_CMCTN_TYP_CDE=? AND ORG_CMCTN_MDM_TYP_CDE=?";

	/**
	 * Joins the organisation's postal address with its communication rows, filtered on the fixed
	 * code 7 for both address type and medium type. injectCommunicationDetails reads only the
	 * first joined row, so if several rows match, which one is used depends on the order the
	 * database returns them in.
	 */
	static String SELECT_LIBRARY_COMMUCATION_DATA = "SELECT PSTL_ADR_ST_NME,PSTL_ADR_ST_NBR, " +
			"PSTL_ADR_PSTL_CDE,PSTL_ADR_CTY_NME,ADR_PROV_TRTRY_STATE_CDE, ORG_CMCTN_NBR FROM ORG_CMCTN,ORG_PSTL_ADR " +
			"WHERE ORG_PSTL_ADR.ORG_NBR=? AND ORG_PSTL_ADR.ORG_NBR=ORG_CMCTN.ORG_NBR AND ORG_PSTL_ADR.ORG_PSTL_ADR_TYP_CDE=7 " +
			"AND ORG_CMCTN.ORG_CMCTN_MDM_TYP_CDE=7";


	/**
	 * isOnlineServices and getEmailFromOnlineServices both run this query, and each reads one
	 * column of the first row.
	 */
	public static final String SELECT_ONLINE_SERVICES = "SELECT SRVC_ACT, SRVC_MAIL, ORG_NBR " +
			"FROM CUSTOM.ONL_SRVC_ACT WHERE ORG_NBR = ?";

	/**
	 * The update and the insert below bind the same parameters in the same order (active flag,
	 * mail, organisation), which lets createOrUpdateOnlineService set both statements the same
	 * way.
	 */
	public static final String UPDATE_ONLINE_SERVICES = "UPDATE CUSTOM.ONL_SRVC_ACT SET " +
			"SRVC_ACT = ?, SRVC_MAIL = ? " +
			"WHERE ORG_NBR = ?";

	public static final String INSERT_ONLINE_SERVICES = "INSERT INTO CUSTOM.ONL_SRVC_ACT " +
			"(SRVC_ACT, SRVC_MAIL, ORG_NBR) VALUES (?,?,?)";


	/**
	 * AbstractDAO keeps the DataSource. Every method here opens and closes its own connection
	 * through the inherited datasource field.
	 */
	public LibraryDAO(DataSource datasource) {
		super(datasource);
	}

	/**
	 * Return all branches of provided library
	 *
	 * @param orgNumber library
	 * @return list of branches
	 * @throws java.sql.SQLException if something fails during DB operations
	 */
	public List<Library> getBranches(int orgNumber) throws SQLException {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<Library> libraries = new ArrayList<Library>();

		try {
			connection = datasource.getConnection();

			// The PARNT_ORG_NBR filter selects the children of orgNumber, and the inequality drops
			// the main library's self-referencing row. Passing a branch number therefore returns
			// an empty list unless that branch is itself recorded as a parent of other rows.
			String sql = "SELECT ORG_NME.ORG_NBR, ORG_NME.ORG_FR_NME " +
					"FROM ORG_NME, ORG_HRCHY " +
					// get only those "children" which are not "parents", in order to get only branches, not main libraries
					"WHERE ORG_HRCHY.PARNT_ORG_NBR=? " +
					"AND ORG_HRCHY.ORG_NBR<>ORG_HRCHY.PARNT_ORG_NBR " +
					// name of target library
					"AND ORG_HRCHY.ORG_NBR=ORG_NME.ORG_NBR";

			ps = connection.prepareStatement(sql);
			ps.setInt(1, orgNumber);
			rs = ps.executeQuery();
			while (rs.next()) {
				Library l = new Library();
				l.setId(rs.getInt("ORG_NBR"));
				l.setItalianName(rs.getString("ORG_FR_NME"));
				libraries.add(l);
			}

		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			// Each close has its own try so that a null reference, left when an earlier step
			// failed before assignment, or a failing close does not stop the remaining closes. The
			// connection is always closed last.
			try {
				rs.close();
			} catch (Exception ignore) {}
			try {
				ps.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}

		// The list is empty, never null, when the query finds no branches.
		return libraries;
	}

	/**
	 * Return all main libraries.
	 *
	 * @return list of main libraries
	 * @throws java.sql.SQLException if something fails during DB operations
	 */
	public List<Library> getMainLibraries() throws SQLException {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<Library> libraries = new ArrayList<Library>();

		try {
			connection = datasource.getConnection();

			// Only self-parented rows qualify. For example, row (10,10) makes organisation 10 a
			// main library, while (11,10) is a branch of 10 and is left out.
			String sql = "SELECT ORG_NME.ORG_NBR, ORG_NME.ORG_FR_NME " +
					"FROM ORG_NME, ORG_HRCHY " +
					// get only those records which are "parents", not others
					"WHERE ORG_HRCHY.ORG_NBR=ORG_HRCHY.PARNT_ORG_NBR " +
					// name of target library
					"AND ORG_HRCHY.ORG_NBR=ORG_NME.ORG_NBR";

			ps = connection.prepareStatement(sql);
			rs = ps.executeQuery();
			while (rs.next()) {
				Library l = new Library();
				l.setId(rs.getInt("ORG_NBR"));
				l.setItalianName(rs.getString("ORG_FR_NME"));
				libraries.add(l);
			}

		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {}
			try {
				ps.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}

		return libraries;
	}

	/**
	 * Returns the mail delay count from LIB_SETNG. NoSuchRecordException is thrown both when the
	 * organisation has no settings row and when the column is NULL, so a returned value is never
	 * null.
	 */
	public Integer getMailDelay(int orgNumber) throws SQLException, NoSuchRecordException {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Integer mailDelay = null;

		try {
			connection = datasource.getConnection();

			String sql = "SELECT LIB_OVR_NGHT_TME_CNT, " +
					"LIB_MAIL_DELAY_TME_CNT FROM LIB_SETNG WHERE ORG_NBR=?";

			ps = connection.prepareStatement(sql);
			ps.setInt(1, orgNumber);
			rs = ps.executeQuery();

			if (rs.next()) {
				// getObject is used instead of getInt so that SQL NULL can be told apart from a
				// stored 0; getInt would return 0 for both.
				mailDelay = (Integer) rs.getObject("LIB_MAIL_DELAY_TME_CNT");

				// the mail delay value must be set
				if (mailDelay == null)
					throw new NoSuchRecordException();
			} else
				throw new NoSuchRecordException();

		} catch (NoSuchRecordException e) {
			// This catch comes before the generic Exception catch, so NoSuchRecordException
			// reaches the caller as itself instead of being wrapped in a SQLException.
			throw e;
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {}
			try {
				ps.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}

		return mailDelay;
	}

	/**
	 * Fills the passed library in place with street, postal code, city, province and phone from
	 * the first joined row. If nothing matches, the library is left unchanged and no exception is
	 * thrown.
	 */
	public void injectCommunicationDetails(Library library) throws SQLException, NoSuchRecordException {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			connection = datasource.getConnection();

			ps = connection.prepareStatement(SELECT_LIBRARY_COMMUCATION_DATA);
			ps.setInt(1, library.getId());
			rs = ps.executeQuery();

			if (rs.next()) {
				String street = rs.getString("PSTL_ADR_ST_NME");
				String number = rs.getString("PSTL_ADR_ST_NBR");
				// For example, "Via Roma" and "12" give "Via Roma 12", while a null street number
				// gives just "Via Roma" with no trailing space.
				library.setStreetAndNumber(street + ((number != null) ? " " + number : ""));
				library.setCap(rs.getString("PSTL_ADR_PSTL_CDE"));
				library.setCity(rs.getString("PSTL_ADR_CTY_NME"));
				library.setProvince(rs.getString("ADR_PROV_TRTRY_STATE_CDE"));
				library.setPhoneNumber(rs.getString("ORG_CMCTN_NBR"));
			}


		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {}
			try {
				ps.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}
	}

	/**
	 * ORG_NME is joined twice: N supplies the organisation's own names and NM supplies its
	 * parent's. The result is a Library whose parent object carries only the parent's number and
	 * Italian name. For a main library, PARNT_ORG_NBR is its own number, so the parent object
	 * describes the same organisation.
	 */
	public Library getLibraryDetail(int orgNumber) throws SQLException, NoSuchRecordException {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			connection = datasource.getConnection();

			String sql = "select H.ORG_NBR ID, H.PARNT_ORG_NBR ID_MAIN, N.ORG_ENG_NME NME_ENG, N.ORG_FR_NME NME_ITA, " +
					"NM.ORG_ENG_NME NME_ENG_MAIN, NM.ORG_FR_NME NME_ITA_MAIN " +
					"from ORG_HRCHY H, ORG_NME N, ORG_NME NM " +
					"where H.ORG_NBR = ? " +
					"AND H.ORG_NBR = N.ORG_NBR " +
					"AND H.PARNT_ORG_NBR = NM.ORG_NBR";

			ps = connection.prepareStatement(sql);
			ps.setInt(1, orgNumber);
			rs = ps.executeQuery();

			if (rs.next()) {
				Library main = new Library();
				main.setId(rs.getInt("ID_MAIN"));
				// The parent object has its own parentOrg set to null, which ends the chain after
				// one level.
				main.setParentOrg(null);
				main.setItalianName(rs.getString("NME_ITA_MAIN"));
				// Only the id, the parent and the English and Italian names are filled; the last
				// two constructor arguments are passed as null.
				return new Library(rs.getInt("ID"), main, rs.getString("NME_ENG"), rs.getString("NME_ITA"), null, null);
			} else
				throw new NoSuchRecordException();

		} catch (NoSuchRecordException e) {
			throw e;
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {}
			try {
				ps.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}
	}

	/**
	 * Builds one DailyLibraryHours per ORG_HRS_OPRTN row, in weekday-code order. Days without a
	 * row are missing from the list, and NULL time columns come back as 0 through getInt.
	 */
	public List<DailyLibraryHours> getLibraryDailySettings(int orgNumber) throws SQLException {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<DailyLibraryHours> settings = new ArrayList<DailyLibraryHours>();

		try {
			connection = datasource.getConnection();
			// The opening and closing times read here are the HHMM integers that
			// createWeeklySettings computes, for example 1430 for 14:30.
			ps = connection.prepareStatement("SELECT * FROM ORG_HRS_OPRTN WHERE ORG_NBR=? ORDER BY ORG_HRS_OPRTN_WKDAY_CDE");
			ps.setInt(1, orgNumber);
			rs = ps.executeQuery();
			while (rs.next()) {
				settings.add(new DailyLibraryHours(
						rs.getInt("ORG_HRS_OPRTN_WKDAY_CDE"),
						rs.getInt("ORG_HRS_OPRTN_OPNG_TME"),
						rs.getInt("ORG_HRS_OPRTN_CLSG_TME"),
						rs.getInt("OVR_NGHT_LOAN_DUE_TME")));
			}

		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {}
			try {
				ps.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}

		return settings;
	}

	/**
	 * Lists the shelflist entries of one type for an organisation. Each entry's value is the key
	 * number and its label is the sort form, and the list is ordered by key ascending.
	 */
	public List<ValueLabelElement> getLibraryShelflist(int orgNumber, String collocationType) throws SQLException {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<ValueLabelElement> result = new ArrayList<ValueLabelElement>();

		try {
			connection = datasource.getConnection();
			ps = connection.prepareStatement("select * from T_SHLF_LIST_TYP t_shlf, SHLF_LIST shlf " +
					"where org_nbr=? and SHLF_LIST_TYP_CDE = ? " +
					"and t_shlf.tbl_vlu_cde=shlf.shlf_list_typ_cde ORDER BY SHLF_LIST_KEY_NBR ASC");
			ps.setInt(1, orgNumber);
			// The type code is bound as a string and compared with SHLF_LIST_TYP_CDE, which is
			// also the join column to the type table.
			ps.setString(2, collocationType);

			rs = ps.executeQuery();
			while (rs.next()) {
				result.add(new ValueLabelElement(rs.getInt("SHLF_LIST_KEY_NBR"), rs.getString("SHLF_LIST_SRT_FORM")));
			}

		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {}
			try {
				ps.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}

		return result;
	}

	/**
	 * Uses the same join and ordering as getLibraryShelflist, plus a LIKE filter on the sort form.
	 */
	public static String SELECT_SHELFLIST_BY_NAME = "select * from T_SHLF_LIST_TYP t_shlf, SHLF_LIST shlf " +
			"where org_nbr=? and SHLF_LIST_TYP_CDE = ? " +
			"and t_shlf.tbl_vlu_cde=shlf.shlf_list_typ_cde " +
			"and SHLF_LIST_SRT_FORM like ? ORDER BY SHLF_LIST_KEY_NBR ASC";

	public List<ValueLabelElement> getLibraryShelflistByName(int branch, String collocationType, String name) throws SQLException {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<ValueLabelElement> result = new ArrayList<ValueLabelElement>();

		try {
			connection = datasource.getConnection();
			ps = connection.prepareStatement(SELECT_SHELFLIST_BY_NAME);
			ps.setInt(1, branch);
			ps.setString(2, collocationType);
			// Matches by prefix: name "ABC" binds "ABC%" and matches every sort form starting with
			// ABC. Any % or _ inside name also acts as a LIKE wildcard.
			ps.setString(3, name + "%");
			rs = ps.executeQuery();

			while (rs.next()){
				result.add(new ValueLabelElement(rs.getInt("SHLF_LIST_KEY_NBR"), rs.getString("SHLF_LIST_SRT_FORM")));
			}

		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {}
			try {
				ps.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}

		return result;
	}

	/**
	 * Copies the overnight conversion count and the mail delay into the given settings object.
	 * With no LIB_SETNG row the object is left untouched. Unlike getMailDelay, a NULL column
	 * arrives as 0 through getInt instead of raising an exception.
	 */
	public void injectMailDelayAndOvernightLoanInfo(LibraryHoursSettings librarySettings, int orgNumber) throws SQLException {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			connection = datasource.getConnection();
			String sql = "SELECT LIB_OVR_NGHT_TME_CNT, LIB_MAIL_DELAY_TME_CNT FROM LIB_SETNG WHERE ORG_NBR=?";
			ps = connection.prepareStatement(sql);
			ps.setInt(1, orgNumber);
			rs = ps.executeQuery();
			if (rs.next()) {
				librarySettings.setConvertToOvernightLoanAfter(rs.getInt("LIB_OVR_NGHT_TME_CNT"));
				librarySettings.setMailDelay(rs.getInt("LIB_MAIL_DELAY_TME_CNT"));
			}
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {}
			try {
				ps.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}
	}

	/**
	 * Returns every closure entry of the organisation that falls in the given calendar year,
	 * together with its indicator.
	 */
	public List<ClosureDate> getClosureDates(Integer orgNumber, int year) throws SQLException {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<ClosureDate> result = new ArrayList<ClosureDate>();

		try {
			connection = datasource.getConnection();
			ps = connection.prepareStatement("SELECT ORG_DTE_CLSE_DTE,GNRL_STNG_IND " +
					"FROM ORG_DTE_CLSE WHERE ORG_DTE_CLSE_DTE >= " +
					"TO_DATE(?,'yyyymmdd') AND ORG_DTE_CLSE_DTE < TO_DATE(?,'yyyymmdd') " +
					"AND ORG_NBR=?");
			// The range is half-open. Year 2024 binds "20240101" and "20250101", so the query
			// covers 1 January 2024 up to, but not including, 1 January 2025, which matches the
			// yyyymmdd mask given to TO_DATE.
			ps.setString(1, year + "0101");
			ps.setString(2, (year + 1) + "0101");
			ps.setInt(3, orgNumber);

			rs = ps.executeQuery();

			// The second column is GNRL_STNG_IND: the closing methods below write 1 for
			// library-wide closures and 0 for branch-only ones.
			while (rs.next())
				result.add(new ClosureDate(rs.getDate(1), rs.getInt(2)));
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {}
			try {
				ps.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}

		return result;
	}

	/**
	 * True when the organisation has a self-parented hierarchy row. Branches and unknown numbers
	 * both give false. A null orgNbr fails on unboxing in setInt, and that error is rethrown as
	 * SQLException.
	 */
	public boolean isMainLibrary(Integer orgNbr) throws SQLException {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			connection = datasource.getConnection();
			String selectSubRecordSql = "SELECT * FROM ORG_HRCHY WHERE ORG_NBR=? AND ORG_NBR=PARNT_ORG_NBR";
			ps = connection.prepareStatement(selectSubRecordSql);
			ps.setInt(1, orgNbr);
			rs = ps.executeQuery();
			// The result set is read before the finally block closes it, so only the boolean
			// leaves the method.
			return rs.next();
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {}
			try {
				ps.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}
	}

	/**
	 * Marks the day as a library-wide closure (indicator 1) for the main library orgNbr and for
	 * each of its branches. Example: organisation 10 with branches 11 and 12 ends up with three
	 * rows for that date, for 11, 12 and 10.
	 */
	public void updateThisDayAsClosedOnLibraryAndBranches(Date day, Integer orgNbr) throws SQLException {
		Connection connection = null;
		PreparedStatement ps1 = null;
		PreparedStatement ps2 = null;
		PreparedStatement ps3 = null;
		ResultSet rs2 = null;
		try {
			connection = datasource.getConnection();

			// delete if it already exists
			ps1 = connection.prepareStatement("DELETE FROM ORG_DTE_CLSE WHERE " +
					"ORG_NBR IN (SELECT ORG_NBR FROM ORG_HRCHY WHERE " +
					"PARNT_ORG_NBR=?) AND ORG_DTE_CLSE_DTE=?");
			// The subquery returns every organisation whose parent is orgNbr. That includes orgNbr
			// itself through its self-referencing row. Existing entries for the whole family,
			// branch-only ones included, are therefore removed before the inserts, so the inserts
			// cannot leave two rows for the same day.
			ps1.setInt(1, orgNbr);
			ps1.setDate(2, new java.sql.Date(day.getTime()));
			ps1.executeUpdate();

			// This is the same child query as getBranches, so it excludes the parent's own row.
			// That is why the parent is inserted separately after the loop.
			ps2 = connection.prepareStatement("SELECT ORG_NME.ORG_NBR, ORG_NME.ORG_FR_NME " +
					"FROM ORG_NME, ORG_HRCHY " +
					"WHERE ORG_HRCHY.PARNT_ORG_NBR=? " +
					"AND ORG_HRCHY.ORG_NBR<>ORG_HRCHY.PARNT_ORG_NBR " +
					"AND ORG_HRCHY.ORG_NBR=ORG_NME.ORG_NBR");
			ps2.setInt(1, orgNbr);
			// The insert is prepared once and rebound for every branch and then for the parent, so
			// each row overwrites all three parameters.
			ps3 = connection.prepareStatement("INSERT INTO ORG_DTE_CLSE (ORG_NBR,ORG_DTE_CLSE_DTE,GNRL_STNG_IND) VALUES (?,?,?)");
			rs2 = ps2.executeQuery();
			while (rs2.next()) {
				ps3.setInt(1, rs2.getInt("ORG_NBR"));
				ps3.setDate(2, new java.sql.Date(day.getTime()));
				// set the 'library wide setting' to 1
				ps3.setInt(3, 1);
				ps3.executeUpdate();
			}

			// now add the record for the parent organization (= library)
			ps3.setInt(1, orgNbr);
			ps3.setDate(2, new java.sql.Date(day.getTime()));
			// set the 'library wide setting' to 1
			ps3.setInt(3, 1);
			ps3.executeUpdate();
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				rs2.close();
			} catch (Exception ignore) {}
			try {
				ps3.close();
			} catch (Exception ignore) {}
			try {
				ps2.close();
			} catch (Exception ignore) {}
			try {
				ps1.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}

	}

	/**
	 * Replaces any entry this organisation has for the day, including a library-wide one, with a
	 * branch-only row (indicator 0). The parent and sibling branches keep whatever entries they
	 * already have.
	 */
	public void updateThisDayAsClosedOnBranch(Date day, Integer orgNbr) throws SQLException {
		Connection connection = null;
		PreparedStatement ps1 = null;
		PreparedStatement ps2 = null;
		ResultSet rs = null;

		try {
			connection = datasource.getConnection();

			// delete if it already exists
			ps1 = connection.prepareStatement("DELETE FROM ORG_DTE_CLSE WHERE " +
					"ORG_NBR =? AND ORG_DTE_CLSE_DTE=?");
			ps1.setInt(1, orgNbr);
			ps1.setDate(2, new java.sql.Date(day.getTime()));
			ps1.executeUpdate();

			// The delete above runs first, so each organisation has at most one row per day after
			// this method.
			ps2 = connection.prepareStatement("INSERT INTO ORG_DTE_CLSE (ORG_NBR,ORG_DTE_CLSE_DTE,GNRL_STNG_IND) VALUES (?,?,?)");
			ps2.setInt(1, orgNbr);
			ps2.setDate(2, new java.sql.Date(day.getTime()));
			// set the 'branch only' settings (closed on the selected day, but open on sibling branches)
			ps2.setInt(3, 0);

			ps2.executeUpdate();

		} catch (SQLException e) {
			throw e;

		} catch (Exception e) {
			throw new SQLException(e);

		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {}
			try {
				ps2.close();
			} catch (Exception ignore) {}
			try {
				ps1.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}

	}

	/**
	 * Removes only this organisation's entry for the day. Entries on the parent or on sibling
	 * branches stay, so isNotWorkingDay still returns true for them.
	 */
	public void updateThisDayAsOpenOnBranch(Date day, Integer orgNbr) throws SQLException {
		Connection connection = null;
		PreparedStatement ps1 = null;
		ResultSet rs = null;

		try {
			connection = datasource.getConnection();

			// delete if it already exists
			ps1 = connection.prepareStatement("DELETE FROM ORG_DTE_CLSE WHERE " +
					"ORG_NBR =? AND ORG_DTE_CLSE_DTE=?");
			ps1.setInt(1, orgNbr);
			ps1.setDate(2, new java.sql.Date(day.getTime()));
			ps1.executeUpdate();

		} catch (SQLException e) {
			throw e;

		} catch (Exception e) {
			throw new SQLException(e);

		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {}
			try {
				ps1.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}

	}

	/**
	 * Does the reverse of the library-wide closing method. The same family subquery deletes that
	 * day's entries for the main library and for each child, whatever their indicator, so
	 * branch-only closures on that day disappear as well.
	 */
	public void updateThisDayAsOpenOnLibraryAndBranches(Date day, Integer orgNbr) throws SQLException {
		Connection connection = null;
		PreparedStatement ps1 = null;

		try {
			connection = datasource.getConnection();

			// delete if it already exists
			ps1 = connection.prepareStatement("DELETE FROM ORG_DTE_CLSE WHERE " +
					"ORG_NBR IN (SELECT ORG_NBR FROM ORG_HRCHY WHERE " +
					"PARNT_ORG_NBR=?) AND " +
					"ORG_DTE_CLSE_DTE=?");
			// As in the closing method, orgNbr has to be a main library number for the subquery to
			// reach its branches. Passing a branch removes only the rows of that branch's own
			// children.
			ps1.setInt(1, orgNbr);
			ps1.setDate(2, new java.sql.Date(day.getTime()));
			ps1.executeUpdate();

		} catch (SQLException e) {
			throw e;

		} catch (Exception e) {
			throw new SQLException(e);

		} finally {
			try {
				ps1.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}

	}

	/**
	 * Clears an organisation's whole weekly schedule from both tables that createWeeklySettings
	 * fills. The two deletes run in sequence on one connection.
	 */
	public void deleteWeeklySettings(Integer orgNbr) throws SQLException {
		Connection connection = null;
		PreparedStatement ps1 = null;

		try {
			connection = datasource.getConnection();
			ps1 = connection.prepareStatement("DELETE FROM ORG_HRS_OPRTN WHERE ORG_NBR=?");
			ps1.setInt(1, orgNbr);
			ps1.executeUpdate();
			// The first statement is closed before ps1 is reassigned, because the finally block
			// can only close the second one.
			ps1.close();
			// createWeeklySettings writes the extended hours too
			ps1 = connection.prepareStatement("DELETE FROM ORG_HRS_OPRTN_EXT WHERE ORG_NBR=?");
			ps1.setInt(1, orgNbr);
			ps1.executeUpdate();

		} catch (SQLException e) {
			throw e;

		} catch (Exception e) {
			throw new SQLException(e);

		} finally {
			try {
				ps1.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}

	}

	/**
	 * The 15 SET parameters follow morning, afternoon, evening, each as closed flag, opening
	 * hours, opening minutes, closing hours, closing minutes. Organisation and weekday follow at
	 * positions 16 and 17. The tab characters only count as whitespace in SQL.
	 */
	static String UPDATE_OS_DAILY_SETTINGS = "UPDATE ORG_HRS_OPRTN_EXT SET " +
			"\tORG_MORNING_CLOSED=?,ORG_HRS_MORNING_OPNG_HRS=?, ORG_HRS_MORNING_OPNG_MNTS=?, " +
			"\tORG_HRS_MORNING_CLSG_HRS=?, ORG_HRS_MORNING_CLSG_MNTS=?, " +
			"\tORG_AFTERNOON_CLOSED=?,ORG_HRS_AFTERNOON_OPNG_HRS=?, ORG_HRS_AFTERNOON_OPNG_MNTS=?, " +
			"\tORG_HRS_AFTERNOON_CLSG_HRS=?, ORG_HRS_AFTERNOON_CLSG_MNTS=?, " +
			"\tORG_EVENING_CLOSED=?,ORG_HRS_EVENING_OPNG_HRS=?, ORG_HRS_EVENING_OPNG_MNTS=?, " +
			"\tORG_HRS_EVENING_CLSG_HRS=?, ORG_HRS_EVENING_CLSG_MNTS=?" +
			" WHERE ORG_NBR=? AND ORG_HRS_OPRTN_WKDAY_CDE=?";

	/**
	 * The insert has no column list, so values bind by the table's column order.
	 * createWeeklySettings assumes that order is organisation, weekday, then the same 15 fields as
	 * the update.
	 */
	static String INSERT_OS_DAILY_SETTINGS = "INSERT INTO ORG_HRS_OPRTN_EXT VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	/**
	 * The base row keeps one opening and one closing time per day as HHMM integers, plus the
	 * overnight loan due time.
	 */
	static String UPDATE_DAILY_SETTINGS = "UPDATE ORG_HRS_OPRTN SET ORG_HRS_OPRTN_OPNG_TME=?, " +
			"ORG_HRS_OPRTN_CLSG_TME=?,  OVR_NGHT_LOAN_DUE_TME=? WHERE ORG_NBR=? AND ORG_HRS_OPRTN_WKDAY_CDE=?";

	/**
	 * For each day in the list, this upserts the extended row with all three periods, then works
	 * out a single opening and closing time and upserts the base row. The four statements are
	 * prepared once and reused for every day. Days not in the list keep their existing rows, so
	 * deleteWeeklySettings is what removes stale days.
	 */
	public void createWeeklySettings(List<DailyLibraryHoursExt> dailySettings, int orgNbr) throws SQLException {
		Connection connection = null;
		PreparedStatement ps = null;
		PreparedStatement ps2 = null;
		PreparedStatement ps3 = null;
		PreparedStatement ps4 = null;
		try {
			connection = datasource.getConnection();

			// The statement pairs are ps with ps2 for the extended table and ps4 with ps3 for the
			// base table, each used as update first, then insert.
			ps = connection.prepareStatement(UPDATE_OS_DAILY_SETTINGS);
			ps2 = connection.prepareStatement(INSERT_OS_DAILY_SETTINGS);
			ps3 = connection.prepareStatement("INSERT INTO ORG_HRS_OPRTN (ORG_NBR, ORG_HRS_OPRTN_WKDAY_CDE, ORG_HRS_OPRTN_OPNG_TME, ORG_HRS_OPRTN_CLSG_TME,OVR_NGHT_LOAN_DUE_TME) VALUES (?,?,?,?,?)");
			ps4 = connection.prepareStatement(UPDATE_DAILY_SETTINGS);

			// First try to update the record. If nothing has been updated,
			// insert a new one.
			for (DailyLibraryHoursExt l : dailySettings) {

				// This try only catches NumberFormatException from the time parsing below. When it
				// is thrown, the remaining steps for that day are skipped and the loop continues
				// with the next day, while the extended row already written for that day stays.
				try {
					// Closed flags are stored as the strings "1" or "0".
					// getLibraryDailySettingsWithExtension reads them back with getBoolean.
					ps.setString(1, (l.isMorningClosed() ? "1" : "0"));
					ps.setInt(2, l.getOpeningMorningHours());
					ps.setInt(3, l.getOpeningMorningMinutes());
					ps.setInt(4, l.getClosingMorningHours());
					ps.setInt(5, l.getClosingMorningMinutes());
					ps.setString(6, (l.isAfternoonClosed() ? "1" : "0"));
					ps.setInt(7, l.getOpeningAfternoonHours());
					ps.setInt(8, l.getOpeningAfternoonMinutes());
					ps.setInt(9, l.getClosingAfternoonHours());
					ps.setInt(10, l.getClosingAfternoonMinutes());
					ps.setString(11, (l.isEveningClosed() ? "1" : "0"));
					ps.setInt(12, l.getOpeningEveningHours());
					ps.setInt(13, l.getOpeningEveningMinutes());
					ps.setInt(14, l.getClosingEveningHours());
					ps.setInt(15, l.getClosingEveningMinutes());

					ps.setInt(16, orgNbr);
					// The weekday is bound as the text of its int code, for example 3 becomes "3",
					// both here and in every other statement of the loop.
					ps.setString(17, String.valueOf(l.getDayOfTheWeek()));

					// Zero affected rows means no extended row exists yet for this organisation
					// and day, so the insert below creates one. If a day appears twice in the
					// list, the second pass updates the row the first pass created.
					int affectedRows = ps.executeUpdate();
					if (affectedRows == 0) {
						// the row has not been updated, so it doesn't exist
						// create it.

						ps2.setInt(1, orgNbr);
						ps2.setString(2, String.valueOf(l.getDayOfTheWeek()));

						ps2.setString(3, (l.isMorningClosed() ? "1" : "0"));
						ps2.setInt(4, l.getOpeningMorningHours());
						ps2.setInt(5, l.getOpeningMorningMinutes());
						ps2.setInt(6, l.getClosingMorningHours());
						ps2.setInt(7, l.getClosingMorningMinutes());
						ps2.setString(8, (l.isAfternoonClosed() ? "1" : "0"));
						ps2.setInt(9, l.getOpeningAfternoonHours());
						ps2.setInt(10, l.getOpeningAfternoonMinutes());
						ps2.setInt(11, l.getClosingAfternoonHours());
						ps2.setInt(12, l.getClosingAfternoonMinutes());
						ps2.setString(13, (l.isEveningClosed() ? "1" : "0"));
						ps2.setInt(14, l.getOpeningEveningHours());
						ps2.setInt(15, l.getOpeningEveningMinutes());
						ps2.setInt(16, l.getClosingEveningHours());
						ps2.setInt(17, l.getClosingEveningMinutes());

						ps2.executeUpdate();
					}

					// the ORG_HRS_OPRTN needs also to be updated

					// if at least one period of the day is not closed, we should
					// set the opening time

					int openingTime = 0;
					int closingTime = 0;

					// The opening time comes from the earliest period that is not closed (morning,
					// then afternoon, then evening), and the closing time from the latest one,
					// scanning in the other direction. A day with all three periods closed keeps 0
					// and 0.
					if (!l.isMorningClosed()) {
						// Hours are not padded but minutes are, so 9 and 5 give "905", which
						// parses to 905, and 14 and 30 give 1430.
						openingTime = Integer.parseInt("" + l.getOpeningMorningHours() + "" + getMinutesAsString(l.getOpeningMorningMinutes()));
					} else if (!l.isAfternoonClosed()) {
						openingTime = Integer.parseInt("" + l.getOpeningAfternoonHours() + "" + getMinutesAsString(l.getOpeningAfternoonMinutes()));
					} else if (!l.isEveningClosed()) {
						openingTime = Integer.parseInt("" + l.getOpeningEveningHours() + "" + getMinutesAsString(l.getOpeningEveningMinutes()));
					}

					if (!l.isEveningClosed()) {
						// Example: morning closed, afternoon 14:00–18:00 and evening 20:00–22:30
						// give an opening time of 1400 and a closing time of 2230, and the
						// afternoon's closing time is ignored.
						closingTime = Integer.parseInt("" + l.getClosingEveningHours() + "" + getMinutesAsString(l.getClosingEveningMinutes()));
					} else if (!l.isAfternoonClosed()) {
						closingTime = Integer.parseInt("" + l.getClosingAfternoonHours() + "" + getMinutesAsString(l.getClosingAfternoonMinutes()));
					} else if (!l.isMorningClosed()) {
						closingTime = Integer.parseInt("" + l.getClosingMorningHours() + "" + getMinutesAsString(l.getClosingMorningMinutes()));
					}

					ps4.setInt(1, openingTime);
					ps4.setInt(2, closingTime);
					ps4.setInt(3, l.getOvernightLoansDue());
					ps4.setInt(4, orgNbr);
					ps4.setString(5, String.valueOf(l.getDayOfTheWeek()));

					// The base row follows the same update-then-insert rule, using the derived
					// times and the day's overnight due value.
					affectedRows = ps4.executeUpdate();
					if (affectedRows == 0) {
						// the row has not been updated, so it doesn't exist
						// create it.

						ps3.setInt(1, orgNbr);
						ps3.setString(2, String.valueOf(l.getDayOfTheWeek()));
						ps3.setInt(3, openingTime);
						ps3.setInt(4, closingTime);
						ps3.setInt(5, l.getOvernightLoansDue());

						ps3.executeUpdate();
					}

				} catch (NumberFormatException e) {
				}
			}
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				ps.close();
			} catch (Exception ignore) {}
			try {
				ps2.close();
			} catch (Exception ignore) {}
			try {
				ps3.close();
			} catch (Exception ignore) {}
			try {
				ps4.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}
	}

	/**
	 * Minutes always take two digits so the concatenated hour and minute string reads as HHMM,
	 * e.g. 14 and 0 give 1400 rather than 140, and 18 and 5 give 1805 rather than 185.
	 */
	private String getMinutesAsString(int minutes) {
		return String.format("%02d", minutes);
	}

	/**
	 * Create / update library general settings
	 *
	 * @param orgNbr
	 * @param convertToOvernightLoanAfter
	 * @param mailDelay
	 * @param flag
	 * @throws java.sql.SQLException
	 */
	public void createOrUpdateLibrarySettings(Integer orgNbr, int convertToOvernightLoanAfter, int mailDelay, String flag) throws SQLException {
		Connection connection = null;
		PreparedStatement ps = null;
		PreparedStatement ps2 = null;
		try {
			connection = datasource.getConnection();
			// The update comes first. Only when no row matches is a full row inserted, and only on
			// that path is flag written to the four indicator columns, so an existing row keeps
			// its indicators.
			ps = connection.prepareStatement("UPDATE LIB_SETNG SET LIB_OVR_NGHT_TME_CNT=?, LIB_MAIL_DELAY_TME_CNT=? WHERE ORG_NBR=?");
			ps.setInt(1, convertToOvernightLoanAfter);
			ps.setInt(2, mailDelay);
			ps.setInt(3, orgNbr);
			int affectedRows = ps.executeUpdate();
			// The insert statement is prepared only on this path; otherwise ps2 stays null and its
			// close in finally is ignored.
			if (affectedRows == 0) {
				ps2 = connection.prepareStatement("INSERT INTO LIB_SETNG (ORG_NBR, LIB_OVR_NGHT_TME_CNT,LIB_MAIL_DELAY_TME_CNT,LIB_TRCKG_TRNST_IND,LIB_STATS_CHRG_OUT_IND,LIB_STATS_CHCK_IN_IND,LIB_STATS_BRWR_IND, LIB_INTER_SETNG_IND) VALUES (?,?,?,?,?,?,?,?)");
				ps2.setInt(1, orgNbr);
				ps2.setInt(2, convertToOvernightLoanAfter);
				ps2.setInt(3, mailDelay);
				ps2.setString(4, flag);
				ps2.setString(5, flag);
				ps2.setString(6, flag);
				ps2.setString(7, flag);
				ps2.setString(8, "0");        // TO DO: check it
				ps2.executeUpdate();
			}
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				ps2.close();
			} catch (Exception ignore) {}
			try {
				ps.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}
	}

	/**
	 * Return list of collocations types
	 *
	 * @return list of collocations types
	 * @throws java.sql.SQLException
	 */
	public List<ValueLabelElement> getLibraryCollocationTypes() throws SQLException {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<ValueLabelElement> result = new ArrayList<ValueLabelElement>();

		try {
			connection = datasource.getConnection();
			// The value here is TBL_VLU_CDE, the same code getLibraryShelflist filters on.
			// findShelflist reads TBL_SEQ_NBR from the same table instead.
			ps = connection.prepareStatement(" select * from T_SHLF_LIST_TYP order by tbl_vlu_cde ASC");
			rs = ps.executeQuery();
			while (rs.next()) {
				result.add(new ValueLabelElement(rs.getString("TBL_VLU_CDE"), rs.getString("TBL_SHRT_FR_TXT")));
			}

		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {}
			try {
				ps.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}

		return result;
	}

	/**
	 * Builds the query text and its bindings with two helpers that test the same conditions, so
	 * the placeholders and the values line up. Every returned copy gets the org_nbr argument as
	 * its organisation number; this value is not read from the row.
	 */
	public List<AmicusCopy> getInventoryItems(int org_nbr, int loan_prcde, String shelflistFrom, String shelflistTo) throws SQLException {
		List<AmicusCopy> amicusCopyList = new ArrayList<AmicusCopy>();
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			connection = datasource.getConnection();
			// The statement has to be prepared from the conditional text before createStatement
			// binds it, because the number of placeholders depends on the arguments.
			ps = connection.prepareStatement(createQuerySelectInventoryItems(loan_prcde, shelflistFrom, shelflistTo));
			createStatement(ps, org_nbr, loan_prcde, shelflistFrom, shelflistTo);
			rs = ps.executeQuery();
			while (rs.next()) {
				AmicusCopy amicusCopy = new AmicusCopy();
				amicusCopy.setAmicusNumber(rs.getInt("bib_itm_nbr"));
				amicusCopy.setCopyIdNumber(rs.getInt("cpy_id_nbr"));
				amicusCopy.setBarcodeNumber(rs.getString("brcde_nbr"));
				// DISTINCT in the query removes duplicate copy rows that the join with shlf_list
				// could otherwise produce.
				amicusCopy.setOrgNumber(org_nbr);
				amicusCopyList.add(amicusCopy);
			}
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {}
			try {
				ps.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}
		return amicusCopyList;
	}

	/**
	 * Example: from "100", to "200" and loan type 3 append the key range and the loan filter,
	 * giving four placeholders. Blank bounds and loan type 0 give only the organisation
	 * placeholder, and then every copy of the organisation that has a shelflist entry is returned.
	 */
	private String createQuerySelectInventoryItems(int loan_prcde, String shelflistFrom, String shelflistTo) {
		String query = "select DISTINCT a.cpy_id_nbr, a.bib_itm_nbr, a.brcde_nbr from cpy_id a, shlf_list b " +
				"where a.shlf_list_key_nbr = b.shlf_list_key_nbr AND a.org_nbr = ? ";
		String where1 = "AND b.shlf_list_key_nbr >= ? AND b.shlf_list_key_nbr <= ? ";
		String where2 = " and a.loan_prd_cde=?";
		// The range is added only when both bounds are non-null and non-blank; a single bound is
		// ignored.
		if (shelflistFrom != null && shelflistTo != null && shelflistFrom.trim().length() > 0 && shelflistTo.trim().length() > 0) {
			query = query + where1;
		}
		if (loan_prcde != 0) {
			query = query + where2;
		}
        System.out.println(query);
		return query;
	}

	/**
	 * Binds the values in the order createQuerySelectInventoryItems appends the conditions, with i
	 * advancing only for conditions that were added. Example: organisation 7, no range, loan type
	 * 2 binds 1=7 and 2=2. If either helper changes, the other must change the same way or the
	 * values land on the wrong placeholders.
	 */
	private PreparedStatement createStatement(PreparedStatement ps, int org_nbr, int loan_prcde, String shelflistFrom, String shelflistTo) throws SQLException {
		int i = 1;
		//set parameters
		ps.setInt(i++, org_nbr);
		// This has to be exactly the same test as in createQuerySelectInventoryItems, or the
		// number of values bound will not match the number of placeholders.
		if (shelflistFrom != null && shelflistTo != null && shelflistFrom.trim().length() > 0 && shelflistTo.trim().length() > 0) {
			ps.setString(i++, shelflistFrom);
			ps.setString(i++, shelflistTo);
		}
		if (loan_prcde != 0) {
			ps.setInt(i++, loan_prcde);
		}
		return ps;
	}

	/**
	 * For each copy, the existing inventory request row is replaced, keyed by the copy's own
	 * organisation, item and copy numbers. After all copies, the scanned barcodes are recorded
	 * through addBarcodeNumber on the same connection. parent_org and org_nbr are used only by
	 * that second step.
	 */
	public void addInventoryItems(List<AmicusCopy> amicusCopyList, List<String> barcodeList, int parent_org, int org_nbr) throws SQLException {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			connection = datasource.getConnection();
			for (AmicusCopy item : amicusCopyList) {
				int orgNumber = item.getOrgNumber();
				int amicusNumber = item.getAmicusNumber();
				int copyIdNumber = item.getCopyIdNumber();
				String barcodeNumber = item.getBarcodeNumber();
				// Deleting before inserting makes a repeated run replace the request instead of
				// adding a second one.
				ps = connection.prepareStatement("delete from cirtn_invty_rqst where org_nbr=? and bib_itm_nbr=? and cpy_id_nbr=?");
				ps.setInt(1, orgNumber);
				ps.setInt(2, amicusNumber);
				ps.setInt(3, copyIdNumber);
				ps.executeUpdate();
				// A new statement is prepared on every pass, so each one is closed here before ps
				// is reassigned.
				ps.close();
				ps = connection.prepareStatement("insert into cirtn_invty_rqst(org_nbr, bib_itm_nbr, cpy_id_nbr, brcde_nbr) values (?, ?, ?, ?)");
				ps.setInt(1, orgNumber);
				ps.setInt(2, amicusNumber);
				ps.setInt(3, copyIdNumber);

				// A null barcode is written as SQL NULL. Other barcodes go through the inherited
				// fixedCharPadding with width 14, the same helper and width addBarcodeNumber uses,
				// so both tables store barcodes in one form.
				ps.setString(4, barcodeNumber != null ? fixedCharPadding(barcodeNumber, 14) : null);
				ps.executeUpdate();
				ps.close();
			}
			// This runs only after every copy succeeded; an exception in the loop means no
			// physical inventory rows are written.
			addBarcodeNumber(connection, parent_org, org_nbr, barcodeList);
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {}
			try {
				ps.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}
	}

	/**
	 * Looks each scanned barcode up among the copies of parent_org, and when one is found,
	 * replaces its physical inventory row under org_nbr. Barcodes with no matching copy are
	 * skipped without notice, and only the first matching copy is used. The connection belongs to
	 * the caller and is not closed here.
	 */
	private void addBarcodeNumber(Connection connection, int parent_org, int org_nbr, List<String> barcodeList) throws SQLException {
		PreparedStatement ps;
		for (String barcode : barcodeList) {
			ps = connection.prepareStatement("select cpy_id_nbr  l_cpy_id_nbr, bib_itm_nbr l_bib_itm_nbr from cpy_id where brcde_nbr=? and org_nbr=? ");
			// The barcode is padded the same way it is when written, so the lookup compares values
			// in the stored form.
			ps.setString(1, fixedCharPadding(barcode, 14));
			// The lookup is scoped to parent_org while the written row uses org_nbr. A copy owned
			// by the main library is therefore recorded as found at the branch.
			ps.setInt(2, parent_org);
			ResultSet rs = ps.executeQuery();
			boolean result = rs.next();
			if (result) {
				int bib_itm = rs.getInt("l_bib_itm_nbr");
				int cpy_id = rs.getInt("l_cpy_id_nbr");
				// Closing the lookup statement before ps is reused also releases the result set rs
				// that came from it.
				ps.close();
				ps = connection.prepareStatement("delete from cirtn_phscl_invty where org_nbr=? and bib_itm_nbr=? and cpy_id_nbr=?");
				ps.setInt(1, org_nbr);
				ps.setInt(2, bib_itm);
				ps.setInt(3, cpy_id);
				ps.executeUpdate();
				ps.close();
				ps = connection.prepareStatement("insert into cirtn_phscl_invty(org_nbr, bib_itm_nbr, cpy_id_nbr, brcde_nbr) values (?, ?, ?, ?)");
				ps.setInt(1, org_nbr);
				ps.setInt(2, bib_itm);
				ps.setInt(3, cpy_id);
				ps.setString(4, fixedCharPadding(barcode, 14));
				ps.executeUpdate();
			}
			// closing the statement closes its result set too
			ps.close();
		}
	}

	/**
	 * Builds the general settings from the first LIB_SETNG row of the organisation, or throws
	 * NoSuchRecordException when there is none.
	 */
	public LibraryGeneralSettings getLibraryGeneralSettings(int orgNbr) throws SQLException, NoSuchRecordException {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			connection = datasource.getConnection();
			String sql = "SELECT * FROM LIB_SETNG WHERE ORG_NBR=?";

			ps = connection.prepareStatement(sql);
			ps.setInt(1, orgNbr);
			rs = ps.executeQuery();

			if (rs.next()) {
				// The four indicators are read with getBoolean. The writers store them as "1" or
				// "0".
				LibraryGeneralSettings settings = new LibraryGeneralSettings(
						rs.getBoolean("LIB_TRCKG_TRNST_IND"),
						rs.getBoolean("LIB_STATS_CHRG_OUT_IND"),
						rs.getBoolean("LIB_STATS_CHCK_IN_IND"),
						rs.getBoolean("LIB_STATS_BRWR_IND"));

				// Sort order types are read through the inherited getNullOrInteger, which mirrors
				// the setNullOrInteger used when createOrUpdateLibraryGeneralSettings writes them.
				settings.setFirstSortOrderType(getNullOrInteger(rs, "LIB_SRT_ORDR_1ST_TYP_CDE"));
				settings.setSecondSortOrderType(getNullOrInteger(rs, "LIB_SRT_ORDR_2ND_TYP_CDE"));
				settings.setThirdSortOrderType(getNullOrInteger(rs, "LIB_SRT_ORDR_3RD_TYP_CDE"));

				return settings;
			} else
				throw new NoSuchRecordException();

		} catch (NoSuchRecordException e) {
			throw e;
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {}
			try {
				ps.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}
	}

	/**
	 * The update leaves the overnight count and the mail delay untouched and writes "0" to
	 * lib_inter_setng_ind every time. The insert path fills both counts with 0, which
	 * createOrUpdateLibrarySettings can later overwrite with its own update.
	 */
	public void createOrUpdateLibraryGeneralSettings(Integer orgNbr, LibraryGeneralSettings settings) throws SQLException {
		Connection connection = null;
		PreparedStatement ps = null;
		PreparedStatement ps2 = null;
		try {
			connection = datasource.getConnection();

			StringBuilder updateGeneralSettingsSql = new StringBuilder();
			updateGeneralSettingsSql.append("UPDATE LIB_SETNG SET ")
					.append("lib_trckg_trnst_ind=?, ")
					.append("lib_stats_chrg_out_ind=?, ")
					.append("lib_stats_chck_in_ind=?, ")
					.append("lib_stats_brwr_ind=?,")
					.append("lib_inter_setng_ind=?, ")
					.append("LIB_SRT_ORDR_1ST_TYP_CDE = ?, ")
					.append("LIB_SRT_ORDR_2ND_TYP_CDE = ?, ")
					.append("LIB_SRT_ORDR_3RD_TYP_CDE = ? ")
					.append("where org_nbr=?");

			ps = connection.prepareStatement(updateGeneralSettingsSql.toString());
			ps.setString(1, settings.isTrackingIndicatorEnabled() ? "1" : "0");
			ps.setString(2, settings.isChargeOutAndRenewalsStatisticsEnabled() ? "1" : "0");
			ps.setString(3, settings.isCheckInStatisticsEnabled() ? "1" : "0");
			ps.setString(4, settings.isBorrowerStatisticsEnabled() ? "1" : "0");
			ps.setString(5, "0"); // TO DO, CHECK IT!
			setNullOrInteger(ps, 6, settings.getFirstSortOrderType());
			setNullOrInteger(ps, 7, settings.getSecondSortOrderType());
			setNullOrInteger(ps, 8, settings.getThirdSortOrderType());
			ps.setInt(9, orgNbr);
			// Zero affected rows means the organisation has no LIB_SETNG row yet, so a full row is
			// inserted with the same indicator and sort values.
			int affectedRows = ps.executeUpdate();
			if (affectedRows == 0) {
				ps2 = connection.prepareStatement("INSERT INTO LIB_SETNG (org_nbr, " +
						"LIB_OVR_NGHT_TME_CNT, LIB_MAIL_DELAY_TME_CNT, " +
						"lib_trckg_trnst_ind, " +
						"lib_stats_chrg_out_ind, " +
						"lib_stats_chck_in_ind, " +
						"lib_stats_brwr_ind," +
						"lib_inter_setng_ind, " +
						"LIB_SRT_ORDR_1ST_TYP_CDE, " +
						"LIB_SRT_ORDR_2ND_TYP_CDE, " +
						"LIB_SRT_ORDR_3RD_TYP_CDE) " +
						"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
				ps2.setInt(1, orgNbr);
				ps2.setInt(2, 0);// TO DO: check it
				ps2.setInt(3, 0); // TO DO: check it
				ps2.setString(4, settings.isTrackingIndicatorEnabled() ? "1" : "0");
				ps2.setString(5, settings.isChargeOutAndRenewalsStatisticsEnabled() ? "1" : "0");
				ps2.setString(6, settings.isCheckInStatisticsEnabled() ? "1" : "0");
				ps2.setString(7, settings.isBorrowerStatisticsEnabled() ? "1" : "0");
				ps2.setString(8, "0"); // TO DO, CHECK IT!
				setNullOrInteger(ps2, 9, settings.getFirstSortOrderType());
				setNullOrInteger(ps2, 10, settings.getSecondSortOrderType());
				setNullOrInteger(ps2, 11, settings.getThirdSortOrderType());
				ps2.executeUpdate();
			}

		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				ps.close();
			} catch (Exception ignore) {}
			try {
				ps2.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}
	}

	/**
	 * Returns one Group per access-point link of the organisation, holding the group's key number
	 * and list type. The column labels are matched case-insensitively by JDBC, so the upper-case
	 * names find the lower-case columns selected in the query.
	 */
	public List<Group> getBelongingGroups(int orgNbr) throws SQLException {
		List<Group> groups = new ArrayList<Group>();
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			connection = datasource.getConnection();
			ps = connection.prepareStatement("select grp_list_typ_cde, ORG_GRP_ACS_PNT.grp_list_key_nbr from GRP_LIST, ORG_GRP_ACS_PNT " +
					"where ORG_GRP_ACS_PNT.GRP_LIST_KEY_NBR=GRP_LIST.GRP_LIST_KEY_NBR and ORG_GRP_ACS_PNT.org_nbr=?");
			ps.setInt(1, orgNbr);
			rs = ps.executeQuery();
			while (rs.next()) {
				Group g = new Group();
				g.setNumber(rs.getInt("GRP_LIST_KEY_NBR"));
				g.setType(rs.getInt("GRP_LIST_TYP_CDE"));
				groups.add(g);
			}
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {}
			try {
				ps.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}

		return groups;
	}

	/**
	 * Returns the organisation numbers linked to one group, in no guaranteed order because the
	 * query has no ORDER BY.
	 */
	public List<Integer> getGroupMembers(int grpNbr) throws SQLException {
		List<Integer> members = new ArrayList<Integer>();
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			connection = datasource.getConnection();
			ps = connection.prepareStatement("select org_nbr from ORG_GRP_ACS_PNT where ORG_GRP_ACS_PNT.GRP_LIST_KEY_NBR=?");
			ps.setInt(1, grpNbr);
			rs = ps.executeQuery();
			while (rs.next()) {
				members.add(rs.getInt("ORG_NBR"));
			}
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {}
			try {
				ps.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}

		return members;
	}

	/**
	 * Lists every loan type code with its long French text. Unlike most methods here, every
	 * exception, SQLException included, leaves as a new SQLException that wraps it.
	 */
	public List<ValueLabelElement> findLoanTypes() throws SQLException {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<ValueLabelElement> result = new ArrayList<ValueLabelElement>();
		try {
			connection = datasource.getConnection();
			ps = connection.prepareStatement("select * from T_LOAN_PRD");
			rs = ps.executeQuery();
			while (rs.next()) {
				ValueLabelElement l = new ValueLabelElement(rs.getString("TBL_VLU_CDE"), rs.getString("TBL_LNG_FR_TXT"));
				result.add(l);
			}
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {}
			try {
				ps.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}

		// Sorting happens after the connection is closed and uses ValueLabelElement's natural
		// ordering.
		Collections.sort(result);
		return result;
	}

	/**
	 * The LEFT OUTER JOIN keeps the organisation's loan type links even when T_LOAN_PRD has no
	 * matching code; those rows come back with a null value and null text. DISTINCT collapses
	 * links that repeat the same code and text.
	 */
	private static String SELECT_LOAN_TYPE_VALUES_BY_BRANCH =
			"SELECT DISTINCT  b.TBL_VLU_CDE, b.TBL_LNG_FR_TXT " +
					"FROM S_LOAN_ORG_PRD a " +
					"LEFT OUTER JOIN T_LOAN_PRD b ON a.LOAN_TYP=b.TBL_VLU_CDE " +
					"WHERE  ORG_NBR=?";

	private static final String SELECT_NAME_SECTION_BY_LOCATION_NUMBER =
			"SELECT LBL_STR_TXT FROM LCTN_VW WHERE LCTN_NBR=? AND LNG_CDE=?";

	static final String IS_HOLDING_BIB_ITEM = "SELECT ORG_NBR FROM SMRY_HLDG WHERE BIB_ITM_NBR=? AND ORG_NBR=?";

	/**
	 * Returns the loan types linked to one branch, dropping links without a description, sorted
	 * like findLoanTypes.
	 */
	public List<ValueLabelElement> findLoanTypesByBranch(Integer branch) throws SQLException {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<ValueLabelElement> result = new ArrayList<ValueLabelElement>();
		try {
			connection = datasource.getConnection();

			ps = connection.prepareStatement(SELECT_LOAN_TYPE_VALUES_BY_BRANCH);
			ps.setInt(1, branch);

			rs = ps.executeQuery();
			while (rs.next()) {
				String value = rs.getString("TBL_VLU_CDE");
				String description = rs.getString("TBL_LNG_FR_TXT");

				// Rows left empty by the outer join are dropped here, so every element has both a
				// value and a label.
				if (value != null && description != null) {
					ValueLabelElement l = new ValueLabelElement(value, description);
					result.add(l);
				}
			}
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {}
			try {
				ps.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}

		Collections.sort(result);
		return result;
	}

	/**
	 * Lists every shelflist type, sorted after reading. The value is TBL_SEQ_NBR, not the
	 * TBL_VLU_CDE used by getLibraryCollocationTypes, so the two lists cannot be used in place of
	 * each other.
	 */
	public List<ValueLabelElement> findShelflist() throws SQLException {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<ValueLabelElement> result = new ArrayList<ValueLabelElement>();

		try {
			connection = datasource.getConnection();

			ps = connection.prepareStatement("select * from T_SHLF_LIST_TYP");
			rs = ps.executeQuery();
			while (rs.next()) {
				// Both columns are read as strings, so the value is the text form of the sequence
				// number.
				ValueLabelElement l = new ValueLabelElement(
						rs.getString("TBL_SEQ_NBR"),
						rs.getString("TBL_SHRT_FR_TXT"));
				result.add(l);
			}
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {}
			try {
				ps.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}

		Collections.sort(result);
		return result;
	}

	/**
	 * Returns the organisation recorded on the person's PRSN_CIRTN row, using the first row if
	 * there are several. A person with no row gives NoSuchRecordException.
	 */
	public Library getMainLibraryByBorrower(int personNumber) throws SQLException, NoSuchRecordException {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			connection = datasource.getConnection();

			String sql = "SELECT ORG_NBR FROM PRSN_CIRTN " +
					"WHERE PRSN_NBR=?";

			ps = connection.prepareStatement(sql);
			ps.setInt(1, personNumber);
			rs = ps.executeQuery();

			if (rs.next()) {
				// Only the id is filled; names, parent and symbol code stay null.
				return new Library(rs.getInt("ORG_NBR"), null, null, null, null, null);
			} else
				throw new NoSuchRecordException();

		} catch (NoSuchRecordException e) {
			throw e;
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {}
			try {
				ps.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}
	}

	/**
	 * Returns each location of the organisation with its number as value and its label in the
	 * requested language, ordered by the table sequence number. The SQL aliases are what the
	 * getters read by name.
	 */
	public List<ValueLabelElement> findSections(int libraryNumber, int languageCode) throws SQLException {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<ValueLabelElement> result = new ArrayList<ValueLabelElement>();
		try {
			connection = datasource.getConnection();

			String sql = " " +
					" select lctn_nbr  l_lctn_nme_nbr, lbl_str_txt    l_lctn_eng_txt, tbl_seq_nbr l_tbl_seq_nbr " +
					"from lctn_vw where org_nbr = ? and lng_cde = ? order by l_tbl_seq_nbr";

			ps = connection.prepareStatement(sql);
			ps.setInt(1, libraryNumber);
			ps.setInt(2, languageCode);
			rs = ps.executeQuery();

			while (rs.next()) {
				ValueLabelElement shelfloc = new ValueLabelElement(
						rs.getInt("l_lctn_nme_nbr"),
						rs.getString("l_lctn_eng_txt"));
				result.add(shelfloc);
			}

		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {}
			try {
				ps.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}

		return result;
	}

	/**
	 * Returns the label of one location in one language. NoSuchRecordException is thrown when no
	 * row matches, and a row with a NULL label returns null.
	 */
	public String findSectionName(int locationNumber, int languageCode) throws SQLException, NoSuchRecordException {

		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String result = null;
		try {
			connection = datasource.getConnection();
			ps = connection.prepareStatement(SELECT_NAME_SECTION_BY_LOCATION_NUMBER);
			ps.setInt(1, locationNumber);
			ps.setInt(2, languageCode);
			rs = ps.executeQuery();
			if (rs.next()) {
				result = rs.getString("lbl_str_txt");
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
				rs.close();
			} catch (Exception ignore) {}
			try {
				ps.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}
		return result;
	}

	/**
	 * The returned id is the PARNT_ORG_NBR of branchId. The symbol code comes from the LIB row of
	 * branchId itself, because LIB is joined on ORG_HRCHY.ORG_NBR, not on the parent. For a main
	 * library, the id is its own number.
	 */
	public Library getMainLibraryByBranch(int branchId) throws SQLException, NoSuchRecordException {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			connection = datasource.getConnection();

			ps = connection.prepareStatement("SELECT PARNT_ORG_NBR,LIB_SMBL_CDE  FROM ORG_HRCHY, LIB WHERE ORG_HRCHY.ORG_NBR=? AND ORG_HRCHY.ORG_NBR=LIB.ORG_NBR");
			ps.setInt(1, branchId);
			rs = ps.executeQuery();

			if (rs.next()) {
				Library main = new Library(rs.getInt("PARNT_ORG_NBR"), null, null, null, null, null);
				// A branch with no LIB row gives no joined row, so NoSuchRecordException is thrown
				// even when the hierarchy row exists.
				main.setSymbolCode(rs.getString("LIB_SMBL_CDE"));
				return main;
			} else
				throw new NoSuchRecordException();

		} catch (NoSuchRecordException e) {
			throw e;

		} catch (SQLException e) {
			throw e;

		} catch (Exception e) {
			throw new SQLException(e);

		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {}
			try {
				ps.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}
	}

	/**
	 * Borrower type codes are read as integers, while loan type codes below stay strings.
	 */
	public List<Integer> getBorrowerTypesWithHoldIndicatorSet(int mainLibraryId) throws SQLException {
		return internalGetIntValueTypes(mainLibraryId, SELECT_PERSON_TYPES_WITH_HOLD_INDICATOR);
	}

	/**
	 * Uses the string variant because loan type codes are kept as text everywhere else in this
	 * class.
	 */
	public List<String> getLoanTypesWithHoldIndicatorSet(int mainLibraryId) throws SQLException {
		return internalGetValueTypes(mainLibraryId, SELECT_LOAN_TYPES_WITH_HOLD_INDICATOR);
	}

	/**
	 * Runs any query that has exactly one integer placeholder and collects its first column as
	 * ints; NULL values become 0.
	 */
	public List<Integer> internalGetIntValueTypes(int mainLibraryId, String sql) throws SQLException {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<Integer> loanTypes = new ArrayList<Integer>();

		try {
			connection = datasource.getConnection();

			ps = connection.prepareStatement(sql);
			ps.setInt(1, mainLibraryId);

			rs = ps.executeQuery();

			while (rs.next())
				loanTypes.add(rs.getInt(1));

		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {}
			try {
				ps.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}
		return loanTypes;
	}

	/**
	 * This is the string variant of internalGetIntValueTypes; a NULL first column stays null in
	 * the list.
	 */
	public List<String> internalGetValueTypes(int mainLibraryId, String sql) throws SQLException {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<String> loanTypes = new ArrayList<String>();

		try {
			connection = datasource.getConnection();

			ps = connection.prepareStatement(sql);
			ps.setInt(1, mainLibraryId);

			rs = ps.executeQuery();

			while (rs.next())
				loanTypes.add(rs.getString(1));

		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {}
			try {
				ps.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}
		return loanTypes;
	}

	/**
	 * True when any closure entry exists for that organisation and date, whether library-wide or
	 * branch-only.
	 */
	public boolean isNotWorkingDay(Date day, int orgNumber) throws SQLException {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			connection = datasource.getConnection();

			ps = connection.prepareStatement(SELECT_CLOSED_DATE);
			// The java.sql.Date is built from the full millisecond value of day, including its
			// time of day.
			ps.setDate(1, new java.sql.Date(day.getTime()));
			ps.setInt(2, orgNumber);

			rs = ps.executeQuery();
			return rs.next();

		} catch (SQLException e) {
			throw e;

		} catch (Exception e) {
			throw new SQLException(e);

		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {}
			try {
				ps.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}
	}

	/**
	 * Do checks if item is holding in selected library
	 *
	 * @param amicusNumber  amicus instance
	 * @param mainLibraryId library
	 * @return true if library holds given amicus
	 * @throws java.sql.SQLException in case there are problems with DB
	 */
	public boolean isHolding(int amicusNumber, int mainLibraryId) throws SQLException {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			connection = datasource.getConnection();

			// Parameter order is item number first, then organisation, matching
			// IS_HOLDING_BIB_ITEM.
			ps = connection.prepareStatement(IS_HOLDING_BIB_ITEM);
			ps.setInt(1, amicusNumber);
			ps.setInt(2, mainLibraryId);

			rs = ps.executeQuery();
			return rs.next();

		} catch (SQLException e) {
			throw e;

		} catch (Exception e) {
			throw new SQLException(e);

		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {}
			try {
				ps.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}
	}

	/**
	 * Reads the extended weekly hours joined with the base table's overnight due time, one object
	 * per weekday in code order.
	 */
	public List<DailyLibraryHoursExt> getLibraryDailySettingsWithExtension(int orgNumber) throws SQLException {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<DailyLibraryHoursExt> settings = new ArrayList<DailyLibraryHoursExt>();

		try {
			connection = datasource.getConnection();
			// The (+) marks an Oracle outer join on ORG_HRS_OPRTN, so extended rows are returned
			// even when a day has no base row. In that case OVR_NGHT_LOAN_DUE_TME is NULL and
			// arrives as 0.
			ps = connection.prepareStatement("SELECT ORG_HRS_OPRTN_EXT.*, OVR_NGHT_LOAN_DUE_TME FROM " +
					"ORG_HRS_OPRTN_EXT,ORG_HRS_OPRTN " +
					"WHERE ORG_HRS_OPRTN_EXT.ORG_NBR=? " +
					"AND ORG_HRS_OPRTN_EXT.ORG_NBR=ORG_HRS_OPRTN.ORG_NBR(+) " +
					"AND ORG_HRS_OPRTN_EXT.ORG_HRS_OPRTN_WKDAY_CDE=ORG_HRS_OPRTN.ORG_HRS_OPRTN_WKDAY_CDE(+) " +
					"ORDER BY ORG_HRS_OPRTN_EXT.ORG_HRS_OPRTN_WKDAY_CDE");
			ps.setInt(1, orgNumber);
			rs = ps.executeQuery();
			while (rs.next()) {
				settings.add(new DailyLibraryHoursExt(
						rs.getInt("ORG_HRS_OPRTN_WKDAY_CDE"),
						rs.getBoolean("ORG_MORNING_CLOSED"),
						rs.getInt("ORG_HRS_MORNING_OPNG_HRS"),
						rs.getInt("ORG_HRS_MORNING_OPNG_MNTS"),
						rs.getInt("ORG_HRS_MORNING_CLSG_HRS"),
						rs.getInt("ORG_HRS_MORNING_CLSG_MNTS"),
						rs.getBoolean("ORG_AFTERNOON_CLOSED"),
						rs.getInt("ORG_HRS_AFTERNOON_OPNG_HRS"),
						rs.getInt("ORG_HRS_AFTERNOON_OPNG_MNTS"),
						rs.getInt("ORG_HRS_AFTERNOON_CLSG_HRS"),
						rs.getInt("ORG_HRS_AFTERNOON_CLSG_MNTS"),
						rs.getBoolean("ORG_EVENING_CLOSED"),
						rs.getInt("ORG_HRS_EVENING_OPNG_HRS"),
						rs.getInt("ORG_HRS_EVENING_OPNG_MNTS"),
						rs.getInt("ORG_HRS_EVENING_CLSG_HRS"),
						rs.getInt("ORG_HRS_EVENING_CLSG_MNTS"),
						rs.getInt("OVR_NGHT_LOAN_DUE_TME")));
			}

		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {}
			try {
				ps.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}

		return settings;
	}

	/**
	 * Sets the library's abbreviation from its LIB symbol code. With no LIB row, the library is
	 * left unchanged.
	 */
	public void injectAbbreviation(Library library) throws SQLException {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			connection = datasource.getConnection();
			ps = connection.prepareStatement("SELECT LIB_SMBL_CDE FROM LIB WHERE ORG_NBR=?");
			ps.setInt(1, library.getId());

			rs = ps.executeQuery();

			if (rs.next()) {
				library.setAbbreviation(rs.getString("LIB_SMBL_CDE"));
			}
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException();
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {}
			try {
				ps.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}
	}

	/**
	 * Filters only on medium type 11 and not on communication type, unlike getCommunicationByType,
	 * so any communication type stored with that medium can match.
	 */
	static final String SELECT_QUERY_MAIL = "SELECT ORG_CMCTN_NBR FROM ORG_CMCTN O_CMC " +
			"WHERE O_CMC.ORG_CMCTN_MDM_TYP_CDE=11 AND ORG_NBR=?";

	/**
	 * Returns the branch's address from SELECT_QUERY_MAIL, or the one stored for its main library
	 * when the branch value is missing or blank. Null is returned if neither has one.
	 */
	public String getBranchMail(int branchId) throws SQLException {
		String email = null;
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			connection = datasource.getConnection();
			ps = connection.prepareStatement(SELECT_QUERY_MAIL);
			ps.setInt(1, branchId);
			rs = ps.executeQuery();

			email = rs.next() ? rs.getString("ORG_CMCTN_NBR") : null;
			// fall back to the main library mail when the branch has none
			if (email == null || email.trim().equals("")) {
				// getMainLibraryByBranch opens its own connection. Its NoSuchRecordException is
				// caught by the generic catch below and leaves as a SQLException. For a main
				// library the parent is the same number, so the second query simply repeats the
				// first.
				Integer mainLibraryId = getMainLibraryByBranch(branchId).getId();
				// The same statement is run again with the new parameter, and rs is pointed at the
				// new result set.
				ps.setInt(1, mainLibraryId);
				rs = ps.executeQuery();
				email = rs.next() ? rs.getString("ORG_CMCTN_NBR") : null;
			}
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {}
			try {
				ps.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}
		return email;
	}

	/**
	 * Returns the LIB symbol code of the library, or null when there is no row or the column is
	 * NULL.
	 */
	public String getSymbolCode(int libraryId) throws SQLException {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			connection = datasource.getConnection();
			ps = connection.prepareStatement("SELECT LIB_SMBL_CDE FROM LIB WHERE ORG_NBR=?");
			ps.setInt(1, libraryId);
			rs = ps.executeQuery();
			return rs.next() ? rs.getString("LIB_SMBL_CDE") : null;
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException();
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {}
			try {
				ps.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}
	}

	/**
	 * Get branches mail (email) and www
	 *
	 * @param library - with detailed communications data
	 * @throws java.sql.SQLException in case there are problems with DB
	 */
	public void injectMailAndWebDetails(Library library) throws SQLException {
		// Runs two separate lookups, each on its own connection: code pair (7,11) is stored as
		// email and (7,4) as web. A missing value sets the field to null.
		library.setEmail(getCommunicationByType(library.getId(), 7, 11));
		library.setWeb(getCommunicationByType(library.getId(), 7, 4));
	}

	/**
	 * Returns the first matching communication number, or null when none exists.
	 */
	private String getCommunicationByType(int orgNumber, int communicationTypeCode, int mdmTypeCode) throws SQLException {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			connection = datasource.getConnection();
			ps = connection.prepareStatement(SELECT_COMMUNICATION_BY_TYPE);
			ps.setInt(1, orgNumber);
			ps.setInt(2, communicationTypeCode);
			ps.setInt(3, mdmTypeCode);
			rs = ps.executeQuery();
			return rs.next() ? rs.getString("ORG_CMCTN_NBR") : null;
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException();
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {}
			try {
				ps.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}
	}

	/**
	 * Get library id attached to given symbol code
	 *
	 * @param symbolCode library symbol code
	 * @return library id
	 * @throws java.sql.SQLException         in case there are problems with DB
	 * @throws com.welrelin.weloan.shared.integration.NoSuchRecordException
	 *                                       in case there are no library id
	 */
	public int getLibraryIdBySymbolCode(String symbolCode) throws SQLException, NoSuchRecordException {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			connection = datasource.getConnection();
			// If several libraries share the symbol code, the first row returned decides the id.
			ps = connection.prepareStatement("SELECT * FROM LIB WHERE LIB_SMBL_CDE = ?");
			ps.setString(1, symbolCode);
			rs = ps.executeQuery();
			if (rs.next())
				return rs.getInt("ORG_NBR");
			else
				throw new NoSuchRecordException();
		} catch (NoSuchRecordException e) {
			throw e;
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException();
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {}
			try {
				ps.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}
	}

	/**
	 * Check if online service is available for given library
	 *
	 * @param mainLibrary check only main library settings
	 * @return true if service is available, false otherwise
	 * @throws java.sql.SQLException
	 */
	public boolean isOnlineServices(int mainLibrary) throws SQLException {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			connection = datasource.getConnection();
			ps = connection.prepareStatement(SELECT_ONLINE_SERVICES);
			ps.setInt(1, mainLibrary);
			rs = ps.executeQuery();

			// Only a value of "1", in any case, counts as active. Any other value, NULL or a
			// missing row gives false.
			return rs.next() ? "1".equalsIgnoreCase(rs.getString("SRVC_ACT")) : false;
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException();
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {}
			try {
				ps.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}
	}

	/**
	 * Return library email to which all information about online services
	 * will be sent
	 *
	 * @param mainLibrary check only main library settings
	 * @return library email to which all information about online services
	 *         will be sent, empty string if nothing was found
	 * @throws java.sql.SQLException
	 */
	public String getEmailFromOnlineServices(int mainLibrary) throws SQLException {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			connection = datasource.getConnection();
			ps = connection.prepareStatement(SELECT_ONLINE_SERVICES);
			ps.setInt(1, mainLibrary);
			rs = ps.executeQuery();

			// The empty string is returned only when there is no row; a row with a NULL mail
			// column returns null.
			return rs.next() ? rs.getString("SRVC_MAIL") : "";
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException();
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {}
			try {
				ps.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}
	}

	/**
	 * Create or update library online services settings
	 *
	 * @param email e-mail to which all information about on-line request will be sent
	 * @param isAct if library supports on-line requests
	 * @param orgNbr main library to which all data belongs to
	 */
	public void createOrUpdateOnlineService(String email, boolean isAct, int orgNbr) throws SQLException {
		Connection connection = null;
		PreparedStatement ps = null;
		PreparedStatement ps2 = null;
		try {
			connection = datasource.getConnection();
			// The update comes first and the insert runs only when no row exists, so both the flag
			// and the email are written on every call.
			ps = connection.prepareStatement(UPDATE_ONLINE_SERVICES);
			ps.setString(1, (isAct ? "1" : "0"));
			ps.setString(2, email);
			ps.setInt(3, orgNbr);
			int affectedRows = ps.executeUpdate();
			if (affectedRows == 0) {
				ps2 = connection.prepareStatement(INSERT_ONLINE_SERVICES);
				ps2.setString(1, (isAct ? "1" : "0"));
				ps2.setString(2, email);
				ps2.setInt(3, orgNbr);

				ps2.executeUpdate();
			}
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				ps.close();
			} catch (Exception ignore) {}
			try {
				ps2.close();
			} catch (Exception ignore) {}
			try {
				connection.close();
			} catch (Exception ignore) {}
		}
	}
}
