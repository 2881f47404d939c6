package com.welrelin.weloan.shared.model;

import java.io.Serializable;

/**
 * The LibriVision account of a person, as the account services hand it on.
 */
public class LVAccount implements Serializable {

	/**
	 * Changing this value makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 2671521945691753783L;
}
