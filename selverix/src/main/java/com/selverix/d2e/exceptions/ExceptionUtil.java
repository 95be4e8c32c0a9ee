package com.selverix.d2e.exceptions;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Text forms of exceptions.
 */
public final class ExceptionUtil
{
	private ExceptionUtil()
	{
	}

	/**
	 * The exception's message followed by its stack trace, causes included.
	 */
	public static String getFullString(Throwable t)
	{
		if (t == null)
			return "null";
		return t.getMessage() + LINE_SEPARATOR + getStackTrace(t);
	}

	/**
	 * The stack trace as printed by printStackTrace.
	 */
	public static String getStackTrace(Throwable t)
	{
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		t.printStackTrace(pw);
		pw.flush();
		return sw.toString();
	}

	private static final String LINE_SEPARATOR = System.getProperty("line.separator");
}
