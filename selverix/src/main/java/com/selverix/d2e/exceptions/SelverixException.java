/*
 * Wraps a cause with either a plain text or a BaseMessage, and answers the message accessors
 * inherited from BaseException. Each accessor forwards to the message when one was given.
 * Otherwise it answers as a one-argument message with the id NAME(PART_OF), severity EXCEPTION and
 * the text as argument 0, named "text". The constructor used decides whether m_message is null,
 * and that fixes the mode for the object's whole life; the plain text may itself be null.
 */
package com.selverix.d2e.exceptions;

import com.selverix.framework.util.message.BaseException;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.Severity;

/**
 * A checked exception holding either a plain text or a BaseMessage, and an optional cause.
 * With a message, the message formats the texts.
 */
public class SelverixException extends BaseException
{
	private static final long serialVersionUID = 1L;

	public static final String NAME = "SelverixException";
	public static final String PART_OF = "Selverix";
	public static final String ID = NAME + "(" + PART_OF + ")";

	private final String m_text;
	private final BaseMessage m_message;

	public SelverixException(Throwable cause, String plainTextMessage)
	{
		super(cause);
		m_text = plainTextMessage;
		m_message = null;
	}

	public SelverixException(Throwable cause)
	{
		// Uses the cause's message as the text; with a null cause the text is null too.
		this(cause, cause != null ? cause.getMessage() : null);
	}

	public SelverixException(Throwable cause, BaseMessage message)
	{
		super(cause);
		m_text = null;
		m_message = message;
	}

	/**
	 * The innermost cause, or this exception when it has none.
	 */
	public Throwable getRootThrowableCause()
	{
		Throwable t = this;
		// Testing the cause against itself keeps a cause that names itself from looping forever.
		while (t.getCause() != null && t.getCause() != t)
			t = t.getCause();
		return t;
	}

	public String formatArg(int argNum)
	{
		if (m_message != null)
			return m_message.formatArg(argNum);
		if (argNum != 0)
			throw new IndexOutOfBoundsException(String.valueOf(argNum));
		// String.valueOf turns a null text into "null" instead of returning null.
		return String.valueOf(m_text);
	}

	public int getArgCount()
	{
		return m_message != null ? m_message.getArgCount() : 1;
	}

	public String getId()
	{
		return m_message != null ? m_message.getId() : ID;
	}

	public Severity getSeverity()
	{
		return m_message != null ? m_message.getSeverity() : Severity.EXCEPTION;
	}

	public String getName()
	{
		return m_message != null ? m_message.getName() : NAME;
	}

	public String getPartOf()
	{
		return m_message != null ? m_message.getPartOf() : PART_OF;
	}

	public String getArgName(int i)
	{
		if (m_message != null)
			return m_message.getArgName(i);
		if (i != 0)
			throw new IndexOutOfBoundsException(String.valueOf(i));
		return "text";
	}

	public String formatShortMessage()
	{
		return m_message != null ? m_message.formatShortMessage() : ID + ", text=" + m_text;
	}

	public String formatLocalizedMessage()
	{
		// Stores the result in the inherited field, so getLocalizedMessage returns it later
		// without formatting again.
		m_localizedMessage = m_message != null ? m_message.getLocalizedMessage() : m_text;
		return m_localizedMessage;
	}

	public String getLocalizedHelp()
	{
		return m_message != null ? m_message.getLocalizedHelp() : null;
	}
}
