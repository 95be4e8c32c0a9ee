/*
 * Describes the InputMapping parameter object: a qualified name, a one-line description and the
 * four property descriptors. It reuses the static PropertyInfo constants of
 * InputMappingParmHandler, so both classes share the same descriptors.
 */
package com.selverix.framework.bpengine.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class InputMappingParmInfo
    implements IParmInfo
{
    //--------------------------------------------------------------------------------------------
    // Class members
    private static final String m_name = "com.selverix.framework.bpengine.parm.InputMapping";
    private static final String m_description = "Controls what input source is used for a given named input.";
    /**
     * The returned array is this shared static array itself, so changes made by a caller would be
     * seen by every later caller.
     */
    private static final PropertyInfo[] m_properties =
    {
        InputMappingParmHandler.PROPERTY_INFO_Name,
        InputMappingParmHandler.PROPERTY_INFO_NameToUse,
        InputMappingParmHandler.PROPERTY_INFO_MapToUse,
        InputMappingParmHandler.PROPERTY_INFO_XDocProperties,
    };

    public String getDescription()
    {
        return m_description;
    }

    public String getName()
    {
        return m_name;
    }

    public PropertyInfo[] getProperties()
    {
        return m_properties;
    }
}
