package com.selverix.framework.system.authentication.parm;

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
 * {@D2Eifc ParmHandler.description}
 */
public abstract class LockoutParmHandler
    extends ParmHandler
    implements IHasPreferredDefaults
{
    /**
     * Each method traces under its own context, named by the class name plus a method suffix.
     */
    private static final DebugContext m_dcInit =
        Debug.getDC(LockoutParmHandler.class.getName() + ".init");
    private static final DebugContext m_dcSetParmByName =
        Debug.getDC(LockoutParmHandler.class.getName() + ".setParmByName");
    private static final DebugContext m_dcWriteXml =
        Debug.getDC(LockoutParmHandler.class.getName() + ".writeXml");
    private static final DebugContext m_dcToString =
        Debug.getDC(LockoutParmHandler.class.getName() + ".toString");
    private static final DebugContext m_dcClone =
        Debug.getDC(LockoutParmHandler.class.getName() + ".clone");
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    /**
     * LockoutParmHandler Constructor.
     */
    public LockoutParmHandler()
    {
        // Documented -- May <code>init(false)</code> be called here, rather than <code>init()</code>.
        boolean usePreferredDefaults = false;
        // The items are created by field initializers, which run before this body, so they can be
        // reset here. Only the three items are initialized; the superclass init is not called,
        // unlike in init().
        privateInit(usePreferredDefaults);
    }

    /**
     *  {@D2Eifc ParmHandler.init}
     *  @see com.selverix.d2e.parm.ParmHandler#init()
     */
    public void init()
    {
        // Both init overloads log under the same context.
        DebugContext dc = m_dcInit;
        dc.entry();

        // Documented -- May <code>init(false)</code> be called here, rather than <code>init()</code>.
        boolean usePreferredDefaults = false;
        // This class's items are reset before the superclass init runs.
        privateInit(usePreferredDefaults);
        super.init();
        dc.exit();
    }

    /**
     *  {@D2Eifc ParmHandler.init}
     *  @param usePreferredDefaults  "true" to set preferred default values, "false" for original default values.
     *  @see com.selverix.d2e.parm.ParmHandler#init(boolean)
     */
    public void init(boolean usePreferredDefaults)
    {
        DebugContext dc = m_dcInit;
        dc.entry();
        // The items are set before the superclass init. With preferred defaults they are set again
        // afterwards, so their own init is the last step applied to them.
        privateInit(usePreferredDefaults);
        try
        {
            // If the preferred-defaults init of the superclass throws, the plain superclass init
            // runs instead and the exception goes no further.
            super.init(usePreferredDefaults);
        }
        catch (Exception e)
        {
            // Fall back to the plain init if the preferred-defaults init fails.
            super.init();
        }
        if (usePreferredDefaults)
        {
            privateInit(usePreferredDefaults);
        }
        dc.exit();
    }

    /**
     *  Sets any preferred default values.
     *  @see com.selverix.d2e.parm.IHasPreferredDefaults#initPreferredDefaults()
     */
    protected void initPreferredDefaults()
    {
        // Only items that support preferred defaults are reset. The others keep their current
        // values, whereas privateInit gives them a plain init().
        if (m_enabled.handlesPreferredDefaults())
        {
            m_enabled.init(true);
        }
        if (m_lockoutPeriod.handlesPreferredDefaults())
        {
            m_lockoutPeriod.init(true);
        }
        if (m_retries.handlesPreferredDefaults())
        {
            m_retries.init(true);
        }
        try
        {
            super.init(true);
        }
        catch (Exception e) {}
    }

    /**
     * Initializes values.
     * @param usePreferredDefaults  "true" to set preferred default values, "false" for original default values.
     */
    private void privateInit(boolean usePreferredDefaults)
    {
        // Items without preferred-default support always get the plain init(), whatever the flag
        // says.
        if (m_enabled.handlesPreferredDefaults())
        {
            m_enabled.init(usePreferredDefaults);
        }
        else
        {
            m_enabled.init();
        }

        if (m_lockoutPeriod.handlesPreferredDefaults())
        {
            m_lockoutPeriod.init(usePreferredDefaults);
        }
        else
        {
            m_lockoutPeriod.init();
        }

        if (m_retries.handlesPreferredDefaults())
        {
            m_retries.init(usePreferredDefaults);
        }
        else
        {
            m_retries.init();
        }
    }

    /**
     * Sets parameter values.
     *
     * @param  name  Name of the parameter.
     * @param  value  String representation of the new value for the parameter.
     *
     * @exception  ParmException  Invalid name or value.
     *
     * @see  com.selverix.d2e.parm.ParmHandler#setParmByName(java.lang.String, java.lang.String)
     */
    public void setParmByName(
        String    name,
        String    value
        )
            throws ParmException
    {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();
        // The level check avoids building the log string when level 5 is off.
        if (dc.isEnabled(5))
        {
            dc.log(5, "name=" + name + " : value=" + value);
        }

        // Names are matched ignoring case, so "retries" and "RETRIES" both reach parseRetries. A
        // null name throws NullPointerException here. Unmatched names go to the superclass, which
        // may reject them.
        if (name.equalsIgnoreCase("Enabled"))
        {
            parseEnabled(value);
        }
        else if (name.equalsIgnoreCase("LockoutPeriod"))
        {
            parseLockoutPeriod(value);
        }
        else if (name.equalsIgnoreCase("Retries"))
        {
            parseRetries(value);
        }
        else
        {
            super.setParmByName(name, value);
        }
        dc.exit();
    }

    /**
     *
     * @param  writer  Handles conversion to xml, xml attributes, etc.
     * @param  includeClass  "true" to include implementation class as an attribute of this element, "false" to leave it out.
     * @param  nodeNameOrNull  This object's node name (usually the key name) or null to use the default node name.
     *
     * @throws  IOException  XML output failure.
     *
     * @see  com.selverix.framework.util.parmobject.IHasParmObjectWriterSupport#toWriter(com.selverix.framework.util.parmobject.IParmObjectWriter, boolean, java.lang.String)
     */
    public void toWriter(
        IParmObjectWriter writer,
        boolean           includeClass,
        String            nodeNameOrNull
        )
            throws IOException
    {
        // This method may be invoked with a null param, in which case we want the default node name.
        String nodeName;
        // A null or empty name both fall back to getParmDefaultNode(), which gives "Lockout".
        if ((nodeNameOrNull == null) || (nodeNameOrNull.length() == 0))
        {
            nodeName = getParmDefaultNode();
        }
        else
        {
            nodeName = nodeNameOrNull;
        }

        // The tips are set before the element is started, so they apply to this element's
        // attributes.
        writer.setWritingTips(WRITING_TIPS);

        if (includeClass)
        {
            writer.startElement(nodeName, this.getClass().getName());
        }
        else
        {
            writer.startElement(nodeName);
        }

        // Attributes go out before child objects because in XML they belong to the start tag.
        writePrimatives(writer);
        writeObjects(writer);

        writer.endElement(nodeName);
    }

    /**
     * Writes primative elements' parm info.
     * @param writer  Handles conversion to xml, xml attributes, etc.
     * @throws IOException  XML output failure.
     */
    protected void writePrimatives(IParmObjectWriter writer)
        throws IOException
    {
        // enabled
        boolean wantsDefaults = writer.wantsDefaults();
        // An attribute is written when the writer wants defaults, when the value is resolvable, or
        // when it differs from the default. The unresolved value is written, so a job variable
        // reference is kept rather than its result. Example: retries 3, not resolvable, writer not
        // wanting defaults, gives no attribute; retries 5 gives retries="5".
        if (wantsDefaults || m_enabled.isResolvable() || !(isEnabledDefaultValue()))
        {
            writer.writePrimativeAsAttribute("enabled", m_enabled.getUnresolvedValue());
        }
        // lockoutPeriod
        if (wantsDefaults || m_lockoutPeriod.isResolvable() || !(isLockoutPeriodDefaultValue()))
        {
            writer.writePrimativeAsAttribute("lockoutPeriod", m_lockoutPeriod.getUnresolvedValue());
        }
        // retries
        if (wantsDefaults || m_retries.isResolvable() || !(isRetriesDefaultValue()))
        {
            writer.writePrimativeAsAttribute("retries", m_retries.getUnresolvedValue());
        }
        // Superclass attributes follow this class's three attributes.
        super.writePrimatives(writer);
    }

    /**
     * Writes object elements' parm info.
     * @param writer  Handles conversion to xml, xml attributes, etc.
     * @throws IOException  XML output failure.
     */
    protected void writeObjects(IParmObjectWriter writer)
        throws IOException
    {
        super.writeObjects(writer);
    }

    /**
     * @see com.selverix.d2e.parm.ParmHandler#isDefault()
     */
    public boolean isDefault()
    {
        // The result is true only when all three items hold their defaults and the superclass also
        // reports default.
        if (!(isEnabledDefaultValue()))
        {
            return false;
        }
        if (!(isLockoutPeriodDefaultValue()))
        {
            return false;
        }
        if (!(isRetriesDefaultValue()))
        {
            return false;
        }
        return super.isDefault();
    }

    /**
     * {@D2Eifc ParmHandler.equals}
     *
     * @see com.selverix.d2e.parm.ParmHandler#equals(java.lang.Object)
     */
    public boolean equals(Object anotherObject)
    {
        if (anotherObject == null)
        {
            return false;
        }
        // This also accepts subclasses, so two different subclasses with equal items and equal
        // superclass state compare equal.
        if (!(anotherObject instanceof LockoutParmHandler))
        {
            return false;
        }
        LockoutParmHandler obj = (LockoutParmHandler)anotherObject;
        if (!(m_enabled.equals(obj.m_enabled)))
        {
            return false;
        }
        if (!(m_lockoutPeriod.equals(obj.m_lockoutPeriod)))
        {
            return false;
        }
        if (!(m_retries.equals(obj.m_retries)))
        {
            return false;
        }
        // The superclass comparison comes after the three items, so a mismatch in an item returns
        // before it.
        return super.equals(anotherObject);
    }

    /**
     * @see com.selverix.d2e.parm.ParmHandler#toReportString(int, java.lang.StringBuffer)
     */
    public String toReportString(int indent)
    {
        return toReportString(indent, new StringBuffer()).toString();
    }

    /**
     * @see com.selverix.d2e.parm.ParmHandler#toReportString(int, java.lang.StringBuffer)
     */
    public StringBuffer toReportString(int indent, StringBuffer sb)
    {
        DebugContext dc = m_dcToString;
        dc.entry();
        // The report order is enabled, lockoutPeriod, retries, with a line separator between each.
        // Superclass output is appended straight after retries.
        m_enabled.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        m_lockoutPeriod.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        m_retries.fillReportBuffer(sb, indent);
        super.toReportString(indent, sb);
        dc.exit();
        return sb;
    }

    /**
     * {@D2Eifc JavaObject.clone}
     *
     * @see com.selverix.d2e.parm.ParmHandler#clone()
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        DebugContext dc = m_dcClone;
        dc.entry();
        // The three items are cloned with the copy as their owner. Without this the copy and the
        // original would share item objects, and a set on one would change the other.
        LockoutParmHandler clone = (LockoutParmHandler)super.clone();
        clone.m_enabled = (PropertyItemBoolean)m_enabled.clone(clone);
        clone.m_lockoutPeriod = (PropertyItemInt)m_lockoutPeriod.clone(clone);
        clone.m_retries = (PropertyItemInt)m_retries.clone(clone);
        dc.exit();
        return clone;
    }

    //-------------------------------------------------------------------------------------------------------
    // Enabled
    //-------------------------------------------------------------------------------------------------------

    /**
     * {@D2Eifc ParmHandler.Enabled.description}
     */
    static final PropertyInfoBoolean PROPERTY_INFO_Enabled =
        new PropertyInfoBoolean("Enabled", 0
            , "true"
            , "Specifies whether Lockout is turned on or off."
            , true
            , "true"
            , true);
    /**
     * {@D2Eifc ParmHandler.Enabled.description}
     */
    protected PropertyItemBoolean m_enabled = new PropertyItemBoolean(this, PROPERTY_INFO_Enabled);

    /**
     * {@D2Eifc ParmHandler.Enabled.get}
     *
     * @return {@D2Eifc ParmHandler.Enabled.get.return}
     */
    public boolean getEnabled()
    {
        return m_enabled.getValue();
    }

    /**
     * {@D2Eifc ParmHandler.Enabled.set}
     *
     * @param  value  {@D2Eifc ParmHandler.Enabled.set.param.value}
     *
     * @throws  ParmException  {@D2Eifc ParmHandler.Enabled.set.exception.ParmException}
     */
    public void setEnabled(boolean  value)
        throws ParmException
    {
        m_enabled.setValue(value);
    }

    /**
     * Sets Enabled from a String representation.
     *
     * @param  value  String representation of the new value for Enabled.
     *
     * @exception  ParmException  Invalid value.
     */
    protected void parseEnabled(String value)
        throws ParmException
    {
        m_enabled.parse(value);
    }

    /**
     * @return "true" if the current Enabled value is the default value.
     */
    public boolean isEnabledDefaultValue()
    {
        return m_enabled.isDefaultValue();
    }

    //-------------------------------------------------------------------------------------------------------
    // LockoutPeriod
    //-------------------------------------------------------------------------------------------------------

    /**
     * {@D2Eifc ParmHandler.LockoutPeriod.description}
     */
    static final PropertyInfoInt PROPERTY_INFO_LockoutPeriod =
        new PropertyInfoInt("LockoutPeriod", 0
            , "60"
            , "How long (in minutes) user may remain locked.  Use 0 for permanent lockout."
            , 60 
            , Integer.MIN_VALUE
            , Integer.MAX_VALUE
            , "60"
            , 60);
    /**
     * {@D2Eifc ParmHandler.LockoutPeriod.description}
     */
    protected PropertyItemInt m_lockoutPeriod = new PropertyItemInt(this, PROPERTY_INFO_LockoutPeriod);

    /**
     * {@D2Eifc ParmHandler.LockoutPeriod.get}
     *
     * @return {@D2Eifc ParmHandler.LockoutPeriod.get.return}
     */
    public int getLockoutPeriod()
    {
        return m_lockoutPeriod.getValue();
    }

    /**
     * {@D2Eifc ParmHandler.LockoutPeriod.set}
     *
     * @param  value  {@D2Eifc ParmHandler.LockoutPeriod.set.param.value}
     *
     * @throws  ParmException  {@D2Eifc ParmHandler.LockoutPeriod.set.exception.ParmException}
     */
    public void setLockoutPeriod(int  value)
        throws ParmException
    {
        m_lockoutPeriod.setValue(value);
    }

    /**
     * Sets LockoutPeriod from a String representation.
     *
     * @param  value  String representation of the new value for LockoutPeriod.
     *
     * @exception  ParmException  Invalid value.
     */
    protected void parseLockoutPeriod(String value)
        throws ParmException
    {
        m_lockoutPeriod.parse(value);
    }

    /**
     * @return "true" if the current LockoutPeriod value is the default value.
     */
    public boolean isLockoutPeriodDefaultValue()
    {
        return m_lockoutPeriod.isDefaultValue();
    }

    //-------------------------------------------------------------------------------------------------------
    // Retries
    //-------------------------------------------------------------------------------------------------------

    /**
     * {@D2Eifc ParmHandler.Retries.description}
     */
    static final PropertyInfoInt PROPERTY_INFO_Retries =
        new PropertyInfoInt("Retries", 0
            , "3"
            , "How many times user can attempt to login untill he gets locked."
            , 3 
            , Integer.MIN_VALUE
            , Integer.MAX_VALUE
            , "3"
            , 3);
    /**
     * {@D2Eifc ParmHandler.Retries.description}
     */
    protected PropertyItemInt m_retries = new PropertyItemInt(this, PROPERTY_INFO_Retries);

    /**
     * {@D2Eifc ParmHandler.Retries.get}
     *
     * @return {@D2Eifc ParmHandler.Retries.get.return}
     */
    public int getRetries()
    {
        return m_retries.getValue();
    }

    /**
     * {@D2Eifc ParmHandler.Retries.set}
     *
     * @param  value  {@D2Eifc ParmHandler.Retries.set.param.value}
     *
     * @throws  ParmException  {@D2Eifc ParmHandler.Retries.set.exception.ParmException}
     */
    public void setRetries(int  value)
        throws ParmException
    {
        m_retries.setValue(value);
    }

    /**
     * Sets Retries from a String representation.
     *
     * @param  value  String representation of the new value for Retries.
     *
     * @exception  ParmException  Invalid value.
     */
    protected void parseRetries(String value)
        throws ParmException
    {
        m_retries.parse(value);
    }

    /**
     * @return "true" if the current Retries value is the default value.
     */
    public boolean isRetriesDefaultValue()
    {
        return m_retries.isDefaultValue();
    }


    /**
     * Gets the value of a parameter.  Child primatives, objects and arrays must implement
     * this method so that property values may be retrieved by name.
     * @param   name  - Item name of value requested.
     * @return  Value of requested property.
     */
    public Object getParmByName(String name)
    {
        // The return value is typed as an Object, which could be any valid java object.
        Object rc = null;
        // Values come back as strings from getValueAsString, not as Boolean or Integer. A name not
        // matched here is passed to the superclass.
        if (name.equalsIgnoreCase("enabled"))
        {
            rc = m_enabled.getValueAsString();
        }
        else if (name.equalsIgnoreCase("lockoutPeriod"))
        {
            rc = m_lockoutPeriod.getValueAsString();
        }
        else if (name.equalsIgnoreCase("retries"))
        {
            rc = m_retries.getValueAsString();
        }
        if (rc == null)
        {
            rc = super.getParmByName(name);
        }
        return rc;
    }


    /**
     * Gets the raw (possibly unresolved) value currently set for a primative or object parm.
     * Objects are also returned in unresolved form (without resolving all their parms).
     * Primatives that are not resolvable will be returned as a java base type like Integer.
     * Primatives that are resolvable will be returned as a PropertyItemResolver.
     * @param  name  Property name
     * @return  unresolvedValue of property
     */
    public Object getUnresolvedValueByName(String name)
    {
        // A name not matched here yields null. This method does not consult the superclass, unlike
        // getParmByName.
        Object rc = null;
        if (name.equalsIgnoreCase("enabled"))
        {
            rc = m_enabled.getUnresolvedValue();
        }
        else if (name.equalsIgnoreCase("lockoutPeriod"))
        {
            rc = m_lockoutPeriod.getUnresolvedValue();
        }
        else if (name.equalsIgnoreCase("retries"))
        {
            rc = m_retries.getUnresolvedValue();
        }
        return rc;
    }


    /**
     * PARM_INFO must stay declared after the three PROPERTY_INFO fields. LockoutParmInfo's
     * property array reads those fields, and with static initializers running in textual order
     * they would still be null if this came first.
     */
    public static final LockoutParmInfo PARM_INFO =
        new LockoutParmInfo();

    /**
     * @see com.selverix.d2e.parm.ParmHandler#getParmInfo()
     */
    public IParmInfo getParmInfo()
    {
        return PARM_INFO;
    }

    /**
     * {@D2Eifc PropertyInfo.description}
     *
     * @see com.selverix.d2e.parm.IHasPropertyInfo#getParmInfoByName(java.lang.String)
     */
    public PropertyInfo getParmInfoByName(String name)
    {
        // This returns the shared static metadata for the property, not its current value.
        // Unmatched names are passed to the superclass.
        PropertyInfo info = null;
        if (name.equalsIgnoreCase("enabled"))
        {
            info = PROPERTY_INFO_Enabled;
        }
        else if (name.equalsIgnoreCase("lockoutPeriod"))
        {
            info = PROPERTY_INFO_LockoutPeriod;
        }
        else if (name.equalsIgnoreCase("retries"))
        {
            info = PROPERTY_INFO_Retries;
        }
        if (info == null)
        {
            info = super.getParmInfoByName(name);
        }
        return info;
    }

    /**
     * @return "true" if this object is the standard style for its class level.
     */
    public boolean isStandardStyle()
    {
        return true;
    }


    /**
     * Gets the implementation-specific ParmObject with the specified name.
     * @param  name  Property name.
     * @return  Property value.
     */
    public ParmHandler getParmObjectByName(String name)
    {
        ParmHandler parmObject = null;

        if (parmObject == null)
        {
            parmObject = super.getParmObjectByName(name);
        }
        return parmObject;
    }


    /**
     * Action for the named parm object has been performed, so we now apply any staged changes.
     * @param  name  Property name.
     * @param  parmObject  The ParmObject for which we now apply staged values (now that its
     * refresh action has completed).
     * @exception  ParmException  Problem applying the parm object.
     */
    public void applyParmObjectByName(String name, ParmHandler parmObject)
        throws ParmException
    {
        super.applyParmObjectByName(name, parmObject);
    }

    /**
     * Returns the value to use as this object's xml node name when a name is not supplied.
     * @return Default node name.
     */
    public String getParmDefaultNode()
    {
        // toWriter uses this when no node name is supplied, or when the supplied one is empty.
        return "Lockout";
    }

    /**
     * Sets a JobVarResolver to handle job var substitution.
     * @param jvr  JobVarResolver to handle JobVar Substitution.
     */
    public void setPoJobVarResolver(JobVarResolver jvr)
    {
        super.setPoJobVarResolver(jvr);
    }

}
