// Stand-in for the Oracle stored procedure CIR_DEL_BORROWERS. Not a defect; see README.
package com.welrelin.weloan.stubs;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * CIR_DEL_BORROWERS(date): removes the borrowers whose circulation ended before the date, with
 * their rows in the person tables, by the statements of SqlCommand (SELECT_OBSOLETE_BORROWERS
 * without its library filter, since the procedure takes only the date, and the
 * DELETE_..._BY_PRSN_NBR statements), and their notes in PRSN_NTE, as deletePerson removes them.
 */
public final class CirDelBorrowers {

	private static final String[] DELETES = { "PRSN_FINE_PAYMT", "PRSN_FINE", "PRSN_GRP_ACS_PNT", "PRSN_SPCTY_CDE",
			"PRSN_PSTL_ADR", "PRSN_CMCTN", "PRSN_NTE", "PRSN_ROLE_ACS_PNT", "PRSN_CIRTN", "PRSN" };

	private CirDelBorrowers() {
	}

	/** Registered with H2 as CIR_DEL_BORROWERS; H2 passes the calling connection first. */
	public static void run(Connection connection, Date endCirculationDate) throws SQLException {
		List<Integer> people = new ArrayList<Integer>();
		PreparedStatement select = connection.prepareStatement("SELECT DISTINCT PRSN_NBR FROM PRSN_CIRTN WHERE CIR_END_DATE < ?");
		try {
			select.setDate(1, endCirculationDate);
			ResultSet rs = select.executeQuery();
			while (rs.next()) {
				people.add(rs.getInt(1));
			}
		} finally {
			select.close();
		}
		for (String table : DELETES) {
			PreparedStatement delete = connection.prepareStatement("DELETE FROM " + table + " WHERE PRSN_NBR = ?");
			try {
				for (Integer person : people) {
					delete.setInt(1, person);
					delete.executeUpdate();
				}
			} finally {
				delete.close();
			}
		}
	}
}
