package com.selverix.framework.system.jas;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.GenericMessages;
import com.selverix.framework.component.BaseServiceComponent;
import com.selverix.framework.component.ComponentStatus;
import com.selverix.framework.component.IComponentObserver;
import com.selverix.framework.component.IJobTicketListener;
import com.selverix.framework.component.IServiceComponent;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.system.parm.JobAuditServiceParm;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Service that records job stats of finished jobs and answers
 * queries, paging and sorting on these records.
 */
public class SelverixJobAuditService 
	extends BaseServiceComponent 
	implements IComponentObserver, IJobTicketListener
{   
	private static final char SUBSET = 'S';
	private static final char IDENTICAL = 'I';
	private static final char OUTSIDE = 'E';
	private static final char CONTAIN = 'C';
	private static final char OVERLAP = 'L';
	private static final char NEW     = 'N';	
	
	public final static char AND       = 'A';
	public final static char OR        = 'O';

	public final static char DEFAULT_DELIMITER = ',';
	
	/**
	 * 19 covers the record indices 0 to 18 used by RecordSetComparator, and 16 covers 0 to 15, up
	 * to USERFIELD.
	 */
	public final static int MIN_JOBSTATS_NUM = 16;
	public final static int MAX_JOBSTATS_NUM = 19;	
	
	// JAS listener parameters
	protected JobAuditServiceParm m_parms = null;
	
	private JobAuditAdapter m_adapter = null;
	
	public void configureParameters(ParmHandler po) 
	{
		super.configureParameters(po);
		m_parms = (JobAuditServiceParm)po;
	}
	
	public boolean needsThread()
	{
		return false;
	}
		
	/**
	 * A new adapter is made on every start, and the status follows whether it reports itself
	 * active.
	 */
	public void startService() 
	{
		m_adapter = new JobAuditAdapter(getSystem());
		
		if (m_adapter.isActive())
		{
			setStatus(true);
			JobAuditServiceMessages.issueServiceStarted(this.getLogger());
		} 
		else
		{
			GenericMessages.issueInfo(
					m_system.getLogger(), 
					"Job Audit Service ... disabled");	
			setStatus(false);
		}
	}

	public void stopService()
	{
		// Runs even when the service is not started, so startService must have been called first
		// or m_adapter is null.
		m_adapter.stop();
		
		if (isStarted())
		{
			setStatus(false);
			JobAuditServiceMessages.issueServiceStopped(this.getLogger());	
		}
	}

	public void statusHasChanged(ComponentStatus status) 
	{}
	
	/**
     * Get the JobAuditAdapter, and you can retrieve the status
     * of whether a JobAuditService is enable.
     *
     * @return the JobAuditAdapter.
     */
    public JobAuditAdapter getJobAuditAdapter()
    {
    	return m_adapter;
    }
	
	/**
	 * Accepting a job ticket.
	 * Writes the job stats of a finished job that is not run by a service component.
	 * 
	 * @param jobTicket The object that describes the job status.
	 */
	public void statusHasChanged(JobTicket jobTicket)
	{
		if (m_adapter.isActive())
		{
			// A null component also passes, since instanceof is false for null. Tickets from
			// service components are skipped.
			if (!(jobTicket.getComponent() instanceof IServiceComponent) || jobTicket.getComponent() == null)
			{
				if (jobTicket.isJobDone() && jobTicket.shouldWriteJobStats())
				{
					m_adapter.write(jobTicket);
				}
			}
		}
	}

	/**
     * Builds the matching records into RecordSet object, filtered by the filters. 
     *
     * @param filters The filters are all the RecordSetFilters.
     * @return RecordSet The matched RecordSet object.       
     */
    public synchronized RecordSet buildRecordSet(RecordSetFilter[] filters)
       throws RuntimeException
    {
       // The default joins all filters with AND. Both buildRecordSet methods lock the service,
       // while getDetails and sort do not.
       return m_adapter.buildRecordSet(filters, AND);
    }

	/**
     * Builds the matching records into RecordSet object, filtered by the filters. 
     * @param filters The filters are all the RecordSetFilters.
     * @param andor  To form the relationships of the filter expressions,
     *		     either SelverixJobAuditService.AND or SelverixJobAuditService.OR.
     * @return RecordSet The matched RecordSet object.       
     */
    public synchronized RecordSet buildRecordSet(RecordSetFilter[] filters, char andor)
		throws RuntimeException
    {
       return m_adapter.buildRecordSet(filters, andor);
    }
    
    /**
     * Filters the raw String RecordSet and returns the filtered JobStats.
     *
     * @param recset the raw String RecordSet.
     * @param startIndex the start position of the record.
     * @param count the number of records to return.
     * @return JobStats[], the filtered JobStats.
     */
    public JobStats[] getDetails(RecordSet recset, int startIndex, int count)
    {
        // There are two outcomes. When the whole window fits (startIndex + count <= size), the
        // array has exactly count slots and a bad record leaves its slot null. Otherwise it holds
        // the records from startIndex to the end with bad ones dropped. For example, size 10,
        // start 8 and count 5 give 2 records.
        JobStats[] jsSet = null;
       
        if (recset.getSize() == 0)
            return jsSet = new JobStats[0];
        
        ArrayList list = new ArrayList();
        
        if (recset.getSize() >= count && 
        	recset.getSize() >= startIndex + count)
        {
            if (startIndex + count <= recset.getSize())
            {
                        jsSet = new JobStats[count];
                        // A negative startIndex makes getRecord throw
                        // ArrayIndexOutOfBoundsException, which is not caught here.
                        for (int i = startIndex; i < startIndex + count; i++)
                        {
                        	
                            try
                            {
                            	String[] recInfo = recset.getRecord(i);
                                JobStats jobStats = new JobStats(recInfo);
                                list.add (jobStats);
                                jsSet[i - startIndex] = jobStats;
                            }
                            catch (IllegalArgumentException iae)
                            {
                                GenericMessages.issueWarning(m_logger, "Creating job stats detail error: bad job stats record found and skipped");
                            }
                        }
            }
        } 
        else
        {
            // A startIndex at or past the end gives an empty array.
            for (int i = startIndex; i < recset.getSize(); i++)
            {
                try
                {
                    String[] recInfo = recset.getRecord(i);
                    JobStats jobStats = new JobStats(recInfo);
                    list.add(jobStats);
                }
                catch (IllegalArgumentException iae)
                {
                    GenericMessages.issueWarning(m_logger, "Creating job stats detail error: bad job stats record found and skipped");
                }
            }
            jsSet = (JobStats[])list.toArray(new JobStats[0]);
        }
        return jsSet;
    }
        
    
    /**
     * Sorts the RecordSet with the expression
     *
     * @param records the recordset that needs sorting.  
     * @param compExp sort criterion
     */
    public void sort(RecordSet records, char compExp)
        throws RuntimeException
    {
	    char[] compExps = {compExp};
         
        sort(records, compExps);
    }

   /**
     * Sorts the RecordSet with the expressions
     *
     * @param records the recordset that needs sorting.  
     * @param compExps all the sort criteria whose priorities are lowered in a row.
     */
    public void sort(RecordSet records, char[] compExps)
        throws RuntimeException
    {
        // An empty set is returned untouched, without building a comparator.
        if (records.getSize() == 0)
            return;
        try
        {
        	// Sorts the set's own list in place, so any group positions held by an aggregating
        	// RecordSet no longer match afterwards.
        	Collections.sort(records.getRecords(), new RecordSetComparator(compExps, DEFAULT_DELIMITER));
        }
        catch (RuntimeException e)
        {
        	JobAuditServiceMessages.issueJobAuditError(m_logger, "Failed to sort stats records", e);
            // The new exception carries only the original's text, not the original exception as
            // its cause.
            throw new RuntimeException ("Failed to sort stats records: " + e.toString());
        }
    }   
}
