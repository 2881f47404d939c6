/*
 * Checked exception without message or state, extending Exception rather than LoanException.
 */
package com.welrelin.weloan.logic.core.services;

public class TimeHoldWithInvalidBoundsException extends Exception {

	private static final long serialVersionUID = 80166292752934356L;

}
