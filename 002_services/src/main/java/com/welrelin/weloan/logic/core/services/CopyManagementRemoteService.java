package com.welrelin.weloan.logic.core.services;

import com.welrelin.weloan.logic.core.model.StatusNote;
import com.welrelin.weloan.logic.core.model.TransitHistory;
import com.welrelin.weloan.shared.SystemInternalFailureException;
import com.welrelin.weloan.shared.model.AmicusCopy;
import com.welrelin.weloan.shared.model.AmicusCopyQuery;
import com.welrelin.weloan.shared.model.AmicusQueryResponse;
import com.welrelin.weloan.shared.model.ValueLabelElement;
import com.welrelin.weloan.shared.model.statusCopy.SegnatureModel;

import java.util.List;
import java.util.Map;

import javax.ejb.Remote;

/**
 * Remote interface; its constants repeat those in CopyManagementService and must be kept the same.
 */
@Remote
public interface CopyManagementRemoteService {

	/**
	 * Key into the map returned by loadConfigurationValuesOfCopy.
	 */
	public static final String SUBSTATUS_KEY = "SUBSTATUS_KEY";
	/**
	 * Key into the map returned by loadConfigurationValuesOfCopy.
	 */
	public static final String LEVEL_DETAIL_KEY = "LEVEL_DETAIL_KEY";
	/**
	 * Key into the map returned by loadConfigurationValuesOfCopy.
	 */
	public static final String CONSERVATION_KEY = "CONSERVATION_KEY";
	/**
	 * Key into the map returned by loadConfigurationValuesOfCopy.
	 */
	public static final String TRATT_SRS_KEY = "TRATT_SRS_KEY";
	/**
	 * Key into the map returned by loadConfigurationValuesOfCopy.
	 */
	public static final String STATUS_KEY = "STATUS_KEY";
	/**
	 * Move type passed to storeLocationCopyHistory for a check-out, recorded as 1.
	 */
	public static final Integer CHECK_OUT_TYPE = 1;
	/**
	 * Move type passed to storeLocationCopyHistory for a check-in, recorded as 2.
	 */
	public static final Integer CHECK_IN_TYPE = 2;
	
	/**
	 * Checks if the barcode is assigned to any title.
	 * 
	 * @param barcode
	 *            The searched barcode.
	 * @return <code>true</code> if the barcode is not assigned to any title;
	 * @throws SystemInternalFailureException
	 */
	public Boolean isBarcodeAssigned(String barcode, int branchNumber)
			throws SystemInternalFailureException;

	/**
	 * Finds by barcode the information for a copy.
	 * 
	 * @param barcode
	 *            The barcode searched.
	 * @param branchNumber
	 *            The branch number adopted for the search.
	 * @return The copy associated to this barcode.
	 * @throws SystemInternalFailureException
	 * @throws NoSuchCopyException
	 */
	public AmicusCopy findCopyInformation(String barcode, int branchNumber)
			throws SystemInternalFailureException, NoSuchCopyException;

	/**
	 * Update the informations set by the user in the circulation panel, such as
	 * copy section and loan type. In particular is plausible that the copy
	 * passed has already a persisted entity but the merge is needed anyway due
	 * to: <br/>
	 * It was detached as the entity manager is closed after the usage.<br/>
	 * The information passed by the user are the key information deduced on the
	 * first retrieval (for instance the branch number).<br/>
	 * The information set by the user is not the same of the persisted version
	 * so we need to merge.
	 * 
	 * @throws SystemInternalFailureException
	 */
	public void updateCopySectionAndLoanType(AmicusCopy copy)
			throws SystemInternalFailureException;

	/**
	 * Checks if copy is currently available (not checked out, not in transit,
	 * etc.).
	 * 
	 * @param copy
	 *            The circulation copy object to check.
	 * @return <code>true</code> if is available for circulation;
	 * @throws SystemInternalFailureException
	 */
	public boolean isCopyInCirculation(AmicusCopy copy)
			throws SystemInternalFailureException;

	/**
	 * Checks if a transaction has been applied on the specified copy.
	 * 
	 * @param copy
	 *            The copy to check.
	 * @return <code>true</code> if a transaction was already applied on the
	 *         specified copy.
	 * @throws SystemInternalFailureException
	 */
	boolean isCopyAlreadyUpdated(AmicusCopy copy)
			throws SystemInternalFailureException;

	/**
	 * Transfers the checkout copy from a library to another.
	 * 
	 * @param copy
	 * @param libraryNumber
	 * @throws SystemInternalFailureException
	 */
	void transferCopyFromLibrary(AmicusCopy copy, int libraryNumber)
			throws SystemInternalFailureException;

	/**
	 * Loads values of the code list of the copy.
	 * 
	 * @return list of {@link ValueLabelElement} entities.
	 * 
	 * @throws SystemInternalFailureException
	 */
	public Map<String, List<ValueLabelElement>> loadConfigurationValuesOfCopy()
			throws SystemInternalFailureException;

	/**
	 * Updates copy information.
	 * 
	 * @param copy
	 *            The input status copy.
	 * @throws SystemInternalFailureException
	 */
	void updateCopyInformation(AmicusCopy copy)
			throws SystemInternalFailureException;

	/**
	 * Inserts copy information
	 * @param copy The input status copy.
	 * @throws SystemInternalFailureException
	 */
	public void insertCopyInformation(AmicusCopy copy)
			throws SystemInternalFailureException;

	/**
	 * Loads values of the note list.
	 * 
	 * @return a list of value label elements.
	 * @throws SystemInternalFailureException.
	 */
	List<ValueLabelElement> loadTypesNote()
			throws SystemInternalFailureException;

	/**
	 * Loads notes of status copy.
	 * 
	 * @param copyId
	 *            The input status copy id.
	 * @return List<StatusNote>
	 * @throws SystemInternalFailureException
	 */
	List<StatusNote> loadNotesOfCopy(Integer copyId)
			throws SystemInternalFailureException;

	/**
	 * Stores notes of status copy.
	 * 
	 * @param statusNote
	 *            The input status note entity.
	 * @throws SystemInternalFailureException
	 */
	void storeNoteOfCopy(StatusNote statusNote)
			throws SystemInternalFailureException;

	/**
	 * Updates copy detail information.
	 * 
	 * @param copy
	 *            The input status copy.
	 * @throws SystemInternalFailureException
	 */
	void updateCopyDetailInformation(AmicusCopy copy)
			throws SystemInternalFailureException;

	/**
	 * Loads signature model of the status copy.
	 * 
	 * @param codeList
	 * @return List<SegnatureModel>
	 * @throws SystemInternalFailureException
	 */
	List<SegnatureModel> loadCLSTN(String codeList)
			throws SystemInternalFailureException;

	/**
	 * Finds all the copies in the specified structure or section.
	 * 
	 * @param structureNumber
	 *            The structure or section number associated to the specified
	 *            parent.
	 * @param query
	 *            the query object associated to the specified structure.
	 * @return the amicus copies response for the query.
	 * @throws SystemInternalFailureException
	 *             If a faulty database connection happen.
	 */
	AmicusQueryResponse<AmicusCopy> findCopiesByStructure(int structureNumber,
			AmicusCopyQuery query) throws SystemInternalFailureException;

	/**
	 * Associates the given tag id to the copy with the given barcode.
	 * 
	 * @param barcode
	 *            The bar code of the copy.
	 * @param tagId
	 *            The tag id to associate.
	 * @throws SystemInternalFailureException
	 *             The barcode is assigned to more then one copy.
	 * @throws NoSuchCopyException
	 */
	void associateTagId(String barcode, String tagId)
			throws SystemInternalFailureException, NoSuchCopyException;

	/**
	 * Returns true if copy is in transit.
	 * 
	 * @param barcode
	 * @return boolean
	 * @throws SystemInternalFailureException
	 */
	boolean isCopyInTransit(String barcode)
			throws SystemInternalFailureException;

	/**
	 * Returns the transit history of the copy.
	 * 
	 * @param copyId
	 * @return List<TransitHistory>
	 * @throws SystemInternalFailureException
	 */
	List<TransitHistory> getTransitHistoryCopy(Integer copyId)
			throws SystemInternalFailureException;

	/**
	 * @param branchNumber
	 * @param copyId
	 * @return boolean
	 * @throws SystemInternalFailureException
	 */
	boolean isBranchCopyOwner(Integer branchNumber, Integer copyId)
			throws SystemInternalFailureException;

	/**
	 * Stores information about the move of a copy.
	 * 
	 * @param barcode
	 * @param branch
	 * @param type
	 * @throws SystemInternalFailureException
	 */
	void storeLocationCopyHistory(final Integer barcode,
			final Integer branch, final Integer type)
			throws SystemInternalFailureException;

	/**
	 * Delete the history of the copy.
	 * 
	 * @param barcode
	 *            The barcode ofthe copy.
	 * @throws SystemInternalFailureException
	 */
	void deleteLocationCopyHistory(final Integer barcode)
			throws SystemInternalFailureException;

	/**
	 * Checks if copy is currently checked out.
	 * 
	 * @param barcode
	 *            The barcode copy to check.
	 * @return <code>true</code> if it is already checked out.
	 * @throws SystemInternalFailureException
	 */
	public boolean isCopyLent(String barcode)
			throws SystemInternalFailureException;

	/**
	 * Return the standard number of the copy.
	 * 
	 * @param copyId
	 *            The id of the copy.
	 * @return The standard number or null.
	 * @throws SystemInternalFailureException
	 */
	public Integer getOrganizationNumbe(int copyId)
			throws SystemInternalFailureException;

	/**
	 * Find a list of books between two elements.
	 * 
	 * @param structureNumber
	 * @param query
	 * @return
	 * @throws SystemInternalFailureException
	 */
	public AmicusQueryResponse<AmicusCopy> findBetweenCopiesByStructure(
			int structureNumber, AmicusCopyQuery query)
			throws SystemInternalFailureException;

	/**
	 * Find a list of books between two elements in a section and a structure.
	 * 
	 * @param structure
	 * @param query
	 * @param section
	 * @return
	 * @throws SystemInternalFailureException
	 */
	public AmicusQueryResponse<AmicusCopy> findCopiesByStructure(
			int structure, AmicusCopyQuery query, int section)
			throws SystemInternalFailureException;

	/**
	 * Finds a {@link AmicusCopy} with the specified information.
	 * 
	 * @param copyId
	 *            The id of the copy.
	 * @return The copy associated to this id.
	 * @throws SystemInternalFailureException
	 * @throws NoSuchCopyException
	 */
	public AmicusCopy findCopyInformationByCopyId(int copyId)
			throws SystemInternalFailureException, NoSuchCopyException;
	
	/**
	 * Get the author of a copy
	 * @param standardNumber
	 * @return The name of the first author or null.
	 * @throws SystemInternalFailureException
	 */
	public String getAuthor(int standardNumber) throws SystemInternalFailureException;

}
