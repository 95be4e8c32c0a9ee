package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * This object contains information about all the readable and writeable
 * properties of the ComponentPoolManager ParmObject.
 *
 * @see com.selverix.d2e.parm.IParmInfo
 */
public class ComponentPoolManagerParmInfo
    implements
        IParmInfo
{

    /**
     * Returns the fully-qualified name of the class that this
     * object represents.
     *
     * @return Fully-qualified name of class.
     */
    public String getName()
    {
        return m_name;
    }

    /**
     * Returns the description of the ComponentPoolManager ParmObject.
     *
     * @return Description, currently empty.
     */
    public String getDescription()
    {
        // Always the empty string.
        return m_description;
    }


    /**
     * Returns a list of PropertInfo objects describing all
     * readable and writeable properties of the ComponentPoolManager ParmObject.
     *
     * @return Array of property descriptions.
     */
    public PropertyInfo[] getProperties()
    {
        // Returns the shared static array itself. Its single element is the same PropertyInfo the
        // handler reports for poolEntry.
        return m_properties;
    }

    // Fully-qualified name of class
    private static final String m_name = "com.selverix.framework.system.parm.ComponentPoolManager";

    // ComponentPoolManager description.
    private static final String m_description = "";

    // Array containing information about each PropertInfo.
    private static final PropertyInfo[] m_properties =
    {
        ComponentPoolManagerParmHandler.PROPERTY_INFO_PoolEntry
    };

}
