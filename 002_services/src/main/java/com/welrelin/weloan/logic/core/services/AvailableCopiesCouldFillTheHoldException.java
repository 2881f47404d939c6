/*
 * Checked exception that carries a list of copies to whoever catches it, stored by the constructor
 * and returned by the getter.
 */
package com.welrelin.weloan.logic.core.services;

import com.welrelin.weloan.shared.model.AmicusCopy;

import java.util.List;

public class AvailableCopiesCouldFillTheHoldException extends Exception {

	private static final long serialVersionUID = -1744183144968906230L;
	private final List<AmicusCopy> availableCopies;


	/**
	 * The list reference is kept as passed, so later changes to it show through the getter.
	 */
	public AvailableCopiesCouldFillTheHoldException(List<AmicusCopy> copies) {
		super();
		availableCopies = copies;
	}


	public List<AmicusCopy> getAvailableCopies() {
		return availableCopies;
	}
	
}
