/*
 * Holds a system schedule parameter made of two child parameter objects, a job schedule and a
 * service schedule. It extends the generic parameter handler so that each operation deals with
 * those two children first and then defers to the superclass for everything else. Initialization,
 * equality, the default and resolvable checks, cloning, reporting and writing each visit the
 * children, and the methods that visit them check for null first. Name lookups match "jobSchedule"
 * or "serviceSchedule" without regard to case. The job variable resolver is shared: setting it on
 * the handler, or replacing a child, passes it down to the children.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

public abstract class SystemScheduleParmHandler
	extends ParmHandler
	implements IHasPreferredDefaults
{
	//////////////////////////////////////////////////
	// Debug Support
	//////////////////////////////////////////////////
	private static final DebugContext m_dcInit = Debug.getDC( "com.selverix.framework.system.parm.SystemScheduleParmHandler.init" );
	private static final DebugContext m_dcSetParmByName = Debug.getDC( "com.selverix.framework.system.parm.SystemScheduleParmHandler.setParmByName" );
	private static final DebugContext m_dcWriteXml = Debug.getDC( "com.selverix.framework.system.parm.SystemScheduleParmHandler.writeXml" );
	private static final DebugContext m_dcToString = Debug.getDC( "com.selverix.framework.system.parm.SystemScheduleParmHandler.toString" );
	private static final DebugContext m_dcClone = Debug.getDC( "com.selverix.framework.system.parm.SystemScheduleParmHandler.clone" );
	private static final DebugContext m_dcGetJobSchedule = Debug.getDC( "com.selverix.framework.system.parm.SystemScheduleParmHandler.getJobSchedule" );
	private static final DebugContext m_dcSetJobSchedule = Debug.getDC( "com.selverix.framework.system.parm.SystemScheduleParmHandler.setJobSchedule" );
	private static final DebugContext m_dcGetServiceSchedule = Debug.getDC( "com.selverix.framework.system.parm.SystemScheduleParmHandler.getServiceSchedule" );
	private static final DebugContext m_dcSetServiceSchedule = Debug.getDC( "com.selverix.framework.system.parm.SystemScheduleParmHandler.setServiceSchedule" );

	/**
	 * Applied before this handler's element is started and again after each child is written, so
	 * every attribute this handler writes uses the same tips.
	 */
	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

	/////////////////////////////////////////////////
	// Constructors/Lifecyle
	//////////////////////////////////////////////////
	public SystemScheduleParmHandler( )
	{
		// Field initializers have already run by the time this body executes, so privateInit sees
		// both freshly created children rather than nulls.
		final boolean usePreferredDefaults = false;
		privateInit( usePreferredDefaults );
	}

	public void init( ) {
		DebugContext dc = m_dcInit;
		dc.entry( );
		final boolean usePreferredDefaults = false;
		// Children are reset before the superclass init runs; the superclass init never sees the
		// children in their old state.
		privateInit( usePreferredDefaults );
		super.init( );
		dc.exit( );
	}

	public void init( boolean usePreferredDefaults )
	{
		DebugContext dc = m_dcInit;
		dc.entry( );
		privateInit( usePreferredDefaults );
		try {
			// If the superclass rejects the preferred-defaults form with any exception, the plain
			// init runs instead, so the handler is still initialized.
			super.init( usePreferredDefaults );
		} catch( Exception ignore ) {
			super.init( );
		}
		// When preferred defaults were asked for, the children are initialized again after the
		// superclass init, so their preferred-default setup is the last to run.
		if( usePreferredDefaults ) {
			privateInit( usePreferredDefaults );
		}
		dc.exit( );
	}

	/**
	 * Only children that report handling preferred defaults get init(true); any exception from the
	 * superclass init(true) is ignored, leaving the usual defaults in place.
	 */
	protected void initPreferredDefaults() {
		// if the type handles Preferred defaults. otherwise the super
		// will use the usual defaults as a fallback
		if( m_jobSchedule != null && getJobSchedule().handlesPreferredDefaults() ) {
			getJobSchedule().init(true);
		}
		if( m_serviceSchedule != null && getServiceSchedule().handlesPreferredDefaults() ) {
			getServiceSchedule().init(true);
		}
		try {
			super.init(true);
		} catch( Exception ignore ) { }
	}

	/**
	 * A child that does not handle preferred defaults gets the plain init() whatever the flag
	 * says; for example, init(true) on such a job schedule still runs jobSchedule.init().
	 */
	private void privateInit( boolean usePreferredDefaults ) {
		if( m_jobSchedule != null ) {
			if( m_jobSchedule.handlesPreferredDefaults() ) {
				m_jobSchedule.init(usePreferredDefaults);
			} else {
				m_jobSchedule.init();
			}
		}
		if( m_serviceSchedule != null ) {
			if( m_serviceSchedule.handlesPreferredDefaults() ) {
				m_serviceSchedule.init(usePreferredDefaults);
			} else {
				m_serviceSchedule.init();
			}
		}
	}



	//////////////////////////////////////////////////
	// Input/Setting Properties
	//////////////////////////////////////////////////
	public void setParmByName( String name, String value )
		throws ParmException
	{
		DebugContext dc = m_dcSetParmByName;
		dc.entry( );
		if( dc.isEnabled( 5 ) )
			dc.log( 5, "name=" + name + " : value=" + value );

		super.setParmByName( name, value );

		dc.exit( );
	}


	//////////////////////////////////////////////////
	// Output
	//////////////////////////////////////////////////
	//toXml
	public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException {
		// A null or empty node name falls back to getParmDefaultNode(), so toWriter(w, false, "")
		// opens a "SystemSchedule" element.
		String nodeName = (nodeNameOrNull == null || nodeNameOrNull.length() == 0) ? getParmDefaultNode() : nodeNameOrNull;

		writer.setWritingTips(WRITING_TIPS);

		if (includeClass)
			writer.startElement(nodeName, this.getClass().getName());
		else
			writer.startElement(nodeName);

		// Primitives are written before child objects, and both are written between the start and
		// end of the same element.
		writePrimatives(writer);

		writeObjects(writer);

		writer.endElement(nodeName);
	}

	protected void writePrimatives(IParmObjectWriter writer) throws IOException
	{
		writer.wantsDefaults();
		super.writePrimatives(writer);
	}

	protected void writeObjects(IParmObjectWriter writer) throws IOException
	{
		// writePoClass is recomputed for each child. It is true when resolveSubTypes finds
		// subtypes for that child's class, in which case the class name is written with the child.
		boolean writePoClass = false;
		boolean wantsDefaultObjects = writer.wantsDefaultObjects();
		if( m_jobSchedule != null ) {
			writePoClass = resolveSubTypes("com.selverix.framework.system.parm.JobScheduleParm") != null;
			// A child is written if its class must be recorded, the writer wants default objects,
			// it holds resolvable values, or it differs from its defaults; a default,
			// non-resolvable child with no subtypes is left out.
			if( writePoClass || wantsDefaultObjects || getJobSchedule().isResolvable() || ! getJobSchedule().isDefault() ) {
				writeObject(writer, getJobSchedule(), writePoClass, "jobSchedule");
				// Reapplies this handler's tips, so later output is not affected by whatever tips
				// were set while the child was being written.
				writer.setWritingTips(WRITING_TIPS);
			}
		}
		if( m_serviceSchedule != null ) {
			writePoClass = resolveSubTypes("com.selverix.framework.system.parm.ServiceScheduleParm") != null;
			if( writePoClass || wantsDefaultObjects || getServiceSchedule().isResolvable() || ! getServiceSchedule().isDefault() ) {
				writeObject(writer, getServiceSchedule(), writePoClass, "serviceSchedule");
				writer.setWritingTips(WRITING_TIPS);
			}
		}

		super.writeObjects(writer);
	}

	/**
	 * Only the children are consulted; the superclass's own properties play no part, so a handler
	 * with null children always reports false.
	 */
	public boolean isResolvable() {
		if( m_jobSchedule != null && getJobSchedule().isResolvable() ) {
			return(true);
		}
		if( m_serviceSchedule != null && getServiceSchedule().isResolvable() ) {
			return(true);
		}
		return false;
	}

	/**
	 * Any non-default child makes the whole handler non-default; only when both children are
	 * default (or null) does the superclass decide.
	 */
	public boolean isDefault( ) {
		if( m_jobSchedule != null && ! getJobSchedule().isDefault() ) {
			return(false);
		}
		if( m_serviceSchedule != null && ! getServiceSchedule().isDefault() ) {
			return(false);
		}
		return super.isDefault();
	}

	/** Tests this handler for equality with another object.
	 * The child objects are compared first, then the normal properties.
	 * @param anotherObject Another object to compare for equality.
	 * @return True if the two objects are equal.
	 */
	public boolean equals( Object anotherObject ) {
		if( anotherObject == null ) {
			return(false);
		}
		if( ! ( anotherObject instanceof SystemScheduleParmHandler ) ) {
			return(false);
		}
		SystemScheduleParmHandler obj = (SystemScheduleParmHandler) anotherObject;
		// Null-safe comparison: two null children count as equal, and a null child never equals a
		// non-null one.
		if( m_jobSchedule == null ? obj.m_jobSchedule != null : !m_jobSchedule.equals(obj.m_jobSchedule ) ) { return(false); }
		if( m_serviceSchedule == null ? obj.m_serviceSchedule != null : !m_serviceSchedule.equals(obj.m_serviceSchedule ) ) { return(false); }
		return super.equals( anotherObject );
	}

	public String toReportString( int indent )
	{
		return toReportString( indent, new StringBuffer( ) ).toString();
	}

	public StringBuffer toReportString( int indent, StringBuffer sb )
	{
		DebugContext dc = m_dcToString;
		dc.entry( );

		// The children are reported at indent + 4 under their own headings, and a null child
		// prints as "= null" on its line; the superclass properties follow at the caller's indent.
		fillWithIndentation( sb, indent );
		if( m_jobSchedule != null ) {
			sb.append( "JobSchedule..." );
			sb.append( LINE_SEPARATOR );
			getJobSchedule().toReportString( indent + 4, sb );
		} else {
			sb.append( "JobSchedule = null" );
		}
		sb.append( LINE_SEPARATOR );
		fillWithIndentation( sb, indent );
		if( m_serviceSchedule != null ) {
			sb.append( "ServiceSchedule..." );
			sb.append( LINE_SEPARATOR );
			getServiceSchedule().toReportString( indent + 4, sb );
		} else {
			sb.append( "ServiceSchedule = null" );
		}
		super.toReportString( indent, sb );

		dc.exit( );
		return sb;
	}

	public Object clone( )
		throws CloneNotSupportedException
	{
		DebugContext dc = m_dcClone;
		dc.entry( );
		// The superclass clone copies the child references as they are, so each non-null child is
		// cloned next; otherwise the copy and the original would share and change the same child
		// objects.
		SystemScheduleParmHandler clone = (SystemScheduleParmHandler)super.clone( );

		// Fill in mutables
		if( m_jobSchedule != null ) {
			clone.m_jobSchedule = (JobScheduleParm)m_jobSchedule.clone( );
		}
		if( m_serviceSchedule != null ) {
			clone.m_serviceSchedule = (ServiceScheduleParm)m_serviceSchedule.clone( );
		}

		dc.exit( );
		return clone;
	}

	// //////////////////////////////////////////////
	//  Supported Properties
	//////////////////////////////////////////////
	static final PropertyInfo PROPERTY_INFO_JobSchedule = PropertyInfo
		.newObject(
			"JobSchedule",
			0,
			"com.selverix.framework.system.parm.JobScheduleParm",
			resolveSubTypes( "com.selverix.framework.system.parm.JobScheduleParm" ),
			"Specifies schedule for a list of jobs." );

	/**
	 * Created eagerly, so a new handler always starts with both children present; a setter may
	 * later replace either one with null.
	 */
	protected JobScheduleParm m_jobSchedule = new JobScheduleParm( );
	public JobScheduleParm getJobSchedule( ) {
		DebugContext dc = m_dcGetJobSchedule;
		dc.entry( );
		JobScheduleParm value = m_jobSchedule;
		dc.exit(value);
		return value;
	}
	public void setJobSchedule( JobScheduleParm value ) {
		DebugContext dc = m_dcSetJobSchedule;
		dc.entry( );
		m_jobSchedule = value;
		if( m_jobSchedule != null ) {
			// The new child gets the handler's current resolver, so it resolves job variables the
			// same way as the child it replaces.
			m_jobSchedule.setPoJobVarResolver( getPoJobVarResolver() );
		}
		dc.exit(value);
	}

	/**
	 * Declared above PARM_INFO; static fields initialize in textual order, so both descriptors are
	 * already set when PARM_INFO is built from them.
	 */
	static final PropertyInfo PROPERTY_INFO_ServiceSchedule = PropertyInfo
	.newObject(
		"ServiceSchedule",
		0,
		"com.selverix.framework.system.parm.ServiceScheduleParm",
		resolveSubTypes( "com.selverix.framework.system.parm.ServiceScheduleParm" ),
		"Specifies schedule for a list of services." );

	protected ServiceScheduleParm m_serviceSchedule = new ServiceScheduleParm( );
	public ServiceScheduleParm getServiceSchedule( ) {
		DebugContext dc = m_dcGetServiceSchedule;
		dc.entry( );
		ServiceScheduleParm value = m_serviceSchedule;
		dc.exit(value);
		return value;
	}
	public void setServiceSchedule( ServiceScheduleParm value ) {
		DebugContext dc = m_dcSetServiceSchedule;
		dc.entry( );
		m_serviceSchedule = value;
		if( m_serviceSchedule != null ) {
			m_serviceSchedule.setPoJobVarResolver( getPoJobVarResolver() );
		}
		dc.exit(value);
	}

	public Object getParmByName( String name )
	{
		Object rc = null;

		// When the matching child is null, rc stays null and the lookup falls through to the
		// superclass; for example, after setJobSchedule(null), getParmByName("JOBSCHEDULE")
		// returns whatever super finds.
		if( name.equalsIgnoreCase( "jobSchedule" ) )
			rc = m_jobSchedule;
		else if( name.equalsIgnoreCase( "serviceSchedule" ) )
			rc = m_serviceSchedule;

		if( rc == null )
			rc = super.getParmByName( name );

		return rc;
	}

	/**
	 * Unlike getParmByName, there is no superclass fallback: any other name returns null.
	 */
	public Object getUnresolvedValueByName( String name )
	{
		Object rc = null;

		if( name.equalsIgnoreCase( "jobSchedule" ) )
			rc = m_jobSchedule;
		else if( name.equalsIgnoreCase( "serviceSchedule" ) )
			rc = m_serviceSchedule;

		return rc;
	}

	// //////////////////////////////////////////////
	//  Parm Properties
	//////////////////////////////////////////////
	public static final SystemScheduleParmInfo PARM_INFO = new SystemScheduleParmInfo( );

	public IParmInfo getParmInfo( )
	{
		return PARM_INFO;
	}

	public PropertyInfo getParmInfoByName( String name )
	{
		PropertyInfo info = null;

		if( name.equalsIgnoreCase( "jobSchedule" ) )
			info = PROPERTY_INFO_JobSchedule;
		else if( name.equalsIgnoreCase( "serviceSchedule" ) )
			info = PROPERTY_INFO_ServiceSchedule;

		if( info == null )
			info = super.getParmInfoByName( name );

		return info;
	}

	public boolean isStandardStyle()
	{
		return true;
	}


	// //////////////////////////////////////////////
	//  Parm Child Objects
	//////////////////////////////////////////////
	public ParmHandler getParmObjectByName( String name )
	{
		ParmHandler parmObject = null;

		if( name.equalsIgnoreCase( "jobSchedule" ) )
			parmObject = m_jobSchedule;
		else if( name.equalsIgnoreCase( "serviceSchedule" ) )
			parmObject = m_serviceSchedule;

		// As in getParmByName, a null child falls through to the superclass lookup.
		if( parmObject == null )
			parmObject = super.getParmObjectByName( name );

		return parmObject;
	}

	public void applyParmObjectByName( String name, ParmHandler parmObject )
		throws ParmException
	{
		// The casts throw ClassCastException if the object passed in is not the matching schedule
		// type; going through the setters also hands the resolver to the new child.
		if( name.equalsIgnoreCase( "jobSchedule" ) )
			setJobSchedule( (JobScheduleParm)parmObject );
		else if( name.equalsIgnoreCase( "serviceSchedule" ) )
			setServiceSchedule( (ServiceScheduleParm)parmObject );
		else
			super.applyParmObjectByName( name, parmObject );
	}

	/**
	 * Used by toWriter as the element name when no node name is given.
	 */
	public String getParmDefaultNode( )
	{
		return "SystemSchedule";
	}

	public void setPoJobVarResolver( JobVarResolver jvr )
	{
		super.setPoJobVarResolver( jvr );
		// Pushes the resolver into each non-null child, keeping the children in step with the
		// handler; a child added later receives it through its setter.
		if( m_jobSchedule != null ) {
			m_jobSchedule.setPoJobVarResolver( jvr );
		}
		if( m_serviceSchedule != null ) {
			m_serviceSchedule.setPoJobVarResolver( jvr );
		}
	}
}
