/*
 * Runs every test of RepositoryManagerTestBase on MariaDB: before the class, start bootstraps a
 * new registry database with the MYSQL dialect and the MariaDB driver. The default server URL ends
 * with a slash because start appends the database name to it.
 */
package com.selverix.framework.repository;

import com.selverix.framework.system.parm.SqlDialectEnum;

import org.junit.BeforeClass;

/**
 * The repository on MariaDB (repository.test.mariadb.url, default jdbc:mariadb://127.0.0.1:3306/;
 * repository.test.mariadb.admin, default root; repository.test.mariadb.password, default empty).
 */
public class RepositoryManagerMariaDbTest extends RepositoryManagerTestBase
{
	@BeforeClass
	public static void startOnMariaDb() throws Exception
	{
		start(SqlDialectEnum.MYSQL, "org.mariadb.jdbc.Driver", System.getProperty("repository.test.mariadb.url", "jdbc:mariadb://127.0.0.1:3306/"),
				System.getProperty("repository.test.mariadb.admin", "root"), System.getProperty("repository.test.mariadb.password", ""));
	}
}
