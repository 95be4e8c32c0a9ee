package com.selverix.framework.event.reliabletransfer;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoInt;
import com.selverix.framework.event.reliabletransfer.parm.OnErrorEnum;
import com.selverix.framework.event.reliabletransfer.parm.ReliableCleanupParm;
import com.selverix.framework.event.reliabletransfer.parm.ReliableProcessParm;
import com.selverix.framework.messages.ErrorMessage;
import com.selverix.framework.messages.InfoMessage;
import com.selverix.framework.util.message.ISelverixLogger;

public class ReliableTransfer
{

  IReliableEvent m_timedEvent;
  ISelverixLogger m_logger;
  private int m_numRetries;
  private int m_timeBetweenRetries;
  private boolean m_throwException;
  private boolean m_cleanup = false;

  /**
   * Creates a transfer that runs the given event with the retry settings
   * from the given parms.
   * @param ite a class that implements IReliableEvent which will be retried.
   * @param reliableParms contains the number of retries and time between between retries
   * @param logger destination for progress and error messages
   */
  public ReliableTransfer(IReliableEvent ite,
                          ReliableProcessParm reliableParms,
                          ISelverixLogger logger)
  {
    m_timedEvent = ite;
    m_logger = logger;
    try
    {
      // If the parm cannot supply a value, the declared int default is used. If the info is not a
      // PropertyInfoInt, the field stays 0.
      m_numRetries = reliableParms.getRetries();
    }
    catch (Exception e)
    {
      PropertyInfo info = reliableParms.getParmInfoByName("retries");
      if (info instanceof PropertyInfoInt)
      {
        m_numRetries = ( (PropertyInfoInt) info).getDefault();
      }
    }
    try
    {
      m_timeBetweenRetries = reliableParms.getTimeBetweenRetries();
    }
    catch (Exception e)
    {
      PropertyInfo info = reliableParms.getParmInfoByName("timeBetweenRetries");
      if (info instanceof PropertyInfoInt)
      {
        m_timeBetweenRetries = ( (PropertyInfoInt) info).getDefault();
      }
    }
    m_throwException = reliableParms.getOnError() ==
        OnErrorEnum.THROWEXCEPTION;
    // Cleanup can only be switched on by a ReliableCleanupParm. When it is, the event passed in
    // must implement IReliableCleanup, or runTransfer fails with a ClassCastException.
    if (reliableParms instanceof ReliableCleanupParm)
    {
      m_cleanup = ( (ReliableCleanupParm) reliableParms).getPerformCleanup();
    }
  }

  /**
   * <p>This will send out a message, if there's a problem it will try to send
   * it again according to the retry settings specified in the parms for
   * this thread. If unable to send the message it will either throw
   * the exception or just log it.</p>
   */
  public void runTransfer()
      throws SelverixException
  {
    SelverixException thrown = null;
    // Starting at -1 allows one first attempt plus m_numRetries retries. For example, m_numRetries
    // = 2 gives up to 3 processFile calls, with a sleep after only the first two failures.
    int tried = -1;
    boolean success = false;
    while ( (tried < m_numRetries) && (!success))
    {
      tried++;
      try
      {
        m_timedEvent.processFile();
        success = true;
      }
      catch (SelverixException xe)
      {
        thrown = xe;
        m_logger.log(new InfoMessage("Error processing file.  Retried: " +
                                     tried +
                                     ".  Retries left: " +
                                     (m_numRetries - tried) + "."));
        m_logger.log(xe);
        // No sleep follows the last failed attempt.
        if (tried < m_numRetries)
        {
          m_logger.log(new InfoMessage("Trying again in: " +
                                       m_timeBetweenRetries + " milliseconds."));
          try
          {
            // Thread.sleep takes milliseconds, so the configured value is used as milliseconds
            // here.
            Thread.sleep(m_timeBetweenRetries);
          }
          catch (InterruptedException sleepy)
          {
            m_logger.log(new
                         ErrorMessage("Thread interrupted, exiting ReliableTransfer routine"));
            m_logger.log(sleepy);
            // An interrupt stops further retries; the interrupt flag is restored and the usual
            // cleanup and OnError handling below still apply.
            Thread.currentThread().interrupt();
            break;
          }
        }
      }
    }
    if (!success)
    {
      if (m_cleanup)
      {
        try
        {
          ( (IReliableCleanup) m_timedEvent).performCleanup();
          m_logger.log(new InfoMessage("Reliable transfer performed cleanup."));
        }
        catch (SelverixException e)
        {
          // A failed cleanup replaces the last processing error, so it becomes the cause of any
          // exception thrown below.
          thrown = e;
          m_logger.log(new ErrorMessage("Cleanup attempted but failed."));
        }
      }
    }

    // A successful cleanup still counts as a failed transfer; the outcome is either the exception
    // or only a logged error.
    if ( (m_throwException) && (!success))
    {
      m_logger.log(new ErrorMessage("Error sending message, no more retries left."));
      throw new SelverixException(thrown,
                               new ErrorMessage("Error sending message, no more retries left."));
    }
    else if (!success)
    {
      m_logger.log(new ErrorMessage("Error sending message, no more retries left."));
    }
  }
}
