/*
 * Models a library patron: name and contact fields, two addresses, a Circulation object, notes,
 * roles and three fine lists. Borrowing checks combine Circulation state with whether the
 * unpaid-fines list has entries. Identity for equals and hashCode is the person number alone,
 * while sorting uses the surname, ignoring case. getLabel builds a display name on first call,
 * caches it and writes empty strings back into null name fields.
 */
package com.welrelin.weloan.logic.core.model;

import com.welrelin.weloan.shared.model.Fine;
import com.welrelin.weloan.shared.model.LVAccount;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Person implements Serializable, Comparable<Person> {

	private static final long serialVersionUID = 3075929030134142605L;

	private String surname;
	private String name;
	private String secondName;
	private String initials;
	private int preferredLang;
	private int title;
	private Date birthDate;
	private Date creationDate;
	private String telephone;
	private String mail;
	private int personNumber;

	private Address address;
	private Address otherAddress;

	private Circulation circulation;
	private int reportType;
	private String mobile;

	private List<Note> noteList;
	/**
	 * Only this list drives logic here, through hasUnpaidFines and getTotalUnpaidAmount; the other
	 * two fine lists are plain accessors. All three stay null until set.
	 */
	private List<Fine> finesNotYetPaid;
	private List<Fine> finesAlreadyPaid;
	private List<Fine> fines;

	private List<Role> roles;
	private LVAccount libriVisionAccount;
	private boolean shared = false;
	
	private boolean confirmRequired = false;
	
	private boolean allowedSMS;
	private boolean allowedEmail;
	private boolean allowedPrint;
	
	private int customerId;
	
	/**
	 * Cache filled by getLabel and not cleared when name fields change, so call setLabel(null) to
	 * have it rebuilt.
	 */
	private String label;
	private String codiceFiscale;

	public boolean isAllowedSMS() {
		return allowedSMS;
	}

	public void setAllowedSMS(boolean allowedSMS) {
		this.allowedSMS = allowedSMS;
	}

	public boolean isAllowedEmail() {
		return allowedEmail;
	}

	public void setAllowedEmail(boolean allowedEmail) {
		this.allowedEmail = allowedEmail;
	}

	public boolean isAllowedPrint() {
		return allowedPrint;
	}

	public void setAllowedPrint(boolean allowedPrint) {
		this.allowedPrint = allowedPrint;
	}

	public List<Role> getRoles() {
		return roles;
	}
	
	public void setRoles(List<Role> roles) {
		this.roles = roles;
	}
	
	/**
	 * Creates the addresses, Circulation and note list up front, because the borrowing checks call
	 * circulation without a null check. Fines and roles are left null. The two addresses get
	 * distinct type codes.
	 */
	public Person() {
		super();
		address = new Address();
		otherAddress = new Address();
		circulation = new Circulation();
		noteList = new ArrayList<Note>();
		address.setType(7);
		otherAddress.setType(8);
	}

	public Person(final String name, final String surname,
			final String password) {
		// Runs the no-arg constructor first, so the defaults exist before name and surname are
		// assigned.
		this();
		this.name = name;
		this.surname = surname;
	}

	/**
	 * Eligible only if active, loans allowed, not blacklisted and no unpaid fines. All checks
	 * except the fines check read circulation, so a null circulation here throws
	 * NullPointerException.
	 */
	public boolean isEnabledForBorrowing() {
		return isActive() && !isLoanForbidden() && !isBlackListed() && !hasUnpaidFines();
	}

	/**
	 * Same as isEnabledForBorrowing but ignores unpaid fines.
	 */
	public boolean isEnabledForBorrowingWithUnpaidFines() {
		return isActive() && !isLoanForbidden() && !isBlackListed();
	}

	public boolean isTrapSet() {
		return circulation.isTrapSet();
	}

	/**
	 * Blacklisted exactly when a blacklist date is present; the date's value is not compared with
	 * anything.
	 */
	public boolean isBlackListed() {
		return circulation.getBlackListDate() != null;
	}

	public boolean isLoanForbidden() {
		return !circulation.isLoanAllowed();
	}

	public boolean isActive() {
		return circulation.isActive();
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(final String surname) {
		this.surname = surname;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getSecondName() {
		return secondName;
	}

	public void setSecondName(final String secondName) {
		this.secondName = secondName;
	}

	public Date getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(final Date birthDate) {
		this.birthDate = birthDate;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(final Date creationDate) {
		this.creationDate = creationDate;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(final String telephone) {
		this.telephone = telephone;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(final String mail) {
		this.mail = mail;
	}

	public int getPersonNumber() {
		return personNumber;
	}

	public void setPersonNumber(final int personNumber) {
		this.personNumber = personNumber;
	}

	public Address getAddress() {
		return address;
	}

	public void setAddress(final Address address) {
		this.address = address;
	}

	public Address getOtherAddress() {
		return otherAddress;
	}

	public void setOtherAddress(final Address otherAddress) {
		this.otherAddress = otherAddress;
	}

	public Circulation getCirculation() {
		return circulation;
	}

	public void setCirculation(final Circulation circulation) {
		this.circulation = circulation;
	}

	public int getReportType() {
		return reportType;
	}

	public void setReportType(final int reportType) {
		this.reportType = reportType;
	}

	public String getInitials() {
		return initials;
	}

	public void setInitials(final String initials) {
		this.initials = initials;
	}

	public int getPreferredLang() {
		return preferredLang;
	}

	public void setPreferredLang(final int preferredLang) {
		this.preferredLang = preferredLang;
	}

	public int getTitle() {
		return title;
	}

	public void setTitle(final int title) {
		this.title = title;
	}

	public List<Note> getNoteList() {
		return noteList;
	}

	public void setNoteList(final List<Note> noteList) {
		this.noteList = noteList;
	}

	public LVAccount getLibriVisionAccount() {
		return libriVisionAccount;
	}

	public void setLibriVisionAccount(final LVAccount libriVisionAccount) {
		this.libriVisionAccount = libriVisionAccount;
	}

	public boolean isShared() {
		return shared;
	}

	public void setShared(final boolean shared) {
		this.shared = shared;
	}

	@Override
	public int hashCode() {
		// Matches equals, which compares only personNumber. Any two persons with the default
		// number 0 are equal and share this hash.
		return personNumber;
	}

	@Override
	public boolean equals(final Object obj) {
		// A non-Person argument fails the cast and returns false. A null argument casts fine, then
		// throws NullPointerException on the field read, which the catch also turns into false.
		try {
			final Person person = (Person) obj;
			return person.personNumber == this.personNumber;
		} catch (final Exception e) {
			return false;
		}
	}

	public int getMainLibraryId() {
		// Requires circulation to have a main library set; otherwise this throws
		// NullPointerException.
		return circulation.getMainLibrary().getId();
	}

	public boolean isConfirmRequired() {
		return confirmRequired;
	}

	public void setConfirmRequired(boolean confirmRequired) {
		this.confirmRequired = confirmRequired;
	}
	
	public int getNotesCount(){
		// A null note list counts as 0, even though the constructor always sets one.
		return noteList == null ? 0 : noteList.size();
	}

	/**
	 * @return the mobile
	 */
	public String getMobile() {
		return mobile;
	}

	/**
	 * @param mobile
	 *            the mobile to set
	 */
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public List<Fine> getFinesNotYetPaid() {
		return finesNotYetPaid;
	}

	public void setFinesNotYetPaid(List<Fine> finesNotYetPaid) {
		this.finesNotYetPaid = finesNotYetPaid;
	}

	public List<Fine> getFinesAlreadyPaid() {
		return finesAlreadyPaid;
	}

	public void setFinesAlreadyPaid(List<Fine> finesAlreadyPaid) {
		this.finesAlreadyPaid = finesAlreadyPaid;
	}

	public List<Fine> getFines() {
		return fines;
	}

	public void setFines(List<Fine> fines) {
		this.fines = fines;
	}

	public String getLabel() {
		// Built once, then cached until setLabel changes it.
		if (label == null) {
			if (surname == null) {
				surname = "";
			}
			if (name == null) {
				name = "";
			}
			if (initials == null) {
				initials = "";
			}

			// Joins "surname, name [secondName ]initials" and trims. For example, surname "S",
			// name "N", secondName null and initials "T" give "S, N T".
			label = (surname + ", " + name + " "
					+ (secondName == null ? "" : secondName + " ") + initials).trim();
			
			// With every part empty the text is just ",". After commas are removed nothing is
			// left, so the label becomes null and is rebuilt on the next call.
			if (label.replaceAll(",", "").trim().length() == 0) {
				label = null;
			}
		}
		return label;
	}
	
	public boolean hasUnpaidFines() {
		return finesNotYetPaid != null && !finesNotYetPaid.isEmpty();
	}

	@Override
	public int compareTo(Person o) {
		// Both surnames must be non-null, or this throws NullPointerException. Because it compares
		// only surnames, two different persons with the same surname compare as 0, so a sorted set
		// keeps only one of them.
		return this.surname.compareToIgnoreCase(o.surname);
	}
	
	public boolean isUnpaid() {
		// Same result as hasUnpaidFines.
		return hasUnpaidFines();
	}
	
	public BigDecimal getTotalUnpaidAmount() {
		// Starts at zero, so a null or empty unpaid list gives 0. For example, balances of 2.50
		// and 1.00 sum to 3.50.
		BigDecimal result = BigDecimal.ZERO;
		
		if (hasUnpaidFines()) {
			for (Fine fine : finesNotYetPaid) {
				result = result.add(fine.getBalanceAmount().getAmount());
			}
		}
		
		return result;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}

	public String getCodiceFiscale() {
		return codiceFiscale;
	}

	public void setCodiceFiscale(String codiceFiscale) {
		this.codiceFiscale = codiceFiscale;
	}

}
