/*
 * Describes the ServiceSchedule parm through IParmInfo with a fixed name, an empty description and
 * a property list that holds only the Service entry.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class ServiceScheduleParmInfo implements IParmInfo
{
  private static final String m_name = "com.selverix.framework.system.parm.ServiceSchedule";
  private static final String m_description = "";
  /**
   * The array is built once at class load from ServiceScheduleParmHandler.PROPERTY_INFO_Service,
   * and getProperties hands back this same array on every call.
   */
  private static final PropertyInfo[] m_properties =
    {
      ServiceScheduleParmHandler.PROPERTY_INFO_Service,
      };

  /**
  *
  * @see com.selverix.d2e.parm.IParmInfo#getDescription()
  */
 public String getDescription()
 {
   return m_description;
 }

 /**
  *
  * @see com.selverix.d2e.parm.IParmInfo#getName()
  */
 public String getName()
 {
   return m_name;
 }

 /**
  *
  * @see com.selverix.d2e.parm.IParmInfo#getProperties()
  */
 public PropertyInfo[] getProperties()
 {
   return m_properties;
 }
}
