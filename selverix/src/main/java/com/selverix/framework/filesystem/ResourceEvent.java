package com.selverix.framework.filesystem;

/**
 * A change of a resource. The type is one of the literals "resource created", "resource deleted",
 * "resource changed", "resource renamed", "attribute changed" and "folder created"; listeners
 * compare it with those literals.
 */
public class ResourceEvent
{
	private IResourceObject m_resource;
	private String m_type;

	public ResourceEvent(IResourceObject resource, String type)
	{
		m_resource = resource;
		m_type = type;
	}

	public IResourceObject getResource()
	{
		return m_resource;
	}

	public String getType()
	{
		return m_type;
	}
}
