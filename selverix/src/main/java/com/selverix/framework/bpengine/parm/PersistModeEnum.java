/*
 * Typesafe enumeration of three persistence modes: Default, WithinJob and StartOfJob. Each has a
 * numeric id and a mixed-case name. Text is turned into a constant through parseString, and
 * toString returns the name in its original case.
 */
package com.selverix.framework.bpengine.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class PersistModeEnum
    implements Serializable
{
    private static final DebugContext m_dcParseString = Debug.getDC("com.selverix.framework.bpengine.parm.PersistModeEnum.parseString");
    private static final DebugContext m_dcEquals = Debug.getDC("com.selverix.framework.bpengine.parm.PersistModeEnum.equals");

    public static final PersistModeEnum DEFAULT = new PersistModeEnum(1, "Default");
    public static final PersistModeEnum WITHINJOB = new PersistModeEnum(2, "WithinJob");
    public static final PersistModeEnum STARTOFJOB = new PersistModeEnum(3, "StartOfJob");

    private int m_id;
    private String m_name;

    private PersistModeEnum(int id,String name)
    {
        m_id=id;
        m_name=name;
    }

    public final int getId()
    {
        return m_id;
    }

    /**
     * Keeps one instance per constant across serialization by returning the constant whose id
     * matches. Any other id returns the deserialized object itself.
     */
    private Object readResolve()
    {
        switch (m_id)
        {
            case 1: return DEFAULT;
            case 2: return WITHINJOB;
            case 3: return STARTOFJOB;
            default: return this;
        }
    }

    public static PersistModeEnum parseString(String value)
        throws ParmException
    {
        DebugContext dc = m_dcParseString;

        dc.entry();

        PersistModeEnum rc;

        // Case-insensitive, so "withinjob" gives WITHINJOB. Any other text throws INVALID_ENUM
        // naming PersistMode and the value. A null argument throws NullPointerException before any
        // comparison.
        if (value.equalsIgnoreCase("Default"))
            rc = DEFAULT;
        else if (value.equalsIgnoreCase("WithinJob"))
            rc = WITHINJOB;
        else if (value.equalsIgnoreCase("StartOfJob"))
            rc = STARTOFJOB;
        else
        {
            ParmException pe =
                new ParmException
                (
                    new ParmMessage
                    (
                        ParmMessageID.INVALID_ENUM,
                        "PersistMode",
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
     * Case-sensitive check against the stored name: DEFAULT.equals("Default") is true and
     * DEFAULT.equals("default") is false. This overload does not affect equals(Object).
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
