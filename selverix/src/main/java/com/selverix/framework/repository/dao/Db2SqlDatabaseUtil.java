/*
 * Implements IDatabaseUtil for DB2 without touching the server. The creation and existence checks
 * return true without using the Statement, the user methods do nothing, and connect strings pass
 * through formatDbUrl unchanged. Only getDbNameFromUrl and isDdlInClasspath inspect their input.
 */
package com.selverix.framework.repository.dao;

import java.sql.Statement;

public class Db2SqlDatabaseUtil implements IDatabaseUtil {
	/** ddl */
	private String m_ddl;

	/**
	 * Constructor for Db2SqlDatabaseUtil.
	 */
	public Db2SqlDatabaseUtil(String ddl) {
		m_ddl = ddl;
	}

	/**
	 * @see com.selverix.framework.repository.dao.IDatabaseUtil#init()
	 */
	public void init() {		
	}

	/**
	 * @see com.selverix.framework.repository.dao.IDatabaseUtil#createDatabase(java.sql.Statement, java.lang.String, java.lang.String, java.lang.String, boolean, boolean)
	 */
	public boolean createDatabase(Statement stmt, String dbName, String dbUser, String dbUserPass, boolean createUser, boolean grantPrivileges) throws Exception {
		// Under the interface contract, true tells callers a database was created, although no SQL
		// runs.
		return true;
	}

	/**
	 * @see com.selverix.framework.repository.dao.IDatabaseUtil#queryDatabaseExists(java.sql.Statement, java.lang.String)
	 */
	public boolean queryDatabaseExists(Statement stmt, String dbName) throws Exception {
		// Reports the database as existing for every name.
		return true;
	}

	/**
	 * @see com.selverix.framework.repository.dao.IDatabaseUtil#createUser(java.sql.Statement, java.lang.String, java.lang.String, java.lang.String)
	 */
	public void createUser(Statement stmt, String dbName, String dbUser, String dbUserPass) throws Exception {
	}

	/**
	 * @see com.selverix.framework.repository.dao.IDatabaseUtil#grantUserPrivileges(java.sql.Statement, java.lang.String, java.lang.String, java.lang.String)
	 */
	public void grantUserPrivileges(Statement stmt, String dbName, String dbUser, String dbUserPass) throws Exception {
	}

	/**
	 * @see com.selverix.framework.repository.dao.IDatabaseUtil#queryUserExists(java.sql.Statement, java.lang.String)
	 */
	public boolean queryUserExists(Statement stmt, String dbUser) throws Exception {
		// Reports every user as existing.
		return true;
	}

	/**
	 * @see com.selverix.framework.repository.dao.IDatabaseUtil#getDDL()
	 */
	public String getDDL() {
		return m_ddl;
	}

	/**
	 * @see com.selverix.framework.repository.dao.IDatabaseUtil#formatDbUrl(java.lang.String)
	 */
	public String formatDbUrl(String dbUrl) {
		return dbUrl;
	}

	/**
	 * @see com.selverix.framework.repository.dao.IDatabaseUtil#getDbNameFromUrl(java.lang.String)
	 */
	public String getDbNameFromUrl(String dbUrl) {
		return dbUrl.substring(dbUrl.lastIndexOf("/") + 1);
	}

	/**
	 * @see com.selverix.framework.repository.dao.IDatabaseUtil#isDdlInClasspath()
	 */
	public boolean isDdlInClasspath() {
		// A DDL name with no '/' counts as a classpath resource: "schemaDb2.ddl" gives true, while
		// "conf/schemaDb2.ddl" gives false and is treated as a filesystem path.
		return (getDDL().indexOf("/") == -1) ;
	}

}
