/*
 * Static descriptor for the external queue parm, holding a fixed name and the three PropertyInfo
 * entries from ExternalQueueParmHandler in name, queue type, configuration order. getProperties
 * returns the array itself, so every caller shares it.
 */
package com.selverix.framework.system.jobmanagement.queue.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class ExternalQueueParmInfo implements IParmInfo
{
    private static final String m_name = "com.selverix.framework.system.jobmanagement.queue.parm.ExternalQueue";
    private static final String m_description = "";
    private static final PropertyInfo[] m_properties =
                {
                     ExternalQueueParmHandler.PROPERTY_INFO_Name
,ExternalQueueParmHandler.PROPERTY_INFO_QueueType
,ExternalQueueParmHandler.PROPERTY_INFO_QueueConfiguration

                };

    public String getDescription() {return m_description;}
    public String getName() {return m_name;}
    public PropertyInfo[] getProperties() {return m_properties;}
} // ExternalQueueParmInfo
