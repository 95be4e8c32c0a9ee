package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

// * This information object describes the cluster manager parms.
// *
public class ClusterManagerParmInfo implements IParmInfo {
    // this is the name of the class this PARM_INFO object describes
    private static final String m_name = "com.selverix.framework.system.parm.ClusterManager";

    private static final String m_description = "";

    /**
     * JobAudit is not listed. The same shared array is returned to every caller, so a change made
     * by one caller is seen by all.
     */
    private static final PropertyInfo[] m_properties = {
            ClusterManagerParmHandler.PROPERTY_INFO_Enabled,
            ClusterManagerParmHandler.PROPERTY_INFO_TreeCacheConfig, 
            ClusterManagerParmHandler.PROPERTY_INFO_ResponseTimeOut,
            ClusterManagerParmHandler.PROPERTY_INFO_LoadBalancer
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
