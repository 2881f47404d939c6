package com.welrelin.weloan.logic.core.model;

import java.io.Serializable;

/**
 * Totals or averages of circulation statistics over a period.
 */
public class StatisticTotals implements Serializable {

	/**
	 * Changing this value makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 3120064639642359190L;
}
