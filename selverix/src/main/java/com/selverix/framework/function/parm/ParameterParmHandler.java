package com.selverix.framework.function.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoInt;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemInt;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Handler for the properties of a Parameter parm object.
 *
 */
public abstract class ParameterParmHandler extends ParmHandler  implements IHasPreferredDefaults {

	/**
	 * Each method traces through its own debug context, named after this class and the method, so
	 * their output can be told apart.
	 */
	private static final DebugContext m_dcInit    = Debug.getDC("com.selverix.framework.function.parm.ParameterParmHandler.init");
	private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.function.parm.ParameterParmHandler.setParmByName");
	private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.function.parm.ParameterParmHandler.writeXml");
	private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.function.parm.ParameterParmHandler.toString");
	private static final DebugContext m_dcClone   = Debug.getDC("com.selverix.framework.function.parm.ParameterParmHandler.clone");
	/**
	 * Applied to the writer in toWriter before the start element, so this object's attributes are
	 * laid out on many lines.
	 */
	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

	/**
	 * The field initializers have already created the five property items before this body runs,
	 * so privateInit can initialize them here.
	 */
	public ParameterParmHandler() {
		// see the comments in init(boolean)...
		boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);
	}
	@Override
	public void init() {   
		DebugContext dc = m_dcInit;
		dc.entry();
		// Plain init always uses this handler's own defaults, never the preferred ones.
		boolean usePreferredDefaults = false;
		// we want to make sure to use the complex defaults defined
		// in this handler and not preferred defaults defined in any subclass
		privateInit(usePreferredDefaults);
		// and do what another very basic handler does also...
		super.init();
		dc.exit();
	}
	/**
	 * Sets up the information in this handler to the correct default state.
	 */
	@Override
	public void init(boolean usePreferredDefaults) {
		DebugContext dc = m_dcInit;
		dc.entry();
		// we want to make sure to use the complex defaults defined
		// in this handler and not preferred defaults from any subclass
		privateInit(usePreferredDefaults);
		// and do what another very basic handler does also...
		try { super.init(usePreferredDefaults);  }
		catch(Exception excp) {  super.init(); } 
		// Running privateInit a second time after the super class init means the five properties
		// end in their preferred-default state, whatever the super class init did to them.
		if (usePreferredDefaults) {
			privateInit(usePreferredDefaults);
		}
		dc.exit();
	}

	/**
	 * Initializes the properties that handle preferred defaults with those defaults,
	 * then does the same for the super class.
	 */
	protected void initPreferredDefaults () {
		// Only properties that handle preferred defaults are reinitialized; the others keep their
		// current values. Any exception from the super class is ignored.
		if (m_name.handlesPreferredDefaults() ) { m_name.init(true); }
		if (m_description.handlesPreferredDefaults() ) { m_description.init(true); }
		if (m_type.handlesPreferredDefaults() ) { m_type.init(true); }
		if (m_minOccur.handlesPreferredDefaults() ) { m_minOccur.init(true); }
		if (m_maxOccur.handlesPreferredDefaults() ) { m_maxOccur.init(true); }
		try { super.init(true); } catch(Exception ignoreExcp) { }
	}
	/**
	 * Common, internal initialization methods.
	 */
	private void privateInit(boolean usePreferredDefaults) {
		// A property that does not handle preferred defaults always gets its plain init, whatever
		// the flag says.
		if (m_name.handlesPreferredDefaults() ) { m_name.init(usePreferredDefaults); }
		else { m_name.init(); }
		if (m_description.handlesPreferredDefaults() ) { m_description.init(usePreferredDefaults); }
		else { m_description.init(); }
		if (m_type.handlesPreferredDefaults() ) { m_type.init(usePreferredDefaults); }
		else { m_type.init(); }
		if (m_minOccur.handlesPreferredDefaults() ) { m_minOccur.init(usePreferredDefaults); }
		else { m_minOccur.init(); }
		if (m_maxOccur.handlesPreferredDefaults() ) { m_maxOccur.init(usePreferredDefaults); }
		else { m_maxOccur.init(); }
	}
		/**
		 * Sets the value of the named property to the String value.
		 * If the named property exists, then it's value will be
		 * parsed and the parameter value set to the result.
		 * Unknown names are passed on to the super class.
		 * @param name the name of the property to set.
		 * @param value the string representation of a new value;
		 * @exception ParmException if a parse operation fails for this type of parameter.
		 */
	@Override
	public void setParmByName(String name, String value) throws ParmException {
		DebugContext dc = m_dcSetParmByName;
		dc.entry();
		// The level check keeps the message from being concatenated when level 5 is off.
		if (dc.isEnabled(5)) {
			dc.log(5, "name="+name+" : value="+value);
		}
		// Names are matched case-insensitively, so "name" and "NAME" both set Name. A null name
		// throws NullPointerException here. A parse failure leaves this method through its
		// ParmException.
		if (name.equalsIgnoreCase("Name")) { parseName(value); } 
		else if (name.equalsIgnoreCase("Description")) { parseDescription(value); } 
		else if (name.equalsIgnoreCase("Type")) { parseType(value); } 
		else if (name.equalsIgnoreCase("MinOccur")) { parseMinOccur(value); } 
		else if (name.equalsIgnoreCase("MaxOccur")) { parseMaxOccur(value); } 
		else {
			// Names not handled here, for example properties of a subclass or of the super class,
			// go to the super class.
			super.setParmByName(name,value);
		}
		dc.exit();
	}

		/**
		 * Writes this object to the writer as an element holding attribute values of this object's
		 * properties, followed by its sub objects.
		 * @param writer receives the start element, the properties and the end element.
		 * @param includeClass providing true, indicates the class name of this object is
		 * written with the start element.
		 * @param nodeNameOrNull if a node name is not provided, then the default node name for this type is used.
		 */
	public void toWriter(IParmObjectWriter writer, boolean includeClass,String nodeNameOrNull) throws IOException {
		String nodeName;
		// A null or empty node name both fall back to getParmDefaultNode, which is "Parameter"
		// unless a subclass overrides it.
		if (nodeNameOrNull == null || nodeNameOrNull.length() == 0) { nodeName = getParmDefaultNode(); }
		else { nodeName = nodeNameOrNull; }
		
		writer.setWritingTips(WRITING_TIPS);
		if (includeClass) { writer.startElement(nodeName,this.getClass().getName()); } 
		else { writer.startElement(nodeName); }
		
		// The attributes are written straight after the start element so they belong to it, and
		// before any sub objects are written.
		writePrimatives(writer);
		writeObjects   (writer);
		
		writer.endElement(nodeName);
	}

	@Override
	protected void writePrimatives(IParmObjectWriter writer) throws IOException {
		boolean wantsDefaults = writer.wantsDefaults();
		// A property is written when the writer asks for defaults, when it is resolvable, or when
		// it differs from its default. The unresolved value is written, so a value still to be
		// resolved is kept as it was parsed instead of being replaced by its current value.
		if ( wantsDefaults || m_name.isResolvable() || ! isNameDefaultValue() ) { writer.writePrimativeAsAttribute("name",m_name.getUnresolvedValue() ); }
		if ( wantsDefaults || m_description.isResolvable() || ! isDescriptionDefaultValue() ) { writer.writePrimativeAsAttribute("description",m_description.getUnresolvedValue() ); }
		if ( wantsDefaults || m_type.isResolvable() || ! isTypeDefaultValue() ) { writer.writePrimativeAsAttribute("type",m_type.getUnresolvedValue() ); }
		if ( wantsDefaults || m_minOccur.isResolvable() || ! isMinOccurDefaultValue() ) { writer.writePrimativeAsAttribute("minOccur",m_minOccur.getUnresolvedValue() ); }
		if ( wantsDefaults || m_maxOccur.isResolvable() || ! isMaxOccurDefaultValue() ) { writer.writePrimativeAsAttribute("maxOccur",m_maxOccur.getUnresolvedValue() ); }
		// The super class attributes follow this handler's five attributes.
		super.writePrimatives(writer);
	}
	@Override
	protected void writeObjects(IParmObjectWriter writer) throws IOException {
		writer.wantsDefaultObjects();
		
		// This handler has no sub objects of its own, so only the super class writes any.
		super.writeObjects(writer);
	}
	/**
	 * Default implementation...
	 */	
	@Override
	public boolean isDefault() {
		// The checks stop at the first property that differs from its default. The object counts
		// as default only if the super class agrees as well.
		if ( ! isNameDefaultValue() ) { return(false); }
		if ( ! isDescriptionDefaultValue() ) { return(false); }
		if ( ! isTypeDefaultValue() ) { return(false); }
		if ( ! isMinOccurDefaultValue() ) { return(false); }
		if ( ! isMaxOccurDefaultValue() ) { return(false); }
		
		return(super.isDefault());
	}
	
	@Override
	public boolean equals(Object anotherObject) {
		if (anotherObject == null) { return false; }
		// Because this is an instanceof test, an instance of any subclass can compare equal to
		// this object when the five properties and the super class state match.
		if ( ! (anotherObject instanceof ParameterParmHandler) ) { return false; }
		ParameterParmHandler pThere = (ParameterParmHandler)anotherObject;

		if ( ! m_name.equals(pThere.m_name)) { return false; }
		if ( ! m_description.equals(pThere.m_description)) { return false; }
		if ( ! m_type.equals(pThere.m_type)) { return false; }
		if ( ! m_minOccur.equals(pThere.m_minOccur)) { return false; }
		if ( ! m_maxOccur.equals(pThere.m_maxOccur)) { return false; }

		return super.equals(anotherObject);
	}
	
	public String toReportString(int prefixSpaces) {
		// A fresh buffer is used for each call, so the returned report holds only this object.
		StringBuffer sbuffer = new StringBuffer();
		toReportString(prefixSpaces,sbuffer);
		return sbuffer.toString();
	}
	@Override
	public StringBuffer toReportString(int currentIndentLevel, StringBuffer buffer) {
		DebugContext dc = m_dcToString;
		dc.entry();
		
		m_name.fillReportBuffer(buffer,currentIndentLevel);
		// A line separator goes between the properties. After MaxOccur the super class text
		// follows with no separator added here.
		buffer.append(LINE_SEPARATOR); 
		
		m_description.fillReportBuffer(buffer,currentIndentLevel);
		buffer.append(LINE_SEPARATOR); 
		
		m_type.fillReportBuffer(buffer,currentIndentLevel);
		buffer.append(LINE_SEPARATOR); 
		
		m_minOccur.fillReportBuffer(buffer,currentIndentLevel);
		buffer.append(LINE_SEPARATOR); 
		
		m_maxOccur.fillReportBuffer(buffer,currentIndentLevel);
		super.toReportString(currentIndentLevel,buffer);
		
		dc.exit();
		return(buffer);
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		DebugContext dc = m_dcClone;
		dc.entry();
		
		// super.clone() carries over this object's references to its property items.
		ParameterParmHandler clone = (ParameterParmHandler) super.clone();
		
		// Each item is cloned with the clone as its owner, so the copy no longer shares property
		// items with this object. Setting a value on one then leaves the other unchanged. This is
		// also why the property fields are not final.
		clone.m_name = (PropertyItemString) m_name.clone(clone);
		clone.m_description = (PropertyItemString) m_description.clone(clone);
		clone.m_type = (PropertyItemString) m_type.clone(clone);
		clone.m_minOccur = (PropertyItemInt) m_minOccur.clone(clone);
		clone.m_maxOccur = (PropertyItemInt) m_maxOccur.clone(clone);
		
		dc.exit();
		return(clone);
	}
	
	/**
	 * property Name of java type String.
	 */
	final static PropertyInfoString PROPERTY_INFO_Name 
		= new PropertyInfoString("Name", 
								0,
								"",
								"A unique name that identifies this parameter.", 
								StringTypeEnum.ANY, "");
	/**
	 * The item is created with this handler as its owner and with the shared static info, which
	 * gives the property name "Name" and an empty default.
	 */
	protected PropertyItemString m_name 
		= new PropertyItemString(this, PROPERTY_INFO_Name); 

	/**
	 * Gets the value of the Name property .
	 * @return the string value of the Name property.
	 */
	public String getName () {
		return m_name.getValue();
	}    
	public void setName (String value) throws ParmException {
		m_name.setValue(value);
	}

	/**
	 * Assigns the value of the Name property by parsing the string passed in.
	 * @param value the string value to parse with the result of the parse assigned to Name.
	 * @exception ParmException thrown if the string value was not parsable by the expected parser.
	 */
	protected void parseName(String value) throws ParmException {
		m_name.parse(value);
	}

	/**
	 * Determines if the current value of the property called Name
	 * is the default value.
	 * @return true if the value of the specified property is the
	 * default value.
	 */
	public boolean isNameDefaultValue () {
		return ( m_name.isDefaultValue() );
	}

	/**
	 * property Description of java type String.
	 */
	final static PropertyInfoString PROPERTY_INFO_Description 
		= new PropertyInfoString("Description", 
								0,
								"",
								"Description of the parameter.", 
								StringTypeEnum.ANY, "");
	/**
	 * The default is an empty string, as for Name.
	 */
	protected PropertyItemString m_description 
		= new PropertyItemString(this, PROPERTY_INFO_Description); 

	/**
	 * Gets the value of the Description property .
	 * @return the string value of the Description property.
	 */
	public String getDescription () {
		return m_description.getValue();
	}    
	public void setDescription (String value) throws ParmException {
		m_description.setValue(value);
	}

	/**
	 * Assigns the value of the Description property by parsing the string passed in.
	 * @param value the string value to parse with the result of the parse assigned to Description.
	 * @exception ParmException thrown if the string value was not parsable by the expected parser.
	 */
	protected void parseDescription(String value) throws ParmException {
		m_description.parse(value);
	}

	/**
	 * Determines if the current value of the property called Description
	 * is the default value.
	 * @return true if the value of the specified property is the
	 * default value.
	 */
	public boolean isDescriptionDefaultValue () {
		return ( m_description.isDefaultValue() );
	}

	/**
	 * property Type of java type String.
	 */
	final static PropertyInfoString PROPERTY_INFO_Type 
		= new PropertyInfoString("Type", 
								0,
								"Object",
								"This is a class name, specifying type of the parameter.", 
								StringTypeEnum.ANY, "Object");
	/**
	 * The default is "Object", so isTypeDefaultValue is true until another type name is set or
	 * parsed.
	 */
	protected PropertyItemString m_type 
		= new PropertyItemString(this, PROPERTY_INFO_Type); 

	/**
	 * Gets the value of the Type property .
	 * @return the string value of the Type property.
	 */
	public String getType () {
		return m_type.getValue();
	}    
	public void setType (String value) throws ParmException {
		m_type.setValue(value);
	}

	/**
	 * Assigns the value of the Type property by parsing the string passed in.
	 * @param value the string value to parse with the result of the parse assigned to Type.
	 * @exception ParmException thrown if the string value was not parsable by the expected parser.
	 */
	protected void parseType(String value) throws ParmException {
		m_type.parse(value);
	}

	/**
	 * Determines if the current value of the property called Type
	 * is the default value.
	 * @return true if the value of the specified property is the
	 * default value.
	 */
	public boolean isTypeDefaultValue () {
		return ( m_type.isDefaultValue() );
	}

	/**
	 * property MinOccur of java type int.
	 */
	final static PropertyInfoInt PROPERTY_INFO_MinOccur 
		= new PropertyInfoInt("MinOccur", 
								0,
								"1",
								"The minimum number of occurence for this parameter.", 
								1, Integer.MIN_VALUE, Integer.MAX_VALUE, "1",
								1);
	/**
	 * The default is 1. The allowed range is the full int range, so negative values are accepted.
	 */
	protected PropertyItemInt m_minOccur 
		= new PropertyItemInt(this, PROPERTY_INFO_MinOccur); 

	/**
	 * Gets the value of the MinOccur property .
	 * @return the int value of the MinOccur property.
	 */
	public int getMinOccur () {
		return m_minOccur.getValue();
	}    
	public void setMinOccur (int value) throws ParmException {
		m_minOccur.setValue(value);
	}

	/**
	 * Assigns the value of the MinOccur property by parsing the string passed in.
	 * @param value the string value to parse with the result of the parse assigned to MinOccur.
	 * @exception ParmException thrown if the string value was not parsable by the expected parser.
	 */
	protected void parseMinOccur(String value) throws ParmException {
		m_minOccur.parse(value);
	}

	/**
	 * Determines if the current value of the property called MinOccur
	 * is the default value.
	 * @return true if the value of the specified property is the
	 * default value.
	 */
	public boolean isMinOccurDefaultValue () {
		return ( m_minOccur.isDefaultValue() );
	}

	/**
	 * property MaxOccur of java type int.
	 */
	final static PropertyInfoInt PROPERTY_INFO_MaxOccur 
		= new PropertyInfoInt("MaxOccur", 
								0,
								"1",
								"The maximum number of occurence for this parameter. The"
								+"value -1 means infinite number of occurences.", 
								1, Integer.MIN_VALUE, Integer.MAX_VALUE, "1",
								1);
	/**
	 * The default is 1. Because the range is the full int range, -1 passes; the description gives
	 * it the meaning of an infinite number of occurrences.
	 */
	protected PropertyItemInt m_maxOccur 
		= new PropertyItemInt(this, PROPERTY_INFO_MaxOccur); 

	/**
	 * Gets the value of the MaxOccur property .
	 * @return the int value of the MaxOccur property.
	 */
	public int getMaxOccur () {
		return m_maxOccur.getValue();
	}    
	public void setMaxOccur (int value) throws ParmException {
		m_maxOccur.setValue(value);
	}

	/**
	 * Assigns the value of the MaxOccur property by parsing the string passed in.
	 * @param value the string value to parse with the result of the parse assigned to MaxOccur.
	 * @exception ParmException thrown if the string value was not parsable by the expected parser.
	 */
	protected void parseMaxOccur(String value) throws ParmException {
		m_maxOccur.parse(value);
	}

	/**
	 * Determines if the current value of the property called MaxOccur
	 * is the default value.
	 * @return true if the value of the specified property is the
	 * default value.
	 */
	public boolean isMaxOccurDefaultValue () {
		return ( m_maxOccur.isDefaultValue() );
	}

	/**
	 * This gets the value of the currently assigned value only of the primative type properties.
	 */
	@Override
	public Object getParmByName(String name) {
		Object rc = null;
		// The super class is asked for unknown names, and also when a matched property's string
		// value is null.
		if (name.equalsIgnoreCase("name")) { rc = m_name.getValueAsString(); }
		else if (name.equalsIgnoreCase("description")) { rc = m_description.getValueAsString(); }
		else if (name.equalsIgnoreCase("type")) { rc = m_type.getValueAsString(); }
		else if (name.equalsIgnoreCase("minOccur")) { rc = m_minOccur.getValueAsString(); }
		else if (name.equalsIgnoreCase("maxOccur")) { rc = m_maxOccur.getValueAsString(); }
		
		if  (rc == null)  { rc =  super.getParmByName(name); }
		return(rc);
	}

	/**
	 * Returns the value that was encountered in parsing for the named property. This may
	 * be an unresolved value (some other entity not yet defined that will define this value).
	 * @param name the name of the property to retrieve the unresolved value for.
	 * @return the unresolved value of the named property, or null if the name is unknown.
	 */
	public Object getUnresolvedValueByName(String name) {
		Object rc = null;
		// Unlike getParmByName, an unknown name gives null here and is not passed to the super
		// class.
		if (name.equalsIgnoreCase("name")) { rc = m_name.getUnresolvedValue(); }
		else if (name.equalsIgnoreCase("description")) { rc = m_description.getUnresolvedValue(); }
		else if (name.equalsIgnoreCase("type")) { rc = m_type.getUnresolvedValue(); }
		else if (name.equalsIgnoreCase("minOccur")) { rc = m_minOccur.getUnresolvedValue(); }
		else if (name.equalsIgnoreCase("maxOccur")) { rc = m_maxOccur.getUnresolvedValue(); }
		
		return(rc);
	}
	/**
	 * Retrieves the parameter information block as a static class.
	 */
	public static final ParameterParmInfo PARM_INFO = new ParameterParmInfo();

	/**
	 * Retrieves the parameter information block. The implementations for this method
	 * should return a static, "constant" instance of a ParmInfo class.
	 */
	@Override
	public IParmInfo getParmInfo() {   return(PARM_INFO);   }

	/**
	 * Retrieves the propery information structure, given the java bean style 
	 * property name.
	 * @param propertyNameAsFoundInJavaBean the name of the property (case
	 * insensitive).
	 * @return the property information structure or null.
	 */
	@Override
	public PropertyInfo getParmInfoByName(String propertyNameAsFoundInJavaBean) {
		PropertyInfo info = null;
		// The super class is asked only when no property here matches the name.
		if (propertyNameAsFoundInJavaBean.equalsIgnoreCase("name"))  { info =   PROPERTY_INFO_Name; }
		else if (propertyNameAsFoundInJavaBean.equalsIgnoreCase("description"))  { info =   PROPERTY_INFO_Description; }
		else if (propertyNameAsFoundInJavaBean.equalsIgnoreCase("type"))  { info =   PROPERTY_INFO_Type; }
		else if (propertyNameAsFoundInJavaBean.equalsIgnoreCase("minOccur"))  { info =   PROPERTY_INFO_MinOccur; }
		else if (propertyNameAsFoundInJavaBean.equalsIgnoreCase("maxOccur"))  { info =   PROPERTY_INFO_MaxOccur; }
		
		if  (info == null)  { info = super.getParmInfoByName(propertyNameAsFoundInJavaBean); }
		return(info);
	}
	/**
	 * Always returns true for this handler.
	 */
	public boolean isStandardStyle() {
		return(true);
	}
	/**
	 * This returns a sub PO from the current handler.
	 * This handler has no child PO properties of its own, so the lookup
	 * is passed on to the super class.
	 * @param name the name of the parameter object want to retrieve.
	 * @return the ParmHandler object, or null if not found
	 */
	@Override
	public ParmHandler getParmObjectByName(String name) {
		// This handler has no child parm objects, so every lookup ends up in the super class.
		ParmHandler parmObject = null;
		
		// The test is always true here, because parmObject was just set to null.
		if (parmObject == null) { parmObject = super.getParmObjectByName(name); }
		return(parmObject);
	}
	/**
	 * applies an explicitly named ParmHandler to this ParmHandler.
	 * This handler has no child PO properties of its own, so this is
	 * passed on to the super class.
	 */
	@Override
	public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException {
		super.applyParmObjectByName(name, parmObject);
	}
	
    /**
     * gives the default node name to use when writing this object.
     */
    public String getParmDefaultNode() {   return("Parameter");    }
	
    /**
     * Applies the JobVarResolver through the super class; this handler
     * has no sub-objects of its own to apply it to.
     *
     * @param jvr the new JobVarResolver value.
     */
    @Override
    public void setPoJobVarResolver(JobVarResolver jvr) {
        super.setPoJobVarResolver(jvr);
    }
}
