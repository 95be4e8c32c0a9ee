/*
 * Describes the ScheduledService parm type to the parm framework. It holds a fixed name, a
 * description and an ordered array of seven property descriptors from ScheduledServiceParmHandler,
 * and its getters return these constants unchanged.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class ScheduledServiceParmInfo implements IParmInfo {
    private static final String      m_name        = "com.selverix.framework.system.parm.ScheduledService";
    private static final String      m_description = "";
    /**
     * The order here is the order callers get from getProperties. Unlike the scheduled job
     * descriptor, this one lists a start schedule and a stop schedule instead of a single
     * schedule. Every call returns this same array instance.
     */
    private static final PropertyInfo[] m_properties  =  {
                                                               ScheduledServiceParmHandler.PROPERTY_INFO_Name,
                                                               ScheduledServiceParmHandler.PROPERTY_INFO_Description,
                                                               ScheduledServiceParmHandler.PROPERTY_INFO_ConfigFile,
                                                               ScheduledServiceParmHandler.PROPERTY_INFO_Enable,
                                                               ScheduledServiceParmHandler.PROPERTY_INFO_JobVariables,
                                                               ScheduledServiceParmHandler.PROPERTY_INFO_StartSchedule,
                                                               ScheduledServiceParmHandler.PROPERTY_INFO_StopSchedule  };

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
