package com.selverix.registry.services;

import com.selverix.registry.RegistrySession;
import com.selverix.registry.infomodel.RegistryObject;

/**
 * Stand-in for the registry library that cannot be had: reads registry objects for a session.
 */
public class ObjectQueryManager
{
	private RegistrySession m_session;

	public ObjectQueryManager(RegistrySession session)
	{
		m_session = session;
	}

	public RegistryObject getRegistryObject(String id)
	{
		return m_session.getDAOContainer().getRegistryObjectDAO().findByID(id);
	}
}
