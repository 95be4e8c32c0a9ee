package com.selverix.framework.util.file.monitor;

/**
 * A change of a monitored file.
 */
public class FileChangedEvent
{
	/** The file was written. */
	public static final int CHANGED = 0;

	/** The file was deleted. */
	public static final int DELETED = 1;

	private int m_type;
	private String m_file;

	public FileChangedEvent(int type, String file)
	{
		m_type = type;
		m_file = file;
	}

	/**
	 * @return CHANGED (0) or DELETED (1).
	 */
	public int getType()
	{
		return m_type;
	}

	/**
	 * @return the absolute path of the file.
	 */
	public String getFile()
	{
		return m_file;
	}
}
