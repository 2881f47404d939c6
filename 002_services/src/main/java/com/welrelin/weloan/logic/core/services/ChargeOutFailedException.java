package com.welrelin.weloan.logic.core.services;

import com.welrelin.weloan.shared.model.AmicusCopy;
import com.welrelin.weloan.shared.model.Loan;

/**
 * Exception raised when a copy charge out fail due to server.
 * 
 */
public class ChargeOutFailedException extends LoanException {

	/**
	 * Fixed serialization id, kept stable for instances sent across the remote boundary.
	 */
	private static final long serialVersionUID = 6168499084660739986L;

	/**
	 * Builds a fresh failed loan, and the return code passed in is stored unchanged.
	 */
	public ChargeOutFailedException(AmicusCopy copy, int returnCode) {
		// failedLoan is inherited from LoanException and must be set before the exception is
		// thrown.
		failedLoan = new Loan();
		failedLoan.setCopy(copy);
		failedLoan.setReturnCode(returnCode);
	}
}
