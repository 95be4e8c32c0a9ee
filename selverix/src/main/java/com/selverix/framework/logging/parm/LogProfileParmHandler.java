/*
 * Models a logging profile as a parm object: a description string plus three contained parm
 * objects for the default category, the categories and the targets, all layered on ParmHandler.
 * The name-based lookups, setters and the object-applying method handle these four properties
 * case-insensitively and hand any other name to the superclass. toWriter emits one element whose
 * attributes come from writePrimatives and whose children come from writeObjects. isDefault,
 * equals, clone, toReportString and the init methods visit the description first, then the three
 * contained objects, then the superclass part. A job variable resolver given to this object is
 * pushed down to the contained objects, both directly and whenever a contained object is replaced.
 */
package com.selverix.framework.logging.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

public abstract class LogProfileParmHandler
    extends ParmHandler
    implements IHasPreferredDefaults
{

  /**
   * One debug context per method group; both init overloads share this one, and the setter and
   * getter of each contained object get their own.
   */
  private static final DebugContext
      m_dcInit = Debug.getDC("com.selverix.framework.logging.parm.LogProfileParmHandler.init");
  private static final DebugContext
      m_dcSetParmByName =
      Debug.getDC("com.selverix.framework.logging.parm.LogProfileParmHandler.setParmByName");
  private static final DebugContext
      m_dcWriteXml =
      Debug.getDC("com.selverix.framework.logging.parm.LogProfileParmHandler.writeXml");
  private static final DebugContext
      m_dcToString =
      Debug.getDC("com.selverix.framework.logging.parm.LogProfileParmHandler.toString");
  private static final DebugContext
      m_dcClone = Debug.getDC("com.selverix.framework.logging.parm.LogProfileParmHandler.clone");

  private static final DebugContext
      m_dcGetDefault =
      Debug.getDC("com.selverix.framework.logging.parm.LogProfileParmHandler.getDefault");
  private static final DebugContext
      m_dcSetDefault =
      Debug.getDC("com.selverix.framework.logging.parm.LogProfileParmHandler.setDefault");
  private static final DebugContext
      m_dcGetCategories =
      Debug.getDC("com.selverix.framework.logging.parm.LogProfileParmHandler.getCategories");
  private static final DebugContext
      m_dcSetCategories =
      Debug.getDC("com.selverix.framework.logging.parm.LogProfileParmHandler.setCategories");
  private static final DebugContext
      m_dcGetTargets =
      Debug.getDC("com.selverix.framework.logging.parm.LogProfileParmHandler.getTargets");
  private static final DebugContext
      m_dcSetTargets =
      Debug.getDC("com.selverix.framework.logging.parm.LogProfileParmHandler.setTargets");

  /**
   * Reapplied after each contained object is written, because a contained object's own toWriter
   * may set different tips on the shared writer, as this class does when it starts its element.
   */
  private static final WritingTips
      WRITING_TIPS =
      WritingTips.ATTS_ON_MANY_LINES;

  /**
   * Field initializers have already run here, so the description item and the three contained
   * objects exist before privateInit initializes them without preferred defaults.
   */
  public LogProfileParmHandler()
  {
    boolean usePreferredDefaults = false;

    privateInit(usePreferredDefaults);
  }

  /**
   * <code>init</code>
   */
  @Override
  public void init()
  {
    DebugContext dc = m_dcInit;
    dc.entry();

    // Contained objects are reset first, so the superclass init runs on a fully initialized
    // object.
    boolean usePreferredDefaults = false;

    privateInit(usePreferredDefaults);

    super.init();

    dc.exit();
  }

  /**
   * <code>init</code>
   */
  @Override
  public void init(boolean usePreferredDefaults)
  {
    // Contained objects are initialized before the superclass so that superclass logic sees them
    // ready; a second pass follows when preferred defaults are requested.
    DebugContext dc = m_dcInit;
    dc.entry();

    // insure all contained sub-objects are initialized
    privateInit(usePreferredDefaults);

    // Any exception from the boolean form is taken to mean the superclass only supports the
    // no-argument init, which is then called instead.
    try
    {
      super.init(usePreferredDefaults);
    }
    catch (Exception e)
    {
      // must be old style
      super.init();
    }

    // apply preferred defaults again once the contained sub-objects are initialized
    if (usePreferredDefaults)
    {
      privateInit(usePreferredDefaults);
    }

    dc.exit();
  }

  /**
   * Only parts that report handling preferred defaults are re-initialized with true; others keep
   * their current values, and any exception from the superclass init is swallowed.
   */
  protected void initPreferredDefaults()
  {
    if (m_description.handlesPreferredDefaults())
    {
      m_description.init(true);
    }
    if (m_default != null && getDefault().handlesPreferredDefaults())
    {
      getDefault().init(true);
    }
    if (m_categories != null && getCategories().handlesPreferredDefaults())
    {
      getCategories().init(true);
    }
    if (m_targets != null && getTargets().handlesPreferredDefaults())
    {
      getTargets().init(true);
    }

    try
    {
      super.init(true);
    }
    catch (Exception ignored)
    {
    }
  }

  /**
   * Each part uses the boolean init only if it handles preferred defaults and the plain init
   * otherwise; contained objects that are null are skipped, while the description is always
   * initialized.
   */
  private void privateInit(boolean usePreferredDefaults)
  {
    if (m_description.handlesPreferredDefaults())
    {
      m_description.init(usePreferredDefaults);
    }
    else
    {
      m_description.init();
    }
    if (m_default != null)
    {
      if (m_default.handlesPreferredDefaults())
      {
        m_default.init(usePreferredDefaults);
      }
      else
      {
        m_default.init();
      }
    }
    if (m_categories != null)
    {
      if (m_categories.handlesPreferredDefaults())
      {
        m_categories.init(usePreferredDefaults);
      }
      else
      {
        m_categories.init();
      }
    }
    if (m_targets != null)
    {
      if (m_targets.handlesPreferredDefaults())
      {
        m_targets.init(usePreferredDefaults);
      }
      else
      {
        m_targets.init();
      }
    }
  }

  /**
   *
   * @param name String
   * @param value String
   * @throws ParmException
   */
  @Override
  public void setParmByName( String name, String value)
    throws ParmException
  {
    // Only Description is parsed here; Default, Categories, Targets and any other name go to the
    // superclass.
    DebugContext dc = m_dcSetParmByName;
    dc.entry();
    // The level check keeps the log string from being built when level 5 logging is off.
    if (dc.isEnabled(5))
    {
      dc.log(5, "name=" + name + " : value=" + value);
    }
    if (name.equalsIgnoreCase("Description"))
    {
      parseDescription(value);
    }
    else
    {
      super.setParmByName(name, value);
    }
    dc.exit();
  }

  /**
   * Writes this object as an element, named by nodeNameOrNull or the default node name.
   *
   * @param writer IParmObjectWriter
   * @param includeClass boolean
   * @param nodeNameOrNull String
   * @throws IOException
   */
  public void toWriter( IParmObjectWriter writer, boolean includeClass,
                        String nodeNameOrNull)
      throws IOException
  {
    // A null or empty name falls back to getParmDefaultNode, so toWriter(w, false, "") writes a
    // LogProfile element.
    String nodeName;
    if (nodeNameOrNull == null || nodeNameOrNull.length() == 0)
    {
      nodeName = getParmDefaultNode(); // method that a derived class must have defined
    }
    else
    {
      nodeName = nodeNameOrNull;
    }

    writer.setWritingTips(WRITING_TIPS);
    // With includeClass the runtime class name is written, which is the concrete subclass, not
    // this abstract class.
    if (includeClass)
    {
      writer.startElement(nodeName, getClass().getName());
    }
    else
    {
      writer.startElement(nodeName);
    }

    // Attributes must be written before child elements, and endElement uses the same resolved name
    // as startElement.
    writePrimatives(writer);

    writeObjects(writer);

    writer.endElement(nodeName);
  }

  /**
   * Writes the primitive properties as attributes.
   *
   * @param writer IParmObjectWriter
   * @throws IOException
   */
  @Override
  protected void writePrimatives( IParmObjectWriter writer)
      throws IOException
  {
    // The description is written when the writer wants defaults, when it is resolvable, or when it
    // differs from its default; the unresolved form is written rather than getValue.
    boolean wantsDefaults = writer.wantsDefaults();

    if ((wantsDefaults || m_description.isResolvable() || !isDescriptionDefaultValue()))
    {
      writer.writePrimativeAsAttribute("description", m_description.getUnresolvedValue());
    }
    super.writePrimatives(writer);
  }

  /**
   * Writes the contained parm objects.
   *
   * @param writer IParmObjectWriter
   * @throws IOException
   */
  @Override
  protected void writeObjects( IParmObjectWriter writer)
      throws IOException
  {
    // For each contained object, writePoClass is recomputed from whether resolveSubTypes finds
    // subtypes of its declared type; when it does, the object is written with its class name even
    // if it is default. Example: with no subtypes found and a writer that does not want default
    // objects, an unchanged categories object is left out.
    boolean writePoClass = false;

    boolean wantsDefaultObjects = writer.wantsDefaultObjects();

    if (m_default != null)
    {
      if (resolveSubTypes("com.selverix.framework.logging.parm.CategoryParm") !=
          null)
      {
        writePoClass = true;
      }
      else
      {
        writePoClass = false;
      }
      if (writePoClass || wantsDefaultObjects || !getDefault().isDefault())
      {
        writeObject(writer, getDefault(), writePoClass, "default");
        writer.setWritingTips( WRITING_TIPS);
      }
    }

    if (m_categories != null)
    {
      if (resolveSubTypes("com.selverix.framework.logging.parm.CategoriesParm") !=
          null)
      {
        writePoClass = true;
      }
      else
      {
        writePoClass = false;
      }
      if (writePoClass || wantsDefaultObjects || !getCategories().isDefault())
      {
        writeObject(writer, getCategories(), writePoClass, "categories");
        writer.setWritingTips( WRITING_TIPS);
      }
    }

    if (m_targets != null)
    {
      if (resolveSubTypes("com.selverix.framework.logging.parm.TargetsParm") !=
          null)
      {
        writePoClass = true;
      }
      else
      {
        writePoClass = false;
      }
      if (writePoClass || wantsDefaultObjects || !getTargets().isDefault())
      {
        writeObject(writer, getTargets(), writePoClass, "targets");
        writer.setWritingTips( WRITING_TIPS);
      }
    }

    super.writeObjects(writer);
  }

  /**
   *
   * @return boolean
   */
  @Override
  public boolean isDefault()
  {
    // first check this objects primative variables
    if (!isDescriptionDefaultValue())
    {
      return false;
    }

    // now check this objects contained variables

    if (m_default != null && !getDefault().isDefault())
    {
      return false;
    }

    if (m_categories != null && !getCategories().isDefault())
    {
      return false;
    }

    if (m_targets != null && !getTargets().isDefault())
    {
      return false;
    }

    // now invoke super to check its variables
    return super.isDefault();
  }

  /**
   *
   * @param anotherObject Object
   * @return boolean
   */
  @Override
  public boolean equals( Object anotherObject)
  {
    // Contained objects compare null-safely, so two nulls count as equal; because of instanceof,
    // two different subclasses with equal fields reach the superclass comparison.
    if (anotherObject == null)
    {
      return false;
    }

    if (! (anotherObject instanceof LogProfileParmHandler))
    {
      return false;
    }

    LogProfileParmHandler obj = (LogProfileParmHandler) anotherObject;

    if (! (m_description.equals(obj.m_description)))
    {
      return false;
    }

    if (m_default == null ? obj.m_default != null : !m_default.equals(obj.m_default))
    {
      return false;
    }

    if (m_categories == null ? obj.m_categories != null : !m_categories.equals(obj.m_categories))
    {
      return false;
    }

    if (m_targets == null ? obj.m_targets != null : !m_targets.equals(obj.m_targets))
    {
      return false;
    }

    return super.equals(anotherObject);
  }

  /**
   *
   * @return String
   */
  public String toReportString( int indent)
  {
    // Starts a fresh buffer and returns the filled report as a string.
    return toReportString(indent, new StringBuffer()).toString();
  }

  /**
   *
   * @param sb StringBuffer
   * @return StringBuffer
   */
  @Override
  public StringBuffer toReportString( int indent, StringBuffer sb)
  {
    // Each contained object gets a "Name..." header followed by its own report indented four more
    // spaces, or a "Name = null" line; the targets block ends without a line separator, so the
    // superclass text follows it directly.
    DebugContext dc = m_dcToString;
    dc.entry();

    m_description.fillReportBuffer(sb, indent);
    sb.append(LINE_SEPARATOR);

    fillWithIndentation(sb, indent);
    if (m_default != null)
    {
      sb.append("Default...");
      sb.append(LINE_SEPARATOR);
      getDefault().toReportString(indent + 4, sb);
    }
    else
    {
      sb.append("Default = null");
    }
    sb.append(LINE_SEPARATOR);

    fillWithIndentation(sb, indent);
    if (m_categories != null)
    {
      sb.append("Categories...");
      sb.append(LINE_SEPARATOR);
      getCategories().toReportString(indent + 4, sb);
    }
    else
    {
      sb.append("Categories = null");
    }
    sb.append(LINE_SEPARATOR);

    fillWithIndentation(sb, indent);
    if (m_targets != null)
    {
      sb.append("Targets...");
      sb.append(LINE_SEPARATOR);
      getTargets().toReportString(indent + 4, sb);
    }
    else
    {
      sb.append("Targets = null");
    }

    super.toReportString(indent, sb);

    dc.exit();

    return sb;
  }

  /**
   * Clones this object, including its contained objects.
   *
   * @return Object
   * @throws CloneNotSupportedException
   */
  @Override
  public Object clone()
      throws CloneNotSupportedException
  {
    DebugContext dc = m_dcClone;
    dc.entry();

    // super.clone copies field references, so without the steps below the copy would share its
    // description and contained objects with this one.
    LogProfileParmHandler clone = (LogProfileParmHandler) super.clone();

    // deep clone member objects
    clone.m_description = (PropertyItemString) m_description.clone(clone);
    if (m_default != null)
    {
      clone.m_default = (CategoryParm) m_default.clone();
    }
    if (m_categories != null)
    {
      clone.m_categories = (CategoriesParm) m_categories.clone();
    }
    if (m_targets != null)
    {
      clone.m_targets = (TargetsParm) m_targets.clone();
    }

    dc.exit();
    return clone;
  }

  /**
   * Shared by this handler's lookups and by the property list of LogProfileParmInfo.
   */
  static final PropertyInfoString
      PROPERTY_INFO_Description =
      new PropertyInfoString("Description", 0, "", "A description of this logging profile.",
                                                 StringTypeEnum.ANY, "");
  /**
   * Bound to this handler as its owner; clone replaces it so each copy has its own item.
   */
  protected PropertyItemString
      m_description =
      new PropertyItemString(this, PROPERTY_INFO_Description);

  public String getDescription()
  {
    return m_description.getValue();
  }

  public void setDescription(String value)
      throws ParmException
  {
    m_description.setValue(value);
  }

  /**
   * Used by setParmByName for text input, unlike setDescription, which goes through setValue.
   */
  protected void parseDescription(String value)
    throws ParmException
    {
    m_description.parse(value);
  }

  public boolean isDescriptionDefaultValue()
  {
    return m_description.isDefaultValue();
  }


  /**
   * resolveSubTypes runs once when the class is initialized, so subtypes are fixed at that time
   * for this property info.
   */
  static final PropertyInfo
      PROPERTY_INFO_Default =
      PropertyInfo.newObject("Default", 0,
                                        "com.selverix.framework.logging.parm.CategoryParm",
                                        resolveSubTypes("com.selverix.framework.logging.parm.CategoryParm"),
                                        "The default log targets configuration.");
  /**
   * Starts as a fresh object, so a new handler always has a default category to write and compare.
   */
  protected CategoryParm m_default = new CategoryParm();

  /** get access for <code>Default</code>.*/
  public
      CategoryParm getDefault()
  {
    DebugContext dc = m_dcGetDefault;
    dc.entry();
    CategoryParm value = m_default; // by reference
    dc.exit(value);
    return value;
  }

  /**
   * set access for <code>Default</code>.
   */
  public void setDefault(CategoryParm value)
  {
    // The new object is given this handler's resolver so its job variables resolve the same way as
    // the rest of the profile.
    DebugContext dc = m_dcSetDefault;
    dc.entry();
    m_default = value;
    m_default.setPoJobVarResolver(getPoJobVarResolver());
    dc.exit(value);
  }


  static final PropertyInfo
      PROPERTY_INFO_Categories =
      PropertyInfo.newObject("Categories", 0,
                                         "com.selverix.framework.logging.parm.CategoriesParm",
                                         resolveSubTypes("com.selverix.framework.logging.parm.CategoriesParm"),
                                         "The log categories configuration.");
  protected CategoriesParm m_categories = new CategoriesParm();

  /** get access for <code>Categories</code>.*/
  public
      CategoriesParm getCategories()
  {
    DebugContext dc = m_dcGetCategories;
    dc.entry();
    CategoriesParm value = m_categories; // by reference
    dc.exit(value);
    return value;
  }

  /**
   * set access for <code>Categories</code>.
   */
  public void setCategories(CategoriesParm value)
  {
    // Same pattern as setDefault: store, then hand down the current resolver.
    DebugContext dc = m_dcSetCategories;
    dc.entry();
    m_categories = value;
    m_categories.setPoJobVarResolver(getPoJobVarResolver());
    dc.exit(value);
  }


  static final PropertyInfo
      PROPERTY_INFO_Targets =
      PropertyInfo.newObject("Targets", 0,
                                       "com.selverix.framework.logging.parm.TargetsParm",
                                       resolveSubTypes("com.selverix.framework.logging.parm.TargetsParm"),
                                       "The log targets configuration.");
  protected TargetsParm m_targets = new TargetsParm();

  /** get access for <code>Targets</code>.*/
  public
      TargetsParm getTargets()
  {
    DebugContext dc = m_dcGetTargets;
    dc.entry();
    TargetsParm value = m_targets; // by reference
    dc.exit(value);
    return value;
  }

  /**
   * set access for <code>Targets</code>.
   */
  public void setTargets(TargetsParm value)
  {
    // Same pattern as setDefault: store, then hand down the current resolver.
    DebugContext dc = m_dcSetTargets;
    dc.entry();
    m_targets = value;
    m_targets.setPoJobVarResolver(getPoJobVarResolver());
    dc.exit(value);
  }

  /**
   *
   * @param name String
   * @return Object
   */
  @Override
  public Object getParmByName( String name)
  {
    // The description comes back as a string and the contained objects by reference; a null
    // result, whether from an unknown name or a null contained field, falls back to the superclass
    // lookup. Example: "TARGETS" returns m_targets.
    Object rc = null;

    if (name.equalsIgnoreCase("description"))
    {
      rc = m_description.getValueAsString();
    }
    else if (name.equalsIgnoreCase("default"))
    {
      rc = m_default;
    }
    else if (name.equalsIgnoreCase("categories"))
    {
      rc = m_categories;
    }
    else if (name.equalsIgnoreCase("targets"))
    {
      rc = m_targets;
    }
    if (rc == null)
    {
      rc = super.getParmByName(name);
    }

    return rc;
  }

  /**
   *
   * @param name String
   * @return Object
   */
  public Object getUnresolvedValueByName( String name)
  {
    // Unlike getParmByName, unknown names return null here without asking the superclass, and the
    // description is returned unresolved.
    Object rc = null;

    if (name.equalsIgnoreCase("description"))
    {
      rc = m_description.getUnresolvedValue();
    }
    else if (name.equalsIgnoreCase("default"))
    {
      rc = m_default;
    }
    else if (name.equalsIgnoreCase("categories"))
    {
      rc = m_categories;
    }
    else if (name.equalsIgnoreCase("targets"))
    {
      rc = m_targets;
    }

    return rc;
  }


  /**
   * One shared instance serves every handler, since it only exposes static property info.
   */
  public static final LogProfileParmInfo PARM_INFO = new LogProfileParmInfo();

  /**
   *
   * @return IParmInfo
   */
  @Override
  public IParmInfo getParmInfo()
  {
    return PARM_INFO;
  }

  /**
   *
   * @param name String
   * @return PropertyInfo
   */
  @Override
  public PropertyInfo getParmInfoByName( String name)
  {
    // Same case-insensitive dispatch as getParmByName, returning the static property info; unknown
    // names go to the superclass.
    PropertyInfo rc = null;

    if (name.equalsIgnoreCase("description"))
    {
      rc = PROPERTY_INFO_Description;

    }
    else if (name.equalsIgnoreCase("default"))
    {
      rc = PROPERTY_INFO_Default;

    }
    else if (name.equalsIgnoreCase("categories"))
    {
      rc = PROPERTY_INFO_Categories;

    }
    else if (name.equalsIgnoreCase("targets"))
    {
      rc = PROPERTY_INFO_Targets;

    }
    if (rc == null)
    {
      rc = super.getParmInfoByName(name);
    }

    return rc;
  }

  /**
   * Returns true if this parm handler uses the style where variables are initialized with default values.
   *
   * @return boolean
   */
  public boolean isStandardStyle()
  {
    return true;
  }

  /**
   *
   * @param name String
   * @return ParmHandler
   */
  @Override
  public ParmHandler getParmObjectByName( String name)
  {
    // Description is not an object property, so that name falls through to the superclass along
    // with unknown names.
    ParmHandler parmObject = null;

    if (name.equalsIgnoreCase("default"))
    {
      parmObject = m_default;
    }
    else if (name.equalsIgnoreCase("categories"))
    {
      parmObject = m_categories;
    }
    else if (name.equalsIgnoreCase("targets"))
    {
      parmObject = m_targets;
    }
    if (parmObject == null)
    {
      parmObject = super.getParmObjectByName(name);
    }
    return parmObject;
  }

  /**
   *
   * @param name String
   * @param parmObject ParmHandler
   * @throws ParmException
   */
  @Override
  public void applyParmObjectByName( String name, ParmHandler parmObject)
    throws ParmException
  {
    // The object is cast to the property's type, so a wrong type raises ClassCastException; the
    // setters pass this handler's resolver to it.
    if (name.equalsIgnoreCase("default"))
    {
      setDefault((CategoryParm) parmObject);
    }
    else if (name.equalsIgnoreCase("categories"))
    {
      setCategories((CategoriesParm) parmObject);
    }
    else if (name.equalsIgnoreCase("targets"))
    {
      setTargets((TargetsParm) parmObject);
    }
    else
    {
      super.applyParmObjectByName(name, parmObject);
    }
  }

  /**
   * Returns the default element name used when writing this object.
   *
   * @return String
   */
  public String getParmDefaultNode()
  {
    // Element name that toWriter uses when no name is supplied.
    return "LogProfile";
  }

  @Override
  public void setPoJobVarResolver(JobVarResolver jvr)
  {
    // The superclass is set first, then each non-null contained object, so the whole tree shares
    // one resolver.
    super.setPoJobVarResolver(jvr);
    if (m_default != null)
    {
      m_default.setPoJobVarResolver(jvr);
    }
    if (m_categories != null)
    {
      m_categories.setPoJobVarResolver(jvr);
    }
    if (m_targets != null)
    {
      m_targets.setPoJobVarResolver(jvr);
    }
  }
}
