package com.welrelin.weloan.shared.model;

import java.io.Serializable;

/**
 * One inventory entry of a copy, as the status-copy services hand it on.
 */
public class InventorySummary implements Serializable {

	/**
	 * Changing this value makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -3026239342489546536L;
}
