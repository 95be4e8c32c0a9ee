package com.selverix.framework.util.function;

import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.jobstate.JobState;
import com.selverix.framework.util.jobstate.JobStateUtil;

/**
 * Reads a job variable for the JobVar function, from the job state of the current thread (the
 * shared system resolver when the thread has none).
 */
public final class JobVarReal
{
	private JobVarReal()
	{
	}

	public static Object invoke(String name)
	{
		JobState js = JobStateUtil.peekJobState();
		if (js != null)
			return js.getJobVar(name);
		return JobVarResolver.getSharedSystemResolver().getValue(name);
	}
}
