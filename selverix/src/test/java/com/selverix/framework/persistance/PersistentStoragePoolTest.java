/*
 * Builds a system's persistent storage pool from an in-memory HSQLDB storage and JDBC storages on
 * the local MariaDB, initializes the system behind the licence check, and exercises the storages
 * it then hands out. The static builders storage, postgreSql and mariaDb each fill a
 * PersistentStorageParm. Each test puts these parms and the transaction manager settings into the
 * SystemParm before BehindLicence.initialize. The first test runs one persist, find, filter, page
 * and delete sequence on two storages and checks that a storage failing to connect stays out of
 * the pool. The second makes the transaction table anew in each MySQL engine dialect, and every
 * system is shut down in a finally block.
 */
package com.selverix.framework.persistance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selverix.framework.persistance.parm.PersistentStorageParm;
import com.selverix.framework.persistance.parm.PropertyParm;
import com.selverix.framework.persistance.parm.SqlDialectEnum;
import com.selverix.framework.system.BehindLicence;
import com.selverix.framework.system.SelverixSystemV1;
import com.selverix.framework.system.parm.PersistModeEnum;
import com.selverix.framework.system.parm.SystemParm;
import com.selverix.framework.system.transaction.Transaction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The persistent storage pool of a system started behind the licence check, on the databases of
 * this machine (URLs from the system properties test.postgresql.url and test.mariadb.url).
 */
public class PersistentStoragePoolTest
{
	/**
	 * Both URLs are read once when the class loads; each default names a database called test on
	 * the default port of this machine, and another server is chosen with -Dtest.postgresql.url or
	 * -Dtest.mariadb.url.
	 */
	public static final String POSTGRESQL_URL = System.getProperty("test.postgresql.url", "jdbc:postgresql://127.0.0.1:5432/test");
	public static final String MARIADB_URL = System.getProperty("test.mariadb.url", "jdbc:mariadb://127.0.0.1:3306/test");

	/**
	 * Each test gets a fresh folder tree that JUnit deletes afterwards; every system takes its
	 * environment base from a new folder in it, so two systems of one test never share files.
	 */
	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	/**
	 * An enabled JDBC storage; a small pool that tries once.
	 */
	public static PersistentStorageParm storage(String name, SqlDialectEnum dialect, String driver, String url, String user,
		String password) throws Exception
	{
		// A new parm is made on each call, so two storages built from nearly the same arguments,
		// such as the two MariaDB ones, stay separate objects in the pool.
		PersistentStorageParm ps = new PersistentStorageParm();
		ps.setPersistentStorageName(name);
		ps.setEnabled(true);
		ps.setSqlDialect(dialect);
		ps.getConnection().getJdbcConnection().setJdbcDriver(driver);
		ps.getConnection().getJdbcConnection().setUrl(url);
		ps.getConnection().setUserName(user);
		ps.getConnection().setPassword(password);
		ps.getConnection().getConnectionPool().setMinSize(1);
		ps.getConnection().getConnectionPool().setAcquireRetryAttempts(1);
		return ps;
	}

	/**
	 * PostgreSQL dialect and driver, with the postgres account and an empty password on
	 * POSTGRESQL_URL.
	 */
	public static PersistentStorageParm postgreSql(String name) throws Exception
	{
		return storage(name, SqlDialectEnum.POSTGRESQL, "org.postgresql.Driver", POSTGRESQL_URL, "postgres", "");
	}

	/**
	 * MYSQL dialect with the MariaDB driver and the root account; the password is a parameter so
	 * the first test can make one storage that connects and one, with "wrong", that does not.
	 */
	public static PersistentStorageParm mariaDb(String name, String password) throws Exception
	{
		return storage(name, SqlDialectEnum.MYSQL, "org.mariadb.jdbc.Driver", MARIADB_URL, "root", password);
	}

	@Test
	public void storagesPersistFindListAndDeleteObjects() throws Exception
	{
		// The cast gives the editable parameters of this system, which the test fills in before
		// initialization.
		SelverixSystemV1 sys = BehindLicence.newSystem(BehindLicence.newEnvironment(m_tmp.newFolder("base")));
		SystemParm parm = (SystemParm) sys.getComponentParameters();
		// HSQLDB as the parm's defaults name it, with the mapping as a resource
		PersistentStorageParm mem = new PersistentStorageParm();
		mem.setPersistentStorageName("mem");
		mem.setEnabled(true);
		// Only the URL and name are set here; driver, dialect and user are left to the parm's
		// defaults.
		mem.getConnection().getJdbcConnection().setUrl("jdbc:hsqldb:mem:storagepool");
		// This mapping resource is what lets the loop below persist Transaction objects into the
		// mem storage.
		mem.addMappingResources("com/selverix/framework/system/transaction/Transaction.hbm.xml");
		parm.getPersistentStoragePool().putPersistentStorage(mem);
		// MariaDB gets the mapping as the storage of the transaction manager
		parm.getPersistentStoragePool().putPersistentStorage(mariaDb("maria", ""));
		// A second MariaDB storage with a wrong password; initialize is expected to go through and
		// leave it out of the pool rather than fail the whole system.
		parm.getPersistentStoragePool().putPersistentStorage(mariaDb("bad", "wrong"));
		// STARTOFJOB with the storage name maria ties the transaction manager to the MariaDB
		// storage, set before initialize like the pool entries.
		parm.getTransactionManager().setPersistMode(PersistModeEnum.STARTOFJOB);
		parm.getTransactionManager().setPersistentStorageName("maria");
		BehindLicence.initialize(sys);
		try
		{
			// The same sequence runs on both working storages, so each assertion holds for HSQLDB
			// and MariaDB alike.
			for (String name : new String[] { "mem", "maria" })
			{
				IPersistentStorage st = sys.getPersistentStorage(name);
				// Rows left in the table by an earlier run are deleted first, since the counts
				// below assume an empty table.
				for (Object old : st.getAllObjects("Transaction"))
				{
					st.deleteObject(old);
				}
				// Three transactions: job0 completed, job1 and job2 running, each with one
				// warning; persistObject returns the generated id, held as Long.
				Long[] ids = new Long[3];
				for (int i = 0; i < ids.length; i++)
				{
					Transaction tr = new Transaction();
					tr.setJobTicketId("job" + i);
					tr.setStatus(i == 0 ? Transaction.COMPLETED_STATUS : Transaction.RUNNING_STATUS);
					tr.setWarningMessages(new String[] { "warning " + i });
					ids[i] = (Long) st.persistObject(tr);
				}
				// job0 is read back by class name and id; persisting it again after the status
				// change must return the same id, so it is updated, not stored twice.
				Transaction first = (Transaction) st.getObject(Transaction.class.getName(), ids[0]);
				assertEquals("job0", first.getJobTicketId());
				assertEquals("warning 0", first.getWarningMessages()[0]);
				first.setStatus(Transaction.INTERRUPTED_STATUS);
				assertEquals(ids[0], st.persistObject(first));

				Map<String, String> filter = new HashMap<String, String>();
				filter.put("status", Transaction.RUNNING_STATUS);
				// The status filter matches job1 and job2 only, since job0 is now interrupted,
				// hence 2; adding jobTicketId narrows the match to job2 alone.
				List running = st.getFilteredObjects("Transaction", filter);
				assertEquals(2, running.size());
				filter.put("jobTicketId", "job2");
				assertEquals(ids[2], ((Transaction) st.getFilteredObjects("Transaction", filter).get(0)).getId());
				// With three rows stored, the calls with 1, 2 and with 2, 2 return two rows and
				// one row respectively.
				assertEquals(2, st.getObjects("Transaction", 1, 2).size());
				assertEquals(1, st.getObjects("Transaction", 2, 2).size());

				// job1 is deleted by id and job0 by object, so both delete paths are covered; only
				// job2 may remain.
				st.deleteObjectById(Transaction.class.getName(), ids[1]);
				st.deleteObject(first);
				assertNull(st.getObject(Transaction.class.getName(), ids[1]));
				assertEquals(ids[2], ((Transaction) st.getAllObjects("Transaction").get(0)).getId());
				assertEquals(1, st.getAllObjects("Transaction").size());
			}

			// the storage with the wrong password is not in the pool; its failure names it
			assertNull(sys.getPersistentStorage("bad"));
			// Building the storage directly from the bad parm repeats the connection failure, and
			// its message must start with the storage name in quotes.
			try
			{
				new HibernatePersistentStorage(sys, parm.getPersistentStoragePool().getPersistentStorage("bad"), null);
				fail();
			}
			catch (Exception e)
			{
				assertTrue(e.getMessage(), e.getMessage().startsWith("Persistent storage \"bad\" could not connect"));
			}
		}
		finally
		{
			// Runs in finally so the system is stopped even when an assertion fails.
			sys.shutdownSystem(true);
		}
	}

	@Test
	public void mySqlEngineDialectsMakeTheirTablesAndStoreOnMariaDb() throws Exception
	{
		// Each engine dialect gets its own system, base folder named after the dialect, and
		// initialization, one after the other.
		for (SqlDialectEnum dialect : new SqlDialectEnum[] { SqlDialectEnum.MYSQL_INNODB, SqlDialectEnum.MYSQL_ISAM })
		{
			SelverixSystemV1 sys = BehindLicence.newSystem(BehindLicence.newEnvironment(m_tmp.newFolder(dialect.toString())));
			SystemParm parm = (SystemParm) sys.getComponentParameters();
			PersistentStorageParm maria = storage("maria", dialect, "org.mariadb.jdbc.Driver", MARIADB_URL, "root", "");
			// the storage makes its tables anew, in its dialect
			PropertyParm create = new PropertyParm();
			// hbm2ddl.auto=create is the Hibernate property that drops and recreates the mapped
			// tables at start, so the table is built in the engine the dialect selects.
			create.setName("hibernate.hbm2ddl.auto");
			create.setValue("create");
			maria.addHibernateProperties(create);
			parm.getPersistentStoragePool().putPersistentStorage(maria);
			parm.getTransactionManager().setPersistMode(PersistModeEnum.STARTOFJOB);
			parm.getTransactionManager().setPersistentStorageName("maria");
			BehindLicence.initialize(sys);
			try
			{
				IPersistentStorage st = sys.getPersistentStorage("maria");
				Transaction tr = new Transaction();
				tr.setJobTicketId(dialect.toString());
				// The job ticket id holds the dialect name, so reading it back shows the row went
				// through this dialect's table.
				Long id = (Long) st.persistObject(tr);
				assertEquals(dialect.toString(), ((Transaction) st.getObject(Transaction.class.getName(), id)).getJobTicketId());
			}
			finally
			{
				sys.shutdownSystem(true);
			}
		}
	}
}
