/*
 * Holds the criteria for searching requests: identifiers, borrower and title data, a window on
 * update dates, a status, a request type code, a sort column, and session and operator data.
 * resetQuery clears the entered filter fields but keeps context such as orgNumber, locale, session
 * and type, so one instance can serve a new search. clone returns a copy with its own two update
 * dates. isPending, isShipped and isInProgress compare status with the Request status constants.
 */
package com.welrelin.weloan.shared.model.ill.query;

import com.welrelin.weloan.shared.model.AmicusQuery;
import com.welrelin.weloan.shared.model.ill.Request;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

public class RequestQuery extends AmicusQuery implements Cloneable, Serializable {

	public static final long serialVersionUID = 3613110470763934570L;
	
	/**
	 * Codes for typeOfRequest. TYPE_SENT and TYPE_RECEIVED reuse 0 and 1, the same ints as
	 * TYPE_PRE_REQ and TYPE_SENT_REQ_COPY_PENDING, so a stored value alone doesn't tell which name
	 * was meant; numbering resumes at 9 after TYPE_CHECK_IN_REQUESTER.
	 */
	public static final int TYPE_PRE_REQ = 0;
	public static final int TYPE_SENT_REQ_COPY_PENDING = 1;
	public static final int TYPE_RECEIVED_REQ_COPY_IN_PROGRESS = 2;
	public static final int TYPE_SENT_REQ_COPY_RECEIVED = 3;
	public static final int TYPE_RECEIVED_REQ_COPY_TRANSFERRED = 4;
	public static final int TYPE_REQ_TO_TRANSFER = 5;
	public static final int TYPE_REQ_TO_GIVE_BACK = 6;
	public static final int TYPE_CHECK_IN_SUPPLIER = 7;
	public static final int TYPE_CHECK_IN_REQUESTER = 8;
	public static final int TYPE_SENT = 0;
	public static final int TYPE_RECEIVED = 1;
	public static final int TYPE_USER_HOLDING = 9;
	public static final int TYPE_SENT_HOLDING = 10;
	public static final int TYPE_RECEIVED_HOLDING = 11;
	public static final int TYPE_REQUEST_ARCHIVE_RECEIVED = 12;
	public static final int TYPE_REQUEST_ARCHIVE_SENT = 13;
	
	/**
	 * Boxed fields like this one can be null, which resetQuery uses to clear a criterion; the int
	 * and long fields instead default to 0.
	 */
	private Integer requestNumber;
	private String copyBarcodeOrTagID;
	/**
	 * Bounds of a window on update dates; Date is mutable, which is why clone gives the copy its
	 * own instances of these two.
	 */
	private Date updateStartingDate;
	private Date updateEndingDate;
	/**
	 * Read with intValue by isPending, isShipped and isInProgress, so it must be set before they
	 * are called; resetQuery leaves it unchanged.
	 */
	private Integer status;
	private String owningLibraryName;
	private String requestingLibraryName;
	private String borrowerBarcodeOrTagID;
	private String title;
	private String ISBN;
	private String ISSN;
	private String borrowerSurname;
	private int orgNumber;
	private Locale locale;
	private String sessionId;
	private Integer orderByColumn;
	private Integer documentNumber;
	private String segnature;
	private boolean filterApplied;
	/**
	 * Expected to hold one of the TYPE_ codes above; the setter does not check the value.
	 */
	private int typeOfRequest;
	private Date weekDate;
	/**
	 * received and operatorId are untouched by resetQuery, so they carry over into the next search
	 * on the same instance.
	 */
	private Integer received;
	private long operatorId;
	private Integer transactionId;

	public Date getWeekDate() {
		return weekDate;
	}
	public void setWeekDate(Date weekDate) {
		this.weekDate = weekDate;
	}
	public int getTypeOfRequest() {
		return typeOfRequest;
	}
	public void setTypeOfRequest(int typeOfRequest) {
		this.typeOfRequest = typeOfRequest;
	}
	/**
	 * Clears the text, number and date criteria and the filter flag; status, orgNumber, locale,
	 * sessionId, orderByColumn, documentNumber, typeOfRequest, weekDate, received and operatorId
	 * keep their values. For example, a query with requestNumber 42 and status 1 comes back with
	 * requestNumber null and status still 1.
	 */
	public void resetQuery(){
		requestNumber = null;
		copyBarcodeOrTagID = null;
		updateStartingDate = null;
		updateEndingDate = null;
		owningLibraryName = null;
		requestingLibraryName = null;
		borrowerBarcodeOrTagID = null;
		title = null;
		ISBN = null;
		ISSN = null;
		borrowerSurname = null;
		filterApplied = false;
		segnature = null;
		transactionId = null;
	}
	public boolean isFilterApplied() {
		return filterApplied;
	}
	public void setFilterApplied(boolean filterApplied) {
		this.filterApplied = filterApplied;
	}
	public int getOrgNumber() {
		return orgNumber;
	}
	public void setOrgNumber(int orgNumber) {
		this.orgNumber = orgNumber;
	}
	public String getBorrowerSurname() {
		return borrowerSurname;
	}
	public void setBorrowerSurname(String borrowerSurname) {
		this.borrowerSurname = borrowerSurname;
	}
	public Integer getRequestNumber() {
		return requestNumber;
	}
	public void setRequestNumber(Integer requestNumber) {
		this.requestNumber = requestNumber;
	}
	public String getCopyBarcodeOrTagID() {
		return copyBarcodeOrTagID;
	}
	public void setCopyBarcodeOrTagID(String copyBarcodeOrTagID) {
		this.copyBarcodeOrTagID = copyBarcodeOrTagID;
	}
	public Date getUpdateStartingDate() {
		return updateStartingDate;
	}
	public void setUpdateStartingDate(Date updateStartingDate) {
		this.updateStartingDate = updateStartingDate;
	}
	public Date getUpdateEndingDate() {
		return updateEndingDate;
	}
	public void setUpdateEndingDate(Date updateEndingDate) {
		this.updateEndingDate = updateEndingDate;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public String getOwningLibraryName() {
		return owningLibraryName;
	}
	public void setOwningLibraryName(String owningLibraryName) {
		this.owningLibraryName = owningLibraryName;
	}
	public String getRequestingLibraryName() {
		return requestingLibraryName;
	}
	public void setRequestingLibraryName(String requestingLibraryName) {
		this.requestingLibraryName = requestingLibraryName;
	}
	public String getBorrowerBarcodeOrTagID() {
		return borrowerBarcodeOrTagID;
	}
	public void setBorrowerBarcodeOrTagID(String borrowerBarcodeOrTagID) {
		this.borrowerBarcodeOrTagID = borrowerBarcodeOrTagID;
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
	
	/**
	 * Starts from super.clone, then gives the copy its own update dates so changing a date on one
	 * query leaves the other untouched; weekDate, locale and the strings are not copied here. If
	 * super.clone throws CloneNotSupportedException, the method returns null instead of throwing.
	 */
	@Override
	public Object clone() {
		 RequestQuery cloned;
		try {
			cloned = (RequestQuery) super.clone();
			// Null dates are skipped, since calling clone on them would throw; the copy keeps
			// whatever super.clone gave it.
			if(updateStartingDate != null){
				cloned.updateStartingDate = (Date) this.updateStartingDate.clone();
			}
			if(updateEndingDate != null) {
				cloned.updateEndingDate = (Date) this.updateEndingDate.clone();
			}
		    return cloned;
		} catch (CloneNotSupportedException e) {
			return null;
		}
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
	public Locale getLocale() {
		return locale;
	}
	public void setLocale(Locale locale) {
		this.locale = locale;
	}
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public Integer getOrderByColumn() {
		return orderByColumn;
	}
	public void setOrderByColumn(Integer orderByColumn) {
		this.orderByColumn = orderByColumn;
	}
	/**
	 * Requires status to be non-null. True only for Request.STATUS_PENDING.
	 */
	public boolean isPending(){
		return status.intValue() == Request.STATUS_PENDING;
	}

	/**
	 * Requires status to be non-null. True only for Request.STATUS_SHIPPED.
	 */
	public boolean isShipped(){
		return status.intValue() == Request.STATUS_SHIPPED;
	}
	
	/**
	 * Requires status to be non-null. True only for Request.STATUS_IN_PROGRESS.
	 */
	public boolean isInProgress(){
		return status.intValue() == Request.STATUS_IN_PROGRESS;
	}
	public Integer getReceived() {
		return received;
	}
	public void setReceived(Integer received) {
		this.received = received;
	}
	public long getOperatorId() {
		return operatorId;
	}
	public void setOperatorId(long operatorId) {
		this.operatorId = operatorId;
	}
	public Integer getTransactionId() {
		return transactionId;
	}
	public void setTransactionId(Integer transactionId) {
		this.transactionId = transactionId;
	}
}
