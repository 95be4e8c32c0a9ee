/*
 * Declares what callers need from the running system: loading components and their parameters,
 * starting, resetting and shutting down, running and controlling jobs, and obtaining and starting
 * services. It also covers component pools, deployments, licenses, file access by path, and
 * cluster, workload and thread monitoring. It extends IComponent, ILogProfileProvider and
 * IScheduler, so an implementation also answers those contracts. Callers get an instance from
 * SelverixSystemFactory.getSystem(): JettyStandaloneServer only reads getMainMountPoint, while
 * InstallationVerification runs one job with runJobNow and calls shutdownSystem(false) in a
 * finally block.
 */
package com.selverix.framework.system;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.component.IComponent;
import com.selverix.framework.component.IServiceComponent;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.license.LicenseInfo;
import com.selverix.framework.logging.ILogProfileProvider;
import com.selverix.framework.persistance.IPersistentStorage;
import com.selverix.framework.system.authentication.IAuthenticationEngine;
import com.selverix.framework.system.authentication.exceptions.AuthenticationException;
import com.selverix.framework.system.cluster.ClusterMemberAddress;
import com.selverix.framework.system.cluster.jas.JobStatsRecord;
import com.selverix.framework.system.exceptions.OperationNotPermittedException;
import com.selverix.framework.system.jobmanagement.queue.EsJobCategory;
import com.selverix.framework.system.monitoring.ThreadState;
import com.selverix.framework.system.parm.ComponentLookupEntryParm;
import com.selverix.framework.system.parm.PoolEntryParm;
import com.selverix.framework.system.scheduler.IScheduler;
import com.selverix.framework.system.transaction.ProcessInfo;
import com.selverix.framework.system.transaction.TransactionManager;
import com.selverix.framework.system.transactionlog.ITransactionLogQueryEngine;
import com.selverix.framework.util.message.ISelverixLogListener;
import com.selverix.framework.util.message.ISelverixLogger;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The ISystem interface declares the API capabilities that the underlying system must support.
 * 
 */
public interface ISystem extends IComponent, ILogProfileProvider, IScheduler {

	/**
	 * Loads the named UE Component for the Mounted Environment.
	 * 
	 * @param compName
	 * @return The Component
	 */
	public IComponent loadComponent(String compName) ;
	
	/**
	 * Loads the named UE Component for the Mounted Environment, using the given logger.
	 * 
	 * @param compName
	 * @param logger
	 * @return The Component
	 */
	public IComponent loadComponent(String compName, ISelverixLogger logger);
	
	/**
	 * These forms take the parameters as a ParmHandler object rather than by component name alone;
	 * the next two add a component name, then a logger.
	 */
	public IComponent loadComponent(ParmHandler parms);

	public IComponent loadComponent(ParmHandler parms, String compName);
	
	public IComponent loadComponent(ParmHandler parms, String compName, ISelverixLogger logger);
	
	/**
	 * Returns a ParmHandler, the type the loadComponent overloads above accept, for the named
	 * component.
	 */
	public ParmHandler loadComponentParms(String compName);
	
	/**
	 * All three lifecycle calls declare Exception. Reset and shutdown each take a flag, deepReset
	 * or deepShutDown, whose effect is left to the implementation.
	 */
	public void startSystem() throws Exception;

	public void resetSystem(boolean deepReset) throws Exception;

	public void shutdownSystem(boolean deepShutDown) throws Exception;

	/**
	 * Declares the checked IllegalAccessException, so every caller of setSystemId must catch or
	 * rethrow it.
	 */
	public void setSystemId(String systemId) throws IllegalAccessException;
	
	public String getSystemId();
	
	public String getUUID();

	public String getStatsDirectoryPath();

	public List getLogProfileRefs();

	public void setLogProfileRefs(List newLogProfiles);

	/**
	 * These mirror the IJobManager calls of the same names. InstallationVerification reads the
	 * ticket's result straight after runJobNow returns, with no wait in between.
	 */
	public void runJobNow(JobTicket jobTicket);

	public void runJob(JobTicket jobTicket);

	public void submitJob(JobTicket jobTicket);
	
	/**
	 * Every obtainService overload takes the service name first. The widest one, below, adds the
	 * useFallback and startService flags. Each other overload takes a subset of that argument
	 * list: parameters as a ParmHandler or a Map, a log listener, or a job ticket.
	 */
	public IServiceComponent obtainService(String serviceName);

	public IServiceComponent obtainService(String serviceName, ParmHandler parms);

	public IServiceComponent obtainService(String serviceName, Map parameters);

	public IServiceComponent obtainService(String serviceName, ParmHandler parms, Map parameters, ISelverixLogListener host);
	
	public IServiceComponent obtainService(String serviceName, ISelverixLogListener host);
	
	public IServiceComponent obtainService(String serviceName, JobTicket jobTicket);

	public IServiceComponent obtainService(String serviceName, ParmHandler parms, JobTicket jobTicket);

	public IServiceComponent obtainService(String serviceName, Map parameters, JobTicket jobTicket);

	public IServiceComponent obtainService(String serviceName, ISelverixLogListener host, JobTicket jobTicket);

	public IServiceComponent obtainService(String serviceName, ParmHandler parms, Map parameters, ISelverixLogListener host, JobTicket jobTicket);

	public IServiceComponent obtainService(String serviceName, ParmHandler parms, Map parameters, ISelverixLogListener host, JobTicket jobTicket, boolean useFallback);

	public IServiceComponent obtainService(String serviceName, ParmHandler parms, Map parameters, ISelverixLogListener host, JobTicket jobTicket, boolean useFallback, boolean startService);

	/**
	 * This form takes a name and returns the service, unlike the startService overload further
	 * down, which takes an IServiceComponent and returns nothing.
	 */
	public IServiceComponent startService(String serviceName, ISelverixLogListener host);

	/**
	 * The ticket forms return nothing and declare Exception. The job id forms below return an int
	 * and declare no checked exception, unlike IJobManager's id forms, which return void and
	 * declare Exception.
	 */
	public void pause(JobTicket jobTicket) throws Exception;

	public int pauseJobForJobId(String jobId);

	public void resume(JobTicket jobTicket) throws Exception;

	public int resumeJobForJobId(String jobId);

	public void cancel(JobTicket jobTicket) throws Exception;

	public int cancelJobForJobId(String jobId);

	public void shutDownService(String serviceName);

	/**
	 * Components are keyed by pool name and typed as Object, so callers cast what they borrow;
	 * returnComponent takes the same pool name along with the component.
	 */
	public Object borrowComponent(String poolName);

	public void returnComponent(String poolName, Object component);

	// Control requests:-

	public void newComponentPool(PoolEntryParm pep) throws Exception;

	public void updateComponentPool(PoolEntryParm pep) throws Exception;

	public void changeAliasInPool(String poolName, String newAlias) throws Exception;

	public void removeComponentPool(String poolName, boolean removeRelatedDeployments) throws Exception;

	public void clearComponentPool(boolean removeRelatedDeployments) throws Exception;

	/**
	 * Both calls read the deployment content from a stream and take the pool settings as a
	 * PoolEntryParm; getDeploymentAsZip returns the content as a byte array.
	 */
	public void createDeployment(InputStream deploymentInputStream, PoolEntryParm pep) throws Exception;

	public void replaceDeployment(InputStream deploymentInputStream, PoolEntryParm pep) throws Exception;

	public void removeDeployment(String poolName) throws Exception;

	public byte[] getDeploymentAsZip(String poolName) throws Exception;

	public void deployFiles(String targetSubPath, InputStream deploymentInputStream) throws Exception;

	public PoolEntryParm[] getPoolEntries();

	public byte[] getComponentConfigFile(String compName);

	public SystemStatus getSystemStatus();

	public void resetRuntimeSystemStats();

	public JobsRunStatus[] getJobRunStatus(long agentId);

	/**
	 * The license calls identify products by name in some places and by product type in others;
	 * getLicenseFor returns raw bytes and getLicenseFileFor returns a File.
	 */
	public LicenseInfo[] getAllLicenses();

	public String getLicenseDir();

	public File getLicenseFileFor(String productTypeName);

	public void deployNewLicense(InputStream licInputStream, String productType) throws Exception;

	public byte[] getLicenseFor(String productName);

	public String[] getAllProductNames();
	
	public String[] getAllInstalledProductNames();

	public Map getAllLicenseFeatures();

	public int getFewestExpireDays();

	/**
	 * This second createDeployment form takes a deployment name and a raw Map of parameters
	 * instead of a PoolEntryParm; removeDeployment likewise also has a form that takes a List of
	 * pools.
	 */
	public void createDeployment(String deploymentName, InputStream stream, Map deploymentParms) throws Exception;

	public void removeDeployment(List pools) throws Exception;

	public String[] getAllServiceConfigs();

	public boolean isServiceStarted(String serviceName);
	
	public boolean isAutoStart(String name);

	public void setAutoStart(String name, boolean b);

	/**
	 * Unbinds the component from the Initiating Job.
	 */
	public void unbindComponent(String poolName, JobTicket jobTicket);

	/**
	 * Variables come back as Properties; updateVariables and updateClusterVariables, further down,
	 * take a HashMap plus a filter array and a replace flag.
	 */
	public Properties getSystemVariables();
	
	public IServiceComponent obtainServiceComponent(String name);
	
	public IServiceComponent obtainServiceComponent(String serviceName, ISelverixLogListener selverixLogListener);
	
	public IServiceComponent obtainServiceComponent(String serviceName, Map parmMap, ISelverixLogListener selverixLogListener);
	
	public void startService(IServiceComponent sc);
	
	/**
	 * Retrieve an Object based PersistentStorage instance for the given pool name.
	 * @param poolName
	 */
	public IPersistentStorage getPersistentStorage(String poolName);	
	
	/**
	 * Returns the TransactionManager as defined by the Environment.
	 */
	public TransactionManager getTransactionManager();
	
	public ProcessInfo getProcessInfo(String code);
	
	/**
	 * The file calls work on path strings and all declare Exception. getAllFiles takes root paths,
	 * the directory calls take sub-paths, and deleteFile reports its outcome as a boolean.
	 */
	public String[] getAllFiles(String[] rootPaths) throws Exception;

	public String[] getAllDirectories(String[] subPaths) throws Exception;

	public String[] getAllContainingDirectories(String[] subPaths) throws Exception;

	public byte[] retrieveFile(String subPath) throws Exception;

	public void saveFile(String subPath, byte[] bytes) throws Exception;
	
	public boolean deleteFile(String path) throws Exception;
	
	/**
	 * Returns the main mount point of the environment.
	 */
	public String getMainMountPoint();
	
	/**
	 * Attempts to purge the specified deployments.
	 * 
	 * @param deployments name of deployment to remove NOTE: case and whitespace sensitive.
	 * @throws Exception
	 */
	public void removeAllDeployments(String[] deployments) throws Exception;

	public Map obtainAllServices();

	public boolean isClusterNode();
	
	public String[] getClusterMembers();

	public boolean isCoordinator();

	public boolean hasCrm();
	
	public JobStatsRecord[] getSystemVmHeap();

	public JobStatsRecord[] getClusterVmHeap();
	
	public WorkLoad getWorkLoad();

	public IAuthenticationEngine getAuthenticationEngine() throws AuthenticationException;

	public ComponentLookupEntryParm getComponentLookup(String lookupName, String itemName);

	public void putComponentLookup(String lookupName, ComponentLookupEntryParm lookupEntry) throws Exception;

	public void removeComponentLookup(String lookupName, String itemName) throws Exception;

	public ComponentLookupEntryParm[] getAllComponentsLookups(String lookupName);

	public String[] getAllComponentLookupGroups();

	/**
	 * This has the same argument types as IJobManager.submitJob(EsJobCategory, int, Properties,
	 * JobTicket), though the int is named batching here and priority there.
	 */
	public void submitJob(EsJobCategory cat, int batching, Properties parmMap, JobTicket jobTicket);

	public void updateClusterVariables(HashMap<String, String> variables, String[] filters, boolean replace);

	public void updateVariables(HashMap<String, String> variables, String[] filters, boolean replace);

	public ITransactionLogQueryEngine getTransactionLogQueryEngine();

	/**
	 * Stopping the recorders declares OperationNotPermittedException, which starting them does
	 * not; isTransactionRecordingEnabled reports the current setting.
	 */
	public void startTransactionRecorders();

	public void stopTransactionRecorders() throws OperationNotPermittedException;

	public boolean isTransactionRecordingEnabled();

	public void setClusterNodeStatus(String status, boolean nodleWideChange);

	public Map<String, ClusterMemberAddress> getEngineClusterMembers();
	
	/**
	 * Both thread-state calls take a filter string and an includeIdleThreads flag; the cluster
	 * form also names a node, as getClusterDeadlocks does.
	 */
	public ThreadState[] getSystemThreadStates(String filter, boolean includeIdleThreads);

	public ThreadState[] getClusterThreadStates(String nodeName, String filter, boolean includeIdleThreads);
	
	/**
	 * Retrieve all deadlocks
	 */
	public ThreadState[][] getSystemDeadlocks();
	
	/**
	 * Retrieve all deadlocks
	 */
	public ThreadState[][] getClusterDeadlocks(String nodeName);

	/**
	 * getClusterNodeStatus takes a host and returns an array, while getLocalNodeStatus returns a
	 * single NodeStatus.
	 */
	public NodeStatus[] getClusterNodeStatus(String host);

	public NodeStatus getLocalNodeStatus();

}
