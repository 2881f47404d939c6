/*
 * Carries criteria for reservation searches: three booleans naming which kind of reservation list
 * is wanted (user, sent, received), plus document number, copy barcode or tag id, signature,
 * orgNumber and a filter flag. All access goes through plain getters and setters with no checks.
 */
package com.welrelin.weloan.shared.model.ill.query;

import com.welrelin.weloan.shared.model.AmicusQuery;

public class ReservationQuery extends AmicusQuery {

	private static final long serialVersionUID = 7679313004066094879L;
	
	/**
	 * The three flags are independent booleans defaulting to false; nothing here stops several
	 * being true at once or all being false, so the code that reads them decides what such a mix
	 * means.
	 */
	private boolean userReservationQuery;
	private boolean sentReservationQuery;
	private boolean receivedReservationQuery;
	private Integer documentNumber;
	private String copyBarcodeOrTagID;
	private String signature;
	/**
	 * An Integer here, so it can be null when unset.
	 */
	private Integer orgNumber;
	private boolean filterApplied;
	public boolean isFilterApplied() {
		return filterApplied;
	}
	public void setFilterApplied(boolean filterApplied) {
		this.filterApplied = filterApplied;
	}
	public Integer getOrgNumber() {
		return orgNumber;
	}
	public void setOrgNumber(Integer orgNumber) {
		this.orgNumber = orgNumber;
	}
	public boolean isUserReservationQuery() {
		return userReservationQuery;
	}
	public void setUserReservationQuery(boolean userReservationQuery) {
		this.userReservationQuery = userReservationQuery;
	}
	public boolean isSentReservationQuery() {
		return sentReservationQuery;
	}
	public void setSentReservationQuery(boolean sentReservationQuery) {
		this.sentReservationQuery = sentReservationQuery;
	}
	public boolean isReceivedReservationQuery() {
		return receivedReservationQuery;
	}
	public void setReceivedReservationQuery(boolean receivedReservationQuery) {
		this.receivedReservationQuery = receivedReservationQuery;
	}
	public Integer getDocumentNumber() {
		return documentNumber;
	}
	public void setDocumentNumber(Integer documentNumber) {
		this.documentNumber = documentNumber;
	}
	public String getCopyBarcodeOrTagID() {
		return copyBarcodeOrTagID;
	}
	public void setCopyBarcodeOrTagID(String copyBarcodeOrTagID) {
		this.copyBarcodeOrTagID = copyBarcodeOrTagID;
	}
	public String getSignature() {
		return signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
}
