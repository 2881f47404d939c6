package com.welrelin.weloan.logic.core.services;

/**
 * This exception is raised when library card has other roles. If it is lender
 * or premium patron we can withdrawn library card.
 * 
 */
public class HasOtherRolesException extends Exception {

	/**
	 * Has no fields, so the other roles that block the action are not included.
	 */
	private static final long serialVersionUID = -6956311739953419861L;

}
