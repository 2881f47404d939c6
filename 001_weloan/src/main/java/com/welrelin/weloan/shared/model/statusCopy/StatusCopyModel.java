/*
 * Bundles one copy's status: l_prsn_nbr, borr_nme_fld, seven java.sql.Date fields sharing the
 * cirt_itm_ prefix, the AmicusCopy described, two int counters, a title and orgCheckIn. All
 * members are plain accessors with no checks or derived values.
 */
package com.welrelin.weloan.shared.model.statusCopy;

import com.welrelin.weloan.shared.model.AmicusCopy;

import java.io.Serializable;
import java.sql.Date;

public class StatusCopyModel implements Serializable {

	/**
	 * Fixes the serialized form's version, so changing it breaks deserialization of older
	 * instances.
	 */
	private static final long serialVersionUID = -1180818696631760172L;

	/**
	 * As a primitive it defaults to 0, so an unset value cannot be told apart from 0.
	 */
	private int l_prsn_nbr;
	private String borr_nme_fld;
	/**
	 * These are java.sql.Date, unlike the java.util.Date in PersonQuery. A java.util.Date d must
	 * be converted, as in new java.sql.Date(d.getTime()), before it is passed to these setters,
	 * and any of them may be null.
	 */
	private Date cirt_itm_chrg_out_dte;
	private Date cirt_itm_due_dte;
	private Date cirt_itm_prvs_due_dte;
	private Date cirt_itm_rcall_ntfct_dte;
	private Date cirt_itm_1st_ovrd_dte;
	private Date cirt_itm_2nd_ovrd_dte;
	private Date cirt_itm_3rd_ovrd_dte;

	/**
	 * This field is not transient, so serializing this model succeeds only if amicusCopy is null
	 * or serializable.
	 */
	private AmicusCopy amicusCopy;

	/**
	 * hold and singleHold are independent ints that default to 0, and no relation between them is
	 * enforced.
	 */
	private int hold;

	private int singleHold;

	private String title;

	private String orgCheckIn;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getL_prsn_nbr() {
		return l_prsn_nbr;
	}

	public void setL_prsn_nbr(int l_prsn_nbr) {
		this.l_prsn_nbr = l_prsn_nbr;
	}

	public String getBorr_nme_fld() {
		return borr_nme_fld;
	}

	public void setBorr_nme_fld(String borr_nme_fld) {
		this.borr_nme_fld = borr_nme_fld;
	}

	public int getHold() {
		return hold;
	}

	public void setHold(int hold) {
		this.hold = hold;
	}

	/**
	 * The getters return the stored Date itself, and since java.sql.Date is mutable, a caller who
	 * changes it changes this model.
	 */
	public Date getCirt_itm_chrg_out_dte() {
		return cirt_itm_chrg_out_dte;
	}

	public void setCirt_itm_chrg_out_dte(Date cirt_itm_chrg_out_dte) {
		this.cirt_itm_chrg_out_dte = cirt_itm_chrg_out_dte;
	}

	public Date getCirt_itm_due_dte() {
		return cirt_itm_due_dte;
	}

	public void setCirt_itm_due_dte(Date cirt_itm_due_dte) {
		this.cirt_itm_due_dte = cirt_itm_due_dte;
	}

	public Date getCirt_itm_prvs_due_dte() {
		return cirt_itm_prvs_due_dte;
	}

	public void setCirt_itm_prvs_due_dte(Date cirt_itm_prvs_due_dte) {
		this.cirt_itm_prvs_due_dte = cirt_itm_prvs_due_dte;
	}

	public Date getCirt_itm_rcall_ntfct_dte() {
		return cirt_itm_rcall_ntfct_dte;
	}

	public void setCirt_itm_rcall_ntfct_dte(Date cirt_itm_rcall_ntfct_dte) {
		this.cirt_itm_rcall_ntfct_dte = cirt_itm_rcall_ntfct_dte;
	}

	public Date getCirt_itm_1st_ovrd_dte() {
		return cirt_itm_1st_ovrd_dte;
	}

	public void setCirt_itm_1st_ovrd_dte(Date cirt_itm_1st_ovrd_dte) {
		this.cirt_itm_1st_ovrd_dte = cirt_itm_1st_ovrd_dte;
	}

	public Date getCirt_itm_2nd_ovrd_dte() {
		return cirt_itm_2nd_ovrd_dte;
	}

	public void setCirt_itm_2nd_ovrd_dte(Date cirt_itm_2nd_ovrd_dte) {
		this.cirt_itm_2nd_ovrd_dte = cirt_itm_2nd_ovrd_dte;
	}

	public Date getCirt_itm_3rd_ovrd_dte() {
		return cirt_itm_3rd_ovrd_dte;
	}

	public void setCirt_itm_3rd_ovrd_dte(Date cirt_itm_3rd_ovrd_dte) {
		this.cirt_itm_3rd_ovrd_dte = cirt_itm_3rd_ovrd_dte;
	}

	public AmicusCopy getAmicusCopy() {
		return amicusCopy;
	}

	public void setAmicusCopy(AmicusCopy amicusCopy) {
		this.amicusCopy = amicusCopy;
	}

	public int getSingleHold() {
		return singleHold;
	}

	public void setSingleHold(int singleHold) {
		this.singleHold = singleHold;
	}

	public String getOrgCheckIn() {
		return orgCheckIn;
	}

	public void setOrgCheckIn(String orgCheckIn) {
		this.orgCheckIn = orgCheckIn;
	}
}
