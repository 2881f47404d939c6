/*
 * Checked exception without message or state, thrown by the search engine methods.
 */
package com.welrelin.weloan.logic.core.services;

public class SearchEngineException extends Exception {

	private static final long serialVersionUID = -7308052939969287381L;

}
