/*
 * Turns the dialect name held in the inherited sqlDialect parameter into two values: a dialect
 * class name to configure Hibernate, and the SQL column type used for binary data. Both come from
 * static tables that are filled once when the class loads. It also forwards the two setters
 * setNumberOftry and setTimeBetweenRetry to the handler's setNumberOfTries and
 * setTimeBetweenRetries. All dialect classes are Hibernate's, except the MyISAM one in this
 * package.
 */
package com.selverix.framework.persistance.parm;

import com.selverix.d2e.parm.ParmException;

import java.util.HashMap;
import java.util.Map;

public class PersistentStorageParm extends PersistentStorageParmHandler {

    /**
     * Both tables use the same keys. A new dialect name needs an entry in each, or
     * getSqlDialectClass and getSqlType will disagree. They are only read after the static block.
     */
    static private final Map sqlDialects = new HashMap();
    static private final Map sqlTypes = new HashMap();

    static {
        sqlDialects.put("DB2",            "org.hibernate.dialect.DB2Dialect");
        sqlDialects.put("DB2-AS400",      "org.hibernate.dialect.DB2400Dialect");
        sqlDialects.put("DB2-OS390",      "org.hibernate.dialect.DB2390Dialect");
        sqlDialects.put("Oracle",         "org.hibernate.dialect.OracleDialect");
        sqlDialects.put("MsSQL",          "org.hibernate.dialect.SQLServerDialect");
        sqlDialects.put("MySQL",          "org.hibernate.dialect.MySQLDialect");
        sqlDialects.put("MySQL-InnoDB",   "org.hibernate.dialect.MySQL5InnoDBDialect");
        sqlDialects.put("MySQL-ISAM",     "com.selverix.framework.persistance.parm.MySQLMyISAMEngineDialect");
        sqlDialects.put("PostgreSQL",     "org.hibernate.dialect.PostgreSQLDialect");
        sqlDialects.put("Sybase",         "org.hibernate.dialect.SybaseDialect");
        sqlDialects.put("SybaseAnywhere", "org.hibernate.dialect.SybaseAnywhereDialect");
        sqlDialects.put("SAP-DB",         "org.hibernate.dialect.SAPDBDialect");
        sqlDialects.put("Informix",       "org.hibernate.dialect.InformixDialect");
        sqlDialects.put("HypersonicSQL",  "org.hibernate.dialect.HSQLDialect");
        sqlDialects.put("Ingres",         "org.hibernate.dialect.IngresDialect");
        sqlDialects.put("Progress",       "org.hibernate.dialect.ProgressDialect");
        sqlDialects.put("MckoiSQL",       "org.hibernate.dialect.MckoiDialect");
        sqlDialects.put("Interbase",      "org.hibernate.dialect.InterbaseDialect");
        sqlDialects.put("Pointbase",      "org.hibernate.dialect.PointbaseDialect");
        sqlDialects.put("FrontBase",      "org.hibernate.dialect.FrontBaseDialect");
        sqlDialects.put("Firebird",       "org.hibernate.dialect.FirebirdDialect");
        
        sqlTypes.put("DB2",            "BLOB");
        sqlTypes.put("DB2-AS400",      "BLOB");
        sqlTypes.put("DB2-OS390",      "BLOB");
        sqlTypes.put("Oracle",         "BLOB");
        sqlTypes.put("MsSQL",          "IMAGE");
        sqlTypes.put("MySQL",          "LONGBLOB");
        sqlTypes.put("MySQL-InnoDB",   "LONGBLOB");
        sqlTypes.put("MySQL-ISAM",     "LONGBLOB");
        sqlTypes.put("PostgreSQL",     "BYTEA");
        sqlTypes.put("Sybase",         "IMAGE");
        sqlTypes.put("SybaseAnywhere", "IMAGE");
        sqlTypes.put("SAP-DB",         "LONG");
        sqlTypes.put("Informix",       "BLOB");
        sqlTypes.put("HypersonicSQL",  "LONGVARBINARY");
        sqlTypes.put("Ingres",         "BLOB");
        sqlTypes.put("Progress",       "BLOB");
        sqlTypes.put("MckoiSQL",       "BLOB");
        sqlTypes.put("Interbase",      "BLOB");
        sqlTypes.put("Pointbase",      "BLOB");
        sqlTypes.put("FrontBase",      "BLOB");
        sqlTypes.put("Firebird",       "BLOB");
    }

    public String getSqlDialectClass() {
        // Looks up the toString form of the sqlDialect value. HashMap keys are case-sensitive, so
        // "Oracle" gives "org.hibernate.dialect.OracleDialect" while "oracle" or an unlisted name
        // gives null.
        String name = super.getSqlDialect().toString();
        return (String)sqlDialects.get(name);
    }

    public String getSqlType() {
    	String name = super.getSqlDialect().toString();
    	// An unlisted name gives an empty string here rather than null. Example: "PostgreSQL"
    	// gives "BYTEA" and "MsSQL" gives "IMAGE".
    	String value = (String)sqlTypes.get(name);
    	if (value == null) value = "";
    	return value;
    }
    
	@Override
	public void setNumberOftry(int value) throws ParmException {
		// Forwards the value unchanged to setNumberOfTries.
		setNumberOfTries( value );
	}

	@Override
	public void setTimeBetweenRetry(int value) throws ParmException {
		setTimeBetweenRetries( value );
	}
}
