package com.welrelin.weloan.shared.model.communication;

import java.io.Serializable;

/**
 * One communication to a borrower, as the report services print it.
 */
public class CommunicationInformationAlert implements Serializable {

	/**
	 * Changing this value makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -3696924657747961324L;
}
