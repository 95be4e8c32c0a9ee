package com.selverix.framework.system.monitoring;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.management.MonitorInfo;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This class uses MBeans provided directly by the JVM to obtain detailed
 * information about the state of threads in the JVM.
 * 
 * The following function are provided: Get Thread states	  getThreadStates
 */
public class ThreadMonitorHelper {

	/**
	 * Null until getThreadMXBean first fills it, then reused for every call.
	 */
	private ThreadMXBean m_threadMXBean;

	private String m_alias;

	private static final String JOB_WORKER_NAME = "JobWorker"; 
	/**
	 * Compared case-insensitively against thread names in getThreadStates when only job threads
	 * are requested.
	 */
	private static final String JOB_EXECUTOR_NAME = "JobExecutor"; 

	/**
	 * Constructs the helper class.
	 */
	public ThreadMonitorHelper() {
		// The alias stays null here, so states built with monitors carry a null node ID.
		m_threadMXBean = null;
	}

	/**
	 * Constructs the helper class by retaining the node alias of the system.
	 * 
	 * @param alias
	 */
	public ThreadMonitorHelper(String alias) {
		m_threadMXBean = null;
		m_alias = alias;
	}

	/**
	 * Obtain an MBean that provides direct access to information about threads
	 * in the underlying JVM.
	 * 
	 * @return The MBean that provides thread information.
	 */
	private synchronized ThreadMXBean getThreadMXBean() throws IOException {
		// Cache the platform MBean on first use
		if (m_threadMXBean == null) {
			m_threadMXBean = ManagementFactory.getThreadMXBean();
		}

		return m_threadMXBean;
	}

	/**
	 * Identify the deadlocked thread ID.
	 */
	private long[] findDeadlockedThreads() throws IOException {
		ThreadMXBean tm = getThreadMXBean();
		// findDeadlockedThreads also detects cycles through ownable synchronizers. The fallback
		// only sees cycles through object monitors.
		if (tm.isSynchronizerUsageSupported()) {
			return tm.findDeadlockedThreads();
		} else {
			return tm.findMonitorDeadlockedThreads();
		}
	}

	/**
	 * Obtain an array of arrays of detailed information for ONLY the threads in
	 * the underlying JVM that are deadlocked and, if supported by the JVM,
	 * their associated monitor locks.
	 */
	public ThreadState[][] getDeadlockedThreads() throws IOException {
		long[] ids = findDeadlockedThreads();

		// The JVM returns null when no thread is deadlocked, and that null is passed on to the
		// caller instead of an empty array.
		if (ids == null) {
			return (ThreadState[][]) null;
		}
		ThreadMXBean tm = getThreadMXBean();

		// Determine if monitors are supported by the JVM
		boolean getLockedMonitors = false;

		if (tm.isObjectMonitorUsageSupported()) {
			getLockedMonitors = true;
		}

		// Every stack frame of each thread, with the monitors and synchronizers it holds.
		ThreadInfo[] infos = tm.getThreadInfo(ids, getLockedMonitors, tm.isSynchronizerUsageSupported());

		List<ThreadState[]> deadlockCycles = new ArrayList<ThreadState[]>();
		List<ThreadState> cycle = new ArrayList<ThreadState>();

		// visited[j] marks infos[j] as already placed in a cycle, so each deadlocked thread
		// appears in only one cycle.
		boolean[] visited = new boolean[ids.length];

		int deadlockedThread = -1;

		// Follows the lock-owner chain. If A waits on B, B on C and C on A, starting at A yields
		// the cycle [A, B, C]. Reaching the visited A ends that cycle, and the next unvisited
		// thread starts a new one.
		while (true) {

			// pick a new thread to explore
			if (deadlockedThread < 0) {

				// store the found cycle
				if (cycle.size() > 0) {
					deadlockCycles.add(cycle.toArray(new ThreadState[0]));
					cycle = new ArrayList<ThreadState>();
				}

				// find unvisited thread
				for (int j = 0; j < ids.length; j++) {
					if (!visited[j]) {
						deadlockedThread = j;
						visited[j] = true;
						break;
					}
				}

				// no more thread to explore
				if (deadlockedThread < 0) {
					break;
				}
			}

			ThreadState ts = null;
			if (!getLockedMonitors) {
				ts = newThreadState(infos[deadlockedThread]);
			} else {
				ts = newThreadStateWithMonitors(infos[deadlockedThread]);
			}

			cycle.add(ts);

			long nextThreadId = infos[deadlockedThread].getLockOwnerId();

			for (int j = 0; j < ids.length; j++) {
				ThreadInfo ti = infos[j];
				if (ti.getThreadId() == nextThreadId) {
					if (visited[j]) {
						deadlockedThread = -1; // new cycle (or end of stream)
					} else {
						deadlockedThread = j;
						visited[j] = true;
					}
					break;
				}
			}

		}

		return deadlockCycles.toArray(new ThreadState[0][0]);
	}

	/**
	 * Returns a ThreadState entry for each thread with:
	 * thread ID, Name, Total Blocks, total waits, Last Known State, and the
	 * stack trace.
	 */
	private ThreadState newThreadState(ThreadInfo threadInfo) {
		ThreadState result = new ThreadState();

		result.setThreadID(threadInfo.getThreadId());
		result.setName(threadInfo.getThreadName());

		StringBuilder theState = new StringBuilder();
		
		// No lock gives the state alone. A lock without an owner adds the lock name. Otherwise the
		// owner's name is also added.
		if (threadInfo.getLockName() == null) {
			theState.append(threadInfo.getThreadState().toString());
		} else if (threadInfo.getLockOwnerName() == null) {
			theState.append(threadInfo.getThreadState().toString()).append(" on ").append(threadInfo.getLockName());
		} else {
			theState.append(threadInfo.getThreadState().toString()).append(" on  ").append(threadInfo.getLockName()).append(" owned by: ").append(threadInfo.getLockOwnerName());
		}
		
		result.setState(theState.toString());
		
		result.setTotalBlocked(threadInfo.getBlockedCount());

		result.setTotalWaited(threadInfo.getWaitedCount());

		StringBuilder sb = new StringBuilder();
		// Writes one frame per line using the platform line separator.
		String separator = System.getProperty("line.separator");
		for (StackTraceElement e : threadInfo.getStackTrace()) {
			sb.append(e.toString()).append(separator);
		}

		result.setStackTraceInfo(sb.toString());

		return result;
	}

	/**
	 * Returns a ThreadState entry with thread ID, Name, Total Blocks,
	 * total waits, Last Known State, and the stack trace.
	 * 
	 * ThreadState is extended with the node alias and the monitors locked
	 * by the thread.
	 */
	private ThreadState newThreadStateWithMonitors(ThreadInfo threadInfo) {
		ThreadState result = newThreadState(threadInfo);

		// Add Node ID
		result.setNodeId(m_alias);

		MonitorInfo[] monitors = null;

		int index = 0;

		// Monitor entries are appended after the plain trace from newThreadState. index counts
		// frames, so a monitor is listed when its locked stack depth equals that frame's depth.
		StringBuilder sb = new StringBuilder(result.getStackTraceInfo());

		for (StackTraceElement e : threadInfo.getStackTrace()) {
			monitors = threadInfo.getLockedMonitors();
			if (monitors != null) {
				for (MonitorInfo mi : monitors) {
					if (mi.getLockedStackDepth() == index) {
						sb.append(" ").append(mi.toString());
					}
				}
			}
			index++;
		}
		result.setStackTraceInfo(sb.toString());

		return result;
	}

	/**
	 * Obtain an array of detailed information for the threads in the underlying
	 * JVM whose name or stack trace contains the filter (case-insensitive).
	 * If isJobsOnly is set, only job executor threads are returned.
	 */
	public ThreadState[] getThreadStates(String filter, Map<String, String> threadToJobMap, boolean isJobsOnly) throws IOException {
		ThreadState[] result = null;
		ThreadState threadState = null;

		ThreadMXBean tm = getThreadMXBean();

		// Determine if monitors are supported by the JVM
		boolean getLockedMonitors = false;

		if (tm.isObjectMonitorUsageSupported()) {
			getLockedMonitors = true;
		}
		
		// Takes one snapshot of all live threads. Each state below reflects that moment.
		ThreadInfo[] infos = tm.dumpAllThreads(getLockedMonitors, tm.isSynchronizerUsageSupported());

		result = new ThreadState[infos.length];
		ArrayList<ThreadState> filteredThreads = new ArrayList<ThreadState>();
		String threadId;
		String jobId = null;
		
		for (ThreadInfo info : infos) {
			if (!getLockedMonitors) {
				threadState = newThreadState(info);
			} else {
				threadState = newThreadStateWithMonitors(info);
			}
			threadId = Long.toString(info.getThreadId());
				
			// Map keys are thread IDs as decimal strings, e.g. 42 becomes "42". A thread with no
			// entry keeps a null job ID.
			if (threadToJobMap != null) {
				jobId = threadToJobMap.get(threadId);
				if (jobId != null) threadState.setJobId(jobId);
			}
			
			// only job executor threads matching the filter:
			if (isJobsOnly) {
				// filter must not be null. It is matched case-insensitively against the name or
				// the stack trace, and job mode also requires "JOBEXECUTOR" in the upper-cased
				// name.
				if ( (threadState.getName().toUpperCase().contains(filter.toUpperCase()) || threadState.getStackTraceInfo().toUpperCase().contains(filter.toUpperCase())) && threadState.getName().toUpperCase().contains(JOB_EXECUTOR_NAME.toUpperCase()) ) {				
					filteredThreads.add(threadState);
				}
			} else {
				// all threads matching the filter:
				if (threadState.getName().toUpperCase().contains(filter.toUpperCase()) || threadState.getStackTraceInfo().toUpperCase().contains(filter.toUpperCase()) ) {
					filteredThreads.add(threadState);
				}
			}
		}
		
		// Returns an empty array when nothing matches, never null.
		result = filteredThreads.toArray(new ThreadState[filteredThreads.size()]);
		
		return result;
	}


}
