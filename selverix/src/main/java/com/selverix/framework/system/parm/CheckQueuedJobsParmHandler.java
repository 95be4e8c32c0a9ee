/*
 * Holds two settings for checking queued jobs: an enabled flag that defaults to false and a
 * queued-job limit that defaults to 100. Each setting lives in a property item that tracks its
 * default, its string form and its unresolved form. Values come in by name through setParmByName
 * or through the typed setters. They go out through toWriter, which writes an attribute only when
 * it matters and then hands over to ParmHandler. Name lookups ignore case and fall back to the
 * superclass when neither name matches, and clone gives the copy its own property items bound to
 * it.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoBoolean;
import com.selverix.d2e.parm.PropertyInfoInt;
import com.selverix.d2e.parm.PropertyItemBoolean;
import com.selverix.d2e.parm.PropertyItemInt;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

public abstract class CheckQueuedJobsParmHandler extends ParmHandler implements IHasPreferredDefaults {
    private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.system.parm.CheckQueuedJobsParmHandler.init");
    private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.system.parm.CheckQueuedJobsParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.system.parm.CheckQueuedJobsParmHandler.writeXml");
    private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.system.parm.CheckQueuedJobsParmHandler.toString");
    private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.system.parm.CheckQueuedJobsParmHandler.clone");
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    /**
     * Field initializers run before this body, so both property items already exist when
     * privateInit touches them.
     */
    public CheckQueuedJobsParmHandler() {
        boolean usePreferredDefaults = false;
        this.privateInit(usePreferredDefaults);
    }

    @Override
    public void init() {
        DebugContext dc = m_dcInit;
        dc.entry();
        boolean usePreferredDefaults = false;
        this.privateInit(usePreferredDefaults);
        super.init();
        dc.exit();
        return;
    }

    @Override
    public void init(boolean usePreferredDefaults) {
        DebugContext dc = m_dcInit;
        dc.entry();
        this.privateInit(usePreferredDefaults);
        // If the superclass cannot init with the flag, any exception is caught and the plain init
        // is used instead, so setup still completes.
        try {
            super.init(usePreferredDefaults);
        } catch (Exception e) {
            super.init();
        }
        // Initialize the preferred defaults, if asked for
        if (usePreferredDefaults) {
            // Runs privateInit again after the superclass init, so with preferred defaults
            // requested both items end on their preferred defaults.
            this.privateInit(usePreferredDefaults);
        }
        dc.exit();
        return;
    }

    /**
     * Only items that report handling preferred defaults are reloaded; the others keep their
     * current values.
     */
    protected void initPreferredDefaults() {
        // If the property handles preferred defaults, load the preferred default
        if (m_enabled.handlesPreferredDefaults()) {
            m_enabled.init(true);
        }
        if (m_maxQueuedJobs.handlesPreferredDefaults()) {
            m_maxQueuedJobs.init(true);
        }
        try {
            super.init(true);
        } catch (Exception e) {
        }
        return;
    }

    /**
     * Items without preferred-default support get a plain init whatever the flag is, so the flag
     * only affects items that can use it.
     */
    private void privateInit(boolean usePreferredDefaults) {
        if (m_enabled.handlesPreferredDefaults()) {
            m_enabled.init(usePreferredDefaults);
        } else {
            m_enabled.init();
        }
        if (m_maxQueuedJobs.handlesPreferredDefaults()) {
            m_maxQueuedJobs.init(usePreferredDefaults);
        } else {
            m_maxQueuedJobs.init();
        }
        return;
    }

    @Override
    public void setParmByName(String name, String value) throws ParmException {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "name=" + name + " : value=" + value);
        }

        // Matching ignores case, so "enabled" and "ENABLED" both reach parseEnabled; bad text
        // surfaces as a ParmException from the item's parse, and unknown names go to the
        // superclass.
        if (name.equalsIgnoreCase("Enabled")) {
            // Get the enabled from the string value
            this.parseEnabled(value);
        } else if (name.equalsIgnoreCase("MaxQueuedJobs")) {
            // Get the maxQueuedJobs from the string value
            this.parseMaxQueuedJobs(value);
        } else {
            super.setParmByName(name, value);
        }
        dc.exit();
        return;
    }

    public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException {
        // Get the node name to use
        String nodeName;
        // A null or empty name falls back to getParmDefaultNode, so the element is written as
        // "CheckQueuedJobs".
        if (nodeNameOrNull == null || nodeNameOrNull.length() == 0) {
            nodeName = this.getParmDefaultNode();
        } else {
            nodeName = nodeNameOrNull;
        }

        // Write out the element with its attributes and children
        writer.setWritingTips(WRITING_TIPS);
        if (includeClass) {
            // Records the runtime class name, which is a concrete subclass since this class is
            // abstract.
            writer.startElement(nodeName, this.getClass().getName());
        } else {
            writer.startElement(nodeName);
        }
        // Attributes are written before child objects, and the element is closed with the same
        // name it was opened with.
        this.writePrimatives(writer);
        this.writeObjects(writer);
        writer.endElement(nodeName);
        return;
    }

    @Override
    protected void writePrimatives(IParmObjectWriter writer) throws IOException {
        boolean wantsDefaults = writer.wantsDefaults();

        // Written when the writer wants defaults, when the value is resolvable, or when it differs
        // from the default. For example, an untouched enabled=false is skipped, while
        // setEnabled(true) causes it to be written; the unresolved form is written so unresolved
        // text is kept as entered.
        if (wantsDefaults || m_enabled.isResolvable() || !this.isEnabledDefaultValue()) {
            writer.writePrimativeAsAttribute("enabled", m_enabled.getUnresolvedValue());
        }
        if (wantsDefaults || m_maxQueuedJobs.isResolvable() || !this.isMaxQueuedJobsDefaultValue()) {
            writer.writePrimativeAsAttribute("maxQueuedJobs", m_maxQueuedJobs.getUnresolvedValue());
        }

        super.writePrimatives(writer);
        return;
    }

    @Override
    protected void writeObjects(IParmObjectWriter writer) throws IOException {
        super.writeObjects(writer);
        return;
    }

    @Override
    public boolean isResolvable() {
        // True if either item is resolvable; the superclass is not consulted here.
        if (m_enabled.isResolvable()) {
            return true;
        }
        if (m_maxQueuedJobs.isResolvable()) {
            return true;
        }

        return false;
    }

    @Override
    public boolean isDefault() {
        // Default only if both items are at their defaults and the superclass agrees.
        if (!this.isEnabledDefaultValue()) {
            return false;
        }
        if (!this.isMaxQueuedJobsDefaultValue()) {
            return false;
        }

        return super.isDefault();
    }

    @Override
    public boolean equals(Object anotherObject) {
        if (anotherObject == null) {
            return false;
        }
        // instanceof accepts any subclass; the two items are compared before superclass equality.
        if (!(anotherObject instanceof CheckQueuedJobsParmHandler)) {
            return false;
        }
        CheckQueuedJobsParmHandler obj = (CheckQueuedJobsParmHandler)anotherObject;

        if (!m_enabled.equals(obj.m_enabled)) {
            return false;
        }
        if (!m_maxQueuedJobs.equals(obj.m_maxQueuedJobs)) {
            return false;
        }

        return super.equals(anotherObject);
    }

    /**
     * Convenience form that fills a new buffer and returns its text.
     */
    public String toReportString(int indent) {
        return this.toReportString(indent, new StringBuffer()).toString();
    }

    @Override
    public StringBuffer toReportString(int indent, StringBuffer sb) {
        DebugContext dc = m_dcToString;
        dc.entry();

        // Append the enabled
        m_enabled.fillReportBuffer(sb, indent);
        // Separates the two items; nothing is appended between maxQueuedJobs and the superclass
        // output.
        sb.append(LINE_SEPARATOR);

        // Append the maxQueuedJobs
        m_maxQueuedJobs.fillReportBuffer(sb, indent);

        super.toReportString(indent, sb);

        dc.exit();
        return sb;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        DebugContext dc = m_dcClone;
        dc.entry();

        // super.clone copies field references, so both items are replaced with clones that take
        // the new handler as owner. Without this the copy and the original would both hold the
        // same item objects.
        CheckQueuedJobsParmHandler clone = (CheckQueuedJobsParmHandler)super.clone();

        clone.m_enabled = (PropertyItemBoolean)m_enabled.clone(clone);
        clone.m_maxQueuedJobs = (PropertyItemInt)m_maxQueuedJobs.clone(clone);

        dc.exit();
        return clone;
    }

    /**
     * Static metadata for the enabled flag, also listed by CheckQueuedJobsParmInfo.
     */
    static final PropertyInfoBoolean PROPERTY_INFO_Enabled = new PropertyInfoBoolean("Enabled", 0, "false", "Specifies whether to check the number of queued jobs to control job submission.", false, "false", false);

    /**
     * Bound to this handler as owner; clone rebinds a copy to the new instance.
     */
    protected PropertyItemBoolean m_enabled = new PropertyItemBoolean(this, PROPERTY_INFO_Enabled);

    public boolean getEnabled() {
        return m_enabled.getValue();
    }

    public void setEnabled(boolean value) throws ParmException {
        m_enabled.setValue(value);
        return;
    }

    protected void parseEnabled(String value) throws ParmException {
        m_enabled.parse(value);
        return;
    }

    public boolean isEnabledDefaultValue() {
        return m_enabled.isDefaultValue();
    }

    /**
     * Static metadata for the queued-job limit, whose description says new jobs are held back
     * while the queued count is at or above this value.
     */
    static final PropertyInfoInt PROPERTY_INFO_MaxQueuedJobs = new PropertyInfoInt("MaxQueuedJobs", 0, "100", "The maximum number of jobs that may be queued in the internal queue. New jobs will not be queued while the number of queued jobs is greater than or equal to this value.", 100, 0, Integer.MAX_VALUE, "100", 100);

    protected PropertyItemInt m_maxQueuedJobs = new PropertyItemInt(this, PROPERTY_INFO_MaxQueuedJobs);

    public int getMaxQueuedJobs() {
        return m_maxQueuedJobs.getValue();
    }

    public void setMaxQueuedJobs(int value) throws ParmException {
        m_maxQueuedJobs.setValue(value);
        return;
    }

    protected void parseMaxQueuedJobs(String value) throws ParmException {
        m_maxQueuedJobs.parse(value);
        return;
    }

    public boolean isMaxQueuedJobsDefaultValue() {
        return m_maxQueuedJobs.isDefaultValue();
    }

    @Override
    public Object getParmByName(String name) {
        Object rc = null;

        // Returns the string form of the value. A null from a matched item also falls through to
        // the superclass lookup below.
        if (name.equalsIgnoreCase("enabled")) {
            rc = m_enabled.getValueAsString();
        } else if (name.equalsIgnoreCase("maxQueuedJobs")) {
            rc = m_maxQueuedJobs.getValueAsString();
        }

        if (rc == null) {
            rc = super.getParmByName(name);
        }
        return rc;
    }

    /**
     * Unlike getParmByName, there is no superclass fallback, so any other name yields null.
     */
    public Object getUnresolvedValueByName(String name) {
        Object rc = null;

        if (name.equalsIgnoreCase("enabled")) {
            rc = m_enabled.getUnresolvedValue();
        } else if (name.equalsIgnoreCase("maxQueuedJobs")) {
            rc = m_maxQueuedJobs.getUnresolvedValue();
        }
        return rc;
    }

    public static final CheckQueuedJobsParmInfo PARM_INFO = new CheckQueuedJobsParmInfo();

    @Override
    public IParmInfo getParmInfo() {
        return CheckQueuedJobsParmHandler.PARM_INFO;
    }

    @Override
    public PropertyInfo getParmInfoByName(String name) {
        PropertyInfo info = null;

        // Returns the shared static metadata; unmatched names are looked up in the superclass.
        if (name.equalsIgnoreCase("enabled")) {
            info = PROPERTY_INFO_Enabled;
        } else if (name.equalsIgnoreCase("maxQueuedJobs")) {
            info = PROPERTY_INFO_MaxQueuedJobs;
        }
        if (info == null) {
            info = super.getParmInfoByName(name);
        }
        return info;
    }

    public boolean isStandardStyle() {
        return true;
    }

    @Override
    public ParmHandler getParmObjectByName(String name) {
        ParmHandler parmObject = null;

        // No child objects exist here, so the lookup always goes to the superclass.
        if (parmObject == null) {
            parmObject = super.getParmObjectByName(name);
        }
        return parmObject;
    }

    @Override
    public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException {
        super.applyParmObjectByName(name, parmObject);
        return;
    }

    /**
     * Element name used by toWriter when no node name is given.
     */
    public String getParmDefaultNode() {
        return "CheckQueuedJobs";
    }

    @Override
    public void setPoJobVarResolver(JobVarResolver jvr) {
        super.setPoJobVarResolver(jvr);
        return;
    }
}
