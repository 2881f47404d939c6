/*
 * Immutable pair holding the outcome of a check-in and of the charge-out that followed it, both
 * set once by the constructor. Neither argument is checked, so either getter may return null.
 */
package com.welrelin.weloan.shared.model;

import java.io.Serializable;

public class CheckInAndChargeOutResult implements Serializable {

    private static final long serialVersionUID = 8276027785155061621L;

    private final CheckInResult checkInResult;

    private final Loan chargeOutResult;

    public CheckInAndChargeOutResult(CheckInResult checkInResult, Loan chargeOutResult) {
        this.checkInResult = checkInResult;
        this.chargeOutResult = chargeOutResult;
    }

    public CheckInResult getCheckInResult() {
        return checkInResult;
    }

    public Loan getChargeOutResult() {
        return chargeOutResult;
    }
}
