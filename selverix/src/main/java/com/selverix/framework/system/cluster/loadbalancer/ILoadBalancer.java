/*
 * Contract for picking one node name from a list of cluster node names.
 */
package com.selverix.framework.system.cluster.loadbalancer;

public interface ILoadBalancer {

	String getNextNode(String clusterNodeList[]);

}
