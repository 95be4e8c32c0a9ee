package com.selverix.framework.backgroundtask;

import java.io.Serializable;

/**
 * Event used to send Notification to TaskListeners
 *
 */
public class TaskEvent implements Serializable
{
    /**
     * Holds EVENT_STARTED or EVENT_FINISHED.
     */
    private int type;

    private String taskName;

    public static int EVENT_STARTED = 0;

    public static int EVENT_FINISHED = 1;

    /**
     * (I) construct a TaskEvent
     * @param taskName name of the task that generated the event
     * @param eventType one of EVENT_STARTED, EVENT_FINISHED
     */
    TaskEvent(String taskName, int eventType)
    {
        this.type = eventType;
        this.taskName = taskName;
    }

    public int getType()
    {
        return type;
    }

    public String getTaskName()
    {
        return taskName;
    }

    public String toString()
    {
        // For example, "CsFastScan:1" for a finished task.
        return taskName + ":" + type;
    }

    public boolean equals (Object obj)
    {
        boolean ret = false;

        if (obj instanceof TaskEvent && ((TaskEvent)obj).getType() == type)
        {
            ret = true;
        }

        return ret;

    }
}
