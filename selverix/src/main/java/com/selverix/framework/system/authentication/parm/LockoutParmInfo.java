package com.selverix.framework.system.authentication.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * {@D2Eifc ParmInfo.description}
 */
public class LockoutParmInfo
    implements IParmInfo
{
    /**
     * Name of this class.
     */
    private static final String m_name = "com.selverix.framework.system.authentication.parm.Lockout";

    /**
     * {@D2Eifc ParmInfo.description}
     */
    private static final String m_description = "";

    /**
     * Supported properties.
     */
    private static final PropertyInfo[] m_properties =
        new PropertyInfo[]
        {
            LockoutParmHandler.PROPERTY_INFO_Enabled
            , LockoutParmHandler.PROPERTY_INFO_LockoutPeriod
            , LockoutParmHandler.PROPERTY_INFO_Retries
        };

    /**
     * LockoutParmInfo Contructor.
     */
    public LockoutParmInfo()
    {
    }

    /**
     * {@D2Eifc ParmInfo.getDescription}
     *
     * @return {@D2Eifc ParmInfo.getDescription.return}
     */
    public String getDescription()
    {
        // The description is always the empty string.
        return m_description;
    }

    /**
     * {@D2Eifc ParmInfo.getName}
     *
     * @return {@D2Eifc ParmInfo.getName.return}
     */
    public String getName()
    {
        // The name ends in "Lockout", matching the default node name, not the name of either
        // class.
        return m_name;
    }

    /**
     * {@D2Eifc ParmInfo.getProperties}
     *
     * @return {@D2Eifc ParmInfo.getProperties.return}
     */
    public PropertyInfo[] getProperties()
    {
        // The entries are in the handler's field order: Enabled, LockoutPeriod, Retries.
        return m_properties;
    }
}
