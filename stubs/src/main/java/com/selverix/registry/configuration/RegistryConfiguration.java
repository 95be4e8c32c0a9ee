package com.selverix.registry.configuration;

import org.apache.log4j.Level;

/**
 * Stand-in for the registry library that cannot be had: the settings of the running registry.
 */
public class RegistryConfiguration
{
	/**
	 * The largest content an import accepts, in bytes.
	 */
	public static final int DEFAULT_MAX_UPLOAD_SIZE = 100 * 1024 * 1024;

	private static RegistryConfiguration m_instance = new RegistryConfiguration();

	private String m_sqlDialect;
	private String m_jdbcUrl;
	private String m_mountPoint;
	private boolean m_emailEnabled;
	private String m_emailHost;
	private String m_emailPort;
	private String m_emailReplyTo;
	private String m_logDir;
	private String m_logLevel;
	private int m_maxUploadSize = DEFAULT_MAX_UPLOAD_SIZE;

	public static RegistryConfiguration getInstance()
	{
		return m_instance;
	}

	public static void setInstance(RegistryConfiguration configuration)
	{
		m_instance = configuration;
	}

	RegistryConfiguration()
	{
	}

	RegistryConfiguration(String sqlDialect, String jdbcUrl, String mountPoint, boolean emailEnabled, String emailHost, String emailPort,
			String emailReplyTo, String logDir, String logLevel)
	{
		m_sqlDialect = sqlDialect;
		m_jdbcUrl = jdbcUrl;
		m_mountPoint = mountPoint;
		m_emailEnabled = emailEnabled;
		m_emailHost = emailHost;
		m_emailPort = emailPort;
		m_emailReplyTo = emailReplyTo;
		m_logDir = logDir;
		m_logLevel = logLevel;
	}

	public String getLogDir()
	{
		return m_logDir;
	}

	/**
	 * The log level named in the settings, INFO when none is.
	 */
	public Level getLog4JLogLevel()
	{
		return Level.toLevel(m_logLevel, Level.INFO);
	}

	public int getMaxUploadSize()
	{
		return m_maxUploadSize;
	}
}
