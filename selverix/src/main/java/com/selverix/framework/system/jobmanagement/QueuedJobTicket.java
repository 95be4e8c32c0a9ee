/*
 * Wraps a JobTicket as a queue entry and as the Runnable a worker executes. The three-argument
 * constructor resolves a "group:alias" component name through the system's component lookup and
 * fills in default job vars. run borrows the component from the pool, or reuses the ticket's own,
 * and sets up job state and log context. It then runs the component and records the sizes of the
 * input and result maps. RunningJobCounter.jobCompleted calls isPausable and then clean, which
 * returns the borrowed component to the pool.
 */
package com.selverix.framework.system.jobmanagement;

import com.selverix.d2e.system.parm.ParameterParm;
import com.selverix.framework.GenericMessages;
import com.selverix.framework.component.IComponent;
import com.selverix.framework.component.IPausableComponent;
import com.selverix.framework.component.IRunableComponent;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.component.RunnableJobState;
import com.selverix.framework.component.XDoc;
import com.selverix.framework.exceptions.GenericRuntimeException;
import com.selverix.framework.logging.SelverixLog4jLogger;
import com.selverix.framework.system.ISystem;
import com.selverix.framework.system.jobmanagement.queue.EsJobCategory;
import com.selverix.framework.system.parm.ComponentLookupEntryParm;
import com.selverix.framework.util.jobstate.JobStateUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class QueuedJobTicket implements Runnable,IQueuedJob 
{
    protected boolean m_currentThreadRun = false;
    private JobTicket m_jobTicket = null;
    private boolean m_isPausable = false;
    protected IRunableComponent m_component = null;
    private ISystem m_system;
    private String m_componentName; 
    /**
     * Set only by the two-argument constructor; it is the monitor that wakeYieldedJob notifies.
     */
    private Object m_yieldLock = null;
    private EsJobCategory m_category;
    private int m_priority = 0;
    private String m_workerThreadName;
    private RunnableJobState m_jobState;
    
    /**
     * Records only the ticket and the yield lock; m_system and the component name stay null.
     */
    public QueuedJobTicket(JobTicket jt, Object yieldLock) {
        m_jobTicket = jt;
        m_yieldLock = yieldLock;
    }
    public QueuedJobTicket(JobTicket jt, boolean currentThreadRun, ISystem sys) {
        
        m_currentThreadRun = currentThreadRun;
        m_jobTicket = jt;
        m_system = sys;        
        m_componentName = m_jobTicket.getComponentName();
        // The name is split at the first colon. A name without one, or one with no lookup entry,
        // is kept unchanged.
        int index = m_componentName.indexOf(':');
        if (index > -1) {
            String group = m_componentName.substring(0, index);
            String alias = m_componentName.substring(index + 1);
            ComponentLookupEntryParm lookupEntry = m_system.getComponentLookup(group, alias);
            if (lookupEntry != null) {
                m_componentName = lookupEntry.getComponentName();
        
                // The result XDoc name of the lookup entry is stored under es.resultMap.key.
                jt.setJobVar("es.resultMap.key", lookupEntry.getResult().getXDocName());
                
                int size = lookupEntry.getJobVarsCount();
                for (int i = 0; i < size; i++) {
                    ParameterParm parm = lookupEntry.getJobVars(i);
                    String name = parm.getName(); 
                    
                    // Do this so that we don't override any job vars that
                    // are specified in the EsJob.
                    if (jt.getJobVarAsObject(name) == null) {
                        // Only vars the ticket does not already hold are filled from the lookup
                        // defaults, so values set on the job win.
                        jt.setJobVar(name, parm.getValue());
                    }
                }
            }
        }
    }
    
    public boolean isYieldedJob() {
        return (m_yieldLock != null);
    }
    
    /**
     * Puts the ticket back to 'R' and notifies one thread waiting on the yield lock; without a
     * yield lock it does nothing and returns false.
     */
    public boolean wakeYieldedJob() {
        
        if (m_yieldLock != null) {
            
            synchronized (m_yieldLock) {
                m_jobTicket.setStatus('R');
                m_yieldLock.notify();
            }
            
            return true;
        }
        
        return false;
    }
    
    /**
     * Runs the component through IPausableComponent.run when it is pausable, otherwise through
     * runComponent. Once the component has started, the finally block stores the map sizes and
     * clears the job state and log context, even if the component throws.
     */
    public void run() {
        
        
       if (m_jobTicket.getComponent() == null) {
           // If the job ticket does not already have a component instance assigned we obtain a new instance from
           // the component pool
           try {
               // An m_component already kept by an earlier isPausable call for a non-pausable
               // component is reused rather than borrowed again.
               if (m_component == null) {
                   m_component = (IRunableComponent) m_system.borrowComponent(m_componentName);
               }
           } catch (Exception e) {
               // A borrow failure is logged and rethrown unchecked before any job state or log
               // context is set, so nothing has to be undone.
               GenericMessages.issueError(m_system.getLogger(),"Job " + m_jobTicket.getJobTicketId() + " failed to obtain component " + m_componentName + ".", e);
               throw new GenericRuntimeException("Job " + m_jobTicket.getJobTicketId() + " failed to obtain component " + m_componentName + ".", e);
           }
           // Storing the instance on the ticket makes a later run of the same ticket take the
           // reuse branch below.
           m_jobTicket.setComponent(m_component);
       } else {
           // We already have a component instance assigned to the job
           m_component = (IRunableComponent) m_jobTicket.getComponent();
       }
        
        //Inject the jobticket to the component
        m_component.setJobTicket(m_jobTicket);

        if (m_component instanceof IPausableComponent) {
            m_isPausable = true;
        }

        // Create Runnable Job State happens here
        RunnableJobState jobState = new RunnableJobState(m_jobTicket.getJobTicketId());
        jobState.setJobTicket(m_jobTicket);
        // Job state is installed through JobStateUtil before the run and reset to null in the
        // finally block.
        JobStateUtil.setJobState(jobState);
           
        try {
        	SelverixLog4jLogger.setLogContext("jobticket", m_jobTicket);
            m_jobTicket.logMaps(0);
            
            if (m_isPausable) {
                                
                ((IPausableComponent)m_component).run();
                
            } else {
            
                m_component.runComponent();
            }
            
        } finally {
            m_jobTicket.setInputSizeTotal(sizeOf(m_jobTicket.getInputMap()));
            m_jobTicket.setOutputSizeTotal(sizeOf(m_jobTicket.getResultMap()));
            m_jobTicket.logMaps(2);
            SelverixLog4jLogger.removeLogContext("jobticket");
            JobStateUtil.setJobState(null);
        }        
    }
    
    /**
     * Total bytes of the XDocs in a job map, for the job's audit record.
     */
    private static int sizeOf(Map map) {
        // The sum is kept in a long and clamped, so totals above Integer.MAX_VALUE report
        // 2147483647 instead of wrapping negative. Values that are not XDoc count as zero, and the
        // map's monitor is held while iterating.
        long total = 0;
        synchronized (map) {
            Iterator it = map.values().iterator();
            while (it.hasNext()) {
                Object o = it.next();
                if (o instanceof XDoc) {
                    total += ((XDoc) o).getSizeInBytes();
                }
            }
        }
        return (int) Math.min(total, Integer.MAX_VALUE);
    }

    /**
     * Lazily borrows the component to test pausability. A pausable component is returned at once.
     * A non-pausable one is kept in m_component, so later calls use the cached flag and clean()
     * returns it. A job that failed to obtain its component ('E') is not borrowed for again.
     */
    public boolean isPausable() {
        if (m_component == null && m_jobTicket.getStatus() != 'E') {
        	IComponent comp = null;
        	if ((m_componentName != null) && (m_componentName.length() > 0)) {
                comp = (IComponent) m_system.borrowComponent(m_componentName);
        	} else {
        		comp = m_jobTicket.getComponent();
        	}
            m_isPausable = (comp instanceof IPausableComponent);
            if (m_isPausable) {
                // A component taken from the ticket itself, used when the component name is empty,
                // belongs to the ticket and is not returned even when it is pausable.
                if (comp != m_jobTicket.getComponent()) {
                    m_system.returnComponent(comp.getAliasName(), comp);
                }
            } else {
                // A non-pausable component must be an IRunableComponent for this cast to work.
                m_component = (IRunableComponent) comp;
            }
        }
        
        return m_isPausable;
    }
    
    /**
     * Gives the component back to the pool only when its alias name is non-empty, then clears both
     * the component and the system reference.
     */
    public void clean() {
 
        if ((m_component != null) && (m_component.getAliasName().length() > 0)) { 
            m_system.returnComponent(m_component.getAliasName(), m_component);
        }
    
        m_component = null;
        m_system = null;
    }
    
    public JobTicket getJobTicket() {
        return m_jobTicket;
    }
    
    public EsJobCategory getEsJobCategory() {
        return m_category;
    }
    
    public int getPriority() {
        return m_priority;
    }
    
    /**
     * Returns null; no metadata is kept for queued tickets.
     */
    public Properties getMetaData() {
        return null;
    }
    
    public void setEsJobCategory(EsJobCategory category) {
        m_category = category;
    }
    
    public void setPriority(int priority) {
        m_priority = priority;
    }

    public void setWorkerThreadName(String workerThreadName) {
        m_workerThreadName = workerThreadName;
    }
    
    public String getWorkerThreadName() {
        return m_workerThreadName;
    }
}
