/*
 * Represents a closed set of SQL dialects as singleton constants, each with a numeric id and a
 * display name. parseString maps configuration text to a constant by case-insensitive name match,
 * tracing entry and then either exit or exception through a debug context, with parsed as the
 * shared exit path for every match. readResolve sends deserialization back through parseString, so
 * a deserialized value is the same instance as the matching constant and dialects can be compared
 * with ==.
 */
package com.selverix.framework.persistance.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;

/*
  Enumeration represents a fixed set of Sql Dialects as constants.
*/      

public class SqlDialectEnum implements Serializable
{
  private static final DebugContext m_dcParseString = Debug.getDC("com.selverix.framework.persistance.parm.SqlDialectEnum.parseString");
  private static final DebugContext m_dcEquals      = Debug.getDC("com.selverix.framework.persistance.parm.SqlDialectEnum.equals");

  /**
   * Only m_name is used when a deserialized object is resolved; m_id is carried but not checked
   * there.
   */
  private int m_id;
  private String m_name;
  
  /**
   * Ids run 1 to 21 in declaration order, and each name here is also one that parseString accepts,
   * so toString output parses back to the same constant.
   */
  public static final SqlDialectEnum HYPERSONICSQL = new SqlDialectEnum(1, "HypersonicSQL"); 
  public static final SqlDialectEnum DB2            = new SqlDialectEnum(2, "DB2"); 
  public static final SqlDialectEnum DB2_AS400      = new SqlDialectEnum(3, "DB2-AS400"); 
  public static final SqlDialectEnum DB2_OS390      = new SqlDialectEnum(4, "DB2-OS390"); 
  public static final SqlDialectEnum ORACLE         = new SqlDialectEnum(5, "Oracle"); 
  public static final SqlDialectEnum MSSQL          = new SqlDialectEnum(6, "MsSQL"); 
  public static final SqlDialectEnum MYSQL          = new SqlDialectEnum(7, "MySQL"); 
  public static final SqlDialectEnum MYSQL_INNODB   = new SqlDialectEnum(8, "MySQL-InnoDB"); 
  public static final SqlDialectEnum MYSQL_ISAM     = new SqlDialectEnum(9, "MySQL-ISAM"); 
  public static final SqlDialectEnum POSTGRESQL     = new SqlDialectEnum(10, "PostgreSQL"); 
  public static final SqlDialectEnum SYBASE         = new SqlDialectEnum(11, "Sybase"); 
  public static final SqlDialectEnum SYBASEANYWHERE = new SqlDialectEnum(12, "SybaseAnywhere"); 
  public static final SqlDialectEnum SAP_DB         = new SqlDialectEnum(13, "SAP-DB"); 
  public static final SqlDialectEnum INFORMIX       = new SqlDialectEnum(14, "Informix"); 
  public static final SqlDialectEnum INGRES         = new SqlDialectEnum(15, "Ingres"); 
  public static final SqlDialectEnum PROGRESS       = new SqlDialectEnum(16, "Progress"); 
  public static final SqlDialectEnum MCKOISQL       = new SqlDialectEnum(17, "MckoiSQL"); 
  public static final SqlDialectEnum INTERBASE      = new SqlDialectEnum(18, "Interbase"); 
  public static final SqlDialectEnum POINTBASE      = new SqlDialectEnum(19, "Pointbase"); 
  public static final SqlDialectEnum FRONTBASE      = new SqlDialectEnum(20, "FrontBase"); 
  public static final SqlDialectEnum FIREBIRD       = new SqlDialectEnum(21, "Firebird");

  private SqlDialectEnum(int id, String name) 
  { 
    m_id   = id; 
    m_name = name; 
  }
           
  public final int getId() { return m_id; }

  /**
   * Tests each name in turn and returns the first match, ignoring case, so "oracle" and "ORACLE"
   * both yield ORACLE. A null name throws NullPointerException at the first comparison, after
   * entry but before any exit is traced; an unknown name raises a ParmException with INVALID_ENUM
   * naming the type SqlDialect and the rejected text.
   */
  public static SqlDialectEnum parseString(String name) throws ParmException
  {
    m_dcParseString.entry();
    
    if(name.equalsIgnoreCase("HypersonicSQL" )) return parsed(HYPERSONICSQL); 
    if(name.equalsIgnoreCase("DB2"           )) return parsed(DB2); 
    if(name.equalsIgnoreCase("DB2-AS400"     )) return parsed(DB2_AS400); 
    if(name.equalsIgnoreCase("DB2-OS390"     )) return parsed(DB2_OS390); 
    if(name.equalsIgnoreCase("Oracle"        )) return parsed(ORACLE); 
    if(name.equalsIgnoreCase("MsSQL"         )) return parsed(MSSQL); 
    if(name.equalsIgnoreCase("MySQL"         )) return parsed(MYSQL); 
    if(name.equalsIgnoreCase("MySQL-InnoDB"  )) return parsed(MYSQL_INNODB); 
    if(name.equalsIgnoreCase("MySQL-ISAM"    )) return parsed(MYSQL_ISAM); 
    if(name.equalsIgnoreCase("PostgreSQL"    )) return parsed(POSTGRESQL); 
    if(name.equalsIgnoreCase("Sybase"        )) return parsed(SYBASE); 
    if(name.equalsIgnoreCase("SybaseAnywhere")) return parsed(SYBASEANYWHERE); 
    if(name.equalsIgnoreCase("SAP-DB"        )) return parsed(SAP_DB); 
    if(name.equalsIgnoreCase("Informix"      )) return parsed(INFORMIX); 
    if(name.equalsIgnoreCase("Ingres"        )) return parsed(INGRES); 
    if(name.equalsIgnoreCase("Progress"      )) return parsed(PROGRESS); 
    if(name.equalsIgnoreCase("MckoiSQL"      )) return parsed(MCKOISQL); 
    if(name.equalsIgnoreCase("Interbase"     )) return parsed(INTERBASE); 
    if(name.equalsIgnoreCase("Pointbase"     )) return parsed(POINTBASE); 
    if(name.equalsIgnoreCase("FrontBase"     )) return parsed(FRONTBASE); 
    if(name.equalsIgnoreCase("Firebird"      )) return parsed(FIREBIRD); 

    ParmException pe = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "SqlDialect", name));
    m_dcParseString.exception(pe);
    throw pe;
  }

  /**
   * Traces a successful exit on the parseString debug context and hands the dialect back, so every
   * matching branch above records its exit the same way in one call.
   */
  private static SqlDialectEnum parsed(SqlDialectEnum dialect)
  {
    m_dcParseString.exit(true);
    return dialect;
  }

  /**
   * Compares with case-sensitive String.equals, unlike parseString: ORACLE.equals("Oracle") is
   * true but ORACLE.equals("oracle") is false. It overloads rather than overrides Object.equals,
   * and a null name throws NullPointerException.
   */
  public boolean equals(String name)
  {
    m_dcEquals.entry();
    
    boolean equal = name.equals(m_name);
    
    m_dcEquals.exit(equal);
    return equal;
  }    
  
  public String toString() { return m_name; }

  /**
   * Replaces each deserialized copy with the constant of the same name; a name parseString rejects
   * becomes an InvalidObjectException carrying that name.
   */
  private Object readResolve() throws ObjectStreamException
  {
    try
    {
      return parseString(m_name);
    }
    catch(ParmException pe)
    {
      throw new InvalidObjectException(m_name);
    }
  }
 
}
