/*
 * Describes the CheckQueuedJobs parameter set with a fixed qualified name, an empty description,
 * and the two property descriptors from CheckQueuedJobsParmHandler in the order Enabled,
 * MaxQueuedJobs. getProperties hands back the same shared static array on every call.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class CheckQueuedJobsParmInfo implements IParmInfo {
    private static final String m_name = "com.selverix.framework.system.parm.CheckQueuedJobs";
    private static final String m_description = "";
    private static final PropertyInfo[] m_properties = { CheckQueuedJobsParmHandler.PROPERTY_INFO_Enabled, CheckQueuedJobsParmHandler.PROPERTY_INFO_MaxQueuedJobs };

    public CheckQueuedJobsParmInfo() {
    }

    public String getDescription() {
        return m_description;
    }

    public String getName() {
        return m_name;
    }

    @Override
    public PropertyInfo[] getProperties() {
        return m_properties;
    }
}
