package com.selverix.framework.util.parmobject;

/**
 * Layout hints a parm object gives its writer for the attributes of the element it writes next.
 */
public final class WritingTips {

	/** Every attribute on a line of its own. */
	public static final WritingTips ATTS_ON_MANY_LINES = new WritingTips("AttsOnManyLines");

	/** All attributes on the line of the element. */
	public static final WritingTips ATTS_ON_ONE_LINE = new WritingTips("AttsOnOneLine");

	private final String m_name;

	private WritingTips(String name) {
		m_name = name;
	}

	public String toString() {
		return m_name;
	}
}
