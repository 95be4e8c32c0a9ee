/*
 * Holds the settings a repository manager is configured with: a connection type, optional direct
 * and remote connection sub-objects, two boolean flags and a failure mode. Each primitive setting
 * lives in a property item that keeps either a parsed value or an unresolved text form, and the
 * object-valued settings are nested parm handlers that share this handler's job variable resolver.
 * Values arrive by name through setParmByName or applyParmObjectByName, are read back by name or
 * through typed getters, and are written out as one element by toWriter. The init variants reset
 * every item, and isDefault, equals, clone and toReportString all walk the same six settings in
 * the same order before delegating to the superclass.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoBoolean;
import com.selverix.d2e.parm.PropertyItemBoolean;
import com.selverix.d2e.parm.PropertyItemPrimitive;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * The repository definition used to resolve resources (config manager or local file system).
 */
public  abstract  class  RepositoryManagerParmHandler
                      extends ParmHandler
                      implements IHasPreferredDefaults

{
  /**
   * The default constructor.
   */
  public RepositoryManagerParmHandler()
  {
    // Field initializers run before this constructor body, so every item already exists here;
    // privateInit(false) gives each one its uninitialized value, but unlike init() it does not
    // call super.init.
    privateInit(false);
  }

  /**
   * A single debug context is shared by both init overloads, so their entry and exit traces appear
   * under the same name.
   */
  private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.system.parm.RepositoryManagerParmHandler.init");

  public void init()
  {
    final DebugContext dc = m_dcInit;
    dc.entry();

    // The local items are reset before super.init runs, so anything the superclass does during
    // init sees this class's items already in their uninitialized state.
    privateInit(false);

    super.init();

    dc.exit();
  }

  /**
   * Initialization request.
   * If any or all of the fields have been mapped to handle preferred defaults then the values will
   * be initialzed depending on the value of the passed back control value.
   * true == initialize to the "preferred default" value
   * false == initialize to the "uninitialized" value.
   *
   * @param usePreferredDefaults
   */
  public void init(boolean usePreferredDefaults)
  {
    final DebugContext dc = m_dcInit;
    dc.entry();

    // This first pass sets the local items before the superclass is initialized, using preferred
    // or uninitialized values as the flag asks.
    privateInit(usePreferredDefaults);

    // Fall back to the plain init if the super cannot handle preferred defaults.
    try
    {
      super.init(usePreferredDefaults);
    }
    catch( Exception e )
    {
      // Any exception thrown by super.init(boolean) leads here, not only one caused by missing
      // support, and the plain super.init then runs in its place.
      super.init();
    }

    if( usePreferredDefaults )
    {
      // When preferred defaults are requested, privateInit runs a second time after the super
      // call. The local items are therefore last set by this class rather than by whatever the
      // superclass init did in between.
      privateInit(usePreferredDefaults);
    }

    dc.exit();
  }

  /**
   * Initialize the inherited classes to the preferred default.
   */
  protected void initPreferredDefaults()
  {
    // Only items that report handlesPreferredDefaults are touched here. Every other item keeps its
    // current value, unlike privateInit, which falls back to a plain init for those items.
    if( m_connectionType.handlesPreferredDefaults() )
    {
      m_connectionType.init(true);
    }
    // The connection sub-objects may be null because the setters accept null, so each one is
    // checked before it is used.
    if( m_directConnection != null )
    {
      if( getDirectConnection().handlesPreferredDefaults() )
        getDirectConnection().init(true);
    }
    if( m_remoteConnection != null )
    {
      if( getRemoteConnection().handlesPreferredDefaults() )
        getRemoteConnection().init(true);
    }
    if( m_autoResynch.handlesPreferredDefaults() )
    {
      m_autoResynch.init(true);
    }
    if( m_enableCache.handlesPreferredDefaults() )
    {
      m_enableCache.init(true);
    }
    if( m_failureMode.handlesPreferredDefaults() )
    {
      m_failureMode.init(true);
    }
    // Any exception from super.init(true) is discarded, so the local items set above stay as they
    // are even if the superclass cannot apply preferred defaults.
    try { super.init(true); } catch( Exception e ) { }
  }

  /*******
   *
   *          The init method... Initialized this POJO's local items.
   *
   *****************************************************************************************/

  private void privateInit(boolean usePreferredDefaults)
  {
    // For each item, the flag is passed on only when the item handles preferred defaults;
    // otherwise its plain init runs and the flag is ignored for that item.
    if( m_connectionType.handlesPreferredDefaults() )
    {
      m_connectionType.init(usePreferredDefaults);
    }
    else
    {
      m_connectionType.init();
    }
    // A null direct connection is skipped rather than recreated, so a handler whose connection was
    // cleared stays without one after init.
    if( m_directConnection != null )
    {
      if( m_directConnection.handlesPreferredDefaults() )
      {
        m_directConnection.init(usePreferredDefaults);
      }
      else
      {
        m_directConnection.init();
      }
    }
    // The remote connection follows the same rule as the direct one: a null value is left null.
    if( m_remoteConnection != null )
    {
      if( m_remoteConnection.handlesPreferredDefaults() )
      {
        m_remoteConnection.init(usePreferredDefaults);
      }
      else
      {
        m_remoteConnection.init();
      }
    }
    if( m_autoResynch.handlesPreferredDefaults() )
    {
      m_autoResynch.init(usePreferredDefaults);
    }
    else
    {
      m_autoResynch.init();
    }
    if( m_enableCache.handlesPreferredDefaults() )
    {
      m_enableCache.init(usePreferredDefaults);
    }
    else
    {
      m_enableCache.init();
    }
    if( m_failureMode.handlesPreferredDefaults() )
    {
      m_failureMode.init(usePreferredDefaults);
    }
    else
    {
      m_failureMode.init();
    }
  }

  /*******************************************************************************************
   *
   *          setParmByName
   *
   *
   *******************************************************************************************/

  private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.system.parm.RepositoryManagerParmHandler.setParmByName");

  /**
   * Names are matched ignoring case, so "enablecache" with "false" reaches parseEnableCache
   * exactly as "EnableCache" would. Only the four primitive settings are handled here. The
   * connection sub-objects and any unknown name go to the superclass, which decides what to do
   * with them.
   */
  public void setParmByName( String aName, String aValue )
  throws ParmException
  {
    final DebugContext dc = m_dcSetParmByName;
    dc.entry();

    // The name and value are only concatenated when level 5 is enabled, so the string is not built
    // on every call.
    if( dc.isEnabled(5))
    {
      dc.log(5, "name=" + aName + " : value=" + aValue);
    }

    if( aName.equalsIgnoreCase("ConnectionType") )
    {
      parseConnectionType(aValue);
    }
    else if( aName.equalsIgnoreCase("AutoResynch") )
    {
      parseAutoResynch(aValue);
    }
    else if( aName.equalsIgnoreCase("EnableCache") )
    {
      parseEnableCache(aValue);
    }
    else if( aName.equalsIgnoreCase("FailureMode") )
    {
      parseFailureMode(aValue);
    }
    else
    {
      super.setParmByName(aName, aValue);
    }

    dc.exit();
  }

  /**
   * Applied to the writer at the start of toWriter and again after each nested object is written,
   * so the attributes of this element keep the multi-line layout.
   */
  private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

  /*****************************************************************************************************************
   *
   *          toWriter
   *
   * @param writer
   * @param includeClass
   * @param nodeNameOrNull
   * @throws IOException
   *******************************************************************************************************************/

  public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException
  {
    // A null or empty node name falls back to getParmDefaultNode. For example, toWriter(w, false,
    // "") opens an element named "RepositoryManager".
    String nodeName = (nodeNameOrNull == null || nodeNameOrNull.length() == 0 ) ? getParmDefaultNode() : nodeNameOrNull;
    writer.setWritingTips(WRITING_TIPS);

    if( includeClass )
    {
      // With includeClass set, the runtime class name of this object is passed along with the
      // element name, which is the concrete subclass rather than this abstract class.
      writer.startElement(nodeName,getClass().getName());
    }
    else
    {
      writer.startElement(nodeName);
    }

    // Primitive items are written as attributes first and sub-objects as nested elements after
    // them, all between the start and end of this element.
    writePrimatives(writer);

    writeObjects(writer);

    writer.endElement(nodeName);
  }

  protected void writePrimatives(IParmObjectWriter writer) throws IOException
  {
    // An attribute is written if the writer wants defaults, if the item is resolvable, or if its
    // value differs from the default. For example, enableCache left at true with no resolvable
    // form is omitted when wantsDefaults is false, but "false" is always written.
    boolean wantsDefaults = writer.wantsDefaults();
    if (wantsDefaults || m_connectionType.isResolvable() || !isConnectionTypeDefaultValue() )
    {
      // The attribute carries getUnresolvedValue rather than getValue, so what is written is the
      // item's unresolved form.
      writer.writePrimativeAsAttribute("connectionType", m_connectionType.getUnresolvedValue());
    }
    if (wantsDefaults || m_autoResynch.isResolvable() || !isAutoResynchDefaultValue() )
    {
      writer.writePrimativeAsAttribute("autoResynch", m_autoResynch.getUnresolvedValue());
    }
    if (wantsDefaults || m_enableCache.isResolvable() || !isEnableCacheDefaultValue() )
    {
      writer.writePrimativeAsAttribute("enableCache", m_enableCache.getUnresolvedValue());
    }
    if (wantsDefaults || m_failureMode.isResolvable() || !isFailureModeDefaultValue() )
    {
      writer.writePrimativeAsAttribute("failureMode", m_failureMode.getUnresolvedValue());
    }
    // The superclass attributes are written after this class's four attributes, inside the same
    // start element.
    super.writePrimatives(writer); //call the super of this class
  }

  protected void writeObjects(IParmObjectWriter writer) throws IOException
  {
    // The flag is recomputed for each connection below, so the result for the direct connection
    // does not carry over to the remote one.
    boolean writePoClass=false;
    boolean wantsDefaultObjects = writer.wantsDefaultObjects();

    if( m_directConnection != null )
    {
      String subType = null;
      // When resolveSubTypes returns non-null, writePoClass is true, and the nested object is
      // written with its class even if it is default and wantsDefaultObjects is false.
      subType = resolveSubTypes("com.selverix.framework.system.parm.DirectRepoParm");
      writePoClass = (subType != null); //Only write the po class if there is a sub-type
      if( writePoClass || wantsDefaultObjects || !getDirectConnection().isDefault() )
      {
        writeObject(writer, getDirectConnection(), writePoClass, "directConnection");
        // Writing a nested object goes through the same writer, so this class's writing tips are
        // set again before anything else is written at this level.
        writer.setWritingTips(WRITING_TIPS);
      }
    }
    if( m_remoteConnection != null )
    {
      String subType = null;
      // The remote connection uses the same rule as the direct one, keyed on the RemoteRepoParm
      // type instead.
      subType = resolveSubTypes("com.selverix.framework.system.parm.RemoteRepoParm");
      writePoClass = (subType != null); //Only write the po class if there is a sub-type
      if( writePoClass || wantsDefaultObjects || !getRemoteConnection().isDefault() )
      {
        writeObject(writer, getRemoteConnection(), writePoClass, "remoteConnection");
        writer.setWritingTips(WRITING_TIPS);
      }
    }
    // The superclass objects are written last, after both connection elements.
    super.writeObjects(writer); //call the super of this class
  }

  /***********************************************************************************
   *
   *          isDefault
   *
   *
   ***********************************************************************************/

  public boolean isDefault()
  {
    // The checks return false at the first setting found to be non-default, and the superclass is
    // consulted only when every local setting is default.
    if( !isConnectionTypeDefaultValue() )
    {
      return false;
    }
    if( !isAutoResynchDefaultValue() )
    {
      return false;
    }
    if( !isEnableCacheDefaultValue() )
    {
      return false;
    }
    if( !isFailureModeDefaultValue() )
    {
      return false;
    }
    // A null connection counts as default here, so clearing a connection alone does not make the
    // handler non-default.
    if( m_directConnection != null &&
    ! getDirectConnection().isDefault() )
    {
      return false;
    }
    if( m_remoteConnection != null &&
    ! getRemoteConnection().isDefault() )
    {
      return false;
    }
    return super.isDefault();
  }

  /********************************************************************************
   *
   *          equals
   *
   * @param anotherObject
   * @return boolean
   **********************************************************************************/

  public boolean equals(Object anotherObject)
  {
    // Any object that is not a RepositoryManagerParmHandler, including null, is unequal; a
    // subclass instance can compare equal to this one as long as all fields and the superclass
    // state match.
    if( anotherObject == null ) return false;
    if( ! (anotherObject instanceof RepositoryManagerParmHandler) ) return false;

    RepositoryManagerParmHandler obj = (RepositoryManagerParmHandler)anotherObject;

    if( ! m_connectionType.equals(obj.m_connectionType)) return false;
    // Two null connections are equal and a null against a non-null is unequal; otherwise the
    // connections' own equals decides.
    if( m_directConnection == null ? obj.m_directConnection != null : ! m_directConnection.equals(obj.m_directConnection)) return false;
    if( m_remoteConnection == null ? obj.m_remoteConnection != null : ! m_remoteConnection.equals(obj.m_remoteConnection)) return false;
    if( ! m_autoResynch.equals(obj.m_autoResynch)) return false;
    if( ! m_enableCache.equals(obj.m_enableCache)) return false;
    if( ! m_failureMode.equals(obj.m_failureMode)) return false;
    // The superclass comparison runs only after all six local settings match.
    return super.equals(anotherObject);
  }

  /***********************************************************************************
   *
   *          toString
   *
   *
   ***********************************************************************************/

  public String toReportString(int indentLevel)
  {
    // Starts a fresh buffer and returns its text, so callers that do not need to append to an
    // existing buffer can use this overload.
    return toReportString(indentLevel, new StringBuffer()).toString();
  }

  private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.system.parm.RepositoryManagerParmHandler.toString");

  public StringBuffer toReportString(int indent, StringBuffer sb)
  {
    final DebugContext dc = m_dcToString;
    dc.entry();

    // Each primitive item writes its own indented line through fillReportBuffer. The connection
    // headers are indented here, and their bodies are indented four more. At indent 2, for
    // example, the DirectConnection body is reported at indent 6.
    m_connectionType.fillReportBuffer(sb, indent); sb.append(LINE_SEPARATOR);
    fillWithIndentation(sb, indent);
    if( m_directConnection != null )
    {
      sb.append("DirectConnection...");
      sb.append(LINE_SEPARATOR);
      getDirectConnection().toReportString(indent+4, sb);
    }
    else
    {
      // A null connection is reported on a single line instead of a header followed by a nested
      // body.
      sb.append("DirectConnection = null");
    }
    sb.append(LINE_SEPARATOR);
    fillWithIndentation(sb, indent);
    if( m_remoteConnection != null )
    {
      sb.append("RemoteConnection...");
      sb.append(LINE_SEPARATOR);
      getRemoteConnection().toReportString(indent+4, sb);
    }
    else
    {
      sb.append("RemoteConnection = null");
    }
    sb.append(LINE_SEPARATOR);
    m_autoResynch.fillReportBuffer(sb, indent); sb.append(LINE_SEPARATOR);
    m_enableCache.fillReportBuffer(sb, indent); sb.append(LINE_SEPARATOR);
    // No line separator follows the failure mode line, so the superclass report starts directly
    // after it in the same buffer.
    m_failureMode.fillReportBuffer(sb, indent);

    super.toReportString(indent, sb);
    dc.exit();

    return sb;
  }

  /*****************************************************************************
   *
   *          clone
   *
   *
   * @return Object
   *******************************************************************************/

  private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.system.parm.RepositoryManagerParmHandler.clone");

  public Object clone()
  throws CloneNotSupportedException
  {
    final DebugContext dc = m_dcClone;
    dc.entry();

    // After super.clone, each field is reassigned, so the copy holds the results of cloning this
    // instance's items and connections rather than the items themselves.
    RepositoryManagerParmHandler clone = (RepositoryManagerParmHandler)super.clone();
    // Each property item's clone is handed the new copy as its argument, not this handler.
    clone.m_connectionType = (PropertyItemEnum_ConnectionType)m_connectionType.clone(clone);
    if( m_directConnection != null )
    {
      // A null connection stays null in the copy; only a non-null one is cloned.
      clone.m_directConnection = (DirectRepoParm)m_directConnection.clone();
    }
    if( m_remoteConnection != null )
    {
      clone.m_remoteConnection = (RemoteRepoParm)m_remoteConnection.clone();
    }
    clone.m_autoResynch = (PropertyItemBoolean)m_autoResynch.clone(clone);
    clone.m_enableCache = (PropertyItemBoolean)m_enableCache.clone(clone);
    clone.m_failureMode = (PropertyItemEnum_FailureMode)m_failureMode.clone(clone);

    dc.exit();
    return clone;
  }

  /**
   * The allowed values are NO_REPOSITORY, DIRECT and REMOTE, with NO_REPOSITORY as the default,
   * which matches the value PropertyItemEnum_ConnectionType sets in both of its init methods.
   */
  static final PropertyInfo PROPERTY_INFO_ConnectionType =
    PropertyInfo.newEnum("ConnectionType",
                          0,
                          new String[] {"NO_REPOSITORY","DIRECT","REMOTE"},
                          "com.selverix.framework.system.parm.ConnectionTypeEnum",
                          "NO_REPOSITORY",
                          "The type of connection to the configuration manager.",
                          "NO_REPOSITORY");

  /**
   * Created with this handler as its owner when the field initializer runs; clone replaces it in
   * copies.
   */
  protected PropertyItemEnum_ConnectionType m_connectionType =
    new PropertyItemEnum_ConnectionType(this,PROPERTY_INFO_ConnectionType);

  /*********************************************************************************************************************
   *
   *          getConnectionType
   *
   *
   ********************************************************************************************************************/

  public ConnectionTypeEnum getConnectionType()
  {
    // Returns the resolved value, because the item's getValue runs resolveAndParse before reading
    // its stored enum.
    return m_connectionType.getValue();
  }

  /*********************************************************************************************************************
   *
   *          setConnectionType
   *
   *
   ********************************************************************************************************************/

  public void setConnectionType(ConnectionTypeEnum value) throws ParmException
  {
    // Setting a value directly drops any unresolved form the item held, so a later getValue
    // returns exactly this value.
    m_connectionType.setValue(value);
  }

  /*********************************************************************************************************************
   *
   *          parseConnectionType
   *
   *
   ********************************************************************************************************************/

  protected void parseConnectionType(String value) throws ParmException
  {
    // This is the path setParmByName uses for "ConnectionType"; the string goes through the item's
    // inherited parse, which ends in parseResolvedString.
    m_connectionType.parse(value);
  }

  /*********************************************************************************************************************
   *
   *          isConnectionTypeDefaultValue
   *
   *
   ********************************************************************************************************************/

  public boolean isConnectionTypeDefaultValue()
  {
    // True only when the resolved connection type is NO_REPOSITORY.
    return m_connectionType.isDefault();
  }

  /**
   * Keeps the connection type as an enum value alongside the inherited m_resolvable. While
   * m_resolvable is set, getValueAsString reports its text instead of the enum, and getValue first
   * runs resolveAndParse.
   */
  private class PropertyItemEnum_ConnectionType extends PropertyItemPrimitive
  {

    /**
     * Starts at NO_REPOSITORY, the same value init gives it, so a new item is default even before
     * init runs.
     */
    private ConnectionTypeEnum m_value  = ConnectionTypeEnum.NO_REPOSITORY;

    PropertyItemEnum_ConnectionType( ParmHandler ph, PropertyInfo pi )
    {
      super(ph,pi);
    }

    /*********************************************************************************************************************
     *
     *          init
     *
     *
     *********************************************************************************************************************/

    public void init()
    {
      // Clearing m_resolvable along with the value makes sure an earlier unresolved form does not
      // survive a reset.
      super.m_resolvable = null;
      m_value = ConnectionTypeEnum.NO_REPOSITORY;
    }

    /*********************************************************************************************************************
     *
     *          init
     *
     *
     *********************************************************************************************************************/

    public void init(boolean usePreferredDefaults)
    {
      // Both branches assign NO_REPOSITORY, so preferred and uninitialized defaults give the same
      // connection type.
      super.m_resolvable = null;
      if( usePreferredDefaults )
      {
        m_value = ConnectionTypeEnum.NO_REPOSITORY;
      }
      else
      {
        m_value = ConnectionTypeEnum.NO_REPOSITORY;
      }
    }

    /*********************************************************************************************************************
     *
     *          isDefault
     *
     *
     *********************************************************************************************************************/

    public boolean isDefault()
    {
      boolean rc = true;
      // Compares the resolved value by reference against the default constant. Calling getValue
      // here means resolution runs before the check.
      if( getValue() != ConnectionTypeEnum.NO_REPOSITORY )
      {
        rc = false;
      }
      return rc;
    }

    /*********************************************************************************************************************
     *
     *       parseResolvedString
     *
     *
     *********************************************************************************************************************/

    protected void parseResolvedString(String aValue) throws ParmException
    {
      // Parsing is done by ConnectionTypeEnum.parseString, and any ParmException it throws
      // propagates to the caller of parse.
      m_value  = ConnectionTypeEnum.parseString( aValue);
    }

    /*********************************************************************************************************************
     *
     *          getValue
     *
     *
     *********************************************************************************************************************/

    public ConnectionTypeEnum getValue()
    {
      // Resolution runs on every call before m_value is returned, so the value always goes through
      // resolveAndParse first.
      resolveAndParse();
      return m_value;
    }

    /*********************************************************************************************************************
     *
     *          getValueAsString
     *
     *
     *********************************************************************************************************************/

    public String getValueAsString()
    {
      String rc =null;
      {
        // Unlike getValue, this does not resolve. A set m_resolvable is returned as its text, so
        // getParmByName can report an unresolved form as written.
        if( super.m_resolvable != null )
        {
          rc = super.m_resolvable.toString();
        }
        else
        {
          rc = m_value.toString();
        }
      }
      return rc;
    }

    /*********************************************************************************************************************
     *
     *          setValue
     *
     *
     *********************************************************************************************************************/

    public void setValue(ConnectionTypeEnum value)
    {
      // Clearing m_resolvable first means the directly set enum wins over any earlier unresolved
      // text.
      super.m_resolvable = null;
      m_value = value;
    }

    /*********************************************************************************************************************
     *
     *          equals
     *
     *
     *********************************************************************************************************************/

    public boolean equals(Object o)
    {
      boolean rc = false;
      // Only another PropertyItemEnum_ConnectionType can be equal; any other type, including null,
      // gives false.
      if( o instanceof PropertyItemEnum_ConnectionType )
      {
        PropertyItemEnum_ConnectionType item = (PropertyItemEnum_ConnectionType)o;
        // The first test compares both items' resolved values by reference, so two items resolving
        // to the same constant are equal.
        rc = ( item.getValue() == this.getValue() ||
        (m_value != null && item.m_value != null && m_value.equals(item.m_value.toString())) );
      }
      return rc;
    }
  }

  /**
   * The sub-type argument is computed once, when the class is initialized, by resolveSubTypes on
   * the DirectRepoParm type name.
   */
  static final PropertyInfo PROPERTY_INFO_DirectConnection =
    PropertyInfo.newObject("DirectConnection",
                          0,
                          "com.selverix.framework.system.parm.DirectRepoParm",
                          resolveSubTypes("com.selverix.framework.system.parm.DirectRepoParm"),
                          "");

  /**
   * Starts as a new DirectRepoParm, so the direct connection is non-null until setDirectConnection
   * or applyParmObjectByName passes null.
   */
  protected DirectRepoParm m_directConnection =
    new DirectRepoParm();

  /*********************************************************************************************************************
   *
   *          getDirectConnection
   *
   *
   ********************************************************************************************************************/

  private static final DebugContext m_dcGetDirectConnection = Debug.getDC("com.selverix.framework.system.parm.RepositoryManagerParmHandler.getDirectConnection");

  public DirectRepoParm getDirectConnection()
  {
    final DebugContext dc = m_dcGetDirectConnection;
    dc.entry();
    // The field is read into a local so that the same reference is both traced on exit and
    // returned.
    DirectRepoParm value = m_directConnection;
    dc.exit(value);
    return value;
  }

  /*********************************************************************************************************************
   *
   *          setDirectConnection
   *
   *
   ********************************************************************************************************************/

  private static final DebugContext m_dcSetDirectConnection = Debug.getDC("com.selverix.framework.system.parm.RepositoryManagerParmHandler.setDirectConnection");

  public void setDirectConnection(DirectRepoParm value)
  {
    final DebugContext dc = m_dcSetDirectConnection;
    dc.entry();
    // Null is accepted and clears the connection. A non-null value is given this handler's current
    // job variable resolver so that it resolves variables the same way its container does.
    m_directConnection = value;
    if(m_directConnection != null) m_directConnection.setPoJobVarResolver( getPoJobVarResolver() );
    dc.exit(value);
  }

  /**
   * Built the same way as the direct connection info, with sub-types resolved from the
   * RemoteRepoParm type name.
   */
  static final PropertyInfo PROPERTY_INFO_RemoteConnection =
    PropertyInfo.newObject("RemoteConnection",
                          0,
                          "com.selverix.framework.system.parm.RemoteRepoParm",
                          resolveSubTypes("com.selverix.framework.system.parm.RemoteRepoParm"),
                          "");

  /**
   * Like the direct connection, the remote connection is non-null unless it is explicitly cleared.
   */
  protected RemoteRepoParm m_remoteConnection =
    new RemoteRepoParm();

  /*********************************************************************************************************************
   *
   *          getRemoteConnection
   *
   *
   ********************************************************************************************************************/

  private static final DebugContext m_dcGetRemoteConnection = Debug.getDC("com.selverix.framework.system.parm.RepositoryManagerParmHandler.getRemoteConnection");

  public RemoteRepoParm getRemoteConnection()
  {
    final DebugContext dc = m_dcGetRemoteConnection;
    dc.entry();
    RemoteRepoParm value = m_remoteConnection;
    dc.exit(value);
    return value;
  }

  /*********************************************************************************************************************
   *
   *          setRemoteConnection
   *
   *
   ********************************************************************************************************************/

  private static final DebugContext m_dcSetRemoteConnection = Debug.getDC("com.selverix.framework.system.parm.RepositoryManagerParmHandler.setRemoteConnection");

  public void setRemoteConnection(RemoteRepoParm value)
  {
    final DebugContext dc = m_dcSetRemoteConnection;
    dc.entry();
    // Same contract as setDirectConnection: null clears the connection, and a new value inherits
    // the current resolver.
    m_remoteConnection = value;
    if(m_remoteConnection != null) m_remoteConnection.setPoJobVarResolver( getPoJobVarResolver() );
    dc.exit(value);
  }

  /**
   * The default for AutoResynch is true.
   */
  static final PropertyInfoBoolean PROPERTY_INFO_AutoResynch =
    new PropertyInfoBoolean("AutoResynch",
                          0,
                          "true",
                          "Automatically resynchronize resources as they are retrieved from the configuration manager.",
                          true,
                          "true",
                          true);

  protected PropertyItemBoolean m_autoResynch =
    new PropertyItemBoolean(this,PROPERTY_INFO_AutoResynch);

  /*********************************************************************************************************************
   *
   *          getAutoResynch
   *
   *
   ********************************************************************************************************************/

  public boolean getAutoResynch()
  {
    // Returns the item's value as a primitive boolean, which is what callers of this getter
    // receive.
    return m_autoResynch.getValue();
  }

  /*********************************************************************************************************************
   *
   *          setAutoResynch
   *
   *
   ********************************************************************************************************************/

  public void setAutoResynch(boolean value) throws ParmException
  {
    m_autoResynch.setValue(value);
  }

  /*********************************************************************************************************************
   *
   *          parseAutoResynch
   *
   *
   ********************************************************************************************************************/

  protected void parseAutoResynch(String value) throws ParmException
  {
    m_autoResynch.parse(value);
  }

  /*********************************************************************************************************************
   *
   *          isAutoResynchDefaultValue
   *
   *
   ********************************************************************************************************************/

  public boolean isAutoResynchDefaultValue()
  {
    // The boolean items are checked with isDefaultValue, while the enum items use their own
    // isDefault override.
    return m_autoResynch.isDefaultValue();
  }

  /**
   * The default for EnableCache is true, so the attribute is omitted by writePrimatives when the
   * cache stays enabled and writer defaults are off.
   */
  static final PropertyInfoBoolean PROPERTY_INFO_EnableCache =
    new PropertyInfoBoolean("EnableCache",
                          0,
                          "true",
                          "Specifies whether or not to use a caching mechanism with the configuration manager.  Disabling this will force a round trip to the repository each time a request for a resource is made.",
                          true,
                          "true",
                          true);

  protected PropertyItemBoolean m_enableCache =
    new PropertyItemBoolean(this,PROPERTY_INFO_EnableCache);

  /*********************************************************************************************************************
   *
   *          getEnableCache
   *
   *
   ********************************************************************************************************************/

  public boolean getEnableCache()
  {
    return m_enableCache.getValue();
  }

  /*********************************************************************************************************************
   *
   *          setEnableCache
   *
   *
   ********************************************************************************************************************/

  public void setEnableCache(boolean value) throws ParmException
  {
    m_enableCache.setValue(value);
  }

  /*********************************************************************************************************************
   *
   *          parseEnableCache
   *
   *
   ********************************************************************************************************************/

  protected void parseEnableCache(String value) throws ParmException
  {
    m_enableCache.parse(value);
  }

  /*********************************************************************************************************************
   *
   *          isEnableCacheDefaultValue
   *
   *
   ********************************************************************************************************************/

  public boolean isEnableCacheDefaultValue()
  {
    return m_enableCache.isDefaultValue();
  }

  /**
   * The allowed values are STOP and CONTINUE, with STOP as the default, which matches what
   * PropertyItemEnum_FailureMode assigns in both init methods.
   */
  static final PropertyInfo PROPERTY_INFO_FailureMode =
    PropertyInfo.newEnum("FailureMode",
                          0,
                          new String[] {"STOP","CONTINUE"},
                          "com.selverix.framework.system.parm.FailureModeEnum",
                          "STOP",
                          "Specifies whether to create Environment for Local FileSystem or fail Enviroment initializatin if connection to the configuration manager failed.",
                          "STOP");

  protected PropertyItemEnum_FailureMode m_failureMode =
    new PropertyItemEnum_FailureMode(this,PROPERTY_INFO_FailureMode);

  /*********************************************************************************************************************
   *
   *          getFailureMode
   *
   *
   ********************************************************************************************************************/

  public FailureModeEnum getFailureMode()
  {
    // Resolved the same way as the connection type, through the item's getValue.
    return m_failureMode.getValue();
  }

  /*********************************************************************************************************************
   *
   *          setFailureMode
   *
   *
   ********************************************************************************************************************/

  public void setFailureMode(FailureModeEnum value) throws ParmException
  {
    m_failureMode.setValue(value);
  }

  /*********************************************************************************************************************
   *
   *          parseFailureMode
   *
   *
   ********************************************************************************************************************/

  protected void parseFailureMode(String value) throws ParmException
  {
    // This is the path setParmByName uses for "FailureMode".
    m_failureMode.parse(value);
  }

  /*********************************************************************************************************************
   *
   *          isFailureModeDefaultValue
   *
   *
   ********************************************************************************************************************/

  public boolean isFailureModeDefaultValue()
  {
    // True only when the resolved failure mode is STOP.
    return m_failureMode.isDefault();
  }

  /**
   * Mirrors PropertyItemEnum_ConnectionType for FailureModeEnum, with STOP as the value set by
   * every init path.
   */
  private class PropertyItemEnum_FailureMode extends PropertyItemPrimitive
  {

    private FailureModeEnum m_value  = FailureModeEnum.STOP;

    PropertyItemEnum_FailureMode( ParmHandler ph, PropertyInfo pi )
    {
      super(ph,pi);
    }

    /*********************************************************************************************************************
     *
     *          init
     *
     *
     *********************************************************************************************************************/

    public void init()
    {
      super.m_resolvable = null;
      m_value = FailureModeEnum.STOP;
    }

    /*********************************************************************************************************************
     *
     *          init
     *
     *
     *********************************************************************************************************************/

    public void init(boolean usePreferredDefaults)
    {
      // Both branches assign STOP, so the preferred default and the uninitialized value are the
      // same for failure mode.
      super.m_resolvable = null;
      if( usePreferredDefaults )
      {
        m_value = FailureModeEnum.STOP;
      }
      else
      {
        m_value = FailureModeEnum.STOP;
      }
    }

    /*********************************************************************************************************************
     *
     *          isDefault
     *
     *
     *********************************************************************************************************************/

    public boolean isDefault()
    {
      boolean rc = true;
      // Calling getValue here runs resolution first, so a resolvable item is judged by its
      // resolved mode.
      if( getValue() != FailureModeEnum.STOP )
      {
        rc = false;
      }
      return rc;
    }

    /*********************************************************************************************************************
     *
     *       parseResolvedString
     *
     *
     *********************************************************************************************************************/

    protected void parseResolvedString(String aValue) throws ParmException
    {
      // Parsing is done by FailureModeEnum.parseString, and any ParmException it throws propagates
      // to the caller of parse.
      m_value  = FailureModeEnum.parseString( aValue);
    }

    /*********************************************************************************************************************
     *
     *          getValue
     *
     *
     *********************************************************************************************************************/

    public FailureModeEnum getValue()
    {
      resolveAndParse();
      return m_value;
    }

    /*********************************************************************************************************************
     *
     *          getValueAsString
     *
     *
     *********************************************************************************************************************/

    public String getValueAsString()
    {
      String rc =null;
      {
        // A set m_resolvable is returned as text without resolving it; otherwise the enum's
        // toString is returned.
        if( super.m_resolvable != null )
        {
          rc = super.m_resolvable.toString();
        }
        else
        {
          rc = m_value.toString();
        }
      }
      return rc;
    }

    /*********************************************************************************************************************
     *
     *          setValue
     *
     *
     *********************************************************************************************************************/

    public void setValue(FailureModeEnum value)
    {
      // Clearing m_resolvable makes this directly set value the one getValue returns.
      super.m_resolvable = null;
      m_value = value;
    }

    /*********************************************************************************************************************
     *
     *          equals
     *
     *
     *********************************************************************************************************************/

    public boolean equals(Object o)
    {
      boolean rc = false;
      if( o instanceof PropertyItemEnum_FailureMode )
      {
        PropertyItemEnum_FailureMode item = (PropertyItemEnum_FailureMode)o;
        // The first test compares both items' resolved modes by reference; an item of any other
        // type never matches.
        rc = ( item.getValue() == this.getValue() ||
        (m_value != null && item.m_value != null && m_value.equals(item.m_value.toString())) );
      }
      return rc;
    }
  }


/***********************************************************************************************
 *
 *          getParmByName
 *
 * @param name
 * @return Object
 *
 ************************************************************************************************/

  public Object getParmByName(String name )
  {
    // Names are matched ignoring case. Primitive settings come back as strings from
    // getValueAsString, and the connections come back as the objects themselves.
    Object rc = null;

    if( name.equalsIgnoreCase("connectionType") )
    {
      rc = m_connectionType.getValueAsString();
    }

    else if( name.equalsIgnoreCase("directConnection") )
    {
      // A null direct connection leaves rc null, so the lookup then falls through to the
      // superclass.
      rc = m_directConnection;
    }

    else if( name.equalsIgnoreCase("remoteConnection") )
    {
      rc = m_remoteConnection;
    }

    else if( name.equalsIgnoreCase("autoResynch") )
    {
      rc = m_autoResynch.getValueAsString();
    }

    else if( name.equalsIgnoreCase("enableCache") )
    {
      rc = m_enableCache.getValueAsString();
    }

    else if( name.equalsIgnoreCase("failureMode") )
    {
      rc = m_failureMode.getValueAsString();
    }

    // The superclass is asked whenever nothing non-null was found, which covers both unknown names
    // and local settings whose value is null.
    if( rc == null )
    {
    rc = super.getParmByName(name);
    }

    return rc;
  }

  /**
   * Unlike getParmByName, there is no fallback to the superclass here, so an unknown name returns
   * null.
   */
  public Object getUnresolvedValueByName( String name )
  {
    Object rc = null;

    if( name.equalsIgnoreCase("connectionType") )
    {
      rc = m_connectionType.getUnresolvedValue();
    }

    else if( name.equalsIgnoreCase("directConnection") )
    {
      rc = m_directConnection;
    }

    else if( name.equalsIgnoreCase("remoteConnection") )
    {
      rc = m_remoteConnection;
    }

    else if( name.equalsIgnoreCase("autoResynch") )
    {
      rc = m_autoResynch.getUnresolvedValue();
    }

    else if( name.equalsIgnoreCase("enableCache") )
    {
      rc = m_enableCache.getUnresolvedValue();
    }

    else if( name.equalsIgnoreCase("failureMode") )
    {
      rc = m_failureMode.getUnresolvedValue();
    }

    return rc;
  }

  /**
   * One static instance is shared by every handler of this class and returned by getParmInfo.
   */
  public static final RepositoryManagerParmInfo PARM_INFO =
    new RepositoryManagerParmInfo();

  public IParmInfo getParmInfo()
  {
    return PARM_INFO;
  }

  /********************************************************************************
   *
   *          getParmInfoByName
   *
   ********************************************************************************/

  public PropertyInfo getParmInfoByName( String name )
  {
    // Returns the static descriptor for a local name, matched ignoring case; any other name is
    // looked up in the superclass.
    PropertyInfo info = null;

    if( name.equalsIgnoreCase("connectionType") )
    {
      info = PROPERTY_INFO_ConnectionType;
    }

    else if( name.equalsIgnoreCase("directConnection") )
    {
      info = PROPERTY_INFO_DirectConnection;
    }

    else if( name.equalsIgnoreCase("remoteConnection") )
    {
      info = PROPERTY_INFO_RemoteConnection;
    }

    else if( name.equalsIgnoreCase("autoResynch") )
    {
      info = PROPERTY_INFO_AutoResynch;
    }

    else if( name.equalsIgnoreCase("enableCache") )
    {
      info = PROPERTY_INFO_EnableCache;
    }

    else if( name.equalsIgnoreCase("failureMode") )
    {
      info = PROPERTY_INFO_FailureMode;
    }

    if( info == null )
    {
      info = super.getParmInfoByName(name);
    }

    return info;
  }

  public boolean isStandardStyle()
  {
    return true;
  }

  /**
   * A null connection leaves parmObject null, so the superclass is asked for the same name.
   */
  public ParmHandler getParmObjectByName( String name )
  {
    ParmHandler parmObject = null;
    if( name.equalsIgnoreCase( "directConnection" ) )
    {
      parmObject = m_directConnection;
    }

    else if( name.equalsIgnoreCase( "remoteConnection" ) )
    {
      parmObject = m_remoteConnection;
    }

    if( parmObject == null )
    {
      parmObject = super.getParmObjectByName( name );
    }
    return parmObject;
  }

  /**
   * Goes through the setters so that a newly applied connection also receives the job variable
   * resolver. An object of the wrong type for the name fails the cast with a ClassCastException.
   */
  public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException
  {
    if( name.equalsIgnoreCase( "directConnection" ) )
    {
      setDirectConnection((DirectRepoParm)parmObject);
    }

    else if( name.equalsIgnoreCase( "remoteConnection" ) )
    {
      setRemoteConnection((RemoteRepoParm)parmObject);
    }
    else
    {
      super.applyParmObjectByName(name, parmObject);
    }
  }

  /**
   * This is the element name toWriter uses when it is given no node name.
   */
  public String getParmDefaultNode()
  {
    return "RepositoryManager";
  }

  /*****************************************************************************************************
   *
   *          setPoJobVarResolver
   *
   *
   * For POJOs that contain sub-POJOs, the job var resolver for the sub-POJO
   * will be the same as the job var resolve for the containing POJO.
   *
   ******************************************************************************************************/

  public void setPoJobVarResolver( JobVarResolver jvr )
  {
    // The superclass receives the resolver first, then each non-null connection, so a connection
    // set later through the setters picks up this same resolver.
    super.setPoJobVarResolver( jvr );
    if( m_directConnection != null)
    {
      m_directConnection.setPoJobVarResolver( jvr );
    }
    if( m_remoteConnection != null)
    {
      m_remoteConnection.setPoJobVarResolver( jvr );
    }
  }


} // End class RepositoryManagerParmHandler
