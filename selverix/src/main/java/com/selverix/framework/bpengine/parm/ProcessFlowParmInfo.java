/*
 * Describes the ProcessFlow parm object with a fixed qualified name, a one-line description and an
 * ordered array of property descriptors taken from ProcessFlowParmHandler's static PROPERTY_INFO
 * fields. Each getter returns the same static object on every call.
 */
package com.selverix.framework.bpengine.parm;

public class ProcessFlowParmInfo implements com.selverix.d2e.parm.IParmInfo
{
  private static final String m_name = "com.selverix.framework.bpengine.parm.ProcessFlow";

  private static final String m_description = "Contains 1 or more processes for execution.";

  private static final com.selverix.d2e.parm.PropertyInfo[] m_properties = new com.selverix.d2e.parm.PropertyInfo[]{ProcessFlowParmHandler.PROPERTY_INFO_StartingProcessName,
                                                                                                              ProcessFlowParmHandler.PROPERTY_INFO_ErrorProcessName, ProcessFlowParmHandler.PROPERTY_INFO_OnErrorOpts,
                                                                                                              ProcessFlowParmHandler.PROPERTY_INFO_MarkJobAsErrored, ProcessFlowParmHandler.PROPERTY_INFO_PersistMode,
                                                                                                              ProcessFlowParmHandler.PROPERTY_INFO_ProcessList};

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
    // Returns the shared static array itself, not a copy, so a change made by one caller to its
    // entries is seen by every later caller.
    return m_properties;
  }

}
