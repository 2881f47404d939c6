/*
 * Mutable bean for one row of order totals: an organisation number and a branch organisation
 * number, each with its own display label, plus two Integer values and a Boolean flag, reached
 * only through plain getters and setters.
 */
package com.welrelin.weloan.shared.model;

public class OrderSummary {
	/**
	 * Every field is a boxed type, so each stays null until its setter runs, and no getter
	 * substitutes a default.
	 */
	private Integer orgNbr;
	private Integer branchOrgNbr;
	private String orgNbrLabel;
	private String branchOrgNbrLabel;
	private Integer orderNumber;
	private Integer countOrder;
	private Boolean libraryCheck;

	public Integer getCountOrder() {
		return countOrder;
	}
	public void setCountOrder(Integer countOrder) {
		this.countOrder = countOrder;
	}
	public Integer getOrgNbr() {
		return orgNbr;
	}
	public void setOrgNbr(Integer orgNbr) {
		this.orgNbr = orgNbr;
	}
	public Integer getBranchOrgNbr() {
		return branchOrgNbr;
	}
	public void setBranchOrgNbr(Integer branchOrgNbr) {
		this.branchOrgNbr = branchOrgNbr;
	}
	public String getOrgNbrLabel() {
		return orgNbrLabel;
	}
	public void setOrgNbrLabel(String orgNbrLabel) {
		this.orgNbrLabel = orgNbrLabel;
	}
	public String getBranchOrgNbrLabel() {
		return branchOrgNbrLabel;
	}
	public void setBranchOrgNbrLabel(String branchOrgNbrLabel) {
		this.branchOrgNbrLabel = branchOrgNbrLabel;
	}
	public Integer getOrderNumber() {
		return orderNumber;
	}
	public void setOrderNumber(Integer orderNumber) {
		this.orderNumber = orderNumber;
	}
	public Boolean getLibraryCheck() {
		return libraryCheck;
	}
	public void setLibraryCheck(Boolean libraryCheck) {
		this.libraryCheck = libraryCheck;
	}
}
