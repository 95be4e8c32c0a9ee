package com.selverix.framework.event.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoBoolean;
import com.selverix.d2e.parm.PropertyItemBoolean;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * This class is the default implementation of the Cluster parms.
 */
public abstract class ClusterParmHandler
  extends ParmHandler
  implements IHasPreferredDefaults
{
  /**
   * Each debug context is named after the method it traces, so tracing can be switched on for one
   * method at a time.
   */
  private static final DebugContext m_dcInit              = Debug.getDC("com.selverix.framework.event.parm.ClusterParmHandler.init");
  private static final DebugContext m_dcSetParmByName     = Debug.getDC("com.selverix.framework.event.parm.ClusterParmHandler.setParmByName");
  private static final DebugContext m_dcWriteXml          = Debug.getDC("com.selverix.framework.event.parm.ClusterParmHandler.writeXml");
  private static final DebugContext m_dcToString          = Debug.getDC("com.selverix.framework.event.parm.ClusterParmHandler.toString");
  private static final DebugContext m_dcClone             = Debug.getDC("com.selverix.framework.event.parm.ClusterParmHandler.clone");

  /**
   * An indicator as to how we want this object written.
   */
  private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

  /**
   * The default constructor
   */
  public ClusterParmHandler()
  {
    // Sets up only this class's three properties with their plain defaults. Field initializers
    // have already run at this point, so the property items exist.
    boolean usePreferredDefaults = false;

    privateInit(usePreferredDefaults);
  }
    
  /**
   * Method to put class into known state.
   */      
  public void init()
  {
    m_dcInit.entry();
    
    boolean usePreferredDefaults = false;

    privateInit(usePreferredDefaults);

    super.init();
 
    m_dcInit.exit();  
  }

  /**
   * Method to put class into known state.
   * @param usePreferredDefaults A flag indicating whether or not to use the preferred defaults for the values that have them.
   */      
  public void init(boolean usePreferredDefaults)
  {
    // Sets the three properties first, then initializes the super class. If the super class's
    // preferred-default initialization throws any exception, the plain one is used instead.
    m_dcInit.entry();

    privateInit(usePreferredDefaults);

    try
    {
      super.init(usePreferredDefaults);
    }
    catch (Exception e)
    {
      // Fall back to the plain initialization.
      super.init();
    }

    // With preferred defaults the three properties are set a second time. This way they hold their
    // preferred defaults once the super class has finished initializing.
    if (usePreferredDefaults)
    {
      privateInit(usePreferredDefaults);
    }

    m_dcInit.exit();  
  }

  /**
   * Method to initialize the values that have preferred defaults with those defaults.
   */      
  protected void initPreferredDefaults()
  {
    // Only properties that handle preferred defaults are touched. The others keep their current
    // values. Any exception from the super class is ignored.
    if (m_singleton.handlesPreferredDefaults())
    {
      m_singleton.init(true);
    }
    if (m_loadBalancing.handlesPreferredDefaults())
    {
      m_loadBalancing.init(true);
    }
    if (m_jobFailOver.handlesPreferredDefaults())
    {
      m_jobFailOver.init(true);
    }
    
    try
    {
      super.init(true);
    }
    catch (Exception e)
    {
      // Nothing to do here...
    }
  }
  
  /**
   * Method to initialize in only this class - meant to be called internally only.
   * @param usePreferredDefaults A flag indicating whether or not to use the preferred defaults for the values that have them.
   */      
  private void privateInit(boolean usePreferredDefaults)
  {
    // A property without preferred defaults always gets a plain init, whatever the flag says.
    if (m_singleton.handlesPreferredDefaults())
    {
      m_singleton.init(usePreferredDefaults);
    }
    else
    {
      m_singleton.init();
    }

    if (m_loadBalancing.handlesPreferredDefaults())
    {
      m_loadBalancing.init(usePreferredDefaults);
    }
    else
    {
      m_loadBalancing.init();
    }

    if (m_jobFailOver.handlesPreferredDefaults())
    {
      m_jobFailOver.init(usePreferredDefaults);
    }
    else
    {
      m_jobFailOver.init();
    }

  }

  /**
   * Method to set the value for an parm item using the parm's name (needed for string parsing)
   * @param name The parm's name
   * @param value The new value of the parm
   * @throws ParmException Indicates failure of setting the parm.
   */     
  public void setParmByName(String name, String value)
    throws ParmException
  {
    m_dcSetParmByName.entry();

    // The level check avoids building the log string when level 5 is off.
    if (m_dcSetParmByName.isEnabled(5))
    {
      m_dcSetParmByName.log(5, "name=" + name + " : value=" + value);
    }

    // Names match case-insensitively, and any other name is passed to the super class. A null name
    // throws a NullPointerException.
    if (name.equalsIgnoreCase("Singleton") )
    {
      parseSingleton(value);
    }
    else if (name.equalsIgnoreCase("LoadBalancing") )
    {
      parseLoadBalancing(value);
    }
    else if (name.equalsIgnoreCase("JobFailOver") )
    {
      parseJobFailOver(value);
    }
    else
    {
      super.setParmByName(name, value);
    }
    
    m_dcSetParmByName.exit();
  }

  /**
   * This method outputs the parameters in this object's XML format.
   * @param writer Where to write the output stream.
   * @param includeClass A flag to say whether or not we want the attibute "class" written on the node.
   * @param nodeNameOrNull The name of the parameter node. If <code>null</code> or an empty String, then use the default node name.
   * @throws IOException Thrown if a problem happens outputting the parameters.
   */
  public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull)
    throws IOException
  {
    String nodeName;
    // A null or empty node name falls back to getParmDefaultNode(), which is "Cluster".
    if (nodeNameOrNull == null || nodeNameOrNull.length() == 0)
    {
      nodeName = getParmDefaultNode();
    }
    else
    {
      nodeName = nodeNameOrNull;
    }

    // The tips are set before the element is opened, so its attributes are laid out one per line.
    writer.setWritingTips(WRITING_TIPS);

    if (includeClass)
    {
      writer.startElement(nodeName, getClass().getName());
    }
    else
    {
      writer.startElement(nodeName);
    }

    // Attributes belong to the element opened above, so they are written before any nested
    // objects.
    writePrimatives(writer);
    writeObjects(writer);

    writer.endElement(nodeName);
  }

  /**
   * This method outputs the parameters in this object's XML format.
   */
  protected void writePrimatives(IParmObjectWriter writer)
    throws IOException
  {
    boolean wantsDefaults = writer.wantsDefaults();


    // A property is written when the writer asks for defaults, when it is resolvable, or when its
    // value differs from the default. The unresolved value is written, not the resolved one.
    if (wantsDefaults || m_singleton.isResolvable() || (isSingletonDefaultValue() == false))
    {
      writer.writePrimativeAsAttribute("singleton", m_singleton.getUnresolvedValue());
    }

    if (wantsDefaults || m_loadBalancing.isResolvable() || (isLoadBalancingDefaultValue() == false))
    {
      writer.writePrimativeAsAttribute("loadBalancing", m_loadBalancing.getUnresolvedValue());
    }
    if (wantsDefaults || m_jobFailOver.isResolvable() || (isJobFailOverDefaultValue() == false))
    {
      writer.writePrimativeAsAttribute("jobFailOver", m_jobFailOver.getUnresolvedValue());
    }

    super.writePrimatives(writer);
  }

  /**
   * This method outputs the parameters in this object's XML format.
   * @throws IOException Thrown if a problem happens outputting the parameters.
   */
  protected void writeObjects(IParmObjectWriter writer)
    throws IOException
  {
    // This class holds no parm objects of its own; only the super class
    // has parm objects to write.
    writer.wantsDefaultObjects();


    super.writeObjects(writer);
  }

  /**
   * This method determines if a parameter object has all it's values set to the defaults
   * @return True if every value in this parm object and all nested parm objects are set to their default values.
   */
  public boolean isDefault()
  {
    // The check stops at the first property not at its default. The super class's values are
    // checked last.
    if (isSingletonDefaultValue() == false)
    {
      return false;
    }
    if (isLoadBalancingDefaultValue() == false)
    {
      return false;
    }
    if (isJobFailOverDefaultValue() == false)
    {
      return false;
    }

    return super.isDefault();
  }

  /**
   * Compare this object with another for equality.
   * @return True if the given object's properties equal our properties.
   */
  public boolean equals(Object anotherObject)
  {
    if (anotherObject == null)
    {
      return false;
    }
    // Any subclass passes this check, so a ClusterParm can equal another handler subclass that has
    // the same values. A null argument returns false.
    if ((anotherObject instanceof ClusterParmHandler) == false)
    {
      return false;
    }

    ClusterParmHandler obj = (ClusterParmHandler)anotherObject;

    if (m_singleton.equals(obj.m_singleton) == false)
    {
      return false;
    }
    if (m_loadBalancing.equals(obj.m_loadBalancing) == false)
    {
      return false;
    }
    if (m_jobFailOver.equals(obj.m_jobFailOver) == false)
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
    m_dcToString.entry();

    // Properties are separated by line separators, with none after the last one before the super
    // class's output. The given buffer is filled in place and returned.
    m_singleton.fillReportBuffer(sb, indent);
    sb.append(LINE_SEPARATOR);
    m_loadBalancing.fillReportBuffer(sb, indent);
    sb.append(LINE_SEPARATOR);
    m_jobFailOver.fillReportBuffer(sb, indent);

    super.toReportString(indent, sb);

    m_dcToString.exit();

    return sb;
  }

  /**
   * Creates and returns a copy of this object. The precise meaning of "copy" may depend on the class of the object. The general intent is that, 
   * for any object x, the expression: x.clone() != x is true, and that the expression: x.clone().getClass() == x.getClass() 
   * will be true. Generally, the expression: x.clone().equals(x) will be true also.
   */
  public Object clone()
    throws CloneNotSupportedException
  {
    m_dcClone.entry();


    // The super clone copies the field references. Each item is then cloned with the new object as
    // owner, so the copy does not share items with the original.
    ClusterParmHandler clone = (ClusterParmHandler)super.clone();

    clone.m_singleton = (PropertyItemBoolean)m_singleton.clone(clone);
    clone.m_loadBalancing = (PropertyItemBoolean)m_loadBalancing.clone(clone);
    clone.m_jobFailOver = (PropertyItemBoolean)m_jobFailOver.clone(clone);
    
    m_dcClone.exit();

    return clone;
  }

  //========================================= 
  // Property: Singleton
  //========================================= 
  static final PropertyInfoBoolean PROPERTY_INFO_Singleton
    = new PropertyInfoBoolean("Singleton", 0,
        "true",
        "Specifies whether or not to run the event as a singleton in the cluster.", true, 
        "true", true);

  /**
   * The parameter's value and meta data.
   */
  protected PropertyItemBoolean m_singleton
    = new PropertyItemBoolean(this, PROPERTY_INFO_Singleton);

  /**
   * Method to get the parm value.
   * @return Whether or not to run the event as a singleton in the cluster
   */      
  public boolean getSingleton()
  {
    return m_singleton.getValue();
  }

  /**
   * Method to set the parm value.
   * @param value Whether or not to run the event as a singleton in the cluster
   * @throws ParmException Indicates failure of setting the parm.
   */      
  public void setSingleton(boolean value)
    throws ParmException
  {
    m_singleton.setValue(value);
  }

  /**
   * Method to set the parm value.
   * @param value Whether or not to run the event as a singleton in the cluster
   * @throws ParmException Indicates failure of setting the parm.
   */      
  protected void parseSingleton(String value)
    throws ParmException
  {
    m_singleton.parse(value);
  }

  /**
   * Method to determine if the parm's value equals it's default value.
   * @return <code>true</code> if the parm's value equals the default.
   */      
  public boolean isSingletonDefaultValue()
  {
    return m_singleton.isDefaultValue();
  }

  //========================================= 
  // Property: LoadBalancing
  //========================================= 
  static final PropertyInfoBoolean PROPERTY_INFO_LoadBalancing
    = new PropertyInfoBoolean("LoadBalancing", 0,
        "true",
        "Whether or not to support cluster load balancing.", true, 
        "true", true);

  /**
   * The parameter's value and meta data.
   */
  protected PropertyItemBoolean m_loadBalancing
    = new PropertyItemBoolean(this, PROPERTY_INFO_LoadBalancing);

  /**
   * Method to get the parm value.
   * @return Whether or not to support cluster load balancing.
   */      
  public boolean getLoadBalancing()
  {
    return m_loadBalancing.getValue();
  }

  /**
   * Method to set the parm value.
   * @param value Whether or not to support cluster load balancing.
   * @throws ParmException Indicates failure of setting the parm.
   */      
  public void setLoadBalancing(boolean value)
    throws ParmException
  {
    m_loadBalancing.setValue(value);
  }

  /**
   * Method to set the parm value.
   * @param value Whether or not to support cluster load balancing.
   * @throws ParmException Indicates failure of setting the parm.
   */      
  protected void parseLoadBalancing(String value)
    throws ParmException
  {
    m_loadBalancing.parse(value);
  }

  /**
   * Method to determine if the parm's value equals it's default value.
   * @return <code>true</code> if the parm's value equals the default.
   */      
  public boolean isLoadBalancingDefaultValue()
  {
    return m_loadBalancing.isDefaultValue();
  }

  //========================================= 
  // Property: JobFailOver
  //========================================= 
  static final PropertyInfoBoolean PROPERTY_INFO_JobFailOver
    = new PropertyInfoBoolean("JobFailOver", 0,
        "false",
        "Specifies whether or not to support failover for jobs "+
        "that are running when an event fails. "+
        "This parameter is disabled if Transaction Manager is enabled.", false, 
        "false", false);

  /**
   * The parameter's value and meta data.
   */
  protected PropertyItemBoolean m_jobFailOver
    = new PropertyItemBoolean(this, PROPERTY_INFO_JobFailOver);

  /**
   * Method to get the parm value.
   * @return Specifies whether or not to support failover for jobs that are running when an event fails. This parameter is disabled if Transaction Manager is enabled.
   */      
  public boolean getJobFailOver()
  {
    return m_jobFailOver.getValue();
  }

  /**
   * Method to set the parm value.
   * @param value Specifies whether or not to support failover for jobs that are running when an event fails. This parameter is disabled if Transaction Manager is enabled.
   * @throws ParmException Indicates failure of setting the parm.
   */      
  public void setJobFailOver(boolean value)
    throws ParmException
  {
    m_jobFailOver.setValue(value);
  }

  /**
   * Method to set the parm value.
   * @param value Specifies whether or not to support failover for jobs that are running when an event fails. This parameter is disabled if Transaction Manager is enabled.
   * @throws ParmException Indicates failure of setting the parm.
   */      
  protected void parseJobFailOver(String value)
    throws ParmException
  {
    m_jobFailOver.parse(value);
  }

  /**
   * Method to determine if the parm's value equals it's default value.
   * @return <code>true</code> if the parm's value equals the default.
   */      
  public boolean isJobFailOverDefaultValue()
  {
    return m_jobFailOver.isDefaultValue();
  }

  /**
   * This method gets the value by using the parm's name (needed for string parsing).
   * @param name The parm's name
   * @return The parm's value.
   */      
  public Object getParmByName(String name)
  {
    Object rc = null;
    // Lookup is case-insensitive. An unknown name, or a null value string, falls through to the
    // super class.
    if (name.equalsIgnoreCase("singleton") )
    {
      rc = m_singleton.getValueAsString();
    }
    else if (name.equalsIgnoreCase("loadBalancing") )
    {
      rc = m_loadBalancing.getValueAsString();
    }
    else if (name.equalsIgnoreCase("jobFailOver") )
    {
      rc = m_jobFailOver.getValueAsString();
    }
    if (rc == null)
    {
      rc = super.getParmByName(name);
    }
    return rc;
  }

  /**
   * This method gets the unresolved (raw) value by using the parm's name (needed for string parsing).
   * @param name The parm's name
   * @return The parm's value.
   */      
  public Object getUnresolvedValueByName(String name)
  {
    Object rc = null;
    // Unlike getParmByName, an unknown name returns null here and is not passed to the super
    // class.
    if (name.equalsIgnoreCase("singleton") )
    {
      rc = m_singleton.getUnresolvedValue();
    }
    else if (name.equalsIgnoreCase("loadBalancing") )
    {
      rc = m_loadBalancing.getUnresolvedValue();
    }
    else if (name.equalsIgnoreCase("jobFailOver") )
    {
      rc = m_jobFailOver.getUnresolvedValue();
    }
    return rc;
  }

  /** 
   * A static instance of the class containing all the meta data
   */
  static public final ClusterParmInfo PARM_INFO = new ClusterParmInfo();

  /** 
   * This method returns the meta data that can be used 
   * to programatically interrogate this class to find out about it's capabilities.
   * @return The meta data for this parm object.
   */
  public IParmInfo getParmInfo()
  {
    // All instances share one metadata object.
    return PARM_INFO;
  }

  /** 
   * This method returns the meta data for a specific property by the property's name.
   * @param name The name of the property.
   * @return The meta data for the property.
   */
  public PropertyInfo getParmInfoByName(String name)
  {
    PropertyInfo info = null;
    // An unknown name is looked up in the super class.
    if (name.equalsIgnoreCase("singleton"))
    {
      info = PROPERTY_INFO_Singleton;
    }
    else if (name.equalsIgnoreCase("loadBalancing"))
    {
      info = PROPERTY_INFO_LoadBalancing;
    }
    else if (name.equalsIgnoreCase("jobFailOver"))
    {
      info = PROPERTY_INFO_JobFailOver;
    }

    if (info == null)
    {
      info = super.getParmInfoByName(name);
    }
    return info;
  }

  /**
   * This method tells whether the output XML uses the sub-object style.
   * @return <code>true</code> if the output XML standardly uses sub-object style.
   */      
  public boolean isStandardStyle()
  {
    // Always true for this class.
    return true;
  }

  /**
   * This method accesses a specific parm object in a parm object.
   * @param name The name of the property.
   * @return The parm object for the property.
   */      
  public ParmHandler getParmObjectByName(String name)
  {
    // This class has no parm objects of its own, so every name is handled by the super class.
    ParmHandler parmObject = null;
    
    if (parmObject == null)
    {
      parmObject = super.getParmObjectByName(name);
    }
    return parmObject;
  }

  /**
   * This method applies a parm object to a specific variable in a parm object.
   * @param name The name of the property.
   * @param parmObject The parm object to apply.
   * @throws ParmException Indicates failure of applying the parm object.
   */      
  public void applyParmObjectByName(String name, ParmHandler parmObject)
    throws ParmException
  {
    super.applyParmObjectByName(name, parmObject);
  }

  /**
   * This method returns the default XML node name.
   * @return The default node.
   */
  public String getParmDefaultNode()
  {
    return "Cluster";
  }

  /** 
    * This method sets the JobVarResolver into the parameters, so it can resolve the variables.
    * @param jvr The resolver for the runtime job variables.
    **/
  public void setPoJobVarResolver(JobVarResolver jvr)
  {
    super.setPoJobVarResolver(jvr);
  }

}
