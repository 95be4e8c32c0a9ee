/*
 * Holds one name-value pair as two string items, and the name doubles as the key under which
 * JndiContextParmHandler stores the entry. Strings reach the items through setParmByName, which
 * parses them, or through setName and setValue. getParmByName and getUnresolvedValueByName read
 * them back, matching names case-insensitively. toWriter writes both items as attributes of one
 * element, skipping those the writer does not need. init, clone, equals, isDefault and the report
 * work item by item before deferring to ParmHandler.
 */
package com.selverix.framework.system.jobmanagement.queue.parm;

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

public abstract class PropertyParmHandler
    extends ParmHandler
    implements IHasPreferredDefaults
{
    private static final DebugContext m_dcInit           = Debug.getDC (PropertyParmHandler.class.getName()+".init");
    private static final DebugContext m_dcSetParmByName  = Debug.getDC (PropertyParmHandler.class.getName()+".setParmByName");
    private static final DebugContext m_dcWriteXml       = Debug.getDC (PropertyParmHandler.class.getName()+".writeXml");
    private static final DebugContext m_dcToString       = Debug.getDC (PropertyParmHandler.class.getName()+".toString");
    private static final DebugContext m_dcClone          = Debug.getDC (PropertyParmHandler.class.getName()+".clone");

    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    /**
     * The field initializers have already built both items, so privateInit can initialize them
     * here.
     */
    public PropertyParmHandler ()
    {
        super();
        boolean usePreferredDefaults = false;
        privateInit (usePreferredDefaults);
    }

    public void init ()
    {
        m_dcInit.entry();
        // First, call to ensure that primitive sub-objects are created and valued properly.
        boolean usePreferredDefaults = false;
        privateInit (usePreferredDefaults);
        // Second, ensure that non-primitive sub-objects are created and valued properly.
        super.init();
        m_dcInit.exit();
    }

    /**
     * The parent is asked for the preferred-defaults form, and its plain init is used if that
     * throws. privateInit runs first and, when the flag is true, runs again, so items that handle
     * preferred defaults are re-initialized with them after the parent's init.
     */
    public void init (boolean usePreferredDefaults)
    {
        // First, call to ensure that primitive sub-objects are created and valued properly.
        m_dcInit.entry();
        privateInit (usePreferredDefaults);

        //We intercept this call in case the parent is not set to honor preferred defaults
        try
        {
            super.init (usePreferredDefaults);
        }
        catch (Exception e)
        {
            super.init();
        }

        //but then we still need to trigger the preferred defaults call if requested.
        if (usePreferredDefaults)
        {
            privateInit (usePreferredDefaults);
        }
        m_dcInit.exit();
        return;
    }

    /**
     * Only those of the two items that handle preferred defaults get init(true); the parent's
     * init(true) follows, and any exception from it is discarded.
     */
    protected void initPreferredDefaults()
    {
        if (m_name.handlesPreferredDefaults())
        {
            m_name.init(true);
        }
        if (m_value.handlesPreferredDefaults())
        {
            m_value.init(true);
        }

        try
        {
            super.init(true);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * An item gets init with the flag only if it handles preferred defaults; otherwise it gets
     * plain init and the flag is ignored for it.
     */
    private void privateInit (boolean usePreferredDefaults)
    {
        if (m_name.handlesPreferredDefaults())
        {
            m_name.init (usePreferredDefaults);
        }
        else
        {
            m_name.init();
        }

        if (m_value.handlesPreferredDefaults())
        {
            m_value.init (usePreferredDefaults);
        }
        else
        {
            m_value.init();
        }
    }

    /**
     * Matching is case-insensitive: setParmByName("VALUE", "x") parses "x" into the value item,
     * while an unknown name such as "Type" goes to the parent.
     */
    public void setParmByName (String name, String value) throws ParmException
    {
        m_dcSetParmByName.entry();
        if (m_dcSetParmByName.isEnabled(5)) { m_dcSetParmByName.log(5, "name="+name+" : value="+value); }

        if      (name.equalsIgnoreCase("Name"))
        {
            parseName(value);
        }
        else if (name.equalsIgnoreCase("Value"))
        {
            parseValue(value);
        }
        // No known parameter matches the name given.
        else
        {
            // If name not found, pass to the parent.
            super.setParmByName (name, value);
        }
        m_dcSetParmByName.exit();
    }

    /**
     * Starts one element, named "Property" when nodeNameOrNull is null or empty. The attributes
     * are written first, then the parent's objects, and then the element is closed.
     */
    public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException
    {
        String nodeName;
        if ((nodeNameOrNull != null) && (nodeNameOrNull.length() != 0))
        {
            nodeName = nodeNameOrNull;
        }
        else
        {
            nodeName = getParmDefaultNode();
        }
        writer.setWritingTips(WRITING_TIPS);
        if (includeClass)
        {
            writer.startElement(nodeName, getClass().getName());
        }
        else
        {
            writer.startElement(nodeName);
        }
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(nodeName);
    }

    /**
     * An attribute is written when the writer wants defaults, when its item is resolvable, or when
     * the item differs from its default. Example: name set to "priority", value left at its
     * default and not resolvable, and a writer not wanting defaults gives only the name attribute.
     * The unresolved form is written, so the stored text goes out rather than its resolved result.
     */
    protected void writePrimatives(IParmObjectWriter writer)
        throws IOException
    {
        boolean wantsDefaults = writer.wantsDefaults();
        // Primitive, inline
        if (wantsDefaults || m_name.isResolvable() || !isNameDefaultValue())
        {
            writer.writePrimativeAsAttribute("name", m_name.getUnresolvedValue());
        }
        // Primitive, inline
        if (wantsDefaults || m_value.isResolvable() || !isValueDefaultValue())
        {
            writer.writePrimativeAsAttribute("value", m_value.getUnresolvedValue());
        }

        super.writePrimatives(writer);

    }

    /**
     * No objects are nested at this level, so only the parent's follow the attributes.
     */
    protected void writeObjects(IParmObjectWriter writer)
        throws IOException
    {
        writer.wantsDefaultObjects();

        //And now the next level up ...
        super.writeObjects (writer);
    }

    /**
     * Checks the name item first, then the value item.
     */
    public boolean isResolvable ()
    {
        // Primitive item "m_name"
        if (m_name.isResolvable())
        {
            return true;
        }
        // Primitive item "m_value"
        if (m_value.isResolvable())
        {
            return true;
        }

        return false;
    }

    /**
     * Non-default as soon as either item differs from its default; the parent decides only when
     * both items are default.
     */
    public boolean isDefault ()
    {
        // Is it the default value?
        if (!isNameDefaultValue())
            { return false; }
        // Is it the default value?
        if (!isValueDefaultValue())
            { return false; }

        return super.isDefault();
    }

    /**
     * The other object must be a PropertyParmHandler whose name and value items compare equal, and
     * then the parent's comparison must hold; differing subclasses can still be equal.
     */
    public boolean equals (Object anotherObject)
    {
        if (anotherObject == null) { return false; }
        if (!(anotherObject instanceof PropertyParmHandler)) { return false; }
        PropertyParmHandler obj = (PropertyParmHandler)anotherObject;

        // Primitive item "m_name"
        if (!m_name.equals (obj.m_name)) { return false; }
        // Primitive item "m_value"
        if (!m_value.equals (obj.m_value)) { return false; }
        return super.equals (anotherObject);
    }

    public String toReportString(int indentationCount)
    {
        return toReportString(indentationCount,new StringBuffer()).toString();
    }

    /**
     * Writes the name report, a line separator, then the value report at the same indentation,
     * followed by the parent's text, all into the shared buffer.
     */
    public StringBuffer toReportString(int indentationCount, StringBuffer sb)
    {
        m_dcToString.entry();

        m_name.fillReportBuffer (sb, indentationCount);
        sb.append(LINE_SEPARATOR);
        m_value.fillReportBuffer (sb, indentationCount);
        super.toReportString(indentationCount,sb);

        m_dcToString.exit();
        return sb;
    }

    /**
     * Each item is cloned with the copy as its owner, matching the field initializers that pass
     * this, so the copy's items belong to the copy.
     */
    public Object clone() throws CloneNotSupportedException
    {
        m_dcClone.entry();
        PropertyParmHandler clone = (PropertyParmHandler) super.clone();
        // Primitive m_name
        clone.m_name = (PropertyItemString)m_name.clone(clone);
        // Primitive m_value
        clone.m_value = (PropertyItemString)m_value.clone(clone);

        m_dcClone.exit();
        return clone;
    }

    // Primitive, inline
    static final PropertyInfoString PROPERTY_INFO_Name = new PropertyInfoString (
    "Name", 0,
    "",
    "Specifies the name of a property to be put in the outgoing JMS message.",
    StringTypeEnum.ANY,
    ""
    );
    /**
     * Owned by this handler and described by PROPERTY_INFO_Name.
     */
    protected PropertyItemString m_name = new PropertyItemString (this, PROPERTY_INFO_Name);

    public String getName()
    {
        return m_name.getValue();
    }

    public void setName (String value) throws ParmException
    {
        m_name.setValue (value);
    }

    protected void parseName (String value) throws ParmException
    {
        m_name.parse (value);
    }

    public boolean isNameDefaultValue()
    {
        return m_name.isDefaultValue();
    }

    /**
     * The key is the name item's value, so renaming through setKey, setPoKey or setName changes
     * the key this entry reports.
     */
    public String getKey()
    {
        // Returns the key of the first key primative.
        return getPoKey();
    }

    public void setKey(String key) throws ParmException
    {
        // Sets the key of the first key primative.
        setPoKey (key);
    }

    /**
     * JndiContextParmHandler stores entries under this value, reading it when they are put.
     */
    public String getPoKey ()
    {
        return getName();
    }

    public void setPoKey (String key) throws ParmException
    {
        setName (key);
    }

    // Primitive, inline
    static final PropertyInfoString PROPERTY_INFO_Value = new PropertyInfoString (
    "Value", 0,
    "",
    "Specifies the value of the property named above.",
    StringTypeEnum.ANY,
    ""
    );
    protected PropertyItemString m_value = new PropertyItemString (this, PROPERTY_INFO_Value);

    public String getValue()
    {
        return m_value.getValue();
    }

    public void setValue (String value) throws ParmException
    {
        m_value.setValue (value);
    }

    protected void parseValue (String value) throws ParmException
    {
        m_value.parse (value);
    }

    public boolean isValueDefaultValue()
    {
        return m_value.isDefaultValue();
    }

    /**
     * A null string from either item falls through to the parent, as does any other name.
     */
    public Object getParmByName (String name)
    {
        Object rc = null;

        if      (name.equalsIgnoreCase("name"))
        {
            rc = m_name.getValueAsString();
        }
        else if (name.equalsIgnoreCase("value"))
        {
            rc = m_value.getValueAsString();
        }

        if (rc == null)
        {
            rc = super.getParmByName (name);
        }
        return rc;
    }

    /**
     * Any name other than "name" or "value" yields null without asking the parent.
     */
    public Object getUnresolvedValueByName (String name)
    {
        Object rc = null;

        if      (name.equalsIgnoreCase("name"))
        {
            rc = m_name.getUnresolvedValue();
        }
        else if (name.equalsIgnoreCase("value"))
        {
            rc = m_value.getUnresolvedValue();
        }

        return rc;
    }

    public static final PropertyParmInfo PARM_INFO = new PropertyParmInfo();

    public IParmInfo getParmInfo ()
    {
        return PARM_INFO;
    }

    public PropertyInfo getParmInfoByName (String name)
    {
        PropertyInfo info = null;

        if      (name.equalsIgnoreCase("name"))
        {
            info = PROPERTY_INFO_Name;
        }
        else if (name.equalsIgnoreCase("value"))
        {
            info = PROPERTY_INFO_Value;
        }

        if (info == null)
        {
            info = super.getParmInfoByName (name);
        }
        return info;
    }

    public boolean isStandardStyle()
    {
        return true;
    }

    /**
     * No child objects exist at this level, so every name gets the parent's answer.
     */
    public ParmHandler getParmObjectByName (String name)
    {
        ParmHandler parmObject = null;

        if (parmObject == null)
        {
            parmObject = super.getParmObjectByName (name);
        }
        return parmObject;
    }

    public void applyParmObjectByName (String name, ParmHandler parmObject)
        throws ParmException
    {
        super.applyParmObjectByName (name, parmObject);
    }

    /**
     * Used only when toWriter gets no node name; JndiContextParmHandler passes "property" for its
     * entries.
     */
    public String getParmDefaultNode()
    {
        return "Property";
    }

    /**
     * There are no sub-handlers here, so only the parent receives the resolver.
     */
    public void setPoJobVarResolver (JobVarResolver jvr)
    {
        super.setPoJobVarResolver (jvr);
    }
}
