package com.selverix.framework.util.message;

/**
 * Base of the checked exceptions that format themselves like a BaseMessage.
 */
public abstract class BaseException extends Exception
{
	private static final long serialVersionUID = 1L;

	/** The localized text, set by formatLocalizedMessage() of the subclasses. */
	protected String m_localizedMessage;

	protected BaseException()
	{
		super();
	}

	protected BaseException(Throwable cause)
	{
		super(cause);
	}

	public abstract String formatArg(int argNum);

	public abstract int getArgCount();

	public abstract String getId();

	public abstract Severity getSeverity();

	public abstract String getName();

	public abstract String getPartOf();

	public abstract String getArgName(int i);

	public abstract String formatShortMessage();

	public abstract String formatLocalizedMessage();

	public abstract String getLocalizedHelp();

	public String getLocalizedMessage()
	{
		return formatLocalizedMessage();
	}

	public String getMessage()
	{
		return getLocalizedMessage();
	}
}
