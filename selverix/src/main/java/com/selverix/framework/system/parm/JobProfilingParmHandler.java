/*
 * Holds the four JobProfiling settings (Enabled, JobCount, LogStatistics and SleepInterval), each
 * as a property item bound to this handler and described by a static PropertyInfo. Initialisation,
 * name-based get and set, XML writing, default and equality checks, reporting and cloning each
 * visit the four items in the same order and then defer to ParmHandler for anything not handled
 * here. The static descriptors are shared with JobProfilingParmInfo, so names, defaults and ranges
 * are defined only once. Field initialisers create the items before any constructor body runs, and
 * privateInit relies on that.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.PropertyInfoBoolean;
import com.selverix.d2e.parm.PropertyInfoInt;
import com.selverix.d2e.parm.PropertyItemBoolean;
import com.selverix.d2e.parm.PropertyItemInt;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

/**
 * Class to handle the parameters of the com.selverix.framework.system.parm.JobProfiling
 * object.
 */
public abstract class JobProfilingParmHandler extends com.selverix.d2e.parm.ParmHandler implements com.selverix.d2e.parm.IHasPreferredDefaults
{
  //***************************************************************
  // statics...
  //***************************************************************
  private static final DebugContext   m_dcInit = Debug.getDC("com.selverix.framework.system.parm.JobProfilingParmHandler.init");
  private static final DebugContext   m_dcSetParmByName = Debug.getDC("com.selverix.framework.system.parm.JobProfilingParmHandler.setParmByName");
  private static final DebugContext   m_dcWriteXml = Debug.getDC("com.selverix.framework.system.parm.JobProfilingParmHandler.writeXml");
  private static final DebugContext   m_dcToString = Debug.getDC("com.selverix.framework.system.parm.JobProfilingParmHandler.toString");
  private static final DebugContext   m_dcClone = Debug.getDC("com.selverix.framework.system.parm.JobProfilingParmHandler.clone");
  
  /**
   * Applied to the writer in toWriter before the element is started, so every attribute of this
   * node is laid out on its own line.
   */
  private static final WritingTips    WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;
  
  // ===========================================================
  // ===========================================================
  public JobProfilingParmHandler()
  {
    super();
    
    // By the time this runs, the field initialisers have already created all four items, so
    // privateInit can initialise them; passing false selects the standard defaults and not the
    // preferred ones.
    boolean usePreferredDefaults = false;
    privateInit(usePreferredDefaults);
  }
  
  // ===========================================================
  // ===========================================================
  @Override
  public void init()
  {
    // Both init overloads log under the same debug context.
    DebugContext dc = m_dcInit;
    dc.entry();
    
    boolean usePreferredDefaults = false;
    // This handler's items are reset first, and then the superclass resets its own state.
    privateInit(usePreferredDefaults);
    super.init();
    
    dc.exit();
  }
  
  // ===========================================================
  // ===========================================================
  @Override
  public void init(boolean usePreferredDefaults)
  {
    DebugContext dc = m_dcInit;
    dc.entry();
    
    // The items are initialised with the preference flag. If super.init(boolean) throws, the plain
    // super.init() is used instead, so a failure there never leaves the superclass uninitialised.
    privateInit(usePreferredDefaults);
    try
    {
      super.init(usePreferredDefaults);
    }
    catch (Exception ex)
    {
      super.init();
    }
    
    // When preferred defaults are requested, privateInit runs a second time, so the last
    // initialisation the items receive comes after the superclass step.
    if (usePreferredDefaults)
    {
      privateInit(usePreferredDefaults);
    }
    
    dc.exit();
  }
  
  // ===========================================================
  // ===========================================================
  protected void initPreferredDefaults()
  {
    // Only items that report handling preferred defaults are reinitialised; the others keep their
    // current values, unlike privateInit, which resets every item.
    if (m_enabled.handlesPreferredDefaults())
      m_enabled.init(true);
    if (m_jobCount.handlesPreferredDefaults())
      m_jobCount.init(true);
    if (m_logStatistics.handlesPreferredDefaults())
      m_logStatistics.init(true);
    if (m_sleepInterval.handlesPreferredDefaults())
      m_sleepInterval.init(true);
    
    // Any exception from the superclass's preferred-default initialisation is swallowed, so this
    // method never fails on that step.
    try
    {
      super.init(true);
    }
    catch (Exception ex)
    {
      // nothing...
    }
  }
  
  // ===========================================================
  private void privateInit(boolean usePreferredDefaults)
  {
    // An item that does not handle preferred defaults always gets a plain init(), whatever the
    // flag says.
    if (m_enabled.handlesPreferredDefaults())
      m_enabled.init(usePreferredDefaults);
    else
      m_enabled.init();
    if (m_jobCount.handlesPreferredDefaults())
      m_jobCount.init(usePreferredDefaults);
    else
      m_jobCount.init();
    if (m_logStatistics.handlesPreferredDefaults())
      m_logStatistics.init(usePreferredDefaults);
    else
      m_logStatistics.init();
    if (m_sleepInterval.handlesPreferredDefaults())
      m_sleepInterval.init(usePreferredDefaults);
    else
      m_sleepInterval.init();
  }
  
  // ===================================================================
  // ===================================================================
  @Override
  public void setParmByName(String name, String value)
    throws com.selverix.d2e.parm.ParmException
  {
    DebugContext dc = m_dcSetParmByName;
    dc.entry();
    
    if (dc.isEnabled(5))
      dc.log(5, "name=" + name + " : value=" + value);
    
    // Names match without regard to case, so "jobcount" with value "5" calls parseJobCount("5").
    // Any name not matched here goes to ParmHandler.setParmByName, and ParmException can come from
    // there or from the item's parse.
    if (name.equalsIgnoreCase("Enabled"))
      parseEnabled(value);
    else if (name.equalsIgnoreCase("JobCount"))
      parseJobCount(value);
    else if (name.equalsIgnoreCase("LogStatistics"))
      parseLogStatistics(value);
    else if (name.equalsIgnoreCase("SleepInterval"))
      parseSleepInterval(value);
    else
      super.setParmByName(name, value);
    
    dc.exit();
  }
  
  // ===========================================================
  // ===========================================================
  public void toWriter(final IParmObjectWriter writer, boolean includeClass, final String nodeNameOrNull)
    throws java.io.IOException
  {
    String nodeName;
    // A null or empty node name falls back to getParmDefaultNode, which is "JobProfiling".
    if ((nodeNameOrNull == null) || (nodeNameOrNull.length() == 0))
      nodeName = getParmDefaultNode();
    else
      nodeName = nodeNameOrNull;

    writer.setWritingTips(WRITING_TIPS);
    // The runtime class name is written, so a JobProfilingParm instance records JobProfilingParm
    // and not this abstract handler.
    if (includeClass)
      writer.startElement(nodeName, getClass().getName());
    else
      writer.startElement(nodeName);
    
    // Attributes are written before child objects, and both are written inside the element that is
    // opened above and closed below.
    writePrimatives(writer);
    writeObjects       (writer);

    writer.endElement(nodeName);
  }
  
  // ===========================================================
  // ===========================================================
  protected void writePrimatives(final IParmObjectWriter writer)
    throws java.io.IOException
  {
    boolean wantsDefaults = writer.wantsDefaults();
    // An attribute is written when the writer wants defaults, when the item is resolvable, or when
    // its value differs from the default. For example, a jobCount of 1 that is not resolvable is
    // omitted, while a jobCount of 4 is written. In each case the unresolved value is written, not
    // the resolved one.
    if (wantsDefaults || m_enabled.isResolvable() || (! isEnabledDefaultValue()))
      writer.writePrimativeAsAttribute("enabled", m_enabled.getUnresolvedValue());
    if (wantsDefaults || m_jobCount.isResolvable() || (! isJobCountDefaultValue()))
      writer.writePrimativeAsAttribute("jobCount", m_jobCount.getUnresolvedValue());
    if (wantsDefaults || m_logStatistics.isResolvable() || (! isLogStatisticsDefaultValue()))
      writer.writePrimativeAsAttribute("logStatistics", m_logStatistics.getUnresolvedValue());
    if (wantsDefaults || m_sleepInterval.isResolvable() || (! isSleepIntervalDefaultValue()))
      writer.writePrimativeAsAttribute("sleepInterval", m_sleepInterval.getUnresolvedValue());
    
    // The superclass's attributes follow this node's four attributes.
    super.writePrimatives(writer);
  }
  
  // ===========================================================
  // ===========================================================
  protected void writeObjects(final IParmObjectWriter writer)
    throws java.io.IOException
  {
    // This handler has no nested parameter objects, so even a writer that wants default objects
    // gets nothing extra from this level.
    if (writer.wantsDefaultObjects())
    {
      // nothing...
    }

    super.writeObjects(writer);
  }
  
  // ===========================================================
  // ===========================================================
  @Override
  public boolean isResolvable()
  {
    // The result is true when any one of the four items is resolvable; the superclass is not
    // asked.
    if (m_enabled.isResolvable())
      return true;
    if (m_jobCount.isResolvable())
      return true;
    if (m_logStatistics.isResolvable())
      return true;
    if (m_sleepInterval.isResolvable())
      return true;
    
    return false;
  }
  
  // ===========================================================
  // ===========================================================
  public boolean isDefault()
  {
    // Any item that is off its default ends the check at once; only when all four are at their
    // defaults does the superclass decide the result.
    if (! isEnabledDefaultValue())
      return false;
    if (! isJobCountDefaultValue())
      return false;
    if (! isLogStatisticsDefaultValue())
      return false;
    if (! isSleepIntervalDefaultValue())
      return false;
    
    //***************************************************
    // call same method on super and return result...
    //***************************************************
    return super.isDefault();
  }
  
  // ===========================================================
  // ===========================================================
  @Override
  public boolean equals(Object anotherObject)
  {
    if (anotherObject == null)
      return false;
    // The instanceof test lets any subclass instance, such as JobProfilingParm, compare equal when
    // its items and superclass state match.
    if (! (anotherObject instanceof JobProfilingParmHandler))
      return false;
    
    JobProfilingParmHandler obj = (JobProfilingParmHandler) anotherObject;
    if (! m_enabled.equals(obj.m_enabled))
      return false;
    if (! m_jobCount.equals(obj.m_jobCount))
      return false;
    if (! m_logStatistics.equals(obj.m_logStatistics))
      return false;
    if (! m_sleepInterval.equals(obj.m_sleepInterval))
      return false;
    
    //***************************************************
    // call same method on super and return result...
    //***************************************************
    return super.equals(anotherObject);
  }
  
  // ===========================================================
  // ===========================================================
  public String toReportString(int indent)
  {
    // Convenience form that fills a new StringBuffer and returns its text.
    return toReportString(indent, new StringBuffer()).toString();
  }
  
  public StringBuffer toReportString(int indent, StringBuffer sb)
  {
    DebugContext dc = m_dcToString;
    dc.entry();
    
    // Items are separated by the line separator. The last item is followed directly by whatever
    // the superclass appends.
    m_enabled.fillReportBuffer(sb, indent);
    sb.append(com.selverix.d2e.parm.ParmHandler.LINE_SEPARATOR);
    m_jobCount.fillReportBuffer(sb, indent);
    sb.append(com.selverix.d2e.parm.ParmHandler.LINE_SEPARATOR);
    m_logStatistics.fillReportBuffer(sb, indent);
    sb.append(com.selverix.d2e.parm.ParmHandler.LINE_SEPARATOR);
    m_sleepInterval.fillReportBuffer(sb, indent);

    super.toReportString(indent, sb);

    dc.exit();
    return sb;
  }
  
  // ===========================================================
  // ===========================================================
  @Override
  public Object clone() throws CloneNotSupportedException
  {
    DebugContext dc = m_dcClone;
    dc.entry();
    
    // give the clone its own property items, bound to the clone...
    
    JobProfilingParmHandler clone = (JobProfilingParmHandler) super.clone();
  
    // Each item is replaced with a copy made against the clone as owner; the casts rely on
    // clone(owner) returning the same item type.
    clone.m_enabled = (PropertyItemBoolean) m_enabled.clone(clone);
    clone.m_jobCount = (PropertyItemInt) m_jobCount.clone(clone);
    clone.m_logStatistics = (PropertyItemBoolean) m_logStatistics.clone(clone);
    clone.m_sleepInterval = (PropertyItemInt) m_sleepInterval.clone(clone);
    
    dc.exit();
    return clone;
  }
  
  // ===========================================================
  // ===========================================================
  static final PropertyInfoBoolean PROPERTY_INFO_Enabled = new PropertyInfoBoolean("Enabled", 0,  "false", "Specifies whether to use heap usage statistics to determine the optimal value for MaxConcurrentJobs.", false, "false", false);
  
  // ===========================================================
  // ===========================================================
  protected PropertyItemBoolean m_enabled = new PropertyItemBoolean(this, PROPERTY_INFO_Enabled);
  
  public boolean getEnabled()
  {
    return m_enabled.getValue();
  }
  
  /**
   * Assignment goes through the item, which may throw ParmException.
   */
  public void setEnabled(boolean value) throws com.selverix.d2e.parm.ParmException
  {
    m_enabled.setValue(value);
  }
  
  /**
   * Called by setParmByName for "Enabled"; the item turns the text into its value.
   */
  protected void parseEnabled(String value) throws com.selverix.d2e.parm.ParmException
  {
    m_enabled.parse(value);
  }
  
  public boolean isEnabledDefaultValue()
  {
    return m_enabled.isDefaultValue();
  }
  
  // ===========================================================
  // ===========================================================
  static final PropertyInfoInt PROPERTY_INFO_JobCount = new PropertyInfoInt("JobCount", 0,  "1", "The number of jobs to run in profiling mode.", 1, 1, Integer.MAX_VALUE, "1", 1);
  
  // ===========================================================
  // ===========================================================
  protected PropertyItemInt m_jobCount = new PropertyItemInt(this, PROPERTY_INFO_JobCount);
  
  /**
   * The descriptor gives JobCount a default of 1 and a range of 1 to Integer.MAX_VALUE.
   */
  public int getJobCount()
  {
    return m_jobCount.getValue();
  }
  
  public void setJobCount(int value) throws com.selverix.d2e.parm.ParmException
  {
    m_jobCount.setValue(value);
  }
  
  /**
   * Called by setParmByName for "JobCount".
   */
  protected void parseJobCount(String value) throws com.selverix.d2e.parm.ParmException
  {
    m_jobCount.parse(value);
  }
  
  public boolean isJobCountDefaultValue()
  {
    return m_jobCount.isDefaultValue();
  }
  
  // ===========================================================
  // ===========================================================
  static final PropertyInfoBoolean PROPERTY_INFO_LogStatistics = new PropertyInfoBoolean("LogStatistics", 0,  "false", "Specifies whether to log heap usage statistics in the system report.", false, "false", false);
  
  // ===========================================================
  // ===========================================================
  protected PropertyItemBoolean m_logStatistics = new PropertyItemBoolean(this, PROPERTY_INFO_LogStatistics);
  
  public boolean getLogStatistics()
  {
    return m_logStatistics.getValue();
  }
  
  public void setLogStatistics(boolean value) throws com.selverix.d2e.parm.ParmException
  {
    m_logStatistics.setValue(value);
  }
  
  /**
   * Called by setParmByName for "LogStatistics".
   */
  protected void parseLogStatistics(String value) throws com.selverix.d2e.parm.ParmException
  {
    m_logStatistics.parse(value);
  }
  
  public boolean isLogStatisticsDefaultValue()
  {
    return m_logStatistics.isDefaultValue();
  }
  
  // ===========================================================
  // ===========================================================
  static final PropertyInfoInt PROPERTY_INFO_SleepInterval = new PropertyInfoInt("SleepInterval", 0,  "100", "Specifies the time, in milliseconds, between statistic collection cycles.", 100, 0, Integer.MAX_VALUE, "100", 100);
  
  // ===========================================================
  // ===========================================================
  protected PropertyItemInt m_sleepInterval = new PropertyItemInt(this, PROPERTY_INFO_SleepInterval);
  
  /**
   * The descriptor gives SleepInterval a default of 100, a lower bound of 0, and describes the
   * value as milliseconds between collection cycles.
   */
  public int getSleepInterval()
  {
    return m_sleepInterval.getValue();
  }
  
  public void setSleepInterval(int value) throws com.selverix.d2e.parm.ParmException
  {
    m_sleepInterval.setValue(value);
  }
  
  /**
   * Called by setParmByName for "SleepInterval".
   */
  protected void parseSleepInterval(String value) throws com.selverix.d2e.parm.ParmException
  {
    m_sleepInterval.parse(value);
  }
  
  public boolean isSleepIntervalDefaultValue()
  {
    return m_sleepInterval.isDefaultValue();
  }
  
  // ===========================================================
  // ===========================================================
  public Object getParmByName(String name)
  {
    Object rc = null;
    
    // The keys are the same four names that setParmByName accepts, matched without regard to case,
    // and the value comes back in string form. A null from an item, or an unknown name, falls
    // through to the superclass lookup.
    if (name.equalsIgnoreCase("enabled"))
      rc = m_enabled.getValueAsString();
    else
    if (name.equalsIgnoreCase("jobCount"))
      rc = m_jobCount.getValueAsString();
    else
    if (name.equalsIgnoreCase("logStatistics"))
      rc = m_logStatistics.getValueAsString();
    else
    if (name.equalsIgnoreCase("sleepInterval"))
      rc = m_sleepInterval.getValueAsString();
    
    if (rc == null)
      rc = super.getParmByName(name);
    
    return rc;
  }
  
  // ===========================================================
  // ===========================================================
  public Object getUnresolvedValueByName(String name)
  {
    // Unlike getParmByName, an unknown name returns null here and the superclass is never asked.
    Object rc = null;
    
    if (name.equalsIgnoreCase("enabled"))
      rc = m_enabled.getUnresolvedValue();
    else
    if (name.equalsIgnoreCase("jobCount"))
      rc = m_jobCount.getUnresolvedValue();
    else
    if (name.equalsIgnoreCase("logStatistics"))
      rc = m_logStatistics.getUnresolvedValue();
    else
    if (name.equalsIgnoreCase("sleepInterval"))
      rc = m_sleepInterval.getUnresolvedValue();
    
    return rc;
  }
  
  // ===========================================================
  // ===========================================================
  public static final JobProfilingParmInfo PARM_INFO = new JobProfilingParmInfo();

  /**
   * Every instance returns the one static JobProfilingParmInfo.
   */
  public com.selverix.d2e.parm.IParmInfo getParmInfo()
  {
    return PARM_INFO;
  }
  
  // ===========================================================
  // ===========================================================
  public com.selverix.d2e.parm.PropertyInfo getParmInfoByName(String name)
  {
    // A name that none of the four descriptors match is looked up by the superclass, so inherited
    // properties are also found.
    com.selverix.d2e.parm.PropertyInfo info = null;
    
    if (name.equalsIgnoreCase("enabled"))
      info = PROPERTY_INFO_Enabled;
    else
    if (name.equalsIgnoreCase("jobCount"))
      info = PROPERTY_INFO_JobCount;
    else
    if (name.equalsIgnoreCase("logStatistics"))
      info = PROPERTY_INFO_LogStatistics;
    else
    if (name.equalsIgnoreCase("sleepInterval"))
      info = PROPERTY_INFO_SleepInterval;
    
    if (info == null)
      info = super.getParmInfoByName(name);
    
    return info;
  }

  // ===================================================================
  // ===================================================================
  public boolean isStandardStyle()
  {
    // Always reports the standard style, for every instance.
    return true;
  }
  
  // ===================================================================
  // ===================================================================
  public com.selverix.d2e.parm.ParmHandler getParmObjectByName(String name)
  {
    // Nothing is defined at this level, so the null check always passes and the superclass always
    // answers.
    com.selverix.d2e.parm.ParmHandler parmObject = null;
    
    // not defined here, so may be defined in some base class...
    if (parmObject == null)
      parmObject = super.getParmObjectByName(name);
    
    return parmObject;
  }
  
  // ===================================================================
  // ===================================================================
  public void applyParmObjectByName(String name, com.selverix.d2e.parm.ParmHandler parmObject)
    throws com.selverix.d2e.parm.ParmException
  {
    // There are no nested objects to apply here, so the whole call is passed to the superclass.
    super.applyParmObjectByName(name, parmObject);
  }
  
  // ===================================================================
  // ===================================================================
  public String getParmDefaultNode()
  {
    // Used by toWriter as the element name when no node name is given.
    return "JobProfiling";
  }
  
  // ===================================================================
  // ===================================================================
  public void setPoJobVarResolver(com.selverix.framework.util.JobVarResolver jvr)
  {
    // Pure delegation; this level keeps no resolver of its own.
    super.setPoJobVarResolver(jvr);
  }
}
