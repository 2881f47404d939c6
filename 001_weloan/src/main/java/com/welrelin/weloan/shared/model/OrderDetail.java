package com.welrelin.weloan.shared.model;

import java.io.Serializable;

/**
 * The details of an order, as the status-copy services load them.
 */
public class OrderDetail implements Serializable {

	/**
	 * Changing this value makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -651203574895259915L;
}
