/*
 * Type-safe enumeration of six storage schemes. Each scheme is a singleton that pairs an int id
 * with a display name. parseString maps text to a constant, ignoring case, and throws
 * ParmException for anything else. readResolve swaps a deserialized copy for the shared constant
 * with the same id, so identity comparison with == still holds after serialization. equals(String)
 * is case-sensitive, unlike parseString.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Enumeration type that specifies a storage scheme.
 **/
// ------------------------------------------------------------------------------
public class SchemeEnum implements Serializable
{
    private static final DebugContext m_dcParseString = Debug.getDC("com.selverix.framework.system.parm.SchemeEnum.parseString");
    private static final DebugContext m_dcEquals      = Debug.getDC("com.selverix.framework.system.parm.SchemeEnum.equals");

    /** Indicates no storage scheme */
    public static final SchemeEnum NONE = new SchemeEnum(1, "None");
    /** Indicates Soft storage scheme */
    public static final SchemeEnum SOFT = new SchemeEnum(2, "Soft");
    /** Indicates SoftFifo storage scheme */
    public static final SchemeEnum SOFTFIFO = new SchemeEnum(3, "SoftFifo");
    /**
     * Indicates SoftLru storage scheme
     * */
    public static final SchemeEnum SOFTLRU = new SchemeEnum(4, "SoftLru");
    /** Indicates SoftLruFifo storage scheme */
    public static final SchemeEnum SOFTLRUFIFO = new SchemeEnum(5, "SoftLruFifo");
    /** Indicates Hard storage scheme */
    public static final SchemeEnum HARD = new SchemeEnum(6, "Hard");

    /**
     * readResolve switches on ids 1 to 6, so adding a constant also needs a matching case there.
     */
    private int m_id;
    private String m_name;

    // ------------------------------------------------------------------------------
    private SchemeEnum(int _id, String _name)
    {
        m_id = _id;
        m_name = _name;
    }

    /**
     * Returns a SchemeEnum as an int
     * */
    // ------------------------------------------------------------------------------
    public final int getId()
    {
        return m_id;
    }

    /**
     * Java serialization calls this after reading an instance. For ids 1 to 6 it returns the
     * existing constant and discards the fresh copy; any other id keeps the copy itself.
     */
    private Object readResolve()
    {
        switch (m_id)
        {
            case 1: return NONE;
            case 2: return SOFT;
            case 3: return SOFTFIFO;
            case 4: return SOFTLRU;
            case 5: return SOFTLRUFIFO;
            case 6: return HARD;
            default: return this;
        }
    }

    /**
     * Returns a SchemeEnum value by its String representation
     * */
    // ------------------------------------------------------------------------------
    static public SchemeEnum parseString(String value) throws ParmException
    {
        DebugContext dc = m_dcParseString;
        dc.entry();

        // A null value throws NullPointerException here before any name is tried. Matching ignores
        // case, so "softlru" yields SOFTLRU.
        if (value.equalsIgnoreCase("None"))
            return parsed(NONE);

        else if (value.equalsIgnoreCase("Soft"))
            return parsed(SOFT);

        else if (value.equalsIgnoreCase("SoftFifo"))
            return parsed(SOFTFIFO);

        else if (value.equalsIgnoreCase("SoftLru"))
            return parsed(SOFTLRU);

        else if (value.equalsIgnoreCase("SoftLruFifo"))
            return parsed(SOFTLRUFIFO);

        else if (value.equalsIgnoreCase("Hard"))
            return parsed(HARD);
        
        // Reached only when no name matched. The exception is recorded on the debug context and
        // then thrown, and no exit is logged on this path.
        ParmException pe = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "Scheme", value));
        dc.exception(pe);
        throw pe;

    }

    /**
     * Every successful parse returns through this helper, so the debug context logs its exit
     * together with the chosen constant.
     */
    private static SchemeEnum parsed(SchemeEnum scheme)
    {
        m_dcParseString.exit(scheme);
        return scheme;
    }

    /**
     * Indicates whether the the specified string is the same string
     * representation of this instance
     * */
    // ------------------------------------------------------------------------------
    public boolean equals(String value)
    {
        DebugContext dc = m_dcEquals;
        dc.entry();
        // Case-sensitive: equals("soft") is false for SOFT, although parseString("soft") returns
        // SOFT. This method overloads Object.equals rather than overriding it, so equals(Object)
        // still compares identity.
        boolean equal = value.equals(m_name);
        dc.exit(equal);
        return equal;
    }

    // ------------------------------------------------------------------------------
    public String toString()
    {
        return m_name;
    }
}
