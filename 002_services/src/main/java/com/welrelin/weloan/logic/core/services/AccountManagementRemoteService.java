package com.welrelin.weloan.logic.core.services;

import com.welrelin.weloan.shared.SystemInternalFailureException;
import com.welrelin.weloan.shared.model.Account;

import javax.ejb.Remote;

/**
 * Remote service for account management such as logging-in and logging-out.
 * 
 * 
 */
@Remote
public interface AccountManagementRemoteService {

	/**
	 * Validate the user name and the password against the account management
	 * system to accomplish the login procedure.
	 * 
	 * @param username
	 *            The user name.
	 * @param password
	 *            The password.
	 * @return If the login procedure succeed, an account with the data. Else, an
	 *         exception.
	 * @throws NoSuchAccountException
	 * @throws SystemInternalFailureException
	 */
	Account login(String username, String password)
			throws SystemInternalFailureException, NoSuchAccountException;

	/**
	 * Validate the user name against the account management system to
	 * accomplish the login procedure.
	 * 
	 * @param username
	 *            The user name.
	 * @return If the login procedure succeed, an account with the data. Else, an
	 *         exception.
	 * @throws NoSuchAccountException
	 * @throws SystemInternalFailureException
	 */
	public Account login(String username) throws SystemInternalFailureException,
			NoSuchAccountException;
	
	
	/**
	 * Validate the password against the account management system to
	 * accomplish the login procedure.
	 * 
	 * @param password
	 *            The password.
	 * @return If the login procedure succeed, an account with the data. Else, an
	 *         exception.
	 * @throws NoSuchAccountException
	 * @throws SystemInternalFailureException
	 */
	Account dummyLogin(String password)
			throws SystemInternalFailureException, NoSuchAccountException;

	/**
	 * Perform a logout for the logged user.
	 */
	public void logout(String sessionId);

}
