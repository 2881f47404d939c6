package com.welrelin.weloan.shared.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of results and the total number of matches, of which the page may hold only a part.
 */
public class AmicusQueryResponse<T> implements Serializable {

	private static final long serialVersionUID = -7425318766391290158L;

	private final List<T> page;
	/**
	 * Counts every match, so it can exceed page.size(), as with 10 rows of 57.
	 */
	private final int total;

	public AmicusQueryResponse(List<T> page, int total) {
		this.page = page;
		this.total = total;
	}

	public List<T> getPage() {
		return page;
	}

	public int getTotal() {
		return total;
	}
}
