package com.selverix.framework.environment.parm;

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
import com.selverix.framework.filesystem.parm.FileSystemParm;
import com.selverix.framework.system.parm.RepositoryManagerParm;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

public abstract class EnvironmentParmHandler extends ParmHandler implements IHasPreferredDefaults {

	/**
	 * One debug context per traced method, named after that method, so the trace output of each
	 * method can be told apart.
	 */
	private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.init");
	private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.setParmByName");
	private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.writeXml");
	private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.toString");
	private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.clone");

	private static final DebugContext m_dcGetFileSystemsCount = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.getFileSystemsCount");
	private static final DebugContext m_dcGetFileSystems = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.getFileSystems");
	private static final DebugContext m_dcAddFileSystems = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.addFileSystems");
	private static final DebugContext m_dcRemoveFileSystems = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.removeFileSystems");
	private static final DebugContext m_dcRemoveAllFileSystems = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.removeAllFileSystems");

	private static final DebugContext m_dcGetLogProfile = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.getLogProfile");
	private static final DebugContext m_dcSetLogProfile = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.setLogProfile");

	private static final DebugContext m_dcGetRepositoryManager = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.getRepositoryManager");
	private static final DebugContext m_dcSetRepositoryManager = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.setRepositoryManager");

	/**
The XML root element name for this ParmObject
	 */
	public static final String XML_ELEMENT = "environment";

	/**
The preferred "writing tips" for generating the XML representation of this ParmObject.
	 */
	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

	/**
The constructor for this handler.
	 */
	public EnvironmentParmHandler() {
		// Field initialisers have run before this body, so every property item, the vector and
		// both child objects exist when privateInit uses them.
		privateInit(false);
	}

	/**
The 'initialization' method called by all constructors and/or xml processors.
@see IParmObject#init
	 */
	public void init() {
		// Plain init sets this class's members first, then the ancestor's.
		DebugContext dc = m_dcInit;
		dc.entry();
		privateInit(false);
		super.init();
		dc.exit();
	}

	/**
	 * Applies this class's members first, then the ancestor's init with the same flag, falling
	 * back to the plain ancestor init if that throws. When preferred defaults are asked for, the
	 * members are initialised a second time, so this class's preferred defaults are the last ones
	 * applied, after the ancestor has run.
	 */
	public void init(boolean preferredDefaults) {
		DebugContext dc = m_dcInit;
		dc.entry();
		privateInit(preferredDefaults);
		try {
			super.init(preferredDefaults);
		} catch (Exception e) {
			super.init();
		}
		if (preferredDefaults) {
			// Runs only for preferredDefaults true. With false, the first privateInit call already
			// set every member, so a second pass would add nothing.
			privateInit(preferredDefaults);
		}
		dc.exit();
	}

	/**
	 * Only members that report handlesPreferredDefaults are touched. Every other member, and every
	 * file system entry that does not handle them, keeps its current value. Unlike privateInit,
	 * nothing is cleared here.
	 */
	protected void initPreferredDefaults() {
		if (m_id.handlesPreferredDefaults()) {
			m_id.init(true);
		}
		if (m_name.handlesPreferredDefaults()) {
			m_name.init(true);
		}
		if (m_description.handlesPreferredDefaults()) {
			m_description.init(true);
		}
		if (m_lastSystemConfig.handlesPreferredDefaults()) {
			m_lastSystemConfig.init(true);
		}
		// Each entry is checked separately, and only entries that handle preferred defaults are
		// re-initialised.
		if (getFileSystemsCount() != 0) {
			for (int i = 0; i < getFileSystemsCount(); i++) {
				if (getFileSystems(i).handlesPreferredDefaults()) {
					getFileSystems(i).init(true);
				}
			}
		}
		if (m_createDate.handlesPreferredDefaults()) {
			m_createDate.init(true);
		}
		if (m_modifyDate.handlesPreferredDefaults()) {
			m_modifyDate.init(true);
		}
		if (m_author.handlesPreferredDefaults()) {
			m_author.init(true);
		}
		if (m_modifiedBy.handlesPreferredDefaults()) {
			m_modifiedBy.init(true);
		}
		// Null children are skipped. A non-null one is reached through its getter and
		// re-initialised only if it handles preferred defaults.
		if ((m_logProfile != null) && getLogProfile().handlesPreferredDefaults()) {
			getLogProfile().init(true);
		}
		if ((m_repositoryManager != null) && getRepositoryManager().handlesPreferredDefaults()) {
			getRepositoryManager().init(true);
		}
		try {
			super.init(true);
		} catch (Exception e) {
			// failures of the ancestor's preferred-defaults init are ignored
		}
	}

	/**
Provides a "friendlier" private init.
	 */
	private void privateInit(boolean preferredDefaults) {
		if (m_id.handlesPreferredDefaults()) {
			m_id.init(preferredDefaults);
		} else {
			m_id.init();
		}
		if (m_name.handlesPreferredDefaults()) {
			m_name.init(preferredDefaults);
		} else {
			m_name.init();
		}
		if (m_description.handlesPreferredDefaults()) {
			m_description.init(preferredDefaults);
		} else {
			m_description.init();
		}
		if (m_lastSystemConfig.handlesPreferredDefaults()) {
			m_lastSystemConfig.init(preferredDefaults);
		} else {
			m_lastSystemConfig.init();
		}
		// Init drops every file system entry rather than re-initialising them. After init the
		// count is always zero and isDefault no longer fails on that check.
		m_fileSystemsVector.clear();
		if (m_createDate.handlesPreferredDefaults()) {
			m_createDate.init(preferredDefaults);
		} else {
			m_createDate.init();
		}
		if (m_modifyDate.handlesPreferredDefaults()) {
			m_modifyDate.init(preferredDefaults);
		} else {
			m_modifyDate.init();
		}
		if (m_author.handlesPreferredDefaults()) {
			m_author.init(preferredDefaults);
		} else {
			m_author.init();
		}
		if (m_modifiedBy.handlesPreferredDefaults()) {
			m_modifiedBy.init(preferredDefaults);
		} else {
			m_modifiedBy.init();
		}
		// The log profile and repository manager are re-initialised in place, not replaced, so
		// references held elsewhere stay attached to this handler. A null child is skipped.
		if (m_logProfile != null) {
			if (m_logProfile.handlesPreferredDefaults()) {
				m_logProfile.init(preferredDefaults);
			} else {
				m_logProfile.init();
			}
		}
		if (m_repositoryManager != null) {
			if (m_repositoryManager.handlesPreferredDefaults()) {
				m_repositoryManager.init(preferredDefaults);
			} else {
				m_repositoryManager.init();
			}
		}
	}

	/**
<code>setParmByName</code> implementation for this <code>type</code>.
Names not handled here are passed to the ancestor.
@see IParmObject#setParmByName
	 */
	public void setParmByName(String name, String value) throws ParmException {
		DebugContext dc = m_dcSetParmByName;
		dc.entry();
		// Guarded so the message string is only built when level 5 is enabled.
		if (dc.isEnabled(5)) {
			dc.log(5, "name=" + name + " : value=" + value);
		}

		// Names are matched without regard to case, so "id" and "ID" both reach parseId. Only the
		// eight string properties are set here. File systems, the log profile and the repository
		// manager arrive as objects through getParmObjectByName and applyParmObjectByName.
		if (name.equalsIgnoreCase("Id")) {
			parseId(value);
		} else if (name.equalsIgnoreCase("Name")) {
			parseName(value);
		} else if (name.equalsIgnoreCase("Description")) {
			parseDescription(value);
		} else if (name.equalsIgnoreCase("LastSystemConfig")) {
			parseLastSystemConfig(value);
		} else if (name.equalsIgnoreCase("CreateDate")) {
			parseCreateDate(value);
		} else if (name.equalsIgnoreCase("ModifyDate")) {
			parseModifyDate(value);
		} else if (name.equalsIgnoreCase("Author")) {
			parseAuthor(value);
		} else if (name.equalsIgnoreCase("ModifiedBy")) {
			parseModifiedBy(value);
		} else {
			// Names this class does not know are left for the ancestor to accept or reject.
			super.setParmByName(name, value);
		}

		dc.exit();
	}

	/**
Writes the full xml document for this Environment.
	 */
	public void toWriter(IParmObjectWriter writer, boolean isRoot, String xmlElementName) throws IOException {
		String elementName;
		// A null or empty element name falls back to getParmDefaultNode, which is "Environment",
		// not XML_ELEMENT.
		if ((xmlElementName == null) || (xmlElementName.length() == 0)) {
			elementName = getParmDefaultNode();
		} else {
			elementName = xmlElementName;
		}

		writer.setWritingTips(WRITING_TIPS);

		// Only the root element carries the concrete class name. Nested environments are written
		// under the element name alone.
		if (isRoot) {
			writer.startElement(elementName, getClass().getName());
		} else {
			writer.startElement(elementName);
		}

		writePrimatives(writer);
		writeObjects(writer);

		writer.endElement(elementName);
	}

	/**
Writes all of the primative elements for this type of object.
@param writer The writer for this ParmObject.
	 */
	protected void writePrimatives(IParmObjectWriter writer) throws IOException {
		// An attribute is written when the writer wants defaults, when the value is resolvable, or
		// when it differs from its default. Resolvable values are kept even if they equal the
		// default, so the written value can still be resolved later.
		boolean defaults = writer.wantsDefaults();
		if (defaults || m_id.isResolvable() || !isIdDefaultValue()) {
			// Writes the unresolved form, so a value that still needs resolving is stored as typed
			// and not as it resolved at write time.
			writer.writePrimativeAsAttribute("id", m_id.getUnresolvedValue());
		}
		if (defaults || m_name.isResolvable() || !isNameDefaultValue()) {
			writer.writePrimativeAsAttribute("name", m_name.getUnresolvedValue());
		}
		if (defaults || m_description.isResolvable() || !isDescriptionDefaultValue()) {
			writer.writePrimativeAsAttribute("description", m_description.getUnresolvedValue());
		}
		if (defaults || m_lastSystemConfig.isResolvable() || !isLastSystemConfigDefaultValue()) {
			writer.writePrimativeAsAttribute("lastSystemConfig", m_lastSystemConfig.getUnresolvedValue());
		}
		if (defaults || m_createDate.isResolvable() || !isCreateDateDefaultValue()) {
			writer.writePrimativeAsAttribute("createDate", m_createDate.getUnresolvedValue());
		}
		if (defaults || m_modifyDate.isResolvable() || !isModifyDateDefaultValue()) {
			writer.writePrimativeAsAttribute("modifyDate", m_modifyDate.getUnresolvedValue());
		}
		if (defaults || m_author.isResolvable() || !isAuthorDefaultValue()) {
			writer.writePrimativeAsAttribute("author", m_author.getUnresolvedValue());
		}
		if (defaults || m_modifiedBy.isResolvable() || !isModifiedByDefaultValue()) {
			writer.writePrimativeAsAttribute("modifiedBy", m_modifiedBy.getUnresolvedValue());
		}
		// The ancestor's attributes come after this class's own, which fixes their order in the
		// output.
		super.writePrimatives(writer);
	}

	/**
Writes all of the object elements for this type of xml.
@param writer The writer for this ParmObject.
	 */
	protected void writeObjects(IParmObjectWriter writer) throws IOException {
		// Child objects are written as elements after the attributes, in a fixed order: file
		// systems, then log profile, then repository manager, then whatever the ancestor writes.
		ParmHandler parmObject;
		Object subType;
		boolean writePoClass = false;
		boolean writeChild;
		boolean defaults = writer.wantsDefaultObjects();
		Iterator iter = m_fileSystemsVector.iterator();
		subType = resolveSubTypes("com.selverix.framework.filesystem.parm.FileSystemParm");
		// When subtypes of FileSystemParm resolve to something, each entry is written with its
		// class, so a reader can rebuild the right subtype.
		writePoClass = subType != null;
		// The file system array is always opened and closed, even when empty, which gives
		// beginArray(0). The defaults setting does not apply to it.
		writer.beginArray(getFileSystemsCount());
		while (iter.hasNext()) {
			parmObject = (ParmHandler)iter.next();
			writeObject(writer, (FileSystemParm)parmObject, writePoClass, "fileSystems");
			// Writing tips are restored after every child, because writing the child may have set
			// its own tips on the shared writer.
			writer.setWritingTips(WRITING_TIPS);
		}
		writer.endArray();
		if (m_logProfile != null) {
			subType = resolveSubTypes("com.selverix.framework.environment.parm.LogProfileParm");
			writePoClass = subType != null;
			// Written only when its class must be recorded, when the writer wants default objects,
			// or when the profile differs from its defaults. Otherwise it is left out of the XML
			// entirely.
			writeChild = writePoClass || defaults || !getLogProfile().isDefault();
			if (writeChild) {
				parmObject = getLogProfile();
				writeObject(writer, (LogProfileParm)parmObject, writePoClass, "logProfile");
				writer.setWritingTips(WRITING_TIPS);
			}
		}
		if (m_repositoryManager != null) {
			subType = resolveSubTypes("com.selverix.framework.system.parm.RepositoryManagerParm");
			writePoClass = subType != null;
			writeChild = writePoClass || defaults || !getRepositoryManager().isDefault();
			if (writeChild) {
				parmObject = getRepositoryManager();
				writeObject(writer, (RepositoryManagerParm)parmObject, writePoClass, "repositoryManager");
				writer.setWritingTips(WRITING_TIPS);
			}
		}
		super.writeObjects(writer);
	}

	/**
Determine if all parms are set with their default values.
	 */
	public boolean isDefault() {
		if (!isIdDefaultValue()) {
			return false;
		}
		if (!isNameDefaultValue()) {
			return false;
		}
		if (!isDescriptionDefaultValue()) {
			return false;
		}
		if (!isLastSystemConfigDefaultValue()) {
			return false;
		}
		if (!isCreateDateDefaultValue()) {
			return false;
		}
		if (!isModifyDateDefaultValue()) {
			return false;
		}
		if (!isAuthorDefaultValue()) {
			return false;
		}
		if (!isModifiedByDefaultValue()) {
			return false;
		}
		// Any file system entry makes the whole environment non-default, even an entry that is
		// itself at its defaults.
		if (getFileSystemsCount() > 0) {
			return false;
		}
		// A null log profile or repository manager counts as default here.
		if (m_logProfile != null) {
			if (!getLogProfile().isDefault()) {
				return false;
			}
		}
		if (m_repositoryManager != null) {
			if (!getRepositoryManager().isDefault()) {
				return false;
			}
		}
		return super.isDefault();
	}

	/**
Compare this <code>EnvironmentParmHandler</code> with another
and determine if they are equal based on parm values.

@param anotherObject The <code>Object</code> this <code>EnvironmentParmHandler</code> 
is being compared to.
	 */
	public boolean equals(Object anotherObject) {
		if (anotherObject == null) {
			return false;
		}

		if (!(anotherObject instanceof EnvironmentParmHandler)) {
			return false;
		}

		EnvironmentParmHandler obj = (EnvironmentParmHandler)anotherObject;

		if (!m_id.equals(obj.m_id)) {
			return false;
		}
		if (!m_name.equals(obj.m_name)) {
			return false;
		}
		if (!m_description.equals(obj.m_description)) {
			return false;
		}
		if (!m_lastSystemConfig.equals(obj.m_lastSystemConfig)) {
			return false;
		}
		// Vector equality compares the file system entries pairwise with their own equals, so the
		// same entries in a different order make the environments unequal.
		if (!m_fileSystemsVector.equals(obj.m_fileSystemsVector)) {
			return false;
		}
		if (!m_createDate.equals(obj.m_createDate)) {
			return false;
		}
		if (!m_modifyDate.equals(obj.m_modifyDate)) {
			return false;
		}
		if (!m_author.equals(obj.m_author)) {
			return false;
		}
		if (!m_modifiedBy.equals(obj.m_modifiedBy)) {
			return false;
		}
		if (!m_logProfile.equals(obj.m_logProfile)) {
			return false;
		}
		if (!m_repositoryManager.equals(obj.m_repositoryManager)) {
			return false;
		}

		// The ancestor's comparison runs last, only after every member of this class has matched.
		return super.equals(anotherObject);
	}

	public String toReportString(int indentSpaces) {
		// Convenience form that starts a new buffer and returns its text.
		return toReportString(indentSpaces, (new StringBuffer())).toString();
	}

	/**
Returns a string representation of this <code>Environment</code> for logging purposes.
	 */
	public StringBuffer toReportString(int indentSpaces, StringBuffer sb) {
		DebugContext dc = m_dcToString;
		dc.entry();

		m_id.fillReportBuffer(sb, indentSpaces);
		sb.append(LINE_SEPARATOR);
		m_name.fillReportBuffer(sb, indentSpaces);
		sb.append(LINE_SEPARATOR);
		m_description.fillReportBuffer(sb, indentSpaces);
		sb.append(LINE_SEPARATOR);
		m_lastSystemConfig.fillReportBuffer(sb, indentSpaces);
		sb.append(LINE_SEPARATOR);
		// An empty list prints a single "FileSystems...0 items." line. Otherwise each entry gets a
		// numbered header and is nested 4 spaces deeper, so an indent of 2 puts the entry's lines
		// at 6.
		if (getFileSystemsCount() == 0) {
			fillWithIndentation(sb, indentSpaces);
			sb.append("FileSystems...0 items.");
		} else {
			for (int i = 0; i < getFileSystemsCount(); i++) {
				if (i != 0) {
					sb.append(LINE_SEPARATOR);
				}
				fillWithIndentation(sb, indentSpaces);
				sb.append("FileSystems[").append(i).append("]...").append(LINE_SEPARATOR);
				getFileSystems(i).toReportString(indentSpaces + 4, sb);
			}
		}

		sb.append(LINE_SEPARATOR);
		m_createDate.fillReportBuffer(sb, indentSpaces);
		sb.append(LINE_SEPARATOR);
		m_modifyDate.fillReportBuffer(sb, indentSpaces);
		sb.append(LINE_SEPARATOR);
		m_author.fillReportBuffer(sb, indentSpaces);
		sb.append(LINE_SEPARATOR);
		m_modifiedBy.fillReportBuffer(sb, indentSpaces);
		sb.append(LINE_SEPARATOR);
		fillWithIndentation(sb, indentSpaces);
		// A null child still gets its own line, "... = null", so the report always has the same
		// sections.
		if (m_logProfile != null) {
			sb.append("LogProfile...").append(LINE_SEPARATOR);
			getLogProfile().toReportString(indentSpaces + 4, sb);
		} else {
			sb.append("LogProfile = null");
		}
		sb.append(LINE_SEPARATOR);
		fillWithIndentation(sb, indentSpaces);
		if (m_repositoryManager != null) {
			sb.append("RepositoryManager...").append(LINE_SEPARATOR);
			getRepositoryManager().toReportString(indentSpaces + 4, sb);
		} else {
			sb.append("RepositoryManager = null");
		}
		// The ancestor's lines are appended last, to the same buffer that is returned.
		super.toReportString(indentSpaces, sb);
		dc.exit();
		return sb;
	}

	/**
Clones this <code>EnvironmentParmHandler</code> parm object.
	 */
	public Object clone() throws CloneNotSupportedException {
		DebugContext dc = m_dcClone;
		dc.entry();
		// Protected ancestor classes will have created the
		// cloned object to be of the correct type, so the super.clone
		// is obtaining the correctly typed reference.
		EnvironmentParmHandler clone = (EnvironmentParmHandler)super.clone();
		// Each property item is cloned with the clone as its new owner, so the copied items belong
		// to the clone and not to this instance.
		clone.m_id = (PropertyItemString)m_id.clone(clone);
		clone.m_name = (PropertyItemString)m_name.clone(clone);
		clone.m_description = (PropertyItemString)m_description.clone(clone);
		clone.m_lastSystemConfig = (PropertyItemString)m_lastSystemConfig.clone(clone);
		// A fresh vector of cloned entries, so adding, removing or editing file systems on the
		// clone never reaches the original, and the other way round.
		clone.m_fileSystemsVector = new Vector<FileSystemParm>();
		for (int i = 0; i < m_fileSystemsVector.size(); i++) {
			clone.m_fileSystemsVector.addElement(((FileSystemParm)m_fileSystemsVector.elementAt(i)).clone());
		}
		clone.m_createDate = (PropertyItemString)m_createDate.clone(clone);
		clone.m_modifyDate = (PropertyItemString)m_modifyDate.clone(clone);
		clone.m_author = (PropertyItemString)m_author.clone(clone);
		clone.m_modifiedBy = (PropertyItemString)m_modifiedBy.clone(clone);
		// Null children are not cloned, and the clone keeps whatever super.clone gave that field.
		if (m_logProfile != null) {
			clone.m_logProfile = (LogProfileParm)m_logProfile.clone();
		}
		if (m_repositoryManager != null) {
			clone.m_repositoryManager = (RepositoryManagerParm)m_repositoryManager.clone();
		}
		dc.exit();
		return (clone);
	}

	// Begin property specific code
	static final PropertyInfoString PROPERTY_INFO_Id = new PropertyInfoString("Id", 0, "", "A unique ID that identifies this environment.  This ID should be set programatically and should be immutable.", StringTypeEnum.ANY, "");
	/**
	 * Every string property of this class has an empty default, so isDefault only holds while each
	 * one is still unset.
	 */
	protected PropertyItemString m_id = new PropertyItemString(this, PROPERTY_INFO_Id);
	// get and set accessors for Id
	/**
Returns (possibly resolved) the <code>String</code> value of <code>Id</code> for this <code>Environment</code> instance.
@return <code>Id</code>
The resolved value of <code>java.lang.String</code> for this <code>Id</code> property
	 */
	public String getId() {
		return m_id.getValue();
	}

	/**
Set the explicit <code>String</code> value of <code>Id</code> for this <code>Environment</code> instance.
@param value The explicit String value of <code>Id</code> for this <code>Environment</code> instance.
	 */
	public void setId(String value) throws ParmException {
		m_id.setValue(value);
	}

	/**
Sets (possibly resolving) the <code>Id</code> property of this instance to the specified <code>String <code>value</code></code>.

@param value
The explicit/resolvable value to assign to the String <code>Id</code> property of this instance.
	 */
	protected void parseId(String value) throws ParmException {
		m_id.parse(value);
	}

	/**
Returns <code>true</code> if the underlying unresolved <code>String</code> value of this property is the default/initialized value.
@return If the String value is the default for <code>Id</code>.
The <code>boolean</code> state indicating whether or not the <code>Id</code> property of this instance is set to the initialized default value.
	 */
	public boolean isIdDefaultValue() {
		return (m_id.isDefaultValue());
	}

	static final PropertyInfoString PROPERTY_INFO_Name = new PropertyInfoString("Name", 0, "", "The name of this environment.", StringTypeEnum.ANY, "");
	protected PropertyItemString m_name = new PropertyItemString(this, PROPERTY_INFO_Name);
	// get and set accessors for Name
	/**
Returns (possibly resolved) the <code>String</code> value of <code>Name</code> for this <code>Environment</code> instance.
@return <code>Name</code>
The resolved value of <code>java.lang.String</code> for this <code>Name</code> property
	 */
	public String getName() {
		return m_name.getValue();
	}

	/**
Set the explicit <code>String</code> value of <code>Name</code> for this <code>Environment</code> instance.
@param value The explicit String value of <code>Name</code> for this <code>Environment</code> instance.
	 */
	public void setName(String value) throws ParmException {
		m_name.setValue(value);
	}

	/**
Sets (possibly resolving) the <code>Name</code> property of this instance to the specified <code>String <code>value</code></code>.

@param value
The explicit/resolvable value to assign to the String <code>Name</code> property of this instance.
	 */
	protected void parseName(String value) throws ParmException {
		m_name.parse(value);
	}

	/**
Returns <code>true</code> if the underlying unresolved <code>String</code> value of this property is the default/initialized value.
@return If the String value is the default for <code>Name</code>.
The <code>boolean</code> state indicating whether or not the <code>Name</code> property of this instance is set to the initialized default value.
	 */
	public boolean isNameDefaultValue() {
		return (m_name.isDefaultValue());
	}

	static final PropertyInfoString PROPERTY_INFO_Description = new PropertyInfoString("Description", 0, "", "The description for this environment.", StringTypeEnum.ANY, "");
	protected PropertyItemString m_description = new PropertyItemString(this, PROPERTY_INFO_Description);
	// get and set accessors for Description
	/**
Returns (possibly resolved) the <code>String</code> value of <code>Description</code> for this <code>Environment</code> instance.
@return <code>Description</code>
The resolved value of <code>java.lang.String</code> for this <code>Description</code> property
	 */
	public String getDescription() {
		return m_description.getValue();
	}

	/**
Set the explicit <code>String</code> value of <code>Description</code> for this <code>Environment</code> instance.
@param value The explicit String value of <code>Description</code> for this <code>Environment</code> instance.
	 */
	public void setDescription(String value) throws ParmException {
		m_description.setValue(value);
	}

	/**
Sets (possibly resolving) the <code>Description</code> property of this instance to the specified <code>String <code>value</code></code>.

@param value
The explicit/resolvable value to assign to the String <code>Description</code> property of this instance.
	 */
	protected void parseDescription(String value) throws ParmException {
		m_description.parse(value);
	}

	/**
Returns <code>true</code> if the underlying unresolved <code>String</code> value of this property is the default/initialized value.
@return If the String value is the default for <code>Description</code>.
The <code>boolean</code> state indicating whether or not the <code>Description</code> property of this instance is set to the initialized default value.
	 */
	public boolean isDescriptionDefaultValue() {
		return (m_description.isDefaultValue());
	}

	static final PropertyInfoString PROPERTY_INFO_LastSystemConfig = new PropertyInfoString("LastSystemConfig", 0, "", "The last system configuration used with this environment.", StringTypeEnum.ANY, "");
	protected PropertyItemString m_lastSystemConfig = new PropertyItemString(this, PROPERTY_INFO_LastSystemConfig);
	// get and set accessors for LastSystemConfig
	/**
Returns (possibly resolved) the <code>String</code> value of <code>LastSystemConfig</code> for this <code>Environment</code> instance.
@return <code>LastSystemConfig</code>
The resolved value of <code>java.lang.String</code> for this <code>LastSystemConfig</code> property
	 */
	public String getLastSystemConfig() {
		return m_lastSystemConfig.getValue();
	}

	/**
Set the explicit <code>String</code> value of <code>LastSystemConfig</code> for this <code>Environment</code> instance.
@param value The explicit String value of <code>LastSystemConfig</code> for this <code>Environment</code> instance.
	 */
	public void setLastSystemConfig(String value) throws ParmException {
		m_lastSystemConfig.setValue(value);
	}

	/**
Sets (possibly resolving) the <code>LastSystemConfig</code> property of this instance to the specified <code>String <code>value</code></code>.

@param value
The explicit/resolvable value to assign to the String <code>LastSystemConfig</code> property of this instance.
	 */
	protected void parseLastSystemConfig(String value) throws ParmException {
		m_lastSystemConfig.parse(value);
	}

	/**
Returns <code>true</code> if the underlying unresolved <code>String</code> value of this property is the default/initialized value.
@return If the String value is the default for <code>LastSystemConfig</code>.
The <code>boolean</code> state indicating whether or not the <code>LastSystemConfig</code> property of this instance is set to the initialized default value.
	 */
	public boolean isLastSystemConfigDefaultValue() {
		return (m_lastSystemConfig.isDefaultValue());
	}

	/**
	 * Subtypes of FileSystemParm are resolved once, when the class is loaded, and the result is
	 * kept in this shared info.
	 */
	static final PropertyInfo PROPERTY_INFO_FileSystems = PropertyInfo.newObject("FileSystems", 1, "com.selverix.framework.filesystem.parm.FileSystemParm", resolveSubTypes("com.selverix.framework.filesystem.parm.FileSystemParm"), "A collection of FileSystemParm entries.");
	/**
	 * Holds only FileSystemParm entries. Its accessors cast each element to that type.
	 */
	protected Vector m_fileSystemsVector = new Vector<ParmHandler>();
	public int getFileSystemsCount() {
		DebugContext dc = m_dcGetFileSystemsCount;
		dc.entry();
		int size = m_fileSystemsVector.size();
		dc.exit(size);
		return size;
	}

	public FileSystemParm getFileSystems(int index) {
		DebugContext dc = m_dcGetFileSystems;
		dc.entry();
		// The index must lie between 0 and count minus 1, or Vector throws
		// ArrayIndexOutOfBoundsException. Every element must be a FileSystemParm, or the cast
		// fails.
		FileSystemParm value = (FileSystemParm)m_fileSystemsVector.elementAt(index);
		dc.exit(value);
		return value;
	}

	public void addFileSystems(FileSystemParm newElement) throws ParmException {
		DebugContext dc = m_dcAddFileSystems;
		dc.entry();
		// The new entry takes this handler's current resolver before it is stored. newElement must
		// not be null.
		newElement.setPoJobVarResolver(getPoJobVarResolver());
		m_fileSystemsVector.addElement(newElement);
		dc.exit();
	}

	public void removeFileSystems(int index) {
		DebugContext dc = m_dcRemoveFileSystems;
		dc.entry();
		// Later entries shift down by one, so an index used after this call refers to the next
		// entry. The same index range applies as in getFileSystems.
		m_fileSystemsVector.removeElementAt(index);
		dc.exit();
	}

	public void removeAllFileSystems() {
		DebugContext dc = m_dcRemoveAllFileSystems;
		dc.entry();
		m_fileSystemsVector.removeAllElements();
		dc.exit();
	}

	static final PropertyInfoString PROPERTY_INFO_CreateDate = new PropertyInfoString("CreateDate", 0, "", "The date when this environment was created.", StringTypeEnum.ANY, "");
	protected PropertyItemString m_createDate = new PropertyItemString(this, PROPERTY_INFO_CreateDate);
	// get and set accessors for CreateDate
	/**
Returns (possibly resolved) the <code>String</code> value of <code>CreateDate</code> for this <code>Environment</code> instance.
@return <code>CreateDate</code>
The resolved value of <code>java.lang.String</code> for this <code>CreateDate</code> property
	 */
	public String getCreateDate() {
		return m_createDate.getValue();
	}

	/**
Set the explicit <code>String</code> value of <code>CreateDate</code> for this <code>Environment</code> instance.
@param value The explicit String value of <code>CreateDate</code> for this <code>Environment</code> instance.
	 */
	public void setCreateDate(String value) throws ParmException {
		m_createDate.setValue(value);
	}

	/**
Sets (possibly resolving) the <code>CreateDate</code> property of this instance to the specified <code>String <code>value</code></code>.

@param value
The explicit/resolvable value to assign to the String <code>CreateDate</code> property of this instance.
	 */
	protected void parseCreateDate(String value) throws ParmException {
		m_createDate.parse(value);
	}

	/**
Returns <code>true</code> if the underlying unresolved <code>String</code> value of this property is the default/initialized value.
@return If the String value is the default for <code>CreateDate</code>.
The <code>boolean</code> state indicating whether or not the <code>CreateDate</code> property of this instance is set to the initialized default value.
	 */
	public boolean isCreateDateDefaultValue() {
		return (m_createDate.isDefaultValue());
	}

	static final PropertyInfoString PROPERTY_INFO_ModifyDate = new PropertyInfoString("ModifyDate", 0, "", "The date when this environment was last modified.", StringTypeEnum.ANY, "");
	protected PropertyItemString m_modifyDate = new PropertyItemString(this, PROPERTY_INFO_ModifyDate);
	// get and set accessors for ModifyDate
	/**
Returns (possibly resolved) the <code>String</code> value of <code>ModifyDate</code> for this <code>Environment</code> instance.
@return <code>ModifyDate</code>
The resolved value of <code>java.lang.String</code> for this <code>ModifyDate</code> property
	 */
	public String getModifyDate() {
		return m_modifyDate.getValue();
	}

	/**
Set the explicit <code>String</code> value of <code>ModifyDate</code> for this <code>Environment</code> instance.
@param value The explicit String value of <code>ModifyDate</code> for this <code>Environment</code> instance.
	 */
	public void setModifyDate(String value) throws ParmException {
		m_modifyDate.setValue(value);
	}

	/**
Sets (possibly resolving) the <code>ModifyDate</code> property of this instance to the specified <code>String <code>value</code></code>.

@param value
The explicit/resolvable value to assign to the String <code>ModifyDate</code> property of this instance.
	 */
	protected void parseModifyDate(String value) throws ParmException {
		m_modifyDate.parse(value);
	}

	/**
Returns <code>true</code> if the underlying unresolved <code>String</code> value of this property is the default/initialized value.
@return If the String value is the default for <code>ModifyDate</code>.
The <code>boolean</code> state indicating whether or not the <code>ModifyDate</code> property of this instance is set to the initialized default value.
	 */
	public boolean isModifyDateDefaultValue() {
		return (m_modifyDate.isDefaultValue());
	}

	static final PropertyInfoString PROPERTY_INFO_Author = new PropertyInfoString("Author", 0, "", "The user that created this environment.", StringTypeEnum.ANY, "");
	protected PropertyItemString m_author = new PropertyItemString(this, PROPERTY_INFO_Author);
	// get and set accessors for Author
	/**
Returns (possibly resolved) the <code>String</code> value of <code>Author</code> for this <code>Environment</code> instance.
@return <code>Author</code>
The resolved value of <code>java.lang.String</code> for this <code>Author</code> property
	 */
	public String getAuthor() {
		return m_author.getValue();
	}

	/**
Set the explicit <code>String</code> value of <code>Author</code> for this <code>Environment</code> instance.
@param value The explicit String value of <code>Author</code> for this <code>Environment</code> instance.
	 */
	public void setAuthor(String value) throws ParmException {
		m_author.setValue(value);
	}

	/**
Sets (possibly resolving) the <code>Author</code> property of this instance to the specified <code>String <code>value</code></code>.

@param value
The explicit/resolvable value to assign to the String <code>Author</code> property of this instance.
	 */
	protected void parseAuthor(String value) throws ParmException {
		m_author.parse(value);
	}

	/**
Returns <code>true</code> if the underlying unresolved <code>String</code> value of this property is the default/initialized value.
@return If the String value is the default for <code>Author</code>.
The <code>boolean</code> state indicating whether or not the <code>Author</code> property of this instance is set to the initialized default value.
	 */
	public boolean isAuthorDefaultValue() {
		return (m_author.isDefaultValue());
	}

	static final PropertyInfoString PROPERTY_INFO_ModifiedBy = new PropertyInfoString("ModifiedBy", 0, "", "The user that last modified this environment.", StringTypeEnum.ANY, "");
	protected PropertyItemString m_modifiedBy = new PropertyItemString(this, PROPERTY_INFO_ModifiedBy);
	// get and set accessors for ModifiedBy
	/**
Returns (possibly resolved) the <code>String</code> value of <code>ModifiedBy</code> for this <code>Environment</code> instance.
@return <code>ModifiedBy</code>
The resolved value of <code>java.lang.String</code> for this <code>ModifiedBy</code> property
	 */
	public String getModifiedBy() {
		return m_modifiedBy.getValue();
	}

	/**
Set the explicit <code>String</code> value of <code>ModifiedBy</code> for this <code>Environment</code> instance.
@param value The explicit String value of <code>ModifiedBy</code> for this <code>Environment</code> instance.
	 */
	public void setModifiedBy(String value) throws ParmException {
		m_modifiedBy.setValue(value);
	}

	/**
Sets (possibly resolving) the <code>ModifiedBy</code> property of this instance to the specified <code>String <code>value</code></code>.

@param value
The explicit/resolvable value to assign to the String <code>ModifiedBy</code> property of this instance.
	 */
	protected void parseModifiedBy(String value) throws ParmException {
		m_modifiedBy.parse(value);
	}

	/**
Returns <code>true</code> if the underlying unresolved <code>String</code> value of this property is the default/initialized value.
@return If the String value is the default for <code>ModifiedBy</code>.
The <code>boolean</code> state indicating whether or not the <code>ModifiedBy</code> property of this instance is set to the initialized default value.
	 */
	public boolean isModifiedByDefaultValue() {
		return (m_modifiedBy.isDefaultValue());
	}
	static final PropertyInfo PROPERTY_INFO_LogProfile = PropertyInfo.newObject("LogProfile", 0, "com.selverix.framework.environment.parm.LogProfileParm", resolveSubTypes("com.selverix.framework.environment.parm.LogProfileParm"), "The system logging profile");
	/**
	 * Created with the handler, so it is non-null unless replaced. The null checks elsewhere cover
	 * a replaced value.
	 */
	protected LogProfileParm m_logProfile = new LogProfileParm();
	public LogProfileParm getLogProfile() {
		DebugContext dc = m_dcGetLogProfile;
		dc.entry();
		LogProfileParm value = m_logProfile;
		dc.exit(value);
		return value;
	}

	public void setLogProfile(LogProfileParm value) {
		DebugContext dc = m_dcSetLogProfile;
		dc.entry();
		// value must not be null, because the resolver is set on it straight away. The object is
		// stored as given, not copied.
		m_logProfile = value;
		m_logProfile.setPoJobVarResolver(getPoJobVarResolver());
		dc.exit(value);
	}

	static final PropertyInfo PROPERTY_INFO_RepositoryManager = PropertyInfo.newObject("RepositoryManager", 0, "com.selverix.framework.system.parm.RepositoryManagerParm", resolveSubTypes("com.selverix.framework.system.parm.RepositoryManagerParm"), "Repository Manager connection information.");
	/**
	 * Created with the handler, so it is non-null unless replaced. The null checks elsewhere cover
	 * a replaced value.
	 */
	protected RepositoryManagerParm m_repositoryManager = new RepositoryManagerParm();
	public RepositoryManagerParm getRepositoryManager() {
		DebugContext dc = m_dcGetRepositoryManager;
		dc.entry();
		RepositoryManagerParm value = m_repositoryManager;
		dc.exit(value);
		return value;
	}

	public void setRepositoryManager(RepositoryManagerParm value) {
		DebugContext dc = m_dcSetRepositoryManager;
		dc.entry();
		// value must not be null, because the resolver is set on it straight away. The object is
		// stored as given, not copied.
		m_repositoryManager = value;
		m_repositoryManager.setPoJobVarResolver(getPoJobVarResolver());
		dc.exit(value);
	}

	public Object getParmByName(String name) {
		Object rc = null;

		if (name.equalsIgnoreCase("Id")) {
			rc = m_id.getValueAsString();
		} else if (name.equalsIgnoreCase("Name")) {
			rc = m_name.getValueAsString();
		} else if (name.equalsIgnoreCase("Description")) {
			rc = m_description.getValueAsString();
		} else if (name.equalsIgnoreCase("LastSystemConfig")) {
			rc = m_lastSystemConfig.getValueAsString();
		} else if (name.equalsIgnoreCase("FileSystems")) {
			// Returns the live vector, not a copy. Changes made through it change this
			// environment.
			rc = m_fileSystemsVector;
		} else if (name.equalsIgnoreCase("CreateDate")) {
			rc = m_createDate.getValueAsString();
		} else if (name.equalsIgnoreCase("ModifyDate")) {
			rc = m_modifyDate.getValueAsString();
		} else if (name.equalsIgnoreCase("Author")) {
			rc = m_author.getValueAsString();
		} else if (name.equalsIgnoreCase("ModifiedBy")) {
			rc = m_modifiedBy.getValueAsString();
		} else if (name.equalsIgnoreCase("LogProfile")) {
			rc = m_logProfile;
		} else if (name.equalsIgnoreCase("RepositoryManager")) {
			rc = m_repositoryManager;
		}
		// The ancestor is consulted for unknown names, and also when a known string property
		// yields null.
		if (rc == null) {
			rc = super.getParmByName(name);
		}

		return rc;
	}

	public Object getUnresolvedValueByName(String name) {
		Object rc = null;

		if (name.equalsIgnoreCase("Id")) {
			rc = m_id.getUnresolvedValue();
		} else if (name.equalsIgnoreCase("Name")) {
			rc = m_name.getUnresolvedValue();
		} else if (name.equalsIgnoreCase("Description")) {
			rc = m_description.getUnresolvedValue();
		} else if (name.equalsIgnoreCase("LastSystemConfig")) {
			rc = m_lastSystemConfig.getUnresolvedValue();
		} else if (name.equalsIgnoreCase("FileSystems")) {
			// As in getParmByName, this is the live vector.
			rc = m_fileSystemsVector;
		} else if (name.equalsIgnoreCase("CreateDate")) {
			rc = m_createDate.getUnresolvedValue();
		} else if (name.equalsIgnoreCase("ModifyDate")) {
			rc = m_modifyDate.getUnresolvedValue();
		} else if (name.equalsIgnoreCase("Author")) {
			rc = m_author.getUnresolvedValue();
		} else if (name.equalsIgnoreCase("ModifiedBy")) {
			rc = m_modifiedBy.getUnresolvedValue();
		} else if (name.equalsIgnoreCase("LogProfile")) {
			rc = m_logProfile;
		} else if (name.equalsIgnoreCase("RepositoryManager")) {
			rc = m_repositoryManager;
		}

		// Names not listed above give null. Unlike getParmByName, the ancestor is not asked.
		return rc;
	}

	/**
	 * One shared instance serves every handler of this class.
	 */
	public static final EnvironmentParmInfo PARM_INFO = new EnvironmentParmInfo();

	public IParmInfo getParmInfo() {
		return PARM_INFO;
	}

	public PropertyInfo getParmInfoByName(String name) {
		PropertyInfo info = null;

		if (name.equalsIgnoreCase("Id")) {
			info = PROPERTY_INFO_Id;
		} else if (name.equalsIgnoreCase("Name")) {
			info = PROPERTY_INFO_Name;
		} else if (name.equalsIgnoreCase("Description")) {
			info = PROPERTY_INFO_Description;
		} else if (name.equalsIgnoreCase("LastSystemConfig")) {
			info = PROPERTY_INFO_LastSystemConfig;
		} else if (name.equalsIgnoreCase("FileSystems")) {
			info = PROPERTY_INFO_FileSystems;
		} else if (name.equalsIgnoreCase("CreateDate")) {
			info = PROPERTY_INFO_CreateDate;
		} else if (name.equalsIgnoreCase("ModifyDate")) {
			info = PROPERTY_INFO_ModifyDate;
		} else if (name.equalsIgnoreCase("Author")) {
			info = PROPERTY_INFO_Author;
		} else if (name.equalsIgnoreCase("ModifiedBy")) {
			info = PROPERTY_INFO_ModifiedBy;
		} else if (name.equalsIgnoreCase("LogProfile")) {
			info = PROPERTY_INFO_LogProfile;
		} else if (name.equalsIgnoreCase("RepositoryManager")) {
			info = PROPERTY_INFO_RepositoryManager;
		}
		// Names not listed here are looked up in the ancestor, so a subclass can add properties
		// without repeating these.
		if (info == null) {
			info = super.getParmInfoByName(name);
		}

		return info;
	}

	public boolean isStandardStyle() {
		return false;
	}

	public ParmHandler getParmObjectByName(String name) {
		ParmHandler parmObject = null;

		// Each "FileSystems" lookup returns a new, empty FileSystemParm that already shares this
		// handler's job variable resolver. It becomes part of the list only when it is handed to
		// applyParmObjectByName.
		if (name.equalsIgnoreCase("FileSystems")) {
			parmObject = new FileSystemParm();
			parmObject.setPoJobVarResolver(getPoJobVarResolver());
		} else if (name.equalsIgnoreCase("LogProfile")) {
			// The existing instances are returned for these two, so a reader fills them in place.
			// Applying them afterwards stores the same object again.
			parmObject = m_logProfile;
		} else if (name.equalsIgnoreCase("RepositoryManager")) {
			parmObject = m_repositoryManager;
		}

		if (parmObject == null) {
			parmObject = super.getParmObjectByName(name);
		}

		return parmObject;
	}

	public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException {
		if (name.equalsIgnoreCase("FileSystems")) {
			// Appends one entry per call. Repeated elements accumulate in arrival order, and
			// duplicates are not checked.
			addFileSystems((FileSystemParm)parmObject);
		} else if (name.equalsIgnoreCase("LogProfile")) {
			setLogProfile((LogProfileParm)parmObject);
		} else if (name.equalsIgnoreCase("RepositoryManager")) {
			setRepositoryManager((RepositoryManagerParm)parmObject);
		} else {
			super.applyParmObjectByName(name, parmObject);
		}
	}

	public String getParmDefaultNode() {
		return "Environment";
	}

	/**
	 * Pushes the resolver down to every file system entry and to the non-null children, so all of
	 * them resolve job variables the same way as this handler. Entries added later receive it
	 * through addFileSystems and the setters.
	 */
	public void setPoJobVarResolver(JobVarResolver jvr) {
		super.setPoJobVarResolver(jvr);
		for (int i = 0; i < m_fileSystemsVector.size(); i++) {
			getFileSystems(i).setPoJobVarResolver(jvr);
		}
		if (m_logProfile != null) {
			m_logProfile.setPoJobVarResolver(jvr);
		}
		if (m_repositoryManager != null) {
			m_repositoryManager.setPoJobVarResolver(jvr);
		}
	}
}
