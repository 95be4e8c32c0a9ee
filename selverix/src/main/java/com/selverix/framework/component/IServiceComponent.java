package com.selverix.framework.component;

/**
 * Services are started and stopped as a pair. BaseServiceComponent makes both calls final and
 * routes them to startService and stopService.
 */
public interface IServiceComponent extends IComponent {

    /**
     * Start and stop the service. Similar to pause, resume, cancel in a 
     * pausable component
     */
    public void startComponent();
    /**
     * BaseServiceComponent throws when the service is not started, so callers should check
     * isStarted first. The call also waits for a start still in progress. Defaults there are
     * restartable true and cluster singleton false, and the started status is set by the system.
     */
    public void stopComponent();
    
    /**
     * Is a service started? I.e. has the IService.start method finished
     * without any problems and leaved the service in a state where it can
     * receive requests.
     */
    public boolean isStarted();
    
    /**
     * Set the started status of a service. For services started by the
     * system, the system make sure that this is automatically set and no
     * service needs to deal with this. 
     * A service starting its own sub-services must set this status to true 
     * if the sub-service has been successfully started or a runtime exception 
     * needs to be thrown otherwise!
     * If a service has started a sub-service in its stopService()-method it
     * needs to set the subservice status to stopped, otherwise this sub-service
     * will not receive a stoService() call. It just receives a startService()
     * call if the service is about to be started again by the scheduler or 
     * an administrator by use of the Admin tool!
     */    
    public void setStatus(boolean b);

    /**
     * If a component is started as a service, it needs to possibility
     * to cater for the difference between the live cycle and needing
     * to start a thread in the service. Since in many cases we are starting
     * a component which does not necessarily reuqire the background
     * thread processing.
     */
    public boolean needsThread();
    
    /**
     * Defines whether this service can be restarted in case of an error.
     * By default every service has to be restartable.
     */
    public boolean isRestartable();
    
    
    /**
     * Defines whether the current Service is registered. 
     * 
     */ 
    public boolean isRegistered();
    
    /**
     * Defines whether this service can be restarted in case of an error.
     * Setting this to false will prevent the service from being restarted after
     * a startup-failure
     */
    public void setRestartable(boolean restartable);
    
    /**
     * @return true if this service shall have the cluster-singleton trait. Which means
     * there will be only one instance of all services with this name in the whole
     * cluster
     */
    public boolean isClusterSingleton();
    
    /**
     * @param status true if this service shall have the cluster-singleton trait. Which means
     * there will be only one instance of all services with this name in the whole
     * cluster
     */
    public void setClusterSingleton(boolean status);
    
}
