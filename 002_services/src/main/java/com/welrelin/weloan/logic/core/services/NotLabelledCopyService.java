/*
 * Local interface with one method taking a batch of LabelledCopySummary records at once, failing
 * with SystemInternalFailureException.
 */
package com.welrelin.weloan.logic.core.services;

import com.welrelin.weloan.logic.core.model.LabelledCopySummary;
import com.welrelin.weloan.shared.SystemInternalFailureException;

import java.util.List;

import javax.ejb.Local;

@Local
public interface NotLabelledCopyService {

	void insertNotLabeledCopy(List<LabelledCopySummary> labelledCopies)
			throws SystemInternalFailureException;
}
