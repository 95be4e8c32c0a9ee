package com.selverix.registry.auth;

import com.selverix.registry.infomodel.RegistryObject;

import java.security.Permission;

/**
 * Stand-in for the registry library that cannot be had: the permission to do one action
 * ("rop.read", "rop.update", "rop.remove" or "rop.all") on the registry object of the given id.
 * "rop.all" implies every action.
 */
public class RegistryObjectPermission extends Permission
{
	public static final String READ = "rop.read";
	public static final String UPDATE = "rop.update";
	public static final String REMOVE = "rop.remove";
	public static final String ALL = "rop.all";

	private String m_action;

	public RegistryObjectPermission(String objectId, String action)
	{
		super(objectId);
		m_action = action;
	}

	public static RegistryObjectPermission createReadPermission(RegistryObject obj)
	{
		return createReadPermission(obj.getID());
	}

	public static RegistryObjectPermission createReadPermission(String objectId)
	{
		return new RegistryObjectPermission(objectId, READ);
	}

	public static RegistryObjectPermission createUpdatePermission(RegistryObject obj)
	{
		return createUpdatePermission(obj.getID());
	}

	public static RegistryObjectPermission createUpdatePermission(String objectId)
	{
		return new RegistryObjectPermission(objectId, UPDATE);
	}

	public static RegistryObjectPermission createRemovePermission(RegistryObject obj)
	{
		return createRemovePermission(obj.getID());
	}

	public static RegistryObjectPermission createRemovePermission(String objectId)
	{
		return new RegistryObjectPermission(objectId, REMOVE);
	}

	/**
	 * Same object, and this permission's action is "rop.all" or the other's.
	 */
	public boolean implies(Permission permission)
	{
		return permission instanceof RegistryObjectPermission && getName().equals(permission.getName())
				&& (ALL.equals(m_action) || m_action.equals(permission.getActions()));
	}

	public String getActions()
	{
		return m_action;
	}

	public boolean equals(Object obj)
	{
		return obj instanceof RegistryObjectPermission && getName().equals(((Permission) obj).getName())
				&& m_action.equals(((Permission) obj).getActions());
	}

	public int hashCode()
	{
		return getName().hashCode() * 31 + m_action.hashCode();
	}
}
