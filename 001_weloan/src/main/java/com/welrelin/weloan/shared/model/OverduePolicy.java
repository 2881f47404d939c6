/*
 * Policy subtype carrying day thresholds for three successive notifications and for blacklisting,
 * plus a general-policy flag; equals and hashCode compare instances by value using only the fields
 * declared here.
 */
package com.welrelin.weloan.shared.model;

import java.io.Serializable;

public class OverduePolicy extends Policy implements Serializable {

	private static final long serialVersionUID = -6968192952164384111L;
	/**
	 * This private field hides the protected generalPolicy of Policy, and the overriding accessors
	 * touch only this one, so calling setGeneralPolicy on an OverduePolicy leaves the inherited
	 * field unchanged.
	 */
	private boolean generalPolicy;
	/**
	 * The thresholds are boxed and may be null; nothing here checks that they rise from first
	 * notification to blacklist.
	 */
	private Integer days1stNotification;
	private Integer days2ndNotification;
	private Integer days3rdNotification;
	private Integer daysBlacklist;

	@Override
	public boolean isGeneralPolicy() {
		return generalPolicy;
	}
	@Override
	public void setGeneralPolicy(boolean generalPolicy) {
		this.generalPolicy = generalPolicy;
	}
	public Integer getDays1stNotification() {
		return days1stNotification;
	}
	public void setDays1stNotification(Integer days1stNotification) {
		this.days1stNotification = days1stNotification;
	}
	public Integer getDays2ndNotification() {
		return days2ndNotification;
	}
	public void setDays2ndNotification(Integer days2ndNotification) {
		this.days2ndNotification = days2ndNotification;
	}
	public Integer getDays3rdNotification() {
		return days3rdNotification;
	}
	public void setDays3rdNotification(Integer days3rdNotification) {
		this.days3rdNotification = days3rdNotification;
	}
	public Integer getDaysBlacklist() {
		return daysBlacklist;
	}
	public void setDaysBlacklist(Integer daysBlacklist) {
		this.daysBlacklist = daysBlacklist;
	}
	/**
	 * Folds the four thresholds (null counts as 0) and the flag (1231 for true, 1237 for false)
	 * with multiplier 31; with all thresholds null and the flag true, the result is 31^5 + 1231 =
	 * 28630382.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((days1stNotification == null) ? 0 : days1stNotification.hashCode());
		result = prime * result + ((days2ndNotification == null) ? 0 : days2ndNotification.hashCode());
		result = prime * result + ((days3rdNotification == null) ? 0 : days3rdNotification.hashCode());
		result = prime * result + ((daysBlacklist == null) ? 0 : daysBlacklist.hashCode());
		result = prime * result + (generalPolicy ? 1231 : 1237);
		return result;
	}
	/**
	 * Checks the same fields as hashCode, so equal objects hash alike; orgNumber, userTypeCode and
	 * loanTypeCode take no part, and getClass must match exactly, so a subclass instance is never
	 * equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		OverduePolicy other = (OverduePolicy) obj;
		if (days1stNotification == null) {
			if (other.days1stNotification != null)
				return false;
		} else if (!days1stNotification.equals(other.days1stNotification))
			return false;
		if (days2ndNotification == null) {
			if (other.days2ndNotification != null)
				return false;
		} else if (!days2ndNotification.equals(other.days2ndNotification))
			return false;
		if (days3rdNotification == null) {
			if (other.days3rdNotification != null)
				return false;
		} else if (!days3rdNotification.equals(other.days3rdNotification))
			return false;
		if (daysBlacklist == null) {
			if (other.daysBlacklist != null)
				return false;
		} else if (!daysBlacklist.equals(other.daysBlacklist))
			return false;
		if (generalPolicy != other.generalPolicy)
			return false;
		return true;
	}
}
