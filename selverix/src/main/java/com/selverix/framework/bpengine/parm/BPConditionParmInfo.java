/*
 * Describes the BPCondition parm: a fixed name, a description and a property array that holds only
 * the ConditionName property info shared with BPConditionParmHandler.
 */
package com.selverix.framework.bpengine.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class BPConditionParmInfo implements IParmInfo
{
  private static final String m_name = "com.selverix.framework.bpengine.parm.BPCondition";
  private static final String m_description = "The base condition parm object all process conditions must extend.";

  /**
   * getProperties hands out this same array on every call, so writing into it changes what later
   * callers see.
   */
  private static final PropertyInfo[] m_properties = {
                   BPConditionParmHandler.PROPERTY_INFO_ConditionName };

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
