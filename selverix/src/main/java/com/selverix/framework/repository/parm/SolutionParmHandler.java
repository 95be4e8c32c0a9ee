package com.selverix.framework.repository.parm;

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
import com.selverix.framework.util.HashArray;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Abstract parm for one solution: three string properties (RepositoryId, SolutionId, SolutionName)
 * plus a list of ResourceParm objects that can be reached by key or by position. Its key is the
 * solution name.
 */
public abstract class SolutionParmHandler extends ParmHandler implements IHasPreferredDefaults
{
    private static final DebugContext m_dcInit                  = Debug.getDC("com.selverix.framework.repository.parm.SolutionParmHandler.init");
    private static final DebugContext m_dcSetParmByName         = Debug.getDC("com.selverix.framework.repository.parm.SolutionParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml              = Debug.getDC("com.selverix.framework.repository.parm.SolutionParmHandler.writeXml");
    private static final DebugContext m_dcToString              = Debug.getDC("com.selverix.framework.repository.parm.SolutionParmHandler.toString");
    private static final DebugContext m_dcClone                 = Debug.getDC("com.selverix.framework.repository.parm.SolutionParmHandler.clone");
    private static final DebugContext m_dcGetResourcesSize = Debug.getDC("com.selverix.framework.repository.parm.SolutionParmHandler.getResourcesSize");
    private static final DebugContext m_dcGetResourcesKeys = Debug.getDC("com.selverix.framework.repository.parm.SolutionParmHandler.getResourcesKeys");
    private static final DebugContext m_dcGetResources   = Debug.getDC("com.selverix.framework.repository.parm.SolutionParmHandler.getResources");
    private static final DebugContext m_dcPutResources   = Debug.getDC("com.selverix.framework.repository.parm.SolutionParmHandler.putResources");
    private static final DebugContext m_dcRemoveResources = Debug.getDC("com.selverix.framework.repository.parm.SolutionParmHandler.removeResources");
    private static final DebugContext m_dcClearResources = Debug.getDC("com.selverix.framework.repository.parm.SolutionParmHandler.clearResources");
    private static final WritingTips  WRITING_TIPS       = WritingTips.ATTS_ON_MANY_LINES;



    public SolutionParmHandler()
    {
        super();
        privateInit(false);
    }



    public void init()
    {
        DebugContext dc = m_dcInit;
        dc.entry();
        privateInit(false);
        super.init();
        dc.exit();
    }



    /**
     * With true, the properties get their preferred defaults both before and after the superclass
     * init, so those defaults are the last values applied. With false, they are initialized only
     * once.
     */
    public void init(boolean usePreferredDefaults)
    {
        DebugContext dc = m_dcInit;
        dc.entry();
        privateInit(usePreferredDefaults);
        try
        {
            // Any exception here is swallowed and replaced by the plain superclass init, so
            // superclass state loses its preferred defaults while this class's properties keep
            // theirs.
            super.init(usePreferredDefaults);
        }
        catch (Exception e)
        {
            // fall back to the plain initialisation
            super.init();
        }

        //(yeah, this is getting called twice in this case)
        if (usePreferredDefaults)
            privateInit(usePreferredDefaults);

        dc.exit();
    }

    /**
     * Initialize any fields that handle preferred defaults,
     * calling their init methods with "true", then calls super.init(true).
     */
    protected void initPreferredDefaults()
    {
        // Unlike privateInit, properties that don't handle preferred defaults keep their current
        // values, and the Resources list is not cleared; each resource is re-initialized in place.
        if (m_repositoryId.handlesPreferredDefaults())
            m_repositoryId.init(true);

        if (m_solutionId.handlesPreferredDefaults())
            m_solutionId.init(true);

        if (m_solutionName.handlesPreferredDefaults())
            m_solutionName.init(true);

        // getResourcesSize is called on every pass, so the debug context logs entry and exit each
        // time.
        if (getResourcesSize() != 0)
            for (int i=0; i<getResourcesSize(); i++)
                if (getResourcesForIndex(i).handlesPreferredDefaults())
                    getResourcesForIndex(i).init(true);

        // A failing superclass init is silently ignored, so this method never throws from that
        // call.
        try { super.init(true); } catch (Exception e) { }

    }



    /**
     * Every init path goes through here, so any init also empties the Resources list. Properties
     * that don't handle preferred defaults always get the plain init, whatever the flag says.
     */
    private void privateInit(boolean usePreferredDefaults)
    {
        if (m_repositoryId.handlesPreferredDefaults())
            m_repositoryId.init(usePreferredDefaults);
        else
            m_repositoryId.init();

        if (m_solutionId.handlesPreferredDefaults())
            m_solutionId.init(usePreferredDefaults);
        else
            m_solutionId.init();

        if (m_solutionName.handlesPreferredDefaults())
            m_solutionName.init(usePreferredDefaults);
        else
            m_solutionName.init();

        m_resourcesHashArray.clear();
    }



    public void setParmByName(String name, String value) throws ParmException
    {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();
        // Guarded so the string is only built when level 5 is on.
        if (dc.isEnabled(5))
            dc.log(5, "name=" + name + " : value=" +
                      value);
        // Names are matched ignoring case. "Resources" is not handled here and goes to the
        // superclass like any other unknown name. A null name throws NullPointerException.
        if (name.equalsIgnoreCase("RepositoryId"))
            parseRepositoryId(value);
        else
        if (name.equalsIgnoreCase("SolutionId"))
            parseSolutionId(value);
        else
        if (name.equalsIgnoreCase("SolutionName"))
            parseSolutionName(value);
        else
            super.setParmByName(name, value);
        dc.exit();
    }



    // writes this object as an element named nodeNameOrNull, or the default node name
    public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException
    {
        String nodeName;
        // A null or empty name falls back to the default node, "Solution".
        if ((nodeNameOrNull == null) || (nodeNameOrNull.length() == 0))
            nodeName = getParmDefaultNode();
        else
            nodeName = nodeNameOrNull;

        // Tips are set before startElement so that they apply to this element's attributes.
        writer.setWritingTips(WRITING_TIPS);
        if (includeClass)
            writer.startElement(nodeName, this.getClass().getName());
        else
            writer.startElement(nodeName);

        writePrimatives(writer);
        writeObjects(writer);

        writer.endElement(nodeName);
    }



    protected void writePrimatives(IParmObjectWriter writer) throws IOException
    {
        boolean writer_wantsDefaults = writer.wantsDefaults();
        // An attribute is skipped only when the writer doesn't want defaults, the value isn't
        // resolvable and it equals its default. The unresolved value is written, so the stored
        // form is not what getRepositoryId returns.
        if (writer_wantsDefaults || m_repositoryId.isResolvable() || !isRepositoryIdDefaultValue())
            writer.writePrimativeAsAttribute("repositoryId", m_repositoryId.getUnresolvedValue());

        if (writer_wantsDefaults || m_solutionId.isResolvable() || !isSolutionIdDefaultValue())
            writer.writePrimativeAsAttribute("solutionId", m_solutionId.getUnresolvedValue());

        if (writer_wantsDefaults || m_solutionName.isResolvable() || !isSolutionNameDefaultValue())
            writer.writePrimativeAsAttribute("solutionName", m_solutionName.getUnresolvedValue());

        super.writePrimatives(writer);
    }



    protected void writeObjects(IParmObjectWriter writer) throws IOException
    {
        Iterator iter;
        boolean writePoClass = false;

        // The result is not used: the Resources array is always written, and an empty list gives
        // beginArray(0) followed by endArray.
        writer.wantsDefaultObjects();
        iter = m_resourcesHashArray.iterator();
        // The class name is written with each element only when ResourceParm has registered
        // subtypes, so a reader can rebuild the right subtype.
        writePoClass = (resolveSubTypes("com.selverix.framework.repository.parm.ResourceParm") != null);
        writer.beginArray(getResourcesSize());
        while (iter.hasNext())
        {
            writeObject(writer, (ResourceParm)iter.next(), writePoClass, "resources");
            // Tips are restored after each element, so one element's nested writing cannot change
            // how the next one or the closing tag is laid out.
            writer.setWritingTips(WRITING_TIPS);
        }
        writer.endArray();

        super.writeObjects(writer);
    }



    /**
     * Any resource in the list makes the object non-default, even if the resource itself is
     * default.
     */
    public boolean isDefault()
    {
        if (isRepositoryIdDefaultValue() == false)
            return false;

        if (isSolutionIdDefaultValue() == false)
            return false;

        if (isSolutionNameDefaultValue() == false)
            return false;

        if (getResourcesSize() > 0)
            return false;

        return super.isDefault();
    }



    /**
     * Subclass instances are accepted. Resources are compared through HashArray.equals, and the
     * superclass state is checked last.
     */
    public boolean equals(Object anotherObject)
    {
        if (anotherObject == null)
            return false;

        if ((anotherObject instanceof SolutionParmHandler) == false)
            return false;

        SolutionParmHandler obj = (SolutionParmHandler) anotherObject;

        if (m_repositoryId.equals(obj.m_repositoryId) == false)
            return false;

        if (m_solutionId.equals(obj.m_solutionId) == false)
            return false;

        if (m_solutionName.equals(obj.m_solutionName) == false)
            return false;

        if (m_resourcesHashArray.equals(obj.m_resourcesHashArray) == false)
            return false;

        return super.equals(anotherObject);
    }



    public String toReportString(int indent)
    {
        return toReportString(indent, new StringBuffer()).toString();
    }



    /**
     * Each property goes on its own line, then each resource under its key in brackets, with its
     * own report indented 4 more; for example, indent 2 puts resource details at indent 6. An
     * empty list prints "Resources... 0 items." instead.
     */
    public StringBuffer toReportString(int indent, StringBuffer sb)
    {
        DebugContext dc = m_dcToString;
        dc.entry();

        m_repositoryId.fillReportBuffer(sb, indent); sb.append(LINE_SEPARATOR);
        m_solutionId.fillReportBuffer(sb, indent); sb.append(LINE_SEPARATOR);
        m_solutionName.fillReportBuffer(sb, indent); sb.append(LINE_SEPARATOR);
        if (getResourcesSize() == 0)
        {
            fillWithIndentation(sb, indent);
            sb.append("Resources... 0 items.");
        }
        else
            for (int i=0; i<getResourcesSize(); i++)
            {
                if (i != 0)
                    sb.append(LINE_SEPARATOR);
                fillWithIndentation(sb, indent);
                sb.append("Resources[");
                sb.append(m_resourcesHashArray.getKeyFor(i));
                sb.append("]..."); sb.append(LINE_SEPARATOR);
                getResourcesForIndex(i).toReportString(indent+4, sb);
            }

        super.toReportString(indent, sb);
        dc.exit();
        return sb;
    }



    // make sure all the hash arrays are cloned
    public Object clone() throws CloneNotSupportedException
    {
        DebugContext dc = m_dcClone;
        dc.entry();

        // The superclass copy still shares the property items and the list with this object, so
        // each one is replaced below.
        SolutionParmHandler clone = (SolutionParmHandler) super.clone();

        // The copies are owned by the clone, so changes to them go to the clone and not to this
        // object.
        clone.m_repositoryId = (PropertyItemString) m_repositoryId.clone(clone);
        clone.m_solutionId = (PropertyItemString) m_solutionId.clone(clone);
        clone.m_solutionName = (PropertyItemString) m_solutionName.clone(clone);

        // A fresh HashArray holding cloned elements, so the clone and the original share no
        // resource. Positions follow the order in which keys() yields them.
        clone.m_resourcesHashArray = new HashArray();
        Enumeration keys = m_resourcesHashArray.keys();
        while (keys.hasMoreElements())
        {
            String key = (String)keys.nextElement();
            clone.m_resourcesHashArray.put(key, ((ResourceParm)m_resourcesHashArray.get(key)).clone());
        }
        dc.exit();
        return clone;
    }



    static final PropertyInfoString PROPERTY_INFO_RepositoryId = new PropertyInfoString(
                                  "RepositoryId",
                                  0,
                                  "",
                                  "The repository where this solution was created.",
                                  StringTypeEnum.ANY,
                                  "");
    /**
     * Owned by this handler. Field initializers run after super() and before the constructor body,
     * so privateInit can already use them.
     */
    protected PropertyItemString  m_repositoryId = new PropertyItemString(this, PROPERTY_INFO_RepositoryId);



    /** Gets the repositoryId property. */
    public String getRepositoryId()
    {
        return m_repositoryId.getValue();
    }



    /** Sets the repositoryId property. It must be a string.
      * @param value the new value of the property.
      */
    public void setRepositoryId(String value) throws ParmException
    {
        m_repositoryId.setValue(value);
    }



    /** Parses the repositoryId property from a string.
      * @param value the new value of the property.
      * @exception ParmException if anything goes wrong.
      */
    protected void parseRepositoryId(String value) throws ParmException
    {
        m_repositoryId.parse(value);
    }



    /** Returns true if RepositoryId is set to its default value.
      *
      * @return boolean
      */

    public boolean isRepositoryIdDefaultValue()
    {
        return m_repositoryId.isDefaultValue();
    }



    static final PropertyInfoString PROPERTY_INFO_SolutionId = new PropertyInfoString(
                                  "SolutionId",
                                  0,
                                  "",
                                  "A unique identifier for this solution in the repository.",
                                  StringTypeEnum.ANY,
                                  "");
    protected PropertyItemString  m_solutionId = new PropertyItemString(this, PROPERTY_INFO_SolutionId);



    /** Gets the solutionId property. */
    public String getSolutionId()
    {
        return m_solutionId.getValue();
    }



    /** Sets the solutionId property. It must be a string.
      * @param value the new value of the property.
      */
    public void setSolutionId(String value) throws ParmException
    {
        m_solutionId.setValue(value);
    }



    /** Parses the solutionId property from a string.
      * @param value the new value of the property.
      * @exception ParmException if anything goes wrong.
      */
    protected void parseSolutionId(String value) throws ParmException
    {
        m_solutionId.parse(value);
    }



    /** Returns true if SolutionId is set to its default value.
      *
      * @return boolean
      */

    public boolean isSolutionIdDefaultValue()
    {
        return m_solutionId.isDefaultValue();
    }



    static final PropertyInfoString PROPERTY_INFO_SolutionName = new PropertyInfoString(
                                  "SolutionName",
                                  0,
                                  "",
                                  "The name of the solution.",
                                  StringTypeEnum.ANY,
                                  "");
    protected PropertyItemString  m_solutionName = new PropertyItemString(this, PROPERTY_INFO_SolutionName);



    /** Gets the solutionName property. */
    public String getSolutionName()
    {
        return m_solutionName.getValue();
    }



    /** Sets the solutionName property. It must be a string.
      * @param value the new value of the property.
      */
    public void setSolutionName(String value) throws ParmException
    {
        m_solutionName.setValue(value);
    }



    /** Parses the solutionName property from a string.
      * @param value the new value of the property.
      * @exception ParmException if anything goes wrong.
      */
    protected void parseSolutionName(String value) throws ParmException
    {
        m_solutionName.parse(value);
    }



    /** Returns true if SolutionName is set to its default value.
      *
      * @return boolean
      */

    public boolean isSolutionNameDefaultValue()
    {
        return m_solutionName.isDefaultValue();
    }



    /**
      * Gets a String that can be also be the key for this object. This method
      * returns the same value as getPoKey().
      * @return the String as a key.
      */
    public String getKey()
    {
        return getPoKey();
    }



    /**
      * Sets a String that can be also be the key for this object. This method
      * sets the same value as setPoKey().
      * @param key the value to turn into a String to be a key.
      * @exception ParmException if the key cannot be set.
      */
    public void setKey(String key) throws ParmException
    {
        setPoKey(key);
    }



    /**
     * The PoKey is the solution name, so setting the key renames the solution.
     */
    public String getPoKey()
    {
        return getSolutionName();
    }



    public void setPoKey(String key) throws ParmException
    {
        setSolutionName(key);
    }



    /**
     * resolveSubTypes runs once, when the class is loaded; subtypes registered after that are not
     * reflected here.
     */
    static final PropertyInfo PROPERTY_INFO_Resources = PropertyInfo.newObject(
                                  "Resources", 2,
                                  "com.selverix.framework.repository.parm.ResourceParm",
                                  resolveSubTypes("com.selverix.framework.repository.parm.ResourceParm"),
                                  "List of resources and related metadata compiled after last resynchronization.");
    /**
     * Keyed by each resource's PoKey and also addressable by position.
     */
    protected HashArray m_resourcesHashArray = new HashArray();



    /** Gets the size of the Resources Delegate Container. </p>
      * @return the size of the Resources Delegate Container..
      */

    public int getResourcesSize()
    {
        DebugContext dc = m_dcGetResourcesSize;
        dc.entry();
        int size = m_resourcesHashArray.size();
        dc.exit(size);
        return size;
    }



    /** Gets an enumeration of the key values for the repeating object.
      * @return an enumeration of the keys of the repeating object.
      */
    public Enumeration getResourcesKeys()
    {
        DebugContext dc = m_dcGetResourcesKeys;
        dc.entry();
        // Exit is logged before the keys are fetched.
        dc.exit();
        return m_resourcesHashArray.keys();
    }

    /** Gets an iterator of the values for the repeating object.
      * @return an iterator of the repeating object as ResourceParm objects.
      */
    public Iterator getResourcesElements()
    {
        return m_resourcesHashArray.elements();
    }


    /**
     * Gets the key held at a position of the Resources list.
     *
     * @param index the index location in the Resources list.
     * @return The key held at the index position of the Resources list.
     */
    public Object getResourcesKeyFor(int index)
    {
        return m_resourcesHashArray.getKeyFor(index);
    }


    /**
     * Gets the index of a key in the Resources list.
     *
     * @param key the key to look for in the Resources list.
     * @return The index of the key in the Resources list.
     */
    public int getResourcesIndexFor(Object key)
    {
        return m_resourcesHashArray.getIndexFor(key);
    }


    /**
     * Gets a value from the Resources list.
     *
     * @param index the index location in the Resources list to get.
     * @return The value held at the index position of the Resources list.
     */
    public ResourceParm getResourcesForIndex(int index)
    {
        DebugContext dc = m_dcGetResources;
        dc.entry();
        ResourceParm value = (ResourceParm) m_resourcesHashArray.get(index);
        dc.exit(value);
        return value;
    }


    /**
     * Puts a new value into the Resources list at a position, keyed by its PoKey.
     *
     * @param newElement the new value to set into the list.
     * @param newIndex the position that the new value is to be put into.
     *
     * @exception ParmException if the value cannot be set.
     */

    public void putResourcesForIndex(ResourceParm newElement, int newIndex) throws ParmException
    {
        DebugContext dc = m_dcPutResources;
        dc.entry();
        // The resource gets this handler's job-var resolver before it is stored. Its key is read
        // once, here, so changing the resource's PoKey later leaves it under the old key.
        newElement.setPoJobVarResolver(getPoJobVarResolver());
        m_resourcesHashArray.put(newElement.getPoKey(), newElement, newIndex);
        dc.exit();
    }


    /** Removes a value from the Resources list located at a specific position.
      *
      * @param index The index location to remove from the Resources list.
      */
    public void removeResourcesForIndex(int index)
    {
        DebugContext dc = m_dcRemoveResources;
        dc.entry();
        m_resourcesHashArray.remove(index);
        dc.exit();
    }


    /**
     * Gets a value from the Resources list based on the objects key.
     * Returns null if the value doesn't exist in the list.
     *
     * @param key the key to get the object based on.
     *
     * @return The value held at the key position of the Resources list.
     *         Returns null if no value exists at that position.
     */
    public ResourceParm getResources(String key)
    {
        DebugContext dc = m_dcGetResources;
        dc.entry();
        ResourceParm value = (ResourceParm) m_resourcesHashArray.get(key);
        dc.exit(value);
        return value;
    }


    /**
     * Puts a new value into the Resources list based on the objects key.
     *
     * @param newElement the new value to set into the list, based on its key.
     * @exception ParmException if the value cannot be set.
     */

    public void putResources(ResourceParm newElement) throws ParmException
    {
        DebugContext dc = m_dcPutResources;
        dc.entry();
        // Same rule as putResourcesForIndex: the resolver is set first, and the key is the
        // element's PoKey at the moment of insertion.
        newElement.setPoJobVarResolver(getPoJobVarResolver());
        m_resourcesHashArray.put(newElement.getPoKey(), newElement);
        dc.exit();
    }


    /** Removes a value from the Resources list based on the associated key.
      *
      * @param key The key to remove from the Resources list.
      */
    public void removeResources(String key)
    {
        DebugContext dc = m_dcRemoveResources;
        dc.entry();
        m_resourcesHashArray.remove(key);
        dc.exit();
    }


    /** Clears the Resources list. */
    public void clearResources()
    {
        DebugContext dc = m_dcClearResources;
        dc.entry();
        m_resourcesHashArray.clear();
        dc.exit();
    }




    /**
     * The "resources" case returns the live HashArray, so changes through it act directly on this
     * object's list.
     */
    public Object getParmByName(String name)
    {
        Object rc = null;

        if (name.equalsIgnoreCase("repositoryId"))
            rc = m_repositoryId.getValueAsString();
        else
        if (name.equalsIgnoreCase("solutionId"))
            rc = m_solutionId.getValueAsString();
        else
        if (name.equalsIgnoreCase("solutionName"))
            rc = m_solutionName.getValueAsString();
        else
        if (name.equalsIgnoreCase("resources"))
            rc = m_resourcesHashArray;
        // Also reached when a known property's string value is null, in which case the superclass
        // lookup decides the result.
        if (rc == null)
           rc = super.getParmByName(name);
        return rc;
    }



    /**
     * Unlike getParmByName, this never consults the superclass, so unknown names give null.
     */
    public Object getUnresolvedValueByName(String name)
    {
        Object rc = null;

        if (name.equalsIgnoreCase("repositoryId"))
            rc = m_repositoryId.getUnresolvedValue();
        else
        if (name.equalsIgnoreCase("solutionId"))
            rc = m_solutionId.getUnresolvedValue();
        else
        if (name.equalsIgnoreCase("solutionName"))
            rc = m_solutionName.getUnresolvedValue();
        else
        if (name.equalsIgnoreCase("resources"))
            rc = m_resourcesHashArray;
        return rc;
    }



    public static final SolutionParmInfo PARM_INFO = new SolutionParmInfo();



    public IParmInfo getParmInfo()
    {
        return PARM_INFO;
    }



    /**
     * Names are matched ignoring case. Names not listed here are resolved by the superclass.
     */
    public PropertyInfo getParmInfoByName(String name)
    {
        PropertyInfo info = null;

        if (name.equalsIgnoreCase("repositoryId"))
            info = PROPERTY_INFO_RepositoryId;
        else
        if (name.equalsIgnoreCase("solutionId"))
            info = PROPERTY_INFO_SolutionId;
        else
        if (name.equalsIgnoreCase("solutionName"))
            info = PROPERTY_INFO_SolutionName;
        else
        if (name.equalsIgnoreCase("resources"))
            info = PROPERTY_INFO_Resources;
        if (info == null)
            info = super.getParmInfoByName(name);
        return info;
    }



    public boolean isStandardStyle()
    {
        return true;
    }



    /**
     * Gets an object instance that is cast to the ParmHandler interface. If the lookup
     * to the associated object fails then the super class method is called.
     * For list of objects, the object that is returned is the next one that
     * needs to be put into the list.
     *
     * @return ParmHandler of the object associated with name.
     */
    public ParmHandler getParmObjectByName(String name)
    {
        // Each call with "resources" returns a new, empty ResourceParm that is not yet in the
        // list. It only joins the list when passed back through applyParmObjectByName.
        ParmHandler parmObject = null;

        if (name.equalsIgnoreCase("resources"))
        {
            parmObject = new ResourceParm();
            parmObject.setPoJobVarResolver(getPoJobVarResolver());
        }

        if (parmObject == null)
            parmObject = super.getParmObjectByName(name);

        return parmObject;
    }



    /**
     * Sets an object instance that is cast to the ParmHandler interface. If the lookup
     * to the associated object fails then the super class method is called.
     * For list of objects, the object is put into the list.
     *
     * @param parmObject the object to associate the named property with.
     */
    public void applyParmObjectByName(String name, ParmHandler parmObject)
                throws ParmException
    {
        // Anything other than a ResourceParm passed under "resources" fails with a
        // ClassCastException, and a null parmObject fails when putResources reads its resolver.
        if (name.equalsIgnoreCase("resources"))
        {
            putResources((ResourceParm)parmObject);
        }
        else
            super.applyParmObjectByName(name, parmObject);
    }



    public String getParmDefaultNode()
    {
        return "Solution";
    }



    /**
     * Resources already in the list get the new resolver here; ones added later get it in the put
     * methods.
     */
    public void setPoJobVarResolver(JobVarResolver jvr)
    {
        super.setPoJobVarResolver(jvr);

        for (int i=0; i<m_resourcesHashArray.size(); i++)
            getResourcesForIndex(i).setPoJobVarResolver(jvr);
    }
}
