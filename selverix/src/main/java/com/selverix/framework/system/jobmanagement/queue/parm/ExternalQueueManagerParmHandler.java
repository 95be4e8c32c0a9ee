/*
 * Holds the configuration of an external queue manager: one queue path string, a keyed and indexed
 * collection of external queue parms, and a list of consumption profile parms. Reading goes
 * through setParmByName for the queue path and through getParmObjectByName then
 * applyParmObjectByName for child objects. Writing goes through toWriter, which writes attributes
 * before child arrays. Every child shares this handler's JobVarResolver, which is set when the
 * child is stored and again whenever setPoJobVarResolver is called. Equality, default checks,
 * resolvability, reports and cloning all look at the three properties.
 */
package com.selverix.framework.system.jobmanagement.queue.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.HashArray;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
* Used for Parm Configuration.
* <p>
* <b>Parm Name ... ExternalQueueManager</b>
* <p>
* (Supports Initialize with Preferred)
*/
public abstract class ExternalQueueManagerParmHandler
extends ParmHandler
implements IHasPreferredDefaults {
	/**
	 * One debug context per traced method, though some are shared: both init overloads use
	 * m_dcInit, and getExternalQueue uses the same context by index and by key.
	 */
	private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.system.jobmanagement.queue.parm.ExternalQueueManagerParmHandler.init");
	private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.system.jobmanagement.queue.parm.ExternalQueueManagerParmHandler.setParmByName");
	private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.system.jobmanagement.queue.parm.ExternalQueueManagerParmHandler.writeXml");
	private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.system.jobmanagement.queue.parm.ExternalQueueManagerParmHandler.toString");
	private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.system.jobmanagement.queue.parm.ExternalQueueManagerParmHandler.clone");
	private static final DebugContext m_dcGetExternalQueueSize = Debug.getDC("com.selverix.framework.system.jobmanagement.queue.parm.ExternalQueueManagerParmHandler.getExternalQueueSize");
	private static final DebugContext m_dcGetExternalQueueKeys = Debug.getDC("com.selverix.framework.system.jobmanagement.queue.parm.ExternalQueueManagerParmHandler.getExternalQueueKeys");
	private static final DebugContext m_dcGetExternalQueue = Debug.getDC("com.selverix.framework.system.jobmanagement.queue.parm.ExternalQueueManagerParmHandler.getExternalQueue");
	private static final DebugContext m_dcPutExternalQueue = Debug.getDC("com.selverix.framework.system.jobmanagement.queue.parm.ExternalQueueManagerParmHandler.putExternalQueue");
	private static final DebugContext m_dcRemoveExternalQueue = Debug.getDC("com.selverix.framework.system.jobmanagement.queue.parm.ExternalQueueManagerParmHandler.removeExternalQueue");
	private static final DebugContext m_dcClearExternalQueue = Debug.getDC("com.selverix.framework.system.jobmanagement.queue.parm.ExternalQueueManagerParmHandler.clearExternalQueue");
	private static final DebugContext m_dcGetConsumptionProfileCount = Debug.getDC("com.selverix.framework.system.jobmanagement.queue.parm.ExternalQueueManagerParmHandler.getConsumptionProfileCount");
	private static final DebugContext m_dcGetConsumptionProfile = Debug.getDC("com.selverix.framework.system.jobmanagement.queue.parm.ExternalQueueManagerParmHandler.getConsumptionProfile");
	private static final DebugContext m_dcAddConsumptionProfile = Debug.getDC("com.selverix.framework.system.jobmanagement.queue.parm.ExternalQueueManagerParmHandler.addConsumptionProfile");
	private static final DebugContext m_dcRemoveConsumptionProfile = Debug.getDC("com.selverix.framework.system.jobmanagement.queue.parm.ExternalQueueManagerParmHandler.removeConsumptionProfile");
	private static final DebugContext m_dcRemoveAllConsumptionProfile = Debug.getDC("com.selverix.framework.system.jobmanagement.queue.parm.ExternalQueueManagerParmHandler.removeAllConsumptionProfile");
	/**
	 * Set on the writer before this node starts and again after each child is written, so the rest
	 * of this node is written with these tips.
	 */
	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

	/**
	 * Leaves the queue path at its non-preferred default and both collections empty; the field
	 * initializers have already run by this point, so m_queuePath is not null.
	 */
	public ExternalQueueManagerParmHandler() {
		super();
		final boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);
	}
	 
	/** 
	* See ParmHandler.init() 
	*/
	@Override
	public void init() {
		final DebugContext dc = m_dcInit;
		dc.entry();
		
		// Resets this class's own state first, then lets ParmHandler reset its part.
		final boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);
		super.init();
		
		dc.exit();
	}
 
	@Override
	public void init(boolean usePreferredDefaults) {
		final DebugContext dc = m_dcInit;
		dc.entry();
		
		// If the super call with the flag throws, the plain super.init() is used instead, and the
		// exception is dropped.
		privateInit(usePreferredDefaults);
		try {
			super.init(usePreferredDefaults);
		} catch (Exception e) {
			super.init();
		}
		
		// With preferred defaults, privateInit runs a second time, so the queue path and the
		// emptied collections are what remain after the super call.
		if (usePreferredDefaults) {
			privateInit(usePreferredDefaults);
		}
		
		dc.exit();
	}
 
	/** 
	* See ParmHandler.initPreferredDefaults() 
	*/
	protected void initPreferredDefaults() {
		
		 
		// Applies preferred defaults to the queue path and to each child that supports them; once
		// privateInit has cleared the collections, both loops do nothing.
		if (m_queuePath.handlesPreferredDefaults()) {
			m_queuePath.init(true);
		}
		
		if (getExternalQueueSize() != 0) {
			for (int i = 0; i < getExternalQueueSize(); i++) {
				if (getExternalQueueForIndex(i).handlesPreferredDefaults()) {
					getExternalQueueForIndex(i).init(true);
				}
				
			}
		}
		if (getConsumptionProfileCount() != 0) {
			for (int i = 0; i < getConsumptionProfileCount(); i++) {
				if (getConsumptionProfile(i).handlesPreferredDefaults()) {
					getConsumptionProfile(i).init(true);
				}
				
			}
		}
		// Any exception from the super call is ignored, so the children's defaults already applied
		// stay in place.
		try {
			super.init(true);
		} catch (Exception e) {}
	}
 
	// Called by the constructor and both inits
	private void privateInit(boolean usePreferredDefaults) {
		
		 
		// Items that do not handle preferred defaults get plain init(), and the flag is ignored
		// for them.
		if (m_queuePath.handlesPreferredDefaults()) {
			m_queuePath.init(usePreferredDefaults);
		} else {
			m_queuePath.init();
		}
		// Clearing both collections means any re-init drops every external queue and profile
		// already loaded.
		m_externalQueueHashArray.clear();
		m_consumptionProfileVector.clear();
	}
	 
	/** 
	* See ParmHandler.setParmByName(String, String) 
	*/
	@Override
	public void setParmByName(String name, String value) throws ParmException {
		final DebugContext dc = m_dcSetParmByName;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "name=" + name + " : value=" + value);
		}
		
		// The name is matched ignoring case, so "queuepath" also works; only the queue path is a
		// plain attribute here, and its text is parsed rather than set directly.
		if (name.equalsIgnoreCase("QueuePath")) {
			parseQueuePath(value);
		} else {
			super.setParmByName(name, value);
		}
		
		dc.exit();
	}
	 
	public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull)
	throws IOException {
		String nodeName;
		// Both null and "" fall back to getParmDefaultNode(), which is "ExternalQueueManager".
		if ((nodeNameOrNull == null) || (nodeNameOrNull.length() == 0)) {
			nodeName = getParmDefaultNode();
		} else {
			nodeName = nodeNameOrNull;
		}
		
		writer.setWritingTips(WRITING_TIPS);
		if (includeClass) {
			// getClass() gives the runtime subclass name, because this class is abstract.
			writer.startElement(nodeName, this.getClass().getName());
		} else {
			writer.startElement(nodeName);
		}
		
		// Attributes are written before child elements, and each part writes this class's items
		// before the super class's items.
		writePrimatives(writer);
		writeObjects(writer);
		
		writer.endElement(nodeName);
	}
	 
	@Override
	protected void writePrimatives(IParmObjectWriter writer)
	throws IOException {
		final boolean wantsDefaults = writer.wantsDefaults();
		
		// The queue path is skipped only when the writer does not want defaults, the value is not
		// resolvable, and the value is the default; when written, it is the unresolved text, not
		// the resolved value.
		if (wantsDefaults
		|| m_queuePath.isResolvable()
		|| !isQueuePathDefaultValue()) {
			writer.writePrimativeAsAttribute("queuePath", m_queuePath.getUnresolvedValue());
		}
		
		
		
		super.writePrimatives(writer);
	}
	 
	@Override
	protected void writeObjects(IParmObjectWriter writer)
	throws IOException {
		boolean writePoClass = false;
		Iterator iter;
		writer.wantsDefaultObjects();
		
		iter = m_externalQueueHashArray.iterator();
		// A non-null result from resolveSubTypes tells writeObject to write each element's class
		// name.
		writePoClass = (resolveSubTypes("com.selverix.framework.system.jobmanagement.queue.parm.ExternalQueueParm") != null);
		// The array is started with the element count even when that count is 0, so an empty array
		// is still written.
		writer.beginArray(getExternalQueueSize());
		while (iter.hasNext()) {
			writeObject(writer, (ExternalQueueParm)iter.next(), writePoClass, "externalQueue");
			writer.setWritingTips(WRITING_TIPS);
		}
		writer.endArray();
		iter = m_consumptionProfileVector.iterator();
		writePoClass = (resolveSubTypes("com.selverix.framework.system.jobmanagement.queue.parm.ConsumptionProfileParm") != null);
		writer.beginArray(getConsumptionProfileCount());
		while (iter.hasNext()) {
			writeObject(writer, (ConsumptionProfileParm)iter.next(), writePoClass, "consumptionProfile");
			writer.setWritingTips(WRITING_TIPS);
		}
		writer.endArray();
		
		super.writeObjects(writer);
	}
 
	/** 
	* See ParmHandler.isResolvable() 
	*/
	@Override
	public boolean isResolvable() {
		// Returns true as soon as the queue path, any external queue, or any profile is
		// resolvable, checked in that order; ParmHandler's own isResolvable is never consulted.
		boolean myResult = false;
		
		if (m_queuePath.isResolvable()) {
			return true;
		}
		
		Iterator iter;
		iter = m_externalQueueHashArray.iterator();
		while (iter.hasNext()) {
			myResult = myResult || ((ExternalQueueParm)iter.next()).isResolvable();
			if (myResult) {
				break;
			}
		}
		if (myResult) {
			return myResult;
		}
		iter = m_consumptionProfileVector.iterator();
		while (iter.hasNext()) {
			myResult = myResult || ((ConsumptionProfileParm)iter.next()).isResolvable();
			if (myResult) {
				break;
			}
		}
		if (myResult) {
			return myResult;
		}
		
		return false;
	}
	 
	/** 
	* See ParmHandler.isDefault() 
	*/
	@Override
	public boolean isDefault() {
		
		// Default only when the queue path is default, both collections are empty, and ParmHandler
		// also reports default.
		if (!isQueuePathDefaultValue()) {
			return false;
		}
		
		if (getExternalQueueSize() > 0) {
			return false;
		}
		if (getConsumptionProfileCount() > 0) {
			return false;
		}
		
		return super.isDefault();
	}
	 
	/** 
	* See ParmHandler.equals(anotherObject) 
	*/
	@Override
	public boolean equals(Object anotherObject) {
		if (anotherObject == null) {
			return  false;
		}
		// instanceof lets instances of different subclasses be equal when all three properties and
		// the super state match.
		if (!(anotherObject instanceof ExternalQueueManagerParmHandler)) {
			return false;
		}
		final ExternalQueueManagerParmHandler obj = (ExternalQueueManagerParmHandler)anotherObject;
		
		if (!m_queuePath.equals(obj.m_queuePath)) {
			return false;
		}
		if (!m_externalQueueHashArray.equals(obj.m_externalQueueHashArray)) {
			return false;
		}
		// Vector.equals compares elements pairwise in order, so the same profiles in a different
		// order are not equal.
		if (!m_consumptionProfileVector.equals(obj.m_consumptionProfileVector)) {
			return false;
		}
		
		
		return super.equals(anotherObject);
	}
	 
	/** 
	* See ParmHandler.toReportString(int) 
	*/
	public String toReportString(int indent) {
		return toReportString(indent, new StringBuffer()).toString();
	}
	 
	/** 
	* See ParmHandler.toReportString(int,StringBuffer) 
	*/
	@Override
	public StringBuffer toReportString(int indent, StringBuffer sb) {
		final DebugContext dc = m_dcToString;
		dc.entry();
		
		// Layout example with indent 2: the queue path line, then "ExternalQueue[key]..." headers
		// at indent 2, each followed by that queue's report at indent 6; profiles are labelled by
		// position, not by key.
		m_queuePath.fillReportBuffer(sb, indent);
		sb.append(ParmHandler.LINE_SEPARATOR);
		if (getExternalQueueSize() == 0) {
			fillWithIndentation(sb, indent);
			sb.append("ExternalQueue... 0 items.");
		} else {
			for (int i = 0; i < getExternalQueueSize(); i++) {
				if (i != 0) {
					sb.append(ParmHandler.LINE_SEPARATOR);
				}
				fillWithIndentation(sb, indent);
				sb.append("ExternalQueue[");
				Object key = m_externalQueueHashArray.getKeyFor(i);
				sb.append(key);
				sb.append("]...");
				sb.append(ParmHandler.LINE_SEPARATOR);
				getExternalQueueForIndex(i).toReportString(indent+4, sb);
			}
		}
		sb.append(ParmHandler.LINE_SEPARATOR);
		if (getConsumptionProfileCount() == 0) {
			fillWithIndentation(sb, indent);
			sb.append("ConsumptionProfile...0 items.");
		} else {
			for (int i = 0; i < getConsumptionProfileCount(); i++) {
				if (i != 0) {
					sb.append(ParmHandler.LINE_SEPARATOR);
				}
				fillWithIndentation(sb, indent);
				sb.append("ConsumptionProfile[");
				sb.append(i);
				sb.append("]...");
				sb.append(ParmHandler.LINE_SEPARATOR);
				getConsumptionProfile(i).toReportString(indent+4, sb);
			}
		}
		
		super.toReportString(indent, sb);
		
		dc.exit();
		
		return sb;
	}
	/** 
	* See ParmHandler.clone() 
	*/
	@Override
	public Object clone() throws CloneNotSupportedException {
		final DebugContext dc = m_dcClone;
		dc.entry();
		// super.clone() shares the fields, so each one is replaced below with a new container of
		// cloned children.
		final ExternalQueueManagerParmHandler clone = (ExternalQueueManagerParmHandler)super.clone();
		
		// The cloned queue path item is given the clone as its owner, not this handler.
		clone.m_queuePath = (PropertyItemString)m_queuePath.clone(clone);
		
		clone.m_externalQueueHashArray = new HashArray();
		Enumeration keys;
		// The clone's HashArray is filled by putting a clone of each value under its key, in the
		// order keys() returns them.
		for (keys = m_externalQueueHashArray.keys(); keys.hasMoreElements();) {
			String key = (String)keys.nextElement();
			clone.m_externalQueueHashArray.put(key, ((ExternalQueueParm)m_externalQueueHashArray.get(key)).clone());
		}
		
		
		clone.m_consumptionProfileVector = new Vector();
		for (int i = 0; i < m_consumptionProfileVector.size(); i++) {
			clone.m_consumptionProfileVector.addElement(((ConsumptionProfileParm)m_consumptionProfileVector.elementAt(i)).clone());
		}
		
		
		dc.exit();
		
		return clone;
	}
 
 
	// Parm property QueuePath: root directory where all queues store queued jobs and transaction log.
	static final PropertyInfoString PROPERTY_INFO_QueuePath = new PropertyInfoString("QueuePath", 0, "", "A root directory where all queues store queued jobs and transaction log.", StringTypeEnum.DIRECTORY, "");
	/**
	 * Owned by this handler; it keeps both the configured text (getUnresolvedValue) and the value
	 * that getValue returns.
	 */
	protected PropertyItemString m_queuePath = new PropertyItemString(this, PROPERTY_INFO_QueuePath);
	public String getQueuePath() {
		return m_queuePath.getValue();
	}
	public void setQueuePath(String value)
	throws ParmException {
		m_queuePath.setValue(value);
	}
	protected void parseQueuePath(String value) throws ParmException {
		m_queuePath.parse(value);
	}
	public boolean isQueuePathDefaultValue() {
		return m_queuePath.isDefaultValue();
	}
	// Parm property ExternalQueue: list of external queues, keyed by each queue's key.
	static final PropertyInfo PROPERTY_INFO_ExternalQueue = PropertyInfo.newObject("ExternalQueue", 2, "com.selverix.framework.system.jobmanagement.queue.parm.ExternalQueueParm", resolveSubTypes("com.selverix.framework.system.jobmanagement.queue.parm.ExternalQueueParm"), "Specifies a list of external queues. Only one queue is active at any given time.");
	/**
	 * Each external queue is stored under the key it reports from getPoKey(), and can be reached
	 * by that key or by position.
	 */
	protected HashArray m_externalQueueHashArray = new HashArray();
	/**
	 * Many loops in this class call this as their bound, so it is evaluated again on every pass.
	 */
	public int getExternalQueueSize() {
		final DebugContext dc = m_dcGetExternalQueueSize;
		dc.entry();
		final int size = m_externalQueueHashArray.size();
		dc.exit(size);
		return size;
	}
	public java.util.Enumeration getExternalQueueKeys() {
		final DebugContext dc = m_dcGetExternalQueueKeys;
		dc.entry();
		dc.exit();
		
		return m_externalQueueHashArray.keys();
	}
	public java.util.Iterator getExternalQueueElements() {
		return m_externalQueueHashArray.elements();
	}
	public Object getExternalQueueKeyFor(int index) {
		return m_externalQueueHashArray.getKeyFor(index);
	}
	public int getExternalQueueIndexFor(Object key) {
		return m_externalQueueHashArray.getIndexFor(key);
	}
	public ExternalQueueParm getExternalQueueForIndex(int index) {
		final DebugContext dc = m_dcGetExternalQueue;
		dc.entry();

		final ExternalQueueParm value = ((ExternalQueueParm)m_externalQueueHashArray.get(index));
		dc.exit(value);
		return value;
	}
	/**
	 * The resolver is set before storing, and the key comes from the element; a null element
	 * throws NullPointerException before anything is stored.
	 */
	public void putExternalQueueForIndex(ExternalQueueParm newElement, int newIndex)
		throws ParmException {
		final DebugContext dc = m_dcPutExternalQueue;
		dc.entry();

		newElement.setPoJobVarResolver(getPoJobVarResolver());

		m_externalQueueHashArray.put(newElement.getPoKey(), newElement, newIndex);
		dc.exit();
	}
	public void removeExternalQueueForIndex(int index) {
		final DebugContext dc = m_dcRemoveExternalQueue;
		dc.entry();

		m_externalQueueHashArray.remove(index);
		dc.exit();
	}
	public ExternalQueueParm getExternalQueue(String key) {
		final DebugContext dc = m_dcGetExternalQueue;
		dc.entry();

		final ExternalQueueParm value = ((ExternalQueueParm)m_externalQueueHashArray.get(key));
		dc.exit(value);
		return value;
	}
	/**
	 * The stored key is whatever newElement.getPoKey() returns at this moment, not a key chosen by
	 * the caller.
	 */
	public void putExternalQueue(ExternalQueueParm newElement)
		throws ParmException {
		final DebugContext dc = m_dcPutExternalQueue;
		dc.entry();

		newElement.setPoJobVarResolver(getPoJobVarResolver());

		m_externalQueueHashArray.put(newElement.getPoKey(), newElement);
		dc.exit();
	}
	public void removeExternalQueue(String key) {
		final DebugContext dc = m_dcRemoveExternalQueue;
		dc.entry();

		m_externalQueueHashArray.remove(key);
		dc.exit();
	}
	public void clearExternalQueue() {
		final DebugContext dc = m_dcClearExternalQueue;
		dc.entry();

		m_externalQueueHashArray.clear();
		dc.exit();
	}
	// Parm property ConsumptionProfile: list of consumption profiles.
	static final PropertyInfo PROPERTY_INFO_ConsumptionProfile = PropertyInfo.newObject("ConsumptionProfile", 1, "com.selverix.framework.system.jobmanagement.queue.parm.ConsumptionProfileParm", resolveSubTypes("com.selverix.framework.system.jobmanagement.queue.parm.ConsumptionProfileParm"), "Specifies a list of consumption profiles. Only one profile is active at any given time.");
	/**
	 * Ordered and index-based, and duplicates are allowed.
	 */
	protected Vector m_consumptionProfileVector = new Vector();
	public int getConsumptionProfileCount() {
		final DebugContext dc = m_dcGetConsumptionProfileCount;
		dc.entry();
		final int size = m_consumptionProfileVector.size();
		dc.exit(size);
		return size;
	}
	/**
	 * An index outside 0 to size-1 throws ArrayIndexOutOfBoundsException from Vector.elementAt.
	 */
	public ConsumptionProfileParm getConsumptionProfile(int index) {
		final DebugContext dc = m_dcGetConsumptionProfile;
		dc.entry();

		final ConsumptionProfileParm value = ((ConsumptionProfileParm)m_consumptionProfileVector.elementAt(index));
		dc.exit(value);
		return value;
	}
	/**
	 * Appends at the end, after giving the profile this handler's resolver.
	 */
	public void addConsumptionProfile(ConsumptionProfileParm newElement)
		throws ParmException {
		final DebugContext dc = m_dcAddConsumptionProfile;
		dc.entry();

		newElement.setPoJobVarResolver(getPoJobVarResolver());

		m_consumptionProfileVector.addElement(newElement);
		dc.exit();
	}
	/**
	 * Later profiles shift down one index, so their report labels and indexes change.
	 */
	public void removeConsumptionProfile(int index) {
		final DebugContext dc = m_dcRemoveConsumptionProfile;
		dc.entry();

		m_consumptionProfileVector.removeElementAt(index);
		dc.exit();
	}
	public void removeAllConsumptionProfile() {
		final DebugContext dc = m_dcRemoveAllConsumptionProfile;
		dc.entry();

		m_consumptionProfileVector.removeAllElements();
		dc.exit();
	}
	 
	// Returns the resolved value of the named property, falling back to the super parm.
	@Override
	public Object getParmByName(String name) {
		Object rc = null;
		if (name.equalsIgnoreCase("queuePath")) {
			rc = m_queuePath.getValueAsString();
		} else if (name.equalsIgnoreCase("externalQueue")) {
			rc = m_externalQueueHashArray;
		} else if (name.equalsIgnoreCase("consumptionProfile")) {
			rc = m_consumptionProfileVector;
		}
		// ParmHandler is also asked when the queue path lookup gives null, not only when the name
		// is unknown.
		if (rc == null) {
			rc = super.getParmByName(name);
		}
		return rc;
	}
	 
	// Returns the unresolved value of the named property, or null if unknown.
	public Object getUnresolvedValueByName(String name) {
		Object rc = null;
		if (name.equalsIgnoreCase("queuePath")) {
			rc = m_queuePath.getUnresolvedValue();
		} else if (name.equalsIgnoreCase("externalQueue")) {
			rc = m_externalQueueHashArray;
		} else if (name.equalsIgnoreCase("consumptionProfile")) {
			rc = m_consumptionProfileVector;
		}
		return rc;
	}
 
	/**
	 * Declared after the three PROPERTY_INFO fields; static fields start up in text order, so this
	 * position ensures they are already set when ExternalQueueManagerParmInfo copies them into its
	 * array.
	 */
	public static final ExternalQueueManagerParmInfo PARM_INFO = new ExternalQueueManagerParmInfo();
 
	 
	@Override
	public IParmInfo getParmInfo() {
		return PARM_INFO;
	}
	  
	@Override
	public PropertyInfo getParmInfoByName(String name) {
		// Names match ignoring case; anything other than the three properties is looked up on
		// ParmHandler.
		PropertyInfo info = null;
		
		if (name.equalsIgnoreCase("queuePath")) {
			info = PROPERTY_INFO_QueuePath;
		} else if (name.equalsIgnoreCase("externalQueue")) {
			info = PROPERTY_INFO_ExternalQueue;
		} else if (name.equalsIgnoreCase("consumptionProfile")) {
			info = PROPERTY_INFO_ConsumptionProfile;
		} 
		
		if (info == null) {
			// see if an attribute exists on a super parm
			info = super.getParmInfoByName(name);
		}
		return info;
	}
	 
	public boolean isStandardStyle() {
		
		return true;
	}
	 
	@Override
	public ParmHandler getParmObjectByName(String name) {
		ParmHandler parmObject = null;
		
		if (name.equalsIgnoreCase("externalQueue")) {
			parmObject = new ExternalQueueParm();
			parmObject.setPoJobVarResolver(getPoJobVarResolver());
		} else if (name.equalsIgnoreCase("consumptionProfile")) {
			parmObject = new ConsumptionProfileParm();
			parmObject.setPoJobVarResolver(getPoJobVarResolver());
		}
		
		if (parmObject == null) {
			parmObject = super.getParmObjectByName(name);
		}
		
		return parmObject;
	}
	 
	@Override
	public void applyParmObjectByName(String name, ParmHandler parmObject)
	throws ParmException {
		
		// An external queue is stored under its own key, and a profile is appended, through the
		// same methods that public callers use.
		if (name.equalsIgnoreCase("externalQueue")) {
			putExternalQueue((ExternalQueueParm)parmObject);
		} else if (name.equalsIgnoreCase("consumptionProfile")) {
			addConsumptionProfile((ConsumptionProfileParm)parmObject);
		} else {
			super.applyParmObjectByName(name, parmObject);
		}
	}
 
	 
	/**
	 * Also the element name toWriter uses when no node name is given.
	 */
	public String getParmDefaultNode() {
		return "ExternalQueueManager";
	}
	  

	@Override
	public void setPoJobVarResolver(JobVarResolver jvr) {
		super.setPoJobVarResolver(jvr);
		for (int i = 0; i < this.m_externalQueueHashArray.size(); i++) {
			getExternalQueueForIndex(i).setPoJobVarResolver(jvr);
		}
		for (int i = 0; i < this.m_consumptionProfileVector.size(); i++) {
			getConsumptionProfile(i).setPoJobVarResolver(jvr);
		}
	}
}
