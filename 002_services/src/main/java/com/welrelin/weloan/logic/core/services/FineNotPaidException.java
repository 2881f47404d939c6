/*
 * Checked exception with no message, cause or extra data of its own.
 */
package com.welrelin.weloan.logic.core.services;

public class FineNotPaidException extends Exception {

	private static final long serialVersionUID = -1766437079501192802L;
	
	
}
