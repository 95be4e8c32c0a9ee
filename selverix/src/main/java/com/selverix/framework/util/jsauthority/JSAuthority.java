package com.selverix.framework.util.jsauthority;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Vector;

/**
 * Holds which scripts from parameters may run. The permissions are read from
 * JavaScriptPermissions.properties in the directory of the system configuration; without that
 * file no script from a parameter is permitted.
 */
public class JSAuthority
{
	public static final String PERMISSIONS_FILE = "JavaScriptPermissions.properties";

	private static final JSAuthority s_instance = new JSAuthority();

	private Properties m_permissions = new Properties();
	private Vector m_listeners = new Vector();

	private JSAuthority()
	{
	}

	public static JSAuthority getInstance()
	{
		return s_instance;
	}

	/**
	 * (Re)reads the permissions from the directory.
	 *
	 * @throws IOException when the permissions file exists but cannot be read.
	 */
	public synchronized void start(String dir) throws IOException
	{
		Properties permissions = new Properties();
		File file = new File(dir, PERMISSIONS_FILE);
		if (file.exists())
		{
			InputStream is = new FileInputStream(file);
			try
			{
				permissions.load(is);
			}
			finally
			{
				is.close();
			}
		}
		m_permissions = permissions;
	}

	public void addListener(IJSAuthorityListener listener)
	{
		if (!m_listeners.contains(listener))
		{
			m_listeners.add(listener);
		}
	}

	public void removeListener(IJSAuthorityListener listener)
	{
		m_listeners.remove(listener);
	}
}
