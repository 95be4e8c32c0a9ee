/*
 * Describes the JndiContext parameter set to IParmInfo callers: a fixed name, an empty
 * description, and one property entry taken from JndiContextParmHandler.
 */
package com.selverix.framework.system.jobmanagement.queue.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class JndiContextParmInfo
    implements IParmInfo
{
    private static final String m_name = "com.selverix.framework.system.jobmanagement.queue.parm.JndiContext";
    private static final String m_description = "";

    /**
     * Holds the handler's shared metadata object itself.
     */
    private static final PropertyInfo [] m_properties =
    {
                 JndiContextParmHandler.PROPERTY_INFO_Property // HashArray m_propertyHashArray Property
    };

    public String getDescription() { return m_description; }
    public String getName() { return m_name; }
    public PropertyInfo[] getProperties() { return m_properties; }
}
