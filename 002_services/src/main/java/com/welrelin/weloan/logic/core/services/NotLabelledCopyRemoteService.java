/*
 * Remote interface with one method that takes a batch of LabelledCopySummary records in a single
 * call; failure surfaces as SystemInternalFailureException.
 */
package com.welrelin.weloan.logic.core.services;

import com.welrelin.weloan.logic.core.model.LabelledCopySummary;
import com.welrelin.weloan.shared.SystemInternalFailureException;

import java.util.List;

import javax.ejb.Remote;

@Remote
public interface NotLabelledCopyRemoteService {

	void insertNotLabeledCopy(List<LabelledCopySummary> labelledCopies)
			throws SystemInternalFailureException;
}
