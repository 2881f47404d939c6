/*
 * Remote EJB contract for catalogue searches: one method runs a query object, and the others turn
 * an array of record ids into a page of results.
 */
package com.welrelin.weloan.logic.core.services;

import com.welrelin.weloan.shared.SystemInternalFailureException;
import com.welrelin.weloan.shared.model.AmicusQueryResponse;
import com.welrelin.weloan.shared.model.AmicusResult;
import com.welrelin.weloan.shared.model.AmicusResultQuery;
import com.welrelin.weloan.shared.model.AmicusResultSet;

import java.util.List;
import java.util.Locale;

import javax.ejb.Remote;

@Remote
public interface SearchRemoteEngine {

	/**
	 * Pages with pageNum and PAGE_MAX and sorts by a String metatype; it declares plain Exception,
	 * so callers must catch everything.
	 */
	AmicusResultSet getResultFromANList(final int[] idlist, final int pageNum, final int searchMode,
		final int PAGE_MAX, final String sortMetatype, final Locale locale, final String keyword) throws Exception;
	
	public AmicusQueryResponse<AmicusResult> executeQuery(final AmicusResultQuery query, final Locale locale,
		final int libraryid, final String searchMode) throws SystemInternalFailureException, InvalidSearchEngineQueryException,
		SearchEngineException;
	
	/**
	 * Pages over arrayInt with page and pageSize; here sortMode is an int.
	 */
	public List<AmicusResult> briefRecord(final int[] arrayInt, final int page, final int pageSize,
		final int sortMode) throws SystemInternalFailureException, InvalidSearchEngineQueryException,
		SearchEngineException;
	
}
