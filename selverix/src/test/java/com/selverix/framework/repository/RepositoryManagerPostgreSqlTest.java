/*
 * Runs every test of RepositoryManagerTestBase on PostgreSQL: before the class, start bootstraps a
 * new registry database with the POSTGRESQL dialect and its driver. The default server URL ends
 * with a slash because start appends the database name to it.
 */
package com.selverix.framework.repository;

import com.selverix.framework.system.parm.SqlDialectEnum;

import org.junit.BeforeClass;

/**
 * The repository on PostgreSQL (repository.test.pg.url, default jdbc:postgresql://127.0.0.1:5432/;
 * repository.test.pg.admin, default postgres; repository.test.pg.password, default empty).
 */
public class RepositoryManagerPostgreSqlTest extends RepositoryManagerTestBase
{
	@BeforeClass
	public static void startOnPostgreSql() throws Exception
	{
		start(SqlDialectEnum.POSTGRESQL, "org.postgresql.Driver", System.getProperty("repository.test.pg.url", "jdbc:postgresql://127.0.0.1:5432/"),
				System.getProperty("repository.test.pg.admin", "postgres"), System.getProperty("repository.test.pg.password", ""));
	}
}
