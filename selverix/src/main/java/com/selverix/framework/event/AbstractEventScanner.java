/*
 * Runs a polling loop on its own thread. startService calls scan through runComponent and then
 * sleeps for the rest of the standard interval, until stopService clears m_keepGoing and wakes the
 * thread if it is sleeping. m_sleepLock guards m_sleeping so that stopService interrupts only
 * during the sleep. After the loop ends, startService waits, up to a configured timeout, for the
 * processing table to empty, then clears it and returns.
 */
package com.selverix.framework.event;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.GenericMessages;
import com.selverix.framework.component.IRunableComponent;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.component.JobVarDef;
import com.selverix.framework.component.SourceResultDef;
import com.selverix.framework.event.messages.StageNameEnum;
import com.selverix.framework.event.parm.EventScannerParm;

import java.util.Hashtable;
import java.util.Iterator;

public abstract class AbstractEventScanner extends AbstractEvent  implements IRunableComponent 
{
    
    protected EventScannerParm  m_parms        = null ;
    /**
     * Written by stopService on another thread and read by the loop thread, hence volatile.
     */
    protected volatile boolean  m_keepGoing    = false ;
    /**
     * Set at the start of startService; stopService dereferences it, so startService must have run
     * first.
     */
    protected volatile Thread   m_currentThread ;
    protected volatile boolean  m_sleeping     = false ;
    private final Object        m_sleepLock    = new Object() ;
    /**
     * Keys are job ticket ids cast to String when logged at shutdown, and values are context
     * objects. The table is also the monitor for the shutdown wait at the end of startService.
     */
    protected Hashtable 		m_processingList = new Hashtable() ;
    protected long      		m_scanFequency ;

    public void configureParameters(ParmHandler po)
    {
        super.configureParameters(po) ;
		m_parms = (EventScannerParm)po ;
        EventMessages.issueStageOccur(getLogger(), StageNameEnum.Configuration) ;
        
    }
	
	public void initialize() 
	{
	    super.initialize() ;
	}
	
	
	
	// @see com.selverix.framework.component.IRunableComponent#runComponent()
    public void runComponent()
    {
        scan() ;
    }
    
    public abstract void scan() ;
	
	public void startService()
	{
	    setStatus(true) ;
		EventMessages.issueServiceStarting(getLogger(), getComponentName()) ;
        m_keepGoing = true ;
        m_currentThread = Thread.currentThread() ;
		while(m_keepGoing == true)
		{
			long lastTime = System.currentTimeMillis() ;
			runComponent() ;
			long curTime = System.currentTimeMillis() ;
		    // The sleep is the standard interval minus the time the scan took. With a standard
		    // time of 5000 ms and a 1200 ms scan it sleeps 3800 ms; if the scan overran, the
		    // minimum sleep time is used instead.
		    m_scanFequency = m_parms.getStandardSleepTime()-(curTime-lastTime) ;
			if(m_scanFequency < 0)
				m_scanFequency = m_parms.getMinimumSleepTime() ;
				
	        // A result of zero skips the sleep and rescans at once.
	        if ((m_scanFequency > 0) && (m_keepGoing == true))
	        {
	            try {
	                // m_sleeping is copied from m_keepGoing under the lock. If stopService already
	                // ran, it stays false and the thread skips the sleep; if stopService runs
	                // later, it sees true and interrupts.
	                synchronized (m_sleepLock)
	                {
	                    m_sleeping = m_keepGoing ;
	                }
	                if (m_sleeping == true)
	                    Thread.currentThread().sleep(m_scanFequency) ;
	                // Once stopping, any pending interrupt flag is cleared, so an interrupt that
	                // arrived just after the sleep ended does not break the shutdown wait below.
	                synchronized (m_sleepLock)
	                {
	                    m_sleeping = false ;
	                    if (m_keepGoing == false)
	                        Thread.interrupted() ;
	                }
	            }catch(InterruptedException ie)
	            {
	                // An interrupt while the loop should still run is logged as an error and ends
	                // the loop. An interrupt from stopService has already cleared m_keepGoing, so
	                // it is not logged.
	                if(m_keepGoing == true)
	                {
	                    EventMessages.issueServiceInterruptedError(getLogger(), getComponentName(), ie) ;
	                    m_keepGoing = false ;
	                }
	                synchronized (m_sleepLock)
	                {
	                    m_sleeping = false ;
	                    if (m_keepGoing == false)
	                        Thread.interrupted() ;
	                }
	            }
	        }
		}		
		// check if there are any JobTickets under processing by this component
		synchronized (m_processingList)
		{
			// Logs the outstanding tickets and waits on the table for a notify or the timeout. A
			// negative timeout waits without limit; otherwise the value is in seconds and
			// multiplied by 1000. Whatever remains is then cleared, also on interrupt, so the loop
			// ends after one pass.
			while (m_processingList.size() > 0)
			{
				try
				{
					String key ;
					Object context ;
					for (Iterator iter = m_processingList.keySet().iterator(); iter.hasNext() ;)
					{
						key = (String) iter.next();
						context = m_processingList.get (key) ;
						if (context == null)
							context = "" ;
						GenericMessages.issueDebug(getSystem().getLogger(), getComponentName() + " is processing JobTicket <" + key + ">. Context: <" + context.toString() + ">.");
					}
					if (m_parms.getEventShutdownTimeout() < 0)
					{
						GenericMessages.issueDebug(getLogger(), getComponentName () + " waits for release of Local Processing List.") ;
						m_processingList.wait() ;
					}
					else
					{
						GenericMessages.issueDebug(getLogger(), getComponentName () + " waits for release of Local Processing List " + m_parms.getEventShutdownTimeout() + " sec.") ;
						m_processingList.wait (m_parms.getEventShutdownTimeout() * 1000) ;					
					}
					for (Iterator iter = m_processingList.keySet().iterator(); iter.hasNext() ;)
					{
						key = (String) iter.next();
						context = m_processingList.get (key) ;
						if (context == null)
							context = "" ;
						GenericMessages.issueDebug(getLogger(), getComponentName() + " removed JobTicket <" + key + "> from Local Processing List after timeout.");
					}
					m_processingList.clear();
				} catch (InterruptedException ie) {
					m_processingList.clear();
				}
				GenericMessages.issueDebug(getLogger(), getComponentName() + " cleared Local Processing List.");
			}
		}
	}
	
	public void stopService()
	{
		synchronized (m_sleepLock)
		{
		m_keepGoing = false ;
		// The interrupt is sent only while the loop thread is marked sleeping, under the lock the
		// loop uses, so the loop's own locked blocks handle it.
		if((m_currentThread.isAlive() == true) && (m_sleeping ==  true))
			m_currentThread.interrupt() ;
		}
		
	    EventMessages.issueServiceStopped(getLogger(), getComponentName()) ;
	}
	
	/**
	 * @see com.selverix.framework.component.IRunableComponent#needsThread()
	 */
	public boolean needsThread()
	{
	    return true ;
	}
	
	public SourceResultDef[] getCreatedResults()
	{
		return SourceResultDef.EMPTY_ARRAY;	
	}
		
	public JobVarDef[] getRequiredJobVars()
	{
	    return JobVarDef.EMPTY_ARRAY ;
	}
		
	public SourceResultDef[] getRequiredSources()
	{
	    return SourceResultDef.EMPTY_ARRAY;
	} 
	
    protected void setVar (JobTicket jt, String var, String value)
    {
    	// Empty variable names and null values are skipped rather than stored.
    	if (var.length() > 0 && value != null)
    		jt.setJobVar (var, value) ;
    }
    
    /**
     * Counts the local table entries plus, when the external queue is active, the jobs this
     * component submitted to it.
     */
    public int getProcessingListSize ()
    {
   		int result = 0 ;
    	
    	if (isExternalQueueActive())
    	{
    	  	result += m_jobQueueManager.getSubmittedExternalJobsNumber(getComponentName());
    	}

   	  	result += m_processingList.size();

   	  	return result ;
    }
}
