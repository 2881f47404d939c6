/*
 * Abstract checked base for loan failures; getFailedLoan returns null unless a subclass sets
 * failedLoan.
 */
package com.welrelin.weloan.logic.core.services;

import com.welrelin.weloan.shared.model.Loan;

public abstract class LoanException extends Exception {
	protected Loan failedLoan;

	public Loan getFailedLoan() {
		return failedLoan;
	}
}
