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

import java.util.Enumeration;

/**
 * This class is the ParmHandler for ComponentPoolManager objects.
 *
 * @see com.selverix.d2e.parm.ParmHandler
 */
abstract public class ComponentPoolManagerParmHandler
    extends
        ParmHandler
    implements
        IHasPreferredDefaults
{
    /**
     * Each traced method has its own debug context, looked up once when the class loads.
     */
    private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.system.parm.ComponentPoolManagerParmHandler.init");
    private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.system.parm.ComponentPoolManagerParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.system.parm.ComponentPoolManagerParmHandler.writeXml");
    private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.system.parm.ComponentPoolManagerParmHandler.toString");
    private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.system.parm.ComponentPoolManagerParmHandler.clone");

    // ==============================================
    // Constructors
    // ==============================================

    /**
     * The default constructor.
     */
    public ComponentPoolManagerParmHandler()
    {
        // Only clears the pool entries; unlike init(), the superclass init is not called here.
        boolean usePreferred=false;
        privateInit(usePreferred);
    }

    /**
     * Initializes the object.
     */
    public void init()
    {
    	m_dcInit.entry();
        // Pool entries are cleared before the superclass is initialized.
        boolean usePreferred=false;
        privateInit(usePreferred);
        super.init();
        m_dcInit.exit();
    }

    /**
     * Initializes the object.
     * 
     * <p>Init with preferred defaults implies updates are preferred (i.e., higher layers must override). 
     * This can be overwritten by their own init's by specifying false.
     *
     * @param usePreferred Indicates whether we should initialize from preferred defaults.
     */
    public void init(boolean usePreferred)
    {
    	m_dcInit.entry();
        privateInit(usePreferred);

        // ensure superclass set up first
        try
		{
            // If the superclass rejects preferred initialization with any exception, plain init()
            // is used instead, so the superclass silently loses preferred mode.
            super.init(usePreferred);
		}
        catch(Exception ignored)
        {
        	super.init();
        }

        // If we are in preferred mode, super may have changed state...
        if (usePreferred)
        {
            // Because this clear runs last, init(true) always leaves the pool empty.
            privateInit(usePreferred);
        }
        m_dcInit.exit();
    }

    /**
     * {@inheritDoc}
     */
    protected void initPreferredDefaults()
    {
    	// ensure our contained parameter handlers were set up first
			if (getPoolEntrySize()!=0) 
			{
				// Only entries that report handlesPreferredDefaults() are reinitialized in
				// preferred mode; the others keep their current values.
				for(int i=0;i<getPoolEntrySize();i++)
				{
					if (getPoolEntryForIndex(i).handlesPreferredDefaults())
					{
						getPoolEntryForIndex(i).init(true);
					}
				}
			}
		// then the superclass
        try
		{
            // Unlike init(boolean), a failing super.init(true) is swallowed here with no fallback
            // to plain init().
            super.init(true);
		}
        catch(Exception ignored)
        {}
    }

    /**
     * Private implementation of init() logic with support for preferred defaults.
     * 
     * @param usePreferred Indicates whether we should initialize from preferred defaults.
     */
    private void privateInit(boolean usePreferred)
    {
        // Both modes reset the same way: every pool entry is removed.
        m_poolEntryHashArray.clear();
    }
    
    /**
     * Set the parameter values for the object by name.
     *
     * @param name The name of the object to set.
     * @param value The values of the object to set.
     * @exception ParmException Thrown if the name is invalid.
     */
    public void setParmByName(String name, String value)
        throws
            ParmException
    {
    	m_dcSetParmByName.entry();
    	// Checking the level first avoids building the message string when tracing is off.
    	if (m_dcSetParmByName.isEnabled(5))
		{
			m_dcSetParmByName.log(5, "name="+name+" : value="+value);
		}
        // Pool entries are never set by name; every name, including poolEntry, goes to the
        // superclass.
        super.setParmByName(name,value);
        m_dcSetParmByName.exit();
    }

    /** Writes an element to the specified writer.
     * @param writer The writer to write to.
     * @param nodeNameOrNull The node to write.
     * @param includeClass true if class id should be forced to be written;
     *        this should be false unless a class nesting is called for.
     * @exception java.io.IOException If an exception occurs during I/O.
     */
    public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws java.io.IOException
    {
        // A null or empty node name falls back to "ComponentPoolManager".
        String nodeName;
        // find the node name used to define this object:
        if ((nodeNameOrNull == null) || (nodeNameOrNull.length() == 0))
        {
            nodeName = getParmDefaultNode();
        }
        else
        {
            nodeName = nodeNameOrNull;
        }
        // request certain styles
        writer.setWritingTips(WRITING_TIPS);
        // write as an individial element
        if (includeClass)
        {
            // The runtime class name is written, which is always a concrete subclass since this
            // class is abstract.
            writer.startElement(nodeName,this.getClass().getName());
        }
        else
        {
            writer.startElement(nodeName);
        }
        // write out all the deeply buried elements from the smallest pieces
        // to the larger pieces.
        // primatives...
        writePrimatives(writer);
        // objects
        writeObjects(writer);
        // close out this element.
        writer.endElement(nodeName);
    }

    /**
     * Asks for default-valued attributes before delegating, so the superclass writes those too.
     */
    protected void writePrimatives(IParmObjectWriter writer)
        throws
            java.io.IOException
    {
        // make sure we are writing all attributes...
        writer.wantsDefaults();
        super.writePrimatives(writer);
    }

    protected void writeObjects(IParmObjectWriter writer)
        throws
            java.io.IOException
    {
        boolean writePoClass=false;
        // make sure we get all separate elements...
        writer.wantsDefaultObjects();
        // poolEntry
        java.util.Iterator iter = this.m_poolEntryHashArray.iterator();
        // When resolveSubTypes returns a non-null result for PoolEntryParm, each entry is written
        // with its class name.
        writePoClass = (resolveSubTypes("com.selverix.framework.system.parm.PoolEntryParm")!=null);
    	    // The declared array length is the current entry count, and entries follow the
    	    // HashArray's iteration order.
    	    writer.beginArray(this.getPoolEntrySize());
            while(iter.hasNext())
            {
                writeObject(writer,(PoolEntryParm)iter.next(),writePoClass,"poolEntry");
    	        
    	        // Writing a nested entry may replace the writer's tips, so this handler's style is
    	        // restored after each entry.
    	        writer.setWritingTips(WRITING_TIPS);
            }
            writer.endArray();
        // Pool entries are written before the superclass's objects.
        super.writeObjects(writer);
    }


    /** Indicates whether this parmhandler contains unresolved job information.
     * @return true if this parmhandler contains unresolved job information..
     */
    public boolean isResolvable()
    {
        // Stops at the first resolvable entry; an empty pool gives false.
        boolean myResult=false;
		    java.util.Iterator iter = this.m_poolEntryHashArray.iterator();
            while(iter.hasNext())
            {
                myResult = myResult || ((PoolEntryParm)iter.next()).isResolvable();
                if (myResult)
                {
                    break;
                }
            }
        if (myResult)
        {
        	// super is not checked
            return true;
        }
        else
        {
            return false;
        }
    }

    /** Indicates whether this object holds only default values.
     * @return false if any pool entries exist; otherwise the superclass result.
     */
    public boolean isDefault()
    {
        // not default once any pool entries exist.
        if (this.getPoolEntrySize()>0)
        {
            return false;
        }
       
        return super.isDefault();
    }

    /** Overridden to verify object equivalence.
     * @return true if this object has all equivalent states with the other object.
     */
    public boolean equals(Object anotherObject)
    {
        if (anotherObject==null)
        {
            return false;
        }
        // are they the same type?
        if (!(anotherObject instanceof ComponentPoolManagerParmHandler))
        {
            return false;
        }
        ComponentPoolManagerParmHandler obj=(ComponentPoolManagerParmHandler)anotherObject;

        // compare states
        if (!this.m_poolEntryHashArray.equals(obj.m_poolEntryHashArray))
        {
            return false;
        }
        return super.equals(anotherObject);
    }
    
    /** Gets a report string to use for printing.
     * @param indent The number of spaces to indent.
     * @return A string version of the object suitable for printing in a report.
     */
    public String toReportString(int indent)
    {
        return this.toReportString(indent,new StringBuffer()).toString();
    }

    /** Gets a report string to use for printing.
     * @param indent The number of spaces to indent.
     * @param sb The buffer to use.
     * @return The string buffer provided.
     */
    public StringBuffer toReportString(int indent,StringBuffer sb)
    {
    	m_dcToString.entry();
        // The data is hierarchical, so each entry is printed on its own
        // indented lines.

        if (this.getPoolEntrySize()==0)
        {
            fillWithIndentation(sb,indent);
            sb.append("PoolEntry... 0 items.");
        }
        else
        {
            for(int i=0;i<this.getPoolEntrySize();i++)
            {
                // Separators go between entries, not after the last one, so the superclass text
                // follows directly.
                if (i!=0)
                {
                    sb.append(LINE_SEPARATOR);
                }
                fillWithIndentation(sb,indent);
                sb.append("PoolEntry[");
                sb.append(this.m_poolEntryHashArray.getKeyFor(i));
                sb.append("]...");
                sb.append(LINE_SEPARATOR);
                // For example, at indent 2 an entry keyed "a" prints "PoolEntry[a]..." at indent 2
                // and its own details at indent 6.
                getPoolEntryForIndex(i).toReportString(indent+ 4,sb);
            }
        }
        // print the stuff from the superclass
        super.toReportString(indent,sb);
        m_dcToString.exit();
        return sb;
    }

    /** Makes a copy of the object, cloning each pool entry.
     * @return a copy of this object.
     */
    public Object clone() throws CloneNotSupportedException
    {
        m_dcClone.entry();
        ComponentPoolManagerParmHandler clone=(ComponentPoolManagerParmHandler)super.clone();
        // A fresh HashArray means the copy shares neither the collection nor its entries with the
        // original.
        clone.m_poolEntryHashArray = new HashArray();
        String key;
        Enumeration keys = this.m_poolEntryHashArray.keys();
        while (keys.hasMoreElements())
        {
            key = (String)keys.nextElement();
            // Each entry is cloned and stored under its original key, in the order the keys are
            // enumerated.
            clone.m_poolEntryHashArray.put(key,((PoolEntryParm)this.m_poolEntryHashArray.get(key)).clone());
        }
    
        m_dcClone.exit();
        return clone;
    }
    

    /**
     * Built once when the class loads. It is package-visible so ComponentPoolManagerParmInfo can
     * list it.
     */
    static final PropertyInfo PROPERTY_INFO_PoolEntry = 
  			PropertyInfo.newObject(
                "PoolEntry",
                2,
                "com.selverix.framework.system.parm.PoolEntryParm",
                resolveSubTypes("com.selverix.framework.system.parm.PoolEntryParm"),
                "Specifies a pool of instances for a particular runnable component."
            );
    /**
     * Keyed by each entry's getPoKey() and also addressable by index.
     */
    protected HashArray m_poolEntryHashArray = new HashArray();
    private static final DebugContext m_dcGetPoolEntrySize = Debug.getDC("com.selverix.framework.system.parm.ComponentPoolManagerParmHandler.getPoolEntrySize");
    private static final DebugContext m_dcGetPoolEntryKeys = Debug.getDC("com.selverix.framework.system.parm.ComponentPoolManagerParmHandler.getPoolEntryKeys");
    private static final DebugContext m_dcGetPoolEntry = Debug.getDC("com.selverix.framework.system.parm.ComponentPoolManagerParmHandler.getPoolEntry");
    private static final DebugContext m_dcPutPoolEntry = Debug.getDC("com.selverix.framework.system.parm.ComponentPoolManagerParmHandler.putPoolEntry");
    private static final DebugContext m_dcRemovePoolEntry = Debug.getDC("com.selverix.framework.system.parm.ComponentPoolManagerParmHandler.removePoolEntry");
    private static final DebugContext m_dcClearPoolEntry = Debug.getDC("com.selverix.framework.system.parm.ComponentPoolManagerParmHandler.clearPoolEntry");
    public int getPoolEntrySize()
    {
    m_dcGetPoolEntrySize.entry();
    
    int size=m_poolEntryHashArray.size();
    
    m_dcGetPoolEntrySize.exit(size);
    return size;
    }
    
    public java.util.Enumeration getPoolEntryKeys()
    {
    m_dcGetPoolEntryKeys.entry();
    m_dcGetPoolEntryKeys.exit();
    return this.m_poolEntryHashArray.keys();
    }

    public java.util.Iterator getPoolEntryElements()
    {
    return this.m_poolEntryHashArray.elements();
    }
    
    public Object getPoolEntryKeyFor(int index)
    {
    return m_poolEntryHashArray.getKeyFor(index);
    }
    
    public int getPoolEntryIndexFor(Object key)
    {
    return m_poolEntryHashArray.getIndexFor(key);
    }
    
    public PoolEntryParm getPoolEntryForIndex(int index)
    {
    m_dcGetPoolEntry.entry();
    PoolEntryParm value=((PoolEntryParm)m_poolEntryHashArray.get(index));
    m_dcGetPoolEntry.exit(value);
    return value;
    }

    /**
     * The entry takes this handler's job variable resolver before it is stored under its own
     * getPoKey() at the given index. A null entry throws NullPointerException before anything is
     * stored.
     */
    public void putPoolEntryForIndex(PoolEntryParm newElement, int newIndex) throws ParmException
    {
    m_dcPutPoolEntry.entry();

    newElement.setPoJobVarResolver(this.getPoJobVarResolver());

    m_poolEntryHashArray.put(newElement.getPoKey(),newElement, newIndex);
    m_dcPutPoolEntry.exit();
    }
    
    public void removePoolEntryForIndex(int index)
    {
    m_dcRemovePoolEntry.entry();
    m_poolEntryHashArray.remove(index);
    m_dcRemovePoolEntry.exit();
    }

    public PoolEntryParm getPoolEntry(String key)
    {
    m_dcGetPoolEntry.entry();
    PoolEntryParm value=(PoolEntryParm)m_poolEntryHashArray.get(key);
    m_dcGetPoolEntry.exit(value);
    return value;
    }

    /**
     * Same resolver hand-off as putPoolEntryForIndex. The key always comes from the entry itself,
     * never from the caller.
     */
    public void putPoolEntry(PoolEntryParm newElement) throws ParmException
    {
    m_dcPutPoolEntry.entry();
    newElement.setPoJobVarResolver(this.getPoJobVarResolver());

    m_poolEntryHashArray.put(newElement.getPoKey(),newElement);
    m_dcPutPoolEntry.exit();
    }
    
    public void removePoolEntry(String key)
    {
    m_dcRemovePoolEntry.entry();
    m_poolEntryHashArray.remove(key);
    m_dcRemovePoolEntry.exit();
    }

    public void clearPoolEntry()
    {
    m_dcClearPoolEntry.entry();
    m_poolEntryHashArray.clear();
    m_dcClearPoolEntry.exit();
    }
    
    public Object getParmByName(String name)
    {
    	Object rc = null;
        // Names match case-insensitively. The backing HashArray itself is returned, so changes
        // made through it skip the resolver hand-off done by putPoolEntry.
        if (name.equalsIgnoreCase("poolEntry"))
        {
            rc=this.m_poolEntryHashArray;
        }
        
	    if (rc == null)
	    {
	        rc = super.getParmByName(name);
	    }
	    return rc;
    }

    public Object getUnresolvedValueByName(String name)
    {
    	Object rc = null;
        if (name.equalsIgnoreCase("poolEntry"))
        {
            rc=this.m_poolEntryHashArray;
        }
        
        if (rc == null)
        {
            rc = super.getUnresolvedValueByName(name);
        }
        return rc;
    }
    
    /**
     * Must stay declared after PROPERTY_INFO_PoolEntry. Creating this object can start
     * initializing ComponentPoolManagerParmInfo, whose property array reads that field, and the
     * field would still be null if it were declared later.
     */
    public static final ComponentPoolManagerParmInfo PARM_INFO = new ComponentPoolManagerParmInfo();
    public IParmInfo getParmInfo()
    {
        // reference the one static class for getParmInfo calls.
        return PARM_INFO;
    }
    
    /** Gets detailed information about a specific property of the parmhandler.
     * @param name The name of the property info object to return.
     * @return the objects containing the detailed information or null is not found.
     */
    public PropertyInfo getParmInfoByName(String name)
    {
    	PropertyInfo info = null;
        if (name.equalsIgnoreCase("poolEntry"))
        {
            info = PROPERTY_INFO_PoolEntry;
        }
        
	    if (info == null)
	    {
	        info = super.getParmInfoByName(name);
	    }
        return info;
    }

    /** Indicates whether this component pool manager parm is considered "standard".
     * @return True if the component pool manager is considered standard; false otherwise.
    */
    public boolean isStandardStyle()
    {
        return true;
    }
    public ParmHandler getParmObjectByName(String name)
    {
    	ParmHandler parmObject =null;
        if (name.equalsIgnoreCase("poolEntry"))
        {
            // The new entry gets the resolver before it is filled, and applyParmObjectByName later
            // adds it to the pool.
            parmObject = new PoolEntryParm();
            parmObject.setPoJobVarResolver(this.getPoJobVarResolver());
        }
        
	    if (parmObject == null)
	    {
	        parmObject=super.getParmObjectByName(name);
	    }
        return parmObject;
    }

    /** Applies the object to the correct parm object location by name.
     * @param name The name of the parm location
     * @param parmObject The parm object to apply to the location.
     * @exception ParmException If an exception occurs while parsing the parm information.
     */
    public void applyParmObjectByName(String name,ParmHandler parmObject)
        throws
            ParmException
    {
		// Any object applied under poolEntry must be a PoolEntryParm, or the cast throws
		// ClassCastException.
		if (name.equalsIgnoreCase("poolEntry"))
		{
			this.putPoolEntry((PoolEntryParm)parmObject);
		}
		else
		{
			super.applyParmObjectByName(name,parmObject);
		}
    }

    /** 
      * Returns the default node name to use for writing parm elements.
      * @return The default node name to use for writing parm elements.
      */
    public String getParmDefaultNode()
    {
        return "ComponentPoolManager";
    }
    
	/** Overridden to set the interface onto the sub-assembly
	    * @param jvr The interface to set onto the sub-assembly.
	    */
    public void setPoJobVarResolver(JobVarResolver jvr)
    {
    	// Entries already in the pool get the new resolver here. Entries added later get it from
    	// putPoolEntry or putPoolEntryForIndex.
    	super.setPoJobVarResolver(jvr);
    	
		for(int i=0;i<m_poolEntryHashArray.size();i++)
		{
			this.getPoolEntryForIndex(i).setPoJobVarResolver(jvr);
		}
    }
    
    // define special formatting
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;}
