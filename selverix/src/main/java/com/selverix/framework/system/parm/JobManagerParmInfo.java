/*
 * Lists the JobManager object's name, an empty description and the five property descriptors that
 * JobManagerParmHandler defines, so the parameter framework can enumerate that object's settings
 * through IParmInfo.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.PropertyInfo;

/**
 * Class to provide parameter information for the com.selverix.framework.system.parm.JobManager
 * object.
 */
public class JobManagerParmInfo implements com.selverix.d2e.parm.IParmInfo
{
	
	// ==========================================================================
	// ==========================================================================
	private static final String m_name =                    "com.selverix.framework.system.parm.JobManager";
	/**
	 * The description is deliberately empty, so getDescription returns "" and not null.
	 */
	private static final String m_description =             "";
	/**
	 * The array holds the same static descriptor instances that the handler uses, in a fixed
	 * order: MaxConcurrentJobs, CheckQueuedJobs, CheckHeapUsage, JobProfiling,
	 * ExternalQueueManager.
	 */
	private static final PropertyInfo[] m_properties =      {JobManagerParmHandler.PROPERTY_INFO_MaxConcurrentJobs, 
	                                                         JobManagerParmHandler.PROPERTY_INFO_CheckQueuedJobs, 
	                                                         JobManagerParmHandler.PROPERTY_INFO_CheckHeapUsage, 
	                                                         JobManagerParmHandler.PROPERTY_INFO_JobProfiling, 
	                                                         JobManagerParmHandler.PROPERTY_INFO_ExternalQueueManager};
	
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
    // The shared static array itself is returned, so any change a caller makes to its elements is
    // seen by every later caller.
    return m_properties;
  }
}
