package com.selverix.framework.system.parm;

//
//  This parm-info record describes meta data for a parm.   
//
//  It is instantiated during class initialization, so that any 
//  caller of this object has access to the meta data without requiring
//  a runtime version of the parm.
//  
public class SystemLogProfileParmInfo
 implements com.selverix.d2e.parm.IParmInfo
{
  /**
   * This is the parm name without the Handler or Info suffix.
   */
  private final static String m_name        = "com.selverix.framework.system.parm.SystemLogProfile";
  private final static String m_description = "";
    
  /**
   * The order here is the order callers see properties in. getProperties() hands out this same
   * array to every caller.
   */
  private static final com.selverix.d2e.parm.PropertyInfo[] m_properties =
  {
    SystemLogProfileParmHandler.PROPERTY_INFO_Overwrite,
    SystemLogProfileParmHandler.PROPERTY_INFO_LogProfileRef
  };

  public String                       getDescription() { return m_description; }
  public String                       getName()        { return m_name;        }
  public com.selverix.d2e.parm.PropertyInfo[]   getProperties()  { return m_properties;  }
};
