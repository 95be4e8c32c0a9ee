/*
 * Holds the three settings of a ProcessInput parm object, Name, NameToUse and MapToUse, as
 * property items that each parse, resolve and report their own value, and layers them over the
 * ParmHandler base class. Each operation handles the three items first and then hands the rest to
 * the superclass. setParmByName and the get...ByName lookups match names case-insensitively and
 * fall back to super, and toWriter writes the items as attributes before the inherited content.
 * isDefault, equals, toReportString and clone combine the items with the superclass result. The
 * items are created by field initializers and reset through privateInit from both the constructor
 * and init.
 */
package com.selverix.framework.bpengine.parm;

import com.selverix.d2e.parm.ParmHandler;

/**
 * Controls what input source is used for a given named input.
 */
public abstract class ProcessInputParmHandler extends com.selverix.d2e.parm.ParmHandler implements com.selverix.d2e.parm.IHasPreferredDefaults
{
  /**
   * One debug context per traced method; the methods below call entry() at their start and exit()
   * at their end, and setParmByName also logs at level 5.
   */
  private static final com.selverix.d2e.util.debug.DebugContext m_dcInit = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.bpengine.parm.ProcessInputParmHandler.init");

  private static final com.selverix.d2e.util.debug.DebugContext m_dcSetParmByName = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.bpengine.parm.ProcessInputParmHandler.setParmByName");

  private static final com.selverix.d2e.util.debug.DebugContext m_dcWriteXml = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.bpengine.parm.ProcessInputParmHandler.writeXml");

  private static final com.selverix.d2e.util.debug.DebugContext m_dcToString = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.bpengine.parm.ProcessInputParmHandler.toString");

  private static final com.selverix.d2e.util.debug.DebugContext m_dcClone = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.bpengine.parm.ProcessInputParmHandler.clone");

  /** the writing tips for toWriter() */
  private static final com.selverix.framework.util.parmobject.WritingTips WRITING_TIPS = com.selverix.framework.util.parmobject.WritingTips.ATTS_ON_MANY_LINES;

  /**
   * Instance field initializers run before this body, so m_name, m_nameToUse and m_mapToUse
   * already exist here even though they are declared further down.
   */
  public ProcessInputParmHandler()
  {
    boolean usePreferredDefaults = false; // default to false

    privateInit(usePreferredDefaults);
  }

  /**
   * responsible for intializations
   */
  public void init()
  {
    m_dcInit.entry();
    // The items are reset before super.init(), so the base class initializes after this handler's
    // properties are back at their plain defaults.
    boolean usePreferredDefaults = false;
    privateInit(usePreferredDefaults);
    super.init();

    m_dcInit.exit();
  }

  /**
   * responsible for intializations
   */
  public void init(boolean usePreferredDefaults)
  {
    m_dcInit.entry();
    privateInit(usePreferredDefaults);
    // If super.init(true) throws any exception, the plain super.init() runs instead, so that
    // exception does not escape init(true).
    try
    {
      super.init(usePreferredDefaults);
    }
    catch (Exception e)
    {
      super.init();
    }
    // With preferred defaults the three items get a second preferred-default pass after the
    // superclass step; with false the first pass is the only one.
    if (usePreferredDefaults)
      privateInit(usePreferredDefaults);
    m_dcInit.exit();
  }

  /**
   * Initializes the properties with their preferred defaults; an exception thrown
   * by super.init(true) is ignored.
   */
  protected void initPreferredDefaults()
  {
    // Unlike privateInit, items that do not handle preferred defaults are left untouched here
    // rather than reset with init().
    if (m_name.handlesPreferredDefaults())
      m_name.init(true);
    if (m_nameToUse.handlesPreferredDefaults())
      m_nameToUse.init(true);
    if (m_mapToUse.handlesPreferredDefaults())
      m_mapToUse.init(true);
    try
    {
      super.init(true);
    }
    catch (Exception e)
    {
    }
  }

  private void privateInit(boolean usePreferredDefaults)
  {

    // An item gets init(flag) only when it supports preferred defaults; otherwise plain init()
    // runs and the flag is ignored for that item.
    if (m_name.handlesPreferredDefaults())
      m_name.init(usePreferredDefaults);
    else
      m_name.init();
    if (m_nameToUse.handlesPreferredDefaults())
      m_nameToUse.init(usePreferredDefaults);
    else
      m_nameToUse.init();
    if (m_mapToUse.handlesPreferredDefaults())
      m_mapToUse.init(usePreferredDefaults);
    else
      m_mapToUse.init();

  }

  public void setParmByName(String name, String value) throws com.selverix.d2e.parm.ParmException
  {
    m_dcSetParmByName.entry();
    // The isEnabled check keeps the name/value string from being built when level-5 logging is
    // off.
    if (m_dcSetParmByName.isEnabled(5))
      m_dcSetParmByName.log(5, "name=" + name + " : value=" + value);
    // Names match case-insensitively, so "maptouse" and "MapToUse" both reach parseMapToUse, which
    // hands the text to m_mapToUse.parse.
    if (name.equalsIgnoreCase("Name"))
      parseName(value);
    else if (name.equalsIgnoreCase("NameToUse"))
      parseNameToUse(value);
    else if (name.equalsIgnoreCase("MapToUse"))
      parseMapToUse(value);
    else
      // use super's setParmByName since name is not handled here
      super.setParmByName(name, value);

    m_dcSetParmByName.exit();
  }

  // Writes the parm object to the given writer.
  public void toWriter(com.selverix.framework.util.parmobject.IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws java.io.IOException
  {
    String nodeName;
    // A null or empty node name falls back to getParmDefaultNode, so toWriter(w, false, "") starts
    // and ends a "ProcessInput" element.
    if (nodeNameOrNull == null || nodeNameOrNull.length() == 0)
      nodeName = getParmDefaultNode();
    else
      nodeName = nodeNameOrNull;

    writer.setWritingTips(WRITING_TIPS);
    // With includeClass the runtime class name is passed, so a ProcessInputParm instance records
    // its own subclass name rather than ProcessInputParmHandler.
    if (includeClass)
      writer.startElement(nodeName, this.getClass().getName());
    else
      writer.startElement(nodeName);
    // Primitives go first as attributes, then object content, and the element is closed with the
    // same node name it was opened with.
    writePrimatives(writer);
    writeObjects(writer);
    writer.endElement(nodeName);
  }

  // Writes the primitives in attribute style.
  protected void writePrimatives(com.selverix.framework.util.parmobject.IParmObjectWriter writer) throws java.io.IOException
  {
    // An attribute is written when the writer wants defaults, when the item is resolvable, or when
    // its value is not the default. Example: MapToUse at INPUTMAP, not resolvable, with a writer
    // not wanting defaults, is omitted; after setMapToUse(RESULTMAP) it is written from
    // getUnresolvedValue.
    boolean wantsDefaults = writer.wantsDefaults();

    if (wantsDefaults || m_name.isResolvable() || !isNameDefaultValue())
      writer.writePrimativeAsAttribute("name", m_name.getUnresolvedValue());
    if (wantsDefaults || m_nameToUse.isResolvable() || !isNameToUseDefaultValue())
      writer.writePrimativeAsAttribute("nameToUse", m_nameToUse.getUnresolvedValue());
    if (wantsDefaults || m_mapToUse.isResolvable() || !isMapToUseDefaultValue())
      writer.writePrimativeAsAttribute("mapToUse", m_mapToUse.getUnresolvedValue());

    super.writePrimatives(writer);
  }

  // This parm object has no object properties of its own.
  protected void writeObjects(com.selverix.framework.util.parmobject.IParmObjectWriter writer) throws java.io.IOException
  {
    // writePoClass is computed but not used further
    boolean writePoClass = true;
    writePoClass = writer.wantsDefaultObjects();

    // No object-valued properties exist here, so object output comes only from the superclass.
    super.writeObjects(writer);
  }

  public boolean isDefault()
  {
    // The first non-default item ends the check with false; only when all three are default does
    // the superclass decide.
    if (!isNameDefaultValue())
      return false;
    if (!isNameToUseDefaultValue())
      return false;
    if (!isMapToUseDefaultValue())
      return false;

    return super.isDefault();
  }

  public boolean equals(Object anotherObject)
  {
    if (anotherObject == null)
      return false;
    // Any ProcessInputParmHandler subclass, such as ProcessInputParm, can compare equal; the three
    // items are compared first and the superclass decides the rest.
    if (!(anotherObject instanceof ProcessInputParmHandler))
      return false;
    ProcessInputParmHandler obj = (ProcessInputParmHandler) anotherObject;
    if (!m_name.equals(obj.m_name)) // PropertyItemString
      return false;
    if (!m_nameToUse.equals(obj.m_nameToUse)) // PropertyItemString
      return false;
    if (!m_mapToUse.equals(obj.m_mapToUse))
      // PropertyItemEnum_MapToUse
      return false;

    return super.equals(anotherObject);
  }

  public String toReportString(int indent)
  {
    return toReportString(indent, new StringBuffer()).toString();
  }

  public StringBuffer toReportString(int indent, StringBuffer sb)
  {
    m_dcToString.entry();
    // The three items write into the shared buffer at the same indent, separated by
    // LINE_SEPARATOR; the superclass then appends to the same buffer, which is returned for
    // chaining.
    m_name.fillReportBuffer(sb, indent);
    sb.append(com.selverix.d2e.parm.ParmHandler.LINE_SEPARATOR);
    m_nameToUse.fillReportBuffer(sb, indent);
    sb.append(com.selverix.d2e.parm.ParmHandler.LINE_SEPARATOR);
    m_mapToUse.fillReportBuffer(sb, indent);
    super.toReportString(indent, sb);
    m_dcToString.exit();
    return sb;
  }

  public Object clone() throws CloneNotSupportedException
  {
    m_dcClone.entry();
    // After super.clone the item fields are replaced with item clones bound to the new handler, so
    // the copy's properties go through items owned by the copy.
    ProcessInputParmHandler clone = (ProcessInputParmHandler) super.clone();

    // Clone all the PropertyItems, telling them that they are associated to the clone.
    clone.m_name = (com.selverix.d2e.parm.PropertyItemString) m_name.clone(clone);
    clone.m_nameToUse = (com.selverix.d2e.parm.PropertyItemString) m_nameToUse.clone(clone);
    clone.m_mapToUse = (PropertyItemEnum_MapToUse) m_mapToUse.clone(clone);
    m_dcClone.exit();
    return clone;
  }

  /**
   * Static descriptor shared by every instance and listed by ProcessInputParmInfo; the property is
   * named "Name" and accepts string type ANY.
   */
  static final com.selverix.d2e.parm.PropertyInfoString PROPERTY_INFO_Name = new com.selverix.d2e.parm.PropertyInfoString("Name", 0,
      "", "This is the name of the input the process requires.", com.selverix.d2e.parmdef.parm.StringTypeEnum.ANY, "");

  // Name Field.
  protected com.selverix.d2e.parm.PropertyItemString m_name = new com.selverix.d2e.parm.PropertyItemString(this, ProcessInputParmHandler.PROPERTY_INFO_Name);

  /**
   * Returns the Name property's value via m_name, not the parm info name, which comes from
   * getParmInfo().getName().
   */
  public String getName()
  {
    return m_name.getValue();
  }

  public void setName(String value) throws com.selverix.d2e.parm.ParmException
  {
    m_name.setValue(value);
  }

  protected void parseName(String value) throws com.selverix.d2e.parm.ParmException
  {
    m_name.parse(value);
  }

  /**
    * @returnDefaultValue Returns TRUE if the default value is currently being used for Name
    **/
  public boolean isNameDefaultValue()
  {
    return m_name.isDefaultValue();
  }

  static final com.selverix.d2e.parm.PropertyInfoString PROPERTY_INFO_NameToUse = new com.selverix.d2e.parm.PropertyInfoString("NameToUse", 0,
      "", "This is the name that will actually be used.", com.selverix.d2e.parmdef.parm.StringTypeEnum.ANY, "");

  // NameToUse Field.
  protected com.selverix.d2e.parm.PropertyItemString m_nameToUse = new com.selverix.d2e.parm.PropertyItemString(this,
      ProcessInputParmHandler.PROPERTY_INFO_NameToUse);

  public String getNameToUse()
  {
    return m_nameToUse.getValue();
  }

  public void setNameToUse(String value) throws com.selverix.d2e.parm.ParmException
  {
    m_nameToUse.setValue(value);
  }

  protected void parseNameToUse(String value) throws com.selverix.d2e.parm.ParmException
  {
    m_nameToUse.parse(value);
  }

  /**
    * @returnDefaultValue Returns TRUE if the default value is currently being used for NameToUse
    **/
  public boolean isNameToUseDefaultValue()
  {
    return m_nameToUse.isDefaultValue();
  }

  /**
   * Enumeration descriptor allowing "inputMap" and "resultMap", backed by MapToUseEnum; the inner
   * item's INPUTMAP default lines up with the "inputMap" entries here.
   */
  static final com.selverix.d2e.parm.PropertyInfo PROPERTY_INFO_MapToUse = com.selverix.d2e.parm.PropertyInfo.newEnum("MapToUse", 0, new String[]{
      "inputMap", "resultMap"}, "com.selverix.framework.bpengine.parm.MapToUseEnum", "inputMap",
      "This determines if the input is taken from the input map or the result map.", "inputMap");

  // MapToUse Field.
  protected PropertyItemEnum_MapToUse m_mapToUse = new PropertyItemEnum_MapToUse(this,
      ProcessInputParmHandler.PROPERTY_INFO_MapToUse);

  public MapToUseEnum getMapToUse()
  {
    return m_mapToUse.getValue();
  }

  public void setMapToUse(MapToUseEnum value) throws com.selverix.d2e.parm.ParmException
  {
    m_mapToUse.setValue(value);
  }

  protected void parseMapToUse(String value) throws com.selverix.d2e.parm.ParmException
  {
    m_mapToUse.parse(value);
  }

  /**
    * @returnDefault Returns TRUE if the default value is currently being used for MapToUse
    **/
  public boolean isMapToUseDefaultValue()
  {
    // Uses the item's isDefault, which compares the value from getValue with INPUTMAP, where the
    // two string properties use isDefaultValue.
    return m_mapToUse.isDefault();
  }

  /**
   * Holds the MapToUse value as a MapToUseEnum on top of the inherited resolvable handling;
   * m_value starts at and resets to INPUTMAP, and each init or setValue clears m_resolvable.
   */
  private class PropertyItemEnum_MapToUse extends com.selverix.d2e.parm.PropertyItemPrimitive
  {
    private MapToUseEnum m_value = MapToUseEnum.INPUTMAP;

    PropertyItemEnum_MapToUse(com.selverix.d2e.parm.ParmHandler handler, com.selverix.d2e.parm.PropertyInfo info)
    {
      super(handler, info);
    }

    // Responsible for initializations.
    public void init()
    {
      m_resolvable = null;
      m_value = MapToUseEnum.INPUTMAP;
    }

    // Responsible for initializations.
    public void init(boolean usePreferredDefaults)
    {
      m_resolvable = null;
      if (usePreferredDefaults)
      {
        m_value = MapToUseEnum.INPUTMAP;
      }
      else
      {
        m_value = MapToUseEnum.INPUTMAP;
      }
    }

    public boolean isDefault()
    {
      return (getValue() == MapToUseEnum.INPUTMAP);
    }

    protected void parseResolvedString(String value) throws com.selverix.d2e.parm.ParmException
    {
      m_value = MapToUseEnum.parseString(value);
    }

    public MapToUseEnum getValue()
    {
      // Each read first calls the inherited resolveAndParse before returning m_value.
      resolveAndParse();
      return m_value;
    }

    public String getValueAsString()
    {
      String rc;
      // While a resolvable is held its text is returned as is; otherwise the enum's toString is
      // used, and unlike getValue no resolving is triggered.
      if (m_resolvable != null)
      {
        rc = m_resolvable.toString();
      }
      else
      {
        rc = m_value.toString();
      }
      return rc;
    }

    public void setValue(MapToUseEnum value)
    {
      // Clearing m_resolvable drops any earlier resolvable, so the item holds only the given enum.
      m_resolvable = null;
      m_value = value;
    }

    public boolean equals(Object o)
    {
      boolean rc = false;
      if (o instanceof PropertyItemEnum_MapToUse)
      {
        PropertyItemEnum_MapToUse item = (PropertyItemEnum_MapToUse) o;
        // Items of this type are equal when getValue returns the same enum constant on both; any
        // other object gives false.
        rc = item.getValue() == getValue() || (m_value != null && item.m_value != null
            && m_value.equals(item.m_value.toString()));
      }
      return rc;
    }

  }

  /**
   * Gets a property by name.
   */
  public Object getParmByName(String name)
  {
    Object rc = null;
    // Returns the string form; the superclass is asked when no own name matched or when the
    // matched item's string is null.
    if (name.equalsIgnoreCase("name"))
    {
      rc = m_name.getValueAsString();
    }
    else if (name.equalsIgnoreCase("nameToUse"))
    {
      rc = m_nameToUse.getValueAsString();
    }
    else if (name.equalsIgnoreCase("mapToUse"))
    {
      rc = m_mapToUse.getValueAsString();
    }
    if (rc == null)
      rc = super.getParmByName(name);
    return rc;
  }

  /**
   * Gets a property by name in an unresolved form if the property value is or can be resolved.
   */
  public Object getUnresolvedValueByName(String name)
  {
    // Only the three own names are answered; any other name returns null without asking the
    // superclass.
    Object rc = null;
    if (name.equalsIgnoreCase("name"))
    {
      rc = m_name.getUnresolvedValue();
    }
    else if (name.equalsIgnoreCase("nameToUse"))
    {
      rc = m_nameToUse.getUnresolvedValue();
    }
    else if (name.equalsIgnoreCase("mapToUse"))
    {
      rc = m_mapToUse.getUnresolvedValue();
    }

    return rc;
  }

  /**
    *	This is the cached reference to the ProcessInputParmInfo
    **/
  public static final com.selverix.framework.bpengine.parm.ProcessInputParmInfo PARM_INFO = new com.selverix.framework.bpengine.parm.ProcessInputParmInfo();

  /**
    * Gets the singleton parm info ProcessInputParmHandler.PARM_INFO.
    * @return the parm info for ProcessInputParm
    **/
  public com.selverix.d2e.parm.IParmInfo getParmInfo()
  {
    // PARM_INFO is declared after the three PROPERTY_INFO fields; static fields initialize in
    // textual order, so moving it above them would let ProcessInputParmInfo copy null entries into
    // its array when this class initializes first.
    return PARM_INFO;
  }

  /**
   * Gets a parm info (PropertyInfo) by name.
   */
  public com.selverix.d2e.parm.PropertyInfo getParmInfoByName(String name)
  {
    com.selverix.d2e.parm.PropertyInfo info = null;
    // Case-insensitive match against the static descriptors; unmatched names are looked up in the
    // superclass.
    if (name.equalsIgnoreCase("name"))
    {
      info = PROPERTY_INFO_Name;
    }
    else if (name.equalsIgnoreCase("nameToUse"))
    {
      info = PROPERTY_INFO_NameToUse;
    }
    else if (name.equalsIgnoreCase("mapToUse"))
    {
      info = PROPERTY_INFO_MapToUse;
    }
    if (info == null)
      info = super.getParmInfoByName(name);
    return info;
  }

  /**
   * Gets whether this is a standard style this parm object.
   */
  public boolean isStandardStyle()
  {
    return true;
  }

  /**
   * Gets a parm object (ParmHandler) by name.
   */
  public ParmHandler getParmObjectByName(String name)
  {
    ParmHandler parmObject = null;
    // No own object properties exist, so the result is always the superclass lookup.
    if (parmObject == null)
    {
      parmObject = super.getParmObjectByName(name);
    }
    return parmObject;
  }

  public void applyParmObjectByName(String name, ParmHandler parmObject) throws com.selverix.d2e.parm.ParmException
  {
    super.applyParmObjectByName(name, parmObject);

  }

  /**
   * Gets the default node name associated with this ParmObject.
   */
  public String getParmDefaultNode()
  {
    // Used by toWriter as the element name when no node name is given.
    return "ProcessInput";
  }

  /**
   * Sets the JobVarResolver to use.
   *
   * @param jvr	the JobVarResolver to use.
   */
  public void setPoJobVarResolver(com.selverix.framework.util.JobVarResolver jvr)
  {
    // Only passes the resolver to the superclass; nothing here hands it to the three items
    // directly.
    super.setPoJobVarResolver(jvr);
  }

}
