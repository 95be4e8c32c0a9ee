package com.selverix.framework.logging;

import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggerFactory;

/**
 * Selverix Log4J logger factory<br>
 * used for routing Log4J categories calls to Selverix loggers
 */
public class SelverixLog4jLoggerFactory implements LoggerFactory
{
	/**
	 * Package-private, so only classes in this package can build the factory.
	 */
	SelverixLog4jLoggerFactory()
	{
	}
	
	/**
	 * log4j calls this once per new logger name and keeps the result for later lookups of that
	 * name.
	 */
	public Logger makeNewLoggerInstance(String name)

	{		
		return new Log4jLoggerWrapper(name);
	}
}
