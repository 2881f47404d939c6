package com.welrelin.weloan.logic.core.services;

import com.welrelin.weloan.logic.core.model.Person;
import com.welrelin.weloan.shared.InvalidEmailFormatException;
import com.welrelin.weloan.shared.SystemInternalFailureException;
import com.welrelin.weloan.shared.model.AmicusCopy;
import com.welrelin.weloan.shared.model.AmicusQueryResponse;
import com.welrelin.weloan.shared.model.Hold;

import java.util.Date;
import java.util.List;

import javax.ejb.Remote;

/**
 * Service for hold lookup and hold creation.
 * 
 */
@Remote
public interface HoldManagementRemoteService {

	/**
	 * Find all the holds associated to the specified title number.
	 * 
	 * @param titleNumber
	 *            The title number searched.
	 * @return A list of holds.
	 * @throws SystemInternalFailureException
	 *             If a faulty database connection happen.
	 */
	List<Hold> findAllTitleHolds(Integer titleNumber)
			throws SystemInternalFailureException;

	/**
	 * Find all the holds associated to the specified copy.
	 * 
	 * @param barcode
	 *            The barcode of the copy.
	 * @param branchNumber
	 *            The branch number of the working library.
	 * @return A list of holds.
	 * @throws SystemInternalFailureException
	 *             If a faulty database connection happen.
	 */
	List<Hold> findAllCopyHolds(String barcode, int branchNumber)
			throws SystemInternalFailureException;

	/**
	 * Find all the holds associated to a borrower person number.
	 * 
	 * @param personNumber
	 *            The person number of the borrower.
	 * @param branchNumber
	 *            The branch number of the working library.
	 * @return A list of holds.
	 * @throws SystemInternalFailureException
	 *             If a faulty database connection happen.
	 */
	List<Hold> findAllBorrowerHold(int personNumber, int branchNumber)
			throws SystemInternalFailureException;

	/**
	 * Find all the holds involving the given borrower person number and the
	 * given copy.
	 * 
	 * @param personNumber
	 *            The person number of the borrower.
	 * @param barcode
	 *            The barcode of the copy.
	 * @param branchNumber
	 *            The branch number of the working library.
	 * @return A list of holds.
	 * @throws SystemInternalFailureException
	 *             If a faulty database connection happen.
	 */
	List<Hold> findAllBorrowerHold(int personNumber, String barcode,
			int branchNumber) throws SystemInternalFailureException;

	/**
	 * Delete the hold for the given titleId, personNumber and copyId.
	 * 
	 * @param personNumber
	 *            The person id.
	 * @param copyId
	 *            The copy id.
	 * @param titleId
	 *            The title id.
	 * @throws SystemInternalFailureException
	 *             If the database is off.
	 */
	void deleteHold(int personNumber, int copyId, int titleId, int branchNumber)
			throws SystemInternalFailureException;

	/**
	 * Place a new hold on a copy considering the given hold parameters.
	 * 
	 * @param newHold
	 *            The new hold to place.
	 * @param refresh
	 *            If the copy needs refresh.
	 * @throws SystemInternalFailureException
	 *             If a faulty database connection happen
	 * @throws TimeHoldWithInvalidBoundsException
	 * @throws SimilarHoldAlreadyExistsException
	 * @throws AvailableCopyCouldFillTheHoldException
	 * @throws AvailableCopiesCouldFillTheHoldException
	 * @throws AnotherTimeAndSingleHoldBothExistException
	 * @throws NoSuchTimeHoldPolicyException
	 * @throws MoreThanOneSingleCopyHoldException
	 * @throws NotEnoughTimeException
	 */
	Hold placeHold(Hold newHold, boolean refresh)
			throws SystemInternalFailureException,
			TimeHoldWithInvalidBoundsException,
			SimilarHoldAlreadyExistsException,
			AvailableCopyCouldFillTheHoldException,
			AvailableCopiesCouldFillTheHoldException,
			AnotherTimeAndSingleHoldBothExistException,
			NoSuchTimeHoldPolicyException,
			MoreThanOneSingleCopyHoldException, NotEnoughTimeException;

	/**
	 * Activate all the holds waiting to be activated since the specified date.
	 * 
	 * @param date
	 *            The start date from which to activate time holds.
	 * @param branchNumberSrc
	 *            The branch number of the working library.
	 * @throws SystemInternalFailureException
	 *             If a faulty database connection happen.
	 */
	void activateTimeHolds(Date date, int branchNumberSrc) throws SystemInternalFailureException;

	/**
	 * Find the active time holds since the specified date; the result is split
	 * in pages of hold list.
	 * 
	 * @param date
	 *            The deadline date.
	 * @param libraryNumber
	 *            The library number.
	 * @param startIndex
	 *            The beginning page.
	 * @param pageSize
	 *            The size of each page.
	 * @throws SystemInternalFailureException
	 *             If a faulty database connection happen.
	 */
	AmicusQueryResponse<Hold> findBranchActiveTimeHolds(Date date,
			Integer libraryNumber, int startIndex, int pageSize)
			throws SystemInternalFailureException;

	/**
	 * Find the active time holds since the specified date.
	 * This still take in account any sub-libraries linked.
	 * 
	 * @param date
	 *            The starting date.
	 * @param libraryNumber
	 *            The library number.
	 * @param startIndex
	 *            The starting page.
	 * @param pageSize
	 *            The page size.
	 * @throws SystemInternalFailureException
	 *             If a faulty database connection happen.
	 */
	AmicusQueryResponse<Hold> findMainLibraryActiveTimeHolds(Date date,
			Integer libraryNumber, int startIndex, int pageSize)
			throws SystemInternalFailureException;

	/**
	 * Find hold with the given person number and copy number.
	 * 
	 * @param personNumberSrc
	 *            The person number.
	 * @param copyNumberSrc
	 *            The copy number.
	 * @param currentLibraryID
	 *            The library id.
	 * @return The hold with the params above.
	 * @throws SystemInternalFailureException
	 *             If a faulty connection happen.
	 */
	Hold findHoldsByPersonNumberAndCopyNumber(int personNumberSrc,
			int copyNumberSrc, int currentLibraryID)
			throws SystemInternalFailureException;

	/**
	 * Find all holds with the specified input parameters.
	 * 
	 * @param titleId
	 *            The id of the title.
	 * @param currentLibraryID
	 *            The library id.
	 * @return The holds list with the given parameters.
	 * @throws SystemInternalFailureException
	 *             If a faulty connection with the database happen.
	 */
	List<Hold> findAllHoldsWithTitle(Integer titleId, int currentLibraryID)
			throws SystemInternalFailureException;

	/**
	 * Insert an online hold to the library.
	 * 
	 * @param source
	 *            The person number.
	 * @param destination
	 *            The title id.
	 * @param holdDate
	 *            The hold date.
	 * @param branchSrc
	 *            The branch source.
	 * @param branchDest
	 *            The branch destination.
	 * @throws SystemInternalFailureException
	 *             If a faulty connection happen.
	 */
	void insertOnlineHold(int source, int destination, Date holdDate,
			int branchSrc, Date branchDest)
			throws SystemInternalFailureException;

	/**
	 * Send mail to the customer creating the hold.
	 * 
	 * @param borrowerNumber The person id.
	 * @param copyId The copy id.
	 * @param titleNumber The title id.
	 * @param email The email to send.
	 * @param currentDate The current date of the branch destination.
	 * @param hold The new hold.
	 * @return The expiration date.
	 * @throws SystemInternalFailureException If a faulty DB connection happen.
	 * @throws InvalidEmailFormatException If the email format is invalid.
	 */
	Date sendMailForHoldCreation(int borrowerNumber, int copyId,
			int titleNumber, String email, Date currentDate, Hold hold)
			throws SystemInternalFailureException, InvalidEmailFormatException;

	/**
	 * Check if the hold is an online hold.
	 * 
	 * @param personNumber
	 *            The person number.
	 * @param titleNumber
	 *            The title number.
	 * @return True if the hold is an online hold.
	 * @throws SystemInternalFailureException
	 *             If a faulty connection happen.
	 */
	boolean isOnlineHold(int personNumber, int titleNumber)
			throws SystemInternalFailureException;

	/**
	 * Send mail to the customer creating the hold.
	 * 
	 * @param borrowerNumber The person id.
	 * @param copyId The copy id.
	 * @param titleNumber The title id.
	 * @param email The email to send.
	 * @param currentDate The current date of the branch destination.
	 * @param hold The new hold.
	 * @return The expiration date.
	 * @throws SystemInternalFailureException If a faulty DB connection happen.
	 * @throws InvalidEmailFormatException If the email format is invalid.
	 */
	Date sendMailForHoldToLoan(int borrowerNumber, int copyId,
			int titleNumber, String email, Date currentDate, Hold hold)
			throws SystemInternalFailureException, InvalidEmailFormatException;

	/**
	 * Send mail to the new hold holder and update the hold stage
	 * 
	 * @param borrower The borrower person entity.
	 * @param copy The copy checked-in.
	 * @param userBranchNumber The user branch number.
	 * @return The expiration date.
	 * @throws SystemInternalFailureException If a faulty DB connection happen.
	 * @throws InvalidEmailFormatException If the email format is invalid.
	 */
	Date sendMailAfterCheckinForOnlineHold(Person borrower,
			AmicusCopy copy, int userBranchNumber)
			throws SystemInternalFailureException, InvalidEmailFormatException;

}
