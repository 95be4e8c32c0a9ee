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

/**
 * Data Object that represents a SpillThreshold in a Map/Reduce process.  Same as the parent
 * SpillThreshold but includes a value indicating if it should override the system values.
 */
public abstract class MappedSpillThresholdParmHandler
 extends SpillThresholdParm
 implements IHasPreferredDefaults
{
 /**
  * DebugContext with which init is called (entry/exit).
  */
 private static final DebugContext m_dcInit =
  Debug.getDC("com.selverix.framework.component.parm.MappedSpillThresholdParmHandler.init");
 /**
  * DebugContext with which setParmByName is called (entry/exit).
  */
 private static final DebugContext m_dcSetParmByName =
  Debug.getDC("com.selverix.framework.component.parm.MappedSpillThresholdParmHandler.setParmByName");
 /**
  * DebugContext with which writeXml is called (entry/exit).
  */
 private static final DebugContext m_dcWriteXml =
  Debug.getDC("com.selverix.framework.component.parm.MappedSpillThresholdParmHandler.writeXml");
 /**
  * DebugContext with which toString is called (entry/exit).
  */
 private static final DebugContext m_dcToString =
  Debug.getDC("com.selverix.framework.component.parm.MappedSpillThresholdParmHandler.toString");
 /**
  * DebugContext with which clone is called (entry/exit).
  */
 private static final DebugContext m_dcClone =
  Debug.getDC("com.selverix.framework.component.parm.MappedSpillThresholdParmHandler.clone");

 private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

 /**
  * Construct a new one.
  */
 public MappedSpillThresholdParmHandler()
 {
  // Field initializers, including m_overrideSystem, run after super() returns, so privateInit
  // below always finds the item already built.
  super();
  boolean usePreferredDefaults = false;
  // A new object starts with overrideSystem at its non-preferred default, "false".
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
  // This class's own field is reset first and the parent's fields after it.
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
  // If the parent rejects init(boolean), the parent's fields fall back to plain init() and the
  // exception is not passed on.
  try {
   super.init(usePreferredDefaults);
  } catch(Exception e) {
   super.init();
  }
  // Only when preferred defaults are requested does overrideSystem get set again after the parent,
  // so its preferred value is the last one applied.
  if(usePreferredDefaults) privateInit(usePreferredDefaults);
  dc.exit();
 }

 protected void initPreferredDefaults()
 {
  /*  Default constructor performs defaults with PreferredDefaults false.
      If init(true) has been called on this object, field no longer have a
      cached value, so it is only necessary to call init again for those
      fields with PreferredDefaults (and only fields with PreferredDefaults).  */
  if(m_overrideSystem.handlesPreferredDefaults()) m_overrideSystem.init(true);
  // Any exception from the parent's init(true) is dropped here; overrideSystem has already been
  // set by then.
  try { super.init(true); } catch(Exception e) {}
 }

 /**
  * Performs init on each individual field, taking care to call init(boolean)
  * if for that object if it supports PreferredDefaults.
  */
 private void privateInit(boolean usePreferredDefaults)
 {
  // An item without preferred-default support gets plain init() whatever the flag says.
  if(m_overrideSystem.handlesPreferredDefaults()) m_overrideSystem.init(usePreferredDefaults);
  else m_overrideSystem.init();
 }

 /**
  * Override of parent's, in case Parm is named OverrideSystem.
  */
 public void setParmByName(String name, String value)
  throws ParmException
 {
  DebugContext dc = m_dcSetParmByName;
  dc.entry();
  if(dc.isEnabled(5)) {
   dc.log(5, "name=" + name + " : value=" + value);
  }
  // The match ignores case, so "overridesystem" is handled here and never reaches the parent;
  // every other name goes to the parent.
  if(name.equalsIgnoreCase("OverrideSystem")) parseOverrideSystem(value);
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
  // A null name and an empty name both fall back to "MappedSpillThreshold".
  if(nodeNameOrNull == null || nodeNameOrNull.length() == 0) {
   nodeName = getParmDefaultNode();
  } else {
   nodeName = nodeNameOrNull;
  }
  // The tips are set before the element opens so that its attributes follow them.
  writer.setWritingTips(WRITING_TIPS);
  if(displayedClass) {
   // The class attribute holds the runtime class name, which is a concrete subclass, never this
   // abstract class.
   writer.startElement(nodeName, getClass().getName());
  } else {
   writer.startElement(nodeName);
  }
  // Attributes go out before child objects; the element is closed only after both.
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
  // The attribute is written if the writer wants defaults, if the item holds an unresolved
  // expression, or if the value is not "false". The unresolved form is written so that an
  // expression survives a write and re-read.
  if(wantsDefaults || m_overrideSystem.isResolvable() || !isOverrideSystemDefaultValue())
   writer.writePrimativeAsAttribute("overrideSystem", m_overrideSystem.getUnresolvedValue());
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
  // When overrideSystem is resolvable, the parent is not consulted.
  if(m_overrideSystem.isResolvable()) myResult = true;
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
  // A non-default overrideSystem makes the whole object non-default without checking the parent.
  if(!isOverrideSystemDefaultValue()) return false;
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
  // Any subclass instance is accepted; overrideSystem is compared first, then the parent's state.
  if(!(anotherObject instanceof MappedSpillThresholdParmHandler)) return false;
  MappedSpillThresholdParmHandler obj = (MappedSpillThresholdParmHandler) anotherObject;
  if(!m_overrideSystem.equals(obj.m_overrideSystem)) return false;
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
  // overrideSystem is reported before the parent's fields, into the same buffer.
  m_overrideSystem.fillReportBuffer(sb, tabs);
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
  // super.clone() copies fields shallowly, so the clone would otherwise share the original's item.
  MappedSpillThresholdParmHandler clone = (MappedSpillThresholdParmHandler) super.clone();
  // The item is copied with the clone passed in, just as the field initializer passes its own
  // holder, so the two objects never share it.
  clone.m_overrideSystem = (PropertyItemBoolean) m_overrideSystem.clone(clone);
  dc.exit();
  return clone;
 }

 /**
  * Admin data for field overrideSystem.
  */
 static final PropertyInfoBoolean PROPERTY_INFO_OverrideSystem =
  new PropertyInfoBoolean(
   "OverrideSystem",
   0,
   "false",
   "Overrides the systems XDoc spill threshold properties.",
   false,
   "false",
   false);
 /**
  * Data item for field overrideSystem.
  */
 protected PropertyItemBoolean m_overrideSystem =
  new PropertyItemBoolean(this, MappedSpillThresholdParmHandler.PROPERTY_INFO_OverrideSystem);

 /**
  * Accessor method for field item overrideSystem.
  *
  * @return  boolean Property item retrieved.
  */
 public boolean getOverrideSystem()
 {
  return m_overrideSystem.getValue();
 }

 /**
  * Setter method for field item overrideSystem.
  *
  * @param  value  boolean Property item to be set.
  *
  * @throws  ParmException  Exception setting value.
  */
 public void setOverrideSystem(boolean value)
 throws ParmException
 {
  m_overrideSystem.setValue(value);
 }

 /**
  * Parse method for field item overrideSystem
  *
  * @param  value  Property item value in string form.
  *
  * @throws  ParmException  Exception setting value.
  */
 protected void parseOverrideSystem(String value)
  throws ParmException
 {
  m_overrideSystem.parse(value);
 }

 /**
  * Test method for whether field item overrideSystem is currently the Default Value.
  *
  * @return boolean indicating if this property item is currently the Default Value.
  */
 public boolean isOverrideSystemDefaultValue()
 {
  return m_overrideSystem.isDefaultValue();
 }

 /**
  * Get the value associated with the specified property item or null.
  */
 public Object getParmByName(String name)
 {
  Object rc = null;
  // If the name matches but the item gives null, the lookup still falls through to the parent.
  if(name.equalsIgnoreCase("overrideSystem")) rc = m_overrideSystem.getValueAsString();
  if(rc == null) rc = super.getParmByName(name);
  return rc;
 }

 /**
  * Get the value associated with the specified property item or null.
  */
 public Object getUnresolvedValueByName(String name)
 {
  Object rc = null;
  // The same fall-through applies to unresolved values: a null here is looked up in the parent.
  if(name.equalsIgnoreCase("overrideSystem")) rc = m_overrideSystem.getUnresolvedValue();
  if(rc == null) rc = super.getUnresolvedValueByName(name);
  return rc;
 }

 /**
  * The parm info object for this parm.
  */
 public static final MappedSpillThresholdParmInfo PARM_INFO = new MappedSpillThresholdParmInfo();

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
  // The name match ignores case; unmatched names, and only those, are passed to the parent.
  if(name.equalsIgnoreCase("overrideSystem")) info = PROPERTY_INFO_OverrideSystem;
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
  // toWriter uses this element name when no node name is given.
  return "MappedSpillThreshold";
 }

 /**
  * Sets the PoJobVarResolver for this object and any recursive structure
  */
 public void setPoJobVarResolver(JobVarResolver jvr)
 {
  super.setPoJobVarResolver(jvr);
 }
}
