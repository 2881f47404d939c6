/*
 * Checked marker exception with no data; only its type carries meaning.
 */
package com.welrelin.weloan.logic.core.services;

public class InvalidSearchEngineQueryException extends Exception {
	private static final long serialVersionUID = -2373121387636030501L;
}
