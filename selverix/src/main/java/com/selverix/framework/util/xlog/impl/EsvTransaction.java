package com.selverix.framework.util.xlog.impl;

import com.selverix.framework.util.xlog.ITransactionRecorder;

import java.util.Date;

/**
 * The end of a service run (ESV): its id, processing time and whether it succeeded.
 */
public class EsvTransaction
{
	private EsvTransaction()
	{
	}

	/**
	 * @param time the time of the transaction, null for now
	 */
	public static void invoke(ITransactionRecorder recorder, Date time, String jobId, long ms, boolean ok)
	{
		if (recorder != null && recorder.isActive())
		{
			recorder.record(time, "ESV", new String[] { jobId, String.valueOf(ms), ok ? "OK" : "ERROR" });
		}
	}
}
