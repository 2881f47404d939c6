package com.welrelin.weloan.logic.core.services;

/**
 * This exception is raised when due date is less of today.
 * 
 */
public class DueDateLessThanTodayException extends Exception {

	/**
	 * Has no fields or constructors, so it carries no message.
	 */
	private static final long serialVersionUID = -3411560897649902395L;

}
