package com.selverix.registry.infomodel;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the registry library that cannot be had: an entry of a RIM type list (the object
 * types and association types, rows of the RIMTYPE table).
 */
public class RIMType
{
	private String m_name;
	private boolean m_visible;

	public RIMType(String name, boolean visible)
	{
		m_name = name;
		m_visible = visible;
	}

	public String getName()
	{
		return m_name;
	}

	public boolean isVisible()
	{
		return m_visible;
	}

	/**
	 * The descriptions of the types of one list ("ObjectType", "AssociationType"), from the
	 * resource RIMTypes.properties ("list.type=description").
	 */
	static Map descriptions(String listName)
	{
		Map result = new HashMap();
		Properties p = new Properties();
		try (InputStream in = RIMType.class.getResourceAsStream("RIMTypes.properties"))
		{
			p.load(in);
		}
		catch (IOException e)
		{
			throw new IllegalStateException("Cannot read RIMTypes.properties", e);
		}
		for (Iterator it = p.keySet().iterator(); it.hasNext();)
		{
			String key = (String) it.next();
			if (key.startsWith(listName + "."))
				result.put(key.substring(listName.length() + 1), p.getProperty(key));
		}
		return result;
	}
}
