/*
 * Holds three integer thread-pool settings (minimum threads, maximum threads, keep-alive time) as
 * PropertyItemInt fields and connects them to the generic ParmHandler machinery. Each inherited
 * hook (name-based set and get, writing, default and resolvability checks, equality, report text,
 * clone) handles the three local properties first and passes anything else to the superclass. The
 * items are built by field initializers, so they exist before either constructor or init resets
 * them. The static PropertyInfoInt descriptors are shared with ThreadPoolParmInfo, which is
 * exposed through PARM_INFO.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoInt;
import com.selverix.d2e.parm.PropertyItemInt;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

public abstract class ThreadPoolParmHandler extends ParmHandler implements IHasPreferredDefaults {

	/**
	 * One debug context per traced operation; both init overloads log through m_dcInit.
	 */
	private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.system.parm.ThreadPoolParmHandler.init");
	private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.system.parm.ThreadPoolParmHandler.setParmByName");
	private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.system.parm.ThreadPoolParmHandler.writeXml");
	private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.system.parm.ThreadPoolParmHandler.toString");
	private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.system.parm.ThreadPoolParmHandler.clone");

	/**
	 * Applied to the writer in toWriter before the element is started, so it governs how the
	 * attributes below are laid out.
	 */
	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

	/**
	 * Resets only the three local items, without preferred defaults; the superclass init is not
	 * called here.
	 */
	public ThreadPoolParmHandler(){
		boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);
	}

	/**
	 * Local items are reset before the superclass init runs.
	 */
	public void init() {
		DebugContext dc = m_dcInit;
		dc.entry();
		boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);
		super.init();
		dc.exit();
	}

	/**
	 * If the superclass rejects the flagged init by throwing, its plain init is used instead. When
	 * the flag is true, privateInit runs a second time so the local items end in their
	 * preferred-default state after the superclass step.
	 */
	public void init(boolean usePreferredDefaults) {
		DebugContext dc = m_dcInit;
		dc.entry();
		privateInit(usePreferredDefaults);
		try {
			super.init(usePreferredDefaults);
		} catch (Exception e){
			super.init();
		}
		if(usePreferredDefaults){
			privateInit(usePreferredDefaults);
		}
		dc.exit();
	}

	/**
	 * Only items that report handling preferred defaults are touched; the others keep their
	 * current values. Exceptions from the superclass step are swallowed.
	 */
	protected void initPreferredDefaults(){
		if(m_minThreads.handlesPreferredDefaults()){
			m_minThreads.init(true);
		}
		if(m_maxThreads.handlesPreferredDefaults()){
			m_maxThreads.init(true);
		}
		if(m_keepAliveTime.handlesPreferredDefaults()){
			m_keepAliveTime.init(true);
		}
		try {
			super.init(true);
		} catch(Exception e){}
	}

	/**
	 * Items that support preferred defaults receive the flag; the others get their plain init, so
	 * the flag has no effect on them.
	 */
	private void privateInit(boolean usePreferredDefaults){
		if(m_minThreads.handlesPreferredDefaults()){
			m_minThreads.init(usePreferredDefaults);
		} else {
			m_minThreads.init();
		}
		if(m_maxThreads.handlesPreferredDefaults()){
			m_maxThreads.init(usePreferredDefaults);
		} else {
			m_maxThreads.init();
		}
		if(m_keepAliveTime.handlesPreferredDefaults()){
			m_keepAliveTime.init(usePreferredDefaults);
		} else {
			m_keepAliveTime.init();
		}
	}

	/**
	 * Names match case-insensitively, e.g. "maxthreads" parses into m_maxThreads, and unmatched
	 * names go to the superclass. A parse failure propagates as ParmException, and a null name
	 * throws NullPointerException from equalsIgnoreCase.
	 */
	public void setParmByName(String name, String value) throws ParmException {
		DebugContext dc = m_dcSetParmByName;
		dc.entry();
		if(dc.isEnabled(5)){
			dc.log(5, "name=" + name + " : value=" + value);
		}
		if(name.equalsIgnoreCase("MinThreads")){
			parseMinThreads(value);

		} else if(name.equalsIgnoreCase("MaxThreads")){
			parseMaxThreads(value);

		} else if(name.equalsIgnoreCase("KeepAliveTime")){
			parseKeepAliveTime(value);

		} else {
			super.setParmByName(name, value);
		}
		dc.exit();
	}

	/**
	 * A null or empty node name falls back to "ThreadPool". With includeClass, the runtime class
	 * name is written, which is a subclass's name when called on one. Attributes are written
	 * before nested objects, then the element is closed.
	 */
	public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws java.io.IOException {
		String nodeName;
		if((nodeNameOrNull == null) || (nodeNameOrNull.length() == 0)){
			nodeName = getParmDefaultNode();
		} else {
			nodeName = nodeNameOrNull;
		}
		writer.setWritingTips(WRITING_TIPS);
		if(includeClass){
			writer.startElement(nodeName, this.getClass().getName());
		} else {
			writer.startElement(nodeName);
		}
		writePrimatives(writer);
		writeObjects(writer);
		writer.endElement(nodeName);
	}

	/**
	 * Each attribute is written when the writer wants defaults, when the item is resolvable (so
	 * its unresolved form survives a round trip), or when it differs from its default. Example:
	 * keepAliveTime at its default, not resolvable, and wantsDefaults false gives no attribute.
	 */
	protected void writePrimatives(IParmObjectWriter writer) throws java.io.IOException {
		boolean wantsDefaults = writer.wantsDefaults();
		if(wantsDefaults || m_minThreads.isResolvable() || !isMinThreadsDefaultValue()){
			writer.writePrimativeAsAttribute("minThreads", m_minThreads.getUnresolvedValue());
		}
		if(wantsDefaults || m_maxThreads.isResolvable() || !isMaxThreadsDefaultValue()){
			writer.writePrimativeAsAttribute("maxThreads", m_maxThreads.getUnresolvedValue());
		}
		if(wantsDefaults || m_keepAliveTime.isResolvable() || !isKeepAliveTimeDefaultValue()){
			writer.writePrimativeAsAttribute("keepAliveTime", m_keepAliveTime.getUnresolvedValue());
		}
		super.writePrimatives(writer);
	}

	protected void writeObjects(IParmObjectWriter writer) throws java.io.IOException {
		super.writeObjects(writer);
	}

	/**
	 * True as soon as any of the three items is resolvable; the superclass is not consulted.
	 */
	public boolean isResolvable() {
		if (m_minThreads.isResolvable()) {
			return true;
		}
		if (m_maxThreads.isResolvable()) {
			return true;
		}
		if (m_keepAliveTime.isResolvable()) {
			return true;
		}
		return false;
	}

	/**
	 * Any non-default local item gives false without asking the superclass.
	 */
	public boolean isDefault() {
		if ((!(isMinThreadsDefaultValue()))) {
			return false;
		}
		if ((!(isMaxThreadsDefaultValue()))) {
			return false;
		}
		if ((!(isKeepAliveTimeDefaultValue()))) {
			return false;
		}
		return super.isDefault();
	}

	/**
	 * Accepts any ThreadPoolParmHandler subclass, compares the three items, then leaves the final
	 * answer to the superclass.
	 */
	public boolean equals(Object anotherObject) {
		if (anotherObject == null) {
			return false;
		}
		if (!(anotherObject instanceof ThreadPoolParmHandler)) {
			return false;
		}
		ThreadPoolParmHandler obj = (ThreadPoolParmHandler) anotherObject;
		if (!(m_minThreads.equals(obj.m_minThreads))) {
			return false;
		}
		if (!(m_maxThreads.equals(obj.m_maxThreads))) {
			return false;
		}
		if (!(m_keepAliveTime.equals(obj.m_keepAliveTime))) {
			return false;
		}
		return super.equals(anotherObject);
	}

	public String toReportString(int indent) {
		return toReportString(indent, new StringBuffer()).toString();
	}

	/**
	 * Appends into the given buffer and returns that same buffer. A separator follows the first
	 * two items only, so the superclass output begins directly after keepAliveTime.
	 */
	public StringBuffer toReportString(int indent, StringBuffer sb) {
		DebugContext dc = m_dcToString;
		dc.entry();
		m_minThreads.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_maxThreads.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_keepAliveTime.fillReportBuffer(sb, indent);
		super.toReportString(indent, sb);
		dc.exit();
		return sb;
	}

	/**
	 * super.clone leaves the copy pointing at this handler's items. Each reference is replaced
	 * with the item's clone, made with the new handler passed in.
	 */
	public Object clone() throws java.lang.CloneNotSupportedException {
		DebugContext dc = m_dcClone;
		dc.entry();
		ThreadPoolParmHandler clone = (ThreadPoolParmHandler) super.clone();
		clone.m_minThreads = (PropertyItemInt) m_minThreads.clone(clone);
		clone.m_maxThreads = (PropertyItemInt) m_maxThreads.clone(clone);
		clone.m_keepAliveTime = (PropertyItemInt) m_keepAliveTime.clone(clone);
		dc.exit();
		return clone;
	}

	static final PropertyInfoInt PROPERTY_INFO_MinThreads = new PropertyInfoInt("MinThreads", 0, "1", "The minimum number of threads to use, when needed.", 1, Integer.MIN_VALUE, Integer.MAX_VALUE, "1", 1);
	/**
	 * Item owned by this handler and described by PROPERTY_INFO_MinThreads; the same pattern
	 * repeats for the other two properties.
	 */
	protected PropertyItemInt m_minThreads = new PropertyItemInt(this, PROPERTY_INFO_MinThreads);
	public int getMinThreads() {
		return m_minThreads.getValue();
	}
	public void setMinThreads(int value) throws ParmException {
		m_minThreads.setValue(value);
	}
	/**
	 * Called by setParmByName for the "MinThreads" name.
	 */
	protected void parseMinThreads(String value) throws ParmException {
		m_minThreads.parse(value);
	}
	public boolean isMinThreadsDefaultValue() {
		return m_minThreads.isDefaultValue();
	}

	static final PropertyInfoInt PROPERTY_INFO_MaxThreads = new PropertyInfoInt("MaxThreads", 0, "0", "The maximum number of threads to use, when needed. 0 means no limit to the threads.", 0, Integer.MIN_VALUE, Integer.MAX_VALUE, "0", 0);
	protected PropertyItemInt m_maxThreads = new PropertyItemInt(this, PROPERTY_INFO_MaxThreads);
	public int getMaxThreads() {
		return m_maxThreads.getValue();
	}
	public void setMaxThreads(int value) throws ParmException {
		m_maxThreads.setValue(value);
	}
	protected void parseMaxThreads(String value) throws ParmException {
		m_maxThreads.parse(value);
	}
	public boolean isMaxThreadsDefaultValue() {
		return m_maxThreads.isDefaultValue();
	}

	static final PropertyInfoInt PROPERTY_INFO_KeepAliveTime = new PropertyInfoInt("KeepAliveTime", 0, "60000", "The thread is terminated and the garbage collected if they have been idle for the defined keep alive time (in milliseconds).", 60000, Integer.MIN_VALUE, Integer.MAX_VALUE, "60000", 60000);
	protected PropertyItemInt m_keepAliveTime = new PropertyItemInt(this, PROPERTY_INFO_KeepAliveTime);
	public int getKeepAliveTime() {
		return m_keepAliveTime.getValue();
	}
	public void setKeepAliveTime(int value) throws ParmException {
		m_keepAliveTime.setValue(value);
	}
	protected void parseKeepAliveTime(String value) throws ParmException {
		m_keepAliveTime.parse(value);
	}
	public boolean isKeepAliveTimeDefaultValue() {
		return m_keepAliveTime.isDefaultValue();
	}

	/**
	 * Returns the value of the indicated property as a String, resolved to the
	 * extent possible. Names not handled here are passed to the superclass.
	 */
	public Object getParmByName(String name){
		// A null result, whether from an unknown name or from a null string for a known one, sends
		// the lookup to the superclass.
		Object rc = null;
		if(name.equalsIgnoreCase("minThreads")){
			rc = m_minThreads.getValueAsString();
		} else if(name.equalsIgnoreCase("maxThreads")){
			rc = m_maxThreads.getValueAsString();
		} else if(name.equalsIgnoreCase("keepAliveTime")){
			rc = m_keepAliveTime.getValueAsString();
		}
		if(rc == null){
			rc = super.getParmByName(name);
		}
		return rc;
	}

	/**
	 * Returns the value of the indicated property as it is currently set, without
	 * resolving it, or null for an unknown name.
	 */
	public Object getUnresolvedValueByName(String name){
		// No superclass lookup happens here, so names only the superclass handles also give null.
		Object rc = null;
		if(name.equalsIgnoreCase("minThreads")){
			rc = m_minThreads.getUnresolvedValue();
		} else if(name.equalsIgnoreCase("maxThreads")){
			rc = m_maxThreads.getUnresolvedValue();
		} else if(name.equalsIgnoreCase("keepAliveTime")){
			rc = m_keepAliveTime.getUnresolvedValue();
		}
		return rc;
	}

	/**
	 * Declared after the three PROPERTY_INFO constants; building ThreadPoolParmInfo reads them
	 * during this class's static setup, so declaring this earlier would give its array null
	 * entries.
	 */
	public final static ThreadPoolParmInfo PARM_INFO = new ThreadPoolParmInfo();
	public IParmInfo getParmInfo(){
		return PARM_INFO;
	}

	/**
	 * Returns the same descriptors that PARM_INFO lists, falling back to the superclass for other
	 * names.
	 */
	public PropertyInfo getParmInfoByName(String name){
		PropertyInfo info = null;
		if(name.equalsIgnoreCase("minThreads")){
			info = PROPERTY_INFO_MinThreads;
		} else if(name.equalsIgnoreCase("maxThreads")){
			info = PROPERTY_INFO_MaxThreads;
		} else if(name.equalsIgnoreCase("keepAliveTime")){
			info = PROPERTY_INFO_KeepAliveTime;
		}
		if(info == null){
			info = super.getParmInfoByName(name);
		}
		return info;
	}

	public boolean isStandardStyle() {
		return true;
	}

	/**
	 * parmObject is still null at the check, so every lookup goes to the superclass; no nested
	 * parm objects are defined here.
	 */
	public ParmHandler getParmObjectByName(String name) {
		ParmHandler parmObject = null;
		if(parmObject == null){
			parmObject = super.getParmObjectByName(name);
		}
		return parmObject;
	}

	public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException {
		super.applyParmObjectByName(name, parmObject);
	}

	/**
	 * Node name toWriter uses when the caller passes none.
	 */
	public String getParmDefaultNode() {
		return "ThreadPool";
	}

	public void setPoJobVarResolver(JobVarResolver jvr){
		super.setPoJobVarResolver(jvr);
	}

}
