/*
 * Holds a postal address as a serializable bean and builds a one-line display form from its parts.
 * getAddressForm rebuilds and overwrites addressForm from street name, street number, postal code,
 * city and province whenever isValid holds, that is, when city and street name are both non-blank.
 * Otherwise it returns whatever was last stored through setAddressForm. setCity and setStreetName
 * ignore null or blank input and keep the previous value, so neither can be cleared through its
 * setter, and an address that has become valid stays valid.
 */
package com.welrelin.weloan.logic.core.model;

import java.io.Serializable;

public class Address implements Serializable {

	private static final long serialVersionUID = -666271491169842467L;

	private Integer type;
	private String addressForm;
	private String postalCode;
	private String city;
	private String streetName;
	private String streetNumber;
	private Integer streetType;
	private String roomAppNumber;
	private String floorNumber;
	private Integer direction;
	private String provinceState;
	private Integer country;
	/**
	 * Public, so it can be read or written directly as well as through its accessors.
	 */
	public String countryName;
	private String region;
	private String geography;

	public Address() {
		super();
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getAddressForm() {
		if(isValid()){
			// Example: streetName "Main", streetNumber "5", postalCode null, city "Rome",
			// provinceState "<>" gives "Main, 5  Rome ". The null postal code leaves a double
			// space, the "<>" province is dropped, and the trailing space remains.
			addressForm = (streetName==null ? "" : streetName + ", ") + (streetNumber == null ? "" : streetNumber ) + " " 
					+ (postalCode == null ? "" : postalCode) + " "
					+ (city == null ? "" : city ) + " " + (provinceState != null && !provinceState.equals("<>") ? provinceState : "");
		}
		return addressForm;
	}

	
	public void setAddressForm(String addressForm) {
		// Null or whitespace-only input is stored as null; other input is kept untrimmed, and it
		// is replaced by the built form on the next getAddressForm call while the address is
		// valid.
		this.addressForm = (addressForm != null && addressForm.trim().length() != 0) ? addressForm : null;
	}

	
	public String getPostalCode() {
		return postalCode;
	}

	
	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	
	public String getCity() {
		return city;
	}

	
	public void setCity(String city) {
		this.city = (city != null && city.trim().length() != 0) ? city : this.city;
		
	}

	
	public String getStreetName() {
		return streetName;
	}

	
	public void setStreetName(String streetName) {
		this.streetName = (streetName != null && streetName.trim().length() != 0) ? streetName : this.streetName;
	}

	
	public String getStreetNumber() {
		return streetNumber;
	}

	
	public void setStreetNumber(String streetNumber) {
		this.streetNumber = streetNumber;
	}

	
	public Integer getStreetType() {
		return streetType;
	}

	
	public void setStreetType(Integer streetType) {
		this.streetType = streetType;
	}

	
	public String getRoomAppNumber() {
		return roomAppNumber;
	}

	
	public void setRoomAppNumber(String roomAppNumber) {
		this.roomAppNumber = roomAppNumber;
	}

	
	public String getFloorNumber() {
		return floorNumber;
	}

	
	public void setFloorNumber(String floorNumber) {
		this.floorNumber = floorNumber;
	}

	
	public Integer getDirection() {
		return direction;
	}

	
	public void setDirection(Integer direction) {
		this.direction = direction;
	}

	
	public String getProvinceState() {
		return provinceState;
	}

	
	public void setProvinceState(String provinceState) {
		this.provinceState = provinceState;
	}

	
	public Integer getCountry() {
		return country;
	}

	
	public void setCountry(Integer country) {
		this.country = country;
	}

	
	public String getRegion() {
		return region;
	}

	
	public void setRegion(String region) {
		this.region = region;
	}

	
	public String getGeography() {
		return geography;
	}

	
	public void setGeography(String geography) {
		this.geography = geography;
	}
	
	/**
	 * Uses trimmed length, so whitespace-only values count as missing just like null.
	 */
	public boolean isValid() {
		return !( city == null || city.trim().length() == 0 || streetName == null || streetName.trim().length() == 0 );
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
	

}
