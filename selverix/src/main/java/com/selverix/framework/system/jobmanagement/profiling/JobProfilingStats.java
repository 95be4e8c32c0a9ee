/*
 * Records a job's initial heap and peak heap use, both -1 until set.
 */
package com.selverix.framework.system.jobmanagement.profiling;

public class JobProfilingStats {
	
	private long m_initialHeap = -1;
	private long m_maxUsed = -1;
	
	public JobProfilingStats() { }
	
	public long getInitialHeap() {
		return m_initialHeap;
	}
	
	public void setInitialHeap(long initialHeap) {
		// Only the first value is kept, since later calls find the field no longer -1.
		if (m_initialHeap == -1)
			m_initialHeap = initialHeap;
	}
	
	public long getMaxUsed() {
		return m_maxUsed;
	}
	
	public void setMaxUsed(long maxUsed) {
		// Keeps the running maximum: 100 then 80 leaves 100.
		if (maxUsed > m_maxUsed)
			m_maxUsed = maxUsed;
	}

}
