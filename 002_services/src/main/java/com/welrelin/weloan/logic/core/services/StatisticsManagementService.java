package com.welrelin.weloan.logic.core.services;

import javax.ejb.Local;

/**
 * Local interface of the statistics management service
 * 
 */
@Local
public interface StatisticsManagementService {

}
