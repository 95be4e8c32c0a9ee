/*
 * Describes the EmailNotification parameter set by a fixed name, an empty description and the
 * handler's four property descriptors.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class EmailNotificationParmInfo
  implements IParmInfo
{

  private static final String m_name = "com.selverix.framework.system.parm.EmailNotification";

  private static final String m_description = "";

  /**
   * Reads the handler's static descriptors at class initialization; they are declared above
   * PARM_INFO there, so they are set before PARM_INFO creates this object.
   */
  private static final PropertyInfo[] m_properties = 
  {
    EmailNotificationParmHandler.PROPERTY_INFO_Enabled,
EmailNotificationParmHandler.PROPERTY_INFO_Host,
EmailNotificationParmHandler.PROPERTY_INFO_Port,
EmailNotificationParmHandler.PROPERTY_INFO_ReplyTo
  };

  public String getDescription()
  {
    return(m_description);
  }

  public String getName()
  {
    return(m_name);
  }

  public PropertyInfo[] getProperties()
  {
    return(m_properties);
  }

}
