package com.selverix.framework.componentwizard.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Descriptive information about the Parameter Object.
 * This provides some high-level information and also provides property information.
 *
 */
public class JobVarDefParmInfo implements IParmInfo 
{
	private static final String m_name = "com.selverix.framework.componentwizard.parm.JobVarDef";
	private static final String m_description = "Defines the name of any job variables used by this component.";

	/**
	 * The PROPERTY_INFO fields must stay declared above PARM_INFO in JobVarDefParmHandler.
	 * Whichever class initializes first, this array reads them, and a later declaration would
	 * leave nulls here.
	 */
	private static final PropertyInfo[] m_properties =
	{
		JobVarDefParmHandler.PROPERTY_INFO_Name,
		JobVarDefParmHandler.PROPERTY_INFO_Description,
		JobVarDefParmHandler.PROPERTY_INFO_Usage,
	};

	/**
	 * Get a description for the parameter object.
	 * @return A descriptive string for the parameter object.
	 */
	public String getDescription()
	{
		return m_description;
	}

	/**
	 * Get the name of the parameter object.
	 * @return The name of the parameter object.
	 */
	public String getName()
	{
		return m_name;
	}

	/**
	 * Get the descriptors of the sub-properties.
	 * @return A descriptor of the properties
	 */
	@Override
	public PropertyInfo[] getProperties()
	{
		// This returns the shared static array, so callers must not modify it.
		return m_properties;
	}
}
