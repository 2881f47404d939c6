package com.welrelin.weloan.shared.model;

/**
 * A LibriVision group (a row of LIBRIVISION.LV_GROUP): its number and name.
 */
public class LVGroup implements LVElement {

	private static final long serialVersionUID = -6150276514389172404L;

	private String name;
	/**
	 * Stays 0 until set, so an unset number and number 0 look alike.
	 */
	private int number;

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		this.name = newName;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int newNumber) {
		this.number = newNumber;
	}
}
