package com.selverix.framework.componentwizard.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 *
 * Parm handler holding the settings used to build a new Component.
 *
 */
public abstract class CoponentWizardParmHandler 
         extends com.selverix.d2e.parm.ParmHandler

{
    /**
     *   property descriptions
     */
    static final PropertyInfo PROPERTY_INFO_PackageName = PropertyInfo.newString ("PackageName",0,"","Where will the class be stored.", StringTypeEnum.PACKAGE);
    static final PropertyInfo PROPERTY_INFO_ClassName = PropertyInfo.newString ("ClassName",0,"","The name of the class to be created." , StringTypeEnum.PACKAGE);
    static final PropertyInfo PROPERTY_INFO_ComponentType = PropertyInfo.newEnum ("ComponentType",0,new String[] {"Runable","Service"},"com.selverix.framework.componentwizard.parm.ComponentTypeEnum","Runable","The type being created.");
    static final PropertyInfo PROPERTY_INFO_ServiceExtends = PropertyInfo.newEnum ("ServiceExtends",0,new String[] {"BaseServiceComponent","AbstractEvent","AbstractEvent"},"com.selverix.framework.componentwizard.parm.ServiceExtendsEnum","BaseServiceComponent","The type of service being extended");
    ///////////////////////////////////////////////////////////////////////////////
    //  static variables
    ///////////////////////////////////////////////////////////////////////////////

    /**
     *   the method order for these matches the order of the method listing below
     */
    private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.componentwizard.parm.CoponentWizardParmHandler.init");
    private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.componentwizard.parm.CoponentWizardParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.componentwizard.parm.CoponentWizardParmHandler.writeXml");
    private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.componentwizard.parm.CoponentWizardParmHandler.toString");
    private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.componentwizard.parm.CoponentWizardParmHandler.clone");

    private static final DebugContext m_dcGetPackageName = Debug.getDC("com.selverix.framework.componentwizard.parm.CoponentWizardParmHandler.getPackageName");
    private static final DebugContext m_dcSetPackageName = Debug.getDC("com.selverix.framework.componentwizard.parm.CoponentWizardParmHandler.setPackageName");
    private static final DebugContext m_dcParsePackageName = Debug.getDC("com.selverix.framework.componentwizard.parm.CoponentWizardParmHandler.parsePackageName");
    private static final DebugContext m_dcGetClassName = Debug.getDC("com.selverix.framework.componentwizard.parm.CoponentWizardParmHandler.getClassName");
    private static final DebugContext m_dcSetClassName = Debug.getDC("com.selverix.framework.componentwizard.parm.CoponentWizardParmHandler.setClassName");
    private static final DebugContext m_dcParseClassName = Debug.getDC("com.selverix.framework.componentwizard.parm.CoponentWizardParmHandler.parseClassName");
    private static final DebugContext m_dcGetComponentType = Debug.getDC("com.selverix.framework.componentwizard.parm.CoponentWizardParmHandler.getComponentType");
    private static final DebugContext m_dcSetComponentType = Debug.getDC("com.selverix.framework.componentwizard.parm.CoponentWizardParmHandler.setComponentType");
    private static final DebugContext m_dcParseComponentType = Debug.getDC("com.selverix.framework.componentwizard.parm.CoponentWizardParmHandler.parseComponentType");
    private static final DebugContext m_dcGetServiceExtends = Debug.getDC("com.selverix.framework.componentwizard.parm.CoponentWizardParmHandler.getServiceExtends");
    private static final DebugContext m_dcSetServiceExtends = Debug.getDC("com.selverix.framework.componentwizard.parm.CoponentWizardParmHandler.setServiceExtends");
    private static final DebugContext m_dcParseServiceExtends = Debug.getDC("com.selverix.framework.componentwizard.parm.CoponentWizardParmHandler.parseServiceExtends");

    /**
     *   Writing format information.
     */
    private final static WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;
    
    ///////////////////////////////////////////////////////////////////////////////
    //  instance variables
    ///////////////////////////////////////////////////////////////////////////////

    protected String m_packageName;
    protected String m_className;
    protected ComponentTypeEnum m_componentType;
    protected ServiceExtendsEnum m_serviceExtends;

    ///////////////////////////////////////////////////////////////////////////////
    //  constructor / init
    ///////////////////////////////////////////////////////////////////////////////

    /**
     *   constructor
     */
    public CoponentWizardParmHandler()
    {
        // privateInit is private and so cannot be overridden. Every field is therefore set before
        // a subclass constructor runs, and equals, isDefault and the is...DefaultValue checks can
        // dereference the fields without a null check.
        privateInit();
    }
    
    /**
     * initialize the parm handler.
     */
    public void init()
    {
        DebugContext dc = m_dcInit;
        dc.entry();
        // This class's fields are reset before super.init(), so the super class's initialization
        // sees the defaults already in place.
        this.privateInit();
        super.init();
        dc.exit();
    }
    
    /**
     * performs the basic private initialization for this class
     */
    private void privateInit()
    {
        // These defaults must stay in step with the PropertyInfo defaults and the
        // is...DefaultValue checks. writePrimatives leaves out any property equal to them, so a
        // mismatch would drop or add attributes in the XML.
        m_packageName = "";
        m_className = "";
        m_componentType = ComponentTypeEnum.RUNABLE;
        m_serviceExtends = ServiceExtendsEnum.BASESERVICECOMPONENT;
    }

    ///////////////////////////////////////////////////////////////////////////////
    //  IParm interface
    ///////////////////////////////////////////////////////////////////////////////

    /**
     *   sets the parm named by name from the string value
     *
     *   unknown names are passed on to the super class
     */
    public void setParmByName (String name, String value) throws ParmException
    {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();

        // The guard means the concatenated log text is only built when level 5 is on.
        if (dc.isEnabled(5))
        {
            dc.log(5,"name="+name+" : value="+value);
        }

        // walk through all the possible names comparing them to the
        //   desired name.  If found, parse the value into that property.
        if (name.equalsIgnoreCase("PackageName"))
        {
            parsePackageName(value);
        }
        else if (name.equalsIgnoreCase("ClassName"))
        {
            parseClassName(value);
        }
        else if (name.equalsIgnoreCase("ComponentType"))
        {
            parseComponentType(value);
        }
        else if (name.equalsIgnoreCase("ServiceExtends"))
        {
            parseServiceExtends(value);
        }
        else
        {
            // Any name not listed above goes to the super class, so the super class's parms stay
            // settable through this method.
            super.setParmByName(name, value);
        }
        dc.exit();
    }

    /**
     *   store the property to the writer
     */
    public void toWriter (IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws java.io.IOException
    {
        String nodeName;
        // A null or empty node name falls back to getParmDefaultNode(), which gives
        // "CoponentWizard" unless a subclass overrides it.
        if( (nodeNameOrNull != null) && (nodeNameOrNull.length() != 0) )
        {
            // use the node name provided
            nodeName = nodeNameOrNull;
        }
        else
        {
            // use the default node name
            nodeName = getParmDefaultNode();
        }

        // The tips are set on the writer before the element is started, so they apply to this
        // element's attributes.
        writer.setWritingTips(WRITING_TIPS);

        if(includeClass)
        {
            // getClass() gives the runtime class, so a concrete subclass writes its own name here,
            // not this abstract class's name.
            writer.startElement(nodeName,this.getClass().getName());
        }
        else
        {
            writer.startElement(nodeName);
        }

        // Primitives are written as attributes, so they go out before any child objects and before
        // the element is closed.
        writePrimatives(writer);
        writeObjects(writer);

        writer.endElement(nodeName);

    }

    /**
     *   write out the primative properties
     */
    protected void writePrimatives(IParmObjectWriter writer) throws java.io.IOException
    {
        // When the writer asks for defaults, every property is written. Otherwise only properties
        // that differ from their defaults are written. For example, ComponentType left at RUNABLE
        // is omitted.
        boolean wantsDefaults = writer.wantsDefaults();

        if(wantsDefaults || (! isPackageNameDefaultValue()) )
        {
            writer.writePrimativeAsAttribute("packageName",getPackageName());
        }
        if(wantsDefaults || (! isClassNameDefaultValue()) )
        {
            writer.writePrimativeAsAttribute("className",getClassName());
        }
        if(wantsDefaults || (! isComponentTypeDefaultValue()) )
        {
            // The enum's toString() form is written. That same text goes back through
            // parseComponentType when setParmByName reads it.
            writer.writePrimativeAsAttribute("componentType",getComponentType().toString());
        }
        if(wantsDefaults || (! isServiceExtendsDefaultValue()) )
        {
            writer.writePrimativeAsAttribute("serviceExtends",getServiceExtends().toString());
        }
        super.writePrimatives(writer);
    }

    /**
     *   write the objects
     */
    protected void writeObjects(IParmObjectWriter writer) throws java.io.IOException
    {
        writer.wantsDefaultObjects();

        super.writeObjects(writer);
    }

    /**
     *   returns true if the object is set to all default values
     */
    public boolean isDefault()
    {
        // The checks return false at the first non-default property. The super class's properties
        // are only checked when all four here are at their defaults.
        if(! isPackageNameDefaultValue()) { return false; }
        if(! isClassNameDefaultValue()) { return false; }
        if(! isComponentTypeDefaultValue()) { return false; }
        if(! isServiceExtendsDefaultValue()) { return false; }
        return super.isDefault();
    }

    ///////////////////////////////////////////////////////////////////////////////
    //  Object methods
    ///////////////////////////////////////////////////////////////////////////////

    /**
     *   equals
     */
    public boolean equals(java.lang.Object anotherObject)
    {
        if(anotherObject == null) { return false; }
        if(! (anotherObject instanceof CoponentWizardParmHandler)) { return false; }
        CoponentWizardParmHandler obj = (CoponentWizardParmHandler) anotherObject;
        // The strings are compared by value and the enums by identity. The super class's
        // comparison runs only after all four fields match.
        if(! m_packageName.equals(obj.m_packageName)) { return false; }
        if(! m_className.equals(obj.m_className)) { return false; }
        if(! (m_componentType == obj.m_componentType)) { return false; }
        if(! (m_serviceExtends == obj.m_serviceExtends)) { return false; }
        return super.equals(anotherObject);
    }

    public String toReportString(int i)
    {
        // Starts from an empty buffer and returns its contents as a String.
        return toReportString(i, new StringBuffer()).toString();
    }
    
    /**
     *   returns a human readable representation of the parm
     */
    public StringBuffer toReportString(int indent,StringBuffer sb)
    {
        DebugContext dc = m_dcToString;
        dc.entry();
        // Each property goes on its own line, prefixed by the same indentation, and the super
        // class appends its own properties to the same buffer.
        fillWithIndentation(sb,indent);
        sb.append("PackageName = ");
        sb.append(getPackageName());
        sb.append(ParmHandler.LINE_SEPARATOR);
        fillWithIndentation(sb,indent);
        sb.append("ClassName = ");
        sb.append(getClassName());
        sb.append(ParmHandler.LINE_SEPARATOR);
        fillWithIndentation(sb,indent);
        sb.append("ComponentType = ");
        sb.append(getComponentType().toString());
        sb.append(ParmHandler.LINE_SEPARATOR);
        fillWithIndentation(sb,indent);
        sb.append("ServiceExtends = ");
        sb.append(getServiceExtends().toString());
        super.toReportString(indent,sb);
        dc.exit();
        return sb;
    }

    /**
     *   clone this object
     */
    public Object clone() throws java.lang.CloneNotSupportedException
    {
        DebugContext dc = m_dcClone;
        dc.entry();
        // No field is copied here, so the copy's property values are exactly what super.clone()
        // gives.
        CoponentWizardParmHandler clone = (CoponentWizardParmHandler) super.clone();
        dc.exit();
        return clone;
    }

    ///////////////////////////////////////////////////////////////////////////////
    //  Methods:  for the normal properties
    ///////////////////////////////////////////////////////////////////////////////

    /**
     *   gets the packageName
     *
     *    getter
     */
    public String getPackageName()
    {
        java.lang.String value;
        DebugContext dc = m_dcGetPackageName;
        dc.entry();
        value = m_packageName;
        // The exit is logged with the returned value.
        dc.exit(value);
        return value;
    }

    /**
     *   sets the packageName
     *
     *   setter
     */
    public void setPackageName(String value)  throws ParmException
    {
        DebugContext dc = m_dcSetPackageName;
        dc.entry();
        if (dc.isEnabled(5))
        {
            dc.log(5,"value = "+value);
        }
        m_packageName = value;  // taking the incoming value attribute and puting it into the  attribute for the object
        dc.exit();
    }

    /**
     *   parses the packageName (from the string)
     *
     *   Determine a simple String or Object from a string.
     */
    private void parsePackageName(String value) throws ParmException
    {
        DebugContext dc = m_dcParsePackageName;
        dc.entry();
        setPackageName(value);
        dc.exit();
    }
    /**
     *   returns if the property packageName is the default value
     */
    private boolean isPackageNameDefaultValue()
    {
        // The empty string counts as the default. A null packageName would make this throw
        // NullPointerException.
        return m_packageName.equals("");
    }
    /**
     *   gets the className
     *
     *    getter
     */
    public String getClassName()
    {
        java.lang.String value;
        DebugContext dc = m_dcGetClassName;
        dc.entry();
        value = m_className;
        dc.exit(value);
        return value;
    }

    /**
     *   sets the className
     *
     *   setter
     */
    public void setClassName(String value)  throws ParmException
    {
        DebugContext dc = m_dcSetClassName;
        dc.entry();
        if (dc.isEnabled(5))
        {
            dc.log(5,"value = "+value);
        }
        m_className = value;
        dc.exit();
    }

    /**
     *   parses the className (from the string)
     */
    private void parseClassName(String value) throws ParmException
    {
        DebugContext dc = m_dcParseClassName;
        dc.entry();
        setClassName(value);
        dc.exit();
    }
    /**
     *   returns if the property className is the default value
     */
    private boolean isClassNameDefaultValue()
    {
        // The empty string counts as the default. A null className would make this throw
        // NullPointerException.
        return m_className.equals("");
    }
    /**
     *   gets the componentType
     *
     *    getter
     */
    public ComponentTypeEnum getComponentType()
    {
        com.selverix.framework.componentwizard.parm.ComponentTypeEnum value;
        DebugContext dc = m_dcGetComponentType;
        dc.entry();
        value = m_componentType;
        dc.exit(value);
        return value;
    }

    /**
     *   sets the componentType
     *
     *   setter
     */
    public void setComponentType(ComponentTypeEnum value)  throws ParmException
    {
        DebugContext dc = m_dcSetComponentType;
        dc.entry();
        if (dc.isEnabled(5))
        {
            dc.log(5,"value = "+value);
        }
        m_componentType = value;
        dc.exit();
    }

    /**
     *   parses the componentType (from the string)
     */
    private void parseComponentType(String value) throws ParmException
    {
        DebugContext dc = m_dcParseComponentType;
        dc.entry();
        // Any ParmException thrown while parsing propagates to setParmByName and out to its
        // caller.
        setComponentType(ComponentTypeEnum.parseString(value));
        dc.exit();
    }
    /**
     *   returns if the property componentType is the default value
     */
    private boolean isComponentTypeDefaultValue()
    {
        // This must match the RUNABLE set in privateInit and the "Runable" default in
        // PROPERTY_INFO_ComponentType.
        return m_componentType == ComponentTypeEnum.RUNABLE;
    }
    /**
     *   gets the serviceExtends
     *
     *    getter
     */
    public ServiceExtendsEnum getServiceExtends()
    {
        com.selverix.framework.componentwizard.parm.ServiceExtendsEnum value;
        DebugContext dc = m_dcGetServiceExtends;
        dc.entry();
        value = m_serviceExtends;
        dc.exit(value);
        return value;
    }

    /**
     *   sets the serviceExtends
     *
     *   setter
     */
    public void setServiceExtends(ServiceExtendsEnum value)  throws ParmException
    {
        DebugContext dc = m_dcSetServiceExtends;
        dc.entry();
        if (dc.isEnabled(5))
        {
            dc.log(5,"value = "+value);
        }
        m_serviceExtends = value;
        dc.exit();
    }

    /**
     *   parses the serviceExtends (from the string)
     */
    private void parseServiceExtends(String value) throws ParmException
    {
        DebugContext dc = m_dcParseServiceExtends;
        dc.entry();
        setServiceExtends(ServiceExtendsEnum.parseString(value));
        dc.exit();
    }
    /**
     *   returns if the property serviceExtends is the default value
     */
    private boolean isServiceExtendsDefaultValue()
    {
        // This must match the BASESERVICECOMPONENT set in privateInit and the
        // "BaseServiceComponent" default in PROPERTY_INFO_ServiceExtends.
        return m_serviceExtends == ServiceExtendsEnum.BASESERVICECOMPONENT;
    }

    ///////////////////////////////////////////////////////////////////////////////
    //  Methods:  parm or property framework methods
    ///////////////////////////////////////////////////////////////////////////////

    /**
     *   returns the object named by the parm name
     *
     *   unknown names are passed on to the super class
     */
    public Object getParmByName(String name)
    {
        Object rc = null;

        // Names match case-insensitively, the same as in setParmByName.
        if(name.equalsIgnoreCase("packageName"))
        {
            rc = m_packageName;
        }
        else if(name.equalsIgnoreCase("className"))
        {
            rc = m_className;
        }
        else if(name.equalsIgnoreCase("componentType"))
        {
            // The enums are returned as their toString() text, not as enum objects, unlike
            // getComponentType().
            rc = m_componentType.toString();
        }
        else if(name.equalsIgnoreCase("serviceExtends"))
        {
            rc = m_serviceExtends.toString();
        }
        // A null result also falls through to the super class. This happens for an unknown name,
        // or for a known name whose field holds null.
        if(rc == null)
        {
            rc = super.getParmByName(name);
        }
        return rc;
    }

    /**
     *   returns the PARM_INFO (parm information)
     */
    public final static CoponentWizardParmInfo PARM_INFO = new CoponentWizardParmInfo();

    /**
     *   get the parameter Meta information.
     */
    public IParmInfo getParmInfo()
    {
        // Every instance returns the same shared static PARM_INFO.
        return PARM_INFO;
    }

    /**
      *   get the property information based on the parm name.
      */
    public PropertyInfo getParmInfoByName(String name)
    {
        PropertyInfo info = null;

        // The cases here must stay in step with the PROPERTY_INFO constants listed in
        // CoponentWizardParmInfo.
        if(name.equalsIgnoreCase("packageName"))
        {
            info = PROPERTY_INFO_PackageName;
        }
        else if(name.equalsIgnoreCase("className"))
        {
            info = PROPERTY_INFO_ClassName;
        }
        else if(name.equalsIgnoreCase("componentType"))
        {
            info = PROPERTY_INFO_ComponentType;
        }
        else if(name.equalsIgnoreCase("serviceExtends"))
        {
            info = PROPERTY_INFO_ServiceExtends;
        }
        // Names not listed above are looked up in the super class.
        if(info == null)
        {
            info = super.getParmInfoByName(name);
        }
        return info;
    }


    ///////////////////////////////////////////////////////////////////////////////
    //  Methods:  utility methods
    ///////////////////////////////////////////////////////////////////////////////

    /**
     *   returns true if values of the sub parm should be presented on one line
     *   example:  <mysubparm x="one" y="two"/>
     */
    public boolean isStandardStyle()
    {
        return true;
    }

    /**
     *   returns the object named by the parm name
     *
     *   Use this method if the parm returns a parm handler or parm interface
     *   returns null if the named parm is not a parm handler
     */
    public ParmHandler getParmObjectByName (String name)
    {
        // This class has no sub-parm handlers of its own, so every name is resolved by the super
        // class.
        ParmHandler parmObject;
        parmObject = null;
        if(parmObject == null)
        {
            parmObject = super.getParmObjectByName(name);
        }
        return parmObject;
    }

    /**
     *   set the parm to the named parm handler
     */
    public void applyParmObjectByName(String name,ParmHandler parmObject) throws ParmException
    {

        // With no sub-parm objects of its own, this class delegates every name to the super class.
        super.applyParmObjectByName(name,parmObject);
    }

    /**
     *     returns the default node name to be used when writing to xml
     *
     *   To be overwritten by application specific implimintations as needed.
     */
    public String getParmDefaultNode ()
    {
        // toWriter uses this element name when it is given no node name.
        return "CoponentWizard";
    }

} // end of object
