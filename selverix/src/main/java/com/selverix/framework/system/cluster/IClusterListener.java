package com.selverix.framework.system.cluster;

import java.io.Serializable;
import java.util.List;

/**
 * Interface for a cluster object(a service or job manager) to register as Cluster Listener.
 */
public interface IClusterListener
{
    /**
     * Called when the coordinator (cluster master)changes.
     * 
     * @param newCoordinator The new coordinator.
     */
    public void coordinatorChange(String newCoordinator);

    /**
     * This is a callback method that would be called when a new node joins or leaves the cluster
     * 
     * @param addressList The addresses of the cluster members.
     * @param nodeRemoved Whether a member left the cluster.
     */
    public void viewChange(List<String> addressList, boolean nodeRemoved);

    /**
     * Called when a new change is made to the distributed crm hash table.
     * 
     * @param key The key of the object in question.
     * @param value The value of the changed object.
     */
    void crmEntrySet(String key, Serializable value);

    /**
     * Called when an entry is removed from the distributed crm hash table.
     * 
     * @param key The key of the changed object.
     * @param value The old value of the changed object.
     * @see java.util.Map.Entry
     */
    void crmEntryRemoved(String key, Serializable value);

    /**
     * Called when a new change is made to the distributed repository hash table.
     * 
     * @param key The key of the object in question.
     * @param value The value of the changed object.
     */
    void repositoryEntrySet(String key, Serializable value);

    /**
     * Called when an entry is removed from the distributed repository hash table.
     * 
     * @param key The key of the changed object.
     * @param value The old value of the changed object.
     * @see java.util.Map.Entry
     */
    void repositoryEntryRemoved(String key, Serializable value);

    /**
     * Called when a new change is made to the distributed service hash table.
     * 
     * @param key The key of the object in question.
     * @param value The value of the changed object.
     */
    void serviceEntrySet(String key, Serializable value);

    /**
     * Called when an entry is removed from the distributed service hash table.
     * 
     * @param key The key of the changed object.
     * @param value The old value of the changed object.
     * @see java.util.Map.Entry
     */
    void serviceEntryRemoved(String key, Serializable value);

    /**
     * Called when a new change is made to the distributed job ticket hash table (processing list).
     * 
     * @param key The key of the object in question.
     * @param value The value of the changed object.
     */
    void jobTicketEntrySet(String key, Serializable value);

    /**
     * Called when an entry is removed from the distributed job ticket hash table (processing list).
     * 
     * @param key The key of the changed object.
     * @param value The old value of the changed object.
     * @see java.util.Map.Entry
     */
    void jobTicketEntryRemoved(String key, Serializable value);

    /**
     * Called when a new change is made to the distributed authentication hash table.
     * 
     * @param key The key of the object in question.
     * @param value The value of the changed object.
     */
    void authenticationEntrySet(String key, Serializable value);

    /**
     * Called when an entry is removed from the distributed authentication hash table.
     * 
     * @param key The key of the changed object.
     * @param value The old value of the changed object.
     * @see java.util.Map.Entry
     */
    void authenticationEntryRemoved(String key, Serializable value);

    /**
     * Called when the distributed authentication hash table is cleared.
     */
    void authenticationContentCleared();

	/**
	 * Called when a new change is made to the distributed user hash table.
	 * 
	 * @param key The key of the object in question.
	 * @param value The value of the changed object.
	 */
    void userEntrySet(String key, Serializable value);

	/**
	 * Called when an entry is removed from the distributed user hash table.
	 * 
	 * @param key The key of the changed object.
	 * @param value The old value of the changed object.
	 * @see java.util.Map.Entry
	 */
    void userEntryRemoved(String key, Serializable value);
}
