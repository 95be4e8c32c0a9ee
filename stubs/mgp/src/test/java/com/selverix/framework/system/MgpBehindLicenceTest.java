/*
 * Starts an engine in a temporary folder and checks that a zipped .mgp deployment gets a pool
 * entry under its alias, files under _deployments, an export, a job run and removal. It also
 * checks that InstallationVerification reports a passing result and leaves the engine shut down.
 */
package com.selverix.framework.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selverix.framework.component.JobTicket;
import com.selverix.framework.system.parm.PoolEntryParm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs of the sample engine (behind the licence check, BehindLicence) that run ".mgp" files,
 * with the stand-in of this module on the classpath: deployments and installation verification.
 */
public class MgpBehindLicenceTest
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
		// The verification tests leave the engine shut down, so a second shutdown is skipped.
		if (m_sys.getSystemStatus().isSystemStarted())
		{
			m_sys.shutdownSystem(true);
		}
	}

	@Test
	public void deploymentIsCreatedRunByItsAliasAndRemoved() throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("report.mgp"));
		zip.putNextEntry(new ZipEntry("data/readme.txt"));
		zip.write("hi".getBytes());
		zip.close();
		PoolEntryParm entry = new PoolEntryParm();
		entry.setAliasName("demo");

		m_sys.createDeployment(new ByteArrayInputStream(bytes.toByteArray()), entry);
		assertEquals("_deployments/demo/report.mgp", m_sys.getPoolEntryFor("demo").getComponentName());
		assertTrue(new File(m_main, "_deployments/demo/data/readme.txt").isFile());
		assertTrue(m_sys.getDeploymentAsZip("_deployments/demo").length > 0);
		// exported from a directory named with a trailing separator and deployed elsewhere
		File copy = new File(m_tmp.getRoot(), "copy");
		m_sys.deployFiles(copy.getPath(), new ByteArrayInputStream(m_sys.getDeploymentAsZip("_deployments/demo/")));
		assertTrue(new File(copy, "data/readme.txt").isFile());

		JobTicket jt = new JobTicket("demo");
		jt.putInputMap("", "Id,Item\n7,Tea & <Milk>\n");
		m_sys.runJobNow(jt);
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<records>\n  <record>\n    <Id>7</Id>\n"
			+ "    <Item>Tea &amp; &lt;Milk&gt;</Item>\n  </record>\n</records>\n",
			new String(jt.getResultXDocFor("").toByteArray(), "UTF-8"));

		m_sys.removeDeployment("demo");
		assertNull(m_sys.getPoolEntryFor("demo"));
		assertFalse(new File(m_main, "_deployments/demo").exists());
	}

	@Test
	public void deploymentKeepsTheComponentItNames() throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("report.mgp"));
		zip.putNextEntry(new ZipEntry("sub/other.mgp"));
		zip.close();
		PoolEntryParm entry = new PoolEntryParm();
		entry.setAliasName("demo");
		entry.setComponentName("sub/other.mgp");

		m_sys.createDeployment(new ByteArrayInputStream(bytes.toByteArray()), entry);
		assertEquals("_deployments/demo/sub/other.mgp", m_sys.getPoolEntryFor("demo").getComponentName());
	}

	@Test
	public void installationVerificationRunsOverTheSampleLayout() throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		SelverixSystemFactory.setSystem(m_sys);
		try
		{
			System.setOut(new PrintStream(printed, true));
			InstallationVerification.main(new String[0]);
		}
		finally
		{
			System.setOut(out);
			SelverixSystemFactory.setSystem(null);
		}
		assertTrue(printed.toString(), printed.toString().contains("Is the result as expected: Yes"));
		assertFalse(m_sys.getSystemStatus().isSystemStarted());
	}

	@Test
	public void installationVerificationShutsDownWhenAStepFails() throws Exception
	{
		assertTrue(new File(m_main, InstallationVerification.EXPECTED_RESULT_FILE).delete());
		SelverixSystemFactory.setSystem(m_sys);
		try
		{
			InstallationVerification.main(new String[0]);
		}
		finally
		{
			SelverixSystemFactory.setSystem(null);
		}
		assertFalse(m_sys.getSystemStatus().isSystemStarted());
	}
}
