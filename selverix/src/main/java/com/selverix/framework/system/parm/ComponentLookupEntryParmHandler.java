/*
 * Holds one component lookup entry: three string properties (alias, description and component
 * name), two XDocInfoParm objects (input and result) and a list of ParameterParm job variables,
 * all layered on ParmHandler. A parser sets attributes through setParmByName, gets child objects
 * from getParmObjectByName and hands them back through applyParmObjectByName. toWriter writes the
 * same data out as attributes first, then child objects, with each step passing unmatched work on
 * to super. A JobVarResolver set on the handler is pushed down to the input, the result and every
 * current job var, and setInput, setResult and addJobVars hand the current resolver to each newly
 * attached child.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.system.parm.ParameterParm;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

public abstract class ComponentLookupEntryParmHandler extends ParmHandler implements IHasPreferredDefaults
{
    /**************************************************************************************************************************/


    //
    // Debug Contexts
    //
    private static final DebugContext m_dcInit            = Debug.getDC("com.selverix.framework.system.parm.ComponentLookupEntryParmHandler.init");
    private static final DebugContext m_dcSetParmByName   = Debug.getDC("com.selverix.framework.system.parm.ComponentLookupEntryParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml        = Debug.getDC("com.selverix.framework.system.parm.ComponentLookupEntryParmHandler.writeXml");
    private static final DebugContext m_dcToString        = Debug.getDC("com.selverix.framework.system.parm.ComponentLookupEntryParmHandler.toString");
    private static final DebugContext m_dcClone           = Debug.getDC("com.selverix.framework.system.parm.ComponentLookupEntryParmHandler.clone");

    private static final DebugContext m_dcGetInput        = Debug.getDC("com.selverix.framework.system.parm.ComponentLookupEntryParmHandler.getInput");
    private static final DebugContext m_dcSetInput        = Debug.getDC("com.selverix.framework.system.parm.ComponentLookupEntryParmHandler.setInput");
    private static final DebugContext m_dcGetResult       = Debug.getDC("com.selverix.framework.system.parm.ComponentLookupEntryParmHandler.getResult");
    private static final DebugContext m_dcSetResult       = Debug.getDC("com.selverix.framework.system.parm.ComponentLookupEntryParmHandler.setResult");
    private static final DebugContext m_dcGetJobVarsCount = Debug.getDC("com.selverix.framework.system.parm.ComponentLookupEntryParmHandler.getJobVarsCount");
    private static final DebugContext m_dcGetJobVars      = Debug.getDC("com.selverix.framework.system.parm.ComponentLookupEntryParmHandler.getJobVars");
    private static final DebugContext m_dcAddJobVars      = Debug.getDC("com.selverix.framework.system.parm.ComponentLookupEntryParmHandler.addJobVars");
    private static final DebugContext m_dcRemoveJobVars   = Debug.getDC("com.selverix.framework.system.parm.ComponentLookupEntryParmHandler.removeJobVars");
    private static final DebugContext m_dcRemoveAllJobVars= Debug.getDC("com.selverix.framework.system.parm.ComponentLookupEntryParmHandler.removeAllJobVars");

    //
    // Writing Hints
    //
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    /*******************************************************************************************************************************************/

    //
    // Construction
    //
    public ComponentLookupEntryParmHandler()
    {
        // Field initializers and the instance blocks that create m_input and m_result run before
        // this body, so every property privateInit touches already exists here.
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
    }

    /*******************************************************************************************************************************************/

    public void init()
    {
        DebugContext dc = m_dcInit;
        dc.entry();

        // Resets this class's own properties to plain defaults before letting super reset its
        // part.
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
        super.init();

        dc.exit();
    }

    public void init(boolean usePreferredDefaults)
    {
        DebugContext dc = m_dcInit;
        dc.entry();

        // Own fields are reset before super runs, so they are in a known state even if super's
        // init reads them.
        privateInit(usePreferredDefaults);
        try
        {
            // If super's preferred-defaults init throws, the plain init is used instead, so the
            // call never fails on that account.
            super.init(usePreferredDefaults);
        }
        catch (Exception e)
        {
            super.init();
        }
        
        if (usePreferredDefaults)
        {
            privateInit(usePreferredDefaults);     // In case our super set them.
        }

        dc.exit();
    }

    /**
     * Unlike privateInit, this keeps the job var list and only re-runs init(true) on children that
     * report they handle preferred defaults, including input, result and each existing job var.
     */
    protected   void initPreferredDefaults()
    {
    	if(m_alias.handlesPreferredDefaults())
    	{
    		m_alias.init(true);
    	}
    	if(m_description.handlesPreferredDefaults())
    	{
    		m_description.init(true);
    	}
    	if(m_componentName.handlesPreferredDefaults())
    	{
    		m_componentName.init(true);
    	}
        if (null != m_input)
        {
            if (getInput().handlesPreferredDefaults())
            {
                getInput().init(true);
            }
        }
        if (null != m_result)
        {
            if (getResult().handlesPreferredDefaults())
            {
                getResult().init(true);
            }
        }
        if (0 != getJobVarsCount())
        {
            // Each job var that handles preferred defaults is reinitialized in place, so the list
            // keeps its length and order.
            for (int i = 0; i < getJobVarsCount(); ++i)
            {
                if (getJobVars(i).handlesPreferredDefaults())
                {
                    getJobVars(i).init(true);
                }
            }
        }
        
        // Any exception from super's preferred-defaults init is ignored, so the children reset
        // above stay as they are.
        try
        {
        	super.init(true);
        }
        catch(Exception e)
        {
        }
    }

    /**
     * Each string property gets init(usePreferredDefaults) only if it handles preferred defaults,
     * otherwise plain init(). Input and result are reinitialized in place rather than replaced,
     * and are skipped when null, which setInput(null) or setResult(null) can cause.
     */
    private void privateInit(boolean usePreferredDefaults)
    {    	
        if (m_alias.handlesPreferredDefaults())
        {
            m_alias.init(usePreferredDefaults);
        }
        else
        {
            m_alias.init();
        }
        
    	if (m_description.handlesPreferredDefaults())
        {
            m_description.init(usePreferredDefaults);
        }
        else
        {
            m_description.init();
        }
    	if(m_componentName.handlesPreferredDefaults())
    	{
    	    m_componentName.init(usePreferredDefaults);
    	}
    	else
    	{
    	    m_componentName.init();
    	}

    	if (null != m_input)
        {
            if (m_input.handlesPreferredDefaults())
            {
                m_input.init(usePreferredDefaults);
            }
            else
            {
                m_input.init();
            }
        }
        if (null != m_result)
        {
            if (m_result.handlesPreferredDefaults())
            {
                m_result.init(usePreferredDefaults);
            }
            else
            {
                m_result.init();
            }
        }
        // Every job var is dropped here, so both init overloads and the constructor leave an empty
        // list.
        m_jobVarsVector.clear();
    }
    

    /*******************************************************************************************************************************************/
    //
    // setParmByName for use by the XML Parsers for this class or any class that extends this class.
    //
    public void setParmByName(String name, String value) throws ParmException
    {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();
        if (dc.isEnabled(5))
        {
            dc.log(5, "name=" + name + " : value=" + value);
        }

        // Names match case-insensitively, so "alias", "ALIAS" and "Alias" all reach parseAlias;
        // for example setParmByName("componentname", "X") goes to parseComponentName. Any other
        // name, including "input" or "jobVars", is passed to super.
        if (name.equalsIgnoreCase("Alias"))
        {
            parseAlias(value);
        }
        else if (name.equalsIgnoreCase("Description"))
        {
            parseDescription(value);
        }
        else if (name.equalsIgnoreCase("ComponentName"))
        {
            parseComponentName(value);
        }
        else
        {
            super.setParmByName(name, value);
        }

        dc.exit();
    }

    /*******************************************************************************************************************************************/
    //
    // Re-Write XML to an IParmObjectWriter
    //
    public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException
    {
        String nodeName;

        // An instance of this class or sub-class may be exported under a different name.
        if ((nodeNameOrNull == null) || (nodeNameOrNull.length() == 0))
        {
            // A null or empty node name falls back to getParmDefaultNode, which is
            // "ComponentLookupEntry" unless a subclass overrides it.
            nodeName = getParmDefaultNode();
        }
       else
        {
            nodeName = nodeNameOrNull;
        }

        // With includeClass the start element also carries the runtime class name, so a subclass
        // instance is recorded as that subclass.
        writer.setWritingTips(WRITING_TIPS);
        if (includeClass)
        {
            writer.startElement(nodeName, getClass().getName());
        }
        else
        {
            writer.startElement(nodeName);
        }

        // Attributes are written before child objects, and the element is closed only after both
        // this class and super have written theirs.
        writePrimatives(writer);
        writeObjects(writer);

        writer.endElement(nodeName);
    }

    protected void writePrimatives(IParmObjectWriter writer) throws IOException
    {
        // An attribute is written when the writer wants defaults, the property is resolvable or
        // its value differs from the default; for example a default, non-resolvable alias with
        // wantsDefaults false writes no alias attribute. The unresolved value is written, not
        // getValue().
        boolean wantsDefaults = writer.wantsDefaults();

        if (wantsDefaults || m_alias.isResolvable() || !isAliasDefaultValue())
        {
            writer.writePrimativeAsAttribute("alias", m_alias.getUnresolvedValue());
        }
    	if (wantsDefaults || m_description.isResolvable() || !isDescriptionDefaultValue())
    	{
    		writer.writePrimativeAsAttribute("description", m_description.getUnresolvedValue());
    	}
    	if (wantsDefaults || m_componentName.isResolvable() || !isComponentNameDefaultValue())
    	{
    	    writer.writePrimativeAsAttribute("componentName", m_componentName.getUnresolvedValue());
    	}

        super.writePrimatives(writer);
    }

    protected void writeObjects(IParmObjectWriter writer) throws IOException
    {
        // writePoClass becomes true when resolveSubTypes finds subtypes for the type; it is passed
        // to writeObject and on its own forces the child to be written even if the child is in its
        // default state.
        boolean writePoClass = false;
        boolean wantsDefaultObjects = writer.wantsDefaultObjects();

        if (null != m_input)
        {
            writePoClass = resolveSubTypes("com.selverix.framework.system.parm.XDocInfoParm") != null;
            if (writePoClass || wantsDefaultObjects || getInput().isResolvable() || !getInput().isDefault())
            {
                writeObject(writer, getInput(), writePoClass, "input");
                // Writing a child can install its own tips, as this class's toWriter does, so the
                // tips are restored before the next element.
                writer.setWritingTips(WRITING_TIPS);
            }
        }
        if (null != m_result)
        {
            writePoClass = resolveSubTypes("com.selverix.framework.system.parm.XDocInfoParm") != null;
            if (writePoClass || wantsDefaultObjects || getResult().isResolvable() || !getResult().isDefault())
            {
                writeObject(writer, getResult(), writePoClass, "result");
                writer.setWritingTips(WRITING_TIPS);
            }
        }
        // The job var array is always opened and closed, even with zero entries, and its size
        // comes from getJobVarsCount; each entry is written under the name "jobVars".
        Iterator iter = m_jobVarsVector.iterator();

        writePoClass = (resolveSubTypes("com.selverix.d2e.system.parm.ParameterParm") != null);
        writer.beginArray(getJobVarsCount());
        while (iter.hasNext())
        {
            writeObject(writer, (ParameterParm)iter.next(), writePoClass, "jobVars");
            writer.setWritingTips(WRITING_TIPS);
        }
        writer.endArray();

        // Super's child objects follow this class's, inside the same element.
        super.writeObjects(writer);
    }


    /*******************************************************************************************************************************************/

    public boolean isResolvable()
    {
        // Returns true at the first resolvable member found; the answer comes only from this
        // class's members, and super.isResolvable is not called.
        boolean myResult = false;

        if (m_alias.isResolvable())
        {
            return true;
        }
        if (m_description.isResolvable())
        {
            return true;
        }
        if (m_componentName.isResolvable())
        {
            return true;
        }
        if ((null != m_input) && getInput().isResolvable())
        {
            return true;
        }
        if ((null != m_result) && getResult().isResolvable())
        {
            return true;
        }
        Iterator iter = m_jobVarsVector.iterator();

        while (iter.hasNext())
        {
            // The loop stops at the first resolvable job var, so later entries are not checked.
            myResult = myResult || ((ParameterParm)iter.next()).isResolvable();
            if (myResult)
            {
                break;
            }
        }
        if (myResult)
        {
            return myResult;
        }
        return false;        // if there were no dynamic bindings in my or my family tree
    }

    /*******************************************************************************************************************************************/
    //
    // isDefault
    //
    // Abstract This function will return true if all of this Class and all inherited Classes are in there default state.
    //
    public boolean isDefault()
    {
        // Any non-default string property, any non-default input or result, or any job var at all
        // makes the entry non-default; a null input or result counts as default. For example,
        // adding one job var makes this return false even if that job var is itself default.
        if (!isAliasDefaultValue())
        {
            return false;
        }
        if (!isDescriptionDefaultValue())
        {
            return false;
        }
        if (!isComponentNameDefaultValue())
        {
            return false;
        }
        if (null != m_input)
        {
            if (!getInput().isDefault())
            {
                return false;
            }
        }
        if (null != m_result)
        {
            if (!getResult().isDefault())
            {
                return false;
            }
        }
        if (getJobVarsCount() > 0)
        {
            return false;
        }

        // Super is asked only after every own member has passed.
        return super.isDefault();
    }

    /**
     * Fields are compared first and super last. A null input or result equals only a null input or
     * result, and the job var vectors must hold equal elements in the same order.
     */
    public boolean equals(Object anotherObject)
    {
        if (anotherObject == null)
        {
            return false;
        }
        if (!(anotherObject instanceof ComponentLookupEntryParmHandler))
        {
            return false;
        }

        ComponentLookupEntryParmHandler obj = (ComponentLookupEntryParmHandler)anotherObject;

        //
        // Compare my direct objects and Vectors.
        //
        if (!m_alias.equals(obj.m_alias))
        {
            return false;
        }
        if (!m_description.equals(obj.m_description))
        {
            return false;
        }
        if (!m_componentName.equals(obj.m_componentName))
        {
            return false;
        }
        if ((null == m_input) ? (null != obj.m_input) : !m_input.equals(obj.m_input))
        {
            return false;
        }
        if ((null == m_result) ? (null != obj.m_result) : !m_result.equals(obj.m_result))
        {
            return false;
        }
        if (!m_jobVarsVector.equals(obj.m_jobVarsVector))
        {
            return false;
        }

        //
        // Now compare my super.
        //
        return super.equals(anotherObject);
    }

    /*******************************************************************************************************************************************/
    //
    // toString - Method Overrides
    //
    // Abstract Improved version of toString...
    //
    public String toReportString(int indent)
    {
        // Starts from a fresh buffer and returns its text.
        return toReportString(indent, new StringBuffer()).toString();
    }

    /**
     * Appends, in order, the three property lines, an Input block and a Result block with their
     * contents indented four more columns, then one indexed block per job var, and finally super's
     * part into the same buffer.
     */
    public StringBuffer toReportString(int indent, StringBuffer sb)
    {
        DebugContext dc = m_dcToString;
        dc.entry();

        m_alias.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        m_description.fillReportBuffer(sb, indent);
    	sb.append(LINE_SEPARATOR);
        m_componentName.fillReportBuffer(sb, indent);
    	sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indent);

        //
        // Add object references to my string buffer
        //
        if (null != m_input)
        {
            sb.append("Input...");
            sb.append(LINE_SEPARATOR);
            getInput().toReportString(indent + 4, sb);
        }
        else
        {
            sb.append("Input = null");
        }
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indent);

        if (null != m_result)
        {
            sb.append("Result...");
            sb.append(LINE_SEPARATOR);
            getResult().toReportString(indent + 4, sb);
        }
        else
        {
            sb.append("Result = null");
        }
        sb.append(LINE_SEPARATOR);

        // With an empty list only "JobVars...0 items." is written at the current indent.
        if (getJobVarsCount() == 0)
        {
            fillWithIndentation(sb, indent);
            sb.append("JobVars...0 items.");
        }
        else
        {
            for (int i = 0; i < getJobVarsCount(); ++i)
            {
                // A separator goes only between job var blocks, so neither the last block nor the
                // empty-list line is followed by one before super's output.
                if (i != 0)
                {
                    sb.append(LINE_SEPARATOR);
                }
                fillWithIndentation(sb, indent);
                sb.append("JobVars[");
                sb.append(i);
                sb.append("]...");
                sb.append(LINE_SEPARATOR);
                getJobVars(i).toReportString(indent + 4, sb);
            }
        }
        super.toReportString(indent, sb);

        dc.exit();
        return sb;
    }

    /*******************************************************************************************************************************************/

    public Object clone() throws CloneNotSupportedException
    {
        DebugContext dc = m_dcClone;
        dc.entry();

        // super.clone gives a copy whose fields still point at this instance's objects, so each
        // one is replaced below; the string items are cloned with the new handler passed in, as
        // the field initializers pass this.
        ComponentLookupEntryParmHandler clone = (ComponentLookupEntryParmHandler)super.clone();

        clone.m_alias = (PropertyItemString)m_alias.clone(clone);
        clone.m_description = (PropertyItemString)m_description.clone(clone);
        clone.m_componentName = (PropertyItemString)m_componentName.clone(clone);

        if (null != m_input)
        {
            clone.m_input = (XDocInfoParm)m_input.clone();
        }
        if (null != m_result)
        {
            clone.m_result = (XDocInfoParm)m_result.clone();
        }

        // A new vector is built so the clone does not share this list, and each ParameterParm in
        // it is itself cloned.
        clone.m_jobVarsVector = new Vector();
        for (int i = 0; i < m_jobVarsVector.size(); ++i)
        {
            clone.m_jobVarsVector.addElement(((ParameterParm)m_jobVarsVector.elementAt(i)).clone());
        }

        dc.exit();
        return clone;
    }

    /******************************************************************************************************************************************/

    //
    //  Property Accessors...
    //
    //
    //  String Property...
    //
    
    static final PropertyInfoString PROPERTY_INFO_Alias = new PropertyInfoString
        (
            "Alias",
             0,
             "",
             "Specifies unique alias name that identifies this component entry within the enclosing group.",
             StringTypeEnum.ANY,
            ""
         );

    /**
     * Created during field initialization with this handler and the static alias info; the alias
     * also serves as the key.
     */
    protected PropertyItemString m_alias = new PropertyItemString(this, PROPERTY_INFO_Alias);

    public String getAlias()
    {
        return m_alias.getValue();
    }

    public void setAlias(String value) throws ParmException
    {
        m_alias.setValue(value);
    }

    protected void parseAlias(String value) throws ParmException
    {
        m_alias.parse(value);
    }


    public boolean isAliasDefaultValue()
    {
        return m_alias.isDefaultValue();
    }
    
    /*******************************************************************************************************************************************/
    //
    //  Key Property...
    //
    // The key is mapped onto the alias.
    //
    
    public String getKey()
    {
        // Key and PoKey map onto the alias: setKey("a") goes through setPoKey and setAlias into
        // m_alias, and getKey then returns "a".
        return getPoKey();
    }
    public void setKey(String key) throws ParmException
    {
        setPoKey(key);
    }
    public String getPoKey()
    {
         return getAlias();
    }
    public void setPoKey(String key) throws ParmException
    {
        setAlias(key);
    }

    
    
    //
    //  String Property...
    //
    static final PropertyInfoString PROPERTY_INFO_Description = new PropertyInfoString
        (
                "Description",
                0,
                "",
                "The description of this component entry.",
                StringTypeEnum.ANY,
            ""
        );
        
    /**
     * Bound to this handler and PROPERTY_INFO_Description, and read and written only through the
     * accessors below.
     */
    protected PropertyItemString m_description = new PropertyItemString(this, PROPERTY_INFO_Description);

    public String getDescription()
    {
        return m_description.getValue();
    }

    public void setDescription(String value) throws ParmException
    {
        m_description.setValue(value);
    }

    protected void parseDescription(String value) throws ParmException
    {
        m_description.parse(value);
    }


    public boolean isDescriptionDefaultValue()
    {
        return m_description.isDefaultValue();
    }

    
    //
    //  String Property...
    //
    static final PropertyInfoString PROPERTY_INFO_ComponentName = new PropertyInfoString
        (
                "ComponentName",
                0,
                "",
                "The alias of configuration name of an IRunable component.",
                StringTypeEnum.ANY,
            ""
        );

    /**
     * Bound to this handler and PROPERTY_INFO_ComponentName, in the same way as the alias item.
     */
    protected PropertyItemString m_componentName = new PropertyItemString(this, PROPERTY_INFO_ComponentName);

    public String getComponentName()
    {
        return m_componentName.getValue();
    }

    public void setComponentName(String value) throws ParmException
    {
        m_componentName.setValue(value);
    }

    protected void parseComponentName(String value) throws ParmException
    {
        m_componentName.parse(value);
    }


    public boolean isComponentNameDefaultValue()
    {
        return m_componentName.isDefaultValue();
    }

    //
    // Input
    //
    static final    PropertyInfo PROPERTY_INFO_Input = 
        PropertyInfo.newObject
            (
                "Input",
                0,
                "com.selverix.framework.system.parm.XDocInfoParm",
                resolveSubTypes("com.selverix.framework.system.parm.XDocInfoParm"),
                "Input XDoc name."
            );

    /**
     * Created by the instance block below, so it is non-null until setInput(null) is called.
     */
    protected   XDocInfoParm   m_input;

    {
        m_input = new XDocInfoParm();
    }

    public XDocInfoParm getInput()
    {
        DebugContext dc = m_dcGetInput;
        dc.entry();
        XDocInfoParm value = m_input;
        dc.exit(value);
        return value;
    }

    public void setInput(XDocInfoParm value)
    {
        DebugContext dc = m_dcSetInput;
        dc.entry();
        m_input = value;
        if (null != m_input)
        {
            // A newly attached input gets this handler's current resolver; a later
            // setPoJobVarResolver call replaces it.
            m_input.setPoJobVarResolver(getPoJobVarResolver());
        }
        dc.exit(value);
    }

    //
    // Result
    //
    static final   PropertyInfo PROPERTY_INFO_Result = 
    PropertyInfo.newObject
           (
               "Result",
               0,
               "com.selverix.framework.system.parm.XDocInfoParm",
               resolveSubTypes("com.selverix.framework.system.parm.XDocInfoParm"),
               "Result XDoc name."
           );
    
    /**
     * Created by the instance block below, so it is non-null until setResult(null) is called.
     */
    protected   XDocInfoParm   m_result;

    {
        m_result = new XDocInfoParm();
    }

    public XDocInfoParm getResult()
    {
        DebugContext dc = m_dcGetResult;
        dc.entry();
        XDocInfoParm value = m_result;
        dc.exit(value);
        return value;
    }

    public void setResult(XDocInfoParm value)
    {
        DebugContext dc = m_dcSetResult;
        dc.entry();
        m_result = value;
        if (null != m_result)
        {
            // A newly attached result gets this handler's current resolver, in the same way as the
            // input.
            m_result.setPoJobVarResolver(getPoJobVarResolver());
        }
        dc.exit(value);
    }

    //
    // JobVars
    //
    static final PropertyInfo PROPERTY_INFO_JobVars = 
        PropertyInfo.newObject
        (
            "JobVars",
            1,
            "com.selverix.d2e.system.parm.ParameterParm",
            resolveSubTypes("com.selverix.d2e.system.parm.ParameterParm"),
            "A list of the job variables that can be used by this component."
        );

    /**
     * Holds ParameterParm elements in insertion order; in this class they enter only through
     * addJobVars or clone.
     */
    protected   Vector   m_jobVarsVector= new Vector();

    public int	getJobVarsCount()
    {
        DebugContext dc = m_dcGetJobVarsCount;
        dc.entry();

        int size = m_jobVarsVector.size();

        dc.exit(size);
        return size;
    }

    public ParameterParm	getJobVars(int index)
    {
        DebugContext dc = m_dcGetJobVars;
        dc.entry();

        // Valid indexes run from 0 to getJobVarsCount() - 1; elementAt throws
        // ArrayIndexOutOfBoundsException outside that range.
        ParameterParm value = (ParameterParm)m_jobVarsVector.elementAt(index); 

        dc.exit(value);
        return value;
    }
    
    public void addJobVars(ParameterParm newElement) throws ParmException
    {
        DebugContext dc = m_dcAddJobVars;
        dc.entry();
        // The resolver is set before the element is stored, so a null newElement throws
        // NullPointerException here and nothing is added.
        newElement.setPoJobVarResolver(getPoJobVarResolver()); 
        m_jobVarsVector.addElement(newElement);
        dc.exit();
    }

    public void removeJobVars(int index)
    {
        DebugContext dc = m_dcRemoveJobVars;
        dc.entry();

        // Later entries shift down by one; for example, removing index 0 of three entries makes
        // the old index 1 the new index 0.
        m_jobVarsVector.removeElementAt(index);

        dc.exit();
    }

    public void removeAllJobVars()
    {
        DebugContext dc = m_dcRemoveAllJobVars;
        dc.entry();

        m_jobVarsVector.removeAllElements(); 

        dc.exit();
    }

    /********************************************************************************************************************/
    //
    // The following methods, getParmByName, getUnresolvedValueByName, getParmInfo, and getParmInfoByName,
    // resolve properties by name; the unmatched names are passed on to super.
    //
    public Object getParmByName(String name)
    {
        // String properties come back as strings, while input, result and jobVars come back as the
        // live objects, the jobVars one being the vector itself. A null result, such as a null
        // m_input for "input", also falls through to super.getParmByName.
        Object rc = null;

        if (name.equalsIgnoreCase("alias"))
        {
            rc = m_alias.getValueAsString();
        }
        else if (name.equalsIgnoreCase("description"))
        {
        	rc = m_description.getValueAsString();
        }
        else if (name.equalsIgnoreCase("componentName"))
        {
            rc = m_componentName.getValueAsString();
        }
        else if (name.equalsIgnoreCase("input"))
        {
        	rc = m_input;
        }
        else if (name.equalsIgnoreCase("result"))
        {
            rc = m_result;
        }
        else if (name.equalsIgnoreCase("jobVars"))
        {
            rc = m_jobVarsVector;
        }

        if (null == rc)
        {
            rc = super.getParmByName(name);
        }
        return rc;
    }

    public Object getUnresolvedValueByName(String name)
    {
        // Unlike getParmByName, nothing is passed to super here, so an unknown name returns null.
        Object rc = null;

        if (name.equalsIgnoreCase("alias"))
        {
            rc = m_alias.getUnresolvedValue();
        }
        else if (name.equalsIgnoreCase("description"))
        {
            rc = m_description.getUnresolvedValue();
        }        
        else if (name.equalsIgnoreCase("componentName"))
        {
            rc = m_componentName.getUnresolvedValue();
        }        
        else if (name.equalsIgnoreCase("input"))
        {
            rc = m_input;
        }
        else if (name.equalsIgnoreCase("result"))
        {
            rc = m_result;
        }
        else if (name.equalsIgnoreCase("jobVars"))
        {
            rc = m_jobVarsVector;
        }
        return rc;
    }
    
    /**
     * One shared static instance serves every handler of this class through getParmInfo.
     */
    public static final ComponentLookupEntryParmInfo PARM_INFO = new ComponentLookupEntryParmInfo();

    public IParmInfo getParmInfo()
    {
        return PARM_INFO;
    }

    public PropertyInfo getParmInfoByName(String name)
    {
        // Accepts the same names as getParmByName, case-insensitively, and asks super for any name
        // it does not match.
        PropertyInfo info = null;

        if (name.equalsIgnoreCase("alias"))
        {
            info = PROPERTY_INFO_Alias;
        }
        else if(name.equalsIgnoreCase("description"))
        {
        	info = PROPERTY_INFO_Description;
        }
        else if(name.equalsIgnoreCase("componentName"))
        {
            info = PROPERTY_INFO_ComponentName;
        }
        else if (name.equalsIgnoreCase("input"))
        {
        	info = PROPERTY_INFO_Input;
        }
        else if (name.equalsIgnoreCase("result"))
        {
            info = PROPERTY_INFO_Result;
        }        
        else if (name.equalsIgnoreCase("jobVars"))
        {
            info = PROPERTY_INFO_JobVars;
        }

        if (null == info)
        {
            info = super.getParmInfoByName(name);
        }
        return info;
    }

    public  boolean isStandardStyle()
    {
        return true;
    }

    /**
     * For input and result the existing objects are returned so a caller can fill them in place.
     * For jobVars a new ParameterParm with the current resolver is created on every call, and
     * applyParmObjectByName then appends it, so each jobVars child produces one new entry.
     */
    public ParmHandler getParmObjectByName(String name)
    {
        ParmHandler parmObject = null; 
        
        if (name.equalsIgnoreCase("input"))
        {
            parmObject = m_input;
        }
        else if (name.equalsIgnoreCase("result"))
        {
            parmObject = m_result;
        }
        else if (name.equalsIgnoreCase("jobVars"))
        {
            parmObject = new ParameterParm();
            parmObject.setPoJobVarResolver(getPoJobVarResolver());
        }

        if (null == parmObject)
        {
            parmObject = super.getParmObjectByName(name);
        }
        return parmObject;
    }

    public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException
    {
    	if (name.equalsIgnoreCase("input"))
        {
            // The casts throw ClassCastException if the object is not of the expected type;
            // setInput and setResult also pass on the current resolver.
            setInput((XDocInfoParm)parmObject);
        }
    	else if (name.equalsIgnoreCase("result"))
        {
            setResult((XDocInfoParm)parmObject);
        }
        else if (name.equalsIgnoreCase("jobVars"))
        {
            // Appends rather than replaces, so repeated jobVars objects build up the list in the
            // order they are applied.
            addJobVars((ParameterParm)parmObject);
        }
        else
        {
            super.applyParmObjectByName(name, parmObject);
        }
    }

    /**
     * Element name toWriter uses when no node name is given.
     */
    public  String  getParmDefaultNode()
    {
        return "ComponentLookupEntry";
    }

    /**
     * Super gets the resolver first, then the input, the result and each job var currently in the
     * list; job vars added later get it through addJobVars.
     */
    public void setPoJobVarResolver(JobVarResolver jvr)
    {
        super.setPoJobVarResolver(jvr);

        if (null != m_input)
        {
            m_input.setPoJobVarResolver(jvr);
        }
        if (null != m_result)
        {
            m_result.setPoJobVarResolver(jvr);
        }
        for (int i = 0; i < m_jobVarsVector.size(); ++i)
        {
            getJobVars(i).setPoJobVarResolver(jvr);
        }
    }

}
