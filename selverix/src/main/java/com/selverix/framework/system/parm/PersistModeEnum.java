/*
 * A serializable type-safe enumeration of three persist modes, Never, WithinJob and StartOfJob,
 * each a shared constant with a numeric id and a display name. parseString turns configuration
 * text into one of these constants, and readResolve maps deserialized copies back onto them, so
 * identity comparison keeps working.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class PersistModeEnum implements Serializable
{
    private static final DebugContext m_dcParseString = Debug
                    .getDC("com.selverix.framework.system.parm.PersistModeEnum.parseString");
    private static final DebugContext m_dcEquals = Debug
                    .getDC("com.selverix.framework.system.parm.PersistModeEnum.equals");

    public static final PersistModeEnum NEVER       = new PersistModeEnum(1, "Never");
    public static final PersistModeEnum WITHINJOB   = new PersistModeEnum(2, "WithinJob");
    public static final PersistModeEnum STARTOFJOB  = new PersistModeEnum(3, "StartOfJob");

    private int    m_id;
    private String m_name;

    /**
     * The constructor is private, so the three constants are the only instances made in-process;
     * their ids 1 to 3 must match the cases in readResolve.
     */
    private PersistModeEnum(int id, String name)
    {
        m_id   = id;
        m_name = name;
    }

    public final int getId()
    {
        return m_id;
    }

    /**
     * Java serialization calls this after reading an object and uses the returned instance; a
     * stream holding id 2 yields WITHINJOB, while an unknown id keeps the object just read.
     */
    private Object readResolve()
    {
        switch (m_id)
        {
            case 1: return NEVER;
            case 2: return WITHINJOB;
            case 3: return STARTOFJOB;
            default: return this;
        }
    }

    /**
     * Matching ignores case, so "withinjob" gives WITHINJOB; a null value throws
     * NullPointerException at the first comparison, and any other text throws ParmException with
     * INVALID_ENUM, naming PersistMode and the rejected text.
     */
    static public PersistModeEnum parseString(String value) throws ParmException
    {
        DebugContext dc = m_dcParseString;
        dc.entry();

        if (value.equalsIgnoreCase("Never"))
        {
            dc.exit(NEVER);
            return NEVER;
        }
        if (value.equalsIgnoreCase("WithinJob"))
        {
            dc.exit(WITHINJOB);
            return WITHINJOB;
        }
        if (value.equalsIgnoreCase("StartOfJob"))
        {
            dc.exit(STARTOFJOB);
            return STARTOFJOB;
        }

        ParmException pe = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "PersistMode", value));
        dc.exception(pe);
        throw pe;
    }

    /**
     * An overload taking a String, not an override of Object.equals; unlike parseString it is
     * case-sensitive, so NEVER.equals("never") is false.
     */
    public boolean equals(String value)
    {
        DebugContext dc = m_dcEquals;
        dc.entry();

        boolean equal = value.equals(m_name);
        dc.exit(equal);
        return equal;
    }

    /**
     * Returns the display name, which parseString accepts back unchanged.
     */
    public String toString()
    {
        return m_name;
    }
}
