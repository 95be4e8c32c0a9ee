package com.selverix.framework.bpengine.routers.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Contains information about JobVariableRouterParmHandler.
 *
 */

public class JobVariableRouterParmInfo implements IParmInfo
{
    private final static String m_name = "com.selverix.framework.bpengine.routers.parm.JobVariableRouter";
    private final static String m_description = "";

    /**
     * If the handler class initializes first, this reads PROPERTY_INFO_Condition during that
     * initialization. It must stay declared above PARM_INFO there, or this array would hold null.
     */
    private final static PropertyInfo [] m_properties = {
        JobVariableRouterParmHandler.PROPERTY_INFO_Condition
    };

    /**
     * Gets description of parm object
     *
     * @return  Description of parm object
     */
    public String getDescription () {
       return (m_description);
    }

    /**
     * Gets fully qualified class name of parm object
     *
     * @return  Name of parm object
     */
    public String getName () {
       return (m_name);
    }

    /**
     * Gets extensive information about the parameters
     * belonging to this object.
     *
     * @return  array of PropertyInfo instance
     */
    public PropertyInfo[] getProperties ()
    {
        // The internal array is returned, so changes made by a caller are seen by every caller.
        return ( m_properties );
    }
}
