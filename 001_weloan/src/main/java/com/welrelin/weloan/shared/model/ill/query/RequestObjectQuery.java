/*
 * Bundles search criteria for requested objects: barcode, supplier symbol and name, title, ISBN,
 * ISSN, segnature, orgNumber, branchNumber, document number and locale, plus a flag telling
 * whether a filter is in effect. Each field is read and written only through its own accessor
 * pair, with no validation or derived values.
 */
package com.welrelin.weloan.shared.model.ill.query;

import com.welrelin.weloan.shared.model.AmicusQuery;

import java.io.Serializable;
import java.util.Locale;

public class RequestObjectQuery extends AmicusQuery implements Cloneable, Serializable {

	private static final long serialVersionUID = 754368738329397003L;

	private String barcode;
	private String supplierSymbol;
	private String supplierName;
	private String title;
	private String ISBN;
	private String ISSN;
	/**
	 * orgNumber and branchNumber are primitive ints, so they cannot be null; one that was never
	 * set reads as 0.
	 */
	private int orgNumber;
	private Locale locale;
	/**
	 * A boxed Integer, so unlike the int fields it can stay null when no document number was
	 * given.
	 */
	private Integer documentNumber;
	private String segnature;
	/**
	 * Only stored here; nothing in the class sets it from the other fields.
	 */
	private boolean filterApplied;
	private int branchNumber;
	public int getBranchNumber() {
		return branchNumber;
	}
	public void setBranchNumber(int branchNumber) {
		this.branchNumber = branchNumber;
	}
	public String getBarcode() {
		return barcode;
	}
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
	public String getSupplierSymbol() {
		return supplierSymbol;
	}
	public void setSupplierSymbol(String supplierSymbol) {
		this.supplierSymbol = supplierSymbol;
	}
	public String getSupplierName() {
		return supplierName;
	}
	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getISBN() {
		return ISBN;
	}
	public void setISBN(String isbn) {
		ISBN = isbn;
	}
	public String getISSN() {
		return ISSN;
	}
	public void setISSN(String issn) {
		ISSN = issn;
	}
	public int getOrgNumber() {
		return orgNumber;
	}
	public void setOrgNumber(int orgNumber) {
		this.orgNumber = orgNumber;
	}
	public Locale getLocale() {
		return locale;
	}
	public void setLocale(Locale locale) {
		this.locale = locale;
	}
	public Integer getDocumentNumber() {
		return documentNumber;
	}
	public void setDocumentNumber(Integer documentNumber) {
		this.documentNumber = documentNumber;
	}
	public String getSegnature() {
		return segnature;
	}
	public void setSegnature(String segnature) {
		this.segnature = segnature;
	}
	public boolean isFilterApplied() {
		return filterApplied;
	}
	public void setFilterApplied(boolean filterApplied) {
		this.filterApplied = filterApplied;
	}
}
