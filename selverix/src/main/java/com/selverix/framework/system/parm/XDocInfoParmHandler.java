package com.selverix.framework.system.parm;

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
 * Parm object with two primitive properties, XDocName (free text) and MapToUse (inputMap or
 * resultMap); any other name is handed to the superclass.
 */
public abstract class XDocInfoParmHandler extends ParmHandler  implements IHasPreferredDefaults
{
    // dc section used throughout class
    private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.system.parm.XDocInfoParmHandler.init");
    private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.system.parm.XDocInfoParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.system.parm.XDocInfoParmHandler.writeXml");
    private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.system.parm.XDocInfoParmHandler.toString");
    private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.system.parm.XDocInfoParmHandler.clone");
    // Enables a change to writing a element with attributes that can span more than on line.
    static private final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    /** Constructor */
    public XDocInfoParmHandler()
    {
        // Field initializers have already run here, so both property items exist before
        // privateInit touches them.
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
    }
    
    
    /**
     * @see com.selverix.d2e.parm.ParmHandler#init()
     */  
    public void init()
    {
        DebugContext dc = m_dcInit;
        dc.entry();
        
        // Plain defaults, the same reset the constructor does, applied before the superclass
        // resets its own properties.
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
        
        super.init();
        dc.exit();
    }

    /**
     * @see com.selverix.d2e.parm.ParmHandler#init(boolean usePreferredDefaults)
     */
    public void init(boolean usePreferredDefaults)
    {
        DebugContext dc = m_dcInit;
        dc.entry();
        
        // Reset these properties first so they are defined even if the superclass init below
        // throws.
        privateInit(usePreferredDefaults);
            
        try {
            // If the preferred-default init fails, the superclass still gets its plain defaults
            // rather than being left half set.
            super.init(usePreferredDefaults);
        }
        catch (Exception e) {
            // fall back to the plain defaults
            super.init();
        }
    
        // Running privateInit again after the superclass means these two properties end on
        // preferred defaults whatever the superclass init did.
        if (usePreferredDefaults)
        {
            privateInit(usePreferredDefaults);
        }
            
        dc.exit();
    }
    
    /**
     * @see com.selverix.d2e.parm.IHasPreferredDefaults#initPreferredDefaults()
     */
    protected void initPreferredDefaults()
    {
        // Only items that support preferred defaults are reset here; the others keep their current
        // value, unlike privateInit, which resets every item.
        if (m_xDocName.handlesPreferredDefaults())
        {
            boolean usePreferredDefaults = true;
            m_xDocName.init(usePreferredDefaults);
        }
        if (m_mapToUse.handlesPreferredDefaults())
        {
            boolean usePreferredDefaults = true;
            m_mapToUse.init(usePreferredDefaults);
        }
        // A superclass failure is ignored, so this class's two properties still get their
        // preferred defaults.
        try {
            boolean usePreferredDefaults = true;
            super.init(usePreferredDefaults);
        }
        catch (Exception e) {
            // ignored
        }
    }
    /**
     * Items without preferred-default support get their plain init whatever the flag says.
     */
    private void privateInit(boolean usePreferredDefaults)
    {
        if (m_xDocName.handlesPreferredDefaults())
        {
            m_xDocName.init(usePreferredDefaults);
        }
        else
        {
            m_xDocName.init();
        }
        if (m_mapToUse.handlesPreferredDefaults())
        {
            m_mapToUse.init(usePreferredDefaults);
        }
        else
        {
            m_mapToUse.init();
        }
    }
 
    //=====================================================================
    // Parse Section for Primatives
    //=====================================================================
    /**
     * This is the main interface to get a primative value.
     * Primative properties are parsed from String values.
     * Their setters should call this interface.
     *
     * Only primatives should call this method.
     * @see com.selverix.d2e.parm.ParmHandler#setParmByName(java.lang.String, java.lang.String)
     * @throws ParmException when value is not valid primative property value.
     */
    public void setParmByName(String name, String value) throws ParmException
    {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();

        // The guard keeps the message string from being built unless level 5 logging is on.
        if (dc.isEnabled(5)) {
            dc.log(5, "name=" + name + " : value=" + value);
        }
        // Names match case-insensitively, so "xdocname" also sets XDocName.
        if (name.equalsIgnoreCase("XDocName")) 
        {
            parseXDocName(value);
        }
        else if (name.equalsIgnoreCase("MapToUse")) 
        {
            parseMapToUse(value);
        }
        else 
        {
            // The superclass decides what happens with a name neither branch knows.
            super.setParmByName(name, value);
        }

        dc.exit();
    }    
    
    
    
    
    
    /**
     * Writes this object as an element to the writer.
     *
     * null or 0-length tag names will cause the default to be used.
     * @throws IOException 
     */
    public void toWriter(IParmObjectWriter writer,
                              boolean        includeClass,
                              String         nodeNameOrNull)
           throws IOException
    {        
        final String nodeName;
        // A null or empty name falls back to getParmDefaultNode, which is "XDocInfo".
        if (nodeNameOrNull == null || nodeNameOrNull.length() == 0) {
            // application has no preference, use the default.
            nodeName      = this.getParmDefaultNode();
        }
        else {
            // Honor application preference.
            nodeName = nodeNameOrNull;
        }

        // Set before startElement so the tips apply to this element's attributes.
        writer.setWritingTips(WRITING_TIPS);
        
        if (includeClass) {
            // The runtime class name is written, which is the subclass name, not
            // XDocInfoParmHandler.
            writer.startElement(nodeName, this.getClass().getName());
        }
        else {
            writer.startElement(nodeName);
        }
        
        // Primitives go first because they are written as attributes, which must come before any
        // child elements.
        writePrimatives(writer);
        writeObjects(writer);
        
        writer.endElement(nodeName);
    }
    
    /**
     * Write only the primative properties out.
     * If overridding this method put your code <b>before</b> call to super.writePrimatives
     * @throws IOException 
     */
    protected void writePrimatives(IParmObjectWriter writer)
                   throws IOException
    {
        final boolean wantsDefaults = writer.wantsDefaults();

        // Written when defaults are wanted, when the value still holds a %%var%% reference, or
        // when it differs from the default.
        if (   (wantsDefaults)      // Application wants to see defaults in output.
            || (m_xDocName.isResolvable()) // miss value with %%var%%     
            || (!isXDocNameDefaultValue()) // Not default so we write it out.
        )
        {
            // The unresolved text is written so a variable reference survives a write and re-read
            // instead of being frozen to its current value.
            writer.writePrimativeAsAttribute("xDocName", m_xDocName.getUnresolvedValue());
        }
        if (   (wantsDefaults)      // Application wants to see defaults in output.
            || (m_mapToUse.isResolvable()) // miss value with %%var%%     
            || (!isMapToUseDefaultValue()) // Not default so we write it out.
        )
        {
            writer.writePrimativeAsAttribute("mapToUse", m_mapToUse.getUnresolvedValue());
        }

        // This class's attributes come before the superclass's, as the method comment asks of
        // overrides.
        super.writePrimatives(writer);
    }

    /**
     * Write the object properties out; this class has none of its own.
     * @throws IOException 
     */
    protected void writeObjects(IParmObjectWriter writer)
                   throws IOException
    {
        writer.wantsDefaultObjects();

        super.writeObjects(writer);
    } 

    /**
     * This checks to see if any property is marked as runtime resolvable.
     * @see com.selverix.d2e.parm.ParmHandler#isResolvable()
     */
    public boolean isResolvable()
    {
        // True as soon as either of this class's properties holds a pending runtime reference.
        if (m_xDocName.isResolvable())
        {
            return true;
        }
        if (m_mapToUse.isResolvable())
        {
            return true;
        }

        return false;
    }

    /**
     * Does this object contain default value.
     *
     * Strategy is to have cheap test run first.
     *
     * @see com.selverix.d2e.parm.ParmHandler#isDefault()
     */
    public boolean isDefault()
    {
        if (!isXDocNameDefaultValue())
        {    // an attribute with a non-default value
            return false;
        }
        if (!isMapToUseDefaultValue())
        {    // an attribute with a non-default value
            return false;
        }

        // Superclass properties are checked only after both of this class's properties are
        // default.
        return super.isDefault();
    }

    /**
     * Do the property values equal.
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object anotherObject)
    {
        if (anotherObject == null)
        {
            return false;
        }
        // Any subclass instance passes this test, so equality rests on the property values and on
        // super.equals.
        if (!(anotherObject instanceof XDocInfoParmHandler))
        {
            return false;
        }
        XDocInfoParmHandler obj = (XDocInfoParmHandler) anotherObject;
        if (!m_xDocName.equals(obj.m_xDocName))
        {
            return false;
        }
        if (!m_mapToUse.equals(obj.m_mapToUse))
        {
            return false;
        }

        return super.equals(anotherObject);
    }
    
    //============================================================
    // report
    //============================================================
    /**
     * Fill a report writer with appropriate information.
     */
    public String toReportString(int indent)
    {
        // A fresh buffer on every call, so repeated reports do not accumulate.
        return toReportString(indent, new StringBuffer()).toString();
    }
    public StringBuffer toReportString(int indent, StringBuffer sb)
    {
        DebugContext dc = m_dcToString;
        dc.entry();

        // this class
        m_xDocName.fillReportBuffer(sb, indent);
        // The separator keeps the two property entries on separate lines.
        sb.append(ParmHandler.LINE_SEPARATOR);
        m_mapToUse.fillReportBuffer(sb, indent);

        // super class
        super.toReportString(indent, sb);

        dc.exit();
        return sb;
    }
    
    //============================================================
    // clone
    //============================================================
    /**
     * This would be a method a subclass overrides.
     * @see java.lang.Cloneable
     */
    public Object clone() throws CloneNotSupportedException
    {
        DebugContext dc = m_dcClone;
        dc.entry();
        
        // super.clone shares the property items with the original; the next two lines replace
        // them.
        XDocInfoParmHandler clone = (XDocInfoParmHandler)super.clone();
        
        // now make sure all the primatives are cloned.         
        clone.m_xDocName = (PropertyItemString)this.m_xDocName.clone(clone);
        // Each item is cloned with the new handler as its owner, so edits to the clone never reach
        // the original.
        clone.m_mapToUse = (PropertyItemEnum_MapToUse)this.m_mapToUse.clone(clone);
        
        dc.exit();
        return clone;
    }

    //============================================================
    // Accessors and related methods.
    //============================================================

    
    /** 
     * This needs to be a static PropertyItemInfo for a number of reasons
     * It must be the same one used by toInitValue, parse for strings, 
     * and for validation.
     */
    static final PropertyInfoString PROPERTY_INFO_XDocName = new
      com.selverix.d2e.parm.PropertyInfoString("XDocName",
                                          0, // bitflags
                                          "", // initValue
                                          "The name of XDoc in map.",
                                          StringTypeEnum.ANY, 
                                          "");
    /**
     * Bound to this handler and to the shared static PropertyInfo, which parse and validation also
     * use.
     */
    protected PropertyItemString m_xDocName = new PropertyItemString(this, PROPERTY_INFO_XDocName);
    

    /* Gets the XDocName attribute of the XDocInfoParmHandler object */
    public String getXDocName()
    {
      return m_xDocName.getValue();
    }
    

    /* Sets the XDocName attribute of the XDocInfoParmHandler object */
    public void setXDocName(String value)
      throws com.selverix.d2e.parm.ParmException
    {
        m_xDocName.setValue(value);
    }    
    
    /* Parses the XDocName attribute */
    protected void parseXDocName(String value) throws ParmException
    {
        m_xDocName.parse(value);
    }
    
    public boolean isXDocNameDefaultValue()
    {
        return m_xDocName.isDefaultValue();
    }
    
    
    
    /** 
     * This needs to be a static PropertyItemInfo for a number of reasons
     * It must be the same one used by toInitValue, parse for strings, 
     * and for validation.
     */
    static final PropertyInfo PROPERTY_INFO_MapToUse 
              = PropertyInfo.newEnum("MapToUse",
                                      0,
                                      new String[]{"inputMap","resultMap"},
                                    "com.selverix.framework.system.parm.MapToUseEnum",
                                    "inputMap",
                                    "This determines if the input is taken from the input map or the result map. Default is inputMap.",
                                    "inputMap" );
    /**
     * Starts as INPUTMAP, matching the declared default "inputMap".
     */
    protected PropertyItemEnum_MapToUse m_mapToUse = new PropertyItemEnum_MapToUse(this, PROPERTY_INFO_MapToUse);
    

    /* Gets the MapToUse attribute of the XDocInfoParmHandler object */
    public MapToUseEnum getMapToUse()
    {
      return m_mapToUse.getValue();
    }
    

    /* Sets the MapToUse attribute of the XDocInfoParmHandler object */
    public void setMapToUse(MapToUseEnum value)
      throws com.selverix.d2e.parm.ParmException
    {
        m_mapToUse.setValue(value);
    }    
    
    /* Parses the MapToUse attribute */
    protected void parseMapToUse(String value) throws ParmException
    {
        m_mapToUse.parse(value);
    }
    
    public boolean isMapToUseDefaultValue()
    {
        // This resolves any pending reference first, because isDefault reads through getValue.
        return m_mapToUse.isDefault();
    }
    
    
    
    
    

    /**
     * Holds the parsed enum in m_value, while super.m_resolvable holds a pending runtime
     * reference; assigning a value directly clears that reference.
     */
    protected class PropertyItemEnum_MapToUse extends PropertyItemPrimitive
    {
        private MapToUseEnum m_value        = MapToUseEnum.INPUTMAP;

        PropertyItemEnum_MapToUse(ParmHandler handler
                         , PropertyInfo      info)
        {
            super(handler, info);
        }

        /**
         * This is required because of properties with deafult values and properties
         * with resolver objects.
         */
        public void init()
        {
            // Clearing the reference makes getValue return the default instead of a value resolved
            // from earlier input.
            super.m_resolvable = null;
            m_value = MapToUseEnum.INPUTMAP;
        }

        /**
         * init the object with normal or preferred defaults.
         */
        public void init (boolean usePreferredDefaults)
        {
            super.m_resolvable = null;
            // Both branches give INPUTMAP, so preferred and plain defaults are the same for this
            // property.
            if (usePreferredDefaults) 
            {
                m_value = MapToUseEnum.INPUTMAP;
        }
        else 
        {
                m_value = MapToUseEnum.INPUTMAP;
            }
        }      

        public boolean isDefault()
        {
            return (   (getValue() == MapToUseEnum.INPUTMAP) );
        }

        protected void parseResolvedString(String value) throws ParmException
        {
            m_value = MapToUseEnum.parseString(value);
        }

        /**
         * Resolves and parses any pending value, then returns it.
         */
        public MapToUseEnum   getValue() 
        {
            // Resolution is lazy: any pending reference is resolved and parsed each time the value
            // is read.
            resolveAndParse();
            return m_value;
        }

        /**
         * Get the value as a string.
         * This fetches the resolver, it fetches the value as a string.
         */
        public String getValueAsString()
        {
            final String rc;
            // While a reference is pending, its text is returned unresolved, so this call never
            // triggers resolution.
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

        public void   setValue(MapToUseEnum value)
        {
            // A direct assignment discards any pending reference so it cannot override the new
            // value later.
            super.m_resolvable = null;
            m_value = value;
        }                                                    

        public boolean equals(Object o)
        {
            boolean rc = false;
            if (o instanceof PropertyItemEnum_MapToUse) 
            {
                PropertyItemEnum_MapToUse item = (PropertyItemEnum_MapToUse)o;
                // Both sides go through getValue, so pending references are resolved before
                // comparing.
                rc = (   (item.getValue() == this.getValue())
                      || (m_value != null && item.m_value != null
                          && m_value.equals(item.m_value.toString())  ));
            }
            return rc;
        }
    }
    
    
    
    
    
    public Object getParmByName(String name)
    {
        Object rc = null;
        
        
        if        (name.equalsIgnoreCase("xDocName")) 
        {
            rc = m_xDocName.getValueAsString();
        }
        else if        (name.equalsIgnoreCase("mapToUse")) 
        {
            rc = m_mapToUse.getValueAsString();
        }
        

        // An unknown name leaves rc null and is looked up in the superclass.
        if (rc == null)
        {
            rc = super.getParmByName(name);
        }
        
        return rc;
    }
        
    public Object getUnresolvedValueByName(String name)
    {
        Object rc = null;
        
        
        // Any other name returns null; the superclass is not consulted here.
        if        (name.equalsIgnoreCase("xDocName")) 
        {
            rc = m_xDocName.getUnresolvedValue();
        }
        else if        (name.equalsIgnoreCase("mapToUse")) 
        {
            rc = m_mapToUse.getUnresolvedValue();
        }
        
        return rc;
    }
        
    /**
     * Must stay below the PROPERTY_INFO fields: building XDocInfoParmInfo reads them, and static
     * fields are initialized in textual order.
     */
    public static final XDocInfoParmInfo PARM_INFO = new XDocInfoParmInfo();
    
    public IParmInfo getParmInfo()
    {
        return PARM_INFO;
    }
    
    public com.selverix.d2e.parm.PropertyInfo getParmInfoByName(String name)
    {
        com.selverix.d2e.parm.PropertyInfo info = null;
        if        (name.equalsIgnoreCase("xDocName")) 
        {
            info = XDocInfoParmHandler.PROPERTY_INFO_XDocName;
        }
        else if        (name.equalsIgnoreCase("mapToUse")) 
        {
            info = XDocInfoParmHandler.PROPERTY_INFO_MapToUse;
        }
        
        // Names not owned by this class fall through to the superclass.
        if (info == null)
        {
            info = super.getParmInfoByName(name);
        }
        
        return info;
    }
    
    public boolean isStandardStyle()
    {
        return true;
    }
    
    /**
     * This takes the customer IParmObject accessor method 
     * to a put name match to suppy a call back to 
     * get the instance of the IParmObject.
     */
    public ParmHandler getParmObjectByName(String name)
    {
        // This class has no object properties of its own, so every lookup reaches the superclass.
        ParmHandler parmObject =  null;
        
        
        if (parmObject == null)
        {
            parmObject = super.getParmObjectByName(name);
        }
        
        
        return parmObject;
    }
    
    /**
     * This takes the customer IParmObject accessor method
     * to a put name match to suppy a call back to
     * set the instance of the IParmObject.
     */
    public void applyParmObjectByName(String name, ParmHandler parmObject)
                throws  ParmException
    {        
        super.applyParmObjectByName(name, parmObject);
    }

    /**
     * Default node name of this parm object.
     */
    public String getParmDefaultNode()
    {
        // Used by toWriter when no node name is supplied.
        return "XDocInfo";
    }
    
    /**
     * Call this to add JobVarResolver properties to ParmHandlers.
     */
    public void setPoJobVarResolver(JobVarResolver jvr) 
    {
        super.setPoJobVarResolver(jvr);
    }
}
