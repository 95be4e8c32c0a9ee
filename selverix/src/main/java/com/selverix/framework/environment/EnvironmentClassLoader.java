package com.selverix.framework.environment;

import com.selverix.d2e.exceptions.SelverixRuntimeException;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

/**
 * The class loader of the environment: it loads classes and resources from the _classes
 * directory of the main file system and from the source paths, after the application's own
 * classes. reset() drops the loader, so classes deployed since are seen by the next one.
 */
public class EnvironmentClassLoader
{
	private static EnvironmentClassLoader s_instance = new EnvironmentClassLoader();

	private String m_classPath = null;
	private List m_sourcePaths = new ArrayList();
	private ClassLoader m_loader = null;

	private EnvironmentClassLoader()
	{
	}

	public static EnvironmentClassLoader getInstance()
	{
		return s_instance;
	}

	/**
	 * Sets the class directory (the _classes directory of the main file system).
	 */
	public synchronized void setClassPath(String classPath)
	{
		m_classPath = classPath;
		m_loader = null;
	}

	/**
	 * Adds a directory whose resources the loader finds. A path already added is ignored.
	 */
	public synchronized void addSourcePath(String sourcePath)
	{
		if (!m_sourcePaths.contains(sourcePath))
		{
			m_sourcePaths.add(sourcePath);
			m_loader = null;
		}
	}

	public synchronized void removeAllSourcePaths()
	{
		m_sourcePaths.clear();
		m_loader = null;
	}

	/**
	 * Drops the current loader; the next getLoader creates a new one.
	 */
	public synchronized void reset()
	{
		m_loader = null;
	}

	/**
	 * @return the loader over the class directory and the source paths, with the loader of this
	 *         class as parent.
	 */
	public synchronized ClassLoader getLoader()
	{
		if (m_loader == null)
		{
			List urls = new ArrayList();
			try
			{
				if (m_classPath != null && m_classPath.length() > 0)
				{
					urls.add(new File(m_classPath).toURI().toURL());
				}
				for (int i = 0; i < m_sourcePaths.size(); i++)
				{
					String path = (String) m_sourcePaths.get(i);
					if (path != null && path.length() > 0)
					{
						urls.add(new File(path).toURI().toURL());
					}
				}
			}
			catch (Exception e)
			{
				throw new SelverixRuntimeException(e, "Cannot build the environment class path.");
			}
			m_loader = new URLClassLoader((URL[]) urls.toArray(new URL[urls.size()]),
				EnvironmentClassLoader.class.getClassLoader());
		}
		return m_loader;
	}
}
