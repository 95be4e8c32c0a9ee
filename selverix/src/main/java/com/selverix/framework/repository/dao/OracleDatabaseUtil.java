/*
 * Prepares an Oracle server for a registry user, where the "database" is just a user account of
 * the same name. createDatabase returns false when that account already exists. Otherwise it can
 * create the account and grant CONNECT and RESOURCE, adding UNLIMITED TABLESPACE and CREATE
 * SESSION when the server version string contains "release 12.". Every user name and password
 * reaches the SQL only through quoteName, and every existence check scans all_users through the
 * caller's statement.
 */
package com.selverix.framework.repository.dao;

import com.selverix.registry.sql.SQLGenerator;
import com.selverix.registry.sql.dao.PolicyAccess;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;

/**
 * Utilities for Oracle database.
 *
 */
public class OracleDatabaseUtil implements IDatabaseUtil
{
    private String m_ddl;

    public OracleDatabaseUtil(String ddl)
    {
        m_ddl = ddl;
    }

    public void init()
    {
        SQLGenerator.setUseAsKeyword(false);
        PolicyAccess.setPolicyColumnType(0);
    }

    /**
     * Create a database for an user using an existing connection to another database.
     * Returns false if the database already exists.
     */
    public boolean createDatabase(Statement stmt, String dbName, String dbUser, String dbUserPass, boolean createUser, boolean grantPrivileges)
    throws Exception
    {
        // The existence check uses only the user name; dbName is never looked up.
        boolean databaseExists = queryDatabaseExists(stmt, dbUser);

        if (databaseExists) {
            return false;
        }

        if (createUser) {
            createUser(stmt, dbName, dbUser, dbUserPass);
        }

        if (grantPrivileges) {
            // This check runs after any createUser call above, so an account created there is
            // found.
            if (!queryUserExists(stmt, dbUser)) {
                throw new SQLException("Failed to grant privileges to database user: user '" + dbUser + "' does not exists");
            } else {
                grantUserPrivileges(stmt, dbName, dbUser, dbUserPass);
            }
        }

        return true;
    }

    public boolean queryDatabaseExists(Statement stmt, String dbUser)
    throws Exception
    {
        return queryUserExists(stmt, dbUser);
    }


    public void createUser(Statement stmt, String dbName, String dbUser, String dbUserPass)
    throws Exception
    {
        if (queryUserExists(stmt, dbUser)) {
            throw new SQLException("Failed to create database user: user '" + dbUser + "' already exists");
        }

        String sql = "";

        //create the user
        sql = new String("CREATE USER " + quoteUserName(dbUser) +
            " PROFILE DEFAULT IDENTIFIED BY " + quoteName(dbUserPass) +
            " DEFAULT TABLESPACE USERS ACCOUNT UNLOCK");
        stmt.execute(sql);

        //grant privileges to the user
        grantUserPrivileges(stmt, dbName, dbUser, dbUserPass);
    }


    public void grantUserPrivileges(Statement stmt, String dbName, String dbUser, String dbUserPass)
    throws Exception
    {
        String sql = "";

        //grant connect privilegie to the user
        String userName = quoteUserName(dbUser);

        sql = "GRANT CONNECT TO " + userName;
        stmt.execute(sql);

        //grant resource privilegie to the user
        sql = "GRANT RESOURCE TO " + userName;
        stmt.execute(sql);

        //Oracle 12 needs extra privileges
        DatabaseMetaData meta = stmt.getConnection().getMetaData();
        String productVersion = meta.getDatabaseProductVersion();

        // Lowercasing makes the match ignore case, so a version string containing "Release 12.2"
        // qualifies; any other version gets only the two grants above.
        if (productVersion.toLowerCase().contains("release 12.")) {

            //grant unlimited tablespace on database
            sql = "GRANT UNLIMITED TABLESPACE TO " + userName;
            stmt.execute(sql);

            //grant create session privilegie to the user
            sql = "GRANT CREATE SESSION TO " + userName;
            stmt.execute(sql);
        }
    }

    private static String quoteUserName(String name) throws SQLException
    {
        // Upper-casing with Locale.ROOT makes the result independent of the default locale, so
        // "app" becomes "APP" before quoting; the password goes to quoteName directly and keeps
        // its case.
        return quoteName(name == null ? null : name.toUpperCase(Locale.ROOT));
    }

    private static String quoteName(String name) throws SQLException
    {
        // Null, empty, or any text containing a double quote or NUL is rejected, because it could
        // not be wrapped in one pair of double quotes; otherwise "secret" becomes "\"secret\"".
        if (name == null || name.isEmpty() || name.indexOf('"') >= 0 || name.indexOf('\0') >= 0) {
            throw new SQLException("Invalid database name or password");
        }
        return "\"" + name + "\"";
    }


    public boolean queryUserExists(Statement stmt, String dbUser)
    throws Exception
    {
        boolean result = false;

        String userQuery = "SELECT * from all_users";
        ResultSet rs = stmt.executeQuery(userQuery);
        while (rs.next())
        {
            // The ignore-case match lets a caller pass "app" and still find the upper-cased
            // account created by createUser.
            if (rs.getString("USERNAME").equalsIgnoreCase(dbUser))
            {
                result = true;
                break;
            }
        }

        return result;
    }

    public String getDDL()
    {
        return m_ddl;
    }

    /**
     * For Oracle database the DB URL is used as it is.
     */
    public String getDbNameFromUrl(String dbUrl) {
        return dbUrl;
    }

    public String formatDbUrl(String dbUrl) {
        return dbUrl;
    }

	public boolean isDdlInClasspath() {
		// A DDL value with no '/' counts as in the classpath, so "oracle.sql" gives true and
		// "conf/oracle.sql" gives false.
		return getDDL().indexOf("/")==-1;
	}
}
