/*
 * Serializable snapshot of one thread as ThreadMonitorHelper reports it: ID, name, a state
 * description, blocked and waited counts, stack trace text, and optional node and job IDs.
 */
package com.selverix.framework.system.monitoring;

import java.io.Serializable;

public class ThreadState implements Serializable {

	/**
	 * Java serialization compares this value to check that stored instances match the class.
	 */
	private static final long serialVersionUID = 5165514598422879621L;

	private long m_threadID;
	private String m_name;
	/**
	 * Holds text such as the thread state plus the lock it waits on and that lock's owner, not an
	 * enum value.
	 */
	private String m_state;
	private long m_totalBlocked;
	private long m_totalWaited;
	private String m_stackTraceInfo;
	/**
	 * Stays null unless the monitor-aware path sets it, and even then it is null when the helper
	 * has no alias.
	 */
	private String m_nodeId;
	/**
	 * Set only when the helper's thread-to-job map has an entry for this thread's ID.
	 */
	private String m_jobId;
	
	public ThreadState() {
		super();
	}
	
	public ThreadState(long threadID, String name) {
		super();
		m_threadID = threadID;
		m_name = name;
	}

	public long getThreadID() {
		return m_threadID;
	}

	public void setThreadID(long threadID) {
		this.m_threadID = threadID;
	}

	public String getName() {
		return m_name;
	}

	public void setName(String name) {
		this.m_name = name;
	}


	public String getState() {
		return m_state;
	}


	public void setState(String state) {
		this.m_state = state;
	}

	public long getTotalBlocked() {
		return m_totalBlocked;
	}

	public void setTotalBlocked(long totalBlocked) {
		this.m_totalBlocked = totalBlocked;
	}

	public long getTotalWaited() {
		return m_totalWaited;
	}

	public void setTotalWaited(long totalWaited) {
		this.m_totalWaited = totalWaited;
	}

	public String getStackTraceInfo() {
		return m_stackTraceInfo;
	}

	public void setStackTraceInfo(String stackTraceInfo) {
		this.m_stackTraceInfo = stackTraceInfo;
	}

	public String getNodeId() {
		return m_nodeId;
	}

	public void setNodeId(String nodeId) {
		this.m_nodeId = nodeId;
	}

	public String getJobId() {
		return m_jobId;
	}

	public void setJobId(String jobId) {
		this.m_jobId = jobId;
	}

	
}
