package com.selverix.registry.infomodel;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the registry library that cannot be had: a named list of string values attached to
 * a registry object, stored in the SLOT table.
 */
public class Slot
{
	/**
	 * Separator between the values in getValuesAsString, the same one the repository code splits
	 * slot input on.
	 */
	public static final String VALUE_SEPARATOR = "^";

	private String m_name;
	private String m_slotType;
	private List m_values = new ArrayList();

	public Slot(String name, String slotType)
	{
		m_name = name;
		m_slotType = slotType;
	}

	public String getName()
	{
		return m_name;
	}

	public String getSlotType()
	{
		return m_slotType;
	}

	public List getValues()
	{
		return m_values;
	}

	public void setValues(List values)
	{
		m_values = new ArrayList(values);
	}

	public void addValues(List values)
	{
		m_values.addAll(values);
	}

	/**
	 * The values joined by "^"; "" when there are none.
	 */
	public String getValuesAsString()
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < m_values.size(); i++)
		{
			if (i > 0)
				sb.append(VALUE_SEPARATOR);
			sb.append(m_values.get(i));
		}
		return sb.toString();
	}
}
