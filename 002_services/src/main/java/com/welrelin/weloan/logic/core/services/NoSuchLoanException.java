package com.welrelin.weloan.logic.core.services;

/**
 * This exception is thrown if a required loan is not found.
 * 
 */
public class NoSuchLoanException extends Exception {

    /**
     * Has no fields, so the exception type alone signals the failure.
     */
    private static final long serialVersionUID = -7876716759559504328L;

}
