package com.selverix.framework.logging;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * A POJO to transmit basic information about a log profile to a user interface.
 */
public class LogInfo implements Serializable
{

	/**
	 * The class is Serializable, so any map and collections stored in m_logFiles must also be
	 * serializable for the object to be sent.
	 */
	private String m_name;
	private String m_description;
	private boolean m_isActive;
	private Map m_logFiles = new HashMap();

	public LogInfo()
	{
		// Nothing to do. 
	}

	/**
	 * The file name used to identify this log profile.
	 * 
	 * @param name
	 *          The log profile filename.
	 */
	public void setName(String name)
	{
		m_name = name;
	}

	/**
	 * Retrieves the filename used to identify this log profile.
	 * 
	 * @return The log profile filename.
	 */
	public String getName()
	{
		return m_name;
	}

	/**
	 * A description of this log profile supplied by in the file itself.
	 * <profile name="..." description="..."/>
	 * 
	 * @param description
	 *          the log profile description
	 */
	public void setDescription(String description)
	{
		m_description = description;
	}

	/**
	 * Retrieves the description of this log profile as specified in the file
	 * itself. <profile name="..." description="..."/>
	 * 
	 * @return the log profile description
	 */
	public String getDescription()
	{
		return m_description;
	}

	/**
	 * Sets the active state of the log profile.
	 * 
	 * @param isActive <code>true</code> if this log profile is active.
	 */
	public void setActive(boolean isActive)
	{
		m_isActive = isActive;

	}

	/**
	 * Returns the active state of the log profile.
	 * 
	 * @return <code>true</code> if this log profile is active.
	 */
	public boolean getActive()
	{
		return m_isActive;
	}

	/**
	 * Sets the log files that are part of this profile. They are keyed to the
	 * file containing a list of files from which the contents can be retrieved.
	 * A file is in the list if the log target is referenced by the profile.
	 * 
	 * @param logFiles
	 *          Map of log file names keyed to a list of the historical logs for
	 *          that file.
	 */
	public void setLogFiles(Map logFiles)
	{
		// Stores the given map itself, so later changes to it show here. Passing null makes
		// addLogFile throw NullPointerException.
		m_logFiles = logFiles;
	}
	
	/**
	 * Adds to the log files that are part of this profile.
	 * 
	 * @param logFile
	 *          the log file name
	 * @param historicalLogs
	 *          the historical logs for that file
	 */
	public void addLogFile(String logFile, Collection historicalLogs)
	{
		// A second call with the same file name replaces the earlier list.
		m_logFiles.put( logFile, historicalLogs );
	}
	
	/**
	 * Returns the log files that are part of this profile.
	 * 
	 * @return Map of log file names keyed to a list of the historical logs for
	 *         that file.
	 */
	public Map getLogFiles()
	{
		return m_logFiles;
	}
}
