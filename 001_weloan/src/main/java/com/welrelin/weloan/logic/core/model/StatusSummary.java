package com.welrelin.weloan.logic.core.model;

import java.io.Serializable;
import java.sql.Date;

/**
 * Serializable per-copy status row; dates are java.sql.Date, not java.util.Date.
 */
public class StatusSummary implements Comparable<StatusSummary>, Serializable {

	private static final long serialVersionUID = -942186961894624773L;
	private String barcode;
	private String makerOwner;
	private String makerOwnerForMap;
	private Integer borrowerNumber;
	private Integer copyId;
	private String borrowerName;

	private String barcodeUser;

	private Integer orgnlOrgNumber;
	private Integer branchNumber;

	private String title;
	private String message;

	private Integer amicusNumber;

	private Date dateBorrowed;
	private Date dateDue;
	private Integer renew;
	private Integer notice;

	private Integer hold;

	private Integer transit;
	private String tagId;
	/**
	 * The isHoldIll field is written by setHoldIll but isHoldIll() ignores it and derives the
	 * answer from orgnlOrgNumber.
	 */
	private boolean checkForLabel;
	private boolean isHoldIll;

	private String sectionName;
	private String shelflist;

	private String libSymbolCode;

	/**
	 * @return the libSymbolCode
	 */
	public String getLibSymbolCode() {
		return libSymbolCode;
	}

	/**
	 * @param libSymbolCode
	 *            the libSymbolCode to set
	 */
	public void setLibSymbolCode(final String libSymbolCode) {
		this.libSymbolCode = libSymbolCode;
	}

	/**
	 * @return the sectionName
	 */
	public String getSectionName() {
		return sectionName;
	}

	/**
	 * @param sectionName
	 *            the sectionName to set
	 */
	public void setSectionName(final String sectionName) {
		this.sectionName = sectionName;
	}

	/**
	 * @return the shelflist
	 */
	public String getShelflist() {
		return shelflist;
	}

	/**
	 * @param shelflist
	 *            the shelflist to set
	 */
	public void setShelflist(final String shelflist) {
		this.shelflist = shelflist;
	}

	/**
	 * @return true if a non-zero orgnlOrgNumber is set
	 */
	public boolean isHoldIll() {
		return orgnlOrgNumber != null && orgnlOrgNumber != 0;
	}

	/**
	 * @param isHoldIll
	 *            the isHoldIll to set
	 */
	public void setHoldIll(final boolean isHoldIll) {
		this.isHoldIll = isHoldIll;
	}

	/**
	 * @return the makerOwner
	 */
	public String getMakerOwner() {
		return makerOwner;
	}

	/**
	 * @param makerOwner
	 *            the makerOwner to set
	 */
	public void setMakerOwner(final String makerOwner) {
		this.makerOwner = makerOwner;
		this.makerOwnerForMap = makerOwner;
		// The length check skips the regex for empty strings; null would otherwise throw in
		// replaceAll.
		if (makerOwner != null && makerOwner.length() > 0) {
			this.makerOwnerForMap = makerOwner.replaceAll("\u001F.{1}", " ");
		}
	}

	/**
	 * @return the barcode
	 */
	public String getBarcode() {
		return barcode;
	}

	/**
	 * @param barcode
	 *            the barcode to set
	 */
	public void setBarcode(final String barcode) {
		this.barcode = barcode;
	}

	/**
	 * @return the borrowerNumber
	 */
	public Integer getBorrowerNumber() {
		return borrowerNumber;
	}

	/**
	 * @param borrowerNumber
	 *            the borrowerNumber to set
	 */
	public void setBorrowerNumber(final Integer borrowerNumber) {
		this.borrowerNumber = borrowerNumber;
	}

	/**
	 * @return the borrowerName
	 */
	public String getBorrowerName() {
		return borrowerName;
	}

	/**
	 * @param borrowerName
	 *            the borrowerName to set
	 */
	public void setBorrowerName(final String borrowerName) {
		this.borrowerName = borrowerName;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(final String title) {
		this.title = title;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @param message
	 *            the message to set
	 */
	public void setMessage(final String message) {
		this.message = message;
	}

	/**
	 * @return the dateBorrowed
	 */
	public Date getDateBorrowed() {
		return dateBorrowed;
	}

	/**
	 * @param dateBorrowed
	 *            the dateBorrowed to set
	 */
	public void setDateBorrowed(final Date dateBorrowed) {
		this.dateBorrowed = dateBorrowed;
	}

	/**
	 * @return the dateDue
	 */
	public Date getDateDue() {
		return dateDue;
	}

	/**
	 * @param dateDue
	 *            the dateDue to set
	 */
	public void setDateDue(final Date dateDue) {
		this.dateDue = dateDue;
	}

	/**
	 * @return the renew
	 */
	public Integer getRenew() {
		return renew;
	}

	/**
	 * @param renew
	 *            the renew to set
	 */
	public void setRenew(final Integer renew) {
		this.renew = renew;
	}

	/**
	 * @return the notice
	 */
	public Integer getNotice() {
		return notice;
	}

	/**
	 * @param notice
	 *            the notice to set
	 */
	public void setNotice(final Integer notice) {
		this.notice = notice;
	}

	/**
	 * @return the hold
	 */
	public Integer getHold() {
		return hold;
	}

	/**
	 * @param hold
	 *            the hold to set
	 */
	public void setHold(final Integer hold) {
		this.hold = hold;
	}

	/**
	 * Orders by barcode parsed as an integer after trimming. A non-numeric or null barcode sorts
	 * after every numeric one, and such barcodes compare equal among themselves. Example: "  12"
	 * comes after "7".
	 */
	@Override
	public int compareTo(final StatusSummary o) {
		long mine = Long.MAX_VALUE;
		long other = Long.MAX_VALUE;
		try {
			mine = Integer.parseInt(barcode.trim());
		} catch (final Exception e) {
		}
		try {
			other = Integer.parseInt(o.getBarcode().trim());
		} catch (final Exception e) {
		}
		return Long.compare(mine, other);
	}

	/**
	 * @return the transit
	 */
	public Integer getTransit() {
		return transit;
	}

	/**
	 * @param transit
	 *            the transit to set
	 */
	public void setTransit(final Integer transit) {
		this.transit = transit;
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
	 * @return the checkForLabel
	 */
	public boolean isCheckForLabel() {
		return checkForLabel;
	}

	/**
	 * @param checkForLabel
	 *            the checkForLabel to set
	 */
	public void setCheckForLabel(final boolean checkForLabel) {
		this.checkForLabel = checkForLabel;
	}

	/**
	 * @return the copyId
	 */
	public Integer getCopyId() {
		return copyId;
	}

	/**
	 * @param copyId
	 *            the copyId to set
	 */
	public void setCopyId(final Integer copyId) {
		this.copyId = copyId;
	}

	/**
	 * @return the tagId
	 */
	public String getTagId() {
		return tagId;
	}

	/**
	 * @param tagId
	 *            the tagId to set
	 */
	public void setTagId(final String tagId) {
		this.tagId = tagId;
	}

	/**
	 * @param orgnlOrgNumber
	 *            the orgnlOrgNumber to set
	 */
	public void setOrgnlOrgNumber(final Integer orgnlOrgNumber) {
		this.orgnlOrgNumber = orgnlOrgNumber;
	}

	/**
	 * @return the branchNumber
	 */
	public Integer getBranchNumber() {
		return branchNumber;
	}

	/**
	 * @param branchNumber
	 *            the branchNumber to set
	 */
	public void setBranchNumber(final Integer branchNumber) {
		this.branchNumber = branchNumber;
	}

	/**
	 * @return the amicusNumber
	 */
	public Integer getAmicusNumber() {
		return amicusNumber;
	}

	/**
	 * @param amicusNumber
	 *            the amicusNumber to set
	 */
	public void setAmicusNumber(final Integer amicusNumber) {
		this.amicusNumber = amicusNumber;
	}

	/**
	 * @return the makerOwnerForMap
	 */
	public String getMakerOwnerForMap() {
		return makerOwnerForMap;
	}

	/**
	 * @param makerOwnerForMap the makerOwnerForMap to set
	 */
	public void setMakerOwnerForMap(String makerOwnerForMap) {
		this.makerOwnerForMap = makerOwnerForMap;
	}

}
