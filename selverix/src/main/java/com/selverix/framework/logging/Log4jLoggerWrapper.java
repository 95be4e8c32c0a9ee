package com.selverix.framework.logging;

import org.apache.log4j.Logger;
import org.apache.log4j.helpers.AppenderAttachableImpl;

public class Log4jLoggerWrapper extends Logger
{
	private static SelverixLog4jLoggerFactory m_Factory = new SelverixLog4jLoggerFactory();

	AppenderAttachableImpl aai = new AppenderAttachableImpl();

	public Log4jLoggerWrapper(String name)
	{
		super( name );
	}
	
	/**
	 * New loggers are created through SelverixLog4jLoggerFactory. A logger already registered under
	 * the name is returned as it is.
	 */
	public static Logger getLogger(String name)
	{
		return Logger.getLogger( name, m_Factory );
	}
}
