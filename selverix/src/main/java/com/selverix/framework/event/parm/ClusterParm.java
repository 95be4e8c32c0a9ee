package com.selverix.framework.event.parm;

/**
 * This class provides a standard implementation of the Cluster parms.
 */
public class ClusterParm extends ClusterParmHandler
{
  /**
   * The constructor...
   */
  public ClusterParm()
  {
    // Nothing to do here
  }
}
