/*
 * Describes the source/result definition parameter object with a fixed qualified name, a one-line
 * description and its two property descriptors, name then description. These are the same
 * PropertyInfo instances that SourceResultDefParmHandler uses, and the handler exposes one
 * instance as PARM_INFO.
 */
package com.selverix.framework.componentwizard.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class SourceResultDefParmInfo implements IParmInfo {
    private static final String m_name = "com.selverix.framework.componentwizard.parm.SourceResultDef";
    private static final String m_description = "Defines the name and description of a source or result";
    private static final PropertyInfo[] m_properties =
            {SourceResultDefParmHandler.PROPERTY_INFO_Name,
            SourceResultDefParmHandler.PROPERTY_INFO_Description};

    public String getDescription() {
        return m_description;
    }

    public String getName() {
        return m_name;
    }

    public PropertyInfo[] getProperties() {
        return m_properties;
    }

}
