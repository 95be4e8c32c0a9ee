/*
 * Holds five transaction-manager settings as property items owned by this abstract handler, on top
 * of the ParmHandler base: persist mode, persist data, auto restart, persistent storage name and
 * delete on completion. Values arrive as text through setParmByName, which routes each name to the
 * matching parse method, or through typed setters. The constructor and both init overloads reset
 * every item through privateInit. Writing, equality, default checks, reporting and cloning each
 * handle the five items first and then pass control to the superclass. The static PropertyInfo
 * constants describing the items are shared with TransactionManagerParmInfo.
 */
package com.selverix.framework.system.parm;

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

/**
 * Manages parameters for a Transaction Manager.
 */
public abstract class TransactionManagerParmHandler
    extends ParmHandler implements IHasPreferredDefaults
{
    /**
     * Instantiate a TransactionManagerParmHandler.
     */
    public TransactionManagerParmHandler() {
        // Field initializers have already created the five property items when this body runs, so
        // privateInit can reset them to their plain defaults; unlike init(), it does not call the
        // superclass init.
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
    }

    // Class / Instance resources.
    private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.system.parm.TransactionManagerParmHandler.init");
    /**
     * Like m_dcInit above, each context is looked up once per class and brackets one method body
     * with entry and exit calls.
     */
    private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.system.parm.TransactionManagerParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.system.parm.TransactionManagerParmHandler.writeXml");
    private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.system.parm.TransactionManagerParmHandler.toString");
    private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.system.parm.TransactionManagerParmHandler.clone");

    /**
     * Initialize this object.  After running this method the object state
     * is guaranteed to be the same as it was immediately after construction.
     * Calling this method is equivalent to constructing a new instance.<p>
     * Initializes this object's super class and all ParmHandler properties.
     */
    public void init() {
        final DebugContext dc = m_dcInit;
        dc.entry();

        boolean usePreferredDefaults = false;

        // Local items are reset before super.init(), so the superclass reset runs last.
        privateInit( usePreferredDefaults );

        super.init();

        dc.exit();
    }

    /**
     * Initialize this object.
     * If <tt>usePreferredDefaults</tt> is true the properties receive their
     * preferred default values, otherwise their plain default values.<p>
     * Initializes this object's super class and all ParmHandler properties.
     *
     * @param usePreferredDefaults if true defaults are set to "preferred
     *     default" values.
     */
    public void init(boolean usePreferredDefaults) {
        final DebugContext dc = m_dcInit;
        dc.entry();

        privateInit( usePreferredDefaults );

        // An exception from super.init(boolean) does not escape this method; the plain
        // super.init() runs in its place.
        try {
            super.init( usePreferredDefaults );
        } catch (Exception e) {
           /**
            * Fall back to the parent's no-arg init method if its
            * init(boolean) method fails.
            */
            super.init();
        }

        if (usePreferredDefaults) {
            /**
             * Some ParmHandlers will have a different concept of "preferred defaults"
             * than "default values" and when calling their super.init(boolean) method
             * those objects will often put their "default values" into their
             * properties rather than their "preferred defaults".
             *
             * The call to privateInit(usePreferredDefaults) will force our properties
             * to receive our preferred defaults values.
             */
            privateInit( usePreferredDefaults );
        }

        dc.exit();
    }

    /**
     * Unlike privateInit, this touches only items that report handlesPreferredDefaults, and the
     * others keep their current values. Any exception from super.init(true) is discarded, with no
     * fallback to super.init().
     */
    protected void initPreferredDefaults() {
        if (m_persistMode.handlesPreferredDefaults())
            m_persistMode.init( true );

        if (m_persistData.handlesPreferredDefaults())
            m_persistData.init( true );

        if (m_autoRestart.handlesPreferredDefaults())
            m_autoRestart.init( true );

        if (m_persistentStorageName.handlesPreferredDefaults())
            m_persistentStorageName.init( true );

        if (m_deleteOnCompletion.handlesPreferredDefaults())
            m_deleteOnCompletion.init( true );

        try {
            super.init( true );
        } catch (Exception e) {
            // ignore.
        }
    }

    /**
     * Each item that supports preferred defaults gets init(flag); the others get init() and ignore
     * the flag. The constructor and both init overloads depend on this method, so a new property
     * needs its own branch here.
     */
    private void privateInit(boolean usePreferredDefaults) {
        if (m_persistMode.handlesPreferredDefaults())
            m_persistMode.init( usePreferredDefaults );
        else
            m_persistMode.init();

        if (m_persistData.handlesPreferredDefaults())
            m_persistData.init( usePreferredDefaults );
        else
            m_persistData.init();

        if (m_autoRestart.handlesPreferredDefaults())
            m_autoRestart.init( usePreferredDefaults );
        else
            m_autoRestart.init();

        if (m_persistentStorageName.handlesPreferredDefaults())
            m_persistentStorageName.init( usePreferredDefaults );
        else
            m_persistentStorageName.init();

        if (m_deleteOnCompletion.handlesPreferredDefaults())
            m_deleteOnCompletion.init( usePreferredDefaults );
        else
            m_deleteOnCompletion.init();
    }

    public void setParmByName(String name, String value)
        throws ParmException
    {
        final DebugContext dc = m_dcSetParmByName;
        dc.entry();

        // The guard keeps the log string from being built unless level 5 is enabled.
        if (dc.isEnabled(5))
            dc.log(5, "name="+name+" : value="+value);

        // Names match case-insensitively, so "persistmode" and "PersistMode" both reach
        // parsePersistMode, and any other name goes to the superclass. A null name throws
        // NullPointerException here.
        if (name.equalsIgnoreCase("PersistMode"))
            parsePersistMode( value );
        else if (name.equalsIgnoreCase("PersistData"))
            parsePersistData( value );
        else if (name.equalsIgnoreCase("AutoRestart"))
            parseAutoRestart( value );
        else if (name.equalsIgnoreCase("PersistentStorageName"))
            parsePersistentStorageName( value );
        else if (name.equalsIgnoreCase("DeleteOnCompletion"))
            parseDeleteOnCompletion( value );
        else
            super.setParmByName(name, value);

        dc.exit();
    }

    public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull)
            throws IOException
    {
        // A null or empty node name falls back to getParmDefaultNode(), which is
        // "TransactionManager" unless a subclass overrides it.
        String nodeName =  (nodeNameOrNull == null || nodeNameOrNull.length() == 0) ?
                           getParmDefaultNode() : nodeNameOrNull;

        // The tips are set on the writer before the element is started.
        writer.setWritingTips( WRITING_TIPS );

        // getClass() gives the concrete runtime subclass, not this abstract class.
        if (includeClass)
            writer.startElement(nodeName, getClass().getName());
        else
            writer.startElement(nodeName);

        // Primitive properties go out as attributes first, then objects, and the element is closed
        // under the same node name.
        writePrimatives(writer);
        writeObjects(writer);

        writer.endElement(nodeName);
    }

    protected void writePrimatives(IParmObjectWriter writer)
            throws IOException
    {
        boolean wantsDefaults = writer.wantsDefaults();

        // An attribute is written when the writer wants defaults, when the item holds text
        // awaiting resolution, or when its value differs from the default. For example,
        // AutoRestart at its default false, with no pending text and wantsDefaults false, is
        // omitted; set to true, it is written.
        if (   wantsDefaults
            || m_persistMode.isResolvable()
            || !isPersistModeDefaultValue())
        {
            // The unresolved value is written, so text still awaiting resolution is written as it
            // stands.
            writer.writePrimativeAsAttribute("persistMode", m_persistMode.getUnresolvedValue());
        }

        if (   wantsDefaults
            || m_persistData.isResolvable()
            || !isPersistDataDefaultValue())
        {
            writer.writePrimativeAsAttribute("persistData", m_persistData.getUnresolvedValue());
        }

        if (   wantsDefaults
            || m_autoRestart.isResolvable()
            || !isAutoRestartDefaultValue())
        {
            writer.writePrimativeAsAttribute("autoRestart", m_autoRestart.getUnresolvedValue());
        }

        if (   wantsDefaults
            || m_persistentStorageName.isResolvable()
            || !isPersistentStorageNameDefaultValue())
        {
            writer.writePrimativeAsAttribute("persistentStorageName", m_persistentStorageName.getUnresolvedValue());
        }

        if (   wantsDefaults
            || m_deleteOnCompletion.isResolvable()
            || !isDeleteOnCompletionDefaultValue())
        {
            writer.writePrimativeAsAttribute("deleteOnCompletion", m_deleteOnCompletion.getUnresolvedValue());
        }

        // Superclass attributes follow the five local ones.
        super.writePrimatives( writer );
    }

    /**
     * This class adds no nested objects, so only the superclass writes any here.
     */
    protected void writeObjects(IParmObjectWriter writer)
        throws IOException
    {
        super.writeObjects( writer );
    }

    /**
     * Applied to the writer at the start of every toWriter call.
     */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    /**
     * Returns true if any of this object's attributes contain
     * resolvable data
     */
    public boolean isResolvable() {

        // Only the five local items are checked; superclass properties are not consulted.
        if (m_persistMode.isResolvable())
            return true;

        if (m_persistData.isResolvable())
            return true;

        if (m_autoRestart.isResolvable())
            return true;

        if (m_persistentStorageName.isResolvable())
            return true;

        if (m_deleteOnCompletion.isResolvable())
            return true;

        return false;
    }

    /**
     * Return true if this object's state is equal to the state that
     * the object would have had immediately following construction or initialization.
     */
    public boolean isDefault() {

        // The first local item that is off its default returns false before the superclass is
        // asked.
        if (!isPersistModeDefaultValue()) return false;
        if (!isPersistDataDefaultValue()) return false;
        if (!isAutoRestartDefaultValue()) return false;
        if (!isPersistentStorageNameDefaultValue()) return false;
        if (!isDeleteOnCompletionDefaultValue()) return false;

        return super.isDefault();
    }

    /**
     * Distinct TransactionManagerParmHandler instances are considered
     * equal if all of their properties are of same value.
     */
    public boolean equals(Object anotherObject) {
        // The instanceof check accepts any subclass instance; how distinct subclasses compare is
        // left to super.equals.
        if (anotherObject == null)
            return false;

        if (!(anotherObject instanceof TransactionManagerParmHandler))
            return false;

        TransactionManagerParmHandler obj = (TransactionManagerParmHandler)anotherObject;

        // The items are compared in a fixed order, and the first mismatch returns false.
        if (!m_persistMode.equals(obj.m_persistMode))
            return false;

        if (!m_persistData.equals(obj.m_persistData))
            return false;

        if (!m_autoRestart.equals(obj.m_autoRestart))
            return false;

        if (!m_persistentStorageName.equals(obj.m_persistentStorageName))
            return false;

        if (!m_deleteOnCompletion.equals(obj.m_deleteOnCompletion))
            return false;

        return super.equals(anotherObject);
    }

    public String toReportString(int indent) {
        // Starts from an empty buffer and returns its text.
        return toReportString(indent, new StringBuffer()).toString();
    }

    /**
     * Renders the state of this class into a String and any of it's derived classes.<br>
     * The String can be used effectively with log messages, and exception/error
     * messages.
     */
    public StringBuffer toReportString(int indent, StringBuffer sb) {
        final DebugContext dc = m_dcToString;
        dc.entry();

        // Each item appends its own report at the given indent, with a separator between
        // consecutive items; the superclass output is appended directly after the last item.
        m_persistMode.fillReportBuffer(sb,indent);
        sb.append( ParmHandler.LINE_SEPARATOR );
        m_persistData.fillReportBuffer(sb,indent);
        sb.append( ParmHandler.LINE_SEPARATOR );
        m_autoRestart.fillReportBuffer(sb,indent);
        sb.append( ParmHandler.LINE_SEPARATOR );
        m_persistentStorageName.fillReportBuffer(sb,indent);
        sb.append( ParmHandler.LINE_SEPARATOR );
        m_deleteOnCompletion.fillReportBuffer(sb,indent);

        super.toReportString(indent, sb);

        dc.exit();

        return sb;
    }

    /**
     * This method constructs and returns a clone of this object.
     */
    public Object clone()
        throws java.lang.CloneNotSupportedException
    {
        final DebugContext dc = m_dcClone;
        dc.entry();

        TransactionManagerParmHandler clone = (TransactionManagerParmHandler)super.clone();

        // Each item is cloned with the new handler passed in, so the clone gets its own items
        // instead of holding this object's.
        clone.m_persistMode = (PropertyItemEnum_PersistMode)this.m_persistMode.clone( clone );
        clone.m_persistData = (PropertyItemBoolean)this.m_persistData.clone( clone );
        clone.m_autoRestart = (PropertyItemBoolean)this.m_autoRestart.clone( clone );
        clone.m_persistentStorageName = (PropertyItemString)this.m_persistentStorageName.clone( clone );
        clone.m_deleteOnCompletion = (PropertyItemBoolean)this.m_deleteOnCompletion.clone( clone );

        dc.exit();

        return clone;
    }


    /**
     * Enumeration PersistMode indicates the level of transaction persistence.
     */
    static final PropertyInfo PROPERTY_INFO_PersistMode =
        PropertyInfo.newEnum(
        "PersistMode",
        0,
        new String[] { "Never", "WithinJob", "StartOfJob"},
        "com.selverix.framework.system.parm.PersistModeEnum",
        "Never",
        "Specifies a level of transaction persistence.",
        "Never"
    );

    /**
     * Reset by privateInit, and replaced with a separate copy in clone().
     */
    protected PropertyItemEnum_PersistMode
        m_persistMode = new PropertyItemEnum_PersistMode(this, PROPERTY_INFO_PersistMode);

    /**
     * Any pending text is resolved and parsed during this call, before the enum is returned.
     */
    public PersistModeEnum getPersistMode() {
        return m_persistMode.getValue();
    }
    /**
     * setValue clears pending text, so later getters return exactly this value.
     */
    public void setPersistMode( PersistModeEnum value)
        throws ParmException
    {
        m_persistMode.setValue( value );
    }
    protected void parsePersistMode( String value )
        throws ParmException
    {
        m_persistMode.parse( value );
    }
    /**
     * The item's isDefault resolves first, so pending text that parses to NEVER counts as default.
     */
    public boolean isPersistModeDefaultValue() { return m_persistMode.isDefault(); }


    protected class PropertyItemEnum_PersistMode
        extends PropertyItemPrimitive
    {
        /**
         * Starts at NEVER, matching the "Never" default in PROPERTY_INFO_PersistMode.
         */
        private PersistModeEnum m_value = PersistModeEnum.NEVER;

        PropertyItemEnum_PersistMode(ParmHandler handler, PropertyInfo info) {
            super( handler, info );
        }

        /**
         * Clearing m_resolvable discards pending text, so the value is exactly NEVER afterward.
         */
        public void init() {
            m_resolvable = null;
            m_value = PersistModeEnum.NEVER;
        }

        /**
         * Both branches assign NEVER, so the flag makes no difference for this item.
         */
        public void init(boolean usePreferredDefaults) {
            m_resolvable = null;
            if (usePreferredDefaults) {
                // Preferred Default: NEVER
                m_value = PersistModeEnum.NEVER;
            } else {
                // Default: NEVER
                m_value = PersistModeEnum.NEVER;
            }

        }

        public boolean isDefault() {
             return (getValue() == PersistModeEnum.NEVER);
        }

        /**
         * Receives the text after resolution and stores the enum that PersistModeEnum.parseString
         * returns for it.
         */
        protected void parseResolvedString(String value)
            throws ParmException
        {
            m_value = PersistModeEnum.parseString( value );
        }

        /**
         * resolveAndParse turns pending text into m_value first, so m_value read directly may be
         * stale while m_resolvable is set.
         */
        public PersistModeEnum getValue() {
            resolveAndParse();
            return m_value;
        }

        /**
         * Returns the pending text, unresolved, while there is any; otherwise returns the enum's
         * string form.
         */
        public String getValueAsString() {
            String rc;

            if (m_resolvable != null)
                rc = m_resolvable.toString();
            else
                rc = m_value.toString();

            return rc;
        }

        /**
         * Clearing m_resolvable leaves no pending text behind to replace this value later.
         */
        public void setValue(PersistModeEnum value) {
            m_resolvable = null;
            m_value = value;
        }

        /**
         * Both items' values are resolved through getValue and compared by identity; any object
         * that is not this item type yields false.
         */
        public boolean equals(Object o){
            boolean rc = false;
            if (o instanceof PropertyItemEnum_PersistMode) {
                PropertyItemEnum_PersistMode item = (PropertyItemEnum_PersistMode)o;
                rc = (item.getValue() == this.getValue())
                    || (m_value != null && item.m_value != null
                        && m_value.equals( item.m_value.toString() ));
            }
            return rc;
        }

    } // END PersistMode



    /**
     * Specifies whether TransactionManager will persist the input and result data.
     * DEFAULTS:
     *   Default=true
     */
    static final PropertyInfoBoolean PROPERTY_INFO_PersistData =
        new PropertyInfoBoolean (
        "PersistData",
        0,
        "true",
        "Specifies whether TransactionManager will persist the input and result data.",
        true,
        "true",
        true
    );

    /**
     * A boolean item whose metadata makes true the default; isPersistDataDefaultValue compares
     * against it.
     */
    protected PropertyItemBoolean
        m_persistData = new PropertyItemBoolean(this, PROPERTY_INFO_PersistData);

    public boolean getPersistData() {
        return m_persistData.getValue();
    }
    public void setPersistData(boolean value)
        throws ParmException
    {
        m_persistData.setValue( value );
    }
    protected void parsePersistData( String value )
        throws ParmException
    {
        m_persistData.parse( value );
    }
    public boolean isPersistDataDefaultValue() { return m_persistData.isDefaultValue(); }




    /**
     * Specifies whether the system restarts failed transactions automatically
     * after a reboot or if transactions will be started manually.
     * DEFAULTS:
     *   Default=false
     *   Preferred=false
     */
    static final PropertyInfoBoolean PROPERTY_INFO_AutoRestart =
        new PropertyInfoBoolean (
        "AutoRestart",
        0,
        "false",
        "Specifies whether the system restarts failed transactions automatically "+
        "after a reboot or if transactions will be started manually.",
        false,
        "false",
        false
    );

    /**
     * Its metadata gives false as both the default and the preferred value.
     */
    protected PropertyItemBoolean
        m_autoRestart = new PropertyItemBoolean(this, PROPERTY_INFO_AutoRestart);

    public boolean getAutoRestart() {
        return m_autoRestart.getValue();
    }
    public void setAutoRestart(boolean value)
        throws ParmException
    {
        m_autoRestart.setValue( value );
    }
    protected void parseAutoRestart( String value )
        throws ParmException
    {
        m_autoRestart.parse( value );
    }
    public boolean isAutoRestartDefaultValue() { return m_autoRestart.isDefaultValue(); }




    /**
     * Defines a name for the persistent storage. This is a reference to the name
     * of PersistentStorage specified by Persistent Storage Pool.
     */
    static final PropertyInfoString PROPERTY_INFO_PersistentStorageName =
        new PropertyInfoString(
        "PersistentStorageName",
        0,
        "",
        "Defines a name for the persistent storage. This is a reference to the "+
        "name of PersistentStorage specified by Persistent Storage Pool.",
        StringTypeEnum.ANY,
        ""
    );

    /**
     * Filled by parsePersistentStorageName and written as the persistentStorageName attribute.
     */
    protected PropertyItemString
        m_persistentStorageName = new PropertyItemString(this, PROPERTY_INFO_PersistentStorageName);

    public String getPersistentStorageName() {
        return m_persistentStorageName.getValue();
    }
    public void setPersistentStorageName(String value)
        throws ParmException
    {
        m_persistentStorageName.setValue( value );
    }
    protected void parsePersistentStorageName( String value )
        throws ParmException
    {
        m_persistentStorageName.parse( value );
    }
    public boolean isPersistentStorageNameDefaultValue() { return m_persistentStorageName.isDefaultValue(); }




    /**
     * Specifies whether the system deletes transactions on their completion.
     * DEFAULTS:
     *   Default=true
     *   Preferred=true
     */
    static final PropertyInfoBoolean PROPERTY_INFO_DeleteOnCompletion =
        new PropertyInfoBoolean (
        "DeleteOnCompletion",
        0,
        "true",
        "Specifies whether the system deletes transactions on their completion.",
        true,
        "true",
        true
    );

    /**
     * Its metadata gives true as both the default and the preferred value.
     */
    protected PropertyItemBoolean
        m_deleteOnCompletion = new PropertyItemBoolean(this, PROPERTY_INFO_DeleteOnCompletion);

    public boolean getDeleteOnCompletion() {
        return m_deleteOnCompletion.getValue();
    }
    public void setDeleteOnCompletion(boolean value)
        throws ParmException
    {
        m_deleteOnCompletion.setValue( value );
    }
    protected void parseDeleteOnCompletion( String value )
        throws ParmException
    {
        m_deleteOnCompletion.parse( value );
    }
    public boolean isDeleteOnCompletionDefaultValue() { return m_deleteOnCompletion.isDefaultValue(); }




        /**
         * Returns string forms, leaving pending text unresolved. Names match case-insensitively.
         */
        public Object getParmByName(String name) {
        Object rc = null;

        if (name.equalsIgnoreCase("persistMode"))
            rc = m_persistMode.getValueAsString();
        else if (name.equalsIgnoreCase("persistData"))
            rc = m_persistData.getValueAsString();
        else if (name.equalsIgnoreCase("autoRestart"))
            rc = m_autoRestart.getValueAsString();
        else if (name.equalsIgnoreCase("persistentStorageName"))
            rc = m_persistentStorageName.getValueAsString();
        else if (name.equalsIgnoreCase("deleteOnCompletion"))
            rc = m_deleteOnCompletion.getValueAsString();

        // Unmatched names go to the superclass, and so does a matched name whose item returns
        // null.
        if (rc == null)
            rc = super.getParmByName(name);

        return rc;
    }

    /**
     * Unlike getParmByName, there is no superclass fallback: any name outside the five returns
     * null.
     */
    public Object getUnresolvedValueByName(String name) {
        Object rc = null;

        if (name.equalsIgnoreCase("persistMode"))
            rc = m_persistMode.getUnresolvedValue();
        else if (name.equalsIgnoreCase("persistData"))
            rc = m_persistData.getUnresolvedValue();
        else if (name.equalsIgnoreCase("autoRestart"))
            rc = m_autoRestart.getUnresolvedValue();
        else if (name.equalsIgnoreCase("persistentStorageName"))
            rc = m_persistentStorageName.getUnresolvedValue();
        else if (name.equalsIgnoreCase("deleteOnCompletion"))
            rc = m_deleteOnCompletion.getUnresolvedValue();

        return rc;
    }

    /**
     * One shared instance, returned by getParmInfo for every handler.
     */
    public static final TransactionManagerParmInfo PARM_INFO =
        new TransactionManagerParmInfo();

    public IParmInfo getParmInfo() {
        return PARM_INFO;
    }

    /**
     * Accepts the same names as getParmByName and falls back to the superclass when none match.
     */
    public PropertyInfo getParmInfoByName(String name) {
        PropertyInfo info = null;

        if (name.equalsIgnoreCase("persistMode"))
            info = PROPERTY_INFO_PersistMode;
        else if (name.equalsIgnoreCase("persistData"))
            info = PROPERTY_INFO_PersistData;
        else if (name.equalsIgnoreCase("autoRestart"))
            info = PROPERTY_INFO_AutoRestart;
        else if (name.equalsIgnoreCase("persistentStorageName"))
            info = PROPERTY_INFO_PersistentStorageName;
        else if (name.equalsIgnoreCase("deleteOnCompletion"))
            info = PROPERTY_INFO_DeleteOnCompletion;

        // Only a name that matched none of the five leaves info null here.
        if (info == null)
            info = super.getParmInfoByName(name);

        return info;
    }

    public boolean isStandardStyle() { return true; }

    /**
     * parmObject is always null at the check, so the superclass resolves every name.
     */
    public ParmHandler getParmObjectByName(String name) {
        ParmHandler parmObject = null;

        if (parmObject == null)
            parmObject = super.getParmObjectByName(name);

        return parmObject;
    }

    public void applyParmObjectByName(String name, ParmHandler parmObject)
        throws ParmException
    {
        super.applyParmObjectByName(name, parmObject);
    }

    /**
     * toWriter uses this as the element name when no node name is given.
     */
    public String getParmDefaultNode() { return "TransactionManager"; }

    public void setPoJobVarResolver(JobVarResolver jvr) {
        super.setPoJobVarResolver( jvr);
    }
} // END class.
