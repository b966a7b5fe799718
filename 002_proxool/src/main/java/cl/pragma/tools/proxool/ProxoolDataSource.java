/*
 * Adapts Proxool's own data source to the standard JDBC DataSource and JNDI ObjectFactory
 * interfaces by holding one instance of it and forwarding calls to it. Each pool setting is a
 * getter and setter pair that reads or writes the wrapped object directly, so this class keeps no
 * state of its own beyond that reference. Connection, logging, login-timeout and JNDI factory
 * calls pass straight through as well. The remaining wrapper and logger methods are answered here
 * without touching the pool.
 */
package cl.pragma.tools.proxool;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.spi.ObjectFactory;
import javax.sql.DataSource;

public class ProxoolDataSource implements ObjectFactory, DataSource {

	/**
	 * The single delegate behind every method. It is assigned once in whichever constructor runs
	 * and never reassigned, so all settings and connections share one pool object.
	 */
	private org.logicalcobwebs.proxool.ProxoolDataSource datasource;

	/**
	 * Passes the name straight to the wrapped data source, which is built already bound to it.
	 */
	public ProxoolDataSource(final String name) {
		this.datasource = new org.logicalcobwebs.proxool.ProxoolDataSource(name);
	}

	/**
	 * Has no arguments, so the class can be created reflectively and then configured entirely
	 * through the setters below.
	 */
	public ProxoolDataSource() {
		this.datasource = new org.logicalcobwebs.proxool.ProxoolDataSource();
	}

	public void setDriver(final String driver) {
		this.datasource.setDriver(driver);
	}

	public String getDriver() {
		return this.datasource.getDriver();
	}

	public void setDriverUrl(final String driverUrl) {
		this.datasource.setDriverUrl(driverUrl);
	}

	public String getDriverUrl() {
		return this.datasource.getDriverUrl();
	}

	public void setUser(final String user) {
		this.datasource.setUser(user);
	}

	public String getUser() {
		return this.datasource.getUser();
	}

	public void setPassword(final String password) {
		this.datasource.setPassword(password);
	}

	public String getPassword() {
		return this.datasource.getPassword();
	}

	public void setHouseKeepingSleepTime(final int houseKeepingSleepTime) {
		this.datasource.setHouseKeepingSleepTime(houseKeepingSleepTime);
	}

	public int getHouseKeepingSleepTime() {
		// The wrapped getter returns a wider numeric type; the cast narrows it so this property
		// reads back as the same int type its setter accepts.
		return (int) this.datasource.getHouseKeepingSleepTime();
	}

	public void setHouseKeepingTestSql(final String houseKeepingTestSql) {
		this.datasource.setHouseKeepingTestSql(houseKeepingTestSql);
	}

	public String getHouseKeepingTestSql() {
		return this.datasource.getHouseKeepingTestSql();
	}

	public void setMaximumConnectionCount(final int maximumConnectionCount) {
		this.datasource.setMaximumConnectionCount(maximumConnectionCount);
	}

	public int getMaximumConnectionCount() {
		return this.datasource.getMaximumConnectionCount();
	}

	public void setMinimumConnectionCount(final int minimumConnectionCount) {
		this.datasource.setMinimumConnectionCount(minimumConnectionCount);
	}

	public int getMinimumConnectionCount() {
		return this.datasource.getMinimumConnectionCount();
	}

	public void setMaximumConnectionLifetime(
			final int maximumConnectionLifetime) {
		this.datasource
				.setMaximumConnectionLifetime(maximumConnectionLifetime);
	}

	public int getMaximumConnectionLifetime() {
		// Narrowed to int for the same reason as the housekeeping sleep time, keeping getter and
		// setter types paired.
		return (int) this.datasource.getMaximumConnectionLifetime();
	}

	public void setSimultaneousBuildThrottle(final int simultaneousBuildThrottle) {
		this.datasource
				.setSimultaneousBuildThrottle(simultaneousBuildThrottle);
	}

	public int getSimultaneousBuildThrottle() {
		return this.datasource.getSimultaneousBuildThrottle();
	}

	public void setRecentlyStartedThreshold(
			final int recentlyStartedThreshold) {
		this.datasource
				.setRecentlyStartedThreshold(recentlyStartedThreshold);
	}

	public int getRecentlyStartedThreshold() {
		// Same narrowing as the other int-typed duration getters.
		return (int) this.datasource.getRecentlyStartedThreshold();
	}

	public void setOverloadWithoutRefusalLifetime(
			final int overloadWithoutRefusalLifetime) {
		this.datasource
				.setOverloadWithoutRefusalLifetime(overloadWithoutRefusalLifetime);
	}

	public int getOverloadWithoutRefusalLifetime() {
		// Same narrowing as the other int-typed duration getters.
		return (int) this.datasource.getOverloadWithoutRefusalLifetime();
	}

	public void setMaximumActiveTime(final long maximumActiveTime) {
		this.datasource.setMaximumActiveTime(maximumActiveTime);
	}

	public long getMaximumActiveTime() {
		return this.datasource.getMaximumActiveTime();
	}

	public void setVerbose(final boolean verbose) {
		this.datasource.setVerbose(verbose);
	}

	public boolean isVerbose() {
		return this.datasource.isVerbose();
	}

	public void setTrace(final boolean trace) {
		this.datasource.setTrace(trace);
	}

	public boolean isTrace() {
		return this.datasource.isTrace();
	}

	public void setPrototypeCount(final int prototypeCount) {
		this.datasource.setPrototypeCount(prototypeCount);
	}

	public int getPrototypeCount() {
		return this.datasource.getPrototypeCount();
	}

	@Override
	public Connection getConnection() throws SQLException {
		// Every connection comes from the wrapped pool, so it reflects whatever settings were
		// applied through the setters above.
		return this.datasource.getConnection();
	}

	@Override
	public Connection getConnection(String username, String password) throws SQLException {
		// The supplied credentials go to the wrapped pool unchanged; this class does not compare
		// them with the user and password properties.
		return this.datasource.getConnection(username, password);
	}

	@Override
	public PrintWriter getLogWriter() throws SQLException {
		return this.datasource.getLogWriter();
	}

	@Override
	public void setLogWriter(final PrintWriter out) throws SQLException {
		this.datasource.setLogWriter(out);
	}

	@Override
	public void setLoginTimeout(final int seconds) throws SQLException {
		this.datasource.setLoginTimeout(seconds);
	}

	@Override
	public int getLoginTimeout() throws SQLException {
		return this.datasource.getLoginTimeout();
	}

	@Override
	public Object getObjectInstance(Object obj, Name name, Context nameCtx,
			Hashtable<?, ?> environment) throws Exception {
		// JNDI object creation runs entirely in the wrapped instance's factory logic; this wrapper
		// adds nothing to the arguments or to the result.
		return this.datasource.getObjectInstance(obj, name, nameCtx,
				environment);
	}

	public void setFatalSqlException(final String fatalSqlException) {
		// Exposes the pool's fatal SQL exception setting as one string property, mapped onto the
		// wrapped object's string form of that setting.
		this.datasource.setFatalSqlExceptionsAsString(fatalSqlException);
	}

	public String getFatalSqlException() {
		return this.datasource.getFatalSqlExceptionsAsString();
	}
	
	public <T> T unwrap(Class<T> iface) throws SQLException {
		return null;
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return true;
	}

	/**
	 * Always throws, so callers never receive a parent logger from this data source.
	 */
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}

}
