package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Parm Information about the RvcAttributesParm class.
 */
public class RvcAttributesParmInfo implements IParmInfo
{
    /**
     *  These objects are unique to the underlying Parm.
     */
    private static final String m_name = "com.selverix.framework.system.parm.RvcAttributes";
    private static final String m_description = "";

    /**
     * Filled from the handler's static field during class initialisation; that field must be
     * declared before the handler's PARM_INFO.
     */
    private static final PropertyInfo[] m_properties =
    {

        RvcAttributesParmHandler.PROPERTY_INFO_Parameter,

    };

    // Methods

    /**
     * @return the description of the ParmHandler Object
     */
    public String getDescription()
    {
        return m_description;
    }

    /**
     * @return the ParmName for the ParmHandler Object
     */
    public String getName()
    {
        return m_name;
    }

    /**
     * Get the PropertyInfo of the parmhandler.
     */
    public PropertyInfo[] getProperties()
    {
        return m_properties;
    }
}
