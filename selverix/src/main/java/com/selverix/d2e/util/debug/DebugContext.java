package com.selverix.d2e.util.debug;

/**
 * A named debug trace point. It is disabled (level -1) unless a debug configuration names it or
 * one of its parent names, and then every call is a single int compare.
 */
public class DebugContext
{
	/** Level at which entry() and exit() are traced. */
	public static final int ENTRY_EXIT_LEVEL = 8;

	/** Level at which exception() is traced. */
	public static final int EXCEPTION_LEVEL = 1;

	private final String m_name;
	private volatile int m_level = -1;

	DebugContext(String name)
	{
		m_name = name;
	}

	public String getName()
	{
		return m_name;
	}

	void setLevel(int level)
	{
		m_level = level;
	}

	/**
	 * True when the configured level of this context is at least the given level.
	 */
	public boolean isEnabled(int level)
	{
		return level <= m_level;
	}

	public void entry()
	{
		if (isEnabled(ENTRY_EXIT_LEVEL))
			Debug.print(m_name, "entry");
	}

	public void exit()
	{
		if (isEnabled(ENTRY_EXIT_LEVEL))
			Debug.print(m_name, "exit");
	}

	public void exit(Object value)
	{
		if (isEnabled(ENTRY_EXIT_LEVEL))
			Debug.print(m_name, "exit: " + value);
	}

	public void log(int level, String text)
	{
		if (isEnabled(level))
			Debug.print(m_name, text);
	}

	public void exception(Throwable t)
	{
		if (isEnabled(EXCEPTION_LEVEL))
			Debug.print(m_name, "exception: " + com.selverix.d2e.exceptions.ExceptionUtil.getFullString(t));
	}
}
