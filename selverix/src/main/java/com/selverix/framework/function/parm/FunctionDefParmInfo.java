/*
 * Fixed metadata for the function-list parameter: a name, a description and a one-entry property
 * array holding the handler's Function property.
 */
package com.selverix.framework.function.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Specifies function list.
 */
public class FunctionDefParmInfo implements IParmInfo {
  private static final String m_name = "com.selverix.framework.function.parm.FunctionDef";

  private static final String m_description = "Specifies function list.";

  private final static PropertyInfo[] m_properties = {
    FunctionDefParmHandler.PROPERTY_INFO_Function
  };

  public String getDescription() {
    return m_description;
  }

  public String getName() {
    return m_name;
  }

  @Override
  public PropertyInfo[] getProperties() {
    // Returns the shared static array itself, not a copy.
    return m_properties;
  }

}
