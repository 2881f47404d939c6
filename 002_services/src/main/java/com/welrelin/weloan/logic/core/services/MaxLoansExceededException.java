package com.welrelin.weloan.logic.core.services;

import com.welrelin.weloan.shared.model.AmicusCopy;
import com.welrelin.weloan.shared.model.Loan;

/**
 * This exception is thrown if a borrower trying to loan a copy cannot loan more copies,
 * i.e. exceeded the maximum number of loans allowed.
 * 
 */
public final class MaxLoansExceededException extends LoanException {
    private static final long serialVersionUID = 5134198995954682205L;
    
    private final int loansCount;
    private final int loansLimit;

    public MaxLoansExceededException(int loansCount, int loansLimit) {
        this.loansCount = loansCount;
        this.loansLimit = loansLimit;
        // Builds a placeholder loan with an empty copy, so handlers can read the return code
        // without a null check.
        this.failedLoan = new Loan();
        AmicusCopy copy = new AmicusCopy();
        // This fixed return code marks the failure as an exceeded loan limit.
        this.failedLoan.setReturnCode(100100301);
        this.failedLoan.setCopy(copy);
    }

    public int getLoansCount() {
        return loansCount;
    }

    public int getLoansLimit() {
        return loansLimit;
    }
}
