package com.selverix.framework.system.jobmanagement.queue;

/** 
 * Allows to receive notifications from an IEsQueue when a job is
 * received.
 * In order to set this listener with an IEsQueue, one can use
 * IEsQueue's methods <code>addListener</code> and <code>removeListener</code>.
 *
 */
public interface IEsQueueListener {
	
	/**
	 * AbstractEsQueue calls this while holding its listener list lock. A slow implementation
	 * blocks addListener and removeListener meanwhile.
	 */
	public void hasMessage();

}
