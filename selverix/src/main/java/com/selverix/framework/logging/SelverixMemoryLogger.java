/*
 * Keeps a bounded, in-memory list of formatted log lines that callers can read back later.
 * Incoming messages are filtered by the configured level string, formatted with a timestamp,
 * thread, level and name, and appended to a LinkedList. The oldest entry is dropped once the list
 * grows past m_size. All list access holds the instance lock, and getStringMessages hands out a
 * copy. The level must be set before any log call, since every level check calls equals on it.
 */
package com.selverix.framework.logging;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.framework.logging.parm.LevelEnum;
import com.selverix.framework.util.message.AbstractSelverixLogListener;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.DateConvert;
import com.selverix.framework.util.message.Severity;
import com.selverix.framework.util.tamperProof.TamperProofLog;

import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Level;

public class SelverixMemoryLogger extends AbstractSelverixLogListener {

  // constants
  public static final int DEFAULT_CACHE_SIZE = 64;
  /**
   * Argument 0 is the formatted timestamp, 1 the thread name in angle brackets, 2 the level text,
   * 3 the logger name and 4 the message, e.g. "<time> <main> ERROR app: disk full".
   */
  protected static final String LOG_FORMAT = "{0} <{1}> {2} {3}: {4}";

  public static final String LOG_NAME_PROPERTY_KEY = "name";
  public static final String LOG_CACHESIZE_PROPERTY_KEY = "cacheSize";
  public static final String LOG_LEVEL_PROPERTY_KEY = "level";
  public static final String LOG_DATEFORMAT_PROPERTY_KEY = "dateFormat";

  // configuration
  private String m_name;
  /**
   * Upper bound on stored lines; each add removes one head entry when the list exceeds it, so with
   * a bound of 0 every added line is removed at once.
   */
  private int m_size; // this is the max size
  private String m_dateFormat;
  /**
   * Compared against LevelEnum toString values by the is*Level checks, and also written into the
   * level column by log(String).
   */
  private String m_level;

  // keep a list of the messages to be displayed
  private LinkedList m_stringMessages = new LinkedList();

  // default constructor reads system property for size
  public SelverixMemoryLogger() {
    // A missing or unparsable system property makes Integer.getInteger return DEFAULT_CACHE_SIZE,
    // 64.
    this(Integer.getInteger("selverix.framework.util.message.MemoryLogger.size",
                            DEFAULT_CACHE_SIZE).intValue());
  }

  // constructor for an explicit size
  public SelverixMemoryLogger(int size) {
    m_size = size;
  }

  // accessor for messages
  public synchronized List getStringMessages() {
    // Shallow copy taken under the lock so callers can iterate while other threads keep logging.
    return (List) m_stringMessages.clone();
  }

  // accessors for size
  public synchronized int getSize() {
    return m_size;
  }

  /**
   * Only records the new bound; entries already beyond it stay, and each later add drops just one
   * head entry.
   */
  public synchronized void setSize(int size) {
    m_size = size;
  }

  /**
   * Trims at most (old bound - new bound) oldest entries from the given list, stopping at the new
   * size. Example: bound 64 to 60 with 62 entries gives delta 4, and the loop removes 2, leaving
   * 60. A larger bound, or a list already at or under the new size, leaves the list untouched.
   */
  public synchronized void setSize(LinkedList messages, int size) {
    if (m_size < 0) {
      throw new IllegalArgumentException("Log cache size can't be negative");
    }
    int delta = m_size - size;
    m_size = size;
    if (delta <= 0) {
      return;
    }
    if (messages.size() < size) {
      return;
    }
    while (delta-- > 0 && messages.size() > size) {
      messages.removeFirst();
    }
  }

  public synchronized void setLevel(String level) {
    m_level = level;
  }

  public String getLevel() {
    return m_level;
  }

  public synchronized void setName(String name) {
    this.m_name = name;
  }

  public String getName() {
    return m_name;
  }

  public synchronized void setDateFormat(String format) {
    this.m_dateFormat = format;
  }

  public String getDateFormat() {
    return m_dateFormat;
  }

  /**
   * Uses the configured level text as the level column and routes through debug, so the line is
   * kept only when the level is DEBUG.
   */
  public void log(String stringMessage) {
    synchronized (this) {
      String msg=getFormattedMessage(stringMessage, m_level);
      debug(msg, null);
    }
  }

  /**
   * fileAppenderName is ignored; every line goes to the one in-memory list.
   */
  public void log(String stringMessage, String fileAppenderName) {
    log(stringMessage);
  }

  public void log(BaseMessage baseMessage) {

    // The related exception's full text is built before the level check and appended after the
    // formatted line, so the stored string carries the exception detail.
    Throwable e = baseMessage.getRelatedException();
    String relatedExceptionMsg="";
    if (e != null) {
      relatedExceptionMsg= ExceptionUtil.getFullString(e);
    }
    // log if level is enabled
    if (baseMessage.isEnabledFor(this)) {
      Severity severity = baseMessage.getSeverity();
      String localMsg = baseMessage.getLocalizedMessage();

      // WARN and INFO get a trailing space below, so the level column is five characters wide like
      // DEBUG, ERROR and FATAL.
      if (severity.equals(Severity.DEBUG)) {  // Severity.DEBUG --> Level.DEBUG
        localMsg=getFormattedMessage( localMsg, Level.DEBUG.toString())+ relatedExceptionMsg;
        debug(localMsg, e);
      }
      else if (severity.equals(Severity.ERROR)) {  // Severity.ERROR --> Level.ERROR
        localMsg = getFormattedMessage(localMsg, Level.ERROR.toString()) + relatedExceptionMsg;
        error(localMsg, e);
      }
      else if (severity.equals(Severity.FATAL)) {  // Severity.FATAL --> Level.FATAL
        localMsg = getFormattedMessage(localMsg, Level.FATAL.toString()) + relatedExceptionMsg;
        fatal(localMsg, e);
      }
      else if (severity.equals(Severity.WARNING)) {  // Severity.WARNING --> Level.WARN
        localMsg = getFormattedMessage(localMsg, Level.WARN.toString() + " ") + relatedExceptionMsg;
        warn(localMsg, e);
      }
      else { // any other severity --> Level.INFO
        localMsg = getFormattedMessage(localMsg, Level.INFO.toString() + " ") + relatedExceptionMsg;
        info(localMsg, e);
      }
    }
  }

  /**
   * Stores the bare text, unformatted, when the level admits fatal; the exception is not kept,
   * because fatal does not use its Throwable argument.
   */
  public void log(Throwable exception) {
    fatal("Exception occurred:", exception);  }

  /**
   * Each of the five add methods stores the message only if its level check passes, then trims the
   * head to keep the bound.
   */
  protected void debug(Object message, Throwable t) {
    if (isDebugLevel()){
      synchronized (this) {
        m_stringMessages.add(message);
        // drop the oldest message if the size is exceeded
        if (m_stringMessages.size() > m_size) {
          m_stringMessages.removeFirst();
        }
      }
    }
  }
  protected void info(Object message, Throwable t) {
    if (isInfoLevel()){
      synchronized(this){
        m_stringMessages.add(message);
        // drop the oldest message if the size is exceeded
        if (m_stringMessages.size() > m_size) {
          m_stringMessages.removeFirst();
        }
      }
    }
  }

  protected void error(Object message, Throwable t){
    if (isErrorLevel()){
      synchronized(this){
        m_stringMessages.add(message);
        // drop the oldest message if the size is exceeded
        if (m_stringMessages.size() > m_size) {
          m_stringMessages.removeFirst();
        }
      }
    }
  }

  protected void warn(Object message, Throwable t){
    if (isWarnLevel()){
      synchronized(this){
        m_stringMessages.add(message);
        // drop the oldest message if the size is exceeded
        if (m_stringMessages.size() > m_size) {
          m_stringMessages.removeFirst();
        }
      }
    }
  }

  protected void fatal(Object message, Throwable t){
    if (isFatalLevel()){
      synchronized(this){
        m_stringMessages.add(message);
        // drop the oldest message if the size is exceeded
        if (m_stringMessages.size() > m_size) {
          m_stringMessages.removeFirst();
        }
      }
    }
  }

  /**
   * The checks form a ladder: DEBUG admits all five; INFO, CONFIG and SUMMARY admit info and
   * above; WARNING admits warn and above; ERROR and EXCEPTION admit error and fatal; FATAL admits
   * fatal only; any other string admits nothing.
   */
  protected boolean isDebugLevel(){
    return m_level.equals(LevelEnum.DEBUG.toString());
  }

  protected boolean isInfoLevel(){
    return (m_level.equals(LevelEnum.DEBUG.toString()) || m_level.equals(LevelEnum.INFO.toString()) ||
            m_level.equals(LevelEnum.CONFIG.toString()) || m_level.equals(LevelEnum.SUMMARY.toString()));
  }

  protected boolean isWarnLevel(){
    return (m_level.equals(LevelEnum.DEBUG.toString()) || m_level.equals(LevelEnum.INFO.toString()) ||
            m_level.equals(LevelEnum.CONFIG.toString()) || m_level.equals(LevelEnum.WARNING.toString()) || m_level.equals(LevelEnum.SUMMARY.toString()));
  }

  protected boolean isErrorLevel(){
    return (m_level.equals(LevelEnum.DEBUG.toString()) || m_level.equals(LevelEnum.INFO.toString()) ||
            m_level.equals(LevelEnum.CONFIG.toString()) || m_level.equals(LevelEnum.WARNING.toString()) || m_level.equals(LevelEnum.ERROR.toString())
             || m_level.equals(LevelEnum.SUMMARY.toString())|| m_level.equals(LevelEnum.EXCEPTION.toString()));
  }

  protected boolean isFatalLevel(){
    return (m_level.equals(LevelEnum.DEBUG.toString()) || m_level.equals(LevelEnum.INFO.toString()) ||
            m_level.equals(LevelEnum.CONFIG.toString()) || m_level.equals(LevelEnum.WARNING.toString()) || m_level.equals(LevelEnum.ERROR.toString())
             || m_level.equals(LevelEnum.SUMMARY.toString())|| m_level.equals(LevelEnum.EXCEPTION.toString())||  m_level.equals(LevelEnum.FATAL.toString()));
  }

  /**
   * The logger stays usable after clearing, and later adds fill the list again.
   */
  public synchronized void shutdown() {
    m_stringMessages.clear();
  }

  protected String getFormattedMessage(String message, String level){
    String ret = message;
    // The timestamp comes from the clock at formatting time, rendered with m_dateFormat through
    // DateConvert.
    ret = MessageFormat.format(LOG_FORMAT,
                        DateConvert.dateFormat(System.currentTimeMillis(), m_dateFormat),
                        Thread.currentThread().getName(),
                        level,
                        m_name,
                        message
    );
    return ret;
  }

  /**
   * Skips every level check, so the hashed line is stored whenever this is called, with the same
   * head trimming as other adds.
   */
  public void forceMessage(String key, String message) {
    synchronized (this) {
      m_stringMessages.add(TamperProofLog.getHashedMessage(key, message));
      // drop the oldest message if the size is exceeded
      if (m_stringMessages.size() > m_size) {
        m_stringMessages.removeFirst();
      }
    }
  }
}
