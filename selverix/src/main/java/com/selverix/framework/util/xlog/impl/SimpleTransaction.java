package com.selverix.framework.util.xlog.impl;

import com.selverix.framework.util.xlog.ITransactionRecorder;

import java.util.Date;

/**
 * A transaction of any code: BPM and EPM (engine started and stopped), BPJ (job started) and
 * BSV (service started).
 */
public class SimpleTransaction
{
	private SimpleTransaction()
	{
	}

	/**
	 * Records the transaction when the recorder is active.
	 *
	 * @param time the time of the transaction, null for now
	 * @param id the id of the transaction (engine run, job ticket)
	 * @param parentId the id of the transaction it belongs to (the engine run of a job)
	 * @param name the name of the component, or null
	 */
	public static void submitSimpleTransaction(ITransactionRecorder recorder, Date time, String code, String status,
		String id, String parentId, String user, String name, String detail)
	{
		if (recorder != null && recorder.isActive())
		{
			recorder.record(time, code, new String[] { status, id, parentId, user, name, detail });
		}
	}
}
