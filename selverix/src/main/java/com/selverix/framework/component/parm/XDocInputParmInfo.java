/*
 * Holds fixed metadata for the XDocInput Parm: a qualified name, an empty description, and a
 * single-entry property list that reuses XDocInputParmHandler's input-buffer PropertyInfo, which
 * the handler exposes through its PARM_INFO instance.
 */
package com.selverix.framework.component.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class XDocInputParmInfo implements IParmInfo
{
	/** Parm name. */ 
	private final static String m_name = "com.selverix.framework.component.parm.XDocInput";

	/** Parm description. */ 
	private final static String m_description = "";

	/** Property list. */ 
	private final static PropertyInfo[] m_properties = 
	{
		XDocInputParmHandler.PROPERTY_INFO_InputBuffer
	};

	public String getDescription() { return m_description; }
	public String getName() { return m_name; }
	/**
	 * Returns the shared static array itself, so every instance and caller sees the same list.
	 */
	public PropertyInfo[] getProperties() { return m_properties; }
}
