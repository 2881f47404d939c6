/*
 * Declares the remote EJB contract for relabeling: looking up a user or a copy by barcode,
 * checking whether a barcode is already assigned, and replacing an old barcode with a new one.
 */
package com.welrelin.weloan.logic.core.services;

import com.welrelin.weloan.logic.core.model.ReplaceLabelValueObject;
import com.welrelin.weloan.shared.SystemInternalFailureException;
import com.welrelin.weloan.shared.core.integration.NoSuchPersonException;
import com.welrelin.weloan.shared.model.AmicusCopy;

import javax.ejb.Remote;

/**
 * Remote interface of {@linkplain ReplaceLabelService}
 * 
 */
@Remote
public interface ReplaceLabelRemoteService {
	
	/**
	 * Takes libraryId as Integer, while findCopyInformation takes a primitive int.
	 */
	ReplaceLabelValueObject findUserByBarcode(String userBarcode, Integer libraryId) throws SystemInternalFailureException, NoSuchPersonException;

	AmicusCopy findCopyInformation(String barcode, int libraryId) throws SystemInternalFailureException, BarcodeAssignedException;

	/**
	 * Needs the person id as well as both barcodes; the copy update below takes barcodes only.
	 */
	void updateNewUserBarcode(String oldUserBarcode, String newUserBarcode, Integer personId) throws SystemInternalFailureException, BarcodeAssignedException;

	void updateNewCopyBarcode(String oldCopyBarcode, String newCopyBarcode) throws SystemInternalFailureException, BarcodeAssignedException;
	
	/**
	 * The check is scoped by item type id rather than by library.
	 */
	public Boolean isBarcodeAssigned(String barcode, Integer itemTypeId) throws SystemInternalFailureException;


}
