/*
 * Holds the settings of a system log profile parm: a boolean overwrite flag and a list of log
 * profile reference strings, each wrapped in a property item. Named values arrive through
 * setParmByName and are read back through getParmByName or getUnresolvedValueByName. toWriter
 * serialises the flag as an attribute and then the references as a CData array. The init variants
 * reset both items, and the preferred-default path reruns privateInit after the superclass init,
 * because that init may restore plain defaults. Methods covering the two properties handle them
 * first, then defer to the ParmHandler superclass for inherited properties.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.PropertyInfo;

public abstract class SystemLogProfileParmHandler extends com.selverix.d2e.parm.ParmHandler 
  implements com.selverix.d2e.parm.IHasPreferredDefaults
{
  /**
   * Each traced method has its own debug context, and both init overloads share m_dcInit.
   */
  private static final com.selverix.d2e.util.debug.DebugContext m_dcInit = 
      com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.system.parm.SystemLogProfileParmHandler.init");
  private static final com.selverix.d2e.util.debug.DebugContext m_dcSetParmByName = 
      com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.system.parm.SystemLogProfileParmHandler.setParmByName");
  private static final com.selverix.d2e.util.debug.DebugContext m_dcWriteXml = 
      com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.system.parm.SystemLogProfileParmHandler.writeXml");
  private static final com.selverix.d2e.util.debug.DebugContext m_dcToString =
      com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.system.parm.SystemLogProfileParmHandler.toString");
  private static final com.selverix.d2e.util.debug.DebugContext m_dcClone =
      com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.system.parm.SystemLogProfileParmHandler.clone");

  
  /**
   * toWriter always applies these tips before it starts its element, so attributes go on separate
   * lines.
   */
  private static final com.selverix.framework.util.parmobject.WritingTips WRITING_TIPS =
      com.selverix.framework.util.parmobject.WritingTips.ATTS_ON_MANY_LINES;


  /** Default constructor.  Initializes the parm. **/
  public SystemLogProfileParmHandler()
  {
    super();
    // Field initialisers have already run once super() returns, so both items exist here and start
    // at their plain defaults.
    final boolean usePreferredDefaults = false;
    privateInit(usePreferredDefaults);
  }

  
  
  public
  
  void init()
  {
    com.selverix.d2e.util.debug.DebugContext dc = m_dcInit;
    dc.entry();
    
    // The no-argument init always uses plain defaults, and resets this class's items before the
    // superclass runs its own init.
    final boolean usePreferredDefaults = false;
    privateInit(usePreferredDefaults);
    
    super.init();

    dc.exit();
  }
  
  
  
  public
  
  void init(final boolean usePreferredDefaults)
  {
    com.selverix.d2e.util.debug.DebugContext dc = m_dcInit;
    dc.entry();
    
    privateInit(usePreferredDefaults);
    
    // If the superclass rejects the preferred-default init by throwing, plain super.init() is used
    // instead, so the superclass is still initialised.
    try
    {
      super.init(usePreferredDefaults);
    }
    catch (Exception e)
    {
      super.init();
    }
    
    // super.init() may have reset properties to defaults.  Reset them to
    // the preferred defaults.
    
    if (usePreferredDefaults)
    {
      privateInit(usePreferredDefaults);
    }

    dc.exit();
  }
  
  

  /**
   * Only items that report handlesPreferredDefaults are reinitialised, and the others keep their
   * current values. Any exception from super.init(true) is swallowed, so this method never fails.
   */
  protected
  
  void initPreferredDefaults()
  {
    // Handle this property if it has init(usePreferredDefaults) logic.
    if (m_overwrite.handlesPreferredDefaults())
    {
      m_overwrite.init(true);
    }
    
    // Handle this property if it has init(usePreferredDefaults) logic.
    if (m_logProfileRef.handlesPreferredDefaults())
    {
      m_logProfileRef.init(true);
    }
    
    
    try
    {
      super.init(true);
    }
    catch (Exception e)
    {
      // ignore.
    }
  }
  
  
  
  private
  
  void privateInit(final boolean usePreferredDefaults)
  {
    // Items that support preferred defaults receive the flag, and the rest get a plain init
    // whatever the flag is.
    if (m_overwrite.handlesPreferredDefaults())
    {
      m_overwrite.init(usePreferredDefaults);
    }
    else
    {
      m_overwrite.init();
    }

    if (m_logProfileRef.handlesPreferredDefaults())
    {
      m_logProfileRef.init(usePreferredDefaults);
    }
    else
    {
      m_logProfileRef.init();
    }

  }
  
  
  
  public
  
  void setParmByName(String name, String value)
    throws com.selverix.d2e.parm.ParmException
  {
    com.selverix.d2e.util.debug.DebugContext dc = m_dcSetParmByName;
    dc.entry();
    // The level-5 check avoids building the log string when that level is off.
    if (dc.isEnabled(5))
    {
      dc.log(5,
             new StringBuilder("name=").append(name)
               .append(" : value=").append(value).toString());
    }
    
    
    // Names match without regard to case, so "overwrite" and "OVERWRITE" both reach
    // parseOverwrite. Any name not matched here goes to the superclass for inherited properties.
    if (name.equalsIgnoreCase("Overwrite"))
    {
      parseOverwrite(value);
    }
    else if (name.equalsIgnoreCase("LogProfileRef"))
    {
      parseLogProfileRef(value);
    }
    else
    {
      super.setParmByName(name, value);
    }

    dc.exit();
  }
  
  
  
  public
  
  void toWriter(com.selverix.framework.util.parmobject.IParmObjectWriter writer,
                boolean includeClass, String nodeNameOrNull)
    throws java.io.IOException
  {
    final String nodeName;
    // A null or empty node name falls back to getParmDefaultNode, which is "SystemLogProfile"
    // unless a subclass overrides it.
    if ((nodeNameOrNull == null) || (nodeNameOrNull.length() == 0))
    {
      nodeName = getParmDefaultNode();
    }
    else
    {
      nodeName = nodeNameOrNull;
    }
    
    writer.setWritingTips(WRITING_TIPS);
    if (includeClass)
    {
      // getClass() gives the runtime class, so a subclass instance records its own class name
      // rather than this one.
      writer.startElement(nodeName, getClass().getName());
    }
    else
    {
      writer.startElement(nodeName);
    }
    
    // Primitives are written before objects, so all attributes are emitted before any child
    // content of the element.
    writePrimatives(writer);
    writeObjects(writer);
    
    writer.endElement(nodeName);
  }
  
  
  
  protected
  
  void writePrimatives(com.selverix.framework.util.parmobject.IParmObjectWriter writer)
    throws java.io.IOException
  {
    final boolean writeDefaults = writer.wantsDefaults();
    // The flag is written when the writer wants defaults, when the item reports itself resolvable,
    // or when it differs from its default. For example, a plain false with wantsDefaults false is
    // omitted, because "false" is the default.
    if (writeDefaults || m_overwrite.isResolvable() || (!isOverwriteDefaultValue()))
    {
      writer.writePrimativeAsAttribute("overwrite",          
                                       m_overwrite.getUnresolvedValue());
    }
    
    super.writePrimatives(writer);
  }
  
  
  
  protected
  
  void writeObjects(com.selverix.framework.util.parmobject.IParmObjectWriter writer)
    throws java.io.IOException
  {
    // The array is still begun and ended when there are no references, with size 0. Each element
    // is written unresolved.
    int size = getLogProfileRefCount();
    
    writer.beginArray(size);
    
    for (int i = 0; i < size; i++)
    {
      writer.writePrimativeAsCData("logProfileRef", m_logProfileRef.getUnresolvedValue(i));
    }
    
    
    writer.endArray();
    
    super.writeObjects(writer);
  }
  
  
  
  public
  
  boolean isResolvable()
  {
    boolean myResult = false;
    
    // Returns true as soon as the flag or any reference is resolvable, and the loop breaks at the
    // first resolvable index. The superclass is not consulted.
    if (m_overwrite.isResolvable()) return true;
    
    for (int i = 0, size = getLogProfileRefCount(); i < size; i++)
    {
      myResult = myResult || m_logProfileRef.isResolvable(i);
      if (myResult) break;
    }
    
    if (myResult) return myResult;


    return false;
  }

  
  
  public
  
  boolean isDefault()
  {
    // Default means the flag is at its default and there are no references, so a single added
    // reference makes this false.
    if (! isOverwriteDefaultValue()) return false;
    if (getLogProfileRefCount() > 0) return false;
    // super.isDefault() is included because the super-class 
    // hierarchy can have parm properties.
    return super.isDefault();
  }
  
  
  
  public
  
  boolean equals(Object anotherObject)
  {
    if (anotherObject == null) return false;
    
    if (! (anotherObject instanceof SystemLogProfileParmHandler)) return false;
    
    SystemLogProfileParmHandler obj = (SystemLogProfileParmHandler) anotherObject;
    
    // The two items are compared before super.equals, so a mismatch in either returns false
    // without checking inherited properties.
    if (! m_overwrite.equals(obj.m_overwrite)) return false;
    
    if (! m_logProfileRef.equals(obj.m_logProfileRef)) return false;
    
    
    // super.equals() is included because the super-class 
    // hierarchy can have parm properties.
    return super.equals(anotherObject);
  }
  
  
  
  public
  
  String toReportString(int indent)
  {
    // Convenience form that fills a fresh buffer and returns its text.
    return toReportString(indent, new StringBuffer()).toString();
  }
  
  
  
  public
  
  StringBuffer toReportString(int indent, final StringBuffer sb)
  {
    com.selverix.d2e.util.debug.DebugContext dc = m_dcToString;
    dc.entry();
    
    // The overwrite line is appended first, then a separator and the references. The superclass
    // appends its properties to the same buffer last.
    m_overwrite.fillReportBuffer(sb, indent);
    
    sb.append(LINE_SEPARATOR);
    m_logProfileRef.fillReportBuffer(sb, indent);
    
    
    super.toReportString(indent, sb);
    
    dc.exit();

    return sb;
  }
  
  
  
  public
  
  Object clone()
    throws CloneNotSupportedException
  {
    com.selverix.d2e.util.debug.DebugContext dc = m_dcClone;
    dc.entry();
    // super.clone gives a shallow copy whose fields still point at this object's items. Each item
    // is cloned with the copy as owner, so the copy does not share property state with the
    // original.
    SystemLogProfileParmHandler clone = 
      (SystemLogProfileParmHandler) super.clone();
    
    clone.m_overwrite = (com.selverix.d2e.parm.PropertyItemBoolean) m_overwrite.clone(clone);
    clone.m_logProfileRef = (com.selverix.d2e.parm.PropertyItemStringVector) m_logProfileRef.clone(clone);
    
    dc.exit();

    return clone;
  }
  
  
   /**
    * Single-valued, optional boolean with a default of "false". isDefault and writePrimatives
    * compare against this default.
    */
   static final com.selverix.d2e.parm.PropertyInfoBoolean PROPERTY_INFO_Overwrite =
       new com.selverix.d2e.parm.PropertyInfoBoolean(
                             "Overwrite",                   // name
                             0,                             // propertyType
                             "false",                       // default value
                             "Whether a log profile can overwrite the targets defined in the previous log profile.",// description
                             false,                         // multiples
                             "false",                           // defaultForMultiples
                             false                          // isRequired
                             );

  /**
   * Each instance owns its own item, created with this as owner. clone replaces it so copies do
   * not share it.
   */
  protected com.selverix.d2e.parm.PropertyItemBoolean m_overwrite =
      new com.selverix.d2e.parm.PropertyItemBoolean(this, PROPERTY_INFO_Overwrite);

  public
  
  boolean getOverwrite()
  {
    return m_overwrite.getValue();
  }
  
  
  
  public
  
  void setOverwrite(boolean value)
     throws com.selverix.d2e.parm.ParmException
  {
    m_overwrite.setValue(value);
  }
  
  
  
  protected
  
  void parseOverwrite(String value)
    throws com.selverix.d2e.parm.ParmException
  {
    m_overwrite.parse(value);
  }
  
  
  
  public
  
  boolean isOverwriteDefaultValue()
  {
    return m_overwrite.isDefaultValue();
  }
  
  
   /**
    * Multi-valued string property (propertyType 1) with an empty default. It is backed by the
    * vector item below.
    */
   static final com.selverix.d2e.parm.PropertyInfoString PROPERTY_INFO_LogProfileRef =
       new com.selverix.d2e.parm.PropertyInfoString(
                             "LogProfileRef",               // name
                             1,                             // propertyType
                             "",                            // default value
                             "References the system log profiles to define the system logging configuration.",// description
                             com.selverix.d2e.parmdef.parm.StringTypeEnum.ANY,// orsStringType
                             ""                             // defaultForMultiples
                             );

  protected com.selverix.d2e.parm.PropertyItemStringVector m_logProfileRef =
      new com.selverix.d2e.parm.PropertyItemStringVector(this, PROPERTY_INFO_LogProfileRef);

  public
  
  int getLogProfileRefCount()
  {
    // An empty list gives 0, which makes isDefault depend on the flag and the superclass alone.
    return m_logProfileRef.size();
  }
  
  
  
  public
  
  String getLogProfileRef(int index)
  {
    return m_logProfileRef.get(index);
  }
  
  
  
  public
  
  void addLogProfileRef(String newElement)
     throws com.selverix.d2e.parm.ParmException
  {
    m_logProfileRef.add(newElement);
  }
  
  
  
  public
  
  void modifyLogProfileRef(int index, String newElement)
     throws com.selverix.d2e.parm.ParmException
  {
    m_logProfileRef.modify(index, newElement);
  }
  
  
  
  public
  
  void modifyAsIsLogProfileRef(int index, String newElement)
     throws com.selverix.d2e.parm.ParmException
  {
    m_logProfileRef.modifyAsIs(index, newElement);
  }
  
  
  
  public
  
  void removeLogProfileRef(int index)
  {
    m_logProfileRef.remove(index);
  }
  
  
  
  public
  
  void removeAllLogProfileRef()
  {
    m_logProfileRef.removeAll();
  }
  
  
  
  protected
  
  void parseLogProfileRef(String value)
    throws com.selverix.d2e.parm.ParmException
  {
    m_logProfileRef.parse(value);
  }
  
  
  
  public Object getParmByName(String name)
  {
    Object rc = null;
         
    // The flag is returned as a string and the references as a Vector. An unmatched name, or a
    // null result from the item, falls through to the superclass.
    if (name.equalsIgnoreCase("overwrite"))
    {
      rc = m_overwrite.getValueAsString();
    }
    else if (name.equalsIgnoreCase("logProfileRef"))
    {
      rc = m_logProfileRef.getValuesAsVector();
    }
    
    if (rc == null)
    {
      rc = super.getParmByName(name);
    }
    
    return rc;
  }

  
  // Returns Vector or not depending on if multiples or not.
  public Object getUnresolvedValueByName(String name)
  {
    // Unlike getParmByName, this never defers to the superclass, so inherited or unknown names
    // return null.
    Object rc = null;
         
    if (name.equalsIgnoreCase("overwrite"))
    {
      rc = m_overwrite.getUnresolvedValue();
    }
    else if (name.equalsIgnoreCase("logProfileRef"))
    {
      rc = m_logProfileRef.getUnresolvedValuesAsVector();
    }
    
    return rc;
  }
  
  
  /**
   * Declared after both PROPERTY_INFO constants. Creating it initialises SystemLogProfileParmInfo,
   * whose property array reads those constants, so they must already be set when this class
   * initialises first.
   */
  public final static com.selverix.framework.system.parm.SystemLogProfileParmInfo
      PARM_INFO = new com.selverix.framework.system.parm.SystemLogProfileParmInfo();

  public com.selverix.d2e.parm.IParmInfo getParmInfo()
  {
    return PARM_INFO;
  }

  public PropertyInfo getParmInfoByName(String name)
  {
    // Same lookup order as getParmByName: this class's two properties are checked first, then the
    // superclass.
    PropertyInfo info = null;
         
    if (name.equalsIgnoreCase("overwrite"))
    {
      info = PROPERTY_INFO_Overwrite;
    }
    else if (name.equalsIgnoreCase("logProfileRef"))
    {
      info = PROPERTY_INFO_LogProfileRef;
    }
    
    if (info == null)
    {
      info = super.getParmInfoByName(name);
    }
    
    return info;
  }
  
  
  public
  
  boolean isStandardStyle()
  {
    return true;
  }
  
  
  
  public
  
  com.selverix.d2e.parm.ParmHandler getParmObjectByName(String name)
  {
    // This class has no object-valued properties, so the result always comes from the superclass.
    com.selverix.d2e.parm.ParmHandler parmObject = null;
    
    if (parmObject == null)
    {
      parmObject = super.getParmObjectByName(name);
    }
    
    return parmObject;
  }
  
  
  
  public
  
  void applyParmObjectByName(String name, com.selverix.d2e.parm.ParmHandler parmObject)
    throws com.selverix.d2e.parm.ParmException
  {
    super.applyParmObjectByName(name, parmObject);    
  }
  
  
  
  public
  
  String getParmDefaultNode()
  {
    // Used by toWriter when the caller passes no node name.
    return "SystemLogProfile";
  }  
  
  
  public
  
  void setPoJobVarResolver(com.selverix.framework.util.JobVarResolver jvr)
  {
    super.setPoJobVarResolver(jvr);
  }  
}
