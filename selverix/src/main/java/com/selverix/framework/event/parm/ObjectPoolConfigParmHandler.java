package com.selverix.framework.event.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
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
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * parm handler for object pool configuration.
 * <p>
 * parameters:
 *	<b>MaxActive</b>	controls the maximum number of objects that can be borrowed from the pool at one time.
 *	<b>MaxIdle</b>	controls the maximum number of objects that can sit idle in the pool at any time.
 *	<b>MinIdle</b>	The default minimum number of "sleeping" objects in the pool before before the evictor thread (if active) spawns new objects.
 *	<b>MaxWait</b>	The default maximum amount of time (in millis)  to wait for object before throwing an exception when the pool is exhausted.
 *	<b>MinEvictableIdleTimeMillis</b>	Specifies the minimum amount of time that an object may sit idle in the pool before it is eligable for eviction due to idle time.
 *	<b>NumTestsPerEvictionRun</b>	The default number of objects to examine per run in the idle object evictor.
 *	<b>TestOnBorrow</b>	The default "test on borrow" value.
 *	<b>TestOnReturn</b>	The default "test on return" value.
 *	<b>TestWhileIdle</b>	The default "test while idle" value.
 *	<b>TimeBetweenEvictionRunsMillis</b>	The default "time between eviction runs" value.
 *	<b>WhenExhaustedAction</b>	The default "when exhausted action" for the pool.
 * @see com.selverix.d2e.parm.ParmHandler
 * @see com.selverix.d2e.util.debug.Debug
 */
public abstract class ObjectPoolConfigParmHandler extends ParmHandler implements IHasPreferredDefaults
{
	/**
	 * 	init method debug message context 
	 * @see com.selverix.d2e.util.debug.Debug
	 */
	private static final DebugContext m_dcInit = 						Debug.getDC(ObjectPoolConfigParmHandler.class.getName()+".init");

	/**
	 * 	setParmByName method debug message context 
	 * @see com.selverix.d2e.util.debug.Debug
	 */
	private static final DebugContext m_dcSetParmByName = 				Debug.getDC(ObjectPoolConfigParmHandler.class.getName()+".setParmByName");

	/**
	 * 	writeXml method debug message context 
	 * @see com.selverix.d2e.util.debug.Debug
	 */
	private static final DebugContext m_dcWriteXml =					Debug.getDC(ObjectPoolConfigParmHandler.class.getName()+".writeXml");

	/**
	 * toString method debug message context 
	 * @see com.selverix.d2e.util.debug.Debug
	 */
	private static final DebugContext m_dcToString =					Debug.getDC(ObjectPoolConfigParmHandler.class.getName()+".toString");

	/**
	 * clone method debug message context 
	 * @see com.selverix.d2e.util.debug.Debug
	 */
	private static final DebugContext m_dcClone = 						Debug.getDC(ObjectPoolConfigParmHandler.class.getName()+".clone");
	
	/**
	 * writing style preference for this component
	 * @see com.selverix.framework.util.parmobject.WritingTips
	 */
	private static final WritingTips	WRITING_TIPS		= 			WritingTips.ATTS_ON_MANY_LINES;

	/**
	 * constructs this ParmHandler with no parent
	 */
	public ObjectPoolConfigParmHandler()
	{
		// Field initializers have already built every property item by the time this body runs, so
		// privateInit can use them. A new handler starts on plain defaults, not preferred ones.
		boolean			usePreferredDefaults	= false;
		privateInit(usePreferredDefaults);
	}

	/**
	 * initialize the object by initializing its properties. Properties will be
	 * initialized to the values specified in this object's PropertyInfo objects. 
	 * This method should typically be initialized by the constructor. This method
	 * should also be called on a standalone parm handler if it has not yet
	 * been initialized by its owner.
	 * @see com.selverix.d2e.parm.PropertyInfo#getDefaultValue()
	 * @see com.selverix.d2e.parm.PropertyInfo
	 * @see com.selverix.d2e.parm.PropertyItem
	 */
	public void init()
	{
		DebugContext 	dc							= m_dcInit;			
		dc.entry();

		// This level is reset before the superclass, so superclass initialization runs with this
		// level's properties already in a known state.
		boolean			usePreferredDefaults	= false;
		privateInit(usePreferredDefaults);
		super.init();
		
		dc.exit();
	}
	
	/**
	 * initialize the object by initializing its properties. Properties will be
	 * initialized to the values specified in this object's PropertyInfo objects. 
	 * This method should typically be initialized by the constructor. This method
	 * should also be called on a standalone parm handler if it has not yet
	 * been initialized by its owner.
	 * @param usePreferredDefaults - pass true to initialize to preferred defaults rather than plain defaults
	 * @see com.selverix.d2e.parm.PropertyInfo#getDefaultValue()
	 * @see com.selverix.d2e.parm.PropertyInfo
	 * @see com.selverix.d2e.parm.PropertyItem
	 */
	public void init(boolean usePreferredDefaults)
	{
		DebugContext 	dc							= m_dcInit;			
		dc.entry();

		privateInit(usePreferredDefaults);
		// Any exception from the superclass's preferred-default init is swallowed and replaced by
		// its plain init(). A failure there never aborts initialization; the superclass simply
		// ends up on plain defaults.
		try
		{
			super.init(usePreferredDefaults);
		}
		catch(Exception e)
		{
			super.init();
		}

		// Preferred defaults are applied a second time after the superclass step, so whatever
		// super.init did, this level's properties end at their preferred defaults. On the plain
		// path the values from the first privateInit call stand.
		if (usePreferredDefaults)												
			privateInit(usePreferredDefaults);
		
		dc.exit();
	}

	/**
	 * initialize all properties which have preferred defaults
	 */
	protected void initPreferredDefaults()
	{
		// initialize parms which have preferred defaults
		if (m_maxActive.handlesPreferredDefaults())					m_maxActive.init(true);
		// Only properties that support preferred defaults are touched here. Unlike privateInit,
		// the others keep their current values instead of being reset.
		if (m_maxIdle.handlesPreferredDefaults())					m_maxIdle.init(true);
		if (m_minIdle.handlesPreferredDefaults())					m_minIdle.init(true);
		if (m_maxWait.handlesPreferredDefaults())					m_maxWait.init(true);
		if (m_minEvictableIdleTimeMillis.handlesPreferredDefaults())					m_minEvictableIdleTimeMillis.init(true);
		if (m_numTestsPerEvictionRun.handlesPreferredDefaults())					m_numTestsPerEvictionRun.init(true);
		if (m_testOnBorrow.handlesPreferredDefaults())					m_testOnBorrow.init(true);
		if (m_testOnReturn.handlesPreferredDefaults())					m_testOnReturn.init(true);
		if (m_testWhileIdle.handlesPreferredDefaults())					m_testWhileIdle.init(true);
		if (m_timeBetweenEvictionRunsMillis.handlesPreferredDefaults())					m_timeBetweenEvictionRunsMillis.init(true);
		if (m_whenExhaustedAction.handlesPreferredDefaults())					m_whenExhaustedAction.init(true);

		// allow super to handle additional overrides
		try
		{
			// Failures from the superclass's preferred-default pass are ignored on purpose. The
			// properties at this level have already been set above and keep their values either
			// way.
			super.init(true);
		}
		catch(Exception e)
		{
			// ignore failures here
		}
	}

	/**
	 * initialize this object
	 * @param usePreferredDefaults - pass true to use preferred defaults
	 */
	private void privateInit(boolean usePreferredDefaults)
	{
		// Every property is reset on each call. A property without preferred-default support
		// always falls back to its plain init(), whatever the flag says, so passing true never
		// leaves it uninitialized.
		if (m_maxActive.handlesPreferredDefaults())					m_maxActive.init(usePreferredDefaults);
		else									m_maxActive.init();
		if (m_maxIdle.handlesPreferredDefaults())					m_maxIdle.init(usePreferredDefaults);
		else									m_maxIdle.init();
		if (m_minIdle.handlesPreferredDefaults())					m_minIdle.init(usePreferredDefaults);
		else									m_minIdle.init();
		if (m_maxWait.handlesPreferredDefaults())					m_maxWait.init(usePreferredDefaults);
		else									m_maxWait.init();
		if (m_minEvictableIdleTimeMillis.handlesPreferredDefaults())					m_minEvictableIdleTimeMillis.init(usePreferredDefaults);
		else									m_minEvictableIdleTimeMillis.init();
		if (m_numTestsPerEvictionRun.handlesPreferredDefaults())					m_numTestsPerEvictionRun.init(usePreferredDefaults);
		else									m_numTestsPerEvictionRun.init();
		if (m_testOnBorrow.handlesPreferredDefaults())					m_testOnBorrow.init(usePreferredDefaults);
		else									m_testOnBorrow.init();
		if (m_testOnReturn.handlesPreferredDefaults())					m_testOnReturn.init(usePreferredDefaults);
		else									m_testOnReturn.init();
		if (m_testWhileIdle.handlesPreferredDefaults())					m_testWhileIdle.init(usePreferredDefaults);
		else									m_testWhileIdle.init();
		if (m_timeBetweenEvictionRunsMillis.handlesPreferredDefaults())					m_timeBetweenEvictionRunsMillis.init(usePreferredDefaults);
		else									m_timeBetweenEvictionRunsMillis.init();
		if (m_whenExhaustedAction.handlesPreferredDefaults())					m_whenExhaustedAction.init(usePreferredDefaults);
		else									m_whenExhaustedAction.init();
	}

	/**
	 * set a parameter from its string value. Unknown names are passed on to the superclass.
	 * @param name - parameter name (case-insensitive)
	 * @param value - parameter value as a string
	 * @exception ParmException invalid parm.
	 */
	public void setParmByName(String name, String value) throws ParmException
	{
		DebugContext 	dc		= m_dcSetParmByName;
		dc.entry();
		
		// The log string is built only when level 5 is enabled, so the default path does no string
		// work.
		if (dc.isEnabled(5))												// debug message header
		{
			StringBuffer	sb = new StringBuffer(128);
			sb.append("name="); sb.append(name); sb.append(" : value="); sb.append(value); 
			dc.log(5, sb.toString());
		}
	
		// --- MaxActive
		if (name.equalsIgnoreCase("MaxActive"))														// found parm
		{
			// Each parse call takes the raw string and leaves validation to the property item,
			// which may throw ParmException.
			parseMaxActive(value);													// parse string
		}																			// end of found parm

		// --- MaxIdle
		else if (name.equalsIgnoreCase("MaxIdle"))														// found parm
		{
			parseMaxIdle(value);													// parse string
		}																			// end of found parm

		// --- MinIdle
		else if (name.equalsIgnoreCase("MinIdle"))														// found parm
		{
			parseMinIdle(value);													// parse string
		}																			// end of found parm

		// --- MaxWait
		else if (name.equalsIgnoreCase("MaxWait"))														// found parm
		{
			parseMaxWait(value);													// parse string
		}																			// end of found parm

		// --- MinEvictableIdleTimeMillis
		else if (name.equalsIgnoreCase("MinEvictableIdleTimeMillis"))														// found parm
		{
			parseMinEvictableIdleTimeMillis(value);													// parse string
		}																			// end of found parm

		// --- NumTestsPerEvictionRun
		else if (name.equalsIgnoreCase("NumTestsPerEvictionRun"))														// found parm
		{
			parseNumTestsPerEvictionRun(value);													// parse string
		}																			// end of found parm

		// --- TestOnBorrow
		else if (name.equalsIgnoreCase("TestOnBorrow"))														// found parm
		{
			parseTestOnBorrow(value);													// parse string
		}																			// end of found parm

		// --- TestOnReturn
		else if (name.equalsIgnoreCase("TestOnReturn"))														// found parm
		{
			parseTestOnReturn(value);													// parse string
		}																			// end of found parm

		// --- TestWhileIdle
		else if (name.equalsIgnoreCase("TestWhileIdle"))														// found parm
		{
			parseTestWhileIdle(value);													// parse string
		}																			// end of found parm

		// --- TimeBetweenEvictionRunsMillis
		else if (name.equalsIgnoreCase("TimeBetweenEvictionRunsMillis"))														// found parm
		{
			parseTimeBetweenEvictionRunsMillis(value);													// parse string
		}																			// end of found parm

		// --- WhenExhaustedAction
		else if (name.equalsIgnoreCase("WhenExhaustedAction"))														// found parm
		{
			parseWhenExhaustedAction(value);													// parse string
		}																			// end of found parm

		// --- no parm of this name on this level; let the superclass handle it
		else
		{
			// A name not matched at this level goes to the superclass, which decides whether the
			// name is valid.
			super.setParmByName(name, value);
		}
		
		dc.exit();
	}

	/**
	 * output this parm object to the passed writer. Should generate the outer element per the includeClass value.
	 * Type may be filled in by writePrimatives. 
	 * @param writer object which implements the IParmObjectWriter interface
	 * @param includeClass - pass true to include the class attribute on the object
	 * @param nodeNameOrNull - pass the name to use for the IParmHandler wrapper item or null to use getParmDefaultNode()
	 * @throws IOException on error
	 * @see com.selverix.framework.util.parmobject.IParmObjectWriter
	 */
	public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException						   
	{	
		String	nodeName;
		// Both a null and an empty name fall back to the default node, "ObjectPoolConfig".
		if (nodeNameOrNull == null || nodeNameOrNull.length() == 0)
			nodeName = getParmDefaultNode();
		else
			nodeName = nodeNameOrNull;
		
		// Writing tips are set before the element is started so that they apply to this element's
		// attributes.
		writer.setWritingTips(WRITING_TIPS);
		if (includeClass)
			writer.startElement(nodeName, getClass().getName());
		else
			writer.startElement(nodeName);

		// Primitives come before objects because they are written as attributes of the element
		// just started. The element is closed with the same nodeName it was opened with.
		writePrimatives(writer);
		writeObjects(writer);
		writer.endElement(nodeName);
	}

	/**
	 * output my primative properties to a writer
	 * @param writer the writer
	 * @throws IOException on write error
	 */
	protected void writePrimatives(IParmObjectWriter writer) throws IOException
	{
		boolean			wantsDefaults			= writer.wantsDefaults();	
		
		// An attribute is written when the writer asks for defaults, when the value is resolvable,
		// or when it differs from its default. A resolvable value is written even if it currently
		// matches the default, and the unresolved form is what goes out, so the original text
		// comes back on re-reading.
		if (wantsDefaults || m_maxActive.isResolvable() || !isMaxActiveDefaultValue())
			writer.writePrimativeAsAttribute("maxActive", m_maxActive.getUnresolvedValue());															   
		
		if (wantsDefaults || m_maxIdle.isResolvable() || !isMaxIdleDefaultValue())
			writer.writePrimativeAsAttribute("maxIdle", m_maxIdle.getUnresolvedValue());															   
		
		if (wantsDefaults || m_minIdle.isResolvable() || !isMinIdleDefaultValue())
			writer.writePrimativeAsAttribute("minIdle", m_minIdle.getUnresolvedValue());															   
		
		if (wantsDefaults || m_maxWait.isResolvable() || !isMaxWaitDefaultValue())
			writer.writePrimativeAsAttribute("maxWait", m_maxWait.getUnresolvedValue());															   
		
		if (wantsDefaults || m_minEvictableIdleTimeMillis.isResolvable() || !isMinEvictableIdleTimeMillisDefaultValue())
			writer.writePrimativeAsAttribute("minEvictableIdleTimeMillis", m_minEvictableIdleTimeMillis.getUnresolvedValue());															   
		
		if (wantsDefaults || m_numTestsPerEvictionRun.isResolvable() || !isNumTestsPerEvictionRunDefaultValue())
			writer.writePrimativeAsAttribute("numTestsPerEvictionRun", m_numTestsPerEvictionRun.getUnresolvedValue());															   
		
		if (wantsDefaults || m_testOnBorrow.isResolvable() || !isTestOnBorrowDefaultValue())
			writer.writePrimativeAsAttribute("testOnBorrow", m_testOnBorrow.getUnresolvedValue());															   
		
		if (wantsDefaults || m_testOnReturn.isResolvable() || !isTestOnReturnDefaultValue())
			writer.writePrimativeAsAttribute("testOnReturn", m_testOnReturn.getUnresolvedValue());															   
		
		if (wantsDefaults || m_testWhileIdle.isResolvable() || !isTestWhileIdleDefaultValue())
			writer.writePrimativeAsAttribute("testWhileIdle", m_testWhileIdle.getUnresolvedValue());															   
		
		if (wantsDefaults || m_timeBetweenEvictionRunsMillis.isResolvable() || !isTimeBetweenEvictionRunsMillisDefaultValue())
			writer.writePrimativeAsAttribute("timeBetweenEvictionRunsMillis", m_timeBetweenEvictionRunsMillis.getUnresolvedValue());															   
		
		if (wantsDefaults || m_whenExhaustedAction.isResolvable() || !isWhenExhaustedActionDefaultValue())
			writer.writePrimativeAsAttribute("whenExhaustedAction", m_whenExhaustedAction.getUnresolvedValue());															   
		
		// call super to give a chance to output to this level
		super.writePrimatives(writer);
	}

	/**
	 * output my objects to a writer
	 * @param writer the writer
	 * @throws IOException on write error
	 */
	protected void writeObjects(IParmObjectWriter writer) throws IOException
	{
		// This level has no object properties; only the superclass writes objects.
		// call super to give a chance to output to this level
		super.writeObjects(writer);
	}

	/**
	 * does this object represent "no" information?
	 * @return true if this object can be viewed as not containing ANY information
	 */
	public boolean isDefault()
	{
		// True only when all eleven properties hold their default values and the superclass also
		// reports default. The checks stop at the first non-default property.
		if (!isMaxActiveDefaultValue())
			return false;
		if (!isMaxIdleDefaultValue())
			return false;
		if (!isMinIdleDefaultValue())
			return false;
		if (!isMaxWaitDefaultValue())
			return false;
		if (!isMinEvictableIdleTimeMillisDefaultValue())
			return false;
		if (!isNumTestsPerEvictionRunDefaultValue())
			return false;
		if (!isTestOnBorrowDefaultValue())
			return false;
		if (!isTestOnReturnDefaultValue())
			return false;
		if (!isTestWhileIdleDefaultValue())
			return false;
		if (!isTimeBetweenEvictionRunsMillisDefaultValue())
			return false;
		if (!isWhenExhaustedActionDefaultValue())
			return false;
		// call superclass in case it alters default-ness
			
		return super.isDefault();
	}

	/**
	 * see if object equals another object
	 * @param anotherObject the object we are to compare this to
	 * @return true if equal
	 */
	public boolean equals(Object anotherObject)
	{
		// The first failing property returns false straight away; the superclass is consulted only
		// when all eleven match.
		if (anotherObject == null)
			return false;
		if (!(anotherObject instanceof ObjectPoolConfigParmHandler))
			return false;
		ObjectPoolConfigParmHandler obj = (ObjectPoolConfigParmHandler) anotherObject;

		// Only the property items and the superclass state are compared. Any instance of a
		// subclass of this abstract class can be equal to one of another subclass when all of
		// these match.
		if (!m_maxActive.equals(obj.m_maxActive))
			return false;
		if (!m_maxIdle.equals(obj.m_maxIdle))
			return false;
		if (!m_minIdle.equals(obj.m_minIdle))
			return false;
		if (!m_maxWait.equals(obj.m_maxWait))
			return false;
		if (!m_minEvictableIdleTimeMillis.equals(obj.m_minEvictableIdleTimeMillis))
			return false;
		if (!m_numTestsPerEvictionRun.equals(obj.m_numTestsPerEvictionRun))
			return false;
		if (!m_testOnBorrow.equals(obj.m_testOnBorrow))
			return false;
		if (!m_testOnReturn.equals(obj.m_testOnReturn))
			return false;
		if (!m_testWhileIdle.equals(obj.m_testWhileIdle))
			return false;
		if (!m_timeBetweenEvictionRunsMillis.equals(obj.m_timeBetweenEvictionRunsMillis))
			return false;
		if (!m_whenExhaustedAction.equals(obj.m_whenExhaustedAction))
			return false;
		// call superclass in case it alters equals-ness
			
		return super.equals(anotherObject);
	}

	/**
	 * get  report string for printing to a console or screen.
	 * @param indent - added indent (>=0)
	 * @return a text string containing the desired information.
	 * used primarily for debugging purposes, but not limited to that sole purpose.
	 */
	public String toReportString(int indent)
	{
		// A fresh buffer is filled and turned into a string.
		return toReportString(indent, new StringBuffer()).toString();
	}

	/**
	 * send properties to a print buffer
	 * @param indent - proposed new indent level
	 * @param sb - the formatted buffer to which output is sent.
	 * @return sb, which is also filled in with the report string
	 * used primarily for debugging purposes, but not limited to that sole purpose.
	 */
	public StringBuffer toReportString(int indent, StringBuffer sb)
	{
		DebugContext 	dc							= m_dcToString;			
		dc.entry();
		
		// Each property is followed by a line separator except the last. The superclass report is
		// appended directly after whenExhaustedAction with no separator between them. The same
		// indent is passed to every item.
		m_maxActive.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_maxIdle.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_minIdle.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_maxWait.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_minEvictableIdleTimeMillis.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_numTestsPerEvictionRun.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_testOnBorrow.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_testOnReturn.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_testWhileIdle.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_timeBetweenEvictionRunsMillis.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_whenExhaustedAction.fillReportBuffer(sb, indent);
		// call superclass to give it a chance to make its report
		super.toReportString(indent, sb);
		
		dc.exit();
		return sb;
	}

	/**
	 * clones this object 
	 * @return a cloned object
	 * @exception CloneNotSupportedException on failure
	 */
	public Object clone() throws CloneNotSupportedException
	{
		DebugContext 				dc					= m_dcClone;			
		
		dc.entry();

		// super.clone() copies the field references, so the clone would otherwise share property
		// items with this object. Each item is cloned below with the new object as its owner. A
		// property added to this class must also be re-cloned here, or the two objects would share
		// it.
		ObjectPoolConfigParmHandler	clone				= (ObjectPoolConfigParmHandler) super.clone();
		// The cast must match the item's declared type: PropertyItemInt for the int properties and
		// PropertyItemBoolean for the three test flags.
		clone.m_maxActive				= (PropertyItemInt) m_maxActive.clone(clone);
		clone.m_maxIdle				= (PropertyItemInt) m_maxIdle.clone(clone);
		clone.m_minIdle				= (PropertyItemInt) m_minIdle.clone(clone);
		clone.m_maxWait				= (PropertyItemInt) m_maxWait.clone(clone);
		clone.m_minEvictableIdleTimeMillis				= (PropertyItemInt) m_minEvictableIdleTimeMillis.clone(clone);
		clone.m_numTestsPerEvictionRun				= (PropertyItemInt) m_numTestsPerEvictionRun.clone(clone);
		clone.m_testOnBorrow				= (PropertyItemBoolean) m_testOnBorrow.clone(clone);
		clone.m_testOnReturn				= (PropertyItemBoolean) m_testOnReturn.clone(clone);
		clone.m_testWhileIdle				= (PropertyItemBoolean) m_testWhileIdle.clone(clone);
		clone.m_timeBetweenEvictionRunsMillis				= (PropertyItemInt) m_timeBetweenEvictionRunsMillis.clone(clone);
		clone.m_whenExhaustedAction				= (PropertyItemInt) m_whenExhaustedAction.clone(clone);

		dc.exit();
		return clone;
	}


	/////////////////////////////////////////////////////////////////////////////////////
	//                        properties (primative and object)		
	

	/**
	 * 	property 	maxActive controls the maximum number of objects that can be borrowed from the pool at one time.
	 */
	static final PropertyInfoInt PROPERTY_INFO_MaxActive		=	new PropertyInfoInt( 						// property info
																		  "MaxActive"								// name
																		, 0											// flags
																		, "-1"
																		, "controls the maximum number of objects that can be borrowed from the pool at one time."
																		, -1
																		, Integer.MIN_VALUE							// min int -- underlying (min) value  
																		, Integer.MAX_VALUE							// max int -- underlying (max) value  
																		, "-1"										// preferredDefault
																		, -1
																		)											// end of declare property info

	;	

	/**
	 * 	property 	maxActive controls the maximum number of objects that can be borrowed from the pool at one time.
	 */
	protected PropertyItemInt	m_maxActive					= new PropertyItemInt(							// property item
																		  	  this									// this property's owner
																			, PROPERTY_INFO_MaxActive 					// property info
																			)											// end of declare property item	
		;
	/**
	 * 	get value of maxActive controls the maximum number of objects that can be borrowed from the pool at one time.
	 * 	note:		this is the base  method to access the maxActive property. 
	 * @return (int) maxActive property value
	 */
	public int getMaxActive()
	{
		// The value comes from the property item; what it returns for an unresolved value is up to
		// PropertyItemInt.
		return m_maxActive.getValue();
	} 

	/**
	 * allow a (int) maxActive property value to be set
	 * @param value the new value for property  maxActive controls the maximum number of objects that can be borrowed from the pool at one time.
	  * @exception ParmException invalid parm.
	 */
	public void setMaxActive(int value) throws ParmException
	{
		// The property item may reject the value with ParmException. The declared range covers
		// every int, so range limits alone never reject one.
		m_maxActive.setValue(value);
	}

	/**
	 * allow the (String) getMaxActive() value to be created from a (String) value, which has been retrieved from some source. 
	 * @param value the (String) value from which the property value is to be parsed.
	 * @exception ParmException invalid parm.
	 */
	protected void parseMaxActive(String value) throws ParmException
	{
		// This is the string entry point used by setParmByName; setMaxActive takes an already
		// typed value.
		m_maxActive.parse(value);
	}

	/**
	 * see if the requested property is set to its pre-initialized value
	 * @return true if value is same as the preferred default value
	 */
	public boolean isMaxActiveDefaultValue()
	{
		// The plain default and the preferred default are both -1 here, so either reading of
		// "default" gives the same answer.
		return m_maxActive.isDefaultValue();
	}


	/**
	 * 	property 	maxIdle controls the maximum number of objects that can sit idle in the pool at any time.
	 */
	static final PropertyInfoInt PROPERTY_INFO_MaxIdle		=	new PropertyInfoInt( 						// property info
																		  "MaxIdle"								// name
																		, 0											// flags
																		, "-1"
																		, "controls the maximum number of objects that can sit idle in the pool at any time."
																		, -1
																		, Integer.MIN_VALUE							// min int -- underlying (min) value  
																		, Integer.MAX_VALUE							// max int -- underlying (max) value  
																		, "-1"										// preferredDefault
																		, -1
																		)											// end of declare property info

	;	

	/**
	 * 	property 	maxIdle controls the maximum number of objects that can sit idle in the pool at any time.
	 */
	protected PropertyItemInt	m_maxIdle					= new PropertyItemInt(							// property item
																		  	  this									// this property's owner
																			, PROPERTY_INFO_MaxIdle 					// property info
																			)											// end of declare property item	
		;
	/**
	 * 	get value of maxIdle controls the maximum number of objects that can sit idle in the pool at any time.
	 * 	note:		this is the base  method to access the maxIdle property. 
	 * @return (int) maxIdle property value
	 */
	public int getMaxIdle()
	{
		return m_maxIdle.getValue();
	} 

	/**
	 * allow a (int) maxIdle property value to be set
	 * @param value the new value for property  maxIdle controls the maximum number of objects that can sit idle in the pool at any time.
	  * @exception ParmException invalid parm.
	 */
	public void setMaxIdle(int value) throws ParmException
	{
		m_maxIdle.setValue(value);
	}

	/**
	 * allow the (String) getMaxIdle() value to be created from a (String) value, which has been retrieved from some source. 
	 * @param value the (String) value from which the property value is to be parsed.
	 * @exception ParmException invalid parm.
	 */
	protected void parseMaxIdle(String value) throws ParmException
	{
		m_maxIdle.parse(value);
	}

	/**
	 * see if the requested property is set to its pre-initialized value
	 * @return true if value is same as the preferred default value
	 */
	public boolean isMaxIdleDefaultValue()
	{
		return m_maxIdle.isDefaultValue();
	}


	/**
	 * 	property 	minIdle The default minimum number of "sleeping" objects in the pool before before the evictor thread (if active) spawns new objects.
	 */
	static final PropertyInfoInt PROPERTY_INFO_MinIdle		=	new PropertyInfoInt( 						// property info
																		  "MinIdle"								// name
																		, 0											// flags
																		, "0"
																		, "The default minimum number of \"sleeping\" objects in the pool before before the evictor thread (if active) spawns new objects."
																		, 0
																		, Integer.MIN_VALUE							// min int -- underlying (min) value  
																		, Integer.MAX_VALUE							// max int -- underlying (max) value  
																		, "0"										// preferredDefault
																		, 0
																		)											// end of declare property info

	;	

	/**
	 * 	property 	minIdle The default minimum number of "sleeping" objects in the pool before before the evictor thread (if active) spawns new objects.
	 */
	protected PropertyItemInt	m_minIdle					= new PropertyItemInt(							// property item
																		  	  this									// this property's owner
																			, PROPERTY_INFO_MinIdle 					// property info
																			)											// end of declare property item	
		;
	/**
	 * 	get value of minIdle The default minimum number of "sleeping" objects in the pool before before the evictor thread (if active) spawns new objects.
	 * 	note:		this is the base  method to access the minIdle property. 
	 * @return (int) minIdle property value
	 */
	public int getMinIdle()
	{
		// minIdle defaults to 0 under both plain and preferred defaults.
		return m_minIdle.getValue();
	} 

	/**
	 * allow a (int) minIdle property value to be set
	 * @param value the new value for property  minIdle The default minimum number of "sleeping" objects in the pool before before the evictor thread (if active) spawns new objects.
	  * @exception ParmException invalid parm.
	 */
	public void setMinIdle(int value) throws ParmException
	{
		m_minIdle.setValue(value);
	}

	/**
	 * allow the (String) getMinIdle() value to be created from a (String) value, which has been retrieved from some source. 
	 * @param value the (String) value from which the property value is to be parsed.
	 * @exception ParmException invalid parm.
	 */
	protected void parseMinIdle(String value) throws ParmException
	{
		m_minIdle.parse(value);
	}

	/**
	 * see if the requested property is set to its pre-initialized value
	 * @return true if value is same as the preferred default value
	 */
	public boolean isMinIdleDefaultValue()
	{
		return m_minIdle.isDefaultValue();
	}


	/**
	 * 	property 	maxWait The default maximum amount of time (in millis)  to wait for object before throwing an exception when the pool is exhausted.
	 */
	static final PropertyInfoInt PROPERTY_INFO_MaxWait		=	new PropertyInfoInt( 						// property info
																		  "MaxWait"								// name
																		, 0											// flags
																		, "-1"
																		, "The default maximum amount of time (in millis)  to wait for object before throwing an exception when the pool is exhausted."
																		, -1
																		, Integer.MIN_VALUE							// min int -- underlying (min) value  
																		, Integer.MAX_VALUE							// max int -- underlying (max) value  
																		, "-1"										// preferredDefault
																		, -1
																		)											// end of declare property info

	;	

	/**
	 * 	property 	maxWait The default maximum amount of time (in millis)  to wait for object before throwing an exception when the pool is exhausted.
	 */
	protected PropertyItemInt	m_maxWait					= new PropertyItemInt(							// property item
																		  	  this									// this property's owner
																			, PROPERTY_INFO_MaxWait 					// property info
																			)											// end of declare property item	
		;
	/**
	 * 	get value of maxWait The default maximum amount of time (in millis)  to wait for object before throwing an exception when the pool is exhausted.
	 * 	note:		this is the base  method to access the maxWait property. 
	 * @return (int) maxWait property value
	 */
	public int getMaxWait()
	{
		return m_maxWait.getValue();
	} 

	/**
	 * allow a (int) maxWait property value to be set
	 * @param value the new value for property  maxWait The default maximum amount of time (in millis)  to wait for object before throwing an exception when the pool is exhausted.
	  * @exception ParmException invalid parm.
	 */
	public void setMaxWait(int value) throws ParmException
	{
		m_maxWait.setValue(value);
	}

	/**
	 * allow the (String) getMaxWait() value to be created from a (String) value, which has been retrieved from some source. 
	 * @param value the (String) value from which the property value is to be parsed.
	 * @exception ParmException invalid parm.
	 */
	protected void parseMaxWait(String value) throws ParmException
	{
		m_maxWait.parse(value);
	}

	/**
	 * see if the requested property is set to its pre-initialized value
	 * @return true if value is same as the preferred default value
	 */
	public boolean isMaxWaitDefaultValue()
	{
		return m_maxWait.isDefaultValue();
	}


	/**
	 * 	property 	minEvictableIdleTimeMillis Specifies the minimum amount of time that an object may sit idle in the pool before it is eligable for eviction due to idle time.
	 */
	static final PropertyInfoInt PROPERTY_INFO_MinEvictableIdleTimeMillis		=	new PropertyInfoInt( 						// property info
																		  "MinEvictableIdleTimeMillis"								// name
																		, 0											// flags
																		, "1800000"
																		, "Specifies the minimum amount of time that an object may sit idle in the pool before it is eligable for eviction due to idle time."
																		, 1800000
																		, Integer.MIN_VALUE							// min int -- underlying (min) value  
																		, Integer.MAX_VALUE							// max int -- underlying (max) value  
																		, "1800000"										// preferredDefault
																		, 1800000
																		)											// end of declare property info

	;	

	/**
	 * 	property 	minEvictableIdleTimeMillis Specifies the minimum amount of time that an object may sit idle in the pool before it is eligable for eviction due to idle time.
	 */
	protected PropertyItemInt	m_minEvictableIdleTimeMillis					= new PropertyItemInt(							// property item
																		  	  this									// this property's owner
																			, PROPERTY_INFO_MinEvictableIdleTimeMillis 					// property info
																			)											// end of declare property item	
		;
	/**
	 * 	get value of minEvictableIdleTimeMillis Specifies the minimum amount of time that an object may sit idle in the pool before it is eligable for eviction due to idle time.
	 * 	note:		this is the base  method to access the minEvictableIdleTimeMillis property. 
	 * @return (int) minEvictableIdleTimeMillis property value
	 */
	public int getMinEvictableIdleTimeMillis()
	{
		// The value is in milliseconds. The default of 1800000 is 1800000 / 60000 = 30 minutes. An
		// int caps it at Integer.MAX_VALUE, about 24.8 days.
		return m_minEvictableIdleTimeMillis.getValue();
	} 

	/**
	 * allow a (int) minEvictableIdleTimeMillis property value to be set
	 * @param value the new value for property  minEvictableIdleTimeMillis Specifies the minimum amount of time that an object may sit idle in the pool before it is eligable for eviction due to idle time.
	  * @exception ParmException invalid parm.
	 */
	public void setMinEvictableIdleTimeMillis(int value) throws ParmException
	{
		// Negative values are inside the declared range, so range limits alone never reject them.
		m_minEvictableIdleTimeMillis.setValue(value);
	}

	/**
	 * allow the (String) getMinEvictableIdleTimeMillis() value to be created from a (String) value, which has been retrieved from some source. 
	 * @param value the (String) value from which the property value is to be parsed.
	 * @exception ParmException invalid parm.
	 */
	protected void parseMinEvictableIdleTimeMillis(String value) throws ParmException
	{
		m_minEvictableIdleTimeMillis.parse(value);
	}

	/**
	 * see if the requested property is set to its pre-initialized value
	 * @return true if value is same as the preferred default value
	 */
	public boolean isMinEvictableIdleTimeMillisDefaultValue()
	{
		return m_minEvictableIdleTimeMillis.isDefaultValue();
	}


	/**
	 * 	property 	numTestsPerEvictionRun The default number of objects to examine per run in the idle object evictor.
	 */
	static final PropertyInfoInt PROPERTY_INFO_NumTestsPerEvictionRun		=	new PropertyInfoInt( 						// property info
																		  "NumTestsPerEvictionRun"								// name
																		, 0											// flags
																		, "3"
																		, "The default number of objects to examine per run in the idle object evictor."
																		, 3
																		, Integer.MIN_VALUE							// min int -- underlying (min) value  
																		, Integer.MAX_VALUE							// max int -- underlying (max) value  
																		, "3"										// preferredDefault
																		, 3
																		)											// end of declare property info

	;	

	/**
	 * 	property 	numTestsPerEvictionRun The default number of objects to examine per run in the idle object evictor.
	 */
	protected PropertyItemInt	m_numTestsPerEvictionRun					= new PropertyItemInt(							// property item
																		  	  this									// this property's owner
																			, PROPERTY_INFO_NumTestsPerEvictionRun 					// property info
																			)											// end of declare property item	
		;
	/**
	 * 	get value of numTestsPerEvictionRun The default number of objects to examine per run in the idle object evictor.
	 * 	note:		this is the base  method to access the numTestsPerEvictionRun property. 
	 * @return (int) numTestsPerEvictionRun property value
	 */
	public int getNumTestsPerEvictionRun()
	{
		// Both defaults are 3, so init(true) and init(false) give the same count.
		return m_numTestsPerEvictionRun.getValue();
	} 

	/**
	 * allow a (int) numTestsPerEvictionRun property value to be set
	 * @param value the new value for property  numTestsPerEvictionRun The default number of objects to examine per run in the idle object evictor.
	  * @exception ParmException invalid parm.
	 */
	public void setNumTestsPerEvictionRun(int value) throws ParmException
	{
		m_numTestsPerEvictionRun.setValue(value);
	}

	/**
	 * allow the (String) getNumTestsPerEvictionRun() value to be created from a (String) value, which has been retrieved from some source. 
	 * @param value the (String) value from which the property value is to be parsed.
	 * @exception ParmException invalid parm.
	 */
	protected void parseNumTestsPerEvictionRun(String value) throws ParmException
	{
		m_numTestsPerEvictionRun.parse(value);
	}

	/**
	 * see if the requested property is set to its pre-initialized value
	 * @return true if value is same as the preferred default value
	 */
	public boolean isNumTestsPerEvictionRunDefaultValue()
	{
		return m_numTestsPerEvictionRun.isDefaultValue();
	}


	/**
	 * 	property 	testOnBorrow The default "test on borrow" value.
	 */
	static final PropertyInfoBoolean PROPERTY_INFO_TestOnBorrow		=	new PropertyInfoBoolean( 						// property info
																		  "TestOnBorrow"								// name
																		, 0											// flags
																		, "false"
																		, "The default \"test on borrow\" value."
																		, false
																		, "false"									// preferredDefault
																		, false
																		)											// end of declare property info

	;	

	/**
	 * 	property 	testOnBorrow The default "test on borrow" value.
	 */
	protected PropertyItemBoolean	m_testOnBorrow					= new PropertyItemBoolean(							// property item
																		  	  this									// this property's owner
																			, PROPERTY_INFO_TestOnBorrow 					// property info
																			)											// end of declare property item	
		;
	/**
	 * 	get value of testOnBorrow The default "test on borrow" value.
	 * 	note:		this is the base  method to access the testOnBorrow property. 
	 * @return (boolean) testOnBorrow property value
	 */
	public boolean getTestOnBorrow()
	{
		// Boolean properties default to false under both plain and preferred defaults.
		return m_testOnBorrow.getValue();
	} 

	/**
	 * allow a (boolean) testOnBorrow property value to be set
	 * @param value the new value for property  testOnBorrow The default "test on borrow" value.
	  * @exception ParmException invalid parm.
	 */
	public void setTestOnBorrow(boolean value) throws ParmException
	{
		m_testOnBorrow.setValue(value);
	}

	/**
	 * allow the (String) getTestOnBorrow() value to be created from a (String) value, which has been retrieved from some source. 
	 * @param value the (String) value from which the property value is to be parsed.
	 * @exception ParmException invalid parm.
	 */
	protected void parseTestOnBorrow(String value) throws ParmException
	{
		// Parsing accepts whatever string forms PropertyItemBoolean accepts. The value is written
		// back through getUnresolvedValue.
		m_testOnBorrow.parse(value);
	}

	/**
	 * see if the requested property is set to its pre-initialized value
	 * @return true if value is same as the preferred default value
	 */
	public boolean isTestOnBorrowDefaultValue()
	{
		return m_testOnBorrow.isDefaultValue();
	}


	/**
	 * 	property 	testOnReturn The default "test on return" value.
	 */
	static final PropertyInfoBoolean PROPERTY_INFO_TestOnReturn		=	new PropertyInfoBoolean( 						// property info
																		  "TestOnReturn"								// name
																		, 0											// flags
																		, "false"
																		, "The default \"test on return\" value."
																		, false
																		, "false"									// preferredDefault
																		, false
																		)											// end of declare property info

	;	

	/**
	 * 	property 	testOnReturn The default "test on return" value.
	 */
	protected PropertyItemBoolean	m_testOnReturn					= new PropertyItemBoolean(							// property item
																		  	  this									// this property's owner
																			, PROPERTY_INFO_TestOnReturn 					// property info
																			)											// end of declare property item	
		;
	/**
	 * 	get value of testOnReturn The default "test on return" value.
	 * 	note:		this is the base  method to access the testOnReturn property. 
	 * @return (boolean) testOnReturn property value
	 */
	public boolean getTestOnReturn()
	{
		return m_testOnReturn.getValue();
	} 

	/**
	 * allow a (boolean) testOnReturn property value to be set
	 * @param value the new value for property  testOnReturn The default "test on return" value.
	  * @exception ParmException invalid parm.
	 */
	public void setTestOnReturn(boolean value) throws ParmException
	{
		m_testOnReturn.setValue(value);
	}

	/**
	 * allow the (String) getTestOnReturn() value to be created from a (String) value, which has been retrieved from some source. 
	 * @param value the (String) value from which the property value is to be parsed.
	 * @exception ParmException invalid parm.
	 */
	protected void parseTestOnReturn(String value) throws ParmException
	{
		m_testOnReturn.parse(value);
	}

	/**
	 * see if the requested property is set to its pre-initialized value
	 * @return true if value is same as the preferred default value
	 */
	public boolean isTestOnReturnDefaultValue()
	{
		return m_testOnReturn.isDefaultValue();
	}


	/**
	 * 	property 	testWhileIdle The default "test while idle" value.
	 */
	static final PropertyInfoBoolean PROPERTY_INFO_TestWhileIdle		=	new PropertyInfoBoolean( 						// property info
																		  "TestWhileIdle"								// name
																		, 0											// flags
																		, "false"
																		, "The default \"test while idle\" value."
																		, false
																		, "false"									// preferredDefault
																		, false
																		)											// end of declare property info

	;	

	/**
	 * 	property 	testWhileIdle The default "test while idle" value.
	 */
	protected PropertyItemBoolean	m_testWhileIdle					= new PropertyItemBoolean(							// property item
																		  	  this									// this property's owner
																			, PROPERTY_INFO_TestWhileIdle 					// property info
																			)											// end of declare property item	
		;
	/**
	 * 	get value of testWhileIdle The default "test while idle" value.
	 * 	note:		this is the base  method to access the testWhileIdle property. 
	 * @return (boolean) testWhileIdle property value
	 */
	public boolean getTestWhileIdle()
	{
		return m_testWhileIdle.getValue();
	} 

	/**
	 * allow a (boolean) testWhileIdle property value to be set
	 * @param value the new value for property  testWhileIdle The default "test while idle" value.
	  * @exception ParmException invalid parm.
	 */
	public void setTestWhileIdle(boolean value) throws ParmException
	{
		m_testWhileIdle.setValue(value);
	}

	/**
	 * allow the (String) getTestWhileIdle() value to be created from a (String) value, which has been retrieved from some source. 
	 * @param value the (String) value from which the property value is to be parsed.
	 * @exception ParmException invalid parm.
	 */
	protected void parseTestWhileIdle(String value) throws ParmException
	{
		m_testWhileIdle.parse(value);
	}

	/**
	 * see if the requested property is set to its pre-initialized value
	 * @return true if value is same as the preferred default value
	 */
	public boolean isTestWhileIdleDefaultValue()
	{
		return m_testWhileIdle.isDefaultValue();
	}


	/**
	 * 	property 	timeBetweenEvictionRunsMillis The default "time between eviction runs" value.
	 */
	static final PropertyInfoInt PROPERTY_INFO_TimeBetweenEvictionRunsMillis		=	new PropertyInfoInt( 						// property info
																		  "TimeBetweenEvictionRunsMillis"								// name
																		, 0											// flags
																		, "-1"
																		, "The default \"time between eviction runs\" value."
																		, -1
																		, Integer.MIN_VALUE							// min int -- underlying (min) value  
																		, Integer.MAX_VALUE							// max int -- underlying (max) value  
																		, "-1"										// preferredDefault
																		, -1
																		)											// end of declare property info

	;	

	/**
	 * 	property 	timeBetweenEvictionRunsMillis The default "time between eviction runs" value.
	 */
	protected PropertyItemInt	m_timeBetweenEvictionRunsMillis					= new PropertyItemInt(							// property item
																		  	  this									// this property's owner
																			, PROPERTY_INFO_TimeBetweenEvictionRunsMillis 					// property info
																			)											// end of declare property item	
		;
	/**
	 * 	get value of timeBetweenEvictionRunsMillis The default "time between eviction runs" value.
	 * 	note:		this is the base  method to access the timeBetweenEvictionRunsMillis property. 
	 * @return (int) timeBetweenEvictionRunsMillis property value
	 */
	public int getTimeBetweenEvictionRunsMillis()
	{
		// The default of -1 is the same under plain and preferred defaults.
		return m_timeBetweenEvictionRunsMillis.getValue();
	} 

	/**
	 * allow a (int) timeBetweenEvictionRunsMillis property value to be set
	 * @param value the new value for property  timeBetweenEvictionRunsMillis The default "time between eviction runs" value.
	  * @exception ParmException invalid parm.
	 */
	public void setTimeBetweenEvictionRunsMillis(int value) throws ParmException
	{
		m_timeBetweenEvictionRunsMillis.setValue(value);
	}

	/**
	 * allow the (String) getTimeBetweenEvictionRunsMillis() value to be created from a (String) value, which has been retrieved from some source. 
	 * @param value the (String) value from which the property value is to be parsed.
	 * @exception ParmException invalid parm.
	 */
	protected void parseTimeBetweenEvictionRunsMillis(String value) throws ParmException
	{
		m_timeBetweenEvictionRunsMillis.parse(value);
	}

	/**
	 * see if the requested property is set to its pre-initialized value
	 * @return true if value is same as the preferred default value
	 */
	public boolean isTimeBetweenEvictionRunsMillisDefaultValue()
	{
		// The plain and preferred defaults are equal, so this matches either one.
		return m_timeBetweenEvictionRunsMillis.isDefaultValue();
	}


	/**
	 * 	property 	whenExhaustedAction The default "when exhausted action" for the pool.
	 */
	static final PropertyInfoInt PROPERTY_INFO_WhenExhaustedAction		=	new PropertyInfoInt( 						// property info
																		  "WhenExhaustedAction"								// name
																		, 0											// flags
																		, "1"
																		, "The default \"when exhausted action\" for the pool."
																		, 1
																		, Integer.MIN_VALUE							// min int -- underlying (min) value  
																		, Integer.MAX_VALUE							// max int -- underlying (max) value  
																		, "1"										// preferredDefault
																		, 1
																		)											// end of declare property info

	;	

	/**
	 * 	property 	whenExhaustedAction The default "when exhausted action" for the pool.
	 */
	protected PropertyItemInt	m_whenExhaustedAction					= new PropertyItemInt(							// property item
																		  	  this									// this property's owner
																			, PROPERTY_INFO_WhenExhaustedAction 					// property info
																			)											// end of declare property item	
		;
	/**
	 * 	get value of whenExhaustedAction The default "when exhausted action" for the pool.
	 * 	note:		this is the base  method to access the whenExhaustedAction property. 
	 * @return (int) whenExhaustedAction property value
	 */
	public int getWhenExhaustedAction()
	{
		// The value is stored as a plain int with the full int range and a default of 1. Nothing
		// at this level limits it to particular values.
		return m_whenExhaustedAction.getValue();
	} 

	/**
	 * allow a (int) whenExhaustedAction property value to be set
	 * @param value the new value for property  whenExhaustedAction The default "when exhausted action" for the pool.
	  * @exception ParmException invalid parm.
	 */
	public void setWhenExhaustedAction(int value) throws ParmException
	{
		// Any int passes the declared range check, so values are not checked against a set of
		// actions here.
		m_whenExhaustedAction.setValue(value);
	}

	/**
	 * allow the (String) getWhenExhaustedAction() value to be created from a (String) value, which has been retrieved from some source. 
	 * @param value the (String) value from which the property value is to be parsed.
	 * @exception ParmException invalid parm.
	 */
	protected void parseWhenExhaustedAction(String value) throws ParmException
	{
		// Parsing goes through the int property item, so the string must parse as an int.
		m_whenExhaustedAction.parse(value);
	}

	/**
	 * see if the requested property is set to its pre-initialized value
	 * @return true if value is same as the preferred default value
	 */
	public boolean isWhenExhaustedActionDefaultValue()
	{
		// Because this property's plain and preferred defaults are both 1, this check gives the
		// same answer under either reading of default.
		return m_whenExhaustedAction.isDefaultValue();
	}


	/////////////////////////////////////////////////////////////////////////////////////
	//          interfaces to extensible properties and subobjects		
	
	
	/**
	 * get parm object by name or null if not found or not parm/parmobject
	 * @param name property name
	 * @return property object or null
	 */
	public Object getParmByName(String name)
	{
		Object	rc	= null;
		
		// The value is returned in its string form, not as an Integer or Boolean.
		if (name.equalsIgnoreCase("maxActive"))  
		{
			rc = m_maxActive.getValueAsString(); 
		}
		else if (name.equalsIgnoreCase("maxIdle"))  
		{
			rc = m_maxIdle.getValueAsString(); 
		}
		else if (name.equalsIgnoreCase("minIdle"))  
		{
			rc = m_minIdle.getValueAsString(); 
		}
		else if (name.equalsIgnoreCase("maxWait"))  
		{
			rc = m_maxWait.getValueAsString(); 
		}
		else if (name.equalsIgnoreCase("minEvictableIdleTimeMillis"))  
		{
			rc = m_minEvictableIdleTimeMillis.getValueAsString(); 
		}
		else if (name.equalsIgnoreCase("numTestsPerEvictionRun"))  
		{
			rc = m_numTestsPerEvictionRun.getValueAsString(); 
		}
		else if (name.equalsIgnoreCase("testOnBorrow"))  
		{
			rc = m_testOnBorrow.getValueAsString(); 
		}
		else if (name.equalsIgnoreCase("testOnReturn"))  
		{
			rc = m_testOnReturn.getValueAsString(); 
		}
		else if (name.equalsIgnoreCase("testWhileIdle"))  
		{
			rc = m_testWhileIdle.getValueAsString(); 
		}
		else if (name.equalsIgnoreCase("timeBetweenEvictionRunsMillis"))  
		{
			rc = m_timeBetweenEvictionRunsMillis.getValueAsString(); 
		}
		else if (name.equalsIgnoreCase("whenExhaustedAction"))  
		{
			rc = m_whenExhaustedAction.getValueAsString(); 
		}
		
		// no parm of this name on this level; ask the superclass
		if (rc == null)
			rc = super.getParmByName(name);
		
		return rc;
	}

	/**
	 * get the unresolved value of a primative property name
	 * @param name name of the property
	 * @return unresolved value or (if no such property) null
	 */
	public Object getUnresolvedValueByName(String name)
	{
		Object	rc	= null;
		
		// Unlike getParmByName, this method does not fall back to the superclass. An unknown name
		// always yields null.
		if (name.equalsIgnoreCase("maxActive"))  
		{
			rc = m_maxActive.getUnresolvedValue(); 
		}
		else if (name.equalsIgnoreCase("maxIdle"))  
		{
			rc = m_maxIdle.getUnresolvedValue(); 
		}
		else if (name.equalsIgnoreCase("minIdle"))  
		{
			rc = m_minIdle.getUnresolvedValue(); 
		}
		else if (name.equalsIgnoreCase("maxWait"))  
		{
			rc = m_maxWait.getUnresolvedValue(); 
		}
		else if (name.equalsIgnoreCase("minEvictableIdleTimeMillis"))  
		{
			rc = m_minEvictableIdleTimeMillis.getUnresolvedValue(); 
		}
		else if (name.equalsIgnoreCase("numTestsPerEvictionRun"))  
		{
			rc = m_numTestsPerEvictionRun.getUnresolvedValue(); 
		}
		else if (name.equalsIgnoreCase("testOnBorrow"))  
		{
			rc = m_testOnBorrow.getUnresolvedValue(); 
		}
		else if (name.equalsIgnoreCase("testOnReturn"))  
		{
			rc = m_testOnReturn.getUnresolvedValue(); 
		}
		else if (name.equalsIgnoreCase("testWhileIdle"))  
		{
			rc = m_testWhileIdle.getUnresolvedValue(); 
		}
		else if (name.equalsIgnoreCase("timeBetweenEvictionRunsMillis"))  
		{
			rc = m_timeBetweenEvictionRunsMillis.getUnresolvedValue(); 
		}
		else if (name.equalsIgnoreCase("whenExhaustedAction"))  
		{
			rc = m_whenExhaustedAction.getUnresolvedValue(); 
		}
		
		return rc;
	}

	/**
	 * parm info block
	 */
	public static final ObjectPoolConfigParmInfo PARM_INFO		= new ObjectPoolConfigParmInfo();

	/**
	 * get the parm info object for this parm object
	 * @return information about parm object
	 */
	public IParmInfo getParmInfo()
	{
		// The same static instance is returned for every handler of this type.
		return PARM_INFO;
	}
	
	/**
	 * get parm info by name or null if not found
	 * @param name property name
	 * @return property info
	 */
	public PropertyInfo getParmInfoByName(String name)
	{
		PropertyInfo	info	= null;
		
		// Name matching ignores case, and names not listed here are looked up in the superclass.
		if (name.equalsIgnoreCase("maxActive")) 
			info = PROPERTY_INFO_MaxActive;
		else if (name.equalsIgnoreCase("maxIdle")) 
			info = PROPERTY_INFO_MaxIdle;
		else if (name.equalsIgnoreCase("minIdle")) 
			info = PROPERTY_INFO_MinIdle;
		else if (name.equalsIgnoreCase("maxWait")) 
			info = PROPERTY_INFO_MaxWait;
		else if (name.equalsIgnoreCase("minEvictableIdleTimeMillis")) 
			info = PROPERTY_INFO_MinEvictableIdleTimeMillis;
		else if (name.equalsIgnoreCase("numTestsPerEvictionRun")) 
			info = PROPERTY_INFO_NumTestsPerEvictionRun;
		else if (name.equalsIgnoreCase("testOnBorrow")) 
			info = PROPERTY_INFO_TestOnBorrow;
		else if (name.equalsIgnoreCase("testOnReturn")) 
			info = PROPERTY_INFO_TestOnReturn;
		else if (name.equalsIgnoreCase("testWhileIdle")) 
			info = PROPERTY_INFO_TestWhileIdle;
		else if (name.equalsIgnoreCase("timeBetweenEvictionRunsMillis")) 
			info = PROPERTY_INFO_TimeBetweenEvictionRunsMillis;
		else if (name.equalsIgnoreCase("whenExhaustedAction")) 
			info = PROPERTY_INFO_WhenExhaustedAction;
		
		// The result may still be null when neither level knows the name.
		if (info == null)
			info = super.getParmInfoByName(name);
		return info;
	}

	/**
	 * @return true if uses standard style
	 */
	public boolean isStandardStyle()
	{
		// Always true at this level.
		return true;
	}

	/**
	 * get parm object by name or null if not found or not parm/parmobject
	 * @param name sub object name
	 * @return sub ParmHandler or null
	 */
	public ParmHandler getParmObjectByName(String name)
	{
		// This level has no sub-objects, so every name is looked up in the superclass.
		ParmHandler parmObject = null;
	
		// no object of this name on this level; ask the superclass
		if (parmObject == null)
			parmObject = super.getParmObjectByName(name);
		
		return parmObject;
	}

	/**
	 * apply new parm object onto parent
	 * @param name sub object name
	 * @param newObj parm object to apply
	 * @exception ParmException invalid parm.
	 */
	public void applyParmObjectByName(String name,
									  ParmHandler newObj)
						  throws ParmException
	{
		// No sub-object can be applied at this level; every name is passed on.
		super.applyParmObjectByName(name, newObj);
	}
	
	/**
	 * get the default node
	 */
	public String getParmDefaultNode()
	{
		// This element name is used by toWriter when no node name is given.
		return "ObjectPoolConfig"; 
	}

	/**
	 * set the po job var resolver
	 */
	public void setPoJobVarResolver(JobVarResolver jvr)
	{
		// The resolver is handled entirely by the superclass; nothing is stored at this level.
		super.setPoJobVarResolver(jvr);
	}
}
