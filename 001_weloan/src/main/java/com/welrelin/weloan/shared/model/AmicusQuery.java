package com.welrelin.weloan.shared.model;

import java.io.Serializable;

/**
 * Base of the paged queries: where a page starts, as the 0-based number of its first row, and
 * how many rows make a page.
 */
public class AmicusQuery implements Serializable {

	private static final long serialVersionUID = 2263518947011725392L;

	/**
	 * start counts rows, not pages: the third page of 20 rows starts at 40.
	 */
	private int start;
	private int rows;

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}
}
