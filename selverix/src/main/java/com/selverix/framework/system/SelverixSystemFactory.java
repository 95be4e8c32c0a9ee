/*
 * Builds one process-wide ISystem and caches it, by locating a base repository, loading engine
 * settings, mounting two file systems and loading the system component from the resulting
 * environment. Two startup layouts are handled: when ots.home is set, getSystemNewStructure
 * derives paths from ots.* properties and settings files and can seed the repository from the
 * install's initial files; otherwise SelverixEngine.config comes from the classpath and a missing
 * repository is unpacked from a bundled zip. getSystem publishes the chosen repository path under
 * both property keys before building the environment. The cached system and the license node path
 * are static state shared by every caller.
 */
package com.selverix.framework.system;

import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.framework.compliance.IBuildInfo;
import com.selverix.framework.environment.EnvironmentFactory;
import com.selverix.framework.environment.IEnvironment;
import com.selverix.framework.environment.parm.EnvironmentParm;
import com.selverix.framework.exceptions.NoStackTraceException;
import com.selverix.framework.filesystem.AbstractFileSystemFactory;
import com.selverix.framework.filesystem.parm.CapabilityEnum;
import com.selverix.framework.filesystem.parm.FileSystemParm;
import com.selverix.framework.system.parm.ConnectionTypeEnum;
import com.selverix.framework.system.parm.FailureModeEnum;
import com.selverix.framework.system.parm.RepositoryManagerParm;
import com.selverix.framework.system.parm.SelverixEngineParm;
import com.selverix.framework.util.CommentedProperty;
import com.selverix.framework.util.FileUtil;
import com.selverix.framework.util.InstallStructure;
import com.selverix.framework.util.JobVarResolvable;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.SystemOutLogger;
import com.selverix.framework.util.parmobject.ParmObjectReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SelverixSystemFactory {
    public static final String SYSTEM_NODE = "system";
    public static final String LICENSE_NODE = "_license";
    /**
     * Set to ots.home plus /settings by getSystemNewStructure or lazily by getLicenseNode; stays
     * null while ots.home is unset.
     */
    private static String NEW_LICENSE_NODE = null;
    public static final String USER_NODE = "common";
    public static final String COMPONENTDEFS_NODE = "initialFiles/system";
    public static final String DEFAULT_SELVERIX_ENGINE_CONFIG = "SelverixEngine.config";
    public static final String DEFAULT_SELVERIX_ENGINE_ZIP = "SelverixEngineInitialFiles.zip";
	public static final String SYSTEM_CONFIG = "_configs/default.xSystemConfig";
	public static final String OLD_BASE_REPOSITORY_KEY = "selverix.base.repository";
	public static final String BASE_REPOSITORY_KEY = "base.repository.dir";
	/**
	 * Null until getSystem succeeds or setSystem stores a value; getSystem and setSystem are
	 * synchronized on the class.
	 */
	private static ISystem m_system = null;
	/**
	 * Bootstrap logger; once the system loads, the environment is switched to the system's own
	 * logger.
	 */
	private static ISelverixLogger m_logger = new SystemOutLogger();

	/**
	 * Delegates to getSystem(), which finds the repository from system properties rather than from
	 * the argument.
	 */
	public static synchronized ISystem getSystem(String baseInstallPath) {
		return getSystem();
	}

	/**
	 * Builds the system on the first call and returns the cached instance afterwards without
	 * rereading settings. Any failure is wrapped in SelverixRuntimeException and m_system stays
	 * null, so the next call retries the whole startup.
	 */
	public static synchronized ISystem getSystem() {
		if (m_system == null) {
			try {
			    String otsHome = System.getProperty("ots.home");
	            String instance = System.getProperty("ots.instance");
	            String baseRepository = null;
	            SelverixEngineParm xep = null;
	            String installedBuildPath = null;

	            // ots.home selects the new layout, which also needs ots.instance; home set with no
	            // instance fails before any file is read.
	            if (otsHome != null) {
	                if (instance == null) {
	                    throw new Exception("Server instance is not specidied. ");
	                }
	                Object[] objs = getSystemNewStructure(otsHome, instance);
	                xep = (SelverixEngineParm) objs[0];
	                baseRepository = (String) objs[1];
	                installedBuildPath = (String) objs[2];

	            } else {
	                // Init SelverixEngineParm
	                xep = new SelverixEngineParm();
	                // With a null path readSelverixEngine reads from the classpath and throws
	                // FileNotFoundException instead of returning null, so is is non-null here.
	                InputStream is = readSelverixEngine(null);
	                try {
	                    ParmObjectReader.importParmObject(is, xep, m_logger);
	                } finally {
	                    is.close();
	                }

	                // get baseRepository dir
	                baseRepository = System.getProperty(SelverixSystemFactory.OLD_BASE_REPOSITORY_KEY);
	                // The old key wins over the new one; when neither is set, the repository path
	                // from SelverixEngine.config is used.
	                if ( baseRepository == null ) {
	                    baseRepository = System.getProperty(SelverixSystemFactory.BASE_REPOSITORY_KEY,  xep.getBaseRepository());
	                }
	                // Normalised so the mount points built below with "/" are uniform, e.g.
	                // C:\repo becomes C:/repo.
	                baseRepository = baseRepository.replace("\\", "/");

	                // init FileSystem from zip
	                initOldFileSystem(baseRepository);
	            }
	            // Both keys get the same value so code reading either name sees the repository
	            // chosen here, including one resolved by the new layout.
	            System.setProperty(SelverixSystemFactory.BASE_REPOSITORY_KEY, baseRepository);
	            System.setProperty(SelverixSystemFactory.OLD_BASE_REPOSITORY_KEY, baseRepository);

				m_logger.log("Base Repository Location: " + baseRepository);

				InstallStructure.getInstance().init();

				// Set Up Environment
				EnvironmentParm envParm = new EnvironmentParm();
				FileSystemParm fsParm = new FileSystemParm();
				fsParm.setCapability(CapabilityEnum.ALL);
				// The main writable file system is the common folder of the repository, e.g.
				// /data/repo/common.
				fsParm.setMountPoint(baseRepository + "/" + USER_NODE);
				fsParm.setReadOnly(false);
				fsParm.setHidden(false);
				fsParm.setIsMainFileSystem(true);
				envParm.addFileSystems(fsParm);
	
				// Set up machine vfs
				fsParm = new FileSystemParm();
				fsParm.setCapability(CapabilityEnum.SYSTEM);
				// Only the new layout returns an install path, so the hidden read-only system
				// mount is the repository's system folder in the old layout and the install's
				// initialFiles/system folder in the new one.
				if (installedBuildPath == null ) {
				    fsParm.setMountPoint(baseRepository + "/" + SYSTEM_NODE);
				} else {
				    fsParm.setMountPoint(installedBuildPath + "/" + COMPONENTDEFS_NODE);
				}
				fsParm.setReadOnly(true);
				fsParm.setHidden(true);
				envParm.addFileSystems(fsParm);
	
				// set up Configuration Manager Repository
				RepositoryManagerParm repoMan = xep.getRepositoryManager();
				m_logger.log("***********************************************");
                // A repository manager is attached to the environment only when its connection
                // type is not NO_REPOSITORY.
                if (repoMan.getConnectionType() != ConnectionTypeEnum.NO_REPOSITORY) {
                    m_logger.log("*** Configuration Manager in " + repoMan.getConnectionType().toString() + " mode.");
                    m_logger.log("*** Update cache is " +
                    		(repoMan.getEnableCache() ? "enabled" : "disabled"));
                    envParm.setRepositoryManager(repoMan);
                } else {
                    m_logger.log("*** No Configuration Manager Specified!");
                }
                m_logger.log("***********************************************");
	
				IEnvironment env = null;
				
				try {
					env = EnvironmentFactory.newEnvironment(envParm, m_logger);
				} catch (Exception exc) {
					// With failure mode CONTINUE the connection type is switched to NO_REPOSITORY,
					// the file system factory class is reset and the environment is built again,
					// so startup proceeds without the Configuration Manager; a second failure
					// reaches the outer catch. Any other mode rethrows.
					if ( repoMan.getFailureMode().equals(FailureModeEnum.CONTINUE) ) {
						exc.printStackTrace();
						m_logger.log("***********************************************");
						m_logger.log("*** Failed to connect to Configuration Manager!");
						m_logger.log("*** Configuration Manager is disabled!");
						m_logger.log("***********************************************");
						
						// Repository failure is configured to be non-fatal. Try again with NO_REPOSITORY
						repoMan.setConnectionType(ConnectionTypeEnum.NO_REPOSITORY);
						AbstractFileSystemFactory.setFactoryClass(null);
						env = EnvironmentFactory.newEnvironment(envParm, m_logger);
					} else {
						throw exc;
					}
				}
	
				// The system component is loaded from _configs/default.xSystemConfig through the
				// mounted file systems, and its logger then replaces the bootstrap logger on the
				// environment.
				ISystem sys = (ISystem) env.loadComponent(null, SYSTEM_CONFIG);
				env.setLogger(sys.getLogger());
				m_system = sys;
			} catch (Exception e) {
				e.printStackTrace();
		        String error = "Unable to load SelverixEngine.config";
                // Only for NoStackTraceException or BaseRepositoryNotFoundException with a message
                // does that message become the runtime exception's text; everything else reports
                // the generic error.
                if ((e instanceof NoStackTraceException || e instanceof BaseRepositoryNotFoundException) && e.getMessage() != null) {
                    error = e.getMessage();
                }
				throw new SelverixRuntimeException(e, error);
			}
		}
		return m_system;
	}
	
	/**
	 * Rejects a null path and any path that is not an existing directory, naming the property in
	 * the message.
	 */
	private static File validateGoodPath(String path, String propName) throws Exception {
        if (path == null) {
            throw new Exception("Property " + propName + " must be specified and point to a valid path.");
        }
        File dir = new File(path);
        if (!dir.isDirectory()) {
            throw new Exception("Path specified by property " + propName + "=" + path + " does not exist.");
        }
        return dir;
    }

    /**
     * Returns {SelverixEngineParm, base repository path, install path}; getSystem reads the entries
     * in this order.
     */
    private static Object[] getSystemNewStructure(String otsHome, String instance) throws Exception {
        Object[] objs = new Object[3];
        SelverixEngineParm xep = new SelverixEngineParm();

        String otsInstall = System.getProperty("ots.install");
        String otsMode = System.getProperty("ots.startup.mode");
        String baserepo = System.getProperty(SelverixSystemFactory.BASE_REPOSITORY_KEY);

        // The mode decides the branch below: appserver and tomcat derive missing paths, every
        // other value requires them as properties.
        if (otsMode == null) {
            throw new Exception(
                    "Property ots.startup.mode must be specified and be one of engine, designer, appserver, tomcat.");
        }

        // Fixed from ots.home even when a separate work area is used.
        NEW_LICENSE_NODE = otsHome + "/settings";
        // Work area defaults to ots.home; when it differs, settings are read from it, e.g.
        // ots.home=/opt/ots with ots.workarea=/work reads /work/settings.
        String workArea = System.getProperty("ots.workarea", otsHome);
        String basePath = otsHome;
        if (!otsHome.equals(workArea)) {// work area exists, try to get properties from work area first
            basePath = workArea;
        }
        if (otsMode.equals("appserver") || otsMode.equals("tomcat")) {// for appserver mode, Determine otsInstall and
                                                                      // baserepo paths and instance specific
                                                                      // system properties
            if (otsInstall == null) {
                String version = "unknown";
                IBuildInfo bi = null;
                try {
                    // The build name comes from a class loaded reflectively; if it can't be loaded
                    // or instantiated the trace is printed and startup fails. Otherwise
                    // ots.install becomes e.g. /opt/ots/install/<build name> and is published back
                    // as a property.
                    Class theClass = Class.forName("com.selverix.es.buildinfo.EsBuildInfo");
                    bi = (IBuildInfo) theClass.newInstance();
                } catch (Exception cnfe) {
                    cnfe.printStackTrace();
                }
                if (bi == null) {
                    throw new Exception("Failed to determine product build name.");
                }
                version = bi.getBuildName();
                otsInstall = otsHome + "/install/" + version;
                System.setProperty("ots.install", otsInstall);
            }
            validateGoodPath(otsInstall, "ots.install");

            String initProp = System.getProperty("options.autoinitialize");
            // The locations file is read only when base.repository.dir is not set; a missing file
            // raises FileNotFoundException.
            if (baserepo == null) {
                boolean updateFile = false;
                File propsFile = new File(basePath + "/settings/baseRepositoryLocations.properties");
                InputStream pis = new FileInputStream(propsFile);

                CommentedProperty commProps = new CommentedProperty();
                try {
                    commProps.load(pis);
                } finally {
                    pis.close();
                }
                // The entry baserepo.appserver.<instance> takes precedence over
                // default.baserepo.path; falling back to the default marks the file for update.
                baserepo = commProps.getProperty("baserepo.appserver." + instance);
                if (baserepo == null) {
                    baserepo = commProps.getProperty("default.baserepo.path");
                    updateFile = true;
                }
                if (baserepo == null) {
                    throw new Exception(
                            "Base Repository path is not specified in baseRepositoryLocations.properties. ");
                }
                
                // resolve base repository
                JobVarResolver.getSharedSystemResolver();
                JobVarResolvable resolvable = (JobVarResolvable) JobVarResolver.parse(baserepo);
                // parse returns null for a value with nothing to resolve, in which case the path
                // is used as written.
                if (resolvable != null) {
                    baserepo = JobVarResolver.getSharedSystemResolver().resolve(resolvable);
                }
                baserepo = baserepo.replace("\\", "/");

                // Resolve auto-initialise option
                if (initProp == null) {
                    // A system property for options.autoinitialize overrides the file's value; the
                    // file defaults to false.
                    initProp = commProps.getProperty("options.autoinitialize", "false");
                }
                
                // When the default path was used, the resolved, slash-normalised path is stored
                // under the instance key, so later starts of this instance find it directly; store
                // rewrites the whole file.
                if (updateFile) {
                    commProps.setProperty("baserepo.appserver." + instance, baserepo);
                    FileOutputStream out = new FileOutputStream(propsFile);
                    try {
                        commProps.store(out, null);
                    } finally {
                        out.close();
                    }
                }
            }
            // When the repository path came from a property, initProp can only come from the
            // system property; null means false, and parseBoolean accepts only "true" in any case.
            boolean autoInitialize = initProp == null ? false : Boolean.parseBoolean(initProp);
            File bFile = new File(baserepo);
            // A missing repository is created by copying the install's initialFiles/common into
            // <baserepo>/common, but only with auto-initialize on; otherwise the exception's
            // message is what getSystem reports.
            if (!bFile.exists()) {
                if (!autoInitialize) {
                    throw new BaseRepositoryNotFoundException("Base Repository " + baserepo +" does not exist. ");
                }
                String srcBaseRepository = otsInstall + "/initialFiles/" + USER_NODE;
                initFileSystem(srcBaseRepository, baserepo + "/" + USER_NODE);
            }

            // Optional per-mode, per-instance file, e.g. settings/tomcat_a.properties. Each value
            // is resolved and set as a system property, replacing any existing one. This runs
            // after the base repository is fixed and before SelverixEngine.config is read.
            String settingsPath = basePath + "/settings/" + otsMode + "_" + instance + ".properties";
            File file = new File(settingsPath);
            if (file.exists()) {
                InputStream fis = new FileInputStream(file);
                Properties props = new Properties();
                try {
                    props.load(fis);
                } finally {
                    fis.close();
                }
                Enumeration keys = props.keys();
                while (keys.hasMoreElements()) {
                    String key = (String) keys.nextElement();
                    String value = props.getProperty(key);
                    if (value != null) {
                        JobVarResolver.getSharedSystemResolver();
                        JobVarResolvable resolvable = (JobVarResolvable) JobVarResolver.parse(value);
                        if (resolvable != null) {
                            value = JobVarResolver.getSharedSystemResolver().resolve(resolvable);
                        }
                        System.setProperty(key, value);
                        m_logger.log("Set system property: " + key + "=" + value);
                    }
                }
            }
        } else {
            // Outside appserver and tomcat both paths must already be set as properties and name
            // existing directories.
            validateGoodPath(otsInstall, "ots.install");
            validateGoodPath(baserepo, SelverixSystemFactory.BASE_REPOSITORY_KEY);
        }

        // Load SelverixEngine.config
        String engineConfigPath = basePath + "/settings";
        // In this layout SelverixEngine.config is optional; without it the parm keeps its defaults.
        InputStream is = readSelverixEngine(engineConfigPath);
        // Null only when the settings folder lacks the file; xep then keeps its defaults.
        if (is != null) {
            try {
                ParmObjectReader.importParmObject(is, xep, m_logger);
            } finally {
                is.close();
            }
        }
        // Order must match what getSystem casts: parm, repository path, install path.
        objs[0] = xep;
        objs[1] = baserepo;
        objs[2] = otsInstall;
        return objs;
    }

    /**
     * With a folder, a missing file returns null; with a null folder the file is a classpath
     * resource and its absence throws FileNotFoundException.
     */
    private static InputStream readSelverixEngine(String settingsPath) throws FileNotFoundException {
        InputStream is = null;
        if (settingsPath != null) {
            File file = new File(settingsPath, DEFAULT_SELVERIX_ENGINE_CONFIG);
            if (!file.exists()) {
                return null;
            }
            is = new FileInputStream(file);
        } else {
            ClassLoader loader = SelverixSystemFactory.class.getClassLoader();
            is = loader.getResourceAsStream(DEFAULT_SELVERIX_ENGINE_CONFIG);
        }
        if ( is == null ) {
            throw new FileNotFoundException("File " + DEFAULT_SELVERIX_ENGINE_CONFIG + " not found. ");
        }
        return is;
    }

    /**
     * Copies the source tree into a newly created destination. mkdirs returns false when the
     * destination already exists or can't be created, so both cases fail; the caller passes
     * <baserepo>/common only when baserepo itself is absent, so mkdirs creates both levels.
     */
    private static void initFileSystem(String srcBaseRepository, String destBaseRepository) throws Exception {
        File srcDir = new File(srcBaseRepository);
        File destDir = new File(destBaseRepository);
        if ( ! srcDir.exists() ) {
            throw new Exception("Failed to initialize Base Repository '" + destBaseRepository + "'. " +
                    "Source directory '" + srcBaseRepository + "' does not exist.");
        }
        if ( destDir.mkdirs() ) {
            try {
                FileUtil.copyDirectory(srcDir, destDir);
            } catch (IOException e) {
                throw new Exception("Failed to initialize Base Repository '" + destBaseRepository +
                        "'from source directory '" + srcBaseRepository + "'. ", e);
            }
        } else {
            throw new Exception("Failed to initialize Base Repository '" + destBaseRepository +
                "'. Directory couldn't be created.");
        }
    }

	/**
	 * Unpacks the bundled zip into the repository when the repository or its system folder is
	 * missing.
	 */
	private static void initOldFileSystem(String baseRepository) {
		File file = new File(baseRepository);
		File file2 = new File(file, SelverixSystemFactory.SYSTEM_NODE);
		if (!file.exists() || !file2.exists()) {
			ClassLoader loader = SelverixSystemFactory.class.getClassLoader();
			// Classpath lookup of SelverixEngineInitialFiles.zip next to this class.
			InputStream is = loader.getResourceAsStream(DEFAULT_SELVERIX_ENGINE_ZIP);
			try {
				unzip(is, file);
			} finally {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
		
	/**
	 * Writes each zip entry under basedir, creating directory entries and skipping file entries
	 * that already exist on disk, so files already present are kept. Errors are printed and stop
	 * extraction without being rethrown, so getSystem carries on.
	 */
	private static void unzip(InputStream zipInput, File basedir) {
		ZipInputStream zip = new ZipInputStream(zipInput);

		basedir.mkdirs();

		// Copy buffer; each read moves at most 1024 bytes.
		byte[] buf = new byte[1024];

		try {
			// Read the zip file.
			ZipEntry entry = zip.getNextEntry();
			while (entry != null) {
				// Make any directories necessary
				File newFile = new File(basedir, entry.getName());
				if (entry.isDirectory()) {
					newFile.mkdirs();
				} else if (!newFile.exists()) {

					FileOutputStream fos = new FileOutputStream(newFile);
					try {
						while (zip.available() > 0) {
							int bytesRead = zip.read(buf);
							if (bytesRead < 0)
								break;
							fos.write(buf, 0, bytesRead);
						}
						fos.flush();
					} finally {
						fos.close();
					}
				}
				entry = zip.getNextEntry();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the cached system; storing null makes the next getSystem build a new one.
	 */
	public static synchronized void setSystem(ISystem system) {
		m_system = system;
	}
	
	/**
	 * Returns ots.home plus /settings, or null while ots.home is unset; once set, the value is not
	 * recomputed even if ots.home changes.
	 */
	public static String getLicenseNode() {
	    if (NEW_LICENSE_NODE == null ) {
	        String otsHome = System.getProperty("ots.home");
	        if (otsHome != null) {
	            NEW_LICENSE_NODE = otsHome + "/settings";
	        }
	    }
        return NEW_LICENSE_NODE;
	}
	
	/**
	 * Builds the system through the normal startup and shuts it down straight away with
	 * shutdownSystem(true).
	 */
	public static void main(String[] args) throws Exception {
		ISystem system = null;
		system = SelverixSystemFactory.getSystem();
		if (system != null) {
			system.shutdownSystem(true);
		}
	}

}
