/*
 * Holds three nested parameter objects for an XDocResult node (result buffer, spill threshold and
 * compress threshold) and adds them to each ParmHandler operation, calling the superclass before
 * or after. Initialisation, XML writing through IParmObjectWriter, default and resolvable checks,
 * equality, cloning, report text and job-variable resolver propagation all visit the three fields
 * in that fixed order and skip any that is null. Name-based lookups match the three names
 * case-insensitively and otherwise fall back to the superclass. XDocResultParmInfo publishes the
 * static PropertyInfo entries declared here.
 */
package com.selverix.framework.component.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

abstract public class XDocResultParmHandler extends ParmHandler implements IHasPreferredDefaults
{

    /**
     * Each DebugContext traces entry and exit of the method its key ends with; both init overloads
     * share this first one.
     */
    private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.component.parm.XDocResultParmHandler.init");

    private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.component.parm.XDocResultParmHandler.setParmByName");

    private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.component.parm.XDocResultParmHandler.writeXml");

    private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.component.parm.XDocResultParmHandler.toString");

    private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.component.parm.XDocResultParmHandler.clone");

    private static final DebugContext m_dcGetResultBuffer = Debug.getDC("com.selverix.framework.component.parm.XDocResultParmHandler.getResultBuffer");

    private static final DebugContext m_dcSetResultBuffer = Debug.getDC("com.selverix.framework.component.parm.XDocResultParmHandler.setResultBuffer");

    private static final DebugContext m_dcGetSpillThreshold = Debug.getDC("com.selverix.framework.component.parm.XDocResultParmHandler.getSpillThreshold");

    private static final DebugContext m_dcSetSpillThreshold = Debug.getDC("com.selverix.framework.component.parm.XDocResultParmHandler.setSpillThreshold");

    private static final DebugContext m_dcGetCompressThreshold = Debug.getDC("com.selverix.framework.component.parm.XDocResultParmHandler.getCompressThreshold");

    private static final DebugContext m_dcSetCompressThreshold = Debug.getDC("com.selverix.framework.component.parm.XDocResultParmHandler.setCompressThreshold");

    /**
     * Applied at the start of toWriter and again after every nested writeObject, so the rest of
     * this node is written with these tips whatever the nested write set.
     */
    private final static WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    /**
     * Instance field initialisers run before this body, so all three nested objects exist here and
     * get their plain, non-preferred defaults.
     */
    public XDocResultParmHandler()
    {
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
    }

    public void init()
    {
        DebugContext dc = m_dcInit;
        dc.entry();

        boolean usePreferredDefaults = false;
        this.privateInit(usePreferredDefaults);
        // Nested objects are reset before the superclass state, matching the order used by
        // init(boolean).
        super.init();

        dc.exit();
    }

    /**
     * Resets nested objects, then the superclass; if the superclass rejects the preferred-defaults
     * call with any exception, its plain init() is used instead.
     */
    public void init(boolean usePreferredDefaults)
    {
        DebugContext dc = m_dcInit;
        dc.entry();

        this.privateInit(usePreferredDefaults);

        try {
            super.init(usePreferredDefaults);
        } catch (Exception e) {
            super.init();
        }

        // Running privateInit again after the superclass call makes the nested preferred defaults
        // the last values applied.
        if (usePreferredDefaults) {
            this.privateInit(usePreferredDefaults);
        }

        dc.exit();
    }

    /**
     * Unlike privateInit, nested objects that do not handle preferred defaults are left untouched
     * here rather than given plain init(). Null fields are skipped.
     */
    protected void initPreferredDefaults()
    {
        if (m_resultBuffer != null && getResultBuffer().handlesPreferredDefaults()) {
            getResultBuffer().init(true);
        }
        if (m_spillThreshold != null && getSpillThreshold().handlesPreferredDefaults()) {
            getSpillThreshold().init(true);
        }
        if (m_compressThreshold != null && getCompressThreshold().handlesPreferredDefaults()) {
            getCompressThreshold().init(true);
        }
        try {
            super.init(true);
        } catch (Exception e) {
            ; // Runtime or checked exceptions could be thrown - we don't care
              // in this initPreferredDefaults() method.
        }
    }

    /**
     * For each non-null nested object, passes the flag only to those that handle preferred
     * defaults; the others get plain init(), so the flag has no effect on them.
     */
    private void privateInit(boolean usePreferredDefaults)
    {
        if (m_resultBuffer != null) {
            if (m_resultBuffer.handlesPreferredDefaults()) {
                m_resultBuffer.init(usePreferredDefaults);
            } else {
                m_resultBuffer.init();
            }
        }
        if (m_spillThreshold != null) {
            if (m_spillThreshold.handlesPreferredDefaults()) {
                m_spillThreshold.init(usePreferredDefaults);
            } else {
                m_spillThreshold.init();
            }
        }
        if (m_compressThreshold != null) {
            if (m_compressThreshold.handlesPreferredDefaults()) {
                m_compressThreshold.init(usePreferredDefaults);
            } else {
                m_compressThreshold.init();
            }
        }
    }

    /**
     * Only logs at level 5 and delegates; the three nested names are not handled here and are
     * resolved by the superclass.
     */
    public void setParmByName(String name, String value) throws ParmException
    {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "name=" + name + " : value=" + value);
        }

        super.setParmByName(name, value);

        dc.exit();
    }

    public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws java.io.IOException
    {
        String nodeName;
        // A null or empty name falls back to the default node, so toWriter(w, true, "") opens
        // element "XDocResult" carrying this object's runtime class name.
        if (nodeNameOrNull != null && nodeNameOrNull.length() != 0) {
            nodeName = nodeNameOrNull;
        } else {
            nodeName = this.getParmDefaultNode();
        }

        writer.setWritingTips(WRITING_TIPS);
        if (includeClass) {
            writer.startElement(nodeName, this.getClass().getName());
        } else {
            writer.startElement(nodeName);
        }

        // Primitives are written before nested objects, then the element is closed under the same
        // name it was opened with.
        this.writePrimatives(writer);
        this.writeObjects(writer);

        writer.endElement(nodeName);
    }

    protected void writePrimatives(IParmObjectWriter writer) throws java.io.IOException
    {
        writer.wantsDefaults();
        super.writePrimatives(writer);
    }

    /**
     * A nested object is written when its type resolves to subtypes, when the writer wants default
     * objects, when it holds something resolvable, or when it differs from its default. Example:
     * no subtypes, writer not wanting defaults, and a spill threshold that is default and not
     * resolvable gives no spillThreshold element. writePoClass is recomputed for each field before
     * it is passed to writeObject.
     */
    protected void writeObjects(IParmObjectWriter writer) throws java.io.IOException
    {
        boolean writePoClass = false;
        boolean wantsDefaultObjects = writer.wantsDefaultObjects();

        if (m_resultBuffer != null) {
            writePoClass = XDocResultParmHandler.resolveSubTypes("com.selverix.framework.component.parm.MappedResultParm") != null;
            if (writePoClass || wantsDefaultObjects || getResultBuffer().isResolvable() || !getResultBuffer().isDefault()) {
                writeObject(writer, getResultBuffer(), writePoClass, "resultBuffer");
                writer.setWritingTips(WRITING_TIPS);
            }
        }

        if (m_spillThreshold != null) {
            writePoClass = XDocResultParmHandler.resolveSubTypes("com.selverix.framework.component.parm.MappedSpillThresholdParm") != null;
            if (writePoClass || wantsDefaultObjects || getSpillThreshold().isResolvable() || !getSpillThreshold().isDefault()) {
                writeObject(writer, getSpillThreshold(), writePoClass, "spillThreshold");
                writer.setWritingTips(WRITING_TIPS);
            }
        }

        if (m_compressThreshold != null) {
            writePoClass = XDocResultParmHandler.resolveSubTypes("com.selverix.framework.component.parm.MappedCompressThresholdParm") != null;
            if (writePoClass || wantsDefaultObjects || getCompressThreshold().isResolvable() || !getCompressThreshold().isDefault()) {
                writeObject(writer, getCompressThreshold(), writePoClass, "compressThreshold");
                writer.setWritingTips(WRITING_TIPS);
            }
        }

        // Superclass objects come after the three nested ones in the output.
        super.writeObjects(writer);
    }

    /**
     * True as soon as any non-null nested object is resolvable; the superclass is not consulted,
     * so with all three null or unresolvable the result is false.
     */
    public boolean isResolvable()
    {
        boolean myResult = false;

        if (m_resultBuffer != null && getResultBuffer().isResolvable()) {
            return true;
        }
        if (m_spillThreshold != null && getSpillThreshold().isResolvable()) {
            return true;
        }
        if (m_compressThreshold != null && getCompressThreshold().isResolvable()) {
            return true;
        }

        return myResult;
    }

    /**
     * Any non-null nested object that differs from its default makes this non-default; null fields
     * count as default, and the superclass decides the rest.
     */
    public boolean isDefault()
    {
        if (m_resultBuffer != null && getResultBuffer().isDefault() == false) {
            return false;
        }
        if (m_spillThreshold != null && getSpillThreshold().isDefault() == false) {
            return false;
        }
        if (m_compressThreshold != null && getCompressThreshold().isDefault() == false) {
            return false;
        }

        return super.isDefault();
    }

    public boolean equals(Object anotherObject)
    {
        if (anotherObject == null) {
            return false;
        }
        if (anotherObject instanceof XDocResultParmHandler == false) {
            return false;
        }

        XDocResultParmHandler obj = (XDocResultParmHandler)anotherObject;
        // A null field equals only a null field in the other object; otherwise the nested equals
        // decides.
        if (m_resultBuffer == null ? obj.m_resultBuffer != null : m_resultBuffer.equals(obj.m_resultBuffer) == false) {
            return false;
        }
        if (m_spillThreshold == null ? obj.m_spillThreshold != null : m_spillThreshold.equals(obj.m_spillThreshold) == false) {
            return false;
        }
        if (m_compressThreshold == null ? obj.m_compressThreshold != null : m_compressThreshold.equals(obj.m_compressThreshold) == false) {
            return false;
        }

        // Nested fields are compared first, so the superclass check runs only when all three
        // match.
        return super.equals(anotherObject);
    }

    public String toReportString(int indent)
    {
        // Starts from an empty buffer and returns its text.
        return this.toReportString(indent, new StringBuffer()).toString();
    }

    /**
     * Each nested object gets a header at the given indent and its own report four columns deeper,
     * or a single "Name = null" line. Example with indent 2: "  ResultBuffer..." then the buffer's
     * lines at indent 6. The superclass report is appended straight after the compress threshold
     * part.
     */
    public StringBuffer toReportString(int indent, StringBuffer sb)
    {
        DebugContext dc = m_dcToString;
        dc.entry();

        fillWithIndentation(sb, indent);
        if (m_resultBuffer != null) {
            sb.append("ResultBuffer...");
            sb.append(ParmHandler.LINE_SEPARATOR);
            getResultBuffer().toReportString(indent + 4, sb);
        } else {
            sb.append("ResultBuffer = null");
        }
        sb.append(ParmHandler.LINE_SEPARATOR);
        fillWithIndentation(sb, indent);
        if (m_spillThreshold != null) {
            sb.append("SpillThreshold...");
            sb.append(ParmHandler.LINE_SEPARATOR);
            getSpillThreshold().toReportString(indent + 4, sb);
        } else {
            sb.append("SpillThreshold = null");
        }
        sb.append(ParmHandler.LINE_SEPARATOR);
        fillWithIndentation(sb, indent);
        if (m_compressThreshold != null) {
            sb.append("CompressThreshold...");
            sb.append(ParmHandler.LINE_SEPARATOR);
            getCompressThreshold().toReportString(indent + 4, sb);
        } else {
            sb.append("CompressThreshold = null");
        }
        super.toReportString(indent, sb);

        dc.exit();
        return sb;
    }

    public Object clone() throws CloneNotSupportedException
    {
        DebugContext dc = m_dcClone;
        dc.entry();

        // super.clone() copies field references, so each non-null nested object is replaced by its
        // own clone and the copy shares none of them with this object.
        XDocResultParmHandler clone = (XDocResultParmHandler)super.clone();
        if (m_resultBuffer != null) {
            clone.m_resultBuffer = (MappedResultParm)m_resultBuffer.clone();
        }
        if (m_spillThreshold != null) {
            clone.m_spillThreshold = (MappedSpillThresholdParm)m_spillThreshold.clone();
        }
        if (m_compressThreshold != null) {
            clone.m_compressThreshold = (MappedCompressThresholdParm)m_compressThreshold.clone();
        }

        dc.exit();
        return clone;
    }

    // com.selverix.framework.component.parm.MappedResultParm ResultBuffer
    final static PropertyInfo PROPERTY_INFO_ResultBuffer = PropertyInfo.newObject("ResultBuffer", 0,
            "com.selverix.framework.component.parm.MappedResultParm", XDocResultParmHandler
                    .resolveSubTypes("com.selverix.framework.component.parm.MappedResultParm"),
            "Size of result buffer to use when writing out data.");

    /**
     * Created with the handler, but the setter or applyParmObjectByName can make it null, which is
     * why every method checks it first.
     */
    protected MappedResultParm m_resultBuffer = new MappedResultParm();

    public MappedResultParm getResultBuffer()
    {
        DebugContext dc = m_dcGetResultBuffer;
        dc.entry();

        MappedResultParm value = m_resultBuffer;

        dc.exit(value);
        return value;
    }

    /**
     * Accepts null. A non-null value is given this handler's current resolver so it resolves job
     * variables like the rest; later resolver changes reach it through setPoJobVarResolver.
     */
    public void setResultBuffer(MappedResultParm value)
    {
        DebugContext dc = m_dcSetResultBuffer;
        dc.entry();

        m_resultBuffer = value;
        if (m_resultBuffer != null) {
            m_resultBuffer.setPoJobVarResolver(this.getPoJobVarResolver());
        }
        dc.exit(value);
    }

    // com.selverix.framework.component.parm.MappedSpillThresholdParm SpillThreshold
    final static PropertyInfo PROPERTY_INFO_SpillThreshold = PropertyInfo.newObject("SpillThreshold", 0,
            "com.selverix.framework.component.parm.MappedSpillThresholdParm", XDocResultParmHandler
                    .resolveSubTypes("com.selverix.framework.component.parm.MappedSpillThresholdParm"),
            "The amount of data to store in memory before writing to a temporary file.");

    /**
     * Same lifecycle as m_resultBuffer: starts non-null, may be set to null.
     */
    protected MappedSpillThresholdParm m_spillThreshold = new MappedSpillThresholdParm();

    public MappedSpillThresholdParm getSpillThreshold()
    {
        DebugContext dc = m_dcGetSpillThreshold;
        dc.entry();

        MappedSpillThresholdParm value = m_spillThreshold;

        dc.exit(value);
        return value;
    }

    /**
     * Same rule as setResultBuffer: null is stored as is, otherwise the current resolver is handed
     * on.
     */
    public void setSpillThreshold(MappedSpillThresholdParm value)
    {
        DebugContext dc = m_dcSetSpillThreshold;
        dc.entry();

        m_spillThreshold = value;
        if (m_spillThreshold != null) {
            m_spillThreshold.setPoJobVarResolver(this.getPoJobVarResolver());
        }
        dc.exit(value);
    }

    // com.selverix.framework.component.parm.MappedCompressThresholdParm CompressThreshold
    final static PropertyInfo PROPERTY_INFO_CompressThreshold = PropertyInfo.newObject("CompressThreshold", 0,
            "com.selverix.framework.component.parm.MappedCompressThresholdParm", XDocResultParmHandler
                    .resolveSubTypes("com.selverix.framework.component.parm.MappedCompressThresholdParm"),
            "The amount of data to accumulate before compressing it.  Must be less than or equal to the SpillThreshold value.");

    /**
     * Same lifecycle as m_resultBuffer: starts non-null, may be set to null.
     */
    protected MappedCompressThresholdParm m_compressThreshold = new MappedCompressThresholdParm();

    public MappedCompressThresholdParm getCompressThreshold()
    {
        DebugContext dc = m_dcGetCompressThreshold;
        dc.entry();

        MappedCompressThresholdParm value = m_compressThreshold;

        dc.exit(value);
        return value;
    }

    /**
     * Same rule as setResultBuffer: null is stored as is, otherwise the current resolver is handed
     * on.
     */
    public void setCompressThreshold(MappedCompressThresholdParm value)
    {
        DebugContext dc = m_dcSetCompressThreshold;
        dc.entry();

        m_compressThreshold = value;
        if (m_compressThreshold != null) {
            m_compressThreshold.setPoJobVarResolver(this.getPoJobVarResolver());
        }
        dc.exit(value);
    }

    /**
     * name must be non-null, since equalsIgnoreCase is called on it. Matching ignores case, so
     * "SPILLTHRESHOLD" returns m_spillThreshold; a matched name whose field is null also falls
     * through to the superclass.
     */
    public Object getParmByName(String name)
    {
        Object rc = null;

        if (name.equalsIgnoreCase("resultBuffer")) {
            rc = m_resultBuffer;
        } else if (name.equalsIgnoreCase("spillThreshold")) {
            rc = m_spillThreshold;
        } else if (name.equalsIgnoreCase("compressThreshold")) {
            rc = m_compressThreshold;
        }
        if (rc == null) {
            rc = super.getParmByName(name);
        }
        return rc;
    }

    /**
     * No superclass fallback here: unknown names and null fields both give null.
     */
    public Object getUnresolvedValueByName(String name)
    {
        Object rc = null;

        if (name.equalsIgnoreCase("resultBuffer")) {
            rc = m_resultBuffer;
        } else if (name.equalsIgnoreCase("spillThreshold")) {
            rc = m_spillThreshold;
        } else if (name.equalsIgnoreCase("compressThreshold")) {
            rc = m_compressThreshold;
        }

        return rc;
    }

    /**
     * Declared after the three PROPERTY_INFO fields, so when this class initialises them first and
     * then creates the info object, XDocResultParmInfo reads them already set.
     */
    public final static XDocResultParmInfo PARM_INFO = new XDocResultParmInfo();

    public IParmInfo getParmInfo()
    {
        return PARM_INFO;
    }

    /**
     * Matches the same three names case-insensitively; any other name goes to the superclass.
     */
    public PropertyInfo getParmInfoByName(String name)
    {
        PropertyInfo info = null;
        if (name.equalsIgnoreCase("resultBuffer")) {
            info = PROPERTY_INFO_ResultBuffer;
        } else if (name.equalsIgnoreCase("spillThreshold")) {
            info = PROPERTY_INFO_SpillThreshold;
        } else if (name.equalsIgnoreCase("compressThreshold")) {
            info = PROPERTY_INFO_CompressThreshold;
        }

        if (info == null) {
            info = super.getParmInfoByName(name);
        }
        return info;
    }

    public boolean isStandardStyle()
    {
        return true;
    }

    /**
     * Same lookup as getParmByName but typed as ParmHandler; a null nested field also falls back
     * to the superclass.
     */
    public ParmHandler getParmObjectByName(String name)
    {
        ParmHandler parmObject = null;

        if (name.equalsIgnoreCase("resultBuffer")) {
            parmObject = m_resultBuffer;
        } else if (name.equalsIgnoreCase("spillThreshold")) {
            parmObject = m_spillThreshold;
        } else if (name.equalsIgnoreCase("compressThreshold")) {
            parmObject = m_compressThreshold;
        }
        if (parmObject == null) {
            parmObject = super.getParmObjectByName(name);
        }
        return parmObject;
    }

    /**
     * Goes through the setters so a new nested object picks up the current resolver. A parmObject
     * of the wrong class for its name throws ClassCastException; null clears the field.
     */
    public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException
    {
        if (name.equalsIgnoreCase("resultBuffer")) {
            setResultBuffer((MappedResultParm)parmObject);
        } else if (name.equalsIgnoreCase("spillThreshold")) {
            setSpillThreshold((MappedSpillThresholdParm)parmObject);
        } else if (name.equalsIgnoreCase("compressThreshold")) {
            setCompressThreshold((MappedCompressThresholdParm)parmObject);
        } else {
            super.applyParmObjectByName(name, parmObject);
        }
    }

    /**
     * Element name toWriter uses when no node name is given.
     */
    public String getParmDefaultNode()
    {
        return "XDocResult";
    }

    /**
     * Superclass first, then each non-null nested object, so all share one resolver; objects set
     * later receive it through their setter.
     */
    public void setPoJobVarResolver(JobVarResolver jvr)
    {
        super.setPoJobVarResolver(jvr);
        if (m_resultBuffer != null) {
            m_resultBuffer.setPoJobVarResolver(jvr);
        }
        if (m_spillThreshold != null) {
            m_spillThreshold.setPoJobVarResolver(jvr);
        }
        if (m_compressThreshold != null) {
            m_compressThreshold.setPoJobVarResolver(jvr);
        }
    }
}
