package com.selverix.framework.system.cluster;

import com.selverix.framework.component.JobTicket;

/**
 * Runs every job on the local system, whatever the job ticket's load-balancing setting.
 */
public class LocalJobSubmitter implements IClusterJobSubmitter {
	/**
	 *  <code>clusterManager</code> The cluster manager reference.
	 */
	private SelverixClusterManager m_clusterManager = null ;

	/**
	 * Sets the cluster manager.
	 */
	public void setClusterManager( SelverixClusterManager manager ) {

		m_clusterManager = manager ;
	}

	/**
	 * Submits the specified job ticket for processing.
	 * @param jt Job ticket to submit.
	 */
	public void submitJob(JobTicket jt) {
		m_clusterManager.getSystem().submitJob( jt ) ;

	}

	/**
	 * Submits the specified job ticket for processing on the local system.
	 * @param jt The job ticket to submit.
	 */
	public void submitJobWithCallBack(JobTicket jt) 
	{
		// Behaves exactly like submitJob, since there is no remote call to wait on.
		submitJob(jt) ;

	}
	

	/**
	 * Gets the local node.
	 * 
	 * @return The system id of the local system
	 */
	public String [] getNodes()
	{
		// Always exactly one element.
		return new String[] { m_clusterManager.getSystem().getSystemId() } ;
	}

}
