package com.selverix.registry.server.logging;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

/**
 * Stand-in for the registry library that cannot be had: writes the "com.selverix.registry" log4j
 * logger to registry.log in the registry's log directory.
 */
public class LoggingManager
{
	public static final Level LOG_LEVEL_INFO = Level.INFO;

	private static final String LOG_FILE = "registry.log";
	private static FileAppender m_appender;

	/**
	 * @param logDir the directory, made when missing
	 * @param level the level of the registry logger
	 * @param logFile the file name, registry.log when null
	 * @param append whether an existing file is added to
	 */
	public static synchronized void initLogging(File logDir, Level level, String logFile, boolean append) throws LoggingException
	{
		shutdown();
		logDir.mkdirs();
		try
		{
			m_appender = new FileAppender(new PatternLayout("[%d] [%t] [%p] %m%n"), new File(logDir, logFile == null ? LOG_FILE : logFile).getPath(), append);
		}
		catch (IOException e)
		{
			throw new LoggingException("Cannot open the registry log in " + logDir, e);
		}
		Logger logger = Logger.getLogger("com.selverix.registry");
		logger.setLevel(level);
		logger.addAppender(m_appender);
	}

	public static synchronized void shutdown()
	{
		if (m_appender != null)
		{
			Logger.getLogger("com.selverix.registry").removeAppender(m_appender);
			m_appender.close();
			m_appender = null;
		}
	}
}
