package com.selverix.registry.sql.dao;

/**
 * Stand-in for the registry library that cannot be had: the column type the repository bootstrap
 * chooses for stored policies. The stand-in stores policies as ACCESSRULE rows, so the setting is
 * only kept.
 */
public class PolicyAccess
{
	private static int m_policyColumnType;

	public static void setPolicyColumnType(int policyColumnType)
	{
		m_policyColumnType = policyColumnType;
	}
}
