/*
 * Tests the versioned repository against one registry database that start creates for the whole
 * class and stop drops. start fills the static fields, bootstraps the database, clears the file
 * system factory's cached repository, installs a proxy system, then builds the environment whose
 * RepositoryManager all tests share through s_repo and the s_admin context. Tests make solutions,
 * files and users through the helpers solution, add, checkIn and register, each test with its own
 * solution names on the shared database, and read results back with content and describe. stop
 * shuts down the Quartz scheduler, deletes the mount folder and drops the database and its user.
 */
package com.selverix.framework.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selverix.framework.environment.EnvironmentFactory;
import com.selverix.framework.environment.IEnvironment;
import com.selverix.framework.environment.parm.EnvironmentParm;
import com.selverix.framework.filesystem.IResourceObject;
import com.selverix.framework.filesystem.parm.CapabilityEnum;
import com.selverix.framework.filesystem.parm.FileSystemParm;
import com.selverix.framework.repository.dao.RepositoryConnectionPool;
import com.selverix.framework.repository.exception.ErrorResource;
import com.selverix.framework.repository.utils.RepositoryHelper;
import com.selverix.framework.system.ISystem;
import com.selverix.framework.system.SelverixSystemFactory;
import com.selverix.framework.system.parm.ConnectionTypeEnum;
import com.selverix.framework.system.parm.DirectRepoParm;
import com.selverix.framework.system.parm.RepositoryManagerParm;
import com.selverix.framework.system.parm.SqlDialectEnum;
import com.selverix.framework.util.message.SystemOutLogger;
import com.selverix.registry.SessionManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.dbcp.BasicDataSource;
import org.junit.AfterClass;
import org.junit.Test;
import org.quartz.Scheduler;
import org.quartz.impl.StdSchedulerFactory;

/**
 * The versioned configuration repository on PostgreSQL or MariaDB of this machine. Each
 * subclass makes an empty registry database with the project's bootstrap
 * (RepositoryHelper.createRepository) and starts the environment on it in DIRECT mode, as the
 * system does after the licence check: the environment mounts only its main file system, so no
 * licence is read. The server URL and admin account come from system properties.
 */
public abstract class RepositoryManagerTestBase
{
	/**
	 * Registry administrator login and password, used by every administrator context and by the
	 * bootstrap; DB_PASSWORD belongs to the database user that start names after the database.
	 */
	static final String ADMIN = "Administrator";
	static final String ADMIN_PASSWORD = "admin-pw";
	static final String DB_PASSWORD = "repo-pw";

	/**
	 * Set once by start and read by bootstrap, stop and the tests; being static they outlive the
	 * test instance JUnit makes for each test method.
	 */
	static String s_serverUrl;
	static String s_dbAdmin;
	static String s_dbAdminPassword;
	static SqlDialectEnum s_dialect;
	static String s_driver;
	static String s_dbName;
	static String s_dbUrl;
	static File s_mount;
	static IEnvironment s_env;
	static RepositoryManager s_repo;
	/**
	 * Made when the class loads; every call done as the administrator passes this context.
	 */
	static RepositoryContext s_admin = new RepositoryContext(ADMIN, ADMIN_PASSWORD);
	/**
	 * Solutions present right after start, before any test adds one; the first test expects none.
	 */
	static Solution[] s_solutionsAtStart;

	/**
	 * Bootstraps a new registry database and starts the environment on it.
	 */
	static void start(SqlDialectEnum dialect, String driver, String serverUrl, String dbAdmin, String dbAdminPassword) throws Exception
	{
		s_dialect = dialect;
		s_driver = driver;
		s_serverUrl = serverUrl;
		s_dbAdmin = dbAdmin;
		s_dbAdminPassword = dbAdminPassword;
		// A hex nanoTime suffix makes the database name, which also serves as the database user's
		// name, differ between runs and between the two subclasses in one JVM.
		s_dbName = "selverix_repo_" + Long.toHexString(System.nanoTime());
		// Both subclasses' default server URLs end with a slash, so appending the name yields the
		// database URL.
		s_dbUrl = serverUrl + s_dbName;
		// The temporary folder becomes the main file system's mount point and also holds the
		// bootstrap logs.
		s_mount = Files.createTempDirectory("repo-main").toFile();
		// true makes the database user as well; the second bootstrap in
		// environmentStartsOnBootstrappedDatabase passes false.
		bootstrap(true);

		// the file system factory keeps one repository per process: drop the one of another class
		Field repository = CrmFileSystemFactory.class.getDeclaredField("m_repository");
		repository.setAccessible(true);
		repository.set(null, null);

		// the scheduled availability job reports through the system's logger
		SelverixSystemFactory.setSystem((ISystem) Proxy.newProxyInstance(ISystem.class.getClassLoader(), new Class[] { ISystem.class },
				(proxy, method, args) -> method.getName().equals("getLogger") ? new SystemOutLogger()
						: (method.getReturnType() == boolean.class ? Boolean.FALSE : null)));

		// One writable main file system with all capabilities on the temporary mount, so files a
		// lookup pulls from the repository are written there.
		EnvironmentParm envParm = new EnvironmentParm();
		FileSystemParm fsParm = new FileSystemParm();
		fsParm.setCapability(CapabilityEnum.ALL);
		fsParm.setMountPoint(s_mount.getAbsolutePath());
		fsParm.setReadOnly(false);
		fsParm.setIsMainFileSystem(true);
		envParm.addFileSystems(fsParm);
		RepositoryManagerParm repoParm = new RepositoryManagerParm();
		// DIRECT mode with the database user the bootstrap made under the database's name, and the
		// administrator as registry login.
		repoParm.setConnectionType(ConnectionTypeEnum.DIRECT);
		DirectRepoParm direct = repoParm.getDirectConnection();
		direct.setSqlDialect(dialect);
		direct.setJdbcUrl(s_dbUrl);
		direct.setDatabaseUser(s_dbName);
		direct.setDatabasePassword(DB_PASSWORD);
		direct.setRegistryUser(ADMIN);
		direct.setRegistryPassword(ADMIN_PASSWORD);
		envParm.setRepositoryManager(repoParm);

		// The environment is built on these parms; its repository is cast to RepositoryManager and
		// its solutions recorded before any test runs.
		s_env = EnvironmentFactory.newEnvironment(envParm, new SystemOutLogger());
		s_repo = (RepositoryManager) s_env.getEnvironmentRepository();
		s_solutionsAtStart = s_repo.getSolutions(s_admin);
	}

	/**
	 * Passes the database user and its password, the server admin account and the administrator
	 * password twice; the bootstrap logs go to _bootstrapLogs under the mount.
	 */
	static void bootstrap(boolean createUser) throws Exception
	{
		RepositoryHelper.createRepository(s_dialect, s_driver, s_dbUrl, s_dbName, DB_PASSWORD, s_dbAdmin, s_dbAdminPassword, ADMIN_PASSWORD,
				ADMIN_PASSWORD, new File(s_mount, "_bootstrapLogs").getPath(), createUser);
	}

	@AfterClass
	public static void stop() throws Exception
	{
		// Unsets the system start installed and the repository's cluster manager before the
		// scheduler and the database go.
		SelverixSystemFactory.setSystem(null);
		if (s_repo != null)
			s_repo.setClusterManager(null);
		// no availability job of this repository may fire into later tests
		new StdSchedulerFactory().getScheduler().shutdown();
		// Files.walk lists a folder before its contents; reverse order deletes files first, so
		// each folder is empty when its turn comes.
		if (s_mount != null)
			Files.walk(s_mount.toPath()).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		// On PostgreSQL the admin connects to the postgres database rather than the one being
		// dropped; on MariaDB the bare server URL is used.
		try (Connection c = DriverManager.getConnection(
				s_dialect == SqlDialectEnum.POSTGRESQL ? s_serverUrl + "postgres" : s_serverUrl, s_dbAdmin, s_dbAdminPassword);
				Statement st = c.createStatement())
		{
			if (s_dialect == SqlDialectEnum.POSTGRESQL)
			{
				// WITH (FORCE) ends sessions still open on the database so the drop does not wait
				// on them; the user is dropped after the database it owns.
				st.execute("DROP DATABASE IF EXISTS \"" + s_dbName + "\" WITH (FORCE)");
				st.execute("DROP USER IF EXISTS \"" + s_dbName + "\"");
			}
			else
			{
				st.execute("DROP DATABASE IF EXISTS `" + s_dbName + "`");
				// The three host forms of the user name are dropped in one statement, IF EXISTS
				// covering any that were never made.
				st.execute("DROP USER IF EXISTS '" + s_dbName + "'@'localhost', '" + s_dbName + "'@'127.0.0.1', '" + s_dbName + "'@'%'");
			}
		}
	}

	@Test
	public void environmentStartsOnBootstrappedDatabase() throws Exception
	{
		// The bootstrap leaves no solution but registers the default organization contact as a
		// user.
		assertEquals(0, s_solutionsAtStart.length);
		List logins = new ArrayList();
		for (Object u : s_repo.findAllUsers(s_admin))
			logins.add(((RepositoryUser) u).getLoginName());
		assertTrue("the EIS contact is registered at start: " + logins, logins.contains(RepositoryManager.DEFAULT_ORGANIZATION_CONTACT_NAME));
		// a second bootstrap finds the registry in place and only checks the administrator
		int solutions = s_repo.getSolutions(s_admin).length;
		bootstrap(false);
		assertEquals(solutions, s_repo.getSolutions(s_admin).length);
	}

	@Test
	public void checkInKeepsHistoryAndRollsBack() throws Exception
	{
		// Adding makes version 1.0 and each check-in a new minor version, so three contents give
		// history 1.0, 1.1, 1.2 in order, the last one current.
		Solution sol = solution("hist");
		VersionedResource res = add(sol, "hist/a.txt", "v1");
		checkIn(res, "v2", null);
		checkIn(res, "v3", null);

		ResourceHistory[] history = s_repo.getHistoryList(res.getId(), s_admin);
		assertEquals(3, history.length);
		String[] contents = { "v1", "v2", "v3" };
		for (int i = 0; i < 3; i++)
		{
			assertEquals("1." + i, history[i].getMajorVersion() + "." + history[i].getMinorVersion());
			assertEquals(contents[i], content(history[i].getId()));
		}
		assertTrue(history[2].isCurrent());

		// Making the first history entry the revision turns 1.0 current again; resynchronize
		// returns the resource as it is now stored.
		s_repo.setRevision(history[0], s_admin);
		IVersionedResource current = s_repo.resynchronize(res, s_admin);
		assertEquals("1.0", ((VersionedResource) current).getCurrentVersion());
		assertEquals("v1", content(current.getId()));
	}

	@Test
	public void lockedFileRefusesCheckInOfAnotherUser() throws Exception
	{
		// The administrator checks out, so the other user is told the administrator holds the
		// lock, and that user's check-in fails with 0096 and leaves the content v1.
		register("locker");
		RepositoryContext other = new RepositoryContext("locker", "pw");
		VersionedResource res = add(solution("lock"), "lock/a.txt", "v1");
		IVersionedResource out = s_repo.checkOut(res, s_admin);
		assertEquals(ADMIN, s_repo.isResourceLocked(res, other));
		out.setInputStream(new ByteArrayInputStream("theirs".getBytes(StandardCharsets.UTF_8)));
		try
		{
			s_repo.checkIn(out, other, false);
			fail("checked in a file locked by another user");
		}
		catch (RepositoryException e)
		{
			assertEquals("0096", e.getErrorCode());
			assertEquals("Resource already locked by another user", ErrorResource.getErrMsg(e.getErrorCode()));
		}
		assertEquals("v1", content(s_repo.resynchronize(res, s_admin).getId()));
	}

	@Test
	public void labeledSolutionIsExportedErasedAndImported() throws Exception
	{
		// a.txt is checked in once, giving 1.1 with a2, and b.xml only added, giving 1.0, which
		// describe renders as the expected string.
		Solution sol = solution("label");
		VersionedResource a = add(sol, "label/a.txt", "a1");
		checkIn(a, "a2", null);
		add(sol, "label/b.xml", "<b/>");
		s_repo.createLabeledSolution("release-1", "first release", "label", s_admin);
		String before = describe("label");
		assertEquals("a.txt 1.1 a2, b.xml 1.0 <b/>", before);

		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		// After the export the solution is dropped and its file gone; importing the archive must
		// restore the same names, versions and contents.
		s_repo.exportLabeledSolution("release-1", zip, s_admin, true, true);
		s_repo.dropSolution(sol, s_admin);
		assertFalse(s_repo.queryResourceExist("label/a.txt", s_admin));

		s_repo.importLabeledSolution(new ByteArrayInputStream(zip.toByteArray()), s_admin);
		assertEquals(before, describe("label"));
	}

	/**
	 * Imported into a solution of the same name made anew, the files are classified under it.
	 */
	@Test
	public void importIntoSolutionMadeAnewClassifiesUnderIt() throws Exception
	{
		// The solution is dropped and made again under the same name before the import, so the
		// import meets an existing solution; the file returns at 1.0.
		Solution sol = solution("anew");
		add(sol, "anew/a.txt", "a1");
		s_repo.createLabeledSolution("anew-1", "", "anew", s_admin);
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		s_repo.exportLabeledSolution("anew-1", zip, s_admin, true, true);
		s_repo.dropSolution(sol, s_admin);
		solution("anew");

		s_repo.importLabeledSolution(new ByteArrayInputStream(zip.toByteArray()), s_admin);
		assertEquals("a.txt 1.0 a1", describe("anew"));
	}

	/**
	 * An archive the import cannot take without further answers (here: content without its
	 * metadata) is refused, not passed over in silence.
	 */
	@Test
	public void importRefusesContentWithoutMetadata() throws Exception
	{
		Solution sol = solution("bare");
		add(sol, "bare/a.txt", "b1");
		s_repo.createLabeledSolution("bare-1", "", "bare", s_admin);
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		// The final false exports the content without its metadata; the import must then fail with
		// 0067.
		s_repo.exportLabeledSolution("bare-1", zip, s_admin, true, false);
		s_repo.dropSolution(sol, s_admin);
		try
		{
			s_repo.importLabeledSolution(new ByteArrayInputStream(zip.toByteArray()), s_admin);
			fail("imported nothing and reported no error");
		}
		catch (RepositoryException e)
		{
			assertEquals("0067", e.getErrorCode());
		}
	}

	@Test
	public void disabledUserIsRefusedUntilEnabled() throws Exception
	{
		// The new user reads the administrator's file; once disabled the user's call fails with
		// 0081 held by the cause of the thrown exception, and once enabled the user sees solutions
		// again.
		RepositoryUser user = register("worker");
		RepositoryContext ctx = new RepositoryContext("worker", "pw");
		add(solution("work"), "work/a.txt", "w1");
		assertEquals("w1", content(s_repo.queryResourcesBySolutionName("work", ctx)[0].getId()));

		s_repo.disableUser(user, s_admin);
		try
		{
			s_repo.getSolutions(ctx);
			fail("a disabled user opened a session");
		}
		catch (RepositoryException e)
		{
			assertEquals("0081", ((RepositoryException) e.getCause()).getErrorCode());
		}
		s_repo.enableUser(user, s_admin);
		assertTrue(s_repo.getSolutions(ctx).length > 0);
	}

	@Test
	public void futureVersionBecomesCurrentWhenItsDatePasses() throws Exception
	{
		Solution sol = solution("avail");
		VersionedResource res = add(sol, "avail/a.txt", "now");
		// The check-in is due two seconds ahead, so right after it the content is still now.
		long due = System.currentTimeMillis() + 2000;
		checkIn(res, "later", String.valueOf(due));
		assertEquals("now", content(s_repo.resynchronize(res, s_admin).getId()));

		// a file added with a later date keeps it; dropping the file drops its pending update
		String later = String.valueOf(due + 60000);
		// This file's date is a minute after due, so its update is still pending when the file is
		// dropped.
		VersionedResource dropped = add(sol, "avail/b.txt", "b", later);
		assertEquals(later, s_repo.getHistory(dropped.getId(), s_admin).getAvailabilityDate());
		assertTrue(s_repo.getScheduledList().containsKey("avail/b.txt"));
		s_repo.dropResource(dropped, s_admin);
		assertFalse(s_repo.getScheduledList().containsKey("avail/b.txt"));

		// Polls every 200 ms and returns as soon as the later version is current; after 15 seconds
		// the test fails.
		for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end;)
		{
			if (content(s_repo.resynchronize(res, s_admin).getId()).equals("later"))
				return;
			Thread.sleep(200);
		}
		fail("the version did not become current at its availability date");
	}

	@Test
	public void scheduledUpdateGivesItsConnectionBack() throws Exception
	{
		VersionedResource res = add(solution("give"), "give/a.txt", "g1");
		// The pool's active count is taken before the scheduled check-in; after the job has run it
		// must be the same again.
		int active = activeConnections();
		checkIn(res, "g2", String.valueOf(System.currentTimeMillis() + 1000));
		Scheduler scheduler = new StdSchedulerFactory().getScheduler();
		// The job is named after the file path in the group RepositoryManagerGroup; the loop waits
		// until Quartz no longer knows it, or 15 seconds.
		for (long end = System.currentTimeMillis() + 15000; scheduler.getJobDetail("give/a.txt", "RepositoryManagerGroup") != null
				&& System.currentTimeMillis() < end;)
			Thread.sleep(200);
		assertEquals("g2", content(s_repo.resynchronize(res, s_admin).getId()));
		assertEquals(active, activeConnections());
	}

	@Test
	public void lookUpPullsTheCurrentVersion() throws Exception
	{
		Solution sol = solution("pull");
		VersionedResource res = add(sol, "pull/a.txt", "p1");
		checkIn(res, "p2", null);
		// History entry 0 holds p1, so setting it as revision makes p1 current although p2 was
		// checked in last.
		s_repo.setRevision(s_repo.getHistoryList(res.getId(), s_admin)[0], s_admin);
		File local = new File(s_mount, "pull/a.txt");
		// The file is not on the mount yet; the lookup below must write the current version there.
		assertFalse(local.exists());

		// the history's dates are read back whatever the time zone
		TimeZone zone = TimeZone.getDefault();
		// TimeZone.setDefault changes the whole JVM, so the old zone is restored in finally right
		// after the lookup.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
		IResourceObject found;
		try
		{
			found = s_env.getEnvironmentRepository().findResource("pull/a.txt");
		}
		finally
		{
			TimeZone.setDefault(zone);
		}
		assertNotNull(found);
		assertEquals("p1", new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void retrievedSolutionLeavesNoTemporaryFile() throws Exception
	{
		// The nanoTime suffix makes the solution name unique, so a leftover file starting with it
		// can be told from other files in the temp directory.
		String name = "zipped" + Long.toHexString(System.nanoTime());
		add(solution(name), name + "/a.txt", "z1");
		s_repo.retrieveSolution(name, s_admin).close();
		// After the retrieved stream is closed, java.io.tmpdir must hold no file whose name starts
		// with the solution name.
		assertEquals(0, new File(System.getProperty("java.io.tmpdir")).list((dir, file) -> file.startsWith(name)).length);
	}

	@Test
	public void scheduledUpdateIsDeletedWhateverTheCase() throws Exception
	{
		// Added as sched/A.txt with a date ten minutes ahead so its update stays pending; deleting
		// sched/a.txt in lower case must still remove it.
		add(solution("sched"), "sched/A.txt", "a", String.valueOf(System.currentTimeMillis() + 600000));
		assertTrue(s_repo.deleteScheduled("sched/a.txt"));
		assertFalse(s_repo.getScheduledList().containsKey("sched/A.txt"));
	}

	@Test
	public void lookUpSkipsAnUnknownMountPoint() throws Exception
	{
		add(solution("mounts"), "mounts/a.txt", "m1");
		// The first mount point does not exist; the lookup must go on to the real mount and find
		// the file.
		assertNotNull(s_repo.findResource("mounts/a.txt", new String[] { "/no/such/mount", s_mount.getAbsolutePath() }));
	}

	@Test
	public void eachConnectionPoolServesItsOwnUrl() throws Exception
	{
		// Each dialect gets a URL option its driver accepts, so the second pool's URL differs from
		// the first's only by it; each connection's metadata URL shows which URL its pool used.
		String option = (s_dialect == SqlDialectEnum.POSTGRESQL) ? "ApplicationName=second" : "connectTimeout=20000";
		RepositoryConnectionPool first = RepositoryHelper.getConnectionPool(s_dbUrl, s_dbName, DB_PASSWORD);
		RepositoryConnectionPool second = RepositoryHelper.getConnectionPool(s_dbUrl + "?" + option, s_dbName, DB_PASSWORD);
		try (Connection c1 = first.getConnection(); Connection c2 = second.getConnection())
		{
			assertFalse(c1.getMetaData().getURL().contains(option));
			assertTrue(c2.getMetaData().getURL().contains(option));
		}
	}

	/**
	 * Connections of the registry's pool that are taken and not given back.
	 */
	static int activeConnections() throws Exception
	{
		// The data source is reached through two private fields, RepositoryManager's session
		// manager and its BasicDataSource, whose getNumActive gives the count.
		Field manager = RepositoryManager.class.getDeclaredField("m_sessionManager");
		manager.setAccessible(true);
		Field source = SessionManager.class.getDeclaredField("m_dataSource");
		source.setAccessible(true);
		return ((BasicDataSource) source.get(manager.get(s_repo))).getNumActive();
	}

	static Solution solution(String name) throws Exception
	{
		// Name and description are both set to the given name.
		Solution sol = new Solution();
		sol.setName(name);
		sol.setDescription(name);
		s_repo.addSolution(sol, s_admin);
		return sol;
	}

	static VersionedResource add(Solution sol, String path, String content) throws Exception
	{
		return add(sol, path, content, null);
	}

	static VersionedResource add(Solution sol, String path, String content, String availableDate) throws Exception
	{
		// The resource gets a null id and a path beginning with the solution name; with a null
		// availableDate the content can be read right after the add.
		VersionedResource res = new VersionedResource(null, path);
		res.setSolution(sol);
		res.setVersionComment("added");
		res.setInputStream(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)));
		s_repo.addResource(res, s_admin, availableDate);
		return res;
	}

	/**
	 * Checks the file out, changes it and checks it in.
	 */
	static void checkIn(VersionedResource res, String content, String availableDate) throws Exception
	{
		// Works as the administrator; false and availableDate go to checkIn unchanged, and with
		// null the new version is current right away.
		IVersionedResource out = s_repo.checkOut(res, s_admin);
		out.setVersionComment("changed to " + content);
		((VersionedResource) out).setInputStream(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)));
		s_repo.checkIn(out, s_admin, false, availableDate);
	}

	static RepositoryUser register(String login) throws Exception
	{
		// Every registered user has the password pw, which the tests' contexts use.
		RepositoryUser user = new RepositoryUser(login, "pw", login, "", "Tester", login + "@example.org", "", "", "", "", false);
		s_repo.registerUser(user, s_admin);
		return user;
	}

	static String content(String id) throws Exception
	{
		try (InputStream in = s_repo.retrieveResourceContent(id, s_admin))
		{
			// Decodes as UTF-8, matching how add and checkIn encode the content.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * "name version content" of each file of the solution, by name.
	 */
	static String describe(String solutionName) throws Exception
	{
		StringBuilder sb = new StringBuilder();
		for (IVersionedResource r : s_repo.queryResourcesBySolutionName(solutionName, s_admin))
		{
			// The solution name and its slash are cut from the path, so label/a.txt becomes a.txt;
			// entries are joined by a comma and a space.
			sb.append(sb.length() > 0 ? ", " : "").append(r.getPath().substring(solutionName.length() + 1)).append(' ')
					.append(r.getMajorVersion()).append('.').append(r.getMinorVersion()).append(' ').append(content(r.getId()));
		}
		return sb.toString();
	}
}
