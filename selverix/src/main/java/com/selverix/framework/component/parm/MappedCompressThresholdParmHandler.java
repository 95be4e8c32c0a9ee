/*
 * Adds a boolean OverrideSystem flag, default false, to the compress threshold parameter. The flag
 * is checked first by by-name parsing, lookups, attribute writing, equality, default and
 * resolvability checks, and reports. Every other name or property is passed to the superclass.
 * Init calls reset the flag before the inherited state, and again after it when preferred defaults
 * are requested. Clone gives the copy its own flag item.
 */
package com.selverix.framework.component.parm;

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

public abstract class MappedCompressThresholdParmHandler extends CompressThresholdParm implements
    IHasPreferredDefaults {

  private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.component.parm.MappedCompressThresholdParmHandler.init");
  private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.component.parm.MappedCompressThresholdParmHandler.setParmByName");
  private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.component.parm.MappedCompressThresholdParmHandler.writeXml");
  private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.component.parm.MappedCompressThresholdParmHandler.toString");
  private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.component.parm.MappedCompressThresholdParmHandler.clone");
  /**
   * Applied to the writer in toWriter before the element is started.
   */
  private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;
  /**
   * Creates a new instance of MappedCompressThreshold
   */
    public MappedCompressThresholdParmHandler() {
      boolean usePreferredDefaults = false;
      privateInit( usePreferredDefaults );
    }

  public void init() {
    DebugContext dc = m_dcInit;
    dc.entry();
    boolean usePreferredDefaults = false;
    privateInit( usePreferredDefaults );
    super.init();
    dc.exit();
  }

  public void init(boolean usePreferredDefaults) {
    DebugContext dc = m_dcInit;
    dc.entry();
    privateInit( usePreferredDefaults );
    // Any exception from the preferred-default superclass init falls back to the plain init, so
    // initialization still completes.
    try {
      super.init( usePreferredDefaults );
    }
    catch (Exception e) {
      super.init();
    }

    // Need to repeat this for "new" style, in case
    // some of the objects we depend on are preferred defaults.
    if (usePreferredDefaults) {
      privateInit( usePreferredDefaults );
    }

    dc.exit();
  }

  /**
   * Resets the flag only if it handles preferred defaults. Exceptions from the superclass are
   * ignored, so this call never fails because of inherited properties.
   */
  protected void initPreferredDefaults() {
    if(m_overrideSystem.handlesPreferredDefaults()) m_overrideSystem.init(true);
    try {
      super.init(true);
    }
    catch (Exception e) {
    }
  }//end initPreferredDefaults()

  private void privateInit(boolean usePreferredDefaults) {
    // The flag argument matters only to an item that handles preferred defaults; otherwise the
    // plain init is used.
    if(m_overrideSystem.handlesPreferredDefaults()) {
      m_overrideSystem.init(usePreferredDefaults);
    }
    else {
      m_overrideSystem.init();
    }
  }//end privateInit()

  public void setParmByName(String name, String value) throws ParmException {
    DebugContext dc = m_dcSetParmByName;
    dc.entry();
    if (dc.isEnabled(5)) dc.log(5, "name=" + name + " : value=" + value);
    // Case-insensitive match; every other name is handled by the superclass.
    if (name.equalsIgnoreCase("OverrideSystem")) {
      parseOverrideSystem(value);
    } else {
      super.setParmByName(name, value);
    }

    dc.exit();
  }

  /**
   * Writes this ParmHandler object to a ParmObjectWriter.
   *
   * @param writer The writer to write to.
   * @param nodeNameOrNull The name of the node, or null to use 'this' name.
   */
  public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException {

    String nodeName;

    // A null or empty name falls back to "MappedCompressThreshold".
    if( nodeNameOrNull == null || nodeNameOrNull.length() == 0 ) {
      nodeName = getParmDefaultNode();
    }
    else {
      nodeName = nodeNameOrNull;
    }

    writer.setWritingTips(WRITING_TIPS);

    if( includeClass ) {
      writer.startElement( nodeName, getClass().getName() );
    }
    else {
      writer.startElement( nodeName );
    }

    // Attributes are written before nested objects, and the element is closed under the same name
    // it was opened with.
    writePrimatives( writer );
    writeObjects( writer );

    writer.endElement(nodeName);
  }//end toWriter()

  protected void writePrimatives(IParmObjectWriter writer) throws IOException {

    boolean wantsDefaults = writer.wantsDefaults();

    // Written when defaults are wanted, when the flag holds an expression, or when it is not
    // false. For example, a plain false flag is omitted unless the writer wants defaults.
    if (wantsDefaults || m_overrideSystem.isResolvable() || ! isOverrideSystemDefaultValue() ) {
      writer.writePrimativeAsAttribute("overrideSystem", m_overrideSystem.getUnresolvedValue());
    }

    // The inherited threshold attributes follow the flag.
    super.writePrimatives(writer);
  }

  protected void writeObjects(IParmObjectWriter writer) throws IOException {
    super.writeObjects(writer);
  }

  public boolean isResolvable() {

    // An expression in the flag makes the whole handler resolvable, regardless of the inherited
    // properties.
    if( m_overrideSystem.isResolvable() ) return true;

    return super.isResolvable();
  }//end isResolvable()

  public boolean isDefault() {

    // Default only when the flag and every inherited property are at their defaults.
    if( ! isOverrideSystemDefaultValue() ) return false;
    return super.isDefault();
  }//end isDefault()

  public boolean equals(Object anotherObject) {
    if (anotherObject == null) return false;

    // Subclasses may compare equal; the flag is compared before the inherited state.
    if( ! (anotherObject instanceof MappedCompressThresholdParmHandler)) return false;

    MappedCompressThresholdParmHandler obj = (MappedCompressThresholdParmHandler) anotherObject;

    if( ! m_overrideSystem.equals( obj.m_overrideSystem ) ) return false;

    return super.equals(anotherObject);
  }

  public String toReportString(int indent) {

    return toReportString( indent, new StringBuffer() ).toString();
  }//end toReportString()

  public StringBuffer toReportString(int indent, StringBuffer sb) {

    DebugContext dc = m_dcToString;
    dc.entry();

    // The flag's report comes first, then the inherited report is appended to the same buffer.
    m_overrideSystem.fillReportBuffer( sb, indent );
    super.toReportString(indent, sb);

    dc.exit();
    return sb;
  }//end toReportString()

  public Object clone() throws CloneNotSupportedException {
    DebugContext dc = m_dcClone;
    dc.entry();

    MappedCompressThresholdParmHandler clone = (MappedCompressThresholdParmHandler) super.clone();


	// The copy gets a flag item made for it rather than the one belonging to this handler.
	clone.m_overrideSystem = (PropertyItemBoolean) m_overrideSystem.clone(clone);

    dc.exit();
    return clone;
  }

  // property OverrideSystem
  static final PropertyInfoBoolean PROPERTY_INFO_OverrideSystem =
    new PropertyInfoBoolean(
      "OverrideSystem", // name
      0,
      "false",
      "Overrides the systems XDoc compression threshold properties.",
      false, // defaultValue
      "false", // preferredDefault
      false
    );

  /**
   * Holds the flag value or its unresolved text, described by PROPERTY_INFO_OverrideSystem.
   */
  protected PropertyItemBoolean m_overrideSystem =
    new PropertyItemBoolean(this, PROPERTY_INFO_OverrideSystem);

  public boolean getOverrideSystem() {
    return m_overrideSystem.getValue();
  }

  public void setOverrideSystem(boolean value) throws ParmException {
    m_overrideSystem.setValue(value);
  }

  protected void parseOverrideSystem(String value) throws ParmException {
    m_overrideSystem.parse(value);
  }

  public boolean isOverrideSystemDefaultValue() {
      return m_overrideSystem.isDefaultValue();
    }
  /**
   *
   * This method returns the fully resolved value of a parameter.  If the parameter
   * contains job variables it will be resolved, otherwise the stored value will
   * be returned.
   *
   * @param name Name of the paramter to retrieve.
   *
   */
  public Object getParmByName(String name) {
    Object rc = null;
    // Only "overrideSystem", in any case, is answered here; a null result also goes to the
    // superclass.
    if( name.equalsIgnoreCase("overrideSystem") ) {
      rc = m_overrideSystem.getValueAsString();
    }
    if (rc == null) {
        rc = super.getParmByName(name);
    }
    return rc;
  }//end getParmByName()

  /**
   *
   * This method returns the unresolved value of the specified parameter.
   *
   * @param name Name of the parmeter to retrieve.
   *
   */
  public Object getUnresolvedValueByName(String name) {
    Object rc = null;
    // Returns the stored text without resolving it.
    if( name.equalsIgnoreCase("overrideSystem") ) {
      rc = m_overrideSystem.getUnresolvedValue();
    }
    if (rc == null) {
        rc = super.getUnresolvedValueByName(name);
    }
    return rc;
  }//end getUnresolvedValueByName()

 // Parm info
  public static final MappedCompressThresholdParmInfo PARM_INFO = new MappedCompressThresholdParmInfo();

    public IParmInfo getParmInfo() {
      return PARM_INFO;
    }

    /**
     * This method returns the PropertyInfo instance associated with the given property name.
     *
     * @param name
     */
    public PropertyInfo getParmInfoByName(String name) {
      PropertyInfo info = null;
      // Own metadata wins over an inherited property of the same name.
      if( name.equalsIgnoreCase("overrideSystem") ) {
        info = PROPERTY_INFO_OverrideSystem;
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
        // No nested parm objects are declared here, so every lookup reaches the superclass.
        ParmHandler parmObject = null;
          if (parmObject == null) {
              parmObject = super.getParmObjectByName(name);
          }
        return parmObject;
      }
      public void applyParmObjectByName(String name, ParmHandler parmObject)
              throws ParmException {
          super.applyParmObjectByName(name, parmObject);
      }

    public String getParmDefaultNode() {
        return "MappedCompressThreshold";
    }

    public void setPoJobVarResolver(JobVarResolver jvr) {

        super.setPoJobVarResolver(jvr);

    }

}
