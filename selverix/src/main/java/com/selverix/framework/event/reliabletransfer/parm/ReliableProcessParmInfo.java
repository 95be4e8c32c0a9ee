/*
 * Describes the reliable-process parm group for metadata readers: a fixed name, a description and
 * the three property descriptors defined as static fields on ReliableProcessParmHandler, which
 * hands out one shared instance through getParmInfo.
 */
package com.selverix.framework.event.reliabletransfer.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * <p>Property information for <i>com.selverix.framework.event.reliabletransfer.parm.ReliableProcess</i>.
 * </p>
 */
  public class ReliableProcessParmInfo implements IParmInfo {

   private final static String m_name = "com.selverix.framework.event.reliabletransfer.parm.ReliableProcess";
   private final static String m_description = "Contains the settings for the Reliable Transfer mechanism that is activated when an error occurs during the transmission of data.";
   /**
    * Listed in the order the handler writes and reports them; getProperties returns this array
    * itself, so every caller shares it.
    */
   private final static PropertyInfo[] m_properties 
      = { 
      
            ReliableProcessParmHandler.PROPERTY_INFO_Retries,
            ReliableProcessParmHandler.PROPERTY_INFO_TimeBetweenRetries,
            ReliableProcessParmHandler.PROPERTY_INFO_OnError
      };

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
   
} // end IParmInfo
