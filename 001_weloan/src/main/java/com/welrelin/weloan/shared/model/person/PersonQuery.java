/*
 * Holds the criteria for a person search: name parts, a barcode and local number, four dates each
 * paired with an operator string, an organisation number and two flags. Every member is a plain
 * getter or setter with no checks, so the query carries exactly what the caller sets.
 */
package com.welrelin.weloan.shared.model.person;

import com.welrelin.weloan.shared.model.AmicusQuery;

import java.util.Date;

/**
 * Amicus Query used to search Person(s)
 */
public class PersonQuery extends AmicusQuery {
	/**
	 * Fixes the serialized form's version, so changing it makes older serialized queries fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 7731185515197788535L;

	/**
	 * All three stay null until set, and nothing here trims or validates them.
	 */
	private String surname, name, secondName;

	/**
	 * Each operator string pairs by prefix with one Date below: birthOperator with birthDate,
	 * loanOperator with loanDate, and so on. The pair is stored as given, so what the operator
	 * means is decided by the code reading the query.
	 */
	private String barcode, localNumber, birthOperator, loanOperator, expirationOperator, creationOperator;

	private Date birthDate, loanDate, expirationDate, creationDate;

	/**
	 * Boxed, so an unset organisation stays null rather than defaulting to 0.
	 */
	private Integer orgNumber;
	
	/**
	 * As primitives, both start false on a new query until a setter changes them.
	 */
	private boolean sharedSearch, restrictedToLibriVisionUsers;
	
	public boolean isSharedSearch() {
		return sharedSearch;
	}

	public void setSharedSearch(boolean sharedSearch) {
		this.sharedSearch = sharedSearch;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSecondName() {
		return secondName;
	}

	public void setSecondName(String secondName) {
		this.secondName = secondName;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getLocalNumber() {
		return localNumber;
	}

	public void setLocalNumber(String localNumber) {
		this.localNumber = localNumber;
	}

	public String getBirthOperator() {
		return birthOperator;
	}

	public void setBirthOperator(String birthOperator) {
		this.birthOperator = birthOperator;
	}

	public Date getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}

	public String getLoanOperator() {
		return loanOperator;
	}

	public void setLoanOperator(String loanOperator) {
		this.loanOperator = loanOperator;
	}

	public Date getLoanDate() {
		return loanDate;
	}

	public void setLoanDate(Date loanDate) {
		this.loanDate = loanDate;
	}

	public String getExpirationOperator() {
		return expirationOperator;
	}

	public void setExpirationOperator(String expirationOperator) {
		this.expirationOperator = expirationOperator;
	}

	public Date getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(Date expirationDate) {
		this.expirationDate = expirationDate;
	}

	public String getCreationOperator() {
		return creationOperator;
	}

	public void setCreationOperator(String creationOperator) {
		this.creationOperator = creationOperator;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public Integer getOrgNumber() {
		return orgNumber;
	}

	public void setOrgNumber(Integer orgNumber) {
		this.orgNumber = orgNumber;
	}

	public boolean isRestrictedToLibriVisionUsers() {
		return restrictedToLibriVisionUsers;
	}

	/**
	 * The setter is named setisRestrictedToLibriVisionUsers, not setRestrictedToLibriVisionUsers,
	 * so callers must use this exact name to change the flag that isRestrictedToLibriVisionUsers
	 * reads.
	 */
	public void setisRestrictedToLibriVisionUsers(
			boolean restrictedToLibriVisionUsers) {
		this.restrictedToLibriVisionUsers = restrictedToLibriVisionUsers;
	}

}
