package com.selverix.d2e.util.debug;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

/**
 * The registry of debug contexts. A debug config file is a properties file whose keys are
 * context names (or a leading part of them, up to a dot; "*" for all) and whose values are
 * levels; a context takes the level of the longest key matching its name. Traces go to
 * System.out.
 */
public class Debug
{
	/** The main argument naming a debug config file: -debug FILE. */
	public static final String DEBUG_ARG = "-debug";

	private static final Debug s_instance = new Debug();

	private final Hashtable m_contexts = new Hashtable();
	private final Hashtable m_config = new Hashtable();

	private Debug()
	{
	}

	public static Debug getInstance()
	{
		return s_instance;
	}

	/**
	 * The context of the given name, created (at its configured level) on first request.
	 */
	public static DebugContext getDC(String contextName)
	{
		return s_instance.getContext(contextName);
	}

	/**
	 * Reads the config file of a "-debug FILE" pair and returns the other arguments.
	 */
	public static String[] handleDebugArg(String[] args)
	{
		if (args == null)
			return args;
		List rest = new ArrayList();
		for (int i = 0; i < args.length; i++)
		{
			if (DEBUG_ARG.equalsIgnoreCase(args[i]) && i + 1 < args.length)
			{
				try
				{
					s_instance.readConfigFile(args[++i]);
				}
				catch (IOException e)
				{
					print(Debug.class.getName(), "cannot read debug config " + args[i] + ": " + e);
				}
			}
			else
				rest.add(args[i]);
		}
		return (String[])rest.toArray(new String[rest.size()]);
	}

	static void print(String contextName, String text)
	{
		System.out.println("[debug " + Thread.currentThread().getName() + "] " + contextName + ": " + text);
	}

	private synchronized DebugContext getContext(String name)
	{
		DebugContext dc = (DebugContext)m_contexts.get(name);
		if (dc == null)
		{
			dc = new DebugContext(name);
			dc.setLevel(levelFor(name));
			m_contexts.put(name, dc);
		}
		return dc;
	}

	/**
	 * Adds the entries of the given config file to the configuration and applies them.
	 */
	public void readConfigFile(String path) throws IOException
	{
		Properties props = new Properties();
		InputStream in = new FileInputStream(path);
		try
		{
			props.load(in);
		}
		finally
		{
			in.close();
		}
		synchronized (this)
		{
			for (Enumeration e = props.propertyNames(); e.hasMoreElements();)
			{
				String name = (String)e.nextElement();
				try
				{
					m_config.put(name, Integer.valueOf(props.getProperty(name).trim()));
				}
				catch (NumberFormatException ex)
				{
					print(Debug.class.getName(), "level of " + name + " in " + path + " is not a number: " + ex);
				}
			}
		}
		refreshContexts();
	}

	/**
	 * Gives every context the level the configuration holds for it now.
	 */
	public synchronized void refreshContexts()
	{
		for (Enumeration e = m_contexts.elements(); e.hasMoreElements();)
		{
			DebugContext dc = (DebugContext)e.nextElement();
			dc.setLevel(levelFor(dc.getName()));
		}
	}

	/**
	 * The names configured (the keys of the config files read).
	 */
	public synchronized Enumeration getContextNames()
	{
		return Collections.enumeration(new ArrayList(m_config.keySet()));
	}

	/**
	 * Drops a configured name; refreshContexts() then applies the change.
	 */
	public synchronized void removeConfig(String name)
	{
		m_config.remove(name);
	}

	private int levelFor(String name)
	{
		String key = name;
		while (true)
		{
			Integer level = (Integer)m_config.get(key);
			if (level != null)
				return level.intValue();
			int dot = key.lastIndexOf('.');
			if (dot < 0)
				break;
			key = key.substring(0, dot);
		}
		Integer all = (Integer)m_config.get("*");
		return all != null ? all.intValue() : -1;
	}
}
