package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * The ParmInfo class for the ComponentLookup Parm Object
 */
public class ComponentLookupParmInfo implements IParmInfo {

    /**
     * The name of this ComponentLookup Parm Object
     */
    private static final String m_name = "com.selverix.framework.system.parm.ComponentLookup";

    /**
     * The description for this ComponentLookup Parm Object
     */
    private static final String m_description = "Settings to control component groups.";

    /**
     * This array keeps track of all of the properties this ComponentLookup object has.
     */
    private static final PropertyInfo[] m_properties = new PropertyInfo[]
    {
        ComponentLookupParmHandler.PROPERTY_INFO_Groups
    };

    /**
     * Member Method (Required by IParmInfo).  Returns the Description of this ComponentLookup Parm Object.
     */
    public String getDescription() {
        // The same fixed text is returned for every instance.
        return m_description;
    }

    /**
     * Member Method (Required by IParmInfo).  Returns the name of this ComponentLookup Parm Object.
     */
    public String getName() {
        // The name is the qualified name of the ComponentLookup parm object, not of this info
        // class.
        return m_name;
    }

    /**
     * Member Method (Required by IParmInfo).  Returns an array of properties this ComponentLookup Parm Object has.
     */
    public PropertyInfo[] getProperties() {
        // Returns the shared static array itself, not a copy. It holds the single Groups property.
        return m_properties;
    }
}
