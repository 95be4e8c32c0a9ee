/*
 * Describes the ReliableCleanup parm set by its fixed name, its description and its property list.
 * The list is built once in the static block. It holds the reliable-process properties first,
 * followed by `PerformCleanup`. For example, with three inherited properties, `PerformCleanup`
 * sits at index 3.
 */
package com.selverix.framework.event.reliabletransfer.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class ReliableCleanupParmInfo implements IParmInfo {

	private static final String m_name = "com.selverix.framework.event.reliabletransfer.parm.ReliableCleanup";

	private static final String m_description = "Optional parm file to handle cleanup task when all retry attempts fail.";

	private static final PropertyInfo[] m_properties;

	static
	{
		PropertyInfo props[] = { ReliableCleanupParmHandler.PROPERTY_INFO_PerformCleanup };

		PropertyInfo otherInfo[] = ReliableProcessParmHandler.PARM_INFO.getProperties();
		m_properties = new PropertyInfo[props.length + otherInfo.length];
		System.arraycopy(otherInfo, 0, m_properties, 0, otherInfo.length);
		System.arraycopy(props, 0, m_properties, otherInfo.length, props.length);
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
		// Returns the shared static array itself, not a copy.
		return m_properties;
	}

}
