/*
 * Describes the spill threshold parm object with a fixed name, a description and one property
 * list. The list is built once when the class loads and is shared by every caller;
 * SpillThresholdParmHandler exposes it through its static PARM_INFO.
 */
package com.selverix.framework.component.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Parm info for the spill threshold parm object; its properties
 * follow those of the size parm.
 */
public class SpillThresholdParmInfo
	implements IParmInfo
{
	private static final String m_name =
		"com.selverix.framework.component.parm.SpillThreshold";
	private static final String m_description =
		"The amount of data to store in memory before writing to a temporary file."; 

	private static final PropertyInfo[] m_properties;

	static
	{
		PropertyInfo[] props =
			new PropertyInfo[]
			{
			SpillThresholdParmHandler.PROPERTY_INFO_Size,
			SpillThresholdParmHandler.PROPERTY_INFO_Unit
			};
		PropertyInfo[] otherInfo = BaseXDocSizeParmHandler.PARM_INFO.getProperties();
		m_properties = new PropertyInfo[props.length + otherInfo.length];
		// The inherited properties come first and size and unit follow. With N inherited entries
		// the array holds N+2, with size at index N and unit at N+1.
		System.arraycopy(otherInfo, 0, m_properties, 0, otherInfo.length);
		System.arraycopy(props, 0, m_properties, otherInfo.length, props.length);
	}

	public String getDescription() {return m_description;}
	public String getName() {return m_name;}
	public PropertyInfo[] getProperties() {return m_properties;}
} // end class SpillThresholdParmInfo
