package com.selverix.registry;

import com.selverix.registry.sql.RegistryDriverImpl;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;

/**
 * Stand-in for the registry library that cannot be had: makes the session manager of a registry
 * database, reached by JDBC URL (through a commons-dbcp pool) or by a JNDI data source.
 */
public class RegistryManager
{
	public static SessionManager createSessionManager(String jdbcUri, String user, String password) throws RegistryException
	{
		BasicDataSource ds = new BasicDataSource();
		ds.setUrl(jdbcUri);
		ds.setUsername(user);
		ds.setPassword(password);
		ds.setDefaultAutoCommit(false);
		// sessions that are never cleaned up must not block the others
		ds.setMaxActive(-1);
		return new SessionManager(ds);
	}

	public static SessionManager createSessionManager(RegistryDriverImpl driver, Context context, String jndiName) throws RegistryException
	{
		try
		{
			return new SessionManager((DataSource) context.lookup(jndiName));
		}
		catch (NamingException e)
		{
			throw new RegistryException("Cannot find the registry data source " + jndiName, e);
		}
	}
}
