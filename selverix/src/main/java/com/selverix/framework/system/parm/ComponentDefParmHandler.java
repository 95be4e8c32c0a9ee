/*
 * Holds a component definition as nine string properties. Each property is a PropertyItemString
 * owned by the handler and described by a shared static PropertyInfoString. Values arrive by name
 * through setParmByName or the typed setters. toWriter emits them as attributes of one element,
 * and lookups, equality, default checks, reports and cloning walk the same nine items in a fixed
 * order. Every one of these paths hands unknown names, or the final step, to ParmHandler.
 * Initialisation can run with or without preferred defaults, through the constructor, either init
 * overload or initPreferredDefaults.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

/**
 * Abstract, so a concrete subclass is what gets instantiated. Its runtime class name is what
 * toWriter records when includeClass is true.
 */
public abstract class ComponentDefParmHandler extends ParmHandler
	implements
		IHasPreferredDefaults
{
	/**
	 * One debug context per traced operation. m_dcInit is shared by both init overloads, so their
	 * entry and exit records appear under the same name.
	 */
	static private final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.system.parm.ComponentDefParmHandler.init");
	static private final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.system.parm.ComponentDefParmHandler.setParmByName");
	static private final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.system.parm.ComponentDefParmHandler.writeXml");
	static private final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.system.parm.ComponentDefParmHandler.toString");
	static private final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.system.parm.ComponentDefParmHandler.clone");

	/**
	 * Instance field initialisers run before this body, so all nine items already exist when
	 * privateInit resets them without preferred defaults.
	 */
	public ComponentDefParmHandler()
	{
		boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);
	}

	public void init()
	{
		DebugContext dc = m_dcInit;
		dc.entry();
		// Resets this class's items first, then lets ParmHandler reset its own state.
		boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);
		super.init();
		dc.exit();
	}

	/**
	 * With usePreferredDefaults true, items that support preferred defaults are initialised with
	 * them, and the rest get a plain init().
	 */
	public void init(boolean usePreferredDefaults)
	{
		DebugContext dc = m_dcInit;
		dc.entry();
		privateInit(usePreferredDefaults);
		
		// Any exception from the superclass's preferred-default init is swallowed and replaced by
		// its plain init(), so this overload never fails on that path.
		try
		{
			super.init(usePreferredDefaults);
		}
		catch(Exception e)
		{
			super.init();
		}
		
		// Running privateInit again after the superclass call makes the nine items' preferred
		// defaults the last thing applied. When the flag is false, the first pass already did all
		// the work.
		if(usePreferredDefaults)
			privateInit(usePreferredDefaults);
			
		dc.exit();
	}

	/**
	 * Unlike privateInit, items that do not handle preferred defaults are left untouched rather
	 * than reset with init(). Existing values on those items survive.
	 */
	protected void initPreferredDefaults()
	{
		if(m_name.handlesPreferredDefaults())
			m_name.init(true);
		if(m_extension.handlesPreferredDefaults())
			m_extension.init(true);
		if(m_description.handlesPreferredDefaults())
			m_description.init(true);
		if(m_icon.handlesPreferredDefaults())
			m_icon.init(true);
		if(m_classMain.handlesPreferredDefaults())
			m_classMain.init(true);
		if(m_classParm.handlesPreferredDefaults())
			m_classParm.init(true);
		if(m_editorDescriptor.handlesPreferredDefaults())
			m_editorDescriptor.init(true);
		if(m_wizardData.handlesPreferredDefaults())
			m_wizardData.init(true);
		if(m_tabName.handlesPreferredDefaults())
			m_tabName.init(true);

		// Exceptions from the superclass are ignored here, so a failure there leaves this class's
		// items already re-initialised.
		try
		{
			super.init(true);
		}
		catch(Exception e)
		{
		}

	}

	/**
	 * Shared reset used by the constructor and both init overloads. For each item, the flag is
	 * honoured only if the item reports it handles preferred defaults; otherwise it gets a plain
	 * init() whatever the flag.
	 */
	private void privateInit(boolean usePreferredDefaults)
	{
		if(m_name.handlesPreferredDefaults())
			m_name.init(usePreferredDefaults);
		else m_name.init();
		if(m_extension.handlesPreferredDefaults())
			m_extension.init(usePreferredDefaults);
		else m_extension.init();
		if(m_description.handlesPreferredDefaults())
			m_description.init(usePreferredDefaults);
		else m_description.init();
		if(m_icon.handlesPreferredDefaults())
			m_icon.init(usePreferredDefaults);
		else m_icon.init();
		if(m_classMain.handlesPreferredDefaults())
			m_classMain.init(usePreferredDefaults);
		else m_classMain.init();
		if(m_classParm.handlesPreferredDefaults())
			m_classParm.init(usePreferredDefaults);
		else m_classParm.init();
		if(m_editorDescriptor.handlesPreferredDefaults())
			m_editorDescriptor.init(usePreferredDefaults);
		else m_editorDescriptor.init();
		if(m_wizardData.handlesPreferredDefaults())
			m_wizardData.init(usePreferredDefaults);
		else m_wizardData.init();
		if(m_tabName.handlesPreferredDefaults())
			m_tabName.init(usePreferredDefaults);
		else m_tabName.init();
	}

	/**
	 * Matches the property name case-insensitively, so "classmain" and "ClassMain" both reach
	 * parseClassMain. Any other name goes to ParmHandler. A null name throws NullPointerException
	 * at the first comparison.
	 */
	public void setParmByName(String name, String value)
		throws com.selverix.d2e.parm.ParmException
	{
		DebugContext dc = m_dcSetParmByName;
		dc.entry();
		// The level check keeps the concatenated log string from being built when level 5 is off.
		if(dc.isEnabled(5))
			dc.log(5, "name=" + name + " : value=" + value);
		if(name.equalsIgnoreCase("Name"))
			parseName(value);
		else if(name.equalsIgnoreCase("Extension"))
			parseExtension(value);
		else if(name.equalsIgnoreCase("Description"))
			parseDescription(value);
		else if(name.equalsIgnoreCase("Icon"))
			parseIcon(value);
		else if(name.equalsIgnoreCase("ClassMain"))
			parseClassMain(value);
		else if(name.equalsIgnoreCase("ClassParm"))
			parseClassParm(value);
		else if(name.equalsIgnoreCase("EditorDescriptor"))
			parseEditorDescriptor(value);
		else if(name.equalsIgnoreCase("WizardData"))
			parseWizardData(value);
		else if(name.equalsIgnoreCase("TabName"))
			parseTabName(value);
		else super.setParmByName(name, value);
		dc.exit();
	}

	/**
	 * Attributes-on-many-lines tips, applied to the writer at the start of every toWriter call.
	 */
	static private final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

	/**
	 * Writes one element in a fixed order: tips, start tag, attributes, child objects, end tag.
	 * The tag name comes from nodeNameOrNull, or from getParmDefaultNode when that is null or
	 * empty.
	 */
	public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull)
		throws java.io.IOException
	{
		String nodeName;
		if(nodeNameOrNull == null || nodeNameOrNull.length() == 0)
			nodeName = getParmDefaultNode();
		else nodeName = nodeNameOrNull;
		writer.setWritingTips(WRITING_TIPS);
		// With includeClass true, the start tag carries getClass().getName(), which is the
		// concrete subclass's name, not ComponentDefParmHandler.
		if(includeClass)
			writer.startElement(nodeName, getClass().getName());
		else writer.startElement(nodeName);
		writePrimatives(writer);
		writeObjects(writer);
		writer.endElement(nodeName);
	}

	/**
	 * Each attribute is written when the writer wants defaults, when the item is resolvable, or
	 * when it differs from its default. A non-resolvable name still at its default is skipped
	 * unless the writer asks for defaults. The unresolved value is written, not getValue().
	 * Attribute names are camel case, which setParmByName still accepts because it ignores case.
	 */
	protected void writePrimatives(IParmObjectWriter writer)
		throws java.io.IOException
	{
		boolean wantsDefaults = writer.wantsDefaults();
		if(wantsDefaults || m_name.isResolvable() || !isNameDefaultValue())
			writer.writePrimativeAsAttribute("name", m_name.getUnresolvedValue());
		if(wantsDefaults || m_extension.isResolvable() || !isExtensionDefaultValue())
			writer.writePrimativeAsAttribute("extension", m_extension.getUnresolvedValue());
		if(wantsDefaults || m_description.isResolvable() || !isDescriptionDefaultValue())
			writer.writePrimativeAsAttribute("description", m_description.getUnresolvedValue());
		if(wantsDefaults || m_icon.isResolvable() || !isIconDefaultValue())
			writer.writePrimativeAsAttribute("icon", m_icon.getUnresolvedValue());
		if(wantsDefaults || m_classMain.isResolvable() || !isClassMainDefaultValue())
			writer.writePrimativeAsAttribute("classMain", m_classMain.getUnresolvedValue());
		if(wantsDefaults || m_classParm.isResolvable() || !isClassParmDefaultValue())
			writer.writePrimativeAsAttribute("classParm", m_classParm.getUnresolvedValue());
		if(wantsDefaults || m_editorDescriptor.isResolvable() || !isEditorDescriptorDefaultValue())
			writer.writePrimativeAsAttribute("editorDescriptor", m_editorDescriptor.getUnresolvedValue());
		if(wantsDefaults || m_wizardData.isResolvable() || !isWizardDataDefaultValue())
			writer.writePrimativeAsAttribute("wizardData", m_wizardData.getUnresolvedValue());
		if(wantsDefaults || m_tabName.isResolvable() || !isTabNameDefaultValue())
			writer.writePrimativeAsAttribute("tabName", m_tabName.getUnresolvedValue());

		// The superclass's attributes follow this class's nine, so they appear after tabName in
		// the element.
		super.writePrimatives(writer);
	}

	/**
	 * Adds no child objects of its own; only ParmHandler's are written.
	 */
	protected void writeObjects(IParmObjectWriter writer)
		throws java.io.IOException
	{
		super.writeObjects(writer);
	}

	/**
	 * Stops at the first property not at its default. Only when all nine are at their defaults
	 * does the superclass decide the result.
	 */
	public boolean isDefault()
	{
		if(!isNameDefaultValue())
			return false;
		if(!isExtensionDefaultValue())
			return false;
		if(!isDescriptionDefaultValue())
			return false;
		if(!isIconDefaultValue())
			return false;
		if(!isClassMainDefaultValue())
			return false;
		if(!isClassParmDefaultValue())
			return false;
		if(!isEditorDescriptorDefaultValue())
			return false;
		if(!isWizardDataDefaultValue())
			return false;
		if(!isTabNameDefaultValue())
			return false;
		return super.isDefault();
	}

	/**
	 * Any ComponentDefParmHandler, including an instance of a different subclass, is compared item
	 * by item. The first unequal item returns false, and equal items defer to ParmHandler.equals.
	 */
	public boolean equals(Object anotherObject)
	{
		if(anotherObject == null)
			return false;
		if(anotherObject instanceof ComponentDefParmHandler == false)
			return false;
		ComponentDefParmHandler obj = (ComponentDefParmHandler)anotherObject;
		if(!m_name.equals(obj.m_name))
			return false;
		if(!m_extension.equals(obj.m_extension))
			return false;
		if(!m_description.equals(obj.m_description))
			return false;
		if(!m_icon.equals(obj.m_icon))
			return false;
		if(!m_classMain.equals(obj.m_classMain))
			return false;
		if(!m_classParm.equals(obj.m_classParm))
			return false;
		if(!m_editorDescriptor.equals(obj.m_editorDescriptor))
			return false;
		if(!m_wizardData.equals(obj.m_wizardData))
			return false;
		if(!m_tabName.equals(obj.m_tabName))
			return false;
		return super.equals(anotherObject);
	}

	/**
	 * Convenience overload that starts from an empty buffer and returns its text.
	 */
	public String toReportString(int indent)
	{
		return toReportString(indent, new StringBuffer()).toString();
	}

	/**
	 * Appends each item's report at the given indent with a line separator between items. There is
	 * no separator after tabName, so the superclass text follows it directly. The same buffer is
	 * returned for chaining.
	 */
	public StringBuffer toReportString(int indent, StringBuffer sb)
	{
		DebugContext dc = m_dcToString;
		dc.entry();

		m_name.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_extension.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_description.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_icon.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_classMain.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_classParm.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_editorDescriptor.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_wizardData.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_tabName.fillReportBuffer(sb, indent);
		super.toReportString(indent, sb);

		dc.exit();
		return sb;
	}

	/**
	 * Starts from the superclass copy, then replaces each of the copy's nine items with
	 * item.clone(copy). The new item is bound to the copy as owner instead of to this handler.
	 */
	public Object clone()
		throws CloneNotSupportedException
	{
		DebugContext dc = m_dcClone;
		dc.entry();
		ComponentDefParmHandler clone = (ComponentDefParmHandler)super.clone();
		clone.m_name = (PropertyItemString)this.m_name.clone(clone);
		clone.m_extension = (PropertyItemString)this.m_extension.clone(clone);
		clone.m_description = (PropertyItemString)this.m_description.clone(clone);
		clone.m_icon = (PropertyItemString)this.m_icon.clone(clone);
		clone.m_classMain = (PropertyItemString)this.m_classMain.clone(clone);
		clone.m_classParm = (PropertyItemString)this.m_classParm.clone(clone);
		clone.m_editorDescriptor = (PropertyItemString)this.m_editorDescriptor.clone(clone);
		clone.m_wizardData = (PropertyItemString)this.m_wizardData.clone(clone);
		clone.m_tabName = (PropertyItemString)this.m_tabName.clone(clone);
		dc.exit();
		return clone;
	}

	// Name
	static final PropertyInfoString PROPERTY_INFO_Name = new PropertyInfoString("Name",
		0,
		"",
		"The name of this component",
		com.selverix.d2e.parmdef.parm.StringTypeEnum.ANY,
		"");
	/**
	 * Built with this handler as owner and PROPERTY_INFO_Name as its shared description. The other
	 * eight items follow the same pattern.
	 */
	protected PropertyItemString m_name = new PropertyItemString(this, PROPERTY_INFO_Name);

	public String getName()
	{
		// Returns getValue(), which may differ from the unresolved text that writePrimatives
		// stores.
		return m_name.getValue();
	}

	public void setName(String value)
		throws com.selverix.d2e.parm.ParmException
	{
		m_name.setValue(value);
	}

	protected void parseName(String value)
		throws com.selverix.d2e.parm.ParmException
	{
		// parse is what setParmByName uses for text input, while setName goes through setValue.
		// Both can throw ParmException.
		m_name.parse(value);
	}

	public boolean isNameDefaultValue()
	{
		return m_name.isDefaultValue();
	}

	// Extension
	static final PropertyInfoString PROPERTY_INFO_Extension = new PropertyInfoString("Extension",
		0,
		"",
		"The extension (Filetype) to use to store the parms",
		com.selverix.d2e.parmdef.parm.StringTypeEnum.ANY,
		"");
	protected PropertyItemString m_extension = new PropertyItemString(this, PROPERTY_INFO_Extension);

	public String getExtension()
	{
		return m_extension.getValue();
	}

	public void setExtension(String value)
		throws com.selverix.d2e.parm.ParmException
	{
		m_extension.setValue(value);
	}

	protected void parseExtension(String value)
		throws com.selverix.d2e.parm.ParmException
	{
		m_extension.parse(value);
	}

	public boolean isExtensionDefaultValue()
	{
		return m_extension.isDefaultValue();
	}

	// Description
	static final PropertyInfoString PROPERTY_INFO_Description = new PropertyInfoString("Description",
		0,
		"",
		"A description for this component",
		com.selverix.d2e.parmdef.parm.StringTypeEnum.ANY,
		"");
	protected PropertyItemString m_description = new PropertyItemString(this, PROPERTY_INFO_Description);

	public String getDescription()
	{
		return m_description.getValue();
	}

	public void setDescription(String value)
		throws com.selverix.d2e.parm.ParmException
	{
		m_description.setValue(value);
	}

	protected void parseDescription(String value)
		throws com.selverix.d2e.parm.ParmException
	{
		m_description.parse(value);
	}

	public boolean isDescriptionDefaultValue()
	{
		return m_description.isDefaultValue();
	}

	// Icon
	static final PropertyInfoString PROPERTY_INFO_Icon = new PropertyInfoString("Icon",
		0,
		"Component",
		"The name of an Icon to use for this component in Developer Studio",
		com.selverix.d2e.parmdef.parm.StringTypeEnum.ANY,
		"Component");
	/**
	 * The icon is the only property whose info carries "Component" instead of an empty string in
	 * those positions.
	 */
	protected PropertyItemString m_icon = new PropertyItemString(this, PROPERTY_INFO_Icon);

	public String getIcon()
	{
		return m_icon.getValue();
	}

	public void setIcon(String value)
		throws com.selverix.d2e.parm.ParmException
	{
		m_icon.setValue(value);
	}

	protected void parseIcon(String value)
		throws com.selverix.d2e.parm.ParmException
	{
		m_icon.parse(value);
	}

	public boolean isIconDefaultValue()
	{
		return m_icon.isDefaultValue();
	}

	// ClassMain
	static final PropertyInfoString PROPERTY_INFO_ClassMain = new PropertyInfoString("ClassMain",
		0,
		"",
		"The full class name for this component including package",
		com.selverix.d2e.parmdef.parm.StringTypeEnum.ANY,
		"");
	protected PropertyItemString m_classMain = new PropertyItemString(this, PROPERTY_INFO_ClassMain);

	public String getClassMain()
	{
		return m_classMain.getValue();
	}

	public void setClassMain(String value)
		throws com.selverix.d2e.parm.ParmException
	{
		m_classMain.setValue(value);
	}

	protected void parseClassMain(String value)
		throws com.selverix.d2e.parm.ParmException
	{
		m_classMain.parse(value);
	}

	public boolean isClassMainDefaultValue()
	{
		return m_classMain.isDefaultValue();
	}

	// ClassParm
	static final PropertyInfoString PROPERTY_INFO_ClassParm = new PropertyInfoString("ClassParm",
		0,
		"",
		"The class name of the parameter class for this component, including package",
		com.selverix.d2e.parmdef.parm.StringTypeEnum.ANY,
		"");
	protected PropertyItemString m_classParm = new PropertyItemString(this, PROPERTY_INFO_ClassParm);

	public String getClassParm()
	{
		return m_classParm.getValue();
	}

	public void setClassParm(String value)
		throws com.selverix.d2e.parm.ParmException
	{
		m_classParm.setValue(value);
	}

	protected void parseClassParm(String value)
		throws com.selverix.d2e.parm.ParmException
	{
		m_classParm.parse(value);
	}

	public boolean isClassParmDefaultValue()
	{
		return m_classParm.isDefaultValue();
	}

	// EditorDescriptor
	static final PropertyInfoString PROPERTY_INFO_EditorDescriptor = new PropertyInfoString("EditorDescriptor",
		0,
		"",
		"The fully qualified class name of the editor descriptor for this component.",
		com.selverix.d2e.parmdef.parm.StringTypeEnum.ANY,
		"");
	protected PropertyItemString m_editorDescriptor = new PropertyItemString(this, PROPERTY_INFO_EditorDescriptor);

	public String getEditorDescriptor()
	{
		return m_editorDescriptor.getValue();
	}

	public void setEditorDescriptor(String value)
		throws com.selverix.d2e.parm.ParmException
	{
		m_editorDescriptor.setValue(value);
	}

	protected void parseEditorDescriptor(String value)
		throws com.selverix.d2e.parm.ParmException
	{
		m_editorDescriptor.parse(value);
	}

	public boolean isEditorDescriptorDefaultValue()
	{
		return m_editorDescriptor.isDefaultValue();
	}

	// WizardData
	static final PropertyInfoString PROPERTY_INFO_WizardData = new PropertyInfoString("WizardData",
		0,
		"",
		"The location where wizard data can be found.",
		com.selverix.d2e.parmdef.parm.StringTypeEnum.ANY,
		"");
	protected PropertyItemString m_wizardData = new PropertyItemString(this, PROPERTY_INFO_WizardData);

	public String getWizardData()
	{
		return m_wizardData.getValue();
	}

	public void setWizardData(String value)
		throws com.selverix.d2e.parm.ParmException
	{
		m_wizardData.setValue(value);
	}

	protected void parseWizardData(String value)
		throws com.selverix.d2e.parm.ParmException
	{
		m_wizardData.parse(value);
	}

	public boolean isWizardDataDefaultValue()
	{
		return m_wizardData.isDefaultValue();
	}

	// TabName
	static final PropertyInfoString PROPERTY_INFO_TabName = new PropertyInfoString("TabName",
		0,
		"",
		"The name of the tab to place this component within Developer Studio",
		com.selverix.d2e.parmdef.parm.StringTypeEnum.ANY,
		"");
	protected PropertyItemString m_tabName = new PropertyItemString(this, PROPERTY_INFO_TabName);

	public String getTabName()
	{
		return m_tabName.getValue();
	}

	public void setTabName(String value)
		throws com.selverix.d2e.parm.ParmException
	{
		m_tabName.setValue(value);
	}

	protected void parseTabName(String value)
		throws com.selverix.d2e.parm.ParmException
	{
		m_tabName.parse(value);
	}

	public boolean isTabNameDefaultValue()
	{
		return m_tabName.isDefaultValue();
	}

	/**
	 * Unlike setParmByName, matching here uses camel-case keys, again ignoring case. If the
	 * matched item's string value is null, the name still falls through to ParmHandler, just as an
	 * unknown name does.
	 */
	public Object getParmByName(String name)
	{
		Object rc = null;
		if(name.equalsIgnoreCase("name"))
			rc = m_name.getValueAsString();
		else if(name.equalsIgnoreCase("extension"))
			rc = m_extension.getValueAsString();
		else if(name.equalsIgnoreCase("description"))
			rc = m_description.getValueAsString();
		else if(name.equalsIgnoreCase("icon"))
			rc = m_icon.getValueAsString();
		else if(name.equalsIgnoreCase("classMain"))
			rc = m_classMain.getValueAsString();
		else if(name.equalsIgnoreCase("classParm"))
			rc = m_classParm.getValueAsString();
		else if(name.equalsIgnoreCase("editorDescriptor"))
			rc = m_editorDescriptor.getValueAsString();
		else if(name.equalsIgnoreCase("wizardData"))
			rc = m_wizardData.getValueAsString();
		else if(name.equalsIgnoreCase("tabName"))
			rc = m_tabName.getValueAsString();
		// rc is null both for unknown names and for known properties with no string value, and the
		// two cases are not told apart.
		if(rc == null)
			rc = super.getParmByName(name);
		return rc;
	}

	/**
	 * Has no superclass fallback: an unknown name returns null, and so does a known property whose
	 * unresolved value is null.
	 */
	public Object getUnresolvedValueByName(String name)
	{
		Object rc = null;
		if(name.equalsIgnoreCase("name"))
			rc = m_name.getUnresolvedValue();
		else if(name.equalsIgnoreCase("extension"))
			rc = m_extension.getUnresolvedValue();
		else if(name.equalsIgnoreCase("description"))
			rc = m_description.getUnresolvedValue();
		else if(name.equalsIgnoreCase("icon"))
			rc = m_icon.getUnresolvedValue();
		else if(name.equalsIgnoreCase("classMain"))
			rc = m_classMain.getUnresolvedValue();
		else if(name.equalsIgnoreCase("classParm"))
			rc = m_classParm.getUnresolvedValue();
		else if(name.equalsIgnoreCase("editorDescriptor"))
			rc = m_editorDescriptor.getUnresolvedValue();
		else if(name.equalsIgnoreCase("wizardData"))
			rc = m_wizardData.getUnresolvedValue();
		else if(name.equalsIgnoreCase("tabName"))
			rc = m_tabName.getUnresolvedValue();
		return rc;
	}

	/**
	 * Single shared parameter description for every instance; getParmInfo returns it unchanged.
	 */
	static public final ComponentDefParmInfo PARM_INFO = new ComponentDefParmInfo();

	public com.selverix.d2e.parm.IParmInfo getParmInfo()
	{
		return PARM_INFO;
	}

	/**
	 * Returns the static per-property info for the nine names, ignoring case. Any other name is
	 * looked up in ParmHandler, which may also return null.
	 */
	public PropertyInfo getParmInfoByName(String name)
	{
		PropertyInfo info = null;
		if(name.equalsIgnoreCase("name"))
			info = PROPERTY_INFO_Name;
		else if(name.equalsIgnoreCase("extension"))
			info = PROPERTY_INFO_Extension;
		else if(name.equalsIgnoreCase("description"))
			info = PROPERTY_INFO_Description;
		else if(name.equalsIgnoreCase("icon"))
			info = PROPERTY_INFO_Icon;
		else if(name.equalsIgnoreCase("classMain"))
			info = PROPERTY_INFO_ClassMain;
		else if(name.equalsIgnoreCase("classParm"))
			info = PROPERTY_INFO_ClassParm;
		else if(name.equalsIgnoreCase("editorDescriptor"))
			info = PROPERTY_INFO_EditorDescriptor;
		else if(name.equalsIgnoreCase("wizardData"))
			info = PROPERTY_INFO_WizardData;
		else if(name.equalsIgnoreCase("tabName"))
			info = PROPERTY_INFO_TabName;
		if(info == null)
			info = super.getParmInfoByName(name);
		return info;
	}

	public boolean isStandardStyle()
	{
		return true;
	}

	/**
	 * No property here is an object, so parmObject is still null at the check and every name is
	 * answered by ParmHandler.
	 */
	public ParmHandler getParmObjectByName(String name)
	{
		ParmHandler parmObject = null;

		if(parmObject == null)
			parmObject = super.getParmObjectByName(name);
		return parmObject;
	}

	/**
	 * Object-valued parameters are handled entirely by ParmHandler.
	 */
	public void applyParmObjectByName(String name, ParmHandler parmObject)
		throws ParmException
	{

		super.applyParmObjectByName(name, parmObject);
	}

	/**
	 * Tag name toWriter uses when no node name is given.
	 */
	public String getParmDefaultNode()
	{
		return "ComponentDef";
	}

	/**
	 * The resolver is handed to ParmHandler unchanged; this class keeps no reference of its own.
	 */
	public void setPoJobVarResolver(JobVarResolver jvr)
	{
		super.setPoJobVarResolver(jvr);
	}
}
