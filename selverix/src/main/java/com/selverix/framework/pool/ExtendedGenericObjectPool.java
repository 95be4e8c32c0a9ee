/*
 * Extends GenericObjectPool with an initial count, a maximum count and an eviction interval that
 * the constructor and setters only store; initialize writes them into the pool's configuration.
 * initialize sets up a blocking pool that validates objects on borrow, installs the factory and
 * fills an empty pool to the initial count, and evict later shrinks the pool back toward that
 * count. All members lock the pool instance.
 */
package com.selverix.framework.pool;

import org.apache.commons.pool.PoolableObjectFactory;
import org.apache.commons.pool.impl.GenericObjectPool;

public class ExtendedGenericObjectPool extends GenericObjectPool
{
	private int m_initialPoolCount = 5;
	private int m_maxPoolCount = -1;
	private long m_timeBetweenEvictionRunsMillis = -1;

	public ExtendedGenericObjectPool(int initCount, int maxCount, long timeBetweenEvictions)
	{
		m_initialPoolCount = initCount;
		// A maxCount of zero or less keeps -1, which GenericObjectPool treats as no limit on
		// active and idle objects.
		if (maxCount > 0)
			m_maxPoolCount = maxCount;
		m_timeBetweenEvictionRunsMillis = timeBetweenEvictions;
	}
	
	synchronized public int getInitialPoolCount()
	{
		return m_initialPoolCount;
	}
	
	synchronized public void setInitialPoolCount(int count)
	{
		m_initialPoolCount = count;
	}

	synchronized public int getMaxPoolCount()
	{
		return m_maxPoolCount;
	}
	
	synchronized public void setMaxPoolCount(int count)
	{
		m_maxPoolCount = count;
	}
	
	synchronized public long getTimeBetweenEviction()
	{
		return m_timeBetweenEvictionRunsMillis;
	}
	
	synchronized public void setTimeBetweenEviction(long millis)
	{
		m_timeBetweenEvictionRunsMillis = millis;
	}

	synchronized public void initialize(PoolableObjectFactory factory) throws Exception
	{
		//*************************************************
		// Configure pool
		//*************************************************
		GenericObjectPool.Config cfg = new GenericObjectPool.Config();
		cfg.maxActive = m_maxPoolCount;
		cfg.maxIdle = m_maxPoolCount;
		cfg.minIdle = 0;
		cfg.testOnBorrow = true;
		cfg.testOnReturn = false;
		cfg.testWhileIdle = false;
		cfg.whenExhaustedAction = GenericObjectPool.WHEN_EXHAUSTED_BLOCK;
		// With a negative maxWait, a borrow at the active limit blocks until an object is
		// returned, with no timeout.
		cfg.maxWait = -1;
		cfg.timeBetweenEvictionRunsMillis = m_timeBetweenEvictionRunsMillis;
		
		setConfig(cfg);
		
		// The factory is installed only while nothing is borrowed; otherwise, or with a null
		// factory, clear() drops the idle objects and the current factory stays.
		if (factory != null && getNumActive() == 0)
			setFactory(factory);
		else
			clear();
		
		//*************************************************
		// Populate pool
		//*************************************************
		if (getNumIdle() + getNumActive() == 0)
		{
			for (int i=0; i<m_initialPoolCount; i++)
			{
				addObject();
			}
		}
	}
	
	synchronized public void evict() throws Exception
	{
		assertOpen();
		// Example: initial count 5 with 4 idle and 3 active borrows and invalidates two idle
		// objects, leaving 2 idle and 3 active; the idle check keeps borrowObject from creating
		// new objects.
		while(getNumIdle() + getNumActive() > m_initialPoolCount && getNumIdle() > 0)
		{
			Object obj = borrowObject();
			invalidateObject(obj);
		}
	}
}
