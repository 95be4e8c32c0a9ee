package com.selverix.framework.componentwizard.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemPrimitive;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 *
 * This provides the ability for a service provider component to identify any 
 * job variables it requires.
 *
 */
abstract public class JobVarDefParmHandler extends ParmHandler implements IHasPreferredDefaults
{
	//------------------------------------
	// Debug contexts
	//------------------------------------
	private static final DebugContext	m_dcInit		   = Debug.getDC( "com.selverix.framework.componentwizard.parm.JobVarDefParmHandler.init" );
	private static final DebugContext	m_dcSetParmByName  = Debug.getDC( "com.selverix.framework.componentwizard.parm.JobVarDefParmHandler.setParmByName" );
	private static final DebugContext	m_dcWriteXml	   = Debug.getDC( "com.selverix.framework.componentwizard.parm.JobVarDefParmHandler.writeXml" );
	private static final DebugContext	m_dcToString	   = Debug.getDC( "com.selverix.framework.componentwizard.parm.JobVarDefParmHandler.toString" );
	private static final DebugContext	m_dcClone	       = Debug.getDC( "com.selverix.framework.componentwizard.parm.JobVarDefParmHandler.clone" );

	//
	// The writing tip used by the toWriter method when writing self.
	//
	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Constructors
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Create and initialize a new object.
	 */
	public JobVarDefParmHandler() 
	{
		boolean usePreferredDefaults = false;
		// Field initializers run before this constructor body, so m_name, m_description and
		// m_usage already exist when privateInit uses them.
		privateInit(usePreferredDefaults);
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// IParmObject interface functions for initializing this object's state.
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Initialize this object to its default state.
	 */
	@Override
	public void init()
	{
		m_dcInit.entry();

		// Our properties get their normal defaults before the base class runs its own init.
		boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);

		//
		// we call our base class's init().
		//
		super.init();

		m_dcInit.exit();
	}

	/**
	 * Initialize this object to its default state.
	 * @param usePreferredDefaults false=normal initialization, true=use preferred defaults instead of normal defaults.
	 */
	@Override
	public void init(boolean usePreferredDefaults) 
	{
		m_dcInit.entry();

		// init all of our members
		privateInit(usePreferredDefaults);

		//
		// Propagate this action to our base class, but we do so without letting it throw exceptions, so we need try/catch.
		//
		try
		{
			// If the base class throws on preferred defaults, the catch falls back to its plain
			// init, so the base still gets initialized.
			super.init(usePreferredDefaults);
		}
		catch (Exception exc)
		{
			super.init();
		}

		// Only the preferred-defaults path runs privateInit a second time. This leaves our three
		// properties at their preferred values whatever the base init did to them. The normal path
		// sets them once, before the base.
		if (usePreferredDefaults)
		{
			//
			// Init the fields again now, after the base class has been initialized.
			//
			privateInit(usePreferredDefaults);
		}
			
		m_dcInit.exit();
	}

	/**
	 * Initialize my preferred defaults.
	 */
	protected void initPreferredDefaults()
	{
		//
		// For each of our handled preferred defaults properties, we will 
		// initialize them.
		//
		if (m_name.handlesPreferredDefaults())
		{
			// use the preferred default.
			m_name.init(true);
		}

		// Unlike privateInit, a property that does not handle preferred defaults is left untouched
		// here rather than reset with init().
		if (m_description.handlesPreferredDefaults())
		{
			// use the preferred default.
			m_description.init(true);
		}

		if (m_usage.handlesPreferredDefaults())
		{
			// use the preferred default.
			m_usage.init(true);
		}

		// we call our base class's init(), but we ignore any exceptions.
		try
		{
			// Base-class exceptions are swallowed with no fallback to plain init, unlike
			// init(boolean).
			super.init(true);
		}
		catch (Exception exc)
		{
			// ignore
		}

	}

	/**
	 * Initialize designated parms to their proper states.
	 * @param usePreferredDefaults false=normal initialization, true=use preferred defaults instead of normal defaults.
	 */
	private void privateInit(boolean usePreferredDefaults)
	{
		// The flag reaches only properties that handle preferred defaults; the others always get
		// their plain init().
		if (m_name.handlesPreferredDefaults())
		{
			m_name.init(usePreferredDefaults);
		}
		else
		{
			m_name.init();
		}

		if (m_description.handlesPreferredDefaults())
		{
			m_description.init(usePreferredDefaults);
		}
		else
		{
			m_description.init();
		}

		if (m_usage.handlesPreferredDefaults())
		{
			m_usage.init(usePreferredDefaults);
		}
		else
		{
			m_usage.init();
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// IParmObject interface functions for getting/setting properties by name.
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Set the value of a property by its name.
	 * @param name The name of the property that is being set. This is not case sensitive.
	 * @param value The value that the property is being set to. This is in string form.
	 * @exception ParmException Thrown if a problem is encountered.
	 */
	@Override
	public void setParmByName( String name, String value ) throws ParmException
	{
		m_dcSetParmByName.entry();

		// The level check keeps the string concatenation from running when level 5 logging is off.
		if (m_dcSetParmByName.isEnabled(5))
		{
			m_dcSetParmByName.log(5, "name="+name+" : value="+value );
		}

		//
		// See if the name refers to one of our properties. If not, 
		// we propagate this to our base class.
		//
		if( name.equalsIgnoreCase("Name") )
		{
			// Property names match case-insensitively, so "NAME" and "name" both land here. A null
			// name throws NullPointerException at the first comparison.
			parseName(value);
		}
		else
		if( name.equalsIgnoreCase("Description") )
		{
			parseDescription(value);
		}
		else
		if( name.equalsIgnoreCase("Usage") )
		{
			parseUsage(value);
		}
		else
		{
			// if it doesn't equal any of our property names, then propagate it down.
			super.setParmByName(name, value);
		}

		// When a parse throws ParmException, control leaves before this exit call.
		m_dcSetParmByName.exit();
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// IParmObject interface functions for reading/writing this object in XML.
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	

	/**
	 * Write this object to an IParmObjectWriter.
	 * @param nodeName The name of the node to write this object under. If this is null or blank (""), then the ParmDefaultNode value will be used.
	 * @param writer The IParmObjectWriter to write this object to.
	 * @param writeClass Do we want the class name of this object to be written out?
	 * @exception IOException Thrown if a problem is encountered.
	 */
	public void toWriter(IParmObjectWriter writer, boolean writeClass, String nodeName) throws IOException 
	{
		// A null or empty node name falls back to getParmDefaultNode, which is "JobVarDef" unless
		// a subclass overrides it.
		if( nodeName == null || nodeName.length() == 0 ) nodeName = getParmDefaultNode();

		// The tips are set before the element starts so they apply to its attributes.
		writer.setWritingTips(WRITING_TIPS);
		
		if( writeClass )
		{
			// The class name is written with the element only when writeClass is set.
			writer.startElement(nodeName, getClass().getName());
		}
		else
		{
			writer.startElement(nodeName);
		}

		// Now, write out the primative properties.
		writePrimatives(writer);

		// Now, write out any objects we might have.
		writeObjects(writer);
		
		// Now, write out the end of the element.
		writer.endElement(nodeName);
	}

	/**
	 * Write out the primative properties.
	 * A property is written out if the writer wants defaults, if it is resolvable,
	 * or if it deviates from the default value.
	 * @param writer The IParmObjectWriter to write this object to.
	 * @exception IOException Thrown if a problem is encountered.
	 */
	@Override
	protected void writePrimatives(IParmObjectWriter writer) throws IOException
	{
		// These are attributes of the start element, so toWriter writes them before writeObjects
		// adds child content.
		boolean writeDefaults = writer.wantsDefaults();

		// A resolvable value is written even when it resolves to the default. Its unresolved form
		// is written, so the output keeps the job-variable expression itself, not its resolved
		// result.
		if (writeDefaults || m_name.isResolvable() || !isNameDefaultValue())
		{
			writer.writePrimativeAsAttribute("name", m_name.getUnresolvedValue());
		}

		if (writeDefaults || m_description.isResolvable() || !isDescriptionDefaultValue())
		{
			writer.writePrimativeAsAttribute("description", m_description.getUnresolvedValue());
		}

		if (writeDefaults || m_usage.isResolvable() || !isUsageDefaultValue())
		{
			writer.writePrimativeAsAttribute("usage", m_usage.getUnresolvedValue());
		}

		// Base-class attributes follow ours on the same element.
		super.writePrimatives(writer);
	}

	/**
	 * Write out the objects.
	 * This class has no objects of its own, so this relays to the base class.
	 * @param writer The IParmObjectWriter to write this object to.
	 * @exception IOException Thrown if a problem is encountered.
	 */
	@Override
	protected void writeObjects(IParmObjectWriter writer) throws IOException
	{
		super.writeObjects(writer);
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Java object method overrides (does this equal another object, what does it look 
	//                               like as a string, what is its hashcode, etc).
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Is this object set to its default values?
	 */
	@Override
	public boolean isDefault() 
	{
		//
		// Check each of our properties against its default value.
		//
		if( !isNameDefaultValue() ) 
			return false;

		if( !isDescriptionDefaultValue() ) 
			return false;

		// Usage counts as default when its resolved value is READ, so an expression that resolves
		// to READ passes this check.
		if( !isUsageDefaultValue() ) 
			return false;

		// relay to our base class now
		return super.isDefault();
	}

	/**
	 * Does this object equal another object?
	 * @param o The other object to compare to this.
	 */
	@Override
	public boolean equals( Object o ) 
	{
		if( o == null ) 
			return false;
		
		// Instances of any subclass are accepted; the final base-class check covers the state the
		// base holds.
		if( !(o instanceof JobVarDefParmHandler) )
			return false;

		JobVarDefParmHandler eq = (JobVarDefParmHandler)o;

		// Each property item compares with its own equals; for Usage that compares resolved
		// values.
		if( !m_name.equals(eq.m_name) ) 
			return false;
		
		if( !m_description.equals(eq.m_description) ) 
			return false;
		
		if( !m_usage.equals(eq.m_usage) ) 
			return false;
		
		// see if our base class tells us that we're equal.
		return super.equals(o);
	}

	/**
	 * Produce a human readable report and send it back as a string.
	 * @param indent The number of columns that the report should be indented.
	 * <p>
	 * @return The resulting report string.
	 */
	public String toReportString(int indent )
	{
		// A new buffer is made on every call; the two-argument form appends to an existing one.
		return toReportString(indent, new StringBuffer()).toString();
	}

	/**
	 * Produce a human readable report and append it to a string buffer.
	 * @param indent The number of columns that the report should be indented.
	 * @param sb The string buffer we append our results to.
	 * <p>
	 * @return The resulting StringBuffer which contains our name plus other debugging toString information.
	 */
	@Override
	public StringBuffer toReportString(int indent, StringBuffer sb )
	{
		m_dcToString.entry();
	
		//
		// Write out our Name property.
		//
		m_name.fillReportBuffer(sb, indent);
		// LINE_SEPARATOR goes between properties but not after Usage, so the base-class output
		// starts right after it.
		sb.append( LINE_SEPARATOR );
	
		//
		// Write out our Description property.
		//
		m_description.fillReportBuffer(sb, indent);
		sb.append( LINE_SEPARATOR );
	
		//
		// Write out our Usage property.
		//
		m_usage.fillReportBuffer(sb, indent);
	
		// we call our base class' version of this method to get it to write its stuff.
		super.toReportString(indent, sb);
	
	
		m_dcToString.exit();
		
		return sb;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Other Java object method overrides.
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Clone this object.
	 * Each of our properties is cloned into the copy.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		m_dcClone.entry();

		//
		// We must call our base class first.
		//
		JobVarDefParmHandler result = (JobVarDefParmHandler)super.clone();

		//
		// We clone each of our properties into the destination.
		//
		result.m_name = (PropertyItemString)m_name.clone( result );
		// Each item is cloned with the copy passed as its handler, so the copy's properties belong
		// to the copy rather than to this object.
		result.m_description = (PropertyItemString)m_description.clone( result );
		result.m_usage = (PropertyItemEnum_Usage)m_usage.clone( result );

		m_dcClone.exit();

		return result;
	}

	//
	// Property - Name
	//
	
	static final PropertyInfoString PROPERTY_INFO_Name = 
		new PropertyInfoString("Name", 
							   0, 
							   "", 
							   "The name of the variable", 
							   StringTypeEnum.ANY, 
							   "");

	//
	// This is the name that the job variable is bound to.
	//
	protected PropertyItemString m_name = new PropertyItemString(this,
								  PROPERTY_INFO_Name);

	/**
	 * Get the value for this property as a String.
	 * @return The value for Name
	 */
	public String getName()
	{
		return m_name.getValue();
	}

	/**
	 * Set the value for this property as a String.
	 * @param value The new value for Name.
	 * @exception ParmException Something went wrong, possibly a range issue, or a NumberFormatException.
	 */
	public void setName(String value) throws ParmException
	{
		m_name.setValue(value);
	}

	/**
	 * Parse a string that is suppossed to be a valid value for this property.
	 * @param value The new value for Name.
	 * @exception ParmException Something went wrong, possibly a range issue, or a NumberFormatException.
	 */
	protected void parseName(String value) throws ParmException
	{
		m_name.parse(value);
	}

   	/**
	 * Is this property set to its default value?
	 * @return true if the property's value is set to its default value, false otherwise.
	 */
	public boolean isNameDefaultValue()
	{
		return m_name.isDefaultValue();
	}

	/**
	 * Get the key value (the PoKey parm value) of this object based on its identifying properties.
	 *
	 * @return My calculated key value.
	 */
	public String getKey()
	{
		// The key is the Name: getKey, getPoKey and getName return the same value.
		return this.getPoKey();
	}

	/**
	 * Set the key value (the PoKey parm value) of this object based on its identifying properties.
	 *
	 * @param key The new key for this object.
	 */
	public void setKey(String key) throws ParmException
	{
		this.setPoKey(key);
	}

	/**
	 * Get the PO key value of this object based on its identifying properties.
	 * <p>
	 * The key is the Name property.
	 *
	 * @return My calculated key value.
	 */
	public String getPoKey()
	{
		return getName();
	}

	/**
	 * Set the PO key value of this object based on its identifying properties.
	 * <p>
	 * The key is stored in the Name property.
	 *
	 * @param key The new key for this object.
	 */
	public void setPoKey(String key) throws ParmException
	{
		// There is no separate key field; setting the key overwrites Name.
		setName(key);
	}

	//
	// Property - Description
	//
	
	static final PropertyInfoString PROPERTY_INFO_Description = 
		new PropertyInfoString("Description", 
							   0, 
							   "", 
							   "A description that will appear in the designer when the job variables are mapped.", 
							   StringTypeEnum.ANY, 
							   "");

	//
	// This is the description of how the variable is used by the 
	// component.  This will appear in the designer when the job 
	// variables are mapped.
	//
	protected PropertyItemString m_description = new PropertyItemString(this,
								  PROPERTY_INFO_Description);

	/**
	 * Get the value for this property as a String.
	 * @return The value for Description
	 */
	public String getDescription()
	{
		return m_description.getValue();
	}

	/**
	 * Set the value for this property as a String.
	 * @param value The new value for Description.
	 * @exception ParmException Something went wrong, possibly a range issue, or a NumberFormatException.
	 */
	public void setDescription(String value) throws ParmException
	{
		m_description.setValue(value);
	}

	/**
	 * Parse a string that is suppossed to be a valid value for this property.
	 * @param value The new value for Description.
	 * @exception ParmException Something went wrong, possibly a range issue, or a NumberFormatException.
	 */
	protected void parseDescription(String value) throws ParmException
	{
		m_description.parse(value);
	}

   	/**
	 * Is this property set to its default value?
	 * @return true if the property's value is set to its default value, false otherwise.
	 */
	public boolean isDescriptionDefaultValue()
	{
		return m_description.isDefaultValue();
	}

	//
	// Property - Usage
	//
	static final PropertyInfo PROPERTY_INFO_Usage = 
		PropertyInfo.newEnum("Usage", 
						0, 
						new String[] {
								"READ", 
								"WRITE", 
								"MODIFY", 
									}, 
						"com.selverix.framework.componentwizard.parm.UsageEnum", 
						"READ", 
						"How is the variable used?", 
						"READ");

	/**
	* This is how the variable is being used.
	* <ul>
	* <li> READ - The variable passed to the component was read and does not need to be updated.</li>
	* <li> WRITE - The variable was newly created by the component and added to the context</li>
	* <li> MODIFY - The variable was passed to the component for modification, and the modified value was put back into the context</li>
	* </ul>
	*/
	protected PropertyItemEnum_Usage m_usage = new PropertyItemEnum_Usage(this, PROPERTY_INFO_Usage);

	/**
	 * Get the value for this property as a UsageEnum.
	 * @return The value for Usage
	 */
	public UsageEnum getUsage()
	{
		// getValue resolves any job-variable expression first, so this returns the resolved usage.
		return m_usage.getValue();
	}

	/**
	 * Set the value for this property as a UsageEnum.
	 * @param value The new value for Usage.
	 * @exception ParmException Something went wrong, possibly a range issue, or a NumberFormatException.
	 */
	public void setUsage(UsageEnum value) throws ParmException
	{
		m_usage.setValue(value);
	}

	/**
	 * Parse a string that is suppossed to be a valid value for this property.
	 * @param value The new value for Usage.
	 * @exception ParmException Something went wrong, possibly a range issue, or a NumberFormatException.
	 */
	protected void parseUsage(String value) throws ParmException
	{
		m_usage.parse(value);
	}

   	/**
	 * Is this property set to its default value?
	 * @return true if the property's value is set to its default value, false otherwise.
	 */
	public boolean isUsageDefaultValue()
	{
		// Compares the resolved value against READ.
		return m_usage.isDefault();
	}

	//
	// Property item for Usage.
	//
	private class PropertyItemEnum_Usage extends PropertyItemPrimitive
	{
		//
		// Our actual value.
		//
		private UsageEnum m_value = UsageEnum.READ;

		/**
		 * Create and initialize this Item.
		 */
		PropertyItemEnum_Usage(	ParmHandler handler, PropertyInfo info ) 
		{
			super( handler, info );
		}

		/**
		 * Initialize the state of the Item.
		 */
		public void init()
		{
			// Clearing m_resolvable drops any job-variable expression so the plain value is used.
			super.m_resolvable = null;
			m_value = UsageEnum.READ;
		}

		/**
		 * Initialize our primary value, which may be resolvable.
		 * @param usePreferredDefaults: true = use the preferred default, false = use the regular default.
		 */
		public void init(boolean usePreferredDefaults) 
		{
			super.m_resolvable = null;
			// The preferred and regular defaults are both READ.
			if( usePreferredDefaults )
			{
				m_value = UsageEnum.READ;
			}
			else
			{
				m_value = UsageEnum.READ;
			}
		}

		/**
		 * Is this Item set to its default value?
		 */
		public boolean isDefault()
		{
			// getValue resolves first, so an expression that yields READ counts as default.
			return (getValue() == UsageEnum.READ);
		}

		/**
		 * Parse a String that is an eval'd resolved value.
		 * @param value A string that represents the new value.
		 */
		protected void parseResolvedString(String value) throws ParmException
		{
			// If parseString throws, m_value keeps its previous value.
			m_value = UsageEnum.parseString( value );
		}

		/**
		 * Get the value for this property as a UsageEnum.
		 * @return The value for Usage
		 */
		public UsageEnum getValue()
		{
			resolveAndParse();

			return m_value;
		}

		/**
		 * Get the value for this property as a String.
		 * @return The value for Usage
		 */
		public String getValueAsString()
		{
			String result;

			// When an expression is set, its text is returned unresolved; otherwise the enum's
			// string form is returned.
			if (super.m_resolvable != null)
			{
				result = super.m_resolvable.toString();
			}
			else
			{
				result = m_value.toString();
			}

			return result;
		}

		/**
		 * Set the value for this item as a UsageEnum.
		 * @param value The new value for the item.
		 */
		public void setValue(UsageEnum value)
		{
			// A concrete value replaces any job-variable expression.
			super.m_resolvable = null;
			m_value = value;
		}

		/**
		 * Is this property equal to another PropertyItemEnum_Usage?
		 * @param o The other item to compare to this.
		 */
		@Override
		public boolean equals(Object o)
		{
			boolean result = false;
			if (o instanceof PropertyItemEnum_Usage)
			{
				PropertyItemEnum_Usage item = (PropertyItemEnum_Usage)o;
				// Both sides resolve first. Items match when the resolved values are the same
				// instance, or else when this raw value equals the other's raw value in string
				// form. Anything that is not an item, including null, gives false.
				result = ((item.getValue() == getValue()) ||
						  (m_value != null && item.m_value != null &&
						   m_value.equals(item.m_value.toString())));
			}
			return result;
		}
	}

	/**
	 * Get value for any of our properties by their XML attribute name.
	 *
	 * @param name The name of the property or object we are getting.
	 *
	 * @return The value in String form of the desired object.
	 */
	@Override
	public Object getParmByName(String name)
	{
		// Values come back in string form, and Usage is given as its unresolved expression when
		// one is set.
		Object result = null;

		//
		// See if the name is one of our properties.
		//
		if (name.equalsIgnoreCase( "name" ))
		{
			result = m_name.getValueAsString();
		}
		else
		if (name.equalsIgnoreCase( "description" ))
		{
			result = m_description.getValueAsString();
		}
		else
		if (name.equalsIgnoreCase( "usage" ))
		{
			result = m_usage.getValueAsString();
		}

		//
		// If we didn't find it in our list of properties, then we
		// let our base class try.
		//
		if (result == null)
		{
			// The base class is also asked when one of our properties yields null.
			result = super.getParmByName(name);
		}

		return result;
	}

    /**
     * Get the value for any of our properties by their XML attribute name.
     * @param name The name of the property or object we are getting.
     * <p>
     * @return The object in typed form. Its type is the same as the unresolved value in the getter/setter API.
     */
    public Object getUnresolvedValueByName(String name)
    {
        // Unlike getParmByName, an unknown name returns null here without asking the base class.
        Object result = null;

        //
		// See if the name is one of our properties.
		//
		if (name.equalsIgnoreCase( "name" ))
		{
			result = m_name.getUnresolvedValue();
		}
		else
		if (name.equalsIgnoreCase( "description" ))
		{
			result = m_description.getUnresolvedValue();
		}
		else
		if (name.equalsIgnoreCase( "usage" ))
		{
			result = m_usage.getUnresolvedValue();
		}
        
        return result;
    }

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// IParmObject interface functions for parm information
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	public static final JobVarDefParmInfo PARM_INFO = new JobVarDefParmInfo();

	/**
	 * Get the info for the parm object.
	 * @return The info for the parm object.
	 */
	@Override
	public IParmInfo getParmInfo()
	{
		return PARM_INFO;
	}

	/**
	 * Get the info for the sub-property object with a particular name.
	 * @param name The name of the property that we want info for.
	 */
	@Override
	public PropertyInfo getParmInfoByName(String name)
	{
		PropertyInfo result = null;

		// Names match case-insensitively; unknown names go to the base class.
		if( name.equalsIgnoreCase( "name" ) )
		{
			result = PROPERTY_INFO_Name;
		}
		else
		if( name.equalsIgnoreCase( "description" ) )
		{
			result = PROPERTY_INFO_Description;
		}
		else
		if( name.equalsIgnoreCase( "usage" ) )
		{
			result = PROPERTY_INFO_Usage;
		}

		if (result == null)
		{
			result = super.getParmInfoByName(name);
		}

		return result;
	}

	/**
	 * Get whether this is standard parm handler.
	 * @return true if this object is for a standard parm handler
	 */
	public boolean isStandardStyle()
	{
		return true;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// IParmObject interface functions for parm object access
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Get a parm object.
	 * @param name The name of the property.
	 * @return An IParmObject representing the property.
	 */
	@Override
	public ParmHandler getParmObjectByName(String name)
	{
		ParmHandler result = null;

		if (result == null)
		{
			// This class holds no parm objects of its own, so every name is answered by the base
			// class.
			result = super.getParmObjectByName(name);
		}

		return result;
	}

	/**
     * Apply changes found in a parm object to one of the child parm objects for an IParmObject.
     *
     * @param name The name of the property to apply to.
     * @param parmObject The IParmObject that we want to apply changes to the property.
     * @exception ParmException Thrown if there is a problem.
     */
	@Override
	public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException
	{
		super.applyParmObjectByName(name, parmObject);
	}

	/**
	 * Get the name of the Parameter XML node that should be used when writing out as the top node.
	 * @return The default name of the node that this should be written to.
	 */
	public String getParmDefaultNode()
	{
		// toWriter uses this when no node name is given.
		return "JobVarDef";
	}

	/**
	 * Set a reference to the object that can provide the values for job variables.
	 */
	@Override
	public void setPoJobVarResolver( JobVarResolver jvr )
	{
		// call down into any children we have.
		super.setPoJobVarResolver( jvr );	
	}


}
