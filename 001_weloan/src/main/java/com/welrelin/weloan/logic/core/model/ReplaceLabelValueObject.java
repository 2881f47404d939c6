package com.welrelin.weloan.logic.core.model;

import java.io.Serializable;

/**
 * The borrower found by barcode when a label is replaced.
 */
public class ReplaceLabelValueObject implements Serializable {

	/**
	 * Changing this value makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -2710643736215022197L;
}
