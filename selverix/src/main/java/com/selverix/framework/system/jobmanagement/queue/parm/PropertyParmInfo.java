/*
 * Supplies the fixed metadata for the Property parm: a fully qualified name, an empty description,
 * and two property descriptors (Name, then Value) taken from PropertyParmHandler's static fields.
 */
package com.selverix.framework.system.jobmanagement.queue.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * This class contains static information about the parms
 * for the <code>Property</code> class.<p>
 *
 */
public class PropertyParmInfo implements IParmInfo {
    private static final String      m_name        = "com.selverix.framework.system.jobmanagement.queue.parm.Property";
    private static final String      m_description = "";
    /**
     * getProperties hands this same array to every caller, so callers see Name and Value in this
     * order.
     */
    private static final PropertyInfo m_properties[] = {PropertyParmHandler.PROPERTY_INFO_Name, PropertyParmHandler.PROPERTY_INFO_Value};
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
