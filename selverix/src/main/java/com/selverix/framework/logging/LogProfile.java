package com.selverix.framework.logging;

import com.selverix.framework.GenericMessages;
import com.selverix.framework.logging.parm.CategoryParm;
import com.selverix.framework.logging.parm.LogProfileParm;
import com.selverix.framework.logging.parm.LoggerTypeEnum;
import com.selverix.framework.logging.parm.TargetParm;
import com.selverix.framework.util.message.ISelverixLogListener;
import com.selverix.framework.util.message.ISelverixLogger;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Logger;

public class LogProfile {
	
	// The name attribute of the log profile Xml element
	private String m_logProfileName = null;
	// The idRef of this log profile
	private String m_logProfileRef = null;
	// The parameters object read from the xml file
	private LogProfileParm m_parms = null;
	// Determines whether or not the log profile is active or not
	private boolean m_active = false;
	
	// The default category name
	private final String DEFAULT_CATEGORY_NAME = "Default";
	
	// HashMap containing the log categories defined in the log profile
	// key: String, categoryName
	// value: LoggingCategory
	private HashMap m_categories = new HashMap();
	
	// HashMap containing the log targets defined in the log profile
	// key: String, targetId
	// value: TargetParm
	private HashMap m_targets = new HashMap();
	
	// HashMap containing the TargetParm objects
	// key: String, targetId
	// value: TargetParm
	private HashMap m_targetParms = new HashMap();
	
	// HashMap containing the master loggers for the log profile
	// key: String, CategoryName
	// value: SoftReference to the master logger associated with it
	private HashMap m_masterLoggers = new HashMap();
	
	// The name of the default logging category
	private String m_defaultCategoryName = null;
	
	// A vector containing valid idRefs for the log profile
	private Vector m_validIdRefs = new Vector();
	
	// The system logger
	private static ISelverixLogger m_logger = null;
	
	// count of loggers of type text
	private int m_textLoggerCount = 0;
	
	// count of loggers of type memory
	private int m_memoryLoggerCount = 0;
	
	// count of loggers of type object
	private int m_objectLoggerCount = 0;
	
	// count of loggers of type sysout
	private int m_sysOutLoggerCount = 0;
	
	// count of loggers of type syserr
	private int m_sysErrLoggerCount = 0;
			
	// A HashMap that contains the loggers in this log profile
	// key: String, id of the logger
	// value: ISelverixLogListener
	private HashMap m_logListeners = new HashMap();
	
	// List that contains the name of the log files currently being written to by this profile
	private List m_fileNameList = new Vector();
	
	/**
	 * Class Constructor: sets the name of the log profile and its parameters. 
	 * @param name String
	 * @param parms LogProfileParm
	 * @param logger ISelverixLogger
	 * @param isActive boolean
	 */
	public LogProfile( String name, LogProfileParm parms, ISelverixLogger logger, boolean isActive ) {
		this.m_logProfileName = name;
		this.m_parms = parms;		
		// The system logger is static, so each new profile replaces the logger that every
		// LogProfile instance reports to.
		LogProfile.m_logger = logger;
		if ( isActive ) m_active = true;
	}
	
	/**
	 * Class Constructor: sets the name of the log profile and its parameters
	 * and automatically sets the log profile to active. 
	 * @param name String
	 * @param parms LogProfileParm
	 * @param logger is the system logger
	 */
	public LogProfile( String name, LogProfileParm parms, ISelverixLogger logger ) {
		this(name,parms,logger,true);
	}
	
	/**
	 * Returns true if the log profile is active, false otherwise
	 * @return m_active boolean
	 */
	public boolean isActive() {
		return this.m_active;
	}
	
	/**
	 * Activates the log profile.
	 * @throws Exception
	 */
	public synchronized void activate() throws Exception {
		
		if ( !isActive() ) {
			m_active = true;
			
			// With no listeners the profile is built from m_parms. Otherwise the listeners kept
			// through deactivate are reused, and only the Log4j ones get their target attached
			// again.
			if ( m_logListeners.size() == 0 ) {
				initLogging();
			}
			// re-add the appenders
			else {
				Iterator it = m_logListeners.values().iterator();
				while ( it.hasNext() ) {
					Object logger = it.next();
					if ( logger instanceof SelverixLog4jLogger ) {
						TargetParm tParms = (TargetParm)this.m_targets.get( ((SelverixLog4jLogger)logger).getTargetRef() );
						SelverixLoggingManager.addLog4jLoggerTarget((SelverixLog4jLogger)logger,tParms,null);
					}
				}
			}
		}
	}
	
	
	/**
	 * Deactivates the log profile
	 */
	public synchronized void deactivate() {
		if ( isActive() ) {
			// shutdown stops the listeners but keeps them in m_logListeners, so a later activate
			// can reuse them.
			m_active = false;
			shutdown();
		}
	}
	
	/**
	 * Returns the name of the log profile.
	 * @return m_logProfileName String
	 */
	public String getName() {
		return this.m_logProfileName;
	}
	
	/**
	 * Returns the idRef of the log profile.
	 * @return m_logProfileRef String
	 */
	public String getLogProfileRef() {
		return this.m_logProfileRef;
	}
	
	/**
	 * Sets the idRef of the log profile.
	 * @param logProfileRef String
	 */
	public void setLogProfileRef( String logProfileRef ) {
		this.m_logProfileRef = logProfileRef;
	}
	
	/**
	 * Returns the log profile parameters.
	 * @return m_parms LogProfileParm
	 */
	public LogProfileParm getParms() {
		return this.m_parms;
	}
	
	/**
	 * Sets the log profile parameters to those of the LogProfileParam
	 * object supplied.
	 * @param parms LogProfileParms
	 */
	public void setParms( LogProfileParm parms ) {
		this.m_parms = parms;
	}
	
	/**
	 * Returns the loggers associated with log profile.
	 * @return m_logListeners HashMap
	 */
	public HashMap getLogListeners() {
		return this.m_logListeners;
	}
	
	/**
	 * Returns the ids of the loggers as a comma separated list.
	 * @return targetInfoBuffer String
	 */
	public String getLogListenerInfo() {
		
		// Each id is followed by ", ", including the last one. An empty map gives an empty string.
		// The order follows the HashMap, not the configuration.
		StringBuffer targetInfoBuffer = new StringBuffer(128);
		Iterator it = this.m_logListeners.keySet().iterator();
		while ( it.hasNext() ) {
			String logListenerId = (String)it.next();
			targetInfoBuffer.append(logListenerId+", ");
		}
		return targetInfoBuffer.toString();
	}
	
	/**
	 * Returns the categories associated with log profile.
	 * @return m_categories HashMap
	 */
	public HashMap getCategories() {
		return this.m_categories;
	}
	
	/**
	 * Returns the names of the categories as a comma separated list.
	 * @return categoryInfoBuffer String
	 */
	public String getCategoryInfo() {
		
		StringBuffer categoryInfoBuffer = new StringBuffer(128);
		Iterator it = this.m_categories.keySet().iterator();
		while ( it.hasNext() ) {
			String categoryName = (String)it.next();
			categoryInfoBuffer.append(categoryName+", ");
		}
		return categoryInfoBuffer.toString();
	}
	
	/**
	 * Returns the targets associated with log profile.
	 * @return m_targets HashMap
	 */
	public HashMap getTargets() {
		return this.m_targets;
	}
	
	/**
	 * Returns the target Ids as a comma separated list.
	 * @return targetInfoBuffer String
	 */
	public String getTargetInfo() {
		
		StringBuffer targetInfoBuffer = new StringBuffer(128);
		Iterator it = this.m_targets.keySet().iterator();
		while ( it.hasNext() ) {
			String targetId = (String)it.next();
			targetInfoBuffer.append(targetId+", ");
		}
		return targetInfoBuffer.toString();
	}
	
	/**
	 * Returns the master loggers associated with log profile.
	 * @return m_masterLoggers HashMap
	 */
	public HashMap getMasterLoggers() {
		return this.m_masterLoggers;
	}
	
	/**
	 * Returns the names of the master loggers as a comma separated list.
	 * @return masterLoggerInfoBuffer String
	 */
	public String getMasterLoggerInfo() {
		
		StringBuffer masterLoggerInfoBuffer = new StringBuffer(128);
		Iterator it = this.m_masterLoggers.keySet().iterator();
		while ( it.hasNext() ) {
			String loggerName = (String)it.next();
			masterLoggerInfoBuffer.append(loggerName+", ");
		}
		return masterLoggerInfoBuffer.toString();
	}
	
	/**
	 * Returns the default category name.
	 * @return m_defaultCategoryName String
	 */
	public String getDefaultCategoryName() {
		return this.m_defaultCategoryName;
	}
	
	/**
	 * Returns a vector of valid idRefs.
	 * @return m_validIdRefs Vector
	 */
	public Vector getValidIdRefs() {
		return this.m_validIdRefs;
	}

	/**
	 * Returns the number of master loggers.
	 * @return int
	 */
	public int getMasterLoggerCount() {
		return m_masterLoggers.size();
	}
	
	/**
	 * Returns the number of categories associated with this log profile.
	 * @return int
	 */
	public int getCategoryCount() {
		return m_categories.size();
	}
	
	/**
	 * Returns the number of targets associated with this log profile.
	 * @return int
	 */
	public int getTargetCount() {
		return m_targets.size();
	}
	
	/**
	 * Returns the number of loggers associated with this log profile.
	 * @return int
	 */
	public int getLogListenerCount() {
		return this.m_logListeners.size();
	}
	
	/**
	 * Returns the number of text loggers.
	 * @return int
	 */
	public int getTextLoggerCount() {
		return m_textLoggerCount;
	}

	/**
	 * Sets the text logger count to the int supplied.
	 * @param count int
	 */
	public void setTextLoggerCount(int count) {
		m_textLoggerCount = count;
	}
	
	/**
	 * Returns the number of memory loggers.
	 * @return int
	 */
	public int getMemoryLoggerCount() {
		return m_memoryLoggerCount;
	}

	/**
	 * Sets the memory logger count to the int supplied.
	 * @param count int
	 */
	public void setMemoryLoggerCount(int count) {
		m_memoryLoggerCount = count;
	}
	
	/**
	 * Returns the number of object loggers.
	 * @return int
	 */
	public int getObjectLoggerCount() {
		return m_objectLoggerCount;
	}

	/**
	 * Sets the object logger count to the int supplied.
	 * @param count int
	 */
	public void setObjectLoggerCount(int count) {
		m_objectLoggerCount = count;
	}
	
	/**
	 * Returns the number of loggers of type sysout.
	 * @return int
	 */
	public int getSysOutLoggerCount() {
		return m_sysOutLoggerCount;
	}

	/**
	 * Sets the sysout logger count to the int supplied.
	 * @param count int
	 */
	public void setSysOutLoggerCount(int count) {
		m_sysOutLoggerCount = count;
	}
	
	/**
	 * Returns the number of syserr loggers.
	 * @return int
	 */
	public int getSysErrLoggerCount() {
		return m_sysErrLoggerCount;
	}

	/**
	 * Sets the syserr logger count to the int supplied.
	 * @param count int
	 */
	public void setSysErrLoggerCount(int count) {
		m_sysErrLoggerCount = count;
	}
	
	/**
	 * Initializes logging with the parameters supplied.
	 * @param parms
	 * @throws Exception
	 */
	public void initLogging( LogProfileParm parms ) throws Exception {
		this.m_parms = parms;
		initLogging();
	}
	
	/**
	 * Initializes logging.
	 * @throws Exception
	 */
	public void initLogging() throws Exception {
		
		// init targets associated with log profile
		int tCount = this.m_parms.getTargets().getTargetCount();
		for ( int i = 0; i < tCount; i++ ) {
			TargetParm tParms = this.m_parms.getTargets().getTarget(i);
			initTarget(tParms);
		}
		
		// init default category for log profile
		initDefault();
		
		// init categories associated with log profile
		int cCount = this.m_parms.getCategories().getCategoryCount();
		for ( int i = 0; i < cCount; i++ ) {
			CategoryParm cParms = this.m_parms.getCategories().getCategory(i);
			initCategory(cParms);		
		}
		
		// remove redundant targets
		removeRedundantTargets();
		
		// set log file names
		setLogFileNameList();
		
	}
	
	/**
	 * Initializes the target. A HashMap is created containing the targets supplied in a given log profile.
	 * @param tParms TargetParm
	 * @throws Exception
	 */
	public void initTarget( TargetParm tParms ) throws Exception {
			
		
		String id = tParms.getTargetId();
		// For a duplicate target id, the first definition wins.
		if ( !this.m_targets.containsKey(id) ) {
			m_targets.put(id, tParms);
		}
	}
	
	
	/**
	 * Initializes the default parameters for the log profile.
	 * @throws Exception 
	 */
	public void initDefault() throws Exception {
		CategoryParm dParms = this.m_parms.getDefault();	
		// A null or empty name becomes "Default". The change is written into the parameter object
		// itself.
		if ( dParms.getName() == null || dParms.getName().length() == 0 ) dParms.setName(DEFAULT_CATEGORY_NAME);
		initCategory(dParms);
		m_defaultCategoryName = dParms.getName();
	}
	
	/**
	 * Initializes log profile categories
	 * @param cParms CategoryParm
	 * @throws Exception
	 */
	public void initCategory( CategoryParm cParms ) throws Exception {
		
		ISelverixLogListener logListener = null;
		
		String name = cParms.getName();
		boolean inherit = cParms.getInherit();
		List targetIdRefs = new ArrayList();
				
		int ltCount = cParms.getLogTargetCount();
		for ( int j = 0; j < ltCount; j++ ) {
			
			String idRef = cParms.getLogTarget(j).getIdRef();
			String level = cParms.getLogTarget(j).getLevel().toString();
			
			// Listener ids combine the category name with a global counter, e.g. "selverix_17". One
			// target used by two categories therefore gets two separate listeners.
			String logListenerId = name+'_'+SelverixLoggingManager.globalCounter();
			
			// If the target does not exist in the log profile's hashmap
			// fail immediately
			if ( !this.m_targets.containsKey(idRef) ) {
				GenericMessages.issueError(m_logger, "Failed to initialize system logging: invalid target ID <"+idRef+ "> not defined in log profile. Default target(s) will be used");
				return;				
			}
			
			// This list holds listener ids, not target ids. LoggingCategory resolves them through
			// m_logListeners.
			targetIdRefs.add(logListenerId);
			
			if ( m_logListeners.get(logListenerId) == null ) {
							
				// Configure the log target
				TargetParm tParms = (TargetParm)this.m_targets.get(idRef);
				if ( tParms.getLoggerType() == LoggerTypeEnum.TEXT ) {
					
					logListener = new SelverixLog4jLogger( Logger.getLogger(logListenerId) );
					logListener.setId(logListenerId);
					logListener.setType(LoggerTypeEnum.TEXT.getId());
					((SelverixLog4jLogger)logListener).setTargetRef(idRef);
					
					SelverixLoggingManager.initLog4jLogger( (SelverixLog4jLogger)logListener, name, level );
					SelverixLoggingManager.addLog4jLoggerTarget( (SelverixLog4jLogger)logListener, tParms, null );
				}
				else if ( tParms.getLoggerType() == LoggerTypeEnum.MEMORY ) {
					
					logListener = new SelverixMemoryLogger();
					logListener.setId(logListenerId);
					logListener.setType(LoggerTypeEnum.MEMORY.getId());
					
					SelverixLoggingManager.initMemoryLogger( (SelverixMemoryLogger)logListener, name, level );
					SelverixLoggingManager.addMemoryLoggerTarget( (SelverixMemoryLogger)logListener, tParms );
				}
				else if ( tParms.getLoggerType() == LoggerTypeEnum.SYSTEMOUT ) {
							
					// 'o' selects standard output and 'e' standard error. The type is passed to
					// the constructor and set again on the next lines.
					logListener = new SelverixSystemLogger('o');
					logListener.setId(logListenerId);
					logListener.setType(LoggerTypeEnum.SYSTEMOUT.getId());
					((SelverixSystemLogger)logListener).setSystemType('o');
					
					SelverixLoggingManager.initSystemLogger( (SelverixSystemLogger)logListener, name, level );
				}
				else if ( tParms.getLoggerType() == LoggerTypeEnum.SYSTEMERROR ) {
					
					logListener = new SelverixSystemLogger('e');
					logListener.setId(logListenerId);
					logListener.setType(LoggerTypeEnum.SYSTEMERROR.getId());
					((SelverixSystemLogger)logListener).setSystemType('e');
					
					SelverixLoggingManager.initSystemLogger( (SelverixSystemLogger)logListener, name, level );
				}
				else if ( tParms.getLoggerType() == LoggerTypeEnum.OBJECT ) { 
				}
				
				// m_validIdRefs records every target id that at least one category uses.
				// removeRedundantTargets prunes against it.
				if ( !m_validIdRefs.contains(idRef) ) m_validIdRefs.addElement(idRef);
				
				addLogListener(logListener);
			}
		}
		
		addCategory(name, inherit, targetIdRefs );
		
	}
	
	
	/**
	 * Returns an SelverixMasterLogger object for the corresponding array
	 * of category names. 
	 *
	 * @param categoryNames The names of the categories to be associated with the master logger e.g. selverix, Default
	 */
	public SelverixMasterLogger getMasterLogger( String[] categoryNames ) {
		
		SelverixMasterLogger masterLogger = new SelverixMasterLogger();
		
		String categoryName = categoryNames[categoryNames.length - 1];
		
		for ( int m = categoryNames.length - 1; m >= 0; m-- ) {
			
			// if the category exists, add its loggers; stop unless the category inherits
			if ( m_categories.containsKey(categoryNames[m]) ) {
								
				LoggingCategory category = (LoggingCategory)m_categories.get(categoryNames[m]);
				List loggers = category.getLoggers();
				
				Iterator it = loggers.iterator();
				while ( it.hasNext() ) {
					ISelverixLogListener logListener = (ISelverixLogListener)this.m_logListeners.get((String)it.next());
					if ( logListener != null && !masterLogger.getListeners().contains(logListener) ) {
						masterLogger.addLogListener( logListener );
					} 
				}
				
				if ( !category.getInherit() ) return masterLogger;	

			}
		}
		
		return masterLogger;
		
	}
	
	/**
	 * Associates the MasterLogger passed in with the category name supplied.
	 * @param categoryName the category name
	 * @param masterLogger the master logger to be saved
	 */
	public synchronized void addMasterLogger( String categoryName, SelverixMasterLogger masterLogger ) {
		
			synchronized (m_masterLoggers) {
				// A SoftReference lets the garbage collector reclaim the master logger under
				// memory pressure. Every reader must handle get() returning null. A second call
				// for the same category replaces the earlier entry.
				m_masterLoggers.put( categoryName, new SoftReference(masterLogger) );
			}
	}
	
	
	
	/**
	 * Remove redundant targets in the parameter tree that are not associated with a given category.
	 * @throws Exception 
	 */
	public void removeRedundantTargets() throws Exception {

		// Pruning runs only when some target is unused. It deletes those targets from the
		// parameter tree itself and then rebuilds m_targets from what remains.
		synchronized (m_targets) {
			if ( m_targets.size() > m_validIdRefs.size() ) {
				
				Iterator it = m_targets.keySet().iterator();
				while ( it.hasNext() ) {
					
					boolean deleted = false;
					Object idRef = it.next();
					if( !m_validIdRefs.contains(idRef) && !deleted ) {
						int tCount = m_parms.getTargets().getTargetCount();
						for ( int i = 0; i < tCount; i++ ) {
							TargetParm tParms = m_parms.getTargets().getTarget(i);
							if ( tParms.getTargetId().equals(idRef) ) {
								m_parms.getTargets().removeTarget(i);
								deleted = true;
								break;
							}
						}
					}
				}
			}
		}
		
		// m_targets is rebuilt even when nothing was pruned, so afterwards it always mirrors the
		// parameter tree.
		m_targets.clear();
		int tCount = m_parms.getTargets().getTargetCount();
		for ( int i = 0; i < tCount; i++ ) {
			TargetParm tParms = m_parms.getTargets().getTarget(i);
			initTarget(tParms);
		}

		
	}
	
	
	/**
	 * Re-initializes the log profile with the parameters supplied and re-associates
	 * the existing master loggers with the new loggers.
	 * @param parms LogProfileParm
	 * @throws Exception if a master logger of an updated category was garbage collected
	 */
	public void updateLogging( LogProfileParm parms ) throws Exception {
		
		// Master loggers outlive this rebuild because m_masterLoggers is never cleared. Their
		// listeners from the old profile are detached, and the listeners of each category in the
		// new parameters are attached. A master logger whose category is missing from the new
		// parameters keeps only listeners that were not in the old profile. If an updated
		// category's master logger was collected, the exception is thrown after the new profile is
		// already in place.
		int cCount = parms.getCategories().getCategoryCount();
		
		synchronized ( this ) {
			
			// save log profile logListeners as they will be needed in restoring the master loggers
			HashMap oldLogListeners = new HashMap(m_logListeners);
			
			// shutdown the old logging engine
			shutdown();
			
			// clear sync hashmaps
			m_categories.clear();
			m_targets.clear();
			m_validIdRefs.clear();
			m_logListeners.clear();
			
			// reset log profile counts
			resetLoggerCounts();
			
			// re-initialize the logProfile
			initLogging(parms);
			
			// re-associate the old master loggers with the logger appenders defined in the new log profile
			Iterator it = m_masterLoggers.values().iterator();
			while ( it.hasNext() ) {
				
				SoftReference sr = (SoftReference)it.next();
				SelverixMasterLogger msLogger = null;
				
				if ( sr == null ||(msLogger = (SelverixMasterLogger)sr.get()) == null ) continue;
				else {				
					// Remove old targets
					Vector logListeners = msLogger.getListeners();
				
					Enumeration e = logListeners.elements();
					while ( e.hasMoreElements() ) {
						ISelverixLogListener logListener = (ISelverixLogListener)e.nextElement();
						if ( oldLogListeners.containsKey(logListener.getId()) ) 
							msLogger.removeLogListener(logListener);
					}
				
				}
			}
			
			for ( int i = 0; i < cCount; i++ ) {
			
				CategoryParm cParms = parms.getCategories().getCategory(i);
				String categoryName = cParms.getName();
				//add target as master logger will be retrieving updated category info
				if ( m_masterLoggers.containsKey(categoryName) ) {
					
					SelverixMasterLogger msLogger = null;
					SoftReference sr = (SoftReference)m_masterLoggers.get(categoryName);
					if ( sr == null || (msLogger = (SelverixMasterLogger)sr.get()) == null )
						throw new Exception("Failed to retrieve master logger: Master logger: "+categoryName+" was garbage collected to release memory");
					
						LoggingCategory category = (LoggingCategory)m_categories.get(categoryName);
						if ( category == null ) continue;
						List categoryLoggers = category.getLoggers();
					
						Iterator loggerIt = categoryLoggers.iterator();
						while ( loggerIt.hasNext() ) {
							ISelverixLogListener listener = (ISelverixLogListener)m_logListeners.get((String)loggerIt.next());
							if ( listener != null && !msLogger.getListeners().contains(listener) ) {
								msLogger.addLogListener( listener );
							}
						}												
				}						
			}
			
			oldLogListeners.clear();
			
		}
		
	}
	
	
	/**
	 * Sets the counts of each logger type to 0.
	 */
	private void resetLoggerCounts() {
		setTextLoggerCount(0);
		setObjectLoggerCount(0);
		setMemoryLoggerCount(0);
		setSysOutLoggerCount(0);
		setSysErrLoggerCount(0);
	}
	
	/**
	 * Refresh the loggers to retrieve new log targets for categories.
	 */
	public synchronized void refresh() {
		
		// Counts are added for listeners that sit on master loggers but not in this profile.
		// The counters are first rebuilt from this profile's listeners. Type values outside 1
		// to 5 are not counted.
		HashMap ownLogListeners = new HashMap(m_logListeners);
		m_logListeners.clear();
		resetLoggerCounts();
		Iterator own = ownLogListeners.values().iterator();
		while ( own.hasNext() ) addLogListener( (ISelverixLogListener)own.next() );
		
		Iterator it = this.m_masterLoggers.keySet().iterator();
		SelverixMasterLogger mLogger = null;

		while ( it.hasNext() ) {
			
			mLogger = null;
			String key = (String)it.next();
			SoftReference sr = (SoftReference)m_masterLoggers.get(key);
			
			if ( sr == null || (mLogger = (SelverixMasterLogger)sr.get()) == null ) {
				m_logger.log("Failed to retrieve master logger: Master logger: "+key+" was garbage collected to release memory");	
			}
			
			if ( mLogger != null ) {
				Vector logListeners = mLogger.getListeners();
			
				Enumeration e = logListeners.elements();
				while ( e.hasMoreElements() ) {

					ISelverixLogListener logListener = (ISelverixLogListener) e.nextElement();
					if ( !m_logListeners.containsKey(logListener.getId()) ) { 

						// logger type ids: 1 text, 2 memory, 3 object, 4 sysout, 5 syserr
						switch ( logListener.getType() ) {
							case 1 :
								m_textLoggerCount++;
								break;
							case 2 :
								m_memoryLoggerCount++;
								break;
							case 3 :
								m_objectLoggerCount++;
								break;
							case 4 :
								m_sysOutLoggerCount++;
								break;
							case 5 :
								m_sysErrLoggerCount++;
								break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Adds the loggers supplied to the category named.
	 * @param categoryName String
	 * @param inherit boolean
	 * @param logListeners List of logger ids
	 */
	public void addCategory( String categoryName, boolean inherit, List logListeners) throws Exception {
		
		synchronized (this) {
			
			// check to see whether the category name has a corresponding logging category defined
			if ( this.m_categories.containsKey(categoryName) ) {
				if ( SelverixLoggingManager.isOverwrite() ) {
					// get the existing category and add the new logger
					LoggingCategory category = (LoggingCategory)this.m_categories.get(categoryName);
					category.getLoggers().addAll(logListeners);
				} 
			}
			// if there is no corresponding category create one	
			else {
				// create a new LoggingCategory and add the logger supplied
				m_categories.put( categoryName, new LoggingCategory(inherit,logListeners) );
			}
		}
	}
		
	/**
	 * Add a logger to the logging profile
	 * @param logListener ISelverixLogListener
	 */
	public void addLogListener( ISelverixLogListener logListener ) {
				
			synchronized (this) {
				
				// check to see whether the logger with the id supplied already exist in the hashmap
				if ( !m_logListeners.containsKey(logListener.getId()) ) {
					m_logListeners.put( logListener.getId(), logListener );
					switch ( logListener.getType() ) {
						case 1 :
							m_textLoggerCount++;
							break;
						case 2 :
							m_memoryLoggerCount++;
							break;
						case 3 :
							m_objectLoggerCount++;
							break;
						case 4 :
							m_sysOutLoggerCount++;
							break;
						case 5 :
							m_sysErrLoggerCount++;
							break;
					}
				}

			}
	}
	
	/**
	 * Removes the logger from the hashMap
	 * If a logger cannot be found it is ignored
	 * @param logListener ISelverixLogListener
	 */
	public void removeLogListener( ISelverixLogListener logListener ) {
		
		synchronized (this) {
			
				// if the logger is not in the log profile ignore it
				if ( m_logListeners.containsKey(logListener.getId()) ) {
					m_logListeners.remove(logListener.getId());
					switch ( logListener.getType() ) {
						case 1 :
							m_textLoggerCount--;
							break;
						case 2 :
							m_memoryLoggerCount--;
							break;
						case 3 :
							m_objectLoggerCount--;
							break;
						case 4 :
							m_sysOutLoggerCount--;
							break;
						case 5 :
							m_sysErrLoggerCount--;
							break;
					}
				}
		}
	}
	
	/**
	 * Returns the names of the files being written to by the logging profile.
	 * @return m_fileNameList List
	 */
	public List getLogFiles() {
		return m_fileNameList;
	}
	
	/**
	 * Sets the names of the log files being written to by the logging profile.
	 */
	private void setLogFileNameList() {
		m_fileNameList.clear();
		synchronized (m_categories) {
			// Every appender of a Log4j listener is cast to FileAppender, so any other appender
			// type throws ClassCastException. The list records appender names.
			Iterator it = m_logListeners.values().iterator();
			while ( it.hasNext() ) {
				ISelverixLogListener logListener = (ISelverixLogListener)it.next();
				if ( logListener instanceof SelverixLog4jLogger ) {
					Enumeration e = ((SelverixLog4jLogger)logListener).getLogger().getAllAppenders();
					while ( e.hasMoreElements() ) {
						String fileName = ((FileAppender)e.nextElement()).getName();
						m_fileNameList.add(fileName);
					}
				}
			}
		}
	}
	
	
	/**
	 * Returns true if the category is defined in the log and the logging profile is active,
	 * false otherwise.
	 * @param categoryName String
	 * @return boolean
	 */
	public boolean containsCategory( String categoryName ) {
		
		synchronized ( this ) {
			// An inactive profile reports no categories, even ones that are defined.
			if ( isActive() ) {
				return this.m_categories.containsKey(categoryName);			
			}
		}
		return false;
	}
	
	/**
	 * Removes the log appenders associated with the category supplied.
	 * @param categoryName String
	 * @throws Exception 
	 */
	public void removeCategoryTargets( String categoryName ) throws Exception {
		
		synchronized ( this ) {
			
			// The exception is thrown both when the profile is inactive and when the category is
			// unknown.
			if ( isActive() && m_categories.containsKey(categoryName) ) {
				
				LoggingCategory category = (LoggingCategory)m_categories.get(categoryName);
				List logListeners = category.getLoggers();
				Iterator it = logListeners.iterator();
				ISelverixLogger logger = null;
				while ( it.hasNext() ) {
					logger = (ISelverixLogger)m_logListeners.get((String)it.next());
					
					if ( logger instanceof SelverixLog4jLogger ) {
						Logger curLogger = ((SelverixLog4jLogger)logger).getLogger();
						curLogger.removeAllAppenders();
					}
				
				}
			}
						
			else throw new RuntimeException("Failed to remove appenders from "+categoryName+": log profile not active");
		}
		
	}
	
	/**
	 * Inner class LoggingCategory.
	 */
	static public class LoggingCategory {
		
		/**
		 * Holds listener ids, not target ids. If inherit is true, getMasterLogger continues on to
		 * earlier category names.
		 */
		boolean inherit = false;
		List logListenersIdRefs = null;
		
		// Class constructor
		LoggingCategory( boolean inherit, List idRefs ) {
			this.inherit = inherit;
			this.logListenersIdRefs = idRefs;
		}
		
		public List getLoggers() {
			return logListenersIdRefs;
		}
		
		public boolean getInherit() {
			return this.inherit;
		}
	}
	
	/**
	 * Method shutdown.
	 * Goes through the LoggerList and makes a call to shutdown the 
	 * logging engine.
	 */
	public void shutdown() {

		// The map is not cleared here. Callers that need a fresh profile, like updateLogging,
		// clear it themselves.
		Iterator it = m_logListeners.values().iterator();
		while ( it.hasNext() ) {
			ISelverixLogListener logger = (ISelverixLogListener)it.next();
			logger.shutdown();
		}
	}


}
