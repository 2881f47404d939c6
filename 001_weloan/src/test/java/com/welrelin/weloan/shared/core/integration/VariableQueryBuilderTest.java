/*
 * Checks how VariableQueryBuilder extends a base SQL string with optional conditions and paging.
 * Each PreparedStatement it builds runs against four ORG_NME rows inserted before every test, and
 * the returned numbers are compared. Conditions whose value is null or empty are left out, plain
 * conditions join with AND or OR, nested groups get brackets, and the paged variants return a
 * window of rows.
 */
package com.welrelin.weloan.shared.core.integration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welrelin.weloan.shared.integration.VariableQueryBuilder;
import com.welrelin.weloan.shared.integration.VariableQueryBuilder.Condition;
import com.welrelin.weloan.shared.integration.VariableQueryBuilder.NestedCondition;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Variable and paged queries. */
class VariableQueryBuilderTest extends DaoTestSupport {

	/**
	 * The base ends with an always-true condition and a space, so every added condition can begin
	 * with its connector.
	 */
	private static final String BASE = "SELECT ORG_NBR FROM ORG_NME WHERE ORG_NBR > 0 ";

	@BeforeEach
	void rows() throws SQLException {
		exec("INSERT INTO ORG_NME (ORG_NBR, ORG_FR_NME, ORG_ENG_NME) VALUES (1, 'Civica', 'City'), (2, 'Borgo', 'Borough'), "
				+ "(3, 'Lingotto', 'Lingotto'), (4, 'Civica Due', 'City Two')");
	}

	/**
	 * Collects the first column of each row in result order; the caller's statement stays open
	 * here.
	 */
	private List<Integer> numbers(PreparedStatement ps) throws SQLException {
		List<Integer> result = new ArrayList<Integer>();
		try (ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				result.add(rs.getInt(1));
			}
		}
		return result;
	}

	@Test
	void addsTheConditionsThatHaveAValueAndPages() throws Exception {
		try (Connection connection = datasource.getConnection()) {
			VariableQueryBuilder builder = new VariableQueryBuilder(BASE);
			// The empty and null conditions add nothing. "Civica%" matches 1 and 4, and the OR
			// adds 3, giving 1, 3, 4.
			builder.addAndCondition("ORG_FR_NME", "LIKE", "Civica%");
			builder.addAndCondition("ORG_ENG_NME", "=", "");
			builder.addAndCondition("ORG_NBR", "<", null);
			builder.addOrCondition("ORG_NBR", "=", 3);
			assertEquals(List.of(1, 3, 4), numbers(builder.getPreparedStatement(connection, "ORDER BY ORG_NBR")));

			VariableQueryBuilder wide = new VariableQueryBuilder(BASE);
			// Long and BigDecimal values are bound like Integer: above 1 and below 4 leaves 2 and
			// 3.
			wide.addAndCondition("ORG_NBR", ">", 1L);
			wide.addAndCondition("ORG_NBR", "<", new BigDecimal("4"));
			assertEquals(List.of(2, 3), numbers(wide.getPreparedStatement(connection, "ORDER BY ORG_NBR")));

			VariableQueryBuilder nested = new VariableQueryBuilder(BASE);
			nested.addAndCondition("ORG_NBR", ">", 1);
			// The group is bracketed: above 1 AND (name "Civica Due" OR English "Borough") matches
			// 4 and 2, returned in order as 2, 4.
			nested.addAndNestedCondition(new Condition("ORG_FR_NME", "=", "Civica Due"), "OR", new Condition("ORG_ENG_NME", "=", "Borough"));
			assertEquals(List.of(2, 4), numbers(nested.getPreparedStatement(connection, "ORDER BY ORG_NBR")));

			VariableQueryBuilder paged = new VariableQueryBuilder("SELECT ORG_NBR FROM ORG_NME WHERE ORG_NBR > 0 ");
			paged.addAndCondition("ORG_NBR", "<", 4);
			// Over rows 1 to 3, the window 2, 3 returns 2 and 3; the plain variant over all four
			// rows with 1, 2 returns 1 and 2.
			assertEquals(List.of(2, 3), numbers(paged.getPagedPreparedStatementWithAppendedConstrains(connection, " ORDER BY ORG_NBR", 2, 3)));
			VariableQueryBuilder plain = new VariableQueryBuilder("SELECT ORG_NBR FROM ORG_NME ORDER BY ORG_NBR");
			assertEquals(List.of(1, 2), numbers(plain.getPagedPreparedStatement(connection, 1, 2)));
		}
	}

	@Test
	void aNestedConditionWithAnEmptySideIsLeftOutWithItsValues() throws Exception {
		try (Connection connection = datasource.getConnection()) {
			VariableQueryBuilder builder = new VariableQueryBuilder(BASE);
			// The null side drops the whole group together with its "Borgo" value. The bound
			// values therefore stay aligned with the remaining "below 3" condition, giving 1 and
			// 2.
			builder.addAndNestedCondition(new Condition("ORG_FR_NME", "=", "Borgo"), "OR", new Condition("ORG_ENG_NME", "=", null));
			builder.addAndCondition("ORG_NBR", "<", 3);
			assertEquals(List.of(1, 2), numbers(builder.getPreparedStatement(connection, "ORDER BY ORG_NBR")));
		}
	}

	@Test
	void nestedGroupsOpenTheirBracketsAndTimestampsKeepTheirTime() throws Exception {
		try (Connection connection = datasource.getConnection()) {
			VariableQueryBuilder plain = new VariableQueryBuilder("SELECT ORG_NBR FROM ORG_NME where");
			// Directly after where, the plain group has no connector: "Borgo" OR "City" gives 2
			// and 1, ordered as 1, 2.
			plain.addNestedCondition(new Condition("ORG_FR_NME", "=", "Borgo"), "or", new Condition("ORG_ENG_NME", "=", "City"));
			assertEquals(List.of(1, 2), numbers(plain.getPreparedStatement(connection, "ORDER BY ORG_NBR")));

			// an AND group first after where gets no connector; the plain group inside it gets its brackets
			VariableQueryBuilder first = new VariableQueryBuilder("SELECT ORG_NBR FROM ORG_NME where");
			first.addAndNestedCondition(new NestedCondition(new Condition("ORG_FR_NME", "=", "Borgo"), "or",
					new Condition("ORG_ENG_NME", "=", "City")), "and", new Condition("ORG_NBR", ">", 1));
			// Of (Borgo OR City), only number 2 also passes above 1.
			assertEquals(List.of(2), numbers(first.getPreparedStatement(connection, "ORDER BY ORG_NBR")));

			exec("INSERT INTO S_CIRTN_STATS (ORG_NBR, CIRTN_STATS_TMEST) VALUES (5, ?), (6, ?)",
					Timestamp.valueOf("2026-03-01 09:00:00"), Timestamp.valueOf("2026-03-01 15:00:00"));
			VariableQueryBuilder stats = new VariableQueryBuilder("SELECT ORG_NBR FROM S_CIRTN_STATS where");
			// The threshold keeps its time of day: on the same day the morning row (5) falls below
			// noon and only the afternoon row (6) passes.
			stats.addAndCondition("CIRTN_STATS_TMEST", ">=", Timestamp.valueOf("2026-03-01 12:00:00"));
			assertEquals(List.of(6), numbers(stats.getPreparedStatement(connection)));
		}
	}
}
