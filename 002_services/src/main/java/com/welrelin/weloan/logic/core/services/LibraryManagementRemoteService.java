/*
 * Declares the remote contract for library administration: main libraries and their branches,
 * opening hours, weekly schedules and closure days, general settings, shelf lists and sections,
 * inventory, loan types, symbols and the online-services email. Every method surfaces back-end
 * failure as SystemInternalFailureException, and lookups of a single library or section add
 * NoSuchLibraryException or NoSuchLocationNameException, so a caller can tell a missing record
 * from a failure.
 */
package com.welrelin.weloan.logic.core.services;

import com.welrelin.weloan.logic.core.model.ClosureDate;
import com.welrelin.weloan.logic.core.model.LibraryGeneralSettings;
import com.welrelin.weloan.shared.SystemInternalFailureException;
import com.welrelin.weloan.shared.core.integration.NoSuchLibraryException;
import com.welrelin.weloan.shared.model.AmicusCopy;
import com.welrelin.weloan.shared.model.DailyLibraryHoursExt;
import com.welrelin.weloan.shared.model.Group;
import com.welrelin.weloan.shared.model.Library;
import com.welrelin.weloan.shared.model.LibraryHoursSettings;
import com.welrelin.weloan.shared.model.ValueLabelElement;

import java.util.Date;
import java.util.List;

import javax.ejb.Remote;

@Remote
public interface LibraryManagementRemoteService {
  List<Library> getMainLibraries() throws SystemInternalFailureException;
  
  List<Library> getBranches(int mainLibrary) throws SystemInternalFailureException;

  LibraryHoursSettings getLibraryHoursSettings(int currentLibraryID)
      throws SystemInternalFailureException;

  List<ValueLabelElement> getLibraryShelflist(int currentLibrary, String locationSuffix)
      throws SystemInternalFailureException;

  List<ClosureDate> getClosureDates(Integer currentLibrary, int currentYear)
      throws SystemInternalFailureException;

  /**
   * Paired with flagThisDayAsOpen below, which takes the same date and library; a day closed by
   * mistake is reopened through that call.
   */
  void flagThisDayAsClosed(Date closureDate, Integer currentLibrary)
      throws SystemInternalFailureException;

  void flagThisDayAsOpen(Date closureDate, Integer currentLibrary)
      throws SystemInternalFailureException;

  /**
   * Takes the hours settings and the list of per-day hours for one library in a single call.
   */
  void updateWeeklySettings(LibraryHoursSettings settings, List<DailyLibraryHoursExt> weeklySettings,
      Integer libraryPhysicalID) throws SystemInternalFailureException;

  LibraryGeneralSettings getLibraryGeneralSettings(int libraryPhysicalID)
      throws SystemInternalFailureException;

  Library getMainLibraryByBorrower(int libraryID)
      throws SystemInternalFailureException, NoSuchLibraryException;

  void creareOrUpdateLibraryGeneralSettings(LibraryGeneralSettings settings,
      int libraryPhysicalID) throws SystemInternalFailureException;

  List<ValueLabelElement> getLibraryCollocationTypes()
      throws SystemInternalFailureException;

  /**
   * startTitle and endTitle bound a range of titles within the given location, narrowing the
   * copies returned for an inventory pass.
   */
  List<AmicusCopy> getInventoryItems(int currentLibrary, int idLocation, String startTitle,
      String endTitle) throws SystemInternalFailureException;

  void addInventoryItems(List<AmicusCopy> amicusCopies, List<String> itemsBarcode,
      int idItemsLocation, int currentLibrary) throws SystemInternalFailureException;

  List<Group> getBelongingGroups(Library library) throws SystemInternalFailureException;

  List<ValueLabelElement> loanTypes() throws SystemInternalFailureException;

  List<Library> getSiblingLibraries(Library library) throws SystemInternalFailureException;
  
  List<ValueLabelElement> getSections(int mainLibraryID,int branchID) throws SystemInternalFailureException;
  
  List<ValueLabelElement> findShelflist() throws SystemInternalFailureException;

Library getMainLibrary(int libraryPhysicalId)
		throws SystemInternalFailureException,NoSuchLibraryException;

Library getLibraryData(int libraryPhysicalId) throws SystemInternalFailureException, NoSuchLibraryException;

String getBranchMail(int libraryPhysicalId) throws SystemInternalFailureException;

List<DailyLibraryHoursExt> getLibraryHoursSettingsWithExtension(int libraryPhysicalID)
		throws SystemInternalFailureException;

String getLibrarySymbol(int libraryID) throws SystemInternalFailureException;

String findSectionName(int libraryId, int locationCode)
		throws SystemInternalFailureException,NoSuchLocationNameException;

/**
 * Returns a plain int, so unlike getMainLibrary it declares no NoSuchLibraryException for an
 * unknown symbol.
 */
int getLibraryIdBySymbolCode(String symbolCode) throws SystemInternalFailureException;

List<ValueLabelElement> getLibraryShelflistByName(int libraryId, String section, String shelflistName) throws SystemInternalFailureException;

List<ValueLabelElement> loanTypesByBranch(Integer branchId)throws SystemInternalFailureException;

String getEmailFromOnlineServices(int libraryId) throws SystemInternalFailureException;

/**
 * lastStatus is passed alongside the email so that one call both creates a missing entry and
 * updates an existing one for libraryID.
 */
void createOrUpdateOnlineService(String email,boolean lastStatus, int libraryID) throws SystemInternalFailureException;
}
