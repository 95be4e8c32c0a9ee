package com.selverix.framework.logging.parm;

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
 * This provides a common base class for the "LogTarget" parm object
 * handlers. Any class that implements a parm object for a specific
 * log target type should extend from this class and call any of the
 * protected handlers defined here.
 */
public abstract class LogTargetParmHandler extends ParmHandler implements IHasPreferredDefaults
{
   /**
    * Instance of debug context for class
    */
   private static final DebugContext m_dcInit           = Debug.getDC("com.selverix.framework.logging.parm.LogTargetParmHandler.init");
   private static final DebugContext m_dcSetParmByName  = Debug.getDC("com.selverix.framework.logging.parm.LogTargetParmHandler.setParmByName");
   private static final DebugContext m_dcWriteXml       = Debug.getDC("com.selverix.framework.logging.parm.LogTargetParmHandler.writeXml");
   private static final DebugContext m_dcToString       = Debug.getDC("com.selverix.framework.logging.parm.LogTargetParmHandler.toString");
   private static final DebugContext m_dcClone          = Debug.getDC("com.selverix.framework.logging.parm.LogTargetParmHandler.clone");

   /** Which writing tips to use when writing this parm object */
   private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;


/**
 * This is called to construct the parm object handler.
 * The properties are initialized to their (non-preferred) defaults.
 */
public LogTargetParmHandler()
{
   // Field initializers have already run by this point, so m_idRef and m_level exist. A new
   // handler starts from the real defaults, not the preferred ones.
   final boolean usePreferredDefaults = false;
   privateInit(usePreferredDefaults);
}


/**
 * Called to (re)initialize the parm object handler to its
 * defaults. The local properties are reset, and then the base
 * class resets its own state.
 */
public void init()
{
   DebugContext dc = m_dcInit;
   {
      dc.entry();
      // Local properties are reset first, then the base class resets its own state.
      final boolean usePreferredDefaults = false;
      privateInit(usePreferredDefaults);
      super.init();
      dc.exit();
   }
}


/**
 * Called to (re)initialize the parm object handler to its
 * defaults. This handles the specific case of resetting to
 * preferred defaults.
 *
 * @param usePreferredDefaults If true, parm property defaults will
 * get from preferred, and any child property handler that support
 * preferred defaults will get from them. If false, will init from "real" defaults.
 */
public void init(boolean usePreferredDefaults)
{
   DebugContext dc = m_dcInit;
   {
      dc.entry();
      // Local properties are reset before the base class is asked for preferred defaults.
      privateInit(usePreferredDefaults);
	   try
	   {
		   // Any exception from the base preferred init falls back to the plain base init, so this
		   // method never fails because of the base class.
		   super.init(usePreferredDefaults);
	   }
	   catch (Exception e)
	   {
		   super.init();
	   }
      // The preferred local init is repeated after the base init, so the local properties end on
      // their preferred defaults whatever the base init did to them.
      if (usePreferredDefaults)
      {
         privateInit(usePreferredDefaults);
      }
      dc.exit();
   }
}



/**
 * Initialize this parm handler and its properties from preferred
 * defaults. Only properties that handle preferred defaults are
 * re-initialized, so this may safely be called more than once.
 */
protected void initPreferredDefaults()
{
   // Only properties that handle preferred defaults are touched. The others keep their current
   // values, which is why repeated calls are harmless.
   if (m_idRef.handlesPreferredDefaults())
   {
      m_idRef.init(true);
   }

   if (m_level.handlesPreferredDefaults())
   {
      m_level.init(true);
   }

   // Failures of the base preferred init are swallowed, unlike in init(boolean), which falls back
   // to super.init().
   try
   {
      super.init(true);
   }
   // failures of the base preferred init are ignored
   catch (Exception e)
   {
   }
}


/**
 * Call this method to initialize the property objects in this
 * parm handler. This method supports resetting to preferred defaults,
 * and this will be done for properties that support it.
 *
 * @param usePreferredDefaults If true, parm property defaults will
 * get from preferred, and any child property handler that support
 * preferred defaults will get from them. If false, will init from "real" defaults.
 */
private void privateInit(boolean usePreferredDefaults)
{
   // A property without preferred-default support always gets its plain init, whatever the flag
   // says.
   if (m_idRef.handlesPreferredDefaults())
   {
      m_idRef.init(usePreferredDefaults);
   } 
   else
   {
      m_idRef.init();
   }

   if (m_level.handlesPreferredDefaults())
   {
      m_level.init(usePreferredDefaults);
   } 
   else
   {
      m_level.init();
   }
}


/**
 * Set a parm value by the property's name. Names not handled
 * here are passed on to the base class.
 *
 * @param name The name of the parm to set.
 * @param value The value of the parm as a string.
 * @exception ParmException If this class doesn't recognize
 * this parm.
 */
public void setParmByName(String name, String value) throws ParmException
{
    DebugContext dc = m_dcSetParmByName;
    {
        dc.entry();
        // The message is only built when level 5 is enabled.
        if (dc.isEnabled(5))
            dc.log(5, "name="+name+" : value="+value);

        // Names match case-insensitively, so "idref" and "IDREF" both set IdRef. A null name
        // throws NullPointerException. Unknown names go to the base class, which may throw
        // ParmException.
        if (name.equalsIgnoreCase("IdRef"))
        {
            parseIdRef(value);
        }
        else if (name.equalsIgnoreCase("Level"))
        {
            parseLevel(value);
        }
        else
        {
            super.setParmByName(name, value);
        }
        dc.exit();
    }
}




/**
 * This called to write the parm object to the writer. It starts
 * the element, writes the primitive parms and the nested objects,
 * and ends the element.
 *
 * @param writer The object to write to.
 * @param writeClassAtt If true, the class name is written on the element.
 * @param element The element name to use, or null/empty for the default node.
 *
 * @exception IOException If there is an error writing the parm.
 */
public void toWriter(IParmObjectWriter writer,
                     boolean writeClassAtt,
                     String element) throws IOException
{
   // A null or empty element name falls back to getParmDefaultNode(), which is "LogTarget".
   if (element == null || element.length() == 0)
      element = getParmDefaultNode();

   // Writing tips are set before the element is started so they apply to its attributes.
   writer.setWritingTips(WRITING_TIPS);

   if (writeClassAtt)
      writer.startElement(element, getClass().getName());
   else
      writer.startElement(element);

   // Attributes must be written before nested objects and before the element is closed.
   writePrimatives(writer);
   writeObjects(writer);
   writer.endElement(element);
}



/**
 * This called to write the primative parm objects. It will
 * write the local values first, and then the parent ones.
 *
 * @param writer The object to write to.
 *
 * @exception IOException If there is an error writing the parm.
 */
protected void writePrimatives(IParmObjectWriter writer) throws IOException
{
    boolean writeDefaults = writer.wantsDefaults();

    // The attribute is written if the writer wants defaults, the property holds a resolvable
    // expression, or the value differs from the default. The unresolved value is written so an
    // expression is kept as text rather than its current result.
    if (writeDefaults || m_idRef.isResolvable() || !(isIdRefDefaultValue()))
        writer.writePrimativeAsAttribute("idRef", m_idRef.getUnresolvedValue());


    // Same rule as idRef. Note that isLevelDefaultValue() resolves the expression first.
    if (writeDefaults || m_level.isResolvable() || !(isLevelDefaultValue()))
        writer.writePrimativeAsAttribute("level", m_level.getUnresolvedValue());

    // Local attributes come before the base class attributes.
    super.writePrimatives(writer);
}


/**
 * This method will write all of the nested objects to the writer.
 * This class has no nested objects of its own, so the base
 * class does the work.
 *
 * @param writer For writing to stream.
 * @exception IOException If there is an error for the writer.
 */
protected void writeObjects(IParmObjectWriter writer) throws IOException
{
    writer.wantsDefaultObjects();

    super.writeObjects(writer);
}


/**
 * This returns true when the parm object
 * is using default values. Subclasses should override
 * this when they add specific parms.
 * 
 * @return True if the parm object is using all default property value.
 */
public boolean isDefault()
{
    // The handler is default only if both local properties and the base state are default. The
    // base is checked last.
    if (!(isIdRefDefaultValue()))
        return false;

    if (!(isLevelDefaultValue()))
        return false;

    return super.isDefault();
}



/**
 * This is called to compare two objects.
 * This defines equality.
 *
 * @param anotherObject The log target parm handler to compare to.
 * @return True if the objects represent the same object at the property level.
 */
public boolean equals(Object anotherObject)
{
    // if the given object is null or not a log target parm handler, then they are not equal
    if (anotherObject == null)
        return false;

    // instanceof lets subclasses compare equal to each other. The base class then compares its own
    // state on the same object.
    if (!(anotherObject instanceof LogTargetParmHandler))
        return false;

    LogTargetParmHandler obj = (LogTargetParmHandler)anotherObject;

    if (!(m_idRef.equals(obj.m_idRef)))
        return false;

    if (!(m_level.equals(obj.m_level)))
        return false;

    return super.equals(anotherObject);
}


/**
 * This returns a string representing the object.
 *
 * @param indent The indentation to use.
 *
 * @return A string representing the object.
 */
public String toReportString(int indent)
{
    // A fresh buffer is used per call, so nothing is shared between callers.
    return toReportString(indent, new StringBuffer()).toString();
}


/**
 * This returns a string representing the object. This
 * version will fill the buffer provided.
 *
 * @param indent The indentation to use.
 * @param sb The string buffer to fill.
 *
 * @return The string buffer.
 */
public StringBuffer toReportString(int indent, StringBuffer sb)
{
    DebugContext dc = m_dcToString;
    {
        dc.entry();

        // dump this objects parms
        m_idRef.fillReportBuffer(sb, indent);
        // A separator goes between the two local properties. None is added before the base class
        // output.
        sb.append(ParmHandler.LINE_SEPARATOR);
        m_level.fillReportBuffer(sb, indent);

        // then dump the parent's parms
        super.toReportString(indent, sb);

        dc.exit();
        return sb;
    }
}


/**
 * Required method to clone this parm handler.
 * This will clone any objects contained by this object.
 * This method will also call the clone of any parent.
 *
 * @return The cloned object.
 * @exception CloneNotSupportedException If an internal clone fails.
 */
public Object clone() throws CloneNotSupportedException
{
    DebugContext dc = m_dcClone;
    {
        dc.entry();

        // super clones all but variables local to this ParmHandler
        LogTargetParmHandler clone = (LogTargetParmHandler)super.clone();

        // clone the custom property setting (if there are any)
        clone.m_idRef = (PropertyItemString)m_idRef.clone(clone);
        // Each property item is cloned with the new handler as its owner, so the copy's properties
        // belong to the copy. m_idRef is handled the same way on the line above.
        clone.m_level = (PropertyItemEnum_Level)m_level.clone(clone);

        dc.exit();
        return clone;
    }
}




    /**
     * IdRef accepts any string and defaults to the empty string.
     */
    static final PropertyInfoString PROPERTY_INFO_IdRef = 
            new PropertyInfoString("IdRef", 0, "",
                "The id reference.",
                StringTypeEnum.ANY, "");

    /**
     * The property is bound to this handler at construction. clone() rebinds it to the copy.
     */
    protected PropertyItemString m_idRef = new PropertyItemString(this, PROPERTY_INFO_IdRef);



    /**
     * Get the effective value of the IdRef property.
     *
     * @return The effective value of the property.
     */
    public String getIdRef()
    {
        // Returns the effective value, not the raw text that may hold an expression.
        return m_idRef.getValue();
    }



    /**
     * Set the value of the IdRef property.
     *
     * @param value The string to set the property to.
     * @exception ParmException If the value is invalid.
     */
    public void setIdRef(String value) throws ParmException
    {
        m_idRef.setValue(value);
    }



    /**
     * Set the value of the IdRef property by parsing
     * a given description text.
     *
     * @param value The string to parse into the property.
     * @exception ParmException If the value is invalid.
     */
    protected void parseIdRef(String value) throws ParmException
    {
        m_idRef.parse(value);
    }



    /**
     * Returns true if the value of the property is the default value,
     * as defined in the ParmInfo or current preferred default.
     *
     * @return True if the value of the property is the default value;
     *   false otherwise.
     */
    public boolean isIdRefDefaultValue()
    {
        return m_idRef.isDefaultValue();
    }


    /**
     * The allowed names must match LevelEnum.parseString. The default "WARNING" must stay in step
     * with LevelEnum.WARNING, which PropertyItemEnum_Level hard-codes.
     */
    static final PropertyInfo
    PROPERTY_INFO_Level = PropertyInfo.newEnum("Level", 0,
                       new String[] {"DEBUG", "INFO", "CONFIG", "WARNING", "ERROR", "FATAL", "SUMMARY", "EXCEPTION"},
                       "com.selverix.framework.logging.parm.LevelEnum",
                       "WARNING",
                       "The target level.", "WARNING");
    
    protected PropertyItemEnum_Level m_level = new PropertyItemEnum_Level(this, PROPERTY_INFO_Level);
    
    
    
    /**
     * Get the effective value of the Level property.
     *
     * @return The effective value of the property.
     */
    public LevelEnum getLevel()
    {
        return m_level.getValue();
    }
    
    
    
    /**
     * Set the value of the Level property.
     *
     * @param value The value to set the property to.
     * @exception ParmException If the value is invalid.
     */
    public void setLevel(LevelEnum value) throws ParmException
    {
        m_level.setValue(value);
    }
    
    
    
    /**
     * Set the value of the Level property by parsing
     * a given description text.
     *
     * @param value The string to parse into the property.
     * @exception ParmException If the value is invalid.
     */
    protected void parseLevel(String value) throws ParmException
    {
        m_level.parse(value);
    }
    
    
    
    /**
     * Returns true if the effective value of the Level property
     * is the default value.
     *
     * @return True if the property is at its default value;
     *   false otherwise.
     */
    public boolean isLevelDefaultValue()
    {
        // isDefault() goes through getValue(), so an expression that resolves to WARNING also
        // counts as default.
        return m_level.isDefault();
    }
    

    /** Local property handler for enum <Level> */
    private class PropertyItemEnum_Level extends PropertyItemPrimitive {
        /** The effective value after parsing and resolving. */
        private LevelEnum m_value = LevelEnum.WARNING;
        
        /**
         * Construct the property by setting parms.
         *
         * @param handler Reference to the "parent" parm class.
         * @param info Reference to parm info for the property.
         */
        PropertyItemEnum_Level(ParmHandler handler, PropertyInfo info)
        {
            super (handler, info);
        }
        
        
        
        /**
         * Inits this property to its related
         * default value.
         */
        public void init()
        {
            // Clearing the pending expression makes getValue() return WARNING instead of
            // re-resolving old text.
            super.m_resolvable = null;
            m_value = LevelEnum.WARNING;
        }



        /**
         * Inits this property to its related
         * default value. This version is accessed from
         * the handler that can sometimes support using
         * the preferred property default.
         *
         * @param usePreferredDefaults Whether the preferred
         * default is requested; both cases use the same default.
         */
        public void init(boolean usePreferredDefaults)
        {
            super.m_resolvable = null;
            // Both branches give WARNING, so preferred and real defaults are the same for Level.
            if (usePreferredDefaults)
            {
                m_value = LevelEnum.WARNING;
            }
            else
            {
                m_value = LevelEnum.WARNING;
            }
        }



        /**
         * Returns true if the given property is at default setting.
         *
         * @return True if property is at (real) default setting;
         * else, false.
         */
        public boolean isDefault()
        {
            // This is an identity comparison on the resolved value. It relies on parsing returning
            // the shared LevelEnum constants.
            return (getValue() == LevelEnum.WARNING);
        }



        /**
         * Parse a value string and save the resulting value in the
         * internal structures of the property.
         *
         * @param value The value to parse.
         * @exception ParmException If the value is not valid according to the parm info.
         */
        protected void parseResolvedString(String value) throws ParmException
        {
            // The text is parsed only after any expression in it has been resolved.
            m_value = LevelEnum.parseString(value);
        }
        
        
        
        /**
         * Return the effective value of the property,
         * resolving and parsing it first if needed.
         *
         * @return The effective value of the property.
         */
        public LevelEnum getValue()
        {
            // A pending expression is resolved and parsed before returning, so m_value is current.
            resolveAndParse();
            return m_value;
        }
        


        /**
         * Returns the effective value of the property as a string.
         *
         * @return The effective value of the property as a string.
         */
        public String getValueAsString()
        {
            String rc;
            // While an expression is pending, its text is returned as is. Otherwise the enum name
            // is returned, e.g. "WARNING".
            if (super.m_resolvable != null)
                rc = super.m_resolvable.toString();
            else
                rc = m_value.toString();
                
            return rc;
        }



        /**
         * Set the value of the property.
         *
         * @param value The value to set the parm property to.
         */
        public void setValue(LevelEnum value)
        {
            // A direct set discards any pending expression, so later resolving cannot overwrite
            // this value.
            super.m_resolvable = null;
            m_value = value;
        }



        /**
         * Tests this property for equality with
         * another property.
         *
         * @param o Reference to the other property.
         * @return True if the two properties are equal.
         */
        public boolean equals(Object o)
        {
            boolean rc = false;
            if (o instanceof PropertyItemEnum_Level)
            {
                PropertyItemEnum_Level item = (PropertyItemEnum_Level)o;
                // Both sides are resolved through getValue() first. Two items therefore compare
                // equal when their effective levels match, even if one came from an expression.
                rc = (item.getValue() == getValue() || (m_value != null && item.m_value != null
                        && m_value.equals(item.m_value.toString())));
            }

            return rc;
        }
        
    }








    /**
     * Return the primative parm value requested by
     * the name, which is the same as the parm name.
     *
     * @param name The name of the parm to get.
     * @return The object that represents the parm, or null.
     * This returns null if something is wrong.
     */
	public Object getParmByName(String name)
    {
        Object rc = null;

        // Names match case-insensitively. If the name is not local, or the local value is null,
        // the base class is asked.
        if (name.equalsIgnoreCase("idRef"))
        {
            rc = m_idRef.getValueAsString();
        }
        else if (name.equalsIgnoreCase("level"))
        {
            rc = m_level.getValueAsString();
        }

        if (rc == null)
            rc = super.getParmByName(name);

        return rc;
    }
    
    
    
    /**
     * Return the value of the primitive parm value requested by
     * the name, which is the same as the parm name.
     * This is the most raw access to the values, without
     * any parsing.
     *
     * @param name The name of the parm to get.
     * @return If the parm is supported, this will return the
     * value of the parm, which may have direct values or may
     * have non-parsed expressions. If the name isn't supported,
     * this returns null.
     */
    public Object getUnresolvedValueByName(String name)
    {
        Object rc = null;
        
        // Unlike getParmByName, an unknown name returns null here without asking the base class.
        if (name.equalsIgnoreCase("idRef"))
        {
            rc = m_idRef.getUnresolvedValue();
        }
        else if (name.equalsIgnoreCase("level"))
        {
            rc = m_level.getUnresolvedValue();
        }
        
        return rc;
    }
    
    
    
    /** ParmInfo for this class */
    public static final LogTargetParmInfo PARM_INFO =
        new LogTargetParmInfo();
    
    
    
    /**
     * Return the ParmInfo for the class.
     *
     * @return The ParmInfo for the class.
     */
    public IParmInfo getParmInfo()
    {
        return PARM_INFO;
    }
    
    
    
    /**
     * Return the ParmInfo definition for a given property.
     * This version handles the props directly, and it calls
     * the base class when needed.
     *
     * @param name The name of the property for which to return the info.
     * @return PropertyInfo object that defines the property;
     *   null if the property name is not found.
     */
    public PropertyInfo getParmInfoByName(String name)
    {
        PropertyInfo info = null;

        // Local names are checked case-insensitively first. Anything else is looked up in the base
        // class.
        if (name.equalsIgnoreCase("idRef"))
        {
            info = PROPERTY_INFO_IdRef;
        }
        else if (name.equalsIgnoreCase("level"))
        {
            info = PROPERTY_INFO_Level;
        }

        if (info == null)
            info = super.getParmInfoByName(name);

        return info;
    }



    /**
     * Whether or not this is "standard style", that is, whether
     * it uses standard logic handling for its nested objects.
     *
     * @return True if this uses standard logic handling for its nested
     * objects.
     */
    public boolean isStandardStyle()
    {
        return true;
    }




    /**
     * Returns one of the nested parm objects, or null.
     * This class has no nested objects of its own, so the
     * base class is asked.
     *
     * @param name The name of the object to get, by its
     * node name.
     *
     * @return The object, or null if does not exist.
     */
    public ParmHandler getParmObjectByName(String name)
    {
        ParmHandler parmObject = null;

        if (parmObject == null)
            parmObject = super.getParmObjectByName(name);

        return parmObject;
    }



    /**
     * This is used to attach a parm object to the parm handler
     * by name. This class delegates to the base class.
     *
     * @param name The name of the object to add.
     * @param parmObject The parm object to add to the nested objects.
     * @exception ParmException If the parm object is not the right type.
     */
    public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException
    {
        super.applyParmObjectByName(name, parmObject);
    }





    /**
     * This is called to return the default node name for
     * this parm handler class.
     *
     * @return The element name.
     */
    public String getParmDefaultNode()
    {
        // This is the element name toWriter uses when none is given.
        return ("LogTarget");
    }



    /**
     * Sets the job variable resolver; delegates to the base class.
     */
    public void setPoJobVarResolver(JobVarResolver jobVarResolver)
    {
        super.setPoJobVarResolver(jobVarResolver);
    }
}
