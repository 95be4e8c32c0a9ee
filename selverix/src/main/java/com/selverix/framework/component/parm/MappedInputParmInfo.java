/*
 * Describes the MappedInput parameter set by joining the input buffer parameter metadata with the
 * OverrideSystem property.
 */
package com.selverix.framework.component.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class MappedInputParmInfo implements IParmInfo
{

  private final static String m_name = "com.selverix.framework.component.parm.MappedInput";
  private final static String m_description = "";

  private static final PropertyInfo [] m_properties;

  static {
    // Holds the properties this class adds, at present only the OverrideSystem metadata.
    PropertyInfo [] props = new PropertyInfo []
    {
       MappedInputParmHandler.PROPERTY_INFO_OverrideSystem,
    };
    
    PropertyInfo [] otherInfo = InputBufferParmHandler.PARM_INFO.getProperties();
    // The base properties fill the front and the added ones the end. For example, three base
    // entries plus one gives an array of four, with OverrideSystem at index 3.
    m_properties = new PropertyInfo [props.length + otherInfo.length];
      System.arraycopy (otherInfo, 0, m_properties, 0, otherInfo.length);
      System.arraycopy (props,     0, m_properties, otherInfo.length, props.length);
      
  }
 
  /**
   * @see com.selverix.d2e.parm.IParmInfo#getDescription()
   */
  public String getDescription()
  {
    return m_description;
  }

  /**
   * @see com.selverix.d2e.parm.IParmInfo#getName()
   */
  public String getName()
  {
    return m_name;
  }

  /**
   * @see com.selverix.d2e.parm.IParmInfo#getProperties()
   */
  public PropertyInfo[] getProperties()
  {
    // Returns the shared static array itself, so each caller sees the same instance.
    return m_properties;
  }

}
