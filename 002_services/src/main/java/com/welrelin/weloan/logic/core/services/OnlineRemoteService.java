/*
 * Declares the remote contract for borrower self-service: counting and listing current loans and
 * holds, loan history over a date range, borrower lookup by barcode, subscriptions to libraries,
 * placing and removing a hold, and password and contact changes. Results go out as DTOs for loans,
 * holds and libraries, apart from getBorrower, which returns the Person model itself.
 */
package com.welrelin.weloan.logic.core.services;

import com.welrelin.weloan.core.model.dto.HoldDTO;
import com.welrelin.weloan.core.model.dto.LibraryDTO;
import com.welrelin.weloan.core.model.dto.LoanDTO;
import com.welrelin.weloan.logic.core.model.Person;
import com.welrelin.weloan.shared.CannotPlaceHoldException;
import com.welrelin.weloan.shared.IncorrectOldPasswordException;
import com.welrelin.weloan.shared.InvalidEmailFormatException;
import com.welrelin.weloan.shared.NoOnlineServicesAllowedException;
import com.welrelin.weloan.shared.SystemInternalFailureException;
import com.welrelin.weloan.shared.WrongNewPasswordException;
import com.welrelin.weloan.shared.core.integration.NoSuchLibraryException;
import com.welrelin.weloan.shared.core.integration.NoSuchPersonException;

import java.util.Date;
import java.util.List;

import javax.ejb.Remote;

@Remote
public interface OnlineRemoteService {
	/**
	 * Unlike the local interface, the count methods here also declare NoSuchPersonException, so
	 * remote callers must handle an unknown borrower.
	 */
	int countBorrowerLoans(int borrowerPhysicalID)
			throws NoSuchPersonException, SystemInternalFailureException;

	List<LoanDTO> getBorrowerLoans(int personPhysicalId)
			throws NoSuchPersonException, SystemInternalFailureException;

	List<LoanDTO> getBorrowerLoanHistory(int borrowerPhysicalID,
			Date startDate, Date endDate) throws NoSuchPersonException,
			SystemInternalFailureException;

	List<HoldDTO> getBorrowerHolds(int personPhysicalId)
			throws NoSuchPersonException, SystemInternalFailureException;

	int countBorrowerHolds(int currentPersonId)
			throws NoSuchPersonException, SystemInternalFailureException;

	Person getBorrower(String barcode) throws NoSuchPersonException,
			SystemInternalFailureException;

	List<LibraryDTO> getBorrowerSubscription(int borrowerPhysicalID)
			throws NoSuchPersonException, SystemInternalFailureException;

	/**
	 * Takes only ids; the checked exceptions separate an unknown library, a refused hold, a
	 * borrower without online services and a bad email address.
	 */
	void placeHold(int borrowerPhysicalID, int titleNumber, int libraryID)
			throws NoSuchLibraryException, CannotPlaceHoldException,
			SystemInternalFailureException, NoOnlineServicesAllowedException,
			InvalidEmailFormatException;

	void sendPassword(int personPhysicalId) throws NoSuchPersonException,
			SystemInternalFailureException, InvalidEmailFormatException;

	void changeContacts(int personPhysicalId, String address, String address2,
			String city, String state, String zip, String homePhone,
			String workPhone, String email) throws NoSuchPersonException,
			InvalidEmailFormatException, SystemInternalFailureException;

	/**
	 * IncorrectOldPasswordException and WrongNewPasswordException let a caller tell a failed check
	 * of the current password from a rejected new one.
	 */
	void changePassword(int personPhysicalId, String oldPassword,
			String newPassword) throws NoSuchPersonException,
			WrongNewPasswordException, SystemInternalFailureException,
			IncorrectOldPasswordException;

	LibraryDTO getBorrowerSubscriptionByPersonNumberMainLibrary(int userNumber,
			int branchId) throws NoSuchPersonException,
			SystemInternalFailureException;

	void startOnlineHoldState() throws SystemInternalFailureException;

	void deleteOnlineHold(int personPhysicalID, int titleNumber)
			throws SystemInternalFailureException;
}
