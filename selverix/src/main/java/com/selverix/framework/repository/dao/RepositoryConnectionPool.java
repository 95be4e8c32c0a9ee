package com.selverix.framework.repository.dao;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;

import org.apache.commons.dbcp.ConnectionFactory;
import org.apache.commons.dbcp.DriverManagerConnectionFactory;
import org.apache.commons.dbcp.PoolableConnectionFactory;
import org.apache.commons.dbcp.PoolingDriver;
import org.apache.commons.pool.impl.GenericObjectPool;
import org.apache.log4j.Appender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

/**
 * Connection pool.
 */
public class RepositoryConnectionPool
{
    private static final String LOG_FILE = "connectionPool.log";
    public static final String REPOSITORY_POOL = "repository";
    public static final String VALIDATION_QUERY = "SELECT count(*) FROM REGISTRYOBJECT WHERE name = 'system'";

    /**
     * Created without a factory; the PoolableConnectionFactory built in the constructor registers
     * itself with this pool.
     */
    private GenericObjectPool m_pool = new GenericObjectPool(null);

    /**
     * The name this pool is registered under with the PoolingDriver.
     */
    private String m_poolName = REPOSITORY_POOL + "-" + System.identityHashCode(this);

    static Logger m_poolLogger = null;

    private RepositoryConnectionPoolFactory.ConnectionPoolKey m_key;

    public void setKey(RepositoryConnectionPoolFactory.ConnectionPoolKey key)
    {
        m_key = key;
    }

    public RepositoryConnectionPoolFactory.ConnectionPoolKey getKey()
    {
        return m_key;
    }

    /**
     * Log to the file LOG_FILE inside the directory logDir.
     */
    static void initLogger(String logDir)
    {
        if (logDir != null)
        {
            try
            {
                File logFile = new File(logDir);
                // Missing log directories are created first. The name is then reused as the full
                // path of the log file.
                if (!logFile.exists())
                {
                    logFile.mkdirs();
                }
                logDir = logDir + File.separator + LOG_FILE;

                m_poolLogger = Logger.getLogger("pool.logger");
                m_poolLogger.removeAllAppenders();
                m_poolLogger.setLevel(Level.INFO);
                // Opened in append mode, so the log survives restarts.
                FileAppender appender = new FileAppender(new PatternLayout("[%d] [%t] [%p] %m%n"), logDir, true);
                m_poolLogger.addAppender(appender);
                m_poolLogger.info("Logger initialized.");

            }
            catch (IOException ioe)
            {
                // Failure to open the log file is not recoverable here and is raised as an Error.
                throw new Error(ioe);
            }
        }
    }

    static void shutdownLogger()
    {
        if (m_poolLogger != null)
        {
            Enumeration appendersEnum = m_poolLogger.getAllAppenders();
            Appender appender = null;
            while (appendersEnum.hasMoreElements())
            {
                appender = (Appender) appendersEnum.nextElement();
                appender.close();
            }
            m_poolLogger = null;
        }
    }


    /**
     * Constructor
     * Uses the specified JDBC Connection URL to communicate with the database.
     * @param url JDBC Connection URL to communicate with the database.
     */
    public RepositoryConnectionPool(String url, String username, String password, String logDir)
            throws Exception
    {
        GenericObjectPool.Config poolConfig = new GenericObjectPool.Config();
        //set pool params
        poolConfig.maxActive = 1;
        poolConfig.maxIdle = 1;
        poolConfig.maxWait = 3000;
        // Hourly eviction runs test up to 15 idle connections and evict those idle over an hour.
        poolConfig.minEvictableIdleTimeMillis = 60 * 60 * 1000;//1Hr
        poolConfig.numTestsPerEvictionRun = 15;
        // Borrowing validates with VALIDATION_QUERY, so the target database must contain
        // REGISTRYOBJECT.
        poolConfig.testOnBorrow = true;
        poolConfig.testOnReturn = false;
        poolConfig.testWhileIdle = true;
        poolConfig.timeBetweenEvictionRunsMillis = 60 * 60 * 1000; //1Hr
        poolConfig.whenExhaustedAction = GenericObjectPool.WHEN_EXHAUSTED_GROW;

        m_pool.setConfig(poolConfig);

        //
        // Creates a connection factory object which will be use by
        // the pool to create the connection object. We pass the
        // JDBC url info, username and password.
        //
        ConnectionFactory connectionFactory = new DriverManagerConnectionFactory(url, username, password);
        //
        // Creates a PoolableConnectionFactory that will wraps the
        // connection object created by the ConnectionFactory to add
        // object pooling functionality.
        PoolableConnectionFactory poolableConnectionFactory = null;
        // No statement pooling; connections are not read-only and have auto-commit off, so callers
        // must commit.
        poolableConnectionFactory = new PoolableConnectionFactory(connectionFactory,
                                                                  m_pool,
                                                                  null,
                                                                  VALIDATION_QUERY,
                                                                  false,
                                                                  false);

        // Register the pool and start logging.
        PoolingDriver driver = new PoolingDriver();
        // Each instance registers under its own name. getConnection looks the pool up through
        // the driver by this name, not through m_pool.
        driver.registerPool(m_poolName, m_pool);
        initLogger(logDir);
        if (m_poolLogger != null)
        {
            m_poolLogger.info("Creating connection pool for '" + url + "'... done");
        }
    }

    /**
     * Gets a connection in pool.
     * @return Connection A connection object from pool.
     *
     */
    public Connection getConnection()
            throws SQLException
    {
        // The prefix routes DriverManager to the dbcp PoolingDriver.
        return DriverManager.getConnection("jdbc:apache:commons:dbcp:" + m_poolName);
    }

    public void finalize()
    {

        if (m_poolLogger != null)
        {
            m_poolLogger.info("Finalizing connection pool for '" + m_key.getDbUrl() + "'...");
        }
        try
        {
            if (m_pool != null)
            {

                // Removed from the factory cache first so a later getInstance builds a new pool.
                // m_pool is then nulled so a second call does nothing.
                RepositoryConnectionPoolFactory.removeInstance(this);
                m_pool.close();
                m_pool = null;

                if (m_poolLogger != null)
                {
                    m_poolLogger.info("Connection pool closed.");
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace(System.out);
            if (m_poolLogger != null)
            {
                m_poolLogger.error("Pool finalization failed.", e);
            }
        }
    }
}
