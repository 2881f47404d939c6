/*
 * Immutable outcome of a renewal attempt, built from a loan, a copy or neither, together with an
 * integer return code; the renewed flag is derived from that code.
 */
package com.welrelin.weloan.shared.model;

import java.io.Serializable;

public class RenewalResult implements Serializable {
	private static final long serialVersionUID = -3762838200946004711L;

	private final Loan loan;
	private final int returnCode;
	private final boolean renewed;
	private final AmicusCopy copy;

	public RenewalResult(Loan loan, int returnCode) {
		super();
		this.loan = loan;
		this.returnCode = returnCode;
		// Only code 1 counts as renewed, so any other value gives false; the copy is read from the
		// loan once, here, and is null when the loan is null.
		this.renewed = returnCode == 1;
		this.copy = loan != null ? loan.getCopy() : null;
	}

	public RenewalResult(int returnCode) {
		super();
		this.loan = null;
		this.returnCode = returnCode;
		this.renewed = returnCode == 1;
		this.copy = null;
	}

	public RenewalResult(AmicusCopy copy, int returnCode) {
		super();
		this.loan = null;
		this.returnCode = returnCode;
		this.renewed = returnCode == 1;
		this.copy = copy;
	}

	public Loan getLoan() {
		return loan;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public boolean isRenewed() {
		return renewed;
	}

	public AmicusCopy getCopy() {
		return copy;
	}
}
