/*
 * Checked marker exception with no fields, declared by placeHold.
 */
package com.welrelin.weloan.logic.core.services;

public class NoSuchTimeHoldPolicyException extends Exception {

	private static final long serialVersionUID = -1122649577039797503L;

}
