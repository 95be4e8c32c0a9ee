/*
 * Builds a runtime environment from an EnvironmentParm by creating the repository from the
 * configured file systems, pointing the environment class loader at the main file system's
 * _classes folder and at writable mount points, and starting licensing from any SYSTEM file
 * system. It then scans mount points for component definition, log profile and function definition
 * resources, filling lookup tables keyed by extension, by parm object class name and by
 * implemented type name. Components are created from a config file (def found by extension) or
 * from a parm object (def found by its class), then given a logger, parameters, a name, the system
 * and this environment before initialize runs. The no-argument initialize clears the tables and
 * repeats setup with the stored parm and logger.
 */
package com.selverix.framework.environment;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.framework.GenericMessages;
import com.selverix.framework.backgroundtask.BackgroundTaskManager;
import com.selverix.framework.backgroundtask.Task;
import com.selverix.framework.bpengine.GenericProcess;
import com.selverix.framework.bpengine.IProcess;
import com.selverix.framework.bpengine.parm.GenericProcessParm;
import com.selverix.framework.component.IComponent;
import com.selverix.framework.environment.parm.EnvironmentParm;
import com.selverix.framework.filesystem.AbstractFileSystemFactory;
import com.selverix.framework.filesystem.IFileSystem;
import com.selverix.framework.filesystem.IRepository;
import com.selverix.framework.filesystem.IResourceObject;
import com.selverix.framework.filesystem.parm.CapabilityEnum;
import com.selverix.framework.filesystem.parm.FileSystemParm;
import com.selverix.framework.function.FunctionManager;
import com.selverix.framework.function.parm.FunctionDefParm;
import com.selverix.framework.function.parm.FunctionParm;
import com.selverix.framework.license.LicenseManager2;
import com.selverix.framework.logging.SelverixLoggingManager;
import com.selverix.framework.logging.SelverixMasterLogger;
import com.selverix.framework.system.Defaults;
import com.selverix.framework.system.ISystem;
import com.selverix.framework.system.SelverixSystemFactory;
import com.selverix.framework.system.parm.ComponentDefParm;
import com.selverix.framework.util.message.BaseException;
import com.selverix.framework.util.message.ISelverixLogListener;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.SystemOutLogger;
import com.selverix.framework.util.parmobject.ParmObjectReader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class SelverixEnvironmentV1 implements IEnvironment {

  /**
   * Shared empty array passed to toArray so results come back typed as ComponentDefParm[] and an
   * empty result allocates nothing new.
   */
  private static final ComponentDefParm[] EMPTY_COMPONENTDEF_ARRAY = new ComponentDefParm[0];

  protected IRepository m_repository;

  private EnvironmentParm m_environmentParm;

  /**
   * Maps an extension without its dot, such as "xProcess", to its definition; loading by file name
   * and getAllComponentDefs both read it.
   */
  protected Hashtable m_componentsByExtension = new Hashtable();

  /**
   * Maps a parm object class name to its definition; definitions with no parm class are stored
   * under the empty string, so each such definition replaces the previous one under that key.
   */
  protected Hashtable m_componentsByParmObject = new Hashtable();

  /**
   * Maps a fully qualified class or interface name to a Vector of definitions whose main class is,
   * extends or implements that type.
   */
  private Hashtable m_componentsByInstanceOf = new Hashtable();

  private ISelverixLogger m_logger;

  /**
   * Stays empty until a file system flagged as main is configured.
   */
  private String m_mainMountPoint = "";

  /**
   * Loading a component by file name without a file system reads this, so a main file system must
   * be configured before that call.
   */
  private IFileSystem m_mainFileSystem = null;

  private boolean m_autoRefresh = true;

  /**
   * Holds xLogProfile resources found by scanning, in the order they were found.
   */
  private List m_logProfiles = new Vector();

  /**
   * Holds FunctionDefParm objects parsed from xFunctionDef resources during scanning.
   */
  private List m_functionDefs = new Vector();

  public void initialize(EnvironmentParm envParm, ISelverixLogger logger)
      throws BaseException {

    // The logger is stored first because scan, called at the end, logs through getLogger.
    setLogger(logger);

    m_environmentParm = envParm;

    EnvironmentClassLoader ecl = EnvironmentClassLoader.getInstance();

    // Clearing the shared loader's source paths and state means a repeated initialize does not
    // keep paths from an earlier setup.
    ecl.removeAllSourcePaths();
    ecl.reset();

    // Initialize Repository
    AbstractFileSystemFactory factory = AbstractFileSystemFactory.getFactory();
    m_repository = factory.getRepository();

    int count = m_environmentParm.getFileSystemsCount();

    // Every configured file system is added to the repository; if several are flagged main, the
    // last one sets the main mount point and the _classes class path.
    for (int i = 0; i < count; i++) {
      FileSystemParm fsParm = m_environmentParm.getFileSystems(i);
      IFileSystem fs = factory.newFileSystem(fsParm.getMountPoint(), fsParm
          .getType(), fsParm.getCapability());
      m_repository.addFileSystem(fs);
      if (fsParm.getIsMainFileSystem() == true) {
        m_mainMountPoint = fsParm.getMountPoint();
        m_mainFileSystem = fs;
        // Add /_classes to the classloader
        ecl.setClassPath(m_mainMountPoint + "/_classes/");
      }

      // SYSTEM file systems start licensing, using the factory's license node or else mount point
      // plus "/_license" (mount "/srv/sys" gives "/srv/sys/_license"); they are never added as
      // source paths, even when writable.
      if (fsParm.getCapability() == CapabilityEnum.SYSTEM) {
        String lnode = SelverixSystemFactory.getLicenseNode();
        if (lnode == null) {
          lnode = fsParm.getMountPoint() + "/" + "_license";
        }

        LicenseManager2.initialize(logger, new File(lnode));
      } else if (fs.isReadOnly() == false) {
        // Writable file system: add its mount point to the classloader.
        ecl.addSourcePath(fsParm.getMountPoint());
      }
    }

    // Initialize component defs
    scan();

  }

  public void initialize(String envName, ISelverixLogger logger)
      throws BaseException {

    // No separator is inserted: a location L, name "default" and extension E give L + "default" +
    // E, so the location must end with its own separator.
    String fullname = Defaults.getEnvironmentLocation() + envName
        + Defaults.getEnvironmentExtension();

    EnvironmentParm envParm = (EnvironmentParm) ParmObjectReader
        .importParmObject(fullname, new EnvironmentParm(), logger);

    initialize(envParm, logger);
  }

  /**
   * The tables are cleared first because the repository scanner rejects any extension already
   * present, so stale entries would block every definition on the rescan. It requires an earlier
   * initialize to have stored the parm and logger.
   */
  public void initialize() throws BaseException {

    m_componentsByInstanceOf.clear();
    m_componentsByExtension.clear();
    m_componentsByParmObject.clear();

    m_logProfiles.clear();

    m_functionDefs.clear();

    AbstractFileSystemFactory.getFactory().getRepository().getFileSystems(true);

    initialize(m_environmentParm, m_logger);
  }

  public String getMainMountPoint() {
    return m_mainMountPoint;
  }

  public IFileSystem getMainFileSystem() {
    return m_mainFileSystem;
  }

  /**
   * Recurses through each directly declared interface and its super-interfaces; an interface
   * reached by two paths is visited twice, but addToInstanceMap keeps only one entry.
   */
  private void linkComponentToInterface(Class theClass, ComponentDefParm comp) {

    Class[] classes = theClass.getInterfaces();
    for (int x = 0; x < classes.length; x++) {
      addToInstanceMap(classes[x], comp);

      linkComponentToInterface(classes[x], comp);
    }
  }

  /**
   * Walks the class chain up to, but not including, java.lang.Object, linking interfaces at each
   * level. For C extends B implements I, with B implements J, keys C, I, B and J each get the
   * definition.
   */
  private void linkComponentToClass(Class theClass, ComponentDefParm comp) {

    while (theClass != null && !theClass.getName().equals("java.lang.Object")) {
      addToInstanceMap(theClass, comp);

      linkComponentToInterface(theClass, comp);

      theClass = theClass.getSuperclass();
    }
  }

  /**
   * Creates the Vector for a type name on first use and skips a definition already present,
   * compared with equals.
   */
  private synchronized void addToInstanceMap(Class theClass,
      ComponentDefParm comp) {
    Vector vector;
    vector = (Vector) m_componentsByInstanceOf.get(theClass.getName());
    if (vector == null) {
      vector = new Vector();
      m_componentsByInstanceOf.put(theClass.getName(), vector);
    }
    if (vector.contains(comp) == false) {
      vector.add(comp);
    }
  }

  public ISelverixLogger getLogger() {
    return m_logger;
  }

  public void setLogger(ISelverixLogger logger) {
    m_logger = logger;
  }

  public IComponent loadComponent(ISystem system, String componentConfigFile) {
    return loadComponent(system, componentConfigFile, null);
  }
  
  public IComponent loadComponent(ISystem system, String componentConfigFile, ISelverixLogger parentLogger) {
    return loadComponent(system, (IFileSystem) null, componentConfigFile, parentLogger);
  }

  public IComponent loadComponent(ISystem system, IFileSystem filesystem,
      String componentConfigFile) {
    return loadComponent(system, filesystem, componentConfigFile, null);
  }

  /**
   * Order of work: find the definition, instantiate the main class, locate the config resource,
   * read parameters if a parm class exists, then set logger, parameters, name and system before
   * initialize, so initialize sees a fully configured component.
   */
  private IComponent loadComponent(ISystem system, IFileSystem filesystem,
      String componentConfigFile, ISelverixLogger parentLogger) {

    String ext = "";
    // The extension is the text after the last dot anywhere in the path: "jobs/run.xProcess" gives
    // "xProcess", "dir.v2/run" gives "v2/run", and a name with no dot is rejected with an empty
    // extension.
    int lastDot = componentConfigFile.lastIndexOf('.');
    ComponentDefParm compDef = null;
    if (lastDot > -1) {
      ext = componentConfigFile.substring(lastDot + 1);
      compDef = (ComponentDefParm) m_componentsByExtension.get(ext);
    }

    if (compDef == null) {
      throw new SelverixRuntimeException(null,
          "Cannot recognize component type '" + ext + "' for component file "
              + componentConfigFile);
    }

    Object obj = loadObject(compDef.getClassMain());
    IComponent comp;
    try {
      // A failed cast raises ClassCastException, which is wrapped with the offending class name.
      comp = (IComponent) obj;
    } catch (Exception e) {
      throw new SelverixRuntimeException(e,
          "Environment cannot cast System class " + compDef.getClassMain()
              + " to an IComponent");
    }

    IResourceObject res = null;

    if (filesystem == null) {
      // Since we don't know where the file comes from, we need to always
      // access the main file system first and then the rest of them.
      Collection fileSystems = m_repository.getFileSystems(false);

      // The search order puts the main file system first and the others after it in repository
      // order, matching names without case: file systems A (main), B, C give [A, B, C]. The array
      // is sized to the full count, which assumes the main file system is among them so exactly
      // one entry is skipped.
      String[] mountPointList = new String[fileSystems.size()];
      mountPointList[0] = getMainFileSystem().getSystemName();

      Iterator it = fileSystems.iterator();
      int x = 1;
      while (it.hasNext()) {
        IFileSystem fs = (IFileSystem) it.next();
        if (fs.getSystemName().equalsIgnoreCase(mountPointList[0]) == false) {
          mountPointList[x] = fs.getSystemName();
          x++;
        }

        fs.getSystemName();
      }

      res = m_repository.findResource(componentConfigFile, mountPointList);
    } else {
      // A given file system is searched alone, with no fallback to the others.
      res = filesystem.findResource(componentConfigFile);
    }
    if (res == null) {
      throw new SelverixRuntimeException(null, "The resource "
          + componentConfigFile + " cannot be accessed");
    }

    // A component without a parm object class gets alternate parameters
    // instead.

    ParmHandler po = null;

    // A definition with an empty parm class gets no parm object, and the component receives the
    // resource's fully qualified name further down instead.
    if (compDef.getClassParm().length() > 0) {
      obj = loadObject(compDef.getClassParm());

      try {
        po = (ParmHandler) obj;
      } catch (Exception e) {
        throw new SelverixRuntimeException(e,
            "Environment cannot cast System class " + compDef.getClassParm()
                + " to an ParmHandler");
      }

      InputStream is;
      try {
        is = res.getInputStream();
      } catch (Exception fnfe) {
        throw new SelverixRuntimeException(fnfe, "Environment cannot open "
            + componentConfigFile);
      }

      po.setPoConfigLocation(res.getFullyQualifiedName());

      // Parsing uses the environment class loader so classes named in the config resolve from the
      // environment's class paths.
      try {
        ParmObjectReader.importParmObject(is, po, getLogger(),
            EnvironmentClassLoader.getInstance().getLoader());
      } catch (Exception e) {
        // For a SelverixException the root cause is unwrapped and its message appended, so the
        // error shows the underlying problem instead of the wrapper.
        if (e instanceof SelverixException) {
          SelverixException xe = (SelverixException) e;
          // Get the root exception in the chain
          Exception fe = (Exception) xe.getRootThrowableCause();
          String msg = "Environment cannot load " + componentConfigFile
              + " into parm object " + compDef.getClassParm() + " " + fe.getLocalizedMessage();
          throw new SelverixRuntimeException(fe, msg);
        } else {
          throw new SelverixRuntimeException(e, "Environment cannot load "
              + componentConfigFile + " into parm object "
              + compDef.getClassParm());
        }
      } finally {
        // The stream is closed whether import succeeds or fails.
        closeQuietly(is);
      }
    }
    // Backslashes become forward slashes only for the logger's name: "proc\a.xProcess" becomes
    // "proc/a.xProcess"; the component name set below keeps the original text.
    String qualifiedConfigName = componentConfigFile.replace('\\', '/');

    configureMasterLogger(system, comp, compDef, qualifiedConfigName, parentLogger);

    // With no system and no parm class, configureAlternateParameters runs twice: first from
    // configureMasterLogger with the normalized name, then here with the fully qualified name.
    if (po != null) {
      po.setPoConfigLocation(res.getFullyQualifiedName());
      comp.configureParameters(po);
    } else {
      // If no parm object was found, then the component gets the fully
      // qualified name.
      comp.configureAlternateParameters(res.getFullyQualifiedName());
    }
    comp.setComponentName(componentConfigFile);

    comp.configureSystem(system, this);
    comp.initialize();

    return comp;
  }

  protected void configureMasterLogger(ISystem system, IComponent comp,
      ComponentDefParm compDef, String componentConfigFile) {
        configureMasterLogger(system, comp, compDef, componentConfigFile, null);
  }

    /**
     * With a system, the master logger is keyed by the definition's tab name and name plus the
     * config name, and every listener of a SelverixMasterLogger parent is copied onto it; the cast
     * assumes getMasterLogger returns a SelverixMasterLogger. Without a system no logger is set
     * and the config name goes to configureAlternateParameters.
     */
    protected void configureMasterLogger(ISystem system, IComponent comp,
            ComponentDefParm compDef, String componentConfigFile, ISelverixLogger parentLogger) {


      ISelverixLogger logger = null;

      if (system != null) {

        logger = SelverixLoggingManager.getMasterLogger(compDef.getTabName()
            + "/" + compDef.getName(), componentConfigFile);
        comp.configureLogger(logger);
        if (parentLogger != null && (parentLogger instanceof SelverixMasterLogger)) {
          SelverixMasterLogger pLogger = (SelverixMasterLogger) parentLogger;
          for (int j = 0; j < pLogger.getListeners().size(); j++) {
            ISelverixLogListener listener = (ISelverixLogListener) pLogger.getListeners()
                .get(j);
            ((SelverixMasterLogger) logger).addLogListener(listener);
          }
        }
      } else {
        comp.configureAlternateParameters(componentConfigFile);
      }
      
    }


  public IComponent loadComponent(ISystem system, ParmHandler po) {
    return loadComponent(system, po, null);
  }

  public IComponent loadComponent(ISystem system, ParmHandler po, String processName) {
    return loadComponent(system, po, processName, null);
  }

  /**
   * The definition is found by the exact runtime class name of the parm object, so a subclass of a
   * registered parm class is not recognized.
   */
  public IComponent loadComponent(ISystem system, ParmHandler po, String processName, ISelverixLogger parentLogger) {

    String key = po.getClass().getName();

    ComponentDefParm compDef = null;

    compDef = (ComponentDefParm) m_componentsByParmObject.get(key);
    if (compDef == null) {
      throw new SelverixRuntimeException(null,
          "Cannot recognize component type matching parm object " + key);
    }

    Object obj = loadObject(compDef.getClassMain());
    IComponent comp;
    try {
      comp = (IComponent) obj;
    } catch (Exception e) {
      throw new SelverixRuntimeException(e,
          "Environment cannot cast System class " + compDef.getClassMain()
              + " to an IComponent");
    }

    // The component name starts as the process name, or empty when it is null, and gets the
    // definition's extension appended: "nightly" with "xProcess" gives "nightly.xProcess", while
    // null gives ".xProcess".
    String componentConfigFile = "";
    if (processName != null) {
      componentConfigFile = processName;
    }

    // For a process, the definition used for naming and logging is swapped for the one registered
    // under the extension of what it runs: "jobs/load.xFlow" selects the "xFlow" definition if one
    // exists. The component itself was already created from the parm object's definition.
    if (comp instanceof GenericProcess) {
      String ext = null;
      // The cast assumes a GenericProcess component is always paired with a GenericProcessParm.
      String whatToRun = ((GenericProcessParm) po).getWhatToRun();
      int lastDot = whatToRun.lastIndexOf('.');
      if (lastDot > -1) {
        ext = whatToRun.substring(lastDot + 1);
      }

      ComponentDefParm compDefExt = (ComponentDefParm) m_componentsByExtension
          .get(ext);
      if (compDefExt != null) {
        compDef = compDefExt;
      }
    }

    // Append the extension of the component definition
    componentConfigFile = componentConfigFile + '.' + compDef.getExtension();

    configureMasterLogger(system, comp, compDef, componentConfigFile, parentLogger);

    comp.setComponentName(componentConfigFile);

    comp.configureParameters(po);

    comp.configureSystem(system, this);
    comp.initialize();

    return comp;
  }

  public ParmHandler loadComponentParms(String componentConfigFile) {

    return null;
  }

  /**
   * Instantiates through the no-argument constructor; any failure, including a missing public
   * constructor, becomes a runtime exception naming the class.
   */
  protected Object loadObject(String className) {
    Class theClass = null;
    Object obj = null;

    theClass = loadClass(className);

    try {
      obj = theClass.newInstance();
    } catch (Exception e) {
      throw new SelverixRuntimeException(e,
          "Environment cannot instanciate System class " + className);
    }

    return obj;
  }

  private Class loadClass(String className) {
    Class theClass = null;

    try {
      // Loads and initializes the class through the environment class loader; catching Throwable
      // also converts linkage errors such as NoClassDefFoundError into runtime exceptions.
      theClass = Class.forName(className, true, EnvironmentClassLoader
          .getInstance().getLoader());
    } catch (Throwable e) {
      throw new SelverixRuntimeException(e, "Environment cannot load class "
          + className);
    }
    return theClass;
  }

  /**
   * Looks up the exact type name; an unknown name returns the shared empty array, otherwise a new
   * array copied from the Vector.
   */
  public ComponentDefParm[] getComponentDefsOfInstance(String className) {

    ComponentDefParm[] rc = EMPTY_COMPONENTDEF_ARRAY;
    Vector vector;

    synchronized (m_componentsByInstanceOf) {
      vector = (Vector) m_componentsByInstanceOf.get(className);
    }

    if (vector != null) {
      rc = (ComponentDefParm[]) vector.toArray(rc);
    }

    return rc;
  }

  /**
   * Values come from the extension table, so each definition registered under an extension appears
   * once.
   */
  public ComponentDefParm[] getAllComponentDefs() {

    ComponentDefParm[] rc = EMPTY_COMPONENTDEF_ARRAY;
    Collection values;

    synchronized (m_componentsByExtension) {
      values = m_componentsByExtension.values();
    }

    rc = (ComponentDefParm[]) values.toArray(rc);

    return rc;
  }

  /**
   * Searches the repository by name; a resource that is not found yields null, while any failure
   * to read it is wrapped with the resource name. The stream is closed even when reading fails.
   */
  public byte[] getResourceBytes(String resName) {
    byte[] rc = null;

    try {
      IResourceObject res = null;
      res = m_repository.findResource(resName);
      if (res != null) {
        InputStream is = res.getInputStream();
        try {
          rc = is.readAllBytes();
        } finally {
          is.close();
        }
      }
    } catch (Exception e) {
      throw new SelverixRuntimeException(e, resName + " Cannot be loaded");
    }

    return rc;
  }

  public IRepository getEnvironmentRepository() {
    return m_repository;
  }

  /**
   * Builds the "default" environment, loads "default.xSystemConfig" with no system, so no master
   * logger is set, then prints how many definitions implement IProcess and their main classes.
   */
  public static void main(String args[]) {
    /*
     * DEBUG! check for debug flag
     * -----------------------------------------------------
     */
    args = Debug.handleDebugArg(args);

    String envName = "default";
    try {
      IEnvironment env = EnvironmentFactory.newEnvironment(envName,
          new SystemOutLogger());
      env.loadComponent(null, "default.xSystemConfig");
      ComponentDefParm[] compDefs = env
          .getComponentDefsOfInstance(IProcess.class.getName());
      System.out.println(compDefs.length + "");
      for (int i = 0; i < compDefs.length; i++) {
        System.out.println(compDefs[i].getClassMain());
      }
    } catch (Throwable th) {
      th.printStackTrace();
    }
    System.out.println("Done!");
  }

  /**
   * The flag is only stored here and returned by isAutoRefresh.
   */
  public void setAutoRefresh(boolean autoRefresh) {
    m_autoRefresh = autoRefresh;
  }

  public boolean isAutoRefresh() {
    return m_autoRefresh;
  }

  public EnvironmentParm getEnvironmentParameters() {
    return m_environmentParm;
  }

  /**
   * Returns the field itself, not a copy, so profiles added by a later scan show up in the list a
   * caller already holds.
   */
  public List getAllLogProfileResourceObjects() {

    return m_logProfiles;
  }

  /**
   * Returns a snapshot array; later additions do not change it.
   */
  public FunctionDefParm[] getFunctionDefs() {

    return (FunctionDefParm[]) m_functionDefs
        .toArray(new FunctionDefParm[0]);
  }

  /**
   * Task that reads definition resources from a fixed set of mount points and fills the enclosing
   * environment's tables; scan runs it inline or hands it to the background task manager.
   */
  public class RepositoryScanner implements Task {
    ISelverixLogger m_logger;

    String[] m_mountPoint;

    boolean m_systemOnly;

    public RepositoryScanner(ISelverixLogger logger, boolean systemOnly) {
      m_logger = logger;
      m_systemOnly = systemOnly;

      // Only mount points that exist on the local disk are kept, as absolute paths: with an
      // existing SYSTEM mount and a missing user mount, systemOnly true gives the system path and
      // false gives none.
      List mountPointList = new ArrayList();
      int count = m_environmentParm.getFileSystemsCount();
      for (int i = 0; i < count; i++) {

        FileSystemParm fsParm = m_environmentParm.getFileSystems(i);
        CapabilityEnum capability = fsParm.getCapability();

        File file = new File(fsParm.getMountPoint());

        if (file.exists()) {
          if (systemOnly == true && capability == CapabilityEnum.SYSTEM) {
            mountPointList.add(file.getAbsolutePath());
          } else if (systemOnly == false && capability != CapabilityEnum.SYSTEM) {
            mountPointList.add(file.getAbsolutePath());
          }
        }
      }

      m_mountPoint = (String[]) mountPointList.toArray(new String[0]);
    }

    public void run() {
      Object[] array = m_repository.findAllResourcesByExt(
          new String[] { "xComponentDef", "xLogProfile", "xFunctionDef" },
          m_mountPoint).toArray();

      int size = array.length;
      for (int i = 0; i < size; i++) {
        IResourceObject res = (IResourceObject) array[i];
        // The name is lowercased before matching, so "Orders.XCOMPONENTDEF" is also treated as a
        // component definition.
        if (res.getNameExt().toLowerCase().endsWith("xcomponentdef")) {

          // Catch any exception to avoid a bad component def file to
          // stop the component def loading
          try {
            ComponentDefParm comp = new ComponentDefParm();

            InputStream is = res.getInputStream();
            try {
              ParmObjectReader.importParmObject(is, comp, m_logger);
            } finally {
              is.close();
            }
            // During a scan the first definition found for an extension wins; later ones are
            // reported and skipped, so the repository's result order decides which one stays.
            if (m_componentsByExtension.containsKey(comp.getExtension()) == true) {
              // Once a ComponentDefParm is defined for a certain
              // extension, it can't be changed.
              GenericMessages.issueError(getLogger(),
                  "A component definition with extension "
                      + comp.getExtension()
                      + " has already been loaded. Ignoring the one found at:" + res
                      .getFullyQualifiedName());
            } else {
              // The parm class is loaded now so that a missing class fails here and the definition
              // is skipped, instead of failing later when a component is loaded.
              String parmClassName = comp.getClassParm();
              if (parmClassName.length() > 0) {
                loadClass(parmClassName);
              }

              String className = comp.getClassMain();

              Class theClass = loadClass(className);

              // Type links are made before the tables are filled; if loading the main class
              // throws, neither the extension nor the parm table gets the definition.
              linkComponentToInterface(theClass, comp);
              linkComponentToClass(theClass, comp);

              m_componentsByExtension.put(comp.getExtension(), comp);
              m_componentsByParmObject.put(comp.getClassParm(), comp);
            }

          } catch (Exception e) {
            GenericMessages.issueError(getLogger(),
                "Problem setting up componentDef; component will be ignored: "
                    + res.getFullyQualifiedName(), e);
          }
        } else if (res.getNameExt().toLowerCase().endsWith("xlogprofile")) {
          // A log profile is both recorded and registered with the logging manager under its fully
          // qualified name and path.
          m_logProfiles.add(res);
          SelverixLoggingManager.addLogging(res.getFullyQualifiedName(), res
              .getPath(), false);
        } else if (res.getNameExt().toLowerCase().endsWith("xfunctiondef")) {
          try {
            FunctionDefParm func = new FunctionDefParm();

            InputStream is = res.getInputStream();
            try {
              ParmObjectReader.importParmObject(is, func, m_logger);
            } finally {
              is.close();
            }
            // The definition is always kept in the list, but its functions are added to
            // FunctionManager right away only when it is already initialized.
            m_functionDefs.add(func);

            // If the FunctionManager has already been
            // initialized, we need to refresh it.
            if (FunctionManager.isInitialized()) {
              int count = func.getFunctionCount();
              for (int z = 0; z < count; z++) {
                FunctionParm functionParm = func.getFunction(z);
                FunctionManager.addFunctionInstance(functionParm);
              }
            }

          } catch (Exception e) {
            GenericMessages.issueError(getLogger(),
                "Problem setting up functionDef; function will be ignored: "
                    + res.getFullyQualifiedName(), e);
          }
        }

      }
    }

  }

  /*
   * (non-Javadoc)
   * 
   * @see com.selverix.framework.environment.IEnvironment#loadComponentDef(java.lang.String[],
   *      com.selverix.framework.util.message.ISelverixLogger)
   */
  public void loadComponentDef(String[] componentDefFiles, ISelverixLogger logger) {

    // A null logger falls back to the environment logger for messages, although parsing below
    // still uses the environment's own logger.
    ISelverixLogger localLogger = logger;
    if (localLogger == null) {
      localLogger = getLogger();
    }

    int size = componentDefFiles.length;
    for (int i = 0; i < size; i++) {
      String res = componentDefFiles[i];

      if (res.toLowerCase().endsWith("xcomponentdef")) {

        // Catch any exception to avoid a bad component def file to
        // stop the component def loading
        try {
          ComponentDefParm comp = new ComponentDefParm();

          // Each entry is read as a file path, not found through the repository.
          ParmObjectReader.importParmObject(res, comp, m_logger);

          boolean load = true;
          
          // Unlike scanning, a definition that differs from the loaded one replaces it, and an
          // equal one is skipped. Replacing leaves the old definition in the type lists and under
          // its own parm class key if that differs.
          if (m_componentsByExtension.containsKey(comp.getExtension()) == true) {
            // An equal definition is ignored, a different one replaces it.
            ComponentDefParm oldCompDef = (ComponentDefParm)m_componentsByExtension.get(comp.getExtension());
            if (oldCompDef.equals(comp)) {
              load = false;
              GenericMessages.issueInfo(localLogger,
                  "A component definition with extension "
                      + comp.getExtension()
                      + " has already been loaded. Ignoring the one found at: " + res);
            } else {
              GenericMessages.issueInfo(localLogger,
                  "A component definition with extension "
                      + comp.getExtension()
                      + " has already been loaded. Will be replaced by: " + res);
            }
          }
          
          
          if (load) {
            String parmClassName = comp.getClassParm();
            if (parmClassName.length() > 0) {
              loadClass(parmClassName);
            }

            String className = comp.getClassMain();

            Class theClass = loadClass(className);

            linkComponentToInterface(theClass, comp);
            linkComponentToClass(theClass, comp);

            m_componentsByExtension.put(comp.getExtension(), comp);
            m_componentsByParmObject.put(comp.getClassParm(), comp);

            GenericMessages.issueInfo(localLogger,
                "A component definition with extension "
                    + comp.getExtension()
                    + " has been loaded. Found at: " + res);
          }

        } catch (Exception e) {
          GenericMessages.issueError(localLogger,
              "Problem setting up componentDef; component will be ignored: "
                  + res, e);
        }
      }
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.selverix.framework.environment.IEnvironment#getComponentDefByExt(java
   * .lang.String)
   */
  public ComponentDefParm getComponentDefByExt(String extension) {

    // Exact, case-sensitive match on the extension without its dot; returns null when none is
    // registered.
    return (ComponentDefParm) m_componentsByExtension.get(extension);
  }

  /**
   * SYSTEM mount points are always scanned inline first; the other file systems are scanned only
   * when the task manager's type is 0, in the background if it is initialized, otherwise inline.
   * The timing message appears only when not initialized, so background work is never included in
   * the time it reports.
   */
  private void scan() {
    long startTime = System.currentTimeMillis();
    if (BackgroundTaskManager.getInstance().isInitialized() == false) {
      getLogger().log("Scanning file system...");
    }
    RepositoryScanner systemScanner = new RepositoryScanner(m_logger, true);
    systemScanner.run();

    // Scan the non-system file systems, in the background when the
    // task manager is initialized
    if (BackgroundTaskManager.getInstance().getType() == 0) {
      RepositoryScanner otherScanner = new RepositoryScanner(m_logger, false);
      if (BackgroundTaskManager.getInstance().isInitialized()) {
        BackgroundTaskManager.getInstance().startTask("environment", otherScanner);
      } else {
        otherScanner.run();
      }
    }

    if (BackgroundTaskManager.getInstance().isInitialized() == false) {
      long t = System.currentTimeMillis() - startTime;
      getLogger().log("Scanning file system complete.  Took " + t + " ms.");
    }
  }

  /**
   * Closes the stream, ignoring a failure to close.
   */
  protected static void closeQuietly(InputStream in) {
    // A null stream is accepted and ignored.
    if (in == null)
      return;
    try {
      in.close();
    } catch (IOException e) {
      // nothing more can be done with a stream that fails to close
    }
  }
}
