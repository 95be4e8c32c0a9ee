package com.selverix.framework.component.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoInt;
import com.selverix.d2e.parm.PropertyItemInt;
import com.selverix.d2e.parm.PropertyItemPrimitive;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Parm handler for the spill over threshold, made of a size
 * and the unit in which the size is given.
 */
public abstract class SpillThresholdParmHandler extends BaseXDocSizeParm implements IHasPreferredDefaults
{
	/**
	 * Attribute name for {@link #getParmDefaultNode()}.
	 */
	private static final String m_PARM_NAME = "SpillThreshold";
	
	private static final DebugContext m_dcInit =
		Debug.getDC("com.selverix.framework.component.parm.SpillThresholdParmHandler.init");
	private static final DebugContext m_dcSetParmByName =
		Debug.getDC("com.selverix.framework.component.parm.SpillThresholdParmHandler.setParmByName");
	private static final DebugContext m_dcWriteXml =
		Debug.getDC("com.selverix.framework.component.parm.SpillThresholdParmHandler.writeXml");
	private static final DebugContext m_dcToString =
		Debug.getDC("com.selverix.framework.component.parm.SpillThresholdParmHandler.toString");
	private static final DebugContext m_dcClone =
		Debug.getDC("com.selverix.framework.component.parm.SpillThresholdParmHandler.clone");
	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

	/**
	 * Field initializers run before this body, so m_size and m_unit already exist when privateInit
	 * touches them.
	 */
	public SpillThresholdParmHandler()
	{
		boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);
	} // end SpillThresholdParmHandler()

	public void init()
	{
		DebugContext dc = m_dcInit;
		dc.entry();
		// Plain init always resets both properties to their normal defaults before the parent is
		// reset.
		boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);
		super.init();
		dc.exit();
	} // end init()

	public void init(boolean usePreferredDefaults)
	{
		DebugContext dc = m_dcInit;
		dc.entry();
		// Properties are reset before the parent, and again afterwards when preferred defaults are
		// asked for, so the final property values are the preferred ones whatever the parent's
		// init did.
		privateInit(usePreferredDefaults);
		try
		{
			super.init(usePreferredDefaults);
		}
		catch(Exception e)
		{
			// When the parent cannot take the flag, it falls back to its plain init rather than
			// failing.
			super.init();
		}
		if(usePreferredDefaults)
		{
			privateInit(usePreferredDefaults);
		}
		dc.exit();
	} // end init()

	/**
	 * Initializes the properties and the parent with their
	 * preferred defaults; failures of the parent are ignored.
	 */
	protected void initPreferredDefaults()
	{
		// Items that do not handle preferred defaults are left untouched here, unlike privateInit,
		// which resets them as well.
		if(m_size.handlesPreferredDefaults())
		{
			m_size.init(true);
		}
		if(m_unit.handlesPreferredDefaults())
		{
			m_unit.init(true);
		}
		try
		{
		super.init(true);
		}
		catch(Exception e)
		{
		}
	} // end initPreferredDefaults()

	private void privateInit(boolean usePreferredDefaults)
	{
		// Items without preferred-default support always get their plain init, whatever the flag
		// says.
		if(m_size.handlesPreferredDefaults())
		{
			m_size.init(usePreferredDefaults);
		}
		else
		{
			m_size.init();
		}
		if(m_unit.handlesPreferredDefaults())
		{
			m_unit.init(usePreferredDefaults);
		}
		else
		{
			m_unit.init();
		}
	} // end privateInit()

	public void setParmByName(String name, String value) throws ParmException
	{
		DebugContext dc = m_dcSetParmByName;
		dc.entry();
		if(dc.isEnabled(5))
		{
			dc.log(5, "name=" + name + " : value=" + value);
		}
		// Names match case-insensitively; any other name goes to the parent. A null name throws
		// NullPointerException here.
		if(name.equalsIgnoreCase("Size"))
		{
			parseSize(value);
		}
		else
		if(name.equalsIgnoreCase("Unit"))
		{
			parseUnit(value);
		}
		else
		{
			super.setParmByName(name, value);
		}
		dc.exit();
	} // end setParmByName()

	/**
	 * Write out the XML tags for this parm object using the
	 * suggested node or the class's default
	 * parm name = {@link #getParmDefaultNode()}.
     * @param writer to which the xml should be written
     * @param includeClass whether to add a class attribute to the tag
	 * @param nodeNameOrNull is the namespace/node name to write
	 * with the parm object xml.
	 */
	public void toWriter(IParmObjectWriter writer
		, boolean includeClass, String nodeNameOrNull) throws IOException
	{
		String nodeName;
		// A null or empty node name both fall back to the default node "SpillThreshold".
		if(nodeNameOrNull == null || nodeNameOrNull.length() == 0)
		{
			nodeName = getParmDefaultNode();
		}
		else
		{
			nodeName = nodeNameOrNull;
		}
		writer.setWritingTips(WRITING_TIPS);
		if(includeClass)
		{
			// The class name is written so the tag can be read back into this concrete handler
			// type.
			writer.startElement(nodeName, this.getClass().getName());
		}
		else
		{
			writer.startElement(nodeName);
		}
		writePrimatives(writer);
		writeObjects(writer);
		writer.endElement(nodeName);
	} // end toWriter()

	/**
	 * Writes the primative xml properties of this parmhandler to
	 * the writer as attributes. A property is written when the
	 * writer wants defaults, when it is resolvable or when it
	 * is not at its default value.
	 * @param writer IParmObjectWriter
	 */
	protected void writePrimatives(IParmObjectWriter writer)
		throws IOException
	{
		boolean wantsDefaults = writer.wantsDefaults();
		// A property that is a reference is always written, even when it resolves to the default,
		// so the reference is kept.
		if(wantsDefaults
			|| m_size.isResolvable()
			|| !isSizeDefaultValue())
		{
			// The unresolved value is written, so a job variable reference survives a write and
			// read round trip.
			writer.writePrimativeAsAttribute("size", m_size.getUnresolvedValue());
		}
		if(wantsDefaults
			|| m_unit.isResolvable()
			|| !isUnitDefaultValue())
		{
			writer.writePrimativeAsAttribute("unit", m_unit.getUnresolvedValue());
		}
			super.writePrimatives(writer);
	} // end writePrimatives()

	/**
	 * Writes the parm objects of this parmhandler to the writer.
	 * This class has no own parm objects, so only the parent's are written.
	 * @param writer IParmObjectWriter
	 */
	protected void writeObjects(IParmObjectWriter writer)
		throws IOException
	{
		super.writeObjects(writer);
	} // end writeObjects()

	/**
	 * Returns true if this object has any resolvable
	 * properties or parm objects.
	 * @return true when the object has parm references
	 */
	public boolean isResolvable()
	{
		if(m_size.isResolvable())
		{
			return true;
		}
		if(m_unit.isResolvable())
		{
			return true;
		}
		return super.isResolvable();
	}

	/**
	 * This method tests the property values against the default
	 *  values.
	 * @return true if all property values are at the default
	 * value and the parent is at its default as well.
	 */
	public boolean isDefault()
	{
		if(!isSizeDefaultValue())
		{
			return false;
		}
		if(!isUnitDefaultValue())
		{
			return false;
		}
		return super.isDefault();
	} // end isDefault()
	
	/**
	 * Standard equals method for SpillThresholdParmHandler
	 * @param anotherObject
	 * @return boolean
	 */
	public boolean equals(Object anotherObject)
	{
		if(anotherObject == null)
		{
			return false;
		}
		if(!(anotherObject instanceof SpillThresholdParmHandler))
		{
			return false;
		}
		SpillThresholdParmHandler obj = (SpillThresholdParmHandler) anotherObject;
		// Property values are compared before the parent state; either mismatch alone makes the
		// objects unequal.
		if(!m_size.equals(obj.m_size))
		{
			return false;
		}
		if(!m_unit.equals(obj.m_unit))
		{
			return false;
		}
		return super.equals(anotherObject);
	} // end equals()

	/**
	 * For reporting the object.
	 * @param indent int
	 * @return String
	 */
	public String toReportString(int indent)
	{
		StringBuffer sb = new StringBuffer();
		return toReportString(indent, sb).toString();
	} // end toReportString()
	
	/**
	 * @param indent int
	 * @param sb StringBuffer
	 * @return StringBuffer
	 */
	public StringBuffer toReportString(int indent, StringBuffer sb)
	{
		DebugContext dc = m_dcToString;
		dc.entry();
		// Size and unit are separated by one line separator, and the parent output follows the
		// unit.
		m_size.fillReportBuffer(sb, indent);
		sb.append(ParmHandler.LINE_SEPARATOR);
		m_unit.fillReportBuffer(sb, indent);
		super.toReportString(indent, sb);
		dc.exit();
		return sb;
	} // end toReportString()

	/**
	 * @return Object
	 * @exception CloneNotSupportedException
	 */
	public Object clone() throws CloneNotSupportedException
	{
		DebugContext dc = m_dcClone;
		dc.entry();
		// The property items copied by super.clone are replaced by clones made against the new
		// handler, so the copy does not share them with this one.
		SpillThresholdParmHandler clone = (SpillThresholdParmHandler) super.clone();
		clone.m_size =
			(PropertyItemInt) m_size.clone(clone);
		clone.m_unit =
			(PropertyItemEnum_Unit) m_unit.clone(clone);
		dc.exit();
		return clone;
	} // end clone()

	/**
	 * Together with the unit default of kilobytes, an untouched threshold reads as 500 kilobytes.
	 */
	static final PropertyInfoInt PROPERTY_INFO_Size =
		new PropertyInfoInt(
	    "Size",
	    0,
	    "500",
	    "Spill over threshold size.",
	    500,
	    Integer.MIN_VALUE,
	    Integer.MAX_VALUE,
	    "500",
	    500);
	protected PropertyItemInt m_size =
		new PropertyItemInt(
			this,
			PROPERTY_INFO_Size);
	
	/** Returns the resolved size value.
	*/
	public int getSize()
	{
		// getValue returns the resolved value, not any reference text.
		return m_size.getValue();
	} // end getSize()
	/** Use this method to set a Int value to the property.
	*/
	public void setSize(int value)
		throws ParmException
	{
		m_size.setValue(value);
	} // end setSize()
	
	/** Use this method to parse a string representing a value
	* such as from a gui or from XML.
	*/
	protected void parseSize(String value)
		throws ParmException
	{
		// Accepts reference text as well as plain numbers, as for other properties of this kind.
		m_size.parse(value);
	} // end parseSize()
	
	/** This method indicates if this property
	* is at the default value.
	*/
	public boolean isSizeDefaultValue()
	{
		return m_size.isDefaultValue();
	} // end isSizeDefaultValue()
	
	static final PropertyInfo PROPERTY_INFO_Unit =
		PropertyInfo
		.newEnum(	    "Unit",
	    0,
	    new String[]{"bytes", "kilobytes", "megabytes"},
	    "com.selverix.framework.component.parm.UnitEnum",
	    "kilobytes",
	    "Unit to use when calculating spill over threshold size.",
	    "kilobytes"
	    );
	/**
	 * Value of the property.
     */
	protected PropertyItemEnum_Unit m_unit =
		new PropertyItemEnum_Unit(
			this,
			PROPERTY_INFO_Unit);
	
	/** Returns the resolved unit value.
	*/
	public UnitEnum getUnit()
	{
		return m_unit.getValue();
	} // end getUnit()
	/** Use this method to set a Enum value to the property.
	*/
	public void setUnit(UnitEnum value)
		throws ParmException
	{
		m_unit.setValue(value);
	} // end setUnit()
	
	/** Use this method to parse a string representing a value
	* such as from a gui or from XML.
	*/
	protected void parseUnit(String value)
		throws ParmException
	{
		m_unit.parse(value);
	} // end parseUnit()
	
	/** This method indicates if this property
	* is at the default value.
	*/
	public boolean isUnitDefaultValue()
	{
		return m_unit.isDefault();
	} // end isUnitDefaultValue()
	
	/**
	 * Handles Enum Property.
     */
	protected class PropertyItemEnum_Unit
		extends PropertyItemPrimitive
	{
		/**
		 * Kilobytes is the value until an init, setValue or parse changes it.
		 */
		private UnitEnum m_value = UnitEnum.KILOBYTES;
	
		PropertyItemEnum_Unit(ParmHandler handler, PropertyInfo info)
		{
			super(handler, info);
		}
	
		/**
		 * Clears the resolvable value and resets to kilobytes.
		 */
		public void init()
		{
			// Dropping the reference makes the enum value the only source again.
			super.m_resolvable = null;
			m_value = UnitEnum.KILOBYTES;
		} // end init()
		
		/**
		 * Clears the resolvable value and resets to kilobytes,
		 * which is both the default and the preferred default.
		 */
		public void init(boolean usePreferredDefaults)
		{
			super.m_resolvable = null;
			if(usePreferredDefaults)
			{
				m_value = UnitEnum.KILOBYTES;
			}
			else
			{
				m_value = UnitEnum.KILOBYTES;
			}
		} // end init()
		
		/**
		 * Returns true if the resolved value is kilobytes.
		 */
		public boolean isDefault()
		{
			// getValue resolves any reference first, so a reference resolving to kilobytes counts
			// as default.
			return getValue() == UnitEnum.KILOBYTES;
		} // end isDefault()
	
		/**
		 * Parses the resolved string into the enum value.
		 */
		protected void parseResolvedString(String value)
			throws ParmException
		{
			// Unknown names throw ParmException from UnitEnum.parseString and leave m_value
			// unchanged.
			m_value = UnitEnum.parseString(value);
		} // end parseResolvedString()
	
		/**
		 * Returns the enum value after calling resolveAndParse.
		 */
		public UnitEnum getValue()
		{
			// Each read resolves again, so a reference reflects the current resolver state.
			resolveAndParse();
			return m_value;
		} // end getValue()
	
		/**
		 * Returns the resolvable value as string if present,
		 * otherwise the enum value as string.
		 */
		public String getValueAsString()
		{
			String rc;
			// A reference is reported as its text, not the value it resolves to.
			if(super.m_resolvable != null)
			{
				rc = super.m_resolvable.toString();
			}
			else
			{
				rc = m_value.toString();
			}
			return rc;
		} // end getValueAsString()
	
		/**
		 * Sets the value of the enum and clears the resolvable value.
		 */
		public void setValue(UnitEnum value)
		{
			// A literal value replaces any earlier reference.
			super.m_resolvable = null;
			m_value = value;
		} // end setValue()
	
		/**
		 * Object equal.
		 * @see Object#equals(Object)
		 */
		public boolean equals(Object o)
		{
			boolean rc = false;
			if(o instanceof PropertyItemEnum_Unit)
			{
				PropertyItemEnum_Unit item = (PropertyItemEnum_Unit) o;
				// Equal when both resolve to the same constant, or when this value's name matches
				// the other's name string through UnitEnum.equals(String).
				rc = item.getValue() == this.getValue()
					|| (m_value != null && item.m_value != null
						&& m_value.equals(item.m_value.toString()));
			}
			return rc;
		} // end equals()
	} // end class PropertyItemEnum_Unit

	/** Returns the parm value or parm object for the given name.
	* @param name the property name to search for
	* @return Object which is either the property value or the parm 
	* object for the name specified.
	*/
	public Object getParmByName(String name)
	{
		Object rc = null;
		// A property that yields null falls through to the parent lookup, as does any unknown
		// name.
		if(name.equalsIgnoreCase("size"))
		{
			rc =
				m_size.getValueAsString();
		}
		else
		if(name.equalsIgnoreCase("unit"))
		{
			rc =
				m_unit.getValue().toString();
		}
		if(rc == null)
		{
			rc = super.getParmByName(name);
		}
		return rc;
	} // end getParmByName()
	
	/** Returns the unresolved parm value or parm object for 
	* the given name.
	* @param name the property name to search for
	* @return Object which is either the property value or the parm 
	* object for the name specified.
	*/
	public Object getUnresolvedValueByName(String name)
	{
		Object rc = null;
		if(name.equalsIgnoreCase("size"))
		{
			rc =
				m_size.getUnresolvedValue();
		}
		else
		if(name.equalsIgnoreCase("unit"))
		{
			rc =
				m_unit.getUnresolvedValue();
		}
		if(rc == null)
		{
			rc = super.getUnresolvedValueByName(name);
		}
		return rc;
	} // end getUnresolvedValueByName()
	
	/**
	 * One shared instance; its property list is built once in the SpillThresholdParmInfo static
	 * block.
	 */
	public static final SpillThresholdParmInfo PARM_INFO =
		new SpillThresholdParmInfo();
	
	/**
	 * Returns the parm info object for this parm object.
	 * Note: This information is shared by all ParmHandlers
	 * for this class type, hence a static field declared.
	 * @return IParmInfo
	 */
	public IParmInfo getParmInfo() {return PARM_INFO;}
	
	/** Returns a property info for the given parm object name.
	* @param name the property name to search for
	* @return the PropertyInfo found or null.
	*/
	public PropertyInfo getParmInfoByName(String name)
	{
		PropertyInfo info = null;
		if(name.equalsIgnoreCase("size"))
		{
			info =
				PROPERTY_INFO_Size;
		}
		else
		if(name.equalsIgnoreCase("unit"))
		{
			info =
				PROPERTY_INFO_Unit;
		}
		if(info == null)
		{
			info = super.getParmInfoByName(name);
		}
		return info;
	} // end getParmInfoByName()
	
	/** Indicates if the parm handler has standard characteristics
	* for properties and objects.
	* @return boolean.
	*/
	public boolean isStandardStyle()
	{
		return true;
	} // end isStandardStyle()
	
	/** Returns the parm object for the given name.
	* @param name the object name to search for
	* @return ParmHandler which is a the object for the name 
	* specified or null.
	*/
	public ParmHandler getParmObjectByName(String name)
	{
		ParmHandler parmObject = null;
		if(parmObject == null)
		{
	  		parmObject = super.getParmObjectByName(name);
		}
		return parmObject;
	} // end getParmObjectByName()
	/** Sets a parm object for the given name.
	* @param name the parm object name to search for
	* @param parmObject or null to clear the parm object.
	*/
	public void applyParmObjectByName(String name, ParmHandler parmObject)
		throws ParmException
	{
		super.applyParmObjectByName(name, parmObject);
	} // end applyParmObjectByName()
	/** Returns the parm constant for the default node for this parm object 
	* with this class or parmhandler.
	* @return String.
	*/
	public String getParmDefaultNode()
	{
		return m_PARM_NAME;
	} // end getParmDefaultNode()
	/** Set the job variable resolver.
	* @param jvr the job variable resolver
	*/
	public void setPoJobVarResolver(JobVarResolver jvr)
	{
		super.setPoJobVarResolver(jvr);
	}
} // end class SpillThresholdParmHandler
