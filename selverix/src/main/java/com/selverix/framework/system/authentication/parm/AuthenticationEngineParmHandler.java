/*
 * Holds the settings of an authentication engine node: seven scalar properties (one enum, two
 * strings and four ints), each wrapped in a property item owned by this handler, plus one nested
 * lockout parameter object. String values arrive by name through setParmByName and are parsed into
 * the matching item, while typed getters and setters read and write the items directly. toWriter
 * writes the scalar properties as attributes and the lockout as a child element, and skips values
 * still at their default unless the writer asks for defaults. Initialisation, default and
 * resolvable checks, equality, cloning and reporting all walk the same fixed members and then
 * defer to the superclass; each path that dereferences the lockout checks it for null first.
 */
package com.selverix.framework.system.authentication.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoInt;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemInt;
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
 * Parameter handler for the AuthenticationEngine node.
 *
 * AuthenticationEngine
 *     AuthScheme
 *     AuthSchemeClass
 *     AuthSchemeConfig
 *     SessionTimeout
 *     IdleTimeout
 *     CacheRefreshInterval
 *     CacheCleanupInterval
 *     Lockout
 */
public abstract class AuthenticationEngineParmHandler extends ParmHandler
                                                      implements IHasPreferredDefaults
{
    /**
     * One debug context per traced method, each keyed by its own dotted name; both init overloads
     * share this first one, and setParmByName also uses its context for level-5 logging.
     */
    private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.system.authentication.parm.AuthenticationEngineParmHandler.init");
    private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.system.authentication.parm.AuthenticationEngineParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.system.authentication.parm.AuthenticationEngineParmHandler.writeXml");
    private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.system.authentication.parm.AuthenticationEngineParmHandler.toString");
    private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.system.authentication.parm.AuthenticationEngineParmHandler.clone");
    private static final DebugContext m_dcGetLockout = Debug.getDC("com.selverix.framework.system.authentication.parm.AuthenticationEngineParmHandler.getLockout");
    private static final DebugContext m_dcSetLockout = Debug.getDC("com.selverix.framework.system.authentication.parm.AuthenticationEngineParmHandler.setLockout");
    /**
     * Applied before this node's element is started and again after the lockout child is written,
     * so the rest of this node is laid out with these tips whatever state the child write left the
     * writer in.
     */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;
    
    public AuthenticationEngineParmHandler()
    {
        // Field initialisers run after super() returns and before the next line, so the property
        // items already exist when privateInit resets them.
        super();
        
        boolean usePreferredDefaults = false;
        // A new handler starts with the plain defaults, not the preferred ones.
        privateInit(usePreferredDefaults);
    }
    
    
    /**
     * Resets this class's items first and then lets the superclass reset its own state.
     */
    public void init()
    {
        final DebugContext dc = m_dcInit;
        dc.entry();
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
        super.init();
        dc.exit();
    }
    
    
    /**
     * Order matters: the local items are reset, then the superclass, and with preferred defaults
     * the local items are reset a second time, so they end in the preferred state whatever the
     * superclass call did.
     */
    public void init(boolean usePreferredDefaults)
    {
        final DebugContext dc = m_dcInit;
        dc.entry();
        
        privateInit(usePreferredDefaults);
        
        // If the flagged superclass init throws, the no-argument form is used instead.
        try {
            super.init(usePreferredDefaults);
        } catch (Exception e) {
            super.init();
        }
        
        if (usePreferredDefaults) {
            privateInit(usePreferredDefaults);
        }
        
        dc.exit();
    }
    
    
    /**
     * Unlike privateInit, only items that report handling preferred defaults are touched here;
     * every other item keeps its current value. The lockout is skipped when it has been set to
     * null.
     */
    protected void initPreferredDefaults() {
        if (m_authScheme.handlesPreferredDefaults()) {
            m_authScheme.init(true);
        }
        if (m_authSchemeClass.handlesPreferredDefaults()) {
            m_authSchemeClass.init(true);
        }
        if (m_authSchemeConfig.handlesPreferredDefaults()) {
            m_authSchemeConfig.init(true);
        }
        if (m_sessionTimeout.handlesPreferredDefaults()) {
            m_sessionTimeout.init(true);
        }
        if (m_idleTimeout.handlesPreferredDefaults()) {
            m_idleTimeout.init(true);
        }
        if (m_cacheRefreshInterval.handlesPreferredDefaults()) {
            m_cacheRefreshInterval.init(true);
        }
        if (m_cacheCleanupInterval.handlesPreferredDefaults()) {
            m_cacheCleanupInterval.init(true);
        }
        if (m_lockout != null && getLockout().handlesPreferredDefaults()) {
            getLockout().init(true);
        }
        
        // The superclass preferred initialisation runs last, and any exception it throws is
        // discarded.
        try { super.init(true); } catch (Exception e) {}
    }
    
    
    /**
     * Each item that handles preferred defaults is reset with the flag; the rest get their plain
     * init. For example, with the flag false, m_sessionTimeout goes through either init(false) or
     * init(), depending on what the item reports.
     */
    private void privateInit(boolean usePreferredDefaults)
    {
        if (m_authScheme.handlesPreferredDefaults()) {
            m_authScheme.init(usePreferredDefaults);
        } else {
            m_authScheme.init();
        }
        if (m_authSchemeClass.handlesPreferredDefaults()) {
            m_authSchemeClass.init(usePreferredDefaults);
        } else {
            m_authSchemeClass.init();
        }
        if (m_authSchemeConfig.handlesPreferredDefaults()) {
            m_authSchemeConfig.init(usePreferredDefaults);
        } else {
            m_authSchemeConfig.init();
        }
        if (m_sessionTimeout.handlesPreferredDefaults()) {
            m_sessionTimeout.init(usePreferredDefaults);
        } else {
            m_sessionTimeout.init();
        }
        if (m_idleTimeout.handlesPreferredDefaults()) {
            m_idleTimeout.init(usePreferredDefaults);
        } else {
            m_idleTimeout.init();
        }
        if (m_cacheRefreshInterval.handlesPreferredDefaults()) {
            m_cacheRefreshInterval.init(usePreferredDefaults);
        } else {
            m_cacheRefreshInterval.init();
        }
        if (m_cacheCleanupInterval.handlesPreferredDefaults()) {
            m_cacheCleanupInterval.init(usePreferredDefaults);
        } else {
            m_cacheCleanupInterval.init();
        }
        if (m_lockout != null) {
            if (m_lockout.handlesPreferredDefaults()) {
                m_lockout.init(usePreferredDefaults);
            } else {
                m_lockout.init();
            }
        }
    }
    
    
    /**
     * @exception ParmException
     *                Thrown if the value cannot be parsed or the
     *                parameter is rejected by the superclass.
     */
    public void setParmByName(String name,  String value) throws ParmException {
        // Names are matched case-insensitively, so "sessiontimeout" with value "45" reaches
        // parseSessionTimeout, which hands "45" to the item's parse. Lockout is not a string
        // property, so that name falls through to the superclass like any unknown name; nested
        // objects are set through applyParmObjectByName instead.
        final DebugContext dc = m_dcSetParmByName;
        dc.entry();

        // The level check avoids building the log string when level 5 is off.
        if (dc.isEnabled(5)) {
            dc.log(5, "name=" + name + " : value=" + value);
        }

        if (name.equalsIgnoreCase("AuthScheme")) {
            parseAuthScheme(value);
        } else if (name.equalsIgnoreCase("AuthSchemeClass")) {
            parseAuthSchemeClass(value);
        } else if (name.equalsIgnoreCase("AuthSchemeConfig")) {
            parseAuthSchemeConfig(value);
        } else if (name.equalsIgnoreCase("SessionTimeout")) {
            parseSessionTimeout(value);
        } else if (name.equalsIgnoreCase("IdleTimeout")) {
            parseIdleTimeout(value);
        } else if (name.equalsIgnoreCase("CacheRefreshInterval")) {
            parseCacheRefreshInterval(value);
        } else if (name.equalsIgnoreCase("CacheCleanupInterval")) {
            parseCacheCleanupInterval(value);
        } else {
            super.setParmByName(name, value);
        }

        dc.exit();
    }
    


    /**
     * A null or empty node name falls back to getParmDefaultNode. When isHasClass is set, the
     * runtime class name is written with the element, which is the concrete subclass because this
     * class is abstract. Attributes must be written before the child elements, which is why
     * writePrimatives runs before writeObjects.
     */
    public void toWriter(IParmObjectWriter writer, boolean isHasClass, String node) throws IOException
    {
        String nodeName;
        
        if (node == null || node.length() == 0) {
            nodeName = getParmDefaultNode();
        } else {
            nodeName = node;
        }
        
        writer.setWritingTips(WRITING_TIPS);
        if (isHasClass) {
            writer.startElement(nodeName, this.getClass().getName());
        } else {
            writer.startElement(nodeName);
        }
        
        // Layout element attributes.
        
        writePrimatives(writer);
        
        // Layout Child Elements
        
        writeObjects(writer);
        
        writer.endElement(nodeName);
    }


    protected void writePrimatives(IParmObjectWriter writer) throws IOException
    {
        // A property is written when the writer wants defaults, when its item is resolvable, or
        // when it differs from its default. The unresolved value is written so an unresolved form
        // survives a round trip. For example, sessionTimeout at 120 with no defaults wanted and
        // nothing to resolve is skipped, while 45 is written as sessionTimeout="45". The camelCase
        // attribute names still match setParmByName because that method ignores case.
        boolean wantsDefaults = writer.wantsDefaults();
        
        if (wantsDefaults || m_authScheme.isResolvable() || ! isAuthSchemeDefaultValue()) {
            writer.writePrimativeAsAttribute("authScheme", m_authScheme.getUnresolvedValue());
        }
        if (wantsDefaults || m_authSchemeClass.isResolvable() || ! isAuthSchemeClassDefaultValue()) {
            writer.writePrimativeAsAttribute("authSchemeClass", m_authSchemeClass.getUnresolvedValue());
        }
        if (wantsDefaults || m_authSchemeConfig.isResolvable() || ! isAuthSchemeConfigDefaultValue()) {
            writer.writePrimativeAsAttribute("authSchemeConfig", m_authSchemeConfig.getUnresolvedValue());
        }
        if (wantsDefaults || m_sessionTimeout.isResolvable() || ! isSessionTimeoutDefaultValue()) {
            writer.writePrimativeAsAttribute("sessionTimeout", m_sessionTimeout.getUnresolvedValue());
        }
        if (wantsDefaults || m_idleTimeout.isResolvable() || ! isIdleTimeoutDefaultValue()) {
            writer.writePrimativeAsAttribute("idleTimeout", m_idleTimeout.getUnresolvedValue());
        }
        if (wantsDefaults || m_cacheRefreshInterval.isResolvable() || ! isCacheRefreshIntervalDefaultValue()) {
            writer.writePrimativeAsAttribute("cacheRefreshInterval", m_cacheRefreshInterval.getUnresolvedValue());
        }
        if (wantsDefaults || m_cacheCleanupInterval.isResolvable() || ! isCacheCleanupIntervalDefaultValue()) {
            writer.writePrimativeAsAttribute("cacheCleanupInterval", m_cacheCleanupInterval.getUnresolvedValue());
        }
        // The superclass adds its own attributes after these, still before any child element.
        super.writePrimatives(writer);
    }
    
    
    /**
     * Only the lockout is a child object here. It is written when subtypes of LockoutParm can be
     * resolved (then its class name is included too), when the writer wants default objects, when
     * it is resolvable, or when it is not at its default.
     */
    protected void writeObjects(IParmObjectWriter writer) throws IOException
    {
        boolean isHasClass = false;
        boolean wantsDefaultObjects = writer.wantsDefaultObjects();
        
        if (m_lockout != null) {
            String childClassName;
            childClassName = "com.selverix.framework.system.authentication.parm.LockoutParm";
            isHasClass = null != resolveSubTypes(childClassName);
            if (isHasClass || wantsDefaultObjects || getLockout().isResolvable() || ! getLockout().isDefault()) {
                writeObject(writer, getLockout(), isHasClass, "lockout");
                // Reapplies this node's tips after the child write.
                writer.setWritingTips(WRITING_TIPS);
            }
        }
        super.writeObjects(writer);
    }
    
    
    /**
     * Returns true as soon as one item, or a non-null lockout, is resolvable; the superclass is
     * not asked.
     */
    public boolean isResolvable()
    {
        boolean myResult = false;
     
        if (m_authScheme.isResolvable()) return true;
        if (m_authSchemeClass.isResolvable()) return true;
        if (m_authSchemeConfig.isResolvable()) return true;
        if (m_sessionTimeout.isResolvable()) return true;
        if (m_idleTimeout.isResolvable()) return true;
        if (m_cacheRefreshInterval.isResolvable()) return true;
        if (m_cacheCleanupInterval.isResolvable()) return true;
        if (m_lockout != null && getLockout().isResolvable()) return true;
        
        return myResult;
    }
    
    
    /**
     * Every scalar item must be at its default, a null lockout counts as default, and the
     * superclass gets the last word.
     */
    public boolean isDefault()
    {
        if (! isAuthSchemeDefaultValue()) return false;
        if (! isAuthSchemeClassDefaultValue()) return false;
        if (! isAuthSchemeConfigDefaultValue()) return false;
        if (! isSessionTimeoutDefaultValue()) return false;
        if (! isIdleTimeoutDefaultValue()) return false;
        if (! isCacheRefreshIntervalDefaultValue()) return false;
        if (! isCacheCleanupIntervalDefaultValue()) return false;
        if (m_lockout != null && ! getLockout().isDefault()) return false;
        return super.isDefault();
    }
    
    
    /**
     * Because the test is instanceof, any subclass instance can compare equal. Items are compared
     * through their own equals, and the superclass check runs only after every local member
     * matches.
     */
    public boolean equals(Object anotherObject)
    {
        if (anotherObject == null)
        {
            return false;
        }

        if (! (anotherObject instanceof AuthenticationEngineParmHandler))
        {
            return false;
        }
        AuthenticationEngineParmHandler obj = (AuthenticationEngineParmHandler) anotherObject;

        if (! m_authScheme.equals(obj.m_authScheme)) return false;
        if (! m_authSchemeClass.equals(obj.m_authSchemeClass)) return false;
        if (! m_authSchemeConfig.equals(obj.m_authSchemeConfig)) return false;
        if (! m_sessionTimeout.equals(obj.m_sessionTimeout)) return false;
        if (! m_idleTimeout.equals(obj.m_idleTimeout)) return false;
        if (! m_cacheRefreshInterval.equals(obj.m_cacheRefreshInterval)) return false;
        if (! m_cacheCleanupInterval.equals(obj.m_cacheCleanupInterval)) return false;
        // The lockout object may have been set to null.
        if (m_lockout == null ? obj.m_lockout != null : ! m_lockout.equals(obj.m_lockout)) return false;
        
        return super.equals(anotherObject);
    }
    
    
    /**
     * Returns string representation of ParmHandler object.
     * This is intended only for report and / or debug purposes.
     * This is not suitable for creating other objects or storing in
     * a permanent mannor.
     *
     * @param indent
     *            A presentation aid.  This identifies how much
     *            the report is indented.  Leave at 0 unless you
     *            are showing this parameter object as a part
     *            of another parameter object.
     */
    public String toReportString(int indent) {
        // Builds the report in a fresh buffer for each call.
        return toReportString(indent, new StringBuffer()).toString();
    }
    
    
    /**
     * Same as {@see #toReportString(int)}, but uses a StringBuffer
     * provided by the caller.
     */
    public StringBuffer toReportString(int indent, StringBuffer sb)
    {
        // Each scalar item writes its own line at the given indent, followed by a separator. The
        // lockout report is nested 4 columns deeper, so at indent 0 it starts at column 4, and the
        // superclass output follows.
        final DebugContext dc = m_dcToString;
        dc.entry();

        // The AuthScheme property...
        
        m_authScheme.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        // The AuthSchemeClass property...
        
        m_authSchemeClass.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        // The AuthSchemeConfig property...
        
        m_authSchemeConfig.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        // The SessionTimeout property...
        
        m_sessionTimeout.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        // The IdleTimeout property...
        
        m_idleTimeout.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        // The CacheRefreshInterval property...
        
        m_cacheRefreshInterval.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        // The CacheCleanupInterval property...
        
        m_cacheCleanupInterval.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        
        fillWithIndentation(sb, indent);
        if (m_lockout != null) {
            sb.append("Lockout...");
            sb.append(LINE_SEPARATOR);
            getLockout().toReportString(indent + 4, sb);
        } else {
            sb.append("Lockout = null");
        }
     
        super.toReportString(indent, sb);
        
        dc.exit();
        
        return sb;
    }
    
    
    /**
     * Clones this handler together with its property items and
     * its lockout object.
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        final DebugContext dc = m_dcClone;
        dc.entry();

        // super.clone copies the fields shallowly, so without the steps below the copy would share
        // this handler's items and a change to one would show in both.
        AuthenticationEngineParmHandler clone = (AuthenticationEngineParmHandler) super.clone();

        // Each item is cloned with the copy as its new owner, so the copy's items belong to the
        // copy rather than to this handler.
        clone.m_authScheme = (PropertyItemEnum_AuthScheme) m_authScheme.clone(clone);
        clone.m_authSchemeClass = (PropertyItemString) m_authSchemeClass.clone(clone);
        clone.m_authSchemeConfig = (PropertyItemString) m_authSchemeConfig.clone(clone);
        clone.m_sessionTimeout = (PropertyItemInt) m_sessionTimeout.clone(clone);
        clone.m_idleTimeout = (PropertyItemInt) m_idleTimeout.clone(clone);
        clone.m_cacheRefreshInterval = (PropertyItemInt) m_cacheRefreshInterval.clone(clone);
        clone.m_cacheCleanupInterval = (PropertyItemInt) m_cacheCleanupInterval.clone(clone);
        if (m_lockout != null) {
            // The lockout is cloned through its own clone; a null lockout stays null in the copy.
            clone.m_lockout = (LockoutParm) m_lockout.clone();
        }

        dc.exit();

        return clone;
    }
    
    
    // ---=== AuthScheme ===---
    
    static final PropertyInfo PROPERTY_INFO_AuthScheme =
        PropertyInfo.newEnum(
            "AuthScheme",                           // Property Name
            0,
            new String[] {"None","Database","File","LDAP","NTLM","Custom"},
                                                    // Enumeration Values
            "com.selverix.framework.system.authentication.parm.AuthSchemeEnum",
                                                    // class name for enum
            "None",                                 // Default value
            "The authentication scheme this authentication engine will use.",
            "None"
        );
    
    /**
     * Enum-valued item owned by this handler; the six allowed names and the default None come from
     * the property info above.
     */
    protected PropertyItemEnum_AuthScheme m_authScheme = new PropertyItemEnum_AuthScheme(this, PROPERTY_INFO_AuthScheme);
    
    
    /**
     * Returns The authentication scheme this authentication engine
     * will use.
     */
    public AuthSchemeEnum getAuthScheme() {
        // Reads through the item's getValue, which resolves and parses before returning.
        AuthSchemeEnum value; value = m_authScheme.getValue(); return value;
    }
    
    /**
     * Sets The authentication scheme this authentication engine
     * will use.
     */
    public void setAuthScheme(AuthSchemeEnum value) throws ParmException {
        // Stores the typed value in the item directly, with no string parsing.
        m_authScheme.setValue(value);
    }
    
    
    protected void parseAuthScheme(String s)  throws ParmException {
        // Entry point for string input from setParmByName.
        m_authScheme.parse(s);
    }
    
    public boolean isAuthSchemeDefaultValue() {
        return m_authScheme.isDefault();
    }
    
    
    /**
     * Enum item specialised for AuthSchemeEnum. m_value holds the parsed constant, and
     * m_resolvable, inherited from the superclass, holds an unresolved form when there is one.
     */
    protected class PropertyItemEnum_AuthScheme
    extends PropertyItemPrimitive {
        private AuthSchemeEnum m_value = AuthSchemeEnum.NONE;
        
        PropertyItemEnum_AuthScheme(ParmHandler pHandler, PropertyInfo pInfo) {
            super(pHandler, pInfo);
        }
        
        
        /**
         * Clears any pending unresolved form and returns the value to NONE.
         */
        public void init() {
            m_resolvable = null;
            m_value = AuthSchemeEnum.NONE;
        }
        
        
        /**
         * Both branches set NONE, so plain and preferred defaults agree for this property.
         */
        public void init(boolean usePreferredDefaults) {
            m_resolvable = null;
            if (usePreferredDefaults) {
                m_value = AuthSchemeEnum.NONE;
            } else {
                m_value = AuthSchemeEnum.NONE;
            }
        }
        
        
        /**
         * Goes through getValue, so a resolvable value is resolved before it is compared with
         * NONE.
         */
        public boolean isDefault() {
            boolean rc; rc = getValue() == AuthSchemeEnum.NONE; return rc;
        }
        
        
        /**
         * Receives the resolved text and turns it into a constant through
         * AuthSchemeEnum.parseString; a failure there comes back as ParmException.
         */
        protected void parseResolvedString(String s) throws ParmException {
            m_value = AuthSchemeEnum.parseString(s);
        }
        
        
        /**
         * resolveAndParse runs before m_value is read, so callers such as isDefault, equals and
         * the handler's getter see the parsed state rather than a raw field.
         */
        public AuthSchemeEnum getValue() {
            resolveAndParse();
            return m_value;
        }
        
        
        /**
         * Returns the unresolved text when there is one, without resolving it; otherwise returns
         * the name of the current constant.
         */
        public String getValueAsString() {
            String rc;
            
            if (m_resolvable != null) {
                rc = m_resolvable.toString();
            } else {
                rc = m_value.toString();
            }
            
            return rc;
        }
        
        
        /**
         * Clearing m_resolvable first means a typed value replaces any pending unresolved form.
         */
        public void setValue(AuthSchemeEnum value) {
            m_resolvable = null;
            m_value = value;
            
        }
        
        /**
         * Two items are equal when their resolved values are the same enum constant; identity is
         * enough because enum constants are singletons.
         */
        public boolean equals(Object o) {
            boolean rc; rc = false;
            
            if (o instanceof PropertyItemEnum_AuthScheme) {
                PropertyItemEnum_AuthScheme item = (PropertyItemEnum_AuthScheme) o;
                rc = item.getValue() == getValue()
                || (m_value != null && item.m_value != null
                    && m_value.equals(item.m_value.toString()));
            }
            return rc;
        }
    }
    
    
    // ---=== AuthSchemeClass ===---
    
    static final PropertyInfoString PROPERTY_INFO_AuthSchemeClass = 
        new PropertyInfoString(
            "AuthSchemeClass",                      // Property Name
            0,
            "",					    // Default Value
            "The fully qualified class name of the "
            + "authentication scheme implementation to use "
            + "when AuthScheme is \u00e2\u20ac\u0153Custom\u00e2\u20ac?.",
            StringTypeEnum.ANY,
            ""
        );

    
    /**
     * String item whose default is the empty string, as given in the property info.
     */
    protected PropertyItemString m_authSchemeClass = new PropertyItemString(this, PROPERTY_INFO_AuthSchemeClass);
    
    
    /**
     * Returns The fully qualified class name of the authentication
     * scheme implementation to use when AuthScheme is "Custom".
     */
    public String getAuthSchemeClass() {
        // Returns the item's value, which starts out as the default empty string.
        String value; value = m_authSchemeClass.getValue(); return value;
    }
    
    /**
     * Sets The fully qualified class name of the authentication
     * scheme implementation to use when AuthScheme is "Custom".
     */
    public void setAuthSchemeClass(String value) throws ParmException {
        m_authSchemeClass.setValue(value);
    }
    
    
    protected void parseAuthSchemeClass(String s)  throws ParmException {
        m_authSchemeClass.parse(s);
    }
    
    /**
     * String and int items answer through isDefaultValue, whereas the enum item above uses its own
     * isDefault.
     */
    public boolean isAuthSchemeClassDefaultValue() {
        return m_authSchemeClass.isDefaultValue();
    }
    
    
    // ---=== AuthSchemeConfig ===---
    
    static final PropertyInfoString PROPERTY_INFO_AuthSchemeConfig = 
        new PropertyInfoString(
            "AuthSchemeConfig",                     // Property Name
            0,
            "",					    // Default Value
            "Defines a name of the property file or persistent storage, based on value of the parameter "
            + "'AuthScheme'.",
            StringTypeEnum.ANY,
            ""
        );

    
    /**
     * Same shape as m_authSchemeClass: a string item defaulting to empty.
     */
    protected PropertyItemString m_authSchemeConfig = new PropertyItemString(this, PROPERTY_INFO_AuthSchemeConfig);
    
    
    /**
     * Returns Defines a name of the property file or persistent
     * storage, based on value of the parameter 'AuthScheme'.
     */
    public String getAuthSchemeConfig() {
        String value; value = m_authSchemeConfig.getValue(); return value;
    }
    
    /**
     * Sets Defines a name of the property file or persistent
     * storage, based on value of the parameter 'AuthScheme'.
     */
    public void setAuthSchemeConfig(String value) throws ParmException {
        m_authSchemeConfig.setValue(value);
    }
    
    
    protected void parseAuthSchemeConfig(String s)  throws ParmException {
        m_authSchemeConfig.parse(s);
    }
    
    /**
     * True while the config name still equals its default.
     */
    public boolean isAuthSchemeConfigDefaultValue() {
        return m_authSchemeConfig.isDefaultValue();
    }
    
    
    // ---=== SessionTimeout ===---
    
    static final PropertyInfoInt PROPERTY_INFO_SessionTimeout = 
        new PropertyInfoInt(
            "SessionTimeout",                       // Property Name
            0,
            "120",         		            // Default Value
            "How long (in minutes) this session may live.  Use 0 for no timeout.",
            120,
            Integer.MIN_VALUE,
            Integer.MAX_VALUE,
            "120",
            120
        );

            
    /**
     * Int item; its default of 120 appears in the property info both as text and as a number.
     */
    protected PropertyItemInt m_sessionTimeout = new PropertyItemInt(this, PROPERTY_INFO_SessionTimeout);
    
    
    /**
     * Returns How long (in minutes) this session may live.  Use 0
     * for no timeout.
     */
    public int getSessionTimeout() {
        // Reads the item's int value.
        int value; value = m_sessionTimeout.getValue(); return value;
    }
    
    /**
     * Sets How long (in minutes) this session may live.  Use 0 for
     * no timeout.
     */
    public void setSessionTimeout(int value) throws ParmException {
        m_sessionTimeout.setValue(value);
    }
    
    
    protected void parseSessionTimeout(String s)  throws ParmException {
        m_sessionTimeout.parse(s);
    }
    
    /**
     * Used by both writePrimatives and isDefault to decide whether this value differs from 120.
     */
    public boolean isSessionTimeoutDefaultValue() {
        return m_sessionTimeout.isDefaultValue();
    }
    
    
    // ---=== IdleTimeout ===---
    
    static final PropertyInfoInt PROPERTY_INFO_IdleTimeout = 
        new PropertyInfoInt(
            "IdleTimeout",                          // Property Name
            0,
            "30",        			    // Default Value
            "How long (in minutes) this session may remain idle.  Use 0 for no timeout.",
            30,
            Integer.MIN_VALUE,
            Integer.MAX_VALUE,
            "30",
            30
        );

                    
    /**
     * Int item defaulting to 30.
     */
    protected PropertyItemInt m_idleTimeout = new PropertyItemInt(this, PROPERTY_INFO_IdleTimeout);
    
    
    /**
     * Returns How long (in minutes) this session may remain idle.
     * Use 0 for no timeout.
     */
    public int getIdleTimeout() {
        // Reads the item's int value.
        int value; value = m_idleTimeout.getValue(); return value;
    }
    
    /**
     * Sets How long (in minutes) this session may remain idle. 
     * Use 0 for no timeout.
     */
    public void setIdleTimeout(int value) throws ParmException {
        m_idleTimeout.setValue(value);
    }
    
    
    protected void parseIdleTimeout(String s)  throws ParmException {
        m_idleTimeout.parse(s);
    }
    
    public boolean isIdleTimeoutDefaultValue() {
        return m_idleTimeout.isDefaultValue();
    }
    
    
    // ---=== CacheRefreshInterval ===---
    
    static final PropertyInfoInt PROPERTY_INFO_CacheRefreshInterval = 
        new PropertyInfoInt(
            "CacheRefreshInterval",                 // Property Name
            0,
            "5",    // Default Value
            "How often (in minutes) the token cache should be refreshed " 
            + "with the backend system.  Use 0 for never.",
            5,
            Integer.MIN_VALUE,
            Integer.MAX_VALUE,
            "5",
            5
        );

                    
    /**
     * Int item defaulting to 5.
     */
    protected PropertyItemInt m_cacheRefreshInterval = new PropertyItemInt(this, PROPERTY_INFO_CacheRefreshInterval);
    
    
    /**
     * Returns How often (in minutes) the token cache should be
     * refreshed with the backend system.  Use 0 for never.
     */
    public int getCacheRefreshInterval() {
        // Reads the item's int value.
        int value; value = m_cacheRefreshInterval.getValue(); return value;
    }
    
    /**
     * Sets How often (in minutes) the token cache should be
     * refreshed with the backend system.  Use 0 for never.
     */
    public void setCacheRefreshInterval(int value) throws ParmException {
        m_cacheRefreshInterval.setValue(value);
    }
    
    
    protected void parseCacheRefreshInterval(String s)  throws ParmException {
        m_cacheRefreshInterval.parse(s);
    }
    
    public boolean isCacheRefreshIntervalDefaultValue() {
        return m_cacheRefreshInterval.isDefaultValue();
    }
    
    
    // ---=== CacheCleanupInterval ===---
    
    static final PropertyInfoInt PROPERTY_INFO_CacheCleanupInterval = 
        new PropertyInfoInt(
            "CacheCleanupInterval",                 // Property Name
            0,
            "1",   // Default Value
            "How often (in minutes) the token cache should be cleared " 
            + "of expired (timeout) tokens.  Use 0 for never.",
            1,
            Integer.MIN_VALUE,
            Integer.MAX_VALUE,
            "1",
            1
        );

                    
    /**
     * Int item defaulting to 1.
     */
    protected PropertyItemInt m_cacheCleanupInterval = new PropertyItemInt(this, PROPERTY_INFO_CacheCleanupInterval);
    
    
    /**
     * Returns How often (in minutes) the token cache should be
     * cleared of expired (timeout) tokens.  Use 0 for never.
     */
    public int getCacheCleanupInterval() {
        // Reads the item's int value.
        int value; value = m_cacheCleanupInterval.getValue(); return value;
    }
    
    /**
     * Sets How often (in minutes) the token cache should be
     * cleared of expired (timeout) tokens.  Use 0 for never.
     */
    public void setCacheCleanupInterval(int value) throws ParmException {
        m_cacheCleanupInterval.setValue(value);
    }
    
    
    protected void parseCacheCleanupInterval(String s)  throws ParmException {
        m_cacheCleanupInterval.parse(s);
    }
    
    public boolean isCacheCleanupIntervalDefaultValue() {
        return m_cacheCleanupInterval.isDefaultValue();
    }
    
    
    // ---=== Lockout ===---
    
    static final PropertyInfo PROPERTY_INFO_Lockout = 
        PropertyInfo.newObject(
            "Lockout",                              // Property Name
            0,
            "com.selverix.framework.system.authentication.parm.LockoutParm",
            resolveSubTypes("com.selverix.framework.system.authentication.parm.LockoutParm"),
            "Defines that user may be locked if he "
            + "failed multiple logins."
        );

    
    /**
     * Created eagerly, so it is non-null unless setLockout or applyParmObjectByName later sets it
     * to null.
     */
    protected LockoutParm m_lockout = new LockoutParm();
    
    
    /**
     * Returns Defines that user may be locked if he failed multiple
     * logins.
     */
    public LockoutParm getLockout() {
        // Traces the returned object on exit, including a null.
        final DebugContext dc = m_dcGetLockout;
        dc.entry();
        LockoutParm value = m_lockout;
        dc.exit(value);
        return value;
    }
    
    /**
     * Sets Defines that user may be locked if he failed multiple
     * logins.
     */
    public void setLockout( LockoutParm value)  {
        // Accepts null. A non-null lockout is given this handler's job variable resolver at once,
        // so its values resolve the same way as the parent's.
        final DebugContext dc = m_dcSetLockout;
        dc.entry();
        m_lockout = value;
        if (m_lockout != null) {
            m_lockout.setPoJobVarResolver(
                getPoJobVarResolver());
        }
        dc.exit(value);
    }
    
    
    /**
     * Scalar properties come back as their string form, which for the enum item is the unresolved
     * text when present. The lockout comes back as the object itself. Any null result, including a
     * null lockout, is retried against the superclass under the same name.
     */
    public Object getParmByName(String propName)
    {
        Object rc = null;

        if (propName.equalsIgnoreCase("authScheme")) {
            rc = m_authScheme.getValueAsString();
        } else if (propName.equalsIgnoreCase("authSchemeClass")) {
            rc = m_authSchemeClass.getValueAsString();
        } else if (propName.equalsIgnoreCase("authSchemeConfig")) {
            rc = m_authSchemeConfig.getValueAsString();
        } else if (propName.equalsIgnoreCase("sessionTimeout")) {
            rc = m_sessionTimeout.getValueAsString();
        } else if (propName.equalsIgnoreCase("idleTimeout")) {
            rc = m_idleTimeout.getValueAsString();
        } else if (propName.equalsIgnoreCase("cacheRefreshInterval")) {
            rc = m_cacheRefreshInterval.getValueAsString();
        } else if (propName.equalsIgnoreCase("cacheCleanupInterval")) {
            rc = m_cacheCleanupInterval.getValueAsString();
        } else if (propName.equalsIgnoreCase("lockout")) {
            rc = m_lockout;
        }

            if (rc == null) {
                rc = super.getParmByName(propName);
              }

        return rc;
    }
    
    
    /**
     * Unlike getParmByName, there is no superclass fallback here, so an unknown name yields null.
     */
    public Object getUnresolvedValueByName(String propName)
    {
        Object rc = null;
    
        if (propName.equalsIgnoreCase("authScheme")) {
            rc = m_authScheme.getUnresolvedValue();
        } else if (propName.equalsIgnoreCase("authSchemeClass")) {
            rc = m_authSchemeClass.getUnresolvedValue();
        } else if (propName.equalsIgnoreCase("authSchemeConfig")) {
            rc = m_authSchemeConfig.getUnresolvedValue();
        } else if (propName.equalsIgnoreCase("sessionTimeout")) {
            rc = m_sessionTimeout.getUnresolvedValue();
        } else if (propName.equalsIgnoreCase("idleTimeout")) {
            rc = m_idleTimeout.getUnresolvedValue();
        } else if (propName.equalsIgnoreCase("cacheRefreshInterval")) {
            rc = m_cacheRefreshInterval.getUnresolvedValue();
        } else if (propName.equalsIgnoreCase("cacheCleanupInterval")) {
            rc = m_cacheCleanupInterval.getUnresolvedValue();
        } else if (propName.equalsIgnoreCase("lockout")) {
            rc = m_lockout;
        }

        return rc;
    }
    
    
    /**
     * Shared descriptor for all instances, created once when the class is initialised.
     */
    public static final AuthenticationEngineParmInfo PARM_INFO;
    static {
        PARM_INFO = new AuthenticationEngineParmInfo();
    }


    public IParmInfo getParmInfo() {
        return PARM_INFO;
    }

    
    /**
     * Maps a case-insensitive property name to its static descriptor; names not found here are
     * asked of the superclass.
     */
    public PropertyInfo getParmInfoByName(String propName) {
        PropertyInfo i = null;

        if (propName.equalsIgnoreCase("authScheme")) {
            i = PROPERTY_INFO_AuthScheme;
        } else if (propName.equalsIgnoreCase("authSchemeClass")) {
            i = PROPERTY_INFO_AuthSchemeClass;
        } else if (propName.equalsIgnoreCase("authSchemeConfig")) {
            i = PROPERTY_INFO_AuthSchemeConfig;
        } else if (propName.equalsIgnoreCase("sessionTimeout")) {
            i = PROPERTY_INFO_SessionTimeout;
        } else if (propName.equalsIgnoreCase("idleTimeout")) {
            i = PROPERTY_INFO_IdleTimeout;
        } else if (propName.equalsIgnoreCase("cacheRefreshInterval")) {
            i = PROPERTY_INFO_CacheRefreshInterval;
        } else if (propName.equalsIgnoreCase("cacheCleanupInterval")) {
            i = PROPERTY_INFO_CacheCleanupInterval;
        } else if (propName.equalsIgnoreCase("lockout")) {
            i = PROPERTY_INFO_Lockout;
        }

            if (i == null) {
                i = super.getParmInfoByName(propName);
            }

        return i;
    }


    public boolean isStandardStyle() {
        return true;
    }
    
    
    /**
     * The lockout is the only nested object this class exposes; when it is null, or the name is
     * anything else, the superclass is asked.
     */
    public ParmHandler getParmObjectByName(String propName) {
        ParmHandler parmObject = null; 
        
        if (propName.equalsIgnoreCase("lockout")) {
            parmObject = m_lockout;
        }
            if (parmObject == null) {
                parmObject = super.getParmObjectByName(propName);
            }

        return parmObject;
    }


    /**
     * The object is cast to LockoutParm, so a handler of another type causes a ClassCastException.
     * Going through setLockout passes the current resolver on to the new lockout.
     */
    public void applyParmObjectByName(String propName, ParmHandler obj)
        throws ParmException {
        if (propName.equalsIgnoreCase("lockout")) {
            setLockout((LockoutParm)obj);
        } else {
            super.applyParmObjectByName(propName, obj);
        }
    }


    
    /**
     * Used by toWriter when no node name is given, and matches the node named in the class
     * comment.
     */
    public String getParmDefaultNode() {
        return "AuthenticationEngine";
    }
    
    
    /**
     * Pushes the resolver down to an existing lockout. setLockout does the same for one set later,
     * so either order of calls leaves the lockout with this handler's resolver.
     */
    public void setPoJobVarResolver(JobVarResolver v) {
        super.setPoJobVarResolver(v);
        if (m_lockout != null) {
            m_lockout.setPoJobVarResolver(v);
        }
    }
}
