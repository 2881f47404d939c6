/*
 * Exception that builds its own failed Loan, holding only a copy with the given barcode and a
 * fixed return code, so callers can report which barcode failed.
 */
package com.welrelin.weloan.logic.core.services.circulation;

import com.welrelin.weloan.logic.core.services.LoanException;
import com.welrelin.weloan.shared.model.AmicusCopy;
import com.welrelin.weloan.shared.model.Loan;

public class LibraryDoesntHaveThisCopyException extends LoanException {

  private static final long serialVersionUID = -5455214578392468758L;

  public LibraryDoesntHaveThisCopyException(String barcodeNumber) {
    super();

    failedLoan = new Loan();
    
    AmicusCopy amicusCopy = new AmicusCopy();
    
    amicusCopy.setBarcodeNumber(barcodeNumber);

    failedLoan.setCopy(amicusCopy);
    failedLoan.setReturnCode(100100302);
  }
  
}
