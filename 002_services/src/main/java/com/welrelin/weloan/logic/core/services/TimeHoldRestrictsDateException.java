/*
 * Loan exception carrying the date a time hold imposes, fixed when it is built.
 */
package com.welrelin.weloan.logic.core.services;

import java.util.Date;

public class TimeHoldRestrictsDateException extends LoanException {

	private static final long serialVersionUID = -1017996104828852980L;
	
	/**
	 * Final and read only through the getter; it holds whatever the constructor received,
	 * including null.
	 */
	private final Date modifiedDate;
	
	public TimeHoldRestrictsDateException(Date modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	public Date getModifiedDate() {
		return modifiedDate;
	}

}
