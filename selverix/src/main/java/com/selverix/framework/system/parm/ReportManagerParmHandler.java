package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoBoolean;
import com.selverix.d2e.parm.PropertyInfoInt;
import com.selverix.d2e.parm.PropertyItemBoolean;
import com.selverix.d2e.parm.PropertyItemInt;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Holds the two ReportManager settings, SleepInterval and EnableSystemReport. Every other property
 * name, object and lookup is passed on to ParmHandler.
 */
public abstract class ReportManagerParmHandler extends ParmHandler implements IHasPreferredDefaults
{
   // debug contexts
   private static final DebugContext m_dcInit             = Debug.getDC("com.selverix.framework.system.parm.ReportManagerParmHandler.init");
   private static final DebugContext m_dcSetParmByName    = Debug.getDC("com.selverix.framework.system.parm.ReportManagerParmHandler.setParmByName");
   private static final DebugContext m_dcWriteXml         = Debug.getDC("com.selverix.framework.system.parm.ReportManagerParmHandler.writeXml");
   private static final DebugContext m_dcToString         = Debug.getDC("com.selverix.framework.system.parm.ReportManagerParmHandler.toString");
   private static final DebugContext m_dcClone            = Debug.getDC("com.selverix.framework.system.parm.ReportManagerParmHandler.clone");

   private static final WritingTips  WRITING_TIPS         = WritingTips.ATTS_ON_MANY_LINES;

   // ctor
   public ReportManagerParmHandler()
   {
      // initialize all of the properties in the object
      boolean usePreferredDefaults = false;
      // The property fields are initialized before this body runs, so both items exist here. Only
      // this class's items are reset; super is not re-initialized.
      privateInit(usePreferredDefaults);
   }

   public void init()
   {
      DebugContext dc = m_dcInit;
      dc.entry();

      // initialize all of the properties in the object
      boolean usePreferredDefaults = false;
      privateInit(usePreferredDefaults);

      // tell super to initialize all of its properties too
      super.init();

      dc.exit();
   }

   /**
    * Sets up this class's items before super's. If super.init(boolean) throws, it falls back to
    * the no-argument super.init().
    */
   public void init(boolean usePreferredDefaults)
   {
      DebugContext dc = m_dcInit;
      dc.entry();

      // initialize all of the properties in the object
      privateInit(usePreferredDefaults);

      // tell super to initialize all of its properties too
      try
      {
         super.init(usePreferredDefaults);
      }
      catch (Exception e)
      {
         super.init();
      }

      // if we're supposed to use the preferred defaults, then initialize
      // the properties a second time after super has been initialized.
      if (usePreferredDefaults)
      {
         // This second pass runs only for preferred defaults, so this class's items win over
         // whatever super's init set.
         privateInit(usePreferredDefaults);
      }

      dc.exit();
   }

   /**
    * Only items that report handlesPreferredDefaults are rebuilt. A failure in super is swallowed
    * so the preferred defaults list is always finished.
    */
   protected void initPreferredDefaults()
   {
      // instruct all properties and members to build their preferred defaults
      // if they are of capacity to do so.
      if (m_sleepInterval.handlesPreferredDefaults())
      {
         m_sleepInterval.init(true);
      }

      if (m_enableSystemReport.handlesPreferredDefaults())
      {
         m_enableSystemReport.init(true);
      }

      // here we swallow exceptions - we MUST continue building the preferred
      // defaults list.

      // even if super fails to build the preferred defaults we won't stop
      // the entire system. we'll just not have the correct preferred
      // defaults.
      try
      {
         super.init(true);
      }
      catch (Exception e)
      {
         // do nothing
      }
   }

   /**
    * Touches only this class's items, never super's. Items that cannot handle preferred defaults
    * get a plain init() whatever the flag is.
    */
   private void privateInit(boolean usePreferredDefaults)
   {

      // initialize only the PROPERTY_ITEMS in the classes
      if (m_sleepInterval.handlesPreferredDefaults())
      {
         m_sleepInterval.init(usePreferredDefaults);
      }
      else
      {
         m_sleepInterval.init();
      }

      if (m_enableSystemReport.handlesPreferredDefaults())
      {
         m_enableSystemReport.init(usePreferredDefaults);
      }
      else
      {
         m_enableSystemReport.init();
      }
   }

   public void setParmByName(String name, String value) throws ParmException
   {
      DebugContext dc = m_dcSetParmByName;
      dc.entry();

      // The level check keeps the log string from being built when level 5 is off.
      if (dc.isEnabled(5))
      {
         dc.log(5, "name=" + name + " : value=" + value);
      }

      // Names match case-insensitively. Unknown names go to super, and a null name throws
      // NullPointerException here.
      if (name.equalsIgnoreCase("SleepInterval"))
      {
         parseSleepInterval(value);
      }
      else if (name.equalsIgnoreCase("EnableSystemReport"))
      {
         parseEnableSystemReport(value);
      }
      else
      {
         super.setParmByName(name, value);
      }

      dc.exit();
   }

   /***************************************************************************
    * Writes this parm object as an element to the writer.
    ***************************************************************************
    */
   public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException
   {
      String nodeName;
      // if name is null or empty use the specified default
      if ((nodeNameOrNull == null) || (nodeNameOrNull.length() == 0))
      {
         nodeName = getParmDefaultNode();
      }
      // use the actual name
      else
      {
         nodeName = nodeNameOrNull;
      }

      // now actually write the parm node, include class attribute if instructed
      // to
      writer.setWritingTips(WRITING_TIPS);
      // The class attribute carries the concrete subclass name from getClass(), not this abstract
      // class.
      if (includeClass)
      {
         writer.startElement(nodeName, getClass().getName());
      }
      else
      {
         writer.startElement(nodeName);
      }

      // write primative
      writePrimatives(writer);
      // write object
      writeObjects(writer);

      // complete the object
      writer.endElement(nodeName);
   }

   /**
    * An item is written when the writer wants defaults, when the item is resolvable, or when it
    * differs from its default. The unresolved value is written so the raw form is kept. This
    * class's attributes come before super's.
    */
   protected void writePrimatives(IParmObjectWriter writer) throws IOException
   {
      // cache this out here...
      boolean wantsDefaults = writer.wantsDefaults();

      // first check if we have to do anything
      if (wantsDefaults || m_sleepInterval.isResolvable() || !isSleepIntervalDefaultValue())
      {
      	writer.writePrimativeAsAttribute("sleepInterval", m_sleepInterval.getUnresolvedValue());
      }

      // first check if we have to do anything
      if (wantsDefaults || m_enableSystemReport.isResolvable() || !isEnableSystemReportDefaultValue())
      {
      	writer.writePrimativeAsAttribute("enableSystemReport", m_enableSystemReport.getUnresolvedValue());
      } 
      super.writePrimatives(writer);
   }

   /**
    * No object properties are kept here, so output comes only from super.
    */
   protected void writeObjects(IParmObjectWriter writer) throws IOException
   {
      super.writeObjects(writer);
   }

   /**
    * True as soon as either local item is resolvable. Super is never consulted.
    */
   public boolean isResolvable()
   {
      boolean myResult = false;

      // check the sleep interval
      myResult = m_sleepInterval.isResolvable();

      if (myResult)
      {
         return true;
      }

      // check the system report flag
      myResult = m_enableSystemReport.isResolvable();

      if (myResult)
      {
         return true;
      }

      return myResult;
   }

   /**
    * If all properties are default.
    *
    * @return true if all properties are default.
    */
   public boolean isDefault()
   {
      // Exits at the first non-default local item. Super decides only when both are default.
      if (!isSleepIntervalDefaultValue())
      {
         return false;
      }
      if (!isEnableSystemReportDefaultValue())
      {
         return false;
      }

      return super.isDefault();
   }

   /**
    * Compares the property items of this handler with those of another
    * handler and returns true if they are equal.
    *
    * @param anotherObject
    *           the object to compare with.
    * @return true if equal, false otherwise.
    */
   public boolean equals(Object anotherObject)
   {
      if (anotherObject == null)
      {
         return false;
      }

      // Uses instanceof, so any subclass instance can compare equal when the items and super's
      // state match.
      if (!(anotherObject instanceof ReportManagerParmHandler))
      {
         return false;
      }

      ReportManagerParmHandler obj = (ReportManagerParmHandler) anotherObject;

      if (!m_sleepInterval.equals(obj.m_sleepInterval))
      {
         return false;
      }

      if (!m_enableSystemReport.equals(obj.m_enableSystemReport))
      {
         return false;
      }

      return super.equals(anotherObject);
   }

   public String toReportString(int indent)
   {
      return toReportString(indent, new StringBuffer()).toString();
   }

   public StringBuffer toReportString(int indent, StringBuffer sb)
   {
      DebugContext dc = m_dcToString;
      dc.entry();

      // let the property item do the dirty work
      m_sleepInterval.fillReportBuffer(sb, indent);
      // The separator goes only between the two items. Nothing is added after the second one
      // before super appends its output.
      sb.append(ParmHandler.LINE_SEPARATOR);

      // let the property item do the dirty work
      m_enableSystemReport.fillReportBuffer(sb, indent);

      super.toReportString(indent, sb);

      dc.exit();
      return sb;
   }

// Clone
   public Object clone() throws CloneNotSupportedException
   {
      DebugContext dc = m_dcClone;
      dc.entry();

      // perform the shallow (default shalow copy from Object.clone())
      ReportManagerParmHandler clone = (ReportManagerParmHandler) super.clone();

      // replace property items in the faux clone and de-reference them from the
      // real parent.
      clone.m_sleepInterval = (PropertyItemInt) m_sleepInterval.clone(clone);
      clone.m_enableSystemReport = (PropertyItemBoolean) m_enableSystemReport.clone(clone);

      dc.exit();

      return clone;
   }

// Property -- Synchronized Flag
// no accessors are synchronized.

// Property Info/Item -- SleepInterval
   /* 
    * The number of milliseconds that reports will wait between intervals of calling the report listeners. 
    * 
    */
 
    static final PropertyInfoInt PROPERTY_INFO_SleepInterval = new PropertyInfoInt(
         "SleepInterval",        // property name
         0,                      // user permissions
         "500",
         "This setting determines the number of milliseconds that reports will wait between intervals of calling the report listeners. The default of 1000 means that the Reports will wait 1 second between loops of calling reportlisteners (like ReportWriter which rights reports to disk files).", // property description         
         500,                // absolute default value 
         0,                      // minimum value
         Integer.MAX_VALUE, 	   // maxiumum value
    		"500",
         		500);                   // preferred default value

    /**
     * Absolute and preferred defaults are both 500 ms. The allowed range is 0 to
     * Integer.MAX_VALUE.
     */
    protected PropertyItemInt m_sleepInterval = new PropertyItemInt(this, PROPERTY_INFO_SleepInterval); // SleepInterval

    public int getSleepInterval()
    {
        return m_sleepInterval.getValue();
    }

    public void setSleepInterval(int value) throws ParmException
    {
        m_sleepInterval.setValue(value);
    }

    /**
     * This is the smart parse method
    *
    * @param value Value to be parsed.
    */
    protected void parseSleepInterval(String value) throws ParmException
    {  
        // Parsing goes through the item, so any range check is done by PropertyItemInt.
        m_sleepInterval.parse(value);
    }

    public boolean isSleepIntervalDefaultValue() // SleepInterval
    {
       return m_sleepInterval.isDefaultValue();
    }

 // Property Info/Item -- EnableSystemReport
    /* 
     * If true the system report will be created. 
     * 
     */
  
     static final PropertyInfoBoolean PROPERTY_INFO_EnableSystemReport = new PropertyInfoBoolean(
          "EnableSystemReport",   // property name
          0,                      // user permissions
          "true",
          "True if the system report will be created.", // property description
	    	 true,		    // absolute default value
	    	 "true",
          true);                   // preferred default value

     /**
      * Absolute and preferred defaults are both true.
      */
     protected PropertyItemBoolean m_enableSystemReport = new PropertyItemBoolean(this, PROPERTY_INFO_EnableSystemReport); // EnableSystemReport

     public boolean getEnableSystemReport()
     {
    	 return m_enableSystemReport.getValue();
     }

    public void setEnableSystemReport(boolean value) throws ParmException
    {
       	m_enableSystemReport.setValue(value);
    }

    /**
     * This is the smart parse method
    *
    * @param value Value to be parsed.
    */
    protected void parseEnableSystemReport(String value) throws ParmException
    {  
       m_enableSystemReport.parse(value);
    }

    public boolean isEnableSystemReportDefaultValue() // EnableSystemReport
    {
       return m_enableSystemReport.isDefaultValue();
    }
 	
// getter for all property objects
   public Object getParmByName(String name)
   {
      Object rc = null;

      // check locally
      if (name.equalsIgnoreCase("sleepInterval"))
      {
         rc = m_sleepInterval.getValueAsString();
      }
 
  // check locally
      if (name.equalsIgnoreCase("enableSystemReport"))
      {
         rc = m_enableSystemReport.getValueAsString();
      }  
      // check super
      if (rc == null)
      {
         rc = super.getParmByName(name);
      }

      return rc;
   }

	/**
	 * Unlike the other lookups, this one never falls back to super. Any other name returns null.
	 */
	public Object getUnresolvedValueByName(String name)
   {
      Object rc = null;

      // check locally
      if (name.equalsIgnoreCase("sleepInterval"))
      {
         rc = m_sleepInterval.getUnresolvedValue();
      }
      else if (name.equalsIgnoreCase("enableSystemReport"))
      {
      	rc = m_enableSystemReport.getUnresolvedValue();
      }    
      return rc;
   }

 
   // singleton (crutch for performance)
   public static final ReportManagerParmInfo PARM_INFO = new ReportManagerParmInfo();

   // Parm Info Objects
   public IParmInfo getParmInfo()
   {
      return PARM_INFO;
   }

   // getter for all property objects
   public PropertyInfo getParmInfoByName(String name)
   {
      PropertyInfo info = null;

      // check locally
      if (name.equalsIgnoreCase("sleepInterval"))
      {
         info = PROPERTY_INFO_SleepInterval;
      }
      else if (name.equalsIgnoreCase("enableSystemReport"))
      {
    	  info = PROPERTY_INFO_EnableSystemReport;
      }       
      // check super
      if (info == null)
      {
         info = super.getParmInfoByName(name);
      }

      return info;
   }

   // Object Property information goes here.
   public boolean isStandardStyle()
   {
      return true;
   }

   // Interface
   public ParmHandler getParmObjectByName(String name)
   {
       // No child parm objects exist locally, so the lookup always goes to super.
       ParmHandler parmObject = null;

       // check super
       if (parmObject == null)
       {
          parmObject = super.getParmObjectByName(name);
       }
       
       return parmObject;
    }

    // Interface
    /**
     * Applies a child parm object by name.
     *
     * @param name
     *           Property Name.
     * @param parmObject
     *           Child Parm Object.
     */
    public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException
    {
    	super.applyParmObjectByName(name, parmObject);
     }

   /**
    * Used by toWriter as the element name when none is given.
    */
   public String getParmDefaultNode()
   {
      return "ReportManager";
   }

	public void setPoJobVarResolver(JobVarResolver jvr)
	{
		super.setPoJobVarResolver(jvr);
	}
}
