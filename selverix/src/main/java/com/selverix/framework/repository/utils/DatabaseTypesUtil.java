/*
 * Holds constants for five database types: integer codes that select a row of DATA, column indexes
 * into each row, default port strings and two connection-type labels. Each DATA row gives a
 * display name, a driver class name and a JDBC URL template with bracketed host, port and
 * database-name placeholders.
 */
package com.selverix.framework.repository.utils;

public interface DatabaseTypesUtil {
    
    /**
     * Each type code equals its row index in DATA, so DATA[ORACLE][DRIVER_COL] is the Oracle
     * driver class name.
     */
    public final static int MY_SQL = 0;
    public final static int SQL_SERVER = 1;
    public final static int ORACLE = 2;
    public final static int POSTGRE_SQL = 3;
    public final static int DB2_SQL = 4;
    
    /**
     * Column positions inside every DATA row.
     */
    public final static int DB_TYPE_COL = 0;
    public final static int DRIVER_COL = 1;
    public final static int JDBC_URL_COL = 2;
    
    public final static String MY_SQL_PORT = "3306";
    public final static String SQL_SERVER_PORT = "1433";
    public final static String ORACLE_PORT = "1521";
    public final static String POSTGRE_SQL_PORT = "5432";
    public final static String DB2_SQL_PORT = "50000";
    
    public final static String JDBC_CONN_TYPE = "JDBC";
    public final static String JNDI_CONN_TYPE = "JNDI";
    
    /**
     * Row order must match the type codes MY_SQL through DB2_SQL; reordering rows shifts every
     * lookup.
     */
    public final static Object[][] DATA = {
        { "MySQL", "com.mysql.jdbc.Driver", "jdbc:mysql://[DB_HOST]:[DB_PORT]/[DB_NAME]" },
        { "Microsoft SQL Server", "com.microsoft.sqlserver.jdbc.SQLServerDriver", "jdbc:sqlserver://[DB_HOST]:[DB_PORT];SelectMethod=cursor;DatabaseName=[DB_NAME]" },
        { "Oracle", "oracle.jdbc.driver.OracleDriver", "jdbc:oracle:thin:@[DB_HOST]:[DB_PORT]/[DB_NAME]" },
        { "PostgreSQL", "org.postgresql.Driver","jdbc:postgresql://[DB_HOST]:[DB_PORT]/[DB_NAME]" },
        { "IBM DB2", "com.ibm.db2.jcc.DB2Driver", "jdbc:db2://[DB_HOST]:[DB_PORT]/[DB_NAME]" }        
    };

}
