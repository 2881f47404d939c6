package com.welrelin.weloan.shared.core.integration;
import com.welrelin.weloan.logic.core.model.Person;
import com.welrelin.weloan.shared.integration.AbstractDAO;
import com.welrelin.weloan.shared.integration.VariableQueryBuilder;
import com.welrelin.weloan.shared.model.AmicusQueryResponse;
import com.welrelin.weloan.shared.model.person.PersonQuery;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

/**
 * Data access for people: SQL constants and the search that finds people matching a query
 * and fills in their shared-data details.
 */
public final class PersonDAO extends AbstractDAO{
	
	
	/**
	 * The circulation join is inner, so a person loads only with a circulation row for the given
	 * org. The tag join is outer, so a person without a tag still loads.
	 */
	public final static String SELECT_LOAD_PERSON="SELECT * FROM PRSN A JOIN PRSN_CIRTN C ON A.PRSN_NBR = C.PRSN_NBR LEFT OUTER JOIN RFID.ACCOUNTUTENTIFINALI AUF ON AUF.PRSN_NBR = C.PRSN_NBR WHERE A.PRSN_NBR = ? AND C.ORG_NBR = ?";
	
	
	/**
	 * Run this before DELETE_PRSN_FINE. Its subquery finds payments through PRSN_FINE, so once the
	 * fines are gone it matches nothing. Both fine deletes take the person and then two org
	 * numbers.
	 */
	public final static String DELETE_PRSN_FINE_PAYMT="DELETE FROM PRSN_FINE_PAYMT WHERE PRSN_FINE_NBR IN (SELECT PRSN_FINE_NBR FROM PRSN_FINE WHERE PRSN_NBR=? AND (ORG_NBR=? OR ORG_NBR=?))";
	public final static String DELETE_PRSN_FINE="DELETE FROM PRSN_FINE WHERE PRSN_NBR=? AND (ORG_NBR=? OR ORG_NBR=?)";
	public final static String DELETE_PRSN_NTE="DELETE FROM PRSN_NTE WHERE PRSN_NBR=? AND (ORG_NBR=? OR ORG_NBR=?)";
	
	/**
	 * The five single-row subqueries are cross-joined, so this returns exactly one row with five
	 * named counts. It takes nine parameters in this order: person and org for each of the first
	 * four counts, then person alone, because the notes count is not filtered by org.
	 */
	public final static String SELECT_COUNT_LOAN_BY_NBR = "SELECT * FROM (" +
														  "SELECT COUNT(*) COPYRESERVATIONCOUNT  FROM CIRTN_HLD WHERE PRSN_NBR = ? AND ORG_NBR = ? AND BIB_ITM_NBR IS NOT NULL AND NOT CPY_ID_NBR = 0)," +
														  "(SELECT COUNT(*) DOCRESERVATIONCOUNT FROM CIRTN_HLD WHERE PRSN_NBR = ? AND ORG_NBR = ? AND BIB_ITM_NBR IS NOT NULL AND CPY_ID_NBR = 0)," +
														  "(SELECT COUNT(*) RESERVATIONSCOUNT FROM CIRTN_HLD  WHERE PRSN_NBR = ? AND ORG_NBR = ? AND TME_HLD_STRT_DTE IS NOT NULL AND TME_HLD_END_DTE IS NOT NULL AND TME_HLD_STUS_IND IS NOT NULL), " +
														  "(SELECT COUNT(*) LOANSCOUNT FROM CIRT_ITM WHERE PRSN_NBR = ? AND ORG_NBR = ?), " +
														  "(SELECT COUNT(*) NOTESCOUNT FROM PRSN_NTE WHERE PRSN_NBR = ?)";	
	/**
	 * Filtering on B.PRSN_ROLE_TYP_CDE in the WHERE clause drops rows where B is null, so the
	 * outer join to B behaves as an inner join.
	 */
	public final static String SELECT_MATCHING_PEOPLE_NOT_IN_GROUP = "SELECT DISTINCT A.PRSN_NBR, A.PRSN_1ST_NME,A.PRSN_SRNME_NME, A.PRSN_MDDL_NME, A.BIRTH_DTE, A.CRTN_DATE, A.REP_MAIL_IDX, A.PRSN_INITL_NME, A.PRSN_TTL_CDE,A.LANG_PRFNC_CDE,C.PRSN_CIRTN_BRCDE_NBR " + 
																	 "FROM PRSN A " + 
																	 "LEFT OUTER JOIN PRSN_ROLE_ACS_PNT B ON A.PRSN_NBR = B.PRSN_NBR " + 
																	 "LEFT OUTER JOIN PRSN_CIRTN C ON C.PRSN_NBR = B.PRSN_NBR AND C.ORG_NBR = B.ORG_NBR "   + 
																	 "LEFT OUTER JOIN RFID.ACCOUNTUTENTIFINALI AUF ON AUF.PRSN_NBR = A.PRSN_NBR " + 
																	 "LEFT OUTER JOIN GROUP_PERSON GP ON GP.PRSN_NBR = A.PRSN_NBR " + 
																	 "WHERE B.PRSN_ROLE_TYP_CDE = 114  ";
	
	
	public final static String SELECT_MATCHING_PEOPLE_IN_LIBRIVISION_NOT_IN_GROUP = "SELECT DISTINCT A.PRSN_NBR, A.PRSN_1ST_NME,A.PRSN_SRNME_NME, A.PRSN_MDDL_NME, A.BIRTH_DTE, A.CRTN_DATE, A.REP_MAIL_IDX, A.PRSN_INITL_NME, A.PRSN_TTL_CDE,A.LANG_PRFNC_CDE,C.PRSN_CIRTN_BRCDE_NBR " + 
																					 "FROM PRSN A " + 
																					 "LEFT OUTER JOIN PRSN_ROLE_ACS_PNT B ON A.PRSN_NBR = B.PRSN_NBR " + 
																					 "LEFT OUTER JOIN GROUP_PERSON GP ON GP.PRSN_NBR = A.PRSN_NBR " + 
																					 "LEFT OUTER JOIN PRSN_CIRTN C ON C.PRSN_NBR = B.PRSN_NBR AND C.ORG_NBR = B.ORG_NBR "   + 
																					 "LEFT OUTER JOIN RFID.ACCOUNTUTENTIFINALI AUF ON AUF.PRSN_NBR = A.PRSN_NBR " + 
																					 "JOIN LIBRIVISION.LV_USER LVU ON A.PRSN_NBR = LVU.PRSN_NBR " + 
																					 "WHERE B.PRSN_ROLE_TYP_CDE = 114 ";
	
	
	public final static String COUNT_MATCHING_PEOPLE_NOT_IN_GROUP = "SELECT COUNT(DISTINCT A.PRSN_NBR) " + 
																	"FROM PRSN A " + 
																	"LEFT OUTER JOIN PRSN_ROLE_ACS_PNT B ON A.PRSN_NBR = B.PRSN_NBR " + 
																	"LEFT OUTER JOIN PRSN_CIRTN C ON C.PRSN_NBR = B.PRSN_NBR AND C.ORG_NBR = B.ORG_NBR "   + 
																	"LEFT OUTER JOIN RFID.ACCOUNTUTENTIFINALI AUF ON AUF.PRSN_NBR = A.PRSN_NBR " + 
																	"LEFT OUTER JOIN GROUP_PERSON GP ON GP.PRSN_NBR = A.PRSN_NBR " + 
																	"WHERE B.PRSN_ROLE_TYP_CDE = 114 ";
	
	
	public final static String COUNT_MATCHING_PEOPLE_IN_LIBRIVISION_NOT_IN_GROUP = "SELECT COUNT(DISTINCT A.PRSN_NBR) " + 
																					"FROM PRSN A " + 
																					"LEFT OUTER JOIN PRSN_ROLE_ACS_PNT B ON A.PRSN_NBR = B.PRSN_NBR " + 
																					"LEFT OUTER JOIN GROUP_PERSON GP ON GP.PRSN_NBR != A.PRSN_NBR " + 
																					"LEFT OUTER JOIN PRSN_CIRTN C ON C.PRSN_NBR = B.PRSN_NBR AND C.ORG_NBR = B.ORG_NBR "   + 
																					"LEFT OUTER JOIN RFID.ACCOUNTUTENTIFINALI AUF ON AUF.PRSN_NBR = A.PRSN_NBR " + 
																					"JOIN LIBRIVISION.LV_USER LVU ON A.PRSN_NBR = LVU.PRSN_NBR " + 
																					"WHERE B.PRSN_ROLE_TYP_CDE = 114 ";
	
	/**
	 * The text ends after WHERE, so a condition must always be appended before it is executed.
	 */
	public final static String SELECT_MATCHING_PEOPLE_INTO_GROUP = "SELECT DISTINCT A.PRSN_NBR, A.PRSN_1ST_NME,A.PRSN_SRNME_NME, A.PRSN_MDDL_NME, A.BIRTH_DTE, A.CRTN_DATE, A.REP_MAIL_IDX, A.PRSN_INITL_NME, A.PRSN_TTL_CDE,A.LANG_PRFNC_CDE,C.PRSN_CIRTN_BRCDE_NBR  " + 
																	"FROM PRSN A " + 
																	"LEFT OUTER JOIN PRSN_CIRTN C ON C.PRSN_NBR = A.PRSN_NBR " + 
																	"LEFT OUTER JOIN GROUP_PERSON G ON G.PRSN_NBR = C.PRSN_NBR " + 
																	"WHERE  ";
	
	
	public final static String COUNT_MATCHING_PEOPLE_INTO_GROUP =	"SELECT COUNT(DISTINCT A.PRSN_NBR) " + 
																"FROM PRSN A " + 
																"LEFT OUTER JOIN PRSN_CIRTN C ON C.PRSN_NBR = A.PRSN_NBR " + 
																"LEFT OUTER JOIN GROUP_PERSON G ON G.PRSN_NBR = C.PRSN_NBR " + 
																"WHERE G.GROUP_ID=?";
	
	private static final AmicusQueryResponse<Person> EMPTY_RESULT = new AmicusQueryResponse<Person>(new ArrayList<Person>(),0);
	private static final String SELECT_PRSN_NUMBER_BY_USERNAME = "SELECT PRSN_NBR FROM LV_USER WHERE LOGIN=?";
	
	public static final String INSERT_PRSN_INFO_APP="INSERT INTO SMSLIBRARY.PRSN_INFO_APP (ORG_NBR, PRSN_NBR, ADDRESS, CAP, CITY, PROV, EMAIL, TELEPHONE, MOBILE, COMM_MOD) VALUES (?,?,?,?,?,?,?,?,?,?)";
	public static final String DELETE_PRSN_INFO_APP_BY_NBR_ORG="DELETE FROM SMSLIBRARY.PRSN_INFO_APP WHERE PRSN_NBR = ? AND ORG_NBR = ?";
	public static final String SELECT_PRSN_ONLINE_DATA = "SELECT * FROM CUSTOM.PRSN_ADD_INF_ANG WHERE PRSN_NBR = ?";
	
	
	
	public PersonDAO(DataSource datasource) {
		super(datasource);
	}
	
	/**
	 * Returns null for a null or blank value. Otherwise it returns a contains-pattern: the
	 * DB-normalised sort form when sortForm is set, otherwise upper case. For example, "ann"
	 * becomes "%ANN%".
	 */
	private String refineLikeClause(Connection conn, String value, boolean sortForm) throws SQLException {
		if (value==null || value.trim().length() == 0) {
			return null;
		}
		
		String result = null;
		
		if (sortForm) {
			result = "%"+getNormalizedSortForm(conn, value)+"%";
		} else {
			result = "%"+value.toUpperCase()+"%";
		}
		
		return result;
	}
	
	public AmicusQueryResponse<Person> getPeopleMatchingCriteria(PersonQuery query) throws SQLException {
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
			
			// The LibriVision variant inner-joins LV_USER, which excludes people without a user
			// row.
			if(!query.isRestrictedToLibriVisionUsers()) {
				countQueryBuilder = new VariableQueryBuilder("SELECT COUNT(DISTINCT A.PRSN_NBR) " + 
															"FROM PRSN A " + 
															"LEFT OUTER JOIN PRSN_ROLE_ACS_PNT B ON A.PRSN_NBR = B.PRSN_NBR " + 
															"LEFT OUTER JOIN PRSN_CIRTN C ON C.PRSN_NBR = B.PRSN_NBR AND C.ORG_NBR = B.ORG_NBR "   + 
															"LEFT OUTER JOIN RFID.ACCOUNTUTENTIFINALI AUF ON AUF.PRSN_NBR = A.PRSN_NBR " + 
															"WHERE B.PRSN_ROLE_TYP_CDE = 114 ");
			} else {
				countQueryBuilder = new VariableQueryBuilder("SELECT COUNT(DISTINCT A.PRSN_NBR) " + 
															"FROM PRSN A " + 
															"LEFT OUTER JOIN PRSN_ROLE_ACS_PNT B ON A.PRSN_NBR = B.PRSN_NBR " + 
															"LEFT OUTER JOIN PRSN_CIRTN C ON C.PRSN_NBR = B.PRSN_NBR AND C.ORG_NBR = B.ORG_NBR "   + 
															"LEFT OUTER JOIN RFID.ACCOUNTUTENTIFINALI AUF ON AUF.PRSN_NBR = A.PRSN_NBR " + 
															" JOIN LIBRIVISION.LV_USER LVU ON A.PRSN_NBR = LVU.PRSN_NBR " + 
															"WHERE B.PRSN_ROLE_TYP_CDE = 114 ");
			}

			// The count and matching builders must get the same conditions in the same way, or the
			// total will not match the paged rows. Change both blocks together.
			countQueryBuilder.addAndCondition("A.PRSN_SRNME_SRT_FORM", "LIKE", refineLikeClause(conn, query.getSurname(), true));
			countQueryBuilder.addAndCondition("A.PRSN_1ST_NME_SRT_FORM", "LIKE", refineLikeClause(conn, query.getName(), true));
			countQueryBuilder.addAndCondition("upper(A.PRSN_MDDL_NME)", "LIKE", refineLikeClause(conn, query.getSecondName(), false));
			
			String barcodeOrTagId = query.getBarcode();
			
			// Input that parses as an int is treated as a circulation barcode at width 14.
			// Anything else is treated as an RFID tag. Parsing uses the untrimmed text, so " 123"
			// and numbers above 2147483647 fall into the tag branch.
			if (barcodeOrTagId!=null && barcodeOrTagId.trim().length()!=0) {
				try {
					Integer.parseInt(barcodeOrTagId);
					countQueryBuilder.addAndCondition("C.PRSN_CIRTN_BRCDE_NBR", "=", fixedCharPadding(query.getBarcode().trim(),14));
				} catch (Exception exception) {
					countQueryBuilder.addAndCondition("AUF.TAGID", "=", query.getBarcode());
				}
			}
			
			countQueryBuilder.addAndCondition("C.PRSN_CIRTN_LCL_NBR", "LIKE", refineLikeClause(conn, query.getLocalNumber(), false));
			countQueryBuilder.addAndCondition("A.BIRTH_DTE", query.getBirthOperator(), query.getBirthDate());
			countQueryBuilder.addAndCondition("C.CIR_DTE", query.getLoanOperator(), query.getLoanDate());
			countQueryBuilder.addAndCondition("C.CIR_END_DATE", query.getExpirationOperator(), query.getExpirationDate());
			countQueryBuilder.addAndCondition("A.CRTN_DATE", query.getCreationOperator(), query.getCreationDate());
			
			if (query.isSharedSearch()) {
				// Shared search widens the match to every org that shares a group list with a
				// parent of the querying org. The org number is concatenated into the SQL text
				// rather than bound.
				countStatement = countQueryBuilder.getPreparedStatement(conn, " AND C.ORG_NBR IN (SELECT DISTINCT GROUP_LIBS.ORG_NBR FROM ORG_GRP_ACS_PNT GRPS JOIN ORG_HRCHY HRCHY ON HRCHY.PARNT_ORG_NBR = GRPS.ORG_NBR JOIN ORG_GRP_ACS_PNT GROUP_LIBS ON GROUP_LIBS.GRP_LIST_KEY_NBR = GRPS.GRP_LIST_KEY_NBR WHERE HRCHY.ORG_NBR="+query.getOrgNumber()+")");
			} else {
				countQueryBuilder.addAndCondition("C.ORG_NBR", "=", query.getOrgNumber());
				countStatement =  countQueryBuilder.getPreparedStatement(conn);
			}
			
			rs = countStatement.executeQuery();
			
			int howManyRecord = 0; 
			
			if (rs.next()) {
				howManyRecord = rs.getInt(1);
			}
			
			// Closed here because rs is reused for the matching query.
			rs.close();
			
			// A zero count skips the paging query and returns an empty list with total 0.
			if (howManyRecord == 0) {
				return new AmicusQueryResponse<Person>(people,0);
			}
			
			VariableQueryBuilder matchingQueryBuilder = null;
			
			if(!query.isRestrictedToLibriVisionUsers()) {
				// The sort-form columns are selected so that the ORDER BY over them is valid
				// together with SELECT DISTINCT.
				matchingQueryBuilder = new VariableQueryBuilder("SELECT DISTINCT A.PRSN_SRNME_SRT_FORM,A.PRSN_1ST_NME_SRT_FORM,A.PRSN_NBR, A.PRSN_1ST_NME,A.PRSN_SRNME_NME, A.PRSN_MDDL_NME, A.BIRTH_DTE, A.CRTN_DATE, A.REP_MAIL_IDX, A.PRSN_INITL_NME, A.PRSN_TTL_CDE,A.LANG_PRFNC_CDE,C.PRSN_CIRTN_BRCDE_NBR " + 
																"FROM PRSN A " + 
																"LEFT OUTER JOIN PRSN_ROLE_ACS_PNT B ON A.PRSN_NBR = B.PRSN_NBR " + 
																"LEFT OUTER JOIN PRSN_CIRTN C ON C.PRSN_NBR = B.PRSN_NBR AND C.ORG_NBR = B.ORG_NBR "   + 
																"LEFT OUTER JOIN RFID.ACCOUNTUTENTIFINALI AUF ON AUF.PRSN_NBR = A.PRSN_NBR " +
																" AND AUF.BIBID = B.ORG_NBR " +
																"WHERE B.PRSN_ROLE_TYP_CDE = 114 ");
			} else {
				matchingQueryBuilder = new VariableQueryBuilder("SELECT DISTINCT A.PRSN_SRNME_SRT_FORM,A.PRSN_1ST_NME_SRT_FORM,A.PRSN_NBR, A.PRSN_1ST_NME,A.PRSN_SRNME_NME, A.PRSN_MDDL_NME, A.BIRTH_DTE, A.CRTN_DATE, A.REP_MAIL_IDX, A.PRSN_INITL_NME, A.PRSN_TTL_CDE,A.LANG_PRFNC_CDE,C.PRSN_CIRTN_BRCDE_NBR " + 
																"FROM PRSN A " + 
																"LEFT OUTER JOIN PRSN_ROLE_ACS_PNT B ON A.PRSN_NBR = B.PRSN_NBR " + 
																"LEFT OUTER JOIN PRSN_CIRTN C ON C.PRSN_NBR = B.PRSN_NBR AND C.ORG_NBR = B.ORG_NBR "   + 
																"LEFT OUTER JOIN RFID.ACCOUNTUTENTIFINALI AUF ON AUF.PRSN_NBR = A.PRSN_NBR " +
																" AND AUF.BIBID = B.ORG_NBR " + 
																"JOIN LIBRIVISION.LV_USER LVU ON A.PRSN_NBR = LVU.PRSN_NBR " + 
																"WHERE B.PRSN_ROLE_TYP_CDE = 114 ");
			}

			matchingQueryBuilder.addAndCondition("A.PRSN_SRNME_SRT_FORM", "LIKE", refineLikeClause(conn, query.getSurname(), true));
			matchingQueryBuilder.addAndCondition("A.PRSN_1ST_NME_SRT_FORM", "LIKE", refineLikeClause(conn, query.getName(), true));
			matchingQueryBuilder.addAndCondition("upper(A.PRSN_MDDL_NME)", "LIKE", refineLikeClause(conn, query.getSecondName(), false));
			
			barcodeOrTagId = query.getBarcode();
			
			if (barcodeOrTagId!=null && barcodeOrTagId.trim().length()!=0) {
				try {
					Integer.parseInt(barcodeOrTagId);
					matchingQueryBuilder.addAndCondition("C.PRSN_CIRTN_BRCDE_NBR", "=", fixedCharPadding(query.getBarcode().trim(),14));
				} catch (Exception exception) {
					matchingQueryBuilder.addAndCondition("AUF.TAGID", "=", query.getBarcode());
				}
			}
			
			matchingQueryBuilder.addAndCondition("C.PRSN_CIRTN_LCL_NBR", "LIKE", refineLikeClause(conn, query.getLocalNumber(), false));
			matchingQueryBuilder.addAndCondition("A.BIRTH_DTE", query.getBirthOperator(), query.getBirthDate());
			matchingQueryBuilder.addAndCondition("C.CIR_DTE", query.getLoanOperator(), query.getLoanDate());
			matchingQueryBuilder.addAndCondition("C.CIR_END_DATE", query.getExpirationOperator(), query.getExpirationDate());
			matchingQueryBuilder.addAndCondition("A.CRTN_DATE", query.getCreationOperator(), query.getCreationDate());
			
			
			if (query.isSharedSearch()) {
				// Paging receives start and start+rows. For example, start 20 with rows 10 passes
				// 20 and 30. Ordering by the sort forms keeps pages stable across calls.
				matchingStatement = matchingQueryBuilder.getPagedPreparedStatementWithAppendedConstrains(conn," AND C.ORG_NBR IN (SELECT DISTINCT GROUP_LIBS.ORG_NBR FROM ORG_GRP_ACS_PNT GRPS JOIN ORG_HRCHY HRCHY ON HRCHY.PARNT_ORG_NBR = GRPS.ORG_NBR JOIN ORG_GRP_ACS_PNT GROUP_LIBS ON GROUP_LIBS.GRP_LIST_KEY_NBR = GRPS.GRP_LIST_KEY_NBR WHERE HRCHY.ORG_NBR="+query.getOrgNumber()+") ORDER BY A.PRSN_SRNME_SRT_FORM,A.PRSN_1ST_NME_SRT_FORM ",query.getStart(),query.getRows()+query.getStart());
			} else {
				matchingQueryBuilder.addAndCondition("C.ORG_NBR", "=", query.getOrgNumber());
				matchingStatement = matchingQueryBuilder.getPagedPreparedStatementWithAppendedConstrains(conn," ORDER BY A.PRSN_SRNME_SRT_FORM,A.PRSN_1ST_NME_SRT_FORM ",query.getStart(),query.getRows()+query.getStart());
			}
			
			rs = matchingStatement.executeQuery();
			
			while (rs.next()) {
				Person p = new Person();
				p.setPersonNumber(rs.getInt("PRSN_NBR"));
				// a person with no circulation record in the querying organisation is shared
				checkStatement = conn.prepareStatement("SELECT PRSN_NBR FROM PRSN_CIRTN WHERE PRSN_NBR=? AND ORG_NBR=?");
				checkStatement.setInt(1, p.getPersonNumber());
				checkStatement.setInt(2, query.getOrgNumber());
				sharedResultSet = checkStatement.executeQuery();
				p.setShared(!sharedResultSet.next());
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
				// This uses the same open connection, so it must run before the finally block
				// closes it.
				loadInherithedSharedData(conn, p);
				people.add(p);
			}
			
			return new AmicusQueryResponse<Person>(people, howManyRecord);
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			// Each close has its own try, so a null that was never created or a failed close does
			// not skip the rest. The connection is closed last.
			try { rs.close(); } catch (Exception ignore){}
			try { countStatement.close(); } catch (Exception ignore){}
			try { cachedStatement.close(); } catch (Exception ignore){}
			try { matchingStatement.close(); } catch (Exception ignore){}
			try { checkStatement.close(); } catch (Exception ignore){}
			try { conn.close(); } catch (Exception ignore){}
		}
	}
	
	
	
}
