package com.selverix.framework.util.jobstate;

import com.selverix.framework.util.JobVarResolver;

import java.util.Properties;

/**
 * The state of the job the current thread runs: its id and job variables.
 *
 * @see JobStateUtil
 */
public class JobState
{
	private final String m_jobId;
	private Properties m_jobVars;

	public JobState(String jobId)
	{
		m_jobId = jobId;
	}

	public String getJobId()
	{
		return m_jobId;
	}

	protected void setJobVars(Properties jobVars)
	{
		m_jobVars = jobVars;
	}

	/**
	 * A resolver over the job variables, or the shared system resolver when none are set.
	 */
	protected JobVarResolver getJobVarResolver()
	{
		if (m_jobVars == null)
			return JobVarResolver.getSharedSystemResolver();
		return new JobVarResolver(m_jobVars);
	}

	/**
	 * The value of a job variable as the job's resolver finds it, or null.
	 */
	public Object getJobVar(String name)
	{
		return getJobVarResolver().getValue(name);
	}
}
