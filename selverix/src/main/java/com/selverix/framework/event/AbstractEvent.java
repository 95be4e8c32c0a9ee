package com.selverix.framework.event;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoInt;
import com.selverix.framework.GenericMessages;
import com.selverix.framework.component.BaseServiceComponent;
import com.selverix.framework.component.IComponentObserver;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.component.MultiXDoc;
import com.selverix.framework.component.XDoc;
import com.selverix.framework.component.XDocEntry;
import com.selverix.framework.event.parm.EventParm;
import com.selverix.framework.system.IJobManager;
import com.selverix.framework.system.cluster.FailOverContext;
import com.selverix.framework.system.cluster.IClusterListener;
import com.selverix.framework.system.cluster.SelverixClusterManager;
import com.selverix.framework.system.jobmanagement.queue.JobQueueManager;
import com.selverix.framework.system.parm.ClusterManagerParm;
import com.selverix.framework.system.parm.PropertyParm;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
  * Base Class that all event services will extend from.
  *
  */
public abstract class AbstractEvent extends BaseServiceComponent implements IClusterListener
{
  /**
   * Set only by configureParameters. initialize and most methods dereference it, so
   * configureParameters must run first.
   */
  protected EventParm m_parms = null;
  protected SelverixClusterManager m_cluster;
  protected JobQueueManager m_jobQueueManager;
  
  /**
   * Input size in bytes above which a cluster singleton submits with load balancing off. A value
   * of 0 or less disables the check. It stays 0 on nodes that are not cluster nodes.
   */
  private int m_loadBalancingThreshold;

  // start event retry fields
  protected int m_startEventRetries;
  // Initial values during catching up with normal parameters
  private int m_origMaxSubmittedJobs;
  /**
   * Ramp-up steps still left after setStartEventRetries. A value of 0 means normal submission.
   */
  private int m_rampUpCount;
  /**
   * Jobs submitted since the limit last changed during ramp-up.
   */
  private int m_rampJobCount;

  public void configureParameters(ParmHandler po)
  {
    super.configureParameters(po);
    
    // Throws ClassCastException unless po is an EventParm.
    m_parms = (EventParm)po;

  }

  public void initialize()
  {

    // If retries cannot be read, the declared default of "retries" is used. If that info is not an
    // int, the field keeps its previous value.
    try {
      m_startEventRetries = m_parms.getRestartOnError().getRetries();
    } catch (Exception ex) {
      PropertyInfo info = m_parms.getRestartOnError().getParmInfoByName("retries");
      if (info instanceof PropertyInfoInt) {
        m_startEventRetries = ((PropertyInfoInt) info).getDefault();
      }
    }
    
    try {
      m_origMaxSubmittedJobs = m_parms.getMaxSubmittedJobs();
    } catch (Exception ex) {
      PropertyInfo info = m_parms.getParmInfoByName("maxSubmittedJobs");
      if (info instanceof PropertyInfoInt) {
        m_origMaxSubmittedJobs = ((PropertyInfoInt) info).getDefault();
      }
    }

    // m_cluster and the threshold are assigned only here, so code that uses them relies on this
    // being a cluster node.
    if (getSystem().isClusterNode()) {
      m_clusterSingleton = m_parms.getCluster().getSingleton();
      m_cluster = (SelverixClusterManager)getSystem().obtainService("ClusterManager");
            
      // With an enabled transaction manager, job fail-over is switched off in the parameters and a
      // warning is logged. A failure to change it is only printed.
      if (
          (m_parms.getCluster().getJobFailOver())&&
          (getSystem().getTransactionManager() != null)&&
          (getSystem().getTransactionManager().isEnable())
         )
      {
        try{
          m_parms.getCluster().setJobFailOver(false);
          if (GenericMessages.testWarning(getLogger()))
          {
            GenericMessages.issueWarning(getLogger(), "Transaction Manager is active. Parameter <JobFailOver> for event is reset to false.");
          }
        } catch (ParmException e) {
          e.printStackTrace();
        }
      }
      
      // retrieve current load-balancing threshold for incoming xdocs
      ClusterManagerParm parms = (ClusterManagerParm)m_cluster.getComponentParameters();
      m_loadBalancingThreshold = parms.getLoadBalancer().getLoadBalancingThreshold();
    }
          
    // Runs on every node, clustered or not.
    m_jobQueueManager = ((IJobManager)getSystem().obtainService("JobManager")).getJobQueueManager();
  }
  
  /**
    * Create a new job ticket, using the configured process to run.
    * @return a JobTicket
    */
  protected JobTicket newJobTicket()
  {
    return newJobTicket(getProcessToRun());
  }
  
  /**
    * Create a new job ticket, using processToRun as the process to run.
    * @param processToRun String
    * @return JobTicket
    */
  protected JobTicket newJobTicket(String processToRun)
  {
    // The new ticket gets the observers of the current job ticket, so they also follow the spawned
    // job.
    JobTicket result = new JobTicket(processToRun);
    JobTicket jt = getJobTicket();
    List list = jt.getAllComponentObservers();
    for (int x = 0; x < list.size(); x++)
    {
      result.addComponentObserver((IComponentObserver)list.get(x));
    }
    
    // make sure invocation method is set, so failover can support it.
    result.setRemoteInvocationMethod(getComponentName());
    // Taken from configuration. submitJob may still turn it off for large input.
    result.setLoadBalanced(m_parms.getCluster().getLoadBalancing());
    return result;
  }
  
  /**
    * Returns the name of the process that this event should run.  This method could be 
    * overridden to allow dynamic naming of a process.  Otherwise this can be left alone.
    * @return String
    */
  protected String getProcessToRun()
  {
    return m_parms.getProcessToRun();
  }

  /**
    * Queue a job based on the JobTicket passed in.
    * @param jt JobTicket
    */
  protected void queueJob(JobTicket jt)
  {
    // Ramp-up after a restart. The limit grows by one each time a full batch at the current limit
    // has gone out, and it is restored once the steps are used up. Example: original 10 gives 3
    // steps. Jobs 1–6 run under limits 1, 2, 2, 3, 3, 3, and the 7th job restores 10.
    if (m_rampUpCount > 0) {     
      if (m_rampJobCount >= m_parms.getMaxSubmittedJobs()) {
        m_rampJobCount = 0;
        try {
          int newMax = m_parms.getMaxSubmittedJobs() + 1;
          // Never raised above the original limit. With an original of 2, the last step leaves it
          // at 2 and then restores 2.
          if (newMax <= m_origMaxSubmittedJobs) {
            m_parms.setMaxSubmittedJobs(newMax);
          }
          m_rampUpCount--;
          if (m_rampUpCount <= 0) {
            m_parms.setMaxSubmittedJobs(m_origMaxSubmittedJobs);
            if (GenericMessages.testDebug(getLogger())) {
              GenericMessages.issueDebug(getLogger(), "Submission test successfull. Parameter 'MaxSubmittedJobs' set to normal size =" + m_parms.getMaxSubmittedJobs());
            }            
          }
        } catch (ParmException e) {
          if (GenericMessages.testError(getLogger())) {
            GenericMessages.issueError(getLogger(), "Failed to reset parameter 'MaxSubmittedJobs'.", e);
          }
        }
      }
      submitJob(jt);
      if (GenericMessages.testDebug(getLogger())) {
        GenericMessages.issueDebug(getLogger(), "Submission test. Job #:" + m_rampJobCount + " MaxSubmittedJobs=" + m_parms.getMaxSubmittedJobs());
      }
      m_rampJobCount++;
    } else {
      submitJob(jt);
    }
  }

  /**
    * Submit the job to the cluster, if enabled, otherwise to the local node.
    */
  protected void submitJob(JobTicket jt)
  {
    // Job vars are set before the cluster/local choice, so both paths get them.
    initJobVars(jt);
    // Only cluster singletons go through the cluster manager. Every other node submits locally.
    if (getSystem().isClusterNode()&&isClusterSingleton())
    {
      XDoc xdoc = jt.getInputXDocFor(m_parms.getInputMapName());
      if ( xdoc!= null && m_loadBalancingThreshold > 0 && xdoc.getSizeInBytes() > m_loadBalancingThreshold) {
        // The file name only decorates the warning. Any failure getting it is ignored and leaves
        // "".
        String fName = "";
        try {
          fName = xdoc.getTempFile().getAbsolutePath();
          if (fName.length() > 0) {
            fName = "<"+fName+">";
          }
        } catch (Exception e) {}
        if (GenericMessages.testWarning(getLogger())) {
          GenericMessages.issueWarning(getLogger(), "Job will be executed on local node, because input XDoc "+fName+" has a size "+xdoc.getSizeInBytes()+" bytes " +
              "and exceeds load balancing threshold ("+m_loadBalancingThreshold+" bytes)."); 
        }
        // The ticket still goes to the cluster manager, only with load balancing off.
        jt.setLoadBalanced(false);
      }
      m_cluster.submitJob(jt);
    }
    else
    {
      getSystem().submitJob(jt);
    }
  }
  
  protected void initJobVars(JobTicket jt)
  {
    jt.setInvocationMethod(getComponentName());

    String desc = m_parms.getInvocationDescription();
        
    String comment = m_parms.getComment();
    // A non-empty comment takes precedence over the invocation description as the user field.
    if (comment.length() > 0)
    {
      jt.setUserField(comment);
    }
    else
    {
      jt.setUserField(desc);
    }
    
    for (int i = 0; i < m_parms.getJobVarSize(); i++)
    {
      PropertyParm pp = m_parms.getJobVarForIndex(i);
      jt.setJobVar(pp.getName(),pp.getValue());
    }
    
    if (m_parms.getCluster().getLoadBalancing()&&getSystem().isClusterNode())
    {
      // We must check if cached XDocs need to be saved
      Iterator iter = jt.getInputMap().values().iterator();
      // Covers plain XDocs and every entry of a MultiXDoc. Inputs that are not XDocs, entries
      // without an XDoc, and XDocs that are not file-serializable are left unchanged.
      while (iter.hasNext())
      {
        Object doc = iter.next();
        if (!(doc instanceof XDoc)) continue;
        if (doc instanceof MultiXDoc)
        {
          int count = ((MultiXDoc) doc).getCount();
          for (int i=0; i<count; i++) {
            XDocEntry entry = ((MultiXDoc) doc).getXDocEntry(i);
            if (entry.hasXDoc()) {
              XDoc xdoc = entry.getXDoc();
              if (xdoc.isFileSerializable()) {
                xdoc.setFileSerialization(true);
              }
            }
          }
        }
        else
        {
          if (((XDoc)doc).isFileSerializable())
          {
            ((XDoc)doc).setFileSerialization(true);
          }
        }
      }
    }
  }
  
  public boolean needsThread()
  {
    return true;
  }

  /**
     * Extracts the fail-over contexts of the job tickets targeted for the current
     * event service from the SelverixClusterManager whose node is no longer a member
     * of the cluster, and returns them in a Map<JobTicketId, Object>.
     * @return Map<JobTicketId, Object>: the contexts of the jobs to be failed over.
     */
  protected Map<String, Object> getFailedJobList()
  {
    return getJobsList(false);
  }
  
  /**
     * Extracts the FailOverContext objects for all job tickets targeted for the
     * current event service from the SelverixClusterManager and returns them in a
     * Map<JobTicketId, FailOverContext>. Contexts whose node is no longer a member
     * of the cluster are marked for member adjustment.
     * @return Map<JobTicketId, FailOverContext>: information about all jobs of this service.
     */
  protected Map<String, Object> getAllJobsList()
  {
    return getJobsList(true);
  }
  
  /**
   * Returns an empty map when the cluster holds no ticket entries. Otherwise it logs one info
   * summary. Tickets of other services are skipped. Null contexts are only reported, never
   * returned.
   */
  private Map<String, Object> getJobsList(boolean allJobs)
  {
    Map<String, Object> result = new HashMap<String, Object>();
    Map<String, Serializable> jts = m_cluster.getAllJobTicketEntries();
    if (jts == null || jts.size() == 0) 
    {
      return result; 
    }
        
    List<String> addressList = m_cluster.getMembersAsStrings();
    // Falls back to "\n" when the property is absent.
    String ls = System.getProperty("line.separator", "\n");
    
    StringBuffer sb = new StringBuffer("Coordinator initiated check-up on failed jobs for service ");
    sb.append(getComponentName()).append(".").append(ls);
    sb.append(" Alive members: [");
    
    int i = 0;
    for(; addressList.size() > i; i++)
    {
      if(i > 0) sb.append(", ");
      sb.append(m_cluster.getNodeAlias(addressList.get(i)));
    }
    sb.append("]").append(ls);
    sb.append(" JobTickets:");
    for (Map.Entry<String, Serializable> entry : jts.entrySet())
    {
    
      String jobTicketId = entry.getKey();
      FailOverContext context = (FailOverContext)entry.getValue();
      
      //  job ticket belongs to the current observer event service
      if(context != null && context.getServiceName().equals(getComponentName()))
      {
        sb.append(ls).append("  <uuid:").append(jobTicketId).append(">");
        
        // allJobs returns every ticket of this service as its FailOverContext and marks those on
        // departed nodes with operation RESTART. Otherwise only departed-node tickets are returned.
        if (allJobs)
        {
          //  adjusting alive members for coordinator
          if (!addressList.contains(context.getNodeAddress()))
            context.setOperation(FailOverContext.RESTART); // adjust members operation
          else
            sb.append(" NOT");
          
          // job is assigned to nonexistent member, we want resubmit it.
          // job is addressed properly, but we still want to report on it. 
          result.put(jobTicketId, context);
        }
        else
        {
          // jobs to fail over: those that is below nonexistent member
          if (!addressList.contains(context.getNodeAddress()))
          {
            // Here the value is the inner context, not the FailOverContext as in the allJobs
            // branch.
            result.put(jobTicketId, context.getContext());
          }
          else
          {
            sb.append(" NOT");
          }
        }
          
        sb.append(" marked for fail-over. [");
        sb.append(context.toString()).append("]");
      }
      else if (context == null)
      {
        //  this code entry means that invalid JobTicketMapEntry has been extracted from IJobTicketMap. 
        sb.append(ls).append("  <uuid:").append(jobTicketId).append(">");
        sb.append(" NOT marked for fail-over. [FailOverConext: null]");
      }
      
    }

     GenericMessages.issueInfo(getLogger(), sb.toString());
    
    return result;
    
  }

  public int getStartEventRetries() {
    return m_startEventRetries;
  }

  /**
   * Also starts ramp-up: it saves the current limit unless a ramp-up is already running, drops
   * MaxSubmittedJobs to 1 and resets the batch counter.
   */
  public void setStartEventRetries(int retries) {
    m_startEventRetries = retries;
    if (m_rampUpCount <= 0) {
      m_origMaxSubmittedJobs = m_parms.getMaxSubmittedJobs(); 
    }
    m_rampJobCount = 0;
    try {
      m_parms.setMaxSubmittedJobs(1);
    } catch (ParmException e) {
      e.printStackTrace();
    }
    // Steps equal the original limit, capped at 3. An original of 2 gives 2 steps, an original of
    // 10 gives 3.
    if (m_origMaxSubmittedJobs > 3){
      m_rampUpCount = 3;  
    } else {
      m_rampUpCount = m_origMaxSubmittedJobs; 
    }
  }
  
  /**
   * Time between startEvent retries.
   */
  public int getTimeBetweenRetries() {
    return m_parms.getRestartOnError().getTimeBetweenRetries();
  }

  protected boolean isExternalQueueActive() {
    return m_jobQueueManager.canPutToExternalQueue();
  }

  abstract public void startService();
  abstract public void stopService();
  /**
    * Initiates a cluster-wide fail over of jobs that are running on the specified
    * member of the cluster.
    *
    */
  abstract public void doFailOver();

  /*
   * Cluster Event Management.
   */
  public void jobTicketEntryRemoved(String key, Serializable value){}
  /**
   * These cluster callbacks do nothing here. Subclasses override the ones they need.
   */
  public void jobTicketEntrySet(String key, Serializable value) {}
  
  // CRM
  public void crmEntryRemoved(String key, Serializable value) {}
  public void crmEntrySet(String key, Serializable value) {}

  // Repository Service
  public void repositoryEntryRemoved(String key, Serializable value) {}
  public void repositoryEntrySet(String key, Serializable value) {}
  
  // Service Sampler
  public void serviceEntryRemoved(String key, Serializable value) {}
  public void serviceEntrySet(String key, Serializable value) {}
  
  // Cluster Manager
  public void coordinatorChange(String newCoordinator) {}
  
  // Authentication Service
  public void authenticationContentCleared() {}
  public void authenticationEntryRemoved(String key, Serializable value) {}
  public void authenticationEntrySet(String key, Serializable value) {}  

  // User Service
  public void userEntrySet(String key, Serializable value) { }
  public void userEntryRemoved(String key, Serializable value) { }

  /**
   * if event service is singleton and jobFailOver is configured, 
   * when node leaves cluster, check if we need to failover jobs and submit them.
   */
  public void viewChange(List<String> addressList, boolean nodeRemoved)
  {
    // The summary is built on every view change, whatever the logger level.
    StringBuffer s = new StringBuffer(" View changed: [");
    
    Iterator<String> it = addressList.iterator();
    
    while (it.hasNext())
    {
      s.append(m_cluster.getNodeAlias(it.next()));
      if (it.hasNext()) s.append(", ");
    }
    s.append("]");
    s.append("; service params: coordinator=").append(m_cluster.isCoordinator());
    s.append("; node removed=").append(nodeRemoved);
    s.append("; started=").append(this.isStarted());
    s.append("; singleton=").append(this.isClusterSingleton());
    s.append("; failOver=").append(m_parms.getCluster().getJobFailOver());
    GenericMessages.issueDebug(getLogger(), getComponentName()+s.toString());

    // Fail-over runs only on the coordinator after a node was removed, with the service started
    // and both singleton and jobFailOver set in the parameters.
    if (nodeRemoved && m_cluster.isCoordinator()
        && this.isStarted()
        && m_parms.getCluster().getSingleton()
        && m_parms.getCluster().getJobFailOver())
    {
      doFailOver();
    }
      
  }

}
