/*
 * ExternalQueueParmHandler is an abstract parm handler for an external queue with three
 * properties: a string name, which also serves as the object's key; a queue type enum whose
 * default is JmsQ; and an optional nested QueueConfigurationParm. Each property can be reached
 * through typed getters and setters and also through lookups by name, which match
 * case-insensitively and mostly fall back to the ParmHandler parent. toWriter opens an element,
 * writes the name and queue type as attributes, then the nested configuration as a child object,
 * then the parent's content. The init methods reset the properties before or around the parent's
 * own init, and the job variable resolver is passed down to the nested configuration.
 */
package com.selverix.framework.system.jobmanagement.queue.parm;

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

public abstract class ExternalQueueParmHandler extends ParmHandler implements IHasPreferredDefaults
{
    /**
     * One debug context per traced method, each keyed by the class name plus the method name;
     * those methods log entry and exit through it.
     */
    private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.system.jobmanagement.queue.parm.ExternalQueueParmHandler.init");
    private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.system.jobmanagement.queue.parm.ExternalQueueParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.system.jobmanagement.queue.parm.ExternalQueueParmHandler.writeXml");
    private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.system.jobmanagement.queue.parm.ExternalQueueParmHandler.toString");
    private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.system.jobmanagement.queue.parm.ExternalQueueParmHandler.clone");
    private static final DebugContext m_dcGetQueueConfiguration = Debug.getDC("com.selverix.framework.system.jobmanagement.queue.parm.ExternalQueueParmHandler.getQueueConfiguration");
    private static final DebugContext m_dcSetQueueConfiguration = Debug.getDC("com.selverix.framework.system.jobmanagement.queue.parm.ExternalQueueParmHandler.setQueueConfiguration");

    /**
     * This handler sets the same writing style on the writer before its own output and sets it
     * again after each nested object is written, because the nested write may leave a different
     * style in place.
     */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    /**
     * Field initializers have already built the property items before this body runs, so
     * privateInit only resets them to ordinary defaults; the parent's init is not called here.
     */
    public ExternalQueueParmHandler()
    {
        final boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
    }

    /**
     * Resets this handler's own properties first and then lets the parent reset its state.
     */
    public void init()
    {
        DebugContext dc = m_dcInit;
        dc.entry();

        final boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
        super.init(); // last one to get done

        dc.exit();
    }

    /**
     * The order matters: this handler's properties are reset, then the parent is initialised with
     * the flag, falling back to the parent's plain init if that throws. With preferred defaults
     * the properties are reset a second time after the parent, so their final values come from
     * privateInit.
     */
    public void init(boolean usePreferredDefaults)
    {
        DebugContext dc = m_dcInit;
        dc.entry();

        privateInit(usePreferredDefaults);

        try
        {
            super.init(usePreferredDefaults);
        }
        catch(Exception e)
        {
            super.init();
        }

        if(usePreferredDefaults)
        {
            privateInit(usePreferredDefaults);
        }

        dc.exit();
    }

    /**
     * Only items that report handling preferred defaults are touched; the rest keep their current
     * values, whereas privateInit gives them a plain init. Any exception from the parent's
     * init(true) is ignored.
     */
    protected void initPreferredDefaults()
    {
        if(m_name.handlesPreferredDefaults())
            m_name.init(true);

        if(m_queueType.handlesPreferredDefaults())
            m_queueType.init(true);

        if((m_queueConfiguration != null) && getQueueConfiguration().handlesPreferredDefaults())
            getQueueConfiguration().init(true);

        try
        {
            super.init(true);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * For each property, init with the flag if the item handles preferred defaults, otherwise
     * plain init. A null configuration is skipped and is not recreated.
     */
    private void privateInit(boolean usePreferredDefaults)
    {
        if(m_name.handlesPreferredDefaults())
            m_name.init(usePreferredDefaults);
        else
            m_name.init();

        if(m_queueType.handlesPreferredDefaults())
            m_queueType.init(usePreferredDefaults);
        else
            m_queueType.init();

        if (m_queueConfiguration != null)
        {
            if(m_queueConfiguration.handlesPreferredDefaults())
                m_queueConfiguration.init(usePreferredDefaults);
            else
                m_queueConfiguration.init();
        }
    }

    /**
     * Matching ignores case, so "name" and "NAME" both parse into the name item.
     * QueueConfiguration is not handled here and goes to the parent; the nested object is set
     * through applyParmObjectByName instead.
     */
    public void setParmByName(String name, String value) throws ParmException
    {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();
        if(dc.isEnabled(5))
            dc.log(5, "name="+name+" : value="+value);

        if (name.equalsIgnoreCase("Name"))
            parseName(value);
        else if (name.equalsIgnoreCase("QueueType"))
            parseQueueType(value);
        else
            super.setParmByName(name, value);

        dc.exit();
    }

    /**
     * A null or empty node name falls back to "ExternalQueue". With includeClass, the runtime
     * subclass name is written, not this abstract class.
     */
    public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException
    {
        String nodeName;
        if((nodeNameOrNull == null) || (nodeNameOrNull.length() == 0))
            nodeName = getParmDefaultNode();
        else
            nodeName = nodeNameOrNull;

        writer.setWritingTips(WRITING_TIPS);
        if(includeClass)
            writer.startElement(nodeName, getClass().getName());
        else
            writer.startElement(nodeName);

        writePrimatives(writer);
        writeObjects(writer);

        writer.endElement(nodeName);
        return;
    }

    /**
     * An attribute is written when the writer wants defaults, the value is resolvable, or it
     * differs from the default, and the unresolved form is what gets written. Example: queueType
     * left at JmsQ, not resolvable, and a writer that wants no defaults means no queueType
     * attribute.
     */
    protected void writePrimatives(IParmObjectWriter writer) throws IOException
    {
        boolean wantsDefaults = writer.wantsDefaults();

        if(wantsDefaults || m_name.isResolvable() || !isNameDefaultValue())
            writer.writePrimativeAsAttribute("name", m_name.getUnresolvedValue());

        if(wantsDefaults || m_queueType.isResolvable() || !isQueueTypeDefaultValue())
            writer.writePrimativeAsAttribute("queueType", m_queueType.getUnresolvedValue());

        super.writePrimatives(writer);
    }

    protected void writeObjects(IParmObjectWriter writer) throws IOException
    {
        boolean writePoClass = false;
        boolean wantsDefaultObjects = writer.wantsDefaultObjects();

        if (m_queueConfiguration != null)
        {
            // If resolveSubTypes returns a non-null result for the configuration class,
            // writePoClass is true and the configuration is always written, together with its
            // class.
            writePoClass = resolveSubTypes("com.selverix.framework.system.jobmanagement.queue.parm.QueueConfigurationParm") != null;
            if(writePoClass || wantsDefaultObjects || getQueueConfiguration().isResolvable() || !getQueueConfiguration().isDefault())
            {
                writeObject(writer, getQueueConfiguration(), writePoClass, "queueConfiguration");
                writer.setWritingTips(WRITING_TIPS); // adjust back for any sub objects
            }
        }

        super.writeObjects(writer);
    }

    /**
     * Returns true as soon as the name, the queue type or a non-null configuration is resolvable;
     * the parent is not consulted.
     */
    public boolean isResolvable()
    {
        boolean myResult = false;

        myResult = m_name.isResolvable();
        if(myResult)
            return myResult;

        myResult = m_queueType.isResolvable();
        if(myResult)
            return myResult;

        if (m_queueConfiguration != null)
            myResult = getQueueConfiguration().isResolvable();
        if(myResult)
            return myResult;

        return myResult;
    }

    /**
     * Returns false at the first non-default property, and a null configuration counts as default.
     * If all three are default, the parent decides.
     */
    public boolean isDefault()
    {
        if (!isNameDefaultValue())
            return false;
        if (!isQueueTypeDefaultValue())
            return false;
        if (m_queueConfiguration != null && !getQueueConfiguration().isDefault())
            return false;
        return super.isDefault();
    }

    /**
     * Any ExternalQueueParmHandler subclass can match. Two null configurations are equal and one
     * null is unequal. The parent's equals runs last.
     */
    public boolean equals(Object anotherObject)
    {
        if (anotherObject == null)
            return false;
        if (!(anotherObject instanceof ExternalQueueParmHandler))
            return false;
        ExternalQueueParmHandler obj = (ExternalQueueParmHandler)anotherObject;
        if (!m_name.equals(obj.m_name))
            return false;
        if (!m_queueType.equals(obj.m_queueType))
            return false;
        if (m_queueConfiguration == null ? obj.m_queueConfiguration != null : !m_queueConfiguration.equals(obj.m_queueConfiguration))
            return false;
        return super.equals(anotherObject);
    }

    /**
     * Builds the report in a fresh buffer and returns its text.
     */
    public String toReportString(int indent)
    {
        return toReportString(indent,new StringBuffer()).toString();
    }

    /**
     * Appends the name line and the queue type line, then either a configuration header followed
     * by its report indented four more, or a null marker. The parent's report is appended after
     * that into the same buffer.
     */
    public StringBuffer toReportString(int indent, StringBuffer sb)
    {
        DebugContext dc = m_dcToString;
        dc.entry();

        m_name.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        m_queueType.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indent);
        if (m_queueConfiguration != null)
        {
            sb.append("QueueConfiguration...");
            sb.append(LINE_SEPARATOR);
            getQueueConfiguration().toReportString(indent + 4, sb);
        }
        else
            sb.append("QueueConfiguration = null");

        super.toReportString(indent, sb);

        dc.exit();
        return sb;
    }

    public Object clone() throws CloneNotSupportedException
    {
        DebugContext dc = m_dcClone;
        dc.entry();

        // The property items are cloned with the new handler as owner, so the copy does not share
        // items with this object. The configuration is cloned too when it is present.
        ExternalQueueParmHandler clone = (ExternalQueueParmHandler)super.clone();
        clone.m_name = (PropertyItemString)m_name.clone(clone);
        clone.m_queueType = (PropertyItemEnum_QueueType)m_queueType.clone(clone);
        if (m_queueConfiguration != null)
            clone.m_queueConfiguration = (QueueConfigurationParm)m_queueConfiguration.clone();

        dc.exit();
        return clone;
    }

    /****************************************/
    /*                                      */
    /*     This is the Name Property.       */
    /*                                      */
    /****************************************/
    static final PropertyInfoString PROPERTY_INFO_Name = new PropertyInfoString(
            "Name"
            ,0
            ,""
            ,""
            ,StringTypeEnum.ANY
            ,"");

    /**
     * The item is built with this handler as owner; its name, default and string type come from
     * PROPERTY_INFO_Name.
     */
    protected PropertyItemString m_name = new PropertyItemString(this, PROPERTY_INFO_Name);

    public String getName()
    {
        return m_name.getValue();
    }

    public void setName(String value) throws ParmException
    {
        m_name.setValue(value);
    }

    protected void parseName(String value) throws ParmException
    {
        m_name.parse(value);
    }

    public boolean isNameDefaultValue()
    {
        return m_name.isDefaultValue();
    }

    /**
     * getKey directly calls the getPoKey()
     * @return key       Key built from the pojo data.
     */
    public String getKey()
    {
        return getPoKey();
    }

    /**
     * setKey pushes the key directly into setPoKey().
     * @param key   Key string that was set.
     */
    public void setKey(String key) throws ParmException
    {
        setPoKey(key);
    }

    /**
     * The key is the name, so getKey, getPoKey and getName all return the same value, and setKey
     * and setPoKey both write the name.
     */
    public String getPoKey()
    {
        return getName();
    }

    public void setPoKey(String key) throws ParmException
    {
        setName(key);
    }

    /****************************************/
    /*                                      */
    /*     This is the QueueType Property.  */
    /*                                      */
    /****************************************/
    static final PropertyInfo PROPERTY_INFO_QueueType = PropertyInfo.newEnum(
            "QueueType"
            ,0
            ,new String[]{"JmsQ","HornetQ","MapQ"}
            ,"com.selverix.framework.system.jobmanagement.queue.parm.QueueTypeEnum"
            ,"JmsQ"
            ,"Specifies queue implementation."
            ,"JmsQ");

    /**
     * Inner-class item bound to this handler; it holds the enum value and any unresolved
     * expression.
     */
    protected PropertyItemEnum_QueueType m_queueType = new PropertyItemEnum_QueueType(this, PROPERTY_INFO_QueueType );

    public QueueTypeEnum getQueueType()
    {
        return m_queueType.getValue();
    }

    public void setQueueType(QueueTypeEnum value) throws ParmException
    {
        m_queueType.setValue(value);
    }

    protected void parseQueueType(String value) throws ParmException
    {
        m_queueType.parse(value);
    }

    public boolean isQueueTypeDefaultValue()
    {
        // Uses the item's isDefault, which resolves any expression and compares the result with
        // JMSQ.
        return m_queueType.isDefault();
    }

    /**
     * Stores a QueueTypeEnum next to the parent's m_resolvable expression; getValue calls
     * resolveAndParse before returning m_value.
     */
    protected class PropertyItemEnum_QueueType extends PropertyItemPrimitive
    {
        private QueueTypeEnum m_value = QueueTypeEnum.JMSQ;

        PropertyItemEnum_QueueType(ParmHandler handler, PropertyInfo info)
        {
            super(handler, info);
        }

        public void init()
        {
            // Clearing the expression stops a later getValue from replacing the reset value.
            super.m_resolvable = null;
            m_value = QueueTypeEnum.JMSQ;
        }

        public void init(boolean usePreferredDefaults)
        {
            super.m_resolvable = null;
            if(usePreferredDefaults)
                m_value = QueueTypeEnum.JMSQ;
            else
                m_value = QueueTypeEnum.JMSQ;
        }

        public boolean isDefault()
        {
            // Compares the resolved value, so an expression that resolves to JmsQ also counts as
            // default.
            return getValue() == QueueTypeEnum.JMSQ;
        }

        protected void parseResolvedString(String value) throws ParmException
        {
            // Converts resolved text to the enum with QueueTypeEnum.parseString.
            m_value = QueueTypeEnum.parseString(value);
        }

        public QueueTypeEnum getValue()
        {
            resolveAndParse();
            return m_value;
        }

        /**
         * Returns the raw expression text when one is set, otherwise the enum's string; nothing is
         * resolved, so getParmByName reports the unresolved form.
         */
        public String getValueAsString()
        {
            String rc;
            if(super.m_resolvable != null)
                rc = super.m_resolvable.toString();
            else
                rc = m_value.toString();

            return rc;
        }

        public void setValue(QueueTypeEnum value)
        {
            // Setting a concrete value drops any pending expression, so getValue returns exactly
            // this value.
            super.m_resolvable = null;
            m_value = value;
        }

        public boolean equals(Object o)
        {
            boolean rc = false;
            if(o instanceof PropertyItemEnum_QueueType)
            {
                PropertyItemEnum_QueueType item = (PropertyItemEnum_QueueType)o;
                // Each side is resolved through getValue before the identity check.
                rc = ((item.getValue() == getValue()) || (m_value != null && item.m_value != null
                        && m_value.equals(item.m_value.toString())));
            }
            return rc;
        }
    }

    /****************************************/
    /*                                      */
    /*     This is the QueueConfiguration Property.       */
    /*                                      */
    /****************************************/
    static final PropertyInfo PROPERTY_INFO_QueueConfiguration = PropertyInfo.newObject(
            "QueueConfiguration"
            ,0
            ,"com.selverix.framework.system.jobmanagement.queue.parm.QueueConfigurationParm"
            ,resolveSubTypes("com.selverix.framework.system.jobmanagement.queue.parm.QueueConfigurationParm")
            ,"Specifies the configuration file for the queue.");

    /**
     * Created eagerly, so the configuration stays non-null unless a null is set through
     * setQueueConfiguration or applyParmObjectByName.
     */
    protected QueueConfigurationParm m_queueConfiguration = new QueueConfigurationParm();

    public QueueConfigurationParm getQueueConfiguration()
    {
        DebugContext dc = m_dcGetQueueConfiguration;
        dc.entry();

        // Returns the live object, not a copy; changes made through it affect this handler.
        QueueConfigurationParm value = m_queueConfiguration;

        dc.exit(value);
        return value;
    }

    public void setQueueConfiguration(QueueConfigurationParm value)
    {
        DebugContext dc = m_dcSetQueueConfiguration;
        dc.entry();

        m_queueConfiguration = value;
        // A new configuration receives this handler's current job variable resolver. A null is
        // stored as is.
        if(m_queueConfiguration != null)
            m_queueConfiguration.setPoJobVarResolver(getPoJobVarResolver());

        dc.exit(value);
    }

    /********************************************/
    /*                                          */
    /*     This section contains the parmless   */
    /*     methods used to get parm names, etc. */
    /*                                          */
    /********************************************/
    public Object getParmByName(String name)
    {
        // Name and queue type are returned as strings, and the configuration as the object itself.
        // Any null result is looked up in the parent, so a null configuration makes
        // "queueConfiguration" fall through to super.
        Object rc = null;

        if (name.equalsIgnoreCase("name"))
            rc = m_name.getValueAsString();
        else if (name.equalsIgnoreCase("queueType"))
            rc = m_queueType.getValueAsString();
        else if (name.equalsIgnoreCase("queueConfiguration"))
            rc = m_queueConfiguration;

        if(rc == null)
            rc = super.getParmByName(name);

        return rc;
    }

    public Object getUnresolvedValueByName(String name)
    {
        Object rc = null;

        // Names other than these three return null without asking the parent.
        if (name.equalsIgnoreCase("name"))
            rc = m_name.getUnresolvedValue();
        else if (name.equalsIgnoreCase("queueType"))
            rc = m_queueType.getUnresolvedValue();
        else if (name.equalsIgnoreCase("queueConfiguration"))
            rc = m_queueConfiguration;

        return rc;
    }

    /**
     * One shared descriptor instance for every handler of this type.
     */
    public static final ExternalQueueParmInfo PARM_INFO = new ExternalQueueParmInfo();

    public IParmInfo getParmInfo()
    {
        return PARM_INFO;
    }

    public PropertyInfo getParmInfoByName(String name)
    {
        PropertyInfo info = null;

        // Matching ignores case; unknown names go to the parent.
        if (name.equalsIgnoreCase("name"))
            info = PROPERTY_INFO_Name;
        else if (name.equalsIgnoreCase("queueType"))
            info = PROPERTY_INFO_QueueType;
        else if (name.equalsIgnoreCase("queueConfiguration"))
            info = PROPERTY_INFO_QueueConfiguration;

        if(info == null)
            info = super.getParmInfoByName(name);

        return info;
    }

    public boolean isStandardStyle() {return true;}

    public ParmHandler getParmObjectByName(String name)
    {
        ParmHandler parmObject = null;

        // A null configuration also falls through to the parent lookup.
        if (name.equalsIgnoreCase("queueConfiguration"))
            parmObject = m_queueConfiguration;

        if(parmObject == null)
            parmObject = super.getParmObjectByName(name);

        return parmObject;
    }

    public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException
    {
        // The object must be a QueueConfigurationParm, or the cast throws ClassCastException.
        // Going through the setter means the job variable resolver is passed on.
        if (name.equalsIgnoreCase("queueConfiguration"))
            setQueueConfiguration((QueueConfigurationParm)parmObject);
        else
            super.applyParmObjectByName(name, parmObject);
    }

    public String getParmDefaultNode() {return "ExternalQueue";}

    /**
     * Passes the resolver down so the nested configuration uses the same one; a configuration set
     * later gets it through setQueueConfiguration.
     */
    public void setPoJobVarResolver(JobVarResolver jvr)
    {
        super.setPoJobVarResolver(jvr);
        if(m_queueConfiguration != null)
            m_queueConfiguration.setPoJobVarResolver(jvr);
    }
} // ExternalQueueParmHandler
