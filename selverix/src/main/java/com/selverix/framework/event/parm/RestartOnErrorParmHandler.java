package com.selverix.framework.event.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoInt;
import com.selverix.d2e.parm.PropertyItemInt;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

/**
 * This is the implementation of the RestartOnError parm definition.
 */
public abstract class RestartOnErrorParmHandler extends ParmHandler implements IHasPreferredDefaults
{
  /** debug context */
  private final static DebugContext m_dcInit = Debug.getDC(
      "com.selverix.framework.event.parm.RestartOnErrorParmHandler.init");
  /** debug context */
  private final static DebugContext m_dcSetParmByName = Debug.getDC(
      "com.selverix.framework.event.parm.RestartOnErrorParmHandler.setParmByName");
  /** debug context */
  private final static DebugContext m_dcWriteXml = Debug.getDC(
      "com.selverix.framework.event.parm.RestartOnErrorParmHandler.writeXml");
  /** debug context */
  private final static DebugContext m_dcToString = Debug.getDC(
      "com.selverix.framework.event.parm.RestartOnErrorParmHandler.toString");
  /** debug context */
  private final static DebugContext m_dcClone = Debug.getDC(
      "com.selverix.framework.event.parm.RestartOnErrorParmHandler.clone");
  /** this is what is used for writing this thing out to XML */
  private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

  /**
   * Instantiate a new parm beahvior for 'RestartOnError'.
   */
  public RestartOnErrorParmHandler()
  {
    // do not use the preferred defaults yet
    boolean usePreferredDefaults = false;
    // Field initializers run before this constructor body, so both property items already exist
    // when privateInit touches them.
    privateInit(usePreferredDefaults);
  }

  /**
   * See interface documentation for IParmObject.
   */
  public void init()
  {
    DebugContext dc = m_dcInit;
    dc.entry();
    // first initialize self to default values.
    // do not use preferred defaults though
    boolean usePreferredDefaults = false;
    // Own members are reset before the parent's, matching the order in init(boolean).
    privateInit(usePreferredDefaults);
    // next initialize any inheriting parm object
    super.init();
    dc.exit();

  }

  /**
   * See interface documentation for IParmObject.
   * @param usePreferredDefaults <code>false</code> uses any before behavior's normal defaults;
   *  <code>true</code> uses any preferred defaults
   */
  public void init(boolean usePreferredDefaults)
  {
    DebugContext dc = m_dcInit;
    dc.entry();
    // first initialize self to default values
    privateInit(usePreferredDefaults);
    // next initialize any inheriting parm object
    try
    {
      // A parent that does not support preferred defaults throws here, so the plain init() is used
      // as the fallback.
      super.init(usePreferredDefaults);
    }
    catch (Exception e)
    {
      // IGNORE throws exception if behavior does not support preferred
      // defaults
      super.init();
    }
    // Applies the preferred defaults to the own members again after the parent init, so they are
    // what stay in place even when the fallback path ran.
    if (usePreferredDefaults)
    {
      // if we had to do the default initialization then re-init
      // with preferred defaults
      privateInit(usePreferredDefaults);
    }
    dc.exit();
  }

  /**
   * override this for inheriting properly
   * See interface documentation for IHasPreferredDefaults
   */
  protected void initPreferredDefaults()
  {
    // ok go through all of members and initialize them using preferred
    // defaults
    if (m_retries.handlesPreferredDefaults())
    {
      // Members without preferred-default support are not touched here and keep their current
      // values.
      m_retries.init(true);
    }
    if (m_timeBetweenRetries.handlesPreferredDefaults())
    {
      m_timeBetweenRetries.init(true);
    }
    // Any failure of the parent to take preferred defaults is swallowed, so this method never
    // fails on its account.
    try
    {
      super.init(true);
    }
    catch (Exception e)
    {
      // IGNORE throws exception if behavior does not support preferred
      // defaults
    }

  }

  /**
   * Private initialization of variables.
   * @param usePreferredDefaults - indication on whether to use one-time defaults
   */
  private void privateInit(boolean usePreferredDefaults)
  {
    // Members that do not handle preferred defaults always get the plain init, whatever the flag
    // says.
    if (m_retries.handlesPreferredDefaults())
    {
      m_retries.init(usePreferredDefaults);
    }
    else
    {
      m_retries.init();
    }
    if (m_timeBetweenRetries.handlesPreferredDefaults())
    {
      m_timeBetweenRetries.init(usePreferredDefaults);
    }
    else
    {
      m_timeBetweenRetries.init();
    }
  }

  /**
   * Set a particular unresolved parm to the given value. If the unresolved
   * strings are ultimately part of a job a job var (using the syntax of
   * $(<anything> where anything is the name of the desired var) will be
   * replaced by the value of the job variable from the job descriptor in
   * effect. See interface documentation for{@link com.selverix.d2e.parm.IParmObject}
   * for more details.
   * @param name <code>String</code> name of the parm
   * @param value <code>String</code> value of the parm
   *  without any job variables having been substituted in.
   * @exception com.selverix.d2e.parm.ParmException
   */
  public void setParmByName(String name, String value)
    throws ParmException
  {
    DebugContext dc = m_dcSetParmByName;
    dc.entry();
    if (dc.isEnabled(5))
    {
      dc.log(5, "name=" + name + " : value=" + value);
    }
    // Name must be non-null. Matching ignores case, so "retries" and "RETRIES" both set Retries;
    // any other name goes to the parent.
    if (name.equalsIgnoreCase("Retries"))
    {
      parseRetries(value);
    }
    else if (name.equalsIgnoreCase("TimeBetweenRetries"))
    {
      parseTimeBetweenRetries(value);
    }
    else
    {
      // can't seem to find anything - pass it along to whatever
      // we're extending
      super.setParmByName(name, value);
    }
    dc.exit();
  }

  /**
   * Write the parm object out to the <code>IParmObjectWriter</code>.
   * See interface documentation for {@link IParmObject}
   * @param writer destination of the parm data
   * @param includeClass <code>boolean</code> <code>true</code> when the parm object class
   *  is to be written out; <code>false</code> when just the parm data is to be written
   * @param nodeNameOrNull <code>String</code> nodename to use when writing the specified
   *  parm object; <code>null</code> to use the parm objects pre-defined node name
   * @exception java.io.IOException
   */
  public void toWriter(IParmObjectWriter writer,
                       boolean includeClass,
                       String nodeNameOrNull)
      throws java.io.IOException
  {
    // first things first, what are we calling this? Let's trust but verify
    String nodeName;
    // A null or empty node name falls back to "RestartOnError".
    if ( (nodeNameOrNull == null) || (nodeNameOrNull.length() == 0))
    {
      nodeName = getParmDefaultNode();
    }
    else
    {
      nodeName = nodeNameOrNull;
    }
    // set considerations for writing here
    writer.setWritingTips(WRITING_TIPS);
    if (includeClass)
    {
      // The runtime class name is written, which is always a concrete subclass because this class
      // is abstract.
      writer.startElement(nodeName, this.getClass().getName());
    }
    else
    {
      writer.startElement(nodeName);
    }
    // Primitives are written before objects, and the element is closed with the same node name it
    // was opened with.
    writePrimatives(writer);
    writeObjects(writer);
    writer.endElement(nodeName);
  }

  /**
   * Write out the primatives of this parm file to the given writer.
   * @param writer the destination for the parm file
   * @exception java.io.IOException
   */
  protected void writePrimatives(IParmObjectWriter writer)
      throws java.io.IOException
  {
    // should we be writing defaults?
    // do not write defaults if no one changed the default or
    // is the value a job var that needs resolution
    boolean wantsDefaults = writer.wantsDefaults();
    // A value is written if the writer asks for defaults, if it holds an unresolved job var, or if
    // it differs from its default. For example, retries left at "0" with no job var is omitted
    // unless wantsDefaults is true.
    if (wantsDefaults ||
        m_retries.isResolvable() ||
        (!isRetriesDefaultValue()))
    {
      writer.writePrimativeAsAttribute("retries",
                                       m_retries.getUnresolvedValue());
    }
    if (wantsDefaults ||
        m_timeBetweenRetries.isResolvable() ||
        (!isTimeBetweenRetriesDefaultValue()))
    {
      writer.writePrimativeAsAttribute("timeBetweenRetries",
                                       m_timeBetweenRetries.
                                       getUnresolvedValue());
    }
    // have the parent write their stuff out
    super.writePrimatives(writer);
  }

  /**
   * Write out the parm objects of this parm file to the given writer.
   * @param writer the destination for the parm file
   * @exception java.io.IOException
   */
  protected void writeObjects(IParmObjectWriter writer)
      throws java.io.IOException
  {
    // have the parent write their stuff out
    super.writeObjects(writer);
  }

  /**
   * This returns <code>true</code> if the parm object has all of its parms
   * set to their default values (actually their
   * beginning behavior default values). It does this by going through
   * each of the parms of the parm object and seeing if any are not
   * default.
   * See interface documentation for {@link IParmObject}.
   * @return <code>boolean</code>
   */
  public boolean isDefault()
  {
    // Any non-default member makes the answer false at once. The parent is asked only when both
    // own members are at their defaults.
    if (!isRetriesDefaultValue())
    {
      return false;
    }
    if (!isTimeBetweenRetriesDefaultValue())
    {
      return false;
    }
    return super.isDefault();
  }

  /**
   * This is simple except in the case of objects we have to do a bit.
   * See interface documentation for {@link IParmObject}.
   *
   */
  public boolean equals(Object anotherObject)
  {
    // give up early - both have to be non-null
    if (anotherObject == null)
    {
      return false;
    }
    // check type
    if (!(anotherObject instanceof RestartOnErrorParmHandler))
    {
      return false;
    }
    // Any subclass instance is accepted. Both own items must match before the parent's comparison
    // decides.
    RestartOnErrorParmHandler obj =
        (RestartOnErrorParmHandler) anotherObject;
    // what about primatives
    if (!m_retries.equals(obj.m_retries))
    {
      return false;
    }
    if (!m_timeBetweenRetries.equals(obj.m_timeBetweenRetries))
    {
      return false;
    }
    return super.equals(anotherObject);
  }

  /**
   * Return a report of this parm object as a buffer.
   */
  public String toReportString(int indent)
  {
    return toReportString(indent, new StringBuffer()).toString();
  }

  /**
   * Return a report of this parm object as a buffer. Go through
   * the primatives first and then the objects.
   */
  public StringBuffer toReportString(int indent,
                                     StringBuffer sb)
  {
    DebugContext dc = m_dcToString;
    dc.entry();
    // Report order is Retries, a line separator, TimeBetweenRetries, then whatever the parent
    // appends.
    m_retries
        .fillReportBuffer(sb, indent);
    sb.append(ParmHandler.LINE_SEPARATOR);
    m_timeBetweenRetries
        .fillReportBuffer(sb, indent);
    super.toReportString(indent, sb);
    dc.exit();
    return sb;
  }

  /**
   * Clone this parm object.
   */
  public Object clone()
      throws java.lang.CloneNotSupportedException
  {
    DebugContext dc = m_dcClone;
    dc.entry();
    RestartOnErrorParmHandler clone = (RestartOnErrorParmHandler) super.
        clone();
    // Gives the copy its own property items, cloned with the copy as owner, in place of the ones
    // it got from super.clone().
    clone.m_retries = (PropertyItemInt) m_retries.clone(clone);
    clone.m_timeBetweenRetries = (PropertyItemInt) m_timeBetweenRetries.
        clone(clone);
    dc.exit();
    return clone;
  }

  /**
   * map property information for Retries
   */
  static final PropertyInfoInt PROPERTY_INFO_Retries =
      new PropertyInfoInt("Retries", // name
                          0, // special actions
                          "0", // what does "name only" resolve to be
                          "The number of retries to attempt before permanent shut down.", // description
                          0,
                          Integer.MIN_VALUE, // low value allowed
                          Integer.MAX_VALUE, // high value allowed
                          "0", // default value
                          0 // what if name is there but value is empty
                          );
  /**
   * the integer value is held here
   */
  protected PropertyItemInt m_retries =
      new PropertyItemInt(this, PROPERTY_INFO_Retries);

  /**
   * See interface documentation for IParmObject.
   * Get the value of Retries - return the int value
   */
  public int getRetries()
  {
    // Retries falls back to 0 when unset, given by name only, or given with an empty value. Its
    // property info allows the full int range, negatives included.
    return m_retries.getValue();
  }

  /**
   * See interface documentation for IParmObject.
   * Set the value of Retries.
   */
  public void setRetries(int value)
      throws ParmException
  {
    m_retries.setValue(value);
  }

  /**
   * Set the interface value of the parm to the
   * given string value.
   */
  protected void parseRetries(String value)
      throws ParmException
  {
    // set the appropriate member
    m_retries.parse(value);
  }

  /**
   * See interface documentation for IParmObject.
   * Return <code>true</code> if the value of Retries is
   * currently set to that
   * which was applied when the int
   * was initialized; <code>false</code> if it is otherwise.
   */
  public boolean isRetriesDefaultValue()
  {
    return m_retries.isDefaultValue();
  }

  /**
   * map property information for TimeBetweenRetries
   */
  static final PropertyInfoInt PROPERTY_INFO_TimeBetweenRetries =
      new PropertyInfoInt("TimeBetweenRetries", // name
                          0, // special actions
                          "60", // what does "name only" resolve to be
                          "The time (in seconds) before trying to restart.", // description
                          60,
                          Integer.MIN_VALUE, // low value allowed
                          Integer.MAX_VALUE, // high value allowed
                          "60", // default value
                          60 // what if name is there but value is empty
                          );
  /**
   * the integer value is held here
   */
  protected PropertyItemInt m_timeBetweenRetries =
      new PropertyItemInt(this, PROPERTY_INFO_TimeBetweenRetries);

  /**
   * See interface documentation for IParmObject.
   * Get the value of TimeBetweenRetries - return the int value
   */
  public int getTimeBetweenRetries()
  {
    // TimeBetweenRetries falls back to 60 when unset, given by name only, or given with an empty
    // value. Its property info allows the full int range.
    return m_timeBetweenRetries.getValue();
  }

  /**
   * See interface documentation for IParmObject.
   * Set the value of TimeBetweenRetries.
   */
  public void setTimeBetweenRetries(int value)
      throws ParmException
  {
    m_timeBetweenRetries.setValue(value);
  }

  /**
   * Set the interface value of the parm to the
   * given string value.
   */
  protected void parseTimeBetweenRetries(String value)
      throws ParmException
  {
    // set the appropriate member
    m_timeBetweenRetries.parse(value);
  }

  /**
   * See interface documentation for IParmObject.
   * Return <code>true</code> if the value of TimeBetweenRetries is
   * currently set to that
   * which was applied when the int
   * was initialized; <code>false</code> if it is otherwise.
   */
  public boolean isTimeBetweenRetriesDefaultValue()
  {
    return m_timeBetweenRetries.isDefaultValue();
  }

  /**
   * See interface documentation for IParmObject.
   * Return the indicated parm by its name. If the parm is resolvable
   * the resolved string value is returned. If not resolvable then
   * the contained value is returned (which at a minimum is the unresolved value).
   * If nothing at all was found <code>null</code> is returned.
   */
  public Object getParmByName(String name)
  {
    // A known name whose string value is null is also passed on to the parent.
    Object rc = null;
    if (name.equalsIgnoreCase("retries"))
    {
      rc = m_retries.getValueAsString();
    }
    else if (name.equalsIgnoreCase("timeBetweenRetries"))
    {
      rc = m_timeBetweenRetries.getValueAsString();
    }
    if (rc == null)
    {
      // can't seem to find anything - pass it along to whatever
      // we're extending
      rc = super.getParmByName(name);
    }
    return rc;
  }

  /**
   * See interface documentation for IParmObject.
   * Return the indicated parm by its name. Only the unresolved
   * contained value is returned (actual object). Not typically the derivative. That's
   * OK, we're only using this to figure out
   * a path to something though. Only
   * return the "actual object" if it's not a parm object; otherwise
   * return the unresolved string.
   *
   * This parm object attempts to return an object in the clear. If the parm in question is not
   * a parm object but is a de-facto object like a list, it will return the list object. If the
   * parm in question is a resolvable then it will be returned UNRESOLVED.
   */
  public Object getUnresolvedValueByName(String name)
  {
    // Names other than these two return null; the parent is not consulted here.
    Object rc = null;
    if (name.equalsIgnoreCase("retries"))
    {
      rc = m_retries.getUnresolvedValue();
    }
    else if (name.equalsIgnoreCase("timeBetweenRetries"))
    {
      rc = m_timeBetweenRetries.getUnresolvedValue();
    }
    return rc;
  }

  /**
   * Provide a description about this parm object.
   * See interface documentation for {@link IParmObject}.
   */
  public final static RestartOnErrorParmInfo PARM_INFO =
      new RestartOnErrorParmInfo();
  /**
   * Every instance returns the same static info object.
   */
  public IParmInfo getParmInfo()
  {
    return PARM_INFO;
  }

  /**
   * This links a name to property information.
   * See interface documentation {@link IParmObject}.
   */
  public PropertyInfo getParmInfoByName(String name)
  {
    // Matching ignores case. Unknown names are looked up in the parent.
    PropertyInfo info = null;
    if (name.equalsIgnoreCase("retries"))
    {
      info = PROPERTY_INFO_Retries;
    }
    else if (name.equalsIgnoreCase("timeBetweenRetries"))
    {
      info = PROPERTY_INFO_TimeBetweenRetries;
    }
    if (info == null)
    {
      // can't find it, pass it along to whatever it's extending
      info = super.getParmInfoByName(name);
    }
    return info;
  }

  /**
   * This returns <code>true</code> for parm objects which are
   * standard style; <code>false</code> otherwise.
   * This can be overridden but typically does not need to be
   * beyond the default behavior.
   */
  public boolean isStandardStyle()
  {
    return true;
  }

  /**
   * See interface documentation for IParmObject.
   * Return the indicated parm by its name. Only the unresolved
   * version of the parm is returned.
   */
  public ParmHandler getParmObjectByName(String parmName)
  {
    // This handler has no nested parm objects of its own, so lookup always goes to the parent.
    ParmHandler parmObject = null;
    // see if we can move at least closer
    if (parmObject == null)
    {
      parmObject = super.getParmObjectByName(parmName);
    }
    return parmObject;
  }

  /**
   * Apply the given parm object to the enclosing parm object
   * with the given name.
   */
  public void applyParmObjectByName(String parmName, ParmHandler parmObject)
      throws ParmException
  {
    super.applyParmObjectByName(parmName, parmObject);
  }

  /**
   * Return the default node a parm object should be written as.
   */
  public String getParmDefaultNode()
  {
    // toWriter uses this name when no node name is given.
    return "RestartOnError";
  }

  /**
   * Var resolver for job var values. This passes the value
   * to the targeted var resolver.
   * @param jvr <code>JobVarResolver</code> to use for replacements;
   *  otherwise <code>null</code> if NOT to
   *  resolve job var references
   */
  public void setPoJobVarResolver(JobVarResolver jvr)
  {
    super.setPoJobVarResolver(jvr);
  }
}
