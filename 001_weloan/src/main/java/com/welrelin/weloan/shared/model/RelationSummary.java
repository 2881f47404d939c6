package com.welrelin.weloan.shared.model;

import java.io.Serializable;

/**
 * One relation between catalogue items, as the status-copy services list it.
 */
public class RelationSummary implements Serializable {

	/**
	 * Changing this value makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -2875293200062377941L;
}
