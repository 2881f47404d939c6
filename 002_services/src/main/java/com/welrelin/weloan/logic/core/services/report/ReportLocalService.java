/*
 * Local EJB view of the report operations, for callers in the same JVM. Each method takes domain
 * data such as overdue items, interlibrary loan requests, copies or check-in results, plus a
 * branch, operator or locale where needed, and returns its output as a byte array. ReportService
 * offers nearly the same operations to remote clients.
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

import javax.ejb.Local;

@Local
public interface ReportLocalService {

  /**
   * Interface fields are implicitly public static final. ReportService declares the same values 1
   * to 6, with HOLDS_ in place of HOLD_ in two of the names, and adds a code 9 that this interface
   * does not declare.
   */
  int OVERDUE_ALERT = 1;
  int DOCUMENT_TRANSIT = 2;
  int HOLD_BEFORE = 3;
  int HOLD_GREATER_THAN = 4;
  int DELETE_HOLDS = 5;
  int EXPIRY_LOANS = 6;;

  public byte[] getHoldForReminder(int branchId, String operator, int holdNumber, Locale preferredLocale)
      throws SystemInternalFailureException;

  public byte[] getLoanRiepilogue(String borrowerBarcode, int branchId, Locale preferredLocale)
      throws SystemInternalFailureException ;

  public byte[] getCheckInReceipt(String operator, int branchId, List<CheckInResult> checkInResults, Locale locale)
      throws SystemInternalFailureException ;

  public byte[] getInterLibraryLoanEnvelope(int branchId, int interLibraryLoanId) throws SystemInternalFailureException;

  public byte[] getOutOfPlaceReport(Map<String, List<AmicusCopy>> outOfPlaceCopies) throws SystemInternalFailureException;

  public byte[] getCommunications(List<CommunicationInformationAlert> communications) throws SystemInternalFailureException;

  /**
   * @param listOverdueField
   * @param branchId
   * @return
   * @throws SystemInternalFailureException
   */
  public byte[] getReportOverdueExcelFormat(List<OverdueItem> listOverdueField, int branchId) throws SystemInternalFailureException;

  /**
   * @param listOverdue
   * @throws SystemInternalFailureException
   */
  public byte[] getReportOverdueListExcelFormat(Map<Integer, List<OverdueItem>> listOverdue) throws SystemInternalFailureException;

  public byte[] getReportToPrint(List<OverdueItem> lstOverdues) throws SystemInternalFailureException;

  public byte[] getOverdueListExcel(List<OverdueItem> lstOverdues) throws SystemInternalFailureException;

  public byte[] getILLCheckInResult(Request requests) throws SystemInternalFailureException;

  /**
   * Unlike the other ILL methods here, this one takes a ReportType, PDF or EXCEL, as an argument.
   */
  public byte[] getSupplierCheckInILLReport(List<Request> requests, ReportType type) throws SystemInternalFailureException;

  public byte[] getCheckInILLPDFReport(Request request) throws SystemInternalFailureException;

  public byte[] getCheckInILLXLSReport(Request request) throws SystemInternalFailureException;

  public byte[] getTransferILLPDFReport(List<Request> requests) throws SystemInternalFailureException;

  public byte[] getTransferILLXLSReport(List<Request> requests) throws SystemInternalFailureException;
  
  /**
   * The final modifiers on these parameters bind only this declaration, and implementing classes
   * need not repeat them. ReportService also declares getInventoryResultReport with the same four
   * lists, and getRequestHistoryPDFReport for a single Request. This local view has neither
   * method.
   */
  public byte[] getInventoryShelfListResultReport(final List<AmicusCopy> copiesFound,
      final List<AmicusCopy> copiesMissed, final List<AmicusCopy> copiesMisplaced, final List<AmicusCopy> copiesToBeAdded)
      throws SystemInternalFailureException;
  
  /**
   * @param requests
   * @return
   * @throws SystemInternalFailureException
   */
  public byte[] getRequestHistoryPDFReportList(List<Request> requests) throws SystemInternalFailureException;

}
