/*
 * Supplies the fixed name, the empty description and a two-entry property list, Name then Value
 * from JobVarParmHandler, that describe a JobVar parm to the IParmInfo framework.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class JobVarParmInfo
    implements IParmInfo {
    private static final String m_name = "com.selverix.framework.system.parm.JobVar";
    private static final String m_description = "";
    
    
    /**
     * Name comes before Value here, and getProperties reports them in this order; the array itself
     * is returned, not a copy.
     */
    private static final PropertyInfo[] m_properties =
    {        
        JobVarParmHandler.PROPERTY_INFO_Name,
        JobVarParmHandler.PROPERTY_INFO_Value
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
