package com.welrelin.weloan.logic.core.services;

import com.welrelin.weloan.logic.core.model.LibraryGeneralSettings;
import com.welrelin.weloan.shared.SystemInternalFailureException;
import com.welrelin.weloan.shared.core.integration.NoSuchLibraryException;
import com.welrelin.weloan.shared.model.LibraryHoursSettings;
import com.welrelin.weloan.shared.model.LoanLimitPolicy;
import com.welrelin.weloan.shared.model.TimeHoldPolicy;

import java.util.Date;

import javax.ejb.Remote;

/**
 * Service managing the Circulation Policy state
 */
@Remote
public interface PolicyRemoteService {

	/**
	 * Both arguments are plain ints, so the compiler cannot catch swapping libraryNbr and
	 * currentLibraryNbr. The three inter-branch checks below take them in the same order.
	 */
	boolean isInterBranchChargeOutAllowed(int libraryNbr, int currentLibraryNbr) throws SystemInternalFailureException;

	/**
	 * Same argument order as isInterBranchChargeOutAllowed: libraryNbr first, then
	 * currentLibraryNbr.
	 */
	boolean isInterBranchChargeInAllowed(int libraryNbr, int currentLibraryNbr) throws SystemInternalFailureException;

	/**
	 * Same argument order as the other two inter-branch checks: libraryNbr first, then
	 * currentLibraryNbr.
	 */
	boolean isInterBranchRenewalAllowed(int libraryNbr, int currentLibraryNbr) throws SystemInternalFailureException;

	/**
	 * The library number here is a boxed Integer, while every other method takes an int. A lookup
	 * miss is reported as NoSuchTimeHoldPolicyException, not as a null return.
	 */
	TimeHoldPolicy getTimeHoldPolicy(Integer currentLibraryNbr, String sourceItemType, int patronCategoryNbr) throws NoSuchTimeHoldPolicyException, SystemInternalFailureException;

	/**
	 * Calculates the date as if today's plus number of days giving the parameter "days" where the
	 * day is not counted if the library is closed.
	 *
	 * @param date
	 * @param currentLibraryNbr
	 * @param days
	 * @return int
	 * @throws SystemInternalFailureException
	 */
	int getHowManyWorkingAndNotWorkingDaysFrom(Date date, int currentLibraryNbr, int days) throws SystemInternalFailureException;

	/**
	 * Takes a start date and a library and returns a Date. Must keep the same signature as
	 * PolicyService.findNextOpenDate.
	 */
	Date findNextOpenDate(Date nextDate, int currentLibraryNbr) throws SystemInternalFailureException;

	/**
	 * Mirror of findNextOpenDate for the other direction; the signature must match PolicyService.
	 */
	Date findPreviousOpenDate(Date previousDate, int currentLibraryNbr) throws SystemInternalFailureException;

	boolean isNotWorkingDay(Date date, int currentLibraryNbr) throws SystemInternalFailureException;

	/**
	 * Global setting; unlike most methods here it takes no library number.
	 */
	boolean isMaxLoanOverridingAllowed() throws SystemInternalFailureException;

	/**
	 * Global setting with no library argument, like isMaxLoanOverridingAllowed.
	 */
	boolean isInterbranchGlobalSettingEnabled() throws SystemInternalFailureException;

	LibraryGeneralSettings getLibraryGeneralSettings(int currentLibraryNbr) throws SystemInternalFailureException;

	LibraryHoursSettings getLibraryHoursSettings(int currentLibraryNbr) throws SystemInternalFailureException;

	/**
	 * The argument order differs from getTimeHoldPolicy: patronCategoryNbr comes before
	 * sourceItemType. A missing policy is reported as NoSuchLoanPolicyException.
	 */
	LoanLimitPolicy getLoanPolicy(int currentLibraryNbr, int patronCategoryNbr, String sourceItemType)
			throws NoSuchLoanPolicyException, SystemInternalFailureException;

	/**
	 * The policy is picked by its string name. PolicyService declares constants for such names,
	 * and those should be used instead of literals.
	 */
	int getGlobalPolicyAsInteger(String policyName) throws SystemInternalFailureException;

	/**
	 * Returns a plain int for each library. Must keep the same signature as
	 * PolicyService.getMailDelay.
	 */
	int getMailDelay(int currentLibraryNbr) throws SystemInternalFailureException;

	/**
	 * A per-library flag. Must keep the same signature as PolicyService.isRfidEnabled.
	 */
	boolean isRfidEnabled(int currentLibraryNbr) throws SystemInternalFailureException;

	/**
	 * Get the information if the online services are enabled. Log exception in case a library with the given number doesn't exist.
	 *
	 * @param currentLibraryNbr
	 * @return boolean
	 * @throws SystemInternalFailureException
	 * @throws NoSuchLibraryException
	 */
	boolean isOnlineServicesEnabled(int currentLibraryNbr) throws SystemInternalFailureException, NoSuchLibraryException;

}
