/*
 * Checked marker exception with no fields; only its type signals the condition.
 */
package com.welrelin.weloan.logic.core.services;

public class NoSharedPersonException extends Exception {

	private static final long serialVersionUID = 500938118881011271L;

}
