package com.welrelin.weloan.shared.core.integration;

/**
 * Exception supposed to be thrown when there was a request to provide data
 * about the person which can't be retrived. The requested person doesn't exist.
 *
 */
public class NoSuchPersonException extends Exception {


    /**
     * Carries no data. Only its type tells callers what was not found.
     */
    private static final long serialVersionUID = 4133931057354279237L;

}
