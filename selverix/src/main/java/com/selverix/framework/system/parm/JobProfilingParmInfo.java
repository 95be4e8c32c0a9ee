/*
 * Lists the JobProfiling object's name, an empty description and the four property descriptors
 * that JobProfilingParmHandler defines, so the parameter framework can enumerate its settings
 * through IParmInfo. JobProfilingParmHandler.PARM_INFO holds the single instance that the handler
 * returns.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.PropertyInfo;

/**
 * Class to provide parameter information for the com.selverix.framework.system.parm.JobProfiling
 * object.
 */
public class JobProfilingParmInfo implements com.selverix.d2e.parm.IParmInfo
{
	
	// ==========================================================================
	// ==========================================================================
	private static final String m_name =                    "com.selverix.framework.system.parm.JobProfiling";
	/**
	 * The description is deliberately empty, so getDescription returns "" and not null.
	 */
	private static final String m_description =             "";
	/**
	 * The array shares the handler's static descriptor instances, in the same order the handler
	 * reads and writes them: Enabled, JobCount, LogStatistics, SleepInterval.
	 */
	private static final PropertyInfo[] m_properties =      {JobProfilingParmHandler.PROPERTY_INFO_Enabled, 
	                                                         JobProfilingParmHandler.PROPERTY_INFO_JobCount, 
	                                                         JobProfilingParmHandler.PROPERTY_INFO_LogStatistics, 
	                                                         JobProfilingParmHandler.PROPERTY_INFO_SleepInterval};
	
	// ==========================================================================
	// ==========================================================================
	public String getDescription()
	{
		return m_description;
	}
	
	// ==========================================================================
	// ==========================================================================
	public String getName()
	{
		return m_name;
	}

  // ==========================================================================
  // ==========================================================================
  public PropertyInfo[] getProperties()
  {
    // The static array itself is returned, so any change a caller makes to its elements affects
    // every caller.
    return m_properties;
  }
}
