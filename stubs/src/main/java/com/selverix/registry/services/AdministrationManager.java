package com.selverix.registry.services;

import com.selverix.registry.RegistrySession;

/**
 * Stand-in for the registry library that cannot be had: approves, enables and disables users.
 * A disabled user cannot open sessions.
 */
public class AdministrationManager
{
	private RegistrySession m_session;

	public AdministrationManager(RegistrySession session)
	{
		m_session = session;
	}

	public void approveUser(String userId)
	{
		m_session.getDAOContainer().getUserDAO().setApproved(userId);
	}

	public void enableUser(String userId, boolean enabled)
	{
		m_session.getDAOContainer().getUserDAO().setEnabled(userId, enabled);
	}
}
