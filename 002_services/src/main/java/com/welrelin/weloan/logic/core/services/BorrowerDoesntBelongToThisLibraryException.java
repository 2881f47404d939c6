package com.welrelin.weloan.logic.core.services;

/**
 * This exception is raised when the user has a department assigned to a library
 * which doesn't currently log in.
 * 
 */
public class BorrowerDoesntBelongToThisLibraryException extends Exception {

	/**
	 * Has no fields or constructors, so the caller gets only the type, no library or borrower
	 * detail.
	 */
	private static final long serialVersionUID = 5064516450816286435L;

}
