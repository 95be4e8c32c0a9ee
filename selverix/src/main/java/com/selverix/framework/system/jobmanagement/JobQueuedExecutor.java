package com.selverix.framework.system.jobmanagement;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.framework.GenericMessages;
import com.selverix.framework.component.IPausableComponent;
import com.selverix.framework.system.jobmanagement.queue.JobQueueManager;
import com.selverix.framework.util.message.ISelverixLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Pool of worker threads fed from a JobQueueManager. Every command passed in must be a
 * QueuedJobTicket, because it is cast without a check. Each Worker hands its job to a daemon
 * thread of its own and waits for it there, so interrupting the worker ends its wait.
 */
public class JobQueuedExecutor {

    /** The maximum number of worker threads. **/
    protected int m_maximumPoolSize = 1;

    /** The thread counter **/
    protected int m_poolSize = 0;
    
    /** Set true when a shutdown has begun. **/
    protected boolean m_shutdown = false;
    
    /** Queue used for holding tasks **/    
    protected final JobQueueManager m_handOff;
   
    /** Contains all current worker threads. Accessed only under lock **/
    protected final Map m_threads;

    /** The handler for unserviceble tasks **/
    protected BlockedExecutionHandler m_blockedExecutionHandler;
    
    /**
     * The running job counter.
     */
    private RunningJobCounter m_runningJobCounter = null;
    
    /**
     * The key to run.
     */
    private KeyToRun m_keyToRun = new KeyToRun();
    
    /**
     * The system logger.
     */
    private ISelverixLogger m_logger;

	/**
	 * The Class KeyToRun.
	 */
	public static class KeyToRun {
		/**
		 * Don't allow anyone to construct this thing.
		 */
		private KeyToRun() {
			// The only instance is m_keyToRun, which is passed to setJobIsRunning; the private
			// constructor stops other classes from making another key.
			super();
		}
	}

/**
 * Create a new thread pool with the given parameters.
 * @param queue task hand off queue.
 * @param runningJobCounter the running job counter, also giving the maximum number of threads.
 */
public JobQueuedExecutor(final JobQueueManager queue, RunningJobCounter runningJobCounter) {

	/** initialize the job counters */
	m_runningJobCounter = runningJobCounter;

	/** set the max pool size */
	m_maximumPoolSize = runningJobCounter.getMaxNumberOfRunningJobs();

	/** store the queue */
	m_handOff = queue; 
	
	/** set the logger */ 
	m_logger = m_handOff.getLogger();
	
	/** set the default blocking handler */
	waitWhenBlocked();
	
	/** initializes the thread map */
	m_threads = new HashMap();

	/** create the threads */
	createThreads(m_maximumPoolSize);
}

/**
 * Returns the maximum number of threads to use.
 */
public synchronized int getMaximumPoolSize() {
    return m_maximumPoolSize;
}

/**
 * Sets the maximum number of threads to use. This overrides any
 * previous maximum.
 * @param newMaximum the new maximum
 * @throws   IllegalArgumentException if new maximum
 * less than or equal to zero.
 */
public synchronized void setMaximumPoolSize(int newMaximum) {
    // Existing threads are kept; the new value is only compared when threads are added and when
    // getTask decides whether a worker gets a job.
    if (newMaximum <= 0) 
        throw new IllegalArgumentException();
    m_maximumPoolSize = newMaximum;
}

/**
 * Returns the number of threads currently in the pool.
 */
public synchronized int getPoolSize() {
    return m_poolSize;
}

/**
 * Returns the current handler for unserviceable tasks.
 */
public synchronized BlockedExecutionHandler getBlockedExecutionHandler() {
    return m_blockedExecutionHandler;
}

/**
 * Set the handler for tasks that cannot be executed because the
 * pool has been shut down.
 * @param h the handler
 **/
public synchronized void setBlockedExecutionHandler(BlockedExecutionHandler h) {
    m_blockedExecutionHandler = h;
}

/**
 * Add a new thread to run when one is needed.
 * @param command the initial command to run, or if null, none
 */
protected void addThread(Runnable command) {
    // The caller must hold this executor's monitor, since m_threads and m_poolSize are changed
    // here. The Worker constructor starts a daemon thread as well, so one pool slot uses two
    // threads.
    final Worker worker = new Worker(command);
    Thread thread = new Thread(worker);
    // The worker id is the daemon thread's name, so a pool thread is named like
    // "JobExecutor-JobWorker-42".
    thread.setName("JobExecutor-"+worker.getId());
    m_threads.put(worker, thread);
    m_poolSize ++;
    thread.start();
}

/**
 * Try to add more threads if below max. Return number added.
 * @param numberOfThreads The number of threads to create.
 */
public int createThreads (int numberOfThreads) {
    int ncreated = 0;
    for (int i = 0; i < numberOfThreads; i++) {
        // The lock is taken once per thread, not for the whole loop. Example: max 4, pool 3,
        // request 5 creates 1 thread and returns 1.
        synchronized(this) {
            if (m_poolSize < m_maximumPoolSize) {
                addThread(null);
                ++ncreated;
            }
            else 
                break;
        }
    }
    return ncreated;
}

/**
 * Interrupt all idle job worker threads and set the abort flag of all running jobs.
 */
public synchronized void interruptAll (){
    m_threads.keySet();
    // Idle workers get their thread interrupted. Busy workers are not interrupted; only their
    // ticket's abort flag is set, so the job itself has to react to it.
    Iterator it = m_threads.keySet().iterator();
    while (it.hasNext()){
        Worker worker = (Worker)it.next();
        if (worker.m_idle){
            Thread t = (Thread) m_threads.get(worker);
            t.interrupt();
            StringBuffer sb = new StringBuffer("interruptAll(workers): ");
            sb.append(" idle worker ID=").append(worker.getId());
            sb.append(" interrupted");
            System.out.println(sb.toString());
        } else {
	        worker.m_jt.getJobTicket().setAbortFlag(true);
            StringBuffer sb = new StringBuffer("interruptAll(workers): ");
            sb.append(" running worker ID=").append(worker.getId());
            sb.append(" interrupted");
            System.out.println(sb.toString());
        }
    }
}

/**
 * Interrupt idle job worker threads which are not needed for the queued jobs.
 */
public synchronized void interruptAllIdle (){
    int queueSize = m_handOff.queueSize();
    int workerSize = m_threads.size();
    m_threads.keySet();
    Iterator it = m_threads.keySet().iterator();
    while (it.hasNext()){
        Worker worker = (Worker)it.next();
        StringBuffer sb = new StringBuffer("interruptAllIdle(workers): ");
        sb.append(" workerID=").append(worker.getId());
        sb.append(" idle=").append(worker.m_idle);
        System.out.println(sb.toString());
        // workerSize counts busy workers too but only drops for interrupted ones. Example: 5 idle
        // workers and 2 queued jobs leads to 3 interrupts.
        if (worker.m_idle && workerSize > queueSize){
            Thread t = (Thread) m_threads.get(worker);
            t.interrupt();
            --workerSize;
            sb.append(" interrupted=true");
            System.out.println(sb.toString());
        }
    }
}

/**
 * Cancel the components of all running pausable jobs.
 */
public synchronized void interruptAllPausable() {
	// Iterates a copy of the running list. A pausable ticket's m_component is cast to
	// IPausableComponent.
	Object[] list = m_runningJobCounter.getRunningJobList().toArray();
	for (int i = 0; i < list.length; i++) {
		QueuedJobTicket jt = (QueuedJobTicket) list[i];
		if (jt.isPausable() && jt.m_component != null)
			((IPausableComponent) jt.m_component).cancel();
	}
}

/**
 * Kill the worker thread if it is running job with ticket id specified.
 * 
 * @param jobTicketId
 *            The jobTicketId that needs to match with the one in running
 *            worker.
 */
public synchronized void terminateWorker(String jobTicketId){
    m_threads.keySet();
    Iterator it = m_threads.keySet().iterator();
    while (it.hasNext()){
        Worker worker = (Worker)it.next();
        // Only a busy worker's ticket is compared; the first match is terminated and the search
        // stops.
        if (!worker.m_idle 
                && worker.m_jt.getJobTicket().getJobTicketId().equals(jobTicketId)){
            Thread t = (Thread) m_threads.get(worker);
	        // The id is recorded before the interrupt, so Worker.run rethrows the interrupt and
	        // its outer handler reports the job as 'A'.
	        worker.terminate(jobTicketId, t);
	        break;
        } 
    }
}

public void shutdownNow(){
	shutdownNow(new DiscardWhenBlocked());
}


/**
 * Cancel all new tasks that are waiting for worker or in queue. 
 * Cancel all current running or paused Tasks.
 * Interrupt all worker threads.
 * @param handler - The new BlockedExecutionHandler used for all new submitted tasks.
 */
public synchronized void shutdownNow(BlockedExecutionHandler handler){
    // The handler and flag are set first, so execute calls from now on go to the handler. A
    // maximum of 0 blocks new threads in createThreads and execute. Running pausable jobs are
    // cancelled, and the queued jobs are drained last and marked 'A'.
    setBlockedExecutionHandler(handler);
    m_shutdown = true;
    m_maximumPoolSize = 0; // don't let anyone start a thread
    interruptAllPausable();
    interruptAll();
    drain();
}

public void shutdownAfterProcessingCurrentlyQueuedTasks() {
	shutdownAfterProcessingCurrentlyQueuedTasks(new DiscardWhenBlocked());
}

/**
 * Cancel all idle threads.
 * Cancel all pausable running or paused threads
 * @param handler
 */
public synchronized void shutdownAfterProcessingCurrentlyQueuedTasks(BlockedExecutionHandler handler){
    // Queued jobs stay in the queue. After the flag is set, workers poll instead of take and end
    // once the queue is empty. Pausable jobs taken during shutdown are aborted rather than
    // started.
    m_shutdown = true;
    setBlockedExecutionHandler(handler);
    interruptAllPausable();
    interruptAllIdle();
}

/**
 * Returns true if shutdown has begun and all worker
 * threads have terminated.
 */
public synchronized boolean isTerminatedAfterShutdown() {
    return m_shutdown && m_poolSize == 0;
}

/**
 * Block until terminated.
 * @param maxWaitTime the maximum time in milliseconds to wait
 * @return true if terminated, false if timed out.
 * @exception InterruptedException if interrupted while waiting.
 * @exception IllegalStateException if shutdown has not started.
 **/
public synchronized boolean awaitTerminationAfterShutdown(long maxWaitTime) throws InterruptedException {
	// wait releases the monitor. workerDone sends notifyAll when the last worker leaves after
	// shutdown.
	if (! m_shutdown) 
		throw new IllegalStateException();

	if (m_poolSize == 0)
		return true;
	
	long waitTime = maxWaitTime;
	if (waitTime <= 0)
		return false;

	long start = System.currentTimeMillis();
	for (;;) {
		wait(waitTime);
		if (m_poolSize == 0)
			return true;
		
		// The remaining time is recomputed after each wake. Example: maxWaitTime 1000 and a wake
		// after 300 ms leaves 700 ms to wait.
		waitTime = maxWaitTime - (System.currentTimeMillis() - start);
		if (waitTime <= 0)
			return false;
	}
}

/**
 * Block until terminated or until all workers are idle and the queue is empty.
 * @exception InterruptedException if interrupted while waiting.
 * @exception IllegalStateException if shutdown has not started.
 **/
public synchronized void awaitTerminationAfterShutdown() throws InterruptedException {
    if (! m_shutdown) 
        throw new IllegalStateException();
    // Returns when the pool is empty, or when every worker is idle and the queue is empty. The
    // wait has no timeout, so the check runs again only after a notify on this executor.
    for (;;) {
        if (m_poolSize == 0)
            return;
        else{
            boolean exit = true;
            System.out.println("awaitTerminationAfterShutdown(): poolsize="+m_poolSize);
            Iterator it = m_threads.keySet().iterator();
            while (it.hasNext()){
                StringBuffer sb = new StringBuffer("awaitTerminationAfterShutdown(workers): ");
                Worker worker = (Worker)it.next();
                sb.append(" workerID=").append(worker.getId());
                sb.append(" idle=").append(worker.m_idle);
                System.out.println(sb.toString());
                if (!worker.m_idle)
                    exit = false;
            }
            int queueSize = m_handOff.queueSize();            
            System.out.println("awaitTerminationAfterShutdown(): queueSize="+queueSize);
            if (exit && queueSize == 0){
                System.out.println("awaitTerminationAfterShutdown(): exit.");
                return;
            }
        }
        wait();
    }
}

/**
 * Removes all unexecuted tasks from the queue, marks them as aborted
 * and returns them.
 */
public List drain() {
    // Not synchronized. The loop ends at the first null from poll, and each removed job is set to
    // 'A' and marked done.
    boolean wasInterrupted = false;
    Vector tasks = new Vector();
    for (;;) {
        try {
            Object x = m_handOff.poll(0);
            if (x == null) 
                break; 
            ((QueuedJobTicket)x).getJobTicket().setStatus('A');
            ((QueuedJobTicket)x).getJobTicket().setStatusJobIsDone();
            tasks.addElement(x);
            continue;
        } catch (InterruptedException ex) {
            wasInterrupted = true;
            continue;
        }
    }
    // The interrupt status is restored only after the loop, so the caller still sees it.
    if (wasInterrupted)
        Thread.currentThread().interrupt(); 
    return tasks;
}

/**
 * Called from each Worker's finally block. cleanup interrupts the worker's daemon thread so that
 * thread leaves its wait.
 */
protected synchronized void workerDone(Worker worker) {
    worker.cleanup();
    Thread thread = (Thread)m_threads.remove(worker);
    worker.m_daemonThread = null;
    --m_poolSize;
    // The last worker leaving after shutdown wakes the awaitTerminationAfterShutdown callers.
    if (m_poolSize == 0 && m_shutdown) {
        m_maximumPoolSize = 0;
        notifyAll();
    }
    else if (m_poolSize == 0 || m_poolSize < m_maximumPoolSize) {
        try {
            Runnable r = m_handOff.poll(0);
            if (r != null) 
                addThread(r);
        }
        catch (InterruptedException e) { }
    }
}

protected Runnable getTask() throws InterruptedException {
    synchronized(this) {
        // Only the size check is done under the lock. The queue is read outside it, so a take that
        // blocks does not hold the executor monitor that execute and shutdown need.
        if (m_poolSize > m_maximumPoolSize) // no task if there are too many threads
            return null;
    }
    // After shutdown a worker polls and gets null on an empty queue, which makes it exit.
    // Otherwise take waits for a job.
    if (m_shutdown) 
        return (Runnable) m_handOff.poll(0);
    else 
        return (Runnable) m_handOff.take();
}

/**
 * One pool thread. It takes jobs, hands each one to m_daemonWorker and waits on m_notifier until
 * the daemon thread signals that the job has finished.
 */
protected class Worker implements Runnable {

    protected Runnable m_firstTask;
    /**
     * Written by the worker thread; read under the executor lock by the interrupt, terminate and
     * await methods.
     */
    public  boolean m_idle;
    protected Object m_notifier;
    protected DaemonWorker m_daemonWorker;
    protected QueuedJobTicket m_jt;
    /** job ticket Id which has to be terminated */
    private String m_terminatedJobTicket;
    private Thread m_daemonThread;
    
    /**
     * The daemon thread starts at once and waits on its lock until setTask. Being a daemon, it
     * does not keep the JVM alive.
     */
    protected Worker(Runnable firstTask) {
        m_firstTask = firstTask;
        m_idle = true;
        m_notifier = new Object();
        /* create a daemon task which will run the job */
        m_daemonWorker = new DaemonWorker(m_notifier);
        m_daemonThread = new Thread(m_daemonWorker);
        m_daemonThread.setName("JobWorker-"+m_daemonThread.getId());
        m_daemonThread.setDaemon(true);
        m_daemonThread.start();
    }
    
    protected String getId(){
        return m_daemonThread.getName();
    }
    
    /**
     * It will cancel the Thread on which the job with specified id is running.
     * 
     * @param jobTicketId
     *            id of the job that should be terminated
     * @param thread
     *            the thread which belongs to the worker on which the job
     *            is currently running.
     */
    protected void terminate(String jobTicketId, Thread thread){
        // The daemon thread is interrupted first, then the pool thread. The stored id tells run to
        // rethrow rather than handle the interrupt itself.
        m_terminatedJobTicket = jobTicketId;
        cleanup();
        thread.interrupt();
    }
    
    protected void cleanup() {
    	if (m_daemonThread != null)
    		m_daemonThread.interrupt();
    }

    public void run() {
        Runnable task = m_firstTask;
        try {
            for (;;) {
                // Cleared every round, so the catch and finally blocks act only on a ticket taken
                // in this round.
                m_jt = null;
                if (m_firstTask == null) {
                    task = JobQueuedExecutor.this.getTask();
                    // null means the pool is above its maximum, or the queue is empty after
                    // shutdown; only in the second case does the worker end.
                    if (task == null) {
                        if (JobQueuedExecutor.this.m_shutdown)
                            return;
                        else
                            continue;
                    }
                }
                m_idle = false;
                if (m_firstTask != null)
                    m_firstTask = null;

                /* set the name of the executing worker */
                m_jt = ((QueuedJobTicket) task);
				long threadId = Thread.currentThread().getId();
				// Records the pool thread's numeric id, not the daemon thread's.
				m_jt.setWorkerThreadName(Long.toString(threadId));

				/* debug log */
                if (m_logger != null && m_logger.isDebugEnabled()){
                    StringBuilder sb = new StringBuilder("Job \"");
					sb.append(m_jt.getJobTicket().getJobTicketId()).append("\" has taken by \"").append(getId()).append("\".");
                    GenericMessages.issueDebug(m_logger, sb.toString());
                }
                
                /*
                 * Process yielded job now. 
                 */
                if (m_jt.isYieldedJob()){
                    /* 
                     * Remove resumed job from yielded job queue and 
                     * put it to running job queue again.
                     */
                    m_runningJobCounter.yieldedJobRestarting((QueuedJobTicket)task);
                    /* notify the thread of yielded job to run again */
                    m_jt.wakeYieldedJob();
                    
                    // A yielded job goes on in its own thread; this worker only wakes it and takes
                    // the next task.
                    m_idle = true;
                    continue;
                }
                
                boolean isStarted = false;
				// Set before the start decision; cleared at the end of the round unless the caller of
				// executeAndWait runs the job, and by the finally block when the worker ends.
				m_jt.getJobTicket().setJobIsRunning(true,
						m_keyToRun);
                if (JobQueuedExecutor.this.m_shutdown) {
                    /*
                     * during shutdown only jobs which are not pausable are started
                     */
                    synchronized (JobQueuedExecutor.this) {
                        // Tickets already set to 'A', for example by a handler or drain, are never
                        // started.
                        if (m_jt.getJobTicket().getStatus()!='A'){
                            if (!m_jt.isPausable()){
                            	isStarted = JobQueuedExecutor.this.m_runningJobCounter.jobStarted(m_jt);
                            } else {
                            	/*
                            	 * A pausable job is aborted instead of running it.
                            	 */
                                m_jt.getJobTicket().setStatus('A');
                                
                            }
                        } 
                    }
                    
                } else {
                    /*
                     * otherwise start the job unless it was aborted, or if it runs in the current thread.
                     */
                    if ((m_jt.getJobTicket().getStatus()!='A')
                            || (m_jt.m_currentThreadRun)){
                        isStarted = JobQueuedExecutor.this.m_runningJobCounter.jobStarted(m_jt);
                    }
                }
                // When jobStarted returns false, or the job was skipped, the ticket goes to the
                // not-started branch and is marked 'A'.
                if (isStarted){
                    /*
                     * Job was started.
                     */
                    if (!m_jt.m_currentThreadRun){ // run method in dedicated thread
                        /* check if the thread was interrupted */
                        if (Thread.interrupted()){
                            // The interrupt flag is checked and cleared before the handoff. If it
                            // is set, the job is reported 'A' without running and the worker ends.
                            JobQueuedExecutor.this.m_runningJobCounter.jobCompleted(m_jt, 'A');
                            return;
                        }
                        /* the job itself runs in the daemon worker */
                        m_daemonWorker.setTask(m_jt);
                        /* do synchronization under notifier lock because the notification comes from the another thread */
                        synchronized (m_notifier){
                            // The daemon notifies only while holding m_notifier, which this thread
                            // holds until wait() releases it. So a notify cannot slip in between
                            // this check and the wait.
                            if (m_daemonWorker.isRunning()){
                                try{
                                    /* wait until the job is completed */
                                    m_notifier.wait();
                                    JobQueuedExecutor.this.m_runningJobCounter.jobCompleted(m_jt);
                                } catch (InterruptedException inte) {
                                    /*
                                     * The job terminated by terminateWorker is handled
                                     * by the outer interrupt handler.
                                     */
                                    if (m_jt.getJobTicket().getJobTicketId().equals(m_terminatedJobTicket))
                                        throw inte;
                                    
                                    /*
                                     * Reset the termination id and finish the worker.
                                     */
                                     m_terminatedJobTicket = null;
                                     /* remove the interrupted flag from the thread */
                                     Thread.interrupted();
                                     /* notify that the job is in abort status */
                                     JobQueuedExecutor.this.m_runningJobCounter.jobCompleted(m_jt, 'A');
                                     return;
                                }
                            } else {
                                /*
                                 * This happens when job finished before waiting for it on the synchronized code.
                                 * The notifier.wait was never running.
                                 */
                                JobQueuedExecutor.this.m_runningJobCounter.jobCompleted(m_jt);
                            }
                        }
                    } else { // execute at the same thread and at the same time
                        // A current-thread job is not run here. This wakes the caller blocked in
                        // executeAndWait on the same ticket, and that caller runs the job itself.
                        synchronized (m_jt){
                            m_jt.notify();
                        }
                    }
                } else {
                    /*
                     * The job was not started, mark it as aborted.
                     */
                	if (m_jt.getJobTicket().getStatus() != 'A') {
                		m_jt.getJobTicket().setStatus('A');
                	} 
                    /* 
                     * Notify the job ticket that the job is done.
                     */
                    m_jt.getJobTicket().setStatusJobIsDone();
                	/*
                	 * the job was not started, but we still need to clean the jt
                	 */
                	m_jt.clean();
                	/* wake a caller waiting in executeAndWait, which then sees the abort */
                	synchronized (m_jt){
                	    m_jt.notify();
                	}
                }
                
                // A current-thread job is cleared by the executeAndWait caller that runs it.
                if (!m_jt.m_currentThreadRun)
                	m_jt.getJobTicket().setJobIsRunning(false, m_keyToRun);
                // The worker becomes idle again only after the job has been reported complete or
                // aborted.
                m_idle = true;
            }
        } catch (java.lang.InterruptedException ie) {
            /* finished by interrupt. */
            if (m_jt != null){
                // Interrupts that reach this handler report the current job as 'A'; other failures
                // below report it as 'E'. Either way workerDone runs in the finally block.
                if (m_jt.getJobTicket().getComponent() != null
                        && m_jt.getJobTicket().getComponent().getLogger() != null)
                    GenericMessages.issueInfo(m_jt.getJobTicket().getComponent().getLogger(), 
                            "Worker running Job " + m_jt.getJobTicket().getJobTicketId() + " was terminated.");
                JobQueuedExecutor.this.m_runningJobCounter.jobCompleted(m_jt, 'A');
            }
        } catch (java.lang.Throwable t) {
            if (m_jt != null){
                m_jt.getJobTicket().setFailureMessage(ExceptionUtil.getFullString(t));
                if (m_jt.getJobTicket().getComponent() != null
                        && m_jt.getJobTicket().getComponent().getLogger() != null)
                    GenericMessages.issueError(m_jt.getJobTicket().getComponent().getLogger(), 
                            "Job " + m_jt.getJobTicket().getJobTicketId() + " failed.", t);
                JobQueuedExecutor.this.m_runningJobCounter.jobCompleted(m_jt, 'E');
            }
        } finally {
            /* mark the job as not running */
            if (m_jt != null)
            	m_jt.getJobTicket().setJobIsRunning(false, m_keyToRun);
            /* the worker is done */
            JobQueuedExecutor.this.workerDone(this);
        }
    }
}

/**
 * Daemon worker which runs the task in its own thread.
 */
protected class DaemonWorker implements Runnable{
    
    private Object m_notifier;
    private QueuedJobTicket m_task;
    private boolean m_isRunning;
    private Object m_lock = new Object();
    
    protected DaemonWorker(Object notifier){
        m_notifier = notifier;
    }
    
    /**
     * m_task is assigned before the flag is set under m_lock. run reads m_task only after it sees
     * the flag under the same lock.
     */
    protected void setTask(QueuedJobTicket task){
        m_task = task;
        synchronized (m_lock){
            m_isRunning = true;
            m_lock.notify();
        }
    }
    
    protected boolean isRunning(){
        return m_isRunning;
    }
    
    public void run(){
        // An interrupt from cleanup ends this loop, either here or through the
        // InterruptedException in wait.
        while (!Thread.currentThread().isInterrupted()){
            /* wait on lock unless the task is set */
            synchronized (m_lock){
                // If setTask already ran, the wait is skipped, so a task set before this thread
                // reached the wait is not lost.
                if (!m_isRunning){
                    try{
                        m_lock.wait();
                    }catch (InterruptedException ire){
                        return;
                    }
                }
            }
            try{
                m_task.run();
                // The flag is cleared before the notify, so a worker that checks isRunning later
                // skips its wait.
                m_isRunning = false;
                m_task = null;
                synchronized (m_notifier){
                    m_notifier.notify();
                }
                
            }catch (Throwable t){
                /*
                 * Send the exception information unless the job was aborted 
                 * or the thread was interrupted.
                 */
                if (!Thread.currentThread().isInterrupted()
                        && !m_task.getJobTicket().isAbortFlagSet()){
	                m_task.getJobTicket().setFailureMessage(ExceptionUtil.getFullString(t));
	        		m_task.getJobTicket().setStatus('E');
	        		if (m_task.getJobTicket().getComponent() != null
	                        && m_task.getJobTicket().getComponent().getLogger() != null)
	                    GenericMessages.issueError(m_task.getJobTicket().getComponent().getLogger(), 
	                            "Job " + m_task.getJobTicket().getJobTicketId() + " failed. ", t);
	        		m_isRunning = false;
	                m_task = null;
	                synchronized (m_notifier){
	                    m_notifier.notify();
	                }                    
                } else {
                    m_isRunning = false;
                    m_task = null;
                    if (!Thread.currentThread().isInterrupted()) {
                        synchronized (m_notifier){
                            m_notifier.notify();
                        }
                    }
                }
            }
        }
    }
}

/*
 * ============================================================
 * handling unserviceable tasks
 * ============================================================
 */

/**
 * Handler for tasks that cannot be executed, for example because
 * the pool is shut down or the queue is full.
 */
    
public interface BlockedExecutionHandler {

    /**
     * Method that may be invoked by a BlockedExecutionHandler.
     * @param command the command handled.
     * @return true if the command was handled and not may be handled again.
     * @exception InterruptedException if thread interrupted while handling command.
     */
    public boolean blockedAction(Runnable command) throws InterruptedException;
}

/*
 * ------------------------------------------------------------
 * The different blocking methods
 * ------------------------------------------------------------
 */

/**
 * Class WaitWhenBlocked puts the task to the queue, waiting for free space. 
 */
protected class WaitWhenBlocked implements BlockedExecutionHandler {

    /** The timeout waiting for free space in queue. 0 = infinity **/
    private long m_time = 0L;

    public WaitWhenBlocked() {
    }

    /**
     * @param time - the timeout waiting 
     * for the free space in queue. Zero value means infinity.
     */
    public WaitWhenBlocked(long time) {
        m_time = time; 
    }

    /**
     * This locks the handler, not the executor. execute calls this method without holding the
     * executor monitor, so a blocking put does not hold that monitor.
     */
    public boolean blockedAction(Runnable command) throws InterruptedException {
        synchronized(this) {
            // After shutdown the command counts as handled without being queued; it is set to
            // 'A' and marked done.
            if (m_shutdown) {
                ((QueuedJobTicket)command).getJobTicket().setStatus('A');
                ((QueuedJobTicket)command).getJobTicket().setStatusJobIsDone();
                return true;
            }
        }        
        if (m_time == 0L) 
            m_handOff.put((IQueuedJob) command);
        else {
            // On timeout the job is set to 'A' and marked done. Every path returns true, so
            // execute's loop ends.
            if (!m_handOff.offer((IQueuedJob) command, m_time))
            {
                QueuedJobTicket jt = (QueuedJobTicket)command;
                jt.getJobTicket().setStatus('A');
                jt.getJobTicket().setStatusJobIsDone();
            }
        }
        return true;
    }
}

/**
 * Sets a blocked execution handler which waits until the job can be queued.
 */
public void waitWhenBlocked() { 
    setBlockedExecutionHandler(new WaitWhenBlocked()); 
}

/**
 * Sets a blocked execution handler which waits at most specified
 * time for the free space in queue. If it doesn't happen in time,
 * the request is aborted.
 * @param time - the timeout waiting 
 * for the free space in queue. Zero value means infinity.
 */
public void waitWhenBlocked(long time) {
    setBlockedExecutionHandler(new WaitWhenBlocked(time));
}


/**
 * Class DiscardWhenBlocked immediately aborts the candidate task.
 */
protected class DiscardWhenBlocked implements BlockedExecutionHandler {

    public boolean blockedAction(Runnable command)  {
        QueuedJobTicket jt = (QueuedJobTicket)command;
        jt.getJobTicket().setStatus('A');
        jt.getJobTicket().setStatusJobIsDone();
        // Returning true ends the retry loop in execute.
        return true; 
    }
}

/**
 * Sets a blocked execution handler which aborts the job.
 */
public void  discardWhenBlocked() { 
    setBlockedExecutionHandler(new DiscardWhenBlocked()); 
}

/*
 * ============================================================
 * The different executor methods
 * ============================================================
 */

/**
 * Execute the given job. There are three outcomes:
 * <ul>
 *
 * <li> If fewer than getMaximumPoolSize threads are running, the
 * job runs immediately in a new Thread. </li>
 *
 * <li> Otherwise, if the handOff queue accepts the job,
 * the task is queued. </li>
 *
 * <li> Otherwise, or after shutdown, the
 * task is handled by the current BlockedExecutionHandler. </li>
 *
 * </ul>
 *
 * @param command the task to execute.
 * @exception InterruptedException if the current thread has been interrupted.
 **/
public void execute(Runnable command) throws InterruptedException {
    // The loop repeats only while the handler returns false.
    for (;;) {
        synchronized(this) {
            if (!m_shutdown) {
                int size = m_poolSize;
                // A new thread takes the command as its first task, bypassing the queue. Only a
                // false result from offer, or shutdown, reaches the handler.
                if (size < m_maximumPoolSize) { 
                    addThread(command);
                    return;
                }

                if (m_handOff.offer((IQueuedJob) command, 0)) 
                    return;
            }
        }

        // Return if blockedAction handled command
        if (getBlockedExecutionHandler().blockedAction(command)) 
            return;
    }
}

/**
 * Execute the given job following all the execute conditions and 
 * wait until it is finished.
 * @param command the task to execute.
 */
public void executeAndWait(Runnable command) throws InterruptedException {
    QueuedJobTicket qJobTicket = (QueuedJobTicket)command;
    // The ticket's monitor is held across execute and until wait() releases it. A worker's notify
    // on the ticket therefore cannot come before this thread is waiting.
    synchronized (qJobTicket){
    	try{
    		long s = System.currentTimeMillis();
    		/* execute at the new thread */
    		execute(command);
    		/* wait for a callback from end of running job */
            
    		/* debug log */
    		long t = System.currentTimeMillis() - s;
			if (m_logger != null && m_logger.isDebugEnabled()) {
				StringBuilder sb = new StringBuilder("JobExecutor finished execute() for Job \"");
				sb.append(
						qJobTicket.getJobTicket().getJobTicketId()).append(
						"\". Runtime ").append(t).append(" ms.");
				GenericMessages.issueDebug(m_logger, sb.toString());
			}
			
			try{
				if (qJobTicket.getJobTicket().getStatus() != 'A')
					qJobTicket.wait();
			} catch (InterruptedException inte){
				/* If the thread was interrupted we should also finish the job */
	            m_runningJobCounter.jobCompleted(qJobTicket, 'A');
	            return;
			}
    		// A status of 'A' or 'E' means the job must not be run here.
    		char stat = qJobTicket.getJobTicket().getStatus(); 
    		if (stat == 'A'
    				|| stat == 'E')
    			return;
    		/* run the job now in this thread */
    		qJobTicket.getJobTicket().setJobIsRunning(true, m_keyToRun);
    		// The job runs in the caller's thread. The worker already reported it started, so
    		// completion is reported here.
    		qJobTicket.run();
    		if(qJobTicket.getJobTicket().getStatus() != 'E')
				this.m_runningJobCounter.jobCompleted(qJobTicket);
			else
				this.m_runningJobCounter.jobCompleted(qJobTicket, 'E');	
    	}catch (Throwable t){
            qJobTicket.getJobTicket().setFailureMessage(ExceptionUtil.getFullString(t));
            m_runningJobCounter.jobCompleted(qJobTicket, 'E');
    	}finally{
    		qJobTicket.getJobTicket().setJobIsRunning(false, m_keyToRun);
    	}
    }
}

/**
 * Execute the given job at the same thread. It's synchronous execution.
 * @param command the task to execute.
 */
public void executeNow(Runnable command) {
    // Bypasses the pool and the running job counter. A failure is stored on the ticket as 'E' and
    // is not rethrown.
    QueuedJobTicket qJobTicket = (QueuedJobTicket)command;
    try{
		/* run the job now in this thread */
		qJobTicket.getJobTicket().setJobIsRunning(true, m_keyToRun);
		qJobTicket.run();
	}catch (Throwable t){
        qJobTicket.getJobTicket().setFailureMessage(ExceptionUtil.getFullString(t));
        qJobTicket.getJobTicket().setStatus('E');
	}finally{
		qJobTicket.getJobTicket().setJobIsRunning(false, m_keyToRun);
	}
}

}
