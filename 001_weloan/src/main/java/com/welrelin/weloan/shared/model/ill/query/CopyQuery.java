/*
 * Holds two optional text criteria, a barcode and a segnature, alongside what AmicusQuery carries;
 * both start null and change only through their setters.
 */
package com.welrelin.weloan.shared.model.ill.query;

import com.welrelin.weloan.shared.model.AmicusQuery;

public class CopyQuery extends AmicusQuery {

	private static final long serialVersionUID = 5260719838485344964L;
	private String barcode;
	private String segnature;

	public String getBarcode() {
		return barcode;
	}
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
	public String getSegnature() {
		return segnature;
	}
	public void setSegnature(String segnature) {
		this.segnature = segnature;
	}
}
