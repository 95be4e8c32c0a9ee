package com.selverix.framework.repository.dao;

import com.selverix.framework.repository.utils.RepositoryHelper;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Utilities for PostgreSql database.
 *
 */
public class PostgreSqlDatabaseUtil implements IDatabaseUtil
{
    private String m_ddl;
    
    public PostgreSqlDatabaseUtil(String ddl)
    {
        m_ddl = ddl;
    }

    public void init()
    {
        //nothing to do
    }

    /**
     * Create a database for an user using an existing connection to another database.
     * Returns false if the database already exists.
     */
    public boolean createDatabase(Statement dbStmt, String dbName,
                                  String dbUser, String dbUserPass,
                                  boolean createUser, boolean grantPrivileges)
        throws Exception
    {
        // All three checks run in the database of the caller's connection, so the schema check
        // below is repeated in the new database. The schema is looked up under the user name.
        boolean databaseExists = queryDatabaseExists(dbStmt, dbName);
        boolean userExists = queryUserExists(dbStmt, dbUser);
        boolean schemeExists = querySchemeExists(dbStmt, dbUser);
        
        // If user scheme and database exist, nothing to do.
        if (userExists && databaseExists && schemeExists) {
            // Otherwise it goes on and creates only the missing database and schema. With
            // createUser set, an existing user makes createUser throw.
            return false;
        }

        Statement stmt = dbStmt;
        Connection conn = null;
        
        try
        {
            // Create user
            if (createUser) {
                createUser(stmt, dbName, dbUser, dbUserPass);
            }
            
            // Keep track of what is created for gracefull undo.
            boolean dbCreated = false;
            boolean schemeCreated = false;
            
            try
            {
                // Create postgresql database.
                if (!databaseExists) {
                    // The owner must already exist, which is why the user is created first.
                    stmt.execute("CREATE DATABASE " + quoteIdentifier(dbName) + " WITH OWNER = " + quoteIdentifier(dbUser));
                    stmt.execute("GRANT CONNECT ON DATABASE " + quoteIdentifier(dbName) + " TO " + quoteIdentifier(dbUser));
                    dbCreated = true;
                }
                
                // Change the connection postgresql database
                String url = stmt.getConnection().getMetaData().getURL();
                url = url.substring(0, url.lastIndexOf("/") + 1) + dbName;
                conn = RepositoryHelper.getSingleConnection(url, dbUser, dbUserPass);
                stmt = conn.createStatement();
                
                // Recheck if the related scheme exists.
                schemeExists = querySchemeExists(stmt, dbUser);
                // The schema is only visible from its own database: an existing database with the
                // schema means there is nothing to create.
                if (databaseExists && schemeExists) {
                    return false;
                }
                // Create scheme for user.
                if (!schemeExists) {
                    // Without an explicit name the schema is named after the user, which matches
                    // the name querySchemeExists looks for.
                    stmt.execute("CREATE SCHEMA AUTHORIZATION " + quoteIdentifier(dbUser));
                }
                schemeCreated = true;
                
                // Grant privileges to user
                if (grantPrivileges) {
                    if (!queryUserExists(stmt, dbUser)) {
                        throw new SQLException("Failed to grant privileges to database user: user '" + dbUser + "' does not exists");
                    } else {
                        grantUserPrivileges(stmt, dbName, dbUser, dbUserPass);
                    }
                }
            } // Undo bad executions.
            catch (Exception e)
            {
                // Undo runs in reverse order of creation and then rethrows the original exception.
                if (schemeCreated) {
                    stmt.execute("DROP SCHEMA " + quoteIdentifier(dbUser));
                }
                if (dbCreated) {
                    if (conn != null) {
                        conn.close();
                        conn = null;
                    }
                    dbStmt.execute("DROP DATABASE " + quoteIdentifier(dbName));
                }
                throw e;
            }
        }
        finally
        {
            // Only the connection opened here for the new database is closed. The caller's
            // statement stays open.
            if (conn != null) {
                conn.close();
                conn = null;
            }
        }
        return true;
    }

    public boolean queryDatabaseExists(Statement stmt, String dbName)
    throws Exception
    {
        boolean databaseExists = false;

        ResultSet rs = stmt.executeQuery("SELECT * FROM pg_database");
        while (rs.next()) {
            // Exact, case-sensitive match. Quoted identifiers keep their case, so names created
            // here compare as given.
            if (rs.getString("datname").equals(dbName)) {
                databaseExists = true;
                break;
            }
        }

        return databaseExists;
    }


    public boolean querySchemeExists(Statement stmt, String dbName)
    throws Exception
    {
        boolean databaseExists = false;

        ResultSet rs = stmt.executeQuery("SELECT * FROM information_schema.schemata");
        while (rs.next()) {
            if (rs.getString("schema_name").equals(dbName)) {
                databaseExists = true;
                break;
            }
        }

        return databaseExists;
    }


    public boolean queryUserExists(Statement stmt, String dbUser)
    throws Exception
    {
        boolean result = false;

        String userQuery = "SELECT * from pg_user";
        ResultSet rs = stmt.executeQuery(userQuery);
        while (rs.next())
        {
            if (rs.getString("usename").equals(dbUser))
            {
                result = true;
                break;
            }
        }

        return result;
    }


    public void createUser(Statement stmt, String dbName, String dbUser, String dbUserPass)
    throws Exception
    {
        if (queryUserExists(stmt, dbUser)) {
            throw new SQLException("Failed to create database user: user '" + dbUser + "' already exists");
        }

        String sql = "";

        //create the user
        sql = new String("CREATE USER " + quoteIdentifier(dbUser) + " WITH CREATEDB PASSWORD " + quoteLiteral(dbUserPass) + " VALID UNTIL 'infinity'");
        stmt.execute(sql);
    }


    public void grantUserPrivileges(Statement stmt, String dbName, String dbUser, String dbUserPass)
    throws Exception
    {
        String sql = "";

        //grant all privilegies on the user's schema to the user
        sql = "GRANT ALL ON SCHEMA " + quoteIdentifier(dbUser) + " TO " + quoteIdentifier(dbUser);
        stmt.execute(sql);
    }

    private static String quoteIdentifier(String name) throws SQLException
    {
        if (name == null || name.indexOf('\0') >= 0) {
            throw new SQLException("Invalid database identifier");
        }
        // Embedded double quotes are doubled, e.g. a"b becomes "a""b". Only null and NUL are
        // rejected.
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    private static String quoteLiteral(String value) throws SQLException
    {
        if (value == null || value.indexOf('\0') >= 0) {
            throw new SQLException("Invalid database string literal");
        }
        // The E'' form treats backslashes as escapes, so both backslash and quote are doubled,
        // e.g. it's becomes E'it''s' and a\b becomes E'a\\b'.
        return "E'" + value.replace("\\", "\\\\").replace("'", "''") + "'";
    }

    public String getDDL()
    {
        return m_ddl;
    }

    public String formatDbUrl(String dbUrl) {
        // The server is reached through its "postgres" database, since the registry database may
        // not exist yet.
        return dbUrl.substring(0, dbUrl.lastIndexOf("/") + 1) + "postgres";
    }

    public String getDbNameFromUrl(String dbUrl) {

        return dbUrl.substring(dbUrl.lastIndexOf("/") + 1);
    }

	public boolean isDdlInClasspath() {
		return getDDL().indexOf("/")==-1;
	}
}
