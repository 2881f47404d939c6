/*
 * Describes one loan of an AmicusCopy to a Person: due date and a separate memento due date, loan
 * date, renewal count, latest extension date, recall notification date, a return code and a
 * limiting-time-hold flag. Getters that read through the copy accept a missing one and return null
 * or -1 instead of throwing.
 */
package com.welrelin.weloan.shared.model;

import com.welrelin.weloan.logic.core.model.Person;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Loan implements Serializable {

	private static final long	serialVersionUID	= 441142134579285814L;

	private AmicusCopy									copy;
	private Person borrower;
	private int									returnCode;
	private Date								dueDate;
	private Date                mementoDueDate;
	private Date                date;
	private int                 howManyTimesHasBeenRenewed;
	private Date													maxExtensionDate;
	
	//Set if the copy has a time hold which limits the due date for this loan
	private boolean hasLimitingTimeHold;

	private Date                recallNotificationDate;
	
	public AmicusCopy getCopy() {
		return copy;
	}

	public void setCopy(AmicusCopy copy) {
		this.copy = copy;
	}



	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getBarcodeNumber() {
		return copy != null ? copy.getBarcodeNumber() : null;
	}

	public int getCopyIdNumber() {
		// Gives -1 when there is no copy or its id is null; otherwise the Integer is unboxed.
		return copy != null && copy.getCopyIdNumber() != null ? copy.getCopyIdNumber() : -1;
	}

	/**
	 * Each Loan has its own formatter with the default time zone and locale; SimpleDateFormat
	 * keeps state while formatting, so one Loan must not be formatted from several threads at
	 * once.
	 */
	private SimpleDateFormat										formatter	= new SimpleDateFormat("dd/MM/yyyy HH:mm");

	public String getDueDateAsString() {
		// Every "00:00" is removed, so a due time of exactly midnight leaves only the date
		// followed by a trailing space, while any other time is kept.
		return dueDate != null ? formatter.format(dueDate).replace("00:00", "") : null;
	}

	/**
	 * Any other returnCode, including the default 0, gives false.
	 */
	public boolean isJustChargedOut() {
		return returnCode == 197202;
	}

	public String getShelflist() {
		return copy != null ? copy.getShelflist() : null;
	}

	public Person getBorrower() {
		return borrower;
	}

	public void setBorrower(Person borrower) {
		this.borrower = borrower;
	}


	public Date getMaxExtensionDate() {
		return maxExtensionDate;
	}

	public void setMaxExtensionDate(Date maxExtensionDate) {
		this.maxExtensionDate = maxExtensionDate;
	}

	public boolean hasLimitingTimeHold() {
		return hasLimitingTimeHold;
	}

	public void setHasLimitingTimeHold(boolean hasLimitingTimeHold) {
		this.hasLimitingTimeHold = hasLimitingTimeHold;
	}

  public Date getMementoDueDate() {
    return mementoDueDate;
  }

  public void setMementoDueDate(Date mementoDueDate) {
    this.mementoDueDate = mementoDueDate;
  }

  public Date getRecallNotificationDate() {
    return recallNotificationDate;
  }

  public void setRecallNotificationDate(Date recallNoticationDate) {
    this.recallNotificationDate = recallNoticationDate;
  }

  /**
   * Depends only on recallNotificationDate being non-null; setting it back to null makes the loan
   * read as not recalled.
   */
  public boolean hasBeenRecalled() {
    return recallNotificationDate != null;
  }


  public int getHowManyTimesHasBeenRenewed() {
    return howManyTimesHasBeenRenewed;
  }

  public void setHowManyTimesHasBeenRenewed(int howManyTimesHasBeenRenewed) {
    this.howManyTimesHasBeenRenewed = howManyTimesHasBeenRenewed;
  }
}
