package com.selverix.framework.component.parm;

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

/**
 * Abstract parm handler for system-wide XDoc settings: four sub-parm objects (input buffer, result
 * buffer, spill threshold, compress threshold) plus whatever the base class holds. Any sub object
 * can be set to null, so every method here skips or allows for null sub objects.
 */
public abstract class XDocPropertiesParmHandler
	extends ParmHandler
	implements IHasPreferredDefaults
{
	private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.component.parm.XDocPropertiesParmHandler.init");
	private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.component.parm.XDocPropertiesParmHandler.setParmByName");
	private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.component.parm.XDocPropertiesParmHandler.writeXml");
	private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.component.parm.XDocPropertiesParmHandler.toString");
	private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.component.parm.XDocPropertiesParmHandler.clone");
	private static final DebugContext m_dcGetInputBuffer = Debug.getDC("com.selverix.framework.component.parm.XDocPropertiesParmHandler.getInputBuffer");
	private static final DebugContext m_dcSetInputBuffer = Debug.getDC("com.selverix.framework.component.parm.XDocPropertiesParmHandler.setInputBuffer");
	private static final DebugContext m_dcGetResultBuffer = Debug.getDC("com.selverix.framework.component.parm.XDocPropertiesParmHandler.getResultBuffer");
	private static final DebugContext m_dcSetResultBuffer = Debug.getDC("com.selverix.framework.component.parm.XDocPropertiesParmHandler.setResultBuffer");
	private static final DebugContext m_dcGetSpillThreshold = Debug.getDC("com.selverix.framework.component.parm.XDocPropertiesParmHandler.getSpillThreshold");
	private static final DebugContext m_dcSetSpillThreshold = Debug.getDC("com.selverix.framework.component.parm.XDocPropertiesParmHandler.setSpillThreshold");
	private static final DebugContext m_dcGetCompressThreshold = Debug.getDC("com.selverix.framework.component.parm.XDocPropertiesParmHandler.getCompressThreshold");
	private static final DebugContext m_dcSetCompressThreshold = Debug.getDC("com.selverix.framework.component.parm.XDocPropertiesParmHandler.setCompressThreshold");

	/**
	 * Applied before this element starts and again after each nested object is written, so all of
	 * this object's attributes use the same layout.
	 */
	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

	/**
	 * Field initializers have already created the four sub objects, so this gives each one its
	 * plain (not preferred) defaults.
	 */
	public XDocPropertiesParmHandler()
	{
		boolean usePreferredDefaults = false;

		privateInit(usePreferredDefaults);
	}

	/**
	 * Initializes the parameter handler from scratch.
	 * i.e. User code.
	 */
	public void init()
	{
		final DebugContext dc = m_dcInit;
		dc.entry();

		//
		// Initialize the sub objects first
		//
		boolean usePreferredDefaults = false;
		// Sub objects are reset before the base class, so the base init sees fresh sub objects.
		privateInit(usePreferredDefaults);

		//
		// Now call the base class initialization
		//
		super.init();

		dc.exit();
	}

	/**
	 * Initializes the parameter handler from user or preferred defaults.
	 */
	public void init(boolean usePreferredDefaults)
	{
		final DebugContext dc = m_dcInit;
		dc.entry();

		//
		// Initialize the sub objects first
		//
		privateInit(usePreferredDefaults);

		//
		// Now call the base class initialization
		//
		try
		{
			// Any exception from the preferred-defaults init falls back to a plain base init and
			// is otherwise dropped.
			super.init(usePreferredDefaults);
		}
		catch(Exception e)
		{
			super.init();
		}

		//
		// Initialize the sub objects again when preferred defaults are used
		//
		if (usePreferredDefaults)
		{
			// Runs after the base init, so the sub objects end with their preferred defaults
			// whatever the base init left in them.
			privateInit(usePreferredDefaults);
		}

		dc.exit();
	}

	/**
	 * Re-initializes the sub objects that handle preferred defaults,
	 * then the base class, with preferred defaults.
	 */
	protected void initPreferredDefaults()
	{
		// Only sub objects that support preferred defaults are reset; the others keep their
		// current values. Unlike init(boolean), a failing base init has no fallback here.
		if (m_inputBuffer != null && getInputBuffer().handlesPreferredDefaults())
		{
			getInputBuffer().init(true);
		}

		if (m_resultBuffer != null && getResultBuffer().handlesPreferredDefaults())
		{
			getResultBuffer().init(true);
		}

		if (m_spillThreshold != null && getSpillThreshold().handlesPreferredDefaults())
		{
			getSpillThreshold().init(true);
		}

		if (m_compressThreshold != null && getCompressThreshold().handlesPreferredDefaults())
		{
			getCompressThreshold().init(true);
		}

		//
		// Now call the base class init with preferred defaults
		//
		try
		{
			super.init(true);
		}
		catch(Exception e)
		{
		}
	}

	/**
	 * A sub object that does not handle preferred defaults always gets a plain init, whatever the
	 * flag says.
	 */
	private void privateInit(boolean usePreferredDefaults)
	{
		if (m_inputBuffer != null)
		{
			if (m_inputBuffer.handlesPreferredDefaults())
			{
				m_inputBuffer.init(usePreferredDefaults);
			}
			else
			{
				m_inputBuffer.init();
			}
		}

		if (m_resultBuffer != null)
		{
			if (m_resultBuffer.handlesPreferredDefaults())
			{
				m_resultBuffer.init(usePreferredDefaults);
			}
			else
			{
				m_resultBuffer.init();
			}
		}

		if (m_spillThreshold != null)
		{
			if (m_spillThreshold.handlesPreferredDefaults())
			{
				m_spillThreshold.init(usePreferredDefaults);
			}
			else
			{
				m_spillThreshold.init();
			}
		}

		if (m_compressThreshold != null)
		{
			if (m_compressThreshold.handlesPreferredDefaults())
			{
				m_compressThreshold.init(usePreferredDefaults);
			}
			else
			{
				m_compressThreshold.init();
			}
		}
	}

	/**
	 * 
	 * Sets the value of a parm by name.
     * 
	 * @param name
	 * @param value
	 * @throws ParmException
	 */
	public void setParmByName(String name, String value)
	   throws ParmException
	{
		final DebugContext dc = m_dcSetParmByName;
		dc.entry();

		// Checked first so the message string is only built when level 5 is on.
		if (dc.isEnabled(5))
		{
			dc.log(5, "name=" + name + " : value=" + value);
		}

		super.setParmByName(name, value);

		dc.exit();
	}

	public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException
	{
		String nodeName;
		// Null or empty falls back to the default node name, "XDocProperties" unless a subclass
		// overrides it.
		if ((nodeNameOrNull == null) || (nodeNameOrNull.length() == 0))
		{
			nodeName = getParmDefaultNode();
		}
		else
		{
			nodeName = nodeNameOrNull;
		}

		writer.setWritingTips(WRITING_TIPS);
		if (includeClass)
		{
			writer.startElement(nodeName, getClass().getName());
		}
		else
		{
			writer.startElement(nodeName);
		}

		// Primitives are written before the nested objects, and both go inside this element.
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
		boolean writePoClass = false;
		boolean wantsDefaultObjects = writer.wantsDefaultObjects();

		if (m_inputBuffer != null)
		{
			// When subtypes resolve for the type, the class name is written so the exact subtype
			// can be rebuilt. A sub object is left out only when no subtype is registered, the
			// writer does not ask for defaults, it holds no runtime values and it is still at its
			// defaults.
			writePoClass = (resolveSubTypes("com.selverix.framework.component.parm.InputBufferParm") != null);
			if (writePoClass || wantsDefaultObjects || getInputBuffer().isResolvable() || !getInputBuffer().isDefault())
			{
				writeObject(writer, getInputBuffer(), writePoClass, "inputBuffer");
				// Reapplied after each nested write, so the next element gets this object's tips
				// whatever the nested object set.
				writer.setWritingTips(WRITING_TIPS);
			}
		}

		if (m_resultBuffer != null)
		{
			writePoClass = (resolveSubTypes("com.selverix.framework.component.parm.ResultBufferParm") != null);
			if (writePoClass || wantsDefaultObjects || getResultBuffer().isResolvable() || !getResultBuffer().isDefault())
			{
				writeObject(writer, getResultBuffer(), writePoClass, "resultBuffer");
				writer.setWritingTips(WRITING_TIPS);
			}
		}

		if (m_spillThreshold != null)
		{
			writePoClass = (resolveSubTypes("com.selverix.framework.component.parm.SpillThresholdParm") != null);
			if (writePoClass || wantsDefaultObjects || getSpillThreshold().isResolvable() || !getSpillThreshold().isDefault())
			{
				writeObject(writer, getSpillThreshold(), writePoClass, "spillThreshold");
				writer.setWritingTips(WRITING_TIPS);
			}
		}

		if (m_compressThreshold != null)
		{
			writePoClass = (resolveSubTypes("com.selverix.framework.component.parm.CompressThresholdParm") != null);
			if (writePoClass || wantsDefaultObjects || getCompressThreshold().isResolvable() || !getCompressThreshold().isDefault())
			{
				writeObject(writer, getCompressThreshold(), writePoClass, "compressThreshold");
				writer.setWritingTips(WRITING_TIPS);
			}
		}

		super.writeObjects(writer);
	}

	/**
	 * Determines if the component has any dynamic
	 * values that need to be determined at runtime.
	 *
	 * @return boolean
	 */
	public boolean isResolvable()
	{
		// Returns true on the first resolvable sub object. Only the four sub objects are asked;
		// the base class is not consulted.
		if ((m_inputBuffer != null) && getInputBuffer().isResolvable())
		{
			return true;
		}

		if ((m_resultBuffer != null) && getResultBuffer().isResolvable())
		{
			return true;
		}

		if ((m_spillThreshold != null) && getSpillThreshold().isResolvable())
		{
			return true;
		}

		if ((m_compressThreshold != null) && getCompressThreshold().isResolvable())
		{
			return true;
		}

		return false;
	}

	/**
	 * @return true if the property is set to its default value.
	 */
	public boolean isDefault()
	{
		if (m_inputBuffer != null && !getInputBuffer().isDefault())
			return false;

		if (m_resultBuffer != null && !getResultBuffer().isDefault())
			return false;

		if (m_spillThreshold != null && !getSpillThreshold().isDefault())
			return false;

		if (m_compressThreshold != null && !getCompressThreshold().isDefault())
			return false;

		// True only when every non-null sub object and the base class are at their defaults.
		return super.isDefault();
	}

	public boolean equals(Object anotherObject)
	{
		if(anotherObject == null)
			return false;
		// Any subclass instance is accepted; sub objects are compared first, then the base state.
		if(!(anotherObject instanceof XDocPropertiesParmHandler))
			return false;

		XDocPropertiesParmHandler obj = (XDocPropertiesParmHandler)anotherObject;

		//
		// Compare the objects
		//
		if(m_inputBuffer == null ? obj.m_inputBuffer != null : !m_inputBuffer.equals(obj.m_inputBuffer))
			return false;
		if(m_resultBuffer == null ? obj.m_resultBuffer != null : !m_resultBuffer.equals(obj.m_resultBuffer))
			return false;
		if(m_spillThreshold == null ? obj.m_spillThreshold != null : !m_spillThreshold.equals(obj.m_spillThreshold))
			return false;
		if(m_compressThreshold == null ? obj.m_compressThreshold != null : !m_compressThreshold.equals(obj.m_compressThreshold))
			return false;

		return super.equals(anotherObject);
	}

	/**
	 * Creates a parm report describing the
	 * (user/default) values of this parm
 	 *
 	 * indent is the number of characters to indent
	 */
	public String toReportString(int indent)
	{
		return toReportString(indent, new StringBuffer()).toString();
	}

	/**
	 * Appends the parm report to the given buffer.
	 */
	public StringBuffer toReportString(int indent, StringBuffer sb)
	{
		final DebugContext dc = m_dcToString;
		dc.entry();

		// Each section starts at the given indent and nests its sub object 4 columns deeper. For
		// example, indent 2 puts the sub object's report at 6. A null sub object prints one "Name
		// = null" line.
		fillWithIndentation(sb, indent);
		if (m_inputBuffer != null)
		{
			sb.append("InputBuffer...");
			sb.append(ParmHandler.LINE_SEPARATOR);
			getInputBuffer().toReportString(indent + 4, sb);
		}
		else
		{
			sb.append("InputBuffer = null");
		}

		sb.append(ParmHandler.LINE_SEPARATOR);
		fillWithIndentation(sb, indent);
		if (m_resultBuffer != null)
		{
			sb.append("ResultBuffer...");
			sb.append(ParmHandler.LINE_SEPARATOR);
			getResultBuffer().toReportString(indent + 4, sb);
		}
		else
		{
			sb.append("ResultBuffer = null");
		}

		sb.append(ParmHandler.LINE_SEPARATOR);
		fillWithIndentation(sb, indent);
		if (m_spillThreshold != null)
		{
			sb.append("SpillThreshold...");
			sb.append(ParmHandler.LINE_SEPARATOR);
			getSpillThreshold().toReportString(indent + 4, sb);
		}
		else
		{
			sb.append("SpillThreshold = null");
		}

		sb.append(ParmHandler.LINE_SEPARATOR);
		fillWithIndentation(sb, indent);
		if (m_compressThreshold != null)
		{
			sb.append("CompressThreshold...");
			sb.append(ParmHandler.LINE_SEPARATOR);
			getCompressThreshold().toReportString(indent + 4, sb);
		}
		else
		{
			sb.append("CompressThreshold = null");
		}

		super.toReportString(indent, sb);

		dc.exit();
		return sb;
	}

	public Object clone() throws CloneNotSupportedException
	{
		final DebugContext dc = m_dcClone;
		dc.entry();

		// The base clone copies the references. Each non-null sub object is then cloned so the
		// copy shares none of them. A null stays null.
		XDocPropertiesParmHandler clone = (XDocPropertiesParmHandler)super.clone();

		if (m_inputBuffer != null)
		{
			clone.m_inputBuffer = (InputBufferParm)(m_inputBuffer.clone());
		}

		if (m_resultBuffer != null)
		{
			clone.m_resultBuffer = (ResultBufferParm)(m_resultBuffer.clone());
		}

		if (m_spillThreshold != null)
		{
			clone.m_spillThreshold = (SpillThresholdParm)(m_spillThreshold.clone());
		}

		if (m_compressThreshold != null)
		{
			clone.m_compressThreshold = (CompressThresholdParm)(m_compressThreshold.clone());
		}

		dc.exit();
		return clone;
	}

	//
	// Static declarations for the properties.
	//
	static final PropertyInfo PROPERTY_INFO_InputBuffer
		= PropertyInfo.newObject("InputBuffer", 0, "com.selverix.framework.component.parm.InputBufferParm", resolveSubTypes("com.selverix.framework.component.parm.InputBufferParm"), "Size of input buffer to use when reading in data.");
	/**
	 * Starts with a default instance. It becomes null only through setInputBuffer or
	 * applyParmObjectByName.
	 */
	protected InputBufferParm m_inputBuffer = new InputBufferParm();
	public InputBufferParm getInputBuffer()
	{
		final DebugContext dc = m_dcGetInputBuffer;
		dc.entry();

		InputBufferParm value = m_inputBuffer;

		dc.exit(value);
		return value; 
	}
	/**
	 * Null is accepted and clears the property. A non-null value takes this handler's current
	 * resolver, so it resolves job variables the same way as its siblings.
	 */
	public void setInputBuffer(InputBufferParm value)
	{
		final DebugContext dc = m_dcSetInputBuffer;
		dc.entry();

		m_inputBuffer = value;

		//
		// Make sure the object has the right resolver...
		//

		if (m_inputBuffer != null)
		{
			m_inputBuffer.setPoJobVarResolver(getPoJobVarResolver());
		}

		dc.exit(value);
	}

	static final PropertyInfo PROPERTY_INFO_ResultBuffer
		= PropertyInfo.newObject("ResultBuffer", 0, "com.selverix.framework.component.parm.ResultBufferParm", resolveSubTypes("com.selverix.framework.component.parm.ResultBufferParm"), "Size of result buffer to use when writing out data.");
	protected ResultBufferParm m_resultBuffer = new ResultBufferParm();
	public ResultBufferParm getResultBuffer()
	{
		final DebugContext dc = m_dcGetResultBuffer;
		dc.entry();

		ResultBufferParm value = m_resultBuffer;

		dc.exit(value);
		return value; 
	}
	public void setResultBuffer(ResultBufferParm value)
	{
		final DebugContext dc = m_dcSetResultBuffer;
		dc.entry();

		m_resultBuffer = value;

		//
		// Make sure the object has the right resolver...
		//

		if (m_resultBuffer != null)
		{
			m_resultBuffer.setPoJobVarResolver(getPoJobVarResolver());
		}

		dc.exit(value);
	}

	static final PropertyInfo PROPERTY_INFO_SpillThreshold
		= PropertyInfo.newObject("SpillThreshold", 0, "com.selverix.framework.component.parm.SpillThresholdParm", resolveSubTypes("com.selverix.framework.component.parm.SpillThresholdParm"), "The amount of data to store in memory before writing to a temporary file.");
	protected SpillThresholdParm m_spillThreshold = new SpillThresholdParm();
	public SpillThresholdParm getSpillThreshold()
	{
		final DebugContext dc = m_dcGetSpillThreshold;
		dc.entry();

		SpillThresholdParm value = m_spillThreshold;

		dc.exit(value);
		return value; 
	}
	public void setSpillThreshold(SpillThresholdParm value)
	{
		final DebugContext dc = m_dcSetSpillThreshold;
		dc.entry();

		m_spillThreshold = value;

		//
		// Make sure the object has the right resolver...
		//

		if (m_spillThreshold != null)
		{
			m_spillThreshold.setPoJobVarResolver(getPoJobVarResolver());
		}

		dc.exit(value);
	}

	/**
	 * The rule that this must not exceed SpillThreshold lives only in the description; neither
	 * setter here compares the two values.
	 */
	static final PropertyInfo PROPERTY_INFO_CompressThreshold
		= PropertyInfo.newObject("CompressThreshold", 0, "com.selverix.framework.component.parm.CompressThresholdParm", resolveSubTypes("com.selverix.framework.component.parm.CompressThresholdParm"), "The amount of data to accumulate before compressing it.  Must be less than or equal to the SpillThreshold value.");
	protected CompressThresholdParm m_compressThreshold = new CompressThresholdParm();
	public CompressThresholdParm getCompressThreshold()
	{
		final DebugContext dc = m_dcGetCompressThreshold;
		dc.entry();

		CompressThresholdParm value = m_compressThreshold;

		dc.exit(value);
		return value; 
	}
	public void setCompressThreshold(CompressThresholdParm value)
	{
		final DebugContext dc = m_dcSetCompressThreshold;
		dc.entry();

		m_compressThreshold = value;

		//
		// Make sure the object has the right resolver...
		//

		if (m_compressThreshold != null)
		{
			m_compressThreshold.setPoJobVarResolver(getPoJobVarResolver());
		}

		dc.exit(value);
	}

	/**
	 * Retrieves the current value of a parm by name.
	 *
	 * This should be overriden in derived classes that
	 * have their own parms.
	 *
	 * @param name
	 */
	public Object getParmByName(String name)
	{
		Object rc = null;

		// Names match case-insensitively. An unknown name, or a known one whose sub object is
		// null, is passed to the base class. A null name throws NullPointerException.
		if (name.equalsIgnoreCase("inputBuffer"))
		{
			rc = m_inputBuffer;
		}
		else if (name.equalsIgnoreCase("resultBuffer"))
		{
			rc = m_resultBuffer;
		}
		else if (name.equalsIgnoreCase("spillThreshold"))
		{
			rc = m_spillThreshold;
		}
		else if (name.equalsIgnoreCase("compressThreshold"))
		{
			rc = m_compressThreshold;
		}

		if (rc == null)
		{
			rc = super.getParmByName(name);
		}

		return rc;
	}

	/**
	 * Unlike getParmByName, there is no base-class fallback: any other name returns null.
	 */
	public Object getUnresolvedValueByName(String name)
	{
		Object rc = null;

		if (name.equalsIgnoreCase("inputBuffer"))
		{
			rc = m_inputBuffer;
		}
		else if (name.equalsIgnoreCase("resultBuffer"))
		{
			rc = m_resultBuffer;
		}
		else if (name.equalsIgnoreCase("spillThreshold"))
		{
			rc = m_spillThreshold;
		}
		else if (name.equalsIgnoreCase("compressThreshold"))
		{
			rc = m_compressThreshold;
		}

		return rc;
	}

	// Holds meta information about this object
	public static final XDocPropertiesParmInfo PARM_INFO = new XDocPropertiesParmInfo();

	/**
	 * @return meta information about this object
	 */
	public IParmInfo getParmInfo()
	{
		return PARM_INFO;
	}

	/**
	 * @return the parmInfo for the property name
	 */
	public PropertyInfo getParmInfoByName(String name)
	{
		PropertyInfo info = null;

		// Returns the static metadata, which stays available even when the sub object itself is
		// null.
		if (name.equalsIgnoreCase("inputBuffer"))
		{
			info = PROPERTY_INFO_InputBuffer;
		}
		else if (name.equalsIgnoreCase("resultBuffer"))
		{
			info = PROPERTY_INFO_ResultBuffer;
		}
		else if (name.equalsIgnoreCase("spillThreshold"))
		{
			info = PROPERTY_INFO_SpillThreshold;
		}
		else if (name.equalsIgnoreCase("compressThreshold"))
		{
			info = PROPERTY_INFO_CompressThreshold;
		}

		if (info == null)
		{
			info = super.getParmInfoByName(name);
		}

		return info;
	}

	/**
	 * Returns true if the object is persisted
	 * in the idiomatic way.  Returns false if
	 * any off its parms are not in the "standard" style.
	 *
	 * For a "complicated" parm that does not show its
	 * sub parms as properties, but instead does things
	 * such as embed a single property as a node value, this
	 * would return false.
	 */
	public boolean isStandardStyle()
	{
		return true;
	}

	/**
	 * Retrieves the current value of a parm by name.
	 *
	 * This should be overriden in derived classes that
	 * have their own parms.
	 *
	 * Returns a ParmHandler object, or the base class
	 * result if the name is not one of this object's sub objects.
	 *
	 * @param name The name of the property
	 */
	public ParmHandler getParmObjectByName(String name)
	{
		ParmHandler parmObject = null;

		if (name.equalsIgnoreCase("inputBuffer"))
		{
			parmObject = m_inputBuffer;
		}
		else if (name.equalsIgnoreCase("resultBuffer"))
		{
			parmObject = m_resultBuffer;
		}
		else if (name.equalsIgnoreCase("spillThreshold"))
		{
			parmObject = m_spillThreshold;
		}
		else if (name.equalsIgnoreCase("compressThreshold"))
		{
			parmObject = m_compressThreshold;
		}

		if (parmObject == null)
		{
			parmObject = super.getParmObjectByName(name);
		}

		return parmObject;
	}

	/**
	 * Sets the current value of a ParmHandler by name.
	 *
	 * This should be overriden in derived classes that
	 * have their own parms.
	 *
	 */
	public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException
	{
		// A parm of the wrong type throws ClassCastException. Null clears the property through the
		// setter.
		if (name.equalsIgnoreCase("inputBuffer"))
		{
			setInputBuffer((InputBufferParm)parmObject);
		}
		else if (name.equalsIgnoreCase("resultBuffer"))
		{
			setResultBuffer((ResultBufferParm)parmObject);
		}
		else if (name.equalsIgnoreCase("spillThreshold"))
		{
			setSpillThreshold((SpillThresholdParm)parmObject);
		}
		else if (name.equalsIgnoreCase("compressThreshold"))
		{
			setCompressThreshold((CompressThresholdParm)parmObject);
		}
		else
		{
			super.applyParmObjectByName(name, parmObject);
		}
	}

	/**
	 * Gets the default node name of the component.
	 *
	 * This is usualy the "type name" of the data being
	 * encoded.
	 */
	public String getParmDefaultNode()
	{
		return "XDocProperties";
	}

	/**
	 * Sets the JobVarResolver
	 *
	 * Saves the variable resolver for use when resolving properties
	 * that represent values in the parameter object.
	 *
	 * @param jvr
	 *
	 * This needs to be used when setting objects in
	 * Set<PropertyName>.
	 */
	public void setPoJobVarResolver(JobVarResolver jvr)
	{
		// The base class gets the resolver first, then each non-null sub object, so nested values
		// resolve against the same job variables.
		super.setPoJobVarResolver(jvr);

		//
		// Make sure the objects have the right resolver...
		//
		if (m_inputBuffer != null)
		{
			m_inputBuffer.setPoJobVarResolver(jvr);
		}

		if (m_resultBuffer != null)
		{
			m_resultBuffer.setPoJobVarResolver(jvr);
		}

		if (m_spillThreshold != null)
		{
			m_spillThreshold.setPoJobVarResolver(jvr);
		}

		if (m_compressThreshold != null)
		{
			m_compressThreshold.setPoJobVarResolver(jvr);
		}
	}

}
