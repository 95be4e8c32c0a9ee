package com.selverix.registry;

import com.selverix.registry.dao.RegistryObjectDAO;
import com.selverix.registry.infomodel.Organization;
import com.selverix.registry.infomodel.User;
import com.selverix.registry.sql.RegistrySessionImpl;
import com.selverix.security.registry.MD5;

import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;

/**
 * Stand-in for the registry library that cannot be had: signs users in and opens their sessions
 * over the registry database, and registers new users.
 */
public class SessionManager
{
	private DataSource m_dataSource;

	public SessionManager(DataSource dataSource)
	{
		m_dataSource = dataSource;
	}

	/**
	 * A session for the user with this login and password; refused (RegistryException) for an
	 * unknown login, a wrong password or a disabled user.
	 */
	public RegistrySession createSession(String login, String password) throws RegistryException
	{
		RegistrySessionImpl session = new RegistrySessionImpl(m_dataSource, null);
		try
		{
			User user = session.getDAOContainer().getUserDAO().findByName(login);
			if (user == null || !new MD5().toDigest(password == null ? "" : password).equals(user.getPasswordHash()))
				throw new RegistryException("Unknown registry user or wrong password: " + login);
			if (!user.isEnabled())
				throw new RegistryException("Registry user " + login + " is disabled");
			session.setUser(user);
			session.commitTransaction();
			return session;
		}
		catch (RuntimeException e)
		{
			throw new RegistryException("Cannot open a registry session for " + login, e);
		}
		finally
		{
			session.cleanup();
		}
	}

	public void registerUser(User user) throws RegistryException
	{
		registerUser(user, null);
	}

	/**
	 * Stores the user and, when it is not stored yet, its new organization, in a transaction of
	 * their own.
	 */
	public void registerUser(User user, Organization organization) throws RegistryException
	{
		RegistrySessionImpl session = new RegistrySessionImpl(m_dataSource, null);
		try
		{
			RegistryObjectDAO dao = session.getDAOContainer().getRegistryObjectDAO();
			if (dao.findByName(user.getName(), "User") != null)
				throw new RegistryException("Registry user " + user.getName() + " exists");
			if (organization != null)
			{
				if (dao.findByID(organization.getID()) == null)
					dao.insert(organization);
				user.setOrganization(organization);
			}
			dao.insert(user);
			session.commitTransaction();
		}
		catch (RuntimeException e)
		{
			session.resetTransaction();
			throw new RegistryException("Cannot register user " + user.getName(), e);
		}
		finally
		{
			session.cleanup();
		}
	}

	/**
	 * Closes the connection pool the manager made.
	 */
	public void close()
	{
		if (m_dataSource instanceof BasicDataSource)
		{
			try
			{
				((BasicDataSource) m_dataSource).close();
			}
			catch (SQLException e)
			{
				Log.println("Closing the registry connection pool failed: " + e.getMessage(), 10);
			}
		}
	}
}
