/*
 * Loan exception that records the rejected barcode in a fresh copy, attached to a new failed loan
 * with a fixed return code.
 */
package com.welrelin.weloan.logic.core.services;

import com.welrelin.weloan.shared.model.AmicusCopy;
import com.welrelin.weloan.shared.model.Loan;

public class CopyDoesntBelongToThisBranchException extends LoanException {
 
	private static final long serialVersionUID = -5455214578392468758L;
	
	
	public CopyDoesntBelongToThisBranchException(String barcode) {
		super();
		failedLoan = new Loan();
		AmicusCopy copy = new AmicusCopy();
		// The barcode is the only copy field set.
		copy.setBarcodeNumber(barcode);
		failedLoan.setCopy(copy);
		failedLoan.setReturnCode(100092);
	}
}
