package com.welrelin.weloan.shared.integration;

/**
 * Exception supposed to be thrown when there was a request
 * sent to DB asking for some record that doesn't exist
 * in a certain table.
 */
public class NoSuchRecordException extends Exception {


    /**
     * Carries no data. Callers react to its type alone.
     */
    private static final long serialVersionUID = 4133931057354279237L;
}
