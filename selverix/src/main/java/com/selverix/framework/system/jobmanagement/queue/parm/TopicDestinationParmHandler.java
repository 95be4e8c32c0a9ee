package com.selverix.framework.system.jobmanagement.queue.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoInt;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemInt;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Handles parameters for a JMS Topic.
 */
public abstract class TopicDestinationParmHandler extends ParmHandler implements IHasPreferredDefaults {

  /**
   * Standard constructor.
   */
  public TopicDestinationParmHandler() {
            // Field initializers have already created both items before this body runs, so
            // privateInit never sees a null item.
            boolean usePreferredDefaults = false;
    privateInit(usePreferredDefaults);
  }
  
  // Debug Contexts for this class
  private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.system.jobmanagement.queue.parm.TopicDestinationParmHandler.init");
  private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.system.jobmanagement.queue.parm.TopicDestinationParmHandler.setParmByName");
  private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.system.jobmanagement.queue.parm.TopicDestinationParmHandler.writeXml");
  private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.system.jobmanagement.queue.parm.TopicDestinationParmHandler.toString");
  private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.system.jobmanagement.queue.parm.TopicDestinationParmHandler.clone");

  /**
   * This implementation calls super().
   */
  public void init() {

    m_dcInit.entry();

            boolean usePreferredDefaults = false;
    privateInit(usePreferredDefaults);

    super.init();

    m_dcInit.exit();

  }

  /**
   * Initialize this parm handler.
   */
  @SuppressWarnings("deprecation")
  public void init(boolean usePreferredDefaults) {

    m_dcInit.entry();

    // Own items must be initialized before super.init runs, because the super init may go through
    // overridden methods that read them.
    privateInit(usePreferredDefaults);

    // If the super init with the flag throws, it falls back to the plain init. Own items were
    // already initialized just above either way.
    try {
      super.init(usePreferredDefaults);
    } catch (Exception e) {
      super.init();
    }

    // Own items are initialized a second time after super, so they end in the preferred-default
    // state whichever super init path ran, including the fallback.
    if (usePreferredDefaults) {
      privateInit(usePreferredDefaults);
    }

    m_dcInit.exit();

  }

  /**
   * Initialize preffered defaults.
   */
  protected void initPreferredDefaults() {

    // Only items that handle preferred defaults are touched here. Unlike privateInit, other items
    // are left as they are instead of being reset with init().
    if (m_lookupName.handlesPreferredDefaults()) {
      m_lookupName.init(true);
    }

    if (m_maxTimeToLive.handlesPreferredDefaults()) {
      m_maxTimeToLive.init(true);
    }

    try {
      super.init(true);
    } catch (Exception e) {
      // failures of super's preferred defaults are ignored
    }

  }

  /**
   * Do the private initialization.
   */
  private void privateInit(boolean usePreferredDefaults) {

    if (m_lookupName.handlesPreferredDefaults()) {
      m_lookupName.init(usePreferredDefaults);
    } else {
      m_lookupName.init();
    }

    if (m_maxTimeToLive.handlesPreferredDefaults()) {
      m_maxTimeToLive.init(usePreferredDefaults);
    } else {
      m_maxTimeToLive.init();
    }

  }

  /**
   * Set one parm by name.
   */
  public void setParmByName(String name, String value)
      throws ParmException {

    m_dcSetParmByName.entry();

    if (m_dcSetParmByName.isEnabled(5)) {
      m_dcSetParmByName.log(5, "name=" + name + " : value=" + value);
    }

    // ---------------------------------------------------------------------
    if (name.equalsIgnoreCase("LookupName")) {
      parseLookupName(value);
    }

    // ---------------------------------------------------------------------
    else if (name.equalsIgnoreCase("MaxTimeToLive")) {
      parseMaxTimeToLive(value);
    }
    // ---------------------------------------------------------------------
    else {
      super.setParmByName(name, value);
    }

    m_dcSetParmByName.exit();

  }

  /**
   * Writing tips for this class.
   */
  private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

  /**
   * Render the parms from this po, and all child pos, that was created by this
   * class to an external output.
   * 
   * @param writer Writer to which the parm object is rendered.
   * @param includeClass If true, this will write the class name.
   *
   * @param nodeNameOrNull The name for your node, or null for the default.
   * 
   * @throws IOException Received while writing xml.
   */
  public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull)
      throws IOException {

    String nodeName;

    // A null or empty node name falls back to "TopicDestination".
    if ((nodeNameOrNull == null) || (nodeNameOrNull.length() == 0)) {
      nodeName = getParmDefaultNode();
    } else {
      nodeName = nodeNameOrNull;
    }

    writer.setWritingTips(WRITING_TIPS);

    if (includeClass) {
      // getClass() names the concrete subclass, because this class is abstract.
      writer.startElement(nodeName, this.getClass().getName());
    } else {
      writer.startElement(nodeName);
    }

    // Primitives become attributes of the element just started, so they must be written before any
    // child objects.
    writePrimatives(writer);
    writeObjects(writer);

    writer.endElement(nodeName);
  }

  /**
   * Writes the parms of this object as attributes (unless they are default and
   * defaults are not wanted), then calls super.writePrimatives(writer).
   */
  protected void writePrimatives(IParmObjectWriter writer)
      throws IOException {

    boolean wantsDefaults = writer.wantsDefaults();

    String key;

    // ---------------------------------------------------------------------
    if (wantsDefaults || m_lookupName.isResolvable() || !isLookupNameDefaultValue()) {
      // The key casing differs from setParmByName, but names are matched ignoring case, so the
      // written keys read back in.
      key = "lookupName";
      writer.writePrimativeAsAttribute(key, m_lookupName.getUnresolvedValue());
    }
    // ---------------------------------------------------------------------
    if (wantsDefaults || m_maxTimeToLive.isResolvable() || !isMaxTimeToLiveDefaultValue()) {
      key = "maxTimeToLive";
      writer.writePrimativeAsAttribute(key, m_maxTimeToLive.getUnresolvedValue());
    }

    super.writePrimatives(writer);

  }

  /**
   * This implementation has no child objects of its own and delegates to super.
   */
  protected void writeObjects(IParmObjectWriter writer)
      throws IOException {
    super.writeObjects(writer);

  }

  // ---------------------------------------------------------------------------
  // isResolvable()
  //
  // Returns true if any of the parms are resolvable.
  // ---------------------------------------------------------------------------
  public boolean isResolvable() {

    // Only this class's items are checked, and super is not consulted. Returns true as soon as
    // either item is resolvable.
    boolean myResult = false;

    if (m_lookupName.isResolvable()) {
      return true;
    }

    if (m_maxTimeToLive.isResolvable()) {
      return true;
    }

    return myResult;
  }

  // -----------------------------------------------------------------------------
  // isDefault()
  //
  // This implementation will test all of its primative parms for default
  // values.
  // If any value is not the default value, this will return False.
  // If everything is the default - this will return True;
  // -----------------------------------------------------------------------------
  public boolean isDefault() {

    // Super is checked only after both own items match their defaults.
    if (!isLookupNameDefaultValue()) {
      return false;
    }

    if (!isMaxTimeToLiveDefaultValue()) {
      return false;
    }

    return super.isDefault();

  }

  /**
   * equals()
   * 
   * This implementation will return false if any parms of this object do not
   * equal the parms of the object we are comparing to.
   * 
   */
  public boolean equals(Object anotherObject) {

    if (anotherObject == null) {
      return false;
    }

    // Any subclass instance passes this check, so two different subclasses compare equal when all
    // compared parms match.
    if (!(anotherObject instanceof TopicDestinationParmHandler)) {
      return false;
    }

    TopicDestinationParmHandler obj = (TopicDestinationParmHandler) anotherObject;

    // ---------------------------------------------------------------------
    if (!m_lookupName.equals(obj.m_lookupName)) {
      return false;
    }

// ---------------------------------------------------------------------
    if (!m_maxTimeToLive.equals(obj.m_maxTimeToLive)) {
      return false;
    }

    return super.equals(anotherObject);

  }

  // -----------------------------------------------------------------------------
  // toReportString()
  //
  // This method will build a nice string representing our PO.
  // Super will also be called to give the child po's a chance to render
  // themselves.
  // -----------------------------------------------------------------------------
  public String toReportString(int indent) {
    return (toReportString(indent, new StringBuffer())).toString();
  }

  public StringBuffer toReportString(int indent, StringBuffer sb) {

    m_dcToString.entry();

    // ---------------------------------------------------------------------
    m_lookupName.fillReportBuffer(sb, indent);
    // A separator goes between the two items only. Super appends right after the last item.
    sb.append(LINE_SEPARATOR);

    // ---------------------------------------------------------------------
    m_maxTimeToLive.fillReportBuffer(sb, indent);

    super.toReportString(indent, sb);

    m_dcToString.exit();

    return sb;

  }

  /**
   * clone()
   * 
   * This implementation will clone the parms from this object into the
   * currently cloned object, and call super().clone().
   * 
   */
  public Object clone()
      throws CloneNotSupportedException {

    m_dcClone.entry();

    // The items are cloned again with the copy as their owner, so the clone never shares or
    // changes the original's items.
    TopicDestinationParmHandler clone = (TopicDestinationParmHandler) super.clone();

    // ---------------------------------------------------------------------
    clone.m_lookupName = (PropertyItemString) m_lookupName.clone(clone);
    // ---------------------------------------------------------------------
    clone.m_maxTimeToLive = (PropertyItemInt) m_maxTimeToLive.clone(clone);

    m_dcClone.exit();

    return clone;
  }

  // -----------------------------------------------------------------------------
  // PROPERTY_INFO_LookupName
  // -----------------------------------------------------------------------------
  static final PropertyInfoString PROPERTY_INFO_LookupName = new PropertyInfoString("LookupName",
      0, "", "Specifies the destination name in the JNDI tree.", StringTypeEnum.ANY, "");

  /**
   * PropertyItemString to hold the parm for this object.
   */
  protected PropertyItemString m_lookupName = new PropertyItemString(this, PROPERTY_INFO_LookupName);

  /**
   * Get the parm for this object.
   */
  public String getLookupName() {
    return m_lookupName.getValue();
  }

  /**
   * Set the parm for this object.
   */
  public void setLookupName(String value)
      throws ParmException {

    m_lookupName.setValue(value);

  }

  /**
   * Parse the parm for this object. A call to this method will cause the effect
   * of an overlay parm.
   */
  protected void parseLookupName(String value)
      throws ParmException {
    m_lookupName.parse(value);

  }

  /**
   * Is the property for this object a default value?
   */
  public boolean isLookupNameDefaultValue() {
    return m_lookupName.isDefaultValue();
  }

  /**
   * Same as getPoKey().
   */
  public String getKey() {
    return getPoKey();
  }

  /**
   * Same as setPoKey(key).
   */
  public void setKey(String key)
      throws ParmException {
    setPoKey(key);
  }

  public String getPoKey() {

    // The lookup name doubles as the object key, so setKey and setPoKey overwrite the lookup name.
    return getLookupName();

  }

  public void setPoKey(String key)
      throws ParmException {
    setLookupName(key);
  }

  // -----------------------------------------------------------------------------
  // PROPERTY_INFO_MaxTimeToLive
  // -----------------------------------------------------------------------------
  static final PropertyInfoInt PROPERTY_INFO_MaxTimeToLive = new PropertyInfoInt("MaxTimeToLive",
      0, "60", "The expiration time (in seconds) of the message", 60, Integer.MIN_VALUE,
      Integer.MAX_VALUE, "60", 60);

  /**
   * PropertyItemInt to hold the parm for this object.
   */
  protected PropertyItemInt m_maxTimeToLive = new PropertyItemInt(this, PROPERTY_INFO_MaxTimeToLive);

  /**
   * Get the parm for this object.
   */
  public int getMaxTimeToLive() {
    return m_maxTimeToLive.getValue();
  }

  /**
   * Set the parm for this object.
   */
  public void setMaxTimeToLive(int value)
      throws ParmException {

    m_maxTimeToLive.setValue(value);

  }

  /**
   * Parse the parm for this object. A call to this method will cause the effect
   * of an overlay parm.
   */
  protected void parseMaxTimeToLive(String value)
      throws ParmException {
    // Text is parsed against the int property info, whose default is 60 seconds.
    m_maxTimeToLive.parse(value);

  }

  /**
   * Is the property for this object a default value?
   */
  public boolean isMaxTimeToLiveDefaultValue() {
    return m_maxTimeToLive.isDefaultValue();
  }

  public Object getParmByName(String name) {

    Object rc = null;

    if (name.equalsIgnoreCase("lookupName")) {
      rc = m_lookupName.getValueAsString();
    } else if (name.equalsIgnoreCase("maxTimeToLive")) {
      rc = m_maxTimeToLive.getValueAsString();
    }

    // Super is also asked when a matched item returns a null string, not only when the name is
    // unknown.
    if (rc == null) {
      rc = super.getParmByName(name);
    }

    return rc;

  }

  /**
   * There is no fallback to super here, so names not handled in this class return null.
   */
  public Object getUnresolvedValueByName(String name) {

    Object rc = null;

    if (name.equalsIgnoreCase("lookupName")) {
      rc = m_lookupName.getUnresolvedValue();
    } else if (name.equalsIgnoreCase("maxTimeToLive")) {
      rc = m_maxTimeToLive.getUnresolvedValue();
    }

    return rc;

  }

  /**
   * Must stay below both PROPERTY_INFO fields. Static fields initialize in textual order, so if
   * this moved above them, TopicDestinationParmInfo would be built during this class's
   * initialization and capture null entries in its property array.
   */
  public static final TopicDestinationParmInfo PARM_INFO = new TopicDestinationParmInfo();

  public IParmInfo getParmInfo() {
    return PARM_INFO;
  }

  public PropertyInfo getParmInfoByName(String name) {

    PropertyInfo info = null;

    if (name.equalsIgnoreCase("lookupName")) {
      info = PROPERTY_INFO_LookupName;
    } else if (name.equalsIgnoreCase("maxTimeToLive")) {
      info = PROPERTY_INFO_MaxTimeToLive;
    }

    // Unknown names are passed to super, which may still return null.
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

    // This class has no child objects, so the lookup is always delegated to super.
    if (parmObject == null) {
      parmObject = super.getParmObjectByName(name);
    }

    return parmObject;

  }

  public void applyParmObjectByName(String name, ParmHandler parmObject)
      throws ParmException {

    super.applyParmObjectByName(name, parmObject);

  }

  // ---------------------------------------------------------------------------
  // getParmDefaultNode()
  // ---------------------------------------------------------------------------
  public String getParmDefaultNode() {
    return "TopicDestination";
  }

  public void setPoJobVarResolver(JobVarResolver jvr) {

    super.setPoJobVarResolver(jvr);

  }

} // ===============
// End of class
// ===============
