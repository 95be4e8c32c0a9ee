/*
 * Describes the PersistentStorage parameter type: its qualified name, an empty description and its
 * property descriptors taken from PersistentStorageParmHandler. The order is fixed: the general
 * settings first, then connection and SQL dialect, then Hibernate properties, then mapping
 * resources. Callers see the properties in this array order.
 */
package com.selverix.framework.persistance.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class PersistentStorageParmInfo implements IParmInfo {
    private static final String m_name = "com.selverix.framework.persistance.parm.PersistentStorage";
    private static final String m_description = "";
    private static final PropertyInfo [] m_properties =
    {
        PersistentStorageParmHandler.PROPERTY_INFO_PersistentStorageName,
        PersistentStorageParmHandler.PROPERTY_INFO_Enabled,
        PersistentStorageParmHandler.PROPERTY_INFO_NumberOfTries,
        PersistentStorageParmHandler.PROPERTY_INFO_TimeBetweenRetries,
        PersistentStorageParmHandler.PROPERTY_INFO_TestCheckOutConnection,

        PersistentStorageParmHandler.PROPERTY_INFO_Connection, 
        PersistentStorageParmHandler.PROPERTY_INFO_SqlDialect,

        // Hibernate Properties
        PersistentStorageParmHandler.PROPERTY_INFO_HibernateProperties,
        
        // Mapping resources inclusion
        PersistentStorageParmHandler.PROPERTY_INFO_MappingResources
    };

    public String getDescription() { return m_description; }
    public String getName() { return m_name; }
    @Override
    public PropertyInfo [] getProperties() { return m_properties; }
}
