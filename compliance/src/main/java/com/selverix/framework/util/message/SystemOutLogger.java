/*
 * Sends every log call to standard output, and each is*Enabled check answers true whatever id it
 * is given. A BaseMessage chooses for itself, through isEnabledFor, which of these checks decides
 * whether it is printed. When it is printed, its localized text comes first and any related
 * exception's trace follows.
 */
package com.selverix.framework.util.message;

/**
 * A logger with every level enabled that prints to System.out.
 */
public class SystemOutLogger implements ISelverixLogger
{
	public SystemOutLogger()
	{
	}

	public boolean isConfigEnabled(String id)
	{
		return true;
	}

	public boolean isDebugEnabled()
	{
		return true;
	}

	public boolean isErrorEnabled(String id)
	{
		return true;
	}

	public boolean isFatalEnabled(String id)
	{
		return true;
	}

	public boolean isInfoEnabled(String id)
	{
		return true;
	}

	public boolean isSummaryEnabled(String id)
	{
		return true;
	}

	public boolean isWarningEnabled(String id)
	{
		return true;
	}

	public void log(String message)
	{
		System.out.println(message);
	}

	public void log(BaseMessage message)
	{
		// The message picks which level check to ask, so this logger never needs to know its
		// severity.
		if (message.isEnabledFor(this))
		{
			System.out.println(message.getLocalizedMessage());
			// The exception's trace goes on the lines after the message.
			if (message.getRelatedException() != null)
				message.getRelatedException().printStackTrace(System.out);
		}
	}

	public void log(Throwable exc)
	{
		// The header gets its own line, and printStackTrace then writes the trace with its causes.
		System.out.println("Exception occurred: ");
		exc.printStackTrace(System.out);
	}

	public void forceMessage(String key, String message)
	{
		System.out.println(message);
	}
}
