/*
 * Holds an int counter, starting at -1, that is read, set and decremented under the instance lock
 * so threads see consistent values.
 */
package com.selverix.framework.system.jobmanagement.profiling;

public class JobProfilingCounter {
	
	private int m_counter = -1;
	
	public void setCounter(int counter) {
		synchronized (this) {
			m_counter = counter;
		}
	}
	
	public int getCounter() {
		synchronized (this) {
			return m_counter;
		}
	}
	
	public void decrement() {
		synchronized (this) {
			m_counter--;
		}
	}
}
