package com.welrelin.weloan.logic.core.services;

import com.welrelin.weloan.shared.model.AmicusCopy;
import com.welrelin.weloan.shared.model.Loan;

/**
 * Exception raised when a copy was charged out and now belongs to the same
 * requesting person.
 * 
 */
public class CopyAlreadyChargedOutException extends LoanException {

	/**
	 * Fixed serialization id, kept stable for instances sent across the remote boundary.
	 */
	private static final long serialVersionUID = -4858434270581994702L;
	
	/**
	 * Wraps the copy in a new loan; both constructors set the same fixed return code.
	 */
	public CopyAlreadyChargedOutException(AmicusCopy copy) {
		failedLoan = new Loan();
		failedLoan.setCopy(copy);
		failedLoan.setReturnCode(197202);
	}
	
	/**
	 * Reuses the loan given and overwrites its return code, so the caller's loan object changes
	 * too.
	 */
	public CopyAlreadyChargedOutException(Loan loan) {
		failedLoan = loan;
		// The same code as the copy-only constructor, so handlers cannot tell the two paths apart.
		failedLoan.setReturnCode(197202);
	}

}
