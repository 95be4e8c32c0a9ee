/*
 * Holds four notification settings, an enabled flag plus host, port and replyTo strings, as
 * property items and plugs them into the ParmHandler framework. String input arrives through
 * setParmByName, which matches names case-insensitively and hands each value to that property's
 * parse method. Values leave through getParmByName, getUnresolvedValueByName and toWriter, which
 * writes each property as an XML attribute. Most operations handle the four properties first and
 * then delegate to the superclass, so any other name or member is served there. The static
 * PropertyInfo descriptors are shared with EmailNotificationParmInfo through PARM_INFO.
 */
package com.selverix.framework.system.parm;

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
 * EmailNotificationParmHandler
 * Builtin parm class
 */

public abstract class EmailNotificationParmHandler
extends ParmHandler
implements IHasPreferredDefaults
{

  //------------------------------------------------------------------------
  private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.system.parm.EmailNotificationParmHandler.init");
  private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.system.parm.EmailNotificationParmHandler.setParmByName");
  private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.system.parm.EmailNotificationParmHandler.writeXml");
  private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.system.parm.EmailNotificationParmHandler.toString");
  private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.system.parm.EmailNotificationParmHandler.clone");
  //------------------------------------------------------------------------
  // *** GENERATED WRITING_TIPS - used writing parm xml files ***
  // governs how xml elements for this parm will be written
  //------------------------------------------------------------------------
  private final static WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

  //------------------------------------------------------------------------
  public EmailNotificationParmHandler()
  {
    // Field initializers run before this body, so the property items already exist when
    // privateInit calls them; construction always uses plain defaults, not preferred ones.
    boolean usePreferredDefaults = false;
    privateInit(usePreferredDefaults);
  }

  //------------------------------------------------------------------------
  // *** GENERATED init ***
  //------------------------------------------------------------------------
  public void init()
  {
    DebugContext dc = m_dcInit;
    dc.entry();
    // Resets the four properties to plain defaults before the superclass init, so this class and
    // ParmHandler both end in their ordinary default state.
    boolean usePreferredDefaults = false;
    privateInit(usePreferredDefaults);
    super.init();
    dc.exit();
  }
  
  public void init(boolean usePreferredDefaults)
  {
    DebugContext dc = m_dcInit;
    dc.entry();
    privateInit(usePreferredDefaults);

    // Any exception from the superclass preferred-default init falls back to the plain
    // super.init(), so the superclass is still initialized when it cannot apply preferred
    // defaults.
    try
    {
      super.init(usePreferredDefaults);
    }
    catch(Exception e)
    {
      super.init();
    }
    // The superclass init ran after the first privateInit, so the preferred-default state of the
    // four properties is applied again here to make it the final one.
    if(usePreferredDefaults)
    {
      privateInit(usePreferredDefaults);
    }
    dc.exit();
  }

  /**
   * Unlike privateInit, properties that do not handle preferred defaults are left as they are, and
   * an exception from the superclass preferred-default init is silently dropped.
   */
  protected void initPreferredDefaults()
  {
    if(m_enabled.handlesPreferredDefaults())
    {
      m_enabled.init(true);
    }

    if(m_host.handlesPreferredDefaults())
    {
      m_host.init(true);
    }

    if(m_port.handlesPreferredDefaults())
    {
      m_port.init(true);
    }

    if(m_replyTo.handlesPreferredDefaults())
    {
      m_replyTo.init(true);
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
   * Properties that handle preferred defaults get init(usePreferredDefaults) and the rest get the
   * plain init(), so a false flag still gives every property its ordinary default.
   */
  private void privateInit(boolean usePreferredDefaults)
  {
    if(m_enabled.handlesPreferredDefaults())
    {
      m_enabled.init(usePreferredDefaults);
    }
    else
    {
      m_enabled.init();
    }

    if(m_host.handlesPreferredDefaults())
    {
      m_host.init(usePreferredDefaults);
    }
    else
    {
      m_host.init();
    }

    if(m_port.handlesPreferredDefaults())
    {
      m_port.init(usePreferredDefaults);
    }
    else
    {
      m_port.init();
    }

    if(m_replyTo.handlesPreferredDefaults())
    {
      m_replyTo.init(usePreferredDefaults);
    }
    else
    {
      m_replyTo.init();
    }

   
  }

  //------------------------------------------------------------------------
  // *** GENERATED setParmByName ***
  //------------------------------------------------------------------------
  public void setParmByName(String name, String value)
  throws ParmException
  {
    DebugContext dc = m_dcSetParmByName;
    dc.entry();
    // The concatenated message is only built when level 5 is enabled.
    if(dc.isEnabled(5))
    {
      dc.log(5, "name="+name+" : value="+value);
    }
    // Matching ignores case, so "Enabled", "enabled" and the lowercase attribute names written by
    // writePrimatives all reach the same parser; name must not be null.
    if(name.equalsIgnoreCase("Enabled"))
    {
      parseEnabled(value);
    }
    else
    if(name.equalsIgnoreCase("Host"))
    {
      parseHost(value);
    }
    else
    if(name.equalsIgnoreCase("Port"))
    {
      parsePort(value);
    }
    else
    if(name.equalsIgnoreCase("ReplyTo"))
    {
      parseReplyTo(value);
    }
    
   
    else
    {
      // Names other than the four go to the superclass, which owns any further properties.
      super.setParmByName(name,value);
    }
    dc.exit();
  }


  //------------------------------------------------------------------------
  // *** GENERATED toXml ***
  //------------------------------------------------------------------------
  public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull)
  throws IOException
  {
    String nodeName;
    // A null or empty node name falls back to getParmDefaultNode, e.g. toWriter(w, false, "")
    // opens an element named EmailNotification.
    if((nodeNameOrNull == null) || (nodeNameOrNull.length() == 0))
    {
      nodeName = getParmDefaultNode();
    }
    else
    {
      nodeName = nodeNameOrNull;
    }

    // Tips are set before the element starts so they govern how its attributes are laid out.
    writer.setWritingTips(WRITING_TIPS);
    if(includeClass)
    {
      // getClass() gives the runtime subclass name, not this abstract class.
      writer.startElement(nodeName, getClass().getName() );
    }
    else
    {
      writer.startElement(nodeName);
    }

    // Attributes are written before nested objects, and endElement closes with the same name used
    // to open.
    writePrimatives(writer);
    writeObjects(writer);


    writer.endElement(nodeName);
  }

  //------------------------------------------------------------------------
  // *** GENERATED writePrimatives ***
  // - note any primatives include properties as well as collections of primatives
  //------------------------------------------------------------------------
  protected void writePrimatives(IParmObjectWriter writer)
  throws IOException
  {
    boolean wantsDefaults = writer.wantsDefaults();

    // An attribute is written when the writer wants defaults, the value is resolvable, or it
    // differs from its default; e.g. with defaults not wanted, an unresolvable host still at its
    // default produces no host attribute.
    if(wantsDefaults || m_enabled.isResolvable() || !isEnabledDefaultValue())
    {
      // The unresolved value is written, not the resolved one.
      writer.writePrimativeAsAttribute("enabled", m_enabled.getUnresolvedValue());
    }

    if(wantsDefaults || m_host.isResolvable() || !isHostDefaultValue())
    {
      writer.writePrimativeAsAttribute("host", m_host.getUnresolvedValue());
    }

    if(wantsDefaults || m_port.isResolvable() || !isPortDefaultValue())
    {
      writer.writePrimativeAsAttribute("port", m_port.getUnresolvedValue());
    }

    if(wantsDefaults || m_replyTo.isResolvable() || !isReplyToDefaultValue())
    {
      writer.writePrimativeAsAttribute("replyTo", m_replyTo.getUnresolvedValue());
    }

    
   

    // Superclass attributes follow these four inside the same element.
    super.writePrimatives(writer);
  }

  //------------------------------------------------------------------------
  // *** GENERATED writeObjects ***
  // - Note at this point in code generation, no collections are included here,
  //------------------------------------------------------------------------
  protected void writeObjects(IParmObjectWriter writer)
  throws IOException
  {
    // Include ParmObject class when writing ParmObject object (not primative)
    // if DEFAULTS are wanted OR the class is not the one expected

  
    
   

    super.writeObjects(writer);
  }

  //------------------------------------------------------------------------
  // *** GENERATED isDefault ***
  //------------------------------------------------------------------------
  public boolean isDefault()
  {
     // Returns false at the first property that is not at its default; only when all four are
     // default does the superclass decide.
     if(!isEnabledDefaultValue())
    {
      return(false);
    }
    
 
    if(!isHostDefaultValue())
    {
      return(false);
    }
    
 
    if(!isPortDefaultValue())
    {
      return(false);
    }
    
 
    if(!isReplyToDefaultValue())
    {
      return(false);
    }
    
 
    return(super.isDefault());
  }

  //------------------------------------------------------------------------
  // *** GENERATED equals ***
  //------------------------------------------------------------------------
  public boolean equals(Object anotherObject)
  {
    if(anotherObject==null)
    {
      return(false);
    }
    // The instanceof test admits any subclass, so the outcome for two different concrete
    // subclasses rests on the property comparisons and super.equals.
    if(!(anotherObject instanceof EmailNotificationParmHandler))
    {
      return(false);
    }
    EmailNotificationParmHandler obj = (EmailNotificationParmHandler)anotherObject;

    // Properties are compared through their own equals, in declaration order, before the
    // superclass state.
    if(!m_enabled.equals(obj.m_enabled))
    {
      return(false);
    }
    if(!m_host.equals(obj.m_host))
    {
      return(false);
    }
    if(!m_port.equals(obj.m_port))
    {
      return(false);
    }
    if(!m_replyTo.equals(obj.m_replyTo))
    {
      return(false);
    }
   

    

    return(super.equals(anotherObject));
  }

  //------------------------------------------------------------------------
  // *** GENERATED toReportString ***
  //------------------------------------------------------------------------
  public String toReportString(int indent)
  {
    // Fills a fresh buffer through the two-argument overload.
    return(toReportString(indent, new StringBuffer()).toString());
  }

  public StringBuffer toReportString(int indent, StringBuffer sb)
  {
    DebugContext dc = m_dcToString;
    dc.entry();
    m_enabled.fillReportBuffer(sb, indent);
    // Separators go between the four properties but none after replyTo, so superclass output is
    // appended directly after it.
    sb.append(LINE_SEPARATOR);
    m_host.fillReportBuffer(sb, indent);
    sb.append(LINE_SEPARATOR);
    m_port.fillReportBuffer(sb, indent);
    sb.append(LINE_SEPARATOR);
    m_replyTo.fillReportBuffer(sb, indent);
    
   


    super.toReportString(indent,sb);

    dc.exit();
    return sb;
  }

  //------------------------------------------------------------------------
  // *** GENERATED clone ***
  //------------------------------------------------------------------------
  public Object clone()
  throws CloneNotSupportedException
  {
    DebugContext dc = m_dcClone;
    dc.entry();
    // Each property field is then replaced by a copy made with the new object as owner, as the
    // field initializers pass this, so the clone does not keep the original's items.
    EmailNotificationParmHandler clone = (EmailNotificationParmHandler)super.clone();
    clone.m_enabled = (PropertyItemBoolean)m_enabled.clone(clone);
    clone.m_host = (PropertyItemString)m_host.clone(clone);
    clone.m_port = (PropertyItemString)m_port.clone(clone);
    clone.m_replyTo = (PropertyItemString)m_replyTo.clone(clone);
    

    dc.exit();
    return clone;
  }

  //------------------------------------------------------------------------
  // *** GENERATED Enabled ***
  //------------------------------------------------------------------------
  final static PropertyInfoBoolean PROPERTY_INFO_Enabled = new PropertyInfoBoolean("Enabled",
                                                 0,
                                                 "false",
                                                 "",
                                                 false,
                                                 "false",
                                                 false);
  /**
   * Built in a field initializer with this as owner; the typed getter and setter read and write
   * it, while parseEnabled takes the string form that setParmByName supplies.
   */
  protected PropertyItemBoolean m_enabled = new PropertyItemBoolean(this, PROPERTY_INFO_Enabled);
  public boolean getEnabled()
  {
    return m_enabled.getValue();
  }
  public void setEnabled(boolean value)
  throws ParmException
  {
    m_enabled.setValue(value);
  }
  protected void parseEnabled(String value)
  throws ParmException
  {
    m_enabled.parse(value);
  }

  /**
   * writePrimatives and isDefault use this to decide whether the property counts as non-default.
   */
  public boolean isEnabledDefaultValue()
  {
    return m_enabled.isDefaultValue();
  }

  //------------------------------------------------------------------------
  // *** GENERATED Host ***
  //------------------------------------------------------------------------
  final static PropertyInfoString PROPERTY_INFO_Host = new PropertyInfoString("Host",
                                                 0,
                                                 "",
                                                 "",
                                                 StringTypeEnum.ANY,
                                                 "");
  /**
   * Host, port and replyTo are all free strings built the same way; port is held as a string and
   * this class does no numeric check on it.
   */
  protected PropertyItemString m_host = new PropertyItemString(this, PROPERTY_INFO_Host);
  public String getHost()
  {
    return m_host.getValue();
  }
  public void setHost(String value)
  throws ParmException
  {
    m_host.setValue(value);
  }
  protected void parseHost(String value)
  throws ParmException
  {
    m_host.parse(value);
  }

  public boolean isHostDefaultValue()
  {
    return m_host.isDefaultValue();
  }

  //------------------------------------------------------------------------
  // *** GENERATED Port ***
  //------------------------------------------------------------------------
  final static PropertyInfoString PROPERTY_INFO_Port = new PropertyInfoString("Port",
                                                 0,
                                                 "",
                                                 "",
                                                 StringTypeEnum.ANY,
                                                 "");
  protected PropertyItemString m_port = new PropertyItemString(this, PROPERTY_INFO_Port);
  public String getPort()
  {
    return m_port.getValue();
  }
  public void setPort(String value)
  throws ParmException
  {
    m_port.setValue(value);
  }
  protected void parsePort(String value)
  throws ParmException
  {
    m_port.parse(value);
  }

  public boolean isPortDefaultValue()
  {
    return m_port.isDefaultValue();
  }

  //------------------------------------------------------------------------
  // *** GENERATED ReplyTo ***
  //------------------------------------------------------------------------
  final static PropertyInfoString PROPERTY_INFO_ReplyTo = new PropertyInfoString("ReplyTo",
                                                 0,
                                                 "",
                                                 "",
                                                 StringTypeEnum.ANY,
                                                 "");
  protected PropertyItemString m_replyTo = new PropertyItemString(this, PROPERTY_INFO_ReplyTo);
  public String getReplyTo()
  {
    return m_replyTo.getValue();
  }
  public void setReplyTo(String value)
  throws ParmException
  {
    m_replyTo.setValue(value);
  }
  protected void parseReplyTo(String value)
  throws ParmException
  {
    m_replyTo.parse(value);
  }

  public boolean isReplyToDefaultValue()
  {
    return m_replyTo.isDefaultValue();
  }

   


  //------------------------------------------------------------------------
  // *** GENERATED getParmByName ***
  //------------------------------------------------------------------------
  public Object getParmByName(String name)
  {
   // Values come back in string form; an unknown name, or a matched property whose string value is
   // null, falls through to the superclass.
   Object rc = null;
   if(name.equalsIgnoreCase("enabled"))
   {
     rc = m_enabled.getValueAsString();    
   }
    
   else
   if(name.equalsIgnoreCase("host"))
   {
     rc = m_host.getValueAsString();    
   }
    
   else
   if(name.equalsIgnoreCase("port"))
   {
     rc = m_port.getValueAsString();    
   }
    
   else
   if(name.equalsIgnoreCase("replyTo"))
   {
     rc = m_replyTo.getValueAsString();    
   }
    
   
   if(rc==null)
   {
     rc = super.getParmByName(name);
   }
   return(rc);
  }

  //------------------------------------------------------------------------
  // *** GENERATED getUnresolvedValueByName ***
  //------------------------------------------------------------------------
  public Object getUnresolvedValueByName(String name)
  {
   Object rc = null;
   if(name.equalsIgnoreCase("enabled"))
   {
     rc = m_enabled.getUnresolvedValue();    
   }
    
   else
   if(name.equalsIgnoreCase("host"))
   {
     rc = m_host.getUnresolvedValue();    
   }
    
   else
   if(name.equalsIgnoreCase("port"))
   {
     rc = m_port.getUnresolvedValue();    
   }
    
   else
   if(name.equalsIgnoreCase("replyTo"))
   {
     rc = m_replyTo.getUnresolvedValue();    
   }
    
   // Unlike getParmByName there is no superclass fallback, so any other name returns null.
   return(rc);
  }

  //------------------------------------------------------------------------
  // *** GENERATED getParmInfo ***
  //------------------------------------------------------------------------
  public static final EmailNotificationParmInfo PARM_INFO = new EmailNotificationParmInfo();
  
  public IParmInfo getParmInfo()
  {
    // Every instance returns the same static descriptor object.
    return PARM_INFO;
  }

  //------------------------------------------------------------------------
  // *** GENERATED getParmInfoByName ***
  //------------------------------------------------------------------------
  public PropertyInfo getParmInfoByName(String name)
  {
    PropertyInfo info = null;
    if(name.equalsIgnoreCase("enabled"))
    {
      info = PROPERTY_INFO_Enabled;
    }
    else
    if(name.equalsIgnoreCase("host"))
    {
      info = PROPERTY_INFO_Host;
    }
    else
    if(name.equalsIgnoreCase("port"))
    {
      info = PROPERTY_INFO_Port;
    }
    else
    if(name.equalsIgnoreCase("replyTo"))
    {
      info = PROPERTY_INFO_ReplyTo;
    }
    
 
    // An unknown name leaves info null and is looked up in the superclass.
    if(info==null)
    {
      info = super.getParmInfoByName(name);
    }
    return info;
  }
   
  
  //------------------------------------------------------------------------
  // *** GENERATED isStandardStyle ***
  //------------------------------------------------------------------------
  public boolean isStandardStyle()
  {
    return true;
  }

  


  //------------------------------------------------------------------------
  // *** GENERATED getParmObjectByName ***
  //------------------------------------------------------------------------
  public ParmHandler getParmObjectByName(String name)
  {
    ParmHandler parmObject = null;
    
    // parmObject is always null at this check, so the lookup always goes to the superclass; this
    // class holds no nested parm objects.
    if(parmObject==null)
    {
      parmObject = super.getParmObjectByName(name);
    }
    return parmObject;
  }
  
  //------------------------------------------------------------------------
  // *** GENERATED applyParmObjectByName ***
  //------------------------------------------------------------------------
  public void applyParmObjectByName(String name,ParmHandler parmObject)
  throws ParmException
  {
    // No nested parm objects here, so all application is left to the superclass.
    super.applyParmObjectByName(name, parmObject );
  }

  //------------------------------------------------------------------------
  // *** GENERATED getParmDefaultNode ***
  //------------------------------------------------------------------------
  public String getParmDefaultNode()
  {
    // toWriter uses this element name when no node name is given.
    return "EmailNotification";
  }

  //------------------------------------------------------------------------
  // *** GENERATED setPoJobVarResolver ***
  // - sets the job var resolver on this object and on all members that
  // will need it
  //------------------------------------------------------------------------
  public void setPoJobVarResolver(JobVarResolver jvr)
  {
    // Only the superclass receives the resolver; none of the four properties is given it here.
    super.setPoJobVarResolver(jvr);
  }
}
