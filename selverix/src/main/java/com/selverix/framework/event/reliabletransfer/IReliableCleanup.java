package com.selverix.framework.event.reliabletransfer;

import com.selverix.d2e.exceptions.SelverixException;

/**
 * ReliableTransfer calls this only when cleanup is enabled in a ReliableCleanupParm and every
 * attempt has failed.
 */
public interface IReliableCleanup
    extends IReliableEvent
{
  /**
   * This will be called after all retries have failed to attempt cleanup
   * @throws SelverixException
   */
  public void performCleanup()
      throws SelverixException;

}
