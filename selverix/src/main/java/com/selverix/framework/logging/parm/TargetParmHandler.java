package com.selverix.framework.logging.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoBoolean;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemBoolean;
import com.selverix.d2e.parm.PropertyItemPrimitive;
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

public abstract class TargetParmHandler extends ParmHandler implements IHasPreferredDefaults {
	private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.logging.parm.TargetParmHandler.init");
	private static final DebugContext m_dcSetParmByName = Debug
			.getDC("com.selverix.framework.logging.parm.TargetParmHandler.setParmByName");
	private static final DebugContext m_dcWriteXml = Debug
			.getDC("com.selverix.framework.logging.parm.TargetParmHandler.writeXml");
	private static final DebugContext m_dcToString = Debug
			.getDC("com.selverix.framework.logging.parm.TargetParmHandler.toString");
	private static final DebugContext m_dcClone = Debug
			.getDC("com.selverix.framework.logging.parm.TargetParmHandler.clone");
	private static final DebugContext m_dcGetTargetPropertyCount = Debug
			.getDC("com.selverix.framework.logging.parm.TargetParmHandler.getTargetPropertyCount");
	private static final DebugContext m_dcGetTargetProperty = Debug
			.getDC("com.selverix.framework.logging.parm.TargetParmHandler.getTargetProperty");
	private static final DebugContext m_dcAddTargetProperty = Debug
			.getDC("com.selverix.framework.logging.parm.TargetParmHandler.addTargetProperty");
	private static final DebugContext m_dcRemoveTargetProperty = Debug
			.getDC("com.selverix.framework.logging.parm.TargetParmHandler.removeTargetProperty");
	private static final DebugContext m_dcRemoveAllTargetProperty = Debug
			.getDC("com.selverix.framework.logging.parm.TargetParmHandler.removeAllTargetProperty");

	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

	/** Construct the Target info.
	 * 
	 */
	public TargetParmHandler() {
		super();
		// Field initializers have run by this point, so every item exists. Starts from plain
		// defaults with an empty target property list.
		final boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);
	}

	/** Set default values.
	 * 
	 */
	@Override
	public void init() {
		// This object's items are reset before the base handler's init.
		m_dcInit.entry();

		final boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);
		super.init();

		m_dcInit.exit();
	}

	/** Set default values, optionally the preferred ones.
	 * 
	 */
	@Override
	public void init(final boolean usePreferredDefaults) {
		m_dcInit.entry();

		privateInit(usePreferredDefaults);
		// A base init that fails with preferred defaults falls back to the plain base init.
		try {
			super.init(usePreferredDefaults);
		} catch (final Exception e) {
			super.init();
		}
		// Runs a second time so the preferred item values are applied after whatever the base init
		// did. Both passes clear the target properties.
		if (usePreferredDefaults) {
			privateInit(usePreferredDefaults);
		}

		m_dcInit.exit();
	}

	/** Apply preferred default values to the items that handle them.
	 * 
	 */
	protected void initPreferredDefaults() {
		if (m_targetId.handlesPreferredDefaults()) {
			m_targetId.init(true);
		}
		if (m_loggerType.handlesPreferredDefaults()) {
			m_loggerType.init(true);
		}
		if (m_file.handlesPreferredDefaults()) {
			m_file.init(true);
		}
		if (m_environment.handlesPreferredDefaults()) {
			m_environment.init(true);
		}
		if (getTargetPropertyCount() != 0) {
			for (int i = 0; i < getTargetPropertyCount(); i++) {
				if (getTargetProperty(i).handlesPreferredDefaults()) {
					getTargetProperty(i).init(true);
				}
			}
		}

		// Any exception from the base preferred init is ignored here.
		try {
			super.init(true);
		} catch (final Exception e) {
		}
	}

	/** Set default values.
	 * 
	 */
	private void privateInit(final boolean usePreferredDefaults) {
		if (m_targetId.handlesPreferredDefaults()) {
			m_targetId.init(usePreferredDefaults);
		} else {
			m_targetId.init();
		}
		if (m_loggerType.handlesPreferredDefaults()) {
			m_loggerType.init(usePreferredDefaults);
		} else {
			m_loggerType.init();
		}
		if (m_file.handlesPreferredDefaults()) {
			m_file.init(usePreferredDefaults);
		} else {
			m_file.init();
		}
		if (m_environment.handlesPreferredDefaults()) {
			m_environment.init(usePreferredDefaults);
		} else {
			m_environment.init();
		}
		m_targetPropertyVector.clear();
	}

	/** Set the value of the named parameter of this object to the new supplied
	 * value.
	 * 
	 * @param name
	 * @param value
	 * @throws ParmException
	 */
	@Override
	public void setParmByName(final String name, final String value) throws ParmException {
		m_dcSetParmByName.entry();
		// Guarded so the message is only built when level 5 is enabled.
		if (m_dcSetParmByName.isEnabled(5)) {
			m_dcSetParmByName.log(5, "name=" + name + " : value=" + value);
		}

		// Names match case-insensitively, and a null name throws NullPointerException. Names not
		// handled here go to the base handler.
		if (name.equalsIgnoreCase("TargetId")) {
			parseTargetId(value);
		} else if (name.equalsIgnoreCase("Level")) {
			// Level is accepted but not stored.
		} else if (name.equalsIgnoreCase("LoggerType")) {
			parseLoggerType(value);
		} else if (name.equalsIgnoreCase("File")) {
			parseFile(value);
		} else if (name.equalsIgnoreCase("Environment")) {
			parseEnvironment(value);
		} else {
			super.setParmByName(name, value);
		}
		m_dcSetParmByName.exit();
	}

	/** Write this object to the writer.
	 * 
	 * @param writer
	 * @param includeClass
	 * @param nodeNameOrNull the Node Name to override the parm default node name.
	 *          if specified, it will be the node name, otherwise, the parm default
	 *          node name will be the node name. Can be specified as null if
	 *          nodeName is not needed, or if will not override the parm default
	 *          node name.
	 * @throws IOException
	 */
	public void toWriter(final IParmObjectWriter writer, final boolean includeClass, final String nodeNameOrNull)
			throws IOException {
		// A null or empty node name falls back to getParmDefaultNode(), "Target" here.
		final String nodeName = (nodeNameOrNull != null && nodeNameOrNull.length() != 0) ? nodeNameOrNull
				: getParmDefaultNode();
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

	/** Write the primatives to the writer.
	 * 
	 * @param writer
	 * @throws IOException
	 */
	@Override
	protected void writePrimatives(final IParmObjectWriter writer) throws IOException {
		boolean wantsDefaults = writer.wantsDefaults();
		// An attribute is written when the writer wants defaults, when the item is resolvable, or
		// when it differs from its default. The unresolved value is written, not the resolved one.
		if (wantsDefaults || m_targetId.isResolvable() || !isTargetIdDefaultValue()) {
			writer.writePrimativeAsAttribute("targetId", m_targetId.getUnresolvedValue());
		}
		if (wantsDefaults || m_loggerType.isResolvable() || !isLoggerTypeDefaultValue()) {
			writer.writePrimativeAsAttribute("loggerType", m_loggerType.getUnresolvedValue());
		}
		if (wantsDefaults || m_file.isResolvable() || !isFileDefaultValue()) {
			writer.writePrimativeAsAttribute("file", m_file.getUnresolvedValue());
		}
		if (wantsDefaults || m_environment.isResolvable() || !isEnvironmentDefaultValue()) {
			writer.writePrimativeAsAttribute("environment", m_environment.getUnresolvedValue());
		}
		super.writePrimatives(writer);
	}

	/** Write all Objects to the writer.
	 * 
	 * @param writer
	 */
	@Override
	protected void writeObjects(final IParmObjectWriter writer) throws IOException {
		boolean writePoClass = false;

		writer.wantsDefaultObjects();

		{
			final Iterator iter = m_targetPropertyVector.iterator();
			{
				// Each element carries its class name only when resolveSubTypes gives a non-null
				// result for TargetPropertyParm.
				writePoClass = (resolveSubTypes(TargetPropertyParm.class.getName()) == null) ? false : true;

				// The array is always started and ended, even with zero elements.
				writer.beginArray(getTargetPropertyCount());
				while (iter.hasNext()) {
					writeObject(writer, (TargetPropertyParm) iter.next(), writePoClass, "targetProperty");
					// Restores this class's tips after each element so the following elements and
					// the base objects are written with them.
					writer.setWritingTips(WRITING_TIPS);
				}
				writer.endArray();
			}
		}
		super.writeObjects(writer);
	}

	/** Check if the object is equal to default.
	 * 
	 * @return
	 */
	@Override
	public boolean isDefault() {
		if (!isTargetIdDefaultValue()) {
			return false;
		}
		if (!isLoggerTypeDefaultValue()) {
			return false;
		}
		if (!isFileDefaultValue()) {
			return false;
		}
		if (!isEnvironmentDefaultValue()) {
			return false;
		}
		// Any target property at all makes the object non-default.
		if (getTargetPropertyCount() > 0) {
			return false;
		}

		return super.isDefault();
	}

	/** Check if the object is equal to this object.
	 * 
	 * @param anotherObject
	 * @return
	 */
	@Override
	public boolean equals(final Object anotherObject) {
		if (anotherObject == null) {
			return false;
		}
		if (!(anotherObject instanceof TargetParmHandler)) {
			return false;
		}
		final TargetParmHandler obj = (TargetParmHandler) anotherObject;
		if (!m_targetId.equals(obj.m_targetId)) {
			return false;
		}
		if (!m_loggerType.equals(obj.m_loggerType)) {
			return false;
		}
		if (!m_file.equals(obj.m_file)) {
			return false;
		}
		if (!m_environment.equals(obj.m_environment)) {
			return false;
		}
		// Target properties must be equal element by element and in the same order.
		if (!m_targetPropertyVector.equals(obj.m_targetPropertyVector)) {
			return false;
		}

		return super.equals(anotherObject);
	}

	/** Create a report string representation of this object.
	 **/
	public String toReportString(final int indent) {
		return toReportString(indent, new StringBuffer()).toString();
	}

	@Override
	public StringBuffer toReportString(final int indent, final StringBuffer sb) {
		m_dcToString.entry();

		m_targetId.fillReportBuffer(sb, indent);
		sb.append(ParmHandler.LINE_SEPARATOR);
		m_loggerType.fillReportBuffer(sb, indent);
		sb.append(ParmHandler.LINE_SEPARATOR);
		m_file.fillReportBuffer(sb, indent);
		sb.append(ParmHandler.LINE_SEPARATOR);
		m_environment.fillReportBuffer(sb, indent);
		sb.append(ParmHandler.LINE_SEPARATOR);
		// An empty list is reported as "TargetProperty...0 items.".
		if (getTargetPropertyCount() == 0) {
			fillWithIndentation(sb, indent);
			sb.append("TargetProperty...0 items.");
		} else {
			for (int i = 0; i < getTargetPropertyCount(); i++) {
				if (i != 0) {
					sb.append(ParmHandler.LINE_SEPARATOR);
				}
				fillWithIndentation(sb, indent);
				sb.append("TargetProperty[");
				sb.append(i);
				sb.append("]...");
				sb.append(ParmHandler.LINE_SEPARATOR);
				// Each element is indented 4 more than this object. For example, indent 2 puts
				// element lines at 6.
				getTargetProperty(i).toReportString(indent + 4, sb);
			}
		}

		super.toReportString(indent, sb);
		m_dcToString.exit();
		return sb;
	}

	/** Clone this object. Creates copy of this object, which is a different
	 * object but with the same Value.
	 * 
	 * @return a clone copy of this object.
	 * @throws CloneNotSupportedException
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		m_dcClone.entry();
		// The items are cloned with the clone as owner, so they belong to the new handler.
		final TargetParmHandler clone = (TargetParmHandler) super.clone();
		clone.m_targetId = (PropertyItemString) m_targetId.clone(clone);
		clone.m_loggerType = (PropertyItemEnum_LoggerType) m_loggerType.clone(clone);
		clone.m_file = (PropertyItemString) m_file.clone(clone);
		clone.m_environment = (PropertyItemBoolean) m_environment.clone(clone);
		// A new list of cloned elements, so changes to the clone's target properties do not reach
		// this object.
		clone.m_targetPropertyVector = new Vector();
		for (int i = 0; i < m_targetPropertyVector.size(); i++) {
			clone.m_targetPropertyVector.addElement(((TargetPropertyParm) m_targetPropertyVector.elementAt(i)).clone());
		}

		m_dcClone.exit();
		return clone;
	}

	/** The PropertyInfo for targetId.
	 * 
	 */
	static final PropertyInfoString PROPERTY_INFO_TargetId = new PropertyInfoString("TargetId", 0,
			"", "The target Id.", StringTypeEnum.ANY, "");

	/** Initialize primitive.
	 * 
	 */
	protected PropertyItemString m_targetId = new PropertyItemString(this, PROPERTY_INFO_TargetId);

	/** Get parm targetId.
	 * 
	 * @return the targetId value.
	 */
	public String getTargetId() {
		return m_targetId.getValue();
	}

	/** Set parm targetId.
	 * 
	 * @param value : new value for targetId.
	 */
	public void setTargetId(final String value) throws ParmException {
		m_targetId.setValue(value);
	}

	/** Parse the parm targetId from a String value.
	 * 
	 * @param value is String for parse
	 */
	protected void parseTargetId(final String value) throws ParmException {
		m_targetId.parse(value);
	}

	/** Check if the targetId is equal to its default value. Override this method
	 * if you are not using a String primitive.
	 * 
	 * @return
	 */
	public boolean isTargetIdDefaultValue() {
		return m_targetId.isDefaultValue();
	}

	/** The PropertyInfo for level.
	 * 
	 */
	final static PropertyInfo PROPERTY_INFO_Level = PropertyInfo.newEnum("Level", 0, new String[] {
			"DEBUG", "INFO", "CONFIG", "WARNING", "ERROR", "FATAL", "SUMMARY", "EXCEPTION" },
			"com.selverix.framework.logging.parm.LevelEnum", "WARNING", "The target level.", "WARNING");

	/** The PropertyInfo for loggerType.
	 * 
	 */
	final static PropertyInfo PROPERTY_INFO_LoggerType = PropertyInfo.newEnum("LoggerType", 0,
			new String[] { "Text", "Memory", "Object", "SystemOut", "SystemError" },
			"com.selverix.framework.logging.parm.LoggerTypeEnum", "Text", "The logger type.", "Text");

	/** Enum for enumeration.
	 * 
	 */
	private class PropertyItemEnum_LoggerType extends PropertyItemPrimitive {
		/**
		 * The default and the value set by both init methods are TEXT.
		 */
		private LoggerTypeEnum m_value = LoggerTypeEnum.TEXT;

		/** Create this enum item for the owner.
		 * 
		 */
		PropertyItemEnum_LoggerType(final ParmHandler handler, final PropertyInfo info) {
			super(handler, info);
		}

		public void init() {
			super.m_resolvable = null;
			m_value = LoggerTypeEnum.TEXT;
		}

		public void init(final boolean usePreferredDefaults) {
			super.m_resolvable = null;
			if (usePreferredDefaults) {
				m_value = LoggerTypeEnum.TEXT;
			} else {
				m_value = LoggerTypeEnum.TEXT;
			}
		}

		/**
		 * Default means the resolved value is TEXT.
		 */
		public boolean isDefault() {
			return (getValue() == LoggerTypeEnum.TEXT);
		}

		protected void parseResolvedString(final String value) throws ParmException {
			m_value = LoggerTypeEnum.parseString(value);
		}

		/** Get value of Enum.
		 * 
		 * @return the enum value.
		 */
		public LoggerTypeEnum getValue() {
			resolveAndParse();
			return m_value;
		}

		/** Get value of Enum as a String.
		 * 
		 * @return the enum value as a String.
		 */
		public String getValueAsString() {
			String rc = null;
			// While a resolvable value is set, its text is reported as is, not the parsed enum.
			if (super.m_resolvable != null) {
				rc = super.m_resolvable.toString();
			} else {
				rc = m_value.toString();
			}
			return rc;
		}

		/** Set the value of this enum item.
		 * 
		 * @param value : set value to this primative object.
		 */
		public void setValue(final LoggerTypeEnum value) {
			// Clearing the resolvable makes this fixed value win over any earlier parsed
			// expression.
			super.m_resolvable = null;
			m_value = value;
		}

		@Override
		public boolean equals(final Object o) {
			boolean rc = false;
			if (o instanceof PropertyItemEnum_LoggerType) {
				final PropertyItemEnum_LoggerType item = (PropertyItemEnum_LoggerType) o;
				rc = ((item.getValue() == getValue()) || (m_value != null && item.m_value != null
						&& m_value.equals(item.m_value.toString())));
			}
			return rc;
		}
	}

	/** Initialize enum primitive object.
	 * 
	 */
	protected PropertyItemEnum_LoggerType m_loggerType = new PropertyItemEnum_LoggerType(this, PROPERTY_INFO_LoggerType);

	/** Get parm loggerType.
	 * 
	 * @return the loggerType value.
	 */
	public LoggerTypeEnum getLoggerType() {
		return m_loggerType.getValue();
	}

	/** Set parm loggerType.
	 * 
	 * @param value : new value for loggerType.
	 */
	public void setLoggerType(final LoggerTypeEnum value) throws ParmException {
		m_loggerType.setValue(value);
	}

	/** Parse the parm loggerType from a String value.
	 * 
	 * @param value is String for parse
	 */
	protected void parseLoggerType(final String value) throws ParmException {
		m_loggerType.parse(value);
	}

	/** Check if the loggerType is equal to its default value. Override this
	 * method if you are not using a primative.
	 * 
	 * @return
	 */
	public boolean isLoggerTypeDefaultValue() {
		return m_loggerType.isDefault();
	}

	/** The PropertyInfo for file.
	 * 
	 */
	static final PropertyInfoString PROPERTY_INFO_File = new PropertyInfoString("File", 0, "",
			"The target file URI.", StringTypeEnum.ANY, "");

	/** Initialize primitive.
	 * 
	 */
	protected PropertyItemString m_file = new PropertyItemString(this, PROPERTY_INFO_File);

	/** Get parm file.
	 * 
	 * @return the file value.
	 */
	public String getFile() {
		return m_file.getValue();
	}

	/** Set parm file.
	 * 
	 * @param value : new value for file.
	 */
	public void setFile(final String value) throws ParmException {
		m_file.setValue(value);
	}

	/** Parse the parm file from a String value.
	 * 
	 * @param value is String for parse
	 */
	protected void parseFile(final String value) throws ParmException {
		m_file.parse(value);
	}

	/** Check if the file is equal to its default value. Override this method if
	 * you are not using a String primitive.
	 * 
	 * @return
	 */
	public boolean isFileDefaultValue() {
		return m_file.isDefaultValue();
	}

	/** The PropertyInfo for environment.
	 * 
	 */
	static final PropertyInfoBoolean PROPERTY_INFO_Environment = new PropertyInfoBoolean(
			"Environment", 0, "false", "Whether or not an environment log target.", false, "false",
			false);

	/** Initialize boolean primitive.
	 * 
	 */
	protected PropertyItemBoolean m_environment = new PropertyItemBoolean(this, PROPERTY_INFO_Environment);

	/** Get parm environment.
	 * 
	 * @return environment value.
	 */
	public boolean getEnvironment() {
		return m_environment.getValue();
	}

	/** Set parm environment.
	 * 
	 * @param value : new value for environment.
	 */
	public void setEnvironment(final boolean value) throws ParmException {
		m_environment.setValue(value);
	}

	/** Parse the parm environment from a String value.
	 * 
	 * @param value is String for parse
	 */
	protected void parseEnvironment(final String value) throws ParmException {
		m_environment.parse(value);
	}

	/** Check if the environment is equal to its default value. Override this
	 * method if you are not using a boolean primitive.
	 * 
	 * @return
	 */
	public boolean isEnvironmentDefaultValue() {
		return m_environment.isDefaultValue();
	}

	/** The PropertyInfo for targetProperty.
	 * 
	 */
	final static PropertyInfo PROPERTY_INFO_TargetProperty = PropertyInfo.newObject("TargetProperty",
			1, TargetPropertyParm.class.getName(), resolveSubTypes(TargetPropertyParm.class.getName()),
			"The additional log target properties.");

	/** Initialize targetProperty vector.
	 * 
	 */
	protected Vector m_targetPropertyVector = new Vector();

	/** Get the targetProperty count.
	 * 
	 * @return the targetProperty count
	 */
	public int getTargetPropertyCount() {
		m_dcGetTargetPropertyCount.entry();
		final int size = m_targetPropertyVector.size();
		m_dcGetTargetPropertyCount.exit(size);
		return size;
	}

	/** Get the targetProperty at the specified index.
	 * 
	 * @param index
	 * @return the object
	 */
	public TargetPropertyParm getTargetProperty(final int index) {
		m_dcGetTargetProperty.entry();
		// An index outside 0..count-1 throws ArrayIndexOutOfBoundsException.
		final TargetPropertyParm value = (TargetPropertyParm) m_targetPropertyVector.elementAt(index);
		m_dcGetTargetProperty.exit(value);
		return value;
	}

	/** Add a targetProperty.
	 * 
	 * @param newElement is object to add.
	 */
	public void addTargetProperty(final TargetPropertyParm newElement) throws ParmException {
		m_dcAddTargetProperty.entry();
		// The element gets this handler's job var resolver when added. A null element throws
		// before anything is added.
		newElement.setPoJobVarResolver(getPoJobVarResolver());
		m_targetPropertyVector.addElement(newElement);
		m_dcAddTargetProperty.exit();
	}

	/** Remove a targetProperty.
	 * 
	 * @param index
	 */
	public void removeTargetProperty(final int index) {
		m_dcRemoveTargetProperty.entry();
		// An index outside 0..count-1 throws ArrayIndexOutOfBoundsException, and later elements
		// shift down by one.
		m_targetPropertyVector.removeElementAt(index);
		m_dcRemoveTargetProperty.exit();
	}

	/** Remove all objects.
	 * 
	 */
	public void removeAllTargetProperty() {
		m_dcRemoveAllTargetProperty.entry();
		m_targetPropertyVector.removeAllElements();
		m_dcRemoveAllTargetProperty.exit();
	}

	@Override
	public Object getParmByName(final String name) {
		// "targetProperty" returns the live list, not a copy. A null from any item falls through
		// to the base handler.
		Object rc = null;
		if (name.equalsIgnoreCase("targetId")) {
			rc = m_targetId.getValueAsString();
		} else if (name.equalsIgnoreCase("loggerType")) {
			rc = m_loggerType.getValueAsString();
		} else if (name.equalsIgnoreCase("file")) {
			rc = m_file.getValueAsString();
		} else if (name.equalsIgnoreCase("environment")) {
			rc = m_environment.getValueAsString();
		} else if (name.equalsIgnoreCase("targetProperty")) {
			rc = m_targetPropertyVector;
		}
		if (rc == null) {
			rc = super.getParmByName(name);
		}
		return rc;
	}

	/** Get the un-resolved value of the named parameter of this object.
	 * 
	 * @param name
	 * @return the un-resolved value.
	 */
	public Object getUnresolvedValueByName(final String name) {
		// Unlike getParmByName, unknown names return null with no base fallback. "level" is not
		// handled here.
		Object rc = null;
		if (name.equalsIgnoreCase("targetId")) {
			rc = m_targetId.getUnresolvedValue();
		} else if (name.equalsIgnoreCase("loggerType")) {
			rc = m_loggerType.getUnresolvedValue();
		} else if (name.equalsIgnoreCase("file")) {
			rc = m_file.getUnresolvedValue();
		} else if (name.equalsIgnoreCase("environment")) {
			rc = m_environment.getUnresolvedValue();
		} else if (name.equalsIgnoreCase("targetProperty")) {
			rc = m_targetPropertyVector;
		}
		return rc;
	}
	//  ----------------------------------------
	//       IParmInfo interface                                     
	//  ----------------------------------------

	/** The one Static Parm Info used by all methods of this class.
	 * 
	 */
	public static final TargetParmInfo PARM_INFO = new TargetParmInfo();

	/** Get Standard Interface Object of this parameter info.
	 * 
	 * @return the specific ParmInfo object.
	 */
	@Override
	public IParmInfo getParmInfo() {
		return PARM_INFO;
	}

	/** Get the specified property info of the parameter.
	 * 
	 * @param name is the name of the parameter.
	 * @return the PropertyInfo for the property.
	 */
	@Override
	public PropertyInfo getParmInfoByName(final String name) {
		PropertyInfo info = null;
		if (name.equalsIgnoreCase("targetId")) {
			info = PROPERTY_INFO_TargetId;
		} else if (name.equalsIgnoreCase("level")) {
			info = PROPERTY_INFO_Level;
		} else if (name.equalsIgnoreCase("loggerType")) {
			info = PROPERTY_INFO_LoggerType;
		} else if (name.equalsIgnoreCase("file")) {
			info = PROPERTY_INFO_File;
		} else if (name.equalsIgnoreCase("environment")) {
			info = PROPERTY_INFO_Environment;
		} else if (name.equalsIgnoreCase("targetProperty")) {
			info = PROPERTY_INFO_TargetProperty;
		}
		if (info == null) {
			info = super.getParmInfoByName(name);
		}
		return info;
	}

	/** Determine if this PO is STANDARD or NON_STANDARD.
	 * 
	 * @return true if STANDARD; otherwise, false for NON_STANDARD.
	 */
	public boolean isStandardStyle() {
		return true;
	}

	//  ----------------------------------------
	//       distinct methods of Handler                                
	//  ----------------------------------------

	/** Create a new parm object for the named object property.
	 * 
	 * @param name
	 * @return 
	 */
	@Override
	public ParmHandler getParmObjectByName(final String name) {
		ParmHandler parmObject = null;
		if (name.equalsIgnoreCase("targetProperty")) {
			// The new element gets the resolver at creation. applyParmObjectByName then adds it
			// through addTargetProperty.
			parmObject = new TargetPropertyParm();
			parmObject.setPoJobVarResolver(getPoJobVarResolver());
		}
		if (parmObject == null) {
			parmObject = super.getParmObjectByName(name);
		}
		return parmObject;
	}

	/** Apply the parm object to the named object property.
	 * 
	 * @param name
	 * @param parmObject
	 */
	@Override
	public void applyParmObjectByName(final String name, final ParmHandler parmObject) throws ParmException {
		if (name.equalsIgnoreCase("targetProperty")) {
			addTargetProperty((TargetPropertyParm) parmObject);
		} else {
			super.applyParmObjectByName(name, parmObject);
		}
	}

	/** Get Node name to use when writing this object.
	 * 
	 * @return the name used with XML this object.
	 */
	public String getParmDefaultNode() {
		// Used as the element name when toWriter gets a null or empty node name.
		return "Target";
	}

	/** Propagate the JobVarResolver to all sub-objects of this object.
	 * 
	 * @param jvr is the job var resolver created for this job parameters.
	 */
	@Override
	public void setPoJobVarResolver(final JobVarResolver jvr) {
		super.setPoJobVarResolver(jvr);
		// Pushes the resolver to elements already in the list. Elements added later receive it in
		// addTargetProperty.
		for (int i = 0; i < m_targetPropertyVector.size(); i++) {
			getTargetProperty(i).setPoJobVarResolver(jvr);
		}
	}
}
