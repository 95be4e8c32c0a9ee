/*
 * Describes a parameter type to the parm framework: getName gives a fixed qualified type name,
 * getDescription an empty string, and getProperties the two property descriptors, Name then Value,
 * taken from PropertyParmHandler.
 */
package com.selverix.framework.persistance.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class PropertyParmInfo implements IParmInfo
{
  private static final String m_name = "com.selverix.framework.persistance.parm.Property";
  private static final String m_description = "";
  private static final PropertyInfo m_properties[] = { PropertyParmHandler.PROPERTY_INFO_Name, 
                                                       PropertyParmHandler.PROPERTY_INFO_Value };

  public String getDescription() { return m_description; }  
  public String getName() { return m_name; }  
  public PropertyInfo[] getProperties() { return m_properties; }  

}
