/*
 * Static metadata for the queue destination parm: a fixed qualified name, an empty description and
 * the descriptors of its two properties, which the handler exposes as PARM_INFO.
 */
package com.selverix.framework.system.jobmanagement.queue.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class QueueDestinationParmInfo implements IParmInfo
{
  private static final String m_name 
    = "com.selverix.framework.system.jobmanagement.queue.parm.QueueDestination";

  private static final String m_description 
    = "";

  private static final PropertyInfo[] m_properties
  = { 
      QueueDestinationParmHandler.PROPERTY_INFO_LookupName,
      QueueDestinationParmHandler.PROPERTY_INFO_IsDurable,
    };

  public String getDescription(){
    return m_description;
   }  

  public String getName(){
    return m_name;
   }  

  @Override
  public PropertyInfo[] getProperties(){
    // Returns the shared array itself, so any write to it is seen by every caller.
    return m_properties;
   }  
}
