package com.selverix.framework.backgroundtask;

import com.selverix.framework.exceptions.GenericRuntimeException;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * This class manages all core-level background tasks. It is implemented as a
 * static singleton, so each JVM has only its own this BackgroundTaskManager.
 * Each task is identified by the task name; starting a task under a name
 * already in use replaces the registered entry for that name.
 *
 */
public class BackgroundTaskManager
{
    /**
     * Maps task name to its running TaskThread. It is null until initialize(), and isInitialized()
     * tests exactly that. Entries are removed from each task's own thread, so the map is a
     * synchronized Hashtable.
     */
    private Map tasks;

    private List listeners;

    /**
     * some tasks run at host level. In this case, the type will be {@link BackgroundTaskManager#SYSTEM_TYPE}
     */
    public static final String SYSTEM_TYPE = "system";

    /**
     * some tasks run at foundation level. In this case, the type will be {@link BackgroundTaskManager#ENVIRONMENT_TYPE}
     */
    public static final String ENVIRONMENT_TYPE = "environment";

    private int type = MODE_NONE;

    /** not valid setup */
    public static final int MODE_NONE = 0;

    /** default setup */
    public static final int MODE_DEFAULT = 1;

    public static final String CS_FAST_SCAN_TASK_NAME = "CsFastScan";

    private static BackgroundTaskManager instance;

    /**
     * get the only instance of BackgroundTaskManager for this JVM
     * @return BackgroundTaskManager instance
     */
    public static BackgroundTaskManager getInstance ()
    {
        if (instance == null) {
            instance = new BackgroundTaskManager();
        }

        return instance;
    }

    /**
     * (I) singleton. Blocked constructor
     *
     */
    private BackgroundTaskManager ()
    {
    }

    /**
     * Calling this again replaces both collections, which forgets every registered task and
     * listener.
     */
    public void initialize ()
    {
        tasks = new Hashtable();
        listeners = new Vector();
    }

    private void checkInitialized()
    {
        if (!isInitialized())
        {
            throw new GenericRuntimeException("BackgroundTask Manager is not initialized.");
        }
    }

    public void setType (int type)
    {
        this.type = type;
    }

    public int getType ()
    {
        return this.type;
    }

    public boolean isInitialized ()
    {
        return tasks != null;
    }

    public void addListener (TaskListener listener)
    {
        checkInitialized();
        synchronized (listeners)
        {
            listeners.add(listener);
        }

    }

    public void removeListener (TaskListener listener)
    {
        checkInitialized();
        synchronized (listeners)
        {
            listeners.remove(listener);
        }
    }

    public String[] getTaskNames ()
    {
        checkInitialized();
        return (String[]) tasks.keySet().toArray(new String[0]);
    }

    public Task getTask (String taskName)
    {
        checkInitialized();
        // Only the names of tasks still running have an entry. Any other name finds null here.
        TaskThread thread = (TaskThread)tasks.get(taskName);
        return thread == null ? null : thread.getTask();
    }

    public void waitForTask (String taskName)
    {
        checkInitialized();
        // Returns at once when no task of that name is running. If interrupted, it stops waiting
        // and returns.
        java.lang.Thread thread = (java.lang.Thread)tasks.get(taskName);
        if (thread != null)
        {
            try
            {
                thread.join();
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
    }

    public void startTask (String taskName, Task task)
    {
        checkInitialized();

        TaskThread thread = new TaskThread(taskName, task);
        // The task is registered before start(), so a task that finishes quickly cannot remove its
        // name before it is added. Reusing a name replaces the entry, and the older thread, when
        // done, removes whatever entry then has that name.
        tasks.put(taskName, thread);
        thread.start();
    }

    /**
     * TaskThread class provides thread support for task and notifies the
     * listeners when the task starts and finishes.
     *
     */
    class TaskThread extends Thread
    {
        Task task;

        String taskName;

        /**
         * (I) construct a TaskThread
         * @param taskName unique name of this task
         * @param task a Task to perform
         */
        TaskThread (String taskName, Task task)
        {
            this.taskName = taskName;
            this.task = task;
        }

        /**
         * (I) implementation of run method. Dispatches a start event, calls the
         * task's run method, unregisters the task and dispatches a finish event.
         */
        public void run ()
        {
            dispatchEvent(new TaskEvent(taskName, TaskEvent.EVENT_STARTED));

            // If run() throws, the name stays registered and no finished event is sent.
            task.run();

            // The task is removed before the finished event, so listeners no longer see it in
            // getTaskNames().
            tasks.remove(taskName);

            dispatchEvent(new TaskEvent(taskName, TaskEvent.EVENT_FINISHED));
        }

        Task getTask ()
        {
            return task;
        }

        private void dispatchEvent (TaskEvent event)
        {
            // copy the current event handlers to protect against changes to the collection
            synchronized (listeners)
            {
                // Listeners run on the task's thread while the list is locked, so
                // add/removeListener from another thread waits until dispatch ends.
                Object[] vectorObjects = listeners.toArray();
                for(int i=0; i < vectorObjects.length; i++)
                {
                    TaskListener listener = (TaskListener)vectorObjects[i];
                    listener.issueEvent(event);
                }
            }
        }
    }
}
