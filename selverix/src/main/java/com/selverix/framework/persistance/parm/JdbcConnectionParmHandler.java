package com.selverix.framework.persistance.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Handles the url and jdbcDriver string properties itself and passes every other property name,
 * object and report step on to ParmHandler.
 */
public abstract class JdbcConnectionParmHandler extends ParmHandler implements IHasPreferredDefaults {

    /**
     * Constructor
     */
    public JdbcConnectionParmHandler() {
        // Field initializers have already run here, so both property items exist and start from
        // their plain defaults.
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
    }

    /**
     * Initiialization
     * 
     * @see com.selverix.d2e.parm.ParmHandler#init()
     */
    public void init() {
        // Own fields are reset before the base class is initialized.
        DebugContext dc = m_dcInit;
        dc.entry();
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
        super.init();
        dc.exit();
    }

    /**
     * Initiialization
     * 
     * @see com.selverix.d2e.parm.ParmHandler#init(boolean)
     */
    public void init(boolean usePreferredDefaults) {
        DebugContext dc = m_dcInit;
        dc.entry();
        // Own fields are set before the base call and, with preferred defaults, set again
        // afterwards, so the preferred values are the last ones applied. If the base class rejects
        // init(boolean), it still gets a plain init.
        privateInit(usePreferredDefaults);
        try {
            super.init(usePreferredDefaults);
        } catch (Exception e) {
            // No shortcuts covered in the base class, so just initialize
            super.init();
        }

        // In case there are overridden primative defaults
        if (usePreferredDefaults)
            privateInit(usePreferredDefaults);
        dc.exit();
    }

    /**
     * Set fields to preferred defaults
     */
    protected void initPreferredDefaults() {
        // Only fields that handle preferred defaults are touched here. Any other field keeps its
        // current value, unlike privateInit, which resets it. A failure in the base class is
        // ignored.
        if (m_url.handlesPreferredDefaults())
            m_url.init(true);
        if (m_jdbcDriver.handlesPreferredDefaults())
            m_jdbcDriver.init(true);
        try {
            super.init(true);
        } catch (Exception e) {
            // no preferred default stuff in the base class
        }
    }

    /**
     * A field that does not handle preferred defaults always gets a plain init, whatever the flag
     * says.
     */
    private void privateInit(boolean usePreferredDefaults) {
        if (m_url.handlesPreferredDefaults())
            m_url.init(usePreferredDefaults);
        else
            m_url.init();
        if (m_jdbcDriver.handlesPreferredDefaults())
            m_jdbcDriver.init(usePreferredDefaults);
        else
            m_jdbcDriver.init();
    }

    /**
     * Method to dynamically set a parm property by name
     * 
     * @see com.selverix.d2e.parm.ParmHandler#setParmByName(java.lang.String,
     *      java.lang.String)
     */
    public void setParmByName(String name, String value) throws ParmException {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();
        // The level check keeps the log string from being built when level 5 is off.
        if (dc.isEnabled(5)) {
            dc.log(5, "name=" + name + " : value=" + value);
        }
        // Names match case-insensitively, so "URL" and "url" both reach parseUrl. A null name
        // throws NullPointerException. Unknown names go to the base class.
        if (name.equalsIgnoreCase("Url")) {
            parseUrl(value);
        } else if (name.equalsIgnoreCase("JdbcDriver")) {
            parseJdbcDriver(value);
        } else
            super.setParmByName(name, value);
        dc.exit();
    }

    /**
     * Get name and all values of all parameters as byte stream
     * 
     * @param writer destination the stream is written to
     * @param includeClass boolean (true or false)
     * @param nodeNameOrNull null or a name of the node
     * @throws IOException if things go wrong
     */
    public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException {
        String nodeName;
        // A null or empty node name falls back to "JdbcConnection".
        if (nodeNameOrNull == null || nodeNameOrNull.length() == 0)
            nodeName = getParmDefaultNode();
        else
            nodeName = nodeNameOrNull;
        // Tips are set before the element is opened so that they apply to it.
        writer.setWritingTips(WRITING_TIPS);
        if (includeClass)
            writer.startElement(nodeName, this.getClass().getName());
        else
            writer.startElement(nodeName);
        // Attributes are written while the element is open and before any child objects. The
        // element is closed last.
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(nodeName);
    }

    /**
     * Write all primative parameter items
     * 
     * @param writer is the destination strem for writing (generic)
     * @throws IOException (because java forces us to declare it)
     */
    protected void writePrimatives(IParmObjectWriter writer) throws IOException {
        boolean wantsDefaults = writer.wantsDefaults();

        // The attribute is written if the writer wants defaults, if the value is resolvable, or if
        // it differs from the default. The unresolved form is written so that a resolvable value
        // is kept as written.
        if (wantsDefaults || m_url.isResolvable() || !isUrlDefaultValue())
            writer.writePrimativeAsAttribute("url", m_url.getUnresolvedValue());

        if (wantsDefaults || m_jdbcDriver.isResolvable() || !isJdbcDriverDefaultValue())
            writer.writePrimativeAsAttribute("jdbcDriver", m_jdbcDriver.getUnresolvedValue());

        // Base attributes follow, so url and jdbcDriver always come first.
        super.writePrimatives(writer);
    }

    /**
     * Write all ParmHandler type items
     * 
     * @param writer The writer which needs to know the output level
     * @throws IOException
     */
    protected void writeObjects(IParmObjectWriter writer) throws IOException {
                                      // attribute

        // There are no child objects of this class's own, so this only delegates.
        super.writeObjects(writer);

    }

    /**
     * Returns true if its property items contain any resolvable values. This
     * method overrides the default to check for resolvables in locally defined
     * properties (if there are any).
     * 
     * @return boolean true if any of it's properties returns true to the
     *         isResolvable request.
     */
    public boolean isResolvable() {
        // Only url and jdbcDriver are checked. The base class is not asked.
        boolean myResult = false;
        if (m_url.isResolvable())
            return true;
        if (m_jdbcDriver.isResolvable())
            return true;
        return myResult;
    }

    /**
     * @see com.selverix.d2e.parm.ParmHandler#isDefault()
     */
    public boolean isDefault() {
        // Defaults only when both own fields and the base class are at their defaults.
        if (!isUrlDefaultValue())
            return false;
        if (!isJdbcDriverDefaultValue())
            return false;

        return super.isDefault();
    }

    /**
     * Compare another object.
     * 
     * @see com.selverix.d2e.parm.ParmHandler#equals(java.lang.Object)
     */
    public boolean equals(Object anotherObject) {
        if (anotherObject == null)
            return false;
        // Any subclass instance, such as JdbcConnectionParm, can compare equal if its values
        // match.
        if (!(anotherObject instanceof JdbcConnectionParmHandler))
            return false;
        JdbcConnectionParmHandler obj = (JdbcConnectionParmHandler) anotherObject;
        if (!m_url.equals(obj.m_url))
            return false;
        if (!m_jdbcDriver.equals(obj.m_jdbcDriver))
            return false;

        return super.equals(anotherObject);
    }

    /**
     * Change the content to be a printable report of field names and values
     * 
     * @see com.selverix.d2e.parm.ParmHandler#toReportString()
     */
    public String toReportString(int indent) {
        return toReportString(indent, new StringBuffer()).toString();
    }

    /**
     * Change the content to be a printable report of field names and values
     * 
     * @see com.selverix.d2e.parm.ParmHandler#toString()
     */
    public StringBuffer toReportString(int indent, StringBuffer sb) {
        DebugContext dc = m_dcToString;
        dc.entry();

        // Report order: url, line separator, jdbcDriver, then the base class fields.
        m_url.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        m_jdbcDriver.fillReportBuffer(sb, indent);

        super.toReportString(indent, sb);

        dc.exit();
        return sb;
    }

    /**
     * Create a copy of this object
     * 
     * @return copy of this object
     */
    public Object clone() throws CloneNotSupportedException {
        DebugContext dc = m_dcClone;
        dc.entry();
        // Each property item is cloned with the copy as its owner, so the copy shares no property
        // items with this object.
        JdbcConnectionParmHandler clone = (JdbcConnectionParmHandler) super.clone();

        clone.m_url = (PropertyItemString) m_url.clone(clone);
        clone.m_jdbcDriver = (PropertyItemString) m_jdbcDriver.clone(clone);

        dc.exit();
        return clone;
    }

    /**
     * Attribute
     */
    static final PropertyInfoString PROPERTY_INFO_Url = new PropertyInfoString("Url", 0, "",
            "Specifies JDBC URL.", StringTypeEnum.ANY,
            "");

    /**
     * Attribute
     */
    protected PropertyItemString m_url = new PropertyItemString(this, PROPERTY_INFO_Url);

    /**
     * Gets the url value
     * 
     * @return String containing the value
     */
    public String getUrl() {
        return m_url.getValue();
    }

    /**
     * Sets the url value
     * 
     * @param value java.lang.String containing the value to be set.
     */
    public void setUrl(String value) throws ParmException {
        m_url.setValue(value);
    }

    /**
     * Sets the attribute's value
     * 
     * @param value java.lang.String is a string with the value, not XML
     */
    protected void parseUrl(String value) throws ParmException {
        // Used by setParmByName for string input; setUrl sets the value directly instead.
        m_url.parse(value);
    }

    /**
     * Indicates whether the url field is equal to its default value
     * 
     * @return boolean
     */
    public boolean isUrlDefaultValue() {
        return m_url.isDefaultValue();
    }

    /**
     * Attribute
     */
    static final PropertyInfoString PROPERTY_INFO_JdbcDriver = new PropertyInfoString("JdbcDriver", 0,
            "org.hsqldb.jdbcDriver", "Specifies JDBC driver.", StringTypeEnum.ANY,
            "org.hsqldb.jdbcDriver");

    /**
     * Attribute
     */
    protected PropertyItemString m_jdbcDriver = new PropertyItemString(this, PROPERTY_INFO_JdbcDriver);

    /**
     * Gets the jdbcDriver value
     * 
     * @return String containing the value
     */
    public String getJdbcDriver() {
        return m_jdbcDriver.getValue();
    }

    /**
     * Sets the jdbcDriver value
     * 
     * @param value java.lang.String containing the value to be set.
     */
    public void setJdbcDriver(String value) throws ParmException {
        m_jdbcDriver.setValue(value);
    }

    /**
     * Sets the attribute's value
     * 
     * @param value java.lang.String is a string with the value, not XML
     */
    protected void parseJdbcDriver(String value) throws ParmException {
        m_jdbcDriver.parse(value);
    }

    /**
     * Indicates whether the jdbcDriver field is equal to its default value
     * 
     * @return boolean
     */
    public boolean isJdbcDriverDefaultValue() {
        return m_jdbcDriver.isDefaultValue();
    }

    /**
     * @see com.selverix.d2e.parm.ParmHandler#getParmByName(java.lang.String)
     */
    public Object getParmByName(String name) {
        Object rc = null;
        // Names match case-insensitively. A null value for url or jdbcDriver falls through to the
        // base lookup, just like an unknown name.
        if (name.equalsIgnoreCase("url"))
            rc = m_url.getValueAsString();
        else if (name.equalsIgnoreCase("jdbcDriver"))
            rc = m_jdbcDriver.getValueAsString();
        if (rc == null) {
            // Try a base class
            rc = super.getParmByName(name);
        }
        return rc;
    }

    /**
     * Returns the unresolved value of the named property. If there is no
     * property by that name, will return null.
     * 
     * @param name property name
     * @return Object as unresolved value retrieved from PropertyItem
     */
    public Object getUnresolvedValueByName(String name) {
        Object rc = null;
        // Unlike getParmByName, this never consults the base class. Any name other than url or
        // jdbcDriver gives null.
        if (name.equalsIgnoreCase("url"))
            rc = m_url.getUnresolvedValue();
        else if (name.equalsIgnoreCase("jdbcDriver"))
            rc = m_jdbcDriver.getUnresolvedValue();
        return rc;
    }

    /**
     * PARM_INFO is a IParmInfo type class providing static information about
     * this object (it does not depend on any values set in the parm).
     */
    public static final JdbcConnectionParmInfo PARM_INFO = new JdbcConnectionParmInfo();

    /**
     * Get the parm info object for this object
     */
    public IParmInfo getParmInfo() {
        // Every instance returns the same static info object.
        return PARM_INFO;
    }

    /**
     * Retrieves the PropertyInfo object, if any, by the specified name. Returns
     * null if property not found.
     * 
     * @param name attribute/property name
     * @see com.selverix.d2e.parm.ParmHandler#getParmInfoByName(java.lang.String)
     */
    public PropertyInfo getParmInfoByName(String name) {
        PropertyInfo info = null;
        // Names match case-insensitively. Unknown names are looked up in the base class.
        if (name.equalsIgnoreCase("url"))
            info = PROPERTY_INFO_Url;
        else if (name.equalsIgnoreCase("jdbcDriver"))
            info = PROPERTY_INFO_JdbcDriver;
        if (info == null) {
            // Try a base class
            info = super.getParmInfoByName(name);
        }
        return info;
    }

    /**
     * Generated classes need to overide and return true
     * 
     * @return boolean
     */
    public boolean isStandardStyle() {
        return true;
    }

    /**
     * Gets parm object by its name
     * 
     * @param name
     * @return
     * @see com.selverix.d2e.parm.ParmHandler#getParmObjectByName(java.lang.String)
     */
    public ParmHandler getParmObjectByName(String name) {
        // This class holds no parm objects, so the lookup is always answered by the base class.
        ParmHandler parmObject = null;

        // No parm objects here. Work up the inheritance tree to see if anyone
        // handles it...
        if (parmObject == null)
            parmObject = super.getParmObjectByName(name);

        return parmObject;
    }

    /**
     * Set parm object
     * 
     * @param name field name
     * @param parmObject object value, if this value is applicable
     * @throws ParmException on error
     * @see com.selverix.d2e.parm.ParmHandler#applyParmObjectByName(java.lang.String,
     *      com.selverix.d2e.parm.ParmHandler)
     */
    public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException {
        // No parm objects here. Work up the inheritance tree to see if anyone
        // handles it...
        super.applyParmObjectByName(name, parmObject);
    }

    /**
     * This method gets the root node used when serializing the parms to a
     * stream.
     * 
     * @return DefaultNode
     */
    public String getParmDefaultNode() {
        // Root node used by toWriter when no node name is given.
        return "JdbcConnection";
    }

    /**
     * Stores the JobVarResolver by delegating to the base class.
     * 
     * @param jvr pointer to the JVR
     */
    public void setPoJobVarResolver(JobVarResolver jvr) {
        super.setPoJobVarResolver(jvr);
    }

    /**
     * Debug contexts are created once per class and shared by all instances.
     */
    private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.persistance.parm.JdbcConnectionParmHandler.init");
    private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.persistance.parm.JdbcConnectionParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.persistance.parm.JdbcConnectionParmHandler.writeXml");
    private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.persistance.parm.JdbcConnectionParmHandler.toString");
    private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.persistance.parm.JdbcConnectionParmHandler.clone");

    /**
     * Writing tips based on complexity - used to determine ordering and
     * indentions of parms in XML
     */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;
}
