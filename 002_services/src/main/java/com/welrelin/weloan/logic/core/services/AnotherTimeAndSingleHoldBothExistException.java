package com.welrelin.weloan.logic.core.services;

/**
 * Exception raise with you're trying to add a single hold after a time hold
 * exists. This is allowed only with administrator rolling back.
 * 
 */
public class AnotherTimeAndSingleHoldBothExistException extends Exception {

	/**
	 * Declares no fields or constructors, so it carries no detail beyond its type and no message.
	 */
	private static final long serialVersionUID = 3542927463168529293L;

}
