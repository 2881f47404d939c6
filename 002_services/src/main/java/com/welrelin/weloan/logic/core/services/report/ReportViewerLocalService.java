/*
 * Local EJB view declaring only loadSummaryReports, which returns ReportViewerModel entries for an
 * operator. ReportViewerService mirrors it remotely.
 */
package com.welrelin.weloan.logic.core.services.report;

import com.welrelin.weloan.shared.SystemInternalFailureException;
import com.welrelin.weloan.shared.model.ReportViewerModel;

import java.util.List;

import javax.ejb.Local;

@Local
public interface ReportViewerLocalService {
  public List<ReportViewerModel> loadSummaryReports(String operator) throws SystemInternalFailureException;
}
