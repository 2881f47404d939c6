/*
 * Abstract Serializable base type with no members except its own serialVersionUID.
 */
package com.welrelin.weloan.shared.model;

import java.io.Serializable;

public abstract class ValueObject implements Serializable {

	private static final long serialVersionUID = -3430666083507828324L;
}
