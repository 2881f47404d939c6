package com.welrelin.weloan.logic.core.services;

import com.welrelin.weloan.logic.core.model.Person;
import com.welrelin.weloan.logic.core.model.StatusCopySummary;
import com.welrelin.weloan.logic.core.model.StatusSummary;
import com.welrelin.weloan.shared.SystemInternalFailureException;
import com.welrelin.weloan.shared.core.integration.NoSuchPersonException;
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

import javax.ejb.Remote;

@Remote
public interface StatusCopyRemoteService {

	/**
	 * These keys are duplicated in StatusCopyService; keep both sets of values identical, or map
	 * lookups by key will miss.
	 */
	public static final String MATERIAL_KEY = "MATERIAL_KEY";
	public static final String ACQUISITION_KEY = "ACQUISITION_KEY";
	public static final String CURRENCY_KEY = "CURRENCY_KEY";

	/**
	 * Throws NoSuchCopyException when the barcode matches no copy in the library.
	 */
	StatusCopyModel loadStatusCopy(String barcode, int libraryId) throws SystemInternalFailureException, NoSuchCopyException;

	/**
	 * Load copy information
	 * 
	 * <p>
	 * 	Information of a physical copy
	 * </p>
	 * 
	 * @param copyId
	 * @param libraryId
	 * @return
	 * @throws SystemInternalFailureException
	 * @throws NoSuchCopyException
	 * 
	 */
	StatusCopySummary loadStatusCopySummary(final int copyId, final int libraryId)
			throws SystemInternalFailureException, NoSuchCopyException;

	/**
	 * Load all user loans information
	 * 
	 * <p>
	 * 	Borrowed, queued copies and holds
	 * </p>
	 * 
	 * @param userId
	 * @param libraryId
	 * @return
	 * @throws SystemInternalFailureException
	 * @throws NoSuchPersonException
	 * 
	 */
	StatusCopySummary loadStatusUserSummary(Integer userId, Integer libraryId)
			throws SystemInternalFailureException, NoSuchPersonException;

	/**
	 * Load all copies by location or status
	 * 
	 * <p>
	 * Check the condition of all copies
	 * </p>
	 * 
	 * @param material
	 * @param acquisition
	 * @param currency
	 * @param status
	 * @param libraryId
	 * @param branchId
	 * @param ownerId
	 * @return
	 * @throws SystemInternalFailureException
	 * @throws NoSuchCopyException
	 * 
	 */
	StatusCopySummary loadStatusCopiesSummary(String material, String acquisition, String currency, String status,
			Integer libraryId, Integer branchId, Integer ownerId)
					throws SystemInternalFailureException, NoSuchCopyException;

	/** 
	 * Load all copies by location or status on copies on borrow or waiting
	 * 
	 * <p>
	 * 	Check the condition of actually loan similar to {@link #loadStatusCopiesSummary} except this
	 * 	return all persons
	 * </p>
	 * 
	 * @param material
	 * @param acquisition
	 * @param currency
	 * @param status
	 * @param libraryId
	 * @param statusCopyVarientId
	 * @return
	 * @throws SystemInternalFailureException
	 * @throws NoSuchPersonException
	 * 
	 */
	List<Person> viewStatusCopyOfUsers(String material, String acquisition, String currency, String status,
			Integer libraryId, Integer statusCopyVarientId)
					throws SystemInternalFailureException, NoSuchPersonException;

	/**
	 * itemType is named itemTypeId in loadVariant; the argument order of the two methods also
	 * differs.
	 */
	public List<OwnerSummary> loadOwner(Integer libraryId, Integer itemType) throws SystemInternalFailureException;

	/**
	 * Takes itemTypeId first and libraryId second, the reverse of loadOwner and
	 * loadInventoryItems.
	 */
	public List<VariantSummary> loadVariant(Integer itemTypeId, Integer libraryId) throws SystemInternalFailureException;

	public List<RelationSummary> loadRelations(Integer copyId) throws SystemInternalFailureException;

	/**
	 * Sends a reminder about the copy to recipientId, recording operatorId as sender.
	 */
	public void sendSollecito(Integer copyId, Integer recipientId, Integer libraryId, Integer operatorId) throws SystemInternalFailureException;

	public List<OrderSummary> loadLibraryOrdersForCopy(Integer copyId) throws SystemInternalFailureException;

	public List<OrderSummary> loadLibraryOrdersForCopyInBranches(Integer copyId) throws SystemInternalFailureException;

	public OrderDetail loadOrderDetail(Integer idOrder, Locale locale) throws SystemInternalFailureException;

	public List<InventorySummary> loadInventoryItems(Integer libraryId, Integer itemTypeId, Integer copyId)  throws SystemInternalFailureException;

	public InventorySummary loadInventoryItem(Integer libraryId, Integer branchId, Integer copyId, Integer inventoryId)  throws SystemInternalFailureException;

	/**
	 * The returned map is keyed by MATERIAL_KEY, ACQUISITION_KEY and CURRENCY_KEY.
	 */
	public Map<String, List<ValueLabelElement>> loadConfigurationInventoryCopy()  throws SystemInternalFailureException;

	/**
	 * The method name is spelled createNewInvetoryItem; implementations and callers must use that
	 * exact spelling.
	 */
	public InventorySummary createNewInvetoryItem(Integer libraryId,
			Integer itemTypeId, Integer copyId, Integer userId) throws SystemInternalFailureException;

	public void updateInventoryItem(InventorySummary inventoryItem, Integer userId) throws SystemInternalFailureException;

	/**
	 * Paged counterpart of loadStatusCopiesSummary. Throws NoSuchCopyException when nothing
	 * matches.
	 */
	public AmicusQueryResponse<StatusSummary> loadPagedStatusCopiesSummary(StatusSummaryQuery query) throws SystemInternalFailureException, NoSuchCopyException;

	public List<StatusSummary> getCataloguingCopies(StatusSummaryQuery query) throws SystemInternalFailureException;
	
}
