package com.selverix.framework.persistance.parm;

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
 *  Parameter Object Class for ConnectionParmHandler parameters.
 */
public abstract class ConnectionParmHandler
    extends ParmHandler
    implements IHasPreferredDefaults
{

    /**
     *  Constructs a default instance of this Parm Object.
     */
    public ConnectionParmHandler() {
        // Field initializers have run before this body, so every parm item already exists. The
        // object parms start as fresh instances and are given plain defaults here.
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
    }

    /**
     *  Initializes all parms to default values. Extending classes
     *  should override this method to initialize their custom
     *  parms and recall this method by using the extends keyword
     *  before returning.
     */
    @Override
    public void init() {
        DebugContext dc = m_dcInit;
        dc.entry();
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
        super.init();
        dc.exit();
    }

    /** initialize and overload to include specific preferred defaults */
    @Override
    public void init(boolean usePreferredDefaults) {
        DebugContext dc = m_dcInit;
        dc.entry();
        // This runs before the superclass init, so this class's parms are reset even if the
        // superclass init throws.
        privateInit(usePreferredDefaults);

        // If the superclass cannot initialize with preferred defaults, it falls back to its plain
        // init rather than letting the whole init fail.
        try {
            super.init(usePreferredDefaults);
        } catch (Exception e) {
            super.init();
        }

        // privateInit runs a second time after the superclass init. This makes the preferred
        // defaults the last values written to this class's parms, whatever super.init did. With
        // false, the first call already left the plain defaults in place.
        if (usePreferredDefaults) {
            privateInit(usePreferredDefaults);
        }
        dc.exit();
    }

    /**
     *  Initialize all parms to "preferred defaults" located in
     *  the parm's respective PropertyInfo object. If the parm
     *  object is an array then just the overall array object,
     *  not the elements, are initialized.
     *  <p>&nbsp;</p>
     *  Note: This method is intended to be used by the implementing
     *  parm...return without doing anything if the parm does not
     *  have preferred defaults. This method should overload the
     *  public method to include specific preferred defaults.
     */
    protected void initPreferredDefaults() {

        if (m_type.handlesPreferredDefaults()) {
            m_type.init(true);
        }

        // An object parm is null after its setter received null, so only non-null ones are
        // touched. The getter only logs and returns the field.
        if ((m_jdbcConnection != null) && getJdbcConnection().handlesPreferredDefaults()) {
            getJdbcConnection().init(true);
        }

        if ((m_jndiConnection != null) && getJndiConnection().handlesPreferredDefaults()) {
            getJndiConnection().init(true);
        }

        if (m_userName.handlesPreferredDefaults()) {
            m_userName.init(true);
        }

        if (m_password.handlesPreferredDefaults()) {
            m_password.init(true);
        }

        if ((m_connectionPool != null) && getConnectionPool().handlesPreferredDefaults()) {
            getConnectionPool().init(true);
        }

        // Any exception from the superclass is swallowed, so this method never fails at this step.
        // The parms set above keep their preferred values.
        try {
            super.init(true);
        } catch (Exception e) {
            // do nothing...just be safe
        }
    }

    /** Central init for initializing this ConnectionParmHandler. */
    private void privateInit(boolean usePreferredDefaults) {

        // The primitive items are created at declaration and never set to null in this class, so
        // they need no null check. The object parms below do need one.
        if (m_type.handlesPreferredDefaults()) {
            m_type.init(usePreferredDefaults);
        } else {
            m_type.init();
        }

        if (m_jdbcConnection != null) {
            if (m_jdbcConnection.handlesPreferredDefaults()) {
                m_jdbcConnection.init(usePreferredDefaults);
            } else {
                m_jdbcConnection.init();
            }
        }

        if (m_jndiConnection != null) {
            if (m_jndiConnection.handlesPreferredDefaults()) {
                m_jndiConnection.init(usePreferredDefaults);
            } else {
                m_jndiConnection.init();
            }
        }

        if (m_userName.handlesPreferredDefaults()) {
            m_userName.init(usePreferredDefaults);
        } else {
            m_userName.init();
        }

        if (m_password.handlesPreferredDefaults()) {
            m_password.init(usePreferredDefaults);
        } else {
            m_password.init();
        }

        if (m_connectionPool != null) {
            if (m_connectionPool.handlesPreferredDefaults()) {
                m_connectionPool.init(usePreferredDefaults);
            } else {
                m_connectionPool.init();
            }
        }
    }

    /**
     *  Assigns the value passed to the parameter with the given name.
     *  <p>&nbsp;</p>
     *  Note that a ParmException will be thrown if the parameter value
     *  passed is invalid or does not match the parameter's data type.
     *
     *  @param name String name of parameter to set.
     *  @param value Object value to be assigned to the named parameter.
     *
     *  @exception ParmException thrown if the parameter value passed was
     *         invalid or cannot be assigned to the parameter specified.
     */
    @Override
    public void setParmByName(String name, String value)
        throws ParmException
    {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();

        if (dc.isEnabled(5)) {
            // never write the password value to the log
            String loggedValue = "Password".equalsIgnoreCase(name) ? "****" : value;
            dc.log(5, "name=" + name + " : value=" + loggedValue);
        }

        // Names match ignoring case, but name must not be null because equalsIgnoreCase is called
        // on it. Only the primitive parms are handled here. All other names, including the object
        // parm names, go to the superclass.
        if (name.equalsIgnoreCase("Type")) {
            parseType(value);
        } else if (name.equalsIgnoreCase("UserName")) {
            parseUserName(value);
        } else if (name.equalsIgnoreCase("Password")) {
            // A value set by the name "Password" must be in protected form, because parsePassword
            // unprotects it before it reaches the parm.
            parsePassword(value);
        } else {
            super.setParmByName(name, value);
        }

        dc.exit();
    }

    /** the writing tips applied to the writer when writing this parm object */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull)
        throws IOException
    {
        String nodeName;
        // A null or empty node name falls back to "Connection" from getParmDefaultNode.
        if ((nodeNameOrNull != null) && (nodeNameOrNull.length() != 0)) {
            nodeName = nodeNameOrNull;
        } else {
            nodeName = getParmDefaultNode();
        }
        // The tips are set before the element starts so they govern how its attributes are laid
        // out.
        writer.setWritingTips(WRITING_TIPS);
        if (includeClass) {
            writer.startElement(nodeName, getClass().getName());
        } else {
            writer.startElement(nodeName);
        }

        // Primitives must be written first because they become attributes of the element just
        // started. Child objects follow, before the element is closed.
        writePrimatives(writer);
        writeObjects(writer);

        writer.endElement(nodeName);
    }

    /** write all primatives to the xml generator */
    @Override
    protected void writePrimatives(IParmObjectWriter writer)
        throws IOException
    {
        boolean wantsDefaults = writer.wantsDefaults();

        // An attribute is written when the writer asks for defaults, when the parm is resolvable,
        // or when the value differs from its default. The unresolved value is written rather than
        // the resolved one, so reading the output back gives the same unresolved text.
        if (wantsDefaults || m_type.isResolvable() || !isTypeDefaultValue()) {
            writer.writePrimativeAsAttribute("type", m_type.getUnresolvedValue());
        }
        if (wantsDefaults || m_userName.isResolvable() || !isUserNameDefaultValue()) {
            writer.writePrimativeAsAttribute("userName", m_userName.getUnresolvedValue());
        }
        if (wantsDefaults || m_password.isResolvable() || !isPasswordDefaultValue()) {
            // The password is written through protectString, so it never appears in plain form in
            // the output. Reading it back through setParmByName reverses this in parsePassword.
            writer.writePrimativeAsAttribute("password", protectString(m_password.getUnresolvedValue()));
        }

        // NOTE: Super class handles primative write
        super.writePrimatives(writer);
    }

    /** ask all child list objects to write themselves to the xml generator */
    @Override
    protected void writeObjects(IParmObjectWriter writer)
        throws IOException
    {
        boolean writePoClass = false;
        boolean wantsDefaultObjects = writer.wantsDefaultObjects();

        if (m_jdbcConnection != null) {
            // writePoClass is recomputed for each child. A non-null result from resolveSubTypes
            // forces the child to be written even when it is default, and the flag is passed on to
            // writeObject.
            writePoClass = resolveSubTypes("com.selverix.framework.persistance.parm.JdbcConnectionParm") != null;
            if (writePoClass || wantsDefaultObjects || getJdbcConnection().isResolvable() || !getJdbcConnection().isDefault()) {
                writeObject(writer, getJdbcConnection(), writePoClass, "jdbcConnection");
                // Writing the child may change the writer's tips, so this object's tips are
                // restored before the next child is written.
                writer.setWritingTips(WRITING_TIPS);
            }
        }

        if (m_jndiConnection != null) {
            writePoClass = resolveSubTypes("com.selverix.framework.persistance.parm.JndiConnectionParm") != null;
            if (writePoClass || wantsDefaultObjects || getJndiConnection().isResolvable() || !getJndiConnection().isDefault()) {
                writeObject(writer, getJndiConnection(), writePoClass, "jndiConnection");
                writer.setWritingTips(WRITING_TIPS);
            }
        }

        if (m_connectionPool != null) {
            writePoClass = resolveSubTypes("com.selverix.framework.persistance.parm.ConnectionPoolParm") != null;
            if (writePoClass || wantsDefaultObjects || getConnectionPool().isResolvable() || !getConnectionPool().isDefault()) {
                writeObject(writer, getConnectionPool(), writePoClass, "connectionPool");
                writer.setWritingTips(WRITING_TIPS);
            }
        }

        // NOTE: Super class handles child objects write
        super.writeObjects(writer);
    }

    /**
     * Returns true as soon as any primitive or any non-null child is resolvable. myResult is never
     * changed, so the result is false only when none of them is resolvable.
     */
    @Override
    public boolean isResolvable() {
        boolean myResult = false;

        if (m_type.isResolvable()) {
            return true;
        }
        if (m_userName.isResolvable()) {
            return true;
        }
        if (m_password.isResolvable()) {
            return true;
        }
        if (m_jdbcConnection != null) {
            if (getJdbcConnection().isResolvable()) {
                return true;
            }
        }
        if (m_jndiConnection != null) {
            if (getJndiConnection().isResolvable()) {
                return true;
            }
        }
        if (m_connectionPool != null) {
            if (getConnectionPool().isResolvable()) {
                return true;
            }
        }

        return myResult;
    }

    /**
     * A null child counts as default. The superclass is asked only after every parm of this class
     * is default.
     */
    @Override
    public boolean isDefault() {
        if (!isTypeDefaultValue()) {
            return false;
        }
        if (!isUserNameDefaultValue()) {
            return false;
        }
        if (!isPasswordDefaultValue()) {
            return false;
        }
        if (m_jdbcConnection != null) {
            if (!getJdbcConnection().isDefault()) {
                return false;
            }
        }
        if (m_jndiConnection != null) {
            if (!getJndiConnection().isDefault()) {
                return false;
            }
        }
        if (m_connectionPool != null) {
            if (!getConnectionPool().isDefault()) {
                return false;
            }
        }

        // NOTE: Super class handles child objects isDefault
        return super.isDefault();
    }

    /** Returns true if this object is deep equal another object. */
    @Override
    public boolean equals(Object anotherObject) {
        if (anotherObject == null) {
            return false;
        }

        if (!(anotherObject instanceof ConnectionParmHandler)) {
            return false;
        }

        ConnectionParmHandler obj = (ConnectionParmHandler)anotherObject;

        // This goes through PropertyItemEnum_Type.equals, which compares resolved values.
        if (!m_type.equals(obj.m_type)) {
            return false;
        }

        // the object parms may have been set to null
        if (m_jdbcConnection == null ? obj.m_jdbcConnection != null : !m_jdbcConnection.equals(obj.m_jdbcConnection)) {
            return false;
        }

        if (m_jndiConnection == null ? obj.m_jndiConnection != null : !m_jndiConnection.equals(obj.m_jndiConnection)) {
            return false;
        }

        if (!m_userName.equals(obj.m_userName)) {
            return false;
        }

        if (!m_password.equals(obj.m_password)) {
            return false;
        }

        if (m_connectionPool == null ? obj.m_connectionPool != null : !m_connectionPool.equals(obj.m_connectionPool)) {
            return false;
        }

        return super.equals(anotherObject);
    }

    /** the string version of this parm handler used (i.e. logging)*/
    public String toReportString(int indent) {
        return toReportString(indent, new StringBuffer()).toString();
    }

    /** write this parm object as a report string to the StringBuffer */
    @Override
    public StringBuffer toReportString(int indent, StringBuffer sb) {
        DebugContext dc = m_dcToString;
        dc.entry();

        m_type.fillReportBuffer(sb, indent);

        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indent);
        // Children are indented 4 more than this level. A null child is reported as "= null" at
        // this level instead.
        if (m_jdbcConnection != null) {
            sb.append("JdbcConnection...");
            sb.append(LINE_SEPARATOR);
            getJdbcConnection().toReportString(indent + 4, sb);
        } else {
            sb.append("JdbcConnection = null");
        }

        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indent);
        if (m_jndiConnection != null) {
            sb.append("JndiConnection...");
            sb.append(LINE_SEPARATOR);
            getJndiConnection().toReportString(indent + 4, sb);
        } else {
            sb.append("JndiConnection = null");
        }

        sb.append(LINE_SEPARATOR);
        m_userName.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        m_password.fillReportBuffer(sb, indent);

        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indent);
        if (m_connectionPool != null) {
            sb.append("ConnectionPool...");
            sb.append(LINE_SEPARATOR);
            getConnectionPool().toReportString(indent + 4, sb);
        } else {
            sb.append("ConnectionPool = null");
        }

        // The superclass appends its parms after this class's parms.
        super.toReportString(indent, sb);
        dc.exit();
        return sb;
    }

    /** clone this parm handler (deep copy). */
    @Override
    public Object clone() throws CloneNotSupportedException {
        DebugContext dc = m_dcClone;
        dc.entry();

        // super.clone copies fields shallowly, so each item and non-null child is replaced below.
        // A null child simply stays null in the copy.
        ConnectionParmHandler clone = (ConnectionParmHandler)super.clone();

        // The item is cloned with the new handler passed in, matching the owning-handler argument
        // of its constructor, so it does not belong to this instance.
        clone.m_type = (PropertyItemEnum_Type)m_type.clone(clone);

        // Children are cloned separately, so the copy shares no child object with this instance.
        if (m_jdbcConnection != null) {
            clone.m_jdbcConnection = (JdbcConnectionParm)m_jdbcConnection.clone();
        }

        if (m_jndiConnection != null) {
            clone.m_jndiConnection = (JndiConnectionParm)m_jndiConnection.clone();
        }

        clone.m_userName = (PropertyItemString)m_userName.clone(clone);

        clone.m_password = (PropertyItemString)m_password.clone(clone);

        if (m_connectionPool != null) {
            clone.m_connectionPool = (ConnectionPoolParm)m_connectionPool.clone();
        }

        dc.exit();
        return clone;
    }

    // constants
    private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.persistance.parm.ConnectionParmHandler.init");
    private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.persistance.parm.ConnectionParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.persistance.parm.ConnectionParmHandler.writeXml");
    private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.persistance.parm.ConnectionParmHandler.toString");
    private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.persistance.parm.ConnectionParmHandler.clone");

    /*
        PARAMETER "Type": Specifies the type of the connection (JDBC or JNDI) to database. Default is JDBC.
        -------------------------------------------------------------------------------------------------*/
    static final PropertyInfo PROPERTY_INFO_Type = PropertyInfo.newEnum("Type", 0, new String[] {"JDBC", "JNDI"}, "com.selverix.framework.persistance.parm.TypeEnum", "JDBC", "Specifies the type of the connection (JDBC or JNDI) to database. Default is JDBC.", "JDBC");
    /** the local internal value of the type parm */
    protected PropertyItemEnum_Type m_type = new PropertyItemEnum_Type(this, PROPERTY_INFO_Type);

    /** returns the resolved value of the type parm */
    public TypeEnum getType() {
        return m_type.getValue();
    }
    /** sets the value of the type parm for this PO. */
    public void setType(TypeEnum value)
        throws ParmException
    {
        m_type.setValue(value);
    }

    /** parse the input string into the type parm */
    protected void parseType(String value)
        throws ParmException
    {
        m_type.parse(value);
    }

    /** returns <b>true</b> if the type parm is currently set to its default value. */
    public boolean isTypeDefaultValue() {
        return m_type.isDefault();
    }

    /** Property Item (Wrapper): The PropertyItem base wrapper for the primitive property "Type" */
    protected class PropertyItemEnum_Type
        extends PropertyItemPrimitive
    {
        /** the internal local value of this property */
        private TypeEnum m_value = TypeEnum.JDBC;

        /** constructor: owning parm handler and property info */
        PropertyItemEnum_Type(ParmHandler handler, PropertyInfo info) {
            super(handler, info);
        }

        /** initializes the value to the property info's "default value" */
        public void init() {
            // Clearing m_resolvable drops any pending unresolved text, so JDBC becomes the
            // effective value.
            super.m_resolvable = null;
            m_value = TypeEnum.JDBC;
        }

        /** initialize to preferred defaults if preferred defaults are available for this parm. */
        public void init(boolean usePreferredDefaults) {
            super.m_resolvable = null;
            // Both branches assign JDBC, because the preferred default and the plain default of
            // this parm are the same, as declared in PROPERTY_INFO_Type.
            if (usePreferredDefaults) {
                m_value = TypeEnum.JDBC; // preferred default
            } else {
                m_value = TypeEnum.JDBC;
            }
        }

        /** returns true if the local value is set to default settings, false if not. */
        public boolean isDefault() {
            // The resolved value is compared, so an unresolved value that resolves to JDBC also
            // counts as default.
            return getValue() == TypeEnum.JDBC;
        }

        /** parses the input string into it's primitive value */
        protected void parseResolvedString(String value)
            throws ParmException
        {
            // TypeEnum.parseString decides which strings are accepted. Only JDBC and JNDI are
            // listed in PROPERTY_INFO_Type.
            m_value = TypeEnum.parseString(value);
        }

        /** returns the value of this "type" property, as a primitive value, not the string representation */
        public TypeEnum getValue() {
            // Resolution runs before every read; returning m_value directly would skip any pending
            // unresolved text.
            resolveAndParse();
            return m_value;
        }

        /** returns the value of this "type" property as a string value, not the object or primitive representation */
        public String getValueAsString() {
            String rc;
            // When unresolved text is set, it is reported without being resolved. Otherwise the
            // enum's string form is returned.
            if (super.m_resolvable != null) {
                rc = super.m_resolvable.toString();
            } else {
                rc = m_value.toString();
            }
            return rc;
        }

        /** sets the value for this type property */
        public void setValue(TypeEnum value) {
            // A direct value overrides any pending unresolved text.
            super.m_resolvable = null;
            m_value = value;
        }

        /** returns true if objects are equal */
        @Override
        public boolean equals(Object o) {
            boolean rc = false;

            if (o instanceof PropertyItemEnum_Type) {
                PropertyItemEnum_Type item = (PropertyItemEnum_Type)o;
                // Both sides are resolved before comparing, so items with different unresolved
                // text are equal when they resolve to the same value.
                if (item.getValue() == getValue()) {
                    rc = true;
                } else {
                    if (m_value != null && item.m_value != null
                            && m_value.equals(item.m_value.toString())) {
                        rc = true;
                    }
                }
            }
            return rc;
        }
    }

    /*
        PARAMETER "JdbcConnection": Specifies direct JDBC connection.
        ------------------------------------------------------------*/
    static final PropertyInfo PROPERTY_INFO_JdbcConnection = PropertyInfo.newObject("JdbcConnection", 0, "com.selverix.framework.persistance.parm.JdbcConnectionParm", resolveSubTypes("com.selverix.framework.persistance.parm.JdbcConnectionParm"), "Specifies direct JDBC connection.");
    /** the locally stored object value of the JdbcConnection parm */
    protected JdbcConnectionParm m_jdbcConnection = new JdbcConnectionParm();

    /** Returns the JdbcConnectionParm object parameter held by this class (may be null). */
    public JdbcConnectionParm getJdbcConnection() {
        DebugContext dc = m_dcGetJdbcConnection;
        dc.entry();

        JdbcConnectionParm value = m_jdbcConnection;

        dc.exit(value);
        return value;
    }
    /** the debug context used to get the jdbcconnection value */
    private static final DebugContext m_dcGetJdbcConnection = Debug.getDC("com.selverix.framework.persistance.parm.ConnectionParmHandler.getJdbcConnection");

    /**
     *  Sets the JdbcConnectionParm object parameter to the value passed in this method.
     *
     *  @param value the object assigned to the JdbcConnectionParm object parameter.
     */
    public void setJdbcConnection(JdbcConnectionParm value) {
        DebugContext dc = m_dcSetJdbcConnection;
        dc.entry();

        /* (danger) possibly need a way to resolve the internal object directly for multi-level resolvers */
        m_jdbcConnection = value;
        if (m_jdbcConnection != null) {
            // The new child takes this handler's current job var resolver, so its parms resolve
            // the same way as this object's. A null value removes the parm, and every method here
            // that checks for null then treats it as absent.
            m_jdbcConnection.setPoJobVarResolver(this.getPoJobVarResolver());
        }

        dc.exit(value);
    }
    /** the debug context used to set the jdbcconnection value */
    private static final DebugContext m_dcSetJdbcConnection = Debug.getDC("com.selverix.framework.persistance.parm.ConnectionParmHandler.setJdbcConnection");

    /*
        PARAMETER "JndiConnection": Specifies connection to database via JNDI.
        ----------------------------------------------------------------------*/
    static final PropertyInfo PROPERTY_INFO_JndiConnection = PropertyInfo.newObject("JndiConnection", 0, "com.selverix.framework.persistance.parm.JndiConnectionParm", resolveSubTypes("com.selverix.framework.persistance.parm.JndiConnectionParm"), "Specifies connection to database via JNDI.");
    /** the locally stored object value of the JndiConnection parm */
    protected JndiConnectionParm m_jndiConnection = new JndiConnectionParm();

    /** Returns the JndiConnectionParm object parameter held by this class (may be null). */
    public JndiConnectionParm getJndiConnection() {
        DebugContext dc = m_dcGetJndiConnection;
        dc.entry();

        JndiConnectionParm value = m_jndiConnection;

        dc.exit(value);
        return value;
    }
    /** the debug context used to get the jndiconnection value */
    private static final DebugContext m_dcGetJndiConnection = Debug.getDC("com.selverix.framework.persistance.parm.ConnectionParmHandler.getJndiConnection");

    /**
     *  Sets the JndiConnectionParm object parameter to the value passed in this method.
     *
     *  @param value the object assigned to the JndiConnectionParm object parameter.
     */
    public void setJndiConnection(JndiConnectionParm value) {
        DebugContext dc = m_dcSetJndiConnection;
        dc.entry();

        /* (danger) possibly need a way to resolve the internal object directly for multi-level resolvers */
        m_jndiConnection = value;

        if (m_jndiConnection != null) {
            // Same rule as setJdbcConnection: the child inherits the current resolver, and null
            // removes the parm.
            m_jndiConnection.setPoJobVarResolver(this.getPoJobVarResolver());
        }

        dc.exit(value);
    }
    /** the debug context used to set the jndiconnection value */
    private static final DebugContext m_dcSetJndiConnection = Debug.getDC("com.selverix.framework.persistance.parm.ConnectionParmHandler.setJndiConnection");

    /*
        PARAMETER "UserName": Specifies database user.
        ---------------------------------------------*/
    static final PropertyInfoString PROPERTY_INFO_UserName = new PropertyInfoString("UserName", 0, "sa", "Specifies database user.", StringTypeEnum.ANY, "sa");
    /** the local internal value of the username parm */
    protected PropertyItemString m_userName = new PropertyItemString(this, PROPERTY_INFO_UserName);

    /** returns the resolved value of the username parm */
    public String getUserName() {
        return m_userName.getValue();
    }
    /** sets the value of the username parm for this PO. */
    public void setUserName(String value)
        throws ParmException
    {
        m_userName.setValue(value);
    }

    /** parse the input string into the username parm */
    protected void parseUserName(String value)
        throws ParmException
    {
        m_userName.parse(value);
    }

    /** returns <b>true</b> if the username parm is currently set to its default value. */
    public boolean isUserNameDefaultValue() {
        return m_userName.isDefaultValue();
    }

    /*
        PARAMETER "Password": Database login password to use.
        -----------------------------------------------------*/
    static final PropertyInfoString PROPERTY_INFO_Password = new PropertyInfoString("Password", 0, "", "Database login password to use.", StringTypeEnum.PASSWORD, "");
    /** the local internal value of the password parm */
    protected PropertyItemString m_password = new PropertyItemString(this, PROPERTY_INFO_Password);

    /** returns the resolved value of the password parm */
    public String getPassword() {
        return m_password.getValue();
    }
    /** sets the value of the password parm for this PO. */
    public void setPassword(String value)
        throws ParmException
    {
        m_password.setValue(value);
    }

    /** parse the (protected) input string into the password parm */
    protected void parsePassword(String value)
        throws ParmException
    {
        // The value arrives in the protected form that writePrimatives produces with
        // protectString, so it is unprotected before parsing. setPassword, by contrast, stores its
        // argument exactly as given.
        value = unprotectString(value);
        m_password.parse(value);
    }

    /** returns <b>true</b> if the password parm is currently set to its default value. */
    public boolean isPasswordDefaultValue() {
        return m_password.isDefaultValue();
    }

    /*
        PARAMETER "ConnectionPool": Specifies parametes for C3P0 Connection Pool.
        ------------------------------------------------------------------------*/
    static final PropertyInfo PROPERTY_INFO_ConnectionPool = PropertyInfo.newObject("ConnectionPool", 0, "com.selverix.framework.persistance.parm.ConnectionPoolParm", resolveSubTypes("com.selverix.framework.persistance.parm.ConnectionPoolParm"), "Specifies parametes for C3P0 Connection Pool.");
    /** the locally stored object value of the ConnectionPool parm */
    protected ConnectionPoolParm m_connectionPool = new ConnectionPoolParm();

    /** Returns the ConnectionPoolParm object parameter held by this class (may be null). */
    public ConnectionPoolParm getConnectionPool() {
        DebugContext dc = m_dcGetConnectionPool;
        dc.entry();

        ConnectionPoolParm value = m_connectionPool;

        dc.exit(value);
        return value;
    }
    /** the debug context used to get the connectionpool value */
    private static final DebugContext m_dcGetConnectionPool = Debug.getDC("com.selverix.framework.persistance.parm.ConnectionParmHandler.getConnectionPool");

    /**
     *  Sets the ConnectionPoolParm object parameter to the value passed in this method.
     *
     *  @param value the object assigned to the ConnectionPoolParm object parameter.
     */
    public void setConnectionPool(ConnectionPoolParm value) {
        DebugContext dc = m_dcSetConnectionPool;
        dc.entry();

        /* (danger) possibly need a way to resolve the internal object directly for multi-level resolvers */
        m_connectionPool = value;

        if (m_connectionPool != null) {
            // Same rule as setJdbcConnection: the child inherits the current resolver, and null
            // removes the parm.
            m_connectionPool.setPoJobVarResolver(this.getPoJobVarResolver());
        }

        dc.exit(value);
    }
    /** the debug context used to set the connectionpool value */
    private static final DebugContext m_dcSetConnectionPool = Debug.getDC("com.selverix.framework.persistance.parm.ConnectionParmHandler.setConnectionPool");

    /** Get the parm value by name. */
    @Override
    public Object getParmByName(String name) {
        Object rc = null;

        if (name.equalsIgnoreCase("type")) {
            rc = m_type.getValueAsString();
        } else if (name.equalsIgnoreCase("jdbcConnection")) {
            rc = m_jdbcConnection;
        } else if (name.equalsIgnoreCase("jndiConnection")) {
            rc = m_jndiConnection;
        } else if (name.equalsIgnoreCase("userName")) {
            rc = m_userName.getValueAsString();
        } else if (name.equalsIgnoreCase("password")) {
            rc = m_password.getValueAsString();
        } else if (name.equalsIgnoreCase("connectionPool")) {
            rc = m_connectionPool;
        }

        if (rc == null) {
            // The superclass is asked both for unknown names and for object parm names whose child
            // is null.
            rc = super.getParmByName(name);
        }

        return rc;
    }

    /** get unresolved parameter value by name. */
    public Object getUnresolvedValueByName(String name) {
        // There is no superclass fallback here. Unknown names and null children both give null.
        Object rc = null;

        if (name.equalsIgnoreCase("type")) {
            rc = m_type.getUnresolvedValue();
        } else if (name.equalsIgnoreCase("jdbcConnection")) {
            rc = m_jdbcConnection;
        } else if (name.equalsIgnoreCase("jndiConnection")) {
            rc = m_jndiConnection;
        } else if (name.equalsIgnoreCase("userName")) {
            rc = m_userName.getUnresolvedValue();
        } else if (name.equalsIgnoreCase("password")) {
            rc = m_password.getUnresolvedValue();
        } else if (name.equalsIgnoreCase("connectionPool")) {
            rc = m_connectionPool;
        }

        return rc;
    }

    /** the local instance for holding the parm info */
    public static final ConnectionParmInfo PARM_INFO = new ConnectionParmInfo();

    /** get the IParmInfo that will give access to the parm info objects */
    @Override
    public IParmInfo getParmInfo() {
        return PARM_INFO;
    }

    /** get a parm info by name */
    @Override
    public PropertyInfo getParmInfoByName(String name) {
        PropertyInfo info = null;

        if (name.equalsIgnoreCase("type")) {
            info = PROPERTY_INFO_Type;
        } else if (name.equalsIgnoreCase("jdbcConnection")) {
            info = PROPERTY_INFO_JdbcConnection;
        } else if (name.equalsIgnoreCase("jndiConnection")) {
            info = PROPERTY_INFO_JndiConnection;
        } else if (name.equalsIgnoreCase("userName")) {
            info = PROPERTY_INFO_UserName;
        } else if (name.equalsIgnoreCase("password")) {
            info = PROPERTY_INFO_Password;
        } else if (name.equalsIgnoreCase("connectionPool")) {
            info = PROPERTY_INFO_ConnectionPool;
        }

        if (info == null) {
            info = super.getParmInfoByName(name);
        }

        return info;
    }

    /** returns the style for the writer to use (true==standard style) */
    public boolean isStandardStyle() {
        return true;
    }

    /** Locates the named parm */
    @Override
    public ParmHandler getParmObjectByName(String name) {
        ParmHandler parmObject = null;

        if (name.equalsIgnoreCase("jdbcConnection")) {
            parmObject = m_jdbcConnection;
        } else if (name.equalsIgnoreCase("jndiConnection")) {
            parmObject = m_jndiConnection;
        } else if (name.equalsIgnoreCase("connectionPool")) {
            parmObject = m_connectionPool;
        }

        if (parmObject == null) {
            // A null child also falls through to the superclass lookup under the same name.
            parmObject = super.getParmObjectByName(name);
        }

        return parmObject;
    }

    /** Sets a parm object by name. */
    @Override
    public void applyParmObjectByName(String name, ParmHandler parmObject)
        throws ParmException
    {
        if (name.equalsIgnoreCase("jdbcConnection")) {
            // The cast throws ClassCastException when parmObject has another type. Null passes the
            // cast and clears the child.
            setJdbcConnection((JdbcConnectionParm)parmObject);
        } else if (name.equalsIgnoreCase("jndiConnection")) {
            setJndiConnection((JndiConnectionParm)parmObject);
        } else if (name.equalsIgnoreCase("connectionPool")) {
            setConnectionPool((ConnectionPoolParm)parmObject);
        } else {
            super.applyParmObjectByName(name, parmObject);
        }
    }

    /** overload to get the default node tag relevant to this parameter object */
    public String getParmDefaultNode() {
        // toWriter uses this name when no node name is given.
        return "Connection";
    }

    /** overloaded method to set the parm jvr for this po */
    @Override
    public void setPoJobVarResolver(JobVarResolver jvr) {
        // The resolver is passed down to each non-null child. Children assigned later receive it
        // through their setters.
        super.setPoJobVarResolver(jvr);

        if (m_jdbcConnection != null) {
            m_jdbcConnection.setPoJobVarResolver(jvr);
        }

        if (m_jndiConnection != null) {
            m_jndiConnection.setPoJobVarResolver(jvr);
        }

        if (m_connectionPool != null) {
            m_connectionPool.setPoJobVarResolver(jvr);
        }
    }

}
