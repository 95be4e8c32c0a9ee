package com.selverix.framework.logging.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/** This class implements IParmInfo for LogProfileParmHandler so that applications can dynamically retrieve information
 * about the parm handler at runtime.*/
public class LogProfileParmInfo
    implements IParmInfo
{

  /**
   * This is the name reported for the handler. It differs from the handler's class name.
   */
  private static final String m_name = "com.selverix.framework.logging.parm.LogProfile";
  private static final String m_description = "";

  /**
   * Order follows the handler's property declarations. getProperties hands out this shared array
   * itself, so changing it affects every caller.
   */
  private static final PropertyInfo[] m_properties = {
      LogProfileParmHandler.PROPERTY_INFO_Description,
      LogProfileParmHandler.PROPERTY_INFO_Default,
      LogProfileParmHandler.PROPERTY_INFO_Categories,
      LogProfileParmHandler.PROPERTY_INFO_Targets};

  /** Creates new LogProfileParmInfo */
  public LogProfileParmInfo()
  {
  }

  /**
   * Gets a short description of the parm handler.
   */
  public String getDescription()
  {
    return m_description;
  }

  /**
   * Returns the fully qualified name of the parm handler.
   */
  public String getName(){
    return m_name;
  }

  /**
   * getProperties
   *
   * @return PropertyInfo[]
   */
  @Override
  public PropertyInfo[] getProperties()
  {
    return m_properties;
  }

}//LogProfileParmInfo
