package com.welrelin.weloan.shared.model;

import java.io.Serializable;

/**
 * A payment made against a fine.
 */
public class FinePayment implements Serializable {

	/**
	 * Changing this value makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 3102228744887297882L;
}
