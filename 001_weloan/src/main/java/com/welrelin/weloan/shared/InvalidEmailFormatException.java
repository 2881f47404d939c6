package com.welrelin.weloan.shared;

/**
 * Checked exception signalling that an e-mail address is not well formed.
 */
public class InvalidEmailFormatException extends Exception {

    private static final long serialVersionUID = -1436283950318243817L;

    public InvalidEmailFormatException(Throwable e){
        super(e);
    }

    /**
     * Leaves message and cause null, so getMessage() returns null.
     */
    public InvalidEmailFormatException(){

    }
}
