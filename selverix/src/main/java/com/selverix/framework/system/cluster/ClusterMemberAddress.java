/*
 * Holds one cluster member's jgroups address together with its alias and two status flags, running
 * and active; it is Serializable so instances can be serialized along with that state.
 */
package com.selverix.framework.system.cluster;

import java.io.Serializable;

import org.jgroups.Address;

/**
 * This class represents the address of the cluster system and additional information, such as alias and status of the node.
 */
public class ClusterMemberAddress implements Serializable
{

    private static final long serialVersionUID = 9027759035209936290L;

    private Address m_nodeAddress;
    private String m_nodeAlias;
    private boolean m_running;
    private boolean m_active = true; // active by default

    /**
     * Leaves address and alias null and running false, while active stays true from its field
     * initializer.
     */
    public ClusterMemberAddress()
    {
    }

    /**
     * All four fields are set from the arguments, so the active default does not apply here.
     */
    public ClusterMemberAddress(Address nodeAddress, String nodeAlias, boolean running, boolean active)
    {
        m_nodeAddress = nodeAddress;
        m_nodeAlias = nodeAlias;
        m_running = running;
        m_active = active;
    }

    public Address getNodeAddress()
    {
        return m_nodeAddress;
    }

    public void setNodeAddress(Address node)
    {
        m_nodeAddress = node;
    }

    public String getNodeAlias()
    {
        return m_nodeAlias;
    }

    public void setNodeAlias(String nodeAlias)
    {
        m_nodeAlias = nodeAlias;
    }

    public boolean isRunning()
    {
        return m_running;
    }

    public void setRunning(boolean running)
    {
        m_running = running;
    }

    public boolean isActive()
    {
        return m_active;
    }

    public void setActive(boolean active)
    {
        m_active = active;
    }

    public String toString()
    {
        // Active is shown only for a running node: alias n1 with running true and active false
        // gives "Node [n1]: engine status=[started, inactive]", and any stopped node shows just
        // "stopped".
        return "Node [" + m_nodeAlias + "]" + ": engine status=[" + (m_running ? ("started" + (!m_active ? ", inactive" : ", active")) : "stopped")
                + "]";
    }
}
