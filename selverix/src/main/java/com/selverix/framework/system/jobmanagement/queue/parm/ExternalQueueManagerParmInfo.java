/*
 * Describes the ExternalQueueManager parm by its qualified name and an empty description. Its
 * property list holds the handler's three static descriptors, in this order: queue path, external
 * queue, consumption profile.
 */
package com.selverix.framework.system.jobmanagement.queue.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
* Used for Parm Configuration.
* <p>
* <b>Parm Name ... ExternalQueueManager</b>
*/
public class ExternalQueueManagerParmInfo
implements IParmInfo {

	private final static String m_name = "com.selverix.framework.system.jobmanagement.queue.parm.ExternalQueueManager";
	private final static String m_description = "";
	private final static PropertyInfo m_properties[] = {
		ExternalQueueManagerParmHandler.PROPERTY_INFO_QueuePath,
		ExternalQueueManagerParmHandler.PROPERTY_INFO_ExternalQueue,
		ExternalQueueManagerParmHandler.PROPERTY_INFO_ConsumptionProfile
	};
	
	public String getName() {
		return m_name;
	}
	
	public String getDescription() {
		return m_description;
	}
	
	@Override
	public PropertyInfo[] getProperties() {
		// Returns the same array every time, not a copy, so a caller who changes an entry changes
		// it for all callers.
		return m_properties;
	}

}
