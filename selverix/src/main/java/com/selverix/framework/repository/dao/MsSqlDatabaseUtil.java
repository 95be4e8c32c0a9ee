package com.selverix.framework.repository.dao;

import com.selverix.registry.sql.SQLGenerator;
import com.selverix.registry.sql.dao.PolicyAccess;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * SQL Server implementation. Identifiers are double-quoted and literals single-quoted, with
 * embedded quotes doubled.
 */
public class MsSqlDatabaseUtil implements IDatabaseUtil
{
    /** ddl */
     private String m_ddl ;

    /**
     * MsSqlDatabaseUtil default constructor
     */
    public MsSqlDatabaseUtil (String ddl)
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
        // Sets static flags in SQLGenerator and PolicyAccess, so they apply to every user of those
        // classes in this JVM.
        SQLGenerator.setBinaryStreamEof(true);
        PolicyAccess.setPolicyColumnType(1);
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
        // An existing database returns false at once, and no user is created or granted.
        boolean databaseExists = queryDatabaseExists (stmt, dbName);

        // if db exists, do nothing
        if (databaseExists)
            return false;

        boolean dbCreated = false;
        try
        {
            // Embedded double quotes are doubled: my"db becomes "my""db".
            stmt.execute ("CREATE DATABASE \"" + escapeIdentifier (dbName) + "\"");
            dbCreated = true;

            if (createUser)
                createUser (stmt, dbName, dbUser, dbUserPass);

            if (grantPrivileges && !createUser)
            {
                // A missing login raises an exception here, which triggers the rollback below.
                if (!queryUserExists (stmt, dbUser))
                    throw new SQLException ("Failed to grant privileges to database user: user '" + dbUser + "' does not exists");

                grantUserPrivileges (stmt, dbName, dbUser, dbUserPass);
            }
        }
        catch (Exception e)
        {
            // The rollback drops only a database created by this call. It first switches to
            // master, because the grant step leaves the connection using the new database, and SQL
            // Server will not drop a database that is in use.
            if (dbCreated)
            {
                stmt.execute("use master") ;
                stmt.execute ("DROP DATABASE \"" + escapeIdentifier (dbName) + "\"");
            }
            // The original exception is rethrown unless the drop itself throws first.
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

        DatabaseMetaData meta = stmt.getConnection().getMetaData();
        ResultSet rs = meta.getCatalogs();
        try
        {
            while (rs.next())
            {
                String database = rs.getString(1);
                if (database.equalsIgnoreCase(dbName))
                {
                    databaseExists = true;
                    break;
                }
            }
        }
        finally
        {
            rs.close();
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
            throw new SQLException ("Failed to create database user: user '" + dbUser + "' already exists");

        // Creates a login whose default database is dbName, then grants it access. Throws if the
        // login already exists.
        String sql = 	"EXEC sp_addlogin '" + escapeLiteral (dbUser) + "', '" + escapeLiteral (dbUserPass) + "', " +
        				 "\"" + escapeIdentifier (dbName) + "\"";

        stmt.execute (sql);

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
        String sql = "";

        // Leaves the connection's current database set to dbName. The user is added with the
        // reader, writer and DDL admin roles.
        sql = "use \"" + escapeIdentifier (dbName) + "\"";
        stmt.execute (sql);

       sql = "EXEC sp_grantdbaccess '" + escapeLiteral (dbUser) + "'";
        stmt.execute (sql);


       sql = "EXEC sp_addrolemember 'db_datareader', '" + escapeLiteral (dbUser) + "'" ;
        stmt.execute (sql);

       sql = "EXEC sp_addrolemember 'db_datawriter', '" + escapeLiteral (dbUser) + "'" ;
        stmt.execute (sql);

       sql = "EXEC sp_addrolemember 'db_ddladmin', '" + escapeLiteral (dbUser) + "'" ;
        stmt.execute (sql);
    }

    private static String escapeLiteral (String value)
    {
        // Doubles single quotes: O'Neil becomes O''Neil.
        return value == null ? null : value.replace ("'", "''");
    }

    private static String escapeIdentifier (String value)
    {
        return value == null ? null : value.replace ("\"", "\"\"");
    }

    public boolean queryUserExists (Statement stmt, String dbUser) throws Exception
    {
		boolean result = false;

        // Scans every login and matches the name case-insensitively.
        ResultSet rs = stmt.executeQuery ("SELECT * from syslogins");
        while (rs.next())
        {
            if (rs.getString("name").equalsIgnoreCase(dbUser))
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
     *
     * @param dbUrl - a string that is a fully-qualified db connect string.
     * @param return - string containing server:port connect string.
     */
    public String formatDbUrl(String dbUrl)
    {
        String lowerCase = dbUrl.toLowerCase ();

        if (lowerCase.indexOf (";selectmethod") > 0 && !(lowerCase.indexOf (";databasename") > 0 && lowerCase.indexOf (";databasename") < lowerCase.indexOf (";selectmethod")))
        {
            return lowerCase.substring (0, lowerCase.indexOf (";selectmethod"));
        }
        else
        if (lowerCase.indexOf (";databasename") > 0)
        {
            return lowerCase.substring (0, lowerCase.indexOf (";databasename"));
        }

        return dbUrl;
    }


    /**
     * Method getDbNameFromUrl
     *
     * Extracts db name from db connect string. The implementation that this method must
     * be paired with the implementation of formatDbUrl.
     *
     * @param dbUrl - a string that is a fully-qualified db connect string.
     * @param return - string containing db name container in the dbUrl .
     */
    public String getDbNameFromUrl(String dbUrl)
    {
        String lowerCase = dbUrl.toLowerCase ();

        if (lowerCase.indexOf (";databasename")  > 0)
        {
            // 13 is the length of "databasename=". The value after it, up to the next ';', is
            // returned lowercased, so ";DatabaseName=Crm" gives "crm".
            String name = lowerCase.substring (lowerCase.lastIndexOf ("databasename=") + 13);
            return name.indexOf (';') >= 0 ? name.substring (0, name.indexOf (';')) : name;
        }

        return dbUrl;
    }

	public boolean isDdlInClasspath()
	{
		return (getDDL().indexOf ("/") == -1) ;
	}
}
