package com.selverix.registry.auth;

/**
 * Stand-in for the registry library that cannot be had: builds permissions by type name.
 */
public class RegistryPermissionFactory
{
	/**
	 * Only "RegistryObjectPermission" is known.
	 */
	public static RegistryObjectPermission createPermission(String permissionType, String action, String objectId)
	{
		if (!"RegistryObjectPermission".equals(permissionType))
			throw new IllegalArgumentException("Unknown permission type " + permissionType);
		return new RegistryObjectPermission(objectId, action);
	}

	/**
	 * The RIM object type of a registry object class: its simple name.
	 */
	public static String getObjectType(String className)
	{
		return className.substring(className.lastIndexOf('.') + 1);
	}
}
