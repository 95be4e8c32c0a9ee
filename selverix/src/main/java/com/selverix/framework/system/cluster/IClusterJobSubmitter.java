package com.selverix.framework.system.cluster;

import com.selverix.framework.component.JobTicket;

/**
 * setClusterManager must be called before the other methods. LocalJobSubmitter and
 * RemoteJobSubmitter both dereference the manager without checking it.
 */
public interface IClusterJobSubmitter {
	/**
	 * Sets the cluster manager.
	 * @param manager The cluster manager.
	 */
	public void setClusterManager(SelverixClusterManager manager);
	
	/**
	 * Submits the specified job ticket for processing.
	 * @param jt The job ticket to submit.
	 */
	public void submitJob(JobTicket jt);
	
	/**
	 * Submits the specified job ticket for processing with a call back.
	 * @param jt The job ticket to submit.
	 */
	public void submitJobWithCallBack(JobTicket jt);
	
	/**
	 * Gets the nodes of the cluster.
	 * 
	 * @return The nodes in the cluster
	 */
	public String[] getNodes();
}
