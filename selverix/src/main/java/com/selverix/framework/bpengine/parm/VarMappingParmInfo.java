/*
 * Fixed description of the VarMapping parameter: its name, a description and the two property
 * infos defined in VarMappingParmHandler, each returned by a getter.
 */
package com.selverix.framework.bpengine.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class VarMappingParmInfo
implements IParmInfo
{
	private static final String m_name = "com.selverix.framework.bpengine.parm.VarMapping";
	private static final String m_description = "Controls what variable to really use in a process.";
	/**
	 * Name comes before NameToUse, the same order the handler declares them.
	 */
	private static final PropertyInfo[] m_properties = new PropertyInfo[]{
			
			com.selverix.framework.bpengine.parm.VarMappingParmHandler.PROPERTY_INFO_Name,
			
			com.selverix.framework.bpengine.parm.VarMappingParmHandler.PROPERTY_INFO_NameToUse,
			
	};


	public String getDescription()
	{
		return m_description;
	}


	public String getName()
	{
		return m_name;
	}


	public PropertyInfo[] getProperties()
	{
		return m_properties;
	}

}
