/*
 * Prints log messages straight to standard output or standard error, chosen by a one-character
 * type, and keeps nothing in memory. The default threshold is WARNING. BaseMessage filtering is
 * left to the message's isEnabledFor, and plain strings print only when debug is enabled.
 */
package com.selverix.framework.logging;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.framework.logging.parm.LevelEnum;
import com.selverix.framework.util.message.AbstractSelverixLogListener;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.tamperProof.TamperProofLog;

import java.io.PrintStream;

public class SelverixSystemLogger extends AbstractSelverixLogListener {

  public static final char OUT='o';
  public static final char ERR='e';
  private char m_systemType;

  public void setSystemType(char type){
    // Any character other than 'o' or 'e' falls back to standard error, e.g. 'x' selects ERR.
    if (type==OUT || type==ERR){
      m_systemType=type;
    }
    else{
      m_systemType=ERR;
    }
  }
  public SelverixSystemLogger(char type) {
    setSystemType(type);
    initForLevel(LevelEnum.WARNING);    // set the default to WARNING
  }

  public SelverixSystemLogger(){
    this(OUT);
  }

  private void out(String s, Throwable th){
    PrintStream ps=null;
    if (m_systemType==OUT){
      ps=System.out;
    }
    else{
      ps=System.err;
    }
    if (th==null){
      ps.println(s);
    }
    else{
      // The exception's full text follows the message on a new line in the same println.
      ps.println(s + "\n" + ExceptionUtil.getFullString(th));
    }
  }

  public void log(String stringMessage) {
    if (isDebugEnabled()){
      out(stringMessage,null);
    }
  }

  public void log(BaseMessage message) {
    // log if level is enabled
    if (message.isEnabledFor(this)) {
      Throwable e = message.getRelatedException();
      String localMsg = message.getLocalizedMessage();
      out(localMsg,e);
    }
  }

  public void log(Throwable exception) {
    out("Exception occurred: ",exception);
  }

  public void log(String message, String fileAppenderName) {
    log(message);
  }

  /**
   * Nothing to release, since only the shared system streams are used.
   */
  public void shutdown() {
  }

  public void forceMessage(String key, String message) {
    out(TamperProofLog.getHashedMessage(key, message), null);
  }
}
