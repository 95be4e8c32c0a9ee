/*
 * Static metadata describing the resource-manager parameters: a fixed name, an empty description
 * and the handler's five property descriptors. ResourceManagerParmHandler exposes a single shared
 * instance of this class through getParmInfo.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class ResourceManagerParmInfo implements IParmInfo {

    private static final String m_name = "com.selverix.framework.system.parm.ResourceManager";
    private static final String m_description = "";
    private static final PropertyInfo[] m_properties =
      new PropertyInfo[] {
        ResourceManagerParmHandler.PROPERTY_INFO_ResourceFile,
        ResourceManagerParmHandler.PROPERTY_INFO_ResourceVersionController,
        ResourceManagerParmHandler.PROPERTY_INFO_RvcAttributes,
        ResourceManagerParmHandler.PROPERTY_INFO_CacheOptions,
        ResourceManagerParmHandler.PROPERTY_INFO_CacheOverrideMethod,
      };

    public String getDescription() {
      return m_description;
    }

    public String getName() {
      return m_name;
    }

    /**
     * Returns the shared array itself, so every caller sees the same instance.
     */
    public PropertyInfo[] getProperties() {
      return m_properties;
    }

}
