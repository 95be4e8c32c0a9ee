package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoInt;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemInt;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * This class stores the runtime parms for a Pool entry.
 */
public abstract class PoolEntryParmHandler extends ParmHandler implements IHasPreferredDefaults
{
    // debugging information
    private static final DebugContext m_dcInit = 
        Debug.getDC("com.selverix.framework.system.parm.PoolEntryParmHandler.init");
    private static final DebugContext m_dcSetParmByName = 
        Debug.getDC("com.selverix.framework.system.parm.PoolEntryParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml = 
        Debug.getDC("com.selverix.framework.system.parm.PoolEntryParmHandler.writeXml");
    private static final DebugContext m_dcToString = 
        Debug.getDC("com.selverix.framework.system.parm.PoolEntryParmHandler.toString");
    private static final DebugContext m_dcClone = 
        Debug.getDC("com.selverix.framework.system.parm.PoolEntryParmHandler.clone");


    /**
     * The default constructor.
     */
      public PoolEntryParmHandler()
    {
        boolean usePreferredDefaults = false;
        
        // The fields are assigned by their initializers before this body runs, so every item is
        // non-null here. They are still null while the ParmHandler constructor runs. Passing false
        // gives plain defaults; preferred defaults come only from init(true) or
        // initPreferredDefaults.
        privateInit(usePreferredDefaults);
    }

    
    
    /**
     * This initializes all the parms to default values.
     */
    public void init()
    {
        DebugContext dc = m_dcInit;
        dc.entry();
        
        // call our private initialization function
        boolean usePreferredDefaults = false;
        
        // This class's items are reset first, then the base class's. Both use plain defaults.
        privateInit(usePreferredDefaults);
        
        //--now call init on base class.
        super.init();

        dc.exit();
    }
    


    /**
     * This initializes all the parms, but does so with preferred defaults.
     */
    public void init(boolean usePreferredDefaults)
    {
        // Same order as init(): this class's items, then the base class's, then, for preferred
        // defaults only, this class's items once more.
        DebugContext dc = m_dcInit;
        dc.entry();
        
        // call our private initialization function
        privateInit(usePreferredDefaults);
        
        //--now call init on base class.
        try 
        {
          // If the base class fails to take the preferred-defaults path, it falls back to its
          // plain init, so the base fields always end up initialized one way or the other.
          super.init(usePreferredDefaults);
        }
        catch (Exception e)
        {
          super.init();
        }
        
        if (usePreferredDefaults)
        {
          // This runs again after the base init so that this class's preferred defaults are the
          // values left in place, whatever the base init did in between. With false, the first
          // privateInit already gave the final values.
          privateInit(usePreferredDefaults);
        }

        dc.exit();
    }
    
    
    
    /**
     * This initializes any parms that need to use a preferred default
     * instead of their default value.
     */
    protected void initPreferredDefaults()
    {
        // 
        // initialize any items that handle a preferred default
        // 
        if (m_componentName.handlesPreferredDefaults() == true)
        {
            // Only items that handle preferred defaults are touched here. Every other item keeps
            // its current value, unlike privateInit, which resets all eight.
            m_componentName.init(true);
        }
        
        if (m_aliasName.handlesPreferredDefaults() == true)
        {
            m_aliasName.init(true);
        }
        
        if (m_userDescription.handlesPreferredDefaults() == true)
        {
            m_userDescription.init(true);
        }
        
        if (m_initialPoolCount.handlesPreferredDefaults() == true)
        {
            m_initialPoolCount.init(true);
        }
        
        if (m_maxPoolCount.handlesPreferredDefaults() == true)
        {
            m_maxPoolCount.init(true);
        }
        
        if (m_minEvictableIdleTimeMillis.handlesPreferredDefaults() == true)
        {
            m_minEvictableIdleTimeMillis.init(true);
        }
        
        if (m_timeBetweenEvictionRunsMillis.handlesPreferredDefaults() == true)
        {
            m_timeBetweenEvictionRunsMillis.init(true);
        }
        
        if (m_numTestsPerEvictionRun.handlesPreferredDefaults() == true)
        {
            m_numTestsPerEvictionRun.init(true);
        }
        
        //--now initialize the base class with preferred defaults.
        try 
        {
          super.init(true);
        } catch (Exception e) {}

    }
    
    
    
    /**
     * This initializes all the parms to default values, or to
     * preferred default values if requested, in a helper function, so 
     * that it can be called from multiple constructors.
     */
    private void privateInit(boolean usePreferredDefaults)
    {
        // Every item is reset. Items that do not handle preferred defaults take their plain
        // default whatever the flag says. Adding a property means adding it here, in
        // initPreferredDefaults, and in every name switch below.
        if (m_componentName.handlesPreferredDefaults() == true)
        {
            m_componentName.init(usePreferredDefaults);
        }
        else
        {
            m_componentName.init();
        }
        if (m_aliasName.handlesPreferredDefaults() == true)
        {
            m_aliasName.init(usePreferredDefaults);
        }
        else
        {
            m_aliasName.init();
        }
        if (m_userDescription.handlesPreferredDefaults() == true)
        {
            m_userDescription.init(usePreferredDefaults);
        }
        else
        {
            m_userDescription.init();
        }
        if (m_initialPoolCount.handlesPreferredDefaults() == true)
        {
            m_initialPoolCount.init(usePreferredDefaults);
        }
        else
        {
            m_initialPoolCount.init();
        }
        if (m_maxPoolCount.handlesPreferredDefaults() == true)
        {
            m_maxPoolCount.init(usePreferredDefaults);
        }
        else
        {
            m_maxPoolCount.init();
        }
        if (m_minEvictableIdleTimeMillis.handlesPreferredDefaults() == true)
        {
            m_minEvictableIdleTimeMillis.init(usePreferredDefaults);
        }
        else
        {
            m_minEvictableIdleTimeMillis.init();
        }
        if (m_timeBetweenEvictionRunsMillis.handlesPreferredDefaults() == true)
        {
            m_timeBetweenEvictionRunsMillis.init(usePreferredDefaults);
        }
        else
        {
            m_timeBetweenEvictionRunsMillis.init();
        }
        if (m_numTestsPerEvictionRun.handlesPreferredDefaults() == true)
        {
            m_numTestsPerEvictionRun.init(usePreferredDefaults);
        }
        else
        {
            m_numTestsPerEvictionRun.init();
        }
    }
    
    
    
    /**
     * During unmarshalling, this method sets a parameter by its name.
     * @param name The name of the parameter.
     * @param value The value of the parameter.
     * @throws ParmException if the value cannot be applied.
     **/
    public void setParmByName(String name, String value)
        throws ParmException
    {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();
        // The check comes before building the message so that disabled logging does not pay for
        // the string concatenation.
        if (dc.isEnabled(5))
			dc.log(5, "name=" + name + " : value=" + value);

        // Names match case-insensitively, so "componentname" and "ComponentName" both set the same
        // item. A null name throws NullPointerException here. Names not listed go to the base
        // class.
        if (name.equalsIgnoreCase("ComponentName"))
        {
            // Parsing goes through the item, so a value it cannot convert surfaces as a
            // ParmException from this call.
            parseComponentName(value);
        }
        else if (name.equalsIgnoreCase("AliasName"))
        {
            parseAliasName(value);
        }
        else if (name.equalsIgnoreCase("UserDescription"))
        {
            parseUserDescription(value);
        }
        else if (name.equalsIgnoreCase("InitialPoolCount"))
        {
            parseInitialPoolCount(value);
        }
        else if (name.equalsIgnoreCase("MaxPoolCount"))
        {
            parseMaxPoolCount(value);
        }
        else if (name.equalsIgnoreCase("MinEvictableIdleTimeMillis"))
        {
            parseMinEvictableIdleTimeMillis(value);
        }
        else if (name.equalsIgnoreCase("TimeBetweenEvictionRunsMillis"))
        {
            parseTimeBetweenEvictionRunsMillis(value);
        }
        else if (name.equalsIgnoreCase("NumTestsPerEvictionRun"))
        {
            parseNumTestsPerEvictionRun(value);
        }
        else
        {
            super.setParmByName(name, value);
        }

        dc.exit();
    }
    
    

    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;
    
    /**
     * This writes this object to the writer, using the given node name,
     * or the default node name if none is given.
     */
    public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull)
      throws IOException
    {
      String nodeName;
      // A null or empty node name falls back to "PoolEntry" from getParmDefaultNode.
      if (nodeNameOrNull == null || nodeNameOrNull.length() == 0)
        nodeName = getParmDefaultNode();
      else
        nodeName = nodeNameOrNull;
      
      // One shared setting is applied to the writer at the start of every call.
      writer.setWritingTips(WRITING_TIPS);
      // With includeClass, the element also carries the runtime class name, which is the concrete
      // subclass and not PoolEntryParmHandler.
      if (includeClass)
        writer.startElement(nodeName,this.getClass().getName());
      else
        writer.startElement(nodeName);
      // Primitives go out as attributes, so they are written after the start element and before
      // any sub objects.
      writePrimatives(writer);
      writeObjects(writer) ;
      writer.endElement(nodeName);
      
    }
    
    
    
    
    
    /**
     * This writes out all the primative properties to the writer.
     */
    protected void writePrimatives(IParmObjectWriter writer)
        throws IOException
    {
        // An attribute is written when the writer asks for defaults, when the item is resolvable,
        // or when its value differs from the default. Otherwise it is left out, and reading it
        // back leaves the default in place.
        boolean wantsDefaults = writer.wantsDefaults();
        
        if (wantsDefaults || m_componentName.isResolvable() || isComponentNameDefaultValue() == false)
        {
            // The unresolved form is written, so a resolvable value goes out as it was set and not
            // as it currently resolves.
            writer.writePrimativeAsAttribute("componentName", m_componentName.getUnresolvedValue());
        }
        if (wantsDefaults || m_aliasName.isResolvable() || isAliasNameDefaultValue() == false)
        {
            writer.writePrimativeAsAttribute("aliasName", m_aliasName.getUnresolvedValue());
        }
        if (wantsDefaults || m_userDescription.isResolvable() || isUserDescriptionDefaultValue() == false)
        {
            writer.writePrimativeAsAttribute("userDescription", m_userDescription.getUnresolvedValue());
        }
        if (wantsDefaults || m_initialPoolCount.isResolvable() || isInitialPoolCountDefaultValue() == false)
        {
            writer.writePrimativeAsAttribute("initialPoolCount", m_initialPoolCount.getUnresolvedValue());
        }
        if (wantsDefaults || m_maxPoolCount.isResolvable() || isMaxPoolCountDefaultValue() == false)
        {
            writer.writePrimativeAsAttribute("maxPoolCount", m_maxPoolCount.getUnresolvedValue());
        }
        if (wantsDefaults || m_minEvictableIdleTimeMillis.isResolvable() || isMinEvictableIdleTimeMillisDefaultValue() == false)
        {
            writer.writePrimativeAsAttribute("minEvictableIdleTimeMillis", m_minEvictableIdleTimeMillis.getUnresolvedValue());
        }
        if (wantsDefaults || m_timeBetweenEvictionRunsMillis.isResolvable() || isTimeBetweenEvictionRunsMillisDefaultValue() == false)
        {
            writer.writePrimativeAsAttribute("timeBetweenEvictionRunsMillis", m_timeBetweenEvictionRunsMillis.getUnresolvedValue());
        }
        if (wantsDefaults || m_numTestsPerEvictionRun.isResolvable() || isNumTestsPerEvictionRunDefaultValue() == false)
        {
            writer.writePrimativeAsAttribute("numTestsPerEvictionRun", m_numTestsPerEvictionRun.getUnresolvedValue());
        }
        
        
       
        // The base class's attributes follow this class's eight within the same element.
        super.writePrimatives(writer);
        
    }
    
    
    /**
     * This writes out all the sub objects to the writer.
     */
    protected void writeObjects(IParmObjectWriter writer)
        throws IOException
    {
        writer.wantsDefaultObjects();
        
        // This class has no sub objects of its own, so only the base class writes any here.
        super.writeObjects(writer);
        
    }
    
    
    /**
     * This is used by the writers to determine if this ParmObject should be written out or not.
     * It should be called before trying to write out this ParmObject.
     */
    public boolean isResolvable()
    {

        // The result is true as soon as one item is resolvable. Later items are not checked.
        if (m_componentName.isResolvable())
        {
            return true;
        }
        if (m_aliasName.isResolvable())
        {
            return true;
        }
        if (m_userDescription.isResolvable())
        {
            return true;
        }
        if (m_initialPoolCount.isResolvable())
        {
            return true;
        }
        if (m_maxPoolCount.isResolvable())
        {
            return true;
        }
        if (m_minEvictableIdleTimeMillis.isResolvable())
        {
            return true;        }
        if (m_timeBetweenEvictionRunsMillis.isResolvable())
        {
            return true;        }
        if (m_numTestsPerEvictionRun.isResolvable())
        {
            return true;
        }
        
        
     
        return false;
    }
    
    
    /**
     * This returns true if this parm object has default values.
     */
    public boolean isDefault()
    {
        
        

        // The result is false at the first item that differs from its default. Only when all eight
        // match does the base class decide.
        if (isComponentNameDefaultValue()  == false)
        {
            return false;
        }
        if (isAliasNameDefaultValue()  == false)
        {
            return false;
        }
        if (isUserDescriptionDefaultValue()  == false)
        {
            return false;
        }
        if (isInitialPoolCountDefaultValue()  == false)
        {
            return false;
        }
        if (isMaxPoolCountDefaultValue()  == false)
        {
            return false;
        }
        if (isMinEvictableIdleTimeMillisDefaultValue()  == false)
        {
            return false;
        }
        if (isTimeBetweenEvictionRunsMillisDefaultValue()  == false)
        {
            return false;
        }
        if (isNumTestsPerEvictionRunDefaultValue()  == false)
        {
            return false;
        }
        
        
        

        
        
        return super.isDefault();
    }
    
    
    /**
     * This compares this object with another object, and returns
     * true if they are the same, and false if they are not.
     */
    public boolean equals(Object anotherObject)
    {
        if (anotherObject == null)
        {
            return false;
        }
        // Any subclass instance passes this check, so two different subclasses with equal items
        // compare on their items and then on the base class alone.
        if (anotherObject instanceof PoolEntryParmHandler)
        {
            // continue on .  
        }
        else
        {
            // obviously they are not the same base object type.
            return false;
        }
        
        PoolEntryParmHandler obj = (PoolEntryParmHandler)anotherObject;
        // Items are compared in declaration order and the first mismatch returns false. The base
        // class is compared only if all eight match.
        if (m_componentName.equals(obj.m_componentName) == false)
        {
            return false;
        }
        if (m_aliasName.equals(obj.m_aliasName) == false)
        {
            return false;
        }
        if (m_userDescription.equals(obj.m_userDescription) == false)
        {
            return false;
        }
        if (m_initialPoolCount.equals(obj.m_initialPoolCount) == false)
        {
            return false;
        }
        if (m_maxPoolCount.equals(obj.m_maxPoolCount) == false)
        {
            return false;
        }
        if (m_minEvictableIdleTimeMillis.equals(obj.m_minEvictableIdleTimeMillis) == false)
        {
            return false;
        }
        if (m_timeBetweenEvictionRunsMillis.equals(obj.m_timeBetweenEvictionRunsMillis) == false)
        {
            return false;
        }
        if (m_numTestsPerEvictionRun.equals(obj.m_numTestsPerEvictionRun) == false)
        {
            return false;
        }
        return super.equals(anotherObject);
    }
    
    
    
    /**
     * This returns a reporting string to gather myself.
     */
    public String toReportString(int indent)
    {
        // This starts from an empty buffer and returns its text. The other overload appends to a
        // buffer the caller owns.
        return toReportString(indent, new StringBuffer()).toString();
    }
    
    
    
    /**
     * This returns a reporting string to gather myself.
     */
    public StringBuffer toReportString(int indent, StringBuffer sb)
    {
        DebugContext dc = m_dcToString;
        dc.entry();
        // Items are separated by LINE_SEPARATOR, with none after the last one, so the base class's
        // text follows the last item directly. The same indent is passed to every item.
        m_componentName.fillReportBuffer(sb, indent);
        sb.append(ParmHandler.LINE_SEPARATOR);
        m_aliasName.fillReportBuffer(sb, indent);
        sb.append(ParmHandler.LINE_SEPARATOR);
        m_userDescription.fillReportBuffer(sb, indent);
        sb.append(ParmHandler.LINE_SEPARATOR);
        m_initialPoolCount.fillReportBuffer(sb, indent);
        sb.append(ParmHandler.LINE_SEPARATOR);
        m_maxPoolCount.fillReportBuffer(sb, indent);
        sb.append(ParmHandler.LINE_SEPARATOR);
        m_minEvictableIdleTimeMillis.fillReportBuffer(sb, indent);
        sb.append(ParmHandler.LINE_SEPARATOR);
        m_timeBetweenEvictionRunsMillis.fillReportBuffer(sb, indent);
        sb.append(ParmHandler.LINE_SEPARATOR);
        m_numTestsPerEvictionRun.fillReportBuffer(sb, indent);

        
        
        super.toReportString(indent, sb);
        
        dc.exit();
        return sb;
    }
    
    
    /**
     * This returns a clone of this object
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        DebugContext dc = m_dcClone;
        dc.entry();
        PoolEntryParmHandler clone = null;
        
        // perform object based cloning
        clone = (PoolEntryParmHandler)super.clone();
        
        // clone the parm items
        clone.m_componentName = (PropertyItemString)m_componentName.clone(clone);
        // Each clone is given the new object as owner, not this one.
        clone.m_aliasName = (PropertyItemString)m_aliasName.clone(clone);
        clone.m_userDescription = (PropertyItemString)m_userDescription.clone(clone);
        clone.m_initialPoolCount = (PropertyItemInt)m_initialPoolCount.clone(clone);
        clone.m_maxPoolCount = (PropertyItemInt)m_maxPoolCount.clone(clone);
        clone.m_minEvictableIdleTimeMillis = (PropertyItemInt)m_minEvictableIdleTimeMillis.clone(clone);
        clone.m_timeBetweenEvictionRunsMillis = (PropertyItemInt)m_timeBetweenEvictionRunsMillis.clone(clone);
        clone.m_numTestsPerEvictionRun = (PropertyItemInt)m_numTestsPerEvictionRun.clone(clone);
        
        dc.exit();
        return clone;
    }
    
    
    
    
    
    
    
    
    
    
    /*
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     * Start of Property Section
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     */



    /**
     * This is the parm info for this parm.
     */
    static final PropertyInfoString PROPERTY_INFO_ComponentName = 
        new PropertyInfoString("ComponentName", 0,                    "",
                               "This is the configuration file of a runable component.", StringTypeEnum.ANY,                    "");

    
    
    /**
     * This stores the value.
     */
    protected PropertyItemString m_componentName = new PropertyItemString(this, PROPERTY_INFO_ComponentName);
    
    
    
    
    /**
     * This returns the value for this parm.
     */
    public String getComponentName()
    {
        // This returns the resolved value; getUnresolvedValueByName gives the text as set.
        return m_componentName.getValue();
    }

    
    
    /**
     * This sets the value for this parm.
     */
    public void setComponentName(String value)
        throws ParmException
    {
        // This also changes the key, because getKey and getPoKey read this value.
        m_componentName.setValue(value);
    }

    
    
    /**
     * This parses a string into the actual object type.
     */
    protected void parseComponentName(String value)
        throws ParmException
    {
        // This takes text, as met during unmarshalling, and may throw ParmException when it cannot
        // be converted.
        m_componentName.parse(value);
    }
    
    
    
    /**
     * This returns true if the currently set value of the parm is the default value of the parm.
     */
    public boolean isComponentNameDefaultValue()
    {
        return m_componentName.isDefaultValue();
    }



    /*
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     * Start of KeyedObject Section
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     */
     
     
    /**
     * This returns the key value of the object.  In this case, the
     * key is the same as the value in the ComponentName parm. 
     */
    public String getKey()
    {
        // The key is the component name, so changing either one changes the other. Default ""
        // gives an empty key.
        return getPoKey();        
    }
    
    
    
    /**
     * This sets the key value of the object.  In this case, it
     * actually sets the ComponentName parm which in effect
     * sets the value of the key.
     */
    public void setKey(String key)
        throws ParmException
    {
        // This sets the component name, so afterwards isComponentNameDefaultValue and equals
        // reflect the new key.
        setPoKey(key);        
    }
    
    
    
    /**
     * This returns the key value of this POJO Object.
     */
    public String getPoKey()
    {
        return getComponentName();
    }
    
    
    
    /**
     * This sets the key value of this POJO Object.
     */
    public void setPoKey(String key)
        throws ParmException
    {
        // This goes through setComponentName, so the key follows the same rules and exceptions as
        // that setter.
        setComponentName(key);
    }








    /*
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     * Start of Property Section
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     */



    /**
     * This is the parm info for this parm.
     */
    static final PropertyInfoString PROPERTY_INFO_AliasName = 
        new PropertyInfoString("AliasName", 0,                    "",
                               "This is the alias name of a runable component.", StringTypeEnum.ANY,                    "");

    
    
    /**
     * This stores the value.
     */
    protected PropertyItemString m_aliasName = new PropertyItemString(this, PROPERTY_INFO_AliasName);
    
    
    
    
    /**
     * This returns the value for this parm.
     */
    public String getAliasName()
    {
        return m_aliasName.getValue();
    }

    
    
    /**
     * This sets the value for this parm.
     */
    public void setAliasName(String value)
        throws ParmException
    {
        // This only changes the alias; the key comes from ComponentName alone.
        m_aliasName.setValue(value);
    }

    
    
    /**
     * This parses a string into the actual object type.
     */
    protected void parseAliasName(String value)
        throws ParmException
    {
        m_aliasName.parse(value);
    }
    
    
    
    /**
     * This returns true if the currently set value of the parm is the default value of the parm.
     */
    public boolean isAliasNameDefaultValue()
    {
        return m_aliasName.isDefaultValue();
    }








    /*
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     * Start of Property Section
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     */



    /**
     * This is the parm info for this parm.
     */
    static final PropertyInfoString PROPERTY_INFO_UserDescription = 
        new PropertyInfoString("UserDescription", 0,                    "",
                               "This is a description of the project(alias).", StringTypeEnum.ANY,                    "");

    
    
    /**
     * This stores the value.
     */
    protected PropertyItemString m_userDescription = new PropertyItemString(this, PROPERTY_INFO_UserDescription);
    
    
    
    
    /**
     * This returns the value for this parm.
     */
    public String getUserDescription()
    {
        return m_userDescription.getValue();
    }

    
    
    /**
     * This sets the value for this parm.
     */
    public void setUserDescription(String value)
        throws ParmException
    {
        m_userDescription.setValue(value);
    }

    
    
    /**
     * This parses a string into the actual object type.
     */
    protected void parseUserDescription(String value)
        throws ParmException
    {
        m_userDescription.parse(value);
    }
    
    
    
    /**
     * This returns true if the currently set value of the parm is the default value of the parm.
     */
    public boolean isUserDescriptionDefaultValue()
    {
        return m_userDescription.isDefaultValue();
    }








    /*
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     * Start of Property Section
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     */



    /**
     * This is the parm info for this parm.
     */
    static final PropertyInfoInt PROPERTY_INFO_InitialPoolCount = 
        new PropertyInfoInt("InitialPoolCount", 0,                    "1",
                               "The number of instances that will be created at start-up.", 1,                               Integer.MIN_VALUE, Integer.MAX_VALUE,                    "1", 1);

    
    
    /**
     * This stores the value.
     */
    protected PropertyItemInt m_initialPoolCount = new PropertyItemInt(this, PROPERTY_INFO_InitialPoolCount);
    
    
    
    
    /**
     * This returns the value for this parm.
     */
    public int getInitialPoolCount()
    {
        return m_initialPoolCount.getValue();
    }

    
    
    /**
     * This sets the value for this parm.
     */
    public void setInitialPoolCount(int value)
        throws ParmException
    {
        // Any int in the declared range Integer.MIN_VALUE..Integer.MAX_VALUE is accepted by the
        // property info, including zero and negatives.
        m_initialPoolCount.setValue(value);
    }

    
    
    /**
     * This parses a string into the actual object type.
     */
    protected void parseInitialPoolCount(String value)
        throws ParmException
    {
        m_initialPoolCount.parse(value);
    }
    
    
    
    /**
     * This returns true if the currently set value of the parm is the default value of the parm.
     */
    public boolean isInitialPoolCountDefaultValue()
    {
        return m_initialPoolCount.isDefaultValue();
    }








    /*
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     * Start of Property Section
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     */



    /**
     * This is the parm info for this parm.
     */
    static final PropertyInfoInt PROPERTY_INFO_MaxPoolCount = 
        new PropertyInfoInt("MaxPoolCount", 0,                    "0",
                               "The max number of instances that will ever get created.  If 0, then there is no limit.\n\t\t             If the number of requests exceeds this amount, the job ticket will be rejected.  \n\t\t\t\t This value must be == 0, or >= initial+extra.", 0,                               Integer.MIN_VALUE, Integer.MAX_VALUE,                    "0", 0);

    
    
    /**
     * This stores the value.
     */
    protected PropertyItemInt m_maxPoolCount = new PropertyItemInt(this, PROPERTY_INFO_MaxPoolCount);
    
    
    
    
    /**
     * This returns the value for this parm.
     */
    public int getMaxPoolCount()
    {
        return m_maxPoolCount.getValue();
    }

    
    
    /**
     * This sets the value for this parm.
     */
    public void setMaxPoolCount(int value)
        throws ParmException
    {
        // 0 is the default. Nothing in this class compares this value with InitialPoolCount, so
        // the two can be set in either order.
        m_maxPoolCount.setValue(value);
    }

    
    
    /**
     * This parses a string into the actual object type.
     */
    protected void parseMaxPoolCount(String value)
        throws ParmException
    {
        m_maxPoolCount.parse(value);
    }
    
    
    
    /**
     * This returns true if the currently set value of the parm is the default value of the parm.
     */
    public boolean isMaxPoolCountDefaultValue()
    {
        return m_maxPoolCount.isDefaultValue();
    }








    /*
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     * Start of Property Section
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     */



    /**
     * This is the parm info for this parm.
     */
    static final PropertyInfoInt PROPERTY_INFO_MinEvictableIdleTimeMillis = 
        new PropertyInfoInt("MinEvictableIdleTimeMillis", 0,                    "60000",
                               "Specifies the minimum amount of time that an object may sit idle in the pool before it"
             + "\n\t\t is eligible for eviction due to idle time.", 60000,                               Integer.MIN_VALUE, Integer.MAX_VALUE,                    "60000", 60000);

    
    
    /**
     * This stores the value.
     */
    protected PropertyItemInt m_minEvictableIdleTimeMillis = new PropertyItemInt(this, PROPERTY_INFO_MinEvictableIdleTimeMillis);
    
    
    
    
    /**
     * This returns the value for this parm.
     */
    public int getMinEvictableIdleTimeMillis()
    {
        return m_minEvictableIdleTimeMillis.getValue();
    }

    
    
    /**
     * This sets the value for this parm.
     */
    public void setMinEvictableIdleTimeMillis(int value)
        throws ParmException
    {
        // The value is in milliseconds: the default 60000 is 60 seconds. An int tops out at
        // 2147483647 ms, about 24.8 days.
        m_minEvictableIdleTimeMillis.setValue(value);
    }

    
    
    /**
     * This parses a string into the actual object type.
     */
    protected void parseMinEvictableIdleTimeMillis(String value)
        throws ParmException
    {
        m_minEvictableIdleTimeMillis.parse(value);
    }
    
    
    
    /**
     * This returns true if the currently set value of the parm is the default value of the parm.
     */
    public boolean isMinEvictableIdleTimeMillisDefaultValue()
    {
        return m_minEvictableIdleTimeMillis.isDefaultValue();
    }








    /*
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     * Start of Property Section
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     */



    /**
     * This is the parm info for this parm.
     */
    static final PropertyInfoInt PROPERTY_INFO_TimeBetweenEvictionRunsMillis = 
        new PropertyInfoInt("TimeBetweenEvictionRunsMillis", 0,                    "60000",
                               "The default \"time between eviction runs\" value.", 60000,                               Integer.MIN_VALUE, Integer.MAX_VALUE,                    "60000", 60000);

    
    
    /**
     * This stores the value.
     */
    protected PropertyItemInt m_timeBetweenEvictionRunsMillis = new PropertyItemInt(this, PROPERTY_INFO_TimeBetweenEvictionRunsMillis);
    
    
    
    
    /**
     * This returns the value for this parm.
     */
    public int getTimeBetweenEvictionRunsMillis()
    {
        return m_timeBetweenEvictionRunsMillis.getValue();
    }

    
    
    /**
     * This sets the value for this parm.
     */
    public void setTimeBetweenEvictionRunsMillis(int value)
        throws ParmException
    {
        // The value is in milliseconds, default 60000, or one minute between runs. An int tops out
        // at 2147483647 ms, about 24.8 days.
        m_timeBetweenEvictionRunsMillis.setValue(value);
    }

    
    
    /**
     * This parses a string into the actual object type.
     */
    protected void parseTimeBetweenEvictionRunsMillis(String value)
        throws ParmException
    {
        m_timeBetweenEvictionRunsMillis.parse(value);
    }
    
    
    
    /**
     * This returns true if the currently set value of the parm is the default value of the parm.
     */
    public boolean isTimeBetweenEvictionRunsMillisDefaultValue()
    {
        return m_timeBetweenEvictionRunsMillis.isDefaultValue();
    }








    /*
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     * Start of Property Section
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     */



    /**
     * This is the parm info for this parm.
     */
    static final PropertyInfoInt PROPERTY_INFO_NumTestsPerEvictionRun = 
        new PropertyInfoInt("NumTestsPerEvictionRun", 0,                    "3",
                               "The default number of objects to examine per run in the idle object evictor.", 3,                               Integer.MIN_VALUE, Integer.MAX_VALUE,                    "3", 3);

    
    
    /**
     * This stores the value.
     */
    protected PropertyItemInt m_numTestsPerEvictionRun = new PropertyItemInt(this, PROPERTY_INFO_NumTestsPerEvictionRun);
    
    
    
    
    /**
     * This returns the value for this parm.
     */
    public int getNumTestsPerEvictionRun()
    {
        return m_numTestsPerEvictionRun.getValue();
    }

    
    
    /**
     * This sets the value for this parm.
     */
    public void setNumTestsPerEvictionRun(int value)
        throws ParmException
    {
        // The default is 3 objects per run. Any int in the declared range is accepted.
        m_numTestsPerEvictionRun.setValue(value);
    }

    
    
    /**
     * This parses a string into the actual object type.
     */
    protected void parseNumTestsPerEvictionRun(String value)
        throws ParmException
    {
        m_numTestsPerEvictionRun.parse(value);
    }
    
    
    
    /**
     * This returns true if the currently set value of the parm is the default value of the parm.
     */
    public boolean isNumTestsPerEvictionRunDefaultValue()
    {
        return m_numTestsPerEvictionRun.isDefaultValue();
    }








    /*
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     * Start of ParameterInterface Section
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     */
     
     
    /**
     * This returns a parameter's value by its parameter name.
     * 
     * @param name The name of the parameter to return.
     * @return Object The value of the parameter.
     */
    public Object getParmByName(String name)
    {
        Object rc = null;

        // Names match case-insensitively. The value comes back as a string, even for int
        // properties: the default InitialPoolCount gives its string form and not an Integer. A
        // null name throws NullPointerException.
        if (name.equalsIgnoreCase("componentName"))
        {
            rc = m_componentName.getValueAsString();
        }
        else if (name.equalsIgnoreCase("aliasName"))
        {
            rc = m_aliasName.getValueAsString();
        }
        else if (name.equalsIgnoreCase("userDescription"))
        {
            rc = m_userDescription.getValueAsString();
        }
        else if (name.equalsIgnoreCase("initialPoolCount"))
        {
            rc = m_initialPoolCount.getValueAsString();
        }
        else if (name.equalsIgnoreCase("maxPoolCount"))
        {
            rc = m_maxPoolCount.getValueAsString();
        }
        else if (name.equalsIgnoreCase("minEvictableIdleTimeMillis"))
        {
            rc = m_minEvictableIdleTimeMillis.getValueAsString();
        }
        else if (name.equalsIgnoreCase("timeBetweenEvictionRunsMillis"))
        {
            rc = m_timeBetweenEvictionRunsMillis.getValueAsString();
        }
        else if (name.equalsIgnoreCase("numTestsPerEvictionRun"))
        {
            rc = m_numTestsPerEvictionRun.getValueAsString();
        }
        
        
        // The base class is asked whenever nothing was found here. That also happens if a known
        // item returns a null string.
        if (rc == null)
        {
            rc = super.getParmByName(name);
        }
        
        return rc;
    }
    
    
    
    //================================================
    // Get Unresolved Values
    //================================================
    
    /**
     * This returns a parameter's unresolved value by its parameter name.
     * 
     * @param name The name of the parameter to return.
     * @return Object The unresolved value of the parameter, or null if the name is unknown.
     */
    public Object getUnresolvedValueByName(String name)
    {
        Object rc = null;

        // Only this class's eight items are checked. An unknown name gives null and the base class
        // is not asked.
        if (name.equalsIgnoreCase("componentName"))
        {
            rc = m_componentName.getUnresolvedValue();
        }
        else if (name.equalsIgnoreCase("aliasName"))
        {
            rc = m_aliasName.getUnresolvedValue();
        }
        else if (name.equalsIgnoreCase("userDescription"))
        {
            rc = m_userDescription.getUnresolvedValue();
        }
        else if (name.equalsIgnoreCase("initialPoolCount"))
        {
            rc = m_initialPoolCount.getUnresolvedValue();
        }
        else if (name.equalsIgnoreCase("maxPoolCount"))
        {
            rc = m_maxPoolCount.getUnresolvedValue();
        }
        else if (name.equalsIgnoreCase("minEvictableIdleTimeMillis"))
        {
            rc = m_minEvictableIdleTimeMillis.getUnresolvedValue();
        }
        else if (name.equalsIgnoreCase("timeBetweenEvictionRunsMillis"))
        {
            rc = m_timeBetweenEvictionRunsMillis.getUnresolvedValue();
        }
        else if (name.equalsIgnoreCase("numTestsPerEvictionRun"))
        {
            rc = m_numTestsPerEvictionRun.getUnresolvedValue();
        }
        
        return rc;
    }
    





    /*
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     * Start of ExtendedParameterInterface Section
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     */
     
     
    //================================================
    // This holds our parm object parameter info
    //================================================
    static public final PoolEntryParmInfo  PARM_INFO = new PoolEntryParmInfo();
    
     
    /**
     * This returns the parm info object.
     */
    public IParmInfo getParmInfo()
    {
        // This is one static instance shared by every PoolEntryParmHandler and subclass object.
        return PARM_INFO;
    }
    
    
    
    /**
     * This returns a PropertyInfo object by name
     */
    public PropertyInfo getParmInfoByName(String name)
    {
        PropertyInfo info = null;

        // The returned infos are the static ones shared by all instances. Names match
        // case-insensitively, and unknown names go to the base class.
        if (name.equalsIgnoreCase("componentName"))
        {
            info = PROPERTY_INFO_ComponentName;
        }
        else if (name.equalsIgnoreCase("aliasName"))
        {
            info = PROPERTY_INFO_AliasName;
        }
        else if (name.equalsIgnoreCase("userDescription"))
        {
            info = PROPERTY_INFO_UserDescription;
        }
        else if (name.equalsIgnoreCase("initialPoolCount"))
        {
            info = PROPERTY_INFO_InitialPoolCount;
        }
        else if (name.equalsIgnoreCase("maxPoolCount"))
        {
            info = PROPERTY_INFO_MaxPoolCount;
        }
        else if (name.equalsIgnoreCase("minEvictableIdleTimeMillis"))
        {
            info = PROPERTY_INFO_MinEvictableIdleTimeMillis;
        }
        else if (name.equalsIgnoreCase("timeBetweenEvictionRunsMillis"))
        {
            info = PROPERTY_INFO_TimeBetweenEvictionRunsMillis;
        }
        else if (name.equalsIgnoreCase("numTestsPerEvictionRun"))
        {
            info = PROPERTY_INFO_NumTestsPerEvictionRun;
        }
        
        
        if (info == null)
        {
            info = super.getParmInfoByName(name);
        }
        
        return info;
    }
    
    
    /**
     * This returns true if the parm object declares "standard" style property getters/setters
     */
    public boolean isStandardStyle()
    {
        return true;
    }
    

    
    
    /*
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     * Start of ParmObject Quick Access Section
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     */
     
     
    //================================================
    // Get Property dot Notation Handlers
    //================================================
     
    /**
     * This function returns the name of the default sub element for 
     * this class's parm class
     */
    public String getParmDefaultNode()
    {
      // toWriter uses this element name when it is given a null or empty node name.
      return "PoolEntry";
    }
    
    
    
    /**
     * This function provides parm object access to a sub object by name.
     * 
     * @param name The name of the parm object to obtain.
     * @return The ParmObject by the name provided.
     */
    public ParmHandler getParmObjectByName(String name) 
    {
        // This class declares no sub objects, so every lookup is answered by the base class.
        ParmHandler parmObject = null;

        
        //--if we have not found a parm object yet, than ask our super class
        if (parmObject == null)
        {
            parmObject = super.getParmObjectByName(name);
        }
        
        return parmObject;
    }
    
    
    //================================================
    // Set Via Parm Object dot Notation
    //================================================
    public void applyParmObjectByName
 (String name, ParmHandler parmObject) throws ParmException
    {
    
      // With no sub objects of its own, every name is handed to the base class unchanged.
      super.applyParmObjectByName
   (name, parmObject);
    
                  }
    
    
    
    /**
     * This sets the job variable resolver.
     */
    public void setPoJobVarResolver(JobVarResolver jvr)
    {
        // This only passes the resolver on to the base class. The eight items here are not touched
        // directly.
        super.setPoJobVarResolver(jvr);
    }

}
