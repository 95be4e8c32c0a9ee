package com.selverix.framework.util;

import java.util.Hashtable;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Common base of the resolvers: named sets of properties (for example "engine", the engine's
 * job variables) looked up by namespace and name.
 */
public abstract class Resolver
{
	private final Hashtable m_namedProperties = new Hashtable();

	protected Resolver()
	{
	}

	/**
	 * Sets the properties of a namespace; null removes it.
	 */
	public void addNamedProperties(String namespace, Properties props)
	{
		if (props == null)
			m_namedProperties.remove(namespace);
		else
			m_namedProperties.put(namespace, props);
	}

	public Properties getNamedProperties(String namespace)
	{
		return (Properties)m_namedProperties.get(namespace);
	}

	/**
	 * The value of a name in one namespace of this resolver, or null.
	 */
	public Object getValue(String namespace, String name)
	{
		Properties props = getNamedProperties(namespace);
		return props != null ? props.get(name) : null;
	}

	/**
	 * The value of a name in any namespace of this resolver, or null.
	 */
	protected Object getNamedValue(String name)
	{
		Object[] sets = m_namedProperties.values().toArray();
		for (int i = 0; i < sets.length; i++)
		{
			Object value = ((Properties)sets[i]).get(name);
			if (value != null)
				return value;
		}
		return null;
	}

	/**
	 * Drops the cached resource bundles, so bundles deployed since are read again.
	 */
	public static void resetResourceBundles()
	{
		ResourceBundle.clearCache();
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader != null)
			ResourceBundle.clearCache(loader);
	}
}
