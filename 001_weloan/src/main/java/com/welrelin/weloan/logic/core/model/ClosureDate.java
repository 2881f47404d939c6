/*
 * Immutable pairing of a day with an int flag, both fixed at construction. The Date itself stays
 * mutable and is stored as passed.
 */
package com.welrelin.weloan.logic.core.model;

import java.io.Serializable;
import java.util.Date;

public class ClosureDate implements Serializable {

	private static final long serialVersionUID = -2826225871976501153L;

	private final Date day;
	private final int flag;

	public ClosureDate(Date day, int flag) {
		super();
		this.day = day;
		this.flag = flag;
	}

	public Date getDay() {
		return day;
	}

	public int getFlag() {
		return flag;
	}

}
