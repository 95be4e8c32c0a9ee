package com.selverix.framework.event.parm;

/**
 * This class provides a standard implementation of the Event parms.
 */
public class EventParm extends EventParmHandler
{
  /**
   * The constructor...
   */
  public EventParm()
  {
    // Nothing to do here
  }
}
