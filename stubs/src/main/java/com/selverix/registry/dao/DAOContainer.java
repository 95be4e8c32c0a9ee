package com.selverix.registry.dao;

import com.selverix.registry.RegistrySession;

/**
 * Stand-in for the registry library that cannot be had: hands out the DAOs of a session; they all
 * work on the session's connection.
 */
public class DAOContainer
{
	private RegistrySession m_session;

	public DAOContainer(RegistrySession session)
	{
		m_session = session;
	}

	public RegistryObjectDAO getRegistryObjectDAO()
	{
		return new RegistryObjectDAO(m_session);
	}

	public RegistryEntryDAO getRegistryEntryDAO()
	{
		return new RegistryEntryDAO(m_session);
	}

	public ExtrinsicObjectDAO getExtrinsicObjectDAO()
	{
		return new ExtrinsicObjectDAO(m_session);
	}

	public ClassificationNodeDAO getClassificationNodeDAO()
	{
		return new ClassificationNodeDAO(m_session);
	}

	public OrganizationDAO getOrganizationDAO()
	{
		return new OrganizationDAO(m_session);
	}

	public UserDAO getUserDAO()
	{
		return new UserDAO(m_session);
	}

	public ContentDAO getContentDAO()
	{
		return new ContentDAO(m_session);
	}

	public AuditableEventDAO getAuditableEventDAO()
	{
		return new AuditableEventDAO(m_session);
	}

	public PolicyDAO getPolicyDAO()
	{
		return new PolicyDAO(m_session);
	}

	public RIMTypeListDAO getRIMTypeListDAO(String listName)
	{
		return new RIMTypeListDAO(m_session, listName);
	}
}
