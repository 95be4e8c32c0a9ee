package com.selverix.framework.logging;

import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogListener;
import com.selverix.framework.util.message.ISelverixLogger;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * SelverixMasterLogger  provide an implementation part of the ISelverixLogger 
 *  interface strategy.
 *  <br>
 *  It dispatches all logging calls to the registered ISelverixLogListener instances.
 */
public class SelverixMasterLogger implements ISelverixLogger
{
	/**
	 * Check-then-act and iterate-then-remove steps lock this vector, so they are atomic against
	 * each other and against dispatch.
	 */
	private final Vector m_listeners=new Vector();
	private String m_name;
	
	public void setCategoryName(String name)
	{
		m_name = name;	
	}
	
	public String getCategoryName()
	{
		return m_name;	
	}
	
	/**
	 * True when any single listener reports an appender loop. With no listeners it is false.
	 */
	public boolean isAppenderLoop(){
		synchronized(m_listeners)
		{
			for(Enumeration en=m_listeners.elements();en.hasMoreElements();)
				if (((ISelverixLogListener)en.nextElement()).isAppenderLoop())
					return true;
		}
		
		return false;		
	}
	
	/**
	 * Add appender
	 * 
	 * @param listeners
	 *            a ISelverixLogListener list
	 */
	public void addLogListener(List listeners)
	{
		if (listeners == null)
			return;
		
		synchronized(m_listeners)
		{
			ISelverixLogListener current;
			Iterator it = listeners.iterator();
			while (it.hasNext())
			{					
				current = (ISelverixLogListener) it.next();
				if (!m_listeners.contains(current))
				{	
					m_listeners.add(current);
				}
			}
		}
	}	
	
	/**
	 * Add appender
	 * 
	 * @param listener
	 *            an ISelverixLogListener class
	 */
	public void addLogListener(ISelverixLogListener listener)
	{
		if (listener==null)
			return;		

		synchronized(m_listeners)
		{					
			if (!m_listeners.contains(listener))
			{	
				m_listeners.add(listener);
			}
		}
	}	
	
	/**
	 * Remove appender
	 * 
	 * @param listeners
	 *            a ISelverixLogListener list
	 */
	public void removeLogListener(List listeners)
	{
		if (listeners == null)
			return;
		
		synchronized(m_listeners)
		{
			m_listeners.removeAll(listeners);
		}
	}
	
	/**
	 * Remove appender
	 * 
	 * @param listener
	 *            an ISelverixLogListener
	 */
	public void removeLogListener(ISelverixLogListener listener)
	{
		if (listener==null)
			return;

		synchronized(m_listeners)
		{
			for(Iterator it = m_listeners.iterator();it.hasNext();)
			{
				if (listener.equals((ISelverixLogListener) it.next()))
				{
					it.remove();
				}
			}					
		}
	}
	
	/**
	 * Remove appenders
	 * 
	 * @param targetIds
	 *            the ids of the ISelverixLogListeners to remove
	 */
	public void removeLogListener(String[] targetIds)
	{
		for (int i=0;i<targetIds.length;i++)
		{
			removeLogListener(targetIds[i]);
		}
	}	
	
	/**
	 * Remove appender
	 * 
	 * @param id
	 *            the id of the ISelverixLogListener to remove
	 */
	public void removeLogListener(String id)
	{
		synchronized(m_listeners)
		{
			for(Iterator it = m_listeners.iterator();it.hasNext();)
			{
				if (((ISelverixLogListener) it.next()).getId().equals(id))
				{
					it.remove();
				}
			}					
		}		
	}	
	
	/**
	 * Returns the live vector, not a copy. Callers that iterate it should lock on it as this class
	 * does.
	 */
	public Vector getListeners()
	{
		return m_listeners;	
	}	
	
	public boolean contains(String id)
	{
		synchronized(m_listeners)
		{
			for(Enumeration en=m_listeners.elements();en.hasMoreElements();)
			{
				if (((ISelverixLogListener)en.nextElement()).getId().equals(id))
				{
		    		return true;
		    	}
			}
		}
		return false;
	}	
	
	/**
	 * Says if the configuration category is enable for one of the ISelverixLogger
	 * 
	 * @param messageId
	 *            the message id identifying the configuration
	 * @see ISelverixLogger#isConfigEnabled(String)
	 */
	public boolean isConfigEnabled(String messageId)
	{

		synchronized(m_listeners)
		{					
			ISelverixLogListener logger;
			for (Iterator listenerIter = m_listeners.iterator(); listenerIter.hasNext();)
			{
				logger = (ISelverixLogListener) listenerIter.next();
				if (logger.isConfigEnabled(messageId))
					return true;
			}
		}
		return false;
	}
	
	/**
	 * Says if debug level is enable for one of the ISelverixLogger
	 *
	 * @return true if at least one is enable, false otherwise
	 * 
	 * @see ISelverixLogger#isDebugEnabled()
	 */
	public boolean isDebugEnabled()
	{
		synchronized(m_listeners)
		{					
			ISelverixLogListener logger;
			for (Iterator listenerIter = m_listeners.iterator(); listenerIter.hasNext();)
			{
				logger = (ISelverixLogListener) listenerIter.next();
				if (logger.isDebugEnabled())
					return true;
			}
		}
		return false;
	}
	
	/**
	 * Says if the message for the messageId is enabled for one of the
	 * ISelverixLogger
	 * 
	 * @param messageId
	 *            the message id identifying the error message
	 * @see ISelverixLogger#isErrorEnabled
	 */
	public boolean isErrorEnabled(String messageId)
	{
		synchronized(m_listeners)
		{					
			ISelverixLogListener logger;
			for (Iterator listenerIter = m_listeners.iterator(); listenerIter.hasNext();)
			{
				logger = (ISelverixLogListener) listenerIter.next();
				if (logger.isErrorEnabled(messageId))
					return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Says if the message for the messageId is enabled for one of the
	 * ISelverixLogger
	 * 
	 * @param messageId
	 *            the message id identifying the fatal message
	 * @see ISelverixLogger#isFatalEnabled(String)
	 */
	public boolean isFatalEnabled(String messageId)
	{
		synchronized(m_listeners)
		{					
			ISelverixLogListener logger;
			for (Iterator listenerIter = m_listeners.iterator(); listenerIter.hasNext();)
			{
				logger = (ISelverixLogListener) listenerIter.next();
				if (logger.isFatalEnabled(messageId))
					return true;
			}
		}
		return false;
	}
	
	/**
	 * Says if the message for the messageId is enabled for one of the
	 * ISelverixLogger
	 * 
	 * @param messageId
	 *            the message id identifying the info message
	 * @see ISelverixLogger#isInfoEnabled(String)
	 */
	public boolean isInfoEnabled(String messageId)
	{
		synchronized(m_listeners)
		{					
			ISelverixLogListener logger;
			for (Iterator listenerIter = m_listeners.iterator(); listenerIter.hasNext();)
			{
				logger = (ISelverixLogListener) listenerIter.next();
				if (logger.isInfoEnabled(messageId))
					return true;
			}
		}
		return false;
	}

	/**
	 * Says if the message for the messageId is enabled for one of the
	 * ISelverixLogger
	 * 
	 * @param messageId
	 *            the message id identifying the summary message
	 * @see ISelverixLogger#isSummaryEnabled(String)
	 */
	public boolean isSummaryEnabled(String messageId)
	{
		synchronized(m_listeners)
		{					
			ISelverixLogListener logger;
			for (Iterator listenerIter = m_listeners.iterator(); listenerIter.hasNext();)
			{
				logger = (ISelverixLogListener) listenerIter.next();
				if (logger.isSummaryEnabled(messageId))
					return true;
			}
		}
		return false;
	}
	
	/**
	 * Says if the message for the messageId is enabled for one of the
	 * ISelverixLogger
	 * 
	 * @param messageId
	 *            the message id identifying the warning message
	 * @see ISelverixLogger#isWarningEnabled(String)
	 */
	public boolean isWarningEnabled(String messageId)
	{
		synchronized(m_listeners)
		{					
			ISelverixLogListener logger;
			for (Iterator listenerIter = m_listeners.iterator(); listenerIter.hasNext();)
			{
				logger = (ISelverixLogListener) listenerIter.next();
				if (logger.isWarningEnabled(messageId))
					return true;
			}
		}
		return false;
	}
	
	/**
	 * Passes the string message to every registered listener
	 * 
	 * @see ISelverixLogger#log(String)
	 */
	public void log(String stringMessage)
	{
		synchronized(m_listeners)
		{
			Enumeration e = m_listeners.elements();
			while(e.hasMoreElements())
				((ISelverixLogListener)e.nextElement()).log(stringMessage);
		}		
	}

	/**
	 * The second argument goes to each listener unchanged. SelverixLog4jLogger treats it as the
	 * target appender name.
	 */
	public void log(String stringMessage, String jobId)
	{
		synchronized(m_listeners)
		{
			Enumeration e = m_listeners.elements();
			while(e.hasMoreElements())
				((ISelverixLogListener)e.nextElement()).log(stringMessage, jobId );
		}		
	}	
	
	/**
	 * Passes the message to every registered listener
	 * 
	 * @see ISelverixLogger#log(BaseMessage)
	 */
	public void log(BaseMessage message)
	{
		synchronized(m_listeners)
		{
			Enumeration e = m_listeners.elements();
			while(e.hasMoreElements())
				((ISelverixLogListener)e.nextElement()).log(message);
		}			
	}
	
	/**
	 * 
	 * @see ISelverixLogger#log(Throwable)
	 */
	public void log(Throwable exception)
	{
		synchronized(m_listeners)
		{
			Enumeration e = m_listeners.elements();
			while(e.hasMoreElements())
				((ISelverixLogListener)e.nextElement()).log(exception);
		}		
	}
	
    /**
     * Forced messages go to every listener without any enabled check.
     */
    public void forceMessage(String key, String message)
    {
        synchronized (m_listeners)
        {
            Enumeration e = m_listeners.elements();
            while(e.hasMoreElements())
                ((ISelverixLogListener) e.nextElement()).forceMessage(key, message);
        }
    }
}
