package com.selverix.framework.event.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Describes the RestartOnError parm. The property infos listed are the same static objects the
 * handler uses for name lookup.
 */
public class RestartOnErrorParmInfo
  implements IParmInfo
{
  /**
   * name of this parm
   */
  private final static String m_name =
    "com.selverix.framework.event.parm.RestartOnError";

  /**
   * <p/>description of this parm.
   */
  private final static String m_description =
    "Restart behavior in event of abnormal service shut down.";

  /**
   * the parm info for the properties for this parm
   */
  private final static PropertyInfo[] m_properties =
    {
    RestartOnErrorParmHandler.PROPERTY_INFO_Retries,
    RestartOnErrorParmHandler.PROPERTY_INFO_TimeBetweenRetries
  };

  /**
   * Description
   */
  public String getDescription()
  {
    return m_description;
  }

  /**
   * Name of the parm file
   */
  public String getName()
  {
    return m_name;
  }

  /**
   * The info about the properties connected with this parm
   */
  public PropertyInfo[] getProperties()
  {
    // Order is Retries, then TimeBetweenRetries. The same array instance is returned on every
    // call.
    return m_properties;
  }
}
