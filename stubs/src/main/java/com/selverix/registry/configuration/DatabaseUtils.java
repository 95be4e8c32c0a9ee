package com.selverix.registry.configuration;

/**
 * Stand-in for the registry library that cannot be had: database helpers of the registry
 * configuration.
 */
public class DatabaseUtils
{
	/**
	 * The URI the registry's JDBC access uses for a JDBC URL: the stand-in connects with the URL
	 * itself, through the JDBC drivers on the class path.
	 */
	public static String createDriverUri(String jdbcUrl)
	{
		return jdbcUrl;
	}
}
