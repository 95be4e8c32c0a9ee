/*
 * Describes the Process parm object with a fixed name and description plus six property
 * descriptors read from ProcessParmHandler's static fields, in the order Name, Parms, Output,
 * ResultMappings, InputMappings and VarMappings.
 */
package com.selverix.framework.bpengine.parm;

public class ProcessParmInfo implements com.selverix.d2e.parm.IParmInfo
{
  private static final String m_name = "com.selverix.framework.bpengine.parm.Process";

  private static final String m_description = "Contains 1 or more processes for execution.";

  private static final com.selverix.d2e.parm.PropertyInfo[] m_properties = new com.selverix.d2e.parm.PropertyInfo[]{ProcessParmHandler.PROPERTY_INFO_Name,
                                                                                                               ProcessParmHandler.PROPERTY_INFO_Parms, ProcessParmHandler.PROPERTY_INFO_Output,
                                                                                                               ProcessParmHandler.PROPERTY_INFO_ResultMappings, ProcessParmHandler.PROPERTY_INFO_InputMappings,
                                                                                                               ProcessParmHandler.PROPERTY_INFO_VarMappings};

  public String getDescription()
  {
    return m_description;
  }

  public String getName()
  {
    return m_name;
  }

  /**
   * Returns the shared static array itself, so every caller sees the same instances in the same
   * order, and a change to an entry by one caller is seen by all.
   */
  public com.selverix.d2e.parm.PropertyInfo[] getProperties()
  {
    return m_properties;
  }

}
