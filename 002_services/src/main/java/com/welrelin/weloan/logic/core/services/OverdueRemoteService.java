package com.welrelin.weloan.logic.core.services;

import com.welrelin.weloan.logic.core.model.Overdue;
import com.welrelin.weloan.shared.SystemInternalFailureException;
import com.welrelin.weloan.shared.model.overdue.OverdueItem;
import com.welrelin.weloan.shared.model.overdue.OverdueSearchFilter;

import java.util.List;
import java.util.Map;

import javax.ejb.Remote;

/**
 * Remote view of the overdue service. Every method here matches a method in OverdueService, so a
 * change to one signature must be made in both. Remote EJB calls pass arguments and results by
 * value, so changes the bean makes to the passed items are not seen by the caller.
 */
@Remote
public interface OverdueRemoteService {

	/**
	 * Cleanup the Overdue tables.
	 *
	 * @param libraryNbr
	 * @throws SystemInternalFailureException
	 */
	void cleanup(int libraryNbr) throws SystemInternalFailureException;

	/**
	 * Lists what Overdues will be cleaned up, including all executably Overdues
	 * that have been sent out with bad dates, and Overdues that have already
	 * been cleaned up.
	 *
	 * @param libraryNbr
	 * @return list of Overdue
	 * @throws SystemInternalFailureException
	 */
	List<Overdue> listOverduesToClean(int libraryNbr) throws SystemInternalFailureException;

	/**
	 * The Overdue for a list of filters, plus creates a list of items
	 * that need to be reconciled with Charge outs and Renews received
	 * from the Overdue.
	 *
	 * @param filter
	 * @param limit
	 * @param skip
	 * @return List of OverdueItem
	 * @throws SystemInternalFailureException
	 */
	List<OverdueItem> elaborateOverdues(OverdueSearchFilter filter, Integer limit, Integer skip) throws SystemInternalFailureException;

	/**
	 * Determines Overdues for HoldBeforeOverdue Conditions.
	 *
	 * @param filter
	 * @return OverdueItem
	 * @throws SystemInternalFailureException
	 */
	List<OverdueItem> executeHoldBeforeOverdues(OverdueSearchFilter filter) throws SystemInternalFailureException;

	/**
	 * Handles determining Overdues for the NumberHoldsGreater Condition.
	 *
	 * @param filter
	 * @return OverdueItem
	 * @throws SystemInternalFailureException
	 */
	List<OverdueItem> executeNumberHoldsGreater(OverdueSearchFilter filter) throws SystemInternalFailureException;

	/**
	 * Determines Overdues for the DocumentInTransit Condition.
	 *
	 * @param filter
	 * @return OverdueItem
	 * @throws SystemInternalFailureException
	 */
	List<OverdueItem> executeDocumentInTransit(OverdueSearchFilter filter) throws SystemInternalFailureException;

	/**
	 * Determines the Overdues that have been successfully sent out, or failed.
	 *
	 * @param filter
	 * @param libraryNbr
	 * @return
	 * @throws SystemInternalFailureException
	 */
	List<OverdueItem> executeSentOverdues(OverdueSearchFilter filter, Integer libraryNbr) throws SystemInternalFailureException;

	/**
	 * Determines the Overdues that are Executably Overdues.
	 *
	 * @param filter
	 * @return
	 * @throws SystemInternalFailureException
	 */
	List<OverdueItem> executeDeleteHoldBefore(OverdueSearchFilter filter) throws SystemInternalFailureException;

	/**
	 * This handles separating Heritage Overdue from Master Overdue Reports.Then
	 * separates out what Overdues can be archived and removed from the active
	 * exception table.
	 *
	 * @param overdues
	 * @param userNbr
	 * @throws SystemInternalFailureException
	 */
	void executeBatch(Map<Integer, List<OverdueItem>> overdues, Integer userNbr) throws SystemInternalFailureException;

	/**
	 * Structures the list of Overdues for an Excel workbook. The list of
	 * Overdues are separated out by library.
	 *
	 * @param overdues
	 * @return List of OverdueItem
	 * @throws SystemInternalFailureException
	 */
	Map<Integer, List<OverdueItem>> loadExcelListOverdues(List<OverdueItem> overdues) throws SystemInternalFailureException;

	/**
	 * Takes at an Excel report of Overdues into the library and refines it for
	 * the particular library. The refine report is written to file in the WeLoD
	 * directory.
	 *
	 * @param fileName
	 * @param responseType
	 * @return Map : Message Key, File Path
	 * @throws SystemInternalFailureException
	 */
	Map<String, Object> refineOverdueReportListExcel(String fileName, Integer responseType) throws SystemInternalFailureException;

	/**
	 * Has no documentation and returns nothing. A caller learns of failure only through
	 * SystemInternalFailureException, with no result for each item. Keep the signature identical
	 * to OverdueService.updateOverdueForPrint.
	 */
	void updateOverdueForPrint(List<OverdueItem> overdues) throws SystemInternalFailureException;

}
