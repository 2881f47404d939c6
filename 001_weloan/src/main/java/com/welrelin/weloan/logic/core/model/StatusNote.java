package com.welrelin.weloan.logic.core.model;

import java.io.Serializable;

/**
 * A note on a copy, as the copy services load and store it.
 */
public class StatusNote implements Serializable {

	/**
	 * Changing this value makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -533446135244924212L;
}
