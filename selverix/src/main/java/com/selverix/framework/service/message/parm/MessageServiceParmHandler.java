/*
 * Holds a message service's settings as seven property items: three flows typed as file names, two
 * ints for the resend wait and the retry count, a holder directory and an input map name. Each
 * item is bound to a static PropertyInfo with its name, description, default and any limits. Text
 * enters by name through setParmByName, which picks the item's parse method; names not matched
 * locally go to the ParmHandler superclass. Lookups, writer output, default checks, deep equality,
 * reports and cloning all walk the seven items first, then the superclass. Init runs the local
 * items before the superclass and, for preferred defaults, again after it.
 */
package com.selverix.framework.service.message.parm;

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
 * Implementing IHasPreferredDefaults lets callers start the items from preferred defaults through
 * init(true) or initPreferredDefaults as well as from plain defaults.
 */
public abstract class MessageServiceParmHandler
    extends ParmHandler
    implements IHasPreferredDefaults {

    //****************************************************************************************
    //****************************************************************************************

    public MessageServiceParmHandler() {
        // Field initializers have already run when this body executes, so every property item
        // exists; the constructor sets only the local items, to plain defaults, and does not call
        // super.init itself.
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
    }

    //****************************************************************************************
    //****************************************************************************************

    public void init() {
        DebugContext dc = m_dcInit;
        // The entry and matching exit calls trace init through the shared m_dcInit context, which
        // init(boolean) also uses.
        dc.entry();

        // Plain init always uses standard defaults: local items are reset first, then the
        // superclass resets its own state.
        boolean usePreferredDefaults = false;

        // local handler
        privateInit(usePreferredDefaults);

        // super class
        super.init();

        dc.exit();
    } // init()

    //****************************************************************************************

    public void init(boolean usePreferredDefaults) {
        DebugContext dc = m_dcInit;
        dc.entry();

        // local handler
        privateInit(usePreferredDefaults);

        // always call a super version of init so that this ParmHandler is in a stable
        // state; fall back to the plain init() if the preferred version fails
        try {
            // If super.init(true) throws, the superclass falls back to plain defaults while the
            // local items still get preferred ones from the two privateInit calls; for example,
            // init(true) with a failing super.init(true) runs super.init() and then
            // privateInit(true).
            super.init(usePreferredDefaults);
        } catch (Exception e) {
            super.init();
        }

        // With false the local items are set once, before the superclass; only the true case
        // repeats privateInit.
        if (usePreferredDefaults) {
            // since we call the init() method from super we have to call the private version
            // again just to ensure that preferred values take precedent.
            privateInit(usePreferredDefaults);
        }
        dc.exit();
    } // init()

    //****************************************************************************************
    //****************************************************************************************

    /**
     * These are the suggested preferred default values.
     */
    protected void initPreferredDefaults() {
        // Unlike privateInit, an item that does not handle preferred defaults is skipped rather
        // than reset with plain init, so it keeps its current value.
        if (m_sendFlow.handlesPreferredDefaults())
            m_sendFlow.init(true);
        if (m_ackFlow.handlesPreferredDefaults())
            m_ackFlow.init(true);
        if (m_failedFlow.handlesPreferredDefaults())
            m_failedFlow.init(true);
        if (m_minutesBetweenAttempts.handlesPreferredDefaults())
            m_minutesBetweenAttempts.init(true);
        if (m_numberOfRetries.handlesPreferredDefaults())
            m_numberOfRetries.init(true);
        if (m_holderDirectory.handlesPreferredDefaults())
            m_holderDirectory.init(true);
        if (m_inputMapName.handlesPreferredDefaults())
            m_inputMapName.init(true);
        // now the super class
        try {
            // An exception from the superclass is caught and not rethrown, so this method returns
            // normally either way.
            super.init(true);
        } catch (Exception e) {
        }
    } // initPreferredDefaults()

    //****************************************************************************************
    //****************************************************************************************

    private void privateInit(boolean usePreferredDefaults) {
        // Every item gets exactly one init call: the preferred-aware form when it supports
        // preferred defaults, otherwise plain init, which ignores usePreferredDefaults. An item
        // added as a field must also get a block here, or neither the constructor nor init will
        // initialize it.
        if (m_sendFlow.handlesPreferredDefaults())
            m_sendFlow.init(usePreferredDefaults);
        else
            m_sendFlow.init();

        if (m_ackFlow.handlesPreferredDefaults())
            m_ackFlow.init(usePreferredDefaults);
        else
            m_ackFlow.init();

        if (m_failedFlow.handlesPreferredDefaults())
            m_failedFlow.init(usePreferredDefaults);
        else
            m_failedFlow.init();

        if (m_minutesBetweenAttempts.handlesPreferredDefaults())
            m_minutesBetweenAttempts.init(usePreferredDefaults);
        else
            m_minutesBetweenAttempts.init();

        if (m_numberOfRetries.handlesPreferredDefaults())
            m_numberOfRetries.init(usePreferredDefaults);
        else
            m_numberOfRetries.init();

        if (m_holderDirectory.handlesPreferredDefaults())
            m_holderDirectory.init(usePreferredDefaults);
        else
            m_holderDirectory.init();

        if (m_inputMapName.handlesPreferredDefaults())
            m_inputMapName.init(usePreferredDefaults);
        else
            m_inputMapName.init();
    } // privateInit()

    //****************************************************************************************
    //****************************************************************************************

    public void setParmByName(String name, String value) throws ParmException {
        // A ParmException from an item's parse propagates to the caller, and a null name throws
        // NullPointerException at the first equalsIgnoreCase.
        DebugContext dc = m_dcSetParmByName;
        dc.entry();

        // Traces each pair at level 5; the isEnabled guard avoids building the string when that
        // level is off.
        if (dc.isEnabled(5))
            dc.log(5, "name=" + name + " : value=" + value);

        // Names match case-insensitively, so "sendflow" and "SENDFLOW" both reach parseSendFlow;
        // values go through the item's parse method as text, not through the typed setters.
        if (name.equalsIgnoreCase("SendFlow")) {
            parseSendFlow(value);
        } else if (name.equalsIgnoreCase("AckFlow")) {
            parseAckFlow(value);
        } else if (name.equalsIgnoreCase("FailedFlow")) {
            parseFailedFlow(value);
        } else if (name.equalsIgnoreCase("MinutesBetweenAttempts")) {
            parseMinutesBetweenAttempts(value);
        } else if (name.equalsIgnoreCase("NumberOfRetries")) {
            parseNumberOfRetries(value);
        } else if (name.equalsIgnoreCase("HolderDirectory")) {
            parseHolderDirectory(value);
        } else if (name.equalsIgnoreCase("InputMapName")) {
            parseInputMapName(value);
        } else {
            // Local names are tested before delegating, so a superclass parm with one of these
            // seven names could not be set through this method.
            super.setParmByName(name, value);
        }

        dc.exit();
    } // setParmByName()

    //****************************************************************************************
    //****************************************************************************************

    /**
     * default tip
     */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    /**
     * Emits one element: the start tag, local then superclass attributes, nested objects, and the
     * end tag under the same node name.
     */
    public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException {
        String nodeName;
        // a null or empty nodeNameOrNull falls back to the default node name of the object
        if (nodeNameOrNull == null || nodeNameOrNull.length() == 0)
            nodeName = getParmDefaultNode();
        else
            nodeName = nodeNameOrNull;

        // The tips are set on the caller's writer before the element opens and are not restored
        // afterwards.
        writer.setWritingTips(WRITING_TIPS);
        // The class name comes from getClass, so for a MessageServiceParm instance it is
        // com.selverix.framework.service.message.parm.MessageServiceParm rather than this abstract
        // class.
        if (includeClass)
            writer.startElement(nodeName, this.getClass().getName());
        else
            writer.startElement(nodeName);

        // Attributes are written before nested objects, so all of them precede any child element.
        writePrimatives(writer);
        writeObjects(writer);
        // Closing with the resolved nodeName keeps the start and end tags paired even when
        // nodeNameOrNull was null or empty.
        writer.endElement(nodeName);
    } // toWriter()

    //****************************************************************************************
    //****************************************************************************************

    protected void writePrimatives(IParmObjectWriter writer) throws IOException {
        // if the writer wants defaults, do it here
        boolean wantsDefaults = writer.wantsDefaults();

        // Each item is written when the writer wants defaults, when it is resolvable, or when it
        // is not at its default. For example, with a writer that skips defaults, inputMapName left
        // at XDocToSend is omitted, while minutesBetweenAttempts set to 10 is written. The
        // resolvable test keeps an item even when isDefaultValue reports true, and the unresolved
        // value is written rather than the resolved one.
        if (wantsDefaults || m_sendFlow.isResolvable() || !isSendFlowDefaultValue()) {
            writer.writePrimativeAsAttribute("sendFlow", m_sendFlow.getUnresolvedValue());
        }

        if (wantsDefaults || m_ackFlow.isResolvable() || !isAckFlowDefaultValue()) {
            writer.writePrimativeAsAttribute("ackFlow", m_ackFlow.getUnresolvedValue());
        }

        if (wantsDefaults || m_failedFlow.isResolvable() || !isFailedFlowDefaultValue()) {
            writer.writePrimativeAsAttribute("failedFlow", m_failedFlow.getUnresolvedValue());
        }

        if (wantsDefaults || m_minutesBetweenAttempts.isResolvable() || !isMinutesBetweenAttemptsDefaultValue()) {
            writer.writePrimativeAsAttribute("minutesBetweenAttempts", m_minutesBetweenAttempts.getUnresolvedValue());
        }

        if (wantsDefaults || m_numberOfRetries.isResolvable() || !isNumberOfRetriesDefaultValue()) {
            writer.writePrimativeAsAttribute("numberOfRetries", m_numberOfRetries.getUnresolvedValue());
        }

        if (wantsDefaults || m_holderDirectory.isResolvable() || !isHolderDirectoryDefaultValue()) {
            writer.writePrimativeAsAttribute("holderDirectory", m_holderDirectory.getUnresolvedValue());
        }

        if (wantsDefaults || m_inputMapName.isResolvable() || !isInputMapNameDefaultValue()) {
            writer.writePrimativeAsAttribute("inputMapName", m_inputMapName.getUnresolvedValue());
        }

        // Superclass attributes follow all local ones in the output.
        super.writePrimatives(writer);
    } // writePrimatives()

    //****************************************************************************************
    //****************************************************************************************
    protected void writeObjects(IParmObjectWriter writer) throws IOException {
        // The class has no nested parm objects of its own, so only the superclass writes any.
        super.writeObjects(writer);
    } // writeObjects()

    //****************************************************************************************
    //****************************************************************************************

    public boolean isDefault() {
        //- test our stuff first

        if (!isSendFlowDefaultValue())
            return false;
        // The checks short-circuit: the first local item off its default returns false, and
        // super.isDefault runs only when all seven hold their defaults.
        if (!isAckFlowDefaultValue())
            return false;
        if (!isFailedFlowDefaultValue())
            return false;
        if (!isMinutesBetweenAttemptsDefaultValue())
            return false;
        if (!isNumberOfRetriesDefaultValue())
            return false;
        if (!isHolderDirectoryDefaultValue())
            return false;
        if (!isInputMapNameDefaultValue())
            return false;
        //- now super
        return super.isDefault();
    } // isDefault()

    //****************************************************************************************
    //****************************************************************************************

    /**
     * Deep Compare
     */
    public boolean equals(Object anotherObject) {
        // The instanceof test accepts any subclass, so a MessageServiceParm and another subclass
        // instance can be equal when all items and the superclass agree.
        if (anotherObject == null) return false;

        if (!(anotherObject instanceof MessageServiceParmHandler)) return false;

        MessageServiceParmHandler obj = (MessageServiceParmHandler) anotherObject;

        // Items are compared one by one with their own equals; the first mismatch returns false,
        // and the superclass comparison runs last.
        if (!m_sendFlow.equals(obj.m_sendFlow)) return false;
        if (!m_ackFlow.equals(obj.m_ackFlow)) return false;
        if (!m_failedFlow.equals(obj.m_failedFlow)) return false;
        if (!m_minutesBetweenAttempts.equals(obj.m_minutesBetweenAttempts)) return false;
        if (!m_numberOfRetries.equals(obj.m_numberOfRetries)) return false;
        if (!m_holderDirectory.equals(obj.m_holderDirectory)) return false;
        if (!m_inputMapName.equals(obj.m_inputMapName)) return false;

        return super.equals(anotherObject);
    } // equals()

    //****************************************************************************************
    //****************************************************************************************

    /**
     * Debug output string
     */
    public String toReportString(int indent) {
        // Starts a fresh buffer, fills it through the two-argument form and returns its text.
        return toReportString(indent, new StringBuffer()).toString();
    } // toReportString()

    //****************************************************************************************
    //****************************************************************************************

    /**
     * Debug output string
     */
    public StringBuffer toReportString(int indent, StringBuffer sb) {
        DebugContext dc = m_dcToString;
        dc.entry();

        // members
        m_sendFlow.fillReportBuffer(sb, indent);
        // A line separator follows every local item but the last, so the superclass text starts
        // right after inputMapName's entry.
        sb.append(LINE_SEPARATOR);

        m_ackFlow.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);

        m_failedFlow.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);

        m_minutesBetweenAttempts.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);

        m_numberOfRetries.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);

        m_holderDirectory.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);

        m_inputMapName.fillReportBuffer(sb, indent);

        // The superclass appends to the same buffer, so the report holds the local items followed
        // by the superclass's.
        super.toReportString(indent, sb);

        dc.exit();
        // Returns the buffer passed in, which callers can keep appending to.
        return sb;
    } // toReportString()

    //****************************************************************************************
    //****************************************************************************************

    /**
     * Clones this object. Each property item is cloned against the new instance.
     *
     * @return Copy of this object.
     */
    public Object clone() throws CloneNotSupportedException {
        DebugContext dc = m_dcClone;
        dc.entry();

        // After super.clone, each item field is reassigned from the item's clone call, passing the
        // new instance as owner, so the clone's fields reference what those calls return rather
        // than this object's items.
        MessageServiceParmHandler clone = (MessageServiceParmHandler) super.clone();

        clone.m_sendFlow = (PropertyItemString) m_sendFlow.clone(clone);
        clone.m_ackFlow = (PropertyItemString) m_ackFlow.clone(clone);
        clone.m_failedFlow = (PropertyItemString) m_failedFlow.clone(clone);
        // Int items are cast to PropertyItemInt and string items to PropertyItemString; a
        // mismatched cast would fail with ClassCastException at run time.
        clone.m_minutesBetweenAttempts = (PropertyItemInt) m_minutesBetweenAttempts.clone(clone);
        clone.m_numberOfRetries = (PropertyItemInt) m_numberOfRetries.clone(clone);
        clone.m_holderDirectory = (PropertyItemString) m_holderDirectory.clone(clone);
        clone.m_inputMapName = (PropertyItemString) m_inputMapName.clone(clone);

        dc.exit();

        return clone;
    } // clone()

    //****************************************************************************************
    //****************************************************************************************

    /**
     * Our static debug context
     */
    private static final DebugContext m_dcInit =
        Debug.getDC("com.selverix.framework.service.message.parm.MessageServiceParmHandler.init" );
    /**
     * Each traced method has one static debug context, fetched once when the class loads;
     * toReportString uses the one registered under toString.
     */
    private static final DebugContext m_dcSetParmByName =
        Debug.getDC("com.selverix.framework.service.message.parm.MessageServiceParmHandler.setParmByName" );
    private static final DebugContext m_dcWriteXml =
        Debug.getDC("com.selverix.framework.service.message.parm.MessageServiceParmHandler.writeXml" );
    private static final DebugContext m_dcToString =
        Debug.getDC("com.selverix.framework.service.message.parm.MessageServiceParmHandler.toString" );
    private static final DebugContext m_dcClone =
        Debug.getDC("com.selverix.framework.service.message.parm.MessageServiceParmHandler.clone" );


    //----------------------------------------------------------------------------------------
    //----------------------------------------------------------------------------------------

    static final PropertyInfoString PROPERTY_INFO_SendFlow= new PropertyInfoString(
        /*String index,*/             "SendFlow",
        /*int size,*/                 0,
        /*String defaultValue,*/      "",
        /*String description,*/       "Specifies the process flow to run when sending a message.",
        /*StringTypeEnum strType,*/   StringTypeEnum.FILENAME,
        /*String prefDefaultValue)*/  "" );

    /**
     * Each item is built with this object as owner and the shared static info, which holds the
     * name, size, default, description, string type and preferred default used by every instance.
     */
    protected PropertyItemString m_sendFlow = new PropertyItemString(this, PROPERTY_INFO_SendFlow);

    public String getSendFlow() {
        // Reads through getValue; getParmByName and getUnresolvedValueByName read the same item
        // through getValueAsString and getUnresolvedValue instead.
        return m_sendFlow.getValue();
    }

    public void setSendFlow(String value)
            throws ParmException {
        m_sendFlow.setValue(value);
    }

    /**
     * Takes text, as setParmByName receives it, while setSendFlow above takes a value directly;
     * both act on the same item.
     */
    protected void parseSendFlow(String value)
            throws ParmException {
        m_sendFlow.parse(value);
    }

    /**
     * Is the SendFlow parm set to its default value?
     */
    public boolean isSendFlowDefaultValue() {
        // Delegates to the item; isDefault and writePrimatives use these per-item checks to decide
        // what differs from the declared defaults.
        return m_sendFlow.isDefaultValue();
    }
        
    //----------------------------------------------------------------------------------------
    //----------------------------------------------------------------------------------------

    static final PropertyInfoString PROPERTY_INFO_AckFlow= new PropertyInfoString(
        /*String index,*/             "AckFlow",
        /*int size,*/                 0,
        /*String defaultValue,*/      "",
        /*String description,*/       "Specifies the process flow to run when an acknowledgement is received.",
        /*StringTypeEnum strType,*/   StringTypeEnum.FILENAME,
        /*String prefDefaultValue)*/  "" );

    /**
     * Like sendFlow, this is a FILENAME-typed string whose declared default and preferred default
     * are both empty.
     */
    protected PropertyItemString m_ackFlow = new PropertyItemString(this, PROPERTY_INFO_AckFlow);

    public String getAckFlow() {
        return m_ackFlow.getValue();
    }

    public void setAckFlow(String value)
            throws ParmException {
        // setAckFlow and parseAckFlow both throw ParmException from the item, which callers must
        // handle.
        m_ackFlow.setValue(value);
    }

    protected void parseAckFlow(String value)
            throws ParmException {
        m_ackFlow.parse(value);
    }

    /**
     * Is the AckFlow parm set to its default value?
     */
    public boolean isAckFlowDefaultValue() {
        return m_ackFlow.isDefaultValue();
    }
        
    //----------------------------------------------------------------------------------------
    //----------------------------------------------------------------------------------------

    static final PropertyInfoString PROPERTY_INFO_FailedFlow= new PropertyInfoString(
        /*String index,*/             "FailedFlow",
        /*int size,*/                 0,
        /*String defaultValue,*/      "",
        /*String description,*/       "Specifies the process flow to run when a message has not received an acknowledgement, and the number of times tried has exceeded the maximum.",
        /*StringTypeEnum strType,*/   StringTypeEnum.FILENAME,
        /*String prefDefaultValue)*/  "" );

    /**
     * The third flow item, also FILENAME-typed with empty defaults; its accessors follow the same
     * getValue, setValue, parse and isDefaultValue pattern.
     */
    protected PropertyItemString m_failedFlow = new PropertyItemString(this, PROPERTY_INFO_FailedFlow);

    public String getFailedFlow() {
        return m_failedFlow.getValue();
    }

    public void setFailedFlow(String value)
            throws ParmException {
        // Setting a value here replaces whatever parseFailedFlow or an earlier init left in the
        // same item.
        m_failedFlow.setValue(value);
    }

    protected void parseFailedFlow(String value)
            throws ParmException {
        m_failedFlow.parse(value);
    }

    /**
     * Is the FailedFlow parm set to its default value?
     */
    public boolean isFailedFlowDefaultValue() {
        return m_failedFlow.isDefaultValue();
    }
        
    //----------------------------------------------------------------------------------------
    //----------------------------------------------------------------------------------------

    static final PropertyInfoInt PROPERTY_INFO_MinutesBetweenAttempts= new PropertyInfoInt(
        /*String index,*/             "MinutesBetweenAttempts",
        /*int size,*/                 0,
        /*String defaultValue,*/      "5",
        /*String description,*/       "Specifies the number of minutes to wait between attempts to resend the message.",
                                      5,
        /*int minLimit,*/             1,
        /*int maxLimit,*/             10080,
        /*String prefDefaultValue)*/  "5",
                                      5 );

    /**
     * The int info declares a default and preferred default of 5, a minLimit of 1 and a maxLimit
     * of 10080 for this item.
     */
    protected PropertyItemInt m_minutesBetweenAttempts = new PropertyItemInt(this, PROPERTY_INFO_MinutesBetweenAttempts);

    public int getMinutesBetweenAttempts() {
        // Returns an int directly, while getParmByName gives the text form of the same item.
        return m_minutesBetweenAttempts.getValue();
    }

    public void setMinutesBetweenAttempts(int value)
            throws ParmException {
        // Takes an int, so no text parsing happens here; text such as "10" arrives through
        // parseMinutesBetweenAttempts instead.
        m_minutesBetweenAttempts.setValue(value);
    }

    protected void parseMinutesBetweenAttempts(String value)
            throws ParmException {
        m_minutesBetweenAttempts.parse(value);
    }

    /**
     * Is the MinutesBetweenAttempts parm set to its default value?
     */
    public boolean isMinutesBetweenAttemptsDefaultValue() {
        // writePrimatives and isDefault rely on this check; with a writer that skips defaults, a
        // value of 5 is left out unless the item is resolvable.
        return m_minutesBetweenAttempts.isDefaultValue();
    }
        
    //----------------------------------------------------------------------------------------
    //----------------------------------------------------------------------------------------

    static final PropertyInfoInt PROPERTY_INFO_NumberOfRetries= new PropertyInfoInt(
        /*String index,*/             "NumberOfRetries",
        /*int size,*/                 0,
        /*String defaultValue,*/      "5",
        /*String description,*/       "Indicates the number of attempts to resend the message. If a negative value is entered, the message will be sent until an acknowledgement is received.",
                                      5,
        /*int minLimit,*/             Integer.MIN_VALUE,
        /*int maxLimit,*/             Integer.MAX_VALUE,
        /*String prefDefaultValue)*/  "5",
                                      5 );

    /**
     * The limits span the whole int range, so they exclude no value, including the negative counts
     * that the info's description gives a meaning to.
     */
    protected PropertyItemInt m_numberOfRetries = new PropertyItemInt(this, PROPERTY_INFO_NumberOfRetries);

    public int getNumberOfRetries() {
        return m_numberOfRetries.getValue();
    }

    public void setNumberOfRetries(int value)
            throws ParmException {
        // Unlike minutesBetweenAttempts, zero and negative values fall inside this item's declared
        // limits.
        m_numberOfRetries.setValue(value);
    }

    protected void parseNumberOfRetries(String value)
            throws ParmException {
        // Text such as "-1" comes through here from setParmByName and falls inside the declared
        // limits.
        m_numberOfRetries.parse(value);
    }

    /**
     * Is the NumberOfRetries parm set to its default value?
     */
    public boolean isNumberOfRetriesDefaultValue() {
        return m_numberOfRetries.isDefaultValue();
    }
        
    //----------------------------------------------------------------------------------------
    //----------------------------------------------------------------------------------------

    static final PropertyInfoString PROPERTY_INFO_HolderDirectory= new PropertyInfoString(
        /*String index,*/             "HolderDirectory",
        /*int size,*/                 0,
        /*String defaultValue,*/      "",
        /*String description,*/       "Specifies the directory where all incoming files are held.",
        /*StringTypeEnum strType,*/   StringTypeEnum.FILENAME,
        /*String prefDefaultValue)*/  "" );

    /**
     * Holds a directory name in a FILENAME-typed string item with empty defaults.
     */
    protected PropertyItemString m_holderDirectory = new PropertyItemString(this, PROPERTY_INFO_HolderDirectory);

    public String getHolderDirectory() {
        return m_holderDirectory.getValue();
    }

    public void setHolderDirectory(String value)
            throws ParmException {
        m_holderDirectory.setValue(value);
    }

    protected void parseHolderDirectory(String value)
            throws ParmException {
        // Text for HolderDirectory arrives here from setParmByName under any letter case.
        m_holderDirectory.parse(value);
    }

    /**
     * Is the HolderDirectory parm set to its default value?
     */
    public boolean isHolderDirectoryDefaultValue() {
        return m_holderDirectory.isDefaultValue();
    }
        
    //----------------------------------------------------------------------------------------
    //----------------------------------------------------------------------------------------

    static final PropertyInfoString PROPERTY_INFO_InputMapName= new PropertyInfoString(
        /*String index,*/             "InputMapName",
        /*int size,*/                 0,
        /*String defaultValue,*/      "XDocToSend",
        /*String description,*/       "Specifies the name of the input map used to store the data to be processed. This name is used as the key in the input map, which can be used later to retrieve and map the data.",
        /*StringTypeEnum strType,*/   StringTypeEnum.ANY,
        /*String prefDefaultValue)*/  "XDocToSend" );

    /**
     * Unlike the other string items, this one is typed ANY, and its default and preferred default
     * are XDocToSend rather than empty.
     */
    protected PropertyItemString m_inputMapName = new PropertyItemString(this, PROPERTY_INFO_InputMapName);

    public String getInputMapName() {
        return m_inputMapName.getValue();
    }

    public void setInputMapName(String value)
            throws ParmException {
        // The typed setter and parseInputMapName both change this one item, so whichever runs last
        // decides the value getInputMapName returns.
        m_inputMapName.setValue(value);
    }

    protected void parseInputMapName(String value)
            throws ParmException {
        m_inputMapName.parse(value);
    }

    /**
     * Is the InputMapName parm set to its default value?
     */
    public boolean isInputMapNameDefaultValue() {
        return m_inputMapName.isDefaultValue();
    }
        
    //----------------------------------------------------------------------------------------
    //----------------------------------------------------------------------------------------


    //****************************************************************************************
    //****************************************************************************************

    /**
     * Gets the parm value.
     *
     * @param    name    The name of the parm.
     * @return           The requested parm if found. NULL otherwise.
     */
    public Object getParmByName(String name) {
        // A null name throws NullPointerException at the first comparison, as in the other by-name
        // methods here.
        Object rc = null;

        // Matching is case-insensitive on the same seven names as setParmByName, and each local
        // value is returned through getValueAsString.
        if (name.equalsIgnoreCase("sendFlow")) {
            rc = m_sendFlow.getValueAsString();
        } else if (name.equalsIgnoreCase("ackFlow")) {
            rc = m_ackFlow.getValueAsString();
        } else if (name.equalsIgnoreCase("failedFlow")) {
            rc = m_failedFlow.getValueAsString();
        } else if (name.equalsIgnoreCase("minutesBetweenAttempts")) {
            rc = m_minutesBetweenAttempts.getValueAsString();
        } else if (name.equalsIgnoreCase("numberOfRetries")) {
            rc = m_numberOfRetries.getValueAsString();
        } else if (name.equalsIgnoreCase("holderDirectory")) {
            rc = m_holderDirectory.getValueAsString();
        } else if (name.equalsIgnoreCase("inputMapName")) {
            rc = m_inputMapName.getValueAsString();
        }
        // The superclass is asked whenever rc is still null: for any name not listed above, and
        // also for a local name whose getValueAsString yields null.
        if (rc == null)
            rc = super.getParmByName(name);

        return rc;
    } // getParmByName()

    //****************************************************************************************
    //****************************************************************************************

    /**
     * Gets the raw parm value.
     *
     * @param    name    The name of the parm.
     * @return           The requested parm if found and supported. NULL otherwise.
     */
    public Object getUnresolvedValueByName(String name) {
        Object rc = null;

        // Returns each item's unresolved value, the same value writePrimatives puts in the output,
        // rather than what getParmByName gives.
        if (name.equalsIgnoreCase("sendFlow")) {
            rc = m_sendFlow.getUnresolvedValue();
        } else if (name.equalsIgnoreCase("ackFlow")) {
            rc = m_ackFlow.getUnresolvedValue();
        } else if (name.equalsIgnoreCase("failedFlow")) {
            rc = m_failedFlow.getUnresolvedValue();
        } else if (name.equalsIgnoreCase("minutesBetweenAttempts")) {
            rc = m_minutesBetweenAttempts.getUnresolvedValue();
        } else if (name.equalsIgnoreCase("numberOfRetries")) {
            rc = m_numberOfRetries.getUnresolvedValue();
        } else if (name.equalsIgnoreCase("holderDirectory")) {
            rc = m_holderDirectory.getUnresolvedValue();
        } else if (name.equalsIgnoreCase("inputMapName")) {
            rc = m_inputMapName.getUnresolvedValue();
        }

        // Any name other than the seven local ones returns null here; unlike getParmByName, the
        // superclass is not consulted.
        return rc;
    } // getUnresolvedValueByName()

    //****************************************************************************************
    //****************************************************************************************

    /**
     * Provides a static handle to the <code>MessageServiceParmInfo</code>class.
     */
    public static final MessageServiceParmInfo PARM_INFO = new MessageServiceParmInfo();

    /**
     * PARM_INFO is declared after every PROPERTY_INFO field, so they are already set when its
     * construction first loads MessageServiceParmInfo, whose array reads them; every instance
     * returns this one static object.
     */
    public  IParmInfo getParmInfo() {
        return PARM_INFO;
    }

    /**
     * Returns the parm info for this object, or a subitem.
     * @param    name    The parm name to get info for.
     * @return    The parm info for the specified parm. Null if not found.
     */
    public PropertyInfo getParmInfoByName(String name) {
        PropertyInfo info = null;

        // Uses the same case-insensitive names as getParmByName, but returns the static info
        // itself, so any instance gives the identical object for a name.
        if (name.equalsIgnoreCase("sendFlow")) {
            info = PROPERTY_INFO_SendFlow;
        } else if (name.equalsIgnoreCase("ackFlow")) {
            info = PROPERTY_INFO_AckFlow;
        } else if (name.equalsIgnoreCase("failedFlow")) {
            info = PROPERTY_INFO_FailedFlow;
        } else if (name.equalsIgnoreCase("minutesBetweenAttempts")) {
            info = PROPERTY_INFO_MinutesBetweenAttempts;
        } else if (name.equalsIgnoreCase("numberOfRetries")) {
            info = PROPERTY_INFO_NumberOfRetries;
        } else if (name.equalsIgnoreCase("holderDirectory")) {
            info = PROPERTY_INFO_HolderDirectory;
        } else if (name.equalsIgnoreCase("inputMapName")) {
            info = PROPERTY_INFO_InputMapName;
        }

        // The superclass is consulted only when no local name matched, since each static info here
        // is non-null.
        if (info == null)
            info = super.getParmInfoByName(name);

        return info;
    } // getParmInfoByName()

    //****************************************************************************************
    //****************************************************************************************

    /**
     * Returns whether the class is a standard style class or not
     */
    public boolean isStandardStyle() {
        // Fixed at true for this class and for MessageServiceParm, which does not override it.
        return true;
    }

    //****************************************************************************************
    //****************************************************************************************

    public ParmHandler getParmObjectByName(String name) {
        // parmObject is always null at the check below, so every name is looked up by the
        // superclass; this class has no nested parm objects.
        ParmHandler parmObject = null;
        if (parmObject == null)
            parmObject = super.getParmObjectByName(name);
        return parmObject;
    } // getParmObjectByName()

    //****************************************************************************************
    //****************************************************************************************

    public void applyParmObjectByName(String name, ParmHandler parmObject)
            throws ParmException {
        // no local parm objects, so call the super class
        super.applyParmObjectByName(name, parmObject);
    } // applyParmObjectByName()

    //****************************************************************************************
    //****************************************************************************************

    /**
    * Provides method to get the default parm, node
    * @return    The default parm, node
    */
    public String getParmDefaultNode() {
        // toWriter uses this name for the element when it is given a null or empty node name.
        return "MessageService";
    } // getParmDefaultNode()

    //****************************************************************************************
    //****************************************************************************************

    /**
     * Location where this object was found and read.
     */
    private String m_poExternalLocation = null;

    /**
     * Returns whether the object is defined externally or not.
     */
    public boolean isExternal() {
        // External means a location is held; setPoExternalLocation stores null for empty input, so
        // a stored location is never empty.
        return m_poExternalLocation != null;
    } // isExternal()

    //****************************************************************************************
    //****************************************************************************************
    /**
     * Can this object be external?
     * @return    True if this object can be external. False otherwise.
     */
    public boolean canBeExternal() {
        // Fixed at true, so any instance may be given an external location.
        return true;
    } // canBeExternal()

    //****************************************************************************************
    //****************************************************************************************

    /**
     * Sets this objects external location. The passed in string is typically a fully
     * qualified filename, but it is not required.
     * @param    poExternalLocation    The location of the object. If null or an empty
     * string is passed in, the location is set to null.
     */
    public void setPoExternalLocation(String poExternalLocation) {
        // Null and empty are both normalized to null; for example, passing "" after a real path
        // clears it and makes isExternal false.
        if (poExternalLocation == null || poExternalLocation.length() == 0) {
            m_poExternalLocation = null;
        } else {
            m_poExternalLocation = poExternalLocation;
        }
    } //setPoExternalLocation()

    //****************************************************************************************
    //****************************************************************************************

    /**
     * Returns this objects external location.
     * @return    This object external location.
     */
    public String getPoExternalLocation() {
        // Null unless a non-empty location was set.
        return m_poExternalLocation;
    } // getPoExternalLocation()


    //****************************************************************************************
    //****************************************************************************************

    /**
     * Provides a JobVarResolver to this object.
     * @param    jvr    A JobVarResolver for this object.
     */
    public void setPoJobVarResolver(JobVarResolver jvr) {
        // No local handling; the resolver goes straight to the superclass.
        super.setPoJobVarResolver(jvr);

    } // setPoJobVarResolver()

    //****************************************************************************************
    //****************************************************************************************


} // com.selverix.framework.service.message.parm.MessageServiceParmHandler
