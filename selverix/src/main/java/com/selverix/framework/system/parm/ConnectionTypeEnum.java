/*
 * A fixed set of three shared instances, NO_REPOSITORY, DIRECT and REMOTE, each pairing an id with
 * a display name. Callers get an instance from the constants or by parsing text with parseString.
 * toString returns the same name that parseString accepts, so a value written out as text parses
 * back to the same constant. readResolve keeps deserialized values identical to these constants,
 * so == comparisons work.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * This object represents the different types of meta data repository connection types that can be used in the worker objects
 */
public class ConnectionTypeEnum
    implements
        Serializable
{
    // Values for ids.
    private int m_id;

    // Values for display purposes.
    private String m_name;

    // Constructor
    private ConnectionTypeEnum(int id, String name)
    {
        m_id = id;
        m_name = name;
    }

    /**
     * Returns the id number.
     *
     * @return Id number.
     */
    public final int getId()
    {
        return m_id;
    }

    private Object readResolve()
    {
        // Serialization uses the returned object in place of the one just read, so ids 1, 2 and 3
        // become NO_REPOSITORY, DIRECT and REMOTE respectively. An id outside 1 to 3 keeps the
        // deserialized copy, which is then a distinct object from every constant.
        switch (m_id)
        {
            case 1: return NO_REPOSITORY;
            case 2: return DIRECT;
            case 3: return REMOTE;
            default: return this;
        }
    }

    public static final ConnectionTypeEnum NO_REPOSITORY = new ConnectionTypeEnum(1, "NO_REPOSITORY");

    public static final ConnectionTypeEnum DIRECT = new ConnectionTypeEnum(2, "DIRECT");

    public static final ConnectionTypeEnum REMOTE = new ConnectionTypeEnum(3, "REMOTE");

    private static final DebugContext m_dcParseString = Debug.getDC("com.selverix.framework.system.parm.ConnectionTypeEnum.parseString");

    public static ConnectionTypeEnum parseString(String value)
        throws
            ParmException
    {
    m_dcParseString.entry();
    // Each test ignores case, so "remote" gives REMOTE. A name with spaces, such as "NO
    // REPOSITORY", matches nothing and reaches the ParmException naming "ConnectionType" and the
    // rejected value. A null value fails on this first call.
    if (value.equalsIgnoreCase("NO_REPOSITORY"))
    {
        m_dcParseString.exit(NO_REPOSITORY);
        return NO_REPOSITORY;
    }
    if (value.equalsIgnoreCase("DIRECT"))
    {
        m_dcParseString.exit(DIRECT);
        return DIRECT;
    }
    if (value.equalsIgnoreCase("REMOTE"))
    {
        m_dcParseString.exit(REMOTE);
        return REMOTE;
    }
    ParmException pe = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM,
    "ConnectionType",
    value));
    m_dcParseString.exception(pe);
    throw pe;
    }
    
    private static final DebugContext m_dcEquals = Debug.getDC("com.selverix.framework.system.parm.ConnectionTypeEnum.equals");

    public boolean equals(String value)
    {
    m_dcEquals.entry();
    // This match is case-sensitive, unlike parseString: DIRECT.equals("direct") is false. It
    // overloads rather than overrides Object.equals, so collections comparing entries never call
    // it.
    boolean equal = value.equals(m_name);
    m_dcEquals.exit(equal);
    return equal;
    }
    
    /**
     * Returns the name of the enumerated option.
     *
     * @return Name of option.
     */
    public String toString()
    {
        return m_name;
    }

}
