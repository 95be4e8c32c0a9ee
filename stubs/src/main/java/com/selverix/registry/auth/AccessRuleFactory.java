package com.selverix.registry.auth;

import com.selverix.registry.infomodel.Organization;

import java.security.Principal;

/**
 * Stand-in for the registry library that cannot be had: builds access rules for principals and
 * roles.
 */
public class AccessRuleFactory
{
	/**
	 * A rule for a user or an organization, named after it.
	 */
	public static AccessRule createRule(Principal principal, RegistryObjectPermission[] permissions, String objectId)
	{
		String type = (principal instanceof Organization) ? AccessRule.TYPE_ORGANIZATION : AccessRule.TYPE_USER;
		return fill(new AccessRule(principal.getName(), type), permissions);
	}

	/**
	 * A rule for a role.
	 */
	public static AccessRule createRule(String role, RegistryObjectPermission[] permissions, String objectId)
	{
		return fill(new AccessRule(role, AccessRule.TYPE_ROLE), permissions);
	}

	private static AccessRule fill(AccessRule rule, RegistryObjectPermission[] permissions)
	{
		for (int i = 0; i < permissions.length; i++)
			rule.add(permissions[i]);
		return rule;
	}
}
