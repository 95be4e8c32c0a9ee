/*
 * Holds a source or result definition as two string properties, a name and a description, on top
 * of the inherited ParmHandler parameters. setParmByName, getParmByName and getParmInfoByName
 * match these two names case-insensitively and otherwise defer to the superclass. Serialization
 * writes the two as attributes of one element, ahead of the inherited content. Equality, default
 * checks, reports and cloning combine both items with the superclass result, and the name also
 * serves as the object's key.
 */
package com.selverix.framework.componentwizard.parm;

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

public abstract class SourceResultDefParmHandler extends ParmHandler implements IHasPreferredDefaults
{
    private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.componentwizard.parm.SourceResultDefParmHandler.init");
    private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.componentwizard.parm.SourceResultDefParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.componentwizard.parm.SourceResultDefParmHandler.writeXml");
    private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.componentwizard.parm.SourceResultDefParmHandler.toString");
    private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.componentwizard.parm.SourceResultDefParmHandler.clone");

    /**
     * Applied to the writer at the start of every toWriter call, before the element is opened.
     */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    /**
     * Instance field initializers for m_name and m_description run before this body, so
     * privateInit already has both items; they start from ordinary, not preferred, defaults.
     */
    public SourceResultDefParmHandler()
    {
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
    }

    /**
     * Resets both properties to ordinary defaults before the superclass resets its own state.
     */
    public void init()
    {
        final DebugContext dc = m_dcInit;
        dc.entry();

        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
        super.init();

        dc.exit();
    }

    /**
     * Both properties are initialized before the superclass step, and any exception from
     * super.init(boolean) falls back to the plain super.init(). When preferred defaults are
     * requested, privateInit runs a second time after the superclass step, so the two items end on
     * their preferred defaults whatever that step did.
     */
    public void init(boolean usePreferredDefaults)
    {
        final DebugContext dc = m_dcInit;
        dc.entry();

        privateInit(usePreferredDefaults);
        try {
            super.init(usePreferredDefaults);
        } catch (Exception e)
        {
            super.init();
        }
        if (usePreferredDefaults)
        {
            privateInit(usePreferredDefaults);
        }

        dc.exit();
    }

    /**
     * Only items that report handlesPreferredDefaults are switched; any exception from the
     * superclass preferred-default init is swallowed, leaving whatever state it reached.
     */
    protected void initPreferredDefaults()
    {
        if (m_name.handlesPreferredDefaults()) m_name.init(true);
        if (m_description.handlesPreferredDefaults()) m_description.init(true);
        try {
            super.init(true);
        } catch (Exception pe ) {}
    }

    /**
     * An item that does not support preferred defaults gets its plain init, so the flag only
     * affects items that report support for it.
     */
    private void privateInit(boolean usePreferredDefaults)
    {
        if (m_name.handlesPreferredDefaults()) m_name.init(usePreferredDefaults);
        else m_name.init();
        if (m_description.handlesPreferredDefaults()) m_description.init(usePreferredDefaults);
        else m_description.init();
    }

    public void setParmByName(String name, String value) throws ParmException
    {
        final DebugContext dc = m_dcSetParmByName;
        dc.entry();

        if (dc.isEnabled(5))
            dc.log(5, "name=" + name + " : " + "value=" + value);

        // Names match case-insensitively, so "NAME" and "name" both parse into m_name; any other
        // name goes to the superclass, which may throw ParmException.
        if (name.equalsIgnoreCase("Name")) parseName(value);
        else if (name.equalsIgnoreCase("Description")) parseDescription(value);
        else super.setParmByName(name, value);

        dc.exit();
    }

    /**
     * A null or empty node name falls back to getParmDefaultNode, so toWriter(w, false, null)
     * produces a SourceResultDef element. includeClass adds the runtime class name to the start
     * tag, attributes are written before child objects, and the element is closed with the same
     * node name.
     */
    public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException
    {
        String nodeName;
        if ((nodeNameOrNull == null) || (nodeNameOrNull.length() == 0)) nodeName = getParmDefaultNode();
        else nodeName = nodeNameOrNull;

        writer.setWritingTips(WRITING_TIPS);
        if (includeClass) writer.startElement(nodeName, this.getClass().getName());
        else writer.startElement(nodeName);

        writePrimatives(writer);
        writeObjects(writer);

        writer.endElement(nodeName);
    }

    protected void writePrimatives(IParmObjectWriter writer) throws IOException
    {
        boolean wantsDefaults = writer.wantsDefaults();
        // An attribute is written when the writer wants defaults, when the item is resolvable, or
        // when it differs from its default. The unresolved form is written, not the resolved
        // value. For example, a name left at its default and not resolvable, with a writer that
        // does not want defaults, produces no name attribute.
        if (wantsDefaults || m_name.isResolvable() || !isNameDefaultValue())
            writer.writePrimativeAsAttribute("name", m_name.getUnresolvedValue());
        if (wantsDefaults || m_description.isResolvable() || !isDescriptionDefaultValue())
            writer.writePrimativeAsAttribute("description", m_description.getUnresolvedValue());
        super.writePrimatives(writer);
    }

    protected void writeObjects(IParmObjectWriter writer) throws IOException
    {
        boolean writePoClass = false;
        if (writer.wantsDefaultObjects()) writePoClass = true;
        super.writeObjects(writer);
    }

    /**
     * True only when both properties hold their defaults and the superclass also reports default.
     */
    public boolean isDefault()
    {
        if (!isNameDefaultValue()) return false;
        if (!isDescriptionDefaultValue()) return false;
        return super.isDefault();
    }

    public boolean equals(Object anotherObject)
    {
        // If non exists, they are not the same
        if (anotherObject == null) return false;

        // If the object is not a SourceResultDefParmHandler, then it is not
        //  consider the same
        if (!(anotherObject instanceof SourceResultDefParmHandler)) return false;

        // Each of the fields must be the same for the handlers to be equal
        SourceResultDefParmHandler obj = (SourceResultDefParmHandler)anotherObject;
        // Each item is compared with its own equals; the superclass check runs only after both
        // match.
        if (!m_name.equals(obj.m_name)) return false;
        if (!m_description.equals(obj.m_description)) return false;

        return super.equals(anotherObject);
    }

    public String toReportString(int indent)
    {
        return toReportString(indent, new StringBuffer()).toString();
    }

    /**
     * Appends to the caller's buffer and returns it: the name report, a line separator, the
     * description report, then the superclass report.
     */
    public StringBuffer toReportString(int indent, StringBuffer sb)
    {
        final DebugContext dc = m_dcToString;
        dc.entry();

        m_name.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        m_description.fillReportBuffer(sb, indent);

        super.toReportString(indent, sb);

        dc.exit();
        return sb;
    }

    public Object clone() throws CloneNotSupportedException
    {
        final DebugContext dc = m_dcClone;
        dc.entry();

        // Both items are replaced with clones made for the new handler, so the copy does not keep
        // the original's items.
        SourceResultDefParmHandler clone = (SourceResultDefParmHandler)super.clone();

        clone.m_name = (PropertyItemString)m_name.clone(clone);
        clone.m_description = (PropertyItemString)m_description.clone(clone);

        dc.exit();
        return clone;
    }

    static final PropertyInfoString PROPERTY_INFO_Name =
            new PropertyInfoString("Name", 0, "", "The name of the stream", StringTypeEnum.ANY, "");
    /**
     * Non-final because clone reassigns it with a copy owned by the cloned handler.
     */
    protected PropertyItemString m_name = new PropertyItemString(this, SourceResultDefParmHandler.PROPERTY_INFO_Name);

    
    public String getName()
    {
        return m_name.getValue();
    }

    
    public void setName(String value) throws ParmException
    {
        m_name.setValue(value);
    }

    protected void parseName(String value) throws ParmException
    {
        m_name.parse(value);
    }

    
    public boolean isNameDefaultValue()
    {
        return m_name.isDefaultValue();
    }

    /**
     * The key is the name: getKey and getPoKey return getName, and setKey and setPoKey go through
     * setName, so changing the key changes the name.
     */
    public String getKey() { return getPoKey(); }

    public void setKey(String key) throws ParmException { setPoKey(key); }

    public String getPoKey()
    {
        return getName();
    }

    public void setPoKey(String key) throws ParmException
    {
        setName(key);
    }

    static final PropertyInfoString PROPERTY_INFO_Description =
            new PropertyInfoString("Description", 0, "", "A description that will appear in the designer when the streams are being mapped.", StringTypeEnum.ANY, "");
    /**
     * Non-final for the same reason as m_name: clone reassigns it.
     */
    protected PropertyItemString m_description = new PropertyItemString(this, SourceResultDefParmHandler.PROPERTY_INFO_Description);


    
    public String getDescription()
    {
        return m_description.getValue();
    }

    
    public void setDescription(String value) throws ParmException
    {
        m_description.setValue(value);
    }

    protected void parseDescription(String value) throws ParmException
    {
        m_description.parse(value);
    }

    
    public boolean isDescriptionDefaultValue()
    {
        return m_description.isDefaultValue();
    }

    
    public Object getParmByName(String name)
    {
        Object rc = null;
        // If either item yields a null string, the lookup also falls through to the superclass, so
        // a matching name can still be answered there.
        if (name.equalsIgnoreCase("name")) rc = m_name.getValueAsString();
        else if (name.equalsIgnoreCase("description")) rc = m_description.getValueAsString();
        if (rc == null) rc = super.getParmByName(name);
        return rc;
    }

    public Object getUnresolvedValueByName(String name)
    {
        Object rc = null;
        // Only the two own properties are looked up; any other name returns null without
        // consulting the superclass.
        if (name.equalsIgnoreCase("name")) rc = m_name.getUnresolvedValue();
        else if (name.equalsIgnoreCase("description")) rc = m_description.getUnresolvedValue();
        return rc;
    }

    /**
     * Declared after both PROPERTY_INFO constants. When this class initializes first, constructing
     * SourceResultDefParmInfo reads them during this class's static initialization; placed above
     * them, its property array would capture nulls.
     */
    public static final SourceResultDefParmInfo PARM_INFO = new SourceResultDefParmInfo();

    
    public IParmInfo getParmInfo()
    {
        return PARM_INFO;
    }


    
    /**
     * Returns the shared static descriptors for the two own properties, matched
     * case-insensitively, and the superclass's descriptor for any other name.
     */
    public PropertyInfo getParmInfoByName(String name)
    {
        PropertyInfo info = null;
        if (name.equalsIgnoreCase("name")) info = PROPERTY_INFO_Name;
        else if (name.equalsIgnoreCase("description")) info = PROPERTY_INFO_Description;

        if (info == null) info = super.getParmInfoByName(name);
        return info;
    }

    
    public boolean isStandardStyle()
    {
        return true;
    }

    public ParmHandler getParmObjectByName(String name)
    {
        ParmHandler parmObject = null;
        if (parmObject == null) parmObject = super.getParmObjectByName(name);
        return parmObject;
    }

    public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException
    {
        super.applyParmObjectByName(name, parmObject);
    }

    
    /**
     * Element name used by toWriter when no node name is supplied.
     */
    public String getParmDefaultNode()
    {
        return "SourceResultDef";
    }

    
    public void setPoJobVarResolver(JobVarResolver jvr)
    {
        super.setPoJobVarResolver(jvr);
    }
}
