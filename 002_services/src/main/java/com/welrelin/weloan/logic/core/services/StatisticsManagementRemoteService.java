/*
 * Remote EJB contract for loan statistics over a date range, filtered by owner id, action and
 * material type, and grouped by caller-supplied field names.
 */
package com.welrelin.weloan.logic.core.services;

import com.welrelin.weloan.logic.core.model.StatisticTotals;
import com.welrelin.weloan.logic.core.model.Statistics;
import com.welrelin.weloan.shared.SystemInternalFailureException;

import java.util.Date;
import java.util.List;

import javax.ejb.Remote;

/**
 * Remote interface of {@linkplain StatisticsManagementService}
 * 
 */
@Remote
public interface StatisticsManagementRemoteService {

	/**
	 * Metodo statistiche
	 * 
	 * */
	public Statistics loadStatistics(Date startDate, Date endDate, int ownerId, String action, int materialTypeId, String groupBy1, String groupBy2, String groupBy3, String groupBy4, String groupBy5) throws SystemInternalFailureException;

	/**
	 * Uses the same filters as loadStatistics but, instead of five group-by fields, takes a group
	 * name, three fields and a field name, and returns a list of StatisticTotals.
	 */
	public List<StatisticTotals> loadTotalStatistics(Date startDate, Date endDate, int ownerId, String action, int materialTypeId, 
			String groupName, String field1, String field2, String field3, String fieldName) throws SystemInternalFailureException;
	
	/**
	 * Shares its signature exactly with loadTotalStatistics, so a caller can switch between the
	 * two without changing any argument.
	 */
	public List<StatisticTotals> loadAverageStatistics(Date startDate, Date endDate, int ownerId, String action, int materialTypeId, 
			String groupName, String field1, String field2, String field3, String fieldName) throws SystemInternalFailureException;

}
