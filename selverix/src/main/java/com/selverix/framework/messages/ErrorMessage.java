package com.selverix.framework.messages;

import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

/**
 * A message of severity ERROR holding a plain text.
 */
public class ErrorMessage extends BaseMessage
{
	private static final long serialVersionUID = 1L;

	/** The NAME of this message, Error */
	public static final String NAME = "Error";

	/** The PART_OF of this message, Generic */
	public static final String PART_OF = "Generic";

	/** The id of this message, Error(Generic) */
	public static final String ID = NAME + "(" + PART_OF + ")";

	/** The severity of this message, ERROR */
	public static final Severity SEVERITY = Severity.ERROR;

	/** The text of the message */
	private final String m_text;

	public ErrorMessage(String text)
	{
		super();
		m_text = text;
	}

	public String formatArg(int argNum)
	{
		if (argNum != 0)
			throw new IndexOutOfBoundsException(String.valueOf(argNum));
		return String.valueOf(m_text);
	}

	public int getArgCount() { return 1; }

	public String getId() { return ID; }

	public Severity getSeverity() { return SEVERITY; }

	public boolean isEnabledFor(ISelverixLogger logger)
	{
		return logger.isErrorEnabled(ID);
	}

	public String getName() { return NAME; }

	public String getPartOf() { return PART_OF; }

	public String getArgName(int i)
	{
		if (i != 0)
			throw new IndexOutOfBoundsException(String.valueOf(i));
		return "text";
	}

	public String formatShortMessage()
	{
		return getId() + ", text=" + String.valueOf(m_text);
	}

	public String formatLocalizedMessage()
	{
		m_localizedMessage = String.valueOf(m_text);
		return m_localizedMessage;
	}

	public String getLocalizedHelp()
	{
		return null;
	}
}
