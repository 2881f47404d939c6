/*
 * Checks the model behaviour that lists and forms rely on: how status summaries and holds sort,
 * when copies and the requests wrapping them are equal, and that shipping dates and section
 * contents round-trip. Each test builds model objects directly, with no database.
 */
package com.welrelin.weloan.shared.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welrelin.weloan.logic.core.model.StatusSummary;
import com.welrelin.weloan.shared.model.ill.RequestObject;
import com.welrelin.weloan.shared.model.ill.Shipping;
import com.welrelin.weloan.shared.model.rfid.Section;
import com.welrelin.weloan.shared.model.rfid.Structure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The ordering, equality and defaults of the model that lists and forms rest on. */
class ModelOrderAndEqualityTest {

	@Test
	void sortsStatusSummariesAndMixedHoldsConsistently() {
		List<StatusSummary> summaries = new ArrayList<StatusSummary>();
		// The barcodes mix non-numeric text, leading spaces and a null, so the sort must handle
		// all of them without throwing.
		for (String barcode : new String[] { "x", "  12", null, "7" }) {
			StatusSummary summary = new StatusSummary();
			summary.setBarcode(barcode);
			summaries.add(summary);
		}
		Collections.sort(summaries);
		// Plain String order would put "  12" first, because a space sorts before any digit, so
		// "7" leading shows the summaries are not ordered as raw text.
		assertEquals("7", summaries.get(0).getBarcode());
		assertEquals("  12", summaries.get(1).getBarcode());

		Hold regular = new Hold(1, 0, 0, 5, null, null, 2, Hold.TITLE_HOLD);
		regular.setCreationDate(new Date(3000));
		Hold timed = new Hold(1, 0, 0, 6, new Date(1000), new Date(9000), 2, Hold.TITLE_TIME_HOLD);
		timed.setCreationDate(new Date(4000));
		List<Hold> holds = new ArrayList<Hold>(Arrays.asList(regular, timed));
		Collections.sort(holds);
		// The timed hold was created later (4000 against 3000) yet sorts first, so creation date
		// alone does not decide the order.
		assertSame(timed, holds.get(0));
		assertTrue(regular.compareTo(timed) > 0);
	}

	@Test
	void copiesAndRequestsEqualTheirOwnKind() {
		AmicusCopy unnumbered = new AmicusCopy();
		List<AmicusCopy> copies = new ArrayList<AmicusCopy>(Arrays.asList(unnumbered));
		// contains relies on equals, so a copy with no id set must still equal itself.
		assertTrue(copies.contains(unnumbered));
		AmicusCopy numbered = new AmicusCopy();
		numbered.setCopyIdNumber(4);
		assertFalse(unnumbered.equals(numbered));

		AmicusCopy sameCopy = new AmicusCopy();
		sameCopy.setCopyIdNumber(4);
		RequestObject request = new RequestObject(numbered);
		assertTrue(request.equals(request));
		// Two distinct copies that share id 4 give equal requests, so request equality follows the
		// copies, not object identity.
		assertTrue(request.equals(new RequestObject(sameCopy)));
		assertFalse(request.equals(new RequestObject(unnumbered)));
	}

	@Test
	void keepsAGivenExpiryDateAndTakesStructuresIntoANewSection() {
		Shipping shipping = new Shipping();
		Date expiry = new Date(86400000L);
		shipping.setExpiryDate(expiry);
		assertEquals(expiry, shipping.getExpiryDate());

		Section section = new Section(1, "Ground floor", null);
		Structure shelf = new Structure(2, 1, "Shelf A", "T-1");
		section.add(shelf);
		assertEquals(List.of(shelf), section.getStructures());
		// add also links the shelf back to its section, which was built with null as its third
		// argument.
		assertSame(section, shelf.getParentSection());
	}
}
