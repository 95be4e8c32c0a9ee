/*
 * A closed set of six authentication scheme constants, each a singleton with a numeric id and a
 * display name. parseString turns configuration text into one of the constants without regard to
 * case, recording entry and exit on a debug context. It throws ParmException for any other text.
 * readResolve maps a deserialized copy back to its constant, so identity comparison keeps working
 * after serialization.
 */
package com.selverix.framework.system.authentication.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class AuthSchemeEnum implements Serializable
{
    /**
     * Ids 1 to 6 belong to the constants below; readResolve relies on them to find the canonical
     * instance.
     */
    private int m_id;
    private String m_name;
    private static final DebugContext m_dcParseString;
    private static final DebugContext m_dcEquals;
    
    private AuthSchemeEnum(int id, String name)
    {
        m_id = id;
        m_name = name;
    }
    
    public final int getId()
    {
        return m_id;
    }

    /**
     * Without this, deserialization would yield a separate object; the stored id selects the
     * matching constant, for example 4 gives LDAP. An unknown id keeps the deserialized copy.
     */
    private Object readResolve()
    {
        switch(m_id)
        {
            case 1: return NONE;
            case 2: return DATABASE;
            case 3: return FILE;
            case 4: return LDAP;
            case 5: return NTLM;
            case 6: return CUSTOM;
            default: return this;
        }
    }
    
    /**
     * Matching ignores case, so ldap and Ldap both give LDAP; a null value throws
     * NullPointerException after entry has been logged.
     */
    public static AuthSchemeEnum parseString(String value) throws ParmException
    {
        DebugContext dc = m_dcParseString;
        dc.entry();
        if(value.equalsIgnoreCase("None"))
            return parsed(NONE);
        if(value.equalsIgnoreCase("Database"))
            return parsed(DATABASE);
        if(value.equalsIgnoreCase("File"))
            return parsed(FILE);
        if(value.equalsIgnoreCase("LDAP"))
            return parsed(LDAP);
        if(value.equalsIgnoreCase("NTLM"))
            return parsed(NTLM);
        if(value.equalsIgnoreCase("Custom"))
            return parsed(CUSTOM);
        else
        {
            // The message names the property AuthScheme and the rejected text; the exception is
            // logged on the debug context instead of an exit.
            ParmException pe = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "AuthScheme", value));
            dc.exception(pe);
            throw pe;
        }
    }

    /**
     * Logs the exit with the chosen constant, so each match returns in a single expression.
     */
    private static AuthSchemeEnum parsed(AuthSchemeEnum scheme)
    {
        m_dcParseString.exit(scheme);
        return scheme;
    }
    
    /**
     * Case-sensitive, unlike parseString: LDAP matches but ldap does not. It takes a String, so it
     * overloads rather than overrides Object.equals.
     */
    public boolean equals(String value)
    {
        DebugContext dc = m_dcEquals;
        dc.entry();
        boolean equal = value.equals(m_name);
        dc.exit(equal);
        return equal;
    }
    
    @Override
    public String toString()
    {
        return m_name;
    }
    
    public static final AuthSchemeEnum NONE = new AuthSchemeEnum(1, "None");
    public static final AuthSchemeEnum DATABASE = new AuthSchemeEnum(2, "Database");
    public static final AuthSchemeEnum FILE = new AuthSchemeEnum(3, "File");
    public static final AuthSchemeEnum LDAP = new AuthSchemeEnum(4, "LDAP");
    public static final AuthSchemeEnum NTLM = new AuthSchemeEnum(5, "NTLM");
    public static final AuthSchemeEnum CUSTOM = new AuthSchemeEnum(6, "Custom");
    /**
     * Runs after the six constants exist; their constructor never touches the debug contexts, so
     * assigning them here is enough.
     */
    static
    {
        m_dcParseString = Debug.getDC("com.selverix.framework.system.authentication.parm.AuthSchemeEnum.parseString");
        m_dcEquals = Debug.getDC("com.selverix.framework.system.authentication.parm.AuthSchemeEnum.equals");
    }
}
