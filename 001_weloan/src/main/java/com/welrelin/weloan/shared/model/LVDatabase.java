package com.welrelin.weloan.shared.model;

/**
 * A LibriVision database (a row of LIBRIVISION.LV_DATABASE): its number and name.
 */
public class LVDatabase implements LVElement {

	private static final long serialVersionUID = 3385112408756139807L;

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
