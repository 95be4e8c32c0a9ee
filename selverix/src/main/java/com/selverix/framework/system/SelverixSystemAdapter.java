/*
 * Acts as the installed system component. At initialize time it builds either a cluster-enabled or
 * a standalone system implementation from its SystemParm, and then forwards nearly every ISystem
 * call to that delegate unchanged. The choice and the whole delegate are made again when the
 * system is started or reset. The parameters are re-read from the parm-object file whose location
 * the current SystemParm holds, the environment is re-initialized, and initialize runs once more
 * to replace the delegate. A few calls do not forward one-to-one: startSystem and resetSystem
 * rebuild the delegate here, two loadComponent overloads fill in a null parent logger, and
 * getSystemThreadStates is routed to the delegate's cluster thread query. initialize must run
 * before any forwarded call, because the delegate field starts out null and dereferencing it would
 * throw NullPointerException.
 */
package com.selverix.framework.system;

import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.component.BaseComponent;
import com.selverix.framework.component.IComponent;
import com.selverix.framework.component.IServiceComponent;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.environment.EnvironmentClassLoader;
import com.selverix.framework.license.LicenseInfo;
import com.selverix.framework.logging.parm.LogProfileParm;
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
import com.selverix.framework.system.parm.SystemParm;
import com.selverix.framework.system.scheduler.ScheduledTaskInfo;
import com.selverix.framework.system.transaction.ProcessInfo;
import com.selverix.framework.system.transaction.TransactionManager;
import com.selverix.framework.system.transactionlog.ITransactionLogQueryEngine;
import com.selverix.framework.util.message.BaseException;
import com.selverix.framework.util.message.ISelverixLogListener;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.parmobject.ParmObjectReader;

import java.io.File;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Being a BaseComponent itself, the adapter holds the component parameters, name and environment
 * that it hands on to the delegate, so those must be configured on the adapter before initialize
 * is called.
 */
public class SelverixSystemAdapter extends BaseComponent implements ISystem
{
    /**
     * The concrete system that receives every forwarded call. It is null until the first
     * initialize and is replaced by a new instance each time initialize runs, including when
     * startSystem or resetSystem triggers it.
     */
    private ISystem m_system = null;

    @Override
    public void initialize()
    {
        // The cast requires the configured parameters to be a SystemParm; any other ParmHandler
        // type fails here with ClassCastException before a delegate exists.
        SystemParm parms = (SystemParm) getComponentParameters();
        IComponent component = null;
        // The cluster manager entry must be present because it is dereferenced without a check. An
        // enabled cluster manager selects the clustered implementation and anything else selects
        // the standalone one. The flag is read on every initialize, so a changed config file
        // switches the implementation on the next startSystem.
        if (parms.getClusterManager().getEnabled())
        {
            component = new SelverixClusterSystemV1();
        }
        else
        {
            component = new SelverixSystemV1();
        }

        // Both references point to the same new object: the ISystem view serves forwarding and the
        // IComponent view serves configuration, so the chosen class must implement both interfaces
        // or this cast fails.
        m_system = (ISystem) component;

        // The delegate receives the adapter's own parameter object, name and environment, so it
        // runs under the adapter's configuration. All four configuration calls come before its
        // initialize so that it is fully configured when initialize runs.
        component.configureParameters(getComponentParameters());
        component.setComponentName(getComponentName());
        // The first argument is passed as null; only the environment is taken from the adapter.
        component.configureSystem(null, getEnvironment());
        // Alternate parameters are looked up by the adapter's component name, which was set on the
        // delegate just above.
        component.configureAlternateParameters(getComponentName());

        m_system.initialize();

        // Copies the delegate's logger into the inherited m_logger field, so that after each
        // initialize the adapter's logger matches the current delegate's.
        m_logger = m_system.getLogger();
    }

    /**
     * Rebuilds the system from its configuration file. It reads the file named by the current
     * parameters into a fresh SystemParm, installs that as the adapter's parameters, and runs
     * initialize, which creates a new delegate. Only startSystem calls it, and resetSystem reaches
     * it through startSystem.
     */
    private void reinitialize()
    {
        SystemParm parms = (SystemParm) getComponentParameters();

        // The location comes from the parameters in force before the reload, meaning the ones
        // installed by the previous load or by the initial configuration.
        String configFile = parms.getPoConfigLocation();
        // A new SystemParm is filled rather than updating the current object. If the import
        // throws, configureParameters is never reached, so the adapter keeps its old parameters
        // and its old delegate.
        SystemParm po = new SystemParm();
        try
        {
            // The environment is re-initialized before the file is read and before the delegate is
            // rebuilt. A failure here skips the import and surfaces through the catch below.
            getEnvironment().initialize();

            // Fills po from the file, logging through the adapter's current logger and resolving
            // classes through the loader of the shared EnvironmentClassLoader instance.
            ParmObjectReader.importParmObject(configFile, po, getLogger(),
                    EnvironmentClassLoader.getInstance().getLoader());
            // The path is set explicitly on the new parameters so that they still name their
            // source file and a later startSystem or resetSystem can reload the same file.
            po.setPoConfigLocation(configFile);
            // The adapter's parameters are replaced before initialize, which reads them back
            // through getComponentParameters to pick and configure the new delegate.
            configureParameters(po);
            // The previous delegate in m_system is replaced without being shut down here;
            // resetSystem shuts it down before reaching this point, but a plain startSystem does
            // not.
            initialize();
        }
        catch (Exception ex)
        {
            // reinitialize declares no checked exceptions. Runtime exceptions, including any
            // thrown by initialize, therefore pass through unchanged, and everything else is
            // wrapped.
            if (ex instanceof RuntimeException)
            {
                throw (RuntimeException) ex;
            }
            else if (ex instanceof BaseException)
            {
                // A BaseException that is not a RuntimeException is reported as an environment
                // failure, whichever step in the try block threw it; the original exception is
                // kept as the cause.
                throw new SelverixRuntimeException(
                        ex,
                        "SelverixSystemAdapter cannot re-initialize environment.");
            }
            else
            {
                // Any other checked exception is reported as a failure to load the file into the
                // parm object. The message names the file path and the SystemParm class, and the
                // original exception is kept as the cause.
                throw new SelverixRuntimeException(ex,
                        "SelverixSystemAdapter cannot load " + configFile
                                + " into parm object " + po.getClass());
            }
        }
    }

    @Override
    public Object borrowComponent(String componentName)
    {
        // The component comes from the delegate current at the time of borrowing. returnComponent
        // goes to whatever delegate is current when it is called, which is a different object if a
        // restart happened in between.
        return m_system.borrowComponent(componentName);
    }

    @Override
    public void cancel(JobTicket jt) throws Exception
    {
        m_system.cancel(jt);
    }

    @Override
    public int cancelJobForJobId(String jobTicketId)
    {
        // The job-id variants of cancel, pause and resume return the delegate's int result
        // unchanged; the ticket-based variants pass the delegate's checked exceptions through.
        return m_system.cancelJobForJobId(jobTicketId);
    }

    @Override
    public void changeAliasInPool(String alias, String newAlias)
            throws Exception
    {
        m_system.changeAliasInPool(alias, newAlias);
    }

    @Override
    public void clearComponentPool(boolean isRefresh) throws Exception
    {
        m_system.clearComponentPool(isRefresh);
    }

    @Override
    public void createDeployment(InputStream zipInputStream,
                                 PoolEntryParm poolEntry) throws Exception
    {
        m_system.createDeployment(zipInputStream, poolEntry);
    }

    @Override
    public void createDeployment(String path,
                                 InputStream zipInputStream,
                                 Map map) throws Exception
    {
        m_system.createDeployment(path, zipInputStream, map);
    }

    @Override
    public void deployFiles(String fileSysName, InputStream zipInputStream)
            throws Exception
    {
        m_system.deployFiles(fileSysName, zipInputStream);
    }

    @Override
    public void deployNewLicense(InputStream license, String productName)
            throws Exception
    {
        m_system.deployNewLicense(license, productName);
    }

    @Override
    public String[] getAllContainingDirectories(String[] regexp)
            throws Exception
    {
        // The regular-expression array goes to the delegate as is, so matching and the result for
        // an empty array are decided there; the same holds for getAllDirectories and getAllFiles.
        return m_system.getAllContainingDirectories(regexp);
    }

    @Override
    public String[] getAllDirectories(String[] regexp) throws Exception
    {
        return m_system.getAllDirectories(regexp);
    }

    @Override
    public String[] getAllFiles(String[] regexp) throws Exception
    {
        return m_system.getAllFiles(regexp);
    }

    @Override
    public String[] getAllInstalledProductNames()
    {
        return m_system.getAllInstalledProductNames();
    }

    @Override
    public Map getAllLicenseFeatures()
    {
        return m_system.getAllLicenseFeatures();
    }

    @Override
    public LicenseInfo[] getAllLicenses()
    {
        return m_system.getAllLicenses();
    }

    @Override
    public String[] getAllProductNames()
    {
        return m_system.getAllProductNames();
    }

    @Override
    public String[] getAllServiceConfigs()
    {
        return m_system.getAllServiceConfigs();
    }

    @Override
    public byte[] getComponentConfigFile(String aliasName)
    {
        return m_system.getComponentConfigFile(aliasName);
    }

    @Override
    public byte[] getDeploymentAsZip(String aliasName) throws Exception
    {
        return m_system.getDeploymentAsZip(aliasName);
    }

    @Override
    public int getFewestExpireDays()
    {
        return m_system.getFewestExpireDays();
    }

    @Override
    public JobsRunStatus[] getJobRunStatus(long runningTime)
    {
        return m_system.getJobRunStatus(runningTime);
    }

    @Override
    public String getLicenseDir()
    {
        return m_system.getLicenseDir();
    }

    @Override
    public File getLicenseFileFor(String productName)
    {
        return m_system.getLicenseFileFor(productName);
    }

    @Override
    public byte[] getLicenseFor(String productName)
    {
        return m_system.getLicenseFor(productName);
    }

    @Override
    public List getLogProfileRefs()
    {
        return m_system.getLogProfileRefs();
    }

    @Override
    public String getMainMountPoint()
    {
        return m_system.getMainMountPoint();
    }

    @Override
    public IPersistentStorage getPersistentStorage(String persistentStorageName)
    {
        return m_system.getPersistentStorage(persistentStorageName);
    }

    @Override
    public PoolEntryParm[] getPoolEntries()
    {
        return m_system.getPoolEntries();
    }

    @Override
    public ProcessInfo getProcessInfo(String componentName)
    {
        return m_system.getProcessInfo(componentName);
    }

    @Override
    public String getStatsDirectoryPath()
    {
        return m_system.getStatsDirectoryPath();
    }

    @Override
    public String getSystemId()
    {
        return m_system.getSystemId();
    }

    @Override
    public SystemStatus getSystemStatus()
    {
        return m_system.getSystemStatus();
    }

    @Override
    public Properties getSystemVariables()
    {
        return m_system.getSystemVariables();
    }

    @Override
    public TransactionManager getTransactionManager()
    {
        return m_system.getTransactionManager();
    }

    @Override
    public String getUUID()
    {
        return m_system.getUUID();
    }

    @Override
    public boolean isAutoStart(String config)
    {
        return m_system.isAutoStart(config);
    }

    @Override
    public boolean isServiceStarted(String config)
    {
        return m_system.isServiceStarted(config);
    }

    @Override
    public IComponent loadComponent(String componentConfigFile)
    {
        // Supplies a null parent logger and goes through this class's two-argument overload, so
        // any change to that overload also affects this path.
        return loadComponent(componentConfigFile, null);
    }

    @Override
    public IComponent loadComponent(String componentConfigFile, ISelverixLogger parentLogger)
    {
        return m_system.loadComponent(componentConfigFile, parentLogger);
    }

    @Override
    public IComponent loadComponent(ParmHandler po)
    {
        return m_system.loadComponent(po);
    }

    @Override
    public IComponent loadComponent(ParmHandler po, String processName)
    {
        // Supplies a null parent logger and goes through this class's three-argument overload,
        // which forwards the process name to the delegate.
        return loadComponent(po, processName, null);
    }

    @Override
    public IComponent loadComponent(ParmHandler po, String processName, ISelverixLogger parentLogger)
    {
        return m_system.loadComponent(po, processName, parentLogger);
    }

    @Override
    public ParmHandler loadComponentParms(String componentConfigFile)
    {
        return m_system.loadComponentParms(componentConfigFile);
    }

    @Override
    public void newComponentPool(PoolEntryParm entry) throws Exception
    {
        m_system.newComponentPool(entry);
    }

    @Override
    public Map obtainAllServices()
    {
        return m_system.obtainAllServices();
    }

    @Override
    public IServiceComponent obtainService(String serviceConfigFile)
    {
        // Each obtainService overload maps to the delegate overload with exactly the same
        // parameter list. Unlike loadComponent, none of them supplies defaults here, so null
        // arguments reach the delegate as given.
        return m_system.obtainService(serviceConfigFile);
    }

    @Override
    public IServiceComponent obtainService(String serviceName, ParmHandler po)
    {
        return m_system.obtainService(serviceName, po);
    }

    @Override
    public IServiceComponent obtainService(String serviceConfigFile, Map jobVars)
    {
        return m_system.obtainService(serviceConfigFile, jobVars);
    }

    @Override
    public IServiceComponent obtainService(String serviceName,
                                           ParmHandler po,
                                           Map jobVars,
                                           ISelverixLogListener listener)
    {
        return m_system.obtainService(serviceName, po, jobVars, listener);
    }

    @Override
    public IServiceComponent obtainService(String serviceConfigFile,
                                           ISelverixLogListener listener)
    {
        return m_system.obtainService(serviceConfigFile, listener);
    }

    @Override
    public IServiceComponent obtainService(String serviceConfigFile,
                                           JobTicket jobTicket)
    {
        return m_system.obtainService(serviceConfigFile, jobTicket);
    }

    @Override
    public IServiceComponent obtainService(String serviceName,
                                           ParmHandler po,
                                           JobTicket jobTicket)
    {
        return m_system.obtainService(serviceName, po, jobTicket);
    }

    @Override
    public IServiceComponent obtainService(String serviceConfigFile,
                                           Map jobVars,
                                           JobTicket jobTicket)
    {
        return m_system.obtainService(serviceConfigFile, jobVars, jobTicket);
    }

    @Override
    public IServiceComponent obtainService(String serviceConfigFile,
                                           ISelverixLogListener listener,
                                           JobTicket jobTicket)
    {
        return m_system.obtainService(serviceConfigFile, listener, jobTicket);
    }

    @Override
    public IServiceComponent obtainService(String serviceName,
                                           ParmHandler po,
                                           Map jobVars,
                                           ISelverixLogListener listener,
                                           JobTicket jobTicket)
    {
        return m_system.obtainService(serviceName, po, jobVars, listener,
                jobTicket);
    }

    @Override
    public IServiceComponent obtainService(String serviceName,
                                           ParmHandler po,
                                           Map jobVars,
                                           ISelverixLogListener listener,
                                           JobTicket jobTicket,
                                           boolean ignoreRegistered)
    {
        return m_system.obtainService(serviceName, po, jobVars, listener,
                jobTicket, ignoreRegistered);
    }

    @Override
    public IServiceComponent obtainService(String serviceName,
                                           ParmHandler po,
                                           Map jobVars,
                                           ISelverixLogListener listener,
                                           JobTicket jobTicket,
                                           boolean ignoreRegistered,
                                           boolean startService)
    {
        return m_system.obtainService(serviceName, po, jobVars, listener,
                jobTicket, ignoreRegistered, startService);
    }

    @Override
    public IServiceComponent obtainServiceComponent(String serviceConfigFile)
    {
        // The obtainServiceComponent overloads likewise forward their arguments one-to-one to the
        // matching delegate methods.
        return m_system.obtainServiceComponent(serviceConfigFile);
    }

    @Override
    public IServiceComponent obtainServiceComponent(String serviceConfigFile,
                                                    ISelverixLogListener listener)
    {
        return m_system.obtainServiceComponent(serviceConfigFile, listener);
    }

    @Override
    public IServiceComponent obtainServiceComponent(String serviceConfigFile,
                                                    Map jobVars,
                                                    ISelverixLogListener listener)
    {
        return m_system.obtainServiceComponent(serviceConfigFile, jobVars, listener);
    }

    @Override
    public void pause(JobTicket jt) throws Exception
    {
        m_system.pause(jt);
    }

    @Override
    public int pauseJobForJobId(String jobTicketId)
    {
        return m_system.pauseJobForJobId(jobTicketId);
    }

    @Override
    public void removeAllDeployments(String[] aliasArray) throws Exception
    {
        m_system.removeAllDeployments(aliasArray);
    }

    @Override
    public void removeComponentPool(String aliasName, boolean isRefresh)
            throws Exception
    {
        m_system.removeComponentPool(aliasName, isRefresh);
    }

    @Override
    public void removeDeployment(String aliasName) throws Exception
    {
        m_system.removeDeployment(aliasName);
    }

    @Override
    public void removeDeployment(List componentList) throws Exception
    {
        m_system.removeDeployment(componentList);
    }

    @Override
    public void replaceDeployment(InputStream zipInputStream,
                                  PoolEntryParm poolEntry) throws Exception
    {
        m_system.replaceDeployment(zipInputStream, poolEntry);
    }

    @Override
    public void resetRuntimeSystemStats()
    {
        m_system.resetRuntimeSystemStats();
    }

    @Override
    public void resetSystem(boolean cancelRunningJobs) throws Exception
    {
        // Shuts down the current delegate first, passing on whether running jobs are cancelled,
        // and then rebuilds everything from the config file through startSystem. If shutdown
        // throws, the exception propagates and no restart is attempted, so the stopped delegate
        // stays in m_system.
        m_system.shutdownSystem(cancelRunningJobs);
        startSystem();
    }

    @Override
    public void resume(JobTicket jt) throws Exception
    {
        m_system.resume(jt);
    }

    @Override
    public int resumeJobForJobId(String jobTicketId)
    {
        return m_system.resumeJobForJobId(jobTicketId);
    }

    @Override
    public byte[] retrieveFile(String file) throws Exception
    {
        return m_system.retrieveFile(file);
    }

    @Override
    public void saveFile(String file, byte[] contents) throws Exception
    {
        m_system.saveFile(file, contents);
    }

    @Override
    public boolean deleteFile(String file) throws Exception
    {
        return m_system.deleteFile(file);
    }

    @Override
    public void returnComponent(String componentName, Object component)
    {
        // Forwards to the delegate in place now, which must be the one the component was borrowed
        // from for the pool to take it back.
        m_system.returnComponent(componentName, component);
    }

    @Override
    public void runJob(JobTicket jt)
    {
        m_system.runJob(jt);
    }

    @Override
    public void runJobNow(JobTicket jt)
    {
        m_system.runJobNow(jt);
    }

    @Override
    public void setAutoStart(String config, boolean isAutoStart)
    {
        m_system.setAutoStart(config, isAutoStart);
    }

    @Override
    public void setLogProfileRefs(List logProfileRefs)
    {
        m_system.setLogProfileRefs(logProfileRefs);
    }

    @Override
    public void setSystemId(String id) throws IllegalAccessException
    {
        // The checked IllegalAccessException from the delegate propagates unchanged.
        m_system.setSystemId(id);
    }

    @Override
    public void shutDownService(String serviceConfigFile)
    {
        m_system.shutDownService(serviceConfigFile);
    }

    @Override
    public void shutdownSystem(boolean cancelRunningJobs) throws Exception
    {
        // Only shuts the delegate down. The object stays in m_system until the next startSystem
        // replaces it, so forwarded calls made in between still reach the stopped instance.
        m_system.shutdownSystem(cancelRunningJobs);
    }

    @Override
    public IServiceComponent startService(String serviceConfigFile,
                                          ISelverixLogListener listener)
    {
        return m_system.startService(serviceConfigFile, listener);
    }

    @Override
    public void startService(IServiceComponent serviceComponent)
    {
        // Takes an already obtained service component and hands it to the delegate to start; the
        // overload above starts by config file and returns the component.
        m_system.startService(serviceComponent);
    }

    @Override
    public void startSystem() throws Exception
    {
        // Does not call the delegate's startSystem. Starting means reloading the config file and
        // running initialize again, which creates and initializes a new delegate. Failures arrive
        // as runtime exceptions from reinitialize even though this method declares Exception.
        reinitialize();
    }

    @Override
    public void submitJob(JobTicket jt)
    {
        // The category, priority and metadata overload further down is forwarded separately, so
        // each submitJob form reaches the delegate's matching method.
        m_system.submitJob(jt);
    }

    @Override
    public void unbindComponent(String serviceName, JobTicket jobTicket)
    {
        m_system.unbindComponent(serviceName, jobTicket);
    }

    @Override
    public void updateComponentPool(PoolEntryParm entry) throws Exception
    {
        m_system.updateComponentPool(entry);
    }

    @Override
    public LogProfileParm findLogProfile(String logProfileRef)
    {
        return m_system.findLogProfile(logProfileRef);
    }

    @Override
    public InputStream findLogProfileInputStream(String logProfileRef)
    {
        return m_system.findLogProfileInputStream(logProfileRef);
    }

    @Override
    public String findLogProfilePath(String logProfileRef)
    {
        return m_system.findLogProfilePath(logProfileRef);
    }

    @Override
    public Map getAllLogProfiles()
    {
        return m_system.getAllLogProfiles();
    }

    @Override
    public String getLogDirectoryPath()
    {
        return m_system.getLogDirectoryPath();
    }

    @Override
    public void persistLogProfileStatus()
    {
        m_system.persistLogProfileStatus();
    }

    @Override
    public List getScheduledComponents()
    {
        return m_system.getScheduledComponents();
    }

    @Override
    public List getScheduledComponents(Date from, Date to)
    {
        return m_system.getScheduledComponents(from, to);
    }

    @Override
    public void rescheduleComponent(String oldTaskName, String oldTaskGroup,
                                    ScheduledTaskInfo task) throws Exception
    {
        m_system.rescheduleComponent(oldTaskName, oldTaskGroup, task);
    }

    @Override
    public void scheduleComponent(ScheduledTaskInfo task) throws Exception
    {
        m_system.scheduleComponent(task);
    }

    @Override
    public void setScheduledComponentDisabled(String taskName, String taskGroup)
            throws Exception
    {
        m_system.setScheduledComponentDisabled(taskName, taskGroup);
    }

    @Override
    public void setScheduledComponentEnabled(String taskName, String taskGroup)
            throws Exception
    {
        m_system.setScheduledComponentEnabled(taskName, taskGroup);
    }

    @Override
    public void unscheduleComponent(String taskName, String taskGroup)
            throws Exception
    {
        m_system.unscheduleComponent(taskName, taskGroup);
    }

    /**
     * Answered by the delegate chosen at initialize, which followed the cluster manager flag in
     * the parameters loaded at that time.
     */
    @Override
    public boolean isClusterNode()
    {
        return m_system.isClusterNode();
    }

    @Override
    public String[] getClusterMembers()
    {
        return m_system.getClusterMembers();
    }

    @Override
    public Map<String, ClusterMemberAddress> getEngineClusterMembers()
    {
        return m_system.getEngineClusterMembers();
    }

    @Override
    public boolean isCoordinator()
    {
        return m_system.isCoordinator();
    }

    @Override
    public JobStatsRecord[] getSystemVmHeap()
    {
        return m_system.getSystemVmHeap();
    }

    @Override
    public JobStatsRecord[] getClusterVmHeap()
    {
        return m_system.getClusterVmHeap();
    }

    @Override
    public WorkLoad getWorkLoad()
    {
        return m_system.getWorkLoad();
    }

    @Override
    public IAuthenticationEngine getAuthenticationEngine()
            throws AuthenticationException
    {
        // An AuthenticationException raised by the delegate propagates to the caller unchanged.
        return m_system.getAuthenticationEngine();
    }

    @Override
    public boolean hasCrm()
    {
        return m_system.hasCrm();
    }

    @Override
    public ComponentLookupEntryParm getComponentLookup(String group,
                                                       String alias)
    {
        return m_system.getComponentLookup(group, alias);
    }

    @Override
    public void putComponentLookup(String group,
                                   ComponentLookupEntryParm entry)
            throws Exception
    {
        // Lookup entries are kept by the delegate per group; put and remove pass its checked
        // exceptions through.
        m_system.putComponentLookup(group, entry);
    }

    @Override
    public void removeComponentLookup(String group, String alias)
            throws Exception
    {
        m_system.removeComponentLookup(group, alias);
    }

    @Override
    public ComponentLookupEntryParm[] getAllComponentsLookups(String group)
    {
        return m_system.getAllComponentsLookups(group);
    }

    @Override
    public String[] getAllComponentLookupGroups()
    {
        return m_system.getAllComponentLookupGroups();
    }

    @Override
    public void submitJob(EsJobCategory category,
                          int priority,
                          Properties metaData,
                          JobTicket jt)
    {
        m_system.submitJob(category, priority, metaData, jt);
    }

    @Override
    public void updateVariables(HashMap<String, String> variables,
                                String[] componentNames,
                                boolean persist)
    {
        // Variables, target component names and the persist flag go to the delegate as given; the
        // cluster variant below is forwarded to its own delegate method.
        m_system.updateVariables(variables, componentNames, persist);
    }

    @Override
    public void updateClusterVariables(HashMap<String, String> variables,
                                       String[] componentNames,
                                       boolean persist)
    {
        m_system.updateClusterVariables(variables, componentNames, persist);
    }

    @Override
    public ITransactionLogQueryEngine getTransactionLogQueryEngine()
    {
        return m_system.getTransactionLogQueryEngine();
    }

    @Override
    public void startTransactionRecorders()
    {
        m_system.startTransactionRecorders();
    }

    @Override
    public void stopTransactionRecorders()
            throws OperationNotPermittedException
    {
        // OperationNotPermittedException from the delegate propagates unchanged, so callers must
        // handle it when stopping recorders.
        m_system.stopTransactionRecorders();
    }

    @Override
    public boolean isTransactionRecordingEnabled()
    {
        return m_system.isTransactionRecordingEnabled();
    }

    @Override
    public void setClusterNodeStatus(String nodeAddress, boolean active)
    {
        m_system.setClusterNodeStatus(nodeAddress, active);
    }

    @Override
    public ThreadState[] getSystemThreadStates(String filter,
                                               boolean isJobsOnly)
    {
        // Routed to the delegate's cluster thread query with an empty node-list string instead of
        // to the delegate's own getSystemThreadStates. The delegate's handling of that empty list
        // therefore decides which threads are reported, and the filter and jobs-only flag pass
        // through unchanged.
        return m_system.getClusterThreadStates(filter, "", isJobsOnly);
    }

    @Override
    public ThreadState[] getClusterThreadStates(String filter,
                                                String nodeList,
                                                boolean isJobsOnly)
    {
        // The node list is passed through as given; the cluster deadlock query below handles its
        // node list the same way.
        return m_system.getClusterThreadStates(filter, nodeList, isJobsOnly);
    }

    @Override
    public ThreadState[][] getSystemDeadlocks()
    {
        return m_system.getSystemDeadlocks();
    }

    @Override
    public ThreadState[][] getClusterDeadlocks(String nodeList)
    {
        return m_system.getClusterDeadlocks(nodeList);
    }

    @Override
    public NodeStatus[] getClusterNodeStatus(String nodeAddress)
    {
        // The node address is forwarded as given and the delegate returns an array of statuses,
        // while getLocalNodeStatus below returns a single status.
        return m_system.getClusterNodeStatus(nodeAddress);
    }

    @Override
    public NodeStatus getLocalNodeStatus()
    {
        return m_system.getLocalNodeStatus();
    }
}
