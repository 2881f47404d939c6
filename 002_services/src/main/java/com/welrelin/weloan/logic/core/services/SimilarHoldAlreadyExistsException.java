/*
 * Checked exception without message or state, used when a similar hold already exists.
 */
package com.welrelin.weloan.logic.core.services;

public class SimilarHoldAlreadyExistsException extends Exception {

	private static final long serialVersionUID = -6824116060395914464L;

}
