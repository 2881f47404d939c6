/*
 * Plain serializable bean for one role of a person in an organisation: each of its eight fields is
 * written by a setter and read back by the matching getter, with no checks, so unset numbers read
 * as zero and unset references as null.
 */
package com.welrelin.weloan.logic.core.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A role of a person in an organisation (a row of PRSN_ROLE_ACS_PNT), with the names of the
 * organisation and of its parent.
 */
public class Role implements Serializable {

	private static final long serialVersionUID = 1862730413565290941L;

	/**
	 * Organisation and person numbers are primitive ints, so they can never be null; zero is what
	 * an unset number reads as.
	 */
	private int orgNumber;
	private int personNumber;
	private String orgName;
	private String parentOrgName;
	private int roleTypeCode;
	private Date start;
	private Date end;
	private String note;

	public int getOrgNumber() {
		return orgNumber;
	}

	public void setOrgNumber(int orgNumber) {
		this.orgNumber = orgNumber;
	}

	public int getPersonNumber() {
		return personNumber;
	}

	public void setPersonNumber(int personNumber) {
		this.personNumber = personNumber;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getParentOrgName() {
		return parentOrgName;
	}

	public void setParentOrgName(String parentOrgName) {
		this.parentOrgName = parentOrgName;
	}

	public int getRoleTypeCode() {
		return roleTypeCode;
	}

	public void setRoleTypeCode(int roleTypeCode) {
		this.roleTypeCode = roleTypeCode;
	}

	public Date getStart() {
		return start;
	}

	/**
	 * The Date is stored and returned as the same object, so a caller that later changes the Date
	 * it passed in also changes this role's start; setEnd behaves the same way.
	 */
	public void setStart(Date start) {
		this.start = start;
	}

	public Date getEnd() {
		return end;
	}

	public void setEnd(Date end) {
		this.end = end;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

}
