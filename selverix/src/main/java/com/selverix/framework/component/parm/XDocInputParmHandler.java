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
 * Abstract Parm owning one nested MappedInputParm, exposed as property "inputBuffer"; every
 * by-name lookup below matches that name ignoring case and expects a non-null name.
 */
public abstract class XDocInputParmHandler
	extends ParmHandler
	implements IHasPreferredDefaults
{
	/** Debug context for method <code>init</code>. */
	private static final DebugContext m_dcInit
		= Debug.getDC("com.selverix.framework.component.parm.XDocInputParmHandler.init");
	/** Debug context for method <code>setParmByName</code>. */
	private static final DebugContext m_dcSetParmByName
		= Debug.getDC("com.selverix.framework.component.parm.XDocInputParmHandler.setParmByName");
	/** Debug context for method <code>writeXml</code>. */
	private static final DebugContext m_dcWriteXml
		= Debug.getDC("com.selverix.framework.component.parm.XDocInputParmHandler.writeXml");
	/** Debug context for method <code>toString</code>. */
	private static final DebugContext m_dcToString
		= Debug.getDC("com.selverix.framework.component.parm.XDocInputParmHandler.toString");
	/** Debug context for method <code>clone</code>. */
	private static final DebugContext m_dcClone
		= Debug.getDC("com.selverix.framework.component.parm.XDocInputParmHandler.clone");

	/**
	 * Set before this element starts and set again after the nested buffer is written, so both
	 * this element and the superclass output use them.
	 */
	private static final WritingTips
		WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

	/** Constructor */
	public XDocInputParmHandler()
	{
		// Field initializers have run by now, so this initializes the default buffer created with
		// the field.
		final boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);
	}

	/** Initialize this object. */
	public void init()
	{
		DebugContext dc = m_dcInit;
		dc.entry();
		final boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);
		super.init();
		dc.exit();
	}

	/** Initialize this object including the possibility of using
	  * unique preferred defaults tailored for this particular Parm,
	  * versus simple default defined within the Parm itself.
	  *
	  *	@param usePreferredDefaults If true preferred defaults for this
	  *             Parm are to be set; otherwise the usual default is set.
	  */
	public void init(boolean usePreferredDefaults)
	{
		DebugContext dc = m_dcInit;
		dc.entry();

		// Initialize the buffer first. With preferred defaults it is initialized again after the
		// superclass pass, so its preferred values are the last applied.
		privateInit(usePreferredDefaults);
		try
		{
			// Any exception here drops preferred defaults for the superclass and falls back to the
			// plain init.
			super.init (usePreferredDefaults);
		}
		catch (Exception e)
		{
			// Fall back to the plain initialization.
			super.init ();
		}
		if (usePreferredDefaults) privateInit(usePreferredDefaults);

	    dc.exit();
	}

	/** Initialize with preferred defaults for this class. */
    protected void initPreferredDefaults()
    {
        // First, initialize preferred defaults for any contained objects.
		if (m_inputBuffer != null)
		{
			// Unlike privateInit, a buffer that does not handle preferred defaults is left
			// untouched here.
			if (getInputBuffer().handlesPreferredDefaults())
			{
				getInputBuffer().init(true);
			}
		}

		// Then, initialize preferred defaults for ourself.
		try
		{
			// Exceptions are swallowed with no fallback, unlike init(boolean).
			super.init (true);
	    }
		catch (Exception e)
		{
			// Ignored.
		}
	}

	/** Initialize the contained input buffer.
	  *
	  *	@param usePreferredDefaults If TRUE preferred defaults for this
	  *             Parm are to be set; otherwise the usual default is set.
	  */
	private void privateInit(boolean usePreferredDefaults)
	{
		// A null buffer is allowed and skipped. A buffer without preferred-default support always
		// gets the plain init, whatever the flag.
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
	}

	/** Set the value of a Parm by name. Specify the value in string
	  *	form and convert it to the proper form for this parameter.
	  *
	  *	@param name The name of the Parm to be set.
	  *	@param value The value to be set.
	  *
	  *	@throws ParmException A bad parameter was specified.
	  */
	public void setParmByName(String name, String value)
		throws ParmException
	{
		DebugContext dc = m_dcSetParmByName;
		dc.entry();
		// The guard keeps the string concatenation from running unless level 5 is on.
		if (dc.isEnabled(5))
		{
			dc.log(5,"name=" + name + " : value=" + value);
		}
		super.setParmByName(name, value);
		dc.exit();
	}

	/** Write the XML represented by this parameter object. */
	public void toWriter(
        IParmObjectWriter writer,
        boolean includeClass,
        String nodeNameOrNull)
		throws IOException
	{
		// First, decide what the node name for this node will be.
		final String nodeName;
        // A null or empty name falls back to getParmDefaultNode(), i.e. "XDocInput".
        if ((nodeNameOrNull != null)
			&& (nodeNameOrNull.length() != 0))
        {
            nodeName = nodeNameOrNull;
        }
        else
        {
            nodeName = getParmDefaultNode();
        }

		writer.setWritingTips(WRITING_TIPS);
		if (includeClass)
		{
			writer.startElement (nodeName, this.getClass().getName());
		}
		else
		{
			writer.startElement (nodeName);
		}
		writePrimatives(writer);
		writeObjects(writer);
		writer.endElement(nodeName);
	}

	protected void writePrimatives(IParmObjectWriter writer)
		throws IOException
	{
		writer.wantsDefaults();
		super.writePrimatives(writer);
	}

	/** Write the contained Parm objects, then those of the superclass.
	  *
	  * @param writer The IParmObjectWriter output object.
	  *
	  *	@throws IOException Some kind of I/O error occurred while
	  *             writing the object XML.
	  */
	protected void writeObjects(IParmObjectWriter writer)
		throws IOException
	{
        boolean writePoClass = false;
        final boolean wantsDefaultObjects = writer.wantsDefaultObjects();
        if (m_inputBuffer != null)
        {
            // The buffer's class name is written only when resolveSubTypes finds subtypes for
            // MappedInputParm.
            writePoClass = resolveSubTypes(
                    "com.selverix.framework.component.parm.MappedInputParm")
                            != null;
            // A default buffer is skipped unless the writer wants default objects, its class must
            // be written, or it is resolvable. A non-default buffer is always written.
            if (writePoClass
                    || wantsDefaultObjects
                    || getInputBuffer().isResolvable()
                    || (getInputBuffer().isDefault() == false))
            {
                writeObject(
                    writer,
                    getInputBuffer(),
                    writePoClass,
                    "inputBuffer");
				// Restore this object's tips after the nested write, before the superclass objects
				// are written.
				writer.setWritingTips(WRITING_TIPS);
            }
        }
		super.writeObjects(writer);
	}

	/** @return true if this object is resolvable. */
	public boolean isResolvable()
	{
		// True only when a buffer exists and is resolvable. The superclass is not consulted.
		do // once
		{
			if (m_inputBuffer != null)
			{
				if (getInputBuffer().isResolvable())
				{
					break; // yes!
				}
			}
			return false;
		}
		while(false);
		return true;
	}

	public boolean isDefault()
	{
		do // once
		{
			// A null or default buffer leaves the answer to the superclass. A non-default buffer
			// makes the whole object non-default.
			if (m_inputBuffer != null)
			{
				if (getInputBuffer().isDefault() == false)
				{
					break; // not default
				}
			}
			return super.isDefault();
		}
		while (false);
		// Reached only when one of the above tests caused a break.
		return false;
	}

	/** @return true when the parameters of this object are deemed to
	  *         be the same as the parameters of anotherObject.
	  *
	  *     @param anotherObject The other Parm object to compare with
	  *                          this one.
	  */
	public boolean equals(Object anotherObject)
	{
		if (anotherObject == null)
		{
			return false;
		}
		if ((anotherObject instanceof XDocInputParmHandler) == false)
		{
			return false;
		}
		XDocInputParmHandler obj = (XDocInputParmHandler)anotherObject;
		// Two null buffers count as equal. Otherwise the buffers' equals decides, and then the
		// superclass fields.
		if (m_inputBuffer == null
				? obj.m_inputBuffer != null
				: m_inputBuffer.equals(obj.m_inputBuffer) == false)
		{
			return false;
		}
		return super.equals(anotherObject);
	}

    /** Report who I am and how I am configured at the indicated level of indent.
	  *
	  * @param indent How much to indent the text report.
	  */
	public String toReportString(int indent)
	{
		return toReportString(indent, new StringBuffer()).toString();
	}

    /** Report who I am and how I am configured at the indicated level of indent.
      * This will basically represent the contents of my parameters.
	  *
	  * By default this report includes the report for all our owned Parms.
	  *
	  * @param indent  How much to indent the text report.
	  * @param asb     StringBuffer to append to.
	  *
	  * @return        The supplied StringBuffer.
	  */
	public StringBuffer toReportString(int indent, StringBuffer asb)
	{
		DebugContext dc = m_dcToString;
		dc.entry();
		fillWithIndentation(asb,indent);
		if (m_inputBuffer != null)
		{
			asb.append("InputBuffer...");
			asb.append(LINE_SEPARATOR);
			// The nested report is indented 4 more than this one, e.g. 8 when indent is 4.
			getInputBuffer().toReportString(indent + 4,asb);
		}
		else
		{
			asb.append("InputBuffer = null");
		}
		super.toReportString(indent,asb);
		dc.exit();
		return asb;
	}

	/** Clones this object via Object.clone(). */
	public Object clone()
		throws CloneNotSupportedException
	{
		DebugContext dc = m_dcClone;
		dc.entry();

		XDocInputParmHandler clone
			= (XDocInputParmHandler)super.clone();

		if (m_inputBuffer != null)
		{
			// Copy the buffer so the clone and the original do not share one nested Parm.
			clone.m_inputBuffer = (MappedInputParm)m_inputBuffer.clone();
		}
		dc.exit();
		return clone;
	}

	/** Metadata for property inputBuffer. */
	static final PropertyInfo PROPERTY_INFO_InputBuffer = PropertyInfo.newObject(
		"InputBuffer"											// usage tag name
		, 0														// usagekey
		, "com.selverix.framework.component.parm.MappedInputParm"	// usage type Parm
		, resolveSubTypes("com.selverix.framework.component.parm.MappedInputParm") // usage subtype
		, "Size of input buffer to use when reading in data."	// description
		);

	/** Underlying data member for property inputBuffer. */
	protected MappedInputParm m_inputBuffer = new com.selverix.framework.component.parm.MappedInputParm();

	/** @return inputBuffer property.
	  * Size of input buffer to use when reading in data.. Returns
	  * class implementing type com.selverix.framework.component.parm.MappedInputParm.
	  */
	public MappedInputParm getInputBuffer()
	{
		DebugContext dc = m_dcGetInputBuffer;
		dc.entry();

		MappedInputParm value;

		value = m_inputBuffer;

		dc.exit(value);
		return value;
	}

	/** Property inputBuffer.
	  * Size of input buffer to use when reading in data.. Must
	  * be set to class implementing type com.selverix.framework.component.parm.MappedInputParm.
	  */
	public void setInputBuffer(MappedInputParm value)
	{
		DebugContext dc = m_dcSetInputBuffer;
		dc.entry();

		m_inputBuffer = value;
		// Null is accepted. A new buffer takes this object's job variable resolver so both resolve
		// variables the same way.
		if (m_inputBuffer != null)
		{
		    m_inputBuffer.setPoJobVarResolver(getPoJobVarResolver());
		}

		dc.exit(value);
	}


	public Object getParmByName(String name)
	{
		Object rc = null;
		do
		{
			if (name.equalsIgnoreCase("inputBuffer"))
			{
				rc = m_inputBuffer;
				break;
			}
			break;
		}
		while (false);

		// A null buffer also falls through here, so the superclass is asked even for
		// "inputBuffer".
		if (rc == null)
		{
			rc = super.getParmByName(name);
		}
		return rc;
	}

	/**
	 * Unlike the other lookups, unknown names return null without asking the superclass.
	 */
	public Object getUnresolvedValueByName(String name)
	{
		Object rc = null;
		do
		{
			if (name.equalsIgnoreCase("inputBuffer"))
			{
				rc = m_inputBuffer;
				break;
			}
			break;
		}
		while (false);

		return rc;
	}

	/** Parm meta-info for this Parm. */
	public final static XDocInputParmInfo PARM_INFO
		= new XDocInputParmInfo();

	public IParmInfo getParmInfo() { return PARM_INFO; }

	public PropertyInfo getParmInfoByName(String name)
	{
		PropertyInfo info = null;
		do
		{
			if (name.equalsIgnoreCase("inputBuffer"))
			{
				info = PROPERTY_INFO_InputBuffer;
				break;
			}
			break;
		}
		while (false);

		if (info == null)
		{
			info = super.getParmInfoByName(name);
		}
		return info;
	}

	/** Debug context for method <code>getInputBuffer</code>. */
	private static final DebugContext m_dcGetInputBuffer
		= Debug.getDC("com.selverix.framework.component.parm.XDocInputParmHandler.getInputBuffer");
	/** Debug context for method <code>setInputBuffer</code>. */
	private static final DebugContext m_dcSetInputBuffer
		= Debug.getDC("com.selverix.framework.component.parm.XDocInputParmHandler.setInputBuffer");

	public boolean isStandardStyle() { return true; }


	/** @return ParmObject from this owner of the given name 
	  * 	or null if not found.
	  */
	public ParmHandler getParmObjectByName(String name)
	{
		ParmHandler parmObject = null;
		do
		{
			if (name.equalsIgnoreCase("inputBuffer"))
			{
				parmObject = m_inputBuffer;
				break;
			}
			break;
		}
		while (false);

		// A null buffer also falls through to the superclass.
		if (parmObject == null)
		{
			parmObject = super.getParmObjectByName(name);
		}
		return parmObject;
	}

	/** Set a newly parsed parmObject into this parmOwner.
	  *
	  * @param name The name of this ParmObject.
	  * @param parmObject The ParmObject to be applied to this ParmOwner.
	  */
	public void applyParmObjectByName(
		String name,ParmHandler parmObject)
			throws ParmException
	{
		do
		{
			if (name.equalsIgnoreCase("inputBuffer"))
			{
				// Throws ClassCastException if the parsed object is not a MappedInputParm.
				setInputBuffer (
					(com.selverix.framework.component.parm.MappedInputParm)parmObject);
				break;
			}
			super.applyParmObjectByName(name,parmObject);
		}
		while (false);
	}

	/**	Return the default node name for this Parm. */
	public String getParmDefaultNode()
	{
		return "XDocInput";
	}

	/** Set the PoJobVarResolver for this Parm. */
	public void setPoJobVarResolver(JobVarResolver jobVarResolver)
	{
		super.setPoJobVarResolver(jobVarResolver);
		// Keep the nested buffer's resolver in step with this one.
		if (m_inputBuffer != null) m_inputBuffer.setPoJobVarResolver(jobVarResolver);
	}

}
