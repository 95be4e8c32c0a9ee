/*
 * Holds the cache settings HardSize, ShowUsage and Scheme as property items, each described by a
 * static PropertyInfo that CacheOptionsParmInfo also lists. The parm framework reaches the items
 * by name through setParmByName, getParmByName and getParmInfoByName, which match names ignoring
 * case and pass unknown names to the base handler. Code can use the typed getters and setters
 * instead. toWriter emits one element with the attributes worth writing, and clone gives the copy
 * its own items.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoBoolean;
import com.selverix.d2e.parm.PropertyInfoInt;
import com.selverix.d2e.parm.PropertyItemBoolean;
import com.selverix.d2e.parm.PropertyItemInt;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;

public abstract class CacheOptionsParmHandler extends com.selverix.d2e.parm.ParmHandler implements com.selverix.d2e.parm.IHasPreferredDefaults
{
	private static final DebugContext m_dcInit = Debug.getDC( "com.selverix.framework.system.parm.CacheOptionsParmHandler.init" );
	private static final DebugContext m_dcSetParmByName = Debug.getDC( "com.selverix.framework.system.parm.CacheOptionsParmHandler.setParmByName" );
	private static final DebugContext m_dcWriteXml = Debug.getDC( "com.selverix.framework.system.parm.CacheOptionsParmHandler.writeXml" );
	private static final DebugContext m_dcToString = Debug.getDC( "com.selverix.framework.system.parm.CacheOptionsParmHandler.toString" );
	private static final DebugContext m_dcClone = Debug.getDC( "com.selverix.framework.system.parm.CacheOptionsParmHandler.clone" );
	/**
	 * Sets every item to its normal defaults; unlike init(), the base init is not called here.
	 */
	public CacheOptionsParmHandler()
	{
		boolean usePreferredDefaults = false;
		privateInit( usePreferredDefaults );
	}
	public void init()
	{
		DebugContext dc = m_dcInit;
		dc.entry();
		boolean usePreferredDefaults = false;
		privateInit( usePreferredDefaults );
		//
		// Call base class
		//
		super.init();
		dc.exit();
	}
	/**
	 * Applies the requested default set to the items, then asks the base class for the same; if
	 * that base call throws, the exception is dropped and the base plain init runs instead.
	 */
	public void init( boolean usePreferredDefaults )
	{
		DebugContext dc = m_dcInit;
		dc.entry();
		privateInit( usePreferredDefaults );
		//
		// Call base class
		//
		try { super.init( usePreferredDefaults ); } catch( Exception e ) { super.init(); }
		// With preferred defaults the items are initialized again after the base call, so their
		// preferred values are what this method leaves in place.
		if( usePreferredDefaults )
		{
			privateInit( usePreferredDefaults );
		}
		dc.exit();
	}
	/**
	 * Only items that support preferred defaults are switched to them; the rest keep their current
	 * values, and any exception from the base call is ignored.
	 */
	protected void initPreferredDefaults()
	{
		if( m_hardSize.handlesPreferredDefaults() )
			m_hardSize.init( true );
		if( m_showUsage.handlesPreferredDefaults() )
			m_showUsage.init( true );
		if( m_scheme.handlesPreferredDefaults() )
			m_scheme.init( true );
		try { super.init( true ); } catch( Exception e ) {}
	}
	/**
	 * Items that support preferred defaults receive the flag; the others get their plain init
	 * whatever the flag says.
	 */
	private void privateInit( boolean usePreferredDefaults )
	{
		if( m_hardSize.handlesPreferredDefaults() )
			m_hardSize.init( usePreferredDefaults );
		else
			m_hardSize.init();
		if( m_showUsage.handlesPreferredDefaults() )
			m_showUsage.init( usePreferredDefaults );
		else
			m_showUsage.init();
		if( m_scheme.handlesPreferredDefaults() )
			m_scheme.init( usePreferredDefaults );
		else
			m_scheme.init();
	}
	/**
	 * Names match ignoring case, so "hardsize" and "HardSize" both reach parseHardSize; unmatched
	 * names go to the base handler, and parse failures propagate as ParmException.
	 */
	public void setParmByName( String name, String value ) throws ParmException
	{
		DebugContext dc = m_dcSetParmByName;
		dc.entry();
		if( dc.isEnabled( 5 ) )
			dc.log( 5, "name="+name+" : value="+value );
		if( name.equalsIgnoreCase( "HardSize" ) )
			parseHardSize( value );
		else
		if( name.equalsIgnoreCase( "ShowUsage" ) )
			parseShowUsage( value );
		else
		if( name.equalsIgnoreCase( "Scheme" ) )
			parseScheme( value );
		else
			super.setParmByName( name, value );
		dc.exit();
	}
	static final private com.selverix.framework.util.parmobject.WritingTips WRITING_TIPS = com.selverix.framework.util.parmobject.WritingTips.ATTS_ON_MANY_LINES;
	/**
	 * A null or empty defaultTag falls back to getParmDefaultNode, giving a CacheOptions element;
	 * with showClass the element also carries the runtime class name, which for a CacheOptionsParm
	 * is that subclass. Attributes are written before nested objects.
	 */
	public void toWriter( com.selverix.framework.util.parmobject.IParmObjectWriter writer, boolean showClass, String defaultTag ) throws java.io.IOException
	{
		String node;
		if( defaultTag == null || defaultTag.length() == 0 )
			node = getParmDefaultNode();
		else
			node = defaultTag;
		writer.setWritingTips( WRITING_TIPS );
		if( showClass )
			writer.startElement( node, this.getClass().getName() );
		else
			writer.startElement( node );
		writePrimatives( writer );
		writeObjects( writer );
		writer.endElement( node );
	}
	/**
	 * An attribute is written when the writer wants defaults, when the value is still resolvable,
	 * or when it differs from the default; for example a HardSize of 0 that is not resolvable is
	 * skipped, while 100 is written as hardSize.
	 */
	protected void writePrimatives( com.selverix.framework.util.parmobject.IParmObjectWriter writer ) throws java.io.IOException
	{
		boolean writeDefault = writer.wantsDefaults();
		if( writeDefault || m_hardSize.isResolvable() || ! isHardSizeDefaultValue() )
			writer.writePrimativeAsAttribute( "hardSize", m_hardSize.getUnresolvedValue() );
		if( writeDefault || m_showUsage.isResolvable() || ! isShowUsageDefaultValue() )
			writer.writePrimativeAsAttribute( "showUsage", m_showUsage.getUnresolvedValue() );
		if( writeDefault || m_scheme.isResolvable() || ! isSchemeDefaultValue() )
			writer.writePrimativeAsAttribute( "scheme", m_scheme.getUnresolvedValue() );
		//
		// Call base class
		//
		super.writePrimatives( writer );
	}
	protected void writeObjects( com.selverix.framework.util.parmobject.IParmObjectWriter writer ) throws java.io.IOException
	{
		//
		// Call base class
		//
		super.writeObjects( writer );
	}
	/**
	 * True as soon as any of the three items is resolvable; the base class is not consulted.
	 */
	public boolean isResolvable()
	{
		if( m_hardSize.isResolvable() )
			return true;
		if( m_showUsage.isResolvable() )
			return true;
		if( m_scheme.isResolvable() )
			return true;
		return false;
	}
	public boolean isDefault()
	{
		if( ! isHardSizeDefaultValue() )
			return false;
		if( ! isShowUsageDefaultValue() )
			return false;
		if( ! isSchemeDefaultValue() )
			return false;
		return super.isDefault();
	}
	/**
	 * Items are compared first and the base comparison decides the rest; any
	 * CacheOptionsParmHandler subclass, such as CacheOptionsParm, can compare equal to another.
	 */
	public boolean equals( Object anotherObject )
	{
		if( anotherObject == null )
			return false;
		if( ! ( anotherObject instanceof CacheOptionsParmHandler ) )
			return false;
		CacheOptionsParmHandler obj = ( CacheOptionsParmHandler ) anotherObject;
		if( ! m_hardSize.equals( obj.m_hardSize ) )
			return false;
		if( ! m_showUsage.equals( obj.m_showUsage ) )
			return false;
		if( ! m_scheme.equals( obj.m_scheme ) )
			return false;
		return super.equals( anotherObject );
	}
	public String toReportString( int indentType )
	{
		return toReportString( indentType, new StringBuffer() ).toString();
	}
	/**
	 * Appends the HardSize, ShowUsage and Scheme report lines in that order, separated by
	 * LINE_SEPARATOR, then the base report into the same buffer; no separator is added between
	 * Scheme and the base output.
	 */
	public StringBuffer toReportString( int indentType, StringBuffer sb )
	{
		DebugContext dc = m_dcToString;
		dc.entry();
		m_hardSize.fillReportBuffer( sb, indentType );
		sb.append( LINE_SEPARATOR );
		m_showUsage.fillReportBuffer( sb, indentType );
		sb.append( LINE_SEPARATOR );
		m_scheme.fillReportBuffer( sb, indentType );
		super.toReportString( indentType, sb );
		dc.exit();
		return sb;
	}
	/**
	 * super.clone copies field references, so each item is replaced by a clone made against the
	 * new handler; otherwise both handlers would share item objects and a setter on one would
	 * change the other.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		DebugContext dc = m_dcClone;
		dc.entry();
		CacheOptionsParmHandler clone = ( CacheOptionsParmHandler ) super.clone();
		clone.m_hardSize = ( PropertyItemInt ) m_hardSize.clone( clone );
		clone.m_showUsage = ( PropertyItemBoolean ) m_showUsage.clone( clone );
		clone.m_scheme = ( PropertyItemEnum_Scheme ) m_scheme.clone( clone );
		dc.exit();
		return clone;
	}
	/**
	 * Static metadata for HardSize; the same instance appears in CacheOptionsParmInfo and is
	 * returned by getParmInfoByName, so a change here shows in both.
	 */
	final static PropertyInfoInt PROPERTY_INFO_HardSize = new PropertyInfoInt(
		"HardSize",
		0,
		"0",
		"The maximum number of entries to protect from Garbage Collection. " +
		"This parameter is not applicable to cache types of NONE, SOFT or HARD.",
		0,
		0,
		Integer.MAX_VALUE,
		"0",
		0 );
	protected PropertyItemInt m_hardSize = new PropertyItemInt( this, PROPERTY_INFO_HardSize );
	public int getHardSize()
	{
		return m_hardSize.getValue();
	}
	public void setHardSize( int value ) throws ParmException
	{
		m_hardSize.setValue( value );
	}
	protected void parseHardSize( String value ) throws ParmException
	{
		m_hardSize.parse( value );
	}
	public boolean isHardSizeDefaultValue()
	{
		return m_hardSize.isDefaultValue();
	}
	final static PropertyInfoBoolean PROPERTY_INFO_ShowUsage = new PropertyInfoBoolean(
		"ShowUsage",
		0,
		"false",
		"If true, prints system cache statistics to the System Report.",
		false,
		"false",
		false );
	protected PropertyItemBoolean m_showUsage = new PropertyItemBoolean( this, PROPERTY_INFO_ShowUsage );
	public boolean getShowUsage()
	{
		return m_showUsage.getValue();
	}
	public void setShowUsage( boolean value ) throws ParmException
	{
		m_showUsage.setValue( value );
	}
	protected void parseShowUsage( String value ) throws ParmException
	{
		m_showUsage.parse( value );
	}
	public boolean isShowUsageDefaultValue()
	{
		return m_showUsage.isDefaultValue();
	}
	/**
	 * Scheme metadata built by PropertyInfo.newEnum from the six scheme names and the SchemeEnum
	 * class name; the item's own default, SchemeEnum.HARD, is set separately in
	 * PropertyItemEnum_Scheme and must stay in step with the "Hard" text here.
	 */
	final static PropertyInfo PROPERTY_INFO_Scheme = PropertyInfo.newEnum(
		"Scheme",
		0,
		new String[] {
			"None", "Soft", "SoftFifo", "SoftLru", "SoftLruFifo", "Hard" },
		"com.selverix.framework.system.parm.SchemeEnum",
		"Hard",
		"Cache scheme arranged in order of persistence. " +
		"None having no persistence to Hard having full persistence.",
		"Hard" );
	protected PropertyItemEnum_Scheme m_scheme = new PropertyItemEnum_Scheme( this, PROPERTY_INFO_Scheme );
	public SchemeEnum getScheme()
	{
		return m_scheme.getValue();
	}
	public void setScheme( SchemeEnum value ) throws ParmException
	{
		m_scheme.setValue( value );
	}
	protected void parseScheme( String value ) throws ParmException
	{
		m_scheme.parse( value );
	}
	/**
	 * Uses the item's isDefault, which resolves the value and checks for SchemeEnum.HARD.
	 */
	public boolean isSchemeDefaultValue()
	{
		return m_scheme.isDefault();
	}
	/**
	 * Property item specialised for SchemeEnum values; the base class supplies m_resolvable and
	 * resolveAndParse, and this class parses and stores the enum.
	 */
	protected class PropertyItemEnum_Scheme extends com.selverix.d2e.parm.PropertyItemPrimitive
	{
		private SchemeEnum m_value;
		PropertyItemEnum_Scheme( ParmHandler handler, PropertyInfo info )
		{
			super( handler, info );
			m_value = SchemeEnum.HARD;
		}
		public void init()
		{
			m_resolvable = null;
			m_value = SchemeEnum.HARD;
		}
		public void init( boolean usePreferredDefaults )
		{
			m_resolvable = null;
			if( usePreferredDefaults )
				m_value = SchemeEnum.HARD;
			else
				m_value = SchemeEnum.HARD;
		}
		public boolean isDefault()
		{
			return getValue() == SchemeEnum.HARD;
		}
		protected void parseResolvedString( String value ) throws ParmException
		{
			m_value = SchemeEnum.parseString( value );
		}
		/**
		 * resolveAndParse runs before m_value is read, so callers get the value after any pending
		 * resolution.
		 */
		public SchemeEnum getValue()
		{
			resolveAndParse();
			return m_value;
		}
		/**
		 * Returns the pending resolvable text when present, otherwise the enum name; unlike
		 * getValue it does not resolve.
		 */
		public String getValueAsString()
		{
			String rc;
			if( m_resolvable != null )
				rc = m_resolvable.toString();
			else
				rc = m_value.toString();
			return rc;
		}
		public void setValue( SchemeEnum value )
		{
			m_resolvable = null;
			m_value = value;
		}
		/**
		 * True when both items resolve to the same SchemeEnum instance; an object of any other
		 * type never compares equal.
		 */
		public boolean equals( Object o )
		{
			boolean rc = false;
			if( o instanceof PropertyItemEnum_Scheme )
			{
				PropertyItemEnum_Scheme item = ( PropertyItemEnum_Scheme ) o;
				rc = item.getValue() == getValue() || ( m_value != null && item.m_value != null
						&& m_value.equals( item.m_value.toString() ) );
			}
			return rc;
		}
	}
	/**
	 * Returns the item's value as a string; a null from the item or an unknown name falls through
	 * to the base handler.
	 */
	public Object getParmByName( String name )
	{
		Object rc = null;
		if( name.equalsIgnoreCase( "hardSize" ) )
			rc = m_hardSize.getValueAsString();
		else
		if( name.equalsIgnoreCase( "showUsage" ) )
			rc = m_showUsage.getValueAsString();
		else
		if( name.equalsIgnoreCase( "scheme" ) )
			rc = m_scheme.getValueAsString();
		if( rc == null )
			rc = super.getParmByName( name );
		return rc;
	}
	/**
	 * Unlike getParmByName, unknown names are not passed to the base handler and yield null.
	 */
	public Object getUnresolvedValueByName( String name )
	{
		Object rc = null;
		if( name.equalsIgnoreCase( "hardSize" ) )
			rc = m_hardSize.getUnresolvedValue();
		else
		if( name.equalsIgnoreCase( "showUsage" ) )
			rc = m_showUsage.getUnresolvedValue();
		else
		if( name.equalsIgnoreCase( "scheme" ) )
			rc = m_scheme.getUnresolvedValue();
		return rc;
	}
	final static public CacheOptionsParmInfo PARM_INFO = new CacheOptionsParmInfo();
	public com.selverix.d2e.parm.IParmInfo getParmInfo()
	{
		return PARM_INFO;
	}
	public com.selverix.d2e.parm.PropertyInfo getParmInfoByName( String name )
	{
		com.selverix.d2e.parm.PropertyInfo info = null;
		if( name.equalsIgnoreCase( "hardSize" ) )
			info = PROPERTY_INFO_HardSize;
		else
		if( name.equalsIgnoreCase( "showUsage" ) )
			info = PROPERTY_INFO_ShowUsage;
		else
		if( name.equalsIgnoreCase( "scheme" ) )
			info = PROPERTY_INFO_Scheme;
		if( info == null )
			info = super.getParmInfoByName( name );
		return info;
	}
	public boolean isStandardStyle()
	{
		return true;
	}
	public ParmHandler getParmObjectByName( String name )
	{
		ParmHandler parmObject = null;
		if( parmObject == null )
			parmObject = super.getParmObjectByName( name );
		return parmObject;
	}
	public void applyParmObjectByName( String name, ParmHandler parmObject ) throws ParmException
	{
		//
		// Call base class
		//
		super.applyParmObjectByName( name, parmObject );
	}
	public String getParmDefaultNode()
	{
		return "CacheOptions";
	}
	public void setPoJobVarResolver( JobVarResolver jvr )
	{
		super.setPoJobVarResolver( jvr );
	}
}
