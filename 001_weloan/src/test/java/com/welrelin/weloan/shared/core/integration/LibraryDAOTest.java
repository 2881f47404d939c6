/*
 * Tests LibraryDAO on libraries and branches, weekly opening hours, closure dates and general
 * settings, each against a fresh database seeded with three organisations. It also runs
 * DailyLibraryHours validation directly, without the database.
 */
package com.welrelin.weloan.shared.core.integration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welrelin.weloan.logic.core.model.ClosureDate;
import com.welrelin.weloan.logic.core.model.LibraryGeneralSettings;
import com.welrelin.weloan.shared.integration.NoSuchRecordException;
import com.welrelin.weloan.shared.model.DailyLibraryHours;
import com.welrelin.weloan.shared.model.DailyLibraryHoursExt;
import com.welrelin.weloan.shared.model.Library;
import com.welrelin.weloan.shared.model.LibraryHoursSettings;

import java.sql.SQLException;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Libraries and branches, opening hours, closure dates, general settings. */
class LibraryDAOTest extends DaoTestSupport {

	private LibraryDAO dao;

	@BeforeEach
	void libraries() throws SQLException {
		dao = new LibraryDAO(datasource);
		exec("INSERT INTO ORG_NME (ORG_NBR, ORG_FR_NME, ORG_ENG_NME) VALUES (1, 'Civica', 'City'), (2, 'Borgo', 'Borough'), (3, 'Lingotto', 'Lingotto')");
		// All three organisations name 1 as their parent, including 1 itself; only 1 and 2 get a
		// LIB row, so organisation 3 has no symbol code.
		exec("INSERT INTO ORG_HRCHY (ORG_NBR, PARNT_ORG_NBR) VALUES (1, 1), (2, 1), (3, 1)");
		exec("INSERT INTO LIB (ORG_NBR, LIB_SMBL_CDE) VALUES (1, 'TO0001'), (2, 'TO0002')");
	}

	@Test
	void describesLibrariesAndBranches() throws Exception {
		List<Library> mains = dao.getMainLibraries();
		assertEquals(1, mains.size());
		assertEquals("Civica", mains.get(0).getItalianName());
		assertEquals(2, dao.getBranches(1).size());
		assertTrue(dao.isMainLibrary(1));
		assertFalse(dao.isMainLibrary(2));

		// The branch's parent comes back as a filled Library with number and Italian name, not
		// just an id.
		Library branch = dao.getLibraryDetail(2);
		assertEquals("Borough", branch.getEnglishName());
		assertEquals(1, branch.getParentOrg().getId());
		assertEquals("Civica", branch.getParentOrg().getItalianName());
		// The main library of branch 2 comes back with number 1 but with symbol code TO0002, which
		// is the branch's own code.
		Library main = dao.getMainLibraryByBranch(2);
		assertEquals(1, main.getId());
		assertEquals("TO0002", main.getSymbolCode());
		assertEquals(2, dao.getLibraryIdBySymbolCode("TO0002"));
		assertEquals("TO0001", dao.getSymbolCode(1));

		PersonDAO people = new PersonDAO(datasource);
		int anna = PersonDAOFindTest.borrower(people, "Anna", "Rossi", "111").getPersonNumber();
		assertEquals(1, dao.getMainLibraryByBorrower(anna).getId());

		// The three rows share type code 7 and differ only in medium code, which alone decides
		// whether a value lands in the email, web or phone field.
		exec("INSERT INTO ORG_CMCTN (ORG_NBR, ORG_CMCTN_NBR, ORG_CMCTN_TYP_CDE, ORG_CMCTN_MDM_TYP_CDE) VALUES "
				+ "(1, 'civica@example.org', 7, 11), (1, 'www.civica.example.org', 7, 4), (1, '011 123', 7, 7)");
		exec("INSERT INTO ORG_PSTL_ADR (ORG_NBR, ORG_PSTL_ADR_TYP_CDE, PSTL_ADR_ST_NME, PSTL_ADR_ST_NBR, PSTL_ADR_PSTL_CDE, PSTL_ADR_CTY_NME, ADR_PROV_TRTRY_STATE_CDE) "
				+ "VALUES (1, 7, 'Via Po', '5', '10100', 'Torino', 'TO')");
		exec("INSERT INTO LIB_SETNG (ORG_NBR, LIB_OVR_NGHT_TME_CNT, LIB_MAIL_DELAY_TME_CNT) VALUES (1, 3, 15)");
		Library library = new Library(1);
		dao.injectAbbreviation(library);
		dao.injectCommunicationDetails(library);
		dao.injectMailAndWebDetails(library);
		assertEquals("TO0001", library.getAbbreviation());
		assertEquals("Via Po 5", library.getStreetAndNumber());
		assertEquals("011 123", library.getPhoneNumber());
		assertEquals("civica@example.org", library.getEmail());
		assertEquals("www.civica.example.org", library.getWeb());
		// a branch without a mail of its own gives its main library's
		assertEquals("civica@example.org", dao.getBranchMail(2));
		assertEquals(15, dao.getMailDelay(1));
		// An empty day array is enough, because the inject call takes the overnight setting from
		// LIB_SETNG.
		LibraryHoursSettings settings = new LibraryHoursSettings(new DailyLibraryHours[0]);
		dao.injectMailDelayAndOvernightLoanInfo(settings, 1);
		assertEquals(3, settings.getConvertToOvernightLoanAfter());
	}

	@Test
	void unknownLibrariesAreReported() throws Exception {
		// Missing data throws NoSuchRecordException: an unknown number, code or borrower, branch 3
		// without a LIB row, and a mail delay with either no settings row or a NULL delay.
		assertThrows(NoSuchRecordException.class, () -> dao.getLibraryDetail(9));
		assertThrows(NoSuchRecordException.class, () -> dao.getMainLibraryByBranch(3));
		assertThrows(NoSuchRecordException.class, () -> dao.getLibraryIdBySymbolCode("XX"));
		assertThrows(NoSuchRecordException.class, () -> dao.getMainLibraryByBorrower(9));
		assertThrows(NoSuchRecordException.class, () -> dao.getMailDelay(1));
		exec("INSERT INTO LIB_SETNG (ORG_NBR, LIB_OVR_NGHT_TME_CNT) VALUES (1, 3)");
		assertThrows(NoSuchRecordException.class, () -> dao.getMailDelay(1));
		// These two lookups report absence by returning null instead: the symbol code of 3, and
		// the mail of 1, which has no communication rows here.
		assertNull(dao.getSymbolCode(3));
		assertNull(dao.getBranchMail(1));
	}

	/**
	 * Each day built here closes the morning at 13:00, opens the afternoon from 14:30 to 18:05,
	 * marks the evening closed and has overnight loans due 2; only the weekday and the morning
	 * opening vary.
	 */
	private static DailyLibraryHoursExt day(int weekday, boolean morningClosed, int openHours, int openMinutes) {
		return new DailyLibraryHoursExt(weekday, morningClosed, openHours, openMinutes, 13, 0, false, 14, 30, 18, 5, true, 0, 0, 0, 0, 2);
	}

	@Test
	void keepsOpeningHours() throws Exception {
		// The second call saves only day 1, yet both days remain and day 1 now opens at 8:45, so
		// saving updates day by day rather than replacing the week.
		dao.createWeeklySettings(List.of(day(1, false, 9, 0), day(2, true, 0, 0)), 1);
		dao.createWeeklySettings(List.of(day(1, false, 8, 45)), 1);
		List<DailyLibraryHoursExt> extended = dao.getLibraryDailySettingsWithExtension(1);
		assertEquals(2, extended.size());
		assertEquals(8, extended.get(0).getOpeningMorningHours());
		assertEquals(45, extended.get(0).getOpeningMorningMinutes());
		assertTrue(extended.get(1).isMorningClosed());
		assertEquals(2, extended.get(1).getOvernightLoansDue());

		// The plain view keeps one range per day as two-digit strings: day 1 runs from 08:45 to
		// the end of its afternoon at 18:05, since its evening is closed, and day 2, with its
		// morning closed, opens at 14.
		List<DailyLibraryHours> days = dao.getLibraryDailySettings(1);
		assertEquals("08", days.get(0).getOpeningTimeHour());
		assertEquals("45", days.get(0).getOpeningTimeMinutes());
		assertEquals("18", days.get(0).getClosingTimeHour());
		assertEquals("05", days.get(0).getClosingTimeMinutes());
		assertEquals("14", days.get(1).getOpeningTimeHour());

		// The second call overwrites the first, so the mail delay reads 20.
		dao.createOrUpdateLibrarySettings(1, 3, 15, "1");
		dao.createOrUpdateLibrarySettings(1, 4, 20, "1");
		assertEquals(20, dao.getMailDelay(1));
		dao.deleteWeeklySettings(1);
		assertTrue(dao.getLibraryDailySettings(1).isEmpty());
		assertTrue(dao.getLibraryDailySettingsWithExtension(1).isEmpty());
	}

	@Test
	void validatesDailyHours() {
		// Times are hhmm numbers, so good reads as 9:00-13:00, 14:30-18:00 and 19:00-22:00.
		// overlapping closes its morning at 15:00, after its afternoon opens at 14:30, and
		// badMinutes differs from good only by 75 closing minutes.
		DailyLibraryHours good = new DailyLibraryHours(1, 900, 1300, 1430, 1800, 1900, 2200, 0);
		DailyLibraryHours closed = new DailyLibraryHours(2, 0, 0, 0, 0, 0, 0, 0);
		DailyLibraryHours overlapping = new DailyLibraryHours(3, 900, 1500, 1430, 1800, 1900, 2200, 0);
		DailyLibraryHours badMinutes = new DailyLibraryHours(4, 900, 1300, 1430, 1800, 1900, 2200, 0);
		badMinutes.setClosingTimeMinutes("75");
		// a period left at 00:00-00:00 is not in use
		DailyLibraryHours noEvening = new DailyLibraryHours(5, 830, 1205, 1400, 0, 0, 1845, 0);
		DailyLibraryHours morningOnly = new DailyLibraryHours(6, 830, 0, 0, 0, 0, 1205, 0);
		DailyLibraryHours noMorning = new DailyLibraryHours(7, 1400, 0, 0, 1845, 2000, 2215, 0);
		DailyLibraryHours eveningBeforeMorningCloses = new DailyLibraryHours(1, 830, 1500, 0, 0, 1400, 1800, 0);
		DailyLibraryHours closesBeforeOpening = new DailyLibraryHours(2, 900, 0, 0, 0, 0, 800, 0);
		for (DailyLibraryHours day : new DailyLibraryHours[] { good, closed, overlapping, badMinutes, noEvening, morningOnly, noMorning,
				eveningBeforeMorningCloses, closesBeforeOpening }) {
			day.validate();
		}
		assertFalse(good.isWrong());
		assertFalse(closed.isWrong());
		assertTrue(overlapping.isWrong());
		assertTrue(badMinutes.isWrong());
		assertFalse(noEvening.isWrong());
		assertFalse(morningOnly.isWrong());
		assertFalse(noMorning.isWrong());
		assertTrue(eveningBeforeMorningCloses.isWrong());
		assertTrue(closesBeforeOpening.isWrong());
		// One wrong day, as in the second set, makes the whole week fail.
		assertTrue(new LibraryHoursSettings(new DailyLibraryHours[] { good, closed, noEvening, morningOnly, noMorning }).areDailySettingsOk());
		assertFalse(new LibraryHoursSettings(new DailyLibraryHours[] { good, overlapping }).areDailySettingsOk());

		// a day is closed, and its range read, by the periods in use
		DailyLibraryHours afternoonOnly = new DailyLibraryHours(3, 1400, 0, 0, 0, 0, 1845, 0);
		assertFalse(afternoonOnly.isClosed());
		assertTrue(closed.isClosed());
		assertTrue(new LibraryHoursSettings(new DailyLibraryHours[] { good, closed, noEvening, morningOnly, noMorning, afternoonOnly }).isDataOk());
		assertTrue(closesBeforeOpening.isWrongRange());
	}

	@Test
	void keepsClosureDatesOfALibraryAndItsBranches() throws Exception {
		// Closing a day on the main library with its branches reaches branch 3, while closing one
		// on branch 2 does not. getClosureDates keeps only the asked year, so branch 2 lists two
		// of its three days, and the one set through the main library carries flag 1.
		dao.updateThisDayAsClosedOnLibraryAndBranches(date("2026-12-24"), 1);
		dao.updateThisDayAsClosedOnBranch(date("2026-08-14"), 2);
		dao.updateThisDayAsClosedOnBranch(date("2025-12-31"), 2);
		assertTrue(dao.isNotWorkingDay(date("2026-12-24"), 3));
		assertFalse(dao.isNotWorkingDay(date("2026-08-14"), 3));
		List<ClosureDate> branchDates = dao.getClosureDates(2, 2026);
		assertEquals(2, branchDates.size());
		assertEquals(1, branchDates.stream().filter(d -> d.getDay().equals(date("2026-12-24"))).findFirst().get().getFlag());

		// Opening the day on branch 3 leaves branch 2 closed; opening it on the library and its
		// branches clears it everywhere, leaving branch 2 with only its own day.
		dao.updateThisDayAsOpenOnBranch(date("2026-12-24"), 3);
		assertFalse(dao.isNotWorkingDay(date("2026-12-24"), 3));
		assertTrue(dao.isNotWorkingDay(date("2026-12-24"), 2));
		dao.updateThisDayAsOpenOnLibraryAndBranches(date("2026-12-24"), 1);
		assertFalse(dao.isNotWorkingDay(date("2026-12-24"), 1));
		assertEquals(1, dao.getClosureDates(2, 2026).size());
		assertTrue(dao.getClosureDates(1, 2027).isEmpty());
	}

	@Test
	void keepsGeneralSettings() throws Exception {
		assertThrows(NoSuchRecordException.class, () -> dao.getLibraryGeneralSettings(1));
		// A sort order type left unset reads back as null, so it is kept as a nullable Integer and
		// stored as NULL.
		LibraryGeneralSettings settings = new LibraryGeneralSettings(true, false, true, false);
		settings.setFirstSortOrderType(2);
		dao.createOrUpdateLibraryGeneralSettings(1, settings);
		LibraryGeneralSettings stored = dao.getLibraryGeneralSettings(1);
		assertTrue(stored.isTrackingIndicatorEnabled());
		assertFalse(stored.isChargeOutAndRenewalsStatisticsEnabled());
		assertEquals(2, stored.getFirstSortOrderType());
		assertNull(stored.getSecondSortOrderType());

		settings.setFirstSortOrderType(null);
		settings.setBorrowerStatisticsEnabled(true);
		// The second save updates the same library's settings: the new borrower flag is kept, and
		// the first sort order, now null, reads back null.
		dao.createOrUpdateLibraryGeneralSettings(1, settings);
		stored = dao.getLibraryGeneralSettings(1);
		assertTrue(stored.isBorrowerStatisticsEnabled());
		assertNull(stored.getFirstSortOrderType());
	}
}
