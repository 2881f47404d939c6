package com.welrelin.weloan.shared.core.integration;

import com.welrelin.weloan.logic.core.model.Person;
import com.welrelin.weloan.shared.integration.AbstractDAO;
import com.welrelin.weloan.shared.integration.NoSuchRecordException;
import com.welrelin.weloan.shared.integration.VariableQueryBuilder;
import com.welrelin.weloan.shared.model.AmicusQueryResponse;
import com.welrelin.weloan.shared.model.person.PersonQuery;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Each method takes its own connection from the datasource and releases it in its finally block,
 * so no connection is held between calls.
 */
public final class PersonDAO extends AbstractDAO {

	/**
	 * Pages through persons who match the query filters and are not in the given group, and
	 * reports the total match count with the page. Persons with no group row at all are kept
	 * through GP.GROUP_ID IS NULL.
	 */
	public AmicusQueryResponse<Person> getPeopleNotInGroup(PersonQuery query, Long groupId) throws SQLException {
		Connection conn = null;
		PreparedStatement cachedStatement = null;
		PreparedStatement matchingStatement = null;
		PreparedStatement countStatement = null;
		PreparedStatement checkStatement = null;
		ResultSet rs = null;
		ResultSet sharedResultSet = null;
		List<Person> people = new ArrayList<Person>();
		try {
			conn = datasource.getConnection();
			VariableQueryBuilder countQueryBuilder = null;
			if (!query.isRestrictedToLibriVisionUsers())
				countQueryBuilder = new VariableQueryBuilder(
						"SELECT COUNT(DISTINCT A.PRSN_NBR) FROM PRSN A LEFT OUTER JOIN PRSN_ROLE_ACS_PNT B ON A.PRSN_NBR = B.PRSN_NBR LEFT OUTER JOIN PRSN_CIRTN C ON C.PRSN_NBR = B.PRSN_NBR AND C.ORG_NBR = B.ORG_NBR LEFT OUTER JOIN RFID.ACCOUNTUTENTIFINALI AUF ON AUF.PRSN_NBR = A.PRSN_NBR LEFT OUTER JOIN GROUP_PERSON GP ON GP.PRSN_NBR = A.PRSN_NBR WHERE B.PRSN_ROLE_TYP_CDE = 114 ");
			else
				countQueryBuilder = new VariableQueryBuilder(
						"SELECT COUNT(DISTINCT A.PRSN_NBR) FROM PRSN A LEFT OUTER JOIN PRSN_ROLE_ACS_PNT B ON A.PRSN_NBR = B.PRSN_NBR LEFT OUTER JOIN GROUP_PERSON GP ON GP.PRSN_NBR != A.PRSN_NBR LEFT OUTER JOIN PRSN_CIRTN C ON C.PRSN_NBR = B.PRSN_NBR AND C.ORG_NBR = B.ORG_NBR LEFT OUTER JOIN RFID.ACCOUNTUTENTIFINALI AUF ON AUF.PRSN_NBR = A.PRSN_NBR JOIN LIBRIVISION.LV_USER LVU ON A.PRSN_NBR = LVU.PRSN_NBR WHERE B.PRSN_ROLE_TYP_CDE = 114 ");
			countQueryBuilder.addAndCondition("A.PRSN_SRNME_SRT_FORM", "LIKE", refineLikeClause(conn, query.getSurname(), true));
			countQueryBuilder.addAndCondition("A.PRSN_1ST_NME_SRT_FORM", "LIKE", refineLikeClause(conn, query.getName(), true));
			countQueryBuilder.addAndCondition("upper(A.PRSN_MDDL_NME)", "LIKE", refineLikeClause(conn, query.getSecondName(), false));
			// The barcode matches either the circulation barcode, passed through fixedCharPadding
			// with width 14, or the raw RFID tag id.
			countQueryBuilder.addAndNestedCondition(
					new VariableQueryBuilder.Condition("C.PRSN_CIRTN_BRCDE_NBR", "LIKE", AbstractDAO.fixedCharPadding(query.getBarcode().trim(), 14)),
					"OR",
					new VariableQueryBuilder.Condition("AUF.TAGID", "=", query.getBarcode()));
			countQueryBuilder.addAndCondition("C.PRSN_CIRTN_LCL_NBR", "LIKE", refineLikeClause(conn, query.getLocalNumber(), false));
			countQueryBuilder.addAndCondition("A.BIRTH_DTE", query.getBirthOperator(), query.getBirthDate());
			countQueryBuilder.addAndCondition("C.CIR_DTE", query.getLoanOperator(), query.getLoanDate());
			countQueryBuilder.addAndCondition("C.CIR_END_DATE", query.getExpirationOperator(), query.getExpirationDate());
			countQueryBuilder.addAndCondition("A.CRTN_DATE", query.getCreationOperator(), query.getCreationDate());
			// A shared search widens the filter to every organization that shares a group list
			// with the parent of the query's organization. Otherwise only circulation rows of the
			// query's own organization qualify.
			if (query.isSharedSearch()) {
				countStatement = countQueryBuilder.getPreparedStatement(conn,
						" AND C.ORG_NBR IN " +
								"(SELECT DISTINCT GROUP_LIBS.ORG_NBR FROM ORG_GRP_ACS_PNT GRPS " +
								"JOIN ORG_HRCHY HRCHY ON HRCHY.PARNT_ORG_NBR = GRPS.ORG_NBR " +
								"JOIN ORG_GRP_ACS_PNT GROUP_LIBS ON GROUP_LIBS.GRP_LIST_KEY_NBR = GRPS.GRP_LIST_KEY_NBR " +
								"WHERE HRCHY.ORG_NBR=" + query.getOrgNumber() +
								" ) " +
								"AND (GP.PRSN_NBR NOT IN (SELECT PRSN_NBR FROM GROUP_PERSON WHERE GROUP_ID = " + groupId + ") OR GP.GROUP_ID IS NULL)");
			} else {
				countQueryBuilder.addAndCondition("C.ORG_NBR", "=", query.getOrgNumber());
				countStatement = countQueryBuilder.getPreparedStatement(conn, " AND (GP.PRSN_NBR NOT IN (SELECT PRSN_NBR FROM GROUP_PERSON WHERE GROUP_ID =  " + groupId + ") OR GP.GROUP_ID IS NULL)");
			}

			rs = countStatement.executeQuery();
			// A count query that yields no row is read as zero.
			int howManyRecord = rs.next() ? rs.getInt(1) : 0;
			// Closed here because rs is reassigned to the page result, and the finally block only
			// sees the latest one.
			rs.close();
			// With no matches, the paged query and the per-row checks are skipped, and an empty
			// list with total 0 is returned.
			if (howManyRecord == 0)
				return new AmicusQueryResponse<Person>(people, 0);
			VariableQueryBuilder matchingQueryBuilder = null;
			if (!query.isRestrictedToLibriVisionUsers())
				matchingQueryBuilder = new VariableQueryBuilder(
						"SELECT DISTINCT A.PRSN_NBR, A.PRSN_1ST_NME,A.PRSN_SRNME_NME, A.PRSN_MDDL_NME, A.BIRTH_DTE, A.CRTN_DATE, A.REP_MAIL_IDX, A.PRSN_INITL_NME, A.PRSN_TTL_CDE,A.LANG_PRFNC_CDE,C.PRSN_CIRTN_BRCDE_NBR FROM PRSN A LEFT OUTER JOIN PRSN_ROLE_ACS_PNT B ON A.PRSN_NBR = B.PRSN_NBR LEFT OUTER JOIN PRSN_CIRTN C ON C.PRSN_NBR = B.PRSN_NBR AND C.ORG_NBR = B.ORG_NBR LEFT OUTER JOIN RFID.ACCOUNTUTENTIFINALI AUF ON AUF.PRSN_NBR = A.PRSN_NBR LEFT OUTER JOIN GROUP_PERSON GP ON GP.PRSN_NBR = A.PRSN_NBR WHERE B.PRSN_ROLE_TYP_CDE = 114  ");
			else
				matchingQueryBuilder = new VariableQueryBuilder(
						"SELECT DISTINCT A.PRSN_NBR, A.PRSN_1ST_NME,A.PRSN_SRNME_NME, A.PRSN_MDDL_NME, A.BIRTH_DTE, A.CRTN_DATE, A.REP_MAIL_IDX, A.PRSN_INITL_NME, A.PRSN_TTL_CDE,A.LANG_PRFNC_CDE,C.PRSN_CIRTN_BRCDE_NBR FROM PRSN A LEFT OUTER JOIN PRSN_ROLE_ACS_PNT B ON A.PRSN_NBR = B.PRSN_NBR LEFT OUTER JOIN GROUP_PERSON GP ON GP.PRSN_NBR = A.PRSN_NBR LEFT OUTER JOIN PRSN_CIRTN C ON C.PRSN_NBR = B.PRSN_NBR AND C.ORG_NBR = B.ORG_NBR LEFT OUTER JOIN RFID.ACCOUNTUTENTIFINALI AUF ON AUF.PRSN_NBR = A.PRSN_NBR JOIN LIBRIVISION.LV_USER LVU ON A.PRSN_NBR = LVU.PRSN_NBR WHERE B.PRSN_ROLE_TYP_CDE = 114 ");
			// These conditions must stay the same as those on the count builder, or the reported
			// total will not describe the rows returned.
			matchingQueryBuilder.addAndCondition("A.PRSN_SRNME_SRT_FORM", "LIKE", refineLikeClause(conn, query.getSurname(), true));
			matchingQueryBuilder.addAndCondition("A.PRSN_1ST_NME_SRT_FORM", "LIKE", refineLikeClause(conn, query.getName(), true));
			matchingQueryBuilder.addAndCondition("upper(A.PRSN_MDDL_NME)", "LIKE", refineLikeClause(conn, query.getSecondName(), false));
			matchingQueryBuilder.addAndNestedCondition(
					new VariableQueryBuilder.Condition("C.PRSN_CIRTN_BRCDE_NBR", "LIKE", AbstractDAO.fixedCharPadding(query.getBarcode().trim(), 14)),
					"OR",
					new VariableQueryBuilder.Condition("AUF.TAGID", "=", query.getBarcode()));
			matchingQueryBuilder.addAndCondition("C.PRSN_CIRTN_LCL_NBR", "LIKE", refineLikeClause(conn, query.getLocalNumber(), false));
			matchingQueryBuilder.addAndCondition("A.BIRTH_DTE", query.getBirthOperator(), query.getBirthDate());
			matchingQueryBuilder.addAndCondition("C.CIR_DTE", query.getLoanOperator(), query.getLoanDate());
			matchingQueryBuilder.addAndCondition("C.CIR_END_DATE", query.getExpirationOperator(), query.getExpirationDate());
			matchingQueryBuilder.addAndCondition("A.CRTN_DATE", query.getCreationOperator(), query.getCreationDate());
			if (query.isSharedSearch()) {
				// The last two arguments are start and start plus rows, so start 20 with rows 10
				// passes 20 and 30 as the page bounds.
				matchingStatement = matchingQueryBuilder.getPagedPreparedStatementWithAppendedConstrains(conn,
						" AND C.ORG_NBR IN " +
								"(SELECT DISTINCT GROUP_LIBS.ORG_NBR FROM ORG_GRP_ACS_PNT GRPS " +
								"JOIN ORG_HRCHY HRCHY ON HRCHY.PARNT_ORG_NBR = GRPS.ORG_NBR " +
								"JOIN ORG_GRP_ACS_PNT GROUP_LIBS ON GROUP_LIBS.GRP_LIST_KEY_NBR = GRPS.GRP_LIST_KEY_NBR " +
								"WHERE HRCHY.ORG_NBR=" + query.getOrgNumber() +
								") " +
								"AND (GP.PRSN_NBR NOT IN (SELECT PRSN_NBR FROM GROUP_PERSON WHERE GROUP_ID =  " + groupId + ") OR GP.GROUP_ID IS NULL)",
						query.getStart(),
						query.getRows() + query.getStart());
			} else {
				matchingQueryBuilder.addAndCondition("C.ORG_NBR", "=", query.getOrgNumber());
				matchingStatement = matchingQueryBuilder.getPagedPreparedStatementWithAppendedConstrains(conn,
						" AND (GP.PRSN_NBR NOT IN (SELECT PRSN_NBR FROM GROUP_PERSON WHERE GROUP_ID =  " + groupId + ") OR GP.GROUP_ID IS NULL) ",
						query.getStart(),
						query.getRows() + query.getStart());

			}

			rs = matchingStatement.executeQuery();
			while (rs.next()) {
				Person p = new Person();
				p.setPersonNumber(rs.getInt("PRSN_NBR"));
				// a person without circulation data at this organization is shared from another one
				checkStatement = conn.prepareStatement("SELECT PRSN_NBR FROM PRSN_CIRTN WHERE PRSN_NBR=? AND ORG_NBR=?");
				checkStatement.setInt(1, p.getPersonNumber());
				checkStatement.setInt(2, query.getOrgNumber());
				sharedResultSet = checkStatement.executeQuery();
				// Each row costs one extra query. The check statement and its result set are
				// closed on every pass, so at most one is open at a time. Closing the last one
				// again in the finally block has no further effect.
				p.setShared(!(sharedResultSet.next()));
				sharedResultSet.close();
				checkStatement.close();
				p.setName(rs.getString("PRSN_1ST_NME"));
				p.setSurname(rs.getString("PRSN_SRNME_NME"));
				p.setSecondName(rs.getString("PRSN_MDDL_NME"));
				p.setBirthDate(rs.getDate("BIRTH_DTE"));
				p.setCreationDate(rs.getDate("CRTN_DATE"));
				p.setReportType(rs.getInt("REP_MAIL_IDX"));
				p.setInitials(rs.getString("PRSN_INITL_NME"));
				p.setTitle(rs.getInt("PRSN_TTL_CDE"));
				p.setPreferredLang(rs.getInt("LANG_PRFNC_CDE"));
				p.getCirculation().setBarcode(rs.getString("PRSN_CIRTN_BRCDE_NBR"));
				people.add(p);
			}
			return new AmicusQueryResponse<Person>(people, howManyRecord);
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			// Any other exception is wrapped, so callers only have to handle SQLException.
			throw new SQLException(e);
		} finally {
			// Each resource is closed in its own try. A close that throws, or a variable still
			// null after an early return or failure, then does not stop the rest from closing.
			try {
				rs.close();
			} catch (Exception ignore) {
			}
			try {
				countStatement.close();
			} catch (Exception ignore) {
			}
			try {
				cachedStatement.close();
			} catch (Exception ignore) {
			}
			try {
				matchingStatement.close();
			} catch (Exception ignore) {
			}
			try {
				checkStatement.close();
			} catch (Exception ignore) {
			}
			try {
				conn.close();
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Only the paging fields of the query are used. The name, date and barcode filters play no
	 * part here.
	 */
	public AmicusQueryResponse<Person> getPeopleInGroupCriteria(PersonQuery query, Long groupId) throws SQLException {
		Connection conn = null;
		PreparedStatement matchingStatement = null;
		PreparedStatement countStatement = null;
		ResultSet rs = null;
		List<Person> people = new ArrayList<Person>();
		try {
			conn = datasource.getConnection();
			// GROUP_PERSON is joined through the circulation row, so only persons with at least
			// one PRSN_CIRTN row can be counted or listed as members.
			VariableQueryBuilder countQueryBuilder = new VariableQueryBuilder(
					"SELECT COUNT(DISTINCT A.PRSN_NBR) FROM PRSN A LEFT OUTER JOIN PRSN_CIRTN C ON C.PRSN_NBR = A.PRSN_NBR LEFT OUTER JOIN GROUP_PERSON G ON G.PRSN_NBR = C.PRSN_NBR WHERE G.GROUP_ID=?");
			countStatement = countQueryBuilder.getPreparedStatement(conn);
			countStatement.setLong(1, groupId);
			rs = countStatement.executeQuery();

			int howManyRecord = rs.next() ? rs.getInt(1) : 0;
			rs.close();
			if (howManyRecord == 0)
				return new AmicusQueryResponse<Person>(people, 0);
			VariableQueryBuilder matchingQueryBuilder = new VariableQueryBuilder(
					"SELECT DISTINCT A.PRSN_NBR, A.PRSN_1ST_NME,A.PRSN_SRNME_NME, A.PRSN_MDDL_NME, A.BIRTH_DTE, A.CRTN_DATE, A.REP_MAIL_IDX, A.PRSN_INITL_NME, A.PRSN_TTL_CDE,A.LANG_PRFNC_CDE,C.PRSN_CIRTN_BRCDE_NBR  FROM PRSN A LEFT OUTER JOIN PRSN_CIRTN C ON C.PRSN_NBR = A.PRSN_NBR LEFT OUTER JOIN GROUP_PERSON G ON G.PRSN_NBR = C.PRSN_NBR WHERE  ");
			matchingStatement = matchingQueryBuilder.getPagedPreparedStatementWithAppendedConstrains(conn,
					" G.GROUP_ID=" + groupId,
					query.getStart(),
					query.getRows() + query.getStart());
			rs = matchingStatement.executeQuery();
			while (rs.next()) {
				Person p = new Person();
				p.setPersonNumber(rs.getInt("PRSN_NBR"));
				p.setName(rs.getString("PRSN_1ST_NME"));
				p.setSurname(rs.getString("PRSN_SRNME_NME"));
				p.setSecondName(rs.getString("PRSN_MDDL_NME"));
				p.setBirthDate(rs.getDate("BIRTH_DTE"));
				p.setCreationDate(rs.getDate("CRTN_DATE"));
				p.setReportType(rs.getInt("REP_MAIL_IDX"));
				p.setInitials(rs.getString("PRSN_INITL_NME"));
				p.setTitle(rs.getInt("PRSN_TTL_CDE"));
				p.setPreferredLang(rs.getInt("LANG_PRFNC_CDE"));
				p.getCirculation().setBarcode(rs.getString("PRSN_CIRTN_BRCDE_NBR"));
				people.add(p);
			}
			return new AmicusQueryResponse<Person>(people, howManyRecord);
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {
			}
			try {
				countStatement.close();
			} catch (Exception ignore) {
			}
			try {
				matchingStatement.close();
			} catch (Exception ignore) {
			}
			try {
				conn.close();
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Returns the person number linked to a login. Throws NoSuchRecordException when no LV_USER
	 * row has that login. If several rows match, the first one read is returned.
	 */
	public int getPersonNumber(String username) throws java.sql.SQLException, NoSuchRecordException {
		Connection conn = null;
		PreparedStatement statement = null;
		ResultSet rs = null;
		try {
			conn = datasource.getConnection();
			statement = conn.prepareStatement("SELECT PRSN_NBR FROM LV_USER WHERE LOGIN=?");
			statement.setString(1, username);
			rs = statement.executeQuery();
			if (!rs.next())
				throw new NoSuchRecordException();
			return rs.getInt(1);
		} catch (NoSuchRecordException exception) {
			throw exception;
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {
			}
			try {
				statement.close();
			} catch (Exception ignore) {
			}
			try {
				conn.close();
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Returns every member of the group without paging, or an empty list when there are none.
	 */
	public List<Person> getPeopleInGroup(Long groupId) throws SQLException {
		Connection conn = null;
		Statement statement = null;
		ResultSet rs = null;
		List<Person> people = new ArrayList<Person>();
		try {
			conn = datasource.getConnection();
			statement = conn.createStatement();
			rs = statement.executeQuery(
					"SELECT DISTINCT A.PRSN_NBR, A.PRSN_1ST_NME,A.PRSN_SRNME_NME, A.PRSN_MDDL_NME, A.BIRTH_DTE, A.CRTN_DATE, A.REP_MAIL_IDX, A.PRSN_INITL_NME, A.PRSN_TTL_CDE,A.LANG_PRFNC_CDE,C.PRSN_CIRTN_BRCDE_NBR  FROM PRSN A LEFT OUTER JOIN PRSN_CIRTN C ON C.PRSN_NBR = A.PRSN_NBR LEFT OUTER JOIN GROUP_PERSON G ON G.PRSN_NBR = C.PRSN_NBR WHERE  G.GROUP_ID=" +
							groupId);
			while (rs.next()) {
				Person p = new Person();
				p.setPersonNumber(rs.getInt("PRSN_NBR"));
				p.setName(rs.getString("PRSN_1ST_NME"));
				p.setSurname(rs.getString("PRSN_SRNME_NME"));
				p.setSecondName(rs.getString("PRSN_MDDL_NME"));
				p.setBirthDate(rs.getDate("BIRTH_DTE"));
				p.setCreationDate(rs.getDate("CRTN_DATE"));
				p.setReportType(rs.getInt("REP_MAIL_IDX"));
				p.setInitials(rs.getString("PRSN_INITL_NME"));
				p.setTitle(rs.getInt("PRSN_TTL_CDE"));
				p.setPreferredLang(rs.getInt("LANG_PRFNC_CDE"));
				p.getCirculation().setBarcode(rs.getString("PRSN_CIRTN_BRCDE_NBR"));
				people.add(p);
			}
			return people;
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				rs.close();
			} catch (Exception ignore) {
			}
			try {
				statement.close();
			} catch (Exception ignore) {
			}
			try {
				conn.close();
			} catch (Exception ignore) {
			}
		}
	}

}
