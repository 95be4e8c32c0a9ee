/*
 * Holds the settings of an engine node: an ordered, keyed collection of PropertyParm entries, a
 * base repository string item and an optional repository manager object. Values come in by name
 * from a reader through setParmByName, getParmObjectByName and applyParmObjectByName, and go out
 * through toWriter, which writes attributes before nested objects. The three fields are shared
 * state that init, writeObjects, isDefault, equals, clone, toReportString and setPoJobVarResolver
 * each walk in turn. The job variable resolver is passed down to each child when it is stored and
 * again whenever the resolver is replaced.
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
 * Parameter handler for the "SelverixEngine" node. It holds keyed Properties, a BaseRepository string
 * and an optional RepositoryManager. Every field handled here must be kept in step across init,
 * writeObjects, isDefault, equals, clone and setPoJobVarResolver.
 */
public abstract class SelverixEngineParmHandler extends ParmHandler implements IHasPreferredDefaults
{
    // --------------------------------------------------------------------------------------------
    // Debug Contexts
    // --------------------------------------------------------------------------------------------

    private static final DebugContext m_dcInit                = Debug.getDC("com.selverix.framework.system.parm.SelverixEngineParmHandler.init");
    /**
     * Each context names the method it traces; m_dcGetProperties and m_dcPutProperties are each
     * shared by the key and index forms of their methods.
     */
    private static final DebugContext m_dcSetParmByName       = Debug.getDC("com.selverix.framework.system.parm.SelverixEngineParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml            = Debug.getDC("com.selverix.framework.system.parm.SelverixEngineParmHandler.writeXml");
    private static final DebugContext m_dcToString            = Debug.getDC("com.selverix.framework.system.parm.SelverixEngineParmHandler.toString");
    private static final DebugContext m_dcClone               = Debug.getDC("com.selverix.framework.system.parm.SelverixEngineParmHandler.clone");

    private static final DebugContext m_dcGetPropertiesSize   = Debug.getDC("com.selverix.framework.system.parm.SelverixEngineParmHandler.getPropertiesSize");
    private static final DebugContext m_dcGetPropertiesKeys   = Debug.getDC("com.selverix.framework.system.parm.SelverixEngineParmHandler.getPropertiesKeys");
    private static final DebugContext m_dcGetProperties       = Debug.getDC("com.selverix.framework.system.parm.SelverixEngineParmHandler.getProperties");
    private static final DebugContext m_dcPutProperties       = Debug.getDC("com.selverix.framework.system.parm.SelverixEngineParmHandler.putProperties");
    private static final DebugContext m_dcRemoveProperties    = Debug.getDC("com.selverix.framework.system.parm.SelverixEngineParmHandler.removeProperties");
    private static final DebugContext m_dcClearProperties     = Debug.getDC("com.selverix.framework.system.parm.SelverixEngineParmHandler.clearProperties");

    private static final DebugContext m_dcGetRepositoryManager = Debug.getDC("com.selverix.framework.system.parm.SelverixEngineParmHandler.getRepositoryManager");
    private static final DebugContext m_dcSetRepositoryManager = Debug.getDC("com.selverix.framework.system.parm.SelverixEngineParmHandler.setRepositoryManager");

    // --------------------------------------------------------------------------------------------
    // Constructors
    // --------------------------------------------------------------------------------------------

    /**
     * No argument constructor. Initializes this object with its intrinsic defaults
     * (preferred defaults are not used).
     */
    public SelverixEngineParmHandler()
    {
        // Field initializers have already built the properties array, the base repository item and
        // the repository manager, so privateInit can reset them; unlike init(), the superclass
        // init is not called here.
        boolean usePreferredDefaults = false;

        // Get default values (and defaults that represent constructed objects
        // with complex property structures).
        privateInit(usePreferredDefaults);
    }

    /**
     * Resets this object to its intrinsic defaults and then initializes the superclass.
     */
    public void init()
    {
        DebugContext dc = m_dcInit;
        dc.entry();

        // Get default values (and defaults that represent constructed objects
        // with complex property structures).
        boolean usePreferredDefaults = false;

        // This class's fields are reset before the superclass; privateInit also empties the
        // properties array, so any entries added earlier are lost.
        privateInit(usePreferredDefaults);
        super.init();

        dc.exit();
    }

    /**
     * Resets this object, using the preferred defaults if requested, and then initializes
     * the superclass the same way.
     */
    public void init(boolean usePreferredDefaults)
    {
        DebugContext dc = m_dcInit;
        dc.entry();

        // First pass resets this class's fields, then the superclass is asked for the same kind of
        // defaults; if that throws, it is reset with plain defaults instead.
        privateInit(usePreferredDefaults);

        try
        {
            super.init(usePreferredDefaults);
        }
        catch (Exception e)
        {
            super.init();                           // fall back to plain defaults
        }
        // When the flag is false there is no second pass, so the superclass init, or its fallback,
        // is the last step.
        if (usePreferredDefaults)
        {
            privateInit(usePreferredDefaults);      // Make sure preferrredDefault values are loaded last
        }

        dc.exit();
    }

    /**
     * Initializes the contained properties, the base repository and the repository manager
     * with their preferred defaults where they support them, then the superclass.
     */
    protected void initPreferredDefaults()
    {
        // Unlike privateInit, this keeps the stored properties and re-initializes only those that
        // support preferred defaults; the others are left as they are.
        if (getPropertiesSize() != 0)
        {
            for (int i = 0; i < getPropertiesSize(); i++)
            {
                if (getPropertiesForIndex(i).handlesPreferredDefaults())
                {
                    getPropertiesForIndex(i).init(true);
                }
            }
        }

        if (m_baseRepository.handlesPreferredDefaults())
        {
            m_baseRepository.init(true);
        }

        // The manager can be null after setRepositoryManager(null), so it is only touched when
        // present.
        if (m_repositoryManager != null)
        {
            if (getRepositoryManager().handlesPreferredDefaults())
            {
                getRepositoryManager().init(true);
            }
        }

        // An exception from the superclass's preferred init is swallowed, so this method never
        // reports a failure to its caller.
        try
        {
            super.init(true);
        }
        catch (Exception e) {}
    }

    /**
     * Clears the properties and re-initializes the base repository and the repository manager.
     */
    private void privateInit(boolean usePreferredDefaults)
    {
        // Clear old properties to reset in order to have the same effect as the
        // constructor (if creating a preferredDefaults object).
        m_propertiesHashArray.clear();

        // Items that support preferred defaults get the flag; others get their plain init whatever
        // the flag is.
        if (m_baseRepository.handlesPreferredDefaults())
        {
            m_baseRepository.init(usePreferredDefaults);
        }
        else
        {
            m_baseRepository.init();
        }

        // A null manager is skipped, not recreated, so it stays null after a reset.
        if (m_repositoryManager != null)
        {
            if (m_repositoryManager.handlesPreferredDefaults())
            {
                m_repositoryManager.init(usePreferredDefaults);
            }
            else
            {
                m_repositoryManager.init();
            }
        }
    }

    // --------------------------------------------------------------------------------------------
    // Access to this object
    // --------------------------------------------------------------------------------------------

    public void setParmByName(String name, String value) throws ParmException
    {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();

        // The log line is built only when level 5 is enabled, so the string joining costs nothing
        // otherwise.
        if (dc.isEnabled(5))
        {
            dc.log(5, "name=" + name+" : value="+value);
        }

        // anything that needs to be fixedup goes in here, the rest
        // is handled by the superclass.

        if (name.equalsIgnoreCase("BaseRepository"))
        {
            // The name is matched ignoring case, so baseRepository and BASEREPOSITORY both go to
            // the item's parse; every other name, Properties included, is left to the superclass.
            parseBaseRepository(value);
        }
        else
        {
            super.setParmByName(name, value);
        }

        dc.exit();
    }


    /**
     * Set at the start of toWriter and again after each nested object in writeObjects, so
     * attributes written after a child still use this setting.
     */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException
    {
        String nodeName;
        // A null or empty node name falls back to "SelverixEngine".
        if ( (nodeNameOrNull == null) || (nodeNameOrNull.length() == 0) )
        {
            nodeName = getParmDefaultNode();
        }
        else
        {
            nodeName = nodeNameOrNull;
        }

        writer.setWritingTips(WRITING_TIPS);
        if (includeClass)
        {
            // The runtime class name is written, so a subclass instance is recorded with its
            // concrete type rather than this abstract class.
            writer.startElement(nodeName, this.getClass().getName());
        }
        else
        {
            writer.startElement(nodeName);
        }
        // Attributes are written before nested objects because they belong to the start element
        // just opened; the end element closes the same name.
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(nodeName);
    }

    /**
     * This method writes out the primative attributes.
     */
    protected void writePrimatives(IParmObjectWriter writer)
            throws IOException
    {
        boolean wantsDefaults = writer.wantsDefaults();

        // Written when the writer wants defaults, when the value is resolvable, or when it differs
        // from its default; with defaults off and an unchanged, non-resolvable value, no
        // baseRepository attribute appears. The unresolved value is written, not getValue's
        // result.
        if (wantsDefaults || m_baseRepository.isResolvable() || ! isBaseRepositoryDefaultValue())
        {
            writer.writePrimativeAsAttribute("baseRepository", m_baseRepository.getUnresolvedValue());
        }

        super.writePrimatives(writer);
    }

    /**
     * This method writes out the objects contained within this class.
     */
    protected void writeObjects(IParmObjectWriter writer) throws IOException
    {
        boolean writePoClass = false;
        boolean wantsDefaultObjects = writer.wantsDefaultObjects();

        Iterator iter = m_propertiesHashArray.iterator();
        // When resolveSubTypes reports subtypes of PropertyParm, each element is written with its
        // class name.
        writePoClass = (resolveSubTypes("com.selverix.framework.system.parm.PropertyParm") != null);
        // The array is begun and ended even with zero properties, giving an empty array; the count
        // comes from the same array the iterator walks.
        writer.beginArray(getPropertiesSize());
        while (iter.hasNext())
        {
            // Each entry uses the element name property, which getParmObjectByName,
            // applyParmObjectByName and getParmInfoByName accept alongside properties.
            writeObject(writer, (PropertyParm)iter.next(), writePoClass, "property");
            writer.setWritingTips(WRITING_TIPS);
        }
        writer.endArray();

        if (m_repositoryManager != null)
        {
            writePoClass = (resolveSubTypes("com.selverix.framework.system.parm.RepositoryManagerParm") != null);
            // A present manager is written when it has subtypes to name, when default objects are
            // wanted, or when it is not default; a null manager writes nothing.
            if (writePoClass || wantsDefaultObjects || ! getRepositoryManager().isDefault())
            {
                writeObject(writer, getRepositoryManager(), writePoClass, "repositoryManager");
                writer.setWritingTips(WRITING_TIPS);
            }
        }

        super.writeObjects(writer);
        // IF YOU ADD STUFF in here, you MUST ADD TO isDefault()!!!
    }

    /**
     * Returns true if all of the values are set to their intrinsic default values.
     */
    public boolean isDefault()
    {
        if (!isBaseRepositoryDefaultValue())
        {
            return false;
        }

        // Any stored property makes the object non-default, even one whose own values are all
        // defaults, matching writeObjects, which writes every element.
        if (getPropertiesSize() > 0)
        {
            return false;
        }

        // A null manager counts as default, matching writeObjects, which writes nothing for it.
        if ((m_repositoryManager != null) && (!getRepositoryManager().isDefault()))
        {
            return false;
        }

        return super.isDefault();

    }

    /**
     * Check for deep equality of two instances of this class.
     */
    public boolean equals(Object anotherObject)
    {
        if (anotherObject == null) return false;
        // The test is instanceof, so instances of different subclasses can compare equal here; the
        // superclass then compares its own state.
        if (!(anotherObject instanceof SelverixEngineParmHandler)) return false;

        SelverixEngineParmHandler obj = (SelverixEngineParmHandler)anotherObject;

        if (!m_propertiesHashArray.equals(obj.m_propertiesHashArray)) return false;
        if (!m_baseRepository.equals(obj.m_baseRepository)) return false;
        // Two null managers are equal; a null and a non-null manager are not.
        if (m_repositoryManager == null ? obj.m_repositoryManager != null : !m_repositoryManager.equals(obj.m_repositoryManager)) return false;

        return super.equals(anotherObject);
    }

    // --------------------------------------------------------------------------------------------
    // Debug Methods
    // --------------------------------------------------------------------------------------------

    public String toReportString(int indent)
    {
        // A fresh buffer is filled by the two-argument form and then converted.
        return toReportString(indent, new StringBuffer()).toString();
    }


    /**
     * Return a String representation of this object.
     */
    public StringBuffer toReportString(int indent, StringBuffer sb)
    {
        DebugContext dc = m_dcToString;
        dc.entry();

        // With no properties one 0 items line is written; otherwise each entry is headed by its
        // key and its own report is indented 4 more, with a line separator between entries but not
        // before the first.
        if (getPropertiesSize() == 0)
        {
            fillWithIndentation(sb, indent); sb.append("Properties... 0 items.");
        }
        else
        {
            for (int i = 0; i < getPropertiesSize(); i++)
            {
                if (i != 0)
                {
                    sb.append(ParmHandler.LINE_SEPARATOR);
                }
                fillWithIndentation(sb, indent); sb.append("Properties[").append(m_propertiesHashArray.getKeyFor(i)).append("]...").append(ParmHandler.LINE_SEPARATOR);
                getPropertiesForIndex(i).toReportString(indent+4, sb);
            }
        }

        sb.append(ParmHandler.LINE_SEPARATOR);
        // The base repository item writes its own report line at the same indent.
        m_baseRepository.fillReportBuffer(sb, indent);

        sb.append(ParmHandler.LINE_SEPARATOR);
        fillWithIndentation(sb, indent);
        if (m_repositoryManager != null)
        {
            sb.append("RepositoryManager...").append(ParmHandler.LINE_SEPARATOR);
            getRepositoryManager().toReportString(indent+4, sb);
        }
        else
        {
            // A null manager is reported as a single line instead of a nested report.
            sb.append("RepositoryManager = null");
        }

        // The superclass appends its part after this class's lines.
        super.toReportString(indent, sb);

        dc.exit();
        return sb;
    }

    public Object clone() throws CloneNotSupportedException
    {
        DebugContext dc = m_dcClone;
        dc.entry();

        // The fields are then replaced with copies, so the clone gets its own array, base
        // repository item and manager object.
        SelverixEngineParmHandler clone = (SelverixEngineParmHandler)super.clone();

        // Properties
        clone.m_propertiesHashArray = new HashArray();
        {
            Enumeration keys = m_propertiesHashArray.keys();
            while (keys.hasMoreElements())
            {
                String key = (String)keys.nextElement();
                // Each element is cloned and put under the same key in the new array.
                clone.m_propertiesHashArray.put(key, ((PropertyParm)m_propertiesHashArray.get(key)).clone());
            }
        }

        // BaseRepository
        clone.m_baseRepository = (PropertyItemString)m_baseRepository.clone(clone);

        // RepositoryManager
        if (m_repositoryManager != null)
        {
            // A null manager is not copied, so the clone's manager stays null like this one's.
            clone.m_repositoryManager = (RepositoryManagerParm)m_repositoryManager.clone();
        }

        dc.exit();
        return clone;
    }

    // --------------------------------------------------------------------------------------------
    // Property
    // --------------------------------------------------------------------------------------------

    static final PropertyInfo PROPERTY_INFO_Properties = PropertyInfo
        .newObject( "Properties", 2,
                    "com.selverix.framework.system.parm.PropertyParm",
                    resolveSubTypes("com.selverix.framework.system.parm.PropertyParm"),
         "Name value pairs accessable from components running within the Selverix Engine.");

    /**
     * Keyed and indexed store of PropertyParm elements: each is put under its own getPoKey and can
     * also be reached by position, as the for-index methods and the loops in this class do.
     */
    protected HashArray m_propertiesHashArray = new HashArray();

    /**
     * Returns the size of the Properties HashArray.
     */
    public int getPropertiesSize()
    {
        DebugContext dc = m_dcGetPropertiesSize;
        dc.entry();

        int size = m_propertiesHashArray.size();

        dc.exit(size);
        return size;
    }

    public Enumeration getPropertiesKeys()
    {
        DebugContext dc = m_dcGetPropertiesKeys;
        dc.entry();

        dc.exit();
        // The exit is logged before keys() is called, so the returned enumeration is not traced.
        return m_propertiesHashArray.keys();
    }

    public Iterator getPropertiesElements()
    {
        return m_propertiesHashArray.elements();
    }

    public Object getPropertiesKeyFor(int index)
    {
        return m_propertiesHashArray.getKeyFor(index);
    }

    public int getPropertiesIndexFor(Object key)
    {
        return m_propertiesHashArray.getIndexFor(key);
    }

    public PropertyParm getPropertiesForIndex(int index)
    {
        DebugContext dc = m_dcGetProperties;
        dc.entry();

        PropertyParm value;

        // Index access is used by every loop in this class, paired with getPropertiesSize for the
        // bound.
        value = (PropertyParm)m_propertiesHashArray.get(index);

        dc.exit(value);
        return value;

    }

    public void putPropertiesForIndex(PropertyParm newElement, int newIndex) throws ParmException
    {
        DebugContext dc = m_dcPutProperties;
        dc.entry();

        // let the element resolve job variables through this object's resolver
        newElement.setPoJobVarResolver(getPoJobVarResolver());
        // The key is taken from the element's getPoKey, so callers cannot store it under any other
        // key.
        m_propertiesHashArray.put(newElement.getPoKey(), newElement, newIndex);

        dc.exit();
    }

    public void removePropertiesForIndex(int index)
    {
        DebugContext dc = m_dcRemoveProperties;
        dc.entry();

        m_propertiesHashArray.remove(index);

        dc.exit();
    }

    public PropertyParm getProperties(String key)
    {
        DebugContext dc = m_dcGetProperties;
        dc.entry();

        PropertyParm value;

        value = (PropertyParm)m_propertiesHashArray.get(key);

        dc.exit(value);
        return value;

    }

    public void putProperties(PropertyParm newElement) throws ParmException
    {
        DebugContext dc = m_dcPutProperties;
        dc.entry();

        // let the element resolve job variables through this object's resolver
        newElement.setPoJobVarResolver(getPoJobVarResolver());
        // Same as the indexed form but without a position; elements read by name reach this
        // through applyParmObjectByName.
        m_propertiesHashArray.put(newElement.getPoKey(), newElement);

        dc.exit();
    }

    public void removeProperties(String key)
    {
        DebugContext dc = m_dcRemoveProperties;
        dc.entry();

        m_propertiesHashArray.remove(key);

        dc.exit();
    }

    public void clearProperties()
    {
        DebugContext dc = m_dcClearProperties;
        dc.entry();

        // privateInit clears the same array directly, without this debug trace.
        m_propertiesHashArray.clear();

        dc.exit();
    }

    // --------------------------------------------------------------------------------------------
    // BaseRepository
    // --------------------------------------------------------------------------------------------

    static final PropertyInfoString PROPERTY_INFO_BaseRepository = new
        PropertyInfoString( "BaseRepository", 0, "",
                            "The is the node off of the path passed into SelverixSystemFactory.getSystem() to the base repository directory.",
                            StringTypeEnum.ANY, "");

    /**
     * This handler is passed to the item as its owner; clone passes the new handler when copying
     * the item.
     */
    protected PropertyItemString m_baseRepository = new PropertyItemString(this, PROPERTY_INFO_BaseRepository);

    public String getBaseRepository()
    {
        // Returns getValue, while getParmByName uses getValueAsString and the writer and
        // getUnresolvedValueByName use getUnresolvedValue.
        return m_baseRepository.getValue();
    }

    public void setBaseRepository(String value) throws ParmException
    {
        m_baseRepository.setValue(value);
    }

    protected void parseBaseRepository(String value) throws ParmException
    {
        // Text given by name in setParmByName goes through parse, whereas setBaseRepository uses
        // setValue.
        m_baseRepository.parse(value);
    }

    public boolean isBaseRepositoryDefaultValue()
    {
        return m_baseRepository.isDefaultValue();
    }

    // --------------------------------------------------------------------------------------------
    // RepositoryManager
    // --------------------------------------------------------------------------------------------

    static final PropertyInfo PROPERTY_INFO_RepositoryManager = PropertyInfo
        .newObject( "RepositoryManager", 0,
                    "com.selverix.framework.system.parm.RepositoryManagerParm",
                    resolveSubTypes("com.selverix.framework.system.parm.RepositoryManagerParm"),
         "Connection information for a Configuration Manager.");

    /**
     * Starts as a new default manager, so it is non-null until setRepositoryManager(null); the
     * methods that call into it check for null first.
     */
    protected RepositoryManagerParm m_repositoryManager = new RepositoryManagerParm();

    public RepositoryManagerParm getRepositoryManager()
    {
        DebugContext dc = m_dcGetRepositoryManager;
        dc.entry();

        RepositoryManagerParm value = m_repositoryManager;

        dc.exit(value);
        return value;
    }

    public void setRepositoryManager(RepositoryManagerParm value)
    {
        DebugContext dc = m_dcSetRepositoryManager;
        dc.entry();

        m_repositoryManager = value;

        if (m_repositoryManager != null)
        {
            // The new manager takes this handler's current resolver; a later setPoJobVarResolver
            // call updates it again.
            m_repositoryManager.setPoJobVarResolver(getPoJobVarResolver());
        }

        dc.exit(value);
    }


    // --------------------------------------------------------------------------------------------
    // getParmByName() methods
    // --------------------------------------------------------------------------------------------

    public Object getParmByName(String name)
    {
        Object rc = null;

        // Names are matched ignoring case; properties returns the live array itself and
        // baseRepository its value as a string.
        if (name.equalsIgnoreCase("properties"))
        {
            rc = m_propertiesHashArray;
        }
        else if (name.equalsIgnoreCase("baseRepository"))
        {
            rc = m_baseRepository.getValueAsString();
        }
        else if (name.equalsIgnoreCase("repositoryManager"))
        {
            rc = m_repositoryManager;
        }



        // A null result from any branch, such as a null manager, falls through to the superclass
        // lookup.
        if (rc == null)
        {
            rc = super.getParmByName(name);
        }

        return rc;
    }

    public Object getUnresolvedValueByName(String name)
    {
        Object rc = null;

        // Unlike getParmByName, an unknown name gives null instead of asking the superclass, and
        // baseRepository gives the unresolved value.
        if (name.equalsIgnoreCase("properties"))
        {
            rc = m_propertiesHashArray;
        }
        else if (name.equalsIgnoreCase("baseRepository"))
        {
            rc = m_baseRepository.getUnresolvedValue();
        }
        else if (name.equalsIgnoreCase("repositoryManager"))
        {
            rc = m_repositoryManager;
        }



        return rc;
    }


    // --------------------------------------------------------------------------------------------
    // ParmInfo, getParmInfoByName() methods
    // --------------------------------------------------------------------------------------------

    public final static SelverixEngineParmInfo PARM_INFO = new SelverixEngineParmInfo();

    public IParmInfo getParmInfo()
    {
        // One shared description object, the same for every instance.
        return PARM_INFO;
    }

    public PropertyInfo getParmInfoByName(String name)
    {
        PropertyInfo info = null;

        // Both the element name property, used when writing, and the field name properties map to
        // the same info.
        if (name.equalsIgnoreCase("property"))
        {
            info = PROPERTY_INFO_Properties;
        }
        else if (name.equalsIgnoreCase("properties"))
        {
            info = PROPERTY_INFO_Properties;
        }
        else if (name.equalsIgnoreCase("baseRepository"))
        {
            info = PROPERTY_INFO_BaseRepository;
        }
        else if (name.equalsIgnoreCase("repositoryManager"))
        {
            info = PROPERTY_INFO_RepositoryManager;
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

    public ParmHandler getParmObjectByName(String name)
    {
        /*
            Return the object that the named parameter is read into
        */

        ParmHandler parmObject = null;

        if (name.equalsIgnoreCase("properties"))
        {
            // Each property element read gets a fresh PropertyParm carrying this handler's
            // resolver; applyParmObjectByName then stores it through putProperties.
            parmObject = new PropertyParm();
            parmObject.setPoJobVarResolver(getPoJobVarResolver());
        }
        else if (name.equalsIgnoreCase("property"))
        {
            parmObject = new PropertyParm();
            parmObject.setPoJobVarResolver(getPoJobVarResolver());
        }
        else if (name.equalsIgnoreCase("repositoryManager"))
        {
            // The existing manager is returned to be filled in place; if it is null, the
            // superclass is asked instead.
            parmObject = m_repositoryManager;
        }



        if (parmObject == null)
        {
            parmObject = super.getParmObjectByName(name);
        }

        return parmObject;
    }

    public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException
    {
        if (name.equalsIgnoreCase("properties"))
        {
            // The cast expects the object made by getParmObjectByName for the same name; a handler
            // of another type throws ClassCastException.
            putProperties((PropertyParm)parmObject);
        }
        else if (name.equalsIgnoreCase("property"))
        {
            putProperties((PropertyParm)parmObject);
        }
        else if (name.equalsIgnoreCase("repositoryManager"))
        {
            // Applying the manager returned for in-place filling sets the same object back and
            // refreshes its resolver.
            setRepositoryManager((RepositoryManagerParm)parmObject);
        }
        else
        {
            super.applyParmObjectByName(name, parmObject);
        }
    }

    public String getParmDefaultNode()
    {
        // Used by toWriter as the element name when no node name is given.
        return "SelverixEngine";
    }


    // --------------------------------------------------------------------------------------------
    // JobVarResolver
    // --------------------------------------------------------------------------------------------

    public void setPoJobVarResolver(JobVarResolver jvr)
    {
        super.setPoJobVarResolver(jvr);

        // Propagate this on to the rest of the object tree.

        for (int i = 0; i < m_propertiesHashArray.size(); i++)
        {
            // Reaches every stored property and the manager; elements added later get the resolver
            // from putProperties, putPropertiesForIndex and setRepositoryManager.
            getPropertiesForIndex(i).setPoJobVarResolver(jvr);
        }

        if (m_repositoryManager != null) m_repositoryManager.setPoJobVarResolver(jvr);
    }


}
