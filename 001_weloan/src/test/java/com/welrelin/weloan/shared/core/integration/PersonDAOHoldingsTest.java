/*
 * Checks the data PersonDAO keeps around a borrower: pending changes per library, group
 * membership, counts of fines, loans, holds and notes, the purge of expired borrowers with their
 * related rows, and RFID tags. Two checks also cover group lists and holdings in LibraryDAO.
 * Before every test the @BeforeEach method inserts the same two borrowers through
 * PersonDAOFindTest.borrower. Related rows are written with exec straight into the tables, so each
 * DAO read is compared with known data.
 */
package com.welrelin.weloan.shared.core.integration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welrelin.weloan.logic.core.model.Person;
import com.welrelin.weloan.logic.core.model.Role;
import com.welrelin.weloan.shared.model.AmicusQueryResponse;
import com.welrelin.weloan.shared.model.Fine;
import com.welrelin.weloan.shared.model.Group;
import com.welrelin.weloan.shared.model.person.PersonQuery;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Changes waiting for approval, groups, holdings, purge and RFID tags. */
class PersonDAOHoldingsTest extends DaoTestSupport {

	private PersonDAO dao;
	private Person anna;
	private Person marco;

	@BeforeEach
	void borrowers() throws SQLException {
		dao = new PersonDAO(datasource);
		anna = PersonDAOFindTest.borrower(dao, "Anna", "Rossi", "111");
		marco = PersonDAOFindTest.borrower(dao, "Marco", "Bianchi", "222");
	}

	@Test
	void keepsChangesWaitingForApproval() throws Exception {
		// With no temporary rows yet, no approval is pending.
		assertFalse(dao.checkBorrowerChangesNeedApproval(anna.getPersonNumber(), 1));
		// The first argument is the library: the first borrower gets pending changes in libraries
		// 1 and 5, the second in library 1, so two people wait in library 1.
		dao.insertPersonTemporaryInfos(1, anna.getPersonNumber(), "Via Po 1", "10100", "Torino", "TO", "anna@example.org",
				"011 555", "333 1", "011");
		dao.insertPersonTemporaryInfos(5, anna.getPersonNumber(), "Via Po 1", "10100", "Torino", "TO", null, null, null, null);
		dao.insertPersonTemporaryInfos(1, marco.getPersonNumber(), "Via Roma 2", "20100", "Milano", "MI", null, null, null, null);
		assertTrue(dao.checkBorrowerChangesNeedApproval(anna.getPersonNumber(), 1));
		assertEquals(2, dao.retrieveBorrowersWaitingForConfirm(1).size());

		// loadPersonTemporaryInfos copies the library-1 values onto the Person; besides city and
		// mail, the flags come back as email allowed and SMS not, even though a mobile was passed.
		dao.loadPersonTemporaryInfos(anna, 1);
		assertEquals("Torino", anna.getAddress().getCity());
		assertEquals("anna@example.org", anna.getMail());
		assertFalse(anna.isAllowedSMS());
		assertTrue(anna.isAllowedEmail());

		// Deleting by person and library removes only the library-1 row. The library-5 row keeps
		// approval pending, and loading library 1 now throws NoSuchPersonException.
		dao.deletePersonTemporaryInfosByPersonNumberAndOrgNbr(anna.getPersonNumber(), 1);
		assertTrue(dao.checkBorrowerChangesNeedApproval(anna.getPersonNumber(), 5));
		assertThrows(NoSuchPersonException.class, () -> dao.loadPersonTemporaryInfos(anna, 1));
		// Deleting by person number alone clears the rest, leaving one person waiting in library
		// 1.
		dao.deletePersonTemporaryInfos(anna.getPersonNumber());
		assertFalse(dao.checkBorrowerChangesNeedApproval(anna.getPersonNumber(), 5));
		assertEquals(1, dao.retrieveBorrowersWaitingForConfirm(1).size());
	}

	@Test
	void listsGroupsOfPeopleAndOfLibraries() throws Exception {
		// Membership goes straight into GROUP_PERSON; comparing with List.of(anna) relies on
		// Person equality between the fixture and the loaded copy.
		exec("INSERT INTO GROUP_PERSON (GROUP_ID, PRSN_NBR) VALUES (7, ?)", anna.getPersonNumber());
		assertEquals(List.of(anna), dao.getPeopleInGroup(7L));
		PersonQuery query = new PersonQuery();
		// An empty barcode does not filter; group 7 has one member and one non-member in library
		// 1.
		query.setBarcode("");
		query.setOrgNumber(1);
		query.setRows(10);
		AmicusQueryResponse<Person> members = dao.getPeopleInGroupCriteria(query, 7L);
		assertEquals(1, members.getTotal());
		assertEquals("Rossi", members.getPage().get(0).getSurname());
		AmicusQueryResponse<Person> others = dao.getPeopleNotInGroup(query, 7L);
		assertEquals(1, others.getTotal());
		assertEquals("Bianchi", others.getPage().get(0).getSurname());
		assertTrue(dao.getPeopleInGroup(8L).isEmpty());
		// All three people get logins, so with the restriction on, both non-members still qualify
		// and the total and the page agree on two.
		Person bruno = PersonDAOFindTest.borrower(dao, "Bruno", "Verdi", "333");
		exec("INSERT INTO LIBRIVISION.LV_USER (PRSN_NBR, LOGIN) VALUES (?, 'anna'), (?, 'marco'), (?, 'bruno')",
				anna.getPersonNumber(), marco.getPersonNumber(), bruno.getPersonNumber());
		query.setisRestrictedToLibriVisionUsers(true);
		others = dao.getPeopleNotInGroup(query, 7L);
		assertEquals(2, others.getTotal());
		assertEquals(2, others.getPage().size());
		// A null barcode gives the same total as an empty one.
		query.setBarcode(null);
		assertEquals(2, dao.getPeopleNotInGroup(query, 7L).getTotal());

		LibraryDAO libraries = new LibraryDAO(datasource);
		// A type-2 group list is linked to libraries 1 and 4; library 4 finds it among its groups,
		// and its members come back as 1 then 4.
		exec("INSERT INTO GRP_LIST (GRP_LIST_KEY_NBR, GRP_LIST_TYP_CDE) VALUES (30, 2)");
		exec("INSERT INTO ORG_GRP_ACS_PNT (ORG_NBR, GRP_LIST_KEY_NBR) VALUES (1, 30), (4, 30)");
		List<Group> groups = libraries.getBelongingGroups(4);
		assertEquals(30, groups.get(0).getNumber());
		assertEquals(2, groups.get(0).getType());
		assertEquals(List.of(1, 4), libraries.getGroupMembers(30));
	}

	@Test
	void countsWhatABorrowerHolds() throws Exception {
		// Three fines: library 1 unpaid at 2.50, library 2 fully paid with balance 0, and library
		// 9 unpaid at 4.00.
		exec("INSERT INTO PRSN_FINE (PRSN_FINE_NBR, PRSN_NBR, ORG_NBR, PRSN_FINE_TOTL_FINE_AMT, PRSN_FINE_BLNC_DUE_AMT) VALUES "
				+ "(1, ?, 1, 2.50, 2.50), (2, ?, 2, 1.00, 0), (3, ?, 9, 4.00, 4.00)", anna.getPersonNumber(), anna.getPersonNumber(), anna.getPersonNumber());
		// Two loan rows in library 2 and one in library 1.
		exec("INSERT INTO CIRT_ITM (PRSN_NBR, ORG_NBR) VALUES (?, 2), (?, 2), (?, 1)", anna.getPersonNumber(), anna.getPersonNumber(), anna.getPersonNumber());
		// Three holds in library 1, on copies 0, 8 and 9, plus a row with start date, end date and
		// status '1'; the counts expected below come from these four rows.
		exec("INSERT INTO CIRTN_HLD (PRSN_NBR, ORG_NBR, BIB_ITM_NBR, CPY_ID_NBR) VALUES (?, 1, 50, 0), (?, 1, 51, 8), (?, 1, 52, 9)",
				anna.getPersonNumber(), anna.getPersonNumber(), anna.getPersonNumber());
		exec("INSERT INTO CIRTN_HLD (PRSN_NBR, ORG_NBR, TME_HLD_STRT_DTE, TME_HLD_END_DTE, TME_HLD_STUS_IND) VALUES (?, 1, ?, ?, '1')",
				anna.getPersonNumber(), date("2026-01-01"), date("2026-02-01"));
		// The note belongs to library 5. Both named libraries have library 1 as parent, library 1
		// included.
		exec("INSERT INTO PRSN_NTE (PRSN_NBR, PRSN_NTE_NBR, PRSN_NTE_CNTNT_DSC, ORG_NBR) VALUES (?, 1, 'x', 5)", anna.getPersonNumber());
		exec("INSERT INTO ORG_NME (ORG_NBR, ORG_FR_NME) VALUES (1, 'Civica'), (2, 'Borgo')");
		exec("INSERT INTO ORG_HRCHY (ORG_NBR, PARNT_ORG_NBR) VALUES (1, 1), (2, 1)");
		// Item 50 has a summary holding in library 1 only.
		exec("INSERT INTO SMRY_HLDG (BIB_ITM_NBR, ORG_NBR) VALUES (50, 1)");

		assertTrue(dao.hasFines(anna));
		assertFalse(dao.hasFines(marco));
		assertTrue(dao.hasCirculationItems(anna));
		assertFalse(dao.hasCirculationItems(marco));
		// The single role is in library 1, whose parent is itself, so both names resolve to the
		// same library.
		assertTrue(dao.hasOtherRoles(anna));
		assertEquals(1, dao.countRoles(anna));
		List<Role> roles = dao.retrieveRoles(anna.getPersonNumber());
		assertEquals("Civica", roles.get(0).getOrgName());
		assertEquals("Civica", roles.get(0).getParentOrgName());
		assertEquals(114, roles.get(0).getRoleTypeCode());

		// With libraries 1 and 2, the count sees one unpaid and one paid fine, so the library-9
		// fine is left out.
		dao.loadFinesCount(anna, 1, 2);
		assertEquals(1, anna.getCirculation().getFinesNoPaid());
		assertEquals(1, anna.getCirculation().getFinesPaid());
		assertEquals(2, dao.loadLoansCount(anna, 2));
		// Only two of the three loan rows count as on loan, and the library-5 note still counts as
		// one.
		dao.loadReservationsLoanAndNoteCount(anna, 1, 2);
		assertEquals(2, anna.getCirculation().getReservationCopy());
		assertEquals(1, anna.getCirculation().getReservationDoc());
		assertEquals(1, anna.getCirculation().getReservations());
		assertEquals(2, anna.getCirculation().getOnLoan());
		assertEquals(1, anna.getCirculation().getNotesCount());
		// Only the library-1 fine comes back; compareTo is used because BigDecimal.equals also
		// compares scale, and 2.50 differs from 2.5 in scale.
		List<Fine> fines = dao.getBorrowerFines(anna.getPersonNumber(), 1);
		assertEquals(1, fines.size());
		assertEquals(0, new BigDecimal("2.5").compareTo(fines.get(0).getTotalAmount().getAmount()));

		LibraryDAO libraries = new LibraryDAO(datasource);
		// isHolding is true only for the item and library pair present in SMRY_HLDG.
		assertTrue(libraries.isHolding(50, 1));
		assertFalse(libraries.isHolding(50, 2));
	}

	@Test
	void purgesBorrowersWhoseCirculationEndedBeforeTheDate() throws Exception {
		// One borrower ends before the cutoff and one on it; each gets a communication row, and
		// the first also gets a note.
		exec("UPDATE PRSN_CIRTN SET CIR_END_DATE = ? WHERE PRSN_NBR = ?", date("2024-06-30"), anna.getPersonNumber());
		exec("UPDATE PRSN_CIRTN SET CIR_END_DATE = ? WHERE PRSN_NBR = ?", date("2024-07-01"), marco.getPersonNumber());
		exec("INSERT INTO PRSN_CMCTN (PRSN_NBR, PRSN_CMCTN_NBR) VALUES (?, 'x'), (?, 'y')", anna.getPersonNumber(), marco.getPersonNumber());
		exec("INSERT INTO PRSN_NTE (PRSN_NBR, PRSN_NTE_NBR, PRSN_NTE_CNTNT_DSC, ORG_NBR) VALUES (?, 1, 'old card', 1)", anna.getPersonNumber());
		// The purge removes the earlier borrower with their communication and note rows and keeps
		// the one ending on the cutoff, the same strict bound as
		// findPersonBeforeCirculationEndDate.
		dao.deleteBorrowersWithEndCirculationBeforeGivenDate(date("2024-07-01"));
		assertTrue(dao.findBorrowerBySurname("rossi").isEmpty());
		assertNull(value("SELECT PRSN_NBR FROM PRSN_CMCTN WHERE PRSN_NBR = ?", anna.getPersonNumber()));
		assertNull(value("SELECT PRSN_NBR FROM PRSN_NTE WHERE PRSN_NBR = ?", anna.getPersonNumber()));
		assertEquals(1, dao.findBorrowerBySurname("bianchi").size());
		// A null date makes the purge fail with SQLException.
		assertThrows(SQLException.class, () -> dao.deleteBorrowersWithEndCirculationBeforeGivenDate(null));
	}

	@Test
	void keepsTheRfidTagOfAPerson() throws Exception {
		// A blank tag is not stored: no entry exists afterwards and getRfid returns null.
		dao.createRfidEntry(anna.getPersonNumber(), 1, "   ");
		assertFalse(dao.existsRfidEntry(anna.getPersonNumber(), 1));
		assertNull(dao.getRfid(anna.getPersonNumber(), 1));
		dao.createRfidEntry(anna.getPersonNumber(), 1, "E0040100");
		assertTrue(dao.existsRfidEntry(anna.getPersonNumber(), 1));
		assertEquals("E0040100", dao.getRfid(anna.getPersonNumber(), 1));
		// Creating the same tag again still leaves one row for the person.
		dao.createRfidEntry(anna.getPersonNumber(), 1, "E0040100");
		assertEquals(1L, value("SELECT COUNT(*) FROM RFID.ACCOUNTUTENTIFINALI WHERE PRSN_NBR = ?", anna.getPersonNumber()));
		List<Person> found = dao.findPersonByTagId("E0040100");
		assertEquals(anna.getPersonNumber(), found.get(0).getPersonNumber());
		// The barcode is compared after trim, so padding in the stored column does not matter.
		assertEquals("111", found.get(0).getCirculation().getBarcode().trim());
		assertTrue(dao.findPersonByTagId("E0040199").isEmpty());
	}
}
