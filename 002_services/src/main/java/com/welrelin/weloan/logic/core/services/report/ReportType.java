/*
 * Two-value enum, PDF or EXCEL, passed to getSupplierCheckInILLReport in both report services.
 */
package com.welrelin.weloan.logic.core.services.report;

public enum ReportType {
	PDF, EXCEL;
}
