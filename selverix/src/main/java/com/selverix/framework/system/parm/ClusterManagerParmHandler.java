package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoBoolean;
import com.selverix.d2e.parm.PropertyInfoInt;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemBoolean;
import com.selverix.d2e.parm.PropertyItemInt;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

// * This class holds the cluster manager parms. It is derived from
// * com.selverix.d2e.parm.ParmHandler.
// *
// * PropertyInfo definitions are defined for each parm in this
// * class.
// *
public abstract class ClusterManagerParmHandler extends ParmHandler
        implements IHasPreferredDefaults {
    private static final DebugContext m_dcInit = Debug.
            getDC("com.selverix.framework.system.parm.ClusterManagerParmHandler.init");
    private static final DebugContext m_dcSetParmByName = Debug.
            getDC("com.selverix.framework.system.parm.ClusterManagerParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml = Debug.
            getDC("com.selverix.framework.system.parm.ClusterManagerParmHandler.writeXml");
    private static final DebugContext m_dcToString = Debug.
            getDC("com.selverix.framework.system.parm.ClusterManagerParmHandler.toString");
    private static final DebugContext m_dcClone = Debug.
            getDC("com.selverix.framework.system.parm.ClusterManagerParmHandler.clone");
    private static final DebugContext m_dcGetLoadBalancer = Debug.
            getDC("com.selverix.framework.system.parm.ClusterManagerParmHandler.getLoadBalancer");
    private static final DebugContext m_dcSetLoadBalancer = Debug.
            getDC("com.selverix.framework.system.parm.ClusterManagerParmHandler.setLoadBalancer");
    
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    // constructor
    // -----------
    public ClusterManagerParmHandler() {
        super();

        // The constructor applies plain defaults only. Preferred defaults need an explicit
        // init(true) or initPreferredDefaults().
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
    }

    // function: init
    // -------------
    public void init() {
        // Own fields are reset before the superclass init runs, matching the order in
        // init(boolean).
        DebugContext dc = m_dcInit;
        dc.entry();

        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);

        super.init();

        dc.exit();
    }

    // function: init
    // --------------
    public void init(boolean usePreferredDefaults) {
        DebugContext dc = m_dcInit;
        dc.entry();

        // by initializing my own fields, we insures that no references to
        // objects that have not yet been initialized get accessed.
        privateInit(usePreferredDefaults);

        // populate super's properties
        try {
            super.init(usePreferredDefaults);
        }
        catch (Exception e) {
            // super does not support preferred defaults ... we will simply
            // use its plain defaults.
            super.init();
        }

        if (usePreferredDefaults) {
            // since super has just initialized my properties with its own
            // preferred defaults, we try to use mine as a matter of
            // preference.  Note that subclasses may have a little more
            // work to do if they depend on their own mandatory items that
            // are read in super's init code above.
            privateInit(usePreferredDefaults);
        }

        dc.exit();
    }

    protected void initPreferredDefaults() {
        if (m_enabled.handlesPreferredDefaults()) {
            m_enabled.init(true);
        }

        if (m_treeCacheConfig.handlesPreferredDefaults()) {
            m_treeCacheConfig.init(true);
        }

        if (m_responseTimeOut.handlesPreferredDefaults()) {
            m_responseTimeOut.init(true);
        }

        // The load balancer can be set to null through setLoadBalancer, so it is skipped here
        // rather than dereferenced. Only items that handle preferred defaults are reset. Every
        // other item keeps its current value.
        if (m_loadBalancer != null && getLoadBalancer().handlesPreferredDefaults()) {
            getLoadBalancer().init(true);
        }

        // A superclass that rejects preferred defaults is left as it is. Unlike init(boolean),
        // there is no fallback to its plain init().
        try {
            super.init(true);
        }
        catch (Exception e) {
            // super does not support preferred defaults ... we will simply
            // use its plain defaults.
        }
    }

    /** 
     * A private method used to initialize this object. 
     */
    private void privateInit(boolean usePreferredDefaults) {
        if (m_enabled.handlesPreferredDefaults()) {
            m_enabled.init(usePreferredDefaults);
        }
        else {
            m_enabled.init();
        }

        if (m_treeCacheConfig.handlesPreferredDefaults()) {
            m_treeCacheConfig.init(usePreferredDefaults);
        }
        else {
            m_treeCacheConfig.init();
        }

        if (m_responseTimeOut.handlesPreferredDefaults()) {
            m_responseTimeOut.init(usePreferredDefaults);
        }
        else {
            m_responseTimeOut.init();
        }

        if (m_loadBalancer != null) {
            if (m_loadBalancer.handlesPreferredDefaults()) {
                m_loadBalancer.init(usePreferredDefaults);
            }
            else {
                m_loadBalancer.init();
            }
        }
    }

    /**
     * This method is required by the ParmHandler interface, allowing
     * simplified access to the parms. It uses the subclasses'
     * parseXXX() methods to actually process the value and set it
     * into the class member data.
     */
    public void setParmByName(String name, String value) throws ParmException {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();

        if (dc.isEnabled(5)) {
            dc.log(5, "name=" + name + " : value=" + value);
        }

        // Names match case-insensitively. A null name throws NullPointerException at this first
        // comparison. The load balancer is not a string parm and is applied through
        // applyParmObjectByName instead.
        if (name.equalsIgnoreCase("Enabled")) {
            parseEnabled(value);
        }
        else if (name.equalsIgnoreCase("TreeCacheConfig")) {
            parseTreeCacheConfig(value);
        }
        else if (name.equalsIgnoreCase("ResponseTimeOut")) {
            parseResponseTimeOut(value);
        }
        else {
            // If the name was not recognized by me ...
            // I must assume it belongs to upline class.
            super.setParmByName(name, value);
        }
        dc.exit();
    }

    /**
     * Write me elsewhere.
     *
     * @param writer that doles out element contents
     * @param includeClass is a boolean which signals if the class attribute, the name of my java class, is to be included.
     * @param nodeNameOrNull is the name to use for my node, or null for my default node name.
     */
    public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull ) throws IOException {
        // some parmsets use an alias name to identify their object ...
        // but for descendants which pull in lots of objects, they share
        // the same element for their parent, therefore the identifier
        // object would have a null name.  Thus ... use my default node name.
        String nodeName;
        // Both null and an empty name fall back to "ClusterManager".
        if( nodeNameOrNull == null || nodeNameOrNull.length() == 0 ) {
            nodeName = getParmDefaultNode();
        }
        else {
            // use the name provided
            nodeName = nodeNameOrNull;
        }

        // The tips are set before startElement, so the attributes of this element are laid out
        // with them.
        writer.setWritingTips( WRITING_TIPS );
        if( includeClass ) {
            // The class attribute is part of the ParmObject XML protocol,
            // and is therefore included if appropriate.
            writer.startElement( nodeName, getClass().getName() );
        }
        else {
            writer.startElement( nodeName );
        }
        
        writePrimatives(writer);
        writeObjects(writer);
        
        writer.endElement( nodeName );
    }

    /** this method overrides the superclass. */
    protected void writePrimatives(IParmObjectWriter writer ) throws IOException {
        boolean wantsDefaults = writer.wantsDefaults();
        // Each attribute is written when the writer asks for defaults, when the item is
        // resolvable, or when the value differs from the default. The unresolved value is written,
        // so the stored text is saved rather than what it resolves to.
        if( wantsDefaults || m_enabled.isResolvable() || !isEnabledDefaultValue() )
            writer.writePrimativeAsAttribute( "enabled", m_enabled.getUnresolvedValue() );

        if( wantsDefaults || m_treeCacheConfig.isResolvable() || !isTreeCacheConfigDefaultValue() )
            writer.writePrimativeAsAttribute( "treeCacheConfig", m_treeCacheConfig.getUnresolvedValue() );

        if( wantsDefaults || m_responseTimeOut.isResolvable() || !isResponseTimeOutDefaultValue() )
            writer.writePrimativeAsAttribute( "responseTimeOut", m_responseTimeOut.getUnresolvedValue() );

        super.writePrimatives( writer );
    }

    /**
     * Write my child ParmObjects to the specified writer that writes XML
     * to the proper sections in my implementation of IParmObjectWriter ...
     * which subclassers may extend back to the super's writer if desired,
     * as I do here.
     */
    protected void writeObjects( IParmObjectWriter writer ) throws IOException {
        boolean writePoClass = false;
        boolean wantsDefaultObjects = writer.wantsDefaultObjects();
        if( m_loadBalancer != null ) {
	        // A non-null result means subtypes of the load balancer parm can be resolved. The
	        // class attribute is then always written, so reading the XML back can create the right
	        // subtype.
	        writePoClass = resolveSubTypes("com.selverix.framework.system.parm.ClusterLoadBalancerParm") != null;
	        if (writePoClass || wantsDefaultObjects || getLoadBalancer().isResolvable()
	                || !getLoadBalancer().isDefault()) {
	            writeObject(writer, getLoadBalancer(), writePoClass, "loadBalancer");
                // Writing the child may leave its own writing tips on the shared writer. This
                // node's tips are restored before the superclass writes its objects.
                writer.setWritingTips( WRITING_TIPS );
	        }
        }

        super.writeObjects( writer );
    }

    public boolean isResolvable() {
        // True only when one of the items or the load balancer is resolvable. The superclass is not
        // consulted.
        if (m_enabled.isResolvable())
            return true;
        if (m_treeCacheConfig.isResolvable())
            return true;
        if (m_responseTimeOut.isResolvable())
            return true;

        if (m_loadBalancer != null && getLoadBalancer().isResolvable()) {
            return true;
        }

        return false;
    }

    public boolean isDefault() {
        if (!isEnabledDefaultValue())
            return false;

        if (!isTreeCacheConfigDefaultValue())
            return false;

        if (!isResponseTimeOutDefaultValue())
            return false;

        // A null load balancer counts as default here.
        if (m_loadBalancer != null && !getLoadBalancer().isDefault())
            return false;

        // test for superclass defaults.
        return super.isDefault();
    }

    // function: equals
    public boolean equals(Object anotherObject) {
        if (anotherObject == null)
            return false;

        // The instanceof test lets subclasses compare equal when all of these fields and the
        // superclass state match.
        if (!(anotherObject instanceof ClusterManagerParmHandler))
            return false;

        ClusterManagerParmHandler obj = (ClusterManagerParmHandler) anotherObject;
        if (!m_enabled.equals(obj.m_enabled))
            return false;
        if (!m_treeCacheConfig.equals(obj.m_treeCacheConfig))
            return false;
        if (!m_responseTimeOut.equals(obj.m_responseTimeOut))
            return false;

        // the load balancer may have been set to null
        if (m_loadBalancer == null ? obj.m_loadBalancer != null
                : !m_loadBalancer.equals(obj.m_loadBalancer)) {
            return false;
        }

        // add test of super's properties
        return super.equals(anotherObject);
    }

    public String toReportString(int indent) {
        return toReportString(indent, new StringBuffer()).toString();
    }

    public StringBuffer toReportString(int indent, StringBuffer sb) {
        DebugContext dc = m_dcToString;
        dc.entry();

        m_enabled.fillReportBuffer(sb, indent);
        sb.append(ParmHandler.LINE_SEPARATOR);

        m_treeCacheConfig.fillReportBuffer(sb, indent);
        sb.append(ParmHandler.LINE_SEPARATOR);

        m_responseTimeOut.fillReportBuffer(sb, indent);
        sb.append(ParmHandler.LINE_SEPARATOR);

        // The nested load balancer report is indented 4 more than this one. For example, indent 2
        // gives 6. The null branch adds no line separator before the superclass output.
        fillWithIndentation(sb, indent);
        if (m_loadBalancer != null) {
            sb.append("LoadBalancer...");
            sb.append(ParmHandler.LINE_SEPARATOR);
            getLoadBalancer().toReportString(indent + 4, sb);
        }
        else {
            sb.append("LoadBalancer = null");
        }

        // add super's properties
        super.toReportString(indent, sb);

        dc.exit();
        return sb;
    }

    // function: clone
    // --------------
    public Object clone() throws CloneNotSupportedException {
        DebugContext dc = m_dcClone;
        dc.entry();

        ClusterManagerParmHandler clone = (ClusterManagerParmHandler) super.
                clone();

        // super.clone() copies the field references, so the clone would share its property items
        // with this object. Each item is cloned with the new handler as its owner.
        clone.m_enabled = (PropertyItemBoolean) m_enabled.clone(clone);

        clone.m_treeCacheConfig = (PropertyItemString) m_treeCacheConfig.
                clone(clone);

        clone.m_responseTimeOut = (PropertyItemInt) m_responseTimeOut.
                clone(clone);

        // A null load balancer stays null in the clone through the copied field. A non-null one is
        // cloned so the two handlers do not share it.
        if (m_loadBalancer != null) {
            clone.m_loadBalancer = (ClusterLoadBalancerParm) m_loadBalancer.
                    clone();
        }
        
        dc.exit();
        return clone;
    }

    // ---------------------------------------------------------------- Enabled

    /**
     * <B>Parameter:</B> Enabled . <BR />
     * Specifies whether or not the system uses the cluster service.
     */
    static final PropertyInfoBoolean PROPERTY_INFO_Enabled = new PropertyInfoBoolean(
            "Enabled", 0, "false",
            "Specifies whether or not the system uses the cluster service.",
            false, "false", false);

    // member variable
    protected PropertyItemBoolean m_enabled = new PropertyItemBoolean(this,
            PROPERTY_INFO_Enabled);

    // accessor
    public boolean getEnabled() {
        return m_enabled.getValue();
    }
    
    // mutator
    public void setEnabled(boolean value) throws ParmException {
        m_enabled.setValue(value);
    }

    // parser
    protected void parseEnabled(String value) throws ParmException {
        m_enabled.parse(value);
    }

    // default query
    public boolean isEnabledDefaultValue() {
        return m_enabled.isDefaultValue();
    }

    // ----------------------------------------------------------- TreeCacheConfig

    /**
     * <B>Parameter:</B> TreeCacheConfig . <BR />
     * Specifies the configuration file to manipulate the cluster manager.
     * The default value is empty.
     */
    static final PropertyInfoString PROPERTY_INFO_TreeCacheConfig = new PropertyInfoString(
            "TreeCacheConfig", 0, "",
            "Specifies the configuration file to manipulate the cluster manager.",
            StringTypeEnum.ANY, "");

    // member variable
    protected PropertyItemString m_treeCacheConfig = new PropertyItemString(
            this,
            PROPERTY_INFO_TreeCacheConfig);

    // accessor
    public String getTreeCacheConfig() {
        return m_treeCacheConfig.getValue();
    }
    
    // mutator
    public void setTreeCacheConfig(String value) throws ParmException {
        m_treeCacheConfig.setValue(value);
    }

    // parser
    protected void parseTreeCacheConfig(String value) throws ParmException {
        m_treeCacheConfig.parse(value);
    }

    // default query
    public boolean isTreeCacheConfigDefaultValue() {
        return m_treeCacheConfig.isDefaultValue();
    }

    // ----------------------------------------------------------------- ResponseTimeOut

    /**
     * <B>Parameter:</B> ResponseTimeOut . <BR />
     * Indicates the numer of milliseconds that this clustering service waits
     * for a response from another member of the cluster.  The default value is
     * <B>10000</B> milliseconds.
     */
    static final PropertyInfoInt PROPERTY_INFO_ResponseTimeOut = new PropertyInfoInt(
            "ResponseTimeOut", 0, "10000",
            "Indicates the number milliseconds that Coordinator waits for resonse from a member of cluster.",
            10000,  0, Integer.MAX_VALUE, "10000", 10000);

    // member variable
    protected PropertyItemInt m_responseTimeOut = new PropertyItemInt(this,
            PROPERTY_INFO_ResponseTimeOut);

    // accessor
    public int getResponseTimeOut() {
        return m_responseTimeOut.getValue();
    }
    
    // mutator
    public void setResponseTimeOut(int value) throws ParmException {
        m_responseTimeOut.setValue(value);
    }

    // parser
    protected void parseResponseTimeOut(String value) throws ParmException {
        m_responseTimeOut.parse(value);
    }

    // default query
    public boolean isResponseTimeOutDefaultValue() {
        return m_responseTimeOut.isDefaultValue();
    }

    // ---------------------------------------------------------- LoadBalancer

    /** <B>Parameter:</B> LoadBalancer . <BR />
     * Cluster load-balancer parameters.
     */
    static final PropertyInfo PROPERTY_INFO_LoadBalancer =
            PropertyInfo.newObject("LoadBalancer",
            0,
            "com.selverix.framework.system.parm.ClusterLoadBalancerParm",
            resolveSubTypes("com.selverix.framework.system.parm.ClusterLoadBalancerParm"),
            "Cluster load-balancer parameters.");

    // member variable
    protected ClusterLoadBalancerParm m_loadBalancer = new ClusterLoadBalancerParm();

    // accessor
    public ClusterLoadBalancerParm getLoadBalancer() {
        DebugContext dc = m_dcGetLoadBalancer;
        dc.entry();

        ClusterLoadBalancerParm value = m_loadBalancer;

        dc.exit(value);
        return value;
    }

    // mutator
    public void setLoadBalancer(ClusterLoadBalancerParm value) {
        DebugContext dc = m_dcSetLoadBalancer;
        dc.entry();

        m_loadBalancer = value;
        if (m_loadBalancer != null) {
            // A newly set load balancer receives this handler's current resolver. A resolver set
            // later reaches it through setPoJobVarResolver.
            m_loadBalancer.setPoJobVarResolver(getPoJobVarResolver());
        }

        dc.exit(value);
    }

    // mutator for JobAudit
    public abstract void setJobAudit(ClusterJobAuditParm jobAudit)
            throws ParmException;

    static final PropertyInfo PROPERTY_INFO_JobAudit =
            PropertyInfo.newObject( "JobAudit",
            0,
            "com.selverix.framework.system.parm.ClusterJobAuditParm",
            resolveSubTypes("com.selverix.framework.system.parm.ClusterJobAuditParm"),
            "Cluster job audit parameters.");


    public Object getParmByName( String name ) {
        Object rc = null;

        if (name.equalsIgnoreCase("enabled")) {
            rc = m_enabled.getValueAsString();
        }
        else if (name.equalsIgnoreCase("treeCacheConfig")) {
            rc = m_treeCacheConfig.getValueAsString();
        }
        else if (name.equalsIgnoreCase("responseTimeOut")) {
            rc = m_responseTimeOut.getValueAsString();
        }
        else if (name.equalsIgnoreCase("loadBalancer")) {
            rc = m_loadBalancer;
        }

        // A null load balancer also leaves rc null, so the superclass is then asked for
        // "loadBalancer".
        if (rc == null) {
            rc = super.getParmByName(name);
        }

        return rc;
    }

    public Object getUnresolvedValueByName( String name ) {
        Object rc = null;

        if (name.equalsIgnoreCase("enabled")) {
            rc = m_enabled.getUnresolvedValue();
        }
        else if (name.equalsIgnoreCase("treeCacheConfig")) {
            rc = m_treeCacheConfig.getUnresolvedValue();
        }
        else if (name.equalsIgnoreCase("responseTimeOut")) {
            rc = m_responseTimeOut.getUnresolvedValue();
        }
        else if (name.equalsIgnoreCase("loadBalancer")) {
            rc = m_loadBalancer;
        }

        // As in getParmByName, names not matched here are passed on to the superclass.
        if (rc == null) {
            rc = super.getUnresolvedValueByName(name);
        }

        return rc;
    }

    // parmInfo
    // --------
    public static final ClusterManagerParmInfo PARM_INFO = new ClusterManagerParmInfo();

    public IParmInfo getParmInfo() {
        return PARM_INFO;
    }

    // parmInfoByName
    // -------------
    public PropertyInfo getParmInfoByName(String name) {
        // jobAudit has property info here but no string value in getParmByName. It is handled only
        // as a parm object.
        PropertyInfo info = null;

        if (name.equalsIgnoreCase("enabled")) {
            info = PROPERTY_INFO_Enabled;
        }
        else if (name.equalsIgnoreCase("treeCacheConfig")) {
            info = PROPERTY_INFO_TreeCacheConfig;
        }
        else if (name.equalsIgnoreCase("responseTimeOut")) {
            info = PROPERTY_INFO_ResponseTimeOut;
        }
        else if (name.equalsIgnoreCase("loadBalancer")) {
            info = PROPERTY_INFO_LoadBalancer;
        }
        else if (name.equalsIgnoreCase("jobAudit")) {
            info = PROPERTY_INFO_JobAudit;
        }

        if (info == null) {
            info = super.getParmInfoByName(name);
        }

        return info;
    }

    public boolean isStandardStyle() {
        return true;
    }

    // parmObjectByName
    // ----------------
    public ParmHandler getParmObjectByName( String name ) {
        ParmHandler parmObject = null;

        if (name.equalsIgnoreCase("loadBalancer")) {
            parmObject = m_loadBalancer;
        }
        else if (name.equalsIgnoreCase("jobAudit")) {
            // A new object is made on every call, and this handler keeps no reference to it. The
            // filled object only reaches this handler when it comes back through
            // applyParmObjectByName and setJobAudit.
            parmObject = new ClusterJobAuditParm();
            parmObject.setPoJobVarResolver(getPoJobVarResolver());
        }

        if( parmObject == null ) {
            parmObject = super.getParmObjectByName( name );
        }

        return parmObject;
    }

    // applyParmObjectByName
    // --
    public void applyParmObjectByName( String name, ParmHandler parmObject ) throws ParmException {
        // The casts throw ClassCastException if the object passed in is not of the type that
        // matches the name.
        if (name.equalsIgnoreCase("loadBalancer")) {
            setLoadBalancer( (ClusterLoadBalancerParm) parmObject);
        }
        else if (name.equalsIgnoreCase("jobAudit")) {
            setJobAudit( (ClusterJobAuditParm) parmObject);
        }
        else {
            super.applyParmObjectByName(name,parmObject);
        }
    }

    public String getParmDefaultNode() {
        // This name is the node used by toWriter when no node name is given.
        return "ClusterManager";
    }

    // setPoJobVarResolver
    // -------------------
    public void setPoJobVarResolver( JobVarResolver jvr ) {
        super.setPoJobVarResolver( jvr );
        
        // pass the resolver on to the load balancer after super
        if( m_loadBalancer != null ) {
            m_loadBalancer.setPoJobVarResolver( jvr );
        }
	}
}
