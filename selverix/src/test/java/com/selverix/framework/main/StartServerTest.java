/*
 * Checks how StartServer stops the engine through its command file. Before each test a unique
 * ots.instance gives the file's expected path; run creates the file, and command writes a new
 * command and runs the watcher once, as its timer would. A real system is stopped by cmd=flush,
 * and a proxy system records the argument of each shutdownSystem call, to show that restart is
 * ignored and exitasap shuts down with true.
 */
package com.selverix.framework.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selverix.framework.system.BehindLicence;
import com.selverix.framework.system.ISystem;
import com.selverix.framework.system.SelverixSystemFactory;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * StartServer stops the engine through its command file, CommandFile_&lt;ots.instance&gt;.txt in
 * the working directory.
 */
public class StartServerTest
{
	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	private File m_commandFile;

	@Before
	public void instance()
	{
		String instance = "test" + System.nanoTime();
		System.setProperty("ots.instance", instance);
		// The same name StartServer derives from ots.instance, in the working directory, so
		// cleanUp can delete it.
		m_commandFile = new File("CommandFile_" + instance + ".txt");
	}

	@After
	public void cleanUp()
	{
		System.clearProperty("ots.instance");
		SelverixSystemFactory.setSystem(null);
		m_commandFile.delete();
	}

	/**
	 * Writes the command and runs the watcher once, as its timer does.
	 */
	private void command(StartServer driver, String text) throws Exception
	{
		StartServer.CommandFileWatcher watcher = driver.new CommandFileWatcher();
		// The file StartServer wrote holds the commented "#cmd=flush" line, which is checked
		// before it is overwritten.
		assertTrue(new String(Files.readAllBytes(m_commandFile.toPath())).contains("#cmd=flush"));
		Files.write(m_commandFile.toPath(), text.getBytes());
		// Moving the modification time 2 seconds ahead makes the watcher see the file as changed,
		// even right after it was written.
		m_commandFile.setLastModified(m_commandFile.lastModified() + 2000);
		watcher.run();
	}

	@Test
	public void flushStopsTheEngineGracefully() throws Exception
	{
		ISystem sys = BehindLicence.start(m_tmp.newFolder("base"));
		SelverixSystemFactory.setSystem(sys);
		StartServer driver = new StartServer();
		driver.run();
		assertTrue(m_commandFile.isFile());

		command(driver, "cmd=flush");
		// flush leaves the real system no longer started.
		assertFalse(sys.getSystemStatus().isSystemStarted());
	}

	@Test
	public void exitasapStopsAtOnceAndOtherCommandsAreIgnored() throws Exception
	{
		final List calls = new ArrayList();
		// Only shutdownSystem is recorded, by its first argument; every call returns null.
		ISystem sys = (ISystem) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { ISystem.class },
			(proxy, method, args) -> {
				if (method.getName().equals("shutdownSystem"))
				{
					calls.add(args[0]);
				}
				return null;
			});
		SelverixSystemFactory.setSystem(sys);
		StartServer driver = new StartServer();
		driver.run();

		command(driver, "cmd=restart");
		// restart is not among the commands acted on, so no shutdown is recorded.
		assertTrue(calls.isEmpty());
		command(driver, "cmd=exitasap - cancel all jobs");
		// exitasap, even with trailing text, calls shutdownSystem(true).
		assertEquals(Boolean.TRUE, calls.get(0));
	}
}
