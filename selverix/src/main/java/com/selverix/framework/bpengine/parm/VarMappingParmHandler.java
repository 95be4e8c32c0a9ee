/*
 * Holds the Name and NameToUse string parameters of a variable mapping as two property items and
 * adds them to the superclass's parameter handling. Lookups, setters and info queries by name
 * match either property case-insensitively and pass any other name to the superclass.
 * Initialization resets the two items before the superclass's init, and again after it when
 * preferred defaults are requested. toWriter opens one element and writes both items as attributes
 * ahead of the superclass's own output. isDefault, equals, clone and the report string combine
 * both items with the superclass's result.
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

public abstract class VarMappingParmHandler
	extends com.selverix.d2e.parm.ParmHandler
	implements com.selverix.d2e.parm.IHasPreferredDefaults
{
	/**
	 * Each operation logs through its own debug context, looked up once when the class loads; both
	 * init overloads share m_dcInit.
	 */
	private static final DebugContext m_dcInit = Debug.getDC( "com.selverix.framework.bpengine.parm.VarMappingParmHandler.init" );
	private static final DebugContext m_dcSetParmByName = Debug.getDC( "com.selverix.framework.bpengine.parm.VarMappingParmHandler.setParmByName" );
	private static final DebugContext m_dcWriteXml = Debug.getDC( "com.selverix.framework.bpengine.parm.VarMappingParmHandler.writeXml" );
	private static final DebugContext m_dcToString = Debug.getDC( "com.selverix.framework.bpengine.parm.VarMappingParmHandler.toString" );
	private static final DebugContext m_dcClone = Debug.getDC( "com.selverix.framework.bpengine.parm.VarMappingParmHandler.clone" );


	/**
	 * Attribute layout set on every writer in toWriter before the element is started.
	 */
	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;


	/**
	 * Field initializers have already created m_name and m_nameToUse when this body runs, so
	 * privateInit can reset them; the superclass's init is not called here.
	 */
	public VarMappingParmHandler()
		{
		boolean usePreferredDefaults = false;
		privateInit( usePreferredDefaults );
		}


	/**
	 * Resets both items without preferred defaults, then runs the superclass's plain init.
	 */
	public void init()
		{
		final DebugContext dc = m_dcInit;
		dc.entry();

		boolean usePreferredDefaults = false;

		privateInit( usePreferredDefaults );
		super.init();

		dc.exit();
		}


	/**
	 * Own items are reset first, then the superclass; an exception from the superclass's
	 * preferred-default init is not passed on, and its plain init runs instead.
	 */
	public void init( boolean usePreferredDefaults )
		{
		final DebugContext dc = m_dcInit;
		dc.entry();

		privateInit( usePreferredDefaults );

		try
			{
			super.init( usePreferredDefaults );
			}
		catch ( Exception e )
			{
			//Since we already did the preferred defaults, there is no point in clearing them out
			//if the call to super went south.
			super.init();
			}

		if ( usePreferredDefaults )
			{
			//Now set any preferred defaults that may have just been cleared by the parent(s).
			privateInit( usePreferredDefaults );
			}

		dc.exit();
		}


	/**
	 * Only items that report handling preferred defaults are touched; the others keep their
	 * current values, unlike privateInit, which resets them with a plain init.
	 */
	protected void initPreferredDefaults()
		{
		if ( m_name.handlesPreferredDefaults() )
			{
			m_name.init( true );
			}

		if ( m_nameToUse.handlesPreferredDefaults() )
			{
			m_nameToUse.init( true );
			}

		try
			{
			super.init( true );
			}
		catch ( Exception e )
			{
			//A failure of the parent's preferred defaults is ignored here.
			}
		}


	/**
	 * The flag reaches an item only if it handles preferred defaults; otherwise the item gets a
	 * plain init whatever the flag says.
	 */
	private void privateInit( boolean usePreferredDefaults )
		{
		if ( m_name.handlesPreferredDefaults() )
			{
			m_name.init( usePreferredDefaults );
			}
		else
			{
			m_name.init();
			}

		if ( m_nameToUse.handlesPreferredDefaults() )
			{
			m_nameToUse.init( usePreferredDefaults );
			}
		else
			{
			m_nameToUse.init();
			}
		}


	/**
	 * Matching is case-insensitive, so "NAMETOUSE" goes to parseNameToUse; name must not be null,
	 * because equalsIgnoreCase is called on it; the superclass decides what happens to every other
	 * name.
	 */
	public void setParmByName( String name, String value )
		throws ParmException
		{
		final DebugContext dc = m_dcSetParmByName;
		dc.entry();

		if ( dc.isEnabled( 5 ) )
			{
			dc.log( 5, "name=" + name + " : value=" + value );
			}

		if ( name.equalsIgnoreCase( "Name" ) )
			{
			parseName( value );
			}
		else if ( name.equalsIgnoreCase( "NameToUse" ) )
			{
			parseNameToUse( value );
			}
		else
			{
			super.setParmByName( name, value );
			}

		dc.exit();
		}


	/**
	 * A null or empty nodeNameOrNull falls back to getParmDefaultNode, "VarMapping"; with
	 * includeClass the runtime class name goes in, which is always a concrete subclass because
	 * this class is abstract.
	 */
	public void toWriter( com.selverix.framework.util.parmobject.IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull )
		throws java.io.IOException
		{
		String name;

		if ( ( nodeNameOrNull != null ) && ( nodeNameOrNull.length() != 0 ) )
			{
			name = nodeNameOrNull;
			}
		else
			{
			name = this.getParmDefaultNode();
			}

		writer.setWritingTips( WRITING_TIPS );

		if ( includeClass )
			{
			writer.startElement( name, this.getClass().getName() );
			}
		else
			{
			writer.startElement( name );
			}

		writePrimatives( writer );
		writeObjects( writer );

		writer.endElement( name );
		}


	protected void writePrimatives( com.selverix.framework.util.parmobject.IParmObjectWriter writer )
		throws java.io.IOException
		{
		final boolean d = writer.wantsDefaults();

		// An attribute is written when the writer wants defaults, the item is resolvable or it
		// differs from its default; the unresolved value is written, not getValue, and a
		// non-resolvable item at its default is left out unless defaults are wanted.
		if ( d || ( m_name.isResolvable() ) || ( !isNameDefaultValue() ) )
			{
			writer.writePrimativeAsAttribute( "name", m_name.getUnresolvedValue() );
			}

		if ( d || ( m_nameToUse.isResolvable() ) || ( !isNameToUseDefaultValue() ) )
			{
			writer.writePrimativeAsAttribute( "nameToUse", m_nameToUse.getUnresolvedValue() );
			}

		// Superclass attributes follow these two on the same element.
		super.writePrimatives( writer );
		}


	/**
	 * This class has no child objects of its own, so the superclass writes all of them.
	 */
	protected void writeObjects( com.selverix.framework.util.parmobject.IParmObjectWriter writer )
		throws java.io.IOException
		{
		if ( writer.wantsDefaultObjects() )
			{
			}

		super.writeObjects( writer );
		}


	/**
	 * True only when both items and the superclass all report default; the first non-default item
	 * ends the check.
	 */
	public boolean isDefault()
		{
		if ( !isNameDefaultValue() )
			{
			return false;
			}

		if ( !isNameToUseDefaultValue() )
			{
			return false;
			}

		return super.isDefault();
		}


	/**
	 * Any VarMappingParmHandler subclass passes the instanceof test; the two items are compared
	 * before super.equals is asked.
	 */
	public boolean equals( Object anotherObject )
		{
		if ( anotherObject == null )
			{
			return false;
			}

		if ( !( anotherObject instanceof VarMappingParmHandler ) )
			{
			return false;
			}

		VarMappingParmHandler obj = (VarMappingParmHandler) anotherObject;
		if ( !m_name.equals( obj.m_name ) )
			{
			return false;
			}

		if ( !m_nameToUse.equals( obj.m_nameToUse ) )
			{
			return false;
			}

		return super.equals( anotherObject );
		}


	public String toReportString( int indent )
		{
		return toReportString( indent, new StringBuffer() ).toString();
		}


	/**
	 * Appends the name report, a line separator and the nameToUse report, then the superclass's
	 * report, into the caller's buffer, which is returned.
	 */
	public StringBuffer toReportString( int indent, StringBuffer sb )
		{
		final DebugContext dc = m_dcToString;
		dc.entry();

		m_name.fillReportBuffer( sb, indent );
		sb.append( ParmHandler.LINE_SEPARATOR );
		m_nameToUse.fillReportBuffer( sb, indent );

		super.toReportString( indent, sb );

		dc.exit();
		return sb;
		}


	/**
	 * super.clone leaves the copy pointing at this object's items, so each one is replaced by an
	 * item clone that gets the copy as its owner.
	 */
	public Object clone()
		throws CloneNotSupportedException
		{
		final DebugContext dc = m_dcClone;
		dc.entry();

		VarMappingParmHandler clone = (VarMappingParmHandler) super.clone();

		clone.m_name = (PropertyItemString) m_name.clone( clone );
		clone.m_nameToUse = (PropertyItemString) m_nameToUse.clone( clone );

		dc.exit();
		return clone;
		}


	//******************************************************************************
	//**
	//** Property Name
	//**
	//**
	//******************************************************************************
	static final PropertyInfoString PROPERTY_INFO_Name = new PropertyInfoString
		(
		"Name",
		0,
		"",
		"This is the name of the variable the process requires.",
		StringTypeEnum.ANY,
		""
		);
	/**
	 * Owned by this handler and described by PROPERTY_INFO_Name; getName returns its value, while
	 * getUnresolvedValueByName and writePrimatives use its unresolved form.
	 */
	protected PropertyItemString m_name = new PropertyItemString( this, PROPERTY_INFO_Name );


	public String getName()
		{
		return m_name.getValue();
		}


	public void setName( String value )
		throws ParmException
		{
		m_name.setValue( value );
		}


	/**
	 * Text input from setParmByName goes through parse rather than setValue.
	 */
	protected void parseName( String value )
		throws ParmException
		{
		m_name.parse( value );
		}


	public boolean isNameDefaultValue()
		{
		return m_name.isDefaultValue();
		}

	//******************************************************************************
	//**
	//** Property NameToUse
	//**
	//**
	//******************************************************************************
	static final PropertyInfoString PROPERTY_INFO_NameToUse = new PropertyInfoString
		(
		"NameToUse",
		0,
		"",
		"This is the name that will actually be used.",
		StringTypeEnum.ANY,
		""
		);
	protected PropertyItemString m_nameToUse = new PropertyItemString( this, PROPERTY_INFO_NameToUse );


	public String getNameToUse()
		{
		return m_nameToUse.getValue();
		}


	public void setNameToUse( String value )
		throws ParmException
		{
		m_nameToUse.setValue( value );
		}


	protected void parseNameToUse( String value )
		throws ParmException
		{
		m_nameToUse.parse( value );
		}


	public boolean isNameToUseDefaultValue()
		{
		return m_nameToUse.isDefaultValue();
		}


	/**
	 * When the matched item's string value is null, the superclass is asked as well, the same as
	 * for an unknown name.
	 */
	public Object getParmByName( String name )
		{
		Object rc = null;

		if ( name.equalsIgnoreCase( "name" ) )
			{
			rc = m_name.getValueAsString();
			}
		else if ( name.equalsIgnoreCase( "nameToUse" ) )
			{
			rc = m_nameToUse.getValueAsString();
			}

		if ( rc == null )
			{
			rc = super.getParmByName( name );
			}

		return rc;
		}


	/**
	 * Unlike getParmByName, unknown names give null without asking the superclass.
	 */
	public Object getUnresolvedValueByName( String name )
		{
		Object rc = null;

		if ( name.equalsIgnoreCase( "name" ) )
			{
			rc = m_name.getUnresolvedValue();
			}
		else if ( name.equalsIgnoreCase( "nameToUse" ) )
			{
			rc = m_nameToUse.getUnresolvedValue();
			}

		return rc;
		}


	//******************************************************************************
	//**
	//** Parm Info
	//**
	//**
	//******************************************************************************
	public static final com.selverix.framework.bpengine.parm.VarMappingParmInfo PARM_INFO = new com.selverix.framework.bpengine.parm.VarMappingParmInfo();


	/**
	 * Every handler returns the same static PARM_INFO, whose property list is built from this
	 * class's PROPERTY_INFO fields.
	 */
	public com.selverix.d2e.parm.IParmInfo getParmInfo()
		{
		return PARM_INFO;
		}


	public com.selverix.d2e.parm.PropertyInfo getParmInfoByName( String name )
		{
		com.selverix.d2e.parm.PropertyInfo info = null;

		if ( name.equalsIgnoreCase( "name" ) )
			{
			info = com.selverix.framework.bpengine.parm.VarMappingParmHandler.PROPERTY_INFO_Name;
			}
		else if ( name.equalsIgnoreCase( "nameToUse" ) )
			{
			info = com.selverix.framework.bpengine.parm.VarMappingParmHandler.PROPERTY_INFO_NameToUse;
			}

		if ( info == null )
			{
			info = super.getParmInfoByName( name );
			}

		return info;
		}


	public boolean isStandardStyle()
		{
		return true;
		}


	/**
	 * There are no child parameter objects here, so the superclass answers every name.
	 */
	public com.selverix.d2e.parm.ParmHandler getParmObjectByName( String name )
		{
		com.selverix.d2e.parm.ParmHandler parmObject = null;

		if ( parmObject == null )
			parmObject = super.getParmObjectByName( name );

		return parmObject;
		}


	public void applyParmObjectByName( String name, com.selverix.d2e.parm.ParmHandler parmObject )
		throws com.selverix.d2e.parm.ParmException
		{
		super.applyParmObjectByName( name, parmObject );
		}


	/**
	 * Element name toWriter uses when the caller gives none.
	 */
	public String getParmDefaultNode()
		{
		return "VarMapping";
		}


	public void setPoJobVarResolver( com.selverix.framework.util.JobVarResolver jvr )
		{
		super.setPoJobVarResolver( jvr );
		}
}
