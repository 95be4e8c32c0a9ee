/*
 * Describes the Response parm group to generic parm code: a fixed name, a description and the
 * three property descriptors kept as statics on ResponseParmHandler, which shares one instance as
 * PARM_INFO.
 */
package com.selverix.framework.event.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class ResponseParmInfo
      implements IParmInfo
{
   private static final String m_name
      = "com.selverix.framework.event.parm.Response";

   private static final String m_description
      = "Determines where to find the response for the event.";

   /**
    * The order is name, type, then timeout, and getProperties returns this same array on every
    * call.
    */
   private static final PropertyInfo[] m_properties =
         {
         ResponseParmHandler.PROPERTY_INFO_ResponseName,
         ResponseParmHandler.PROPERTY_INFO_ResponseType,
         ResponseParmHandler.PROPERTY_INFO_ResponseTimeOut
      };

   public String getDescription()
   {
      return m_description;
   }

   public String getName()
   {
      return m_name;
   }

   @Override
   public PropertyInfo[] getProperties()
   {
      return m_properties;
   }
}
