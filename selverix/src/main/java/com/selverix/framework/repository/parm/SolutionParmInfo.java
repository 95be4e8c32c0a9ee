/*
 * Describes the Solution parm type to the parm framework with a fixed name, a description and four
 * property descriptors taken from SolutionParmHandler's static fields; that handler's getParmInfo
 * returns its shared PARM_INFO instance of this class.
 */
package com.selverix.framework.repository.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class SolutionParmInfo implements IParmInfo
{
	private static final String m_name = "com.selverix.framework.repository.parm.Solution";
	private static final String m_description = "A parm that maintains local repository metadata.";
	private static final PropertyInfo[] m_properties = 
	{
		SolutionParmHandler.PROPERTY_INFO_RepositoryId,
		SolutionParmHandler.PROPERTY_INFO_SolutionId,
		SolutionParmHandler.PROPERTY_INFO_SolutionName,
		SolutionParmHandler.PROPERTY_INFO_Resources
	};


	public String getDescription()
	{
		return m_description;
	}

	public String getName()
	{
		return m_name;
	}

	/**
	 * Returns the same static array on each call, not a copy, so any change a caller makes to it
	 * is seen by every later caller.
	 */
	public PropertyInfo[] getProperties()
	{
		return m_properties;
	}

}
