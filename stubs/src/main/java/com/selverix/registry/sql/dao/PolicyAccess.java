package com.selverix.registry.sql.dao;

/**
 * Stand-in for the registry library that cannot be had: the column type the repository bootstrap
 * chooses for stored policies. The stand-in stores policies as ACCESSRULE rows of plain columns,
 * so the setting changes nothing.
 */
public class PolicyAccess
{
	public static void setPolicyColumnType(int policyColumnType)
	{
	}
}
