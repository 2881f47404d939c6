/*
 * Checked exception with no extra state, thrown either bare or wrapping a cause, told apart only
 * by its class.
 */
package com.welrelin.weloan.shared;

public class SystemInternalFailureException extends Exception {

    private static final long serialVersionUID = 9073385378298812417L;


    public SystemInternalFailureException(Throwable e){
        super(e);
    }

    public SystemInternalFailureException(){

    }
}
