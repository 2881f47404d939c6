/*
 * Checked exception with no extra state, thrown either bare or wrapping a cause, told apart only
 * by its class.
 */
package com.welrelin.weloan.shared;

public class IncorrectOldPasswordException extends Exception {

    private static final long serialVersionUID = 9073385378298812417L;

    public IncorrectOldPasswordException(Throwable e){
        super(e);
    }

    public IncorrectOldPasswordException(){
    }

}
