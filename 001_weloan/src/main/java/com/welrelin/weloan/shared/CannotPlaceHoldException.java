/*
 * Checked exception that carries an int reason code for why a hold could not be placed, taken from
 * the constants 1 to 18 or UNKNOWN (99). The no-argument constructor sets UNKNOWN and the int
 * constructor stores the given code. The setter can change the code later, for example after
 * wrapping a caught cause.
 */
package com.welrelin.weloan.shared;

public class CannotPlaceHoldException extends Exception {

    private static final long serialVersionUID = 9073385378298812417L;

    public final static int NO_ACTIVE_SUBSCRIPTION_FOR_MAINLIBRARY = 1;
    public final static int MAX_ALLOWED_HOLD_COUNT_REACHED = 2;
    public final static int LIBRARY_IS_NOT_ENABLED_FOR_ONLINE_SERVICES = 3;
    public final static int NO_SUCH_COPY = 4;
    public final static int BRANCH_INPUT_INVALID = 5;
    public final static int COPY_STATUS_INVALID = 6;
    public final static int COPY_ILL_CDE_INVALID = 7;
    public final static int NO_SUCH_PERSON_FOUND = 8;
    public final static int NO_SUBSCRIPTION_FOR_MAINLIBRARY = 9;
    public final static int NO_ACTIVE_SUBSCRIPTION_FOR_ORGNBR = 10;
    public final static int TIME_HOLD_WITH_INVALID_BOUNDS = 11;
    public final static int SIMILAR_HOLD_ALREADY_EXISTS = 12;
    public final static int AVAILABLE_COPY_COULD_FILL_THE_HOLD = 13;
    public final static int AVAILABLE_COPIES_COULD_FILL_THE_HOLD = 14;
    public final static int ANOTHER_TIME_AND_SINGLE_HOLD_BOTH_EXIST = 15;
    public final static int NO_SUCH_TIME_HOLD_POLICY = 16;
    public final static int MORE_THAN_ONE_SINGLE_COPY_HOLD = 17;
    public final static int NOT_ENOUGH_TIME = 18;

    public final static int UNKNOWN = 99;

    private int reasonCode;
    /**
     * Wraps a cause only, so reasonCode keeps its default 0, which matches none of the constants,
     * until setReasonCode is called.
     */
    public CannotPlaceHoldException(Throwable e){
        super(e);
    }

    public CannotPlaceHoldException(){
        reasonCode = UNKNOWN;
    }

    /**
     * Any int is stored as given, with no check against the constants.
     */
    public CannotPlaceHoldException(int reasonCode){
        this.reasonCode = reasonCode;
    }

    public int getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }

}
