package com.welrelin.weloan.logic.core.services;

/**
 * This exception is thrown when a loan policy is not found. 
 * The branch, user type and loan period code identify the missing policy.
 * 
 */
public class NoSuchLoanPolicyException extends LoanException {

    /**
     * This exception never sets failedLoan, so getFailedLoan returns null for it.
     */
    private static final long serialVersionUID = 8294904062236453192L;
    
    private final int branchId;
    private final int userType;
    private final String loanPeriodCode;

    public NoSuchLoanPolicyException(int branchId, int userType, String loanPeriodCode) {
        this.branchId = branchId;
        this.userType = userType;
        this.loanPeriodCode = loanPeriodCode;
    }

    /**
     * Builds the message from the three keys that identify the missing policy, for example
     * "Branch: 3, user type: 1, loan period code: A".
     */
    @Override
    public String getMessage() {
        return "Branch: " + branchId + ", user type: " + userType + ", loan period code: " + loanPeriodCode;
    }
    
}
