/*
 * Describes the ProcessInput parm object with a fixed name, a description and the Name, NameToUse
 * and MapToUse descriptors from ProcessInputParmHandler, which caches one instance as PARM_INFO;
 * the getters return the same static values on every call.
 */
package com.selverix.framework.bpengine.parm;

public class ProcessInputParmInfo implements com.selverix.d2e.parm.IParmInfo
{
  private static final String m_name = "com.selverix.framework.bpengine.parm.ProcessInput";

  private static final String m_description = "Controls what input source is used for a given named input.";

  private static final com.selverix.d2e.parm.PropertyInfo[] m_properties = new com.selverix.d2e.parm.PropertyInfo[]{ProcessInputParmHandler.PROPERTY_INFO_Name,
                                                                                                               ProcessInputParmHandler.PROPERTY_INFO_NameToUse, ProcessInputParmHandler.PROPERTY_INFO_MapToUse};

  public String getDescription()
  {
    return m_description;
  }

  public String getName()
  {
    return m_name;
  }

  public com.selverix.d2e.parm.PropertyInfo[] getProperties()
  {
    return m_properties;
  }
}
