package com.welrelin.weloan.shared.model;

import java.io.Serializable;

/**
 * One variant of a catalogue item, as the status-copy services list it.
 */
public class VariantSummary implements Serializable {

	/**
	 * Changing this value makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -3720958657989204912L;
}
