/*
 * Gives every IClusterListener callback an empty body, so a package-private listener can extend it
 * and override only the cluster events it needs. The system and cluster manager passed to the
 * constructor are kept in protected fields for those subclasses.
 */
package com.selverix.framework.system.cluster;

import com.selverix.framework.system.ISystem;

import java.io.Serializable;
import java.util.List;

class BaseClusterListener implements IClusterListener
{
    protected ISystem m_system;
    protected SelverixClusterManager m_cluster;

    /**
     * Package-private, so only classes in this package can create one; both references are stored
     * as given, with no null check.
     */
    BaseClusterListener(ISystem system, SelverixClusterManager cluster)
    {
        m_system = system;
        m_cluster = cluster;
    }

    public void jobTicketEntryRemoved(String key, Serializable value)
    {
    }

    public void jobTicketEntrySet(String key, Serializable value)
    {
    }

    public void crmEntrySet(String key, Serializable value)
    {
    }

    public void crmEntryRemoved(String key, Serializable value)
    {
    }

    public void repositoryEntryRemoved(String key, Serializable value)
    {
    }

    public void repositoryEntrySet(String key, Serializable value)
    {
    }

    public void serviceEntryRemoved(String key, Serializable value)
    {
    }

    public void serviceEntrySet(String key, Serializable value)
    {
    }

    public void authenticationEntryRemoved(String key, Serializable value)
    {
    }

    public void authenticationEntrySet(String key, Serializable value)
    {
    }

    public void authenticationContentCleared()
    {
    }

    public void userEntryRemoved(String key, Serializable value)
    {
    }

    public void userEntrySet(String key, Serializable value)
    {
    }

    /**
     * Coordinator and view changes are ignored here too, like every other callback, unless a
     * subclass overrides them.
     */
    public void coordinatorChange(String newCoordinator)
    {
    }

    public void viewChange(List<String> addressList, boolean nodeRemoved)
    {
    }
}
