/*
 * Describes the mapped compress threshold parameter. Its property array is built once at class
 * load: the compress threshold properties come first, then OverrideSystem, so the flag is always
 * the last entry.
 */
package com.selverix.framework.component.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class MappedCompressThresholdParmInfo implements IParmInfo {

  private static final String m_name = "com.selverix.framework.component.parm.MappedCompressThreshold";
  private static final String m_description = "";

  private static final PropertyInfo[] m_properties;

  static {
    PropertyInfo[] props =
      new PropertyInfo[] {
        MappedCompressThresholdParmHandler.PROPERTY_INFO_OverrideSystem,
      };
    PropertyInfo[] otherInfo = CompressThresholdParmHandler.PARM_INFO.getProperties();
    m_properties = new PropertyInfo[props.length + otherInfo.length];
    System.arraycopy(otherInfo, 0, m_properties, 0, otherInfo.length);
    // For example, with four inherited entries the array has five, and OverrideSystem sits at
    // index 4.
    System.arraycopy(props, 0, m_properties, otherInfo.length, props.length);
  }

  public String getDescription() {
    return m_description;
  }

  public String getName() {
    return m_name;
  }

  /**
   * The same array instance is returned on every call.
   */
  public PropertyInfo[] getProperties() {
    return m_properties;
  }

}
