package com.welrelin.weloan.logic.core.model;

import java.io.Serializable;

/**
 * Circulation statistics over a period, as the statistics services load them.
 */
public class Statistics implements Serializable {

	/**
	 * Changing this value makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -2155044242747779381L;
}
