package com.selverix.framework.repository.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * MySQL implementation. Identifiers are backtick-quoted and literals single-quoted.
 */
public class MySqlDatabaseUtil implements IDatabaseUtil
{
    /** ddl */
     private String m_ddl ;

    /**
     * MySqlDatabaseUtil default constructor
     */
    public MySqlDatabaseUtil (String ddl)
    {
    	this.m_ddl = ddl;
    }


    /**
     * Method init
     *
     * Performs initialization of a database util. Intended to do database properties configuration
     */
    public void init()
    {
    }

    /**
     * createDatabase
     * @param stmt - java.sql.Statement
     * @param dbName - name of the database to reate
     * @param dbUser - name of the database user
     * @param dbUserPass - password to connect to the database with the given user
     * @param createUser - flag that says if the database user must be created
     * @param grantPrivileges  - flag that says if the privileges must be granted to the
     *        database user
     * @return boolean - returns true if a database was created, false if a database already exists
     * @throws Exception
     */
    public boolean createDatabase (Statement stmt, String dbName, String dbUser, String dbUserPass, boolean createUser, boolean grantPrivileges) throws Exception
    {
        boolean databaseExists = queryDatabaseExists (stmt, dbName);

        // if db exists, do nothing
        if (databaseExists)
            return false;

        boolean dbCreated = false;
        try
        {
            // Embedded backticks are doubled: my`db becomes `my``db`.
            stmt.execute ("CREATE DATABASE `" + escapeIdentifier (dbName) + "`");
            dbCreated = true;

            if (createUser)
                createUser (stmt, dbName, dbUser, dbUserPass);

            if (grantPrivileges)
            {
                if (!queryUserExists (stmt, dbUser))
                    throw new SQLException ("Failed to grant privileges to database user: user '" + dbUser + "' does not exists");

                grantUserPrivileges (stmt, dbName, dbUser, dbUserPass);
            }
        }
        catch (Exception e)
        {
            // The drop happens only when this call created the database, so an existing database
            // is never removed.
            if (dbCreated)
                stmt.execute ("DROP DATABASE `" + escapeIdentifier (dbName) + "`");

            throw e;
        }

        return true;
    }

    /**
     * Queries if the database with the given name exists
     *
     * @param stmt - java.sql.Statement
     * @param dbName - database name to query
     * @return boolean - returns true if the given database exists
     * @throws Exception
     */
    public boolean queryDatabaseExists (Statement stmt, String dbName) throws Exception
    {
        boolean databaseExists = false;

        // Matches database names case-insensitively against every row of SHOW DATABASES.
        ResultSet rs = stmt.executeQuery ("SHOW DATABASES");
        while (rs.next())
        {
            if (rs.getString(1).equalsIgnoreCase(dbName))
            {
                databaseExists = true;
                break;
            }

        }

        return databaseExists;
    }

    /**
     * createUser
     *
     * @param stmt - java.sql.Statement
     * @param dbName - name of the database associated with the user
     * @param dbUser - name of the database user
     * @param dbUserPass - password to connect to the database with the given user
     * @throws Exception
     */
    public void createUser (Statement stmt, String dbName, String dbUser, String dbUserPass) throws Exception
    {
        // if user exists, throw exception
        if (queryUserExists (stmt, dbUser))
        {
            throw new SQLException ("Failed to create database user: user '" + dbUser + "' already exists");
        }

        // No separate create statement runs. The account comes from the GRANT ... IDENTIFIED BY
        // statements in grantUserPrivileges.
        grantUserPrivileges (stmt, dbName, dbUser, dbUserPass);
    }

    /**
     * grantUserPrivileges
     *
     * @param stmt - java.sql.Statement
     * @param dbName - name of the database associated with the use
     * @param dbUser - name of the database user
     * @param dbUserPass - password to connect to the database with the given user
     * @throws Exception
     */
    public void grantUserPrivileges (Statement stmt, String dbName, String dbUser, String dbUserPass) throws Exception
    {
      	// One grant per host entry: the host name localhost, the loopback address, and "%" for any
      	// host.
      	String[] allowedHosts = new String[] {"localhost", "127.0.0.1", "%"} ;
      	String sql = "" ;
      	try
      	{
	      	for (int i = 0; i < allowedHosts.length; i++)
	      	{
		    	sql =	"GRANT ALL ON `" + escapeIdentifier (dbName) + "`" + ".* TO '" + escapeLiteral (dbUser) +
	    				 "'@'" + allowedHosts [i] + "' IDENTIFIED BY '" + escapeLiteral (dbUserPass) + "'";
	    		stmt.execute (sql);
	      	}

			// Reloads the grant tables so the new privileges apply at once.
			stmt.execute ("FLUSH PRIVILEGES");
		}
		catch (SQLException se)
		{
			// The rethrown exception keeps only the message of the original, not its SQL state or
			// cause.
			throw new SQLException ("Failed to grant privileges to database user '" + dbUser + "': " + se.getMessage());
		}

    }

    private static String escapeLiteral (String value)
    {
        // Backslashes are doubled before quotes, because MySQL treats backslash as an escape in
        // string literals. Example: a\'b becomes a\\''b.
        return value == null ? null : value.replace ("\\", "\\\\").replace ("'", "''");
    }

    private static String escapeIdentifier (String value)
    {
        return value == null ? null : value.replace ("`", "``");
    }

    public boolean queryUserExists (Statement stmt, String dbUser) throws Exception
    {
		boolean result = false;

        // checking for the user existence.
        String userQuery = "SELECT user from mysql.user";
        ResultSet rs = stmt.executeQuery (userQuery);
        while (rs.next())
        {
            // mysql.user holds one row per user and host, so a match on any host entry counts as
            // existing.
            if (rs.getString("USER").equalsIgnoreCase(dbUser))
            {
                result = true;
                break;
            }

        }

        return result;
    }

    /**
     * getDDL
     *
     * @return - name of the ddl script associated with this util
     */
    public String getDDL()
    {
        return m_ddl ;
    }


    /**
     * formatDbUrl
     *
     * Some drivers does not require fully-qualified connect string to connect to
     * a server, but require only host:port. This method formats db connect url of
     * addopted by MySql, Oracle and MSSql (i.e. jdbc:mysql://host:port/db, jdbc:jtds:sqlserver://host:port/db)
     * to such format that is required by server: eliminates database name from connect string.
     * MySql: jdbc:mysql://host:port/db, Oracle: jdbc:oracle:thin:host:port:SID, MSSql: jdbc:jtds:sqlserver://host:port
     *
     * @param dbUrl - a string that is a fully-qualified db connect string.
     * @param return - string containing server:port connect string.
     */
    public String formatDbUrl(String dbUrl)
    {
        return dbUrl.substring (0, dbUrl.lastIndexOf ("/") + 1);
    }


    /**
     * Method getDbNameFromUrl
     *
     * Extracts db name from db connect string. The implementation that this method must
     * be paired with the implementation of formatDbUrl.
     * MySql: jdbc:mysql://host:port/db, Oracle: jdbc:oracle:thin:host:port:SID, MSSql: jdbc:jtds:sqlserver://host:port
     *
     * @param dbUrl - a string that is a fully-qualified db connect string.
     * @param return - string containing db name container in the dbUrl .
     */
    public String getDbNameFromUrl(String dbUrl)
    {
        return dbUrl.substring (dbUrl.lastIndexOf ("/") + 1);
    }

	public boolean isDdlInClasspath ()
	{
		return (getDDL().indexOf ("/") == -1) ;
	}
}
