package com.selverix.framework.util;

import java.io.Serializable;

/**
 * A text holding ${name} references or, when it starts with "@", a function expression.
 * toString() gives the original text.
 */
public class JobVarResolvable implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String m_text;

	JobVarResolvable(String text)
	{
		m_text = text;
	}

	public boolean isFunction()
	{
		return m_text.startsWith(JobVarResolver.FUNCTION_SIGN);
	}

	public boolean equals(Object o)
	{
		return o instanceof JobVarResolvable && ((JobVarResolvable)o).m_text.equals(m_text);
	}

	public int hashCode()
	{
		return m_text.hashCode();
	}

	public String toString()
	{
		return m_text;
	}
}
