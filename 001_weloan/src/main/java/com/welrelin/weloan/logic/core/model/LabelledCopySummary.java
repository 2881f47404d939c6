/*
 * Collects the details shown for one labelled copy: barcode, segnature, temporary author, a
 * message, the branch as name and int id, the loan type as text and string id, and from/to
 * collocation types, each with text and string id. It is a serializable bean with only a
 * no-argument constructor, so callers fill it through setters. Nothing links a name to its id, so
 * setting one leaves the other unchanged.
 */
package com.welrelin.weloan.logic.core.model;

import java.io.Serializable;

public class LabelledCopySummary implements Serializable {
	
	private static final long serialVersionUID = -8299095679122207539L;
	
	private String barcode;
	private String segnature;
	private String temporaryAuthor;
	private String message;
	private String branch;
	/**
	 * Branch id is an int while the other ids are strings, so an unset branch id reads as 0 but
	 * unset loan type and collocation ids read as null.
	 */
	private int branchID;
	private String loanType;
	private String loanTypeID;
	/**
	 * The From and To fields are independent; nothing here requires them to differ or to be set
	 * together.
	 */
	private String collocationTypeFrom;
	private String collocationTypeTo;
	private String collocationTypeFromID;
	private String collocationTypeToID;
	

	public LabelledCopySummary() {
		super();
	}

	
	public String getBarcode() {
		return barcode;
	}

	
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	
	public String getSegnature() {
		return segnature;
	}

	
	public void setSegnature(String segnature) {
		this.segnature = segnature;
	}

	
	public String getTemporaryAuthor() {
		return temporaryAuthor;
	}

	
	public void setTemporaryAuthor(String temporaryAuthor) {
		this.temporaryAuthor = temporaryAuthor;
	}

	
	public String getMessage() {
		return message;
	}

	
	public void setMessage(String message) {
		this.message = message;
	}

	
	public String getBranch() {
		return branch;
	}

	
	public void setBranch(String branch) {
		this.branch = branch;
	}

	
	public String getLoanType() {
		return loanType;
	}

	
	public void setLoanType(String loanType) {
		this.loanType = loanType;
	}

	
	public int getBranchID() {
		return branchID;
	}

	
	public void setBranchID(int branchID) {
		this.branchID = branchID;
	}

	
	public String getLoanTypeID() {
		return loanTypeID;
	}

	
	public void setLoanTypeID(String loanTypeID) {
		this.loanTypeID = loanTypeID;
	}

	
	public String getCollocationTypeFrom() {
		return collocationTypeFrom;
	}

	
	public void setCollocationTypeFrom(String collocationTypeFrom) {
		this.collocationTypeFrom = collocationTypeFrom;
	}

	
	public String getCollocationTypeTo() {
		return collocationTypeTo;
	}

	
	public void setCollocationTypeTo(String collocationTypeTo) {
		this.collocationTypeTo = collocationTypeTo;
	}

	
	public String getCollocationTypeFromID() {
		return collocationTypeFromID;
	}

	
	public void setCollocationTypeFromID(String collocationTypeFromID) {
		this.collocationTypeFromID = collocationTypeFromID;
	}

	
	public String getCollocationTypeToID() {
		return collocationTypeToID;
	}

	
	public void setCollocationTypeToID(String collocationTypeToID) {
		this.collocationTypeToID = collocationTypeToID;
	}
	
	

}
