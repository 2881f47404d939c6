package com.welrelin.weloan.shared.core.integration;
import com.welrelin.weloan.shared.integration.AbstractDAO;

/**
 * Redeem the Person entities from the database:
 * Borrower is a type of Person with a role and a circulation record.
 */
public final class PersonDAO extends AbstractDAO {    
    
    // Stored procedure for delete borrowers
    public static final String PROCEDURE_DELETE_BORROWERS = "BEGIN CIR_DEL_BORROWERS(?); END;";
        
    /**
     * This uses Oracle (+) outer-join syntax and keeps only role 114. One row is returned for each
     * organisation the role is attached to, so the same barcode can yield several rows.
     * Unqualified column names depend on each name existing in only one of the joined tables.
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
     * The inner join to PRSN_CIRTN returns nothing for a person with no circulation record. A
     * person with records in several organisations gets one row per record.
     */
    public static final String SELECT_PERSON_BY_NBR = "SELECT A.PRSN_NBR, A.PRSN_1ST_NME, A.PRSN_SRNME_NME, A.PRSN_MDDL_NME, A.BIRTH_DTE, A.CRTN_DATE,"
    		+ "REP_MAIL_IDX, A.PRSN_INITL_NME, A.PRSN_TTL_CDE, A.LANG_PRFNC_CDE, B.PRSN_CIRTN_BRCDE_NBR FROM PRSN A, PRSN_CIRTN B WHERE A.PRSN_NBR = B.PRSN_NBR AND A.PRSN_NBR=?";
    
    // SQL to get circulation information
    public static final String SELECT_PERSON_CIRTN_BY_NBR = "SELECT B.CIR_DTE, B.CIR_END_DATE, B.PRSN_CIRTN_BLCKL_DTE, B.ORG_NBR, B.PRSN_CIRTN_TRP_IND, B.PRSN_CIRTN_NOT_BRW_IND, "
            + "C.TBL_SHRT_FR_TXT "
            + "FROM PRSN_CIRTN B LEFT OUTER JOIN T_PRSN_CIRTN_TYP C ON C.TBL_VLU_CDE= B.PRSN_CIRTN_TYP_CDE "
            + "WHERE B.PRSN_NBR =?";
    
    /**
     * This is the same as SELECT_PERSON_CIRTN_BY_NBR, narrowed to the circulation record of a
     * single organisation.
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
     * Same as SELECT_MATCHING_PEOPLE, but the inner join to LV_USER drops anyone without a row
     * there. The string ends after the role filter with a space so conditions can be appended.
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
     * COUNT(DISTINCT A.PRSN_NBR) keeps people joined to several roles, organisations or accounts
     * from being counted more than once. The trailing space lets callers append further "AND ..."
     * conditions.
     */
    public static final String COUNT_MATCHING_PEOPLE = 
            "SELECT COUNT(DISTINCT A.PRSN_NBR) FROM PRSN A LEFT OUTER JOIN PRSN_ROLE_ACS_PNT B ON A.PRSN_NBR = B.PRSN_NBR "
            + "LEFT OUTER JOIN PRSN_CIRTN C ON C.PRSN_NBR = B.PRSN_NBR AND C.ORG_NBR = B.ORG_NBR "
            + "LEFT OUTER JOIN RFID.ACCOUNTUTENTIFINALI AUF ON AUF.PRSN_NBR = A.PRSN_NBR "
            + "WHERE B.PRSN_ROLE_TYP_CDE = 114 ";
    /**
     * The inner join to LV_USER counts only people who have a row there. The trailing space lets
     * callers append "AND ..." conditions.
     */
    public static final String COUNT_MATCHING_PEOPLE_IN_LIBRIVISION = 
            "SELECT COUNT(DISTINCT A.PRSN_NBR) FROM PRSN A LEFT OUTER JOIN PRSN_ROLE_ACS_PNT B ON A.PRSN_NBR = B.PRSN_NBR"
            + " LEFT OUTER JOIN PRSN_CIRTN C ON C.PRSN_NBR = B.PRSN_NBR AND C.ORG_NBR = B.ORG_NBR "
            + "LEFT OUTER JOIN RFID.ACCOUNTUTENTIFINALI AUF ON AUF.PRSN_NBR = A.PRSN_NBR  "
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
     * MAX over no rows returns one row holding NULL, not zero rows, so callers must handle a null
     * maximum. The maximum spans every ORG_NBR of the person, while the upsert and delete match on
     * ORG_NBR too.
     */
    public static final String MAX_NOTE_NBR = "SELECT MAX(PRSN_NTE_NBR) AS MAX_PRSN_NTE_NBR " +
            "FROM PRSN_NTE WHERE PRSN_NBR = ?";
    /**
     * The key matches the ON clause of UPSERT_PERSON_NOTE, so a note is addressed by person, note
     * number and organisation.
     */
    public static final String DELETE_PERSON_NOTE = "DELETE FROM PRSN_NTE WHERE PRSN_NBR = ? " +
            "AND PRSN_NTE_NBR = ? AND ORG_NBR = ?";
    
    // sql to manage the insert in the below tables
    public static final String INSERT_PRSN = "INSERT INTO PRSN(PRSN_NBR, LCKG_VRSN_UPDT_NBR, PRSN_TTL_CDE, LANG_PRFNC_CDE, PRSN_1ST_NME, PRSN_1ST_NME_SRT_FORM, PRSN_INITL_NME, PRSN_MDDL_NME, PRSN_SRNME_NME, PRSN_SRNME_SRT_FORM, FNC_ACNT_STNDG_IND, PST_EXPTN_IND, GST_EXPTN_IND, PRVCL_SERV_TAX_EXPTN_IND, CRTN_DATE) VALUES (?, 1, ?, ?, ?, ?, ?, ?, ?, ?, '0', '0', '0', '0', ?)";    
    /**
     * A returned row means the person already has a circulation record in that organisation.
     */
    public static final String SELECT_PERSON_NUMBER_FROM_CIRCULATION = "SELECT PRSN_NBR FROM PRSN_CIRTN WHERE PRSN_NBR=? AND ORG_NBR=?";
    /**
     * This filters only on medium type, while UPDATE_CONTACT also matches the contact type, so
     * several rows can come back.
     */
    public static final String SELECT_CONTACT_LCKG_VRSN = "SELECT LCKG_VRSN_UPDT_NBR FROM PRSN_CMCTN WHERE PRSN_NBR=? AND PRSN_CMCTN_MDM_TYP_CDE = ?";
    /**
     * The stored version wraps modulo 128, so it always stays within 0 to 127. For example,
     * binding 127 + 1 = 128 stores 0, and binding 130 stores 2, so any comparison of versions must
     * allow for the wrap.
     */
    public static final String UPDATE_CONTACT = "UPDATE PRSN_CMCTN SET PRSN_CMCTN_NBR = ?, "
                                                + " LCKG_VRSN_UPDT_NBR = MOD(?, 128) "
                                                + "WHERE PRSN_NBR = ? AND PRSN_CMCTN_MDM_TYP_CDE = ? AND "
                                                + " PRSN_CMCTN_TYP_CDE = ?";
    /**
     * NVL turns the empty case into 0, so a person with no contacts yields 0 instead of NULL. Any
     * key derived from this value is therefore always defined.
     */
    public static final String SELECT_CONTACT_NEXT_KEY = "SELECT NVL(MAX(PRSN_CMCTN_KEY_NBR), 0)    L_CMCTN_KEY_NBR FROM PRSN_CMCTN WHERE PRSN_NBR = ?";
    /**
     * The locking version is supplied by the caller here, whereas INSERT_PRSN always writes 1.
     */
    public static final String INSERT_CONTACT = "INSERT INTO PRSN_CMCTN (PRSN_NBR, LCKG_VRSN_UPDT_NBR, PRSN_CMCTN_KEY_NBR, PRSN_CMCTN_NBR, PRSN_CMCTN_MDM_TYP_CDE, PRSN_CMCTN_TYP_CDE) VALUES (?, ?, ?, ?, ?, ?)";
    
    // sql to manage the sms profile and communication modality
    public static final String DELETE_PRSN_INFO = "DELETE FROM SMSLIBRARY.PRSN_INFO WHERE PRSN_NBR = ?";
    /**
     * PRSN_INFO holds at most what the caller inserts per person; this table is read and deleted
     * by PRSN_NBR alone.
     */
    public static final String INSERT_PRSN_INFO = "INSERT INTO SMSLIBRARY.PRSN_INFO (PRSN_NBR, MOBILE, COMM_MOD) VALUES (?, ?, ?)";
    /**
     * If no row exists for the person, this affects zero rows and inserts nothing.
     */
    public static final String UPDATE_PRSN_INFO = "UPDATE SMSLIBRARY.PRSN_INFO SET MOBILE = ?, COMM_MOD = ? WHERE PRSN_NBR = ?";
    /**
     * SELECT * ties readers to the table's current column set and order.
     */
    public static final String SELECT_EACH_PRSN_INFO_APP = "SELECT * FROM SMSLIBRARY.PRSN_INFO_APP  WHERE ORG_NBR = ?";
    /**
     * This deletes the person's rows in every organisation, while SELECT_PRSN_INFO_APP reads one
     * organisation.
     */
    public static final String DELETE_PRSN_INFO_APP = "DELETE FROM SMSLIBRARY.PRSN_INFO_APP WHERE PRSN_NBR = ?";
    /**
     * This is scoped to one person in one organisation.
     */
    public static final String SELECT_PRSN_INFO_APP = "SELECT * FROM SMSLIBRARY.PRSN_INFO_APP WHERE PRSN_NBR = ? AND ORG_NBR = ?";
    /**
     * This reads every column of the person's SMS profile.
     */
    public static final String SELECT_PRSN_INFO = "SELECT * FROM SMSLIBRARY.PRSN_INFO WHERE PRSN_NBR = ?";
    
    // SQL for getting patron fines
    public static final String SELECT_BORROWER_FINES = "SELECT PRSN_FINE_TOTL_FINE_AMT FROM PRSN_FINE WHERE " +
                                                        "PRSN_NBR = ? AND PRSN_FINE_BLNC_DUE_AMT <> 0 AND PRSN_FINE.ORG_NBR = ?";
    
    // Statements used to check the person's unpaid fines, items and roles
    public static final String CHECK_PERSON_HAS_FINES_NOT_PAID = "SELECT PRSN_NBR FROM PRSN_FINE WHERE PRSN_NBR = ? AND PRSN_FINE_BLNC_DUE_AMT <> 0";
    /**
     * Any returned row means the person still has circulation items.
     */
    public static final String CHECK_PERSON_HAS_CIRT_ITEMS = "SELECT PRSN_NBR FROM CIRT_ITM WHERE PRSN_NBR = ?";
    /**
     * Any role counts here, role 114 included.
     */
    public static final String CHECK_PERSON_HAS_OTHER_ROLES = "SELECT PRSN_NBR FROM PRSN_ROLE_ACS_PNT WHERE PRSN_NBR = ?";
    /**
     * This always returns exactly one row, with 0 when the person has no roles.
     */
    public static final String COUNT_PERSON_ROLES = "SELECT COUNT(*) AS ROLES_COUNT FROM PRSN_ROLE_ACS_PNT WHERE PRSN_NBR = ?";
    /**
     * The inner joins drop any role whose organisation lacks a name row or a parent in ORG_HRCHY.
     * An organisation with several parents repeats the role once per parent.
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
     * There is no organisation filter, so the flag changes on every circulation record of the
     * person. UPDATE_PRSN_CIRTN, by contrast, is limited to two organisations.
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
     * TO_NUMBER makes the statement fail when the circulation type bound is not numeric. The loan
     * period is always stored as '0'.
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
     * The person row is removed regardless of organisation, unlike the circulation and role
     * deletes, which take two organisation numbers.
     */
    public static final String DELETE_PRSN = "DELETE FROM PRSN WHERE PRSN_NBR=?";
    /**
     * This removes every contact of the person in all media types.
     */
    public static final String DELETE_PRSN_CMCTN = "DELETE FROM PRSN_CMCTN WHERE PRSN_NBR=?";
    /**
     * This removes every postal address of the person, whatever its type.
     */
    public static final String DELETE_PRSN_PSTL_ADR = "DELETE FROM PRSN_PSTL_ADR WHERE PRSN_NBR=?";
    /**
     * Only role 114 in the two given organisations is removed. Binding the same number twice
     * targets a single organisation.
     */
    public static final String DELETE_PRSN_ROLE_ACS_PNT = "DELETE FROM PRSN_ROLE_ACS_PNT WHERE PRSN_NBR=? AND "
                                                            + "(ORG_NBR=? OR ORG_NBR=?) AND PRSN_ROLE_TYP_CDE=114";
        
}
