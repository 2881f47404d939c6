package com.welrelin.weloan.logic.core.model;

import java.io.Serializable;

/**
 * A named group of people kept by a branch.
 */
public class Group implements Serializable {

	/**
	 * Changing this value makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -1146077295382899385L;
}
