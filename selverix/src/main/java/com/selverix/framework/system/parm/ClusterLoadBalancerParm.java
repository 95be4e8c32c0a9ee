/*
 * Concrete subclass that adds nothing to ClusterLoadBalancerParmHandler.
 */
package com.selverix.framework.system.parm;

public class ClusterLoadBalancerParm extends ClusterLoadBalancerParmHandler
{

}
