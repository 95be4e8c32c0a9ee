package com.selverix.framework.system.parm;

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
 * Parm object with two string properties, Name and Value. Name doubles as the object's key, and
 * any other parm name is passed on to the base class.
 */
public abstract class NameValueParmHandler extends ParmHandler implements IHasPreferredDefaults
{
    private static final DebugContext m_dcInit =
            Debug.getDC("com.selverix.framework.system.parm.NameValueParmHandler.init");
    private static final DebugContext m_dcSetParmByName =
            Debug.getDC("com.selverix.framework.system.parm.NameValueParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml =
            Debug.getDC("com.selverix.framework.system.parm.NameValueParmHandler.writeXml");
    private static final DebugContext m_dcToString =
            Debug.getDC("com.selverix.framework.system.parm.NameValueParmHandler.toString");
    private static final DebugContext m_dcClone =
            Debug.getDC("com.selverix.framework.system.parm.NameValueParmHandler.clone");

    /**
     * Field initializers run before this body, so m_name and m_value already exist here. Only the
     * properties are reset; the base class is not initialized.
     */
    public NameValueParmHandler()
    {
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
    }

    /**
     * Initialize this object.
     */
    public void init()
    {
        DebugContext dc = m_dcInit;
        dc.entry();

        boolean usePreferredDefaults = false;

        privateInit(usePreferredDefaults);
        super.init();

        dc.exit();
    }

    /**
     * Initialize this object with the option to use your preferred default values rather than the default of "empty".
     */
    public void init(boolean usePreferredDefaults)
    {
        DebugContext dc = m_dcInit;
        dc.entry();

        // Properties are reset before the base class runs its own init.
        privateInit(usePreferredDefaults);

        try
        {
            // Invoke super's implementation of this method to avoid infinite recursive loop
            super.init(usePreferredDefaults);
        }
        catch (Exception e)
        {
            // If the base class cannot handle the flag, fall back to its plain init so it is still
            // initialized.
            super.init();
        }

        // Preferred defaults are applied again after the base init, so they are the last values
        // set on the properties.
        if (usePreferredDefaults) privateInit(usePreferredDefaults);

        dc.exit();
    }

    // Initialize this object's parm values to the preferred default values
    protected void initPreferredDefaults()
    {
        // Only properties that support preferred defaults are changed; any other property keeps
        // its current value.
        if (m_name.handlesPreferredDefaults()) m_name.init(true);
        if (m_value.handlesPreferredDefaults()) m_value.init(true);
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
        // Properties without preferred-default support get their plain init whatever the flag
        // says.
        if (m_name.handlesPreferredDefaults()) m_name.init(usePreferredDefaults);
        else m_name.init();
        if (m_value.handlesPreferredDefaults()) m_value.init(usePreferredDefaults);
        else m_value.init();
    }

    /**
     * Set a parameter value by name. This implementation of this method calls the those properties and objects that are
     * defined in this class...if a name doesn't match anything in this class, the parse is forwarded to the base class.
     */
    public void setParmByName(String name, String value) throws ParmException
    {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();
        // The message string is only built when level 5 is enabled.
        if (dc.isEnabled(5)) dc.log(5, "name=" + name + " : value=" + value);

        // check to see if we recognize the item name
        if (name.equalsIgnoreCase("Name"))
        {
            parseName(value);
        }
        else if (name.equalsIgnoreCase("Value"))
        {
            parseValue(value);
        }
        else
        {
            super.setParmByName(name, value);
        }

        dc.exit();
    }

    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException
    {
        // Verify node name or use node name from parm object
        final String nodeName;
        // A null or empty node name falls back to "NameValue" from getParmDefaultNode.
        if (nodeNameOrNull != null && nodeNameOrNull.length() != 0) nodeName = nodeNameOrNull;
        else nodeName = getParmDefaultNode();

        // Tips are set before the element is opened so they apply to the whole element.
        writer.setWritingTips(WRITING_TIPS);

        // The class written is the runtime subclass, not necessarily this class.
        if (includeClass) writer.startElement(nodeName, this.getClass().getName());
        else writer.startElement(nodeName);

        // Attributes are written before child objects so they belong to the opened element.
        writePrimatives(writer);
        writeObjects(writer);

        writer.endElement(nodeName);
    }

    @Override
    protected void writePrimatives(IParmObjectWriter writer) throws IOException
    {
        boolean wantsDefaults = writer.wantsDefaults();

        // A resolvable value is always written, even when it equals the default. It is written
        // unresolved, so the stored form keeps the expression rather than its result.
        if (wantsDefaults
                || m_name.isResolvable()
                || !isNameDefaultValue())
        {
            writer.writePrimativeAsAttribute("name", m_name.getUnresolvedValue());
        }
        if (wantsDefaults
                || m_value.isResolvable()
                || !isValueDefaultValue())
        {
            writer.writePrimativeAsAttribute("value", m_value.getUnresolvedValue());
        }
        // Base-class attributes follow Name and Value.
        super.writePrimatives(writer);
    }

    @Override
    protected void writeObjects(IParmObjectWriter writer) throws IOException
    {
        super.writeObjects(writer);
    }

    /*
     * This method returns true if any set parms are subject to resolution
     * @return boolean  true if any parms are resolvable
     */
    public boolean isResolvable()
    {
        // Only Name and Value are checked; the base class is not consulted.
        // Check members of this ParmObject
        if (m_name.isResolvable()) return true;
        if (m_value.isResolvable()) return true;
        return false;
    }

    public boolean isDefault()
    {
        // Default only when Name, Value and the base class are all at their defaults.
        if (!isNameDefaultValue()) return false;
        if (!isValueDefaultValue()) return false;
        return super.isDefault();
    }

    /**
     * Local equality method. It checks the members locally and then calls the super's implementation to process the
     * parm objects.
     */
    public boolean equals(Object anotherObject)
    {
        if (anotherObject == null) return false;
        // Any subclass instance compares; only Name, Value and base-class state decide equality.
        if (!(anotherObject instanceof NameValueParmHandler)) return false;

        NameValueParmHandler obj = (NameValueParmHandler) anotherObject;

        if (!m_name.equals(obj.m_name)) return false;
        if (!m_value.equals(obj.m_value)) return false;

        return super.equals(anotherObject);
    }

    public String toReportString(int indent)
    {
        return toReportString(indent, new StringBuffer()).toString();
    }

    public StringBuffer toReportString(int indent, StringBuffer sb)
    {
        DebugContext dc = m_dcToString;
        dc.entry();

        // Report order is Name, a line separator, Value, then the base-class output appended to
        // the same buffer.
        m_name.fillReportBuffer(sb, indent);
        sb.append(ParmHandler.LINE_SEPARATOR);
        m_value.fillReportBuffer(sb, indent);

        super.toReportString(indent, sb);

        dc.exit();
        return sb;
    }

    public Object clone() throws CloneNotSupportedException
    {
        DebugContext dc = m_dcClone;
        dc.entry();

        // The default memberwise clone, good enough for primitive types and Strings
        NameValueParmHandler clone = (NameValueParmHandler) super.clone();

        // Clone any Objects or PropertyXxx objects so they properly refer to the clone container object
        clone.m_name = (PropertyItemString) this.m_name.clone(clone);
        // Left shared, a setValue through the clone would also change the original's Value.
        clone.m_value = (PropertyItemString) this.m_value.clone(clone);

        dc.exit();
        return clone;
    }

    //--------------------------------------------------------
    // Property Name
    //--------------------------------------------------------

    static final PropertyInfoString PROPERTY_INFO_Name = new PropertyInfoString("Name", 0, "", "",
            StringTypeEnum.ANY, "");
    /**
     * Owned by this object; clone() replaces it with a copy owned by the clone.
     */
    protected PropertyItemString m_name = new PropertyItemString(this, PROPERTY_INFO_Name);

    /**
     * Get parm field Name (no description provided in DTD).
     */
    public String getName()
    {
        return m_name.getValue();
    }

    /**
     * (Setter) Set parm field Name (no description provided in DTD).
     */
    public void setName(String value) throws ParmException
    {
        m_name.setValue(value);
    }

    /**
     * (Parse) Parse the name of this parm handler and initialize.
     */
    protected void parseName(String value) throws ParmException
    {
        m_name.parse(value);
    }

    public boolean isNameDefaultValue()
    {
        return m_name.isDefaultValue();
    }

    public String getKey()
    {
        return getPoKey();
    }

    public void setKey(String key) throws ParmException
    {
        setPoKey(key);
    }

    /**
     * The key is the Name, so setPoKey and setName change the same property.
     */
    public String getPoKey()
    {
        return getName();
    }

    public void setPoKey(String key) throws ParmException
    {
        setName(key);
    }

    //--------------------------------------------------------
    // Property Value
    //--------------------------------------------------------

    static final PropertyInfoString PROPERTY_INFO_Value = new PropertyInfoString("Value", 0, "", "",
            StringTypeEnum.ANY, "");
    protected PropertyItemString m_value = new PropertyItemString(this, PROPERTY_INFO_Value);

    /**
     * Get parm field Value (no description provided in DTD).
     */
    public String getValue()
    {
        return m_value.getValue();
    }

    /**
     * (Setter) Set parm field Value (no description provided in DTD).
     */
    public void setValue(String value) throws ParmException
    {
        m_value.setValue(value);
    }

    /**
     * (Parse) Parse the value of this parm handler and initialize.
     */
    protected void parseValue(String value) throws ParmException
    {
        m_value.parse(value);
    }

    public boolean isValueDefaultValue()
    {
        return m_value.isDefaultValue();
    }

    //--------------------------------------------------------
    // Manage the parm handler
    //--------------------------------------------------------

    /**
     * Get a child parm object object using the class qualified name. This implementation calls the super's
     * implementation.
     */
    public ParmHandler getParmObjectByName(String name)
    {
        ParmHandler parmObject = null;
        // Nothing is held here, so every lookup goes to the base class.
        if (parmObject == null) parmObject = super.getParmObjectByName(name);
        return parmObject;
    }

    /**
     * Apply a child parm object object to this object using the class qualified name. This implementation calls the
     * super's implementation.
     */
    public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException
    {
        super.applyParmObjectByName(name, parmObject);
    }

    /**
     * Get a parm value by name. This implementation of this method calls the those properties and objects that are
     * defined in this class...if a name doesn't match anything in this class, the base class is called.
     */
    public Object getParmByName(String name)
    {
        Object rc = null;

        // check to see if we recognize the item name
        if (name.equalsIgnoreCase("name"))
            rc = m_name.getValueAsString();
        else if (name.equalsIgnoreCase("value")) rc = m_value.getValueAsString();

        // A null from Name or Value also falls through to the base class lookup.
        if (rc == null) rc = super.getParmByName(name);

        return rc;
    }

    /**
     * Get an unresolved value by name. This implementation of this method calls the those properties and objects that
     * are defined in this class...if a name doesn't match anything in this class, it returns null.
     */
    public Object getUnresolvedValueByName(String name)
    {
        Object rc = null;

        // check to see if we recognize the item name
        if (name.equalsIgnoreCase("name"))
            rc = m_name.getUnresolvedValue();
        else if (name.equalsIgnoreCase("value")) rc = m_value.getUnresolvedValue();

        // Unlike getParmByName, unknown names return null without asking the base class.
        return rc;
    }

    //--------------------------------------------------------
    // IParmInfo interface implementation
    //--------------------------------------------------------

    public static final NameValueParmInfo PARM_INFO = new NameValueParmInfo();

    public IParmInfo getParmInfo()
    {
        return PARM_INFO;
    }

    public PropertyInfo getParmInfoByName(String name)
    {
        PropertyInfo info = null;
        if (name.equalsIgnoreCase("name"))
            info = PROPERTY_INFO_Name;
        else if (name.equalsIgnoreCase("value")) info = PROPERTY_INFO_Value;

        // Names other than name and value are resolved by the base class.
        if (info == null) info = super.getParmInfoByName(name);

        return info;
    }

    public boolean isStandardStyle()
    {
        return true;
    }

    public String getParmDefaultNode()
    {
        // Used by toWriter when no node name is passed.
        return "NameValue";
    }

    public void setPoJobVarResolver(JobVarResolver jvr)
    {
        super.setPoJobVarResolver(jvr);
    }
}
