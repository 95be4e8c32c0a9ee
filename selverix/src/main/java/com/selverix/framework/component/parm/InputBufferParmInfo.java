/*
 * Describes the input buffer parameter with a fixed name, a description and a property array. The
 * array is built once at class load: the base XDoc size properties come first, followed by Size
 * and Unit.
 */
package com.selverix.framework.component.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class InputBufferParmInfo implements IParmInfo {

  private static final String m_name = "com.selverix.framework.component.parm.InputBuffer";
  private static final String m_description = "Size of input buffer to use when reading in data.";

  private static final PropertyInfo[] m_properties;

  static {
    // The handler declares both property infos before its PARM_INFO, so they are already set when
    // this block reads them.
    PropertyInfo[] props =
      new PropertyInfo[] {
        InputBufferParmHandler.PROPERTY_INFO_Size,
        InputBufferParmHandler.PROPERTY_INFO_Unit,
      };
    PropertyInfo[] otherInfo = BaseXDocSizeParmHandler.PARM_INFO.getProperties();
    m_properties = new PropertyInfo[props.length + otherInfo.length];
    System.arraycopy(otherInfo, 0, m_properties, 0, otherInfo.length);
    // For example, with three base entries the array has five, with Size at index 3 and Unit at
    // index 4.
    System.arraycopy(props, 0, m_properties, otherInfo.length, props.length);
  }

  public String getDescription() {
    return m_description;
  }

  public String getName() {
    return m_name;
  }

  public PropertyInfo[] getProperties() {
    return m_properties;
  }

}
