package com.welrelin.weloan.logic.core.services;

import javax.ejb.Local;

/**
 * Local interface of the replace label service
 * 
 */
@Local
public interface ReplaceLabelService {

}
