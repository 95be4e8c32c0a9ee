package com.selverix.es.buildinfo;

import com.selverix.framework.compliance.IBuildInfo;

/**
 * Build information of this engine build. CustomPatternParser shows the build name in log lines
 * that belong to no job, and SelverixSystemFactory derives the install folder
 * <ots.home>/install/<build name> from it in appserver and tomcat mode. The license check
 * compares the major and minor version with the licensed ones of product 1.
 */
public class EsBuildInfo implements IBuildInfo
{
	private static final int MAJOR = 1;
	private static final int MINOR = 0;
	private static final String BUILD_NAME = "1.0.0";
	private static final int PRODUCT_ID = 1;

	public int getMajor()
	{
		return MAJOR;
	}

	public int getMinor()
	{
		return MINOR;
	}

	public String getBuildName()
	{
		return BUILD_NAME;
	}

	/**
	 * 'R': released code.
	 */
	public char getCodeLevel()
	{
		return 'R';
	}

	/**
	 * 'P': production build.
	 */
	public char getBuildType()
	{
		return 'P';
	}

	/**
	 * This build does not expire.
	 */
	public boolean codeExpires()
	{
		return false;
	}

	public long codeExpiresOn()
	{
		return 0;
	}

	public int getProductId()
	{
		return PRODUCT_ID;
	}
}
