package com.selverix.framework.logging.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * <h1>Targets Log Parm Class</h1>
 * 
 * Description:
 * <p>
 * This class handles the logic for the optional sequence of log Targets.
 * 
 */
public abstract class TargetsParmHandler extends ParmHandler implements
		IHasPreferredDefaults {

	// Object Variables

	private static final DebugContext m_dcInit = Debug
			.getDC("com.selverix.framework.logging.parm.TargetsParmHandler.init");

	private static final DebugContext m_dcSetParmByName = Debug
			.getDC("com.selverix.framework.logging.parm.TargetsParmHandler.setParmByName");

	private static final DebugContext m_dcWriteXml = Debug
			.getDC("com.selverix.framework.logging.parm.TargetsParmHandler.writeXml");

	private static final DebugContext m_dcToString = Debug
			.getDC("com.selverix.framework.logging.parm.TargetsParmHandler.toString");

	private static final DebugContext m_dcClone = Debug
			.getDC("com.selverix.framework.logging.parm.TargetsParmHandler.clone");

	private static final DebugContext m_dcGetTargetCount = Debug
			.getDC("com.selverix.framework.logging.parm.TargetsParmHandler.getTargetCount");

	private static final DebugContext m_dcGetTarget = Debug
			.getDC("com.selverix.framework.logging.parm.TargetsParmHandler.getTarget");

	private static final DebugContext m_dcAddTarget = Debug
			.getDC("com.selverix.framework.logging.parm.TargetsParmHandler.addTarget");

	private static final DebugContext m_dcRemoveTarget = Debug
			.getDC("com.selverix.framework.logging.parm.TargetsParmHandler.removeTarget");

	private static final DebugContext m_dcRemoveAllTarget = Debug
			.getDC("com.selverix.framework.logging.parm.TargetsParmHandler.removeAllTarget");

	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

	// Constructors

	/**
	 * Constructor for TargetsParmHandler.
	 */
	public TargetsParmHandler() {
		super();
		// The vector field is already initialised here; privateInit empties it.
		privateInit(false);
	}

	// init methods

	/**
	 * @see com.selverix.d2e.parm.ParmHandler#init()
	 */
	public void init() {
		m_dcInit.entry();
		// set defaults for attributes
		privateInit(false);
		// set defaults for this class
		super.init();
		m_dcInit.exit();
	}

	/**
	 * @see com.selverix.d2e.parm.IHasPreferredDefaults#init(boolean)
	 */
	public void init(boolean usePreferredDefaults) {
		m_dcInit.entry();

		// call private init method
		privateInit(usePreferredDefaults);

		// call super's init method. The method having the
		// boolean argument may not exist (throwing an exception),
		// so if the call fails a call is made to the version that
		// does not have the boolean argument.
		try {
			super.init(usePreferredDefaults);
		} catch (Exception e) {
			super.init();
		}

		// if we are to be using preferred defaults
		if (usePreferredDefaults) {

			// call/re-call our private init method.
			// We call/re-call our private init to ensure
			// that our preferred default values will "stick"
			// in case our super's init method was called
			// (the super's init method did not have the
			// preferred defaults boolean and might have
			// reset some values back to the standard or
			// used preferred defaults that do not apply
			// to us).

			// set down level preferred defaults
			privateInit(usePreferredDefaults);
		}

		m_dcInit.exit();
	}

	/**
	 * Method initPreferredDefaults
	 * 
	 */
	protected void initPreferredDefaults() {
		// Each target that handles preferred defaults is reinitialised in place. The list itself
		// is kept, unlike privateInit, which clears it.
		if (getTargetCount() != 0) {
			for (int i = 0; i < getTargetCount(); i++) {
				if (getTarget(i).handlesPreferredDefaults()) {
					getTarget(i).init(true);
				}
			}
		}
		// any usePreferredDefaults, we always perform
		// a super init call (to perform useAlways overrides)
		try {
			super.init(true);
		} catch (Exception e) {
			// ok if does not exist
		}
	}

	/**
	 * Method privateInit
	 * 
	 * @param usePreferredDefaults
	 */
	private void privateInit(boolean usePreferredDefaults) {
		// The flag is ignored. Every init path drops all targets, so init(true) clears the list
		// once before and once after the superclass init.
		m_targetVector.clear();
	}

	// Parm methods

	/**
	 * Method setParmByName. This is the public entry point for the parsing of
	 * parameters passed to parm and how the parsers are dispatched.
	 * 
	 * @param name
	 * @param value
	 */
	public void setParmByName(String name, String value) throws ParmException {
		m_dcSetParmByName.entry();
		if (m_dcSetParmByName.isEnabled(5)) {
			m_dcSetParmByName.log(5, "name=" + name + " : value=" + value);
		}

		// This class has no scalar parameters of its own. Targets arrive as objects through
		// applyParmObjectByName.
		super.setParmByName(name, value);

		// return
		m_dcSetParmByName.exit();
	}

	/**
	 * Method toWriter
	 * 
	 * @param writer
	 * @param includeClass
	 * @param nodeNameOrNull
	 * @throws IOException
	 */
	public void toWriter(IParmObjectWriter writer, boolean includeClass,
			String nodeNameOrNull) throws IOException {
		String nodeName;
		if ((nodeNameOrNull != null) && (nodeNameOrNull.length() != 0)) {
			nodeName = nodeNameOrNull;
		} else {
			nodeName = getParmDefaultNode();
		}
		// Tips are set before startElement so that this element's attributes use
		// ATTS_ON_MANY_LINES.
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

	protected void writePrimatives(IParmObjectWriter writer) throws IOException {
		// writer my attributes since
		// parents are normally 'child' elements
		super.writePrimatives(writer);
	}

	protected void writeObjects(IParmObjectWriter writer) throws IOException {
		// global switch as to whether we want to write po_class always
		boolean writePoClass = writer.wantsDefaultObjects();

		// po_class is written on every target whenever resolveSubTypes returns non-null for
		// TargetParm. This replaces the writer's wantsDefaultObjects setting.
		Iterator iter;

		// Sequence element of multiple Target
		iter = m_targetVector.iterator();
		// flag as to whether we should always write po_class
		writePoClass = resolveSubTypes(
				"com.selverix.framework.logging.parm.TargetParm") != null;
		// tell writer that we are starting an array of parsers
		writer.beginArray(getTargetCount());
		// beginArray gets the count, so an empty list still writes an empty array with its begin
		// and end markers.
		while (iter.hasNext()) {
			writeObject(writer, (TargetParm) iter.next(), writePoClass,
					"target");
			// Tips are set again after each target, so the next target and the rest of this
			// element use ATTS_ON_MANY_LINES whatever the nested write left behind.
			writer.setWritingTips(WRITING_TIPS);
		}

		// tell writer that we are ending an array of parsers
		writer.endArray();

		super.writeObjects(writer);
	}

	/**
	 * Method isDefault. This method will return true only if all properties are
	 * default and all of parser's parser members are at their "initialized"
	 * members as well.
	 * 
	 * @return boolean
	 */
	public boolean isDefault() {
		// A single target is enough to make this handler non-default.
		if (getTargetCount() > 0) {
			return false;
		}
		return super.isDefault();
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object anotherObject) {
		if (anotherObject == null) {
			return false;
		}
		if (!(anotherObject instanceof TargetsParmHandler)) {
			return false;
		}
		TargetsParmHandler obj = (TargetsParmHandler) anotherObject;

		// Vector.equals compares the lists element by element, in order, so the same targets in a
		// different order are not equal.
		if (!m_targetVector.equals(obj.m_targetVector)) {
			return false;
		}
		return super.equals(anotherObject);
	}

	/**
	 * toReportString
	 * 
	 * @return String
	 */
	public String toReportString(int indent) {
		return toReportString(indent, new StringBuffer()).toString();
	}

	/**
	 * toReportString
	 * 
	 * @param indent
	 * @param sb
	 * @return StringBuffer
	 */
	public StringBuffer toReportString(int indent, StringBuffer sb) {
		m_dcToString.entry();
		// An empty list prints "Target...0 items.". Otherwise each header is followed by the
		// target's report indented 4 more, for example indent 2 gives 6.
		if (getTargetCount() == 0) {
			fillWithIndentation(sb, indent);
			sb.append("Target...0 items.");
		} else {
			for (int i = 0; i < getTargetCount(); i++) {
				if (i != 0) {
					sb.append(LINE_SEPARATOR);
				}
				fillWithIndentation(sb, indent);
				sb.append("Target[");
				sb.append(i);
				sb.append("]...");
				sb.append(LINE_SEPARATOR);
				getTarget(i).toReportString(indent + 4, sb);
			}
		}
		// The superclass output follows the last target directly, with no separator.
		super.toReportString(indent, sb);
		m_dcToString.exit();
		return sb;
	}

	/**
	 * @see java.lang.Object#clone()
	 */
	public Object clone() throws CloneNotSupportedException {
		// The vector reference that super.clone copies is replaced with a new Vector of cloned
		// targets. Adding or removing targets on one copy then leaves the other unchanged.
		m_dcClone.entry();
		// get clone
		TargetsParmHandler clone = (TargetsParmHandler) super.clone();

		// Property Target
		clone.m_targetVector = new Vector();
		for (int i = 0; i < m_targetVector.size(); i++) {
			clone.m_targetVector.addElement(((TargetParm) m_targetVector
					.elementAt(i)).clone());
		}

		// return our filled in clone
		m_dcClone.exit();
		return clone;
	}

	///////////////////////////////////////////////////
	// Method: Target

	/**
	 * Target Property
	 * 
	 * Cardinality: Array of Elements Fully Qualified Name:
	 * com.selverix.framework.logging.parm.TargetParm
	 * 
	 * Description:
	 * <p>
	 * The log targets configuration.
	 * 
	 */
	static final PropertyInfo PROPERTY_INFO_Target = PropertyInfo
			.newObject(
					"Target",
					1,
					"com.selverix.framework.logging.parm.TargetParm",
					resolveSubTypes("com.selverix.framework.logging.parm.TargetParm"),
					"The log targets configuration.");

	/**
	 * property for Targets
	 */
	protected Vector m_targetVector = new Vector();

	/**
	 * getTargetCount
	 * 
	 * @return int
	 */
	public int getTargetCount() {
		m_dcGetTargetCount.entry();
		int size = m_targetVector.size();
		m_dcGetTargetCount.exit(size);
		return size;
	}

	/**
	 * getTarget
	 * 
	 * @param index
	 * @return TargetParm
	 */
	public TargetParm getTarget(int index) {
		m_dcGetTarget.entry();
		// Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to size
		// minus 1.
		TargetParm value = (TargetParm) m_targetVector.elementAt(index);
		m_dcGetTarget.exit(value);
		return value;
	}

	/**
	 * addTarget
	 * 
	 * @param newElement
	 */
	public void addTarget(TargetParm newElement) throws ParmException {
		m_dcAddTarget.entry();
		// The new target gets this handler's current resolver; a null element fails here, before
		// anything is added. Later resolver changes reach it through setPoJobVarResolver.
		newElement.setPoJobVarResolver(getPoJobVarResolver());
		m_targetVector.addElement(newElement);
		m_dcAddTarget.exit();
	}

	/**
	 * removeTarget
	 * 
	 * @param index
	 */
	public void removeTarget(int index) {
		m_dcRemoveTarget.entry();
		// Vector.removeElementAt throws ArrayIndexOutOfBoundsException for an index out of range
		// and shifts later targets down by one.
		m_targetVector.removeElementAt(index);
		m_dcRemoveTarget.exit();
	}

	/**
	 * removeAllTarget
	 * 
	 */
	public void removeAllTarget() {
		m_dcRemoveAllTarget.entry();
		m_targetVector.removeAllElements();
		m_dcRemoveAllTarget.exit();
	}

	///////////////////////////////////////////////////
	// reflector methods

	/**
	 * @see com.selverix.d2e.parm.ParmHandler#getParmByName(String)
	 */
	public Object getParmByName(String name) {
		Object rc = null;

		if (name.equalsIgnoreCase("target")) {
			// Returns the live vector, not a copy, so callers see and can change the actual list.
			rc = m_targetVector;
		}

		if (rc == null) {
			rc = super.getParmByName(name);
		}
		return rc;
	}

	/**
	 * Method getUnresolvedValueByName. This method will return the unresolved
	 * value (when applicable) for either primatives or subelements.
	 * 
	 * @param name
	 * @return Object. A primative or Vector will be returned. Vector will
	 *         contain parsers or primatives.
	 */
	public Object getUnresolvedValueByName(String name) {
		Object rc = null;

		if (name.equalsIgnoreCase("target")) {
			rc = m_targetVector;
		}

		return rc;
	}

	/**
	 * @see com.selverix.d2e.parm.ParmHandler#getParmInfo()
	 */
	public static final TargetsParmInfo PARM_INFO = new TargetsParmInfo();

	/**
	 * @see com.selverix.d2e.parm.ParmHandler#getParmInfo()
	 */
	public IParmInfo getParmInfo() {
		// One shared static instance serves every handler of this type.
		return PARM_INFO;
	}

	/**
	 * @see com.selverix.d2e.parm.ParmHandler#getParmInfoByName(String)
	 */
	public PropertyInfo getParmInfoByName(String name) {
		PropertyInfo info = null;

		if (name.equalsIgnoreCase("target")) {
			info = PROPERTY_INFO_Target;
		}

		if (info == null) {
			info = super.getParmInfoByName(name);
		}
		return info;
	}

	/**
	 * Method isStandardStyle
	 * 
	 * @return boolean
	 */
	public boolean isStandardStyle() {
		return true;
	}

	/**
	 * @see com.selverix.d2e.parm.ParmHandler#getParmObjectByName(java.lang.String)
	 */
	public ParmHandler getParmObjectByName(String name) {
		ParmHandler parmObject = null;

		// The object created here joins the list only when it is passed back through
		// applyParmObjectByName.
		if (name.equalsIgnoreCase("target")) {
			// Create a new instance
			parmObject = new TargetParm();
			// update resolver (for resolvable values in parm object)
			parmObject.setPoJobVarResolver(getPoJobVarResolver());
		}

		if (parmObject == null) {
			parmObject = super.getParmObjectByName(name);
		}
		return parmObject;
	}

	/**
	 * @see com.selverix.d2e.parm.ParmHandler#applyParmObjectByName(java.lang.String,
	 *      com.selverix.d2e.parm.ParmHandler)
	 */
	public void applyParmObjectByName(String name, ParmHandler parmObject)
			throws ParmException {
		if (name.equalsIgnoreCase("target")) {
			// The cast throws ClassCastException for anything that is not a TargetParm. addTarget
			// then sets the target's resolver again.
			addTarget((TargetParm) parmObject);
		} else {
			super.applyParmObjectByName(name, parmObject);
		}
	}

	/**
	 * Method getParmDefaultNode
	 * 
	 * @return String
	 */
	public String getParmDefaultNode() {
		// Used by toWriter whenever no node name is given.
		return "Targets";
	}

	////////////////////////////////////////////
	// other methods

	/**
	 * @see com.selverix.d2e.parm.ParmHandler#setPoJobVarResolver(com.selverix.framework.util.JobVarResolver)
	 */
	public void setPoJobVarResolver(JobVarResolver jvr) {
		super.setPoJobVarResolver(jvr);

		// The new resolver is pushed to every existing target. Targets added later receive it
		// through addTarget.
		for (int i = 0; i < m_targetVector.size(); i++) {
			getTarget(i).setPoJobVarResolver(jvr);
		}
	}

}
