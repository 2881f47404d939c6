package com.welrelin.weloan.logic.core.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable holder grouping status summaries with the borrower and hold details they belong to;
 * personNumber is boxed and may be null.
 */
public class StatusCopySummary implements Serializable {

	private static final long serialVersionUID = -1552507828373779031L;

	private int hold;
	private String cn;
	private String barcodeUser;

	private Integer personNumber;
	private List<StatusSummary> summaryList;

	/**
	 * @return the hold
	 */
	public int getHold() {
		return hold;
	}

	/**
	 * @param hold
	 *            the hold to set
	 */
	public void setHold(final int hold) {
		this.hold = hold;
	}

	/**
	 * @return the summaryList
	 */
	public List<StatusSummary> getSummaryList() {
		return summaryList;
	}

	/**
	 * @param summaryList
	 *            the summaryList to set
	 */
	public void setSummaryList(final List<StatusSummary> summaryList) {
		this.summaryList = summaryList;
	}

	/**
	 * @return the cn
	 */
	public String getCn() {
		return cn;
	}

	/**
	 * @param cn
	 *            the cn to set
	 */
	public void setCn(final String cn) {
		this.cn = cn;
	}

	/**
	 * @return the barcodeUser
	 */
	public String getBarcodeUser() {
		return barcodeUser;
	}

	/**
	 * @param barcodeUser
	 *            the barcodeUser to set
	 */
	public void setBarcodeUser(final String barcodeUser) {
		this.barcodeUser = barcodeUser;
	}

	/**
	 * @return the personNumber
	 */
	public Integer getPersonNumber() {
		return personNumber;
	}

	/**
	 * @param personNumber
	 *            the personNumber to set
	 */
	public void setPersonNumber(final Integer personNumber) {
		this.personNumber = personNumber;
	}

}
