package com.welrelin.weloan.logic.core.services;

import com.welrelin.weloan.logic.core.model.LibraryGeneralSettings;
import com.welrelin.weloan.shared.SystemInternalFailureException;
import com.welrelin.weloan.shared.core.integration.NoSuchLibraryException;
import com.welrelin.weloan.shared.model.LibraryHoursSettings;
import com.welrelin.weloan.shared.model.LoanLimitPolicy;
import com.welrelin.weloan.shared.model.TimeHoldPolicy;

import java.util.Date;

import javax.ejb.Local;

/**
 * Service managing the Circulation Policy state
 */
@Local
public interface PolicyService {

	/**
	 * Policy names kept as string keys. Changing the text changes which stored setting they name,
	 * and the case must stay exactly as written.
	 */
	String INTER_BRANCHES_LOAN_ALLOWED = "Inter_branches_loan";
	/**
	 * Lower-case key, unlike INTER_BRANCHES_LOAN_ALLOWED; the spelling must stay exactly as
	 * written.
	 */
	String ALLOW_MAX_LOAN_OVERRIDE = "allow_max_loan_override";
	/**
	 * String key for the fine policy type; its exact text is what selects the setting.
	 */
	String FINE_POLICY_TYPE = "fine_policy_type";

	/**
	 * Local counterpart of the remote method. Both ints keep the order libraryNbr, then
	 * currentLibraryNbr, which the compiler cannot check.
	 */
	boolean isInterBranchChargeOutAllowed(int libraryNbr, int currentLibraryNbr) throws SystemInternalFailureException;

	/**
	 * Same argument order as isInterBranchChargeOutAllowed.
	 */
	boolean isInterBranchChargeInAllowed(int libraryNbr, int currentLibraryNbr) throws SystemInternalFailureException;

	/**
	 * Same argument order as the other inter-branch checks.
	 */
	boolean isInterBranchRenewalAllowed(int libraryNbr, int currentLibraryNbr) throws SystemInternalFailureException;

	/**
	 * Takes an Integer library number, while the other methods take int. A missing policy raises
	 * NoSuchTimeHoldPolicyException.
	 */
	TimeHoldPolicy getTimeHoldPolicy(Integer currentLibraryNbr, String sourceItemType, int patronCategoryNbr)
			throws NoSuchTimeHoldPolicyException, SystemInternalFailureException;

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
	 * Signature must stay the same as in PolicyRemoteService.findNextOpenDate.
	 */
	Date findNextOpenDate(Date nextDate, int currentLibraryNbr) throws SystemInternalFailureException;

	/**
	 * Signature must stay the same as in PolicyRemoteService.findPreviousOpenDate.
	 */
	Date findPreviousOpenDate(Date previousDate, int currentLibraryNbr) throws SystemInternalFailureException;

	/**
	 * Returns true for a day that is not a working day, so callers test for a closed day rather
	 * than an open one.
	 */
	boolean isNotWorkingDay(Date date, int currentLibraryNbr) throws SystemInternalFailureException;

	/**
	 * Global setting with no library argument.
	 */
	boolean isMaxLoanOverridingAllowed() throws SystemInternalFailureException;

	/**
	 * Global setting with no library argument; its signature must match the remote interface.
	 */
	boolean isInterbranchGlobalSettingEnabled() throws SystemInternalFailureException;

	/**
	 * Signature must match PolicyRemoteService.getLibraryGeneralSettings.
	 */
	LibraryGeneralSettings getLibraryGeneralSettings(int currentLibraryNbr) throws SystemInternalFailureException;

	/**
	 * Signature must match PolicyRemoteService.getLibraryHoursSettings.
	 */
	LibraryHoursSettings getLibraryHoursSettings(int currentLibraryNbr) throws SystemInternalFailureException;

	/**
	 * patronCategoryNbr comes before sourceItemType here, the reverse of getTimeHoldPolicy. A
	 * missing policy raises NoSuchLoanPolicyException.
	 */
	LoanLimitPolicy getLoanPolicy(int currentLibraryNbr, int patronCategoryNbr, String sourceItemType)
			throws NoSuchLoanPolicyException, SystemInternalFailureException;

	/**
	 * Takes a policy name such as the string constants declared above.
	 */
	int getGlobalPolicyAsInteger(String policyName) throws SystemInternalFailureException;

	/**
	 * Signature must match PolicyRemoteService.getMailDelay.
	 */
	int getMailDelay(int currentLibraryNbr) throws SystemInternalFailureException;

	/**
	 * Signature must match PolicyRemoteService.isRfidEnabled.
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
