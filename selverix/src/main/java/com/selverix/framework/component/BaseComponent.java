package com.selverix.framework.component;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.environment.IEnvironment;
import com.selverix.framework.exceptions.GenericRuntimeException;
import com.selverix.framework.logging.SelverixMasterLogger;
import com.selverix.framework.pool.IReusable;
import com.selverix.framework.system.ISystem;
import com.selverix.framework.util.message.ISelverixLogListener;
import com.selverix.framework.util.message.ISelverixLogger;

import java.util.ArrayList;
import java.util.List;

/** 
 * Base functionality for all components. The handling of the JobTicket and its
 * status is taken care of by this base class.
 */
public abstract class BaseComponent implements IComponent, IReusable {
	
    /**
     * Lifecycle events in the process flow
     */
    public static final EventCode JOB_TICKET_ASSIGNED_EVENT = new EventCode(0, "JobTicket has assignd to the component");
    /**
     * The codes run from 0 to 8. EventCode.equals compares only the number, so each new event
     * needs a code not yet in use.
     */
    public static final EventCode COMPONENT_INIT_EVENT = new EventCode(1, "The component has been initialized");
    public static final EventCode COMPONENT_START_EVENT = new EventCode(2, "The component has started");
    public static final EventCode COMPONENT_END_EVENT = new EventCode(3, "The component has ended");
    public static final EventCode PROCESSFLOW_PROCESS_STARTING_EVENT = new EventCode(4, "The process in process flow is starting");
    public static final EventCode PROCESSFLOW_START_EVENT = new EventCode(5, "The process flow has started.");
    public static final EventCode PROCESSFLOW_END_EVENT = new EventCode(6, "The process flow is done.");
    public static final EventCode SUBPROCESSFLOW_START_EVENT = new EventCode(7, "The sub process flow has started.");
    public static final EventCode SUBPROCESSFLOW_END_EVENT = new EventCode(8, "The sub process flow is done.");

    /**
     * Null until configureParameters is called, and setJobTicket checks for that.
     */
    protected ParmHandler m_componentParameters = null;
    protected String m_alternateParameters = null;
    protected ISelverixLogger m_logger = null;

    protected ISystem m_system = null;
    protected IEnvironment m_environment = null;

    protected JobTicket m_jobTicket = null;

    /**
     * Stays 0 when setVersionId is never called.
     */
    protected int m_version_Id = 0;
    
    /**
     * Names default to empty strings rather than null.
     */
    protected String m_componentName = ""; 
    protected String m_aliasName = "";

    /**
     * Created on the first addObserver. Null means no observer was ever added, and every reader
     * checks for it.
     */
    private ArrayList m_allObservers = null;

    // purposely created only once instead of entire class hierachy
    // creating multiple instances of this array.
    protected static String[] EMPTY_ARRAY = new String[0];
    
    
    public void configureParameters(ParmHandler po) {
        m_componentParameters = po;
    }

    public ParmHandler getComponentParameters() {
        return m_componentParameters;
    }

    public void configureLogger(ISelverixLogger logger) {
        m_logger = logger;
    }

    public ISelverixLogger getLogger() {
        return m_logger;
    }

    public void configureSystem(ISystem system,IEnvironment environment) {
        m_system = system;
        m_environment = environment;
    }

    public ISystem getSystem() {
        return m_system;
    }
    
    public IEnvironment getEnvironment() {
        return m_environment;
    }

    public JobTicket getJobTicket() {
        return m_jobTicket;
    }

    /** 
     * Assigns the job ticket, hands its job var resolver to the parameters,
     * registers its observers and its log listener.
     */
    public void setJobTicket(JobTicket jt) {
        // jt must not be null, because its resolver, observers and log listener are all read
        // below. Parameters must be configured before this call to receive the resolver.
        m_jobTicket = jt;
        //
        // Make the job vars of the ticket available to the parameters.
        //
        if (getComponentParameters() != null) {
            getComponentParameters().setPoJobVarResolver(jt.getJobVarResolver());
        }
        
        
        //
        // Observers
        //
        List observers = jt.getAllComponentObservers();
        // addObserver skips observers already present, so assigning the same ticket again adds no
        // duplicates.
        for (int i=0;i<observers.size();i++) {
            addObserver((IComponentObserver)observers.get(i));
        }
        
        //
        // JobTicket logger listener
        //
        ISelverixLogListener logListener = jt.getJobTicketLogListener();
        ISelverixLogger compLogger = getLogger();
        // Only a SelverixMasterLogger can take the listener. Any other logger, null included, throws
        // here after the observers were added and before the assigned event is issued.
        if (compLogger instanceof SelverixMasterLogger) {
            // The check and the add run under the logger's lock, so components that share a logger
            // register the listener only once.
            synchronized(compLogger) {
                //getLogger() could have added the listener from the parent component
                if (!((SelverixMasterLogger)compLogger).getListeners().contains(logListener))
                  ((SelverixMasterLogger)compLogger).addLogListener(logListener);
            }
        } else {
            throw new GenericRuntimeException("Falied to add jobTicket log listener  to component " + getComponentName());
        }
        
        
        //
        // Issue that JOB_TICKET_ASSIGNED_EVENT event to registered observers.
        // It is the last thing we do here to assable the Jobticket ...
        //
        issueEvent(JOB_TICKET_ASSIGNED_EVENT, this);
    }

    abstract public void initialize();
    
    /*---------------------------------------------------------------------*
     Pretty much same-same as for the monitor listeners ..
     *---------------------------------------------------------------------*/
    
    public void addObserver(IComponentObserver observer) {
        // The list must exist before it can serve as the lock below. It is created even when
        // observer is null.
        lazyCreateObserverVector();
        if (observer != null) {
            // Any blocking ..
            synchronized(m_allObservers) {
                // Duplicates are detected through equals(), while removeObserver matches by
                // identity.
                if (!m_allObservers.contains(observer)) {
                    m_allObservers.add(observer);
                }
            }
        }
    }
    
    public void removeObserver(IComponentObserver observer) {
        if ((observer != null) && (m_allObservers != null)) {
            // Any blocking ..
            synchronized(m_allObservers) {
                for (int i=0;i<m_allObservers.size();i++) {
                    // Identity comparison, and only the first match is removed.
                    if (observer == m_allObservers.get(i)) {
                        m_allObservers.remove(i);
                        break;
                    }
                }
            }
        }
    }
    
    public void clearObservers() {
        if (m_allObservers != null) {
            synchronized(m_allObservers) {
                m_allObservers.clear();
            }
        }
    }
    
    /**
     * you have to take care of the status here and make sure you setup the object you pass correctly ...!
     */
    public void notifyObservers(ComponentStatus status) {
        if (m_allObservers != null) {
            // Any blocking ..
            synchronized(m_allObservers) {
                // Callbacks run while the list lock is held. Other threads that add or remove
                // observers wait until every observer has been told.
                for (int i=0;i<m_allObservers.size();i++) {
                    IComponentObserver observer = (IComponentObserver)m_allObservers.get(i);
                    observer.statusHasChanged(status);
                }
            }
        }
    }

    /**
     * Issue an event and make it public to the observers.
     * @param eventCode the event to issue
     * @param obj the event object that wants to dispatch the event notification
     */
    public void issueEvent(EventCode eventCode, Object obj) {
        if (m_allObservers != null) {
            // Any blocking ..
            synchronized(m_allObservers) {
                for (int i=0;i<m_allObservers.size();i++) {
                    IComponentObserver observer = (IComponentObserver)m_allObservers.get(i);
                    observer.issueEvent(eventCode, obj);
                }
            }
        }
    }
    
    /* 
    * for optimization reasons we lazy create this. Most often we do NOT have any
    * observers..
    */
    private synchronized void lazyCreateObserverVector() {
        // Synchronized on the component so that two first callers cannot create two lists.
        if (m_allObservers == null) {
            m_allObservers = new ArrayList();
        }
    }
    
    /*---------------------------------------------------------------------*
     versionId
     *---------------------------------------------------------------------*/
    /** 
     * For some components we don't care about the version. To get the
     * component resolved, we can pass in a dummy version - if not given, the
     * version ID will be 0 (ZERO) and that's it. 
     */
    public void setVersionId(int id) {
        m_version_Id = id;
    }
    
    public int getVersionId() {
        return m_version_Id;
    }

    /** 
     * Since we've got a reusable bean, this alternate parameter
     * after reuse should still be valid.
     */
    public void configureAlternateParameters(String configFile) {
        // Only the name is stored. reset() does not clear it, so it survives reuse.
        m_alternateParameters = configFile;
    }
    
    public void reset() {
    }
    
    public String getComponentName() {
        return m_componentName;
    }
    
    public void setComponentName(String name) {
        m_componentName = name;
    }

    public String getAliasName() {
        return m_aliasName;
    }
    
    public void setAliasName(String name) {
        m_aliasName = name;
    }
    
    public void jobHasEnded() {        
        // Observers are dropped first, so none of them hears about the ticket being released.
        clearObservers();
        // A second call finds no ticket and only clears the empty observer list.
        if (m_jobTicket != null) {
            //remove the joblistener
            ISelverixLogListener logListener = m_jobTicket.getJobTicketLogListener();
            ISelverixLogger compLogger = getLogger();
            if (compLogger instanceof SelverixMasterLogger) {
                synchronized(compLogger) {
                  if (((SelverixMasterLogger)compLogger).getListeners().contains(logListener))
                    ((SelverixMasterLogger)compLogger).removeLogListener(logListener);
                }
            } else {
                // The ticket is released even when the listener cannot be removed, and then the
                // error is thrown.
                m_jobTicket = null;
                throw new GenericRuntimeException("Failed to remove jobTicket log listener from component "  + getComponentName());
            }
             
         
            m_jobTicket = null;
        }
    }
    
    public String[] getLogCategories() {
        // The shared array has zero length, so handing out one instance to every caller cannot
        // leak changes.
        return EMPTY_ARRAY;
    }
    
}
