package com.selverix.framework.event.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * This class is the meta data for the Event parms.
 */
public class EventParmInfo
  implements IParmInfo
{
  private static final String m_name = "com.selverix.framework.event.parm.Event";
  private static final String m_description = "Core parameters for all (most) Event.";
  /**
   * Metadata for the properties of EventParmHandler, in this order. getProperties returns this
   * array itself, not a copy, so all callers share it.
   */
  private static final PropertyInfo[] m_properties =
  {
    EventParmHandler.PROPERTY_INFO_ProcessToRun,
    EventParmHandler.PROPERTY_INFO_InputMapName,
    EventParmHandler.PROPERTY_INFO_InvocationDescription,
    EventParmHandler.PROPERTY_INFO_Comment,
    EventParmHandler.PROPERTY_INFO_MaxSubmittedJobs,
    EventParmHandler.PROPERTY_INFO_JobVar,
    EventParmHandler.PROPERTY_INFO_Cluster,
    EventParmHandler.PROPERTY_INFO_RestartOnError,
  };

  /** @return The description of the class */
  public String getDescription() {  return m_description;  }
  /** @return The name of the class */
  public String getName() {  return m_name;  } 
  /** @return A list of the meta data for the class' properties. */
  public PropertyInfo[] getProperties() {  return m_properties;  } 
}
