package com.selverix.framework.system.jobmanagement.queue;

import com.selverix.framework.component.JobTicket;
import com.selverix.framework.system.jobmanagement.IQueuedJob;

import java.io.Serializable;
import java.util.Properties;

/**
 * {@link IQueuedJob} implementation that carries a metaData property
 * in the message body. Its main usage is to transport information among
 * external queue entities.
 * Consumers and producers, for instance, can queue jobs from different 
 * applications and process them in a separate environment.
 */
public class ExternalJob implements IQueuedJob, Serializable {
	/**
	 * AbstractEsQueue writes jobs with ObjectOutputStream, so the ticket, category and metadata
	 * must be serializable too. Otherwise writeObject throws NotSerializableException.
	 */
	private JobTicket m_jobTicket;
	private EsJobCategory m_category;
	private int m_priority;
	private Properties m_metaData;
	
	/**
	 * Creates an instance of ExternalJob.
	 * @param category - The job category.
	 * @param priority - The job priority.
	 * @param metaData - The job meta data.
	 * @param jt - The JobTicket associated with the job.
	 */
	public ExternalJob(EsJobCategory category, int priority, Properties metaData, JobTicket jt) {
		m_category = category;
		m_priority = priority;
		// Stored by reference, so later changes by the caller show through getMetaData.
		m_metaData = metaData;
		m_jobTicket = jt;
	}

	@Override
	public JobTicket getJobTicket() {
		return m_jobTicket;
	}

	@Override
	public EsJobCategory getEsJobCategory() {
		return m_category;
	}

	@Override
	public int getPriority() {
		// Passed to sendMessage unchanged when queued externally.
		return m_priority;
	}

	/**
	 * Returns the job metaData
	 * @return The job metaData.
	 */
	@Override
	public Properties getMetaData() {
		return m_metaData;
	}
}
