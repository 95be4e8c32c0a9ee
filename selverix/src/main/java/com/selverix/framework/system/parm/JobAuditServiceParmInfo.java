package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class JobAuditServiceParmInfo implements IParmInfo {
    /**
     * This names the parameter set, not this class; it has no ParmInfo suffix.
     */
    private static final String m_name = "com.selverix.framework.system.parm.JobAuditService";
    private static final String m_description = "";
    /**
     * Entries come from the handler's static fields, and getProperties returns them in this order.
     */
    private final static PropertyInfo[] m_properties = {
                JobAuditServiceParmHandler.PROPERTY_INFO_Enabled
            ,   JobAuditServiceParmHandler.PROPERTY_INFO_AuditTarget
            ,   JobAuditServiceParmHandler.PROPERTY_INFO_Location
            ,   JobAuditServiceParmHandler.PROPERTY_INFO_PersistentStorageName
            ,   JobAuditServiceParmHandler.PROPERTY_INFO_History
            ,   JobAuditServiceParmHandler.PROPERTY_INFO_CreateHumanReadable
            ,   JobAuditServiceParmHandler.PROPERTY_INFO_DaysToLive
            };
    
    /**
     * retrieve the textual description of this parameter set
     * @return the textual description of this parameter set
     */
    public String getDescription() {
        return m_description;
    }

    /**
     * retrieve the name of the parameter set
     * @return the name of the parameter set
     */
    public String getName() {
        return m_name;
    }

    /**
     * retrieve an array of all the properties in this parameter set
     * @return an array of all the properties in this parameter set
     */
    @Override
    public PropertyInfo[] getProperties() {
        // Callers get the shared static array itself, not a copy, so writing into it changes the
        // property list for every instance.
        return m_properties;
    }
}
