package com.selverix.framework.system.jobmanagement;

import com.selverix.framework.component.JobTicket;
import com.selverix.framework.system.jobmanagement.queue.EsJobCategory;

import java.util.Properties;

/**
 * A job that can sit in the job queue; the executor casts commands to this type whenever it offers
 * or puts them into the queue.
 */
public interface IQueuedJob {
    public static final String EXT = "_running";
/**
 * Gets the job ticket.
 * 
 * @return com.selverix.framework.component.JobTicket
 */
JobTicket getJobTicket();
/**
 * Gets the job category.
 * 
 * @return com.selverix.framework.system.jobmanagement.queue.EsJobCategory
 */
EsJobCategory getEsJobCategory();
/**
 * Gets the priority in job queue.
 * 
 * @return int
 */
int getPriority();
/**
 * Gets the metadata of the job.
 * 
 * @return java.util.Properties
 */
Properties getMetaData();
}
