/*
 * Gathers the framework's default names and the lookups that let JVM system properties override
 * them. Each getter reads a *_KEY system property and falls back to the matching *_DEFAULT value.
 * constructMainLogger does the same for a class name, then builds the logger by reflection and
 * falls back to a SystemOutLogger when that fails. ENGINE_SERVICE_LIST collects the eight default
 * service names in one array.
 */
package com.selverix.framework.system;

import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.SystemOutLogger;

/**
 * A consolidated place for expected default values.
 * 
 */
public class Defaults {	
	
	/**
	 * Example: with no -Dselverix.framework.environment.implementationClass set,
	 * getEnvironmentImplementationClass returns the _DEFAULT value. With it set, the given value
	 * is returned, whether or not that class exists.
	 */
	public static final String environmentImplementationClass_KEY = "selverix.framework.environment.implementationClass";
	public static final String environmentImplementationClass_DEFAULT = "com.selverix.framework.environment.SelverixEnvironmentAdapter";

	public static final String environmentLocation_KEY = "selverix.framework.environment.location";
	public static final String environmentLocation_DEFAULT = "environments/";

	public static final String environmentExtension_KEY = "selverix.framework.environment.extension";	
	public static final String environmentExtension_DEFAULT = ".environment";
	
	public static final String mainLogger_KEY = "selverix.framework.main.logger";	
	public static final String mainLogger_DEFAULT = "com.selverix.framework.logging.SelverixSystemLogger";
	
	public static final String jobManagerName_DEFAULT = "JobManager";
	public static final String componentPoolManagerName_DEFAULT = "ComponentPoolManager";
	public static final String jobAuditServiceName_DEFAULT = "JobAuditService";
	public static final String persistentStoragePoolName_DEFAULT = "PersistentStoragePool";
	public static final String transactionManagerName_DEFAULT = "TransactionManager";
	public static final String clusterManagerName_DEFAULT = "ClusterManager";
	public static final String jobSchedulerName_DEFAULT = "JobScheduler";
	public static final String authEngineName_DEFAULT = "AthenticationEngine";
	
	/**
	 * The order follows the declarations above, from the job manager name down to the
	 * authentication engine name.
	 */
	public static String[] ENGINE_SERVICE_LIST = { jobManagerName_DEFAULT,
                                                     componentPoolManagerName_DEFAULT,
                                                     jobAuditServiceName_DEFAULT,
                                                     persistentStoragePoolName_DEFAULT,
                                                     transactionManagerName_DEFAULT,
                                                     clusterManagerName_DEFAULT,
                                                     jobSchedulerName_DEFAULT,
                                                     authEngineName_DEFAULT };

	public static String getEnvironmentImplementationClass() {
		return System.getProperty(environmentImplementationClass_KEY, environmentImplementationClass_DEFAULT);
	}
	
	/**
	 * Example: when the property is unset, this returns "environments/"; with
	 * -Dselverix.framework.environment.location=envs/ it returns "envs/".
	 */
	public static String getEnvironmentLocation() {
		return System.getProperty(environmentLocation_KEY, environmentLocation_DEFAULT);
	}
	
	public static String getEnvironmentExtension() {
		return System.getProperty(environmentExtension_KEY, environmentExtension_DEFAULT);	
	}
		
	/**
	 * Constructs the main logger.  
	 * First checks for property to determine implementation class.
	 * If property not found, default implementation is used.
	 * If error occurs in lookup, an instance of a SystemOutLogger is used.
	 * @return the ISelverixLogger implementation to use for main logging within the environment.
	 */
	public static ISelverixLogger constructMainLogger() {
		// The class needs a public no-argument constructor and must implement ISelverixLogger.
		String className = System.getProperty(mainLogger_KEY, mainLogger_DEFAULT);
		ISelverixLogger logger = null;
		
		try {
			// Any Exception reaches the catch, including an unknown class name or a
			// ClassCastException from a class that does not implement ISelverixLogger. Errors such
			// as ExceptionInInitializerError are not caught.
			logger = (ISelverixLogger) Class.forName(className).newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			// Because of this fallback, callers never receive null from this method.
			logger = new SystemOutLogger();
		}
		
		return logger;
	}
	
}
