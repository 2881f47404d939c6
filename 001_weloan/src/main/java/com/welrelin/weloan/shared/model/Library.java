/*
 * Mutable bean for one library or branch, built by one of three constructors and completed through
 * setters; nothing is validated. No constructor sets the address, phone, email or web fields, so
 * they stay null until a caller fills them, as the DAO's inject methods do in LibraryDAOTest.
 */
package com.welrelin.weloan.shared.model;

import java.io.Serializable;

/**
 * A library or branch (an organisation): its number, parent, names, codes and contact details.
 */
public class Library implements Serializable {

	private static final long serialVersionUID = -5530417418032811446L;

	private int id;
	/**
	 * The parent is held as a whole Library rather than a number and is null unless set, so
	 * callers must check it before reading getParentOrg().getId().
	 */
	private Library parentOrg;
	private String englishName;
	private String italianName;
	private String symbolCode;
	private String abbreviation;
	/**
	 * Street name and number share one string; LibraryDAOTest expects the two stored columns
	 * joined by one blank.
	 */
	private String streetAndNumber;
	private String cap;
	private String city;
	private String province;
	private String phoneNumber;
	private String email;
	private String web;

	public Library() {
	}

	/**
	 * Sets only the number and leaves every other field null, the starting point for the inject
	 * calls that look the rest up by this id.
	 */
	public Library(int id) {
		this.id = id;
	}

	/**
	 * Fills the six identifying fields; the address and contact fields stay null.
	 */
	public Library(int id, Library parentOrg, String englishName, String italianName, String symbolCode, String abbreviation) {
		this.id = id;
		this.parentOrg = parentOrg;
		this.englishName = englishName;
		this.italianName = italianName;
		this.symbolCode = symbolCode;
		this.abbreviation = abbreviation;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Library getParentOrg() {
		return parentOrg;
	}

	public void setParentOrg(Library parentOrg) {
		this.parentOrg = parentOrg;
	}

	public String getEnglishName() {
		return englishName;
	}

	public void setEnglishName(String englishName) {
		this.englishName = englishName;
	}

	public String getItalianName() {
		return italianName;
	}

	public void setItalianName(String italianName) {
		this.italianName = italianName;
	}

	public String getSymbolCode() {
		return symbolCode;
	}

	public void setSymbolCode(String symbolCode) {
		this.symbolCode = symbolCode;
	}

	public String getAbbreviation() {
		return abbreviation;
	}

	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}

	public String getStreetAndNumber() {
		return streetAndNumber;
	}

	public void setStreetAndNumber(String streetAndNumber) {
		this.streetAndNumber = streetAndNumber;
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

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getWeb() {
		return web;
	}

	public void setWeb(String web) {
		this.web = web;
	}

}
