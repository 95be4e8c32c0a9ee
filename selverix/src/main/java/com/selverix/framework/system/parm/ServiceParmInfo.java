/*
 * Fixed description of the Service parameter set: its name, an empty description and the two
 * property descriptors of ServiceParmHandler, ConfigFile first and JobVariables second.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class ServiceParmInfo
       implements IParmInfo
{ 
    private final static String     m_name        = "com.selverix.framework.system.parm.Service"; 
    private final static String     m_description = ""; 
    private final static PropertyInfo[] m_properties  
    = new PropertyInfo[] { 
        // ConfigFile 
        ServiceParmHandler.PROPERTY_INFO_ConfigFile ,
        // JobVariables
        ServiceParmHandler.PROPERTY_INFO_JobVariables
    }; 
    
    public String getDescription(){
        return m_description;
    }
    
    public String getName(){
        return m_name;
    }
    
    public PropertyInfo[] getProperties()
    {
        // The shared array itself is returned, so a write into it affects all callers.
        return m_properties;
    }
}
