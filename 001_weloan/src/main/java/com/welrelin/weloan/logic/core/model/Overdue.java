/*
 * Holds one overdue-notice record for a borrowed copy: the copy and borrower barcodes, free-text
 * address info, a type string, a printed flag and up to three notice-stage dates. Equality and
 * hashing are by value over all eight fields, so two records are interchangeable only when every
 * field matches. getLastOverdueDate picks the most advanced stage that is set, checking the third
 * date, then the second, then the first.
 */
package com.welrelin.weloan.logic.core.model;

import java.io.Serializable;
import java.util.Date;

public class Overdue implements Serializable {

    /**
     * Changing this value makes instances serialized with the current value fail to deserialize.
     */
    private static final long serialVersionUID = -7037663896623663281L;
    private String type;
    private String copyBarcode;
    private String borrowerBarcode;
    private String borrowerAddressInfo;
    /**
     * Part of equals and hashCode, so flipping it on an instance already stored in a hash-based
     * collection stops that instance from being found again.
     */
    private boolean printed;
    /**
     * The three stage dates are read by getLastOverdueDate, which treats null as a stage that has
     * not been set.
     */
    private Date firstOverdue;
    private Date secondOverdue;
    private Date thirdOverdue;

    public boolean isPrinted() {
        return this.printed;
    }

    public void setPrinted(final boolean printed) {
        this.printed = printed;

    }

    /**
     * @return the borrowerAddressInfo
     */
    public String getBorrowerAddressInfo() {
        return borrowerAddressInfo;
    }

    /**
     * @param borrowerAddressInfo the borrowerAddressInfo to set
     */
    public void setBorrowerAddressInfo(final String borrowerAddressInfo) {
        this.borrowerAddressInfo = borrowerAddressInfo;
    }

    /**
     * @return the copyBarcode
     */
    public String getCopyBarcode() {
        return copyBarcode;
    }

    /**
     * @param copyBarcode the copyBarcode to set
     */
    public void setCopyBarcode(String copyBarcode) {
        this.copyBarcode = copyBarcode;
    }

    /**
     * @return the borrowerBarcode
     */
    public String getBorrowerBarcode() {
        return borrowerBarcode;
    }

    /**
     * @param borrowerBarcode the borrowerBarcode to set
     */
    public void setBorrowerBarcode(final String borrowerBarcode) {
        this.borrowerBarcode = borrowerBarcode;
    }

    /**
     * @return the firstOverdue
     */
    public Date getFirstOverdue() {
        return firstOverdue;
    }

    /**
     * @param firstOverdue the firstOverdue to set
     */
    public void setFirstOverdue(final Date firstOverdue) {
        this.firstOverdue = firstOverdue;
    }

    /**
     * @return the secondOverdue
     */
    public Date getSecondOverdue() {
        return secondOverdue;
    }

    /**
     * @param secondOverdue the secondOverdue to set
     */
    public void setSecondOverdue(final Date secondOverdue) {
        this.secondOverdue = secondOverdue;
    }

    /**
     * @return the thirdOverdue
     */
    public Date getThirdOverdue() {
        return thirdOverdue;
    }

    /**
     * @param thirdOverdue the thirdOverdue to set
     */
    public void setThirdOverdue(final Date thirdOverdue) {
        this.thirdOverdue = thirdOverdue;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @param typeOverdue the type to set
     */
    public void setType(String typeOverdue) {
        this.type = typeOverdue;
    }

    @Override
    public int hashCode() {
        // Folds each field into the result with multiplier 31, in the same field set that equals
        // compares; a null field contributes 0.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((borrowerAddressInfo == null) ? 0 : borrowerAddressInfo.hashCode());
        result = prime * result + ((borrowerBarcode == null) ? 0 : borrowerBarcode.hashCode());
        result = prime * result + ((copyBarcode == null) ? 0 : copyBarcode.hashCode());
        result = prime * result + ((firstOverdue == null) ? 0 : firstOverdue.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = prime * result + (printed ? 1231 : 1237);
        result = prime * result + ((secondOverdue == null) ? 0 : secondOverdue.hashCode());
        result = prime * result + ((thirdOverdue == null) ? 0 : thirdOverdue.hashCode());
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class match, so an instance of a subclass never equals a plain Overdue, even with
        // identical fields.
        if (getClass() != obj.getClass()) {
            return false;
        }
        Overdue other = (Overdue) obj;
        if (borrowerAddressInfo == null) {
            if (other.borrowerAddressInfo != null) {
                return false;
            }
        } else if (!borrowerAddressInfo.equals(other.borrowerAddressInfo)) {
            return false;
        }
        if (borrowerBarcode == null) {
            if (other.borrowerBarcode != null) {
                return false;
            }
        } else if (!borrowerBarcode.equals(other.borrowerBarcode)) {
            return false;
        }
        if (copyBarcode == null) {
            if (other.copyBarcode != null) {
                return false;
            }
        } else if (!copyBarcode.equals(other.copyBarcode)) {
            return false;
        }
        if (firstOverdue == null) {
            if (other.firstOverdue != null) {
                return false;
            }
        } else if (!firstOverdue.equals(other.firstOverdue)) {
            return false;
        }
        // Primitive flag, compared directly with no null handling.
        if (printed != other.printed) {
            return false;
        }
        if (secondOverdue == null) {
            if (other.secondOverdue != null) {
                return false;
            }
        } else if (!secondOverdue.equals(other.secondOverdue)) {
            return false;
        }
        if (thirdOverdue == null) {
            if (other.thirdOverdue != null) {
                return false;
            }
        } else if (!thirdOverdue.equals(other.thirdOverdue)) {
            return false;
        }
        if (type == null) {
            if (other.type != null) {
                return false;
            }
        } else if (!type.equals(other.type)) {
            return false;
        }
        return true;
    }

    /**
     * Chooses by stage, not by comparing the dates. For example, with the first and second dates
     * set and the third null, it returns the second date even if the first is later. It returns
     * null only when none of the three is set.
     */
    public Date getLastOverdueDate() {
        if (this.thirdOverdue != null) {
            return thirdOverdue;
        } else if (this.secondOverdue != null) {
            return secondOverdue;
        } else if (this.firstOverdue != null) {
            return firstOverdue;
        }
        return null;
    }

    public void setLastOverdueDate(Date data) {

    }
}
