package com.welrelin.weloan.logic.communicator.model;

import java.io.Serializable;

/**
 * A communication sent to a borrower about an overdue item.
 */
public class Communication implements Serializable {

	/**
	 * Changing this value makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 4545545051961931231L;
}
