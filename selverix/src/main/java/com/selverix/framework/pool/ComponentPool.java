/*
 * Wraps one ExtendedGenericObjectPool whose components are built by a ComponentPoolFactory and
 * configured from a PoolEntryParm. Components go out through borrowComponent and come back through
 * returnComponent; update reapplies new parameters to the same pool and bumps the factory version
 * so components made before the change fail the factory's validation.
 */
package com.selverix.framework.pool;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.system.parm.PoolEntryParm;

public class ComponentPool
{

  protected PoolEntryParm m_parms = null;

  private ExtendedGenericObjectPool m_pool = null;
  private ComponentPoolFactory m_factory   = null;
  
  public ComponentPool(ParmHandler po, ComponentPoolFactory factory) throws Exception
  {
    m_parms = (PoolEntryParm)po;
                                
    m_factory    = factory;

    int initial  = m_parms.getInitialPoolCount();
    int max      = m_parms.getMaxPoolCount();
    long evictTime = m_parms.getTimeBetweenEvictionRunsMillis();
    m_pool = new ExtendedGenericObjectPool(initial, max, evictTime);
    m_pool.initialize(factory);
  }
  
  public PoolEntryParm getPoolParms() { return m_parms; }

  public synchronized void close() throws Exception 
  {
    m_pool.close();   
  }

  public Object borrowComponent() throws Exception
  {
    Object component = null;

    component = m_pool.borrowObject();   

    return component;
  }
  
  /**
   * IReusable components are reset before they go back, so the next borrower gets them in reset
   * state.
   */
  public void returnComponent(Object component) throws Exception
  {
    if( component instanceof IReusable ) ((IReusable)component).reset();

    m_pool.returnObject(component);
  }

  public synchronized void update(ParmHandler po) throws Exception
  {
    m_parms = (PoolEntryParm)po;

    m_pool.setInitialPoolCount(m_parms.getInitialPoolCount());

    // a maximum of 0 means an unbounded pool
    if(m_parms.getMaxPoolCount() == 0) 
      m_pool.setMaxPoolCount( -1 );
    else
      m_pool.setMaxPoolCount(m_parms.getMaxPoolCount());
    
    m_pool.setTimeBetweenEviction(m_parms.getTimeBetweenEvictionRunsMillis());

    m_factory.setComponentName(m_parms.getComponentName());
    m_factory.setAliasName(m_parms.getAliasName());
    // Name, alias and version are changed on the factory before initialize is called, so the pool
    // is reinitialized only after the factory reflects the new parameters.
    m_factory.incrementVersion();
    m_pool.initialize(null);
  }

}
