/*
 * Holds one string property, LogProfileRef, in a PropertyItemString and layers it over the generic
 * ParmHandler behaviour. Each by-name method first checks for that name case-insensitively and
 * otherwise delegates to super. Writing opens an element, emits the ref attribute, then super's
 * primitives and objects, and closes the element. Initialization always goes through privateInit,
 * which picks the item's preferred-defaults init only when the item supports it. Cloning gives the
 * copy its own item instead of sharing the original's.
 */
package com.selverix.framework.environment.parm;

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

public abstract class LogProfileParmHandler extends ParmHandler implements IHasPreferredDefaults {

  private static final DebugContext m_dcInit               = Debug.getDC("com.selverix.framework.environment.parm.LogProfileParmHandler.init");
  private static final DebugContext m_dcSetParmByName      = Debug.getDC("com.selverix.framework.environment.parm.LogProfileParmHandler.setParmByName");
  private static final DebugContext m_dcWriteXml           = Debug.getDC("com.selverix.framework.environment.parm.LogProfileParmHandler.writeXml");
  private static final DebugContext m_dcToString           = Debug.getDC("com.selverix.framework.environment.parm.LogProfileParmHandler.toString");
  private static final DebugContext m_dcClone              = Debug.getDC("com.selverix.framework.environment.parm.LogProfileParmHandler.clone");

  public static final String XML_ELEMENT = "logprofile";
  private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

  /**
   * Java runs the m_logProfileRef field initializer before this body, so privateInit always finds
   * a non-null item here.
   */
  public LogProfileParmHandler() {
    boolean usePreferredDefaults = false;
    privateInit(usePreferredDefaults);
  }
  public void init() {
    DebugContext dc = m_dcInit;
    dc.entry();
    boolean usePreferredDefaults = false;
    privateInit(usePreferredDefaults);
    super.init();
    dc.exit();
  }
  /**
   * If super.init(usePreferredDefaults) throws, super.init() still sets the defaults. When
   * preferred defaults are requested, privateInit runs a second time so that super cannot leave
   * the ref with a value it overwrote.
   */
  public void init(boolean usePreferredDefaults) {
    DebugContext dc = m_dcInit;
    dc.entry();
    privateInit(usePreferredDefaults);
    try {
      super.init(usePreferredDefaults);
    } catch (Exception ex) {
      super.init(); // initialize any parm objects to their proper defaults!
    }
    if (usePreferredDefaults) { // do it again just in case the call to super.init overwrote anything
      privateInit(usePreferredDefaults);
    }
    dc.exit();
  }
  // This can be overriden to init preferred defaults
  protected void initPreferredDefaults() {
    // The item is reinitialized only when it supports preferred defaults. Any exception from
    // super.init(true) is discarded.
    if (m_logProfileRef.handlesPreferredDefaults()) {
      m_logProfileRef.init(true);
    }
    try {
      super.init(true);
    } catch (Exception ex) { }
  }
  /**
   * Items without preferred-defaults support get the plain init, whatever flag is passed.
   */
  private void privateInit(boolean usePreferredDefaults) {
    if (m_logProfileRef.handlesPreferredDefaults()) {
      m_logProfileRef.init(usePreferredDefaults);
    } else {
      m_logProfileRef.init();
    }
  }
  public void setParmByName(String name, String value) throws ParmException {
    DebugContext dc = m_dcSetParmByName;
    dc.entry();
    if (dc.isEnabled(5)) {
      dc.log(5, "name=" + name + " : value=" + value);
    }
    // The match is case-insensitive, so "logprofileref" also lands here. The value goes through
    // parse rather than setValue, and every other name is passed to super.
    if (name.equalsIgnoreCase("LogProfileRef")) {
      parseLogProfileRef(value);
    } else { // Next set any attributes that this object does not handle explicitly
      super.setParmByName(name, value);
    }
    dc.exit();
  }

  //  WRITE METHODS
  public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException {
    String nodeName;
    // A null or empty node name falls back to getParmDefaultNode, giving "LogProfile".
    if (nodeNameOrNull == null || nodeNameOrNull.length() == 0) {
      nodeName = getParmDefaultNode();
    } else {
      nodeName = nodeNameOrNull;
    }
    writer.setWritingTips(WRITING_TIPS);
    // With includeClass the element also records the runtime class name, for example
    // LogProfileParm rather than this abstract class.
    if (includeClass) {
      writer.startElement(nodeName, this.getClass().getName());
    } else {
      writer.startElement(nodeName);
    }

    // Attributes, both own and inherited, are written before contained objects, and the element is
    // closed with the same nodeName that opened it.
    writePrimatives(writer);
    writeObjects(writer);

    writer.endElement(nodeName);
  }
  protected void writePrimatives(IParmObjectWriter writer) throws IOException {
    boolean wantsDefaults = writer.wantsDefaults();
    // The attribute is written if the writer wants defaults, if the item is resolvable, or if the
    // value differs from the default. It writes the unresolved value, not getValue.
    if (wantsDefaults || m_logProfileRef.isResolvable() || !this.isLogProfileRefDefaultValue()) {
      writer.writePrimativeAsAttribute("logProfileRef", m_logProfileRef.getUnresolvedValue());
    }
    super.writePrimatives(writer);
  }
  protected void writeObjects(IParmObjectWriter writer) throws IOException {
    // let the child write out its parent declared contained objects, if desired
    super.writeObjects(writer);
  }
  // ISDEFAULT METHODS
  public boolean isDefault() {
    // The handler counts as default only when the ref is default and super also reports default.
    if (!this.isLogProfileRefDefaultValue()) {
      return false;
    }
    return super.isDefault();
  }
  // EQUALS METHODS
  public boolean equals(Object anotherObject) {
    if (anotherObject == null) {return false;}
    if (!(anotherObject instanceof LogProfileParmHandler)) {
      return false;
    }
    LogProfileParmHandler obj = (LogProfileParmHandler)anotherObject;
    // Equality compares the ref items first, then defers to super for the inherited state.
    if (!m_logProfileRef.equals(obj.m_logProfileRef)) {
      return false;
    }
    return super.equals(anotherObject);
  }
  // OTHER REPORTING
  public String toReportString(int indent) {
    return toReportString(indent, new StringBuffer()).toString();
  }
  public StringBuffer toReportString(int indent, StringBuffer sb) {
    DebugContext dc = m_dcToString;
    dc.entry();
    // The ref's report lines go into the buffer ahead of super's lines.
    m_logProfileRef.fillReportBuffer(sb, indent);
    super.toReportString(indent, sb);
    dc.exit();
    return sb;
  }
  public Object clone() throws CloneNotSupportedException {
    DebugContext dc = m_dcClone;
    dc.entry();
    LogProfileParmHandler clone = (LogProfileParmHandler)super.clone();
    // super.clone is shallow, so without this step both handlers would share one item. The clone
    // receives an item copy created with the clone as its argument.
    clone.m_logProfileRef = (PropertyItemString)this.m_logProfileRef.clone(clone);
    dc.exit();
    return clone;
  }

  // LOGPROFILEREF PROPERTY


  static final PropertyInfoString PROPERTY_INFO_LogProfileRef =
                                    new PropertyInfoString("LogProfileRef", 0, "", "", StringTypeEnum.ANY, "");
  /**
   * The handler is passed as the item's first argument, together with the LogProfileRef
   * descriptor.
   */
  protected PropertyItemString m_logProfileRef = new PropertyItemString(this, PROPERTY_INFO_LogProfileRef);
  public String getLogProfileRef() {
    return m_logProfileRef.getValue();
  }
  public void setLogProfileRef(String value) throws ParmException {
    m_logProfileRef.setValue(value);
  }
  protected void parseLogProfileRef(String value) throws ParmException {
    m_logProfileRef.parse(value);
  }
  public boolean isLogProfileRefDefaultValue() {
    return m_logProfileRef.isDefaultValue();
  }
  // Get parm by name
  public Object getParmByName(String name) {
    Object rc = null;
    if (name.equalsIgnoreCase("logProfileRef")) {
      // A ref whose string value is null makes rc null, so the lookup falls through to super even
      // for this name.
      rc = m_logProfileRef.getValueAsString();
    }
    if (rc == null) {
      rc = super.getParmByName(name);
    }
    return rc;
  }
  // Get parm unresolved value by name
  public Object getUnresolvedValueByName(String name) {
    Object rc = null;
    // Unlike the other by-name methods, this one never consults super and returns null for any
    // other name.
    if (name.equalsIgnoreCase("logProfileRef")) {
      rc = m_logProfileRef.getUnresolvedValue();
    }
    return rc;
  }

  public static final LogProfileParmInfo PARM_INFO = new LogProfileParmInfo();
  public IParmInfo getParmInfo() {
    return PARM_INFO;
  }
  // Get the property info by name
  public PropertyInfo getParmInfoByName(String name) {
    PropertyInfo info = null;
    if (name.equalsIgnoreCase("logProfileRef")) {
      info = PROPERTY_INFO_LogProfileRef;
    }
    if (info == null) {
      info = super.getParmInfoByName(name);
    }
    return info;
  }
  public boolean isStandardStyle() {
    return false;
  }
  // Get the parm object by name
  public ParmHandler getParmObjectByName(String name) {
    // The handler declares no contained parm objects of its own, so the result is always super's.
    ParmHandler parmObject = null;
    if (parmObject == null) {
      parmObject = super.getParmObjectByName(name);
    }
    return parmObject;
  }
  // Apply a parm object by name
  public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException {
    super.applyParmObjectByName(name, parmObject);
  }
  // Gets the default grouping node
  public String getParmDefaultNode() {
    // toWriter uses this name when no node name is given.
    return "LogProfile";  /*IMMUTABLE*/
  }
  public void setPoJobVarResolver(JobVarResolver poJobVarResolver) {
    super.setPoJobVarResolver(poJobVarResolver);
  }
}
