package com.selverix.framework.event.reliabletransfer;

import com.selverix.d2e.exceptions.SelverixException;

/**
 * Unit of work that ReliableTransfer runs and, on failure, runs again.
 */
public interface IReliableEvent
{
  /**
   * Throwing SelverixException marks the attempt as failed and triggers the next retry.
   */
  public void processFile()
      throws SelverixException;
}
