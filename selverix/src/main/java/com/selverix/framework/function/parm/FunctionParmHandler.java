package com.selverix.framework.function.parm;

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
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Function parm object.
 */
public abstract class FunctionParmHandler extends ParmHandler implements
		IHasPreferredDefaults {

	private static final DebugContext m_dcInit = Debug
			.getDC("com.selverix.framework.function.parm.FunctionParmHandler.init");
	private static final DebugContext m_dcSetParmByName = Debug
			.getDC("com.selverix.framework.function.parm.FunctionParmHandler.setParmByName");
	private static final DebugContext m_dcWriteXml = Debug
			.getDC("com.selverix.framework.function.parm.FunctionParmHandler.writeXml");
	private static final DebugContext m_dcToString = Debug
			.getDC("com.selverix.framework.function.parm.FunctionParmHandler.toString");
	private static final DebugContext m_dcClone = Debug
			.getDC("com.selverix.framework.function.parm.FunctionParmHandler.clone");
	private static final DebugContext m_dcGetParameters = Debug
			.getDC("com.selverix.framework.function.parm.FunctionParmHandler.getParameters");
	private static final DebugContext m_dcSetParameters = Debug
			.getDC("com.selverix.framework.function.parm.FunctionParmHandler.setParameters");

	// Writing tips used when writing this object
	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

	/**
	 * Constructor.
	 */
	public FunctionParmHandler() {
		super();
		// Instance initializers and field initializers have already run at this point, so every
		// member and m_parameters is non-null here.
		privateInit(false);
	}

	/**
	 * @see com.selverix.d2e.parm.ParmHandler#init()
	 */
	public void init() {

		m_dcInit.entry();

		// Members are reset before the parent, the same order that init(boolean) uses.
		privateInit(false);
		super.init();

		m_dcInit.exit();
	}

	/**
	 * @see com.selverix.d2e.parm.ParmHandler#init(boolean)
	 */
	public void init(boolean usePreferredDefaults) {

		m_dcInit.entry();

		// Every member is reset first. It is then reset a second time below when preferred
		// defaults are requested.
		privateInit(usePreferredDefaults); // initializes individual elements
		// according to their behaviour.

		try {
			// Initialize parent
			super.init(usePreferredDefaults);
		} catch (Exception ex) {
			// Any failure of the parent's preferred-defaults init falls back to its plain init, so
			// this method never throws from the parent step.
			super.init();
		}

		// Initialize complex elements according to the preffered defaults.
		// Note that they are already initialized at this point
		if (usePreferredDefaults) {
			// This runs again after the parent init so that the members' preferred defaults are
			// the last values applied.
			privateInit(usePreferredDefaults);
		}

		m_dcInit.exit();
	}

	/**
	 * Initializes each element to its preferred default.
	 */
	protected void initPreferredDefaults() {

		// Initialize preferred defaults for each element
		if (m_name.handlesPreferredDefaults())
			m_name.init(true);
		if (m_description.handlesPreferredDefaults())
			m_description.init(true);
		if (m_category.handlesPreferredDefaults())
			m_category.init(true);
		if (m_className.handlesPreferredDefaults())
			m_className.init(true);
		if (m_returnType.handlesPreferredDefaults())
			m_returnType.init(true);
		if (m_parameters != null && getParameters().handlesPreferredDefaults())
			getParameters().init(true);
		try {
			// Exceptions from the parent's preferred-defaults init are ignored, and the member
			// defaults set above are kept.
			super.init(true);
		} catch (Exception ex) {
		}
		
	}

	/**
	 * Initializes member objects to default or preffered defaults
	 * 
	 * @param usePreferredDefaults
	 *            boolean
	 */
	private void privateInit(boolean usePreferredDefaults) {

		// Initialize each element according to its behaviour
		if (m_name.handlesPreferredDefaults())
			m_name.init(usePreferredDefaults);
		else
			m_name.init();
		if (m_description.handlesPreferredDefaults())
			m_description.init(usePreferredDefaults);
		else
			m_description.init();
		if (m_category.handlesPreferredDefaults())
			m_category.init(usePreferredDefaults);
		else
			m_category.init();
		if (m_className.handlesPreferredDefaults())
			m_className.init(usePreferredDefaults);
		else
			m_className.init();
		if (m_returnType.handlesPreferredDefaults())
			m_returnType.init(usePreferredDefaults);
		else
			m_returnType.init();
		if (m_parameters != null) {
			if (m_parameters.handlesPreferredDefaults())
				m_parameters.init(usePreferredDefaults);
			else
				m_parameters.init();
		}

	}

	/**
	 * @see com.selverix.d2e.parm.ParmHandler#setParmByName(java.lang.String,
	 *      java.lang.String)
	 */
	public void setParmByName(String _name, String _value) throws ParmException {

		m_dcSetParmByName.entry();

		// The level check avoids building the log string when level 5 is off.
		if (m_dcSetParmByName.isEnabled(5))
			m_dcSetParmByName.log(5, "name=" + _name + " : value=" + _value);

		// Names are matched ignoring case. Any other name is passed to the parent, which decides
		// whether it is valid.
		if (_name.equalsIgnoreCase("Name"))
			parseName(_value);

		else if (_name.equalsIgnoreCase("Description"))
			parseDescription(_value);
		else if (_name.equalsIgnoreCase("Category"))
			parseCategory(_value);

		else if (_name.equalsIgnoreCase("ClassName"))
			parseClassName(_value);
		else if (_name.equalsIgnoreCase("ReturnType"))
			parseReturnType(_value);
		else
			super.setParmByName(_name, _value);

		m_dcSetParmByName.exit();

	}

	/**
	 * Generate output for this object.
	 * 
	 * @param writer
	 *            parm object writer.
	 */
	public void toWriter(IParmObjectWriter writer, boolean includeClass,
			String nodeName) throws IOException {

		// A null or empty node name falls back to the default node "Function", so callers may pass
		// either to mean "use the standard element name".
		if (nodeName == null || nodeName.length() == 0)
			nodeName = getParmDefaultNode();

		// SetApplication writing tips
		writer.setWritingTips(WRITING_TIPS);

		// Start element generation
		if (includeClass)
			writer.startElement(nodeName, getClass().getName());
		else
			writer.startElement(nodeName);

		// Add primatives
		writePrimatives(writer);

		// Add objects
		writeObjects(writer);

		// Close the xml element
		writer.endElement(nodeName);
	}

	/**
	 * @see ParmHandler#writePrimatives
	 */
	protected void writePrimatives(IParmObjectWriter writer) throws IOException {

		boolean wd = writer.wantsDefaults();

		// A property is written when the writer asks for defaults, when it holds a resolvable
		// expression, or when it differs from its default. The unresolved form is written so
		// expressions survive a write and read round trip instead of being frozen to their current
		// value.
		if (wd || m_name.isResolvable() || !isNameDefaultValue())
			writer.writePrimativeAsAttribute("name", m_name
					.getUnresolvedValue());
		if (wd || m_description.isResolvable()
				|| !isDescriptionDefaultValue())
			writer.writePrimativeAsAttribute("description", m_description
					.getUnresolvedValue());
		if (wd || m_category.isResolvable() || !isCategoryDefaultValue())
			writer.writePrimativeAsAttribute("category", m_category.getUnresolvedValue());
		if (wd || m_className.isResolvable() || !isClassNameDefaultValue())
			writer.writePrimativeAsAttribute("className", m_className
					.getUnresolvedValue());
		if (wd || m_returnType.isResolvable() || !isReturnTypeDefaultValue())
			writer.writePrimativeAsAttribute("returnType", m_returnType
					.getUnresolvedValue());

		super.writePrimatives(writer);
	}

	/**
	 * @see ParmHandler#writeObjects
	 */
	protected void writeObjects(IParmObjectWriter writer) throws IOException {

		boolean clsReq = false;
		// Nested objects follow wantsDefaultObjects, while attributes follow wantsDefaults, so the
		// two can be controlled separately.
		boolean wd = writer.wantsDefaultObjects();

		if (m_parameters != null) {
			// If subtypes of ParametersParm are registered, the concrete class has to be written
			// so a reader can rebuild the right type. That need also forces the element to be
			// written even when it holds defaults.
			clsReq = resolveSubTypes("com.selverix.framework.function.parm.ParametersParm") != null;
			if (clsReq || wd || !getParameters().isDefault()) {
				writeObject(writer, getParameters(), clsReq, "parameters");
				// Writing the nested object can change the writer's tips, so this object's tips
				// are restored before the parent writes anything more.
				writer.setWritingTips(WRITING_TIPS);
			}
		}

		super.writeObjects(writer);
	}

	/**
	 * @see com.selverix.d2e.parm.ParmHandler#isDefault()
	 */
	public boolean isDefault() {

		// The object is default only if every property is default, the parent is default, and the
		// parameters are either absent or default.
		if (!isNameDefaultValue())
			return false;
		if (!isDescriptionDefaultValue())
			return false;
		if (!isCategoryDefaultValue())
			return false;
		if (!isClassNameDefaultValue())
			return false;
		if (!isReturnTypeDefaultValue())
			return false;
		if (m_parameters != null && !getParameters().isDefault())
			return false;

		return super.isDefault();
	}

	/**
	 * Returns true if the parm object matches the current one
	 */
	public boolean equals(Object anotherObject) {

		if (anotherObject == null)
			return false;

		if (!(anotherObject instanceof FunctionParmHandler))
			return false;

		FunctionParmHandler obj = (FunctionParmHandler) anotherObject;

		// Members are compared in declaration order, and the parent's state is compared last.
		if (!(m_name.equals(obj.m_name)))
			return false;

		if (!(m_description.equals(obj.m_description)))
			return false;

		if (!(m_category.equals(obj.m_category)))
			return false;

		if (!(m_className.equals(obj.m_className)))
			return false;

		if (!(m_returnType.equals(obj.m_returnType)))
			return false;

		if (m_parameters == null ? obj.m_parameters != null
				: !(m_parameters.equals(obj.m_parameters)))
			return false;

		return super.equals(anotherObject);
	}

	/**
	 * generates an easy-to-read string representation of this object. Variables
	 * are displayed with initialValue and tabs at the left.
	 * 
	 * @param indentColumns
	 *            how many columns to indent each line.
	 * @return a String-representation of this object.
	 */
	public String toReportString(int indentColumns) {
		// A fresh buffer is used for each call, so repeated calls do not accumulate output.
		return toReportString(indentColumns, new StringBuffer()).toString();
	}

	/**
	 * generates an easy-to-read string representation of this object. Variables
	 * are displayed with initialValue and tabs at the left.
	 * 
	 * @param indentColumns
	 *            how many columns to indent each line.
	 * @param sb
	 *            the stringBuffer to print to
	 * @return the stringBuffer that was printed to.
	 */
	public StringBuffer toReportString(int indentColumns, StringBuffer sb) {

		m_dcToString.entry();

		m_name.fillReportBuffer(sb, indentColumns);
		sb.append(LINE_SEPARATOR);
		m_description.fillReportBuffer(sb, indentColumns);
		sb.append(LINE_SEPARATOR);
		m_category.fillReportBuffer(sb, indentColumns);
		sb.append(LINE_SEPARATOR);

		m_className.fillReportBuffer(sb, indentColumns);
		sb.append(LINE_SEPARATOR);
		m_returnType.fillReportBuffer(sb, indentColumns);
		sb.append(LINE_SEPARATOR);

		fillWithIndentation(sb, indentColumns);
		if (m_parameters != null) {
			sb.append("Parameters...").append(LINE_SEPARATOR);
			// Nested parameters are indented four extra columns, for example 2 becomes 6, so they
			// read as children of this function.
			getParameters().toReportString(indentColumns + 4, sb);
		} else {
			sb.append("Parameters = null");
		}

		super.toReportString(indentColumns, sb);

		m_dcToString.exit();

		return sb;
	}

	/**
	 * Clones the parm object
	 */
	public Object clone() throws CloneNotSupportedException {

		m_dcClone.entry();

		// super.clone() is shallow. Each property is re-cloned with the copy as its owner, so the
		// copy's properties report to the copy rather than to this object.
		FunctionParmHandler clone = (FunctionParmHandler) super.clone();

		clone.m_name = (PropertyItemString) m_name.clone(clone);
		clone.m_description = (PropertyItemString) m_description.clone(clone);
		clone.m_category = (PropertyItemString) m_category.clone(clone);

		clone.m_className = (PropertyItemString) m_className.clone(clone);
		clone.m_returnType = (PropertyItemString) m_returnType.clone(clone);

		if (m_parameters != null)
			clone.m_parameters = (ParametersParm) m_parameters.clone();

		m_dcClone.exit();

		return clone;
	}

	/**
	 * Name This element provides ability to identify function. <br>
	 * Default value is empty.
	 */
	static final PropertyInfoString PROPERTY_INFO_Name = new PropertyInfoString(
			"Name", 0, "", "A unique name that identifies this function.",
			StringTypeEnum.ANY, "");
	protected PropertyItemString m_name;
	{
		// Each property is bound to this handler as its owner. This binding is why clone() has to
		// rebind the properties to the copy.
		m_name = new PropertyItemString(this,
				FunctionParmHandler.PROPERTY_INFO_Name);
	}
	
	public String getName() {
		return m_name.getValue();
	}
	public void setName(String _v) throws ParmException {
		m_name.setValue(_v);
	}
	protected void parseName(String _v) throws ParmException {
		m_name.parse(_v);
	}
	public boolean isNameDefaultValue() {
		return m_name.isDefaultValue();
	}

	/**
	 * Description This element provides the function description. <br>
	 * Default value is empty.
	 */
	static final PropertyInfoString PROPERTY_INFO_Description = new PropertyInfoString(
			"Description", 0, "", "Description of the function.",
			StringTypeEnum.ANY, "");
	protected PropertyItemString m_description;
	{
		m_description = new PropertyItemString(this,
				FunctionParmHandler.PROPERTY_INFO_Description);
	}
	public String getDescription() {
		return m_description.getValue();
	}
	public void setDescription(String _v) throws ParmException {
		m_description.setValue(_v);
	}
	protected void parseDescription(String _v) throws ParmException {
		m_description.parse(_v);
	}
	public boolean isDescriptionDefaultValue() {
		return m_description.isDefaultValue();
	}
	

	/**
	 * Category This element identifies the function's category. <br>
	 * Default value is empty.
	 */
	static final PropertyInfoString PROPERTY_INFO_Category = new PropertyInfoString(
			"Category", 0, "",
			"A name that identifies function's category.",
			StringTypeEnum.ANY, "");
	protected PropertyItemString m_category;
	{
		m_category = new PropertyItemString(this,
				FunctionParmHandler.PROPERTY_INFO_Category);
	}
	
	public String getCategory() {
		return m_category.getValue();
	}
	public void setCategory(String _v) throws ParmException {
		m_category.setValue(_v);
	}
	protected void parseCategory(String _v) throws ParmException {
		m_category.parse(_v);
	}
	public boolean isCategoryDefaultValue() {
		return m_category.isDefaultValue();
	}
	
	
	
	/**
	 * ClassName This element specifies java class that implements the function. <br>
	 * Default value is empty.
	 */
	static final PropertyInfoString PROPERTY_INFO_ClassName = new PropertyInfoString(
			"ClassName", 0, "",
			"Fully qualified name of java class implementing this function.",
			StringTypeEnum.ANY, "");
	protected PropertyItemString m_className;
	{
		m_className = new PropertyItemString(this,
				FunctionParmHandler.PROPERTY_INFO_ClassName);
	}
	
	public String getClassName() {
		return m_className.getValue();
	}
	public void setClassName(String _v) throws ParmException {
		m_className.setValue(_v);
	}
	protected void parseClassName(String _v) throws ParmException {
		m_className.parse(_v);
	}
	public boolean isClassNameDefaultValue() {
		return m_className.isDefaultValue();
	}

	/**
	 * ReturnType This specifies return type for the function <br>
	 * Default value is empty.
	 */
	static final PropertyInfoString PROPERTY_INFO_ReturnType = new PropertyInfoString(
			"ReturnType",0, "", "Specifies return type for the function. It can be fully qualified class name or empty string. Empty string means that "
			+ "function will return Object class.", 
			StringTypeEnum.ANY, "");
	protected PropertyItemString m_returnType;
	{
		m_returnType = new PropertyItemString(this,
				FunctionParmHandler.PROPERTY_INFO_ReturnType);
	}
	
	public String getReturnType() {
		return m_returnType.getValue();
	}
	public void setReturnType(String _v) throws ParmException {
		m_returnType.setValue(_v);
	}
	protected void parseReturnType(String _v) throws ParmException {
		m_returnType.parse(_v);
	}
	public boolean isReturnTypeDefaultValue() {
		return m_returnType.isDefaultValue();
	}
	
	
	/**
	 * Parameters A list of the function parameters.
	 */
	static final PropertyInfo PROPERTY_INFO_Parameters = PropertyInfo
			.newObject(
					"Parameters",
					0,
					"com.selverix.framework.function.parm.ParametersParm",
					resolveSubTypes("com.selverix.framework.function.parm.ParametersParm"),
					"A list of the function parameters.");
	/**
	 * The parameters object is created with the instance, so it is present unless it is replaced
	 * later.
	 */
	protected ParametersParm m_parameters = new ParametersParm();
  
	public ParametersParm getParameters() {
		m_dcGetParameters.entry();
		ParametersParm rc = m_parameters;
		m_dcGetParameters.exit(rc);
		return rc;
	}
	public void setParameters(ParametersParm _v) {
		m_dcSetParameters.entry();
		m_parameters = _v;
		// A replacement parameters object receives this object's current job variable resolver, so
		// it resolves expressions the same way its owner does.
		if (m_parameters != null)
			m_parameters.setPoJobVarResolver(getPoJobVarResolver());
		m_dcSetParameters.exit(_v);
	}
	
	
	
	/**
	 * @see com.selverix.d2e.parm.ParmHandler#getParmByName(java.lang.String)
	 */
	public Object getParmByName(String name) {

		Object rc = null;

		if (name.equalsIgnoreCase("name"))
			rc = m_name.getValueAsString();
		else if (name.equalsIgnoreCase("description"))
			rc = m_description.getValueAsString();
		else if (name.equalsIgnoreCase("category"))
			rc = m_category.getValueAsString();
		else if (name.equalsIgnoreCase("className"))
			rc = m_className.getValueAsString();
		else if (name.equalsIgnoreCase("returnType"))
			rc = m_returnType.getValueAsString();
		else if (name.equalsIgnoreCase("parameters"))
			rc = m_parameters;

		// A null from a matching property also falls through to the parent, not only an unknown
		// name.
		if (rc == null)
			rc = super.getParmByName(name);

		return rc;
	}

	/**
	 * Returns the unresolved value of the property specified by name.
	 */
	public Object getUnresolvedValueByName(String name) {

		Object rc = null;

		if (name.equalsIgnoreCase("name"))
			rc = m_name.getUnresolvedValue();
		else if (name.equalsIgnoreCase("description"))
			rc = m_description.getUnresolvedValue();
		else if (name.equalsIgnoreCase("category"))
			rc = m_category.getUnresolvedValue();
		else if (name.equalsIgnoreCase("className"))
			rc = m_className.getUnresolvedValue();
		else if (name.equalsIgnoreCase("returnType"))
			rc = m_returnType.getUnresolvedValue();
		else if (name.equalsIgnoreCase("parameters"))
			rc = m_parameters;

		// Unknown names return null here without asking the parent.
		return rc;
	}

	/**
	 * The static metadata that describes this object.
	 */
	public static final FunctionParmInfo PARM_INFO = new FunctionParmInfo();

	/**
	 * getParmInfo
	 * 
	 * @return IParmInfo
	 */
	public IParmInfo getParmInfo() {
		return PARM_INFO;
	}

	/**
	 * Returns property info for the property specified by name.
	 * 
	 * @param name
	 *            property name
	 * @return PropertyInfo object or null if there is no such property.
	 */
	public PropertyInfo getParmInfoByName(String name) {
		PropertyInfo info = null;
		if (name.equalsIgnoreCase("name"))
			info = PROPERTY_INFO_Name;
		else if (name.equalsIgnoreCase("description"))
			info = PROPERTY_INFO_Description;
		else if (name.equalsIgnoreCase("category"))
			info = PROPERTY_INFO_Category;
		else if (name.equalsIgnoreCase("className"))
			info = PROPERTY_INFO_ClassName;
		else if (name.equalsIgnoreCase("returnType"))
			info = PROPERTY_INFO_ReturnType;
		else if (name.equalsIgnoreCase("parameters"))
			info = PROPERTY_INFO_Parameters;

		// Names that are not handled here are looked up in the parent. The result is null only if
		// neither level knows the name.
		if (info == null)
			info = super.getParmInfoByName(name);

		return info;
	}

	/**
	 * Function isStandardStyle
	 * 
	 * @return boolean <br>
	 * <br>
	 *         isStandardStyle.
	 */
	public boolean isStandardStyle() {
		return true;
	}

	/**
	 * Getts parm object (or named value ) by name.
	 * 
	 * @param name
	 *            name of the parameter
	 * @return either named value or parm object or null if not found
	 */
	public ParmHandler getParmObjectByName(String name) {
		ParmHandler parmObject = null;

		// Only "parameters" is held as a nested parm object in this class. Every other name is
		// left to the parent.
		if (name.equalsIgnoreCase("parameters"))
			parmObject = m_parameters;

		if (parmObject == null)
			parmObject = super.getParmObjectByName(name);

		return parmObject;
	}

	/**
	 * Sets instance of the parm object by name.
	 * 
	 * @param name
	 *            name of the parm object.
	 * @param value instance of parm object.
	 * @throws ParmException
	 *             can be clone exception or property not found exception.
	 */
	public void applyParmObjectByName(String name, ParmHandler value)
			throws ParmException {
		if (name.equalsIgnoreCase("parameters")) {
			// The value is cast to ParametersParm. Any other handler type fails with a
			// ClassCastException.
			setParameters((ParametersParm) value);
		} else {
			super.applyParmObjectByName(name, value);
		}
	}

	public String getParmDefaultNode() {
		// This is the XML element name used when toWriter is given no node name.
		return "Function";
	}

    @Override
    public void setPoJobVarResolver(JobVarResolver jvr) {
        super.setPoJobVarResolver(jvr);
        // The resolver is passed on to the nested parameters so expressions inside them see the
        // same job variables as this function.
        if( m_parameters != null )
            m_parameters.setPoJobVarResolver(jvr);
    }
    
}
