package com.selverix.framework.component.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Parm information for the ResultBuffer parm.
 */
public class ResultBufferParmInfo implements IParmInfo
{
 /**
  * The full path name to this Parm.
  */
 private static final String m_name =
  "com.selverix.framework.component.parm.ResultBuffer";
 /**
  * Parm's description in string format.
  */
 private static final String m_description = "Size of result buffer to use when writing out data.";
 /**
  * The set of administrative data for the properties of this parm.
  */
 private static final PropertyInfo[] m_properties;
 static {
  // Size and Unit are appended after the parent's properties, in that order. For example, with two
  // parent properties the array has length 4, with Size at index 2 and Unit at index 3.
  PropertyInfo[] props = {
   ResultBufferParmHandler.PROPERTY_INFO_Size,
   ResultBufferParmHandler.PROPERTY_INFO_Unit
  };
  PropertyInfo[] otherInfo = BaseXDocSizeParmHandler.PARM_INFO.getProperties();
  m_properties = new PropertyInfo[props.length + otherInfo.length];
  System.arraycopy(otherInfo, 0, m_properties, 0, otherInfo.length);
  System.arraycopy(props, 0, m_properties, otherInfo.length, props.length);
 }
 /**
  * Returns the description for this parm.
  */
 public String getDescription()
 {
  return m_description;
 }

 /**
  * Returns the full name for this parm.
  */
 public String getName()
 {
  return m_name;
 }

 /**
  * Get the administration data for the properties of
  * the parm associated with this IParmInfo object.
  */
 public PropertyInfo[] getProperties()
 {
  return m_properties;
 }

}
