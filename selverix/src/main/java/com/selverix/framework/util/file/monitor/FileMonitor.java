package com.selverix.framework.util.file.monitor;

import com.selverix.framework.filesystem.IResourceObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Watches files for changes. A daemon timer compares the modification time of every monitored
 * file every few seconds and tells its listener when the file was written or deleted. The timer
 * runs only while a file is monitored.
 */
public class FileMonitor
{
	/** milliseconds between checks */
	private static final long INTERVAL = 2000L;

	private static final FileMonitor s_instance = new FileMonitor();

	private List m_entries = new ArrayList();
	private Timer m_timer = null;

	private FileMonitor()
	{
	}

	public static FileMonitor getInstance()
	{
		return s_instance;
	}

	/**
	 * Starts monitoring the file of the resource for the listener.
	 */
	public synchronized void addFileChangedListener(IResourceObject resource, IFileChangedListener listener)
	{
		m_entries.add(new Entry(new File(resource.getFullyQualifiedName()), listener));
		if (m_timer == null)
		{
			m_timer = new Timer("FileMonitor", true);
			m_timer.schedule(new TimerTask()
			{
				public void run()
				{
					check();
				}
			}, INTERVAL, INTERVAL);
		}
	}

	/**
	 * Stops monitoring every file monitored for the listener.
	 */
	public synchronized void removeFileChangedListener(IFileChangedListener listener)
	{
		for (Iterator it = m_entries.iterator(); it.hasNext();)
		{
			if (((Entry) it.next()).m_listener == listener)
			{
				it.remove();
			}
		}
		if (m_entries.isEmpty() && m_timer != null)
		{
			m_timer.cancel();
			m_timer = null;
		}
	}

	/**
	 * Tells the listeners of the files changed since the last check. A deleted file is reported
	 * once; it is reported as changed when it comes back.
	 */
	void check()
	{
		List events = new ArrayList();
		synchronized (this)
		{
			for (Iterator it = m_entries.iterator(); it.hasNext();)
			{
				Entry entry = (Entry) it.next();
				long modified = entry.m_file.exists() ? entry.m_file.lastModified() : -1;
				if (modified != entry.m_lastModified)
				{
					int type = (modified == -1) ? FileChangedEvent.DELETED : FileChangedEvent.CHANGED;
					entry.m_lastModified = modified;
					events.add(new Object[] { entry.m_listener, new FileChangedEvent(type, entry.m_file.getAbsolutePath()) });
				}
			}
		}
		// Listeners are called outside the lock, so they may add or remove monitored files.
		for (int i = 0; i < events.size(); i++)
		{
			Object[] event = (Object[]) events.get(i);
			try
			{
				((IFileChangedListener) event[0]).fileChanged((FileChangedEvent) event[1]);
			}
			catch (RuntimeException e)
			{
				e.printStackTrace();
			}
		}
	}

	private static class Entry
	{
		File m_file;
		IFileChangedListener m_listener;
		long m_lastModified;

		Entry(File file, IFileChangedListener listener)
		{
			m_file = file;
			m_listener = listener;
			m_lastModified = file.exists() ? file.lastModified() : -1;
		}
	}
}
