/*
 * Supplies the parm metadata for PoolEntry objects: a fixed qualified name, an empty description
 * and eight property infos from PoolEntryParmHandler, covering component and alias names, user
 * description, initial and maximum pool counts, and the eviction timing and test-count settings.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class PoolEntryParmInfo implements IParmInfo
{
    private static final String m_name = "com.selverix.framework.system.parm.PoolEntry";
    private static final String m_description = "";
    private static final PropertyInfo[] m_properties = {
            PoolEntryParmHandler.PROPERTY_INFO_ComponentName,
            PoolEntryParmHandler.PROPERTY_INFO_AliasName,
            PoolEntryParmHandler.PROPERTY_INFO_UserDescription,
            PoolEntryParmHandler.PROPERTY_INFO_InitialPoolCount,
            PoolEntryParmHandler.PROPERTY_INFO_MaxPoolCount,
            PoolEntryParmHandler.PROPERTY_INFO_MinEvictableIdleTimeMillis,
            PoolEntryParmHandler.PROPERTY_INFO_TimeBetweenEvictionRunsMillis,
            PoolEntryParmHandler.PROPERTY_INFO_NumTestsPerEvictionRun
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
     * Returns the shared static array itself, not a copy, so a caller's change is seen by every
     * later caller.
     */
    public PropertyInfo[] getProperties()
    {
        return m_properties;
    }

}
