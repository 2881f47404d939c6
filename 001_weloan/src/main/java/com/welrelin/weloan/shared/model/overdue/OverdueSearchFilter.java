/*
 * Carries criteria for an overdue search: user and loan type, a reference date, flags for the
 * notice levels, blacklist, expiry and sent checks, a hold count, a query type string, and library
 * and branch numbers. Each accessor stores or returns its field unchanged; nothing here combines
 * flags or validates values. A new filter has every flag false and every object field null.
 */
package com.welrelin.weloan.shared.model.overdue;

import java.io.Serializable;
import java.util.Date;

public class OverdueSearchFilter implements Serializable {
    private Integer userType;
    private String loanType;
    private Date date;

    private boolean firstNotify;
    private boolean secondNotify;
    private boolean thirdNotify;
    private boolean blackList;
    private boolean checkExpiryLoan;

    /**
     * Separate from firstNotify, secondNotify and thirdNotify; setting it changes none of them and
     * no method here reconciles them.
     */
    private boolean allNotifies;
    private boolean checkSentOverdue;

    /**
     * Null until set, so unboxing it before a value is given throws NullPointerException.
     */
    private Integer numberHolds;

    private String overdueQueryType;

    private Integer org_nbr;

    private Integer branch_nbr;

    /**
     * Both this getter and setMainLibrary use org_nbr, so a value given through setMainLibrary is
     * returned here.
     */
    public Integer getMainLibraryId() {
        return org_nbr;
    }

    public void setMainLibrary(Integer mainLibraryId) {
        this.org_nbr = mainLibraryId;
    }

    /**
     * Reads and writes branch_nbr, kept apart from org_nbr; setting one leaves the other
     * unchanged.
     */
    public Integer getBranchId() {
        return branch_nbr;
    }

    public void setBranchId(Integer branch_nbr) {
        this.branch_nbr = branch_nbr;
    }

    public boolean isAllNotifies() {
        return allNotifies;
    }

    public void setAllNotifies(boolean allNotifies) {
        this.allNotifies = allNotifies;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public String getLoanType() {
        return loanType;
    }

    public void setLoanType(String loanType) {
        this.loanType = loanType;
    }

    public Date getDate() {
        return date;
    }

    /**
     * The Date is stored as the same instance, so later changes to it by the caller show up in the
     * filter.
     */
    public void setDate(Date date) {
        this.date = date;
    }

    public boolean isFirstNotify() {
        return firstNotify;
    }

    public void setFirstNotify(boolean firstNotify) {
        this.firstNotify = firstNotify;
    }

    public boolean isSecondNotify() {
        return secondNotify;
    }

    public void setSecondNotify(boolean secondNotify) {
        this.secondNotify = secondNotify;
    }

    public boolean isThirdNotify() {
        return thirdNotify;
    }

    public void setThirdNotify(boolean thirdNotify) {
        this.thirdNotify = thirdNotify;
    }

    public boolean isBlackList() {
        return blackList;
    }

    public void setBlackList(boolean blackList) {
        this.blackList = blackList;
    }

    public boolean isCheckExpiryLoan() {
        return checkExpiryLoan;
    }

    public void setCheckExpiryLoan(boolean checkExpiryLoan) {
        this.checkExpiryLoan = checkExpiryLoan;
    }

    public Integer getNumberHolds() {
        return numberHolds;
    }

    public void setNumberHolds(Integer numberHolds) {
        this.numberHolds = numberHolds;
    }

    public String getOverdueQueryType() {
        return overdueQueryType;
    }

    public void setOverdueQueryType(String overdueQueryType) {
        this.overdueQueryType = overdueQueryType;
    }

    public boolean isCheckSentOverdue() {
        return checkSentOverdue;
    }

    public void setCheckSentOverdue(boolean checkSentOverdue) {
        this.checkSentOverdue = checkSentOverdue;
    }
}
