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

/**
 * The purpose of the ResultBuffer Parm is to specify how
 * big the buffer size of the various result XML Data.
 */
public abstract class ResultBufferParmHandler
 extends BaseXDocSizeParm
 implements IHasPreferredDefaults
{
 /**
  * DebugContext with which init is called (entry/exit).
  */
 private static final DebugContext m_dcInit =
  Debug.getDC("com.selverix.framework.component.parm.ResultBufferParmHandler.init");
 /**
  * DebugContext with which setParmByName is called (entry/exit).
  */
 private static final DebugContext m_dcSetParmByName =
  Debug.getDC("com.selverix.framework.component.parm.ResultBufferParmHandler.setParmByName");
 /**
  * DebugContext with which writeXml is called (entry/exit).
  */
 private static final DebugContext m_dcWriteXml =
  Debug.getDC("com.selverix.framework.component.parm.ResultBufferParmHandler.writeXml");
 /**
  * DebugContext with which toString is called (entry/exit).
  */
 private static final DebugContext m_dcToString =
  Debug.getDC("com.selverix.framework.component.parm.ResultBufferParmHandler.toString");
 /**
  * DebugContext with which clone is called (entry/exit).
  */
 private static final DebugContext m_dcClone =
  Debug.getDC("com.selverix.framework.component.parm.ResultBufferParmHandler.clone");

 private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

 /**
  * Construct a new one.
  */
 public ResultBufferParmHandler()
 {
  // m_size and m_unit are built by their initializers after super() returns, so privateInit sees
  // both.
  super();
  boolean usePreferredDefaults = false;
  // A new object starts at its non-preferred defaults: size 1, unit kilobytes.
  privateInit(usePreferredDefaults);
 }

 /**
  * Calls privateInit and then it's parents.
  */
 public void init()
 {
  DebugContext dc = m_dcInit;
  dc.entry();
  boolean usePreferredDefaults = false;
  // This class's fields are reset before the parent's.
  privateInit(usePreferredDefaults);
  super.init();
  dc.exit();
 }

 /**
  * Calls privateInit and then it's parents.
  */
 public void init(boolean usePreferredDefaults)
 {
  DebugContext dc = m_dcInit;
  dc.entry();
  privateInit(usePreferredDefaults);
  // If the parent rejects init(boolean), the parent falls back to plain init() and the exception
  // is not passed on.
  try {
   super.init(usePreferredDefaults);
  } catch(Exception e) {
   super.init();
  }
  // Only with preferred defaults are size and unit set again after the parent, so their preferred
  // values are the last ones applied.
  if(usePreferredDefaults) privateInit(usePreferredDefaults);
  dc.exit();
 }

 protected void initPreferredDefaults()
 {
  /*  Default constructor performs defaults with PreferredDefaults false.
      If init(true) has been called on this object, field no longer have a
      cached value, so it is only necessary to call init again for those
      fields with PreferredDefaults (and only fields with PreferredDefaults).  */
  if(m_size.handlesPreferredDefaults()) m_size.init(true);
  if(m_unit.handlesPreferredDefaults()) m_unit.init(true);
  // Any exception from the parent's init(true) is dropped; size and unit are already set.
  try { super.init(true); } catch(Exception e) {}
 }

 /**
  * Performs init on each individual field, taking care to call init(boolean)
  * if for that object if it supports PreferredDefaults.
  */
 private void privateInit(boolean usePreferredDefaults)
 {
  // Size is initialised before unit; an item without preferred-default support gets plain init()
  // whatever the flag.
  if(m_size.handlesPreferredDefaults()) m_size.init(usePreferredDefaults);
  else m_size.init();

  if(m_unit.handlesPreferredDefaults()) m_unit.init(usePreferredDefaults);
  else m_unit.init();
 }

 /**
  * Override of parent's, in case Parm is named Size or Unit.
  */
 public void setParmByName(String name, String value)
  throws ParmException
 {
  DebugContext dc = m_dcSetParmByName;
  dc.entry();
  if(dc.isEnabled(5)) {
   dc.log(5, "name=" + name + " : value=" + value);
  }
  // Names match ignoring case; "Size" is tested before "Unit", and other names go to the parent.
  if(name.equalsIgnoreCase("Size")) parseSize(value);
  else if(name.equalsIgnoreCase("Unit")) parseUnit(value);
  else super.setParmByName(name, value);
  dc.exit();
 }

 /**
  * Implementation of ParmHandler.toWriter() method.  Takes care of
  * XML indentation for individual parm objects.
  *
  * @param writer The Publicly available ParmWriter or itself.
  * @param displayedClass Whether or not to print the class
  *                       attribute (most useful when writing
  *                       polymorphic structures of data objects.)
  * @param nodeNameOrNull Whether to use a name other than the
  *                   published default.  If null or empty,
  *                   the published default name is used.
  */
 public void toWriter(IParmObjectWriter writer, boolean displayedClass, String nodeNameOrNull)
  throws IOException
 {
  String nodeName;
  // A null name and an empty name both fall back to "ResultBuffer".
  if(nodeNameOrNull == null || nodeNameOrNull.length() == 0) {
   nodeName = getParmDefaultNode();
  } else {
   nodeName = nodeNameOrNull;
  }
  writer.setWritingTips(WRITING_TIPS);
  if(displayedClass) {
   writer.startElement(nodeName, getClass().getName());
  } else {
   writer.startElement(nodeName);
  }
  // Attributes are written before child objects, and the element is closed last.
  writePrimatives(writer);
  writeObjects(writer);
  writer.endElement(nodeName);
 }

 /**
  * Override of writePrimatives to take care of the primatives in this class.
  *
  * @param  writer  ParmWriter to which we should write.
  */
 protected void writePrimatives(IParmObjectWriter writer)
  throws IOException
 {
  boolean wantsDefaults = writer.wantsDefaults();
  // Size is written when defaults are wanted, when it holds an unresolved expression, or when it
  // differs from 1. The unresolved form keeps an expression intact.
  if(wantsDefaults || m_size.isResolvable() || !isSizeDefaultValue())
   writer.writePrimativeAsAttribute("size", m_size.getUnresolvedValue());

  // Unit follows the same rule against its default, kilobytes, and is written after size.
  if(wantsDefaults || m_unit.isResolvable() || !isUnitDefaultValue())
   writer.writePrimativeAsAttribute("unit", m_unit.getUnresolvedValue());
  super.writePrimatives(writer);
 }

 /**
  * Override of writeObjects to take care of the ParmObjects in this class.
  *
  * @param  writer  ParmWriter to which we should write.
  */
 protected void writeObjects(IParmObjectWriter writer)
  throws IOException
 {
  writer.wantsDefaultObjects();
  super.writeObjects(writer);
 }

 /**
  * Override of the ParmHandler method.  Essentailly, "all or nothing"
  * whether this, or any of its sub-ParmHandlers are resolvable.
  */
 public boolean isResolvable()
 {
  boolean myResult = false;
  // Size, then unit, then the parent; the first resolvable one decides the result.
  if(m_size.isResolvable()) myResult = true;
  else if(m_unit.isResolvable()) myResult = true;
  else
  {
   myResult = super.isResolvable();
  }
  return myResult;
 }

 /**
  * Indicates whether or not this object is considered to be in a default state.
  *
  * @return  boolean  Indicating whether this object is in a default state.
  */
 public boolean isDefault()
 {
  boolean myResult = false;
  // Either field being non-default makes the whole object non-default without checking the parent.
  if(!isSizeDefaultValue()) return false;
  else if(!isUnitDefaultValue()) return false;
  else
  {
   myResult = super.isDefault();
  }
  return myResult;
 }

 /**
  * Tests whether the specified object should be considered equal to this.
  * Overridden to account for property item sets.
  */
 public boolean equals(Object anotherObject)
 {
  if(anotherObject == null) return false;
  // Any subclass instance is accepted; size, then unit, then the parent's state must all match.
  if(!(anotherObject instanceof ResultBufferParmHandler)) return false;
  ResultBufferParmHandler obj = (ResultBufferParmHandler) anotherObject;
  if(!m_size.equals(obj.m_size)) return false;
  if(!m_unit.equals(obj.m_unit)) return false;
  return super.equals(anotherObject);
 }

 /**
  * Return a readable representation of this ParmHandler's state.
  */
 public String toReportString(int tabs)
 {
  return toReportString(tabs, new StringBuffer()).toString();
 }

 /**
  * Return a readable representation of this ParmHandler's state.
  */
 public StringBuffer toReportString(int tabs, StringBuffer sb)
 {
  DebugContext dc = m_dcToString;
  dc.entry();
  m_size.fillReportBuffer(sb, tabs);
  // A line separator goes between the size and unit entries; the parent's report follows in the
  // same buffer.
  sb.append(ParmHandler.LINE_SEPARATOR);
  m_unit.fillReportBuffer(sb, tabs);
  super.toReportString(tabs, sb);
  dc.exit();
  return sb;
 }

 /**
  * Simply calls super.clone() and the do a deep clone on propertyItems.
  */
 public Object clone()
  throws CloneNotSupportedException
 {
  DebugContext dc = m_dcClone;
  dc.entry();
  // super.clone() is shallow; both items are copied below with the clone passed in, so no item is
  // shared with the original.
  ResultBufferParmHandler clone = (ResultBufferParmHandler) super.clone();
  clone.m_size = (PropertyItemInt) m_size.clone(clone);
  clone.m_unit = (PropertyItemEnum_Unit) m_unit.clone(clone);
  dc.exit();
  return clone;
 }

 /**
  * Admin data for field size.
  */
 static final PropertyInfoInt PROPERTY_INFO_Size =
  new PropertyInfoInt(
   "Size",
   0,
   "1",
   "Size of result buffer.",
   1,
   Integer.MIN_VALUE,
   Integer.MAX_VALUE,
   "1",
   1);
 /**
  * Data item for field size.
  */
 protected PropertyItemInt m_size =
  new PropertyItemInt(this, ResultBufferParmHandler.PROPERTY_INFO_Size);

 /**
  * Accessor method for field item size.
  *
  * @return  int Property item retrieved.
  */
 public int getSize()
 {
  return m_size.getValue();
 }

 /**
  * Setter method for field item size.
  *
  * @param  value  int Property item to be set.
  *
  * @throws  ParmException  Exception setting value.
  */
 public void setSize(int value)
 throws ParmException
 {
  m_size.setValue(value);
 }

 /**
  * Parse method for field item size
  *
  * @param  value  Property item value in string form.
  *
  * @throws  ParmException  Exception setting value.
  */
 protected void parseSize(String value)
  throws ParmException
 {
  m_size.parse(value);
 }

 /**
  * Test method for whether field item size is currently the Default Value.
  *
  * @return boolean indicating if this property item is currently the Default Value.
  */
 public boolean isSizeDefaultValue()
 {
  return m_size.isDefaultValue();
 }

 /**
  * Admin data for field unit.
  */
 static final PropertyInfo PROPERTY_INFO_Unit =
  PropertyInfo.newEnum(
   "Unit",
   0,
   new String[] { "bytes", "kilobytes", "megabytes" },
   "com.selverix.framework.component.parm.UnitEnum",
   "kilobytes",
   "Unit to use when calculating buffer size.",
   "kilobytes");
 /**
  * Data item for field unit.
  */
 protected PropertyItemEnum_Unit m_unit =
  new PropertyItemEnum_Unit(this, ResultBufferParmHandler.PROPERTY_INFO_Unit);

 /**
  * Accessor method for field item unit.
  *
  * @return  UnitEnum Property item retrieved.
  */
 public UnitEnum getUnit()
 {
  return m_unit.getValue();
 }

 /**
  * Setter method for field item unit.
  *
  * @param  value  UnitEnum Property item to be set.
  *
  * @throws  ParmException  Exception setting value.
  */
 public void setUnit(UnitEnum value)
 throws ParmException
 {
  m_unit.setValue(value);
 }

 /**
  * Parse method for field item unit
  *
  * @param  value  Property item value in string form.
  *
  * @throws  ParmException  Exception setting value.
  */
 protected void parseUnit(String value)
  throws ParmException
 {
  m_unit.parse(value);
 }

 /**
  * Test method for whether field item unit is currently the Default Value.
  *
  * @return boolean indicating if this property item is currently the Default Value.
  */
 public boolean isUnitDefaultValue()
 {
  return m_unit.isDefault();
 }

 /**
  * Property item for field unit.
  */
 protected class PropertyItemEnum_Unit
  extends PropertyItemPrimitive
 {
  /**
   * Value associated with this property item.
   */
  private UnitEnum m_value = UnitEnum.KILOBYTES;
  /**
   * Constructor for field item unit.
   *
   * @param  h  The ParmHandler object that holds this property item.
   * @param  pi The PropertyInfo object that contains the administrative data about this property.
   */
  PropertyItemEnum_Unit(ParmHandler h, PropertyInfo pi)
  {
   super(h, pi);
  }

  /**
   * Initialize as this propertyItem's NonDefault value.
   */
  public void init()
  {
   // Clearing m_resolvable drops any pending expression, so the stored enum becomes the value.
   m_resolvable = null;
   m_value = UnitEnum.KILOBYTES;
  }

  /**
   * Initialize as this propertyItem's value based on provided state.
   */
  public void init(boolean usePreferredDefaults)
  {
   m_resolvable = null;
   if(usePreferredDefaults) {
    m_value = UnitEnum.KILOBYTES;
   } else {
    m_value = UnitEnum.KILOBYTES;
   }
  }

  /**
   * Is this object currently the Default value?
   */
  public boolean isDefault()
  {
   // getValue() resolves any pending expression first, so the check uses the resolved unit.
   return getValue() == UnitEnum.KILOBYTES;
  }

  /**
   * Parse resolved string.
   */
  protected void parseResolvedString(String value)
   throws ParmException
  {
   // This is called with the text left after an expression is resolved, and stores the parsed
   // enum.
   m_value = UnitEnum.parseString(value);
  }

  /**
   * Get the value this property item currently has.
   */
  public UnitEnum getValue()
  {
   // Any pending expression is resolved and parsed before the value is returned, so callers never
   // get a stale enum.
   resolveAndParse();
   return m_value;
  }

  /**
   * Get the value this property item currently has, as a String.
   * If the value is still unresolved, the unresolved form is returned.
   */
  public String getValueAsString()
  {
   String rc;
   // While an expression is pending, its text is returned unresolved, and no resolution happens
   // here.
   if(m_resolvable != null) {
    rc = m_resolvable.toString();
   } else {
    rc = m_value.toString();
   }
   return rc;
  }

  /**
   * Set the value this property item.
   */
  public void setValue(UnitEnum value)
  {
   // A direct set discards any pending expression, so the new enum is used from then on.
   m_resolvable = null;
   m_value = value;
  }

  /**
   * Compare this property item with the specified property value.
   */
  public boolean equals(Object o)
  {
   boolean rc = false;
   if(o instanceof PropertyItemEnum_Unit)
   {
    PropertyItemEnum_Unit item = (PropertyItemEnum_Unit) o;
    rc = (item.getValue() == getValue() || (m_value != null && item.m_value != null
      && m_value.equals(item.m_value.toString())));
   }

   return rc;
  }
 }

 /**
  * Get the value associated with the specified property item or null.
  */
 public Object getParmByName(String name)
 {
  Object rc = null;
  // If a matched item gives null, the lookup still falls through to the parent.
  if(name.equalsIgnoreCase("size")) rc = m_size.getValueAsString();
  else if(name.equalsIgnoreCase("unit")) rc = m_unit.getValue().toString();
  if(rc == null) rc = super.getParmByName(name);
  return rc;
 }

 /**
  * Get the value associated with the specified property item or null.
  */
 public Object getUnresolvedValueByName(String name)
 {
  Object rc = null;
  if(name.equalsIgnoreCase("size")) rc = m_size.getUnresolvedValue();
  else if(name.equalsIgnoreCase("unit")) rc = m_unit.getUnresolvedValue();
  if(rc == null) rc = super.getUnresolvedValueByName(name);
  return rc;
 }

 /**
  * The parm info object for this parm.
  */
 public static final ResultBufferParmInfo PARM_INFO = new ResultBufferParmInfo();

 /**
  * Get the parm information about this ParmHandler.
  */
 public IParmInfo getParmInfo()
 {
  return PARM_INFO;
 }

 /**
  * Get the parm information about this property item or null.
  */
 public PropertyInfo getParmInfoByName(String name)
 {
  PropertyInfo info = null;
  // The name match ignores case; unmatched names are resolved by the parent.
  if(name.equalsIgnoreCase("size")) info = PROPERTY_INFO_Size;
  else if(name.equalsIgnoreCase("unit")) info = PROPERTY_INFO_Unit;
  if(info == null) info = super.getParmInfoByName(name);
  return info;
 }

 /**
  * Overriden by Standard Style ParmHandlers.
  *
  * @return boolean indicating Standard vs. Embedded style.
  */
 public boolean isStandardStyle()
 {
  return true;
 }

 /**
  * Get the associated ParmObject for the provided name or null if none exists.
  */
 public ParmHandler getParmObjectByName(String name)
 {
  ParmHandler parmObject = null;
  // parmObject is always null here, so every name is looked up in the parent.
  if(parmObject == null) parmObject = super.getParmObjectByName(name);
  return parmObject;
 }

 /**
  * Apply the associated ParmObject for the provided name or throw Exception if none is expected.
  */
 public void applyParmObjectByName(String name, ParmHandler parmObject)
  throws ParmException
 {
  super.applyParmObjectByName(name, parmObject);
 }

 /**
  * Return the default node name for this Parm.
  */
 public String getParmDefaultNode()
 {
  return "ResultBuffer";
 }

 /**
  * Sets the PoJobVarResolver for this object and any recursive structure
  */
 public void setPoJobVarResolver(JobVarResolver jvr)
 {
  super.setPoJobVarResolver(jvr);
 }
}
