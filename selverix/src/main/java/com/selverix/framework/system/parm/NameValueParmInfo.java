/*
 * Describes the NameValue parm object: a fixed qualified name, an empty description, and the Name
 * and Value property infos from NameValueParmHandler, whose PARM_INFO field holds an instance.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class NameValueParmInfo implements IParmInfo
{
    private static final String m_name = "com.selverix.framework.system.parm.NameValue";
    private static final String m_description = "";
    private static final PropertyInfo[] m_properties = {
            NameValueParmHandler.PROPERTY_INFO_Name,
            NameValueParmHandler.PROPERTY_INFO_Value
            };

    public String getDescription()
    {
        return m_description;
    }

    public String getName()
    {
        return m_name;
    }

    /**
     * Returns the shared static array itself, not a copy, so a caller's change is seen by every
     * later caller.
     */
    public PropertyInfo[] getProperties()
    {
        return m_properties;
    }

}
