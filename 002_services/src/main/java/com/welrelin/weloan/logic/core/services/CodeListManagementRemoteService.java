package com.welrelin.weloan.logic.core.services;

import com.welrelin.weloan.shared.SystemInternalFailureException;
import com.welrelin.weloan.shared.model.ValueLabelElement;

import java.util.List;
import java.util.Locale;

import javax.ejb.Remote;

/**
 * Remote service interface for caching and finding code lists.
 * 
 * 
 */
@Remote
public interface CodeListManagementRemoteService {

	/**
	 * Find a specific code list depending on the given code list name and the
	 * given locale.
	 * 
	 * @param codeListName
	 *            The name of the code list.
	 * @param locale
	 *            The locale of the code list.
	 * @param sortByValue
	 * @return A list of value-label elements.
	 * @throws SystemInternalFailureException
	 */
	List<ValueLabelElement> findCodeList(String codeListName,
			Locale locale, boolean sortByValue)
			throws SystemInternalFailureException;

	/**
	 * Find the list of policies in order to clears copies and make them
	 * available.
	 * 
	 * @param branchNumber
	 * 
	 * @return A list of policies.
	 * @throws SystemInternalFailureException
	 */
	List<ValueLabelElement> findOverdueCodeList(Integer branchNumber) throws SystemInternalFailureException;
	/**
	 * Same parameters and exceptions as findOverdueCodeList, but has no documentation of its own.
	 */
	List<ValueLabelElement> findPolicyCodeList(Integer branchNumber) throws SystemInternalFailureException;
}
