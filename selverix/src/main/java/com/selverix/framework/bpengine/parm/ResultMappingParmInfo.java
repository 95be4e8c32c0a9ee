/*
 * Static description of the result-mapping parms, served through
 * ResultMappingParmHandler.PARM_INFO: a fixed name, a description and a property list.
 */
package com.selverix.framework.bpengine.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class ResultMappingParmInfo
       implements IParmInfo
{
    private static final String m_name = "com.selverix.framework.bpengine.parm.ResultMapping";
    private static final String m_description = "Controls what output the process will create, and what name will be used.";
    /**
     * Lists Name, NameToUse, Destination and XDocProperties in that order and leaves out Type.
     * getProperties returns this same array to every caller.
     */
    private static final PropertyInfo[] m_properties =
    {
        ResultMappingParmHandler.PROPERTY_INFO_Name
,        ResultMappingParmHandler.PROPERTY_INFO_NameToUse
,        ResultMappingParmHandler.PROPERTY_INFO_Destination
,        ResultMappingParmHandler.PROPERTY_INFO_XDocProperties

    };

    /**
     * Returns the description of the parameters.
     */

    public String getDescription()
    {
        return m_description;
    }

    /**
     * Returns the name of the parameters.
     */

    public String getName()
    {
        return m_name;
    }

    /**
     * Returns the properties of the instance.
     */

    public PropertyInfo[] getProperties()
    {
        return m_properties;
    }
}
