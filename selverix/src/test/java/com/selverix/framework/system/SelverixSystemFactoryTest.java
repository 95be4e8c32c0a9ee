package com.selverix.framework.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.framework.filesystem.AbstractFileSystemFactory;
import com.selverix.framework.main.StartServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starting the engine from an ots.home layout: it ends at the licence check, as no licence is valid.
 */
public class SelverixSystemFactoryTest
{
	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	private Properties m_saved;

	@Before
	public void saveProperties()
	{
		m_saved = (Properties) System.getProperties().clone();
		AbstractFileSystemFactory.setFactoryClass(null);
	}

	@After
	public void restoreProperties()
	{
		System.setProperties(m_saved);
	}

	@Test
	public void sampleLayoutStopsAtTheLicence() throws Exception
	{
		File sample = BehindLicence.sampleDir();
		System.setProperty("ots.home", sample.getPath());
		System.setProperty("ots.instance", "engine");
		System.setProperty("ots.startup.mode", "engine");
		System.setProperty("ots.install", sample.getPath());
		System.setProperty("base.repository.dir", new File(sample, "repository").getPath());
		try
		{
			new StartServer().run();
			fail();
		}
		catch (SelverixRuntimeException e)
		{
			assertEquals("License file " + new File(sample, "settings/license.txt").getAbsolutePath()
				+ " is missing or corrupt. No licence file was found. "
				+ new File(sample, "settings/license.txt").getAbsolutePath(), e.getLocalizedMessage());
		}
	}

	@Test
	public void missingBaseRepositoryStopsTheStart() throws Exception
	{
		File home = m_tmp.newFolder("home");
		File missing = new File(m_tmp.getRoot(), "missing");
		new File(home, "settings").mkdirs();
		File locations = new File(home, "settings/baseRepositoryLocations.properties");
		Files.write(locations.toPath(), ("# where the engines keep their files\n"
			+ "default.baserepo.path=" + missing.getPath().replace('\\', '/') + "\n").getBytes());
		System.setProperty("ots.home", home.getPath());
		System.setProperty("ots.instance", "a1");
		System.setProperty("ots.startup.mode", "appserver");
		System.setProperty("ots.install", BehindLicence.sampleDir().getPath());
		System.clearProperty("base.repository.dir");
		try
		{
			SelverixSystemFactory.getSystem();
			fail();
		}
		catch (SelverixRuntimeException e)
		{
			assertEquals("Base Repository " + missing.getPath().replace('\\', '/') + " does not exist. ", e.getLocalizedMessage());
		}
		// the default location is written back for the instance, the comment kept
		String written = new String(Files.readAllBytes(locations.toPath()));
		assertTrue(written, written.startsWith("# where the engines keep their files"));
		assertTrue(written, written.contains("baserepo.appserver.a1=" + missing.getPath().replace('\\', '/')));
	}
}
