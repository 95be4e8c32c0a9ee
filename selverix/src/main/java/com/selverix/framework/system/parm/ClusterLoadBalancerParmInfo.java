/*
 * Gives fixed metadata for the cluster load-balancer settings: a fixed name, an empty description
 * and the three property descriptors defined on ClusterLoadBalancerParmHandler. getProperties
 * returns the same array every time, in the order type, class, threshold.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class ClusterLoadBalancerParmInfo implements IParmInfo
{
	private static final String m_name =
						"com.selverix.framework.system.parm.ClusterLoadBalancer";
	private static final String m_description = "";
	/**
	 * Built from the handler's static descriptors, so the metadata and the handler always describe
	 * the same property objects.
	 */
	private static final PropertyInfo m_properties[] =
		{
			ClusterLoadBalancerParmHandler.PROPERTY_INFO_LoadBalancerType,
			ClusterLoadBalancerParmHandler.PROPERTY_INFO_LoadBalancerClass,
			ClusterLoadBalancerParmHandler.PROPERTY_INFO_LoadBalancingThreshold
		};

	/**
	 * Constructor for ClusterLoadBalancerParmInfo.
	 */
	public ClusterLoadBalancerParmInfo()
	{
	}

	/* (non-Javadoc)
	 * @see com.selverix.d2e.parm.IParmInfo#getDescription()
	 */
	public String getDescription()
	{
		return m_description;
	}

	/* (non-Javadoc)
	 * @see com.selverix.d2e.parm.IParmInfo#getName()
	 */
	public String getName()
	{
		return m_name;
	}

	/* (non-Javadoc)
	 * @see com.selverix.d2e.parm.IParmInfo#getProperties()
	 */
	public PropertyInfo[] getProperties()
	{
		return m_properties;
	}

}
