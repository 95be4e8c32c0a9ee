package com.selverix.framework.component;

import java.io.Serializable;

/**
 * One part of a MultiXDoc. A part may be listed without content.
 */
public class XDocEntry implements Serializable
{
	private static final long serialVersionUID = 1L;

	private XDoc m_xdoc;

	/**
	 * @param xdoc the content of the part, or null
	 */
	public XDocEntry(XDoc xdoc)
	{
		m_xdoc = xdoc;
	}

	public boolean hasXDoc()
	{
		return m_xdoc != null;
	}

	public XDoc getXDoc()
	{
		return m_xdoc;
	}
}
