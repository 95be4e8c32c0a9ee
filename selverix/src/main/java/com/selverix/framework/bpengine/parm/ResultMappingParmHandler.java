/*
 * Holds the parameters of a result mapping and plugs them into the ParmHandler framework. There
 * are two strings, Name and NameToUse, both defaulting to empty; a Destination enum that is
 * resultMap or inputMap and defaults to resultMap; and a nested XDocResultParm. Each operation
 * (init, set or get by name, writing, default checks, equality, reporting and cloning) handles
 * these members first and then passes to the superclass for its own parms. Property items keep an
 * unresolved form apart from the parsed value: writers emit the unresolved form, while getters
 * return resolved values. The nested XDoc object is given the same job var resolver as this
 * handler.
 */
package com.selverix.framework.bpengine.parm;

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
import com.selverix.framework.component.parm.XDocResultParm;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

@SuppressWarnings("all")
public abstract class ResultMappingParmHandler 
					  extends ParmHandler 
                   implements IHasPreferredDefaults {

    // ======================================================= //
    //                                                         //
    //  CLASS / INSTANCE VARIABLES                             //
    //                                                         //
    // ======================================================= //

    private static final DebugContext m_dcInit                 = Debug.getDC("com.selverix.framework.bpengine.parm.ResultMappingParmHandler.init");
    /**
     * One debug context per traced method; setParmByName logs its arguments at level 5, and the
     * XDoc accessors log the value on exit.
     */
    private static final DebugContext m_dcSetParmByName        = Debug.getDC("com.selverix.framework.bpengine.parm.ResultMappingParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml             = Debug.getDC("com.selverix.framework.bpengine.parm.ResultMappingParmHandler.writeXml");
    private static final DebugContext m_dcToString             = Debug.getDC("com.selverix.framework.bpengine.parm.ResultMappingParmHandler.toString");
    private static final DebugContext m_dcClone                = Debug.getDC("com.selverix.framework.bpengine.parm.ResultMappingParmHandler.clone");
    private static final DebugContext m_dcGetXDocProperties    = Debug.getDC("com.selverix.framework.bpengine.parm.ResultMappingParmHandler.getXDocProperties");
    private static final DebugContext m_dcSetXDocProperties    = Debug.getDC("com.selverix.framework.bpengine.parm.ResultMappingParmHandler.setXDocProperties");
    /**
     * Set on the writer in toWriter and set again after the nested XDoc object is written, so this
     * element's attributes and the superclass output both use it.
     */
    private static final WritingTips  WRITING_TIPS             = WritingTips.ATTS_ON_MANY_LINES;

    // ======================================================= //
    //                                                         //
    //  CONSTRUCTION AND INITIALIZATION                        //
    //                                                         //
    // ======================================================= //

    /**
     * Creates a new ResultMappingParmHandler object.
     */
    public ResultMappingParmHandler()
    {
        // The constructor uses the plain defaults and, unlike init(), does not call super.init().
        boolean usePreferredDefaults = false;

        // Instance field initializers have already run at this point, so every property item and
        // the default XDocResultParm exist before privateInit touches them.
        privateInit(usePreferredDefaults);
    }

    /**
     * Initializer - called from ParmHandler.
     */
    public void init()
    {
        // The order is own parms, then the superclass parms; init(boolean) keeps that order.
        DebugContext dc = m_dcInit;
        dc.entry();

        boolean usePreferredDefaults = false;

        privateInit(usePreferredDefaults);
        // privateInit only resets this class's items; super.init() is responsible for the
        // inherited parms.
        super.init();

        dc.exit();
    }

    /**
     * Initializer - called when preferred defaults are to be used.
     */
    public void init(boolean usePreferredDefaults)
    {
        // With usePreferredDefaults false this acts like init(), except that an exception from
        // super.init(false) is caught.
        DebugContext dc = m_dcInit;
        dc.entry();

        // Initialize our own parms first.
        privateInit(usePreferredDefaults);

        // Then let the superclass initialize its parms, falling back to the plain init() on failure.
        try
        {
            super.init(usePreferredDefaults);
        }
        catch(Exception e)
        {
            // Any exception from the preferred-defaults path leaves the superclass with its plain
            // defaults instead, and the exception is not passed on.
            super.init();
        }

        // Re-apply our own preferred defaults once the superclass is initialized.
        if (usePreferredDefaults)
            privateInit(usePreferredDefaults);

        // When preferred defaults were requested, privateInit has run twice by now, and the second
        // pass wins over anything super.init changed.
        dc.exit();
    }

   /** Initialize items that define their own preferred defaults. */
   protected void initPreferredDefaults()
   {
      // Unlike privateInit, only items that report handling preferred defaults are reset; any
      // others keep their current values.
      if (m_name.handlesPreferredDefaults())
      {
         m_name.init(true);
      }
      if (m_nameToUse.handlesPreferredDefaults())
      {
         m_nameToUse.init(true);
      }
      if (m_destination.handlesPreferredDefaults())
      {
         m_destination.init(true);
      }

      // The field is checked directly and then reached through the getter, which returns the same
      // field, so a null XDoc object is skipped.
      if (m_xDocProperties != null && getXDocProperties().handlesPreferredDefaults())
      {
         getXDocProperties().init(true);
      }
      // Any exception from super.init(true) is swallowed, so the superclass parms may keep
      // whatever values they had before.
      try
      {
         super.init(true);
      }
      catch(Exception e)
      {
      }
   }

   /** Code common to both of the init() functions. */
   private void privateInit(boolean usePreferredDefaults)
   {
      // Initialize the default values for all of our parameters ONLY.  super.init() is always responsible for its own parms.
      if (m_name.handlesPreferredDefaults())
         m_name.init(usePreferredDefaults);
      else
         m_name.init();

      // Same rule as for Name: items that handle preferred defaults get the flag, and others get
      // the plain init().
      if (m_nameToUse.handlesPreferredDefaults())
         m_nameToUse.init(usePreferredDefaults);
      else
         m_nameToUse.init();

      // Destination's own init(boolean) sets RESULTMAP for both flag values.
      if (m_destination.handlesPreferredDefaults())
         m_destination.init(usePreferredDefaults);
      else
         m_destination.init();

      // Initialize the contained XDoc properties, if any.
      if (m_xDocProperties != null)
      {
         // The XDoc object can be null after setXDocProperties(null); in that case it is skipped.
         if (m_xDocProperties.handlesPreferredDefaults())
            m_xDocProperties.init(usePreferredDefaults);
         else
            m_xDocProperties.init();
      }
   }

    // ======================================================= //
    //                                                         //
    //  PARM HANDLER ACCESSORS                                 //
    //                                                         //
    // ======================================================= //

    /**
     * This functions allows the class to set one of its parms by passing the name (String) of the parm.
     * Useful for building up simple tools for setting parameters based on string names/values.
     */
    public void setParmByName(String name, String value)
                       throws ParmException
    {
        // Names match case-insensitively, so "nametouse" goes to parseNameToUse. Anything not
        // matched here, including "xDocProperties", goes to the superclass.
        DebugContext dc = m_dcSetParmByName;
        dc.entry();

        // The level check comes before the string concatenation, so nothing is built when logging
        // is off.
        if (dc.isEnabled(5))
            dc.log(5, "name=" + name + " : value=" + value);

        // Values go through parse rather than setValue, so the string is handled the way the
        // property item parses text.
        if (name.equalsIgnoreCase("Name"))
            parseName(value);

        else if (name.equalsIgnoreCase("NameToUse"))
            parseNameToUse(value);

        else if (name.equalsIgnoreCase("Destination"))
            parseDestination(value);

        // "Type" is accepted but ignored.
        else if (name.equalsIgnoreCase("Type"))
            ;
        else
            super.setParmByName(name, value);

        // "Type" has property info but no field, so a value given for it is dropped here without
        // error.
        dc.exit();
    }

    /**
     * Writes one element holding this object. The attributes come first (own, then the
     * superclass), then the contained objects (own, then the superclass), and the same node name
     * closes it.
     */
    public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull)
                  throws IOException
    {
        // Establish the default node name, unless it is overridden by the caller of this routine.
        String nodeName;
        // A null or empty override both fall back to "ResultMapping".
        if (nodeNameOrNull == null || nodeNameOrNull.length() == 0)
            nodeName = getParmDefaultNode();
        else
            nodeName = nodeNameOrNull;

        // The tips are set before startElement so that they apply to this element's attributes.
        writer.setWritingTips(WRITING_TIPS);

        // With includeClass the runtime class name is recorded, so an instance of a subclass
        // records the subclass.
        if (includeClass)
            writer.startElement(nodeName, this.getClass().getName());
        else
            writer.startElement(nodeName);

        /** Our primative attributes. */
        writePrimatives(writer);

        /** Our objects (contained elements). */
        writeObjects(writer);

        // The same nodeName is used as in startElement, which keeps the element balanced whichever
        // name was chosen.
        writer.endElement(nodeName);
    }

    protected void writePrimatives(IParmObjectWriter writer)
                            throws IOException
    {
        boolean wantsDefaults = writer.wantsDefaults();

    // An attribute is skipped only when the writer does not want defaults, the item is not
    // resolvable and it holds its default. For example, an empty Name with neither flag set writes
    // no "name" attribute. When written, it is in its unresolved form.
    if (wantsDefaults || m_name.isResolvable() || !isNameDefaultValue())
    {
        writer.writePrimativeAsAttribute("name", m_name.getUnresolvedValue());
    }

    if (wantsDefaults || m_nameToUse.isResolvable() || !isNameToUseDefaultValue())
    {
        writer.writePrimativeAsAttribute("nameToUse", m_nameToUse.getUnresolvedValue());
    }

    // isDestinationDefaultValue goes through getValue and resolves first, so a resolvable that
    // resolves to resultMap still counts as default here. It is written anyway because
    // isResolvable is true.
    if (wantsDefaults || m_destination.isResolvable() || !isDestinationDefaultValue())
    {
        writer.writePrimativeAsAttribute("destination", m_destination.getUnresolvedValue());
    }

        /** Allow our superclass to write attributes. */
        super.writePrimatives(writer);
    }

    /**
     * Only the XDoc object is a contained element of this class; everything else is written as
     * attributes in writePrimatives.
     */
    protected void writeObjects(IParmObjectWriter writer)
                     throws IOException
    {
        boolean writePoClass       = false;
        boolean wantsDefaultObjects = writer.wantsDefaultObjects();

    if (m_xDocProperties != null)
    {
        // When resolveSubTypes gives a non-null result for XDocResultParm, the object is written
        // with its class and is written even if it holds defaults.
        writePoClass = resolveSubTypes("com.selverix.framework.component.parm.XDocResultParm") == null ? false : true;
        if (writePoClass || wantsDefaultObjects || !getXDocProperties().isDefault()) 
        {
            writeObject(writer, getXDocProperties(), writePoClass, "xDocProperties");
            // writeObject may leave the writer with the nested object's tips, and the superclass
            // objects are written next.
            writer.setWritingTips(WRITING_TIPS); // Restore our writing tips after writing the object.
        }
    }

        /** Allow our parent/superclass to write any objects they might have. */
        super.writeObjects(writer);
    }


    /** Returns true if all parms of this object and its superclass hold their default values. */
    public boolean isDefault()
    {
        // This stops at the first non-default member. A null XDoc object counts as default, and
        // the superclass parms are checked last.
        if (!isNameDefaultValue())
            return false;

        if (!isNameToUseDefaultValue())
            return false;

        if (!isDestinationDefaultValue())
            return false;

        if (m_xDocProperties != null && !getXDocProperties().isDefault())
            return false;

        return super.isDefault();
    }


    /**
     * Subclasses of this class pass the type check, and each member is compared through its own
     * equals before the superclass check.
     */
    public boolean equals(Object anotherObject)
    {
        if (anotherObject == null)
            return false;

        if (!(anotherObject instanceof ResultMappingParmHandler))
            return false;

        ResultMappingParmHandler obj = (ResultMappingParmHandler)anotherObject;
        if (!m_name.equals(obj.m_name))
            return false;

        if (!m_nameToUse.equals(obj.m_nameToUse))
            return false;

        if (!m_destination.equals(obj.m_destination))
            return false;

        // Two null XDoc objects are equal; a null and a non-null one are not.
        if (m_xDocProperties == null ? obj.m_xDocProperties != null : !m_xDocProperties.equals(obj.m_xDocProperties))
            return false;

        return super.equals(anotherObject);
    }

    public String toReportString(int indent)
    {
        // Each call builds a fresh buffer and returns only its text.
        return toReportString(indent, new StringBuffer()).toString();
    }

    /**
     * Each property item adds its own line at the given indent. The XDoc section follows, with its
     * nested report indented four more, and the superclass report is appended to the same buffer
     * last.
     */
    public StringBuffer toReportString(int indent, StringBuffer sb)
    {
        DebugContext dc = m_dcToString;
        dc.entry();

        m_name.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);

        m_nameToUse.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);

        m_destination.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);

      // The indentation is written before either branch, so the null line and the
      // "XDocProperties..." header share it.
      fillWithIndentation(sb, indent);
      if (m_xDocProperties != null)
      {
         sb.append("XDocProperties...");
         sb.append(LINE_SEPARATOR);
         getXDocProperties().toReportString(indent + 4, sb);
      }
      else
      {
         sb.append("XDocProperties = null");
      }
      super.toReportString(indent, sb);
      dc.exit();
      return sb;
   }

   public Object clone()
      throws CloneNotSupportedException
   {
      DebugContext dc = m_dcClone;
      dc.entry();

      // super.clone() copies field references. Each member is then replaced, so the copy does not
      // share property items with the original.
      ResultMappingParmHandler clone = (ResultMappingParmHandler)super.clone();
      // The items are cloned with the new object as owner, so a changed value in the copy belongs
      // to the copy.
      clone.m_name = (PropertyItemString)m_name.clone(clone);
      clone.m_nameToUse = (PropertyItemString)m_nameToUse.clone(clone);
      clone.m_destination = (PropertyItemEnum_Destination)m_destination.clone(clone);

      if (m_xDocProperties != null)
      {
         // The XDoc object is copied with its own clone(); a null one stays null in the copy,
         // because the shallow copy already holds null.
         clone.m_xDocProperties = (XDocResultParm)m_xDocProperties.clone();
      }
      dc.exit();
      return clone;
   }

    // ======================================================= //
    //                                                         //
    //  THE PARMS / PROPERTY ITEMS                             //
    //                                                         //
    // ======================================================= //



    //Parameter 'Name'



    static final PropertyInfoString PROPERTY_INFO_Name = new PropertyInfoString("Name", 0, "", "This is the name of the result the process requires.", StringTypeEnum.ANY, "");

    /**
     * Bound to this handler instance. PROPERTY_INFO_Name gives an empty default with any string
     * type.
     */
    protected PropertyItemString m_name = new PropertyItemString(ResultMappingParmHandler.this, PROPERTY_INFO_Name);



    /**
     * Property 'Name' - This is the name of the result the process requires. - Returns the String value.
     */
    public String getName()
    {
        return m_name.getValue();
    }


    public void setName(String value)
                 throws ParmException
    {
        // setValue stores a ready value, while parseName takes text the way setParmByName supplies
        // it.
        m_name.setValue(value);
    }

    /** Function used by setParmByName. */
    protected void parseName(String value)
                      throws ParmException
    {
        m_name.parse(value);
    }


    /**
     * Returns TRUE if Name equals the default value or FALSE otherwise.
     */
    public boolean isNameDefaultValue()
    {
        // Used by writePrimatives and isDefault to decide whether Name counts as changed.
        return m_name.isDefaultValue();
    }


    //Parameter 'NameToUse'



    static final PropertyInfoString PROPERTY_INFO_NameToUse = new PropertyInfoString("NameToUse", 0, "", "This is the name that will actually be created.", StringTypeEnum.ANY, "");

    /**
     * Built the same way as Name, with an empty default; writers emit it as the "nameToUse"
     * attribute.
     */
    protected PropertyItemString m_nameToUse = new PropertyItemString(ResultMappingParmHandler.this, PROPERTY_INFO_NameToUse);



    /**
     * Property 'NameToUse' - This is the name that will actually be created. - Returns the String value.
     */
    public String getNameToUse()
    {
        return m_nameToUse.getValue();
    }


    public void setNameToUse(String value)
                      throws ParmException
    {
        m_nameToUse.setValue(value);
    }

    /** Function used by setParmByName. */
    protected void parseNameToUse(String value)
                           throws ParmException
    {
        m_nameToUse.parse(value);
    }


    /**
     * Returns TRUE if NameToUse equals the default value or FALSE otherwise.
     */
    public boolean isNameToUseDefaultValue()
    {
        return m_nameToUse.isDefaultValue();
    }


    //Parameter 'Destination'



    static final PropertyInfo PROPERTY_INFO_Destination = PropertyInfo.newEnum("Destination", 0, new String[] {"resultMap", "inputMap"}, "com.selverix.framework.bpengine.parm.DestinationEnum", "resultMap", "This determines if the result is created in the result map, or the input map.", "resultMap");

    /**
     * The property info allows "resultMap" and "inputMap" and sets "resultMap" as the default,
     * which matches the item's initial RESULTMAP.
     */
    protected PropertyItemEnum_Destination m_destination = new PropertyItemEnum_Destination(ResultMappingParmHandler.this, PROPERTY_INFO_Destination);

    public DestinationEnum getDestination()
    {
        return m_destination.getValue();
    }

    public void setDestination(DestinationEnum value)
                        throws ParmException
    {
        m_destination.setValue(value);
    }

    /** Function used by setParmByName. */
    protected void parseDestination(String value)
                             throws ParmException
    {
        m_destination.parse(value);
    }

    /**
     * Returns TRUE if Destination equals the default value or FALSE otherwise.
     */
    public boolean isDestinationDefaultValue()
    {
        // This asks the item's isDefault, which resolves through getValue, rather than an
        // isDefaultValue call like the string items.
        return m_destination.isDefault();
    }

    /**
     * Holds either a pending resolvable, kept in the superclass field m_resolvable, or a parsed
     * DestinationEnum. parseResolvedString turns resolved text into m_value through
     * DestinationEnum.parseString.
     */
    private class PropertyItemEnum_Destination
             extends PropertyItemPrimitive
    {
        /**
         * Starts at RESULTMAP, the same default as PROPERTY_INFO_Destination.
         */
        private DestinationEnum m_value = DestinationEnum.RESULTMAP;

        PropertyItemEnum_Destination(ParmHandler handler, PropertyInfo info)
        {
            super(handler, info);
        }

        public void init()
        {
            // Clearing the resolvable drops any pending unresolved text, so the enum value alone
            // decides.
            super.m_resolvable = null;
            m_value = DestinationEnum.RESULTMAP;
        }

        /**
         * Preferred and plain defaults are the same here, RESULTMAP, and both clear the
         * resolvable.
         */
        public void init(boolean usePreferredDefaults)
        {
            super.m_resolvable = null;
            if (usePreferredDefaults)
                m_value = DestinationEnum.RESULTMAP;
            else
                m_value = DestinationEnum.RESULTMAP;
        }

        public boolean isDefault()
        {
            // Compares by identity against RESULTMAP after getValue has resolved.
            return getValue() == DestinationEnum.RESULTMAP;
        }
        protected void parseResolvedString(String value)
                                    throws ParmException
        {
            m_value = DestinationEnum.parseString(value);
        }
        public DestinationEnum getValue()
        {
            // The value is resolved and parsed before m_value is read, so pending text can replace
            // the stored enum.
            this.resolveAndParse();
            return m_value;
        }
        public String getValueAsString()
        {
            String rc;
            // While a resolvable is held, its own text is returned instead of the enum.
            // getParmByName("destination") therefore gives back the unresolved text in that state.
            if (super.m_resolvable != null)
            {
               rc = super.m_resolvable.toString();
            }
            else
            {
               rc = m_value.toString();
            }
            return rc;
        }
        public void setValue(DestinationEnum value)
        {
            // Setting a value discards any resolvable, in the same way as init.
            super.m_resolvable = null;
            m_value = value;
        }
        public boolean equals(Object o)
        {
            boolean rc = false;
            if (o instanceof PropertyItemEnum_Destination)
            {
                PropertyItemEnum_Destination item = (PropertyItemEnum_Destination)o;
                // Items are first compared by their resolved values; an object that is not a
                // PropertyItemEnum_Destination is never equal.
                rc = item.getValue() == this.getValue() ||
                     (m_value != null && item.m_value != null &&
                      m_value.equals(item.m_value.toString()));
            }
            return rc;
        }

    } // PropertyItemEnum_Destination


    /**
     * Only getParmInfoByName("type") returns this. It has no backing field and is not among
     * ResultMappingParmInfo's properties.
     */
    static final PropertyInfoString PROPERTY_INFO_Type = new PropertyInfoString("Type", 0, "", "", StringTypeEnum.ANY, "");

    /**
     * Property 'XDocProperties' - XDoc result properties.
     */

    static final PropertyInfo PROPERTY_INFO_XDocProperties = PropertyInfo.newObject("XDocProperties",
                                                                                    0,
                                                                                    "com.selverix.framework.component.parm.XDocResultParm",
                                                                                    resolveSubTypes("com.selverix.framework.component.parm.XDocResultParm"),
                                                                                    "XDoc result properties.");
    /**
     * Starts as a fresh XDocResultParm, so it is non-null unless setXDocProperties(null) is
     * called. That is why the other methods check for null.
     */
    protected XDocResultParm m_xDocProperties = new com.selverix.framework.component.parm.XDocResultParm();

    /** Property 'XDocProperties'    XDoc result properties. */
    public XDocResultParm getXDocProperties()
    {
        // The getter only adds tracing around the field read.
        DebugContext dc = m_dcGetXDocProperties;
        dc.entry();
        XDocResultParm value = m_xDocProperties;
        dc.exit(value);
        return value;
    }

    /** Property 'XDocProperties'    XDoc result properties. */
    public void setXDocProperties(com.selverix.framework.component.parm.XDocResultParm value)
    {
        DebugContext dc = m_dcSetXDocProperties;
        dc.entry();

        // Null is accepted. A non-null object is given this handler's job var resolver, so it
        // resolves against the same resolver as this handler.
        m_xDocProperties = value;
        if (m_xDocProperties != null)
           m_xDocProperties.setPoJobVarResolver(getPoJobVarResolver());

        dc.exit(value);
    }

    /**
     * This function allows the class and superclass properties to be retrieved by name.
     * The accessor function getName() property should be used when speed is important.
     */
    public Object getParmByName(String name)
    {
        // The scalar parms come back as strings through getValueAsString, and xDocProperties comes
        // back as the object itself.
        Object rc = null;
        if (name.equalsIgnoreCase("name"))
            rc = m_name.getValueAsString();
        else if (name.equalsIgnoreCase("nameToUse"))
            rc = m_nameToUse.getValueAsString();
        else if (name.equalsIgnoreCase("destination"))
            rc = m_destination.getValueAsString();
        else if (name.equalsIgnoreCase("xDocProperties"))
            rc = m_xDocProperties;

        // A matched field that yields null also reaches the superclass, and so does a name that
        // matched nothing.
        if (rc == null)
            rc = super.getParmByName(name);

        return rc;
    }

    public Object getUnresolvedValueByName(String name)
    {
        Object rc = null;
        // Returns the unresolved forms, unlike getParmByName.
        if (name.equalsIgnoreCase("name"))
            rc = m_name.getUnresolvedValue();
        else if (name.equalsIgnoreCase("nameToUse"))
            rc = m_nameToUse.getUnresolvedValue();
        else if (name.equalsIgnoreCase("destination"))
            rc = m_destination.getUnresolvedValue();
        else if (name.equalsIgnoreCase("xDocProperties"))
            rc = m_xDocProperties;

        // Any other name, or a matched field that yields null, is passed to the superclass.
        if (rc == null)
            rc = super.getUnresolvedValueByName(name);

        return rc;
    }

    // ======================================================= //
    //                                                         //
    //  PARM INFO                                              //
    //                                                         //
    // ======================================================= //

    public static final ResultMappingParmInfo PARM_INFO = new ResultMappingParmInfo();

    /**
     * Each instance returns the same shared static PARM_INFO.
     */
    public IParmInfo getParmInfo()
    {
        return PARM_INFO;
    }

    public PropertyInfo getParmInfoByName(String name)
    {
        // Unlike PARM_INFO's property list, this also answers for "type".
        PropertyInfo info = null;
        if (name.equalsIgnoreCase("name"))
            info = PROPERTY_INFO_Name;
        else if (name.equalsIgnoreCase("nameToUse"))
            info = PROPERTY_INFO_NameToUse;
        else if (name.equalsIgnoreCase("destination"))
            info = PROPERTY_INFO_Destination;
        else if (name.equalsIgnoreCase("type"))
            info = PROPERTY_INFO_Type;
        else if (name.equalsIgnoreCase("xDocProperties"))
            info = PROPERTY_INFO_XDocProperties;

        // An unmatched name falls back to the superclass lookup.
        if (info == null)
            info = super.getParmInfoByName(name);

        return info;
    }
    // Support for modifying the object graph.

    public boolean isStandardStyle()
    {
        return true;
    }


    /**
     * Only xDocProperties is a nested parm object here; a null field falls through to the
     * superclass.
     */
    public ParmHandler getParmObjectByName(String name)
    {
        ParmHandler parmObject = null;
        if (name.equalsIgnoreCase("xDocProperties"))
            parmObject = m_xDocProperties;

        if (parmObject == null)
            parmObject = super.getParmObjectByName(name);

        return parmObject;
    }

    public void applyParmObjectByName(String name, ParmHandler parmObject)
                               throws ParmException
    {
        // The cast throws ClassCastException for any parm object that is not an XDocResultParm.
        // Setting goes through setXDocProperties, so the resolver is passed on.
        if (name.equalsIgnoreCase("xDocProperties"))
            this.setXDocProperties((com.selverix.framework.component.parm.XDocResultParm)parmObject);

        else
            super.applyParmObjectByName(name, parmObject);
    }

    /**
     * Identifies the default node name, when writing parms, if none is passed on the toWriter(...) call.
     */
    public String getParmDefaultNode()
    {
        // Used by toWriter when its node name is null or empty.
        return "ResultMapping";
    }

    /**
     * Passes the job var resolver on to any ParmObject's this object contains.
     */
    public void setPoJobVarResolver(JobVarResolver jvr)
    {
        // The superclass gets the resolver first, then the XDoc object if there is one;
        // setXDocProperties reuses it through getPoJobVarResolver.
        super.setPoJobVarResolver(jvr);

       if (m_xDocProperties != null)
       {
          m_xDocProperties.setPoJobVarResolver(jvr);
       }
    }

} // End of class
