/*
 * Static metadata for the environment parameter: a fixed name, a one-line description, and an
 * ordered list of property descriptors. The descriptors are taken from constants that
 * EnvironmentParmHandler declares. Each getter returns the same static value on every call, so
 * getProperties hands every caller one shared array rather than a fresh copy.
 */
package com.selverix.framework.environment.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**  Implementation of the environment parameter info.
  *
  */
public class EnvironmentParmInfo implements IParmInfo {

  private static final String m_name = "com.selverix.framework.environment.parm.Environment";
  private static final String m_description = "An environment is made up of the various mounted file systems, workspaces, etc.";

  /**
   * The entries keep this order, so anything that walks getProperties sees the properties in this
   * sequence.
   */
  private static final PropertyInfo[] m_properties = {
    EnvironmentParmHandler.PROPERTY_INFO_Id,
    EnvironmentParmHandler.PROPERTY_INFO_Name,
    EnvironmentParmHandler.PROPERTY_INFO_Description,
    EnvironmentParmHandler.PROPERTY_INFO_LastSystemConfig,
    EnvironmentParmHandler.PROPERTY_INFO_FileSystems,
    EnvironmentParmHandler.PROPERTY_INFO_CreateDate,
    EnvironmentParmHandler.PROPERTY_INFO_ModifyDate,
    EnvironmentParmHandler.PROPERTY_INFO_Author,
    EnvironmentParmHandler.PROPERTY_INFO_ModifiedBy,
    EnvironmentParmHandler.PROPERTY_INFO_LogProfile,
    EnvironmentParmHandler.PROPERTY_INFO_RepositoryManager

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
