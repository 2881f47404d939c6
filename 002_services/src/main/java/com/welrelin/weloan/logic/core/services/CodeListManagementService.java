package com.welrelin.weloan.logic.core.services;

import com.welrelin.weloan.shared.SystemInternalFailureException;
import com.welrelin.weloan.shared.model.ValueLabelElement;

import java.util.List;
import java.util.Locale;

import javax.ejb.Local;

/**
 * Local service for caching and finding the list of value-label elements.
 * 
 */
@Local
public interface CodeListManagementService {

	/**
	 * Find a specific code list depending on the given code list name and the
	 * given locale.
	 * 
	 * @param codeListName
	 *            The name of the code list.
	 * @param locale
	 *            The locale of the code list.
	 * @param sortByValue per ID
	 *            
	 * @return A list of value-label elements.
	 * @throws SystemInternalFailureException
	 */
	List<ValueLabelElement> findCodeList(String codeListName, Locale locale, boolean sortByValue)
			throws SystemInternalFailureException;

	/**
	 * Find the list of policies in order to clears copies and make them
	 * available.
	 * 
	 * @param branchNumber
	 * @return A list of policies.
	 * @throws SystemInternalFailureException
	 */
	List<ValueLabelElement> findOverdueCodeList(Integer branchNumber) throws SystemInternalFailureException;
	
	/**
	 * Same shape as findOverdueCodeList, declared on the local side to match the remote interface.
	 */
	List<ValueLabelElement> findPolicyCodeList(Integer branchNumber) throws SystemInternalFailureException;
}
