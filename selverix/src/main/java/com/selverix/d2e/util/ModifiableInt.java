package com.selverix.d2e.util;

/**
 * An int that can be changed in place, for example as the value of a map entry.
 */
public class ModifiableInt
{
	public int m_i;

	public ModifiableInt(int i)
	{
		m_i = i;
	}

	public String toString()
	{
		return String.valueOf(m_i);
	}
}
