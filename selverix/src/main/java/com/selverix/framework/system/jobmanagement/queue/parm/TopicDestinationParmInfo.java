/*
 * Supplies the metadata the parm framework reads for a topic destination: a fixed qualified name,
 * a description, and the lookup-name and max-time-to-live descriptors that
 * TopicDestinationParmHandler exposes as PARM_INFO.
 */
package com.selverix.framework.system.jobmanagement.queue.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * ParmInfo for TopicDestination
 */
public class TopicDestinationParmInfo implements IParmInfo {

  /**
   * Name/description for this po.
   */
  private static final String m_name = "com.selverix.framework.system.jobmanagement.queue.parm.TopicDestination";
  private static final String m_description = "";

  /**
   * Our property items.
   */
  private static final PropertyInfo[] m_properties = new PropertyInfo[]{ TopicDestinationParmHandler.PROPERTY_INFO_LookupName, 
         TopicDestinationParmHandler.PROPERTY_INFO_MaxTimeToLive
         };

  /**
   * The description.
   */
  public String getDescription() {
    return m_description;
  }

  /**
   * The name.
   */
  public String getName() {
    return m_name;
  }

  public PropertyInfo[] getProperties() {
    // Each call returns the same static array, ordered lookup name then max time to live.
    return m_properties;
  }

}
