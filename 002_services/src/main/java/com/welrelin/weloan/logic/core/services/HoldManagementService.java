/*
 * Declares the in-process service contract for holds: lookups by title, by copy barcode and by
 * borrower, removal and placement of a single hold, activation and paged listing of time holds,
 * and email notices sent on hold events. Every method reports back-end failure through the checked
 * SystemInternalFailureException, and the mail methods add InvalidEmailFormatException, so a
 * caller must handle these on each call. Each sendMail method gives back only a Date.
 */
package com.welrelin.weloan.logic.core.services;

import com.welrelin.weloan.logic.core.model.Person;
import com.welrelin.weloan.shared.InvalidEmailFormatException;
import com.welrelin.weloan.shared.SystemInternalFailureException;
import com.welrelin.weloan.shared.model.AmicusCopy;
import com.welrelin.weloan.shared.model.AmicusQueryResponse;
import com.welrelin.weloan.shared.model.Hold;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

@Local
public interface HoldManagementService {
	List<Hold> findAllTitleHolds(Integer titleNumber) throws SystemInternalFailureException;
	List<Hold> findAllCopyHolds(String barcode, int branchNumber) throws SystemInternalFailureException;
	List<Hold> findAllBorrowerHold(int personNumber, int branchNumber) throws SystemInternalFailureException;
	/**
	 * Overload of the borrower lookup above that adds a copy barcode; the extra String argument
	 * alone selects this version.
	 */
	List<Hold> findAllBorrowerHold(int personNumber, String barcode, int branchNumber)
			throws SystemInternalFailureException;
	void deleteHold(int physicalLibraryNumber, int copyNumber, int personNumber, int holdRank)
			throws SystemInternalFailureException;
	/**
	 * isOnlineInvocation tells the implementation which channel placed the hold; the exception
	 * types declared in this package extend Exception directly, so each is checked and must be
	 * caught or declared.
	 */
	Hold placeHold(Hold hold, boolean isOnlineInvocation) throws SystemInternalFailureException, TimeHoldWithInvalidBoundsException, SimilarHoldAlreadyExistsException,
			AvailableCopyCouldFillTheHoldException, AvailableCopiesCouldFillTheHoldException, AnotherTimeAndSingleHoldBothExistException, NoSuchTimeHoldPolicyException, MoreThanOneSingleCopyHoldException, NotEnoughTimeException;
	void activateTimeHolds(Date todayDate, int branchId) throws SystemInternalFailureException;
	/**
	 * fromItem and pageSize pick one page of the result, returned inside AmicusQueryResponse; the
	 * main-library variant below takes the same four arguments.
	 */
	AmicusQueryResponse<Hold> findBranchActiveTimeHolds(Date currentDate, Integer libraryNumber, int fromItem, int pageSize) throws SystemInternalFailureException;
	AmicusQueryResponse<Hold> findMainLibraryActiveTimeHolds(Date currentDate, Integer libraryNumber, int fromItem, int pageSize)  throws SystemInternalFailureException;
	Hold findHoldsByPersonNumberAndCopyNumber(int personNumber, int copyNumber, int currentLibraryID)
	throws SystemInternalFailureException;
	List<Hold> findAllHoldsWithTitle(Integer titleNo, int currentLibraryID)
	throws SystemInternalFailureException;
	void insertOnlineHold(int source, int destination, Date holdDate, int branchSrc, Date branchDest) throws SystemInternalFailureException;
	Date sendMailForHoldCreation(int borrowerNumber, int copyId, int titleNumber, String email, Date currentDate, Hold hold) throws SystemInternalFailureException, InvalidEmailFormatException;
	boolean isOnlineHold(int recallPersonNumber, int recallCopyNumber)
			throws SystemInternalFailureException;
	Date sendMailForHoldToLoan(int borrowerNumber, int copyId, int titleNumber, String email, Date currentDate, Hold hold)
			throws SystemInternalFailureException, InvalidEmailFormatException;
	Date sendMailAfterCheckinForOnlineHold(Person assignedPerson, AmicusCopy amicusCopy, int fromLibrary) throws SystemInternalFailureException, InvalidEmailFormatException;

	
}
