/*
 * Keeps outgoing documents on disk until they are acknowledged, resending them on a timer and
 * handing them to a failed flow once retries run out. sendMessage writes each document as a pair
 * of files in the holder directory, a text body and a serialized array of its input, result and
 * job-variable maps, named true_<id>_<tries>. It then registers a MessageInfo in m_filesRun and
 * runs the send flow at once. startService reloads pending pairs, then loops about once a minute,
 * counting each entry down and calling handleStoredMessage when it reaches zero; handleAck removes
 * the entry, deletes its pair and runs the ack flow. m_filesRun is both the pool and the monitor
 * that all of these wait and notify on, and configureParameters must run before initialize or
 * startService because both read m_parms.
 */
package com.selverix.framework.service.message;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.component.BaseServiceComponent;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.component.XDoc;
import com.selverix.framework.service.message.parm.MessageServiceParm;
import com.selverix.framework.util.file.FileListing;
import com.selverix.framework.util.file.Reader;
import com.selverix.framework.util.file.Writer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class MessageService extends BaseServiceComponent
{
// ---------------------------------------------------------
// Private Static Members
// ---------------------------------------------------------
	private static final String FILE_EXT="."+"txt";
	/**
	 * The two extensions of each stored pair: the document body and the serialized Object[] of
	 * maps.
	 */
	private static final String VAR_FILE_EXT="."+"bin";
	private static final String DELIMITER="_";
	/**
	 * Reassigned in configureParameters when an input map name is given.
	 */
	private String SOURCE_NAME = "XDocToSend";

// ---------------------------------------------------------
// Members
// ---------------------------------------------------------
	int m_minutesBetweenTries = 2;
	/**
	 * Number of resends after the first send; a negative value makes handleStoredMessage retry
	 * without limit.
	 */
	int m_timesToTry = 2;
	String m_dirToWriteTo;
	
	/**
	 * Pending messages keyed by message id, and also the lock and condition that startService,
	 * sendMessage, handleAck and stopService synchronize, wait and notify on.
	 */
	Hashtable m_filesRun = new Hashtable();
	/**
	 * Set only after startup has reloaded stored files; handleAck waits on it so an ack for a
	 * reloaded message finds its entry.
	 */
	boolean m_isRunning;
	Thread runner;
	private MessageServiceParm m_parms;

	public void configureParameters(ParmHandler po)
	{
		m_parms = (MessageServiceParm)po;
		m_dirToWriteTo = m_parms.getHolderDirectory();
		m_timesToTry = m_parms.getNumberOfRetries();
		m_minutesBetweenTries = m_parms.getMinutesBetweenAttempts();
		if ((m_parms.getInputMapName() != null) && (m_parms.getInputMapName().length() > 0))
		{
			SOURCE_NAME = m_parms.getInputMapName();
		}
		super.configureParameters(po);
	}

	public void initialize()
	{
		MessageServiceMessages.issueMessageServiceStart(getLogger(), m_componentName, m_parms.getNumberOfRetries(), m_minutesBetweenTries, m_dirToWriteTo, m_parms.getSendFlow(), m_parms.getAckFlow(), m_parms.getFailedFlow());
	}
	
	public void startService()
	{
		synchronized (m_filesRun)
		{
			MessageServiceMessages.issueMessageServiceStart(getLogger(), m_componentName, m_timesToTry, m_minutesBetweenTries, m_dirToWriteTo, m_parms.getSendFlow(), m_parms.getAckFlow(), m_parms.getFailedFlow());
			// Reloads pairs left in the holder directory; the text pattern matches the true_ names
			// of pending pairs, not the false_ names given to failed ones.
			FileListing fl = new FileListing(m_dirToWriteTo,"true" +"*"+FILE_EXT,"*"+VAR_FILE_EXT);
			File[] files = fl.getFiles();
			for (int i=0;i<files.length;i++)
			{
				File file = files[i];
				MessageServiceMessages.issueFileFoundOnStartup(getLogger(), file.getAbsolutePath());
				MessageInfo messageInfo = getMessageInfoFromFile(file);
				// Each reloaded entry starts with a countdown of zero, so it is resent on the
				// loop's first pass.
				m_filesRun.put(messageInfo.getMessageId(), messageInfo);
			}
			m_isRunning = true;
			// Releases any handleAck calls that blocked while the service was not yet running.
			m_filesRun.notifyAll();
		}
		
		while (m_isRunning)
		{
			MessageServiceMessages.issueCheckingCurrentMessages(getLogger());
			// Works on a snapshot of the keys so sendMessage and handleAck can add or remove
			// entries during a pass; the null check below skips entries acked since the snapshot
			// was taken.
			Object[] keys = m_filesRun.keySet().toArray();
			for (int i=0; i<keys.length; i++)
			{
				MessageInfo messageInfo = (MessageInfo) m_filesRun.get(keys[i]);
				if (messageInfo != null)
				{
					// timeToNextRun counts passes of this loop, each about a minute: with
					// m_minutesBetweenTries 2 an entry stored with 1 drops to 0 on the next pass
					// and is resent on the one after.
					if ( messageInfo.getTimeToNextRun() == 0 )
					{
						//if handleStoredMessage returns false then this entry can
						//be removed, else the entry stays for its next try
						if (handleStoredMessage(messageInfo)==false)
						{
							m_filesRun.remove(keys[i]);
						}
					}
					else
					{
						messageInfo.setTimeToNextRun(messageInfo.getTimeToNextRun()-1);
					}
				}
			}
			
			synchronized (m_filesRun)
			{
				// With nothing pending the loop sleeps until sendMessage adds the first entry or
				// stopService notifies; an interrupt goes straight back to the loop test.
				if (m_filesRun.size() == 0)
				{
					try
					{
						MessageServiceMessages.issueWaitForFiles(getLogger());
						m_filesRun.wait();
					}
					catch (InterruptedException ie)
					{
					    //CONTINUE PROCESSING
					    continue;
					}
				}
				
				try
				{
					if (m_isRunning)
					{
						MessageServiceMessages.issueWaitForRetry(getLogger());
						// This timed wait sets the pass length; stopService's notifyAll cuts it
						// short so the loop sees m_isRunning false and ends.
						m_filesRun.wait(60000);
					}
				}
				catch (InterruptedException ie)
				{
				    //CONTINUE PROCESSING
				}
			}
		}
	}

	public void stopService()
	{
	    MessageServiceMessages.issueStopService(getLogger(), m_componentName);
		m_isRunning = false;
		synchronized (m_filesRun)
		{
			// Only the in-memory pool is cleared; the stored pairs stay in the directory and are
			// reloaded by the next startService.
			m_filesRun.clear();
			m_filesRun.notifyAll();
		}
	}
	
	public boolean needsThread()
	{
	    // startService blocks in its loop until stopService, so it needs a thread of its own.
	    return true;
	}
	
	public boolean isRegistered()
	{
	    return false;
	}
	
	public void sendMessage(XDoc message, HashMap inputMap, HashMap resultMap, HashMap varMap, String messageId)
	{
		Writer writer = new Writer();		
		// The tries count starts at 0; this one base name, plus each extension, names both files
		// of the pair.
		String fileName = m_dirToWriteTo + File.separatorChar + "true" + DELIMITER + messageId + DELIMITER + 0;
		boolean first = false;
		try
		{
		    InputStream is = message.obtainInputStream();
		    try
		    {
		        // The stream is closed in the finally even if writing fails.
		        writer.writeFile(fileName + FILE_EXT, is, false);
		    }
		    finally
		    {
		        is.close();
		    }
			Object [] data = new Object [3];
			data[0] = inputMap;
			data[1] = resultMap;
			data[2] = varMap;
			writer.writeObject(fileName + VAR_FILE_EXT, data);
			synchronized (m_filesRun)
			{
				// The countdown starts at m_minutesBetweenTries-1 because the send flow run below
				// is the first attempt.
				m_filesRun.put(messageId, new MessageInfo(messageId, m_minutesBetweenTries-1, 0, fileName));
				// Growing to size one means the loop may be in its untimed wait on an empty pool,
				// so it must be woken after this send.
				first = m_filesRun.size() == 1;
			}
		}
		catch (IOException ioe)
		{
			// On a write failure no entry is added, but the send flow below is still attempted
			// from the file name.
			ioe.printStackTrace();
		}
	    MessageServiceMessages.issueMessageSend(getLogger(), messageId, m_parms.getSendFlow());
	    JobTicket jt = new JobTicket(m_parms.getSendFlow());
	    try
		{
	        jt.getInputMap().putAll(inputMap);
	    	// The body put under SOURCE_NAME is read back from the stored text file.
	    	jt.putInputMap(SOURCE_NAME, new XDoc(Reader.getFile(fileName+FILE_EXT)));
	    	jt.getResultMap().putAll(resultMap);
	    	jt.addJobVars(varMap);
			getSystem().runJobNow(jt);
		}
	    catch (FileNotFoundException fnfe)
		{
			fnfe.printStackTrace();
		}
	    synchronized (m_filesRun)
		{
			// The notification comes only after the send flow has run, waking the loop that slept
			// on an empty pool.
			if (first)
			{
				m_filesRun.notifyAll();
			}
		}
	}
	
	public boolean handleAck(XDoc ack, HashMap inputMap, HashMap resultMap, HashMap varMap, String messageId) 
	{
		synchronized (m_filesRun)
		{
			// Blocks until startService has reloaded stored files; an interrupt gives up and
			// returns false.
			while (!m_isRunning)
			{
				getLogger().log("MessageService <" + Thread.currentThread().getName() + "> is not ready MessageId= "+messageId);
				try
				{
					m_filesRun.wait();
				}
				catch (InterruptedException ie)
				{
				    return false;
				}
			}
			getLogger().log("MessageService <" + Thread.currentThread().getName() + "> is ready MessageId= "+messageId);
		}
		    
		// A second ack for the same id, or an ack for an unknown id, finds no entry, logs a
		// warning and returns false.
		MessageInfo messageInfo = (MessageInfo)m_filesRun.remove(messageId);
		boolean rc=messageInfo != null;
		if(rc)
		{
			// Locking the MessageInfo keeps these deletes from overlapping a rename of the same
			// pair in handleStoredMessage.
			synchronized (messageInfo)
			{
				new File(messageInfo.getFileName()+FILE_EXT).delete();
				new File(messageInfo.getFileName()+VAR_FILE_EXT).delete();
			}
		    MessageServiceMessages.issueAckReceivedSuccess(getLogger(), messageId, messageInfo.getFileName()+FILE_EXT, messageInfo.getFileName()+VAR_FILE_EXT);
			JobTicket jt = new JobTicket(m_parms.getAckFlow());
			jt.getInputMap().putAll(inputMap);
			jt.putInputMap(SOURCE_NAME, ack);
			jt.getResultMap().putAll(resultMap);
			jt.addJobVars(varMap);
			getSystem().runJobNow(jt);
		}
		else
		{
		    MessageServiceMessages.issueAckReceivedFail(getLogger(), messageId);
		    
		}
		return rc;		
	}	
	
	private MessageInfo getMessageInfoFromFile(File file)
	{
		// Base path without extension, shared by both files of the pair.
		String fullFileNameWithoutExt = file.getAbsolutePath().substring(0, file.getAbsolutePath().lastIndexOf("."));
		// Splitting on underscores, true_abc_3.txt gives true, abc and 3.txt, so the id is abc and
		// timesTried is 3; the name must split into exactly these three parts.
		StringTokenizer st = new StringTokenizer(file.getName(), "_");
		st.nextToken();
		String messageId = st.nextToken();
		String timesTriedPlusExt = st.nextToken();
		int timesTried = Integer.parseInt(timesTriedPlusExt.substring(0, timesTriedPlusExt.indexOf(".")));
		return new MessageInfo(messageId, 0, timesTried, fullFileNameWithoutExt);
	}

	/* 
	 Resends a stored message, or hands it to the failed flow once its retries are used up.
	 Returns true while the message stays in the pool.
	*/
	private boolean handleStoredMessage(MessageInfo messageInfo)
	{
		//increase the time Tried
		messageInfo.setTimesTried(messageInfo.getTimesTried()+1);
		String newFileName;
		String flowToUse;
		boolean returnVal=false;
		
		// With m_timesToTry 2, a message first sent with 0 tries is resent at 1 and 2, and at 3
		// goes to the failed flow.
		if ((m_timesToTry<0) || (messageInfo.getTimesTried() <= m_timesToTry))
		{
			newFileName = m_dirToWriteTo + File.separatorChar + "true" + DELIMITER + messageInfo.getMessageId() + DELIMITER + messageInfo.getTimesTried();
			synchronized (messageInfo)
			{
				renameFile(messageInfo.getFileName()+FILE_EXT,newFileName+FILE_EXT);
				renameFile(messageInfo.getFileName()+VAR_FILE_EXT,newFileName+VAR_FILE_EXT);
				// The new name is adopted only if both renames landed; otherwise the entry keeps
				// its old name, and newFileName is reset to it so the read below finds the files.
				if (new File(newFileName+FILE_EXT).exists() && new File(newFileName+VAR_FILE_EXT).exists())
				{
					messageInfo.setFileName(newFileName);
				}
				newFileName = messageInfo.getFileName();
			}
			flowToUse = m_parms.getSendFlow();
			returnVal=true;
			// true means this should be tried again at the appropriate time (and stays in the pool)
			messageInfo.setTimeToNextRun(m_minutesBetweenTries-1);
		}
		else
		{
			// Failed pairs get the false_ prefix so the startup listing does not reload them.
			newFileName = m_dirToWriteTo + File.separatorChar + "false" + DELIMITER + messageInfo.getMessageId() + DELIMITER + messageInfo.getTimesTried();
			renameFile(messageInfo.getFileName()+FILE_EXT,newFileName+FILE_EXT);
			renameFile(messageInfo.getFileName()+VAR_FILE_EXT,newFileName+VAR_FILE_EXT);
			flowToUse = m_parms.getFailedFlow();
			returnVal=false;
			//false means the entry is removed from the pool
		}

		MessageServiceMessages.issueMessageSend(getLogger(), messageInfo.getMessageId(), flowToUse);
		JobTicket jt = new JobTicket(flowToUse);
		try
		{
		    // Reads the pair where it lies after the renames. If reading fails, the job is not run.
		    Object[] data = (Object []) Reader.getObject(newFileName+VAR_FILE_EXT);
		    jt.getInputMap().putAll((HashMap)data[0]);
		    jt.getResultMap().putAll((HashMap)data[1]);
		    jt.addJobVars((HashMap)data[2]);
		    jt.putInputMap(SOURCE_NAME, new XDoc(Reader.getFile(newFileName+FILE_EXT)));
		}
		catch (ClassNotFoundException | IOException e)
		{
			e.printStackTrace();
			return returnVal;
		}
		getSystem().runJob(jt);
		return returnVal;
	}
	
	private void renameFile(String beforeName, String afterName)
	{
		new File(beforeName).renameTo(new File(afterName));
	}

	public static void main(String[] args)
	{
		MessageService ms=new MessageService();
		ms.startService();
	}
	
	/**
	 * Per-message state held in m_filesRun: fileName is the full path without extension,
	 * timeToNextRun counts loop passes down to the next resend, and timesTried is the count also
	 * encoded in the file name.
	 */
	class MessageInfo
	{
		private String messageId;
		private int timeToNextRun;
		private String fileName;
		private int timesTried;
		public MessageInfo(String id, int timeToNextRun, int timesTried, String fileName)
		{
			messageId = id;
			this.timeToNextRun = timeToNextRun;
			this.fileName= fileName;
			this.timesTried = timesTried;
		}
		/**
         * Return the value associated with the column: id
         */
		public String getMessageId()
		{
			return messageId;
		}

		/**
         * Set the value associated with the column: id
         */
		public void setMessageId(String id)
		{
			this.messageId = id;
		}

		/**
         * Return the value associated with the column: timeToNextRun
         */
		public int getTimeToNextRun()
		{
			return timeToNextRun;
		}

		/**
         * Set the value associated with the column: timeToNextRun
         */
		public void setTimeToNextRun(int timeSinceLastRun)
		{
			this.timeToNextRun = timeSinceLastRun;
		}
		
		/**
		 * Return the value associated with the column: fileName 
		 */
		public String getFileName()
		{
			return fileName;
		}
		
		/** 
		 * Set the value associated with the column: fileName 
		 */
		public void setFileName(String fileName)
		{
			this.fileName = fileName;
		}
		
		/**
		 * Return the value associated with the column: timesTried 
		 */
		public int getTimesTried()
		{
			return timesTried;
		}
		
		/** 
		 * Set the value associated with the column: timesTried 
		 */
		public void setTimesTried(int timesTried)
		{
			this.timesTried = timesTried;
		}
		
		/* (non-Javadoc)
		 * @see java.lang.Object#toString()
		 */
		public String toString()
		{
			return 	"id: "+ messageId + 
			"  fileName: " + fileName +
			"  timeToNextRun: " + timeToNextRun;
		}
	}
}
