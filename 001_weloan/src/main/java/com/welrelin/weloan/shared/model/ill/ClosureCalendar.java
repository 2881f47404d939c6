/*
 * Holds one closure period of an organization as a serializable bean: orgNumber, a start and end
 * Date, and free-text reason and note. Equality and hashing use only orgNumber and the two dates,
 * so two closures that differ only in reason or note count as equal, and getId returns that same
 * hash.
 */
package com.welrelin.weloan.shared.model.ill;

import java.io.Serializable;
import java.util.Date;

/**
 * Reresenta un  giorno di chiusura dell'organizzazione indicata con orgNumber.<br>
 * La chiuusura va da closingTimeBeginning a closingTimeEnding<br>
 * La ragione della chiusura è indicata da reason e note può contire note per la chiusura.
 * 
 */
public class ClosureCalendar implements Serializable {

	private static final long serialVersionUID = 9194482404703486601L;

	private int orgNumber;

	private Date closingTimeBeginning;

	private Date closingTimeEnding;

	private String reason;

	private String note;

	public int getOrgNumber() {
		return orgNumber;
	}

	public void setOrgNumber(int orgNumber) {
		this.orgNumber = orgNumber;
	}

	public Date getClosingTimeBeginning() {
		return closingTimeBeginning;
	}

	public void setClosingTimeBeginning(Date closingTimeBeginning) {
		this.closingTimeBeginning = closingTimeBeginning;
	}

	public Date getClosingTimeEnding() {
		return closingTimeEnding;
	}

	public void setClosingTimeEnding(Date closingTimeEnding) {
		this.closingTimeEnding = closingTimeEnding;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * Derived from hashCode on each call, so the id changes whenever orgNumber or either date is
	 * set again; it is not stored in the object.
	 */
	public int getId() {
		return this.hashCode();
	}

	/**
	 * Changing orgNumber or a date while the object is a key in a hash-based set or map leaves it
	 * filed under its old hash.
	 */
	@Override
	public int hashCode() {
		// A null date contributes 0. With both dates null and orgNumber 5, result goes 1, then 31,
		// then 961, then 961*31+5 = 29796.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((closingTimeBeginning == null) ? 0 : closingTimeBeginning.hashCode());
		result = prime * result
				+ ((closingTimeEnding == null) ? 0 : closingTimeEnding.hashCode());
		result = prime * result + orgNumber;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ClosureCalendar other = (ClosureCalendar) obj;
		if (closingTimeBeginning == null) {
			if (other.closingTimeBeginning != null)
				return false;
		} else if (!closingTimeBeginning.equals(other.closingTimeBeginning))
			return false;
		if (closingTimeEnding == null) {
			if (other.closingTimeEnding != null)
				return false;
		} else if (!closingTimeEnding.equals(other.closingTimeEnding))
			return false;
		if (orgNumber != other.orgNumber)
			return false;
		return true;
	}
	
	
	
	
}
