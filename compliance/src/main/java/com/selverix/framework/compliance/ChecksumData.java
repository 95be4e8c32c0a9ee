package com.selverix.framework.compliance;

/**
 * Data fed to the licence checksum before the licence itself. This build holds no licence key
 * material, so it is empty.
 */
public class ChecksumData
{
	public static final Object seed = new byte[0];

	private ChecksumData()
	{
	}
}
