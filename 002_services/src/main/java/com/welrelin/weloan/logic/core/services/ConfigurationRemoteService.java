package com.welrelin.weloan.logic.core.services;

import com.welrelin.weloan.shared.SystemInternalFailureException;

import java.util.Map;

import javax.ejb.Remote;

/**
 * Remote service for configuration loading and caching.
 * 
 * 
 */
@Remote
public interface ConfigurationRemoteService {

	/**
	 * Load the global settings.
	 * 
	 * @return A map of settings.
	 * @throws SystemInternalFailureException
	 *             If a faulty database connection happen.
	 */
	Map<String, String> getGlobalSettings() throws SystemInternalFailureException;

	/**
	 * Get the normalized sort form used for name matching.
	 * 
	 * @param sort
	 *            The sort form of a simple name.
	 * @return The normalized value of the sort or null if the input sort is
	 *         already normalized.
	 * @throws SystemInternalFailureException
	 *             If a normalization failure is encountered.
	 */
	String getNormalizedSortForm(String sort) throws SystemInternalFailureException;
}
