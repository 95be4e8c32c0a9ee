/*
 * Keeps eight integer connection-pool settings (sizes, idle timeout, statement cache, idle test
 * period and acquisition retry behaviour) as PropertyItemInt fields, each paired with a static
 * PropertyInfoInt that holds its node name, default, range and preferred default. Text settings
 * reach the items through setParmByName, which routes a case-insensitive name to the matching
 * parse method and passes unknown names to ParmHandler. getParmByName, getUnresolvedValueByName
 * and getParmInfoByName use the same name routing to read settings back. toWriter serializes the
 * object as one element whose attributes come from writePrimatives. Both init methods and clone
 * handle these eight items first and the superclass's properties after them.
 */
package com.selverix.framework.persistance.parm;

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

import java.io.IOException;

/**
 * The following class encapsulates the properties that are acceptable
 * to configure a connection pool using the C3P0 implementation.  It
 * is a general ParmObject and its properties can be defaulted,
 * parsed, serialized, and so on.
 */
abstract public class ConnectionPoolParmHandler extends ParmHandler implements IHasPreferredDefaults
{
  // Cached debug contexts...
  static private final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.persistance.parm.ConnectionPoolParmHandler.init");
  /**
   * Each context is fetched once per class load, keyed by a dotted name that ends in the method it
   * traces, so the methods below reuse it rather than looking it up on every call.
   */
  static private final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.persistance.parm.ConnectionPoolParmHandler.setParmByName");
  static private final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.persistance.parm.ConnectionPoolParmHandler.writeXml");
  static private final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.persistance.parm.ConnectionPoolParmHandler.toString");
  static private final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.persistance.parm.ConnectionPoolParmHandler.clone");

  // Plain-old constructor
  public ConnectionPoolParmHandler()
  {
    super();

    // The field initializers have already built all eight items before this body runs, so
    // privateInit finds them non-null and sets each one to its ordinary default.
    privateInit(false);
  }

  /**
   * Resets this class's items before the superclass's items. Items that support preferred defaults
   * get init(false), so the result matches the constructor's.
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
   * privateInit runs before and, when preferred defaults are wanted, again after the superclass
   * call. The final state of these eight items therefore comes from this class, whatever the
   * superclass init did.
   */
  public void init(boolean usePreferredDefaults)
  {
    DebugContext dc = m_dcInit;
    dc.entry();

    // First, the properties defined in this ParmObject
    privateInit(usePreferredDefaults);

    // Any properties defined in the parental ParmObjects
    try
    {
      // If the superclass cannot honour the flag and throws any exception, its plain init() runs
      // instead, so the superclass properties are still reset and the exception is not passed on.
      super.init(usePreferredDefaults);
    }
    catch (Exception ex)
    {
      super.init();
    }

    // If this one deferred, re-init it down here
    if (usePreferredDefaults)
      privateInit(usePreferredDefaults);

    dc.exit();
  }

  /**
   * Unlike privateInit, items that do not report handlesPreferredDefaults are left untouched here.
   * Any exception from the superclass's init(true) is swallowed, so this method never fails
   * because of parent properties.
   */
  protected void initPreferredDefaults()
  {
    if (m_minSize.handlesPreferredDefaults())
      m_minSize.init(true);
    if (m_maxSize.handlesPreferredDefaults())
      m_maxSize.init(true);
    if (m_timeout.handlesPreferredDefaults())
      m_timeout.init(true);
    if (m_maxStatements.handlesPreferredDefaults())
      m_maxStatements.init(true);
    if (m_idleTestPeriod.handlesPreferredDefaults())
      m_idleTestPeriod.init(true);
    if (m_acquireIncrement.handlesPreferredDefaults())
      m_acquireIncrement.init(true);
    if (m_acquireRetryAttempts.handlesPreferredDefaults())
      m_acquireRetryAttempts.init(true);
    if (m_acquireRetryDelay.handlesPreferredDefaults())
      m_acquireRetryDelay.init(true);

    try
    {
      super.init(true);
    }
    catch (Exception ex)
    {
    }
  }

  /**
   * Each item uses the flagged init only when it reports preferred-default support, otherwise
   * plain init(). For every property declared below, the preferred default equals the default (for
   * example MinSize "5"/5, AcquireRetryDelay "1000"/1000). So for these declarations the flag
   * picks the init path, but both paths target the same number.
   */
  private void privateInit(boolean usePreferredDefaults)
  {
    if (m_minSize.handlesPreferredDefaults())
      m_minSize.init(usePreferredDefaults);
    else
      m_minSize.init();
    if (m_maxSize.handlesPreferredDefaults())
      m_maxSize.init(usePreferredDefaults);
    else
      m_maxSize.init();
    if (m_timeout.handlesPreferredDefaults())
      m_timeout.init(usePreferredDefaults);
    else
      m_timeout.init();
    if (m_maxStatements.handlesPreferredDefaults())
      m_maxStatements.init(usePreferredDefaults);
    else
      m_maxStatements.init();
    if (m_idleTestPeriod.handlesPreferredDefaults())
      m_idleTestPeriod.init(usePreferredDefaults);
    else
      m_idleTestPeriod.init();
    if (m_acquireIncrement.handlesPreferredDefaults())
      m_acquireIncrement.init(usePreferredDefaults);
    else
      m_acquireIncrement.init();
    if (m_acquireRetryAttempts.handlesPreferredDefaults())
      m_acquireRetryAttempts.init(usePreferredDefaults);
    else
      m_acquireRetryAttempts.init();
    if (m_acquireRetryDelay.handlesPreferredDefaults())
      m_acquireRetryDelay.init(usePreferredDefaults);
    else
      m_acquireRetryDelay.init();
  }

  /**
   * Names are matched without regard to case, so "maxsize" and "MAXSIZE" both reach parseMaxSize.
   * A ParmException from a parse method or from the superclass for an unknown name is thrown
   * before dc.exit runs.
   */
  public void setParmByName(String name, String value) throws ParmException
  {
    DebugContext dc = m_dcSetParmByName;
    dc.entry();
    // The guard avoids building the log string unless level 5 is on for this context.
    if (dc.isEnabled(5))
      dc.log(5, "name=" + name + " : " + "value=" + value);

    if (name.equalsIgnoreCase("MinSize"))
      parseMinSize(value);
    else if (name.equalsIgnoreCase("MaxSize"))
      parseMaxSize(value);
    else if (name.equalsIgnoreCase("Timeout"))
      parseTimeout(value);
    else if (name.equalsIgnoreCase("MaxStatements"))
      parseMaxStatements(value);
    else if (name.equalsIgnoreCase("IdleTestPeriod"))
      parseIdleTestPeriod(value);
    else if (name.equalsIgnoreCase("AcquireIncrement"))
      parseAcquireIncrement(value);
    else if (name.equalsIgnoreCase("AcquireRetryAttempts"))
      parseAcquireRetryAttempts(value);
    else if (name.equalsIgnoreCase("AcquireRetryDelay"))
      parseAcquireRetryDelay(value);
    else
      super.setParmByName(name, value);

    dc.exit();
  }

  /**
   * Shared by every instance and applied to the writer in toWriter before the element is started.
   */
  private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

  /**
   * A null or empty node name falls back to getParmDefaultNode, giving a "ConnectionPool" element.
   * With includeClass the runtime class name is written; the class is abstract, so that name is
   * always a subclass's. Attributes go out through writePrimatives before child objects through
   * writeObjects, then the element is closed with the same name.
   */
  public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException
  {
    String nodeName;
    if ((nodeNameOrNull == null) || (nodeNameOrNull.length() == 0))
      nodeName = getParmDefaultNode();
    else
      nodeName = nodeNameOrNull;

    writer.setWritingTips(WRITING_TIPS);
    if (includeClass)
      writer.startElement(nodeName, this.getClass().getName());
    else
      writer.startElement(nodeName);
    writePrimatives(writer);
    writeObjects(writer);
    writer.endElement(nodeName);
  }

  /**
   * Each attribute is written if the writer wants defaults, if the item reports isResolvable, or
   * if the value differs from its default. Example: maxSize set to 50 with minSize left at 5 gives
   * maxSize but no minSize, unless wantsDefaults is true. The unresolved form is written, not the
   * int from getValue. The attribute names differ from the PropertyInfo names only in case, and
   * setParmByName ignores case, so reading the element back reaches the same parse methods.
   * Superclass attributes follow these eight.
   */
  protected void writePrimatives(IParmObjectWriter writer) throws java.io.IOException
  {
    boolean wantsDefaults = writer.wantsDefaults();

    if (wantsDefaults || m_minSize.isResolvable() || !isMinSizeDefaultValue())
      writer.writePrimativeAsAttribute("minSize", m_minSize.getUnresolvedValue());
    if (wantsDefaults || m_maxSize.isResolvable() || !isMaxSizeDefaultValue())
      writer.writePrimativeAsAttribute("maxSize", m_maxSize.getUnresolvedValue());
    if (wantsDefaults || m_timeout.isResolvable() || !isTimeoutDefaultValue())
      writer.writePrimativeAsAttribute("timeout", m_timeout.getUnresolvedValue());
    if (wantsDefaults || m_maxStatements.isResolvable() || !isMaxStatementsDefaultValue())
      writer.writePrimativeAsAttribute("maxStatements", m_maxStatements.getUnresolvedValue());
    if (wantsDefaults || m_idleTestPeriod.isResolvable() || !isIdleTestPeriodDefaultValue())
      writer.writePrimativeAsAttribute("idleTestPeriod", m_idleTestPeriod.getUnresolvedValue());
    if (wantsDefaults || m_acquireIncrement.isResolvable() || !isAcquireIncrementDefaultValue())
      writer.writePrimativeAsAttribute("acquireIncrement", m_acquireIncrement.getUnresolvedValue());
    if (wantsDefaults || m_acquireRetryAttempts.isResolvable() || !isAcquireRetryAttemptsDefaultValue())
      writer.writePrimativeAsAttribute("acquireRetryAttempts", m_acquireRetryAttempts.getUnresolvedValue());
    if (wantsDefaults || m_acquireRetryDelay.isResolvable() || !isAcquireRetryDelayDefaultValue())
      writer.writePrimativeAsAttribute("acquireRetryDelay", m_acquireRetryDelay.getUnresolvedValue());

    super.writePrimatives(writer);
  }

  /**
   * This class adds no child objects, so only the superclass's nested objects are written.
   */
  protected void writeObjects(IParmObjectWriter writer) throws java.io.IOException
  {
    super.writeObjects(writer);
  }

  /**
   * Returns true at the first of the eight items that reports isResolvable. Superclass properties
   * are not consulted, so the result reflects only these eight.
   */
  public boolean isResolvable()
  {
    if (m_minSize.isResolvable())
      return true;
    if (m_maxSize.isResolvable())
      return true;
    if (m_timeout.isResolvable())
      return true;
    if (m_maxStatements.isResolvable())
      return true;
    if (m_idleTestPeriod.isResolvable())
      return true;
    if (m_acquireIncrement.isResolvable())
      return true;
    if (m_acquireRetryAttempts.isResolvable())
      return true;
    if (m_acquireRetryDelay.isResolvable())
      return true;

    return false;
  }

  /**
   * Stops at the first of the eight items that is not at its default. The superclass decides only
   * when all eight are at their defaults.
   */
  public boolean isDefault()
  {
    // .. MinSize is: default
      if (!isMinSizeDefaultValue())
        return false;
    // .. MaxSize is: default
      if (!isMaxSizeDefaultValue())
        return false;
    // .. Timeout is: default
      if (!isTimeoutDefaultValue())
        return false;
    // .. MaxStatements is: default
      if (!isMaxStatementsDefaultValue())
        return false;
    // .. IdleTestPeriod is: default
      if (!isIdleTestPeriodDefaultValue())
        return false;
    // .. AcquireIncrement is: default
      if (!isAcquireIncrementDefaultValue())
        return false;
    // .. AcquireRetryAttempts is: default
      if (!isAcquireRetryAttemptsDefaultValue())
        return false;
    // .. AcquireRetryDelay is: default
      if (!isAcquireRetryDelayDefaultValue())
        return false;

    return super.isDefault();
  }

  /**
   * Any subclass instance passes the type check. The eight items are compared pairwise with their
   * own equals, in declaration order, before the superclass comparison.
   */
  public boolean equals(Object anotherObject)
  {
    if (anotherObject == null)
      return false;
    if (!(anotherObject instanceof ConnectionPoolParmHandler))
      return false;
    ConnectionPoolParmHandler obj = (ConnectionPoolParmHandler) anotherObject;

    if (!m_minSize.equals(obj.m_minSize))
      return false;
    if (!m_maxSize.equals(obj.m_maxSize))
      return false;
    if (!m_timeout.equals(obj.m_timeout))
      return false;
    if (!m_maxStatements.equals(obj.m_maxStatements))
      return false;
    if (!m_idleTestPeriod.equals(obj.m_idleTestPeriod))
      return false;
    if (!m_acquireIncrement.equals(obj.m_acquireIncrement))
      return false;
    if (!m_acquireRetryAttempts.equals(obj.m_acquireRetryAttempts))
      return false;
    if (!m_acquireRetryDelay.equals(obj.m_acquireRetryDelay))
      return false;

    return super.equals(anotherObject);
  }

  /**
   * Starts a fresh buffer, so the result holds only this object's report.
   */
  public String toReportString(int indent)
  {
    StringBuffer sb = new StringBuffer();
    return toReportString(indent, sb).toString();
  }

  /**
   * Each item adds its own text at the given indent, with LINE_SEPARATOR between consecutive
   * items. No separator is added after the last item, so the superclass text follows it directly
   * in the same buffer, which is also returned.
   */
  public StringBuffer toReportString(int indent, StringBuffer sb)
  {
    DebugContext dc = m_dcToString;
    dc.entry();

    m_minSize.fillReportBuffer(sb, indent);
    sb.append(LINE_SEPARATOR);
    m_maxSize.fillReportBuffer(sb, indent);
    sb.append(LINE_SEPARATOR);
    m_timeout.fillReportBuffer(sb, indent);
    sb.append(LINE_SEPARATOR);
    m_maxStatements.fillReportBuffer(sb, indent);
    sb.append(LINE_SEPARATOR);
    m_idleTestPeriod.fillReportBuffer(sb, indent);
    sb.append(LINE_SEPARATOR);
    m_acquireIncrement.fillReportBuffer(sb, indent);
    sb.append(LINE_SEPARATOR);
    m_acquireRetryAttempts.fillReportBuffer(sb, indent);
    sb.append(LINE_SEPARATOR);
    m_acquireRetryDelay.fillReportBuffer(sb, indent);
    super.toReportString(indent, sb);

    dc.exit();

    return sb;
  }

  public Object clone() throws CloneNotSupportedException
  {
    DebugContext dc = m_dcClone;
    dc.entry();

    // The superclass makes the new object. The lines that follow give it its own items.
    ConnectionPoolParmHandler clone = (ConnectionPoolParmHandler) super.clone();

    // Each item is cloned with the new object as owner and reassigned, so setters and parsing on
    // the clone act on items bound to the clone rather than on the ones it received from
    // super.clone.
    clone.m_minSize = (PropertyItemInt) m_minSize.clone(clone);
    clone.m_maxSize = (PropertyItemInt) m_maxSize.clone(clone);
    clone.m_timeout = (PropertyItemInt) m_timeout.clone(clone);
    clone.m_maxStatements = (PropertyItemInt) m_maxStatements.clone(clone);
    clone.m_idleTestPeriod = (PropertyItemInt) m_idleTestPeriod.clone(clone);
    clone.m_acquireIncrement = (PropertyItemInt) m_acquireIncrement.clone(clone);
    clone.m_acquireRetryAttempts = (PropertyItemInt) m_acquireRetryAttempts.clone(clone);
    clone.m_acquireRetryDelay = (PropertyItemInt) m_acquireRetryDelay.clone(clone);

    dc.exit();

    return clone;
  }

  /**
   * MinSize accepts 0 to Integer.MAX_VALUE with default "5". Ranges are per property; nothing in
   * this class compares MinSize with MaxSize.
   */
  static final PropertyInfoInt PROPERTY_INFO_MinSize = new PropertyInfoInt("MinSize", // the name of the node
                                                                           0, // printable name ID
                                                                           "5", // default value
                                                                           "Specifies minimum size of the connection pool.", // description
                                                                           5,
                                                                           0, // min value
                                                                           Integer.MAX_VALUE, // max value
                                                                           "5", 5); // preferred default

  /**
   * Bound to this instance at construction; clone replaces it with a copy bound to the clone.
   */
  protected PropertyItemInt m_minSize = new PropertyItemInt(this, PROPERTY_INFO_MinSize);

  public int getMinSize()
  {
    return m_minSize.getValue();
  }

  /**
   * Typed route into the item; any ParmException comes from the item, for example for a value
   * outside its range.
   */
  public void setMinSize(int value) throws ParmException
  {
    m_minSize.setValue(value);
  }

  /**
   * Text route used by setParmByName; parsing and any range check are done by the item.
   */
  protected void parseMinSize(String value) throws ParmException
  {
    m_minSize.parse(value);
  }

  /**
   * Used by writePrimatives and isDefault to decide whether MinSize counts as changed.
   */
  public boolean isMinSizeDefaultValue()
  {
    return m_minSize.isDefaultValue();
  }
  /**
   * MaxSize defaults to 20 and, like MinSize, accepts 0 to Integer.MAX_VALUE.
   */
  static final PropertyInfoInt PROPERTY_INFO_MaxSize = new PropertyInfoInt("MaxSize", // the name of the node
                                                                           0, // printable name ID
                                                                           "20", // default value
                                                                           "Specifies maximun size of the connection pool.", // description
                                                                           20,
                                                                           0, // min value
                                                                           Integer.MAX_VALUE, // max value
                                                                           "20", 20); // preferred default

  /**
   * Owned by this instance and replaced in clone, like the other seven items.
   */
  protected PropertyItemInt m_maxSize = new PropertyItemInt(this, PROPERTY_INFO_MaxSize);

  public int getMaxSize()
  {
    return m_maxSize.getValue();
  }

  public void setMaxSize(int value) throws ParmException
  {
    m_maxSize.setValue(value);
  }

  protected void parseMaxSize(String value) throws ParmException
  {
    m_maxSize.parse(value);
  }

  public boolean isMaxSizeDefaultValue()
  {
    return m_maxSize.isDefaultValue();
  }
  /**
   * Timeout defaults to 0; by its description 0 means idle connections never expire, and other
   * values are seconds.
   */
  static final PropertyInfoInt PROPERTY_INFO_Timeout = new PropertyInfoInt("Timeout", // the name of the node
                                                                           0, // printable name ID
                                                                           "0", // default value
                                                                           "Specifies the number of seconds a connection can remain pooled but unused before being discarded. Zero means idle connections never expire.", // description
                                                                           0,
                                                                           0, // min value
                                                                           Integer.MAX_VALUE, // max value
                                                                           "0", 0); // preferred default

  /**
   * Owned by this instance and replaced in clone.
   */
  protected PropertyItemInt m_timeout = new PropertyItemInt(this, PROPERTY_INFO_Timeout);

  public int getTimeout()
  {
    return m_timeout.getValue();
  }

  public void setTimeout(int value) throws ParmException
  {
    m_timeout.setValue(value);
  }

  protected void parseTimeout(String value) throws ParmException
  {
    m_timeout.parse(value);
  }

  public boolean isTimeoutDefaultValue()
  {
    return m_timeout.isDefaultValue();
  }
  /**
   * MaxStatements defaults to 0, which by its description turns statement caching off.
   */
  static final PropertyInfoInt PROPERTY_INFO_MaxStatements = new PropertyInfoInt("MaxStatements", // the name of the node
                                                                                 0, // printable name ID
                                                                                 "0", // default value
                                                                                 "Specifies the size of C3P0's PreparedStatement cache. Zero means statement caching is turned off.", // description
                                                                                 0,
                                                                                 0, // min value
                                                                                 Integer.MAX_VALUE, // max value
                                                                                 "0", 0); // preferred default

  /**
   * Owned by this instance and replaced in clone.
   */
  protected PropertyItemInt m_maxStatements = new PropertyItemInt(this, PROPERTY_INFO_MaxStatements);

  public int getMaxStatements()
  {
    return m_maxStatements.getValue();
  }

  public void setMaxStatements(int value) throws ParmException
  {
    m_maxStatements.setValue(value);
  }

  protected void parseMaxStatements(String value) throws ParmException
  {
    m_maxStatements.parse(value);
  }

  public boolean isMaxStatementsDefaultValue()
  {
    return m_maxStatements.isDefaultValue();
  }
  /**
   * IdleTestPeriod defaults to 0; by its description only values above 0 cause idle connections to
   * be tested, every that many seconds.
   */
  static final PropertyInfoInt PROPERTY_INFO_IdleTestPeriod = new PropertyInfoInt("IdleTestPeriod", // the name of the node
                                                                                  0, // printable name ID
                                                                                  "0", // default value
                                                                                  "If this is a number greater than 0, CP3P0 provider will test all idle, pooled but unchecked-out connections, every this number of seconds. Default is 0.", // description
                                                                                  0,
                                                                                  0, // min value
                                                                                  Integer.MAX_VALUE, // max value
                                                                                  "0", 0); // preferred default

  /**
   * Owned by this instance and replaced in clone.
   */
  protected PropertyItemInt m_idleTestPeriod = new PropertyItemInt(this, PROPERTY_INFO_IdleTestPeriod);

  public int getIdleTestPeriod()
  {
    return m_idleTestPeriod.getValue();
  }

  public void setIdleTestPeriod(int value) throws ParmException
  {
    m_idleTestPeriod.setValue(value);
  }

  protected void parseIdleTestPeriod(String value) throws ParmException
  {
    m_idleTestPeriod.parse(value);
  }

  public boolean isIdleTestPeriodDefaultValue()
  {
    return m_idleTestPeriod.isDefaultValue();
  }
  /**
   * AcquireIncrement defaults to 1, and its declared range still admits 0.
   */
  static final PropertyInfoInt PROPERTY_INFO_AcquireIncrement = new PropertyInfoInt("AcquireIncrement", // the name of the node
                                                                                    0, // printable name ID
                                                                                    "1", // default value
                                                                                    "Determines how many connections at a time C3P0 will try to acquire when the pool is exhausted.", // description
                                                                                    1,
                                                                                    0, // min value
                                                                                    Integer.MAX_VALUE, // max value
                                                                                    "1", 1); // preferred default

  /**
   * Owned by this instance and replaced in clone.
   */
  protected PropertyItemInt m_acquireIncrement = new PropertyItemInt(this, PROPERTY_INFO_AcquireIncrement);

  public int getAcquireIncrement()
  {
    return m_acquireIncrement.getValue();
  }

  public void setAcquireIncrement(int value) throws ParmException
  {
    m_acquireIncrement.setValue(value);
  }

  protected void parseAcquireIncrement(String value) throws ParmException
  {
    m_acquireIncrement.parse(value);
  }

  public boolean isAcquireIncrementDefaultValue()
  {
    return m_acquireIncrement.isDefaultValue();
  }
  /**
   * AcquireRetryAttempts defaults to 30.
   */
  static final PropertyInfoInt PROPERTY_INFO_AcquireRetryAttempts = new PropertyInfoInt("AcquireRetryAttempts", // the name of the node
                                                                                        0, // printable name ID
                                                                                        "30", // default value
                                                                                        "Determines how many times C3P0 will try to acquire a connection.", // description
                                                                                        30,
                                                                                        0, // min value
                                                                                        Integer.MAX_VALUE, // max value
                                                                                        "30", 30); // preferred default

  /**
   * Owned by this instance and replaced in clone.
   */
  protected PropertyItemInt m_acquireRetryAttempts = new PropertyItemInt(this, PROPERTY_INFO_AcquireRetryAttempts);

  public int getAcquireRetryAttempts()
  {
    return m_acquireRetryAttempts.getValue();
  }

  public void setAcquireRetryAttempts(int value) throws ParmException
  {
    m_acquireRetryAttempts.setValue(value);
  }

  protected void parseAcquireRetryAttempts(String value) throws ParmException
  {
    m_acquireRetryAttempts.parse(value);
  }

  public boolean isAcquireRetryAttemptsDefaultValue()
  {
    return m_acquireRetryAttempts.isDefaultValue();
  }
  /**
   * AcquireRetryDelay is in milliseconds and defaults to 1000. By the descriptions, 30 attempts
   * with 1000 ms between each pair give 29 waits, about 29 seconds.
   */
  static final PropertyInfoInt PROPERTY_INFO_AcquireRetryDelay = new PropertyInfoInt("AcquireRetryDelay", // the name of the node
                                                                                     0, // printable name ID
                                                                                     "1000", // default value
                                                                                     "Determines the millisecond delay between each attempt.", // description
                                                                                     1000,
                                                                                     0, // min value
                                                                                     Integer.MAX_VALUE, // max value
                                                                                     "1000", 1000); // preferred default

  /**
   * Owned by this instance and replaced in clone.
   */
  protected PropertyItemInt m_acquireRetryDelay = new PropertyItemInt(this, PROPERTY_INFO_AcquireRetryDelay);

  public int getAcquireRetryDelay()
  {
    return m_acquireRetryDelay.getValue();
  }

  public void setAcquireRetryDelay(int value) throws ParmException
  {
    m_acquireRetryDelay.setValue(value);
  }

  protected void parseAcquireRetryDelay(String value) throws ParmException
  {
    m_acquireRetryDelay.parse(value);
  }

  public boolean isAcquireRetryDelayDefaultValue()
  {
    return m_acquireRetryDelay.isDefaultValue();
  }

  /**
   * Returns the item's string form, matched without regard to case. The superclass is asked both
   * when no name matches and when a matched item yields null, because the fallback tests rc rather
   * than which branch ran.
   */
  public Object getParmByName(String name)
  {
    Object rc = null;

    if (name.equalsIgnoreCase("minSize"))
      rc = m_minSize.getValueAsString();
    else if (name.equalsIgnoreCase("maxSize"))
      rc = m_maxSize.getValueAsString();
    else if (name.equalsIgnoreCase("timeout"))
      rc = m_timeout.getValueAsString();
    else if (name.equalsIgnoreCase("maxStatements"))
      rc = m_maxStatements.getValueAsString();
    else if (name.equalsIgnoreCase("idleTestPeriod"))
      rc = m_idleTestPeriod.getValueAsString();
    else if (name.equalsIgnoreCase("acquireIncrement"))
      rc = m_acquireIncrement.getValueAsString();
    else if (name.equalsIgnoreCase("acquireRetryAttempts"))
      rc = m_acquireRetryAttempts.getValueAsString();
    else if (name.equalsIgnoreCase("acquireRetryDelay"))
      rc = m_acquireRetryDelay.getValueAsString();

    if (rc == null)
      rc = super.getParmByName(name);

    return rc;
  }

  /**
   * Unlike getParmByName, there is no superclass fallback here: an unknown name returns null.
   */
  public Object getUnresolvedValueByName(String name)
  {
    Object rc = null;

    if (name.equalsIgnoreCase("minSize"))
      rc = m_minSize.getUnresolvedValue();
    else if (name.equalsIgnoreCase("maxSize"))
      rc = m_maxSize.getUnresolvedValue();
    else if (name.equalsIgnoreCase("timeout"))
      rc = m_timeout.getUnresolvedValue();
    else if (name.equalsIgnoreCase("maxStatements"))
      rc = m_maxStatements.getUnresolvedValue();
    else if (name.equalsIgnoreCase("idleTestPeriod"))
      rc = m_idleTestPeriod.getUnresolvedValue();
    else if (name.equalsIgnoreCase("acquireIncrement"))
      rc = m_acquireIncrement.getUnresolvedValue();
    else if (name.equalsIgnoreCase("acquireRetryAttempts"))
      rc = m_acquireRetryAttempts.getUnresolvedValue();
    else if (name.equalsIgnoreCase("acquireRetryDelay"))
      rc = m_acquireRetryDelay.getUnresolvedValue();

    return rc;
  }

  /**
   * One shared instance for the whole class, returned by getParmInfo to every object.
   */
  public static final ConnectionPoolParmInfo PARM_INFO = new ConnectionPoolParmInfo();

  public IParmInfo getParmInfo()
  {
    return PARM_INFO;
  }

  /**
   * Returns the static metadata for a name matched without regard to case. Names not matched here
   * fall back to the superclass.
   */
  public PropertyInfo getParmInfoByName(String name)
  {
    PropertyInfo info = null;

    if (name.equalsIgnoreCase("minSize"))
      info = PROPERTY_INFO_MinSize;
    else if (name.equalsIgnoreCase("maxSize"))
      info = PROPERTY_INFO_MaxSize;
    else if (name.equalsIgnoreCase("timeout"))
      info = PROPERTY_INFO_Timeout;
    else if (name.equalsIgnoreCase("maxStatements"))
      info = PROPERTY_INFO_MaxStatements;
    else if (name.equalsIgnoreCase("idleTestPeriod"))
      info = PROPERTY_INFO_IdleTestPeriod;
    else if (name.equalsIgnoreCase("acquireIncrement"))
      info = PROPERTY_INFO_AcquireIncrement;
    else if (name.equalsIgnoreCase("acquireRetryAttempts"))
      info = PROPERTY_INFO_AcquireRetryAttempts;
    else if (name.equalsIgnoreCase("acquireRetryDelay"))
      info = PROPERTY_INFO_AcquireRetryDelay;

    if (info == null)
      info = super.getParmInfoByName(name);

    return info;
  }

  /**
   * Indicates if the class represented by this PO uses standard styling.
   * In other words, return true if it uses PropertyItem's, ParmObject's,
   * etc.   ParmObjects with their own styles should return false, and
   * methods within this ParmObject should then be overriden to drive
   * the get/set/parse logic
   */
  public boolean isStandardStyle()
  {
    return true;
  }

  /**
   * This class declares no nested ParmHandler, so the local stays null and the lookup always goes
   * to the superclass.
   */
  public ParmHandler getParmObjectByName(String name)
  {
    ParmHandler parmObject = null;

    if (parmObject == null)
      parmObject = super.getParmObjectByName(name);

    return parmObject;
  }

  public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException
  {
    // This class has no nested objects of its own to apply, so every name is handled by the
    // superclass.
    super.applyParmObjectByName(name, parmObject);
  }

  public String getParmDefaultNode()
  {
    // Element name that toWriter uses when the caller gives no node name.
    return "ConnectionPool";
  }

  public void setPoJobVarResolver(JobVarResolver jvr)
  {
    // Only the superclass receives the resolver; nothing here passes it to the eight items.
    super.setPoJobVarResolver(jvr);
  }

}
