package com.selverix.framework.license;

import java.util.Vector;

/**
 * Registry of the listeners of LicenseManager instances. LicenseManager2 tells LicenseManager
 * itself about a new licence, so nothing is sent from here.
 */
public class LicenseNotifier
{
	private static Vector s_listeners = new Vector();

	private LicenseNotifier()
	{
	}

	public static void addListener(ILicenseListener listener)
	{
		if (!s_listeners.contains(listener))
		{
			s_listeners.add(listener);
		}
	}

	public static void removeListener(ILicenseListener listener)
	{
		s_listeners.remove(listener);
	}
}
