/*
 * Describes the ScheduledJob parm type to the parm framework. It holds a fixed name, a description
 * and an ordered array of six property descriptors taken from ScheduledJobParmHandler, and its
 * getters return these constants unchanged.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class ScheduledJobParmInfo implements IParmInfo {
    private static final String      m_name        = "com.selverix.framework.system.parm.ScheduledJob";
    private static final String      m_description = "";
    /**
     * Callers of getProperties see the descriptors in this order. Every call returns this same
     * array instance, so a caller that writes into it changes it for every later caller.
     */
    private static final PropertyInfo[] m_properties  =  {
                                                               ScheduledJobParmHandler.PROPERTY_INFO_Name,
                                                               ScheduledJobParmHandler.PROPERTY_INFO_Description,
                                                               ScheduledJobParmHandler.PROPERTY_INFO_ConfigFile,
                                                               ScheduledJobParmHandler.PROPERTY_INFO_Enable,
                                                               ScheduledJobParmHandler.PROPERTY_INFO_JobVariables,
                                                               ScheduledJobParmHandler.PROPERTY_INFO_Schedule  };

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
