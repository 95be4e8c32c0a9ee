package com.selverix.framework.repository.dao;

import java.sql.Statement;

/*
 *
 * The implementations of this interface provides helper methods to perform
 * database operation not related with database objects (i.e. tables, constraints).
 * Usually these operations requires server administration permissions, so they
 * can't be performed normally while executing inside a transaction.
 *
 */

public interface IDatabaseUtil
{
    /**
     * Performs initialization of a database util. Intended to do database properties configuration
     */
    public void init();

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
    public boolean createDatabase (Statement stmt, String dbName, String dbUser, String dbUserPass, boolean createUser, boolean grantPrivileges) throws Exception;

    /**
     * Queries whether a database named dbName exists on the server reached through stmt.
     * createDatabase calls this first and returns false, doing nothing, when the database is
     * found. The implementations shown compare names case-insensitively.
     */
    public boolean queryDatabaseExists (Statement stmt, String dbName) throws Exception;

    /**
     * Queries if the database with the given user name exists
     *
     * @param stmt - java.sql.Statement
     * @param dUser - user name
     * @return boolean - returns true if the given database user exists
     * @throws Exception
     */
	public boolean queryUserExists (Statement stmt, String dbUser) throws Exception;
    
    /**
     * createUser
     * @param stmt - java.sql.Statement
     * @param dbName - name of the database to reate
     * @param dbUser - name of the database user
     * @param dbUserPass - password to connect to the database with the given user
     * @throws Exception
     */
    public void createUser (Statement stmt, String dbName, String dbUser, String dbUserPass) throws Exception;


    /**
     * Grants dbUser access to dbName on the server reached through stmt. dbUserPass is used only
     * by implementations that set the password while granting. A failure here is thrown, and
     * createDatabase then drops the database it just created.
     */
    public void grantUserPrivileges (Statement stmt, String dbName, String dbUser, String dbUserPass) throws Exception;
      
    /**
     * getDDL
     *
     * @return - name of the ddl script associated with this util
     */
    public String getDDL();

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
    public String formatDbUrl(String dbUrl);

    /**
     * Method getDbNameFromUrl
     *
     * Extracts db name from db connect string. The implementation that this method must
     * be paired with the implementation of formatDbUrl.
     *
     * @param dbUrl - a string that is a fully-qualified db connect string.
     * @param return - string containing db name container in the dbUrl .
     */
    public String getDbNameFromUrl(String dbUrl);


    /**
     * isDdlInClasspath
     * @param return - boolean - true if a ddl file associated with this util located in
     *                 classpath, not in filesystem.
     */
    public boolean isDdlInClasspath();
}
