package com.selverix.framework.system.parm;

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
import com.selverix.framework.util.HashArray;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Defines parameter information about a scheduled task to be scheduled by the service.
 * <p>Note: This class is intended for parameter driven applications and not
 * intended for general use.  As such, it may change over time.</p>
 */
public abstract class ScheduledServiceParmHandler extends ParmHandler implements IHasPreferredDefaults {

	static final private DebugContext m_dcInit = Debug.getDC("com.selverix.framework.system.parm.ScheduledServiceParmHandler.init");
	static final private DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.system.parm.ScheduledServiceParmHandler.setParmByName");
	static final private DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.system.parm.ScheduledServiceParmHandler.writeXml");
	static final private DebugContext m_dcToString = Debug.getDC("com.selverix.framework.system.parm.ScheduledServiceParmHandler.toString");
	static final private DebugContext m_dcClone = Debug.getDC("com.selverix.framework.system.parm.ScheduledServiceParmHandler.clone");
	static final private DebugContext m_dcGetJobVariablesSize = Debug.getDC("com.selverix.framework.system.parm.ScheduledServiceParmHandler.getJobVariablesSize");
	static final private DebugContext m_dcGetJobVariablesKeys = Debug.getDC("com.selverix.framework.system.parm.ScheduledServiceParmHandler.getJobVariablesKeys");
	static final private DebugContext m_dcGetJobVariables = Debug.getDC("com.selverix.framework.system.parm.ScheduledServiceParmHandler.getJobVariables");
	static final private DebugContext m_dcPutJobVariables = Debug.getDC("com.selverix.framework.system.parm.ScheduledServiceParmHandler.putJobVariables");
	static final private DebugContext m_dcRemoveJobVariables = Debug.getDC("com.selverix.framework.system.parm.ScheduledServiceParmHandler.removeJobVariables");
	static final private DebugContext m_dcClearJobVariables = Debug.getDC("com.selverix.framework.system.parm.ScheduledServiceParmHandler.clearJobVariables");
	static final private DebugContext m_dcGetStartSchedule = Debug.getDC("com.selverix.framework.system.parm.ScheduledServiceParmHandler.getStartSchedule");
	static final private DebugContext m_dcSetStartSchedule = Debug.getDC("com.selverix.framework.system.parm.ScheduledServiceParmHandler.setStartSchedule");
	static final private DebugContext m_dcGetStopSchedule = Debug.getDC("com.selverix.framework.system.parm.ScheduledServiceParmHandler.getStopSchedule");
	static final private DebugContext m_dcSetStopSchedule = Debug.getDC("com.selverix.framework.system.parm.ScheduledServiceParmHandler.setStopSchedule");

	static final private WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

	/***
	 * Construct a ScheduledServiceParmHandler
	 */
	public ScheduledServiceParmHandler() {
		// Field initializers have already run when this body starts, so every item and both
		// schedules exist here and privateInit may use them without null checks, except for the
		// schedules, which it checks anyway.
		boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);
	}

	/***
	 * Resets the parm handler.  This function is provided to augment the constructor.
	 * Normally, one should call the constructor and then call init only to reset the
	 * object.
	 */
	public void init() {
		DebugContext dc = m_dcInit;
		dc.entry();
		boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);
		// This object's own items are reset before the base class is reset; with the flag fixed at
		// false, items reset this way never take preferred defaults.
		super.init();
		dc.exit();
	}

	public void init(boolean usePreferredDefaults) {
		DebugContext dc = m_dcInit;
		dc.entry();
		privateInit(usePreferredDefaults);
		// Runs the base init with the same flag; if the base class throws, it falls back to the
		// plain base init, so a failure there never leaves this object half reset.
		try { super.init(usePreferredDefaults); } catch (Exception e) { 
			super.init();
		}
		// Apply the preferred defaults
		if (usePreferredDefaults)
			privateInit(usePreferredDefaults);
		dc.exit();
	}

	/**
	 * Unlike privateInit, only items that handle preferred defaults are touched; other items keep
	 * their current values and the job variable map is not cleared.
	 */
	protected void initPreferredDefaults() {
		if (m_name.handlesPreferredDefaults())
			m_name.init(true);
		if (m_description.handlesPreferredDefaults())
			m_description.init(true);
		if (m_configFile.handlesPreferredDefaults())
			m_configFile.init(true);
		if (m_enable.handlesPreferredDefaults())
			m_enable.init(true);
		if (getJobVariablesSize() != 0) {
			// The size is read again on each pass, so the loop bound follows the live map.
			for (int i = 0; i < getJobVariablesSize(); i++) {
				if (getJobVariablesForIndex(i).handlesPreferredDefaults())
					getJobVariablesForIndex(i).init(true);
			}
		}
		if (m_startSchedule != null)  if (getStartSchedule().handlesPreferredDefaults())
			getStartSchedule().init(true);
		if (m_stopSchedule != null)  if (getStopSchedule().handlesPreferredDefaults())
			getStopSchedule().init(true);
		// Any exception from the base class is discarded, so a failure there still leaves this
		// object's own preferred defaults applied.
		try { super.init(true); } catch(Exception e) { }
	}

	/**
	 * Items that do not handle preferred defaults always get a plain init, whatever the flag says.
	 */
	private void privateInit(boolean usePreferredDefaults) {
		if (m_name.handlesPreferredDefaults())
			m_name.init(usePreferredDefaults);
		else
			m_name.init();
		if (m_description.handlesPreferredDefaults())
			m_description.init(usePreferredDefaults);
		else
			m_description.init();
		if (m_configFile.handlesPreferredDefaults())
			m_configFile.init(usePreferredDefaults);
		else
			m_configFile.init();
		if (m_enable.handlesPreferredDefaults())
			m_enable.init(usePreferredDefaults);
		else
			m_enable.init();
		// After any reset the object holds no job variables at all.
		m_jobVariablesHashArray.clear();

		// A schedule that was set to null stays null; reset never creates a new one.
		if (m_startSchedule != null) {
			if (m_startSchedule.handlesPreferredDefaults())
				m_startSchedule.init(usePreferredDefaults);
			else
				m_startSchedule.init();
		}

		if (m_stopSchedule != null) {
			if (m_stopSchedule.handlesPreferredDefaults())
				m_stopSchedule.init(usePreferredDefaults);
			else
				m_stopSchedule.init();
		}
	}

	/**
	 * see {@link ParmHandler#setParmByName(String, String)}
	 */
	public void setParmByName(String name, String value) throws ParmException {
		DebugContext dc = m_dcSetParmByName;
		dc.entry();
		if (dc.isEnabled(5))
			dc.log(5, "name=" +name+" : value=" + value);

		// Attributes
		if (name.equalsIgnoreCase("Name")) {

			parseName(value);

		} else if (name.equalsIgnoreCase("Description")) {

			parseDescription(value);

		} else if (name.equalsIgnoreCase("ConfigFile")) {

			parseConfigFile(value);

		} else if (name.equalsIgnoreCase("Enable")) {

			parseEnable(value);

		} else {

			// Let the ParmHandler set the values.
			super.setParmByName(name, value);
		}
		dc.exit();
	}

	/**
	 * This method implements how you write the whole element:
	 * primatives (attributes) first, then objects (sub parms).
	 */
	public void toWriter(IParmObjectWriter writer, boolean includeClass,
			String nodeNameOrNull) throws IOException {
		// Fill in the node name
		String nodeName;
		// A null or empty node name both fall back to the default node, "ScheduledService".
		if (nodeNameOrNull != null && nodeNameOrNull.length() != 0) {
			nodeName = nodeNameOrNull;
		} else {
			nodeName = getParmDefaultNode();
		}

		// Set up additional writing tips
		writer.setWritingTips(WRITING_TIPS);

		// Start the element.
		if (includeClass)
			writer.startElement(nodeName, this.getClass().getName());
		else
			writer.startElement(nodeName);

		// Write primates than objects
		writePrimatives(writer);
		writeObjects(writer);

		// Close the element
		writer.endElement(nodeName);
	}

	/**
	 * Writes any attributes of this object.  Contained objects
	 * are handled with writeObjects.
	 * @param writer
	 * @throws IOException
	 */
	protected void writePrimatives(IParmObjectWriter writer) throws IOException {
		// Write Attributes
		boolean wantsDefaults = writer.wantsDefaults();
		// A resolvable item is written even when it looks default, and it is always written as its
		// unresolved value, so substitution strings are kept on a round trip instead of being
		// replaced by what they resolve to today.
		if (wantsDefaults || m_name.isResolvable() || !isNameDefaultValue())
			writer.writePrimativeAsAttribute("name", m_name.getUnresolvedValue());
		if (wantsDefaults || m_description.isResolvable() || !isDescriptionDefaultValue())
			writer.writePrimativeAsAttribute("description", m_description.getUnresolvedValue());
		if (wantsDefaults || m_configFile.isResolvable() || !isConfigFileDefaultValue())
			writer.writePrimativeAsAttribute("configFile", m_configFile.getUnresolvedValue());
		if (wantsDefaults || m_enable.isResolvable() || !isEnableDefaultValue())
			writer.writePrimativeAsAttribute("enable", m_enable.getUnresolvedValue());

		// Write Base Class Attributes
		super.writePrimatives(writer);
	}

	/**
	 * Writes any objects of this object.
	 * Contained attributes are handled with writePrimatives.
	 * @param writer
	 * @throws IOException
	 */
	protected void writeObjects(IParmObjectWriter writer)
	throws IOException {
		// This flag is recomputed for each contained type; it tells writeObject whether the
		// concrete class name must be recorded so a subtype can be read back.
		boolean writePoClass = false;
		// determine if all objects in array should be written even if they are default
		boolean wantsDefaultObjects = writer.wantsDefaultObjects();
		// Write the jobVariables objects
		Iterator iter = m_jobVariablesHashArray.iterator();

		// determine the class if polymophic
		writePoClass = resolveSubTypes("com.selverix.framework.system.parm.JobVarParm") != null;

		// Write an array, in this size is constant
		writer.beginArray(getJobVariablesSize());
		// Every job variable is written, default or not; wantsDefaultObjects only governs the two
		// schedules.
		while (iter.hasNext()) {
			
				writeObject(writer, (JobVarParm)iter.next(), writePoClass, "jobVariables");
			// Writing tips are set again after each child, because a child write may leave the
			// writer with different tips.
			writer.setWritingTips(WRITING_TIPS);
		}
		writer.endArray();

		// Write the startSchedule object
		if (m_startSchedule != null) {
	
		writePoClass = resolveSubTypes("com.selverix.framework.system.parm.CronExpressionParm") != null; 
		// A schedule is written if its class must be recorded, the writer wants default objects,
		// it holds substitution strings, or it differs from its default; a default, static
		// schedule is left out.
		if (writePoClass || wantsDefaultObjects || getStartSchedule().isResolvable() || !getStartSchedule().isDefault()) {
			writeObject(writer, getStartSchedule(), writePoClass, "startSchedule");
				writer.setWritingTips(WRITING_TIPS);
		}
		}

		// Write the stopSchedule object
		if (m_stopSchedule != null) {
	
		writePoClass = resolveSubTypes("com.selverix.framework.system.parm.StopCronExpressionParm") != null; 
		if (writePoClass || wantsDefaultObjects || getStopSchedule().isResolvable() || !getStopSchedule().isDefault()) {
			writeObject(writer, getStopSchedule(), writePoClass, "stopSchedule");
				writer.setWritingTips(WRITING_TIPS);
		}
		}

		// Above we write all the contained objects this parm class.  However,
		// our base class may aslo write objects, so we call that next.
		super.writeObjects(writer);
	}

/**
 * Returns true if some or all of the values in this object are resolvable
 * Basically this is true if any of the variables (client values) contain
 * substitution strings that are resolved by the server.
 * </p>
 * <p>
 * See {@link JobVarResolver} for reasons you would want to know this
 * and how to handle it in your code.
 * </p>
 * @return true if resolvable, false if completely static.
 * @see com.selverix.framework.util.JobVarResolver
 */
public boolean isResolvable() {
	// The checks return as soon as any item is resolvable; job variables are checked in map order,
	// and a null schedule counts as not resolvable.
	boolean myResult = false;

	/* Check all the values in this class.
	 */
	if (m_name.isResolvable()) {
          return true;
	}
 
	if (m_description.isResolvable()) {
          return true;
	}
 
	if (m_configFile.isResolvable()) {
          return true;
	}
 
	if (m_enable.isResolvable()) {
          return true;
	}
 
 	Iterator iter = m_jobVariablesHashArray.iterator();
 	while (iter.hasNext()) {
 		myResult =  myResult || ((JobVarParm)iter.next()).isResolvable();
 		if (myResult) break;
 	}
 	if (myResult) return myResult;
 
 	if (m_startSchedule != null)
		if (getStartSchedule().isResolvable()) {
          return true;
	}
 
 	if (m_stopSchedule != null)
		if (getStopSchedule().isResolvable()) {
          return true;
	}
 
	return false;
}

/**
 * Returns true if all the values in this object have their default values
 * @return true if all values default, false if one or more has a non-default value.
 */
public boolean isDefault() {
	if (!isNameDefaultValue())
		return false;
	if (!isDescriptionDefaultValue())
		return false;
	if (!isConfigFileDefaultValue())
		return false;
	if (!isEnableDefaultValue())
		return false;
	// Any stored job variable makes this object non-default, even if every entry holds only
	// default values.
	if (getJobVariablesSize() > 0)
		return false;
	// A null schedule counts as default here.
	if (m_startSchedule != null)
		if (!getStartSchedule().isDefault())
			return false;
	if (m_stopSchedule != null)
		if (!getStopSchedule().isDefault())
			return false;
	return super.isDefault();
}

/**
 * <p>Compares another object for equality.  Objects are equal
 * if they are of the same class and they have equivalent values.</p>
 * @param anotherObject the other object to compare this one to.
 * @return <code>true</code> if object have same class and equivalent values, else
 *    <code>false</code>.
 */
public boolean equals(Object anotherObject) {
	// Check trivial case.
	if(anotherObject == null)return false;

	// Check for same class.
	if(!(anotherObject instanceof ScheduledServiceParmHandler))return false;

	// Cast to same type
	ScheduledServiceParmHandler obj = (ScheduledServiceParmHandler)anotherObject;

	// Compare the variables that are already given to us
	if (!m_name.equals(obj.m_name))
		return false;

	if (!m_description.equals(obj.m_description))
		return false;

	if (!m_configFile.equals(obj.m_configFile))
		return false;

	if (!m_enable.equals(obj.m_enable))
		return false;

	// Job variables are compared as whole maps, so two handlers with the same entries compare as
	// the maps themselves decide.
	if (!m_jobVariablesHashArray.equals(obj.m_jobVariablesHashArray))
		return false;

	// The schedules may be null
	if (m_startSchedule == null ? obj.m_startSchedule != null : !m_startSchedule.equals(obj.m_startSchedule))
		return false;

	if (m_stopSchedule == null ? obj.m_stopSchedule != null : !m_stopSchedule.equals(obj.m_stopSchedule))
		return false;

	// The instanceof test above lets a subclass instance compare equal to this one if all fields
	// shown here match, unless the base class says otherwise.
	return super.equals(anotherObject);
}

	/**
	 * <p>Creates a report string for this object.  Report
	 * strings tell all known data values of this object.</p>
	 * @param indent Used to indent the report this many spaces.
	 * @return A string reporting this object's values.
	 */
	public String toReportString(int indent) {
		// The report is built in a fresh buffer and returned as a string.
		return toReportString(indent, new StringBuffer()).toString();
	}

	public StringBuffer toReportString(int indent, StringBuffer sb) {
		DebugContext dc = m_dcToString;
		dc.entry();

		// Each item reports at the given indent; contained objects report four spaces deeper, so
		// with indent 2 a job variable prints at 6.
		m_name.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_description.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_configFile.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_enable.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		// An empty map still yields one line, so the report always shows the job variable section.
		if (getJobVariablesSize() == 0) {
			fillWithIndentation(sb, indent);
			sb.append("JobVariables... 0 items.");
		} else {
			for (int i = 0; i < getJobVariablesSize(); i++) {
				// A separator is added before every entry except the first, so the list has no
				// leading blank line.
				if (i != 0)
					sb.append(LINE_SEPARATOR);
				fillWithIndentation(sb, indent);
				sb.append("JobVariables[");
				Object key = m_jobVariablesHashArray.getKeyFor(i);
				sb.append(key);
				sb.append("]...");
				sb.append(LINE_SEPARATOR);
				getJobVariablesForIndex(i).toReportString(indent+4, sb);
			}
		}
		// Each schedule line is preceded by a separator and indentation, and a null schedule
		// prints "= null" instead of its contents.
		sb.append(LINE_SEPARATOR);
		fillWithIndentation(sb, indent);
		if (m_startSchedule != null) {
			sb.append("StartSchedule...");
			sb.append(LINE_SEPARATOR);
			getStartSchedule().toReportString(indent+4, sb);
		} else {
			sb.append("StartSchedule = null");
		}
		sb.append(LINE_SEPARATOR);
		fillWithIndentation(sb, indent);
		if (m_stopSchedule != null) {
			sb.append("StopSchedule...");
			sb.append(LINE_SEPARATOR);
			getStopSchedule().toReportString(indent+4, sb);
		} else {
			sb.append("StopSchedule = null");
		}
		super.toReportString(indent, sb);

		dc.exit();
		return sb;
	}

	/**
	 * <p>Clones this object.</p>
	 *
	 * @return a new ScheduledServiceParmHandler copied from this one
	 * @exception CloneNotSupportedException if super class
	 *     compeletely fails to clone (should never happen)
	 */
	public Object clone() throws CloneNotSupportedException {
		DebugContext dc = m_dcClone;
		dc.entry();

		// The base clone copies field references, so every item below must be replaced, or the
		// clone would share state with this object.
		ScheduledServiceParmHandler clone =
				(ScheduledServiceParmHandler)super.clone();

		//call clone on all written values
		
		clone.m_name = (PropertyItemString)m_name.clone(clone);
		
		clone.m_description = (PropertyItemString)m_description.clone(clone);
		
		clone.m_configFile = (PropertyItemString)m_configFile.clone(clone);
		
		clone.m_enable = (PropertyItemBoolean)m_enable.clone(clone);
		
		// A new map is built so that adding or removing job variables on the clone leaves this
		// object unchanged; each entry is cloned under its existing key.
		clone.m_jobVariablesHashArray = new HashArray();
		Enumeration keys = m_jobVariablesHashArray.keys();
		while(keys.hasMoreElements()) {
			String key = (String)keys.nextElement();
			clone.m_jobVariablesHashArray.put(key, ((JobVarParm)m_jobVariablesHashArray.get(key)).clone());
		}
		
		// A null schedule stays null in the clone, since the shallow copy already holds null.
		if (m_startSchedule != null)
			clone.m_startSchedule = (CronExpressionParm)m_startSchedule.clone();
		
		if (m_stopSchedule != null)
			clone.m_stopSchedule = (StopCronExpressionParm)m_stopSchedule.clone();
	
		dc.exit();
		return clone;
	}

	// General Property Definitions
	/**
	 * Name -
	 * Unique name of the scheduled task.
	 */
	static final PropertyInfoString PROPERTY_INFO_Name =
			new PropertyInfoString(
		"Name", // XML element name
		0, // flag codes
		"", // short description
		"Unique name of the scheduled task.", // description
		StringTypeEnum.ANY, // Validation code
		"" // Validation string
		);
	/**
	 * Name
	 * @see #PROPERTY_INFO_Name
	 */
	protected PropertyItemString m_name = new PropertyItemString(
		this, PROPERTY_INFO_Name);

	/**
	 * Get Name
	 * Unique name of the scheduled task.
	 */
	public String getName() {
		return m_name.getValue();
	}

	/**
	 * Set Name
	 * Unique name of the scheduled task.
	 */
	public void setName(String value) 
	throws ParmException {
		m_name.setValue(value);
	}

	/**
	 * Parse Name from a string
	 * @see #setName(String)
	 */
	protected void parseName(String value) 
	throws ParmException {
		m_name.parse(value);
	}

	/**
	 * Determine if Name is set to the default value
	 * @return true if the value is at the default
	 */
	public boolean isNameDefaultValue() {
		return m_name.isDefaultValue();
	}
	
	/**
	 * Description -
	 * Describes the purpose of this scheduled task.
	 */
	static final PropertyInfoString PROPERTY_INFO_Description =
			new PropertyInfoString(
		"Description", // XML element name
		0, // flag codes
		"", // short description
		"Describes the purpose of this scheduled task.", // description
		StringTypeEnum.ANY, // Validation code
		"" // Validation string
		);
	/**
	 * Description
	 * @see #PROPERTY_INFO_Description
	 */
	protected PropertyItemString m_description = new PropertyItemString(
		this, PROPERTY_INFO_Description);

	/**
	 * Get Description
	 * Describes the purpose of this scheduled task.
	 */
	public String getDescription() {
		return m_description.getValue();
	}

	/**
	 * Set Description
	 * Describes the purpose of this scheduled task.
	 */
	public void setDescription(String value) 
	throws ParmException {
		m_description.setValue(value);
	}

	/**
	 * Parse Description from a string
	 * @see #setDescription(String)
	 */
	protected void parseDescription(String value) 
	throws ParmException {
		m_description.parse(value);
	}

	/**
	 * Determine if Description is set to the default value
	 * @return true if the value is at the default
	 */
	public boolean isDescriptionDefaultValue() {
		return m_description.isDefaultValue();
	}
	
		/**
	 * Config File -
	 * Specifies alias or component name for the service.
	 */
	static final PropertyInfoString PROPERTY_INFO_ConfigFile =
			new PropertyInfoString(
		"ConfigFile", // XML element name
		0, // flag codes
		"", // short description
		"Specifies alias or component name for the service.", // description
		StringTypeEnum.ANY, // Validation code
		"" // Validation string
		);
	/**
	 * Config File
	 * @see #PROPERTY_INFO_ConfigFile
	 */
	protected PropertyItemString m_configFile = new PropertyItemString(
		this, PROPERTY_INFO_ConfigFile);

	/**
	 * Get Config File
	 * Specifies alias or component name for the service.
	 */
	public String getConfigFile() {
		return m_configFile.getValue();
	}

	/**
	 * Set Config File
	 * Specifies alias or component name for the service.
	 */
	public void setConfigFile(String value) 
	throws ParmException {
		m_configFile.setValue(value);
	}

	/**
	 * Parse Config File from a string
	 * @see #setConfigFile(String)
	 */
	protected void parseConfigFile(String value) 
	throws ParmException {
		m_configFile.parse(value);
	}

	/**
	 * Determine if Config File is set to the default value
	 * @return true if the value is at the default
	 */
	public boolean isConfigFileDefaultValue() {
		return m_configFile.isDefaultValue();
	}
	
		/**
	 * Enable -
	 * Specifies whether scheduled service turned on or off.
	 */
	static final PropertyInfoBoolean PROPERTY_INFO_Enable =
			new PropertyInfoBoolean(
		"Enable", // XML element name
		0, // flag codes
		"true", // short description
		"Specifies whether scheduled service turned on or off.", // description
		true, // default value
		"true", // Default string
		true
		);
	/**
	 * Enable
	 * @see #PROPERTY_INFO_Enable
	 */
	protected PropertyItemBoolean m_enable = new PropertyItemBoolean(
		this, PROPERTY_INFO_Enable);

	/**
	 * Get Enable
	 * Specifies whether scheduled service turned on or off.
	 */
	public boolean getEnable() {
		return m_enable.getValue();
	}

	/**
	 * Set Enable
	 * Specifies whether scheduled service turned on or off.
	 */
	public void setEnable(boolean value) 
	throws ParmException {
		m_enable.setValue(value);
	}

	/**
	 * Parse Enable from a string
	 * @see #setEnable(boolean)
	 */
	protected void parseEnable(String value) 
	throws ParmException {
		m_enable.parse(value);
	}

	/**
	 * Determine if Enable is set to the default value
	 * @return true if the value is at the default
	 */
	public boolean isEnableDefaultValue() {
		return m_enable.isDefaultValue();
	}
	
		/**
		  * Job Variables -
		  * Identifies a job vairable and the corresponding value
		  */
	static final PropertyInfo PROPERTY_INFO_JobVariables = PropertyInfo.newObject(
		"JobVariables", // XML element name
		2,
		"com.selverix.framework.system.parm.JobVarParm",
		resolveSubTypes("com.selverix.framework.system.parm.JobVarParm"),
		"" // description
		);
	/**
	 * Job Variables
	 * @see #PROPERTY_INFO_JobVariables
	 */
	protected HashArray m_jobVariablesHashArray = new HashArray();

	/**
	 * Get the number of Job Variables
	 * @return the number of Job Variables
	 */
	public int getJobVariablesSize() {
		DebugContext dc = m_dcGetJobVariablesSize;
		dc.entry();
		int size = m_jobVariablesHashArray.size();
		// The size is passed to the debug exit so it is traced.
		dc.exit(size);
		return size;
	}

	/**
	 * Get a list the keys in this map.
	 * @return an enumeration of the keys in this map.
	 */
	public Enumeration getJobVariablesKeys() {
		DebugContext dc = m_dcGetJobVariablesKeys;
		dc.entry();
		dc.exit();
		return m_jobVariablesHashArray.keys();
	}

	/**
	 * Get a list of all the Job Variables stored in this array.
	 * @return a list of all the Job Variables stored in this array.
	 */
	public Iterator getJobVariablesElements() {
		return m_jobVariablesHashArray.elements();
	}

	/**
	 * Get the key for Job Variables at a given index.
	 * @param index The index of a Job Variables.
	 * @return The key for a Job Variables at a given index or null if that index is not in the collection.
	 * @see #getJobVariablesForIndex
	 */
	public Object getJobVariablesKeyFor(int index) {
		return m_jobVariablesHashArray.getKeyFor(index);
	}

	/**
	 * Get the index for Job Variables with a given key.
	 * @param key The key for a Job Variables.
	 * @return the index for Job Variables with a given key, or -1 if the key is not in the collection
	 * @see #getJobVariablesForIndex
	 */
	public int getJobVariablesIndexFor(Object key) {
		return m_jobVariablesHashArray.getIndexFor(key);
	}

	/**
	 * Get Job Variables at a given index.
	 * @param index The index of the element with the value to retrieve.
	 * @return the Job Variables at a given index.
	 */
	public JobVarParm getJobVariablesForIndex(int index) {
		DebugContext dc = m_dcGetJobVariables;
		dc.entry();
		JobVarParm value = (JobVarParm)m_jobVariablesHashArray.get(index);
		dc.exit(value);
		return value;
	}

	/**
	 * Put a Job Variables at a given index.  Appends if index is greater than number of entries.
	 * @param newElement The new Job Variables element to put in the array.
	 * @param newIndex The index where the new element will be placed.
	 */
	public void putJobVariablesForIndex(JobVarParm newElement, int newIndex) throws ParmException {
		DebugContext dc = m_dcPutJobVariables;
		dc.entry();
			// The element is given this object's resolver before it is stored, so it resolves
			// variables the same way as its parent; putting it changes the element passed in.
			newElement.setPoJobVarResolver(getPoJobVarResolver());
		// The key comes from the element itself; per the put method's own description, an index
		// past the last entry appends.
		m_jobVariablesHashArray.put(newElement.getPoKey(), newElement, newIndex);
		dc.exit();
	}

	/**
	 * Remove a Job Variables at a given index.
	 * @param index The index of the Job Variables to remove.
	 */
	public void removeJobVariablesForIndex(int index) {
		DebugContext dc = m_dcRemoveJobVariables;
		dc.entry();
		m_jobVariablesHashArray.remove(index);
		dc.exit();
	}

	/**
	 * Get a Job Variables value given its key.
	 * @param key The key of the element whose value to retrieve.
	 * @return the Job Variables value given its key, or null if the key is not in the collection.
	 */
	public JobVarParm getJobVariables(String key) {
		DebugContext dc = m_dcGetJobVariables;
		dc.entry();
		JobVarParm value = (JobVarParm)m_jobVariablesHashArray.get(key);
		dc.exit(value);
		return value;
	}

	/**
	 * Put a new Job Variables into this map based on the Key value for the element.  If an item already exists with the passed in key, the new element will replace the old name.
	 *
	 * @param newElement The new Job Variables element, the key for this element is meatsured using the key value of the Job Variables objects
	 */
	public void putJobVariables(JobVarParm newElement) throws ParmException {
		DebugContext dc = m_dcPutJobVariables;
		dc.entry();
			// The resolver is attached before storing; per the description above, an existing
			// entry with the same key is replaced, so keys stay unique.
			newElement.setPoJobVarResolver(getPoJobVarResolver());
		m_jobVariablesHashArray.put(newElement.getPoKey(), newElement);
		dc.exit();
	}

	/**
	 * Remove a Job Variables given its key.
	 *
	 * @param key The key of the Job Variables to remove.
	 */
	public void removeJobVariables(String key) {
		DebugContext dc = m_dcRemoveJobVariables;
		dc.entry();
		m_jobVariablesHashArray.remove(key);
		dc.exit();
	}

	/**
	 * Clear the Job Variables map.
	 */
	public void clearJobVariables() {
		DebugContext dc = m_dcClearJobVariables;
		dc.entry();
		m_jobVariablesHashArray.clear();
		dc.exit();
	}
	
	/**
		  * Start Schedule -
		  * Specifies an expression when to start Service. Default value is: each day at 00.00.00 o'clock.
		  */
	static final PropertyInfo PROPERTY_INFO_StartSchedule = PropertyInfo.newObject(
		"StartSchedule", // XML element name
		0,
		"com.selverix.framework.system.parm.CronExpressionParm",
		resolveSubTypes("com.selverix.framework.system.parm.CronExpressionParm"),
		"Specifies an expression when to start Service. Default value is: each day at 00.00.00 o'clock."
		);
	/**
	 * Start Schedule
	 * @see #PROPERTY_INFO_StartSchedule
	 */
	protected CronExpressionParm m_startSchedule = 
			new CronExpressionParm();

	/**
	 * Get Start Schedule
	 * Specifies an expression when to start Service. Default value is: each day at 00.00.00 o'clock.
	 * @return The contained Start Schedule.
	 */
	public CronExpressionParm getStartSchedule() {
		DebugContext dc = m_dcGetStartSchedule;
		dc.entry();
		CronExpressionParm value = m_startSchedule;
		dc.exit(value);
		return value;
	}

	/**
	 * Set Start Schedule
	 * Specifies an expression when to start Service. Default value is: each day at 00.00.00 o'clock.
	 * @param value The new Start Schedule.
	 */
	public void setStartSchedule(CronExpressionParm value) {
		DebugContext dc = m_dcSetStartSchedule;
		dc.entry();
		m_startSchedule = value;

		// A null schedule is accepted and simply clears the field; only a non-null one gets the
		// resolver.
		if (m_startSchedule != null) {
			m_startSchedule.setPoJobVarResolver(getPoJobVarResolver());
		}
		dc.exit(value);
	}
	
		/**
		  * Stop Schedule -
		  * Specifies an expression when to stop Service. Default value is: each day at 00.00.00 o'clock.
		  */
	static final PropertyInfo PROPERTY_INFO_StopSchedule = PropertyInfo.newObject(
		"StopSchedule", // XML element name
		0,
		"com.selverix.framework.system.parm.StopCronExpressionParm",
		resolveSubTypes("com.selverix.framework.system.parm.StopCronExpressionParm"),
		"Specifies an expression when to stop Service. Default value is: each day at 00.00.00 o'clock."
		);
	/**
	 * Stop Schedule
	 * @see #PROPERTY_INFO_StopSchedule
	 */
	protected StopCronExpressionParm m_stopSchedule = 
			new StopCronExpressionParm();

	/**
	 * Get Stop Schedule
	 * Specifies an expression when to stop Service. Default value is: each day at 00.00.00 o'clock.
	 * @return The contained Stop Schedule.
	 */
	public StopCronExpressionParm getStopSchedule() {
		DebugContext dc = m_dcGetStopSchedule;
		dc.entry();
		StopCronExpressionParm value = m_stopSchedule;
		dc.exit(value);
		return value;
	}

	/**
	 * Set Stop Schedule
	 * Specifies an expression when to stop Service. Default value is: each day at 00.00.00 o'clock.
	 * @param value The new Stop Schedule.
	 */
	public void setStopSchedule(StopCronExpressionParm value) {
		DebugContext dc = m_dcSetStopSchedule;
		dc.entry();
		m_stopSchedule = value;

		if (m_stopSchedule != null) {
			m_stopSchedule.setPoJobVarResolver(getPoJobVarResolver());
		}
		dc.exit(value);
	}

	/**
     * Get the Primitive Parm's Value <code>Object</code> by name. This method always
	 * returns the resolved value unless the name is invalid, in which it case
	 * it will call the base class implementation.
     * @param name The name of the parm.
     * @return an <code>Object</code> that represents the value of the Parm
     * @see #getUnresolvedValueByName(String)
     * @see com.selverix.d2e.parm.ParmHandler#getParmByName(java.lang.String)
     */	
	public Object getParmByName(String name) { 
		Object rc = null;
		
		// Primitives come back as their resolved values in string form; jobVariables returns the
		// live map itself, so changes to it change this object.
		if(name.equalsIgnoreCase("name")) {
			rc = m_name.getValueAsString();
		} else if(name.equalsIgnoreCase("description")) {
			rc = m_description.getValueAsString();
		} else if(name.equalsIgnoreCase("configFile")) {
			rc = m_configFile.getValueAsString();
		} else if(name.equalsIgnoreCase("enable")) {
			rc = m_enable.getValueAsString();
		} else if(name.equalsIgnoreCase("jobVariables")) {
			rc = m_jobVariablesHashArray;
		} else if(name.equalsIgnoreCase("startSchedule")) {
			rc = m_startSchedule;
		} else if(name.equalsIgnoreCase("stopSchedule")) {
			rc = m_stopSchedule;
		}
		
		// Any null result goes to the base class, including a schedule that is null, not only an
		// unknown name.
		if(rc == null)
			rc = super.getParmByName(name);
		return rc; 
	}
	
	/**
     * Get the Primitive Parm's UnResolved Value <code>Object</code> by name. 
	 * This method always returns the Unresolved value, if possible, otherwise it
	 * returns a null.
     * @param name The name of the parm.
     * @return an <code>Object</code> that represents the Unresolved value of the Parm
     */	
	public Object getUnresolvedValueByName(String name) {
		Object rc = null;
		
		// Unlike getParmByName, nothing is passed to the base class here; an unknown name returns
		// null.
		if(name.equalsIgnoreCase("name")) {
			rc = m_name.getUnresolvedValue();
		} else if(name.equalsIgnoreCase("description")) {
			rc = m_description.getUnresolvedValue();
		} else if(name.equalsIgnoreCase("configFile")) {
			rc = m_configFile.getUnresolvedValue();
		} else if(name.equalsIgnoreCase("enable")) {
			rc = m_enable.getUnresolvedValue();
		} else if(name.equalsIgnoreCase("jobVariables")) {
			rc = m_jobVariablesHashArray;
		} else if(name.equalsIgnoreCase("startSchedule")) {
			rc = m_startSchedule;
		} else if(name.equalsIgnoreCase("stopSchedule")) {
			rc = m_stopSchedule;
		}
		return rc; 
	}

	/**
	 * The static Parameter Info object for this class.
	 */
	public static final ScheduledServiceParmInfo PARM_INFO = 
			new ScheduledServiceParmInfo();

	/**
	 * Get the static Parameter Info matching this object.
	 * @return The instance that contains the
	 *    Parm Info information.
	 */
	public IParmInfo getParmInfo() {
		return PARM_INFO;
	}
	/**
	 * <p>Get the property information object given its name.  Used to
	 * get information about a property from only the name of the property.</p>
	 *
	 * @param name The name of the property. The case of the name is ignored.
	 *
	 * @return The information about the property if found, or
	 *     null if name is not valid property for this class.
	 */
	public PropertyInfo getParmInfoByName(String name) {
		PropertyInfo info = null;

		if(name.equalsIgnoreCase("name")) {
			info = PROPERTY_INFO_Name;
		} else if(name.equalsIgnoreCase("description")) {
			info = PROPERTY_INFO_Description;
		} else if(name.equalsIgnoreCase("configFile")) {
			info = PROPERTY_INFO_ConfigFile;
		} else if(name.equalsIgnoreCase("enable")) {
			info = PROPERTY_INFO_Enable;
		} else if(name.equalsIgnoreCase("jobVariables")) {
			info = PROPERTY_INFO_JobVariables;
		} else if(name.equalsIgnoreCase("startSchedule")) {
			info = PROPERTY_INFO_StartSchedule;
		} else if(name.equalsIgnoreCase("stopSchedule")) {
			info = PROPERTY_INFO_StopSchedule;
		}

		if(info == null) 
			info = super.getParmInfoByName(name);

		return info; 
	}
	
	/**
	 * This method returns <code>true</code> if this Parm
	 * follows the Standard Parm style, where Attributes 
	 * represent the Primitive Parms, and Elements represent
	 * Parm Objects. If the Parm follows a non-Standard style
	 * then override this method and return <b>false</b>.
	 */
	public boolean isStandardStyle() {
		return true;
	}

	/**
    	* Get the Parms Object by name. See also {@link ScheduledServiceParmHandler#applyParmObjectByName(String, ParmHandler)}.
      *
     * @param name The name of the parm.
      * @return <code>ParmHandler</code> that represents the Parm Object. null is
 	* returned if the Parm Object has not been created.
      * @see com.selverix.d2e.parm.ParmHandler#getParmObjectByName(java.lang.String)
     */	
	public ParmHandler getParmObjectByName(String name) {
		ParmHandler parmObject = null;

		if(name.equalsIgnoreCase("jobVariables")) {
			// Each call returns a new, empty job variable with this object's resolver; it is
			// filled by the caller and stored through applyParmObjectByName, which puts it by its
			// key.
			parmObject = new JobVarParm();
			parmObject.setPoJobVarResolver(getPoJobVarResolver());
		} else if(name.equalsIgnoreCase("startSchedule")) {
			// The schedules are returned live, so filling them changes this object in place; a
			// null schedule falls through to the base class.
			parmObject = m_startSchedule;
		} else if(name.equalsIgnoreCase("stopSchedule")) {
			parmObject = m_stopSchedule;
		}

		// if you have any base class objects, let the base class try if you can't handle
		if (parmObject == null)
			parmObject = super.getParmObjectByName(name);

		return parmObject;
	}

/**
	 * Sets the value of the named Parm Object. See also {@link ScheduledServiceParmHandler#getParmObjectByName(String)}
	 *
	 * @param name The name of the Parm Object to be set.
	 * @param parmObject The value of the Parm Object.
	 * @see com.selverix.d2e.parm.ParmHandler#applyParmObjectByName(String, ParmHandler)
	 */
	public void applyParmObjectByName(String name, ParmHandler parmObject)
			throws ParmException {
		// The object is cast to the type expected for the name, so a handler of another type
		// throws ClassCastException here.
		if(name.equalsIgnoreCase("jobVariables")) {
			putJobVariables((JobVarParm)parmObject);
		} else if(name.equalsIgnoreCase("startSchedule")) {
			setStartSchedule((CronExpressionParm)parmObject);
		} else if(name.equalsIgnoreCase("stopSchedule")) {
			setStopSchedule((StopCronExpressionParm)parmObject);
		} else {
			super.applyParmObjectByName(name, parmObject);
		}
	}

	/**
	 * Get the default XML node name to use when writting out 
	 * this object.
	 */
	public String getParmDefaultNode() {
		return "ScheduledService";
	}
	
	/**
	* Set the reference to the JobVarResolver to be used to resolve job variables.
	* This method propagates the JobVarResolver to any child variables.
	*
	* @param jvr The object implementing the JobVarResolver interface used to
	*	  resolve variables for this object and its child objects.
	*/
	public void setPoJobVarResolver( JobVarResolver jvr ) {
		// The base class is set first, then every current child; children added later get the
		// resolver through the put and set methods.
		super.setPoJobVarResolver(jvr);
		//	Default the JobVarResolver of any children
		for( int i = 0; i < m_jobVariablesHashArray.size(); i++ ){
					getJobVariablesForIndex(i).setPoJobVarResolver(jvr);
		}
		if ( m_startSchedule != null )
			m_startSchedule.setPoJobVarResolver(jvr);
		if ( m_stopSchedule != null )
			m_stopSchedule.setPoJobVarResolver(jvr);
	}

}
