package com.selverix.framework.system;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.framework.component.BaseServiceComponent;
import com.selverix.framework.component.JobTicket;
import com.selverix.framework.environment.EnvironmentClassLoader;
import com.selverix.framework.environment.EnvironmentFactory;
import com.selverix.framework.environment.IEnvironment;
import com.selverix.framework.environment.parm.EnvironmentParm;
import com.selverix.framework.exceptions.NoStackTraceException;
import com.selverix.framework.filesystem.parm.FileSystemParm;
import com.selverix.framework.license.LicenseManager2;
import com.selverix.framework.system.parm.ComponentLookupEntryParm;
import com.selverix.framework.system.parm.SystemParm;
import com.selverix.framework.util.message.SystemOutLogger;
import com.selverix.framework.util.parmobject.ParmObjectReader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The engine of the sample layout, built and started behind the licence check (BehindLicence).
 */
public class SystemBehindLicenceTest
{
	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	private SelverixSystemV1 m_sys;
	private File m_main;

	@Before
	public void start() throws Exception
	{
		m_sys = BehindLicence.start(m_tmp.newFolder("base"));
		m_main = new File(m_sys.getMainMountPoint());
	}

	@After
	public void stop() throws Exception
	{
		if (m_sys.getSystemStatus().isSystemStarted())
		{
			m_sys.shutdownSystem(true);
		}
	}

	@Test
	public void systemComponentAndServicesStartAndStop() throws Exception
	{
		IEnvironment env = m_sys.getEnvironment();
		assertEquals(SelverixSystemAdapter.class.getName(), env.getComponentDefByExt("xSystemConfig").getClassMain());
		assertTrue(m_sys.getSystemStatus().isSystemStarted());
		assertTrue(m_sys.obtainAllServices().keySet().containsAll(Arrays.asList("jobmanager", "componentpoolmanager",
			"persistentstoragepool", "jobauditservice", "transactionmanager", "jobscheduler")));
		File transactions = new File(m_main, "output/logs/transactions");
		assertTrue(transactions.isDirectory());

		m_sys.shutdownSystem(false);
		assertFalse(m_sys.getSystemStatus().isSystemStarted());
		assertTrue(m_sys.obtainAllServices().isEmpty());
		// the engine run is recorded from start (BPM) to stop (EPM) in the transaction log
		StringBuilder log = new StringBuilder();
		try (Stream<Path> files = Files.walk(transactions.toPath()))
		{
			for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator)
			{
				log.append(new String(Files.readAllBytes(file)));
			}
		}
		assertTrue(log.toString(), log.toString().startsWith("BPM,") && log.toString().contains("\nEPM,"));

		// startSystem: the environment is initialized again, then what initialize() runs after the check
		env.initialize();
		BehindLicence.initialize(m_sys);
		assertTrue(m_sys.obtainAllServices().containsKey("jobmanager"));
	}

	static CountDownLatch s_bound, s_release;

	/** A service that a job binds to itself. */
	public static class BoundService extends BaseServiceComponent
	{
		public boolean isRegistered()
		{
			return true;
		}

		public boolean needsThread()
		{
			return false;
		}

		public void startService()
		{
		}

		public void stopService()
		{
		}
	}

	/** A job that binds BoundService and runs until released. */
	public static class BindingJob extends TestComponent
	{
		public void runComponent()
		{
			getSystem().obtainService("services/bound.xBoundService", getJobTicket());
			s_bound.countDown();
			try
			{
				s_release.await(10, TimeUnit.SECONDS);
			}
			catch (InterruptedException e)
			{
			}
		}
	}

	@Test
	public void shuttingDownAServiceWaitsForItsBoundJobs() throws Exception
	{
		BehindLicence.defineComponent(m_sys.getEnvironment(), m_main, "BoundService", BoundService.class);
		BehindLicence.defineComponent(m_sys.getEnvironment(), m_main, "BindingJob", BindingJob.class);
		BehindLicence.write(m_main, "services/bound.xBoundService", "");
		BehindLicence.write(m_main, "jobs/bind.xBindingJob", "");
		s_bound = new CountDownLatch(1);
		s_release = new CountDownLatch(1);
		try
		{
			m_sys.submitJob(new JobTicket("jobs/bind.xBindingJob"));
			assertTrue(s_bound.await(10, TimeUnit.SECONDS));
			Thread shutdown = new Thread()
			{
				public void run()
				{
					m_sys.shutDownService("services/bound.xBoundService");
				}
			};
			shutdown.start();
			shutdown.join(500);
			// still waiting for the job that holds the service
			assertTrue(shutdown.isAlive());
			s_release.countDown();
			shutdown.join(10000);
			assertFalse(shutdown.isAlive());
			assertFalse(m_sys.obtainAllServices().containsKey("services/bound.xboundservice"));
		}
		finally
		{
			s_release.countDown();
		}
	}

	@Test
	public void filesAreSavedListedRetrievedAndDeleted() throws Exception
	{
		String notes = new File(m_main, "_configs/notes.txt").getPath();
		m_sys.saveFile(notes, "hello".getBytes());
		m_sys.saveFile(new File(m_main, "top.txt").getPath(), "top".getBytes());

		assertEquals(Arrays.asList("_configs/notes.txt"), Arrays.asList(m_sys.getAllFiles(new String[] { "_configs/*.txt" })));
		assertTrue(Arrays.asList(m_sys.getAllFiles(new String[] { "**/*.txt" })).containsAll(
			Arrays.asList("_configs/notes.txt", "top.txt")));
		assertEquals("hello", new String(m_sys.retrieveFile(notes)));

		assertTrue(m_sys.deleteFile(notes));
		assertFalse(new File(notes).exists());

		// a parm file is validated before it is overwritten
		String config = new File(m_main, SelverixSystemFactory.SYSTEM_CONFIG).getPath();
		byte[] broken = ("<System po-class=\"com.selverix.framework.system.parm.SystemParm\">"
			+ "                                                                  <unclosed>").getBytes();
		try
		{
			m_sys.saveFile(config, broken);
			fail();
		}
		catch (SelverixException e)
		{
			assertTrue(e.getLocalizedMessage(), e.getLocalizedMessage().startsWith("Error validating configuration"));
		}
		// only files under the mounted file systems
		try
		{
			m_sys.retrieveFile(m_tmp.newFile("outside.txt").getPath());
			fail();
		}
		catch (SelverixException e)
		{
		}
		// nor in a folder beside the main one whose name begins with the main one's
		File beside = new File(m_main.getPath() + "x", "a.txt");
		beside.getParentFile().mkdirs();
		try
		{
			m_sys.saveFile(beside.getPath(), "x".getBytes());
			fail();
		}
		catch (SelverixException e)
		{
		}
		assertFalse(beside.exists());
	}

	@Test
	public void componentLookupAndSystemVariablesArePersisted() throws Exception
	{
		ComponentLookupEntryParm entry = new ComponentLookupEntryParm();
		entry.setAlias("a1");
		entry.setComponentName("jobs/one.mgp");
		m_sys.putComponentLookup("g1", entry);
		assertEquals("jobs/one.mgp", m_sys.getComponentLookup("g1", "a1").getComponentName());
		assertArrayEquals(new String[] { "g1" }, m_sys.getAllComponentLookupGroups());

		HashMap<String, String> vars = new HashMap<String, String>();
		vars.put("region", "eu");
		m_sys.updateVariables(vars, null, true);
		assertEquals("eu", m_sys.getSystemVariables().getProperty("region"));

		SystemParm saved = (SystemParm) ParmObjectReader.importParmObject(
			new File(m_main, SelverixSystemFactory.SYSTEM_CONFIG).getPath(), new SystemParm(), null);
		assertEquals("jobs/one.mgp", saved.getComponentLookup().getGroups("g1").getComponentEntries("a1").getComponentName());
		assertEquals("region", saved.getJobVariables(0).getName());

		m_sys.removeComponentLookup("g1", "a1");
		assertNull(m_sys.getComponentLookup("g1", "a1"));
		vars.put("region", null);
		m_sys.updateVariables(vars, null, false);
		assertNull(m_sys.getSystemVariables().getProperty("region"));
	}

	@Test
	public void noLicenceIsValid() throws Exception
	{
		assertEquals(0, m_sys.getAllLicenses().length);
		assertEquals(-1, m_sys.getFewestExpireDays());

		// the licence directory is set by the check the environment runs on the SYSTEM file system
		File settings = m_tmp.newFolder("settings");
		try
		{
			LicenseManager2.initialize(new SystemOutLogger(), settings);
			fail();
		}
		catch (NoStackTraceException e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains(new File(settings, "license.txt").getAbsolutePath()));
			assertTrue(e.getMessage(), e.getMessage().contains("No licence file was found."));
		}
		try
		{
			m_sys.deployNewLicense(new ByteArrayInputStream("any licence".getBytes()), "ES");
			fail();
		}
		catch (NoStackTraceException e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("no licence key"));
		}
		assertEquals("any licence", new String(Files.readAllBytes(new File(settings, "license.txt").toPath())));
		assertEquals(0, m_sys.getAllLicenses().length);
	}

	@Test
	public void aWritableFileSystemBesideTheMainOneIsOnTheEnvironmentClassPath() throws Exception
	{
		File extra = m_tmp.newFolder("extra");
		BehindLicence.write(extra, "extra.properties", "a=1");
		EnvironmentParm envParm = new EnvironmentParm();
		FileSystemParm main = new FileSystemParm();
		main.setMountPoint(m_main.getPath());
		main.setIsMainFileSystem(true);
		envParm.addFileSystems(main);
		FileSystemParm fs = new FileSystemParm();
		fs.setMountPoint(extra.getPath());
		envParm.addFileSystems(fs);
		EnvironmentFactory.newEnvironment(envParm, new SystemOutLogger());
		assertNotNull(EnvironmentClassLoader.getInstance().getLoader().getResource("extra.properties"));
	}
}
