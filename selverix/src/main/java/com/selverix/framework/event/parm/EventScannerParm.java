package com.selverix.framework.event.parm;

import com.selverix.d2e.parm.ParmException;

/**
 * This class provides a standard implementation of the EventScanner parms.
 */
public class EventScannerParm extends EventScannerParmHandler
{
  /** 
   * Sets the job execution timeout, which is applied as the event shutdown timeout.
   * @param value The timeout value.
   * @throws ParmException Indicates failure of setting the parm.
   */      
  public void setJobExecutionTimeout(int value)
    throws ParmException
  {
    // There is no separate job execution timeout here. The value is stored as the event shutdown
    // timeout.
    setEventShutdownTimeout(value); 
  } 

}
