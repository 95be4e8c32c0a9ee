/*
 * Holds the job audit service settings (enabled flag, audit target, log location, persistent
 * storage name, history flag, human-readable flag and days to keep records) as property items
 * paired with static property metadata. Text values arrive by name through setParmByName, which
 * dispatches case-insensitively to per-property parse methods and passes unknown names to
 * ParmHandler; typed getters read values back. toWriter serializes the block as one element whose
 * attributes are the non-default or expression-bearing values. init, isResolvable, isDefault,
 * equals, clone and the report methods all walk the same items in the same order and then defer to
 * the base class, and the audit target uses a nested item type holding an AuditTargetEnum.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoBoolean;
import com.selverix.d2e.parm.PropertyInfoInt;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemBoolean;
import com.selverix.d2e.parm.PropertyItemInt;
import com.selverix.d2e.parm.PropertyItemPrimitive;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

/**
 * This class implements parm handling for a particular component or composite.
 */
public abstract class JobAuditServiceParmHandler extends ParmHandler
implements IHasPreferredDefaults
{

    // -----------------------------------------------------------------
    // Trace context definitions for debug support.
    private static final DebugContext m_dcInit            = Debug.getDC("com.selverix.framework.system.parm.JobAuditServiceParmHandler.init");
    /**
     * Each context brackets its method with entry and exit calls; setParmByName also logs the
     * incoming name and value at level 5 when that level is enabled.
     */
    private static final DebugContext m_dcSetParmByName   = Debug.getDC("com.selverix.framework.system.parm.JobAuditServiceParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml        = Debug.getDC("com.selverix.framework.system.parm.JobAuditServiceParmHandler.writeXml");
    private static final DebugContext m_dcToString        = Debug.getDC("com.selverix.framework.system.parm.JobAuditServiceParmHandler.toString");
    private static final DebugContext m_dcClone           = Debug.getDC("com.selverix.framework.system.parm.JobAuditServiceParmHandler.clone");

    // -----------------------------------------------------------------
    // Layout hints used when writing this parm block
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    // -----------------------------------------------------------------
    // Constructors
    public JobAuditServiceParmHandler()
    { 
        // Field initializers have already created every property item before this body runs, so
        // privateInit can reset them; the constructor does not call the base init.
        privateInit(false); 
    }

    // -----------------------------------------------------------------
    // Indicate that this ParmHandler does something on preferred defaults
    public void init() 
    {
        // Property items are reset to plain defaults before the base class initializes its own
        // state.
        m_dcInit.entry();
        privateInit(false);
        super.init();
        m_dcInit.exit();
    }

    /**
     * Initializes items with the flag first so they hold usable values even if the base init below
     * throws and the fallback path is taken.
     */
    public void init(boolean usePreferredDefaults) 
    {
        m_dcInit.entry();
        privateInit(usePreferredDefaults);
        try
        {
            // If the base rejects the flagged init with any exception, the plain init is used
            // instead, and no exception leaves this method from either base call.
            super.init(usePreferredDefaults);
        }
        catch (Exception e)
        {
            super.init();
        }
        // When preferred defaults are requested, the item pass runs again after the base call, so
        // the item values set with preferred defaults are the last ones applied whatever the base
        // init did.
        if (usePreferredDefaults) privateInit(usePreferredDefaults);
        m_dcInit.exit();
    }    

    /**
     * Only items that report handling preferred defaults are re-initialized; every other item
     * keeps its current value, unlike privateInit which resets all of them.
     */
    protected void initPreferredDefaults()
    {
        if (m_enabled.handlesPreferredDefaults())
            m_enabled.init(true);

        if (m_auditTarget.handlesPreferredDefaults())
            m_auditTarget.init(true);

        if (m_location.handlesPreferredDefaults())
            m_location.init(true);

        if (m_persistentStorageName.handlesPreferredDefaults())
            m_persistentStorageName.init(true);

        if (m_history.handlesPreferredDefaults())
            m_history.init(true);
        
        if (m_createHumanReadable.handlesPreferredDefaults())
            m_createHumanReadable.init(true);

        if (m_daysToLive.handlesPreferredDefaults())
            m_daysToLive.init(true);

        // Any exception from the base init is swallowed, so the item changes made above remain in
        // place and callers see no failure.
        try
        {
            super.init(true);
        }
        catch (Exception e)
        {
            // don't want to do anything here
        }
    }

    /**
     * Items that support preferred defaults receive the flag, and the rest get a plain init; with
     * false, a supporting item still gets init(false) rather than init().
     */
    private void privateInit(boolean usePreferredDefaults)
    {

        if (m_enabled.handlesPreferredDefaults())
            m_enabled.init(usePreferredDefaults);
        else
            m_enabled.init();

        if (m_auditTarget.handlesPreferredDefaults())
            m_auditTarget.init(usePreferredDefaults);
        else
            m_auditTarget.init();

        if (m_location.handlesPreferredDefaults())
            m_location.init(usePreferredDefaults);
        else
            m_location.init();

        if (m_persistentStorageName.handlesPreferredDefaults())
            m_persistentStorageName.init(usePreferredDefaults);
        else
            m_persistentStorageName.init();

        if (m_history.handlesPreferredDefaults())
            m_history.init(usePreferredDefaults);
        else
            m_history.init();
        
        if (m_createHumanReadable.handlesPreferredDefaults())
            m_createHumanReadable.init(usePreferredDefaults);
        else
            m_createHumanReadable.init();

        if (m_daysToLive.handlesPreferredDefaults())
            m_daysToLive.init(usePreferredDefaults);
        else
            m_daysToLive.init();

    }   

    // -----------------------------------------------------------------
    public void setParmByName(String name, String value) throws ParmException
    {
        m_dcSetParmByName.entry();
        // The message is built only when level 5 tracing is on, so normal calls do not pay for
        // string concatenation.
        if (m_dcSetParmByName.isEnabled(5))
        { String szMsg = "name=" + name + " : value=" + value;
         m_dcSetParmByName.log(5, szMsg);
        }

        // Names are compared ignoring case, so "enabled" and "ENABLED" reach the same parser; the
        // value is passed as text and each item parses it, which may throw ParmException.
        if (name.equalsIgnoreCase("Enabled"))
            parseEnabled(value);

        else if (name.equalsIgnoreCase("AuditTarget"))
            parseAuditTarget(value);

        else if (name.equalsIgnoreCase("Location"))
            parseLocation(value);

        else if (name.equalsIgnoreCase("PersistentStorageName"))
            parsePersistentStorageName(value);

        else if (name.equalsIgnoreCase("History"))
            parseHistory(value);
        
        else if (name.equalsIgnoreCase("CreateHumanReadable"))
            parseCreateHumanReadable(value);

        else if (name.equalsIgnoreCase("DaysToLive"))
            parseDaysToLive(value);

        else 
            //  This is where we are asked to set a value on the parm class 
            //  and we do not understand the parm name.
            super.setParmByName(name, value);
        // Names not matched above have already been handed to the base class, which decides
        // whether to accept or reject them.
        m_dcSetParmByName.exit();

    }   //  end of setParmByName(..)

    // -----------------------------------------------------------------
    public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull)
    throws java.io.IOException 
    {
        // A null or empty node name falls back to the default node, so toWriter(w, false, "")
        // opens an element named JobAuditService.
        String nodeName = 
            ((null == nodeNameOrNull) || (0 == nodeNameOrNull.length()))
            ? getParmDefaultNode() 
            : nodeNameOrNull;

        // Tips are set before the element is opened so they apply to the attributes written for
        // this block.
        writer.setWritingTips(WRITING_TIPS);
        // getClass() yields the runtime class, which is always a concrete subclass because this
        // class is abstract.
        if ( includeClass) 
            writer.startElement(nodeName, getClass().getName());
        else 
            writer.startElement(nodeName);
        // Attributes are written before child objects, and the element is closed only after both.
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(nodeName);
    }

    // -----------------------------------------------------------------
    protected void writePrimatives(IParmObjectWriter writer)
    throws java.io.IOException 
    {
        // An attribute is written when the writer asks for defaults, when the item holds an
        // unresolved expression, or when its value differs from the default. Example: daysToLive
        // of 7 with no expression and a writer not wanting defaults is omitted, while 30 is
        // written; the unresolved value is written so expressions survive a round trip.
        boolean bWriteDefaults = writer.wantsDefaults();

        // Enabled
        if ( bWriteDefaults || (true == m_enabled.isResolvable()) || (true != isEnabledDefaultValue()) )
        { writer.writePrimativeAsAttribute("enabled", m_enabled.getUnresolvedValue()); }

        // AuditTarget
        if ( bWriteDefaults || (true == m_auditTarget.isResolvable()) || (true != isAuditTargetDefaultValue()) )
        { writer.writePrimativeAsAttribute("auditTarget", m_auditTarget.getUnresolvedValue()); }

        // Location
        if ( bWriteDefaults || (true == m_location.isResolvable()) || (true != isLocationDefaultValue()) )
        { writer.writePrimativeAsAttribute("location", m_location.getUnresolvedValue()); }

        // PersistentStorageName
        if ( bWriteDefaults || (true == m_persistentStorageName.isResolvable()) || (true != isPersistentStorageNameDefaultValue()) )
        { writer.writePrimativeAsAttribute("persistentStorageName", m_persistentStorageName.getUnresolvedValue()); }

        // History
        if ( bWriteDefaults || (true == m_history.isResolvable()) || (true != isHistoryDefaultValue()) )
        { writer.writePrimativeAsAttribute("history", m_history.getUnresolvedValue()); }
        
        // CreateHumanReadable
        if ( bWriteDefaults || (true == m_createHumanReadable.isResolvable()) || (true != isCreateHumanReadableDefaultValue()) )
        { writer.writePrimativeAsAttribute("createHumanReadable", m_createHumanReadable.getUnresolvedValue()); }

        // DaysToLive
        if ( bWriteDefaults || (true == m_daysToLive.isResolvable()) || (true != isDaysToLiveDefaultValue()) )
        { writer.writePrimativeAsAttribute("daysToLive", m_daysToLive.getUnresolvedValue()); }

        // Base class attributes follow this class's own attributes.
        super.writePrimatives(writer);
    }

    // -----------------------------------------------------------------
    protected void writeObjects(IParmObjectWriter writer)
    throws java.io.IOException 
    {
        // No child objects are added at this level; only the base class writes any.
        super.writeObjects(writer);
    }

    // -----------------------------------------------------------------
    // isResolvable function returns true if any parm is resolvable
    public boolean isResolvable()
    {
        // Stops at the first item holding an unresolved expression; base class properties are not
        // consulted here.
        if (true == m_enabled.isResolvable())
            return true;

        if (true == m_auditTarget.isResolvable())
            return true;

        if (true == m_location.isResolvable())
            return true;

        if (true == m_persistentStorageName.isResolvable())
            return true;

        if (true == m_history.isResolvable())
            return true;

        if (true == m_createHumanReadable.isResolvable())
            return true;

        if (true == m_daysToLive.isResolvable())
            return true;

        return false;
    }

    // -----------------------------------------------------------------
    public boolean isDefault()
    {
        // returns true if no parameter differs from its default value.
        if (true != isEnabledDefaultValue()) return false;

        // The audit target check uses the nested item's isDefault, which resolves any expression
        // and compares the result with LOG.
        if (true != isAuditTargetDefaultValue()) return false;

        if (true != isLocationDefaultValue()) return false;

        if (true != isPersistentStorageNameDefaultValue()) return false;

        if (true != isHistoryDefaultValue()) return false;
        
        if (true != isCreateHumanReadableDefaultValue()) return false;

        if (true != isDaysToLiveDefaultValue()) return false;

        // When every item here matches its default, the base class decides for its own properties.
        return super.isDefault();
    }   //  end of isDefault(..)

    // -----------------------------------------------------------------
    // The following code compares two parm blocks for equivalency. Must also
    // call its base class to have it compare the properties of itself.
    public boolean equals(Object anotherObject)
    {
        // A null argument or one that is not a JobAuditServiceParmHandler is never equal.
        if (null == anotherObject) return false;
        if (!(anotherObject instanceof JobAuditServiceParmHandler)) return false;
        JobAuditServiceParmHandler obj = (JobAuditServiceParmHandler)anotherObject;

        // Items are compared pairwise in declaration order, returning false at the first
        // difference before the base comparison runs.
        if (!m_enabled.equals(obj.m_enabled)) return false;

        if (!m_auditTarget.equals(obj.m_auditTarget)) return false;

        if (!m_location.equals(obj.m_location)) return false;

        if (!m_persistentStorageName.equals(obj.m_persistentStorageName)) return false;

        if (!m_history.equals(obj.m_history)) return false;

        if (!m_createHumanReadable.equals(obj.m_createHumanReadable)) return false;

        if (!m_daysToLive.equals(obj.m_daysToLive)) return false;

        // The base comparison gets the original argument so it can check its own properties.
        return super.equals(anotherObject);

    }   //  end of equals(..)

    // -----------------------------------------------------------------
    public String toReportString(int indent)
    {
        // A fresh buffer is made per call, and the overload below fills it.
        final StringBuffer sb = new StringBuffer();
        return toReportString(indent,sb).toString();
    }

    public StringBuffer toReportString(int indent,StringBuffer sb)
    {
        // Each item writes its own report line, and a separator goes between items; none is
        // appended after the last item before the base class adds its part.
        m_dcToString.entry();

        m_enabled.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        m_auditTarget.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        m_location.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        m_persistentStorageName.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        m_history.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        m_createHumanReadable.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        m_daysToLive.fillReportBuffer(sb, indent);

        super.toReportString(indent,sb);
        m_dcToString.exit();

        return sb;
    }   //  end of toReportString(..)

    // -----------------------------------------------------------------
    public Object clone() throws CloneNotSupportedException
    {
        m_dcClone.entry();

        // The base clone leaves the copy sharing this object's item references, so each item is
        // cloned with the copy as its owner and assigned back; a new property needs its own line
        // here or it stays shared.
        JobAuditServiceParmHandler clone = (JobAuditServiceParmHandler)super.clone();
        clone.m_enabled = (PropertyItemBoolean)m_enabled.clone(clone);
        clone.m_auditTarget = (PropertyItemEnum_AuditTarget)m_auditTarget.clone(clone);
        clone.m_location = (PropertyItemString)m_location.clone(clone);
        clone.m_persistentStorageName = (PropertyItemString)m_persistentStorageName.clone(clone);
        clone.m_history = (PropertyItemBoolean)m_history.clone(clone);
        clone.m_createHumanReadable = (PropertyItemBoolean)m_createHumanReadable.clone(clone);
        clone.m_daysToLive = (PropertyItemInt)m_daysToLive.clone(clone);
        m_dcClone.exit();

        return clone;
    }   //  end of clone(..)

    /**
     * Metadata for Enabled, with true as default both as text and as boolean.
     */
    static final        PropertyInfoBoolean PROPERTY_INFO_Enabled = new PropertyInfoBoolean(
    "Enabled", //  Property name
    0, //  Options
    "true", //  Resolvable default value
    "Specifies whether job audit services are enabled or not.", // Description
    true, // DefaultPrimitive default primitive value
    "true", //  Default string value
    true); //  Default boolean value
    /**
     * The item keeps this handler as owner; clone rebinds it to the copy.
     */
    protected PropertyItemBoolean   m_enabled = new PropertyItemBoolean(this, PROPERTY_INFO_Enabled);

    public boolean getEnabled()
    {
        return m_enabled.getValue();
    }

    public void setEnabled(boolean value) throws ParmException
    {	m_enabled.setValue(value); }

    /**
     * Called from setParmByName with the raw text, unlike setEnabled which takes a typed value.
     */
    protected void parseEnabled(String value) throws ParmException
    {   m_enabled.parse(value); }

    public boolean isEnabledDefaultValue()
    { return m_enabled.isDefaultValue(); }

    /**
     * LOG and DATABASE are the accepted values, LOG is the default, and the named enum class
     * carries the typed value.
     */
    static final PropertyInfo PROPERTY_INFO_AuditTarget = PropertyInfo.newEnum(
    "AuditTarget", //  Property name
    0, //  Options
    new String[]{"LOG","DATABASE"}, //  Resolvable values
    "com.selverix.framework.system.parm.AuditTargetEnum", // Java class
    "LOG", // DefaultPrimitive default primitive value
    "The target level, which defines the destination of the job audit records. Records are " +
    	"written into log files using LOG, and into a database using DATABASE. Parameter " +
    	"'persistentStorageName' must be specified if DATABASE level is selected and " +
    	"ClusterAuditServer is disabled.",
    "LOG"); //  Default string value
    /**
     * Uses the nested item type instead of a library item so the value is held as an
     * AuditTargetEnum.
     */
    protected PropertyItemEnum_AuditTarget   m_auditTarget = new PropertyItemEnum_AuditTarget(this, PROPERTY_INFO_AuditTarget);

    // ---------------------------------------------------------------
    public AuditTargetEnum getAuditTarget()
    {
        return m_auditTarget.getValue();
    }

    public void setAuditTarget(AuditTargetEnum value) throws ParmException
    {
        m_auditTarget.setValue(value);
    }

    protected void parseAuditTarget(String value) throws ParmException
    {
        m_auditTarget.parse(value);
    }

    public boolean isAuditTargetDefaultValue()
    {
        // Unlike the other properties, this goes through isDefault rather than isDefaultValue, so
        // it uses the nested override that resolves before comparing.
        return m_auditTarget.isDefault();
    }

    // ---------------------------------------------------------------
    protected class PropertyItemEnum_AuditTarget extends PropertyItemPrimitive
    {

        /**
         * Starts at LOG, matching the default in PROPERTY_INFO_AuditTarget.
         */
        private AuditTargetEnum m_value = AuditTargetEnum.LOG;

        PropertyItemEnum_AuditTarget(ParmHandler handler, PropertyInfo info)
        {
            super(handler,info);
        }

        public void init()
        {
            // Clearing the pending expression makes the plain LOG value the one read back, rather
            // than one resolved later.
            super.m_resolvable = null;
            m_value = AuditTargetEnum.LOG;
        }

        public void init(boolean usePreferredDefaults)
        {
            super.m_resolvable = null;
                // Preferred and plain defaults are both LOG here, so the flag does not change the
                // result.
                if (usePreferredDefaults)
                    m_value = AuditTargetEnum.LOG;
                else
                    m_value = AuditTargetEnum.LOG;
        }

        /* (non-Javadoc)
         * @see com.selverix.d2e.parm.PropertyItem#isDefault()
         */
        public boolean isDefault()
        {
            // getValue resolves any pending expression first, so an expression that resolves to
            // LOG also counts as default.
            return getValue() == AuditTargetEnum.LOG;
        }

        /* (non-Javadoc)
         * @see com.selverix.d2e.parm.PropertyItem#parseResolvedString(java.lang.String)
         */
        protected void parseResolvedString(String value) throws ParmException
        {
            // Receives text after any expression has been resolved and stores the parsed enum
            // constant.
            m_value = AuditTargetEnum.parseString(value);
        }

        public AuditTargetEnum getValue()
        {
            // Resolving before the read turns a pending expression into m_value, so callers see
            // the resolved constant.
            resolveAndParse();
            return m_value;
        }

        public String getValueAsString()
        {
            String rc;
            // A pending expression is reported as its own text, not its resolved value, so this
            // can differ from getValue().toString().
            if (super.m_resolvable != null)
                rc = super.m_resolvable.toString();
            else
                rc = m_value.toString();
            return rc;
        }

        public void setValue(AuditTargetEnum value)
        {
            // A typed set discards any pending expression so the new constant is not overwritten
            // by a later resolution.
            super.m_resolvable = null;
            m_value = value;
        }

        @Override
        public boolean equals(Object o)
        {
            boolean rc = false;
            if (o instanceof PropertyItemEnum_AuditTarget)
            {
                PropertyItemEnum_AuditTarget item = (PropertyItemEnum_AuditTarget)o;
                // Both sides are resolved first, so two items holding the same enum constant
                // compare equal by identity.
                rc =    (item.getValue() == this.getValue()) ||
                        (this.m_value != null && item.m_value != null &&
                         this.m_value.equals(item.m_value.toString()));
            }
            return rc;
        }   //  end of equals(..)

    }   //  end of class PropertyItemEnum_AuditTarget

    // -----------------------------------------------------------------
    static final    PropertyInfoString PROPERTY_INFO_Location = new PropertyInfoString(
    "Location", //  Property name
    0, //  Options
    "", //  Resolvable default value
    "Defines a location for the job log file.", // Description
    StringTypeEnum.ANY,
    ""); //  Default value
    protected       PropertyItemString   m_location = new PropertyItemString(this, PROPERTY_INFO_Location);

    public String getLocation()
    {
        return m_location.getValue();
    }

    public void setLocation(String value) throws ParmException
    {	m_location.setValue(value); }

    protected void parseLocation(String value) throws ParmException
    {   m_location.parse(value); }

    public boolean isLocationDefaultValue()
    { return m_location.isDefaultValue(); }

    /**
     * Same empty-string default and any-string type as Location.
     */
    static final    PropertyInfoString PROPERTY_INFO_PersistentStorageName = new PropertyInfoString(
    "PersistentStorageName", //  Property name
    0, //  Options
    "", //  Resolvable default value
    "Defines a name for the persistent storage. This is a reference to the name of PersistentStorage specified by Persistent Storage Pool.", // Description
    StringTypeEnum.ANY,
    ""); //  Default value
    protected       PropertyItemString   m_persistentStorageName = new PropertyItemString(this, PROPERTY_INFO_PersistentStorageName);

    public String getPersistentStorageName()
    {
        return m_persistentStorageName.getValue();
    }

    public void setPersistentStorageName(String value) throws ParmException
    { m_persistentStorageName.setValue(value); }

    protected void parsePersistentStorageName(String value) throws ParmException
    {   m_persistentStorageName.parse(value); }

    public boolean isPersistentStorageNameDefaultValue()
    { return m_persistentStorageName.isDefaultValue(); }

    /**
     * History defaults to true.
     */
    static final PropertyInfoBoolean PROPERTY_INFO_History = new PropertyInfoBoolean(
    "History", //  Property name
    0, //  Options
    "true", //  Resolvable default value
    "Specifies whether job history collection (internal processes, process flows) is enabled " +
    "or not. This parameter is only relevant for DATABASE audit target.", // Description
    true, // DefaultPrimitive default primitive value
    "true", //  Default string value
    true); //  Default boolean value
    protected PropertyItemBoolean   m_history = new PropertyItemBoolean(this, PROPERTY_INFO_History);

    public boolean getHistory()
    {
        return m_history.getValue();
    }

    public void setHistory(boolean value) throws ParmException
    {	m_history.setValue(value); }

    protected void parseHistory(String value) throws ParmException
    {   m_history.parse(value); }

    public boolean isHistoryDefaultValue()
    { return m_history.isDefaultValue(); }
    
    /**
     * CreateHumanReadable defaults to false, so it is written out only when set to true or given
     * an expression.
     */
    static final PropertyInfoBoolean PROPERTY_INFO_CreateHumanReadable = new PropertyInfoBoolean(
    "CreateHumanReadable", //  Property name
    0, //  Options
    "false", //  Resolvable default value
    "Controls whether or not job status info will be written into a human readable log file, in addition to the Job stats CSV file.", // Description
    false, // DefaultPrimitive default primitive value
    "false", //  Default string value
    false); //  Default boolean value
    protected PropertyItemBoolean   m_createHumanReadable = new PropertyItemBoolean(this, PROPERTY_INFO_CreateHumanReadable);

    public boolean getCreateHumanReadable()
    {
        return m_createHumanReadable.getValue();
    }

    public void setCreateHumanReadable(boolean value) throws ParmException
    {	m_createHumanReadable.setValue(value); }

    protected void parseCreateHumanReadable(String value) throws ParmException
    {   m_createHumanReadable.parse(value); }

    public boolean isCreateHumanReadableDefaultValue()
    { return m_createHumanReadable.isDefaultValue(); }

    /**
     * DaysToLive defaults to 7 and accepts the full int range as bounds.
     */
    static final PropertyInfoInt PROPERTY_INFO_DaysToLive = new PropertyInfoInt(
    "DaysToLive", //  Property name
    0, //  Options
    "7", //  Resolvable default value
    "The number of days to keep the audit record files. Set to 0 (zero) to disable deleting " +
    	"process.", // Description
    7, // DefaultPrimitive default primitive value
    Integer.MIN_VALUE, // minimum value
    Integer.MAX_VALUE, // maximum value
    "7", //  Default value
    7);
    protected PropertyItemInt   m_daysToLive = new PropertyItemInt(this, PROPERTY_INFO_DaysToLive);

    public int getDaysToLive()
    {
        return m_daysToLive.getValue();
    }

    public void setDaysToLive(int value) throws ParmException
    {	m_daysToLive.setValue(value); }

    protected void parseDaysToLive(String value) throws ParmException
    {   m_daysToLive.parse(value); }

    public boolean isDaysToLiveDefaultValue()
    { return m_daysToLive.isDefaultValue(); }

    // -----------------------------------------------------------------
    public Object getParmByName(String name)
    {
        // Returns the string form of a matched item, which is the expression text when one is
        // pending; names match ignoring case.
        Object rc = null;

        if (name.equalsIgnoreCase("enabled"))
            rc = m_enabled.getValueAsString();

        else if (name.equalsIgnoreCase("auditTarget"))
            rc = m_auditTarget.getValueAsString();

        else if (name.equalsIgnoreCase("location"))
            rc = m_location.getValueAsString();

        else if (name.equalsIgnoreCase("persistentStorageName"))
            rc = m_persistentStorageName.getValueAsString();

        else if (name.equalsIgnoreCase("history"))
            rc = m_history.getValueAsString();
        
        else if (name.equalsIgnoreCase("createHumanReadable"))
            rc = m_createHumanReadable.getValueAsString();

        else if (name.equalsIgnoreCase("daysToLive"))
            rc = m_daysToLive.getValueAsString();

        // An unmatched name leaves rc null, so the lookup passes to the base class.
        if (null == rc)
            rc = super.getParmByName(name);

        return rc;
    }   //  end of getParmByName(..)

    // -----------------------------------------------------------------
    public Object getUnresolvedValueByName(String name)
    {
        // Returns each item's unresolved value as stored, without resolving expressions.
        Object rc = null;

        if (name.equalsIgnoreCase("enabled"))
            rc = m_enabled.getUnresolvedValue();

        else if (name.equalsIgnoreCase("auditTarget"))
            rc = m_auditTarget.getUnresolvedValue();

        else if (name.equalsIgnoreCase("location"))
            rc = m_location.getUnresolvedValue();

        else if (name.equalsIgnoreCase("persistentStorageName"))
            rc = m_persistentStorageName.getUnresolvedValue();

        else if (name.equalsIgnoreCase("history"))
            rc = m_history.getUnresolvedValue();
        
        else if (name.equalsIgnoreCase("createHumanReadable"))
            rc = m_createHumanReadable.getUnresolvedValue();

        else if (name.equalsIgnoreCase("daysToLive"))
            rc = m_daysToLive.getUnresolvedValue();

        // No base class lookup is made here, so a name not matched above yields null.
        return rc;
    }   //  end of getUnresolvedValueByName(..)

    // -------------------------------------------------------------
    public static final JobAuditServiceParmInfo PARM_INFO = new JobAuditServiceParmInfo();
    /**
     * One static info object is shared by every instance.
     */
    public IParmInfo getParmInfo()
    { return PARM_INFO; }

    // -----------------------------------------------------------------
    public PropertyInfo getParmInfoByName(String name)
    {
        // Uses the same case-insensitive names as getParmByName, returning the static metadata
        // rather than a value.
        PropertyInfo info = null;

        if (name.equalsIgnoreCase("enabled"))
            info = PROPERTY_INFO_Enabled;

        else if (name.equalsIgnoreCase("auditTarget"))
            info = PROPERTY_INFO_AuditTarget;

        else if (name.equalsIgnoreCase("location"))
            info = PROPERTY_INFO_Location;

        else if (name.equalsIgnoreCase("persistentStorageName"))
            info = PROPERTY_INFO_PersistentStorageName;

        else if (name.equalsIgnoreCase("history"))
            info = PROPERTY_INFO_History;
        
        else if (name.equalsIgnoreCase("createHumanReadable"))
            info = PROPERTY_INFO_CreateHumanReadable;

        else if (name.equalsIgnoreCase("daysToLive"))
            info = PROPERTY_INFO_DaysToLive;

        // Unmatched names are passed to the base class, which may also return null.
        if (null == info)
            info = super.getParmInfoByName(name);

        return info;
    }   //  end of getParmInfoByName(..)

    // -------------------------------------------------------------
    public boolean isStandardStyle() { return true; }

    // -------------------------------------------------------------
    public ParmHandler getParmObjectByName(String name)
    {
        // This class has no nested parm objects of its own, so every lookup ends up at the base
        // class.
        ParmHandler parmObject = null;

        if(parmObject == null)
            parmObject = super.getParmObjectByName(name);

        return parmObject;
    } // end of getParmObjectByName(...)

    // -------------------------------------------------------------
    public void applyParmObjectByName(String name, ParmHandler parmObject)
        throws ParmException 
    { 
        // Nested objects are applied only by the base class, which may throw ParmException.
        super.applyParmObjectByName(name,parmObject);
    }

    // -------------------------------------------------------------
    public String getParmDefaultNode()
    { return "JobAuditService"; }

    // -------------------------------------------------------------
    public void setPoJobVarResolver(JobVarResolver jvr)
    {
        // The resolver is stored only by the base class; this class adds nothing when it is set.
        super.setPoJobVarResolver(jvr);
        
    }
}
