package com.selverix.framework.component.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Information about the component XDocProperties.
 */
public class XDocPropertiesParmInfo implements IParmInfo
{
	/**
	 * Component name used as the identity in this metadata; it is not a loadable class name.
	 */
	private static final String m_name = "com.selverix.framework.component.parm.XDocProperties";
	private static final String m_description = "System wide XDoc settings.";
	/**
	 * This order is the order getProperties reports. The array itself is returned, so callers
	 * share it.
	 */
	private static final PropertyInfo[] m_properties = {
		XDocPropertiesParmHandler.PROPERTY_INFO_InputBuffer,
		XDocPropertiesParmHandler.PROPERTY_INFO_ResultBuffer,
		XDocPropertiesParmHandler.PROPERTY_INFO_SpillThreshold,
		XDocPropertiesParmHandler.PROPERTY_INFO_CompressThreshold
	};

	/**
	 * @return the component description
	 */
	public String getDescription()
	{
		return m_description;
	}

	/**
	 * @return the component name
	 */
	public String getName()
	{
		return m_name;
	}

	/**
	 * @return properties the PropertyInfo[] of the component
	 */
	public PropertyInfo[] getProperties()
	{
		return m_properties;
	}
}
