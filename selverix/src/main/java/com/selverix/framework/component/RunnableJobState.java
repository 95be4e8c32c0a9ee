/*
 * A JobState bound to a JobTicket. Setting the ticket copies its job variables into the state. The
 * ticket's resolver, when present, replaces the inherited one, and the ticket's component supplies
 * the logger.
 */
package com.selverix.framework.component;

import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.jobstate.JobState;
import com.selverix.framework.util.message.ISelverixLogger;

import java.util.Properties;

public class RunnableJobState extends JobState
{
	// ======= private instance members ============================================================

	private JobTicket m_jobTicket;

	// ======= constructor(s) ======================================================================

	public RunnableJobState(String jobId)
	{
		super(jobId);
	}

	// ======= private/protected methods ===========================================================

	@Override
    protected JobVarResolver getJobVarResolver()
	{
		JobVarResolver jvr = null;
		// Falls back to the parent's resolver when there is no ticket or the ticket has no
		// resolver.
		JobTicket jt = getJobTicket();
		if (jt != null && jt.getJobVarResolver() != null)
			jvr = jt.getJobVarResolver();
		else
			jvr = super.getJobVarResolver();
		return jvr;
	}

	// ======= public methods ======================================================================

	public void setJobTicket(JobTicket jobTicket)
	{
		m_jobTicket = jobTicket;
		// A null ticket leaves the previously set job variables in place.
		if (m_jobTicket != null)
			setJobVars((Properties)m_jobTicket.getAllJobVars());
	}

	public JobTicket getJobTicket()
	{
		return m_jobTicket;
	}

	public ISelverixLogger getLogger()
	{
		// Requires that setJobTicket was called with a ticket. It throws if the component has no
		// logger.
		ISelverixLogger result = m_jobTicket.getComponent().getLogger();
		if (result == null)
			throw new RuntimeException("Method not implemented!");
		return result;
	}

}
