package com.selverix.framework.persistance.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Static description of the JdbcConnection parm: a fixed name plus the url and jdbcDriver property
 * infos, in that order.
 */
public class JdbcConnectionParmInfo implements IParmInfo {
    /**
     * Name of this class
     */
    private static final String m_name = "com.selverix.framework.persistance.parm.JdbcConnection";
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
    private static final PropertyInfo[] m_properties = {JdbcConnectionParmHandler.PROPERTY_INFO_Url,
            JdbcConnectionParmHandler.PROPERTY_INFO_JdbcDriver};

    /**
     * Gets all information about all properties
     * 
     * @return PropertyInfo[] complete information about all properties
     */
    public PropertyInfo[] getProperties() {
        // Returns the shared static array itself, so changes to its elements are seen by every
        // caller.
        return m_properties;
    }
}
