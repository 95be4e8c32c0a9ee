/*
 * Parameter handler that adds one string property, WhatToRun, on top of the ParmHandler base. It
 * answers name-based get, set and metadata lookups for that property first and passes other names
 * to the base. The item m_whatToRun is set up in the constructor and in each init variant through
 * privateInit. When written, the handler opens an element named by the caller or by
 * getParmDefaultNode, writes whatToRun as an attribute, then the base's primitives and objects,
 * and closes the element. The property's metadata is shared with GenericProcessParmInfo through
 * PROPERTY_INFO_WhatToRun.
 */
package com.selverix.framework.bpengine.parm;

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

public abstract class GenericProcessParmHandler extends ParmHandler	implements IHasPreferredDefaults
{

    private static final DebugContext m_dcInit = Debug.getDC( "com.selverix.framework.bpengine.parm.GenericProcessParmHandler.init" );
    private static final DebugContext m_dcSetParmByName = Debug.getDC( "com.selverix.framework.bpengine.parm.GenericProcessParmHandler.setParmByName" );
    private static final DebugContext m_dcWriteXml = Debug.getDC( "com.selverix.framework.bpengine.parm.GenericProcessParmHandler.writeXml" );
    private static final DebugContext m_dcToString = Debug.getDC( "com.selverix.framework.bpengine.parm.GenericProcessParmHandler.toString" );
    private static final DebugContext m_dcClone = Debug.getDC( "com.selverix.framework.bpengine.parm.GenericProcessParmHandler.clone" );
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    /**
     * Field initialisers, including m_whatToRun, run after super() returns, so privateInit here
     * works on a constructed property item.
     */
    public GenericProcessParmHandler()
    {
        super();
        // Initialize the dynamic properties
        privateInit( false );
    }

    @Override
    public void init()
    {
        m_dcInit.entry();
        privateInit( false );
        super.init();
        m_dcInit.exit();
    }

    /**
     * When preferred defaults are requested, the item is initialised again after the base step, so
     * the last init it receives is the preferred-default one. If the base rejects the boolean form
     * with any exception, the base's no-argument init runs instead.
     */
    @Override
    public void init( boolean usePreferredDefaults )
    {
        m_dcInit.entry();
        privateInit( usePreferredDefaults );
        try
        {
            super.init( usePreferredDefaults );
        }
        catch ( Exception e )
        {
            super.init();
        }
        if ( usePreferredDefaults )
        {
            privateInit( usePreferredDefaults );
        }
        m_dcInit.exit();
    }

    /**
     * The item is only touched when it handles preferred defaults. Exceptions from the base init
     * are swallowed, and unlike init(boolean) there is no fallback to the plain base init.
     */
    protected void initPreferredDefaults()
    {
        // Initialize the dynamic properties
        if ( m_whatToRun.handlesPreferredDefaults() ) m_whatToRun.init( true );
        try
        {
            super.init( true );
        }
        catch ( Exception e )
        {
        }
    }

    /**
     * Items that do not handle preferred defaults always get the no-argument init, so the flag has
     * no effect on them.
     */
    private void privateInit( boolean usePreferredDefaults )
    {
        // Initialize the dynamic properties
        if ( m_whatToRun.handlesPreferredDefaults() )
            m_whatToRun.init( usePreferredDefaults );
        else
            m_whatToRun.init();
    }

    @Override
    public void setParmByName( String name, String value )
    throws ParmException
    {
        m_dcSetParmByName.entry();
        if ( m_dcSetParmByName.isEnabled( 5 ) )
        {
            m_dcSetParmByName.log( 5, "name=" + name + " : value=" + value );
        }
        // The match ignores case and goes through parse rather than setValue, so text arriving by
        // name is parsed by the item; any other name is handled by the base.
        if ( name.equalsIgnoreCase( "WhatToRun" ) )
            parseWhatToRun( value );
        else
            super.setParmByName( name, value );

        m_dcSetParmByName.exit();
    }

    public void toWriter( IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull ) throws IOException
    {
        String nodeName;

        // A null or empty node name falls back to the default tag from getParmDefaultNode.
        if ( nodeNameOrNull == null || nodeNameOrNull.length() == 0 )
            nodeName = getParmDefaultNode();
        else
            nodeName = nodeNameOrNull;

        // Initialized the WritingTips
        writer.setWritingTips( WRITING_TIPS );

        // With includeClass, the runtime class name is passed, so a subclass instance records its
        // own class rather than this one.
        if ( includeClass )
            writer.startElement( nodeName, getClass().getName() );
        else
            writer.startElement( nodeName);

        writePrimatives( writer );
        writeObjects( writer );


        // Close out the tag.
        writer.endElement( nodeName );

    }

    protected void writePrimatives( IParmObjectWriter writer ) throws IOException
    {
        // The attribute is written if the writer wants defaults, if the value is resolvable, or if
        // it differs from the default. For example, an unresolvable default value with
        // wantsDefaults false is omitted. The unresolved text is written, not the resolved value.
        boolean defaultParm = writer.wantsDefaults();
        // Write properties
        if ( defaultParm || m_whatToRun.isResolvable() || !isWhatToRunDefaultValue() )
            writer.writePrimativeAsAttribute( "whatToRun", m_whatToRun.getUnresolvedValue() );

        // Run super
        super.writePrimatives( writer );
    }

    protected void writeObjects( IParmObjectWriter writer ) throws IOException
    {
        super.writeObjects( writer );

    }

    /**
     * True only when WhatToRun holds its default and the base also reports default.
     */
    public boolean isDefault()
    {
        if ( !isWhatToRunDefaultValue() ) return false;
        return super.isDefault();
    }

    @Override
    public boolean equals( Object anotherObject )
    {
        if ( anotherObject == null )
            return false;
        if ( !( anotherObject instanceof GenericProcessParmHandler ) )
            return false;
        GenericProcessParmHandler obj = ( GenericProcessParmHandler ) anotherObject;
        // The WhatToRun items are compared first, and the base decides the rest.
        if ( !m_whatToRun.equals( obj.m_whatToRun ) )
            return false;
        // Super Equals
        return super.equals( anotherObject );

    }

	/**
	 * Convenience form that starts from a new empty buffer.
	 */
	public String toReportString( int indentLevel )
    {
        return toReportString( indentLevel, new StringBuffer() ).toString();
    }

    @Override
	public StringBuffer toReportString( int indentLevel, StringBuffer sb )
    {
        m_dcToString.entry();
        // The WhatToRun entry is appended before the base's entries, and the same buffer is
        // returned so calls can be chained.
        m_whatToRun.fillReportBuffer( sb, indentLevel );

        super.toReportString( indentLevel, sb );
        m_dcToString.exit();
        return sb;

    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        m_dcClone.entry();
        GenericProcessParmHandler clone = ( GenericProcessParmHandler ) super.clone();
        // The item is cloned with the new handler as its owner and replaces the field, so the copy
        // gets its own item bound to itself rather than the one bound to the original.
        clone.m_whatToRun = ( PropertyItemString ) m_whatToRun.clone( clone );

        m_dcClone.exit();
        return clone;
    }

    /**
     * Shared metadata for WhatToRun: flags 0, an empty default, any string usage and no special
     * values; GenericProcessParmInfo lists the same object.
     */
    static final PropertyInfoString PROPERTY_INFO_WhatToRun = new PropertyInfoString( // 
        "WhatToRun", // Name
        0, // propertyFlags
        "", // Default value
        "Denotes the configuration file for the project to execute.", // Description
        StringTypeEnum.ANY, // Usage
        "" ); // Special Values

    /**
     * Created with this handler as owner; clone replaces it so each copy keeps its own item.
     */
    protected PropertyItemString m_whatToRun = new PropertyItemString( this, PROPERTY_INFO_WhatToRun );

    /**
     * Returns the item's value, unlike writePrimatives, which writes the unresolved value.
     */
    public String getWhatToRun()
    {
        return m_whatToRun.getValue();
    }

    public void setWhatToRun( String value ) throws ParmException
    {
        m_whatToRun.setValue( value );
    }

    /**
     * Used by setParmByName; unlike setWhatToRun, it sends the text through the item's parse.
     */
    protected void parseWhatToRun( String value ) throws ParmException
    {
        m_whatToRun.parse( value );
    }

    public boolean isWhatToRunDefaultValue()
    {
        return m_whatToRun.isDefaultValue();
    }

    public Object getParmByName( String name )
    {
        Object rc = null;
        // If the string value is null, or the name is another one, the base lookup is tried with
        // the same name.
        if ( name.equalsIgnoreCase( "whatToRun" ) )
        {
            rc = m_whatToRun.getValueAsString();
        }
        if ( rc == null )
        {
            rc = super.getParmByName( name );
        }
        return rc;
    }

    /**
     * Get the unresolved value of the property.
     * 
     * @param name
     *            the name of the property whose value should be returned.
     * @return null if no property with that name exists in this parm object. The value of the property, which may be unresolved if the property is dynamic, otherwise.
     */
    public Object getUnresolvedValueByName( String name )
    {
        // Unlike getParmByName, there is no fallback to the base, so every other name yields null.
        Object rc = null;
        if ( name.equalsIgnoreCase( "whatToRun" ) )
        {
            rc = m_whatToRun.getUnresolvedValue();
        }
        return rc;
    }

    /**
     * One descriptor shared by all instances and returned by getParmInfo.
     */
    public static final GenericProcessParmInfo PARM_INFO = new GenericProcessParmInfo();

    public IParmInfo getParmInfo()
    {
        return PARM_INFO;
    }

    public PropertyInfo getParmInfoByName( String name )
    {
        // The same case-insensitive match as the other lookups, falling back to the base for
        // unknown names.
        PropertyInfo info = null;
        if ( name.equalsIgnoreCase( "whatToRun" ) )
            info = PROPERTY_INFO_WhatToRun;
        if ( info == null ) info = super.getParmInfoByName( name );
        return info;
    }

    public boolean isStandardStyle()
    {
        return true;
    }

    public ParmHandler getParmObjectByName( String name )
    {
        // No local parameter objects exist, so every name is resolved by the base.
        ParmHandler parmObject = null;
        if ( parmObject == null ) parmObject = super.getParmObjectByName( name );
        return parmObject;
    }

    public void applyParmObjectByName( String name, ParmHandler parmObject ) throws ParmException
    {
        super.applyParmObjectByName( name, parmObject );
    }

    /**
     * Get the default XML tag to use, with out the enclosing angle brackets.
     * 
     * @return The default XML tag to use, with out the enclosing angle brackets.
     */
    public String getParmDefaultNode()
    {
        return "GenericProcess";
    }

    /**
     * Null means not external. setPoExternalLocation stores both null and empty input as null, so
     * isExternal is false in both cases.
     */
    private String m_poExternalLocation = null;

    public boolean isExternal()
    {
        return m_poExternalLocation != null;
    }

    public boolean canBeExternal()
    {
        return true;
    }

    public void setPoExternalLocation( String poExternalLocation )
    {
        if ( poExternalLocation == null || poExternalLocation.length() == 0 )
            m_poExternalLocation = null;
        else
            m_poExternalLocation = poExternalLocation;
    }

    public String getPoExternalLocation()
    {
        return m_poExternalLocation;
    }

    public void setPoJobVarResolver( JobVarResolver jvr )
    {
        super.setPoJobVarResolver( jvr );
    }

}
