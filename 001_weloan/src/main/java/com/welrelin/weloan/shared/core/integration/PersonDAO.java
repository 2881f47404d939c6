/*
 * Reads and writes library borrowers over plain JDBC. The data spans person rows in PRSN, their
 * type 114 role rows in PRSN_ROLE_ACS_PNT and one circulation row per person and organisation in
 * PRSN_CIRTN, plus the tables for addresses, communications, notes, fines, RFID tags and SMS
 * preferences. The paged searches run a count query first and return at once on zero, then run a
 * paged select built by VariableQueryBuilder from the same conditions, so the total and the page
 * come from two separate queries. Several load methods fill a Person passed in, and some of them
 * replace or overwrite what an earlier step set, so the order in which callers use them matters.
 * The multi-statement writes issue their statements in a fixed order on one connection, with no
 * commit or rollback of their own, and some also call globallyUpdateTrapsetFlag or
 * updateLocalCodesInGlobalSystem, which copy a value into every circulation row of the person.
 */
package com.welrelin.weloan.shared.core.integration;

import com.welrelin.weloan.core.model.dto.LibraryDTO;
import com.welrelin.weloan.logic.core.model.Address;
import com.welrelin.weloan.logic.core.model.Circulation;
import com.welrelin.weloan.logic.core.model.Note;
import com.welrelin.weloan.logic.core.model.Person;
import com.welrelin.weloan.logic.core.model.Role;
import com.welrelin.weloan.shared.integration.AbstractDAO;
import com.welrelin.weloan.shared.integration.NoSuchRecordException;
import com.welrelin.weloan.shared.integration.VariableQueryBuilder;
import com.welrelin.weloan.shared.model.AmicusQueryResponse;
import com.welrelin.weloan.shared.model.Fine;
import com.welrelin.weloan.shared.model.Library;
import com.welrelin.weloan.shared.model.Money;
import com.welrelin.weloan.shared.model.person.PersonQuery;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

/**
 * Redeem the Person entities from the database:
 * Borrower is a type of Person with a role and a circulation record.
 * Each method takes its own connection from the datasource and releases it in its finally block,
 * so no connection is held between calls. SQLExceptions are rethrown unchanged, and any other
 * exception is wrapped in one, so callers handle a single checked type.
 */
public final class PersonDAO extends AbstractDAO {
    
    
    // Stored procedure for delete borrowers
    public static final String PROCEDURE_DELETE_BORROWERS = "BEGIN CIR_DEL_BORROWERS(?); END;";
        
    /**
     * The (+) markers make the circulation row and the RFID account row optional, while the PRSN
     * and role rows are required. The barcode predicate carries no (+), however, so only persons
     * whose circulation row holds that barcode come back. The barcode is matched by equality, so
     * it has to arrive in the stored form; findPersonByBarcode, which runs the same query inline,
     * first passes its argument through fixedCharPadding with width 14.
     */
    public static final String SELECT_PERSON_BY_BARCODE_NBR = "SELECT PRSN.PRSN_NBR, "
    		+ "PRSN.PRSN_SRNME_NME, "
    		+ "PRSN.PRSN_1ST_NME, "
    		+ "BIRTH_DTE, "
    		+ "PRSN_CIRTN_BRCDE_NBR,"
    		+ "CIR_DTE, "
    		+ "CIR_END_DATE, "
    		+ "PRSN_CIRTN_TYP_CDE,"
    		+ "PRSN_ROLE_ACS_PNT.ORG_NBR,"
    		+ "PRSN_CIRTN_BLCKL_DTE,"
    		+ "PRSN_CIRTN_TRP_IND,"
    		+ "PRSN_CIRTN_NOT_BRW_IND,"
    		+ "PRSN_LCL_1ST_TYP_CDE,"
    		+ "PRSN_LCL_2ND_TYP_CDE,"
    		+ "PRSN_LCL_3RD_TYP_CDE,"
    		+ "PRSN_LCL_4TH_TYP_CDE "
    		+ "FROM PRSN, PRSN_ROLE_ACS_PNT,"
    		+ "PRSN_CIRTN, RFID.ACCOUNTUTENTIFINALI UTENTE "
    		+ "WHERE  PRSN_ROLE_TYP_CDE = 114  AND PRSN_CIRTN_BRCDE_NBR=?  AND "
    		+ "PRSN_CIRTN.PRSN_NBR = UTENTE.PRSN_NBR (+) AND "
    		+ "PRSN.PRSN_NBR = PRSN_ROLE_ACS_PNT.PRSN_NBR AND PRSN_ROLE_ACS_PNT.PRSN_NBR = PRSN_CIRTN.PRSN_NBR (+) AND PRSN_ROLE_ACS_PNT.ORG_NBR=PRSN_CIRTN.ORG_NBR (+)";
    

    /**
     * PRSN and PRSN_CIRTN are inner-joined, so a person with no circulation row yields nothing,
     * and a person with rows in three organisations yields three rows. findPersonByNbr runs the
     * same text and reads only the first of them, which is why its barcode can come from any of
     * those organisations.
     */
    public static final String SELECT_PERSON_BY_NBR = "SELECT A.PRSN_NBR, A.PRSN_1ST_NME, A.PRSN_SRNME_NME, A.PRSN_MDDL_NME, A.BIRTH_DTE, A.CRTN_DATE,"
    		+ "REP_MAIL_IDX, A.PRSN_INITL_NME, A.PRSN_TTL_CDE, A.LANG_PRFNC_CDE, B.PRSN_CIRTN_BRCDE_NBR FROM PRSN A, PRSN_CIRTN B WHERE A.PRSN_NBR = B.PRSN_NBR AND A.PRSN_NBR=?";
    
    // SQL to get circulation information
    public static final String SELECT_PERSON_CIRTN_BY_NBR = "SELECT B.CIR_DTE, B.CIR_END_DATE, B.PRSN_CIRTN_BLCKL_DTE, B.ORG_NBR, B.PRSN_CIRTN_TRP_IND, B.PRSN_CIRTN_NOT_BRW_IND, "
            + "C.TBL_SHRT_FR_TXT "
            + "FROM PRSN_CIRTN B LEFT OUTER JOIN T_PRSN_CIRTN_TYP C ON C.TBL_VLU_CDE= B.PRSN_CIRTN_TYP_CDE "
            + "WHERE B.PRSN_NBR =?";
    
    /**
     * Same columns and join as SELECT_PERSON_CIRTN_BY_NBR, with the organisation number added as a
     * second bound parameter. The left join to T_PRSN_CIRTN_TYP keeps a circulation row whose type
     * code has no entry in that table; TBL_SHRT_FR_TXT is then null.
     */
    public static final String SELECT_PERSON_CIRTN_BY_NBR_MAIN_LIBRARY = "SELECT B.CIR_DTE, B.CIR_END_DATE, B.PRSN_CIRTN_BLCKL_DTE, B.ORG_NBR, B.PRSN_CIRTN_TRP_IND, B.PRSN_CIRTN_NOT_BRW_IND, "
    		+ "C.TBL_SHRT_FR_TXT "
    		+ "FROM PRSN_CIRTN B LEFT OUTER JOIN T_PRSN_CIRTN_TYP C ON C.TBL_VLU_CDE= B.PRSN_CIRTN_TYP_CDE "
    		+ "WHERE B.PRSN_NBR =? AND B.ORG_NBR =?";
    
    // SQL to search the people (borrowers)
    public static final String SELECT_MATCHING_PEOPLE = 
            "SELECT DISTINCT A.PRSN_SRNME_SRT_FORM,A.PRSN_1ST_NME_SRT_FORM,A.PRSN_NBR, A.PRSN_1ST_NME,A.PRSN_SRNME_NME, A.PRSN_MDDL_NME, "
    		+ "A.BIRTH_DTE, A.CRTN_DATE, A.REP_MAIL_IDX, A.PRSN_INITL_NME, A.PRSN_TTL_CDE,A.LANG_PRFNC_CDE,"
    		+ "C.PRSN_CIRTN_BRCDE_NBR "
    		+ "FROM PRSN A LEFT OUTER JOIN PRSN_ROLE_ACS_PNT B ON A.PRSN_NBR = B.PRSN_NBR "
    		+ "LEFT OUTER JOIN PRSN_CIRTN C ON C.PRSN_NBR = B.PRSN_NBR AND C.ORG_NBR = B.ORG_NBR "
    		+ "LEFT OUTER JOIN RFID.ACCOUNTUTENTIFINALI AUF ON AUF.PRSN_NBR = A.PRSN_NBR  AND "
    		+ "AUF.BIBID = B.ORG_NBR "
    		+ "WHERE B.PRSN_ROLE_TYP_CDE = 114 ";
    
    /**
     * Identical to SELECT_MATCHING_PEOPLE except for the inner join to LIBRIVISION.LV_USER, which
     * drops every person lacking a row in that table. DISTINCT applies to the whole select list,
     * so a person whose joined circulation rows carry two different barcodes is listed twice.
     */
    public static final String SELECT_MATCHING_PEOPLE_IN_LIBRIVISION = "SELECT DISTINCT A.PRSN_SRNME_SRT_FORM,A.PRSN_1ST_NME_SRT_FORM,A.PRSN_NBR, A.PRSN_1ST_NME,A.PRSN_SRNME_NME, A.PRSN_MDDL_NME, "
    		+ "A.BIRTH_DTE, A.CRTN_DATE, A.REP_MAIL_IDX, A.PRSN_INITL_NME, A.PRSN_TTL_CDE,A.LANG_PRFNC_CDE,"
    		+ "C.PRSN_CIRTN_BRCDE_NBR "
    		+ "FROM PRSN A LEFT OUTER JOIN PRSN_ROLE_ACS_PNT B ON A.PRSN_NBR = B.PRSN_NBR "
    		+ "LEFT OUTER JOIN PRSN_CIRTN C ON C.PRSN_NBR = B.PRSN_NBR AND C.ORG_NBR = B.ORG_NBR "
    		+ "LEFT OUTER JOIN RFID.ACCOUNTUTENTIFINALI AUF ON AUF.PRSN_NBR = A.PRSN_NBR  AND "
    		+ "AUF.BIBID = B.ORG_NBR JOIN LIBRIVISION.LV_USER LVU ON A.PRSN_NBR = LVU.PRSN_NBR"
    		+ " WHERE B.PRSN_ROLE_TYP_CDE = 114 ";
    
    /**
     * Counts distinct person numbers, so a person reached through several role or circulation rows
     * counts once. The matching selects are DISTINCT over more columns, so for such a person the
     * total reported here and the number of rows a full listing produces can differ. The trailing
     * space after 114 lets further conditions be appended.
     */
    public static final String COUNT_MATCHING_PEOPLE = 
            "SELECT COUNT(DISTINCT A.PRSN_NBR) FROM PRSN A LEFT OUTER JOIN PRSN_ROLE_ACS_PNT B ON A.PRSN_NBR = B.PRSN_NBR "
            + "LEFT OUTER JOIN PRSN_CIRTN C ON C.PRSN_NBR = B.PRSN_NBR AND C.ORG_NBR = B.ORG_NBR "
            + "LEFT OUTER JOIN RFID.ACCOUNTUTENTIFINALI AUF ON AUF.PRSN_NBR = A.PRSN_NBR AND AUF.BIBID = B.ORG_NBR "
            + "WHERE B.PRSN_ROLE_TYP_CDE = 114 ";
    /**
     * Count partner of SELECT_MATCHING_PEOPLE_IN_LIBRIVISION. The inner join to
     * LIBRIVISION.LV_USER limits the count to persons who have a row there, exactly as in the
     * select it pairs with.
     */
    public static final String COUNT_MATCHING_PEOPLE_IN_LIBRIVISION = 
            "SELECT COUNT(DISTINCT A.PRSN_NBR) FROM PRSN A LEFT OUTER JOIN PRSN_ROLE_ACS_PNT B ON A.PRSN_NBR = B.PRSN_NBR"
            + " LEFT OUTER JOIN PRSN_CIRTN C ON C.PRSN_NBR = B.PRSN_NBR AND C.ORG_NBR = B.ORG_NBR "
            + "LEFT OUTER JOIN RFID.ACCOUNTUTENTIFINALI AUF ON AUF.PRSN_NBR = A.PRSN_NBR AND AUF.BIBID = B.ORG_NBR "
            + "JOIN LIBRIVISION.LV_USER LVU ON A.PRSN_NBR = LVU.PRSN_NBR WHERE B.PRSN_ROLE_TYP_CDE = 114 ";
    
    // SQL to add constraint in the search
    public static final String SHARED_LIBRARIES_CONSTRAINT = 
            "SELECT DISTINCT GROUP_LIBS.ORG_NBR FROM ORG_GRP_ACS_PNT GRPS "
            + "JOIN ORG_HRCHY HRCHY ON HRCHY.PARNT_ORG_NBR = GRPS.ORG_NBR "
            + "JOIN ORG_GRP_ACS_PNT GROUP_LIBS ON GROUP_LIBS.GRP_LIST_KEY_NBR = GRPS.GRP_LIST_KEY_NBR WHERE HRCHY.ORG_NBR=";
    
    // sql to update the prsn table
    public static final String UPDATE_PRSN = "UPDATE PRSN SET PRSN_TTL_CDE = ?, LANG_PRFNC_CDE = ?, BLNG_GRP_1_CDE = ?, PRSN_SRNME_SRT_FORM = ?, PRSN_1ST_NME_SRT_FORM = ?, PRSN_1ST_NME = ?, PRSN_INITL_NME = ?, PRSN_SRNME_NME = ?, PRSN_MDDL_NME = ?, BIRTH_DTE = ?, CRTN_DATE = ? WHERE PRSN_NBR = ?";
    
    // sql to manage notes in patron
    public static final String UPSERT_PERSON_NOTE = "MERGE INTO PRSN_NTE dst " +
            "USING ( " +
            "SELECT ? PRSN_NBR, " +
              "? PRSN_NTE_NBR, " +
              "? PRSN_NTE_CNTNT_DSC, " +
              "? ORG_NBR " +
            "FROM DUAL) src ON (dst.PRSN_NBR = src.PRSN_NBR AND dst.PRSN_NTE_NBR = src.PRSN_NTE_NBR AND dst.ORG_NBR = src.ORG_NBR) " +
            "WHEN MATCHED THEN " +
            "UPDATE SET dst.PRSN_NTE_CNTNT_DSC = src.PRSN_NTE_CNTNT_DSC " +
            "WHEN NOT MATCHED THEN " +
            "INSERT (dst.PRSN_NBR, dst.PRSN_NTE_NBR, dst.PRSN_NTE_CNTNT_DSC, dst.ORG_NBR) " +
            "VALUES (src.PRSN_NBR, src.PRSN_NTE_NBR, src.PRSN_NTE_CNTNT_DSC, src.ORG_NBR) ";
    /**
     * MAX over an empty set still yields one row holding NULL, so a person with no notes gets a
     * row back rather than none. getMaxNoteNbr inlines this text and reads that single row.
     */
    public static final String MAX_NOTE_NBR = "SELECT MAX(PRSN_NTE_NBR) AS MAX_PRSN_NTE_NBR " +
            "FROM PRSN_NTE WHERE PRSN_NBR = ?";
    /**
     * Removes one note, identified by the same three columns that UPSERT_PERSON_NOTE matches on,
     * so a note is addressed by person, note number and organisation together.
     */
    public static final String DELETE_PERSON_NOTE = "DELETE FROM PRSN_NTE WHERE PRSN_NBR = ? " +
            "AND PRSN_NTE_NBR = ? AND ORG_NBR = ?";
    
    // sql to manage the insert in the below tables
    public static final String INSERT_PRSN = "INSERT INTO PRSN(PRSN_NBR, LCKG_VRSN_UPDT_NBR, PRSN_TTL_CDE, LANG_PRFNC_CDE, PRSN_1ST_NME, PRSN_1ST_NME_SRT_FORM, PRSN_INITL_NME, PRSN_MDDL_NME, PRSN_SRNME_NME, PRSN_SRNME_SRT_FORM, FNC_ACNT_STNDG_IND, PST_EXPTN_IND, GST_EXPTN_IND, PRVCL_SERV_TAX_EXPTN_IND, CRTN_DATE) VALUES (?, 1, ?, ?, ?, ?, ?, ?, ?, ?, '0', '0', '0', '0', ?)";    
    /**
     * Used as an existence test: any row returned means the person already has a circulation row
     * in that organisation. The search methods inline the same text to decide whether a hit is
     * shared.
     */
    public static final String SELECT_PERSON_NUMBER_FROM_CIRCULATION = "SELECT PRSN_NBR FROM PRSN_CIRTN WHERE PRSN_NBR=? AND ORG_NBR=?";
    /**
     * The second parameter is the communication medium type. No PRSN_CMCTN_TYP_CDE filter is
     * applied, so when several rows share the medium, the reader takes whichever row comes first.
     */
    public static final String SELECT_CONTACT_LCKG_VRSN = "SELECT LCKG_VRSN_UPDT_NBR FROM PRSN_CMCTN WHERE PRSN_NBR=? AND PRSN_CMCTN_MDM_TYP_CDE = ?";
    /**
     * The new version is stored modulo 128, so a passed value of 128 stores 0 and 129 stores 1.
     * The row must match the person, the medium type and the communication type; the
     * insert-or-update methods treat an update count of 0 as the signal to insert.
     */
    public static final String UPDATE_CONTACT = "UPDATE PRSN_CMCTN SET PRSN_CMCTN_NBR = ?, "
                                                + " LCKG_VRSN_UPDT_NBR = MOD(?, 128) "
                                                + "WHERE PRSN_NBR = ? AND PRSN_CMCTN_MDM_TYP_CDE = ? AND "
                                                + " PRSN_CMCTN_TYP_CDE = ?";
    /**
     * NVL maps the MAX over no rows to 0, so the query always returns one row. Adding 1 then
     * yields key 1 for a person without communications, and with keys 1 and 4 present it yields 5.
     * The maximum is taken over every medium of the person, not only the one being written.
     */
    public static final String SELECT_CONTACT_NEXT_KEY = "SELECT NVL(MAX(PRSN_CMCTN_KEY_NBR), 0)    L_CMCTN_KEY_NBR FROM PRSN_CMCTN WHERE PRSN_NBR = ?";
    /**
     * Every column is bound, in this order: person, lock version, key, the number or address
     * itself, the medium type and the communication type.
     */
    public static final String INSERT_CONTACT = "INSERT INTO PRSN_CMCTN (PRSN_NBR, LCKG_VRSN_UPDT_NBR, PRSN_CMCTN_KEY_NBR, PRSN_CMCTN_NBR, PRSN_CMCTN_MDM_TYP_CDE, PRSN_CMCTN_TYP_CDE) VALUES (?, ?, ?, ?, ?, ?)";
    
    // sql to manage the sms profile and communication modality
    public static final String DELETE_PRSN_INFO = "DELETE FROM SMSLIBRARY.PRSN_INFO WHERE PRSN_NBR = ?";
    /**
     * COMM_MOD receives the three-character string produced by buildCommModString, one character
     * each for SMS, email and print.
     */
    public static final String INSERT_PRSN_INFO = "INSERT INTO SMSLIBRARY.PRSN_INFO (PRSN_NBR, MOBILE, COMM_MOD) VALUES (?, ?, ?)";
    /**
     * Gives an update count of 0 for a person without a PRSN_INFO row. That is how
     * insertOrUpdateMobileAndCommunicationPreferences decides to run the insert instead.
     */
    public static final String UPDATE_PRSN_INFO = "UPDATE SMSLIBRARY.PRSN_INFO SET MOBILE = ?, COMM_MOD = ? WHERE PRSN_NBR = ?";
    /**
     * Lists every PRSN_INFO_APP row of one organisation; retrieveBorrowersWaitingForConfirm reads
     * only PRSN_NBR from each row.
     */
    public static final String SELECT_EACH_PRSN_INFO_APP = "SELECT * FROM SMSLIBRARY.PRSN_INFO_APP  WHERE ORG_NBR = ?";
    /**
     * Clears the person's PRSN_INFO_APP rows in every organisation at once.
     * DELETE_PRSN_INFO_APP_BY_NBR_ORG, in contrast, keeps the rows of other organisations.
     */
    public static final String DELETE_PRSN_INFO_APP = "DELETE FROM SMSLIBRARY.PRSN_INFO_APP WHERE PRSN_NBR = ?";
    /**
     * Scoped to one person in one organisation. checkBorrowerChangesNeedApproval returns true as
     * soon as this yields a row, and loadPersonTemporaryInfos reads the first row.
     */
    public static final String SELECT_PRSN_INFO_APP = "SELECT * FROM SMSLIBRARY.PRSN_INFO_APP WHERE PRSN_NBR = ? AND ORG_NBR = ?";
    /**
     * Readers of this query look only at the first row and take MOBILE and COMM_MOD from it.
     */
    public static final String SELECT_PRSN_INFO = "SELECT * FROM SMSLIBRARY.PRSN_INFO WHERE PRSN_NBR = ?";
    
    // SQL for getting patron fines
    public static final String SELECT_BORROWER_FINES = "SELECT PRSN_FINE_TOTL_FINE_AMT FROM PRSN_FINE WHERE " +
                                                        "PRSN_NBR = ? AND PRSN_FINE_BLNC_DUE_AMT <> 0 AND PRSN_FINE.ORG_NBR = ?";
    
    // Statements used to check the person's unpaid fines, items and roles
    public static final String CHECK_PERSON_HAS_FINES_NOT_PAID = "SELECT PRSN_NBR FROM PRSN_FINE WHERE PRSN_NBR = ? AND PRSN_FINE_BLNC_DUE_AMT <> 0";
    /**
     * Any CIRT_ITM row of the person, in any organisation, is enough to make hasCirculationItems
     * return true.
     */
    public static final String CHECK_PERSON_HAS_CIRT_ITEMS = "SELECT PRSN_NBR FROM CIRT_ITM WHERE PRSN_NBR = ?";
    /**
     * Has no role-type filter, so the person's own type 114 rows also produce a row. For a
     * borrower whose role row exists, this query therefore always returns at least one row.
     */
    public static final String CHECK_PERSON_HAS_OTHER_ROLES = "SELECT PRSN_NBR FROM PRSN_ROLE_ACS_PNT WHERE PRSN_NBR = ?";
    /**
     * COUNT(*) always returns exactly one row, holding 0 for a person without any role.
     */
    public static final String COUNT_PERSON_ROLES = "SELECT COUNT(*) AS ROLES_COUNT FROM PRSN_ROLE_ACS_PNT WHERE PRSN_NBR = ?";
    /**
     * The inner joins to ORG_NME (twice) and ORG_HRCHY drop any role whose organisation lacks a
     * name row or a hierarchy row. This can therefore return fewer roles than COUNT_PERSON_ROLES
     * counts. Alias B names the role's own organisation and D its parent.
     */
    public static final String SELECT_PERSON_ROLES = "SELECT A.PRSN_NBR, A.ORG_NBR, A.PRSN_ROLE_TYP_CDE, A.PRSN_STRT_DTE, A.PRSN_END_DTE, A.PRSN_ROLE_NTE, B.ORG_FR_NME AS BRANCH_NAME, D.ORG_FR_NME AS PARENT_NAME FROM PRSN_ROLE_ACS_PNT A " +
                                                     "JOIN ORG_NME B ON A.ORG_NBR = B.ORG_NBR " +
                                                     "JOIN ORG_HRCHY C ON C.ORG_NBR = B.ORG_NBR " +
                                                     "JOIN ORG_NME D ON D.ORG_NBR = C.PARNT_ORG_NBR " +
                                                     "WHERE  PRSN_NBR = ?";
    
    
    // sql for manage table prsn_role_acs_pnt in principal table
    public static final String INSERT_PRSN_ROLE_ACS_PNT = "INSERT INTO PRSN_ROLE_ACS_PNT(PRSN_NBR, ORG_NBR, PRSN_ROLE_TYP_CDE, PRSN_STRT_DTE) VALUES (?, ?, 114, ?)";
    
    // SQL to insert the circulation record
    public static final String INSERT_PRSN_CIRTN = "INSERT INTO PRSN_CIRTN(ORG_NBR, PRSN_NBR, PRSN_CIRTN_BRCDE_NBR, PRSN_CIRTN_TYP_CDE, PRSN_CIRTN_UPDT_TMEST, PRSN_LCL_1ST_TYP_CDE, "
                                                    + " PRSN_LCL_2ND_TYP_CDE, PRSN_LCL_3RD_TYP_CDE, PRSN_LCL_4TH_TYP_CDE, PRSN_CIRTN_LCL_NBR, "
                                                    + " PRSN_CIRTN_DLVRY_IND, PRSN_CIRTN_NOT_BRW_IND, PRSN_CIRTN_TRP_IND) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, '0', '0', '0')";
    
    /**
     * Carries no organisation filter, so one call writes the flag into every circulation row of
     * the person. That is how the flag is kept equal across libraries.
     */
    public static final String UPDATE_PRSN_CIRTN_TRAPSET_FLAG = "UPDATE PRSN_CIRTN SET PRSN_CIRTN_TRP_IND=? WHERE PRSN_NBR=?";
    
    // sql for update circulation data for a patron
    public static final String UPDATE_PRSN_CIRTN = "UPDATE PRSN_CIRTN " +
            "SET PRSN_CIRTN_BRCDE_NBR=?, PRSN_CIRTN_LCL_NBR=?, PRSN_LCL_1ST_TYP_CDE=?, PRSN_LCL_2ND_TYP_CDE=?, " +
            "PRSN_LCL_3RD_TYP_CDE=?, PRSN_LCL_4TH_TYP_CDE=?, PRSN_CIRTN_TYP_CDE=?, " +
            "PRSN_CIRTN_UPDT_TMEST=?, PRSN_CIRTN_BLCKL_DTE=?, PRSN_CIRTN_DLVRY_IND=TO_CHAR(?), " +
            "PRSN_CIRTN_NOT_BRW_IND=?, PRSN_CIRTN_TRP_IND=TO_CHAR(?), " +
            "PRSN_CIRTN_SMRY_TXT=?, CIR_DTE=?, CIR_END_DATE=? " +
            "WHERE PRSN_NBR=? AND (ORG_NBR=? OR ORG_NBR=?)";
    
    /**
     * LOAN_PRD_CDE is fixed at '0' in the text, which leaves nine bound parameters; the third
     * passes through TO_NUMBER before landing in PRSN_CIRTN_TYP_CDE. insertPerson and deletePerson
     * both write rows of this shape.
     */
    public static final String INSERT_CIRTN_STATS = "INSERT INTO S_CIRTN_STATS(ORG_NBR, CIRTN_STATS_TMEST, LOAN_PRD_CDE, PRSN_CIRTN_TYP_CDE, PRSN_LCL_1ST_TYP_CDE, "
                                            + "PRSN_LCL_2ND_TYP_CDE, PRSN_LCL_3RD_TYP_CDE, PRSN_LCL_4TH_TYP_CDE, "
                                            + "CIRTN_STATS_TYP_CDE, PRSN_CIRTN_BRCDE_NBR) VALUES (?, ?,'0', TO_NUMBER(?), ?, ?, ?, ?, ?, ?)";
                                            
    // sql for insert address to a patron
    public static final String INSERT_ADDRESS = "INSERT INTO PRSN_PSTL_ADR(PRSN_NBR, PRSN_PSTL_ADR_TYP_CDE, PSTL_ADR_CTY_SRT_FORM, PSTL_ADR_ST_NBR, "
                                                + "PSTL_ADR_FLR_NBR, PSTL_ADR_RM_NBR, "
                                                + "PSTL_ADR_MDE_CDE, PSTL_ADR_ST_TYP_CDE, PSTL_ADR_ST_DRCTN_CDE, ADR_PROV_TRTRY_STATE_CDE, "
                                                + "PSTL_ADR_PSTL_CDE, PSTL_ADR_CNTRY_CDE, PSTL_ADR_ST_NME, "
                                                + "PSTL_ADR_CTY_NME, PSTL_ADR_RGN_CDE, PSTL_ADR_GEOG_CDE) VALUES (?, ?, ?, ?, ?, ?, "
                                                + "'1', ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    
    // sql to check if a person has an address
    public static final String HAS_ADDRESS = "SELECT PRSN_PSTL_ADR_TYP_CDE FROM  PRSN_PSTL_ADR "
                                             + "WHERE PRSN_NBR=? AND PRSN_PSTL_ADR_TYP_CDE=?";
    
    // sql for update the address of a patron
    public static final String UPDATE_ADDRESS = "UPDATE PRSN_PSTL_ADR SET PSTL_ADR_CTY_SRT_FORM=?, PSTL_ADR_ST_NBR=?, PSTL_ADR_FLR_NBR=?, "
                                                + "PSTL_ADR_RM_NBR=?, PSTL_ADR_ST_TYP_CDE=?, PSTL_ADR_RGN_CDE=?, PSTL_ADR_GEOG_CDE=?,"
                                                + " PSTL_ADR_ST_DRCTN_CDE=?, ADR_PROV_TRTRY_STATE_CDE=?, PSTL_ADR_PSTL_CDE=?, "
                                                + "PSTL_ADR_CNTRY_CDE=?, PSTL_ADR_ST_NME=?, PSTL_ADR_CTY_NME=? "
                                                + "WHERE PRSN_NBR=? AND PRSN_PSTL_ADR_TYP_CDE=?";
    
    
    // Allows to insert circulation record for Patron
    public static final String INSERT_CIRTN = "INSERT INTO PRSN_CIRTN(ORG_NBR, PRSN_NBR, PRSN_CIRTN_BRCDE_NBR, PRSN_CIRTN_TYP_CDE, "
                                            + "PRSN_CIRTN_UPDT_TMEST, PRSN_CIRTN_DLVRY_IND, PRSN_CIRTN_NOT_BRW_IND, "
                                            + "PRSN_CIRTN_TRP_IND, PRSN_LCL_1ST_TYP_CDE, PRSN_LCL_2ND_TYP_CDE, PRSN_LCL_3RD_TYP_CDE, PRSN_LCL_4TH_TYP_CDE) "
                                            + "VALUES (?, ?, ?, ?, ?, '0', '0', TO_CHAR(?),?, ?, ?, ?)";
    
    // sql to check if exist a patron with barcode code
    public static final String EXISTS_PRSN_BARCODE = "SELECT PRSN_CIRTN_BRCDE_NBR FROM PRSN_CIRTN WHERE PRSN_CIRTN_BRCDE_NBR = ? AND (ORG_NBR = ? OR ORG_NBR = ?) ";

    
    // sql to delete the personal data of patron
    public static final String DELETE_PRSN_CIRTN = "DELETE FROM PRSN_CIRTN WHERE PRSN_NBR=? AND (ORG_NBR=? OR ORG_NBR=?)";
    /**
     * Removes the PRSN row without any organisation condition. The person therefore disappears for
     * every library, even though the circulation and role deletes are limited to two
     * organisations.
     */
    public static final String DELETE_PRSN = "DELETE FROM PRSN WHERE PRSN_NBR=?";
    /**
     * Deletes every communication row of the person, whatever the medium or organisation.
     */
    public static final String DELETE_PRSN_CMCTN = "DELETE FROM PRSN_CMCTN WHERE PRSN_NBR=?";
    /**
     * Deletes every postal address of the person: the type 7 and type 8 rows that findAddressByNbr
     * reads, and any other type.
     */
    public static final String DELETE_PRSN_PSTL_ADR = "DELETE FROM PRSN_PSTL_ADR WHERE PRSN_NBR=?";
    /**
     * Only the type 114 roles in either of the two given organisations are removed. Roles of other
     * types, and type 114 roles in other organisations, remain.
     */
    public static final String DELETE_PRSN_ROLE_ACS_PNT = "DELETE FROM PRSN_ROLE_ACS_PNT WHERE PRSN_NBR=? AND "
                                                            + "(ORG_NBR=? OR ORG_NBR=?) AND PRSN_ROLE_TYP_CDE=114";
        


	
	
	/**
	 * PRSN_CIRTN is inner-joined for one organisation, while the RFID account row is outer-joined
	 * on person number alone, without BIBID. A person holding RFID rows for two libraries
	 * therefore yields two rows here; loadPerson, which inlines the text, reads the first.
	 */
	public final static String SELECT_LOAD_PERSON="SELECT * FROM PRSN A JOIN PRSN_CIRTN C ON A.PRSN_NBR = C.PRSN_NBR LEFT OUTER JOIN RFID.ACCOUNTUTENTIFINALI AUF ON AUF.PRSN_NBR = C.PRSN_NBR WHERE A.PRSN_NBR = ? AND C.ORG_NBR = ?";
	
	
	/**
	 * Finds the payments through a subquery on PRSN_FINE, so it has to run before
	 * DELETE_PRSN_FINE. Once the fines are gone, the subquery matches nothing and the payments
	 * would remain. deletePerson keeps this order.
	 */
	public final static String DELETE_PRSN_FINE_PAYMT="DELETE FROM PRSN_FINE_PAYMT WHERE PRSN_FINE_NBR IN (SELECT PRSN_FINE_NBR FROM PRSN_FINE WHERE PRSN_NBR=? AND (ORG_NBR=? OR ORG_NBR=?))";
	/**
	 * Limited to fines booked on the two given organisations; fines elsewhere remain.
	 */
	public final static String DELETE_PRSN_FINE="DELETE FROM PRSN_FINE WHERE PRSN_NBR=? AND (ORG_NBR=? OR ORG_NBR=?)";
	/**
	 * Limited to notes of the two given organisations; notes kept under other organisations
	 * remain.
	 */
	public final static String DELETE_PRSN_NTE="DELETE FROM PRSN_NTE WHERE PRSN_NBR=? AND (ORG_NBR=? OR ORG_NBR=?)";
	
	/**
	 * Five single-row COUNT subqueries are cross-joined, so the result is always exactly one row
	 * with five named columns. It takes nine parameters: person and organisation pairs for the
	 * first four counts, then the person alone, so notes are counted across all organisations.
	 */
	public final static String SELECT_COUNT_LOAN_BY_NBR = "SELECT * FROM (" +
														  "SELECT COUNT(*) COPYRESERVATIONCOUNT  FROM CIRTN_HLD WHERE PRSN_NBR = ? AND ORG_NBR = ? AND BIB_ITM_NBR IS NOT NULL AND NOT CPY_ID_NBR = 0)," +
														  "(SELECT COUNT(*) DOCRESERVATIONCOUNT FROM CIRTN_HLD WHERE PRSN_NBR = ? AND ORG_NBR = ? AND BIB_ITM_NBR IS NOT NULL AND CPY_ID_NBR = 0)," +
														  "(SELECT COUNT(*) RESERVATIONSCOUNT FROM CIRTN_HLD  WHERE PRSN_NBR = ? AND ORG_NBR = ? AND TME_HLD_STRT_DTE IS NOT NULL AND TME_HLD_END_DTE IS NOT NULL AND TME_HLD_STUS_IND IS NOT NULL), " +
														  "(SELECT COUNT(*) LOANSCOUNT FROM CIRT_ITM WHERE PRSN_NBR = ? AND ORG_NBR = ?), " +
														  "(SELECT COUNT(*) NOTESCOUNT FROM PRSN_NTE WHERE PRSN_NBR = ?)";	
	/**
	 * GROUP_PERSON is left-joined so that a person in no group still yields a row, with the GP
	 * columns null; callers append the group filter after the trailing space. Unlike
	 * SELECT_MATCHING_PEOPLE, the RFID join here has no BIBID condition, so a tag held for another
	 * library can match.
	 */
	public final static String SELECT_MATCHING_PEOPLE_NOT_IN_GROUP = "SELECT DISTINCT A.PRSN_NBR, A.PRSN_1ST_NME,A.PRSN_SRNME_NME, A.PRSN_MDDL_NME, A.BIRTH_DTE, A.CRTN_DATE, A.REP_MAIL_IDX, A.PRSN_INITL_NME, A.PRSN_TTL_CDE,A.LANG_PRFNC_CDE,C.PRSN_CIRTN_BRCDE_NBR " + 
																	 "FROM PRSN A " + 
																	 "LEFT OUTER JOIN PRSN_ROLE_ACS_PNT B ON A.PRSN_NBR = B.PRSN_NBR " + 
																	 "LEFT OUTER JOIN PRSN_CIRTN C ON C.PRSN_NBR = B.PRSN_NBR AND C.ORG_NBR = B.ORG_NBR "   + 
																	 "LEFT OUTER JOIN RFID.ACCOUNTUTENTIFINALI AUF ON AUF.PRSN_NBR = A.PRSN_NBR " + 
																	 "LEFT OUTER JOIN GROUP_PERSON GP ON GP.PRSN_NBR = A.PRSN_NBR " + 
																	 "WHERE B.PRSN_ROLE_TYP_CDE = 114  ";
	
	
	/**
	 * Same query as SELECT_MATCHING_PEOPLE_NOT_IN_GROUP with the inner join to LIBRIVISION.LV_USER
	 * added. The joins appear in a different order, but each ON condition is the same.
	 */
	public final static String SELECT_MATCHING_PEOPLE_IN_LIBRIVISION_NOT_IN_GROUP = "SELECT DISTINCT A.PRSN_NBR, A.PRSN_1ST_NME,A.PRSN_SRNME_NME, A.PRSN_MDDL_NME, A.BIRTH_DTE, A.CRTN_DATE, A.REP_MAIL_IDX, A.PRSN_INITL_NME, A.PRSN_TTL_CDE,A.LANG_PRFNC_CDE,C.PRSN_CIRTN_BRCDE_NBR " + 
																					 "FROM PRSN A " + 
																					 "LEFT OUTER JOIN PRSN_ROLE_ACS_PNT B ON A.PRSN_NBR = B.PRSN_NBR " + 
																					 "LEFT OUTER JOIN GROUP_PERSON GP ON GP.PRSN_NBR = A.PRSN_NBR " + 
																					 "LEFT OUTER JOIN PRSN_CIRTN C ON C.PRSN_NBR = B.PRSN_NBR AND C.ORG_NBR = B.ORG_NBR "   + 
																					 "LEFT OUTER JOIN RFID.ACCOUNTUTENTIFINALI AUF ON AUF.PRSN_NBR = A.PRSN_NBR " + 
																					 "JOIN LIBRIVISION.LV_USER LVU ON A.PRSN_NBR = LVU.PRSN_NBR " + 
																					 "WHERE B.PRSN_ROLE_TYP_CDE = 114 ";
	
	
	/**
	 * Count partner of SELECT_MATCHING_PEOPLE_NOT_IN_GROUP. The group filter still has to be
	 * appended, and it has to be the same text as the one appended to the select.
	 */
	public final static String COUNT_MATCHING_PEOPLE_NOT_IN_GROUP = "SELECT COUNT(DISTINCT A.PRSN_NBR) " + 
																	"FROM PRSN A " + 
																	"LEFT OUTER JOIN PRSN_ROLE_ACS_PNT B ON A.PRSN_NBR = B.PRSN_NBR " + 
																	"LEFT OUTER JOIN PRSN_CIRTN C ON C.PRSN_NBR = B.PRSN_NBR AND C.ORG_NBR = B.ORG_NBR "   + 
																	"LEFT OUTER JOIN RFID.ACCOUNTUTENTIFINALI AUF ON AUF.PRSN_NBR = A.PRSN_NBR " + 
																	"LEFT OUTER JOIN GROUP_PERSON GP ON GP.PRSN_NBR = A.PRSN_NBR " + 
																	"WHERE B.PRSN_ROLE_TYP_CDE = 114 ";
	
	
	/**
	 * Count partner of SELECT_MATCHING_PEOPLE_IN_LIBRIVISION_NOT_IN_GROUP, with the same LV_USER
	 * restriction and the same need for an appended group filter.
	 */
	public final static String COUNT_MATCHING_PEOPLE_IN_LIBRIVISION_NOT_IN_GROUP = "SELECT COUNT(DISTINCT A.PRSN_NBR) " + 
																					"FROM PRSN A " + 
																					"LEFT OUTER JOIN PRSN_ROLE_ACS_PNT B ON A.PRSN_NBR = B.PRSN_NBR " + 
																					"LEFT OUTER JOIN GROUP_PERSON GP ON GP.PRSN_NBR = A.PRSN_NBR " + 
																					"LEFT OUTER JOIN PRSN_CIRTN C ON C.PRSN_NBR = B.PRSN_NBR AND C.ORG_NBR = B.ORG_NBR "   + 
																					"LEFT OUTER JOIN RFID.ACCOUNTUTENTIFINALI AUF ON AUF.PRSN_NBR = A.PRSN_NBR " + 
																					"JOIN LIBRIVISION.LV_USER LVU ON A.PRSN_NBR = LVU.PRSN_NBR " + 
																					"WHERE B.PRSN_ROLE_TYP_CDE = 114 ";
	
	/**
	 * Ends in WHERE with no condition, so it cannot run on its own; getPeopleInGroupCriteria
	 * appends G.GROUP_ID=... after it. Because GROUP_PERSON is joined through C.PRSN_NBR, a member
	 * without any circulation row has null there and fails that condition.
	 */
	public final static String SELECT_MATCHING_PEOPLE_INTO_GROUP = "SELECT DISTINCT A.PRSN_NBR, A.PRSN_1ST_NME,A.PRSN_SRNME_NME, A.PRSN_MDDL_NME, A.BIRTH_DTE, A.CRTN_DATE, A.REP_MAIL_IDX, A.PRSN_INITL_NME, A.PRSN_TTL_CDE,A.LANG_PRFNC_CDE,C.PRSN_CIRTN_BRCDE_NBR  " + 
																	"FROM PRSN A " + 
																	"LEFT OUTER JOIN PRSN_CIRTN C ON C.PRSN_NBR = A.PRSN_NBR " + 
																	"LEFT OUTER JOIN GROUP_PERSON G ON G.PRSN_NBR = C.PRSN_NBR " + 
																	"WHERE  ";
	
	
	/**
	 * The group id is bound here rather than appended. The condition on G.GROUP_ID rejects rows
	 * where the outer join found no group, so only members with at least one circulation row are
	 * counted, each once.
	 */
	public final static String COUNT_MATCHING_PEOPLE_INTO_GROUP =	"SELECT COUNT(DISTINCT A.PRSN_NBR) " + 
																"FROM PRSN A " + 
																"LEFT OUTER JOIN PRSN_CIRTN C ON C.PRSN_NBR = A.PRSN_NBR " + 
																"LEFT OUTER JOIN GROUP_PERSON G ON G.PRSN_NBR = C.PRSN_NBR " + 
																"WHERE G.GROUP_ID=?";
	
	/**
	 * A single shared instance with an empty list and a total of 0. It is returned for every empty
	 * search, so callers must not add to its list.
	 */
	private static final AmicusQueryResponse<Person> EMPTY_RESULT = new AmicusQueryResponse<Person>(new ArrayList<Person>(),0);
	/**
	 * Maps a login to its person number; getPersonNumber runs the same text inline. The table
	 * carries no schema prefix here, unlike the LIBRIVISION.LV_USER joins in the searches.
	 */
	private static final String SELECT_PRSN_NUMBER_BY_USERNAME = "SELECT PRSN_NBR FROM LV_USER WHERE LOGIN=?";
	
	/**
	 * Ten parameters, bound by insertPersonTemporaryInfos in exactly this column order,
	 * organisation first and COMM_MOD last.
	 */
	public static final String INSERT_PRSN_INFO_APP="INSERT INTO SMSLIBRARY.PRSN_INFO_APP (ORG_NBR, PRSN_NBR, ADDRESS, CAP, CITY, PROV, EMAIL, TELEPHONE, MOBILE, COMM_MOD) VALUES (?,?,?,?,?,?,?,?,?,?)";
	/**
	 * Narrower than DELETE_PRSN_INFO_APP: rows of the same person in other organisations survive.
	 */
	public static final String DELETE_PRSN_INFO_APP_BY_NBR_ORG="DELETE FROM SMSLIBRARY.PRSN_INFO_APP WHERE PRSN_NBR = ? AND ORG_NBR = ?";
	/**
	 * loadOnlineData inlines this query and takes only PRSN_NIN_TXT from the first row.
	 */
	public static final String SELECT_PRSN_ONLINE_DATA = "SELECT * FROM CUSTOM.PRSN_ADD_INF_ANG WHERE PRSN_NBR = ?";
	
	
	
	/**
	 * The DataSource is handed to AbstractDAO. Every method here draws a fresh connection from the
	 * inherited datasource field, and the class keeps no per-call state in instance fields.
	 */
	public PersonDAO(DataSource datasource) {
		super(datasource);
	}
	
	/**
	 * Turns one search field into a contains pattern for LIKE. Null or blank input, including a
	 * string of spaces, returns null, and that null is what the query builder then receives as the
	 * condition value. With sortForm the value goes through getNormalizedSortForm on the caller's
	 * connection, to match the *_SRT_FORM columns. Otherwise it is only upper-cased, so the column
	 * side must be upper-cased too, as upper(A.PRSN_MDDL_NME) is. The value is not trimmed: "ros"
	 * gives "%ROS%" and " ros" gives "% ROS%".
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
	
	/**
	 * Runs a filtered borrower search in two passes. A COUNT(DISTINCT) query gives the total, and
	 * at zero the method returns at once; otherwise a paged DISTINCT select with the same
	 * conditions fills one Person per row. The count and select builders receive the same
	 * conditions in the same order, and any change must go into both, or the total will not
	 * describe the pages. For every returned row, a further query decides the shared flag and
	 * loadInherithedSharedData loads the trap flag, all on this one connection.
	 */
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
			
			// The two base texts differ only in the inner join to LIBRIVISION.LV_USER, which
			// limits the search to persons with a row in that table. The RFID row is joined per
			// person and organisation through BIBID, so a tag matches only in the library it
			// belongs to.
			if(!query.isRestrictedToLibriVisionUsers()) {
				countQueryBuilder = new VariableQueryBuilder("SELECT COUNT(DISTINCT A.PRSN_NBR) " + 
															"FROM PRSN A " + 
															"LEFT OUTER JOIN PRSN_ROLE_ACS_PNT B ON A.PRSN_NBR = B.PRSN_NBR " + 
															"LEFT OUTER JOIN PRSN_CIRTN C ON C.PRSN_NBR = B.PRSN_NBR AND C.ORG_NBR = B.ORG_NBR "   + 
															"LEFT OUTER JOIN RFID.ACCOUNTUTENTIFINALI AUF ON AUF.PRSN_NBR = A.PRSN_NBR " + 
															" AND AUF.BIBID = B.ORG_NBR " +
															"WHERE B.PRSN_ROLE_TYP_CDE = 114 ");
			} else {
				countQueryBuilder = new VariableQueryBuilder("SELECT COUNT(DISTINCT A.PRSN_NBR) " + 
															"FROM PRSN A " + 
															"LEFT OUTER JOIN PRSN_ROLE_ACS_PNT B ON A.PRSN_NBR = B.PRSN_NBR " + 
															"LEFT OUTER JOIN PRSN_CIRTN C ON C.PRSN_NBR = B.PRSN_NBR AND C.ORG_NBR = B.ORG_NBR "   + 
															"LEFT OUTER JOIN RFID.ACCOUNTUTENTIFINALI AUF ON AUF.PRSN_NBR = A.PRSN_NBR " + 
															" AND AUF.BIBID = B.ORG_NBR " +
															" JOIN LIBRIVISION.LV_USER LVU ON A.PRSN_NBR = LVU.PRSN_NBR " + 
															"WHERE B.PRSN_ROLE_TYP_CDE = 114 ");
			}

			// Surname and first name are compared as sort forms against the *_SRT_FORM columns.
			// The middle name is compared upper-cased against upper(A.PRSN_MDDL_NME). A blank
			// field yields null from refineLikeClause.
			countQueryBuilder.addAndCondition("A.PRSN_SRNME_SRT_FORM", "LIKE", refineLikeClause(conn, query.getSurname(), true));
			countQueryBuilder.addAndCondition("A.PRSN_1ST_NME_SRT_FORM", "LIKE", refineLikeClause(conn, query.getName(), true));
			countQueryBuilder.addAndCondition("upper(A.PRSN_MDDL_NME)", "LIKE", refineLikeClause(conn, query.getSecondName(), false));
			
			String barcodeOrTagId = query.getBarcode();
			
			// A value that Integer.parseInt accepts counts as a barcode: it is trimmed, passed
			// through fixedCharPadding with width 14 and compared by equality. Anything else lands
			// in the catch and is compared untrimmed with AUF.TAGID. That includes letters, digit
			// strings beyond int range such as 12345678901, and a value with surrounding spaces
			// such as " 123", since parseInt rejects blanks.
			if (barcodeOrTagId!=null && barcodeOrTagId.trim().length()!=0) {
				try {
					Integer.parseInt(barcodeOrTagId);
					countQueryBuilder.addAndCondition("C.PRSN_CIRTN_BRCDE_NBR", "=", fixedCharPadding(query.getBarcode().trim(),14));
				} catch (Exception exception) {
					countQueryBuilder.addAndCondition("AUF.TAGID", "=", query.getBarcode());
				}
			}
			
			// The local number is an upper-cased contains match, so "12" also finds 312 and 1205.
			countQueryBuilder.addAndCondition("C.PRSN_CIRTN_LCL_NBR", "LIKE", refineLikeClause(conn, query.getLocalNumber(), false));
			// Each date filter arrives as an operator and a date chosen together in the query, for
			// example ">=" with a birth date.
			countQueryBuilder.addAndCondition("A.BIRTH_DTE", query.getBirthOperator(), query.getBirthDate());
			countQueryBuilder.addAndCondition("C.CIR_DTE", query.getLoanOperator(), query.getLoanDate());
			countQueryBuilder.addAndCondition("C.CIR_END_DATE", query.getExpirationOperator(), query.getExpirationDate());
			countQueryBuilder.addAndCondition("A.CRTN_DATE", query.getCreationOperator(), query.getCreationDate());
			
			// In a shared search the organisation filter becomes an IN subquery. It starts from
			// the parent of the query's organisation in ORG_HRCHY, collects the groups that parent
			// belongs to in ORG_GRP_ACS_PNT, and then returns every organisation in those groups.
			// The organisation number is concatenated into the text rather than bound.
			if (query.isSharedSearch()) {
				countStatement = countQueryBuilder.getPreparedStatement(conn, " AND C.ORG_NBR IN (SELECT DISTINCT GROUP_LIBS.ORG_NBR FROM ORG_GRP_ACS_PNT GRPS JOIN ORG_HRCHY HRCHY ON HRCHY.PARNT_ORG_NBR = GRPS.ORG_NBR JOIN ORG_GRP_ACS_PNT GROUP_LIBS ON GROUP_LIBS.GRP_LIST_KEY_NBR = GRPS.GRP_LIST_KEY_NBR WHERE HRCHY.ORG_NBR="+query.getOrgNumber()+")");
			} else {
				// Outside a shared search the filter is a bound equality on C.ORG_NBR, so only
				// circulation rows of that one organisation match.
				countQueryBuilder.addAndCondition("C.ORG_NBR", "=", query.getOrgNumber());
				countStatement =  countQueryBuilder.getPreparedStatement(conn);
			}
			
			rs = countStatement.executeQuery();
			
			int howManyRecord = 0; 
			
			if (rs.next()) {
				howManyRecord = rs.getInt(1);
			}
			
			// The count result set is closed here because rs is reassigned to the page result, and
			// the finally block can close only the last one assigned.
			rs.close();
			
			// With no matches the page query is never built; the response carries the still-empty
			// list and a total of 0.
			if (howManyRecord == 0) {
				return new AmicusQueryResponse<Person>(people,0);
			}
			
			VariableQueryBuilder matchingQueryBuilder = null;
			
			if(!query.isRestrictedToLibriVisionUsers()) {
				// The sort-form columns are in the select list because the page is ordered by
				// them, and a DISTINCT query can be ordered only by columns it selects.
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

			// The page conditions repeat the count conditions one for one, in the same order.
			matchingQueryBuilder.addAndCondition("A.PRSN_SRNME_SRT_FORM", "LIKE", refineLikeClause(conn, query.getSurname(), true));
			matchingQueryBuilder.addAndCondition("A.PRSN_1ST_NME_SRT_FORM", "LIKE", refineLikeClause(conn, query.getName(), true));
			matchingQueryBuilder.addAndCondition("upper(A.PRSN_MDDL_NME)", "LIKE", refineLikeClause(conn, query.getSecondName(), false));
			
			// The barcode is read again and put through the same parseInt test, so a value is
			// treated as a barcode or a tag in the same way in both passes.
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
				// Paging receives the 1-based bounds start+1 and start+rows of the 0-based start. For
				// example, start 20 with rows 10 passes 21 and 30. Ordering by the sort forms keeps pages stable across calls.
				matchingStatement = matchingQueryBuilder.getPagedPreparedStatementWithAppendedConstrains(conn," AND C.ORG_NBR IN (SELECT DISTINCT GROUP_LIBS.ORG_NBR FROM ORG_GRP_ACS_PNT GRPS JOIN ORG_HRCHY HRCHY ON HRCHY.PARNT_ORG_NBR = GRPS.ORG_NBR JOIN ORG_GRP_ACS_PNT GROUP_LIBS ON GROUP_LIBS.GRP_LIST_KEY_NBR = GRPS.GRP_LIST_KEY_NBR WHERE HRCHY.ORG_NBR="+query.getOrgNumber()+") ORDER BY A.PRSN_SRNME_SRT_FORM,A.PRSN_1ST_NME_SRT_FORM ",query.getStart()+1,query.getRows()+query.getStart());
			} else {
				matchingQueryBuilder.addAndCondition("C.ORG_NBR", "=", query.getOrgNumber());
				matchingStatement = matchingQueryBuilder.getPagedPreparedStatementWithAppendedConstrains(conn," ORDER BY A.PRSN_SRNME_SRT_FORM,A.PRSN_1ST_NME_SRT_FORM ",query.getStart()+1,query.getRows()+query.getStart());
			}
			
			rs = matchingStatement.executeQuery();
			
			while (rs.next()) {
				Person p = new Person();
				p.setPersonNumber(rs.getInt("PRSN_NBR"));
				// a person with no circulation record in the querying organisation is shared
				checkStatement = conn.prepareStatement("SELECT PRSN_NBR FROM PRSN_CIRTN WHERE PRSN_NBR=? AND ORG_NBR=?");
				// The check runs once per row on the open connection, so a page of 10 people
				// issues 10 extra queries, plus those made by loadInherithedSharedData.
				checkStatement.setInt(1, p.getPersonNumber());
				checkStatement.setInt(2, query.getOrgNumber());
				sharedResultSet = checkStatement.executeQuery();
				// Shared means the person has no circulation row in the querying organisation. A
				// hit found through another library of the group has none and gets shared true; a
				// local borrower gets false.
				p.setShared(!sharedResultSet.next());
				sharedResultSet.close();
				// Closing the statement inside the loop keeps only one check statement open at a
				// time. The close in the finally block covers an iteration that fails before this
				// point.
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
				// The barcode comes from the circulation row the search joined, which in a shared
				// search can belong to another organisation.
				p.getCirculation().setBarcode(rs.getString("PRSN_CIRTN_BRCDE_NBR"));
				// Uses the same open connection. It overwrites the trap flag with the value from
				// the person's first PRSN_CIRTN row in any organisation.
				loadInherithedSharedData(conn, p);
				people.add(p);
			}
			
			// The total is the count, not the page size: 45 matches requested with start 20 and
			// rows 10 give at most 10 people and a total of 45.
			return new AmicusQueryResponse<Person>(people, howManyRecord);
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			// Every close has its own try, so a reference that is still null, such as
			// matchingStatement after the zero-count return, or a failing close, does not stop the
			// others.
			try { rs.close(); } catch (Exception ignore){}
			try { countStatement.close(); } catch (Exception ignore){}
			try { cachedStatement.close(); } catch (Exception ignore){}
			try { matchingStatement.close(); } catch (Exception ignore){}
			try { checkStatement.close(); } catch (Exception ignore){}
			try { conn.close(); } catch (Exception ignore){}
		}
	}
	
	
	



	/**
	 * Runs the same two-pass search as getPeopleMatchingCriteria but keeps only persons outside
	 * the given group, using GROUP_PERSON left-joined as GP and a filter appended as text. The
	 * filter drops a person whenever the person number on a GP row belongs to a member of groupId.
	 * Searched with groupId 5, a member of groups 5 and 9 is dropped from both rows, a member of
	 * group 9 alone is kept, and a person in no group is kept through GP.GROUP_ID IS NULL. Unlike
	 * getPeopleMatchingCriteria, the page has no ORDER BY and no trap flag is loaded.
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
			// The base text is chosen by isRestrictedToLibriVisionUsers, as in
			// getPeopleMatchingCriteria. In both texts the RFID join has no BIBID condition.
			if (!query.isRestrictedToLibriVisionUsers())
				countQueryBuilder = new VariableQueryBuilder(
						"SELECT COUNT(DISTINCT A.PRSN_NBR) FROM PRSN A LEFT OUTER JOIN PRSN_ROLE_ACS_PNT B ON A.PRSN_NBR = B.PRSN_NBR LEFT OUTER JOIN PRSN_CIRTN C ON C.PRSN_NBR = B.PRSN_NBR AND C.ORG_NBR = B.ORG_NBR LEFT OUTER JOIN RFID.ACCOUNTUTENTIFINALI AUF ON AUF.PRSN_NBR = A.PRSN_NBR LEFT OUTER JOIN GROUP_PERSON GP ON GP.PRSN_NBR = A.PRSN_NBR WHERE B.PRSN_ROLE_TYP_CDE = 114 ");
			else
				countQueryBuilder = new VariableQueryBuilder(
						"SELECT COUNT(DISTINCT A.PRSN_NBR) FROM PRSN A LEFT OUTER JOIN PRSN_ROLE_ACS_PNT B ON A.PRSN_NBR = B.PRSN_NBR LEFT OUTER JOIN GROUP_PERSON GP ON GP.PRSN_NBR = A.PRSN_NBR LEFT OUTER JOIN PRSN_CIRTN C ON C.PRSN_NBR = B.PRSN_NBR AND C.ORG_NBR = B.ORG_NBR LEFT OUTER JOIN RFID.ACCOUNTUTENTIFINALI AUF ON AUF.PRSN_NBR = A.PRSN_NBR JOIN LIBRIVISION.LV_USER LVU ON A.PRSN_NBR = LVU.PRSN_NBR WHERE B.PRSN_ROLE_TYP_CDE = 114 ");
			countQueryBuilder.addAndCondition("A.PRSN_SRNME_SRT_FORM", "LIKE", refineLikeClause(conn, query.getSurname(), true));
			countQueryBuilder.addAndCondition("A.PRSN_1ST_NME_SRT_FORM", "LIKE", refineLikeClause(conn, query.getName(), true));
			countQueryBuilder.addAndCondition("upper(A.PRSN_MDDL_NME)", "LIKE", refineLikeClause(conn, query.getSecondName(), false));
			// Barcode and tag form one nested OR: either the circulation barcode LIKE the value
			// passed through fixedCharPadding with width 14, or AUF.TAGID equal to the raw value.
			// No parseInt test chooses between them. The barcode gets no % around it, so it
			// matches the stored barcode in full unless the input carries its own wildcards.
			countQueryBuilder.addAndNestedCondition(
					new VariableQueryBuilder.Condition("C.PRSN_CIRTN_BRCDE_NBR", "LIKE", query.getBarcode() == null ? null : AbstractDAO.fixedCharPadding(query.getBarcode().trim(), 14)),
					"OR",
					new VariableQueryBuilder.Condition("AUF.TAGID", "=", query.getBarcode()));
			countQueryBuilder.addAndCondition("C.PRSN_CIRTN_LCL_NBR", "LIKE", refineLikeClause(conn, query.getLocalNumber(), false));
			countQueryBuilder.addAndCondition("A.BIRTH_DTE", query.getBirthOperator(), query.getBirthDate());
			countQueryBuilder.addAndCondition("C.CIR_DTE", query.getLoanOperator(), query.getLoanDate());
			countQueryBuilder.addAndCondition("C.CIR_END_DATE", query.getExpirationOperator(), query.getExpirationDate());
			countQueryBuilder.addAndCondition("A.CRTN_DATE", query.getCreationOperator(), query.getCreationDate());
			// The shared-library subquery and the group filter are appended together as one text,
			// with the organisation number and groupId concatenated into it.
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
				// This group filter text must stay identical to the one appended to the page
				// query, or the total and the pages describe different sets.
				countStatement = countQueryBuilder.getPreparedStatement(conn, " AND (GP.PRSN_NBR NOT IN (SELECT PRSN_NBR FROM GROUP_PERSON WHERE GROUP_ID =  " + groupId + ") OR GP.GROUP_ID IS NULL)");
			}

			rs = countStatement.executeQuery();
			int howManyRecord = rs.next() ? rs.getInt(1) : 0;
			rs.close();
			if (howManyRecord == 0)
				return new AmicusQueryResponse<Person>(people, 0);
			VariableQueryBuilder matchingQueryBuilder = null;
			if (!query.isRestrictedToLibriVisionUsers())
				matchingQueryBuilder = new VariableQueryBuilder(
						"SELECT DISTINCT A.PRSN_NBR, A.PRSN_1ST_NME,A.PRSN_SRNME_NME, A.PRSN_MDDL_NME, A.BIRTH_DTE, A.CRTN_DATE, A.REP_MAIL_IDX, A.PRSN_INITL_NME, A.PRSN_TTL_CDE,A.LANG_PRFNC_CDE,C.PRSN_CIRTN_BRCDE_NBR FROM PRSN A LEFT OUTER JOIN PRSN_ROLE_ACS_PNT B ON A.PRSN_NBR = B.PRSN_NBR LEFT OUTER JOIN PRSN_CIRTN C ON C.PRSN_NBR = B.PRSN_NBR AND C.ORG_NBR = B.ORG_NBR LEFT OUTER JOIN RFID.ACCOUNTUTENTIFINALI AUF ON AUF.PRSN_NBR = A.PRSN_NBR LEFT OUTER JOIN GROUP_PERSON GP ON GP.PRSN_NBR = A.PRSN_NBR WHERE B.PRSN_ROLE_TYP_CDE = 114  ");
			else
				matchingQueryBuilder = new VariableQueryBuilder(
						"SELECT DISTINCT A.PRSN_NBR, A.PRSN_1ST_NME,A.PRSN_SRNME_NME, A.PRSN_MDDL_NME, A.BIRTH_DTE, A.CRTN_DATE, A.REP_MAIL_IDX, A.PRSN_INITL_NME, A.PRSN_TTL_CDE,A.LANG_PRFNC_CDE,C.PRSN_CIRTN_BRCDE_NBR FROM PRSN A LEFT OUTER JOIN PRSN_ROLE_ACS_PNT B ON A.PRSN_NBR = B.PRSN_NBR LEFT OUTER JOIN GROUP_PERSON GP ON GP.PRSN_NBR = A.PRSN_NBR LEFT OUTER JOIN PRSN_CIRTN C ON C.PRSN_NBR = B.PRSN_NBR AND C.ORG_NBR = B.ORG_NBR LEFT OUTER JOIN RFID.ACCOUNTUTENTIFINALI AUF ON AUF.PRSN_NBR = A.PRSN_NBR JOIN LIBRIVISION.LV_USER LVU ON A.PRSN_NBR = LVU.PRSN_NBR WHERE B.PRSN_ROLE_TYP_CDE = 114 ");
			matchingQueryBuilder.addAndCondition("A.PRSN_SRNME_SRT_FORM", "LIKE", refineLikeClause(conn, query.getSurname(), true));
			matchingQueryBuilder.addAndCondition("A.PRSN_1ST_NME_SRT_FORM", "LIKE", refineLikeClause(conn, query.getName(), true));
			matchingQueryBuilder.addAndCondition("upper(A.PRSN_MDDL_NME)", "LIKE", refineLikeClause(conn, query.getSecondName(), false));
			// Same nested barcode-or-tag condition as in the count, so both passes agree on which
			// persons match.
			matchingQueryBuilder.addAndNestedCondition(
					new VariableQueryBuilder.Condition("C.PRSN_CIRTN_BRCDE_NBR", "LIKE", query.getBarcode() == null ? null : AbstractDAO.fixedCharPadding(query.getBarcode().trim(), 14)),
					"OR",
					new VariableQueryBuilder.Condition("AUF.TAGID", "=", query.getBarcode()));
			matchingQueryBuilder.addAndCondition("C.PRSN_CIRTN_LCL_NBR", "LIKE", refineLikeClause(conn, query.getLocalNumber(), false));
			matchingQueryBuilder.addAndCondition("A.BIRTH_DTE", query.getBirthOperator(), query.getBirthDate());
			matchingQueryBuilder.addAndCondition("C.CIR_DTE", query.getLoanOperator(), query.getLoanDate());
			matchingQueryBuilder.addAndCondition("C.CIR_END_DATE", query.getExpirationOperator(), query.getExpirationDate());
			matchingQueryBuilder.addAndCondition("A.CRTN_DATE", query.getCreationOperator(), query.getCreationDate());
			if (query.isSharedSearch()) {
				// The last two arguments are start plus one and start plus rows, so start 20 with
				// rows 10 passes 21 and 30 as the page bounds.
				matchingStatement = matchingQueryBuilder.getPagedPreparedStatementWithAppendedConstrains(conn,
						" AND C.ORG_NBR IN " +
								"(SELECT DISTINCT GROUP_LIBS.ORG_NBR FROM ORG_GRP_ACS_PNT GRPS " +
								"JOIN ORG_HRCHY HRCHY ON HRCHY.PARNT_ORG_NBR = GRPS.ORG_NBR " +
								"JOIN ORG_GRP_ACS_PNT GROUP_LIBS ON GROUP_LIBS.GRP_LIST_KEY_NBR = GRPS.GRP_LIST_KEY_NBR " +
								"WHERE HRCHY.ORG_NBR=" + query.getOrgNumber() +
								") " +
								"AND (GP.PRSN_NBR NOT IN (SELECT PRSN_NBR FROM GROUP_PERSON WHERE GROUP_ID =  " + groupId + ") OR GP.GROUP_ID IS NULL)",
						query.getStart() + 1,
						query.getRows() + query.getStart());
			} else {
				matchingQueryBuilder.addAndCondition("C.ORG_NBR", "=", query.getOrgNumber());
				// No ORDER BY is appended here, so which rows fall on which page is left to the
				// database.
				matchingStatement = matchingQueryBuilder.getPagedPreparedStatementWithAppendedConstrains(conn,
						" AND (GP.PRSN_NBR NOT IN (SELECT PRSN_NBR FROM GROUP_PERSON WHERE GROUP_ID =  " + groupId + ") OR GP.GROUP_ID IS NULL) ",
						query.getStart() + 1,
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
				// Unlike getPeopleMatchingCriteria, no loadInherithedSharedData call follows, so
				// the trap flag keeps whatever value the new Person starts with.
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
	 * Lists the members of one group in pages. Only start and rows are taken from the query; its
	 * name, barcode, date and organisation fields play no part. The count binds the group id while
	 * the page appends it as text, and both reach group rows only through a circulation row, so
	 * members without one are not listed.
	 */
	public AmicusQueryResponse<Person> getPeopleInGroupCriteria(PersonQuery query, Long groupId) throws SQLException {
		Connection conn = null;
		PreparedStatement matchingStatement = null;
		PreparedStatement countStatement = null;
		ResultSet rs = null;
		List<Person> people = new ArrayList<Person>();
		try {
			conn = datasource.getConnection();
			// Counts distinct person numbers, while the page is DISTINCT over the barcode too. A
			// member with two circulation rows carrying different barcodes therefore counts once
			// but can fill two page rows.
			VariableQueryBuilder countQueryBuilder = new VariableQueryBuilder(
					"SELECT COUNT(DISTINCT A.PRSN_NBR) FROM PRSN A LEFT OUTER JOIN PRSN_CIRTN C ON C.PRSN_NBR = A.PRSN_NBR LEFT OUTER JOIN GROUP_PERSON G ON G.PRSN_NBR = C.PRSN_NBR WHERE G.GROUP_ID=?");
			// No conditions are added to this builder; its single placeholder is bound in the next
			// statement.
			countStatement = countQueryBuilder.getPreparedStatement(conn);
			countStatement.setLong(1, groupId);
			rs = countStatement.executeQuery();

			int howManyRecord = rs.next() ? rs.getInt(1) : 0;
			rs.close();
			if (howManyRecord == 0)
				return new AmicusQueryResponse<Person>(people, 0);
			VariableQueryBuilder matchingQueryBuilder = new VariableQueryBuilder(
					"SELECT DISTINCT A.PRSN_NBR, A.PRSN_1ST_NME,A.PRSN_SRNME_NME, A.PRSN_MDDL_NME, A.BIRTH_DTE, A.CRTN_DATE, A.REP_MAIL_IDX, A.PRSN_INITL_NME, A.PRSN_TTL_CDE,A.LANG_PRFNC_CDE,C.PRSN_CIRTN_BRCDE_NBR  FROM PRSN A LEFT OUTER JOIN PRSN_CIRTN C ON C.PRSN_NBR = A.PRSN_NBR LEFT OUTER JOIN GROUP_PERSON G ON G.PRSN_NBR = C.PRSN_NBR WHERE  ");
			// The builder's base text ends in WHERE, and this appended constraint is its only
			// condition. The bounds are start plus one and start plus rows, as in the other paged
			// searches.
			matchingStatement = matchingQueryBuilder.getPagedPreparedStatementWithAppendedConstrains(conn,
					" G.GROUP_ID=" + groupId,
					query.getStart() + 1,
					query.getRows() + query.getStart());
			rs = matchingStatement.executeQuery();
			// Neither the shared flag nor the trap flag is loaded for group members.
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
	 * Maps a login to its person number; when several LV_USER rows share the login, the first row
	 * returned wins. The first catch clause passes NoSuchRecordException through unchanged, before
	 * the general Exception clause could wrap it in a SQLException.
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
	 * Returns every member of the group in one list, without paging. A plain Statement is used and
	 * groupId is concatenated into the text, so a null groupId yields the condition
	 * G.GROUP_ID=null, which matches no row. Members without a circulation row are not returned,
	 * for the same join reason as in getPeopleInGroupCriteria.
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



	/**
	 * Searches one organisation without paging. Unlike with refineLikeClause, the values reach
	 * LIKE as given, without surrounding % signs, so "ABC" finds only that exact sort form unless
	 * the caller adds wildcards. Surname and first name are normalized by getNormalizedSortForm,
	 * but the middle name and the local number are not even upper-cased. No match gives an empty
	 * list.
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
		// A non-blank barcode is passed through fixedCharPadding with width 14 before the
		// connection is opened; a blank one such as "  " is left as it is.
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

			// getNormalizedSortForm runs here even for a null or blank argument, unlike in
			// refineLikeClause, which returns null first.
			vqb.addAndCondition("A.PRSN_SRNME_SRT_FORM", "LIKE",
					getNormalizedSortForm(conn, surname));
			vqb.addAndCondition("A.PRSN_1ST_NME_SRT_FORM", "LIKE",
					getNormalizedSortForm(conn, name));
			vqb.addAndCondition("A.PRSN_MDDL_NME", "LIKE", secondName);
			// The padded barcode is used on both sides of the OR, so the tag comparison also sees
			// the width-14 value, and with LIKE rather than equality.
			vqb.addAndNestedCondition(new VariableQueryBuilder.Condition(
					"C.PRSN_CIRTN_BRCDE_NBR", "LIKE", barcode), "OR",
					new VariableQueryBuilder.Condition("AUF.TAGID", "LIKE", barcode));
			vqb.addAndCondition("C.PRSN_CIRTN_LCL_NBR", "LIKE", localNumber);
			vqb.addAndCondition("A.BIRTH_DTE", birthOperator, birthDate);
			vqb.addAndCondition("C.CIR_DTE", loanOperator, loanDate);
			vqb.addAndCondition("C.CIR_END_DATE", expirationOperator,
					expirationDate);
			vqb.addAndCondition("A.CRTN_DATE", creationOperator, creationDate);
			// orgNumber is an Integer, passed straight to the builder with "=".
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
				p.setReportType(rs.getInt("REP_MAIL_IDX"));
				p.setInitials(rs.getString("PRSN_INITL_NME"));
				p.setTitle(rs.getInt("PRSN_TTL_CDE"));
				p.setPreferredLang(rs.getInt("LANG_PRFNC_CDE"));
				p.getCirculation().setBarcode(
						rs.getString("PRSN_CIRTN_BRCDE_NBR"));
				result.add(p);
			}
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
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

			// PRSN and PRSN_CIRTN are inner-joined, so a person without any circulation row ends
			// in NoSuchRecordException even when the PRSN row exists.
			queryStatement = connection
					.prepareStatement("SELECT A.PRSN_NBR, A.PRSN_1ST_NME, A.PRSN_SRNME_NME, "
							+ "A.PRSN_MDDL_NME, A.BIRTH_DTE, A.CRTN_DATE,REP_MAIL_IDX, "
							+ "A.PRSN_INITL_NME, A.PRSN_TTL_CDE, A.LANG_PRFNC_CDE, B.PRSN_CIRTN_BRCDE_NBR "
							+ "FROM PRSN A, PRSN_CIRTN B "
							+ "WHERE A.PRSN_NBR = B.PRSN_NBR AND A.PRSN_NBR=?");
			queryStatement.setInt(1, personNumber);

			resultSet = queryStatement.executeQuery();

			// Only the first row is read; with circulation rows in several organisations, the
			// barcode comes from whichever row the database returns first.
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
	 * Returns one Person per role row, in any organisation, whose circulation barcode equals the
	 * padded input. The barcode predicate carries no (+), so despite the outer-join markers only
	 * role rows with a matching circulation row come back. The main library of each result is the
	 * role row's ORG_NBR.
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
			// The argument passes through fixedCharPadding with width 14, the same treatment
			// insertPerson and insertCirculation give barcodes before storing them.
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
				// The circulation barcode is set to the caller's argument as passed, not to the
				// padded value in the row; findPersonByTagId reads the stored column instead.
				circulation.setBarcode(barcode);
				circulation.setBlackListDate(resultSet
						.getDate("PRSN_CIRTN_BLCKL_DTE"));
				// getBoolean on a character indicator returns true for "1" and false for "0",
				// following the JDBC rules for CHAR columns.
				circulation.setTrapSet(resultSet.getBoolean("PRSN_CIRTN_TRP_IND"));
				// The column stores the inverse, a not-borrow indicator, so "1" there means loans
				// are not allowed.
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
	 * Same query shape as findPersonByBarcode, filtered on UTENTE.TAGID instead. That predicate
	 * carries no (+), so only persons with an RFID row holding the tag come back. The RFID row is
	 * joined on person number alone, so a person whose tag is stored for one library is returned
	 * once for each of its type 114 roles that has a circulation row, in any library.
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
			// The tag is bound as given, neither padded nor trimmed.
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
				// Here the barcode is the stored column, in whatever form the row holds it.
				circulation.setBarcode(resultSet.getString("PRSN_CIRTN_BRCDE_NBR"));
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
	 * Copies the mail and telephone of personNumber into the person passed in, then loads mobile
	 * and SMS preferences for person.getPersonNumber(), so the two numbers are expected to name
	 * the same person. When no PRSN row matches, mail and telephone keep their previous values.
	 */
	public Person findPersonComunicationByNbr(int personNumber, Person person)
			throws SQLException {
		Connection connection = null;
		PreparedStatement queryStatement = null;
		ResultSet resultSet = null;
		try {
			connection = datasource.getConnection();
			// Subquery PC takes medium type 11 as the mail and TE takes medium type 7 as the
			// telephone. Both are outer-joined, so a missing one gives null. With two mail rows
			// the query returns several rows, and only the first is read.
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
			if (resultSet.next()) {
				person.setMail(resultSet.getString("email"));
				person.setTelephone(resultSet.getString("telephone"));
			}
			// This runs with the first connection still open and takes a second one from the
			// datasource, so the call holds two connections at once.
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
	 * Fills the person's main and other address from the type 7 and type 8 rows of PRSN_PSTL_ADR,
	 * and gives each address a one-line addressForm. When two rows of the same type exist, the one
	 * read later replaces the earlier. The same person object is returned.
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
				// The one-line form is the street, a comma, the number, then postal code, city and
				// country code separated by spaces. For example, "Main St" with no number,
				// "12345", "Springfield" and country 1 gives "Main St, 12345 Springfield 1". A
				// null street, postal code or city appears as the text null.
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
            if (rs.next()) { // circ record found
                // A new Circulation replaces the person's as a whole, so anything set on the
                // previous one, such as the main library or the RFID tag, is not carried over.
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

                // These counts start at zero here; loadFinesCount and
                // loadReservationsLoanAndNoteCount fill them afterwards, each on its own
                // connection.
                c.setOnLoan(0);//dummy values
                c.setFinesNoPaid(0);
                c.setFinesPaid(0);
                // The delivery indicator is read with getInt and compared with 1, so only "1"
                // counts as delivered; a null column reads as 0.
                c.setDelivered(rs.getInt("PRSN_CIRTN_DLVRY_IND") == 1);
                c.setReservations(0);
                c.setReservationDoc(0);
                c.setReservationCopy(0);
                c.setLastUpdateDate(rs.getDate("PRSN_CIRTN_UPDT_TMEST"));
                c.setBlackListDate(rs.getDate("PRSN_CIRTN_BLCKL_DTE"));
                // A person counts as blacklisted exactly when a blacklist date is stored.
                c.setBlackList(c.getBlackListDate() != null);
                c.setLoanAllowed(!rs.getBoolean("PRSN_CIRTN_NOT_BRW_IND")); // borrowing not allowed

                person.setCirculation(c);
            }
        } catch (final Exception e) {
            // Every failure, SQLException included, comes back wrapped in a new SQLException.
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
            // The returned Person holds only the number and this circulation record; names, dates
            // and the other person fields stay unset.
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
                // The exception is thrown inside the try and passed on unchanged by the first
                // catch clause.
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

        // Unpaid means a balance due above 0 and paid means a balance of exactly 0, so a fine with
        // a negative balance falls into neither count. Both counts cover the main and home library
        // together.
        final String fineNoPaidQuery = "SELECT COUNT(*) FINESNOPAID FROM PRSN_FINE WHERE PRSN_NBR =? "
                + "AND prsn_fine_blnc_due_amt > 0 AND ( ORG_NBR = ? or ORG_NBR = ? )", finePaidQuery = "SELECT COUNT(*) FINESPAID "
                + "FROM PRSN_FINE WHERE PRSN_NBR = ? AND prsn_fine_blnc_due_amt = 0 AND  ( ORG_NBR = ? or ORG_NBR = ? )";

        try {
            dbConn = datasource.getConnection();
            // The two single-row counts are cross-joined into one row holding both columns.
            // Parameters 1 to 3 belong to the unpaid count and 4 to 6 to the paid count, each in
            // the order person, main library, home library.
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
                // Column labels are matched without regard to case, so "FinesNoPaid" finds the
                // FINESNOPAID column.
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
            // Reservations are counted in the main library, loans in the home library and notes in
            // every organisation. The first count takes rows with BIB_ITM_NBR set and CPY_ID_NBR
            // other than 0, the second rows with CPY_ID_NBR equal to 0. A row whose CPY_ID_NBR is
            // null fits neither, since both comparisons with null are unknown. The third count is
            // independent of the first two and can overlap them.
            prepst = dbConn.prepareStatement("SELECT * FROM "
                    + "(SELECT COUNT(*) COPYRESERVATIONCOUNT  FROM CIRTN_HLD WHERE PRSN_NBR = ? AND ORG_NBR = ? AND BIB_ITM_NBR IS NOT NULL AND NOT CPY_ID_NBR = 0),"
                    + "(SELECT COUNT(*) DOCRESERVATIONCOUNT FROM CIRTN_HLD WHERE PRSN_NBR = ? AND ORG_NBR = ? AND BIB_ITM_NBR IS NOT NULL AND CPY_ID_NBR = 0),"
                    + "(SELECT COUNT(*) RESERVATIONSCOUNT FROM CIRTN_HLD  WHERE PRSN_NBR = ? AND ORG_NBR = ? AND TME_HLD_STRT_DTE IS NOT NULL AND TME_HLD_END_DTE IS NOT NULL AND TME_HLD_STUS_IND IS NOT NULL), "
                    + "(SELECT COUNT(*) LOANSCOUNT FROM CIRT_ITM WHERE PRSN_NBR = ? AND ORG_NBR = ?), "
                    + "(SELECT COUNT(*) NOTESCOUNT FROM PRSN_NTE WHERE PRSN_NBR = ?)");

            // Placeholders 1 to 6 alternate person and main library for the three reservation
            // counts. Then come person and home library for loans (7 and 8), and finally the
            // person alone for notes (9).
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
            // The left join keeps a note whose organisation has no ORG_NME row, with ORG_FR_NME
            // null. SELECT * returns ORG_NBR from both tables, and getInt("ORG_NBR") reads the
            // first column of that name, the note's own, so the number is set even when the name
            // row is missing.
            prepst = dbConn.prepareStatement("SELECT * FROM PRSN_NTE A "
                    + "LEFT OUTER JOIN ORG_NME B "
                    + "ON A.ORG_NBR=B.ORG_NBR WHERE PRSN_NBR = ?");
            prepst.setInt(1, personNbr);
            rs = prepst.executeQuery();

            while (rs.next()) {
                n = new Note();
                n.setNote(rs.getString("PRSN_NTE_CNTNT_DSC"));
                n.setNoteNbr(rs.getInt("PRSN_NTE_NBR"));
                n.setOrgNbr(rs.getInt("ORG_NBR"));
                n.setMainLibrary(rs.getString("ORG_FR_NME"));
                ns.add(n);
            }

            // Collections.sort uses the natural ordering that Note defines through Comparable.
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
            // The note number comes from the caller; this method computes none, and mainLibraryNbr
            // becomes the note's ORG_NBR. Here the table carries the AMICUS schema prefix, unlike
            // the other statements on PRSN_NTE.
            prepst = dbConn.prepareStatement("INSERT INTO AMICUS.PRSN_NTE "
                    + "(PRSN_NBR, PRSN_NTE_NBR, PRSN_NTE_CNTNT_DSC,ORG_NBR ) VALUES (?,?,?,?)");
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

            // MERGE matches on person, note number and organisation: a row with all three equal
            // has its text replaced, and anything else is inserted. Note 3 of a person under
            // organisation 10 is thus updated in place, while note 3 under organisation 20 becomes
            // a second row.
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
            // A delete that matches nothing is not an error; the update count is ignored.
            prepst = dbConn.prepareStatement("DELETE FROM PRSN_NTE WHERE PRSN_NBR = ? AND PRSN_NTE_NBR = ? AND ORG_NBR = ?");
            prepst.setInt(1, personNbr);
            prepst.setInt(2, noteNbr);
            prepst.setInt(3, orgNbr);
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
            prepst = dbConn.prepareStatement("SELECT MAX(PRSN_NTE_NBR) AS MAX_PRSN_NTE_NBR "
                    + "FROM PRSN_NTE WHERE PRSN_NBR = ?");
            prepst.setInt(1, personNbr);
            rs = prepst.executeQuery();
            // MAX yields one row even when there are no notes; its value is then SQL NULL, which
            // getInt reads as 0. A person without notes therefore gets 0 rather than an exception.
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


	/**
	 * Persists the given person and creates its related role, circulation and statistics entries.
	 * 
	 * @param person
	 * @param mainLibraryNumber
	 * @param branchLibraryNumber
	 */
	public void insertPerson(Person person, int mainLibraryNumber, int branchLibraryNumber) throws SQLException {
		Connection connection = null;
		PreparedStatement queryStatement = null;
		PreparedStatement roleStatement = null;
		PreparedStatement circulationStatement = null;
		PreparedStatement statisticsStatement = null;
		try {
			connection = datasource.getConnection();
			
			// The person number comes from getNextNumber on this connection and is written into
			// the Person passed in, so the caller holds the new number after the call even if a
			// later insert fails.
			person.setPersonNumber(getNextNumber(connection, "QQ"));
			// The creation date is taken once and reused for PRSN.CRTN_DATE, the role start date
			// and the circulation update timestamp, so all three agree.
			person.setCreationDate(new java.sql.Date(System.currentTimeMillis()));
			person.getCirculation().setLastUpdateDate(new java.sql.Date(person.getCreationDate().getTime()));
			
			// Rows are written parent first: PRSN, then the role, then the circulation row, then a
			// statistics row. There is no commit or rollback here, so after a failure part way
			// through, the fate of the earlier rows depends on the connection's commit setting.
			queryStatement = connection.prepareStatement("INSERT INTO PRSN(PRSN_NBR, LCKG_VRSN_UPDT_NBR, PRSN_TTL_CDE, LANG_PRFNC_CDE, PRSN_1ST_NME, PRSN_1ST_NME_SRT_FORM, PRSN_INITL_NME, PRSN_MDDL_NME, PRSN_SRNME_NME, PRSN_SRNME_SRT_FORM, FNC_ACNT_STNDG_IND, PST_EXPTN_IND, GST_EXPTN_IND, PRVCL_SERV_TAX_EXPTN_IND, CRTN_DATE) VALUES (?, 1, ?, ?, ?, ?, ?, ?, ?, ?, '0', '0', '0', '0', ?)");
			queryStatement.setInt(1, person.getPersonNumber());
			queryStatement.setInt(2, person.getTitle());
			queryStatement.setInt(3, person.getPreferredLang());
			queryStatement.setString(4, person.getName());
			// The sort forms of first name and surname are computed on the same connection and
			// stored beside the plain names; the searches match against these columns.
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
			// Role type 114 is fixed in the SQL text; the role belongs to the main library and
			// starts on the creation date.
			roleStatement.setInt(2, mainLibraryNumber);		
			roleStatement.setDate(3, new java.sql.Date(person.getCreationDate().getTime()));
			roleStatement.executeUpdate();
			roleStatement.close();
			
			circulationStatement = connection.prepareStatement("INSERT INTO PRSN_CIRTN(ORG_NBR, PRSN_NBR, PRSN_CIRTN_BRCDE_NBR, PRSN_CIRTN_TYP_CDE, PRSN_CIRTN_UPDT_TMEST, PRSN_LCL_1ST_TYP_CDE,  PRSN_LCL_2ND_TYP_CDE, PRSN_LCL_3RD_TYP_CDE, PRSN_LCL_4TH_TYP_CDE, PRSN_CIRTN_LCL_NBR,  PRSN_CIRTN_DLVRY_IND, PRSN_CIRTN_NOT_BRW_IND, PRSN_CIRTN_TRP_IND) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, '0', '0', '0')");
			circulationStatement.setInt(1, mainLibraryNumber);
			circulationStatement.setInt(2, person.getPersonNumber());
			// The barcode is stored after fixedCharPadding with width 14, the same treatment the
			// barcode lookups apply, so a lookup with the same input finds the row. The three
			// indicators are fixed at '0' by the SQL.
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
			
			// The statistics row is booked to the branch library, while the role and circulation
			// rows go to the main library.
			statisticsStatement = connection.prepareStatement("INSERT INTO S_CIRTN_STATS(ORG_NBR, CIRTN_STATS_TMEST, LOAN_PRD_CDE, PRSN_CIRTN_TYP_CDE, PRSN_LCL_1ST_TYP_CDE, PRSN_LCL_2ND_TYP_CDE, PRSN_LCL_3RD_TYP_CDE, PRSN_LCL_4TH_TYP_CDE, CIRTN_STATS_TYP_CDE, PRSN_CIRTN_BRCDE_NBR) VALUES (?, ?,'0', TO_NUMBER(?), ?, ?, ?, ?, ?, ?)");
			statisticsStatement.setInt(1, branchLibraryNumber);
			statisticsStatement.setTimestamp(2, new Timestamp(System.currentTimeMillis()));
			// The circulation type and the four local codes are written as 1 and the statistics
			// type as 8; deletePerson writes a row of the same shape with type 10.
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
			throw new SQLException(e);
		} finally {
			// Each statement was already closed after its insert, and closing it again has no
			// effect under the JDBC contract. This close covers the statement that was open when
			// an exception struck.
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
			// The flag becomes "1" or "0", is bound through TO_CHAR into the indicator column, and
			// is passed on unchanged to globallyUpdateTrapsetFlag.
			String trapSet = (circulation.isTrapSet() ? "1" : "0");
			
			conn = datasource.getConnection();

			// The role row is inserted first, then the circulation row, both for the main library
			// and with today's date.
			ps = conn.prepareStatement("INSERT INTO PRSN_ROLE_ACS_PNT(PRSN_NBR, ORG_NBR, PRSN_ROLE_TYP_CDE, PRSN_STRT_DTE) VALUES (?, ?, 114, ?)");
			ps.setInt(1, personNumber);
			ps.setInt(2, mainLibraryId);
			ps.setDate(3, new java.sql.Date(System.currentTimeMillis()));
			ps.executeUpdate();
			ps.close();
			
			// The delivery and not-borrow indicators are fixed at '0' by the SQL, so a new
			// circulation row starts as not delivered and with loans allowed.
			ps = conn.prepareStatement("INSERT INTO PRSN_CIRTN(ORG_NBR, PRSN_NBR, PRSN_CIRTN_BRCDE_NBR, PRSN_CIRTN_TYP_CDE, PRSN_CIRTN_UPDT_TMEST, PRSN_CIRTN_DLVRY_IND, PRSN_CIRTN_NOT_BRW_IND, PRSN_CIRTN_TRP_IND, PRSN_LCL_1ST_TYP_CDE, PRSN_LCL_2ND_TYP_CDE, PRSN_LCL_3RD_TYP_CDE, PRSN_LCL_4TH_TYP_CDE) VALUES (?, ?, ?, ?, ?, '0', '0', TO_CHAR(?),?, ?, ?, ?)");
			ps.setInt(1, mainLibraryId);
			ps.setInt(2, personNumber);
			ps.setString(3, fixedCharPadding(circulation.getBarcode(), 14));
			ps.setInt(4, circulation.getUserType());
			ps.setTimestamp(5, new Timestamp(System.currentTimeMillis()));
			ps.setString(6, trapSet);
			ps.setInt(7, circulation.getLocalCode1());
			ps.setInt(8, circulation.getLocalCode2());
			ps.setInt(9, circulation.getLocalCode3());
			ps.setInt(10, circulation.getLocalCode4());
			ps.executeUpdate();
			
			// After the insert, globallyUpdateTrapsetFlag writes the same flag into every
			// circulation row of the person through a connection of its own. All of the person's
			// libraries thus end up with the value just given.
			globallyUpdateTrapsetFlag(personNumber, trapSet, conn);
		} catch (SQLException sqle) {
			throw sqle;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {						
			try {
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
		Exception insertFailure = null;

		try {
			conn = datasource.getConnection();
			// The new row ties the person to the main library through bibid and carries the tag as
			// given.
			ps = conn.prepareStatement("insert into rfid.accountutentifinali (prsn_nbr, bibid, tagid) values (?, ?, ?)");
			ps.setInt(1, personNumber);
			ps.setInt(2, mainLibraryId);
			ps.setString(3, tagId);
			ps.executeUpdate();
		} catch (Exception e) {
			// a failed insert is ignored where the person has an entry already: the update below
			// sets the tag; where it has none, the failure is reported after the update
			insertFailure = e;
		} finally {
			try {
				ps.close();
			} catch (Exception ignore) { }
		}

		PreparedStatement updateps = null;

		try {
			// The update targets every RFID row of the person, whatever the bibid, so after a
			// successful call all of them hold this tag.
			updateps = conn.prepareStatement("update rfid.accountutentifinali set tagid = ? where prsn_nbr = ?");
			updateps.setString(1, tagId);
			updateps.setInt(2, personNumber);
			// An update count of 0 together with a failed insert means the person has no RFID row
			// at all, and only then is the insert's error raised. If the insert worked, the update
			// finds at least that new row.
			if (updateps.executeUpdate() == 0 && insertFailure != null) {
				throw new SQLException(insertFailure);
			}
		} catch (SQLException sqle) {
			throw sqle;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			try {
				updateps.close();
			} catch (Exception ignore) { }
			try {
				// The connection opened for the insert is closed only here, after the update.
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

			// A row counts even when its tagid is null, so this can return true where getRfid
			// returns null.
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
			
			// Null comes back both when no row exists and when the row's tag is null;
			// existsRfidEntry tells the two cases apart.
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
			// The title code is read from the circulation's titleType, not from person.getTitle().
			// loadPerson copies the title into titleType, so a person loaded that way writes its
			// own title back.
			queryStatement.setInt(1, person.getCirculation().getTitleType());
			queryStatement.setInt(2, person.getPreferredLang());
			// BLNG_GRP_1_CDE is written as 0 on every update.
			queryStatement.setInt(3, 0);
			// Sort forms are recomputed from the current names, so the searches, which match on
			// sort forms, keep finding the person after a rename.
			queryStatement.setString(4, getNormalizedSortForm(connection, person.getSurname()));
			queryStatement.setString(5, getNormalizedSortForm(connection, person.getName()));
			queryStatement.setString(6, person.getName());
			queryStatement.setString(7, person.getInitials());
			queryStatement.setString(8, person.getSurname());
			queryStatement.setString(9, person.getSecondName());
			// A null birth or creation date is passed to setDate as null instead of being
			// converted.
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
			// Has no organisation filter, so every circulation row of the person receives the
			// flag.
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
			// The flag is turned into "1" or "0" once and used both in this update and in the
			// global one at the end.
			String trapset = (circulation.isTrapSet() ? "1" : "0");
	
			connection = datasource.getConnection();
			// The WHERE accepts either the main or the branch organisation, so one call can update
			// two circulation rows.
			updateStatement = connection.prepareStatement("UPDATE PRSN_CIRTN SET PRSN_CIRTN_BRCDE_NBR=?, PRSN_CIRTN_LCL_NBR=?, PRSN_LCL_1ST_TYP_CDE=?, PRSN_LCL_2ND_TYP_CDE=?, PRSN_LCL_3RD_TYP_CDE=?, PRSN_LCL_4TH_TYP_CDE=?, PRSN_CIRTN_TYP_CDE=?, PRSN_CIRTN_UPDT_TMEST=?, PRSN_CIRTN_BLCKL_DTE=?, PRSN_CIRTN_DLVRY_IND=TO_CHAR(?), PRSN_CIRTN_NOT_BRW_IND=?, PRSN_CIRTN_TRP_IND=TO_CHAR(?), PRSN_CIRTN_SMRY_TXT=?, CIR_DTE=?, CIR_END_DATE=? WHERE PRSN_NBR=? AND (ORG_NBR=? OR ORG_NBR=?)");
			// The object's last update date is set to now, and the column gets its own timestamp a
			// moment later, so the two can differ by milliseconds.
			circulation.setLastUpdateDate(new Date(System.currentTimeMillis()));
			updateStatement.setString(1, fixedCharPadding(circulation.getBarcode(), 14));
			updateStatement.setInt(2, circulation.getLocalNumber());
			updateStatement.setInt(3, circulation.getLocalCode1());
			updateStatement.setInt(4, circulation.getLocalCode2());
			updateStatement.setInt(5, circulation.getLocalCode3());
			updateStatement.setInt(6,  circulation.getLocalCode4());
			updateStatement.setInt(7, circulation.getUserType());
			setNullOrTimestamp(updateStatement, 8, new Timestamp(System.currentTimeMillis()));
			setNullOrDate(updateStatement, 9, circulation.getBlackListDate());
			// Indicators are written as "1" or "0" strings. The loan flag is inverted, so loans
			// allowed stores "0" in the not-borrow column.
			updateStatement.setString(10, (circulation.isDelivered() ? "1" : "0"));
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
			
			// The tag is written only on the RFID row of the main library. Without such a row the
			// update changes nothing and no row is created; creating one is createRfidEntry's job.
			updateStatement = connection.prepareStatement("update rfid.accountutentifinali set tagid = ? where prsn_nbr = ? and bibid = ?");
			updateStatement.setString(1, circulation.getTagRFID());
			updateStatement.setInt(2, personNumber);
			updateStatement.setInt(3, mainLibraryNumber);
			updateStatement.executeUpdate();
			// After the main and branch rows are updated, the local codes and then the trap flag
			// are copied into every circulation row of the person, each through its own
			// connection.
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
     * Writes the four local codes into every circulation row of the person, in every organisation,
     * so they stay equal across libraries.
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
			// The city is stored twice: as its sort form from getNormalizedSortForm and as given.
			queryStatement.setString(3, AbstractDAO.getNormalizedSortForm(connection, address.getCity()));
			queryStatement.setString(4, address.getStreetNumber());
			queryStatement.setString(5, address.getFloorNumber());
			queryStatement.setString(6, address.getRoomAppNumber());
			// A null street type, direction or country is written as 0.
			queryStatement.setInt(7, address.getStreetType() != null ? address.getStreetType().intValue() : 0);
			queryStatement.setInt(8, address.getDirection() != null ? address.getDirection().intValue() : 0);
			queryStatement.setString(9, address.getProvinceState());
			queryStatement.setString(10, address.getPostalCode());
			queryStatement.setInt(11, address.getCountry() != null ? address.getCountry().intValue() : 0);
			queryStatement.setString(12, address.getStreetName());
			queryStatement.setString(13, address.getCity());
			// Region and geography are Strings parsed as ints: "12" gives 12 and null gives 0,
			// while "" or "A1" throws NumberFormatException, which comes back wrapped in a
			// SQLException before anything is written. PSTL_ADR_MDE_CDE is fixed at '1' by the
			// SQL.
			queryStatement.setInt(14, address.getRegion() != null ? Integer.parseInt(address.getRegion()) : 0);
			queryStatement.setInt(15, address.getGeography() != null ? Integer.parseInt(address.getGeography()) : 0);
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

	/**
	 * One query on person and address type; the result is true as soon as a row exists.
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
	 * Updates the address of the given type in place, with the type used only as the selector. The
	 * counter i is raised before each bind, so the bind order must follow the SET list exactly:
	 * city sort form 1, street number 2, up to person number 14 and type 15. A new column needs
	 * its increment and setter placed at the matching position.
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
			i++;
			queryStatement.setString(i, AbstractDAO.getNormalizedSortForm(connection, address.getCity()));
			i++;
			queryStatement.setString(i, address.getStreetNumber());
			i++;
			queryStatement.setString(i, address.getFloorNumber());
			i++;
			queryStatement.setString(i, address.getRoomAppNumber());
			i++;
			setNullOrInteger(queryStatement, i, address.getStreetType() != null ? address.getStreetType().intValue() : 0);
			i++;
			// Parsed as in insertAddress, so a non-numeric region or geography ends in
			// NumberFormatException, wrapped in a SQLException.
			setNullOrInteger(queryStatement, i, address.getRegion() != null ? Integer.parseInt(address.getRegion()) : 0);
			i++;
			setNullOrInteger(queryStatement, i, address.getGeography() != null ? Integer.parseInt(address.getGeography()) : 0);
			i++;
			setNullOrInteger(queryStatement, i, address.getDirection() != null ? address.getDirection().intValue() : 0);
			i++;
			queryStatement.setString(i, address.getProvinceState());
			i++;
			queryStatement.setString(i, address.getPostalCode());
			i++;
			setNullOrInteger(queryStatement, i, address.getCountry() != null ? address.getCountry().intValue() : 0);
			i++;
			queryStatement.setString(i, address.getStreetName());
			i++;
			queryStatement.setString(i, address.getCity());
			i++;
			queryStatement.setInt(i, personNumber);
			i++;
			setNullOrInteger(queryStatement, i, address.getType());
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

	/**
	 * Deletes a borrower in a fixed order on one connection: roles, addresses, communications, the
	 * person row, circulation rows, notes, fine payments and fines, and finally it records a
	 * statistics row. Roles, circulation rows, notes and fines are limited to the main and branch
	 * libraries, while addresses, communications and the PRSN row are removed for the person as a
	 * whole. There is no commit or rollback here, so after a failure part way through, the fate of
	 * the earlier deletes depends on the connection's commit setting.
	 */
	public void deletePerson(int personNumber, int mainLibraryNumber, int branchLibraryNumber) throws SQLException {
		Connection connection = null;
		PreparedStatement queryStatement = null;
		try {
			connection = datasource.getConnection();
			queryStatement = connection.prepareStatement("DELETE FROM PRSN_ROLE_ACS_PNT WHERE PRSN_NBR=? AND (ORG_NBR=? OR ORG_NBR=?) AND PRSN_ROLE_TYP_CDE=114");
			queryStatement.setInt(1, personNumber);
			queryStatement.setInt(2, mainLibraryNumber);
			queryStatement.setInt(3, branchLibraryNumber);
			queryStatement.executeUpdate();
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

			// Circulation rows of other libraries remain, although the PRSN row they refer to was
			// deleted just before.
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
			
			// Payments go before fines because they are found through PRSN_FINE; once the fines
			// are deleted, this subquery matches nothing.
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

			// A statistics row of the same shape insertPerson writes, booked to the branch library
			// with statistics type 10.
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
	 * Returns each person number once, however many circulation rows the person has in the
	 * organisation. The comparison is strict, so an end date equal to the given value is not
	 * included, and a null end date never matches.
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
	 * True if the barcode exists in either library. The argument gets the same width-14 treatment
	 * as when it is stored, so the caller passes it unpadded.
	 */
	public boolean checkPersonBarcode(String personBarcode, int mainLibraryNumber, int branchLibraryNumber) throws SQLException {
		Connection connection = null;
		PreparedStatement queryStatement = null;
		ResultSet resultSet = null;
		try {
			connection = datasource.getConnection();
			queryStatement = connection.prepareStatement("SELECT PRSN_CIRTN_BRCDE_NBR FROM PRSN_CIRTN WHERE PRSN_CIRTN_BRCDE_NBR = ? AND (ORG_NBR = ? OR ORG_NBR = ?) ");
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

	/**
	 * Lists, in pages, the borrowers of one main library whose surname sort form starts with the
	 * prefix. A count runs first, and at zero the shared EMPTY_RESULT comes back. startIndex and
	 * endIndex are 1-based and inclusive: 11 and 20 return the eleventh to twentieth borrowers,
	 * ordered by surname and first-name sort forms. The circulation org predicate has no (+), so
	 * only persons with a circulation row there are included.
	 */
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
					.prepareStatement("select count(prsn.prsn_nbr)  from prsn, prsn_role_acs_pnt,prsn_cirtn WHERE prsn_cirtn.org_nbr=? AND prsn.prsn_nbr = prsn_role_acs_pnt.prsn_nbr AND prsn_role_acs_pnt.prsn_nbr = prsn_cirtn.prsn_nbr (+) AND prsn_role_acs_pnt.org_nbr=prsn_cirtn.org_nbr (+)  AND prsn_role_typ_cde = 114 AND upper(prsn_srnme_srt_form) LIKE ?");
			countStatement.setInt(1, mainLibraryId);
			// The prefix is matched with LIKE against the upper-cased normalized sort form, so the
			// input gets the same normalization and upper-casing as the column.
			countStatement.setString(2, surnamePrefix.toUpperCase() + "%");
			countResultSet = countStatement.executeQuery();
			int howManyBorrowers = 0;
			if (countResultSet.next()) {
				howManyBorrowers = countResultSet.getInt(1);
			}
			if (howManyBorrowers == 0)
				return EMPTY_RESULT;
			List<Person> result = new ArrayList<Person>();
			// Paging with ROWNUM in three levels: the innermost query sorts, the middle one
			// numbers the sorted rows and stops at endIndex, and the outer one drops the rows
			// before startIndex. ROWNUM is assigned before an ORDER BY at the same level, and a
			// plain rownum >= 11 never holds, which is why the numbering sits in its own level.
			queryStatement = connection
					.prepareStatement("select * from ( select x.*, rownum row_num from (select prsn.prsn_nbr, prsn.prsn_srnme_nme, prsn.prsn_1st_nme, birth_dte, PRSN_CIRTN_BRCDE_NBR,cir_dte, cir_end_date, prsn_cirtn_typ_cde,prsn_role_acs_pnt.org_nbr,prsn_cirtn_blckl_dte,prsn_cirtn_trp_ind,prsn_cirtn_not_brw_ind,PRSN_CIRTN_DLVRY_IND,prsn_lcl_1st_typ_cde,prsn_lcl_2nd_typ_cde,prsn_lcl_3rd_typ_cde,prsn_lcl_4th_typ_cde from prsn, prsn_role_acs_pnt,prsn_cirtn WHERE prsn_cirtn.org_nbr=? AND prsn.prsn_nbr = prsn_role_acs_pnt.prsn_nbr AND prsn_role_acs_pnt.prsn_nbr = prsn_cirtn.prsn_nbr (+) AND prsn_role_acs_pnt.org_nbr=prsn_cirtn.org_nbr (+)  AND prsn_role_typ_cde = 114 AND upper(prsn_srnme_srt_form) LIKE ? order by prsn_srnme_srt_form asc, prsn_1st_nme_srt_form asc ) x where rownum <= ?)  where row_num >= ?");
			queryStatement.setInt(1, mainLibraryId);
			queryStatement.setString(2, surnamePrefix.toUpperCase() + "%");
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
				circulation.setBlackList(circulation.getBlackListDate() != null);
				// The delivery indicator is read with getBoolean here, while loadPerson compares
				// getInt with 1; both give true for "1" and false for "0".
				circulation.setDelivered(resultSet.getBoolean("PRSN_CIRTN_DLVRY_IND"));
				circulation.setTrapSet(resultSet.getBoolean("prsn_cirtn_trp_ind"));
				circulation.setLoanAllowed(!resultSet.getBoolean("prsn_cirtn_not_brw_ind"));
				circulation.setLocalCode1(resultSet.getInt("prsn_lcl_1st_typ_cde"));
				circulation.setLocalCode2(resultSet.getInt("prsn_lcl_2nd_typ_cde"));
				circulation.setLocalCode3(resultSet.getInt("prsn_lcl_3rd_typ_cde"));
				circulation.setLocalCode4(resultSet.getInt("prsn_lcl_4th_typ_cde"));
				circulation.setMainLibrary(new Library(resultSet.getInt("ORG_NBR")));
				circulation.setExpirationDate(resultSet.getDate("CIR_END_DATE"));
				circulation.setActivationDate(resultSet.getDate("CIR_DTE"));
				result.add(person);
			}
			return new AmicusQueryResponse<Person>(result, howManyBorrowers);
		} catch (SQLException exception) {
			throw exception;
		} catch (Exception exception) {
			throw new SQLException(exception);
		} finally {
			try { resultSet.close(); } catch (Exception e) {}
			try { countResultSet.close(); } catch (Exception e) {}
			try { countStatement.close(); } catch (Exception e) {}
			try { queryStatement.close(); } catch (Exception e) {}
			try { connection.close(); } catch (Exception e) {}
		}
	}


	
    /**
     * Lists, in 1-based inclusive pages, the borrowers of one main library whose surname sort form
     * equals the normalized surname and whose first-name sort form contains the name. The name is
     * only upper-cased, not normalized, although it is compared with the sort-form column.
     */
    public AmicusQueryResponse<Person> findBorrowerBySurnameAndName(String surname, String name, int mainLibraryId, int firstRow,int lastRow) throws SQLException {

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
            surname = AbstractDAO.getNormalizedSortForm(connection, surname);

			 String countQuery = "select count(prsn.prsn_nbr)  from prsn, prsn_role_acs_pnt,prsn_cirtn "+
			"WHERE prsn_cirtn.org_nbr=? AND prsn.prsn_nbr = prsn_role_acs_pnt.prsn_nbr AND prsn_role_acs_pnt.prsn_nbr = prsn_cirtn.prsn_nbr (+) AND prsn_role_acs_pnt.org_nbr=prsn_cirtn.org_nbr (+)  AND prsn_role_typ_cde = 114 AND "+
			"upper(prsn_srnme_srt_form)=? AND upper(prsn_1st_nme_srt_form) LIKE ? ";
			ps1 = connection.prepareStatement(countQuery);
                  	ps1.setInt(1,mainLibraryId);
			ps1.setString(2, surname.toUpperCase());
			// A null name is bound as null, and LIKE null matches nothing, so the count is 0 and
			// EMPTY_RESULT comes back.
			ps1.setString(3, (name!=null ? "%"+name.toUpperCase()+"%" : name));
                  	rs1 = ps1.executeQuery();
			if (rs1.next()) {
				resultCount = rs1.getInt(1);
			}
		/*	Se il risultato della query di conteggio e 0 allora restituiamo una lista vuota e 0 evitando di controllare
		    su ogni variante*/
			if (resultCount==0) { return EMPTY_RESULT; }

            String pageQuery =  "select * from ( select x.*, rownum row_num from (select prsn.prsn_nbr, prsn.prsn_srnme_nme, prsn.prsn_1st_nme, birth_dte, PRSN_CIRTN_BRCDE_NBR,cir_dte, cir_end_date, prsn_cirtn_typ_cde,prsn_role_acs_pnt.org_nbr,prsn_cirtn_blckl_dte,prsn_cirtn_trp_ind,prsn_cirtn_not_brw_ind,PRSN_CIRTN_DLVRY_IND,prsn_lcl_1st_typ_cde,prsn_lcl_2nd_typ_cde,prsn_lcl_3rd_typ_cde,prsn_lcl_4th_typ_cde "+
            "from prsn, prsn_role_acs_pnt,prsn_cirtn WHERE prsn_cirtn.org_nbr=? AND prsn.prsn_nbr = prsn_role_acs_pnt.prsn_nbr AND prsn_role_acs_pnt.prsn_nbr = prsn_cirtn.prsn_nbr (+) AND prsn_role_acs_pnt.org_nbr=prsn_cirtn.org_nbr (+)  AND prsn_role_typ_cde = 114 AND upper(prsn_srnme_srt_form) = ? AND upper(prsn_1st_nme_srt_form) LIKE ? "+
            "order by prsn_srnme_srt_form asc, prsn_1st_nme_srt_form asc )"+
              " x where rownum <= ?)  where row_num >= ?";

			ps2 = connection.prepareStatement(pageQuery);
		  	ps2.setInt(1, mainLibraryId);
		  	ps2.setString(2, surname.toUpperCase());
		  	ps2.setString(3, (name!=null ? "%"+name.toUpperCase()+"%" : name));
			// lastRow goes to the ROWNUM cut and firstRow to the lower bound, as in
			// findBorrowerBySurname.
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
			cir.setBlackList(cir.getBlackListDate()!=null);
			cir.setDelivered(rs2.getBoolean("PRSN_CIRTN_DLVRY_IND"));
			cir.setTrapSet(rs2.getBoolean("prsn_cirtn_trp_ind"));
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
            throw new SQLException(e);
        } finally {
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

        	// The response is built after the finally block. An empty page with a nonzero count is
        	// possible when firstRow lies beyond the total.
        	return (new AmicusQueryResponse<Person>(ret, resultCount));
    }
    
    /**
     * Returns a List of Persons (borrowers) whose surname matches the given one
     * @param surname the last name of the person to be retrieved
     * @return the List of found Persons (borrowers)
     * @throws SQLException
     */
    public List<Person> findBorrowerBySurname(String surname) throws SQLException {

        // Lists, without paging, the borrowers of every library whose surname sort form contains
        // the normalized input. One Person is produced per type 114 role row, so a borrower
        // registered in two libraries appears twice, each time with that library's circulation
        // data.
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
            // The normalized surname is upper-cased and wrapped in % on both sides.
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

        // Same listing as findBorrowerBySurname(String), but matched on the plain first-name
        // column, upper-cased on both sides, not on its sort form; the input is not normalized.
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
        // Hands the date to the stored procedure CIR_DEL_BORROWERS, with the same call text as
        // PROCEDURE_DELETE_BORROWERS. Which rows are deleted is decided by the procedure in the
        // database.
        CallableStatement cs = null;
         Connection conn = null;
        try { 
            conn = datasource.getConnection();
            cs = conn.prepareCall("BEGIN CIR_DEL_BORROWERS(?); END;");
            
     // The date travels as a java.sql.Date built from the given instant.
     cs.setDate(1,new java.sql.Date(endCirculationDate.getTime()));
     cs.execute();
        } catch (SQLException sqle) {
            throw sqle;
        } catch (Exception e) {
            throw new SQLException(e);
        } finally {
            try {
                cs.close();
            } catch (Exception ignore) {
            }
            try {
                conn.close();
            } catch (Exception ignore) {
            }
        }
    }
    
        /**
     * Loads data inherithed (or shared) from other tables
     */
    private void loadInherithedSharedData(Connection connection, Person person) throws SQLException {
        // Runs on the caller's connection and leaves it open, closing only its own statement and
        // result set. It reads the person's first PRSN_CIRTN row in any organisation, so when
        // flags differ between libraries the database decides which one wins; insertCirculation
        // and updateCirculation write the flag to every row. With no row the flag is left alone.
        // Failures propagate unwrapped.
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            
            /**
             * carica il flag di inclusione nel trapSet
             */
            ps = connection.prepareStatement("SELECT * FROM PRSN_CIRTN WHERE PRSN_NBR =?");
            ps.setInt(1, person.getPersonNumber());
            rs = ps.executeQuery();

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
    public int loadLoansCount(Person person, int libraryNbr) throws SQLException {
        // Counts the person's CIRT_ITM rows in one library, and COUNT always returns a row. There
        // is no catch clause, so a SQLException reaches the caller unwrapped.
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
            ps.setInt(2, libraryNbr);
            rs = ps.executeQuery();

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
     * @param libraryNbr
     * @throws java.sql.SQLException
     */
    public void loadPerson(Person person, int libraryNbr) throws SQLException, NoSuchPersonException  {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try { 
            conn = datasource.getConnection();
            
            ps = conn.prepareStatement("SELECT * FROM PRSN A "+
                    "JOIN PRSN_CIRTN C ON A.PRSN_NBR = C.PRSN_NBR "+
                    "LEFT OUTER JOIN RFID.ACCOUNTUTENTIFINALI AUF ON AUF.PRSN_NBR = C.PRSN_NBR "+
                    "WHERE A.PRSN_NBR = ? AND C.ORG_NBR = ?");
                    
            ps.setInt(1, person.getPersonNumber());
            ps.setInt(2, libraryNbr);
            rs = ps.executeQuery();

            // No circulation row for this person in library libraryNbr also ends up here, because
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
            // The title is copied into the circulation's titleType, which is the field
            // updatePerson writes back as the title code.
            cir.setTitleType(person.getTitle());
            
            // TAGID comes from the RFID row joined on person number alone; with rows for several
            // libraries, the first returned row decides which tag is shown.
            cir.setTagRFID(rs.getString("TAGID"));
            
            // Read with getTimestamp, so the time of day is kept, unlike the getDate reads above.
            cir.setLastUpdateDate(rs.getTimestamp("PRSN_CIRTN_UPDT_TMEST"));
            // Overwrites the trap flag just read from this library's row with the value from the
            // person's first circulation row in any organisation.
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
            } catch (Exception ignore) {
            }
            try {
                ps.close();
            } catch (Exception ignore) {
            }
            try {
                conn.close();
            } catch (Exception ignore) {
            }
        }
    }
    
    /**
     * Loads person communication thats are mail and  telephone number.
     * @param person the person that we want to load communication data.
     * @throws SQLException
     */
    public void loadPersonCommunication(Person person) throws SQLException {
        // Loads mail and telephone through the same query as findPersonComunicationByNbr, but
        // without the mobile and SMS preferences; with no PRSN row the person stays unchanged. The
        // upper-case labels EMAIL and TELEPHONE match the lower-case aliases because label lookup
        // ignores case.
        Connection connection = null;

        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            connection = datasource.getConnection();
            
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



	/**
	 * Same address load as findAddressByNbr, but without building addressForm and without
	 * returning the person. Type 7 goes to the main address and type 8 to the other one, and a
	 * later row of the same type replaces an earlier one.
	 */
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
			// Reads notes of every organisation. Only text and number are set on each note, not
			// the organisation or library name that findNotesByNbr fills.
			queryStatement = connection.prepareStatement("SELECT * FROM PRSN_NTE WHERE PRSN_NBR = ?");
			queryStatement.setInt(1, person.getPersonNumber());
			resultSet = queryStatement.executeQuery();
			while (resultSet.next()) {
				note = new Note();
				note.setNote(resultSet.getString("PRSN_NTE_CNTNT_DSC"));
				note.setNoteNbr(resultSet.getInt("PRSN_NTE_NBR"));
				// Notes are appended to the person's existing list, which is not cleared first, so
				// a second call adds the same notes again before sorting.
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

	/**
	 * Any fine with a balance due other than 0, positive or negative, in any organisation makes
	 * this true.
	 */
	public boolean hasFines(Person person) throws SQLException {
		return checkPersonNumberExistence(person.getPersonNumber(),
				"SELECT PRSN_NBR FROM PRSN_FINE WHERE PRSN_NBR = ? AND PRSN_FINE_BLNC_DUE_AMT <> 0");
	}

	public boolean hasCirculationItems(Person person) throws SQLException {
		return checkPersonNumberExistence(person.getPersonNumber(),
				"SELECT PRSN_NBR FROM CIRT_ITM WHERE PRSN_NBR = ?");
	}

	/**
	 * Any role row of the person, whatever its type or organisation, makes this true.
	 */
	public boolean hasOtherRoles(Person person) throws SQLException {
		return checkPersonNumberExistence(person.getPersonNumber(),
				"SELECT PRSN_NBR FROM PRSN_ROLE_ACS_PNT WHERE PRSN_NBR = ?");
	}

	/**
	 * COUNT(*) returns one row even for a person without roles, so the final return 0 applies only
	 * if no row comes back at all.
	 */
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

	/**
	 * Roles whose organisation lacks a name or hierarchy row are not returned, because of the
	 * inner joins. The person number is set from the argument, not read from the row.
	 */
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
	 * The query must have exactly one placeholder, the person number. The result is true as soon
	 * as one row exists, and no further rows are read.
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

	/**
	 * Returns one Fine per fine of the person in one library whose balance due is other than 0.
	 * The amount is the fine's total, PRSN_FINE_TOTL_FINE_AMT, not its balance, read as a double
	 * and tagged "EUR". The first Fine argument is Integer.MIN_VALUE for every row, since no fine
	 * number is selected.
	 */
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
				Money money = new Money(resultSet.getDouble(1), "EUR");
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

	/**
	 * True when the person has a PRSN_INFO_APP row in the given organisation.
	 */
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

	/**
	 * Reads the person's PRSN_INFO row and sets the mobile and the three permissions from
	 * COMM_MOD. Character 0 is SMS, 1 email and 2 print, and anything but '0' means allowed, so
	 * "101" allows SMS and print but not email. A null COMM_MOD leaves the permissions as they
	 * were. A shorter string such as "1" throws ArrayIndexOutOfBoundsException, which comes back
	 * wrapped in a SQLException after the mobile has already been set. No row leaves the person
	 * unchanged.
	 */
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
			if (resultSet.next()) {
				person.setMobile(resultSet.getString("MOBILE"));
				commMod = resultSet.getString("COMM_MOD");
				if (commMod != null) {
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

	/**
	 * Overlays the person with the PRSN_INFO_APP row of one organisation. City, province, postal
	 * code and street go into the existing address object, followed by telephone, mail, mobile and
	 * permissions, with COMM_MOD decoded as in loadMobileAndCommunicationPreferences. Without such
	 * a row, NoSuchPersonException is thrown and the person is left unchanged.
	 */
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
		} catch (NoSuchPersonException e) {
			throw e;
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

	/**
	 * Only person numbers are filled in, and a person with two rows in the organisation appears
	 * twice.
	 */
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

	/**
	 * Encodes the three permissions in the order loadMobileAndCommunicationPreferences decodes
	 * them: SMS, email, print. SMS and print allowed with email denied give "101".
	 */
	protected String buildCommModString(Person person) {
		return String.format("%c%c%c", person.isAllowedSMS() ? '1' : '0', person.isAllowedEmail() ? '1' : '0',
				person.isAllowedPrint() ? '1' : '0');
	}

	/**
	 * Updates the PRSN_INFO row first and inserts one only when the update touched no row. Both
	 * statements write the same mobile and flag string.
	 */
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


	
	/**
	 * Writes the telephone as the communication row with medium 7 and type 7. The current lock
	 * version is read first, defaulting to 1 when there is none, and the next key is the highest
	 * key of any medium plus one, so keys 1 and 2 give 3. An update stores the version plus one
	 * modulo 128, so version 127 becomes 0. Only when no row matched does an insert follow, using
	 * the version as read and the new key.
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
			getVrsnUpStmt = con.prepareStatement("SELECT LCKG_VRSN_UPDT_NBR FROM PRSN_CMCTN WHERE PRSN_NBR=? AND PRSN_CMCTN_MDM_TYP_CDE = ?");
			getVrsnUpStmt.setInt(1, person.getPersonNumber());
			getVrsnUpStmt.setInt(2, 7);
			rsN = getVrsnUpStmt.executeQuery();
			// The version lookup filters on the medium only, so a medium 7 row of another
			// communication type can supply the version even though the update below does not
			// match it.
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
			updateStmt.setString(1,person.getTelephone());
			updateStmt.setInt(2, (vrsnUp+1));
			updateStmt.setInt(3, person.getPersonNumber());
			updateStmt.setInt(4, 7);
			updateStmt.setInt(5, 7);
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
	 * Writes the mail as the communication row with medium 11 and type 1, with the same version
	 * and key handling as insertOrUpdateTelephone. An existing row is always updated, to a single
	 * blank when the mail is null or empty. A new row is inserted only when the update matched
	 * nothing and the mail has non-blank text, so clearing a mail that was never stored writes
	 * nothing.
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
			// A mail of only spaces updates an existing row with those spaces but is not inserted
			// when there is none, because the insert test trims the mail and the update test does
			// not.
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
	 * Returns one LibraryDTO per circulation row of the person, that is one per organisation. The
	 * user type is the short text from T_PRSN_CIRTN_TYP, or null when the code has no entry there.
	 * A person without any circulation row raises NoSuchRecordException instead of getting an
	 * empty list.
	 */
	public List<LibraryDTO> findPersonByNumber(int personNumber) throws SQLException, NoSuchRecordException {
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<LibraryDTO> libraryDTOs = new ArrayList<LibraryDTO>();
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
							+ "WHERE B.PRSN_NBR =?");
			stmt.setInt(1, personNumber);
			rs = stmt.executeQuery();
			while(rs.next()){
				libraryDTO = new LibraryDTO();
				libraryDTO.setActivationDate(rs.getDate("CIR_DTE"));
				libraryDTO.setExpiryDate(rs.getDate("CIR_END_DATE"));
				libraryDTO.setBlackListDate(rs.getDate("PRSN_CIRTN_BLCKL_DTE"));
				libraryDTO.setMainLibrarId(rs.getInt("ORG_NBR"));
				libraryDTO.setTrapSet(rs.getBoolean("PRSN_CIRTN_TRP_IND"));
				libraryDTO.setLoanAllowed(!rs.getBoolean("PRSN_CIRTN_NOT_BRW_IND"));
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
	 * The same read for one organisation: only the first row is used, and no row raises
	 * NoSuchRecordException.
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
				libraryDTO.setLoanAllowed(!rs.getBoolean("PRSN_CIRTN_NOT_BRW_IND"));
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
	 * Inserts one PRSN_INFO_APP row with the values as given; comm_mod is expected in the
	 * three-character form that loadPersonTemporaryInfos decodes. Every failure, SQLException
	 * included, is wrapped in a new SQLException.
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
	    	throw new SQLException(e);
	    } finally{
			try { stmt.close(); } catch (Exception e) { }
			try { con.close(); } catch (Exception e) { }
	    }
	}
	/**
	 * Removes the person's row for one organisation only; deletePersonTemporaryInfos removes the
	 * rows of every organisation.
	 */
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
			// Sets codiceFiscale from PRSN_NIN_TXT of the person's first row; without a row the
			// borrower is left unchanged.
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
