package com.selverix.framework.componentwizard.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Fixed metadata for CoponentWizardParmHandler. getProperties returns the static array itself
 * rather than a copy, so a caller that changes an element changes it for every caller. The order
 * matches the order of the PROPERTY_INFO constants in the handler.
 */
public class CoponentWizardParmInfo implements IParmInfo
{
    /**
     *   The name of the Parameter information class
     */
    private final static String m_name = "com.selverix.framework.componentwizard.parm.CoponentWizard";

    /**
     *   A description of the general parameter information
     */
    private final static String m_description = "Collection of parms for building a new Component.";

    /**
     *   An list of the Meta information for the properties
     */
    private final static PropertyInfo[] m_properties = {CoponentWizardParmHandler.PROPERTY_INFO_PackageName
           ,CoponentWizardParmHandler.PROPERTY_INFO_ClassName
           ,CoponentWizardParmHandler.PROPERTY_INFO_ComponentType
           ,CoponentWizardParmHandler.PROPERTY_INFO_ServiceExtends
        };

    /**
     *   Used to get the description of the parameter class.
     */
    public String getDescription() { return m_description; }

    /**
     *   Used to get the name of the parameter class.
     */
    public String getName() { return m_name; }

    /**
     *   A utility method used to return the array of information for each
     *   property contained in the parameter.
     */
    public PropertyInfo[] getProperties() { return m_properties; }
}
