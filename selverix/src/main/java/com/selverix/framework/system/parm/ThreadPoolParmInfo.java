/*
 * Static metadata for the thread-pool parameters: a fixed name, an empty description, and the
 * three descriptors owned by ThreadPoolParmHandler.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Metadata describing the ThreadPool parameters.
 */
public class ThreadPoolParmInfo implements IParmInfo {

	private final static String m_name = "com.selverix.framework.system.parm.ThreadPool";

	private final static String m_description = "";

	final private static PropertyInfo[] m_properties = {
			ThreadPoolParmHandler.PROPERTY_INFO_MinThreads,
			ThreadPoolParmHandler.PROPERTY_INFO_MaxThreads,
			ThreadPoolParmHandler.PROPERTY_INFO_KeepAliveTime,
	};

	/**
	 * Get the human readable description for the associated class.
	 */
	public String getDescription(){
		return m_description;
	}

	public String getName(){
		return m_name;
	}

	/**
	 * Returns the shared array itself rather than a copy.
	 */
	public PropertyInfo[] getProperties(){
		return m_properties;
	}

}
