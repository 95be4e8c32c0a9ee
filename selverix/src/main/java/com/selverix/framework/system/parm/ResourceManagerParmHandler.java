/*
 * Holds the resource-manager parameter set: a resource file name and a version-controller class
 * name as string properties, a cache-override setting with three enum choices, and two nested
 * parameter objects for RVC attributes and cache options. Values arrive by name through
 * setParmByName or applyParmObjectByName. They are read back through getParmByName,
 * getParmInfoByName and getParmObjectByName, and toWriter serialises them with primitives as
 * attributes before the nested objects. Each operation handles this class's own properties first
 * and then delegates to the ParmHandler superclass, so names not recognised here fall through to
 * it. The nested objects may be null, and methods that dereference them check for that first.
 */
package com.selverix.framework.system.parm;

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

public abstract class ResourceManagerParmHandler extends ParmHandler implements IHasPreferredDefaults {

	/**
	 * One debug context per traced operation; entry and exit calls bracket those method bodies,
	 * and setParmByName logs the name and value only when level 5 is enabled.
	 */
	private static final DebugContext m_dcInit = 
		Debug.getDC(
			"com.selverix.framework.system.parm.ResourceManagerParmHandler.init");

	private static final DebugContext m_dcSetParmByName =
		Debug.getDC(
		   "com.selverix.framework.system.parm.ResourceManagerParmHandler.setParmByName");

	private static final DebugContext m_dcWriteXml =
		Debug.getDC(
		  "com.selverix.framework.system.parm.ResourceManagerParmHandler.writeXml");

	private static final DebugContext m_dcToString =
		Debug.getDC(
		  "com.selverix.framework.system.parm.ResourceManagerParmHandler.toString");

	private static final DebugContext m_dcClone =
		Debug.getDC(
		  "com.selverix.framework.system.parm.ResourceManagerParmHandler.clone");

	private static final DebugContext m_dcGetRvcAttributes =
		Debug.getDC(
		  "com.selverix.framework.system.parm.ResourceManagerParmHandler.getRvcAttributes");

	private static final DebugContext m_dcSetRvcAttributes =
		Debug.getDC(
		  "com.selverix.framework.system.parm.ResourceManagerParmHandler.setRvcAttributes");

	private static final DebugContext m_dcGetCacheOptions =
		Debug.getDC(
		  "com.selverix.framework.system.parm.ResourceManagerParmHandler.getCacheOptions");

	private static final DebugContext m_dcSetCacheOptions =
		Debug.getDC(
		  "com.selverix.framework.system.parm.ResourceManagerParmHandler.setCacheOptions");

	/**
	 * Attributes are laid out on many lines; writeObjects reapplies these tips after each nested
	 * object, because writing a sub object can leave the writer with that object's tips.
	 */
	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    /**
     * Instance field initialisers have already run when this body executes, so privateInit finds
     * every property item in place and resets it to its plain, non-preferred default.
     */
    public ResourceManagerParmHandler() {
        super();
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
    }

    public void init() {
      m_dcInit.entry();
      boolean usePreferredDefaults = false;
      privateInit(usePreferredDefaults);
      // Own properties are reset before the superclass resets the inherited ones, the same order
      // init(boolean) follows.
      super.init();
      m_dcInit.exit();
    }
    
    public void init(boolean usePreferredDefaults) {
    	m_dcInit.entry();
    	privateInit(usePreferredDefaults);
      // If the superclass throws on the preferred-defaults variant, it falls back to the plain
      // reset so the inherited properties are still initialised.
      try {
        super.init(usePreferredDefaults);
      } catch (Exception ex) {
        super.init();
      }    	
      // A second pass after the superclass call ensures the own properties end with preferred
      // defaults whatever that call did; with false the first pass is enough.
      if (usePreferredDefaults) {
        privateInit(usePreferredDefaults);
      }
      m_dcInit.exit();
    }

    /**
     * Unlike privateInit, only items that report handling preferred defaults are reset, and the
     * rest keep their current values; any exception from the superclass call is ignored.
     */
    protected void initPreferredDefaults() {
        if( m_resourceFile.handlesPreferredDefaults() ) m_resourceFile.init(true);
        if( m_resourceVersionController.handlesPreferredDefaults() ) m_resourceVersionController.init(true);
        // The nested objects can be null after setRvcAttributes(null) or setCacheOptions(null), so
        // they are skipped in that case.
        if( m_rvcAttributes != null ) {
            if (getRvcAttributes().handlesPreferredDefaults() ) getRvcAttributes().init(true);
        }
        if( m_cacheOptions != null ) {
            if (getCacheOptions().handlesPreferredDefaults() ) getCacheOptions().init(true);
        }
        if( m_cacheOverrideMethod.handlesPreferredDefaults() ) m_cacheOverrideMethod.init(true);
        try {
            super.init(true);
        } catch(Exception e) {}
    }

    /**
     * Every own item is reset. Items that support preferred defaults receive the flag, and the
     * others fall back to their plain init(). Nested objects are skipped when null.
     */
    private void privateInit(boolean usePreferredDefaults) {
      if( m_resourceFile.handlesPreferredDefaults() ) 
        m_resourceFile.init(usePreferredDefaults);
      else
        m_resourceFile.init();
      if( m_resourceVersionController.handlesPreferredDefaults() ) 
        m_resourceVersionController.init(usePreferredDefaults);
      else
        m_resourceVersionController.init();
      if( m_rvcAttributes != null ) {
        if (m_rvcAttributes.handlesPreferredDefaults() ) 
          m_rvcAttributes.init(usePreferredDefaults);
        else
          m_rvcAttributes.init();
      }
      if( m_cacheOptions != null ) {
        if (m_cacheOptions.handlesPreferredDefaults() ) 
          m_cacheOptions.init(usePreferredDefaults);
        else
          m_cacheOptions.init();
      }
      if( m_cacheOverrideMethod.handlesPreferredDefaults() ) 
        m_cacheOverrideMethod.init(usePreferredDefaults);
      else
        m_cacheOverrideMethod.init();
    }

    /**
     * Only the three primitive properties are parsed here, with names matched case-insensitively,
     * so "RESOURCEFILE" routes to parseResourceFile. Any other name, including the nested object
     * names, is passed to the superclass, and nested objects are installed through
     * applyParmObjectByName instead.
     */
    public void setParmByName(String name, String value) throws ParmException {
        m_dcSetParmByName.entry();
        if( m_dcSetParmByName.isEnabled(5) )
        {
            m_dcSetParmByName.log(5, "name=" + name + " : value=" + value);
        }
        if (name.equalsIgnoreCase("ResourceFile"))
        {
            parseResourceFile(value);
        }
        else if (name.equalsIgnoreCase("ResourceVersionController"))
        {
            parseResourceVersionController(value);
        }
        else if (name.equalsIgnoreCase("CacheOverrideMethod"))
        {
            parseCacheOverrideMethod(value);
        }
        else super.setParmByName(name, value);
        m_dcSetParmByName.exit();
        
    }

    public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull)
    throws IOException {
      String nodeName;
      // A null or empty node name falls back to getParmDefaultNode(), which is "ResourceManager"
      // here.
      if (nodeNameOrNull==null || nodeNameOrNull.length()==0) {
        nodeName = getParmDefaultNode();
      } else {
        nodeName = nodeNameOrNull;
      }
      writer.setWritingTips(WRITING_TIPS);
      if (includeClass) {
        writer.startElement(nodeName, this.getClass().getName());
      } else {
        writer.startElement(nodeName);
      }
      // Body order: own and inherited primitives are written as attributes first, then the nested
      // objects, then the closing tag.
      writePrimatives(writer);
      writeObjects(writer);
      writer.endElement(nodeName);
    }

    protected void writePrimatives(IParmObjectWriter writer) 
    throws IOException {
        boolean wantsDefaults = writer.wantsDefaults();
        // A property is written when the writer wants defaults, when it holds an unresolved
        // expression, or when it differs from its default. The unresolved text is what gets
        // written, so an expression is written as given rather than as its resolved value.
        if( wantsDefaults || m_resourceFile.isResolvable() || !isResourceFileDefaultValue() )
            writer.writePrimativeAsAttribute("resourceFile", m_resourceFile.getUnresolvedValue());
        if( wantsDefaults || m_resourceVersionController.isResolvable() || !isResourceVersionControllerDefaultValue() )
            writer.writePrimativeAsAttribute("resourceVersionController", m_resourceVersionController.getUnresolvedValue());
        if( wantsDefaults || m_cacheOverrideMethod.isResolvable() || !isCacheOverrideMethodDefaultValue() )
            writer.writePrimativeAsAttribute("cacheOverrideMethod", m_cacheOverrideMethod.getUnresolvedValue());
        super.writePrimatives(writer);
    }

    protected void writeObjects(IParmObjectWriter writer)
    throws IOException
    {
        boolean writePoClass = false;
        boolean wantsDefaultObjects = writer.wantsDefaultObjects();
        if( m_rvcAttributes != null ) {
            // writePoClass is true when subtypes of the nested class are registered; the object is
            // then written whatever its state, and the flag is passed on to writeObject.
            writePoClass = (resolveSubTypes("com.selverix.framework.system.parm.RvcAttributesParm") != null);
            if( writePoClass || wantsDefaultObjects || getRvcAttributes().isResolvable() || !getRvcAttributes().isDefault() ) {
                writeObject(writer, getRvcAttributes(), writePoClass, "rvcAttributes");
                // restore this handler's WritingTips after writing the sub object
                writer.setWritingTips(WRITING_TIPS);
            }
        }

        if( m_cacheOptions != null ) {
            // For example, with no registered subtypes and a writer that skips defaults, cache
            // options are written only if they hold an expression or differ from their defaults.
            writePoClass = (resolveSubTypes("com.selverix.framework.system.parm.CacheOptionsParm") != null);
            if( writePoClass || wantsDefaultObjects || getCacheOptions().isResolvable() || !getCacheOptions().isDefault() ) {
                writeObject(writer, getCacheOptions(), writePoClass, "cacheOptions");
                // restore this handler's WritingTips after writing the sub object
                writer.setWritingTips(WRITING_TIPS);
            }
        }

        super.writeObjects(writer);
    }

    /**
     * Returns true as soon as any own primitive or existing nested object holds an unresolved
     * expression; inherited properties are not consulted here.
     */
    public boolean isResolvable() {
        boolean myResult = false;

        if( m_resourceFile.isResolvable() ) {
            myResult = true;
            return true;
        }

        if( m_resourceVersionController.isResolvable() ) {
            myResult = true;
            return true;
        }

        if( m_cacheOverrideMethod.isResolvable() ) {
            myResult = true;
            return true;
        }

        if( m_rvcAttributes != null ) {
            if (getRvcAttributes().isResolvable() ) {
                myResult = true;
                return true;
            }
        }

        if( m_cacheOptions != null ) {
            if (getCacheOptions().isResolvable() ) {
                myResult = true;
                return true;
            }
        }

        return myResult;
    }

    public boolean isDefault() {
        // check the simple properties before the sub objects

        if( !isResourceFileDefaultValue() ) return false;
        if( !isResourceVersionControllerDefaultValue() ) return false;
        if( !isCacheOverrideMethodDefaultValue() ) return false;
        // A null nested object counts as default.
        if( m_rvcAttributes != null ) {
            if (!getRvcAttributes().isDefault() ) return false;
        }

        if( m_cacheOptions != null ) {
            if (!getCacheOptions().isDefault() ) return false;
        }

        return super.isDefault();
    }

    /**
     * Own items are compared first and then the superclass fields. Two null nested objects are
     * equal, while a null and a non-null one are not. The argument may be any
     * ResourceManagerParmHandler subclass instance.
     */
    public boolean equals(Object anotherObject) {
        if (anotherObject == null) return false;
        if (!(anotherObject instanceof ResourceManagerParmHandler)) return false;
        ResourceManagerParmHandler obj = (ResourceManagerParmHandler) anotherObject;
        if (!m_resourceFile.equals(obj.m_resourceFile)) return false;
        if (!m_resourceVersionController.equals(obj.m_resourceVersionController)) return false;
        if (m_rvcAttributes == null ? obj.m_rvcAttributes != null
                : !m_rvcAttributes.equals(obj.m_rvcAttributes)) return false;
        if (m_cacheOptions == null ? obj.m_cacheOptions != null
                : !m_cacheOptions.equals(obj.m_cacheOptions)) return false;
        if (!m_cacheOverrideMethod.equals(obj.m_cacheOverrideMethod)) return false;

        return super.equals(anotherObject);
    }

    public String toReportString(int indent)
    {
      // Convenience form that starts a fresh buffer and returns its text.
      return toReportString(indent, new StringBuffer()).toString();
    }

    /**
     * Each property gets its own line at the given indent. A nested object gets a header line and
     * is reported four columns deeper, so indent 2 places its lines at 6. A null nested object
     * prints as "RvcAttributes = null" or "CacheOptions = null". Superclass properties are
     * appended last.
     */
    public StringBuffer toReportString(int indent, StringBuffer sb) {

        m_dcToString.entry();

        m_resourceFile.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        m_resourceVersionController.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indent);
        if( m_rvcAttributes != null ) {
            sb.append("RvcAttributes...");
            sb.append(LINE_SEPARATOR);
            getRvcAttributes().toReportString(indent+4, sb);
        } else {
            sb.append("RvcAttributes = ");
            sb.append("null");
        }
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indent);
        if( m_cacheOptions != null ) {
            sb.append("CacheOptions...");
            sb.append(LINE_SEPARATOR);
            getCacheOptions().toReportString(indent+4, sb);
        } else {
            sb.append("CacheOptions = ");
            sb.append("null");
        }
        sb.append(LINE_SEPARATOR);
        m_cacheOverrideMethod.fillReportBuffer(sb, indent);

        super.toReportString(indent, sb);

        m_dcToString.exit();
        return sb;
    }

  public Object clone()  throws CloneNotSupportedException
  {
    m_dcClone.entry();
		// The property items are cloned against the new instance, so the copy's items are bound to
		// the copy rather than to this handler; the nested objects are cloned separately, and null
		// ones stay null.
		ResourceManagerParmHandler clone =
			(ResourceManagerParmHandler)super.clone();

		clone.m_resourceFile =
			(PropertyItemString)m_resourceFile.clone(clone);
		clone.m_resourceVersionController =
			(PropertyItemString)m_resourceVersionController.clone(clone);
		if( m_rvcAttributes != null ) {
			clone.m_rvcAttributes = (RvcAttributesParm)m_rvcAttributes.clone();
		}
		if( m_cacheOptions != null ) {
			clone.m_cacheOptions = (CacheOptionsParm)m_cacheOptions.clone();
		}
    clone.m_cacheOverrideMethod =
      (PropertyItemEnum_CacheOverrideMethod)
        m_cacheOverrideMethod.clone(clone);
    m_dcClone.exit();
    return clone;
  }

  //////////////////////////////////////////////////
  // property handling methods
  //////////////////////////////////////////////////
  
  // Parameter ResourceFile -------->>>
  //         Property Descriptors -->>>    
  static final PropertyInfoString PROPERTY_INFO_ResourceFile =
        new PropertyInfoString(
          "ResourceFile",
          0,
          "",
          "The filename of the persisted resources file.",
          StringTypeEnum.ANY,
          ""); 
  //         Property Values -->>> 
  protected PropertyItemString m_resourceFile = 
          new PropertyItemString(
		    	      this,
		    	      PROPERTY_INFO_ResourceFile);
  /**
   * Goes through the item, so the value returned is whatever the item yields after its own
   * processing of any configured expression.
   */
  public String getResourceFile() {
		return m_resourceFile.getValue();
  }
  public void setResourceFile(String value)
  throws ParmException {
    m_resourceFile.setValue(value);
  }
  /**
   * setParmByName uses this text path, while setResourceFile takes a direct value.
   */
  protected void parseResourceFile(String value)
  throws ParmException {
    m_resourceFile.parse(value);
  }
  public boolean isResourceFileDefaultValue() {
    return m_resourceFile.isDefaultValue();
  }
  // <<<<-------- Parameter ResourceFile
  
  
  // Parameter ResourceVersionController -------->>>
  //         Property Descriptors -->>>    
  static final PropertyInfoString PROPERTY_INFO_ResourceVersionController =
        new PropertyInfoString(
          "ResourceVersionController",
          0,
          "",
          "The class name of the ResourceVersionController interface.",
          StringTypeEnum.ANY,
          ""); 
  //         Property Values -->>> 
  protected PropertyItemString m_resourceVersionController = 
          new PropertyItemString(
		    	      this,
		    	      PROPERTY_INFO_ResourceVersionController);
  public String getResourceVersionController() {
		return m_resourceVersionController.getValue();
  }
  public void setResourceVersionController(String value)
  throws ParmException {
    m_resourceVersionController.setValue(value);
  }
  protected void parseResourceVersionController(String value)
  throws ParmException {
    m_resourceVersionController.parse(value);
  }
  public boolean isResourceVersionControllerDefaultValue() {
    return m_resourceVersionController.isDefaultValue();
  }
  // <<<<-------- Parameter ResourceVersionController
  
  
  // ParmObject RvcAttributes -------->>>
  //         Property Descriptors -->>>    
  static final PropertyInfo PROPERTY_INFO_RvcAttributes =
        PropertyInfo.newObject("RvcAttributes",
            0,
            "com.selverix.framework.system.parm.RvcAttributesParm",
            resolveSubTypes("com.selverix.framework.system.parm.RvcAttributesParm"),
            "The attributes of the RVC class.");
  //         Property Values -->>> 
  protected RvcAttributesParm m_rvcAttributes = new RvcAttributesParm();

  /**
   * Traced getter; may return null once the nested object has been cleared.
   */
  public RvcAttributesParm getRvcAttributes() {
    m_dcGetRvcAttributes.entry();
    RvcAttributesParm value = m_rvcAttributes;
    m_dcGetRvcAttributes.exit(value);
    return value;
  }
  /**
   * Accepts null, which removes the nested object. A non-null object receives this handler's
   * current job-variable resolver, so its expressions resolve the same way as this handler's.
   */
  public void setRvcAttributes(RvcAttributesParm value) {
    m_dcSetRvcAttributes.entry();
    m_rvcAttributes = value;
    if( m_rvcAttributes != null ) {
        m_rvcAttributes.setPoJobVarResolver(getPoJobVarResolver());
    }
    m_dcSetRvcAttributes.exit(value);
  }
  // <<<<-------- ParmObject RvcAttributes
  
  
  // ParmObject CacheOptions -------->>>
  //         Property Descriptors -->>>    
  static final PropertyInfo PROPERTY_INFO_CacheOptions =
        PropertyInfo.newObject("CacheOptions",
            0,
            "com.selverix.framework.system.parm.CacheOptionsParm",
            resolveSubTypes("com.selverix.framework.system.parm.CacheOptionsParm"),
            "Options to control how cached resources are stored.");
  //         Property Values -->>> 
  protected CacheOptionsParm m_cacheOptions = new CacheOptionsParm();

  public CacheOptionsParm getCacheOptions() {
    m_dcGetCacheOptions.entry();
    CacheOptionsParm value = m_cacheOptions;
    m_dcGetCacheOptions.exit(value);
    return value;
  }
  /**
   * Same contract as setRvcAttributes: null clears the object, and a non-null one inherits the
   * current job-variable resolver.
   */
  public void setCacheOptions(CacheOptionsParm value) {
    m_dcSetCacheOptions.entry();
    m_cacheOptions = value;
    if( m_cacheOptions != null ) {
        m_cacheOptions.setPoJobVarResolver(getPoJobVarResolver());
    }
    m_dcSetCacheOptions.exit(value);
  }
  // <<<<-------- ParmObject CacheOptions
  
  
  // Parameter CacheOverrideMethod -------->>>
  //         Property Descriptors -->>>    
  static final PropertyInfo PROPERTY_INFO_CacheOverrideMethod =
        PropertyInfo.newEnum(
          "CacheOverrideMethod",
          0,
          new String[] {
"None",
"ForceJob",
"ForceSys",
},
          "com.selverix.framework.system.parm.CacheOverrideMethodEnum",           
          "None",
          "Overrides the cache settings for all resources. ForceJob causes all resources to be stored in the job cache and ForceSys causes all resources to be stored in the system cache.",
          "None");
  //         Property Values -->>> 
  protected PropertyItemEnum_CacheOverrideMethod m_cacheOverrideMethod = 
  			  new PropertyItemEnum_CacheOverrideMethod(
		    	      this,
		    	      PROPERTY_INFO_CacheOverrideMethod);

  /**
   * Reading the value first resolves and parses any pending expression through the item.
   */
  public CacheOverrideMethodEnum getCacheOverrideMethod() {
		return m_cacheOverrideMethod.getValue();
  }
 
  public void setCacheOverrideMethod(CacheOverrideMethodEnum value)
  throws ParmException {
    m_cacheOverrideMethod.setValue(value);
  }

  protected void parseCacheOverrideMethod(String value)
  throws ParmException {
    m_cacheOverrideMethod.parse(value);
  }

  public boolean isCacheOverrideMethodDefaultValue() {
    return m_cacheOverrideMethod.isDefault();
  }

  // Property item holding the CacheOverrideMethod enum value
  protected class PropertyItemEnum_CacheOverrideMethod
      extends PropertyItemPrimitive
  {

    /**
     * Starts at NONE, which isDefault treats as the default value.
     */
    private CacheOverrideMethodEnum m_value = CacheOverrideMethodEnum.NONE;

    PropertyItemEnum_CacheOverrideMethod(ParmHandler handler, PropertyInfo info)
    {
        super(handler, info);
    }

    /**
     * Clearing m_resolvable drops any pending expression, so the plain value is used afterwards.
     */
    public void init() {
      super.m_resolvable = null;
      m_value = CacheOverrideMethodEnum.NONE;
    }

    /**
     * Both branches leave the value at NONE.
     */
    public void init(boolean usePreferredDefaults) {
      super.m_resolvable = null;
      if (usePreferredDefaults) {
        m_value = CacheOverrideMethodEnum.NONE;
      } else {
        m_value = CacheOverrideMethodEnum.NONE;
      }
    }

    /**
     * Compares via getValue, so a pending expression is resolved before the check.
     */
    public boolean isDefault() {
      return getValue()==
CacheOverrideMethodEnum.NONE;
    }

    /**
     * Receives the resolved text; conversion to the enum, and any rejection of unknown text, is
     * left to parseString.
     */
    protected void parseResolvedString(String value)
    throws ParmException {
      m_value = CacheOverrideMethodEnum.parseString(value);
    }

    public CacheOverrideMethodEnum getValue() {
			resolveAndParse();
      return m_value;
    }

    /**
     * Returns the pending expression text when there is one, otherwise the value's string form,
     * and does not trigger resolution.
     */
    public String getValueAsString() {
      String rc;
      if (super.m_resolvable != null) {
        rc = super.m_resolvable.toString();
      } else {
        rc = m_value.toString();
      }
      return rc;
    }

    /**
     * Setting a value directly discards any pending expression.
     */
    public void setValue(CacheOverrideMethodEnum value) {
      super.m_resolvable = null;
      m_value = value;
    }

    /**
     * Both sides are resolved through getValue before the identity comparison; anything that is
     * not this item type is unequal.
     */
    public boolean equals(Object o) {
      boolean rc = false;
      if (o instanceof PropertyItemEnum_CacheOverrideMethod) {
        PropertyItemEnum_CacheOverrideMethod item = 
          (PropertyItemEnum_CacheOverrideMethod)o;
        rc = item.getValue() == getValue() ||
             (m_value != null && item.m_value != null && m_value.equals(item.m_value.toString()));
      }
      return rc;
    }
  }

  // <<<<-------- Parameter CacheOverrideMethod

  //////////////////////////////////////////////////// 
  // interface handling methods
  //////////////////////////////////////////////////// 

    public Object getParmByName(String name)
    {
        // Primitives come back as strings, giving the expression text when unresolved, and nested
        // objects come back as themselves. Any null result falls through to the superclass,
        // including a cleared nested object or an unknown name.
        Object rc = null;
        if (name.equalsIgnoreCase("resourceFile"))
        {
            rc = m_resourceFile.getValueAsString();
        }
        else if (name.equalsIgnoreCase("resourceVersionController"))
        {
            rc = m_resourceVersionController.getValueAsString();
        }
        else if (name.equalsIgnoreCase("rvcAttributes"))
        {
            rc = m_rvcAttributes;
        }
        else if (name.equalsIgnoreCase("cacheOptions"))
        {
            rc = m_cacheOptions;
        }
        else if (name.equalsIgnoreCase("cacheOverrideMethod"))
        {
            rc = m_cacheOverrideMethod.getValueAsString();
        }
        
        if (rc == null) rc = super.getParmByName(name);        
        return rc;
    }

    public Object getUnresolvedValueByName(String name)
    {
        // Unlike getParmByName, an unknown name returns null without asking the superclass.
        Object rc = null;
        
        if (name.equalsIgnoreCase("resourceFile"))
        {
            rc = m_resourceFile.getUnresolvedValue();
        }
        else if (name.equalsIgnoreCase("resourceVersionController"))
        {
            rc = m_resourceVersionController.getUnresolvedValue();
        }
        else if (name.equalsIgnoreCase("rvcAttributes"))
        {
            rc = m_rvcAttributes;
        }
        else if (name.equalsIgnoreCase("cacheOptions"))
        {
            rc = m_cacheOptions;
        }
        else if (name.equalsIgnoreCase("cacheOverrideMethod"))
        {
            rc = m_cacheOverrideMethod.getUnresolvedValue();
        }
        
        return rc;
    }

  //////////////////////////////////////////////////// 
  // IConfig Info implementation
  //////////////////////////////////////////////////// 
  public static final ResourceManagerParmInfo PARM_INFO =
                      new ResourceManagerParmInfo();
  
  public IParmInfo getParmInfo() {
    return PARM_INFO;
  }

  /**
   * The descriptors are static, so these are the same instances ResourceManagerParmInfo lists.
   */
  public PropertyInfo getParmInfoByName(String name) {
    PropertyInfo info = null;
    if (name.equalsIgnoreCase("resourceFile")) {
      info =
       PROPERTY_INFO_ResourceFile;
    } else if (name.equalsIgnoreCase("resourceVersionController")) {
      info =
       PROPERTY_INFO_ResourceVersionController;
    } else if (name.equalsIgnoreCase("rvcAttributes")) {
      info =
       PROPERTY_INFO_RvcAttributes;
    } else if (name.equalsIgnoreCase("cacheOptions")) {
      info =
       PROPERTY_INFO_CacheOptions;
    } else if (name.equalsIgnoreCase("cacheOverrideMethod")) {
      info =
       PROPERTY_INFO_CacheOverrideMethod;
    }
    if (info==null) {
      info = super.getParmInfoByName(name);
    }
    return info;
  }

    public boolean isStandardStyle()
    {
        return true;
    }

    //////////////////////////////////////////////////// 
    // IParmObjectProvider implementation
    //////////////////////////////////////////////////// 
    public ParmHandler getParmObjectByName(String name) {
      // A null nested object is looked up in the superclass, as is any unrecognised name.
      ParmHandler parmObject = null;
      if (name.equalsIgnoreCase("rvcAttributes")) {
        parmObject = m_rvcAttributes;
      } else if (name.equalsIgnoreCase("cacheOptions")) {
        parmObject = m_cacheOptions;
      }
      if (parmObject==null) {
        parmObject = super.getParmObjectByName(name);
      }
      return parmObject;
    }
    
    /**
     * Routing through the setters makes an installed object receive the current job-variable
     * resolver. The cast throws ClassCastException if the object is of another type.
     */
    public void applyParmObjectByName(String name, ParmHandler parmObject)
    throws ParmException {

      if (name.equalsIgnoreCase("rvcAttributes")) {
        setRvcAttributes((RvcAttributesParm)parmObject);
      } else if (name.equalsIgnoreCase("cacheOptions")) {
        setCacheOptions((CacheOptionsParm)parmObject);
      } else {
        super.applyParmObjectByName(name, parmObject);
      }
    }

    public String getParmDefaultNode() {
      return "ResourceManager";
    }

	/**
	 * The superclass gets the resolver first, then the same resolver is pushed to each existing
	 * nested object; objects installed later receive it through their setters.
	 */
	public void setPoJobVarResolver(JobVarResolver jvr) {
		super.setPoJobVarResolver(jvr);
		if( m_rvcAttributes != null ) {
		  m_rvcAttributes.setPoJobVarResolver(jvr);
		}
		if( m_cacheOptions != null ) {
		  m_cacheOptions.setPoJobVarResolver(jvr);
		}

  }
}
