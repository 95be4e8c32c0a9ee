package com.selverix.framework.persistance.parm;

import org.hibernate.dialect.MySQLMyISAMDialect;

/**
 * The Hibernate dialect of "MySQL-ISAM": Hibernate 3.6's MySQLMyISAMDialect writes "type=MyISAM",
 * which MariaDB and MySQL since 5.5 refuse; this one writes "ENGINE=MyISAM".
 */
public class MySQLMyISAMEngineDialect extends MySQLMyISAMDialect {

    @Override
    public String getTableTypeString() {
        return " ENGINE=MyISAM";
    }
}
