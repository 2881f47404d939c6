/*
 * Mutable holder for one transit-history entry of a copy: its id, the branch by id and name, the
 * copy id, a transit type key and a creation time. Unlike the other model classes here, it does
 * not implement Serializable and defines no equals or hashCode, so two instances compare equal
 * only if they are the same object.
 */
package com.welrelin.weloan.logic.core.model;

import java.util.Date;

public class TransitHistory {
	
	private Long transitHistoryId;
	private String branchName;
	private Integer branchId;
	private Integer copyId;
	private String transitTypeKey;

	private Date creationDate;

	public Long getTransitHistoryId() {
		return transitHistoryId;
	}
	public void setTransitHistoryId(Long transitHistoryId) {
		this.transitHistoryId = transitHistoryId;
	}
	
	public String getBranchName() {
		return branchName;
	}
	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}
	
	public Integer getBranchId() {
		return branchId;
	}
	public void setBranchId(Integer branchId) {
		this.branchId = branchId;
	}
	
	public Integer getCopyId() {
		return copyId;
	}
	public void setCopyId(Integer copyId) {
		this.copyId = copyId;
	}
	
	public Date getCreationDate() {
		return creationDate;
	}
	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public String getTransitTypeKey() {
		return transitTypeKey;
	}
	public void setTransitTypeKey(String transitTypeKey) {
		this.transitTypeKey = transitTypeKey;
	}
	
}
