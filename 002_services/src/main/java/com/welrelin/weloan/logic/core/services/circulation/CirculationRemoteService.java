package com.welrelin.weloan.logic.core.services.circulation;

import com.welrelin.weloan.logic.core.model.Person;
import com.welrelin.weloan.logic.core.services.BorrowerDoesntBelongToThisLibraryException;
import com.welrelin.weloan.logic.core.services.ChargeOutFailedException;
import com.welrelin.weloan.logic.core.services.CopyAlreadyChargedOutException;
import com.welrelin.weloan.logic.core.services.CopyAlreadyReservedException;
import com.welrelin.weloan.logic.core.services.CopyDoesntBelongToThisBranchException;
import com.welrelin.weloan.logic.core.services.CouldNotChargeOutException;
import com.welrelin.weloan.logic.core.services.DueDateLessThanTodayException;
import com.welrelin.weloan.logic.core.services.MaxLoansExceededException;
import com.welrelin.weloan.logic.core.services.NoSuchCopyException;
import com.welrelin.weloan.logic.core.services.NoSuchLoanException;
import com.welrelin.weloan.logic.core.services.NoSuchLoanPolicyException;
import com.welrelin.weloan.logic.core.services.TimeHoldRestrictsDateException;
import com.welrelin.weloan.shared.SystemInternalFailureException;
import com.welrelin.weloan.shared.core.integration.NoSuchPersonException;
import com.welrelin.weloan.shared.model.AmicusCopy;
import com.welrelin.weloan.shared.model.AmicusQueryResponse;
import com.welrelin.weloan.shared.model.CheckInAndChargeOutResult;
import com.welrelin.weloan.shared.model.CheckInResult;
import com.welrelin.weloan.shared.model.Loan;
import com.welrelin.weloan.shared.model.RenewalResult;
import com.welrelin.weloan.shared.model.person.PersonQuery;

import java.util.Date;
import java.util.List;

import javax.ejb.Remote;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/**
 * Remote EJB contract for circulation desk operations: borrower lookup, charge out, check in, due
 * date changes and renewals. Every method may raise SystemInternalFailureException, so callers
 * must handle it even when no domain failure is possible. Only checkIn declares a transaction
 * attribute here; the others take whatever the container applies by default.
 */
@Remote
public interface CirculationRemoteService {

  /**
   * Get borrower by barcode
   * 
   * @param borrowerBarcode
   * @param libraryId
   * @return
   * @throws com.welrelin.weloan.shared.SystemInternalFailureException
   * @throws NoSuchPersonException
   * @throws com.welrelin.weloan.logic.core.services.BorrowerDoesntBelongToThisLibraryException
   */
  public abstract Person checkAndGetBorrowerByBarcode(String borrowerBarcode, int libraryId) throws SystemInternalFailureException,
      NoSuchPersonException, BorrowerDoesntBelongToThisLibraryException;

  /**
   * Find by surname
   * 
   * @param query
   * @param libraryId
   * @return
   * @throws com.welrelin.weloan.shared.SystemInternalFailureException
   */
  public abstract AmicusQueryResponse<Person> findBorrowersBySurname(PersonQuery query, int libraryId)
      throws SystemInternalFailureException;

  /**
   * Find by surname and name
   * 
   * @param query
   * @param libraryId
   * @return
   * @throws com.welrelin.weloan.shared.SystemInternalFailureException
   */
  public abstract AmicusQueryResponse<Person> findBorrowersBySurnameAndName(PersonQuery query, int libraryId)
      throws SystemInternalFailureException;

  /**
   * <p>
   * Try to charge out the copy specified by the barcode to the borrower.
   * </p>
   * 
   * <p>
   * Then, this method returns the loan need upon that for confirm it is must insert it
   * </p>
   * 
   * @param borrowerBarcode
   * @param barcode
   * @param libraryId
   * @param isAuthorized
   * @param operatorId
   * @return the loan: need it if this must be authorized
   * @throws SystemInternalFailureException
   * @throws CopyAlreadyReservedException
   * @throws NoSuchCopyException
   * @throws CopyDoesntBelongToThisBranchException
   * @throws CopyAlreadyChargedOutException
   * @throws CouldNotChargeOutException
   * @throws ChargeOutFailedException
   * @throws NoSuchLoanPolicyException
   * @throws MaxLoansExceededException
   * @throws LibraryDoesntHaveThisCopyException
   */
  public abstract Loan tryToChargeOut(String borrowerBarcode, String barcode, int libraryId, boolean isAuthorized, String operatorId)
      throws SystemInternalFailureException, CopyAlreadyReservedException, NoSuchCopyException,
      CopyDoesntBelongToThisBranchException, CopyAlreadyChargedOutException, CouldNotChargeOutException, ChargeOutFailedException,
      NoSuchLoanPolicyException, MaxLoansExceededException, LibraryDoesntHaveThisCopyException;

  /**
   * Finds loans of a borrower.
   * 
   * @param borrowerId the borrower id
   * @param libraryId
   * @return loans for this borrower
   * @throws SystemInternalFailureException
   */
  public abstract List<Loan> findBorrowerActiveLoans(int borrowerId, int libraryId) throws SystemInternalFailureException;

  /**
   * <p>
   * Try to check in the specified copy.
   * </p>
   * 
   * @param barcode
   * @param branchId
   * @return
   * @throws SystemInternalFailureException
   * @throws NoSuchCopyException
   */
  @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
  public abstract CheckInResult checkIn(String barcode, int branchId, String operator) throws SystemInternalFailureException,
      NoSuchCopyException;

  /**
   * @param barcode
   * @param branchId
   * @param operator
   * @param checkinDate
   * @return
   * @throws SystemInternalFailureException
   * @throws NoSuchCopyException
   */
  CheckInResult specialCheckIn(String barcode, int branchId, String operator, Date checkinDate) throws SystemInternalFailureException,
      NoSuchCopyException;

  /**
   * @param loan
   * @param dueDate
   * @param branchId
   * @return
   * @throws TimeHoldRestrictsDateException
   * @throws SystemInternalFailureException
   * @throws DueDateLessThanTodayException
   */
  public abstract Date validateDueDate(Loan loan, Date dueDate, int branchId) throws TimeHoldRestrictsDateException,
      SystemInternalFailureException, DueDateLessThanTodayException;

  /**
   * @param loan
   * @throws SystemInternalFailureException
   */
  public abstract void updateDueDate(Loan loan) throws SystemInternalFailureException;

  /**
   * @param copy
   * @throws SystemInternalFailureException
   */
  public abstract void returnTransferredItem(AmicusCopy copy) throws SystemInternalFailureException;

  /**
   * @param copyBarcode
   * @return
   * @throws SystemInternalFailureException
   * @throws NoSuchLoanException
   */
  public abstract Loan findLoanByCopy(String copyBarcode) throws SystemInternalFailureException, NoSuchLoanException;

  /**
   * @param loan
   * @param operator
   * @param branchId
   * @param isAuthorizationGranted
   * @return
   * @throws SystemInternalFailureException
   * @throws NoSuchLoanPolicyException
   */
  CheckInAndChargeOutResult checkInAndImmediatelyChargeOut(Loan loan, String newCopyBarcode, String operator, int branchId,
      boolean isAuthorizationGranted) throws SystemInternalFailureException, NoSuchLoanPolicyException;

  /**
   * @param copyBarcodes
   * @param manuallyEntered
   * @param branchId
   * @param operator
   * @return return null if the renewal escape from the block of the interbranch policy otherwise return a list of renewal result.
   * @throws SystemInternalFailureException
   * @throws RenewalNotAllowedByInterbranchPolicyException
   */
  List<RenewalResult> renew(List<String> copyBarcodes, boolean manuallyEntered, int branchId, String operator)
      throws SystemInternalFailureException, RenewalNotAllowedByInterbranchPolicyException;

  /**
   * @param branchId
   * @param newDueDate
   * @return
   * @throws SystemInternalFailureException
   */
  RenewalResult renewOnlyDate(String copyBarcode, Date newDueDate, int branchId) throws SystemInternalFailureException;

  /**
   * Delete all circulation temporary data.
   * 
   * @param operator
   * @throws SystemInternalFailureException
   */
  public abstract void deleteCirculationTemporaryData(String operator) throws SystemInternalFailureException;

  /**
   * @param borrowerId
   * @param branchId
   * @return
   * @throws SystemInternalFailureException
   */
  boolean isFirstChargeOut(int borrowerId, int branchId) throws SystemInternalFailureException;
}
