package com.welrelin.weloan.logic.core.services;

import com.welrelin.weloan.shared.SystemInternalFailureException;

import javax.ejb.Local;

/**
 * Declares the same operation as RfidRemoteService; keep the two signatures in step.
 */
@Local
public interface RfidService {

	/**
	 * Transfers the copies of a library into the RFID schema.
	 * 
	 * @param libraryId the library id
	 * @throws SystemInternalFailureException
	 */
	public void transferCopiesIntoRfidSchema(Integer libraryId) throws SystemInternalFailureException;

}
