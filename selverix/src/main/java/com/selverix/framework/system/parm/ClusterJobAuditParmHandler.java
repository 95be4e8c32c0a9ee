/*
 * Holds three job-audit settings (an enabled flag, a history flag and a day count for keeping
 * audit records) as property items, each backed by a static PropertyInfo that gives its name,
 * default and range. Named string access (setParmByName, getParmByName, getUnresolvedValueByName,
 * getParmInfoByName) matches names without regard to case and hands unknown names to ParmHandler.
 * toWriter emits the settings as attributes of a node named ClusterJobAudit unless another name is
 * given. privateInit resets the items before the superclass init runs. Equality, default checks,
 * reports and cloning walk the same three items and then defer to ParmHandler.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoBoolean;
import com.selverix.d2e.parm.PropertyInfoInt;
import com.selverix.d2e.parm.PropertyItemBoolean;
import com.selverix.d2e.parm.PropertyItemInt;

public abstract class ClusterJobAuditParmHandler extends com.selverix.d2e.parm.ParmHandler implements com.selverix.d2e.parm.IHasPreferredDefaults
{
    //===========================================
    // debug contexts
    //===========================================
    private static final com.selverix.d2e.util.debug.DebugContext m_dcInit = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.system.parm.ClusterJobAuditParmHandler.init");
    /**
     * Debug contexts; each one brackets its method with entry and exit calls.
     */
    private static final com.selverix.d2e.util.debug.DebugContext m_dcSetParmByName = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.system.parm.ClusterJobAuditParmHandler.setParmByName");
    private static final com.selverix.d2e.util.debug.DebugContext m_dcWriteXml = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.system.parm.ClusterJobAuditParmHandler.writeXml");
    private static final com.selverix.d2e.util.debug.DebugContext m_dcToString = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.system.parm.ClusterJobAuditParmHandler.toString");
    private static final com.selverix.d2e.util.debug.DebugContext m_dcClone = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.system.parm.ClusterJobAuditParmHandler.clone");
    /**
     * Passed to the writer at the start of toWriter, before any element is opened.
     */
    private static final com.selverix.framework.util.parmobject.WritingTips WRITING_TIPS = com.selverix.framework.util.parmobject.WritingTips.ATTS_ON_MANY_LINES;
    //===========================================
    // constructor
    //===========================================
    
    public ClusterJobAuditParmHandler() 
    {
        // Field initializers have already created the three items when this body runs, so
        // privateInit can reset them to their standard defaults.
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
    }

    //===========================================
    // preferred defaults
    //===========================================

    public void init()
    {
        // Standard defaults only: the items are reset first, then the superclass initializes its
        // own state.
        m_dcInit.entry();
        boolean usePreferredDefaults = false;
        // first, reset the properties to their standard defaults
        privateInit(usePreferredDefaults);
        // now let the superclass do its thing
        super.init();
        m_dcInit.exit();
    }

    /**
     * Resets the items, then asks the superclass to init with the same flag, falling back to its
     * no-argument init if that call throws any Exception. When the flag is true the items are
     * reset again afterwards, so their preferred defaults are the last values applied, after
     * whatever the superclass init did.
     */
    public void init(boolean usePreferredDefaults)
    {
        m_dcInit.entry();
        privateInit(usePreferredDefaults);
        try
        {
            super.init(usePreferredDefaults);
        }
        catch(Exception e)
        {
            super.init();
        }
        if(usePreferredDefaults)
        {
            privateInit(usePreferredDefaults);
        }
        m_dcInit.exit();
    }

    /**
     * Unlike privateInit, items that do not handle preferred defaults are left untouched here
     * rather than reset. A failure of the superclass call is ignored.
     */
    protected void initPreferredDefaults()
    {
        if( m_enabled.handlesPreferredDefaults() )
        {
            m_enabled.init(true);
        }
        if( m_history.handlesPreferredDefaults() )
        {
            m_history.init(true);
        }
        if( m_daysToLive.handlesPreferredDefaults() )
        {
            m_daysToLive.init(true);
        }
        try
        {
            super.init(true);
        }
        catch(Exception e)
        {}
    }

    /**
     * Items that do not handle preferred defaults always get their plain init, whatever the flag
     * says.
     */
    private void privateInit(boolean usePreferredDefaults)
    {
        // fill each property with default values in the PropertyInfo objects
        if( m_enabled.handlesPreferredDefaults() )
        {
            m_enabled.init(usePreferredDefaults);
        }
        else 
        {
            m_enabled.init();
        }
        if( m_history.handlesPreferredDefaults() )
        {
            m_history.init(usePreferredDefaults);
        }
        else 
        {
            m_history.init();
        }
        if( m_daysToLive.handlesPreferredDefaults() )
        {
            m_daysToLive.init(usePreferredDefaults);
        }
        else 
        {
            m_daysToLive.init();
        }
    }

    //===========================================
    // ParmHandler
    //===========================================
    public void setParmByName(java.lang.String name, java.lang.String value) throws com.selverix.d2e.parm.ParmException
    {
        m_dcSetParmByName.entry();
        // The level check keeps the log string from being built when level 5 logging is off.
        if( m_dcSetParmByName.isEnabled(5) )
        {
            m_dcSetParmByName.log(5, "name=" + name + " : " + "value=" + value);
        }
        // Names are compared without regard to case, so "enabled" and "ENABLED" both reach
        // parseEnabled. A null name throws NullPointerException here.
        if( name.equalsIgnoreCase("Enabled") )
        {
            parseEnabled(value);
        }
        else if( name.equalsIgnoreCase("History") )
        {
            parseHistory(value);
        }
        else if( name.equalsIgnoreCase("DaysToLive") )
        {
            parseDaysToLive(value);
        }
        else
        {
            // The superclass decides what to do with names this class does not know.
            super.setParmByName(name, value);
        }
        m_dcSetParmByName.exit();
    }

    public void toWriter(com.selverix.framework.util.parmobject.IParmObjectWriter writer, boolean includeClass, java.lang.String nodeNameOrNull) throws java.io.IOException
    {
        java.lang.String nodeName = null;
        // A null or empty node name falls back to "ClusterJobAudit".
        if( nodeNameOrNull == null || nodeNameOrNull.length() == 0 )
        {
            nodeName = getParmDefaultNode();
        }
        else
        {
            nodeName = nodeNameOrNull;
        }
        writer.setWritingTips(WRITING_TIPS);
        if( includeClass )
        {
            // getClass() gives the runtime class. Because this class is abstract, that is always a
            // subclass name.
            writer.startElement(nodeName, getClass().getName());
        }
        else
        {
            writer.startElement(nodeName);
        }
        // Attributes are written before child objects, and the element is closed last.
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(nodeName);
    }

    protected void writePrimatives(com.selverix.framework.util.parmobject.IParmObjectWriter writer) throws java.io.IOException
    {
        boolean wantsDefaults = writer.wantsDefaults();
        // An attribute is written if the writer wants defaults, the item is resolvable, or its
        // value differs from the default. Example: DaysToLive left at 7 and not resolvable, with a
        // writer that does not want defaults, is omitted. Set to 30, it is written as daysToLive.
        // The unresolved value is written so the raw text is kept.
        if( wantsDefaults || m_enabled.isResolvable() || !isEnabledDefaultValue() )
        {
            writer.writePrimativeAsAttribute("enabled", m_enabled.getUnresolvedValue());
        }
        if( wantsDefaults || m_history.isResolvable() || !isHistoryDefaultValue() )
        {
            writer.writePrimativeAsAttribute("history", m_history.getUnresolvedValue());
        }
        if( wantsDefaults || m_daysToLive.isResolvable() || !isDaysToLiveDefaultValue() )
        {
            writer.writePrimativeAsAttribute("daysToLive", m_daysToLive.getUnresolvedValue());
        }
        super.writePrimatives(writer);
    }
    
    protected void writeObjects(com.selverix.framework.util.parmobject.IParmObjectWriter writer) throws java.io.IOException
    {
        // No child objects of its own; only the superclass's are written.
        super.writeObjects(writer);
    }

    //===========================================
    // resolvers and default value checker
    //===========================================
    public boolean isResolvable()
    {
        // True as soon as any of the three items is resolvable. Only these items are checked; the
        // superclass is not consulted.
        if( m_enabled.isResolvable() )
        {
            return true;
        }
        if( m_history.isResolvable() )
        {
            return true;
        }
        if( m_daysToLive.isResolvable() )
        {
            return true;
        }
        return false;
    }

    public boolean isDefault()
    {
        // Default only if all three items hold their defaults and the superclass also reports
        // default.
        if( !isEnabledDefaultValue() )
        {
            return false;
        }
        if( !isHistoryDefaultValue() )
        {
            return false;
        }
        if( !isDaysToLiveDefaultValue() )
        {
            return false;
        }
        return super.isDefault();
    }

    public boolean equals(java.lang.Object anotherObject)
    {
        if( anotherObject == null )
        {
            return false;
        }
        // Because the check is instanceof, an instance of any subclass can compare equal. The
        // three items are compared before the superclass state.
        if( !(anotherObject instanceof ClusterJobAuditParmHandler) )
        {
            return false;
        }
        ClusterJobAuditParmHandler obj = (ClusterJobAuditParmHandler) anotherObject;
        if( !m_enabled.equals(obj.m_enabled) )
        {
            return false;
        }
        if( !m_history.equals(obj.m_history) )
        {
            return false;
        }
        if( !m_daysToLive.equals(obj.m_daysToLive) )
        {
            return false;
        }
        return super.equals(anotherObject);
    }

    public java.lang.String toReportString(int indent) 
    {
        // Builds the report in a fresh buffer.
        return toReportString(indent, new StringBuffer()).toString();
    }

    public java.lang.StringBuffer toReportString(int indent, java.lang.StringBuffer sb) 
    {
        m_dcToString.entry();
        // Each item is appended at the given indent, separated by LINE_SEPARATOR, and the
        // superclass appends after them. The same buffer is returned.
        m_enabled.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        m_history.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        m_daysToLive.fillReportBuffer(sb, indent);
        super.toReportString(indent, sb);
        m_dcToString.exit();
        return sb;
    }

    public java.lang.Object clone() throws java.lang.CloneNotSupportedException
    {
        m_dcClone.entry();
        // Each item is cloned with the new copy passed as its owner, so the copy works on its own
        // items and not on the original's.
        ClusterJobAuditParmHandler clone = (ClusterJobAuditParmHandler) super.clone();
        clone.m_enabled = (com.selverix.d2e.parm.PropertyItemBoolean) m_enabled.clone(clone);
        clone.m_history = (com.selverix.d2e.parm.PropertyItemBoolean) m_history.clone(clone);
        clone.m_daysToLive = (com.selverix.d2e.parm.PropertyItemInt) m_daysToLive.clone(clone);
        m_dcClone.exit();
        return clone;
    }

    //===========================================
    // PropertyInfo for this bean
    //===========================================
    
    static final PropertyInfoBoolean PROPERTY_INFO_Enabled = new PropertyInfoBoolean("Enabled",    // name
                                                           0,    // complexity
                                                           "true",    // default value
                                                           "Specifies whether job auditing is turned on or off.",    // description
                                                           true,    // default
                                                           "true",    // resolved value
                                                           true    // resolved boolean value
                                                           );
    /**
     * Owned by this handler and described by PROPERTY_INFO_Enabled, whose default is true.
     */
    protected PropertyItemBoolean m_enabled = new PropertyItemBoolean(this, PROPERTY_INFO_Enabled);
    public boolean getEnabled()
    {
        return m_enabled.getValue();
    }

    /**
     * The item may reject the value with ParmException.
     */
    public void setEnabled(boolean value) throws com.selverix.d2e.parm.ParmException
    {
        m_enabled.setValue(value);
    }

    /**
     * Called by setParmByName for the "Enabled" name; the item turns the text into its value.
     */
    protected void parseEnabled(java.lang.String value) throws com.selverix.d2e.parm.ParmException
    {
        m_enabled.parse(value);
    }

    public boolean isEnabledDefaultValue()
    {
        return m_enabled.isDefaultValue();
    }

    /**
     * Described like Enabled, with a default of true.
     */
    static final PropertyInfoBoolean PROPERTY_INFO_History = new PropertyInfoBoolean("History",    // name
                                                           0,    // complexity
                                                           "true",    // default value
                                                           "Specifies whether job history collection (internal processes, process flows) is enabled or not.",    // description
                                                           true,    // default
                                                           "true",    // resolved value
                                                           true    // resolved boolean value
                                                           );
    protected PropertyItemBoolean m_history = new PropertyItemBoolean(this, PROPERTY_INFO_History);
    public boolean getHistory()
    {
        return m_history.getValue();
    }

    public void setHistory(boolean value) throws com.selverix.d2e.parm.ParmException
    {
        m_history.setValue(value);
    }

    protected void parseHistory(java.lang.String value) throws com.selverix.d2e.parm.ParmException
    {
        m_history.parse(value);
    }

    public boolean isHistoryDefaultValue()
    {
        return m_history.isDefaultValue();
    }

    /**
     * The range runs from Integer.MIN_VALUE to Integer.MAX_VALUE, so this info places no bound on
     * the value: zero and negative counts are inside it. The default is 7.
     */
    static final PropertyInfoInt PROPERTY_INFO_DaysToLive = new PropertyInfoInt("DaysToLive",    // name
                                                          0,    // complexity
                                                          "7",    // default value
                                                          "Indicates the number of days to keep the audit records.",    // description
                                                          7,    // default 
                                                          java.lang.Integer.MIN_VALUE,    // min. value
                                                          java.lang.Integer.MAX_VALUE,    // max. value
                                                          "7",    // resolved value
                                                          7    // resolved int value
                                                          );
    /**
     * Holds the day count; getDaysToLive returns it as an int.
     */
    protected PropertyItemInt m_daysToLive = new PropertyItemInt(this, PROPERTY_INFO_DaysToLive);
    public int getDaysToLive()
    {
        return m_daysToLive.getValue();
    }

    public void setDaysToLive(int value) throws com.selverix.d2e.parm.ParmException
    {
        m_daysToLive.setValue(value);
    }

    /**
     * Called by setParmByName for the "DaysToLive" name.
     */
    protected void parseDaysToLive(java.lang.String value) throws com.selverix.d2e.parm.ParmException
    {
        m_daysToLive.parse(value);
    }

    public boolean isDaysToLiveDefaultValue()
    {
        return m_daysToLive.isDefaultValue();
    }

    public Object getParmByName(String name)
    {
        Object rc = null;
        // Returns the current value as a string. If the name matches none of the three, or the
        // item's string is null, the superclass lookup decides the result.
        if( name.equalsIgnoreCase( "enabled" ) )
        {
            rc = m_enabled.getValueAsString();
        }
        else if( name.equalsIgnoreCase( "history" ) )
        {
            rc = m_history.getValueAsString();
        }
        else if( name.equalsIgnoreCase( "daysToLive" ) )
        {
            rc = m_daysToLive.getValueAsString();
        }
        if( rc == null )
        {
            rc = super.getParmByName(name);
        }
        return rc;
    }

    public Object getUnresolvedValueByName(String name)
    {
        Object rc = null;
        // Unlike getParmByName, unknown names are not passed to the superclass and give null.
        if( name.equalsIgnoreCase( "enabled" ) )
        {
            rc = m_enabled.getUnresolvedValue();
        }
        else if( name.equalsIgnoreCase( "history" ) )
        {
            rc = m_history.getUnresolvedValue();
        }
        else if( name.equalsIgnoreCase( "daysToLive" ) )
        {
            rc = m_daysToLive.getUnresolvedValue();
        }
        return rc;
    }

    //===========================================
    // ParmHandler (class-specific)
    //===========================================
    public static final ClusterJobAuditParmInfo PARM_INFO = new ClusterJobAuditParmInfo();
    /**
     * PARM_INFO is declared after the three PROPERTY_INFO fields, so they are already assigned
     * when its array refers to them.
     */
    public com.selverix.d2e.parm.IParmInfo getParmInfo()
    {
        return PARM_INFO;
    }

    public com.selverix.d2e.parm.PropertyInfo getParmInfoByName(java.lang.String name)
    {
        PropertyInfo info = null;
        // Case-insensitive. Names not matched here get the superclass's PropertyInfo, or whatever
        // it returns.
        if( name.equalsIgnoreCase("enabled") )
        {
            info = PROPERTY_INFO_Enabled;
        }
        else if( name.equalsIgnoreCase("history") )
        {
            info = PROPERTY_INFO_History;
        }
        else if( name.equalsIgnoreCase("daysToLive") )
        {
            info = PROPERTY_INFO_DaysToLive;
        }
        if( info == null )
        {
            info = super.getParmInfoByName(name);
        }
        return info;
    }

    public boolean isStandardStyle()
    {
        // Always true for this handler.
        return true;
    }

    //===========================================
    // ParmObject related stuff
    //===========================================
    public com.selverix.d2e.parm.ParmHandler getParmObjectByName(java.lang.String name)
    {
        // parmObject starts as null, so every lookup goes to the superclass.
        ParmHandler parmObject = null;
        if( parmObject == null )
        {
            parmObject = super.getParmObjectByName(name);
        }
        return parmObject;
    }

    public void applyParmObjectByName(java.lang.String parmName, com.selverix.d2e.parm.ParmHandler parmObject) throws com.selverix.d2e.parm.ParmException
    {
        // No parm objects of its own; the superclass handles every name.
        super.applyParmObjectByName(parmName, parmObject);
    }

    //===========================================
    // IParmObject related stuff
    //===========================================
    public java.lang.String getParmDefaultNode()
    {
        // Node name used by toWriter when the caller gives none.
        return "ClusterJobAudit";
    }

    public void setPoJobVarResolver(com.selverix.framework.util.JobVarResolver jvr)
    {
        // Only forwards the resolver to the superclass.
        super.setPoJobVarResolver(jvr);
    }

}
