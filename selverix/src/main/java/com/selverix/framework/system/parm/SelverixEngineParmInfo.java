/*
 * Describes the engine node to IParmInfo callers: a fixed qualified name, an empty description and
 * the handler's three property descriptors, in the order properties, base repository, repository
 * manager.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class SelverixEngineParmInfo implements IParmInfo
{
    private static final String m_name = "com.selverix.framework.system.parm.SelverixEngine";

    private static final String m_description = "";

    private static final PropertyInfo[] m_properties = { SelverixEngineParmHandler.PROPERTY_INFO_Properties,
                                                         SelverixEngineParmHandler.PROPERTY_INFO_BaseRepository,
                                                         SelverixEngineParmHandler.PROPERTY_INFO_RepositoryManager,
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
        // The same array instance is returned to every caller.
        return m_properties;
    }

}
