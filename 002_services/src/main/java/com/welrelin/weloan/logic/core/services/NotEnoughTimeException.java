/*
 * Checked marker exception with no fields, declared by placeHold.
 */
package com.welrelin.weloan.logic.core.services;

public class NotEnoughTimeException extends Exception {

	private static final long serialVersionUID = 7967945090000285987L;

}
