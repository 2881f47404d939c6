package com.welrelin.weloan.logic.core.services;

/**
 * This exception is raised when library card has active loan.
 * 
 */
public class HasCirculationItemsException extends Exception {

	/**
	 * Has no fields, so the loans that block the action are not included.
	 */
	private static final long serialVersionUID = 3772121340074706727L;

}
