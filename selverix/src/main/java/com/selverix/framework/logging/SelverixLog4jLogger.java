/*
 * Adapts one log4j Logger to the framework's log listener contract, turning framework messages,
 * plain strings and throwables into log4j calls at matching levels. Each level method has two
 * paths: a normal call on the wrapped logger, or, when isAppenderLoop reports true, a hand-built
 * event sent only to the appender whose name equals the given name, where a null name drops the
 * message. A static table maps rollover schedule names to date patterns and is filled by every
 * constructor call. Static helpers expose log4j's per-thread MDC context, and forceMessage writes
 * at a custom HASH level. shutdown closes and detaches all appenders of the wrapped logger.
 */
package com.selverix.framework.logging;

import com.selverix.framework.util.message.AbstractSelverixLogListener;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.Severity;
import com.selverix.framework.util.tamperProof.TamperProofLog;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Appender;
import org.apache.log4j.Category;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.MDC;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.Priority;
import org.apache.log4j.spi.LoggingEvent;

public class SelverixLog4jLogger extends AbstractSelverixLogListener
{
  public final static String DEFAULT_LOG_PATTERN = "%d{yyyy-MM-dd'T'HH:mm:ss,SSS} <%t> %-5p [%c] : <%j> %m%n";
  public final static String DEFAULT_LOG_MAXBACKUPFILEINDEX = "3";
  /**
   * Static and not final, so one layout instance is shared by every user of this default.
   */
  public static PatternLayout DEFAULT_LOG_LAYOUT = new CustomPatternLayout(DEFAULT_LOG_PATTERN);
  public static String DEFAULT_ROLLING_SCHEDULE = "daily";
  public final static String LOG_FILE_PROPERTY_KEY = "file";
  public final static String LOG_MAXFILESIZE_PROPERTY_KEY = "maxFileSize";
  public final static String LOG_PATTERN_PROPERTY_KEY = "pattern";
  public final static String LOG_ADDITIVITY_PROPERTY_KEY = "additivity";
  public final static String LOG_MAXBACKUPFILEINDEX_PROPERTY_KEY = "maxBackupFileIndex";
  public final static String LOG_SCHEDULE_PROPERTY_KEY = "rollingSchedule";
  /**
   * Passed as the caller class name in hand-built events so log4j can work out location
   * information for the pattern.
   */
  private static final String FQCN = Category.class.getName();
   
  private Logger m_logger;
  private String m_targetRef;
  
  public final static String JOBTICKET_KEY = "jobticket";
	public final static String FROM_KEY = "from";
  
  /**
   * Non-static inner class, so instances need an enclosing logger; this is why the schedule table
   * is filled in the constructor instead of a static block.
   */
  public class RollerScheduleDatePattern
  {
    String description;
    String datePattern;

    RollerScheduleDatePattern(String datePattern, String description)
    {
      this.datePattern = datePattern;
      this.description = description;
    }

    public String getDatePattern()
    {
      return this.datePattern;
    }

    public String getDescription()
    {
      return this.description;
    }
  }

  /**
   * Shared by all instances; each constructor call puts the same six keys again, replacing the
   * earlier entries.
   */
  public static Map ROLLING_SCHEDULE = new HashMap();
  
  public SelverixLog4jLogger(Logger logger)
  {
    ROLLING_SCHEDULE.put("monthly", new RollerScheduleDatePattern("'.'yyyy-MM", "Rollover at the beginning of each month"));
    ROLLING_SCHEDULE.put("weekly", new RollerScheduleDatePattern("'.'yyyy-ww", "Rollover at the first day of each week. The first day of the week depends on the locale"));
    ROLLING_SCHEDULE.put("daily", new RollerScheduleDatePattern("'.'yyyy-MM-dd", "Rollover at midnight each day"));
    ROLLING_SCHEDULE.put("half-daily", new RollerScheduleDatePattern("'.'yyyy-MM-dd-a", "Rollover at midnight and midday of each day"));
    ROLLING_SCHEDULE.put("hourly", new RollerScheduleDatePattern("'.'yyyy-MM-dd-HH", "Rollover at the top of every hour"));
    ROLLING_SCHEDULE.put("minutely", new RollerScheduleDatePattern("'.'yyyy-MM-dd-HH-mm", "Rollover at the beginning of every minute"));
    m_logger = logger;
  }
  
  public String getTargetRef()
  {
    return m_targetRef;
  }

  public void setTargetRef(String ref)
  {
    m_targetRef = ref;
  }
  
  public Logger getLogger()
  {
    return m_logger;
  }
  
  /**
   * A key missing from the table makes get return null, so the call throws NullPointerException;
   * for example "daily" gives "'.'yyyy-MM-dd", a literal dot followed by year, month and day.
   */
  public static String resolveRollerScheduleDatePattern(String datePatternKey)
  {
    return ((RollerScheduleDatePattern) ROLLING_SCHEDULE.get(datePatternKey)).getDatePattern();
  }
  
  /**
   * Builds the event directly and hands it to the appenders, so the wrapped logger's own level
   * check is skipped.
   */
  private void forcedLog(String fqcn, Priority level, Object message, Throwable t,String fileAppenderName){
	    callAppenders(new LoggingEvent(fqcn, m_logger, level, message, t),fileAppenderName);
	  }
	  
	  private void callAppenders(LoggingEvent event,String fileAppenderName){
		int writes = 0;
		// Appending is serialized per instance, so two threads cannot write the same event stream
		// into the appenders at once.
		synchronized (this){
			writes += appendLoopOnAppenders(event,fileAppenderName);
		}
		// Only fires when the logger has no appenders at all, because the count covers every
		// appender, not only matches.
		if (writes == 0)
			SelverixLoggingManager.getDefaultLogger().log("No appender found");
	  }
	  
	  private int appendLoopOnAppenders(LoggingEvent event,String fileAppenderName){
	   int size = 0;
	   // size counts each appender visited: with three appenders and none named fileAppenderName,
	   // the method returns 3 and nothing is written.
	   for(Enumeration e = m_logger.getAllAppenders();e.hasMoreElements(); size++){
	     Appender appender = (Appender)e.nextElement();
	     // Appenders without a name are skipped, and every appender with a matching name receives
	     // the event.
	     if (appender.getName()!=null && appender.getName().equals(fileAppenderName))
	    	 appender.doAppend(event);
	   }
	   return size;
	  }

  private boolean isAttached(Appender appender){
       return m_logger.isAttached(appender);
     }

  private void removeAllAppenders(){
       m_logger.removeAllAppenders();
     }

  private void removeAppender(Appender appender){
       m_logger.removeAppender(appender);
     }
  
	private void removeAppender(String name) {
		m_logger.removeAppender(name);
	}
  
  public void info(Object message,String fileAppenderName) {
    // With isAppenderLoop true and a null appender name, neither branch runs and the message is
    // lost; the other level methods below follow the same rule.
    if (!isAppenderLoop()) m_logger.info(message);
    else if (fileAppenderName != null)forcedLog(FQCN, Level.INFO, message, null,fileAppenderName);
  }

  public void info(Object message, Throwable t,String fileAppenderName) {
    if (!isAppenderLoop()) m_logger.info(message, t);
    else if (fileAppenderName !=null)forcedLog(FQCN, Level.INFO, message, t,fileAppenderName);
  }

  public void debug(Object message,String fileAppenderName) {
    if (!isAppenderLoop()) m_logger.debug(message);
    else if (fileAppenderName != null)forcedLog(FQCN, Level.DEBUG, message, null,fileAppenderName);
  }

  public void debug(Object message, Throwable t,String fileAppenderName) {
    if (!isAppenderLoop()) m_logger.debug(message, t);
    else if (fileAppenderName != null)forcedLog(FQCN, Level.DEBUG, message, t,fileAppenderName);
  }

  public void error(Object message,String fileAppenderName) {
    if (!isAppenderLoop()) m_logger.error(message);
    else if (fileAppenderName != null)forcedLog(FQCN, Level.ERROR, message, null,fileAppenderName);
  }

  public void error(Object message, Throwable t,String fileAppenderName) {
    if (!isAppenderLoop()) m_logger.error(message, t);
    else if (fileAppenderName != null) forcedLog(FQCN, Level.ERROR, message, t,fileAppenderName);
  }

  public void fatal(Object message,String fileAppenderName) {
    if (!isAppenderLoop()) m_logger.fatal(message);
    else if (fileAppenderName != null) forcedLog(FQCN, Level.FATAL, message, null,fileAppenderName);
  }

  public void fatal(Object message, Throwable t,String fileAppenderName) {
    if (!isAppenderLoop()) m_logger.fatal(message, t);
    else if (fileAppenderName != null) forcedLog(FQCN, Level.FATAL, message, t,fileAppenderName);
  }

  public void warn(Object message,String fileAppenderName) {
    if (!isAppenderLoop()) m_logger.warn(message);
    else if (fileAppenderName != null) forcedLog(FQCN, Level.WARN, message, null, fileAppenderName);    
  }

  public void warn(Object message, Throwable t, String fileAppenderName) {
    if (!isAppenderLoop()) m_logger.warn(message, t);
    else if (fileAppenderName != null) forcedLog(FQCN, Level.WARN, message, t, fileAppenderName);
  }

  public void log(String stringMessage)
  {
    // debug checks isDebugEnabled as well, so it is tested twice; the null appender name means
    // nothing is written when isAppenderLoop is true.
    if (isDebugEnabled())
    {
      log(stringMessage, null);
    }
  }
  
  public void log(String stringMessage, String fileAppenderName) {
    if (isDebugEnabled()) {
      debug(stringMessage,fileAppenderName);
    }
  }

  public void log(BaseMessage baseMessage)
  {
	log(baseMessage,null);  
  }
  
  public void log(BaseMessage baseMessage, String fileAppenderName)
  {
    // The exception and localized text are read before the enabled check, so both getters run even
    // when the message is filtered out.
    Throwable e = baseMessage.getRelatedException();
    String localMsg = baseMessage.getLocalizedMessage();

    if (baseMessage.isEnabledFor(this))
    {
      Severity severity = baseMessage.getSeverity();
      // Severity maps to the same-named log4j level, WARNING maps to warn, and any other value
      // falls through to info.
      if (severity.equals(Severity.DEBUG))
        debug(localMsg, e, fileAppenderName);
      else if (severity.equals(Severity.ERROR))
        error(baseMessage.getLocalizedMessage(), e, fileAppenderName);
      else if (severity.equals(Severity.FATAL))
        fatal(localMsg, e, fileAppenderName);
      else if (severity.equals(Severity.WARNING))
        warn(localMsg, e, fileAppenderName);
      // we call info as default method
      // in case all Severity (temporary) values are not covered
      else
        info(localMsg, e, fileAppenderName);
    }
  }

  /**
	 * Specific logging method for system & Java exception
	 */
  public void log(Throwable exception)
  {
	log(exception,null);
  }
  
  public void log(Throwable exception, String fileAppenderName)
  {
	// Every throwable is logged at FATAL with a fixed prefix, whatever its type.
	fatal("Exception occurred: ", exception, fileAppenderName);
  }

  public void shutdown()
  {
    // Appenders are closed first so their output is flushed and released before removeAllAppenders
    // detaches them.
    for (Enumeration appendersEnum = m_logger.getAllAppenders(); appendersEnum.hasMoreElements();)
    {
      Appender appender = (Appender) appendersEnum.nextElement();
      appender.close();
    }

    m_logger.removeAllAppenders();
  }

    /**
     * MDC values are per thread in log4j, so context set here is only seen by events logged on the
     * same thread.
     */
    public static Map getLogContext()
    {
        return MDC.getContext();
    }

    public static void setLogContext(String key, Object value)
    {
        MDC.put(key, value);
    }

    public static void removeLogContext(String key)
    {
        MDC.remove(key);
    }

    public static Object getLogContext(String key)
    {
        return MDC.get(key);
    }

    @Override
    public void forceMessage(String key, String message)
    {
        // The "xVISION-HASHED" key writes the message unchanged; every other key writes the result
        // of TamperProofLog.getHashedMessage(key, message).
        if(key.equals("xVISION-HASHED")) {
            // HASH is above FATAL's 50000, so these lines pass any logger threshold that lets
            // FATAL through.
            m_logger.log(HashLevel.HASH, message);
        } else {
            m_logger.log(HashLevel.HASH, TamperProofLog.getHashedMessage(key, message));
        }
    }

    public static class HashLevel extends Level
    {

        /**
         * Numeric value 51000 places the level just above FATAL, and its syslog equivalent is 0.
         */
        public static final HashLevel HASH = new HashLevel(51000, "HASH", 0);
        /**
         * Instantiate a level using the passed arguments
         *
         * @param level       level value
         * @param levelStr    level name
         * @param syslogEquiv syslog level
         */
        public HashLevel(int level, String levelStr, int syslogEquiv)
        {
            super(level, levelStr, syslogEquiv);
        }

        /**
         * Convert the given string to a level; always returns
         * the HASH level.
         *
         * @param sArg
         * @param defaultValue
         * @return the HASH level
         */
        public static HashLevel toLevel(String sArg, Level defaultValue)
        {
            // log4j's option parsing calls a static toLevel(String, Level) on a custom level class
            // named in configuration, so any text there resolves to HASH.
            return HASH;
        }

        /**
         * Convert an integer passed as argument to a level; always
         * returns the HASH level.
         */
        public static HashLevel toLevel(int val, Level defaultValue)
        {
            return HASH;
        }
    }
}
