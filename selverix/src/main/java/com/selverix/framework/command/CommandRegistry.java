package com.selverix.framework.command;

import com.selverix.framework.environment.EnvironmentClassLoader;
import com.selverix.framework.system.ISystem;
import com.selverix.framework.system.SelverixSystemFactory;
import com.selverix.framework.util.message.ISelverixLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Singleton that maps command groups to processor class names read from .remotecfg files. Each
 * processor is created on first request and then cached.
 */
public class CommandRegistry {

    private static volatile CommandRegistry m_instance = null; 
    private static final String CONFIG_EXT = ".remotecfg";
    private static ISystem m_system = null;

    /**
     * Return the singleton instance of this registry.
     */
    public static CommandRegistry getInstance() {
        if(m_instance == null) {
            // The constructor runs only once and loads every configuration file during that run.
            synchronized (CommandRegistry.class) {
                if(m_instance == null) {
                    m_instance = new CommandRegistry();
                }
            }
        }
        return m_instance;
    }
    
    public static void setSystem(ISystem system) {
        m_system = system;
    }
    
    public static ISystem getSystem() {
        // Falls back to the factory system when none was set. setSystem must run before the first
        // getInstance to change which mount point buildRegistry reads.
        if(m_system == null) {
            m_system = SelverixSystemFactory.getSystem();
        }
        return m_system;
    }
    
    /**
     * Static, but assigned by the private constructor, which runs once for the singleton.
     */
    private static Map m_processorMap = null;
    private Properties m_properties = null;

    /**
     * If we construct the registry, we create the property collector.
     */
    private CommandRegistry() {

        m_processorMap = new Hashtable();
        m_properties = new Properties();

        buildRegistry();
    }

    /**
     * At construction, we load all remote configuration files. These
     * files are located in the sub directories of the system directory
     * next to the main mount point:
     *
     * <mainMount>/../system/<dir>/<name>.remotecfg
     *
     * Each file maps command groups to the class names of their
     * command processors.
     */
    private void buildRegistry() {
        ISystem system = getSystem();
        ISelverixLogger logger = system.getLogger();
        String mainMount = system.getEnvironment().getMainMountPoint();
        File mainFile = new File(mainMount);
        // Example: the main mount /data/main gives the directory /data/system.
        File systemFile = new File(mainFile.getParentFile(), "system");
        //
        // A sanity-check: if the system dir does not exists something very wrong
        // is going on ..
        //
        if (systemFile.exists()) {
            //
            // Find all directories in system ..
            //
            File[] dirs = systemFile.listFiles();
            for (int x = 0; x < dirs.length; x++) {
                File f = dirs[x];
                if (f.isDirectory()) {
                    //
                    // Find all remote configuration files ..
                    //
                    File[] files = f.listFiles();
                    // Only files directly inside each subdirectory are read. Files lying in system
                    // itself and deeper levels are ignored.
                    for (int y = 0; y < files.length; y++) {
                        File f2 = files[y];
                        String configFile = f2.getAbsolutePath();
                        if (configFile.endsWith(CONFIG_EXT)) {
                            loadFile(f2);
                        }
                    }
                }
            }
        } else {
            logger.log("Can't locate system directory: " + systemFile.getAbsolutePath());
        }
    }

    /**
     * Load a file ...
     */
    private void loadFile(File file) {
        try {
            Properties props = new Properties();
            FileInputStream fis = new FileInputStream(file);
            try {
                props.load(fis);
            } finally {
                fis.close();
            }
            // Every key of the file is merged into the shared m_properties.
            Iterator i = props.keySet().iterator();
            while(i.hasNext()) {
                String key = (String)i.next();
                String value = props.getProperty(key);
                // A later file replaces an earlier value for the same group. File.listFiles gives
                // no defined order, so the winner among duplicates is not fixed.
                Object oldValue = m_properties.setProperty(key, value);
                if (oldValue != null) {
                    String message = "Property " + key + " overrides " + oldValue + " by new value " + value + " in file " + file.getAbsolutePath() + ".";
                    // Show it somewhere - better warning?
                    getSystem().getLogger().log(message); 
                    System.err.print(message);
                }
            }
        } catch(IOException ioe) {
            // An unreadable file is logged and skipped, and the remaining files still load.
            ISelverixLogger logger = getSystem().getLogger();
            if(logger != null) {
                logger.log(ioe);
            }
            ioe.printStackTrace();
        }
    }

    /**
     * Register some processor.
     */
    private void registerProcessor(ICommandProcessor processor) {
        // Keyed by the group the processor reports, which need not be the group name it was looked
        // up under.
        m_processorMap.put(processor.getCommandGroup(), processor);
    }

    /**
     * The registry is a mapper of command groups to command processors.
     * Process by obtaining the processor handling this command group. 
     */
    public ICommandProcessor getProcessor(String commandGroup) {
        // Returns the cached instance first. Otherwise the configured class is loaded through the
        // environment class loader and built with its no-arg constructor.
        ICommandProcessor result = (ICommandProcessor)m_processorMap.get(commandGroup);
        if(result == null) {

            // An unconfigured group gives null.
            String className = m_properties.getProperty(commandGroup);
            if(className != null) {
                ClassLoader loader = EnvironmentClassLoader.getInstance().getLoader();
                try {
                    // Passing true runs the class's static initializers while it loads.
                    Class cls = Class.forName(className, true, loader);
                    result = (ICommandProcessor)cls.newInstance();
                    registerProcessor(result);               
                } catch(Exception ex) {
                    // Any failure, such as an unknown class, no no-arg constructor or a wrong
                    // type, is logged and null is returned. The next call tries again.
                    ISelverixLogger logger = SelverixSystemFactory.getSystem().getLogger();
                    if(logger != null) {
                        logger.log(ex);
                    }
                    ex.printStackTrace();
                }
            }
        }
        return result;
    }
}
