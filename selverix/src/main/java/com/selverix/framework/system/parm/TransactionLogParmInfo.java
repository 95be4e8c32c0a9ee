/*
 * Supplies the TransactionLog metadata: a fixed qualified name, an empty description, and the
 * handler's three PropertyInfo constants in the order isActive, root, activateDocPagesSummary.
 * getProperties returns that one shared array, not a copy.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class TransactionLogParmInfo implements IParmInfo {
   private static final String m_name = "com.selverix.framework.system.parm.TransactionLog";
   private static final String m_description = "";
   private static final PropertyInfo[] m_properties = {
      TransactionLogParmHandler.PROPERTY_INFO_IsActive,
      TransactionLogParmHandler.PROPERTY_INFO_Root,
      TransactionLogParmHandler.PROPERTY_INFO_ActivateDocPagesSummary,
   };
   public TransactionLogParmInfo() {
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
