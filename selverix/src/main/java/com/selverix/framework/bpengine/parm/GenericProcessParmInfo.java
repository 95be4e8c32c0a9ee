/*
 * Fixed descriptor for the generic process parameter object, giving its qualified name, a
 * description and a property list holding only GenericProcessParmHandler's WhatToRun metadata.
 */
package com.selverix.framework.bpengine.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class GenericProcessParmInfo implements IParmInfo
{
    private static final String m_name = "com.selverix.framework.bpengine.parm.GenericProcess";
    private static final String m_description = "Will run a specified Runable Component.";

    /**
     * getProperties returns this array itself.
     */
    private static final PropertyInfo[] m_properties = { //
    GenericProcessParmHandler.PROPERTY_INFO_WhatToRun //
    };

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
