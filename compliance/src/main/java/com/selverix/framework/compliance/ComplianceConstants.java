package com.selverix.framework.compliance;

/**
 * Constants of licence compliance. This build holds no licence key, so the default key is empty.
 */
public class ComplianceConstants
{
	public static final String DEFAULT_LICENSE_KEY = "";

	private ComplianceConstants()
	{
	}
}
