/*
 * Checks the standalone web server three ways: a full StartServer run, where the server is built
 * from the sample properties with its port taken from a system property, and then stopped through
 * the command file; the refusal of incomplete properties; and a server built directly from a port
 * and one context. cleanUp stops the server, stops the system if it is still started, deletes the
 * command file, clears the factory's system and resets the properties, so each test starts clean.
 */
package com.selverix.framework.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selverix.framework.standalone.JettyStandaloneServer;
import com.selverix.framework.standalone.WebContextInfo;
import com.selverix.framework.system.BehindLicence;
import com.selverix.framework.system.ISystem;
import com.selverix.framework.system.SelverixSystemFactory;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The standalone web server that StartServer starts with -Dselverix.standalone.properties=Y, built
 * from &lt;main mount point&gt;/_resources/standalone/standalone.properties (the sample layout's).
 */
public class StandaloneServerTest
{
	/**
	 * Used as a ${...} placeholder in the port property; a test that needs a port sets it to a
	 * free one.
	 */
	private static final String PORT_VAR = "selverix.test.http.port";

	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	private ISystem m_sys;
	private StartServer m_driver;
	private File m_commandFile;

	@After
	public void cleanUp() throws Exception
	{
		// The server is stopped only if StartServer created it.
		if (m_driver != null && m_driver.m_standAloneServer != null)
		{
			m_driver.m_standAloneServer.stopServer();
		}
		if (m_sys != null && m_sys.getSystemStatus().isSystemStarted())
		{
			m_sys.shutdownSystem(true);
		}
		if (m_commandFile != null)
		{
			m_commandFile.delete();
		}
		SelverixSystemFactory.setSystem(null);
		System.clearProperty("selverix.standalone.properties");
		System.clearProperty("ots.instance");
		System.clearProperty(PORT_VAR);
	}

	private static int freePort() throws Exception
	{
		// Binding port 0 on the loopback address lets the system pick a free port; the socket
		// closes on return, leaving the port for the server.
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")))
		{
			return s.getLocalPort();
		}
	}

	private static void write(File main, String properties) throws Exception
	{
		// Overwrites standalone.properties in the main mount point's _resources/standalone
		// directory, which must already exist.
		Files.write(new File(main, "_resources/standalone/standalone.properties").toPath(), properties.getBytes());
	}

	@Test
	public void servesTheSampleContextOnThePortOfItsVariableAndStopsWithTheEngine() throws Exception
	{
		m_sys = BehindLicence.start(m_tmp.newFolder("base"));
		SelverixSystemFactory.setSystem(m_sys);
		File main = new File(m_sys.getMainMountPoint());
		int port = freePort();
		System.setProperty(PORT_VAR, String.valueOf(port));
		String sample = new String(Files.readAllBytes(new File(main, "_resources/standalone/standalone.properties").toPath()));
		// Replaces the sample's port line with the placeholder; this needs the sample to contain
		// exactly "selverix.standalone.port=8080".
		write(main, sample.replace("selverix.standalone.port=8080", "selverix.standalone.port=${" + PORT_VAR + "}"));
		System.setProperty("selverix.standalone.properties", "Y");
		// A unique instance name gives a command file, in the working directory, that no other run
		// shares.
		String instance = "web" + System.nanoTime();
		System.setProperty("ots.instance", instance);
		m_commandFile = new File("CommandFile_" + instance + ".txt");

		m_driver = new StartServer();
		m_driver.run();

		HttpURLConnection con = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/selverix/").openConnection();
		con.setConnectTimeout(10000);
		con.setReadTimeout(10000);
		// The root of the sample context answers 200 with a page naming the standalone server.
		assertEquals(200, con.getResponseCode());
		try (InputStream in = con.getInputStream())
		{
			assertTrue(new String(in.readAllBytes()).contains("Selverix standalone server"));
		}

		// the engine is stopped through its command file, as its timer would read it
		StartServer.CommandFileWatcher watcher = m_driver.new CommandFileWatcher();
		Files.write(m_commandFile.toPath(), "cmd=flush".getBytes());
		// Moving the modification time 2 seconds ahead makes the watcher treat the file as
		// changed, even though it was written moments after StartServer created it.
		m_commandFile.setLastModified(m_commandFile.lastModified() + 2000);
		watcher.run();
		// The bind succeeds only if stopping the engine also released the server's port; reuse
		// lets it bind past connections still closing.
		try (ServerSocket s = new ServerSocket())
		{
			s.setReuseAddress(true);
			s.bind(new InetSocketAddress("127.0.0.1", port));
		}
	}

	@Test
	public void incompletePropertiesAreRefused() throws Exception
	{
		final File main = m_tmp.newFolder("main");
		new File(main, "_resources/standalone").mkdirs();
		Files.write(new File(main, "_resources/standalone/realm.properties").toPath(), new byte[0]);
		// A proxy system answers only getMainMountPoint, with the temporary main folder, and
		// returns null for everything else.
		SelverixSystemFactory.setSystem((ISystem) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class[] { ISystem.class }, (proxy, method, args) -> method.getName().equals("getMainMountPoint") ? main.getPath() : null));
		// Three cases: two context paths for one war, no port at all, and a port placeholder whose
		// variable is unset (cleanUp clears it).
		String[][] cases = {
			{ "selverix.standalone.port=1\nselverix.standalone.webcontexts=/a,/b\nselverix.standalone.wars=a.war",
				"The Number of context paths in properties file does not match" },
			{ "selverix.standalone.webcontexts=/a\nselverix.standalone.wars=a.war", "Port not defined in properties file" },
			{ "selverix.standalone.port=${" + PORT_VAR + "}\nselverix.standalone.webcontexts=/a\nselverix.standalone.wars=a.war",
				"System variable must be set: -D" + PORT_VAR + "=" } };
		for (String[] c : cases)
		{
			write(main, c[0]);
			try
			{
				// The constructor reads the properties, so each bad case must throw a
				// RuntimeException naming its problem.
				new JettyStandaloneServer();
				fail(c[0]);
			}
			catch (RuntimeException e)
			{
				assertTrue(e.getMessage(), e.getMessage().contains(c[1]));
			}
		}
	}

	@Test
	public void serverBuiltFromPortAndContextsServesTheWarPathAsGiven() throws Exception
	{
		File war = m_tmp.newFolder("war");
		Files.write(new File(war, "index.html").toPath(), "hello".getBytes());
		int port = freePort();
		// Port and contexts are passed in directly, so no properties file is read; the war is a
		// plain directory served under /w.
		JettyStandaloneServer server = new JettyStandaloneServer(String.valueOf(port),
			new WebContextInfo[] { new WebContextInfo("/w", war.getAbsolutePath()) });
		server.startServer();
		try
		{
			HttpURLConnection con = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/w/index.html").openConnection();
			assertEquals(200, con.getResponseCode());
		}
		finally
		{
			server.stopServer();
		}
	}
}
