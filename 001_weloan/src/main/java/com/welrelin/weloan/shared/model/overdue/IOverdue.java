/*
 * Declares shared constants only: string keys for overdue tabs, integer codes for overdue and hold
 * states, and string values for hold types.
 */
package com.welrelin.weloan.shared.model.overdue;

public interface IOverdue {
    String FIRST_OVERDUE_TAB = "FIRST_OVERDUE_TAB";
    String SECOND_OVERDUE_TAB = "SECOND_OVERDUE_TAB";
    String THIRD_OVERDUE_TAB = "THIRD_OVERDUE_TAB";
    String BLACKLIST_OVERDUE_TAB = "BLACKLIST_OVERDUE_TAB";
    String EXPIRY_LOAN_OVERDUE_TAB = "EXPIRY_LOAN_OVERDUE_TAB";
    String HOLD_OVERDUE_TAB = "HOLD_OVERDUE_TAB";
    String DOCUMENT_TRANSIT_TAB = " DOCUMENT_TRANSIT_TAB";

    /**
     * The integer codes are all distinct (1, 2, 3, 5 to 11 and 41 to 43), so one int can be
     * matched against any of them without ambiguity.
     */
    int FIRST_OVERDUE_CDE = 1;
    int SECOND_OVERDUE_CDE = 2;
    int THIRD_OVERDUE_CDE = 3;
    int BLACK_OVERDUE_CDE = 9;
    int FIRST_OVERDUE_STACK_CDE = 7;
    int ALL_OVERDUE_STACK_CDE = 11;

    int ALL_FIRST_OVERDUE_CDE = 41;
    int ALL_SECOND_OVERDUE_CDE = 42;
    int ALL_THIRD_OVERDUE_CDE = 43;
    int PUT_ON_HOLD_BEFORE_CDE = 10;
    int DELETE_HOLD_BEFORE_CDE = 8;
    int ALERT_BASED_HOLD__CDE = 5;
    int ITEMS_BEING_TRACKED_BEFORE = 6;

    /**
     * Each value differs from its constant name (HOLDS_TIME holds "HOLD_TYPE_TIME"), so compare
     * against the constant instead of its name.
     */
    String HOLDS_TIME = "HOLD_TYPE_TIME";
    String HOLDS_COPY = "HOLD_TYPE_COPY";
    String HOLDS_TITLE = "HOLD_TYPE_TITLE";
}
