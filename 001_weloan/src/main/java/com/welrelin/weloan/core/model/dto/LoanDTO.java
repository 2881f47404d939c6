/*
 * Holds one loan record as a mutable bean: the amicusNumber, title, author and shelflist, the
 * branch, the loan and due dates, a renewal count, three reminder dates, a recall notification
 * date, and the barcode and copy id of the lent item. It can be filled all at once through the
 * fourteen-argument constructor or field by field through the setters. No value is checked or
 * defaulted, so int fields start at 0 and dates and strings start at null until set. Date objects
 * are stored and returned as passed, so changing one after setting it also changes the stored
 * value.
 */
package com.welrelin.weloan.core.model.dto;

import java.util.Date;

public class LoanDTO {

	private int amicusNumber;

	private String title;

	private String author;

	private String shelflist;

	private int branchId;

	private Date loanDate;

	private Date dueDate;

	/**
	 * Plain counter; no bound, upper or lower, is enforced here.
	 */
	private int renewalCount;

	/**
	 * The three reminder dates are independent fields; nothing here requires them to be set in
	 * order or makes a later one imply an earlier one.
	 */
	private Date firstRemainderDate;

	private Date secondRemainderDate;
	
	private Date thirdRemainderDate;

	private Date recallNotificationDate;

	private String barcode;
	
	private int copyId;

	/**
	 * Leaves every field at its default so the bean can be filled through setters.
	 */
	public LoanDTO() {
		super();
	}

	

	/**
	 * Arguments are assigned in declared order with no checks; several neighbouring parameters
	 * share a type (Date, int), so swapping two at a call site compiles and silently stores them
	 * under the wrong fields.
	 */
	public LoanDTO(int amicusNumber, String title, String author, String shelflist,
			int branchId, Date loanDate, Date dueDate, int renewalCount,
			Date firstRemainderDate, Date secondRemainderDate,
			Date thirdRemainderDate, Date recallNotificationDate, String barcode, int copyId) {
		super();
		this.amicusNumber = amicusNumber;
		this.title = title;
		this.author = author;
		this.shelflist = shelflist;
		this.branchId = branchId;
		this.loanDate = loanDate;
		this.dueDate = dueDate;
		this.renewalCount = renewalCount;
		this.firstRemainderDate = firstRemainderDate;
		this.secondRemainderDate = secondRemainderDate;
		this.thirdRemainderDate = thirdRemainderDate;
		this.recallNotificationDate = recallNotificationDate;
		this.barcode = barcode;
		this.copyId = copyId;
	}



	public int getAmicusNumber() {
		return amicusNumber;
	}

	public void setAmicusNumber(int amicusNumber) {
		this.amicusNumber = amicusNumber;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getShelflist() {
		return shelflist;
	}

	public void setShelflist(String shelflist) {
		this.shelflist = shelflist;
	}

	public int getBranchId() {
		return branchId;
	}

	public void setBranchId(int branchId) {
		this.branchId = branchId;
	}

	public Date getLoanDate() {
		return loanDate;
	}

	public void setLoanDate(Date loanDate) {
		this.loanDate = loanDate;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public int getRenewalCount() {
		return renewalCount;
	}

	public void setRenewalCount(int renewalCount) {
		this.renewalCount = renewalCount;
	}

	public Date getFirstRemainderDate() {
		return firstRemainderDate;
	}

	public void setFirstRemainderDate(Date firstRemainderDate) {
		this.firstRemainderDate = firstRemainderDate;
	}

	public Date getSecondRemainderDate() {
		return secondRemainderDate;
	}

	public void setSecondRemainderDate(Date secondRemainderDate) {
		this.secondRemainderDate = secondRemainderDate;
	}

	public Date getThirdRemainderDate() {
		return thirdRemainderDate;
	}

	public void setThirdRemainderDate(Date thirdRemainderDate) {
		this.thirdRemainderDate = thirdRemainderDate;
	}

	public Date getRecallNotificationDate() {
		return recallNotificationDate;
	}

	public void setRecallNotificationDate(Date recallNotificationDate) {
		this.recallNotificationDate = recallNotificationDate;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public int getCopyId() {
		return copyId;
	}

	public void setCopyId(int copyId) {
		this.copyId = copyId;
	}

}
