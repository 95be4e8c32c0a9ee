/*
 * Routes a job ticket to the node recorded in its FailOverContext in the manager's job ticket
 * (processing) list, and picks and records a node when none is set yet. Load-balanced tickets get
 * the manager's next submit node and others the local address. A ticket bound to another node is
 * sent there by a remote call of submitJob; a RuntimeException from resolving the address or from
 * the call makes it run on the local system instead. Any changed node address is written back to
 * the list. setClusterManager must be called before the other methods.
 */
package com.selverix.framework.system.cluster;

import com.selverix.framework.GenericMessages;
import com.selverix.framework.component.JobTicket;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jgroups.Address;

public class RemoteJobSubmitter implements IClusterJobSubmitter {
	/**
	 *  <code>clusterManager</code> The cluster manager reference.
	 */
	private SelverixClusterManager m_clusterManager = null;

	/**
	 * Sets the cluster manager.
	 */
	public void setClusterManager(SelverixClusterManager manager) {
		m_clusterManager = manager;
	}

	/**
	 * Submits the specified job ticket for processing.
	 * @param jt The job ticket to submit.
	 */
	public void submitJob(JobTicket jt) {

		// get the target node address of the job	
		FailOverContext context = (FailOverContext) m_clusterManager.getJobTicketEntry( jt.getUUID() );
		
		String nodeAddress = null;
		
		boolean isModified = false;
		
		if (context != null)
		{
			nodeAddress = context.getNodeAddress();
			// Only the first submission picks a node; after that the stored address is reused, so
			// the ticket keeps going to the same node until a failed remote call rebinds it here.
			if (nodeAddress == null) 
			{
				if (jt.isLoadBalanced())
				{
					nodeAddress = m_clusterManager.getNextNodeForSubmit(); 
				}else
				{
					nodeAddress = m_clusterManager.getLocalAddress().toString();
				}
				context.setNodeAddress(nodeAddress);
				isModified = true;
			}
			
			String nodeAlias = m_clusterManager.getNodeAlias( nodeAddress );
			// Alias of the local node, used in the log messages whenever the ticket runs here.
			String masterAlias = m_clusterManager.getNodeAlias( m_clusterManager.getLocalAddress().toString() );
			
			// Addresses are compared as strings, the same form convert matches against the member
			// list.
			if (!m_clusterManager.getLocalAddress().toString().equals(nodeAddress)) 
			{ // we need to remote call to the cluster member
				Vector callMembers = new Vector();
				try
				{
					// convert throws a RuntimeException when the stored address is not among the
					// current members, which lands in the catch below and so also falls back to
					// local submission.
					callMembers.add( convert(nodeAddress) );
						// Sends the ticket with Boolean false; submitJobWithCallBack sends true
						// and passes false as the last remoteCall flag.
						m_clusterManager.remoteCall(
							callMembers, "submitJob",
							new Object [] { jt ,new Boolean(false)}, true, true ) ;
						GenericMessages.issueDebug(
							m_clusterManager.getLogger(), 
							"Cluster Manager submitted JobTicket <uuid:"
							+ jt.getUUID() + "> to the node: " + nodeAlias + "." );

				}
				catch (RuntimeException re)
				{
					String msg = "";
					// Only the cause's message is added to the warning, and nothing is added when
					// there is no cause.
					if (re.getCause() != null) {
						msg = re.getCause().getMessage();
					}
					GenericMessages.issueWarning(
							m_clusterManager.getLogger(), 
								"Cluster Manager failed to submit JobTicket <uuid:"
								+ jt.getUUID() + "> to the node: " + nodeAlias
								 + ". " + msg );
					
					// resubmit to local
					nodeAddress = m_clusterManager.getLocalAddress().toString();
					// Rebinding to the local address makes the processing list point here, so a
					// later submit of the same ticket does not try the failed node again.
					context.setNodeAddress(nodeAddress);
					isModified = true;
					
					m_clusterManager.getSystem().submitJob( jt );
					GenericMessages.issueDebug(
						m_clusterManager.getLogger(), 
						"Cluster Manager re-submitted JobTicket <uuid:"
						+ jt.getUUID() + "> to the node: " + masterAlias + "." );

				}
			}else{

				m_clusterManager.getSystem().submitJob( jt );
				GenericMessages.issueDebug(
					m_clusterManager.getLogger(), 
					"Cluster Manager submitted JobTicket <uuid:"
							+ jt.getUUID() + "> to the node: " + masterAlias + "." );

			}
			
			// The list is written only when the node address was chosen or rebound above; a failed
			// write is logged and does not undo the submission already made.
			if (isModified) {
				// place in the processing list with the new node address if it has been changed
				try	{
					m_clusterManager.setJobTicketEntry(jt.getUUID(), context);
					GenericMessages.issueDebug(
						m_clusterManager.getLogger(), 
						"Cluster Manager updated JobTicket <uuid:"
								+ jt.getUUID() + "> in Processing List." );
				} catch ( Exception e )	{
					GenericMessages.issueWarning(
						m_clusterManager.getLogger(), 
							"Cluster Manager failed to update JobTicket <uuid:"
							+ jt.getUUID() + "> in Processing List.", e );
				}
			}
		}else
		{
			// Without a context the ticket is only logged as a warning and is not submitted
			// anywhere.
			GenericMessages.issueWarning(
				m_clusterManager.getLogger(), 
					"Cluster Manager failed to submit JobTicket " + jt.getUUID() 
					+" JobTicket's Context is not found in the Processing List.") ; 

		}
	
	}

	/**
	 * Submits the specified job ticket for processing with a call back.
	 * @param jt The job ticket to submit.
	 */
	public void submitJobWithCallBack(JobTicket jt) 
	{
		// get the target node address of the job	
		FailOverContext context = (FailOverContext) m_clusterManager.getJobTicketEntry( jt.getUUID() );
		
		String nodeAddress = null;
		
		boolean isModified = false;
		
		if (context != null)
		{
			nodeAddress = context.getNodeAddress();
			
			if (nodeAddress == null) 
			{
			    if (jt.isLoadBalanced())
			    {
                    nodeAddress = m_clusterManager.getNextNodeForSubmit(); 
			    }else
			    {
			        nodeAddress = m_clusterManager.getLocalAddress().toString();
			    }
			    context.setNodeAddress(nodeAddress);
			    isModified = true;
			}
			
			String nodeAlias = m_clusterManager.getNodeAlias( nodeAddress );
			
			if (!m_clusterManager.getLocalAddress().toString().equals(nodeAddress)) 
			{ // we need to remote call to the cluster member
				Vector callMembers = new Vector();
				try
				{
					callMembers.add( convert(nodeAddress) );
						// Same routing as submitJob, but with Boolean true for the remote side and
						// false as the final flag; on failure the warning carries the exception
						// itself rather than its cause message.
						m_clusterManager.remoteCall(
							callMembers, "submitJob",
							new Object [] { jt ,new Boolean(true)}, true, false ) ;
						GenericMessages.issueDebug(
							m_clusterManager.getLogger(), 
							"Cluster Manager submitted JobTicket <uuid:"
							+ jt.getUUID() + "> to the node: " + nodeAlias + "." );
				}
				catch (RuntimeException re)
				{
					GenericMessages.issueWarning(
							m_clusterManager.getLogger(), 
								"Cluster Manager failed to submit JobTicket <uuid:"
								+ jt.getUUID() + "> to the node: " + nodeAlias
								 + ".", re );
					
					// resubmit to local
					nodeAddress = m_clusterManager.getLocalAddress().toString();
					context.setNodeAddress(nodeAddress);
					isModified = true;
					
					m_clusterManager.getSystem().submitJob( jt );
					GenericMessages.issueDebug(
						m_clusterManager.getLogger(), 
						"Cluster Manager re-submitted JobTicket <uuid:"
						+ jt.getUUID() + "> to the node: " + nodeAlias + "." );

				}
			}else{

				m_clusterManager.getSystem().submitJob( jt );
				GenericMessages.issueDebug(
					m_clusterManager.getLogger(), 
					"Cluster Manager submitted JobTicket <uuid:"
							+ jt.getUUID() + "> to the node: " + nodeAlias + "." );
			}
			
			if (isModified) {
				// place in the processing list with the new node address if it has been changed
				try	{
					// Unlike submitJob, a successful update is not logged.
					m_clusterManager.setJobTicketEntry(jt.getUUID(), context);
				} catch ( Exception e )	{
					GenericMessages.issueWarning(
						m_clusterManager.getLogger(), 
							"Cluster Manager failed to update JobTicket <uuid:"
							+ jt.getUUID() + "> in Processing List.", e );
				}
			}
		}else{
			GenericMessages.issueWarning(
				m_clusterManager.getLogger(), 
					"Cluster Manager failed to submit JobTicket <uuid:"
					+ jt.getUUID() + "> JobTicket's Context is not found in the Processing List.") ; 
		}
	}
	

	/**
	 * Gets the aliases of all running nodes.
	 * 
	 * @return The aliases of the running nodes in the cluster
	 */
	public String [] getNodes()
	{
		List<String> result = new ArrayList<String>();
        List<ClusterMemberAddress> members = m_clusterManager.getSelverixMemberAdresses() ;

        // Members not marked running are skipped, so fewer aliases than members can come back, and
        // an empty array when none is running.
        for (int i = 0; i < members.size(); i++) 
        {
            if (members.get(i).isRunning()) {

                String nodeAddress = members.get(i).getNodeAlias();
                result.add( nodeAddress );
            }
        }
        return result.toArray( new String [0] ) ;
	}

	/**
	 * Scans the manager's current members for the one whose toString equals the given string; an
	 * address of a node that is no longer a member finds no match and throws.
	 */
	public Address convert(String address){

		Iterator<Address> iterator =  m_clusterManager.getMembers().iterator();
		while( iterator.hasNext() ){
			Address adr = iterator.next();
			if( adr.toString().equals(address)){
				return adr;
			}
		}
		throw new RuntimeException("Illegal node address.");

	}

}
