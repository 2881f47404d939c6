/*
 * Abstract base shared by OverduePolicy and TimeHoldPolicy, holding the organisation number, user
 * type name and code, loan type code and general-policy flag that they inherit.
 */
package com.welrelin.weloan.shared.model;

import java.io.Serializable;

public abstract class Policy implements Comparable<Policy>, Serializable {
	protected int orgNumber;
	protected String userType;
	protected int userTypeCode;
	protected String loanTypeCode;
	protected boolean generalPolicy;

	public int getOrgNumber() {
		return orgNumber;
	}
	public void setOrgNumber(int orgNumber) {
		this.orgNumber = orgNumber;
	}
	public String getUserType() {
		return userType;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	public int getUserTypeCode() {
		return userTypeCode;
	}
	public void setUserTypeCode(int userTypeCode) {
		this.userTypeCode = userTypeCode;
	}
	public String getLoanTypeCode() {
		return loanTypeCode;
	}
	public void setLoanTypeCode(String loanTypeCode) {
		this.loanTypeCode = loanTypeCode;
	}
	public boolean isGeneralPolicy() {
		return generalPolicy;
	}
	public void setGeneralPolicy(boolean generalPolicy) {
		this.generalPolicy = generalPolicy;
	}

	/**
	 * Orders policies by userTypeCode alone, ascending: code 3 against code 5 gives a negative
	 * result, and two policies with the same code compare as 0 whatever their other fields hold.
	 */
	@Override
	public int compareTo(Policy o) {
		return Integer.valueOf(this.userTypeCode).compareTo(o.userTypeCode);
	}
}
