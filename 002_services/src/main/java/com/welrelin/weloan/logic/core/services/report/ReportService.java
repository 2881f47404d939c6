/*
 * Remote EJB view of the report operations, so arguments and byte-array results are serialized
 * between client and server rather than passed by reference. Each method takes domain data such as
 * overdue items, interlibrary loan requests, copies or check-in results and returns its output as
 * bytes. The set matches ReportLocalService, plus getInventoryResultReport and
 * getRequestHistoryPDFReport.
 */
package com.welrelin.weloan.logic.core.services.report;

import com.welrelin.weloan.shared.SystemInternalFailureException;
import com.welrelin.weloan.shared.model.AmicusCopy;
import com.welrelin.weloan.shared.model.CheckInResult;
import com.welrelin.weloan.shared.model.communication.CommunicationInformationAlert;
import com.welrelin.weloan.shared.model.ill.Request;
import com.welrelin.weloan.shared.model.overdue.OverdueItem;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.ejb.Remote;

@Remote
public interface ReportService {

  /**
   * These are implicitly public static final codes. Values 1 to 6 equal those of the constants in
   * ReportLocalService, where two of the names use HOLD_ instead of HOLDS_.
   */
  int OVERDUE_ALERT = 1;
  int DOCUMENT_TRANSIT = 2;
  int HOLDS_BEFORE = 3;
  int HOLDS_GREATER_THAN = 4;
  int DELETE_HOLDS = 5;
  int EXPIRY_LOANS = 6;
  /**
   * Only this interface declares code 9, and no constant here takes the values 7 or 8.
   */
  int BLACK_LIST_TYPE = 9;

  public byte[] getHoldForReminder(int branchId, String operator, int holdNumber, Locale preferredLocale)
      throws SystemInternalFailureException;

  public byte[] getLoanRiepilogue(String borrowerBarcode, int branchId, Locale preferredLocale)
      throws SystemInternalFailureException;

  public byte[] getCheckInReceipt(String operator, int branchId, List<CheckInResult> checkInResults, Locale locale)
      throws SystemInternalFailureException;

  public byte[] getInterLibraryLoanEnvelope(int branchId, int interLibraryLoanId)
      throws SystemInternalFailureException;

  public byte[] getOutOfPlaceReport(Map<String, List<AmicusCopy>> outOfPlaceCopies)
      throws SystemInternalFailureException;

  public byte[] getCommunications(List<CommunicationInformationAlert> communications)
      throws SystemInternalFailureException;

  /**
   * Takes the same four copy lists as getInventoryShelfListResultReport below. ReportLocalService
   * has no counterpart to this method.
   */
  public byte[] getInventoryResultReport(final List<AmicusCopy> copiesFound, final List<AmicusCopy> copiesMissed,
      final List<AmicusCopy> copiesMisplaced, final List<AmicusCopy> copiesToBeAdded)
      throws SystemInternalFailureException;

  public byte[] getReportOverdueExcelFormat(List<OverdueItem> listOverdueField, int branchId)
      throws SystemInternalFailureException;

  /**
   * @param listOverdue
   * @throws SystemInternalFailureException
   */
  public byte[] getReportOverdueListExcelFormat(Map<Integer, List<OverdueItem>> listOverdue)
      throws SystemInternalFailureException;

  public byte[] getReportToPrint(List<OverdueItem> lstOverdues) throws SystemInternalFailureException;

  public byte[] getOverdueListExcel(List<OverdueItem> lstOverdues) throws SystemInternalFailureException;

  public byte[] getILLCheckInResult(Request requests) throws SystemInternalFailureException;

  /**
   * The ReportType argument holds PDF or EXCEL.
   */
  public byte[] getSupplierCheckInILLReport(List<Request> requests, ReportType type)
      throws SystemInternalFailureException;

  public byte[] getCheckInILLPDFReport(Request request) throws SystemInternalFailureException;

  public byte[] getCheckInILLXLSReport(Request request) throws SystemInternalFailureException;

  public byte[] getTransferILLPDFReport(List<Request> requests) throws SystemInternalFailureException;

  public byte[] getTransferILLXLSReport(List<Request> requests) throws SystemInternalFailureException;

  /**
   * Takes one Request, while getRequestHistoryPDFReportList takes a list. Only this remote view
   * declares it.
   */
  public byte[] getRequestHistoryPDFReport(Request request) throws SystemInternalFailureException;

  /**
   * Declared without public, but interface methods are implicitly public and abstract, so remote
   * clients can call it like the rest.
   */
  byte[] getInventoryShelfListResultReport(List<AmicusCopy> copiesFound, List<AmicusCopy> copiesMissed,
      List<AmicusCopy> copiesMisplaced, List<AmicusCopy> copiesToBeAdded) throws SystemInternalFailureException;

  /**
   * @param requests
   * @return
   * @throws SystemInternalFailureException
   */
  public byte[] getRequestHistoryPDFReportList(List<Request> requests) throws SystemInternalFailureException;
}
