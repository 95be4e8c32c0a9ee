/*
 * Samples JVM heap use on its own thread while a job runs and hands the initial and peak figures
 * to a shared JobProfilingStats. run records the starting heap under the stats lock and notifies a
 * waiter, then polls until the ticket reports the job done, sampling at most once per interval. It
 * then publishes both figures under the same lock and notifies again. Status moves from NEW to
 * RUNNING to FINISHED.
 */
package com.selverix.framework.system.jobmanagement.profiling;

import com.selverix.framework.component.JobTicket;

import java.io.Serializable;

public class JobProfilingThread extends Thread implements Serializable {
	
	private JobTicket m_jobTicket;
	private JobProfilingStats m_profilingStats;
	
	/* The cycle occurrence scan is expressed in milliseconds. */
	private int m_interval = 0;	
	
	private long m_lastCollectionTime = 0;
	private long m_initialHeap = -1;
	private long m_maxUsed = -1;
	private int m_numCollections = 0;
	private int m_status = JobProfilingThread.NEW;
	
	public static final int NEW = 0;
	public static final int RUNNING = 1;
	public static final int FINISHED = 2;
	
	public JobProfilingThread(JobTicket jobTicket, JobProfilingStats profilingStats, int interval) {
		m_jobTicket = jobTicket;
		m_profilingStats = profilingStats;
		m_interval = interval;
		this.setName("JobProfilingThread");
	}
	
	public int getStatus() {
		return m_status;
	}
	
	@Override
	public void run() {
		m_lastCollectionTime = System.currentTimeMillis();
		
		synchronized (m_profilingStats) {
			m_initialHeap = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
			m_profilingStats.notify();
			m_status = JobProfilingThread.RUNNING;
		}
		
		while (true) {
			
			/* Check if the job is done. */
			if (m_jobTicket.isJobDone()) break;
			
			/* Check for new cycle. */
			long currentTime = System.currentTimeMillis();
			// With interval 0 every pass samples; with 500, a pass 300 ms after the last sample
			// continues without sampling, and the loop does not sleep between checks.
			if (m_interval != 0 && currentTime - m_lastCollectionTime < m_interval) continue;
			
			/* New Cycle. */
			m_lastCollectionTime = currentTime;
		
			long used = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
			if (used > m_maxUsed) m_maxUsed = used;
			
			m_numCollections++;
		}
		
		java.lang.System.gc();
		
		synchronized (m_profilingStats) {
			m_profilingStats.setInitialHeap(m_initialHeap);
			m_profilingStats.setMaxUsed(m_maxUsed);
			m_profilingStats.notify();
		}
		
		m_status = JobProfilingThread.FINISHED;
	}
}
