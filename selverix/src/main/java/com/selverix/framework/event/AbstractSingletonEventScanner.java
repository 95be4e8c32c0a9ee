package com.selverix.framework.event;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.GenericMessages;
import com.selverix.framework.component.IJobTicketListener;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.system.cluster.FailOverContext;

import java.io.Serializable;
import java.util.Iterator;

/**
 * This class handles cluster functionality for singleton scanners.
 */
public abstract class AbstractSingletonEventScanner extends AbstractEventScanner 
{
	public void configureParameters(ParmHandler po)
    {
        super.configureParameters(po) ;
    }
	
	public void initialize() 
	{
	    super.initialize() ;
	}
	
	public void startService()
	{
		// The base startService blocks until the scan loop ends and the processing list is
		// drained. The cluster listener is removed only after that.
		super.startService();

		if (getSystem().isClusterNode() && isClusterSingleton())
			m_cluster.removeClusterListener(this);
	}
	
	public void stopService()
	{
		super.stopService();
	}
	
    /**
     * Stores JobTicket in local processing list and, if possible, in
     * cluster processing list.
	 * This method should be used only by singleton scanners.
     * @param jt - JobTicket to save.
     * @param listener - IJobTicketListener to add to list.
     * @param obj - context object that describes the JobTicket.
     * @return <CODE>true</CODE> if JobTicket, listener and description were successfully saved.
     * If some error happened during saving JobTicket to cluster, method returns <CODE>false</CODE>.
     */
    protected boolean addProcessingJobTicket (JobTicket jt, IJobTicketListener listener, Object obj) 
    {
        boolean					result = true;
        
        // The system UUID is set first because it becomes the key in both processing lists.
        jt.setUUID(getSystem().getUUID());
        
        if (listener != null)
            jt.addListener(listener) ;
        
        // With a null context the listener is still added, but the ticket is not tracked and true
        // is returned.
        if (obj != null)
        {
            if (getSystem().isClusterNode() && isClusterSingleton() && obj != null)
            {
                try
                {
                    FailOverContext context = new FailOverContext (getComponentName(), null, obj);
                    
                    // The cluster entry is written before the local one. If it fails, the local
                    // list is not updated and false is returned.
                    m_cluster.setJobTicketEntry (jt.getUUID(), context) ;
                    GenericMessages.issueDebug(getLogger(), "JobTicket <uuid:" + jt.getUUID() + "> added to Cluster Job Processing List. Context <" + context.toString() + ">");
                } catch (Exception e)
                {
                    GenericMessages.issueWarning(getLogger(), "Event <" + getComponentName() + "> failed to add JobTicket<uuid:" + jt.getUUID() + "> to Cluster Job Processing list.", e) ;
                    result = false;
                }
            }                        
            
            if (result)
            {
                synchronized (m_processingList)
                {
                    m_processingList.put (jt.getUUID(), obj);
				}
            }
        }
		return result;
    }
	
	/**
	 * Removes JobTicket from local processing list 
	 * and, if necessary, notifies callers of stopService.
	 */
	public void removeFromProcessingList (String jobTicketId)
	{	
		synchronized (m_processingList)
		{
			m_processingList.remove (jobTicketId);
			// notifyAll is sent only while stopping and once the list is empty. It wakes the
			// shutdown wait in startService.
			if (m_keepGoing  || m_processingList.size() > 0)
				GenericMessages.issueDebug(getLogger(), "JobTicket <uuid:" + jobTicketId + "> removed from Local Processing List.");
			else
			{
				m_processingList.notifyAll();
				GenericMessages.issueDebug(getLogger(), "Last JobTicket <uuid:" + jobTicketId + "> removed from Local Processing List.");
			}
		}	
	}

	/**
	 * Searches for passed in <code>value</code> in the processing list.
	 * Returns the key mapped to it when found, or null if not found.
	 */
	public Object isProcessing (Object value)
	{
		Object result = null ;
		Object key ;
		Object val ;
		
		// Linear search while holding the list lock. A null value throws, and with duplicate values
		// the key returned depends on Hashtable order.
		synchronized (m_processingList)
		{
		for (Iterator i = m_processingList.keySet().iterator(); i.hasNext();)
		{
			key = i.next() ;
			val = m_processingList.get (key) ;
			
			if (value.equals(val))
			{
				result = key ;
				break ;
			}
		}
		}
		return result ;		
	}
	
	protected void removeProcessedJobTicket (String jobTicketId)
	{
		if (jobTicketId != null)
		{
			// remove from cluster processing list
			if (getSystem().isClusterNode() && isClusterSingleton())
			{
				boolean exists = m_cluster.isJobTicketEntryExists(jobTicketId);
				if (exists == true)
				{
					m_cluster.removeJobTicketEntry (jobTicketId) ;
					GenericMessages.issueDebug(getLogger(), "JobTicket <uuid:" + jobTicketId + "> removed from Cluster Processing List.");
				}
				else
					GenericMessages.issueDebug(getLogger(), "JobTicket <uuid:" + jobTicketId + "> was not removed from Cluster Processing. It's not found.");
			}
			else	// just remove from local list
				removeFromProcessingList (jobTicketId);
		}
	}
	
	public void jobTicketEntryRemoved(String key, Serializable value)
	{
		// Cluster callback. The value is ignored and only the key is removed locally.
		GenericMessages.issueDebug(getLogger(), "Cluster listener received a request to remove JobTicket <uuid:" + key + "> from Local Processing.");
		removeFromProcessingList (key);
	}
}
