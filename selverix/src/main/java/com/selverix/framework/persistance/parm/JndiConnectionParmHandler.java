/*
 * Holds the three string settings of a JNDI connection (provider URL, data source name, context
 * factory class) as property items, and plugs them into the generic parameter-handler protocol.
 * Each name-based override (set, get, unresolved get, info lookup) matches its own three names
 * case-insensitively and passes any other name to the superclass. Writing, default and
 * resolvability checks, equality, reports and cloning all walk the same three items in url, data
 * source, class name order, then defer to the superclass. The per-item preferred-defaults logic in
 * privateInit is shared by the constructor and both init overloads.
 */
package com.selverix.framework.persistance.parm;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.util.debug.DebugContext;

/**
* JndiConnectionParmHandler is Standaard handler for type 
* com.selverix.framework.persistance.parm.JndiConnection.
*/
public abstract class JndiConnectionParmHandler extends com.selverix.d2e.parm.ParmHandler implements com.selverix.d2e.parm.IHasPreferredDefaults {

	/**
	 * One debug context per traced method; both init overloads log through this same context.
	 */
	private static final com.selverix.d2e.util.debug.DebugContext m_dcInit = com.selverix.d2e.util.debug.Debug.getDC(
		"com.selverix.framework.persistance.parm.JndiConnectionParmHandler.init");
	private static final com.selverix.d2e.util.debug.DebugContext m_dcSetParmByName = com.selverix.d2e.util.debug.Debug.getDC(
		"com.selverix.framework.persistance.parm.JndiConnectionParmHandler.setParmByName");
	private static final com.selverix.d2e.util.debug.DebugContext m_dcWriteXml = com.selverix.d2e.util.debug.Debug.getDC(
		"com.selverix.framework.persistance.parm.JndiConnectionParmHandler.writeXml");
	private static final com.selverix.d2e.util.debug.DebugContext m_dcToString = com.selverix.d2e.util.debug.Debug.getDC(
		"com.selverix.framework.persistance.parm.JndiConnectionParmHandler.toString");
	private static final com.selverix.d2e.util.debug.DebugContext m_dcClone = com.selverix.d2e.util.debug.Debug.getDC(
		"com.selverix.framework.persistance.parm.JndiConnectionParmHandler.clone");
	/**
	 * Applied to the writer in toWriter before the element is started, so it affects how this
	 * element's attributes are laid out.
	 */
	private static final com.selverix.framework.util.parmobject.WritingTips WRITING_TIPS = com.selverix.framework.util.parmobject.WritingTips.ATTS_ON_MANY_LINES;

	/**
	 * The item fields are already assigned when privateInit runs here, because Java runs instance
	 * field initializers right after super() returns.
	 */
	public JndiConnectionParmHandler() { 
		super();
		boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);
	}

	@Override
	public void init() {
		DebugContext dc = m_dcInit;
		dc.entry();
		boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);
		// Resets the three items before the superclass resets its own state.
		super.init();
		dc.exit();
	}

	@Override
	public void init(boolean usePreferredDefaults) {
		DebugContext dc = m_dcInit;
		dc.entry();
		privateInit(usePreferredDefaults);
		// If the superclass rejects the preferred-defaults init with any Exception, the plain init
		// is used instead; the items are then re-initialized so their preferred defaults are the
		// last values set.
		try {
			super.init(usePreferredDefaults);
		} catch (Exception e) {
			super.init();
		}
		if (usePreferredDefaults) {
			privateInit(usePreferredDefaults);
		}
		dc.exit();
	}

	/**
	 * Unlike privateInit, items that do not handle preferred defaults are left untouched here
	 * rather than reset with init(). Any exception from the superclass is swallowed.
	 */
	protected void initPreferredDefaults() {

		if (m_url.handlesPreferredDefaults()) {
			m_url.init(true);
		}
		if (m_dataSource.handlesPreferredDefaults()) {
			m_dataSource.init(true);
		}
		if (m_className.handlesPreferredDefaults()) {
			m_className.init(true);
		}
		try {
			super.init(true);
		} catch (Exception e) {
		}

	}

	/**
	 * Items that support preferred defaults get the flag; the others always take their plain
	 * default, whatever the flag says.
	 */
	private void privateInit(boolean usePreferredDefaults) {

		if (m_url.handlesPreferredDefaults()) {
			m_url.init(usePreferredDefaults);
		} else {
			m_url.init();
		}
		if (m_dataSource.handlesPreferredDefaults()) {
			m_dataSource.init(usePreferredDefaults);
		} else {
			m_dataSource.init();
		}
		if (m_className.handlesPreferredDefaults()) {
			m_className.init(usePreferredDefaults);
		} else {
			m_className.init();
		}

	}

	@Override
	public void setParmByName(String name, String value) throws com.selverix.d2e.parm.ParmException {
		DebugContext dc = m_dcSetParmByName;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "name=" + name + " : value=" + value);
		}
		
		// Names match case-insensitively, so "URL", "url" and "Url" all go to parseUrl; any other
		// name goes to the superclass, which decides what an unknown name does.
		if (name.equalsIgnoreCase("Url")) {
			parseUrl(value);			
		} else 			if (name.equalsIgnoreCase("DataSource")) {
			parseDataSource(value);			
		} else 			if (name.equalsIgnoreCase("ClassName")) {
			parseClassName(value);			
		} else { super.setParmByName(name, value); }
		dc.exit();
	}

	public void toWriter(com.selverix.framework.util.parmobject.IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws java.io.IOException {
		String nodeName;
		// A null or empty node name falls back to "JndiConnection". The order is fixed: start
		// element, attributes, child objects, then end element with the same name.
		if ((nodeNameOrNull == null) || (nodeNameOrNull.length() == 0)) {
			nodeName = getParmDefaultNode();
		} else {
			nodeName = nodeNameOrNull;
		}
		writer.setWritingTips(WRITING_TIPS);
		if (includeClass) {
			writer.startElement(nodeName, getClass().getName());
		} else {
			writer.startElement(nodeName);
		}
		
		writePrimatives(writer);
		writeObjects(writer);
	
		writer.endElement(nodeName);
	}

	@Override
	protected void writePrimatives(com.selverix.framework.util.parmobject.IParmObjectWriter writer)
		throws java.io.IOException {
		// An attribute is skipped only when the writer does not want defaults, the item is not
		// resolvable and it still holds its default. Example: with defaults not wanted, a url left
		// at its default is omitted, while a changed dataSource is written. The unresolved value
		// is written, not the resolved one.
		boolean wantsDefaults = writer.wantsDefaults();
	
		if ((wantsDefaults) || m_url.isResolvable() || !isUrlDefaultValue()) {
			writer.writePrimativeAsAttribute("url",m_url.getUnresolvedValue());
		}
		if ((wantsDefaults) || m_dataSource.isResolvable() || !isDataSourceDefaultValue()) {
			writer.writePrimativeAsAttribute("dataSource",m_dataSource.getUnresolvedValue());
		}
		if ((wantsDefaults) || m_className.isResolvable() || !isClassNameDefaultValue()) {
			writer.writePrimativeAsAttribute("className",m_className.getUnresolvedValue());
		}
		super.writePrimatives(writer);
	}

	@Override
	protected void writeObjects(com.selverix.framework.util.parmobject.IParmObjectWriter writer)
		throws java.io.IOException {
		// This type has no child objects of its own, so only the superclass's objects are written.
		super.writeObjects(writer);
	}

	@Override
	public boolean isResolvable() {
		// True as soon as any of the three items is resolvable. The superclass is not consulted,
		// so with none resolvable the result is false.
		boolean myResult = false;
		if (m_url.isResolvable()) { return true; }
		if (m_dataSource.isResolvable()) { return true; }
		if (m_className.isResolvable()) { return true; }
		return myResult;
	}

	@Override
	public boolean isDefault() {
		// Default only if all three items and the superclass state are at their defaults.
		if (!isUrlDefaultValue()) { return false; }
		if (!isDataSourceDefaultValue()) { return false; }
		if (!isClassNameDefaultValue()) { return false; }
		return super.isDefault();
	}

	@Override
	public boolean equals(Object anotherObject) {
		if (anotherObject == null) {
			return false;
		}
		// Any subclass instance passes this check; the three items are compared before the
		// superclass state.
		if (!(anotherObject instanceof JndiConnectionParmHandler)) { return false; }
		JndiConnectionParmHandler obj = (JndiConnectionParmHandler) anotherObject;
		if (!m_url.equals(obj.m_url)) return false;
		if (!m_dataSource.equals(obj.m_dataSource)) return false;
		if (!m_className.equals(obj.m_className)) return false;
		return super.equals(anotherObject);
	}

	public String toReportString(int indent) {
		return toReportString(indent, new StringBuffer()).toString();
	}

	@Override
	public StringBuffer toReportString(int indent, StringBuffer sb) {
		DebugContext dc = m_dcToString;
		dc.entry();
		// A separator goes between the items, but none after className before the superclass
		// appends its part.
		m_url.fillReportBuffer(sb, indent);
		sb.append(ParmHandler.LINE_SEPARATOR);
		m_dataSource.fillReportBuffer(sb, indent);
		sb.append(ParmHandler.LINE_SEPARATOR);
		m_className.fillReportBuffer(sb, indent);
		super.toReportString(indent, sb);
		dc.exit();
		return sb;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		DebugContext dc = m_dcClone;
		dc.entry();
		// Each item field is then reassigned to that item's clone(clone) result, which is given
		// the new handler rather than this one.
		JndiConnectionParmHandler clone = (JndiConnectionParmHandler) super.clone();
		clone.m_url = (com.selverix.d2e.parm.PropertyItemString) m_url.clone(clone);
		clone.m_dataSource = (com.selverix.d2e.parm.PropertyItemString) m_dataSource.clone(clone);
		clone.m_className = (com.selverix.d2e.parm.PropertyItemString) m_className.clone(clone);
		dc.exit();
		return clone;
	}



	/**
	 * Static descriptors shared by all instances and listed again by JndiConnectionParmInfo.
	 * ClassName uses StringTypeEnum.CLASS while Url and DataSource accept ANY string.
	 */
	static final com.selverix.d2e.parm.PropertyInfoString PROPERTY_INFO_Url = new com.selverix.d2e.parm.PropertyInfoString(
		"Url",
		0,
		"",
		"Specifies URL of the JNDI Provider (optional).",
		com.selverix.d2e.parmdef.parm.StringTypeEnum.ANY,
		""
	);
	/**
	 * Each instance owns its item, built with this handler and the shared descriptor.
	 */
	protected com.selverix.d2e.parm.PropertyItemString m_url =
		new com.selverix.d2e.parm.PropertyItemString(this, PROPERTY_INFO_Url);

	public String getUrl() {
		return m_url.getValue();
	}

	public void setUrl(String value) throws com.selverix.d2e.parm.ParmException {
		m_url.setValue(value);
	}

	/**
	 * setParmByName goes through parse, while setUrl goes through setValue.
	 */
	protected void parseUrl(String value) throws com.selverix.d2e.parm.ParmException {
		m_url.parse(value);
	}

	public boolean isUrlDefaultValue() {
		return m_url.isDefaultValue();
	}

	static final com.selverix.d2e.parm.PropertyInfoString PROPERTY_INFO_DataSource = new com.selverix.d2e.parm.PropertyInfoString(
		"DataSource",
		0,
		"",
		"Specifies datasource JNDI name.",
		com.selverix.d2e.parmdef.parm.StringTypeEnum.ANY,
		""
	);
	protected com.selverix.d2e.parm.PropertyItemString m_dataSource =
		new com.selverix.d2e.parm.PropertyItemString(this, PROPERTY_INFO_DataSource);

	public String getDataSource() {
		return m_dataSource.getValue();
	}

	public void setDataSource(String value) throws com.selverix.d2e.parm.ParmException {
		m_dataSource.setValue(value);
	}

	protected void parseDataSource(String value) throws com.selverix.d2e.parm.ParmException {
		m_dataSource.parse(value);
	}

	public boolean isDataSourceDefaultValue() {
		return m_dataSource.isDefaultValue();
	}

	static final com.selverix.d2e.parm.PropertyInfoString PROPERTY_INFO_ClassName = new com.selverix.d2e.parm.PropertyInfoString(
		"ClassName",
		0,
		"",
		"Specifies class of the JNDI InitialContextFactory (optional).",
		com.selverix.d2e.parmdef.parm.StringTypeEnum.CLASS,
		""
	);
	protected com.selverix.d2e.parm.PropertyItemString m_className =
		new com.selverix.d2e.parm.PropertyItemString(this, PROPERTY_INFO_ClassName);

	public String getClassName() {
		return m_className.getValue();
	}

	public void setClassName(String value) throws com.selverix.d2e.parm.ParmException {
		m_className.setValue(value);
	}

	protected void parseClassName(String value) throws com.selverix.d2e.parm.ParmException {
		m_className.parse(value);
	}

	public boolean isClassNameDefaultValue() {
		return m_className.isDefaultValue();
	}

	@Override
	public Object getParmByName(String name) {
		Object rc = null;
		// Returns the item's string form. If that string is null, or the name is not one of the
		// three, the superclass is asked with the same name.
		if (name.equalsIgnoreCase("url")) { rc = m_url.getValueAsString(); } else 		if (name.equalsIgnoreCase("dataSource")) { rc = m_dataSource.getValueAsString(); } else 		if (name.equalsIgnoreCase("className")) { rc = m_className.getValueAsString(); }
		if (rc == null) {
			rc = super.getParmByName(name);
		}
		return rc;
	}

	public Object getUnresolvedValueByName(String name) {
		Object rc = null;
		// Unlike getParmByName there is no superclass fallback: any other name returns null.
		if (name.equalsIgnoreCase("url")) { rc = m_url.getUnresolvedValue(); } else 		if (name.equalsIgnoreCase("dataSource")) { rc = m_dataSource.getUnresolvedValue(); } else 		if (name.equalsIgnoreCase("className")) { rc = m_className.getUnresolvedValue(); }
		return rc;
	}

	/**
	 * Declared after the three PROPERTY_INFO fields. Creating this object can initialize
	 * JndiConnectionParmInfo, whose array reads those fields, so moving it above them could leave
	 * null entries.
	 */
	public static final com.selverix.framework.persistance.parm.JndiConnectionParmInfo PARM_INFO = new com.selverix.framework.persistance.parm.JndiConnectionParmInfo();

	@Override
	public com.selverix.d2e.parm.IParmInfo getParmInfo() {
		return PARM_INFO;
	}

	@Override
	public com.selverix.d2e.parm.PropertyInfo getParmInfoByName(String name) {
		com.selverix.d2e.parm.PropertyInfo info = null;
		// Same lookup-then-superclass fallback as getParmByName, but returning the static
		// descriptor.
		if (name.equalsIgnoreCase("url")) { info = PROPERTY_INFO_Url; } else 		if (name.equalsIgnoreCase("dataSource")) { info = PROPERTY_INFO_DataSource; } else 		if (name.equalsIgnoreCase("className")) { info = PROPERTY_INFO_ClassName; }
		if (info == null) {
			info = super.getParmInfoByName(name);
		}
		return info;
	}

	public boolean isStandardStyle() {
		return true;
	}



	@Override
	public ParmHandler getParmObjectByName(String name) {
		// No child parameter objects are declared here, so the lookup always goes to the
		// superclass.
		ParmHandler parmObject = null;
		

		if (parmObject == null) {
			parmObject = super.getParmObjectByName(name);
		}
		return parmObject;
	}

	@Override
	public void applyParmObjectByName(String name, ParmHandler parmObject) throws com.selverix.d2e.parm.ParmException {
		super.applyParmObjectByName(name, parmObject);
	}

	/**
	 * Element name used by toWriter when no node name is given.
	 */
	public String getParmDefaultNode() {
		return "JndiConnection";
	}

	@Override
	public void setPoJobVarResolver( com.selverix.framework.util.JobVarResolver jvr ){		super.setPoJobVarResolver( jvr );	}



}
