/*
 * Mutable AmicusQuery subtype gathering the criteria for a status summary: who is looked up, which
 * copy, which branches, and a cataloguing window. Every criterion is a boxed or reference type
 * that starts as null and is set one at a time through its setter. Nothing here validates the
 * criteria or combines them, so the code that runs the query decides what a null criterion means.
 */
package com.welrelin.weloan.shared.model;

import java.util.Date;

public class StatusSummaryQuery extends AmicusQuery {
	/**
	 * Strings are stored as given, with no trimming or case folding, so any normalisation falls to
	 * the code that runs the query.
	 */
	private String personSearchType;
	private Integer branch;
	private String surname;
	private String name;
	private String secondName;
	private String barcode;
	/**
	 * The copy criteria mix types: localNumber and amicusNumber are Integer, while
	 * copyBarcodeNumber, shelflist, shelflistType and noteCopy are String, so the two numeric
	 * identifiers cannot keep leading zeros or non-digit characters.
	 */
	private Integer localNumber;
	private String copyBarcodeNumber;
	private Integer amicusNumber;
	private String shelflist;
	private String shelflistType;
	private String noteCopy;
	/**
	 * mainLibrary, defaultBranch and branch are separate Integer fields, so setting one never
	 * fills in the others.
	 */
	private Integer mainLibrary;
	private Integer defaultBranch;
	/**
	 * The cataloguing criteria are a cataloger string, a date range, a copy-number range and a
	 * branch; nothing checks that a start value is not after its end value, and either bound of a
	 * range may be null.
	 */
	private String cataloger;
	/**
	 * java.util.Date is a mutable object and the setter keeps the caller's reference, so changing
	 * that Date afterwards also changes this criterion.
	 */
	private Date startDateCataloguing;
	private Date endDateCataloguing;
	private Integer startNumberCopyCataloguing;
	private Integer endNumberCopyCataloguing;
	private Integer branchCataloguing;
	public String getCataloger() {
		return cataloger;
	}
	public void setCataloger(String cataloger) {
		this.cataloger = cataloger;
	}
	public Date getStartDateCataloguing() {
		return startDateCataloguing;
	}
	public void setStartDateCataloguing(Date startDateCataloguing) {
		this.startDateCataloguing = startDateCataloguing;
	}
	public Date getEndDateCataloguing() {
		return endDateCataloguing;
	}
	public void setEndDateCataloguing(Date endDateCataloguing) {
		this.endDateCataloguing = endDateCataloguing;
	}
	public Integer getStartNumberCopyCataloguing() {
		return startNumberCopyCataloguing;
	}
	public void setStartNumberCopyCataloguing(Integer startNumberCopyCataloguing) {
		this.startNumberCopyCataloguing = startNumberCopyCataloguing;
	}
	public Integer getEndNumberCopyCataloguing() {
		return endNumberCopyCataloguing;
	}
	public void setEndNumberCopyCataloguing(Integer endNumberCopyCataloguing) {
		this.endNumberCopyCataloguing = endNumberCopyCataloguing;
	}
	public Integer getBranchCataloguing() {
		return branchCataloguing;
	}
	public void setBranchCataloguing(Integer branchCataloguing) {
		this.branchCataloguing = branchCataloguing;
	}
	public Integer getDefaultBranch() {
		return defaultBranch;
	}
	public void setDefaultBranch(Integer defaultBranch) {
		this.defaultBranch = defaultBranch;
	}
	public Integer getMainLibrary() {
		return mainLibrary;
	}
	public void setMainLibrary(Integer mainLibrary) {
		this.mainLibrary = mainLibrary;
	}
	public String getPersonSearchType() {
		return personSearchType;
	}
	public void setPersonSearchType(String personSearchType) {
		this.personSearchType = personSearchType;
	}
	public Integer getBranch() {
		return branch;
	}
	public void setBranch(Integer branch) {
		this.branch = branch;
	}
	public String getSurname() {
		return surname;
	}
	public void setSurname(String surname) {
		this.surname = surname;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSecondName() {
		return secondName;
	}
	public void setSecondName(String secondName) {
		this.secondName = secondName;
	}
	public String getBarcode() {
		return barcode;
	}
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
	public Integer getLocalNumber() {
		return localNumber;
	}
	public void setLocalNumber(Integer localNumber) {
		this.localNumber = localNumber;
	}
	public String getCopyBarcodeNumber() {
		return copyBarcodeNumber;
	}
	public void setCopyBarcodeNumber(String copyBarcodeNumber) {
		this.copyBarcodeNumber = copyBarcodeNumber;
	}
	public Integer getAmicusNumber() {
		return amicusNumber;
	}
	public void setAmicusNumber(Integer amicusNumber) {
		this.amicusNumber = amicusNumber;
	}
	public String getShelflist() {
		return shelflist;
	}
	public void setShelflist(String shelflist) {
		this.shelflist = shelflist;
	}
	public String getShelflistType() {
		return shelflistType;
	}
	public void setShelflistType(String shelflistType) {
		this.shelflistType = shelflistType;
	}
	public String getNoteCopy() {
		return noteCopy;
	}
	public void setNoteCopy(String noteCopy) {
		this.noteCopy = noteCopy;
	}
}
