package com.selverix.framework.component.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Parm information for the MappedSpillThreshold parm.
 */
public class MappedSpillThresholdParmInfo
 implements IParmInfo
{
 /**
  * The full path name to this Parm.
  */
 private static final String m_name =
  "com.selverix.framework.component.parm.MappedSpillThreshold";
 /**
  * Parm's description in string format.
  */
 private static final String m_description = "";
 /**
  * The set of administrative data for the properties of this parm.
  */
 private static final PropertyInfo[] m_properties;
 static {
  // This class adds only OverrideSystem on top of the parent's properties.
  PropertyInfo[] props = {
   MappedSpillThresholdParmHandler.PROPERTY_INFO_OverrideSystem
  };
  // The parent's properties go first and OverrideSystem goes last. For example, with three parent
  // properties the array has length 4 and OverrideSystem sits at index 3.
  PropertyInfo[] otherInfo = SpillThresholdParmHandler.PARM_INFO.getProperties();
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
