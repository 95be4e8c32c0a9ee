/*
 * Type-safe enumeration of SQL dialects in which each dialect is a single shared constant with an
 * id and a display name. parseString maps text to a constant without regard to case, accepts one
 * alias, and throws ParmException for anything else. readResolve passes the stored name through
 * parseString, so a deserialized item is swapped for the matching constant and identity comparison
 * still holds. equals(String) compares against the stored name with case respected.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * Enum class that allows only the enumerated SQL dialect objects to be used.
 */
public class SqlDialectEnum implements Serializable
{
    //The debug contexts for this class.
    private static final DebugContext m_dcParseString = Debug.getDC("com.selverix.framework.system.parm.SqlDialectEnum.parseString");
    private static final DebugContext m_dcEquals = Debug.getDC("com.selverix.framework.system.parm.SqlDialectEnum.equals");
    
    //The enumeration items.
    public static final SqlDialectEnum HYPERSONICSQL = new SqlDialectEnum(1, "HypersonicSQL");
    /**
     * Ids rise by one from HYPERSONICSQL's 1 to FIREBIRD's 21, so each constant has a distinct id.
     * Each name is the canonical text that parseString matches and that toString returns.
     */
    public static final SqlDialectEnum DB2 = new SqlDialectEnum(2, "DB2");
    public static final SqlDialectEnum DB2_AS400 = new SqlDialectEnum(3, "DB2-AS400");
    public static final SqlDialectEnum DB2_OS390 = new SqlDialectEnum(4, "DB2-OS390");
    public static final SqlDialectEnum ORACLE = new SqlDialectEnum(5, "Oracle");
    public static final SqlDialectEnum MSSQL = new SqlDialectEnum(6, "MsSQL");
    public static final SqlDialectEnum MYSQL = new SqlDialectEnum(7, "MySQL");
    public static final SqlDialectEnum MYSQL_INNODB = new SqlDialectEnum(8, "MySQL-InnoDB");
    public static final SqlDialectEnum MYSQL_ISAM = new SqlDialectEnum(9, "MySQL-ISAM");
    public static final SqlDialectEnum POSTGRESQL = new SqlDialectEnum(10, "PostgreSQL");
    public static final SqlDialectEnum SYBASE = new SqlDialectEnum(11, "Sybase");
    public static final SqlDialectEnum SYBASEANYWHERE = new SqlDialectEnum(12, "SybaseAnywhere");
    public static final SqlDialectEnum SAP_DB = new SqlDialectEnum(13, "SAP-DB");
    public static final SqlDialectEnum INFORMIX = new SqlDialectEnum(14, "Informix");
    public static final SqlDialectEnum INGRES = new SqlDialectEnum(15, "Ingres");
    public static final SqlDialectEnum PROGRESS = new SqlDialectEnum(16, "Progress");
    public static final SqlDialectEnum MCKOISQL = new SqlDialectEnum(17, "MckoiSQL");
    public static final SqlDialectEnum INTERBASE = new SqlDialectEnum(18, "Interbase");
    public static final SqlDialectEnum POINTBASE = new SqlDialectEnum(19, "Pointbase");
    public static final SqlDialectEnum FRONTBASE = new SqlDialectEnum(20, "FrontBase");
    public static final SqlDialectEnum FIREBIRD = new SqlDialectEnum(21, "Firebird");
    
    /**
     * Both fields are set only by the private constructor. readResolve uses only m_name to find
     * the constant again.
     */
    private int m_id;
    private String m_name;

    /**
     * Creates a new enumeration item.
     * 
     * @param id the id of the item
     * @param name the name of the item
     */
    private SqlDialectEnum(int id, String name)
    {
        m_id = id;
        m_name = name;
    }

    /**
     * Gets the id of this item.
     * 
     * @return The id value
     */
    public final int getId()
    {
        return m_id;
    }
    
    
    /**
     * Matching ignores case, and "Microsoft SQL Server" is accepted as an alias for MSSQL. A null
     * value throws NullPointerException.
     */
    public static SqlDialectEnum parseString(String value) throws ParmException
    {
        // Every successful match returns through parsed, which logs the exit with its result. The
        // failure path logs the exception instead.
        DebugContext dc = m_dcParseString;
        dc.entry();
        
        // The checks run in declaration order and the first match wins. equalsIgnoreCase compares
        // whole strings, so "mysql-innodb" fails the "MySQL" test and then matches MYSQL_INNODB.
        if (value.equalsIgnoreCase("HypersonicSQL")) return parsed(SqlDialectEnum.HYPERSONICSQL);
        if (value.equalsIgnoreCase("DB2")) return parsed(SqlDialectEnum.DB2);
        if (value.equalsIgnoreCase("DB2-AS400")) return parsed(SqlDialectEnum.DB2_AS400);
        if (value.equalsIgnoreCase("DB2-OS390")) return parsed(SqlDialectEnum.DB2_OS390);
        if (value.equalsIgnoreCase("Oracle")) return parsed(SqlDialectEnum.ORACLE);
        if (value.equalsIgnoreCase("MsSQL")) return parsed(SqlDialectEnum.MSSQL);
        // The alias returns the same MSSQL instance, so calling toString on the result gives
        // "MsSQL" and not the alias text.
        if (value.equalsIgnoreCase("Microsoft SQL Server")) return parsed(SqlDialectEnum.MSSQL);
        if (value.equalsIgnoreCase("MySQL")) return parsed(SqlDialectEnum.MYSQL);
        if (value.equalsIgnoreCase("MySQL-InnoDB")) return parsed(SqlDialectEnum.MYSQL_INNODB);
        if (value.equalsIgnoreCase("MySQL-ISAM")) return parsed(SqlDialectEnum.MYSQL_ISAM);
        if (value.equalsIgnoreCase("PostgreSQL")) return parsed(SqlDialectEnum.POSTGRESQL);
        if (value.equalsIgnoreCase("Sybase")) return parsed(SqlDialectEnum.SYBASE);
        if (value.equalsIgnoreCase("SybaseAnywhere")) return parsed(SqlDialectEnum.SYBASEANYWHERE);
        if (value.equalsIgnoreCase("SAP-DB")) return parsed(SqlDialectEnum.SAP_DB);
        if (value.equalsIgnoreCase("Informix")) return parsed(SqlDialectEnum.INFORMIX);
        if (value.equalsIgnoreCase("Ingres")) return parsed(SqlDialectEnum.INGRES);
        if (value.equalsIgnoreCase("Progress")) return parsed(SqlDialectEnum.PROGRESS);
        if (value.equalsIgnoreCase("MckoiSQL")) return parsed(SqlDialectEnum.MCKOISQL);
        if (value.equalsIgnoreCase("Interbase")) return parsed(SqlDialectEnum.INTERBASE);
        if (value.equalsIgnoreCase("Pointbase")) return parsed(SqlDialectEnum.POINTBASE);
        if (value.equalsIgnoreCase("FrontBase")) return parsed(SqlDialectEnum.FRONTBASE);
        if (value.equalsIgnoreCase("Firebird")) return parsed(SqlDialectEnum.FIREBIRD);
        
        // Any text that matches no name reaches this point, for example "Postgres". The exception
        // carries INVALID_ENUM with "SqlDialect" and the raw value, and it is logged on the debug
        // context before it is thrown.
        ParmException pe = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "SqlDialect", value));
        dc.exception(pe);
        throw pe;
    }

    /**
     * Shared return point that records the exit on the parseString context before handing back the
     * matched constant.
     */
    private static SqlDialectEnum parsed(SqlDialectEnum dialect)
    {
        m_dcParseString.exit(dialect);
        return dialect;
    }

    
    /**
     * Indicates whether the parm value of this object
     * is equal to the String value passed in
     * 
     * @param value the value to compare with
     * 
     * @return boolean
     */
    public boolean equals(String value)
    {
        DebugContext dc = m_dcEquals;
        dc.entry();
        
        // Unlike parseString, this check is case-sensitive and knows no alias. DB2.equals("db2")
        // is false, and so is MSSQL.equals("Microsoft SQL Server"). A null value throws
        // NullPointerException. The method overloads Object.equals rather than overriding it, so a
        // String passed as Object still gets the identity test.
        boolean equal = value.equals(m_name);
        
        dc.exit(equal);
        
        return equal;
    }

    /**
     * Gets the name of this item.
     * 
     * @return The name value
     */
    public String toString()
    {
        return m_name;
    }

    /**
     * Serialization calls this after reading, and it returns the constant whose name matches. A
     * stored name that no longer parses becomes an InvalidObjectException whose message is that
     * name.
     */
    private Object readResolve() throws ObjectStreamException
    {
        try
        {
            return parseString(m_name);
        }
        catch (ParmException pe)
        {
            throw new InvalidObjectException(m_name);
        }
    }
    
}
