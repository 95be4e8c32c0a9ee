/*
 * Caps how many queued jobs run at once and tracks which jobs are running or have yielded. A
 * worker calls jobStarted, which blocks on m_guard until the running count is under the limit, and
 * calls a jobCompleted form when the job ends. Each completion frees a slot and wakes one waiting
 * starter. Yielded job ids are kept in a separate list, so a slot is released on a second yield or
 * when a yielded priority job ends, not on the first yield.
 */
package com.selverix.framework.system.jobmanagement;

import java.util.Objects;
import java.util.Vector;

public class RunningJobCounter {

	/**
	 * Guards every count and list change and is the monitor that starters wait on.
	 */
	private Object m_guard = new Object();
    private int m_runningJobs = 0;
    private int m_maxRunningJobs = 5;
    private Vector m_runningJobList = null;
    
    /** Job ticket ids of the jobs that have yielded. */
    private Vector m_yieldedJobList = null;
    
    public RunningJobCounter(int maxJobs) {    
        m_maxRunningJobs = maxJobs;
        m_runningJobList = new Vector();
        m_yieldedJobList = new Vector();
    }
    
    /**
     * notifyAll is used because raising the limit may admit several waiting starters at once.
     */
    public synchronized void setMaxJobs(int maxJobs) {
    	synchronized (m_guard) {
    		m_maxRunningJobs = maxJobs;
    		m_guard.notifyAll();
    	}
    }
    
    /**
     * Final status: 'A' if the job is pausable or its abort flag is set; otherwise an 'E' from a
     * failed job is kept; otherwise 'F'.
     */
    public void jobCompleted(QueuedJobTicket qjt) {
        
        synchronized (m_guard) {
        	try {
	            m_runningJobs--;
	            m_runningJobList.remove(qjt);
	            
	            // isPausable may borrow a component here; it either returns it at once or keeps it
	            // for clean below to return.
	            if (qjt.isPausable() || qjt.getJobTicket().isAbortFlagSet()) {
	                qjt.getJobTicket().setStatus('A');
	            } else {
	            	if (qjt.getJobTicket().getStatus() == 'E') {
	            		qjt.getJobTicket().setStatus('E');
	            	} else {
		                qjt.getJobTicket().setStatus('F');
	            	}
	            }
	            
	            qjt.getJobTicket().setStatusJobIsDone();
	            // Dropping the id keeps a finished job out of the yielding count.
	            m_yieldedJobList.remove(qjt.getJobTicket().getJobTicketId());
        	} finally {
        		qjt.clean();	// Clean up borrowed resources.
        		// Wakes one thread blocked in jobStarted now that a slot is free.
        		m_guard.notify();
        	}
        }
    }

    /**
     * Applies the given status directly, skipping the pausable and abort checks and leaving the
     * yielded list untouched.
     */
    public void jobCompleted(QueuedJobTicket qjt, char stat) {
        
        synchronized (m_guard) {	    	
	        try {
	            m_runningJobs--;
	            m_runningJobList.remove(qjt);
	            qjt.getJobTicket().setStatus(stat);
	            qjt.getJobTicket().setStatusJobIsDone();
        	} finally {
        		qjt.clean();	// Clean up borrowed resources.
        		m_guard.notify();
        	}	        	            
        }
    }
    
    /**
     * If interrupted while waiting it returns false and the job is not counted. Example: with
     * limit 5 and 5 running, it blocks until a completion drops the count to 4, then counts the
     * job and marks it 'R'.
     */
    public boolean jobStarted(QueuedJobTicket qjt) {
    	boolean rc = false;
        synchronized (m_guard) {
            try {
                while (m_maxRunningJobs <= m_runningJobs) {
					m_guard.wait();
				}
           } catch (InterruptedException e) {
               return rc;
           }
            
            m_runningJobs++;
            m_runningJobList.add(qjt);
            qjt.getJobTicket().setStatus('R');
            rc = true;
            m_guard.notify();
            return rc;
        }
    }

    /**
     * The following methods are to differentiate an already yielded job
     * about to be started
     */
    public void jobYielding(QueuedJobTicket qjt) {
        
        String jobTicketId = qjt.getJobTicket().getJobTicketId();
        synchronized (m_guard) {
            // A first yield only records the id and keeps the slot counted. A second yield for the
            // same id frees the slot and removes the job from the running list.
            if (m_yieldedJobList.contains(jobTicketId)) {
                // Double yield
                m_runningJobs--;
                removeJobListById(qjt);
            } else {
                m_yieldedJobList.add(jobTicketId);
            }
            
            m_guard.notify();
        }
    }
    
    public void yieldedJobRestarting(QueuedJobTicket qjt) {
        
        synchronized (m_guard) {
            // Count the restarted job as running again
            m_runningJobs++;
            // The count goes up without checking the limit, so while a restarted job runs the
            // count can exceed the maximum.
            m_runningJobList.add(qjt);
            qjt.getJobTicket().setStatus('R');
            
            m_guard.notify();
        }
    }
    
    public void priorityJobThatYieldedEnding(QueuedJobTicket qjt) {
        
        synchronized (m_guard) {
        
            // Only a job whose id was recorded as yielded gives up its slot here.
            if (m_yieldedJobList.contains(qjt.getJobTicket().getJobTicketId())) {
                m_runningJobs--;
                removeJobListById(qjt);
                m_yieldedJobList.remove(qjt.getJobTicket().getJobTicketId());
            }
            
            m_guard.notify();
        }       
        
    }

    /**
     * Matches by job ticket id, not by object identity, and removes only the first match; callers
     * already hold m_guard.
     */
    private void removeJobListById(QueuedJobTicket qjt) {

        int size = m_runningJobList.size();
        for (int x = 0; x < size; x++) {
            QueuedJobTicket runningJob = (QueuedJobTicket) m_runningJobList.get(x);
            if (Objects.equals(runningJob.getJobTicket().getJobTicketId(), qjt.getJobTicket().getJobTicketId())) {
                synchronized (m_guard) {
                    m_runningJobList.remove(runningJob);
                }
                break;
            }
        }
    }
    
    public int getNumberOfYieldingJobs() {
        return m_yieldedJobList.size();
    }
    
    public int getNumberOfRunningJobs() {
        return m_runningJobs; 
    }
    
    public int getMaxNumberOfRunningJobs() {
        return m_maxRunningJobs;
    }
    
    public Vector getRunningJobList() {
        return m_runningJobList;
    }
    
    /**
     * Read without m_guard, so the answer is only a hint; jobStarted makes its own check before
     * counting a job.
     */
    public boolean isStartable() {
        return (m_maxRunningJobs > m_runningJobs);
    }
}
