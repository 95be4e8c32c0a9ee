package com.selverix.framework.system.jobmanagement.queue.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoBoolean;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemBoolean;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Abstract handler for a consumption profile with four properties: Name, Enabled, QueueName and
 * Profile. Any other property name is passed on to ParmHandler.
 */
public abstract class ConsumptionProfileParmHandler extends ParmHandler implements IHasPreferredDefaults
{
   /**
    * Constructor.
    */
   public ConsumptionProfileParmHandler()
   {
      // Field initializers run before this body, so all four items exist here. Each item is reset
      // to its plain default.
      boolean usePreferredDefaults = false;
      privateInit(usePreferredDefaults);
   }

   /******************************************************************************
    *
    *       ->    I N I T ( )
    *
    ******************************************************************************/
   /**
    * Sets value of all properties to default values.
    */
   public void init()
   {
      // The four items are reset before super.init(), so inherited state is reset after them.
      DebugContext dc = m_dcInit;

      dc.entry();

      boolean usePreferredDefaults = false;
      privateInit(usePreferredDefaults);

      super.init();

      dc.exit();
   }

   /******************************************************************************
    *
    *       ->    I N I T ( B O O L E A N )
    *
    ******************************************************************************/
   /**
    * Sets value of all properties to default or preferred values.
    */
   public void init(boolean usePreferredDefaults)
   {
      DebugContext dc = m_dcInit;

      dc.entry();

      privateInit(usePreferredDefaults);

      // If super.init(boolean) throws, the exception is dropped and super.init() runs instead.
      // Inherited state then gets plain rather than preferred defaults.
      try
      {
         super.init(usePreferredDefaults);
      }
      catch (Exception e)
      {
         super.init();
      }

      // re-apply the preferred defaults in case super.init reset the items
      if (usePreferredDefaults)
      {
         privateInit(usePreferredDefaults);
      }

      dc.exit();
   }

   /******************************************************************************
    *
    *       ->    I N I T P R E F E R R E D D E F A U L T S ( )
    *
    ******************************************************************************/
   protected void initPreferredDefaults()
   {
      // for each primative... if the item handles preferred defaults
      // then call init(true)
      
      if (m_name.handlesPreferredDefaults())
      {
         // Items that do not handle preferred defaults are left as they are here, unlike
         // privateInit, which resets them with init().
         m_name.init(true);
      }
      if (m_enabled.handlesPreferredDefaults())
      {
         m_enabled.init(true);
      }
      if (m_queueName.handlesPreferredDefaults())
      {
         m_queueName.init(true);
         
      }
      
      if (m_profile.handlesPreferredDefaults())
      {
         m_profile.init(true);
         
      }
      // call super regardless
      
      try
      {
         // Exceptions from super.init(true) are swallowed, so this method never fails because of
         // inherited state.
         super.init(true);
      }
      catch (Exception e)
      {
         // don't care what happens here
      }
   }

   /******************************************************************************
    *
    *       ->    P R I V A T E I N I T( )
    *
    ******************************************************************************/
   private void privateInit(boolean usePreferredDefaults)
   {      
      // An item that does not handle preferred defaults always gets init(), whatever the flag
      // says. The flag is passed only to items that can use it.
      if (m_name.handlesPreferredDefaults())
      {
         m_name.init(usePreferredDefaults);
      }
      else
      {
         m_name.init();
      }
      if (m_enabled.handlesPreferredDefaults())
      {
         m_enabled.init(usePreferredDefaults);
      }
      else
      {
         m_enabled.init();
      }
      if (m_queueName.handlesPreferredDefaults())
      {
         m_queueName.init(usePreferredDefaults);
      }
      else
      {
         m_queueName.init();
      }
      
      if (m_profile.handlesPreferredDefaults())
      {
         m_profile.init(usePreferredDefaults);
      }
      else
      {
         m_profile.init();
      }
      
      
   }

   /******************************************************************************
    *
    *       ->    S E T P A R M B Y N A M E ( S T R I N G, S T R I N G )
    *
    ******************************************************************************/
   /**
    * @see com.selverix.d2e.parm.ParmHandler#setParmByName(java.lang.String, java.lang.String)
    */
   public void setParmByName(String name, String value) throws ParmException
   {
      DebugContext dc = m_dcSetParmByName;

      dc.entry();

      // The log line is built only when level 5 is enabled, so the string concatenation costs
      // nothing otherwise.
      if (dc.isEnabled(5))
      {
         dc.log(5, "name=" + name + " : value=" + value);
      }

      // Names match case-insensitively, so "name" and "NAME" reach the same item. A null name
      // throws NullPointerException.
      if (name.equalsIgnoreCase("Name"))
      {
         parseName(value);
      }
      else if (name.equalsIgnoreCase("Enabled"))
      {
         parseEnabled(value);
      }
      else if (name.equalsIgnoreCase("QueueName"))
      {
         parseQueueName(value);
      }
      else if (name.equalsIgnoreCase("Profile"))
      {
         parseProfile(value);
      }
      else
      {
         // Unknown names go to the superclass, which decides whether to accept or reject them.
         super.setParmByName(name, value);
      }

      dc.exit();
   }

   /******************************************************************************
    *
    *       ->    T O W R I T E R( I P A R M O B J E C T W R I T E R, B O O L E A N, S T R I N G )
    *
    ******************************************************************************/
   /**
    * Writes this object to the given writer.
    *
    * @param writer The <code>IParmObjectWriter</code> interface for writing object
    *                values
    * @param includeClass Indicates if class name should be present on output tag
    * @param nodeNameOrNull The node name to use for this element. If this parameter
    * 						 is <code>null</code> or a blank (zero length) string, use the
    * 						 result of <code>getParmDefaultNode()</code>
    */
   public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull)
      throws IOException
      {
      String nodeName;

      // A null or empty node name falls back to getParmDefaultNode(), which is
      // "ConsumptionProfile" here.
      if( (nodeNameOrNull == null) || (nodeNameOrNull.length() == 0) )
      {
         nodeName = this.getParmDefaultNode();
      }
      else
      {
         nodeName = nodeNameOrNull;
      }

      // set attribute writing tips
      writer.setWritingTips(WRITING_TIPS);

      // With includeClass, the runtime class name is written, so a subclass instance records its
      // own class.
      if (includeClass)
      {
         writer.startElement(nodeName, this.getClass().getName());
      }
      else
      {
         writer.startElement(nodeName);
      }

      // Primitives are written as attributes of the element before any child objects. The element
      // is closed only after both.
      writePrimatives(writer);
      writeObjects(writer);

      writer.endElement(nodeName);
   }

   /******************************************************************************
    *
    *       ->    W R I T E P R I M A T I V E S( I P A R M O B J E C T W R I T E R )
    *
    ******************************************************************************/
   /**
    * Method to allow subclasses of this object to write primative values to a
    * IParmObjectWriter object.
    *
    * @param  writer     Writer to use.
    */
   protected void writePrimatives(IParmObjectWriter writer)
      throws IOException
      {
      boolean wantsDefaults = writer.wantsDefaults();

      // A value is written when the writer wants defaults, when it holds a job variable, or when
      // it differs from the default. The unresolved text is written so job variables survive a
      // round trip.
      if (wantsDefaults || m_name.isResolvable() || ! isNameDefaultValue())
      {
         writer.writePrimativeAsAttribute("name", m_name.getUnresolvedValue());
      }
      if (wantsDefaults || m_enabled.isResolvable() || ! isEnabledDefaultValue())
      {
         writer.writePrimativeAsAttribute("enabled", m_enabled.getUnresolvedValue());
      }
      if (wantsDefaults || m_queueName.isResolvable() || ! isQueueNameDefaultValue())
      {
         writer.writePrimativeAsAttribute("queueName", m_queueName.getUnresolvedValue());
      }
      if (wantsDefaults || m_profile.isResolvable() || ! isProfileDefaultValue())
      {
         writer.writePrimativeAsAttribute("profile", m_profile.getUnresolvedValue());
      }

      // call super last
      super.writePrimatives(writer);
   }

   /******************************************************************************
    *
    *       ->    W R I T E O B J E C T S( I P A R M O B J E C T W R I T E R )
    *
    ******************************************************************************/
   /**
    * Method to allow subclasses of this object to write object values to a
    * IParmObjectWriter object.
    *
    * @param  writer     Writer to use.
    */
   protected void writeObjects(IParmObjectWriter writer)
      throws IOException
      {
      // indicates if we should always write PO's class

      writer.wantsDefaultObjects();

      // call super last
      super.writeObjects(writer);
   }

   /******************************************************************************
    *
    *       ->    I S R E S O LV A B L E ( )
    *
    ******************************************************************************/
   /**
    * Verifies whether the object contains any job-dependent variables.
    *
    * @return Returns whether the object contains any job-dependent variables.
    * @see ParmHandler#isResolvable()
    */
   public boolean isResolvable()
   {
      // Only the four own items are checked. The result is true as soon as one of them holds a
      // job-dependent variable, and false when none does.
      boolean myResult = false;

      if( m_name.isResolvable() )
      {
         return true;
      }
      if( m_enabled.isResolvable() )
      {
         return true;
      }
      if( m_queueName.isResolvable() )
      {
         return true;
      }
      if( m_profile.isResolvable() )
      {
         return true;
      }
      
      return myResult;
   }

   /******************************************************************************
    *
    *       ->    I S D E F A U LT ( )
    *
    ******************************************************************************/
   /**
    * @see com.selverix.d2e.parm.ParmHandler#isDefault()
    */
   public boolean isDefault()
   {
      // Defaults hold only if all four items and the superclass state are at their defaults.
      if (!isNameDefaultValue())
      {
         return false;
      }
      if (!isEnabledDefaultValue())
      {
         return false;
      }
      if (!isQueueNameDefaultValue())
      {
         return false;
      }
      if (!isProfileDefaultValue())
      {
         return false;
      }

      return super.isDefault();
   }

   /******************************************************************************
    *
    *       ->    E Q U A L S( O B J E CT )
    *
    ******************************************************************************/
   /**
    * @see com.selverix.d2e.parm.ParmHandler#equals(java.lang.Object)
    */
   public boolean equals(Object anotherObject)
   {
      if (anotherObject == null)
      {
         return false;
      }
      // Because of instanceof, any two subclass instances compare equal when their four items and
      // superclass state match.
      if (!(anotherObject instanceof ConsumptionProfileParmHandler))
      {
         return false;
      }
      ConsumptionProfileParmHandler obj = (ConsumptionProfileParmHandler) anotherObject;

      if (!m_name.equals(obj.m_name))
      {
         return false;
      }
      if (!m_enabled.equals(obj.m_enabled))
      {
         return false;
      }
      if (!m_queueName.equals(obj.m_queueName))
      {
         return false;
      }
      if (!m_profile.equals(obj.m_profile))
      {
         return false;
      }

      // Items are compared first, so the superclass comparison runs only when all four match.
      return super.equals(anotherObject);
   }

   /******************************************************************************
    *
    *       ->    T O R E P O R T S T R I N G( I N T )
    *
    ******************************************************************************/
   public String toReportString(int indent)
   {
      return toReportString(indent, new StringBuffer() ).toString();
   }

   /******************************************************************************
    *
    *       ->    T O R E P O R T S T R I N G( I N T, S T R I N G B U F F E R )
    *
    ******************************************************************************/
   /**
    * @see com.selverix.d2e.parm.ParmHandler#toReportString(int, java.lang.StringBuffer)
    */
   public StringBuffer toReportString(int indent, StringBuffer sb)
   {
      DebugContext dc = m_dcToString;

      dc.entry();

      // A separator goes between items but not after Profile, so superclass output follows
      // directly after the Profile line.
      m_name.fillReportBuffer(sb, indent);                           
      sb.append(LINE_SEPARATOR);                                    
      m_enabled.fillReportBuffer(sb, indent);                        
      sb.append(LINE_SEPARATOR);                                     
      m_queueName.fillReportBuffer(sb, indent);                      
      sb.append(LINE_SEPARATOR);                                     
      m_profile.fillReportBuffer(sb, indent);                           

      
      super.toReportString(indent, sb);
      dc.exit();

      return sb;
   }

   /******************************************************************************
    *
    *       ->    C L O N E ( )
    *
    ******************************************************************************/
   /**
    * Creates a clone of this object.
    *
    * @return A clone object.
    * @see java.lang.Object#clone
    */
   public Object clone() throws CloneNotSupportedException
   {
      DebugContext dc = m_dcClone;
      dc.entry();

      // super.clone() copies fields by reference. Each item is therefore cloned with the new
      // object as owner, so the clone's items are not shared with this object.
      ConsumptionProfileParmHandler clone = (ConsumptionProfileParmHandler) super.clone();

      clone.m_name = (PropertyItemString) m_name.clone(clone);
      clone.m_enabled = (PropertyItemBoolean) m_enabled.clone(clone);
      clone.m_queueName = (PropertyItemString) m_queueName.clone(clone);
      clone.m_profile = (PropertyItemString) m_profile.clone(clone);

      dc.exit();

      return clone;
   }

   /******************************************************************************
    *
    *       ->    N A M E
    *
    ******************************************************************************/
   static final PropertyInfoString PROPERTY_INFO_Name =
   new PropertyInfoString(
         "Name",
         0,
         "",
         "",
         StringTypeEnum.ANY,
         "");

   /**
    * Each item is created with this handler as its owner. clone() replaces the items so that
    * ownership follows the copy.
    */
   protected PropertyItemString m_name = new PropertyItemString(this, PROPERTY_INFO_Name);

   public String getName()
   {
      return m_name.getValue();
   }

   public void setName(String value)
   throws ParmException
   {
      m_name.setValue(value);
   }

   /**
    * Parses the property from its string value.
    *
    * @param  value Value from message attribute.
    * @throws ParmException
    */
   protected void parseName(String value)
   throws ParmException
   {
      m_name.parse(value);
   }

   public boolean isNameDefaultValue()
   {
      return m_name.isDefaultValue();
   }

   /**
    * The key is the Name property. Setting the key renames the profile, and renaming changes the
    * key.
    */
   public String getKey()
   {
      return getPoKey();
   }
   
   public void setKey(String key) throws ParmException
   {
      setPoKey(key);
   }

   public String getPoKey()
   {
      return getName();
   }
   
   public void setPoKey(String key) throws ParmException
   {
      setName(key);
   }
   /******************************************************************************
    *
    *       ->    E N A B L E D
    *
    ******************************************************************************/
   static final PropertyInfoBoolean PROPERTY_INFO_Enabled =
   new PropertyInfoBoolean(
         "Enabled",
         0,
         "false",
         "Specifies whether consumption profile is active or not.",
         false,
         "false",
         false);

   protected PropertyItemBoolean m_enabled = new PropertyItemBoolean(this, PROPERTY_INFO_Enabled);

   /**
    * Returns the resolved value. The unresolved text is available through
    * getUnresolvedValueByName("enabled").
    */
   public boolean getEnabled()
   {
      return m_enabled.getValue();
   }

   public void setEnabled(boolean value)
   throws ParmException
   {
      m_enabled.setValue(value);
   }

   /**
    * Parses the property from its string value.
    *
    * @param  value Value from message attribute.
    * @throws ParmException
    */
   protected void parseEnabled(String value)
   throws ParmException
   {
      m_enabled.parse(value);
   }

   public boolean isEnabledDefaultValue()
   {
      return m_enabled.isDefaultValue();
   }

   /******************************************************************************
    *
    *       ->    Q U E U E N A M E
    *
    ******************************************************************************/
   static final PropertyInfoString PROPERTY_INFO_QueueName =
   new PropertyInfoString(
         "QueueName",
         0,
         "",
         "",
         StringTypeEnum.ANY,
         "");

   protected PropertyItemString m_queueName = new PropertyItemString(this, PROPERTY_INFO_QueueName);

   public String getQueueName()
   {
      return m_queueName.getValue();
   }

   public void setQueueName(String value)
   throws ParmException
   {
      m_queueName.setValue(value);
   }

   /**
    * Parses the property from its string value.
    *
    * @param  value Value from message attribute.
    * @throws ParmException
    */
   protected void parseQueueName(String value)
   throws ParmException
   {
      m_queueName.parse(value);
   }

   public boolean isQueueNameDefaultValue()
   {
      return m_queueName.isDefaultValue();
   }

   /******************************************************************************
    *
    *       ->    P R O F I L E
    *
    ******************************************************************************/
   static final PropertyInfoString PROPERTY_INFO_Profile =
   new PropertyInfoString(
         "Profile",
         0,
         "",
         "Specifies consumprion profile.",
         StringTypeEnum.ANY,
         "");

   protected PropertyItemString m_profile = new PropertyItemString(this, PROPERTY_INFO_Profile);

   public String getProfile()
   {
      return m_profile.getValue();
   }

   public void setProfile(String value)
   throws ParmException
   {
      m_profile.setValue(value);
   }

   /**
    * Parses the property from its string value.
    *
    * @param  value Value from message attribute.
    * @throws ParmException
    */
   protected void parseProfile(String value)
   throws ParmException
   {
      m_profile.parse(value);
   }

   public boolean isProfileDefaultValue()
   {
      return m_profile.isDefaultValue();
   }

   /******************************************************************************
    *
    *       ->    G E T P A R M B Y N A M E ( S T R I N G )
    *
    ******************************************************************************/
   /**
    * @see com.selverix.d2e.parm.ParmHandler#getParmByName(java.lang.String)
    */
   public Object getParmByName(String name)
   {
      Object rc = null;

      if (name.equalsIgnoreCase("name"))
      {
         rc = m_name.getValueAsString();
      }
      else if (name.equalsIgnoreCase("enabled"))
      {
         rc = m_enabled.getValueAsString();
      }
      else if (name.equalsIgnoreCase("queueName"))
      {
         rc = m_queueName.getValueAsString();
      }
      else if (name.equalsIgnoreCase("profile"))
      {
         rc = m_profile.getValueAsString();
      }
      // The superclass is asked both for unknown names and for known ones whose string value is
      // null.
      if (rc == null)
      {
         rc = super.getParmByName(name);
      }
      return rc;
   }

   /******************************************************************************
    *
    *       ->    G E T U N R E S O L V E D V A L U E B Y N A M E
    *
    ******************************************************************************/
   public Object getUnresolvedValueByName(String name)
   {
      Object rc = null;

      if (name.equalsIgnoreCase("name"))
      {
         rc = m_name.getUnresolvedValue();
      }
      else if (name.equalsIgnoreCase("enabled"))
      {
         rc = m_enabled.getUnresolvedValue();
      }
      else if (name.equalsIgnoreCase("queueName"))
      {
         rc = m_queueName.getUnresolvedValue();
      }
      else if (name.equalsIgnoreCase("profile"))
      {
         rc = m_profile.getUnresolvedValue();
      }

      // There is no superclass fallback here. Any name other than the four returns null.
      return rc;
   }

   /******************************************************************************
    *
    *       ->    G E T P A R M I N F O
    *
    ******************************************************************************/
   
   public static final ConsumptionProfileParmInfo PARM_INFO = new ConsumptionProfileParmInfo();
   
   /**
    * Every instance returns the same shared PARM_INFO object.
    */
   public IParmInfo getParmInfo()
   {
      return PARM_INFO;
   }

   /******************************************************************************
    *
    *       ->    G E T P A R M I N F O B Y N A M E ( S T R I N G )
    *
    ******************************************************************************/
   /**
    * @see com.selverix.d2e.parm.ParmHandler#getParmInfoByName(java.lang.String)
    */
   public PropertyInfo getParmInfoByName(String name)
   {
      PropertyInfo info = null;

      if (name.equalsIgnoreCase("name"))
      {
         info = PROPERTY_INFO_Name;
      }
      else if (name.equalsIgnoreCase("enabled"))
      {
         info = PROPERTY_INFO_Enabled;
      }
      else if (name.equalsIgnoreCase("queueName"))
      {
         info = PROPERTY_INFO_QueueName;
      }
      else if (name.equalsIgnoreCase("profile"))
      {
         info = PROPERTY_INFO_Profile;
      }
      // Names not defined here are looked up in the superclass, which may also return null.
      if (info == null)
      {
         info = super.getParmInfoByName(name);
      }
      return info;
   }

   /******************************************************************************
    *
    *       ->    I S S T A N D A R D S T Y L E ( )
    *
    ******************************************************************************/
   public boolean isStandardStyle()
   {
      return true;
   }

   /******************************************************************************
    *
    *       ->    G E T P A R M O B J E C T B Y N A M E( S T R I N G )
    *
    ******************************************************************************/
   /**
    * @see com.selverix.d2e.parm.ParmHandler#getParmObjectByName(java.lang.String)
    */
   public ParmHandler getParmObjectByName(String name)
   {
      ParmHandler parmObject = null;

      // This class has no nested parm objects, so every lookup is answered by the superclass.
      if (parmObject == null)
      {
         parmObject = super.getParmObjectByName(name);
      }
      return parmObject;
   }

   /******************************************************************************
    *
    *       ->    A P P L Y P A R M O B J E C T B Y N A M E( S T R I N G, P A R M H A N D L E R)
    *
    ******************************************************************************/
   /**
    * @see com.selverix.d2e.parm.ParmHandler#applyParmObjectByName(java.lang.String, com.selverix.d2e.parm.ParmHandler)
    */
   public void applyParmObjectByName(String name, ParmHandler parmObject)
   throws ParmException
   {
      super.applyParmObjectByName(name, parmObject);
   }
   
   /******************************************************************************
   *
   *       ->    G E T P A R M D E F A U LT N O D E ( )
   *
   ******************************************************************************/
  /**
   * Returns <code>String </code>indicating this <code>ParmHandler</code>s default node name.
   *
   * @return Returns default node name for this object.
   */
  public String getParmDefaultNode()
  {
     // toWriter uses this name whenever it is given no node name.
     return "ConsumptionProfile";
  }
  
   /******************************************************************************
   *
   *       ->    S E T P O J O B VA R R E S O LV E R ( J O B VA R R E S O LV E R)
   *
   ******************************************************************************/
  /**
   * Sets <code>JobVarResolver</code> for this <code>ParmHandler</code>
   *
   * @see com.selverix.d2e.parm.ParmHandler#setPoJobVarResolver(com.selverix.framework.util.JobVarResolver)
   */
  public void setPoJobVarResolver(JobVarResolver jvr)
  {
     // Only the superclass is given the resolver; the four items here get nothing extra.
     super.setPoJobVarResolver(jvr);
  }

   /******************************************************************************
    *
    *       ->     F I E L D S
    *
    ******************************************************************************/
   private static final DebugContext m_dcInit =
      Debug.getDC(ConsumptionProfileParmHandler.class.getName() + ".init");

   private static final DebugContext m_dcSetParmByName =
      Debug.getDC(ConsumptionProfileParmHandler.class.getName() + ".setParmByName");

   private static final DebugContext m_dcWriteXml =
      Debug.getDC(ConsumptionProfileParmHandler.class.getName() + ".writeXml");

   private static final DebugContext m_dcToString =
      Debug.getDC(ConsumptionProfileParmHandler.class.getName() + ".toString");

   private static final DebugContext m_dcClone =
      Debug.getDC(ConsumptionProfileParmHandler.class.getName() + ".clone");

   /**
    * Attributes written by toWriter go on separate lines.
    */
   private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

}
