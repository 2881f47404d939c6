package com.welrelin.weloan.logic.core.services;

import javax.ejb.Local;

/**
 * Local service for configuration loading and caching.
 * 
 * 
 */
@Local
public interface ConfigurationService {

}
