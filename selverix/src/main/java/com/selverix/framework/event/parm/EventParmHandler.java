/*
 * Holds the settings shared by event configurations: five scalar properties, an ordered and keyed
 * set of job variables, and optional cluster and restart-on-error sub-objects. Each member is
 * wired into the inherited ParmHandler flow. setParmByName and applyParmObjectByName route
 * incoming values by name, toWriter emits the members under an element that defaults to "Event",
 * and the lookup methods answer by name. Initialisation, equality, default checks, report
 * formatting, cloning and resolver propagation all visit the same members one after another, so a
 * new member must be added to each of them. The job variable resolver is handed down to job
 * variables and sub-objects when they are attached and whenever it changes.
 */
package com.selverix.framework.event.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoInt;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemInt;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.system.parm.PropertyParm;
import com.selverix.framework.util.HashArray;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Being abstract, this is used only through subclasses. Implementing IHasPreferredDefaults goes
 * with init(boolean) and initPreferredDefaults, which let a caller choose preferred defaults
 * instead of plain ones.
 */
public abstract class EventParmHandler extends ParmHandler
	implements IHasPreferredDefaults
{
	/**
	 * Each method group has its own debug context for entry, exit and log tracing.
	 * getJobVarForIndex and getJobVar share m_dcGetJobVar, and the two put methods share
	 * m_dcPutJobVar.
	 */
	private static final DebugContext					m_dcInit				=
		Debug.getDC("com.selverix.framework.event.parm.EventParmHandler.init");

	private static final DebugContext					m_dcSetParmByName =
		Debug.getDC("com.selverix.framework.event.parm.EventParmHandler.setParmByName");
	private static final DebugContext					m_dcWriteXml			=
		Debug.getDC("com.selverix.framework.event.parm.EventParmHandler.writeXml");
	private static final DebugContext					m_dcToString				=
		Debug.getDC("com.selverix.framework.event.parm.EventParmHandler.toString");
	private static final DebugContext					m_dcClone				=
		Debug.getDC("com.selverix.framework.event.parm.EventParmHandler.clone");
	private static final DebugContext					m_dcGetJobVarSize		=
		Debug.getDC("com.selverix.framework.event.parm.EventParmHandler.getJobVarSize");
	private static final DebugContext					m_dcGetJobVarKeys		=
		Debug.getDC("com.selverix.framework.event.parm.EventParmHandler.getJobVarKeys");
	private static final DebugContext					m_dcGetJobVar			=
		Debug.getDC("com.selverix.framework.event.parm.EventParmHandler.getJobVar");
	private static final DebugContext					m_dcPutJobVar			=
		Debug.getDC("com.selverix.framework.event.parm.EventParmHandler.putJobVar");
	private static final DebugContext					m_dcRemoveJobVar		=
		Debug.getDC("com.selverix.framework.event.parm.EventParmHandler.removeJobVar");
	private static final DebugContext					m_dcClearJobVar			=
		Debug.getDC("com.selverix.framework.event.parm.EventParmHandler.clearJobVar");
	private static final DebugContext m_dcGetCluster =
		Debug.getDC("com.selverix.framework.event.parm.EventParmHandler.getCluster");
	private static final DebugContext m_dcSetCluster =
		Debug.getDC("com.selverix.framework.event.parm.EventParmHandler.setCluster");
	private static final DebugContext m_dcGetRestartOnError =
		Debug.getDC("com.selverix.framework.event.parm.EventParmHandler.getRestartOnError");
	private static final DebugContext m_dcSetRestartOnError =
		Debug.getDC("com.selverix.framework.event.parm.EventParmHandler.setRestartOnError");
	
	
	/**
	 * These tips are applied again after each nested object is written, so this element's tips are
	 * back in force before the next object is written.
	 */
	private final static WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;
	
	/**
	 * Field initialisers have already run when this body runs, so every property item exists and
	 * the cluster and restart objects are fresh instances. This call sets them all to plain
	 * defaults and empties the job variables.
	 */
	public EventParmHandler()
	{
		this.privateInit(false);
	}
	
	//////////////////////////////////
	// Default Support
	//////////////////////////////////
	//- Defaults Methods
	public void init()
	{
		// Resets this class's members before the superclass resets its own.
		DebugContext dc = m_dcInit;
		dc.entry();
		privateInit(false);
		super.init();
		dc.exit();
	}
	/**
	 * With usePreferredDefaults false, this behaves like init() apart from the order of steps.
	 * With it true, the members are initialised a second time after the superclass, so the
	 * preferred values are the last ones set and the job variable list is cleared again.
	 */
	public void init(boolean usePreferredDefaults)
	{
		DebugContext dc = m_dcInit;
		dc.entry();
		this.privateInit(usePreferredDefaults);
		try
		{
			// Any exception from the superclass's preferred initialisation is swallowed, and the
			// plain superclass init is used in its place.
			super.init(usePreferredDefaults);			
		}
		catch (Exception e)
		{
			super.init();			
		}
		if (usePreferredDefaults )
			this.privateInit(usePreferredDefaults);
		dc.exit();		
	}
	/**
	 * Unlike privateInit, members that do not handle preferred defaults are left as they are, not
	 * reset, and job variables are kept, not cleared. Only those that opt in are re-initialised
	 * with init(true).
	 */
	protected void initPreferredDefaults()
	{
		if ( m_processToRun.handlesPreferredDefaults() )
			m_processToRun.init(true);
		if ( m_inputMapName.handlesPreferredDefaults() )
			m_inputMapName.init(true);
		if ( m_invocationDescription.handlesPreferredDefaults() )
			m_invocationDescription.init(true);
		if ( m_comment.handlesPreferredDefaults() )
			m_comment.init(true);
		if ( m_maxSubmittedJobs.handlesPreferredDefaults() )
			m_maxSubmittedJobs.init(true);
		// getJobVarSize is evaluated on every pass and goes through its debug context each time.
		// The outer size check only skips the loop, which would not run anyway for zero entries.
		if ( this.getJobVarSize() != 0 )
			for (int i = 0; i < this.getJobVarSize(); i++)
				if ( this.getJobVarForIndex(i).handlesPreferredDefaults() )
					this.getJobVarForIndex(i).init(true);
		// A cluster or restart object that was set to null is skipped, so it stays null.
		if ( m_cluster != null && this.getCluster().handlesPreferredDefaults() )
			this.getCluster().init(true);
		if ( m_restartOnError != null && this.getRestartOnError().handlesPreferredDefaults() )
			this.getRestartOnError().init(true);
		// A failure in the superclass's preferred initialisation is ignored here, with no
		// fallback, leaving whatever state it reached.
		try
		{
			super.init(true);
		}
		catch (Exception e)
		{
		}
	}
	
	/**
	 * Members that handle preferred defaults receive the flag, and the rest get a plain init().
	 * With the flag false, every member therefore ends at its plain default.
	 */
	private void privateInit(boolean usePreferredDefaults)
	{
		if ( m_processToRun.handlesPreferredDefaults() )
			m_processToRun.init(usePreferredDefaults);
		else
			m_processToRun.init();
		
		if ( m_inputMapName.handlesPreferredDefaults() )
			m_inputMapName.init(usePreferredDefaults);
		else
			m_inputMapName.init();
		
		if ( m_invocationDescription.handlesPreferredDefaults() )
			m_invocationDescription.init(usePreferredDefaults);
		else
			m_invocationDescription.init();
		
		if ( m_comment.handlesPreferredDefaults() )
			m_comment.init(usePreferredDefaults);
		else
			m_comment.init();
		
		if ( m_maxSubmittedJobs.handlesPreferredDefaults() )
			m_maxSubmittedJobs.init(usePreferredDefaults);
		else
			m_maxSubmittedJobs.init();
		
		// Job variables have no default entries, so resetting means removing all of them.
		m_jobVarHashArray.clear();
		
		// A null cluster or restart object is not recreated here. Once set to null, it stays null
		// across re-initialisation.
		if ( m_cluster != null )
		{
			if ( m_cluster.handlesPreferredDefaults() )
				m_cluster.init(usePreferredDefaults);
			else
				m_cluster.init();
		}
		if ( m_restartOnError != null )
		{
			if ( m_restartOnError.handlesPreferredDefaults() )
				m_restartOnError.init(usePreferredDefaults);
			else
				m_restartOnError.init();
		}
		
		
	}
	
	//////////////////////////////////
	// Wrtier Support
	//////////////////////////////////
	public void setParmByName(String name, String value)
		throws ParmException
	{
		DebugContext dc = m_dcSetParmByName;
		dc.entry();
		if ( dc.isEnabled(5) )
			dc.log(5, "name=" + name + " : value=" + value);
		
		// Names match without regard to case, and a null name throws NullPointerException. Only
		// the five scalar properties are parsed here from their string form. Any other name,
		// including jobVar, cluster and restartOnError, is passed to the superclass.
		if ( name.equalsIgnoreCase("ProcessToRun") )
			this.parseProcessToRun(value);
		else if ( name.equalsIgnoreCase("InputMapName") )
			this.parseInputMapName(value);
		else if ( name.equalsIgnoreCase("InvocationDescription") )
			this.parseInvocationDescription(value);
		else if ( name.equalsIgnoreCase("Comment") )
			this.parseComment(value);
		else if ( name.equalsIgnoreCase("MaxSubmittedJobs") )
			this.parseMaxSubmittedJobs(value);
		
		
		else
			super.setParmByName(name,value);
		dc.exit();
	}
	
	/**
	 * A null or empty node name falls back to getParmDefaultNode, which gives "Event". With
	 * includeClass true, the runtime class name is written, so a subclass records its own name and
	 * not this class's.
	 */
	public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull)
		throws IOException
	{
		String nodeName;
		if ( nodeNameOrNull == null || nodeNameOrNull.length() == 0 )
			nodeName = this.getParmDefaultNode();
		else
			nodeName = nodeNameOrNull;
		
		writer.setWritingTips(WRITING_TIPS);
		
		if ( includeClass )
			writer.startElement(nodeName, this.getClass().getName());
		else
			writer.startElement(nodeName);;
		// Scalars are written first as attributes of the element just opened. Nested objects
		// follow, and the element is then closed under the same name.
		this.writePrimatives(writer);
		this.writeObjects(writer);
		writer.endElement(nodeName);
	}
	
	protected void writePrimatives(IParmObjectWriter writer)
		throws IOException
	{
		// A scalar is written when the writer asks for defaults, when its value is resolvable, or
		// when it differs from its default. The unresolved text is written, so the value is stored
		// as configured rather than as resolved.
		boolean wantsDefaults = writer.wantsDefaults();
		
		if ( wantsDefaults || m_processToRun.isResolvable() || ! isProcessToRunDefaultValue() )
			writer.writePrimativeAsAttribute("processToRun", m_processToRun.getUnresolvedValue());
		// For example, an inputMapName left at its default "DataToConvert" that is not resolvable
		// is omitted unless the writer wants defaults.
		if ( wantsDefaults || m_inputMapName.isResolvable() || ! isInputMapNameDefaultValue() )
			writer.writePrimativeAsAttribute("inputMapName", m_inputMapName.getUnresolvedValue());
		if ( wantsDefaults || m_invocationDescription.isResolvable() || ! isInvocationDescriptionDefaultValue() )
			writer.writePrimativeAsAttribute("invocationDescription", m_invocationDescription.getUnresolvedValue());
		if ( wantsDefaults || m_comment.isResolvable() || ! isCommentDefaultValue() )
			writer.writePrimativeAsAttribute("comment", m_comment.getUnresolvedValue());
		if ( wantsDefaults || m_maxSubmittedJobs.isResolvable() || ! isMaxSubmittedJobsDefaultValue() )
			writer.writePrimativeAsAttribute("maxSubmittedJobs", m_maxSubmittedJobs.getUnresolvedValue());
		
		// The superclass's attributes come after this class's attributes.
		super.writePrimatives(writer);
	}
	
	protected void writeObjects(IParmObjectWriter writer)
		throws IOException
	{
		ParmHandler handler;
		boolean writePoClass = false;
		// wantsDefaultObjects is used only for the cluster and restart objects. Every job variable
		// is written whatever its value.
		boolean wantsDefaultObjects = writer.wantsDefaultObjects();
		Iterator iter = m_jobVarHashArray.iterator();
			// The class-name flag for job variables is worked out once, from whether PropertyParm
			// has registered subtypes, and it is reused for each entry.
			writePoClass = this.resolveSubTypes("com.selverix.framework.system.parm.PropertyParm") != null;
		// The array is sized from the current count before iterating. Each entry is written under
		// the name "jobVar", and the tips are restored after it.
		writer.beginArray(this.getJobVarSize());
		while (iter.hasNext())
		{
			handler = (ParmHandler)iter.next();
		this.writeObject(writer, (PropertyParm)handler, writePoClass, "jobVar");
		writer.setWritingTips(WRITING_TIPS);
	}
		writer.endArray();
		// A null cluster is skipped entirely. Otherwise it is written when subtypes exist (so its
		// class must be recorded), when the writer wants default objects, or when the cluster is
		// not default.
		if ( m_cluster != null )
		{
			writePoClass = this.resolveSubTypes("com.selverix.framework.event.parm.ClusterParm") != null;
			if( writePoClass || wantsDefaultObjects || ! getCluster().isDefault() )
			{
				writeObject(writer, getCluster(), writePoClass, "cluster");
				writer.setWritingTips(WRITING_TIPS);
			}
		}
		// The restart object follows the same rule as the cluster, with its own subtype check.
		if ( m_restartOnError != null )
		{
			writePoClass = this.resolveSubTypes("com.selverix.framework.event.parm.RestartOnErrorParm") != null;
			if( writePoClass || wantsDefaultObjects || ! getRestartOnError().isDefault() )
			{
				writeObject(writer, getRestartOnError(), writePoClass, "restartOnError");
				writer.setWritingTips(WRITING_TIPS);
			}
		}
		// Superclass objects are written after this class's, just before toWriter closes the
		// element.
		super.writeObjects(writer);
	}
	
	
	/**
	 * Returns false at the first member that is not default. Any job variable at all counts as
	 * non-default, while a null cluster or restart object counts as default. The superclass has
	 * the final say only when all of these pass.
	 */
	public boolean isDefault()
	{
		if ( ! isProcessToRunDefaultValue() )
			return false;
		if ( ! isInputMapNameDefaultValue() )
			return false;
		if ( ! isInvocationDescriptionDefaultValue() )
			return false;
		if ( ! isCommentDefaultValue() )
			return false;
		if ( ! isMaxSubmittedJobsDefaultValue() )
			return false;
		if ( getJobVarSize() > 0 )
			return false;
		if ( m_cluster != null && ! getCluster().isDefault() )
			return false;
		if ( m_restartOnError != null && ! getRestartOnError().isDefault() )
			return false;
		return super.isDefault();
	}
	
	
	/**
	 * Compares each member in the same order as isDefault, the job variable collection included. A
	 * null cluster or restart object equals only a null one. The superclass comparison runs last.
	 */
	public boolean equals(Object anotherObject)
	{
		if ( anotherObject == null )
			return false;
		if ( ! (anotherObject instanceof EventParmHandler) )
			return false;
		EventParmHandler obj = (EventParmHandler)anotherObject;
		
		if ( ! m_processToRun.equals(obj.m_processToRun) )
			return false;
		if ( ! m_inputMapName.equals(obj.m_inputMapName) )
			return false;
		if ( ! m_invocationDescription.equals(obj.m_invocationDescription) )
			return false;
		if ( ! m_comment.equals(obj.m_comment) )
			return false;
		if ( ! m_maxSubmittedJobs.equals(obj.m_maxSubmittedJobs) )
			return false;
		if ( ! m_jobVarHashArray.equals(obj.m_jobVarHashArray) )
			return false;
		if ( m_cluster == null ? obj.m_cluster != null : ! m_cluster.equals(obj.m_cluster) )
			return false;
		if ( m_restartOnError == null ? obj.m_restartOnError != null : ! m_restartOnError.equals(obj.m_restartOnError) )
			return false;
		return super.equals(anotherObject);
	}
	
	
	//-------------------------------------------------------------------------
	// Formatting Methods
	//-------------------------------------------------------------------------
	public String toReportString(int indent)
	{
		// Starts an empty buffer and returns its text.
		return toReportString(indent, new StringBuffer()).toString();
	}
	
	/**
	 * Writes the five scalars first, each followed by a line separator. Each job variable is
	 * headed by its key and its report is nested four columns deeper. The cluster and restart
	 * objects come next, and the superclass appends its report last.
	 */
	public StringBuffer toReportString(int indent, StringBuffer sb)
	{
		DebugContext dc = m_dcToString;
		dc.entry();
		
		m_processToRun.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_inputMapName.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_invocationDescription.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_comment.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_maxSubmittedJobs.fillReportBuffer(sb, indent);
	  sb.append(LINE_SEPARATOR);
	  // With no job variables, a single "JobVar... 0 items." line stands in for the list.
	  if ( this.getJobVarSize() == 0 )
	  {
			ParmHandler.fillWithIndentation(sb, indent);
			sb.append("JobVar... 0 items.");
		}
		else
		{
			for ( int i = 0; i < this.getJobVarSize(); i++ )
			{
				// The separator goes before every entry except the first. Together with the
				// separator that follows the loop, this leaves exactly one line break between
				// entries.
				if ( i != 0 )
					sb.append(LINE_SEPARATOR);
				ParmHandler.fillWithIndentation(sb, indent);
				sb.append("JobVar[");
				sb.append(m_jobVarHashArray.getKeyFor(i));
				sb.append("]...");
				sb.append(LINE_SEPARATOR);
				this.getJobVarForIndex(i).toReportString(indent+4, sb);
			}
		}
	  sb.append(LINE_SEPARATOR);
		ParmHandler.fillWithIndentation(sb, indent);
		// A null cluster prints "Cluster = null" instead of a nested report, and the restart
		// object is handled the same way below.
		if ( m_cluster != null )
		{
			sb.append("Cluster...");
		  sb.append(LINE_SEPARATOR);
			this.getCluster().toReportString(indent+4, sb);
		}
		else
			sb.append("Cluster = null");
	  sb.append(LINE_SEPARATOR);
		ParmHandler.fillWithIndentation(sb, indent);
		if ( m_restartOnError != null )
		{
			sb.append("RestartOnError...");
			sb.append(LINE_SEPARATOR);
			this.getRestartOnError().toReportString(indent+4, sb);
		}
		else
			sb.append("RestartOnError = null");
	  
		super.toReportString(indent, sb);
		dc.exit();
		return sb;
	}
	
	public Object clone() throws CloneNotSupportedException
	{
		DebugContext dc = m_dcClone;
		dc.entry();
		
		// super.clone gives a shallow copy, whose fields still point at this handler's members
		// until they are replaced below.
		EventParmHandler clone = (EventParmHandler)super.clone();
		
		// Each property item is copied with the clone passed as its owner, so the copy belongs to
		// the new handler and not to this one.
		clone.m_processToRun = (PropertyItemString)m_processToRun.clone(clone);
		clone.m_inputMapName = (PropertyItemString)m_inputMapName.clone(clone);
		clone.m_invocationDescription = (PropertyItemString)m_invocationDescription.clone(clone);
		clone.m_comment = (PropertyItemString)m_comment.clone(clone);
		clone.m_maxSubmittedJobs = (PropertyItemInt)m_maxSubmittedJobs.clone(clone);
		// A new HashArray keeps the clone from sharing this handler's job variables. Each entry is
		// cloned and stored under its existing key.
		clone.m_jobVarHashArray = new HashArray();
		String key;
		for ( Enumeration keys = m_jobVarHashArray.keys(); keys.hasMoreElements(); )
			clone.m_jobVarHashArray.put(key = (String)keys.nextElement(), ((PropertyParm)m_jobVarHashArray.get(key)).clone());
		
		// When the cluster or restart object is null, the shallow copy already holds null, so
		// nothing needs replacing.
		if ( m_cluster != null ) 
		{
			clone.m_cluster = (ClusterParm)m_cluster.clone();
		}
		if ( m_restartOnError != null ) 
		{
			clone.m_restartOnError = (RestartOnErrorParm)m_restartOnError.clone();
		}
		dc.exit();
		return clone;
	}
	
	//------------------------------------------------------------------------
	// Properties
	//------------------------------------------------------------------------
	
	//->ProcessToRun
	static final PropertyInfoString PROPERTY_INFO_ProcessToRun =
		new PropertyInfoString(
			"ProcessToRun",
			0 ,
			""  ,
			"The process flow to run." ,
			StringTypeEnum.ANY ,
			""  );
	
	/**
	 * Created with this handler as owner. The info object above gives its name, description and
	 * empty default.
	 */
	protected PropertyItemString m_processToRun =
		new PropertyItemString(this, PROPERTY_INFO_ProcessToRun);
	
	public  String  getProcessToRun()  
	{
		String value = m_processToRun.getValue();
		return( value );
	}
	
	//-------------------------------------------------------------------------
	public  void  setProcessToRun( String value )
		throws ParmException
	{
		m_processToRun.setValue( value );
	}
	
	//-------------------------------------------------------------------------
	protected  void  parseProcessToRun( String value )
		throws ParmException
	{
		m_processToRun.parse( value );
	}
	public  boolean  isProcessToRunDefaultValue()
	{
		return m_processToRun.isDefaultValue();
	}
	//<-ProcessToRun
	
	//->InputMapName
	static final PropertyInfoString PROPERTY_INFO_InputMapName =
		new PropertyInfoString(
			"InputMapName",
			0 ,
			"DataToConvert"  ,
			"The name of the input map to use to store the data to be processed.  This name is used as the key in the input map which can be used later to retrieve and map the data." ,
			StringTypeEnum.ANY ,
			"DataToConvert"  );
	
	/**
	 * The default "DataToConvert" comes from this property's info. Any other value makes
	 * isInputMapNameDefaultValue, and so isDefault, false.
	 */
	protected PropertyItemString m_inputMapName =
		new PropertyItemString(this, PROPERTY_INFO_InputMapName);
	
	public  String  getInputMapName()  
	{
		String value = m_inputMapName.getValue();
		return( value );
	}
	
	//-------------------------------------------------------------------------
	public  void  setInputMapName( String value )
		throws ParmException
	{
		m_inputMapName.setValue( value );
	}
	
	//-------------------------------------------------------------------------
	protected  void  parseInputMapName( String value )
		throws ParmException
	{
		m_inputMapName.parse( value );
	}
	public  boolean  isInputMapNameDefaultValue()
	{
		return m_inputMapName.isDefaultValue();
	}
	//<-InputMapName
	
	//->Invocation Description
	static final PropertyInfoString PROPERTY_INFO_InvocationDescription =
		new PropertyInfoString(
			"InvocationDescription",
			0 ,
			""  ,
			"Designates the description to appear in the JobStats indicating how the process flow was started. By default, this is the name of the event configuration file (i.e. sample.xFileEvent)." ,
			StringTypeEnum.ANY ,
			""  );
	
	protected PropertyItemString m_invocationDescription =
		new PropertyItemString(this, PROPERTY_INFO_InvocationDescription);
	
	public  String  getInvocationDescription()  
	{
		String value = m_invocationDescription.getValue();
		return( value );
	}
	
	//-------------------------------------------------------------------------
	public  void  setInvocationDescription( String value )
		throws ParmException
	{
		m_invocationDescription.setValue( value );
	}
	
	//-------------------------------------------------------------------------
	protected  void  parseInvocationDescription( String value )
		throws ParmException
	{
		m_invocationDescription.parse( value );
	}
	public  boolean  isInvocationDescriptionDefaultValue()
	{
		return m_invocationDescription.isDefaultValue();
	}
	//<-InvocationDescription
	
	//->Comment
	static final PropertyInfoString PROPERTY_INFO_Comment =
		new PropertyInfoString(
			"Comment",
			0 ,
			""  ,
			"Expresses the comment to appear in JobStats when the process flow is submitted. The comment is completely optional." ,
			StringTypeEnum.ANY ,
			""  );
	
	protected PropertyItemString m_comment =
		new PropertyItemString(this, PROPERTY_INFO_Comment);
	
	public  String  getComment()  
	{
		String value = m_comment.getValue();
		return( value );
	}
	
	//-------------------------------------------------------------------------
	public  void  setComment( String value )
		throws ParmException
	{
		m_comment.setValue( value );
	}
	
	//-------------------------------------------------------------------------
	protected  void  parseComment( String value )
		throws ParmException
	{
		m_comment.parse( value );
	}
	public  boolean  isCommentDefaultValue()
	{
		return m_comment.isDefaultValue();
	}
	//<-Comment
	
	//->MaxSubmittedJobs 
	static final PropertyInfoInt PROPERTY_INFO_MaxSubmittedJobs =
		new PropertyInfoInt(
			"MaxSubmittedJobs",
			0 ,
			"0"  ,
			"The maximum number of jobs that can be running concurrently." ,
			0 ,
			0  ,
			Integer.MAX_VALUE  ,
			"0"  ,
			0  );
	
	/**
	 * An integer item, so setMaxSubmittedJobs takes an int while parseMaxSubmittedJobs takes the
	 * text form used by setParmByName.
	 */
	protected PropertyItemInt m_maxSubmittedJobs =
		new PropertyItemInt(this, PROPERTY_INFO_MaxSubmittedJobs);
	
	public  int  getMaxSubmittedJobs()  
	{
		int value = m_maxSubmittedJobs.getValue();
		return( value );
	}
	
	//-------------------------------------------------------------------------
	public  void  setMaxSubmittedJobs( int value )
		throws ParmException
	{
		m_maxSubmittedJobs.setValue( value );
	}
	
	//-------------------------------------------------------------------------
	protected  void  parseMaxSubmittedJobs( String value )
		throws ParmException
	{
		m_maxSubmittedJobs.parse( value );
	}
	public  boolean  isMaxSubmittedJobsDefaultValue()
	{
		return m_maxSubmittedJobs.isDefaultValue();
	}
	//<-MaxSubmittedJobs
	
	
	//->JobVar
	static final PropertyInfo PROPERTY_INFO_JobVar =
		PropertyInfo.newObject(
			"JobVar",
			2 , 
			"com.selverix.framework.system.parm.PropertyParm",
			resolveSubTypes("com.selverix.framework.system.parm.PropertyParm"),
			"These variable will be initialized with the values before the process flow runs." );
	
	
	/**
	 * Maps each job variable's getPoKey() to the PropertyParm itself and also allows access by
	 * position. Values are stored as Object and cast on read, so only PropertyParm instances
	 * should be put here.
	 */
	protected  HashArray  m_jobVarHashArray =
		new HashArray();
	public  int  getJobVarSize()
	{
		DebugContext dc = m_dcGetJobVarSize;
		dc.entry();
		int size = m_jobVarHashArray.size();
		dc.exit( size );
		return( size );
	}
	/**
	 * The trace exits before the key enumeration is created. The enumeration comes straight from
	 * the collection.
	 */
	public  Enumeration  getJobVarKeys()
	{
		DebugContext dc = m_dcGetJobVarKeys;
		dc.entry();
		dc.exit();
		return( m_jobVarHashArray.keys() );
	}
	public  Iterator  getJobVarElements()
	{
		return ( m_jobVarHashArray.elements() );
	}
	public  Object  getJobVarKeyFor( int index )
	{
		Object key =
			m_jobVarHashArray.getKeyFor( index );
		return( key );
	}
	public  int  getJobVarIndexFor( Object key )
	{
		int index =
			m_jobVarHashArray.getIndexFor( key );
		return( index );
	}
	/**
	 * Fetches by position and casts to PropertyParm.
	 */
	public  PropertyParm  getJobVarForIndex( int index )
	{
		DebugContext dc = m_dcGetJobVar;
		dc.entry();
		PropertyParm value = (PropertyParm)
			m_jobVarHashArray.get( index );
		dc.exit( value );
		return( value );
	}
	public  void  putJobVarForIndex(
		PropertyParm newElement,
		int newIndex)
		throws ParmException
	{
		DebugContext dc = m_dcPutJobVar;
		dc.entry();
		// The resolver is attached before the element is stored, so it resolves against this
		// handler's resolver from the moment it is reachable.
		newElement.setPoJobVarResolver(this.getPoJobVarResolver());
		m_jobVarHashArray.put(
			newElement.getPoKey(), newElement, newIndex);
		dc.exit();
	}
	public  void  removeJobVarForIndex(int index)
	{
		DebugContext dc = m_dcRemoveJobVar;
		dc.entry();
		m_jobVarHashArray.remove(index);
		dc.exit();
	}
	public  PropertyParm  getJobVar(String key)
	{
		DebugContext dc = m_dcGetJobVar;
		dc.entry();
		PropertyParm value = (PropertyParm)
			m_jobVarHashArray.get(key);
		dc.exit(value);
		return( value );
	}
	/**
	 * The key comes from the element itself, so its getPoKey() must already be set when it is
	 * added.
	 */
	public  void  putJobVar(PropertyParm newElement)
		throws ParmException
	{
		DebugContext dc = m_dcPutJobVar;
		dc.entry();
		newElement.setPoJobVarResolver(this.getPoJobVarResolver());
		m_jobVarHashArray.put(newElement.getPoKey(), newElement);
		dc.exit();
	}
	public  void  removeJobVar(String key)
	{
		DebugContext dc = m_dcRemoveJobVar;
		dc.entry();
		m_jobVarHashArray.remove(key);
		dc.exit();
	}
	public  void  clearJobVar()
	{
		DebugContext dc = m_dcClearJobVar;
		dc.entry();
		m_jobVarHashArray.clear();
		dc.exit();
	}
	//<-JobVar
	
	
	//->Cluster
	static final PropertyInfo PROPERTY_INFO_Cluster =
		PropertyInfo.newObject(
			"Cluster", 
			0,
			"com.selverix.framework.event.parm.ClusterParm",
			resolveSubTypes("com.selverix.framework.event.parm.ClusterParm"),
			"Cluster properties." );
	
	/**
	 * Begins as a fresh instance but may be set to null through setCluster. Every other method
	 * here checks for null before using it.
	 */
	protected ClusterParm m_cluster = new ClusterParm();
	
	public ClusterParm getCluster()
	{
		DebugContext dc = m_dcGetCluster;
		dc.entry();
		ClusterParm value = m_cluster;
		dc.exit(value);
		return value;
	}
	
	/**
	 * Null is accepted and removes the cluster. Otherwise the cluster adopts this handler's
	 * current resolver.
	 */
	public void setCluster(ClusterParm value)
	{
		DebugContext dc = m_dcSetCluster;
		dc.entry();
		m_cluster = value;
		if ( m_cluster != null )
		     m_cluster.setPoJobVarResolver(this.getPoJobVarResolver());
		dc.exit(value);
	}
	//<-Cluster
	
	//->RestartOnError
	static final PropertyInfo PROPERTY_INFO_RestartOnError =
		PropertyInfo.newObject(
			"RestartOnError", 
			0,
			"com.selverix.framework.event.parm.RestartOnErrorParm",
			resolveSubTypes("com.selverix.framework.event.parm.RestartOnErrorParm"),
			"Restart behavior in event of abnormal service shut down." );
	
	/**
	 * Begins as a fresh instance and, like the cluster, may be set to null.
	 */
	protected RestartOnErrorParm m_restartOnError = new RestartOnErrorParm();
	
	public RestartOnErrorParm getRestartOnError()
	{
		DebugContext dc = m_dcGetRestartOnError;
		dc.entry();
		RestartOnErrorParm value = m_restartOnError;
		dc.exit(value);
		return value;
	}
	
	/**
	 * Null is accepted. Otherwise the new object takes this handler's current resolver.
	 */
	public void setRestartOnError(RestartOnErrorParm value)
	{
		DebugContext dc = m_dcSetRestartOnError;
		dc.entry();
		m_restartOnError = value;
		if ( m_restartOnError != null )
			m_restartOnError.setPoJobVarResolver(this.getPoJobVarResolver());
		dc.exit(value);
	}
	//<-RestartOnError
	
	//------------------------------------------------------------------------
	// Reader Access
	//------------------------------------------------------------------------
	public Object getParmByName( String name)
	{
		// Scalars are returned in string form. jobVar returns the live collection, and cluster and
		// restartOnError return the live objects. A null result, whether from an unknown name or
		// from a null cluster or restart object, falls through to the superclass.
		Object rc = null;
		if (name.equalsIgnoreCase("processToRun"))
			rc = m_processToRun.getValueAsString();
		else if (name.equalsIgnoreCase("inputMapName"))
			rc = m_inputMapName.getValueAsString();
		else if (name.equalsIgnoreCase("invocationDescription"))
			rc = m_invocationDescription.getValueAsString();
		else if (name.equalsIgnoreCase("comment"))
			rc = m_comment.getValueAsString();
		else if (name.equalsIgnoreCase("maxSubmittedJobs"))
			rc = m_maxSubmittedJobs.getValueAsString();
		else if (name.equalsIgnoreCase("jobVar"))
			rc = m_jobVarHashArray;
		else if (name.equalsIgnoreCase("cluster"))
			rc = m_cluster;
		else if (name.equalsIgnoreCase("restartOnError"))
			rc = m_restartOnError;
		
		if (rc == null)
			rc = super.getParmByName(name);
		return rc;
	}
	/**
	 * Unlike getParmByName, this has no superclass fallback, so any name not listed here returns
	 * null.
	 */
	public Object getUnresolvedValueByName( String name)
	{
		Object rc = null;
		if (name.equalsIgnoreCase("processToRun"))
			rc = m_processToRun.getUnresolvedValue();
		else if (name.equalsIgnoreCase("inputMapName"))
			rc = m_inputMapName.getUnresolvedValue();
		else if (name.equalsIgnoreCase("invocationDescription"))
			rc = m_invocationDescription.getUnresolvedValue();
		else if (name.equalsIgnoreCase("comment"))
			rc = m_comment.getUnresolvedValue();
		else if (name.equalsIgnoreCase("maxSubmittedJobs"))
			rc = m_maxSubmittedJobs.getUnresolvedValue();
		else if (name.equalsIgnoreCase("jobVar"))
			rc = m_jobVarHashArray;
		else if (name.equalsIgnoreCase("cluster"))
			rc = m_cluster;
		else if (name.equalsIgnoreCase("restartOnError"))
			rc = m_restartOnError;
		
		return rc;
	}
	
	
	
	
	/**
	 * A single static instance is shared by every handler of this class.
	 */
	public static final EventParmInfo PARM_INFO = new EventParmInfo();
	public IParmInfo getParmInfo()
	{
		return PARM_INFO;
	}
	
	/**
	 * Maps a case-insensitive member name to its static property info. Names not listed here are
	 * looked up in the superclass.
	 */
	public PropertyInfo getParmInfoByName( String name)
	{
		PropertyInfo info = null;
		if (name.equalsIgnoreCase("processToRun"))
			info = PROPERTY_INFO_ProcessToRun;
		else if (name.equalsIgnoreCase("inputMapName"))
			info = PROPERTY_INFO_InputMapName;
		else if (name.equalsIgnoreCase("invocationDescription"))
			info = PROPERTY_INFO_InvocationDescription;
		else if (name.equalsIgnoreCase("comment"))
			info = PROPERTY_INFO_Comment;
		else if (name.equalsIgnoreCase("maxSubmittedJobs"))
			info = PROPERTY_INFO_MaxSubmittedJobs;
		else if (name.equalsIgnoreCase("jobVar"))
			info = PROPERTY_INFO_JobVar;
		else if (name.equalsIgnoreCase("cluster"))
			info = PROPERTY_INFO_Cluster;
		else if (name.equalsIgnoreCase("restartOnError"))
			info = PROPERTY_INFO_RestartOnError;
		if (info == null)
			info = super.getParmInfoByName(name);
		return info;
	}
	
	public boolean isStandardStyle()
	{
		return true;
	}
	
	//------------------------------------------------------------------------
	// ParmObject Access
	//------------------------------------------------------------------------
	
	public ParmHandler getParmObjectByName(String name)
	{
		// For jobVar, a new empty PropertyParm carrying this handler's resolver is returned, to be
		// filled in and then handed to applyParmObjectByName. For cluster and restartOnError, the
		// existing objects are returned, so they are filled in place. A null result falls back to
		// the superclass.
		ParmHandler parmObject = null;
		if (name.equalsIgnoreCase("jobVar"))
		{
			parmObject = new PropertyParm();
			parmObject.setPoJobVarResolver(this.getPoJobVarResolver());
		}
		else if (name.equalsIgnoreCase("cluster"))
		{
			parmObject = m_cluster;
		}
		else if (name.equalsIgnoreCase("restartOnError"))
		{
			parmObject = m_restartOnError;
		}
		if (parmObject == null)
			parmObject = super.getParmObjectByName(name);
		return parmObject;
	}
	
	/**
	 * The object is cast to the type its name implies, so a mismatched type throws
	 * ClassCastException. Each branch goes through the setters, so the resolver is attached as the
	 * object is stored.
	 */
	public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException
	{
		if (name.equalsIgnoreCase("jobVar"))
		{
			this.putJobVar((PropertyParm)parmObject);
		}
		else if (name.equalsIgnoreCase("cluster"))
		{
			this.setCluster((ClusterParm)parmObject);
		}
		else if (name.equalsIgnoreCase("restartOnError"))
		{
			this.setRestartOnError((RestartOnErrorParm)parmObject);
		}
		else
			super.applyParmObjectByName(name, parmObject);
	}
	
	
	//------------------------------------------------------------------------
	// Implementaion
	//------------------------------------------------------------------------
	public String getParmDefaultNode()
	{
		// toWriter uses this element name when no node name is given.
		return "Event";
	}
	
	/**
	 * Pushes the resolver down to each current job variable and the non-null sub-objects. Elements
	 * added later get it from putJobVar, putJobVarForIndex, setCluster or setRestartOnError.
	 */
	public void setPoJobVarResolver(JobVarResolver jvr)
	{
		super.setPoJobVarResolver(jvr);
		for (int i = 0; i < m_jobVarHashArray.size(); i++)
			this.getJobVarForIndex(i).setPoJobVarResolver(jvr);
		if (m_cluster != null)
			m_cluster.setPoJobVarResolver(jvr);
		if (m_restartOnError != null)
			m_restartOnError.setPoJobVarResolver(jvr);
	}
	
}
