/*
 * Mutable outcome of a check-in: the copy and borrower involved, any fine, a person the copy is
 * held for, whether the copy exists, and a list of integer return codes. Callers build it by
 * adding and removing codes, and then query it with hasBeenCheckedIn, which accepts code 1 only,
 * or isCheckedIn, which accepts 1 or 2.
 */
package com.welrelin.weloan.shared.model;

import com.welrelin.weloan.logic.core.model.Person;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CheckInResult implements Serializable {
    
    private static final long serialVersionUID = -641741862838452592L;

    private AmicusCopy copy;

    public AmicusCopy getCopy() {
        return copy;
    }

    public void setCopy(AmicusCopy copy) {
        this.copy = copy;
    }

    private Person borrower;

    /**
     * Starts empty and non-null, and the getter returns this same list, so changes made by callers
     * show up here.
     */
    private List<Integer> returnCodes = new ArrayList<Integer>();

    /**
     * Defaults to true; the copy is marked as non-existing only when setExistingCopy(false) is
     * called.
     */
    private boolean existingCopy = true;

    private Money fineAmount;
    
    private Person holdForBorrower;

    public Person getBorrower() {
        return borrower;
    }

    public void setBorrower(Person borrower) {
        this.borrower = borrower;
    }

    public List<Integer> getReturnCodes() {
        return returnCodes;
    }

    /**
     * Appends without checking, so the same code can appear more than once.
     */
    public void addReturnCode(int returnCode) {
        returnCodes.add(returnCode);
    }
    
    /**
     * The parameter type is Object, so an int argument is boxed and List.remove(Object) runs:
     * removeReturnCode(2) removes the first element equal to 2, not the element at index 2. One
     * call removes only one duplicate.
     */
    public void removeReturnCode (Object returnCode){
        returnCodes.remove(returnCode);
    }

    public Money getFineAmount() {
        return fineAmount;
    }

    public void setFineAmount(Money fineAmount) {
        this.fineAmount = fineAmount;
    }

    public boolean isExistingCopy() {
        return existingCopy;
    }

    public void setExistingCopy(boolean existingCopy) {
        this.existingCopy = existingCopy;
    }

    public Person getHoldForBorrower() {
        return holdForBorrower;
    }

    public void setHoldForBorrower(Person person) {
        this.holdForBorrower = person;
    }

    // return code 1: checked in
    public boolean hasBeenCheckedIn() {
        // The int literal is boxed to Integer, so contains compares values with equals.
        return returnCodes.contains(1);
    }

    // return codes 1 and 2 both count as checked in
    public boolean isCheckedIn() {
        return (returnCodes.contains(1) || returnCodes.contains(2));
    }

}
