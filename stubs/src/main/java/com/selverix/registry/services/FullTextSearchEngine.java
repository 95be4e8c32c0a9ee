package com.selverix.registry.services;

/**
 * Stand-in for the registry library that cannot be had: the registry's full-text index. The
 * stand-in keeps no index, so there is never an instance to close.
 */
public class FullTextSearchEngine
{
	private static FullTextSearchEngine m_instance;

	/**
	 * The running engine, or null when none runs.
	 */
	public static FullTextSearchEngine getInstance()
	{
		return m_instance;
	}

	public void close()
	{
		m_instance = null;
	}
}
