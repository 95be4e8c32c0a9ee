/*
 * Describes the ServiceAutoStart parm type: a fixed name, a description, and a one-element
 * property array holding ServiceAutoStartParmHandler's Service descriptor. Every call returns this
 * same array.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class ServiceAutoStartParmInfo implements IParmInfo {
    private static final String            m_name        = "com.selverix.framework.system.parm.ServiceAutoStart";
    private static final String            m_description = "";
    private static final PropertyInfo []   m_properties  = { ServiceAutoStartParmHandler.PROPERTY_INFO_Service };

    public String getDescription()
    {
        return m_description;
    }

    public String getName()
    {
        return m_name;
    }

    public PropertyInfo[] getProperties()
    {
        return m_properties;
    }
}
