package com.selverix.framework.component;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.framework.GenericMessages;
import com.selverix.framework.event.AbstractEvent;
import com.selverix.framework.exceptions.GenericRuntimeException;

/** 
 * This class is providing the start/stop functionality of a service component.
 */
public abstract class BaseServiceComponent extends BaseComponent implements IServiceComponent {
	
    /**
     * m_lock and m_locked let stopComponent wait until a running startComponent has finished.
     */
    private Object m_lock = new Object();
    private boolean m_locked = false;
    private long m_startTime;
    private Throwable m_startFailure;
    
    protected boolean m_started = false;
    protected boolean m_restartable = true;
    protected boolean m_clusterSingleton = false;

    /** 
     * Do nothing at initialize of the component, especially not
     * start a (thread).
     */
    public void initialize() {
    }

    public boolean isStarted() {
        return m_started;
    }
    
    public void setStatus(boolean status) {
        m_started = status;
    }
    
    /*---------------------------------------------------------------------*
     This implements abstract methods from the IServiceComponent interface here
     and delegates the processing of this calls to the methods startService
     and stopService. These are to be implemented from the real implementation
     class.
     *---------------------------------------------------------------------*/
    
    public final void startComponent() {
        // A job ticket must already be assigned through setJobTicket.
        m_jobTicket.setStatusJobIsNotDone();
        m_jobTicket.setStatus('R');
        
        // Set before startService so that a concurrent stopComponent waits for the start to
        // complete.
        synchronized(m_lock) {
            m_locked = true;
        }
        
        try {
            startService();
            setStatus(true);
            // Recorded only on success. Until then m_startTime is 0 and getServiceUptime returns
            // the current epoch time in milliseconds.
            m_startTime = System.currentTimeMillis();
        } catch (Throwable t) {
            try {
                // Undoes a partial start. A failure here is only logged, so the original cause is
                // kept for the ticket.
                stopService();
            } catch (Throwable te) {
                GenericMessages.issueError(getLogger(), "Failed to stop service " + this.getComponentName(), te);
            }
            setStartFailure(t);
            getLogger().log(t);
            setStatus(false);
            m_jobTicket.setStatus('E');
            m_jobTicket.setFailureMessage(ExceptionUtil.getFullString(t));
            m_jobTicket.setStatusJobIsDone();
            
            //shutdown the service since it is in error state
            getSystem().shutDownService(getComponentName());
            
            // for AbstractEvents let's retry the event
            if (this instanceof AbstractEvent) {
                AbstractEvent event = (AbstractEvent)this;
                int retries = event.getStartEventRetries();
                // A retry happens only while the counter is positive. Each retry obtains a fresh
                // instance with the counter lowered by one, so N gives at most N further attempts.
                if (retries > 0) {
                    // Wait a little until restarting the event
                    try {
                        // Converts seconds to milliseconds. Example: 5 gives a sleep of 5000 ms.
                        Thread.sleep(event.getTimeBetweenRetries()*1000);
                    } catch (InterruptedException e) {
                        //ignore interrupt while we are waiting
                    }
                    event = (AbstractEvent)getSystem().obtainService(getComponentName(),
                                                                     null,
                                                                     m_jobTicket.getAllJobVars(),
                                                                     null,
                                                                     null,
                                                                     false,
                                                                     false);
                    event.setStartEventRetries(retries - 1);
                    m_system.startService(event);
                }
            }
            
        } finally {
            // Runs after both success and failure, releasing a stopComponent that is blocked on
            // m_locked.
            synchronized(m_lock) { 
                //so other waiting, but not yet notified threads don't wait at wait
                m_locked = false;
                //notify any waiting threads (in stopComponent for example)
                m_lock.notify(); 
            } 
        }
    }
    
    public final void stopComponent() {
        // Stopping a service that never started, or whose start failed, throws.
        if (m_started) {
            try {
                //
                // Call IServiceComponent specific implementation.
                //
                stopService();
                // Waits after stopService, so a start still in progress completes before the stop
                // is reported.
                synchronized(m_lock) {
                  //wait until service is really stopped (service may set status before is really stopped)
                  while(m_locked) { 
                    try {
                        m_lock.wait(); 
                    } catch (InterruptedException ie) {//An InterruptedException has been catched. The service is assumed to be stopped
                        // An interrupt ends the wait by treating the start as finished.
                        m_locked = false;
                    }  
                  }
                }
            } catch (Throwable t) {
                // A failing stopService is only logged, and the finally block still marks the
                // ticket done and the service stopped.
                getLogger().log(t);
            } finally {
                m_jobTicket.setStatus('F');
                m_jobTicket.setStatusJobIsDone();
                setStatus(false);
                // Example: a start at 1000 and a stop at 61000 had an uptime of 60000 ms. Clearing
                // it resets that value.
                m_startTime = 0;
            }
        } else {
            throw new GenericRuntimeException("Service " + m_jobTicket.getComponentName() + " has not been started.");
        }
    }
    
    abstract public boolean needsThread();

    public void setRestartable(boolean restartable) {
        m_restartable = restartable;
    }
    
    /** 
     * @see com.selverix.framework.component.IServiceComponent#isRestartable()
     */
    public boolean isRestartable() {
        return m_restartable;
    }
    
    /** 
     * @see com.selverix.framework.component.IServiceComponent#isRegistered()
     */
    public boolean isRegistered() {
        // Services are unregistered unless a subclass says otherwise.
        return false;
    }

    public boolean isClusterSingleton() {
        return m_clusterSingleton;
    }
    
    public void setClusterSingleton(boolean status) {
        m_clusterSingleton = status;
    }
    
    
    /*---------------------------------------------------------------------*
     Protected for realization in implementation classes.
     *---------------------------------------------------------------------*/
    public void setStartFailure(Throwable startFailure) {
        m_startFailure = startFailure;
    }
    
    public Throwable getStartFailure() {
        return m_startFailure;
    }
    
    public long getServiceStartTime() {
        return m_startTime;
    }
    
    public long getServiceUptime() {
        // Example: started at 1000 and asked at 61000 gives 60000 ms.
        return System.currentTimeMillis() - m_startTime;
    }
        
    /**
     * Implementation specific start-up of the service.
     */
    public abstract void startService() throws Exception;
    
    /**
     * Implementation specific shutdown of the service.
     */
    public abstract void stopService();
        
}
