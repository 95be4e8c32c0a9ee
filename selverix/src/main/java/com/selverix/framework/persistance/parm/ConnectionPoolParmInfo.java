package com.selverix.framework.persistance.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Static, value-independent description of the ConnectionPool parm: a fixed name and the eight
 * pool properties, taken from the ConnectionPoolParmHandler PROPERTY_INFO constants.
 */
public class ConnectionPoolParmInfo implements IParmInfo {
    /**
     * Name of this class
     */
    private static final String m_name = "com.selverix.framework.persistance.parm.ConnectionPool";
    /**
     * Short one-line description of this document (usually)
     */
    private static final String m_description = "";

    /**
     * Retrieve the description for this class (or null if there isn't one)
     * 
     * @return String with description
     */
    public String getDescription() {
        return m_description;
    }

    /**
     * Retrieve the name of this class
     * 
     * @return String with class name
     */
    public String getName() {
        return m_name;
    }

    /**
     * All property information
     */
    private static final PropertyInfo[] m_properties = {ConnectionPoolParmHandler.PROPERTY_INFO_MinSize,
            ConnectionPoolParmHandler.PROPERTY_INFO_MaxSize, ConnectionPoolParmHandler.PROPERTY_INFO_Timeout,
            ConnectionPoolParmHandler.PROPERTY_INFO_MaxStatements,
            ConnectionPoolParmHandler.PROPERTY_INFO_IdleTestPeriod,
            ConnectionPoolParmHandler.PROPERTY_INFO_AcquireIncrement,
            ConnectionPoolParmHandler.PROPERTY_INFO_AcquireRetryAttempts,
            ConnectionPoolParmHandler.PROPERTY_INFO_AcquireRetryDelay};

    /**
     * Gets all information about all properties
     * 
     * @return PropertyInfo[] complete information about all properties
     */
    public PropertyInfo[] getProperties() {
        // Returns the shared static array itself, so a caller that changes an element changes it
        // for every user of this info.
        return m_properties;
    }
}
