package com.selverix.registry.sql;

import com.selverix.registry.RegistryException;
import com.selverix.registry.RegistrySession;
import com.selverix.registry.dao.DAOContainer;
import com.selverix.registry.infomodel.Organization;
import com.selverix.registry.infomodel.User;
import com.selverix.registry.services.AdministrationManager;
import com.selverix.registry.services.ObjectManager;
import com.selverix.registry.services.ObjectQueryManager;
import com.selverix.registry.services.PolicyManager;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.sql.DataSource;

/**
 * Stand-in for the registry library that cannot be had: a registry session over a JDBC
 * connection (auto-commit off) taken from a data source, or handed in by beginTransaction.
 */
public class RegistrySessionImpl implements RegistrySession
{
	private DataSource m_dataSource;
	private Connection m_connection;
	private User m_user;
	private Set m_principals = new HashSet();
	private DAOContainer m_daoContainer = new DAOContainer(this);
	private PolicyManager m_policyManager;

	/**
	 * @param dataSource a javax.sql.DataSource, or null when the connection is given by
	 *            beginTransaction(Connection)
	 * @param user the signed-in User, or null
	 */
	public RegistrySessionImpl(Object dataSource, Object user)
	{
		m_dataSource = (DataSource) dataSource;
		if (user != null)
			setUser((User) user);
	}

	/**
	 * Signs the user in: the user and its organization become the session's principals.
	 */
	public void setUser(User user)
	{
		m_user = user;
		m_principals.add(user);
		Organization org = user.getOrganization();
		if (org != null)
			m_principals.add(org);
	}

	public User getUser()
	{
		return m_user;
	}

	/**
	 * The principals; the set may be added to.
	 */
	public Set getPrincipals()
	{
		return m_principals;
	}

	public Set getPrincipals(Class principalClass)
	{
		Set result = new HashSet();
		for (Iterator it = m_principals.iterator(); it.hasNext();)
		{
			Object p = it.next();
			if (principalClass.isInstance(p))
				result.add(p);
		}
		return result;
	}

	/**
	 * The connection of the running transaction; one is taken from the data source when there is
	 * none.
	 */
	public Connection getConnection()
	{
		if (m_connection == null)
		{
			if (m_dataSource == null)
				throw new IllegalStateException("The registry session has no connection");
			try
			{
				m_connection = m_dataSource.getConnection();
				m_connection.setAutoCommit(false);
			}
			catch (SQLException e)
			{
				throw new SQLExceptionWrapper(e);
			}
		}
		return m_connection;
	}

	public void beginTransaction() throws RegistryException
	{
		try
		{
			getConnection();
		}
		catch (RuntimeException e)
		{
			throw new RegistryException("Cannot begin a registry transaction", e);
		}
	}

	public void beginTransaction(Connection connection) throws RegistryException
	{
		m_connection = connection;
	}

	public void commitTransaction() throws RegistryException
	{
		try
		{
			if (m_connection != null)
				m_connection.commit();
		}
		catch (SQLException e)
		{
			throw new RegistryException("Registry commit failed", e);
		}
	}

	public void resetTransaction() throws RegistryException
	{
		try
		{
			if (m_connection != null)
				m_connection.rollback();
		}
		catch (SQLException e)
		{
			throw new RegistryException("Registry rollback failed", e);
		}
	}

	/**
	 * Rolls back what was not committed and gives the connection back.
	 */
	public void cleanup()
	{
		if (m_connection != null)
		{
			try
			{
				m_connection.rollback();
				m_connection.close();
			}
			catch (SQLException e)
			{
				// the connection is given up anyway
			}
			m_connection = null;
		}
	}

	public DAOContainer getDAOContainer()
	{
		return m_daoContainer;
	}

	public ObjectManager getObjectManager()
	{
		return new ObjectManager(this);
	}

	public ObjectQueryManager getObjectQueryManager()
	{
		return new ObjectQueryManager(this);
	}

	public AdministrationManager getAdministrationManager()
	{
		return new AdministrationManager(this);
	}

	/**
	 * The policy manager set for the session, else a default one.
	 */
	public PolicyManager getPolicyManager()
	{
		if (m_policyManager == null)
		{
			m_policyManager = new PolicyManager();
			m_policyManager.setSession(this);
		}
		return m_policyManager;
	}

	public void setPolicyManager(PolicyManager policyManager)
	{
		m_policyManager = policyManager;
	}
}
