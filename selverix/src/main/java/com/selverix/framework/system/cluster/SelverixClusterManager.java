/*
 * Runs the node's clustering service. startService reads the node alias, coordinator eligibility,
 * weight and active flags from system properties, builds and starts a ClusterCache over a JGroups
 * channel, and picks a remote or local job submitter and a load balancer. The cache is split into
 * named partitions reached through typed put/get/remove/exists/getAll accessors; the "System"
 * partition maps each member's address string to a ClusterMemberAddress whose running and active
 * flags filter every membership list. Cache callbacks fan out to a copy-on-write array of
 * IClusterListener, and view or System-entry changes run memberViewChange, which recomputes
 * coordinator status. startService must succeed before the partition accessors are used, since
 * they use m_cache unguarded.
 */
package com.selverix.framework.system.cluster;

import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.GenericMessages;
import com.selverix.framework.component.BaseServiceComponent;
import com.selverix.framework.component.IJobTicketListener;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.exceptions.GenericRuntimeException;
import com.selverix.framework.filesystem.AbstractFileSystemFactory;
import com.selverix.framework.filesystem.IRepository;
import com.selverix.framework.filesystem.IResourceObject;
import com.selverix.framework.system.cluster.jas.ClusterJobAudit;
import com.selverix.framework.system.cluster.loadbalancer.DefaultLoadBalancer;
import com.selverix.framework.system.cluster.loadbalancer.DynamicLoadBalancer;
import com.selverix.framework.system.cluster.loadbalancer.ILoadBalancer;
import com.selverix.framework.system.cluster.replication.ClusterCache;
import com.selverix.framework.system.cluster.replication.ClusterCacheMethodFactory;
import com.selverix.framework.system.cluster.replication.IClusterCacheListener;
import com.selverix.framework.system.jas.SelverixJobAuditService;
import com.selverix.framework.system.parm.ClusterManagerParm;
import com.selverix.framework.system.parm.LoadBalancerTypeEnum;
import com.selverix.framework.system.parm.SystemParm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.jgroups.Address;
import org.jgroups.Membership;
import org.jgroups.MergeView;
import org.jgroups.View;
import org.jgroups.blocks.MethodCall;
import org.jgroups.stack.AddressGenerator;
import org.jgroups.util.ExtendedUUID;

/**
 * Tracks two coordinator notions: the cache coordinator, which is whatever the JGroups cache
 * reports, and the node's own coordinator role (m_isCoordinator), which additionally requires
 * eligibility and an active node.
 */
public class SelverixClusterManager extends BaseServiceComponent implements IClusterCacheListener
{
	/**
	 * Property keys read in startService; node.coordinator and node.active default to "true" when
	 * unset, and a non-empty node.alias replaces both the system id and the cache node name.
	 */
	public static final String	NODE_ALIAS = "node.alias";
	public static final String	NODE_COORDINATOR = "node.coordinator";
	public static final String	NODE_COORDINATOR_WEIGHT = "node.coordinator.weight";
	public static final String NODE_ACTIVE = "node.active";
	
	/**
	 * Used as the cluster name only when the system parameters carry an empty system id.
	 */
	public final String CLUSTER_NAME = "Default_Cluster";

	private ClusterCache m_cache;
	private ClusterManagerParm m_parameters;
	private boolean m_isCoordinator;
	/**
	 * Returned by getSyncReplTimeout; nothing in this class changes it from 5000.
	 */
	private long m_rpcTimeout = 5000;
	private IClusterJobSubmitter m_jobSubmitter;
	private ClusterJobAudit m_jobAudit;

	/**
	 * Copy-on-write: writers replace the whole array under m_listenerLock, while dispatch loops
	 * read the field once into a local and iterate that snapshot without locking.
	 */
	private IClusterListener[] m_listenerArray = new IClusterListener[0];
	private final Object m_listenerLock = new Object();
	private ILoadBalancer m_loadBalancer;

	/**
	 * Value of m_cache.isCoordinator() at the last evaluation; memberViewChange compares it with
	 * the current value to detect a change of cache coordinator.
	 */
	private boolean m_isCacheCoordinator;
	private boolean m_canBeCoordinator;
	/**
	 * Parsed from node.coordinator.weight and written as bytes into the local ExtendedUUID under
	 * "weight"; remains 0 when the property is absent.
	 */
	private float m_coordinatorWeight;
	private boolean m_active;
	/**
	 * Set by entrySet when a System entry's active flag flips, and cleared only at the start of
	 * memberViewChange; while set, a plain view change with no departures still triggers listener
	 * notification.
	 */
	private boolean m_activeStatusChanging;
	
	/**
   * Sets the parameters for this component
   * @param po parameter object for this component
   */
	@Override
	public void configureParameters(ParmHandler po)
	{
		super.configureParameters(po);
		// The handler must be a ClusterManagerParm, otherwise the cast throws ClassCastException.
		m_parameters = (ClusterManagerParm)po;
	}
	
	/**
   * Override method from base handler; nothing to initialize
   */
	@Override
	public void initialize()
	{
	}
	
	/**
   * Override method from base handler to specify no tread requirement
   * 
   * @return false since no thread is required
   */
	@Override
	public boolean needsThread()
	{
		return false;
	}

	/**
   * Retrieve and initialize JGroup channel.
   * 
   */
	@Override
	public void startService()
	{
		// Any exception in this block stops a partially built cache and is rethrown as
		// GenericRuntimeException, so the submitter link and setStatus(true) below run only on a
		// complete start.
		try
		{
			//Check if node alias is assigned
			String alias = System.getProperty(NODE_ALIAS);

			//Set Node ID to Node alias
			try
			{
				// The alias becomes the system id before the cache exists; without an alias the id
				// is assigned later from the cluster address.
				if (alias != null && alias.length() > 0)
				{
					m_system.setSystemId(alias);
				}
			}
			catch(IllegalAccessException e)
			{
				GenericMessages.issueError(getLogger(),"Failed to set System ID. ",e);
			}

			if (m_parameters.getEnabled())
			{

				// Obtain and print Coordinator status and weight
				String prop = System.getProperty(NODE_COORDINATOR,"true");
				// Only a case-insensitive "true" enables eligibility; a value such as "yes" or "1"
				// makes the node ineligible.
				if (prop.equalsIgnoreCase("true"))
				{
					m_canBeCoordinator = true;
				}
				else
				{
					m_canBeCoordinator = false;
				}
				// Print Coordinator status
				if (m_canBeCoordinator)
				{
					GenericMessages.issueInfo(getLogger(),"The node is on Coordinator's list. ");

					// Example: node.coordinator.weight=2.5 gives 2.5; "abc" logs a warning and the
					// field keeps its earlier value, 0 on a fresh instance.
					String weight = System.getProperty(NODE_COORDINATOR_WEIGHT);
					if (weight != null)
					{
						try
						{
							m_coordinatorWeight = Float.parseFloat(weight);
						}
						catch(NumberFormatException ex)
						{
							GenericMessages.issueWarning(getLogger(),"Failed to set a weight on coordinator's list. ",ex);
						}
					}
					else
					{
						m_coordinatorWeight = 0;
					}

					GenericMessages.issueInfo(getLogger(),"The weight on coordinator's list is set to " + m_coordinatorWeight + ". ");
				}

				// Obtain Node status
				prop = System.getProperty(NODE_ACTIVE,"true");
				// Parsed the same way as eligibility: anything but case-insensitive "true" starts
				// the node inactive.
				if (prop.equalsIgnoreCase("true"))
				{
					m_active = true;
				}
				else
				{
					m_active = false;
				}
				// Print Node status
				GenericMessages.issueInfo(getLogger(),"Initial node status set to " + ((!m_active)?", inactive.":"active."));

				// Retrieve location of ClusterCache configuration file from the Repository
				IRepository repo = AbstractFileSystemFactory.getFactory().getRepository();
				// The cache configuration path is resolved through the repository; a missing
				// resource aborts the start through the outer catch.
				IResourceObject resource = repo.findResource(m_parameters.getTreeCacheConfig());
				if (resource == null)
				{
					throw new Exception("ClusterCache config file \"" + m_parameters.getTreeCacheConfig() + "\" is not available.");
				}

				String clusterName = ((SystemParm)getSystem().getComponentParameters()).getSystemId();
				// An empty system id in the system parameters falls back to "Default_Cluster" as
				// the group name.
				if (clusterName.length() == 0)
				{
					clusterName = CLUSTER_NAME;
				}

				// Setup the cluster cache and bind with the listener
				m_cache = new ClusterCache(
					clusterName,
					resource.getFullyQualifiedName(),
					m_parameters.getResponseTimeOut(),
					null,
					getSystem(),
					getLogger());

				// Assign custom alias to cluster node
				if (alias != null && alias.length() > 0)
				{
					m_cache.setNodeName(alias);
				}

				// Registration comes before start, so this manager is already a listener when the
				// channel begins delivering callbacks.
				m_cache.addListener(this);

				//Set custom address if the node can be coordinator
				if (m_canBeCoordinator)
				{
					// Only eligible nodes install this generator, so only their addresses carry
					// the "weight" and "active" keys that getCoordinator, entrySet and
					// memberViewChange read back from ExtendedUUID addresses.
					m_cache.getChannel().addAddressGenerator(new AddressGenerator()
					{

						@Override
						public Address generateAddress()
						{

							ExtendedUUID addr = ExtendedUUID.randomUUID();
							
							// Assign weight to the coordinator
							addr.put("weight", Float.toString(m_coordinatorWeight).getBytes());
							// The active flag is captured when the address is generated;
							// setNodeActive later changes only the field and the System entry,
							// while getCoordinator may rewrite this key.
							addr.put("active", Boolean.toString(m_active).getBytes());
							
							return addr;
						}
					});
				}

				// Start cluster channel
				m_cache.start(m_parameters.getResponseTimeOut());

				//Get current coordinator status
				m_isCacheCoordinator = m_cache.isCoordinator();
				//Get custom coordinator status
				if (m_canBeCoordinator && m_active)
				{
					m_isCoordinator = m_cache.isCoordinator();
				}
				else
				{
					m_isCoordinator = false;
				}
				
				try
				{
					//Use Cluster address as Node ID if node alias is not set.
					if (alias == null || alias.length() == 0)
					{
						// Without an alias, the cluster address string becomes the system id,
						// matching the keys used in the System partition.
						m_system.setSystemId(m_cache.getLocalAddress().toString());
					}
				}
				catch(IllegalAccessException e)
				{
					GenericMessages.issueError(getLogger(),"Failed to set System ID. ",e);
				}

				// Assign job submitter
				m_jobSubmitter = new RemoteJobSubmitter();

				// Obtain Job Audit Service in order to retrieve Cluster Job Audit objec to track job moving across the cluster
				SelverixJobAuditService jobAuditService =
					(SelverixJobAuditService)getSystem().obtainService("JobAuditService");
				// Requires a "JobAuditService" of type SelverixJobAuditService to be obtainable,
				// otherwise the cast or call fails and the start aborts.
				m_jobAudit = jobAuditService.getJobAuditAdapter().getClusterJobAudit();

				GenericMessages.issueInfo(getLogger(),"Cluster manager \"" + m_cache.getClusterName() + "\"... started on " + "[" + m_cache.getLocalAddress().toString() + "].");
			}
			else
			{
				// Assign job submitter
				m_jobSubmitter = new LocalJobSubmitter();

				GenericMessages.issueInfo(getLogger(),"Cluster manager is disabled. Local Job Submitter... started.");
			}

			//Initialize Load Balancer
			LoadBalancerTypeEnum type = m_parameters.getLoadBalancer().getLoadBalancerType();
			// Dynamic and custom balancers are chosen only when a cache exists; every other case,
			// including disabled clustering, gets DefaultLoadBalancer.
			if (m_cache != null && type.equals(LoadBalancerTypeEnum.DYNAMIC_WORKLOAD))
			{
				m_loadBalancer = new DynamicLoadBalancer(this);

				GenericMessages.issueInfo(getLogger(),"Cluster manager \"" + m_cache.getClusterName() + "\" initialized " + LoadBalancerTypeEnum.DYNAMIC_WORKLOAD + " Load Balancer.");
			}
			else if (m_cache != null && type.equals(LoadBalancerTypeEnum.CUSTOM))
			{
				String clsName = m_parameters.getLoadBalancer().getLoadBalancerClass();
				if (clsName.length() > 0)
				{
					try
					{
						// The custom balancer must be on the class path with a public no-argument
						// constructor and implement ILoadBalancer; any failure falls back to
						// DefaultLoadBalancer, logged as round robin.
						Class cls = Class.forName(clsName);
						m_loadBalancer = (ILoadBalancer)cls.newInstance();

						GenericMessages.issueInfo(getLogger(),"Cluster manager \"" + m_cache.getClusterName() + "\" initialized custom Load Balancer " + clsName + ".");
					}
					catch(Exception clse)
					{
						GenericMessages.issueWarning(getLogger(),"Cluster manager \"" + m_cache.getClusterName() + "\" failed to initialize custom Load Balancer. Make sure that class " + clsName + "  is on the class path.",clse);

						m_loadBalancer = new DefaultLoadBalancer();

						GenericMessages.issueInfo(getLogger(),"Cluster manager \"" + m_cache.getClusterName() + "\" initialized default " + LoadBalancerTypeEnum.ROUND_ROBIN + " Load Balancer.");
					}
				}
				else
				{
					GenericMessages.issueWarning(getLogger(),"Cluster manager \"" + m_cache.getClusterName() + "\" failed to initialize custom Load Balancer. Parameter loadBalancerClass is not specified.");

					m_loadBalancer = new DefaultLoadBalancer();

					GenericMessages.issueInfo(getLogger(),"Cluster manager \"" + m_cache.getClusterName() + "\" initialized default " + LoadBalancerTypeEnum.ROUND_ROBIN + " Load Balancer.");
				}
			}
			else
			{
				m_loadBalancer = new DefaultLoadBalancer();

				if (m_cache != null)
				{
					GenericMessages.issueInfo(getLogger(),"Cluster manager \"" + m_cache.getClusterName() + "\" initialized default " + LoadBalancerTypeEnum.ROUND_ROBIN + " Load Balancer.");
				}
			}

		}
		catch(Exception ex)
		{
			// Stops the cache if it was created before the failure, so a failed start leaves no
			// joined channel.
			if (m_cache != null)
			{
				m_cache.stop();
			}

			throw new GenericRuntimeException("Cluster manager failed to start.",ex);
		}

		// The submitter receives this manager only after a successful start; setStatus(true) then
		// makes the isStarted-guarded methods operational.
		m_jobSubmitter.setClusterManager(this);

		setStatus(true);
	}

	@Override
	public void stopService()
	{
		// Does the shutdown only when started, but logs the stop message in either case;
		// listeners, coordinator flags and the submitter are reset, so submitJob needs a new
		// startService.
		if (isStarted())
		{
			if (m_cache != null)
			{
				m_cache.stop();
			}

			clearClusterListeners();

			if (m_jobAudit != null)
			{
				m_jobAudit.stop();
			}
			
			m_isCacheCoordinator = false;
			m_isCoordinator = false;
			
			m_jobSubmitter = null;

			setStatus(false);
		}

		GenericMessages.issueInfo(getLogger(),"Cluster manager stopped...");

	}

	/**
	 * Attaches the load balancer to the ticket only when the balancer implements
	 * IJobTicketListener; otherwise the ticket is left unchanged.
	 */
	public void addLoadBalancer(JobTicket jt)
	{
		if (m_loadBalancer instanceof IJobTicketListener)
		{
			jt.addListener((IJobTicketListener)m_loadBalancer);
		}
	}
	
	public float getCoordinatorWeight()
	{
		return m_coordinatorWeight;
	}

	public boolean canBeCoordinator()
	{
		return m_canBeCoordinator;
	}

	public ClusterJobAudit getJobAudit()
	{
		return m_jobAudit;
	}

	public long getSyncReplTimeout()
	{
		return m_rpcTimeout;
	}

	/**
	 * Pushes the current cache coordinator's address string to every registered listener; needs a
	 * started cache.
	 */
	public void synchronizeWithCoordinator()
	{
		IClusterListener[] array = m_listenerArray;
		for(int i = 0;i < array.length;i++)
		{
			array[i].coordinatorChange(m_cache.getCoordinator().toString());
		}
	}

	public boolean isCoordinator()
	{
		return m_isCoordinator;
	}

	/**
	 * Returns the cache coordinator's address string only if that coordinator counts as active,
	 * either by the "active" bytes in its ExtendedUUID or by its System entry. Example: the
	 * address says "false" but the System entry is active, so the bytes are rewritten to "true"
	 * and the string is returned, letting later calls skip the lookup. Returns null when not
	 * started, when the address is not an ExtendedUUID, or when it is inactive.
	 */
	public String getCoordinator()
	{
		String result = null;

		if (isStarted())
		{
			Address addr = m_cache.getCoordinator();
			if (addr instanceof ExtendedUUID)
			{
				boolean active = Boolean.valueOf(new String(((ExtendedUUID)addr).get("active")));
				if (active)
				{
					result = addr.toString();
				}
				else
				{
					ClusterMemberAddress entry = getSystemEntry(addr.toString());
					if (entry != null)
					{
						active = entry.isActive();
						if (active)
						{
							((ExtendedUUID)addr).put("active", Boolean.toString(active).getBytes());
							result = addr.toString();
						}
					}
				}
			}
		}

		return result;	
	}

	/**
	 * Null when the service is not started, which callers that call toString on the result must
	 * account for.
	 */
	public Address getLocalAddress()
	{
		if (isStarted())
		{
			return m_cache.getLocalAddress();
		}

		return null;
	}

	
	public boolean isNodeActive()
	{
		return m_active;
	}

	/**
	 * Refuses the change on the coordinator node and when the local System entry is missing.
	 * m_active is updated before the comparison, so it changes even when the entry already
	 * matches. The entry is replaced with a new ClusterMemberAddress and put back into the cache,
	 * so entrySet sees the old and new active flags and can flag a status change.
	 */
	public void setNodeActive(boolean active)
	{
		if (m_isCoordinator)
		{
			String error = "The change of status to '" + active + "' was rejected. This node is coordinator.";
			GenericMessages.issueError(getLogger(),error);
			throw new SelverixRuntimeException(null,error);
		}

		
		ClusterMemberAddress entry = getSystemEntry(getLocalAddress().toString());
		if (entry == null)
		{
			String error = "The change of status to '" + active + "' was rejected. The Node is not found in system partition.";
			GenericMessages.issueError(getLogger(),error);
			throw new SelverixRuntimeException(null,error);
		}
		m_active = active;
		if (entry.isActive() != m_active)
		{
			entry = new ClusterMemberAddress(
				entry.getNodeAddress(),
				entry.getNodeAlias(),
				entry.isRunning(),
				m_active);
			
			setSystemEntry(getLocalAddress().toString(),entry);
		
			GenericMessages.issueInfo(getLogger(),"The Node status has changed to " + ((m_active)?"active.":"inactive."));
		}
	}

	/**
	 * Keeps cache members, in cache order, whose System entry exists and is running; a member with
	 * no entry is left out.
	 */
	public List<String> getMembersAsStrings()
	{
		List<String> addressList = new ArrayList<String>();

		if (isStarted() && m_cache != null)
		{
			getAllSystemEntries();

			Vector<Address> j_members = m_cache.getMembers();
			for(int i = 0;i < j_members.size();i++)
			{
				String j_address = j_members.get(i).toString();
				ClusterMemberAddress s_address = getSystemEntry(j_address);

				if (s_address != null && s_address.isRunning())
				{
					addressList.add(j_address);
				}
			}
		}

		return addressList;
	}

	/**
	 * Same filter as getMembersAsStrings but returns the Address objects themselves.
	 */
	public List<Address> getMembers()
	{
		List<Address> addressList = new ArrayList<Address>();

		if (isStarted() && m_cache != null)
		{
			Vector<Address> j_members = m_cache.getMembers();
			for(int i = 0;i < j_members.size();i++)
			{
				Address j_address = j_members.get(i);
				ClusterMemberAddress s_address = getSystemEntry(j_address.toString());

				if (s_address != null && s_address.isRunning())
				{
					addressList.add(j_address);
				}
			}
		}

		return addressList;
	}

	/**
	 * Adds the active flag to the running filter; this list is what getNextNodeForSubmit hands to
	 * the load balancer.
	 */
	public List<String> getActiveMembers()
	{
		List<String> addressList = new ArrayList<String>();

		if (isStarted() && m_cache != null)
		{
			getAllSystemEntries();

			Vector<Address> j_members = m_cache.getMembers();
			for(int i = 0;i < j_members.size();i++)
			{
				String j_address = j_members.get(i).toString();
				ClusterMemberAddress s_address = getSystemEntry(j_address);
			
				if (s_address != null && s_address.isRunning() && s_address.isActive())
				{
					addressList.add(j_address);
				}
			}
		}

		return addressList;
	}

	/**
	 * Example: an unknown address "n1" returns "n1"; a known one returns its entry's alias, which
	 * may be null or empty.
	 */
	public String getNodeAlias(String address)
	{
		ClusterMemberAddress s_address = getSystemEntry(address);
		if (s_address != null)
		{
			return s_address.getNodeAlias();
		}
		
		return address;
	}
	
	/**
	 * Includes every member that has a System entry, whether running or not; members without an
	 * entry are skipped.
	 */
	public List<ClusterMemberAddress> getSelverixMemberAdresses()
	{
		List<ClusterMemberAddress> addressList = new ArrayList<ClusterMemberAddress>();

		if (isStarted() && m_cache != null)
		{
			Vector<Address> j_members = m_cache.getMembers();
			for(int i = 0;i < j_members.size();i++)
			{
				String j_address = j_members.get(i).toString();
				ClusterMemberAddress s_address = getSystemEntry(j_address);

				if (s_address != null)
				{
					addressList.add(s_address);
				}
			}
		}

		return addressList;
	}

	/**
	 * Lists running nodes by alias when one is set, otherwise by address. When not started,
	 * clustering is disabled, or no node is running, returns a single element holding this node's
	 * system id, so the result is never empty.
	 */
	public String[] getNodes()
	{
		String[] addressList = null;

		if (isStarted() && m_cache != null)
		{
			List<String> runList = new ArrayList<String>();

			Iterator<ClusterMemberAddress> iter = getSelverixMemberAdresses().iterator();
			while(iter.hasNext())
			{
				ClusterMemberAddress j_address = iter.next();
				if (j_address.isRunning())
				{
					// Report alias of the node instead of address if the alias is assigned to the node. 
					if (j_address.getNodeAlias() != null && j_address.getNodeAlias().length() > 0)
					{
						runList.add(j_address.getNodeAlias());
					}
					else
					{
						runList.add(j_address.getNodeAddress().toString());
					} 
				}
			}
			
			if (runList.size() > 0)
			{
				addressList = runList.toArray(new String[0]);
			}
		}

		if (addressList == null)
		{
			addressList = new String[] {m_system.getSystemId()};
		}

		return addressList;
	}
	
	/**
	 * An empty vector when not started, so callers can iterate without a null check.
	 */
	public Vector<Address> getMemberAdresses()
	{
		if (isStarted() && m_cache != null)
		{
			return m_cache.getMembers();
		}

		return new Vector<Address>();
	}

	/**
	 * Each accessor family binds to one fixed partition name; the same strings are matched in
	 * entrySet and entryRemoved to pick the listener callback.
	 */
	public void setServiceEntry(String name, Serializable value)
	{
		m_cache.put("Services",name,value);
	}

	public void removeServiceEntry(String name)
	{
		m_cache.remove("Services",name);
	}

	public Serializable getServiceEntry(String name)
	{
		return m_cache.get("Services",name);
	}

	/**
	 * Only this exists check is guarded by isStarted; the other accessors need m_cache to be set.
	 */
	public boolean isServiceEntryExists(String name)
	{
		if (isStarted())
		{
			return m_cache.exists("Services",name);
		}

		return false;
	}

	/**
	 * Copies the partition into a new HashMap, so changes to the result do not reach the cache;
	 * returns null rather than an empty map when the partition is absent.
	 */
	public Map<String, Serializable> getAllServiceEntries()
	{
		Map<String, Serializable> ret = null;
		Map map = m_cache.getPartition("Services");
		if (map != null)
		{
			ret = new HashMap<String, Serializable>(map.size());
			ret.putAll(map);
		}

		return ret;
	}

	public void setCrmEntry(String name, Serializable value)
	{
		m_cache.put("CRM",name,value);
	}

	public void removeCrmEntry(String name)
	{
		m_cache.remove("CRM",name);
	}

	public Serializable getCrmEntry(String name)
	{
		return m_cache.get("CRM",name);
	}

	public boolean isCrmEntryExists(String name)
	{
		return m_cache.exists("CRM",name);
	}

	public Map<String, Serializable> getAllCrmEntries()
	{
		Map<String, Serializable> ret = null;
		Map map = m_cache.getPartition("CRM");
		if (map != null)
		{
			ret = new HashMap<String, Serializable>(map.size());
			ret.putAll(map);
		}

		return ret;
	}

	public void setRepositoryEntry(String name, Serializable value)
	{
		m_cache.put("Repository",name,value);
	}

	public void removeRepositoryEntry(String name)
	{
		m_cache.remove("Repository",name);
	}

	public Serializable getRepositoryEntry(String name)
	{
		return m_cache.get("Repository",name);
	}

	public boolean isRepositoryEntryExists(String name)
	{
		return m_cache.exists("Repository",name);
	}

	public Map<String, Serializable> getAllRepositoryEntries()
	{
		Map<String, Serializable> ret = null;
		Map map = m_cache.getPartition("Repository");
		if (map != null)
		{
			ret = new HashMap<String, Serializable>(map.size());
			ret.putAll(map);
		}

		return ret;
	}

	public void setJobTicketEntry(String name, Serializable value)
	{
		m_cache.put("Processing_Jobs",name,value);
	}

	public void removeJobTicketEntry(String name)
	{
		m_cache.remove("Processing_Jobs",name);
	}

	public Serializable getJobTicketEntry(String name)
	{
		return m_cache.get("Processing_Jobs",name);
	}

	public boolean isJobTicketEntryExists(String name)
	{
		return m_cache.exists("Processing_Jobs",name);
	}

	public Map<String, Serializable> getAllJobTicketEntries()
	{
		Map<String, Serializable> ret = null;
		Map map = m_cache.getPartition("Processing_Jobs");
		if (map != null)
		{
			ret = new HashMap<String, Serializable>(map.size());
			ret.putAll(map);
		}

		return ret;
	}

	public void setAuthenticationEntry(String name, Serializable value)
	{
		m_cache.put("Athentication",name,value);
	}

	public void removeAuthenticationEntry(String name)
	{
		m_cache.remove("Athentication",name);
	}

	/**
	 * Clears the whole partition; contentsCleared turns this into authenticationContentCleared for
	 * each listener.
	 */
	public void clearAuthenticationContent()
	{
		m_cache.clear("Athentication");
	}

	public Serializable getAuthenticationEntry(String name)
	{
		return m_cache.get("Athentication",name);
	}

	public boolean isAuthenticationEntryExists(String name)
	{
		return m_cache.exists("Athentication",name);
	}

	public Map<String, Serializable> getAllAuthenticationEntries()
	{
		Map<String, Serializable> ret = null;
		
		Map map = m_cache.getPartition("Athentication");
		if (map != null)
		{
			ret = new HashMap<String, Serializable>(map.size());
			ret.putAll(map);
		}

		return ret;
	}

	public void setUserEntry(String name, Serializable value)
	{
		m_cache.put("User",name,value);
	}

	public void removeUserEntry(String name)
	{
		m_cache.remove("User",name);
	}

	public Serializable getUserEntry(String name)
	{
		return m_cache.get("User",name);
	}

	public boolean isUserEntryExists(String name)
	{
		return m_cache.exists("User",name);
	}

	public Map<String, Serializable> getAllUserEntries()
	{
		Map<String, Serializable> ret = null;
		Map map = m_cache.getPartition("User");
		if (map != null)
		{
			ret = new HashMap<String, Serializable>(map.size());
			ret.putAll(map);
		}

		return ret;
	}

	/**
	 * The System partition is keyed by an Address's toString and holds ClusterMemberAddress
	 * values, which every membership filter in this class consults.
	 */
	public void setSystemEntry(String name, ClusterMemberAddress value)
	{
		m_cache.put("System",name,value);
	}

	public void removeSystemEntry(String name)
	{
		m_cache.remove("System",name);
	}

	public ClusterMemberAddress getSystemEntry(String name)
	{
		return (ClusterMemberAddress)m_cache.get("System",name);
	}

	public boolean isSystemEntryExists(String name)
	{
		return m_cache.exists("System",name);
	}

	/**
	 * Returns a copy keyed by address string, or null when the partition is absent.
	 */
	public Map<String, ClusterMemberAddress> getAllSystemEntries()
	{
		HashMap<String, ClusterMemberAddress> ret = null;
		Map map = m_cache.getPartition("System");
		if (map != null)
		{
			ret = new HashMap<String, ClusterMemberAddress>(map.size());
			ret.putAll(map);
		}

		return ret;
	}

	/**
	 * Delegates to the submitter chosen in startService: remote when clustering is enabled, local
	 * otherwise.
	 */
	public void submitJob(JobTicket jt)
	{
		m_jobSubmitter.submitJob(jt);
	}

	public void submitJob(JobTicket jt, boolean callback)
	{
		if(callback)
		{
			m_jobSubmitter.submitJobWithCallBack(jt);
		}
		else
		{
			m_jobSubmitter.submitJob(jt);
		}
	}

	/**
	 * Builds the candidate array from running, active members; when none qualify the balancer
	 * receives an empty array and decides the outcome.
	 */
	public String getNextNodeForSubmit()
	{
		List<String> clusterNodeList =  getActiveMembers();
		String[] clusterNodes = clusterNodeList.toArray(new String[0]);

		GenericMessages.issueDebug(getLogger(),"Nodes available for Load Balancer " + clusterNodeList.toString());

		return m_loadBalancer.getNextNode(clusterNodes);
	}

	/**
	 * Defaults to a synchronous call that excludes this node and targets only the current cache
	 * coordinator.
	 */
	public Object remoteCall(String methodName, Object[] methodArgs)
	{
		return remoteCall(methodName, methodArgs, true, true);
	}

	public Object remoteCall(String methodName, Object[] methodArgs, boolean synchronous, boolean exclude_self)
	{
		Vector<Address> members = new Vector<Address>();
		members.add(m_cache.getCoordinator());

		return remoteCall(members, methodName, methodArgs, synchronous, exclude_self);
	}

	/**
	 * Returns null without calling anything when not started. Only the first response counts: an
	 * Exception is rethrown as is, any other Throwable is wrapped, and both surface as
	 * GenericRuntimeException naming the method. Example: responses [IllegalStateException, "ok"]
	 * throw; an empty or null list returns null.
	 */
	public Object remoteCall(Vector members, String methodName, Object[] methodArgs, boolean synchronous, boolean exclude_self)
	{
		Object response = null;
		List<Object> responses = new ArrayList<Object>();

		if (isStarted())
		{
			try
			{
				// Method ids select the remote handler: 7 status change, 6 job submit, 5 generic cluster call
				MethodCall wrapper = null;
				if (methodName.equals("statusHasChanged"))
				{
					wrapper = new MethodCall(ClusterCacheMethodFactory.SUBMIT_AND_LISTEN, new Object[] { methodName, methodArgs });
				}
				else if (methodName.equals("submitJob"))
				{
					wrapper = new MethodCall(ClusterCacheMethodFactory.SUBMIT, new Object[] { methodName, methodArgs });
				}
				else
				{
					wrapper = new MethodCall(ClusterCacheMethodFactory.ISYSTEM, new Object[] { methodName, methodArgs });
				}

				responses = m_cache.remoteCall(members, wrapper, synchronous, exclude_self);

				if(responses != null && responses.size() > 0)
				{
					response = responses.get(0);

					if (response instanceof Exception)
					{
						throw (Exception) response;
					}
					else if (response instanceof Throwable)
					{
						throw new Exception(((Throwable) response).getMessage(), (Throwable) response);
					}
				}
			}
			catch(Exception e)
			{
				throw new GenericRuntimeException(
					"Remote method call [" + methodName + "] was discarded.",e);
			}
		}
		return response;
	}

	/**
	 * Ignored for null or before start; a listener already present by equals is not added twice.
	 */
	public void addClusterListener(IClusterListener listener)
	{
		if (listener != null && isStarted())
		{
			synchronized (m_listenerLock)
			{
				if (!Arrays.asList(m_listenerArray).contains(listener))
				{
					IClusterListener[] dest = new IClusterListener[m_listenerArray.length + 1];
					System.arraycopy(m_listenerArray, 0, dest, 0, m_listenerArray.length);
					dest[m_listenerArray.length] = listener;
					m_listenerArray = dest;
				}
			}
		}
	}

	/**
	 * Matches by identity, removing every identical occurrence, and replaces the array only when
	 * something was removed.
	 */
	public void removeClusterListener(IClusterListener listener)
	{
		if (listener != null)
		{
			synchronized (m_listenerLock)
			{
				List temp = new ArrayList();
				for(int i = 0;i < m_listenerArray.length;i++)
				{
					if (listener != m_listenerArray[i])
					{
						temp.add(m_listenerArray[i]);
					}
				}
				if (temp.size() < m_listenerArray.length)
				{
					m_listenerArray = (IClusterListener[])temp.toArray(new IClusterListener[0]);
				}
			}
		}
	}

	public void clearClusterListeners()
	{
		synchronized (m_listenerLock)
		{
			m_listenerArray = new IClusterListener[0];
		}
	}

	/**
	 * Only a cleared "Athentication" partition is forwarded; clearing any other partition produces
	 * no callback.
	 */
	@Override
	public void contentsCleared(String partition)
	{
		IClusterListener[] array = m_listenerArray;
		for(int i = 0;i < array.length;i++)
		{
			if ("Athentication".equals(partition))
			{
				array[i].authenticationContentCleared();
			}
		}
	}

	/**
	 * Bulk sets are not forwarded to listeners.
	 */
	@Override
	public void contentsSet(String partition, Map<Serializable, Serializable> new_entries)
	{}

	/**
	 * Dispatches by partition to each listener. After the loop, removing a running System entry
	 * triggers one member-leave recomputation; a non-running or null value does not.
	 */
	@Override
	public void entryRemoved(String partition, Serializable key, Serializable value)
	{
		IClusterListener[] array = m_listenerArray;
		for(int i = 0;i < array.length;i++)
		{
			if (partition.equals("Services"))
			{
				array[i].serviceEntryRemoved((String)key, value);
			}
			else if (partition.equals("CRM"))
			{
				array[i].crmEntryRemoved((String)key, value);
			}
			else if (partition.equals("Repository"))
			{
				array[i].repositoryEntryRemoved((String)key, value);
			}
			else if (partition.equals("Processing_Jobs"))
			{
				array[i].jobTicketEntryRemoved((String)key, value);
			}
			else if (partition.equals("Athentication"))
			{
				array[i].authenticationEntryRemoved((String)key, value);
			}
			else if (partition.equals("User"))
			{
				array[i].userEntryRemoved((String)key, value);
			}
		}
		if (partition.equals("System") && value != null)
		{
			if (((ClusterMemberAddress)value).isRunning())
			{
				// Handle member leave view
				memberViewChange((String)key, (ClusterMemberAddress)value, true);
			}
		}
	}

	/**
	 * Dispatches by partition to each listener, then handles running System entries. If the active
	 * flag differs from the old value, a status change is flagged. While flagged, the
	 * recomputation is deferred: if the cache coordinator is inactive and this node is the cache
	 * coordinator, the cache is asked for a new view, whose handler then calls memberViewChange.
	 * Since the flag is cleared only in memberViewChange, later System updates keep taking this
	 * branch until a view change runs it.
	 */
	@Override
	public void entrySet(String partition, Serializable key, Serializable value, Serializable oldValue)
	{
		IClusterListener[] array = m_listenerArray;
		for(int i = 0;i < array.length;i++)
		{
			if (partition.equals("Services"))
			{
				array[i].serviceEntrySet((String)key, value);
			}
			else if (partition.equals("CRM"))
			{
				array[i].crmEntrySet((String)key, value);
			}
			else if (partition.equals("Repository"))
			{
				array[i].repositoryEntrySet((String)key, value);
			}
			else if (partition.equals("Processing_Jobs"))
			{
				array[i].jobTicketEntrySet((String)key, value);
			}
			else if (partition.equals("Athentication"))
			{
				array[i].authenticationEntrySet((String)key, value);
			}
			else if (partition.equals("User"))
			{
				array[i].userEntrySet((String)key, value);
			}
		}
		if (partition.equals("System") && value != null)
		{
			if (((ClusterMemberAddress)value).isRunning())
			{
				// Handle member join view
				GenericMessages.issueDebug(getLogger(),"System partition updated. " + ((ClusterMemberAddress)value).toString());
				
				if (oldValue != null && ((ClusterMemberAddress)oldValue).isActive() != ((ClusterMemberAddress)value).isActive())
				{
					// Assign View change for the status change.
					m_activeStatusChanging = true;
				}
				
				if (m_activeStatusChanging)
				{
					//Get current coordinator
					Address coord = m_cache.getCoordinator();
					
					boolean active = false;
					if (coord instanceof ExtendedUUID)
					{
						// Get active status from coordinator UUID
						active = Boolean.valueOf(new String(((ExtendedUUID)coord).get("active")));
					}
					
					if (!active && m_cache.isCoordinator())
					{
						// The coordinator is inactive and this node is the cache coordinator, so change the view.
						m_cache.changeView();
					}
				}
				else
				{
					memberViewChange((String)key, (ClusterMemberAddress)value, false);
				}
			}
		}
	}

	/**
	 * Only spawns the handler; the handler thread takes this same monitor, so it waits for any
	 * running memberViewChange or earlier view handling to finish.
	 */
	@Override
	public synchronized void viewChange(View view, Vector<Address> joined_mbrs, Vector<Address> left_mbrs)
	{
		GenericMessages.issueDebug(getLogger(),"ClusterManager is accepting new view: " + view.toString());
			
		ViewHandler handler = new ViewHandler(view, joined_mbrs, left_mbrs);
		
		handler.start();
	}

	/**
	 * Applies one view on its own thread while holding the manager's monitor, so view updates and
	 * memberViewChange do not interleave.
	 */
	class ViewHandler extends Thread
	{
		View view;
		Vector<Address> joined_mbrs;
		Vector<Address> left_mbrs;
		
		private ViewHandler(View view, Vector<Address> joined_mbrs, Vector<Address> left_mbrs)
		{
			this.view = view;
			this.joined_mbrs = joined_mbrs;
			this.left_mbrs = left_mbrs;
		}
		
		@Override
		public void run()
		{
			synchronized(SelverixClusterManager.this)
			{
				// After a merge, the node refetches cache state from each subgroup coordinator
				// other than itself, then recomputes membership.
				if(view instanceof MergeView)
				{
					Address coordinator = view.getMembers().get(0);
							
					Address local_addr = m_cache.getLocalAddress();
					
					Membership subCoordinators = new Membership();
					
					// With view id -1, a node that is not first takes the first member; the first
					// member takes the first member of the second subgroup, which needs at least
					// two subgroups.
					if (((MergeView)view).getViewId().getId() == -1)
					{
						if (!local_addr.equals(coordinator))
						{
							subCoordinators.add(coordinator);
						}
						else
						{
							subCoordinators.add(((MergeView)view).getSubgroups().get(1).getMembers().get(0));
						}
					}
					else
					{
						// Otherwise the first member of the merged view and the first member of
						// each non-empty subgroup are collected.
						subCoordinators.add(coordinator);
								
						List<View> subgroups = ((MergeView)view).getSubgroups();
					
						for(int i = 0;i < subgroups.size();i++)
						{
							View subview = subgroups.get(i);
							List<Address> members = subview.getMembers();
							
							if (members.size() > 0)
							{
								subCoordinators.add(members.get(0));
							}
						}
					}
					
					Iterator<Address> iter = subCoordinators.getMembers().iterator();
					while(iter.hasNext())
					{
						Address coord = iter.next();
						
						if (!local_addr.equals(coord))
						{
							try {
								GenericMessages.issueDebug(getLogger(),"Node acquires cluster cache state from <" + coord.toString() + ">.");
								// A failed state transfer is logged at debug level and the loop
								// moves on to the next coordinator.
								m_cache.restart(coord);
							}
							catch (Exception e)
							{
								GenericMessages.issueDebug(getLogger(),"Node failed to acquire cluster cache state from <" + coord.toString() + ">.",e);
							}
						}
					}
						
					// Notify listeners about the merged view.
					memberViewChange(null, null, false);
				}
				else
				{
					// For a plain view, System entries of departed members are removed here.
					// Listeners are notified of a removal only if an entry was actually removed,
					// or of a change if a status change is pending; joins are reported when their
					// System entry is set, through entrySet.
					boolean deleted = false;
					
					for(int i = 0;i < left_mbrs.size();i++)
					{
						String j_address = left_mbrs.get(i).toString();
						if (isSystemEntryExists(j_address))
						{
							Serializable removed = m_cache._remove("System",j_address,false);
							if (removed != null)
							{
								deleted = true;
							}
						}
					}
							
					if (deleted)
					{
						memberViewChange(null, null, true);
					}
					else if (m_activeStatusChanging)
					{
						memberViewChange(null, null, false);
					}
				}
			}
		}
	}

	/**
	 * Recomputes coordinator flags and notifies listeners. Returns early, without clearing
	 * anything but the status flag, when no cache member has a System entry.
	 */
	public synchronized void memberViewChange(String nodeAddress, ClusterMemberAddress memberAddress, boolean nodeRemoved)
	{
		m_activeStatusChanging = false;
		
		List<ClusterMemberAddress> members = getSelverixMemberAdresses();

		if (members.size() == 0)
		{
			return;
		}

		boolean newCoordinator = false;
		boolean oldCacheCoordinator = m_isCacheCoordinator;
		boolean oldCoordinator = m_isCoordinator;
		
		// Example: not cache coordinator before, now it is, eligible but inactive:
		// m_isCacheCoordinator becomes true, m_isCoordinator false, and newCoordinator true. An
		// inactive node that stays cache coordinator takes neither branch, so nothing changes.
		if (m_cache.isCoordinator() && (!oldCacheCoordinator || (oldCacheCoordinator && m_active)))
		{
			newCoordinator = true;

			m_isCacheCoordinator = true;
			if (m_canBeCoordinator && m_active)
			{
				m_isCoordinator = true;
			}
			else
			{
				m_isCoordinator = false;
			}
		}
		else if (!m_cache.isCoordinator() && oldCacheCoordinator)
		{
			newCoordinator = true;

			m_isCacheCoordinator = false;
			m_isCoordinator = false;
		}

		// Builds one log message listing each member with its weight, taken from ExtendedUUID
		// addresses only, and its active flag.
		String ls = System.getProperty("line.separator","\n");
		StringBuffer sb = new StringBuffer("ClusterManager view:");
		for(int i = 0;i < members.size();i++)
		{
			Address adr = members.get(i).getNodeAddress();

			sb.append(ls);

			String j_address = adr.toString();
			sb.append(" Node: [").append(j_address);
			if (adr instanceof org.jgroups.util.ExtendedUUID)
			{
				String weight = new String(((ExtendedUUID)adr).get("weight"));
				sb.append(", weight=" + weight);
			}

			sb.append(", active=" + members.get(i).isActive());

			sb.append("]");
			
		}

		// Gaining the coordinator role gets its own log line, while losing it is appended to the
		// view message.
		if (!oldCoordinator && m_isCoordinator)
		{
			GenericMessages.issueInfo(getLogger(),"Node acquired Coordinator status.");
		}
		else if (oldCoordinator && !m_isCoordinator)
		{
			sb.append(ls).append(" Node lost Coordinator status.");
		}

		GenericMessages.issueInfo(getLogger(),sb.toString());
		
		// Each listener gets the running member list, recomputed per listener, plus the removal
		// flag; on a coordinator change it also gets the cache coordinator's address, not the
		// active-filtered value from getCoordinator.
		IClusterListener[] array = m_listenerArray;
		for(int i = 0;i < array.length;i++)
		{
			array[i].viewChange(getMembersAsStrings(),nodeRemoved);

			if (newCoordinator)
			{
				String coordinator = m_cache.getCoordinator().toString();

				array[i].coordinatorChange(coordinator);
			}
		}
	}
}
