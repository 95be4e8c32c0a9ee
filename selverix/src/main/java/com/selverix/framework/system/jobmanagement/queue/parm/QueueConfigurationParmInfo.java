/*
 * Supplies the fixed metadata for the QueueConfiguration parm: its fully qualified name, an empty
 * description, and the descriptors of its four nested parms, taken from the static fields of
 * QueueConfigurationParmHandler.
 */
package com.selverix.framework.system.jobmanagement.queue.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * This class contains static information about the parms
 * for the <code>QueueConfiguration</code> class.<p>
 *
 */
public class QueueConfigurationParmInfo implements IParmInfo {
    private static final String      m_name        = "com.selverix.framework.system.jobmanagement.queue.parm.QueueConfiguration";
    private static final String      m_description = "";
    /**
     * getProperties returns this same array to every caller, so callers see the children in this
     * order, which is also the order in which the handler writes and reports them.
     */
    private static final PropertyInfo m_properties[] = { 
        QueueConfigurationParmHandler.PROPERTY_INFO_JndiContext,
        QueueConfigurationParmHandler.PROPERTY_INFO_ConnectionFactory,
        QueueConfigurationParmHandler.PROPERTY_INFO_QueueDestination,
        QueueConfigurationParmHandler.PROPERTY_INFO_TopicDestination
    };
    public String getDescription() {
        return m_description;
    }
    public String getName() {
        return m_name;
    }
    public PropertyInfo[] getProperties() {
        return m_properties;
    }
}
