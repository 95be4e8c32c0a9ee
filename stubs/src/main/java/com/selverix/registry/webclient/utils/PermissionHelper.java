package com.selverix.registry.webclient.utils;

import com.selverix.registry.RegistrySession;
import com.selverix.registry.auth.RegistryObjectPermission;

/**
 * Stand-in for the registry library that cannot be had: the permissions that can be granted on a
 * registry object.
 */
public class PermissionHelper
{
	private static final String[] ACTIONS = { RegistryObjectPermission.READ, RegistryObjectPermission.UPDATE, RegistryObjectPermission.REMOVE,
			RegistryObjectPermission.ALL };

	private RegistrySession m_session;
	private String m_objectId;

	public PermissionHelper(RegistrySession session, String objectId)
	{
		m_session = session;
		m_objectId = objectId;
	}

	/**
	 * Read, update, remove and all, for a stored object; none for an unknown id.
	 */
	public RegistryObjectPermission[] getPossiblePermissions()
	{
		if (m_session.getDAOContainer().getRegistryObjectDAO().findByID(m_objectId) == null)
			return new RegistryObjectPermission[0];
		RegistryObjectPermission[] permissions = new RegistryObjectPermission[ACTIONS.length];
		for (int i = 0; i < ACTIONS.length; i++)
			permissions[i] = new RegistryObjectPermission(m_objectId, ACTIONS[i]);
		return permissions;
	}
}
