/*
 * Declares the in-process contract for library administration, covering the same ground as the
 * remote interface: libraries and branches, hours and closure days, general settings, shelf lists,
 * sections, inventory, loan types, symbols and the online-services email. It adds isHolding and
 * lacks the weekly-hours update and the extended hours lookup, so a caller needing those goes
 * through the remote interface.
 */
package com.welrelin.weloan.logic.core.services;

import com.welrelin.weloan.logic.core.model.ClosureDate;
import com.welrelin.weloan.logic.core.model.LibraryGeneralSettings;
import com.welrelin.weloan.shared.SystemInternalFailureException;
import com.welrelin.weloan.shared.core.integration.NoSuchLibraryException;
import com.welrelin.weloan.shared.model.AmicusCopy;
import com.welrelin.weloan.shared.model.Group;
import com.welrelin.weloan.shared.model.Library;
import com.welrelin.weloan.shared.model.LibraryHoursSettings;
import com.welrelin.weloan.shared.model.ValueLabelElement;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

@Local
public interface LibraryManagementService {
  List<Library> getMainLibraries() throws SystemInternalFailureException;
  
  List<Library> getBranches(int mainLibrary) throws SystemInternalFailureException;

  LibraryHoursSettings getLibraryHoursSettings(int currentLibraryID)
      throws SystemInternalFailureException;

  List<ValueLabelElement> getLibraryShelflist(int currentLibrary, String location)
      throws SystemInternalFailureException;

  /**
   * currentLibrary is a boxed Integer while most library ids here are int; the closure-day calls
   * below use the same type.
   */
  List<ClosureDate> getClosureDates(Integer currentLibrary, int currentYear)
      throws SystemInternalFailureException;

  void flagThisDayAsClosed(Date closureDate, Integer currentLibrary)
      throws SystemInternalFailureException;

  void flagThisDayAsOpen(Date closureDate, Integer currentLibrary)
      throws SystemInternalFailureException;

  LibraryGeneralSettings getLibraryGeneralSettings(int libraryPhysicalID)
      throws SystemInternalFailureException;

  Library getMainLibraryByBorrower(int libraryID)
      throws SystemInternalFailureException, NoSuchLibraryException;

  void creareOrUpdateLibraryGeneralSettings(LibraryGeneralSettings settings,
      int libraryPhysicalID) throws SystemInternalFailureException;

  List<ValueLabelElement> getLibraryCollocationTypes()
      throws SystemInternalFailureException;

  List<AmicusCopy> getInventoryItems(int currentLibrary, int locationID, String titleStart,
      String titleEnd) throws SystemInternalFailureException;

  /**
   * items and barcodes travel as two separate lists next to a location id and operatorPhysicalID.
   */
  void addInventoryItems(List<AmicusCopy> items, List<String> barcodes, int locationID,
      int operatorPhysicalID) throws SystemInternalFailureException;

  List<Group> getBelongingGroups(Library library) throws SystemInternalFailureException;

  List<ValueLabelElement> loanTypes() throws SystemInternalFailureException;

  List<Library> getSiblingLibraries(Library library) throws SystemInternalFailureException;
  
  List<ValueLabelElement> getSections(int mainLibraryID,int branchID) throws SystemInternalFailureException;
  
  List<ValueLabelElement> findShelflist() throws SystemInternalFailureException;

Library getMainLibrary(int libraryPhysicalId)
		throws SystemInternalFailureException,NoSuchLibraryException;

Library getLibraryData(int libraryPhysicalId) throws SystemInternalFailureException, NoSuchLibraryException ;

/**
 * Answers yes or no for one person and copy pair; it carries no further detail.
 */
boolean isHolding(int personNumber, int copyNumber) throws SystemInternalFailureException;

String getBranchMail(int libraryPhysicalId)throws SystemInternalFailureException;

String getLibrarySymbol(int libraryID) throws SystemInternalFailureException;

/**
 * Declares NoSuchLocationNameException, a final checked marker, so a missing section is distinct
 * from a back-end failure.
 */
String findSectionName(int libraryId, int locationCode)
		throws SystemInternalFailureException,NoSuchLocationNameException;

int getLibraryIdBySymbolCode(String symbolCode) throws SystemInternalFailureException;

List<ValueLabelElement> getLibraryShelflistByName(int libraryId, String section, String shelflistName) throws SystemInternalFailureException;

/**
 * branchId is a boxed Integer here, unlike getSections, which takes both ids as int.
 */
List<ValueLabelElement> loanTypesByBranch(Integer branchId)throws SystemInternalFailureException;

String getEmailFromOnlineServices(int libraryId) throws SystemInternalFailureException;

void createOrUpdateOnlineService(String email,boolean lastStatus, int libraryID) throws SystemInternalFailureException;
}
