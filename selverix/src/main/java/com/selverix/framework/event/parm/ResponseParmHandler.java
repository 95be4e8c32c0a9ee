package com.selverix.framework.event.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoInt;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemInt;
import com.selverix.d2e.parm.PropertyItemPrimitive;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Parm handler for the event's Response node. It holds three local properties (ResponseName,
 * ResponseType, ResponseTimeOut), and each override handles these before handing the rest to
 * ParmHandler.
 */
public abstract class ResponseParmHandler
   extends      ParmHandler
   implements   IHasPreferredDefaults
{
   // debug initialization
   private static final DebugContext m_dcInit
      = Debug.getDC("com.selverix.framework.event.parm.ResponseParmHandler.init");
   private static final DebugContext m_dcSetParmByName
      = Debug.getDC("com.selverix.framework.event.parm.ResponseParmHandler.setParmByName");
   private static final DebugContext m_dcWriteXml
      = Debug.getDC("com.selverix.framework.event.parm.ResponseParmHandler.writeXml");
   private static final DebugContext m_dcToString
      = Debug.getDC("com.selverix.framework.event.parm.ResponseParmHandler.toString");
   private static final DebugContext m_dcClone
      = Debug.getDC("com.selverix.framework.event.parm.ResponseParmHandler.clone");

   // WritingTips for XML serialization
   private static final WritingTips WRITING_TIPS
      = WritingTips.ATTS_ON_MANY_LINES;

   /**
    * initialize to attribute level default values
    */
   public ResponseParmHandler()
   {
      // initialize to attribute level default values.
      boolean usePreferredDefaults = false;
      // This runs after the field initializers, so the three property items already exist. Only
      // the local properties are reset here, not the superclass.
      privateInit(usePreferredDefaults);
   }

   /**
    * initialize object to attribute level default values, then the
    * superclass.
    */
   @Override
   public void init()
   {
      DebugContext dc = m_dcInit;
      dc.entry();

      // initialize to attribute level default values, even if non null
      // set as preferred defaults.
      boolean usePreferredDefaults = false;
      privateInit(usePreferredDefaults);

      // initialize embedded objects to attribute level default values.
      super.init();
      dc.exit();
   }

   /**
    * Initialize object to either preferred or attribute level default values.
    * 
    * @param usePreferredDefaults  If true, properties that handle preferred
    * defaults are set to the preferred default; if false, properties are set
    * to their attribute level default. 
    */
   @Override
   public void init(boolean usePreferredDefaults)
   {
      // The order is: local properties, then the superclass, then the local ones again only when
      // usePreferredDefaults is true, so they end at preferred defaults whatever the superclass
      // call left. With false, the first local pass is enough.
      DebugContext dc = m_dcInit;
      dc.entry();

      // initialize all PropertyItem's to attribute level defaults
      privateInit(usePreferredDefaults);

      // call on embedded objects to initialize - don't worry if default object
      // does not exist
      try { super.init(usePreferredDefaults); } catch (Exception e)
      {
         // If the superclass can't apply preferred defaults, its objects fall back to
         // attribute-level defaults. The exception is dropped, and the local properties still get
         // preferred defaults below.
         super.init();  // fall back to attribute level init
      }

      // now initialize ourselves to preferred defaults
      if (usePreferredDefaults)
         privateInit(usePreferredDefaults);

      dc.exit();
   }

   /**
    * Sets the properties that handle preferred defaults to their preferred
    * defaults, then does the same for the superclass.
    */
   protected void initPreferredDefaults()
   {
      // Unlike init(true), properties without preferred defaults are left as they are here, and
      // any exception from the superclass is ignored.
      if (m_responseName.handlesPreferredDefaults())
         m_responseName.init(true);
      if (m_responseType.handlesPreferredDefaults())
         m_responseType.init(true);
      if (m_responseTimeOut.handlesPreferredDefaults())
         m_responseTimeOut.init(true);
      // now call on our parent
      try { super.init(true); } catch (Exception e) { }
   }

   /**
    * This function is like init, except it initializes only the local
    * properties, but not the superclases.  It is called from init, above, and
    * from the constructor.
    * 
    */
   private void privateInit(boolean usePreferredDefaults)
   {
      // initialize to attribute level default values, even if non null
      if (m_responseName.handlesPreferredDefaults())
         m_responseName.init(usePreferredDefaults);
      else
         m_responseName.init(); // attribute level init
      if (m_responseType.handlesPreferredDefaults())
         m_responseType.init(usePreferredDefaults);
      else
         m_responseType.init(); // attribute level init
      if (m_responseTimeOut.handlesPreferredDefaults())
         m_responseTimeOut.init(usePreferredDefaults);
      else
         m_responseTimeOut.init(); // attribute level init
   }

   /**
    * Sets the named parm from a string value; names that aren't ours are
    * passed to the superclass.
    * @param name      name of the parm to set
    * @param value     string value of the parm
    *
    * @throws ParmException if the value can't be parsed.
    */
   @Override
   public void setParmByName(String name, String value)
      throws  ParmException
   {
      DebugContext dc = m_dcSetParmByName;
      dc.entry();
      if (dc.isEnabled(5))
         dc.log(5, "name=" + name + " : value=" + value);

      // Names match ignoring case, and a null name throws NullPointerException. Unknown names go
      // to the superclass, which decides whether to throw.
      if      (name.equalsIgnoreCase("ResponseName"))
         parseResponseName(value);
      else if (name.equalsIgnoreCase("ResponseType"))
         parseResponseType(value);
      else if (name.equalsIgnoreCase("ResponseTimeOut"))
         parseResponseTimeOut(value);
      else
         super.setParmByName(name, value);

      dc.exit();
   }

   /**
    * Write content of ParmHandler to an IParmObjectWriter.
    *
    * <br>If includeClass is true, the name of this object's class is
    * written with the start element.
    * @param writer the writer
    * @param includeClass if false, write no class;
    *                     if true, write the class name
    * @param nodeNameOrNull name of the node to write; if null or empty, the
    *                       default node name is used
    * @throws IOException from writer errors
    */
   public void toWriter(IParmObjectWriter writer,
                        boolean includeClass,
                        String nodeNameOrNull)
      throws IOException
   {
      // use the node name that was passed in, if any; if not, use the
      // default node name.
      String nodeName;
      // A null or empty name falls back to getParmDefaultNode(), which gives "Response". The same
      // name is used to close the element.
      if (nodeNameOrNull == null || nodeNameOrNull.length() == 0)
         nodeName = this.getParmDefaultNode();
      else 
         nodeName = nodeNameOrNull;

      // The tips are set before startElement so they apply to this element's attributes.
      writer.setWritingTips(WRITING_TIPS);

      // write start of heading opening element + attributes: className
      if (includeClass == true)
         writer.startElement(nodeName, this.getClass().getName());
      else
         writer.startElement(nodeName);

      // write out non-object properties for this parm object
      writePrimatives(writer);

      // write out object properties
      writeObjects(writer);

      // write closing element tag
      writer.endElement(nodeName);
   }

   /**
    * This function is passed an IParmObjectWriter and is responsible for
    * writing out the non-object properties for this ParmHandler.
    * @param writer the IParmObjectWriter
    * @throws IOException if an exception from the writer occurs
    */
   @Override
   protected void writePrimatives(IParmObjectWriter writer)
      throws IOException
   {
      // a property is written if defaults are wanted, if it is resolvable
      // or if it isn't at its default value
      boolean wantsDefaults = writer.wantsDefaults();
      // A property is written when the writer wants defaults, when it is resolvable, or when it
      // differs from its default. The unresolved value is written, so a resolvable entry keeps its
      // unresolved text rather than the value it resolves to.
      if (wantsDefaults || m_responseName.isResolvable() || !this.isResponseNameDefaultValue())
         writer.writePrimativeAsAttribute("responseName", m_responseName.getUnresolvedValue());
      if (wantsDefaults || m_responseType.isResolvable() || !this.isResponseTypeDefaultValue())
         writer.writePrimativeAsAttribute("responseType", m_responseType.getUnresolvedValue());
      if (wantsDefaults || m_responseTimeOut.isResolvable() || !this.isResponseTimeOutDefaultValue())
         writer.writePrimativeAsAttribute("responseTimeOut", m_responseTimeOut.getUnresolvedValue());
      // then let the superclass write its properties
      super.writePrimatives(writer);
   }

   /**
    * This function is passed an IParmObjectWriter and is responsible for
    * writing out object properties for this ParmHandler.
    * @param writer the IParmObjectWriter
    * @throws IOException if an exception from the writer occurs
    */
   @Override
   protected void writeObjects(IParmObjectWriter writer)
      throws IOException
   {
      // invoke superclass to write out objects
      super.writeObjects(writer);
   }

   /**
    * Return true if all parms and embedded objects are default.
    * @return true if all parms and embedded objects are default, false if
    *         anything is not default.
    */
   @Override
   public boolean isDefault()
   {
      // return on first failure to match

      // check this object's attributes
      if (!this.isResponseNameDefaultValue()) return false;
      // ResponseType's check resolves the value before comparing it with RESULT_MAP.
      if (!this.isResponseTypeDefaultValue()) return false;
      if (!this.isResponseTimeOutDefaultValue()) return false;

      // now have the superclass check it's attributes
      return super.isDefault();
   }

   /**
    * Compare this ResponseParmHandler to another object to see if they are equal.
    * @param anotherObject object to compare to
    * @return true if equal, false otherwise
    */
   @Override
   public boolean equals(Object anotherObject)
   {
      // Any subclass of ResponseParmHandler passes the instanceof test; the superclass then
      // compares its own state.
      if (anotherObject == null)
         return false;

      if ((anotherObject instanceof ResponseParmHandler) == false)
         return false;

      ResponseParmHandler obj
         = (ResponseParmHandler) anotherObject;

      // check the properties
      if (!m_responseName.equals(obj.m_responseName)) return false;
      // The ResponseType items count as equal when their resolved values are the same constant or
      // their names match.
      if (!m_responseType.equals(obj.m_responseType)) return false;
      if (!m_responseTimeOut.equals(obj.m_responseTimeOut)) return false;

      // call super class for equals
      return super.equals(anotherObject);
   }

   /**
    * Returns a report String containing all significant settings for this
    * object including embedded objects.
    * @param indentLength number of spaces to indent
    * @return a report String containing all significant settings for this
    * object including embedded objects.
    */
   public String toReportString(int indentLength)
   {
      // Each call gets a fresh buffer; the two-argument form appends to the caller's buffer
      // instead.
      return toReportString(indentLength, new StringBuffer()).toString();
   }

   /**
    * Fills the provided StringBuffer with a report String containing all
    * significant settings for this object including embedded objects.
    * @param indentLength number of spaces to indent
    * @param sb StringBuffer to fill
    * @return the filled StringBuffer
    */
   @Override
   public StringBuffer toReportString(int indentLength, StringBuffer sb)
   {
      DebugContext dc = m_dcToString;
      dc.entry();

      // Each local property fills its report entry, separated by LINE_SEPARATOR, before the
      // superclass appends its own.
      m_responseName.fillReportBuffer(sb, indentLength);
      sb.append(LINE_SEPARATOR);
      m_responseType.fillReportBuffer(sb, indentLength);
      sb.append(LINE_SEPARATOR);
      m_responseTimeOut.fillReportBuffer(sb, indentLength);

      super.toReportString(indentLength, sb);

      dc.exit();
      return sb;
   }

   /**
    * Creates a clone of this object.
    * <br> The superclass clone does a simple field by field copy, so the
    * property items are cloned as well to give the clone its own copies.
    * @return cloned object
    */
   @Override
   public Object clone()
      throws  CloneNotSupportedException
   {
      DebugContext dc = m_dcClone;
      dc.entry();

      ResponseParmHandler clone;

      // super.clone() copies fields, so the clone shares this object's property items until they
      // are replaced below. Each copy is given the clone as its owning handler.
      clone = (ResponseParmHandler) super.clone(); // shallow copy

      // replace properties that need to be cloned
      clone.m_responseName = (PropertyItemString)
            m_responseName.clone(clone);
      clone.m_responseType = (PropertyItemEnum_ResponseType)
            m_responseType.clone(clone);
      clone.m_responseTimeOut = (PropertyItemInt)
            m_responseTimeOut.clone(clone);

      dc.exit();
      return clone;
   }

   /*
    * END non-parameter methods
=============================================================================
    */

   /*
    * START methods for ResponseName
    * string - constant - The named of the input/result map, job var or a constant, based on responseType.
      */
   static final PropertyInfoString PROPERTY_INFO_ResponseName
      = new PropertyInfoString(
         "ResponseName",
         0,
         "",
         "The named of the input/result map, job var or a constant, based on responseType.",
         StringTypeEnum.ANY,
         "");
      
   /**
    * The item is created with this handler as its owner; clone() replaces it with a copy owned by
    * the clone.
    */
   protected PropertyItemString m_responseName
      = new PropertyItemString(
         this,
         PROPERTY_INFO_ResponseName);
      
   public String
   getResponseName()
   {
      return m_responseName.getValue();
   }
   
   public void
   setResponseName(String value)
      throws  ParmException
   {
      m_responseName.setValue(value);
   }

   protected void
   parseResponseName(String value)
      throws  ParmException
   {
      m_responseName.parse(value);
   }

   public boolean isResponseNameDefaultValue()
   {
      return m_responseName.isDefaultValue();
   }

   /*
    * END methods for ResponseName
=============================================================================
    */

   /*
    * START methods for ResponseType
    * enum - constant - Determines how the response name is treated.
      */
   static final PropertyInfo PROPERTY_INFO_ResponseType
      = PropertyInfo.newEnum(
         "ResponseType",
         0,
         new String[]{"Result_Map","Input_Map","JobVar","Constant"},
         "com.selverix.framework.event.parm.ResponseTypeEnum",
         "Result_Map",
         "Determines how the response name is treated.",
         "Result_Map");
      
   /**
    * The names given to PROPERTY_INFO_ResponseType must stay in step with
    * ResponseTypeEnum.parseString, and its default "Result_Map" with the RESULT_MAP used by this
    * item.
    */
   protected PropertyItemEnum_ResponseType m_responseType
      = new PropertyItemEnum_ResponseType(
         this,
         PROPERTY_INFO_ResponseType);
      
   public ResponseTypeEnum
   getResponseType()
   {
      return m_responseType.getValue();
   }
   
   public void
   setResponseType(ResponseTypeEnum value)
      throws  ParmException
   {
      m_responseType.setValue(value);
   }

   protected void
   parseResponseType(String value)
      throws  ParmException
   {
      m_responseType.parse(value);
   }

   public boolean isResponseTypeDefaultValue()
   {
      return m_responseType.isDefault();
   }

   /**
    * Holds either a ResponseTypeEnum or a resolvable entry in m_resolvable, which is parsed when
    * read through resolveAndParse().
    */
   private class PropertyItemEnum_ResponseType
      extends PropertyItemPrimitive
   {
      private ResponseTypeEnum m_value
         = ResponseTypeEnum.RESULT_MAP;

      PropertyItemEnum_ResponseType(ParmHandler handler, PropertyInfo info)
      {
         super(handler, info);
      }

      public void init()
      {
         m_resolvable = null;
         m_value
            = ResponseTypeEnum.RESULT_MAP;
      }

      /**
       * Both branches set RESULT_MAP, so the preferred and attribute-level defaults are the same.
       * Any resolvable entry is dropped.
       */
      public void init(boolean usePreferredDefaults)
      {
         m_resolvable = null;
         if (usePreferredDefaults)
            m_value
               = ResponseTypeEnum.RESULT_MAP;
         else
            m_value
               = ResponseTypeEnum.RESULT_MAP;
      }

      public boolean isDefault()
      {
         boolean rc;
         // The value is resolved first, so a resolvable entry counts as default only if it
         // resolves to Result_Map.
         rc = (getValue() == ResponseTypeEnum.RESULT_MAP);
         return rc;
      }

      /**
       * Parses the enum name into the matching ResponseTypeEnum constant.
       */
      protected void parseResolvedString(String value) throws ParmException
      {
         // Matching ignores case; an unknown name throws ParmException with INVALID_ENUM.
         m_value = ResponseTypeEnum.parseString(value);
      }

      public ResponseTypeEnum getValue()
      {
         resolveAndParse();
         return m_value;
      }

      /**
       * Returns the unresolved text when one is set, otherwise the constant's name, e.g.
       * "Result_Map".
       */
      public String getValueAsString()
      {
         String rc;
         if (m_resolvable != null)
            rc = m_resolvable.toString();
         else
            rc = m_value.toString();
         return rc;
      }

      public void setValue(ResponseTypeEnum value)
      {
         // A value set directly replaces any resolvable entry.
         m_resolvable = null;
         m_value = value;
      }

      /**
       * Compare this object's value to another object's value to determine
       * if they are equal. 
       * @param o Other object to compare to for equality.
       * @return true if the other is of this class and has the same value, 
       * otherwise false 
       */
      @Override
      public boolean equals(Object o)
      {
         boolean rc = false;
         if (o instanceof PropertyItemEnum_ResponseType)
         {
            PropertyItemEnum_ResponseType item = (PropertyItemEnum_ResponseType) o;
            // getValue() resolves both sides first. The second test compares names through
            // ResponseTypeEnum.equals(String), which is case-sensitive.
            rc = (item.getValue() == this.getValue())
                  || (m_value != null && item.m_value != null
                      && m_value.equals(item.m_value.toString()));
         }
         return rc;
      }
   }

   /*
    * END methods for ResponseType
=============================================================================
    */

   /*
    * START methods for ResponseTimeOut
    * int - constant - The timeout in milliseconds to retrieve the response from job ticket.
      */
   static final PropertyInfoInt PROPERTY_INFO_ResponseTimeOut
      = new PropertyInfoInt(
         "ResponseTimeOut",
         0,
         "6000",
         "The timeout in milliseconds to retrieve the response from job ticket.",
         6000,
         5000,
         60000,
         "6000",
         6000);
      
   protected PropertyItemInt m_responseTimeOut
      = new PropertyItemInt(
         this,
         PROPERTY_INFO_ResponseTimeOut);
      
   public int
   getResponseTimeOut()
   {
      return m_responseTimeOut.getValue();
   }
   
   public void
   setResponseTimeOut(int value)
      throws  ParmException
   {
      m_responseTimeOut.setValue(value);
   }

   protected void
   parseResponseTimeOut(String value)
      throws  ParmException
   {
      m_responseTimeOut.parse(value);
   }

   public boolean isResponseTimeOutDefaultValue()
   {
      return m_responseTimeOut.isDefaultValue();
   }

   /*
    * END methods for ResponseTimeOut
=============================================================================
    */

   /*
    * START generic access by name
    */
   /**
    * Returns the named property's value as a String; if the name isn't one
    * of this class's properties, the superclass is asked.
    * @param id the property name
    * @return the value, or null if not found
    */
   @Override
   public Object getParmByName(String id)
   {
      Object theValue = null;
      // Names match ignoring case. A null result, from an unknown name or from a local value that
      // is null, falls through to the superclass.
      if      (id.equalsIgnoreCase("responseName"))
         theValue = m_responseName.getValueAsString();
      else if (id.equalsIgnoreCase("responseType"))
         theValue = m_responseType.getValueAsString();
      else if (id.equalsIgnoreCase("responseTimeOut"))
         theValue = m_responseTimeOut.getValueAsString();

      if (theValue == null) // not found in our properties, check super
         theValue = super.getParmByName(id);

      return theValue;
   }

   public Object getUnresolvedValueByName(String id)
   {
      Object theValue = null;
      // Unlike getParmByName, unknown names are not passed to the superclass; they return null.
      if      (id.equalsIgnoreCase("responseName"))
         theValue = m_responseName.getUnresolvedValue();
      else if (id.equalsIgnoreCase("responseType"))
         theValue = m_responseType.getUnresolvedValue();
      else if (id.equalsIgnoreCase("responseTimeOut"))
         theValue = m_responseTimeOut.getUnresolvedValue();

      return theValue;
   }

   /**
    * This must stay declared after the PROPERTY_INFO_ fields. Constructing ResponseParmInfo reads
    * them, and if this field came first while this class was initializing, its property array
    * would hold nulls.
    */
   public static final ResponseParmInfo PARM_INFO =
         new ResponseParmInfo();

   /**
    * Implements the getParmInfo interface, returning the static parm info
    * object of this handler.
    */
   @Override
   public IParmInfo getParmInfo()
   {
      return PARM_INFO;
   }

   @Override
   public PropertyInfo getParmInfoByName(String id)
   {
      PropertyInfo info = null;
      // Same case-insensitive matching as getParmByName, with unknown names passed to the
      // superclass.
      if      (id.equalsIgnoreCase("responseName"))
         info = PROPERTY_INFO_ResponseName;
      else if (id.equalsIgnoreCase("responseType"))
         info = PROPERTY_INFO_ResponseType;
      else if (id.equalsIgnoreCase("responseTimeOut"))
         info = PROPERTY_INFO_ResponseTimeOut;

      if (info == null) // not found in our properties, check super
         info = super.getParmInfoByName(id);

      return info;
   }

   public boolean isStandardStyle() { return true; }

   @Override
   public ParmHandler getParmObjectByName(String id)
   {
      ParmHandler parmObject = null;

      // The local is always null, so the lookup always goes to the superclass; this class adds no
      // embedded parm objects.
      if (parmObject == null) // not found in our parm objects, check super
         parmObject = super.getParmObjectByName(id);
      return parmObject;
   }

   @Override
   public void applyParmObjectByName(String id, ParmHandler parmObject)
      throws ParmException
   {
      // call any superclass to handle non-handled ParmObjects
      super.applyParmObjectByName(id, parmObject);
   }

   /*
    * END generic access by name
    */

   /**
    * getParmDefaultNode
    */
   public String getParmDefaultNode()
   {
      // toWriter uses this node name when it is given none.
      return "Response";
   }

   /**
    * Sets the poJobVarResolver attribute of the ResponseParmHandler object
    *
    * @param jvr  The new poJobVarResolver value
    */
   @Override
   public void setPoJobVarResolver(JobVarResolver jvr)
   {
      super.setPoJobVarResolver(jvr);
   }
}
