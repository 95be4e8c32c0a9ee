/*
 * Describes the report manager's parameter set through IParmInfo: a fixed qualified name, an empty
 * description and the two property descriptors, sleep interval and system report flag, that
 * ReportManagerParmHandler defines as static fields.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class ReportManagerParmInfo implements IParmInfo
{
   // Parm Info
   private static final String m_name = "com.selverix.framework.system.parm.ReportManager";

   private static final String m_description = "";

   // Properties
   private static final PropertyInfo[] m_properties = { 
         ReportManagerParmHandler.PROPERTY_INFO_SleepInterval,
         ReportManagerParmHandler.PROPERTY_INFO_EnableSystemReport};
   

   public String getDescription()
   {
      return m_description;
   }

   public String getName()
   {
      return m_name;
   }

   /**
    * The shared static array itself is returned, so every caller sees the same two descriptors in
    * declaration order.
    */
   public PropertyInfo[] getProperties()
   {
      return m_properties;
   }
}
