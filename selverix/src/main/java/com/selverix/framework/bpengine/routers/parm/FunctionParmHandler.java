package com.selverix.framework.bpengine.routers.parm;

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
 * Handler for the Function parm, holding an expression and the result to compare it against.
 */
public abstract class FunctionParmHandler extends ParmHandler implements IHasPreferredDefaults {
	// Begin Class Custom Constants

	/**
	 * PI Debug Context
	 */
	private static final DebugContext m_dcInit = Debug
			.getDC("com.selverix.framework.bpengine.routers.parm.FunctionParmHandler.init");

	/**
	 * PI Debug Context
	 */
	private static final DebugContext m_dcSetParmByName = Debug
			.getDC("com.selverix.framework.bpengine.routers.parm.FunctionParmHandler.setParmByName");

	/**
	 * PI Debug Context
	 */
	private static final DebugContext m_dcWriteXml = Debug
			.getDC("com.selverix.framework.bpengine.routers.parm.FunctionParmHandler.writeXml");

	/**
	 * PI Debug Context
	 */
	private static final DebugContext m_dcToString = Debug
			.getDC("com.selverix.framework.bpengine.routers.parm.FunctionParmHandler.toString");

	/**
	 * PI Debug Context
	 */
	private static final DebugContext m_dcClone = Debug
			.getDC("com.selverix.framework.bpengine.routers.parm.FunctionParmHandler.clone");

	/**
	 * PI Writing Tips
	 */
	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

	// End Class Custom Constants
	public FunctionParmHandler() {
		// Begin Default Initialization
		boolean usePreferredDefaults = false; 
		// Field initializers have already run by this point, so both property items exist before
		// privateInit touches them.
		privateInit(usePreferredDefaults);
		// End Default Initialization
	}
	//==========================================================
	// P U B L I C M E M B E R M E T H O D S
	//==========================================================
	//================================
	// P U B L I C
	//================================
	/**
	 * Initialize the object to its default state.
	 */
	public void init() {
		// Begin Custom Initialization
		DebugContext dc = m_dcInit;
		dc.entry();
		// End Custom Initialization
			// Begin Default Initialization, set the default state of
			// the object here....
			boolean usePreferredDefaults = false;
			privateInit(usePreferredDefaults);
			// End Default Initialization
			// Begin Custom Initialization
		super.init();
		dc.exit();
		// End Custom Initialization
	}
	/**
	 * Initialize the object to its default state.
	 * 
	 * @param usePreferredDefaults use the object's preferred defaults if it has any
	 */
		public void init(boolean usePreferredDefaults) {
		// Begin Custom Initialization
		DebugContext dc = m_dcInit;
		dc.entry();
		// End Custom Initialization
		// Begin Default Initialization, set the default state of
		// the object here....
		privateInit(usePreferredDefaults);
		// End Default Initialization
		// Begin Custom Initialization
		try {
			// Some parents reject the preferred-defaults form of init; if it throws, the plain
			// init is used instead.
			super.init(usePreferredDefaults);
		} catch (Exception e) {
			super.init();
		}
		// The parent's init runs after the first privateInit, so preferred defaults are applied a
		// second time to make them the last word on both properties. With false, the first pass
		// already gave the plain defaults.
		if (usePreferredDefaults) {
			privateInit(usePreferredDefaults);
		}
		dc.exit();
		// End Custom Initialization
	}

	/**
	 * Initialize this Objects Preferred Defaults
	 *  
	 */
	protected void initPreferredDefaults() {
		// Only properties that support preferred defaults are reset here; any other property keeps
		// its current value.
		if (m_expression.handlesPreferredDefaults()) {
			m_expression.init(true);
		}
		if (m_result.handlesPreferredDefaults()) {
			m_result.init(true);
		}
		try {
			// A failure in the parent's preferred-defaults init is ignored, so this method never
			// throws.
			super.init(true);
		} catch (Exception e) {
		}
	}

	/**
	 * Properties with preferred-defaults support get the flag; the rest always get the plain init.
	 */
	private void privateInit(boolean usePreferredDefaults) {
		if (m_expression.handlesPreferredDefaults()) {
			m_expression.init(usePreferredDefaults);
		} else {
			m_expression.init();
		}
		if (m_result.handlesPreferredDefaults()) {
			m_result.init(usePreferredDefaults);
		} else {
			m_result.init();
		}
	}
	/**
	 * Set a Component Parm by its Parm name to the value passed in the String buffer.
	 * 
	 * @param name Parm Name.
	 * @param value Value to set Parm state to, coercing the new state from this string.
	 * @exception ParmException Thrown when error occurs.
	 */
	public void setParmByName(String name, String value) throws ParmException {
		// Begin Custom Initialization
		DebugContext dc = m_dcSetParmByName;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "name=" + name + " : value=" + value);
		}
		// Names match case-insensitively, and any other name goes to the parent. A null name
		// throws NullPointerException.
		if (name.equalsIgnoreCase("Expression")) {
			parseExpression(value);
		} else if (name.equalsIgnoreCase("Result")) {
			parseResult(value);
		} else {
			super.setParmByName(name, value);
		}
		dc.exit();
		// End Custom Initialization
	}
	/**
	 * Write this PO using the WriterIFace.<br>
	 * Write myself as a node subordinated on the parms 'current node', with the specified writer, to the specified writer.<br>
	 * 
	 * @param writer Stage to write to.
	 * @param includeClass Include the java class on write out.
	 * @param nodeNameOrNull Node name to write, or null/empty for the default node name.
	 * @exception java.io.IOException Error occurred writing to the writer.
	 */
	public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException {		
		String nodeName;
		// A null or empty name falls back to "Function" from getParmDefaultNode.
		if (nodeNameOrNull == null || nodeNameOrNull.length() == 0) {
			nodeName = getParmDefaultNode();
		} else {
			nodeName = nodeNameOrNull;
		}
		// Begin Custom Initialization
		writer.setWritingTips(WRITING_TIPS);
		if (includeClass) {
			writer.startElement(nodeName, getClass().getName());
		} else {
			writer.startElement(nodeName);
		}
		// End Custom Initialization
		writePrimatives(writer);
		writeObjects(writer);
		writer.endElement(nodeName);
	}
	/**
	 * Write this PO's primitive datatypes to a writer with the specified writer.<br>
	 * 	Write my primatives as attributes to the parms 'current node' with the specified writer, to the specified writer.<br>
	 * 	
	 * @param writer Stage to write to.
	 * @exception java.io.IOException Error occurred writing to the stage.
	 */
	protected void writePrimatives(IParmObjectWriter writer) throws IOException {
		boolean wantsDefaults = writer.wantsDefaults();
		// The attribute is written when the writer wants defaults, when the value still holds an
		// unresolved tag, or when it differs from its default. The unresolved text is written so
		// the tags survive a reread.
		if ((wantsDefaults || m_expression.isResolvable() || !isExpressionDefaultValue())) {
			writer.writePrimativeAsAttribute("expression", m_expression.getUnresolvedValue());
		}
		if ((wantsDefaults || m_result.isResolvable() || !isResultDefaultValue())) {
			writer.writePrimativeAsAttribute("result", m_result.getUnresolvedValue());
		}
		super.writePrimatives(writer);
	}
	/**
	 * Write this PO's Objects and Collections to a writer with the specified writer.<br>
	 * 	Write myself and subordinate Objects immediate children with the specified writer, to the specified writer.<br>
	 * 	
	 * @param writer Stage to write to.
	 * @exception IOException Error occurred writing to the stage.
	 */
	protected void writeObjects(IParmObjectWriter writer) throws IOException {
		super.writeObjects(writer);
	}
	/**
	 * Return true if this objects has an unresolved tag.
	 * 
	 * @return true if this PO has an unresolvable property
	 */
	public boolean isResolvable() {
		boolean myResult = false;
		myResult = (false);
		// True if either property holds an unresolved tag; the parent is not consulted.
		if (m_expression.isResolvable()) {
			myResult = (true);
		} else if (m_result.isResolvable()) {
			myResult = (true);
		}
		return myResult;
	}
	/**
	 * This objects in its default state.
	 * 
	 * Returns <tt>true</tt> if everything in my subordinate Collection of Objects and my Objects are in their default state.
	 * 
	 * @return true if this PO is in its default state
	 */
	public boolean isDefault() {
		boolean rc = true;
		// The parent's default state is checked only when both of these properties are at their
		// defaults.
		if (!isExpressionDefaultValue()) {
			rc = false;
		} else if (!isResultDefaultValue()) {
			rc = false;
		} else {
			rc = super.isDefault();
		}
		return rc;
	}
	/**
	 * Compare this parm to another for value type equality, that is, the property values are same.
	 * 
	 * @param anotherObject Another parm object of the same type to compare to.
	 */
	public boolean equals(Object anotherObject) {
		boolean rc = true;
		if (rc && anotherObject == null) {
			rc = false;
		}
		// Any FunctionParmHandler subclass passes this check, so a FunctionParm can equal another
		// handler subclass if the properties and the parent agree.
		if (rc && !(anotherObject instanceof FunctionParmHandler)) {
			rc = false;
		}
		if (rc) {
			FunctionParmHandler obj = (FunctionParmHandler) anotherObject;
			if (!m_expression.equals(obj.m_expression)) {
				rc = false;
			}
			if (!m_result.equals(obj.m_result)) {
				rc = false;
			}
		}
		// Parent object equals call AFTER all of my attributes have been
		// checked
		if (rc) {
			// The parent comparison runs only after both properties match.
			rc = super.equals(anotherObject);
		}
		return rc;
	}
	/**
	 * Return a string representation of this object in report form.
	 * 
	 * @param indent tabs count indent level
	 */
	public String toReportString(int indent) {
		return toReportString(indent, new StringBuffer()).toString();
	}
	/**
	 * Return a string representation of this object in report form.
	 * 
	 * @param indent tabs count indent level
	 * @param sb string buffer to use for string assembly
	 */
	public StringBuffer toReportString(int indent, StringBuffer sb) {
		// Begin Custom Initialization
		DebugContext dc = m_dcToString;
		dc.entry();
		// End Custom Initialization
		// Start primatives, strings and PO's
		m_expression.fillReportBuffer(sb, indent);
		// The separator keeps the two property blocks on separate lines; the parent's report
		// follows directly after the result.
		sb.append(ParmHandler.LINE_SEPARATOR);
		m_result.fillReportBuffer(sb, indent);
		// Attach my parent's info too
		super.toReportString(indent, sb);
		// Begin Custom Initialization
		dc.exit();
		// End Custom Initialization
		return sb;
	}

	/**
	 * Duplicate this object using the clone method. A deep copy is executed.
	 * 
	 * @return A new copy of this object as the most derived type.
	 */
	public Object clone() throws CloneNotSupportedException {
		// Begin Custom Initialization
		DebugContext dc = m_dcClone;
		dc.entry();
		// End Custom Initialization
		// Begin Clonable, You must implement <code>Class X</code> with <code>public Object clone() throws CloneNotSupportedException</code>
		FunctionParmHandler clone = (FunctionParmHandler) super.clone();
		// Duplicate the primitive i-vars, strings and PO's
		clone.m_expression = (PropertyItemString) m_expression.clone(clone);
		clone.m_result = (PropertyItemString) m_result.clone(clone);
		// End Clonable
		// Begin Custom Initialization
		dc.exit();
		// End Custom Initialization
		return clone;
	}

	// Property Expression - A Simple I_Var_String
	static final PropertyInfoString PROPERTY_INFO_Expression = new PropertyInfoString("Expression", 0, "", "Specifies a function with arguments. An argument can be another function. This field can be directly populated or through the Function Editor form.", StringTypeEnum.ANY, "");
	/**
	 * The item is bound to this instance through the field initializer; clone rebinds it to the
	 * copy.
	 */
	protected PropertyItemString m_expression = new PropertyItemString(this, FunctionParmHandler.PROPERTY_INFO_Expression);
	public String getExpression() {
		return m_expression.getValue();
	}
	public void setExpression(String value) throws ParmException {
		m_expression.setValue(value);
	}
	protected void parseExpression(String value) throws ParmException {
		m_expression.parse(value);
	}
	public boolean isExpressionDefaultValue() {
		return m_expression.isDefaultValue();		
	}
	// Property Result - A Simple I_Var_String
	static final PropertyInfoString PROPERTY_INFO_Result = new PropertyInfoString("Result", 0, "", "Indicates the value to compare the result of the function execution against. If the condition is met, the optional JobVar setting below is used. This field can be directly populated or through the Function Editor form.", StringTypeEnum.ANY, "");
	protected PropertyItemString m_result = new PropertyItemString(this, FunctionParmHandler.PROPERTY_INFO_Result);
	public String getResult() {
		return m_result.getValue();
	}
	public void setResult(String value) throws ParmException {
		m_result.setValue(value);
	}
	protected void parseResult(String value) throws ParmException {
		m_result.parse(value);
	}
	public boolean isResultDefaultValue() {
		return m_result.isDefaultValue();		
	}

	//==========================================================
	// O V E R R I D E M E M B E R M E T H O D S
	//==========================================================
	public Object getParmByName(String name) {
		Object rc = null;
		// If the property's string value is null, the lookup falls through to the parent under the
		// same name.
		if (name.equalsIgnoreCase("expression")) {
			rc = m_expression.getValueAsString();
		} else if (name.equalsIgnoreCase("result")) {
			rc = m_result.getValueAsString();
		}
		if (rc == null) {
			rc = super.getParmByName(name);
		}
		return rc;
	}

	/**
	 * Unlike getParmByName, there is no parent fallback: any name other than these two returns
	 * null.
	 */
	public Object getUnresolvedValueByName(String name) {
		Object rc = null;
		if (name.equalsIgnoreCase("expression")) {
			rc = m_expression.getUnresolvedValue();
		} else if (name.equalsIgnoreCase("result")) {
			rc = m_result.getUnresolvedValue();
		}
		return rc;
	}

	public static final FunctionParmInfo PARM_INFO = new FunctionParmInfo();
	public IParmInfo getParmInfo() {
		return PARM_INFO;
	}
	public PropertyInfo getParmInfoByName(String name) {
		PropertyInfo info = null;
		// Names are matched case-insensitively; unknown names fall through to the parent's
		// property info.
		if (name.equalsIgnoreCase("expression")) {
			info = PROPERTY_INFO_Expression;
		} else if (name.equalsIgnoreCase("result")) {
			info = PROPERTY_INFO_Result;
		}
		if (info == null) {
			info = super.getParmInfoByName(name);
		}
		return info;
	}

	public boolean isStandardStyle() {
		return true;
	}

	public ParmHandler getParmObjectByName(String name) {
		// This parm has no child parm objects of its own, so every lookup goes to the parent.
		ParmHandler parmObject = null;
		if (parmObject == null) {
			parmObject = super.getParmObjectByName(name);
		}
		return parmObject;
	}
	public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException {
		super.applyParmObjectByName(name, parmObject);
	}
	/**
	 * toWriter uses this node name when no name is given.
	 */
	public String getParmDefaultNode() {
		return "Function";
	}
	//==========================================================
	// A D D I T I O N A L M E M B E R M E T H O D S
	//==========================================================
	public void setPoJobVarResolver(JobVarResolver jvr) {
		super.setPoJobVarResolver(jvr);
	}
}
