/*
 * Describes the ServerInfo parm with a fixed name, a description and the property infos that
 * ServerInfoParmHandler defines; the handler hands out one shared instance.
 */
package com.selverix.j2ee.server.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class ServerInfoParmInfo implements IParmInfo
{
   private static final String m_name = "com.selverix.j2ee.server.parm.ServerInfo";
   private static final String m_description =
      "A parm that represents server information.";

   /**
    * Lists four properties and omits the JNDI, EJB and JMS infos. getProperties returns this same
    * static array, so a change to an element would be seen by all callers.
    */
   private static final PropertyInfo[] m_properties =
   {
      ServerInfoParmHandler.PROPERTY_INFO_ServerType,
      ServerInfoParmHandler.PROPERTY_INFO_Version,
      ServerInfoParmHandler.PROPERTY_INFO_WebServiceProperties,
      ServerInfoParmHandler.PROPERTY_INFO_UseContainerSecurity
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
}
