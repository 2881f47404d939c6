/*
 * Holds one row of overdue data: borrower name and contact details, the copy and title involved,
 * lending and returning library and branch, overdue notice dates, hold details and a linked
 * Communication. It is a plain mutable bean in which every field has a getter and setter that
 * return or store the value as given, with no validation and no link between fields. A new
 * instance has every field null or false except preferredSend, which starts at 2. As a
 * Serializable object it can cross a serialization boundary only while its field values can be
 * serialized too.
 */
package com.welrelin.weloan.shared.model.overdue;

import com.welrelin.weloan.logic.communicator.model.Communication;

import java.io.Serializable;
import java.util.Date;

public class OverdueItem implements Serializable {
    private String name;
    private String surname;
    private String userBarcode;

    private String copyBarcode;

    private String library;
    private String branch;

    /**
     * Independent of the branch string; setting one leaves the other unchanged.
     */
    private Integer branchID;

    /**
     * Null until set; comparing it with an int code, such as one from IOverdue, unboxes it and
     * throws NullPointerException when it is null.
     */
    private Integer overdueType;

    /**
     * Date fields are stored and handed out as the same instance, so changing a Date obtained from
     * a getter changes this item as well.
     */
    private Date cirt_itm_chrg_out_dte;
    private Date cirt_itm_due_dte;

    /**
     * Nothing here keeps the three notice dates in order or requires an earlier one before a later
     * one; a caller may set only thirdOverdueDate.
     */
    private Date firstOverdueDate;
    private Date secondOverdueDate;
    private Date thirdOverdueDate;

    private Integer amicusNumber;
    private Date date;
    private String title;
    private String author;

    private String shelflist;
    private String location;

    private String libraryLoan;
    private String branchLoan;

    private String libraryReturnLoan;
    private String branchReturnLoan;

    /**
     * Separate from the library, libraryLoan and libraryReturnLoan strings; no method derives one
     * from another.
     */
    private Integer org_nbr;
    private String org_name;
    private String org_address;

    /**
     * Unrelated to the String copyID field below; setting one never updates the other.
     */
    private Integer copyIdNumber;
    private Integer personNumber;

    /**
     * Defaults to false; the getter is getSelected, which still forms a bean property named
     * selected.
     */
    private boolean selected;

    /**
     * IOverdue declares HOLDS_TIME, HOLDS_COPY and HOLDS_TITLE, but setHoldType accepts any
     * string, including null, without checking it against them.
     */
    private String holdType;

    private String copyStatement;

    /**
     * No check ties these together; an end date earlier than the start date is stored as given.
     */
    private Date timeHoldCreationDate;
    private Date timeHoldEndDate;
    private Date timeHoldStartDate;

    private String email;

    /**
     * Kept apart from userAddress; each has its own accessors and neither is filled from the
     * other.
     */
    private String personAdress;

    private Date selectedDate;
    private String phoneNumber;

    private String notes;
    /**
     * Starts at 2, so new OverdueItem().getPreferredSend() returns 2; after setPreferredSend(null)
     * it returns null, and unboxing that into an int throws NullPointerException.
     */
    private Integer preferredSend = 2;

    private String info;

    private String overdueDescriptionType;

    private String userDescriptionType;

    private String userAddress;

    private String cap;

    private String city;

    private String district;

    private String symbolBranch;

    private String copyID;

    /**
     * Serialization writes this reference with the item, which succeeds only if it is null or
     * points to a serializable object.
     */
    private Communication communication;

    /**
     * No-argument constructor, so a bean tool or deserializer can create an empty item and fill it
     * through the setters.
     */
    public OverdueItem() {
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public Date getCirt_itm_chrg_out_dte() {
        return cirt_itm_chrg_out_dte;
    }

    public void setCirt_itm_chrg_out_dte(Date cirt_itm_chrg_out_dte) {
        this.cirt_itm_chrg_out_dte = cirt_itm_chrg_out_dte;
    }

    public Date getCirt_itm_due_dte() {
        return cirt_itm_due_dte;
    }

    public void setCirt_itm_due_dte(Date cirt_itm_due_dte) {
        this.cirt_itm_due_dte = cirt_itm_due_dte;
    }

    public Date getFirstOverdueDate() {
        return firstOverdueDate;
    }

    public void setFirstOverdueDate(Date firstOverdueDate) {
        this.firstOverdueDate = firstOverdueDate;
    }

    public Date getSecondOverdueDate() {
        return secondOverdueDate;
    }

    public void setSecondOverdueDate(Date secondOverdueDate) {
        this.secondOverdueDate = secondOverdueDate;
    }

    public Date getThirdOverdueDate() {
        return thirdOverdueDate;
    }

    public void setThirdOverdueDate(Date thirdOverdueDate) {
        this.thirdOverdueDate = thirdOverdueDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getUserBarcode() {
        return userBarcode;
    }

    public void setUserBarcode(String userBarcode) {
        this.userBarcode = userBarcode;
    }

    public String getCopyBarcode() {
        return copyBarcode;
    }

    public void setCopyBarcode(String copyBarcode) {
        this.copyBarcode = copyBarcode;
    }

    public String getLibrary() {
        return library;
    }

    public void setLibrary(String library) {
        this.library = library;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public Integer getAmicusNumber() {
        return amicusNumber;
    }

    public void setAmicusNumber(Integer amicusNumber) {
        this.amicusNumber = amicusNumber;
    }

    public Integer getOrg_nbr() {
        return org_nbr;
    }

    public void setOrg_nbr(Integer org_nbr) {
        this.org_nbr = org_nbr;
    }

    public Integer getPersonNumber() {
        return personNumber;
    }

    public void setPersonNumber(Integer personNumber) {
        this.personNumber = personNumber;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getShelflist() {
        return shelflist;
    }

    public void setShelflist(String shelflist) {
        this.shelflist = shelflist;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getHoldType() {
        return holdType;
    }

    public void setHoldType(String holdType) {
        this.holdType = holdType;
    }

    public String getLibraryLoan() {
        return libraryLoan;
    }

    public void setLibraryLoan(String libraryLoan) {
        this.libraryLoan = libraryLoan;
    }

    public String getBranchLoan() {
        return branchLoan;
    }

    public void setBranchLoan(String branchLoan) {
        this.branchLoan = branchLoan;
    }

    public String getLibraryReturnLoan() {
        return libraryReturnLoan;
    }

    public void setLibraryReturnLoan(String libraryReturnLoan) {
        this.libraryReturnLoan = libraryReturnLoan;
    }

    public String getBranchReturnLoan() {
        return branchReturnLoan;
    }

    public void setBranchReturnLoan(String branchReturnLoan) {
        this.branchReturnLoan = branchReturnLoan;
    }

    public String getOrg_address() {
        return org_address;
    }

    public void setOrg_address(String org_address) {
        this.org_address = org_address;
    }

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public Integer getOverdueType() {
        return overdueType;
    }

    public void setOverdueType(Integer overdueType) {
        this.overdueType = overdueType;
    }

    public String getCopyStatement() {
        return copyStatement;
    }

    public void setCopyStatement(String copyStatement) {
        this.copyStatement = copyStatement;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public Integer getCopyIdNumber() {
        return copyIdNumber;
    }

    public void setCopyIdNumber(Integer copyIdNumber) {
        this.copyIdNumber = copyIdNumber;
    }

    public Date getTimeHoldCreationDate() {
        return timeHoldCreationDate;
    }

    public void setTimeHoldCreationDate(Date timeHoldCreationDate) {
        this.timeHoldCreationDate = timeHoldCreationDate;
    }

    public Date getTimeHoldEndDate() {
        return timeHoldEndDate;
    }

    public void setTimeHoldEndDate(Date timeHoldEndDate) {
        this.timeHoldEndDate = timeHoldEndDate;
    }

    public Date getTimeHoldStartDate() {
        return timeHoldStartDate;
    }

    public void setTimeHoldStartDate(Date timeHoldStartDate) {
        this.timeHoldStartDate = timeHoldStartDate;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPersonAdress() {
        return personAdress;
    }

    public void setPersonAdress(String personAdress) {
        this.personAdress = personAdress;
    }

    public Integer getBranchID() {
        return branchID;
    }

    public void setBranchID(Integer branchID) {
        this.branchID = branchID;
    }

    public Date getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(Date selectedDate) {
        this.selectedDate = selectedDate;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Integer getPreferredSend() {
        return preferredSend;
    }

    public void setPreferredSend(Integer preferredSend) {
        this.preferredSend = preferredSend;
    }

    public String getOverdueDescriptionType() {
        return overdueDescriptionType;
    }

    public void setOverdueDescriptionType(String overdueDescriptionType) {
        this.overdueDescriptionType = overdueDescriptionType;
    }

    public String getUserDescriptionType() {
        return userDescriptionType;
    }

    public void setUserDescriptionType(String userDescriptionType) {
        this.userDescriptionType = userDescriptionType;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getCap() {
        return cap;
    }

    public void setCap(String cap) {
        this.cap = cap;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getSymbolBranch() {
        return symbolBranch;
    }

    public void setSymbolBranch(String symbolBranch) {
        this.symbolBranch = symbolBranch;
    }

    public String getCopyID() {
        return copyID;
    }

    public void setCopyID(String copyID) {
        this.copyID = copyID;
    }

    /**
     * Returns the held Communication itself, so changes made through it are seen by every holder
     * of this item.
     */
    public Communication getCommunication() {
        return communication;
    }

    public void setCommunication(Communication communication) {
        this.communication = communication;
    }
}
