package com.welrelin.weloan.shared.model;

import java.io.Serializable;

/**
 * The account of a signed-in staff user, as the login services return it.
 */
public class Account implements Serializable {

	/**
	 * Changing this value makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -172237242060633201L;
}
