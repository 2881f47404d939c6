package com.welrelin.weloan.logic.core.services;

import javax.ejb.Local;

/**
 * Account management service.
 * 
 */
@Local
public interface AccountManagementService {

}
