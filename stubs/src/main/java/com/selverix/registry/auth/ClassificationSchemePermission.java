package com.selverix.registry.auth;

/**
 * Stand-in for the registry library that cannot be had: the permission to browse a
 * classification scheme, which grants reading it.
 */
public class ClassificationSchemePermission extends RegistryObjectPermission
{
	public ClassificationSchemePermission(String schemeId)
	{
		super(schemeId, READ);
	}

	public static ClassificationSchemePermission createBrowsePermission(String schemeId)
	{
		return new ClassificationSchemePermission(schemeId);
	}
}
