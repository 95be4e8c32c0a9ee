/*
 * Describes the system schedule parameter: a fixed name, an empty description, and the handler's
 * two property descriptors, job schedule followed by service schedule.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class SystemScheduleParmInfo
	implements
		IParmInfo
{
	private static final String m_name ="com.selverix.framework.system.parm.SystemSchedule";
	private static final String m_description = "";
	
	private static final PropertyInfo[] m_properties = {
			SystemScheduleParmHandler.PROPERTY_INFO_JobSchedule,
			SystemScheduleParmHandler.PROPERTY_INFO_ServiceSchedule,
	};
	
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
		return m_properties;
	}
}
