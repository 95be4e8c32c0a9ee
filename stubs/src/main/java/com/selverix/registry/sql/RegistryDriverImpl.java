package com.selverix.registry.sql;

/**
 * Stand-in for the registry library that cannot be had: names the JDBC access of the registry
 * when its data source comes from JNDI. The stand-in reads every registry table through plain
 * JDBC, so it holds nothing.
 */
public class RegistryDriverImpl
{
	public RegistryDriverImpl()
	{
	}
}
