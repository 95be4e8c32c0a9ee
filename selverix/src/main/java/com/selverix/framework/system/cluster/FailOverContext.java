package com.selverix.framework.system.cluster;

import java.io.Serializable;

/**
 * A class stores failover context for a cluster failover.
 */
public class FailOverContext implements Serializable
{

	/**
	 * Changing this makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -2761347315171520841L;

	/** stand for a run job */
	public static final int RUN = 0;

	/**  stand for re-start the job */
	public static final int RESTART = 1;

	/**
	 * the cluster node that has the service running.
	 */
	private String m_nodeAddress;

	/** operation type (RUN or RESTART) */
	private int m_operation;

	/**
	 * user context to be saved for the particular service.
	 */
	private Object m_context;

	/**
	 * service name
	 */
	private String m_serviceName;

	/**
	 * constructor
	 */
	public FailOverContext()
	{
	}

	/**
	 * Leaves m_operation at 0, which is RUN, as the no-argument constructor also does.
	 */
	public FailOverContext(String serviceName, String node, Object context)
	{
		m_serviceName = serviceName;
		m_nodeAddress = node;
		m_context = context;
	}

	/**
	 *  return the cluster node that has the service running.
	 */
	public String getNodeAddress()
	{
		return m_nodeAddress;
	}

	/**
	 * set the cluster node for the service.
	 */
	public void setNodeAddress(String node)
	{
		m_nodeAddress = node;
	}

	/**
	 * return user context to be saved for the particular service.
	 */
	public Object getContext()
	{
		return m_context;
	}
	
	/**
	 * return service name.
	 */
	public String getServiceName()
	{
		return m_serviceName;
	}

	/**
	 *  set user context to be saved for the particular service.
	 */
	public void setContext(Object context)
	{
		m_context = context;
	}

	/**
	 *  return opration type (RUN or RESTART)
	 */
	public int getOperation()
	{
		return m_operation;
	}

	/**
	 *  set operation type (RUN or RESTART)
	 */
	public void setOperation(int operation)
	{
		m_operation = operation;
	}

	/**
	 * overriden from Object
	 */
	public String toString()
	{
		// Uses String.valueOf on m_context, so an unset context prints as null.
		return "FailOverConext:  cluster node:<" + m_nodeAddress + ">  context:<" + String.valueOf(m_context) + ">.";
	}
}
