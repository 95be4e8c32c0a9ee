package com.selverix.framework.util.function;

import java.io.Serializable;
import java.util.List;

/**
 * A parsed function expression: a call Name(arg, ...) whose arguments are calls or literals.
 * toString() gives the text it was parsed from.
 */
public class FunctionResolvable implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String m_text;
	/** The function name; null for a literal. */
	private final String m_name;
	/** The FunctionResolvable arguments of a call. */
	private final List m_args;

	FunctionResolvable(String text, String name, List args)
	{
		m_text = text;
		m_name = name;
		m_args = args;
	}

	boolean isCall()
	{
		return m_name != null;
	}

	String getName()
	{
		return m_name;
	}

	List getArgs()
	{
		return m_args;
	}

	String getText()
	{
		return m_text;
	}

	public String toString()
	{
		return m_text;
	}
}
