/*
 * Describes the EventScanner parameter object to code that inspects parameters generically,
 * through a fixed name, a description and one property array. The array is built once, when the
 * class loads, by copying the parent event parameter properties first and then appending this
 * object's own three entries: minimum sleep time, standard sleep time and event shutdown timeout.
 */
package com.selverix.framework.event.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Information about all properties of the EventScanner parameter object.
 */
public class EventScannerParmInfo
    implements IParmInfo
{
    private static final String m_name = "com.selverix.framework.event.parm.EventScanner";

    private static final String m_description = "Core parameters for most Events.";

    private static final PropertyInfo[] m_properties;

    // Build up the list of properties for this parm object
    static
    {
        PropertyInfo[] props =
        { EventScannerParmHandler.PROPERTY_INFO_MinimumSleepTime,
            EventScannerParmHandler.PROPERTY_INFO_StandardSleepTime,
            EventScannerParmHandler.PROPERTY_INFO_EventShutdownTimeout };

        PropertyInfo[] otherInfo = EventParmHandler.PARM_INFO.getProperties();

        // Sized to hold both lists exactly, so with four parent entries the own three land at
        // indexes 4, 5 and 6.
        m_properties = new PropertyInfo[props.length + otherInfo.length];

        System.arraycopy( otherInfo, 0, m_properties, 0, otherInfo.length );

        System.arraycopy( props, 0, m_properties, otherInfo.length, props.length );
    }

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
        // The same shared array is returned on every call, so a caller that writes into it changes
        // it for all callers.
        return m_properties;
    }
}
