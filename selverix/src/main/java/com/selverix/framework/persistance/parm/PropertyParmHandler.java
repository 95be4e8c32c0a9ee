/*
 * Holds one name/value pair of strings as two PropertyItemString fields and exposes them to the
 * ParmHandler framework under the names "name" and "value", matched case-insensitively. Text comes
 * in through setParmByName, which parses into the matching item, or through the typed setters.
 * toWriter writes both items as attributes of one element, skipping default ones unless the writer
 * asks for defaults. Defaultness, resolvability, equality, cloning and the report string each
 * combine the two items and then defer to the base. The handler has no nested objects, so its
 * object hooks only delegate.
 */
package com.selverix.framework.persistance.parm;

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

import java.io.IOException;

/**
 * Abstract handler for one name/value property; PropertyParm is its concrete form.
 */
public abstract class PropertyParmHandler extends ParmHandler implements com.selverix.d2e.parm.IHasPreferredDefaults
{
    private static final DebugContext m_dcInit = Debug.getDC(
     "com.selverix.framework.persistance.parm.PropertyParmHandler.init");
    private static final DebugContext m_dcSetParmByName = Debug.getDC(
     "com.selverix.framework.persistance.parm.PropertyParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml = Debug.getDC(
     "com.selverix.framework.persistance.parm.PropertyParmHandler.writeXml");
    private static final DebugContext m_dcToString = Debug.getDC(
     "com.selverix.framework.persistance.parm.PropertyParmHandler.toString");
    private static final DebugContext m_dcClone = Debug.getDC(
     "com.selverix.framework.persistance.parm.PropertyParmHandler.clone");
    private static final com.selverix.framework.util.parmobject.WritingTips WRITING_TIPS
                                   = com.selverix.framework.util.parmobject.WritingTips.ATTS_ON_MANY_LINES;

    /**
     * The two item fields are assigned by their initializers before this body runs, so privateInit
     * can reset them here.
     */
    public PropertyParmHandler()
    {
         boolean usePreferredDefaults = false;
         privateInit(usePreferredDefaults);
    }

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
     * Resets both items with the flag, runs the base's flagged init and falls back to its plain
     * init on any exception; when the flag is true both items are reset with preferred defaults
     * again after the base call.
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
     * Only items that support preferred defaults are re-initialised; any exception from the base's
     * flagged init is ignored.
     */
    protected void initPreferredDefaults()
    {
        if ( m_name.handlesPreferredDefaults() )
        {
            this.m_name.init(true);
        }
        if ( m_value.handlesPreferredDefaults() )
        {
            this.m_value.init(true);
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
     * Each item that supports preferred defaults receives the flag; an item that does not gets a
     * plain init, so the flag never reaches it.
     */
    private void privateInit(boolean usePreferredDefaults)
    {
         if ( m_name.handlesPreferredDefaults() )
         {
             this.m_name.init(usePreferredDefaults);
         }
         else
         {
             this.m_name.init();
         }
         if ( m_value.handlesPreferredDefaults() )
         {
             this.m_value.init(usePreferredDefaults);
         }
         else
         {
             this.m_value.init();
         }
    }

    /**
     * Matches "Name" and "Value" case-insensitively, so ("VALUE", "x") is parsed into the value
     * item; any other name goes to the base.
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
             if (name.equalsIgnoreCase("Name"))
             {
                 parseName(value);
             }
             else
             if (name.equalsIgnoreCase("Value"))
             {
                 parseValue(value);
             }
             else
             super.setParmByName(name, value);
        }
        dc.exit();
    }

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
     * Each attribute is written when the writer wants defaults, its item is resolvable, or its
     * item holds a non-default value. For example, with defaults not wanted, a name set to "x" and
     * an untouched, unresolvable value, only the name attribute is written. The unresolved text is
     * written, not the resolved value.
     */
    protected void writePrimatives(com.selverix.framework.util.parmobject.IParmObjectWriter writer) throws IOException
    {
        boolean wantsDefaults = writer.wantsDefaults();
        if (wantsDefaults || m_name.isResolvable() || !isNameDefaultValue())
        {
            writer.writePrimativeAsAttribute("name", m_name.getUnresolvedValue());
        }
        if (wantsDefaults || m_value.isResolvable() || !isValueDefaultValue())
        {
            writer.writePrimativeAsAttribute("value", m_value.getUnresolvedValue());
        }
        super.writePrimatives(writer);
    }

    /**
     * There are no nested objects to write; only the base's objects follow.
     */
    protected void writeObjects(com.selverix.framework.util.parmobject.IParmObjectWriter writer) throws IOException
    {
    {
        writer.wantsDefaultObjects();
    }
        super.writeObjects(writer);
    }

    /**
     * True when either item is resolvable; the base class's own answer is never consulted.
     */
    public boolean isResolvable()
    {
        if (m_name.isResolvable()) return true;
        if (m_value.isResolvable()) return true;
        return false;
    }

    /**
     * Default only when both items hold their default values and the base agrees.
     */
    public boolean isDefault()
    {
        if (!isNameDefaultValue()) return false;
        if (!isValueDefaultValue()) return false;
        return super.isDefault();
    }

    /**
     * Any object that is not a PropertyParmHandler, null included, is unequal; otherwise both
     * items must match before the base comparison runs.
     */
    public boolean equals(Object anotherObject)
    {
        if (anotherObject == null)
        {
            return false;
        }
        if (!(anotherObject instanceof PropertyParmHandler))
        {
            return false;
        }
        PropertyParmHandler obj = (PropertyParmHandler) anotherObject;

        if (!m_name.equals(obj.m_name))
        {
            return false;
        }
        if (!m_value.equals(obj.m_value))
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
    * Writes the name item's report line, a separator, the value item's report line, and then the
    * base report, all at the same indent.
    */
   public StringBuffer toReportString(int indent, StringBuffer sb)
    {
         DebugContext dc = m_dcToString;
         dc.entry();
         {
            m_name.fillReportBuffer(sb, indent);
            sb.append(LINE_SEPARATOR);
            m_value.fillReportBuffer(sb, indent);
            super.toReportString(indent, sb);
        }
        dc.exit();
        return sb;
   }

   /**
    * Each item is cloned with the new handler passed in, just as the fields are constructed with
    * their owning handler, so the copy's items are separate from the original's.
    */
   public Object clone() throws CloneNotSupportedException
    {
      DebugContext dc = m_dcClone;
      dc.entry();
      {
         PropertyParmHandler clone = (PropertyParmHandler) super.clone();
         clone.m_name =  (PropertyItemString) m_name.clone(clone);
         clone.m_value =  (PropertyItemString) m_value.clone(clone);
         dc.exit();
         return clone;
      }
   }

    /**
     * Metadata for the name item; getParmInfoByName returns it for "name".
     */
    static final PropertyInfoString PROPERTY_INFO_Name 
        = new PropertyInfoString("Name", 
                                 0,
                                 "",
                                 "Specifies the name of hibernate property.",
                                 StringTypeEnum.ANY,
                                 "");
    protected PropertyItemString m_name = new PropertyItemString(this, PROPERTY_INFO_Name);


        /**
         * Returns the item's getValue, while writing and getUnresolvedValueByName use its
         * unresolved text instead.
         */
        public String getName()
        {
            return m_name.getValue();
        }
  
        public void setName(String  value) throws ParmException
        {
           m_name.setValue(value);
        }
  
    /**
     * Text path used by setParmByName; setName above takes the value directly.
     */
    protected void parseName(String value) throws ParmException
    {
        m_name.parse(value);
    }

    public boolean isNameDefaultValue()
    {
        return m_name.isDefaultValue();
    }



    /**
     * Metadata for the value item; getParmInfoByName returns it for "value".
     */
    static final PropertyInfoString PROPERTY_INFO_Value 
        = new PropertyInfoString("Value", 
                                 0,
                                 "",
                                 "Specifies the value of hibernate property.",
                                 StringTypeEnum.ANY,
                                 "");
    protected PropertyItemString m_value = new PropertyItemString(this, PROPERTY_INFO_Value);


        public String getValue()
        {
            return m_value.getValue();
        }
  
        public void setValue(String  value) throws ParmException
        {
           m_value.setValue(value);
        }
  
    protected void parseValue(String value) throws ParmException
    {
        m_value.parse(value);
    }

    public boolean isValueDefaultValue()
    {
        return m_value.isDefaultValue();
    }

    /**
     * Returns the string form of the matching item; when that string is null, or for any other
     * name, the lookup falls through to the base.
     */
    public Object getParmByName(String name)
    {
        Object rc = null;	
        if ( name.equalsIgnoreCase("name") )
        {
            rc = m_name.getValueAsString();	
        } else    	
        if ( name.equalsIgnoreCase("value") )
        {
            rc = m_value.getValueAsString();	
        }
        if (rc == null)
        {
            rc = super.getParmByName(name);	
        }
        return rc;
    }

    /**
     * Only "name" and "value" are answered; any other name gives null without asking the base.
     */
    public Object getUnresolvedValueByName(String name)
    {
        Object rc = null;	
        if ( name.equalsIgnoreCase("name") )
        {
            rc = m_name.getUnresolvedValue();	
        } else    	
        if ( name.equalsIgnoreCase("value") )
        {
            rc = m_value.getUnresolvedValue();	
        }
        return rc;
    }


    public static final PropertyParmInfo PARM_INFO = new PropertyParmInfo();

    public IParmInfo getParmInfo()
    {
        return PARM_INFO;	
    }

    public PropertyInfo getParmInfoByName(String name)
    {
        PropertyInfo info = null;	
        if ( name.equalsIgnoreCase("name") )
        {
            info = PROPERTY_INFO_Name;	
        } else    	
        if ( name.equalsIgnoreCase("value") )
        {
            info = PROPERTY_INFO_Value;	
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
     * No nested objects exist here, so every name goes straight to the base.
     */
    public ParmHandler getParmObjectByName(String name)
    {
        ParmHandler parmObject = null;
        if (parmObject == null)
        {
            parmObject = super.getParmObjectByName(name);
        }
        return parmObject;
    }

    public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException
    {
        super.applyParmObjectByName(name, parmObject);
    }

  
    /**
     * Element name toWriter uses when no node name is given.
     */
    public String getParmDefaultNode()
    {
        return "Property";
    }

    /**
     * There are no contained parameter objects to pass the resolver to, so only the base receives
     * it.
     */
    public void setPoJobVarResolver(JobVarResolver jvr) 
    {
        super.setPoJobVarResolver(jvr);
    }
}
