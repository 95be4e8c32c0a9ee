package com.selverix.framework.logging.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * <h1>Log Target Property Parm Class</h1>
 * 
 * Description:
 * <p>
 * This class handles the logic for the optional properties in a log target.
 * Provide a simple property name and property value.
 * 
 */
public abstract class TargetPropertyParmHandler extends ParmHandler implements
        IHasPreferredDefaults
{

    // Object Variables

    private static final DebugContext m_dcInit =
            Debug.getDC("com.selverix.framework.logging.parm.TargetPropertyParmHandler.init");

    private static final DebugContext m_dcSetParmByName =
            Debug
                    .getDC("com.selverix.framework.logging.parm.TargetPropertyParmHandler.setParmByName");

    private static final DebugContext m_dcWriteXml =
            Debug
                    .getDC("com.selverix.framework.logging.parm.TargetPropertyParmHandler.writeXml");

    private static final DebugContext m_dcToString =
            Debug
                    .getDC("com.selverix.framework.logging.parm.TargetPropertyParmHandler.toString");

    private static final DebugContext m_dcClone =
            Debug.getDC("com.selverix.framework.logging.parm.TargetPropertyParmHandler.clone");

    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    // Constructors

    /**
     * Constructor for TargetPropertyParmHandler.
     */
    public TargetPropertyParmHandler()
    {
        // Field initializers for m_propertyName and m_propertyValue have already run here, so
        // privateInit can reach both items and reset them to their standard, non-preferred
        // defaults.
        super();
        privateInit(false);
    }

    // init methods

    /**
     * @see com.selverix.d2e.parm.ParmHandler#init()
     */
    public void init()
    {
        // Attribute defaults are set first, then super.init() resets the inherited state.
        m_dcInit.entry();
        // set defaults for attributes
        privateInit(false);
        // set defaults for this class
        super.init();
        m_dcInit.exit();
    }

    /**
     * @see com.selverix.d2e.parm.IHasPreferredDefaults#init(boolean)
     */
    public void init(boolean usePreferredDefaults)
    {
        m_dcInit.entry();

        // call private init method
        privateInit(usePreferredDefaults);

        // call super's init method. The method having the
        // boolean argument may not exist (throwing an exception),
        // so if the call fails a call is made to the version that
        // does not have the boolean argument.
        try
        {
            super.init(usePreferredDefaults);
        }
        catch (Exception e)
        {
            // Any exception from super.init(boolean) lands here, not only a missing method, so the
            // plain init then runs on top of whatever the failed call had already set.
            super.init();
        }

        // if we are to be using preferred defaults
        if (usePreferredDefaults)
        {

            // call/re-call our private init method.
            // We call/re-call our private init to ensure
            // that our preferred default values will "stick"
            // in case our super's init method was called
            // (the super's init method did not have the
            // preferred defaults boolean and might have
            // reset some values back to the standard or
            // used preferred defaults that do not apply
            // to us).

            // set down level preferred defaults
            privateInit(usePreferredDefaults);
        }

        m_dcInit.exit();
    }

    /**
     * Method initPreferredDefaults
     * 
     */
    protected void initPreferredDefaults()
    {
        // Only items that report handlesPreferredDefaults are reinitialised. The others keep their
        // current values, unlike privateInit, which gives them a plain init.
        if (m_propertyName.handlesPreferredDefaults())
        {
            m_propertyName.init(true);
        }
        if (m_propertyValue.handlesPreferredDefaults())
        {
            m_propertyValue.init(true);
        }
        // any usePreferredDefaults, we always perform
        // a super init call (to perform useAlways overrides)
        try
        {
            super.init(true);
        }
        catch (Exception e)
        {
            // ok if does not exist
        }
    }

    /**
     * Method privateInit
     * 
     * @param usePreferredDefaults
     */
    private void privateInit(boolean usePreferredDefaults)
    {
        // Each item gets the boolean init only if it handles preferred defaults. Otherwise it gets
        // a plain init and the flag is ignored for that item.
        if (m_propertyName.handlesPreferredDefaults())
        {
            m_propertyName.init(usePreferredDefaults);
        }
        else
        {
            m_propertyName.init();
        }
        if (m_propertyValue.handlesPreferredDefaults())
        {
            m_propertyValue.init(usePreferredDefaults);
        }
        else
        {
            m_propertyValue.init();
        }
    }

    // Parm methods

    /**
     * Method setParmByName. This is the public entry point for the parsing of
     * parameters passed to parm and how the parsers are dispatched.
     * 
     * @param name
     * @param value
     */
    public void setParmByName(String name, String value) throws ParmException
    {
        m_dcSetParmByName.entry();
        // The level 5 check avoids building the log string when tracing is off.
        if (m_dcSetParmByName.isEnabled(5))
        {
            m_dcSetParmByName.log(5, "name=" + name + " : value=" + value);
        }

        // parse attribute based on the passed in name.
        if (name.equalsIgnoreCase("PropertyName"))
        {
            // Names match ignoring case, so "propertyname" and "PROPERTYNAME" both land here.
            // Parsed text goes through parse, not setValue.
            parsePropertyName(value);
        }
        else if (name.equalsIgnoreCase("PropertyValue"))
        {
            parsePropertyValue(value);
        }
        else
        {
            // Any name this class does not own is handed to the superclass, which decides what an
            // unknown name means.
            super.setParmByName(name, value);
        }

        // return
        m_dcSetParmByName.exit();
    }

    /**
     * Method toWriter
     * 
     * @param writer
     * @param includeClass
     * @param nodeNameOrNull
     * @throws IOException
     */
    public void toWriter(IParmObjectWriter writer, boolean includeClass,
            String nodeNameOrNull) throws IOException
    {
        String nodeName;
        // A null or empty node name falls back to getParmDefaultNode, so by default the element is
        // written as "TargetProperty".
        if ((nodeNameOrNull != null) && (nodeNameOrNull.length() != 0))
        {
            nodeName = nodeNameOrNull;
        }
        else
        {
            nodeName = getParmDefaultNode();
        }
        // Tips are set before startElement so that this element's attributes follow
        // ATTS_ON_MANY_LINES.
        writer.setWritingTips(WRITING_TIPS);
        if (includeClass)
        {
            writer.startElement(nodeName, getClass().getName());
        }
        else
        {
            writer.startElement(nodeName);
        }

        // Primitives are written as attributes, so they must come before the nested objects that
        // writeObjects emits.
        writePrimatives(writer);

        writeObjects(writer);

        writer.endElement(nodeName);

    }

    protected void writePrimatives(IParmObjectWriter writer) throws IOException
    {
        boolean wantsDefaults = writer.wantsDefaults();

        // A property is written when the writer wants defaults, when its value is resolvable, or
        // when it differs from the default. The unresolved text is written, so job variable
        // references are kept as written.
        if (wantsDefaults
                || m_propertyName.isResolvable()
                || !isPropertyNameDefaultValue())
        {
            writer.writePrimativeAsAttribute("propertyName",
                    m_propertyName.getUnresolvedValue());
        }
        if (wantsDefaults
                || m_propertyValue.isResolvable()
                || !isPropertyValueDefaultValue())
        {
            writer.writePrimativeAsAttribute("propertyValue",
                    m_propertyValue.getUnresolvedValue());
        }

        // writer my attributes since
        // parents are normally 'child' elements
        super.writePrimatives(writer);
    }

    /**
     * This class adds no child objects of its own; all object output comes from the superclass.
     */
    protected void writeObjects(IParmObjectWriter writer) throws IOException
    {
        // global switch as to whether we want to write po_class always
        super.writeObjects(writer);
    }

    /**
     * Method isDefault. This method will return true only if all properties are
     * default and all of parser's parser members are at their "initialized"
     * members as well.
     * 
     * @return boolean
     */
    public boolean isDefault()
    {
        // The handler is default only if both properties and all inherited state are default.
        if (!isPropertyNameDefaultValue())
        {
            return false;
        }
        if (!isPropertyValueDefaultValue())
        {
            return false;
        }
        return super.isDefault();
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object anotherObject)
    {
        if (anotherObject == null)
        {
            return false;
        }
        // Any subclass instance can compare equal; both items are compared before the inherited
        // state.
        if (!(anotherObject instanceof TargetPropertyParmHandler))
        {
            return false;
        }
        TargetPropertyParmHandler obj =
                (TargetPropertyParmHandler) anotherObject;

        if (!m_propertyName.equals(obj.m_propertyName))
        {
            return false;
        }
        if (!m_propertyValue.equals(obj.m_propertyValue))
        {
            return false;
        }
        return super.equals(anotherObject);
    }

    /**
     * toReportString
     * 
     * @return String
     */
    public String toReportString(int indent)
    {
        // Each call builds a fresh buffer.
        return toReportString(indent, new StringBuffer()).toString();
    }

    /**
     * toReportString
     * 
     * @param indent
     * @param sb
     * @return StringBuffer
     */
    public StringBuffer toReportString(int indent, StringBuffer sb)
    {
        m_dcToString.entry();
        // Output is the name line, a line separator, then the value line. The superclass output
        // follows the value directly, with no separator added here.
        m_propertyName.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        m_propertyValue.fillReportBuffer(sb, indent);
        super.toReportString(indent, sb);
        m_dcToString.exit();
        return sb;
    }

    /**
     * @see java.lang.Object#clone()
     */
    public Object clone() throws CloneNotSupportedException
    {
        // Each item is cloned with the new handler passed in, matching the owner argument given at
        // construction, so the copies belong to the clone rather than to this instance.
        m_dcClone.entry();
        // get clone
        TargetPropertyParmHandler clone = (TargetPropertyParmHandler) super.clone();

        // Property PropertyName
        clone.m_propertyName = (PropertyItemString) m_propertyName
                .clone(clone);

        // Property PropertyValue
        clone.m_propertyValue = (PropertyItemString) m_propertyValue
                .clone(clone);

        // return our filled in clone
        m_dcClone.exit();
        return clone;
    }

    /////////////////////////////////////////////////////
    // Method: PropertyName

    /**
     * PropertyName Property
     * 
     * Cardinality:  PropertyItem
     * 
     * Description:
     * <p>
     * The additional log target property name.
     * 
     */
    static final PropertyInfoString PROPERTY_INFO_PropertyName =
            new PropertyInfoString("PropertyName", 0,
                    "", "The additional log target property name.",
                    StringTypeEnum.ANY, "");

    /**
      * property of PropertyItemString
      */
    protected PropertyItemString m_propertyName =
            new PropertyItemString(this, PROPERTY_INFO_PropertyName);

    /**
     * getPropertyName
     * 
     * @return String
     */
    public String getPropertyName()
    {
        // Returns the resolved value, whereas getParmByName uses getValueAsString.
        return m_propertyName.getValue();
    }

    /**
     * setPropertyName
     * 
     * @param value
     */
    public void setPropertyName(String value) throws ParmException
    {
        m_propertyName.setValue(value);
    }

    /**
     * parsePropertyName
     * 
     * @param value
     */
    protected void parsePropertyName(String value) throws ParmException
    {
        // Reached from setParmByName for text input; setPropertyName goes through setValue
        // instead.
        m_propertyName.parse(value);
    }

    /**
     * Method isPropertyNameDefaultValue
     * 
     * @return boolean
     */
    public boolean isPropertyNameDefaultValue()
    {
        return m_propertyName.isDefaultValue();
    }

    /////////////////////////////////////////////////////
    // Method: PropertyValue

    /**
     * PropertyValue Property
     * 
     * Cardinality:  PropertyItem
     * 
     * Description:
     * <p>
     * The additional log target property value.
     * 
     */
    static final PropertyInfoString PROPERTY_INFO_PropertyValue =
            new PropertyInfoString("PropertyValue", 0,
                    "", "The additional log target property value.",
                    StringTypeEnum.ANY, "");

    /**
      * property of PropertyItemString
      */
    protected PropertyItemString m_propertyValue =
            new PropertyItemString(this, PROPERTY_INFO_PropertyValue);

    /**
     * getPropertyValue
     * 
     * @return String
     */
    public String getPropertyValue()
    {
        return m_propertyValue.getValue();
    }

    /**
     * setPropertyValue
     * 
     * @param value
     */
    public void setPropertyValue(String value) throws ParmException
    {
        m_propertyValue.setValue(value);
    }

    /**
     * parsePropertyValue
     * 
     * @param value
     */
    protected void parsePropertyValue(String value) throws ParmException
    {
        m_propertyValue.parse(value);
    }

    /**
     * Method isPropertyValueDefaultValue
     * 
     * @return boolean
     */
    public boolean isPropertyValueDefaultValue()
    {
        return m_propertyValue.isDefaultValue();
    }

    /////////////////////////////////////////////////////
    // reflector methods

    /**
     * @see com.selverix.d2e.parm.ParmHandler#getParmByName(java.lang.String)
     */
    public Object getParmByName(String name)
    {
        Object rc = null;

        // A null value from either item also falls through to the superclass lookup under the same
        // name.
        if (name.equalsIgnoreCase("propertyName"))
        {
            rc = m_propertyName.getValueAsString();
        }
        else
        if (name.equalsIgnoreCase("propertyValue"))
        {
            rc = m_propertyValue.getValueAsString();
        }

        if (rc == null)
        {
            rc = super.getParmByName(name);
        }
        return rc;
    }

    /**
     * Method getUnresolvedValueByName. This method will return the unresolved
     * value (when applicable) for either primatives or subelements.
     * 
     * @param name
     * @return Object. A primative or Vector will be returned. Vector will
     *         contain parsers or primatives.
     */
    public Object getUnresolvedValueByName(String name)
    {
        // Returns null for any name other than the two properties; no superclass lookup is made.
        Object rc = null;

        if (name.equalsIgnoreCase("propertyName"))
        {
            rc = m_propertyName.getUnresolvedValue();
        }
        else
        if (name.equalsIgnoreCase("propertyValue"))
        {
            rc = m_propertyValue.getUnresolvedValue();
        }

        return rc;
    }

    /**
     * @see com.selverix.d2e.parm.ParmHandler#getParmInfo()
     */
    public static final TargetPropertyParmInfo PARM_INFO =
            new TargetPropertyParmInfo();

    /**
     * @see com.selverix.d2e.parm.ParmHandler#getParmInfo()
     */
    public IParmInfo getParmInfo()
    {
        // One shared static instance serves every handler of this type.
        return PARM_INFO;
    }

    /**
     * @see com.selverix.d2e.parm.ParmHandler#getParmInfoByName(String)
     */
    public PropertyInfo getParmInfoByName(String name)
    {
        PropertyInfo info = null;

        // Names match ignoring case; unknown names go to the superclass.
        if (name.equalsIgnoreCase("propertyName"))
        {
            info = PROPERTY_INFO_PropertyName;
        }
        else
        if (name.equalsIgnoreCase("propertyValue"))
        {
            info = PROPERTY_INFO_PropertyValue;
        }

        if (info == null)
        {
            info = super.getParmInfoByName(name);
        }
        return info;
    }

    /**
     * Method isStandardStyle
     * 
     * @return boolean
     */
    public boolean isStandardStyle()
    {
        return true;
    }

    /**
     * @see com.selverix.d2e.parm.ParmHandler#getParmObjectByName(java.lang.String)
     */
    public ParmHandler getParmObjectByName(String name)
    {
        // This class has no nested parm objects, so every name goes to the superclass.
        ParmHandler parmObject = null;

        if (parmObject == null)
        {
            parmObject = super.getParmObjectByName(name);
        }
        return parmObject;
    }

    /**
     * @see com.selverix.d2e.parm.ParmHandler#applyParmObjectByName(java.lang.String,
     *      com.selverix.d2e.parm.ParmHandler)
     */
    public void applyParmObjectByName(String name,
            ParmHandler parmObject) throws ParmException
    {
        super.applyParmObjectByName(name, parmObject);
    }

    /**
     * Method getParmDefaultNode
     * 
     * @return String
     */
    public String getParmDefaultNode()
    {
        // Used by toWriter whenever no node name is given.
        return "TargetProperty";
    }

    ////////////////////////////////////////////
    // other methods

    /**
     * @see com.selverix.d2e.parm.ParmHandler#setPoJobVarResolver(com.selverix.framework.util.JobVarResolver)
     */
    public void setPoJobVarResolver(JobVarResolver jvr)
    {
        // There are no child handlers here to pass the resolver on to.
        super.setPoJobVarResolver(jvr);
    }

}
