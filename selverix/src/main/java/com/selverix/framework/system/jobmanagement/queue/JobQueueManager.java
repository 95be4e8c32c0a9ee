package com.selverix.framework.system.jobmanagement.queue;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.util.ModifiableInt;
import com.selverix.framework.GenericMessages;
import com.selverix.framework.component.IComponent;
import com.selverix.framework.component.IJobTicketListener;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.system.IJobManager;
import com.selverix.framework.system.ISystem;
import com.selverix.framework.system.SelverixSystemV1;
import com.selverix.framework.system.jas.SelverixJobAuditService;
import com.selverix.framework.system.jobmanagement.IQueuedJob;
import com.selverix.framework.system.jobmanagement.QueuedJobTicket;
import com.selverix.framework.system.jobmanagement.queue.parm.ConsumptionProfileParm;
import com.selverix.framework.system.jobmanagement.queue.parm.ExternalQueueParm;
import com.selverix.framework.system.parm.JobManagerParm;
import com.selverix.framework.util.SplitHelper;
import com.selverix.framework.util.message.ISelverixLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * A blocking queue of jobs, backed by an internal queue and an
 * optional external queue.
 *
 */
public class JobQueueManager implements IEsQueueListener, IJobTicketListener {
   
   /**
    * Key used in calculateJobLoad for running jobs that have no category.
    */
   private static final EsJobCategory NOCATEGORY = new EsJobCategory("none", "no categoty");
   
   private IJobManager m_jobManager;
   private ISystem m_system;
   private SelverixJobAuditService m_jobAuditService;
   
   /**
    * List of queues to check in order to retrieve a job.
    * The order in which the jobs are stored in is important as
    * the first one will be processed first. 
    */
   protected List<IEsQueue> m_qList = new ArrayList<IEsQueue>();
   /** Consumption profile: maximum number of running jobs per category. */
   protected Map<EsJobCategory,ModifiableInt> m_profile = new HashMap<EsJobCategory,ModifiableInt>();
   /** Map used to avoid to recreate it each time a job is taken when the profile parameter is set. */
   private Map<EsJobCategory,ModifiableInt> m_catMap = new HashMap<EsJobCategory,ModifiableInt>();
   /** List of categories. It lists the categories of jobs that can be retrieved. */
   private List<EsJobCategory> m_jobCats = new ArrayList<EsJobCategory>();
   /** Jobs extract() handed out that calculateJobLoad has not yet seen running or done. */
   private List<IQueuedJob> m_handedOut = new ArrayList<IQueuedJob>();
   
   /* Number used by the PUT and TAKE methods. The idea of these methods is
    * taken from the Java concurrency APIs which are using this idea to increase
    * the putting and taking performance by managing the mutually accessed variables
    * (m_capacity the total capacity of the queue, m_qList the internal queue where 
    * the jobs are stored) separately. 
    * Since these methods are always intended for the internal queue we manage the data
    * to it accordingly, as <code>m_qList.get(0)</code>
    */   
   
   final protected Object m_putGuard = new Object();
   final protected Object m_takeGuard = new Object();
   /**
    * Read through capacity() under this object's lock; written in setCapacity under both
    * m_putGuard and this.
    */
   protected int m_capacity;
   
   /** Number of puts we can do before we get blocked. */
   protected int m_putSidePutPermits = 0;
      
   /** Number of extracts we performed... that can later be safely used for puts. */
   protected int m_takeSidePutPermits = 0;
   
   /** Flag used to keep track if new jobs can be put to the external queue. */
   protected boolean m_canSubmitToExternalQueue = false;
   
   /**
    * Basic constructor. 
    */
   public JobQueueManager(IJobManager jobManager, int capacity) {
      if ( capacity <= 0 )
         throw new IllegalArgumentException();
      m_jobManager = jobManager;
      m_system = m_jobManager.getSystem();
      m_capacity = capacity;
      // All capacity starts on the put side. Take-side permits are added as internal jobs are
      // removed.
      m_putSidePutPermits = capacity;
      
      // create an internal queue.
      m_qList.add(new InternalJobQueue());      
   }
   
   public ISelverixLogger getLogger() {
      return m_system.getLogger();
   }
   
   /**
    * Creates a blocking queue with a capacity of Integer.MAX_VALUE.
    */
   public JobQueueManager(IJobManager jobManager) {
      // With Integer.MAX_VALUE put permits, a put blocks only after that many internal jobs are
      // outstanding.
      this(jobManager, Integer.MAX_VALUE);
   }
   
   public void initExternalQueue(ConsumptionProfileParm parm) {
      String queueName = parm.getQueueName();
      // m_jobManager must also be an IComponent whose parameters are a JobManagerParm.
      JobManagerParm jparm = (JobManagerParm) ((IComponent) m_jobManager).getComponentParameters();
      ExternalQueueParm q_parm =  jparm.getExternalQueueManager().getExternalQueue(queueName);
      IEsQueue queue = AbstractEsQueue.getInstance(q_parm.getQueueType());
      queue.init(q_parm, jparm.getExternalQueueManager().getQueuePath());
      setExternalQueue(queue, parm.getProfile());
   }
   
   private void setExternalQueue(IEsQueue queue, String profile) {
      synchronized (m_qList) {
         // close a previously external queue.         
         closeExternalQueue();
         if (queue != null) {
            // Registering as listener lets the queue's hasMessage wake a blocked taker.
            queue.addListener(this);
            m_qList.add(queue);
            parse(profile);
            // Submission is enabled only after the profile has been parsed.
            m_canSubmitToExternalQueue = true;
            GenericMessages.issueInfo( m_system.getLogger(), 
               "External queue '" + queue.getQueueName() + "' started." );
         }
      }
   }   
   
   /**
    * 
    * @return true if new jobs can be put to the external queue.
    */
   public boolean canPutToExternalQueue() {
      return m_canSubmitToExternalQueue;
   }
   
   /**
    * Closes and removes the external queue, if there is one.
    */ 
   public void closeExternalQueue() {
      // Cleared before taking the lock, so putInExternalQueue refuses new jobs even while a close
      // waits for m_qList.
      m_canSubmitToExternalQueue = false;
      synchronized (m_qList) {
         // close a previously external queue.
         if ( m_qList.size() == 2 ) {
            IEsQueue old = m_qList.remove(1);
            old.close();
            old.removeListener(this);
            // Clearing the profile makes calculateJobLoad return no categories until a new profile
            // is parsed.
            m_profile.clear();
            GenericMessages.issueInfo( m_system.getLogger(), 
               "External queue '" + old.getQueueName() + "' closed." );
         }
      }
   }

   /** Call to stop putting jobs to the external queue. 
    */
   public void stopPutToExternalQueue() {
      m_canSubmitToExternalQueue = false;
   }
   
   /**
    * Moves the take permits to put permits, like them method
    * name says.
    * @return the current number of puts.
    */
   final protected int reconcilePutPermits() {
      // The caller must hold this object's monitor, because extract increments the take-side count
      // under it. Example: put-side 0 and take-side 3 after three internal takes gives 3 puts
      // before the next block.
      m_putSidePutPermits += m_takeSidePutPermits;
      m_takeSidePutPermits = 0;
      return m_putSidePutPermits;
   }
   
   /** The number of jobs this queue can handle. */
   synchronized
      public int capacity() { return m_capacity; }
   
   /** Changes the capacity of the queue.
    * @param newCapacity the new capacity.
    */
   public void setCapacity(int newCapacity) {
      if ( newCapacity <= 0 )
         throw new IllegalArgumentException();
      /* 
       * m_putGuard must be held since the new capacity is
       * added to m_putSidePutPermits, which is protected by it.
       */
      synchronized (m_putGuard) {
         // Takes m_putGuard, then this, the same order that put and offer use.
         synchronized (this) {
            // The capacity change is applied as a permit delta and may leave the put side
            // negative. Example: capacity 10 with 10 internal jobs queued, then setCapacity(6),
            // leaves put-side at -4. Four internal takes must happen before another put succeeds.
            m_takeSidePutPermits += newCapacity - m_capacity;
            m_capacity = newCapacity;
            reconcilePutPermits();
            notifyAll();
         } // sync
      } // sync
   }
   
   /**
    * Extracts head element and calls the notification method.
    */
   protected synchronized QueuedJobTicket extract() {
      IQueuedJob job = null;
      synchronized (m_qList) {
         // request job from the queue
         EsJobCategory[] categories = calculateJobLoad();
         for (int i = 0; i < m_qList.size(); i++) {
            IEsQueue queue = m_qList.get(i);
            // The external queue is asked only while the profile still allows a category; an empty
            // filter would hand out any category.
            if (i > 0 && categories.length == 0)
               break;
            // A failing queue is logged and the next queue is still tried.
            try {
               job = queue.requestJob(categories);
            }
            catch (Exception e) {
               GenericMessages.issueError(m_system.getLogger(), 
                  "Error retrieving a job from the queue '" + queue.getQueueName() + "'.", e);               
            }
            if (job != null) {
               // External jobs are rewrapped in a QueuedJobTicket with this object among the
               // listeners, so statusHasChanged can remove the finished job from the external
               // queue.
               if (job instanceof ExternalJob) {
                  // define in the jobTicket what listeners should be added.
                  JobTicket jt = job.getJobTicket();
                  try {
                     ((SelverixSystemV1) m_system).setJobTicketId(jt);
                  }
                  catch(Exception e) {
                     e.printStackTrace();
                  }
                  jt.addListener(m_system.getSystemStatus());
                  // m_jobManager must implement IJobTicketListener. Unlike the SelverixSystemV1 cast
                  // above, this cast is not inside a try block.
                  jt.addListener((IJobTicketListener) m_jobManager);
                  jt.addListener(this);
                  jt.setSystemId(m_system.getSystemId());                  
                  
                  SelverixJobAuditService jobAuditService = (SelverixJobAuditService)
                     m_system.obtainService("JobAuditService");
                  if (jobAuditService.isStarted())
                     jt.addListener(jobAuditService);
                  QueuedJobTicket qjob = new QueuedJobTicket(jt, false, m_system);
                  qjob.setEsJobCategory(job.getEsJobCategory());
                  qjob.setPriority(job.getPriority());
                  job = qjob;
                  // set status
                  try {
                     Properties props = new Properties();
                     props.put("state", "running");
                     props.put("node", m_system.getSystemId());
                     if (jt.getRemoteInvocationMethod() != null)
                        props.put("invocationMethod", jt.getRemoteInvocationMethod());
                     ((AbstractEsQueue)queue).sendMessage(job.getJobTicket().getUUID(),
                        job.getEsJobCategory().getType(), job.getPriority(), props);
                     if (GenericMessages.testDebug(m_system.getLogger())) {
                        StringBuilder sb = new StringBuilder("JobManager received a job ");
                        sb.append(job.getJobTicket().getJobTicketId());
                        sb.append(" - uuid:").append(job.getJobTicket().getUUID());
                        sb.append(" [ jobCategory=").append(qjob.getEsJobCategory().toString());
                        sb.append(" [; priority=").append(qjob.getPriority());
                        sb.append("] from external queue '").append(queue.getQueueName());
                        sb.append("'.");
                        GenericMessages.issueDebug(m_system.getLogger(), sb.toString());
                     }
                  }
                  catch(Exception e) {
                     GenericMessages.issueWarning(m_system.getLogger(), "Error changing external job status.", e);
                  }
               }
               // Only a job taken from the internal queue at index 0 frees a slot, so only it
               // earns a take-side permit. External jobs never consumed a put permit in insert.
               if ( i == 0 ) {
                  // it is coming from the local queue, put permits can be increased.
                  m_takeSidePutPermits++;                  
               }
               m_handedOut.add(job);
               // Wakes one putter waiting on this object in put or offer, so it can reconcile the
               // freed permit.
               notify();
               // Only the first queue that yields a job is used, so the internal queue is always
               // asked before the external one.
               break;
            }
         }
      }
      // Jobs from any queue must be QueuedJobTicket instances, or this cast throws
      // ClassCastException.
      return (QueuedJobTicket) job;
   }
   
   /** 
    * Checks if a job with the given id is still in one of the 
    * queues; it will NOT remove it. 
    * @param jobTicketId the job ticket ID.
    * @return true if the job was found, false otherwise.
    */
   public boolean peek(String jobTicketId) {
      boolean found = false;
      for (int i = 0; i < m_qList.size(); i++) {
         IEsQueue queue = m_qList.get(i);
         found = queue.containsJob(jobTicketId);
         if (found)
            break;         
      }
      return found;
   }
   
   /** 
    * Returns the jobs queued in all the queues.
    * @return the queued jobs.
    */
   public IQueuedJob[] getQueueContent() {
      List<IQueuedJob> result = new ArrayList<IQueuedJob>();
      for (int i = 0; i < m_qList.size(); i++) {
         IEsQueue queue = m_qList.get(i);
         result.addAll(queue.getQueuedJobList());
      }
      return result.toArray(new IQueuedJob[result.size()]);      
   }
   
   /** 
    * Retrieves and removes the head of this queue, waiting
    * if no elements are present on this queue.
    * @return the job descriptor.
    */
   public QueuedJobTicket take() throws InterruptedException {
      if ( Thread.currentThread().isInterrupted())
         throw new InterruptedException();
      // The start time and internal queue size are captured before the lock and are used only in
      // the debug message.
      long s = System.currentTimeMillis();
      int s_size = m_qList.get(0).queueSize();
      // Only one taker at a time runs extract and waits; the other takers block on m_takeGuard.
      synchronized (m_takeGuard) {
         try {
            QueuedJobTicket x;
            if ( (x = extract()) != null) {
               if (m_system.getLogger().isDebugEnabled()) {
                  long t = System.currentTimeMillis() - s;
                  StringBuilder sb = new StringBuilder("Taking Job \"");
                  sb.append(x.getJobTicket().getJobTicketId()).append("\" from the queue took ").append(t);
                  sb.append(" ms. Internal queue size was: ").append(s_size);
                  GenericMessages.issueDebug( m_system.getLogger(), sb.toString());
               }
               return x;
            } else for ( ; ; ){
               if ( Thread.currentThread().isInterrupted())
                  throw new InterruptedException();
               if ((x = extract()) != null) {
                  if (m_system.getLogger().isDebugEnabled()) {
                     long t = System.currentTimeMillis() - s;
                     StringBuilder sb = new StringBuilder("Taking Job \"");
                     sb.append(x.getJobTicket().getJobTicketId()).append("\" from the queue. Worker was idle for ")
                        .append(t).append(" ms. Internal queue size was: ").append(s_size);
                     GenericMessages.issueDebug( m_system.getLogger(), sb.toString());
                  }
                  return x;
               }
               // Woken by allowTake, which is called after each put or offer and by hasMessage
               // when an external queue reports a message. Without either, the taker waits with no
               // time limit.
               m_takeGuard.wait();
            }
         }
         catch ( InterruptedException ex )  {
            // Hands a pending wakeup to another waiting taker, so the notify received by this
            // interrupted thread is not lost.
            m_takeGuard.notify();
            throw ex;
         }
      }
   }
   
   /**
    * Retrieves and removes the head of this queue, waiting if
    * necessary up to a specified wait time, if no elements
    * are present on this queue.
    * @param msecs the maximum time to wait
    * @return the job descriptor, null if timed out
    */
   public QueuedJobTicket poll(long msecs) throws InterruptedException {
      if ( Thread.currentThread().isInterrupted())
         throw new InterruptedException();
      long s = System.currentTimeMillis();
      int s_size = m_qList.get(0).queueSize();
      synchronized (m_takeGuard) {
         try {
            QueuedJobTicket x;
            long t;
            if ((x = extract()) != null) {
               t = System.currentTimeMillis() - s;
               if (m_system.getLogger().isDebugEnabled()) {
                  StringBuilder sb = new StringBuilder("Polling Job \"");
                  sb.append(x.getJobTicket().getJobTicketId()).append("\" from the queue took ").append(t);
                  sb.append(" ms. Internal queue size was: ").append(s_size);
                  GenericMessages.issueDebug( m_system.getLogger(), sb.toString());
               }
               return x;
            } else {
               long waitTime = msecs;
               // With msecs <= 0 the loop makes a single extract attempt and returns null if
               // nothing is found.
               long start = (msecs <= 0)? 0 : System.currentTimeMillis();
               for ( ; ;) {
                  if ( Thread.currentThread().isInterrupted())
                     throw new InterruptedException();
                  if ((x = extract()) != null || waitTime <= 0) {
                     break;
                  }
                  m_takeGuard.wait(waitTime);
                  // The remaining time is measured from start, so early or spurious wakeups do not
                  // extend the total wait. Example: with msecs 1000 and a wakeup after 400 ms, the
                  // next wait is 600 ms.
                  waitTime = msecs - (System.currentTimeMillis() - start);
               }
               t = System.currentTimeMillis() - s;
               if (x != null && m_system.getLogger().isDebugEnabled()) {
                  StringBuilder sb = new StringBuilder("Polling Job \"");
                  sb.append(x.getJobTicket().getJobTicketId()).append("\" from the queue took ").append(t);
                  sb.append(" ms. Internal queue size was: ").append(s_size);
                  GenericMessages.issueDebug( m_system.getLogger(), sb.toString());
               }
               return x; 
            }
         }
         catch ( InterruptedException ex )  {
            m_takeGuard.notify();
            throw ex;
         }
      }
   }
   
   /**
    * Pass the baton to the next taker thread.
    * It is important to note that this method should never be invoked from
    * inside the guard <code>m_takeGuard</code>.
    */
   public final void allowTake() {
      synchronized( m_takeGuard) {
         m_takeGuard.notify();
      }
   }
   
   /**
    * Puts a job into the queue.
    * @param job the job to be appended to the end of the queue.
    * @param extQueue <code>true</code> if the job has to be put
    * in the external queue, <code>false</code> otherwise.
    */
   protected void insert(IQueuedJob job, boolean extQueue) {
      if (!extQueue) {
         // The status is set to 'Q' before the job is queued, since a waiting taker may start it
         // at once.
         job.getJobTicket().setStatus('Q');
         synchronized (m_qList) {
            // Each internal insert consumes one put-side permit. External inserts in the else
            // branch consume none.
            m_putSidePutPermits--;
            m_qList.get(0).queueJob(job);
         }
      } else {
         m_qList.get(1).queueJob(job);
         job.getJobTicket().setStatus('Q');
      }
   }
   
   /** 
    * Put a job into the queue. If there are no slots bound, then
    * it will wait until there are.
    * @param job the job to be appended to the end of the queue.
    */
   public void put(IQueuedJob job) throws InterruptedException {
      long s = System.currentTimeMillis();
      int s_size = m_qList.get(0).queueSize();
      if ( job == null  )
         throw new IllegalArgumentException();
      if ( Thread.interrupted() )
         throw new  InterruptedException();
      // This protects against another spurious wakeup of a putting thread,
      // so that we don't wait before we really fill up the queue.
      synchronized (m_putGuard) {
         // Fast path: while put-side permits remain, the put needs no lock on this object, which
         // extract holds.
         if (m_putSidePutPermits <= 0) {
            synchronized (this) {
               if (reconcilePutPermits() <= 0) {
                  // normal case -- enter into wait-queue
                  try {
                     do {
                        // Woken by extract's notify after an internal job is taken, or by
                        // setCapacity.
                        wait();
                     } while (reconcilePutPermits() <= 0);
                  }
                  catch ( InterruptedException ex )  {
                     // Hands the wakeup on to another putter waiting on this object.
                     notify();
                     throw ex;
                  }
               }
            }
         } // sync
         insert( job, false );
      } // sync
      // Called after leaving m_putGuard, so a putter never holds the put guard while waiting for
      // the take guard.
      allowTake();
      long t = System.currentTimeMillis() - s;
      if (m_system.getLogger().isDebugEnabled()) {
         StringBuilder sb = new StringBuilder("Putting Job \"");
         sb.append(job.getJobTicket().getJobTicketId()).append("\" to the queue took ").append(t);
         sb.append(" ms. Internal queue size was: ").append(s_size);
         GenericMessages.issueDebug( m_system.getLogger(), sb.toString());
      }
   }
   
   /**
    * Place the job in an external queue.
    * @param job the job to place in the external queue.
    */
   public void putInExternalQueue(IQueuedJob job) throws Exception {
      if ( job == null  )
         throw new IllegalArgumentException();
      if ( Thread.interrupted() )
         throw new  InterruptedException();
      // m_qList holds either the internal queue alone, or the internal queue followed by the
      // external one. Other methods test for size 2 to find the external queue.
      // The queue is looked up under the lock, so a concurrent close gives a clean refusal. It is
      // filled outside the lock: it wakes takers, which hold m_takeGuard before m_qList.
      IEsQueue queue;
      synchronized (m_qList) {
         if ( m_qList.size() == 1)
            throw new SelverixException(null, "External queue does not exist.");
         else if (!m_canSubmitToExternalQueue)
            throw new SelverixException(null, "External queue was stopped.");
         queue = m_qList.get(1);
      }
      // The external queue stores a copy of the job, which keeps the status it had before.
      queue.queueJob(job);
      job.getJobTicket().setStatus('Q');
      if (GenericMessages.testDebug(m_system.getLogger())) {
         StringBuilder sb = new StringBuilder("JobQueueManager placed JobTicket <uuid:");
         sb.append(job.getJobTicket().getUUID());
         sb.append("> in external queue '").append(queue.getQueueName());
         sb.append("'.");
         GenericMessages.issueDebug(m_system.getLogger(), sb.toString());
      }
   }
   
   /** 
    * Put a job into the queue. If there are no slots bound, then
    *  it will wait for at most given time until there are.
    * 
    * @param job the job
    * @param msecs the maximum time to wait
    * @return true if successful, or false if
    *         the specified waiting time elapses before space is available.
    */
   public boolean offer(IQueuedJob job, long msecs) throws InterruptedException {
      long s = System.currentTimeMillis();
      int s_size = m_qList.get(0).queueSize();
      if ( job == null  )
         throw new IllegalArgumentException();
      if ( Thread.interrupted() )
         throw new  InterruptedException();
      // This protects against another spurious wakeup of a putting thread,
      // so that we don't wait before we really free up data at times when 
      // the queue could become full
      synchronized (m_putGuard) {
         if (m_putSidePutPermits <= 0) {
            synchronized (this) {
               if (reconcilePutPermits() <= 0) {
                  // When the queue is full and no wait time is given, the offer fails at once
                  // without inserting.
                  if ( msecs <= 0)
                     return false;
                  else {
                     try {
                        long waitTime = msecs;
                        long start = System.currentTimeMillis();
                        for ( ; ;) {
                           wait(waitTime);
                           if (reconcilePutPermits() > 0)
                              break;
                           waitTime = msecs - (System.currentTimeMillis() - start);
                           if (waitTime <= 0)
                              return false;
                        }
                     }
                     catch ( InterruptedException ex ) {
                        notify();
                        throw ex;
                     }
                  } // if wait time > 0
               }
            }
         }

         insert( job, false );
      } // sync
      allowTake();
      long t = System.currentTimeMillis() - s;
      if (m_system.getLogger().isDebugEnabled()) {
         StringBuilder sb = new StringBuilder("Offering Job \"");
         sb.append(job.getJobTicket().getJobTicketId()).append("\" to the queue took ").append(t);
         sb.append(" ms. Internal queue size was: ").append(s_size);
         GenericMessages.issueDebug( m_system.getLogger(), sb.toString());
      }
      return true;
   }

   /** 
    * Returns true if there are no elements in this queue.
    * 
    * @return true if there are no elements in this queue.
    */
   public boolean isEmpty() {
      boolean empty = true;
      for (int i = 0; i < m_qList.size(); i++) {
         IEsQueue queue = m_qList.get(i);
         // The result stays true only when every queue reports zero jobs.
         empty = queue.queueSize() == 0;
         if (!empty)
            break;
      }
      return empty;
   }
   
   /** 
    * Current number of elements in all the queues.
    * @return the number of elements in this queue.
    */
      public int queueSize() {
         // keep a lock on the active and external queue status 
         synchronized( m_takeGuard) {
         synchronized (this) {
            synchronized (m_qList) {
               int size = 0;
               for (int index = 0; index < m_qList.size(); index++) {
                  IEsQueue queue = m_qList.get(index);
                  size += queue.queueSize();
               }
               return size;
            }
         }
      }
   }
   
   /**
    * Returns the number of jobs that have been submitted for the external
    * job manager configuration.
    * @param configName the name of the job manager configuration.
    * @return the number of submitted jobs, 0 if there is no external queue.
    */
   public int getSubmittedExternalJobsNumber(String configName) {
      int count = 0;
      if (m_qList.size() == 2) {
         IEsQueue queue = m_qList.get(1);
         count = ((AbstractEsQueue)queue).getSubmittedJobNumber(configName);
      }
      return count;
   }
   
   public List<IQueuedJob> getRunningExternalJobs(String configName) {
      List<IQueuedJob> result = null;
      if (m_qList.size() == 2) {
         IEsQueue queue = m_qList.get(1);
         result = ((AbstractEsQueue)queue).getRunningJobs(configName);
      }
      // Returns null, not an empty list, when no external queue is set.
      return result;
   }
   
   /**
    * Processes the consumption profile string and populates <code>m_profile</code> with the
    * maximum number of running jobs for each job category. The categories are used as a
    * filter indicating the type of job category to load from the external queue.
    * @param profile the profile specified in the JobManager's configuration file.
    */
   private void parse(String profile) {
      m_profile.clear();
      ArrayList<String> sets = new ArrayList<String>();
      ArrayList<String> cats = new ArrayList<String>();
      SplitHelper.splitChar(profile, ';', sets, 0, true, true);
      for (int i = 0; i < sets.size(); i++) {
       String set = sets.get(i);
       int ind1 = set.indexOf('(');
       int ind2 = set.indexOf(')');
       // A set without both parentheses is skipped, and so is a set whose leading number does not
       // parse. Neither case is reported.
       if (ind1 == -1 || ind2 == -1) 
          continue;
       String number = set.substring(0, ind1).trim();
       try {
          int max = Integer.parseInt(number);
          String catList = set.substring(ind1 + 1, ind2).trim();
          cats.clear();
          SplitHelper.splitChar(catList, ',', cats, 0, true, true);
          
          for (int x = 0; x < cats.size(); x++) {
             EsJobCategory key = new EsJobCategory(cats.get(x));
             ModifiableInt value = m_profile.get(key);
             if (value == null) {
                value = new ModifiableInt(max);
                m_profile.put(key, value);
             }
             else 
                value.m_i = value.m_i + max;
          }
       }
       catch (NumberFormatException ne) {            
       }
      } // for
   }

   /**
    * Analyzes the current job loads and returns the job categories that can be currently retrieved by this queue. 
    * This method uses the information of the running jobs, read from the Job Manager and combined
    * to the profile parameter of the queue, to determine the filter to use when requesting jobs from a queue.
    * @return array of job categories of a type which the next job can be retrieved. 
    */
   private EsJobCategory[] calculateJobLoad() {
      m_jobCats.clear();
      // m_profile is assigned at construction and only ever cleared, so this branch always runs.
      // With an empty profile the result is an empty array.
      if (m_profile != null) {
         List<IQueuedJob> jobList = m_jobManager.getRunningJobs();
         // A job counts from the moment extract hands it out; its job thread registers it as
         // running only later.
         for (Iterator<IQueuedJob> it = m_handedOut.iterator(); it.hasNext();) {
            IQueuedJob job = it.next();
            if (jobList.contains(job) || job.getJobTicket().isJobDone())
               it.remove();
            else
               jobList.add(job);
         }
         m_catMap.clear();
         for (int i = 0; i < jobList.size(); i++) {
            EsJobCategory cat = jobList.get(i).getEsJobCategory();
            // Running jobs without a category are counted under NOCATEGORY, so the map never gets
            // a null key.
            if (cat == null)
               cat = NOCATEGORY;
            ModifiableInt maxRunning = m_catMap.get(cat);
            if (maxRunning == null) {
               maxRunning = new ModifiableInt(1);
               m_catMap.put(cat, maxRunning);
            }
            else{
               maxRunning.m_i++;
            }
         }
         
         Iterator<Map.Entry<EsJobCategory,ModifiableInt>> iter = m_profile.entrySet().iterator();
         
         while (iter.hasNext()) {
            Map.Entry<EsJobCategory,ModifiableInt> entry = iter.next();
            EsJobCategory key = entry.getKey();
            ModifiableInt maxJobs = entry.getValue();
            ModifiableInt runningJobs = m_catMap.get(key);
            if (runningJobs != null) {
               // A category is offered only while its running count is below its maximum. A
               // category with no running jobs is always offered. Example: profile A=3, B=2 with
               // three A and one B running yields only B.
               if (maxJobs.m_i > runningJobs.m_i) {
                  m_jobCats.add(key);
               }
            }
            else
               m_jobCats.add(key);
         }
      }
      return m_jobCats.toArray(new EsJobCategory[m_jobCats.size()]);
   }

   
   /**
    * The method that is notified when a message arrives
    * in the queue.
    * @see IEsQueueListener#hasMessage()
    */
   @Override
   public void hasMessage() {
      allowTake();      
   }
   
   /* (non-Javadoc)
    * @see com.selverix.framework.component.IJobTicketListener#statusHasChanged(com.selverix.framework.component.JobTicket)
    */
   @Override
   public void statusHasChanged(JobTicket jobTicket) {
      // Only tickets rewrapped in extract register this listener. A finished job is removed by
      // UUID, and only while an external queue is still set.
      if (jobTicket.isJobDone() && m_qList.size() == 2) {    
         // it was an external job...remove it from the queue 
          String jobId = jobTicket.getUUID();
          // A failed removal is logged, so the finished job still reaches the other listeners.
          try {
             m_qList.get(1).removeFinishedJob(jobId);
          }
          catch (Exception e) {
             GenericMessages.issueError(m_system.getLogger(),
                "Error removing the finished job " + jobId + " from the external queue.", e);
          }
      }
   }
}
