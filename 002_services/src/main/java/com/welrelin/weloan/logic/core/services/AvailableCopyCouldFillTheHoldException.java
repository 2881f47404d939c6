/*
 * Checked exception carrying a single copy, set once by the constructor and read back through its
 * getter.
 */
package com.welrelin.weloan.logic.core.services;

import com.welrelin.weloan.shared.model.AmicusCopy;

public class AvailableCopyCouldFillTheHoldException extends Exception {

	private static final long serialVersionUID = -3943954975737989022L;
	
	private final AmicusCopy copy;


	public AvailableCopyCouldFillTheHoldException(AmicusCopy copy) {
		super();
		this.copy = copy;
	}


	public AmicusCopy getCopy() {
		return copy;
	}
	
	
}
