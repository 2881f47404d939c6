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

import javax.ejb.Local;

/**
 * Local counterpart of CopyManagementRemoteService, with extra local-only methods.
 */
@Local
public interface CopyManagementService {

	/**
	 * Must match the remote interface's value, since both name the same map entry.
	 */
	public static final String SUBSTATUS_KEY = "SUBSTATUS_KEY";
	/**
	 * Must match the remote interface's value, since both name the same map entry.
	 */
	public static final String LEVEL_DETAIL_KEY = "LEVEL_DETAIL_KEY";
	/**
	 * Must match the remote interface's value, since both name the same map entry.
	 */
	public static final String CONSERVATION_KEY = "CONSERVATION_KEY";
	/**
	 * Must match the remote interface's value, since both name the same map entry.
	 */
	public static final String TRATT_SRS_KEY = "TRATT_SRS_KEY";
	/**
	 * Must match the remote interface's value, since both name the same map entry.
	 */
	public static final String STATUS_KEY = "STATUS_KEY";
	/**
	 * Must equal the remote interface's CHECK_OUT_TYPE, 1, so stored move history reads the same.
	 */
	public static final Integer CHECK_OUT_TYPE = 1;
	/**
	 * Must equal the remote interface's CHECK_IN_TYPE, 2, so stored move history reads the same.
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
	Map<String, List<ValueLabelElement>> loadConfigurationValuesOfCopy()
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
	void insertCopyInformation(AmicusCopy copy)
			throws SystemInternalFailureException;

	/**
	 * Loads values of the note list.
	 * 
	 * @return a list of value label elements.
	 * @throws SystemInternalFailureException.
	 */
	List<ValueLabelElement> loadTypesNote() throws SystemInternalFailureException;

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
	 * Checks if copy is currently checked out.
	 * 
	 * @param barcode
	 *            The barcode copy to check.
	 * @return <code>true</code> if it is already checked out.
	 * @throws SystemInternalFailureException
	 */
	boolean isCopyLent(String barcode) throws SystemInternalFailureException;

	/**
	 * Switch back to the original data.
	 * 
	 * @throws SystemInternalFailureException
	 */
	void restoreOriginalLibraryOwnership(final AmicusCopy copy)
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
	 * Returns the title of the given copy;
	 * 
	 * @param copyId
	 * @return The string value of the title or null.
	 * @throws SystemInternalFailureException
	 */
	String getTitle(int copyId) throws SystemInternalFailureException;

	/**
	 * Retrieves label data of the copies with the given list of copy ids.
	 * 
	 * @param copyIds
	 *            The copy ids to look for.
	 * @return The list of {@link AmicusCopy} with the label data.
	 * @throws SystemInternalFailureException
	 */
	List<AmicusCopy> getLabelData(List<Integer> copyIds)
			throws SystemInternalFailureException;

	/**
	 * Retrieve a list of copies with the given tag ids.
	 * 
	 * @param tagIds
	 *            The tags ids to look for.
	 * @return The copy list with those previously taken tags.
	 * @throws SystemInternalFailureException
	 */
	List<AmicusCopy> getCopiesByTagId(List<String> tagIds)
			throws SystemInternalFailureException;

	/**
	 * Get all the child copies of a structure that can have subsection or a
	 * section.
	 * 
	 * @param sectionOrStructureId
	 *            The structure or section id.
	 * @return The list of copies in that structure or section.
	 * @throws SystemInternalFailureException
	 */
	List<AmicusCopy> getAllCopiesOfStructureOrSection(
			long sectionOrStructureId) throws SystemInternalFailureException;

	/**
	 * An estimate of the total search copies.
	 * 
	 * @param sectionOrStructureId
	 *            The level of the structure.
	 * @param copyStatus
	 *            The integer translation of the status copy.
	 * @param loanStatus
	 *            The loan status of the copy.
	 * @return The integer value of the total copies.
	 * @throws SystemInternalFailureException
	 */
	int countCopiesBySectionOrStructure(long sectionOrStructureId,
			int copyStatus, boolean loanStatus)
			throws SystemInternalFailureException;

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
	 * Find a list of books between two elements in an input structure.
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
