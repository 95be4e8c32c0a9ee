/*
 * Typesafe enumeration of the two sources an input mapping can read from, the input map and the
 * result map. Each constant pairs a numeric id with its name. parseString turns configuration text
 * into a constant, and toString gives the name back.
 */
package com.selverix.framework.bpengine.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class MapToUseEnum
    implements Serializable
{
    private static final DebugContext m_dcParseString = Debug.getDC("com.selverix.framework.bpengine.parm.MapToUseEnum.parseString");
    private static final DebugContext m_dcEquals = Debug.getDC("com.selverix.framework.bpengine.parm.MapToUseEnum.equals");

    public static final MapToUseEnum INPUTMAP = new MapToUseEnum(1, "inputMap");
    public static final MapToUseEnum RESULTMAP = new MapToUseEnum(2, "resultMap");

    private int m_id;
    private String m_name;

    private MapToUseEnum(int id,String name)
    {
        m_id=id;
        m_name=name;
    }

    public final int getId()
    {
        return m_id;
    }

    /**
     * Maps a deserialized instance back to the matching constant by id, so identity checks such as
     * the == in InputMappingParmHandler keep working. An unknown id keeps the new instance.
     */
    private Object readResolve()
    {
        switch (m_id)
        {
            case 1: return INPUTMAP;
            case 2: return RESULTMAP;
            default: return this;
        }
    }

    public static MapToUseEnum parseString(String value)
        throws ParmException
    {
        DebugContext dc = m_dcParseString;

        dc.entry();

        MapToUseEnum rc;

        // Matching ignores case, so "RESULTMAP" gives RESULTMAP. Any other text, including the
        // empty string, throws INVALID_ENUM with the property name and the text. A null value
        // throws NullPointerException.
        if (value.equalsIgnoreCase("inputMap"))
            rc = INPUTMAP;
        else if (value.equalsIgnoreCase("resultMap"))
            rc = RESULTMAP;
        else
        {
            ParmException pe =
                new ParmException
                (
                    new ParmMessage
                    (
                        ParmMessageID.INVALID_ENUM,
                        "MapToUse",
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
     * An overload, not an override of Object.equals, and it is case-sensitive:
     * RESULTMAP.equals("resultMap") is true but RESULTMAP.equals("RESULTMAP") is false.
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
