package com.selverix.framework.system.parm;

//
//  This parm-info record describes meta data for a parm.   
//
//  It is instantiated during class initialization, so that any 
//  caller of this object has access to the meta data without requiring
//  a runtime version of the parm.
//  
public class SystemParmInfo
 implements com.selverix.d2e.parm.IParmInfo
{
  /**
   * This is the parm name without the Handler or Info suffix.
   */
  private final static String m_name        = "com.selverix.framework.system.parm.System";
  private final static String m_description = "";
    
  /**
   * Lists the 17 System properties in the order callers see them. getProperties() hands out this
   * same array to every caller, so changes to it are seen by all.
   */
  private static final com.selverix.d2e.parm.PropertyInfo[] m_properties =
  {
    SystemParmHandler.PROPERTY_INFO_SystemId,
    SystemParmHandler.PROPERTY_INFO_JobVariables,
    SystemParmHandler.PROPERTY_INFO_ThreadPool,
    SystemParmHandler.PROPERTY_INFO_JobManager,
    SystemParmHandler.PROPERTY_INFO_ServiceAutoStart,
    SystemParmHandler.PROPERTY_INFO_LogProfile,
    SystemParmHandler.PROPERTY_INFO_ComponentPoolManager,
    SystemParmHandler.PROPERTY_INFO_JobAuditService,
    SystemParmHandler.PROPERTY_INFO_SystemSchedule,
    SystemParmHandler.PROPERTY_INFO_PersistentStoragePool,
    SystemParmHandler.PROPERTY_INFO_TransactionManager,
    SystemParmHandler.PROPERTY_INFO_ClusterManager,
    SystemParmHandler.PROPERTY_INFO_AuthenticationEngine,
    SystemParmHandler.PROPERTY_INFO_ComponentLookup,
    SystemParmHandler.PROPERTY_INFO_XDocProperties,
    SystemParmHandler.PROPERTY_INFO_DebugConfig,
    SystemParmHandler.PROPERTY_INFO_TransactionLog
  };

  public String                       getDescription() { return m_description; }
  public String                       getName()        { return m_name;        }
  public com.selverix.d2e.parm.PropertyInfo[]   getProperties()  { return m_properties;  }
};
