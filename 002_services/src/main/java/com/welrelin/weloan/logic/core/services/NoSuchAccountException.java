/*
 * Checked marker exception with no fields; only its type signals the condition.
 */
package com.welrelin.weloan.logic.core.services;

public class NoSuchAccountException extends Exception {
	private static final long serialVersionUID = 80166292752934356L;

}
