/*
 * Typesafe enumeration of three error-handling choices: rethrow, continue and abort. Each constant
 * holds an id and a name. parseString maps configuration text onto the constants, and toString
 * returns the name for writing back out.
 */
package com.selverix.framework.bpengine.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class OnErrorOptsEnum
    implements Serializable
{
    private static final DebugContext m_dcParseString = Debug.getDC("com.selverix.framework.bpengine.parm.OnErrorOptsEnum.parseString");
    private static final DebugContext m_dcEquals = Debug.getDC("com.selverix.framework.bpengine.parm.OnErrorOptsEnum.equals");

    public static final OnErrorOptsEnum RETHROW = new OnErrorOptsEnum(1, "rethrow");
    public static final OnErrorOptsEnum CONTINUE = new OnErrorOptsEnum(2, "continue");
    public static final OnErrorOptsEnum ABORT = new OnErrorOptsEnum(3, "abort");

    private int m_id;
    private String m_name;

    private OnErrorOptsEnum(int id,String name)
    {
        m_id=id;
        m_name=name;
    }

    public final int getId()
    {
        return m_id;
    }

    /**
     * Replaces a deserialized copy with the constant that has the same id, so reference comparison
     * still works after deserialization. Ids other than 1 to 3 keep the new instance.
     */
    private Object readResolve()
    {
        switch (m_id)
        {
            case 1: return RETHROW;
            case 2: return CONTINUE;
            case 3: return ABORT;
            default: return this;
        }
    }

    public static OnErrorOptsEnum parseString(String value)
        throws ParmException
    {
        DebugContext dc = m_dcParseString;

        dc.entry();

        OnErrorOptsEnum rc;

        // Tested in declaration order, ignoring case, so "Abort" gives ABORT. Unmatched text
        // throws INVALID_ENUM naming the OnErrorOpts property and the bad value. Null throws
        // NullPointerException.
        if (value.equalsIgnoreCase("rethrow"))
            rc = RETHROW;
        else if (value.equalsIgnoreCase("continue"))
            rc = CONTINUE;
        else if (value.equalsIgnoreCase("abort"))
            rc = ABORT;
        else
        {
            ParmException pe =
                new ParmException
                (
                    new ParmMessage
                    (
                        ParmMessageID.INVALID_ENUM,
                        "OnErrorOpts",
                        value
                    )
                );

            dc.exception(pe);

            throw pe;
        }

        dc.exit(rc);
        return rc;
    }

    /**
     * Compares the exact, case-sensitive name. This overload does not change Object.equals, so
     * equals(Object) still compares identity.
     */
    public boolean equals(String value)
    {
        DebugContext dc = m_dcEquals;

        dc.entry();

        boolean equal = value.equals(m_name);

        dc.exit(equal);

        return equal;
    }

    public String toString()
    {
        return m_name;
    }
}
