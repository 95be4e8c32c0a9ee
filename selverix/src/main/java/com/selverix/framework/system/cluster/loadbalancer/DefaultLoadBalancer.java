/*
 * Round-robin node choice: each call advances one shared index over the given list, wrapping to
 * the start after the last entry.
 */
package com.selverix.framework.system.cluster.loadbalancer;

public class DefaultLoadBalancer implements ILoadBalancer {
	private int m_lastRpcIndex = 0;

	public DefaultLoadBalancer() {
		super();
	}

	/**
	 * The first call returns index 1; with three nodes the sequence is 1, 2, 0, 1. An empty list
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public synchronized String getNextNode(String clusterNodeList[]) {
		if (m_lastRpcIndex >= (clusterNodeList.length - 1)) {
			m_lastRpcIndex = 0;
		} else {
			m_lastRpcIndex++;
		}

		return clusterNodeList[m_lastRpcIndex];
	}
}
