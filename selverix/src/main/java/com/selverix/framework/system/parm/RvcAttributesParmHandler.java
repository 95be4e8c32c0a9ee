package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.HashArray;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * <code>RvcAttributesParmHandler</code> is a ParmHandler which allows for a
 * dynamic list of name-value pairs. This <code>NameValueParmHandler</code>
 * class does not distinguish between Attributes and SubstitutionValues, but
 * allows both under ane umbrella. This particular class will also NOT resolve
 * any system values, <code>RvcEnvironmentValueParmHandler</code> does that.
 */
public abstract class RvcAttributesParmHandler extends ParmHandler implements IHasPreferredDefaults
{
    /**
     * Each method logs under its own debug context; the two get, put and remove variants share one
     * context per pair.
     */
    private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.system.parm.RvcAttributesParmHandler.init");
    private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.system.parm.RvcAttributesParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.system.parm.RvcAttributesParmHandler.writeXml");
    private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.system.parm.RvcAttributesParmHandler.toString");
    private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.system.parm.RvcAttributesParmHandler.clone");
    private static final DebugContext m_dcGetParameterSize = Debug.getDC("com.selverix.framework.system.parm.RvcAttributesParmHandler.getParameterSize");
    private static final DebugContext m_dcGetParameterKeys = Debug.getDC("com.selverix.framework.system.parm.RvcAttributesParmHandler.getParameterKeys");
    private static final DebugContext m_dcGetParameter = Debug.getDC("com.selverix.framework.system.parm.RvcAttributesParmHandler.getParameter");
    private static final DebugContext m_dcPutParameter = Debug.getDC("com.selverix.framework.system.parm.RvcAttributesParmHandler.putParameter");
    private static final DebugContext m_dcRemoveParameter = Debug.getDC("com.selverix.framework.system.parm.RvcAttributesParmHandler.removeParameter");
    private static final DebugContext m_dcClearParameter = Debug.getDC("com.selverix.framework.system.parm.RvcAttributesParmHandler.clearParameter");

    /**
     * Applied before the element opens and again after every parameter, so the whole element uses
     * these tips.
     */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    public RvcAttributesParmHandler()
    {
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
    }

    @Override
    public void init()
    {
        DebugContext dc = m_dcInit;
        dc.entry();
        boolean usePreferredDefaults = false;
        // Parameters are cleared before the base init runs, so the handler leaves init with an
        // empty collection.
        privateInit(usePreferredDefaults);
        super.init();
        dc.exit();
    }

    public void init(boolean usePreferredDefaults)
    {
        DebugContext dc = m_dcInit;
        dc.entry();
        privateInit(usePreferredDefaults);
        try
        {
            // If the base rejects the preferred-defaults init with any exception, the plain base
            // init is used instead.
            super.init(usePreferredDefaults);
        }
        catch (Exception e)
        {
        	super.init();
        }
        if (usePreferredDefaults)
        {
            // With preferred defaults the collection is cleared a second time after the base init,
            // so no parameters survive this call.
            privateInit(usePreferredDefaults);
        }
        dc.exit();
    }

    protected void initPreferredDefaults()
    {
        // Only parameters reporting handlesPreferredDefaults are re-initialised; the others keep
        // their current values.
        if (getParameterSize() != 0)
        {
            for (int i = 0; i < getParameterSize(); i++)
            {
                if (getParameterForIndex(i).handlesPreferredDefaults())
                {
                    getParameterForIndex(i).init(true);
                }
            }
        }
        try
        {
            // A base that cannot take preferred defaults is ignored here, so this method does not
            // throw from this step.
            super.init(true);
        }
        catch (Exception e)
        {
            // Usually just can't initialize.
        }
    }

    private void privateInit(boolean usePreferredDefaults)
    {
        // Clear out a prior array.
        m_parameterHashArray.clear();
    }
    
    public void setParmByName(String name, String value) throws ParmException
    {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();
        // The guard keeps the message string from being built when level 5 is off.
        if(dc.isEnabled(5))
        {
            dc.log(5, "name="+name +" : value="+value);
        }
        super.setParmByName(name,value);
        dc.exit();
    }

	public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException
	{
        String nodeName;

        // A null or empty node name falls back to getParmDefaultNode, which a subclass may
        // override.
        if (nodeNameOrNull == null || nodeNameOrNull.length() == 0)
        {
            nodeName = getParmDefaultNode();
        }
        else
        {
            nodeName = nodeNameOrNull;
        }
        
        // Tips are set before startElement so the element's own attributes follow them.
        writer.setWritingTips(WRITING_TIPS);

        if (includeClass)
        {
            // The runtime class name is written, so a subclass is recorded as itself, not as this
            // class.
            writer.startElement(nodeName, getClass().getName());
        }
        else
        {
            writer.startElement(nodeName);
        }
        // Primitives come before objects, and the element is closed with the same name it was
        // opened with.
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(nodeName);
	}

	/* (non-Javadoc)
	 * @see com.selverix.d2e.parm.ParmHandler#writePrimatives(com.selverix.framework.util.parmobject.IParmObjectWriter)
	 */
	protected void writePrimatives(IParmObjectWriter writer) throws IOException
	{
		// There are none.
		
		// If a subclass has primatives that has overridden versions, the super
	    // must still be called.

        writer.wantsDefaults();
		super.writePrimatives(writer);
	}

	/* (non-Javadoc)
	 * @see com.selverix.d2e.parm.ParmHandler#writeObjects(com.selverix.framework.util.parmobject.IParmObjectWriter)
	 */
	protected void writeObjects(IParmObjectWriter writer) throws IOException
	{
        boolean writePoClass = false;
        writer.wantsDefaultObjects();

        Iterator iter = m_parameterHashArray.iterator();

        // A non-null result from resolveSubTypes makes each parameter carry its class when
        // written.
        writePoClass = resolveSubTypes("com.selverix.framework.system.parm.NameValueParm") != null;
        // The declared count is the collection size, so it must match the elements the iterator
        // returns.
        writer.beginArray(getParameterSize());
        while (iter.hasNext())
        {
        	// Every stored value must be a NameValueParm; anything else put into the protected
        	// array fails this cast.
        	writeObject(writer, (NameValueParm) iter.next(), writePoClass, "parameter");
            // Tips are set again after each parameter so the next one starts from this handler's
            // tips.
            writer.setWritingTips(WRITING_TIPS);
        }
        writer.endArray();
		// If a subclass has objects that has overridden versions, the super
	    // must still be called.
		super.writeObjects(writer);
	}

    /**
     * Check to see if this ParmHandler has job variables in it, by asking
     * each of its parameters.
     * 
     * @return boolean  <code>true</code> if any parameter is resolvable,
     *   <code>false</code> otherwise (doesn't guarnatee that the job var is
     *   valid)
     */
    public boolean isResolvable()
    {
        boolean myResult = false;

        // find any of the parameters which is resolvable - we just need
        // one
        Iterator iter = m_parameterHashArray.iterator();
        while (iter.hasNext())
        {
        	// Stops at the first resolvable parameter; an empty collection gives false.
        	myResult = myResult || ((NameValueParm) iter.next()).isResolvable();
        	if (myResult)
        		break;
        }
        if (myResult)
        	return myResult;
        		
        return false;
    }

    public boolean isDefault()
    {
        // Any parameter at all makes the handler non-default; the base is then not consulted.
        if (getParameterSize() > 0)
        {
            return false;
        }
        return super.isDefault();
    }
    
    /**
     * equals() compares against the same kind of object. It first checks that
     * they are "like" objects. Once that is true, compares the parameter
     * collections and then the inherited properties.
     *
     * @return boolean  The listed objects may match on some properties and yet
     * still not match.
     * @param  anotherObject  A peer object.
     * 
     */
    public boolean equals(Object anotherObject)
    {
        if (anotherObject == null) return false;
        // Any subclass of this class passes this check.
        if (!(anotherObject instanceof RvcAttributesParmHandler)) return false;
        RvcAttributesParmHandler obj = (RvcAttributesParmHandler) anotherObject;

        // The parameter collections are compared first; the base properties are only compared when
        // these match.
        if (!(m_parameterHashArray.equals( obj.m_parameterHashArray))) return false;

        return super.equals(anotherObject);
    }
    
    public String toReportString(int indent)
    {
        return toReportString(indent, new StringBuffer()).toString();
    }

    /**
     * Appends a string that gives most of the properties for an object, but
     * this does _not_ create a string of a readable report but reads more
     * like a property dump.
     *
     * @return the given StringBuffer
     */
    public StringBuffer toReportString(int indent, StringBuffer sb)
    {
        DebugContext dc = m_dcToString;
        dc.entry();
        int i;

        //
        // Render the Parameter Array
        //
        if (getParameterSize() == 0)
        {
            // An empty collection still prints one line so the report shows the property.
            fillWithIndentation(sb, indent); sb.append("Parameter... 0 items.");
        }
        else
            for (i = 0; i < getParameterSize(); i++)
            {
                // The separator goes before every item but the first, so there is no trailing
                // separator.
                if (i != 0)
                {
                    sb.append(ParmHandler.LINE_SEPARATOR);
                }
                fillWithIndentation(sb, indent); sb.append("Parameter[");
                sb.append(m_parameterHashArray.getKeyFor(i));
                sb.append("]...");
                sb.append(ParmHandler.LINE_SEPARATOR);
                // Each parameter is nested four columns deeper, e.g. indent 2 puts its properties
                // at column 6.
                getParameterForIndex(i).toReportString(indent+4, sb);
            }

        // Base properties follow the parameters at the same indent.
        super.toReportString(indent, sb);
        dc.exit();
        return sb;
    }
    /**
     * clone() creates an exact copy of itself.
     * 
     * @return java.lang.Object
     */
    public Object clone() throws CloneNotSupportedException
    {
        DebugContext dc = m_dcClone;
        dc.entry();
        // The base clone copies the field reference, so without a new array the clone would share
        // its parameters with this object.
        RvcAttributesParmHandler clone = (RvcAttributesParmHandler) super.clone();
        clone.m_parameterHashArray = new HashArray();

        Enumeration keys = m_parameterHashArray.keys();
        while (keys.hasMoreElements())
        {
            String key = (String) keys.nextElement();
            // Each parameter is cloned as well; keys must be Strings or this cast fails.
            clone.m_parameterHashArray.put(key, ((NameValueParm) m_parameterHashArray.get(key)).clone());
        }

        dc.exit();
        return clone;
    }
    /**
     * This is the property intialization for the entire class.
     */
    static final PropertyInfo PROPERTY_INFO_Parameter = PropertyInfo.newObject("Parameter", 2, "com.selverix.framework.system.parm.NameValueParm", resolveSubTypes("com.selverix.framework.system.parm.NameValueParm"), "");
    /**
     *  The collection of NameValueParm objects.
     */
    protected HashArray m_parameterHashArray = new HashArray();
    /**
     *  Parameter : get the size of the collection.
     * 
     */
    public int getParameterSize()
    {
        DebugContext dc = m_dcGetParameterSize;
        dc.entry();
        int size = m_parameterHashArray.size();
        dc.exit(size);
        return size;
    }
    /**
     *  
     *  @return Enumeration of the keys of the collection
     */
    public Enumeration getParameterKeys()
    {
        DebugContext dc = m_dcGetParameterKeys;
        dc.entry();
        dc.exit();
        return m_parameterHashArray.keys();
    }

    /**
     * Allow access to the internal elements of the collection.  This should
     * only be used if the collection cannot be modified while iterator is
     * used.
     * 
     * @return Iterator of all the elements in the collection.
     */
    public Iterator getParameterElements()
    {
        // The iterator walks the live collection, so changing the collection while it is in use is
        // not supported.
        return m_parameterHashArray.elements();
    }

    /**
     * get a specific key for an index position
     * 
     * @return the key that correlates to the index postion given.
     * @param index the index position
     */
    public Object getParameterKeyFor(int index)
    {
        return m_parameterHashArray.getKeyFor(index);
    }

    /**
     * returns the index position for a specific key
     * 
     * @return int index in the collection of the specific key.
     * @param key the key
     */
    public int getParameterIndexFor(Object key)
    {
        return m_parameterHashArray.getIndexFor(key);
    }

    /**
     *  Parameter: get a specific element of the collection.
     *
     *  @return an object that is in the collection.
     *  @param index the index of the element in the collection
     */
    public NameValueParm getParameterForIndex(int index)
    {
        DebugContext dc = m_dcGetParameter;
        dc.entry();
        NameValueParm value;
        value = (NameValueParm) m_parameterHashArray.get(index);
        dc.exit(value);
        return value;
    }

    /**
     *  Parameter: set a specific element of the collection to an exiting
     *  slot of free.
     * @param newElement the element to be added
     * @param newIndex in the collection where the element will be added.
     */
    public void putParameterForIndex(NameValueParm newElement, int newIndex) throws ParmException
    {
        DebugContext dc = m_dcPutParameter;
        dc.entry();
        // The element gets this handler's resolver before it is stored, so every stored parameter
        // shares it.
        newElement.setPoJobVarResolver(getPoJobVarResolver());
        // The key always comes from the element's own getPoKey, not from the caller.
        m_parameterHashArray.put(newElement.getPoKey(), newElement, newIndex);
        dc.exit();
    }

    /**
     *  Parameter: remove a specific element from a slot in the collection.
     * @param index of the slot in the collection that is to be removed.
     */
    public void removeParameterForIndex(int index)
    {
        DebugContext dc = m_dcRemoveParameter;
        dc.entry();
        m_parameterHashArray.remove(index);
        dc.exit();
    }

    /**
     *  Parameter: get a specific element of the collection.
     *
     *  @return an object that is in the collection.
     *  @param key the key of the element in the collection
     */
    public NameValueParm getParameter(String key)
    {
        DebugContext dc = m_dcGetParameter;
        dc.entry();
        NameValueParm value;
        value = (NameValueParm) m_parameterHashArray.get(key);
        dc.exit(value);
        return value;
    }

    /**
     *  Parameter: set a specific element of the collection.
     *
     * @param newElement the element to put in the collection
     */
    public void putParameter(NameValueParm newElement) throws ParmException
    {
        DebugContext dc = m_dcPutParameter;
        dc.entry();
        // Same rule as the indexed put: the resolver is set before the element is stored under its
        // getPoKey.
        newElement.setPoJobVarResolver(getPoJobVarResolver());
        m_parameterHashArray.put(newElement.getPoKey(), newElement);
        dc.exit();
    }

    /**
     *  Parameter: remove a specific element from the collection.
     *
     * @param key the key of the element in the collection.
     */
    public void removeParameter(String key)
    {
        DebugContext dc = m_dcRemoveParameter;
        dc.entry();
        m_parameterHashArray.remove(key);
        dc.exit();
    }

    /**
     *  Parameter: Clear collection of all elements
     */
    public void clearParameter()
    {
        DebugContext dc = m_dcClearParameter;
        dc.entry();
        m_parameterHashArray.clear();
        dc.exit();
    }

    /**
     * getParmByName returns the contents of the named property it if exists (by
     * name.) Otherwise it asks the superclass.
     * 
     * @param name
     *            java.lang.String
     */
    public Object getParmByName(String name)
    {
        Object rc = null;

        // The live array itself is returned, so changes made by the caller change this handler; a
        // null name throws.
        if (name.equalsIgnoreCase("parameter")) rc = m_parameterHashArray;
        if (rc == null)
        {
            rc = super.getParmByName(name);
        }
        return rc;
    }
    /**
     * Like getParmByName, but does not resolve system values. Because this
     * <code>NameValueParmHandler</code> does not resolve values, it always
     * returns the unresolved value.
     * 
     * @param name
     *            java.lang.String
     */
    public Object getUnresolvedValueByName(String name)
    {
        Object rc = null;

        // Any other name gives null here; the base is not asked.
        if (name.equalsIgnoreCase("parameter")) rc = m_parameterHashArray;
        return rc;
    }
    /**
     *  Information describing every primative property of this class 
     */
    public static final RvcAttributesParmInfo PARM_INFO = new RvcAttributesParmInfo();
    /**
     * getParmInfo returns the most recent collection of information concerning
     * all the properties supported by a particular parm handler.
     * 
     */
    public IParmInfo getParmInfo()
    {
        return PARM_INFO;
    }


    /**
     * getParmInfoByName returns the current information for this named
     * property.
     * 
     */
    public PropertyInfo getParmInfoByName(String name)
    {
        PropertyInfo info = null;
        // The name match ignores case, so "Parameter" and "parameter" both hit this property.
        if (name.equalsIgnoreCase("parameter")) info = PROPERTY_INFO_Parameter;

        // If here, the raw value visitor probably should visit an ancestor.
        if (info == null)
        {
            info = super.getParmInfoByName(name);
        }

        return info;
    }

    /**
     * Returns information about whether this object supports a "flat" xml file
     * style, or a "standard" xml file style. Always true - <code>RvcAttributes</code>
     * requires the standard style.
     */
    public boolean isStandardStyle()
    {
        return true;
    }

    /**
     * Creates a new sub-object for the named property.
     * 
     */
    public ParmHandler getParmObjectByName(String name)
    {
        ParmHandler parmObject = null;
        if (name.equalsIgnoreCase("parameter"))
        {
            // The new parameter already carries the resolver but is not stored until
            // applyParmObjectByName is called with it.
            parmObject = new NameValueParm();
            parmObject.setPoJobVarResolver(getPoJobVarResolver());
        }
        if (parmObject == null)
        {
            parmObject = super.getParmObjectByName(name);
        }
        return parmObject;
    }
    /**
     * Stores a sub-object for the named property.
     * 
     */
    public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException
    {
        // The object must be a NameValueParm, normally the one getParmObjectByName created for
        // this name.
        if (name.equalsIgnoreCase("parameter"))
            putParameter((NameValueParm) parmObject);
        else
            super.applyParmObjectByName(name, parmObject);
    }

    /**
     * See ParmHandler.getParmDefaultNode
     * 
     */
    public String getParmDefaultNode()
    {
        // Used by toWriter whenever it is given no node name.
        return "RvcAttributes";
    }

    /**
     * If this ParmHandler has job variables in it, or in any of its
     * sub-properties, the resolver should be set. For a ParmHandler to be able
     * to easily check for and set the resolver upon sub-properties, this method
     * should be overridden. All retrieval of values should be done through
     * normal accessors, so the resolving will be performed. If a ParmHandler
     * has sub CollectionParms, or subParmHandler collections (not singles)
     * within it, they should be set too. Simply use the require methods for
     * doing retrievals appropriate of the collection appropriate.
     */
    public void setPoJobVarResolver(JobVarResolver jvr)
    {
        super.setPoJobVarResolver(jvr);

        // Existing parameters get the new resolver too; later ones get it from the put methods.
        for (int i = 0; i < m_parameterHashArray.size(); i++)
        {
            getParameterForIndex(i).setPoJobVarResolver(jvr);
        }
    }
}
