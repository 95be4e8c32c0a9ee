package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Static parm object attribute information
 * I make this a class with public static variables to make it possible
 * for clients can use these static objects without having to fully
 * instantiate them.
 */
public class XDocInfoParmInfo implements IParmInfo
{
    private static final String m_name        = "com.selverix.framework.system.parm.XDocInfo";
    private static final String m_description = "";

    /**
     * Both handler properties in declaration order; the handler assigns them before building
     * PARM_INFO, so neither entry is ever null.
     */
    private static final PropertyInfo[] m_properties = {
        XDocInfoParmHandler.PROPERTY_INFO_XDocName, 
        XDocInfoParmHandler.PROPERTY_INFO_MapToUse, 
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
     * A list of the properties
     */
    public PropertyInfo[] getProperties()
    {
        return m_properties;
    }
}
