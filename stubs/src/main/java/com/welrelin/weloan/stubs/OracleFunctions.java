// Stand-in for the Oracle built-in functions TO_NUMBER and TO_DATE, which H2 1.3 lacks. Not a defect; see README.
package com.welrelin.weloan.stubs;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * TO_NUMBER(text) and TO_DATE(text, format), registered with H2 by {@link StandInDataSource}.
 * TO_DATE reads the Oracle format elements YYYY, MM, DD, HH24, MI and SS.
 */
public final class OracleFunctions {

	private OracleFunctions() {
	}

	public static BigDecimal toNumber(String text) {
		return text == null ? null : new BigDecimal(text.trim());
	}

	public static Timestamp toDate(String text, String format) throws ParseException {
		if (text == null) {
			return null;
		}
		// Format elements other than the six, such as MON, fail here, although Oracle reads them.
		String pattern = format.toUpperCase().replace("HH24", "HH").replace("MI", "mm").replace("YYYY", "yyyy")
				.replace("DD", "dd").replace("SS", "ss");
		SimpleDateFormat parser = new SimpleDateFormat(pattern);
		parser.setLenient(false);
		return new Timestamp(parser.parse(text).getTime());
	}
}
