/*
 * Local EJB contract for copy status work. It covers loading a copy by barcode, its owners,
 * variants and relations, related orders, inventory items, and paged or cataloguing summaries of
 * copy status. Its three key constants repeat the values declared in StatusCopyRemoteService.
 */
package com.welrelin.weloan.logic.core.services;

import com.welrelin.weloan.logic.core.model.StatusSummary;
import com.welrelin.weloan.shared.SystemInternalFailureException;
import com.welrelin.weloan.shared.model.AmicusQueryResponse;
import com.welrelin.weloan.shared.model.InventorySummary;
import com.welrelin.weloan.shared.model.OrderDetail;
import com.welrelin.weloan.shared.model.OrderSummary;
import com.welrelin.weloan.shared.model.OwnerSummary;
import com.welrelin.weloan.shared.model.RelationSummary;
import com.welrelin.weloan.shared.model.StatusSummaryQuery;
import com.welrelin.weloan.shared.model.ValueLabelElement;
import com.welrelin.weloan.shared.model.VariantSummary;
import com.welrelin.weloan.shared.model.statusCopy.StatusCopyModel;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.ejb.Local;

@Local
public interface StatusCopyService {

	/**
	 * Interface fields are implicitly static and final; these values equal the remote interface's,
	 * so a change here must be repeated there to keep them equal.
	 */
	public static final String MATERIAL_KEY = "MATERIAL_KEY";
	public static final String ACQUISITION_KEY = "ACQUISITION_KEY";	
	public static final String CURRENCY_KEY = "CURRENCY_KEY";
	
	/**
	 * Declares NoSuchCopyException for a barcode with no copy in the library.
	 */
	StatusCopyModel loadStatusCopy(String barcode, int libraryId) throws SystemInternalFailureException, NoSuchCopyException;

	/**
	 * Watch the parameter order: libraryId comes first here, but loadVariant takes itemTypeId
	 * first.
	 */
	public List<OwnerSummary> loadOwner(Integer libraryId, Integer itemType) throws SystemInternalFailureException;

	public List<VariantSummary> loadVariant(Integer itemTypeId, Integer libraryId) throws SystemInternalFailureException;

	public List<RelationSummary> loadRelations(Integer copyId) throws SystemInternalFailureException;

	/**
	 * Mirrors the remote method.
	 */
	public void sendSollecito(Integer copyId, Integer recipientId, Integer libraryId, Integer operatorId) throws SystemInternalFailureException;

	public List<OrderSummary> loadLibraryOrdersForCopy(Integer copyId) throws SystemInternalFailureException;

	/**
	 * Has the same argument and result types as loadLibraryOrdersForCopy, so swapping the two
	 * still compiles.
	 */
	public List<OrderSummary> loadLibraryOrdersForCopyInBranches(Integer copyId) throws SystemInternalFailureException;
	
	public OrderDetail loadOrderDetail(Integer idOrder, Locale locale) throws SystemInternalFailureException;

	/**
	 * Takes library, item type and copy ids; loadInventoryItem adds branch and inventory ids to
	 * pick a single entry.
	 */
	public List<InventorySummary> loadInventoryItems(Integer libraryId, Integer itemTypeId, Integer copyId)  throws SystemInternalFailureException;

	public InventorySummary loadInventoryItem(Integer libraryId, Integer branchId, Integer copyId, Integer inventoryId)  throws SystemInternalFailureException;

	public Map<String, List<ValueLabelElement>> loadConfigurationInventoryCopy()  throws SystemInternalFailureException;

	/**
	 * Creation takes the acting user's id, as updateInventoryItem does.
	 */
	public InventorySummary createNewInvetoryItem(Integer libraryId, Integer itemTypeId, Integer copyId, Integer userId) throws SystemInternalFailureException;

	public void updateInventoryItem(InventorySummary inventoryItem, Integer userId) throws SystemInternalFailureException;

	/**
	 * Returns an AmicusQueryResponse wrapper, while getCataloguingCopies takes the same query type
	 * but returns a plain list.
	 */
	public AmicusQueryResponse<StatusSummary> loadPagedStatusCopiesSummary(StatusSummaryQuery query) throws SystemInternalFailureException, NoSuchCopyException;

	public List<StatusSummary> getCataloguingCopies(StatusSummaryQuery query) throws SystemInternalFailureException;

}
