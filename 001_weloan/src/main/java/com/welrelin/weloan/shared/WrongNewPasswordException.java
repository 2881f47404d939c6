/*
 * Checked exception with no extra state, thrown either bare or wrapping a cause, told apart only
 * by class.
 */
package com.welrelin.weloan.shared;

public class WrongNewPasswordException extends Exception {

    private static final long serialVersionUID = 9073385378298812417L;


    public WrongNewPasswordException(Throwable e){
        super(e);
    }

    public WrongNewPasswordException(){
    }
}
