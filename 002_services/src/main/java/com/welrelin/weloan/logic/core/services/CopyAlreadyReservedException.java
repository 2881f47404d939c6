/*
 * Loan exception that builds its failed loan from scratch around a new copy holding just the given
 * barcode, copy id and hold person number.
 */
package com.welrelin.weloan.logic.core.services;

import com.welrelin.weloan.shared.model.AmicusCopy;
import com.welrelin.weloan.shared.model.Loan;

/**
 * This exception is raised when an item is already reserved.
 * 
 */
public class CopyAlreadyReservedException extends LoanException {

	private static final long serialVersionUID = 2803697390716789674L;

	public CopyAlreadyReservedException(String barcode, int copyId,
			int personNumber) {
		super();
		failedLoan = new Loan();
		AmicusCopy copy = new AmicusCopy();
		copy.setHoldPersonNumber(personNumber);
		copy.setCopyIdNumber(copyId);
		copy.setBarcodeNumber(barcode);
		// The return code is fixed for this exception; no other field of the loan or copy is set
		// here.
		failedLoan.setReturnCode(100010);
		failedLoan.setCopy(copy);
	}

}
