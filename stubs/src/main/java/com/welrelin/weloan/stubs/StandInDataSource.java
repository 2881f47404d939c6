// Stand-in for the Oracle server: hands out H2 (MODE=Oracle) connections. Not a defect; see README.
package com.welrelin.weloan.stubs;

import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sql.DataSource;

/**
 * A DataSource over an H2 database in Oracle mode. Each connection works in the schema of the
 * user it was made for, as an Oracle login does, reads the Oracle SQL that H2 lacks (see
 * {@link #translate}) and runs a PL/SQL call block {@code BEGIN NAME(args); END;} as the call of
 * NAME, the procedure that
 * {@link CirDelBorrowers} stands in for being registered there, with the functions of
 * {@link OracleFunctions}.
 */
public class StandInDataSource implements DataSource {

	private static final Pattern CALL_BLOCK = Pattern.compile("(?is)^\\s*BEGIN\\s+([\\w.]+\\s*\\(.*\\))\\s*;\\s*END\\s*;\\s*$");
	private static final Pattern OUTER_MARK_ON_CONSTANT = Pattern.compile("(?<![\\w.])(\\w+)\\s*\\(\\+\\)\\s*=\\s*(\\d+)");
	private static final Pattern MERGE = Pattern.compile("(?is)^\\s*MERGE\\s+INTO\\s+([\\w.]+)\\s+(\\w+)\\s+USING\\s*\\(\\s*SELECT\\s+(.*?)\\s+FROM\\s+DUAL\\s*\\)\\s*(\\w+)\\s+ON\\s*\\((.*?)\\)\\s*"
			+ "WHEN\\s+MATCHED\\s+THEN\\s+UPDATE\\s+SET\\s+(.*?)\\s+WHEN\\s+NOT\\s+MATCHED\\s+THEN\\s+INSERT\\s*\\((.*?)\\)\\s*VALUES\\s*\\((.*?)\\)\\s*$");

	private final String url;
	private final String user;
	private volatile boolean registered;

	/**
	 * @param url  an H2 URL, for example {@code jdbc:h2:mem:weloan;MODE=Oracle;DB_CLOSE_DELAY=-1}
	 * @param user the schema the connections work in, for example AMICUS
	 */
	public StandInDataSource(String url, String user) {
		this.url = url;
		this.user = user;
	}

	@Override
	public Connection getConnection() throws SQLException {
		final Connection connection = DriverManager.getConnection(url, user, "");
		Statement statement = connection.createStatement();
		try {
			// the schema and the routines are made once per database; each session only enters the schema
			if (!registered) {
				statement.execute("CREATE SCHEMA IF NOT EXISTS " + user);
			}
			statement.execute("SET SCHEMA " + user);
			if (!registered) {
				statement.execute("CREATE ALIAS IF NOT EXISTS CIR_DEL_BORROWERS FOR \"" + CirDelBorrowers.class.getName() + ".run\"");
				statement.execute("CREATE ALIAS IF NOT EXISTS TO_NUMBER FOR \"" + OracleFunctions.class.getName() + ".toNumber\"");
				statement.execute("CREATE ALIAS IF NOT EXISTS TO_DATE FOR \"" + OracleFunctions.class.getName() + ".toDate\"");
				registered = true;
			}
		} finally {
			statement.close();
		}
		return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class<?>[] { Connection.class },
				(proxy, method, args) -> {
					// Only text given to prepareStatement or prepareCall is rewritten; SQL passed
					// to Statement.execute reaches H2 as written, whereas Oracle reads PL/SQL
					// blocks and MERGE there too.
					if (method.getName().startsWith("prepare")) {
						args[0] = translate((String) args[0]);
					}
					try {
						return method.invoke(connection, args);
					} catch (InvocationTargetException e) {
						throw e.getCause();
					}
				});
	}

	/**
	 * Turns what H2 does not read of Oracle's SQL into H2's own: {@code BEGIN NAME(?); END;} into
	 * {@code CALL NAME(?)}; an outer-join mark on a column compared with a number, which Oracle
	 * ignores in a query of one table, into the plain comparison; and a MERGE from a one-row
	 * {@code SELECT ... FROM DUAL} into H2's {@code MERGE INTO ... KEY (...) VALUES (...)}. Other
	 * text is left as it is.
	 */
	static String translate(String sql) {
		Matcher matcher = CALL_BLOCK.matcher(sql);
		if (matcher.matches()) {
			return "CALL " + matcher.group(1);
		}
		matcher = MERGE.matcher(sql);
		if (matcher.matches()) {
			return merge(matcher);
		}
		return OUTER_MARK_ON_CONSTANT.matcher(sql).replaceAll("$1 = $2");
	}

	/**
	 * The source values are taken in the order the SELECT names them; the keys are the columns
	 * that the ON clause matches. H2 writes every column when a row matches, so the rewrite is
	 * made only when the UPDATE sets every column that is not a key to its source value.
	 */
	private static String merge(Matcher matcher) {
		String table = matcher.group(1);
		String target = matcher.group(2) + ".";
		String source = matcher.group(4) + ".";
		List<String> columns = new ArrayList<String>();
		List<String> values = new ArrayList<String>();
		for (String item : matcher.group(3).split(",")) {
			String[] valueAndName = item.trim().split("\\s+");
			values.add(valueAndName[0]);
			columns.add(valueAndName[valueAndName.length - 1].toUpperCase());
		}
		List<String> keys = new ArrayList<String>();
		for (String condition : matcher.group(5).split("(?i)\\s+AND\\s+")) {
			keys.add(condition.split("=")[0].trim().substring(target.length()).toUpperCase());
		}
		List<String> updated = new ArrayList<String>();
		for (String assignment : matcher.group(6).split(",")) {
			String[] sides = assignment.split("=");
			if (!sides[1].trim().equalsIgnoreCase(source + sides[0].trim().substring(target.length()))) {
				return matcher.group(0);
			}
			updated.add(sides[0].trim().substring(target.length()).toUpperCase());
		}
		for (String column : columns) {
			if (!keys.contains(column) && !updated.contains(column)) {
				return matcher.group(0);
			}
		}
		return "MERGE INTO " + table + " (" + String.join(", ", columns) + ") KEY (" + String.join(", ", keys) + ") VALUES ("
				+ String.join(", ", values) + ")";
	}

	@Override
	public Connection getConnection(String username, String password) throws SQLException {
		// The username and password are ignored, and every connection is made for the user given
		// to the constructor, unlike a DataSource that logs in as the named user.
		return getConnection();
	}

	@Override
	public PrintWriter getLogWriter() {
		return DriverManager.getLogWriter();
	}

	@Override
	public void setLogWriter(PrintWriter out) {
		DriverManager.setLogWriter(out);
	}

	@Override
	public void setLoginTimeout(int seconds) {
		DriverManager.setLoginTimeout(seconds);
	}

	@Override
	public int getLoginTimeout() {
		return DriverManager.getLoginTimeout();
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		throw new SQLException("not a wrapper");
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) {
		return false;
	}
}
