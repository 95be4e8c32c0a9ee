/*
 * Keeps a keyed, indexable collection of PropertyParm entries, each a name-value pair keyed by its
 * name, on top of the state inherited from ParmHandler. Entries arrive through putProperty, or
 * through getParmObjectByName followed by applyParmObjectByName, which hand out a blank entry and
 * later store it. Entries present when setPoJobVarResolver runs, and entries added later through
 * the put methods, receive this handler's resolver. toWriter emits an element named JndiContext by
 * default, with the entries as a nested "property" array. Copying, equality, the default check and
 * the report all handle the collection first and then defer to the parent.
 */
package com.selverix.framework.system.jobmanagement.queue.parm;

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

public abstract class JndiContextParmHandler
    extends ParmHandler
    implements IHasPreferredDefaults
{
    /**
     * One debug context per traced method, obtained once at class load; getPropertyForIndex and
     * getProperty share m_dcGetProperty, and both put methods share m_dcPutProperty.
     */
    private static final DebugContext m_dcInit           = Debug.getDC (JndiContextParmHandler.class.getName()+".init");
    private static final DebugContext m_dcSetParmByName  = Debug.getDC (JndiContextParmHandler.class.getName()+".setParmByName");
    private static final DebugContext m_dcWriteXml       = Debug.getDC (JndiContextParmHandler.class.getName()+".writeXml");
    private static final DebugContext m_dcToString       = Debug.getDC (JndiContextParmHandler.class.getName()+".toString");
    private static final DebugContext m_dcClone          = Debug.getDC (JndiContextParmHandler.class.getName()+".clone");

    //methods for m_propertyHashArray
    private static final DebugContext m_dcGetPropertySize = Debug.getDC (JndiContextParmHandler.class.getName()+".getPropertySize");
    private static final DebugContext m_dcGetPropertyKeys = Debug.getDC (JndiContextParmHandler.class.getName()+".getPropertyKeys");
    private static final DebugContext m_dcGetProperty     = Debug.getDC (JndiContextParmHandler.class.getName()+".getProperty");
    private static final DebugContext m_dcPutProperty     = Debug.getDC (JndiContextParmHandler.class.getName()+".putProperty");
    private static final DebugContext m_dcRemoveProperty  = Debug.getDC (JndiContextParmHandler.class.getName()+".removeProperty");
    private static final DebugContext m_dcClearProperty   = Debug.getDC (JndiContextParmHandler.class.getName()+".clearProperty");

    /**
     * Applied by toWriter and restored by writeObjects after each entry, so this handler's own
     * output keeps one layout.
     */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    /**
     * Runs after the field initializers, so m_propertyHashArray already exists when privateInit
     * clears it; a new handler starts with no entries.
     */
    public JndiContextParmHandler ()
    {
        super();
        boolean usePreferredDefaults = false;
        privateInit (usePreferredDefaults);
    }

    public void init ()
    {
        m_dcInit.entry();
        // First, call to ensure that primitive sub-objects are created and valued properly.
        boolean usePreferredDefaults = false;
        privateInit (usePreferredDefaults);
        // Second, ensure that non-primitive sub-objects are created and valued properly.
        super.init();
        m_dcInit.exit();
    }

    /**
     * The parent is asked for the preferred-defaults form, and its plain init is used if that
     * throws; privateInit runs before and, when the flag is true, again afterwards. Because
     * privateInit only empties the collection, the handler ends with no entries either way.
     */
    public void init (boolean usePreferredDefaults)
    {
        // First, call to ensure that primitive sub-objects are created and valued properly.
        m_dcInit.entry();
        privateInit (usePreferredDefaults);

        //We intercept this call in case the parent is not set to honor preferred defaults
        try
        {
            super.init (usePreferredDefaults);
        }
        catch (Exception e)
        {
            super.init();
        }

        //but then we still need to trigger the preferred defaults call if requested.
        if (usePreferredDefaults)
        {
            privateInit (usePreferredDefaults);
        }
        m_dcInit.exit();
        return;
    }

    /**
     * Walks the entries by index, calling init(true) only on those that handle preferred defaults,
     * then calls the parent's init(true) and discards any exception from it.
     */
    protected void initPreferredDefaults()
    {
        if (this.getPropertySize() != 0)
        {
            for (int i = 0 ; i < this.getPropertySize() ; i++)
            {
                if (this.getPropertyForIndex(i).handlesPreferredDefaults())
                {
                    this.getPropertyForIndex(i).init(true);
                }
            }
        }
        try
        {
            super.init(true);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * The flag is not consulted; initializing this level only means emptying the collection.
     */
    private void privateInit (boolean usePreferredDefaults)
    {
        m_propertyHashArray.clear();
    }

    public void setParmByName (String name, String value) throws ParmException
    {
        m_dcSetParmByName.entry();
        if (m_dcSetParmByName.isEnabled(5)) { m_dcSetParmByName.log(5, "name="+name+" : value="+value); }
        super.setParmByName (name, value);
        m_dcSetParmByName.exit();
    }

    /**
     * A null or empty nodeNameOrNull falls back to getParmDefaultNode, so toWriter(w, false, "")
     * starts an element named "JndiContext"; with includeClass the runtime class name is passed to
     * startElement too.
     */
    public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException
    {
        String nodeName;
        if ((nodeNameOrNull != null) && (nodeNameOrNull.length() != 0))
        {
            nodeName = nodeNameOrNull;
        }
        else
        {
            nodeName = getParmDefaultNode();
        }
        writer.setWritingTips(WRITING_TIPS);
        if (includeClass)
        {
            writer.startElement(nodeName, getClass().getName());
        }
        else
        {
            writer.startElement(nodeName);
        }
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(nodeName);
    }

    protected void writePrimatives(IParmObjectWriter writer)
        throws IOException
    {
        writer.wantsDefaults();

        super.writePrimatives(writer);

    }

    /**
     * Writes the entries as an array sized by getPropertySize, each under the node name
     * "property", and only then lets the parent write its own objects.
     */
    protected void writeObjects(IParmObjectWriter writer)
        throws IOException
    {
        boolean writePoClass = false;
        writer.wantsDefaultObjects();

        //Now, do this one level down.
        Iterator iter = m_propertyHashArray.iterator();
        // True when resolveSubTypes returns non-null for PropertyParm; the same flag is passed to
        // writeObject for every entry.
        writePoClass = (resolveSubTypes(PropertyParm.class.getName()) != null);
        writer.beginArray (getPropertySize());

        while(iter.hasNext())
        {
            //Our children might have written using default mode. Since there
            //is only one of these writers, we have to set it back.
            writeObject (writer, (PropertyParm)iter.next(), writePoClass, "property");
            writer.setWritingTips(WRITING_TIPS);
        }

        writer.endArray();

        //And now the next level up ...
        super.writeObjects (writer);
    }

    /**
     * Stops at the first entry that reports isResolvable; an empty collection yields false, and
     * the parent's state is not consulted.
     */
    public boolean isResolvable ()
    {
        boolean myResult = false;
        // HashArray "m_propertyHashArray"
        java.util.Iterator iter = m_propertyHashArray.iterator();
        while(iter.hasNext())
        {
            myResult = myResult || ((PropertyParm)iter.next()).isResolvable();
            if (myResult) { break; }
        }
        if (myResult) { return myResult; }

        return false;
    }

    /**
     * One entry of any content makes the handler non-default, even if that entry holds only
     * default values.
     */
    public boolean isDefault ()
    {
        // If any optional parameter sets are set, then it's not default.
        if (getPropertySize() > 0)
            { return false; }

        return super.isDefault();
    }

    public boolean equals (Object anotherObject)
    {
        if (anotherObject == null) { return false; }
        if (!(anotherObject instanceof JndiContextParmHandler)) { return false; }
        JndiContextParmHandler obj = (JndiContextParmHandler)anotherObject;

        // HashArray "m_propertyHashArray"
        if (!m_propertyHashArray.equals (obj.m_propertyHashArray)) { return false; }
        return super.equals (anotherObject);
    }

    public String toReportString(int indentationCount)
    {
        return toReportString(indentationCount,new StringBuffer()).toString();
    }

    /**
     * Appends into sb so nested reports share one buffer. With indentation 2 and keys "a" and "b":
     * an indented "Property[a]..." line, entry a's report at indentation 6, a line separator, then
     * the same for b, then the parent's text. An empty collection writes "Property... 0 items."
     * instead.
     */
    public StringBuffer toReportString(int indentationCount, StringBuffer sb)
    {
        m_dcToString.entry();

        //array properties
        if (getPropertySize() == 0)
        {
            fillWithIndentation(sb, indentationCount);
            sb.append("Property... 0 items.");
        }
        else
        {
            for (int i=0;i<getPropertySize(); i++)
            {
                if (i!=0)
                {
                    sb.append(LINE_SEPARATOR);
                }

                fillWithIndentation(sb, indentationCount);
                sb.append("Property[");
                sb.append(m_propertyHashArray.getKeyFor(i));
                sb.append("]...").append(LINE_SEPARATOR);
                getPropertyForIndex(i).toReportString(indentationCount+4,sb);
            }
        }

        super.toReportString(indentationCount,sb);

        m_dcToString.exit();
        return sb;
    }

    /**
     * Gives the copy its own HashArray holding a clone of each entry under the same key, so adding
     * or removing entries on one object leaves the other's collection unchanged.
     */
    public Object clone() throws CloneNotSupportedException
    {
        m_dcClone.entry();
        JndiContextParmHandler clone = (JndiContextParmHandler) super.clone();

        // HashArray m_propertyHashArray
        clone.m_propertyHashArray = new HashArray();
        for (Enumeration e = m_propertyHashArray.keys(); e.hasMoreElements(); )
        {
            String key = (String)e.nextElement();
            clone.m_propertyHashArray.put (key, ((PropertyParm)m_propertyHashArray.get(key)).clone());
        }

        m_dcClone.exit();
        return clone;
    }

    // HashArray "m_propertyHashArray"
    static final PropertyInfo PROPERTY_INFO_Property = PropertyInfo.newObject (
    "Property", 2,
    PropertyParm.class.getName(),
    resolveSubTypes(PropertyParm.class.getName()),
    "Indicates a single JNDI property\u2019s settings. Multiple JNDI property name-value pairs can be set."
    );
    /**
     * Reachable both by key (the entry's name, from getPoKey) and by position; privateInit and
     * clearProperty empty it.
     */
    protected HashArray m_propertyHashArray = new HashArray();

    public int getPropertySize ()
    {
        m_dcGetPropertySize.entry();
        int size = m_propertyHashArray.size();
        m_dcGetPropertySize.exit (size);
        return size;
    }

    public Enumeration getPropertyKeys ()
    {
        m_dcGetPropertyKeys.entry();
        m_dcGetPropertyKeys.exit();
        return m_propertyHashArray.keys();
    }

    public Iterator getPropertyElements ()
    {
        return m_propertyHashArray.elements();
    }

    public Object getPropertyKeyFor (int index)
    {
        return m_propertyHashArray.getKeyFor(index);
    }

    public int getPropertyIndexFor (Object key)
    {
        return m_propertyHashArray.getIndexFor(key);
    }

    public PropertyParm getPropertyForIndex (int index)
    {
        m_dcGetProperty.entry();
        PropertyParm value = (PropertyParm)m_propertyHashArray.get(index);
        m_dcGetProperty.exit (value);
        return value;
    }

    /**
     * The key is read from the entry at this moment, so the entry's name must be set before it is
     * put.
     */
    public void putPropertyForIndex (PropertyParm newElement, int newIndex)
        throws ParmException
    {
        m_dcPutProperty.entry();
        newElement.setPoJobVarResolver (getPoJobVarResolver());
        m_propertyHashArray.put (newElement.getPoKey(), newElement, newIndex);
        m_dcPutProperty.exit();
    }

    public void removePropertyForIndex (int index)
    {
        m_dcRemoveProperty.entry();
        m_propertyHashArray.remove(index);
        m_dcRemoveProperty.exit();
    }

    public PropertyParm getProperty (String key)
    {
        m_dcGetProperty.entry();
        PropertyParm value = (PropertyParm)m_propertyHashArray.get(key);
        m_dcGetProperty.exit (value);
        return value;
    }

    public void putProperty (PropertyParm newElement)
        throws ParmException
    {
        m_dcPutProperty.entry();
        newElement.setPoJobVarResolver (getPoJobVarResolver());
        m_propertyHashArray.put (newElement.getPoKey(), newElement);
        m_dcPutProperty.exit();
    }

    public void removeProperty (String key)
    {
        m_dcRemoveProperty.entry();
        m_propertyHashArray.remove (key);
        m_dcRemoveProperty.exit();
    }

    public void clearProperty ()
    {
        m_dcClearProperty.entry();
        m_propertyHashArray.clear();
        m_dcClearProperty.exit();
    }

    /**
     * A case-insensitive "property" returns the collection object itself, so callers see and can
     * change the live entries; any other name goes to the parent.
     */
    public Object getParmByName (String name)
    {
        Object rc = null;

        if      (name.equalsIgnoreCase("property"))
        {
            rc = m_propertyHashArray;
        }

        if (rc == null)
        {
            rc = super.getParmByName (name);
        }
        return rc;
    }

    /**
     * Answers only for "property"; every other name yields null without asking the parent.
     */
    public Object getUnresolvedValueByName (String name)
    {
        Object rc = null;

        if      (name.equalsIgnoreCase("property"))
        {
            rc = m_propertyHashArray;
        }

        return rc;
    }

    /**
     * Declared after PROPERTY_INFO_Property: creating this instance can initialize
     * JndiContextParmInfo, whose static array reads that field and would otherwise find it unset.
     */
    public static final JndiContextParmInfo PARM_INFO = new JndiContextParmInfo();

    public IParmInfo getParmInfo ()
    {
        return PARM_INFO;
    }

    public PropertyInfo getParmInfoByName (String name)
    {
        PropertyInfo info = null;

        if      (name.equalsIgnoreCase("property"))
        {
            info = PROPERTY_INFO_Property;
        }

        if (info == null)
        {
            info = super.getParmInfoByName (name);
        }
        return info;
    }

    public boolean isStandardStyle()
    {
        return true;
    }

    /**
     * Pairs with applyParmObjectByName: the caller fills in this fresh PropertyParm, which already
     * carries this handler's resolver, and then applies it. The entry's name is read as its key
     * only at apply time.
     */
    public ParmHandler getParmObjectByName (String name)
    {
        ParmHandler parmObject = null;

        if      (name.equalsIgnoreCase("property"))
        {
            parmObject = new PropertyParm();
            parmObject.setPoJobVarResolver (getPoJobVarResolver());
        }

        if (parmObject == null)
        {
            parmObject = super.getParmObjectByName (name);
        }
        return parmObject;
    }

    /**
     * Anything applied under "property" is cast to PropertyParm and added with putProperty, so it
     * must be a PropertyParm.
     */
    public void applyParmObjectByName (String name, ParmHandler parmObject)
        throws ParmException
    {
        if      (name.equalsIgnoreCase("property"))
        {
            putProperty ((PropertyParm)parmObject);
        }
        else
        {
            super.applyParmObjectByName (name, parmObject);
        }
    }

    public String getParmDefaultNode()
    {
        return "JndiContext";
    }

    /**
     * Existing entries are updated here, and later ones receive the resolver from the put methods,
     * so all entries share the handler's resolver.
     */
    public void setPoJobVarResolver (JobVarResolver jvr)
    {
        super.setPoJobVarResolver (jvr);
        for (int i=0; i<m_propertyHashArray.size(); i++)
        {
            getPropertyForIndex(i).setPoJobVarResolver (jvr);
        }
    }
}
