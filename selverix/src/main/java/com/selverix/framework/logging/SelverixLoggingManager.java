package com.selverix.framework.logging;

import com.selverix.framework.logging.parm.LevelEnum;
import com.selverix.framework.logging.parm.LogProfileParm;
import com.selverix.framework.logging.parm.LoggerTypeEnum;
import com.selverix.framework.logging.parm.TargetParm;
import com.selverix.framework.logging.parm.TargetPropertyParm;
import com.selverix.framework.system.Defaults;
import com.selverix.framework.system.parm.SystemLogProfileParm;
import com.selverix.framework.util.message.DateConvert;
import com.selverix.framework.util.message.ISelverixLogListener;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.parmobject.ParmObjectReader;

import java.io.File;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Appender;
import org.apache.log4j.DailyRollingFileAppender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.RollingFileAppender;

/**
 * Static front of the engine logging. It keeps the log profiles, keyed by the full path of their
 * file, builds the listeners of their targets (Text through log4j, Memory, SystemOut and
 * SystemError) and hands out the master loggers of the components.
 * <br>
 * The environment registers every log profile file it finds (addLogging), the system activates
 * the profiles it references (initLogging). The profile files are found through the
 * ILogProfileProvider, the system itself once it is built.
 */
public class SelverixLoggingManager
{
	// key of the listener properties that names the target of a dynamic listener
	private static final String TARGET_ID_PROPERTY_KEY = "targetId";

	// finds the log profiles by their reference
	private static ILogProfileProvider m_logProfileProvider = new DefaultLogProfileProvider();

	// the system log profile parameters
	private static SystemLogProfileParm m_parm = null;

	// key: String, full path of the log profile
	// value: LogProfile
	private static Map m_logProfiles = new Hashtable();

	// The log4j category of the same name as the category of a Text listener gets its appenders,
	// so log4j logging of that category reaches the targets of the profile.
	// key: String, id of the SelverixLog4jLogger
	// value: String, category name
	private static Map m_log4jCategories = new Hashtable();

	// logger of the logging itself
	private static ISelverixLogger m_defaultLogger = null;

	// counter making the listener ids unique
	private static int m_globalCounter = 0;

	/**
	 * Sets the provider finding the log profiles.
	 * @param provider ILogProfileProvider
	 */
	public static void setLogProfileProvider(ILogProfileProvider provider)
	{
		m_logProfileProvider = provider;
	}

	/**
	 * Returns the provider finding the log profiles.
	 * @return ILogProfileProvider
	 */
	public static ILogProfileProvider getLogProfileProvider()
	{
		return m_logProfileProvider;
	}

	/**
	 * Sets the system log profile parameters.
	 * @param parm SystemLogProfileParm
	 */
	public static void setParm(SystemLogProfileParm parm)
	{
		m_parm = parm;
	}

	/**
	 * Returns true if a log profile may add its targets to a category defined by a previous
	 * log profile.
	 * @return boolean
	 */
	public static boolean isOverwrite()
	{
		return m_parm != null && m_parm.getOverwrite();
	}

	/**
	 * Returns the next number of the counter used in listener ids.
	 * @return int
	 */
	public static synchronized int globalCounter()
	{
		return ++m_globalCounter;
	}

	/**
	 * Returns the logger of the logging itself, the main logger of Defaults.
	 * @return ISelverixLogger
	 */
	public static synchronized ISelverixLogger getDefaultLogger()
	{
		if ( m_defaultLogger == null ) m_defaultLogger = Defaults.constructMainLogger();
		return m_defaultLogger;
	}

	/**
	 * Returns the log profiles, keyed by the full path of their file.
	 * @return Map
	 */
	public static Map getLogProfiles()
	{
		return m_logProfiles;
	}

	/**
	 * Initializes the log profile referenced and activates or deactivates it. A profile not
	 * registered yet is read through the log profile provider.
	 * @param logProfileRef the reference of the log profile, e.g. "_logProfiles/system.xLogProfile"
	 * @param isActive boolean
	 */
	public static synchronized void initLogging(String logProfileRef, boolean isActive)
	{
		String path = m_logProfileProvider.findLogProfilePath(logProfileRef);
		LogProfile logProfile = (LogProfile)m_logProfiles.get(path);
		try
		{
			if ( logProfile == null )
			{
				InputStream is = m_logProfileProvider.findLogProfileInputStream(logProfileRef);
				if ( is == null )
				{
					LogMessages.issueInitializeLogProfileError(getDefaultLogger(), logProfileRef, "log profile not found");
					return;
				}
				LogProfileParm parms = new LogProfileParm();
				try
				{
					ParmObjectReader.importParmObject(is, parms, getDefaultLogger());
				}
				finally
				{
					is.close();
				}
				logProfile = new LogProfile(logProfileRef, parms, getDefaultLogger(), false);
				logProfile.setLogProfileRef(logProfileRef);
				m_logProfiles.put(path, logProfile);
			}
			if ( isActive )
			{
				logProfile.activate();
				LogMessages.issueLogProfileInitialized(getDefaultLogger(), logProfileRef);
			}
			else
			{
				logProfile.deactivate();
			}
		}
		catch ( Exception e )
		{
			LogMessages.issueInitializeLogProfileError(getDefaultLogger(), logProfileRef, e.getMessage(), e);
		}
	}

	/**
	 * Registers the log profile file found by the environment. A profile registered before is
	 * read again; an active one rebuilds its loggers.
	 * @param fqName the full path of the log profile file
	 * @param path the path of the log profile within its file system, its reference
	 * @param isActive activate a newly registered profile
	 */
	public static synchronized void addLogging(String fqName, String path, boolean isActive)
	{
		LogProfile logProfile = (LogProfile)m_logProfiles.get(fqName);
		try
		{
			LogProfileParm parms = new LogProfileParm();
			ParmObjectReader.importParmObject(fqName, parms, getDefaultLogger());
			if ( logProfile == null )
			{
				logProfile = new LogProfile(path, parms, getDefaultLogger(), false);
				logProfile.setLogProfileRef(path);
				m_logProfiles.put(fqName, logProfile);
				if ( isActive )
				{
					logProfile.activate();
					LogMessages.issueLogProfileInitialized(getDefaultLogger(), path);
				}
			}
			else if ( logProfile.isActive() )
			{
				logProfile.updateLogging(parms);
				LogMessages.issueLogProfileUpdated(getDefaultLogger(), path);
			}
			else
			{
				logProfile.setParms(parms);
			}
		}
		catch ( Exception e )
		{
			if ( logProfile == null )
				LogMessages.issueInitializeLogProfileError(getDefaultLogger(), path, e.getMessage(), e);
			else
				LogMessages.issueUpdateLogProfileError(getDefaultLogger(), path, e.getMessage(), e);
		}
	}

	/**
	 * Returns the number of listeners of the log profile referenced, 0 if it is not initialized.
	 * @param logProfileRef String
	 * @return int
	 */
	public static int getLogListenerCount(String logProfileRef)
	{
		LogProfile logProfile = (LogProfile)m_logProfiles.get(m_logProfileProvider.findLogProfilePath(logProfileRef));
		if ( logProfile == null )
		{
			LogMessages.issueLogProfileNotInitialized(getDefaultLogger(), logProfileRef);
			return 0;
		}
		return logProfile.getLogListenerCount();
	}

	/**
	 * Returns the master logger of a component: the listeners that the active log profiles give
	 * the categories of its configuration file, of its component definition ("tabName/name") and
	 * the default category, the most specific first, following the inherit flags.
	 * @param componentPath "tabName/name" of the component definition
	 * @param configFile the configuration file of the component
	 * @return a SelverixMasterLogger
	 */
	public static synchronized ISelverixLogger getMasterLogger(String componentPath, String configFile)
	{
		SelverixMasterLogger masterLogger = new SelverixMasterLogger();
		masterLogger.setCategoryName(configFile);

		Iterator it = m_logProfiles.values().iterator();
		while ( it.hasNext() )
		{
			LogProfile logProfile = (LogProfile)it.next();
			if ( !logProfile.isActive() ) continue;

			String[] categoryNames = { logProfile.getDefaultCategoryName(), componentPath, configFile };
			masterLogger.addLogListener( logProfile.getMasterLogger(categoryNames).getListeners() );

			// the profile re-attaches the master logger when it is updated
			for ( int i = categoryNames.length - 1; i >= 0; i-- )
			{
				if ( logProfile.containsCategory(categoryNames[i]) )
				{
					logProfile.addMasterLogger(categoryNames[i], masterLogger);
					break;
				}
			}
		}

		if ( masterLogger.getListeners().size() == 0 )
			LogMessages.issueCreateMasterLoggerError(getDefaultLogger(), configFile);
		else
			LogMessages.issueMasterLoggerCreated(getDefaultLogger(), configFile);
		return masterLogger;
	}

	/**
	 * Creates a listener on a target of an active log profile, for a job to add to its component.
	 * The properties name the target ("targetId", also the id of the listener), may give the
	 * level ("level", default WARNING) and override the target properties.
	 * @param logProfileRef the reference of the log profile
	 * @param props the listener properties
	 * @return ISelverixLogListener
	 * @throws Exception if the profile is not initialized or not active, or the target unknown
	 */
	public static synchronized ISelverixLogListener getLogListener(String logProfileRef, Hashtable props) throws Exception
	{
		LogProfile logProfile = (LogProfile)m_logProfiles.get(m_logProfileProvider.findLogProfilePath(logProfileRef));
		if ( logProfile == null )
		{
			LogMessages.issueLogProfileNotInitialized(getDefaultLogger(), logProfileRef);
			throw new Exception(LogMessages.formatLogProfileNotInitialized(logProfileRef));
		}
		if ( !logProfile.isActive() )
		{
			LogMessages.issueLogProfileInactive(getDefaultLogger(), logProfileRef);
			throw new Exception(LogMessages.formatLogProfileInactive(logProfileRef));
		}

		String targetId = (String)props.get(TARGET_ID_PROPERTY_KEY);
		TargetParm tParms = (TargetParm)logProfile.getTargets().get(targetId);
		if ( tParms == null )
		{
			LogMessages.issueCreateLogListenerError(getDefaultLogger(), targetId, targetId);
			throw new Exception(LogMessages.formatCreateLogListenerError(targetId, targetId));
		}
		String level = (String)props.get(SelverixMemoryLogger.LOG_LEVEL_PROPERTY_KEY);
		if ( level == null ) level = LevelEnum.WARNING.toString();

		ISelverixLogListener logListener = null;
		if ( tParms.getLoggerType() == LoggerTypeEnum.TEXT )
		{
			logListener = new SelverixLog4jLogger( Logger.getLogger(targetId+'_'+globalCounter()) );
			logListener.setId(targetId);
			logListener.setType(LoggerTypeEnum.TEXT.getId());
			((SelverixLog4jLogger)logListener).setTargetRef(targetId);
			initLog4jLogger( (SelverixLog4jLogger)logListener, targetId, level );
			addLog4jLoggerTarget( (SelverixLog4jLogger)logListener, tParms, props );
		}
		else if ( tParms.getLoggerType() == LoggerTypeEnum.MEMORY )
		{
			logListener = new SelverixMemoryLogger();
			logListener.setId(targetId);
			logListener.setType(LoggerTypeEnum.MEMORY.getId());
			initMemoryLogger( (SelverixMemoryLogger)logListener, targetId, level );
			addMemoryLoggerTarget( (SelverixMemoryLogger)logListener, tParms );
			if ( props.get(SelverixMemoryLogger.LOG_LEVEL_PROPERTY_KEY) != null )
			{
				((SelverixMemoryLogger)logListener).setLevel(level);
				((SelverixMemoryLogger)logListener).initForLevel(level);
			}
		}
		else if ( tParms.getLoggerType() == LoggerTypeEnum.SYSTEMOUT || tParms.getLoggerType() == LoggerTypeEnum.SYSTEMERROR )
		{
			char type = tParms.getLoggerType() == LoggerTypeEnum.SYSTEMOUT ? SelverixSystemLogger.OUT : SelverixSystemLogger.ERR;
			logListener = new SelverixSystemLogger(type);
			logListener.setId(targetId);
			logListener.setType(tParms.getLoggerType().getId());
			initSystemLogger( (SelverixSystemLogger)logListener, targetId, level );
		}
		LogMessages.issueLogListenerCreated(getDefaultLogger(), targetId);
		return logListener;
	}

	/**
	 * Sets the level of a Text listener and of its log4j logger; the log4j category of the
	 * category name is routed into the listener's targets.
	 * @param logger SelverixLog4jLogger
	 * @param categoryName String
	 * @param level the LevelEnum name
	 */
	public static void initLog4jLogger(SelverixLog4jLogger logger, String categoryName, String level)
	{
		logger.initForLevel(level);
		logger.getLogger().setLevel(toLog4jLevel(level));
		m_log4jCategories.put(logger.getId(), categoryName);
		LogMessages.issueLog4jLoggerInitialized(getDefaultLogger(), logger.getId(), categoryName);
	}

	/**
	 * Adds the file appender of a Text target to the listener and to the log4j category routed
	 * into it: a RollingFileAppender when the target gives "maxFileSize", otherwise a
	 * DailyRollingFileAppender rolling on "rollingSchedule" (daily by default). A relative file
	 * is placed in the log directory of the provider.
	 * @param logger SelverixLog4jLogger
	 * @param tParms the Text target
	 * @param props properties overriding the target properties, can be null
	 */
	public static void addLog4jLoggerTarget(SelverixLog4jLogger logger, TargetParm tParms, Map props)
	{
		Properties targetProps = getTargetProperties(tParms);
		if ( props != null ) targetProps.putAll(props);

		File file = resolveLogFile(targetProps.getProperty(SelverixLog4jLogger.LOG_FILE_PROPERTY_KEY, tParms.getFile()));
		try
		{
			CustomPatternLayout layout = new CustomPatternLayout(
					targetProps.getProperty(SelverixLog4jLogger.LOG_PATTERN_PROPERTY_KEY, SelverixLog4jLogger.DEFAULT_LOG_PATTERN));
			FileAppender appender;
			String maxFileSize = targetProps.getProperty(SelverixLog4jLogger.LOG_MAXFILESIZE_PROPERTY_KEY);
			if ( maxFileSize != null )
			{
				RollingFileAppender rollingAppender = new RollingFileAppender(layout, file.getPath(), true);
				rollingAppender.setMaxFileSize(maxFileSize);
				rollingAppender.setMaxBackupIndex(Integer.parseInt(targetProps.getProperty(
						SelverixLog4jLogger.LOG_MAXBACKUPFILEINDEX_PROPERTY_KEY, SelverixLog4jLogger.DEFAULT_LOG_MAXBACKUPFILEINDEX)));
				appender = rollingAppender;
			}
			else
			{
				String schedule = targetProps.getProperty(SelverixLog4jLogger.LOG_SCHEDULE_PROPERTY_KEY, SelverixLog4jLogger.DEFAULT_ROLLING_SCHEDULE);
				appender = new DailyRollingFileAppender(layout, file.getPath(),
						SelverixLog4jLogger.resolveRollerScheduleDatePattern(schedule));
			}
			// appenders are named by their file: LogProfile lists the names as its log files
			appender.setName(file.getAbsolutePath());
			appender.setThreshold(logger.getLogger().getLevel());

			String additivity = targetProps.getProperty(SelverixLog4jLogger.LOG_ADDITIVITY_PROPERTY_KEY);
			if ( additivity != null ) logger.getLogger().setAdditivity(Boolean.valueOf(additivity).booleanValue());
			logger.getLogger().addAppender(appender);

			String categoryName = (String)m_log4jCategories.get(logger.getId());
			if ( categoryName != null )
			{
				Logger category = Log4jLoggerWrapper.getLogger(categoryName);
				category.removeAppender(appender.getName());
				category.addAppender(appender);
			}
			LogMessages.issueAddLog4jLoggerTarget(getDefaultLogger(), tParms.getTargetId(), logger.getId());
		}
		catch ( Exception e )
		{
			LogMessages.issueCreateLogFileError(getDefaultLogger(), file.getPath(), e);
		}
	}

	/**
	 * Sets name, level and date format of a Memory listener.
	 * @param logger SelverixMemoryLogger
	 * @param categoryName String
	 * @param level the LevelEnum name
	 */
	public static void initMemoryLogger(SelverixMemoryLogger logger, String categoryName, String level)
	{
		logger.setName(categoryName);
		logger.setLevel(level);
		logger.initForLevel(level);
		logger.setDateFormat(DateConvert.ISO_FORMAT);
		LogMessages.issueMemoryLoggerInitialized(getDefaultLogger(), logger.getId(), categoryName);
	}

	/**
	 * Applies the properties of a Memory target ("name", "cacheSize", "level", "dateFormat")
	 * to the listener.
	 * @param logger SelverixMemoryLogger
	 * @param tParms the Memory target
	 */
	public static void addMemoryLoggerTarget(SelverixMemoryLogger logger, TargetParm tParms)
	{
		Properties targetProps = getTargetProperties(tParms);
		String value = targetProps.getProperty(SelverixMemoryLogger.LOG_NAME_PROPERTY_KEY);
		if ( value != null ) logger.setName(value);
		value = targetProps.getProperty(SelverixMemoryLogger.LOG_CACHESIZE_PROPERTY_KEY);
		if ( value != null ) logger.setSize(Integer.parseInt(value));
		value = targetProps.getProperty(SelverixMemoryLogger.LOG_LEVEL_PROPERTY_KEY);
		if ( value != null )
		{
			logger.setLevel(value);
			logger.initForLevel(value);
		}
		value = targetProps.getProperty(SelverixMemoryLogger.LOG_DATEFORMAT_PROPERTY_KEY);
		if ( value != null ) logger.setDateFormat(value);
		LogMessages.issueAddMemoryLoggerTarget(getDefaultLogger(), tParms.getTargetId(), logger.getId());
	}

	/**
	 * Sets the level of a SystemOut or SystemError listener.
	 * @param logger SelverixSystemLogger
	 * @param categoryName String
	 * @param level the LevelEnum name
	 */
	public static void initSystemLogger(SelverixSystemLogger logger, String categoryName, String level)
	{
		logger.initForLevel(level);
		LogMessages.issueSystemLoggerInitialized(getDefaultLogger(), logger.getId(), categoryName);
	}

	/**
	 * Returns the paths of a log file of a profile and of its rolled over copies, sorted.
	 * @param logProfileRef the log profile writing the file
	 * @param logFile the file of a Text target
	 * @return String[]
	 */
	public static String[] getHistoricalLogFiles(String logProfileRef, String logFile)
	{
		File file = resolveLogFile(logFile).getAbsoluteFile();
		final String name = file.getName();
		File dir = file.getParentFile();
		String[] names = dir.list(new FilenameFilter()
			{
				public boolean accept(File d, String n)
				{
					return n.startsWith(name);
				}
			});
		if ( names == null ) return new String[0];
		Arrays.sort(names);
		String[] result = new String[names.length];
		for ( int i = 0; i < names.length; i++ )
		{
			result[i] = new File(dir, names[i]).getPath();
		}
		return result;
	}

	/**
	 * Deactivates every active log profile; its listeners are kept, so a later initLogging
	 * activates it again. The log4j categories routed into the profile lose its appenders.
	 */
	public static synchronized void shutdown()
	{
		Iterator it = m_logProfiles.values().iterator();
		while ( it.hasNext() )
		{
			LogProfile logProfile = (LogProfile)it.next();
			if ( logProfile.isActive() )
			{
				Iterator listeners = logProfile.getLogListeners().values().iterator();
				while ( listeners.hasNext() )
				{
					Object listener = listeners.next();
					String categoryName = (listener instanceof SelverixLog4jLogger)
							? (String)m_log4jCategories.get(((SelverixLog4jLogger)listener).getId()) : null;
					if ( categoryName == null ) continue;
					Logger category = Log4jLoggerWrapper.getLogger(categoryName);
					Enumeration appenders = ((SelverixLog4jLogger)listener).getLogger().getAllAppenders();
					while ( appenders.hasMoreElements() )
					{
						category.removeAppender((Appender)appenders.nextElement());
					}
				}
				logProfile.deactivate();
				LogMessages.issueShutDownLogProfile(getDefaultLogger(), logProfile.getName());
			}
		}
	}

	/**
	 * Returns the properties of a target by name.
	 */
	private static Properties getTargetProperties(TargetParm tParms)
	{
		Properties props = new Properties();
		int count = tParms.getTargetPropertyCount();
		for ( int i = 0; i < count; i++ )
		{
			TargetPropertyParm property = tParms.getTargetProperty(i);
			props.setProperty(property.getPropertyName(), property.getPropertyValue());
		}
		return props;
	}

	/**
	 * A relative log file lies in the log directory of the provider.
	 */
	private static File resolveLogFile(String fileName)
	{
		File file = new File(fileName);
		if ( !file.isAbsolute() ) file = new File(m_logProfileProvider.getLogDirectoryPath() + fileName);
		return file;
	}

	/**
	 * log4j knows DEBUG, INFO, ERROR and FATAL by name; WARNING, CONFIG, SUMMARY and EXCEPTION
	 * are mapped.
	 */
	private static Level toLog4jLevel(String level)
	{
		if ( LevelEnum.CONFIG.toString().equalsIgnoreCase(level) || LevelEnum.SUMMARY.toString().equalsIgnoreCase(level) )
			return Level.INFO;
		if ( LevelEnum.EXCEPTION.toString().equalsIgnoreCase(level) )
			return Level.FATAL;
		return Level.toLevel(level, Level.WARN);
	}
}
