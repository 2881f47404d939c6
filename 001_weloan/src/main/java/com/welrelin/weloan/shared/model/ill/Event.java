package com.welrelin.weloan.shared.model.ill;

import java.io.Serializable;

/**
 * One event in the life of an interlibrary loan request.
 */
public class Event implements Serializable {

	/**
	 * Changing this value makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -3470532647126757975L;
}
