/*
 * Checked marker exception with no fields; only its type signals the condition.
 */
package com.welrelin.weloan.logic.core.services;

public class NoSuchCopyException extends Exception {

	private static final long serialVersionUID = 1755681549156856469L;

}
