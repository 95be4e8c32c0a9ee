package com.selverix.framework.logging.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoBoolean;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemBoolean;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * Create the CategoryParmHandler class. 
 * This class specifies the following parms:
 * <ul>
 * <li> Name (String)
 * <li> Inherit (Boolean)
 * <li> LogTarget (i)... ("com.selverix.framework.logging.parm.LogTargetParm")
 * </ul>
 */
// CategoryParm(attributes{name, inherit}, elements(offset){logTarget(1)})
public abstract class CategoryParmHandler extends ParmHandler
										implements IHasPreferredDefaults 
{
	// Debug contexts

	private static final DebugContext m_dcInit 					= Debug.getDC("com.selverix.framework.logging.parm.CategoryParmHandler.init");
	private static final DebugContext m_dcSetParmByName 		= Debug.getDC("com.selverix.framework.logging.parm.CategoryParmHandler.setParmByName");
	private static final DebugContext m_dcWriteXml 				= Debug.getDC("com.selverix.framework.logging.parm.CategoryParmHandler.writeXml");
	private static final DebugContext m_dcToString 				= Debug.getDC("com.selverix.framework.logging.parm.CategoryParmHandler.toString");
	private static final DebugContext m_dcClone 				= Debug.getDC("com.selverix.framework.logging.parm.CategoryParmHandler.clone");

	private static final DebugContext m_dcGetLogTargetCount 	= Debug.getDC("com.selverix.framework.logging.parm.CategoryParmHandler.getLogTargetCount");
	private static final DebugContext m_dcGetLogTarget 			= Debug.getDC("com.selverix.framework.logging.parm.CategoryParmHandler.getLogTarget");
	private static final DebugContext m_dcAddLogTarget 			= Debug.getDC("com.selverix.framework.logging.parm.CategoryParmHandler.addLogTarget");
	private static final DebugContext m_dcRemoveLogTarget 		= Debug.getDC("com.selverix.framework.logging.parm.CategoryParmHandler.removeLogTarget");
	private static final DebugContext m_dcRemoveAllLogTarget	= Debug.getDC("com.selverix.framework.logging.parm.CategoryParmHandler.removeAllLogTarget");
	
	//
	// Xml Writting tips
	//
	
	/** The tips to use when writing DM to the writer */
	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

	/**
	 * Create the CategoryParmHandler class. 
	 */
	public CategoryParmHandler()
	{
		super();
		// Field initializers have already run by this point, so m_name, m_inherit and the vector
		// exist. This sets the plain defaults and leaves no log targets.
		privateInit(false);
		}

	/**
	 * Initialize parameterization handler object.
	 * All properties with default values are set to defaults,
	 * all other properties are set to null.
	 */
	public void init()
	{
		final DebugContext dc = m_dcInit;
		dc.entry();
		privateInit(false);
		super.init();
		dc.exit();
	}

	/**
	 * Initialize parameterization handler object.
	 * All properties with default values are set appropriately,
	 * all other properties are set to null.
	 */
	public void init(boolean usePreferredDefaults)
	{
		final DebugContext dc = m_dcInit;
		dc.entry();
		// Fields are reset before the superclass init and, with preferred defaults, once more
		// afterwards. The values set here are then the last ones applied, whatever the superclass
		// init did.
		privateInit(usePreferredDefaults);
		try {
			// If the preferred-default init throws, the plain init is used instead. The exception
			// is not passed on.
			super.init(usePreferredDefaults);
		}
		catch (Exception e) {
			// fall back to the plain init
			super.init();
		}
		if (usePreferredDefaults) {
			privateInit(usePreferredDefaults);
		}
		dc.exit();
	}

	/**
	 * Sets the property values from the preferred default resource bundle.
	 */
	 protected void initPreferredDefaults()
	 {
		if (m_name.handlesPreferredDefaults()) {
			m_name.init(true);
			}
		if (m_inherit.handlesPreferredDefaults()) {
			m_inherit.init(true);
			}
		// Unlike privateInit, the log target list is kept; each existing target handles its own
		// preferred defaults.
		if (this.getLogTargetCount() != 0)
		{
			for (int i=0; i<this.getLogTargetCount(); i++)
			{
				if (this.getLogTarget(i).handlesPreferredDefaults())
					this.getLogTarget(i).init(true);
			}
		}
		 
		// Any failure in the superclass preferred-default init is swallowed, so values already set
		// above stay in place.
		try {
			super.init(true);
		}
		catch (Exception e) {
		}
	 }
	
	/**
	 * Private init
	 */
	private void privateInit(boolean usePreferredDefaults)
	{
		if (m_name.handlesPreferredDefaults()) {
			m_name.init(usePreferredDefaults);
			}
		else {
			m_name.init();
			}

		if (m_inherit.handlesPreferredDefaults()) {
			m_inherit.init(usePreferredDefaults);
			}
		else {
			m_inherit.init();
			}

	    // Any init drops every log target; callers must add them again.
	    m_logTargetVector.clear();
	}
	
	/**
	 * Sets a property value where the type is unknown.
	 * @param	name	property name
	 * @param	value	property value to be set.
	 */
	public void setParmByName(String name, String value) throws ParmException
	{
		final DebugContext dc = m_dcSetParmByName;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "name=" + name + " : value=" + value);
		}
		
		// Matching is case-insensitive. LogTarget is not a primitive, so it goes to the superclass
		// here; targets arrive through applyParmObjectByName.
		if (name.equalsIgnoreCase("Name")) {
			parseName(value);
		}
		else if (name.equalsIgnoreCase("Inherit")) {
			parseInherit(value);
		}
		else {
			super.setParmByName(name, value);
		}
		dc.exit();
	}

	//
	// SECTION: XML FORMATTING
	//
	
	/**
	 * Write this category to the writer.
	 * @param	writer	writer to receive the category settings
	 */
	public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull)
		throws IOException
	{
		String nodeName;
		// Both null and "" fall back to the default node name "Category".
		if (nodeNameOrNull == null || nodeNameOrNull.length() == 0)
			nodeName = getParmDefaultNode();
		else
			nodeName = nodeNameOrNull;

		// Tips are set before the element starts, and writeObjects sets them again after each
		// nested target.
		writer.setWritingTips(WRITING_TIPS);
		if (includeClass) {
			writer.startElement(nodeName, getClass().getName());
		}
		else {
			writer.startElement(nodeName);
		}

		writePrimatives(writer);
		writeObjects(writer);

		writer.endElement(nodeName);
	}

	/**
	 * Write all primative settings to the writer.
	 * @param	writer	writer to receive the primative settings in XML format
	 */
	protected void writePrimatives(IParmObjectWriter writer)
		throws IOException
	{
		boolean wantsDefaults = writer.wantsDefaults();

		// The attribute is written when defaults are requested, when the value is resolvable, or
		// when it differs from the default. The unresolved form is written, not the resolved
		// value.
		if (wantsDefaults || m_name.isResolvable() || !isNameDefaultValue())
		{
			writer.writePrimativeAsAttribute("name", m_name.getUnresolvedValue());
		}

		if (wantsDefaults || m_inherit.isResolvable() || !isInheritDefaultValue())
		{
			writer.writePrimativeAsAttribute("inherit", m_inherit.getUnresolvedValue());
		}

		super.writePrimatives(writer);
	}

	/**
	 * Write all object settings to the writer.
	 * @param	writer	writer to receive the object settings in XML format
	 */
	protected void writeObjects(IParmObjectWriter writer)
		throws IOException
	{
		boolean writePoClass = false;
		// The returned flag is not used. The array is always written, even with zero targets
		// (beginArray(0)).
		writer.wantsDefaultObjects();
			LogTargetParm iterValue;
			Iterator iter = m_logTargetVector.iterator();
			// When LogTargetParm has registered subtypes, each element is written with its class
			// name.
			writePoClass = resolveSubTypes("com.selverix.framework.logging.parm.LogTargetParm") != null;
			
			writer.beginArray(this.getLogTargetCount());
			while (iter.hasNext()) {
				iterValue = (LogTargetParm)iter.next();
				writeObject(writer, iterValue, writePoClass, "logTarget");
				// Reset tips to desired value in case an object changed them unexpectedly.
				writer.setWritingTips(WRITING_TIPS);
			}
			writer.endArray();

		super.writeObjects(writer);
	}
	
	/**
	 * @return true if all parms are null or have default values.
	 */
	public boolean isDefault()
	{
		if (!isNameDefaultValue()) {
			return false;
			}

		if (!isInheritDefaultValue()) {
			return false;
			}

		// A single log target makes the category non-default, whatever its contents.
		if (!(this.getLogTargetCount() <= 0)) {
			return false;
		}
		
		return super.isDefault();
		}

	/** 
	 * Tests to see if the object specified by the anotherObject 
	 * argument is "equal to" this object.
	 * @param	anotherObject	Object to compare this object against.
	 * @return	true if, and only if, the Object any is an instance of the same class 
	 * 			as this object, and all instance data members are equal.
	 */
	public boolean equals(Object anotherObject) 
	{
		if (anotherObject == null) {
			return false;
			}

		// instanceof also accepts subclasses, so a subclass instance can compare equal to this
		// class.
		if (!(anotherObject instanceof CategoryParmHandler)) {
			return false;
			}

		CategoryParmHandler obj = (CategoryParmHandler)anotherObject;

		if (!m_name.equals(obj.m_name)) {
			return false;
			}

		if (!m_inherit.equals(obj.m_inherit)) {
			return false;
			}

		// Vector.equals compares the targets pairwise in order. The same targets in a different
		// order are not equal.
		if (!m_logTargetVector.equals(obj.m_logTargetVector)) {
			return false;
			}
		return super.equals(anotherObject);
	}

	/**
	 * Produce a string report of this object. The string returned from here
	 * is not meant to be parsed, its primary purpose is to provide accurate, 
	 * readable information about the contents of the parmMgr at a given point
	 * in time.
	 * @return	readable string of this object.
	 */
	public String toReportString(int indent) 
	{
		return toReportString(indent, new StringBuffer()).toString();
	}
	
	/**
	 * Fill a StringBuffer with a string report of this object. The string returned from here
	 * is not meant to be parsed, its primary purpose is to provide accurate, 
	 * readable information about the contents of the parmMgr at a given point
	 * in time.
	 * @param	indent indentation to use in report
	 * @param	sb A StringBuffer supplied by the caller to be filled.
	 * @return	the StringBuffer.
	 */
	public StringBuffer toReportString(int indent, StringBuffer sb) 
	{
		final DebugContext dc = m_dcToString;
		dc.entry();
		
		// Nested targets are indented 4 more than the category; for example, indent 2 reports the
		// targets at 6.
		int arrayIndentDelta = 4;
		m_name.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_inherit.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		if (this.getLogTargetCount() == 0) {
			fillWithIndentation(sb, indent);
			sb.append("LogTarget...0 items.");
		}
		else {
			for (int i=0; i < this.getLogTargetCount(); i++) {
				if (i != 0) {
					sb.append(LINE_SEPARATOR);
				}
				fillWithIndentation(sb, indent);
				sb.append("LogTarget[");
				sb.append(i);
				sb.append("]...");
				sb.append(LINE_SEPARATOR);
				this.getLogTarget(i).toReportString(indent + arrayIndentDelta, sb);
			}
		}
		super.toReportString(indent, sb);

		dc.exit();
		return sb;
	}

	/** 
	 * Create and return a clone of this object. This is a deep clone
	 * so that nested parm handlers get cloned also.
	 * @return	the clone
	 */
	public Object clone() throws CloneNotSupportedException
	{
		final DebugContext dc = m_dcClone;
		dc.entry();
		// super.clone copies field references only. Without the steps below, the clone would share
		// its property items and target list with this object.
		CategoryParmHandler clone = (CategoryParmHandler)super.clone();

		// The copied items are bound to the clone as their owner.
		clone.m_name = (PropertyItemString)m_name.clone(clone);
		clone.m_inherit = (PropertyItemBoolean)m_inherit.clone(clone);

		// A fresh vector of cloned targets, so changes to the clone's targets do not reach the
		// original.
		clone.m_logTargetVector = new Vector();
		for (int i=0; i<m_logTargetVector.size(); i++) {
			clone.m_logTargetVector.addElement(((LogTargetParm)m_logTargetVector.elementAt(i)).clone());
		}
		
		dc.exit();
		return clone;
	}
	
	//
	// SECTION: Name
	//

	/** PropertyInfo for Name */
	final static PropertyInfoString PROPERTY_INFO_Name = new PropertyInfoString(
			"Name",
			0,
			"",
			"The category name.",
			StringTypeEnum.ANY,
			"");
	
	/**
	 * Passes this as owner while the object is still being constructed; the item must not rely on
	 * subclass state here.
	 */
	protected PropertyItemString m_name = new PropertyItemString(this, PROPERTY_INFO_Name);

	/**
	 * @return	The Name property value.
	 */
	public String getName() {
		return m_name.getValue();
	}

	/**
	 * Set the Name property value.
	 * @param	value value of Name
	 */
	public void setName(String value) throws ParmException
	{
		m_name.setValue(value);
	}

	/**
	 * Parse value and set the Name property value.
	 * @param	value
	 */
	protected void parseName(String value) throws ParmException
	{
		m_name.parse(value);
	}

	/**
	 * @return	true if the Name value is set to the default value.
	 */
	public boolean isNameDefaultValue() {
		return m_name.isDefaultValue();
	}

	//
	// SECTION: Inherit
	//

	/** PropertyInfo for Inherit */
	final static PropertyInfoBoolean PROPERTY_INFO_Inherit = new PropertyInfoBoolean(
			"Inherit",
			0,
			"false",
			"The log target inheritance flag.",
			false,
			"false",
			false);
	
	protected PropertyItemBoolean m_inherit = new PropertyItemBoolean(this, PROPERTY_INFO_Inherit);

	/**
	 * @return	The Inherit property value.
	 */
	public boolean getInherit() {
		return m_inherit.getValue();
	}

	/**
	 * Set the Inherit property value.
	 * @param	value value of Inherit
	 */
	public void setInherit(boolean value) throws ParmException
	{
		m_inherit.setValue(value);
	}

	/**
	 * Parse value and set the Inherit property value.
	 * @param	value
	 */
	protected void parseInherit(String value) throws ParmException
	{
		m_inherit.parse(value);
	}

	/**
	 * @return	true if the Inherit value is set to the default value.
	 */
	public boolean isInheritDefaultValue() {
		return m_inherit.isDefaultValue();
	}

	//
	// SECTION: LogTarget (i)...
	//

	/** PropertyInfo for LogTarget */
	final static PropertyInfo PROPERTY_INFO_LogTarget = PropertyInfo.newObject(
			"LogTarget",
			1,
			"com.selverix.framework.logging.parm.LogTargetParm",
			resolveSubTypes("com.selverix.framework.logging.parm.LogTargetParm"),
			"The category log targets configuration.");
	
	protected Vector m_logTargetVector = new Vector();
	
	/**
	 * @return	The count of elements of LogTarget.
	 */
	public int getLogTargetCount()
	{
		final DebugContext dc = m_dcGetLogTargetCount;
		dc.entry();
		int	size = m_logTargetVector.size();
			
		dc.exit(size);
		return size;
	}

	/**
	 * @return	The element of LogTarget at the specified index.
	 */
	public LogTargetParm getLogTarget(int index)
	{
		final DebugContext dc = m_dcGetLogTarget;
		dc.entry();
		// An index outside 0..count-1 throws ArrayIndexOutOfBoundsException.
		LogTargetParm value = (LogTargetParm)m_logTargetVector.elementAt(index);
		dc.exit(value);
		return value;
	}

	/**
	 * Add a new element to LogTarget.
	 * @param newElement	The new element. Must not be null.
	 */
	public void addLogTarget(LogTargetParm newElement) throws ParmException
	{
		final DebugContext dc = m_dcAddLogTarget;
		dc.entry();
		// A null element throws NullPointerException here before anything is added. Each target
		// takes the category's current resolver.
		newElement.setPoJobVarResolver(getPoJobVarResolver());
		m_logTargetVector.addElement(newElement);
		dc.exit();
	}

	/**
	 * Remove the specified element from LogTarget.
	 * @param index	The index of the element to remove.
	 */
	public void removeLogTarget(int index)
	{
		final DebugContext dc = m_dcRemoveLogTarget;
		dc.entry();
		// Later targets shift down one index.
		m_logTargetVector.removeElementAt(index);
		dc.exit();
	}

	/**
	 * Remove all elements from LogTarget.
	 */
	public void removeAllLogTarget()
	{
		final DebugContext dc = m_dcRemoveAllLogTarget;
		dc.entry();
		m_logTargetVector.removeAllElements();
		dc.exit();
	}
	
	/**
	 * Gets a property value where the type is unknown.
	 * @param name	property name
	 * @return	property value.
	 */
	public Object getParmByName(String name)
	{
		Object rc = null;		

		if (name.equalsIgnoreCase("name")) {
			rc = m_name.getValueAsString();
		}
		else if (name.equalsIgnoreCase("inherit")) {
			rc = m_inherit.getValueAsString();
		}
		else if (name.equalsIgnoreCase("logTarget")) {
			// Returns the live vector, so changes made through it change this category.
			rc = m_logTargetVector;
		}
		// A name or inherit value whose string is null also falls through to the superclass
		// lookup.
		if (rc == null)
		{	
			rc = super.getParmByName(name);
		}
		return rc;
	}
	/**
	 * Gets a property value where the type is unknown.
	 * @param name	property name
	 * @return	property value.
	 */
	public Object getUnresolvedValueByName(String name)
	{
		// Unlike getParmByName, unknown names are not passed to the superclass; they return null.
		Object rc = null;		

		if (name.equalsIgnoreCase("name")) {
			rc = m_name.getUnresolvedValue();
		}
		else if (name.equalsIgnoreCase("inherit")) {
			rc = m_inherit.getUnresolvedValue();
		}
		else if (name.equalsIgnoreCase("logTarget")) {
			rc = m_logTargetVector;
		}
		return rc;
	}

	/** Parm info for use in finding parameter information */
	public static final CategoryParmInfo PARM_INFO = new CategoryParmInfo();

	/**
	 * @return the parm info for this parm handler.
	 */
	public IParmInfo getParmInfo()
	{
		return PARM_INFO;
	}
	
	/**
	 * @return the property info for the given name.
	 */
	public PropertyInfo getParmInfoByName(String name)
	{
		PropertyInfo info = null;
		
		if (name.equalsIgnoreCase("name")) {
			info = PROPERTY_INFO_Name;
		}
		else if (name.equalsIgnoreCase("inherit")) {
			info = PROPERTY_INFO_Inherit;
			}
		else if (name.equalsIgnoreCase("logTarget")) {
			info = PROPERTY_INFO_LogTarget;
			}
		
		if (info == null) {
			info = super.getParmInfoByName(name);
		}
		
		return info;
	}
	
	/** @return true if standard parmStyle;  */
	public boolean isStandardStyle()
	{
		return true;
	}
	
	/**
	 * Get a parm object where the type is unknown.
	 * @param	name	property name
	 * @return	parm object.
	 */
	public ParmHandler getParmObjectByName(String name)
	{
		ParmHandler parmObject = null;
		
		if (name.equalsIgnoreCase("logTarget")) {
			// A fresh, unattached target with the resolver set early; it joins the list only
			// through applyParmObjectByName.
			parmObject = new LogTargetParm();
			parmObject.setPoJobVarResolver(getPoJobVarResolver());
		}

		if (parmObject == null) {
			parmObject = super.getParmObjectByName(name);
		}
		return parmObject;
	}

	/**
	 * Apply a parm object where the type is unknown.
	 * @param	name	property name
	 * @param	parmObject	parm object
	 */
	public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException
	{
		if (name.equalsIgnoreCase("logTarget")) {
			// Anything other than a LogTargetParm throws ClassCastException.
			addLogTarget((LogTargetParm)parmObject);
		}
		else {
			super.applyParmObjectByName(name, parmObject);
		}
	}
	
	/**
	 * @return the default node name for xml. this may be overriden by passing in a non-null node name to toWriter
	 */
	public String getParmDefaultNode()
	{
		return "Category";
	}
	
	/**
	 * Set the JobVarResolver used to resolve variable values. 
	 * @param	jvr object to be used to resolve job variables in property values.
	 */
	public void setPoJobVarResolver(JobVarResolver jvr)
	{
		super.setPoJobVarResolver(jvr);
		// Only existing targets are updated here; targets added later get the resolver in
		// addLogTarget.
		for (int i=0; i<m_logTargetVector.size(); i++)
		{
			this.getLogTarget(i).setPoJobVarResolver(jvr);
		}
	}
}
