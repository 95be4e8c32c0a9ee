/*
 * Keeps named partitions, each a concurrent map of serializable keys to values, and replicates
 * changes to them across a JGroups cluster. The public put, putAll, clear and remove either apply
 * a change locally through the matching underscore method or, once the view has more than one
 * member, multicast a MethodCall so that every member runs that underscore method; in that case
 * the local copy changes only when the call also reaches this member. Listeners are told of each
 * applied change. A joining member receives a copy of the partitions through getState and
 * setState. viewAccepted tracks the member list, decides whether changes are multicast, and may
 * recast a view as a MergeView before notifying listeners. Job tickets received through _submit
 * are queued for JobSubmitterThread, which hands them to the system on its own thread; start must
 * run before the channel is used, and stop ends the thread and closes the channel.
 */
package com.selverix.framework.system.cluster.replication;

import com.selverix.framework.GenericMessages;
import com.selverix.framework.component.IComponentObserver;
import com.selverix.framework.component.IJobTicketListener;
import com.selverix.framework.component.IServiceComponent;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.system.ISystem;
import com.selverix.framework.system.SystemStatus;
import com.selverix.framework.system.cluster.ClusterMembershipPolicy;
import com.selverix.framework.system.cluster.RemoteJobTicketListener;
import com.selverix.framework.system.exceptions.ClusterRuntimeException;
import com.selverix.framework.system.scheduler.IScheduler;
import com.selverix.framework.util.message.ISelverixLogger;

import java.io.InputStream;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jgroups.Address;
import org.jgroups.JChannel;
import org.jgroups.MergeView;
import org.jgroups.Message;
import org.jgroups.Receiver;
import org.jgroups.View;
import org.jgroups.ViewId;
import org.jgroups.blocks.MethodCall;
import org.jgroups.blocks.MethodLookup;
import org.jgroups.blocks.RequestOptions;
import org.jgroups.blocks.ResponseMode;
import org.jgroups.blocks.RpcDispatcher;
import org.jgroups.protocols.pbcast.GMS;
import org.jgroups.util.ExtendedUUID;
import org.jgroups.util.Rsp;
import org.jgroups.util.RspList;
import org.jgroups.util.Util;

/**
 * This class implements the replication cache with a number of partitions.
 *
 * It uses the JGroups implementation to manage the membership policy and provide multicasting
 * support.
 *
 */
public class ClusterCache implements Receiver
	{
	private static final long				serialVersionUID			= -1616381816229939214L;
	/** Used to cache queued jobs */
	public static final String				PROCESSING_JOB_PARTITION	= "Processing_Jobs";
	public static final String				SERVICES_PARTITION			= "Services";
	public static final String				CRM_PARTITION				= "CRM";
	public static final String				AUTHENTICATION_PARTITION	= "Athentication";
	public static final String				USER_PARTITION				= "User";
	public static final String				SYSTEM_PARTITION			= "System";
	public static final String				REPOSITORY_PARTITION		= "Repository";

	/**
	 * Used when the constructor receives a null partition array; each name becomes an empty
	 * ConcurrentHashMap.
	 */
	public static final String[]			DEFAULT_PARTITIONS			= {	PROCESSING_JOB_PARTITION,
																				SERVICES_PARTITION, CRM_PARTITION, AUTHENTICATION_PARTITION,
																				USER_PARTITION,
																				SYSTEM_PARTITION, REPOSITORY_PARTITION };

	/**
	 * Created in the private constructor and set to null by stop, after which getChannel and
	 * getLocalAddress return null.
	 */
	private JChannel						m_channel;
	protected RpcDispatcher					m_rpcDispatcher				= null;
	private String							m_clusterName				= null;
	/**
	 * Copy-on-write, so the notification loops iterate a snapshot while listeners are added or
	 * removed from other threads.
	 */
	private final Set<IClusterCacheListener>	m_listeners					= new CopyOnWriteArraySet<IClusterCacheListener>();
	/**
	 * Mirrors the last accepted view; index 0 is treated as the coordinator.
	 */
	private final Vector<Address>			m_members					= new Vector<Address>();
	/**
	 * Recomputed on every view: true when there is more than one member, which routes changes
	 * through multicast instead of the local underscore methods.
	 */
	private boolean							m_sendMessage				= false;
	/**
	 * Partition name to partition map, fixed at construction. Unknown names make put, putAll,
	 * clear and remove throw, while get, exists and getKeys return null, false or an empty list.
	 */
	protected ConcurrentHashMap<String, Map>		m_clusterCache				= new ConcurrentHashMap<String, Map>();
	/**
	 * viewAccepted sends ordinary view notifications only while this is true.
	 */
	private boolean							m_stateSet					= false;
	/**
	 * Replaced by setResponseTimeout, which the public constructor always calls.
	 */
	private RequestOptions					m_requestOptions			= RequestOptions.SYNC();
	/**
	 * Milliseconds; also bounds the connect wait and the state fetch in restart.
	 */
	protected long							m_responseTimeout			= 10000;
	protected ISelverixLogger					m_logger					= null;
	protected ISystem						m_system					= null;
	/**
	 * Created by the public constructor but run only from start, on a thread created there.
	 */
	protected JobSubmitterThread m_jobSubmitterThread;

	/**
	 * A null array selects DEFAULT_PARTITIONS, null names are skipped, and a repeated name yields
	 * a single map. The channel is built from the JGroups properties string but is not connected
	 * until start. This instance is given to the dispatcher as listener and as the object on which
	 * remote calls run, and short method ids are resolved through ClusterCacheMethodFactory.
	 */
	private ClusterCache( String clustername, String properties, String[] partitions ) throws Exception
		{
		m_clusterName = clustername;
		String[] parts = partitions;
		if( parts == null )
		{
			parts = DEFAULT_PARTITIONS;
		}

		for( String partitionName : parts )
		{
			if( partitionName != null )
			{
				//Create hash map for each partition name
				m_clusterCache.put( partitionName, new ConcurrentHashMap<Serializable, Serializable>() );
			}
		}
		
		m_channel = new JChannel( properties );
		m_rpcDispatcher = new RpcDispatcher( m_channel, this, this, this );
		m_rpcDispatcher.setMethodLookup( new MethodLookup()
								{
								public Method findMethod( short id )
									{
									return ClusterCacheMethodFactory.get( id );
									}
								} );

		}

	/**
	 * The timeout is applied before any call can use the request options; the submitter is created
	 * here but runs only after start.
	 */
	public ClusterCache( String clustername, String properties, long responseTimeout, String[] partitions, ISystem system,
					ISelverixLogger logger ) throws Exception
		{
		this( clustername, properties, partitions );
		setResponseTimeout( responseTimeout );
		m_system = system;
		m_logger = logger;
		
		m_jobSubmitterThread = new JobSubmitterThread();
		}

	/**
	 * Sets the logical name that JGroups shows for this member's address.
	 */
	public void setNodeName( String name )
		{
		m_channel.setName( name );
		}

	public long getResponseTimeout()
		{
		return m_responseTimeout;
		}

	/**
	 * GET_ALL makes each replicated change wait for replies from all members, for up to
	 * responseTimeout milliseconds.
	 */
	public void setResponseTimeout( long responseTimeout )
		{
		m_responseTimeout = responseTimeout;
		m_requestOptions = new RequestOptions( ResponseMode.GET_ALL, m_responseTimeout );
		}

	/**
	 * Starts the job submitter thread, joins the cluster and waits for the state.
	 */
	public final void start( long stateTimeout ) throws Exception
		{
		// The submitter runs before the channel connects, so job tickets arriving right after the
		// join can be queued.
		Thread thread = new Thread( m_jobSubmitterThread );
		thread.start();

		// With delta views off, every view carries the full member list, which viewAccepted copies
		// into m_members.
		GMS gms = (GMS)m_channel.getProtocolStack().findProtocol( GMS.class );
		gms.setValue( "use_delta_views", false );
		
		// Connect and get state from the coordinator, which is done in channel.connect()
		m_stateSet = true;
		m_stateSet = false;
		// Joins the cluster and, with a null target, fetches the coordinator's state, blocking for
		// up to stateTimeout. Views delivered during this call see m_stateSet false, so only
		// viewAccepted's coordinator branch can notify listeners then.
		m_channel.connect( m_clusterName, null, stateTimeout );
		// From here on, viewAccepted notifies listeners of later views.
		m_stateSet = true;
		}

	/**
	 * Clears the queued jobs and fetches the state again from the given member.
	 */
	public final void restart( Address addr ) throws Exception
		{
		// Clear queued up JobTickets from the local node
		Iterator it = m_clusterCache.entrySet().iterator();
		// Logged before clearing, so the log shows what the processing-job partition held.
		debug( "current state " + printState( m_clusterCache ) );
		// Only the processing-job partition is emptied, and directly, so no listener hears of it.
		// Other partitions keep their entries, because setState merges the fetched state through
		// _putAll rather than replacing it.
		while( it.hasNext() )
			{
			Map.Entry entry = (Map.Entry)it.next();
			if( PROCESSING_JOB_PARTITION.equals( entry.getKey() ) )
				{
				Map partition = (Map)entry.getValue();
				partition.clear();
				}
			}

		// Get state from the given member
		m_stateSet = false;
		try
			{
			// a view of the join is handled while start() is still connecting the channel, and
			// the state can only be fetched once it is connected
			long end = System.currentTimeMillis() + m_responseTimeout;
			// Polls every 10 ms until the channel has finished connecting or m_responseTimeout has
			// elapsed; after that the state request is made either way.
			while( m_channel.isConnecting() && System.currentTimeMillis() < end )
				Thread.sleep( 10 );
			// The state arrives through setState; on any failure the cache is stopped and the
			// exception is rethrown, leaving m_stateSet false.
			m_channel.getState( addr, m_responseTimeout );
			debug( "state was retrieved successfully, waiting for setState()" );
			}
		catch( Exception ex )
			{
			stop();
			throw ex;
			}

		m_stateSet = true;
		}

	/**
	 * Returns the current coordinator of the group. The coordinator is the first member of the
	 * group
	 * 
	 * @return Address representing the coordinator. It may be null when the channel is not
	 *         operational
	 */
	public Address getCoordinator()
		{
		// Null until the first view has been accepted.
		return m_members.size() > 0 ? m_members.get( 0 ) : null;
		}

	/**
	 * Returns the local address of the channel.
	 * 
	 * @return Address of the local member, or null if the channel is closed.
	 */
	public Address getLocalAddress()
		{
		return m_channel != null ? m_channel.getAddress() : null;
		}

	public String getClusterName()
		{
		return m_clusterName;
		}

	/**
	 * Returns the underlying JChannel instance or null if this cache has been stopped
	 * 
	 * @return JChannel
	 */
	public JChannel getChannel()
		{
		return m_channel;
		}

	public boolean isCoordinator()
		{
		Address adr = getCoordinator();
		// Compares the printed forms of the addresses rather than the Address objects.
		return adr == null ? false : adr.toString().equals( getLocalAddress().toString() );
		}

	/**
	 * @return Vector of members
	 */
	public Vector<Address> getMembers()
		{
		// Returns the live vector; viewAccepted replaces its contents while holding the vector's
		// lock.
		return m_members;
		}

	public RpcDispatcher getRpcDispatcher()
		{
		return m_rpcDispatcher;
		}

	/**
	 * Adds a listener to be called when state changes.
	 * 
	 * @param listener
	 */
	public void addListener( IClusterCacheListener listener )
		{
		if( listener != null )
			m_listeners.add( listener );
		}

	/**
	 * Removes a listener.
	 * 
	 * @param listener
	 */
	public void removeListener( IClusterCacheListener listener )
		{
		if( listener != null )
			m_listeners.remove( listener );
		}

	/**
	 * Stops the job submitter thread and closes the dispatcher and the channel
	 */
	public void stop()
		{
		// The submitter is stopped first so that no queued ticket is run once the dispatcher and
		// channel are closed. Each field is set to null, so a second call does nothing.
		if( m_jobSubmitterThread != null )
		{
			m_jobSubmitterThread.stop();
		}
		m_jobSubmitterThread = null;
		
		if( m_rpcDispatcher != null )
			{
			m_rpcDispatcher.stop();
			m_rpcDispatcher = null;
			}

		if( m_channel != null )
			{
			m_channel.close();
			m_channel = null;
			}
		}

	/** Returns a value associated with the specified key including partition */
	public Serializable get( String partitionType, Serializable key )
		{
		// Reads only the local copy; an unknown partition or a missing key both give null.
		Serializable value = null;
		Map partition = m_clusterCache.get( partitionType );
		if( partition != null )
			value = (Serializable)partition.get( key );
		return value;
		}

	/** Returns true or false if the entry exists */
	public boolean exists( String partitionType, Serializable key )
		{
		boolean result = false;
		Map partition = m_clusterCache.get( partitionType );
		if( partition != null )
			result = partition.containsKey( key );

		return result;
		}

	public Map<Serializable, Serializable> getPartition( String partitionType )
		{
		// Returns the live map; writing to it directly is neither replicated nor reported to
		// listeners.
		return m_clusterCache.get( partitionType );
		}

	public String[] getPartitions()
		{
		// Names come in the map's key-set order, not the construction order.
		return m_clusterCache.keySet().toArray( new String[0] );
		}

	public List<Serializable> getKeys( String partitionType )
		{
		// A snapshot copy of the keys, so later changes to the partition do not affect the
		// returned list.
		List<Serializable> result = new ArrayList<Serializable>();
		Map<Serializable, Map> partition = m_clusterCache.get( partitionType );
		if( partition != null )
			{
			for( Serializable key : partition.keySet() )
				{
				result.add( key );
				}
			}

		return result;
		}

	/**
	 * Inserts a key and value into the hashtable. If the table previously contained this key then
	 * the new value replaces the old
	 * 
	 * @param key
	 * @param value
	 * @return Old value associated with key, or null
	 */
	public Serializable put( String partitionType, Serializable key, Serializable value )
		{
		// prev_val is read locally before the multicast, and in cluster mode it is what put
		// returns. Example: key k holds "a", two members, put k "b" returns "a" after the call;
		// the results of _put on each member are not used. In single-member mode _put's own return
		// is passed back.
		Map partition = m_clusterCache.get( partitionType );
		if( partition != null )
			{
			Serializable prev_val = (Serializable)partition.get( key );
			if( m_sendMessage )
				{
				try
					{
					MethodCall call = new MethodCall( ClusterCacheMethodFactory.PUT, new Object[] { partitionType, key, value } );
					// A null target list addresses every member of the view; failures come back
					// wrapped in a RuntimeException.
					m_rpcDispatcher.callRemoteMethods( null, call, m_requestOptions );
					}
				catch( Exception e )
					{
					throw new RuntimeException( "put(" + partitionType + " , " + key + ", " + value + ") failed", e );
					}
				}
			else
				return _put( partitionType, key, value );

			return prev_val;
			}
		else
			throw new RuntimeException( "Partition cache (" + partitionType + ") does not exist" );
		}

	public void putAll( String partitionType, Map<Serializable, Serializable> m )
		{
		// In cluster mode the map itself is sent as a call argument, so the map and its entries
		// must be serializable.
		if( m_clusterCache.containsKey( partitionType ) )
			{
			if( m_sendMessage )
				{
				try
					{
					MethodCall call = new MethodCall( ClusterCacheMethodFactory.PUT_ALL, new Object[] { partitionType, m } );
					m_rpcDispatcher.callRemoteMethods( null, call, m_requestOptions );
					}
				catch( Throwable t )
					{
					throw new RuntimeException( "putAll(" + partitionType + ") failed", t );
					}
				}
			else
				_putAll( partitionType, m );
			}
		else
			throw new RuntimeException( "Partition cache (" + partitionType + ") does not exist" );
		}

	public void clear( String partitionType )
		{
		if( m_clusterCache.containsKey( partitionType ) )
			{
			// The extra dispatcher check means that after stop a clear falls back to the local
			// _clear.
			if( m_sendMessage && m_rpcDispatcher != null )
				{
				try
					{
					MethodCall call = new MethodCall( ClusterCacheMethodFactory.CLEAR, new Object[] { partitionType } );
					m_rpcDispatcher.callRemoteMethods( null, call, m_requestOptions );
					}
				catch( Exception e )
					{
					throw new RuntimeException( "Clear(" + partitionType + ") failed", e );
					}
				}
			else
				_clear( partitionType );
			}
		else
			throw new RuntimeException( "Partition cache (" + partitionType + ") does not exist" );
		}

	public Serializable remove( String partitionType, Serializable key )
		{
		Map partition = m_clusterCache.get( partitionType );
		if( partition != null )
			{
			// As in put, the returned value is the local one read before the multicast, not the
			// result of the remote removals.
			Serializable ret_val = (Serializable)partition.get( key );
			if( m_sendMessage )
				{
				try
					{
					MethodCall call = new MethodCall( ClusterCacheMethodFactory.REMOVE, new Object[] { partitionType, key } );
					m_rpcDispatcher.callRemoteMethods( null, call, m_requestOptions );
					}
				catch( Exception e )
					{
					throw new RuntimeException( "Remove(" + partitionType + ", " + key + ") failed", e );
					}
				}
			else
				return _remove( partitionType, key );

			return ret_val;
			}
		else
			throw new RuntimeException( "Partition cache (" + partitionType + ") does not exist" );
		}

	/**
	 * Internal method to put a key and value into the hash table.
	 * 
	 * @param partitionType
	 * @param key
	 * @param value
	 */
	public Serializable _put( String partitionType, Serializable key, Serializable value )
		{
		// Runs on every member for a multicast put. An unknown partition gives null without
		// notifying anyone; listeners get both the new value and the old one, which may be null.
		Serializable oldValue = null;
		Map partition = m_clusterCache.get( partitionType );
		if( partition != null )
			{
			oldValue = (Serializable)partition.put( key, value );
			for( IClusterCacheListener listener : m_listeners )
				listener.entrySet( partitionType, key, value, oldValue );
			}
		return oldValue;
		}

	/** Used only internally to update the hashmap */
	public void _putAll( String partitionType, Map<Serializable, Serializable> map )
		{
		// Entries are copied one at a time, so concurrent readers can see a partly applied map.
		// Listeners are told once, with the whole map, and only when it has entries. setState uses
		// this too, so state for a partition not created locally is dropped.
		if( map == null )
			return;

		Map partition = m_clusterCache.get( partitionType );
		if( partition != null )
			{
			for( Iterator it = map.entrySet().iterator(); it.hasNext(); )
				{
				Map.Entry entry = (Map.Entry)it.next();
				partition.put( entry.getKey(), entry.getValue() );
				}
			if( !map.isEmpty() )
				for( IClusterCacheListener listener : m_listeners )
					listener.contentsSet( partitionType, map );
			}
		}

	public void _clear( String partitionType )
		{
		Map partition = m_clusterCache.get( partitionType );
		if( partition != null )
			{
			partition.clear();
			for( IClusterCacheListener listener : m_listeners )
				listener.contentsCleared( partitionType );
			}
		}

	/**
	 * Internal method to remove a resource from the hash table.
	 * 
	 * @param partitionType
	 * @param key
	 */
	public Serializable _remove( String partitionType, Serializable key, boolean notify )
		{
		// Listeners hear of the removal only when notify is true and the key was present.
		Serializable retval = null;
		Map partition = m_clusterCache.get( partitionType );
		if( partition != null )
			{
			retval = (Serializable)partition.remove( key );
			if( retval != null && notify )
				for( IClusterCacheListener listener : m_listeners )
					listener.entryRemoved( partitionType, key, retval );
			}
		return retval;
		}

	public Serializable _remove( String partitionType, Serializable key )
		{
		return _remove( partitionType, key, true );
		}

	/**
	 * Runs a remote request as a call on m_system via reflection. Parameter types are the runtime
	 * classes of the arguments, with Boolean mapped to primitive boolean: args {"x", Boolean.TRUE}
	 * look for a method taking (String, boolean). Other wrappers stay boxed, and getDeclaredMethod
	 * finds only methods declared on ISystem itself, or else on IScheduler. Any Throwable,
	 * including one raised by a null argument, is returned as the result rather than thrown.
	 */
	public Object _callISystem( String methodName, Object[] methodArgs )
		{
		Object ret = null;
		try
			{
			Class[] typeClasses = new Class[methodArgs.length];
			for( int i = 0; i < typeClasses.length; i++ )
				{
				if( methodArgs[i].getClass().equals( Boolean.class ) )
					typeClasses[i] = boolean.class;
				else
					typeClasses[i] = methodArgs[i].getClass();
				}
			try
				{
				Method method = ISystem.class.getDeclaredMethod( methodName, typeClasses );
				ret = method.invoke( m_system, methodArgs );
				}
			catch( NoSuchMethodException nm )
				{
				Method method = IScheduler.class.getDeclaredMethod( methodName, typeClasses );
				ret = method.invoke( m_system, methodArgs );
				}
			}
		catch( Throwable t )
			{
			ret = t;
			}
		return ret;
		}

	public Object _submitAndListen( String methodName, Object[] methodArgs )
		{
		Object ret = null;
		try
			{
			// The first argument must be a JobTicket; its remote invocation method names the
			// service component to call.
			String componentName = ((JobTicket)methodArgs[0]).getRemoteInvocationMethod();
			Class[] typeClasses = new Class[] { methodArgs[0].getClass() };

			// The method must be declared on the component's concrete class and take exactly one
			// parameter of the ticket's runtime class. The service is obtained once to find the
			// class and again to invoke on.
			Method method = m_system.obtainService( componentName, null, null, null, null, false, false ).getClass()
							.getDeclaredMethod( methodName, typeClasses );
			ret = method.invoke( m_system.obtainService( componentName ), methodArgs );
			}
		catch( Throwable t )
			{
			ret = t;
			}
		return ret;
		}

	/**
	 * Returns null once the ticket is queued, not once it has run; a system that has not started
	 * yields a ClusterRuntimeException as the return value. Arguments must be a JobTicket followed
	 * by a Boolean, as JobSubmitterThread reads them.
	 */
	public Object _submit( String methodName, Object[] methodArgs )
		{
		Object ret = null;
		try
			{
			checkSystemState();
			m_jobSubmitterThread.submit( methodArgs );

			if( m_logger != null )
				{
				JobTicket jt = (JobTicket)methodArgs[0];
				GenericMessages.issueInfo( m_logger, "Cluster Manager received JobTicket <uuid:" + jt.getUUID() + "> for execution from the service " + jt.getRemoteInvocationMethod() + " running on master node." );
				}
			}
		catch( Throwable t )
			{
			ret = t;
			t.printStackTrace();
			}

		return ret;
		}

	/**
	 * Plain messages are ignored; replication travels as RpcDispatcher calls.
	 */
	public void receive( Message msg )
		{
		}

	/** Get a serialized copy of the state (a hashmap). */
	public byte[] getState()
		{
		// Serializes a copy of the outer and partition maps; the keys and values themselves are
		// shared with the live maps. On failure it returns null instead of throwing.
		byte[] result = null;

		try
			{
			ConcurrentHashMap copy = cloneHashMap( m_clusterCache );
			result = Util.objectToByteBuffer( copy );
			}
		catch( Throwable ex )
			{
			ex.printStackTrace();
			debug( "State marshalling failed. " + ex );
			}

		return result;
		}

	/** Set the state. Only ConcurrentHashMap types should be assigned to this */
	public void setState( byte[] new_state )
		{
		try
			{
			// Merges rather than replaces: each received partition is added through _putAll, local
			// keys missing from the state stay, and listeners get contentsSet.
			ConcurrentHashMap<Serializable, Serializable> new_copy = (ConcurrentHashMap)Util.objectFromByteBuffer( new_state );
			if( new_copy != null ) // avoid overwriting with null
				{
				for( Iterator it = new_copy.entrySet().iterator(); it.hasNext(); )
					{
					Map.Entry entry = (Map.Entry)it.next();
					String key = (String)entry.getKey();
					_putAll( key, (Map)entry.getValue() );
					}
				}

			debug( "received " + printState( new_copy ) );
			debug( "new state " + printState( m_clusterCache ) );
			}
		catch( Throwable ex )
			{
			ex.printStackTrace();
			throw new RuntimeException( "State marshalling failed. ", ex );
			}
		}

	/**
	 * MembershipListener interface
	 * 
	 * @see org.jgroups.MembershipListener#viewAccepted(org.jgroups.View)
	 */
	public void viewAccepted( View new_view )
		{
		List<Address> new_mbrs = new_view.getMembers();
		// Copied before m_members is overwritten, so joined and left members are worked out
		// against the previous view.
		List<Address> old_mbrs = new ArrayList<Address>( m_members );

		// The first member of the new view is taken as the coordinator, compared by printed
		// address.
		Address adr = new_mbrs.size() > 0 ? new_mbrs.get( 0 ) : null;
		boolean coordinator = adr == null ? false : adr.toString().equals( getLocalAddress().toString() );

		debug( "New view accepted: " + new_view.toString() + "; stateSet=" + m_stateSet + "; coordinator=" + coordinator );

		if( new_mbrs != null )
			{
			synchronized( m_members )
				{
				m_members.clear();
				m_members.addAll( new_mbrs );
				}

			if( m_stateSet )
				{
				// Example: old view [A,B,C] with A a plain address, new view [X,A,B,C] with X an
				// ExtendedUUID, and this node B. Listeners receive a MergeView with subgroups [X]
				// and [A,B,C], joined [X] and left empty. The synthetic views use id -1 and this
				// node as creator.
				if( !coordinator && !(new_view instanceof MergeView) && old_mbrs.size() > 0 && !(old_mbrs.get( 0 ) instanceof ExtendedUUID) && new_mbrs.get( 0 ) instanceof ExtendedUUID
								&& new_mbrs.contains( old_mbrs.get( 0 ) ) )
					{
					// The coordinator changed to an ExtendedUUID member that was already in
					// the old view: report the change as a MergeView of the new coordinator
					// and the old members
					List<View> subgroups = new ArrayList<View>();

					List<Address> m1 = new ArrayList<Address>();
					m1.add( new_mbrs.get( 0 ) );
					View v1 = new View( new ViewId( getLocalAddress(), -1 ), m1 );

					subgroups.add( v1 );

					List<Address> m2 = new ArrayList<Address>( old_mbrs );
					View v2 = new View( new ViewId( getLocalAddress(), -1 ), m2 );

					subgroups.add( v2 );

					new_view = new MergeView( new ViewId( getLocalAddress(), -1 ), new_mbrs, subgroups );
					}

				sendViewChangeNotifications( new_view, new_mbrs, old_mbrs );
				}
			/**
			 * State not yet set and we are the coordinator of a view with several members
			 * while we knew no members before: report it as a MergeView of ourselves and the
			 * other members.
			 */
			else if( coordinator && !(new_view instanceof MergeView) && new_mbrs.size() > 1 && old_mbrs.size() == 0 )
				{
				List<View> subgroups = new ArrayList<View>();

				List<Address> m1 = new ArrayList<Address>();
				m1.add( new_mbrs.get( 0 ) );
				View v1 = new View( new ViewId( getLocalAddress(), -1 ), m1 );

				subgroups.add( v1 );

				List<Address> m2 = new ArrayList<Address>( new_mbrs );
				m2.remove( 0 );
				View v2 = new View( new ViewId( getLocalAddress(), -1 ), m2 );

				subgroups.add( v2 );

				new_view = new MergeView( new ViewId( getLocalAddress(), -1 ), new_mbrs, subgroups );
				sendViewChangeNotifications( new_view, new_mbrs, m1 );
				}
			}

		// Decides whether put, putAll, clear and remove multicast; a lone member only changes its
		// local maps.
		m_sendMessage = m_members.size() > 1;
		}

	/**
	 * Suspicions, block and unblock need no action here; membership changes are handled only when
	 * a view arrives.
	 */
	public void suspect( Address suspected_mbr )
		{
		}

	public void block()
		{
		}

	/**
	 * Call view change on each listener.
	 */
	void sendViewChangeNotifications( View view, List<Address> new_mbrs, List<Address> old_mbrs )
		{
		// Nothing is computed without listeners or with a null list.
		if( m_listeners.isEmpty() || old_mbrs == null || new_mbrs == null )
			{
			debug( "No listeners for notifcation." );
			return;
			}

		// 1. Compute set of members that joined: all that are in new, but not in old == added
		Vector<Address> joined = new Vector<Address>();
		// Example: old [A,B] and new [B,C] give joined [C] and left [A]; listeners get the view as
		// passed, which may be a synthetic MergeView.
		for( Address mbr : new_mbrs )
			{
			if( !old_mbrs.contains( mbr ) )
				joined.addElement( mbr );
			}

		// 2. Compute set of members that left: all that were in old, but not in new == removed
		Vector<Address> left = new Vector<Address>();
		for( Address mbr : old_mbrs )
			{
			if( !new_mbrs.contains( mbr ) )
				left.addElement( mbr );
			}

		// 3. Call viewChange() on all listeners with the new view, joined and left lists
		for( IClusterCacheListener listener : m_listeners )
			{
			listener.viewChange( view, joined, left );
			}
		}

	/**
	 * State transfer by id is not served: this variant returns null, and the id-based stream
	 * variants do nothing.
	 */
	public byte[] getState( String state_id )
		{
		return null;
		}

	/** Writes the current state (hashmap) to outstream */
	public void getState( OutputStream ostream )
		{
		ObjectOutputStream oos = null;

		try
			{
			// Writes the same map copy as the byte-array variant, but failures are thrown so that
			// JGroups reports a failed transfer. Closing the object stream in finally also closes
			// the supplied stream.
			ConcurrentHashMap copy = cloneHashMap( m_clusterCache );
			oos = new ObjectOutputStream( ostream );
			oos.writeObject( copy );
			}
		catch( Throwable ex )
			{
			ex.printStackTrace();
			throw new RuntimeException( "State marshalling failed. ", ex );
			}
		finally
			{
			Util.close( oos );
			}
		}

	public void getState( String state_id, OutputStream ostream )
		{
		}

	public void setState( String state_id, byte[] state )
		{
		}

	/**
	 * Reads the serialized state from the stream and merges it into the partitions.
	 * 
	 * @param istream
	 */
	public void setState( InputStream istream )
		{
		ObjectInputStream ois = null;
		try
			{
			ois = new ObjectInputStream( istream );
			// The cast matches the ConcurrentHashMap written by getState; each key is read as a
			// partition name and merged through _putAll as in the byte-array variant.
			ConcurrentHashMap<Serializable, Serializable> new_copy = (ConcurrentHashMap)ois.readObject();
			ois.close();
			if( new_copy != null ) // avoid overwriting with null
				{
				for( Iterator it = new_copy.entrySet().iterator(); it.hasNext(); )
					{
					Map.Entry entry = (Map.Entry)it.next();
					String key = (String)entry.getKey();
					_putAll( key, (Map)entry.getValue() );
					}
				}
			debug( "received " + printState( new_copy ) );
			debug( "new state " + printState( m_clusterCache ) );
			}
		catch( Throwable ex )
			{
			ex.printStackTrace();
			throw new RuntimeException( "State marshalling failed. ", ex );
			}
		finally
			{
			Util.close( ois );
			}
		}

	public void setState( String state_id, InputStream istream )
		{
		}

	public void unblock()
		{
		}

	/**
	 * Copies the source map, recursively cloning any nested ConcurrentHashMap values.
	 * 
	 * @param table
	 * @return ConcurrentHashMap clone of the source table
	 */
	private ConcurrentHashMap cloneHashMap( ConcurrentHashMap table )
		{
		// Null gives null. Nested ConcurrentHashMap values, that is the partitions, are copied
		// recursively, so serialization walks maps that other threads are not writing; all other
		// keys and values are shared.
		ConcurrentHashMap clone = null;
		if( table != null )
			{
			clone = new ConcurrentHashMap( table.size() );
			for( Map.Entry<Object, Object> entry : ((Set<Map.Entry<Object, Object>>)table.entrySet()) )
				{
				Object key = entry.getKey();
				Object val = entry.getValue();
				if( val instanceof ConcurrentHashMap )
					val = cloneHashMap( (ConcurrentHashMap)val );
				clone.put( key, val );
				}
			}

		return clone;
		}

	/**
	 * Targets the given members, or the whole current view when null, optionally without this
	 * node. Synchronous calls wait for all replies (GET_ALL); asynchronous ones return an empty
	 * list once sent. In the replies, the first Exception value is thrown and ends processing,
	 * while suspected or timed-out members appear as ReplicationException entries. Example: view
	 * [A,B,C], called on A with exclude_self: targets [B,C], exclusion list [A]; if B returns 5
	 * and C times out, the result is [5, ReplicationException].
	 */
	public List<Object> remoteCall( Vector members, MethodCall call, boolean synchronous, boolean exclude_self ) throws Exception
		{
		List<Object> responses        = null;
		RequestOptions syncMode       = null;
		Vector         validMembers   = null;

		if (synchronous)
		    syncMode = new RequestOptions(ResponseMode.GET_ALL, m_responseTimeout);
		else
		   syncMode = new RequestOptions(ResponseMode.GET_NONE, m_responseTimeout);
		
		validMembers = members != null ? new Vector(members) : new Vector(m_members);
		
		if (exclude_self && validMembers.size() > 0)
		  {
		     Address local_addr = getLocalAddress();
		     if (local_addr != null)
		        validMembers.remove(local_addr);
		  }

		// the call is multicast: members outside the given ones are excluded from it
		Vector invalidMembers = new Vector( m_members );
		invalidMembers.removeAll( validMembers );
		syncMode.setExclusionList((Address[])invalidMembers.toArray(new Address[0]));
		
		RspList<Object> rspList = m_rpcDispatcher.callRemoteMethods( validMembers, call, syncMode );

		if( rspList == null )
			{
			throw new NotSerializableException( "RpcDispatcher returned a null.  This is most often caused by args for " + call.getName() + " not being serializable." );
			}

		if( !synchronous )
			{
			return Collections.EMPTY_LIST;
			}

		debug( "(" + getLocalAddress() + "): responses for method " + call.getArgs()[0] + ":\n" + rspList );
		responses = new ArrayList<Object>( rspList.size() );
		
		for( Map.Entry<Address, Rsp<Object>> entry : rspList.entrySet() )
			{
			Rsp rsp = (Rsp)entry.getValue();
			if( !rsp.wasSuspected() && rsp.wasReceived() )
				{
				if( rsp.getValue() instanceof Exception )
					{
					debug( "Recieved exception'" + rsp.getValue() + "' from " + rsp.getSender() );
					throw (Exception)rsp.getValue();
					}

				responses.add( rsp.getValue() );
				}
			else
				{
				Exception ex = null;
				if( rsp.wasSuspected() )
					{
					ex = new ReplicationException( "Response suspected: " + rsp );
					}
				else
					{
					ex = new ReplicationException( "Response timed out: " + rsp );
					}

				responses.add( ex );
				}
			}

		return responses;
		}
	
	/**
	 * Without a logger, messages go to standard output.
	 */
	private void debug( String msg )
		{
		if( m_logger != null )
			GenericMessages.issueDebug( m_logger, "<ClusterCache> " + msg );
		else
			System.out.println( msg );
		}

	/**
	 * Assumes String keys and Map values; a failure is printed and the text built so far is
	 * returned.
	 */
	private String printState( Map state )
		{
		String ls = System.getProperty( "line.separator", "\n" );
		StringBuffer sb = new StringBuffer( "state: " );
		sb.append( ls );
		try
			{
			if( state != null )
				{
				for( Iterator it = state.entrySet().iterator(); it.hasNext(); )
					{
					Map.Entry entry = (Map.Entry)it.next();
					String key = (String)entry.getKey();
					sb.append( "   partition: " ).append( key );
					sb.append( " " ).append( ((Map)entry.getValue()).toString() );
					sb.append( ls );
					}
				}
			}
		catch( Throwable ex )
			{
			ex.printStackTrace();
			}

		return sb.toString();
		}

	private void checkSystemState()
		{
		// Any state other than started makes remote job submission fail on this member.
		if( m_system.getSystemStatus().getSystemState() != SystemStatus.SYSTEM_STATE_STARTED )
			{
			throw new ClusterRuntimeException( "System is not in started state on cluster member <"
							+ m_system.getSystemId() + ">." );
			}
		}

	public void changeView() {
		// Forces a new view with the same members, in the order ClusterMembershipPolicy returns
		// when nothing has joined, left or been suspected. The new id is the current one plus one
		// (view 7 becomes 8), and the first member of the new order is the creator. The new view
		// is cast straight through GMS, and the members list must not be empty.
		View view = m_channel.getView();
		List<Address> empty = new ArrayList<Address>();
		
	      // the new view gets an id one higher than the current one
	      long new_id = view.getViewId().getId() + 1;
	      
	      ClusterMembershipPolicy policy = new ClusterMembershipPolicy();		
	      List<Address> mbrs = policy.getNewMembership(view.getMembers(), empty, empty, empty); 
	      
	      View new_view = new View(mbrs.get(0), new_id, mbrs);
	      GMS gms = (GMS)m_channel.getProtocolStack().findProtocol(GMS.class);
	      gms.castViewChange(new_view, null, mbrs);
	      
	      GenericMessages.issueDebug( m_logger, "<ClusterCache> View changed on demand" );
		}
	
	/**
	 * Single-consumer queue of job submissions: _submit adds argument arrays, and run takes them
	 * in arrival order and passes each ticket to the system on this thread.
	 */
	class JobSubmitterThread implements Runnable
	{
		/**
		 * Guarded by its own monitor, which submit and run both take.
		 */
		List m_submitList = new ArrayList();
		boolean m_keepGoing = true;
		Thread m_currentThread;
		
		JobSubmitterThread()
		{
		}
		
		void submit(Object[] args)
		{
			synchronized(m_submitList)
			{
				m_submitList.add(args);
				// Wakes the consumer if it is waiting on an empty queue.
				m_submitList.notify();
			}
		}
		
		void stop()
		{
			// The interrupt ends a wait in run; a thread busy in submitJob stops after that job
			// when it next checks the flag.
			m_keepGoing = false;
			if( m_currentThread != null)
			{
				m_currentThread.interrupt();
			}
		}

		public void run()
		{
			m_currentThread = Thread.currentThread();
			JobTicket jt = null;

			while( m_keepGoing)
			{
				jt = null;
				Object[] methodArgs = null;
				
				try
				{
					synchronized (m_submitList)
					{
						// submit notifies only after adding, so the wait returns with an element
						// queued.
						if( m_submitList.size() == 0)
						{
							try
							{
								m_submitList.wait();
							}
							catch( InterruptedException e)
							{
								// An interrupt from stop leaves the loop, and the remaining queue
								// is then discarded.
								break;
							}
						}
						
						// Oldest first; null entries are skipped.
						methodArgs = (Object[])m_submitList.remove(0); 
						if( methodArgs == null)
						{
							continue;
						}
					}

					jt = (JobTicket) methodArgs[0];
					
					// The second argument chooses the listener. True attaches a
					// RemoteJobTicketListener. False looks up the named local service and, if it
					// is a job ticket listener, copies the observers of its own ticket onto the
					// received ticket and registers the service as the ticket's listener.
					if (((Boolean)methodArgs[1]).booleanValue())
					{
						  //Attach Remote Listener
						  jt.addListener(new RemoteJobTicketListener());
					}
					else
					{
						IServiceComponent component = m_system.obtainService( jt.getRemoteInvocationMethod(), null,
											null, null, null, false, false );
						
						if( component instanceof IJobTicketListener )
							{
								JobTicket jobTicket = component.getJobTicket();
								List list = jobTicket.getAllComponentObservers();
								//Adding Component Observers to local node jobticket object.
								for(int x=0;x<list.size();x++)
								{
									jt.addComponentObserver((IComponentObserver)list.get(x));
								}
								jt.addListener( (IJobTicketListener)component );
							}
					}

					// Runs on this thread, so later tickets wait until this call returns. Any
					// exception is logged and the loop moves on to the next ticket.
					m_system.submitJob( jt );
					
				}
				catch( Exception e)
				{
					if( jt != null)
					{
						GenericMessages.issueError( m_system.getLogger(), "ClusterManager failed to submit job ticket <uuid:"
									+ jt.getUUID() + "> for execution.", e );
					}
					else
					{
						GenericMessages.issueError( m_system.getLogger(), "ClusterManager failed to submit job ticket for execution.", e );
					}
				}
			}
			
			// Tickets still queued when the loop ends are dropped without being run.
			m_submitList.clear();
		}
	   
	}
	}
