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
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sql.DataSource;

/**
 * A DataSource over an H2 database in Oracle mode. Each connection works in the schema of the
 * user it was made for, as an Oracle login does, and runs a PL/SQL call block
 * {@code BEGIN NAME(args); END;} as the call of NAME, the procedure that
 * {@link CirDelBorrowers} stands in for being registered there, with the functions of
 * {@link OracleFunctions}.
 */
public class StandInDataSource implements DataSource {

	private static final Pattern CALL_BLOCK = Pattern.compile("(?is)^\\s*BEGIN\\s+([\\w.]+\\s*\\(.*\\))\\s*;\\s*END\\s*;\\s*$");

	private final String url;
	private final String user;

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
			statement.execute("CREATE SCHEMA IF NOT EXISTS " + user);
			statement.execute("SET SCHEMA " + user);
			statement.execute("CREATE ALIAS IF NOT EXISTS CIR_DEL_BORROWERS FOR \"" + CirDelBorrowers.class.getName() + ".run\"");
			statement.execute("CREATE ALIAS IF NOT EXISTS TO_NUMBER FOR \"" + OracleFunctions.class.getName() + ".toNumber\"");
			statement.execute("CREATE ALIAS IF NOT EXISTS TO_DATE FOR \"" + OracleFunctions.class.getName() + ".toDate\"");
		} finally {
			statement.close();
		}
		return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class<?>[] { Connection.class },
				(proxy, method, args) -> {
					if (method.getName().equals("prepareCall")) {
						args[0] = toCall((String) args[0]);
					}
					try {
						return method.invoke(connection, args);
					} catch (InvocationTargetException e) {
						throw e.getCause();
					}
				});
	}

	/** Turns {@code BEGIN NAME(?); END;} into {@code CALL NAME(?)}; other text is left as it is. */
	static String toCall(String sql) {
		Matcher matcher = CALL_BLOCK.matcher(sql);
		return matcher.matches() ? "CALL " + matcher.group(1) : sql;
	}

	@Override
	public Connection getConnection(String username, String password) throws SQLException {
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
