package com.selverix.framework.component;

import java.util.ArrayList;
import java.util.List;

/**
 * A document made of several parts, each an XDocEntry. The parts are cleaned up with it.
 */
public class MultiXDoc extends XDoc
{
	private static final long serialVersionUID = 1L;

	private List<XDocEntry> m_entries = new ArrayList<XDocEntry>();

	public void addXDocEntry(XDocEntry entry)
	{
		m_entries.add(entry);
	}

	public int getCount()
	{
		return m_entries.size();
	}

	public XDocEntry getXDocEntry(int index)
	{
		return m_entries.get(index);
	}

	public synchronized void cleanup()
	{
		super.cleanup();
		for (int i = 0; i < m_entries.size(); i++)
		{
			if (m_entries.get(i).hasXDoc())
				m_entries.get(i).getXDoc().cleanup();
		}
	}
}
