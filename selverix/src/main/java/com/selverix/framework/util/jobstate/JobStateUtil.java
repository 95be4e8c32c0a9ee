package com.selverix.framework.util.jobstate;

/**
 * Holds the JobState of each thread.
 */
public final class JobStateUtil
{
	private static final ThreadLocal s_jobState = new ThreadLocal();

	private JobStateUtil()
	{
	}

	/**
	 * Sets the job state of the current thread; null clears it.
	 */
	public static void setJobState(JobState jobState)
	{
		if (jobState == null)
			s_jobState.remove();
		else
			s_jobState.set(jobState);
	}

	/**
	 * The job state of the current thread, or null.
	 */
	public static JobState peekJobState()
	{
		return (JobState)s_jobState.get();
	}
}
