package com.selverix.registry.server.logging;

/**
 * Stand-in for the registry library that cannot be had: the registry log cannot be opened.
 */
public class LoggingException extends Exception
{
	public LoggingException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
