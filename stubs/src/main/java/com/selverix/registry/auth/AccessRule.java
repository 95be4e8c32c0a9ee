package com.selverix.registry.auth;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the registry library that cannot be had: the permissions granted to one grantee,
 * named by its name and type ("User", "Organization" or "Role"; the role "Everyone" stands for
 * all users). Stored as ACCESSRULE rows.
 */
public class AccessRule
{
	public static final String TYPE_USER = "User";
	public static final String TYPE_ORGANIZATION = "Organization";
	public static final String TYPE_ROLE = "Role";

	private String m_name;
	private String m_type;
	private List m_permissions = new ArrayList();

	public AccessRule(String name, String type)
	{
		m_name = name;
		m_type = type;
	}

	public String getName()
	{
		return m_name;
	}

	public String getType()
	{
		return m_type;
	}

	public void add(RegistryObjectPermission permission)
	{
		m_permissions.add(permission);
	}

	public void clear()
	{
		m_permissions.clear();
	}

	public Iterator permissions()
	{
		return m_permissions.iterator();
	}
}
