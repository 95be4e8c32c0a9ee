/*
 * Describes the Property parm type through IParmInfo: its fixed type name, an empty description,
 * and the Name and Value property infos taken from PropertyParmHandler, in that order.
 */
package com.selverix.framework.system.parm;

public class PropertyParmInfo implements com.selverix.d2e.parm.IParmInfo {

  private static final String m_name = "com.selverix.framework.system.parm.Property";
  private static final String m_description = "";
  private static final com.selverix.d2e.parm.PropertyInfo[] m_properties =
      { PropertyParmHandler.PROPERTY_INFO_Name,
        PropertyParmHandler.PROPERTY_INFO_Value };

  public String getDescription() {
    return m_description;
  }

  public String getName() {
    return m_name;
  }

  public com.selverix.d2e.parm.PropertyInfo[] getProperties() {
    return m_properties;
  }

}
