package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * The ParmInfo class for the ComponentLookupEntry Parm Object
 */
public class ComponentLookupEntryParmInfo implements IParmInfo {

    /**
     * The name of this ComponentLookupEntry Parm Object
     */
    private static final String m_name = "com.selverix.framework.system.parm.ComponentLookupEntry";

    /**
     * The description for this ComponentLookupEntry Parm Object
     */
    private static final String m_description = "";

    /**
     * This array keeps track of all of the properties this ComponentLookupEntry object has.
     */
    private static final PropertyInfo[] m_properties = new PropertyInfo[]
    {
        ComponentLookupEntryParmHandler.PROPERTY_INFO_Alias
        , ComponentLookupEntryParmHandler.PROPERTY_INFO_Description
        , ComponentLookupEntryParmHandler.PROPERTY_INFO_ComponentName
        , ComponentLookupEntryParmHandler.PROPERTY_INFO_Input
        , ComponentLookupEntryParmHandler.PROPERTY_INFO_Result
        , ComponentLookupEntryParmHandler.PROPERTY_INFO_JobVars
    };

    /**
     * Member Method (Required by IParmInfo).  Returns the Description of this ComponentLookupEntry Parm Object.
     */
    public String getDescription() {
        return m_description;
    }

    /**
     * Member Method (Required by IParmInfo).  Returns the name of this ComponentLookupEntry Parm Object.
     */
    public String getName() {
        // The name is the qualified name of the ComponentLookupEntry parm object, not of this info
        // class.
        return m_name;
    }

    /**
     * Member Method (Required by IParmInfo).  Returns an array of properties this ComponentLookupEntry Parm Object has.
     */
    public PropertyInfo[] getProperties() {
        // Returns the shared static array itself, not a copy, so any change a caller makes to it
        // is seen by every instance and by later callers.
        return m_properties;
    }
}
