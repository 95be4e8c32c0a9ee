/*
 * Describes the Target parameter object: a fixed name, an empty description and the property
 * descriptors declared as static fields in TargetParmHandler, which it in turn exposes as its
 * PARM_INFO.
 */
package com.selverix.framework.logging.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class TargetParmInfo implements IParmInfo
{
	private static final String m_name = "com.selverix.framework.logging.parm.Target";
	private static final String m_description = "";

	/**
	 * Every getProperties call returns this same array instance, in this order, so a caller that
	 * changes an element changes it for all.
	 */
	private static final PropertyInfo[] m_properties = new PropertyInfo[] 
		{
			TargetParmHandler.PROPERTY_INFO_TargetId,
			TargetParmHandler.PROPERTY_INFO_LoggerType,
			TargetParmHandler.PROPERTY_INFO_File,
			TargetParmHandler.PROPERTY_INFO_Environment,
			TargetParmHandler.PROPERTY_INFO_TargetProperty
		};


	public String getDescription() 
	{
		return m_description;
	}


	public String getName() 
	{
		return m_name;
	}


	@Override
	public PropertyInfo[] getProperties() 
	{
		return m_properties;
	}
}
