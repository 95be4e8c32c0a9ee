/*
 * Sets up a registry-backed repository database and exchanges XML messages with the registry. The
 * validation methods open short-lived JDBC or JNDI connections and return a message string, with
 * null meaning success. The create methods work in two phases. First an IDatabaseUtil chosen by
 * dialect creates the database. Then a second connection, owned by a RegistrySessionImpl
 * transaction, runs the DDL script that parseStatements splits and, on the registry path, either
 * seeds the Administrator, system organization, default scheme and RIM types or updates the
 * existing Administrator. The remaining methods build request documents, turn parsed responses
 * into arrays and attach resource content to DOM messages.
 */
package com.selverix.framework.repository.utils;

import com.selverix.framework.filesystem.AbstractFileSystemFactory;
import com.selverix.framework.repository.IVersionedRepository;
import com.selverix.framework.repository.IVersionedResource;
import com.selverix.framework.repository.RepositoryException;
import com.selverix.framework.repository.Solution;
import com.selverix.framework.repository.VersionedResource;
import com.selverix.framework.repository.dao.AbstractDatabaseUtilFactory;
import com.selverix.framework.repository.dao.CrmDatabaseUtilFactory;
import com.selverix.framework.repository.dao.IDatabaseUtil;
import com.selverix.framework.repository.dao.RepositoryConnectionPool;
import com.selverix.framework.repository.dao.RepositoryConnectionPoolFactory;
import com.selverix.framework.system.parm.SqlDialectEnum;
import com.selverix.io.registry.Siphon;
import com.selverix.registry.RegistryException;
import com.selverix.registry.auth.RegistryPolicy;
import com.selverix.registry.binding.dom.RegistryDomBindingMessage;
import com.selverix.registry.dao.DAOContainer;
import com.selverix.registry.dao.OrganizationDAO;
import com.selverix.registry.dao.RIMTypeListDAO;
import com.selverix.registry.infomodel.Association;
import com.selverix.registry.infomodel.AuditableEvent;
import com.selverix.registry.infomodel.AuditableEventEnum;
import com.selverix.registry.infomodel.ClassificationNode;
import com.selverix.registry.infomodel.ClassificationScheme;
import com.selverix.registry.infomodel.EmailAddress;
import com.selverix.registry.infomodel.ExtrinsicObject;
import com.selverix.registry.infomodel.Organization;
import com.selverix.registry.infomodel.PersonName;
import com.selverix.registry.infomodel.PostalAddress;
import com.selverix.registry.infomodel.RegistryObject;
import com.selverix.registry.infomodel.TelephoneNumber;
import com.selverix.registry.infomodel.User;
import com.selverix.registry.server.logging.LoggingException;
import com.selverix.registry.server.logging.LoggingManager;
import com.selverix.registry.services.PolicyManager;
import com.selverix.registry.services.RegistryMessage;
import com.selverix.registry.sql.RegistrySessionImpl;
import com.selverix.registry.sql.SQLExceptionWrapper;
import com.selverix.registry.sql.SQLGenerator;
import com.selverix.saer.util.QueryMessageFactory;
import com.selverix.saer.util.ResponseParser;
import com.selverix.security.registry.MD5;
import com.selverix.xml.registry.DOMUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;
import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeIterator;

/**
 * Every member is static. The shared mutable state is the default database-utility factory plus
 * the public action and DDL name strings.
 */
public final class RepositoryHelper
{
    /**
     * Action names for registry requests. They are public and non-final, so any code can reassign
     * them, and later readers see the new value.
     */
    public static String ACTION_SUBMIT_ADHOC_QUERY = "SubmitAdhocQuery";
    public static String ACTION_SUBMIT_OBJECTS = "SubmitObjects";
    public static String ACTION_UPDATE_OBJECTS = "UpdateObjects";
    public static String ACTION_REMOVE_OBJECTS = "RemoveObjects";
    public static String ACTION_DEPRECATE_OBJECTS = "DeprecateObjects";
    public static String ACTION_UPDATE_OBJECTS_MAJOR_VERSION = "UpdateObjectsMajorVersion";
    public static String ACTION_ADD_SLOTS = "AddSlots";
    public static String ACTION_REMOVE_SLOTS = "RemoveSlots";
    public static String ACTION_APPROVE_OBJECTS = "ApproveObjects";
    public static String ACTION_RELOCATE_OBJECTS = "RelocateObjects";
    public static String ACTION_GET_CONTENT = "GetContent";

    /**
     * Schema script names per dialect. The create methods here take the script name from
     * IDatabaseUtil.getDDL, not from these fields.
     */
    public static String MYSQL_DDL = "schemaMySQL.ddl";
    public static String ORACLE_DDL = "schemaOracle.ddl";
    public static String MSSQL_DDL = "schemaMSSQL.ddl";

    /**
     * Factory used by every overload that takes none. createRepository compares a passed factory
     * against this exact instance. Only that identity match turns on logging setup, default-object
     * seeding and security-stack cleanup.
     */
    private static AbstractDatabaseUtilFactory m_defaultDbUtilFactory = new CrmDatabaseUtilFactory();

    /**
     * Loads the class by name so its static initializer runs, which is where a JDBC driver
     * registers itself with DriverManager. Returns null when the class is found and a message
     * naming it when it is not. Other failures from Class.forName, such as an initializer error,
     * are not caught and propagate.
     */
    public static String validateJDBCDriver(String jdbcDriver)
    {
        String result = null;

        try
        {
            Class.forName(jdbcDriver);
        }
        catch (ClassNotFoundException cnfe)
        {
            result = "No JDBC driver found for '" + jdbcDriver + "'";
        }

        return result;
    }

    /**
     * Connects as the administrator to the dialect-formatted URL, then asks the utility whether
     * the database named in the raw URL exists. Null means it exists. Any failure, including a
     * refused connection, becomes a message.
     */
    public static String validateDatabase(SqlDialectEnum databaseType,
            String dbUrl, String dbAdmin, String dbAdminPass)
    {
        String result = null;
        boolean exists = false;
        // The dialect selects which IDatabaseUtil formats the URL and runs the existence query.
        IDatabaseUtil util = m_defaultDbUtilFactory.getDatabaseUtil(databaseType);

        Connection conn = null;

        try
        {
            // formatDbUrl gives the admin-side URL. getDbNameFromUrl below still reads the name
            // from the unformatted dbUrl.
            conn = getSingleConnection(util.formatDbUrl(dbUrl), dbAdmin,
                    dbAdminPass);

            Statement stmt = conn.createStatement();
            exists = util.queryDatabaseExists(stmt, util.getDbNameFromUrl(dbUrl));

            if (!exists)
            {
                result = "Database does not exist or the specified user does not have proper permissions.";
            }
        }
        catch (Exception e)
        {
            // Example: an exception whose message is null or empty contributes its toString text
            // instead, so the message never ends with a bare colon.
            result = "Database '" + dbUrl + "' validation failed: " +
                ((e.getMessage() == null) || (e.getMessage().length() == 0)
                ? e.toString() : e.getMessage());
        }
        finally
        {
            // Close errors are swallowed so they cannot replace the result already computed. Every
            // throwaway connection in this class is closed with this same pattern.
            try
            {
                if (conn != null)
                {
                    conn.close();
                    conn = null;
                }
            }
            catch (SQLException e)
            {
                //ignore
            }
        }

        return result;
    }

    /**
     * JNDI variant. It resolves the DataSource by name in the caller's context and only checks
     * that an admin connection opens. It does not ask whether the database exists.
     */
    public static String validateDatabase(SqlDialectEnum databaseType,
            Context ctx, String dbAdmin, String dbAdminPass, String dbJNDIName)
    {
        String result = null;
        Connection conn = null;

        try
        {
            DataSource ds = (DataSource) ctx.lookup(dbJNDIName);
            conn = ds.getConnection(dbAdmin, dbAdminPass);
        }
        catch (NamingException ne)
        {
            // Naming failures and connection failures get distinct messages, so a caller can tell
            // a missing binding from rejected credentials.
            result = "Connection to JNDI data source " + dbJNDIName +
                " failed (error message: " + ne.getMessage() + ").";
        }
        catch (SQLException se)
        {
            result = "Database '" + dbJNDIName + "' validation failed: " +
                ((se.getMessage() == null) || (se.getMessage().length() == 0)
                ? se.toString() : se.getMessage());
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                    conn = null;
                }
            }
            catch (SQLException e)
            {
                //ignore
            }
        }

        return result;
    }

    /**
     * Connects as administrator and checks through the utility whether dbUser exists; null means
     * found. SQL errors report the vendor code from getErrorCode, and other exceptions report only
     * their message.
     */
    public static String queryUserExists(SqlDialectEnum databaseType,
            String dbUrl, String dbAdmin, String dbAdminPass, String dbUser)
    {
        String result = null;
        IDatabaseUtil util = m_defaultDbUtilFactory.getDatabaseUtil(databaseType);

        Connection conn = null;

        try
        {
            conn = getSingleConnection(util.formatDbUrl(dbUrl), dbAdmin,
                    dbAdminPass);

            Statement stmt = conn.createStatement();
            boolean exists = util.queryUserExists(stmt, dbUser);

            if (!exists)
            {
                result = "The user " + dbUser + " does not exist.";
            }
        }
        catch (SQLException se)
        {
            result = "Errory querying existing user (error code: " +
                se.getErrorCode() + "): " + se.getMessage();
        }
        catch (Exception ex)
        {
            result = "Errory querying existing user: " + ex.getMessage();
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                    conn = null;
                }
            }
            catch (SQLException e)
            {
                //ignore
            }
        }

        return result;
    }

    /**
     * Same check as the five-argument overload, plus an optional grant. Privileges on the database
     * named in dbUrl are granted only when the user exists and grantPrivileges is true, on the
     * statement that ran the lookup.
     */
    public static String queryUserExists(SqlDialectEnum databaseType,
            String dbUrl, String dbAdmin, String dbAdminPass, String dbUser,
            String dbUserPass, boolean grantPrivileges)
    {
        String result = null;
        IDatabaseUtil util = m_defaultDbUtilFactory.getDatabaseUtil(databaseType);

        Connection conn = null;

        try
        {
            conn = getSingleConnection(util.formatDbUrl(dbUrl), dbAdmin,
                    dbAdminPass);

            Statement stmt = conn.createStatement();
            boolean exists = util.queryUserExists(stmt, dbUser);

            if (!exists)
            {
                result = "The user " + dbUser + " does not exist.";
            }
            else if (grantPrivileges)
            {
                // A failed grant lands in the same catch blocks, so it is reported as an error
                // querying the user.
                util.grantUserPrivileges(stmt, util.getDbNameFromUrl(dbUrl),
                    dbUser, dbUserPass);
            }
        }
        catch (SQLException se)
        {
            result = "Errory querying existing user (error code: " +
                se.getErrorCode() + "): " + se.getMessage();
        }
        catch (Exception ex)
        {
            result = "Errory querying existing user: " + ex.getMessage();
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                    conn = null;
                }
            }
            catch (SQLException e)
            {
                //ignore
            }
        }

        return result;
    }

    /**
     * Checks the repository user's own credentials by opening one connection to the
     * dialect-formatted URL. A successful open is the whole test, and the connection is closed at
     * once.
     */
    public static String validateDatabaseUser(SqlDialectEnum databaseType,
            String dbUrl, String dbUser, String dbUserPass)
    {
        String result = null;
        IDatabaseUtil util = m_defaultDbUtilFactory.getDatabaseUtil(databaseType);

        Connection conn = null;

        try
        {
            conn = getSingleConnection(util.formatDbUrl(dbUrl), dbUser,
                    dbUserPass);
        }
        catch (SQLException se)
        {
            result = "Database user validation (error code: " +
                se.getErrorCode() + "): " + se.getMessage();
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                    conn = null;
                }
            }
            catch (SQLException e)
            {
                //ignore
            }
        }

        return result;
    }

    /**
     * Same credential check through a DataSource looked up in the caller's context. Besides naming
     * and SQL errors, any other exception, such as a ClassCastException when the bound object is
     * not a DataSource, also becomes a message.
     */
    public static String validateDatabaseUser(SqlDialectEnum databaseType,
            Context ctx, String dbUser, String dbUserPass, String dbJNDIName)
    {
        String result = null;
        Connection conn = null;

        try
        {
            DataSource ds = (DataSource) ctx.lookup(dbJNDIName);
            conn = ds.getConnection(dbUser, dbUserPass);
        }
        catch (NamingException ne)
        {
            result = "Connection to JNDI data source " + dbJNDIName +
                " failed (error message: " + ne.getMessage() + ").";
        }
        catch (SQLException se)
        {
            result = "Database user validation (error code: " +
                se.getErrorCode() + "): " + se.getMessage();
        }
        catch (Exception e)
        {
            result = "Database user validation (error code: " + e.getMessage();
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                    conn = null;
                }
            }
            catch (SQLException e)
            {
                //ignore
            }
        }

        return result;
    }

    /**
     * Shortcut with grantPrivileges false and the default factory, so it always takes the registry
     * path.
     */
    public static void createRepository(SqlDialectEnum databaseType,
            String jdbcDriver, String dbUrl, String dbUser, String dbUserPass,
            String dbAdmin, String dbAdminPass, String oldRegistryAdminPass,
            String registryAdminPass, String logDir, boolean createUser)
        throws Exception
    {
        RepositoryHelper.createRepository(databaseType, jdbcDriver, dbUrl,
            dbUser, dbUserPass, dbAdmin, dbAdminPass, oldRegistryAdminPass,
            registryAdminPass, logDir, createUser, false);
    }

    /**
     * Shortcut that supplies the default factory, which keeps the registry path active.
     */
    public static void createRepository(SqlDialectEnum databaseType,
            String jdbcDriver, String dbUrl, String dbUser, String dbUserPass,
            String dbAdmin, String dbAdminPass, String oldRegistryAdminPass,
            String registryAdminPass, String logDir, boolean createUser,
            boolean grantPrivileges)
        throws Exception
    {
        RepositoryHelper.createRepository(databaseType, jdbcDriver, dbUrl,
            dbUser, dbUserPass, dbAdmin, dbAdminPass, oldRegistryAdminPass,
            registryAdminPass, logDir, createUser, grantPrivileges,
            m_defaultDbUtilFactory);
    }

    /**
     * Phase one opens an admin-level connection so the utility can create the database and
     * optionally the user. Phase two opens a separate connection as the repository user and loads
     * schema and seed data in one transaction. Phase two needs the database that phase one
     * produced. It runs the DDL only when the utility reports that it created the database.
     * Otherwise the registry path checks and updates the existing Administrator.
     */
    public static void createRepository(SqlDialectEnum databaseType,
            String jdbcDriver, String dbUrl, String dbUser, String dbUserPass,
            String dbAdmin, String dbAdminPass, String oldRegistryAdminPass,
            String registryAdminPass, String logDir, boolean createUser,
            boolean grantPrivileges, AbstractDatabaseUtilFactory dbUtilFactory)
        throws Exception
    {
        IDatabaseUtil dbUtil = dbUtilFactory.getDatabaseUtil(databaseType);
        String schemaDDL = dbUtil.getDDL();
        // defaultUrl serves phase one only; phase two connects with the raw dbUrl.
        String defaultUrl = dbUtil.formatDbUrl(dbUrl);
        String dbName = dbUtil.getDbNameFromUrl(dbUrl);

        // Reference comparison, not equals. Another instance of the same factory class still
        // counts as non-registry.
        boolean isRegistry = (dbUtilFactory == m_defaultDbUtilFactory);

        // The utility is initialised and the dialect name is handed to SQLGenerator before any
        // registry session is created below.
        dbUtil.init();
        SQLGenerator.setTypeDataBase(databaseType.toString());

        validateJDBCDriver(jdbcDriver);

        if (isRegistry)
        {
            try
            {
                // Logs go under logDir at INFO level. A LoggingException is swallowed and setup
                // continues.
                LoggingManager.initLogging(new File(logDir),
                    LoggingManager.LOG_LEVEL_INFO, null, true);
            }
            catch (LoggingException e)
            {
                ;
            }
        }

        // Phase-one credentials: admin credentials when given, otherwise the user's own, and
        // always the user's own when createUser is false. Example: dbAdmin "root" with createUser
        // true connects as root; the same call with createUser false connects as dbUser.
        String user = (dbAdmin != null) ? dbAdmin : dbUser;
        String password = (dbAdminPass != null) ? dbAdminPass : dbUserPass;

        if (!createUser)
        {
            user = dbUser;
            password = dbUserPass;
        }

        Connection conn = null;
        Connection connection = null;

        boolean databaseCreated = false;

        try
        {
            conn = getSingleConnection(defaultUrl, user, password);

            Statement stmt = conn.createStatement();
            // A true result sends phase two down the schema-loading branch; false skips the DDL.
            databaseCreated = dbUtil.createDatabase(stmt, dbName, dbUser,
                    dbUserPass, createUser, grantPrivileges);
        }
        catch (SQLException se)
        {
            // Phase-one SQL failures are wrapped in SQLExceptionWrapper. No session exists yet, so
            // there is nothing to reset.
            throw new SQLExceptionWrapper(se);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                    conn = null;
                }
            }
            catch (SQLException e)
            {
                //ignore
            }
        }

        /**
         *Instantiate RegistrySession and instatiate
         *Objects directly, do not use RegistrySessionFactory
         */

        /**
         * check if the database schema already exists. if
         * it does not (registry tables up to the latest) then try
         * to create it.
         */
        RegistrySessionImpl factorySession = null;

        try
        {
            // Phase two uses the unformatted dbUrl and the repository user's credentials, not the
            // admin's.
            connection = getSingleConnection(dbUrl, dbUser, dbUserPass);
            // Auto-commit is off before the session takes the connection, so the work below ends
            // explicitly in commitTransaction or resetTransaction.
            connection.setAutoCommit(false);
            // The session is built directly with null arguments and bound to RegistryPolicy before
            // its transaction starts. addDefaultObjects and updateDefaultUser both work through
            // this session.
            factorySession = new RegistrySessionImpl(null, null);
            RegistryPolicy.bindRegistrySession(factorySession);
            factorySession.beginTransaction(connection);

            // A null new password becomes "", and a null old password takes the new password's
            // value. Example: old null and new "secret" give old "secret". updateDefaultUser then
            // checks the stored hash against the digest of "secret" and, since both passwords
            // match, leaves the user unchanged.
            registryAdminPass = (registryAdminPass == null) ? ""
                                                            : registryAdminPass;
            oldRegistryAdminPass = (oldRegistryAdminPass == null)
                ? registryAdminPass : oldRegistryAdminPass;

            if (databaseCreated)
            {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                InputStream is = null;

                // The script is read either as a resource through the system class loader or as a
                // file path, as the utility reports. getSystemResourceAsStream returns null for a
                // resource it cannot find.
                if (dbUtil.isDdlInClasspath())
                {
                    is = ClassLoader.getSystemResourceAsStream(schemaDDL);
                }
                else
                {
                    is = new FileInputStream(schemaDDL);
                }

                // Siphon copies the script into the in-memory buffer. The input stream is closed
                // in finally even when copying fails.
                Siphon s = new Siphon(is, baos);
                s.setActive(false);
                s.setMarking(false);

                try
                {
                    s.siphon();
                }
                finally
                {
                    is.close();
                }

                Statement stmt = factorySession.getConnection().createStatement();
                // ByteArrayOutputStream.toString decodes with the platform default charset before
                // the script is split.
                String[] statements = parseStatements(baos.toString());

                // Statements run in script order on the session's own connection, each echoed to
                // standard output with an "S> " prefix. The first failure stops the loop and
                // reaches the SQLException handler.
                for (int i = 0; i < statements.length; i++)
                {
                    System.out.println("S> " + statements[i]);
                    stmt.executeUpdate(statements[i]);
                }

                // Seeding happens only on the registry path and only for a database created in
                // this call.
                if (isRegistry)
                {
                    addDefaultObjects(registryAdminPass, factorySession);
                }
            }
            else
            {
                // Existing database: on the registry path the stored Administrator is checked
                // against the old password and replaced when a new one is given.
                if (isRegistry)
                {
                    //user may already exist, so try to update it
                    updateDefaultUser(registryAdminPass, oldRegistryAdminPass,
                        factorySession);
                }
            }

            // One commit covers the DDL, the seeded objects or the Administrator update done
            // through this session.
            factorySession.commitTransaction();
        }
        catch (IOException ioe)
        {
            // DDL read errors are rethrown as an unchecked exception that carries only the message
            // text.
            throw new RuntimeException("IO Exception while reading DDL: " +
                ioe.getMessage());
        }
        catch (SQLException se)
        {
            // Each failure path resets the session's transaction before rethrowing. SQL errors are
            // wrapped; registry and other exceptions pass through unchanged.
            if (factorySession != null)
            {
                factorySession.resetTransaction();
            }

            throw new SQLExceptionWrapper(se);
        }
        catch (RegistryException re)
        {
            if (factorySession != null)
            {
                factorySession.resetTransaction();
            }

            throw re;
        }
        catch (Exception e)
        {
            if (factorySession != null)
            {
                factorySession.resetTransaction();
            }

            throw e;
        }
        finally
        {
            // The security stack is cleared and the session cleaned up only on the registry path.
            // The connection is then closed with close errors ignored.
            if ((factorySession != null) && isRegistry)
            {
                RegistryPolicy.clearSecurityStack();
                factorySession.cleanup();
            }

            try
            {
                if (connection != null)
                {
                    connection.close();
                    connection = null;
                }
            }
            catch (SQLException e)
            {
                //ignore
            }
        }
    }

    /**
     * JNDI variant that always takes the registry path with the default factory, and creates no
     * database or user. The DataSource comes from a fresh InitialContext built from the given
     * factory class, provider URL and credentials. Schema presence is detected by probing a table
     * rather than by a creation result. The same session-based DDL load and seeding, or
     * Administrator update, then runs as in the JDBC variant.
     */
    @SuppressWarnings("unchecked")
	public static void createRepository(SqlDialectEnum databaseType,
        String dbJNDIName, String jndiFactory, String jndiUrl, String dbUser,
        String dbUserPass, String oldRegistryAdminPass,
        String registryAdminPass, String logDir)
        throws Exception
    {
        IDatabaseUtil dbUtil = m_defaultDbUtilFactory.getDatabaseUtil(databaseType);
        String schemaDDL = dbUtil.getDDL();

        dbUtil.init();
        SQLGenerator.setTypeDataBase(databaseType.toString());

        try
        {
            LoggingManager.initLogging(new File(logDir),
                LoggingManager.LOG_LEVEL_INFO, null, true);
        }
        catch (LoggingException e)
        {
            ;
        }

        // One set of credentials serves the JNDI login, the probe and the working connection.
        String user = dbUser;
        String password = dbUserPass;

        Connection connection = null;

        boolean schemaCreated = false;
        Properties p = new Properties();
        // Standard JNDI environment keys for the initial context factory, provider URL, principal
        // and credentials.
        p.put("java.naming.factory.initial", jndiFactory);
        p.put("java.naming.provider.url", jndiUrl);
        p.put("java.naming.security.principal", user); // specify the username

        // Properties is a Hashtable and rejects null values, so a null password is stored as ""
        // for the JNDI login. The null itself is still passed to getConnection below.
        if (password == null)
            p.put("java.naming.security.credentials", "");
        else
            p.put("java.naming.security.credentials", password); // specify the password

        // The context is closed right after the lookup; only the DataSource reference is kept.
        Context ctx = new InitialContext(p);
        DataSource ds;

        try
        {
            ds = (DataSource) ctx.lookup(dbJNDIName);
        }
        finally
        {
            ctx.close();
        }

        //test for existing DDL
        Connection conn = null;

        try
        {
            // The schema counts as present when a count over TUSER succeeds. Any SQLException,
            // including a refused connection, leaves schemaCreated false and leads to running the
            // DDL.
            conn = ds.getConnection(user, password);

            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery("SELECT COUNT(*) FROM TUSER");
            rs.close();
            schemaCreated = true;
        }
        catch (SQLException se)
        {
            ; //ignore error
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                    conn = null;
                }
            }
            catch (SQLException e)
            {
                //ignore
            }
        }

        /**
         *Instantiate RegistrySession and instatiate
         *Objects directly, do not use RegistrySessionFactory
         */

        /**
         * check if the database schema already exists. if
         * it does not (registry tables up to the latest) then try
         * to create it.
         */
        RegistrySessionImpl factorySession = null;

        try
        {
            // A second connection from the same DataSource becomes the session's transactional
            // connection.
            connection = ds.getConnection(user, password);

            connection.setAutoCommit(false);
            factorySession = new RegistrySessionImpl(null, null);
            RegistryPolicy.bindRegistrySession(factorySession);
            factorySession.beginTransaction(connection);

            registryAdminPass = (registryAdminPass == null) ? ""
                                                            : registryAdminPass;
            oldRegistryAdminPass = (oldRegistryAdminPass == null)
                ? registryAdminPass : oldRegistryAdminPass;

            // Absent schema: run the DDL and seed defaults. Present schema: check and possibly
            // replace the Administrator.
            if (!schemaCreated)
            {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                InputStream is = null;

                if (dbUtil.isDdlInClasspath())
                {
                    is = ClassLoader.getSystemResourceAsStream(schemaDDL);
                }
                else
                {
                    is = new FileInputStream(schemaDDL);
                }

                Siphon s = new Siphon(is, baos);
                s.setActive(false);
                s.setMarking(false);

                try
                {
                    s.siphon();
                }
                finally
                {
                    is.close();
                }

                Statement stmt = factorySession.getConnection().createStatement();
                String[] statements = parseStatements(baos.toString());

                for (int i = 0; i < statements.length; i++)
                {
                    System.out.println("S> " + statements[i]);
                    stmt.executeUpdate(statements[i]);
                }

                addDefaultObjects(registryAdminPass, factorySession);
            }
            else
            {
                //user may already exist, so try to update it
                updateDefaultUser(registryAdminPass, oldRegistryAdminPass,
                    factorySession);
            }

            factorySession.commitTransaction();
        }
        catch (IOException ioe)
        {
            throw new RuntimeException("IO Exception while reading DDL: " +
                ioe.getMessage());
        }
        catch (SQLException se)
        {
            if (factorySession != null)
            {
                factorySession.resetTransaction();
            }

            throw new SQLExceptionWrapper(se);
        }
        catch (RegistryException re)
        {
            if (factorySession != null)
            {
                factorySession.resetTransaction();
            }

            throw re;
        }
        catch (Exception e)
        {
            if (factorySession != null)
            {
                factorySession.resetTransaction();
            }

            throw e;
        }
        finally
        {
            // Cleanup here does not depend on a factory check. The close is skipped for an already
            // closed connection, and any exception from it is ignored.
            if (factorySession != null)
            {
                RegistryPolicy.clearSecurityStack();
                factorySession.cleanup();
            }

            try
            {
                if (connection != null)
                {
                    if (!connection.isClosed())
                        connection.close();

                    connection = null;
                }
            }
            catch (Exception e)
            {
                //ignore
            }
        }
    }

    /**
     * Database-only setup in the same two phases as createRepository. The admin connection may use
     * an explicit dbAdminUrl. Phase two only runs the DDL: no logging setup, no default objects
     * and no Administrator update.
     */
    public static void createDatabase(SqlDialectEnum databaseType,
            String jdbcDriver, String dbUrl, String dbUser, String dbUserPass,
            String dbAdmin, String dbAdminPass, String dbAdminUrl,
            boolean createUser, boolean grantPrivileges,
            AbstractDatabaseUtilFactory dbUtilFactory)
        throws Exception
    {
        IDatabaseUtil dbUtil = dbUtilFactory.getDatabaseUtil(databaseType);
        String schemaDDL = dbUtil.getDDL();
        String dbName = dbUtil.getDbNameFromUrl(dbUrl);

        dbUtil.init();
        SQLGenerator.setTypeDataBase(databaseType.toString());

        validateJDBCDriver(jdbcDriver);

        String user = (dbAdmin != null) ? dbAdmin : dbUser;
        String password = (dbAdminPass != null) ? dbAdminPass : dbUserPass;

        if (!createUser)
        {
            user = dbUser;
            password = dbUserPass;
        }

        Connection conn = null;
        Connection connection = null;

        boolean databaseCreated = false;

        try
        {
            // A non-null dbAdminUrl replaces the formatted URL for the admin connection only. The
            // database name still comes from dbUrl.
            String adminUrl = dbUtil.formatDbUrl(dbUrl);

            if (dbAdminUrl != null)
            {
                adminUrl = dbAdminUrl;
            }

            conn = getSingleConnection(adminUrl, user, password);

            Statement stmt = conn.createStatement();
            databaseCreated = dbUtil.createDatabase(stmt, dbName, dbUser,
                    dbUserPass, createUser, grantPrivileges);

            // Example: createDatabase returns false with createUser false, so databaseCreated
            // becomes true and the DDL still runs. The same false result with createUser true
            // skips the DDL.
            if (!databaseCreated && !createUser)
            {
                databaseCreated = true;
            }
        }
        catch (SQLException se)
        {
            throw new SQLExceptionWrapper(se);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                    conn = null;
                }
            }
            catch (SQLException e)
            {
                //ignore
            }
        }

        /**
         *Instantiate RegistrySession and instatiate
         *Objects directly, do not use RegistrySessionFactory
         */

        /**
         * check if the database schema already exists. if
         * it does not (registry tables up to the latest) then try
         * to create it.
         */
        RegistrySessionImpl factorySession = null;

        try
        {
            // Phase two connects with the raw dbUrl and the user's credentials, as in
            // createRepository.
            connection = getSingleConnection(dbUrl, dbUser, dbUserPass);

            connection.setAutoCommit(false);
            factorySession = new RegistrySessionImpl(null, null);
            RegistryPolicy.bindRegistrySession(factorySession);
            factorySession.beginTransaction(connection);

            if (databaseCreated)
            {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                InputStream is = null;

                if (dbUtil.isDdlInClasspath())
                {
                    is = ClassLoader.getSystemResourceAsStream(schemaDDL);
                }
                else
                {
                    is = new FileInputStream(schemaDDL);
                }

                Siphon s = new Siphon(is, baos);
                s.setActive(false);
                s.setMarking(false);

                try
                {
                    s.siphon();
                }
                finally
                {
                    is.close();
                }

                Statement stmt = factorySession.getConnection().createStatement();
                String[] statements = parseStatements(baos.toString());

                for (int i = 0; i < statements.length; i++)
                {
                    System.out.println("S> " + statements[i]);
                    stmt.executeUpdate(statements[i]);
                }
            }

            // When databaseCreated is false, the transaction is begun and committed with no
            // statements in it.
            factorySession.commitTransaction();
        }
        catch (IOException ioe)
        {
            throw new RuntimeException("IO Exception while reading DDL: " +
                ioe.getMessage());
        }
        catch (SQLException se)
        {
            if (factorySession != null)
            {
                factorySession.resetTransaction();
            }

            throw new SQLExceptionWrapper(se);
        }
        catch (RegistryException re)
        {
            if (factorySession != null)
            {
                factorySession.resetTransaction();
            }

            throw re;
        }
        catch (Exception e)
        {
            if (factorySession != null)
            {
                factorySession.resetTransaction();
            }

            throw e;
        }
        finally
        {
            try
            {
                if (connection != null)
                {
                    connection.close();
                    connection = null;
                }
            }
            catch (SQLException e)
            {
                //ignore
            }
        }
    }

    /**
     * Loads the driver class, then borrows a connection from the pool keyed by URL, user and
     * password.
     */
    public static Connection getConnection(String driver, String url,
        String user, String pass)
        throws Exception
    {
        Class.forName(driver);

        return getConnection(url, user, pass);
    }

    /**
     * Asks RepositoryConnectionPoolFactory for the pool matching these arguments and takes one
     * connection from it. Reuse of pools across calls is decided by that factory.
     */
    public static Connection getConnection(String url, String user, String pass)
        throws Exception
    {
        return RepositoryConnectionPoolFactory.getInstance(url, user, pass)
                                              .getConnection();
    }

    /**
     * Unpooled connection from DriverManager after loading the driver. The caller owns it and must
     * close it, as the methods above do in their finally blocks.
     */
    public static Connection getSingleConnection(String driver, String url,
        String user, String pass)
        throws Exception
    {
        Class.forName(driver);

        return DriverManager.getConnection(url, user, pass);
    }

    /**
     * Unpooled connection without loading any class. It relies on DriverManager finding a
     * registered driver that accepts the URL.
     */
    public static Connection getSingleConnection(String url, String user,
        String pass)
        throws SQLException
    {
        return DriverManager.getConnection(url, user, pass);
    }

    /**
     * Both overloads return the pool itself rather than a connection; the second passes a log
     * directory through to the factory.
     */
    public static RepositoryConnectionPool getConnectionPool(String url,
        String user, String pass)
        throws Exception
    {
        return RepositoryConnectionPoolFactory.getInstance(url, user, pass);
    }

    public static RepositoryConnectionPool getConnectionPool(String url,
        String user, String pass, String logDir)
        throws Exception
    {
        return RepositoryConnectionPoolFactory.getInstance(url, user, pass,
            logDir);
    }

    /**
     * Splits a DDL script into single statements, skipping comment lines
     * and keeping begin/end blocks together.
     */
    @SuppressWarnings("unchecked")
	private static String[] parseStatements(String clob)
        throws IOException
    {
        BufferedReader reader = new BufferedReader(new StringReader(clob));
        String str = "";
        String acc = "";
        boolean hasBegin = false;

        LinkedList stmts = new LinkedList();

        // Each trimmed line either closes a statement or is appended to the accumulator with a
        // trailing space. Example: "CREATE TABLE T (", "ID INT", ");" give "CREATE TABLE T ( ID
        // INT )".
        while ((str = reader.readLine()) != null)
        {
            str = str.trim();

            // Lines starting with "--", "#" or "/" are dropped whole; they never reach the
            // accumulator.
            if (str.startsWith("--") || str.startsWith("#") ||
                    str.startsWith("/"))
            {
                continue;
            }

            // hack for procedure start
            if (str.toLowerCase().startsWith("begin"))
            {
                hasBegin = true;
            }

            // Any line starting with "end", in any case, clears the flag. The same line can then
            // close the statement if it ends with ";".
            if (str.toLowerCase().startsWith("end"))
            {
                hasBegin = false;
            }

            // Outside a begin block, a line ending in ";" or a lone "go" closes the statement.
            // Inside a block those lines are accumulated. Example: "begin", "x := 1;", "end;" give
            // "begin x := 1; end;", with the final semicolon kept.
            if ((hasBegin != true) &&
                    (str.endsWith(";") || str.equalsIgnoreCase("go")))
            {
                if (str.toLowerCase().equals("end;"))
                {
                    acc += str;
                }
                else if (str.equalsIgnoreCase("go"))
                {
                    // Cutting two characters from "go" leaves nothing to add, so the accumulated
                    // text is emitted as is. Example: "SELECT 1", "go" give "SELECT 1".
                    acc += str.substring(0, str.length() - 2);
                }
                else
                {
                    // An ordinary terminated line loses its final ";" before joining the
                    // statement.
                    acc += str.substring(0, str.length() - 1);
                }

                acc = acc.trim();
                // A ";" alone on a line with nothing accumulated adds an empty statement to the
                // list.
                stmts.addLast(acc);
                acc = "";
            }
            else
            {
                acc += str + " ";
            }
        }

        // Text after the last terminator is not added to the result.
        return (String[]) stmts.toArray(new String[0]);
    }

    /**
     * Seeds a new schema through the session's DAOs. RIM type lists go first, then the system
     * organization, the Administrator, the default scheme, its approval event and a node, then
     * access policies and finally the organization's primary contact. Any failure is wrapped in
     * one RegistryException with the cause attached.
     */
    @SuppressWarnings("unchecked")
	private static void addDefaultObjects(String registryAdminPass,
        RegistrySessionImpl factorySession)
        throws SQLException, RegistryException
    {
        try
        {
            //setup default objects
            String registryAdmin = "Administrator";

            // The Administrator gets the given password, empty name, address and phone objects,
            // and fixed email and last-argument strings. It is then marked active with NT
            // authentication off.
            User user = new User(registryAdmin, registryAdminPass,
                    new PersonName(), new PostalAddress(),
                    new EmailAddress("administrator", "business"),
                    new TelephoneNumber(), new String("changeme"));
            user.setIsActive(true);
            user.setNTAuth(false);

            // The organization's ID is read before any insert, and the user points to it right
            // away.
            Organization system = new Organization("system",
                    "This organization represents the Registry maintainers.",
                    new PostalAddress(), new TelephoneNumber());
            system.setAttribute("isRA", "true");
            system.setIsActive(true);
            user.setOrganization(system.getID());

            ClassificationScheme scheme = new ClassificationScheme("Default",
                    "The default scheme provided by GoXML Registry.");
            scheme.setStatus("Approved");
            // The scheme is created as already approved, with a single space as its user version.
            scheme.setUserVersion(" ");

            ClassificationNode node = new ClassificationNode("Local",
                    scheme.getID(),
                    "Start your own classification scheme here.",
                    scheme.getID());

            // Records an APPROVED event linking the user's ID and the scheme's ID.
            AuditableEvent schemeEvent = new AuditableEvent(user.getID(),
                    AuditableEventEnum.APPROVED, scheme.getID());

            // The user and organization join the session's principals before the inserts and
            // policy creation below.
            factorySession.getPrincipals().add(user);
            factorySession.getPrincipals().add(system);

            final User fUser = user;
            final Organization fSystem = system;
            final ClassificationNode fNode = node;
            final ClassificationScheme fScheme = scheme;

            DAOContainer dc = factorySession.getDAOContainer();

            // Type lists are filled before any registry object is inserted.
            addDefaultTypes(dc);

            // Insert order: organization, user, scheme, event, node. The organization is stored
            // before the user that names it, and the scheme before the event and node that use its
            // ID.
            dc.getRegistryObjectDAO().insert(system);
            dc.getRegistryObjectDAO().insert(user);
            dc.getRegistryObjectDAO().insert(scheme);
            dc.getRegistryObjectDAO().insert(schemeEvent);
            dc.getRegistryObjectDAO().insert(node);

            //create DACs for admin stuff
            PolicyManager policyManager = factorySession.getPolicyManager();

            // Policies are created for the user, organization, scheme and node; the event gets
            // none.
            policyManager.createPolicy(fUser);
            policyManager.createPolicy(fSystem);
            policyManager.createPolicy(fScheme);
            policyManager.createPolicy(fNode);

            // The primary contact is set only after the user is stored, and then the organization
            // row is updated.
            system.setPrimaryContact(user.getID());
            dc.getRegistryObjectDAO().update(system);
        }
        catch (Exception e)
        {
            throw new RegistryException("RegistryFactory failed while adding default objects",
                e);
        }
    }

    /**
     * Returns without change when no Administrator exists. Throws when the MD5 digest of oldPass
     * differs from the stored hash. Replaces the user only when the new password differs from the
     * old one. Every failure, the password mismatch included, is rethrown as a RegistryException
     * that wraps the cause.
     */
    private static void updateDefaultUser(String registryAdminPass,
        String oldPass, RegistrySessionImpl factorySession)
        throws SQLException, RegistryException
    {
        String registryAdmin = "Administrator";

        try
        {
            new RegistryPolicy(null);

            User pre = factorySession.getDAOContainer().getUserDAO()
                                     .findByName(registryAdmin);

            if (pre == null)
            {
                // no preexisting user for administrator
                return;
            }

            MD5 md5 = new MD5();
            String passwdExist = pre.getPasswordHash();
            // Example: oldPass "a1" against a user whose stored hash is the digest of "b2" fails
            // with "Invalid existing user password".
            String oldPasswdHash = md5.toDigest(oldPass);

            if (!passwdExist.equals(oldPasswdHash))
            {
                throw new RegistryException(
                    "Invalid existing user password");
            }

            // The replacement copies name, address, domain, and the first email and phone of the
            // stored user. An empty email or phone list makes get(0) throw, and that ends as the
            // wrapped RegistryException.
            if (!registryAdminPass.equals(oldPass))
            {
                // preexisting admin user with a new password: replace the
                // user. Slots are not carried over.
                User newUser = new User(registryAdmin, registryAdminPass,
                        pre.getPersonName(), pre.getAddress(),
                        (EmailAddress) pre.getEmails().get(0),
                        (TelephoneNumber) pre.getTelephoneNumbers().get(0),
                        pre.getDomain());
                String passwdHash = md5.toDigest(registryAdminPass);

                // setPasswordHash is called only in two cases: when the new password's digest
                // equals the stored hash, or when the new password text equals the stored hash
                // string. Otherwise no hash is set here.
                if (passwdHash.equals(passwdExist))
                {
                    newUser.setPasswordHash(passwdHash);
                }
                else if (registryAdminPass.equals(passwdExist))
                {
                    newUser.setPasswordHash(registryAdminPass);
                }

                // Reusing the stored ID makes the update target the existing user record.
                newUser.setID(pre.getID());

                newUser.setIsActive(true);
                newUser.setNTAuth(false);

                OrganizationDAO orgDAO = factorySession.getDAOContainer()
                                                       .getOrganizationDAO();
                // The organization is looked up by the name "system". If none is found, the getID
                // call on null throws and the exception is wrapped.
                newUser.setOrganization(orgDAO.findByName("system").getID());

                factorySession.getDAOContainer().getRegistryObjectDAO()
                              .update(newUser);
            }

            //else, no change to the preexising admin user
        }
        catch (Exception e)
        {
            throw new RegistryException("RegistryFactory failed while updating default user",
                e);
        }
    }

    /**
     * Fills two RIM type lists: association types with descriptions from
     * Association.typeDescriptions, and object types with descriptions from
     * RegistryObject.objTypeDescriptions. The last argument is the visibility flag stored with
     * each type.
     */
    @SuppressWarnings("unchecked")
	private static void addDefaultTypes(DAOContainer dc)
    {
        RIMTypeListDAO associationTypeDAO = dc.getRIMTypeListDAO(
                "AssociationType");

        Map descMap = Association.typeDescriptions;

        // Names must match keys of the description map; a missing key inserts a null description.
        addDefaultType(associationTypeDAO, "RelatedTo", descMap, true);
        addDefaultType(associationTypeDAO, "HasMember", descMap, false);
        addDefaultType(associationTypeDAO, "ExternallyLinks", descMap, false);

        addDefaultType(associationTypeDAO, "Contains", descMap, true);
        addDefaultType(associationTypeDAO, "EquivalentTo", descMap, true);
        addDefaultType(associationTypeDAO, "Extends", descMap, true);
        addDefaultType(associationTypeDAO, "Implements", descMap, true);
        addDefaultType(associationTypeDAO, "InstanceOf", descMap, true);
        addDefaultType(associationTypeDAO, "Supercedes", descMap, true);
        addDefaultType(associationTypeDAO, "Uses", descMap, true);
        addDefaultType(associationTypeDAO, "Replaces", descMap, true);
        addDefaultType(associationTypeDAO, "SubmitterOf", descMap, false);
        addDefaultType(associationTypeDAO, "ResponsibleFor", descMap, false);
        addDefaultType(associationTypeDAO, "OffersService", descMap, false);

        RIMTypeListDAO objectTypeDAO = dc.getRIMTypeListDAO("ObjectType");

        descMap = RegistryObject.objTypeDescriptions;

        // Object types cover registry model classes and content formats. Model classes such as
        // User or Association are inserted with visible false.
        addDefaultType(objectTypeDAO, "Unknown", descMap, true);
        addDefaultType(objectTypeDAO, "CoreComponent", descMap, true);
        addDefaultType(objectTypeDAO, "CPA", descMap, true);
        addDefaultType(objectTypeDAO, "CPP", descMap, true);
        addDefaultType(objectTypeDAO, "CodeList", descMap, true);
        addDefaultType(objectTypeDAO, "WSDL", descMap, true);
        addDefaultType(objectTypeDAO, "Process", descMap, true);
        addDefaultType(objectTypeDAO, "SoftwareComponent", descMap, true);
        addDefaultType(objectTypeDAO, "UMLModel", descMap, true);
        addDefaultType(objectTypeDAO, "XMLSchema", descMap, true);
        addDefaultType(objectTypeDAO, "Subscription", descMap, true);
        addDefaultType(objectTypeDAO, "RegistryPackage", descMap, false);
        addDefaultType(objectTypeDAO, "ExternalLink", descMap, false);
        addDefaultType(objectTypeDAO, "ExternalIdentifier", descMap, false);
        addDefaultType(objectTypeDAO, "Association", descMap, false);
        addDefaultType(objectTypeDAO, "ClassificationScheme", descMap, false);
        addDefaultType(objectTypeDAO, "Classification", descMap, false);
        addDefaultType(objectTypeDAO, "ClassificationNode", descMap, false);
        addDefaultType(objectTypeDAO, "AuditableEvent", descMap, false);
        addDefaultType(objectTypeDAO, "User", descMap, false);
        addDefaultType(objectTypeDAO, "Organization", descMap, false);
        addDefaultType(objectTypeDAO, "Service", descMap, false);
        addDefaultType(objectTypeDAO, "ServiceBinding", descMap, false);
        addDefaultType(objectTypeDAO, "SpecificationLink", descMap, false);
        addDefaultType(objectTypeDAO, "Group", descMap, false);

        addDefaultType(objectTypeDAO, "DTD", descMap, true);
        addDefaultType(objectTypeDAO, "CSV", descMap, true);
        addDefaultType(objectTypeDAO, "XSD", descMap, true);
        addDefaultType(objectTypeDAO, "XML", descMap, true);
        addDefaultType(objectTypeDAO, "PDF", descMap, true);
        addDefaultType(objectTypeDAO, "DOC", descMap, true);
        addDefaultType(objectTypeDAO, "RTF", descMap, true);
        addDefaultType(objectTypeDAO, "AI", descMap, true);
        addDefaultType(objectTypeDAO, "GIF", descMap, true);
        addDefaultType(objectTypeDAO, "HTML", descMap, true);
        addDefaultType(objectTypeDAO, "JPG", descMap, true);
        addDefaultType(objectTypeDAO, "PNG", descMap, true);
        addDefaultType(objectTypeDAO, "PPT", descMap, true);
        addDefaultType(objectTypeDAO, "SVG", descMap, true);
        addDefaultType(objectTypeDAO, "TIFF", descMap, true);
        addDefaultType(objectTypeDAO, "TAB", descMap, true);
        addDefaultType(objectTypeDAO, "XSL", descMap, true);
    }

    @SuppressWarnings("unchecked")
	private static void addDefaultType(RIMTypeListDAO rimTypeDAO, String name,
        Map descriptionMap, boolean visible)
    {
        // Map.get supplies the description, null when the name is absent. The third argument is
        // true for every type.
        rimTypeDAO.insert(name, (String) descriptionMap.get(name), true,
            visible);
    }

    // Convenience methods to build query payload documents.
    public static String buildQuerySchemeByName(String schemeName)
    {
        // Each builder here starts from an ad hoc query request created with "LeafClass" and takes
        // its first FilterQuery element. It appends one query and serializes with
        // DOMUtils.makeString. This one matches classification schemes whose name equals
        // schemeName.
        Document request = QueryMessageFactory.getAdhocQueryRequest("LeafClass");
        // getElementsByTagName(...).item(0) is null when the factory's document has no
        // FilterQuery, so the append below depends on that element being present.
        Element filterQuery = (Element) request.getElementsByTagName(
                "FilterQuery").item(0);
        Element ClassificationSchemeQuery = QueryMessageFactory.getNodeSchemeQuery(request,
                "ClassificationSchemeQuery", "name", "Equal", schemeName);
        filterQuery.appendChild(ClassificationSchemeQuery);

        return DOMUtils.makeString(request);
    }

    public static String buildQuerySolutionByName(String solutionName)
    {
        // Same shape, matching classification nodes by name. parseSolutionQueryResult maps nodes
        // to Solution objects too.
        Document request = QueryMessageFactory.getAdhocQueryRequest("LeafClass");
        Element filterQuery = (Element) request.getElementsByTagName(
                "FilterQuery").item(0);
        Element ClassificationNodeQuery = QueryMessageFactory.getNodeSchemeQuery(request,
                "ClassificationNodeQuery", "name", "Equal", solutionName);
        filterQuery.appendChild(ClassificationNodeQuery);

        return DOMUtils.makeString(request);
    }

    public static String buildQueryResourceById(String resourceId)
    {
        // Matches extrinsic objects whose id equals resourceId.
        Document request = QueryMessageFactory.getAdhocQueryRequest("LeafClass");
        Element filterQuery = (Element) request.getElementsByTagName(
                "FilterQuery").item(0);
        Element ExtrinsicObjectQuery = QueryMessageFactory.getExtrinsicObjectQuery(request,
                "ExtrinsicObjectQuery", "id", "Equal", resourceId);
        filterQuery.appendChild(ExtrinsicObjectQuery);

        return DOMUtils.makeString(request);
    }

    public static String buildQueryResourcesBySolution(String solutionId)
    {
        Document request = QueryMessageFactory.getAdhocQueryRequest("LeafClass");
        Element filterQuery = (Element) request.getElementsByTagName(
                "FilterQuery").item(0);
        // The extrinsic-object query carries no filter of its own. The nested classified-by branch
        // restricts results to objects classified under node solutionId.
        Element registryObjectQuery = QueryMessageFactory.getExtrinsicObjectQuery(request);
        registryObjectQuery.appendChild(QueryMessageFactory.getClassifiedByBranch(request,
                "classificationNode", "Equal", solutionId));
        filterQuery.appendChild(registryObjectQuery);

        return DOMUtils.makeString(request);
    }

    public static String buildQuerySolutions(String parentId)
    {
        // Matches classification nodes whose parent equals parentId, that is, the children of one
        // node.
        Document request = QueryMessageFactory.getAdhocQueryRequest("LeafClass");
        Element filterQuery = (Element) request.getElementsByTagName(
                "FilterQuery").item(0);
        Element ClassificationNodeQuery = QueryMessageFactory.getNodeSchemeQuery(request,
                "ClassificationNodeQuery", "parent", "Equal", parentId);
        filterQuery.appendChild(ClassificationNodeQuery);

        return DOMUtils.makeString(request);
    }

    public static String buildQueryObjectByName(String objName)
    {
        Document request = QueryMessageFactory.getAdhocQueryRequest("LeafClass");
        Element filterQuery = (Element) request.getElementsByTagName(
                "FilterQuery").item(0);
        // The name filter is nested inside a generic registry-object query, not placed directly
        // under FilterQuery.
        Element registryObjectQuery = QueryMessageFactory.getRegistryObjectQuery(request);
        Element registryObjectFilter = QueryMessageFactory.getRegistryObjectFilter(request,
                "name", "Equal", objName);
        registryObjectQuery.appendChild(registryObjectFilter);
        filterQuery.appendChild(registryObjectQuery);

        return DOMUtils.makeString(request);
    }

    public static String buildQueryObjectById(String objId)
    {
        Document request = QueryMessageFactory.getAdhocQueryRequest("LeafClass");
        Element filterQuery = (Element) request.getElementsByTagName(
                "FilterQuery").item(0);
        // Same nesting as the name query, matching on id.
        Element registryObjectQuery = QueryMessageFactory.getRegistryObjectQuery(request);
        Element registryObjectFilter = QueryMessageFactory.getRegistryObjectFilter(request,
                "id", "Equal", objId);
        registryObjectQuery.appendChild(registryObjectFilter);
        filterQuery.appendChild(registryObjectQuery);

        return DOMUtils.makeString(request);
    }

    public static String buildGetResourceContent(String resourceId)
    {
        // A GetContent request for one resource, serialized to a string.
        Document request = QueryMessageFactory.getGetContentRequest(resourceId);

        return DOMUtils.makeString(request);
    }

    // Convenience methods to parse query result messages.
    //   result code should be checked before these methods 
    
    /**
     * Parse Query response message for User ID List.
     */
    @SuppressWarnings("unchecked")
	public static String[] parseUserIdQueryResult(RegistryMessage respMessage)
        throws RegistryException
    {
        List userIds = null;

        try
        {
            // The catch-and-rethrow passes RegistryException through unchanged. The parsed list
            // becomes a String array in list order.
            userIds = ResponseParser.parseGetUserIds(respMessage);
        }
        catch (RegistryException re)
        {
            throw re;
        }

        return ((String[]) userIds.toArray(new String[0]));
    }

    /**
     * Parse Query response message for User Name List.
     */
    @SuppressWarnings("unchecked")
	public static String[] parseUserNameQueryResult(
        RegistryMessage respMessage)
        throws RegistryException
    {
        List userNames = null;

        try
        {
            // Same pattern for user names.
            userNames = ResponseParser.parseGetUserNames(respMessage);
        }
        catch (RegistryException re)
        {
            throw re;
        }

        return ((String[]) userNames.toArray(new String[0]));
    }

    /**
     * Parse Query response message for Classification Scheme List.
     */
    @SuppressWarnings("unchecked")
	public static String[] parseSchemeQueryResult(RegistryMessage respMessage)
        throws RegistryException
    {
        List schemes = null;

        try
        {
            // Same pattern for classification schemes.
            schemes = ResponseParser.parseGetClassificationSchemes(respMessage);
        }
        catch (RegistryException re)
        {
            throw re;
        }

        return ((String[]) schemes.toArray(new String[0]));
    }

    /**
     * Parse Query response message for Classification Node List.
     */
    @SuppressWarnings("unchecked")
	public static Solution[] parseSolutionQueryResult(RegistryMessage respMessage)
        throws RegistryException
    {
        Solution[] solutions = null;

        try
        {
            // The repository is fetched before parsing. Every Solution carries that repository's
            // id next to the node's id, name and description.
            IVersionedRepository repo = (IVersionedRepository)AbstractFileSystemFactory.getFactory().getRepository();

            List nodes = ResponseParser.parseGetClassificationNodes(respMessage);
            solutions = new Solution[nodes.size()];

            // Solutions keep the parser's node order, one per node.
            for (int i = 0; i < nodes.size(); i++)
            {
                ClassificationNode node = (ClassificationNode) nodes.get(i);
                solutions[i] = new Solution(node.getID(), repo.getId(), node.getName(),
                        node.getDescription());
            }
        }
        catch (RegistryException re)
        {
            // RegistryException passes through; a RepositoryException from the repository lookup
            // is wrapped as a RegistryException.
            throw re;
        }
        catch (RepositoryException repoEx)
        {
            // can not get the solutions

            throw new RegistryException(repoEx);
        }

        return solutions;
    }

    /**
     * Parse Query response message for Resource Id List.
     */
    @SuppressWarnings("unchecked")
	public static String[] parseResourceIdQueryResult(
        RegistryMessage respMessage)
        throws RegistryException
    {
        List resources = null;

        try
        {
            // Same pattern for extrinsic-object ids.
            resources = ResponseParser.parseGetExtrinsicObjectIds(respMessage);
        }
        catch (RegistryException re)
        {
            throw re;
        }

        return ((String[]) resources.toArray(new String[0]));
    }

    /**
     * Parse Query response message for Versioned Resources List.
     * Get resource id, name, major/minor versions.
     */
    @SuppressWarnings("unchecked")
	public static IVersionedResource[] parseResourceQueryResult(
        RegistryMessage respMessage)
        throws RegistryException
    {
        IVersionedResource[] resources = null;

        try
        {
            // Each ExtrinsicObject becomes a VersionedResource with its id and name, and major and
            // minor versions converted to strings through String.valueOf.
            List objs = ResponseParser.parseGetExtrinsicObjects(respMessage);
            resources = new IVersionedResource[objs.size()];

            for (int i = 0; i < objs.size(); i++)
            {
                ExtrinsicObject extObj = (ExtrinsicObject) objs.get(i);
                VersionedResource resource = new VersionedResource(extObj.getID(),
                        extObj.getName());
                resource.setMajorVersion(String.valueOf(
                        extObj.getMajorVersion()));
                resource.setMinorVersion(String.valueOf(
                        extObj.getMinorVersion()));
                resources[i] = resource;
            }
        }
        catch (RegistryException re)
        {
            throw re;
        }

        return resources;
    }

    /**
     * Parse GetRepositoryItem response message for a resource content.
     *
     * @param respMessage response Message
     */
    public static InputStream parseResourceContent(
        RegistryMessage respMessage, String resourceId)
    {
        // Only DOM binding messages are asked for an attachment stream; any other message type
        // yields null.
        if (respMessage instanceof RegistryDomBindingMessage)
        {
            return ((RegistryDomBindingMessage) respMessage).getAttachmentInputStream(resourceId);
        }

        return null;
    }

    // Convenience methods to build save payload documents.
    public static String getSubmitSolutionRequest(String solutionId,
        String solutionName, String solutionDescription, String parentId,
        String schemeId)
    {
        // Delegates to the factory and serializes the resulting document.
        Document request = QueryMessageFactory.getSubmitClassificationNodeRequest(solutionId,
                solutionName, solutionDescription, parentId, schemeId);

        return DOMUtils.makeString(request);
    }

    public static String getSubmitResourceRequest(String solutionId,
        String resourceId, String resourceName, String description,
        String username)
    {
        Document requestDoc = DOMUtils.newDocument();

        // The root is SubmitObjectsRequest with a single LeafRegistryObjectList, and both objects
        // below go into that list as siblings.
        Element root = requestDoc.createElement("SubmitObjectsRequest");
        Element submitEle = requestDoc.createElement(
                "LeafRegistryObjectList");
        root.appendChild(submitEle);
        requestDoc.appendChild(root);

        Element extrinsicObject = DOMUtils.addChildElement(submitEle,
                "ExtrinsicObject");
        extrinsicObject.setAttribute("id", resourceId);
        extrinsicObject.setAttribute("name", resourceName);
        extrinsicObject.setAttribute("description", description);
        extrinsicObject.setAttribute("status", "Submitted");
        // Status and user version are fixed for every new resource.
        extrinsicObject.setAttribute("userVersion", "1.0");

        // The classification ties the resource to node solutionId only through ID attributes, with
        // empty name and node.
        Element classification = DOMUtils.addChildElement(submitEle,
                "Classification");
        classification.setAttribute("classifiedObject", resourceId);
        classification.setAttribute("classificationNode", solutionId);
        classification.setAttribute("name", "");
        classification.setAttribute("node", "");

        // timestamp and availability_date read the clock separately, so they can differ by a
        // millisecond.
        addSlot(extrinsicObject, "timestamp",
            String.valueOf(System.currentTimeMillis()));
        addSlot(extrinsicObject, "user", username);
        addSlot(extrinsicObject, "availability_date",
            String.valueOf(System.currentTimeMillis()));

        // submitEle's owner document is requestDoc, so the whole request is serialized.
        return DOMUtils.makeString(submitEle.getOwnerDocument());
    }

    public static String getSubmitResourcesRequest(String solutionId,
        IVersionedResource[] resources, String username)
    {
        Document requestDoc = DOMUtils.newDocument();

        Element root = requestDoc.createElement("SubmitObjectsRequest");
        Element submitEle = requestDoc.createElement(
                "LeafRegistryObjectList");
        root.appendChild(submitEle);
        requestDoc.appendChild(root);

        // One ExtrinsicObject and Classification pair per resource, in array order. An empty array
        // yields an empty list element.
        for (int i = 0; i < resources.length; i++)
        {
            Element extrinsicObject = DOMUtils.addChildElement(submitEle,
                    "ExtrinsicObject");
            extrinsicObject.setAttribute("id", resources[i].getId());
            // The name attribute comes from the resource path. A description appears only when a
            // version comment exists.
            extrinsicObject.setAttribute("name", resources[i].getPath());

            if (resources[i].getVersionComment() != null)
            {
                extrinsicObject.setAttribute("description",
                    resources[i].getVersionComment());
            }

            extrinsicObject.setAttribute("status", "Submitted");
            extrinsicObject.setAttribute("userVersion", "1.0");

            Element classification = DOMUtils.addChildElement(submitEle,
                    "Classification");
            classification.setAttribute("classifiedObject",
                resources[i].getId());
            classification.setAttribute("classificationNode", solutionId);
            classification.setAttribute("name", "");
            classification.setAttribute("node", "");

            addSlot(extrinsicObject, "timestamp",
                String.valueOf(System.currentTimeMillis()));
            addSlot(extrinsicObject, "user", username);
            addSlot(extrinsicObject, "availability_date",
                String.valueOf(System.currentTimeMillis()));
        }

        return DOMUtils.makeString(submitEle.getOwnerDocument());
    }

    public static String getSubmitObjectRequest(Node node, String username)
    {
        Document requestDoc = DOMUtils.newDocument();

        Element root = requestDoc.createElement("SubmitObjectsRequest");
        Element submitEle = requestDoc.createElement(
                "LeafRegistryObjectList");
        root.appendChild(submitEle);
        requestDoc.appendChild(root);

        // The slots are added to the caller's node before the import. The request gets them
        // through the deep copy, and the caller's node keeps them as well.
        addSlot(node, "timestamp",
            String.valueOf(System.currentTimeMillis()));
        addSlot(node, "user", username);

        // importNode copies the node into requestDoc; the original stays in its own document.
        submitEle.appendChild(requestDoc.importNode(node, true));

        return DOMUtils.makeString(submitEle.getOwnerDocument());
    }

    private static void addSlot(Node node, String slotName, String slotValues)
    {
        // Builds Slot(name, slotType "simple") > ValueList > Value holding the text, appended
        // under node.
        Element timeStampSlot = DOMUtils.addChildElement(node, "Slot");
        timeStampSlot.setAttribute("name", slotName);
        timeStampSlot.setAttribute("slotType", "simple");

        Element timeValueList = DOMUtils.addChildElement(timeStampSlot,
                "ValueList");

        Element timeValue = DOMUtils.addChildElement(timeValueList, "Value");
        DOMUtils.addChildText(timeValue, slotValues);
    }

    public static String getUpdateResourceRequest(String resourceId,
        String resourceName, String resourceDescription)
    {
        // Delegates building the update document to the factory.
        Document request = QueryMessageFactory.getUpdateObjectsRequest(resourceId,
                resourceName, resourceDescription);

        return DOMUtils.makeString(request);
    }

    /**
     * Returns the Remove Object Request Document.
     *
     * @param resourceIds objects to be removed
     *
     * @return an Remove Objects Request Document 
     */
    public static String getRemoveObjectsRequest(String[] resourceIds)
    {
        // One RemoveObjectsRequest document naming every id in the array.
        Document request = QueryMessageFactory.getManageObjectDoc(resourceIds,
                "RemoveObjectsRequest");

        return DOMUtils.makeString(request);
    }

    /**
     * Returns the Remove Object Request Document.
     *
     * @param resourceId resourceId to be removed
     *
     * @return an Remove Objects Request Document
     */
    public static String getRemoveObjectRequest(String resourceId)
    {
        // Same request type for a single id.
        Document request = QueryMessageFactory.getManageObjectDoc(resourceId,
                "RemoveObjectsRequest");

        return DOMUtils.makeString(request);
    }

    /**
     * Walks every ExtrinsicObject under LeafRegistryObjectList below the root. It reads contentURI
     * as a file path and attaches the readable file under the lower-cased id. The first unreadable
     * file stops the walk, and attachments already added stay on the message. Every exception
     * leaves as a RegistryException carrying only the message text.
     */
    public static void loadAttachments(RegistryDomBindingMessage message)
        throws RegistryException
    {
        try
        {
            Document document = message.getDocument();
            NodeIterator iter = XPathAPI.selectNodeIterator(document,
                    "/*/LeafRegistryObjectList/ExtrinsicObject");
            Node node = iter.nextNode();

            Element extrinsicEle;

            while (node != null)
            {
                if (node instanceof Element)
                {
                    extrinsicEle = (Element) node;

                    String id = extrinsicEle.getAttribute("id");
                    String name = extrinsicEle.getAttribute("name");
                    String mimeType = extrinsicEle.getAttribute("mimeType");
                    String contentURI = extrinsicEle.getAttribute(
                            "contentURI"); // a file location

                    File file = new File(contentURI);

                    if (file.canRead())
                    {
                        // The attachment key is the id in lower case, matching the key form used
                        // by the stream variant below.
                        message.addAttachment(id.toLowerCase(), file);
                    }
                    else
                    {
                        throw new RegistryException(
                            "Can't read attachment from file [" + contentURI +
                            "]");
                    }

                    node = iter.nextNode();
                }
                else
                {
                    node = iter.nextNode();
                }
            }
        }
        catch (TransformerException te)
        {
            throw new RegistryException("Exception while loading attachments: " +
                te.getMessage());
        }
        catch (Exception ex)
        {
            throw new RegistryException("Exception while loading attachments: " +
                ex.getMessage());
        }
    }

    /**
     * Pairs the n-th ExtrinsicObject element, in document order, with contents[n], using the
     * element's mimeType attribute. Fewer streams than elements makes the index overflow, and that
     * surfaces as a RegistryException. Extra streams are ignored.
     */
    public static void loadAttachments(RegistryDomBindingMessage message,
        InputStream[] contents)
        throws RegistryException
    {
        try
        {
            Document document = message.getDocument();
            NodeIterator iter = XPathAPI.selectNodeIterator(document,
                    "/*/LeafRegistryObjectList/ExtrinsicObject");
            Node node = iter.nextNode();

            Element extrinsicEle;
            int index = 0;

            while (node != null)
            {
                if (node instanceof Element)
                {
                    extrinsicEle = (Element) node;

                    String id = extrinsicEle.getAttribute("id");
                    String name = extrinsicEle.getAttribute("name");
                    String mimeType = extrinsicEle.getAttribute("mimeType");
                    message.addAttachment(id.toLowerCase(), mimeType,
                        contents[index]);

                    node = iter.nextNode();
                    // The index advances only for Element nodes, keeping elements and streams
                    // aligned.
                    index++;
                }
                else
                {
                    node = iter.nextNode();
                }
            }
        }
        catch (TransformerException te)
        {
            throw new RegistryException("Exception while loading attachments: " +
                te.getMessage());
        }
        catch (Exception ex)
        {
            throw new RegistryException("Exception while loading attachments: " +
                ex.getMessage());
        }
    }

    /**
     * Sample run against a local MySQL URL. It first runs the three checks, then three
     * createRepository calls. The first creates the database and user with null Administrator
     * passwords. The second passes old "" and new "administrator". The third passes old
     * "administrator" and new "Administrator". The last two use createUser false, so phase one
     * connects as dbUser.
     */
    public static void main(String[] args)
    {
        // configuration properties
        try
        {
            SqlDialectEnum dbType = SqlDialectEnum.MYSQL;
            String jdbcDriver = "org.gjt.mm.mysql.Driver";
            String dbUrl = "jdbc:MySQL://localhost:3306/repouser";
            String dbUser = "repouser";
            String dbUserPass = "<db-user-password>";
            String admin = "root";
            String adminPass = "<db-admin-password>";

            String logDir = "./repositoryLogs";

            //check if JDBC driver is in classpath
            validateJDBCDriver(jdbcDriver);

            //check if database exists
            validateDatabase(dbType, dbUrl, admin, adminPass);

            //check if user exists
            validateDatabaseUser(dbType, dbUrl, dbUser, dbUserPass);

            // create the repository database
            createRepository(dbType, jdbcDriver, dbUrl, dbUser, dbUserPass,
                admin, adminPass, null, null, logDir, true);

            createRepository(dbType, jdbcDriver, dbUrl, dbUser, dbUserPass,
                admin, adminPass, "", "administrator", logDir, false);

            createRepository(dbType, jdbcDriver, dbUrl, dbUser, dbUserPass,
                admin, adminPass, "administrator", "Administrator", logDir,
                false);

        }
        catch (Exception e)
        {
            // Any failure prints its message and stack trace, and the remaining steps are skipped.
            System.out.println("ERROR: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
