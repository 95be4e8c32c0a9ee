/*
 * Wraps a commons-pool GenericObjectPool as a service. initialize copies the pool limits, test
 * flags, exhaustion action, wait time and eviction timings from the parameters into a Config.
 * startService builds a fresh pool with that Config, and setFactory then gives it the object
 * factory. Calls must run in the order configureParameters, initialize, startService, setFactory.
 * Callers borrow objects with getHandler and give each back with returnHandler; stopService closes
 * the pool.
 */
package com.selverix.framework.event;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.component.BaseServiceComponent;
import com.selverix.framework.event.parm.ObjectPoolConfigParm;

import org.apache.commons.pool.PoolableObjectFactory;
import org.apache.commons.pool.impl.GenericObjectPool;

/**
 * Service that manages a configured object pool.
 */
public class ObjectPoolManager extends BaseServiceComponent 
{
	protected ObjectPoolConfigParm   m_parms = null ;
	private GenericObjectPool        m_pool = null ;
	private GenericObjectPool.Config m_poolConfig = null ;
	private PoolableObjectFactory    m_factory = null ;
	
	public void configureParameters(ParmHandler po)
    {
        super.configureParameters(po) ;
        
        m_parms = (ObjectPoolConfigParm)po ;
    }
    
    public void initialize()
    {
		m_poolConfig = new GenericObjectPool.Config (); 

		m_poolConfig.maxActive 							   = m_parms.getMaxActive() ;
		m_poolConfig.maxIdle   							   = m_parms.getMaxIdle() ;
		m_poolConfig.minIdle   							   = m_parms.getMinIdle() ;
		m_poolConfig.testOnBorrow						   = m_parms.getTestOnBorrow() ;
		m_poolConfig.testOnReturn						   = m_parms.getTestOnReturn() ;
		m_poolConfig.testWhileIdle						   = m_parms.getTestWhileIdle() ;
		// whenExhaustedAction is a byte field in the pool Config, so the int parameter is
		// narrowed.
		m_poolConfig.whenExhaustedAction				   = (byte)m_parms.getWhenExhaustedAction() ;
		m_poolConfig.numTestsPerEvictionRun				   = m_parms.getNumTestsPerEvictionRun() ;								


		m_poolConfig.maxWait							   = m_parms.getMaxWait() ;		
		m_poolConfig.minEvictableIdleTimeMillis            = m_parms.getMinEvictableIdleTimeMillis() ; 
		m_poolConfig.timeBetweenEvictionRunsMillis         = m_parms.getTimeBetweenEvictionRunsMillis() ;	
    }
    
    public void setFactory (PoolableObjectFactory factory)
    {
    	// Requires m_pool from startService. Once a non-null factory is set, later calls are
    	// ignored until the service is started again.
    	if (m_factory == null)
    	{
    		m_factory = factory ;
    		m_pool.setFactory (m_factory) ;
    	}
    }
	
	
	public void startService()
	{
		m_pool  = new GenericObjectPool  () ;
		// Resetting the factory lets setFactory accept one again for each newly built pool.
		m_factory = null ;
		m_pool.setConfig(m_poolConfig);
		setStatus(true);
	}
	
	public void stopService()
	{
		// Any error from close is swallowed, so the status is still set to false.
		try
		{
			// close pool
			m_pool.close() ;
		}catch (Exception e)
		{
			// proceed with the shutdown
		}
		setStatus(false) ;
	}
	
    public Object getHandler() throws Exception
    {
    	// When the pool is exhausted, borrowing follows the whenExhaustedAction and maxWait copied
    	// into the Config.
    	return m_pool.borrowObject() ;
    }
    
    public void returnHandler( Object handler ) throws Exception
    {
    	m_pool.returnObject(handler);
    }
	
	public boolean needsThread()
	{
	    return false ;
	}

}
