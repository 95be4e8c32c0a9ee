/*
 * Describes the direct repository parameter with a fixed qualified name, a short description and
 * twelve property descriptors taken from DirectRepoParmHandler. It follows the same shape as
 * CronExpressionParmInfo: static fields returned unchanged by the three accessors.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class DirectRepoParmInfo implements IParmInfo {

    private static final String m_name = "com.selverix.framework.system.parm.DirectRepo";
    private static final String m_description = "A direct connection the underlying configuration manager.";
    /**
     * Descriptors are the handler's own static PROPERTY_INFO constants, so this list and the
     * handler share the same objects; connection settings come first, followed by credentials and
     * the nested EmailNotification entry.
     */
    private static final PropertyInfo[] m_properties = 
              {
                DirectRepoParmHandler.PROPERTY_INFO_ConnType,
                DirectRepoParmHandler.PROPERTY_INFO_JdbcDriver,
                DirectRepoParmHandler.PROPERTY_INFO_JdbcUrl,
                DirectRepoParmHandler.PROPERTY_INFO_JndiUrl,
                DirectRepoParmHandler.PROPERTY_INFO_DataSource,
                DirectRepoParmHandler.PROPERTY_INFO_ClassName,
                DirectRepoParmHandler.PROPERTY_INFO_SqlDialect,
                DirectRepoParmHandler.PROPERTY_INFO_DatabaseUser,
                DirectRepoParmHandler.PROPERTY_INFO_DatabasePassword,
                DirectRepoParmHandler.PROPERTY_INFO_RegistryUser,
                DirectRepoParmHandler.PROPERTY_INFO_RegistryPassword,
                DirectRepoParmHandler.PROPERTY_INFO_EmailNotification
              };

    
    public String getDescription() { return m_description; }
    public String getName() { return m_name; }

    /**
     * Returns the static array itself rather than a copy, so a caller changing an element changes
     * it for every caller.
     */
    public PropertyInfo[] getProperties() {
      return m_properties;
    }

}
