package com.selverix.framework.util.xlog;

import java.util.Date;

/**
 * Records transactions (engine, job and service starts and ends) to a log.
 */
public interface ITransactionRecorder
{
	public boolean isActive();

	/**
	 * @return true while active and no write has failed.
	 */
	public boolean isActiveAndNotErrored();

	/**
	 * Writes one transaction: its code, the time (null for now) and its fields. Does nothing
	 * while inactive.
	 */
	public void record(Date time, String code, String[] fields);

	public void shutdown();
}
