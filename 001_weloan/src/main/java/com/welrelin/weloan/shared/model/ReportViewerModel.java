/*
 * Serializable pair of strings naming a report file and its description, with plain getters and
 * setters and no checks on either value.
 */
package com.welrelin.weloan.shared.model;

import java.io.Serializable;

public class ReportViewerModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fileName;
	private String descriptionName;

	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getDescriptionName() {
		return descriptionName;
	}
	public void setDescriptionName(String descriptionName) {
		this.descriptionName = descriptionName;
	}
}
