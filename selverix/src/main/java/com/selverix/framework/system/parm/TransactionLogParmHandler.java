/*
 * Holds the three settings of a transaction log parameter object: an on/off flag, a root folder
 * string and a DocPages summary flag. Each setting lives in a property item built from a static
 * PropertyInfo, and every generic ParmHandler operation handles the three items first, then
 * usually delegates to the superclass. Values come in by name through setParmByName or through
 * typed setters. They go out through getParmByName, toWriter and toReportString. Initialization
 * always runs privateInit before super.init, and clone gives each copy its own items.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoBoolean;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemBoolean;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
  * Parameter object: TransactionLog
  */
public abstract class TransactionLogParmHandler extends ParmHandler implements IHasPreferredDefaults {
   private final static DebugContext m_dcInit = Debug.getDC("com.selverix.framework.system.parm.TransactionLogParmHandler.init");
   private final static DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.system.parm.TransactionLogParmHandler.setParmByName");
   private final static DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.system.parm.TransactionLogParmHandler.writeXml");
   private final static DebugContext m_dcToString = Debug.getDC("com.selverix.framework.system.parm.TransactionLogParmHandler.toString");
   private final static DebugContext m_dcClone = Debug.getDC("com.selverix.framework.system.parm.TransactionLogParmHandler.clone");
   private final static WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

   /**
    * Field initializers run before this body, so the three property items already exist when
    * privateInit touches them.
    */
   public TransactionLogParmHandler() {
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
    * If the superclass rejects the preferred-defaults variant with any exception, the plain
    * super.init() is used instead.
    */
   public void init(final boolean usePreferredDefaults) {
      DebugContext dc = m_dcInit;
      dc.entry();
      privateInit(usePreferredDefaults);
      try {
         super.init(usePreferredDefaults);
      }
      catch (Exception e) {
         super.init();
      }
      // Running privateInit again after the superclass makes the items' own preferred-default
      // initialization the last step applied to them.
      if (usePreferredDefaults) {
         privateInit(usePreferredDefaults);
      }
      dc.exit();
   }
   /**
    * Unlike privateInit, items that do not handle preferred defaults are left untouched here
    * rather than reset with init(). Any exception from the superclass is swallowed.
    */
   protected void initPreferredDefaults() {
      if (m_isActive.handlesPreferredDefaults()) {
         m_isActive.init(true);
      }
      if (m_root.handlesPreferredDefaults()) {
         m_root.init(true);
      }
      if (m_activateDocPagesSummary.handlesPreferredDefaults()) {
         m_activateDocPagesSummary.init(true);
      }
      try {
         super.init(true);
      }
      catch (Exception e) {
         // Just catch and REALLY ignore
      }
   }
   private void privateInit(boolean usePreferredDefaults) {
      if (m_isActive.handlesPreferredDefaults()) {
         m_isActive.init(usePreferredDefaults);
      }
      else {
         m_isActive.init();
      }
      if (m_root.handlesPreferredDefaults()) {
         m_root.init(usePreferredDefaults);
      }
      else {
         m_root.init();
      }
      if (m_activateDocPagesSummary.handlesPreferredDefaults()) {
         m_activateDocPagesSummary.init(usePreferredDefaults);
      }
      else {
         m_activateDocPagesSummary.init();
      }
   }
   /**
    * Names match ignoring case, so "isactive" and "ISACTIVE" both reach parseIsActive, and
    * unmatched names go to the superclass.
    */
   public void setParmByName(String name, String value) throws ParmException {
      DebugContext dc = m_dcSetParmByName;
      dc.entry();
      // The level check avoids building the concatenated message when that debug level is off.
      if (dc.isEnabled(5)) {
         dc.log(5, "name=" + name + " : value=" + value);
      }
      if (name.equalsIgnoreCase("IsActive")) {
         parseIsActive(value);
      }
      else if (name.equalsIgnoreCase("Root")) {
         parseRoot(value);
      }
      else if (name.equalsIgnoreCase("ActivateDocPagesSummary")) {
         parseActivateDocPagesSummary(value);
      }
      else {
         super.setParmByName(name, value);
      }
      dc.exit();
   }
   /**
    * A null or empty node name falls back to getParmDefaultNode, giving a "TransactionLog"
    * element. Primitive attributes are written before nested objects, and the same name closes the
    * element.
    */
   public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException {
      String nodeName;
      if (nodeNameOrNull == null || nodeNameOrNull.length() == 0) {
         nodeName = getParmDefaultNode();
      }
      else {
         nodeName = nodeNameOrNull;
      }
      writer.setWritingTips(WRITING_TIPS);
      if (includeClass) {
         writer.startElement(nodeName, this.getClass().getName());
      }
      else {
         writer.startElement(nodeName);
      }
      writePrimatives(writer);
      writeObjects(writer);
      writer.endElement(nodeName);
   }
   /**
    * An attribute is emitted when the writer asks for defaults, the item is resolvable, or the
    * value differs from its default. For example, a root left at its default and not resolvable is
    * omitted unless wantsDefaults is true. The unresolved value is written so the stored text is
    * preserved rather than its resolved form.
    */
   protected void writePrimatives(IParmObjectWriter writer) throws IOException {
      boolean wantsDefaults = writer.wantsDefaults();
      if (wantsDefaults || m_isActive.isResolvable() || !isIsActiveDefaultValue()) {
         writer.writePrimativeAsAttribute("isActive", m_isActive.getUnresolvedValue());
      }
      if (wantsDefaults || m_root.isResolvable() || !isRootDefaultValue()) {
         writer.writePrimativeAsAttribute("root", m_root.getUnresolvedValue());
      }
      if (wantsDefaults || m_activateDocPagesSummary.isResolvable() || !isActivateDocPagesSummaryDefaultValue()) {
         writer.writePrimativeAsAttribute("activateDocPagesSummary", m_activateDocPagesSummary.getUnresolvedValue());
      }
      super.writePrimatives(writer);
   }
   protected void writeObjects(IParmObjectWriter writer) throws IOException {
      super.writeObjects(writer);
   }
   /**
    * Returns true as soon as any one of the three items is resolvable. The superclass is not
    * consulted.
    */
   public boolean isResolvable() {
      boolean myResult = false;
      if ((myResult = m_isActive.isResolvable()) == true) {
         return true;
      }
      if ((myResult = m_root.isResolvable()) == true) {
         return true;
      }
      if ((myResult = m_activateDocPagesSummary.isResolvable()) == true) {
         return true;
      }
      return false;
   }
   /**
    * All three items must be at their defaults before the superclass gets the final say.
    */
   public boolean isDefault() {
      if (!isIsActiveDefaultValue()) {
         return false;
      }
      if (!isRootDefaultValue()) {
         return false;
      }
      if (!isActivateDocPagesSummaryDefaultValue()) {
         return false;
      }
      return super.isDefault();
   }
   public boolean equals(Object anotherObject) {
      if (anotherObject == null) {
         return false;
      }
      // Because instanceof is used, an instance of any subclass can compare equal when the three
      // items and the superclass state match.
      if (!(anotherObject instanceof TransactionLogParmHandler)) {
         return false;
      }
      TransactionLogParmHandler obj = (TransactionLogParmHandler) anotherObject;
      if (!m_isActive.equals(obj.m_isActive)) {
         return false;
      }
      if (!m_root.equals(obj.m_root)) {
         return false;
      }
      if (!m_activateDocPagesSummary.equals(obj.m_activateDocPagesSummary)) {
         return false;
      }
      return super.equals(anotherObject);
   }
   public String toReportString(int indent) {
      return toReportString(indent, new StringBuffer()).toString();
   }
   /**
    * Items are appended in declaration order, each of the first two followed by a line separator,
    * then the superclass appends its own part to the same buffer.
    */
   public StringBuffer toReportString(int indent, StringBuffer sb) {
      DebugContext dc = m_dcToString;
      dc.entry();
      m_isActive.fillReportBuffer(sb, indent);
      sb.append(LINE_SEPARATOR);
      m_root.fillReportBuffer(sb, indent);
      sb.append(LINE_SEPARATOR);
      m_activateDocPagesSummary.fillReportBuffer(sb, indent);
      super.toReportString(indent, sb);
      dc.exit();
      return sb;
   }
   public Object clone() throws CloneNotSupportedException {
      DebugContext dc = m_dcClone;
      dc.entry();
      // super.clone copies field references, so without the next three lines the copy would share
      // its property items with this handler.
      TransactionLogParmHandler clone = (TransactionLogParmHandler) super.clone();
      // Each item is copied with the new handler as its owner argument, mirroring how the fields
      // are built with this.
      clone.m_isActive = (PropertyItemBoolean) m_isActive.clone(clone);
      clone.m_root = (PropertyItemString) m_root.clone(clone);
      clone.m_activateDocPagesSummary = (PropertyItemBoolean) m_activateDocPagesSummary.clone(clone);
      dc.exit();
      return clone;
   }
    
   /**
    * Default text is "true". This constant is also listed by TransactionLogParmInfo and returned
    * by getParmInfoByName.
    */
   static final PropertyInfoBoolean PROPERTY_INFO_IsActive = new PropertyInfoBoolean("IsActive",
      0,
      "true",
      "true if the log writinig is 'turned on'",
      true,
      "true",
      true);
   /**
    * Not final because clone replaces it with a copy owned by the cloned handler.
    */
   protected PropertyItemBoolean m_isActive = new PropertyItemBoolean(this, PROPERTY_INFO_IsActive);
   public boolean getIsActive() {
      return m_isActive.getValue();
   }
   public void setIsActive(boolean value) throws ParmException {
      m_isActive.setValue(value);
   }
   protected void parseIsActive(String value) throws ParmException {
      m_isActive.parse(value);
   }
   public boolean isIsActiveDefaultValue() {
      return m_isActive.isDefaultValue();
   }
    
   /**
    * The default text is empty. Shared with TransactionLogParmInfo and getParmInfoByName.
    */
   static final PropertyInfoString PROPERTY_INFO_Root = new PropertyInfoString("Root",
      0,
      "",
      "The root folder where the log shall be written, defaulting to ${output.dir}/logs",
      StringTypeEnum.ANY,
      "");
   /**
    * Replaced in clone, like the other two items.
    */
   protected PropertyItemString m_root = new PropertyItemString(this, PROPERTY_INFO_Root);
   public String getRoot() {
      return m_root.getValue();
   }
   public void setRoot(String value) throws ParmException {
      m_root.setValue(value);
   }
   protected void parseRoot(String value) throws ParmException {
      m_root.parse(value);
   }
   public boolean isRootDefaultValue() {
      return m_root.isDefaultValue();
   }
    
   /**
    * Default text is "true". Shared with TransactionLogParmInfo and getParmInfoByName.
    */
   static final PropertyInfoBoolean PROPERTY_INFO_ActivateDocPagesSummary = new PropertyInfoBoolean("ActivateDocPagesSummary",
      0,
      "true",
      "true if the DocPages Summary log is to be updated",
      true,
      "true",
      true);
   protected PropertyItemBoolean m_activateDocPagesSummary = new PropertyItemBoolean(this, PROPERTY_INFO_ActivateDocPagesSummary);
   public boolean getActivateDocPagesSummary() {
      return m_activateDocPagesSummary.getValue();
   }
   public void setActivateDocPagesSummary(boolean value) throws ParmException {
      m_activateDocPagesSummary.setValue(value);
   }
   protected void parseActivateDocPagesSummary(String value) throws ParmException {
      m_activateDocPagesSummary.parse(value);
   }
   public boolean isActivateDocPagesSummaryDefaultValue() {
      return m_activateDocPagesSummary.isDefaultValue();
   }
    
   /**
    * Returns the value's string form. An unknown name, or a known item whose string form is null,
    * falls through to the superclass.
    */
   public Object getParmByName(String name) {
      Object rc = null;
      if (name.equalsIgnoreCase("isActive")) {
         rc = m_isActive.getValueAsString();
      }
      else if (name.equalsIgnoreCase("root")) {
         rc = m_root.getValueAsString();
      }
      else if (name.equalsIgnoreCase("activateDocPagesSummary")) {
         rc = m_activateDocPagesSummary.getValueAsString();
      }
      if (rc == null) {
         rc = super.getParmByName(name);
      }
      return rc;
   }
   /**
    * Returns the raw text for the three names, ignoring case, and null for any other name, with no
    * superclass lookup.
    */
   public Object getUnresolvedValueByName(String name) {
      Object rc = null;
      if (name.equalsIgnoreCase("isActive")) {
         rc = m_isActive.getUnresolvedValue();
      }
      else if (name.equalsIgnoreCase("root")) {
         rc = m_root.getUnresolvedValue();
      }
      else if (name.equalsIgnoreCase("activateDocPagesSummary")) {
         rc = m_activateDocPagesSummary.getUnresolvedValue();
      }
      return rc;
   }
   /**
    * One shared metadata instance serves every handler, since getParmInfo returns it.
    */
   public final static TransactionLogParmInfo PARM_INFO = new TransactionLogParmInfo();
   public IParmInfo getParmInfo() {
      return PARM_INFO;
   }
   /**
    * Same three names, ignoring case. Anything else is resolved by the superclass.
    */
   public PropertyInfo getParmInfoByName(String name) {
      PropertyInfo info = null;
      if (name.equalsIgnoreCase("isActive")) {
         info = PROPERTY_INFO_IsActive;
      }
      else if (name.equalsIgnoreCase("root")) {
         info = PROPERTY_INFO_Root;
      }
      else if (name.equalsIgnoreCase("activateDocPagesSummary")) {
         info = PROPERTY_INFO_ActivateDocPagesSummary;
      }
      if (info == null) {
         info = super.getParmInfoByName(name);
      }
      return info;
   }
   public boolean isStandardStyle() {
      return true;
   }
   /**
    * Holds no nested parameter objects of its own, so the lookup always ends in the superclass.
    */
   public ParmHandler getParmObjectByName(String name) {
      final ParmHandler parmObject = null;
      if (parmObject == null) {
         return super.getParmObjectByName(name);
      }
      else {
         return parmObject;
      }
   }
   public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException {
      super.applyParmObjectByName(name, parmObject);
   }
   /**
    * Used by toWriter when no node name is given.
    */
   public String getParmDefaultNode() {
      return "TransactionLog";
   }
   public void setPoJobVarResolver(JobVarResolver jvr) {
      super.setPoJobVarResolver(jvr);
   }
}
