package com.selverix.framework.event.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.IntegerParser;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoInt;
import com.selverix.d2e.parm.PropertyItemInt;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Core parameters for most Events.
 */
public abstract class EventScannerParmHandler
    extends EventParm
    implements IHasPreferredDefaults
{
    /**
     * Each method gets its own debug context, named after the method, so tracing can be enabled
     * for one method at a time.
     */
    private static final DebugContext m_dcInit = Debug
        .getDC("com.selverix.framework.event.parm.EventScannerParmHandler.init");

    private static final DebugContext m_dcSetParmByName = Debug
        .getDC("com.selverix.framework.event.parm.EventScannerParmHandler.setParmByName");

    private static final DebugContext m_dcWriteXml = Debug
        .getDC("com.selverix.framework.event.parm.EventScannerParmHandler.writeXml");

    private static final DebugContext m_dcToString = Debug
        .getDC("com.selverix.framework.event.parm.EventScannerParmHandler.toString");

    private static final DebugContext m_dcClone = Debug
        .getDC("com.selverix.framework.event.parm.EventScannerParmHandler.clone");

    /**
     * Applied to the writer in toWriter before the start element, so it covers every attribute
     * this object writes.
     */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    /**
     * The three property items are field initializers, so they already exist by the time this body
     * runs. A new instance never takes preferred defaults.
     */
    public EventScannerParmHandler()
    {
        super();

        boolean usePreferredDefaults = false;

        privateInit( usePreferredDefaults );
    }

    @Override
    public void init()
    {
        // Own properties are reset before the parent resets its own.
        final DebugContext dc = m_dcInit;
        dc.entry();

        boolean usePreferredDefaults = false;

        privateInit( usePreferredDefaults );

        super.init();

        dc.exit();
    }

    @Override
    public void init( boolean usePreferredDefaults )
    {
        final DebugContext dc = m_dcInit;
        dc.entry();

        // First basic init of all our properties
        privateInit( usePreferredDefaults );

        // Then tell the non-transient parent to do it as well
        try
        {
            // Any exception from the parent's flagged init falls back to its plain init, so
            // init(boolean) never fails because the parent rejects the flag.
            super.init( usePreferredDefaults );
        }
        catch( Exception ex )
        {
            super.init();
        }

        // Then, in case there was transient stuff in the parent, init again
        if( usePreferredDefaults )
        {
            // Runs a second time only when preferred defaults were asked for, in case the parent's
            // init overwrote them.
            privateInit( usePreferredDefaults );
        }

        dc.exit();
    }

    @Override
    protected void initPreferredDefaults()
    {
        // And then assign any defaults that may have been preferred by child types
        if( m_minimumSleepTime.handlesPreferredDefaults() )
        {
            // Only properties that declare preferred-default handling are touched. The others keep
            // their current values.
            m_minimumSleepTime.init( true );
        }
        if( m_standardSleepTime.handlesPreferredDefaults() )
        {
            m_standardSleepTime.init( true );
        }
        if( m_eventShutdownTimeout.handlesPreferredDefaults() )
        {
            m_eventShutdownTimeout.init( true );
        }
        // Let the not-yet-a-transient parent do it too.
        try
        {
            // Failures in the parent are ignored, so this method never throws.
            super.init( true );
        }
        catch( Exception ex )
        {
        }
    }

    /**
     * Applies to the three property items owned here and to nothing in the parent.
     */
    private void privateInit( boolean usePreferredDefaults )
    {
        // First give all properties a basic init.
        if( m_minimumSleepTime.handlesPreferredDefaults() )
        {
            m_minimumSleepTime.init( usePreferredDefaults );
        }
        else
        {
            m_minimumSleepTime.init();
        }
        if( m_standardSleepTime.handlesPreferredDefaults() )
        {
            m_standardSleepTime.init( usePreferredDefaults );
        }
        else
        {
            m_standardSleepTime.init();
        }
        if( m_eventShutdownTimeout.handlesPreferredDefaults() )
        {
            m_eventShutdownTimeout.init( usePreferredDefaults );
        }
        else
        {
            m_eventShutdownTimeout.init();
        }
    }

    public void setParmByName( String name, String value ) throws ParmException
    {
        final DebugContext dc = m_dcSetParmByName;
        dc.entry();

        // Checked first so the log string is only built when level 5 is on.
        if( dc.isEnabled( 5 ) )
        {
            dc.log( 5, "name=" + name + " : value=" + value );
        }

        // Names match case-insensitively. An unknown name goes to the parent, which decides
        // whether it is an error.
        if( name.equalsIgnoreCase( "MinimumSleepTime" ) )
        {
            parseMinimumSleepTime( value );
        }
        else
        if( name.equalsIgnoreCase( "StandardSleepTime" ) )
        {
            parseStandardSleepTime( value );
        }
        else
        if( name.equalsIgnoreCase( "JobExecutionTimeout" ) )
        {
            // JobExecutionTimeout has no item in this class. The parsed int goes to the subclass
            // through setJobExecutionTimeout.
            parseJobExecutionTimeout( value );
        }
        else
        if( name.equalsIgnoreCase( "EventShutdownTimeout" ) )
        {
            parseEventShutdownTimeout( value );
        }
        else
        if( name.equalsIgnoreCase( "jobExecutionTimeout" ) )
        {
            parseEventShutdownTimeout( value );
        }
        else
        {
            super.setParmByName( name, value );
        }

        dc.exit();
        return;
    }

    @Override
    public void toWriter( IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull )
        throws IOException
    {
        String nodeName;
        // A null or empty node name both fall back to getParmDefaultNode, which is "EventScanner"
        // unless overridden.
        if( nodeNameOrNull == null || nodeNameOrNull.length() == 0 )
        {
            nodeName = getParmDefaultNode();
        }
        else
        {
            nodeName = nodeNameOrNull;
        }

        writer.setWritingTips( WRITING_TIPS );

        if( includeClass )
        {
            // With includeClass, the runtime class name goes into the start element, so a subclass
            // writes its own name, not this one.
            writer.startElement( nodeName, getClass().getName() );
        }
        else
        {
            writer.startElement( nodeName );
        }

        // Primitives go out as attributes of the start element, so they must come before any child
        // objects.
        writePrimatives( writer );

        writeObjects( writer );

        writer.endElement( nodeName );
    }

    @SuppressWarnings( "deprecation" )
    protected void writePrimatives( IParmObjectWriter writer )
        throws IOException
    {
        // Write attributes whose values can be resolved.
        // Or, if they can't be resolved, force them to be written if not their default value.
        boolean wantsDefaults = writer.wantsDefaults();

        // Written when the writer wants defaults, when the value holds something resolvable, or
        // when it differs from the default. The unresolved text is written so a resolvable
        // reference survives a write and reread.
        if( wantsDefaults || m_minimumSleepTime.isResolvable() || !isMinimumSleepTimeDefaultValue() )
        {
            writer.writePrimativeAsAttribute( "minimumSleepTime", m_minimumSleepTime
                .getUnresolvedValue() );
        }
        if( wantsDefaults || m_standardSleepTime.isResolvable() || !isStandardSleepTimeDefaultValue() )
        {
            writer.writePrimativeAsAttribute( "standardSleepTime", m_standardSleepTime
                .getUnresolvedValue() );
        }
        if( wantsDefaults || m_eventShutdownTimeout.isResolvable() || !isEventShutdownTimeoutDefaultValue() )
        {
            // The shutdown timeout is written under the attribute name jobExecutionTimeout.
            // setParmByName matches that name case-insensitively to its JobExecutionTimeout
            // branch, so changing either name changes where a reread value lands.
            writer.writePrimativeAsAttribute( "jobExecutionTimeout", m_eventShutdownTimeout
                .getUnresolvedValue() );
        }

        // Own attributes come first, then the parent's.
        super.writePrimatives( writer );

        return;
    }

    protected void writeObjects( IParmObjectWriter writer )
        throws IOException
    {

        boolean writePoClass = false;
        if( writer.wantsDefaultObjects() )
        {
            writePoClass = true;
        }

        // No child objects are owned here, so all child output comes from the parent.
        super.writeObjects( writer );
    }

    public boolean isResolvable()
    {
        boolean myResult = false;

        // True as soon as any own property is resolvable. The parent is asked only when none is.
        if( m_minimumSleepTime.isResolvable() )
        {
            return true;
        }
        else
        if( m_standardSleepTime.isResolvable() )
        {
            return true;
        }
        else
        if( m_eventShutdownTimeout.isResolvable() )
        {
            return true;
        }

        return super.isResolvable();
    }

    @SuppressWarnings( "deprecation" )
    public boolean isDefault()
    {
        // First be sure we are our defaults
        if( !isMinimumSleepTimeDefaultValue() )
        {
            return false;
        }
        if( !isStandardSleepTimeDefaultValue() )
        {
            return false;
        }
        if( !isEventShutdownTimeoutDefaultValue() )
        {
            return false;
        }

        return super.isDefault();
    }

    public boolean equals( Object anotherObject )
    {
        if( anotherObject == null )
        {
            return false;
        }
        // instanceof lets two different subclasses compare equal when these fields and the
        // parent's state match.
        if( !(anotherObject instanceof EventScannerParmHandler) )
        {
            return false;
        }
        EventScannerParmHandler obj = (EventScannerParmHandler)anotherObject;

        // First be sure we both are the same
        if( !m_minimumSleepTime.equals( obj.m_minimumSleepTime ) )
        {
            return false;
        }
        if( !m_standardSleepTime.equals( obj.m_standardSleepTime ) )
        {
            return false;
        }
        if( !m_eventShutdownTimeout.equals( obj.m_eventShutdownTimeout ) )
        {
            return false;
        }

        // The parent gets the original argument, not the cast.
        return super.equals( anotherObject );
    }

    public String toReportString( int indent )
    {
        return toReportString( indent, new StringBuffer() ).toString();
    }

    public StringBuffer toReportString( int indent, StringBuffer sb )
    {
        final DebugContext dc = m_dcToString;
        dc.entry();

        // A separator goes between the three entries but not after the last. The parent appends to
        // the same buffer right after.
        m_minimumSleepTime.fillReportBuffer( sb, indent );
        sb.append( ParmHandler.LINE_SEPARATOR );
        m_standardSleepTime.fillReportBuffer( sb, indent );
        sb.append( ParmHandler.LINE_SEPARATOR );
        m_eventShutdownTimeout.fillReportBuffer( sb, indent );

        super.toReportString( indent, sb );

        dc.exit();
        return sb;
    }

    public Object clone()
        throws CloneNotSupportedException
    {
        final DebugContext dc = m_dcClone;
        dc.entry();

        // The three items are replaced right after this call. Cloning each against the new handler
        // binds the copy's items to the copy rather than to the original.
        EventScannerParmHandler clone = (EventScannerParmHandler)super.clone();

        clone.m_minimumSleepTime = (PropertyItemInt)m_minimumSleepTime.clone( clone );
        clone.m_standardSleepTime = (PropertyItemInt)m_standardSleepTime.clone( clone );
        clone.m_eventShutdownTimeout = (PropertyItemInt)m_eventShutdownTimeout.clone( clone );

        dc.exit();
        return clone;
    }

    /**
     * Information about the property MinimumSleepTime
     */
    static final PropertyInfoInt PROPERTY_INFO_MinimumSleepTime = new PropertyInfoInt( "MinimumSleepTime", 0,
        "0", "The minimum amount of time to sleep in milliseconds between scans.", 0,
        Integer.MIN_VALUE, Integer.MAX_VALUE, "0", 0 );
    /**
     * The minimum amount of time to sleep in milliseconds between scans.<br />
     * e.g. 0
     * 
     * @minimum -2147483648
     * @maximum 2147483647
     */
    protected PropertyItemInt m_minimumSleepTime = new PropertyItemInt( this,
        PROPERTY_INFO_MinimumSleepTime );

    /**
     * Get logical property MinimumSleepTime, binary safe.
     * 
     * @return int
     */
    public int getMinimumSleepTime()
    {
        // Milliseconds, per the property description.
        final int value = m_minimumSleepTime.getValue();

        return value;
    }

    /**
     * Set logical property MinimumSleepTime, binary safe.
     * 
     * @param value
     * @throws ParmException
     */
    public void setMinimumSleepTime( int value )
        throws ParmException
    {
        m_minimumSleepTime.setValue( value );
    }

    /**
     * Parse and Set logical property MinimumSleepTime, binary safe.
     * 
     * @param value String representing an int datatype.
     * @throws ParmException
     */
    protected void parseMinimumSleepTime( String value )
        throws ParmException
    {
        m_minimumSleepTime.parse( value );
    }

    /**
     * Indicates if the MinimumSleepTime property has its default value
     */
    public boolean isMinimumSleepTimeDefaultValue()
    {
        return m_minimumSleepTime.isDefaultValue();
    }

    /**
     * Information about the property StandardSleepTime
     */
    static final PropertyInfoInt PROPERTY_INFO_StandardSleepTime = new PropertyInfoInt( "StandardSleepTime", 0,
        "5000", "The sleepTime between scans in milliseconds.\n"
            + "The actual sleep time between scans is as follows:\n"
            + "sleep = Min(minimumSleepTime, Max(0, standardSleepTime - timeTakenToScan))", 5000,
        Integer.MIN_VALUE, Integer.MAX_VALUE, "5000", 5000 );
    /**
     * The sleepTime between scans in milliseconds.<br />
     * The actual sleep time between scans is as follows:<br />
     * sleep = Min(minimumSleepTime, Max(0, standardSleepTime - timeTakenToScan))<br />
     * e.g. 5000
     * 
     * @minimum -2147483648
     * @maximum 2147483647
     */
    protected PropertyItemInt m_standardSleepTime = new PropertyItemInt( this,
        PROPERTY_INFO_StandardSleepTime );

    /**
     * Get logical property StandardSleepTime, binary safe.
     * 
     * @return int
     */
    public int getStandardSleepTime()
    {
        final int value = m_standardSleepTime.getValue();

        return value;
    }

    /**
     * Set logical property StandardSleepTime, binary safe.
     * 
     * @param value
     * @throws ParmException
     */
    public void setStandardSleepTime( int value )
        throws ParmException
    {
        m_standardSleepTime.setValue( value );
    }

    /**
     * Parse and Set logical property StandardSleepTime, binary safe.
     * 
     * @param value String representing an int datatype.
     * @throws ParmException
     */
    protected void parseStandardSleepTime( String value )
        throws ParmException
    {
        m_standardSleepTime.parse( value );
    }

    /**
     * Indicates if the StandardSleepTime property has its default value
     */
    public boolean isStandardSleepTimeDefaultValue()
    {
        return m_standardSleepTime.isDefaultValue();
    }

    /**
     * Storage is left to subclasses. This class's write, compare, default check and clone cover
     * only the three items it owns.
     */
    public abstract void setJobExecutionTimeout( int time )
        throws ParmException;

    /**
     * Information about the property JobExecutionTimeout
     */
    static final PropertyInfoInt PROPERTY_INFO_JobExecutionTimeout = new PropertyInfoInt(
        "JobExecutionTimeout", 0, "30",
        "Specifies how much time in seconds System engine should wait for completing of all jobs initiated by"
            + " the service and after that force service shutdown. Default is 30 seconds. Value -1 specifies no timeout.",
        30, Integer.MIN_VALUE, Integer.MAX_VALUE, "30", 30 );

    protected void parseJobExecutionTimeout( String value )
        throws ParmException
    {
        try
        {
            // A NumberFormatException becomes a ParmException carrying INVALID_INT and the raw
            // text. A ParmException thrown by the setter passes through unchanged.
            setJobExecutionTimeout( IntegerParser.parseInt( value ) );
        }
        catch( NumberFormatException nfe )
        {
            throw new ParmException( new ParmMessage( ParmMessageID.INVALID_INT, "JobExecutionTimeout", value ) );
        }
    }

    /**
     * Information about the property EventShutdownTimeout
     */
    static final PropertyInfoInt PROPERTY_INFO_EventShutdownTimeout = new PropertyInfoInt( "EventShutdownTimeout",
        0, "-1", "Specifies how much time (in seconds) to wait before forcing a shutdown of this service"
            + " when a shutdown is requested. Value -1 indicates that event shutdown will be"
            + " completed gracefully after all job started by event were finished.",
        -1, Integer.MIN_VALUE, Integer.MAX_VALUE, "-1", -1 );
    /**
     * Specifies how much time (in seconds) to wait before forcing a shutdown of this service when a shutdown
     * is requested. Value -1 indicates that event shutdown will be completed gracefully after all job started
     * by event were finished.<br />
     * 
     * @minimum -2147483648
     * @maximum 2147483647
     */
    protected PropertyItemInt m_eventShutdownTimeout = new PropertyItemInt( this,
        PROPERTY_INFO_EventShutdownTimeout );

    /**
     * Get logical property EventShutdownTimeout, binary safe.
     * 
     * @return int
     */
    public int getEventShutdownTimeout()
    {
        // Seconds, per the property description. -1 is the default.
        final int value = m_eventShutdownTimeout.getValue();

        return value;
    }

    /**
     * Set logical property EventShutdownTimeout, binary safe.
     * 
     * @param value
     * @throws ParmException
     */
    public void setEventShutdownTimeout( int value )
        throws ParmException
    {
        m_eventShutdownTimeout.setValue( value );
    }

    /**
     * Parse and Set logical property EventShutdownTimeout, binary safe.
     * 
     * @param value String representing an int datatype.
     * @throws ParmException
     */
    protected void parseEventShutdownTimeout( String value )
        throws ParmException
    {
        m_eventShutdownTimeout.parse( value );
    }

    /**
     * Indicates if the EventShutdownTimeout property has its default value
     */
    public boolean isEventShutdownTimeoutDefaultValue()
    {
        return m_eventShutdownTimeout.isDefaultValue();
    }

    public Object getParmByName( String parmName )
    {
        Object rc = null;
        // Only the three item-backed names are answered here. Anything else, or a null value
        // string, falls through to the parent.
        if( parmName.equalsIgnoreCase( "minimumSleepTime" ) )
        {
            rc = m_minimumSleepTime.getValueAsString();
        }
        else
        if( parmName.equalsIgnoreCase( "standardSleepTime" ) )
        {
            rc = m_standardSleepTime.getValueAsString();
        }
        else
        if( parmName.equalsIgnoreCase( "eventShutdownTimeout" ) )
        {
            rc = m_eventShutdownTimeout.getValueAsString();
        }
        if( rc == null )
        {
            rc = super.getParmByName( parmName );
        }
        return rc;
    }

    public Object getUnresolvedValueByName( String parmName )
    {
        Object rc = null;
        // Returns the text as configured, before resolution. Unmatched names or null results fall
        // through to the parent.
        if( parmName.equalsIgnoreCase( "minimumSleepTime" ) )
        {
            rc = m_minimumSleepTime.getUnresolvedValue();
        }
        else
        if( parmName.equalsIgnoreCase( "standardSleepTime" ) )
        {
            rc = m_standardSleepTime.getUnresolvedValue();
        }
        else
        if( parmName.equalsIgnoreCase( "eventShutdownTimeout" ) )
        {
            rc = m_eventShutdownTimeout.getUnresolvedValue();
        }
        if( rc == null )
        {
            rc = super.getUnresolvedValueByName( parmName );
        }
        return rc;
    }

    /**
     * Must stay below the PROPERTY_INFO fields. Statics initialize in text order, and
     * EventScannerParmInfo copies those fields when it is built.
     */
    public final static EventScannerParmInfo PARM_INFO = new EventScannerParmInfo();

    public IParmInfo getParmInfo()
    {
        return PARM_INFO;
    }

    /**
     * Get the PropertyInfo for the named parameter
     * 
     * @param parmName Name of desired parameter
     */
    public PropertyInfo getParmInfoByName( String parmName )
    {
        PropertyInfo info = null;
        // A name with no info here falls through to the parent's lookup.
        if( parmName.equalsIgnoreCase( "minimumSleepTime" ) )
        {
            info = PROPERTY_INFO_MinimumSleepTime;
        }
        else
        if( parmName.equalsIgnoreCase( "standardSleepTime" ) )
        {
            info = PROPERTY_INFO_StandardSleepTime;
        }
        else
        if( parmName.equalsIgnoreCase( "jobExecutionTimeout" ) )
        {
            info = PROPERTY_INFO_JobExecutionTimeout;
        }
        else
        if( parmName.equalsIgnoreCase( "jobExecutionTimeout" ) )
        {
            info = PROPERTY_INFO_EventShutdownTimeout;
        }
        else
        if( parmName.equalsIgnoreCase( "eventShutdownTimeout" ) )
        {
            info = PROPERTY_INFO_EventShutdownTimeout;
        }
        if( info == null )
        {
            info = super.getParmInfoByName( parmName );
        }
        return info;
    }

    /**
     * Returns true if the class applys all properties as setters using their binary values.
     */
    public boolean isStandardStyle()
    {
        return true;
    }

    public ParmHandler getParmObjectByName( String parmObjectName )
    {
        ParmHandler parmObject = null;

        // No parm objects of its own, so every lookup goes to the parent.
        if( parmObject == null )
        {
            parmObject = super.getParmObjectByName( parmObjectName );
        }
        return parmObject;
    }

    public void applyParmObjectByName( String parmObjectName, ParmHandler parmObject )
        throws ParmException
    {
        super.applyParmObjectByName( parmObjectName, parmObject );
    }

    /**
     * Get the default parameter node name. Default parm objects should define this method to return the
     * standard node name.
     */
    public String getParmDefaultNode()
    {
        // Used as the element name in toWriter when no node name is given.
        return "EventScanner";
    }

    public void setPoJobVarResolver( JobVarResolver jvr )
    {
        super.setPoJobVarResolver( jvr );
    }
}
