/*
 * When a job ticket finishes and carries a remote invocation method, a member that is not the
 * coordinator forwards the ticket to the cluster by calling statusHasChanged remotely through the
 * cluster manager. Success is logged at debug level and any failure at error level.
 */
package com.selverix.framework.system.cluster;

import com.selverix.framework.GenericMessages;
import com.selverix.framework.component.IJobTicketListener;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.system.ISystem;
import com.selverix.framework.system.SelverixSystemFactory;

/**
 * this class defines the listener used to participate in the status change of
 * JobTicket going through load-balancer.
 * 
 */
public class RemoteJobTicketListener implements IJobTicketListener 
{
	private SelverixClusterManager m_cluster;
	
	public RemoteJobTicketListener(SelverixClusterManager cluster)
	{
		m_cluster = cluster;
	}

	/**
	 * Looks up the cluster manager as the system's ClusterManager service instead of taking it as
	 * an argument.
	 */
	public RemoteJobTicketListener()
	{
		ISystem sys = SelverixSystemFactory.getSystem();
		m_cluster = (SelverixClusterManager)sys.obtainService("ClusterManager");
	}

	public void statusHasChanged(JobTicket jt)
	{
		if (jt.isJobDone() && jt.getRemoteInvocationMethod() != null)
		{
			try
			{
				// The coordinator never forwards, and a null cluster manager skips the call
				// without logging anything.
				if (m_cluster != null && !m_cluster.isCoordinator())
				{
					Object[] parms = new Object[1];
					parms[0] = jt;
					
					m_cluster.remoteCall("statusHasChanged", parms, true, true);
					GenericMessages.issueDebug(m_cluster.getLogger(), "Job <" + jt.getJobTicketId() + "> called statusHasChanged for JobTicket " + jt.getUUID() + ".");
				}				
			}
			catch (Exception e)
			{
				GenericMessages.issueError(m_cluster.getLogger(), "Job <" + jt.getJobTicketId() + "> failed to call statusHasChanged for JobTicket " + jt.getUUID() + ".", e);
			}
		}
	}

}
