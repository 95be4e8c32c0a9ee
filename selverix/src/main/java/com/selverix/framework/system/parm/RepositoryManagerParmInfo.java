/*
 * Describes the repository manager's parameter set through IParmInfo: a fixed qualified name, a
 * short description and six property descriptors held as static fields on
 * RepositoryManagerParmHandler. Each getter returns a constant, so any number of instances report
 * the same metadata.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class RepositoryManagerParmInfo implements IParmInfo
{
   // Parm Info
   private static final String m_name = "com.selverix.framework.system.parm.RepositoryManager";

   private static final String m_description = "Configuration Manager connection information.";

   // Properties
   private static final PropertyInfo[] m_properties = { 
         RepositoryManagerParmHandler.PROPERTY_INFO_ConnectionType,
         RepositoryManagerParmHandler.PROPERTY_INFO_DirectConnection,
         RepositoryManagerParmHandler.PROPERTY_INFO_RemoteConnection,
         RepositoryManagerParmHandler.PROPERTY_INFO_AutoResynch,
         RepositoryManagerParmHandler.PROPERTY_INFO_EnableCache,
         RepositoryManagerParmHandler.PROPERTY_INFO_FailureMode,
         };
   

   public String getDescription()
   {
      return m_description;
   }

   public String getName()
   {
      return m_name;
   }

   /**
    * Returns the shared static array itself, holding six descriptors in initializer order; the
    * trailing comma in that initializer adds no empty element.
    */
   public PropertyInfo[] getProperties()
   {
      return m_properties;
   }
}
