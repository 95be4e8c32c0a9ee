/*
 * Describes the Category parm by a fixed name, an empty description and the three property infos
 * CategoryParmHandler defines, in the order Name, Inherit, LogTarget.
 */
package com.selverix.framework.logging.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class CategoryParmInfo implements IParmInfo
{
	private static final String m_name = "com.selverix.framework.logging.parm.Category";
	private static final String m_description = "";

	private static final PropertyInfo[] m_properties = 
	{ 
		CategoryParmHandler.PROPERTY_INFO_Name,
		CategoryParmHandler.PROPERTY_INFO_Inherit,
		CategoryParmHandler.PROPERTY_INFO_LogTarget
	};

	public CategoryParmInfo()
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

	/**
	 * Hands out the shared static array itself rather than a copy.
	 */
	public PropertyInfo[] getProperties()
	{
		return m_properties;
	}
}
