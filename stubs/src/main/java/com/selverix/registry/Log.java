package com.selverix.registry;

import org.apache.log4j.Logger;

/**
 * Stand-in for the registry library that cannot be had: trace output of the registry, written at
 * debug level to the "com.selverix.registry" log4j logger. The verbosity number of a message is
 * kept in front of it.
 */
public class Log
{
	private static final Logger m_logger = Logger.getLogger("com.selverix.registry");
	private static StringBuffer m_line = new StringBuffer();

	/**
	 * Adds to the current line.
	 */
	public static synchronized void print(String message, int verbosity)
	{
		m_line.append(message);
	}

	/**
	 * Ends the current line and writes it.
	 */
	public static synchronized void println(String message, int verbosity)
	{
		m_line.append(message);
		if (m_logger.isDebugEnabled())
			m_logger.debug("[" + verbosity + "] " + m_line);
		m_line.setLength(0);
	}
}
