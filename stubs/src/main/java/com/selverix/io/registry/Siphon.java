package com.selverix.io.registry;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the registry library that cannot be had: copies everything an input stream
 * holds into an output stream.
 */
public class Siphon
{
	private InputStream m_in;
	private OutputStream m_out;
	private boolean m_active = true;
	private boolean m_marking = false;

	public Siphon(InputStream in, OutputStream out)
	{
		m_in = in;
		m_out = out;
	}

	/**
	 * An active siphon (the default) flushes the output when the copy ends.
	 */
	public void setActive(boolean active)
	{
		m_active = active;
	}

	/**
	 * A marking siphon marks the input first and resets it afterwards, so the input can be read
	 * again (only where the stream supports marks).
	 */
	public void setMarking(boolean marking)
	{
		m_marking = marking;
	}

	/**
	 * Copies until the end of the input; neither stream is closed.
	 */
	public void siphon() throws IOException
	{
		boolean marked = m_marking && m_in.markSupported();
		if (marked)
			m_in.mark(Integer.MAX_VALUE);
		byte[] buf = new byte[8192];
		int len;
		while ((len = m_in.read(buf)) != -1)
			m_out.write(buf, 0, len);
		if (marked)
			m_in.reset();
		if (m_active)
			m_out.flush();
	}
}
