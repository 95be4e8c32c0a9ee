/*
 * Keeps synchronous jobs in memory in a HashArray keyed by job ticket id, with no listeners, files
 * or storage path. queueJob adds under the m_queue lock. requestJob walks entries in index order,
 * skipping status 'S', dropping 'A' and 'F' entries, and removes and returns the first other job.
 * queueSize, getQueuedJobList, getQueuedJob and containsJob read without taking the lock.
 */
package com.selverix.framework.system.jobmanagement.queue;

import com.selverix.framework.component.JobTicket;
import com.selverix.framework.system.jobmanagement.IQueuedJob;
import com.selverix.framework.system.jobmanagement.queue.parm.ExternalQueueParm;
import com.selverix.framework.util.HashArray;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple in-memory implementation of the {@link IEsQueue} for storing synchronous jobs.
 * 
 */
public class InternalJobQueue implements IEsQueue {

	public static final String QUEUE_NAME = "InternalQueue";
	
	protected HashArray m_queue = new HashArray();
	protected int m_capacity;

	@Override
	public void init(ExternalQueueParm parm, String queuePath) {
	}

	@Override
	public void close() {
	}

	@Override
	public void queueJob(IQueuedJob job) {
		synchronized (m_queue) {
			m_queue.put(job.getJobTicket().getJobTicketId(), job);
		}
	}

	@Override
	public IQueuedJob requestJob(EsJobCategory[] categories) {
		synchronized (m_queue) {
			Object x = null;
			// Example: for [S, A, R], index 0 is skipped, and index 1 is removed with i stepped
			// back so index 1 is checked again. R now sits there and is removed and returned.
			for (int i = 0; i < m_queue.size(); i++) {
				x = m_queue.get(i);
				JobTicket jt = ((IQueuedJob) x).getJobTicket();
				// 'S' jobs are skipped, 'A' and 'F' jobs are discarded
				if (jt.getStatus() == 'S') 
					x = null; 
				else 
				if (jt.getStatus() == 'A' || jt.getStatus() == 'F') {
					m_queue.remove(i);
					x = null; i--; 
				} else {
					m_queue.remove(i);
					break;
				}
			}
			// If the loop ends without a break, x is null, as it also is for an empty queue.
			return (IQueuedJob) x;
		}
	}

	@Override
	public int queueSize() {
		return m_queue.size();
	}

	@Override
	public List<IQueuedJob> getQueuedJobList() {
		List<IQueuedJob> result = new ArrayList<IQueuedJob>();
		Object[] obj = m_queue.toArray();
		for (int i = 0; i < obj.length; i++) {
			result.add((IQueuedJob) obj[i]);
		}
		
		return result;
	}

	@Override
	public IQueuedJob getQueuedJob(String jobTicketId) {
		return (IQueuedJob) m_queue.get(jobTicketId);
	}

	@Override
	public boolean containsJob(String jobTicketId) {
		return m_queue.containsKey(jobTicketId);
	}

	@Override
	public void clear() {
		synchronized (m_queue) {
			m_queue.clear();
		}
	}

	@Override
	public void removeQueuedJob(String[] jobTicketId) {
		for (int i = 0; i < jobTicketId.length; i++) {
			synchronized (m_queue) {
				m_queue.remove(jobTicketId[i]);
			}
		}
	}

	@Override
	public String getQueueName() {
		return QUEUE_NAME;
	}

	@Override
	public void addListener(IEsQueueListener listener) {
	}

	@Override
	public void removeListener(IEsQueueListener listener) {
	}

	@Override
	public void removeFinishedJob(String jobId) {
	}
}
