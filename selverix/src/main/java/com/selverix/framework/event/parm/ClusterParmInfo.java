package com.selverix.framework.event.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * This class is the meta data for the Cluster parms.
 */
public class ClusterParmInfo
  implements IParmInfo
{
  private static final String m_name = "com.selverix.framework.event.parm.Cluster";
  private static final String m_description = "Specifies a cluster parameters.";
  /**
   * The same three properties that ClusterParmHandler handles by name. The array is returned
   * without a copy, so every caller sees any change made to it.
   */
  private static final PropertyInfo[] m_properties =
  {
    ClusterParmHandler.PROPERTY_INFO_Singleton,
    ClusterParmHandler.PROPERTY_INFO_LoadBalancing,
    ClusterParmHandler.PROPERTY_INFO_JobFailOver,
  };

  /** @return The description of the class */
  public String getDescription()
  {
    return m_description;
  }

  /** @return The name of the class */
  public String getName()
  {
    return m_name;
  } 

  /** @return A list of the meta data for the class' properties. */
  public PropertyInfo[] getProperties()
  {
    return m_properties;
  } 

}
