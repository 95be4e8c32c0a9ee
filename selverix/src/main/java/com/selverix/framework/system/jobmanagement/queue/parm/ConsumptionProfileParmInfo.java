/*
 * Holds the fixed metadata for the consumption profile parameter object: a qualified type name, an
 * empty description, and the four property descriptors. These descriptors are the handler's own
 * static constants, so the handler and this info share one set of descriptors.
 */
package com.selverix.framework.system.jobmanagement.queue.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class ConsumptionProfileParmInfo implements IParmInfo
{
   private static final String m_name = "com.selverix.framework.system.jobmanagement.queue.parm.ConsumptionProfile";
   private static final String m_description = "";

   /**
    * The order here (name, enabled, queue name, profile) follows the order the handler uses when
    * writing and reporting.
    */
   private static final PropertyInfo[] m_properties =
      {
            ConsumptionProfileParmHandler.PROPERTY_INFO_Name,
            ConsumptionProfileParmHandler.PROPERTY_INFO_Enabled,
            ConsumptionProfileParmHandler.PROPERTY_INFO_QueueName,
            ConsumptionProfileParmHandler.PROPERTY_INFO_Profile,
      };

   public String getDescription()
   {
      return m_description;
   }

   public String getName()
   {
      return m_name;
   }

   /******************************************************************************
    *
    *       ->    G E T P R O P E R T I E S
    *
    ******************************************************************************/
   /**
    * @see com.selverix.d2e.parm.IParmInfo#getProperties()
    */
   public PropertyInfo[] getProperties()
   {
      // Each call returns this same static array, not a copy.
      return m_properties;
   }

}
