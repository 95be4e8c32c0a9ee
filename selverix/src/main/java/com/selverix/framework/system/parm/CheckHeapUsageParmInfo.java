/*
 * Gives parameter documentation a fixed name, an empty description and the handler's three static
 * property descriptors (Enabled, MaxHeapPercent, HeapSize); the handler hands out one shared
 * instance through getParmInfo.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/** 
 * Contains information about a parameter handler and its properties.
 * 
 * @see CheckHeapUsageParmHandler
 */
public class CheckHeapUsageParmInfo implements IParmInfo
{
    private static final String m_name = "com.selverix.framework.system.parm.CheckHeapUsage";
    private static final String m_description = "";
    /**
     * Order here sets the order properties are listed in; entries are the same objects the
     * handler's getParmInfoByName returns.
     */
    private static final PropertyInfo [] m_properties =
    {
         CheckHeapUsageParmHandler.PROPERTY_INFO_Enabled // [0]
        ,CheckHeapUsageParmHandler.PROPERTY_INFO_MaxHeapPercent // [1]
        ,CheckHeapUsageParmHandler.PROPERTY_INFO_HeapSize // [2]
    };

    public String getDescription() { return m_description; }
    public String getName() { return m_name; }
    /** {@inheritDoc} */
    @Override
    public PropertyInfo [] getProperties() { return m_properties; }
}
