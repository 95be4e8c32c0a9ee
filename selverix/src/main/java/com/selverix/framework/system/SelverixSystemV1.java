package com.selverix.framework.system;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.framework.GenericMessages;
import com.selverix.framework.backgroundtask.BackgroundTaskManager;
import com.selverix.framework.bpengine.ProcessFlow;
import com.selverix.framework.compliance.LicenseLoader;
import com.selverix.framework.compliance.util.CpuCounter;
import com.selverix.framework.component.BaseComponent;
import com.selverix.framework.component.IComponent;
import com.selverix.framework.component.IRunableComponent;
import com.selverix.framework.component.IServiceComponent;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.component.XDoc;
import com.selverix.framework.component.parm.XDocPropertiesParm;
import com.selverix.framework.environment.EnvironmentClassLoader;
import com.selverix.framework.environment.IEnvironment;
import com.selverix.framework.exceptions.GenericRuntimeException;
import com.selverix.framework.exceptions.NoStackTraceException;
import com.selverix.framework.filesystem.AbstractFileSystemFactory;
import com.selverix.framework.filesystem.IFileSystem;
import com.selverix.framework.filesystem.IRepository;
import com.selverix.framework.filesystem.IResourceObject;
import com.selverix.framework.filesystem.parm.CapabilityEnum;
import com.selverix.framework.function.FunctionManager;
import com.selverix.framework.license.ILicenseListener;
import com.selverix.framework.license.LicenseInfo;
import com.selverix.framework.license.LicenseManager;
import com.selverix.framework.license.LicenseManager2;
import com.selverix.framework.logging.SelverixLoggingManager;
import com.selverix.framework.logging.SelverixMasterLogger;
import com.selverix.framework.logging.parm.LogProfileParm;
import com.selverix.framework.persistance.IPersistentStorage;
import com.selverix.framework.persistance.PersistentStoragePool;
import com.selverix.framework.pool.ComponentPoolManager;
import com.selverix.framework.system.authentication.IAuthenticationEngine;
import com.selverix.framework.system.authentication.exceptions.AuthenticationException;
import com.selverix.framework.system.cluster.ClusterMemberAddress;
import com.selverix.framework.system.cluster.jas.JobStatsRecord;
import com.selverix.framework.system.exceptions.CreateDeploymentException;
import com.selverix.framework.system.exceptions.OperationNotPermittedException;
import com.selverix.framework.system.exceptions.ReplaceDeploymentException;
import com.selverix.framework.system.jas.SelverixJobAuditService;
import com.selverix.framework.system.jobmanagement.queue.EsJobCategory;
import com.selverix.framework.system.monitoring.ThreadMonitorHelper;
import com.selverix.framework.system.monitoring.ThreadState;
import com.selverix.framework.system.parm.ComponentDefParm;
import com.selverix.framework.system.parm.ComponentGroupParm;
import com.selverix.framework.system.parm.ComponentLookupEntryParm;
import com.selverix.framework.system.parm.ComponentPoolManagerParm;
import com.selverix.framework.system.parm.JobVariableParm;
import com.selverix.framework.system.parm.PoolEntryParm;
import com.selverix.framework.system.parm.ScheduledJobParm;
import com.selverix.framework.system.parm.ScheduledServiceParm;
import com.selverix.framework.system.parm.ServiceAutoStartParm;
import com.selverix.framework.system.parm.ServiceParm;
import com.selverix.framework.system.parm.SystemLogProfileParm;
import com.selverix.framework.system.parm.SystemParm;
import com.selverix.framework.system.parm.SystemParmHandler;
import com.selverix.framework.system.parm.TransactionLogParm;
import com.selverix.framework.system.scheduler.ScheduledTaskInfo;
import com.selverix.framework.system.scheduler.SelverixScheduler;
import com.selverix.framework.system.transaction.ProcessInfo;
import com.selverix.framework.system.transaction.TransactionManager;
import com.selverix.framework.system.transactionlog.CSTransactionLogQueryEngine;
import com.selverix.framework.system.transactionlog.ITransactionLogQueryEngine;
import com.selverix.framework.util.CommentedProperty;
import com.selverix.framework.util.FileUtil;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.Resolver;
import com.selverix.framework.util.UUIDGenerator;
import com.selverix.framework.util.ZipUtil;
import com.selverix.framework.util.file.monitor.FileChangedEvent;
import com.selverix.framework.util.file.monitor.FileMonitor;
import com.selverix.framework.util.file.monitor.IFileChangedListener;
import com.selverix.framework.util.function.FunctionResolver;
import com.selverix.framework.util.function.IFunctionManager;
import com.selverix.framework.util.jsauthority.IJSAuthorityListener;
import com.selverix.framework.util.jsauthority.JSAuthority;
import com.selverix.framework.util.message.BaseException;
import com.selverix.framework.util.message.ISelverixLogListener;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.SystemOutLogger;
import com.selverix.framework.util.parmobject.ParmObjectReader;
import com.selverix.framework.util.parmobject.ParmObjectWriter;
import com.selverix.framework.util.parmobject.exceptions.ParsingException;
import com.selverix.framework.util.xlog.ITransactionRecorder;
import com.selverix.framework.util.xlog.RecorderIdentification;
import com.selverix.framework.util.xlog.impl.CSTransactionRecorder;
import com.selverix.framework.util.xlog.impl.DocPagesSummaryRecorder;
import com.selverix.framework.util.xlog.impl.SimpleTransaction;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.tools.ant.DirectoryScanner;
import org.xml.sax.SAXParseException;

/**
 * This is root factory bean for creating IComponent instances (jobs and
 * services).
 */
public class SelverixSystemV1 extends BaseComponent 
    implements ISystem, IJSAuthorityListener {

  public static final String DEFAULT_SYSTEM_ID = "local";
  public static final String[] EMPTY_STRING_ARRAY = new String[0];

  public static final String LICENSE_LOG = "_logProfiles/system.xLogProfile";

  // system parameters
  protected SystemParm m_parms;
  
  // the system id
  protected String m_systemId = null;

  // xServices registry
  protected Hashtable m_serviceComponents = new Hashtable();

  // lower-case service names -> actual service names
  protected Hashtable m_serviceNameMapping = new Hashtable();

  // service holders registry
  protected Hashtable m_boundServices = new Hashtable();

  protected Vector m_transientServices = new Vector();

  // Thread pool manager
  protected ThreadPoolExecutor m_threadPoolManager = null;

  // Job manager
  protected IJobManager m_jobManager = null;

  // Job audit service
  protected SelverixJobAuditService m_jobAuditService = null;

  // Component pool manager
  protected ComponentPoolManager m_componentPoolManager = null;

  // UUIDGenerator
  protected UUIDGenerator m_generatorUUID = null;
  
  protected UUIDGenerator m_jobGeneratorUUID = null;

  // Engine status
  protected SystemStatus m_systemStatus = null;

  // Main mount point file
  protected File m_mainFile = null;

  // Deployments directory file
  protected File m_deploymentsFile = null;

  // Logs directory file
  protected File m_logsFile = null;

  // Statistics directory file
  protected File m_statsFile = null;

  protected Object m_StartStopLock = new Object();

  // scheduling manager
  protected SelverixScheduler m_jobScheduler = null;

  // System Job Variables
  protected Properties m_SystemJobVars = new java.util.Properties();

  // Persistent storage pool
  protected PersistentStoragePool m_persistentStorageManager = null;

  // Transaction manager
  protected TransactionManager m_transactionManager = null;

  // list of system heap (VM) stats taken periodically
  protected List m_vmHeap = new ArrayList();

  // Authentication Engine Service Component
  protected IAuthenticationEngine m_authEngine;

  // listener reloading the debug config file
  private IFileChangedListener m_debugConfigListener;

  protected Object m_lockServices = new Object();

  protected ISelverixLogger m_systemOutLogger = new SystemOutLogger();

  // thread running the MaxJobsMonitor
  Thread m_monitor;

  // id of this system run in the transaction log
  private String m_uid;

  /**
   * Constructor
   */
  public SelverixSystemV1() {
    super();
    SelverixLoggingManager.setLogProfileProvider(this);
  }

  /**
   * Start the SelverixSystem as stand-alone system
   */
  public void startSystem() throws Exception {
    synchronized (m_StartStopLock) {
      if (m_systemStatus.isSystemStarted()) {
        throw new Exception("System failed to start. System is started already");
      }
      try {
        // initialize environment
        m_environment.initialize();

        // Reload the system configuration and reconfigure if it has changed
        String configName = m_parms.getPoConfigLocation();
        SystemParm newParms = new SystemParm();
        ParmObjectReader.importParmObject(configName, newParms, getLogger());

        if (!m_parms.equals(newParms)) {
          newParms.setPoConfigLocation(configName);
          configureParameters(newParms);
        }

        // initialize system
        initialize();
      }
      catch (Exception e) {
        GenericMessages.issueError(getLogger(), "Error starting system", e);
        throw new GenericRuntimeException("Error starting system", e);
      }
    } // synchronized
  }

  /**
   * Stop the system and re-start it again
   */
  public void resetSystem(boolean cancelRunningJobs) throws Exception {
    synchronized (m_StartStopLock) {
      // shutdown the system
      shutdownSystem(cancelRunningJobs);
      // start the system
      startSystem();
    }
  }

  /**
   * Shutdown the System
   * 
   * @param cancelRunningJobs
   *          cancel running asynchronous jobs if set to true
   */
  public void shutdownSystem(boolean cancelRunningJobs) throws Exception {
    synchronized (m_StartStopLock) {
      if (!m_systemStatus.isSystemStarted()) {
        throw new Exception("System is not started to be shut down.");
      }
      try {
        m_systemStatus.setState(SystemStatus.SYSTEM_STATE_SHUTTING_DOWN);

        if (m_monitor != null){
          m_monitor.interrupt();
        }
        
        // stop the job manager
        SystemMessages.issueSystemShuting(getLogger(), "Job Manager");
        if (m_jobManager != null && cancelRunningJobs) {
          m_jobManager.shutDownNow();
        }
        else if (m_jobManager != null) {
          ((IServiceComponent) m_jobManager).stopComponent();
        }

        // remove system debugging
        if (m_debugConfigListener != null) {
          FileMonitor.getInstance().removeFileChangedListener(m_debugConfigListener);
          clearDebugContexts();
          Debug.getInstance().refreshContexts();
        }

        // cleanup
        m_serviceComponents.remove("JobManager".toLowerCase());
        m_serviceNameMapping.remove("JobManager".toLowerCase());

        // stop the scheduler
        SystemMessages.issueSystemShuting(getLogger(), "Scheduler service");
        if (m_jobScheduler != null && m_jobScheduler.isStarted())
          m_jobScheduler.stopComponent();

        // cleanup
        m_serviceComponents.remove("JobScheduler".toLowerCase());
        m_serviceNameMapping.remove("JobScheduler".toLowerCase());

        // stop all user services
        for (Enumeration en = m_serviceComponents.keys(); en.hasMoreElements();) {
          String serviceName = (String) en.nextElement();
          if ("ClusterManager".toLowerCase().equalsIgnoreCase(serviceName)) {
            continue;
          }
          shutDownService(serviceName);
        }

        // perform intermediate shutdown
        intermediateShutdown();

        // shutdown the job pool
        SystemMessages.issueSystemShuting(getLogger(), "Service Thread Pool");
        if (m_threadPoolManager != null && cancelRunningJobs) {
          m_threadPoolManager.shutdownNow();
        }
        else if (m_threadPoolManager != null) {
          m_threadPoolManager.shutdown();
          
          // wait up to 5 minutes for the pool to terminate
          try {
            m_threadPoolManager.awaitTermination(5, TimeUnit.MINUTES);
          } catch (InterruptedException ignore) {        
          }
        }
        
        // close the function manager
        if (FunctionManager.isInitialized()) {
          FunctionManager.close();
        }

        // cleanup system
        m_boundServices.clear();
        m_serviceComponents.clear();
        m_serviceNameMapping.clear();
        m_transientServices.clear();
        m_SystemJobVars.clear();
        m_systemStatus.setState(SystemStatus.SYSTEM_STATE_STOPPED);
        
        // report shutdown
        SystemMessages.issueSystemShutdown(getLogger());
        
        // shutdown the log profile(s)
        shutdownLogProfiles();
        
        m_jobManager = null;
        m_jobScheduler = null;
        m_systemId = null;
        m_vmHeap.clear();
        m_authEngine = null;
        
        shutdownTransactionRecorders();
        
        JSAuthority.getInstance().removeListener(this);
        
      }
      catch (Exception e) {
        GenericMessages.issueError(getLogger(), "Error stopping system", e);
        throw new GenericRuntimeException("Error stopping system", e);
      }
    } // synchronized
  }

  
  public void startTransactionRecorders() {
    TransactionLogParm tlog = m_parms.getTransactionLog();
    String r = tlog.getRoot();
    if (r == null || r.length() == 0) {
      try {
        tlog.setParmByName("Root", "${output.dir}/logs");
      } catch (Exception e) {
      }
      r = tlog.getRoot();
    }
    
    File root = new File(r);
    try {
      
      String id = m_parms.getSystemId();
      Object [] objs = LicenseLoader.getLicenseIdentification();
      
      String l = "noLicenseId";
      String c = "noConfidId";
      String cu = "noCustomer";
      if(objs != null) {
        try {
          l = (String)objs[6];
          c = (String)objs[5];
          cu = (String)objs[4];
        } catch (Exception e) {
        }
      }
      
      RecorderIdentification iden = RecorderIdentification.constructInstance (l,c,cu,id);
      
      CSTransactionRecorder.initInstance(root, iden, getLogger());
      
      if (tlog.getActivateDocPagesSummary()) {
        DocPagesSummaryRecorder.initActiveInstance (root, iden, getLogger());
      }

      m_uid = m_generatorUUID.nextUUID();
      
      SimpleTransaction.submitSimpleTransaction(CSTransactionRecorder.getInstance(),
          null, "BPM", "",
          m_uid, "", "", null, null);
      
    } catch (Exception e) {
      if (e instanceof RuntimeException){
        throw (RuntimeException)e;
      }
      RuntimeException rex = new RuntimeException("Error initializing Transaction/Summary Log", e);
      throw rex;
    }
    if(LicenseLoader.isUsageTrackingRequired() && DocPagesSummaryRecorder.getActiveInstance() == null) {
      GenericMessages.issueError(getLogger(), "Usage Tracking for DocPages is required by the license.  " +
      "Change the xSystemConfig to activate it properly.  " + 
      "No Document Transform jobs will be started until properly configured.");
    }
  }
  
  private void shutdownTransactionRecorders() throws Exception {
    ITransactionRecorder tr = CSTransactionRecorder.getInstance();
    
    if (tr.isActive()) {
      SimpleTransaction.submitSimpleTransaction(tr,
          null, "EPM", "",
          m_uid, "", "", null, null);
      
      DocPagesSummaryRecorder dp = DocPagesSummaryRecorder.getActiveInstance();
      if (dp != null) {
        dp.shutdown();
      }
      tr.shutdown();
    }
    
  }
  
  public void stopTransactionRecorders() throws OperationNotPermittedException {
    if(LicenseLoader.isUsageTrackingRequired()){
      throw new OperationNotPermittedException("License enforces usage tracking.  Unable to stop transaction recording.");
    }
    try {
      shutdownTransactionRecorders();
      
    } catch (Exception e) {
      if (e instanceof RuntimeException){
        throw (RuntimeException)e;
      }
      RuntimeException rex = new RuntimeException("Error initializing Transaction/Summary Log", e);
      throw rex;
    }
  }
  
  public boolean isTransactionRecordingEnabled(){
    if(DocPagesSummaryRecorder.getActiveInstance() != null 
        && CSTransactionRecorder.getInstance().isActiveAndNotErrored()){
      return true;
    } else {
      return false;
    }
  }
  /**
   * You can override this method to add code that will be run during
   * shutdown, after the services are stopped
   */
  protected void intermediateShutdown() {
  }

  /**
   * Initialize the system
   */
  public void initialize() {
    m_systemStatus = new SystemStatus();
    LicenseManager2.checkLicense();
    
    new LicenseListener();
    
    synchronized (m_systemStatus) {
      m_systemStatus.setState(SystemStatus.SYSTEM_STATE_RESETTING);
      try {
        
        // clear out any old temp xdoc files
        try {
          File tmp = File.createTempFile("xdoc", null);
          File tmpDir = tmp.getParentFile();
          File [] files = tmpDir.listFiles();
          if (files != null) {
            for (int i = 0; i < files.length; i++) {
              if (files[i].isFile() && files[i].getName().startsWith("xdoc")) {
                files[i].delete();
              }
            }
          }
        } catch (IOException ioe) {
          ioe.printStackTrace();
        }
          
        // Start the JS authority from the directory of the system config
        try {
          String path = new File(m_parms.getPoConfigLocation()).getParent();
          JSAuthority.getInstance().start(path);
          JSAuthority.getInstance().addListener(this);
        } catch (IOException ioe) {
          GenericMessages.issueError(getLogger(), 
              "Cannot start JS Authority.  No scripts from parameters will be allowed to run", ioe); 
        }
        
        
        preInitializeCoreSystem();

        initializeCoreSystem();

        postInitializeCoreSystem();

      }catch(NoStackTraceException e)
      {
        String errMessage = "System initialization failed. "+e.getMessage();
        GenericMessages.issueError(getLogger(), errMessage );
        GenericMessages.issueError(m_systemOutLogger, errMessage);
        try {
          m_systemStatus.setState(SystemStatus.SYSTEM_STATE_STARTED);
          shutdownSystem(true);
        }catch (Exception e1) {
          m_systemStatus.setState(SystemStatus.SYSTEM_STATE_STOPPED);
        }
        throw e;
      }
      catch (RuntimeException e) {
        GenericMessages.issueError(getLogger(), "System initialization failed.", e);
        try {
          m_systemStatus.setState(SystemStatus.SYSTEM_STATE_STARTED);
          shutdownSystem(true);
        }catch (Exception e1) {
          m_systemStatus.setState(SystemStatus.SYSTEM_STATE_STOPPED);
        }
        throw e;
      }
      SystemMessages.issueSystemStarting(getLogger());
      m_systemStatus.setState(SystemStatus.SYSTEM_STATE_STARTED);
      m_systemStatus.notifyAll();
    } // synchronized

    if (m_parms.getTransactionManager().getAutoRestart()){
      m_transactionManager.restartAllInterruptedFromLastCheckPoint();
    }
    
    getSystemVmHeap ();
  }
  
  /**
   * Initializes the core services of the system.
   */
  protected void initializeCoreSystem() {
    
    SystemMessages.issueSystemInitializing(getLogger(), "Function Manager");
    IFunctionManager fManager = FunctionManager.init(m_environment, getLogger());
    FunctionResolver.getSharedSystemResolver().
        addNamedProperties("engine", m_SystemJobVars);
    FunctionResolver.setFunctionManager(fManager);

    SystemMessages.issueSystemInitializing(getLogger(), "Service Thread Pool");
    int tpCoreSize = m_parms.getThreadPool().getMinThreads();
    int tpMaxSize = Integer.MAX_VALUE;
    long tpKeepAlive = m_parms.getThreadPool().getKeepAliveTime();

    if(m_parms.getThreadPool().getMaxThreads() > 0){
      tpMaxSize = m_parms.getThreadPool().getMaxThreads();
    }
    
    // Synchronous hand-off queue: tasks are not queued
    BlockingQueue<Runnable> blockingQueue = new SynchronousQueue<Runnable>();
    
    RejectedExecutionHandler execHandler;
    
    // rejected tasks run in the caller's thread
    execHandler = new ThreadPoolExecutor.CallerRunsPolicy();

    m_threadPoolManager = new ThreadPoolExecutor(
        tpCoreSize, tpMaxSize, tpKeepAlive, TimeUnit.MILLISECONDS, blockingQueue, execHandler);

    SystemMessages.issueSystemInitializing(getLogger(), "Job Manager");
    m_jobManager = (IJobManager) obtainService("JobManager",
        m_parms.getJobManager());
    
    m_monitor = new Thread(new MaxJobsMonitor());
    m_monitor.start();
    
    // the component pool configuration is ignored while the background task manager is active
    SystemMessages.issueSystemInitializing(getLogger(), "Component Pool Manager");
    if(BackgroundTaskManager.getInstance().isInitialized()){
      GenericMessages.issueWarning(getLogger(), "Ignoring ComponentPool Manager configuration.");
      m_componentPoolManager = (ComponentPoolManager) 
        obtainService("ComponentPoolManager", new ComponentPoolManagerParm());
    } else {
      m_componentPoolManager = (ComponentPoolManager) 
        obtainService("ComponentPoolManager", m_parms.getComponentPoolManager());
    }
    
    SystemMessages.issueSystemInitializing(getLogger(), "Persistent Storage Pool Manager");
    m_persistentStorageManager = (PersistentStoragePool) obtainService(
        "PersistentStoragePool", m_parms.getPersistentStoragePool());

    SystemMessages.issueSystemInitializing(getLogger(), "Job Audit Service");
    m_jobAuditService = (SelverixJobAuditService) 
    obtainService("JobAuditService", m_parms.getJobAuditService());
    addObserver(m_jobAuditService);

    // Transaction Manager
    SystemMessages.issueSystemInitializing(getLogger(), "Transaction Manager");
    m_transactionManager = (TransactionManager) obtainService("TransactionManager",
        m_parms.getTransactionManager());
  }

  /**
   * Prepares mount points, variables, logging, license and transaction
   * recording before the core services start.
   */
  protected void preInitializeCoreSystem() {
    initMainMountPoint(m_environment.getMainMountPoint());
    // Determine and set ES_HOME
    String cwd = System.getProperty("user.dir");
    File parent = new File(cwd + "/../..");
    String esHome = "";
    while (parent != null) {
      try {
        File testFile = new File(parent, "Uninstall_CCS_Installer");
        if(!testFile.exists()) {
          parent = parent.getParentFile();
        }
        else {
          esHome = parent.getCanonicalPath();
          System.out.println("ES_HOME set to " + esHome);
          break;
        }  
      }
      catch(IOException ioe) {
        System.out.println("Could not set ES_HOME engine variable.");
      }
    }
    m_SystemJobVars.put("ES_HOME", esHome);
    for (int i = 0; i < m_parms.getJobVariablesCount(); i++) {
      JobVariableParm varParm = m_parms.getJobVariables(i);
      m_SystemJobVars.put(varParm.getName(), varParm.getValue());
    }
    JobVarResolver.getSharedSystemResolver().
    addNamedProperties("engine", m_SystemJobVars);
    
    // set the statistics directory
    String logLocation = ((SystemParm) m_system.getComponentParameters()).
    getJobAuditService().getLocation();
    if (logLocation.isEmpty()) {
      m_statsFile = initFile("output/stats");
    }
    else {
      String tmpLog = logLocation.replace('\\', '/');
      String tmpMain = m_mainFile.getAbsolutePath().replace('\\', '/');
      if(tmpLog.indexOf(tmpMain) != -1) {
        m_statsFile = initFile(logLocation.substring(m_mainFile.toString().length() + 1));
      }
      else {
        m_statsFile = new File(logLocation);
        if (!m_statsFile.exists()) {
          m_statsFile.mkdir();
        }
      }
    }
    
    initLogManager();
    
    FileInputStream fis = null;
    // This next test is to make sure we have read and write permissions to the temp folder 
    File tmp = null;
    try {
      tmp = File.createTempFile("xdoc", null);
    }catch (Exception e) {
      throw new NoStackTraceException("The temp folder "+ System.getProperty("java.io.tmpdir") + " does not have write permissions.");
    }
    try {
      fis = new FileInputStream(tmp);
      fis.read();
    }catch (Exception e) {
      throw new NoStackTraceException("The temp folder "+ System.getProperty("java.io.tmpdir") + " does not have read permissions.");
    }finally {
      try {
        if(fis!=null) fis.close();
      } catch (IOException ex) {
        ex.printStackTrace();
      }
    }
    
    getLogger().forceMessage("ES", LicenseLoader.getLicenseMessage());
    
    if(m_parms.getSystemId().length() > 0){
      m_systemId = m_parms.getSystemId();
    }
    
    validateLicense();

    // xdoc property handling: set the default XDoc buffer sizes and thresholds
    XDocPropertiesParm xdocProps = m_parms.getXDocProperties();
    int inputBuf = xdocProps.getInputBuffer().getActualSize();
    int resultBuf = xdocProps.getResultBuffer().getActualSize();
    int spillThresh = xdocProps.getSpillThreshold().getActualSize();
    int compressThresh = xdocProps.getCompressThreshold().getActualSize();

    XDoc.setDefaultInputBufferSize(inputBuf);
    XDoc.setDefaultResultBufferSize(resultBuf);
    XDoc.setDefaultSpillThreshold(spillThresh);
    XDoc.setDefaultCompressThreshold(compressThresh);
    

    // create a UUID generator singleton
    SystemMessages.issueSystemInitializing(getLogger(), "UUID Generator");
    m_generatorUUID = UUIDGenerator.getSharedInstance();
    m_jobGeneratorUUID = new UUIDGenerator("");
    
    TransactionLogParm tlog = m_parms.getTransactionLog();
    if(tlog.getIsActive()) { 
      startTransactionRecorders();
    }
  }
  
  /**
   * Sets up debugging, authentication, the scheduler and the autostart
   * services after the core services are started.
   */
  protected void postInitializeCoreSystem() {
    // Start the file system debugger and adjust log and trace levels
    String debugConfig = m_parms.getDebugConfig();
    if (debugConfig.length() > 0) {
      IResourceObject debugResource = m_environment.getEnvironmentRepository().findResource(debugConfig);
      if (debugResource != null) {
        try {
          Debug.getInstance().readConfigFile(debugResource.getFullyQualifiedName());
          m_debugConfigListener = new DebugConfigFileListener();
          FileMonitor.getInstance().addFileChangedListener(
              debugResource, m_debugConfigListener);
        }
        catch (Exception e) {
          GenericMessages.issueDebug(getLogger(), "Could not load debug config: "
              + debugConfig + ".", e);
        }
      } else {
        GenericMessages.issueDebug(getLogger(), "Could not locate debug config: "
            + debugConfig + ".");
      }
    }

    if (m_jobAuditService.getJobAuditAdapter().getClusterJobAudit() != null) {
      m_jobAuditService.getJobAuditAdapter().getClusterJobAudit().scheduleDeleteRecordSet();
    }

    // Change the status of interrupted transactions for restart
    m_transactionManager.changeStatusForRestart();

    IServiceComponent authService = null;
    try {
      authService = obtainService("AthenticationEngine",
          m_parms.getAuthenticationEngine());
      if(authService != null && authService.isStarted()){
        m_authEngine = (IAuthenticationEngine) authService;
      }
    }catch(Throwable t){}
    
    SystemMessages.issueSystemInitializing(getLogger(), "System Scheduler");
    m_jobScheduler = 
      (SelverixScheduler) obtainService("JobScheduler",
        m_parms.getSystemSchedule());

    startAutoServices();
  }

  /**
   * initializes the log manager by importing all the configuration files. The
   * license log profile is required when no configuration files are specified.
   */
  protected void initLogManager() {
    //start a log profiles
    SystemLogProfileParm lpParms = m_parms.getLogProfile();
    SelverixLoggingManager.setParm(lpParms);

    int lpCount = lpParms.getLogProfileRefCount();
     
    List logProfileRefs  = new  ArrayList();
    // initialize logging for each referenced log profile that can be found
    for (int x = 0; x < lpCount; x++) {
      String logProfileRef = m_parms.getLogProfile().getLogProfileRef(x);

      IResourceObject resource = findResource(logProfileRef);
      if (resource != null) {
        SelverixLoggingManager.initLogging(logProfileRef, true);
      }  
    } 
    
    // if nothing found testing for ok to continue logging before terminating
    if (lpCount == 0) {
      IResourceObject resourceLic = findResource(LICENSE_LOG);
      int x =0;
      if(resourceLic != null) {
        SelverixLoggingManager.initLogging(LICENSE_LOG, true);
        x = SelverixLoggingManager.getLogListenerCount(LICENSE_LOG);
      }
      if(x <= 0) {  // terminate engine if no license logging
        throw new RuntimeException("Error to access licence log file.");
      }
    }
    
    // determine the special engine component to look for
    String ext = m_alternateParameters.substring(
        m_alternateParameters.lastIndexOf(".") + 1, 
        m_alternateParameters.length());

    ComponentDefParm compDef = null;
    ComponentDefParm[] compDefs = 
      getEnvironment().getComponentDefsOfInstance(ISystem.class.getName());
    for (int x = 0; x < compDefs.length; x++) {
      if (compDefs[x].getExtension().equals(ext)) {
        compDef = compDefs[x];
        break;
      }
    }

    if (compDef != null) {
      ISelverixLogger logger = SelverixLoggingManager.getMasterLogger(
          compDef.getTabName() + "/" + compDef.getName(),
          m_alternateParameters);
      configureLogger(logger);
    }
  }

  
  /**
   * Searches all the fileSystems, the main one first, and returns the
   * resourceObject found for the name
   * 
   * @param name
   *          the search criteria
   * @return the resourceObject found or null otherwise
   */
  private IResourceObject findResource(String name) {
    IRepository repo = AbstractFileSystemFactory.getFactory().getRepository();
    Collection fileSystems = AbstractFileSystemFactory.getFactory().getRepository().getFileSystems(false);
    String [] mountPointList = new String[fileSystems.size()];
    mountPointList[0] = getEnvironment().getMainFileSystem().getSystemName(); 
    Iterator it = fileSystems.iterator();
    int x = 1;
    while(it.hasNext()){
      IFileSystem fs = (IFileSystem)it.next();
      if (!fs.getSystemName().equalsIgnoreCase(mountPointList[0])) {
        mountPointList[x] = fs.getSystemName();
        x++;
      }
      fs.getSystemName(); 
    }

    return repo.findResource(name, mountPointList);
  }

  /**
   * This will force the file system classes to rebuild the mount point list.
   */
  private void refreshFileSystem() {
    AbstractFileSystemFactory.getFactory().getRepository().getFileSystems(true);
  }
  
  /**
   * Shuts down the logging manager.
   */
  private void shutdownLogProfiles() {
    SelverixLoggingManager.shutdown();
  }

  // start all autostart services
  protected void startAutoServices() {
    Iterator list = m_parms.getServiceAutoStart().getServiceElements();
    while (list.hasNext()) {
      ServiceParm service = (ServiceParm) list.next();
      String componentConfigFile = service.getConfigFile();
      // build jobVarProperties for obtainService
      Iterator jobVars = service.getJobVariablesElements();
      Map jobVarTable = new HashMap();
      while (jobVars.hasNext()) {
        JobVariableParm jobVar = (JobVariableParm) jobVars.next();
        jobVarTable.put(jobVar.getName(), jobVar.getValue());
      }
      try {
        if (jobVarTable.size() > 0) {
          obtainService(componentConfigFile, jobVarTable);
        }
        else {
          obtainService(componentConfigFile);
        }
      }
      catch (Throwable t) {
        SystemMessages.issueSystemServiceFailed(getLogger(), componentConfigFile,
            t.getLocalizedMessage());
      }
    }
  }

  /**
   * Configures this system with the passed parameter object
   *  
   */
  public void configureParameters(ParmHandler po) {
    super.configureParameters(po);
    m_parms = (SystemParm) po;
  }

  /**
   * Configures the system; this instance is used when no system is given.
   *  
   */
  public void configureSystem(ISystem system, IEnvironment environment) {
    if (system == null) {
      system = this;
    }
    super.configureSystem(system, environment);
  }

  /**
   * Set the system ID. It can be set only once.
   * 
   * @param id the system Id
   */
  public void setSystemId(String id) throws IllegalAccessException {
    if (m_systemId == null) {
      m_systemId = id;
    }
    else {
      throw new IllegalAccessException("System Id has been set already up");
    }
  }

  /**
   * Get the system ID
   * 
   * @return system Id
   */
  public String getSystemId() {
    if (m_systemId != null) {
      return m_systemId;
    }
    else {
      return DEFAULT_SYSTEM_ID;
    }
  }

  /**
   * Get a new unique UUID
   * 
   * @return UUID
   */
  public String getUUID() {
    return m_generatorUUID.nextUUID();
  }
  
  /**
   * Set a Job Ticket Id. In a cluster the id is prefixed with the system id.
   * 
   * @return jobTicketId 
   */
  public String setJobTicketId(JobTicket jt) {
    String id = null;
    if (this instanceof SelverixClusterSystemV1) {
      id = m_systemId + "_" + m_jobGeneratorUUID.nextUUID();
    }else {
      id = m_jobGeneratorUUID.nextUUID();
    }
    jt.setJobTicketId(id);
    return id;
  }

  /**
   * getList of loaded log profiles.
   */
  public List getLogProfileRefs() {
    List logProfileRefs  = new  ArrayList();
    for (Iterator it = m_environment.getAllLogProfileResourceObjects().iterator(); it.hasNext(); ) {
      IResourceObject resource = (IResourceObject)it.next();
      logProfileRefs.add(resource.getFullyQualifiedName());
    }
    return logProfileRefs;
  }
  
  /**
   * Does nothing.
   */
  public void setLogProfileRefs(List logProfileRefs) {
  }

  /**
   * Writes the current system parameters to the system config file.
   */
  public void persistLogProfileStatus() {
    try {
      updateSystemParms();
    } catch (Exception ex) {
      getLogger().log("Error writing log profiles to system config file.");
    }
  }

  /**
   * Loads and binds an instance of a component.
   * 
   * @param componentConfigFile
   *          of component to load.
   * 
   * @return handle to component.
   */
  public IComponent loadComponent(String componentConfigFile) {
    return loadComponent(componentConfigFile, null);
  }

  /**
   * Loads and binds an instance of a component.
   * 
   * @param componentConfigFile
   *          of component to load.
   * @param parentLogger 
   *           logger used for forced messages
   * @return handle to component.
   */
  public IComponent loadComponent(String componentConfigFile, ISelverixLogger parentLogger) {
    IComponent rc = null;
    rc = getEnvironment().loadComponent(this, componentConfigFile, parentLogger);
    SystemMessages.issueSystemLoadComponent(getLogger(), componentConfigFile);
    return rc;
  }

  /**
   * Loads and binds an instance of a component from a parameter object.
   * 
   * @param po parameter object
   * 
   * @return handle to the component.
   */
  public IComponent loadComponent(ParmHandler po) {
    IComponent rc = null;
    rc = getEnvironment().loadComponent(this, po);
    SystemMessages.issueSystemLoadComponent(getLogger(), "from ParmObject");
    return rc;
  }

  /**
   * Loads and binds an instance of a component from a parameter object.
   * 
   * @param po parameter object
   * @param processName name of the process
   * 
   * @return handle to the component.
   */
  public IComponent loadComponent(ParmHandler po, String processName) {
    return loadComponent(po, processName, null);
  }
  
  /**
   * Loads and binds an instance of a component from a parameter object.
   * 
   * @param po parameter object
   * @param processName name of the process
   * @param parentLogger 
   *          logger used for forced messages           
   * @return handle to the component.
   */
  public IComponent loadComponent(ParmHandler po, String processName, ISelverixLogger parentLogger) {
    IComponent rc = null;
    rc = getEnvironment().loadComponent(this, po, processName, parentLogger);
    SystemMessages.issueSystemLoadComponent(getLogger(), "from ParmObject");
    return rc;
  }
  
  /**
   * Loads a component and returns its parameters.
   * 
   * @param componentConfigFile component file.
   * 
   * @return parm.
   */
  public ParmHandler loadComponentParms(String componentConfigFile) {
    ParmHandler rc = null;
    IComponent comp = getEnvironment().loadComponent(this, componentConfigFile);
    rc = comp.getComponentParameters();
    SystemMessages.issueSystemLoadComponent(getLogger(), "from ParmObject");
    return rc;
  }

  /**
   * Borrow an available instance of a component from the Component Pool.
   * Otherwise, load a new instance.
   * 
   * @param componentName
   *          name of component to borrow.
   * 
   * @return instantiated component class.
   */
  public Object borrowComponent(String componentName) {
    Object component = m_componentPoolManager.borrowComponent(componentName);
    if (component == null) {
      component = loadComponent(componentName);
    }
    else {
      SystemMessages.issueSystemBorrowComponent(getLogger(), componentName);
    }
    return component;
  }

  /**
   * Return the component to the component pool.
   * 
   * @param componentName
   *          name of the component being returned.
   * @param component
   *          component object being returned.
   */
  public void returnComponent(String componentName, Object component) {
    m_componentPoolManager.returnComponent(componentName, component);
    SystemMessages.issueSystemReturnComponent(getLogger(), componentName);
  }

  /**
   * Adds a component parm entry to the Component Pool Manager.
   * 
   * @param entry
   *          pool entry parm to add to the Component Pool Manager.
   */
  public void newComponentPool(PoolEntryParm entry) throws Exception {
    m_componentPoolManager.addPool(entry);
    updateSystemParms();
  }

  /**
   * Updates a component parm entry in the Component Pool Manager.
   * 
   * @param entry
   *          pool entry parm to update in the Component Pool Manager.
   */
  public void updateComponentPool(PoolEntryParm entry) throws Exception {
    m_componentPoolManager.updatePool(entry);
    updateSystemParms();
  }

  /**
   * The entry is removed from the pool configuration. If isRefresh is true,
   * the entry is added back to the pool afterwards.
   * 
   * @param aliasName
   *          name of pool entry to remove from Pool Manager.
   * @param isRefresh
   *          flag indicating that the pool entry is added back.
   */
  public void removeComponentPool(String aliasName, boolean isRefresh)
      throws Exception {
    PoolEntryParm poolEntry = null;
    if (isRefresh) {
      PoolEntryParm[] entries = m_componentPoolManager.getPoolEntries();
      for (int x = 0; x < entries.length; x++) {
        PoolEntryParm entry = entries[x];
        String alias = entry.getAliasName();
        if (alias.equals(aliasName)) {
          poolEntry = entry;
          break;
        }
      }
    }

    m_componentPoolManager.removePool(aliasName);

    if (poolEntry != null) {
      m_componentPoolManager.addPool(poolEntry);
    }

    updateSystemParms();
  }

  /**
   * Removes all entries from the Component Pool Manager.
   * 
   * @param isRefresh
   *          flag indicating that all entries are added back.
   */
  public void clearComponentPool(boolean isRefresh) throws Exception {
    PoolEntryParm[] entries = m_componentPoolManager.getPoolEntries();
    for (int x = 0; x < entries.length; x++) {
      String alias = entries[x].getAliasName();
      m_componentPoolManager.removePool(alias);
    }

    if (isRefresh) {
      for (int x = 0; x < entries.length; x++) {
        m_componentPoolManager.addPool(entries[x]);
      }
    }
    updateSystemParms();
  }

  /**
   * Updates this system's po-config file with the current parameters.
   * 
   * @throws Exception
   */
  private synchronized void updateSystemParms() throws Exception {
    String configName = m_parms.getPoConfigLocation();
    FileOutputStream configFile = new FileOutputStream(configName);
    try {
      ParmObjectWriter.export(m_parms, configFile, true, true);
    } finally {
      configFile.close();
    }
    refreshFileSystem();

    SystemMessages.issueSystemUpdatedSystemParms(getLogger(), configName);
  }

  /**
   * Creates a deployment directory named by the pool entry's alias name and
   * adds the pool entry.
   * 
   * @param zipInputStream
   *          ZIP containing deployment files.
   * @param poolEntry
   *          Pool entry parm object containing component information
   *          (ComponentName and AliasName).
   * @throws CreateDeploymentException
   *           unable to create deployment.
   */
  public synchronized void createDeployment(InputStream zipInputStream,
      PoolEntryParm poolEntry) throws Exception {
    String componentName = poolEntry.getComponentName();
    String aliasName = poolEntry.getAliasName();

    if (aliasName == null || aliasName.length() == 0) {
      throw new CreateDeploymentException(
          "Could not create new Deployment. The alias name for deployment directory is not defined.");
    }

    File deploymentDirFile = new File(m_deploymentsFile, aliasName);
    String deploymentDir = deploymentDirFile.getCanonicalPath();
    // Does deployment already exists? If so, return a Deployment Exists
    // Exception
    if (deploymentDirFile.exists()) {
      throw new CreateDeploymentException(
          "Could not create new Deployment. Deployment directory <" + aliasName + "> already exists.");
    }

    // Deploy the files
    try {
      deployFiles(deploymentDir, zipInputStream);

      // Obtain the ConfigFile name and store it in the pool entry
      if (componentName == null || componentName.length() == 0) {
        List nameList = new ArrayList();
        findComponentName(deploymentDirFile, nameList);
        if (nameList.size() <= 0)
          throw new CreateDeploymentException(
              "Could not replace Deployment. Component's config file not found.");
        File f = (File) nameList.get(0);
        componentName = f.getName();
      }
      
      // compare with a trailing slash, ignoring case
      if (!componentName.toLowerCase().startsWith((m_deploymentsFile.getName() + "/" + aliasName + "/").toLowerCase())) {
        componentName = m_deploymentsFile.getName() + "/" + aliasName + "/" + componentName;
        poolEntry.setComponentName(componentName);
      }

      // Add pool entry
      newComponentPool(poolEntry);
      SystemMessages.issueSystemCreateDeployment(getLogger(), aliasName);
    }
    catch (Exception e) {
      // Report that we failed.
      GenericMessages.issueError(getLogger(), "Error creating deployment", e);
      try {
        removeFiles(deploymentDir, deploymentDirFile.list());
      }
      catch (Exception ex) {
        GenericMessages.issueError(getLogger(),
            "Error removing failed deployment during creation", ex);
      }
      throw new GenericRuntimeException("Error creating deployment", e);
    }
  }

  /**
   * Replace an existing deployment, keeping a backup of its directory until
   * the new files are unzipped.
   * 
   * @param zipInputStream
   *          ZIP containing updated deployment files.
   * @param poolEntry
   *          Pool entry parm object containing component information
   *          (ComponentName and AliasName).
   */
  public synchronized void replaceDeployment(InputStream zipInputStream,
      PoolEntryParm poolEntry) throws Exception {
    String componentName = poolEntry.getComponentName();
    String aliasName = poolEntry.getAliasName();


    if (aliasName == null || aliasName.length() <= 0) {
      throw new ReplaceDeploymentException("The alias name is not defined.");
    }

    // Use forward slashes.
    aliasName = aliasName.replace("\\", "/");
    // Does component pool entry exists?
    if (m_componentPoolManager.getPoolEntryFor(aliasName) == null) {
      throw new ReplaceDeploymentException("Component pool <" + aliasName
          + "> does not exist.");
    }
    poolEntry.setAliasName(aliasName);

    ZipInputStream zipIn = new ZipInputStream(zipInputStream);

    // Does the deployment exists? If not throw exception.
    File deploymentDirFile = new File(m_mainFile, componentName);
    if (!deploymentDirFile.exists())
      throw new ReplaceDeploymentException("Component <" + componentName
          + "> is not found.");

    File parentDir = deploymentDirFile.getParentFile();
    String path = null;
    int index = componentName.lastIndexOf("/");
    if (index != -1) {
      path = componentName.substring(0, index);
    }

    // Create backup files.
    File backupDir = new File(m_mainFile, path + ".bak");
    try {
      // Copy current files
      FileUtil.copyDirectory(parentDir, backupDir);

      if (!unzipDeploymentFiles(path, zipInputStream)) {
        throw new Exception("None of deploying files were uzipped.");
      }

      // Delete backup files.
      FileUtil.deleteDirectory(backupDir);

      updateComponentPool(poolEntry);
      SystemMessages.issueSystemReplaceDeployment(getLogger(), aliasName);
    }
    catch (Exception e) {
      // Report the failure.
      GenericMessages.issueError(getLogger(), "Error replacing deployment", e);
      // Return the backup back.
      try {
        FileUtil.deleteDirectory(parentDir);
        backupDir.renameTo(parentDir);
      }
      catch (Exception ex) {
        GenericMessages.issueError(getLogger(),
            "Failed to restore backup files. ", ex);
      }

      throw new GenericRuntimeException("Failed to replace deployment. "
          + e.getLocalizedMessage(), e);
    }
  }

  /**
   * Finds component configuration files (.mgp) in the base directory.
   * 
   * @param baseDir
   *          base deployment directory.
   * @param componentName
   *          list the found config files are added to.
   * @throws Exception
   */
  private void findComponentName(File baseDir, List componentName)
      throws Exception {
    File[] fileList = baseDir.listFiles();
    for (int i = 0; i < fileList.length; i++) {
      if (!fileList[i].isDirectory()
          && fileList[i].getName().toLowerCase().endsWith(".mgp")) {
        componentName.add(fileList[i]);
      }
    }
  }

  /**
   * Removes a Pool Entry from the Component Pool Manger and deletes the deploy
   * directory.
   * 
   * @param aliasName
   *          unqiue pool alias name.
   * @throws Exception
   */
  public synchronized void removeDeployment(String aliasName) throws Exception {
    removeAllDeployments(new String[] { aliasName });
  }

  /**
   * Remove All Deployments from engine.
   * 
   * @param aliasArray
   *          array of aliasNames
   */
  public synchronized void removeAllDeployments(String[] aliasArray)
      throws Exception {
    if (aliasArray == null)
      return;

    for (int i = 0; i < aliasArray.length; i++) {
      String aliasName = aliasArray[i].replace("\\", "/");
      PoolEntryParm entry = m_componentPoolManager.getPoolEntryFor(aliasName);

      if (entry != null) {
        // Obtain the deployment directory
        String componentName = entry.getComponentName();
        File file = new File(m_mainFile, componentName).getParentFile();

        // Remove the files and directories.
        removeFiles(file.getCanonicalPath(), file.list());

        // Remove Pool Entry
        m_componentPoolManager.removePool(aliasName);
        SystemMessages.issueSystemRemoveDeployment(getLogger(), aliasName);
      }
    }
    updateSystemParms();
  }

  /**
   * Get all files from specified deployments directory as zipped byte array
   * this can create an outofmemory error for extremely large files
   * 
   * @param aliasName
   *          source folder
   * @return zip byte array of files.
   */
  public byte[] getDeploymentAsZip(String aliasName) throws Exception {
    String fileDir = m_mainFile.getCanonicalPath() + File.separator + aliasName;
    return ZipUtil.ZipFiles(fileDir);
  }

  /**
   * UnZip files using streams
   * 
   * @param fileSysName
   *          destination folder
   * @param zipInputStream
   *          ZIP containing deployment files.
   * @throws IOException
   */
  public void deployFiles(String fileSysName, InputStream zipInputStream)
      throws IOException {
    File file = new File(fileSysName);
    if (!file.exists())
      file.mkdirs();

    ZipUtil.UnZipFiles(fileSysName, zipInputStream);

    refreshFileSystem();
    SystemMessages.issueSystemDeployFiles(getLogger(), fileSysName);
  }

  private boolean unzipDeploymentFiles(String dPath, InputStream zipInputStream)
      throws IOException {
    String path = null;
    if(dPath != null){
      path = dPath.replace("\\", "/");
    }
    File basedir = new File(m_mainFile.getAbsolutePath());

    if (!basedir.exists())
      basedir.mkdirs();

    File deploymentdir = null;
    if (path != null && path.length() > 0) {
      deploymentdir = new File(basedir, path);
      if (!deploymentdir.exists())
        deploymentdir.mkdirs();
    }
    else {
      deploymentdir = basedir;
    }

    boolean resetResourceBundles = false;
    byte[] buf = new byte[1024];
    ZipInputStream zip = new ZipInputStream(zipInputStream);
    ZipEntry entry = zip.getNextEntry();
    if (entry == null)
      return false;

    do {
      File newFile = null;
      File targetDir = null;
      String name = entry.getName().replace("\\", "/");
      if (path != null && path.length() > 0 && name.toLowerCase().startsWith(path.toLowerCase())) {
        targetDir = basedir;
      }
      else {
        targetDir = deploymentdir;
      }
      newFile = new File(targetDir, entry.getName());
      if (!isInsideDirectory(targetDir, newFile)) {
        zip.close();
        throw new IOException("Zip entry <" + entry.getName()
            + "> is outside of the deployment directory.");
      }

      if (entry.isDirectory()) {
        newFile.mkdirs();
      }
      else {
        if (!(entry.getName().toLowerCase().endsWith("xsystemconfig"))) {
          File parent = new File(newFile.getParent());
          if (parent != null && !parent.exists()) {
            parent.mkdirs();
          }

        FileOutputStream fos = new FileOutputStream(newFile);
        try {
          while (zip.available() > 0) {
            int bytesRead = zip.read(buf);
            if (bytesRead < 0)
              break;
            fos.write(buf, 0, bytesRead);
          }
          fos.flush();
        }finally {
          fos.close();
        }
        }
      }

      if (name.toLowerCase().endsWith(".properties")) {
        resetResourceBundles = true;
      }

    }while ((entry = zip.getNextEntry()) != null);

    zip.close();
    refreshFileSystem();

    // Notify the resolver to reset resource bundles if it is necessary.
    if (resetResourceBundles) {
      Resolver.resetResourceBundles();
    }

    SystemMessages.issueSystemDeployFiles(getLogger(), deploymentdir
        .getAbsolutePath());
    return true;
  }

  private static boolean isInsideDirectory(File dir, File file) throws IOException {
    String base = dir.getCanonicalPath();
    String target = file.getCanonicalPath();
    String prefix = base.endsWith(File.separator) ? base : base + File.separator;
    return target.equals(base) || target.startsWith(prefix);
  }

  private void removeFiles(String fileSysName, String[] fileDirNames)
      throws IOException {
    File fileSystem = new File(fileSysName);
    if (fileSystem.exists()) {
      for (int i = 0; fileDirNames != null && i < fileDirNames.length; i++) {
        String name = fileDirNames[i];
        File file = new File(fileSystem, name);
        if (file.isDirectory()) {
          removeFiles(file.getCanonicalPath(), file.list());
        }
        else {
          file.delete();
        }
      }
      fileSystem.delete();

      refreshFileSystem();
    }
  }

  /**
   * Initializes main mount point.
   * 
   * @param mainMountPoint
   *          the main mount point location.
   */
  private void initMainMountPoint(String mainMountPoint) {
    if (mainMountPoint.length() == 0){
      m_mainFile = new File("."); 
    } else {
      m_mainFile = new File(mainMountPoint);
    }

    // Create the deployments and logs directories
    m_deploymentsFile = initFile("_deployments");
    m_logsFile = initFile("_logs");
  }

  /**
   * Initializes the file. For not existing file creates one.
   * 
   * @param subdir
   *          the sub directory
   * @return initialized file descriptor
   */
  private File initFile(String subdir) {
    File f = new File(m_mainFile, subdir);
    if (!f.exists()) {
      f.mkdir();
    }
    return f;
  }

  /**
   * Gets pool entries.
   * 
   * @return the pool entries
   */
  public PoolEntryParm[] getPoolEntries() {
    return m_componentPoolManager.getPoolEntries();
  }

  /**
   * Changes alias
   * 
   * @param alias
   * @param newAlias
   * @throws Exception
   */
  public void changeAliasInPool(String alias, String newAlias) throws Exception {
    m_componentPoolManager.changeAliasInPool(alias, newAlias);
    updateSystemParms();
  }

  /**
   * Creates a new deployment, re-scans the deployment directory and starts
   * services if any.
   * 
   * @param path
   *          the path for deploying files.
   * @param zipInputStream
   *          ZIP containing files.
   * @param map
   *          of the new pool entries.
   * @throws Exception
   */
  public synchronized void createDeployment(String path,
      InputStream zipInputStream, Map map) throws Exception {

    List<String> lst = new ArrayList<String>();
    
    // ignore any xsystemconfig
    Iterator<String> iter = map.keySet().iterator();
    while(iter.hasNext()) {
      String name = iter.next();
      if(name.toLowerCase().endsWith("xsystemconfig")) {
        continue;
      }
      lst.add(name);
    }

    String[] list = lst.toArray(EMPTY_STRING_ARRAY);

    // Make copies for possible failure
    String[] backupList = list.clone();

    // Backup the current files.
    boolean resetLoader = false;
    List<String> compDefs = new ArrayList<String>();
    try {
      for (int i = 0; i < list.length; i++) {

        File originalFile = new File(m_mainFile, list[i]);

        // class files require the class loader to be reset after unzipping
        if(list[i].toLowerCase().endsWith(".class")) {
          resetLoader = true;
        }
        
        else if(list[i].toLowerCase().endsWith("xcomponentdef")) {
          compDefs.add(originalFile.getAbsolutePath());
        }
        
        if (originalFile.exists()) {
          // create bak file
          File backupFile = new File(m_mainFile, list[i] + ".bak");
          if (backupFile.exists()) {
            backupFile.delete();
          }

          originalFile.renameTo(backupFile);
          backupList[i] = list[i] + ".bak";
        }
      }

      unzipDeploymentFiles(path, zipInputStream);

      if(resetLoader) {
        EnvironmentClassLoader.getInstance().reset();
        GenericMessages.issueInfo(getLogger(), "EnvironmentClassLoader was reset.");
        
      }
      
      // load the changed component definitions
      if(compDefs.size() > 0) {
        getEnvironment().loadComponentDef(compDefs.toArray(new String[compDefs.size()]), getLogger());
      }
      
      ServiceAutoStartParm autoStartParm = m_parms.getServiceAutoStart();
      for (int i = 0; i < list.length; i++) {

        String componentFile = list[i];
        Object[] array = (Object[]) map.get(componentFile);
        String ext = "";
        int lastDot = componentFile.lastIndexOf('.');
        ComponentDefParm compDef = null;
        IComponent component = null;
        if (lastDot > -1) {
          ext = componentFile.substring(lastDot + 1);
          compDef = getEnvironment().getComponentDefByExt(
              ext);
        }
        if (compDef != null) {
          try {
            component = loadComponent(componentFile);
          }
          catch (Exception ex) {
            GenericMessages.issueError(getLogger(),
                "Error loading component " + componentFile + " during deployment", ex);
            continue;
          }
          try {
            // update Component  Pool
            if (array[0] != null && component instanceof IRunableComponent
                && !(component instanceof IServiceComponent)) {
              PoolEntryParm entry = new PoolEntryParm();
              InputStream entryInput = null;
              if(CommentedProperty.IS_EBCDIC_MACHINE)
                entryInput = new ByteArrayInputStream ( ((String)array[0]).getBytes("ISO-8859-1") );
              else
                entryInput = new ByteArrayInputStream ( ((String)array[0]).getBytes() );
              ParmObjectReader.importParmObject(entryInput, entry, getLogger());
              
              String aliasName = entry.getAliasName().replace("\\", "/");
              entry.setAliasName(aliasName);
              
              if (m_componentPoolManager.getPoolEntryFor(aliasName)==null){
                m_componentPoolManager.addPool(entry);
              }
              
            } else if (array[0] == null) {
              m_componentPoolManager.removePool(componentFile);
            }
          }
          catch (Exception ex) {
            GenericMessages.issueError(getLogger(),
                "Error adding component to object pool " + componentFile + " during deployment", ex);
          }
          // Update and Start service
          if (component instanceof IServiceComponent) {
            if (((Boolean) array[1]).booleanValue()) {
              ServiceParm service = new ServiceParm();
              service.setConfigFile(componentFile);
              autoStartParm.putService(service);
            }
            else {
              autoStartParm.removeService(componentFile);
            }
            if (((Boolean) array[2]).booleanValue()) {
              try {
                shutDownService(componentFile);
                obtainService(componentFile);
              }
              catch (Throwable t) {
                SystemMessages.issueSystemServiceFailed(getLogger(), componentFile,
                    t.getLocalizedMessage());
              }
            }
          }
        }
      }

      // Delete the backup files
      for (int i = 0; i < backupList.length; i++) {
        if (backupList[i].endsWith(".bak")) {
          File backupFile = new File(m_mainFile, backupList[i]);
          if (backupFile.exists()) {
            backupFile.delete();
          }
        }
      }

      updateSystemParms();
      SystemMessages.issueSystemCreateDeployment(getLogger(), path);
    }
    catch (Throwable e) {
      // restore the backup. log it first.
      GenericMessages.issueError(getLogger(), "Error creating deployment", e);
      try {

        for (int i = 0; i < backupList.length; i++) {
          File backupFile = new File(m_mainFile, backupList[i]);
          if (backupFile.exists()) {
            if (backupList[i].endsWith(".bak")) {
              File originalFile = new File(m_mainFile, list[i]);
              originalFile.delete();
              backupFile.renameTo(originalFile);
            }
            else {
              backupFile.delete();
            }
          }
        }
      }
      catch (Exception ex) {
        GenericMessages.issueError(getLogger(),
            "Error removing failed deployment during creation", ex);
      }
      throw new GenericRuntimeException("Error creating deployment", e);
    }
  }

  /**
   * Shuts down and removes the listed components and deletes their files.
   *  
   */
  public synchronized void removeDeployment(List componentList)
      throws Exception {

    ServiceAutoStartParm autoStartParm = m_parms.getServiceAutoStart();

    for (int i = 0; i < componentList.size(); i++) {
      String key = (String) componentList.get(i);
      shutDownService(key);
      m_componentPoolManager.removePool(key);
      autoStartParm.removeService(key);

      // remove from file system
      File file = new File(m_mainFile, key);
      if (file.exists()) {
        file.delete();
      }
    }

    updateSystemParms();
  }
  
  public PoolEntryParm getPoolEntryFor(String aliasName){
    return m_componentPoolManager.getPoolEntryFor(aliasName);
  }

  /**
   * Returns the bytes of the component config file for the alias.
   * 
   * @param aliasName the package alias name of the config to retrieve
   */
  public byte[] getComponentConfigFile(String aliasName) {
    PoolEntryParm pep = getPoolEntryFor(aliasName);
    String config = aliasName;
    if (pep != null) {
      config = pep.getComponentName();
    }
    return m_environment.getResourceBytes(config);
  }

  /**
   * Get the system status information
   * 
   * @return SystemStatus
   */
  public SystemStatus getSystemStatus() {
    return m_systemStatus;
  }

  /**
   * Reset runtime session
   * 
   */
  public void resetRuntimeSystemStats() {
    m_systemStatus.resetRuntimeStats();
  }

  /**
   * Get a snapshot of the currently running jobs.
   * 
   * @param runningTime
   *          the number of millis to write to on the current job's IO before it
   *          is considered hung
   * 
   * @return an array of snapshot objects of the running jobs.
   */
  public JobsRunStatus[] getJobRunStatus(long runningTime) {
    try {
      return m_jobManager.getJobRunStatus(runningTime);
    }
    catch (Exception e) {
      m_logger.log(e);
      throw new GenericRuntimeException("Exception during getJobRunStatus()", e);
    }
  }

  /**
   * A wrapper which interfaces to the LicenseManager from ClientConnection
   * 
   * @return array of LicenseInfo
   */
  public LicenseInfo[] getAllLicenses() {
    return LicenseManager2.getLicenseInfos();
  }

  /**
   * A wrapper which interfaces to the LicenseManager from ClientConnection
   * 
   * @return a map of all the features from all deployed product licenses
   */
  public Map getAllLicenseFeatures() {
    return LicenseManager2.getFeatures();
  }
  
  /**
   * Get the license directory path name
   */
  public String getLicenseDir() {
    return LicenseManager2.getLicenseDirPath();
  }

  /**
   * Retrieve the license for a given product
   */
  public File getLicenseFileFor(String productName) {
    return LicenseManager2.getProductLicenseFile(productName);
  }
  
  /**
   * Deploy a new installed license over the existing
   * 
   * @param license
   *            the new license
   * @exception Exception
   */
  public void deployNewLicense(InputStream license, String productName) throws Exception {
    LicenseManager2.installLicense(license, productName);
  }

  /**
   * Get a license for a product
   * 
   * @param productName
   *            target product
   * 
   * @return byte array of a product license
   */
  public byte[] getLicenseFor(String productName) {
    return LicenseManager2.getProductLicenseBytes(productName);
  }

  /**
   * Get all the names of the products that could be licensed
   * 
   * @return a String array of the available product names
   */
  public String[] getAllProductNames() {
    return LicenseManager2.getProductNames();
  }

  /**
   * Get All of the currently deployed licensed product names
   * 
   * @return a String array of the currently deployed product names
   */
  public String[] getAllInstalledProductNames() {
    return LicenseManager2.getLicensedProductNames();
  }

  /**
   * Get the shortest time before any license expires 
   * @return number of days till the first license expiration date.
   */
  public int getFewestExpireDays() {
    return LicenseManager2.getDaysUntilExpiry();
  }

  /**
   * Execute a job immediately
   * 
   * @param jt
   *          job ticket
   */
  public void runJobNow(JobTicket jt) {
    runJobNow(jt, true);
  }

  /**
   * Execute a job immediately Will also sometimes be run on a separate thread,
   * depending on flag
   * 
   * @param jt
   *          job ticket
   */
  public void runJobNow(JobTicket jt, boolean sameThread) {

    // Jobs can only be started if system is running
    while (m_systemStatus.getSystemState() == SystemStatus.SYSTEM_STATE_RESETTING) {
      synchronized (m_systemStatus) {
        try {
          m_systemStatus.wait(200);
        }
        catch (InterruptedException e) {
        }
      }
    }
    if (m_systemStatus.getSystemState() == SystemStatus.SYSTEM_STATE_STARTED) {

      try {
        setJobTicketId(jt);
        jt.addListener(m_systemStatus);
        SimpleTransaction.submitSimpleTransaction(CSTransactionRecorder.getInstance(),
            null, "BPJ", "",
            jt.getJobTicketId(), m_uid, "", null, null);
        jt.setSystemId(getSystemId());
       
        // Add the system jobs audit
        if (m_jobAuditService.isStarted()) {
          jt.addListener(m_jobAuditService);
        }

        Long id = m_transactionManager.checkPointTransaction(jt);
        jt.setTransactionId(id);
        jt.setStatus('G');

        ((SelverixJobManagerV1) m_jobManager).runJobNow(jt, sameThread);

      }
      catch (Exception e) {
        jobErrored(jt, e);
        GenericMessages.issueError(getLogger(), "Error in runJobNow "+e.getMessage(), e);
        if(e instanceof NoStackTraceException){
          throw new NoStackTraceException("Error in runJobNow "+e.getMessage()); 
        }
        
      }
    }
  }
  
  /**
   * Execute a job
   * 
   * @param jt
   *          JobTicket
   */
  public void runJob(JobTicket jt) {
    // Jobs can only be started if system is running
    while (m_systemStatus.getSystemState() == SystemStatus.SYSTEM_STATE_RESETTING) {
      synchronized (m_systemStatus) {
        try {
          m_systemStatus.wait(200);
        }
        catch (InterruptedException e) {
        }
      }
    }
    
    if (m_systemStatus.getSystemState() == SystemStatus.SYSTEM_STATE_STARTED) {
      try {     
        setJobTicketId(jt);
        jt.addListener(m_systemStatus);
        SimpleTransaction.submitSimpleTransaction(CSTransactionRecorder.getInstance(),
            null, "BPJ", "",
            jt.getJobTicketId(), m_uid, "", jt.getComponentName(), null);
        jt.setSystemId(getSystemId());

        // Add the system jobs audit
        if (m_jobAuditService.isStarted()) {
          jt.addListener(m_jobAuditService);
        }

        Long id = m_transactionManager.checkPointTransaction(jt);
        jt.setTransactionId(id);
        jt.setStatus('G');

        m_jobManager.runJob(jt);
      }
      
      catch (Exception e) {
        jobErrored(jt, e);
        GenericMessages.issueError(getLogger(), "Error in runJob", e);
        if(e instanceof NoStackTraceException){
          throw new NoStackTraceException("Error in runJob");
        }
      }
    }
  }

  /**
   * Submit a job for execution
   * 
   * @param jt
   *          JobTicket
   */
  public void submitJob(JobTicket jt) {

    // Jobs can only be started if system is running
    while (m_systemStatus.getSystemState() == SystemStatus.SYSTEM_STATE_RESETTING) {
      synchronized (m_systemStatus) {
        try {
          m_systemStatus.wait(200);
        }
        catch (InterruptedException e) {
        }
      }
    }
    if (m_systemStatus.getSystemState() == SystemStatus.SYSTEM_STATE_STARTED) {
      try {
        setJobTicketId(jt);
        jt.addListener(m_systemStatus);
        SimpleTransaction.submitSimpleTransaction(CSTransactionRecorder.getInstance(),
            null, "BPJ", "",
            jt.getJobTicketId(), m_uid, "", null, null);
        jt.setSystemId(getSystemId());

        // Add the system jobs audit
        if (m_jobAuditService.isStarted()) {
          jt.addListener(m_jobAuditService);
        }

        Long id = m_transactionManager.checkPointTransaction(jt);
        jt.setTransactionId(id);
        jt.setStatus('G');

        m_jobManager.submitJob(jt);
        
      } catch (Exception e) {
        jobErrored(jt, e);
        GenericMessages.issueError(getLogger(), "Error in submitJob", e);
        if(e instanceof NoStackTraceException){
          throw new NoStackTraceException("Error submitting job");
        }
      }
    }
  }

  /**
   * Deal with exception and set job to errored
   * 
   * @param jt
   *          JobTicket
   * @param t
   *          Throwable
   */
  protected void jobErrored(JobTicket jt, Throwable t) {
    jt.setStatus('E');
    jt.setFailureMessage(t.getLocalizedMessage());
    jt.setStatusJobIsDone();
  }

  /**
   * Pause execution (asynchronous) of the Job.
   * 
   * @param jt
   *          the JobTicket
   */
  public void pause(JobTicket jt) throws Exception {
    try {
      m_jobManager.pauseJob(jt);
    }
    catch (Exception e) {
      GenericMessages.issueError(getLogger(), "Error in pause()", e);
      throw new GenericRuntimeException("Error in pause()", e);
    }
  }
  
  /**
   * Pause execution of job with Id jobTicketId.
   * 
   * @param jobTicketId
   *          String.
   * @return int the so called error code
   */
  public int pauseJobForJobId(String jobTicketId){
    int rc = 0;
    try {
      m_jobManager.pauseJobForJobId(jobTicketId); 
    }catch(Exception e){
     rc = 1; 
    }
    return rc;
  }

  /**
   * Resume paused asynchronous execution of the Job
   * 
   * @param jt
   *          the JobTicket
   */
  public void resume(JobTicket jt) throws Exception {
    try {
      m_jobManager.resumeJob(jt);
    }
    catch (Exception e) {
      GenericMessages.issueError(getLogger(), "Error in resume()", e);
      throw new GenericRuntimeException("Error in resume()", e);
    }
  }
  
  /**
   * Resume the execution of the paused job with Id jobTicketId.
   * 
   * @param jobTicketId
   *          String.
   * @return int the so called error code
   */
  public int resumeJobForJobId(String jobTicketId){
    int rc = 0;
    try {
      m_jobManager.resumeJobForJobId(jobTicketId);
    }catch (Exception e) {
      rc = 1;
    }
    return rc;
  }

  /**
   * Cancel (kill) the JobTicket job.
   * 
   * @param jt
   *          the JobTicket
   */
  public void cancel(JobTicket jt) throws Exception {
    try {
      m_jobManager.cancelJob(jt);
    }
    catch (Exception e) {
      GenericMessages.issueError(getLogger(), "Error in cancel()", e);
      throw new GenericRuntimeException("Error in cancel()", e);
    }
  }
  
  /**
   * Cancel (kill) the job identified with Id jobTicketId.
   * 
   * @param jobTicketId
   *         String.
   */
  public int cancelJobForJobId(String jobTicketId){
    int rc = 0;
    try {
      m_jobManager.cancelJobForJobId(jobTicketId);
    } catch(Exception e){
      rc = 1;
    }
    return rc;
  }

  /**
   * obtains a service component or serves as an accessor routine
   * 
   * @param serviceConfigFile
   *          configuration file of the service
   * @return the component
   */
  public IServiceComponent obtainService(String serviceConfigFile) {
    return obtainService(serviceConfigFile, null, null, null, null);
  }

  /**
   * obtains a service component, registers the listener and serves as an
   * accessor routine
   * 
   * @param serviceConfigFile
   *          configuration file of the service
   * @return the component
   */
  public IServiceComponent obtainService(String serviceConfigFile,
      ISelverixLogListener listener) {
    return obtainService(serviceConfigFile, null, null, listener, null);
  }

  /**
   * obtains a service, with service name and job variables
   * 
   * @param serviceConfigFile
   *          configuration file of the service
   * @return the component
   */
  public IServiceComponent obtainService(String serviceConfigFile,
      Map jobVars) {
    return obtainService(serviceConfigFile, null, jobVars, null, null);
  }

  /**
   * obtains a service, with service name and po, and serves as an accessor
   * routine
   * 
   * @param serviceName
   *          primary key for service class storage
   * @param po
   *          the ParmHandler used to populate service parms
   * @return the service component
   */
  public IServiceComponent obtainService(String serviceName, ParmHandler po) {
    return obtainService(serviceName, po, null, null, null);
  }

  /**
   * obtains a service, with service name, po, jobVariables, and logListener
   * 
   * @param serviceName
   *          primary key for service class storage
   * @param po
   *          the ParmHandler to be used to populate service parameters
   * @param listener
   *          a pre registered ISelverixLogListener
   * @return the component obtained
   */
  public IServiceComponent obtainService(String serviceName, ParmHandler po,
      Map jobVars, ISelverixLogListener listener) {
    return obtainService(serviceName, po, jobVars, listener, null);
  }

  /**
   * obtains a service component or serves as an accessor routine
   * 
   * @param serviceConfigFile
   *          configuration file of the service
   * @return the component
   */
  public IServiceComponent obtainService(String serviceConfigFile,
      JobTicket bindingJobTicket) {
    return obtainService(serviceConfigFile, null, null, null, bindingJobTicket);
  }

  /**
   * obtains a service component or serves as an accessor routine
   * 
   * @param serviceName
   *          primary key for service class storage
   * @param po
   *          the ParmHandler used to populate service parms
   * @return the service component
   */
  public IServiceComponent obtainService(String serviceName, ParmHandler po,
      JobTicket bindingJobTicket) {
    return obtainService(serviceName, po, null, null, bindingJobTicket);
  }

  /**
   * obtains a service, with service name and job variables
   * 
   * @param serviceConfigFile
   *          configuration file of the service
   * @return the component
   */
  public IServiceComponent obtainService(String serviceConfigFile, Map jobVars,
      JobTicket bindingJobTicket) {
    return obtainService(serviceConfigFile, null, jobVars, null,
        bindingJobTicket);
  }

  /**
   * obtains a service component, registers the listener and serves as an
   * accessor routine
   * 
   * @param serviceConfigFile
   *          configuration file of the service
   * @return the component
   */
  public IServiceComponent obtainService(String serviceConfigFile,
      ISelverixLogListener listener, JobTicket bindingJobTicket) {
    return obtainService(serviceConfigFile, null, null, listener,
        bindingJobTicket);
  }

  /**
   * Obtains a service component.
   * 
   * @param serviceName
   *          name of the service to obtain
   * @param po
   *          parameter object used to load the service, or null to load it
   *          from serviceName
   * @param jobVars
   *          job variables added to the service's job ticket
   * @param listener
   *          log listener added to the service's logger
   * @param bindingJobTicket
   *          job the service is bound to
   * @return the service component requested from system
   */
  public IServiceComponent obtainService(String serviceName, ParmHandler po,
      Map jobVars, ISelverixLogListener listener, JobTicket bindingJobTicket) {
    return obtainService(serviceName, po, jobVars, listener, bindingJobTicket, false);
  }
 
  /**
   * Obtains and starts a service component.
   */
  public IServiceComponent obtainService(String serviceName, ParmHandler po,
      Map jobVars, ISelverixLogListener listener, JobTicket bindingJobTicket, boolean ignoreRegistered) {
    return obtainService(serviceName, po, jobVars, listener, bindingJobTicket, ignoreRegistered, true);    
  }
    
    

  /**
   * Obtains a service component, loading it if it is not registered yet.
   * 
   * @param serviceName
   *          name of the service
   * @param po
   *          parm handler
   * @param jobVars
   *          job variables
   * @param listener
   *          log listener
   * @param bindingJobTicket
   *          the binding JobTicket
   * @param ignoreRegistered
   *          flag sets that the obtained service probably
   *          doesn't need to be bound 
   * @param startService
   *          flag sets to start obtained services
   */
  public IServiceComponent obtainService(String serviceName, ParmHandler po,
      Map jobVars, ISelverixLogListener listener, JobTicket bindingJobTicket, boolean ignoreRegistered, boolean startService) {
    if (m_systemStatus.getSystemState() == SystemStatus.SYSTEM_STATE_STOPPED) {
      return null;
    }

    String configName = serviceName.toLowerCase().replace('\\', '/');

    IServiceComponent service = null;
    boolean added = false;
    synchronized (m_lockServices) {
      if (!(m_serviceComponents.containsKey(configName)) && !(m_transientServices.contains(configName))) {
        // service does not exist or is not ready
        m_transientServices.add(configName);
        added = true;
      }
    }

    // Service exists
    int index = m_transientServices.indexOf(configName);
    if (added == false && index > -1) {
      // WAIT for service
      Object lock = m_transientServices.get(index);
      synchronized (lock) {
        if (m_transientServices.contains(lock)) {
          try {
            lock.wait();
          }
          catch (InterruptedException ie) {
            SystemMessages.issueSystemServiceInterruptedError(getLogger(), serviceName, ie);
            return null;
          }
        }
      }
    }

    // Get the service
    service = (IServiceComponent) m_serviceComponents.get(configName);
    if (service == null) {
      try {
        // Component is NOT started
        if (po != null) {
          service = (IServiceComponent) loadComponent(po);
          service.setComponentName(serviceName);
        }
        else {
          service = (IServiceComponent) loadComponent(serviceName);
        }
      
        if( service.isRegistered() &&(bindingJobTicket == null) && !(ignoreRegistered)){
           service.setRestartable(false);
           String warnMsg = "The obtained service\"" + configName
           + "\" is registered and is not provided with binding JobTicket. "
           + "This service became not restartable.";
           GenericMessages.issueWarning(getLogger(), warnMsg);
        }

        JobTicket jt = new JobTicket(configName);
        // Set Job Ticket
        try {
          service.setJobTicket(jt);
          setJobTicketId(jt);

          // Set the job vars
          if (jobVars != null) {
            jt.addJobVars(jobVars);
          }

          addLogger(service, listener);
        }
        catch (Exception e) {
          SystemMessages.issueSystemServiceInterruptedError(getLogger(), jt.getComponentName(),
              e);
          return null;
        }
        m_serviceComponents.put(configName, service);
        m_serviceNameMapping.put(configName, serviceName);
      }
      finally {
        if (added) {
          m_transientServices.remove(configName);
          synchronized (configName) {
            configName.notifyAll();
          }
        }
      }
    }
    synchronized (service) {
      //Bind service to job if passed job ticket is not null and we don't want to ignore an unregistered
      if( service.isRegistered() &&(bindingJobTicket == null) && !(ignoreRegistered)){
         String warnMsg = "The obtained service\"" + configName
         + "\" is registered and is not provided with binding JobTicket. "
         + "This service became not restartable.";
         GenericMessages.issueWarning(getLogger(), warnMsg);
      } else if( service.isRegistered() && (bindingJobTicket != null)) {
        Vector registeredList = (Vector) m_boundServices.get(configName);
        if (registeredList != null) {
          if ((!registeredList.contains(bindingJobTicket.getJobTicketId()))) {
            registeredList.add(bindingJobTicket.getJobTicketId());
          }
        } else {
          registeredList = new Vector();
          registeredList.add(bindingJobTicket.getJobTicketId());
          m_boundServices.put(configName, registeredList);
        }
        // bind JobTicket to service
        bindingJobTicket.bindService(configName);
        GenericMessages.issueDebug(getLogger(), "Service \"" + configName
            + "\" bound to the Job \"" + bindingJobTicket.getJobTicketId() + "\"");
      }

      if( startService ){
        startService(service);
      }
      
      SystemMessages.issueSystemObtainService(getLogger(), serviceName);
      
      return service;
    }
  }

  /**
   * Starts the service if it is not started, in a pool thread when the
   * service needs one. Throwables from the thread pool are ignored.
   * 
   * @param serviceComponent instance of IServiceComponent to start
   */
  public void startService(IServiceComponent serviceComponent) {

    // begin execution if not started
    if (!serviceComponent.isStarted()) {
      
      SimpleTransaction.submitSimpleTransaction(CSTransactionRecorder.getInstance(),
          null, "BSV", "",
          serviceComponent.getJobTicket().getJobTicketId(), m_uid, "", null, null);
      
      // Set the default status of the job. There is no "initialize" followed by
      // "run".
      serviceComponent.getJobTicket().setStatus('G');

      if ((m_jobAuditService != null) && m_jobAuditService.isStarted()) {
        serviceComponent.getJobTicket().addListener(m_jobAuditService);
      }
      
      if ((serviceComponent).needsThread()) {
        RunInThread exe = new RunInThread(serviceComponent);
        try {
          m_threadPoolManager.execute(exe);
        } catch (Throwable e) {
          // don't stop job just never started
        }
      } else {
        serviceComponent.startComponent();

      }
    }
  }
  
  /**
   * obtains a service component or serves as an accessor routine
   * 
   * @param serviceConfigFile
   *          configuration file of the service
   * 
   * @return the component
   */
  public IServiceComponent startService(String serviceConfigFile,
      ISelverixLogListener listener) {
    return obtainService(serviceConfigFile, null, null, listener, null, true);
  }
  
  
  /**
   * obtains a service component without starting it
   * 
   * @param serviceConfigFile
   *          configuration file of the service
   * @return the component
   */
  public IServiceComponent obtainServiceComponent(String serviceConfigFile) {
    return obtainService(serviceConfigFile, null, null, null, null, false, false);
  }

  /**
   * obtains a service component and registers the listener without starting
   * it
   * 
   * @param serviceConfigFile
   *          configuration file of the service
   * @param listener
   *          the listener to be added to the component
   * @return the component
   */
  public IServiceComponent obtainServiceComponent(String serviceConfigFile,
      ISelverixLogListener listener) {
    return obtainService(serviceConfigFile, null, null, listener, null, false, false);
  }

  /**
   * obtains a service component with job variables without starting it
   * 
   * @param serviceConfigFile
   *          configuration file of the service
   * @param jobVars
   *          that will be used to override service component
   * @return the component obtained
   */
  public IServiceComponent obtainServiceComponent(String serviceConfigFile,
      Map jobVars, ISelverixLogListener listener) {
    return obtainService(serviceConfigFile, null, jobVars, listener, null, false, false);
  }

  // adds the log listener to the component's master logger
  private void addLogger(IComponent component, ISelverixLogListener logger) {
    if (component != null) {
       ISelverixLogger compLogger = component.getLogger();
       if (!(compLogger instanceof SelverixMasterLogger)) {
         throw new SelverixRuntimeException(null, "Failed to add log listener <"
             + logger.getId() + ">: " 
             + "no component exists");
       }

       synchronized (compLogger) {
         if (!((SelverixMasterLogger) compLogger).getListeners().contains(logger)) {
           ((SelverixMasterLogger) compLogger).addLogListener(logger);
         }
       }
    }
  }

  /**
   * closes and deletes a service
   * 
   * @param serviceName
   *          key of the service
   */
  public void shutDownService(String serviceName) {
    if (serviceName == null) {
      return;
    }

    String configName = serviceName.toLowerCase().replace('\\', '/');

    IServiceComponent service = null;
    synchronized (m_lockServices) {
      service = (IServiceComponent) m_serviceComponents.get(configName);

      if (service == null || m_transientServices.contains(configName)) {
        return;
      }

      // Cannot shutdown none-restartable service. System shutdown makes exception.
      if (m_systemStatus.getSystemState() != SystemStatus.SYSTEM_STATE_SHUTTING_DOWN &&
          !service.isRestartable()) {
        String errMsg = "Error shutdowing service \"" + configName
            + "\". Service is not restartable.";
        GenericMessages.issueError(getLogger(), errMsg);
        throw new GenericRuntimeException(errMsg);
      }

      m_transientServices.add(configName);
    }

    // wait till released
    synchronized (m_boundServices) {
      while (service.isRegistered() && m_boundServices.containsKey(configName)) {
        try {
          m_boundServices.wait();
        }
        catch (InterruptedException ie) {
          m_boundServices.remove(configName);
        }
      }
    }

    // stop service if it has been started
    if (service.isStarted()) {
      synchronized (service) {
        service.stopComponent();
      }
    }

    // remove from registry
    m_serviceComponents.remove(configName);
    m_serviceNameMapping.remove(configName);

    // notify threads waiting for this service
    synchronized (configName) {
    m_transientServices.remove(configName);
    configName.notifyAll();
    }

    SystemMessages.issueSystemShutdownService(getLogger(), serviceName);

  }

  /**
   * Searches all the file systems for the logProfileRef specified. The first
   * resource found is used to create the parm object to be returned as a
   * LogProfileParm.
   * 
   * @param logProfileRef
   *          the relative path name of the log profile.
   * @return the log profile as a parm object
   */
  public LogProfileParm findLogProfile(String logProfileRef) {
    LogProfileParm result = new LogProfileParm();

    InputStream is = findLogProfileInputStream(logProfileRef);
    try {
      ParmObjectReader.importParmObject(is, result, null);
    }
    catch (BaseException be) {
      be.printStackTrace();
    }
    return result;
  }

  /**
   * Searches all the file systems for the logProfileRef specified. The first
   * resource found is used to create an input stream to be returned.
   * 
   * @param logProfileRef
   *          the relative path name of the log profile.
   * @return the log profile as an InputStream
   */
  public InputStream findLogProfileInputStream(String logProfileRef) {
    InputStream result = null;
    IResourceObject resource = findResource(logProfileRef);
    if (resource != null) {
      try {
        result = resource.getInputStream();
      }
      catch (FileNotFoundException fnfe) {
        fnfe.printStackTrace();
      }
    }
    return result;
  }
  
  /**
   * Searches all the file systems for the logProfileRef specified.
   * 
   * @param logProfileRef
   *          the relative path name of the log profile.
   * @return the fully qualified name of the log profile found, otherwise the
   *         logProfileRef
   */
  public String findLogProfilePath(String logProfileRef) {
    String result = logProfileRef;
    IResourceObject resource = findResource(logProfileRef);
    if (resource != null) {
      result = resource.getFullyQualifiedName();
    }
    return result;
  }

  /**
   * Returns all log profiles of the environment, keyed by their path, with
   * the LogProfileParm that represents the log profile contents
   * 
   * @return the logProfileRefs and log profiles found or an empty Map if there
   *         are none.
   */
  public Map getAllLogProfiles() {
    Map result = new HashMap();
    for (Iterator i = m_environment.getAllLogProfileResourceObjects().iterator(); i.hasNext();) {
      IResourceObject resource = (IResourceObject) i.next();
      LogProfileParm parm = new LogProfileParm();
      try {
        ParmObjectReader.importParmObject(resource.getFullyQualifiedName(), parm,
            null);
      }
      catch (Exception be) {
        be.printStackTrace();
      }

      result.put(resource.getPath(), parm);
    }
    return result;
  }

  /**
   * Returns the fully qualified path name of the log directory from the
   * mainMountPoint
   * 
   * @return the log directory name
   */
  public String getLogDirectoryPath() {
    return m_logsFile.getAbsolutePath() + File.separator;
  }

  /**
   * Returns the fully qualified path name of the Job statistics directory
   * 
   * @return the statistics directory name
   */
  public String getStatsDirectoryPath() {
    return m_statsFile.getAbsolutePath();
  }

  /**
   * Returns all the service config files recognized from the mounted file
   * systems
   * 
   * @return list of service config files or empty list if no services exist
   */
  public String[] getAllServiceConfigs() {
    Vector results = new Vector();
    
    ComponentDefParm[] componentDefs = getEnvironment().
    getComponentDefsOfInstance(IServiceComponent.class.getName());


    IRepository repo = AbstractFileSystemFactory.getFactory().getRepository();
    String [] exts = new String[componentDefs.length];
    for(int x = 0; x < componentDefs.length; x++){
      exts[x] = "." + componentDefs[x].getExtension();
    }

    results.addAll(repo.findAllResourcePathsByExt(exts));

    String[] arr = new String[results.size()];
    arr = (String[]) results.toArray(arr);
    return arr;
  }

  /**
   * Returns whether a service is started or not
   * 
   * @param config
   *          the name of the service config file
   * @return true if service exists and is started
   */
  public boolean isServiceStarted(String config) {
    String configName = config.toLowerCase().replace('\\', '/');

    IServiceComponent service = 
      (IServiceComponent) m_serviceComponents.get(configName);
    return service != null && service.isStarted();
  }

  /**
   * Toggles the autostart status of a service
   * 
   * @param config
   *          the name of the service config file
   * @param isAutoStart
   *          true if autostarting upon server startup
   */
  public void setAutoStart(String config, boolean isAutoStart) {
    // handles exceptions from update system parms
    try {
      ServiceAutoStartParm autoStartParm = m_parms.getServiceAutoStart();
      if (isAutoStart) {
        ServiceParm service = autoStartParm.getService(config);
        if (service == null) {
          service = new ServiceParm();
        }
        service.setConfigFile(config);
        autoStartParm.putService(service);
      }
      else {
        autoStartParm.removeService(config);
      }
      updateSystemParms();
    } catch (Exception ex) {
     GenericMessages.issueError(getLogger(), "Error setting autostart.", ex);
    }
  }

  /**
   * Retrieves whether a service is set to autostart at engine start up
   * 
   * @param config
   *          the name of the service config file
   * @return true if autostart is on
   */
  public boolean isAutoStart(String config) {
    boolean result = false;
    Iterator i = m_parms.getServiceAutoStart().getServiceElements();
    while (i.hasNext()) {
      ServiceParm service = (ServiceParm) i.next();
      if (config.equalsIgnoreCase(service.getConfigFile())) {
        result = true;
        break;
      }
    }
    return result;
  }

  /**
   * unbinds a component from a job. In the events of an explicit obtainService,
   * a job that has registered components, must be able to unbind the service
   * 
   * @param serviceName
   *          name of the component to unbind
   * @param jobTicket
   *          the handle to the job unbinding the service
   */
  public void unbindComponent(String serviceName, JobTicket jobTicket) {
    String jobId = jobTicket.getJobTicketId();
    synchronized (m_boundServices) {
      Vector registeredList = (Vector) m_boundServices.get(serviceName);
      if ((registeredList != null) && registeredList.contains(jobId)) {
        registeredList.remove(jobId);
        GenericMessages.issueDebug(getLogger(), "Service \"" + serviceName
            + "\" unbound from Job \"" + jobId + "\"");
        if (registeredList.size() == 0) {
          m_boundServices.remove(serviceName);
          GenericMessages.issueDebug(getLogger(), "Service " + serviceName + " released.");
          m_boundServices.notifyAll(); // just in case there are jobs waiting to
          // shutdown a service
        }
      }
    }
  }

  /**
   * a method to pass back the pooled set of engine variables
   * 
   * @return a Properties object containing the list of job variables
   */
  public Properties getSystemVariables() {
    return m_SystemJobVars;
  }

  /**
   * obtains a persistent storage handle for use in persisting data between
   * transactions
   * 
   * @param persistentStorageName
   *          name of the persistent storage set
   * @return the persistent storage area requested
   */
  public IPersistentStorage getPersistentStorage(String persistentStorageName) {
    return m_persistentStorageManager.getPersistentStorage(persistentStorageName);
  }

  /**
   * obtain the transaction manager
   * 
   * @return TransactionManager
   */
  public com.selverix.framework.system.transaction.TransactionManager getTransactionManager() {
    return m_transactionManager;
  }

  /**
   * create a ProcessInfo object needed by Process Manager
   * 
   * @param componentName
   *          name of the component
   * @return a ProcessInfo for the componentname
   */
  public ProcessInfo getProcessInfo(String componentName) {
    // borrow component and get className of instance
    ProcessInfo proc = null;

    Object comp = borrowComponent(componentName);
    if (comp != null) {
      String className = comp.getClass().getName();
      proc = new ProcessInfo(componentName, className);
      proc.setStarting();

      // getCPS properties
      if (comp instanceof ProcessFlow) {
        List list = ((ProcessFlow) comp).getProcessFlowStructure();
        proc.setProcessList(list);
        proc.setExternalName(componentName);
      }

      // Use the properties from resolveProperties for the process flow
      ParmHandler po = ((IComponent) comp).getComponentParameters();
      if (po != null) {
        proc.getPropertyMap().putAll(ProcessFlow.resolveProperties(po));
      }

      returnComponent(componentName, comp);
    }

    return proc;
  }

  /**
   * obtains the list of scheduled components available in the current system
   * 
   * @return the sorted list of scheduled tasks
   */
  public List getScheduledComponents() {
    if (m_jobScheduler != null && m_jobScheduler.isStarted()) {
      List<ScheduledTaskInfo> result = m_jobScheduler.getScheduledComponents();
      Collections.sort(result, new ScheduleSorter());
      return result;
    }

    return new ArrayList<ScheduledTaskInfo>();
  }

  /**
   * obtains the list of scheduled components available in the current system in
   * time range [from, to]
   * 
   * @return the sorted list of tasks in the range
   */
  public List getScheduledComponents(Date from, Date to) {
    if (m_jobScheduler != null && m_jobScheduler.isStarted()) {
      List<ScheduledTaskInfo> result = m_jobScheduler.getScheduledComponents(from, to);
      Collections.sort(result, new ScheduleSorter());
      return result;
    }

    return new ArrayList<ScheduledTaskInfo>();
  }

  /**
   * Schedules an engine job or service component, to run as specified in a
   * scheduler object.
   * 
   * @param task
   *          a scheduler object with info to instantiate the scheduler
   */
  public void scheduleComponent(ScheduledTaskInfo task) throws Exception {
    if (m_jobScheduler == null || task == null)
      return;

    boolean update = false;
    if (task.getComponentType().equals("job")) {
      // check if the task with the specified name has already been scheduled
      int count = m_parms.getSystemSchedule().getJobSchedule().getJobCount();
      for (int i = 0; i < count; i++) {
        if (m_parms.getSystemSchedule().getJobSchedule().getJob(i).getName().equals(
            task.getTaskName())) {
          throw new GenericRuntimeException(
              "Scheduler failed to schedule task \"" + task.getTaskName()
                  + "\". The task exists.");
        }
      }

      ScheduledJobParm parms = (ScheduledJobParm) task.getParmHandler();
      m_parms.getSystemSchedule().getJobSchedule().addJob(parms);
      if (m_jobScheduler.isStarted()) {
        try {
          m_jobScheduler.scheduleJob(parms);
        }
        catch (Exception e) {
          // out of the system schedule and out of the scheduler, where the job stays stored
          m_jobScheduler.removeScheduledComponent(parms.getName(), "job");
          throw new GenericRuntimeException("Failed to schedule task \""  
              + task.getTaskName() + "\"", e);
        }
      }
      update = true;

    }
    else {
      // check if the service with name has already been scheduled
      int count = m_parms.getSystemSchedule().getServiceSchedule().getServiceCount();
      for (int i = 0; i < count; i++) {
        if (m_parms.getSystemSchedule().getServiceSchedule()
            .getService(i).getName().equals(task.getTaskName())) {
          throw new GenericRuntimeException(
              "Scheduler failed to schedule task \"" + task.getTaskName()
                  + "\". The task exists.");
        }
      }

      ScheduledServiceParm parms = (ScheduledServiceParm) task.getParmHandler();
      m_parms.getSystemSchedule().getServiceSchedule().addService(parms);
      if (m_jobScheduler.isStarted()) {
        try {
          m_jobScheduler.scheduleService(parms);
        }
        catch (Exception e) {
          m_jobScheduler.removeScheduledComponent(parms.getName(), "service");
          throw new GenericRuntimeException("Failed to schedule task \"" + task.getTaskName()
              + "\"", e);
        }
      }
      update = true;
    }
    if (update) {
      updateSystemParms();
    }
  }

  /**
   * Unschedules an engine job or service component.
   * 
   * @param taskName
   *          name of the task to unschedule
   * @param taskGroup
   *          group of the task ("job" or service)
   */
  public void unscheduleComponent(String taskName, String taskGroup)
      throws Exception {
    boolean update = false;
    if (m_jobScheduler != null && m_jobScheduler.isStarted()) {
      update = m_jobScheduler.removeScheduledComponent(taskName, taskGroup);
    }
    else if (m_jobScheduler != null) {
      SystemParm systemParm = (SystemParm) m_system.getComponentParameters();
      if (taskGroup.equals("job")) {
        int count = systemParm.getSystemSchedule().getJobSchedule().getJobCount();
        for (int i = 0; i < count; i++) {
          if (systemParm.getSystemSchedule().getJobSchedule().getJob(i).getName().equals(
              taskName)) {
            systemParm.getSystemSchedule().getJobSchedule().removeJob(i);
            update = true;
            break;
          }
        }

      }
      else {
        int count = systemParm.getSystemSchedule().getServiceSchedule().getServiceCount();
        for (int i = 0; i < count; i++) {
          if (systemParm.getSystemSchedule()
              .getServiceSchedule().getService(i).getName().equals(taskName)) {
            systemParm.getSystemSchedule().getServiceSchedule()
                .removeService(i);
            update = true;
            break;
          }
        }
      }
    }
    if (update) {
      updateSystemParms();
    }
  }

  /**
   * Reschedules an engine job or service component. The old task is
   * scheduled again if scheduling the new one fails.
   * 
   * @param oldTaskName
   *          name of the task to replace
   * @param oldTaskGroup
   *          group of the task to replace
   * @param task
   *          the new task
   */
  public void rescheduleComponent(String oldTaskName, String oldTaskGroup,
      ScheduledTaskInfo task) throws Exception {
    List<ScheduledTaskInfo> existingTask = m_jobScheduler.getScheduledComponents();

    unscheduleComponent(oldTaskName, oldTaskGroup);

    try {
      scheduleComponent(task);
    }
    catch (Exception e) {
      // Looking for existing task to re-schedule
      Iterator<ScheduledTaskInfo> iterator = existingTask.iterator();
      while (iterator.hasNext()) {
        ScheduledTaskInfo oldTask = iterator.next();
        if (oldTask.getTaskName().equals(oldTaskName)
            && oldTask.getComponentType().equals(oldTaskGroup)) {
          scheduleComponent(oldTask);
          break;
        }
      }

      // Re-throw original exception
      throw e;
    }
  }

  /**
   * Sets status for an engine job or service component to enabled.
   * 
   * @param taskName
   *          name of the task to enable
   * @param taskGroup
   *          group of the task ("job" or service)
   */
  public void setScheduledComponentEnabled(String taskName, String taskGroup)
      throws Exception {
    boolean update = false;
    if (m_jobScheduler != null && m_jobScheduler.isStarted()) {
      m_jobScheduler.setScheduledComponentEnabled(taskName, taskGroup);
      update = true;
    }
    else if (m_jobScheduler != null) {
      SystemParm systemParm = (SystemParm) m_system.getComponentParameters();
      if (taskGroup.equals("job")) {
        int count = systemParm.getSystemSchedule().getJobSchedule().getJobCount();
        for (int i = 0; i < count; i++) {
          if (systemParm.getSystemSchedule().getJobSchedule().getJob(i).getName().equals(
              taskName)) {
            systemParm.getSystemSchedule().getJobSchedule().getJob(i).setEnable(
                true);
            update = true;
            break;
          }
        }

      }
      else {
        int count = systemParm.getSystemSchedule().getServiceSchedule().getServiceCount();
        for (int i = 0; i < count; i++) {
          if (systemParm.getSystemSchedule()
              .getServiceSchedule().getService(i).getName().equals(taskName)) {
            systemParm.getSystemSchedule().getServiceSchedule()
                .getService(i).setEnable(true);
            update = true;
            break;
          }
        }
      }
    }
    if (update) {
      updateSystemParms();
    }
  }

  /**
   * Sets status for an engine job or service component to disabled.
   * 
   * @param taskName
   *          name of the task to disable
   * @param taskGroup
   *          group of the task ("job" or service)
   */
  public void setScheduledComponentDisabled(String taskName, String taskGroup)
      throws Exception {
    boolean update = false;
    if (m_jobScheduler != null && m_jobScheduler.isStarted()) {
      m_jobScheduler.setScheduledComponentDisabled(taskName, taskGroup);
      update = true;
    }
    else if (m_jobScheduler != null) {
      SystemParm systemParm = (SystemParm) m_system.getComponentParameters();
      if (taskGroup.equals("job")) {
        int count = systemParm.getSystemSchedule().getJobSchedule().getJobCount();
        for (int i = 0; i < count; i++) {
          if (systemParm.getSystemSchedule().getJobSchedule().getJob(i).getName().equals(
              taskName)) {
            systemParm.getSystemSchedule().getJobSchedule().getJob(i).setEnable(
                false);
            update = true;
            break;
          }
        }

      }
      else {
        int count = systemParm.getSystemSchedule().getServiceSchedule().getServiceCount();
        for (int i = 0; i < count; i++) {
          if (systemParm.getSystemSchedule()
              .getServiceSchedule().getService(i).getName().equals(taskName)) {
            systemParm.getSystemSchedule().getServiceSchedule()
                .getService(i).setEnable(false);
            update = true;
            break;
          }
        }
      }
    }
    if (update) {
      updateSystemParms();
    }
  }

  /**
   * Searches through all of the file systems and finds files that match the
   * pattern
   * 
   * @param regexp
   *          the file patterns to find
   * @return all the file names that match the pattern. If none are found an
   *         empty array is returned
   */
  public String[] getAllFiles(String[] regexp) throws Exception {
    return getAllFiles(regexp, false);
  }

  /**
  * Searches through all of the file systems and finds directories that match
  * the pattern
  * 
  * @param regexp the directory patterns to find
  * @return all the directory names that match the pattern. If none are found
  *         an empty array is returned
  */
  public String[] getAllDirectories(String[] regexp) throws Exception {
    return getAllFiles(regexp, true);
  }

  /**
  * Search through all of the file systems and locates the parent locations of
  * all of the files that meet the pattern criteria
  * 
  * @param regexp the file patterns to find
  * @return all the parent directory names of all of the files that match the
  *         pattern. If none are found an empty array is returned
  */
  public String[] getAllContainingDirectories(String[] regexp) throws Exception {
    String[] result = EMPTY_STRING_ARRAY;

    Collection<String> dirs = new Vector<String>();

    // Get all the files and collect their distinct parents
    String[] files = getAllFiles(regexp, false);
    for (int x = 0; x < files.length; x++) {
      File f = new File(files[x]);
      String parent = f.getParent();
      if (parent != null && !dirs.contains(parent)) {
        dirs.add(parent);
      }
    }

    result = new String[dirs.size()];
    result = dirs.toArray(result);

    return result;
  }

  /**
   * Delete the file specified. The file must be under one of the mounted
   * file systems.
   * 
   * @param file
   *          fully qualified path of the file to delete.
   * @return true if the delete was successful
   * @exception Exception
   *              general exception
   */
  public synchronized boolean deleteFile(String file) throws Exception {
    boolean result = false;
    File fl = new File(file);
    if (isMountedFile(fl, true)) {
      result = fl.delete();
    }
    else {
      throw new SelverixException(null,
          "The requested file is not under any of the mounted file systems.");
    }

    return result;
  }

  /**
   * save the file passed in to the specified location. The file must be under
   * one of the mounted file systems.
   * 
   * @param file
   *          the fully qualified path of the file
   * @param contents
   *          bytes of the file to write to the specified location
   */
  public synchronized void saveFile(String file, byte[] contents) throws Exception {
    File fl = new File(file);
    if (isMountedFile(fl, false)) {
      // Validate existing parameter object files before overwriting them
      if (contents.length > 100) {
        String po = new String(contents, 0, 100);
        if (fl.exists() && po.indexOf("po-class=") != -1) {
          try {
            ByteArrayInputStream is = new ByteArrayInputStream(contents);
            ParmObjectReader.importParmObject(is, null, null);
          }
          catch (ParsingException ex) {
            Throwable cause = ex.getCause();
            if (cause instanceof SAXParseException) {
              int line = ((SAXParseException) cause).getLineNumber();
              int col = ((SAXParseException) cause).getColumnNumber();
              throw new SelverixException(null,
                  "Error validating configuration. See line " + line + ", column "
                      + col + ".");
            }
          }
        }
      }

      // try save the file now
      Path path = Paths.get(fl.toURI());
      Files.write(path, contents, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
    }
    else {
      throw new SelverixException(null,
          "The requested file is not under any of the mounted file systems.");
    }
  }

  /**
   * Retrieve the file specified and place it in byte format
   * 
   * @param file
   *          the fully qualified path of the file to retrieve
   * @return the bytes of the file requested
   */
  public byte[] retrieveFile(String file) throws Exception {
    byte[] result = null;
    File fl = new File(file);
    if (isMountedFile(fl, true)) {
      FileInputStream input = new FileInputStream(fl);

      ByteArrayOutputStream os = new ByteArrayOutputStream();
      try {
        byte[] buffer = new byte[8096];
        int read = -1;
        while ((read = input.read(buffer)) != -1) {
          os.write(buffer, 0, read);
        }

        result = os.toByteArray();
      }finally {
        try {
          if(os!=null) os.close();
        } catch (IOException ioe) {
          ioe.printStackTrace();
        }
        try {
          if(input!=null) input.close();
        } catch (IOException ioe) {
          ioe.printStackTrace();
        }
      }
    }
    else {
      throw new SelverixException(null,
          "The requested file is not under any of the mounted file systems.");
    }

    return result;
  }

  private boolean isMountedFile(File file, boolean checkExists) throws Exception {
    boolean result = false;

    IRepository repo = AbstractFileSystemFactory.getFactory().getRepository();
    String fileName = file.getCanonicalPath().toLowerCase();
    fileName = fileName.replace('\\', '/');

    for (Iterator i = repo.getFileSystems().iterator(); i.hasNext();) {
      IFileSystem fs = (IFileSystem) i.next();
      String fqn = fs.getRoot().getFullyQualifiedName().toLowerCase();
      fqn = fqn.replace('\\', '/');

      if (fileName.equals(fqn) || fileName.startsWith(fqn.endsWith("/") ? fqn : fqn + "/")) {
        // only check for existence if we are requesting an existing file
        if (checkExists) {
          result = file.exists();
        }
        else {
          result = true;
        }
        break;
      }
    }

    return result;
  }

  /**
   * Searches through all of the non-system file systems and finds files or
   * directories that match the pattern
   * 
   * @param regexp
   *          the file or directory patterns to find
   * @param directory
   *          true to find directories instead of files
   * @return all the names that match the pattern. If none are found an
   *         empty array is returned
   */
  private String[] getAllFiles(String[] regexp, boolean directory)
      throws Exception {
    List result = new ArrayList();
    if (regexp != null) {
      IRepository repo = AbstractFileSystemFactory.getFactory().getRepository();
      Iterator iter = repo.getFileSystems().iterator();
      IFileSystem fs = null;
      DirectoryScanner ds = new DirectoryScanner();
      while (iter.hasNext()) {
        fs = (IFileSystem) iter.next();
        if (fs.capableOf(CapabilityEnum.SYSTEM))
          continue;
        ds.setBasedir(fs.getSystemName());
        ds.setIncludes(regexp);
        ds.setExcludes(new String[0]);
        ds.setCaseSensitive(true);
        ds.scan();
        if (directory)
          result.addAll(Arrays.asList(ds.getIncludedDirectories()));
        else
          result.addAll(Arrays.asList(ds.getIncludedFiles()));
      }
    }
    return (String[]) result.toArray(new String[0]);
  }

  /**
   * Obtain the main mount point that was read from the system config.
   * 
   * @return the fully qualified root location
   */
  public String getMainMountPoint() {
    return m_mainFile.getAbsolutePath();
  }

  /**
   * Obtain a copy of all of the currently initialized services
   * 
   * @return a copy of the current services map
   */
  public Map obtainAllServices() {
    return new HashMap(m_serviceNameMapping);
  }
  
  /**
   * true if this engine is cluster node
   * 
   * @return boolean true if clustered
   */
  public boolean isClusterNode(){
    return false;
  }
  
  /**
   * obtain array of cluster member addresses
   * 
   * @return array of strings each a different address
   */
  public String[] getClusterMembers() {
    return null;
  }
  
  /**
   * @return member map, with key -> address-string, value -> cluster member address.
   */
  public Map<String, ClusterMemberAddress> getEngineClusterMembers() {
    return Collections.emptyMap();
  }

  /**
   * true if this engine is the cluster coordinator node
   * 
   * @return boolean true if coordinator
   */
  public boolean isCoordinator(){
    return false;
  }
  
  /**
   * Obtain the system memory used by the jvm
   * 
   * @return an array of last 10 heap measured : heap memory usage in bytes, and measurement time 
   */
  public JobStatsRecord[] getSystemVmHeap(){
    JobStatsRecord[] result = null;
    
    // new heap snapshot
    JobStatsRecord rec = new JobStatsRecord();
    rec.setNode(getSystemId());
      
    synchronized (m_vmHeap) {
      rec.setStartDate(System.currentTimeMillis());
      // output size: heap used in bytes
      long usedMemory = Runtime.getRuntime().totalMemory()-Runtime.getRuntime().freeMemory();
      rec.setOutputSize(usedMemory);
  
      m_vmHeap.add(rec);
      // retain last 10 measurements
      if (m_vmHeap.size() > 10)
        m_vmHeap.remove(0);
  
      result = (JobStatsRecord[])m_vmHeap.toArray(new JobStatsRecord[0]);
    }   
    return result;
  }
  
  /**
   * Obtain the memory used by all jvm contained on the cluster
   * 
   * @return an array of last 10 heap measured : heap memory usage in bytes, and measurement time 
   */
  public JobStatsRecord[] getClusterVmHeap(){
    return getSystemVmHeap();
  }
  
  /**
   * get the work load of the job manager
   *  
   * @return work load
   */
  public WorkLoad getWorkLoad(){
    WorkLoad result = new WorkLoad();
    result.setQueueSize(m_jobManager.getJobQueueSize());
    result.setRunningJobsCount(m_jobManager.getRunningJobCount());

    return result;
  }
  
  /**
   * obtain the authentication engine
   * 
   * @return the authentication engine
   * @throws AuthenticationException if the engine is not initialized
   */
  public IAuthenticationEngine getAuthenticationEngine() throws AuthenticationException{
    
    if (m_authEngine == null)
      throw new AuthenticationException("Authentication Engine is not initialized.");

    return m_authEngine;
  }
  
  
  /**
   * Get the component lookup definition with the alias in the given group.
   * 
   * @param group is name of the group
   * @param alias is the requested group entry alias
   * @return ComponentLookupEntryParm
   */
  public ComponentLookupEntryParm getComponentLookup(String group, String alias){
    ComponentLookupEntryParm result = null;
    if(m_parms.getComponentLookup().getGroups(group) != null){
      result = m_parms.getComponentLookup().getGroups(group).getComponentEntries(alias);
    }
    return result;
  }

  /**
   * Add/modify a component lookup definition in the given group.
   * 
   * @param group    Name of the group
   * @param entry    Dynamic component lookup 
   * @throws Exception when problem writing updated system parms
   */
  public synchronized void putComponentLookup(String group, ComponentLookupEntryParm entry) throws Exception {
    if(m_parms.getComponentLookup().getGroups(group) == null){
      ComponentGroupParm newGroup = new ComponentGroupParm();
      newGroup.setGroupName(group);
      m_parms.getComponentLookup().putGroups(newGroup);
    } 
    m_parms.getComponentLookup().getGroups(group).putComponentEntries(entry);
    updateSystemParms();
  }  

  
  /**
   * Remove component lookup definition from the  given group.
   * 
   * @param group the group name of the lookup
   * @param alias the alias name of the lookup
   * @throws Exception when problem writing updated system parms... 
   */
  public synchronized void removeComponentLookup(String group, String alias) throws Exception {
    boolean update = false;
    
    if(m_parms.getComponentLookup().getGroups(group) != null){
      m_parms.getComponentLookup().getGroups(group).removeComponentEntries(alias);
      if(m_parms.getComponentLookup().getGroups(group).getComponentEntriesSize() == 0){
        m_parms.getComponentLookup().removeGroups(group);
      }
      update = true;
    }
    
    if(update){
      updateSystemParms();
    }
  }
 
  /**
   * get all the ComponentLookupEntry definitions from the 
   * specified group 
   * 
   * @param group is name of the group
   * @return Component lookup regex definitions 
   */
  public ComponentLookupEntryParm[] getAllComponentsLookups(String group){
    ComponentLookupEntryParm[] result = null;
    ComponentGroupParm groups = m_parms.getComponentLookup().getGroups(group);
    if (groups != null){
      int size = groups.getComponentEntriesSize();
      result = new ComponentLookupEntryParm[size];
      for(int i = 0; i < size; i++){
        result[i] = groups.getComponentEntriesForIndex(i);
      }
    }else{
     result = new ComponentLookupEntryParm[0]; 
    }
    return result;
  }

  /**
   * get all the ComponentLookup definitions group names 
   *  
   * @return String[] Component lookup group names 
   */
  public String[] getAllComponentLookupGroups(){
    String[] result = null;
    int size = m_parms.getComponentLookup().getGroupsSize();
    result = new String[size];
     for(int i = 0; i < size; i++){
       result[i] = m_parms.getComponentLookup().getGroupsForIndex(i).getGroupName();
     }
    return result;
  }
  
  /**
   * validate that a current license file exists
   */
  private void validateLicense() {
    LicenseManager license = LicenseManager.getInstance();
    // check if the extension class exists
    if (license.hasExtensionClass()) {
      // check if the license is usable
      if (!license.isUsable()) {
        String errMsg = null;
        // return the expired warning
        if (license.isExpired()) {
          errMsg = "License is expired.";
        }
        else {
          errMsg = license.getErrorMessage();
        }

        throw new NoStackTraceException(errMsg);
      }

      long remainDays = license.getDaysRemaining();
      if (remainDays >= 0) {
        String expireWarning = "License expires in " + remainDays + " days";
        GenericMessages.issueDebug(getLogger(), expireWarning);
        GenericMessages.issueWarning(m_systemOutLogger, expireWarning);
      }
    }
  }

  // clear all the debug contexts
  private void clearDebugContexts() {
    Enumeration contexts = Debug.getInstance().getContextNames();
    while (contexts.hasMoreElements()) {
      String context = (String) contexts.nextElement();
      Debug.getInstance().removeConfig(context);
    }
  }
  
  /**
   * Reports that a script from a parameter does not have the authority to run.
   * @param packageName the package name of the poConfig containing the script
   * @param className the class name of the scripts owner
   * @param parmName the parm name of the scripts owner
   * @param isFile true if the script is a file
   * @param scriptValue the value of the script 
   */
  public int scriptCannotRun(String packageName, String className,
      String parmName, boolean isFile, String scriptValue) {
    GenericMessages.issueInfo(m_logger, 
        "Java script from parameter " +
        packageName + "." + className + "." + parmName + 
        " does not have the authorizartion to run; " +
        "Modify " + "JavaScriptPermissions.properties" + " in order " + 
        "to allow java scripts from parameters to be invoked."
    );
    
    return 0;
  }


  /**
   * listener for debug config files
   */
  private class DebugConfigFileListener implements IFileChangedListener {
    public void fileChanged(FileChangedEvent event) {
      clearDebugContexts();
      
      int type = event.getType();
      if (type == 0) {
        // refresh the config
        try {
          Debug.getInstance().readConfigFile(event.getFile());
          GenericMessages.issueDebug(getLogger(), "Debug config file changed.  " + 
              "Reloading " + event.getFile() + ".");
        }
        catch (Exception ex) {
          GenericMessages.issueError(getLogger(), "Failed reloading debug config " + event.getFile() +
              ".", ex);
        }
      }
      else if (type == 1) {
        GenericMessages.issueDebug(getLogger(), "Debug config file " + event.getFile() +
            " was deleted.");
      }

      // flush the debugging        
      Debug.getInstance().refreshContexts();
    }
  }
  
  public class LicenseListener implements ILicenseListener {
    private LicenseListener(){
      LicenseManager2.addListener(this);
    }
    /**
     * validates a newly deployed license and shuts the system down if it is
     * not valid
     */
    public void newLicenseDeployed() {
      try {
        validateLicense();

      }
      catch (Exception ce) {
        try {
          GenericMessages.issueError(getLogger(), ce.getMessage());
          shutdownSystem(false);

        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }
  
  public class RunInThread implements Runnable {
    IServiceComponent m_service = null;

    public RunInThread(IServiceComponent service) {
      m_service = service;
    }
    

    public void run() {
      m_service.startComponent();
    }

  }
  
  public boolean hasCrm() {
    return false;
  }
  
  /**
   * Monitors the number of cores used by the process and adjusts the max number
   * of jobs running concurrently per the license limits. The configured
   * m_parms.getJobManager().getMaxConcurrentJobs() always serves as an upper limit. 
   */
  public class MaxJobsMonitor implements java.lang.Runnable{
    private final int m_configMaxJobs;
    private boolean m_wasOk = false;
    
    public MaxJobsMonitor(){
      m_configMaxJobs = m_parms.getJobManager().getMaxConcurrentJobs();
    }
    
    public void run() {
      while(!Thread.currentThread().isInterrupted()){
        
        int processorRatio = LicenseLoader.getProcessorRatio();
        int allowedCores = LicenseLoader.getAllowedCores();
        int maxJobsCoreOk = LicenseLoader.getMaxJobsCoreOk();
        int maxJobsCoreNotOk = LicenseLoader.getMaxJobsCoreNotOk();
        boolean isAllowTooManyCores = LicenseLoader.isAllowTooManyCores();
        
        int currentCores = CpuCounter.availableProcessorCount()/processorRatio;
        
        int allowedMaxJobs = m_configMaxJobs;
        
        try {
          // -1 means the limit is not defined
          if (allowedCores != -1) {
            if (currentCores <= allowedCores) {
              if (maxJobsCoreOk != -1) {
                allowedMaxJobs = Math.min(m_configMaxJobs, maxJobsCoreOk);
              }
              m_wasOk = true;
            }else if(maxJobsCoreNotOk != -1) {
                if (m_wasOk && !isAllowTooManyCores) { 
                  getLogger().forceMessage("ES", "System error ("+allowedCores+"."+currentCores+")");
                  shutdownSystem(false);
                  return;
                }
                allowedMaxJobs = Math.min(m_configMaxJobs, maxJobsCoreNotOk);
            }
          } 
          
          if(allowedMaxJobs != ((SelverixJobManagerV1)m_jobManager).getMaxConcurrentJobs()){
            ((SelverixJobManagerV1)m_jobManager).setMaxConcurrentJobs(allowedMaxJobs);
            GenericMessages.issueInfo(getLogger(), "Max concurrent ES jobs changed to "+allowedMaxJobs);
          }
          
          Thread.sleep(60000);   
        }catch(InterruptedException e){
          // interrupted when the system is shutting down
          return;
        }catch (Throwable t){
          t.printStackTrace();          
        }
      }
    }
  }

  public void submitJob(EsJobCategory category, int priority, Properties metaData, JobTicket jt) {
    this.submitJob(jt);
  }
  
  /**
   * Update Engine-wide variables.
   * 
   * @param variables A java.util.Map between variable ID's (keys) and object values.
   * @param componentNames component(s) to be refreshed after applying the variables.
   * 
   * If a Job Variable (JobVariableParm) with the ID as one of the keys in the
   * map, then the name and value in the Properties map replace the existing 
   * values in the JobVariableParm.
   */

  public synchronized void updateVariables(HashMap<String,String> variables, 
      String[] componentNames, boolean persist) {

    if (variables ==null ||
         variables.size()==0) { 
       return;
    }
    if (m_systemStatus.getSystemState() != SystemStatus.SYSTEM_STATE_STARTED) {
        throw new GenericRuntimeException("Failed to update Job Variables. System is not started.");
    } 

    SystemParmHandler clone = null;
    boolean modified = false; 
    try { 
      
      clone = (SystemParmHandler)m_parms.clone();
      
      Properties systemJobVars = new Properties();
      
      Properties newJobVars = new Properties();
      List<Integer> removedIndex = new ArrayList<Integer>(); 

      // make a copy of m_SystemJobVars.
      Iterator oldkeys = m_SystemJobVars.keySet().iterator();
      while(oldkeys.hasNext()) {
        String key = (String)oldkeys.next();
        Object value = m_SystemJobVars.get(key);
        systemJobVars.put(key, value);
      }
      
      // merge with new variables
      Iterator<String> keys = variables.keySet().iterator();
      while (keys.hasNext()) {
        String key = keys.next();
        String value = variables.get(key);

        if (value == null){
          systemJobVars.remove(key);
        } else {  
          if (!systemJobVars.containsKey(key)) {
            newJobVars.setProperty(key, value);
          }
          systemJobVars.setProperty(key, value);
        }  
      }
      
      modified = true;
      
      int count = m_parms.getJobVariablesCount();
      for (int i = 0; i < count; i++) {
        JobVariableParm parm = m_parms.getJobVariables(i);
        String key = parm.getName();
        String newValue = variables.get(key);
        if (variables.containsKey(key)) {
          if (newValue == null) {
            removedIndex.add(i);
          }
          else parm.setValue(newValue);
        }
      }
     
      for (int i = removedIndex.size(); i > 0; i--) {
        int index = removedIndex.get(i - 1);
        m_parms.removeJobVariables(index);
      }
      
      Iterator iter = newJobVars.keySet().iterator();
      while (iter.hasNext()) {
        String key = (String) iter.next();
        String value = systemJobVars.getProperty(key);
        JobVariableParm varParm = new JobVariableParm();
        varParm.setName(key);
        varParm.setValue(value);
        m_parms.addJobVariables(varParm);
      }

      if (persist){
        updateSystemParms();
      }

      // only set the list if this works
      Iterator<String> varkeys = variables.keySet().iterator();
      while (varkeys.hasNext()) {
        String key = varkeys.next();
        String value = variables.get(key);

        if (value == null){
          GenericMessages.issueInfo(getLogger(), "Job Variable '"+key+"' removed from engine pool.");
        } else {
          GenericMessages.issueInfo(getLogger(), "Job Variable '"+key+"' set to "+value+".");
        }
      }
      
      m_SystemJobVars.clear();
      m_SystemJobVars.putAll(systemJobVars);
      JobVarResolver.getSharedSystemResolver().addNamedProperties("engine", m_SystemJobVars);
      FunctionResolver.getSharedSystemResolver().addNamedProperties("engine", m_SystemJobVars);

    }
    catch(Exception e) {
      if (clone!=null && modified) {
        // restore the backup.
        m_parms.removeAllJobVariables();
        for (int i=0; i<clone.getJobVariablesCount(); i++) {
          try {
            m_parms.addJobVariables(clone.getJobVariables(i));
          }
          catch (ParmException e1) {
            e1.printStackTrace();
          }
        }
      }
      GenericMessages.issueError(getLogger(), "Failed to update JobVariables.", e);
      throw new GenericRuntimeException("Failed to update Job Variables.", e);
    }
    
    // Refresh components if specified.
    if(componentNames !=null && componentNames.length>0){
      for (int i=0; i<componentNames.length; i++){
        
        String configName = componentNames[i].toLowerCase().replace('\\', '/');
        // Get the component
        IServiceComponent service = 
          (IServiceComponent) m_serviceComponents.get(configName);
        if (service != null){
          // Resolve job vars
          service.getJobTicket().resetJobVarResolver();
          // Set Job Var Resolver
          service.getComponentParameters().setPoJobVarResolver(service.getJobTicket().getJobVarResolver());
          
          GenericMessages.issueInfo(getLogger(), 
              "Parameters were refreshed for the service <" + componentNames[i]+">.");

        }
      }
    }
  }

  /**
   * Update Engine-wide variables; same as updateVariables on a single engine.
   * 
   * @param variables A java.util.Map between variable ID's (keys) and object values.
   * @param componentNames component(s) to be refreshed after applying the variables.
   */

  public void updateClusterVariables(HashMap<String,String> variables, 
      String[] componentNames, boolean persist) {
    
    this.updateVariables(variables, componentNames, persist);
    
  }
  
  public ITransactionLogQueryEngine getTransactionLogQueryEngine() {
    return CSTransactionLogQueryEngine.getInstance(this);
  }

  /**
   * Get System Threads and Job ids
   * @param filter
   * @param isJobsOnly  true if only Job's threads are returned 
   * @return ThreadState[] with Job id and Job status
   */
  
  public ThreadState[] getSystemThreadStates(String filter, boolean isJobsOnly){
    ThreadState[] result = null;
    ThreadMonitorHelper helper = new ThreadMonitorHelper(this.getSystemId());
    try{
      Map<String, String> threadToJobMap = null;
      if(m_jobManager != null){
        threadToJobMap = m_jobManager.getThreadNameJobIdMap();
      }
      result = helper.getThreadStates(filter, threadToJobMap, isJobsOnly);
    }catch (IOException e){
      GenericMessages.issueError(getLogger(), "Failed to retrieve Thread States", e);
      throw new GenericRuntimeException("Failed to retrieve Thread States", e);
    }
    return result;
  }
  
  
  public ThreadState[] getClusterThreadStates(String filter, String nodeList, boolean isJobsOnly){
    return getSystemThreadStates(filter, isJobsOnly);
  }
  
  public ThreadState[][] getSystemDeadlocks(){
    ThreadState[][] result = null;
    ThreadMonitorHelper helper = new ThreadMonitorHelper(this.getSystemId());
    try{
       result = helper.getDeadlockedThreads();
    }catch (IOException e){
      GenericMessages.issueError(getLogger(), "Failed to retrieve deadlocks", e);
      throw new GenericRuntimeException("Failed to retrieve deadlocks", e);
    }
    return result;
  }
  
  public ThreadState[][] getClusterDeadlocks(String nodeList){
    return getSystemDeadlocks();
  }
  
  /**
   * This class is used to sort schedule list
   */
  private class ScheduleSorter implements Comparator<ScheduledTaskInfo>
  {
      
    public int compare(ScheduledTaskInfo o1, ScheduledTaskInfo o2) {
        if (o1.getComponentType().equals(o2.getComponentType())) {           
          int index1 = -1;
          int index2 = -1;
          if ("service".equals(o1.getComponentType())) {
            int count = m_parms.getSystemSchedule().getServiceSchedule().getServiceCount();
            for (int i = 0; i < count; i++) {
              ScheduledServiceParm serviceParm = 
                m_parms.getSystemSchedule().getServiceSchedule().getService(i);
              if (serviceParm.getName().equals(o1.getTaskName())) {
                index1 = i;
              }
              else if (serviceParm.getName().equals(o2.getTaskName())) {
                index2 = i;
              }
            }
          }
          else if ("job".equals(o1.getComponentType())) {
            int count = m_parms.getSystemSchedule().getJobSchedule().getJobCount();
            for (int i = 0; i < count; i++) {
              ScheduledJobParm jobParm = 
                m_parms.getSystemSchedule().getJobSchedule().getJob(i);
              if (jobParm.getName().equals(o1.getTaskName())) {
                index1 = i;
              }
              else if (jobParm.getName().equals(o2.getTaskName())) {
                index2 = i;
              }
            }           
          }
          return Integer.compare(index2, index1);
      } else if ("service".equals(o1.getComponentType())) {
          return -1;
      } else if ("service".equals(o2.getComponentType())) {
          return 1;
      } else {
          return o1.getTaskName().compareTo(o2.getTaskName());
      }
    }
  }

  public void setClusterNodeStatus(String nodeAddress, boolean active) {
      return ;
  }

  public NodeStatus[] getClusterNodeStatus(String nodeAddress){
      return new NodeStatus[]{getLocalNodeStatus()};
  }
  
  public NodeStatus getLocalNodeStatus() {
    long vmHeap = 0;
    JobStatsRecord[] stats = getSystemVmHeap();
    if(stats.length > 0){
      vmHeap = stats[stats.length-1].getOutputSize(); // last heap measurement
    }
    SystemStatus status = getSystemStatus();
    
    String clusterName = ((SystemParm)getComponentParameters()).getSystemId();
    
    return new NodeStatus(clusterName, getSystemId(), vmHeap, status);
  }
}
