/*
 * Defines the two fixed choices for what to do on an error, each with a numeric id and a display
 * name. The two shared instances are the only ones created here, because the constructor is
 * private. `parseString` maps text to one of them, ignoring case. `readResolve` swaps a
 * deserialized copy back to the matching shared instance.
 */
package com.selverix.framework.event.reliabletransfer.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class OnErrorEnum implements Serializable
{

	private static final DebugContext m_dcParseString = Debug
			.getDC("com.selverix.framework.event.reliabletransfer.parm.OnErrorEnum.parseString");

	private static final DebugContext m_dcEquals = Debug
			.getDC("com.selverix.framework.event.reliabletransfer.parm.OnErrorEnum.equals");

	public static final OnErrorEnum THROWEXCEPTION = new OnErrorEnum(1, "ThrowException");

	public static final OnErrorEnum LOG = new OnErrorEnum(2, "Log");

	private int m_id;

	private String m_name;

	private OnErrorEnum(int id, String name)
	{
		m_id = id;
		m_name = name;
	}

	public final int getId()
	{
		return m_id;
	}

	/**
	 * Called during deserialization to return the shared constant for ids 1 and 2, so `==`
	 * comparisons keep working. Any other id keeps the deserialized object.
	 */
	private Object readResolve()
	{
		switch (m_id)
		{
			case 1: return THROWEXCEPTION;
			case 2: return LOG;
			default: return this;
		}
	}

	/**
	 * Matches without regard to case, so "log" and "LOG" both give `LOG`. Any other text raises an
	 * INVALID_ENUM error naming "OnError". A null value throws `NullPointerException`.
	 */
	public static OnErrorEnum parseString(String value) throws ParmException
	{
		DebugContext dc = m_dcParseString;
		dc.entry();
		if (value.equalsIgnoreCase("ThrowException"))
		{
			dc.exit(THROWEXCEPTION);
			return THROWEXCEPTION;
		}
		if (value.equalsIgnoreCase("Log"))
		{
			dc.exit(LOG);
			return LOG;
		}
		ParmException pe = new ParmException(
				new ParmMessage(ParmMessageID.INVALID_ENUM, "OnError", value));
		dc.exception(pe);
		throw pe;
	}

	/**
	 * Unlike `parseString`, this comparison is case-sensitive, so "log" is not equal to `LOG`. It
	 * overloads `equals` rather than overriding `Object.equals`.
	 */
	public boolean equals(String value)
	{
		DebugContext dc = m_dcEquals;
		dc.entry();
		boolean equal = value.equals(m_name);
		dc.exit(equal);
		return equal;
	}

	@Override
	public String toString()
	{
		return m_name;
	}

}

// ----- End Class OnErrorEnum -----
