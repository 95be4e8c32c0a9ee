/*
 * Defines the usage modes as a serializable class with a private constructor and shared constant
 * instances. parseString turns text into one of the constants, toString gives back its name, and
 * readResolve maps each deserialized copy back onto the matching constant so identity comparison
 * keeps working after serialization.
 */
package com.selverix.framework.componentwizard.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Fixed set of usages. Only the three constants exist, with ids 1 to 3.
 */
public class UsageEnum implements Serializable
{
    private static final DebugContext m_dcParseString = Debug.getDC("com.selverix.framework.componentwizard.parm.UsageEnum.parseString");
    private static final DebugContext m_dcEquals = Debug.getDC("com.selverix.framework.componentwizard.parm.UsageEnum.equals");

    public static final UsageEnum READ = new UsageEnum(1, "READ");
    public static final UsageEnum WRITE = new UsageEnum(2, "WRITE");
    public static final UsageEnum MODIFY = new UsageEnum(3, "MODIFY");

    /**
     * The id, not the name, decides which constant readResolve returns.
     */
    private int m_id;
    private String m_name;

    private UsageEnum(int id, String name)
    {
        m_id = id;
        m_name = name;
    }

    public final int getId()
    {
        return m_id;
    }

    /**
     * Java serialization calls this after reading an object; for example a stream holding id 2
     * yields the existing WRITE constant rather than a new copy.
     */
    private Object readResolve()
    {
        switch (m_id)
        {
            case 1: return READ;
            case 2: return WRITE;
            case 3: return MODIFY;
            // An id outside 1 to 3 keeps the deserialized object itself.
            default: return this;
        }
    }

    /**
     * Matching is case-insensitive. Any other value throws INVALID_ENUM, and a null value throws
     * NullPointerException.
     */
    public static UsageEnum parseString(String value) throws ParmException
    {
        final DebugContext dc = m_dcParseString;
        dc.entry();
        UsageEnum rc;
        if (value.equalsIgnoreCase("READ")) rc = READ;
        else if (value.equalsIgnoreCase("WRITE")) rc = WRITE;
        else if (value.equalsIgnoreCase("MODIFY")) rc = MODIFY;
        else {
            // The message carries the property label "Usage" and the rejected text, so "delete" is
            // reported as an invalid Usage value.
            ParmException pe = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "Usage", value));
            dc.exception(pe);
            throw pe;
        }
        dc.exit(rc);
        return rc;
    }

    /**
     * Compares case-sensitively against the name. This overloads equals(Object) and does not
     * override it, so two instances compare by identity.
     */
    public boolean equals(String value)
    {
        final DebugContext dc = m_dcEquals;
        dc.entry();
        // The call is made on the argument, so "read" does not equal READ.
        boolean rc = value.equals(m_name);
        dc.exit(rc);
        return rc;
    }

    public String toString()
    {
        return m_name;
    }
}
