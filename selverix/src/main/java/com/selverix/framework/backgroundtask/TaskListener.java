package com.selverix.framework.backgroundtask;

/**
 * Listener for special events dispatched by Tasks
 *
 */
public interface TaskListener
{
    /**
     * Called on the task's own thread while the manager's listener list is locked.
     */
    public void issueEvent (TaskEvent event);
}
