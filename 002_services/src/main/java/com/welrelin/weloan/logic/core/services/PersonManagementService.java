package com.welrelin.weloan.logic.core.services;

import com.welrelin.weloan.logic.core.model.Note;
import com.welrelin.weloan.logic.core.model.Person;
import com.welrelin.weloan.shared.InvalidEmailFormatException;
import com.welrelin.weloan.shared.SystemInternalFailureException;
import com.welrelin.weloan.shared.core.integration.NoSuchPersonException;
import com.welrelin.weloan.shared.model.AmicusQueryResponse;
import com.welrelin.weloan.shared.model.Fine;
import com.welrelin.weloan.shared.model.FinePayment;
import com.welrelin.weloan.shared.model.Library;
import com.welrelin.weloan.shared.model.person.PersonQuery;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

/**
 * Service managing the Person Management Process Flows
 */
@Local
public interface PersonManagementService {

    /**
	 * Searches people who have the given input params using a filter by fields
	 * (their values are the the keys of the map received as input).
	 *
	 * @param surname
	 * @param firstName
	 * @param address
	 * @param city
	 * @param province
	 * @param zipCode
	 * @param birthDate
	 * @param phone
	 * @param fromDate
	 * @param email
	 * @param toDate
	 * @param barcode
	 * @param lastModified
	 * @param maxRows
	 * @return List<Person>
	 * @throws NoSuchPersonException
	 * @throws SystemInternalFailureException
	 */
	List<Person> findPersonByFields(String surname, String firstName, String address, String city, String province, String zipCode, Date birthDate,
			String phone, Date fromDate, String email, Date toDate, String barcode, Date lastModified, int maxRows) throws NoSuchPersonException,
			SystemInternalFailureException;

	/**
	 * Loads person information.
	 *
	 * @param perNbr
	 * @param person
	 * @return Person
	 * @throws SystemInternalFailureException
	 */
	Person findPersonInfoData(int perNbr, Person person) throws SystemInternalFailureException;

	/**
	 * Load the Borrower's Circulation information.
	 *
	 * @param libraryNbr
	 * @param person
	 * @return Person : information has been populated
	 * @throws SystemInternalFailureException
	 */
	Person findPersonCirculationData(Person person, int libraryNbr) throws SystemInternalFailureException;

	/**
	 * Initializes the borrowers Circulation Loans.
	 *
	 * @param person
	 * @param libraryNbr
	 * @throws SystemInternalFailureException
	 */
	int getHowManyLoans(Person person, int libraryNbr) throws SystemInternalFailureException;

	/**
	 * Load the Circulation Information for a Person located in the local or
	 * global scope.
	 *
	 * @param personNbr
	 * @return Person
	 * @throws SystemInternalFailureException
	 * @throws NoSuchPersonException
	 */
	Person findPersonByNbr(int personNbr) throws SystemInternalFailureException, NoSuchPersonException;

	/**
	 * Loads Person's data by Person Nbr and Library Nbr. It fires an exception
	 * if Person is not found
	 *
	 * @param personNbr
	 * @param libraryNbr
	 * @return Person
	 * @throws SystemInternalFailureException
	 * @throws NoSuchPersonException
	 */
	Person loadPersonByNbr(int personNbr, int libraryNbr) throws SystemInternalFailureException, NoSuchPersonException;

	/**
	 * Gets a List of Patron Notes.
	 *
	 * @param libraryNbr
	 * @param personNbr
	 * @return List<Note>
	 * @throws SystemInternalFailureException
	 */
	List<Note> findNotesByNbr(int personNbr, int libraryNbr) throws SystemInternalFailureException;

	/**
	 * Inserts a new Patron Note
	 *
	 * @param person
	 * @param note
	 * @param userNbr
	 * @throws SystemInternalFailureException
	 */
	void insertNote(Person person, Note note, int userNbr) throws SystemInternalFailureException;

	/**
	 * Delete a Patron Note
	 *
	 * @param person
	 * @param note
	 * @param userNbr
	 * @return person
	 * @throws SystemInternalFailureException
	 */
	Person deleteNote(Person person, Note note, int userNbr) throws SystemInternalFailureException;

	/**
	 * Inserts or updates a Patron Note (should have the same maxNbr with the
	 * one contained in the data base for the current borrower)
	 *
	 * @param person
	 * @param note
	 * @param currentUserNbr
	 * @return Person (the one with modified Notes)
	 * @throws SystemInternalFailureException
	 */
	Person insertOrUpdateNote(Person person, Note note, int currentUserNbr) throws SystemInternalFailureException;

	/**
	 * Inserts a new Person from WLC or Manor
	 *
	 * @param person
	 * @param library
	 * @return Person
	 * @throws SystemInternalFailureException
	 */
	Person insertPerson(Person person, Library library) throws SystemInternalFailureException;

	/**
	 * Update the Person using to the Database.
	 *
	 * @param person
	 * @param library
	 * @throws SystemInternalFailureException
	 */
	void updatePerson(Person person, Library library) throws SystemInternalFailureException;

	/**
	 * Gets the maximum note number for a given borrower.
	 *
	 * @param person
	 * @param libraryNbr
	 * @return
	 * @throws SystemInternalFailureException
	 */
	int getMaxNoteNbr(Person person, int libraryNbr) throws SystemInternalFailureException;

	/**
	 * Deletes a Borrower and removes the person from a psrson database, but
	 * only if that person has no circulation items and isn't a staff member. If
	 * the borrower has circulation items, the borrower is removed from the
	 * local patron file, but the person is not removed from the person
	 * database.
	 *
	 * @param person
	 * @param library
	 * @throws SystemInternalFailureException
	 * @throws HasOtherRolesException
	 * @throws HasCirculationItemsException
	 * @throws FineNotPaidException
	 */
	void deletePerson(Person person, Library library) throws SystemInternalFailureException, FineNotPaidException, HasCirculationItemsException,
			HasOtherRolesException;

	/**
	 * Deletes all borrowers who don't have loans and whose circulation ends
	 * before the given date.
	 *
	 * @param date
	 * @throws SystemInternalFailureException
	 */
	void deleteBorrowersWithEndCirculationBeforeGivenDate(Date date) throws SystemInternalFailureException;

	/**
	 * Check if the value of the given barcode has already been inserted.
	 *
	 * @param barcode
	 * @param library
	 * @return boolean
	 * @throws SystemInternalFailureException
	 */
	boolean checkPersonBarcode(String barcode, Library library) throws SystemInternalFailureException;

	/**
	 * Inserts Circulation Data for a Person.
	 *
	 * @param person
	 * @param library
	 * @throws SystemInternalFailureException
	 */
	void insertCirculation(Person person, Library library) throws SystemInternalFailureException;

	/**
	 * Gets the borrower Circulation Data by Id. It fires an exception if
	 * borrower is not found in person DB
	 *
	 * @param personNbr
	 * @param libraryNbr
	 * @return Person
	 * @throws SystemInternalFailureException
	 * @throws NoSuchPersonException
	 */
	Person findPersonCirculationData(int personNbr, int libraryNbr) throws SystemInternalFailureException, NoSuchPersonException;

	/**
	 * Gets person by Surname and Name. Also, using a paging system and an
	 * integer to cut off the query if returns to much data.
	 *
	 * @param personQuery
	 * @param maxRows
	 * @return AmicusQueryResponse<Person>
	 * @throws SystemInternalFailureException
	 */
	AmicusQueryResponse<Person> findBySurnameAndName(PersonQuery personQuery, int maxRows) throws SystemInternalFailureException;

	/**
	 * Gets person by Surname. Also, using a paging system and an integer to cut
	 * off the query if returns to much data.
	 *
	 * @param personQuery
	 * @param maxRows
	 * @return AmicusQueryResponse<Person>
	 * @throws SystemInternalFailureException
	 */
	AmicusQueryResponse<Person> findBySurname(PersonQuery personQuery, int maxRows) throws SystemInternalFailureException;

	/**
	 * Gets a list of borrowers by barcode
	 *
	 * @param barcode
	 * @return List<Person>
	 * @throws SystemInternalFailureException
	 */
	List<Person> findByBarcode(String barcode) throws SystemInternalFailureException;

	/**
	 * Gets a list of borrowers by surname
	 *
	 * @param surname
	 * @return List<Person>
	 * @throws SystemInternalFailureException
	 */
	List<Person> findBySurnameAsPrefix(String surname) throws SystemInternalFailureException;

	/**
	 * Loads person. It fires an exception if person is not found.
	 *
	 * @param person
	 * @param libraryNbr
	 * @return Person
	 * @throws SystemInternalFailureException
	 * @throws NoSuchPersonException
	 */
	Person loadPerson(Person person, int libraryNbr) throws SystemInternalFailureException, NoSuchPersonException;

	/**
	 * Gets Borrower Person's data by Person's Nbr and Library Nbr in Local
	 * Scope. It fires an exception if borrower is not found in person DB
	 *
	 * @param person
	 * @param library
	 * @return Person
	 * @throws SystemInternalFailureException
	 * @throws NoSuchPersonException
	 */
	Person searchBorrowerInLocalScope(Person person, Library library) throws SystemInternalFailureException, NoSuchPersonException;

	/**
	 * Gets Borrower Person's data by Person's Nbr and Library Nbr in Shared
	 * Scope. It fires an exception if borrower is not found in person DB
	 *
	 * @param person
	 * @param library
	 * @return Person
	 * @throws SystemInternalFailureException
	 * @throws NoSuchPersonException
	 */
	Person searchBorrowerInSharedScope(Person person, Library library) throws SystemInternalFailureException, NoSuchPersonException;

	/**
	 * Retrieves borrower's fines.
	 *
	 * @param personNbr
	 * @param libraryNbr
	 * @return List<Fine>
	 * @throws SystemInternalFailureException
	 */
	List<Fine> getBorrowerFines(int personNbr, int libraryNbr) throws SystemInternalFailureException;

	/**
	 * In case of a second or third modification of the same shared borrower
	 * data, the administrator of the system must control them one by one. This
	 * method checks if a borrower needs confirmation of changes.
	 *
	 * @param person
	 * @param library
	 * @return boolean
	 * @throws SystemInternalFailureException
	 */
	boolean checkBorrowerChangesNeedConfirm(Person person, Library library) throws SystemInternalFailureException;

	/**
	 * Saves changes in the report table and shared_person table
	 *
	 * @param person
	 * @param library
	 * @throws SystemInternalFailureException
	 */
	void confirmBorrowerChanges(Person person, Library library) throws SystemInternalFailureException;

	/**
	 * Deletes the borrower from the report table, so it doesn't force any other
	 * updates in the shared borrower repository.
	 *
	 * @param person
	 * @param library
	 * @throws SystemInternalFailureException
	 */
	void discardBorrowerChanges(Person person, Library library) throws SystemInternalFailureException;

	/**
	 * Checks the presence of Items checked out and unpaid fines.
	 *
	 * @param person
	 * @throws SystemInternalFailureException
	 */
	boolean isDeletionAvailable(Person person) throws SystemInternalFailureException;

	/**
	 * Gets the bulk of borrowers in the report table.
	 *
	 * @param library
	 * @return List<Person>
	 * @throws SystemInternalFailureException
	 */
	List<Person> borrowersWaitingForConfirm(Library library) throws SystemInternalFailureException;

	/**
	 * Load the Borrower's paid and unpaid fines information.
	 *
	 * @param person
	 * @param library
	 * @return Person
	 * @throws SystemInternalFailureException
	 */
	Person loadFines(Person person, Library library) throws SystemInternalFailureException;

	/**
	 * Loads how many fines the borrower has.
	 *
	 * @param person
	 * @param currentLibraryNbr
	 * @return Person
	 * @throws SystemInternalFailureException
	 */
	Person loadFinesCount(Person person, int currentLibraryNbr) throws SystemInternalFailureException;

	/**
	 * Retrieves all unpaid fines for the selected borrower
	 *
	 * @param personNbr
	 * @param libraryNbr
	 * @param getAllFines
	 * @return List<Fine>
	 * @throws SystemInternalFailureException
	 */
	List<Fine> getUnpaidFines(int personNbr, int libraryNbr, boolean getAllFines) throws SystemInternalFailureException;

	/**
	 * Pays a Fine
	 *
	 * @param fine
	 * @param finePayment
	 * @param currentUserNbr
	 * @return Fine
	 * @throws SystemInternalFailureException
	 */
	Fine singleFinePayment(Fine fine, FinePayment finePayment, int currentUserNbr) throws SystemInternalFailureException;

	/**
	 * Pays an overall Fine for a borrower
	 *
	 * @param fines
	 * @param finePayment
	 * @param currentUserNbr
	 * @return List<Fine>
	 * @throws SystemInternalFailureException
	 */
	List<Fine> overallFinePayment(List<Fine> fines, FinePayment finePayment, int currentUserNbr) throws SystemInternalFailureException;

	/**
	 * Deletes all PAID fines that have an item creation date before the chosen
	 * date.
	 *
	 * @param date
	 * @param library
	 * @param userNbr
	 * @throws SystemInternalFailureException
	 */
	void deleteFinesWithCreationDateBeforeGivenDate(Date date, Library library, int userNbr) throws SystemInternalFailureException;

	/**
	 * Provides the number of PAID fines that would be deleted if the user
	 * clicks on the delete button using the given date
	 *
	 * @param lastModified
	 * @param library
	 * @return int
	 * @throws SystemInternalFailureException
	 */
	int getPaidFinesToDeleteCount(Date lastModified, Library library) throws SystemInternalFailureException;

	/**
	 * Provides the number of paid and unpaid fines that would be deleted if the
	 * user clicks on the delete button using the given date
	 *
	 * @param lastModified
	 * @param library
	 * @return int
	 * @throws SystemInternalFailureException
	 */
	int getFinesToDeleteCount(Date lastModified, Library library) throws SystemInternalFailureException;

	/**
	 * Counts the number of paid fines for library
	 *
	 * @param library
	 * @return int
	 * @throws SystemInternalFailureException
	 */
	int getPaidFinesCount(Library library) throws SystemInternalFailureException;

	/**
	 * Counts the number of paid and unpaid fines for library
	 *
	 * @param library
	 * @return int
	 * @throws SystemInternalFailureException
	 */
	int getFinesCount(Library library) throws SystemInternalFailureException;

	/**
	 * Gets the list of people that matches the search criteria
	 *
	 * @param personQuery
	 * @return AmicusQueryResponse<Person>
	 * @throws SystemInternalFailureException
	 * @throws NoSuchPersonException
	 */
	AmicusQueryResponse<Person> getPeopleMatchingCriteria(PersonQuery personQuery) throws SystemInternalFailureException, NoSuchPersonException;

	/**
	 * Get the list of people in the group that matches the search criteria
	 *
	 * @param personQuery
	 * @param groupId
	 * @return AmicusQueryResponse<Person>
	 * @throws SystemInternalFailureException
	 */
	AmicusQueryResponse<Person> getPeopleInGroupCriteria(PersonQuery personQuery, Long groupId) throws SystemInternalFailureException;

	/**
	 * Get the list of people NOT in the public group that matches the search
	 * criteria
	 *
	 * @param personQuery
	 * @param groupId
	 * @return AmicusQueryResponse<Person>
	 * @throws SystemInternalFailureException
	 */
	AmicusQueryResponse<Person> getPeopleNotInGroup(PersonQuery personQuery, Long groupId) throws SystemInternalFailureException;

	/**
	 * Gets the list of people in a given group defined by id
	 *
	 * @param groupId
	 * @return List<Person>
	 * @throws SystemInternalFailureException
	 */
	List<Person> getPeopleInGroup(Long groupId) throws SystemInternalFailureException;

	/**
	 * Find people by first three letter of their name
	 *
	 * @param nameStart
	 * @return List<Person>
	 * @throws SystemInternalFailureException
	 */
	List<Person> findByNameAsPrefix(String nameStart) throws SystemInternalFailureException;

	/**
	 * Determine if a Person is in local scope or shared scope.
	 *
	 * @param personNbr
	 * @param library
	 * @return boolean : return true if the person is in the shared scope
	 * @throws SystemInternalFailureException
	 */
	boolean isSharedPersonInMyLibrary(int personNbr, Library library) throws SystemInternalFailureException;

	/**
	 * Sends a generic mail to the given borrower
	 *
	 * @param receiver
	 * @param libraryNbr
	 * @param subject
	 * @param body
	 * @throws SystemInternalFailureException
	 * @throws InvalidEmailFormatException
	 */
	public void sendGenericMailToUser(Person receiver, int libraryNbr, String subject, String body) throws SystemInternalFailureException,
			InvalidEmailFormatException;

}
