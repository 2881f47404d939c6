/*
 * Covers PersonDAO writes and loads for one person: the core record and its surname sort form,
 * addresses, email, telephone, mobile and communication flags, the borrower card per library, and
 * notes. The load helper reads through loadPerson for library 1 into a new Person that holds only
 * the number. The address helper builds a fixed address and varies only type, street and city.
 * Results are read back both through the DAO and with value queries on the tables, so both the
 * stored columns and the loaded model are checked.
 */
package com.welrelin.weloan.shared.core.integration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welrelin.weloan.logic.core.model.Address;
import com.welrelin.weloan.logic.core.model.Circulation;
import com.welrelin.weloan.logic.core.model.Note;
import com.welrelin.weloan.logic.core.model.Person;
import com.welrelin.weloan.shared.integration.NoSuchRecordException;

import java.sql.SQLException;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A person with address, contact details, borrower card and notes. */
class PersonDAOTest extends DaoTestSupport {

	private PersonDAO dao;
	private Person anna;

	@BeforeEach
	void borrower() throws SQLException {
		dao = new PersonDAO(datasource);
		anna = PersonDAOFindTest.borrower(dao, "Anna", "Rossi", "111");
	}

	/**
	 * loadPerson fills the given Person in place, so only the number is set beforehand; library 1
	 * is where the fixture cards live.
	 */
	private Person load(int personNumber) throws Exception {
		Person person = new Person();
		person.setPersonNumber(personNumber);
		dao.loadPerson(person, 1);
		return person;
	}

	private static Address address(int type, String street, String city) {
		Address address = new Address();
		address.setType(type);
		address.setStreetName(street);
		address.setStreetNumber("12");
		address.setPostalCode("10100");
		address.setCity(city);
		address.setCountry(1);
		return address;
	}

	@Test
	void addsLoadsChangesAndDeletesAPersonWithAddress() throws Exception {
		Person loaded = load(anna.getPersonNumber());
		assertEquals("Anna", loaded.getName());
		assertEquals("111", loaded.getCirculation().getBarcode().trim());
		assertTrue(loaded.getCirculation().isLoanAllowed());

		// The update also rewrites PRSN_SRNME_SRT_FORM: "Rossi-Bianchi" is stored as "ROSSI
		// BIANCHI", upper case with the hyphen turned into a space.
		loaded.setSurname("Rossi-Bianchi");
		loaded.setBirthDate(date("1990-05-01"));
		dao.updatePerson(loaded);
		assertEquals("Rossi-Bianchi", load(anna.getPersonNumber()).getSurname());
		assertEquals("ROSSI BIANCHI", value("SELECT PRSN_SRNME_SRT_FORM FROM PRSN WHERE PRSN_NBR = ?", anna.getPersonNumber()));

		// Addresses are kept per type: type 7 is inserted and then updated in place, while type 8
		// stays absent.
		dao.insertAddress(anna.getPersonNumber(), address(7, "Via Roma", "Torino"));
		assertTrue(dao.hasAddress(anna.getPersonNumber(), 7));
		assertFalse(dao.hasAddress(anna.getPersonNumber(), 8));
		dao.updateAddress(anna.getPersonNumber(), address(7, "Via Po", "Torino"));
		// findAddressByNbr returns a Person carrying the address, while loadPersonAddress fills
		// the Person it is given.
		Person withAddress = dao.findAddressByNbr(loaded);
		assertEquals("Via Po", withAddress.getAddress().getStreetName());
		Person reloaded = load(anna.getPersonNumber());
		dao.loadPersonAddress(reloaded);
		assertEquals("Torino", reloaded.getAddress().getCity());

		// After deletePerson, loading throws NoSuchPersonException and the type-7 address is gone
		// as well.
		dao.deletePerson(anna.getPersonNumber(), 1, 2);
		assertThrows(NoSuchPersonException.class, () -> load(anna.getPersonNumber()));
		assertFalse(dao.hasAddress(anna.getPersonNumber(), 7));
	}

	@Test
	void eachInsertedPersonGetsTheNextNumber() throws Exception {
		Person marco = PersonDAOFindTest.borrower(dao, "Marco", "Bianchi", "222");
		// Numbers are handed out in sequence, so the second insert gets the first number plus one;
		// loading for library 9, where no card exists, throws.
		assertEquals(anna.getPersonNumber() + 1, marco.getPersonNumber());
		assertThrows(NoSuchPersonException.class, () -> dao.loadPerson(marco, 9));
	}

	@Test
	void keepsContactDetailsAndCommunicationPreferences() throws Exception {
		anna.setMail("anna@example.org");
		anna.setTelephone("011 555");
		// PRSN_CMCTN ends with two rows after email, two telephone calls and the mobile. Three
		// rows would mean the second telephone call had added a row, and a stored mobile would
		// push the count past two. So the telephone is updated in place and the mobile is stored
		// elsewhere.
		dao.insertOrUpdateEmail(anna);
		dao.insertOrUpdateTelephone(anna);
		anna.setTelephone("011 777");
		dao.insertOrUpdateTelephone(anna);
		anna.setMobile("333 1");
		anna.setAllowedSMS(true);
		anna.setAllowedPrint(true);
		dao.insertOrUpdateMobileAndCommunicationPreferences(anna);
		// loadOnlineData reads this CUSTOM.PRSN_ADD_INF_ANG row into the codice fiscale.
		exec("INSERT INTO CUSTOM.PRSN_ADD_INF_ANG (PRSN_NBR, PRSN_NIN_TXT) VALUES (?, 'RSSNNA90E41L219X')", anna.getPersonNumber());

		Person found = new Person();
		found.setPersonNumber(anna.getPersonNumber());
		// Email comes back not allowed despite a stored mail, because only the SMS and print flags
		// were set before the preferences were written.
		dao.findPersonComunicationByNbr(anna.getPersonNumber(), found);
		assertEquals("anna@example.org", found.getMail());
		assertEquals("011 777", found.getTelephone());
		assertEquals("333 1", found.getMobile());
		assertTrue(found.isAllowedSMS());
		assertFalse(found.isAllowedEmail());
		assertTrue(found.isAllowedPrint());
		Person loaded = load(anna.getPersonNumber());
		dao.loadPersonCommunication(loaded);
		assertEquals("anna@example.org", loaded.getMail());
		dao.loadOnlineData(loaded);
		assertEquals("RSSNNA90E41L219X", loaded.getCodiceFiscale());
		assertEquals(2L, ((Number) value("SELECT COUNT(*) FROM PRSN_CMCTN WHERE PRSN_NBR = ?", anna.getPersonNumber())).longValue());

		// Once the mobile and preferences are deleted, a fresh load leaves the mobile null.
		dao.deleteMobileAndCommunicationPreferences(anna);
		Person afterDelete = new Person();
		afterDelete.setPersonNumber(anna.getPersonNumber());
		dao.loadMobileAndCommunicationPreferences(afterDelete);
		assertNull(afterDelete.getMobile());
	}

	@Test
	void anEmptyMailIsNotInsertedButBlanksAnExistingOne() throws Exception {
		// An empty mail inserts no row, but null over an existing mail stores a single space
		// instead of removing the row.
		anna.setMail("");
		dao.insertOrUpdateEmail(anna);
		assertNull(value("SELECT PRSN_CMCTN_NBR FROM PRSN_CMCTN WHERE PRSN_NBR = ?", anna.getPersonNumber()));
		anna.setMail("anna@example.org");
		dao.insertOrUpdateEmail(anna);
		anna.setMail(null);
		dao.insertOrUpdateEmail(anna);
		assertEquals(" ", value("SELECT PRSN_CMCTN_NBR FROM PRSN_CMCTN WHERE PRSN_NBR = ?", anna.getPersonNumber()));
	}

	@Test
	void keepsTheBorrowerCard() throws Exception {
		// A second card in library 5; checkPersonBarcode finds barcode 333 only when asked for
		// library 5.
		Person marco = PersonDAOFindTest.borrower(dao, "Marco", "Bianchi", "222");
		Circulation card = new Circulation();
		card.setBarcode("333");
		card.setUserType(4);
		card.setTrapSet(true);
		dao.insertCirculation(marco.getPersonNumber(), card, 5);
		assertTrue(dao.checkPersonBarcode("333", 5, 5));
		assertFalse(dao.checkPersonBarcode("333", 1, 2));
		Person found = dao.findCirculationByNbr(marco.getPersonNumber(), 5);
		assertEquals(4, found.getCirculation().getUserType());
		assertTrue(found.getCirculation().isTrapSet());

		card.setBarcode("444");
		card.setTrapSet(false);
		card.setLoanAllowed(false);
		card.setLocalCode2(7);
		card.setExpirationDate(date("2030-12-31"));
		card.setBlackListDate(date("2025-01-15"));
		dao.updateCirculation(marco.getPersonNumber(), card, 5, 5);
		// Without a person number the lookup does not throw; it returns a card with user type 0.
		// The Person overload then fills the card of the given person.
		Person updated = dao.findCirculationByNbr(new Person(), 5);
		assertEquals(0, updated.getCirculation().getUserType());
		updated.setPersonNumber(marco.getPersonNumber());
		dao.findCirculationByNbr(updated, 5);
		Circulation stored = updated.getCirculation();
		assertEquals("444", stored.getBarcode().trim());
		assertFalse(stored.isLoanAllowed());
		// A black-list date is enough for isBlackList to read true.
		assertTrue(stored.isBlackList());
		assertEquals(date("2030-12-31"), stored.getExpirationDate());
		// the local codes and the trap flag go to every card of the person
		assertEquals(7, dao.findCirculationByNbr(marco.getPersonNumber(), 1).getCirculation().getLocalCode2());
		assertFalse(dao.findCirculationByNbr(marco.getPersonNumber(), 1).getCirculation().isTrapSet());
		// Passing "1" sets the trap flag on every card again, including the library-1 card that
		// the earlier update had cleared.
		dao.globallyUpdateTrapsetFlag(marco.getPersonNumber(), "1", null);
		assertTrue(dao.findCirculationByNbr(marco.getPersonNumber(), 1).getCirculation().isTrapSet());
		// A missing card throws NoSuchRecordException, whereas loadPerson reports
		// NoSuchPersonException.
		assertThrows(NoSuchRecordException.class, () -> dao.findCirculationByNbr(marco.getPersonNumber(), 9));
	}

	@Test
	void keepsNotesOnABorrower() throws Exception {
		// The library name lets the loaded notes report their main library.
		exec("INSERT INTO ORG_NME (ORG_NBR, ORG_FR_NME) VALUES (1, 'Civica')");
		// With no notes the maximum note number is 0.
		assertEquals(0, dao.getMaxNoteNbr(anna.getPersonNumber(), 1));
		Note first = new Note();
		first.setNoteNbr(1);
		first.setNote("Prefers large print");
		dao.insertNote(anna, first, 1);
		Note second = new Note();
		second.setNoteNbr(2);
		second.setNote("Moved");
		// upsertNote inserts note 2 the first time and only changes its text the second, so the
		// maximum stays 2 and there are two notes.
		dao.upsertNote(anna, second, 1);
		second.setNote("Moved to Milano");
		dao.upsertNote(anna, second, 1);
		assertEquals(2, dao.getMaxNoteNbr(anna.getPersonNumber(), 1));

		List<Note> notes = dao.findNotesByNbr(anna.getPersonNumber(), 1);
		assertEquals(2, notes.size());
		assertEquals("Civica", notes.get(0).getMainLibrary());
		// Deleting note 1 of library 1 leaves only the updated note 2 in the list loaded for that
		// library.
		dao.deleteNote(anna.getPersonNumber(), 1, 1);
		dao.loadPersonNoteList(anna, 1);
		assertEquals(1, anna.getNoteList().size());
		assertEquals("Moved to Milano", anna.getNoteList().get(0).getNote());
	}
}
