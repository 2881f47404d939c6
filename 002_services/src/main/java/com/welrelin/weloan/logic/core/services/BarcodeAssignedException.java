package com.welrelin.weloan.logic.core.services;

/**
 * An exception raised when a barcode is already assigned.
 * 
 */
public class BarcodeAssignedException extends Exception {

	/**
	 * Fixed serialization id, kept stable for instances sent across the remote boundary.
	 */
	private static final long serialVersionUID = 80166292752934356L;

	/**
	 * Constructor.
	 */
	public BarcodeAssignedException() {
	}

	/**
	 * Constructor.
	 * 
	 * @param message The message.
	 * @param cause The cause.
	 */
	public BarcodeAssignedException(String message, Throwable cause) {
		// Keeps the cause so the underlying failure stays in the stack trace.
		super(message, cause);
	}

	/**
	 * Constructor.
	 * 
	 * @param message The message.
	 */
	public BarcodeAssignedException(String message) {
		// Message only; getCause stays null.
		super(message);
	}

	/**
	 * Constructor.
	 * 
	 * @param cause The cause.
	 */
	public BarcodeAssignedException(Throwable cause) {
		// Without a message, the message becomes the cause's toString, or null when the cause is
		// null.
		super(cause);
	}

}
