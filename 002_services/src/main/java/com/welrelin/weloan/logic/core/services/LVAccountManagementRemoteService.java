/*
 * Declares the remote contract for LV accounts: the groups and databases on offer, an account
 * found by barcode and email, and loading, checking, inserting and updating the account of a
 * Person, plus enabling that Person for ILL with a database and group.
 */
package com.welrelin.weloan.logic.core.services;

import com.welrelin.weloan.logic.core.model.Person;
import com.welrelin.weloan.shared.SystemInternalFailureException;
import com.welrelin.weloan.shared.model.LVAccount;
import com.welrelin.weloan.shared.model.LVDatabase;
import com.welrelin.weloan.shared.model.LVGroup;

import java.util.List;

import javax.ejb.Remote;

@Remote
public interface LVAccountManagementRemoteService {
	List<LVGroup> getAvailableGroups() throws SystemInternalFailureException;
	List<LVDatabase> getAvailableDatabases() throws SystemInternalFailureException;
	LVAccount retrieveLVAccount(String lvBarcode, String email)
			throws SystemInternalFailureException;
	LVAccount loadLVAccount(Person person)
			throws SystemInternalFailureException;
	boolean checkLVAccount(Person person)
			throws SystemInternalFailureException;
	void insertLVAccount(Person person, LVAccount activeDirectoryUser)
			throws SystemInternalFailureException;
	void updateLVAccount(Person person, LVAccount activeDirectoryUser)
			throws SystemInternalFailureException;
	void enableUserToIll(Person person, int lVAutomaticDatabase,
			int lVAutomaticGroup) throws SystemInternalFailureException;
}
