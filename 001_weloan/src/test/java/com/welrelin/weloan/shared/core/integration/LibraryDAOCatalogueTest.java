/*
 * Tests the catalogue lookups of LibraryDAO against a fresh database: shelflists, sections,
 * inventory, loan and borrower types, and a library's online services. Every test starts from the
 * shelflist types and shelflists inserted before it, and checks results both through the DAO and
 * by direct queries.
 */
package com.welrelin.weloan.shared.core.integration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welrelin.weloan.shared.integration.NoSuchRecordException;
import com.welrelin.weloan.shared.model.AmicusCopy;
import com.welrelin.weloan.shared.model.ValueLabelElement;

import java.sql.SQLException;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Shelflists and sections, inventory, loan and borrower types, online services. */
class LibraryDAOCatalogueTest extends DaoTestSupport {

	private LibraryDAO dao;

	@BeforeEach
	void catalogue() throws SQLException {
		dao = new LibraryDAO(datasource);
		exec("INSERT INTO T_SHLF_LIST_TYP (TBL_VLU_CDE, TBL_SHRT_FR_TXT, TBL_SEQ_NBR) VALUES ('A', 'Collocazione', 1), ('B', 'Ingresso', 2)");
		// Shelflists 10 and 11 are type A of organisation 1, 12 is type B of organisation 1, and
		// 13 is type A of organisation 2, so each filter below has a row to exclude.
		exec("INSERT INTO SHLF_LIST (SHLF_LIST_KEY_NBR, ORG_NBR, SHLF_LIST_TYP_CDE, SHLF_LIST_SRT_FORM) VALUES "
				+ "(10, 1, 'A', 'ARTE 700'), (11, 1, 'A', 'STORIA 900'), (12, 1, 'B', 'ARCHIVIO'), (13, 2, 'A', 'ARTE 710')");
	}

	private static List<String> labels(List<ValueLabelElement> elements) {
		return elements.stream().map(ValueLabelElement::getLabel).toList();
	}

	@Test
	void listsShelflistsSectionsAndCollocationTypes() throws Exception {
		// Only 10 and 11 pass: 12 fails on type and 13 on organisation.
		assertEquals(List.of("ARTE 700", "STORIA 900"), labels(dao.getLibraryShelflist(1, "A")));
		// The name ART matches only ARTE 700, and the value carried is the key number as a string.
		List<ValueLabelElement> byName = dao.getLibraryShelflistByName(1, "A", "ART");
		assertEquals(1, byName.size());
		assertEquals("10", byName.get(0).getValue());
		assertEquals(List.of("Collocazione", "Ingresso"), labels(dao.getLibraryCollocationTypes()));
		assertEquals("A", dao.getLibraryCollocationTypes().get(0).getValue());
		assertEquals(List.of("Collocazione", "Ingresso"), labels(dao.findShelflist()));

		// Language codes 5 and 6 give section 3 two labels, so findSections has to filter on
		// language.
		exec("INSERT INTO LCTN_VW (LCTN_NBR, ORG_NBR, LNG_CDE, LBL_STR_TXT, TBL_SEQ_NBR) VALUES (4, 1, 5, 'Ragazzi', 2), (3, 1, 5, 'Adulti', 1), (3, 1, 6, 'Adults', 1)");
		assertEquals(List.of("Adulti", "Ragazzi"), labels(dao.findSections(1, 5)));
		assertEquals("Adults", dao.findSectionName(3, 6));
		assertThrows(NoSuchRecordException.class, () -> dao.findSectionName(9, 5));
	}

	@Test
	void takesInventoryOfCopies() throws Exception {
		// Barcodes are stored padded to fourteen characters, the way a CHAR column holds them; the
		// assertion below expects them back without the blanks.
		exec("INSERT INTO CPY_ID (CPY_ID_NBR, BIB_ITM_NBR, BRCDE_NBR, SHLF_LIST_KEY_NBR, ORG_NBR, LOAN_PRD_CDE) VALUES "
				+ "(100, 50, '900100        ', 10, 1, 1), (101, 51, '900101        ', 11, 1, 2), (102, 52, '900102        ', 13, 2, 1)");
		assertEquals(2, dao.getInventoryItems(1, 0, null, null).size());
		// Empty bounds act like null ones: loan period 2 alone leaves copy 101.
		assertEquals(1, dao.getInventoryItems(1, 2, "", "").size());
		List<AmicusCopy> inRange = dao.getInventoryItems(1, 1, "10", "10");
		assertEquals(1, inRange.size());
		assertEquals(50, inRange.get(0).getAmicusNumber());
		assertEquals("900100", inRange.get(0).getBarcodeNumber());

		// Copy 100 is expected, 900101 is scanned and 999999 matches no copy. After two identical
		// calls there is one request row for copy 100 and one physical inventory row, for copy 101
		// with organisation 3 from the last argument, so repeated calls add no rows and unknown
		// barcodes are dropped.
		dao.addInventoryItems(inRange, List.of("900101", "999999"), 1, 3);
		dao.addInventoryItems(inRange, List.of("900101"), 1, 3);
		// H2 returns COUNT(*) as a Long, hence the cast through Number.
		assertEquals(1L, ((Number) value("SELECT COUNT(*) FROM CIRTN_INVTY_RQST WHERE CPY_ID_NBR = 100")).longValue());
		assertEquals(1L, ((Number) value("SELECT COUNT(*) FROM CIRTN_PHSCL_INVTY")).longValue());
		assertEquals(3, value("SELECT ORG_NBR FROM CIRTN_PHSCL_INVTY WHERE CPY_ID_NBR = 101"));
	}

	@Test
	void listsLoanAndBorrowerTypes() throws Exception {
		exec("INSERT INTO T_LOAN_PRD (TBL_VLU_CDE, TBL_LNG_FR_TXT) VALUES (1, 'Prestito ordinario'), (2, 'Consultazione'), (3, 'Breve')");
		exec("INSERT INTO S_LOAN_ORG_PRD (ORG_NBR, LOAN_TYP, TIME_HOLD_IND) VALUES (1, 1, 1), (0, 3, 1), (1, 2, 0), (2, 2, 1), (1, 9, 1)");
		exec("INSERT INTO T_PRSN_CIRTN_TYP (TBL_VLU_CDE, TBL_SHRT_FR_TXT) VALUES (4, 'Adulto'), (5, 'Ragazzo')");
		exec("INSERT INTO S_PRSN_ORG_CIRTN (ORG_NBR, PRSN_CIRTN_TYP, TIME_HOLD_IND) VALUES (1, 5, 1), (1, 4, 0)");
		assertEquals(List.of("Breve", "Consultazione", "Prestito ordinario"), labels(dao.findLoanTypes()));
		assertEquals(List.of("Consultazione", "Prestito ordinario"), labels(dao.findLoanTypesByBranch(1)));
		// Hold-indicator loan types come back as strings: 1 from organisation 1, and 3, which is
		// set only under organisation 0 yet counts. Type 2 has indicator 0, and type 9, which has
		// no T_LOAN_PRD row, is left out.
		assertEquals(List.of("1", "3"), dao.getLoanTypesWithHoldIndicatorSet(1));
		assertEquals(List.of(5), dao.getBorrowerTypesWithHoldIndicatorSet(1));
		assertTrue(dao.getBorrowerTypesWithHoldIndicatorSet(2).isEmpty());
	}

	@Test
	void keepsOnlineServicesOfALibrary() throws Exception {
		// With no row, the flag reads false and the email an empty string. After a save with a
		// null email it reads null instead, and the count shows that both saves share one row.
		assertFalse(dao.isOnlineServices(1));
		assertEquals("", dao.getEmailFromOnlineServices(1));
		dao.createOrUpdateOnlineService("prestiti@example.org", true, 1);
		assertTrue(dao.isOnlineServices(1));
		assertEquals("prestiti@example.org", dao.getEmailFromOnlineServices(1));
		dao.createOrUpdateOnlineService(null, false, 1);
		assertFalse(dao.isOnlineServices(1));
		assertNull(dao.getEmailFromOnlineServices(1));
		assertEquals(1L, ((Number) value("SELECT COUNT(*) FROM CUSTOM.ONL_SRVC_ACT")).longValue());
	}
}
