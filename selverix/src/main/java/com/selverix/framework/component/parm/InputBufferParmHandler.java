/*
 * Holds an input buffer size and unit on top of the base XDoc size parameter handler. Two property
 * items, an int size defaulting to 50 and a unit enum defaulting to kilobytes, are checked first
 * by every by-name lookup, write, comparison and report. Any other name or property falls through
 * to the superclass. Values arrive as text through setParmByName and keep their unresolved form,
 * so toWriter can write them back as attributes of one element. Constructors and init calls reset
 * both items before, and sometimes after, the superclass so the defaults stay consistent.
 */
package com.selverix.framework.component.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoInt;
import com.selverix.d2e.parm.PropertyItemInt;
import com.selverix.d2e.parm.PropertyItemPrimitive;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

public abstract class InputBufferParmHandler extends BaseXDocSizeParm implements IHasPreferredDefaults {

  private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.component.parm.InputBufferParmHandler.init");
  private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.component.parm.InputBufferParmHandler.setParmByName");
  private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.component.parm.InputBufferParmHandler.writeXml");
  private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.component.parm.InputBufferParmHandler.toString");
  private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.component.parm.InputBufferParmHandler.clone");
  /**
   * Applied to the writer in toWriter before the element is started.
   */
  private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;
  /**
   * Creates a new instance of InputBufferParm
   */
    public InputBufferParmHandler() {
      boolean usePreferredDefaults = false;
      privateInit( usePreferredDefaults );
    }

  public void init() {
    DebugContext dc = m_dcInit;
    dc.entry();
    boolean usePreferredDefaults = false;
    // Own items are reset before the inherited ones, without preferred defaults.
    privateInit( usePreferredDefaults );
    super.init();
    dc.exit();
  }

  public void init(boolean usePreferredDefaults) {
    DebugContext dc = m_dcInit;
    dc.entry();
    privateInit( usePreferredDefaults );
    // If the superclass rejects the preferred-default init with any exception, the plain init is
    // used instead, so the handler still ends up initialized.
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
   * Only items that report handling preferred defaults are reset here; the others keep their
   * current values. Exceptions from the superclass are ignored, so this call never fails because
   * of inherited properties.
   */
  protected void initPreferredDefaults() {
    if(m_size.handlesPreferredDefaults()) m_size.init(true);
    if(m_unit.handlesPreferredDefaults()) m_unit.init(true);
    try {
      super.init(true);
    }
    catch (Exception e) {
    }
  }//end initPreferredDefaults()

  private void privateInit(boolean usePreferredDefaults) {
    // Each item gets the flag only when it handles preferred defaults; otherwise its plain init
    // runs and the flag has no effect.
    if(m_size.handlesPreferredDefaults()) {
      m_size.init(usePreferredDefaults);
    }
    else {
      m_size.init();
    }
    if(m_unit.handlesPreferredDefaults()) {
      m_unit.init(usePreferredDefaults);
    }
    else {
      m_unit.init();
    }
  }//end privateInit()

  public void setParmByName(String name, String value) throws ParmException {
    DebugContext dc = m_dcSetParmByName;
    dc.entry();
    // The message string is built only when level 5 logging is enabled.
    if (dc.isEnabled(5)) dc.log(5, "name=" + name + " : value=" + value);
    // Names match case-insensitively, so "SIZE" and "size" both reach parseSize. Unknown names go
    // to the superclass, which decides how to treat them.
    if (name.equalsIgnoreCase("Size")) {
      parseSize(value);
    } else if (name.equalsIgnoreCase("Unit")) {
      parseUnit(value);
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

    // A null or empty name falls back to "InputBuffer" from getParmDefaultNode.
    if( nodeNameOrNull == null || nodeNameOrNull.length() == 0 ) {
      nodeName = getParmDefaultNode();
    }
    else {
      nodeName = nodeNameOrNull;
    }

    writer.setWritingTips(WRITING_TIPS);

    if( includeClass ) {
      // The runtime class name is used, not this abstract type's name.
      writer.startElement( nodeName, getClass().getName() );
    }
    else {
      writer.startElement( nodeName );
    }

    // Attributes are written before nested objects, and endElement closes the same name that was
    // started.
    writePrimatives( writer );
    writeObjects( writer );

    writer.endElement(nodeName);
  }//end toWriter()

  protected void writePrimatives(IParmObjectWriter writer) throws IOException {

    boolean wantsDefaults = writer.wantsDefaults();

    // An attribute is written when the writer wants defaults, when the item holds an expression,
    // or when the value differs from its default. For example, size 50 with unit kilobytes writes
    // neither unless defaults are wanted. The unresolved form is written so expressions are kept
    // as text.
    if (wantsDefaults || m_size.isResolvable() || ! isSizeDefaultValue() ) {
      writer.writePrimativeAsAttribute("size", m_size.getUnresolvedValue());
    }
    if (wantsDefaults || m_unit.isResolvable() || ! isUnitDefaultValue() ) {
      writer.writePrimativeAsAttribute("unit", m_unit.getUnresolvedValue());
    }

    // Own attributes come first, then the inherited ones.
    super.writePrimatives(writer);
  }

  protected void writeObjects(IParmObjectWriter writer) throws IOException {
    super.writeObjects(writer);
  }

  public boolean isResolvable() {

    // True as soon as either own item is resolvable; otherwise the answer comes from the inherited
    // properties.
    if( m_size.isResolvable() ) return true;
    if( m_unit.isResolvable() ) return true;

    return super.isResolvable();
  }//end isResolvable()

  public boolean isDefault() {

    // Default only when size, unit and the inherited properties are all at their defaults.
    if( ! isSizeDefaultValue() ) return false;
    if( ! isUnitDefaultValue() ) return false;
    return super.isDefault();
  }//end isDefault()

  public boolean equals(Object anotherObject) {
    if (anotherObject == null) return false;

    // The instanceof test lets subclasses compare equal when their items and inherited state
    // match; the superclass check runs last.
    if( ! (anotherObject instanceof InputBufferParmHandler)) return false;

    InputBufferParmHandler obj = (InputBufferParmHandler) anotherObject;

    if( ! m_size.equals( obj.m_size ) ) return false;
    if( ! m_unit.equals( obj.m_unit ) ) return false;

    return super.equals(anotherObject);
  }

  public String toReportString(int indent) {

    return toReportString( indent, new StringBuffer() ).toString();
  }//end toReportString()

  public StringBuffer toReportString(int indent, StringBuffer sb) {

    DebugContext dc = m_dcToString;
    dc.entry();

    // Appends to and returns the caller's buffer: the size report, a line separator, the unit
    // report, then the inherited report.
    m_size.fillReportBuffer( sb, indent );
    sb.append(LINE_SEPARATOR);
    m_unit.fillReportBuffer( sb, indent );
    super.toReportString(indent, sb);

    dc.exit();
    return sb;
  }//end toReportString()

  public Object clone() throws CloneNotSupportedException {
    DebugContext dc = m_dcClone;
    dc.entry();

    InputBufferParmHandler clone = (InputBufferParmHandler) super.clone();


	// The copy from super.clone gets item copies made for the new handler, rather than fields
	// still pointing at this handler's items.
	clone.m_size = (PropertyItemInt) m_size.clone(clone);
	clone.m_unit = (PropertyItemEnum_Unit) m_unit.clone(clone);

    dc.exit();
    return clone;
  }

  // property Size
  static final PropertyInfoInt PROPERTY_INFO_Size =
    new PropertyInfoInt(
      "Size", // name
      0,
      "50",
      "Size of input buffer.",
      50, // defaultValue
      Integer.MIN_VALUE, // minValue
      Integer.MAX_VALUE, // maxValue
      "50", // preferredDefault
      50
    );

  /**
   * Holds the size value or its unresolved text, described by PROPERTY_INFO_Size.
   */
  protected PropertyItemInt m_size =
    new PropertyItemInt(this, PROPERTY_INFO_Size);

  public int getSize() {
    return m_size.getValue();
  }

  public void setSize(int value) throws ParmException {
    m_size.setValue(value);
  }

  protected void parseSize(String value) throws ParmException {
    // Text form, as received by setParmByName.
    m_size.parse(value);
  }

  public boolean isSizeDefaultValue() {
      return m_size.isDefaultValue();
    }
  // property Unit
  static final PropertyInfo PROPERTY_INFO_Unit =
    PropertyInfo.newEnum(
      "Unit", // name
      0,
      new String[] {
        "bytes",
        "kilobytes",
        "megabytes"
      }, // values
      "com.selverix.framework.component.parm.UnitEnum", // type
      "kilobytes", // defaultValue
      "Unit to use when calculating buffer size.",
      "kilobytes"
    );
  protected PropertyItemEnum_Unit m_unit =
    new PropertyItemEnum_Unit(this, PROPERTY_INFO_Unit);

  /**
   * Unit item storing a UnitEnum. It starts at KILOBYTES to match the "kilobytes" default in
   * PROPERTY_INFO_Unit.
   */
  protected class PropertyItemEnum_Unit extends PropertyItemPrimitive {
      private UnitEnum m_value = UnitEnum.KILOBYTES;
      PropertyItemEnum_Unit(ParmHandler handler, PropertyInfo info) {
        super(handler, info);
      }

      public void init() {
        // Clearing m_resolvable drops any pending expression, so getValue returns the reset
        // constant.
        m_resolvable = null;
        m_value = UnitEnum.KILOBYTES;
      }
      public void init(boolean usePreferredDefaults) {
        m_resolvable = null;
        // Both branches use KILOBYTES because the default and preferred default in
        // PROPERTY_INFO_Unit are both "kilobytes".
        if (usePreferredDefaults) {
        m_value = UnitEnum.KILOBYTES;
        }
        else {
        m_value = UnitEnum.KILOBYTES;
        }
      }
      public boolean isDefault() {
          // Goes through getValue, so resolveAndParse runs before the comparison with KILOBYTES.
          boolean rc = (getValue() == UnitEnum.KILOBYTES);
          return (rc);
      }
      protected void parseResolvedString(String value) throws ParmException {
          // UnitEnum.parseString turns the text into an enum constant.
          m_value = UnitEnum.parseString(value);
      }
      public UnitEnum getValue() {
        resolveAndParse();
        return m_value;
      }
      public String getValueAsString() {
          String rc;
          // While an expression is pending, its text is returned instead of the enum value.
          if (m_resolvable != null) {
              rc = m_resolvable.toString();
          }
          else {
          rc = m_value.toString();
          }
          return rc;
      }
      public void setValue(UnitEnum value) {
          // Setting a value discards any pending expression.
          m_resolvable = null;
          m_value = value;
      }
      public boolean equals(Object o) {
          boolean rc = false;
          // Only another unit item can match; both sides are read through getValue, so each runs
          // resolveAndParse first.
          if (o instanceof PropertyItemEnum_Unit) {
              PropertyItemEnum_Unit item = (PropertyItemEnum_Unit) o;
              rc = (item.getValue() == this.getValue()) ||
                      (m_value != null && item.m_value != null &&
                       m_value.equals(item.m_value.toString()));
          }
          return rc;
      }
  }

  public UnitEnum getUnit() {
    return m_unit.getValue();
  }

  public void setUnit(UnitEnum value) throws ParmException {
    m_unit.setValue(value);
  }

  protected void parseUnit(String value) throws ParmException {
    m_unit.parse(value);
  }

  public boolean isUnitDefaultValue() {
      return m_unit.isDefault();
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
    // "size" uses getValueAsString while "unit" returns the text of the enum from getValue. Any
    // other name, or a null result, goes to the superclass.
    if( name.equalsIgnoreCase("size") ) {
      rc = m_size.getValueAsString();
    }
    else if( name.equalsIgnoreCase("unit") ) {
      rc = m_unit.getValue().toString();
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
    // Returns stored values without resolving them; names not handled here fall through to the
    // superclass.
    if( name.equalsIgnoreCase("size") ) {
      rc = m_size.getUnresolvedValue();
    }
    else if( name.equalsIgnoreCase("unit") ) {
      rc = m_unit.getUnresolvedValue();
    }
    if (rc == null) {
        rc = super.getUnresolvedValueByName(name);
    }
    return rc;
  }//end getUnresolvedValueByName()

 // Parm info
  public static final InputBufferParmInfo PARM_INFO = new InputBufferParmInfo();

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
      // Matches case-insensitively; own metadata wins over an inherited property of the same name.
      if( name.equalsIgnoreCase("size") ) {
        info = PROPERTY_INFO_Size;
      }
      else if( name.equalsIgnoreCase("unit") ) {
        info = PROPERTY_INFO_Unit;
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
        // No nested parm objects are declared here, so every name is looked up in the superclass.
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

    /**
     * Element name that toWriter uses when the caller gives none.
     */
    public String getParmDefaultNode() {
        return "InputBuffer";
    }

    public void setPoJobVarResolver(JobVarResolver jvr) {

        super.setPoJobVarResolver(jvr);

    }

}
