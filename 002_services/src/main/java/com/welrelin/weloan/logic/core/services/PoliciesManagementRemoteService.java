package com.welrelin.weloan.logic.core.services;

import com.welrelin.weloan.shared.SystemInternalFailureException;
import com.welrelin.weloan.shared.model.FinePolicy;
import com.welrelin.weloan.shared.model.InTransitPolicy;
import com.welrelin.weloan.shared.model.LoanLimitPolicy;
import com.welrelin.weloan.shared.model.OverduePolicy;
import com.welrelin.weloan.shared.model.TimeHoldPolicy;
import com.welrelin.weloan.shared.model.ValueLabelElement;

import java.util.List;

import javax.ejb.Remote;

/**
 * Service managing the Circulation Policies Management Process Flows
 */
@Remote
public interface PoliciesManagementRemoteService {

	/**
	 * Get the TimeHoldPolicy for the current parameter, otherwise, return null.
	 *
	 * @param currentLibraryNbr
	 * @param sourceItemType
	 * @param patronCategory
	 * @return TimeHoldPolicy
	 */
	TimeHoldPolicy getTimeHoldPolicy(int currentLibraryNbr, String sourceItemType, int patronCategory) throws SystemInternalFailureException;

	/**
	 * Inserts or updates time Hold Policies
	 *
	 * @param timeHold
	 * @throws SystemInternalFailureException
	 */
	void insertOrUpdateTimeHoldPolicy(TimeHoldPolicy timeHold) throws SystemInternalFailureException;

	/**
	 * Get the OverduePolicy for the current key(libraryNbr, itemTypeId,
	 * patronCategoryId), otherwise, create a new one.
	 *
	 * @param currentLibraryNbr
	 * @param sourceItemType
	 * @param patronCategory
	 * @return OverduePolicy
	 */
	OverduePolicy getOverduePolicy(int currentLibraryNbr, String sourceItemType, int patronCategory) throws SystemInternalFailureException;

	/**
	 * Inserts or updates more than one Overdue Policies
	 *
	 * @param overduePolicies List<OverduePolicy>
	 * @throws SystemInternalFailureException
	 */
	void insertOrUpdateOverduePolicies(List<OverduePolicy> overduePolicies) throws SystemInternalFailureException;

	/**
	 * Inserts or updates an Overdue Policy
	 *
	 * @param overduePolicy
	 * @throws SystemInternalFailureException
	 */
	void insertOrUpdateOverduePolicy(OverduePolicy overduePolicy) throws SystemInternalFailureException;

	/**
	 * Get the LoanLimitPolicy for the current parameter, otherwise, return
	 * null.
	 *
	 * @param currentLibraryNbr
	 * @param sourceItemType
	 * @param patronCategory
	 * @return LoanLimitPolicy
	 * @throws SystemInternalFailureException
	 */
	LoanLimitPolicy getLoanLimitPolicy(int currentLibraryNbr, String sourceItemType, int patronCategory) throws SystemInternalFailureException;

	/**
	 * Inserts or updates more than one Loan Limit Policies
	 *
	 * @param loanPolicies
	 * @throws SystemInternalFailureException
	 */
	void insertOrUpdateLoanLimitPolicies(List<LoanLimitPolicy> loanPolicies) throws SystemInternalFailureException;

	/**
	 * Inserts or updates a Loan Limit Policy
	 *
	 * @param loanPolicy
	 * @throws SystemInternalFailureException
	 */
	void insertOrUpdateLoanLimitPolicy(LoanLimitPolicy loanPolicy) throws SystemInternalFailureException;

	/**
	 * Gets the loan period list
	 *
	 * @return List<ValueLabelElement>
	 * @throws SystemInternalFailureException
	 */
	List<ValueLabelElement> getLoanPeriodTypeList() throws SystemInternalFailureException;

	/**
	 * Gets an InTransitPolicy by primary key
	 *
	 * @param currentLibraryNbr
	 * @param sourceItemType
	 * @param patronCategory
	 * @param transferFromLib
	 * @return InTransitPolicy
	 * @throws SystemInternalFailureException
	 */
	InTransitPolicy getInTransitPolicy(int currentLibraryNbr, String sourceItemType, int patronCategory, String transferFromLib) throws SystemInternalFailureException;

	/**
	 * Inserts or updates InTransit Policies
	 *
	 * @param inTransitPolicy
	 * @throws SystemInternalFailureException
	 */
	void insertOrUpdateInTransitPolicy(InTransitPolicy inTransitPolicy) throws SystemInternalFailureException;

	/**
	 * Gets a FinePolicy by primary key
	 *
	 * @param currentLibraryNbr
	 * @param sourceItemType
	 * @param patronCategory
	 * @param transferFromLib
	 * @return FinePolicy
	 * @throws SystemInternalFailureException
	 */
	FinePolicy getFinePolicy(int currentLibraryNbr, String sourceItemType, int patronCategory, String transferFromLib) throws SystemInternalFailureException;

	/**
	 * Inserts or updates Fine Policies
	 *
	 * @param finePolicy
	 * @throws SystemInternalFailureException
	 */
	void insertOrUpdateFinePolicy(FinePolicy finePolicy) throws SystemInternalFailureException;

}
