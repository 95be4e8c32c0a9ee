package com.selverix.framework.component;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.environment.IEnvironment;
import com.selverix.framework.system.ISystem;
import com.selverix.framework.util.message.ISelverixLogger;

/**
 * Contract for every component. Set up the system, logger and parameters first, then setJobTicket
 * before the job runs, and jobHasEnded afterwards. BaseComponent's setJobTicket needs a
 * SelverixMasterLogger and passes the job var resolver only to parameters already configured.
 */
public interface IComponent {
	
    /**
     * Configure the component with its parameter object.
     */
    public void configureParameters(ParmHandler po);

    /**
     *  Configure with an alternate parameter file for run-time overriding 
     *  of existing parameters or providing additional set of parameters.
     *  Note that this needs to be processed before the parameters are read from
     *  configureParameters, thus this information needs to be provided early.
     *
     */
    public void configureAlternateParameters(String configFile);

    /**
     * Get the component parameters.
     */
    public ParmHandler getComponentParameters();

    /**
     * Configure the logger for this component.
     */
    public void configureLogger(ISelverixLogger logger);

    /**
     * Get the logger for this component.
     */
    public ISelverixLogger getLogger();

    /**
     * Configure the system for this component. We pass in the background resources 
     * such as logger, garbage collection, session number generator, config listener, 
     * and so on. The background resources are specific to the system.
     * We also pass in the environment.These are made available as additional as
     * the component may need to access other components or functionality as well. 
     */
    public void configureSystem(ISystem system,IEnvironment environment);

    /**
     * Needs to be able to get the system such as to register services.
     */
    public ISystem getSystem();

    /**
     * Get the environment.
     */
    public IEnvironment getEnvironment();

    /**
     * Get the jobTicket.
     */
    public JobTicket getJobTicket();

    /**
     * Provide the jobTicket to the component. Needs to be set before the actual job 
     * can be processed, typiccaly right before the "run" method invocation. 
     */
    public void setJobTicket(JobTicket jobTicket);

    /**
     * To participate in the initialization stuff,
     * basically this is just here in case we have some operations that
     * with the following is needed:
     *
     * - all setup and we can still get them since everything is set up before calling
     *   something.
     * - one instance - calling this again should not have any effect.
     */
    public void initialize();


    /**
     * Add and remove component related observers, just like we've seen at the 
     * job and monitors. Each observer is requested to implement a specifc method
     * statusHasChanged which is a callback method called upon a status change. By
     * default we cannot assume any status change. The component itself is specific
     * enough to make a callback whenever it makes sense.
     *
     * Such an update would pass in a ComponentStatus object
     */
    public void addObserver(IComponentObserver observer);
    /**
     * BaseComponent removes by identity and ignores null or unknown observers.
     */
    public void removeObserver(IComponentObserver observer);
    /**
     * removes all associated observers which are currently associated with component
     */
    public void clearObservers();
    
    /**
     * We allow for versioning the components. This is done through an integer number only,
     * at the moment this is not a full version (major/minor) at all. Whenever we resolve
     * the component we can consider this when looking for the right component. We can
     * even have now multiple components with the same class name, type, and so on.
     */
    public void setVersionId(int versionId);
    /**
     * BaseComponent returns 0 when no version was set.
     */
    public int getVersionId();
    
    /**
     * Setting or getting the component name.
     */
    public void setComponentName(String name);
    /**
     * Defaults to an empty string in BaseComponent.
     */
    public String getComponentName();

    /**
     * Setting or getting the component alias name. - basically the name
     * in the process flow definition.
     */
    public void setAliasName(String name);
    /**
     * The alias is the name in the process flow definition and may differ from the component name.
     */
    public String getAliasName();
    
    /**
     * The subclass of the component may choose to override this method
     * and do any additional or edge comnposition specific cleanup before 
     * the connection to a jobTicket of a component is broken
     */
    public void jobHasEnded();
    
    /**
     * Each component is required to implement this to provide supported
     * categories to the SelverixLogger so it may for example log information
     * from the component to a category specific log file.  If the component
     * does not require this, then the implementation can simply return
     * an empty array
     */
    public String[] getLogCategories();
    
}
