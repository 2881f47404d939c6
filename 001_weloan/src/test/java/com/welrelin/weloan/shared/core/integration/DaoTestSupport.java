/*
 * Base for DAO tests: before each test it creates a new in-memory H2 database in Oracle mode and
 * loads the schema script into it. Its helpers run a statement or read back one value.
 */
package com.welrelin.weloan.shared.core.integration;

import com.welrelin.weloan.stubs.StandInDataSource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.concurrent.atomic.AtomicInteger;

import javax.sql.DataSource;

import org.junit.jupiter.api.BeforeEach;

/**
 * Each test gets a fresh stand-in database with the shipped schema, and helpers to put rows in
 * and read one value back.
 */
abstract class DaoTestSupport {

	/**
	 * Gives every test its own database name; with DB_CLOSE_DELAY=-1 an in-memory H2 database
	 * outlives its connections, so a reused name would carry rows over between tests.
	 */
	private static final AtomicInteger DATABASES = new AtomicInteger();

	protected DataSource datasource;

	@BeforeEach
	void createDatabase() throws SQLException {
		datasource = new StandInDataSource("jdbc:h2:mem:test" + DATABASES.incrementAndGet() + ";MODE=Oracle;DB_CLOSE_DELAY=-1", "AMICUS");
		try (Connection connection = datasource.getConnection(); Statement statement = connection.createStatement()) {
			statement.execute("RUNSCRIPT FROM 'classpath:/weloan-schema.sql'");
		}
	}

	protected void exec(String sql, Object... values) throws SQLException {
		try (Connection connection = datasource.getConnection(); PreparedStatement ps = connection.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			ps.executeUpdate();
		}
	}

	/**
	 * Returns the first column of the first row, or null when no row matches, so null does not
	 * tell a missing row from a stored NULL.
	 */
	protected Object value(String sql, Object... values) throws SQLException {
		try (Connection connection = datasource.getConnection(); PreparedStatement ps = connection.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getObject(1) : null;
			}
		}
	}

	/**
	 * Takes yyyy-mm-dd; any other form throws IllegalArgumentException.
	 */
	protected static java.sql.Date date(String isoDate) {
		return java.sql.Date.valueOf(isoDate);
	}
}
