/*
 * Describes XDocResult parameters with a fixed name, an empty description and the three
 * PropertyInfo entries from XDocResultParmHandler, in order.
 */
package com.selverix.framework.component.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class XDocResultParmInfo implements IParmInfo {
    private final static String m_name = "com.selverix.framework.component.parm.XDocResult";

    private final static String m_description = "";

    /**
     * getProperties returns this shared array itself, not a copy.
     */
    private final static PropertyInfo m_properties[] = { XDocResultParmHandler.PROPERTY_INFO_ResultBuffer,
            XDocResultParmHandler.PROPERTY_INFO_SpillThreshold, XDocResultParmHandler.PROPERTY_INFO_CompressThreshold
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
