package com.selverix.registry.services;

/**
 * Stand-in for the registry library that cannot be had: the registry's full-text index. The
 * stand-in keeps no index, so no engine runs.
 */
public class FullTextSearchEngine
{
	/**
	 * The running engine: none.
	 */
	public static FullTextSearchEngine getInstance()
	{
		return null;
	}

	public void close()
	{
	}
}
