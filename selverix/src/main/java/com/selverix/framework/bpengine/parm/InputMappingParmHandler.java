/*
 * Holds the settings for one named input mapping: the input's name, the name to use instead, which
 * map (input or result) supplies it, and a nested XDoc input parameter object. A generic parameter
 * framework reads and writes these by property name through setParmByName, getParmByName and
 * getParmInfoByName. toWriter serializes them as one element, with primitives first as attributes
 * and then the nested object. The property items are built with this handler as their owner. clone
 * rebinds copies of them to the new handler. The job variable resolver set on this handler is
 * passed on to the nested XDoc object.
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
import com.selverix.framework.component.parm.XDocInputParm;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

public abstract class InputMappingParmHandler
    extends ParmHandler
    implements IHasPreferredDefaults
{
    /**
     * One debug context per traced method; each method takes its own context so its tracing can be
     * switched on separately.
     */
    private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.bpengine.parm.InputMappingParmHandler.init");
    private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.bpengine.parm.InputMappingParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.bpengine.parm.InputMappingParmHandler.writeXml");
    private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.bpengine.parm.InputMappingParmHandler.toString");
    private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.bpengine.parm.InputMappingParmHandler.clone");
    private static final DebugContext m_dcGetXDocProperties = Debug.getDC("com.selverix.framework.bpengine.parm.InputMappingParmHandler.getXDocProperties");
    private static final DebugContext m_dcSetXDocProperties = Debug.getDC("com.selverix.framework.bpengine.parm.InputMappingParmHandler.setXDocProperties");
    /**
     * Set on the writer before this element starts, and set again after the nested object is
     * written, so this element's remaining output keeps the same layout.
     */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    public InputMappingParmHandler()
    {
        // Field initializers have run by the time the body continues, so privateInit below sees
        // non-null property items.
        super();
        boolean usePreferredDefaults=false;
        privateInit(usePreferredDefaults);
    }

    public void init()
    {
        DebugContext dc=m_dcInit;

        dc.entry();

        boolean usePreferredDefaults=false;
        // The items are reset before the base class so both levels end up at plain defaults.
        privateInit(usePreferredDefaults);
        super.init();

        dc.exit();
    }

    public void init(boolean usePreferredDefaults)
    {
        DebugContext dc=m_dcInit;

        dc.entry();

        // The items are reset first so they hold preferred defaults even if the base call below
        // throws and the fallback runs.
        privateInit(usePreferredDefaults);

        //initialize base class to default values.
        //-----------------------------------------------------------------------------------
        //fall back to plain defaults if the base class rejects preferred defaults
        try
        {
            super.init(usePreferredDefaults);
        }
        catch (Exception e)
        {
            super.init();
        }

        //re-apply the preferred defaults of the contained items after super.init(usePreferredDefaults)
        //-----------------------------------------------------------------------------------
        if (usePreferredDefaults)
        {
            privateInit(usePreferredDefaults);
        }

        dc.exit();
    }

    protected void initPreferredDefaults()
    {
        // Only items that report support for preferred defaults are touched; the others keep their
        // current values. An exception from the base class is swallowed, so this never fails part
        // way through for that reason.
        if (m_name.handlesPreferredDefaults())
            m_name.init(true);
        if (m_nameToUse.handlesPreferredDefaults())
            m_nameToUse.init(true);
        if (m_mapToUse.handlesPreferredDefaults())
            m_mapToUse.init(true);
        if (m_xDocProperties!=null && getXDocProperties().handlesPreferredDefaults())
            getXDocProperties().init(true);
        try
        {
            super.init(true);
        }
        catch (Exception e)
        {
            //ignored
        }
    }

    /**
     * Resets each item using preferred defaults when both the flag is set and the item supports
     * them, and plain init otherwise. m_xDocProperties is skipped when it was set to null.
     */
    private void privateInit(boolean usePreferredDefaults)
    {
        if (m_name.handlesPreferredDefaults())
            m_name.init(usePreferredDefaults);
        else
            m_name.init();
        if (m_nameToUse.handlesPreferredDefaults())
            m_nameToUse.init(usePreferredDefaults);
        else
            m_nameToUse.init();
        if (m_mapToUse.handlesPreferredDefaults())
            m_mapToUse.init(usePreferredDefaults);
        else
            m_mapToUse.init();
        if (m_xDocProperties!=null)
        {
            if (m_xDocProperties.handlesPreferredDefaults())
                m_xDocProperties.init(usePreferredDefaults);
            else
                m_xDocProperties.init();
        }
    }

    public void setParmByName(String name,String value)
        throws ParmException
    {
        DebugContext dc=m_dcSetParmByName;

        dc.entry();
        // The level check means the message string is only built when level 5 logging is enabled.
        if (dc.isEnabled(5))
        {
            dc.log(5,"name="+name+" : value="+value);
        }

        // Names match case-insensitively, so "maptouse" reaches parseMapToUse. The raw string goes
        // to the item's parse rather than a typed setter. Names not listed here go to the base
        // class.
        if (name.equalsIgnoreCase("Name"))
            parseName(value);
        else if (name.equalsIgnoreCase("NameToUse"))
            parseNameToUse(value);
        else if (name.equalsIgnoreCase("MapToUse"))
            parseMapToUse(value);
        else
            super.setParmByName(name,value);

        dc.exit();
    }

    public void toWriter(IParmObjectWriter writer, boolean includeClass,String nodeNameOrNull)
        throws IOException
    {
        String nodeName;

        // A null or empty node name falls back to "InputMapping".
        if (nodeNameOrNull!=null && nodeNameOrNull.length()!=0)
            nodeName=nodeNameOrNull;
        else
            nodeName=getParmDefaultNode();

        writer.setWritingTips(WRITING_TIPS);
        // With includeClass the runtime class name is written, so a subclass records its own type
        // rather than this one.
        if (includeClass)
            writer.startElement(nodeName,this.getClass().getName());
        else
            writer.startElement(nodeName);
        // Attributes must be written before nested elements, so primitives come before objects and
        // the end tag comes last.
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(nodeName);
    }

    protected void writePrimatives(IParmObjectWriter writer)
        throws IOException
    {
        // An attribute is written when the writer asks for defaults, when the item holds a
        // resolvable value, or when it differs from the default. For example, an empty,
        // non-resolvable name is left out when defaults are not wanted. The unresolved value is
        // written so that an expression is saved rather than its current result.
        boolean wantsDefaults = writer.wantsDefaults();
        if (wantsDefaults || m_name.isResolvable()  || !isNameDefaultValue())
            writer.writePrimativeAsAttribute("name", m_name.getUnresolvedValue());
        if (wantsDefaults || m_nameToUse.isResolvable()  || !isNameToUseDefaultValue())
            writer.writePrimativeAsAttribute("nameToUse", m_nameToUse.getUnresolvedValue());
        if (wantsDefaults || m_mapToUse.isResolvable()  || !isMapToUseDefaultValue())
            writer.writePrimativeAsAttribute("mapToUse", m_mapToUse.getUnresolvedValue());
        super.writePrimatives(writer);
    }

    protected void writeObjects(IParmObjectWriter writer)
        throws IOException
    {
        boolean writePoClass=false;
        boolean wantsDefaultObjects = writer.wantsDefaultObjects();
        // A null nested object is simply not written.
        if (m_xDocProperties != null)
        {
            // When resolveSubTypes finds subtypes, the class must be recorded so the right type
            // can be rebuilt. In that case the object is written even when it holds defaults.
            writePoClass = resolveSubTypes("com.selverix.framework.component.parm.XDocInputParm") != null;
            if (writePoClass || wantsDefaultObjects || !getXDocProperties().isDefault())
            {
                writeObject(writer, getXDocProperties(), writePoClass,"xDocProperties");
                writer.setWritingTips(WRITING_TIPS);
            }
        }
        super.writeObjects(writer);
    }

    public boolean isDefault()
    {
        // The handler is default only when all three primitives, the nested object (a null one
        // counts as default here) and the base class are all at their defaults.
        if (isNameDefaultValue()==false)
            return false;
        if (isNameToUseDefaultValue()==false)
            return false;
        if (isMapToUseDefaultValue()==false)
            return false;
        if (m_xDocProperties!=null && getXDocProperties().isDefault()==false)
            return false;
        return super.isDefault();
    }

    public boolean equals(Object anotherObject)
    {
        if (anotherObject==null)
            return false;
        // Any instance of this type, including a subclass, can compare equal. Both nested objects
        // must be null, or both non-null and equal.
        if (anotherObject instanceof InputMappingParmHandler == false)
            return false;
        InputMappingParmHandler obj = (InputMappingParmHandler)anotherObject;
        if (m_name.equals(obj.m_name) == false)
            return false;
        if (m_nameToUse.equals(obj.m_nameToUse) == false)
            return false;
        if (m_mapToUse.equals(obj.m_mapToUse) == false)
            return false;
        if (m_xDocProperties == null ? obj.m_xDocProperties != null : m_xDocProperties.equals(obj.m_xDocProperties) == false)
            return false;
        return super.equals(anotherObject);
    }

    public String toReportString(int indent)
    {
        return toReportString(indent, new StringBuffer()).toString();
    }

    /**
     * Appends one report entry per item to the caller's buffer and returns that same buffer. The
     * nested object is reported four columns deeper.
     */
    public StringBuffer toReportString(int indent, StringBuffer sb)
    {
        DebugContext dc=m_dcToString;

        dc.entry();

        m_name.fillReportBuffer(sb,indent);
        sb.append(ParmHandler.LINE_SEPARATOR);
        //-------------------------------------------------------
        m_nameToUse.fillReportBuffer(sb,indent);
        sb.append(ParmHandler.LINE_SEPARATOR);
        //-------------------------------------------------------
        m_mapToUse.fillReportBuffer(sb,indent);
        sb.append(ParmHandler.LINE_SEPARATOR);
        //-------------------------------------------------------
        fillWithIndentation(sb,indent);
        if (m_xDocProperties != null) {
            sb.append("XDocProperties...");
            sb.append(ParmHandler.LINE_SEPARATOR);
            getXDocProperties().toReportString(indent + 4, sb);
        }
        else {
            sb.append("XDocProperties = null");
        }
        //-------------------------------------------------------
        super.toReportString(indent, sb);
        dc.exit();

        return sb;
    }

    public Object clone()
        throws CloneNotSupportedException
    {
        DebugContext dc=m_dcClone;

        dc.entry();

        // The items are cloned again with the copy as their owner, so the copy does not share
        // property items with the original.
        InputMappingParmHandler clone = (InputMappingParmHandler)super.clone();
        //-----------------------------------------------------------------------------------
        clone.m_name = (PropertyItemString)m_name.clone(clone);
        clone.m_nameToUse = (PropertyItemString)m_nameToUse.clone(clone);
        clone.m_mapToUse = (PropertyItemEnum_MapToUse)m_mapToUse.clone(clone);
        if (m_xDocProperties!=null)
        {
            // The nested object gets its own copy. When it is null, the copy's field is left as
            // super.clone set it.
            clone.m_xDocProperties = (XDocInputParm)m_xDocProperties.clone();
        }

        dc.exit();

        return clone;
    }

    //----------------------------------------------------------------------------------------------
    static final PropertyInfoString PROPERTY_INFO_Name = new PropertyInfoString(
        "Name",                                 //property name
        0,                                      //property options
        "",                                     //default value
        "This is the name of the input the process requires.", //description
        StringTypeEnum.ANY,
        ""
        );

    /**
     * Property item bound to this handler; the PROPERTY_INFO constant supplies its name, options,
     * empty default and description.
     */
    protected PropertyItemString m_name = new PropertyItemString(this,PROPERTY_INFO_Name);

   /**
    This is the name of the input the process requires.

    The default value for this property is:

    ""
    */
    public String getName()
    {
        return m_name.getValue();
    }

    public void setName(String value) throws ParmException
    {
        m_name.setValue(value);
    }

    protected void parseName(String value) throws ParmException
    {
        m_name.parse(value);
    }

    public boolean isNameDefaultValue()
    {
        return m_name.isDefaultValue();
    }
    //----------------------------------------------------------------------------------------------
    static final PropertyInfoString PROPERTY_INFO_NameToUse = new PropertyInfoString(
        "NameToUse",                            //property name
        0,                                      //property options
        "",                                     //default value
        "This is the name that will actually be used.",   //description
        StringTypeEnum.ANY,
        ""
        );

    /**
     * Second string item, described by PROPERTY_INFO_NameToUse; its default is also the empty
     * string.
     */
    protected PropertyItemString m_nameToUse = new PropertyItemString(this,PROPERTY_INFO_NameToUse);

   /**
    This is the name that will actually be used.

    The default value for this property is:

    ""
    */
    public String getNameToUse()
    {
        return m_nameToUse.getValue();
    }

    public void setNameToUse(String value) throws ParmException
    {
        m_nameToUse.setValue(value);
    }

    protected void parseNameToUse(String value) throws ParmException
    {
        m_nameToUse.parse(value);
    }

    public boolean isNameToUseDefaultValue()
    {
        return m_nameToUse.isDefaultValue();
    }
    //----------------------------------------------------------------------------------------------
    static final PropertyInfo PROPERTY_INFO_MapToUse = PropertyInfo.newEnum(
        "MapToUse",                            //property name
        0,                                      //property options
        new String[] {"inputMap", "resultMap"},                     //enum descriptions
        "com.selverix.framework.bpengine.parm.MapToUseEnum",                                        //enum class
        "inputMap",                                    //default option
        "This determines if the input is taken from the input map or the result map.",   //description
        "inputMap"
        );

    /**
     * Enum item whose allowed values come from MapToUseEnum; the default is inputMap.
     */
    protected PropertyItemEnum_MapToUse m_mapToUse = new PropertyItemEnum_MapToUse(
        this,PROPERTY_INFO_MapToUse);

   /**
    This determines if the input is taken from the input map or the result map.

    The default value for this property is:

    inputMap
    */
    public MapToUseEnum getMapToUse()
    {
        return m_mapToUse.getValue();
    }

    public void setMapToUse(MapToUseEnum value) throws ParmException
    {
        m_mapToUse.setValue(value);
    }

    protected void parseMapToUse(String value) throws ParmException
    {
        m_mapToUse.parse(value);
    }

    public boolean isMapToUseDefaultValue()
    {
        // Uses the inner item's isDefault, which resolves the value first and compares it with
        // INPUTMAP.
        return m_mapToUse.isDefault();
    }

    /**
     * A primitive property item that stores its value as a MapToUseEnum. It uses m_resolvable from
     * the base item for values that must be resolved later.
     */
    private class PropertyItemEnum_MapToUse extends PropertyItemPrimitive
    {
        /**
         * Starts at INPUTMAP so the item is at its default before any init call.
         */
        private MapToUseEnum m_value = MapToUseEnum.INPUTMAP;

        PropertyItemEnum_MapToUse(ParmHandler handler,PropertyInfo info)
        {
            super(handler,info);
        }

    public void init()
    {
        // Clearing m_resolvable drops any pending expression so the plain value applies.
        m_resolvable=null;
        m_value = MapToUseEnum.INPUTMAP;
    }

    public void init(boolean usePreferredDefaults)
    {
        m_resolvable=null;
        // Either branch leaves the value at INPUTMAP.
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
        return getValue() == MapToUseEnum.INPUTMAP;
    }

    protected void parseResolvedString(String value) throws ParmException
    {
        // Case-insensitive; any text other than the two names throws a ParmException.
        m_value = MapToUseEnum.parseString(value);
    }

    public MapToUseEnum getValue()
    {
        // Resolves any pending expression into m_value before returning it, so callers always
        // receive an enum.
        resolveAndParse();
        return m_value;
    }

    public String getValueAsString()
    {
        String rc;
        // The text of a pending expression is returned instead of the enum's name.
        if (m_resolvable!=null)
            rc = m_resolvable.toString();
        else
            rc = m_value.toString();
        return rc;
    }

    public void setValue(MapToUseEnum value)
    {
        // A directly set value replaces any pending expression.
        m_resolvable=null;
        m_value = value;
    }

    public boolean equals(Object o)
    {
        boolean rc = false;
        if (o instanceof PropertyItemEnum_MapToUse)
        {
            PropertyItemEnum_MapToUse item = (PropertyItemEnum_MapToUse)o;
            // Equal when the two resolved values are the same constant, or when this value's name
            // matches the other raw value's name. This uses the case-sensitive equals(String) on
            // MapToUseEnum.
            rc = item.getValue() == getValue() || (m_value != null && item.m_value != null
                    && m_value.equals(item.m_value.toString()));
        }
        return rc;
    }
}
    //----------------------------------------------------------------------------------------------
    static final PropertyInfo PROPERTY_INFO_XDocProperties = PropertyInfo.newObject(
        "XDocProperties",  //property name
        0,                 //property options
        "com.selverix.framework.component.parm.XDocInputParm",  //string representing object class
        resolveSubTypes("com.selverix.framework.component.parm.XDocInputParm"), //array of sub types
        "XDoc input properties."
        );

    /**
     * Created non-null, but setXDocProperties and applyParmObjectByName can set it to null. Every
     * user here checks for null.
     */
    protected XDocInputParm m_xDocProperties = new XDocInputParm();

   /**
    XDoc input properties.
    */
    public XDocInputParm getXDocProperties()
    {
        DebugContext dc=m_dcGetXDocProperties;

        dc.entry();

        XDocInputParm value = m_xDocProperties;

        dc.exit(value);

        return value;
    }

    public void setXDocProperties(XDocInputParm value)
    {
        DebugContext dc=m_dcSetXDocProperties;

        dc.entry();

        // Null is accepted. A non-null object gets this handler's current resolver so its values
        // resolve against the same job variables.
        m_xDocProperties=value;
        if (m_xDocProperties!=null)
        {
            m_xDocProperties.setPoJobVarResolver(getPoJobVarResolver());
        }

        dc.exit(value);
    }

    //----------------------------------------------------------------------------------------------
    public Object getParmByName(String name)
    {
        Object rc=null;

        // An xDocProperties of null, or a null string from an item, falls through to the base
        // class lookup.
        if (name.equalsIgnoreCase("name"))
            rc = m_name.getValueAsString();
        else if (name.equalsIgnoreCase("nameToUse"))
            rc = m_nameToUse.getValueAsString();
        else if (name.equalsIgnoreCase("mapToUse"))
            rc = m_mapToUse.getValueAsString();
        else if (name.equalsIgnoreCase("xDocProperties")) {
            rc = m_xDocProperties;
        }

        if (rc == null)
        {
            rc = super.getParmByName(name);
        }

        return rc;
    }

    //----------------------------------------------------------------------------------------------
    public Object getUnresolvedValueByName(String name)
    {
        // Unlike getParmByName there is no fallback to the base class, so any other name returns
        // null.
        Object rc=null;

        if (name.equalsIgnoreCase("name"))
            rc = m_name.getUnresolvedValue();
        else if (name.equalsIgnoreCase("nameToUse"))
            rc = m_nameToUse.getUnresolvedValue();
        else if (name.equalsIgnoreCase("mapToUse"))
            rc = m_mapToUse.getUnresolvedValue();
        else if (name.equalsIgnoreCase("xDocProperties")) {
            rc = m_xDocProperties;
        }

        return rc;
    }

    public static final InputMappingParmInfo PARM_INFO = new InputMappingParmInfo();

    public IParmInfo getParmInfo()
    {
        return PARM_INFO;
    }
    //----------------------------------------------------------------------------------------------
    public PropertyInfo getParmInfoByName(String name)
    {
        PropertyInfo info=null;

        if (name.equalsIgnoreCase("name"))
            info = PROPERTY_INFO_Name;
        else if (name.equalsIgnoreCase("nameToUse"))
            info = PROPERTY_INFO_NameToUse;
        else if (name.equalsIgnoreCase("mapToUse"))
            info = PROPERTY_INFO_MapToUse;
        else if (name.equalsIgnoreCase("xDocProperties")) {
            info = PROPERTY_INFO_XDocProperties;
        }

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

    //----------------------------------------------------------------------------------------------
    public ParmHandler getParmObjectByName(String name)
    {
        ParmHandler parmObject=null;

        // Only xDocProperties is a nested object here; when it is null, the base class is asked.
        if (name.equalsIgnoreCase("xDocProperties"))
            parmObject = m_xDocProperties;

        if (parmObject==null)
            parmObject = super.getParmObjectByName(name);

        return parmObject;
    }

    public void applyParmObjectByName(String name,ParmHandler parmObject)
        throws ParmException
    {
        // The cast throws ClassCastException when the object passed in is not an XDocInputParm.
        if (name.equalsIgnoreCase("xDocProperties"))
            setXDocProperties((XDocInputParm)parmObject);
        else
            super.applyParmObjectByName(name, parmObject);
    }

    public String getParmDefaultNode()
    {
        return "InputMapping";
    }

    public void setPoJobVarResolver(JobVarResolver jvr)
    {
        // The resolver is passed to the nested object so its values resolve against the same job
        // variables as this handler.
        super.setPoJobVarResolver(jvr);
        if (m_xDocProperties != null) {
            m_xDocProperties.setPoJobVarResolver(jvr);
        }
    }
}
