/*
 * Carries a database string and a header string in public fields that can be read or set directly
 * or through the accessors.
 */
package com.welrelin.weloan.shared.model.statusCopy;

public class SegnatureModel {

	public String database;
	public String header;

	public String getDatabase() {
		return database;
	}

	public void setDatabase(String database) {
		this.database = database;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}
}
