package com.selverix.framework.system.jobmanagement.queue;

import com.selverix.framework.exceptions.GenericRuntimeException;
import com.selverix.framework.system.jobmanagement.IQueuedJob;
import com.selverix.framework.system.jobmanagement.queue.impl.HornetQueue;
import com.selverix.framework.system.jobmanagement.queue.impl.JmsQueue;
import com.selverix.framework.system.jobmanagement.queue.impl.MapQueue;
import com.selverix.framework.system.jobmanagement.queue.parm.ExternalQueueParm;
import com.selverix.framework.system.jobmanagement.queue.parm.QueueTypeEnum;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * This class represents a external queue in the system. Any queue service 
 * implementation must extend this class. The default implementation is 
 * HornetQ.
 * All job are also stored as serialized Objects in a filesystem tree
 * in order to provide a persistent queue. 
 * Submitted jobs are separated in 256 subdirectories of the root directory,
 * chosen by the hash of the job id, for improving file access time.
 * As an example, if we use to store 1,000,000 elements then on average we
 * have 256 directories with 3906 files each.
 *  
 */
public abstract class AbstractEsQueue implements IEsQueue {
	
	/**
	 * The job extension name.
	 */
	private static final String JOB_EXT = ".job";

	/**
	 * Message property keys and values. Counting and listing filter on them by state, node and
	 * invocation method.
	 */
	public static final String MSG_STATE_PROPERTY_KEY = "state";

	public static final String MSG_STATE_PROPERTY_QUEUED = "queued";

	public static final String MSG_STATE_PROPERTY_RUNNING = "running";

	public static final String MSG_NODE_PROPERTY_KEY = "node";
	
	public static final String MSG_INVOCATION_METHOD_PROPERTY_KEY = "invocationMethod";
	
	protected static final String[] ALL_MESSAGE_PROPERTY_KEYS = { MSG_STATE_PROPERTY_KEY, MSG_NODE_PROPERTY_KEY, MSG_INVOCATION_METHOD_PROPERTY_KEY };
	
	/**
	 * The absolute path of this queue's root directory
	 */
	protected String m_queueRootPath;
	
	/**
	 * The parameter object for this queue.
	 */
	protected ExternalQueueParm m_parms;
	
	/**
	 * A reference to the File object pointing to this
	 * queue's root directory.
	 */
	private File m_queuePath;
	
	/**
	 * List of objects subscribed to be notified when a job
	 * is delivered to this queue.
	 */
	private ArrayList<IEsQueueListener> m_allListeners = new ArrayList<IEsQueueListener>();
	
	/**
	 * Gets one instance of this class. 
	 * @param type - The queue type.
	 * @return - An object that extends this class.
	 */
	public static AbstractEsQueue getInstance(QueueTypeEnum type) {
		// Each type names its implementation. A null type throws NullPointerException.
		if (type.equals(QueueTypeEnum.HORNETQ))
			return new HornetQueue();		
		if (type.equals(QueueTypeEnum.JMSQ))
			return new JmsQueue();
		if (type.equals(QueueTypeEnum.MAPQ))
			return new MapQueue();
		return null;
	}
	
	/**
	 * Called when creating the queue.
	 * @param parms - The queue parameter object.
	 * @param queuePath - The root storage path for this queue.
	 */
	@Override
	public void init(ExternalQueueParm parms, String queuePath) {
		m_parms = parms;
		m_queueRootPath = queuePath;
		
		// The queue directory is root, separator and queue name. Example: root "/data/q" and name
		// "jobs" give "/data/q/jobs". mkdirs also creates missing parents.
		m_queuePath = new File(m_queueRootPath + File.separator + m_parms.getName());
		m_queuePath.mkdirs();
		
		// Runs last, so the subclass already sees m_parms and the queue directory.
		start();
	}
	
	/**
	 * Remote queue service initialization.
	 */
	protected abstract void start();
	
	/**
	 * Close all queue related resources.
	 */
	public abstract void close();
	
	protected abstract int getMessagesNumber(Properties messageProperties);
	
	protected abstract Map<String, Properties> getMessageList(
			Properties messageProperties);

	/**
	 * Retrieve message from remote queue service if exists.
	 * @param jobCategories - A list of job categories.
	 * @return The jobId or <code>null</code> if a message does not exists that
	 * satisfies the requesting criteria.
	 * @throws Exception - If any error occurs.
	 */
	protected abstract String retreiveMessage(String[] jobCategories) throws Exception;
	
	/**
	 * Sends the message to the remote queue service.
	 * @param jobId - The job unique id.
	 * @param jobCategory - The job category type.
	 * @param priority - The job priority.
	 * @param properties - The message properties.
	 * @throws Exception - If any error occurs.
	 */
	protected abstract void sendMessage(String jobId, String jobCategory, int priority, Properties properties)
		throws Exception;
	
	/**
	 * Returns a list of all queued jobs.
	 * @return A string array with the jobIds.
	 */
	protected abstract String[] getMessageList();
	
	/**
	 * Checks for the existence of a message in the queue.
	 * @param jobId
	 * @return Returns true if a message with the given jobId exists
	 * in the queue.
	 */
	protected abstract boolean containsMessage(String jobId);
	
	/**
	 * Removes messages from the queue.
	 * @param jobIds The array of message jobIds to be removed from the queue.
	 */
	protected abstract void deleteMessage(String[] jobIds);
	
	/**
	 * Deletes all messages from this queue.
	 */
	protected abstract void deleteAllMessages();
	
	/**
	 * Queue job in the external queue.
	 * @param job - The queued job object.
	 * @throws GenericRuntimeException - In case of an error.
	 */
	@Override
	public void queueJob(IQueuedJob job) {
		// The job file is written before the message is sent, so a consumer that receives the id
		// finds the file. A serialization failure throws before any message goes out.
		serialize(job);
		
		try {
			Properties props = new Properties();
			props.put(AbstractEsQueue.MSG_STATE_PROPERTY_KEY, AbstractEsQueue.MSG_STATE_PROPERTY_QUEUED);
			// Properties takes no null value; a ticket without an invocation method has none.
			if (job.getJobTicket().getRemoteInvocationMethod() != null)
				props.put(AbstractEsQueue.MSG_INVOCATION_METHOD_PROPERTY_KEY, 
					job.getJobTicket().getRemoteInvocationMethod());
			sendMessage(job.getJobTicket().getUUID(), 
					job.getEsJobCategory().getType(), 
					job.getPriority(), props);	
		} catch (Exception e) {
			// Any send failure is wrapped. The job file written above stays on disk.
			throw new GenericRuntimeException("Queue <" + m_parms.getName() + "> failed.", e);
		}
	}
	
	/**
	 * Retrieve the first queued job that it is suitable for the pool to process.
	 * @param categories - The job categories that are suitable.
	 * @return A queued job or null if there is none.
	 */
	@Override
	public IQueuedJob requestJob(EsJobCategory[] categories) throws Exception{
		IQueuedJob result = null;

		// Null categories become an empty array, which is passed on to retreiveMessage.
		int size = (categories == null ? 0 : categories.length);
		String[] cats = new String[size];
		for (int i = 0; i < cats.length; i++) {
			cats[i] = categories[i].getType();
		}

		String jobId = retreiveMessage(cats);
		if (jobId != null) {
			// With rename set, the file gets the "_running" suffix and no longer resolves through
			// getFile.
			result = deserialize(jobId, true);
		}
		
		return result;
	}
	
	/**
	 * Returns a copy of the queue content.
	 * @return A List<IQueuedJob> with the queued jobs.
	 */
	@Override
	public List<IQueuedJob> getQueuedJobList() {
		List<IQueuedJob> result = new ArrayList<IQueuedJob>();
		// Files are read without renaming. One missing or unreadable file throws
		// GenericRuntimeException and ends the whole listing.
		String[] list = getMessageList();
		
		for (int i = 0; i < list.length; i++) {
			IQueuedJob job = deserialize(list[i], false);
			result.add(job);
		}
		
		return result;
	}
	
	/**
	 * Returns the queued job object corresponding to the jobId.
	 * @param jobId The job id.
	 * @return The queuedJob corresponding to the jobId parameter.
	 * @throws GenericRuntimeException - If the job cannot be read.
	 */
	@Override
	public IQueuedJob getQueuedJob(String jobId) {
		return deserialize(jobId, false);
	}
	
	/**
	 * Checks if the job corresponding to jobId exists in the queue.
	 * @param jobId The job id of the job to be searched.
	 * @return True if the job exists and false otherwise.
	 */
	@Override
	public boolean containsJob(String jobId) {
		return containsMessage(jobId);
	}
	
	@Override
	public void clear() {
		// Remote messages go first, then each hash subdirectory. Plain files directly in the queue
		// directory are left in place.
		deleteAllMessages();
		
		File[] files = m_queuePath.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory())
				deleteDirectory(files[i]);
		}
	}

	@Override
	public void removeQueuedJob(String[] jobId) {
		// Remote messages go first, then the ".job" files. Files already renamed with "_running"
		// are not touched here.
		deleteMessage(jobId);
		
		for (int i = 0; i < jobId.length; i++) {
			File file = getFile(jobId[i]);
			if (file.exists())
				file.delete();
		}
	}
	
	@Override
	public void removeFinishedJob(String jobId) {
		deleteMessage(new String[] { jobId });

		File file = getFile(jobId);
		// A consumed job's file carries the "_running" suffix added by deserialize.
		file = new File(file.getAbsolutePath() + "_running");
		if (file.exists()) {
			file.delete();
			// Also tries to remove the hash directory. File.delete fails on a non-empty directory,
			// so the directory only goes once this was its last file.
			file.getParentFile().delete();
		}
	}

	
	/**
	 * Notifies the listeners when a new job is received.
	 */
	public void notifyListeners() {
		// Listeners are called while the list lock is held, so add and remove cannot change the
		// list mid-loop.
		if (m_allListeners != null) {
			synchronized (m_allListeners) {
				for (int i = 0; i < m_allListeners.size(); i++) {
					IEsQueueListener listener = m_allListeners.get(i);
					listener.hasMessage();
				}
			}
		}
	}
	
	/**
	 * Returns the queue name.
	 * @return the queue name.
	 */
	@Override
	public String getQueueName() {
		return m_parms.getName();
	}
	
	/**
	 * Sets an IEsQueueListener with this queue.
	 * When a new job arrives to the queue, the registered scheduler will be
	 * notified.
	 * @param listener
	 */
	@Override
	public void addListener(IEsQueueListener listener) {
		if (listener != null) {
			synchronized (m_allListeners) {
				m_allListeners.add(listener);
			}
		}
	}
	
	/**
	 * Removes the listener from this queue.
	 * @param listener - The listener object.
	 */
	@Override
	public void removeListener(IEsQueueListener listener) {
		if (listener != null) {
			synchronized (m_allListeners) {
				m_allListeners.remove(listener);
			}
		}
	}

	@Override
	public int queueSize() {
		Properties props = new Properties();
		props.put(MSG_STATE_PROPERTY_KEY, MSG_STATE_PROPERTY_QUEUED);
		// Counts only messages in the "queued" state.
		return getMessagesNumber(props);
	}

	public int getSubmittedJobNumber(String configName) {
		Properties props = new Properties();
		// Counts every message with this invocation method, whatever its state.
		props.put(MSG_INVOCATION_METHOD_PROPERTY_KEY, configName);
		return getMessagesNumber(props);
	}

	public List<IQueuedJob> getRunningJobs(String configName) {
		List<IQueuedJob> ret = new ArrayList<IQueuedJob>();
		
		Properties props = new Properties();
		props.put(MSG_INVOCATION_METHOD_PROPERTY_KEY, configName); 
		props.put(MSG_STATE_PROPERTY_KEY, MSG_STATE_PROPERTY_RUNNING);

		Map<String, Properties> jobs = getMessageList(props);
		
		for (Map.Entry<String, Properties> entry : jobs.entrySet()) {
			String jobId = entry.getKey();
			// Only jobs that carry a node property are taken into account.
			String node = entry.getValue().getProperty(MSG_NODE_PROPERTY_KEY);
			
			// Running messages without a node property are not returned.
			if(node == null) continue;
			
			IQueuedJob job = deserialize(jobId, false);
			ret.add(job);
		}

		return ret;
	}
	
	/**
	 * Deserializes a queuedJob in the directory.
	 * @param jobId - The job unique id.
	 * @param rename - If the message is being consumed the file is
	 * renamed and will no longer be available for other pools.
	 * @return A IQueuedJob object.
	 */
	private IQueuedJob deserialize(String jobId, boolean rename) {
		IQueuedJob result = null;
		
		try {
			File file = getFile(jobId);
			// A consumed job's file carries the "_running" suffix; a plain read falls back to it.
			if (!rename && !file.exists())
				file = new File(file.getAbsolutePath() + "_running");
			
			InputStream is = new FileInputStream(file);
		    InputStream buffer = new BufferedInputStream(is);
		    ObjectInput input = null;
		    try {
		    	// If the object stream cannot be built, the raw stream is closed here, because no
		    	// wrapper owns it yet. After that, closing input closes the whole chain.
		    	input = new ObjectInputStream(buffer);
		    } catch(IOException io) {
		    	is.close();
		    	throw io;
		    }

		    try {
		    	result = (IQueuedJob) input.readObject();
		    } finally {
		    	input.close();
		    }
		    
		    // The rename happens only after a full read, so a failed read leaves the file
		    // available to other pools.
		    if (file.exists() && rename) {
		    	file.renameTo(new File(file.getAbsolutePath() + "_running"));
		    }
			
		} catch (Exception ex) {
			throw new GenericRuntimeException("Failed to deserialize Job <" + jobId + ">.", ex);
		} 
		
		return result;
	}
	
	/**
	 * Serializes a queued job into the directory.
	 * @param job - The IQueuedJob object
	 */
	private void serialize(IQueuedJob job) {
		
		// The ticket UUID names both the file and the message, so both sides must use the same id.
		String jobId = job.getJobTicket().getUUID();
		
		try {
			File file = getFile(jobId);

			// Creates or overwrites the file. Queuing the same UUID twice replaces the earlier job
			// file.
			OutputStream os = new FileOutputStream(file);
		    OutputStream buffer = new BufferedOutputStream(os);
		    ObjectOutput output = null;
		    try {
		    	output = new ObjectOutputStream(buffer);
		    } catch(IOException io) {
		    	os.close();
		    	throw io;
		    }
		    
		    try {
		    	output.writeObject(job);
		    } finally {
		    	output.close();
		    }

		} catch (Exception ex) {
			throw new GenericRuntimeException("Failed to serialize Job <" + jobId + ">.", ex);
		} 
	}

	protected File getFile(String jobId) {
		// The low 8 bits of hashCode pick one of 256 directories named "0" to "255". Example:
		// hashCode 0x1234 & 0xFF = 0x34 = 52, giving directory "52". Negative hash codes still
		// land in 0..255 because the mask drops the sign.
		int hash = jobId.hashCode() & 0xFF;
		
		File file = new File(m_queuePath, Integer.toString(hash));
		if (!file.exists()) {
			// Even plain lookups create the hash directory as a side effect.
			file.mkdir();
		}
		
		file = new File(file, jobId + JOB_EXT);
		return file;
	}
	
	/**
	 * Deletes a directory recursively (job files and directories)
	 * @param path
	 * @return True if the entire path was deleted successfully and False otherwise.
	 */
	private boolean deleteDirectory(File path) {
		if( path.exists() ) {
			File[] files = path.listFiles();
			for(int i = 0; i<files.length; i++) {
				if(files[i].isDirectory()) {
					deleteDirectory(files[i]);
				}
				else {
					// Only names ending in ".job" are deleted, so "_running" files stay.
					// path.delete then fails on the non-empty directory and returns false.
					if (files[i].getAbsolutePath().endsWith(JOB_EXT))
						files[i].delete();
				}
			}
		}
		return( path.delete() );
	}
}
