/*
 * Describes one hold placed by a person: catalogue and copy numbers, branch and pickup details, an
 * optional time window, and display fields such as borrower name, title, author and barcodes.
 * typeCode holds one of four constants and drives the three predicates and compareTo: the time
 * types use timeHoldStartDate and timeHoldEndDate, the others use creationDate. Two setters
 * normalise input, turning a blank status into "0" and a location of -1 into null. There is no
 * equals or hashCode override, so two holds that compare as 0 are still distinct objects.
 */
package com.welrelin.weloan.shared.model;

import java.io.Serializable;
import java.util.Date;

public class Hold implements Serializable,Comparable< Hold > {

	private static final long serialVersionUID = -2535690881248173453L;

	
	/**
	 * The four typeCode values pair title or single with regular or time; a typeCode outside 0 to
	 * 3 answers false to both isTimeHold and isSingleHold.
	 */
	public static final int TITLE_HOLD = 0;
	public static final int SINGLE_REGULAR_HOLD = 1;
	public static final int TITLE_TIME_HOLD = 2;
	public static final int SINGLE_TIME_HOLD = 3;

	private int id;

	private int bibItemNumber;
	private int copyIdNumber;
	private int reservedCopyIdNumber;
	private int personNumber;
	private Date timeHoldStartDate;
	private Date timeHoldEndDate;
	private String branchName;
	private int branchId;
	private Integer locationOrgNumber;
	private String pickUpBranchName;

	private int typeCode;

	private String borrowerName;
	private Date creationDate;
	private String copyBarcode;
	
	private String userBarcode;

	private String status;
	private String tagID;
	
	private String title;
	
	private String shlfListName;
	
	private String author;

  public String getAuthor() {
    return author;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  public String getShlfListName() {
    return shlfListName;
  }

  public void setShlfListName(String shlfListName) {
    this.shlfListName = shlfListName;
  }

  /**
   * Leaves every field at its default, ints 0 and references null; typeCode 0 is TITLE_HOLD, so
   * compareTo on such a hold throws until creationDate is set.
   */
  public Hold() {

	}

	/**
	 * Sets no creationDate, status, names or barcodes; for TITLE_HOLD or SINGLE_REGULAR_HOLD,
	 * setCreationDate must be called before sorting because compareTo reads it.
	 */
	public Hold(int bibItemNumber, int copyIdNumber, int reservedCopyIdNumber,
			int personNumber, Date timeHoldStartDate, Date timeHoldEndDate,
			int branchId, int typeCode) {
		this.bibItemNumber = bibItemNumber;
		this.copyIdNumber = copyIdNumber;
		this.reservedCopyIdNumber = reservedCopyIdNumber;
		this.personNumber = personNumber;
		this.timeHoldStartDate = timeHoldStartDate;
		this.timeHoldEndDate = timeHoldEndDate;
		this.branchId = branchId;
		this.typeCode = typeCode;
	}

	/**
	 * Needs both dates present and the start strictly earlier than the end, so an equal start and
	 * end fails; typeCode is not checked, so a regular hold with both dates set also passes.
	 */
	public boolean isFormallyValidTimeHold() {
		return timeHoldStartDate != null && timeHoldEndDate != null
				&& timeHoldStartDate.before(timeHoldEndDate);
	}

	public boolean isTimeHold() {
		return typeCode == SINGLE_TIME_HOLD || typeCode == TITLE_TIME_HOLD;
	}
	
	//true if hold has a specific copy reserved for borrower, false if borrower has to wait until a copy becomes available
	public boolean isSingleHold(){
		return typeCode == SINGLE_TIME_HOLD || typeCode == SINGLE_REGULAR_HOLD;
	}

	public int getBibItemNumber() {
		return bibItemNumber;
	}

	public void setBibItemNumber(int bibItemNumber) {
		this.bibItemNumber = bibItemNumber;	
	}

	public int getCopyIdNumber() {
		return copyIdNumber;
	}

	public void setCopyIdNumber(int copyIdNumber) {
		this.copyIdNumber = copyIdNumber;
	}

	public int getReservedCopyIdNumber() {
		return reservedCopyIdNumber;
	}

	public void setReservedCopyIdNumber(int reservedCopyIdNumber) {
		this.reservedCopyIdNumber = reservedCopyIdNumber;
	}

	public int getPersonNumber() {
		return personNumber;
	}

	public void setPersonNumber(int personNumber) {
		this.personNumber = personNumber;
	}

	public Date getTimeHoldStartDate() {
		return timeHoldStartDate;
	}

	public void setTimeHoldStartDate(Date timeHoldStartDate) {
		this.timeHoldStartDate = timeHoldStartDate;
	}

	public Date getTimeHoldEndDate() {
		return timeHoldEndDate;
	}

	public void setTimeHoldEndDate(Date timeHoldEndDate) {
		this.timeHoldEndDate = timeHoldEndDate;
	}

	public int getBranchId() {
		return branchId;
	}

	public void setBranchId(int branchId) {
		this.branchId = branchId;
	}

	public int getTypeCode() {
			return typeCode;
	}

	public void setTypeCode(int typeCode) {
		this.typeCode = typeCode;
	}

	public String getBorrowerName() {
		return borrowerName;
	}

	public void setBorrowerName(String borrowerName) {
		this.borrowerName = borrowerName;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date date) {
		this.creationDate = date;
	}

	public String getCopyBarcode() {
		return copyBarcode;
	}

	public void setCopyBarcode(String copyBarcode) {
		this.copyBarcode = copyBarcode;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		// Null, empty or whitespace-only input is stored as "0"; any other value is kept
		// untrimmed, so getStatus returns null only before this setter is first called.
		this.status = (status != null && status.trim().length() != 0) ? status : "0";
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Integer getLocationOrgNumber() {
		return locationOrgNumber;
	}

	public void setLocationOrgNumber(Integer locationOrgNumber) {
		// -1 counts as no location and is stored as null like null itself, so getLocationOrgNumber
		// never returns -1 once set through here.
		this.locationOrgNumber = locationOrgNumber != null && locationOrgNumber.intValue() != -1 ? locationOrgNumber : null;
	}

	public String getPickUpBranchName() {
		return pickUpBranchName;
	}

	public void setPickUpBranchName(String pickUpBranchName) {
		this.pickUpBranchName = pickUpBranchName;
	}

	/**
	 * Each hold sorts by the date of its own type: regular holds by creation date, time holds by
	 * start date, so regular and time holds can be sorted together. A null date on either side
	 * throws NullPointerException. An unknown typeCode makes the holds equal.
	 */
	@Override
	public int compareTo(Hold anotherHold) {

		// Example: a TITLE_HOLD created on day 5 against a SINGLE_TIME_HOLD starting on day 3
		// compares 5 with 3 and returns a positive value, so the time hold sorts first.
		Date anotherDate = anotherHold.typeCode == TITLE_TIME_HOLD || anotherHold.typeCode == SINGLE_TIME_HOLD
				? anotherHold.timeHoldStartDate : anotherHold.creationDate;
		switch(typeCode){
		case TITLE_HOLD:
			return creationDate.compareTo(anotherDate);
		case SINGLE_REGULAR_HOLD:
			return creationDate.compareTo(anotherDate);
		case TITLE_TIME_HOLD:
			return timeHoldStartDate.compareTo(anotherDate);
		case SINGLE_TIME_HOLD:
			return timeHoldStartDate.compareTo(anotherDate);
		}
		
		// Reached only when this hold's own typeCode matches none of the four cases; anotherDate
		// has already been read but is not used.
		return 0;		
	}

	public String getTagID() {
		return tagID;
	}

	public void setTagID(String tagID) {
		this.tagID = tagID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

  public String getUserBarcode() {
    return userBarcode;
  }

  public void setUserBarcode(String userBarcode) {
    this.userBarcode = userBarcode;
  }

	
}
