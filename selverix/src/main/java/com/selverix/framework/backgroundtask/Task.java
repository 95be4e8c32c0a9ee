package com.selverix.framework.backgroundtask;

/**
 * Task base interface should be implemented by all task implementations.
 *
 */
public interface Task
{
    /**
     * run is called to execute the task.
     *
     */
    public void run();
}
