/*
 * Describes the transaction-manager parameter set: a fixed name, an empty description, and the
 * five PropertyInfo constants from TransactionManagerParmHandler in the order that class declares
 * them.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class TransactionManagerParmInfo
    implements IParmInfo
{
  private final static String m_name =
      "com.selverix.framework.system.parm.TransactionManager";

  private final static String m_description = "";

  private final static PropertyInfo[] m_properties =
      new PropertyInfo[] {
      TransactionManagerParmHandler.PROPERTY_INFO_PersistMode,
      TransactionManagerParmHandler.PROPERTY_INFO_PersistData,
      TransactionManagerParmHandler.PROPERTY_INFO_AutoRestart,
      TransactionManagerParmHandler.PROPERTY_INFO_PersistentStorageName,
      TransactionManagerParmHandler.PROPERTY_INFO_DeleteOnCompletion,
  };

  public String getDescription() {
      return m_description;
  }

  public String getName() {
      return m_name;
  }



  /**
   * Returns the static array itself, so writing into it changes the list for every caller.
   */
  public PropertyInfo[] getProperties() {
      return m_properties;
  }
}
