/*
 * Carries criteria for looking up libraries: a name, an abbreviation, the id of the current
 * working library, a library type code and a flag recording whether a filter is in effect. Values
 * go in and out only through getters and setters, with no checks or derived values.
 */
package com.welrelin.weloan.shared.model.ill.query;

import com.welrelin.weloan.shared.model.AmicusQuery;

import java.io.Serializable;

public class LibraryQuery extends AmicusQuery implements Cloneable, Serializable {

	private static final long serialVersionUID = -5718464160317509703L;

	/**
	 * Codes meant for typeOfLibrary; setTypeOfLibrary accepts any int, so nothing limits the field
	 * to these three.
	 */
	public static final int TYPE_NOT_YET_ENABLED = 0;
	public static final int TYPE_SUPPLIER = 1;
	public static final int TYPE_REQUESTER = 2;
	
	private String name;
	private String abbreviation;
	private int currentWorkingLibraryId;
	private int typeOfLibrary;
	private boolean filterApplied;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAbbreviation() {
		return abbreviation;
	}
	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}
	public boolean isFilterApplied() {
		return filterApplied;
	}
	public void setFilterApplied(boolean filterApplied) {
		this.filterApplied = filterApplied;
	}
	public int getTypeOfLibrary() {
		return typeOfLibrary;
	}
	public void setTypeOfLibrary(int typeOfLibrary) {
		this.typeOfLibrary = typeOfLibrary;
	}
	public int getCurrentWorkingLibraryId() {
		return currentWorkingLibraryId;
	}
	public void setCurrentWorkingLibraryId(int currentWorkingLibraryId) {
		this.currentWorkingLibraryId = currentWorkingLibraryId;
	}
	
	
}
