/*
 * Final checked marker exception, declared by findSectionName for a missing section.
 */
package com.welrelin.weloan.logic.core.services;

public final class NoSuchLocationNameException extends Exception {

	private static final long serialVersionUID = 1755681549156856469L;

}
