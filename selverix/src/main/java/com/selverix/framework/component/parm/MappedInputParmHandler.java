/*
 * Adds one boolean parameter, OverrideSystem, to the input buffer parameters of InputBufferParm.
 * Setting, getting, unresolved getting and metadata lookup by name first check the name
 * case-insensitively against "overrideSystem" and pass any other name to the base class. Writing,
 * reporting, equality, default and resolvability checks each handle the flag first and then defer
 * to the base class. The flag item belongs to each instance. The constructor and both init
 * variants set it up through privateInit, and clone gives the copy its own item. The flag's static
 * metadata is shared with MappedInputParmInfo, which lists it after the base properties.
 */
package com.selverix.framework.component.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoBoolean;
import com.selverix.d2e.parm.PropertyItemBoolean;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Input buffer parameters with an OverrideSystem flag.
 */
public abstract class MappedInputParmHandler
    extends InputBufferParm
    implements IHasPreferredDefaults {

    /**
     * Each method group logs entry and exit through its own named debug context, so tracing can be
     * enabled separately for init, setParmByName, toString and clone.
     */
    private static final DebugContext m_dcInit =
        Debug.getDC(
            "com.selverix.framework.component.parm.MappedInputParmHandler.init");
    private static final DebugContext m_dcSetParmByName =
        Debug.getDC(
            "com.selverix.framework.component.parm.MappedInputParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml =
        Debug.getDC(
            "com.selverix.framework.component.parm.MappedInputParmHandler.writeXml");
    private static final DebugContext m_dcToString =
        Debug.getDC(
            "com.selverix.framework.component.parm.MappedInputParmHandler.toString");
    private static final DebugContext m_dcClone =
        Debug.getDC(
            "com.selverix.framework.component.parm.MappedInputParmHandler.clone");

    // Attributes are written on separate lines.
    private final static WritingTips WRITING_TIPS =
        WritingTips.ATTS_ON_MANY_LINES;

    /**
     * By the time privateInit runs, the field initializer has already created m_overrideSystem,
     * because Java runs instance initializers after super() returns. The flag therefore starts at
     * its ordinary, non-preferred default.
     */
    public MappedInputParmHandler()
    {
        super();

        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
    }

    /**
     * @see com.selverix.d2e.parm.ParmHandler#init()
     */
    public void init()
    {
        DebugContext dc = m_dcInit;
        dc.entry();

        // The flag is reset to its ordinary default before the base class resets its own
        // properties.
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
        super.init();

        dc.exit();
    }

    /**
     * @see com.selverix.d2e.parm.IHasPreferredDefaults#init(boolean)
     */
    public void init(boolean usePreferredDefaults)
    {

        DebugContext dc = m_dcInit;
        dc.entry();

        // The first call gives the flag the requested kind of default before the base class runs.
        privateInit(usePreferredDefaults);
        // Try calling in a manner that will trigger preferred defaults.
        try {
            // Any Exception thrown while the base class applies preferred defaults is absorbed,
            // and the base properties then get their ordinary defaults instead.
            super.init(usePreferredDefaults);
        } catch (Exception e) {
            // Fall back to calling the way we use to.
            super.init();
        }

        // With true, the flag is initialized again after the base class, so its preferred default
        // is the last value applied. With false, the first privateInit call has already done the
        // ordinary init, and nothing more is needed.
        if (usePreferredDefaults) {
            // override for preferred defaults
            privateInit(usePreferredDefaults);
        }

        dc.exit();
    }

    /**
     * @see com.selverix.d2e.parm.IHasPreferredDefaults#initPreferredDefaults()
     */
    protected void initPreferredDefaults()
    {
        // Only a flag item that handles preferred defaults is re-initialized. Otherwise the flag
        // keeps its current value, unlike privateInit, which falls back to the plain init().
        if (m_overrideSystem.handlesPreferredDefaults()) {
            m_overrideSystem.init(true);
        }
        // Failures from the base class are swallowed, so this method never passes on an exception
        // from the base init(true).
        try {
            super.init(true);
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Chooses the init variant the item supports. An item without preferred-default handling
     * ignores the argument and always gets the plain init().
     */
    private void privateInit(boolean usePreferredDefaults)
    {
        if (m_overrideSystem.handlesPreferredDefaults()) {
            m_overrideSystem.init(usePreferredDefaults);
        } else {
            m_overrideSystem.init();
        }
    }

    public void setParmByName(String name, String value)
        throws ParmException
    {

        DebugContext dc = m_dcSetParmByName;
        dc.entry();

        // The guard means the name and value are concatenated only when level 5 logging is on.
        if (dc.isEnabled(5)) {
            dc.log(5, "name=" + name + " : value=" + value);
        }
        // "OverrideSystem", "overridesystem" and "OVERRIDESYSTEM" all reach the text parser here,
        // and any other name goes to the base class. A null name throws NullPointerException from
        // equalsIgnoreCase.
        if (name.equalsIgnoreCase("OverrideSystem")) {
            parseOverrideSystem(value);
        } else {
            super.setParmByName(name, value);
        }

        dc.exit();
    }

    /**
     * @see com.selverix.d2e.parm.ParmHandler#toWriter(com.selverix.framework.util.parmobject.IParmObjectWriter, boolean, java.lang.String)
     */
    public void toWriter(
        IParmObjectWriter writer,
        boolean includeClass,
        String nodeNameOrNull)
        throws IOException
    {

        // Make sure we have a node name.
        String nodeName;
        // A null or empty node name falls back to getParmDefaultNode, which gives "MappedInput"
        // unless a subclass overrides it.
        if (nodeNameOrNull == null || nodeNameOrNull.length() == 0) {
            nodeName = this.getParmDefaultNode();
        } else {
            nodeName = nodeNameOrNull;
        }

        // Set the writing tips.
        writer.setWritingTips(WRITING_TIPS);

        // Write the start element tag for the object.
        if (includeClass) {
            // getClass() reports the runtime class, so a concrete subclass writes its own name,
            // not this abstract class.
            writer.startElement(nodeName, this.getClass().getName());
        } else {
            writer.startElement(nodeName);
        }

        // Write attributes.
        writePrimatives(writer);

        // Write child objects.
        writeObjects(writer);

        // End the element node.
        writer.endElement(nodeName);

    }

    /**
     * For example, with the flag at its default, no resolvable content and a writer that does not
     * want defaults, all three tests fail and the attribute is left out. A non-default value, such
     * as true here, is always written.
     */
    protected void writePrimatives(IParmObjectWriter writer)
        throws IOException
    {
        // Always write if they want to use defaults, or if the value must be
        // a complete set of {}, or if the value is not a default.

        boolean wantsDefaults = writer.wantsDefaults();
        if (wantsDefaults
            || m_overrideSystem.isResolvable()
            || !isOverrideSystemDefaultValue()) {

            // The unresolved text is written, not the resolved boolean, so a value that still
            // needs resolving is written back as given.
            writer.writePrimativeAsAttribute(
                "overrideSystem",
                m_overrideSystem.getUnresolvedValue());
        }

        // The base attributes follow, so overrideSystem comes before them in the element.
        super.writePrimatives(writer);
    }

    protected void writeObjects(IParmObjectWriter writer)
        throws IOException
    {
        writer.wantsDefaultObjects();

        // This class has no child objects of its own, so all children come from the base class.
        super.writeObjects(writer);
    }

    /**
     * @see com.selverix.d2e.parm.ParmHandler#isResolvable()
     */
    public boolean isResolvable()
    {
        // Any has to be true.
        if (m_overrideSystem.isResolvable()) {
            // One resolvable property is enough to make the whole handler resolvable.
            return true;
        }
        // let base class try.
        return super.isResolvable();
    }

    /**
     * @see com.selverix.d2e.parm.ParmHandler#isDefault()
     */
    public boolean isDefault()
    {
        // A non-default flag settles the answer as false without asking the base class. Otherwise
        // every base property must also be at its default.
        if (!this.isOverrideSystemDefaultValue()) {
            return false;
        }
        return super.isDefault();
    }

    public boolean equals(Object anotherObject)
    {
        if (anotherObject == null) {
            return false;
        }
        // The instanceof test accepts any subclass instance, so the comparison then rests on the
        // flag and on the base class's own equals.
        if (!(anotherObject instanceof MappedInputParmHandler)) {
            return false;
        }

        MappedInputParmHandler obj = (MappedInputParmHandler) anotherObject;

        // The flag items are compared with their own equals, not by reference.
        if (!this.m_overrideSystem.equals(obj.m_overrideSystem)) {
            return false;
        }

        return super.equals(anotherObject);
    }

    /**
     * @see com.selverix.d2e.parm.ParmHandler#toReportString(int)
     */
    public String toReportString(int indent)
    {
        // Each call builds its report in a new buffer.
        return this.toReportString(indent, new StringBuffer()).toString();
    }

    /**
     * @see com.selverix.d2e.parm.ParmHandler#toReportString(int, StringBuffer)
     */
    public StringBuffer toReportString(int indent, StringBuffer sb)
    {

        DebugContext dc = m_dcToString;
        dc.entry();

        // The flag's report lines go first and the base class appends after them. The same buffer
        // is returned so callers can keep appending.
        m_overrideSystem.fillReportBuffer(sb, indent);

        super.toReportString(indent, sb);

        dc.exit();

        return sb;
    }

    /**
     * @see com.selverix.d2e.parm.ParmHandler#clone()
     */
    public Object clone() throws CloneNotSupportedException
    {

        DebugContext dc = m_dcClone;
        dc.entry();

        MappedInputParmHandler clone = (MappedInputParmHandler) super.clone();

        // The flag item is replaced with a copy made for the new owner, so the original and the
        // clone each hold their own item.
        clone.m_overrideSystem =
            (PropertyItemBoolean) this.m_overrideSystem.clone(clone);

        dc.exit();

        return clone;
    }

    /////////////////////////////////
    // Properties                   //
    /////////////////////////////////

    static final PropertyInfoBoolean PROPERTY_INFO_OverrideSystem =
        new PropertyInfoBoolean(
            "OverrideSystem",
            0,
            "false",
            "Overrides the systems XDoc input properties.",
            false,
            "false",
            false);

    /**
     * Created for each instance with this handler as owner. It describes itself through the shared
     * PROPERTY_INFO_OverrideSystem metadata.
     */
    protected PropertyItemBoolean m_overrideSystem =
        new PropertyItemBoolean(this, PROPERTY_INFO_OverrideSystem);

    /**
     * Returns the item's boolean value, as opposed to getUnresolvedValueByName, which returns the
     * raw unresolved value.
     */
    public boolean getOverrideSystem()
    {
        return m_overrideSystem.getValue();
    }

    public void setOverrideSystem(boolean value)
        throws ParmException
    {

        // The item may reject the value with a ParmException, which reaches the caller unchanged.
        m_overrideSystem.setValue(value);
    }

    protected void parseOverrideSystem(String value)
        throws ParmException
    {

        // Used by setParmByName to turn parameter text into the flag value. Parse failures surface
        // as ParmException.
        m_overrideSystem.parse(value);
    }

    public boolean isOverrideSystemDefaultValue()
    {
        // Used by writePrimatives and isDefault to decide whether the flag counts as untouched.
        return m_overrideSystem.isDefaultValue();
    }

    public Object getParmByName(String name)
    {
        Object rc = null;
        // A null string from the item also falls through to the base lookup with the same name.
        if (name.equalsIgnoreCase("overrideSystem")) {
            rc = m_overrideSystem.getValueAsString();
        }
        if (rc == null) {
            rc = super.getParmByName(name);
        }
        return rc;
    }

    /**
     * @see com.selverix.d2e.parm.ParmHandler#getUnresolvedValueByName(java.lang.String)
     */
    public Object getUnresolvedValueByName(String name)
    {
        Object rc = null;

        // The unresolved form is what writePrimatives serialises, so lookups and written output
        // show the same text.
        if (name.equalsIgnoreCase("overrideSystem")) {
            rc = m_overrideSystem.getUnresolvedValue();
        }

        if (rc == null) {
            rc = super.getUnresolvedValueByName(name);
        }

        return rc;
    }

    //////////////////////////////////////////////////
    // interface methods for ObjectWithParms            //
    //////////////////////////////////////////////////

    public static final MappedInputParmInfo PARM_INFO =
        new MappedInputParmInfo();

    /**
     * In this class, PROPERTY_INFO_OverrideSystem is declared before PARM_INFO. When this class is
     * initialized, the metadata is therefore already set by the time building PARM_INFO runs
     * MappedInputParmInfo's static block, which reads it.
     */
    public IParmInfo getParmInfo()
    {
        return PARM_INFO;
    }

    /**
     * @see com.selverix.d2e.parm.ParmHandler#isStandardStyle()
     */
    public boolean isStandardStyle()
    {
        // Always reports the standard style, whatever the state of the instance.
        return true;
    }

    public ParmHandler getParmObjectByName(String name)
    {
        // This class holds no named child parameter objects, so the result always comes from the
        // base class.
        ParmHandler parmObject = null;

        if (parmObject == null) {
            parmObject = super.getParmObjectByName(name);
        }

        return parmObject;
    }

    public void applyParmObjectByName(String name, ParmHandler parmObject)
        throws ParmException
    {

        // Named objects are applied entirely by the base class, since the flag is not an object
        // parameter.
        super.applyParmObjectByName(name, parmObject);
    }

    public String getParmDefaultNode()
    {
        // Used by toWriter as the element name when the caller gives none.
        return "MappedInput";
    }

    /**
     * @see com.selverix.d2e.parm.IResolvesVariables#setPoJobVarResolver(com.selverix.framework.util.JobVarResolver)
     */
    public void setPoJobVarResolver(JobVarResolver jvr)
    {

        // The resolver is handed to the base class only, and nothing extra is done here.
        super.setPoJobVarResolver(jvr);

    }

    public PropertyInfo getParmInfoByName(String name)
    {
        PropertyInfo info = null;
        // Matches case-insensitively, like setParmByName. Any other name gets the base class's
        // metadata, which may be null.
        if (name.equalsIgnoreCase("overrideSystem")) {
            info = PROPERTY_INFO_OverrideSystem;
        }
        if (info == null) {
            info = super.getParmInfoByName(name);
        }
        return info;
    }
}
