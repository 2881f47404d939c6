package com.welrelin.weloan.shared.model;

import java.io.Serializable;

/**
 * A code value with the label shown for it; lists of them sort by label.
 */
public class ValueLabelElement implements Serializable, Comparable<ValueLabelElement> {

	private static final long serialVersionUID = 5083726951190234775L;

	private final String value;
	private final String label;

	public ValueLabelElement(String value, String label) {
		this.value = value;
		this.label = label;
	}

	public ValueLabelElement(int value, String label) {
		this(String.valueOf(value), label);
	}

	public String getValue() {
		return value;
	}

	public String getLabel() {
		return label;
	}

	@Override
	public int compareTo(ValueLabelElement o) {
		// Compares by UTF-16 code units, so upper case sorts before lower case. A null label
		// throws NullPointerException, and equal labels compare 0 whatever the values.
		return label.compareTo(o.label);
	}
}
