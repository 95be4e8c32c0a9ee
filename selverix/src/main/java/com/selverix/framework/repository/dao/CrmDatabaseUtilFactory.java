/*
 * Returns the IDatabaseUtil for a SQL dialect, built with that dialect's DDL script name. One
 * instance per dialect is cached in the inherited m_utilMap, so repeat calls get the same object.
 */
package com.selverix.framework.repository.dao;

import com.selverix.framework.system.parm.SqlDialectEnum;

public class CrmDatabaseUtilFactory extends com.selverix.framework.repository.dao.AbstractDatabaseUtilFactory {
	/** ddl file */
	private static String MYSQL_DDL = "schemaMySQL.ddl";
	private static String ORACLE_DDL = "schemaOracle.ddl";
	private static String MSSQL_DDL = "schemaMSSQL.ddl";
	private static String POSTGRESQL_DDL = "schemaPostgreSQL.ddl";
	private static String DB2_DDL = "";
		
	/**
	 * Constructor for CrmDatabaseUtilFactory.
	 */
	public CrmDatabaseUtilFactory() {
		super();
	}

	/**
	 * @see com.selverix.framework.repository.dao.AbstractDatabaseUtilFactory#getDatabaseUtil(com.selverix.framework.system.parm.SqlDialectEnum)
	 */
	public IDatabaseUtil getDatabaseUtil(SqlDialectEnum type) {
		// For a dialect matching no branch, util stays null and null is stored. Because get then
		// returns null again, each such call repeats the lookup and returns null.
		IDatabaseUtil util = (IDatabaseUtil) m_utilMap.get(type);
		if (util == null) {
			if (type == SqlDialectEnum.MYSQL) {
				util = new MySqlDatabaseUtil(MYSQL_DDL);
			} else if (type == SqlDialectEnum.ORACLE) {
				util = new OracleDatabaseUtil(ORACLE_DDL);
			} else if (type == SqlDialectEnum.MSSQL) {
				util = new MsSqlDatabaseUtil(MSSQL_DDL);
			} else if (type == SqlDialectEnum.POSTGRESQL) {
				util = new PostgreSqlDatabaseUtil(POSTGRESQL_DDL);
			} else if (type == SqlDialectEnum.DB2) {
				util = new Db2SqlDatabaseUtil(DB2_DDL);
			}
			m_utilMap.put(type, util);
		}
		return util;		
	}

}
