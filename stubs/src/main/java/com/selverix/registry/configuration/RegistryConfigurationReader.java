package com.selverix.registry.configuration;

/**
 * Stand-in for the registry library that cannot be had: makes the registry configuration from
 * the repository's settings (see RegistryConfiguration for what is kept).
 */
public class RegistryConfigurationReader
{
	public static RegistryConfiguration read(String sqlDialect, String jdbcUrl, String mountPoint, boolean emailEnabled, String emailHost,
			String emailPort, String emailReplyTo, String logDir, String logLevel)
	{
		return new RegistryConfiguration(logDir, logLevel);
	}
}
