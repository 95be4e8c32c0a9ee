package com.selverix.framework.system.cluster.replication;

import java.io.Serializable;
import java.util.Map;
import java.util.Vector;

import org.jgroups.Address;
import org.jgroups.View;

/**
 * An interface to be implemented by any software element that wants to listen to cache updates.
 *
 */
public interface IClusterCacheListener {

  /**
   * Each callback carries the cache name first, so one listener can tell apart updates from
   * different named caches.
   */
  public void entrySet(String name, Serializable key,
                       Serializable value, Serializable old);

  public void entryRemoved(String name, Serializable key,
                           Serializable oldValue);

  public void viewChange(View new_view,
                         Vector<Address> new_mbrs,
                         Vector<Address> old_mbrs);

  @SuppressWarnings("unchecked")
  public void contentsSet(String name, Map<Serializable,Serializable> new_fetchedCache);

  public void contentsCleared(String name);
}
