/*
 * Describes the ObjectPoolConfig parameter object through a fixed name, a description and eleven
 * property entries taken from the static info fields of ObjectPoolConfigParmHandler. The property
 * array is filled once, when the class loads, and is shared by every caller.
 */
package com.selverix.framework.event.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Information about all properties of the ObjectPoolConfig parameter object.
 */
public class ObjectPoolConfigParmInfo
    implements IParmInfo
{
    private static final String m_name = "com.selverix.framework.event.parm.ObjectPoolConfig";

    private static final String m_description = "AZ Manages a pool of objects.";

    /**
     * The order here fixes each property's index in the returned array, matching the numbered list
     * inside getProperties; inserting or reordering entries shifts those indexes for any caller
     * that reads by position.
     */
    private static final PropertyInfo[] m_properties =
    { ObjectPoolConfigParmHandler.PROPERTY_INFO_MaxActive, ObjectPoolConfigParmHandler.PROPERTY_INFO_MaxIdle,
        ObjectPoolConfigParmHandler.PROPERTY_INFO_MinIdle, ObjectPoolConfigParmHandler.PROPERTY_INFO_MaxWait,
        ObjectPoolConfigParmHandler.PROPERTY_INFO_MinEvictableIdleTimeMillis,
        ObjectPoolConfigParmHandler.PROPERTY_INFO_NumTestsPerEvictionRun,
        ObjectPoolConfigParmHandler.PROPERTY_INFO_TestOnBorrow,
        ObjectPoolConfigParmHandler.PROPERTY_INFO_TestOnReturn,
        ObjectPoolConfigParmHandler.PROPERTY_INFO_TestWhileIdle,
        ObjectPoolConfigParmHandler.PROPERTY_INFO_TimeBetweenEvictionRunsMillis,
        ObjectPoolConfigParmHandler.PROPERTY_INFO_WhenExhaustedAction };

    public String getDescription()
    {
        return m_description;
    }

    public String getName()
    {
        return m_name;
    }

    /**
     * Returns the shared static array itself rather than a copy, so index 0 is always MaxActive
     * and index 10 is WhenExhaustedAction.
     */
    public PropertyInfo[] getProperties()
    {
        /*
        	0 = "MaxActive"
        	1 = "MaxIdle"
        	2 = "MinIdle"
        	3 = "MaxWait"
        	4 = "MinEvictableIdleTimeMillis"
        	5 = "NumTestsPerEvictionRun"
        	6 = "TestOnBorrow"
        	7 = "TestOnReturn"
        	8 = "TestWhileIdle"
        	9 = "TimeBetweenEvictionRunsMillis"
        	10 = "WhenExhaustedAction"
        */
        return m_properties;
    }
}
