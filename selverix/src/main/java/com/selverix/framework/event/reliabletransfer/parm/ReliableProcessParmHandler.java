package com.selverix.framework.event.reliabletransfer.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoInt;
import com.selverix.d2e.parm.PropertyItemInt;
import com.selverix.d2e.parm.PropertyItemPrimitive;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

public abstract class ReliableProcessParmHandler extends com.selverix.d2e.parm.ParmHandler implements com.selverix.d2e.parm.IHasPreferredDefaults {
   //******************************************
   //                Constructors
   //******************************************

   /**
    * Class Constructor.
    */
   public ReliableProcessParmHandler(){
      // Field initializers have already run when this body executes, so the three property items
      // exist here. They start at their standard defaults, not their preferred ones.
      privateInit(false);
   }
   //******************************************
   //                Init Routines
   //******************************************

   /**
    * Set all parm values to their defaults.
    */
   public void init()
   {
      DebugContext dc = m_dcInit;
      dc.entry();
      
      privateInit(false);

      super.init();

      dc.exit();
   }
   
   /**
    * <p>
    * Initializes this object, using preferred default values if
    * <code>usePreferredDefaults</code> is true.
    * </p>
    */
   public void init(boolean usePreferredDefaults) {
      DebugContext dc = m_dcInit;
      dc.entry();

      // The local items are set before super runs. When preferred defaults are requested they are
      // set again afterwards, so the local preferred values are written last.
      privateInit(usePreferredDefaults);
      
      // Any exception from super.init(boolean), not only unsupported preferred defaults, makes
      // super fall back to its standard defaults.
      try {
         // Attempt to use preferred default values in "super" as well.
         super.init(usePreferredDefaults);
         
      } catch (Exception e) {
         // Fall back to the standard "init()" method.
         
         super.init();
      }
      
      if (usePreferredDefaults)
         privateInit(usePreferredDefaults);

      dc.exit();
}
   
   /**
    * Initialize the parm items that handle preferred defaults to their
    * preferred default values, then ask "super" to do the same.
    */
   protected void initPreferredDefaults() {
      // Unlike privateInit, an item that does not handle preferred defaults is left untouched here
      // rather than reset with init().
      if (m_retries.handlesPreferredDefaults())
         m_retries.init(true);

      if (m_timeBetweenRetries.handlesPreferredDefaults())
         m_timeBetweenRetries.init(true);

      if (m_onError.handlesPreferredDefaults())
         m_onError.init(true);

      // Call init on super using preferred defaults.
      try {
         // Any exception from super is swallowed, so super's items may keep their current values.
         super.init(true);
      } catch (Exception e) {
         // ignored: super may not support preferred defaults
      }
   }
   
   /**
    * Private method used to initialize all defined items, either to preferred
    * or standard defaults (depending on boolean value).
    */
   private void privateInit(boolean usePreferredDefaults) {
      // initialize Retries                  
      if (m_retries.handlesPreferredDefaults())
         m_retries.init(usePreferredDefaults);
      else 
         m_retries.init();                           

      // initialize TimeBetweenRetries              
      if (m_timeBetweenRetries.handlesPreferredDefaults())
         m_timeBetweenRetries.init(usePreferredDefaults);
      else 
         m_timeBetweenRetries.init();                           

      // initialize OnError                  
      if (m_onError.handlesPreferredDefaults())
         m_onError.init(usePreferredDefaults);
      else 
         m_onError.init();                           
   }
   
   //******************************************
   //              Parse Routines
   //******************************************
   
   /**
    * Implementation for generic "setter".  Indicates the parm corresponding
    * to the specified name should be set to the specified value.  Names not
    * handled here are passed on to "super".
    */
   public void setParmByName(String name, String value) throws com.selverix.d2e.parm.ParmException
   {
      DebugContext dc = m_dcSetParmByName;
      dc.entry();

      if (dc.isEnabled(5))
         dc.log(5, "name=" + name + " : value=" + value);

      // Matching ignores case, so the lower-camel attribute names written by writePrimatives parse
      // back here. A null name throws NullPointerException.
      if (name.equalsIgnoreCase("Retries"))
         parseRetries(value);                           

      else if (name.equalsIgnoreCase("TimeBetweenRetries"))
         parseTimeBetweenRetries(value);                           

      else if (name.equalsIgnoreCase("OnError"))
         parseOnError(value);                           
                           
      else
         super.setParmByName(name, value); // let super handle other names

      dc.exit();
   }
   
   //******************************************
   //             Serialization
   //******************************************
   
   /**
    * Writes this parm object as an element to the specified writer.
    */
   public void toWriter(com.selverix.framework.util.parmobject.IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) 
      throws java.io.IOException
   {
      // A null or empty node name falls back to "ReliableProcess".
      String nodeName = 
         (nodeNameOrNull == null || nodeNameOrNull.length() == 0) 
         ? getParmDefaultNode() 
         : nodeNameOrNull;
         
      // The tips are set before startElement so that they apply to this element's attributes.
      writer.setWritingTips(WRITING_TIPS);                  
                  
      // note that we don't write out a "poClass" attribute unless specified
      if (includeClass)
         writer.startElement(nodeName, getClass().getName());
      else
         writer.startElement(nodeName);
      
      // Attributes are written before sub-object elements, and local items come before super's.
      writePrimatives(writer);
      writeObjects(writer);
      writer.endElement(nodeName);
   }   
   
   /**
    * Writes the primative attributes.  Note that if the "wantsDefaults" is
    * true we write out every attribute. If it's false, we write only those
    * items that are resolvable or whose values are not the default.
    */
   protected void writePrimatives(com.selverix.framework.util.parmobject.IParmObjectWriter writer) throws java.io.IOException 
   {
      boolean wantsDefaults = writer.wantsDefaults();
      
      // An attribute is written when the writer wants defaults, when it holds an unresolved
      // expression, or when its value differs from the default. The unresolved value is written so
      // an expression is kept as text rather than replaced by its current result.
      if (wantsDefaults || m_retries.isResolvable() ||
          !isRetriesDefaultValue())
         writer.writePrimativeAsAttribute("retries", m_retries.getUnresolvedValue());                           

      if (wantsDefaults || m_timeBetweenRetries.isResolvable() ||
          !isTimeBetweenRetriesDefaultValue())
         writer.writePrimativeAsAttribute("timeBetweenRetries", m_timeBetweenRetries.getUnresolvedValue());                           

      if (wantsDefaults || m_onError.isResolvable() ||
          !isOnErrorDefaultValue())
         writer.writePrimativeAsAttribute("onError", m_onError.getUnresolvedValue());                           

      // call "super" to make sure that it's stuff gets handled
      super.writePrimatives(writer);
   }

   /**
    * Writes the sub-object elements.  This class has no sub-objects of its
    * own, so the work is left to "super".
    */
   protected void writeObjects(com.selverix.framework.util.parmobject.IParmObjectWriter writer) throws java.io.IOException
   {
      // call "super" to make sure that it's stuff gets handled
      super.writeObjects(writer);
   }

   //******************************************
   //            Property Methods
   //******************************************
   
   /**
    * Returns true if all parmfile property values are defaults, false otherwise
    */
   public boolean isDefault() 
   {
      // all primitives should be first, though this is not necessary.
      
      if (!isRetriesDefaultValue())
         return false;
         
      // Any non-default local item short-circuits the check before super is asked.
      if (!isTimeBetweenRetriesDefaultValue())
         return false;
         
      if (!isOnErrorDefaultValue())
         return false;
         
      // finally, we call "super" because it may have some stuff that needs to 
      // be evaluated as well.
      
      return super.isDefault();
   }
   
   /**
    * Determines if this object is equal to another object.  We check equality
    * of our properties and the properties of our super class (if any).
    */
   public boolean equals(Object anotherObject) {
      if (anotherObject == null)
         return false;

      if (!(anotherObject instanceof ReliableProcessParmHandler))
         return false;

      ReliableProcessParmHandler obj = (ReliableProcessParmHandler) anotherObject;

      // All three local items must match before super is consulted.
      if (!m_retries.equals(obj.m_retries))
         return false;                  
      if (!m_timeBetweenRetries.equals(obj.m_timeBetweenRetries))
         return false;                  
      if (!m_onError.equals(obj.m_onError))
         return false;                  
      
      // Super is handed the original object, not the cast copy, so its own type checks still
      // apply.
      return super.equals(anotherObject);
   }
   
   /**
    * Returns a formatted string containing property values, one per line.  
    * Line-breaks are represented using the the LINE_SEPARATOR variable.
    * 
    * @param indent  The number of blanks to put in front of each line's
    *                output.  Passing a 0 value indicates no indent to be
    *                used, passing an indent of 3 means 3 spaces should be
    *                put at the front of the line.
    */
   public String toReportString(int indent) 
   {
      // A fresh buffer is used on each call, so the result holds only this handler's report.
      return (toReportString(indent, new StringBuffer())).toString();
   }
   
   public StringBuffer toReportString(int indent, StringBuffer sb) {
      
      DebugContext dc = m_dcToString;
      dc.entry();

      // LINE_SEPARATOR is appended only between the three local items. Super's output follows
      // OnError directly.
      m_retries.fillReportBuffer(sb, indent);
         sb.append(LINE_SEPARATOR);
      m_timeBetweenRetries.fillReportBuffer(sb, indent);
         sb.append(LINE_SEPARATOR);
      m_onError.fillReportBuffer(sb, indent);
      
      super.toReportString(indent, sb);

      dc.exit();
      
      return sb;
   }   

   
   /**
    * Clones this ParmObject, and recurses down into it's primitive
    * (PropertyItem) objects.
    */
   public Object clone() throws CloneNotSupportedException {
      DebugContext dc = m_dcClone;
      dc.entry();

      // super.clone copies field references only, so without these three lines the clone would
      // share its property items with this handler. Each item is cloned with the new handler as
      // its owner.
      ReliableProcessParmHandler clone = (ReliableProcessParmHandler)super.clone();

      clone.m_retries = (PropertyItemInt) this.m_retries.clone(clone);
      clone.m_timeBetweenRetries = (PropertyItemInt) this.m_timeBetweenRetries.clone(clone);
      clone.m_onError = (PropertyItemEnum_OnError) this.m_onError.clone(clone);

      dc.exit();

      return clone;
   }
   
   //******************************************
   //               Property Data
   //******************************************
   
   
   /**
    * <p>
    * Specifies the number of times to retry transferring data when an error occurs. When this parameter is set to 0, no retries will be attempted and ReliableTransfer is not activated.
    * </p>
    */
   final static com.selverix.d2e.parm.PropertyInfoInt PROPERTY_INFO_Retries = 
      new com.selverix.d2e.parm.PropertyInfoInt(
         "Retries",  // name of property
         0, // index
         "0", // format description (describes format of value)
         "Specifies the number of times to retry transferring data when an error occurs. When this parameter is set to 0, no retries will be attempted and ReliableTransfer is not activated.", // text description (describes semantics of value)

         0,  // default preferred value
   
   // following parms are specific to PropertyInfoInt
         Integer.MIN_VALUE,
         Integer.MAX_VALUE,
         "0",	
         0	
      );

   // This construct allows PropertyInfo to be used for access to the static
   // information without having to create an instance.
   
   protected PropertyItemInt m_retries = 
         new PropertyItemInt(this, PROPERTY_INFO_Retries);
   
   /**
    * Returns the value of the <i>Retries</i> property 
    */
   public int getRetries()
   {
      int value = m_retries.getValue();

      return value;
   } 
   
   
   /**
    * Sets the value of the <i>Retries</i> property 
    */

   public void setRetries( int value )
   throws com.selverix.d2e.parm.ParmException 
   {
      m_retries.setValue(value);
   }   
   
   
   /**
    * Parses a string and assigns the parmfile value.
    * referenced by the <i>Retries</i> property
    */
   protected void parseRetries( String value ) 
   throws com.selverix.d2e.parm.ParmException 
   {
      m_retries.parse(value);
   }      

   
   
   /**
    * Returns true if the <i>Retries</i> property is the default value
    * 
    */
   public boolean isRetriesDefaultValue() 
   {                                                         
      return m_retries.isDefaultValue() ;
   }   
   
    
   
   /**
    * <p>
    * Specifies the amount of time, in milliseconds, to wait between retries.
    * </p>
    */
   final static com.selverix.d2e.parm.PropertyInfoInt PROPERTY_INFO_TimeBetweenRetries = 
      new com.selverix.d2e.parm.PropertyInfoInt(
         "TimeBetweenRetries",  // name of property
         0, // index
         "5000", // format description (describes format of value)
         "Specifies the amount of time, in milliseconds, to wait between retries.", // text description (describes semantics of value)

         5000,  // default preferred value
   
   // following parms are specific to PropertyInfoInt
         Integer.MIN_VALUE,
         Integer.MAX_VALUE,
         "5000",	
         5000	
      );

   // This construct allows PropertyInfo to be used for access to the static
   // information without having to create an instance.
   
   protected PropertyItemInt m_timeBetweenRetries = 
         new PropertyItemInt(this, PROPERTY_INFO_TimeBetweenRetries);
   
   /**
    * Returns the value of the <i>TimeBetweenRetries</i> property 
    */
   public int getTimeBetweenRetries()
   {
      int value = m_timeBetweenRetries.getValue();

      return value;
   } 
   
   
   /**
    * Sets the value of the <i>TimeBetweenRetries</i> property 
    */

   public void setTimeBetweenRetries( int value )
   throws com.selverix.d2e.parm.ParmException 
   {
      m_timeBetweenRetries.setValue(value);
   }   
   
   
   /**
    * Parses a string and assigns the parmfile value.
    * referenced by the <i>TimeBetweenRetries</i> property
    */
   protected void parseTimeBetweenRetries( String value ) 
   throws com.selverix.d2e.parm.ParmException 
   {
      m_timeBetweenRetries.parse(value);
   }      

   
   
   /**
    * Returns true if the <i>TimeBetweenRetries</i> property is the default value
    * 
    */
   public boolean isTimeBetweenRetriesDefaultValue() 
   {                                                         
      return m_timeBetweenRetries.isDefaultValue() ;
   }   
   
    
   
   /**
    * <p>
    * Specifies how to handle error conditions when all retries have been exhausted and an error still persists. If using Log, an entry will be written to the log and the process will appear as successful to the enclosing process flow. If using ThrowException, an exception is thrown to the process flow.
    * </p>
    */
   final static com.selverix.d2e.parm.PropertyInfo PROPERTY_INFO_OnError = 
      com.selverix.d2e.parm.PropertyInfo.newEnum(
         "OnError",  // name of property
         0, // index
         new String[] { "ThrowException",
                        "Log"
         }, // choices
         "com.selverix.framework.event.reliabletransfer.parm.OnErrorEnum",
         "Log", // format description (describes format of value)
         "Specifies how to handle error conditions when all retries have been exhausted and an error still persists. If using Log, an entry will be written to the log and the process will appear as successful to the enclosing process flow. If using ThrowException, an exception is thrown to the process flow.", // text description (describes semantics of value)
         "Log"  // default preferred value
      );

   // This construct allows PropertyInfo to be used for access to the static
   // information without having to create an instance.
   
   protected PropertyItemEnum_OnError m_onError = 
         new PropertyItemEnum_OnError(this, PROPERTY_INFO_OnError);
   
   /**
    * Private inner class holding the <i>OnError</i> enum value.
    */
   private class PropertyItemEnum_OnError 
      extends com.selverix.d2e.parm.PropertyItemPrimitive
   {
      
      /**
       * Related storage item.
       */
      private com.selverix.framework.event.reliabletransfer.parm.OnErrorEnum m_value = com.selverix.framework.event.reliabletransfer.parm.OnErrorEnum.LOG;
      
      /**
       * Class constructor.
       */
      PropertyItemEnum_OnError(com.selverix.d2e.parm.ParmHandler handler, com.selverix.d2e.parm.PropertyInfo info) 
      {
         super(handler, info);
      }
 
      public void init()
      {
         // Clearing the pending resolvable value stops an old expression from replacing the reset
         // value on the next getValue.
         super.m_resolvable = null;
         m_value = com.selverix.framework.event.reliabletransfer.parm.OnErrorEnum.LOG;
      }          
 
      public void init(boolean usePreferredDefaults)
      {
         super.m_resolvable = null;

         // Both branches assign Log, so the preferred and the standard default are the same value.
         if (usePreferredDefaults) 
            m_value = com.selverix.framework.event.reliabletransfer.parm.OnErrorEnum.LOG;
         else 
            m_value = com.selverix.framework.event.reliabletransfer.parm.OnErrorEnum.LOG;
      }
      
      public boolean isDefault()
      {
         // getValue resolves first. A pending expression that resolves to Log therefore counts as
         // default.
         return (getValue() == com.selverix.framework.event.reliabletransfer.parm.OnErrorEnum.LOG);
      }          

      protected void parseResolvedString(String value) throws com.selverix.d2e.parm.ParmException
      {
                              
         m_value = com.selverix.framework.event.reliabletransfer.parm.OnErrorEnum.parseString(value);
      }

    
      /**
       * Every read resolves and parses any pending resolvable value, so parse errors surface here
       * rather than when the value was set.
       */
      public com.selverix.framework.event.reliabletransfer.parm.OnErrorEnum getValue()
      {
         // resolve and parse any resolvable value before returning
         
         resolveAndParse();
         
         return m_value;
      } 

      public String getValueAsString()    
      {
         String rc = null;
         
         // While an expression is pending, its unresolved text is returned rather than a parsed
         // value. If setValue(null) was called with no expression pending, m_value.toString()
         // throws NullPointerException.
         if (super.m_resolvable !=  null)
            rc = super.m_resolvable.toString();
         else
            rc = m_value.toString();
         
         return rc;
      }  
       
      
      /**
       * A null value is accepted and stored. Any pending expression is discarded, so the value
       * given here wins.
       */
      public void setValue( com.selverix.framework.event.reliabletransfer.parm.OnErrorEnum value )
      {
         super.m_resolvable = null;
         m_value = value;
      }   
      
      public boolean equals( Object o )
      {
         boolean rc = false;
         
         if (o instanceof PropertyItemEnum_OnError)
         {
            PropertyItemEnum_OnError item = (PropertyItemEnum_OnError) o;
            
            // The first test compares the resolved values of both items by identity, which forces
            // resolution on both sides.
            rc =  item.getValue() == getValue() ||
                      (m_value != null && item.m_value != null &&
                       m_value.toString().equals(item.m_value.toString()));
         }
         
         return rc;
      }
      
      
   } // end inner enum class


   
   /**
    * Returns the value of the <i>OnError</i> property 
    */
   public com.selverix.framework.event.reliabletransfer.parm.OnErrorEnum getOnError()
   {
      com.selverix.framework.event.reliabletransfer.parm.OnErrorEnum value = m_onError.getValue();

      return value;
   } 
   
   
   /**
    * Sets the value of the <i>OnError</i> property 
    */

   public void setOnError( com.selverix.framework.event.reliabletransfer.parm.OnErrorEnum value )
   throws com.selverix.d2e.parm.ParmException 
   {
      m_onError.setValue(value);
   }   
   
   
   /**
    * Parses a string and assigns the parmfile value.
    * referenced by the <i>OnError</i> property
    */
   protected void parseOnError( String value ) 
   throws com.selverix.d2e.parm.ParmException 
   {
      m_onError.parse(value);
   }      

   
   
   /**
    * Returns true if the <i>OnError</i> property is the default value
    * 
    */
   public boolean isOnErrorDefaultValue() 
   {                                                         
      // The enum item is checked with its own isDefault, which resolves the value first, unlike
      // the int items' isDefaultValue.
      return m_onError.isDefault() ;
   }   
   

   //******************************************           
   //              Generic Getter
   //******************************************           
   
   
   /**
    * Returns the value of a specified property name as a string.  Names not
    * handled here are passed on to "super".
    */
   public Object getParmByName(String name)
   {
      Object rc = null;  
      
      // There is no else before the null check. A local name whose string value is null is
      // therefore also looked up in super.
      if (name.equalsIgnoreCase("retries"))
         rc = m_retries.getValueAsString();                   
                      
      else if (name.equalsIgnoreCase("timeBetweenRetries"))
         rc = m_timeBetweenRetries.getValueAsString();                   
                      
      else if (name.equalsIgnoreCase("onError"))
         rc = m_onError.getValueAsString();                   
                      
      if (rc == null)                             
         rc = super.getParmByName(name);   // process parms
      
      return rc;
   }

   /**
    * Returns the unresolved value of a specified property name, or null if
    * the name is not one of this class's properties.
    */
   public Object getUnresolvedValueByName(String name)
   {
      Object rc = null;           

      // Unknown names give null here without asking super, unlike getParmByName.
      if (name.equalsIgnoreCase("retries"))
         rc = m_retries.getUnresolvedValue();
      else if (name.equalsIgnoreCase("timeBetweenRetries"))
         rc = m_timeBetweenRetries.getUnresolvedValue();
      else if (name.equalsIgnoreCase("onError"))
         rc = m_onError.getUnresolvedValue();
                        
      return rc;
   }   

   //******************************************           
   //                Property Info
   //******************************************           
   /**
    * A shared instance of the parm info for this handler.
    */
   public final static ReliableProcessParmInfo PARM_INFO = new ReliableProcessParmInfo();
   
   /**
    * Returns the parm info for this group.
    */
   public IParmInfo getParmInfo()
   {
      // All instances return the same static info object.
      return PARM_INFO;
   }

   /**
    * Returns the PropertyInfo instance for a specific property
    */
   public PropertyInfo getParmInfoByName(String name)
   {
      PropertyInfo info = null;
    
      // Names are matched ignoring case, and a local match is returned without consulting super.
      if (name.equalsIgnoreCase("retries"))
         info = PROPERTY_INFO_Retries;
      else if (name.equalsIgnoreCase("timeBetweenRetries"))
         info = PROPERTY_INFO_TimeBetweenRetries;
      else if (name.equalsIgnoreCase("onError"))
         info = PROPERTY_INFO_OnError;
                        
      // if we didn't find it locally, let super look it up

      if (info == null)
         info = super.getParmInfoByName(name);
            
      return info;
   }
   
   /** 
    * Specifies whether or not this handler has been defined as a "standard"
    * handler.
    */
   public boolean isStandardStyle() 
   {
      return true;
   }      
   
   //*********************************************
   //              Get Parm Object
   //*********************************************
   
   /**
    * Returns the sub-object for the specified name.  This class has no
    * sub-objects of its own, so the lookup is left to "super".
    */
   public ParmHandler getParmObjectByName(String name)
   {
      // keep in mind that we must recurse up the class hierarchy.  So, if
      // we find it in "our" set, we must return it.  However, if we don't
      // find it, we must call "super" until we eventually hit the top of 
      // the hierarchy before giving up.  This effectively allows us to merge
      // our own lists with "super's" lists in a stacked hierarchy.
      
      ParmHandler parmObject = null;
   
      
      
      // parmObject is always null at this point, so every lookup goes to super.
      if (parmObject == null)
         // process super parm objects
         parmObject = super.getParmObjectByName(name);                          
         
      return parmObject;
   }
   
   /**
    * <p>
    * Always calls "super" to apply the specified parm object.
    * </p>    
    */
    public void applyParmObjectByName(String name, ParmHandler parmObject)
         throws com.selverix.d2e.parm.ParmException 
   {   
      super.applyParmObjectByName(name, parmObject);
   }

   /** 
    * Returns the default node name that this class uses when creating
    * parmfiles.
    */
   public String getParmDefaultNode() 
   {
         // toWriter uses this name when the caller gives no node name.
         return "ReliableProcess";
   }   
   
   public void setPoJobVarResolver(JobVarResolver jvr) {
      // delegate to super
      super.setPoJobVarResolver(jvr);
 
 
   }    
   //**********************************************
   //               Writing Tips
   //**********************************************

   private static final WritingTips WRITING_TIPS = 
         WritingTips.ATTS_ON_MANY_LINES;

   //**********************************************
   //               Debug Contexts
   //**********************************************

   private final static DebugContext m_dcInit = 
         Debug.getDC("com.selverix.framework.event.reliabletransfer.parm.ReliableProcessParmHandler.init");

   private final static DebugContext m_dcSetParmByName = 
         Debug.getDC("com.selverix.framework.event.reliabletransfer.parm.ReliableProcessParmHandler.setParmByName");

   private final static DebugContext m_dcWriteXml = 
         Debug.getDC("com.selverix.framework.event.reliabletransfer.parm.ReliableProcessParmHandler.writeXml");

   private final static DebugContext m_dcToString = 
         Debug.getDC("com.selverix.framework.event.reliabletransfer.parm.ReliableProcessParmHandler.toString");

   private final static DebugContext m_dcClone = 
         Debug.getDC("com.selverix.framework.event.reliabletransfer.parm.ReliableProcessParmHandler.clone");

}
