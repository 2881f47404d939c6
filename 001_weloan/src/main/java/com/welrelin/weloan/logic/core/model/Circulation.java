/*
 * Carries a borrower's circulation state as a serializable bean. It holds user and title types,
 * trap and blacklist flags, four local codes with a local text and number, counts of loans, paid
 * and unpaid fines, reservations and notes, a barcode and RFID tag, a main library, and activation
 * and expiration dates. Apart from isActive, each method reads or writes one field with no
 * validation. isActive compares the two dates with the current clock, so its result can change
 * between calls on an unchanged object. The blackList flag and blackListDate are separate fields,
 * and nothing here keeps them consistent.
 */
package com.welrelin.weloan.logic.core.model;

import com.welrelin.weloan.shared.model.Library;

import java.io.Serializable;
import java.util.Date;

public class Circulation implements Serializable {

	private static final long serialVersionUID = -7065521102997246370L;

	private int userType;
	private int titleType;
	private boolean trapSet;
	private int localCode1;
	private int localCode2;
	private int localCode3;
	private int localCode4;
	private String localText;
	private int localNumber;
	/**
	 * These counts are plain ints that default to 0; the setters accept any value, including
	 * negatives.
	 */
	private int onLoan;
	private int finesNoPaid;
	private int finesPaid;
	private boolean delivered;
	private boolean loanAllowed;
	private int reservationDoc;
	private int reservationCopy;
	private int reservations;
	private boolean blackList;
	private Date blackListDate;
	private Date lastUpdateDate;
	private int notesCount;
	private String barcode;
	private String tagRFID;
	private Date expirationDate;
	private Date activationDate;

	/**
	 * Stored as given and null until set.
	 */
	private Library mainLibrary;

	public Circulation() {
		super();
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public boolean isTrapSet() {
		return trapSet;
	}

	public void setTrapSet(boolean trapSet) {
		this.trapSet = trapSet;
	}

	public int getLocalCode1() {
		return localCode1;
	}

	public void setLocalCode1(int localCode1) {
		this.localCode1 = localCode1;
	}

	public int getLocalCode2() {
		return localCode2;
	}

	public void setLocalCode2(int localCode2) {
		this.localCode2 = localCode2;
	}

	public int getLocalCode3() {
		return localCode3;
	}

	public void setLocalCode3(int localCode3) {
		this.localCode3 = localCode3;
	}

	public int getLocalCode4() {
		return localCode4;
	}

	public void setLocalCode4(int localCode4) {
		this.localCode4 = localCode4;
	}

	public String getLocalText() {
		return localText;
	}

	public void setLocalText(String localText) {
		this.localText = localText;
	}

	public int getOnLoan() {
		return onLoan;
	}

	public void setOnLoan(int onLoan) {
		this.onLoan = onLoan;
	}

	public int getFinesNoPaid() {
		return finesNoPaid;
	}

	public void setFinesNoPaid(int finesNoPaid) {
		this.finesNoPaid = finesNoPaid;
	}

	public int getFinesPaid() {
		return finesPaid;
	}

	public void setFinesPaid(int finesPaid) {
		this.finesPaid = finesPaid;
	}

	public boolean isDelivered() {
		return delivered;
	}

	public void setDelivered(boolean deliver) {
		this.delivered = deliver;
	}

	public int getReservationDoc() {
		return reservationDoc;
	}

	public void setReservationDoc(int reservationDoc) {
		this.reservationDoc = reservationDoc;
	}

	public int getReservationCopy() {
		return reservationCopy;
	}

	public void setReservationCopy(int reservationCopy) {
		this.reservationCopy = reservationCopy;
	}

	public int getReservations() {
		return reservations;
	}

	public void setReservations(int reservations) {
		this.reservations = reservations;
	}

	public boolean isBlackList() {
		return blackList;
	}

	public void setBlackList(boolean blackList) {
		this.blackList = blackList;
	}

	public Date getBlackListDate() {
		return blackListDate;
	}

	public void setBlackListDate(Date blackListDate) {
		this.blackListDate = blackListDate;
	}

	public Date getLastUpdateDate() {
		return lastUpdateDate;
	}

	public void setLastUpdateDate(Date lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

	public int getNotesCount() {
		return notesCount;
	}

	public void setNotesCount(int notesCount) {
		this.notesCount = notesCount;
	}

	public int getLocalNumber() {
		return localNumber;
	}

	public void setLocalNumber(int localNumber) {
		this.localNumber = localNumber;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public Date getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(Date expirationDate) {
		this.expirationDate = expirationDate;
	}

	public boolean isLoanAllowed() {
		return loanAllowed;
	}

	public void setLoanAllowed(boolean loanAllowed) {
		this.loanAllowed = loanAllowed;
	}

	public Date getActivationDate() {
		return activationDate;
	}

	public void setActivationDate(Date activationDate) {
		this.activationDate = activationDate;
	}

	/**
	 * Returns true only when activation is strictly before now and expiration strictly after now;
	 * a null date means no limit on that side. Example: activation yesterday with expiration null
	 * gives true. An expiration equal to the current millisecond gives false, because after() is
	 * strict.
	 */
	public boolean isActive() {
		// Each call reads the system clock, so two calls near a boundary can disagree, and tests
		// need dates well clear of the present.
		Date today = new Date();
		if ((activationDate == null || activationDate.before(today))
				&& (expirationDate == null || expirationDate.after(today)))
			return true;
		else
			return false;
	}

	public Library getMainLibrary() {
		return mainLibrary;
	}

	public void setMainLibrary(Library mainLibrary) {
		this.mainLibrary = mainLibrary;
	}

	public String getTagRFID() {
		return tagRFID;
	}

	public void setTagRFID(String tagRFID) {
		this.tagRFID = tagRFID;
	}

	public int getTitleType() {
		return titleType;
	}

	public void setTitleType(int titleType) {
		this.titleType = titleType;
	}
}
