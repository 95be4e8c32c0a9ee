package com.selverix.framework.exceptions;

/**
 * An unchecked exception that records no stack trace; only its message is kept.
 */
public class NoStackTraceException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public NoStackTraceException(String message)
	{
		super(message);
	}

	/**
	 * Nothing is filled in, so the trace stays empty.
	 */
	public synchronized Throwable fillInStackTrace()
	{
		return this;
	}
}
