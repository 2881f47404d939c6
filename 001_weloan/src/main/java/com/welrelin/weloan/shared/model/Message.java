/*
 * Wraps one message identifier string, set by the only constructor and replaceable through
 * setIdMessage.
 */
package com.welrelin.weloan.shared.model;

public class Message extends ValueObject {

	private static final long serialVersionUID = 3664841890159373274L;
private String idMessage;
	
	public Message(String id) {
		this.idMessage = id;
		
	}

	
	public String getIdMessage() {
		return idMessage;
	}

	public void setIdMessage(String id) {
		this.idMessage = id;
	}
}
