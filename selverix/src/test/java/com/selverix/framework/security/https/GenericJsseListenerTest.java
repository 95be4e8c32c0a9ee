package com.selverix.framework.security.https;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mortbay.http.HttpContext;
import org.mortbay.http.HttpServer;
import org.mortbay.http.handler.ResourceHandler;
import org.mortbay.util.InetAddrPort;

/**
 * GenericJsseListener as the HTTPS listener of a Jetty 5 HttpServer, with a keystore made by keytool.
 */
public class GenericJsseListenerTest
{
	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	@Test
	public void answersHttpsWithTheKeystoreOfItsSetters() throws Exception
	{
		File keystore = new File(m_tmp.getRoot(), "server.jks");
		// keytool is found under java.home; the key pair is valid for two days, and the store and
		// key passwords differ so both setters of the listener are exercised.
		Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
			"-genkeypair", "-keyalg", "RSA", "-alias", "server", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1",
			"-validity", "2", "-storetype", "JKS", "-keystore", keystore.getPath(), "-storepass", "store-pw",
			"-keypass", "key-pw").redirectErrorStream(true).start();
		// waitFor returns false if keytool still runs after 60 seconds; the exit value check shows
		// keytool's merged output as its message on failure.
		assertTrue(keytool.waitFor(60, TimeUnit.SECONDS));
		assertEquals(new String(keytool.getInputStream().readAllBytes()), 0, keytool.exitValue());
		File root = m_tmp.newFolder("root");
		Files.write(new File(root, "page.txt").toPath(), "secure page".getBytes());
		int port;
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")))
		{
			port = s.getLocalPort();
		}

		HttpServer server = new HttpServer();
		GenericJsseListener listener = new GenericJsseListener(new InetAddrPort("127.0.0.1", port));
		listener.setKeystore(keystore.getPath());
		listener.setPassword("store-pw");
		listener.setKeyPassword("key-pw");
		server.addListener(listener);
		// The root context serves files of the root folder through a ResourceHandler, so page.txt
		// answers at /page.txt.
		HttpContext context = server.addContext("/");
		context.setResourceBase(root.getPath());
		context.addHandler(new ResourceHandler());
		server.start();
		try
		{
			HttpsURLConnection con = (HttpsURLConnection) new URL("https://127.0.0.1:" + port + "/page.txt").openConnection();
			// the client trusts the server's own certificate
			con.setSSLSocketFactory(ProviderFactory.createSSLSocketFactory(null,
				ProviderFactory.initTrustManagers(keystore.getPath(), "store-pw")));
			// Timeouts keep a stalled handshake or read from blocking the test forever.
			con.setConnectTimeout(10000);
			con.setReadTimeout(10000);
			assertEquals(200, con.getResponseCode());
			try (InputStream in = con.getInputStream())
			{
				assertEquals("secure page", new String(in.readAllBytes()));
			}
		}
		finally
		{
			server.stop();
		}
	}
}
