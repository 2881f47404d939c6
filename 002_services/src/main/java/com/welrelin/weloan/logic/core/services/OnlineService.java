/*
 * Declares the in-process counterpart of the online self-service contract, with the same method
 * set: loans, holds, history, borrower lookup, subscriptions, hold placement and removal, and
 * password and contact updates.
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

import javax.ejb.Local;

@Local
public interface OnlineService {
	/**
	 * Declares only SystemInternalFailureException, whereas the remote count methods also declare
	 * NoSuchPersonException.
	 */
	int countBorrowerLoans(int borrowerPhysicalID)
			throws SystemInternalFailureException;

	List<LoanDTO> getBorrowerLoans(int personPhysicalId)
			throws NoSuchPersonException, SystemInternalFailureException;

	/**
	 * startDate and endDate bound the history searched for one borrower.
	 */
	List<LoanDTO> getBorrowerLoanHistory(int borrowerPhysicalID,
			Date startDate, Date endDate) throws NoSuchPersonException,
			SystemInternalFailureException;

	List<HoldDTO> getBorrowerHolds(int personPhysicalId)
			throws NoSuchPersonException, SystemInternalFailureException;

	int countBorrowerHolds(int currentPersonId)
			throws SystemInternalFailureException;

	Person getBorrower(String barcode) throws NoSuchPersonException,
			SystemInternalFailureException;

	List<LibraryDTO> getBorrowerSubscription(int borrowerPhysicalID)
			throws NoSuchPersonException, SystemInternalFailureException;

	/**
	 * Takes ids only; the declared exceptions separate an unknown library, a refused hold, a
	 * borrower without online services and a bad email.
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

	void changePassword(int personPhysicalId, String oldPassword,
			String newPassword) throws NoSuchPersonException,
			WrongNewPasswordException, SystemInternalFailureException,
			IncorrectOldPasswordException;

	LibraryDTO getBorrowerSubscriptionByPersonNumberMainLibrary(int userNumber,
			int branchId) throws NoSuchPersonException,
			SystemInternalFailureException;

	void startOnlineHoldState() throws SystemInternalFailureException;

	/**
	 * Removes by person and title, not by copy, matching the title-level ids placeHold takes.
	 */
	void deleteOnlineHold(int personPhysicalID, int titleNumber)
			throws SystemInternalFailureException;
}
