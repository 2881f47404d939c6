/*
 * Collects, as string constants of one interface, the SQL that the integration layer runs against
 * an Oracle schema: joins use the (+) outer-join form, paging uses ROWNUM, and stored procedures
 * are called through anonymous begin/end blocks. Interface fields are implicitly public, static
 * and final, so every constant is a compile-time string with no shared mutable state. Callers bind
 * each '?' by position, left to right, so the order of placeholders in a string is part of its
 * contract. A few strings are fragments that must be combined before use:
 * BASE_COUNT_ACTIVE_TIME_HOLDS is extended by the COUNT_* constants, PAGED_QUERY_PART_1 and
 * PAGED_QUERY_PART_2 wrap another query, and SELECT_SUMMARY_COPIES and
 * SELECT_STATUS_COPY_USER_PERSON_NUMBER expect conditions appended at their end.
 */
package com.welrelin.weloan.shared.core.integration;

/**
 * SQL commands executed by the integration layer.
 */
public interface SqlCommand {

    // PRSN TABLE
    String SELECT_INFO_PERSON_BY_NBR = "SELECT DISTINCT P.PRSN_SRNME_NME surname, P.PRSN_1ST_NME name, PC.email email, TE.telefono telephone " +
        "FROM PRSN P, " +
        "(select PRSN_NBR, PRSN_CMCTN_NBR email from PRSN_CMCTN where PRSN_CMCTN_MDM_TYP_CDE=11 ) PC, " +
        "(select PRSN_NBR, PRSN_CMCTN_NBR telefono from PRSN_CMCTN where PRSN_CMCTN_MDM_TYP_CDE=7 and PRSN_CMCTN_MDM_TYP_CDE(+)=7) TE " +
        "WHERE P.PRSN_NBR=PC.PRSN_NBR(+) AND P.PRSN_NBR=TE.PRSN_NBR(+) AND P.PRSN_NBR = ?";
    
    /**
     * Binds one value, the RFID tag, and keeps only people with role code 114. PRSN_CIRTN is
     * outer-joined on both person and organisation, so a person with no circulation record for the
     * role's organisation still comes back, with null barcode, dates, type and local codes. One
     * row is produced per matching role organisation.
     */
    String SELECT_PERSON_BY_TAGID = "SELECT "+
        "PRSN.PRSN_NBR, "+
        "PRSN.PRSN_SRNME_NME, "+
        "PRSN.PRSN_1ST_NME, "+
        "BIRTH_DTE, "+
        "PRSN_CIRTN_BRCDE_NBR,"+
        "CIR_DTE, "+
        "CIR_END_DATE, "+
        "PRSN_CIRTN_TYP_CDE," +
        "PRSN_ROLE_ACS_PNT.ORG_NBR," +
        "PRSN_CIRTN_BLCKL_DTE," +
        "PRSN_CIRTN_TRP_IND," +
        "PRSN_CIRTN_NOT_BRW_IND," +
        "PRSN_LCL_1ST_TYP_CDE," +
        "PRSN_LCL_2ND_TYP_CDE," +
        "PRSN_LCL_3RD_TYP_CDE," +
        "PRSN_LCL_4TH_TYP_CDE " +
        "FROM PRSN, PRSN_ROLE_ACS_PNT,PRSN_CIRTN, RFID.ACCOUNTUTENTIFINALI UTENTE "+
        "WHERE  PRSN_ROLE_TYP_CDE = 114  AND UTENTE.TAGID=?"+
        " AND PRSN_CIRTN.PRSN_NBR = UTENTE.PRSN_NBR (+)"+
        " AND PRSN.PRSN_NBR = PRSN_ROLE_ACS_PNT.PRSN_NBR"+
        " AND PRSN_ROLE_ACS_PNT.PRSN_NBR = PRSN_CIRTN.PRSN_NBR (+)"+
        " AND PRSN_ROLE_ACS_PNT.ORG_NBR=PRSN_CIRTN.ORG_NBR (+)";


    // GESTIONE DOMICILIO E RESIDENZA

    String SELECT_DOMICILE_RESIDENCE_ADDRESS_BY_PRSN_NBR = "SELECT PRSN_PSTL_ADR_TYP_CDE,"+
        "PSTL_ADR_PSTL_CDE,"+
        "PSTL_ADR_CTY_NME,"+
        "PSTL_ADR_ST_NME,"+
        "PSTL_ADR_ST_NBR,"+
        "PSTL_ADR_ST_TYP_CDE,"+
        "PSTL_ADR_RM_NBR,"+
        "PSTL_ADR_FLR_NBR,"+
        "PSTL_ADR_ST_DRCTN_CDE,"+
        "ADR_PROV_TRTRY_STATE_CDE,"+
        "PSTL_ADR_CNTRY_CDE,"+
        "PSTL_ADR_RGN_CDE,"+
        "PSTL_ADR_GEOG_CDE "+
        "FROM PRSN_PSTL_ADR "+
        "WHERE PRSN_PSTL_ADR_TYP_CDE IN (7,8) AND PRSN_NBR =?";

    // GESTIONE CIRTN (BORROWERS)
    String SELECT_PRSN_CIRTN_BY_NBR = "SELECT "+
        "PRSN_NBR, "+
        "PRSN_CIRTN_BRCDE_NBR, "+
        "PRSN_CIRTN_LCL_NBR ,"+
        "PRSN_LCL_1ST_TYP_CDE ,"+
        "PRSN_LCL_2ND_TYP_CDE ,"+
        "PRSN_LCL_3RD_TYP_CDE ,"+
        "PRSN_LCL_4TH_TYP_CDE ,"+
        "PRSN_CIRTN_TYP_CDE, "+
        "PRSN_CIRTN_SMRY_TXT, "+
        "PRSN_CIRTN_UPDT_TMEST ,"+
        "PRSN_CIRTN_BLCKL_DTE ,"+
        "PRSN_CIRTN_DLVRY_IND ,"+
        "PRSN_CIRTN_NOT_BRW_IND ,"+
        "PRSN_CIRTN_TRP_IND, " +
        "CIR_DTE, "+
        "CIR_END_DATE FROM PRSN_CIRTN WHERE PRSN_NBR =? AND ORG_NBR=?";

    /**
     * Two scalar COUNT subqueries are cross-joined, so the result is always exactly one row with
     * FINESNOPAID and FINESPAID, even when there are no fines (0 and 0). There are six
     * placeholders: person, org, org, then person, org, org again. For example, fines with
     * balances 5, 0 and 0 in either org give FINESNOPAID 1 and FINESPAID 2. A negative balance
     * falls in neither count.
     */
    String SELECT_COUNT_FINES_BY_NBR = "SELECT * FROM (SELECT COUNT(*) FINESNOPAID FROM PRSN_FINE WHERE PRSN_NBR =? AND prsn_fine_blnc_due_amt > 0 AND ( ORG_NBR = ? or ORG_NBR = ? )), " +
                                  "(SELECT COUNT(*) FINESPAID FROM PRSN_FINE WHERE PRSN_NBR = ? AND prsn_fine_blnc_due_amt = 0 AND  ( ORG_NBR = ? or ORG_NBR = ? ))";

    /**
     * Returns every note row for the person, across all organisations, since only PRSN_NBR is
     * filtered.
     */
    String SELECT_NOTES_BY_NBR = "SELECT * FROM PRSN_NTE WHERE PRSN_NBR = ?";

    /**
     * Bind order is person number, note number, note text, organisation. The note number is
     * supplied by the caller, not generated here.
     */
    String INSERT_NOTES = "INSERT INTO AMICUS.PRSN_NTE (PRSN_NBR, PRSN_NTE_NBR, PRSN_NTE_CNTNT_DSC,ORG_NBR ) VALUES (?,?,?,?)";

    /**
     * Binds person then copy id and only matches fines with no final payment date, so settled
     * fines for the same copy are skipped. Several open fines for one copy each yield a row.
     */
    String SELECT_FINE_BY_PERSON_AND_COPY_ID = "select PF.PRSN_FINE_NBR, PF.PRSN_FINE_TOTL_FINE_AMT from AMICUS.PRSN_FINE PF where PF.PRSN_NBR = ? AND PF.CPY_ID_NBR = ? AND PF.PRSN_FINE_FNL_PAYMT_DTE IS NULL";


    // CCK SEARCH COPY BY BARCODE
    String SELECT_COPY_BY_BARCODE_NBR_IN_CIRT_ITM = "select CI.CPY_ID_NBR CPY_ID_NBR, CI.BIB_ITM_NBR BIB_ITM_NBR, CI.ORG_NBR BRANCH, CI.CIRT_ITM_CHCKIN_BRNCH CHECKIN_BRANCH, " +
                                                    "CP.ORG_NBR MAIN, CP.LOAN_PRD_CDE LOAN_CDE, CI.BRCDE_NBR CPY_BRCDE_NBR, CI.CIRT_ITM_CHRG_OUT_DTE CHRG_OUT_DTE, CI.CIRT_ITM_DUE_DTE " +
                                                    "DUE_DTE, CI.PRSN_NBR PRSN_NBR, CI.CIRT_ITM_ILL_IND ILL_FLAG, CI.CIRT_ITM_TRNST_IND TRANSIT_FLAG " +
                                                    "from AMICUS.CIRT_ITM CI, AMICUS.CPY_ID CP where CI.BRCDE_NBR = ? and CI.CPY_ID_NBR = CP.CPY_ID_NBR";

    /**
     * Binds copy id then organisation and removes the copy's circulation row for that organisation
     * only.
     */
    String REMOVE_COPY_IN_CIRT_ITEM = "delete from AMICUS.CIRT_ITM CI where CI.CPY_ID_NBR = ? and CI.ORG_NBR = ?";

    /**
     * Six placeholders: the new person, transit indicator and check-in branch first, then the key
     * columns copy id, bib item number and organisation. Rows are matched on all three keys, so a
     * wrong organisation updates nothing.
     */
    String UPDATE_COPY_IN_CIRT_ITEM = "update AMICUS.CIRT_ITM set PRSN_NBR = ?, CIRT_ITM_TRNST_IND = ?, " +
                                      "CIRT_ITM_CHCKIN_BRNCH = ? WHERE CPY_ID_NBR = ? and BIB_ITM_NBR = ? and ORG_NBR = ?";

    /**
     * Twelve placeholders in column order: org, bib item, copy id, person, barcode, status type,
     * charge-out date, due date, renewal count, extended-loan indicator, ILL indicator, transit
     * indicator.
     */
    String INSERT_COPY_IN_CIRT_ITEM = "INSERT INTO AMICUS.CIRT_ITM(org_nbr,bib_itm_nbr,cpy_id_nbr,prsn_nbr,brcde_nbr,cirtn_stats_typ_cde,cirt_itm_chrg_out_dte,cirt_itm_due_dte, " +
                                       "CIRT_ITM_RNWL_CNTER_CNT, CIRT_ITM_EXTD_LOAN_IND, CIRT_ITM_ILL_IND,CIRT_ITM_TRNST_IND) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";

    // CIRCULATION - CHECK OUT (CCK)

    String SELECT_COPY_CHECKOUT = "select distinct PL.ORG_LOAN_REG_TME_CNT ,CI.BRCDE_NBR,SF.SHLF_LIST_STRNG_TEXT,CI.CPY_ID_NBR,CI.BIB_ITM_NBR " +
                               " from AMICUS.CPY_ID CI, AMICUS.SHLF_LIST SF, AMICUS.ORG_LOAN_PLCY PL  " +
                               " where CI.BRCDE_NBR=? AND CI.SHLF_LIST_KEY_NBR=SF.SHLF_LIST_KEY_NBR AND " +
                               " CI.LOAN_PRD_CDE=PL.LOAN_PRD_CDE AND PL.ORG_NBR = ? and PL.PRSN_CIRTN_TYP_CDE =?";


    /**
     * Binds one organisation. ORG_NME is joined twice, once for the org itself and once for its
     * parent. Both are inner joins, so no row comes back if either name is missing. For a main
     * library, whose parent is itself, the branch and main name columns hold the same values.
     */
    String SELECT_LIBRARY_BRANCH_AND_MAIN = "select H.ORG_NBR ID, H.PARNT_ORG_NBR ID_MAIN, N.ORG_ENG_NME NME_ENG, N.ORG_FR_NME NME_ITA, NM.ORG_ENG_NME NME_ENG_MAIN, NM.ORG_FR_NME NME_ITA_MAIN " +
                                            "from ORG_HRCHY H, ORG_NME N, ORG_NME NM where H.ORG_NBR = ?" +
                                            " AND H.ORG_NBR = N.ORG_NBR AND H.PARNT_ORG_NBR = NM.ORG_NBR";

    /**
     * Binds a user name and returns that account's stored AMI_PWD value alongside the name; the
     * comparison with the entered password happens outside this query.
     */
    String SELECT_USER_PASSWD = "SELECT USR_NME, AMI_PWD " +
                                "FROM USR_ACNT_SEC " +
                                "WHERE USR_NME = ?";

    /**
     * Binds a user name and only reads access points under the application list key 'cir'. A user
     * with several authorisation levels under that key produces one row per level.
     */
    String SELECT_USER_ACCOUNT = "SELECT acnt.USR_NME, acnt_lvl.APLTN_AUTH_LVL_KEY_NBR, acnt.ORG_NBR " +
                                 "FROM USR_ACNT acnt, ACNT_APLTN_LIST_ACS_PNT acnt_lvl " +
                                 "WHERE acnt.USR_NME = ? AND acnt.USR_NME = acnt_lvl.USR_NME AND APLTN_LIST_KEY_NME = 'cir'";


    // Informations selects


    String SELECT_BRANCH_VALUES = "select * from ORG_NME";

    /**
     * Lookup with no filter or ORDER BY, so row order is whatever the database returns.
     */
    String SELECT_SHELFLIST_TYPE_VALUES = "select * from T_SHLF_LIST_TYP";


    // - SUMMARY -----------------------------
    String SELECT_STATUS_SUMMARY = "select prsn.prsn_1st_nme as name,prsn.prsn_srnme_nme as surname,hdg.TTL_HDG_SRT_FORM as title,cirt.cirt_itm_chrg_out_dte as date_out,cirt.cirt_itm_due_dte as date_due  "+
                                   "from CIRT_ITM cirt,CPY_ID cpy,PRSN_CIRTN prsn_cirtn,PRSN prsn, TTL_HDG hdg, TTL_ACS_PNT acs where prsn_cirtn.prsn_nbr=cirt.prsn_nbr and prsn.prsn_nbr=cirt.prsn_nbr and cpy.cpy_id_nbr=cirt.cpy_id_nbr and cirt.bib_itm_nbr=acs.bib_itm_nbr and hdg.ttl_hdg_nbr=acs.ttl_hdg_nbr ";


    // Gestione DELETE

    String DELETE_PRSN_BY_PRSN_NBR = "DELETE FROM PRSN WHERE PRSN_NBR = ?";

    /**
     * Removes every circulation record of the person in all organisations, not only one.
     */
    String DELETE_PRSN_CIRTN_BY_PRSN_NBR = "DELETE FROM PRSN_CIRTN WHERE PRSN_NBR = ?";

    /**
     * Removes all communication rows of the person, which SELECT_INFO_PERSON_BY_NBR reads for
     * email and telephone.
     */
    String DELETE_PRSN_CMCTN_BY_PRSN_NBR = "DELETE FROM PRSN_CMCTN WHERE PRSN_NBR = ?";

    /**
     * Removes all postal addresses of the person, both type codes read by
     * SELECT_DOMICILE_RESIDENCE_ADDRESS_BY_PRSN_NBR and any others.
     */
    String DELETE_PRSN_PSTL_ADR_BY_PRSN_NBR = "DELETE FROM PRSN_PSTL_ADR WHERE PRSN_NBR = ?";

    /**
     * Removes every fine of the person whatever its balance, paid or unpaid.
     */
    String DELETE_PRSN_FINE_BY_PRSN_NBR = "DELETE FROM PRSN_FINE WHERE PRSN_NBR = ?";

    /**
     * Removes the payment rows tied to the person's fines.
     */
    String DELETE_PRSN_FINE_PAYMT_BY_PRSN_NBR = "DELETE FROM PRSN_FINE_PAYMT WHERE PRSN_NBR = ?";

    /**
     * Removes the person's group access points.
     */
    String DELETE_PRSN_GRP_ACS_PNT_BY_PRSN_NBR = "DELETE FROM PRSN_GRP_ACS_PNT WHERE PRSN_NBR = ?";

    /**
     * Removes the person's role access points, including the role 114 rows that the borrower
     * searches require.
     */
    String DELETE_PRSN_ROLE_ACS_PNT_BY_PRSN_NBR = "DELETE FROM PRSN_ROLE_ACS_PNT WHERE PRSN_NBR = ?";

    /**
     * Removes the person's specialty code rows; like the other deletes, it binds only the person
     * number.
     */
    String DELETE_PRSN_SPCTY_CDE_BY_PRSN_NBR = "DELETE FROM PRSN_SPCTY_CDE WHERE PRSN_NBR = ?";

    /**
     * Binds a cutoff date then an organisation; the comparison is strict, so a record ending
     * exactly on the cutoff is not returned. DISTINCT collapses duplicate person numbers.
     */
    String SELECT_OBSOLETE_BORROWERS = "SELECT DISTINCT PRSN_NBR FROM PRSN_CIRTN WHERE CIR_END_DATE < ? AND ORG_NBR = ?";

    /**
     * Same text as SELECT_BRANCH_VALUES; both read every ORG_NME row in no set order.
     */
    String SELECT_BRANCH_LIST = "select * from ORG_NME";

    /**
     * Unfiltered lookup of loan period rows; the description column that SELECT_COPY_INFORMATION
     * shows for a copy comes from this table.
     */
    String SELECT_LOAN_TYPE_VALUES = "select * from T_LOAN_PRD";

    /**
     * Binds borrower barcode then organisation. Addresses are outer-joined, so a borrower with no
     * address still appears with null city and street, while one with several addresses produces
     * one row per address.
     */
    String SELECT_PERSON_BY_PRSN_CIRTN_BRCDE_NBR = "select prsn.prsn_nbr,prsn.prsn_1st_nme as name,prsn.prsn_srnme_nme as surname,adr.pstl_adr_cty_srt_form as city,adr.pstl_adr_st_nme as street"+
        " from prsn_cirtn cirtn, prsn prsn,prsn_pstl_adr adr where prsn.prsn_nbr=cirtn.prsn_nbr and prsn.prsn_nbr=adr.prsn_nbr (+)"+
        " and cirtn.PRSN_CIRTN_BRCDE_NBR = ? and cirtn.org_nbr=?";


    /**
     * Binds a user name and returns the name and number of the organisation stored on that
     * account; no row means the account has no matching organisation.
     */
    String SELECT_BRANCH_USER = "select nme.org_fr_nme branch_name,nme.org_nbr branch_id from USR_ACNT acnt,org_nme nme where acnt.usr_nme=? and nme.org_nbr=acnt.org_nbr";

    // copies INFO

    String SELECT_COPY_INFORMATION = "select DISTINCT NVL(copia.tagid, ' ') tagid,copy.cpy_nbr_dsc,copy.ill_cde, copy.cpy_rmrk_nte, copy.crtn_dte,copy.trstn_dte,"+
        "copy.hldg_acsn_list_cde,copy.HLDG_SBCPT_STUS_CDE,copy.HLDG_RTNTN_CDE, copy.HLDG_SRS_TRMT_CDE,copy.HLDG_STUS_TYP_CDE,copy.HLDG_LVL_OF_DTL_CDE,"+
        " copy.DYNIX_SRL_ID_NBR,copy.shlf_list_key_nbr as shelf_list_id_number, copy.cpy_stmt_txt for_posseduto, loan.tbl_shrt_fr_txt loan, shlf.shlf_list_srt_form shlf_name,"+
        " nme.org_fr_nme as branch_name,copy.brcde_nbr as barcode, copy.bib_itm_nbr as amicus_number,copy.cpy_id_nbr as copy_id, hdg.ttl_hdg_srt_form as title,copy.org_nbr as org_nbr," +
        " copy.brnch_org_nbr as branch_org_nbr, copy.loan_prd_cde as loan_prd_cde, copy.lctn_nme_cde as lctn_nme_cde, copy.orgnl_org_nbr as  orgnl_org_nbr"+
        " from cpy_id copy LEFT OUTER JOIN rfid.copia copia on copy.cpy_id_nbr=copia.cpy_id_nbr"+
        " LEFT OUTER JOIN ttl_acs_pnt pnt on copy.bib_itm_nbr=pnt.bib_itm_nbr"+
        " LEFT OUTER JOIN ttl_hdg hdg  on  pnt.ttl_hdg_nbr=hdg.ttl_hdg_nbr"+
        " LEFT OUTER JOIN org_nme nme  on  nme.org_nbr=copy.brnch_org_nbr"+
        " LEFT OUTER JOIN shlf_list shlf on  shlf.shlf_list_key_nbr=copy.shlf_list_key_nbr"+
        " LEFT OUTER JOIN t_loan_prd loan on  loan.tbl_vlu_cde=copy.loan_prd_cde"+
        " where (copy.brcde_nbr=? and copy.bib_itm_nbr=0) or (copy.brcde_nbr=? "+
        " and copy.org_nbr=? and pnt.ttl_fnctn_cde=1)";

    /**
     * Three placeholders: tag, tag, organisation. A copy with bib item number 0 matches by tag
     * alone, while any other copy must also belong to the organisation and have a title access
     * point with function code 1. NVL turns a missing tag into a single space. The select list and
     * joins mirror SELECT_COPY_INFORMATION, which matches on barcode instead.
     */
    String SELECT_COPY_INFORMATION_BY_TAGID = "select DISTINCT NVL(copia.tagid, ' ') tagid,copy.cpy_nbr_dsc,copy.ill_cde, copy.cpy_rmrk_nte, copy.crtn_dte,copy.trstn_dte,"+
        "copy.hldg_acsn_list_cde,copy.HLDG_SBCPT_STUS_CDE,copy.HLDG_RTNTN_CDE, copy.HLDG_SRS_TRMT_CDE,copy.HLDG_STUS_TYP_CDE,copy.HLDG_LVL_OF_DTL_CDE,"+
        " copy.DYNIX_SRL_ID_NBR,copy.shlf_list_key_nbr as shelf_list_id_number, copy.cpy_stmt_txt for_posseduto, loan.tbl_shrt_fr_txt loan, shlf.shlf_list_srt_form shlf_name,"+
        " nme.org_fr_nme as branch_name,copy.brcde_nbr as barcode, copy.bib_itm_nbr as amicus_number,copy.cpy_id_nbr as copy_id, hdg.ttl_hdg_srt_form as title,copy.org_nbr as org_nbr," +
        " copy.brnch_org_nbr as branch_org_nbr, copy.loan_prd_cde as loan_prd_cde, copy.lctn_nme_cde as lctn_nme_cde, copy.orgnl_org_nbr as  orgnl_org_nbr"+
        " from cpy_id copy LEFT OUTER JOIN rfid.copia copia on copy.cpy_id_nbr=copia.cpy_id_nbr"+
        " LEFT OUTER JOIN ttl_acs_pnt pnt on copy.bib_itm_nbr=pnt.bib_itm_nbr"+
        " LEFT OUTER JOIN ttl_hdg hdg  on  pnt.ttl_hdg_nbr=hdg.ttl_hdg_nbr"+
        " LEFT OUTER JOIN org_nme nme  on  nme.org_nbr=copy.brnch_org_nbr"+
        " LEFT OUTER JOIN shlf_list shlf on  shlf.shlf_list_key_nbr=copy.shlf_list_key_nbr"+
        " LEFT OUTER JOIN t_loan_prd loan on  loan.tbl_vlu_cde=copy.loan_prd_cde"+
        " where (copia.tagid=? and copy.bib_itm_nbr=0) or (copia.tagid=?"+
        " and copy.org_nbr=?  and pnt.ttl_fnctn_cde=1)";

    /**
     * Binds the new barcode first and the current one second, and rewrites every copy that carries
     * the current value. SELECT_EXISTS_COPY_BARCODE can tell whether the new value is already in
     * use.
     */
    String UPDATE_COPY_BARCODE = "UPDATE CPY_ID set brcde_nbr = ? where  brcde_nbr=?";

    /**
     * Same pattern for borrowers: new barcode first, current barcode second, applied to every
     * circulation record with that barcode.
     */
    String UPDATE_USER_BARCODE = "UPDATE PRSN_CIRTN set PRSN_CIRTN_BRCDE_NBR = ? where  PRSN_CIRTN_BRCDE_NBR=?";

    /**
     * Existence check: any returned row means the borrower barcode is taken, in any organisation.
     */
    String SELECT_EXISTS_USER_BARCODE = "Select * from PRSN_CIRTN where PRSN_CIRTN_BRCDE_NBR=?";

    /**
     * Existence check across all organisations; SELECT_EXISTS_COPY_BARCODE_BY_PARENT_ORG_NBR
     * narrows it to one organisation.
     */
    String SELECT_EXISTS_COPY_BARCODE = "Select * from CPY_ID where  brcde_nbr=?";

    // ciclo di fine giornata
    String PROCEDURE_CLEANUP_PRINTED_OVERDUES = "begin Cir_Pr_Cleanup_Ovrd_Prcsg(?, ?); end;";

    /**
     * Binds an organisation and keeps only rows whose print indicator is 1, the rows
     * PROCEDURE_CLEANUP_PRINTED_OVERDUES works on.
     */
    String SELECT_PRINTED_OVRD = "SELECT * FROM S_OVRD_PRCSG WHERE OVRD_PRCSG_PRNT_IND = 1 AND ORG_NBR = ?";

    // gestione librerie e apertura biblioteche
    String SELECT_MAIN_LIBRARIES = "SELECT ORG_NME.ORG_NBR, ORG_NME.ORG_FR_NME FROM ORG_NME, ORG_HRCHY WHERE ORG_HRCHY.ORG_NBR=ORG_HRCHY.PARNT_ORG_NBR AND ORG_HRCHY.ORG_NBR=ORG_NME.ORG_NBR";

    /**
     * Binds the main library number and excludes the row where org equals parent, so the main
     * library itself is not listed among its branches.
     */
    String SELECT_BRANCHES_BY_MAIN_LIBRARY = "SELECT ORG_NME.ORG_NBR, ORG_NME.ORG_FR_NME FROM ORG_NME, ORG_HRCHY WHERE ORG_HRCHY.PARNT_ORG_NBR=? AND ORG_HRCHY.ORG_NBR<>ORG_HRCHY.PARNT_ORG_NBR AND ORG_HRCHY.ORG_NBR=ORG_NME.ORG_NBR";

    /**
     * One row per weekday for the organisation, sorted by weekday code so callers can index the
     * result in day order.
     */
    String SELECT_WEEKLY_HOURS_SETTINGS = "SELECT * FROM ORG_HRS_OPRTN WHERE ORG_NBR=? ORDER BY ORG_HRS_OPRTN_WKDAY_CDE";

    /**
     * Binds one organisation. The base hours table is outer-joined on org and weekday, so every
     * extended row appears even when no base row exists for that day, with OVR_NGHT_LOAN_DUE_TME
     * then null. Output is sorted by weekday code.
     */
    String SELECT_WEEKLY_HOURS_SETTINGS_WITH_EXT = "SELECT ORG_HRS_OPRTN_EXT.*, OVR_NGHT_LOAN_DUE_TME FROM ORG_HRS_OPRTN_EXT,ORG_HRS_OPRTN WHERE ORG_HRS_OPRTN_EXT.ORG_NBR=? AND ORG_HRS_OPRTN_EXT.ORG_NBR=ORG_HRS_OPRTN.ORG_NBR(+) "+
        "AND ORG_HRS_OPRTN_EXT.ORG_HRS_OPRTN_WKDAY_CDE=ORG_HRS_OPRTN.ORG_HRS_OPRTN_WKDAY_CDE(+) ORDER BY ORG_HRS_OPRTN_EXT.ORG_HRS_OPRTN_WKDAY_CDE";

    /**
     * Unfiltered read of the LIBRIVISION group table; SELECT_LV_GROUP reads a single group by
     * number.
     */
    String SELECT_LV_GROUPS = "SELECT * FROM LIBRIVISION.LV_GROUP";

    /**
     * Unfiltered read of the LIBRIVISION database table; SELECT_LV_DATABASE reads a single entry.
     */
    String SELECT_LV_DB = "SELECT * FROM LIBRIVISION.LV_DATABASE";

    /**
     * Binds a user number and returns one DB_NBR per linked database, for lookup through
     * SELECT_LV_DATABASE.
     */
    String SELECT_LV_USER_DATABASE = "SELECT DB_NBR FROM LIBRIVISION.LV_USER_DATABASE WHERE USR_NBR = ?";

    /**
     * Binds a user number and returns one GRP_NBR per group membership, for lookup through
     * SELECT_LV_GROUP.
     */
    String SELECT_LV_USER_GROUPS = "SELECT GRP_NBR FROM LIBRIVISION.LV_USER_GROUP WHERE USR_NBR = ?";

    /**
     * Binds login first and password second; the password column is compared inside the query, so
     * an unmatched pair returns no row.
     */
    String SELECT_LV_USER  = "SELECT * FROM LIBRIVISION.LV_USER WHERE LOGIN = ? AND PASSWORD = ?";

    /**
     * Binds one group number; pairs with the numbers from SELECT_LV_USER_GROUPS.
     */
    String SELECT_LV_GROUP = "SELECT * FROM LIBRIVISION.LV_GROUP WHERE GRP_NBR = ?";

    /**
     * Binds one database number; pairs with the numbers from SELECT_LV_USER_DATABASE.
     */
    String SELECT_LV_DATABASE = "SELECT * FROM LIBRIVISION.LV_DATABASE WHERE DB_NBR = ?";

    /**
     * Creates a copy with bib item number 0 and shelf list key 0, so it is tied to no title and is
     * found by the bib_itm_nbr=0 branch of SELECT_COPY_INFORMATION. Ten placeholders in order:
     * copy id, org, branch org, barcode, transition date, creation date, loan period code, remark
     * sort form, remark, statement text. Every other code column is a fixed '0' or 0.
     */
    String INSERT_NOT_LABELLED_COPY = "insert into cpy_id(bib_itm_nbr, cpy_id_nbr, shlf_list_key_nbr, "+
        "org_nbr, brnch_org_nbr, brcde_nbr, trstn_dte, crtn_dte, ill_cde, "+
        "hldg_rtntn_cde, loan_prd_cde, hldg_srs_trmt_cde, hldg_stus_typ_cde, "+
        "lctn_nme_cde, hldg_lvl_of_dtl_cde, cpy_rmrk_nte_srt_form, cpy_rmrk_nte, "+
        "cpy_stmt_txt) values (0, ?, 0, ?, ?, ?,?, ?, '0', '0', ?, "+
        "'0', '0', 0, '0', ?, ?, ?)";

    /**
     * Binds an organisation and returns its parent; for a main library the parent is itself, so
     * the same number comes back.
     */
    String SELECT_MAIN_LIBRARY = "SELECT PARNT_ORG_NBR FROM org_hrchy where org_nbr=?";

    /**
     * Dates are passed as eight-digit year-month-day strings and converted with TO_DATE. The range
     * is inclusive at the start and exclusive at the end, so one day is covered by passing that
     * day and the following one. Third placeholder is the organisation.
     */
    String SELECT_CLOSED_DATES = "SELECT ORG_DTE_CLSE_DTE,GNRL_STNG_IND FROM ORG_DTE_CLSE WHERE ORG_DTE_CLSE_DTE >= TO_DATE(?,'yyyymmdd') AND ORG_DTE_CLSE_DTE < TO_DATE(?,'yyyymmdd') AND ORG_NBR=?";

    /**
     * Returns a row only when the organisation is its own parent, which is how main libraries are
     * recognised here and in SELECT_MAIN_LIBRARIES.
     */
    String IS_MAIN_LIBRARY = "SELECT * FROM ORG_HRCHY WHERE ORG_NBR=? AND ORG_NBR=PARNT_ORG_NBR";

    /**
     * Binds the main library then a date, and deletes that date for every organisation whose
     * parent is the main library. Since a main library is its own parent, its own closure row is
     * removed too.
     */
    String DELETE_CLOSED_DATES_ON_HIERARCHY = "DELETE FROM ORG_DTE_CLSE WHERE ORG_NBR IN (SELECT ORG_NBR FROM ORG_HRCHY WHERE PARNT_ORG_NBR=?) AND ORG_DTE_CLSE_DTE=?";

    /**
     * Binds org then date and removes a single closure row, leaving the rest of the hierarchy
     * untouched.
     */
    String DELETE_CLOSED_DATE_ON_BRANCH = "DELETE FROM ORG_DTE_CLSE WHERE ORG_NBR =? AND ORG_DTE_CLSE_DTE=?";

    /**
     * Binds org, closure date and general indicator; SELECT_CLOSED_DATES reads the indicator back
     * as GNRL_STNG_IND.
     */
    String INSERT_CLOSURE_DATE = "INSERT INTO ORG_DTE_CLSE (ORG_NBR,ORG_DTE_CLSE_DTE,GNRL_STNG_IND) VALUES (?,?,?)";

    /**
     * Returns only the overnight and mail-delay counts; SELECT_LIBRARY_GENERAL_SETTINGS reads the
     * full row.
     */
    String SELECT_LIBRARY_SETTINGS = "SELECT LIB_OVR_NGHT_TME_CNT, LIB_MAIL_DELAY_TME_CNT FROM LIB_SETNG WHERE ORG_NBR=?";

    /**
     * Removes all weekday rows of the organisation, so replacing the weekly schedule means running
     * this and then INSERT_DAILY_SETTINGS once per day.
     */
    String DELETE_ORG_WEEKLY_SETTINGS = "DELETE FROM ORG_HRS_OPRTN WHERE ORG_NBR=?";

    /**
     * Binds org, weekday code, opening time, closing time, overnight loan due time; one insert per
     * weekday after DELETE_ORG_WEEKLY_SETTINGS.
     */
    String INSERT_DAILY_SETTINGS = "INSERT INTO ORG_HRS_OPRTN (ORG_NBR, ORG_HRS_OPRTN_WKDAY_CDE, ORG_HRS_OPRTN_OPNG_TME, ORG_HRS_OPRTN_CLSG_TME,OVR_NGHT_LOAN_DUE_TME) VALUES (?,?,?,?,?)";

    /**
     * Binds overnight count, mail delay count, then org. An org with no LIB_SETNG row is left
     * unchanged; INSERT_LIBRARY_SETTINGS covers that case.
     */
    String UPDATE_LIBRARY_SETTINGS = "UPDATE LIB_SETNG SET LIB_OVR_NGHT_TME_CNT=?, LIB_MAIL_DELAY_TME_CNT=? WHERE ORG_NBR=?";

    /**
     * Eight placeholders: org first, then the two counts, then the transit, charge-out, check-in,
     * borrower statistics and inter-setting indicators, in column order.
     */
    String INSERT_LIBRARY_SETTINGS = "INSERT INTO LIB_SETNG (ORG_NBR, LIB_OVR_NGHT_TME_CNT,LIB_MAIL_DELAY_TME_CNT,LIB_TRCKG_TRNST_IND,LIB_STATS_CHRG_OUT_IND,LIB_STATS_CHCK_IN_IND,LIB_STATS_BRWR_IND, LIB_INTER_SETNG_IND) VALUES (?,?,?,?,?,?,?,?)";

    // collocazioni --

    String SELECT_SHELFLIST_BY_BRANCH = "select * from T_SHLF_LIST_TYP t_shlf, SHLF_LIST shlf where org_nbr=? and SHLF_LIST_TYP_CDE = ? and t_shlf.tbl_vlu_cde=shlf.shlf_list_typ_cde ORDER BY SHLF_LIST_KEY_NBR ASC";

    /**
     * Lists every shelf list type ordered by code; the leading space is ignored by the database.
     */
    String SELECT_COLLOCATION_TYPE = " select * from T_SHLF_LIST_TYP order by tbl_vlu_cde ASC";

    // insert delete request for inventory

    String DELETE_ITEM_INVT_RQST = "delete from cirtn_invty_rqst "+
        "where org_nbr=? and bib_itm_nbr=? and cpy_id_nbr=?";
    /**
     * Binds org, bib item, copy id, barcode; the matching delete uses the same first three keys,
     * so a request can be removed and reinserted for one copy.
     */
    String INSERT_ITEM_INVT_RQST = "insert into cirtn_invty_rqst"+
        "(org_nbr, bib_itm_nbr, cpy_id_nbr, brcde_nbr) values (?, ?, ?, ?)";

    // insert & delete copies in phscl_invty

    String SELECT_COPIES_TO_INVENTORY = "select DISTINCT a.cpy_id_nbr, a.bib_itm_nbr, a.brcde_nbr from cpy_id a, shlf_list b where "+
        "a.shlf_list_key_nbr = b.shlf_list_key_nbr AND a.org_nbr = ? ";

    /**
     * Binds barcode then org and returns the copy and bib item numbers under the aliases
     * l_cpy_id_nbr and l_bib_itm_nbr.
     */
    String SELECT_PHSCL_COPIES_TO_INVENTORY = "select cpy_id_nbr  l_cpy_id_nbr, bib_itm_nbr l_bib_itm_nbr from cpy_id where "+
        "brcde_nbr=? and org_nbr=? ";

    /**
     * Binds org, bib item, copy id and removes that copy's physical inventory row.
     */
    String DELETE_ITEM_PHSCL = "delete from cirtn_phscl_invty "+
        "where org_nbr=? and bib_itm_nbr=? and cpy_id_nbr=?";
    /**
     * Binds org, bib item, copy id, barcode, the same key order as DELETE_ITEM_PHSCL plus the
     * barcode.
     */
    String INSERT_ITEM_PHSCL = "insert into cirtn_phscl_invty"+
        "(org_nbr, bib_itm_nbr, cpy_id_nbr, brcde_nbr) values (?, ?, ?, ?)";


    // library general settings

    String SELECT_LIBRARY_GENERAL_SETTINGS = "SELECT * FROM LIB_SETNG WHERE ORG_NBR=?";

    /**
     * Nine placeholders: five indicators, three sort-order codes, then org last.
     * INSERT_LIBRARY_GENERAL_SETTINGS uses the same order, so one binding routine can serve both
     * when the update touches no row.
     */
    String UPDATE_LIBRARY_GENERAL_SETTINGS = "UPDATE LIB_SETNG SET lib_trckg_trnst_ind=?, lib_stats_chrg_out_ind=?, "+
        "lib_stats_chck_in_ind=?, lib_stats_brwr_ind=?,lib_inter_setng_ind=?, LIB_SRT_ORDR_1ST_TYP_CDE = ?, LIB_SRT_ORDR_2ND_TYP_CDE = ?, "+
        "LIB_SRT_ORDR_3RD_TYP_CDE = ? where org_nbr=?";

    /**
     * Column order matches UPDATE_LIBRARY_GENERAL_SETTINGS, org last; the overnight and mail-delay
     * counts are not set here.
     */
    String INSERT_LIBRARY_GENERAL_SETTINGS = "INSERT INTO LIB_SETNG (lib_trckg_trnst_ind, lib_stats_chrg_out_ind, "+
        "lib_stats_chck_in_ind, lib_stats_brwr_ind,lib_inter_setng_ind, LIB_SRT_ORDR_1ST_TYP_CDE, LIB_SRT_ORDR_2ND_TYP_CDE, "+
        "LIB_SRT_ORDR_3RD_TYP_CDE, org_nbr) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";

    // subscription to groups

    String SELECT_BELONGING_GROUPS = "select grp_list_typ_cde, ORG_GRP_ACS_PNT.grp_list_key_nbr "+
        "from GRP_LIST, ORG_GRP_ACS_PNT "+
        "where ORG_GRP_ACS_PNT.GRP_LIST_KEY_NBR=GRP_LIST.GRP_LIST_KEY_NBR "+
        "and ORG_GRP_ACS_PNT.org_nbr=?";

    /**
     * Binds one group key and returns every member organisation; SELECT_BELONGING_GROUPS reads the
     * reverse direction.
     */
    String SELECT_GROUP_MEMBERS = "select org_nbr from ORG_GRP_ACS_PNT where ORG_GRP_ACS_PNT.GRP_LIST_KEY_NBR=?";

    // - BORROWER ----------------------------
    String SELECT_BORROWERS_WITH_CIRCULATION_DATA_BY_SURNAME_PREFIX = "select prsn.prsn_nbr, prsn.prsn_srnme_nme, "+
        "prsn.prsn_1st_nme, birth_dte, PRSN_CIRTN_BRCDE_NBR,"+
        "cir_dte, "+
        "cir_end_date, "+
        "prsn_cirtn_typ_cde," +
        "prsn_role_acs_pnt.org_nbr," +
        "prsn_cirtn_blckl_dte," +
        "prsn_cirtn_trp_ind," +
        "prsn_cirtn_not_brw_ind," +
        "PRSN_CIRTN_DLVRY_IND," +
        "prsn_lcl_1st_typ_cde," +
        "prsn_lcl_2nd_typ_cde," +
        "prsn_lcl_3rd_typ_cde," +
        "prsn_lcl_4th_typ_cde from prsn, prsn_role_acs_pnt,prsn_cirtn "+
        "WHERE prsn.prsn_nbr = prsn_role_acs_pnt.prsn_nbr AND prsn_role_acs_pnt.prsn_nbr = prsn_cirtn.prsn_nbr (+) "+
        "AND prsn_role_acs_pnt.org_nbr=prsn_cirtn.org_nbr (+) "+
        " AND prsn_role_typ_cde = 114 AND upper(prsn_srnme_srt_form) LIKE ?";


    /**
     * Binds one LIKE pattern, compared against the upper-cased first name, so the caller must
     * upper-case it and add wildcards, for example ROS% for names starting Ros. PRSN_CIRTN is
     * outer-joined on person and org, so people with role code 114 but no circulation record still
     * appear with null circulation columns.
     */
    String SELECT_BORROWERS_WITH_CIRCULATION_DATA_BY_NAME_PREFIX = "select prsn.prsn_nbr, prsn.prsn_srnme_nme, "+
        "prsn.prsn_1st_nme, birth_dte, PRSN_CIRTN_BRCDE_NBR,"+
        "cir_dte, "+
        "cir_end_date, "+
        "prsn_cirtn_typ_cde," +
        "prsn_role_acs_pnt.org_nbr," +
        "prsn_cirtn_blckl_dte," +
        "prsn_cirtn_trp_ind," +
        "prsn_cirtn_not_brw_ind," +
        "PRSN_CIRTN_DLVRY_IND," +
        "prsn_lcl_1st_typ_cde," +
        "prsn_lcl_2nd_typ_cde," +
        "prsn_lcl_3rd_typ_cde," +
        "prsn_lcl_4th_typ_cde from prsn, prsn_role_acs_pnt,prsn_cirtn "+
        "WHERE prsn.prsn_nbr = prsn_role_acs_pnt.prsn_nbr AND prsn_role_acs_pnt.prsn_nbr = prsn_cirtn.prsn_nbr (+) "+
        "AND prsn_role_acs_pnt.org_nbr=prsn_cirtn.org_nbr (+) "+
        " AND prsn_role_typ_cde = 114 AND upper(prsn_1st_nme) LIKE ?";

    /**
     * Binds org then upper-cased surname. The plain prsn_cirtn.org_nbr = ? test keeps only people
     * with a circulation record in that org. It uses the same filter as
     * SELECT_BORROWERS_WITH_CIRCULATION_DATA_BY_SURNAME_AND_ML, so the count equals that query's
     * row count for paging.
     */
    String COUNT_BORROWERS_WITH_CIRCULATION_DATA_BY_SURNAME_AND_ML = "select count(prsn.prsn_nbr) "+
        " from prsn, prsn_role_acs_pnt,prsn_cirtn "+
        "WHERE prsn_cirtn.org_nbr=? AND prsn.prsn_nbr = prsn_role_acs_pnt.prsn_nbr AND prsn_role_acs_pnt.prsn_nbr = prsn_cirtn.prsn_nbr (+) "+
        "AND prsn_role_acs_pnt.org_nbr=prsn_cirtn.org_nbr (+) "+
        " AND prsn_role_typ_cde = 114 AND upper(prsn_srnme_srt_form)=?";

    /**
     * Binds org, upper-cased surname, then a first-name LIKE pattern; the filter matches
     * SELECT_BORROWERS_WITH_CIRCULATION_DATA_BY_SURNAME_AND_NAME_AND_ML, so the count sizes its
     * pages.
     */
    String COUNT_BORROWERS_WITH_CIRCULATION_DATA_BY_SURNAME_AND_NAME_AND_ML = "select count(prsn.prsn_nbr) "+
        " from prsn, prsn_role_acs_pnt,prsn_cirtn "+
        "WHERE prsn_cirtn.org_nbr=? AND prsn.prsn_nbr = prsn_role_acs_pnt.prsn_nbr AND prsn_role_acs_pnt.prsn_nbr = prsn_cirtn.prsn_nbr (+) "+
        "AND prsn_role_acs_pnt.org_nbr=prsn_cirtn.org_nbr (+) "+
        " AND prsn_role_typ_cde = 114 AND upper(prsn_srnme_srt_form)=? AND upper(prsn_1st_nme_srt_form) LIKE ? ";


    /**
     * Surname is matched exactly on the sort form, not as a prefix. Rows are ordered by surname
     * then first-name sort form, a stable order for wrapping in PAGED_QUERY_PART_1 and
     * PAGED_QUERY_PART_2.
     */
    String SELECT_BORROWERS_WITH_CIRCULATION_DATA_BY_SURNAME_AND_ML = "select prsn.prsn_nbr, prsn.prsn_srnme_nme, "+
        "prsn.prsn_1st_nme, birth_dte, PRSN_CIRTN_BRCDE_NBR,"+
        "cir_dte, "+
        "cir_end_date, "+
        "prsn_cirtn_typ_cde," +
        "prsn_role_acs_pnt.org_nbr," +
        "prsn_cirtn_blckl_dte," +
        "prsn_cirtn_trp_ind," +
        "prsn_cirtn_not_brw_ind," +
        "PRSN_CIRTN_DLVRY_IND," +
        "prsn_lcl_1st_typ_cde," +
        "prsn_lcl_2nd_typ_cde," +
        "prsn_lcl_3rd_typ_cde," +
        "prsn_lcl_4th_typ_cde from prsn, prsn_role_acs_pnt,prsn_cirtn "+
        "WHERE prsn_cirtn.org_nbr=? AND prsn.prsn_nbr = prsn_role_acs_pnt.prsn_nbr AND prsn_role_acs_pnt.prsn_nbr = prsn_cirtn.prsn_nbr (+) "+
        "AND prsn_role_acs_pnt.org_nbr=prsn_cirtn.org_nbr (+) "+
        " AND prsn_role_typ_cde = 114 AND upper(prsn_srnme_srt_form) = ? order by prsn_srnme_srt_form asc, prsn_1st_nme_srt_form asc ";


    /**
     * Binds org, exact upper-cased surname, then an upper-cased first-name pattern such as MAR%
     * that matches first names starting with Mar. Ordering is the same as the surname-only
     * variant.
     */
    String SELECT_BORROWERS_WITH_CIRCULATION_DATA_BY_SURNAME_AND_NAME_AND_ML =  "select prsn.prsn_nbr, prsn.prsn_srnme_nme, "+
        "prsn.prsn_1st_nme, birth_dte, PRSN_CIRTN_BRCDE_NBR,"+
        "cir_dte, "+
        "cir_end_date, "+
        "prsn_cirtn_typ_cde," +
        "prsn_role_acs_pnt.org_nbr," +
        "prsn_cirtn_blckl_dte," +
        "prsn_cirtn_trp_ind," +
        "prsn_cirtn_not_brw_ind," +
        "PRSN_CIRTN_DLVRY_IND," +
        "prsn_lcl_1st_typ_cde," +
        "prsn_lcl_2nd_typ_cde," +
        "prsn_lcl_3rd_typ_cde," +
        "prsn_lcl_4th_typ_cde from prsn, prsn_role_acs_pnt,prsn_cirtn "+
        "WHERE prsn_cirtn.org_nbr=? AND prsn.prsn_nbr = prsn_role_acs_pnt.prsn_nbr AND prsn_role_acs_pnt.prsn_nbr = prsn_cirtn.prsn_nbr (+) "+
        "AND prsn_role_acs_pnt.org_nbr=prsn_cirtn.org_nbr (+) "+
        " AND prsn_role_typ_cde = 114 AND upper(prsn_srnme_srt_form) = ? AND upper(prsn_1st_nme_srt_form) LIKE ? order by prsn_srnme_srt_form asc, prsn_1st_nme_srt_form asc ";


    // ----------------------------------------------------------

    // options and parameters

    String SELECT_GLOBAL_SETTINGS = "SELECT * FROM S_SYS_GLBL_VRBL";
    // query to check a barcode for a copy
    String SELECT_EXISTS_COPY_BARCODE_BY_PARENT_ORG_NBR = "Select * from CPY_ID where  brcde_nbr=? and org_nbr=?";

    /**
     * Binds person then an organisation. The subquery takes that org's parent and lists every org
     * under it except the parent itself, so loans are gathered across sibling branches while a
     * loan recorded on the main library's own number does not match. Tags and shelf lists are
     * outer-joined, so untagged or unshelved copies still appear.
     */
    String SELECT_BORROWER_LOANS = "SELECT RFID.COPIA.TAGID,CIRT_ITM.CIRT_ITM_RCALL_NTFCT_DTE, CIRT_ITM.CPY_ID_NBR,CIRT_ITM.BRCDE_NBR,CIRT_ITM.CIRT_ITM_CHRG_OUT_DTE,CIRT_ITM.CIRT_ITM_DUE_DTE,SHLF_LIST.SHLF_LIST_SRT_FORM FROM CIRT_ITM,SHLF_LIST,CPY_ID,RFID.COPIA WHERE CIRT_ITM.PRSN_NBR=? AND "+
        "CIRT_ITM.CPY_ID_NBR=RFID.COPIA.CPY_ID_NBR(+) AND CIRT_ITM.ORG_NBR IN (SELECT ORG.ORG_NBR FROM "+
        "ORG, ORG_HRCHY WHERE ORG_HRCHY.PARNT_ORG_NBR=(SELECT ORG_HRCHY.PARNT_ORG_NBR FROM ORG_HRCHY WHERE ORG_NBR=?) "+
        "AND ORG_HRCHY.ORG_NBR<>ORG_HRCHY.PARNT_ORG_NBR AND ORG_HRCHY.ORG_NBR=ORG.ORG_NBR) "+
        "AND CIRT_ITM.CPY_ID_NBR=CPY_ID.CPY_ID_NBR AND CPY_ID.SHLF_LIST_KEY_NBR = SHLF_LIST.SHLF_LIST_KEY_NBR(+) ";

    /**
     * Binds a person; a person with circulation records in several organisations yields one row
     * per record.
     */
    String SELECT_BORROWER_MAIN_LIBRARY = "SELECT ORG_NBR FROM PRSN_CIRTN WHERE PRSN_NBR=?";

    /**
     * Binds org then language code and returns sections ordered by their table sequence number.
     */
    String SELECT_LIBRARY_SECTIONS = "  select lctn_nbr  l_lctn_nme_nbr, lbl_str_txt    l_lctn_eng_txt, tbl_seq_nbr l_tbl_seq_nbr "+
        "from lctn_vw where org_nbr = ? and lng_cde = ? order by l_tbl_seq_nbr";

    /**
     * Binds barcode then org and returns the current branch, original org, loan period and
     * location, the same four fields UPDATE_COPY_SECTION_LOAN sets.
     */
    String SELECT_COPY = "select cpy_id_nbr    l_cpy_id_nbr, brnch_org_nbr    l_brnch_org_nbr, orgnl_org_nbr    l_orgnl_org_nbr, "+
        "loan_prd_cde    l_loan_prd_cde, lctn_nme_cde    l_lctn_nme_cde from cpy_id where brcde_nbr=? and org_nbr=?";

    /**
     * Binds branch, loan period, original org, location, then copy id.
     * SELECT_COPY_ALREADY_UPTODATE takes the same five values in the same order to test whether
     * this update would change anything.
     */
    String UPDATE_COPY_SECTION_LOAN = "update cpy_id set brnch_org_nbr=?, loan_prd_cde=?, orgnl_org_nbr=?, lctn_nme_cde=? where cpy_id_nbr=?";

    /**
     * Any returned row means the barcode is currently in the circulation table.
     */
    String EXISTS_COPY_IN_CIRT_ITM = "select brcde_nbr from cirt_itm where brcde_nbr=?";

    /**
     * Returns a row only when all four fields already equal the given values. For example, a copy
     * on branch 10 with loan code 2 passed 10, 2, same org, same location and its id returns its
     * barcode, so the update can be skipped.
     */
    String SELECT_COPY_ALREADY_UPTODATE = "select brcde_nbr from cpy_id where "+
        "brnch_org_nbr=? and loan_prd_cde=? and orgnl_org_nbr=? and "+
        "lctn_nme_cde=? and cpy_id_nbr=?";

    /**
     * Binds bib item then org and removes that summary holding; INSERT_SMRY_HLDG takes the same
     * two keys first.
     */
    String DELETE_SMRY_HLDG = "delete from smry_hldg where bib_itm_nbr=? and org_nbr=?";

    /**
     * Binds an org and returns its library symbol, the value INSERT_SMRY_HLDG needs third.
     */
    String SELECT_LIB_SMBL_CDE = "select lib_smbl_cde    l_lib_smbl_cde from lib where org_nbr=?";

    /**
     * Five placeholders: bib item, org, library symbol, creation date, transition date. The two
     * indicator codes are fixed at 5 and the status at '0'.
     */
    String INSERT_SMRY_HLDG = "  insert into smry_hldg(bib_itm_nbr, org_nbr, hldg_1st_ind_cde, hldg_2nd_ind_cde, lib_smbl_cde, hldg_stus_cde, crtn_dte, trstn_dte) "+
        " values (?, ?, 5, 5, ?, '0', ?, ?)";

    /**
     * Binds branch, org, shelf list key, then barcode. Rows are matched by barcode alone, so every
     * copy with that barcode is moved.
     */
    String UPDATE_COPY_LIBRARIES = "update cpy_id set brnch_org_nbr=?, org_nbr=?, shlf_list_key_nbr=? where brcde_nbr=?";

    /**
     * Binds shelf list key, bib item, org and removes that access point row.
     */
    String DELETE_COPY_FROM_SHELF_ACS_PNT = " delete from shlf_list_acs_pnt where shlf_list_key_nbr=? and bib_itm_nbr=? and org_nbr=?";

    /**
     * Binds shelf list key then org and removes the shelf list entry itself.
     */
    String DELETE_COPY_FROM_SHELFLIST = "delete from shlf_list where shlf_list_key_nbr=? and org_nbr=?";

    /**
     * Binds org then copy id and counts holds with type 0 or 2; the result column is result_hold.
     */
    String SELECT_CIRTN_HOLD = "select COUNT (*) result_hold from cirtn_hld where "+
        "org_nbr=? and cpy_id_nbr=? and cirtn_hld_typ_cde IN (0, 2)";

    /**
     * Same binding as SELECT_CIRTN_HOLD but counts types 1 and 3, so a type 3 hold is counted here
     * and also by COUNT_TIME_HOLDS.
     */
    String SELECT_CIRTN_SINGLE_HOLD = "select COUNT (*) result_hold from cirtn_hld where "+
        "org_nbr=? and cpy_id_nbr=? and cirtn_hld_typ_cde IN (1, 3)";

    /**
     * Binds one bib item. Loans are left-joined by barcode and borrowers by person, so copies not
     * on loan still appear with null dates and name. The borrower name is surname and first name
     * joined by two spaces.
     */
    String SELECT_SUMMARY_COPY = "select cpy.cpy_id_nbr,itm.cirt_itm_trnst_ind,  itm.cirt_itm_1st_ovrd_dte, itm.cirt_itm_2nd_ovrd_dte, itm.cirt_itm_3rd_ovrd_dte, cpy.cpy_stmt_txt for_posseduto,"+
        "cpy.bib_itm_nbr,cpy.brcde_nbr, itm.cirt_itm_chrg_out_dte,itm.cirt_itm_due_dte, prs.prsn_srnme_nme||'  '||prs.prsn_1st_nme as  borr_nme_fld"+
        ",cirt_itm_rnwl_cnter_cnt from cpy_id cpy LEFT OUTER JOIN cirt_itm itm on itm.brcde_nbr=cpy.brcde_nbr "+
        "LEFT OUTER JOIN prsn prs on prs.prsn_nbr=itm.prsn_nbr "+
        "where cpy.bib_itm_nbr=? ";

    /**
     * Binds org then bib item and counts every hold on the title, of any type and for any copy.
     */
    String SELECT_CIRTN_HOLD_COPY = "select COUNT (*)   result_hold  from cirtn_hld where "+
        "org_nbr=? and bib_itm_nbr=?";

    /**
     * Calls the procedure with named notation, so the single bound value goes to its prsn_nbr
     * parameter.
     */
    String PROCEDURE_REMOVE_LV_ACCOUNT = "begin amicus.pr_remove_librivision_account(prsn_nbr => ?); end;";

    /**
     * Passes one bound value to the runproc procedure's varin parameter by name.
     */
    String PROCEDURE_LV_RUNPROC = "begin librivision.main.runproc(varin => ?); end;";


    /*--------------------- SUMMARY BIS ----------------------*/

    String SELECT_LV_USER_BY_PRSN_NBR = "select * from LIBRIVISION.LV_USER where PRSN_NBR=?";
    /**
     * Returns the person number when a LIBRIVISION user row exists; no row means none.
     */
    String CHECK_LV_BY_PRSN_NBR       = "select prsn_nbr from librivision.lv_user where prsn_nbr = ?";

    /**
     * Four placeholders: person, person, person, then the parent organisation, because the loan,
     * person and circulation tables are each filtered on the person separately. Only loans in
     * organisations under that parent are returned, with cached title display text. DISTINCT
     * removes duplicate combined rows.
     */
    String SELECT_STATUS_COPY_USER    = " select DISTINCT cirtn.PRSN_CIRTN_BRCDE_NBR, cpy.cpy_stmt_txt for_posseduto, p.prsn_srnme_nme|| ' ' || p.prsn_1st_nme as cn,cache.ttl_hdg_main_strng_txt, a.prsn_nbr, a.bib_itm_nbr, a.cirt_itm_chrg_out_dte, a.cirt_itm_due_dte,a.cirt_itm_rnwl_cnter_cnt, a.cpy_id_nbr, a.brcde_nbr, a.cirt_itm_1st_ovrd_dte, a.cirt_itm_2nd_ovrd_dte, a.cirt_itm_3rd_ovrd_dte "+
        "from cirt_itm a, org_hrchy b,prsn p, s_cache_bib_itm_dsply cache,cpy_id cpy, prsn_cirtn cirtn where a.prsn_nbr=?  and  p.prsn_nbr=? and cirtn.prsn_nbr=?  and a.org_nbr=b.org_nbr and b.parnt_org_nbr=? and "+
        "cache.bib_itm_nbr=a.bib_itm_nbr and cpy.cpy_id_nbr=a.cpy_id_nbr";

    /**
     * Has no placeholders and ends right after the outer join to RFID accounts, so callers append
     * their own AND conditions. A person with several circulation records or tags yields one row
     * per combination.
     */
    String SELECT_STATUS_COPY_USER_PERSON_NUMBER = "Select DISTINCT acc.tagid, a.prsn_nbr person_number,a.prsn_srnme_nme||' '||a.prsn_1st_nme as borrower,b.prsn_cirtn_brcde_nbr barcode from prsn a,prsn_cirtn b,rfid.accountutentifinali acc where  "+
        "a.prsn_nbr=b.prsn_nbr and a.prsn_nbr=acc.prsn_nbr(+) ";

    /**
     * Ends with where, so the caller must append a condition before running it. Every join is a
     * left outer join from the copy, so copies not on loan, untagged, uncached or unshelved still
     * appear. The shelf list join adds no column but exposes the shlf alias to appended
     * conditions.
     */
    String SELECT_SUMMARY_COPIES = "select DISTINCT  cpy.cpy_id_nbr,cpy.brnch_org_nbr, copia.tagid,itm.cirt_itm_trnst_ind,itm.cirt_itm_1st_ovrd_dte, itm.cirt_itm_2nd_ovrd_dte, "+
        "itm.cirt_itm_3rd_ovrd_dte, c.ttl_hdg_main_strng_txt, cpy.cpy_stmt_txt,"+
        "cpy.bib_itm_nbr,cpy.brcde_nbr, itm.cirt_itm_chrg_out_dte,itm.cirt_itm_due_dte, prs.prsn_srnme_nme||'  '||prs.prsn_1st_nme as  borr_nme_fld"+
        ",cirt_itm_rnwl_cnter_cnt from cpy_id cpy LEFT OUTER JOIN cirt_itm itm on itm.brcde_nbr=cpy.brcde_nbr "+
        "LEFT OUTER JOIN prsn prs on prs.prsn_nbr=itm.prsn_nbr "+
        "LEFT OUTER JOIN  s_cache_bib_itm_dsply c on c.bib_itm_nbr=cpy.bib_itm_nbr "+
        "LEFT OUTER JOIN  SHLF_LIST shlf on cpy.shlf_list_key_nbr=shlf.shlf_list_key_nbr "+
        "LEFT OUTER JOIN rfid.copia copia on copia.cpy_id_nbr=cpy.cpy_id_nbr where ";

    /**
     * Binds a variable name and returns its raw text value; conversion is left to the caller.
     */
    String SELECT_GLOBAL_VARIABLE = "SELECT GLBL_VRBL_VLU FROM S_SYS_GLBL_VRBL WHERE GLBL_VRBL_NME=?";


    /*--------------------- SOLLECITI ----------------------*/

    String SELECT_HOLDS_BY_BARCODE = " select cirtn_hld.prsn_nbr l_prsn_hld_nbr, cirtn_hld.bib_itm_nbr  l_bib_itm_nbr, cirtn_hld.tme_hld_strt_dte  l_tme_hld_strt_dte, "+
        "cirtn_hld.tme_hld_end_dte  l_tme_hld_end_dte, cirtn_hld.cirtn_hld_typ_cde    l_cirtn_hld_typ_cde,"+
        "cirtn_hld.cpy_id_nbr    l_cpy_id_nbr, cpy_id.cpy_id_nbr    l_reserved_copy, cpy_id.brnch_org_nbr    l_cpy_brnch_nbr "+
        " from cirtn_hld, cpy_id  where cirtn_hld.bib_itm_nbr=cpy_id.bib_itm_nbr and cpy_id.brcde_nbr=? and cirtn_hld.org_nbr=? and (cirtn_hld.brnch_org_nbr=cpy_id.brnch_org_nbr or cirtn_hld.brnch_org_nbr=0) "+
        "order by cirtn_hld_crte_dte";

    /*--------------------- LOG IN   ----------------------*/
    String UPDATE_LAST_LOGIN = "update usr_acnt set usr_acnt_lst_lgn_dte=? where usr_nme=?";

    /*--------------------- SHELFLIST MEMORY   ----------------------*/
    String STATUS_COPY_LEVEL_DETAIL =  "select tbl_lng_fr_txt,tbl_vlu_cde from t_hldg_lvl_of_dtl";
    /**
     * Like the other status lookups here, returns long description and code pairs with no ORDER
     * BY.
     */
    String STATUS_COPY_CONSERVATION =  "select tbl_lng_fr_txt,tbl_vlu_cde  from t_hldg_rtntn";
    /**
     * Substatus lookup in the same description and code shape.
     */
    String STATUS_COPY_SUBSTATUS    =  "select tbl_lng_fr_txt,tbl_vlu_cde  from t_hldg_sbcpt_stus";
    /**
     * Series treatment lookup; the trailing space in the text is ignored.
     */
    String STATUS_COPY_TRATT_SRS    =  "select tbl_lng_fr_txt,tbl_vlu_cde  from t_hldg_srs_trmt ";
    /**
     * Status type lookup in the same shape.
     */
    String STATUS_COPY_STATUS       =  "select tbl_lng_fr_txt,tbl_vlu_cde  from t_hldg_stus_typ";

    /**
     * Twenty-two placeholders: twenty SET values in the order written, then bib item and copy id
     * as the key. The same column appears in a different position in INSERT_STATUS_OF_COPY, so the
     * two statements cannot share one binding order.
     */
    String UPDATE_STATUS_OF_COPY    =  "UPDATE AMICUS.CPY_ID SET  SHLF_LIST_KEY_NBR= ?,"+
        "BRNCH_ORG_NBR= ?,BRCDE_NBR= ?, DYNIX_SRL_ID_NBR= ?,"+
        "ILL_CDE= ?,HLDG_SBCPT_STUS_CDE   = ?,"+
        "HLDG_RTNTN_CDE= ?,LOAN_PRD_CDE= ?,"+
        "HLDG_SRS_TRMT_CDE= ?,HLDG_STUS_TYP_CDE= ?,"+
        "LCTN_NME_CDE= ?,HLDG_LVL_OF_DTL_CDE = ?,"+
        "HLDG_ACSN_LIST_CDE = ?,CPY_NBR_DSC = ?,"+
        "CPY_RMRK_NTE= ?,CPY_STMT_TXT = ?,"+
        "CPY_RMRK_NTE_SRT_FORM = ?, TRSTN_DTE = ?, CRTN_DTE = ?, ORG_NBR = ? "+
        "WHERE  BIB_ITM_NBR= ? AND  CPY_ID_NBR= ?";

    /**
     * Changes only the loan period code; binds loan code, bib item, copy id.
     */
    String UPDATE_STATUS_DETAIL_OF_COPY        ="UPDATE AMICUS.CPY_ID SET  LOAN_PRD_CDE= ? "+
        "WHERE  BIB_ITM_NBR= ? AND  CPY_ID_NBR= ?";

    /**
     * Twenty-two placeholders, but unlike UPDATE_STATUS_OF_COPY the bib item and copy id come
     * eighteenth and nineteenth, before transition date, creation date and org.
     */
    String INSERT_STATUS_OF_COPY    = "INSERT INTO AMICUS.CPY_ID (SHLF_LIST_KEY_NBR,"+
        "BRNCH_ORG_NBR,BRCDE_NBR,DYNIX_SRL_ID_NBR,ILL_CDE, "+
        "HLDG_SBCPT_STUS_CDE,HLDG_RTNTN_CDE,LOAN_PRD_CDE,"+
        "HLDG_SRS_TRMT_CDE,HLDG_STUS_TYP_CDE,LCTN_NME_CDE, "+
        "HLDG_LVL_OF_DTL_CDE,HLDG_ACSN_LIST_CDE,CPY_NBR_DSC,"+
        "CPY_RMRK_NTE,CPY_STMT_TXT,CPY_RMRK_NTE_SRT_FORM,"+
        "BIB_ITM_NBR,CPY_ID_NBR,TRSTN_DTE,CRTN_DTE,ORG_NBR) "+
        "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";


    /**
     * Loan period types come back in table sequence order, not code order.
     */
    String SELECT_LOAN_PERIOD_TYPES = "select TBL_VLU_CDE, TBL_LNG_FR_TXT from T_ORG_LOAN_TYP order by TBL_SEQ_NBR";

    /*--------------------------------------------------------------------------------------
     ------------------  PROCEDURA PER CHARGE OUT -----------------------------------------
     --------------------------------------------------------------------   -------- ---------*/

    String SELECT_MAIN_LIBRARY_FROM_BRANCH  = "SELECT PARNT_ORG_NBR,LIB_SMBL_CDE  FROM ORG_HRCHY, LIB WHERE ORG_HRCHY.ORG_NBR=? AND ORG_HRCHY.ORG_NBR=LIB.ORG_NBR";

    /**
     * Binds copy barcode, org, then the borrower's barcode, and counts loans of that copy held in
     * the org by a borrower with a different barcode. The result is 0 when the copy is free or
     * already lent to this borrower, and 1 when another borrower holds it.
     */
    String IS_ALREADY_CHARGED_OUT = "SELECT COUNT(*) FROM CIRT_ITM A, PRSN_CIRTN B WHERE A.PRSN_NBR = B.PRSN_NBR AND A.BRCDE_NBR = ? AND B.ORG_NBR = ? AND B.PRSN_CIRTN_BRCDE_NBR != ?";

    /**
     * Calls the charge-out procedure with eighteen bound placeholders and one fixed literal as its
     * eleventh argument, so bind positions after the tenth skip that slot.
     */
    String EXECUTE_CHARGE_OUT_PROCEDURE = "begin amicus.cir_pr_chrg_out(?,?,?,?,?,?,?,?,?,?,'\u00ba',?,?,?,?,?,?,?,?);end;";

    /*--------------------------------------------------------------------------*/


    // -- INFO --
    String SELECT_IS_ILL_RECORD = "select c.ill_cde from cpy_id c, t_ill i where c.bib_itm_nbr=? and i.tbl_vlu_cde=c.ill_cde and c.org_nbr=?";

    // ----------
    // -- OWNER --
    String SELECT_OWNER_RECORD = "select "+
        "a.lib_smbl_cde, a.hldg_stmt_txt, a.trstn_dte, a.org_nbr, b.tbl_shrt_eng_txt, b.tbl_shrt_fr_txt "+
        "from smry_hldg a, t_hldg_2nd_ind b where b.tbl_vlu_cde=a.hldg_2nd_ind_cde and a.bib_itm_nbr=? "+
        " order by lib_smbl_cde";
    // ----------
    // -- VARIANT -----
    String SELECT_VARIANT_RECORD = " select l.db_list_acrnm_fr_nme, usr_vw_ind    l_usr_vw_ind, "+
        "trstn_vw_nbr    l_vw_col_pstn_nbr, a.ttl_hdg_main_strng_txt    l_ttl_hdg_strng_txt_1, "+
        "a.lang_of_ctlgg_cde    l_lang_of_ctlgg_cde, a.itm_dte_1_dsc    l_itm_dte_1_dsc, "+
        "a.itm_dte_2_dsc    l_itm_dte_2_dsc, a.ttl_hdg_unfrm_strng_txt    l_ttl_hdg_strng_txt_2, "+
        "a.nme_main_entry_strng_txt    l_nme_hdg_strng_txt, a.itm_rec_typ_cde    l_itm_rec_typ_cde, "+
        "a.cde_tbl_abrvt_nme    l_cde_tbl_abrvt_nme, a.form_of_itm_1_cde    l_form_of_itm_cde, "+
        "a.rltsp_cde    l_relationship_ind, a.lctn_cde    l_location_ind "+
        "from s_cache_bib_itm_dsply a, bib_itm b, db_list l  where a.bib_itm_nbr=? and a.bib_itm_nbr=b.bib_itm_nbr and trstn_vw_nbr<> ? and "+
        "SUBSTR(b.usr_vw_ind, a.trstn_vw_nbr, 1)='1' and l.db_list_key_nbr=trstn_vw_nbr";
    // ---------
    // -- RELATIONSHIPS --------
    String SELECT_RELATIONS = " select  s.itm_dte_1_dsc    l_itm_dte_1_dsc, s.itm_dte_2_dsc    l_itm_dte_2_dsc,s.ttl_hdg_main_strng_txt,trgt_bib_itm_nbr    bib_itm_nbr, b.tbl_shrt_eng_txt    l_tbl_shrt_eng_txt, b.tbl_shrt_fr_txt    l_tbl_shrt_fr_txt "+
        "from rltsp a, t_rltsp_typ b, s_cache_bib_itm_dsply s where src_bib_itm_nbr=TO_CHAR(?) and a.usr_vw_ind='1000000000000000' and b.tbl_vlu_cde=a.rltsp_typ_cde and trgt_bib_itm_nbr=s.bib_itm_nbr";

    /**
     * Binds bib item, person, org; the queue type code is fixed at '1'.
     */
    String INSERT_SOLLECITO = "insert into hld_rcall_queue(bib_itm_nbr, prsn_nbr, hld_rcall_queue_typ_cde, org_nbr) values (?, ?, '1', ?)";

    /**
     * Sets the recall notification date to midnight of the database's current day: SYSDATE is
     * formatted to a date string with 00:00:00 appended and parsed back, dropping the time part.
     * Binds only the copy id.
     */
    String UPDATE_SOLLECITO = "update cirt_itm set cirt_itm_rcall_ntfct_dte=TO_DATE(TO_CHAR(SYSDATE, 'YYYY-MM-DD')||' 00:00:00','YYYY-MM-DD HH24:MI:SS') where cpy_id_nbr = ?";

    /*--------------------- FINE SOLLECITI--------------------*/

    /*------------------------ NOTES BIB -----------------------------*/

    String SELECT_TYPES_NOTE = "select cde_vlu_nbr tbl_vlu_cde, lbl_str_txt    tbl_lng_fr_txt from t_hldg_nte_vw where lng_cde=5";

    /**
     * Binds the holding number. Notes are inner-joined to the type view in language 5, so a note
     * whose type has no label there is left out.
     */
    String SELECT_NOTE_OF_COPY = "select vw.lbl_str_txt,hl.HLDG_NTE_NBR, hl.NTE_TXT, hl.NTE_TPE, hl.NTE_SEQ from HLDG_NTE hl,t_hldg_nte_vw vw where HLDG_NBR=? and vw.cde_vlu_nbr=hl.nte_tpe and vw.lng_cde=5";

    /**
     * Five placeholders: holding, note number, text, type, sequence; the number and sequence
     * usually come from MAX_NUMBER_NOTE and MAX_NUMBER_SEQ_NOTE.
     */
    String INSERT_NOTE_OF_COPY = "insert into hldg_nte(hldg_nbr, hldg_nte_nbr, nte_txt, nte_tpe, nte_seq) values (?, ?, ?, ?, ?)";

    /**
     * Binds new text and type, then holding and note number as the key; the sequence is left
     * unchanged.
     */
    String UPDATE_NOTE_OF_COPY = "UPDATE hldg_nte set nte_txt=?, nte_tpe=? where hldg_nbr=? and hldg_nte_nbr=?";

    /**
     * Always returns one row; its value is NULL when the holding has no notes, so a caller
     * building the next number must treat that as zero before adding one.
     */
    String MAX_NUMBER_NOTE = "select max(hldg_nte_nbr)    nte_nbr from hldg_nte where hldg_nbr=?";

    /**
     * Binds holding then note type; NULL when the holding has no note of that type, as with
     * MAX_NUMBER_NOTE.
     */
    String MAX_NUMBER_SEQ_NOTE = "select max(NTE_SEQ)   nte_seq from hldg_nte where hldg_nbr=? and nte_tpe=?";


    /*------------------------ GESTIONE TAG ID -----------------------------*/

    String INSERT_TAGID_FOR_COPIA = "INSERT INTO RFID.COPIA (CPY_ID_NBR,TAGID) VALUES (?,?)";
    /**
     * Binds the new copy id, the new tag, then the current copy id, so both columns can change in
     * one statement.
     */
    String UPDATE_TAGID_FOR_COPIA = "UPDATE RFID.COPIA set CPY_ID_NBR=?, TAGID=? WHERE CPY_ID_NBR=?";

    /*---------------- GESTIONE RICHIESTE LENTE E SOSPESE ------------------------*/

    String BASE_SELECT_HOLDS =  "SELECT CIRTN_HLD.CIRTN_HLD_TYP_CDE,CPY_ID.BRCDE_NBR,CIRTN_HLD.BIB_ITM_NBR,"+
        "CIRTN_HLD.CPY_ID_NBR,CIRTN_HLD.PRSN_NBR,CIRTN_HLD.BRNCH_ORG_NBR,CIRTN_HLD.CIRTN_HLD_LCTN_ORG_NBR,"+
        "CIRTN_HLD.CIRTN_HLD_CRTE_DTE,CIRTN_HLD.TME_HLD_STRT_DTE,CIRTN_HLD.TME_HLD_END_DTE, CIRTN_HLD.TME_HLD_STUS_IND,"+
        "PRSN.PRSN_1ST_NME,PRSN.PRSN_SRNME_NME, PICKUP_ORG.ORG_ENG_NME PICKUP,  CREATOR_ORG.ORG_ENG_NME CREATOR  "+
        "FROM CIRTN_HLD, PRSN, ORG_NME PICKUP_ORG, ORG_NME CREATOR_ORG, CPY_ID WHERE  "+
        "CIRTN_HLD.PRSN_NBR=PRSN.PRSN_NBR  AND CIRTN_HLD.CIRTN_HLD_LCTN_ORG_NBR=PICKUP_ORG.ORG_NBR(+) "+
        "AND CIRTN_HLD.BRNCH_ORG_NBR=CREATOR_ORG.ORG_NBR AND (CIRTN_HLD.CPY_ID_NBR=CPY_ID.CPY_ID_NBR(+)) "+
        "AND CIRTN_HLD.BIB_ITM_NBR=CPY_ID.BIB_ITM_NBR(+)";

    /**
     * Counts non-null copy ids of holds with type 2 or 3 and status '1'. The COUNT_* constants
     * below append org and branch filters to it, so it has no placeholders itself.
     */
    String BASE_COUNT_ACTIVE_TIME_HOLDS = "SELECT COUNT(CIRTN_HLD.CPY_ID_NBR)"+
        "FROM CIRTN_HLD WHERE CIRTN_HLD_TYP_CDE IN ('2','3') "+
        "AND TME_HLD_STUS_IND='1'";

    /**
     * Binds one bib item. A hold whose copy id is 0 satisfies the OR for every copy of the title,
     * so it is returned once per copy, each with that copy's barcode. PICKUP is outer-joined and
     * may be null, while CREATOR is an inner join, so the creating branch must have a name row.
     */
    String SELECT_HOLDS_BY_AN = "SELECT CIRTN_HLD.CIRTN_HLD_TYP_CDE,CPY_ID.BRCDE_NBR,CIRTN_HLD.BIB_ITM_NBR,"+
        "CIRTN_HLD.CPY_ID_NBR,CIRTN_HLD.PRSN_NBR,CIRTN_HLD.BRNCH_ORG_NBR,CIRTN_HLD.CIRTN_HLD_LCTN_ORG_NBR,"+
        "CIRTN_HLD.CIRTN_HLD_CRTE_DTE,CIRTN_HLD.TME_HLD_STRT_DTE,CIRTN_HLD.TME_HLD_END_DTE, CIRTN_HLD.TME_HLD_STUS_IND,"+
        "PRSN.PRSN_1ST_NME,PRSN.PRSN_SRNME_NME, PICKUP_ORG.ORG_ENG_NME PICKUP,  CREATOR_ORG.ORG_ENG_NME CREATOR  "+
        "FROM CIRTN_HLD, PRSN, ORG_NME PICKUP_ORG, ORG_NME CREATOR_ORG, CPY_ID WHERE  "+
        "CIRTN_HLD.PRSN_NBR=PRSN.PRSN_NBR  AND CIRTN_HLD.CIRTN_HLD_LCTN_ORG_NBR=PICKUP_ORG.ORG_NBR(+) "+
        "AND CIRTN_HLD.BRNCH_ORG_NBR=CREATOR_ORG.ORG_NBR AND (CPY_ID.CPY_ID_NBR=CIRTN_HLD.CPY_ID_NBR OR CIRTN_HLD.CPY_ID_NBR=0) "+
        "AND CIRTN_HLD.BIB_ITM_NBR=CPY_ID.BIB_ITM_NBR(+) AND CIRTN_HLD.BIB_ITM_NBR=?";

    /**
     * Four placeholders after the barcode: barcode, main org, branch, branch. A hold matches when
     * created by the branch, picked up there, or has no pickup org.
     */
    String SELECT_HOLDS_BY_COPY = "SELECT CIRTN_HLD.CIRTN_HLD_TYP_CDE,CPY_ID.BRCDE_NBR,CIRTN_HLD.BIB_ITM_NBR,"+
        "CIRTN_HLD.CPY_ID_NBR,CIRTN_HLD.PRSN_NBR,CIRTN_HLD.BRNCH_ORG_NBR,CIRTN_HLD.CIRTN_HLD_LCTN_ORG_NBR,"+
        "CIRTN_HLD.CIRTN_HLD_CRTE_DTE,CIRTN_HLD.TME_HLD_STRT_DTE,CIRTN_HLD.TME_HLD_END_DTE, CIRTN_HLD.TME_HLD_STUS_IND,"+
        "PRSN.PRSN_1ST_NME,PRSN.PRSN_SRNME_NME, PICKUP_ORG.ORG_ENG_NME PICKUP,  CREATOR_ORG.ORG_ENG_NME CREATOR  "+
        "FROM CIRTN_HLD, PRSN, ORG_NME PICKUP_ORG, ORG_NME CREATOR_ORG, CPY_ID WHERE  "+
        "CIRTN_HLD.PRSN_NBR=PRSN.PRSN_NBR  AND CIRTN_HLD.CIRTN_HLD_LCTN_ORG_NBR=PICKUP_ORG.ORG_NBR(+) "+
        "AND CIRTN_HLD.BRNCH_ORG_NBR=CREATOR_ORG.ORG_NBR AND (CIRTN_HLD.CPY_ID_NBR=CPY_ID.CPY_ID_NBR(+)) "+
        "AND CIRTN_HLD.BIB_ITM_NBR=CPY_ID.BIB_ITM_NBR(+) AND CPY_ID.BRCDE_NBR=? "+
        "AND CIRTN_HLD.ORG_NBR=? "+
        "AND (CIRTN_HLD.BRNCH_ORG_NBR=? OR CIRTN_HLD_LCTN_ORG_NBR=? OR CIRTN_HLD_LCTN_ORG_NBR IS NULL)";

    /**
     * Binds person, then the same branch twice: holds created at or to be picked up at that
     * branch. Unlike SELECT_HOLDS_BY_COPY, holds with no pickup org are not included.
     */
    String SELECT_HOLDS_BY_PERSON_NUMBER = "SELECT CIRTN_HLD.CIRTN_HLD_TYP_CDE,CPY_ID.BRCDE_NBR,CIRTN_HLD.BIB_ITM_NBR,"+
        "CIRTN_HLD.CPY_ID_NBR,CIRTN_HLD.PRSN_NBR,CIRTN_HLD.BRNCH_ORG_NBR,CIRTN_HLD.CIRTN_HLD_LCTN_ORG_NBR,"+
        "CIRTN_HLD.CIRTN_HLD_CRTE_DTE,CIRTN_HLD.TME_HLD_STRT_DTE,CIRTN_HLD.TME_HLD_END_DTE, CIRTN_HLD.TME_HLD_STUS_IND,"+
        "PRSN.PRSN_1ST_NME,PRSN.PRSN_SRNME_NME, PICKUP_ORG.ORG_ENG_NME PICKUP,  CREATOR_ORG.ORG_ENG_NME CREATOR "+
        " FROM CIRTN_HLD, PRSN, ORG_NME PICKUP_ORG, ORG_NME CREATOR_ORG, CPY_ID WHERE  "+
        "CIRTN_HLD.PRSN_NBR=PRSN.PRSN_NBR  AND CIRTN_HLD.CIRTN_HLD_LCTN_ORG_NBR=PICKUP_ORG.ORG_NBR(+) "+
        "AND CIRTN_HLD.BRNCH_ORG_NBR=CREATOR_ORG.ORG_NBR AND (CIRTN_HLD.CPY_ID_NBR=CPY_ID.CPY_ID_NBR(+)) "+
        "AND CIRTN_HLD.BIB_ITM_NBR=CPY_ID.BIB_ITM_NBR(+) AND CIRTN_HLD.PRSN_NBR=? "+
        "AND (CIRTN_HLD.BRNCH_ORG_NBR=? OR CIRTN_HLD_LCTN_ORG_NBR=?)";

    /**
     * Six placeholders: person, copy barcode, main org, branch, branch, branch-or-null pickup
     * test; this narrows SELECT_HOLDS_BY_PERSON_NUMBER to one copy.
     */
    String SELECT_HOLDS_BY_PERSON_NUMBER_AND_COPY = "SELECT CIRTN_HLD.CIRTN_HLD_TYP_CDE,CPY_ID.BRCDE_NBR,CIRTN_HLD.BIB_ITM_NBR,"+
        "CIRTN_HLD.CPY_ID_NBR,CIRTN_HLD.PRSN_NBR,CIRTN_HLD.BRNCH_ORG_NBR,CIRTN_HLD.CIRTN_HLD_LCTN_ORG_NBR,"+
        "CIRTN_HLD.CIRTN_HLD_CRTE_DTE,CIRTN_HLD.TME_HLD_STRT_DTE,CIRTN_HLD.TME_HLD_END_DTE, CIRTN_HLD.TME_HLD_STUS_IND,"+
        "PRSN.PRSN_1ST_NME,PRSN.PRSN_SRNME_NME, PICKUP_ORG.ORG_ENG_NME PICKUP,  CREATOR_ORG.ORG_ENG_NME CREATOR  "+
        "FROM CIRTN_HLD, PRSN, ORG_NME PICKUP_ORG, ORG_NME CREATOR_ORG, CPY_ID WHERE  "+
        "CIRTN_HLD.PRSN_NBR=PRSN.PRSN_NBR  AND CIRTN_HLD.CIRTN_HLD_LCTN_ORG_NBR=PICKUP_ORG.ORG_NBR(+) "+
        "AND CIRTN_HLD.BRNCH_ORG_NBR=CREATOR_ORG.ORG_NBR AND (CIRTN_HLD.CPY_ID_NBR=CPY_ID.CPY_ID_NBR(+)) "+
        "AND CIRTN_HLD.BIB_ITM_NBR=CPY_ID.BIB_ITM_NBR(+) AND CIRTN_HLD.PRSN_NBR=? AND CPY_ID.BRCDE_NBR=? "+
        "AND CIRTN_HLD.ORG_NBR=? "+
        "AND (CIRTN_HLD.BRNCH_ORG_NBR=? OR CIRTN_HLD_LCTN_ORG_NBR=? OR CIRTN_HLD_LCTN_ORG_NBR IS NULL)";

    /**
     * Binds main org then branch twice and keeps active time holds, types 2 or 3 with status '1'.
     * Rows are ordered newest start date first, then by pickup org.
     */
    String SELECT_ACTIVE_TIME_HOLDS_BY_BRANCH = "SELECT CIRTN_HLD.CIRTN_HLD_TYP_CDE,CPY_ID.BRCDE_NBR,CIRTN_HLD.BIB_ITM_NBR,"+
        "CIRTN_HLD.CPY_ID_NBR,CIRTN_HLD.PRSN_NBR,CIRTN_HLD.BRNCH_ORG_NBR,CIRTN_HLD.CIRTN_HLD_LCTN_ORG_NBR,"+
        "CIRTN_HLD.CIRTN_HLD_CRTE_DTE,CIRTN_HLD.TME_HLD_STRT_DTE,CIRTN_HLD.TME_HLD_END_DTE, CIRTN_HLD.TME_HLD_STUS_IND,"+
        "PRSN.PRSN_1ST_NME,PRSN.PRSN_SRNME_NME, PICKUP_ORG.ORG_ENG_NME PICKUP,  CREATOR_ORG.ORG_ENG_NME CREATOR  "+
        "FROM CIRTN_HLD, PRSN, ORG_NME PICKUP_ORG, ORG_NME CREATOR_ORG, CPY_ID WHERE  "+
        "CIRTN_HLD.PRSN_NBR=PRSN.PRSN_NBR  AND CIRTN_HLD.CIRTN_HLD_LCTN_ORG_NBR=PICKUP_ORG.ORG_NBR(+) "+
        "AND CIRTN_HLD.BRNCH_ORG_NBR=CREATOR_ORG.ORG_NBR AND (CIRTN_HLD.CPY_ID_NBR=CPY_ID.CPY_ID_NBR(+)) "+
        "AND CIRTN_HLD.BIB_ITM_NBR=CPY_ID.BIB_ITM_NBR(+) "+
        "AND CIRTN_HLD_TYP_CDE IN ('2','3') "+
        "AND TME_HLD_STUS_IND='1' "+
        "AND CIRTN_HLD.ORG_NBR=? "+
        "AND (CIRTN_HLD.BRNCH_ORG_NBR=? OR CIRTN_HLD_LCTN_ORG_NBR=? OR CIRTN_HLD_LCTN_ORG_NBR IS NULL) ORDER BY CIRTN_HLD.TME_HLD_STRT_DTE DESC, CIRTN_HLD_LCTN_ORG_NBR";

    /**
     * Same as SELECT_ACTIVE_TIME_HOLDS_BY_BRANCH with a fourth placeholder for the shelf date,
     * compared for equality, so the bound value must match the stored date exactly.
     */
    String SELECT_ACTIVE_TIME_HOLDS_BY_BRANCH_AND_DATE = "SELECT CIRTN_HLD.CIRTN_HLD_TYP_CDE,CPY_ID.BRCDE_NBR,CIRTN_HLD.BIB_ITM_NBR,"+
        "CIRTN_HLD.CPY_ID_NBR,CIRTN_HLD.PRSN_NBR,CIRTN_HLD.BRNCH_ORG_NBR,CIRTN_HLD.CIRTN_HLD_LCTN_ORG_NBR,"+
        "CIRTN_HLD.CIRTN_HLD_CRTE_DTE,CIRTN_HLD.TME_HLD_STRT_DTE,CIRTN_HLD.TME_HLD_END_DTE, CIRTN_HLD.TME_HLD_STUS_IND,"+
        "PRSN.PRSN_1ST_NME,PRSN.PRSN_SRNME_NME, PICKUP_ORG.ORG_ENG_NME PICKUP,  CREATOR_ORG.ORG_ENG_NME CREATOR  "+
        "FROM CIRTN_HLD, PRSN, ORG_NME PICKUP_ORG, ORG_NME CREATOR_ORG, CPY_ID WHERE  "+
        "CIRTN_HLD.PRSN_NBR=PRSN.PRSN_NBR  AND CIRTN_HLD.CIRTN_HLD_LCTN_ORG_NBR=PICKUP_ORG.ORG_NBR(+) "+
        "AND CIRTN_HLD.BRNCH_ORG_NBR=CREATOR_ORG.ORG_NBR AND (CIRTN_HLD.CPY_ID_NBR=CPY_ID.CPY_ID_NBR(+)) "+
        "AND CIRTN_HLD.BIB_ITM_NBR=CPY_ID.BIB_ITM_NBR(+) "+
        "AND CIRTN_HLD_TYP_CDE IN ('2','3') "+
        "AND TME_HLD_STUS_IND='1' "+
        " AND CIRTN_HLD.ORG_NBR=? "+
        "AND (CIRTN_HLD.BRNCH_ORG_NBR=? OR CIRTN_HLD_LCTN_ORG_NBR=? OR CIRTN_HLD_LCTN_ORG_NBR IS NULL) "+
        "AND CIRTN_HLD_SHLF_DTE=? ORDER BY CIRTN_HLD.TME_HLD_STRT_DTE DESC, CIRTN_HLD_LCTN_ORG_NBR";

    /**
     * Binds only the main org, so holds of every branch under it are returned, in the same order
     * as the branch variant.
     */
    String SELECT_ACTIVE_TIME_HOLDS_BY_MAIN_LIBRARY = "SELECT CIRTN_HLD.CIRTN_HLD_TYP_CDE,CPY_ID.BRCDE_NBR,CIRTN_HLD.BIB_ITM_NBR,"+
        "CIRTN_HLD.CPY_ID_NBR,CIRTN_HLD.PRSN_NBR,CIRTN_HLD.BRNCH_ORG_NBR,CIRTN_HLD.CIRTN_HLD_LCTN_ORG_NBR,"+
        "CIRTN_HLD.CIRTN_HLD_CRTE_DTE,CIRTN_HLD.TME_HLD_STRT_DTE,CIRTN_HLD.TME_HLD_END_DTE, CIRTN_HLD.TME_HLD_STUS_IND,"+
        "PRSN.PRSN_1ST_NME,PRSN.PRSN_SRNME_NME, PICKUP_ORG.ORG_ENG_NME PICKUP,  CREATOR_ORG.ORG_ENG_NME CREATOR  "+
        "FROM CIRTN_HLD, PRSN, ORG_NME PICKUP_ORG, ORG_NME CREATOR_ORG, CPY_ID WHERE  "+
        "CIRTN_HLD.PRSN_NBR=PRSN.PRSN_NBR  AND CIRTN_HLD.CIRTN_HLD_LCTN_ORG_NBR=PICKUP_ORG.ORG_NBR(+) "+
        "AND CIRTN_HLD.BRNCH_ORG_NBR=CREATOR_ORG.ORG_NBR AND (CIRTN_HLD.CPY_ID_NBR=CPY_ID.CPY_ID_NBR(+)) "+
        "AND CIRTN_HLD.BIB_ITM_NBR=CPY_ID.BIB_ITM_NBR(+) "+
        "AND CIRTN_HLD_TYP_CDE IN ('2','3') "+
        "AND TME_HLD_STUS_IND='1' "+
        "AND CIRTN_HLD.ORG_NBR=? ORDER BY CIRTN_HLD.TME_HLD_STRT_DTE DESC, CIRTN_HLD_LCTN_ORG_NBR";

    /**
     * Binds main org then shelf date; the date is an equality match.
     */
    String SELECT_ACTIVE_TIME_HOLDS_BY_MAIN_LIBRARY_AND_DATE = "SELECT CIRTN_HLD.CIRTN_HLD_TYP_CDE,CPY_ID.BRCDE_NBR,CIRTN_HLD.BIB_ITM_NBR,"+
        "CIRTN_HLD.CPY_ID_NBR,CIRTN_HLD.PRSN_NBR,CIRTN_HLD.BRNCH_ORG_NBR,CIRTN_HLD.CIRTN_HLD_LCTN_ORG_NBR,"+
        "CIRTN_HLD.CIRTN_HLD_CRTE_DTE,CIRTN_HLD.TME_HLD_STRT_DTE,CIRTN_HLD.TME_HLD_END_DTE, CIRTN_HLD.TME_HLD_STUS_IND,"+
        "PRSN.PRSN_1ST_NME,PRSN.PRSN_SRNME_NME, PICKUP_ORG.ORG_ENG_NME PICKUP,  CREATOR_ORG.ORG_ENG_NME CREATOR  "+
        "FROM CIRTN_HLD, PRSN, ORG_NME PICKUP_ORG, ORG_NME CREATOR_ORG, CPY_ID WHERE  "+
        "CIRTN_HLD.PRSN_NBR=PRSN.PRSN_NBR  AND CIRTN_HLD.CIRTN_HLD_LCTN_ORG_NBR=PICKUP_ORG.ORG_NBR(+) "+
        "AND CIRTN_HLD.BRNCH_ORG_NBR=CREATOR_ORG.ORG_NBR AND (CIRTN_HLD.CPY_ID_NBR=CPY_ID.CPY_ID_NBR(+)) "+
        "AND CIRTN_HLD.BIB_ITM_NBR=CPY_ID.BIB_ITM_NBR(+) "+
        "AND CIRTN_HLD_TYP_CDE IN ('2','3') "+
        "AND TME_HLD_STUS_IND='1' "+
        " AND CIRTN_HLD.ORG_NBR=? "+
        "AND CIRTN_HLD_SHLF_DTE=? ORDER BY CIRTN_HLD.TME_HLD_STRT_DTE DESC, CIRTN_HLD_LCTN_ORG_NBR";

    /**
     * Written out in full rather than built on BASE_COUNT_ACTIVE_TIME_HOLDS, but applies the same
     * filter; binds main org, branch, branch, matching SELECT_ACTIVE_TIME_HOLDS_BY_BRANCH, so
     * counts and rows agree for paging.
     */
    String COUNT_ACTIVE_TIME_HOLDS_BY_BRANCH = "SELECT COUNT(CIRTN_HLD.CPY_ID_NBR)"+
        "FROM CIRTN_HLD WHERE CIRTN_HLD_TYP_CDE IN ('2','3') "+
        "AND TME_HLD_STUS_IND='1' "+
        "AND CIRTN_HLD.ORG_NBR=? AND (CIRTN_HLD.BRNCH_ORG_NBR=? OR CIRTN_HLD_LCTN_ORG_NBR=? OR CIRTN_HLD_LCTN_ORG_NBR IS NULL)";

    /**
     * Appended to the base count; binds main org, branch, branch, shelf date, the same order as
     * SELECT_ACTIVE_TIME_HOLDS_BY_BRANCH_AND_DATE.
     */
    String COUNT_ACTIVE_TIME_HOLDS_BY_BRANCH_AND_DATE = BASE_COUNT_ACTIVE_TIME_HOLDS +
        " AND CIRTN_HLD.ORG_NBR=? AND (CIRTN_HLD.BRNCH_ORG_NBR=? OR CIRTN_HLD_LCTN_ORG_NBR=? OR CIRTN_HLD_LCTN_ORG_NBR IS NULL)" +
        " AND CIRTN_HLD_SHLF_DTE=?";

    /**
     * Binds one main org; the counterpart of SELECT_ACTIVE_TIME_HOLDS_BY_MAIN_LIBRARY.
     */
    String COUNT_ACTIVE_TIME_HOLDS_BY_MAIN_LIBRARY = BASE_COUNT_ACTIVE_TIME_HOLDS + " AND CIRTN_HLD.ORG_NBR=?";

    /**
     * Binds main org then shelf date.
     */
    String COUNT_ACTIVE_TIME_HOLDS_BY_MAIN_LIBRARY_AND_DATE = BASE_COUNT_ACTIVE_TIME_HOLDS +
        " AND CIRTN_HLD.ORG_NBR=? AND CIRTN_HLD_SHLF_DTE=?";


    /**
     * Opens a paging wrapper: the inner query goes between this and PAGED_QUERY_PART_2, and ROWNUM
     * numbers its rows in its own ORDER BY order.
     */
    String PAGED_QUERY_PART_1 = "SELECT * FROM ( SELECT X.*, ROWNUM ROW_NUM FROM (";
    /**
     * Binds the last row number and then the first, after all of the inner query's own
     * placeholders. For page 3 with 20 rows per page, bind 60 then 41 to get rows 41 to 60. The
     * upper bound is applied inside, because ROWNUM filters only work as an upper limit.
     */
    String PAGED_QUERY_PART_2 = ") X WHERE ROWNUM <= ?)  WHERE ROW_NUM >= ?";


    // INSERT e UPDATE tag rfid accountutentifinali
    String INSERT_RFID_TAGID = "insert into rfid.accountutentifinali (prsn_nbr, bibid, tagid) values (?, ?, ?)";
    /**
     * Binds new tag, person, then bibid and changes only that one account row.
     */
    String UPDATE_RFID_TAGID = "update rfid.accountutentifinali set tagid = ? where prsn_nbr = ? and bibid = ?";
    /**
     * Binds new tag then person and changes every account row of the person, whatever its bibid.
     */
    String UPDATE_RFID_TAGID_BY_PRSN_NBR = "update rfid.accountutentifinali set tagid = ? where prsn_nbr = ?";

    /*------------------------PRENOTAZIONI--------------------------*/
    String COUNT_TIME_HOLDS = "SELECT \tCOUNT(*) FROM CIRTN_HLD WHERE ORG_NBR = ? AND BIB_ITM_NBR = ? AND CPY_ID_NBR =? AND CIRTN_HLD_TYP_CDE IN (2,3)";
    /**
     * Binds org, bib item, copy id and counts holds of type 1, 3 or 5; the set overlaps
     * COUNT_TIME_HOLDS on type 3.
     */
    String COUNT_SINGLE_HOLDS = "SELECT COUNT(PRSN_NBR) FROM CIRTN_HLD WHERE ORG_NBR= ? AND BIB_ITM_NBR = ? AND CPY_ID_NBR = ? AND CIRTN_HLD_TYP_CDE IN (1,3,5)";
    /**
     * Five placeholders: bib item, person, copy id, org, branch. Rows with branch 0 are also
     * removed, so a hold stored without a branch is deleted along with the branch-specific one.
     */
    String DELETE_HOLD = "DELETE FROM CIRTN_HLD WHERE BIB_ITM_NBR=? AND PRSN_NBR=? AND CPY_ID_NBR=? AND ORG_NBR=? AND (BRNCH_ORG_NBR=? OR BRNCH_ORG_NBR=0)";
    /**
     * Same as DELETE_HOLD without the bib item: person, copy id, org, branch; any hold of the
     * person on that copy in the org is removed.
     */
    String DELETE_HOLD_WITHOUT_AMICUSNUMBER = "DELETE FROM CIRTN_HLD WHERE PRSN_NBR=? AND CPY_ID_NBR=? AND ORG_NBR=? AND (BRNCH_ORG_NBR=? OR BRNCH_ORG_NBR=0)";
    /**
     * Works on the OLISUITE online hold table, binding person, copy id, branch; there is no org
     * column in the match.
     */
    String DELETE_ONLINE_HOLD = "DELETE FROM OLISUITE.CIRTN_ONL_HLD WHERE PRSN_NBR=? AND CPY_ID_NBR=? AND BRNCH_ORG_NBR=?";
    /**
     * Five placeholders: org, bib item, copy id, person, hold type; a non-zero count means that
     * person already has a hold of that type on the copy.
     */
    String COUNT_SIMILAR_HOLDS = "SELECT COUNT(CIRTN_HLD_TYP_CDE) FROM CIRTN_HLD WHERE ORG_NBR=? AND BIB_ITM_NBR=? AND CPY_ID_NBR=? AND PRSN_NBR=? AND CIRTN_HLD_TYP_CDE=?";
    /**
     * Binds org then bib item and returns every copy of the title in the organisation with its
     * barcode and branch.
     */
    String SELECT_COPY_BY_BIB_ITM_AND_ML = "SELECT\t"+
        "CPY_ID_NBR, BRCDE_NBR,BRNCH_ORG_NBR FROM  CPY_ID "+
        "WHERE\tORG_NBR=? "+
        "AND BIB_ITM_NBR=?" ;
    /**
     * Adds the branch as a third placeholder to SELECT_COPY_BY_BIB_ITM_AND_ML.
     */
    String SELECT_COPY_BY_BIB_ITM_AND_BRANCH =
        "SELECT\t"+
            "CPY_ID_NBR, BRCDE_NBR,BRNCH_ORG_NBR FROM  CPY_ID "+
            "WHERE\tORG_NBR=? "+
            "AND BIB_ITM_NBR=? AND BRNCH_ORG_NBR=?" ;

    // Ordini

    String SELECT_ORDERS_BY_AMICUS_NUMBER = "select c.org_nbr, d.org_eng_nme    l_eng_main, d.org_fr_nme  , SUM(B.ORDR_ITM_QTY-B.ORDR_ITM_RCV_QTY)    l_no_of_copies  "+
        "from ORDR_ITM_BIB_ITM A, ORDR_ITM B, ORDR C, org_nme d where "+
        " A.ORDR_NBR = B.ORDR_NBR   " +
        "AND B.ORDR_NBR = C.ORDR_NBR "+
        " AND B.ORDR_ITM_NBR = A.ORDR_ITM_NBR  "+
        "AND C.STATUS_TYP_CDE <= 4 "+
        " AND A.BIB_ITM_NBR = ? AND B.ORDR_ITM_QTY > B.ORDR_ITM_RCV_QTY " +
        " AND d.org_nbr(+) = c.org_nbr group by c.org_nbr, d.org_eng_nme, d.org_fr_nme";

    /**
     * Binds one bib item and keeps orders with status code 4 or lower whose item quantity is still
     * above the received quantity. DISTINCT folds repeated order items into one row per name and
     * order number combination.
     */
    String SELECT_ORDERS_BY_AMICUS_NUMBER_BY_BRANCH = "select DISTINCT d.org_eng_nme    l_eng_main, d.org_fr_nme l_fr_main, e.org_fr_nme l_fr_branch, C.ordr_nbr l_ordr_nbr from ORDR_ITM_BIB_ITM A, ORDR_ITM B, ORDR C, org_nme d, org_nme e, lib f where  A.ORDR_NBR = B.ORDR_NBR "+
        "  AND B.ORDR_NBR = C.ORDR_NBR  AND B.ORDR_ITM_NBR =A.ORDR_ITM_NBR  AND C.STATUS_TYP_CDE <= 4  "+
        "AND A.BIB_ITM_NBR = ? AND B.ORDR_ITM_QTY > B.ORDR_ITM_RCV_QTY  AND d.org_nbr(+) = c.org_nbr  AND e.org_nbr= f.org_nbr  AND b.lib_smbl_cde(+) = f.lib_smbl_cde ";

    /**
     * Binds the order number and keeps only items of type 1 whose package item number is 0, so
     * package sub-items are excluded.
     */
    String SELECT_ORDER_DETAIL = "Select distinct ORDR.ordr_nbr, ORDR.org_nbr, ORDR.ordr_dte, ORDR.rcvd_dte, ORDR.snt_dte, ORDR_ITM.lib_smbl_cde, "+
        "ordr_itm_lctn, ORDR.status_typ_cde from ordr ORDR,  ORDR_ITM ORDR_ITM, ORDR_ITM_BIB_ITM ORDR_ITM_BIB_ITM where "+
        "ORDR_ITM.ORDR_NBR = ORDR_ITM_BIB_ITM.ORDR_NBR AND ORDR_ITM.ORDR_ITM_NBR = ORDR_ITM_BIB_ITM.ORDR_ITM_NBR "+
        "AND ORDR.ORDR_NBR = ORDR_ITM_BIB_ITM.ORDR_NBR AND Ordr_Itm.Ordr_nbr = ? "+
        "AND ORDR_ITM.ORDR_ITM_TYP = 1 AND ORDR_ITM_BIB_ITM.PCKG_ITM_NBR = 0";

    /**
     * Binds the order number; one row per order item, joined to its bib item link to pick up the
     * cancelled quantity.
     */
    String SELECT_ORDER_ITEMS = "Select ORDR_ITM.ORDR_NBR, ORDR_ITM.ORDR_ITM_NBR, ORDR_ITM.ORDR_ITM_TYP, "+
        "ORDR_ITM.ORDR_ITM_TTL, ORDR_ITM.ORDR_ITM_QTY, ORDR_ITM.ORDR_ITM_RCV_QTY, ORDR_ITM.ORDR_ITM_INVC_QTY, "+
        "ORDR_ITM.ORDR_ITM_PREPAY_AMT, ORDR_ITM.ORDR_ITM_PRICE, ORDR_ITM.ORDR_ITM_DSCNT_PCT, "+
        "ORDR_ITM.ORDR_ITM_SUBTOTL, ORDR_ITM.LIB_SMBL_CDE, ORDR_ITM.ORDR_ITM_LCTN, ORDR_ITM.FUND_NBR, "+
        "ORDR_ITM.ORDR_ITM_NTE, ORDR_ITM.LIB_ORG_NBR, ORDR_ITM.BRCH_ORG_NBR, "+
        "ORDR_ITM.LCTN_VLU_CDE, ORDR_ITM.ADDTNL_CHRG, ORDR_ITM.CMPLT, ORDR_ITM.NBR_INVC_ITM, "+
        "ORDR_ITM.CANCELLED_SUBTOTL, ORDR_ITM_BIB_ITM.CNCLD_QTY FROM ORDR_ITM ORDR_ITM, "+
        "ORDR_ITM_BIB_ITM ORDR_ITM_BIB_ITM WHERE ORDR_ITM.ORDR_NBR = ? AND ORDR_ITM.ORDR_NBR = "+
        "ORDR_ITM_BIB_ITM.ordr_nbr AND ORDR_ITM.ordr_itm_nbr = ORDR_ITM_BIB_ITM.ordr_itm_nbr";


    /**
     * Binds status code then language code and returns the label text.
     */
    String SELECT_STATUS_DESCR = "SELECT LBL_STR_TXT FROM T_ORDR_STATUS_TYP_VW WHERE CDE_VLU_NBR = ? AND LNG_CDE = ?";


    // Inventario

    String SELECT_COPIES_INVENTORY_SUMMARY = "select invtry_nbr    invtry_nbr_fld, "+
        "bib_itm_nbr    bib_itm_nbr_fld, cpy_id_nbr    cpy_id_nbr_fld, mtrl_typ_cde    l_txt_value, "+
        "dte_recvd    dte_recvd_fld, author_nme    author_nme_fld, title    title_fld, "+
        "edition    edition_fld, publisher    publisher_fld, aqstn_typ_cde    t_ordr_aqstn_typ_opt, "+
        "price    price_fld, vndr_nme    vndr_nme_fld, note_strng    note_strng_fld, "+
        "srl_intrnl_invtry_nbr    srl_intrnl_invtry_nbr, srl_hldg_stmt    srl_hldg_stmt, "+
        "checked    checked_fld, curcy_vlu_nbr    i_curcy_vlu "+
        "from invtry where bib_itm_nbr=? and cpy_id_nbr=? and org_nbr=?";

    /**
     * Four placeholders: bib item, copy id, inventory number, org; SELECT_COPIES_INVENTORY_SUMMARY
     * omits the inventory number and returns every inventory row of the copy.
     */
    String SELECT_COPY_INVENTORY_SUMMARY = " select invtry_nbr    invtry_nbr_fld, "+
        "bib_itm_nbr    bib_itm_nbr_fld, cpy_id_nbr    cpy_id_nbr_fld, mtrl_typ_cde    l_txt_value, "+
        "dte_recvd    dte_recvd_fld, author_nme    author_nme_fld, title    title_fld, "+
        "edition    edition_fld, publisher    publisher_fld, aqstn_typ_cde    t_ordr_aqstn_typ_opt, "+
        "price    price_fld, vndr_nme    vndr_nme_fld, note_strng    note_strng_fld, "+
        "srl_intrnl_invtry_nbr    srl_intrnl_invtry_nbr, srl_hldg_stmt    srl_hldg_stmt, "+
        "checked    checked_fld, curcy_vlu_nbr    i_curcy_vlu "+
        "from invtry where bib_itm_nbr=? and cpy_id_nbr=? and invtry_nbr=? and org_nbr=?";

    /**
     * Material types ordered by sequence, the short text exposed under the tbl_lng_fr_txt alias.
     */
    String SELECT_TYPE_MATERIAL_VALUES = "select tbl_vlu_cde    tbl_vlu_cde, tbl_shrt_fr_txt    tbl_lng_fr_txt from t_mtrl_typ order by tbl_seq_nbr";

    /**
     * The value column is the sequence number, not a code, aliased as tbl_vlu_cde; the language is
     * fixed at 5 and rows come in sequence order.
     */
    String SELECT_ACQUISITION_VALUES = "select tbl_seq_nbr    tbl_vlu_cde, lbl_str_txt tbl_lng_fr_txt from t_ordr_aqstn_typ_vw where lng_cde=5 order by tbl_seq_nbr";

    /**
     * Currency codes and labels for language 5, with no ORDER BY.
     */
    String SELECT_CURRENCY_VALUES = "select CDE_VLU_NBR    tbl_vlu_cde, LBL_STR_TXT    tbl_lng_fr_txt from T_CURCY_TYP_VW where LNG_CDE=5";

    /**
     * Fourteen placeholders: twelve SET values, then inventory number and org as the key.
     */
    String UPDATE_INVENTORY_ITEM = "UPDATE INVTRY SET MTRL_TYP_CDE=?,DTE_RECVD=?,AUTHOR_NME=?,TITLE=?,EDITION=?,"+
        "PUBLISHER=?,AQSTN_TYP_CDE=?,VNDR_NME=?,PRICE=?,"+
        "NOTE_STRNG=?,CHECKED=?,CURCY_VLU_NBR=? WHERE invtry_nbr=? and org_nbr=?";

    /*SELECT PER RINNOVARE ONLINE*/
    String STRING_SELECT_RENEW = "select prsn_cirtn_blckl_dte    l_blckl_dte, prsn_cirtn_trp_ind    l_trap_ind, "+
        "prsn_cirtn_not_brw_ind    l_not_brw_ind, prsn_lcl_1st_typ_cde    l_prsn_lcl_1st_typ_cde, "+
        "prsn_lcl_2nd_typ_cde    l_prsn_lcl_2nd_typ_cde, prsn_lcl_3rd_typ_cde  l_prsn_lcl_3rd_typ_cde, "+
        "prsn_lcl_4th_typ_cde    l_prsn_lcl_4th_typ_cde, prsn_cirtn_typ_cde    l_prsn_cirtn_typ_cde,"+
        " prsn_cirtn_brcde_nbr    prsn_cirtn_brcde_nbr from prsn_cirtn where prsn_nbr=? and org_nbr=?";

    /**
     * Reads the global variable named Inter_branches_loan and converts it with TO_NUMBER, so a
     * non-numeric value raises a database error; no row comes back when the variable is absent.
     */
    String SELECT_INTER_BRANCH_LOAN = "select TO_NUMBER(glbl_vrbl_vlu)    l_inter_branch_loan from s_sys_glbl_vrbl where glbl_vrbl_nme='Inter_branches_loan'";


    /**
     * Same joins and sibling-branch org filter as SELECT_BORROWER_LOANS with the copy id as a
     * third placeholder, after person and org.
     */
    String SELECT_BORROWER_LOAN = "SELECT RFID.COPIA.TAGID,CIRT_ITM.CIRT_ITM_RCALL_NTFCT_DTE, CIRT_ITM.CPY_ID_NBR,CIRT_ITM.BRCDE_NBR,CIRT_ITM.CIRT_ITM_CHRG_OUT_DTE,CIRT_ITM.CIRT_ITM_DUE_DTE,SHLF_LIST.SHLF_LIST_SRT_FORM FROM CIRT_ITM,SHLF_LIST,CPY_ID,RFID.COPIA WHERE CIRT_ITM.PRSN_NBR=? AND "+
        "CIRT_ITM.CPY_ID_NBR=RFID.COPIA.CPY_ID_NBR(+) AND CIRT_ITM.ORG_NBR IN (SELECT ORG.ORG_NBR FROM "+
        "ORG, ORG_HRCHY WHERE ORG_HRCHY.PARNT_ORG_NBR=(SELECT ORG_HRCHY.PARNT_ORG_NBR FROM ORG_HRCHY WHERE ORG_NBR=?) "+
        "AND ORG_HRCHY.ORG_NBR<>ORG_HRCHY.PARNT_ORG_NBR AND ORG_HRCHY.ORG_NBR=ORG.ORG_NBR) "+
        "AND CIRT_ITM.CPY_ID_NBR=CPY_ID.CPY_ID_NBR AND CPY_ID.SHLF_LIST_KEY_NBR = SHLF_LIST.SHLF_LIST_KEY_NBR(+) "+
        " AND CIRT_ITM.CPY_ID_NBR=?";

    /**
     * Calls the first check-in procedure with four positional placeholders;
     * EXECUTE_SECOND_CHECKIN_PROCEDURE is a separate call with a much longer argument list.
     */
    String EXECUTE_FIRST_CHECKIN_PROCEDURE = "begin amicus.cir_pr_chck_in(?,?,?,?);end;";

    /*-------------------------- PROCEDURE SECOND CHECK IN--------------------------*/

    String EXECUTE_SECOND_CHECKIN_PROCEDURE = "begin amicus.cir_pr_chck_in2 (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);end;";

    /*------------------------------------FINE------------------------------------*/


    /*-------------------------- PRENOTAZIONI ANALITICA--------------------------*/

    String SELECT_LOAN = "SELECT CIRT_ITM.*, CPY_ID.LOAN_PRD_CDE FROM CIRT_ITM,CPY_ID";
    /**
     * Binds a copy barcode and joins loan to copy on barcode rather than copy id.
     */
    String SELECT_LOAN_BY_COPY_BARCODE = "SELECT CIRT_ITM.*, CPY_ID.LOAN_PRD_CDE FROM CIRT_ITM,CPY_ID WHERE CIRT_ITM.BRCDE_NBR=?"+
        " AND CIRT_ITM.BRCDE_NBR=CPY_ID.BRCDE_NBR";
    /**
     * Binds a bib item and joins loan to copy on copy id, returning every current loan of the
     * title.
     */
    String SELECT_LOAN_BY_AMICUS_NUMBER = "SELECT CIRT_ITM.*, CPY_ID.LOAN_PRD_CDE FROM CIRT_ITM,CPY_ID WHERE CIRT_ITM.BIB_ITM_NBR=?"+
        " AND CIRT_ITM.CPY_ID_NBR=CPY_ID.CPY_ID_NBR";

    // solo le prenotazioni condizionate
    String SELECT_SINGLE_HOLDS_BY_AN = "SELECT CIRTN_HLD.CIRTN_HLD_TYP_CDE,CPY_ID.BRCDE_NBR,CIRTN_HLD.BIB_ITM_NBR,"+
        "CIRTN_HLD.CPY_ID_NBR,CIRTN_HLD.PRSN_NBR,CIRTN_HLD.BRNCH_ORG_NBR,CIRTN_HLD.CIRTN_HLD_LCTN_ORG_NBR,"+
        "CIRTN_HLD.CIRTN_HLD_CRTE_DTE,CIRTN_HLD.TME_HLD_STRT_DTE,CIRTN_HLD.TME_HLD_END_DTE, CIRTN_HLD.TME_HLD_STUS_IND,"+
        "PRSN.PRSN_1ST_NME,PRSN.PRSN_SRNME_NME, PICKUP_ORG.ORG_ENG_NME PICKUP,  CREATOR_ORG.ORG_ENG_NME CREATOR  "+
        "FROM CIRTN_HLD, PRSN, ORG_NME PICKUP_ORG, ORG_NME CREATOR_ORG, CPY_ID WHERE  "+
        "CIRTN_HLD.PRSN_NBR=PRSN.PRSN_NBR  AND CIRTN_HLD.CIRTN_HLD_LCTN_ORG_NBR=PICKUP_ORG.ORG_NBR(+) "+
        "AND CIRTN_HLD.BRNCH_ORG_NBR=CREATOR_ORG.ORG_NBR AND (CIRTN_HLD.CPY_ID_NBR=CPY_ID.CPY_ID_NBR(+)) "+
        "AND CIRTN_HLD.BIB_ITM_NBR=CPY_ID.BIB_ITM_NBR(+) AND CIRTN_HLD.BIB_ITM_NBR=? "+
        "AND CIRTN_HLD.ORG_NBR=? AND CIRTN_HLD_TYP_CDE IN (1,3,5)";

    /**
     * Binds bib item then org and keeps only loans whose extended-loan indicator is '1', oldest
     * charge-out first.
     */
    String SELECT_EXTENDED_LOANS = "SELECT CIRT_ITM.*, CPY_ID.LOAN_PRD_CDE FROM CIRT_ITM,CPY_ID WHERE CIRT_ITM.BIB_ITM_NBR=? "+
        "AND CIRT_ITM.ORG_NBR=? AND CIRT_ITM.CPY_ID_NBR=CPY_ID.CPY_ID_NBR AND CIRT_ITM_EXTD_LOAN_IND \t= '1' ORDER BY CIRT_ITM_CHRG_OUT_DTE";

    /**
     * Binds person, org, copy id; unlike SELECT_HOLDS_BY_COPY there is no branch or pickup filter.
     */
    String SELECT_HOLDS_BY_PERSON_NUMBER_AND_COPY_NUMBER = "SELECT CIRTN_HLD.CIRTN_HLD_TYP_CDE,CPY_ID.BRCDE_NBR,CIRTN_HLD.BIB_ITM_NBR,"+
        "CIRTN_HLD.CPY_ID_NBR,CIRTN_HLD.PRSN_NBR,CIRTN_HLD.BRNCH_ORG_NBR,CIRTN_HLD.CIRTN_HLD_LCTN_ORG_NBR,"+
        "CIRTN_HLD.CIRTN_HLD_CRTE_DTE,CIRTN_HLD.TME_HLD_STRT_DTE,CIRTN_HLD.TME_HLD_END_DTE, CIRTN_HLD.TME_HLD_STUS_IND,"+
        "PRSN.PRSN_1ST_NME,PRSN.PRSN_SRNME_NME, PICKUP_ORG.ORG_ENG_NME PICKUP,  CREATOR_ORG.ORG_ENG_NME CREATOR  "+
        "FROM CIRTN_HLD, PRSN, ORG_NME PICKUP_ORG, ORG_NME CREATOR_ORG, CPY_ID WHERE  "+
        "CIRTN_HLD.PRSN_NBR=PRSN.PRSN_NBR  AND CIRTN_HLD.CIRTN_HLD_LCTN_ORG_NBR=PICKUP_ORG.ORG_NBR(+) "+
        "AND CIRTN_HLD.BRNCH_ORG_NBR=CREATOR_ORG.ORG_NBR AND (CIRTN_HLD.CPY_ID_NBR=CPY_ID.CPY_ID_NBR(+)) "+
        "AND CIRTN_HLD.BIB_ITM_NBR=CPY_ID.BIB_ITM_NBR(+) AND CIRTN_HLD.PRSN_NBR=? AND CIRTN_HLD.ORG_NBR=? "+
        "AND CIRTN_HLD.CPY_ID_NBR=?";

    /**
     * Same binding as SELECT_HOLDS_BY_PERSON_NUMBER_AND_COPY_NUMBER and also returns the borrower
     * barcode. PRSN_CIRTN is not filtered by org, so a person with circulation records in several
     * organisations yields one row per record.
     */
    String SELECT_FOR_ONLINE_HOLD_BY_PERSON_NUMBER_AND_COPY_NUMBER = "SELECT PRSN_CIRTN.PRSN_CIRTN_BRCDE_NBR, CIRTN_HLD.CIRTN_HLD_TYP_CDE,CPY_ID.BRCDE_NBR,CIRTN_HLD.BIB_ITM_NBR,"+
        "CIRTN_HLD.CPY_ID_NBR,CIRTN_HLD.PRSN_NBR,CIRTN_HLD.BRNCH_ORG_NBR,CIRTN_HLD.CIRTN_HLD_LCTN_ORG_NBR,"+
        "CIRTN_HLD.CIRTN_HLD_CRTE_DTE,CIRTN_HLD.TME_HLD_STRT_DTE,CIRTN_HLD.TME_HLD_END_DTE, CIRTN_HLD.TME_HLD_STUS_IND,"+
        "PRSN.PRSN_1ST_NME,PRSN.PRSN_SRNME_NME, PICKUP_ORG.ORG_ENG_NME PICKUP,  CREATOR_ORG.ORG_ENG_NME CREATOR FROM CIRTN_HLD, PRSN, ORG_NME PICKUP_ORG, ORG_NME CREATOR_ORG, CPY_ID,PRSN_CIRTN WHERE  "+
        "CIRTN_HLD.PRSN_NBR=PRSN.PRSN_NBR  AND CIRTN_HLD.CIRTN_HLD_LCTN_ORG_NBR=PICKUP_ORG.ORG_NBR(+)"+
        " AND CIRTN_HLD.BRNCH_ORG_NBR=CREATOR_ORG.ORG_NBR AND PRSN_CIRTN.PRSN_NBR=PRSN.PRSN_NBR(+)"+
        "AND (CIRTN_HLD.CPY_ID_NBR=CPY_ID.CPY_ID_NBR(+)) "+
        "AND CIRTN_HLD.BIB_ITM_NBR=CPY_ID.BIB_ITM_NBR(+)  " +
        "AND CIRTN_HLD.PRSN_NBR=? AND CIRTN_HLD.ORG_NBR=? "+
        "AND CIRTN_HLD.CPY_ID_NBR=?";


    /**
     * Binds one bib item and orders holds oldest first by creation date. The copy-id-0 rule of
     * SELECT_HOLDS_BY_AN still applies, so DISTINCT removes exact duplicates but a title-level
     * hold still shows once per copy barcode.
     */
    String SELECT_HOLDS_BY_AN_WITH_TITLE = "SELECT DISTINCT cpy_id.brcde_nbr, CIRTN_HLD.CIRTN_HLD_TYP_CDE,CIRTN_HLD.BIB_ITM_NBR,"+
        "CIRTN_HLD.CPY_ID_NBR,CIRTN_HLD.PRSN_NBR,CIRTN_HLD.BRNCH_ORG_NBR,CIRTN_HLD.CIRTN_HLD_LCTN_ORG_NBR,"+
        "CIRTN_HLD.CIRTN_HLD_CRTE_DTE,CIRTN_HLD.TME_HLD_STRT_DTE,CIRTN_HLD.TME_HLD_END_DTE, CIRTN_HLD.TME_HLD_STUS_IND,"+
        "PRSN.PRSN_1ST_NME,PRSN.PRSN_SRNME_NME, PICKUP_ORG.ORG_ENG_NME PICKUP,  CREATOR_ORG.ORG_ENG_NME CREATOR  "+
        "FROM CIRTN_HLD, PRSN, ORG_NME PICKUP_ORG, ORG_NME CREATOR_ORG, CPY_ID WHERE  "+
        "CIRTN_HLD.PRSN_NBR=PRSN.PRSN_NBR  AND CIRTN_HLD.CIRTN_HLD_LCTN_ORG_NBR=PICKUP_ORG.ORG_NBR(+) "+
        "AND CIRTN_HLD.BRNCH_ORG_NBR=CREATOR_ORG.ORG_NBR AND (CPY_ID.CPY_ID_NBR=CIRTN_HLD.CPY_ID_NBR OR CIRTN_HLD.CPY_ID_NBR=0) "+
        "AND CIRTN_HLD.BIB_ITM_NBR=CPY_ID.BIB_ITM_NBR(+) "+
        "AND CIRTN_HLD.BIB_ITM_NBR=? ORDER BY CIRTN_HLD.CIRTN_HLD_CRTE_DTE ASC";


}
