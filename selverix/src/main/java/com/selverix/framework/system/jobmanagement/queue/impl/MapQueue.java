/*
 * Keeps jobs in an in-memory list of entries (category, job id, properties) that acts as the
 * queue. sendMessage appends entries, and retreiveMessage takes and removes one. The other methods
 * count, list, test or delete entries. Every access locks the list itself, and an entry with null
 * properties counts as queued.
 */
package com.selverix.framework.system.jobmanagement.queue.impl;

import com.selverix.framework.system.jobmanagement.queue.AbstractEsQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class MapQueue extends AbstractEsQueue
{

	 class Entry
	 {
		 String m_category;
		 String m_jobId;
		 Properties m_props;

		 public Entry(String category , String jobId, Properties props)
		 {
			 m_category = category;
			 m_jobId = jobId;
			 m_props = props;
		 }
	 }

	 /**
	  * Null until start(). Synchronizing on null throws NullPointerException, so start() must run
	  * before any other method.
	  */
	 List<Entry> m_queue = null;

	 @Override
	protected void start() 
	{
		m_queue = new ArrayList<Entry>();
	}

	@Override
	public void close() 
	{
		synchronized(m_queue)
		{
			m_queue.clear();   
		}
	}


	/**
	 * Categories are tried in array order. With {"a","b"}, a queued "b" job is taken only when no
	 * queued "a" job exists. Returns null when nothing matches, including for an empty array.
	 */
	@Override
	protected String retreiveMessage(String[] categories)
	{
		String res = null;
		Entry entry=null;
		synchronized(m_queue)
		{

			for(int i=0;i<categories.length;i++)
			{
				Iterator<Entry> iter = m_queue.iterator();
				while(iter.hasNext())
				{
					entry = iter.next();

					if (entry.m_category.equals(categories[i]))
					{
						if (entry.m_props == null || "queued".equals(entry.m_props.getProperty("state")))
						{
							res = entry.m_jobId;
							break;
						}
					}
					// Cleared so that, after the scan, entry is non-null only when the loop broke
					// on a match.
					entry = null;
				}

				if (entry != null)
				{
					// Removal is by identity, since Entry does not override equals.
					m_queue.remove(entry);    
					break;
				}
			}
			return res;
		}
	}
	
	@Override
	protected String [] getMessageList()
	{
		List<String> result = new ArrayList<String>();
		synchronized(m_queue)
		{
			// Only entries retreiveMessage could pick, not those of running jobs.
			for(int i=0; i<m_queue.size(); i++)
			{
				Entry entry = m_queue.get(i);
				if (entry.m_props == null || "queued".equals(entry.m_props.getProperty("state")))
					result.add(entry.m_jobId);
			}	
		}
		return result.toArray(new String[result.size()]);

	}

	/**
	 * Matches an entry with this id whatever its state.
	 */
	@Override
	protected boolean containsMessage(String jobId) 
	{
		synchronized(m_queue)
		{
			Iterator<Entry> iter = m_queue.iterator();
			while(iter.hasNext())
			{
				Entry entry = iter.next();
				if (entry.m_jobId.equals(jobId))
					return true;
			}
			return false;
		}
	}

	@Override
	protected void deleteMessage(String[] jobId)
	{
		synchronized(m_queue)
		{
			// Each id removes every entry carrying it, so duplicates all go; unknown ids are
			// ignored.
			for(int i=0; i<jobId.length; i++)
			{
				Iterator<Entry> iter = m_queue.iterator();
				while(iter.hasNext())
				{
					Entry entry = iter.next();
					if (entry.m_jobId.equals(jobId[i]))
						iter.remove();
				}
			}
		}
	}

	@Override
	protected void deleteAllMessages()     
	{
		synchronized(m_queue)
		{
			m_queue.clear();
		}
	}

	@Override
	protected void sendMessage(String jobId, String category, int priority, Properties properties) throws Exception
	{
		synchronized(m_queue)
		{
			m_queue.add(new Entry(category, jobId, properties));
		}
		// Listeners are notified outside the lock, and only for entries a retrieval could pick.
		if (properties == null || "queued".equals(properties.getProperty("state")))
		{
			notifyListeners();
		}
	}

	/**
	 * Counts entries whose properties hold every filter key with an equal value. For example,
	 * {state=queued} counts {state=queued, x=1} but not {state=running}. A null or empty filter,
	 * or null entry properties, counts nothing, since has starts false.
	 */
	@Override
	protected int getMessagesNumber(Properties properties) 
	{
		int result = 0;
		synchronized(m_queue)
		{
			Iterator<Entry> iter = m_queue.iterator();
			while(iter.hasNext())
			{
				Entry entry = iter.next();
				Properties eprops = entry.m_props;
				
				if (eprops != null && properties != null)
				{
					boolean has = false;
					for(Iterator ip = properties.keySet().iterator(); ip.hasNext();)
					{
						String key = (String)ip.next();
						if (eprops.containsKey(key))
						{
							if (eprops.getProperty(key).equals(properties.getProperty(key)))
							{
								has = true;
							}
							else
							{
								has = false;
								break;
							}
						}
						else
						{
							has = false;
							break;
						}
					}
					if (has)
						result++;
				}
			}	
		}
		return result;
	}

	@Override
	protected Map<String, Properties> getMessageList(Properties properties) 
	{
		Map<String, Properties> result = new HashMap<String, Properties>();
		synchronized(m_queue)
		{
			Iterator<Entry> iter = m_queue.iterator();
			while(iter.hasNext())
			{
				Entry entry = iter.next();
				Properties eprops = entry.m_props;
				
				if (eprops != null && properties != null)
				{
					boolean has = false;
					for(Iterator ip = properties.keySet().iterator(); ip.hasNext();)
					{
						String key = (String)ip.next();
						if (eprops.containsKey(key))
						{
							if (eprops.getProperty(key).equals(properties.getProperty(key)))
							{
								has = true;
							}
							else
							{
								has = false;
								break;
							}
						}
						else
						{
							has = false;
							break;
						}
					}
					// Keyed by job id, so for duplicate ids the later entry in the list wins.
					if (has)
						result.put(entry.m_jobId, entry.m_props);
				}
			}
		}
		return result;
	}
}
