package com.selverix.framework.logging.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * This class defines an enumeration typed prop value.
 */
public class LoggerTypeEnum implements Serializable
{
    /**
     * Instance of debug context for class.
     */
    private static final DebugContext m_dcParseString =
        Debug.getDC("com.selverix.framework.logging.parm.LoggerTypeEnum.parseString");

    private static final DebugContext m_dcEquals =
        Debug.getDC("com.selverix.framework.logging.parm.LoggerTypeEnum.equals");

    /**
     * Ids run from 1 to 5. The private constructor means these five are the only instances, so
     * they can be compared by identity.
     */
    public static final LoggerTypeEnum TEXT = new LoggerTypeEnum(1, "Text");

    public static final LoggerTypeEnum MEMORY = new LoggerTypeEnum(2, "Memory");

    public static final LoggerTypeEnum OBJECT = new LoggerTypeEnum(3, "Object");

    public static final LoggerTypeEnum SYSTEMOUT = new LoggerTypeEnum(4, "SystemOut");

    public static final LoggerTypeEnum SYSTEMERROR = new LoggerTypeEnum(5, "SystemError");

    /**
     * Internal enumeration identifier.
     */
    private int m_id;



    /**
     * The enumeration value, same as in the parm info.
     */
    private String m_name;



    /**
     * Constructor that cannot be called from outside.
     *
     * @param id   The internal enumeration identifier.
     * @param name The enumeration name as used in the XML file.
     */
    private LoggerTypeEnum(int id, String name)
    {
        m_id = id;
        m_name = name;
    }



    /**
     * Get or convert the integer value of the enumeration.
     *
     * @return The internal identifier of the enumeration.
     */
    public final int getId()
    {
        return m_id;
    }



    private Object readResolve()
    {
        switch (m_id)
        {
            case 1: return TEXT;
            case 2: return MEMORY;
            case 3: return OBJECT;
            case 4: return SYSTEMOUT;
            case 5: return SYSTEMERROR;
            default: return this;
        }
    }



    /**
     * Parse the given string and convert it to its enumeration identifier.
     *
     * @param value The XML string that defines the enumeration.
     * @return The equivalent enumeration identifier.
     * @exception ParmException If the implementation parser encounters an invalid value.
     */
    public static LoggerTypeEnum parseString(String value) throws ParmException
    {
        DebugContext dc = m_dcParseString;
        {
            dc.entry();

            // Matching ignores case, e.g. "systemout" gives SYSTEMOUT. A null value throws
            // NullPointerException.
            if (value.equalsIgnoreCase("Text"))
            {
                dc.exit(true);
                return TEXT;
            }
            else if (value.equalsIgnoreCase("Memory"))
            {
                dc.exit(true);
                return MEMORY;
            }
            else if (value.equalsIgnoreCase("Object"))
            {
                dc.exit(true);
                return OBJECT;
            }
            else if (value.equalsIgnoreCase("SystemOut"))
            {
                dc.exit(true);
                return SYSTEMOUT;
            }
            else if (value.equalsIgnoreCase("SystemError"))
            {
                dc.exit(true);
                return SYSTEMERROR;
            }
            else
            {
                // Any other text fails with INVALID_ENUM carrying "LoggerType" and the rejected
                // value. The exception is logged before it is thrown.
                ParmException pe = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "LoggerType", value));
                dc.exception(pe);
                throw pe;
            }
        }
    }



    /**
     * Compare the enumeration identifier with a given string.
     *
     * @param value The string to be compared with the enumeration identifiers.
     * @return True if the given string matches the current enumeration identifier.
     */
    public boolean equals(String value)
    {
        DebugContext dc = m_dcEquals;
        {
            dc.entry();
            // Unlike parseString, this comparison is case-sensitive, so equals("text") is false
            // for TEXT. This overloads Object.equals rather than overriding it, and a null value
            // throws NullPointerException.
            boolean equal = value.equals(m_name);
            dc.exit(equal);
            return equal;
        }
    }



    /**
     * Return the enumeration name for the enumeration value.
     *
     * @return The enumeration name for the enumeration value.
     */
    public String toString()
    {
        // The name returned here parses back to the same constant through parseString.
        return m_name;
    }



}
