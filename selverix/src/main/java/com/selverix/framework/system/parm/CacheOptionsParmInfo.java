/*
 * Static description of the CacheOptions parameter: a fixed name, an empty description, and the
 * three PropertyInfo objects from CacheOptionsParmHandler in HardSize, ShowUsage, Scheme order, so
 * the metadata is defined once and shared.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class CacheOptionsParmInfo implements IParmInfo
{
	final static private String m_name = "com.selverix.framework.system.parm.CacheOptions";
	final static private String m_description = "";
	final static private PropertyInfo [] m_properties = new PropertyInfo[]
	{
		CacheOptionsParmHandler.PROPERTY_INFO_HardSize
		,
		CacheOptionsParmHandler.PROPERTY_INFO_ShowUsage
		,
		CacheOptionsParmHandler.PROPERTY_INFO_Scheme
	};
	public String getDescription() { return m_description; }
	public String getName() { return m_name; }
	public PropertyInfo [] getProperties() { return m_properties; }
}
