/*
 * Holds one property as a Name/Value pair of string items inside the ParmHandler parm framework.
 * Lookup, writing, equality, reports and cloning each handle the two items first and then pass to
 * the superclass. Reads and writes by name match "name" and "value" ignoring case, and any other
 * name goes to super. The name doubles as the object's key. toWriter wraps the attributes and then
 * the nested objects in one element whose default tag is "Property".
 */
package com.selverix.framework.system.parm;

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

import java.io.IOException;

/**
 * <p>
 * ParmHandler Class: 'com.selverix.framework.system.parm.Property'
 * </p>
 * <p>
 * &lt;DocSection&gt;
 * </p>
 * <p>
 * &lt;DocSectionDesc&gt;&lt;Description&gt;
 * Holds a Property's Name and Value
 * &lt;/Description&gt;&lt;/DocSectionDesc&gt;
 * </p>
 * <p>
 * &lt;/DocSection&gt;
 * </p>
 *
 */
public abstract class PropertyParmHandler extends com.selverix.d2e.parm.ParmHandler  implements com.selverix.d2e.parm.IHasPreferredDefaults {
private static final com.selverix.d2e.util.debug.DebugContext m_dcInit = Debug.getDC("com.selverix.framework.system.parm.PropertyParmHandler.init");
  private static final com.selverix.d2e.util.debug.DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.system.parm.PropertyParmHandler.setParmByName");
  private static final com.selverix.d2e.util.debug.DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.system.parm.PropertyParmHandler.writeXml");
  private static final com.selverix.d2e.util.debug.DebugContext m_dcToString = Debug.getDC("com.selverix.framework.system.parm.PropertyParmHandler.toString");
  private static final com.selverix.d2e.util.debug.DebugContext m_dcClone = Debug.getDC("com.selverix.framework.system.parm.PropertyParmHandler.clone");
  /**
   * Set on the writer at the start of every toWriter call, before the element is opened.
   */
  private static final com.selverix.framework.util.parmobject.WritingTips WRITING_TIPS = com.selverix.framework.util.parmobject.WritingTips.ATTS_ON_MANY_LINES;

  /**
   * <p>&lt;DocMethod&gt;&lt;MethodDesc&gt;
   * Initialized to non-preferred defaults
   * &lt;/MethodDesc&gt;&lt;/DocMethod&gt;</p>
   */
  public PropertyParmHandler() {
    boolean usePreferredDefaults = false;
    // Field initializers run before this body, so both items already exist; only the two items are
    // reset here, and super's init is not called.
    privateInit(usePreferredDefaults);
  }

  /**
   * <p>&lt;DocMethod&gt;&lt;MethodDesc&gt;
   * Initializes the own properties to non-preferred defaults, then calls super.init()
   * &lt;/MethodDesc&gt;&lt;/DocMethod&gt;
   */
  public void init() {
    DebugContext dc = m_dcInit;
    dc.entry();
    boolean usePreferredDefaults = false;
    // The object's own items are reset before super.init() runs.
    privateInit(usePreferredDefaults);
    super.init();
    dc.exit();
  }

  /**
   * <p>&lt;DocMethod&gt;&lt;MethodDesc&gt;
   * Tries to initialize to preferred defaults, falling back to
   * super.init() if the super class fails.
   * &lt;/MethodDesc&gt;&lt;/DocMethod&gt;
   * @param usePreferredDefaults Whether to init with preferred defaults
   */
  public void init(boolean usePreferredDefaults) {
    DebugContext dc = m_dcInit;
    dc.entry();
    privateInit(usePreferredDefaults);
    try {
      super.init(usePreferredDefaults);
    }
    catch (Exception eIgnore) {
      super.init();
    }
    // With false, the first privateInit result stands and no second pass is made.
    if (usePreferredDefaults) {
      privateInit(usePreferredDefaults); // again because super may have called init().
    }
    dc.exit();
  }

  /**
   * Unlike privateInit, an item without preferred-default support is left untouched rather than
   * reset by init(). A failing super init is ignored with no fallback.
   */
  protected void initPreferredDefaults() {
    if (m_name.handlesPreferredDefaults())
    {
    m_name.init(true);
    }
    if (m_value.handlesPreferredDefaults())
    {
    m_value.init(true);
    }
    try {
      super.init(true);
    }
    catch (Exception eIgnore) {
    }
  }

  /**
   * Each item gets init(flag) only if it supports preferred defaults; otherwise it gets plain
   * init() and the flag is ignored for that item.
   */
  private void privateInit(boolean usePreferredDefaults) {
    if (m_name.handlesPreferredDefaults()) {
      m_name.init(usePreferredDefaults);
    }
    else {
      m_name.init();
    }
    if (m_value.handlesPreferredDefaults()) {
      m_value.init(usePreferredDefaults);
    }
    else {
      m_value.init();
    }
  }

  /**
   * <p>&lt;DocMethod&gt;&lt;MethodDesc&gt;
   * Sets a formal ParmHandler parm by it&apos;s name.   If not a formal parm, calls super.
   * Matches the name ignoring case, but value must be PLF format.
   * &lt;/MethodDesc&gt;&lt;/DocMethod&gt;
   * @param name Name of Parm
   * @param value PLF formatted value
   * @throws ParmException Invalid name or value
   */
  public void setParmByName(String name,String value) throws ParmException {
    DebugContext dc = m_dcSetParmByName;
    dc.entry();
    if (dc.isEnabled(5)) {
      dc.log(5, "name="+name+" : value="+value);
    }
    // "NAME", "name" and "Name" all reach parseName. The value goes through the item's parse, not
    // setValue.
    if (name.equalsIgnoreCase("Name")) {
      parseName(value);
    }
    else if (name.equalsIgnoreCase("Value")) {
      parseValue(value);
    }
    else {
      super.setParmByName(name,value);
    }
    dc.exit();
  }

  public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException {
    String nodeName;
    // A null or empty node name both fall back to getParmDefaultNode, which gives "Property"
    // unless a subclass overrides it.
    if (nodeNameOrNull == null || nodeNameOrNull.length() == 0) {
      nodeName = getParmDefaultNode();
    }
    else {
      nodeName = nodeNameOrNull;
    }
    writer.setWritingTips(WRITING_TIPS);
    if (includeClass) {
      // The runtime class name is written, so a subclass instance records its own class, not this
      // abstract one.
      writer.startElement(nodeName,this.getClass().getName());
    }
    else {
      writer.startElement(nodeName);
    }
    // Primitives are written before objects, so attributes precede nested content within the
    // single start/end pair.
    writePrimatives(writer);
    writeObjects(writer);
    writer.endElement(nodeName);
  }

  protected void writePrimatives(IParmObjectWriter writer) throws IOException {
    boolean wantsDefaults = writer.wantsDefaults();
    // An attribute is written when the writer wants defaults, when the item is resolvable, or when
    // its value differs from the default. The unresolved text is written, not the resolved value.
    if ((wantsDefaults) || (m_name.isResolvable()) || (!isNameDefaultValue())) {
      writer.writePrimativeAsAttribute("name",m_name.getUnresolvedValue());
    }
    if ((wantsDefaults) || (m_value.isResolvable()) || (!isValueDefaultValue())) {
      writer.writePrimativeAsAttribute("value",m_value.getUnresolvedValue());
    }
    super.writePrimatives(writer);
  }

  protected void writeObjects(IParmObjectWriter writer) throws IOException {
    boolean writePoClass = false;
    if (writer.wantsDefaultObjects()) {
      writePoClass = true;
    }
    super.writeObjects(writer);
  }

  public boolean isDefault() {
    // The object is default only if both items hold their defaults and super agrees; the first
    // non-default item returns false without asking super.
    if (!isNameDefaultValue()) {
      return false;
    }
    if (!isValueDefaultValue()) {
      return false;
    }
    return super.isDefault();
  }

  public boolean equals(Object anotherObject) {
    if (anotherObject == null) {
      return false;
    }
    // instanceof accepts any subclass. Both items must be equal before super's comparison decides
    // the result.
    if (!(anotherObject instanceof PropertyParmHandler)) {
      return false;
    }
    PropertyParmHandler obj = (PropertyParmHandler)anotherObject;
    if (!m_name.equals(obj.m_name)) {
      return false;
    }
    if (!m_value.equals(obj.m_value)) {
      return false;
    }
    return super.equals(anotherObject);
  }

  public String toReportString(int indent) {
    return toReportString(indent,new StringBuffer()).toString();
  }

  public StringBuffer toReportString(int indent, StringBuffer sb) {
    DebugContext dc = m_dcToString;
    dc.entry();
    // Appends the name, a line separator and then the value into the caller's buffer, and super
    // adds its part after that. The same buffer is returned so calls can chain.
    m_name.fillReportBuffer(sb,indent);
    sb.append(LINE_SEPARATOR);
    m_value.fillReportBuffer(sb,indent);
    super.toReportString(indent, sb);
    dc.exit();
    return sb;
  }

  public Object clone() throws CloneNotSupportedException {
    DebugContext dc = m_dcClone;
    dc.entry();
    PropertyParmHandler clone = (PropertyParmHandler)super.clone();
    // Each item is cloned with the copy passed as its owner and replaces the copy's field. The
    // copy's items therefore belong to the copy and are not shared with this object.
    clone.m_name = (PropertyItemString)m_name.clone(clone);
    clone.m_value = (PropertyItemString)m_value.clone(clone);
    dc.exit();
    return clone;
  }

  /**
   * Static metadata for the name item, shared by every instance and returned by getParmInfoByName
   * and PropertyParmInfo.
   */
  final static PropertyInfoString PROPERTY_INFO_Name =
      new PropertyInfoString("Name",
                             0,
                             "",
                             "", StringTypeEnum.ANY, "");
  /**
   * Created with this object as owner. As a field initializer it runs before the constructor body,
   * so privateInit can use it even though it is declared later.
   */
  protected PropertyItemString m_name = new PropertyItemString(this,PROPERTY_INFO_Name);

  /**
   * <p>&lt;DocMethod&gt;&lt;MethodDesc&gt;
   * Gets the Name part of a Property
   * &lt;/MethodDesc&gt;&lt;/DocMethod&gt;
   * @return Name
   */
  public String getName() {
    return m_name.getValue();
  }

  /**
   * <p>&lt;DocMethod&gt;&lt;MethodDesc&gt;
   * Sets the Name part of a Property
   * &lt;/MethodDesc&gt;&lt;/DocMethod&gt;
   * @param value
   * Name
   */
  public void setName(String value) throws ParmException {
    m_name.setValue(value);
  }

  protected void parseName(String value) throws ParmException {
    m_name.parse(value);
  }

  public boolean isNameDefaultValue() {
    return m_name.isDefaultValue();
  }

  public String getKey() {
    // The key chain runs getKey to getPoKey to getName, so setting the key renames the property. A
    // subclass that overrides getPoKey also changes getKey.
    return getPoKey();
  }

  public void setKey(String key) throws ParmException {
    setPoKey(key);
  }

  public String getPoKey() {
    return getName();
  }

  public void setPoKey(String key) throws ParmException {
    setName(key);
  }

  final static PropertyInfoString PROPERTY_INFO_Value =
      new PropertyInfoString("Value",
                             0,
                             "",
                             "", StringTypeEnum.ANY, "");
  protected PropertyItemString m_value = new PropertyItemString(this,PROPERTY_INFO_Value);

  /**
   * <p>&lt;DocMethod&gt;&lt;MethodDesc&gt;
   * Gets the Value part of a Property
   * &lt;/MethodDesc&gt;&lt;/DocMethod&gt;
   * @return Value
   */
  public String getValue() {
    return m_value.getValue();
  }

  /**
   * <p>&lt;DocMethod&gt;&lt;MethodDesc&gt;
   * Sets the Value part of a Property
   * &lt;/MethodDesc&gt;&lt;/DocMethod&gt;
   * @param value
   * Value
   */
  public void setValue(String value) throws ParmException {
    m_value.setValue(value);
  }

  protected void parseValue(String value) throws ParmException {
    m_value.parse(value);
  }

  public boolean isValueDefaultValue() {
    return m_value.isDefaultValue();
  }

  /**
   * Returns the item's string form. A null string from a matched item also falls through to super,
   * not only an unknown name.
   */
  public Object getParmByName(String name) {
    Object rc = null;
    if (name.equalsIgnoreCase("name")) {
      rc = m_name.getValueAsString();
    }
    else if (name.equalsIgnoreCase("value")) {
      rc = m_value.getValueAsString();
    }
    if (rc == null) {
      rc = super.getParmByName(name);
    }
    return rc;
  }

  /**
   * Unlike getParmByName, there is no super fallback here, so any other name returns null.
   */
  public Object getUnresolvedValueByName(String name) {
    Object rc = null;
    if (name.equalsIgnoreCase("name")) {
      rc = m_name.getUnresolvedValue();
    }
    else if (name.equalsIgnoreCase("value")) {
      rc = m_value.getUnresolvedValue();
    }
    return rc;
  }

  public static final PropertyParmInfo PARM_INFO = new PropertyParmInfo();

  public IParmInfo getParmInfo() {
    return PARM_INFO;
  }

  /**
   * Uses the same case-insensitive dispatch, returning the static infos, and sends unknown names
   * to super.
   */
  public PropertyInfo getParmInfoByName(String name) {
    PropertyInfo info = null;
    if (name.equalsIgnoreCase("name")) {
      info = PROPERTY_INFO_Name;
    }
    else if (name.equalsIgnoreCase("value")) {
      info = PROPERTY_INFO_Value;
    }
    if (info == null) {
      info = super.getParmInfoByName(name);
    }
    return info;
  }

  public boolean isStandardStyle() {
    return true;
  }

  public ParmHandler getParmObjectByName(String name) {
    ParmHandler parmObject = null;
    // parmObject is always null at this check, so every lookup is answered by super.
    if (parmObject == null) {
      parmObject = super.getParmObjectByName(name);
    }
    return parmObject;
  }

  public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException {
    super.applyParmObjectByName(name,parmObject);
  }

  public String getParmDefaultNode() {
    return "Property";
  }

  public void setPoJobVarResolver(JobVarResolver jvr) {
    super.setPoJobVarResolver(jvr);
  }

}
