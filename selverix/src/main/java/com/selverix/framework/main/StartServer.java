package com.selverix.framework.main;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.framework.standalone.IStandaloneServer;
import com.selverix.framework.standalone.JettyStandaloneServer;
import com.selverix.framework.system.ISystem;
import com.selverix.framework.system.SelverixSystemFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class is the driver class for the OTS system.
 */
public class StartServer {
  IStandaloneServer m_standAloneServer;

  /**
   * Simple stdout writer.
   *
   * @param s
   *          Message to write to stdout.
   */
  private static void say(String s) {
    System.out.println(s);
  }

  private ISystem m_system = null;

  /**
   * Constructor for the StartServer Class.
   *
   */
  public StartServer() {
    super();
  }

  private Timer m_timer;

  /**
   * Start the OTS server.
   *
   * @throws Exception
   */
  public void run() throws Exception {
    m_system = SelverixSystemFactory.getSystem();
    // The timer thread is a daemon, so it does not keep the JVM alive by itself; run() returns as
    // soon as the watcher is scheduled.
    m_timer = new Timer(true);
    // The standalone server starts only when the property is "Y" in any case; an absent property
    // defaults to "N".
    if (System.getProperty("selverix.standalone.properties", "N").equalsIgnoreCase("Y")) {
      m_standAloneServer = new JettyStandaloneServer();
      m_standAloneServer.setLogger(m_system.getLogger());
      m_standAloneServer.startServer();
    }

    // Schedule to run every INTERVAL seconds
    m_timer.schedule(new CommandFileWatcher(), INTERVAL * 1000L, INTERVAL * 1000L);
  }

  /**
   * Standalone execution main method. Called when OTS is invoked directly from a command line.
   *
   * @param args
   *          command line arguments from invocation
   */
  public static void main(String[] args) {

    StartServer driver = new StartServer();

    try {

      driver.run();

    } catch (Throwable t) {
      say("StartServer.main ending with an exception:");
      say("");
      say(ExceptionUtil.getFullString(t));
      say("");
      say("");
      say("");
      // m_timer is still null if getSystem() threw, because the timer is created after it.
      if (driver.m_timer != null) driver.m_timer.cancel();
    }
  }

  public class CommandFileWatcher extends TimerTask {

    File commandFile;
    /**
     * -1 until the constructor records the timestamp of its own write, so the sample text does not
     * count as a change.
     */
    long lastModifiedTime = -1;

    CommandFileWatcher() throws FileNotFoundException, IOException {
      String name = System.getProperty("ots.instance", "engine");
      FileOutputStream fos = null;
      try {
        // create the command file and write already "commented" sample commands into it.
        commandFile = new File("CommandFile_" + name + ".txt");
        fos = new FileOutputStream(commandFile);
        PrintStream ps = new PrintStream(fos);

        ps.println("### Uncomment either line below to stop the server.");
        ps.println("###");
        ps.println("");
        ps.println("#cmd=exitasap - cancel all jobs and exit asap");
        ps.println("#cmd=flush - exit after all jobs end");

        ps.close();
        ps = null;
        lastModifiedTime = commandFile.lastModified();
        fos = null;
        say("To stop OTS, edit this file: " + commandFile);
      } catch (Exception e) {
        say("Cannot create command file " + commandFile + ":");
        say(ExceptionUtil.getFullString(e));
        if (fos != null) fos.close();
      }

    }

    @Override
    public void run() {
      // Check the file CommandFile_<<ots.instance>>.txt for changes

      if (commandFile.exists() && lastModifiedTime != commandFile.lastModified()) {
        // The timestamp is taken before reading, so a read that fails is not retried until the
        // file changes again.
        lastModifiedTime = commandFile.lastModified();
        FileInputStream fis = null;
        try {
          fis = new FileInputStream(commandFile);
          Properties stopProps = new Properties();
          stopProps.load(fis);
          fis.close();
          fis = null;
          // A missing cmd gives "". startsWith lets trailing text pass, e.g. "exitasap - cancel
          // all jobs" still matches.
          String cmd = stopProps.getProperty("cmd", "").toLowerCase().trim();
          if (cmd.startsWith("exitasap")) {
            say("Performing Forceful Shutdown of Standalone OTS now.");
            m_system.shutdownSystem(true); // The true argument means shut down the server forcibly, ie
                                                           // stop working on jobs, if any, immediately.
            if (m_standAloneServer != null) m_standAloneServer.stopServer();
            m_timer.cancel();
          }else if (cmd.startsWith("flush")) {
            say("Performing Graceful Shutdown of Standalone OTS.");
            m_system.shutdownSystem(false);// The false argument means shut down the server gracefully,
                                                            // ie work on the active jobs, but
                                                            // don't start any new jobs.
            if (m_standAloneServer != null) m_standAloneServer.stopServer();
            m_timer.cancel();
          } else {
            say("Cannot determine shutdown property . Will not be performing shutdown.");
          }
        } catch (Exception e) {
          // assume the file is unavailable because it's being written.
          if (fis != null) {
            try {
              fis.close();
            } catch (IOException ignore) {
              // nothing more can be done with this stream
            }
          }
          say("Cannot process command file " + commandFile + ":");
          say(ExceptionUtil.getFullString(e));
        }
      }
    }
  }

  /**
   * Used as both delay and period: 5 gives 5000 ms.
   */
  private static final int INTERVAL = 5; // number of seconds between file checks

}
