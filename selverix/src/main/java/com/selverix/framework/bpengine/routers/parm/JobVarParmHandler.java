package com.selverix.framework.bpengine.routers.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemPrimitive;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Abstract handler for one job variable with three properties: Name, ValueType and Value. It is
 * written under the node "JobVar", and all property names are matched case-insensitively.
 */
@SuppressWarnings({
    "SE_TRANSIENT_FIELD_NOT_RESTORED", "ICAST_IDIV_CAST_TO_DOUBLE",
    "RV_RETURN_VALUE_IGNORED", "RV_RETURN_VALUE_IGNORED", "BC_VACUOUS_INSTANCEOF",
    "IMA_INEFFICIENT_HASHCODE", "IMA_EMPTY_LOOP_BODY", "EC_UNRELATED_INTERFACES", "DLS_DEAD_LOCAL_STORE",
    "RV_RETURN_VALUE_IGNORED", "EC_UNRELATED_INTERFACES", "WMI_WRONG_MAP_ITERATOR", "EC_UNRELATED_TYPES",
    "DLS_DEAD_LOCAL_STORE",
    "DLS_DEAD_LOCAL_STORE"
})
public abstract class JobVarParmHandler extends ParmHandler implements IHasPreferredDefaults {
   private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.bpengine.routers.parm.JobVarParmHandler.init");
   private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.bpengine.routers.parm.JobVarParmHandler.setParmByName");
   private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.bpengine.routers.parm.JobVarParmHandler.writeXml");
   private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.bpengine.routers.parm.JobVarParmHandler.toString");
   private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.bpengine.routers.parm.JobVarParmHandler.clone");

   private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

   // Field initializers have already built the three property items, so privateInit can reset them
   // here to their plain, non-preferred defaults.
   public JobVarParmHandler() {
      super();
      boolean usePreferredDefaults = false;
      this.privateInit(usePreferredDefaults);
   }

  @Override
  public void init() {
      DebugContext dc = m_dcInit;
      dc.entry();
      // The handler's own properties are reset before the superclass resets its state.
      boolean usePreferredDefaults = false;
      this.privateInit(usePreferredDefaults);
      super.init();
      dc.exit();
   }

   @Override
   public void init(boolean usePreferredDefaults) {
      DebugContext dc = m_dcInit;
      dc.entry();
      // The handler's own properties are reset first. If the superclass cannot apply the requested
      // defaults and throws any exception, its plain init is used instead.
      this.privateInit(usePreferredDefaults);
      try {
         super.init(usePreferredDefaults);
      } catch (Exception exp){
          super.init();
      }
      // With preferred defaults, this reset is run again so the three properties end at their
      // preferred defaults whatever the superclass init did.
      if (usePreferredDefaults) {
         this.privateInit(usePreferredDefaults);
      }
      dc.exit();
   }
   // Only items that support preferred defaults are reset here; the others keep their current
   // values. A failure in the superclass init is swallowed.
   protected void initPreferredDefaults(){
      if (m_name.handlesPreferredDefaults()) {
         m_name.init(true);
      }
      if (m_valueType.handlesPreferredDefaults()) {
         m_valueType.init(true);
      }
      if (m_value.handlesPreferredDefaults()) {
         m_value.init(true);
      }
      try {
         super.init(true);
      } catch (Exception ignored) {
      }

   }

   // Every item is reset, through its preferred-defaults path when it has one and through its
   // plain init otherwise.
   private void privateInit(boolean usePreferredDefaults) {
      if (m_name.handlesPreferredDefaults()) {
         m_name.init(usePreferredDefaults);
      } else {
         m_name.init();
      }
      if (m_valueType.handlesPreferredDefaults()) {
         m_valueType.init(usePreferredDefaults);
      } else {
         m_valueType.init();
      }
      if (m_value.handlesPreferredDefaults()) {
         m_value.init(usePreferredDefaults);
      } else {
         m_value.init();
      }

   }
   public void setParmByName(String name, String value) throws ParmException {
      DebugContext dc = m_dcSetParmByName;
      dc.entry();
      if (dc.isEnabled(5)) {
         dc.log(5,
            "name="+name+" : value="+value);
      }
      // Name matching ignores case, so "name" and "NAME" both reach parseName. Unknown names go to
      // the superclass. A null name throws NullPointerException.
      if (name.equalsIgnoreCase("Name")) {
         this.parseName(value);
      } else if (name.equalsIgnoreCase("ValueType")) {
         this.parseValueType(value);
      } else if (name.equalsIgnoreCase("Value")) {
         this.parseValue(value);
      } else {
         super.setParmByName(name,value);
      }
      dc.exit();
   }
   public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull)
         throws IOException
   {
      String nodeName;
      // A null or empty node name falls back to "JobVar".
      if (nodeNameOrNull == null || nodeNameOrNull.length() == 0) {
         nodeName = this.getParmDefaultNode();
      } else {
         nodeName = nodeNameOrNull;
      }
      writer.setWritingTips(WRITING_TIPS);
      if (includeClass) {
         writer.startElement(nodeName,this.getClass().getName());
      } else {
         writer.startElement(nodeName);
      }
      // Attributes must be written before child objects, while the start element is still open.
      this.writePrimatives(writer);
      this.writeObjects(writer);
      writer.endElement(nodeName);
   }
   protected void writePrimatives(IParmObjectWriter writer)
         throws IOException
   {
      boolean wantsDefaults = writer.wantsDefaults();
      // An attribute is written if the writer wants defaults, if the item holds an unresolved
      // expression, or if the value differs from the default. The unresolved text is written so
      // expressions keep their original form when written and read back.
      if (wantsDefaults
         || m_name.isResolvable()
         || !isNameDefaultValue()) {
         writer.writePrimativeAsAttribute("name", m_name.getUnresolvedValue());
      }
      if (wantsDefaults
         || m_valueType.isResolvable()
         || !isValueTypeDefaultValue()) {
         writer.writePrimativeAsAttribute("valueType", m_valueType.getUnresolvedValue());
      }
      if (wantsDefaults
         || m_value.isResolvable()
         || !isValueDefaultValue()) {
         writer.writePrimativeAsAttribute("value", m_value.getUnresolvedValue());
      }

      super.writePrimatives(writer);
   }
   protected void writeObjects(IParmObjectWriter writer)
         throws IOException
   {
      super.writeObjects(writer);
   }
   // True when any of the three items still holds an expression to resolve. The superclass is not
   // consulted.
   public boolean isResolvable() {
      boolean myResult = false;
      if (m_name.isResolvable()) {
         return true;
      }
      if (m_valueType.isResolvable()) {
         return true;
      }
      if (m_value.isResolvable()) {
         return true;
      }

      return myResult;
   }
   // Default only when all three properties are at their defaults and the superclass state is
   // default too.
   public boolean isDefault() {
      if (!this.isNameDefaultValue()) {
         return false;
      }
      if (!this.isValueTypeDefaultValue()) {
         return false;
      }
      if (!this.isValueDefaultValue()) {
         return false;
      }

      return super.isDefault();
   }
   public boolean equals(Object anotherObject) {
      if (anotherObject == null) {
         return false;
      }
      if (!(anotherObject instanceof JobVarParmHandler)) {
         return false;
      }
      JobVarParmHandler obj = (JobVarParmHandler) anotherObject;
      // The three items are compared in order, and the superclass comparison runs only if all of
      // them match.
      if (!m_name.equals(obj.m_name)) {
         return false;
      }
      if (!m_valueType.equals(obj.m_valueType)) {
         return false;
      }
      if (!m_value.equals(obj.m_value)) {
         return false;
      }
      return super.equals(anotherObject);
   }
   /**
    * Returns a string that contains a detailed representation of this object. The purpose
    * of this method is to provide a brief string for use in debugging and logging. This method
    * does not produce XML.
    *
    * @param indent           The number of levels to indent the report text.
    * @return The <code>String</code> object that contains the object's detailed format information.
    */
   public String toReportString(int indent) {
      return this.toReportString(indent, new StringBuffer()).toString();
   }

   /**
    * Fills a string buffer with a detailed representation of this object. The purpose
    * of this method is to provide a brief string for use in debugging and logging. This method
    * does not produce XML.
    */
   public StringBuffer toReportString(int indent, StringBuffer sb) {
      DebugContext dc = m_dcToString;
      dc.entry();
      // Output order is Name, separator, ValueType, separator, Value, then the superclass part.
      m_name.fillReportBuffer(sb, indent);
      sb.append(LINE_SEPARATOR);
      m_valueType.fillReportBuffer(sb, indent);
      sb.append(LINE_SEPARATOR);
      m_value.fillReportBuffer(sb, indent);
      super.toReportString(indent,sb);
      dc.exit();
      return sb;
   }

   /**
    * Creates and returns a copy of this object. The precise meaning of "copy" may depend on
    * the class of the object. The general intent is that, for any instance <code>x</code> of
    * class <code>JobVarParmHandler</code>:
    *
    * <ul><li><code>x.clone() != x</code></li></ul>
    *
    * will be <code>true</code>, and that the expression:
    * <ul><li><code>x.clone().getClass() == x.getClass()</code></li></ul>
    *
    * will be <code>true</code>, but these are not absolute requirements. While it is
    * typically the case that:
    * <ul><li><code>x.clone().equals(x)</code></li></ul>
    *
    * will be <code>true</code>, this is not an absolute requirement.
    *
    * @return a clone of this instance.
    *
    * @see java.lang.Cloneable
    */
   public Object clone()
         throws CloneNotSupportedException
   {
      DebugContext dc = m_dcClone;
      dc.entry();
      // The superclass clone is shallow. Each item is cloned again with the new handler as owner,
      // so the copy neither shares items with the original nor points back to it.
      JobVarParmHandler clone = (JobVarParmHandler)super.clone();
      clone.m_name = (PropertyItemString)m_name.clone(clone);
      clone.m_valueType = (PropertyItemEnum_ValueType)m_valueType.clone(clone);
      clone.m_value = (PropertyItemString)m_value.clone(clone);
      dc.exit();
      return clone;
   }
   // Name accepts any string and defaults to the empty string.
   static final PropertyInfoString PROPERTY_INFO_Name = new PropertyInfoString("Name",
                                             0,
                                             // uniqueness constraint
                                             "",
                                             // documentation
                                             "Specifies the name of the job variable to set.",
                                             StringTypeEnum.ANY,
                                             // default value
                                             "");
   protected PropertyItemString m_name
                                = new PropertyItemString(this,PROPERTY_INFO_Name);
   /**
    * This method returns the runtime value of Name.
    *
    * @return the value of this property.
    */
   public String getName() {
      return m_name.getValue();
   }
   /**
    * @param value Is the new value for the property.
    *
    */
   public void setName(String value)
         throws ParmException
   {
      m_name.setValue(value);
   }
   /**
    * Parses the incoming string and attempts to convert it to the proper type.
    */
   protected void parseName(String value)
         throws ParmException
   {
      m_name.parse(value);
   }
   /**
    * This method indicates whether or not the value of <code>Name</code> is
    * the default value.
    *
    * @return <code>true</code> if the value is default, <code>false</code> otherwise.
    */
   public boolean isNameDefaultValue() {
      return m_name.isDefaultValue();
   }
   // ValueType allows only LITERAL or FUNCTION and defaults to LITERAL.
   static final PropertyInfo  PROPERTY_INFO_ValueType
                                = PropertyInfo.newEnum("ValueType",
                                             0,
                                             // uniqueness constraint
                                             new String[] {
                                                "LITERAL",
                                                "FUNCTION",
                                             },
                                             "com.selverix.framework.bpengine.routers.parm.ValueTypeEnum",
                                             "LITERAL",
                                             // documentation
                                             "Indicates the type of job variable. You can select from LITERAL or FUNCTION.",
                                             // default value
                                             "LITERAL");
   protected PropertyItemEnum_ValueType m_valueType
                                = new PropertyItemEnum_ValueType(this,PROPERTY_INFO_ValueType);
   // Inner class, so every instance is bound to its enclosing handler. It holds ValueType either
   // as a parsed enum or as an unresolved expression kept in the superclass.
   protected class PropertyItemEnum_ValueType extends PropertyItemPrimitive {
      private ValueTypeEnum m_value = ValueTypeEnum.LITERAL;
      PropertyItemEnum_ValueType(ParmHandler handler, PropertyInfo info) {
         super(handler, info);
      }

      public void init() {
         // Resetting clears any pending expression, so only the enum value remains.
         super.m_resolvable = null;
         m_value = ValueTypeEnum.LITERAL;
      }

      public void init(boolean usePreferredDefaults) {
         super.m_resolvable = null;
         if (usePreferredDefaults) {
            m_value = ValueTypeEnum.LITERAL;
         } else {
            m_value = ValueTypeEnum.LITERAL;
         }
      }

      public boolean isDefault() {
         // Goes through getValue, so a pending expression is resolved before the comparison.
         return (getValue() == ValueTypeEnum.LITERAL);
      }

      protected void parseResolvedString(String value)
         throws ParmException
      {
         // Called after an expression is resolved. Text that is not a ValueTypeEnum name makes
         // parseString decide the outcome.
         m_value = ValueTypeEnum.parseString(value);
      }
      public ValueTypeEnum getValue() {
         // A pending expression is resolved and parsed into m_value before it is returned.
         resolveAndParse();
         return m_value;
      }
      public String getValueAsString() {
         String rc;
         // While an expression is pending, its text is returned rather than the enum name.
         if (super.m_resolvable != null) {
            rc = super.m_resolvable.toString();
         } else {
            rc = m_value.toString();
         }
         return rc;
      }
      public void setValue(ValueTypeEnum value) {
         // Setting a literal value drops any pending expression.
         super.m_resolvable = null;
         m_value = value;
      }
      public boolean equals(Object o) {
         boolean rc = false;
         if (o instanceof PropertyItemEnum_ValueType) {
            PropertyItemEnum_ValueType item = (PropertyItemEnum_ValueType)o;
            rc = (item.getValue() == this.getValue() || (m_value != null && item.m_value != null
                  && m_value.equals(item.m_value.toString())));
         }
         return rc;
      }
   }
   /**
    * This method returns the runtime value of ValueType.
    *
    * @return the value of this property.
    */
   public ValueTypeEnum getValueType() {
      return m_valueType.getValue();
   }
   /**
    * @param value Is the new value for the property.
    *
    */
   public void setValueType(ValueTypeEnum value)
         throws ParmException
   {
      m_valueType.setValue(value);
   }
   /**
    * Parses the incoming string and attempts to convert it to the proper type.
    */
   protected void parseValueType(String value)
         throws ParmException
   {
      m_valueType.parse(value);
   }
   /**
    * This method indicates whether or not the value of <code>ValueType</code> is
    * the default value.
    *
    * @return <code>true</code> if the value is default, <code>false</code> otherwise.
    */
   public boolean isValueTypeDefaultValue() {
      return m_valueType.isDefault();
   }
   static final PropertyInfoString PROPERTY_INFO_Value = new PropertyInfoString("Value",
                                             0,
                                             // uniqueness constraint
                                             "",
                                             // documentation
                                             "Specifies the value for the job variable to be set to.",
                                             StringTypeEnum.ANY,
                                             // default value
                                             "");
   protected PropertyItemString m_value
                                = new PropertyItemString(this,PROPERTY_INFO_Value);
   /**
    * This method returns the runtime value of Value.
    *
    * @return the value of this property.
    */
   public String getValue() {
      return m_value.getValue();
   }
   /**
    * @param value Is the new value for the property.
    *
    */
   public void setValue(String value)
         throws ParmException
   {
      m_value.setValue(value);
   }
   /**
    * Parses the incoming string and attempts to convert it to the proper type.
    */
   protected void parseValue(String value)
         throws ParmException
   {
      m_value.parse(value);
   }
   /**
    * This method indicates whether or not the value of <code>Value</code> is
    * the default value.
    *
    * @return <code>true</code> if the value is default, <code>false</code> otherwise.
    */
   public boolean isValueDefaultValue() {
      return m_value.isDefaultValue();
   }
   public Object getParmByName(String name) {
      Object rc = null;
      // Values are returned in string form. A name not listed here, or an item whose string form
      // is null, falls through to the superclass.
      if (name.equalsIgnoreCase("name")) {
         rc = m_name.getValueAsString();
      } else if (name.equalsIgnoreCase("valueType")) {
         rc = m_valueType.getValueAsString();
      } else if (name.equalsIgnoreCase("value")) {
         rc = m_value.getValueAsString();
      }
      if (rc == null) {
         rc = super.getParmByName(name);
      }
      return(rc);
   }
   // No superclass fallback here, so an unknown name returns null.
   public Object getUnresolvedValueByName(String name) {
      Object rc = null;
      if (name.equalsIgnoreCase("name")) {
         rc = m_name.getUnresolvedValue();
      } else if (name.equalsIgnoreCase("valueType")) {
         rc = m_valueType.getUnresolvedValue();
      } else if (name.equalsIgnoreCase("value")) {
         rc = m_value.getUnresolvedValue();
      }
      return(rc);
   }
   public static final JobVarParmInfo PARM_INFO
                                = new JobVarParmInfo();
    public IParmInfo getParmInfo() {
        return PARM_INFO;
    }
    // Unknown names fall back to the superclass metadata.
    public PropertyInfo getParmInfoByName(String name) {
        PropertyInfo info = null;
        if (name.equalsIgnoreCase("name")) {
            info = PROPERTY_INFO_Name;
        } else if (name.equalsIgnoreCase("valueType")) {
            info = PROPERTY_INFO_ValueType;
        } else if (name.equalsIgnoreCase("value")) {
            info = PROPERTY_INFO_Value;
        }
        if (info == null) {
            info = super.getParmInfoByName(name);
        }
        return(info);
    }
    public boolean isStandardStyle() { return(true); }
    /**
    * Returns the Parm Object property with the given name.
    */
    public ParmHandler getParmObjectByName(String name) {
        ParmHandler parmObject = null;
        if (parmObject == null) {
            parmObject = super.getParmObjectByName(name);
        }
        return(parmObject);
    }
    /**
    * Apply a parm Object to the identified associate.
    */
    public void applyParmObjectByName(String name, ParmHandler parmObject)
        throws ParmException
    {
        super.applyParmObjectByName(name, parmObject);
    }
    // Node name used by toWriter when the caller gives none.
    public String getParmDefaultNode() { return("JobVar"); }
    /**
    * Cause substitutable Primitive Parms to resolve their inner expressions
    * using a JobVarResolver.
    */
    public void setPoJobVarResolver(JobVarResolver jvr) {
        super.setPoJobVarResolver(jvr);
    }
}
