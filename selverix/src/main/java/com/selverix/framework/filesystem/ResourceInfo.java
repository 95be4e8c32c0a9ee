package com.selverix.framework.filesystem;

/**
 * Names a resource, either relative to a file system root or by its absolute path.
 */
public class ResourceInfo
{
	private String m_resourceName;
	private boolean m_isAbsolutePath;

	public ResourceInfo(String resourceName, boolean isAbsolutePath)
	{
		m_resourceName = resourceName;
		m_isAbsolutePath = isAbsolutePath;
	}

	public String getResourceName()
	{
		return m_resourceName;
	}

	public boolean isAbsolutePath()
	{
		return m_isAbsolutePath;
	}
}
