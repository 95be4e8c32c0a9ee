/*
 * Tracks the server's lifecycle state and running totals for completed jobs. setState moves
 * between four int states, and entering STARTED stamps the start time and clears the job counters.
 * As a job ticket listener, it receives ticket updates through statusHasChanged. For each finished
 * job it updates the counters under the object's lock, then records a transaction whose kind
 * depends on whether the ticket's component is a service component. The getters read the fields
 * without taking the lock.
 */
package com.selverix.framework.system;

import com.selverix.framework.component.IComponent;
import com.selverix.framework.component.IJobTicketListener;
import com.selverix.framework.component.IServiceComponent;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.util.xlog.impl.CSTransactionRecorder;
import com.selverix.framework.util.xlog.impl.EpjTransaction;
import com.selverix.framework.util.xlog.impl.EsvTransaction;

import java.io.Serializable;
import java.util.Date;

/**
 * Holds the system status (stopped, started, shutting down, resetting)
 * and some overall performance numbers (jobs count, failed jobs, runtime).
 */
public class SystemStatus implements Serializable, IJobTicketListener
{

    // Possible states for the system
    public static final int         SYSTEM_STATE_STOPPED        = 0;
    public static final int         SYSTEM_STATE_STARTED        = 1;
    public static final int         SYSTEM_STATE_SHUTTING_DOWN  = 2;
    public static final int         SYSTEM_STATE_RESETTING      = 3;


    /**
     * A new instance reports STOPPED, but its stop time stays null until
     * setState(SYSTEM_STATE_STOPPED) is called.
     */
    private int                     m_systemState               = SYSTEM_STATE_STOPPED;

    // Time of last start, stop, and reset
    private Date                    m_serverStartTime;
    private Date                    m_serverStopTime;
    private Date                    m_serverStatusResetTime;

    // Overall runtime on the server
    private int                     m_numberOfAllJobs;
    private int                     m_numberOfFailedJobs;
    /**
     * Sum of per-job processing times in milliseconds, each narrowed to int before it is added.
     */
    private long                    m_jobsRuntime;


    /**
     * Sets the system state. STOPPED records the stop time, STARTED records
     * the start time and resets the runtime stats; unknown states are ignored.
     */
    public synchronized void setState(int state)
    {
        // Only the four declared states change anything; any other int leaves state and timestamps
        // untouched.
        switch (state) {
            case SYSTEM_STATE_STOPPED:
                m_systemState = state;
                m_serverStopTime = new Date();
            break;
            case SYSTEM_STATE_STARTED:
                m_systemState = state;
                m_serverStartTime = new Date();
                // The reset time is set to the start time, so the statistics window begins at
                // startup until resetRuntimeStats moves it.
                m_serverStatusResetTime = m_serverStartTime;
                m_numberOfAllJobs = 0;
                m_numberOfFailedJobs = 0;
                m_jobsRuntime = 0L;
            break;
            case SYSTEM_STATE_SHUTTING_DOWN:
                m_systemState = state;
            break;
            case SYSTEM_STATE_RESETTING:
                m_systemState = state;
            break;
        }
    }


    /**
     * Reset the performance info.
     */
    public synchronized void resetRuntimeStats()
    {
        // Clears only the counters and the reset time; the state and the start and stop times are
        // kept.
        m_serverStatusResetTime = new Date();
        m_numberOfAllJobs = 0;
        m_numberOfFailedJobs = 0;
        m_jobsRuntime = 0L;
    }


    public Date getStartServerTime()
    {
        return m_serverStartTime;
    }


    public Date getStopServerTime()
    {
        return m_serverStopTime;
    }

    /**
     * Status Reset time
     * @return Date system reset time
     */
    public Date getServerStatusResetTime()
    {
        return m_serverStatusResetTime;
    }


    public int getSystemState()
    {
        return m_systemState;
    }


    public boolean isSystemStarted()
    {
        return m_systemState == SYSTEM_STATE_STARTED? true: false;
    }


    public int getNumberOfAllJobs()
    {
        return m_numberOfAllJobs;
    }


    public int getNumberOfFailedJobs()
    {
        return m_numberOfFailedJobs;
    }


    public long getTotalRuntime()
    {
        return m_jobsRuntime;
    } 


    @Override
    public String toString()
    {
        // The state is printed as its int code, for example 1 for STARTED, and every line ends in
        // CRLF.
        StringBuilder sb = new StringBuilder(200);
        sb.append("System state ").append(m_systemState).append("\r\n");
        sb.append("System started at: ").append(m_serverStartTime).append("\r\n");
        sb.append("System stopped at: ").append(m_serverStopTime).append("\r\n");
        sb.append("System status reset at: ").append(m_serverStatusResetTime).append("\r\n");
        sb.append("Number of jobs: ").append(m_numberOfAllJobs).append("\r\n");
        sb.append("Number of failed jobs: ").append(m_numberOfFailedJobs).append("\r\n");
        sb.append("Total job runtime: ").append(m_jobsRuntime).append("\r\n");
        return sb.toString();
    }


    @Override
    public void statusHasChanged(JobTicket jt)
    {
        // Only finished tickets are counted, and a ticket reported done more than once is counted
        // each time.
        if (jt.isJobDone()) {
            jobIsDone(jt);
        }
    }


    private void jobIsDone(JobTicket jt)
    {
        // 'E' marks a failed job
        boolean isErrored = jt.getStatus() != 'E'? false: true;
        // The long processing time is cast to int, so 1500 ms stays 1500, but values beyond the
        // int range wrap.
        int runtimeMs = (int)jt.getProcessingTimeMs();

        // The counters change together under one lock so readers of all three see one job applied
        // as a unit; recording the transaction happens outside the lock.
        synchronized (this) {
            m_numberOfAllJobs++;
            if (isErrored) {
                m_numberOfFailedJobs++;
            }
            m_jobsRuntime += runtimeMs;
        }
        IComponent c = jt.getComponent();
        // Service components record an EsvTransaction; a null or any other component records an
        // EpjTransaction, with success passed as the inverse of the error flag.
        if(c!= null && c instanceof IServiceComponent){
            EsvTransaction.invoke(CSTransactionRecorder.getInstance(),
                                  null, jt.getJobTicketId(), runtimeMs, !isErrored);
        }else{
	        EpjTransaction.invoke(CSTransactionRecorder.getInstance(),
	                              null, jt.getJobTicketId(), runtimeMs, !isErrored);
        }
    }
}
