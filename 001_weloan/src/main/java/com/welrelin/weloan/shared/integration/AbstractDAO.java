package com.welrelin.weloan.shared.integration;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.Normalizer;
import java.util.Date;

import javax.sql.DataSource;

/**
 * Base of the data-access classes: holds the data source and the helpers they share for fixed
 * width barcodes, sort forms, numbering and nullable parameters.
 */
public abstract class AbstractDAO {

	protected DataSource datasource;

	public AbstractDAO(DataSource datasource) {
		this.datasource = datasource;
	}

	/**
	 * Pads the value with blanks on the right to the given width, the form a CHAR column stores,
	 * so "123" at width 14 becomes "123" followed by eleven blanks. A longer value is returned
	 * unchanged.
	 */
	public static String fixedCharPadding(String value, int width) {
		// A null value throws NullPointerException here, before any padding.
		StringBuilder result = new StringBuilder(value);
		while (result.length() < width) {
			result.append(' ');
		}
		return result.toString();
	}

	/**
	 * Returns the sort form stored beside a name: accents removed, upper case, and every run of
	 * characters other than letters and digits turned into one blank, so "d'Àrco  " becomes
	 * "D ARCO". Null stays null.
	 */
	public static String getNormalizedSortForm(Connection connection, String value) {
		if (value == null) {
			return null;
		}
		// NFD splits an accented letter into its base letter and a combining mark, and the marks
		// are then removed. A letter that does not decompose, such as Ø, is left for the blank
		// rule below.
		String result = Normalizer.normalize(value, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
		// Upper case comes before the filter, so lower-case letters survive it.
		return result.toUpperCase().replaceAll("[^A-Z0-9]+", " ").trim();
	}

	/**
	 * Draws the next number of the given kind from S_NXT_NBR, starting at 1 for a kind that has
	 * none yet. It runs on the caller's connection.
	 */
	protected static int getNextNumber(Connection connection, String kind) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = connection.prepareStatement("UPDATE S_NXT_NBR SET NXT_NBR = NXT_NBR + 1 WHERE NXT_NBR_TYP_CDE = ?");
			ps.setString(1, kind);
			// No row updated means the kind is new, so it is created at 1 and its first draw
			// returns 1.
			if (ps.executeUpdate() == 0) {
				ps.close();
				ps = connection.prepareStatement("INSERT INTO S_NXT_NBR (NXT_NBR_TYP_CDE, NXT_NBR) VALUES (?, 1)");
				ps.setString(1, kind);
				ps.executeUpdate();
			}
			ps.close();
			ps = connection.prepareStatement("SELECT NXT_NBR FROM S_NXT_NBR WHERE NXT_NBR_TYP_CDE = ?");
			ps.setString(1, kind);
			rs = ps.executeQuery();
			// The row updated or inserted above on this same connection is read back, so next() is
			// expected to find it.
			rs.next();
			return rs.getInt(1);
		} finally {
			// rs is still null if a statement failed before the query; this catch absorbs that as
			// well as close errors.
			try { rs.close(); } catch (Exception ignore) {}
			try { ps.close(); } catch (Exception ignore) {}
		}
	}

	protected static void setNullOrInteger(PreparedStatement ps, int index, Integer value) throws SQLException {
		if (value == null) {
			ps.setNull(index, Types.INTEGER);
		} else {
			ps.setInt(index, value);
		}
	}

	protected static void setNullOrDate(PreparedStatement ps, int index, Date value) throws SQLException {
		if (value == null) {
			ps.setNull(index, Types.DATE);
		} else {
			ps.setDate(index, new java.sql.Date(value.getTime()));
		}
	}

	protected static void setNullOrTimestamp(PreparedStatement ps, int index, Timestamp value) throws SQLException {
		if (value == null) {
			ps.setNull(index, Types.TIMESTAMP);
		} else {
			ps.setTimestamp(index, value);
		}
	}

	protected static Integer getNullOrInteger(ResultSet rs, String column) throws SQLException {
		int value = rs.getInt(column);
		// getInt gives 0 for SQL NULL, so wasNull is what tells a stored 0 from a missing value.
		return rs.wasNull() ? null : value;
	}
}
