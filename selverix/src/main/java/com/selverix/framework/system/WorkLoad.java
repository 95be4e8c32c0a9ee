package com.selverix.framework.system;

import java.io.Serializable;

/**
 * Bean class that summarize workload of server.
 * Currently consists of length of queue plus
 * number of currently executing operations.
 */
public class WorkLoad implements Serializable
{
    private int                 m_queueSize;
    private int                 m_runningJobsCount;

    public WorkLoad()
    {
        m_queueSize = m_runningJobsCount = 0;
    }


    public void setQueueSize(int num)
    {
        m_queueSize = num;
    }

    public int getQueueSize()
    {
        return m_queueSize;
    }


    public void setRunningJobsCount(int num)
    {
        m_runningJobsCount = num;
    }

    public int getRunningJobsCount()
    {
        return m_runningJobsCount;
    }

    public int getWorkLoad()
    {
        // Queue 5 with 3 running gives 8. The setters accept any int unchecked, so this can be
        // negative.
        return m_queueSize + m_runningJobsCount;
    }

}
