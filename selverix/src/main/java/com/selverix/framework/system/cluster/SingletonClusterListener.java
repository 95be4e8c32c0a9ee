/*
 * Reacts to cluster membership events for singleton services and interrupted transactions. On a
 * view change, the coordinator passes the new address list to the transaction manager. When
 * auto-restart is on, it then resubmits checkpointed transactions or drops those left to EJB
 * fail-over. On a coordinator change, every member obtains each singleton listed in the cluster's
 * service entries. A non-coordinator also restarts its own started singletons, listed or not, in
 * background RunInThread workers. Service entry set and remove events obtain or shut down the
 * matching local service.
 */
package com.selverix.framework.system.cluster;

import com.selverix.framework.GenericMessages;
import com.selverix.framework.component.IServiceComponent;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.system.ISystem;
import com.selverix.framework.system.SelverixClusterSystemV1;
import com.selverix.framework.system.parm.SystemParm;
import com.selverix.framework.system.parm.TransactionManagerParm;
import com.selverix.framework.system.transaction.Transaction;
import com.selverix.framework.system.transaction.TransactionManager;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SingletonClusterListener  extends BaseClusterListener
{
	public SingletonClusterListener(ISystem system, SelverixClusterManager cluster)
	{
		super(system, cluster);
	}

	public void viewChange(List<String> addressList)
	{
			//////////////////////////////////////////////////////////////////////////
			// the coordinator restarts or removes interrupted transactions
			//////////////////////////////////////////////////////////////////////////
		if (m_cluster.isCoordinator())
		{
			TransactionManager trm = m_system.getTransactionManager();
			if (trm != null)
			{
				trm.changeStatusForRestart(addressList);
				if (trm.isEnable() && ((TransactionManagerParm)trm.getComponentParameters()).getAutoRestart())
				{				
					// Each interrupted transaction ends one of three ways. It is deleted when an
					// EJB handles fail-over, or restored from its checkpoint and resubmitted when
					// its data was persisted. Otherwise it is only logged and left in place.
					List ls = trm.getInterruptedTransactions();
					for (int i=0; i<ls.size(); i++)
					{
						Transaction tr = (Transaction)ls.get(i);
						if (tr.getCalledFromEjb())
						{
							trm.deleteTransaction(tr);
							GenericMessages.issueError(m_system.getLogger(), "Transaction # \"" + tr.getId() +  "\"  for job \"" + tr.getJobTicketId() + "\" was removed, because fail-over will be performed by ejb.");
						}
						else
						{
							if (tr.getPersistedData())
							{
								JobTicket jt = tr.restoreFromCheckpoint();
								// The restored ticket is flagged load-balanced, and its
								// transaction record is deleted before the job is submitted to the
								// cluster.
								jt.setLoadBalanced(true);
								trm.deleteTransaction(tr);
								m_cluster.submitJob(jt);
								GenericMessages.issueDebug(m_system.getLogger(), "Transaction # \"" + tr.getId() +  "\"  for job \"" + tr.getJobTicketId() + "\" restarted.");
							}
							else
							{
								GenericMessages.issueError(m_system.getLogger(), "Transaction # \"" + tr.getId() +  "\"  for job \"" + tr.getJobTicketId() + "\" is not re-startable.");
							}
						}
					}
				}				
			}
		}
	}
	
	public void coordinatorChange(String newCoordinator)
	{
		String str = newCoordinator;
		
		// Logs "undefined" whenever the cluster reports no coordinator, even if a name was passed
		// in.
		if (m_cluster.getCoordinator() == null)
			str = "undefined";

		GenericMessages.issueDebug(m_system.getLogger(), "Coordinator: [" + m_cluster.getNodeAlias(str) + "]");
		
		//////////////////////////////////////////////////////////////////////////////
		// making sure that all singleton services have been started on local members
		//////////////////////////////////////////////////////////////////////////////
		Map<String, Serializable> services = m_cluster.getAllServiceEntries();
		for (String configName: services.keySet())
		{
			GenericMessages.issueDebug(m_system.getLogger(), "Cluster Manager found singleton service " + configName + ".");

			// The component stays null when the service was only just obtained, so the restart
			// below applies only to services that already existed locally.
			IServiceComponent component = null;
			boolean existed = true;

			// The config name is lower-cased and its backslashes turned to slashes before the
			// local map lookup, so "Jobs\Daily" is checked as "jobs/daily".
			if (!m_system.obtainAllServices().containsKey(configName.toLowerCase().replace('\\', '/')))
			{
				existed = false;

				// JobScheduler is obtained with the system schedule from the system parameters,
				// while other services need only their name.
				if ("JobScheduler".equals(configName))
					m_system.obtainService("JobScheduler", ((SystemParm)m_system.getComponentParameters()).getSystemSchedule());
				else
					m_system.obtainService(configName);
				
				GenericMessages.issueDebug(m_system.getLogger(), "Cluster Manager obtained new singleton service " + configName + ".");
			}
			else
			{
				component = m_system.obtainService(configName);
				GenericMessages.issueDebug(m_system.getLogger(), "Cluster Manager obtained existing singleton service " + configName + ".");
				if (component.isStarted())
					GenericMessages.issueDebug(m_system.getLogger(), "Existing singleton service " + configName + " in started state.");
			}
			
			////////////////////////////////////////////////////////////////////////////////
			// on a non-coordinator member an already started singleton service is
			// duplicated and gets restarted
			////////////////////////////////////////////////////////////////////////////////
			if (!m_cluster.isCoordinator() && component != null && existed && component.isStarted())
			{
				// the service is shut down in a separate thread
				RunInThread worker = new RunInThread(configName);
				// The shutdown and re-obtain run on a new thread, so this callback does not wait
				// for them.
				Thread thread = new Thread(worker);
				thread.start();
			}

		}

		///////////////////////////////////////////////////////////////////////////
		// Verify if local cluster manager is a member of the services on the list
		// and if it isn't make sure the service has stopped
		///////////////////////////////////////////////////////////////////////////
		if (!m_cluster.isCoordinator())
		{
			// The values of this map are the original service names, and these are what get
			// compared with the cluster entries.
			Map<String, Serializable> allservices = m_system.obtainAllServices();
			for (String configName: allservices.keySet())
			{
				String origName = (String)allservices.get(configName);
				if (!services.containsKey(origName))
				{
					IServiceComponent component = m_system.obtainService(origName);
					// Only started cluster singletons that are missing from the cluster entries
					// are restarted here.
					if (component != null && component.isClusterSingleton() & component.isStarted())
					{
						// the service is shut down in a separate thread
						RunInThread worker = new RunInThread(origName);
						Thread thread = new Thread(worker);
						thread.start();
					}
				}
			}
		}
	}
	
	public void serviceEntryRemoved(String serviceName, Serializable value)
	{
		// The local service is shut down only if it is present under the normalized name, and
		// unknown names are ignored.
		if (m_system.obtainAllServices().containsKey(serviceName.toLowerCase().replace('\\', '/')))
			m_system.shutDownService(serviceName);
	}
	
	public void serviceEntrySet(String serviceName, Serializable value)
	{
		// The service is obtained only when it is absent locally, so a repeated entry-set event
		// does not obtain it again.
		if (!m_system.obtainAllServices().containsKey(serviceName.toLowerCase().replace('\\', '/')))
			m_system.obtainService(serviceName);
	}
	
	/**
	 * Shuts a service down locally and then obtains it again, which leaves it obtained anew rather
	 * than stopped.
	 */
	public class RunInThread implements Runnable
	{
		String m_configName = null;
		
		public RunInThread(String configName)
		{
			m_configName = configName;
		}
		
		public void run()
		{
			GenericMessages.issueDebug(m_system.getLogger(), "Cluster Manager stopping singleton service " + m_configName + ".");
			((SelverixClusterSystemV1)m_system).shutDownLocalService(m_configName);
			if ("JobScheduler".equals(m_configName))
				m_system.obtainService("JobScheduler", ((SystemParm)m_system.getComponentParameters()).getSystemSchedule());
			else
				m_system.obtainService(m_configName);
			GenericMessages.issueDebug(m_system.getLogger(), "Cluster Manager stopped singleton service " + m_configName + ".");			
		}
	}

}
