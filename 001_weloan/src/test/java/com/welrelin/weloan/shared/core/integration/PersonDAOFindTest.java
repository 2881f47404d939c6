/*
 * Exercises the lookup side of PersonDAO against the datasource from DaoTestSupport. Before every
 * test, borrowers() inserts two borrowers through the DAO itself, so each lookup also relies on
 * insertPerson storing the card and filling in the person number. The static borrower helper
 * builds the fixtures of the other person DAO tests as well. The tests cover substring and paged
 * searches, criteria queries with paging and library scoping, the exceptions for unknown keys, and
 * the strict end-date bound.
 */
package com.welrelin.weloan.shared.core.integration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welrelin.weloan.core.model.dto.LibraryDTO;
import com.welrelin.weloan.logic.core.model.Person;
import com.welrelin.weloan.shared.integration.NoSuchRecordException;
import com.welrelin.weloan.shared.model.AmicusQueryResponse;
import com.welrelin.weloan.shared.model.person.PersonQuery;

import java.sql.SQLException;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Find borrowers. */
class PersonDAOFindTest extends DaoTestSupport {

	private PersonDAO dao;
	private Person anna;
	private Person marco;

	@BeforeEach
	void borrowers() throws SQLException {
		dao = new PersonDAO(datasource);
		anna = borrower(dao, "Anna", "Rossi", "111");
		marco = borrower(dao, "Marco", "Bianchi", "222");
	}

	/**
	 * Sets only name, surname and card barcode, then inserts with 1 and 2 as the numeric
	 * arguments; the card later reads back main library 1, so lookups scoped to library 1 find
	 * these people. The Person is returned because insertPerson leaves the new person number on
	 * it, and the tests compare that number with lookup results.
	 */
	static Person borrower(PersonDAO dao, String name, String surname, String barcode) throws SQLException {
		Person person = new Person();
		person.setName(name);
		person.setSurname(surname);
		person.getCirculation().setBarcode(barcode);
		dao.insertPerson(person, 1, 2);
		return person;
	}

	@Test
	void findsBorrowersByNameSurnameBarcodeAndNumber() throws Exception {
		// The lowercase fragments "ross" and "ar" still match "Rossi" and "Marco", so these
		// lookups match parts of the name regardless of case.
		assertEquals(anna.getPersonNumber(), dao.findBorrowerBySurname("ross").get(0).getPersonNumber());
		assertEquals("Marco", dao.findBorrowerByName("ar").get(0).getName());
		// The total counts every match independently of the page, here one.
		AmicusQueryResponse<Person> page = dao.findBorrowerBySurname("rossi", 1, 1, 10);
		assertEquals(1, page.getTotal());
		assertEquals("Anna", page.getPage().get(0).getName());
		assertEquals(1, dao.findBorrowerBySurname("ros", 1, 1, 10).getTotal());
		assertEquals("Rossi", dao.findBorrowerBySurnameAndName("Rossi", "nn", 1, 1, 10).getPage().get(0).getSurname());

		List<Person> byBarcode = dao.findPersonByBarcode("222");
		assertEquals(marco.getPersonNumber(), byBarcode.get(0).getPersonNumber());
		assertEquals(1, byBarcode.get(0).getMainLibraryId());
		assertEquals("Rossi", dao.findPersonByNbr(anna.getPersonNumber()).getSurname());

		// Only surname and barcode are given and the nulls do not exclude the match; the last
		// argument is the library.
		List<Person> byFields = dao.searchPersonByFields("Bianchi", null, null, "222", null, null, null, null, null, null, null, null, null, 1);
		assertEquals(marco.getPersonNumber(), byFields.get(0).getPersonNumber());

		// The card comes back with loans allowed, though the fixture never set that flag.
		LibraryDTO card = dao.findPersonByNumberMainLibrary(anna.getPersonNumber(), 1);
		assertEquals(1, card.getMainLibrarId());
		assertTrue(card.isLoanAllowed());
		assertEquals(1, dao.findPersonByNumber(anna.getPersonNumber()).size());

		// getPersonNumber resolves a login through LIBRIVISION.LV_USER, so the row is written
		// there directly first.
		exec("INSERT INTO LIBRIVISION.LV_USER (PRSN_NBR, LOGIN) VALUES (?, 'anna')", anna.getPersonNumber());
		assertEquals(anna.getPersonNumber(), dao.getPersonNumber("anna"));
	}

	@Test
	void criteriaSearchCountsAllAndPagesBySortForm() throws Exception {
		// A third surname containing "ross" makes two matches, so the total is 2 while a page of
		// one row holds only one.
		borrower(dao, "Bruno", "Rossini", "333");
		PersonQuery query = new PersonQuery();
		query.setSurname("ross");
		query.setOrgNumber(1);
		// Start 1 returns the second match in surname order ("Rossini") and start 0 the first
		// ("Rossi"), so start counts from zero.
		query.setStart(1);
		query.setRows(1);
		AmicusQueryResponse<Person> page = dao.getPeopleMatchingCriteria(query);
		assertEquals(2, page.getTotal());
		assertEquals(1, page.getPage().size());
		assertEquals("Rossini", page.getPage().get(0).getSurname());
		assertFalse(page.getPage().get(0).isShared());
		query.setStart(0);
		assertEquals("Rossi", dao.getPeopleMatchingCriteria(query).getPage().get(0).getSurname());

		// Adding the barcode narrows the same query to the one card that carries it.
		query.setBarcode("333");
		assertEquals("Bruno", dao.getPeopleMatchingCriteria(query).getPage().get(0).getName());
		// No fixture has a card in library 9, so nothing matches.
		query.setOrgNumber(9);
		assertEquals(0, dao.getPeopleMatchingCriteria(query).getTotal());

		// a tag kept for another library finds nobody here, in the total as in the page
		exec("INSERT INTO RFID.ACCOUNTUTENTIFINALI (PRSN_NBR, BIBID, TAGID) VALUES (?, 2, 'T-2')", anna.getPersonNumber());
		query.setBarcode("T-2");
		// Only the library of the tag differs from a match once the org number is back to 1.
		query.setOrgNumber(1);
		assertEquals(0, dao.getPeopleMatchingCriteria(query).getTotal());
	}

	@Test
	void unknownNumbersAndLoginsAreReported() throws Exception {
		// Lookups by number, main library or login throw NoSuchRecordException for an unknown key,
		// whereas the searches below return an empty page or list.
		assertThrows(NoSuchRecordException.class, () -> dao.findPersonByNbr(999));
		assertThrows(NoSuchRecordException.class, () -> dao.findPersonByNumber(999));
		assertThrows(NoSuchRecordException.class, () -> dao.findPersonByNumberMainLibrary(anna.getPersonNumber(), 9));
		assertThrows(NoSuchRecordException.class, () -> dao.getPersonNumber("nobody"));
		// A null name next to a matching surname yields no rows at all instead of being ignored.
		assertEquals(0, dao.findBorrowerBySurnameAndName("Rossi", null, 1, 1, 10).getTotal());
		assertTrue(dao.findPersonByBarcode("999").isEmpty());
	}

	@Test
	void circulationEndDateIsAStrictBound() throws Exception {
		// End dates are written straight into PRSN_CIRTN: the first borrower ends the day before
		// the cutoff, the second on the cutoff itself.
		exec("UPDATE PRSN_CIRTN SET CIR_END_DATE = ? WHERE PRSN_NBR = ?", date("2024-06-30"), anna.getPersonNumber());
		exec("UPDATE PRSN_CIRTN SET CIR_END_DATE = ? WHERE PRSN_NBR = ?", date("2024-07-01"), marco.getPersonNumber());
		// Only the earlier date qualifies, so an end date equal to the given date is excluded;
		// with the earlier date as cutoff nobody does.
		assertEquals(List.of(anna.getPersonNumber()), dao.findPersonBeforeCirculationEndDate(date("2024-07-01"), 1));
		assertTrue(dao.findPersonBeforeCirculationEndDate(date("2024-06-30"), 1).isEmpty());
	}
}
