/*
 * Mutable bean of four values for one owner row: a branch string, a posseduto string, an Integer
 * ill and a last transit date, each with a getter and setter.
 */
package com.welrelin.weloan.shared.model;

import java.sql.Date;

public class OwnerSummary {
	private String branch;
	private String posseduto;
	private Integer ill;
	/**
	 * java.sql.Date, unlike the java.util.Date in StatusSummaryQuery.
	 */
	private Date lastTransit;

	public String getBranch() {
		return branch;
	}
	public void setBranch(String branch) {
		this.branch = branch;
	}
	public String getPosseduto() {
		return posseduto;
	}
	public void setPosseduto(String posseduto) {
		this.posseduto = posseduto;
	}
	public Integer getIll() {
		return ill;
	}
	public void setIll(Integer ill) {
		this.ill = ill;
	}
	public Date getLastTransit() {
		return lastTransit;
	}
	public void setLastTransit(Date lastTransit) {
		this.lastTransit = lastTransit;
	}
}
