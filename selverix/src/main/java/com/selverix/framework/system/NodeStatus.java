/*
 * Carries one cluster node's system id, node name, VM heap figure and SystemStatus as a
 * serializable bean. It can be filled all at once through the four-argument constructor, or
 * created empty by the no-argument one and set field by field, since no setter depends on another.
 */
package com.selverix.framework.system;

import java.io.Serializable;

/**
 * Identifies the status of a cluster node
 */
public class NodeStatus implements Serializable {
	private String m_systemId;
	private String m_node;
        private SystemStatus m_status;
        private long m_vmHeap;

        public NodeStatus() {
        }
        public NodeStatus(String systemId, String node, long vmHeap, SystemStatus status) {
            m_systemId = systemId;
            m_node = node;
            m_vmHeap = vmHeap;
            m_status = status;
        }

        public void setSystemId(String id) {
            m_systemId = id;
        }
        public String getSystemId() {
            return m_systemId;
        }

	public void setNode(String node) {
		m_node = node;
	}
	public String getNode() {
		return m_node;
	}

	public void setVmHeap(long vmHeap) {
		m_vmHeap = vmHeap;
	}
	public long getVmHeap() {
		return m_vmHeap;
	}

	public void setStatus(SystemStatus status) {
		m_status = status;
	}
	public SystemStatus getStatus() {
		return m_status;
	}
}
