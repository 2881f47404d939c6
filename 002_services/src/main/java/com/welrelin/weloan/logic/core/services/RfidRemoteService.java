package com.welrelin.weloan.logic.core.services;

import com.welrelin.weloan.shared.SystemInternalFailureException;

import javax.ejb.Remote;

@Remote
public interface RfidRemoteService {

	/**
	 * Transfers the copies of a library into the RFID schema.
	 * 
	 * @param libraryId the library id
	 * @throws SystemInternalFailureException
	 */
	public void transferCopiesIntoRfidSchema(Integer libraryId) throws SystemInternalFailureException;

}
