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

/**
 * Parameters for checking the heap usage to control job submission.
 */
public abstract class CheckHeapUsageParmHandler extends ParmHandler
    implements IHasPreferredDefaults
{
    // ===========================================
    // NESTING: part 1 of 2

    /** Constructor */
    public CheckHeapUsageParmHandler()
    {
        // Field initializers run before a constructor body, so the three property items exist by
        // the time they are initialised here.
        privateInit (false);
    }

    /** {@inheritDoc} */
    @Override
    public void init()
    {
        DebugContext dc = m_dcInit;
        dc.entry();
        privateInit (false);
        super.init();
        dc.exit();
    }

    /** {@inheritDoc} */
    @Override
    public void init (boolean usePreferredDefaults)
    {
        // The property items are set before the superclass init and, with preferred defaults, set
        // again after it, so this class's preferred defaults are the last ones applied.
        DebugContext dc = m_dcInit;
        dc.entry();
        privateInit (usePreferredDefaults);
        try
        {
            super.init (usePreferredDefaults);
        }
        catch (Exception e)
        {
            // Any exception from the preferred-defaults init falls back to the plain superclass
            // init instead of propagating.
            super.init();
        }
        if (usePreferredDefaults)
        {
            privateInit (usePreferredDefaults);
        }
        dc.exit();
    }

    /**
     * Only properties that handle preferred defaults are reset here; the others keep their current
     * values, unlike privateInit, which resets every property.
     */
    protected void initPreferredDefaults()
    {
        if (m_enabled.handlesPreferredDefaults())
        {
            m_enabled.init (true);
        }
        if (m_maxHeapPercent.handlesPreferredDefaults())
        {
            m_maxHeapPercent.init (true);
        }
        if (m_heapSize.handlesPreferredDefaults())
        {
            m_heapSize.init (true);
        }
        // Exceptions from the superclass preferred-defaults init are deliberately ignored.
        try { super.init (true); } catch (Exception e) {} // NOPMD
    }

    /**
     * Properties that handle preferred defaults get the flag passed through; all others always get
     * their plain default.
     */
    private void privateInit (boolean usePreferredDefaults)
    {
        if (m_enabled.handlesPreferredDefaults())
        {
            m_enabled.init (usePreferredDefaults);
        }
        else
        {
            m_enabled.init();
        }
        if (m_maxHeapPercent.handlesPreferredDefaults())
        {
            m_maxHeapPercent.init (usePreferredDefaults);
        }
        else
        {
            m_maxHeapPercent.init();
        }
        if (m_heapSize.handlesPreferredDefaults())
        {
            m_heapSize.init (usePreferredDefaults);
        }
        else
        {
            m_heapSize.init();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setParmByName(String name, String value) throws ParmException
    {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();
        // The level check keeps the message string from being built when this debug level is off.
        if (dc.isEnabled(5))
        {
            dc.log(5, "name=" + name + " : value=" + value);
        }
        // Names match without regard to case, so "enabled" and "ENABLED" both set this property;
        // any other name goes to the superclass.
        if (name.equalsIgnoreCase("Enabled"))
        {
            parseEnabled (value);
        }
        else if (name.equalsIgnoreCase("MaxHeapPercent"))
        {
            parseMaxHeapPercent (value);
        }
        else if (name.equalsIgnoreCase("HeapSize"))
        {
            parseHeapSize (value);
        }
        else
        {
            super.setParmByName(name, value);
        }
        dc.exit();
    }

    // ===========================================
    // WRITING

    /**
     * This call will cause the entire contents of this object to be written
     * as XML to the specified writer.  The className attribute is included
     * only if includeClass is true.
     */
    public void toWriter (IParmObjectWriter writer,
                          boolean includeClass,
                          String nodeNameOrNull) throws IOException
    {
        String nodeName;
        // A null or empty node name falls back to "CheckHeapUsage".
        if (nodeNameOrNull == null || nodeNameOrNull.length() == 0)
        {
            nodeName = getParmDefaultNode();
        }
        else
        {
            nodeName = nodeNameOrNull;
        }

        // The tips are set on the writer before the element is started.
        writer.setWritingTips (WRITING_TIPS);

        // Emit begin of entity element
        if (includeClass)
        {
            // The class name attribute is written only when includeClass is true.
            writer.startElement (nodeName, this.getClass().getName());
        }
        else
        {
            writer.startElement (nodeName);
        }

        // Attributes are written before nested objects, inside the same element.
        writePrimatives (writer);
        writeObjects (writer);

        // Emit end of entity element
        writer.endElement(nodeName);
    }

    // -----------------------------------------------
    // Methods called by other writers, parameter object writer.

    /** Emits the attributes of this node */
    @Override
    protected void writePrimatives (IParmObjectWriter writer) throws IOException
    {
        boolean wantsDefaults = writer.wantsDefaults();
        // A property is written if the writer asks for defaults, if its value still needs
        // resolving, or if it differs from its default. The unresolved form is written so a value
        // that still needs resolving is written as given, not as its current result.
        if (wantsDefaults ||
            m_enabled.isResolvable() ||
            !isEnabledDefaultValue())
        {
            writer.writePrimativeAsAttribute ("enabled", m_enabled.getUnresolvedValue());
        }
        if (wantsDefaults ||
            m_maxHeapPercent.isResolvable() ||
            !isMaxHeapPercentDefaultValue())
        {
            writer.writePrimativeAsAttribute ("maxHeapPercent", m_maxHeapPercent.getUnresolvedValue());
        }
        if (wantsDefaults ||
            m_heapSize.isResolvable() ||
            !isHeapSizeDefaultValue())
        {
            writer.writePrimativeAsAttribute ("heapSize", m_heapSize.getUnresolvedValue());
        }

        super.writePrimatives (writer);
    }

    /** Emits the objects of this node */
    @Override
    protected void writeObjects (IParmObjectWriter writer) throws IOException
    {
        writer.wantsDefaultObjects();
        super.writeObjects (writer);
    }

    // ===========================================
    // condition testing

    /** {@inheritDoc} */
    @Override
    public boolean isResolvable()
    {
        // Returns true as soon as any one of the three properties is resolvable; otherwise false.
        if (m_enabled.isResolvable()) return true;
        if (m_maxHeapPercent.isResolvable()) return true;
        if (m_heapSize.isResolvable()) return true;
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isDefault()
    {
        // The handler counts as default only if all three properties and the superclass state are
        // default.
        if (!isEnabledDefaultValue()) return false;
        if (!isMaxHeapPercentDefaultValue()) return false;
        if (!isHeapSizeDefaultValue()) return false;
        return super.isDefault();
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals (Object anotherObject)
    {
        if (anotherObject == null) return false;
        // Any subclass instance can compare equal; the three properties and then the superclass
        // state decide.
        if (anotherObject instanceof CheckHeapUsageParmHandler == false) return false;
        CheckHeapUsageParmHandler obj = (CheckHeapUsageParmHandler)anotherObject;
        if (!m_enabled.equals (obj.m_enabled)) return false;
        if (!m_maxHeapPercent.equals (obj.m_maxHeapPercent)) return false;
        if (!m_heapSize.equals (obj.m_heapSize)) return false;
        return super.equals (anotherObject);
    }

    // ===========================================
    // toString
 
    public String toReportString (int indent)
    {
        return toReportString(indent, new StringBuffer()).toString();
    }

    /** {@inheritDoc} */
    @Override
    public StringBuffer toReportString (int indent, StringBuffer sb)
    {
        DebugContext dc = m_dcToString;
        dc.entry();
        // Output order is Enabled, MaxHeapPercent, HeapSize, then the superclass report.
        m_enabled.fillReportBuffer (sb, indent);
        sb.append (LINE_SEPARATOR);
        m_maxHeapPercent.fillReportBuffer (sb, indent);
        sb.append (LINE_SEPARATOR);
        m_heapSize.fillReportBuffer (sb, indent);
        super.toReportString (indent, sb);
        dc.exit();
        return sb;
    }

    // ===========================================
    // cloning

    /** {@inheritDoc} */
    @Override
    public Object clone()
        throws CloneNotSupportedException
    {
        // Make a shallow copy...
        DebugContext dc = m_dcClone;
        dc.entry();
        // super.clone() is shallow, so without the next steps the clone would share the original's
        // property items. Each item is cloned with the new handler passed in, so the copies belong
        // to the clone.
        CheckHeapUsageParmHandler clone = (CheckHeapUsageParmHandler)super.clone();
        // Clone all the ones needed to ensure a deep copy and to 
        // reposition parent references...
        clone.m_enabled =
            (PropertyItemBoolean)m_enabled.clone (clone);
        clone.m_maxHeapPercent =
            (PropertyItemInt)m_maxHeapPercent.clone (clone);
        clone.m_heapSize =
            (PropertyItemInt)m_heapSize.clone (clone);
        dc.exit();
        return clone;
    }

    // ===========================================
    // PropertyInfo: Enabled

    static final PropertyInfoBoolean PROPERTY_INFO_Enabled = new PropertyInfoBoolean
     ( "Enabled", 0
     , "false"
     , "Specifies whether to check the heap usage to control job submission."
     , false
     , "false"
     , false
     );
    protected PropertyItemBoolean m_enabled =
        new PropertyItemBoolean (this, PROPERTY_INFO_Enabled);

    /**
     * Specifies whether to check the heap usage to control job submission.
     */
    public boolean getEnabled()
    {
        return m_enabled.getValue();
    }

    /**
     * @see #getEnabled
     * @param value The value to assign to the Enabled property.
     */
    public void setEnabled (boolean value)
        throws ParmException
    {
        m_enabled.setValue (value);
    }

    /** Parses the specified string and stores the result in the class. */
    protected void parseEnabled (String value)
        throws ParmException
    {
        m_enabled.parse (value);
    }

    /** Returns true if the value of the property is equal to the default value. */
    public boolean isEnabledDefaultValue()
    {
        return m_enabled.isDefaultValue();
    }

    // ===========================================
    // PropertyInfo: MaxHeapPercent

    static final PropertyInfoInt PROPERTY_INFO_MaxHeapPercent = new PropertyInfoInt
     ( "MaxHeapPercent", 0
     , "100"
     , "The maximum percentage of the heap to use before failing new jobs (percentage of HeapSize or value specific by \u2013Xmx). New jobs will not be queued while the percentage of the heap used is greater than or equal to this value."
     , 100
     , 0
     , 100
     , "100"
     , 100
     );
    protected PropertyItemInt m_maxHeapPercent =
        new PropertyItemInt (this, PROPERTY_INFO_MaxHeapPercent);

    /**
     * The maximum percentage of the heap to use before failing new
     * jobs (percentage of HeapSize or value specific by -Xmx).  New
     * jobs will not be queued while the percentage of the heap used is
     * greater than or equal to this value.
     */
    public int getMaxHeapPercent()
    {
        return m_maxHeapPercent.getValue();
    }

    /**
     * @see #getMaxHeapPercent
     * @param value The value to assign to the MaxHeapPercent property.
     */
    public void setMaxHeapPercent (int value)
        throws ParmException
    {
        m_maxHeapPercent.setValue (value);
    }

    /** Parses the specified string and stores the result in the class. */
    protected void parseMaxHeapPercent (String value)
        throws ParmException
    {
        m_maxHeapPercent.parse (value);
    }

    /** Returns true if the value of the property is equal to the default value. */
    public boolean isMaxHeapPercentDefaultValue()
    {
        return m_maxHeapPercent.isDefaultValue();
    }

    // ===========================================
    // PropertyInfo: HeapSize

    static final PropertyInfoInt PROPERTY_INFO_HeapSize = new PropertyInfoInt
     ( "HeapSize", 0
     , "32"
     , "The maximum Java heap size in megabytes (as specified by the \u2013Xmx option). This value is unchecked if Runtime.maxMemory() is present (JRE 1.4 and higher)."
     , 32
     , 32
     , Integer.MAX_VALUE
     , "32"
     , 32
     );
    protected PropertyItemInt m_heapSize =
        new PropertyItemInt (this, PROPERTY_INFO_HeapSize);

    /**
     * The maximum Java heap size in megabytes (as specified by the
     * -Xmx option).  This value is unchecked if Runtime.maxMemory() is
     * present (JRE 1.4 and higher).
     */
    public int getHeapSize()
    {
        return m_heapSize.getValue();
    }

    /**
     * @see #getHeapSize
     * @param value The value to assign to the HeapSize property.
     */
    public void setHeapSize (int value)
        throws ParmException
    {
        m_heapSize.setValue (value);
    }

    /** Parses the specified string and stores the result in the class. */
    protected void parseHeapSize (String value)
        throws ParmException
    {
        m_heapSize.parse (value);
    }

    /** Returns true if the value of the property is equal to the default value. */
    public boolean isHeapSizeDefaultValue()
    {
        return m_heapSize.isDefaultValue();
    }

    // ===========================================
    // parameter access by name (for scripting)

    /** @see #getEnabled */
    @Override
    public Object getParmByName (String name)
    {
        Object rc = null;
        // Returns the string form of the value. A null from a matched property also falls through
        // to the superclass lookup.
        if (name.equalsIgnoreCase("enabled"))
        {  
           rc = m_enabled.getValueAsString();
        }
        else if (name.equalsIgnoreCase("maxHeapPercent"))
        {  
           rc = m_maxHeapPercent.getValueAsString();
        }
        else if (name.equalsIgnoreCase("heapSize"))
        {  
           rc = m_heapSize.getValueAsString();
        }
        if (rc == null)
        {
            rc = super.getParmByName(name);
        }
        return rc;
    }
 
    /**
     * @see #getParmByName
     * @see #isResolvable
     */
    public Object getUnresolvedValueByName (String name)
    {
        Object rc = null;
        // Returns the value before any resolution. Names other than the three return null, with no
        // superclass lookup.
        if (name.equalsIgnoreCase("enabled"))
        {  
           rc = m_enabled.getUnresolvedValue();
        }
        else if (name.equalsIgnoreCase("maxHeapPercent"))
        {  
           rc = m_maxHeapPercent.getUnresolvedValue();
        }
        else if (name.equalsIgnoreCase("heapSize"))
        {  
           rc = m_heapSize.getUnresolvedValue();
        }
        return rc;
    }

    // ===========================================
    // Called to support runtime ParmInfo, used in parameter documentation.
 
    /** static ParmInfo instance */
    public static final CheckHeapUsageParmInfo PARM_INFO = new CheckHeapUsageParmInfo();
    /** {@inheritDoc} */
    @Override
    public IParmInfo getParmInfo() { return PARM_INFO; }

    /** Returns the PropertyInfo for each property in the object. */
    @Override
    public PropertyInfo getParmInfoByName (String name)
    {
        // Unknown names, or a null info, fall through to the superclass.
        PropertyInfo info = null;
        if (name.equalsIgnoreCase("enabled"))
        {
            info = PROPERTY_INFO_Enabled; 
        }
        else if (name.equalsIgnoreCase("maxHeapPercent"))
        {
            info = PROPERTY_INFO_MaxHeapPercent; 
        }
        else if (name.equalsIgnoreCase("heapSize"))
        {
            info = PROPERTY_INFO_HeapSize; 
        }
        if (info == null)
        {
            info = super.getParmInfoByName (name);
        }
        return info;
    }

    /** Returns true if this parm object writes standard style, false if simple. */
    public boolean isStandardStyle() { return true; }

    // ===========================================
    // Called to support getting of parameter objects within parameter objects.
    /**
     * @see #getParmByName
     * @see #getUnresolvedValueByName
     * @see #isResolvable
     */
    @Override
    public ParmHandler getParmObjectByName (String name)
    {
        // This class holds no nested parameter objects, so lookup always goes to the superclass.
        ParmHandler parmObject = null;
        if (parmObject == null)
        {
            parmObject = super.getParmObjectByName (name);
        }
        return parmObject;
    }
 
    /**
     * @see #getParmByName
     * @see #getUnresolvedValueByName
     */
    @Override
    public void applyParmObjectByName (String name, ParmHandler parmObject)
        throws ParmException
    {
        super.applyParmObjectByName (name, parmObject);
    }

    /** Returns the default node used when writing this parameter object. */
    public String getParmDefaultNode() { return "CheckHeapUsage"; }
    // ===========================================
    // Called to support setPoJobVarResolver

    /** {@inheritDoc} */
    @Override
    public void setPoJobVarResolver(JobVarResolver jvr)
    {
        super.setPoJobVarResolver(jvr);
    }
 
    // ===========================================
    // Debug contexts & static data

    private static final DebugContext m_dcInit           = Debug.getDC ("com.selverix.framework.system.parm.CheckHeapUsageParmHandler.init");
    /**
     * These contexts are static and shared by all instances.
     */
    private static final DebugContext m_dcSetParmByName  = Debug.getDC ("com.selverix.framework.system.parm.CheckHeapUsageParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml       = Debug.getDC ("com.selverix.framework.system.parm.CheckHeapUsageParmHandler.writeXml");
    private static final DebugContext m_dcToString       = Debug.getDC ("com.selverix.framework.system.parm.CheckHeapUsageParmHandler.toString");
    private static final DebugContext m_dcClone          = Debug.getDC ("com.selverix.framework.system.parm.CheckHeapUsageParmHandler.clone");

    private static final WritingTips WRITING_TIPS =
        WritingTips.ATTS_ON_MANY_LINES;

    // ===========================================
}
