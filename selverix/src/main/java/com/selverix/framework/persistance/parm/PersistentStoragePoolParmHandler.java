/*
 * Keeps an ordered, keyed collection of PersistentStorageParm entries in a HashArray and exposes
 * it to the ParmHandler framework under the single property name "persistentStorage", matched
 * case-insensitively. Entries come in through the put methods or through the object hooks.
 * getParmObjectByName builds a new entry that carries this handler's job-variable resolver, and
 * applyParmObjectByName then stores it under its own key. toWriter writes the inherited attributes
 * and then the entries as an array inside one element. Cloning, equality, isDefault and the report
 * string all take the collection into account, and every entry is handed the pool's resolver when
 * it is stored and again whenever the pool's resolver changes.
 */
package com.selverix.framework.persistance.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.HashArray;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Abstract parameter handler for a pool of persistent storage entries; it also takes part in the
 * preferred-defaults protocol through initPreferredDefaults and init(boolean).
 */
public abstract class PersistentStoragePoolParmHandler extends ParmHandler implements com.selverix.d2e.parm.IHasPreferredDefaults
{
    /**
     * Tracing contexts, one per traced operation; both lookup methods share the
     * getPersistentStorage context, both put methods share one, and both remove methods share one.
     */
    private static final DebugContext m_dcInit = Debug.getDC(
     "com.selverix.framework.persistance.parm.PersistentStoragePoolParmHandler.init");
    private static final DebugContext m_dcSetParmByName = Debug.getDC(
     "com.selverix.framework.persistance.parm.PersistentStoragePoolParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml = Debug.getDC(
     "com.selverix.framework.persistance.parm.PersistentStoragePoolParmHandler.writeXml");
    private static final DebugContext m_dcToString = Debug.getDC(
     "com.selverix.framework.persistance.parm.PersistentStoragePoolParmHandler.toString");
    private static final DebugContext m_dcClone = Debug.getDC(
     "com.selverix.framework.persistance.parm.PersistentStoragePoolParmHandler.clone");
    private static final DebugContext m_dcGetPersistentStorageSize = Debug.getDC(
     "com.selverix.framework.persistance.parm.PersistentStoragePoolParmHandler.getPersistentStorageSize");
    private static final DebugContext m_dcGetPersistentStorageKeys = Debug.getDC(
     "com.selverix.framework.persistance.parm.PersistentStoragePoolParmHandler.getPersistentStorageKeys");
    private static final DebugContext m_dcGetPersistentStorage = Debug.getDC(
     "com.selverix.framework.persistance.parm.PersistentStoragePoolParmHandler.getPersistentStorage");
    private static final DebugContext m_dcPutPersistentStorage = Debug.getDC(
     "com.selverix.framework.persistance.parm.PersistentStoragePoolParmHandler.putPersistentStorage");
    private static final DebugContext m_dcRemovePersistentStorage = Debug.getDC(
     "com.selverix.framework.persistance.parm.PersistentStoragePoolParmHandler.removePersistentStorage");
    private static final DebugContext m_dcClearPersistentStorage = Debug.getDC(
     "com.selverix.framework.persistance.parm.PersistentStoragePoolParmHandler.clearPersistentStorage");
    /**
     * Layout applied to the writer when toWriter starts, and reapplied after each entry in
     * writeObjects so the rest of the pool's output keeps it whatever an entry sets.
     */
    private static final com.selverix.framework.util.parmobject.WritingTips WRITING_TIPS
                                   = com.selverix.framework.util.parmobject.WritingTips.ATTS_ON_MANY_LINES;

    /**
     * privateInit can clear the collection here because Java runs the field initializer that
     * creates it before the constructor body.
     */
    public PersistentStoragePoolParmHandler()
    {
         boolean usePreferredDefaults = false;
         privateInit(usePreferredDefaults);
    }

    /**
     * Resets by emptying the collection before the base resets its own state; the removed entries
     * are dropped, not reinitialised.
     */
    public void init()
    {
        DebugContext dc = m_dcInit;
        dc.entry();
        {
            boolean usePreferredDefaults = false;
            privateInit(usePreferredDefaults);
            super.init();
            
        }
        dc.exit();
    }

    /**
     * Empties the pool, then tries the base's flagged init and falls back to its plain init if
     * that throws any exception; when the flag is true the pool is emptied again afterwards, so it
     * always ends empty.
     */
    public void init(boolean usePreferredDefaults)
    {
        DebugContext dc = m_dcInit;
        dc.entry();
        {
            privateInit(usePreferredDefaults);
            try
        {
                super.init(usePreferredDefaults);
            }
            catch(Exception e)
            {
                super.init();
            }
            if (usePreferredDefaults)
            {
                privateInit(usePreferredDefaults);
            }
            
        }
        dc.exit();
    }

    /**
     * Re-initialises with preferred defaults each current entry that supports them, then runs the
     * base's flagged init and ignores any exception it throws; the loop reads the size again on
     * every pass.
     */
    protected void initPreferredDefaults()
    {
        if ( getPersistentStorageSize() != 0 )
        {
            for ( int i = 0; i < getPersistentStorageSize(); i++ ) 
            {
               if ( getPersistentStorageForIndex(i).handlesPreferredDefaults() ) 
               {
                   getPersistentStorageForIndex(i).init(true);
               }
            }
        }
        try
        {
            super.init(true);
        }
        catch(Exception e)
        {
        }
    }

    /**
     * The flag is not used: every call simply empties the collection.
     */
    private void privateInit(boolean usePreferredDefaults)
    {
                 m_persistentStorageHashArray.clear();
    }

    /**
     * Logs the pair at level 5 when enabled, and otherwise handles no names itself; every name
     * goes to the base, because entries are set only through the object hooks.
     */
    public void setParmByName(String name, String value) throws ParmException
    {
         DebugContext dc = m_dcSetParmByName;
         dc.entry();
         {
             if (dc.isEnabled(5))
             {
                 dc.log(5, "name=" + name + " : value=" + value);
             }
             super.setParmByName(name, value);
             
        }
        dc.exit();
    }

    /**
     * The node name is nodeNameOrNull when it is non-null and non-empty; for null or "" it falls
     * back to "PersistentStoragePool". The order is start element, attributes, nested objects, end
     * element, and the start element carries the runtime class name only when includeClass is
     * true.
     */
    public void toWriter(IParmObjectWriter writer,
                         boolean includeClass,
                         String nodeNameOrNull) throws IOException
    {
         String nodeName = (nodeNameOrNull != null) && (nodeNameOrNull.length() != 0 )
                            ? nodeNameOrNull : getParmDefaultNode();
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

    /**
     * The pool writes no attributes of its own; any attributes come from the base.
     */
    protected void writePrimatives(com.selverix.framework.util.parmobject.IParmObjectWriter writer) throws IOException
    {
        writer.wantsDefaults();
        super.writePrimatives(writer);
    }

    /**
     * Writes the entries first, as an array sized by the entry count with each element named
     * "persistentStorage", and then the base's objects after the array.
     */
    protected void writeObjects(com.selverix.framework.util.parmobject.IParmObjectWriter writer) throws IOException
    {
    {
        boolean writePoClass = false;
        writer.wantsDefaultObjects();
        Iterator iter = m_persistentStorageHashArray.iterator();
        // True when the entry type has registered subtypes, so each entry is written with its
        // class and can be read back as the right subtype.
        writePoClass = resolveSubTypes("com.selverix.framework.persistance.parm.PersistentStorageParm") != null;
        writer.beginArray(getPersistentStorageSize());
        while (iter.hasNext()) 
        {
            writeObject(writer, (PersistentStorageParm) iter.next(), writePoClass, "persistentStorage"); 
            writer.setWritingTips(WRITING_TIPS);
        }
        writer.endArray();
    }
        super.writeObjects(writer);
    }

    /**
     * Returns true as soon as one entry reports itself resolvable and stops looking at that point;
     * an empty pool gives false, and the base class's own answer is never consulted.
     */
    public boolean isResolvable()
    {
        boolean myResult = false;
        Iterator iter = m_persistentStorageHashArray.iterator();
        while (iter.hasNext()) 
        {            
            myResult = myResult || ((PersistentStorageParm) iter.next()).isResolvable();
            if (myResult)
        {
                break;
            }
        }
        if (myResult)
        {
            return myResult;
        }
        return false;
    }

    /**
     * Any stored entry makes the pool non-default; only an empty pool defers to the base.
     */
    public boolean isDefault()
    {
        if ( getPersistentStorageSize() > 0 ) return false;
        return super.isDefault();
    }

    /**
     * Any object that is not a PersistentStoragePoolParmHandler, null included, is unequal;
     * otherwise the two collections are compared with HashArray.equals before the base comparison.
     */
    public boolean equals(Object anotherObject)
    {
        if (anotherObject == null)
        {
            return false;
        }
        if (!(anotherObject instanceof PersistentStoragePoolParmHandler))
        {
            return false;
        }
        PersistentStoragePoolParmHandler obj = (PersistentStoragePoolParmHandler) anotherObject;

        if (!m_persistentStorageHashArray.equals(obj.m_persistentStorageHashArray))
        {
            return false;
        }

        return super.equals(anotherObject);
   }

   public String toReportString(int indent)
    {
        return toReportString(indent, new StringBuffer()).toString();
   }

   /**
    * An empty pool gives the single line "PersistentStorage... 0 items."; otherwise each entry
    * adds a header with its key and then its own report indented four more. For example, indent 2
    * with keys a and b gives "  PersistentStorage[a]...", a's report at indent 6, and then "
    * PersistentStorage[b]..." on a new line. The base report is appended last with no separator
    * before it.
    */
   public StringBuffer toReportString(int indent, StringBuffer sb)
    {
         DebugContext dc = m_dcToString;
         dc.entry();
         {
             if ( getPersistentStorageSize() == 0 ) 
             {                 
               fillWithIndentation(sb, indent);
               sb.append("PersistentStorage... 0 items.");
            }
               else
            for ( int i = 0; i < getPersistentStorageSize(); i++ ) 
            {
               if ( i != 0 ) sb.append(LINE_SEPARATOR);
               fillWithIndentation(sb, indent);
               sb.append("PersistentStorage[");
               sb.append(m_persistentStorageHashArray.getKeyFor(i));
               sb.append("]...");
               sb.append(LINE_SEPARATOR);
               getPersistentStorageForIndex(i).toReportString(indent+4, sb);
            }
            super.toReportString(indent, sb);
        }
        dc.exit();
        return sb;
   }

   /**
    * Deep copy: the clone gets its own HashArray filled with clones of each entry under the same
    * keys, so changing an entry in one handler never affects the other.
    */
   public Object clone() throws CloneNotSupportedException
    {
        DebugContext dc = m_dcClone;
        dc.entry();
        {
            PersistentStoragePoolParmHandler clone = (PersistentStoragePoolParmHandler) super.clone();
            clone.m_persistentStorageHashArray = new HashArray();
            java.util.Enumeration keys = m_persistentStorageHashArray.keys();
            while (keys.hasMoreElements())
            {
                String key = (String) keys.nextElement();
                clone.m_persistentStorageHashArray.put(key, 
                    ((PersistentStorageParm) m_persistentStorageHashArray.get(key)).clone());
            }
            dc.exit();
            return clone;
        }
   }

    /**
     * Metadata for the collection property; it is also the single element of
     * PersistentStoragePoolParmInfo's property array, and getParmInfoByName returns it for
     * "persistentStorage".
     */
    static final PropertyInfo PROPERTY_INFO_PersistentStorage 
        = PropertyInfo.newObject("PersistentStorage", 
                                 2,
                                 "com.selverix.framework.persistance.parm.PersistentStorageParm",
                                 resolveSubTypes("com.selverix.framework.persistance.parm.PersistentStorageParm"),
                                 "Specifies persistent storage.");
    /**
     * Entries are keyed by their getPoKey and can also be reached by position. This instance is
     * returned live by getParmByName and getUnresolvedValueByName, and clone replaces it in the
     * copy.
     */
    protected HashArray m_persistentStorageHashArray = new HashArray();

                     

    /**
     * Current entry count; used as the loop bound by the report, the preferred-defaults pass and
     * the array size written by writeObjects.
     */
    public int 
        getPersistentStorageSize()
    {
        DebugContext dc = m_dcGetPersistentStorageSize;
        dc.entry();
        {
            int size = m_persistentStorageHashArray.size();
            dc.exit(size);
            return size;
        }
    }

    /**
     * The exit is logged before the enumeration is fetched; the enumeration comes straight from
     * the HashArray.
     */
    public Enumeration 
        getPersistentStorageKeys()
    {
        DebugContext dc = m_dcGetPersistentStorageKeys;
        dc.entry();
        {
            dc.exit();
           return m_persistentStorageHashArray.keys();        }

    }

    public Iterator
        getPersistentStorageElements()
    {
       return m_persistentStorageHashArray.elements();        
    }

    /**
     * The position to key mapping used by the report; getPersistentStorageIndexFor below gives the
     * reverse lookup.
     */
    public Object
        getPersistentStorageKeyFor(int index)
    {
       return m_persistentStorageHashArray.getKeyFor(index);        
    }

    public int
        getPersistentStorageIndexFor(Object key)
    {
       return m_persistentStorageHashArray.getIndexFor(key);        
    }


    /**
     * Positional lookup, cast to PersistentStorageParm; index bounds are whatever
     * HashArray.get(int) enforces.
     */
    public PersistentStorageParm 
        getPersistentStorageForIndex(int index) 
    {
        DebugContext dc = m_dcGetPersistentStorage;
        dc.entry();
        {
            PersistentStorageParm value = (PersistentStorageParm) m_persistentStorageHashArray.get(index);
            dc.exit(value);
            return value;
        }
    }

    /**
     * Gives the entry the pool's resolver before storing it under its own getPoKey at the
     * requested position; a null entry fails with a NullPointerException before anything is
     * stored.
     */
    public void 
        putPersistentStorageForIndex(PersistentStorageParm newElement, int newIndex) throws ParmException
    {
        DebugContext dc = m_dcPutPersistentStorage;
        dc.entry();
        {
            newElement.setPoJobVarResolver(getPoJobVarResolver());
            m_persistentStorageHashArray.put(newElement.getPoKey(), newElement, newIndex);
            dc.exit();
        }
    }

    public void 
        removePersistentStorageForIndex(int index)
    {
        DebugContext dc = m_dcRemovePersistentStorage;
        dc.entry();
        {
            m_persistentStorageHashArray.remove(index);
            dc.exit();
        }
    }

    /**
     * Key lookup sharing the tracing context of the positional lookup.
     */
    public PersistentStorageParm 
        getPersistentStorage(String key) 
    {
        DebugContext dc = m_dcGetPersistentStorage;
        dc.entry();
        {
            PersistentStorageParm value = (PersistentStorageParm) m_persistentStorageHashArray.get(key);
            dc.exit(value);
            return value;
        }
    }

    /**
     * The key always comes from the entry itself, so callers cannot store an entry under any other
     * key; the resolver is set before the entry is stored.
     */
    public void 
        putPersistentStorage(PersistentStorageParm newElement) throws ParmException
    {
        DebugContext dc = m_dcPutPersistentStorage;
        dc.entry();
        {
            newElement.setPoJobVarResolver(getPoJobVarResolver());
            m_persistentStorageHashArray.put(newElement.getPoKey(), newElement);
            dc.exit();
        }
    }

    public void 
        removePersistentStorage(String key)
    {
        DebugContext dc = m_dcRemovePersistentStorage;
        dc.entry();
        {
            m_persistentStorageHashArray.remove(key);
            dc.exit();
        }
    }

    public void 
        clearPersistentStorage()
    {
        DebugContext dc = m_dcClearPersistentStorage;
        dc.entry();
        {
            m_persistentStorageHashArray.clear();
            dc.exit();
        }
    }

    /**
     * For "persistentStorage" (any case) this returns the live collection itself, so changes made
     * through it reach this handler; every other name goes to the base, and a null name throws.
     */
    public Object getParmByName(String name)
    {
        Object rc = null;
        if ( name.equalsIgnoreCase("persistentStorage") )
        {
               rc = m_persistentStorageHashArray;           
        }
        if (rc == null)
        {
           rc = super.getParmByName(name);    
        }
           return rc;
    }

    /**
     * Only "persistentStorage" is answered; every other name gives null without asking the base.
     */
    public Object getUnresolvedValueByName(String name)
    {
        Object rc = null;
        if ( name.equalsIgnoreCase("persistentStorage") )
         {
               rc = m_persistentStorageHashArray;           
         }
        return rc;
    }

    /**
     * One shared descriptor instance returned by every handler's getParmInfo.
     */
    public static final com.selverix.framework.persistance.parm.PersistentStoragePoolParmInfo PARM_INFO
             = new com.selverix.framework.persistance.parm.PersistentStoragePoolParmInfo();

    public IParmInfo getParmInfo()
    {
        return PARM_INFO;    
    }

    public PropertyInfo getParmInfoByName(String name)
    {
        PropertyInfo info = null;
        if ( name.equalsIgnoreCase("persistentStorage") )
        {
            info = PROPERTY_INFO_PersistentStorage;           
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

    /**
     * For "persistentStorage" this returns a new, unattached entry that already carries this
     * handler's resolver. It joins the pool only when passed to applyParmObjectByName, so the
     * framework must call the two in that order.
     */
    public ParmHandler getParmObjectByName(String name)
    {
        ParmHandler parmObject = null;
        if ( name.equalsIgnoreCase("persistentStorage") )
        {
            parmObject = new PersistentStorageParm();
            parmObject.setPoJobVarResolver(getPoJobVarResolver());
        }
        if (parmObject == null)
        {
            parmObject = super.getParmObjectByName(name);
        }
        return parmObject;
    }

    /**
     * The object given for "persistentStorage" is cast, so any other ParmHandler type throws
     * ClassCastException; it is stored under its own key through putPersistentStorage.
     */
    public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException
    {
        if ( name.equalsIgnoreCase("persistentStorage") )
        {
            putPersistentStorage((PersistentStorageParm) parmObject);
        } else
        {
            super.applyParmObjectByName(name, parmObject);
        }
    }

  
    /**
     * Element name toWriter uses when no node name is given.
     */
    public String getParmDefaultNode()
    {
        return "PersistentStoragePool";
    }

   /**
    * Sets the resolver here and on every contained persistent storage entry.
    * @param jvr
    */
    public void setPoJobVarResolver(JobVarResolver jvr) 
    {
        super.setPoJobVarResolver(jvr);
        // Entries added later get the resolver from the put methods instead, so every entry ends
        // up with the current resolver.
        for (int i = 0; i < m_persistentStorageHashArray.size(); i++)
        {
            getPersistentStorageForIndex(i).setPoJobVarResolver(jvr);
        }    
    }
}
