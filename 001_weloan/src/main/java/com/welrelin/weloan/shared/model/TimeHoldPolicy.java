/*
 * Policy subtype holding two int times, setup and intermediate, which alone define its equality
 * and hash.
 */
package com.welrelin.weloan.shared.model;

import java.io.Serializable;

public class TimeHoldPolicy extends Policy implements Serializable {

	private static final long serialVersionUID = 5374677840692888055L;
	private int setupTime;
	private int intermediateTime;

	public int getSetupTime() {
		return setupTime;
	}
	public void setSetupTime(int setupTime) {
		this.setupTime = setupTime;
	}
	public int getIntermediateTime() {
		return intermediateTime;
	}
	public void setIntermediateTime(int intermediateTime) {
		this.intermediateTime = intermediateTime;
	}
	/**
	 * Folds intermediateTime then setupTime with multiplier 31, so intermediate 3 and setup 2 give
	 * 31*(31+3)+2 = 1056; inherited fields, including the userTypeCode used by compareTo, take no
	 * part here or in equals.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + intermediateTime;
		result = prime * result + setupTime;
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
		TimeHoldPolicy other = (TimeHoldPolicy) obj;
		if (intermediateTime != other.intermediateTime)
			return false;
		if (setupTime != other.setupTime)
			return false;
		return true;
	}
}
