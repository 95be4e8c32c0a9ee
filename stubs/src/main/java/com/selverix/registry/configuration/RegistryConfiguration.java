package com.selverix.registry.configuration;

import org.apache.log4j.Level;

/**
 * Stand-in for the registry library that cannot be had: the settings of the running registry.
 * The stand-in sends no e-mail and writes the same SQL on every database, so of the repository's
 * settings it keeps the log ones.
 */
public class RegistryConfiguration
{
	/**
	 * The largest content an import accepts, in bytes.
	 */
	public static final int DEFAULT_MAX_UPLOAD_SIZE = 100 * 1024 * 1024;

	private static RegistryConfiguration m_instance = new RegistryConfiguration(null, null);

	private String m_logDir;
	private String m_logLevel;

	public static RegistryConfiguration getInstance()
	{
		return m_instance;
	}

	public static void setInstance(RegistryConfiguration configuration)
	{
		m_instance = configuration;
	}

	RegistryConfiguration(String logDir, String logLevel)
	{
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
		return DEFAULT_MAX_UPLOAD_SIZE;
	}
}
