package com.selverix.framework.bpengine.routers.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.framework.bpengine.parm.BPConditionParmHandler;

/**
 * Description of the parm.
 * 
 */
public class RouterParmInfo implements IParmInfo {

	/** full specified name of class that implements parm */
	private static final String m_name = "com.selverix.framework.bpengine.routers.parm.Router";
	
	/** single-string description */
	private static final String m_description = "Specifies a condition.";

	/** Array of PropertyInfo instances describing the property of the parm object. */
	private static final PropertyInfo[] m_properties;
	
	static {
		// Describes the Router parm. These two list properties follow the inherited properties.
		PropertyInfo[] props = {
			RouterParmHandler.PROPERTY_INFO_Function,
			RouterParmHandler.PROPERTY_INFO_JobVar,
		};

		PropertyInfo[] otherInfo = BPConditionParmHandler.PARM_INFO.getProperties();

		// Example: with 3 inherited properties the array has 5 entries. Entries 0-2 are inherited,
		// 3 is Function and 4 is JobVar.
		m_properties =  new PropertyInfo[props.length + otherInfo.length];
		System.arraycopy(otherInfo, 0, m_properties, 0, otherInfo.length);
		System.arraycopy(props, 0, m_properties, otherInfo.length, props.length);
	}
	
	/* (non-javadoc)
	 * @see com.selverix.d2e.parm.IParmInfo#getDescription()
	 */
	public String getDescription() {
		return m_description;
	}

	/* (non-javadoc)
	 * @see com.selverix.d2e.parm.IParmInfo#getName()
	 */
	public String getName() {
		return m_name;
	}

	/* (non-javadoc)
	 * @see com.selverix.d2e.parm.IParmInfo#getProperties()
	 */
	public PropertyInfo[] getProperties() {
		// The shared static array is returned itself, so a caller writing into it changes it for
		// every caller.
		return m_properties;
	}
}
