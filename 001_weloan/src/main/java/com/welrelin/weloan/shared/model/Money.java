/*
 * Amount and currency are set once, with no setters; the no-argument form holds zero and a null
 * currency.
 */
package com.welrelin.weloan.shared.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * An amount in a currency; a new Money holds zero.
 */
public class Money implements Serializable {

	private static final long serialVersionUID = -4877432106339181066L;

	private BigDecimal amount = BigDecimal.ZERO;
	private String currency;

	public Money() {
	}

	public Money(double amount, String currency) {
		// BigDecimal.valueOf goes through Double.toString, so 0.1 is kept as 0.1 rather than its
		// binary expansion.
		this.amount = BigDecimal.valueOf(amount);
		this.currency = currency;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public String getCurrency() {
		return currency;
	}
}
