/*
 * Holds one weekday's opening hours as up to three periods (morning, afternoon, evening), each
 * boundary kept as a two-digit hour string and a two-digit minute string. The constructors take
 * times as HHMM integers such as 930 or 1745, and private converters split each integer into its
 * string pair. The eight-argument constructor picks which periods to fill from the first opening
 * time alone. Setters change the strings directly afterwards. isClosed and isWrongRange read the
 * strings as they stand, while validate parses them back to numbers and stores its verdict in a
 * flag that isWrong returns, so validate must run after the last change.
 */
package com.welrelin.weloan.shared.model;

import java.io.Serializable;

/**
 * DailyLibraryHours
 * <p>
 * Describe when the library is open during one day of the week
 */
public final class DailyLibraryHours implements Serializable
{

	private static final long serialVersionUID = 1480414076513022002L;

	/**
	 * Stored as given and never checked against any range.
	 */
	private final int dayOfTheWeek;

	/**
	 * Every boundary starts at "00"; a boundary left at "00"/"00" is treated as not in use by
	 * isClosed, isWrongRange and validate.
	 */
	private String openingTimeHour = "00";
	private String openingTimeMinutes = "00";

	private String closingMorningTimeHour = "00";
	private String closingMorningTimeMinutes = "00";

	private String openingAfternoonTimeHour = "00";
	private String openingAfternoonTimeMinutes = "00";

	private String closingAfternoonTimeHour = "00";
	private String closingAfternoonTimeMinutes = "00";

	private String openingEveningTimeHour = "00";
	private String openingEveningTimeMinutes = "00";

	private String closingTimeHour = "00";
	private String closingTimeMinutes = "00";

	/**
	 * Stored and returned as given; nothing in this class reads it.
	 */
	private int overnightLoansDue;

	/**
	 * Written only by validate and read by isWrong; it stays false until validate runs, and no
	 * setter updates it.
	 */
	private boolean wrong;

	public DailyLibraryHours(int dayOfTheWeek)
	{
		this.dayOfTheWeek = dayOfTheWeek;
	}

	/**
	 * Only the first opening and the final closing are filled, so the day reads as one stretch
	 * with the middle boundaries at "00"; for example (d, 900, 1800, n) gives 09:00 to 18:00.
	 */
	public DailyLibraryHours(int dayOfTheWeek, int openingTime, int closingTime, int overnightLoansDue)
	{
		this.dayOfTheWeek = dayOfTheWeek;
		convertOpeningTimeToString(openingTime);
		convertClosingTimeToString(closingTime);
		this.overnightLoansDue = overnightLoansDue;
	}

	/**
	 * The day's final closing always comes in closingTimeEvening and is moved to the last period
	 * in use; closingTimeMorning and closingTimeAfternoon are read only when a later period
	 * follows them.
	 */
	public DailyLibraryHours(int dayOfTheWeek, int openingTimeMorning, int closingTimeMorning, int openingTimeAfternoon, int closingTimeAfternoon,
							 int openingTimeEvening, int closingTimeEvening, int overnightLoansDue)
	{

		this.dayOfTheWeek = dayOfTheWeek;
		// A first opening of zero clears every boundary through closure.
		if (openingTimeMorning == 0)  //Case closing
		{

			closure();
		}
		else if (openingTimeMorning <= 1200 && openingTimeMorning > 500)
		{ //Case morning opening
			// Openings from 501 to 1200 start the day in the morning. For example (d, 900, 1200,
			// 1400, 0, 0, 1800, n) has no evening opening but an afternoon one, so the morning
			// runs 09:00 to 12:00 and the afternoon runs 14:00 to 18:00, taking its closing from
			// closingTimeEvening.
			convertOpeningTimeToString(openingTimeMorning);
			// With an evening period, all six times are used as given.
			if (openingTimeEvening != 0)
			{
				convertClosingMorningTimeToString(closingTimeMorning);
				convertOpeningAfternoonTimeToString(openingTimeAfternoon);
				convertClosingAfternoonTimeToString(closingTimeAfternoon);
				convertOpeningEveningTimeToString(openingTimeEvening);
				convertClosingTimeToString(closingTimeEvening);
			}
			else
			{
				if (openingTimeAfternoon != 0)
				{
					convertClosingMorningTimeToString(closingTimeMorning);
					convertOpeningAfternoonTimeToString(openingTimeAfternoon);
					convertClosingAfternoonTimeToString(closingTimeEvening);
					convertOpeningEveningTimeToString(0);
					convertClosingTimeToString(0);
				}
				else
				{
					// Only a morning period is in use, so its closing is taken from
					// closingTimeEvening.
					convertClosingMorningTimeToString(closingTimeEvening);
					convertOpeningAfternoonTimeToString(0);
					convertClosingAfternoonTimeToString(0);
					convertOpeningEveningTimeToString(0);
					convertClosingTimeToString(0);
				}
			}
		}
		else if (openingTimeMorning <= 1800 && openingTimeMorning > 1200)
		{ //Case afternoon opening
			// Openings from 1201 to 1800 start the day in the afternoon: the first argument
			// becomes the afternoon opening, the morning stays at 00:00 and closingTimeMorning is
			// ignored.
			convertOpeningAfternoonTimeToString(openingTimeMorning);
			convertOpeningTimeToString(0);
			convertClosingMorningTimeToString(0);
			if (openingTimeEvening != 0)
			{
				convertClosingAfternoonTimeToString(closingTimeAfternoon);
				convertOpeningEveningTimeToString(openingTimeEvening);
				convertClosingTimeToString(closingTimeEvening);
			}
			else
			{
				convertClosingAfternoonTimeToString(closingTimeEvening);
				convertOpeningEveningTimeToString(0);
				convertClosingTimeToString(0);
			}
		}
		else if (openingTimeMorning > 1800)
		{ //Case evening opening
			// Openings after 1800 make the day a single evening period, from the first argument to
			// closingTimeEvening; the other time arguments are ignored.
			convertOpeningEveningTimeToString(openingTimeMorning);
			convertClosingTimeToString(closingTimeEvening);
			convertOpeningAfternoonTimeToString(0);
			convertClosingAfternoonTimeToString(0);
			convertOpeningTimeToString(0);
			convertClosingMorningTimeToString(0);
		}
		// A first opening from 1 to 500, or below zero, matches none of the branches above, so
		// every boundary keeps its "00" default and the day reads as closed; overnightLoansDue is
		// stored in every case.
		this.overnightLoansDue = overnightLoansDue;
	}

	/**
	 * Resets all six boundaries to "00"/"00", the state isClosed reports as closed and validate
	 * accepts.
	 */
	private void closure()
	{
		convertOpeningTimeToString(0);
		convertClosingMorningTimeToString(0);
		convertOpeningAfternoonTimeToString(0);
		convertClosingAfternoonTimeToString(0);
		convertOpeningEveningTimeToString(0);
		convertClosingTimeToString(0);
	}

	public int getOvernightLoansDue()
	{
		return overnightLoansDue;
	}

	/**
	 * Splits an HHMM integer by its number of characters. Four give "17","45" for 1745; three give
	 * "09","30" for 930 by adding a leading zero; one (0 to 9) gives "00","00". Other lengths,
	 * such as two for 30, match no case and leave the fields unchanged. The five other converters
	 * apply the same rule to their own pair of fields.
	 */
	private void convertOpeningTimeToString(int openingTime)
	{
		String time = String.valueOf(openingTime);
		switch (time.length())
		{
			case 4:
				openingTimeHour = time.substring(0, 2);
				openingTimeMinutes = time.substring(2);
				break;
			case 3:
				openingTimeHour = "0" + time.charAt(0);
				openingTimeMinutes = time.substring(1);
				break;
			case 1:
				openingTimeHour = "00";
				openingTimeMinutes = "00";
				break;
		}
	}

	private void convertOpeningAfternoonTimeToString(int openingTime)
	{
		String time = String.valueOf(openingTime);
		switch (time.length())
		{
			case 4:
				openingAfternoonTimeHour = time.substring(0, 2);
				openingAfternoonTimeMinutes = time.substring(2);
				break;
			case 3:
				openingAfternoonTimeHour = "0" + time.charAt(0);
				openingAfternoonTimeMinutes = time.substring(1);
				break;
			case 1:
				openingAfternoonTimeHour = "00";
				openingAfternoonTimeMinutes = "00";
				break;
		}
	}

	private void convertOpeningEveningTimeToString(int openingTime)
	{
		String time = String.valueOf(openingTime);
		switch (time.length())
		{
			case 4:
				openingEveningTimeHour = time.substring(0, 2);
				openingEveningTimeMinutes = time.substring(2);
				break;
			case 3:
				openingEveningTimeHour = "0" + time.charAt(0);
				openingEveningTimeMinutes = time.substring(1);
				break;
			case 1:
				openingEveningTimeHour = "00";
				openingEveningTimeMinutes = "00";
				break;
		}
	}

	private void convertClosingAfternoonTimeToString(int openingTime)
	{
		String time = String.valueOf(openingTime);
		switch (time.length())
		{
			case 4:
				closingAfternoonTimeHour = time.substring(0, 2);
				closingAfternoonTimeMinutes = time.substring(2);
				break;
			case 3:
				closingAfternoonTimeHour = "0" + time.charAt(0);
				closingAfternoonTimeMinutes = time.substring(1);
				break;
			case 1:
				closingAfternoonTimeHour = "00";
				closingAfternoonTimeMinutes = "00";
				break;
		}
	}

	private void convertClosingMorningTimeToString(int closingTime)
	{
		String time = String.valueOf(closingTime);
		switch (time.length())
		{
			case 4:
				closingMorningTimeHour = time.substring(0, 2);
				closingMorningTimeMinutes = time.substring(2);
				break;
			case 3:
				closingMorningTimeHour = "0" + time.charAt(0);
				closingMorningTimeMinutes = time.substring(1);
				break;
			case 1:
				closingMorningTimeHour = "00";
				closingMorningTimeMinutes = "00";
				break;
		}
	}

	private void convertClosingTimeToString(int closingTime)
	{
		String time = String.valueOf(closingTime);
		switch (time.length())
		{
			case 4:
				closingTimeHour = time.substring(0, 2);
				closingTimeMinutes = time.substring(2);
				break;
			case 3:
				closingTimeHour = "0" + time.charAt(0);
				closingTimeMinutes = time.substring(1);
				break;
			case 1:
				closingTimeHour = "00";
				closingTimeMinutes = "00";
				break;
		}
	}

	public void setOvernightLoansDue(int overnightLoansDue)
	{
		this.overnightLoansDue = overnightLoansDue;
	}

	public int getDayOfTheWeek()
	{
		return dayOfTheWeek;
	}

	public String getOpeningTimeHour()
	{
		return openingTimeHour;
	}

	/**
	 * Setters store any string with no format check. Call validate again afterwards for isWrong to
	 * reflect the change; its parseInt calls throw NumberFormatException on non-numeric text.
	 */
	public void setOpeningTimeHour(String openingTimeHour)
	{
		this.openingTimeHour = openingTimeHour;
	}

	public String getOpeningTimeMinutes()
	{
		return openingTimeMinutes;
	}

	public void setOpeningTimeMinutes(String openingTimeMinutes)
	{
		this.openingTimeMinutes = openingTimeMinutes;
	}

	public String getClosingTimeHour()
	{
		return closingTimeHour;
	}

	public void setClosingTimeHour(String closingTimeHour)
	{
		this.closingTimeHour = closingTimeHour;
	}

	public String getClosingTimeMinutes()
	{
		return closingTimeMinutes;
	}

	public void setClosingTimeMinutes(String closingTimeMinutes)
	{
		this.closingTimeMinutes = closingTimeMinutes;
	}

	public boolean isClosed()
	{
		// The day counts as closed when none of its three periods is in use, as in the all-"00"
		// state.
		return (openingTimeHour + openingTimeMinutes + closingMorningTimeHour + closingMorningTimeMinutes + openingAfternoonTimeHour
				+ openingAfternoonTimeMinutes + closingAfternoonTimeHour + closingAfternoonTimeMinutes + openingEveningTimeHour
				+ openingEveningTimeMinutes + closingTimeHour + closingTimeMinutes).matches("0*");
	}

	public boolean isWrongRange()
	{
		// Both hour strings have two digits, so a string comparison orders them like numbers: "09"
		// is before "13". Only the hours are compared, and the minutes are not. The day closes with
		// its last period in use: a closing hour left at "00" is passed over.
		String lastClosingHour = !"00".equals(closingTimeHour) ? closingTimeHour
				: !"00".equals(closingAfternoonTimeHour) ? closingAfternoonTimeHour : closingMorningTimeHour;
		// Example: opening hour "14" with a morning closing of "12" and the later closings at "00"
		// gives true. A day opening in the afternoon or evening keeps openingTimeHour at "00",
		// which no two-digit hour sorts below, so the result is false.
		return openingTimeHour.compareTo(lastClosingHour) > 0;
	}

	public String getClosingMorningTimeHour()
	{
		return closingMorningTimeHour;
	}

	public void setClosingMorningTimeHour(String closingMorningTimeHour)
	{
		this.closingMorningTimeHour = closingMorningTimeHour;
	}

	public String getClosingMorningTimeMinutes()
	{
		return closingMorningTimeMinutes;
	}

	public void setClosingMorningTimeMinutes(String closingMorningTimeMinutes)
	{
		this.closingMorningTimeMinutes = closingMorningTimeMinutes;
	}

	public String getOpeningAfternoonTimeHour()
	{
		return openingAfternoonTimeHour;
	}

	public void setOpeningAfternoonTimeHour(String openingAfternoonTimeHour)
	{
		this.openingAfternoonTimeHour = openingAfternoonTimeHour;
	}

	public String getOpeningAfternoonTimeMinutes()
	{
		return openingAfternoonTimeMinutes;
	}

	public void setOpeningAfternoonTimeMinutes(String openingAfternoonTimeMinutes)
	{
		this.openingAfternoonTimeMinutes = openingAfternoonTimeMinutes;
	}

	public String getClosingAfternoonTimeHour()
	{
		return closingAfternoonTimeHour;
	}

	public void setClosingAfternoonTimeHour(String closingAfternoonTimeHour)
	{
		this.closingAfternoonTimeHour = closingAfternoonTimeHour;
	}

	public String getClosingAfternoonTimeMinutes()
	{
		return closingAfternoonTimeMinutes;
	}

	public void setClosingAfternoonTimeMinutes(String closingAfternoonTimeMinutes)
	{
		this.closingAfternoonTimeMinutes = closingAfternoonTimeMinutes;
	}

	public String getOpeningEveningTimeHour()
	{
		return openingEveningTimeHour;
	}

	public void setOpeningEveningTimeHour(String openingEveningTimeHour)
	{
		this.openingEveningTimeHour = openingEveningTimeHour;
	}

	public String getOpeningEveningTimeMinutes()
	{
		return openingEveningTimeMinutes;
	}

	public void setOpeningEveningTimeMinutes(String openingEveningTimeMinutes)
	{
		this.openingEveningTimeMinutes = openingEveningTimeMinutes;
	}

	static final String[] closed = {"00", "00", "00", "00", "00", "00"};

	public void validate()
	{

		// Minutes are parsed on their own for the 0 to 59 check below; hours are never
		// range-checked.
		int openingTimeMinutesM = Integer.parseInt(openingTimeMinutes);
		int closingTimeMinutesM = Integer.parseInt(closingMorningTimeMinutes);
		int openingTimeMinutesA = Integer.parseInt(openingAfternoonTimeMinutes);
		int closingTimeMinutesA = Integer.parseInt(closingAfternoonTimeMinutes);
		int openingTimeMinutesE = Integer.parseInt(openingEveningTimeMinutes);
		int closingTimeMinutesE = Integer.parseInt(closingTimeMinutes);

		// Each hour and minute pair is joined back to HHMM before parsing, so "09" and "30" give
		// 930, and times then compare as plain numbers in the loop below.
		int openingTimeM = Integer.parseInt(openingTimeHour + openingTimeMinutes);
		int closingTimeM = Integer.parseInt(closingMorningTimeHour + closingMorningTimeMinutes);
		int openingTimeA = Integer.parseInt(openingAfternoonTimeHour + openingAfternoonTimeMinutes);
		int closingTimeA = Integer.parseInt(closingAfternoonTimeHour + closingAfternoonTimeMinutes);
		int openingTimeE = Integer.parseInt(openingEveningTimeHour + openingEveningTimeMinutes);
		int closingTimeE = Integer.parseInt(closingTimeHour + closingTimeMinutes);

		int sum = openingTimeM + closingTimeM + openingTimeA + closingTimeA + openingTimeE + closingTimeE;

		// A sum of zero, as in the all-"00" state, means a fully closed day, which counts as
		// valid.
		if (sum == 0) // closed all day
		{

			this.wrong = false;
			return;
		}
		else if (openingTimeMinutesM < 0 || openingTimeMinutesM > 59 ||
				 closingTimeMinutesM < 0 || closingTimeMinutesM > 59 ||
				 openingTimeMinutesA < 0 || openingTimeMinutesA > 59 ||
				 closingTimeMinutesA < 0 || closingTimeMinutesA > 59 ||
				 openingTimeMinutesE < 0 || openingTimeMinutesE > 59 ||
				 closingTimeMinutesE < 0 || closingTimeMinutesE > 59)
		{
			// For example, a minute string of "75" in any of the six boundaries lands here.
			this.wrong = true;
			return;
		}

		// A period whose opening and closing are both 0000 is not in use and is left out. Each
		// period in use must open before it closes, and after the previous period in use closed.
		int[] periods = { openingTimeM, closingTimeM, openingTimeA, closingTimeA, openingTimeE, closingTimeE };
		// Starting at -1 lets the first period in use open at 0000 without failing the ordering
		// test.
		int previousClosing = -1;
		for (int i = 0; i < periods.length; i += 2)
		{
			// A period is skipped only when both of its ends are zero; one with just one zero end
			// is still checked.
			if (periods[i] == 0 && periods[i + 1] == 0)
			{
				continue;
			}
			// Example: morning 900 to 1200, afternoon 1400 to 1800, evening unused. 900 > -1 and
			// 900 < 1200, so previousClosing becomes 1200; 1400 > 1200 and 1400 < 1800; the
			// evening is skipped, and the result is not wrong. An afternoon opening of exactly
			// 1200 fails, because <= rejects a period that starts at the same time the previous
			// one closed.
			if (periods[i] <= previousClosing || periods[i] >= periods[i + 1])
			{
				this.wrong = true;
				return;
			}
			previousClosing = periods[i + 1];
		}

		this.wrong = false;
	}

	/**
	 * Returns the verdict of the last validate call, or false if validate has not run.
	 */
	public boolean isWrong()
	{
		return wrong;
	}

}
