package com.welrelin.weloan.shared.model;

import java.io.Serializable;

/**
 * A group list that a library belongs to: its key number and its type code.
 */
public class Group implements Serializable {

	/**
	 * This class is distinct from logic.core.model.Group; imports must name the right package.
	 */
	private static final long serialVersionUID = 6071962811183924381L;

	private int number;
	private int type;

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
