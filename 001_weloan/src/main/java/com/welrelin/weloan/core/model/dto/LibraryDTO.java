package com.welrelin.weloan.core.model.dto;

import java.util.Date;

/**
 * Plain holder for a borrower's library-level state; the setters keep whatever is passed, null
 * dates included, with no checks.
 */
public class LibraryDTO {

	private int mainLibrarId;

	private Date activationDate;

	private Date expiryDate;

	private Date blackListDate;

	private boolean trapSet;

	private boolean loanAllowed;

	/**
	 * Held as text here, while Circulation keeps a user type as an int.
	 */
	private String userType;

	public LibraryDTO() {
		super();
	}

	/**
	 * Arguments are stored in the given order with no validation, so callers must keep the three
	 * dates in activation, expiry, blacklist order.
	 */
	public LibraryDTO(int mainLibrarId, Date activationDate, Date expiryDate,
			Date blackListDate, boolean trapSet, boolean loanAllowed,
			String userType) {
		super();
		this.mainLibrarId = mainLibrarId;
		// The Date is stored by reference, so a caller changing it afterwards changes this object
		// too.
		this.activationDate = activationDate;
		this.expiryDate = expiryDate;
		this.blackListDate = blackListDate;
		this.trapSet = trapSet;
		this.loanAllowed = loanAllowed;
		this.userType = userType;
	}

	/**
	 * @return the mainLibrarId
	 */
	public int getMainLibrarId() {
		return mainLibrarId;
	}

	/**
	 * @param mainLibrarId
	 *            the mainLibrarId to set
	 */
	public void setMainLibrarId(int mainLibrarId) {
		this.mainLibrarId = mainLibrarId;
	}

	/**
	 * @return the activationDate
	 */
	public Date getActivationDate() {
		return activationDate;
	}

	/**
	 * @param activationDate
	 *            the activationDate to set
	 */
	public void setActivationDate(Date activationDate) {
		this.activationDate = activationDate;
	}

	/**
	 * @return the expiryDate
	 */
	public Date getExpiryDate() {
		return expiryDate;
	}

	/**
	 * @param expiryDate
	 *            the expiryDate to set
	 */
	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}

	/**
	 * @return the blackListDate
	 */
	public Date getBlackListDate() {
		return blackListDate;
	}

	/**
	 * @param blackListDate
	 *            the blackListDate to set
	 */
	public void setBlackListDate(Date blackListDate) {
		this.blackListDate = blackListDate;
	}

	/**
	 * @return the trapSet
	 */
	public boolean isTrapSet() {
		return trapSet;
	}

	/**
	 * @param trapSet
	 *            the trapSet to set
	 */
	public void setTrapSet(boolean trapSet) {
		this.trapSet = trapSet;
	}

	/**
	 * @return the loanAllowed
	 */
	public boolean isLoanAllowed() {
		return loanAllowed;
	}

	/**
	 * @param loanAllowed
	 *            the loanAllowed to set
	 */
	public void setLoanAllowed(boolean loanAllowed) {
		this.loanAllowed = loanAllowed;
	}

	/**
	 * @return the userType
	 */
	public String getUserType() {
		return userType;
	}

	/**
	 * @param userType
	 *            the userType to set
	 */
	public void setUserType(String userType) {
		this.userType = userType;
	}

}
