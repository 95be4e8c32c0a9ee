package com.selverix.registry.dao;

import com.selverix.registry.RegistrySession;
import com.selverix.registry.infomodel.Organization;

/**
 * Stand-in for the registry library that cannot be had: finds organizations.
 */
public class OrganizationDAO extends AbstractDAO
{
	public OrganizationDAO(RegistrySession session)
	{
		super(session);
	}

	public Organization findByName(String name)
	{
		return (Organization) queryObject("objtype = ? AND name = ?", new Object[] { "Organization", name });
	}
}
