/*
 * Immutable value for one weekday's hours: the constructor sets all seventeen final fields once,
 * in declaration order, and only getters follow, so a changed day means a new object. Each of the
 * three periods is a closed flag plus opening and closing hours and minutes kept as separate ints,
 * and the class checks none of them.
 */
package com.welrelin.weloan.shared.model;

import java.io.Serializable;

/**
 * The opening hours of one day of the week in three periods (morning, afternoon, evening), each
 * either closed or open from hours:minutes to hours:minutes, with the time overnight loans are due.
 */
public class DailyLibraryHoursExt implements Serializable {

	private static final long serialVersionUID = -2902157763318460573L;

	private final int dayOfTheWeek;
	/**
	 * A closed flag does not clear its period's times: with morningClosed true, the four morning
	 * ints still hold whatever was passed, so readers must test the flag before using them.
	 */
	private final boolean morningClosed;
	private final int openingMorningHours;
	/**
	 * Hours and minutes are kept apart and unchecked, so 9 and 0 mean 9:00, but a minute value of
	 * 75 is stored just the same.
	 */
	private final int openingMorningMinutes;
	private final int closingMorningHours;
	private final int closingMorningMinutes;
	private final boolean afternoonClosed;
	private final int openingAfternoonHours;
	private final int openingAfternoonMinutes;
	private final int closingAfternoonHours;
	private final int closingAfternoonMinutes;
	private final boolean eveningClosed;
	private final int openingEveningHours;
	private final int openingEveningMinutes;
	private final int closingEveningHours;
	private final int closingEveningMinutes;
	private final int overnightLoansDue;

	/**
	 * Arguments follow the fields exactly, and all seventeen are ints or booleans in long runs, so
	 * swapping two still compiles. LibraryDAOTest's day helper passes 9, 0, 13, 0 for a morning of
	 * 9:00 to 13:00, then false, 14, 30, 18, 5 for an afternoon of 14:30 to 18:05.
	 */
	public DailyLibraryHoursExt(int dayOfTheWeek, boolean morningClosed, int openingMorningHours, int openingMorningMinutes, int closingMorningHours, int closingMorningMinutes, boolean afternoonClosed, int openingAfternoonHours, int openingAfternoonMinutes, int closingAfternoonHours, int closingAfternoonMinutes, boolean eveningClosed, int openingEveningHours, int openingEveningMinutes, int closingEveningHours, int closingEveningMinutes, int overnightLoansDue) {
		this.dayOfTheWeek = dayOfTheWeek;
		this.morningClosed = morningClosed;
		this.openingMorningHours = openingMorningHours;
		this.openingMorningMinutes = openingMorningMinutes;
		this.closingMorningHours = closingMorningHours;
		this.closingMorningMinutes = closingMorningMinutes;
		this.afternoonClosed = afternoonClosed;
		this.openingAfternoonHours = openingAfternoonHours;
		this.openingAfternoonMinutes = openingAfternoonMinutes;
		this.closingAfternoonHours = closingAfternoonHours;
		this.closingAfternoonMinutes = closingAfternoonMinutes;
		this.eveningClosed = eveningClosed;
		this.openingEveningHours = openingEveningHours;
		this.openingEveningMinutes = openingEveningMinutes;
		this.closingEveningHours = closingEveningHours;
		this.closingEveningMinutes = closingEveningMinutes;
		this.overnightLoansDue = overnightLoansDue;
	}

	public int getDayOfTheWeek() {
		return dayOfTheWeek;
	}

	public boolean isMorningClosed() {
		return morningClosed;
	}

	public int getOpeningMorningHours() {
		return openingMorningHours;
	}

	public int getOpeningMorningMinutes() {
		return openingMorningMinutes;
	}

	public int getClosingMorningHours() {
		return closingMorningHours;
	}

	public int getClosingMorningMinutes() {
		return closingMorningMinutes;
	}

	public boolean isAfternoonClosed() {
		return afternoonClosed;
	}

	public int getOpeningAfternoonHours() {
		return openingAfternoonHours;
	}

	public int getOpeningAfternoonMinutes() {
		return openingAfternoonMinutes;
	}

	public int getClosingAfternoonHours() {
		return closingAfternoonHours;
	}

	public int getClosingAfternoonMinutes() {
		return closingAfternoonMinutes;
	}

	public boolean isEveningClosed() {
		return eveningClosed;
	}

	public int getOpeningEveningHours() {
		return openingEveningHours;
	}

	public int getOpeningEveningMinutes() {
		return openingEveningMinutes;
	}

	public int getClosingEveningHours() {
		return closingEveningHours;
	}

	public int getClosingEveningMinutes() {
		return closingEveningMinutes;
	}

	public int getOvernightLoansDue() {
		return overnightLoansDue;
	}

}
