package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.util.JobVarResolver;

/**
 * A connection through some additional layer (i.e. web service, etc) to the underlying configuration manager.
 */

public abstract class
        RemoteRepoParmHandler
    extends
        com.selverix.d2e.parm.ParmHandler
    implements
            com.selverix.d2e.parm.IHasPreferredDefaults{

  // debug contexts
  private static final com.selverix.d2e.util.debug.DebugContext m_dcInit = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.system.parm.RemoteRepoParmHandler.init");
  private static final com.selverix.d2e.util.debug.DebugContext m_dcSetParmByName = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.system.parm.RemoteRepoParmHandler.setParmByName");
  private static final com.selverix.d2e.util.debug.DebugContext m_dcWriteXml = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.system.parm.RemoteRepoParmHandler.writeXml");
  private static final com.selverix.d2e.util.debug.DebugContext m_dcToString = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.system.parm.RemoteRepoParmHandler.toString");
  private static final com.selverix.d2e.util.debug.DebugContext m_dcClone = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.framework.system.parm.RemoteRepoParmHandler.clone");

  // The writing tips that this parm will use when toWriter is called
  final private static com.selverix.framework.util.parmobject.WritingTips WRITING_TIPS = com.selverix.framework.util.parmobject.WritingTips.ATTS_ON_MANY_LINES;


  /**
   * Constructor.
   * Initializes object to it's default values.
   */
  public RemoteRepoParmHandler(){

    // Field initializers have already run by this point, so the four property items exist. False
    // selects the designated defaults.
    this.privateInit(false);

    return;
  }

  //-----------------------------------------------------------------------------
  // initializes to default values
  /**
   * Initialize this object to its default values.
   */
  public void
  init(){
    m_dcInit.entry();
    this.privateInit(false);
    super.init();
    m_dcInit.exit();
    return;
  }

  /**
   * Initialize this object to its default values.
   *
   * @param usePreferredDefaults Use the preferred default if flag set true otherwise use the designated default.
   */
  public void
  init(boolean usePreferredDefaults){
    m_dcInit.entry();
    this.privateInit(usePreferredDefaults);
    // If the superclass cannot init to preferred defaults it throws; fall back to its plain init
    // rather than failing the whole reset.
    try{
      super.init(usePreferredDefaults);
    }catch(Exception e){
      super.init();
    }
    if(usePreferredDefaults){
      // With usePreferredDefaults true, the local items are set to preferred defaults a second
      // time after the superclass init, so those values are the final state whichever superclass
      // init ran.
      this.privateInit(usePreferredDefaults);
    }
    m_dcInit.exit();
    return;
  }

  /**
   * Set preferred default values.
   */
  protected void
  initPreferredDefaults(){

    // see about initting containers objects
    if(this.m_host.handlesPreferredDefaults()){
        this.m_host.init(true);
    }
    if(this.m_port.handlesPreferredDefaults()){
        this.m_port.init(true);
    }
    if(this.m_registryUser.handlesPreferredDefaults()){
        this.m_registryUser.init(true);
    }
    if(this.m_registryPassword.handlesPreferredDefaults()){
        this.m_registryPassword.init(true);
    }

    // Exceptions from the superclass are dropped here; the local items above have already been set
    // to preferred defaults either way.
    try{
      super.init(true);
    }catch(Exception e){
      // if we are handling the designated default init hasn't been
      // implemented (and we don't need to...)
      ;
    }
    return;
  }

  /**
   * Initialize this object to their default values.
   *
   * @param usePreferredDefaults Initialize to preferred default value.
   */
  private void privateInit(boolean usePreferredDefaults){

    // reset local variables to defaults
    if(this.m_host.handlesPreferredDefaults()){
        this.m_host.init(usePreferredDefaults);
    }else{
        this.m_host.init();
    }
    if(this.m_port.handlesPreferredDefaults()){
        this.m_port.init(usePreferredDefaults);
    }else{
        this.m_port.init();
    }
    if(this.m_registryUser.handlesPreferredDefaults()){
        this.m_registryUser.init(usePreferredDefaults);
    }else{
        this.m_registryUser.init();
    }
    if(this.m_registryPassword.handlesPreferredDefaults()){
        this.m_registryPassword.init(usePreferredDefaults);
    }else{
        this.m_registryPassword.init();
    }
  }

  //-----------------------------------------------------------------------------
  // set parameters by name
  /**
   * Allows parameters to be set by name.
   *
   * @param pname The parameter name.
   * @param pValue A string value, will be parsed according to parameters data type.
   */
  public void
  setParmByName(String pname,
                String pValue)
  throws com.selverix.d2e.parm.ParmException{

    m_dcSetParmByName.entry();
    // The log message is built only when level 5 is enabled. The password is masked whatever case
    // its name is given in; other values are logged as given.
    if(m_dcSetParmByName.isEnabled(5)){
        // never write the password itself to the log
        String logValue = "RegistryPassword".equalsIgnoreCase(pname) ? "****" : pValue;
        m_dcSetParmByName.log(5, "name=" + pname + " : value=" + logValue);
    }

       // Names match case-insensitively, so "host" and "HOST" both reach parseHost. Any other name
       // goes to the superclass.
       if(pname.equalsIgnoreCase("Host")){
           this.parseHost(pValue);
       }else if(pname.equalsIgnoreCase("Port")){
           this.parsePort(pValue);
       }else if(pname.equalsIgnoreCase("RegistryUser")){
           this.parseRegistryUser(pValue);
       }else if(pname.equalsIgnoreCase("RegistryPassword")){
           this.parseRegistryPassword(pValue);
       }else{
        super.setParmByName(pname, pValue);
       }
    m_dcSetParmByName.exit();
    return;
  }

  //-----------------------------------------------------------------------------
  // To Writer method
  /**
   * Add this object to the specified writer, using specified nodeName.
   *
   * @param writer The writer to add this parameter object to.
   * @param includeClass Include the class attribute.
   * @param nodeNameOrNull If non-null, will be node name used, otherwise use this objects parmDefaultNode.
   */
  public void
  toWriter(com.selverix.framework.util.parmobject.IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull)
  throws java.io.IOException{

    String nodeName;

    // Use default node name if caller doesn't provide one...
    if((nodeNameOrNull == null) || (nodeNameOrNull.length() == 0)){
      nodeName = this.getParmDefaultNode();
    }else{
      nodeName = nodeNameOrNull;
    }


    //-- set the writing tips
    writer.setWritingTips(WRITING_TIPS);


    if(includeClass){
      writer.startElement(nodeName, this.getClass().getName());
    }else{
    writer.startElement(nodeName);
        }

    //-- add primative attributes
    this.writePrimatives(writer);

    //-- add all objects
    this.writeObjects(writer);

    // Must close with the same name that was opened above.
    writer.endElement(nodeName);

    return;
  }

  //-----------------------------------------------------------------------------
  // add primatives to writer method
  /**
   * Add all primative (attribute) properties to writer.
   *
   * This method will smartly determine if property has been explicitly set, or is using
   * the standard default value.
   *
   * @param writer The ParmObjectWriter being written.
   */
  protected void
  writePrimatives(com.selverix.framework.util.parmobject.IParmObjectWriter writer)
  throws java.io.IOException{

    boolean writeDefault;
    writeDefault = writer.wantsDefaults();


    // An attribute is written if the writer asks for defaults, the item is resolvable, or its
    // value differs from the default. The unresolved form is written, not the resolved value.
    if(writeDefault || this.m_host.isResolvable() || !this.isHostDefaultValue()){
        writer.writePrimativeAsAttribute("host", this.m_host.getUnresolvedValue());
    }
    if(writeDefault || this.m_port.isResolvable() || !this.isPortDefaultValue()){
        writer.writePrimativeAsAttribute("port", this.m_port.getUnresolvedValue());
    }
    if(writeDefault || this.m_registryUser.isResolvable() || !this.isRegistryUserDefaultValue()){
        writer.writePrimativeAsAttribute("registryUser", this.m_registryUser.getUnresolvedValue());
    }
    if(writeDefault || this.m_registryPassword.isResolvable() || !this.isRegistryPasswordDefaultValue()){
        // Only the password attribute is passed through protectString; parseRegistryPassword
        // undoes it on the way back in.
        writer.writePrimativeAsAttribute("registryPassword", this.protectString(this.m_registryPassword.getUnresolvedValue()));
    }

    super.writePrimatives(writer);
    return;
  }

  //-----------------------------------------------------------------------------
  // add objects to writer method
  /**
   * Add all objects to writer.
   *
   * @param writer The writer the objects should be added to.
   */
  protected void
  writeObjects(com.selverix.framework.util.parmobject.IParmObjectWriter writer)
  throws java.io.IOException{


    super.writeObjects(writer);

    return;
  }


  //-----------------------------------------------------------------------------
  // is default method
  /**
   * Test this parameter object for its default values.
   *
   * @return true if this object is configured to its default values.
   */
  public boolean
  isDefault(){

    // check non-object rails
    if(!this.isHostDefaultValue()){
        return false;
    }
    if(!this.isPortDefaultValue()){
        return false;
    }
    if(!this.isRegistryUserDefaultValue()){
        return false;
    }
    if(!this.isRegistryPasswordDefaultValue()){
        return false;
    }

    return super.isDefault();
  }

  //-----------------------------------------------------------------------------
  // equals comparison method
  /**
   * Compare this object with the object provided to determined if they are equivalent.
   *
   * @param anotherObject The ParmObject to compare with.
   * @return true if they are equal, false otherwise.
   */
  public boolean
  equals(Object anotherObject){

    if(anotherObject == null){
      return false;
    }

    if(!(anotherObject instanceof RemoteRepoParmHandler)){
      return false;
    }

    RemoteRepoParmHandler obj;
    obj = (RemoteRepoParmHandler)anotherObject;

    // Each property item is compared in turn, then the superclass state; any difference returns
    // false at once.
    if(!this.m_host.equals(obj.m_host)){
        return false;
    }
    if(!this.m_port.equals(obj.m_port)){
        return false;
    }
    if(!this.m_registryUser.equals(obj.m_registryUser)){
        return false;
    }
    if(!this.m_registryPassword.equals(obj.m_registryPassword)){
        return false;
    }

    return super.equals(anotherObject);
  }


  /**
   * Create a report string of all properties and values within this object.
   *
   * @see #toReportString(int,StringBuffer)
   * @param desiredLen The indent used for each property line of the report.
   * @return Return a string containing all properties and values within this object.
   */
  public String
  toReportString(int desiredLen){

    StringBuffer sb = new StringBuffer();

    sb = this.toReportString(desiredLen, sb);

    return sb.toString();
  }


  /**
   * Interface method that must be implemented by all ParmObjects
   * to generate a report string.
   *
   * @param initialLen The indent used for each property line of the report.
   * @param sb The StringBuffer to append the report string to.
   * @return The StringBuffer containing all properties and values within this object.
   */
  public StringBuffer
  toReportString(int initialLen, StringBuffer sb){

    m_dcToString.entry();

    this.m_host.fillReportBuffer(sb, initialLen);
    // Separators go between the items only; none follows the last item.
    sb.append(ParmHandler.LINE_SEPARATOR);

    this.m_port.fillReportBuffer(sb, initialLen);
    sb.append(ParmHandler.LINE_SEPARATOR);

    this.m_registryUser.fillReportBuffer(sb, initialLen);
    sb.append(ParmHandler.LINE_SEPARATOR);

    this.m_registryPassword.fillReportBuffer(sb, initialLen);


    // Superclass properties are appended after this level's four items.
    super.toReportString(initialLen, sb);

    m_dcToString.exit();

    return sb;
  }


  /**
   * Creates a copy of this object whose property items are cloned for the copy.
   *
   * @return Returns the cloned object.
   */
  public Object
  clone()
  throws java.lang.CloneNotSupportedException{

    m_dcClone.entry();

    RemoteRepoParmHandler cloneObj;

    // super.clone copies the item references as they are; each item is then cloned with cloneObj
    // as its owner, so the copy never shares or points back to this object's items.
    cloneObj = (RemoteRepoParmHandler)super.clone();

    // now fix specific object pointers...
        cloneObj.m_host = (com.selverix.d2e.parm.PropertyItemString)this.m_host.clone(cloneObj);
        cloneObj.m_port = (com.selverix.d2e.parm.PropertyItemInt)this.m_port.clone(cloneObj);
        cloneObj.m_registryUser = (com.selverix.d2e.parm.PropertyItemString)this.m_registryUser.clone(cloneObj);
        cloneObj.m_registryPassword = (com.selverix.d2e.parm.PropertyItemString)this.m_registryPassword.clone(cloneObj);

    m_dcClone.exit();

    return cloneObj;
  }

  // PropertyInfo object
        static final com.selverix.d2e.parm.PropertyInfoString PROPERTY_INFO_Host = new com.selverix.d2e.parm.PropertyInfoString("Host",
                                0,
                                "localhost",
                                "Remote host of EIS server.",
                                com.selverix.d2e.parmdef.parm.StringTypeEnum.ANY,
                                "localhost");

  // object member
  protected com.selverix.d2e.parm.PropertyItemString m_host = new com.selverix.d2e.parm.PropertyItemString(this, PROPERTY_INFO_Host);

  /**
   * Gets the 'Host' property value.
   * @return The property value.
   */
  public String
  getHost(){
    return this.m_host.getValue();
  }


  /**
   * Sets the 'Host' property value.
   * @param value The value to set property to.
   */
  public void
  setHost(String value)
  throws com.selverix.d2e.parm.ParmException{
    this.m_host.setValue(value);

        return;
  }

  /**
   * Parses and sets the 'Host' property value from a string value
   * @param value The value to parse and set property to.
   */
  protected void
  parseHost(String value)
  throws com.selverix.d2e.parm.ParmException{

        this.m_host.parse(value);

        return;
  }

  public boolean
  isHostDefaultValue(){
    // The designated default for Host is "localhost".
    return this.m_host.isDefaultValue();
  }
  // PropertyInfo object
        static final com.selverix.d2e.parm.PropertyInfoInt PROPERTY_INFO_Port = new com.selverix.d2e.parm.PropertyInfoInt("Port",
                                            0,
                                            "8080",
                                            "Http port of EIS server.",
                                            8080,
                                            Integer.MIN_VALUE,
                                            Integer.MAX_VALUE,
                                            "8080",
                                            8080);

  // object member
  protected com.selverix.d2e.parm.PropertyItemInt m_port = new com.selverix.d2e.parm.PropertyItemInt(this, PROPERTY_INFO_Port);

  /**
   * Gets the 'Port' property value.
   * @return The property value.
   */
  public int
  getPort(){
    return this.m_port.getValue();
  }


  /**
   * Sets the 'Port' property value.
   * @param value The value to set property to.
   */
  public void
  setPort(int value)
  throws com.selverix.d2e.parm.ParmException{
    this.m_port.setValue(value);

        return;
  }

  /**
   * Parses and sets the 'Port' property value from a string value
   * @param value The value to parse and set property to.
   */
  protected void
  parsePort(String value)
  throws com.selverix.d2e.parm.ParmException{

        // PROPERTY_INFO_Port declares the full int range, Integer.MIN_VALUE to Integer.MAX_VALUE,
        // with 8080 as default.
        this.m_port.parse(value);

        return;
  }

  public boolean
  isPortDefaultValue(){
    return this.m_port.isDefaultValue();
  }
  // PropertyInfo object
        static final com.selverix.d2e.parm.PropertyInfoString PROPERTY_INFO_RegistryUser = new com.selverix.d2e.parm.PropertyInfoString("RegistryUser",
                                0,
                                "",
                                "Name of repository user.",
                                com.selverix.d2e.parmdef.parm.StringTypeEnum.ANY,
                                "");

  // object member
  protected com.selverix.d2e.parm.PropertyItemString m_registryUser = new com.selverix.d2e.parm.PropertyItemString(this, PROPERTY_INFO_RegistryUser);

  /**
   * Gets the 'RegistryUser' property value.
   * @return The property value.
   */
  public String
  getRegistryUser(){
    return this.m_registryUser.getValue();
  }


  /**
   * Sets the 'RegistryUser' property value.
   * @param value The value to set property to.
   */
  public void
  setRegistryUser(String value)
  throws com.selverix.d2e.parm.ParmException{
    this.m_registryUser.setValue(value);

        return;
  }

  /**
   * Parses and sets the 'RegistryUser' property value from a string value
   * @param value The value to parse and set property to.
   */
  protected void
  parseRegistryUser(String value)
  throws com.selverix.d2e.parm.ParmException{

        this.m_registryUser.parse(value);

        return;
  }

  public boolean
  isRegistryUserDefaultValue(){
    // The designated default for RegistryUser is the empty string.
    return this.m_registryUser.isDefaultValue();
  }
  // PropertyInfo object
        static final com.selverix.d2e.parm.PropertyInfoString PROPERTY_INFO_RegistryPassword = new com.selverix.d2e.parm.PropertyInfoString("RegistryPassword",
                                0,
                                "",
                                "Password for registry user.",
                                com.selverix.d2e.parmdef.parm.StringTypeEnum.PASSWORD,
                                "");

  // object member
  protected com.selverix.d2e.parm.PropertyItemString m_registryPassword = new com.selverix.d2e.parm.PropertyItemString(this, PROPERTY_INFO_RegistryPassword);

  /**
   * Gets the 'RegistryPassword' property value.
   * @return The property value.
   */
  public String
  getRegistryPassword(){
    return this.m_registryPassword.getValue();
  }


  /**
   * Sets the 'RegistryPassword' property value.
   * @param value The value to set property to.
   */
  public void
  setRegistryPassword(String value)
  throws com.selverix.d2e.parm.ParmException{
    this.m_registryPassword.setValue(value);

        return;
  }

  /**
   * Parses and sets the 'RegistryPassword' property value from a string value
   * @param value The value to parse and set property to.
   */
  protected void
  parseRegistryPassword(String value)
  throws com.selverix.d2e.parm.ParmException{
        // The incoming text is passed through unprotectString before parsing, reversing the
        // protectString applied when the password is written in writePrimatives, so a value
        // written out and read back is parsed as it was first given. Callers of
        // setParmByName("RegistryPassword", ...) therefore pass the protected form.
        value = this.unprotectString(value);
        this.m_registryPassword.parse(value);

        return;
  }

  public boolean
  isRegistryPasswordDefaultValue(){
    // The property info marks this item as a PASSWORD string type, with an empty default.
    return this.m_registryPassword.isDefaultValue();
  }

  /**
   * Gets a property as an Object knoiwng only it's name as a string.
   *
   * @param propName The name of the property to retrieve.
   * @return The property value contained within an Object.
   */
  public Object
  getParmByName(String propName){

    Object rc = null;

    // First check this level
    if(propName.equalsIgnoreCase("host")){
        rc = this.m_host.getValueAsString();
    }else if(propName.equalsIgnoreCase("port")){
        rc = this.m_port.getValueAsString();
    }else if(propName.equalsIgnoreCase("registryUser")){
        rc = this.m_registryUser.getValueAsString();
    }else if(propName.equalsIgnoreCase("registryPassword")){
        rc = this.m_registryPassword.getValueAsString();
    }
    // Also reached when a matched item yields null as a string, so the superclass is asked in that
    // case too.
    if(rc == null){
      rc = super.getParmByName(propName);
    }

    return rc;
  }


  /**
   * Gets an unresolved property value as an Object knoiwng only it's name as a string.
   *
   * @param propName The name of the property to retrieve.
   * @return The unresolved property value contained within an Object.
   */
  public Object
  getUnresolvedValueByName(String propName){

    Object rc = null;

    // First check this level
    if(propName.equalsIgnoreCase("host")){
        rc = this.m_host.getUnresolvedValue();
    }else if(propName.equalsIgnoreCase("port")){
        rc = this.m_port.getUnresolvedValue();
    }else if(propName.equalsIgnoreCase("registryUser")){
        rc = this.m_registryUser.getUnresolvedValue();
    }else if(propName.equalsIgnoreCase("registryPassword")){
        rc = this.m_registryPassword.getUnresolvedValue();
    }

    // Unknown names are looked up in the superclass.
    if(rc == null){
      rc = super.getUnresolvedValueByName(propName);
    }
    return rc;
  }

  //-----------------------------------------------------------------------------
  // ParmInfo definition
  public static final com.selverix.framework.system.parm.RemoteRepoParmInfo PARM_INFO = new com.selverix.framework.system.parm.RemoteRepoParmInfo();

  /**
   * Gets the associated parmInfo object.
   *
   * The ParmInfoBase object provides meta-type details for this ParmObject at the class level. The implementation will
   * return a singleton instance of the ParmInfo.
   */
  public com.selverix.d2e.parm.IParmInfo
  getParmInfo(){
    return PARM_INFO;
  }


  /**
   * Gets the specified PropertyInfo object.
   *
   * @param propName The name of the property to retrieve.
   * @return The property info contained within an Object.
   */
  public com.selverix.d2e.parm.PropertyInfo
  getParmInfoByName(String propName){

    com.selverix.d2e.parm.PropertyInfo info = null;

    // First check this level
    if(propName.equalsIgnoreCase("host")){
        info = PROPERTY_INFO_Host;
    }else if(propName.equalsIgnoreCase("port")){
        info = PROPERTY_INFO_Port;
    }else if(propName.equalsIgnoreCase("registryUser")){
        info = PROPERTY_INFO_RegistryUser;
    }else if(propName.equalsIgnoreCase("registryPassword")){
        info = PROPERTY_INFO_RegistryPassword;
    }
    // Unknown names are looked up in the superclass.
    if(info == null){
      info = super.getParmInfoByName(propName);
    }

    return info;
  }

  /**
   * Indicates if the parmInfo style of this object is the standard style.
   * @return Always true.
   */
  public boolean
  isStandardStyle(){
    return true;
  }

  public com.selverix.d2e.parm.ParmHandler
  getParmObjectByName(String pname){

    com.selverix.d2e.parm.ParmHandler parmObject = null;

     // This class holds no parm objects of its own, so every name goes to the superclass.
     if(parmObject == null){
       parmObject = super.getParmObjectByName(pname);
     }

    return parmObject;
  }

  /**
   * Sets the specified ParmObject
   * @param pname The name of the parm object to set.
   * @param parmObject The ParmObject to set the attribute to.
   */
  public void
  applyParmObjectByName(String pname,
                        com.selverix.d2e.parm.ParmHandler parmObject)
  throws com.selverix.d2e.parm.ParmException{

        // No local parm objects; all names are handled by the superclass.
        super.applyParmObjectByName(pname, parmObject);

    return;
  }

  /**
   * Get the default node name for this objects xml representation.
   * @return The default node for this parm.
   */
  public String
  getParmDefaultNode(){
    // Used as the element name by toWriter when the caller gives none.
    return "RemoteRepo";
  }

    /**
     * Applies the specified job variable resolver to this object.
     * @param jvr The resolver to set.
     */
    public void
    setPoJobVarResolver(JobVarResolver jvr){

        super.setPoJobVarResolver(jvr);
        return;
    }

}
