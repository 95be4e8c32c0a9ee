package com.selverix.framework.license;

/**
 * Told when a new licence file is deployed.
 */
public interface ILicenseListener
{
	public void newLicenseDeployed();
}
