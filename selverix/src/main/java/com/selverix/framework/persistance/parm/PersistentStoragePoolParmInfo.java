/*
 * Static descriptor for the storage pool parameter type: it returns a fixed type name, a fixed
 * description and a property array whose one element is the pool handler's PersistentStorage
 * property.
 */
package com.selverix.framework.persistance.parm;

import com.selverix.d2e.parm.PropertyInfo;

public class PersistentStoragePoolParmInfo implements com.selverix.d2e.parm.IParmInfo 
{
    private static final String m_name = "com.selverix.framework.persistance.parm.PersistentStoragePool";
    private static final String m_description = "Settings to control persistent storage parameters.";
    /**
     * The same array instance is returned on every call.
     */
    private static final PropertyInfo[] m_properties =
     {
          PersistentStoragePoolParmHandler.PROPERTY_INFO_PersistentStorage,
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
