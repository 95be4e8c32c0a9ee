/*
 * Holds the six settings of one mounted file system (mount point, type, capability and three
 * flags), each in a property item owned by this handler, and lets the parm framework read, set,
 * compare, clone, report and write them by name. Values set from text can be expressions that are
 * resolved when read, and writing keeps the unresolved text. Type and capability use two inner
 * property items that parse text into the singletons of TypeEnum and CapabilityEnum and compare
 * them by identity. Names are matched ignoring case, and names not known here go to the base
 * class.
 */
package com.selverix.framework.filesystem.parm;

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
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Parm object of one file system mounted into an environment: its mount point, type and
 * capability, and whether it is read-only, hidden or the main file system. It is held by the
 * environment as the repeated "fileSystems" element.
 */
public class FileSystemParm extends ParmHandler implements IHasPreferredDefaults
{
	/**
	 * Field initializers have already created every property item when this body runs, so
	 * privateInit can reset them.
	 */
	public FileSystemParm()
	{
		privateInit(false);
	}

	/**
	 * Initialize this object.
	 */
	public void init()
	{
		// Members are reset first and the base class second, the same order the other init methods
		// use.
		privateInit(false);
		super.init();
	}

	/**
	 * Initialize this object with the option to use your preferred default values rather than the default of "empty".
	 */
	public void init(boolean usePreferredDefaults)
	{
		privateInit(usePreferredDefaults);
		try
		{
			// Invoke super's implementation of this method to avoid infinite recursive loop
			super.init(usePreferredDefaults);
		}
		catch (Exception e)
		{
			// If the base class cannot apply its preferred defaults, its plain init runs instead,
			// while the members keep the values privateInit gave them.
			super.init();
		}
	}

	// Initialize this object's parm values to the preferred default values
	protected void initPreferredDefaults()
	{
		// The six members are set to their preferred defaults before the base class is asked for
		// its own.
		privateInit(true);
		try
		{
			// Invoke super's implementation of this method to avoid infinite recursive loop
			super.init(true);
		}
		catch (Exception e)
		{
			// Ignore exceptions here because we don't want to lose the work that has already been done by this method.
		}
	}

	// the actual init code
	private void privateInit(boolean usePreferredDefaults)
	{
		// Every item is reset with the same flag, and each item decides what its preferred default
		// is.
		m_mountPoint.init(usePreferredDefaults);
		m_type.init(usePreferredDefaults);
		m_capability.init(usePreferredDefaults);
		m_readOnly.init(usePreferredDefaults);
		m_hidden.init(usePreferredDefaults);
		m_isMainFileSystem.init(usePreferredDefaults);
	}

	/**
	 * Set a parameter value by name; a name not known here is passed to the base class.
	 */
	public void setParmByName(String name, String value) throws ParmException
	{
		// Names match ignoring case, so "mountpoint" sets the mount point. parse takes the text
		// form, which may be an expression to be resolved later.
		if (name.equalsIgnoreCase("MountPoint"))
			m_mountPoint.parse(value);
		else if (name.equalsIgnoreCase("Type"))
			m_type.parse(value);
		else if (name.equalsIgnoreCase("Capability"))
			m_capability.parse(value);
		else if (name.equalsIgnoreCase("ReadOnly"))
			m_readOnly.parse(value);
		else if (name.equalsIgnoreCase("Hidden"))
			m_hidden.parse(value);
		else if (name.equalsIgnoreCase("IsMainFileSystem"))
			m_isMainFileSystem.parse(value);
		else
			super.setParmByName(name, value);
	}

	/**
	 * Shared by every instance and reapplied on each write.
	 */
	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

	public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException
	{
		String nodeName;
		// A null or empty node name falls back to "FileSystem".
		if (nodeNameOrNull != null && nodeNameOrNull.length() != 0) nodeName = nodeNameOrNull;
		else nodeName = getParmDefaultNode();

		// The tips are set before the element starts so they apply to this element's attributes.
		writer.setWritingTips(WRITING_TIPS);
		if (includeClass) writer.startElement(nodeName, this.getClass().getName());
		else writer.startElement(nodeName);
		// Attributes are written before nested objects. This class adds no nested objects, so
		// writeObjects writes only what the base class holds.
		writePrimatives(writer);
		writeObjects(writer);
		writer.endElement(nodeName);
	}

	protected void writePrimatives(IParmObjectWriter writer) throws IOException
	{
		// With a writer that does not want defaults, a fresh instance writes none of its own
		// attributes; setting readOnly to true adds only readOnly="true".
		boolean wantsDefaults = writer.wantsDefaults();
		// A resolvable value is always written, unresolved, so the stored form keeps the expression.
		if (wantsDefaults || m_mountPoint.isResolvable() || !m_mountPoint.isDefaultValue())
			writer.writePrimativeAsAttribute("mountPoint", m_mountPoint.getUnresolvedValue());
		// Type and capability use isDefault, which resolves the value and compares it with LOCAL
		// or ALL.
		if (wantsDefaults || m_type.isResolvable() || !m_type.isDefault())
			writer.writePrimativeAsAttribute("type", m_type.getUnresolvedValue());
		if (wantsDefaults || m_capability.isResolvable() || !m_capability.isDefault())
			writer.writePrimativeAsAttribute("capability", m_capability.getUnresolvedValue());
		if (wantsDefaults || m_readOnly.isResolvable() || !m_readOnly.isDefaultValue())
			writer.writePrimativeAsAttribute("readOnly", m_readOnly.getUnresolvedValue());
		if (wantsDefaults || m_hidden.isResolvable() || !m_hidden.isDefaultValue())
			writer.writePrimativeAsAttribute("hidden", m_hidden.getUnresolvedValue());
		if (wantsDefaults || m_isMainFileSystem.isResolvable() || !m_isMainFileSystem.isDefaultValue())
			writer.writePrimativeAsAttribute("isMainFileSystem", m_isMainFileSystem.getUnresolvedValue());
		super.writePrimatives(writer);
	}

	/*
	 * This method returns true if any set parms are subject to resolution
	 */
	public boolean isResolvable()
	{
		// The result is true as soon as one property holds an expression; the base class's own
		// state is not consulted.
		return m_mountPoint.isResolvable() || m_type.isResolvable() || m_capability.isResolvable()
			|| m_readOnly.isResolvable() || m_hidden.isResolvable() || m_isMainFileSystem.isResolvable();
	}

	public boolean isDefault()
	{
		if (!m_mountPoint.isDefaultValue()) return false;
		// This check and the next go through getValue, so a pending expression is resolved during
		// the check.
		if (!m_type.isDefault()) return false;
		if (!m_capability.isDefault()) return false;
		if (!m_readOnly.isDefaultValue()) return false;
		if (!m_hidden.isDefaultValue()) return false;
		if (!m_isMainFileSystem.isDefaultValue()) return false;
		return super.isDefault();
	}

	public boolean equals(Object anotherObject)
	{
		// instanceof also rejects null.
		if (!(anotherObject instanceof FileSystemParm)) return false;
		FileSystemParm obj = (FileSystemParm) anotherObject;
		if (!m_mountPoint.equals(obj.m_mountPoint)) return false;
		// The enum items compare resolved values by identity. This holds after deserialization
		// because readResolve in both enum classes maps known ids back to the shared constants.
		if (!m_type.equals(obj.m_type)) return false;
		if (!m_capability.equals(obj.m_capability)) return false;
		if (!m_readOnly.equals(obj.m_readOnly)) return false;
		if (!m_hidden.equals(obj.m_hidden)) return false;
		if (!m_isMainFileSystem.equals(obj.m_isMainFileSystem)) return false;
		return super.equals(anotherObject);
	}

	public int hashCode()
	{
		// Only the unresolved mount point is hashed, so parms that differ only in other properties
		// share a hash code, and equals still tells them apart.
		return m_mountPoint.getUnresolvedValue().hashCode();
	}

	public String toReportString(int indent)
	{
		// A new buffer is used per call, so output never accumulates.
		return toReportString(indent, new StringBuffer()).toString();
	}

	public StringBuffer toReportString(int indent, StringBuffer sb)
	{
		// Each property gets one line, separated by LINE_SEPARATOR. No separator follows the last
		// one, so the base class's output starts right after it.
		m_mountPoint.fillReportBuffer(sb, indent);
		sb.append(ParmHandler.LINE_SEPARATOR);
		m_type.fillReportBuffer(sb, indent);
		sb.append(ParmHandler.LINE_SEPARATOR);
		m_capability.fillReportBuffer(sb, indent);
		sb.append(ParmHandler.LINE_SEPARATOR);
		m_readOnly.fillReportBuffer(sb, indent);
		sb.append(ParmHandler.LINE_SEPARATOR);
		m_hidden.fillReportBuffer(sb, indent);
		sb.append(ParmHandler.LINE_SEPARATOR);
		m_isMainFileSystem.fillReportBuffer(sb, indent);
		super.toReportString(indent, sb);
		return sb;
	}

	/**
	 * Every property item is cloned with the clone as its new owner.
	 */
	public FileSystemParm clone() throws CloneNotSupportedException
	{
		// The reassignments below keep the copy from sharing item objects with this one, and each
		// item's clone takes the copy as its owner.
		FileSystemParm clone = (FileSystemParm) super.clone();
		clone.m_mountPoint = (PropertyItemString) m_mountPoint.clone(clone);
		clone.m_type = (PropertyItemEnum_Type) m_type.clone(clone);
		clone.m_capability = (PropertyItemEnum_Capability) m_capability.clone(clone);
		clone.m_readOnly = (PropertyItemBoolean) m_readOnly.clone(clone);
		clone.m_hidden = (PropertyItemBoolean) m_hidden.clone(clone);
		clone.m_isMainFileSystem = (PropertyItemBoolean) m_isMainFileSystem.clone(clone);
		return clone;
	}

	//--------------------------------------------------------
	// Property MountPoint
	//--------------------------------------------------------

	static final PropertyInfoString PROPERTY_INFO_MountPoint = new PropertyInfoString("MountPoint", 0, "",
			"The directory mounted as the root of this file system.", StringTypeEnum.DIRECTORY, "");
	/**
	 * Created at construction with this handler as owner; clone rebinds it to the copy.
	 */
	protected PropertyItemString m_mountPoint = new PropertyItemString(this, PROPERTY_INFO_MountPoint);

	public String getMountPoint()
	{
		return m_mountPoint.getValue();
	}

	public void setMountPoint(String value) throws ParmException
	{
		m_mountPoint.setValue(value);
	}

	//--------------------------------------------------------
	// Property Type
	//--------------------------------------------------------

	static final PropertyInfo PROPERTY_INFO_Type = PropertyInfo.newEnum("Type", 0, new String[] {"LOCAL"},
			"com.selverix.framework.filesystem.parm.TypeEnum", "LOCAL", "The kind of file system.", "LOCAL");
	/**
	 * Starts as LOCAL, the only value the metadata lists.
	 */
	protected PropertyItemEnum_Type m_type = new PropertyItemEnum_Type(this, PROPERTY_INFO_Type);

	public TypeEnum getType()
	{
		return m_type.getValue();
	}

	public void setType(TypeEnum value)
	{
		m_type.setValue(value);
	}

	//--------------------------------------------------------
	// Property Capability
	//--------------------------------------------------------

	static final PropertyInfo PROPERTY_INFO_Capability = PropertyInfo.newEnum("Capability", 0, new String[] {"ALL", "SYSTEM"},
			"com.selverix.framework.filesystem.parm.CapabilityEnum", "ALL",
			"ALL for the user's files, SYSTEM for the read-only system files.", "ALL");
	/**
	 * Starts as ALL; the metadata lists ALL and SYSTEM, with ALL as the default.
	 */
	protected PropertyItemEnum_Capability m_capability = new PropertyItemEnum_Capability(this, PROPERTY_INFO_Capability);

	public CapabilityEnum getCapability()
	{
		return m_capability.getValue();
	}

	public void setCapability(CapabilityEnum value)
	{
		m_capability.setValue(value);
	}

	//--------------------------------------------------------
	// Properties ReadOnly, Hidden and IsMainFileSystem
	//--------------------------------------------------------

	static final PropertyInfoBoolean PROPERTY_INFO_ReadOnly = new PropertyInfoBoolean("ReadOnly", 0, "false",
			"Whether the file system is read-only.", false, "false", false);
	/**
	 * The three flags all default to false, and isDefault compares against that.
	 */
	protected PropertyItemBoolean m_readOnly = new PropertyItemBoolean(this, PROPERTY_INFO_ReadOnly);

	public boolean getReadOnly()
	{
		return m_readOnly.getValue();
	}

	public void setReadOnly(boolean value) throws ParmException
	{
		m_readOnly.setValue(value);
	}

	static final PropertyInfoBoolean PROPERTY_INFO_Hidden = new PropertyInfoBoolean("Hidden", 0, "false",
			"Whether the file system is hidden from the user.", false, "false", false);
	protected PropertyItemBoolean m_hidden = new PropertyItemBoolean(this, PROPERTY_INFO_Hidden);

	public boolean getHidden()
	{
		return m_hidden.getValue();
	}

	public void setHidden(boolean value) throws ParmException
	{
		m_hidden.setValue(value);
	}

	static final PropertyInfoBoolean PROPERTY_INFO_IsMainFileSystem = new PropertyInfoBoolean("IsMainFileSystem", 0, "false",
			"Whether this is the main file system of the environment.", false, "false", false);
	protected PropertyItemBoolean m_isMainFileSystem = new PropertyItemBoolean(this, PROPERTY_INFO_IsMainFileSystem);

	public boolean getIsMainFileSystem()
	{
		return m_isMainFileSystem.getValue();
	}

	public void setIsMainFileSystem(boolean value) throws ParmException
	{
		m_isMainFileSystem.setValue(value);
	}

	//--------------------------------------------------------
	// Manage the parm handler
	//--------------------------------------------------------

	public Object getParmByName(String name)
	{
		Object rc = null;
		// Returns text: the expression if one is set, otherwise the value. A null from a matching
		// property also falls back to the base class.
		if (name.equalsIgnoreCase("MountPoint")) rc = m_mountPoint.getValueAsString();
		else if (name.equalsIgnoreCase("Type")) rc = m_type.getValueAsString();
		else if (name.equalsIgnoreCase("Capability")) rc = m_capability.getValueAsString();
		else if (name.equalsIgnoreCase("ReadOnly")) rc = m_readOnly.getValueAsString();
		else if (name.equalsIgnoreCase("Hidden")) rc = m_hidden.getValueAsString();
		else if (name.equalsIgnoreCase("IsMainFileSystem")) rc = m_isMainFileSystem.getValueAsString();
		if (rc == null) rc = super.getParmByName(name);
		return rc;
	}

	public Object getUnresolvedValueByName(String name)
	{
		// Unknown names return null without asking the base class.
		Object rc = null;
		if (name.equalsIgnoreCase("MountPoint")) rc = m_mountPoint.getUnresolvedValue();
		else if (name.equalsIgnoreCase("Type")) rc = m_type.getUnresolvedValue();
		else if (name.equalsIgnoreCase("Capability")) rc = m_capability.getUnresolvedValue();
		else if (name.equalsIgnoreCase("ReadOnly")) rc = m_readOnly.getUnresolvedValue();
		else if (name.equalsIgnoreCase("Hidden")) rc = m_hidden.getUnresolvedValue();
		else if (name.equalsIgnoreCase("IsMainFileSystem")) rc = m_isMainFileSystem.getUnresolvedValue();
		return rc;
	}

	public PropertyInfo getParmInfoByName(String name)
	{
		PropertyInfo info = null;
		if (name.equalsIgnoreCase("MountPoint")) info = PROPERTY_INFO_MountPoint;
		else if (name.equalsIgnoreCase("Type")) info = PROPERTY_INFO_Type;
		else if (name.equalsIgnoreCase("Capability")) info = PROPERTY_INFO_Capability;
		else if (name.equalsIgnoreCase("ReadOnly")) info = PROPERTY_INFO_ReadOnly;
		else if (name.equalsIgnoreCase("Hidden")) info = PROPERTY_INFO_Hidden;
		else if (name.equalsIgnoreCase("IsMainFileSystem")) info = PROPERTY_INFO_IsMainFileSystem;
		// The result is null only when neither this class nor the base class knows the name.
		if (info == null) info = super.getParmInfoByName(name);
		return info;
	}

	/**
	 * Static description of FileSystem: its name and properties.
	 */
	private static class FileSystemParmInfo implements IParmInfo
	{
		/**
		 * The metadata lists the properties in declaration order.
		 */
		private static final PropertyInfo[] m_properties = {
				PROPERTY_INFO_MountPoint, PROPERTY_INFO_Type, PROPERTY_INFO_Capability,
				PROPERTY_INFO_ReadOnly, PROPERTY_INFO_Hidden, PROPERTY_INFO_IsMainFileSystem
				};

		public String getName()
		{
			return "com.selverix.framework.filesystem.parm.FileSystem";
		}

		public String getDescription()
		{
			return "A file system mounted into an environment.";
		}

		public PropertyInfo[] getProperties()
		{
			return m_properties;
		}
	}

	/**
	 * One shared metadata instance serves all FileSystemParm objects.
	 */
	public static final IParmInfo PARM_INFO = new FileSystemParmInfo();

	public IParmInfo getParmInfo()
	{
		return PARM_INFO;
	}

	public boolean isStandardStyle()
	{
		return true;
	}

	public String getParmDefaultNode()
	{
		// The element name used when toWriter gets no node name.
		return "FileSystem";
	}

	public void setPoJobVarResolver(JobVarResolver jvr)
	{
		// Only the base class holds the resolver; this class has no nested parm objects that need
		// it.
		super.setPoJobVarResolver(jvr);
	}

	private class PropertyItemEnum_Type extends PropertyItemPrimitive
	{
		/**
		 * The parsed value starts as LOCAL, the same value init restores.
		 */
		private TypeEnum m_value = TypeEnum.LOCAL;

		PropertyItemEnum_Type(ParmHandler ph, PropertyInfo pi)
		{
			super(ph, pi);
		}

		public void init()
		{
			// Clearing m_resolvable drops any expression so the plain value is used.
			super.m_resolvable = null;
			m_value = TypeEnum.LOCAL;
		}

		public boolean isDefault()
		{
			// Any expression is resolved first, then the value is compared with the LOCAL
			// singleton.
			return getValue() == TypeEnum.LOCAL;
		}

		protected void parseResolvedString(String aValue) throws ParmException
		{
			// Matching ignores case, so "local" gives LOCAL; any other text raises ParmException
			// with INVALID_ENUM.
			m_value = TypeEnum.parseString(aValue);
		}

		public TypeEnum getValue()
		{
			// resolveAndParse from the base class runs before the value is returned.
			resolveAndParse();
			return m_value;
		}

		public String getValueAsString()
		{
			// No resolution happens here: an expression is returned as its text.
			return (super.m_resolvable != null) ? super.m_resolvable.toString() : m_value.toString();
		}

		public void setValue(TypeEnum value)
		{
			// Setting a value drops any expression held before.
			super.m_resolvable = null;
			m_value = value;
		}

		public boolean equals(Object o)
		{
			// Identity comparison of resolved values works because TypeEnum has one instance per
			// value.
			return (o instanceof PropertyItemEnum_Type) && ((PropertyItemEnum_Type) o).getValue() == getValue();
		}
	}

	private class PropertyItemEnum_Capability extends PropertyItemPrimitive
	{
		/**
		 * The parsed value starts as ALL, the same value init restores.
		 */
		private CapabilityEnum m_value = CapabilityEnum.ALL;

		PropertyItemEnum_Capability(ParmHandler ph, PropertyInfo pi)
		{
			super(ph, pi);
		}

		public void init()
		{
			super.m_resolvable = null;
			m_value = CapabilityEnum.ALL;
		}

		public boolean isDefault()
		{
			// Any expression is resolved first, then the value is compared with ALL.
			return getValue() == CapabilityEnum.ALL;
		}

		protected void parseResolvedString(String aValue) throws ParmException
		{
			// Case is ignored, so "system" gives SYSTEM; any other text raises ParmException.
			m_value = CapabilityEnum.parseString(aValue);
		}

		public CapabilityEnum getValue()
		{
			resolveAndParse();
			return m_value;
		}

		public String getValueAsString()
		{
			// An expression is returned as its text, unresolved.
			return (super.m_resolvable != null) ? super.m_resolvable.toString() : m_value.toString();
		}

		public void setValue(CapabilityEnum value)
		{
			// Setting a value drops any expression held before.
			super.m_resolvable = null;
			m_value = value;
		}

		public boolean equals(Object o)
		{
			// Resolved values are compared by identity, since CapabilityEnum keeps one instance
			// per value.
			return (o instanceof PropertyItemEnum_Capability) && ((PropertyItemEnum_Capability) o).getValue() == getValue();
		}
	}
}
