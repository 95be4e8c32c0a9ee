/*
 * Static metadata for the log profile parameter: a fixed name, a description, and a single-entry
 * property list holding the LogProfileRef descriptor from LogProfileParmHandler.
 */
package com.selverix.framework.environment.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class LogProfileParmInfo implements IParmInfo {

  private static final String m_name = "com.selverix.framework.environment.parm.LogProfile";
  private static final String m_description = "";

  private static final PropertyInfo[] m_properties = {
    LogProfileParmHandler.PROPERTY_INFO_LogProfileRef
  };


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
