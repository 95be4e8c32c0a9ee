/*
 * Describes the ClusterJobAudit parameter set through IParmInfo: a fixed name, an empty
 * description, and the same three PropertyInfo objects that ClusterJobAuditParmHandler uses, in
 * the order Enabled, History, DaysToLive.
 */
package com.selverix.framework.system.parm;

public class ClusterJobAuditParmInfo implements com.selverix.d2e.parm.IParmInfo
{
    private static final String m_name = "com.selverix.framework.system.parm.ClusterJobAudit";
    private static final String m_description = "";

    private static final com.selverix.d2e.parm.PropertyInfo[] m_properties = {    
                                                                            ClusterJobAuditParmHandler.PROPERTY_INFO_Enabled,    
                                                                            ClusterJobAuditParmHandler.PROPERTY_INFO_History,    
                                                                            ClusterJobAuditParmHandler.PROPERTY_INFO_DaysToLive
    };    

    public java.lang.String getName()
    {
        return m_name;
    }

    public java.lang.String getDescription()
    {
        return m_description;
    }

    public com.selverix.d2e.parm.PropertyInfo[] getProperties()
    {
        // Returns the shared static array itself, so any change a caller makes is seen by every
        // user.
        return m_properties;
    }

}
