package com.welrelin.weloan.logic.core.services;

import com.welrelin.weloan.shared.model.AmicusCopy;
import com.welrelin.weloan.shared.model.Loan;

/**
 * Exception raised due to unknown reasons from the remote server.
 * 
 */
public class CouldNotChargeOutException extends LoanException {

	/**
	 * Fixed serialization id, kept stable for instances sent across the remote boundary.
	 */
	private static final long serialVersionUID = -6010011093559378740L;

	/**
	 * The return code is set to 0 because no server code is known for this failure.
	 */
	public CouldNotChargeOutException(AmicusCopy copy) {
		failedLoan = new Loan();
		failedLoan.setCopy(copy);
		failedLoan.setReturnCode(0);
	}
}
