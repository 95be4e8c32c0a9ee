/*
 * Concrete cluster manager settings class that keeps the job audit settings as a plain reference.
 * The setter stores whatever it receives, null included, and the getter returns it, which stays
 * null until the setter has been called.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.ParmException;

public class ClusterManagerParm extends ClusterManagerParmHandler
{

	ClusterJobAuditParm m_auditParm;
	
	/* (non-Javadoc)
	 * @see com.selverix.framework.system.parm.ClusterManagerParmHandler#setJobAudit(com.selverix.framework.system.parm.ClusterJobAuditParm)
	 */
	public void setJobAudit(ClusterJobAuditParm newElement) throws ParmException
	{
		m_auditParm = newElement;
	}
	
	/* (non-Javadoc)
	 * @see com.selverix.framework.system.parm.ClusterManagerParmHandler#getJobAudit()
	 */
	public ClusterJobAuditParm getJobAudit()
	{
		return m_auditParm;
	}	
	
}
