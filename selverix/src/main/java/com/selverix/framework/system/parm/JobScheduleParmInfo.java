/*
 * Supplies the fixed name, the empty description and a one-entry property list, the Job property
 * from JobScheduleParmHandler, that describe a JobSchedule parm to the IParmInfo framework.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class JobScheduleParmInfo
    implements IParmInfo {
    private static final String m_name = "com.selverix.framework.system.parm.JobSchedule";
    private static final String m_description = "";
    
    
    /**
     * getProperties returns this array itself, so all callers share it.
     */
    private static final PropertyInfo[] m_properties =
    {        
        JobScheduleParmHandler.PROPERTY_INFO_Job
    };
    
        
    public String getDescription () {
        return m_description;
    }
    
    public String getName () {
        return m_name;
    }
     
    public PropertyInfo[] getProperties () {
        return m_properties;
    } // getProperties

}
