package com.selverix.framework.util;

import java.util.ResourceBundle;

/**
 * Holds the base name of a resource bundle and loads the bundle on first use. The message
 * resource classes create their wrapper while they are being initialized, so the bundle (often
 * that very class) must not be loaded before it is asked for.
 */
public class ResourceBundleWrapper
{
	private String m_baseName;
	private ClassLoader m_loader;
	private ResourceBundle m_bundle = null;

	private ResourceBundleWrapper(String baseName, ClassLoader loader)
	{
		m_baseName = baseName;
		m_loader = loader;
	}

	public static ResourceBundleWrapper getBundleWrapper(String baseName)
	{
		return new ResourceBundleWrapper(baseName, null);
	}

	/**
	 * @param loader the loader the search for the bundle starts with.
	 */
	public static ResourceBundleWrapper getBundleWrapper(String baseName, ClassLoader loader)
	{
		return new ResourceBundleWrapper(baseName, loader);
	}

	/**
	 * @return the bundle for the default locale.
	 */
	public synchronized ResourceBundle getBundle()
	{
		if (m_bundle == null)
		{
			ClassLoader loader = m_loader;
			if (loader == null)
			{
				loader = ResourceBundleWrapper.class.getClassLoader();
			}
			m_bundle = ResourceBundle.getBundle(m_baseName, java.util.Locale.getDefault(), loader);
		}
		return m_bundle;
	}

	public String getString(String key)
	{
		return getBundle().getString(key);
	}
}
