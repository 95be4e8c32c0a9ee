/*
 * Holds the system-level configuration tree: two string properties (a system identifier and a
 * debug configuration filename), an ordered list of job variable objects, and a set of nested
 * configuration objects, any of which may be null. The generic ParmHandler machinery drives it by
 * name. setParmByName parses string attributes, getParmObjectByName hands out a child to be
 * filled, and applyParmObjectByName stores it, while toWriter serializes the tree back out and
 * skips values still at their defaults. The setters, addJobVariables and setPoJobVarResolver pass
 * this object's job variable resolver down to the children, so they resolve against the same
 * source. init, isResolvable, isDefault, equals, clone and toReportString each walk the members
 * one by one, so adding a member means adding it to each of those walks.
 */
package com.selverix.framework.system.parm;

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
import com.selverix.framework.component.parm.XDocPropertiesParm;
import com.selverix.framework.persistance.parm.PersistentStoragePoolParm;
import com.selverix.framework.system.authentication.parm.AuthenticationEngineParm;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Objects;
import java.util.Vector;

/**
 * A parm bean.
 */
@SuppressWarnings("unused")
public abstract class SystemParmHandler extends ParmHandler implements IHasPreferredDefaults {
    //region Debug contexts
    private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.init");
    /**
     * Each method has its own debug context, looked up once when the class loads. The methods
     * below bracket their work with entry() and exit(), and the getters and setters also pass the
     * returned or stored value to exit(value). Both init overloads share the init context, and
     * toReportString uses the toString one.
     */
    private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.writeXml");
    private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.toString");
    private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.clone");
    private static final DebugContext m_dcGetJobVariablesCount = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.getJobVariablesCount");
    private static final DebugContext m_dcGetJobVariables = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.getJobVariables");
    private static final DebugContext m_dcAddJobVariables = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.addJobVariables");
    private static final DebugContext m_dcRemoveJobVariables = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.removeJobVariables");
    private static final DebugContext m_dcRemoveAllJobVariables = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.removeAllJobVariables");
    private static final DebugContext m_dcGetThreadPool = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.getThreadPool");
    private static final DebugContext m_dcSetThreadPool = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.setThreadPool");
    private static final DebugContext m_dcGetJobManager = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.getJobManager");
    private static final DebugContext m_dcSetJobManager = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.setJobManager");
    private static final DebugContext m_dcGetServiceAutoStart = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.getServiceAutoStart");
    private static final DebugContext m_dcSetServiceAutoStart = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.setServiceAutoStart");
    private static final DebugContext m_dcGetLogProfile = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.getLogProfile");
    private static final DebugContext m_dcSetLogProfile = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.setLogProfile");
    private static final DebugContext m_dcGetComponentPoolManager = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.getComponentPoolManager");
    private static final DebugContext m_dcSetComponentPoolManager = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.setComponentPoolManager");
    private static final DebugContext m_dcGetJobAuditService = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.getJobAuditService");
    private static final DebugContext m_dcSetJobAuditService = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.setJobAuditService");
    private static final DebugContext m_dcGetSystemSchedule = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.getSystemSchedule");
    private static final DebugContext m_dcSetSystemSchedule = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.setSystemSchedule");
    private static final DebugContext m_dcGetPersistentStoragePool = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.getPersistentStoragePool");
    private static final DebugContext m_dcSetPersistentStoragePool = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.setPersistentStoragePool");
    private static final DebugContext m_dcGetTransactionManager = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.getTransactionManager");
    private static final DebugContext m_dcSetTransactionManager = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.setTransactionManager");
    private static final DebugContext m_dcGetClusterManager = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.getClusterManager");
    private static final DebugContext m_dcSetClusterManager = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.setClusterManager");
    private static final DebugContext m_dcGetAuthenticationEngine = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.getAuthenticationEngine");
    private static final DebugContext m_dcSetAuthenticationEngine = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.setAuthenticationEngine");
    private static final DebugContext m_dcGetComponentLookup = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.getComponentLookup");
    private static final DebugContext m_dcSetComponentLookup = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.setComponentLookup");
    private static final DebugContext m_dcGetXDocProperties = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.getXDocProperties");
    private static final DebugContext m_dcSetXDocProperties = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.setXDocProperties");
    private static final DebugContext m_dcGetTransactionLog = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.getTransactionLog");
    private static final DebugContext m_dcSetTransactionLog = Debug.getDC("com.selverix.framework.system.parm.SystemParmHandler.setTransactionLog");
    //endregion

    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    //region Constructors
    public SystemParmHandler() {
        // Field initializers run after super() returns and before the next statement. So by the
        // time privateInit runs, each member field holds the object created at its declaration,
        // and m_systemId and m_debugConfig are non-null.
        super();
        // A newly constructed handler is reset with ordinary defaults. Preferred defaults come in
        // through init(true) or initPreferredDefaults().
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
    }
    //endregion

    /**
     * Reinitialize the object.
     */
    public void init() {
        // The no-argument form resets this class's members with ordinary defaults first and only
        // then lets the parent reset its own state. The parent therefore runs against members that
        // are already reset, including an empty job variable list.
        DebugContext dc = m_dcInit;
        dc.entry();
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
        super.init();
        dc.exit();
    }

    /**
     * Reinitialize the object.
     */
    public void init(boolean usePreferredDefaults) {
        DebugContext dc = m_dcInit;
        dc.entry();
        // Members are reset before the parent is asked to apply preferred defaults.
        privateInit(usePreferredDefaults);
        // If the parent's preferred-default init throws any Exception, the plain parent init runs
        // instead and the exception is dropped, so callers never see a failure from this step. An
        // Error is not caught and still propagates.
        try {
            super.init(usePreferredDefaults);
        } catch (Exception ex) {
            // Fall back to the plain init when the parent fails.
            super.init();
        }
        // When preferred defaults are requested, the member reset is repeated after the parent has
        // run. The members therefore end in the state privateInit(true) leaves, whatever the
        // parent init did to them. This second pass also clears the job variable list again. With
        // false, the single pass at the top is final.
        if (usePreferredDefaults) {
            privateInit(usePreferredDefaults);
        }
        dc.exit();
    }

    /**
     * Applies preferred defaults to the members in place without clearing anything first. Unlike
     * privateInit, it keeps the job variable list and re-initializes each existing variable that
     * handles preferred defaults. Members that do not handle preferred defaults are left untouched
     * rather than given a plain init(), and null children are skipped. The parent's
     * preferred-default init runs last, and any Exception it throws is swallowed.
     */
    protected void initPreferredDefaults() {
        if (m_systemId.handlesPreferredDefaults()) {
            m_systemId.init(true);
        }

        // The loop re-reads the count on every pass, and each getJobVariables(i) call goes through
        // the debug-logged accessor. With an empty list nothing happens.
        if (getJobVariablesCount() != 0) {
            for (int i = 0; i < getJobVariablesCount(); i++) {
                if (getJobVariables(i).handlesPreferredDefaults()) {
                    getJobVariables(i).init(true);
                }
            }
        }

        // The null test is on the field, but the child is then reached through its getter. Both
        // yield the same reference, so the test guards the getter calls.
        if (m_threadPool != null) {
            if (getThreadPool().handlesPreferredDefaults()) {
                getThreadPool().init(true);
            }
        }

        if (m_jobManager != null) {
            if (getJobManager().handlesPreferredDefaults()) {
                getJobManager().init(true);
            }
        }

        if (m_serviceAutoStart != null) {
            if (getServiceAutoStart().handlesPreferredDefaults()) {
                getServiceAutoStart().init(true);
            }
        }

        // The log profile is touched only when it is non-null and reports that it handles
        // preferred defaults. Otherwise it keeps whatever values it already had.
        if (m_logProfile != null) {
            if (getLogProfile().handlesPreferredDefaults()) {
                getLogProfile().init(true);
            }
        }

        if (m_componentPoolManager != null) {
            if (getComponentPoolManager().handlesPreferredDefaults()) {
                getComponentPoolManager().init(true);
            }
        }

        if (m_jobAuditService != null) {
            if (getJobAuditService().handlesPreferredDefaults()) {
                getJobAuditService().init(true);
            }
        }

        if (m_systemSchedule != null) {
            if (getSystemSchedule().handlesPreferredDefaults()) {
                getSystemSchedule().init(true);
            }
        }

        // The persistent storage pool follows the same rule: skipped when null, and re-initialized
        // with init(true) only if it handles preferred defaults.
        if (m_persistentStoragePool != null) {
            if (getPersistentStoragePool().handlesPreferredDefaults()) {
                getPersistentStoragePool().init(true);
            }
        }

        if (m_transactionManager != null) {
            if (getTransactionManager().handlesPreferredDefaults()) {
                getTransactionManager().init(true);
            }
        }

        if (m_clusterManager != null) {
            if (getClusterManager().handlesPreferredDefaults()) {
                getClusterManager().init(true);
            }
        }

        if (m_authenticationEngine != null) {
            if (getAuthenticationEngine().handlesPreferredDefaults()) {
                getAuthenticationEngine().init(true);
            }
        }

        if (m_componentLookup != null) {
            if (getComponentLookup().handlesPreferredDefaults()) {
                getComponentLookup().init(true);
            }
        }

        if (m_xDocProperties != null) {
            if (getXDocProperties().handlesPreferredDefaults()) {
                getXDocProperties().init(true);
            }
        }

        // The debug configuration item is not null-checked because it is created at declaration
        // and no method here sets it to null. In this walk it sits between the XDoc properties and
        // the transaction log.
        if (m_debugConfig.handlesPreferredDefaults()) {
            m_debugConfig.init(true);
        }

        if (m_transactionLog != null) {
            if (getTransactionLog().handlesPreferredDefaults()) {
                getTransactionLog().init(true);
            }
        }

        // Any Exception from the parent is discarded. A failure there leaves this class's members
        // initialized but gives the caller no signal.
        try {
            super.init(true);
        } catch (Exception ex) {
            // Failures of the parent init are ignored here.
        }
    }

    /**
     * Resets the members. Any member that handles preferred defaults gets
     * init(usePreferredDefaults), and the rest get a plain init(), so with false both paths give
     * ordinary defaults. The two string items are reset unconditionally. Each nested child is
     * reset only if its field is non-null, because the setters accept null, and a null child stays
     * null here rather than being recreated.
     */
    private void privateInit(boolean usePreferredDefaults) {
        //region Reset member properties
        if (m_systemId.handlesPreferredDefaults()) {
            // For the system identifier, the flag decides between preferred and ordinary defaults
            // only when the item reports that it handles them. Otherwise it always gets the plain
            // init().
            m_systemId.init(usePreferredDefaults);
        } else {
            m_systemId.init();
        }
        // Job variables are removed rather than re-initialized, so after init() or init(boolean)
        // getJobVariablesCount() returns 0. Elements removed here are not otherwise touched.
        m_jobVariablesVector.clear();
        // From here on each nested child gets the same three-way treatment: skipped when null,
        // init(flag) when it handles preferred defaults, and init() otherwise.
        if (m_threadPool != null) {
            if (m_threadPool.handlesPreferredDefaults()) {
                m_threadPool.init(usePreferredDefaults);
            } else {
                m_threadPool.init();
            }
        }
        if (m_jobManager != null) {
            if (m_jobManager.handlesPreferredDefaults()) {
                m_jobManager.init(usePreferredDefaults);
            } else {
                m_jobManager.init();
            }
        }
        if (m_serviceAutoStart != null) {
            if (m_serviceAutoStart.handlesPreferredDefaults()) {
                m_serviceAutoStart.init(usePreferredDefaults);
            } else {
                m_serviceAutoStart.init();
            }
        }
        if (m_logProfile != null) {
            if (m_logProfile.handlesPreferredDefaults()) {
                m_logProfile.init(usePreferredDefaults);
            } else {
                m_logProfile.init();
            }
        }
        if (m_componentPoolManager != null) {
            if (m_componentPoolManager.handlesPreferredDefaults()) {
                m_componentPoolManager.init(usePreferredDefaults);
            } else {
                m_componentPoolManager.init();
            }
        }
        if (m_jobAuditService != null) {
            if (m_jobAuditService.handlesPreferredDefaults()) {
                m_jobAuditService.init(usePreferredDefaults);
            } else {
                m_jobAuditService.init();
            }
        }
        if (m_systemSchedule != null) {
            if (m_systemSchedule.handlesPreferredDefaults()) {
                m_systemSchedule.init(usePreferredDefaults);
            } else {
                m_systemSchedule.init();
            }
        }
        if (m_persistentStoragePool != null) {
            if (m_persistentStoragePool.handlesPreferredDefaults()) {
                m_persistentStoragePool.init(usePreferredDefaults);
            } else {
                m_persistentStoragePool.init();
            }
        }
        if (m_transactionManager != null) {
            if (m_transactionManager.handlesPreferredDefaults()) {
                m_transactionManager.init(usePreferredDefaults);
            } else {
                m_transactionManager.init();
            }
        }
        // The cluster manager is reset in place, so the same instance stays attached and keeps its
        // resolver. Only its values change.
        if (m_clusterManager != null) {
            if (m_clusterManager.handlesPreferredDefaults()) {
                m_clusterManager.init(usePreferredDefaults);
            } else {
                m_clusterManager.init();
            }
        }
        if (m_authenticationEngine != null) {
            if (m_authenticationEngine.handlesPreferredDefaults()) {
                m_authenticationEngine.init(usePreferredDefaults);
            } else {
                m_authenticationEngine.init();
            }
        }
        if (m_componentLookup != null) {
            if (m_componentLookup.handlesPreferredDefaults()) {
                m_componentLookup.init(usePreferredDefaults);
            } else {
                m_componentLookup.init();
            }
        }
        if (m_xDocProperties != null) {
            if (m_xDocProperties.handlesPreferredDefaults()) {
                m_xDocProperties.init(usePreferredDefaults);
            } else {
                m_xDocProperties.init();
            }
        }
        // The debug configuration is reset between the XDoc properties and the transaction log,
        // the same position it has in initPreferredDefaults.
        if (m_debugConfig.handlesPreferredDefaults()) {
            m_debugConfig.init(usePreferredDefaults);
        } else {
            m_debugConfig.init();
        }
        // The transaction log is the last member reset here. The parent's state is not touched by
        // this method; the init overloads call the parent separately.
        if (m_transactionLog != null) {
            if (m_transactionLog.handlesPreferredDefaults()) {
                m_transactionLog.init(usePreferredDefaults);
            } else {
                m_transactionLog.init();
            }
        }
        //endregion
    }

    //region Handlers for parmos
    /**
     * Set a parmo value by name.
     *
     * @param name  The name of the parmo.
     * @param value The value of the parmo, in string form.
     * @throws ParmException A problem with the value.
     */
    public void setParmByName(String name, String value) throws ParmException {
        // The name must be non-null because it is compared with equalsIgnoreCase. Matching ignores
        // case, so "systemid" and "SYSTEMID" both reach parseSystemId.
        DebugContext dc = m_dcSetParmByName;
        dc.entry();
        // The name and raw value are logged only at level 5 and only when that level is enabled,
        // so the string concatenation is skipped otherwise.
        if (dc.isEnabled(5)) {
            dc.log(5, "name=" + name + " : value=" + value);
        }

        // Only the two string properties are parsed here. ReportManager and ResourceManager are
        // accepted and dropped, so input carrying them raises no error and stores nothing. Any
        // other name, including the name of a nested object, goes to the parent's setParmByName.
        if (name.equalsIgnoreCase("SystemId")) {
            parseSystemId(value);
        } else if (name.equalsIgnoreCase("ReportManager") ||
                   name.equalsIgnoreCase("ResourceManager")) {
            // ignored
        } else if (name.equalsIgnoreCase("DebugConfig")) {
            parseDebugConfig(value);
        } else {
            super.setParmByName(name, value);
        }
        dc.exit();
    }
    //endregion

    //region XML Generation
    public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException {
        // A null or empty node name falls back to getParmDefaultNode(), which gives "System"
        // unless a subclass overrides it. For example, toWriter(w, false, "") opens a System
        // element.
        String nodeName = (nodeNameOrNull == null || nodeNameOrNull.length() == 0) ? getParmDefaultNode() : nodeNameOrNull;

        // The writing tips are set before the element starts, so this element's attributes are
        // laid out with ATTS_ON_MANY_LINES.
        writer.setWritingTips(WRITING_TIPS);
        // With includeClass, the runtime class name is passed to startElement, so a subclass
        // instance records its own class rather than SystemParmHandler.
        if (includeClass) {
            writer.startElement(nodeName, getClass().getName());
        } else {
            writer.startElement(nodeName);
        }
        // Attributes must be written before child elements because they belong to the start
        // element. writePrimatives and then writeObjects keeps that order, and each ends by
        // delegating to the parent.
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(nodeName);
    }

    protected void writePrimatives(IParmObjectWriter writer) throws IOException {
        // A string property is written as an attribute when the writer wants defaults, when its
        // value is resolvable, or when it differs from its default. For example, with defaults not
        // wanted, an unchanged system identifier produces no systemId attribute.
        boolean wantsDefaults = writer.wantsDefaults();
        if (wantsDefaults || m_systemId.isResolvable() || !isSystemIdDefaultValue()) {
            // The unresolved value is written, not the resolved one, so the attribute keeps the
            // form the value was stored in.
            writer.writePrimativeAsAttribute("systemId", m_systemId.getUnresolvedValue());
        }
        if (wantsDefaults || m_debugConfig.isResolvable() || !isDebugConfigDefaultValue()) {
            writer.writePrimativeAsAttribute("debugConfig", m_debugConfig.getUnresolvedValue());
        }
        // The parent's attributes come after this class's two attributes.
        super.writePrimatives(writer);
    }

    protected void writeObjects(IParmObjectWriter writer) throws IOException {
        // writePoClass is recomputed before each child from whether resolveSubTypes finds subtypes
        // for that child's declared class. wantsDefaultObjects is read once for the whole pass.
        boolean writePoClass = false;
        boolean wantsDefaultObjects = writer.wantsDefaultObjects();

        //region JobVariables[]
        Iterator iter = m_jobVariablesVector.iterator();

        // The job variable array is written unconditionally, even when empty, as beginArray(0)
        // followed by endArray(). Its elements are not filtered by isDefault.
        writePoClass = (resolveSubTypes("com.selverix.framework.system.parm.JobVariableParm") != null);
        writer.beginArray(getJobVariablesCount());
        while (iter.hasNext()) {
            // Each element is written under the node name jobVariable, a name getParmInfoByName
            // and getParmObjectByName also accept. The cast expects every list element to be a
            // JobVariableParm. The tips are restored after each element so the next one is laid
            // out the same way.
            writeObject(writer, (JobVariableParm) iter.next(), writePoClass, "jobVariable");
            writer.setWritingTips(WRITING_TIPS);
        }
        writer.endArray();
        //endregion
        //region ThreadPool
        if (m_threadPool != null) {
            // The thread pool must pass two gates. It is skipped when null. Otherwise it is
            // written only if subtypes exist for its class, the writer wants default objects, it
            // holds resolvable values, or it is not at its default.
            writePoClass = (resolveSubTypes("com.selverix.framework.system.parm.ThreadPoolParm") != null);
            // Example: a thread pool left at its defaults, with no resolvable values, no subtypes
            // and wantsDefaultObjects false, produces no threadPool element. Changing one of its
            // values makes isDefault() false, and the element appears.
            if (writePoClass || wantsDefaultObjects || getThreadPool().isResolvable() || !getThreadPool().isDefault()) {
                writeObject(writer, getThreadPool(), writePoClass, "threadPool");
                // Restoring this class's tips after each child keeps the next sibling's layout
                // independent of whatever the child's own writing set on the shared writer. The
                // same pattern repeats for every child below.
                writer.setWritingTips(WRITING_TIPS);
            }
        }
        //endregion
        //region JobManager
        if (m_jobManager != null) {
            // When subtypes of JobManagerParm exist, the job manager is always written, even at
            // its defaults, and writePoClass is passed on so the element can carry its class.
            writePoClass = (resolveSubTypes("com.selverix.framework.system.parm.JobManagerParm") != null);
            if (writePoClass || wantsDefaultObjects || getJobManager().isResolvable() || !getJobManager().isDefault()) {
                writeObject(writer, getJobManager(), writePoClass, "jobManager");
                writer.setWritingTips(WRITING_TIPS);
            }
        }
        //endregion
        //region ServiceAutoStart
        if (m_serviceAutoStart != null) {
            writePoClass = (resolveSubTypes("com.selverix.framework.system.parm.ServiceAutoStartParm") != null);
            if (writePoClass || wantsDefaultObjects || getServiceAutoStart().isResolvable() || !getServiceAutoStart().isDefault()) {
                writeObject(writer, getServiceAutoStart(), writePoClass, "serviceAutoStart");
                writer.setWritingTips(WRITING_TIPS);
            }
        }
        //endregion
        //region LogProfile
        if (m_logProfile != null) {
            // The element name logProfile differs from the class name SystemLogProfileParm used
            // for the subtype lookup. The element name is the one getParmObjectByName and
            // applyParmObjectByName recognise when reading it back.
            writePoClass = (resolveSubTypes("com.selverix.framework.system.parm.SystemLogProfileParm") != null);
            if (writePoClass || wantsDefaultObjects || getLogProfile().isResolvable() || !getLogProfile().isDefault()) {
                writeObject(writer, getLogProfile(), writePoClass, "logProfile");
                writer.setWritingTips(WRITING_TIPS);
            }
        }
        //endregion
        //region ComponentPoolManager
        if (m_componentPoolManager != null) {
            writePoClass = (resolveSubTypes("com.selverix.framework.system.parm.ComponentPoolManagerParm") != null);
            if (writePoClass || wantsDefaultObjects || getComponentPoolManager().isResolvable() || !getComponentPoolManager().isDefault()) {
                writeObject(writer, getComponentPoolManager(), writePoClass, "componentPoolManager");
                writer.setWritingTips(WRITING_TIPS);
            }
        }
        //endregion
        //region JobAuditService
        if (m_jobAuditService != null) {
            writePoClass = (resolveSubTypes("com.selverix.framework.system.parm.JobAuditServiceParm") != null);
            if (writePoClass || wantsDefaultObjects || getJobAuditService().isResolvable() || !getJobAuditService().isDefault()) {
                writeObject(writer, getJobAuditService(), writePoClass, "jobAuditService");
                writer.setWritingTips(WRITING_TIPS);
            }
        }
        //endregion
        //region SystemSchedule
        if (m_systemSchedule != null) {
            writePoClass = (resolveSubTypes("com.selverix.framework.system.parm.SystemScheduleParm") != null);
            if (writePoClass || wantsDefaultObjects || getSystemSchedule().isResolvable() || !getSystemSchedule().isDefault()) {
                writeObject(writer, getSystemSchedule(), writePoClass, "systemSchedule");
                writer.setWritingTips(WRITING_TIPS);
            }
        }
        //endregion
        //region PersistentStoragePool
        if (m_persistentStoragePool != null) {
            // This class name string must match the one in PROPERTY_INFO_PersistentStoragePool,
            // because both ask resolveSubTypes about the same type, which lives in the persistence
            // package rather than this one.
            writePoClass = (resolveSubTypes("com.selverix.framework.persistance.parm.PersistentStoragePoolParm") != null);
            if (writePoClass || wantsDefaultObjects || getPersistentStoragePool().isResolvable() || !getPersistentStoragePool().isDefault()) {
                writeObject(writer, getPersistentStoragePool(), writePoClass, "persistentStoragePool");
                writer.setWritingTips(WRITING_TIPS);
            }
        }
        //endregion
        //region TransactionManager
        if (m_transactionManager != null) {
            writePoClass = (resolveSubTypes("com.selverix.framework.system.parm.TransactionManagerParm") != null);
            if (writePoClass || wantsDefaultObjects || getTransactionManager().isResolvable() || !getTransactionManager().isDefault()) {
                writeObject(writer, getTransactionManager(), writePoClass, "transactionManager");
                writer.setWritingTips(WRITING_TIPS);
            }
        }
        //endregion
        //region ClusterManager
        if (m_clusterManager != null) {
            writePoClass = (resolveSubTypes("com.selverix.framework.system.parm.ClusterManagerParm") != null);
            if (writePoClass || wantsDefaultObjects || getClusterManager().isResolvable() || !getClusterManager().isDefault()) {
                writeObject(writer, getClusterManager(), writePoClass, "clusterManager");
                writer.setWritingTips(WRITING_TIPS);
            }
        }
        //endregion
        //region AuthenticationEngine
        if (m_authenticationEngine != null) {
            // The authentication engine's type comes from the authentication package. The lookup
            // string names that package so the subtype check refers to the same class as the
            // field.
            writePoClass = (resolveSubTypes("com.selverix.framework.system.authentication.parm.AuthenticationEngineParm") != null);
            if (writePoClass || wantsDefaultObjects || getAuthenticationEngine().isResolvable() || !getAuthenticationEngine().isDefault()) {
                writeObject(writer, getAuthenticationEngine(), writePoClass, "authenticationEngine");
                writer.setWritingTips(WRITING_TIPS);
            }
        }
        //endregion
        //region ComponentLookup
        if (m_componentLookup != null) {
            writePoClass = (resolveSubTypes("com.selverix.framework.system.parm.ComponentLookupParm") != null);
            if (writePoClass || wantsDefaultObjects || getComponentLookup().isResolvable() || !getComponentLookup().isDefault()) {
                writeObject(writer, getComponentLookup(), writePoClass, "componentLookup");
                writer.setWritingTips(WRITING_TIPS);
            }
        }
        //endregion
        //region XDocProperties
        if (m_xDocProperties != null) {
            // The XDoc properties type is looked up under the component package, again matching
            // the field's declared class.
            writePoClass = (resolveSubTypes("com.selverix.framework.component.parm.XDocPropertiesParm") != null);
            if (writePoClass || wantsDefaultObjects || getXDocProperties().isResolvable() || !getXDocProperties().isDefault()) {
                writeObject(writer, getXDocProperties(), writePoClass, "xDocProperties");
                writer.setWritingTips(WRITING_TIPS);
            }
        }
        //endregion
        //region TransactionLog
        if (m_transactionLog != null) {
            // The transaction log is the last child written by this class, and the parent's child
            // objects follow it. The debug configuration does not appear in this pass because it
            // was already written as an attribute.
            writePoClass = (resolveSubTypes("com.selverix.framework.system.parm.TransactionLogParm") != null);
            if (writePoClass || wantsDefaultObjects || getTransactionLog().isResolvable() || !getTransactionLog().isDefault()) {
                writeObject(writer, getTransactionLog(), writePoClass, "transactionLog");
                writer.setWritingTips(WRITING_TIPS);
            }
        }
        //endregion

        super.writeObjects(writer);
    }
    //endregion

    //region isResolvable()
    /**
     * Whether the object contains jobvar resolvable properties.
     */
    public boolean isResolvable() {
        // The two string properties are checked first, and any hit returns at once. Then come the
        // job variables in list order, then each non-null child in declaration order. A null child
        // counts as not resolvable.
        boolean myResult = false;

        if (m_systemId.isResolvable()) { return true; }
        if (m_debugConfig.isResolvable()) { return true; }

        // JobVariables[]
        Iterator iter = m_jobVariablesVector.iterator();
        while (iter.hasNext()) {
            // myResult can only turn from false to true, and the break stops at the first
            // resolvable variable. An empty list leaves it false.
            myResult = myResult || ((JobVariableParm) iter.next()).isResolvable();
            if (myResult) {
                break;
            }
        }
        // Example: with three variables where only the second is resolvable, the loop checks two
        // of them, and the method returns true without looking at any nested child.
        if (myResult) { return myResult; }

        if (m_threadPool != null && getThreadPool().isResolvable()) { return true; }
        if (m_jobManager != null && getJobManager().isResolvable()) { return true; }
        if (m_serviceAutoStart != null && getServiceAutoStart().isResolvable()) { return true; }
        if (m_logProfile != null && getLogProfile().isResolvable()) { return true; }
        if (m_componentPoolManager != null && getComponentPoolManager().isResolvable()) { return true; }
        if (m_jobAuditService != null && getJobAuditService().isResolvable()) { return true; }
        if (m_systemSchedule != null && getSystemSchedule().isResolvable()) { return true; }
        if (m_persistentStoragePool != null && getPersistentStoragePool().isResolvable()) { return true; }
        if (m_transactionManager != null && getTransactionManager().isResolvable()) { return true; }
        if (m_clusterManager != null && getClusterManager().isResolvable()) { return true; }
        if (m_authenticationEngine != null && getAuthenticationEngine().isResolvable()) { return true; }
        if (m_componentLookup != null && getComponentLookup().isResolvable()) { return true; }
        if (m_xDocProperties != null && getXDocProperties().isResolvable()) { return true; }
        if (m_transactionLog != null && getTransactionLog().isResolvable()) { return true; }

        // The parent is not consulted here, unlike in isDefault and equals. Only this class's
        // members decide the result.
        return false;
    }
    //endregion

    //region isDefault()
    /**
     * Whether the object is the default value or not.
     */
    public boolean isDefault() {
        // Returns false at the first member that differs from its default, so the order of checks
        // affects only how far the scan goes. The parent's own isDefault decides only when every
        // member here is at its default.
        if (!isSystemIdDefaultValue()) {
            return false;
        }

        if (!isDebugConfigDefaultValue()) {
            return false;
        }

        // JobVariables[]
        if (getJobVariablesCount() > 0) {
            // Any job variable at all makes the object non-default, even one that is itself at its
            // defaults. For example, adding one freshly created JobVariableParm with
            // addJobVariables turns this result to false.
            return false;
        }
        // A null child is treated as default, so setThreadPool(null) on an otherwise default
        // object leaves isDefault() true.
        if (m_threadPool != null && !getThreadPool().isDefault()) {
            return false;
        }
        if (m_jobManager != null && !getJobManager().isDefault()) {
            return false;
        }
        if (m_serviceAutoStart != null && !getServiceAutoStart().isDefault()) {
            return false;
        }
        if (m_logProfile != null && !getLogProfile().isDefault()) {
            return false;
        }
        if (m_componentPoolManager != null && !getComponentPoolManager().isDefault()) {
            return false;
        }
        if (m_jobAuditService != null && !getJobAuditService().isDefault()) {
            return false;
        }
        if (m_systemSchedule != null && !getSystemSchedule().isDefault()) {
            return false;
        }
        // The persistent storage pool is judged by its own isDefault, so a non-default value
        // anywhere inside it makes this whole object non-default.
        if (m_persistentStoragePool != null && !getPersistentStoragePool().isDefault()) {
            return false;
        }
        if (m_transactionManager != null && !getTransactionManager().isDefault()) {
            return false;
        }
        if (m_clusterManager != null && !getClusterManager().isDefault()) {
            return false;
        }
        if (m_authenticationEngine != null && !getAuthenticationEngine().isDefault()) {
            return false;
        }
        if (m_componentLookup != null && !getComponentLookup().isDefault()) {
            return false;
        }
        if (m_xDocProperties != null && !getXDocProperties().isDefault()) {
            return false;
        }
        if (m_transactionLog != null && !getTransactionLog().isDefault()) {
            return false;
        }

        // Reached only when every member of this class is at its default. The final answer then
        // depends on the parent's members.
        return super.isDefault();
    }
    //endregion

    //region equals()
    /**
     * Compares the value of the two objects.
     */
    public boolean equals(Object anotherObject) {
        // Null and objects that are not SystemParmHandler instances are unequal. Because the test
        // uses instanceof, instances of two different subclasses can compare equal when all fields
        // match and the parent agrees.
        if (anotherObject == null) {
            return false;
        }
        if (!(anotherObject instanceof SystemParmHandler)) {
            return false;
        }
        SystemParmHandler obj = (SystemParmHandler) anotherObject;

        // m_systemId and m_debugConfig are never null, so their equals is called directly.
        // Children may be null on either side, hence Objects.equals, which treats two nulls as
        // equal and a null against a non-null as unequal.
        if (!m_systemId.equals(obj.m_systemId)) {
            return false;
        }
        // Vector.equals compares the job variables pairwise in order using their own equals. The
        // same variables in a different order therefore make the objects unequal.
        if (!m_jobVariablesVector.equals(obj.m_jobVariablesVector)) {
            return false;
        }
        if (!Objects.equals(m_threadPool, obj.m_threadPool)) {
            return false;
        }
        if (!Objects.equals(m_jobManager, obj.m_jobManager)) {
            return false;
        }
        if (!Objects.equals(m_serviceAutoStart, obj.m_serviceAutoStart)) {
            return false;
        }
        if (!Objects.equals(m_logProfile, obj.m_logProfile)) {
            return false;
        }
        if (!Objects.equals(m_componentPoolManager, obj.m_componentPoolManager)) {
            return false;
        }
        if (!Objects.equals(m_jobAuditService, obj.m_jobAuditService)) {
            return false;
        }
        if (!Objects.equals(m_systemSchedule, obj.m_systemSchedule)) {
            return false;
        }
        if (!Objects.equals(m_persistentStoragePool, obj.m_persistentStoragePool)) {
            return false;
        }
        if (!Objects.equals(m_transactionManager, obj.m_transactionManager)) {
            return false;
        }
        if (!Objects.equals(m_clusterManager, obj.m_clusterManager)) {
            return false;
        }
        if (!Objects.equals(m_authenticationEngine, obj.m_authenticationEngine)) {
            return false;
        }
        if (!Objects.equals(m_componentLookup, obj.m_componentLookup)) {
            return false;
        }
        if (!Objects.equals(m_xDocProperties, obj.m_xDocProperties)) {
            return false;
        }
        // The debug configuration item is compared near the end of the chain, after the XDoc
        // properties.
        if (!m_debugConfig.equals(obj.m_debugConfig)) {
            return false;
        }
        if (!Objects.equals(m_transactionLog, obj.m_transactionLog)) {
            return false;
        }

        // The parent's comparison runs last, only after all of this class's members match.
        return super.equals(anotherObject);
    }
    //endregion

    //region toString()
    public String toReportString(int indent) {
        // Builds the report into a fresh buffer and returns its text.
        return toReportString(indent, new StringBuffer()).toString();
    }

    /**
     * Appends one block per member to sb in a fixed order, nests each child's report at indent +
     * 4, and returns the same buffer it was given. The children are handed that buffer in turn, so
     * the whole tree ends up in one StringBuffer.
     */
    public StringBuffer toReportString(int indent, StringBuffer sb) {
        DebugContext dc = m_dcToString;
        dc.entry();

        // SystemId
        m_systemId.fillReportBuffer(sb, indent);
        // Each block ends with LINE_SEPARATOR, and fillWithIndentation runs before each following
        // heading, so the headings line up at indent.
        sb.append(LINE_SEPARATOR);

        // JobVariables[]
        if (getJobVariablesCount() == 0) {
            fillWithIndentation(sb, indent);
            // An empty list prints one summary line instead of per-item headings.
            sb.append("JobVariables...0 items.");
        } else {
            for (int i = 0; i < getJobVariablesCount(); i++) {
                // A separator goes between items but not before the first. For two variables at
                // indent 2, the output is a JobVariables[0]... heading, the first variable at
                // indent 6, a line break, then a JobVariables[1]... heading and the second
                // variable.
                if (i != 0) {
                    sb.append(LINE_SEPARATOR);
                }
                fillWithIndentation(sb, indent);
                sb.append("JobVariables[");
                sb.append(i);
                sb.append("]...");
                sb.append(LINE_SEPARATOR);
                getJobVariables(i).toReportString(indent + 4, sb);
            }
        }
        // These lines close the job variable block and indent the ThreadPool heading. Each later
        // heading is indented by the same pair of lines at the end of the block before it.
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indent);

        // ThreadPool
        if (m_threadPool != null) {
            sb.append("ThreadPool...");
            sb.append(LINE_SEPARATOR);
            getThreadPool().toReportString(indent + 4, sb);
        } else {
            // A null child prints "= null" on its heading line instead of a nested block.
            sb.append("ThreadPool = null");
        }
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indent);

        // JobManager
        if (m_jobManager != null) {
            sb.append("JobManager...");
            sb.append(LINE_SEPARATOR);
            getJobManager().toReportString(indent + 4, sb);
        } else {
            sb.append("JobManager = null");
        }
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indent);

        // ServiceAutoStart
        if (m_serviceAutoStart != null) {
            sb.append("ServiceAutoStart...");
            sb.append(LINE_SEPARATOR);
            getServiceAutoStart().toReportString(indent + 4, sb);
        } else {
            sb.append("ServiceAutoStart = null");
        }
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indent);

        // LogProfile
        if (m_logProfile != null) {
            sb.append("LogProfile...");
            sb.append(LINE_SEPARATOR);
            getLogProfile().toReportString(indent + 4, sb);
        } else {
            sb.append("LogProfile = null");
        }
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indent);

        // ComponentPoolManager
        if (m_componentPoolManager != null) {
            sb.append("ComponentPoolManager...");
            sb.append(LINE_SEPARATOR);
            getComponentPoolManager().toReportString(indent + 4, sb);
        } else {
            sb.append("ComponentPoolManager = null");
        }
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indent);

        // JobAuditService
        if (m_jobAuditService != null) {
            sb.append("JobAuditService...");
            sb.append(LINE_SEPARATOR);
            getJobAuditService().toReportString(indent + 4, sb);
        } else {
            sb.append("JobAuditService = null");
        }
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indent);

        // SystemSchedule
        if (m_systemSchedule != null) {
            sb.append("SystemSchedule...");
            sb.append(LINE_SEPARATOR);
            getSystemSchedule().toReportString(indent + 4, sb);
        } else {
            sb.append("SystemSchedule = null");
        }
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indent);

        // PersistentStoragePool
        if (m_persistentStoragePool != null) {
            sb.append("PersistentStoragePool...");
            sb.append(LINE_SEPARATOR);
            // The persistent storage pool report goes into the same buffer at indent + 4, so its
            // lines sit under the PersistentStoragePool... heading.
            getPersistentStoragePool().toReportString(indent + 4, sb);
        } else {
            sb.append("PersistentStoragePool = null");
        }
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indent);

        // TransactionManager
        if (m_transactionManager != null) {
            sb.append("TransactionManager...");
            sb.append(LINE_SEPARATOR);
            getTransactionManager().toReportString(indent + 4, sb);
        } else {
            sb.append("TransactionManager = null");
        }
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indent);

        // ClusterManager
        if (m_clusterManager != null) {
            sb.append("ClusterManager...");
            sb.append(LINE_SEPARATOR);
            getClusterManager().toReportString(indent + 4, sb);
        } else {
            sb.append("ClusterManager = null");
        }
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indent);

        // AuthenticationEngine
        if (m_authenticationEngine != null) {
            sb.append("AuthenticationEngine...");
            sb.append(LINE_SEPARATOR);
            getAuthenticationEngine().toReportString(indent + 4, sb);
        } else {
            sb.append("AuthenticationEngine = null");
        }
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indent);

        // ComponentLookup
        if (m_componentLookup != null) {
            sb.append("ComponentLookup...");
            sb.append(LINE_SEPARATOR);
            getComponentLookup().toReportString(indent + 4, sb);
        } else {
            sb.append("ComponentLookup = null");
        }
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indent);

        // XDocProperties
        if (m_xDocProperties != null) {
            sb.append("XDocProperties...");
            sb.append(LINE_SEPARATOR);
            getXDocProperties().toReportString(indent + 4, sb);
        } else {
            sb.append("XDocProperties = null");
        }
        // After XDocProperties only a line break is added, with no indentation, because
        // m_debugConfig.fillReportBuffer is passed indent directly, as m_systemId was at the top.
        sb.append(LINE_SEPARATOR);

        // DebugConfig
        m_debugConfig.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indent);

        // TransactionLog
        if (m_transactionLog != null) {
            sb.append("TransactionLog...");
            sb.append(LINE_SEPARATOR);
            getTransactionLog().toReportString(indent + 4, sb);
        } else {
            sb.append("TransactionLog = null");
        }

        // The TransactionLog block is not followed by a line separator here. The parent's report
        // is appended directly after it, at the same indent.
        super.toReportString(indent, sb);
        dc.exit();
        return sb;
    }
    //endregion

    //region clone()
    /**
     * A clone of the object.
     */
    public Object clone() throws CloneNotSupportedException {
        DebugContext dc = m_dcClone;
        dc.entry();

        // Each mutable member is replaced below so the clone does not share it with this object. A
        // child that is null here is left as returned by super.clone().
        SystemParmHandler clone = (SystemParmHandler) super.clone();
        // The string items are cloned with the new clone passed as the argument, matching how they
        // are built with this object as their first constructor argument.
        clone.m_systemId = (PropertyItemString) m_systemId.clone(clone);
        // A new Vector is required. Otherwise both objects would hold the same list, and adding or
        // removing variables on one would change the other. Each variable is cloned as well, so
        // editing a variable in the clone leaves the original untouched.
        clone.m_jobVariablesVector = new Vector();
        for (int i = 0; i < m_jobVariablesVector.size(); i++) {
            clone.m_jobVariablesVector.addElement(((JobVariableParm) m_jobVariablesVector.elementAt(i)).clone());
        }
        if (m_threadPool != null) {
            // Children are copied through their own clone(), so the depth of the copy below each
            // child depends on that child's clone.
            clone.m_threadPool = (ThreadPoolParm) m_threadPool.clone();
        }
        if (m_jobManager != null) {
            clone.m_jobManager = (JobManagerParm) m_jobManager.clone();
        }
        if (m_serviceAutoStart != null) {
            clone.m_serviceAutoStart = (ServiceAutoStartParm) m_serviceAutoStart.clone();
        }
        if (m_logProfile != null) {
            clone.m_logProfile = (SystemLogProfileParm) m_logProfile.clone();
        }
        if (m_componentPoolManager != null) {
            clone.m_componentPoolManager = (ComponentPoolManagerParm) m_componentPoolManager.clone();
        }
        if (m_jobAuditService != null) {
            clone.m_jobAuditService = (JobAuditServiceParm) m_jobAuditService.clone();
        }
        if (m_systemSchedule != null) {
            clone.m_systemSchedule = (SystemScheduleParm) m_systemSchedule.clone();
        }
        if (m_persistentStoragePool != null) {
            clone.m_persistentStoragePool = (PersistentStoragePoolParm) m_persistentStoragePool.clone();
        }
        if (m_transactionManager != null) {
            clone.m_transactionManager = (TransactionManagerParm) m_transactionManager.clone();
        }
        if (m_clusterManager != null) {
            clone.m_clusterManager = (ClusterManagerParm) m_clusterManager.clone();
        }
        if (m_authenticationEngine != null) {
            clone.m_authenticationEngine = (AuthenticationEngineParm) m_authenticationEngine.clone();
        }
        if (m_componentLookup != null) {
            clone.m_componentLookup = (ComponentLookupParm) m_componentLookup.clone();
        }
        if (m_xDocProperties != null) {
            clone.m_xDocProperties = (XDocPropertiesParm) m_xDocProperties.clone();
        }
        // The debug configuration item is cloned the same way as the system identifier, with the
        // clone passed as the argument.
        clone.m_debugConfig = (PropertyItemString) m_debugConfig.clone(clone);
        if (m_transactionLog != null) {
            clone.m_transactionLog = (TransactionLogParm) m_transactionLog.clone();
        }
        dc.exit();
        return clone;
    }
    //endregion

    //region The Parms!
    final static PropertyInfoString PROPERTY_INFO_SystemId = new
        PropertyInfoString("SystemId",
                           0,
                           "",
                           "Unique system identifier.",
                           StringTypeEnum.ANY, "");
    /**
     * Created at declaration, so it is never null. parseSystemId, setSystemId and the init methods
     * all work on this one item rather than replacing it.
     */
    protected PropertyItemString m_systemId = new PropertyItemString(this, PROPERTY_INFO_SystemId);

    // property accessor(s)
    public String getSystemId() {
        // Returns getValue(). getParmByName reads getValueAsString() and the XML writer reads
        // getUnresolvedValue() of the same item.
        return m_systemId.getValue();
    }

    /**
     * Any ParmException from the item's setValue reaches the caller, and the item decides what
     * value it keeps in that case.
     */
    public void setSystemId(String value) throws ParmException {
        m_systemId.setValue(value);
    }

    /**
     * Reached from setParmByName when the name is SystemId in any letter case. A ParmException
     * from parse propagates to that caller unchanged.
     */
    protected void parseSystemId(String value) throws ParmException {
        m_systemId.parse(value);
    }

    /**
     * Used by isDefault and writePrimatives. A non-default system identifier makes the whole
     * object non-default and causes the systemId attribute to be written.
     */
    public boolean isSystemIdDefaultValue() {
        return m_systemId.isDefaultValue();
    }

    /**
     * Descriptor for the job variable list. getParmInfoByName returns it for both jobVariable and
     * jobVariables, and resolveSubTypes is evaluated once, when the class initializes.
     */
    final static PropertyInfo PROPERTY_INFO_JobVariables = PropertyInfo.newObject("JobVariables", 1, "com.selverix.framework.system.parm.JobVariableParm", resolveSubTypes("com.selverix.framework.system.parm.JobVariableParm"), "A list of name-value pairs that are basically engine scope variables. These variables may be accessed like any other job variable.");
    /**
     * Raw Vector of JobVariableParm elements in insertion order. The readers cast each element, so
     * an element of any other type would fail with ClassCastException when read.
     */
    protected Vector m_jobVariablesVector = new Vector();

    // vector accessor(s)
    public int getJobVariablesCount() {
        DebugContext dc = m_dcGetJobVariablesCount;
        dc.entry();
        // Returns the list size, which is 0 after either init method.
        int size = m_jobVariablesVector.size();
        dc.exit(size);
        return size;
    }

    public JobVariableParm getJobVariables(int index) {
        DebugContext dc = m_dcGetJobVariables;
        dc.entry();
        // The index must be between 0 and count - 1. Vector.elementAt throws
        // ArrayIndexOutOfBoundsException otherwise.
        JobVariableParm value = (JobVariableParm) m_jobVariablesVector.elementAt(index);
        dc.exit(value);
        return value;
    }

    public void addJobVariables(JobVariableParm newElement) throws ParmException {
        DebugContext dc = m_dcAddJobVariables;
        dc.entry();
        // The resolver is set before the element is added, so a null argument throws
        // NullPointerException and leaves the list unchanged.
        newElement.setPoJobVarResolver(getPoJobVarResolver());
        // Duplicates are allowed. The same instance added twice appears twice in the list and is
        // written twice by writeObjects.
        m_jobVariablesVector.addElement(newElement);
        dc.exit();
    }

    public void removeJobVariables(int index) {
        DebugContext dc = m_dcRemoveJobVariables;
        dc.entry();
        // Later elements shift down by one. An index outside the list throws
        // ArrayIndexOutOfBoundsException.
        m_jobVariablesVector.removeElementAt(index);
        dc.exit();
    }

    public void removeAllJobVariables() {
        DebugContext dc = m_dcRemoveAllJobVariables;
        dc.entry();
        // Empties the list, after which isDefault no longer returns false because of job
        // variables.
        m_jobVariablesVector.removeAllElements();
        dc.exit();
    }

    /**
     * Descriptor returned by getParmInfoByName for threadPool. Its subtype list comes from
     * resolveSubTypes, evaluated once when the class initializes.
     */
    final static PropertyInfo PROPERTY_INFO_ThreadPool = PropertyInfo.newObject("ThreadPool", 0, "com.selverix.framework.system.parm.ThreadPoolParm", resolveSubTypes("com.selverix.framework.system.parm.ThreadPoolParm"), "Specifies thread pool for services.");
    /**
     * Created at declaration, so a new handler has a thread pool before any configuration is read.
     * getParmObjectByName hands out this instance to be filled in place.
     */
    protected ThreadPoolParm m_threadPool = new ThreadPoolParm();

    // property accessor(s)
    public ThreadPoolParm getThreadPool() {
        DebugContext dc = m_dcGetThreadPool;
        dc.entry();
        // Returns the stored reference, which may be null after setThreadPool(null).
        ThreadPoolParm value = m_threadPool;
        dc.exit(value);
        return value;
    }

    /**
     * Null is accepted and stored, which makes the other methods skip this child. A non-null value
     * receives this object's current resolver, so it resolves the same way as its siblings.
     */
    public void setThreadPool(ThreadPoolParm value) {
        DebugContext dc = m_dcSetThreadPool;
        dc.entry();
        m_threadPool = value;
        if (m_threadPool != null) {
            m_threadPool.setPoJobVarResolver(getPoJobVarResolver());
        }
        dc.exit(value);
    }

    /**
     * Descriptor for ReportManager, which has no field. getParmInfoByName returns it and
     * getParmObjectByName creates a fresh ReportManagerParm for it. setParmByName drops a
     * ReportManager value, and applyParmObjectByName has no branch for the name, so it goes to the
     * parent.
     */
    final static PropertyInfo PROPERTY_INFO_ReportManager = PropertyInfo.newObject("ReportManager", 0, "com.selverix.framework.system.parm.ReportManagerParm", resolveSubTypes("com.selverix.framework.system.parm.ReportManagerParm"), "Settings to control the generation of reports.");

    final static PropertyInfo PROPERTY_INFO_JobManager = PropertyInfo.newObject("JobManager", 0, "com.selverix.framework.system.parm.JobManagerParm", resolveSubTypes("com.selverix.framework.system.parm.JobManagerParm"), "Settings to control job handling parameters.");
    /**
     * Created at declaration and reset in place by the init methods, so the same instance persists
     * until setJobManager replaces it.
     */
    protected JobManagerParm m_jobManager = new JobManagerParm();

    // property accessor(s)
    public JobManagerParm getJobManager() {
        DebugContext dc = m_dcGetJobManager;
        dc.entry();
        JobManagerParm value = m_jobManager;
        dc.exit(value);
        return value;
    }

    /**
     * Same contract as setThreadPool: null is stored as is, and a non-null value receives this
     * object's resolver before the method returns.
     */
    public void setJobManager(JobManagerParm value) {
        DebugContext dc = m_dcSetJobManager;
        dc.entry();
        m_jobManager = value;
        if (m_jobManager != null) {
            m_jobManager.setPoJobVarResolver(getPoJobVarResolver());
        }
        dc.exit(value);
    }

    /**
     * Like ReportManager, ResourceManager has a descriptor and a fresh object from
     * getParmObjectByName but no field. applyParmObjectByName passes it on to the parent.
     */
    final static PropertyInfo PROPERTY_INFO_ResourceManager = PropertyInfo.newObject("ResourceManager", 0, "com.selverix.framework.system.parm.ResourceManagerParm", resolveSubTypes("com.selverix.framework.system.parm.ResourceManagerParm"), "ResourceManager settings.");

    final static PropertyInfo PROPERTY_INFO_ServiceAutoStart = PropertyInfo.newObject("ServiceAutoStart", 0, "com.selverix.framework.system.parm.ServiceAutoStartParm", resolveSubTypes("com.selverix.framework.system.parm.ServiceAutoStartParm"), "List of services starting automatically by the system on startup.");
    /**
     * Created at declaration, so serviceAutoStart is present and written whenever it is not at its
     * defaults.
     */
    protected ServiceAutoStartParm m_serviceAutoStart = new ServiceAutoStartParm();

    // property accessor(s)
    public ServiceAutoStartParm getServiceAutoStart() {
        DebugContext dc = m_dcGetServiceAutoStart;
        dc.entry();
        ServiceAutoStartParm value = m_serviceAutoStart;
        dc.exit(value);
        return value;
    }

    /**
     * The replaced instance is simply dropped from this handler. Its own resolver and values are
     * not changed.
     */
    public void setServiceAutoStart(ServiceAutoStartParm value) {
        DebugContext dc = m_dcSetServiceAutoStart;
        dc.entry();
        m_serviceAutoStart = value;
        if (m_serviceAutoStart != null) {
            m_serviceAutoStart.setPoJobVarResolver(getPoJobVarResolver());
        }
        dc.exit(value);
    }

    final static PropertyInfo PROPERTY_INFO_LogProfile = PropertyInfo.newObject("LogProfile", 0, "com.selverix.framework.system.parm.SystemLogProfileParm", resolveSubTypes("com.selverix.framework.system.parm.SystemLogProfileParm"), "The system logging profile.");
    /**
     * Declared as SystemLogProfileParm but exposed under the element and lookup name logProfile.
     */
    protected SystemLogProfileParm m_logProfile = new SystemLogProfileParm();

    // property accessor(s)
    public SystemLogProfileParm getLogProfile() {
        DebugContext dc = m_dcGetLogProfile;
        dc.entry();
        SystemLogProfileParm value = m_logProfile;
        dc.exit(value);
        return value;
    }

    /**
     * Null is accepted. isDefault and isResolvable then ignore the log profile, and toReportString
     * prints it as null.
     */
    public void setLogProfile(SystemLogProfileParm value) {
        DebugContext dc = m_dcSetLogProfile;
        dc.entry();
        m_logProfile = value;
        if (m_logProfile != null) {
            m_logProfile.setPoJobVarResolver(getPoJobVarResolver());
        }
        dc.exit(value);
    }

    final static PropertyInfo PROPERTY_INFO_ComponentPoolManager = PropertyInfo.newObject("ComponentPoolManager", 0, "com.selverix.framework.system.parm.ComponentPoolManagerParm", resolveSubTypes("com.selverix.framework.system.parm.ComponentPoolManagerParm"), "Settings to control job handling parameters.");
    protected ComponentPoolManagerParm m_componentPoolManager = new ComponentPoolManagerParm();

    // property accessor(s)
    public ComponentPoolManagerParm getComponentPoolManager() {
        DebugContext dc = m_dcGetComponentPoolManager;
        dc.entry();
        ComponentPoolManagerParm value = m_componentPoolManager;
        dc.exit(value);
        return value;
    }

    /**
     * Null is accepted and stored. A non-null value receives this object's resolver.
     */
    public void setComponentPoolManager(ComponentPoolManagerParm value) {
        DebugContext dc = m_dcSetComponentPoolManager;
        dc.entry();
        m_componentPoolManager = value;
        if (m_componentPoolManager != null) {
            m_componentPoolManager.setPoJobVarResolver(getPoJobVarResolver());
        }
        dc.exit(value);
    }

    final static PropertyInfo PROPERTY_INFO_JobAuditService = PropertyInfo.newObject("JobAuditService", 0, "com.selverix.framework.system.parm.JobAuditServiceParm", resolveSubTypes("com.selverix.framework.system.parm.JobAuditServiceParm"), "Job audit service parameters.");
    /**
     * Created at declaration, and reset by the init methods in place rather than recreated.
     */
    protected JobAuditServiceParm m_jobAuditService = new JobAuditServiceParm();

    // property accessor(s)
    public JobAuditServiceParm getJobAuditService() {
        DebugContext dc = m_dcGetJobAuditService;
        dc.entry();
        JobAuditServiceParm value = m_jobAuditService;
        dc.exit(value);
        return value;
    }

    public void setJobAuditService(JobAuditServiceParm value) {
        DebugContext dc = m_dcSetJobAuditService;
        dc.entry();
        m_jobAuditService = value;
        if (m_jobAuditService != null) {
            m_jobAuditService.setPoJobVarResolver(getPoJobVarResolver());
        }
        dc.exit(value);
    }

    final static PropertyInfo PROPERTY_INFO_SystemSchedule = PropertyInfo.newObject("SystemSchedule", 0, "com.selverix.framework.system.parm.SystemScheduleParm", resolveSubTypes("com.selverix.framework.system.parm.SystemScheduleParm"), "List of tasks scheduled for execution by the system.");
    /**
     * Created at declaration. getParmObjectByName returns this instance, so input for
     * systemSchedule fills it directly.
     */
    protected SystemScheduleParm m_systemSchedule = new SystemScheduleParm();

    // property accessor(s)
    public SystemScheduleParm getSystemSchedule() {
        DebugContext dc = m_dcGetSystemSchedule;
        dc.entry();
        SystemScheduleParm value = m_systemSchedule;
        dc.exit(value);
        return value;
    }

    public void setSystemSchedule(SystemScheduleParm value) {
        DebugContext dc = m_dcSetSystemSchedule;
        dc.entry();
        m_systemSchedule = value;
        if (m_systemSchedule != null) {
            m_systemSchedule.setPoJobVarResolver(getPoJobVarResolver());
        }
        dc.exit(value);
    }

    /**
     * Descriptor whose class name points into the persistence package. The same string is used in
     * writeObjects for the subtype check.
     */
    final static PropertyInfo PROPERTY_INFO_PersistentStoragePool = PropertyInfo.newObject("PersistentStoragePool", 0, "com.selverix.framework.persistance.parm.PersistentStoragePoolParm", resolveSubTypes("com.selverix.framework.persistance.parm.PersistentStoragePoolParm"), "Settings to control persistent storage parameters.");
    protected PersistentStoragePoolParm m_persistentStoragePool = new PersistentStoragePoolParm();

    // property accessor(s)
    public PersistentStoragePoolParm getPersistentStoragePool() {
        DebugContext dc = m_dcGetPersistentStoragePool;
        dc.entry();
        PersistentStoragePoolParm value = m_persistentStoragePool;
        dc.exit(value);
        return value;
    }

    /**
     * The new value receives this object's resolver. Because the field is replaced, clone and
     * equals work with the new instance from then on.
     */
    public void setPersistentStoragePool(PersistentStoragePoolParm value) {
        DebugContext dc = m_dcSetPersistentStoragePool;
        dc.entry();
        m_persistentStoragePool = value;
        if (m_persistentStoragePool != null) {
            m_persistentStoragePool.setPoJobVarResolver(getPoJobVarResolver());
        }
        dc.exit(value);
    }

    final static PropertyInfo PROPERTY_INFO_TransactionManager = PropertyInfo.newObject("TransactionManager", 0, "com.selverix.framework.system.parm.TransactionManagerParm", resolveSubTypes("com.selverix.framework.system.parm.TransactionManagerParm"), "Settings to control transaction restart parameters.");
    protected TransactionManagerParm m_transactionManager = new TransactionManagerParm();

    // property accessor(s)
    public TransactionManagerParm getTransactionManager() {
        DebugContext dc = m_dcGetTransactionManager;
        dc.entry();
        TransactionManagerParm value = m_transactionManager;
        dc.exit(value);
        return value;
    }

    public void setTransactionManager(TransactionManagerParm value) {
        DebugContext dc = m_dcSetTransactionManager;
        dc.entry();
        m_transactionManager = value;
        if (m_transactionManager != null) {
            m_transactionManager.setPoJobVarResolver(getPoJobVarResolver());
        }
        dc.exit(value);
    }

    final static PropertyInfo PROPERTY_INFO_ClusterManager = PropertyInfo.newObject("ClusterManager", 0, "com.selverix.framework.system.parm.ClusterManagerParm", resolveSubTypes("com.selverix.framework.system.parm.ClusterManagerParm"), "Settings to control clustering.");
    /**
     * Created at declaration. Comparisons in equals use the cluster manager's own equals through
     * Objects.equals.
     */
    protected ClusterManagerParm m_clusterManager = new ClusterManagerParm();

    // property accessor(s)
    public ClusterManagerParm getClusterManager() {
        DebugContext dc = m_dcGetClusterManager;
        dc.entry();
        ClusterManagerParm value = m_clusterManager;
        dc.exit(value);
        return value;
    }

    public void setClusterManager(ClusterManagerParm value) {
        DebugContext dc = m_dcSetClusterManager;
        dc.entry();
        m_clusterManager = value;
        if (m_clusterManager != null) {
            m_clusterManager.setPoJobVarResolver(getPoJobVarResolver());
        }
        dc.exit(value);
    }

    /**
     * Descriptor for the authentication engine, whose class lives in the authentication package.
     */
    final static PropertyInfo PROPERTY_INFO_AuthenticationEngine = PropertyInfo.newObject("AuthenticationEngine", 0, "com.selverix.framework.system.authentication.parm.AuthenticationEngineParm", resolveSubTypes("com.selverix.framework.system.authentication.parm.AuthenticationEngineParm"), "Settings to control user authentication process.");
    protected AuthenticationEngineParm m_authenticationEngine = new AuthenticationEngineParm();

    // property accessor(s)
    public AuthenticationEngineParm getAuthenticationEngine() {
        DebugContext dc = m_dcGetAuthenticationEngine;
        dc.entry();
        AuthenticationEngineParm value = m_authenticationEngine;
        dc.exit(value);
        return value;
    }

    public void setAuthenticationEngine(AuthenticationEngineParm value) {
        DebugContext dc = m_dcSetAuthenticationEngine;
        dc.entry();
        m_authenticationEngine = value;
        if (m_authenticationEngine != null) {
            m_authenticationEngine.setPoJobVarResolver(getPoJobVarResolver());
        }
        dc.exit(value);
    }

    final static PropertyInfo PROPERTY_INFO_ComponentLookup = PropertyInfo.newObject("ComponentLookup", 0, "com.selverix.framework.system.parm.ComponentLookupParm", resolveSubTypes("com.selverix.framework.system.parm.ComponentLookupParm"), "A List of ODA components.");
    /**
     * Created at declaration, and like the other children it may later be set to null through its
     * setter.
     */
    protected ComponentLookupParm m_componentLookup = new ComponentLookupParm();

    // property accessor(s)
    public ComponentLookupParm getComponentLookup() {
        DebugContext dc = m_dcGetComponentLookup;
        dc.entry();
        ComponentLookupParm value = m_componentLookup;
        dc.exit(value);
        return value;
    }

    public void setComponentLookup(ComponentLookupParm value) {
        DebugContext dc = m_dcSetComponentLookup;
        dc.entry();
        m_componentLookup = value;
        if (m_componentLookup != null) {
            m_componentLookup.setPoJobVarResolver(getPoJobVarResolver());
        }
        dc.exit(value);
    }

    /**
     * Descriptor for the XDoc properties, whose class lives in the component package.
     */
    final static PropertyInfo PROPERTY_INFO_XDocProperties = PropertyInfo.newObject("XDocProperties", 0, "com.selverix.framework.component.parm.XDocPropertiesParm", resolveSubTypes("com.selverix.framework.component.parm.XDocPropertiesParm"), "System wide XDoc properties.");
    protected XDocPropertiesParm m_xDocProperties = new XDocPropertiesParm();

    // property accessor(s)
    public XDocPropertiesParm getXDocProperties() {
        DebugContext dc = m_dcGetXDocProperties;
        dc.entry();
        XDocPropertiesParm value = m_xDocProperties;
        dc.exit(value);
        return value;
    }

    public void setXDocProperties(XDocPropertiesParm value) {
        DebugContext dc = m_dcSetXDocProperties;
        dc.entry();
        m_xDocProperties = value;
        if (m_xDocProperties != null) {
            m_xDocProperties.setPoJobVarResolver(getPoJobVarResolver());
        }
        dc.exit(value);
    }

    /**
     * The debug configuration is a string property of the FILENAME kind, not a nested object, so
     * it is read through setParmByName and written as an attribute in writePrimatives.
     */
    final static PropertyInfoString PROPERTY_INFO_DebugConfig = new
        PropertyInfoString("DebugConfig",
                           0,
                           "",
                           "The filename of the debug configration file.",
                           StringTypeEnum.FILENAME, "");
    /**
     * Never null, like m_systemId. The reset, clone, equals and report code call it without a null
     * test.
     */
    protected PropertyItemString m_debugConfig = new PropertyItemString(this, PROPERTY_INFO_DebugConfig);

    // property accessor(s)
    public String getDebugConfig() {
        return m_debugConfig.getValue();
    }

    public void setDebugConfig(String value) throws ParmException {
        m_debugConfig.setValue(value);
    }

    /**
     * Reached from setParmByName for DebugConfig in any letter case. A ParmException from parse
     * reaches that caller.
     */
    protected void parseDebugConfig(String value) throws ParmException {
        m_debugConfig.parse(value);
    }

    /**
     * Used by isDefault and writePrimatives. A non-default value makes the object non-default and
     * causes the debugConfig attribute to be written.
     */
    public boolean isDebugConfigDefaultValue() {
        return m_debugConfig.isDefaultValue();
    }

    final static PropertyInfo PROPERTY_INFO_TransactionLog = PropertyInfo.newObject("TransactionLog", 0, "com.selverix.framework.system.parm.TransactionLogParm", resolveSubTypes("com.selverix.framework.system.parm.TransactionLogParm"), "Transaction and Summary Logs");
    /**
     * Created at declaration. In each walk it comes last among this class's members.
     */
    protected TransactionLogParm m_transactionLog = new TransactionLogParm();

    // property accessor(s)
    public TransactionLogParm getTransactionLog() {
        DebugContext dc = m_dcGetTransactionLog;
        dc.entry();
        TransactionLogParm value = m_transactionLog;
        dc.exit(value);
        return value;
    }

    /**
     * Null is accepted. A non-null value receives this object's resolver.
     */
    public void setTransactionLog(TransactionLogParm value) {
        DebugContext dc = m_dcSetTransactionLog;
        dc.entry();
        m_transactionLog = value;
        if (m_transactionLog != null) {
            m_transactionLog.setPoJobVarResolver(getPoJobVarResolver());
        }
        dc.exit(value);
    }
    //endregion

    //region Lookup by name
    public Object getParmByName(String name) {
        // Returns the string form for the two properties and the member object itself for the
        // rest. For jobVariables that is the Vector itself, so changes made through it alter this
        // object. A null result, whether from an unknown name or from a known child whose field is
        // null, is passed on to the parent's getParmByName.
        Object rc = null;
        if (name.equalsIgnoreCase("systemId")) {
            // Uses getValueAsString, whereas getUnresolvedValueByName reads getUnresolvedValue()
            // of the same item.
            rc = m_systemId.getValueAsString();
        } else if (name.equalsIgnoreCase("jobVariables")) {
            rc = m_jobVariablesVector;
        } else if (name.equalsIgnoreCase("threadPool")) {
            rc = m_threadPool;
        } else if (name.equalsIgnoreCase("jobManager")) {
            rc = m_jobManager;
        } else if (name.equalsIgnoreCase("serviceAutoStart")) {
            rc = m_serviceAutoStart;
        } else if (name.equalsIgnoreCase("logProfile")) {
            rc = m_logProfile;
        } else if (name.equalsIgnoreCase("componentPoolManager")) {
            rc = m_componentPoolManager;
        } else if (name.equalsIgnoreCase("jobAuditService")) {
            rc = m_jobAuditService;
        } else if (name.equalsIgnoreCase("systemSchedule")) {
            rc = m_systemSchedule;
        } else if (name.equalsIgnoreCase("persistentStoragePool")) {
            rc = m_persistentStoragePool;
        } else if (name.equalsIgnoreCase("transactionManager")) {
            rc = m_transactionManager;
        } else if (name.equalsIgnoreCase("clusterManager")) {
            rc = m_clusterManager;
        } else if (name.equalsIgnoreCase("authenticationEngine")) {
            rc = m_authenticationEngine;
        } else if (name.equalsIgnoreCase("componentLookup")) {
            rc = m_componentLookup;
        } else if (name.equalsIgnoreCase("xDocProperties")) {
            rc = m_xDocProperties;
        } else if (name.equalsIgnoreCase("debugConfig")) {
            rc = m_debugConfig.getValueAsString();
        } else if (name.equalsIgnoreCase("transactionLog")) {
            rc = m_transactionLog;
        }
        if (rc == null) {
            rc = super.getParmByName(name);
        }
        return rc;
    }

    /**
     * Works like getParmByName but reads the unresolved values of the string properties, and it
     * never asks the parent, so an unknown name or a null child returns null.
     */
    public Object getUnresolvedValueByName(String name) {
        Object rc = null;
        if (name.equalsIgnoreCase("systemId")) {
            rc = m_systemId.getUnresolvedValue();
        } else if (name.equalsIgnoreCase("jobVariables")) {
            rc = m_jobVariablesVector;
        } else if (name.equalsIgnoreCase("threadPool")) {
            rc = m_threadPool;
        } else if (name.equalsIgnoreCase("jobManager")) {
            rc = m_jobManager;
        } else if (name.equalsIgnoreCase("serviceAutoStart")) {
            rc = m_serviceAutoStart;
        } else if (name.equalsIgnoreCase("logProfile")) {
            rc = m_logProfile;
        } else if (name.equalsIgnoreCase("componentPoolManager")) {
            rc = m_componentPoolManager;
        } else if (name.equalsIgnoreCase("jobAuditService")) {
            rc = m_jobAuditService;
        } else if (name.equalsIgnoreCase("systemSchedule")) {
            rc = m_systemSchedule;
        } else if (name.equalsIgnoreCase("persistentStoragePool")) {
            rc = m_persistentStoragePool;
        } else if (name.equalsIgnoreCase("transactionManager")) {
            rc = m_transactionManager;
        } else if (name.equalsIgnoreCase("clusterManager")) {
            rc = m_clusterManager;
        } else if (name.equalsIgnoreCase("authenticationEngine")) {
            rc = m_authenticationEngine;
        } else if (name.equalsIgnoreCase("componentLookup")) {
            rc = m_componentLookup;
        } else if (name.equalsIgnoreCase("xDocProperties")) {
            rc = m_xDocProperties;
        } else if (name.equalsIgnoreCase("debugConfig")) {
            rc = m_debugConfig.getUnresolvedValue();
        } else if (name.equalsIgnoreCase("transactionLog")) {
            rc = m_transactionLog;
        }
        return rc;
    }

    /**
     * One SystemParmInfo is shared by every instance, and getParmInfo returns it.
     */
    public static final SystemParmInfo PARM_INFO = new SystemParmInfo();

    public IParmInfo getParmInfo() {
        return PARM_INFO;
    }

    /**
     * Both jobVariable and jobVariables map to the job variable descriptor, and reportManager and
     * resourceManager are recognised here although no field holds them. Any other name is looked
     * up in the parent.
     */
    public PropertyInfo getParmInfoByName(String name) {
        PropertyInfo info = null;

        if (name.equalsIgnoreCase("systemId")) {
            info = PROPERTY_INFO_SystemId;
        } else if (name.equalsIgnoreCase("jobVariable")) {
            info = PROPERTY_INFO_JobVariables;
        } else if (name.equalsIgnoreCase("jobVariables")) {
            info = PROPERTY_INFO_JobVariables;
        } else if (name.equalsIgnoreCase("threadPool")) {
            info = PROPERTY_INFO_ThreadPool;
        } else if (name.equalsIgnoreCase("reportManager")) {
            info = PROPERTY_INFO_ReportManager;
        } else if (name.equalsIgnoreCase("jobManager")) {
            info = PROPERTY_INFO_JobManager;
        } else if (name.equalsIgnoreCase("resourceManager")) {
            info = PROPERTY_INFO_ResourceManager;
        } else if (name.equalsIgnoreCase("serviceAutoStart")) {
            info = PROPERTY_INFO_ServiceAutoStart;
        } else if (name.equalsIgnoreCase("logProfile")) {
            info = PROPERTY_INFO_LogProfile;
        } else if (name.equalsIgnoreCase("componentPoolManager")) {
            info = PROPERTY_INFO_ComponentPoolManager;
        } else if (name.equalsIgnoreCase("jobAuditService")) {
            info = PROPERTY_INFO_JobAuditService;
        } else if (name.equalsIgnoreCase("systemSchedule")) {
            info = PROPERTY_INFO_SystemSchedule;
        } else if (name.equalsIgnoreCase("persistentStoragePool")) {
            info = PROPERTY_INFO_PersistentStoragePool;
        } else if (name.equalsIgnoreCase("transactionManager")) {
            info = PROPERTY_INFO_TransactionManager;
        } else if (name.equalsIgnoreCase("clusterManager")) {
            info = PROPERTY_INFO_ClusterManager;
        } else if (name.equalsIgnoreCase("authenticationEngine")) {
            info = PROPERTY_INFO_AuthenticationEngine;
        } else if (name.equalsIgnoreCase("componentLookup")) {
            info = PROPERTY_INFO_ComponentLookup;
        } else if (name.equalsIgnoreCase("xDocProperties")) {
            info = PROPERTY_INFO_XDocProperties;
        } else if (name.equalsIgnoreCase("debugConfig")) {
            info = PROPERTY_INFO_DebugConfig;
        } else if (name.equalsIgnoreCase("transactionLog")) {
            info = PROPERTY_INFO_TransactionLog;
        }
        if (info == null) {
            info = super.getParmInfoByName(name);
        }
        return info;
    }

    //endregion

    //region Parm objects
    public boolean isStandardStyle() {
        return true;
    }

    /**
     * Returns a fresh object, already given this object's resolver, for list items and for
     * reportManager and resourceManager. For a single child it returns the existing member, so a
     * caller fills that member in place. If that member is null, the null falls through and the
     * parent is asked for the name instead.
     */
    public ParmHandler getParmObjectByName(String name) {
        ParmHandler parmObject = null;

        if (name.equalsIgnoreCase("jobVariables")) {
            // A new JobVariableParm is created on each call because each list element is a
            // separate object. It joins the list only when passed to applyParmObjectByName.
            parmObject = new JobVariableParm();
            parmObject.setPoJobVarResolver(getPoJobVarResolver());
        } else if (name.equalsIgnoreCase("jobVariable")) {
            parmObject = new JobVariableParm();
            parmObject.setPoJobVarResolver(getPoJobVarResolver());
        } else if (name.equalsIgnoreCase("threadPool")) {
            // The existing instance is returned, not a new one. Passing it back to
            // applyParmObjectByName stores the same reference again and re-applies the resolver.
            parmObject = m_threadPool;
        } else if (name.equalsIgnoreCase("reportManager")) {
            parmObject = new ReportManagerParm();
            parmObject.setPoJobVarResolver(getPoJobVarResolver());
        } else if (name.equalsIgnoreCase("jobManager")) {
            parmObject = m_jobManager;
        } else if (name.equalsIgnoreCase("resourceManager")) {
            parmObject = new ResourceManagerParm();
            parmObject.setPoJobVarResolver(getPoJobVarResolver());
        } else if (name.equalsIgnoreCase("serviceAutoStart")) {
            parmObject = m_serviceAutoStart;
        } else if (name.equalsIgnoreCase("logProfile")) {
            parmObject = m_logProfile;
        } else if (name.equalsIgnoreCase("componentPoolManager")) {
            parmObject = m_componentPoolManager;
        } else if (name.equalsIgnoreCase("jobAuditService")) {
            parmObject = m_jobAuditService;
        } else if (name.equalsIgnoreCase("systemSchedule")) {
            parmObject = m_systemSchedule;
        } else if (name.equalsIgnoreCase("persistentStoragePool")) {
            parmObject = m_persistentStoragePool;
        } else if (name.equalsIgnoreCase("transactionManager")) {
            parmObject = m_transactionManager;
        } else if (name.equalsIgnoreCase("clusterManager")) {
            parmObject = m_clusterManager;
        } else if (name.equalsIgnoreCase("authenticationEngine")) {
            parmObject = m_authenticationEngine;
        } else if (name.equalsIgnoreCase("componentLookup")) {
            parmObject = m_componentLookup;
        } else if (name.equalsIgnoreCase("xDocProperties")) {
            parmObject = m_xDocProperties;
        } else if (name.equalsIgnoreCase("transactionLog")) {
            parmObject = m_transactionLog;
        }
        if (parmObject == null) {
            parmObject = super.getParmObjectByName(name);
        }
        return parmObject;
    }

    /**
     * Job variables are appended, and each other known child replaces the current field through
     * its setter. Anything else, including reportManager and resourceManager, goes to the parent.
     * A cast throws ClassCastException if the object's type does not match the name.
     */
    public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException {
        if (name.equalsIgnoreCase("jobVariables")) {
            // Both spellings append, so applying the same name twice yields two list entries
            // rather than a replacement.
            addJobVariables((JobVariableParm) parmObject);
        } else if (name.equalsIgnoreCase("jobVariable")) {
            addJobVariables((JobVariableParm) parmObject);
        } else if (name.equalsIgnoreCase("threadPool")) {
            // Goes through setThreadPool so the stored object receives this object's resolver, the
            // same as a direct call to the setter.
            setThreadPool((ThreadPoolParm) parmObject);
        } else if (name.equalsIgnoreCase("jobManager")) {
            setJobManager((JobManagerParm) parmObject);
        } else if (name.equalsIgnoreCase("serviceAutoStart")) {
            setServiceAutoStart((ServiceAutoStartParm) parmObject);
        } else if (name.equalsIgnoreCase("logProfile")) {
            setLogProfile((SystemLogProfileParm) parmObject);
        } else if (name.equalsIgnoreCase("componentPoolManager")) {
            setComponentPoolManager((ComponentPoolManagerParm) parmObject);
        } else if (name.equalsIgnoreCase("jobAuditService")) {
            setJobAuditService((JobAuditServiceParm) parmObject);
        } else if (name.equalsIgnoreCase("systemSchedule")) {
            setSystemSchedule((SystemScheduleParm) parmObject);
        } else if (name.equalsIgnoreCase("persistentStoragePool")) {
            setPersistentStoragePool((PersistentStoragePoolParm) parmObject);
        } else if (name.equalsIgnoreCase("transactionManager")) {
            setTransactionManager((TransactionManagerParm) parmObject);
        } else if (name.equalsIgnoreCase("clusterManager")) {
            setClusterManager((ClusterManagerParm) parmObject);
        } else if (name.equalsIgnoreCase("authenticationEngine")) {
            setAuthenticationEngine((AuthenticationEngineParm) parmObject);
        } else if (name.equalsIgnoreCase("componentLookup")) {
            setComponentLookup((ComponentLookupParm) parmObject);
        } else if (name.equalsIgnoreCase("xDocProperties")) {
            setXDocProperties((XDocPropertiesParm) parmObject);
        } else if (name.equalsIgnoreCase("transactionLog")) {
            setTransactionLog((TransactionLogParm) parmObject);
        } else {
            super.applyParmObjectByName(name, parmObject);
        }
    }
    //endregion

    public String getParmDefaultNode() {
        // Element name used by toWriter when it is given a null or empty node name.
        return "System";
    }

    /**
     * Set the job variable resolver on this object and all its children.
     */
    public void setPoJobVarResolver(JobVarResolver jvr) {
        // The parent receives the resolver first. Then each job variable and each non-null child
        // gets the same one. A resolver set here reaches objects attached before this call, while
        // objects attached later get it from the setters and addJobVariables.
        super.setPoJobVarResolver(jvr);
        for (int i = 0; i < m_jobVariablesVector.size(); i++) {
            // Each variable is reached through the logged accessor. Variables later removed from
            // the list keep the resolver given here.
            getJobVariables(i).setPoJobVarResolver(jvr);
        }
        if (m_threadPool != null) {
            m_threadPool.setPoJobVarResolver(jvr);
        }
        if (m_jobManager != null) {
            m_jobManager.setPoJobVarResolver(jvr);
        }
        if (m_serviceAutoStart != null) {
            m_serviceAutoStart.setPoJobVarResolver(jvr);
        }
        if (m_logProfile != null) {
            m_logProfile.setPoJobVarResolver(jvr);
        }
        if (m_componentPoolManager != null) {
            m_componentPoolManager.setPoJobVarResolver(jvr);
        }
        if (m_jobAuditService != null) {
            m_jobAuditService.setPoJobVarResolver(jvr);
        }
        if (m_systemSchedule != null) {
            m_systemSchedule.setPoJobVarResolver(jvr);
        }
        if (m_persistentStoragePool != null) {
            m_persistentStoragePool.setPoJobVarResolver(jvr);
        }
        if (m_transactionManager != null) {
            m_transactionManager.setPoJobVarResolver(jvr);
        }
        if (m_clusterManager != null) {
            m_clusterManager.setPoJobVarResolver(jvr);
        }
        if (m_authenticationEngine != null) {
            m_authenticationEngine.setPoJobVarResolver(jvr);
        }
        if (m_componentLookup != null) {
            m_componentLookup.setPoJobVarResolver(jvr);
        }
        if (m_xDocProperties != null) {
            m_xDocProperties.setPoJobVarResolver(jvr);
        }
        // The transaction log is the last child updated. A null child is skipped, and if it is set
        // later, its setter supplies the resolver then.
        if (m_transactionLog != null) {
            m_transactionLog.setPoJobVarResolver(jvr);
        }
    }
}
