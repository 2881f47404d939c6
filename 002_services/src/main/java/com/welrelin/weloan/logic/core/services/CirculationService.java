package com.welrelin.weloan.logic.core.services;

import com.welrelin.weloan.logic.core.model.Person;
import com.welrelin.weloan.shared.SystemInternalFailureException;
import com.welrelin.weloan.shared.core.integration.NoSuchPersonException;
import com.welrelin.weloan.shared.model.CheckInResult;
import com.welrelin.weloan.shared.model.Loan;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/**
 * Local interface, so callers must run in the same application.
 */
@Local
public interface CirculationService {

	/**
	 * Validate a borrower barcode and find his informations.
	 * 
	 * @param borrowerBarcode
	 *            The barcode of the borrower.
	 * @param branchNumber
	 *            The branch number of the working library.
	 * @return A person DO.
	 * @throws SystemInternalFailureException
	 *             If a faulty database connection happen.
	 * @throws NoSuchPersonException
	 *             If the barcode didn't match to any person.
	 * @throws BorrowerDoesntBelongToThisLibraryException
	 *             If the person borrower DO belong to a library other than the
	 *             working one.
	 */
	Person checkAndGetBorrowerByBarcode(String borrowerBarcode, int branchNumber)
			throws SystemInternalFailureException, NoSuchPersonException,
			BorrowerDoesntBelongToThisLibraryException;

	/**
	 * Find a list of borrower loans.
	 * 
	 * @param borrowerNumber
	 *            The person number of the borrower.
	 * @param branchNumber
	 *            The branch number of the working library.
	 * @return A list of loans.
	 * @throws SystemInternalFailureException
	 */
	List<Loan> findBorrowerActiveLoans(int borrowerNumber, int branchNumber)
			throws SystemInternalFailureException;

	/**
	 * Validate a copy barcode and perform the check-in operation.
	 * 
	 * @param barcode
	 *            The barcode of the copy.
	 * @param branchNumber
	 *            The branch number of the working library.
	 * @param clerkNumber
	 * 			  The person number of the clerk.
	 * @return A list of check-in results. The first is the main result, then
	 *         follows all the charge out operations needed to process any hold
	 *         reserved.
	 * @throws SystemInternalFailureException
	 *             If a faulty database connection or an exception from the
	 *             remote server happen.
	 * @throws NoSuchCopyException
	 *             If the barcode didn't match to any copy.
	 */
	@TransactionAttribute(value = TransactionAttributeType.REQUIRED)
	CheckInResult checkIn(String barcode, int branchNumber, String clerkNumber)
			throws SystemInternalFailureException, NoSuchCopyException;

	/**
	 * Validate a copy barcode and perform the check-in operation with any given
	 * date.
	 * 
	 * @param barcode
	 *            The barcode of the copy.
	 * @param branchNumber
	 *            The branch number of the working library.
	 * @param clerkNumber
	 * 			  The person number of the clerk.
	 * @param effectiveDate
	 *            A valid date of check-in.
	 * @return A list of check-in results. The first is the main result, then
	 *         follows all the charge out operations needed to process any hold
	 *         reserved.
	 * @throws SystemInternalFailureException
	 *             If a faulty database connection of an exception from the
	 *             remote server happen.
	 * @throws NoSuchCopyException
	 *             If the barcode didn't match to any copy.
	 */
	CheckInResult specialCheckIn(String barcode, int branchNumber,
			String clerkNumber, Date effectiveDate)
			throws SystemInternalFailureException, NoSuchCopyException;
	
	/**
	 * Check if this is the first charge out.
	 * 
	 * @param borrowerNumber
	 * 		The person number of the borrower.
	 * @param copyId
	 * 		The id of the copy.
	 * @return True if there is no other copy in loan for the borrower with this id.
	 * @throws SystemInternalFailureException
	 */
	boolean isFirstChargeOut(int borrowerNumber, int copyId) 
			throws SystemInternalFailureException;
}
