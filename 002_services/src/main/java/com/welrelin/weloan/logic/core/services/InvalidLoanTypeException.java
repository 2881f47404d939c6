/*
 * Checked exception holding the rejected loan-type code as a final int, read through
 * getInvalidLoanType; no message is set.
 */
package com.welrelin.weloan.logic.core.services;

public class InvalidLoanTypeException extends Exception {
	private static final long serialVersionUID = -2867233933367487899L;
	private final int invalidLoanType;
	public InvalidLoanTypeException(int invalidLoanType) {
		this.invalidLoanType = invalidLoanType;
	}
	public int getInvalidLoanType() {
		return invalidLoanType;
	}
}
