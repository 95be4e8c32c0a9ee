package com.selverix.framework.system.jobmanagement.queue;

import com.selverix.framework.system.jobmanagement.IQueuedJob;
import com.selverix.framework.system.jobmanagement.queue.parm.ExternalQueueParm;

import java.util.List;

/**
 * A queue holding jobs waiting to be processed.
 *  
 */
public interface IEsQueue {
	
	/**
	 * Called when creating the queue.
	 * @param parms - The queue parameter object.
	 * @param queuePath - The root storage path for this queue.
	 */
	void init(ExternalQueueParm parms, String queuePath);
	
	
	/**
	 * Close all queue related resources.
	 */
	void close();

	/**
	 * Queue job in the queue.
	 * @param job - The queued job object.
	 */
	void queueJob(IQueuedJob job);
	
	/**
	 * Retrieve the first queued job that it is suitable for the pool to process.
	 * @param categories - The job categories that are suitable.
	 * @return A queued job or null if there is none.
	 */
	IQueuedJob requestJob(EsJobCategory[] categories) throws Exception;
	
	/**
	 * Returns a copy of the queue content.
	 * @return A List<IQueuedJob> with the queued jobs.
	 */
	List<IQueuedJob> getQueuedJobList();
	
	/**
	 * Returns the queued job object corresponding to the jobId.
	 * @param jobId The job id.
	 * @return The queuedJob corresponding to the jobId parameter.
	 */
	IQueuedJob getQueuedJob(String jobId);
	
	/**
	 * Checks if the job corresponding to jobId exists in the queue.
	 * @param jobId The job id of the job to be searched.
	 * @return True if the job exists and false otherwise.
	 */
	boolean containsJob(String jobId);
	
	/**
	 * Removes every job. AbstractEsQueue also deletes the job directories, while InternalJobQueue
	 * clears memory only.
	 */
	void clear();

	/**
	 * Removes the jobs with the given ids from the queue.
	 * @param jobId - The job ids to be removed.
	 */
	void removeQueuedJob(String[] jobId);
	
	/**
	 * Drops a job after it has run. AbstractEsQueue deletes the message and the "_running" file.
	 * InternalJobQueue does nothing, because requestJob has already removed the job.
	 */
	void removeFinishedJob(String jobId);
	
	/**
	 * Sets an IEsQueueListener with this queue.
	 * When a new job arrives to the queue, the registered scheduler will be
	 * notified.
	 * @param listener
	 */
	void addListener(IEsQueueListener listener);
	
	/**
	 * Removes the listener from this queue.
	 * @param listener - The listener object.
	 */
	void removeListener(IEsQueueListener listener);
	
	/**
	 * The number of messages in the queue.
	 * @return - Number of messages.
	 */
	int queueSize();

	/**
	 * Returns the queue name.
	 * @return the queue name.
	 */
	String getQueueName();
}
