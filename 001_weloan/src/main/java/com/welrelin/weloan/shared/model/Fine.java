/*
 * Plain data record for one fine: person, copy and org numbers, a series of loan and notice dates,
 * a renewal count, the copy title, total and balance amounts, and a list of FinePayment entries.
 * Nothing here computes amounts or keeps totalAmount, balanceAmount and payments in step; callers
 * set each one separately. Identity rests on id alone, since equals and hashCode both read only
 * that field.
 */
package com.welrelin.weloan.shared.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Fine extends ValueObject {

	private static final long serialVersionUID = -8632476524006462834L;
 

	private Integer								id;

	private int									personNumber;
	private int									copyId;
	private int									orgNumber;
	private Date								due;
	private Date								chargeOut;
	private Date								previousDue;
	private Date								recallNotification;
	private Date								firstOverdue;
	private Date								secondOverdue;
	private Date								thirdOverdue;
	private Date								dateIncorsa;
	private Date								prsnFinePaymentTime;
	private int									renewalCounter;
	private Date								finalPayment;
	private String              copyTitle;
	private Money								totalAmount;
	private Money								balanceAmount;
	
	/**
	 * Starts as an empty ArrayList, so getPayments returns null only after setPayments(null); the
	 * getter hands out this same list, so callers adding to it change the fine directly.
	 */
	private List<FinePayment> payments = new ArrayList<>();
	
	/**
	 * Both amounts get their own fresh Money, so a fine built here has non-null totalAmount and
	 * balanceAmount.
	 */
	public Fine() {
		totalAmount = new Money();
		balanceAmount = new Money();
	}

	/**
	 * Calls the no-arg constructor first so balanceAmount still gets its own Money; totalAmount is
	 * then replaced by the argument as given, null included.
	 */
	public Fine(Integer id, Money totalAmount) {
		this();
		this.id = id;
		this.totalAmount = totalAmount;
	}
	
	public List<FinePayment> getPayments() {
        return payments;
    }

    /**
     * Stores the given reference in place of the starting list, so later changes to the caller's
     * list show up here.
     */
    public void setPayments(List<FinePayment> payments) {
        this.payments = payments;
    }

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Money getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(Money totalAmount) {
		this.totalAmount = totalAmount;
	}
 
     
	public int getPersonNumber() {
		return personNumber;
	}

	public void setPersonNumber(int personNumber) {
		this.personNumber = personNumber;
	}

	public int getCopyId() {
		return copyId;
	}

	public void setCopyId(int copyId) {
		this.copyId = copyId;
	}

	public int getOrgNumber() {
		return orgNumber;
	}

	public void setOrgNumber(int orgNumber) {
		this.orgNumber = orgNumber;
	}

	public Date getDue() {
		return due;
	}

	public void setDue(Date due) {
		this.due = due;
	}

	public Date getChargeOut() {
		return chargeOut;
	}

	public void setChargeOut(Date chargeOut) {
		this.chargeOut = chargeOut;
	}

	public Date getPreviousDue() {
		return previousDue;
	}

	public void setPreviousDue(Date previousDue) {
		this.previousDue = previousDue;
	}

	public Date getRecallNotification() {
		return recallNotification;
	}

	public void setRecallNotification(Date recallNotification) {
		this.recallNotification = recallNotification;
	}

	public Date getFirstOverdue() {
		return firstOverdue;
	}

	public void setFirstOverdue(Date firstOverdue) {
		this.firstOverdue = firstOverdue;
	}

	public Date getSecondOverdue() {
		return secondOverdue;
	}

	public void setSecondOverdue(Date secondOverdue) {
		this.secondOverdue = secondOverdue;
	}

	public Date getThirdOverdue() {
		return thirdOverdue;
	}

	public void setThirdOverdue(Date thirdOverdue) {
		this.thirdOverdue = thirdOverdue;
	}

	public int getRenewalCounter() {
		return renewalCounter;
	}

	public void setRenewalCounter(int renewalCounter) {
		this.renewalCounter = renewalCounter;
	}

	public Date getFinalPayment() {
		return finalPayment;
	}

	public void setFinalPayment(Date finalPayment) {
		this.finalPayment = finalPayment;
	}

	public Money getBalanceAmount() {
		return balanceAmount;
	}

	public void setBalanceAmount(Money balanceAmount) {
		this.balanceAmount = balanceAmount;
	}

	

	/**
	 * Uses id only, matching equals; a null id gives 31 * 1 + 0 = 31. Changing id while the fine
	 * sits in a hash-based collection leaves it filed under the old hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	/**
	 * Needs the exact same runtime class and equal ids; two fines whose ids are both null count as
	 * equal, and no other field is looked at.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Fine other = (Fine) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}

	public String getCopyTitle() {
		return copyTitle;
	}

	public void setCopyTitle(String copyTitle) {
		this.copyTitle = copyTitle;
	}

	public Date getDateIncorsa() {
		return dateIncorsa;
	}

	public void setDateIncorsa(Date dateIncorsa) {
		this.dateIncorsa = dateIncorsa;
	}

	public Date getPrsnFinePaymentTime() {
		return prsnFinePaymentTime;
	}

	public void setPrsnFinePaymentTime(Date prsnFinePaymentTime) {
		this.prsnFinePaymentTime = prsnFinePaymentTime;
	}

}
