/*
 * Remote EJB view of loadSummaryReports, matching ReportViewerLocalService. The returned
 * ReportViewerModel list is serialized to the remote caller.
 */
package com.welrelin.weloan.logic.core.services.report;

import com.welrelin.weloan.shared.SystemInternalFailureException;
import com.welrelin.weloan.shared.model.ReportViewerModel;

import java.util.List;

import javax.ejb.Remote;

@Remote
public interface ReportViewerService {
  public List<ReportViewerModel> loadSummaryReports(String operator) throws SystemInternalFailureException;
}
