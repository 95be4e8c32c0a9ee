/*
 * Describes the resource parameter type for generic tools: a fixed type name, a one-line
 * description, and the six property descriptors that ResourceParmHandler declares.
 */
package com.selverix.framework.repository.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class ResourceParmInfo
	implements IParmInfo
	{
    private static final String m_name = "com.selverix.framework.repository.parm.Resource";
    private static final String m_description = "A resource entry under a solution.";
	
	/**
	 * The order here sets the order in which the properties are listed. getProperties returns this
	 * array itself, so callers share it.
	 */
	private static final PropertyInfo[] m_properties = 
		{
		ResourceParmHandler.PROPERTY_INFO_ResourceId,
		ResourceParmHandler.PROPERTY_INFO_ResourceName,
		ResourceParmHandler.PROPERTY_INFO_MajorVersion,
		ResourceParmHandler.PROPERTY_INFO_MinorVersion,
		ResourceParmHandler.PROPERTY_INFO_State,
		ResourceParmHandler.PROPERTY_INFO_LastModified,
		};
	
	public ResourceParmInfo()
	    {
	    }

	public String getDescription()
	    {
	    return m_description;
	    }
	
	public String getName()
	    {
	    return m_name;
	    }
	
	public PropertyInfo[] getProperties()
	    {
	    return ResourceParmInfo.m_properties;
	    }

	}
