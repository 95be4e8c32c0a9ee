/*
 * Immutable, serializable description of a named source result and whether it can be supplied as
 * bytes, as a string, or both.
 */
package com.selverix.framework.component;

import java.io.Serializable;

/**
 * Defines a named source result and whether it can be supplied as bytes and/or as a string.
 */
public class SourceResultDef implements Serializable
{
	private final String m_name;
	private final String m_description;
	private final boolean m_canBeBytes;
	private final boolean m_canBeString;

	/**
	 * The argument order is canBeString then canBeBytes, the reverse of the field order, so check
	 * call sites when editing.
	 */
	public SourceResultDef(String name, String description, boolean canBeString, boolean canBeBytes)
	{
		m_name = name;
		m_description = description;
		m_canBeBytes = canBeBytes;
		m_canBeString = canBeString;
	}

	public SourceResultDef(String name, String description)
	{
		m_name = name;
		m_description = description;
		// The two-argument form allows both representations.
		m_canBeBytes = m_canBeString = true;
	}

	public String getName()
	{
		return m_name;
	}

	public String getDescription()
	{
		return m_description;
	}

	public boolean getCanBeBytes()
	{
		return m_canBeBytes;
	}

	public boolean getCanBeString()
	{
		return m_canBeString;
	}

	@Override
    public String toString()
	{
		return m_name + ":" + getDescription() + " canBeBytes=" + m_canBeBytes + ", canBeString=" + m_canBeString;
	}

	/**
	 * Shared zero-length array for callers that have no definitions.
	 */
	public static final SourceResultDef[] EMPTY_ARRAY = new SourceResultDef[0];

}
