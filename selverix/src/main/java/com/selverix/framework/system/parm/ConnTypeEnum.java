/*
 * A fixed set of two shared instances, JDBC and JNDI, each pairing an id with a display name.
 * Callers get an instance from the constants or by parsing text with parseString. Because the
 * constructor is private and readResolve maps deserialized copies back to the constants, == can be
 * used to compare values.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
* Enumeration option for JDBC and JNDI database access types.
*/
public class ConnTypeEnum
    implements
        Serializable
{
    // Values for ids.
    private int m_id;

    // Values for display purposes.
    private String m_name;

    // Constructor
    private ConnTypeEnum(int id, String name)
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
        // Serialization uses the returned object in place of the one just read, so id 1 becomes
        // the JDBC constant and id 2 becomes JNDI. Any other id keeps the deserialized copy.
        switch (m_id)
        {
            case 1: return JDBC;
            case 2: return JNDI;
            default: return this;
        }
    }

    public static final ConnTypeEnum JDBC = new ConnTypeEnum(1,"JDBC");

    public static final ConnTypeEnum JNDI = new ConnTypeEnum(2,"JNDI");

    private static final DebugContext m_dcParseString = Debug.getDC("com.selverix.framework.system.parm.ConnTypeEnum.parseString");

    public static ConnTypeEnum parseString(String value)
        throws
            ParmException
    {
    m_dcParseString.entry();
    // The match ignores case, so "jdbc" or "Jdbc" both give JDBC. Any other text, including an
    // empty string, ends in a ParmException naming "ConnType" and the rejected value. A null value
    // fails on this call before that point.
    if (value.equalsIgnoreCase("JDBC"))
    {
        m_dcParseString.exit(JDBC);
        return JDBC;
    }
    if (value.equalsIgnoreCase("JNDI"))
    {
        m_dcParseString.exit(JNDI);
        return JNDI;
    }
    ParmException pe = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM,
    "ConnType",
    value));
    m_dcParseString.exception(pe);
    throw pe;
    }
    
    private static final DebugContext m_dcEquals = Debug.getDC("com.selverix.framework.system.parm.ConnTypeEnum.equals");

    public boolean equals(String value)
    {
    m_dcEquals.entry();
    // Unlike parseString, this match is case-sensitive: JDBC.equals("JDBC") is true but
    // JDBC.equals("jdbc") is false. It overloads rather than overrides Object.equals.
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
