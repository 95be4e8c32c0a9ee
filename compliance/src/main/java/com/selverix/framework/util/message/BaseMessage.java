package com.selverix.framework.util.message;

import java.io.Serializable;

/**
 * Base of every logged message. A message knows its id, severity and arguments, and formats
 * itself into a short and a localized text.
 */
public abstract class BaseMessage implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** The localized text, set by formatLocalizedMessage() of the subclasses. */
	protected String m_localizedMessage;

	/** An exception that goes with the message, or null. */
	private Throwable m_relatedException;

	protected BaseMessage()
	{
	}

	public abstract String formatArg(int argNum);

	public abstract int getArgCount();

	public abstract String getId();

	public abstract Severity getSeverity();

	/**
	 * Whether the given logger takes this message at its severity.
	 */
	public abstract boolean isEnabledFor(ISelverixLogger logger);

	public abstract String getName();

	public abstract String getPartOf();

	public abstract String getArgName(int i);

	public abstract String formatShortMessage();

	public abstract String formatLocalizedMessage();

	public abstract String getLocalizedHelp();

	/**
	 * The text loggers print: the localized message, formatted on first use.
	 */
	public String getLocalizedMessage()
	{
		if (m_localizedMessage == null)
			m_localizedMessage = formatLocalizedMessage();
		return m_localizedMessage;
	}

	public Throwable getRelatedException()
	{
		return m_relatedException;
	}

	public void setRelatedException(Throwable e)
	{
		m_relatedException = e;
	}

	public String toString()
	{
		return getLocalizedMessage();
	}
}
