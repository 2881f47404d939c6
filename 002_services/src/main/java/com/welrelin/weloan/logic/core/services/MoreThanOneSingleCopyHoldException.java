/*
 * Checked marker exception with no fields; callers of placeHold catch it by type.
 */
package com.welrelin.weloan.logic.core.services;

public class MoreThanOneSingleCopyHoldException extends Exception {

	private static final long serialVersionUID = -8564383668907882178L;

}
