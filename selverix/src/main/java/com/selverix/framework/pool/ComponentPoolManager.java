/*
 * Runs as a service that keeps one ComponentPool per configured entry, keyed in m_poolList by
 * alias, or by component name when the alias is empty, while m_parms holds the entries addressed
 * by component name. configureParameters must come before initialize, which creates the map and
 * repository connector that startService and the borrow path use. Callers borrow and return
 * components by that key; addPool, removePool, updatePool and changeAliasInPool keep map and
 * parameter entries in step, and adding or updating a pool first clears every cache-member
 * service.
 */
package com.selverix.framework.pool;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.component.BaseServiceComponent;
import com.selverix.framework.component.IServiceComponent;
import com.selverix.framework.filesystem.IRepositoryConnector;
import com.selverix.framework.filesystem.ResourceInfo;
import com.selverix.framework.repository.ICacheMember;
import com.selverix.framework.repository.RepositoryConnector;
import com.selverix.framework.system.parm.ComponentPoolManagerParm;
import com.selverix.framework.system.parm.PoolEntryParm;

import java.util.Hashtable;
import java.util.Iterator;

/*
  Maintains pools of similar framework components; clients
  get a component from the pool instead of instantiating
  a new instance of the component.
*/

public class ComponentPoolManager extends BaseServiceComponent
{
  protected Hashtable m_poolList = null;

  protected ComponentPoolManagerParm m_parms = null;

  private IRepositoryConnector m_repositoryConnector = null;

  public ComponentPoolManager()
  {
  }
  

  public void configureParameters(ParmHandler po)
  {
    super.configureParameters(po);
    m_parms = (ComponentPoolManagerParm)po;
  }


  public void initialize()
  {
    m_poolList = new Hashtable(m_parms.getPoolEntrySize());
    ComponentPoolMessages.issueServiceInitialized(getLogger());

    m_repositoryConnector = new RepositoryConnector();
  }


  /**
   * A failing entry is marked failed with the exception message and skipped, so the remaining
   * pools still start; the service reports itself started even if every pool failed.
   */
  public void startService()
  {
    int size = m_parms.getPoolEntrySize();

    for(int i = 0; i < size; i++)
    {
      PoolEntryParm entry = m_parms.getPoolEntryForIndex(i);
  
      try
      {
        addPool(entry);
      }
      catch(Exception ex)
      {
        entry.setPoolFailed(true);
        entry.setErrorMessage(ex.getMessage());
        ComponentPoolMessages.issueServiceInterruptedError(getLogger(), ex);
      }
    }
    setStatus(true);
  
    ComponentPoolMessages.issueServiceStarted(getLogger());
  }

  public void stopService()
  { 
    // Each pool is closed in its own try so one failing close is logged and the rest still close;
    // key starts empty so a failure in next() is logged with an empty key.
    Iterator list = m_poolList.keySet().iterator();
    while(list.hasNext())
    {
      String key = "";
      try
      {
        key = (String)list.next();
        (((ComponentPool)m_poolList.get(key))).close();
      }
      catch(Exception e)
      {
        ComponentPoolMessages.issueComponentPoolClosingError(getLogger(), key);
      } 
    }
    m_poolList.clear();
    
    setStatus(false);

    ComponentPoolMessages.issueServiceStopped(getLogger());
  }

  public boolean needsThread() { return false; }


  /**
   * Returns null when no pool is registered under the key or when anything below fails. Before
   * borrowing it asks the repository connector whether the component's file changed; if so the
   * pool is updated with its own parameters, which bumps the factory version so older components
   * fail validation.
   */
  public Object borrowComponent(String componentName)
  {
    Object component = null;

    ComponentPool pool = (ComponentPool)m_poolList.get(componentName);

    if(pool != null)
    {
      try
      {
        // refresh the pool when the component's file has changed in the repository
        ResourceInfo info = new ResourceInfo(pool.getPoolParms().getComponentName(), false);
        if( m_repositoryConnector.resynchronize(info) )
        {
          pool.update(pool.getPoolParms());
          ComponentPoolMessages.issueUpdateComponentPool(getLogger(), componentName);
        }
        component = pool.borrowComponent();
        ComponentPoolMessages.issueGetComponentFromPool(getLogger(), componentName);
      }
      catch(Exception e)
      {
        // On failure the entry is marked failed and the pool is closed and dropped from the map,
        // so later borrows under this key return null until addPool registers it again.
        PoolEntryParm entry = pool.getPoolParms();
        entry.setPoolFailed(true);
        entry.setErrorMessage(e.getMessage());
        
        try
        {
          pool.close();
          m_poolList.remove(componentName);
        }
        catch(Exception ex)
        { 
          ComponentPoolMessages.issueComponentPoolClosingError(getLogger(), componentName);
        }
        ComponentPoolMessages.issueComponentPoolGetError(getLogger(), componentName);
      }
    }

    return component;
  }

  /**
   * If no pool is registered under the key, for example after a failed borrow removed it, the
   * component is handed nowhere; return errors are only logged.
   */
  public void returnComponent(String componentName, Object component)
  {
    ComponentPool pool = (ComponentPool)m_poolList.get(componentName);
    if(pool != null)
    {
      try
      {
        ComponentPoolMessages.issueReturnComponentToPool(getLogger(), componentName);
        pool.returnComponent(component);
      }
      catch(Exception e)
      {
        ComponentPoolMessages.issueComponentPoolReturnError(getLogger(), componentName);
      }
    }
  }


  /**
   * With a live pool it closes it, drops its entry by component name and removes the key from the
   * map; the key is removed even if close fails, though the parameter entry then stays. Without a
   * live pool it removes configured entries whose alias matches, or whose component name matches
   * when the alias is empty, covering entries whose pool failed to start.
   */
  public synchronized void removePool(String aliasName)
  {
    ComponentPool pool = (ComponentPool)m_poolList.get(aliasName);
    
    if(pool != null)
    {
      try
      {
        pool.close();

        String componentName = pool.getPoolParms().getComponentName();
        m_parms.removePoolEntry(componentName);
      }
      catch(Exception e)
      { 
        ComponentPoolMessages.issueComponentPoolClosingError(getLogger(), aliasName);
      }

      m_poolList.remove(aliasName);
    }
    else
    {
      int size = m_parms.getPoolEntrySize();
      for(int i = 0; i < size; i++)
      {
        PoolEntryParm poolEntry = m_parms.getPoolEntryForIndex(i);
        
        if((poolEntry.getAliasName().length() > 0) && (poolEntry.getAliasName().equals(aliasName)))
          m_parms.removePoolEntry(poolEntry.getComponentName());
        else if((poolEntry.getAliasName().length() == 0) && (poolEntry.getComponentName().equals(aliasName)))
          m_parms.removePoolEntry(poolEntry.getComponentName());
      }
    }

    ComponentPoolMessages.issueRemoveComponentPool(getLogger(), aliasName);
  }

  /**
   * Works on a clone of the entry, and the clone is what gets stored. It throws only when both a
   * parameter entry for the component and a pool under the key exist. If pool construction throws
   * after the caches are cleared, the map and parameters are left unchanged.
   */
  public synchronized void addPool(PoolEntryParm entry) throws Exception
  {
    PoolEntryParm clone = (PoolEntryParm)entry.clone();
    
    String componentName = clone.getComponentName();
    String aliasName = clone.getAliasName();
    if( (aliasName == null) || (aliasName.length() <= 0) )
    {
      aliasName = componentName;
    }
    ComponentPool pool = (ComponentPool)m_poolList.get(aliasName);    

    if((m_parms.getPoolEntry(componentName) != null) && (pool != null) )
    {
      throw(new Exception("The pool of components <" + componentName +  "> aready exists"));
    }

    ComponentPoolFactory factory = new ComponentPoolFactory(getSystem(), componentName, aliasName);

    clear();
    
    pool = new ComponentPool(clone, factory);
    
    m_poolList.put(aliasName, pool);
    m_parms.putPoolEntry(clone);

    ComponentPoolMessages.issueAddComponentPool(getLogger(), componentName);
  }

  /**
   * Both lookups go through live pools only, so an alias whose pool failed or never started is
   * reported as not found. The change is a removal followed by an add of a clone carrying the new
   * alias.
   */
  public synchronized void changeAliasInPool(String alias, String newAlias) throws Exception
  {
    PoolEntryParm exist = getPoolEntryFor(newAlias);
    if( exist != null )
    {
      throw(new Exception("Can't change alias from '" + alias + "' to '" + newAlias + "'. Alias '" + newAlias + "' exists."));
    }

    PoolEntryParm entry = getPoolEntryFor(alias);
    if( entry != null )
    {
      PoolEntryParm clone = (PoolEntryParm)entry.clone();
      clone.setAliasName(newAlias);
      
      removePool(alias);
      addPool(clone);
    }
    else
    {
      throw(new Exception("Can't change alias from '" + alias + "' to '" + newAlias + "'. No entry was found."));
    }
  }

  /**
   * The pool keeps its map key; entries under both the old and the new component name are removed
   * before the clone is stored, so moving a pool from component x to y drops the entry for x and
   * stores the clone for y.
   */
  public synchronized void updatePool(PoolEntryParm entry) throws Exception
  {
    PoolEntryParm clone = (PoolEntryParm)entry.clone();
    
    String componentName = clone.getComponentName();
    String aliasName = clone.getAliasName();
    if( (aliasName == null) || (aliasName.length() <= 0) )
    {
      aliasName = componentName;
    }
    ComponentPool pool = (ComponentPool)m_poolList.get(aliasName);    

    if(pool == null)
    {
      throw(new Exception("The pool of components <" + componentName +  "> does not exist"));
    }       

    String oldComponentName = pool.getPoolParms().getComponentName();
    m_parms.removePoolEntry(oldComponentName);
    m_parms.removePoolEntry(componentName);

    clear();
    
    pool.update(clone);
    m_parms.putPoolEntry(clone);

    ComponentPoolMessages.issueUpdateComponentPool(getLogger(), componentName);
  }

  /**
   * The array length comes from getPoolEntrySize and is filled from the entry iterator, so both
   * must report the same entries.
   */
  public synchronized PoolEntryParm[] getPoolEntries()
  {
    PoolEntryParm[] poolEntries = new PoolEntryParm[m_parms.getPoolEntrySize()];
    Iterator it = m_parms.getPoolEntryElements();

    int i = 0;
    while(it.hasNext())
    {
      poolEntries[i] = (PoolEntryParm)it.next();
      i++;
    }
  
    return poolEntries;
  }

  public PoolEntryParm getPoolEntryFor(String aliasName)
  {
    PoolEntryParm rc = null;

    ComponentPool cp = (ComponentPool)m_poolList.get(aliasName);

    if( cp != null )
    {
      rc = cp.getPoolParms();
    }

    return (rc);
  }

  // clears the caches of all services that act as cache members
  private void clear()
  {
    // Values of obtainAllServices are read as configuration strings; each is resolved through
    // obtainService, null results are skipped and only services implementing ICacheMember are
    // cleared.
    Iterator services = getSystem().obtainAllServices().values().iterator();
    while(services.hasNext())
    {
      String config = (String)services.next();
      IServiceComponent service = getSystem().obtainService(config, null, null, null, null, false, false);
      if( (service != null) && (service instanceof ICacheMember) )
      {
        ((ICacheMember)service).clear();
      }
    }
  }

}
